package com.elsaza.sse.scene.engine.sdk.annotation;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.extensions.FlymeAbility;
import com.elsaza.sse.scene.engine.sdk.extensions.SceneInstanceCache;

import java.util.ServiceLoader;

/**
 * Builds the scene cache of one holder: every FlymeAbility that the holder's class loader
 * provides (ServiceLoader, like the holder's components) and that carries FlymeAbilityAt.
 */
public class SceneAnnotationProcessor {

    public static SceneInstanceCache processScene(AppHolder appHolder) {
        SceneInstanceCache sceneInstanceCache = new SceneInstanceCache();
        for (FlymeAbility ability : ServiceLoader.load(FlymeAbility.class, appHolder.getClassLoader())) {
            FlymeAbilityAt annotation = ability.getClass().getAnnotation(FlymeAbilityAt.class);
            if (annotation != null) {
                sceneInstanceCache.registerAbility(annotation, ability.getClass(), appHolder);
            }
        }
        return sceneInstanceCache;
    }
}
