package com.alnovia.auto.data.upload;

// Класс-обертка для получения доступа к глобальной службе загрузки
public abstract class UploadServiceHolder {
    /**
     * Null until something assigns it; getService returns whatever is stored.
     */
    public static IUploadServiceInterface service;

    public static final IUploadServiceInterface getService() {
        return service;
    }
}
