/*
 * Carries an integer error type; the constants give 0 for unknown and 1 for API errors.
 */
package com.elsaza.sse.scene.engine.sdk.script;

import lombok.Data;

@Data
public class ErrorData {
    public static final int ERR_UNKNOWN = 0;
    public static final int ERR_API = 1;

    //错误类型
    private int type;

    public ErrorData(int type) {
        this.type = type;
    }
}
