package com.alnovia.sceneengine.assistant.ui

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.work.Configuration
import androidx.work.WorkManager
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.activity.AbilityPickerActivity
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.abilityimpl.device.phone.PhoneDeviceManager
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.SceneEngineManager
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.db.SceneDatabase
import com.alnovia.sceneengine.engine.script.event.FirstInitAutuorisationEvent
import com.alnovia.sceneengine.engine.support.SceneEngineSupportService
import com.alnovia.sceneengine.support.ISceneEngineCallback
import com.alnovia.sceneengine.support.ISceneEngineServices
import org.greenrobot.eventbus.EventBus
import org.robolectric.shadows.ShadowBinder
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneData
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneReq
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.repository.CreateSceneRepository
import com.meizu.account.oauth.MzAccountUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What the screen tests share: a fresh store and account per test, consent given or answered on the launcher, waiting on the looper, finding views. */
object ScreenTestSupport {

    /** Sets the static [field] of [owner]; answers its old value. */
    fun setStatic(owner: Class<*>, field: String, value: Any?): Any? =
        owner.getDeclaredField(field).run { isAccessible = true; get(null).also { set(null, value) } }

    /** The database, account and scene caches live as long as the process: each test starts signed out, empty. */
    fun freshStart() = runBlocking {
        (setStatic(SceneDatabase::class.java, "instance", null) as SceneDatabase?)?.close()
        signedOutProcess()
        // the engine's abilities listen on the previous app's event bus: they are made anew with the catalogue
        AbilityManager.mDeviceAbilitiesList.clear()
        AbilityManager.mDeviceModelList.clear()
        PhoneDeviceManager::class.java.getDeclaredField("mDeviceModel").run { isAccessible = true; set(PhoneDeviceManager, null) }
        setStatic(SceneEngineManager::class.java, "mSceneEngineApp", null) // and so is its action receiver
        SceneDataType.values().forEach { type ->
            SceneDataManager.deleteScenesInCache(type, SceneDataManager.getScenes(type)!!.map { it.id })
        }
        val context = BaseApplication.appContext
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        AssistantSpUtils.saveSpBoolean("isFirstIn", false)
    }

    /** What a test that cleared isFirstIn or signed in leaves: preferences and the user live as long as the process. */
    fun restore() {
        AssistantSpUtils.saveSpBoolean("isFirstIn", true)
        signedOutProcess()
    }

    /** The engine as it starts with the consent: the ability catalogue pulled from the server, with [signs] in it and supported. */
    fun consented(vararg signs: String) {
        AssistantSpUtils.saveSpBoolean("isFirstIn", false)
        EventBus.getDefault().post(FirstInitAutuorisationEvent().apply { isAuthorisation = true })
        abilitiesLoaded(*signs)
    }

    /** Waits until the ability catalogue (pulled one by one after the consent) holds [signs], supported. */
    fun abilitiesLoaded(vararg signs: String) =
        waitFor("the ability catalogue") { signs.all { AbilityManager.getAbilityNullable(it)?.isSupport() == true } }

    /** The app's support service as the voice assistant (uid 10123, holding the permission) binds it; [answers] gets its replies. */
    fun voiceAssistantService(answers: MutableList<String>): Pair<ISceneEngineServices, ISceneEngineCallback> {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.alnovia.sceneengine.engine.support_ACTION")
        val service = ISceneEngineServices.Stub.asInterface(
            Robolectric.buildService(SceneEngineSupportService::class.java, intent).create().get().onBind(intent))
        ShadowBinder.setCallingUid(10123)
        shadowOf(app.packageManager).setPackagesForUid(10123, "com.alnovia.voice")
        shadowOf(app).grantPermissions("com.alnovia.sceneengine.engine.ACCESS_SUPPORT_SERVICE")
        return service to object : ISceneEngineCallback.Stub() {
            override fun onDataResp(type: Int, data: String) {
                synchronized(answers) { answers.add(data) }
            }
        }
    }

    /** The signed-in user is kept for the process: a test that signs in leaves it signed out again. */
    fun signedOutProcess() {
        setStatic(AccountManagerImpl::class.java, "mUserInfo", null)
        setStatic(AccountManagerImpl::class.java, "mToken", null)
        setStatic(AccountManagerImpl::class.java, "mTokenInitTime", 0L)
        AccountManagerImpl.clearLocalToken() // kept in the app's preferences, which live as long as the process
    }

