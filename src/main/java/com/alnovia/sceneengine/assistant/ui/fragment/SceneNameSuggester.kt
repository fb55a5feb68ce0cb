package com.alnovia.sceneengine.assistant.ui.fragment

/**
 * 通过大模型推荐名称
 */
private suspend fun SceneCreateFragment.suggestSceneName() = mViewModel.getLlmSceneName()
