package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.assistant.model.CreateSceneResult
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.assistant.usage.SceneNameSource
import com.alnovia.sceneengine.assistant.usage.UsageDiscoveryType
import com.alnovia.sceneengine.assistant.usage.UsagePage
import com.alnovia.sceneengine.assistant.usage.UsageReportUtils
import com.alnovia.sceneengine.assistant.usage.UsageSaveMethod
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import kotlinx.coroutines.runBlocking
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.firstValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The scene screens' view models against the scene server stand-in, signed out. */
@RunWith(RobolectricTestRunner::class)
class SceneViewModelsTest {

    @Test
    fun creatingASceneStoresItAndReportsTheSave() {
        val app = RuntimeEnvironment.getApplication()
        ScreenTestSupport.online()
        val viewModel = SceneCreateViewModel()
        viewModel.updateSceneName("回家开灯", false)
        val result: CreateSceneResult = firstValue(viewModel.getCreateSceneResult()) {
            viewModel.createScene(app)
        }
        assertEquals(CreateSceneState.CREATE_SCENE_SUCCESS, result.state)
        assertFalse(result.isLogin)
        val stored = SceneDataManager.getScene(SceneDataType.LOGOUT, result.sceneId)
        assertEquals("回家开灯", stored!!.name)
        assertEquals(result.sceneId, result.respDataLogout!!.id)

        // As the create page does on success: the save goes to the usage data.
        PhoneUsageStatsProxy.init()
        UsageReportUtils.reportSceneCreateSuccess(
            UsagePage.values().first().name, SceneNameSource.values().first(), UsageSaveMethod.values().first(),
            UsageDiscoveryType.NONE, result.respDataLogout!!
        )
        val event = ShadowLog.getLogs().map { it.msg }.firstOrNull { it.contains("event save_create_scene_success") }
        assertNotNull(event)
        assertTrue(event, event!!.contains("scene_id=${result.sceneId}") && event.contains("scene_name=回家开灯"))
    }

    @Test
    fun mySceneListShowsTheStoredScenes() {
        runBlocking {
            SceneDataManager.addScene(SceneDataType.LOGOUT, SceneDetailInfo().apply { id = "s-1"; name = "起床" })
        }
        val viewModel = MySceneViewModel()
        val scenes = firstValue(viewModel.getScenesLivedata()) { viewModel.checkPostSceneValues() }
        assertTrue(scenes.map { it.name }.toString(), scenes.any { it.id == "s-1" && it.name == "起床" })
    }
}
