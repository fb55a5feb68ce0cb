package com.alnovia.sceneengine.home.ui

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.ability.server.AbilityServerStandIn
import com.alnovia.sceneengine.abilityimpl.AbilityServerSupport
import com.alnovia.sceneengine.abilityimpl.AbilityServerSupport.serveDevices
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.launchAndAnswer
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.online
import com.alnovia.sceneengine.assistant.ui.withText
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.scene.SmartSceneInfo
import com.alnovia.sceneengine.home.scene.SmartSceneManager
import com.meizu.account.oauth.MzAccountUtil
import com.alnovia.sceneengine.home.ui.edit.SmartSceneEditActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The smart-home app's scene editor on a stored scene (for one test per process: the smart-home managers live per process). */
object SmartHomeScreenSupport {

    /** An ability of the living room's air conditioner in a stored scene (sign iot_havc_power, power == [power]). */
    fun acPower(logicType: Int, power: Int) = """{"devChannel":"Midea","devId":"ac-1","abilitySign":"iot_havc_power","abilityName":"空调开关",
        "abilityLogicType":$logicType,"params":[{"key":"power","oper":"==","valueInfo":"{\"value\":\"$power\"}","paramType":1}]}"""

    /**
     * Signed in, the living room's air conditioner listed by the ability server (its power, then [moreAbilities], each
     * after a comma) and [scene] (JSON, id 77) in the store;
     * consent given and the scene loaded as the app loads the smart-home scenes.
     */
    fun loadStoredScene(scene: String, moreAbilities: String = ""): AbilityServerStandIn {
        online()
        val server = AbilityServerSupport.install()
        server.serveDevices("""[{"devChannel":"Midea","devId":"ac-1","devTypeId":7,"deviceName":"客厅空调"}]""",
            """[{"formalAbilitySign":"iot_havc_power","abilityName":"空调开关","devTypeId":7,"abilityLogicTypes":[1,2,3]}$moreAbilities]""")
        val app = RuntimeEnvironment.getApplication()
        AccountManager.get(app).addAccountExplicitly(Account("ann", MzAccountUtil.ACCOUNT_TYPE), null, null)
        app.getSharedPreferences("smart_scene_ann", 0).edit().putString("77", scene).commit()
        launchAndAnswer()
        assertTrue("not loaded", await { SmartSceneManager.getScene("77") != null && SmartAbilityManager.isInitDone })
        return server
    }

    /** The scene "when the air conditioner turns on, turn it on" loaded, and opened as the smart-home app opens it. */
    fun openStoredScene(): SmartSceneEditActivity {
        loadStoredScene("""{"id":"77","name":"回家开空调","executeType":2,"triggers":[{"abilities":[${acPower(2, 1)}]}],"actions":[${acPower(3, 1)}]}""")
        val edit = Robolectric.buildActivity(SmartSceneEditActivity::class.java,
            Intent(BaseApplication.appContext, SmartSceneEditActivity::class.java).putExtra("scene_id", "77")).setup().get()
        assertTrue(await { actionCount(edit) == 1 })
        return edit
    }

    /** The ability picker that [edit] started last, created and resumed (its class is internal to the app). */
    fun picker(edit: SmartSceneEditActivity): Activity {
        assertTrue(await { shadowOf(edit).peekNextStartedActivity() != null })
        val intent = shadowOf(edit).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    fun actionCount(edit: SmartSceneEditActivity) = edit.findViewById<RecyclerView>(R.id.recycle_view_action).adapter?.itemCount ?: 0

    /** Saves from the title bar (again, as the user would, if the name's check timed out); answers the scene as stored. */
    fun saveAndStored(edit: SmartSceneEditActivity): SmartSceneInfo {
        val save = edit.window.decorView.withText(edit.getString(R.string.save)).first() as Button
        assertTrue("not saved", await { if (!edit.isFinishing && save.isEnabled) save.performClick(); edit.isFinishing })
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("smart_scene_ann", 0).all.values.single()
        return GsonCache.json.fromJson(stored.toString(), SmartSceneInfo::class.java)
    }
}
