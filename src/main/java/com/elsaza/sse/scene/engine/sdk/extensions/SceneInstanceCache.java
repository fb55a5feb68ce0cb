/*
 * Holds the engine's extension registrations. Scenes and actions are kept per jbId as
 * FlymeSceneCreator objects built from a factory lambda, while abilities are created once per
 * propertyId at registration. Callers register first. They then either borrow an instance with
 * getScene or getAction and hand it back with releaseScene or releaseAction, or get one from
 * newScene or newAction. shutdownFlymeAbility shuts down every cached ability.
 */
package com.elsaza.sse.scene.engine.sdk.extensions;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.annotation.FlymeAbilityAt;
import com.elsaza.sse.scene.engine.sdk.utils.FlymeSceneCreator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SceneInstanceCache {
    private final Map<String, FlymeSceneCreator<? extends FlymeScene>> flymeSceneCacheMap = new ConcurrentHashMap<>(); // 场景缓存
    private final Map<String, FlymeSceneCreator<? extends FlymeAction>> flymeActionCacheMap = new ConcurrentHashMap<>(); // 动作的缓存
    private final Map<String, FlymeAbility> flymeAbilityCacheMap = new ConcurrentHashMap<>(); // 属性的缓存

    public FlymeAction<?> getAction(String jbId) {
        FlymeSceneCreator<? extends FlymeAction> entityCreator = flymeActionCacheMap.get(jbId);
        // The jbId must have been registered with registerAction, since the creator is used
        // without a check. A null from the creator is passed through as null.
        FlymeAction<?> flymeInstance = entityCreator.getFlymeInstance();
        if (flymeInstance != null) {
            return flymeInstance;
        }
        return null;
    }

    public FlymeAbility getFlymeAbility(String propertyId) {
        return flymeAbilityCacheMap.get(propertyId);
    }

    public FlymeScene<?> getScene(String jbId) {
        FlymeSceneCreator<? extends FlymeScene> entityCreator = flymeSceneCacheMap.get(jbId);
        FlymeScene<?> flymeInstance = entityCreator.getFlymeInstance();
        if (flymeInstance != null) {
            return flymeInstance;
        }
        return null;
    }

    public FlymeAction<?> newAction(String jbId) {
        // Like getAction, this requires a registered jbId.
        return flymeActionCacheMap.get(jbId).newFlymeInstance();
    }

    public FlymeScene<?> newScene(String jbId) {
        return flymeSceneCacheMap.get(jbId).newFlymeInstance();
    }

    public void registerAbility(FlymeAbilityAt annotation, Class<? extends FlymeAbility> aClass, AppHolder appHolder) {
        try {
            String propertyId = annotation.propertyId();
            int idType = annotation.idType();
            int valueType = annotation.valueType();
            boolean isEnumType = annotation.isEnumType();
            String dataUrl = annotation.dataUrl();
            // Class.newInstance needs an accessible no-argument constructor. Any reflection or
            // init failure is rethrown wrapped in a RuntimeException.
            FlymeAbility instance = aClass.newInstance();
            instance.setAppHolder(appHolder);
            instance.setPropertyId(propertyId);
            instance.setIdType(idType);
            instance.setValueType(valueType);
            instance.setEnumType(isEnumType);
            instance.setDataUrl(dataUrl);
            // init runs before caching. So a non-blank dataUrl triggers the fetch even for a
            // duplicate propertyId, whose instance putIfAbsent then discards.
            instance.init();
            flymeAbilityCacheMap.putIfAbsent(propertyId, instance);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void registerAction(String jbId, Class<? extends FlymeAction> actionClass, AppHolder appHolder) {
        // put replaces any creator already registered under this jbId, unlike abilities, where the
        // first registration wins. Instances are built by the lambda, each one getting the holder.
        flymeActionCacheMap.put(jbId, new FlymeSceneCreator<>(4, () -> {
            try {
                FlymeAction instance = actionClass.newInstance();
                instance.setAppHolder(appHolder);
                return instance;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    public void registerScene(String jbId, Class<? extends FlymeScene> sceneClass, AppHolder appHolder) {
        flymeSceneCacheMap.put(jbId, new FlymeSceneCreator<>(4, () -> {
            try {
                FlymeScene instance = sceneClass.newInstance();
                instance.setAppHolder(appHolder);
                return instance;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    public void releaseAction(String jbId, FlymeAction<?> instance) {
        FlymeSceneCreator actionCreator = flymeActionCacheMap.get(jbId);
        // jbId selects the creator, so it must be a registered jbId.
        actionCreator.returnObj(instance);
    }

    public void releaseScene(String jbId, FlymeScene instance) {
        FlymeSceneCreator sceneCreator = flymeSceneCacheMap.get(jbId);
        sceneCreator.returnObj(instance);
    }

    public void shutdownFlymeAbility() {
        // Abilities stay in the map after shutdown; each one's consumer list is nulled and
        // stopPublishEvent is called.
        this.flymeAbilityCacheMap.values().forEach(FlymeAbility::shutdown);
    }
}
