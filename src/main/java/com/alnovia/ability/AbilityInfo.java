/*
 * Immutable description of one ability: its sign, name, version, the server-side protection level
 * and whether the client holds a grant.
 */
package com.alnovia.ability;

public class AbilityInfo {
    private final String sign;
    private final String name;
    // 能力版本
    private final int version;
    // 能力服务端权限状态
    private final int protectionLevel;
    // 能力客户端是否存在授权
    private final boolean granted;

    public AbilityInfo(String sign, String name, int version, int protectionLevel, boolean granted) {
        this.sign = sign;
        this.name = name;
        this.version = version;
        this.protectionLevel = protectionLevel;
        this.granted = granted;
    }

    public String getName() {
        return name;
    }

    public int getProtectionLevel() {
        return protectionLevel;
    }

    public String getSign() {
        return sign;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Protection level 1 counts as granted regardless of the flag: level 1 with granted false
     * returns true, while level 2 with granted false returns false.
     */
    public boolean isGranted() {
        return protectionLevel == 1 || granted;
    }

    @Override
    public String toString() {
        return "AbilityInfo{" +
                "sign='" + sign + '\'' +
                ", name='" + name + '\'' +
                ", protectionLevel=" + protectionLevel +
                ", granted=" + granted +
                '}';
    }
}
