/*
 * Registration record that pairs an ability's metadata with the class implementing it. The two
 * shorter constructors fill in defaults: version 0 when it is omitted, protection level 1 and name
 * "none". IAtomicAbilityImplInfoCollector lets a source expose a set of strings and add these
 * records to a caller's list.
 */
package com.alnovia.ability;

import androidx.annotation.Keep;

import com.alnovia.ability.client.AtomicAbilityInfo;

import java.util.List;
import java.util.Set;

@Keep
public class AtomicAbilityImplInfo extends AtomicAbilityInfo {
    @JsonExcludeFiled
    public Class<? extends IAtomicAbilityImpl> implClass;
    @JsonExcludeFiled
    public String implClassName;

    public AtomicAbilityImplInfo(String abilitySign, Class<? extends IAtomicAbilityImpl> implClass, boolean isSupportRPC) {
        this(abilitySign, implClass, 0, isSupportRPC, 1, "none");
    }

    public AtomicAbilityImplInfo(String abilitySign, Class<? extends IAtomicAbilityImpl> implClass, int version, boolean isSupportRPC) {
        this(abilitySign, implClass, version, isSupportRPC, 1, "none");
    }

    public AtomicAbilityImplInfo(String abilitySign, Class<? extends IAtomicAbilityImpl> implClass, int version, boolean isSupportRPC, int protectionLevel, String name) {
        super(abilitySign, protectionLevel, isSupportRPC, version, name);
        this.implClass = implClass;
        // The name is derived at construction; getCanonicalName yields null for anonymous or local
        // classes, and a null implClass throws here.
        this.implClassName = implClass.getCanonicalName();
    }

    @Override
    public String toString() {
        return "AtomicAbilityImplInfo{" +
                "abilitySign='" + abilitySign + '\'' +
                ", implClassName='" + implClassName + '\'' +
                ", protectionLevel=" + protectionLevel +
                ", isSupportRPC=" + isSupportRPC +
                ", version=" + version +
                ", name='" + name + '\'' +
                '}';
    }

    public interface IAtomicAbilityImplInfoCollector {
        Set<String> getRegistry();
        void load(List<AtomicAbilityImplInfo> abilityImplInfoList);
    }
}
