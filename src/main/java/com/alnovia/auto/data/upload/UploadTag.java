/*
 * Empty interface that declares no methods, constants or nested types.
 */
package com.alnovia.auto.data.upload;

public interface UploadTag {
}
