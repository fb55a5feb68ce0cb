package com.alnovia.ability;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an IAtomicAbilityImpl with the ability sign it serves; impl.AtomicAbilityRegistry lists the
 * marked classes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AtomicAbilityImpl {

    String abilitySign();

    boolean isSupportRPC() default false;
}
