/*
 * Holds one custom property (code, value, type) tagged with the id of the script it belongs to,
 * and checks whether it applies to a given script.
 */
package com.elsaza.sse.scene.engine.sdk.script;

import java.util.Objects;

import lombok.Data;

/**
 * 客制化属性
 */
@Data
public class CustomProp {
    //执行脚本id
    private String siddhiId;
    //属性code
    private String code;
    //属性值
    private String value;
    //属性类型
    private String type;

    public enum CustomPropType {
        STRING, OTHER
    }

    public boolean isValid() {
        return (type != null) && (!code.isEmpty());
    }

    /**
     * 检查prop是否为script对应的属性
     */
    public boolean isValidForSiddhi(String siddhiId) {
        // Both conditions must hold; Objects.equals lets a null argument match only a prop whose
        // siddhiId is also null.
        return this.isValid() && Objects.equals(siddhiId, this.siddhiId);
    }
}