    /** A validated Wi-Fi network and the network permissions, as on a phone that is online. */
    fun online() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    fun signIn(name: String) {
        val context = BaseApplication.appContext
        AccountManager.get(context).addAccountExplicitly(Account(name, MzAccountUtil.ACCOUNT_TYPE), null, null)
        try {
            AccountManagerImpl.init(context)
        } catch (e: IllegalStateException) {
            // started already by the consent (Robolectric refuses its accounts listener twice)
        }
        // (a listener of the previous test's app may still clear the process-wide user once)
        waitFor("signed in") {
            AccountManagerImpl.getUserInfo(AccountManagerImpl.getTokenSync(null, true), null)
            AccountManagerImpl.isLoginIn()
        }
    }

    /** A scene made on the server for the signed-in user and kept on the phone, as a save does. */
    fun serverScene(name: String): SceneDetailInfo = runBlocking {
        val made = CreateSceneRepository().createScene(CreateSceneReq(arrayListOf(CreateSceneData(name = name))))
        val resp = (made as HttpResult.Success).data!![0]
        SceneDetailInfo(id = resp.id, name = name, sceneVer = resp.sceneVer).also {
            SceneDataManager.addScene(SceneDataType.LOGIN, it)
        }
    }.also { ShadowLooper.idleMainLooper() } // the store's add event reaches the screens already open

    private fun ability(logic: Int, id: Int, sign: String, flow: String, param: String = "") =
        """{"abilityLogicType":$logic,"iotAbilityId":$id,"deviceTypeId":1,"abilitySign":"$sign","flowId":"$flow","isValid":true,"params":[$param]}"""

    private fun param(key: String, oper: String, value: String, type: Int) =
        """{"key":"$key","oper":"$oper","valueInfo":"{\"value\":\"$value\"}","paramType":$type}"""

    /** A scene "battery below 20 % -> ring mode vibrate", as the editor saves it, made on the server and kept. */
    fun batteryScene(name: String) = scriptedScene(name,
        ability(2, 1007, "phone_battery_power_trigger", "con_0_0", param("trigger_value", "<", "20", 1)),
        ability(4, 1024, "phone_ring_mode_action", "act_0_TRUE", param("action_value", "=", "1", 4)))

    /** A scene run by hand that sends the notification [text]. */
    fun manualScene(name: String, text: String) = scriptedScene(name,
        ability(2, 1001, "phone_manual_trigger", "con_0_0"),
        ability(4, 1038, "phone_notification_action", "act_0_TRUE", param("action_value", "=", text, 2)))

    /** A scene run by hand whose app-operation action works in the app [pkg]. */
    fun appScene(name: String, pkg: String) = scriptedScene(name,
        ability(2, 1001, "phone_manual_trigger", "con_0_0"),
        ability(4, 1046, "phone_taskrobot_customize_app_action", "act_0_TRUE",
            """{"key":"app_pkg","oper":"=","valueInfo":"{\"appList\":[{\"pkg\":\"$pkg\"}]}","paramType":13}"""))

    private fun scriptedScene(name: String, trigger: String, action: String): SceneDetailInfo = runBlocking {
        val scripts = """[{"executeType":0,"exeDevType":1,"scriptFlow":{"triggerMatchGroups":[{"orderIndex":0,"abilities":[$trigger]}],
            "actPreMatchGroups":[{"orderIndex":0,"trueActs":[$action]}]}}]"""
        val scene = GsonCache.json.fromJson("""{"name":"$name","userSceneStatus":3,"scripts":$scripts,
            "deviceInfos":[{"deviceTypeId":1,"deviceId":"d1","crossDevId":"d1","deviceModel":"M1"}]}""", SceneDetailInfo::class.java)
        val made = CreateSceneRepository().createScene(CreateSceneReq(arrayListOf(
            CreateSceneData(name = name, scripts = scene.scripts, deviceInfos = scene.deviceInfos))))
        val resp = (made as HttpResult.Success).data!![0]
        scene.id = resp.id
        scene.sceneVer = resp.sceneVer
        scene.scripts!!.forEachIndexed { i, script -> script.id = resp.scripts!![i].id; script.sceneId = resp.id; script.siddhi = resp.scripts!![i].siddhi }
        SceneDataManager.addScene(SceneDataType.LOGIN, scene)
        scene
    }.also { ShadowLooper.idleMainLooper() }

