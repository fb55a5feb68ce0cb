/*
 * Describes one ability offered for registration. It turns a zero version into 1 and a null name
 * into "none", and compares instances by ability sign alone.
 */
package com.alnovia.ability.client;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class AtomicAbilityInfo{
    public String abilitySign;
    public int protectionLevel;
    public boolean isSupportRPC;
    public int version;
    public String name;

    public AtomicAbilityInfo(String abilitySign, int protectionLevel, boolean isSupportRPC, int version, String name) {
        this.abilitySign = abilitySign;
        this.protectionLevel = protectionLevel;
        this.isSupportRPC = isSupportRPC;
        this.version = version == 0 ? 1 : version;
        this.name = name != null ? name : "none";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AtomicAbilityInfo that = (AtomicAbilityInfo) o;
        // Only the sign counts, so two entries for the same sign with versions 1 and 2 are equal
        // and collapse to one in a set. hashCode uses the same field to stay consistent with this.
        return Objects.equals(abilitySign, that.abilitySign);
    }

    @Override
    public int hashCode() {
        return abilitySign != null ? abilitySign.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "AbilityInfo{" +
                "abilitySign='" + abilitySign + '\'' +
                ", protectionLevel=" + protectionLevel +
                ", isSupportRPC=" + isSupportRPC +
                ", version=" + version +
                ", name='" + name + '\'' +
                '}';
    }
}
