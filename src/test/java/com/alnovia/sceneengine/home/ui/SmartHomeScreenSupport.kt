package com.alnovia.sceneengine.home.ui

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.AbilityServerSupport
import com.alnovia.sceneengine.abilityimpl.AbilityServerSupport.serveDevices
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.launchAndAnswer
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.online
import com.alnovia.sceneengine.assistant.ui.withText
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.home.scene.SmartSceneInfo
import com.alnovia.sceneengine.home.scene.SmartSceneManager
import com.meizu.account.oauth.MzAccountUtil
import com.alnovia.sceneengine.home.ui.edit.SmartSceneEditActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The smart-home app's scene editor on a stored scene (for one test per process: the smart-home managers live per process). */
object SmartHomeScreenSupport {

    /** Signed in, the living room's air conditioner listed by the ability server and its scene in the store; consent given, the scene loaded and opened as the smart-home app opens it. */
    fun openStoredScene(): SmartSceneEditActivity {
        online()
        AbilityServerSupport.install().serveDevices(
            """[{"devChannel":"Midea","devId":"ac-1","devTypeId":7,"deviceName":"客厅空调"}]""",
            """[{"formalAbilitySign":"iot_havc_power","abilityName":"空调开关","devTypeId":7,"abilityLogicTypes":[1,2,3]}]""")
        val app = RuntimeEnvironment.getApplication()
        AccountManager.get(app).addAccountExplicitly(Account("ann", MzAccountUtil.ACCOUNT_TYPE), null, null)
        val power = """{"devChannel":"Midea","devId":"ac-1","abilitySign":"iot_havc_power","abilityName":"空调开启",
            "params":[{"key":"power","oper":"==","valueInfo":"{\"value\":\"1\"}","paramType":1}]"""
        app.getSharedPreferences("smart_scene_ann", 0).edit().putString("77", """{"id":"77","name":"回家开空调","executeType":2,
            "triggers":[{"abilities":[$power,"abilityLogicType":2}]}],"actions":[$power,"abilityLogicType":3}]}""").commit()
        launchAndAnswer()
        assertTrue("not loaded", await { SmartSceneManager.getScene("77") != null })
        val edit = Robolectric.buildActivity(SmartSceneEditActivity::class.java,
            Intent(BaseApplication.appContext, SmartSceneEditActivity::class.java).putExtra("scene_id", "77")).setup().get()
        assertTrue(await { actionCount(edit) == 1 })
        return edit
    }

    fun actionCount(edit: SmartSceneEditActivity) = edit.findViewById<RecyclerView>(R.id.recycle_view_action).adapter?.itemCount ?: 0

    /** Saves from the title bar; answers the scene as stored. */
    fun saveAndStored(edit: SmartSceneEditActivity): SmartSceneInfo {
        val save = edit.window.decorView.withText(edit.getString(R.string.save)).first() as Button
        assertTrue(await { save.isEnabled })
        save.performClick()
        assertTrue("not saved", await { edit.isFinishing })
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("smart_scene_ann", 0).all.values.single()
        return GsonCache.json.fromJson(stored.toString(), SmartSceneInfo::class.java)
    }
}