    @JvmStatic @JvmOverloads
    fun waitFor(what: String, ms: Long = 20000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The first value that [data] gets after [start], the main looper running while IO work finishes. */
    fun <T> firstValue(data: LiveData<T>, start: () -> Unit): T {
        var value: T? = null
        data.observeForever { if (value == null) value = it }
        start()
        waitFor("the first value") { value != null }
        return value!!
    }

    fun layout(view: View, width: Int = 1080, height: Int = 1920) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    /** Runs the main looper until [done] holds, for up to [ms]; answers whether it held. */
    @JvmStatic @JvmOverloads
    fun await(ms: Long = 20000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Waits, if need be, for the next minute, so that at least [seconds] of the current one are left (for checks to the minute). */
    @JvmStatic
    fun minuteWithRoom(seconds: Int = 30) {
        val left = 60_000 - System.currentTimeMillis() % 60_000
        if (left < seconds * 1000L) Thread.sleep(left + 100)
    }

    /** Starts the launcher on a first launch and answers its consent dialog. */
    fun launchAndAnswer(intent: Intent? = null, agree: Boolean = true): ActivityController<AssistantActivity> {
        val controller = Robolectric.buildActivity(AssistantActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(if (agree) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        return controller
    }

    /** The activity that [from] starts next (waited for), created and resumed. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        waitFor("${type.simpleName} started") { intent = shadowOf(from).nextStartedActivity; intent != null }
        check(intent!!.component?.className == type.name) { "started $intent, not ${type.simpleName}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Picks [name] in the ability picker that [from] opens, then sets its parameter page with [set] and saves it. */
    fun pick(from: Activity, name: String, set: (View) -> Unit) {
        val picker = next(from, AbilityPickerActivity::class.java)
        val root = picker.window.decorView
        waitFor("$name listed") { layout(root); root.withText(name).isNotEmpty() }
        (root.withText(name).single().parent as View).performClick()
        waitFor("$name's parameters") { layout(root); root.findViewById<View>(R.id.btn_save) != null }
        set(root)
        root.findViewById<View>(R.id.btn_save).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Every shown view with [id] under [root], in layout order. */
    fun findAll(root: View, id: Int): List<View> {
        val found = mutableListOf<View>()
        if (root.id == id && root.isShown) found.add(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) found.addAll(findAll(root.getChildAt(i), id))
        return found
    }

    /** Taps [view] where the user would: the view, or its first shown descendant that takes clicks. */
    fun tap(view: View) {
        fun target(v: View): View? = if (v.hasOnClickListeners() && v.isShown) v
            else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { target(v.getChildAt(it)) } else null
        (target(view) ?: view).performClick()
    }

    /** Touches the middle of [view] where it is drawn (down, then up), as a finger does: whatever lies there takes the tap. */
    fun touch(view: View) {
        val root = view.rootView
        layout(root)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = android.os.SystemClock.uptimeMillis()
        for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        ShadowLooper.idleMainLooper()
    }
}

/** The views under [root] that show [text] (a TextView's text), deepest first. */
fun android.view.View.withText(text: String): List<android.view.View> {
    val found = mutableListOf<android.view.View>()
    fun walk(v: android.view.View) {
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        if (v is android.widget.TextView && v.text?.toString() == text) found.add(v)
    }
    walk(this)
    return found
}

/** The next element, running the main looper while it is awaited (a dispatch may be posted to it), for up to [ms]; null if none came. */
@JvmOverloads
fun <T> java.util.concurrent.BlockingQueue<T>.next(ms: Long = 20000): T? {
    val deadline = System.currentTimeMillis() + ms
    while (true) {
        ShadowLooper.idleMainLooper()
        poll(20, java.util.concurrent.TimeUnit.MILLISECONDS)?.let { return it }
        if (System.currentTimeMillis() > deadline) return poll()
    }
}
