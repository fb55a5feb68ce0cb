/*
 * Suspending call that returns the app blacklist UgcCheckUtils supplies for user-generated
 * content.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import com.alnovia.sceneengine.engine.availability.ugc.UgcCheckUtils

// 获取屏蔽app列表
suspend fun loadAppBlackList(): ArrayList<String> {
        return UgcCheckUtils.getAppBlackListForUserGeneratedContent()
}
