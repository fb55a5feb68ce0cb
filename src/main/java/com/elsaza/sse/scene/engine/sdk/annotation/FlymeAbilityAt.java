package com.elsaza.sse.scene.engine.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a FlymeAbility class with the property it serves; SceneAnnotationProcessor registers it
 * in the scene cache under propertyId.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FlymeAbilityAt {

    String propertyId();

    int idType() default 0;

    int valueType() default 0;

    boolean isEnumType() default false;

    String dataUrl() default "";
}
