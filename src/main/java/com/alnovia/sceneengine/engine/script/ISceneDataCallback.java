package com.alnovia.sceneengine.engine.script;

import com.alnovia.sceneengine.engine.script.model.resp.RecommendPageDataResp;
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo;

import java.util.List;

/**
 * Scene data listener. Only onRecommendScenes has a default empty body, so every implementer must
 * handle load, update, add and delete.
 */
public interface ISceneDataCallback {
    /**
     * 初次加载场景数据时回调
     * @param scenes    场景数据
     */
    void onDataLoad(List<SceneDetailInfo> scenes);

    /**
     * 当前场景更新时回调
     * @param scenes            场景数据
     * @param needAllStart      是否需要同步重组服务
     */
    void onDataUpdate(List<SceneDetailInfo> scenes, boolean needAllStart);

    /**
     * 当前场景添加时回调
     * @param scenes        场景数据
     */
    void onDataAdd(List<SceneDetailInfo> scenes);

    /**
     * 场景删除时回调
     * @param isSuccess     删除是否成功
     * @param delSuccList   删除成功场景列表
     */
    void onDataDelete(boolean isSuccess, List<SceneDetailInfo> delSuccList);

    /**
     * 推荐场景数据更新时回调
     * @param scenes        多种方式获取推荐场景数据
     */
    default void onRecommendScenes(RecommendPageDataResp scenes) {}
}
