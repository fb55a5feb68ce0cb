/*
 * Enumerates the error categories for tracking reports; each constant carries a fixed lowercase
 * string, e.g. ERR_API gives "err_api" from getType.
 */
package com.elsaza.sse.scene.engine.sdk.script;

public enum TrackErrorType {

    ERR_EXTENSION("err_extension"), //系统扩展方法, 命名空间内有不符合规范的，或方法内的参数类型不符合规范的
    ERR_API("err_api"), //调用系统公共方法时曝出的异常
    ERR_OTA("err_ota"), //与开放平台相关的异常
    ERR_CUSTOM("err_custom"), //场景创造者主动调用错误回报方法
    ERR_UNKNOWN("err_unknown"); //其他引擎运行时异常，由引擎捕获

    private String type;

    TrackErrorType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
