// Stand-in for the platform's hidden android.compat.annotation.UnsupportedAppUsage (not in android-all):
// a marker annotation with the members the code sets.
package android.compat.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.CONSTRUCTOR, ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface UnsupportedAppUsage {
    int maxTargetSdk() default Integer.MAX_VALUE;

    long overrideSourcePosition() default 0;

    long trackingBug() default 0;

    String expectedSignature() default "";

    String implicitMember() default "";

    String publicAlternatives() default "";
}
