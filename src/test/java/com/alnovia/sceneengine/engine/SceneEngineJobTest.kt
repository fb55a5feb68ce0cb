/*
 * Runs the app's scene engine end to end under Robolectric and checks what each job leaves behind:
 * notifications, run records, alarms, a cache file or a reply sent to another device. Before each
 * test, asANewProcess clears the process-wide engine singletons. A test then posts the privacy
 * consent event (startApp), saves scenes by posting them to the server at the scene.server.url
 * system property, and waits with waitUntilRunning until the script has subscribed. It then sets
 * off a trigger through battery broadcasts, manual click events or a push message, and polls with
 * waitFor. endProcess stops the engine, signs out, drops the cached scenes, and builds a fresh
 * engine with the known abilities for the next test.
 */
package com.alnovia.sceneengine.engine

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.device.phone.PhoneDeviceManager
import com.alnovia.sceneengine.assistant.data.repositories.SceneRecordRepo
import com.alnovia.sceneengine.assistant.data.source.push.MyPushMsgReceiver
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.network.HttpManager
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.ActionResultType
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.extension.impl.FileImpl
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.db.SceneDatabase
import com.alnovia.sceneengine.engine.script.event.FirstInitAutuorisationEvent
import com.alnovia.sceneengine.engine.script.event.ManualClickEvent
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.ScriptDetailInfo
import com.alnovia.sceneengine.engine.script.model.script.LogicPack
import com.alnovia.sceneengine.engine.script.model.script.TriggerPack
import com.alnovia.sceneengine.engine.script.model.script.AbilityPackInfo
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.engine.script.net.SceneReqApi
import com.alnovia.sceneengine.server.SceneServer
import com.elsaza.sse.scene.engine.sdk.SceneEngineApplication
import com.elsaza.sse.scene.engine.sdk.ability.AbilityCachePool
import com.elsaza.sse.scene.engine.sdk.ability.IAbility
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.meizu.account.oauth.MzAccountUtil
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/**
 * The engine's jobs from the app's start (SceneApplication, after the privacy consent,
 * SceneEngineClientManager.init): the ability catalogue loads from the scene server stand-in and
 * the stored scenes start in the scene engine; a trigger fires, the conditions are asked, the
 * actions run and the run is recorded; a delayed action runs on its alarm; a scene that asks first
 * runs or is cancelled from its notification (SceneEngineService); an action ordered by another
 * device runs here and is answered. Each test starts the engine anew, as a new process would.
 */
@RunWith(RobolectricTestRunner::class)
class SceneEngineJobTest {

    /**
     * Read again on every use rather than kept, so it always gives the current value of
     * BaseApplication.appContext.
     */
    private val context get() = BaseApplication.appContext

    /**
     * The notifications the shadow NotificationManager still holds; cancelled ones drop out of
     * this list, which is what the isEmpty checks after a cancel or tap depend on.
     */
    private val notifications: List<Notification>
        get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * One entry per notification, in the same order; the entry is null where the notification has
     * no EXTRA_TEXT.
     */
    private fun texts() = notifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() }

    /**
     * Polls the condition for up to 20 seconds and throws an IllegalStateException naming what it
     * waited for once the time is up.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // the main thread's time goes on with the test's (its coroutines wait with delay)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            // Idling the main looper only runs tasks due on the main thread; the real sleep gives
            // the engine's worker threads time to move on between checks.
            Thread.sleep(20)
        }
    }

    /** Sets a field of an object, or a static field of a class, and gives its old value. */
    private fun setField(owner: Any, name: String, value: Any?): Any? {
        // A Class stands for its static fields, read and written with a null receiver, as with
        // SceneDatabase's instance. Anything else is searched through its own runtime class.
        // getDeclaredField sees only fields declared on that exact class, not inherited ones. For
        // a static field, Field.get and set ignore the object they are given.
        val target = if (owner is Class<*>) null else owner
        return (owner as? Class<*> ?: owner.javaClass).getDeclaredField(name).run {
            isAccessible = true
            get(target).also { set(target, value) }
        }
    }

    /**
     * Builds one ability parameter. valueInfo is JSON text held inside a JSON string: toJson of a
     * String quotes and escapes it. For example, value 60 becomes
     * "valueInfo":"{\"value\":\"60\"}".
     */
    private fun param(key: String, oper: String, value: String, type: AbilityParamConfig) =
        """{"key":"$key","oper":"$oper","valueInfo":${GsonCache.json.toJson("""{"value":"$value"}""")},"paramType":${type.paramType}}"""

    /**
     * Every ability names deviceTypeId 1, the type saveScene gives the phone device d1. With no
     * params, manual becomes an ability of phone_manual_trigger with "params":[].
     */
    private fun ability(sign: String, logic: AbilityLogicType, vararg params: String) =
        """{"abilitySign":"$sign","abilityLogicType":${logic.type},"deviceTypeId":1,"params":[${params.joinToString(",")}]}"""

    /**
     * The text passed here is what texts() later shows for the run, so the tests compare the two
     * directly.
     */
    private fun notify(text: String) = ability("phone_notification_action", AbilityLogicType.Action,
        param("action_value", "=", text, AbilityParamConfig.StringType))

    private val manual = ability("phone_manual_trigger", AbilityLogicType.Trigger)

    /**
     * The same "below percent" check, built either as a trigger or as a condition. Trigger uses
     * phone_battery_power_trigger with trigger_value; any other logic uses
     * phone_battery_power_effective with effective_value. So batteryBelow(50,
     * AbilityLogicType.Effective) asks effective_value < 50.
     */
    private fun batteryBelow(percent: Int, logic: AbilityLogicType = AbilityLogicType.Trigger) = ability(
        if (logic == AbilityLogicType.Trigger) "phone_battery_power_trigger" else "phone_battery_power_effective", logic,
        param(if (logic == AbilityLogicType.Trigger) "trigger_value" else "effective_value", "<", "$percent", AbilityParamConfig.Number))

    /** An enabled scene saved on the stand-in backend, which writes its SiddhiQL script, and kept as the app keeps it. */
    private fun saveScene(
        name: String, trigger: String, trueActs: List<String>, conditions: List<String> = emptyList(),
        falseActs: List<String> = emptyList(), executeType: ExecuteAskType = ExecuteAskType.AUTO, otherDevice: String = "",
        cacheFile: String = ""
    ): SceneDetailInfo {
        // One script with one trigger group and one condition group holding both the trueActs and
        // the falseActs. id is empty and tempSceneId is set, so the server gives the id.
        // otherDevice is pasted right after the phone's device entry, so a non-empty value must
        // begin with a comma.
        val body = """{"tempSceneId":"tmp-$name","id":"","name":"$name","userSceneStatus":${UserSceneStatus.ENABLED.status},
            "deviceInfos":[{"deviceTypeId":1,"deviceId":"d1","deviceModel":"M1"}$otherDevice],
            "scripts":[{"executeType":${executeType.type},"scriptFlow":{"triggerMatchGroups":[{"abilities":[$trigger]}],
              "actPreMatchGroups":[{"abilities":[${conditions.joinToString(",")}],"trueActs":[${trueActs.joinToString(",")}],
                "falseActs":[${falseActs.joinToString(",")}]}]}}]}"""
        // Posts to the operScene path under the base URL set in the scene.server.url system
        // property.
        val request = Request.Builder().url(System.getProperty("scene.server.url") + "/api/open/scene/operScene")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // use closes the response once its data object has been read out.
        val data: JsonObject = OkHttpClient().newCall(request).execute().use {
            JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data")
        }
        // the app keeps what it sent with the ids and the scripts that the server wrote
        val sent = JsonParser.parseString(body).asJsonObject
        // The server's id replaces the empty one. Then each script the server wrote is merged, key
        // by key, into the sent script at the same index, and server keys overwrite sent ones.
        // This relies on the reply listing its scripts in the same order as the request.
        sent.add("id", data.get("id"))
        // scripts is the sent array itself, so the merge and the cache-file edit below change sent
        // in place before it is parsed.
        val scripts = sent.getAsJsonArray("scripts")
        data.getAsJsonArray("scripts").forEachIndexed { i, written ->
            written.asJsonObject.entrySet().forEach { (key, value) -> scripts[i].asJsonObject.add(key, value) }
        }
        // The sink definition goes right after the first line break of the written script. The
        // added query copies each ActionStream event's innerCache with the note 'ran' into
        // CacheStream, and that note is what the cache test reads back.
        if (cacheFile.isNotEmpty()) { // an xj-cacheFile sink of each run beside the written script's actions
            val siddhi = scripts[0].asJsonObject["siddhi"].asString.replaceFirst("\n", "\n@sink(type='xj-cacheFile', file.uri='$cacheFile', " +
                "@map(type='xj-json'))\ndefine stream CacheStream (innerCache object, note string);\n")
            scripts[0].asJsonObject.addProperty("siddhi", "$siddhi\nfrom ActionStream select innerCache, 'ran' as note insert into CacheStream;\n")
        }
        // The merged JSON becomes the scene that is kept and returned.
        val scene = GsonCache.json.fromJson(sent, SceneDetailInfo::class.java)
        // Stored under LOGIN or LOGOUT according to the sign-in at this moment. This is why the
        // car test waits for the sign-in before saving.
        val type = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
        runBlocking { SceneDataManager.addScene(type, scene) }
        return scene
    }

    /** The engine starts as the app starts it once the user has agreed to the privacy policy. */
    private fun startApp() {
        // Two waits follow: the device list fills once the ability catalogue is loaded, and the
        // shadow application records every broadcast sent, including the one that ends the load of
        // the scene data.
        EventBus.getDefault().post(FirstInitAutuorisationEvent().apply { isAuthorisation = true })
        waitFor("the ability catalogue") { AbilityManager.getDeviceList().isNotEmpty() }
        waitFor("the user's scenes") {
            shadowOf(BaseApplication.app).broadcastIntents.any { it.action == AiKeyHelper.ACTION_LOAD_SCENE_DATA_COMPLETE }
        }
    }

    /** Waits until the scene's script runs: the engine's trigger ability has the script's subscription. */
    private fun waitUntilRunning(scene: SceneDetailInfo, trigger: String) {
        // The ability is looked up again on each poll because the pool may not hold it yet. The ==
        // true turns a missing ability or callback list into false.
        waitFor("${scene.name}'s script") {
            (AbilityCachePool.getInstance().getAbility(trigger) as PerceptionTriggerAbility?)
                ?.callbackList?.any { it.scriptInfo.sceneId == scene.id } == true
        }
    }

    /**
     * A sticky broadcast carries only EXTRA_LEVEL. The tests send 50 and then a lower level, so
     * each trigger sees a level at or above the threshold before the drop.
     */
    private fun battery(level: Int) =
        context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level))

    /**
     * All stored records are read on each call and narrowed to this scene by its id.
     */
    private fun records(scene: SceneDetailInfo) = runBlocking { SceneRecordRepo.getSceneRecords() }.filter { it.sceneId == scene.id }

    /**
     * The account has the app's account type and no password or extras;
     * AccountManagerImpl.isLoginIn reports it once the app has taken it up.
     */
    private fun signIn(name: String) {
        AccountManager.get(context).addAccountExplicitly(Account(name, MzAccountUtil.ACCOUNT_TYPE), null, null)
    }

    /** Stops the scene engine (its scripts stop, their abilities are destroyed) and empties its ability pool. */
    private fun stopEngine() {
        (setField(SceneEngineManager, "mSceneEngineApp", null) as SceneEngineApplication?)?.shutdown()
        // The engine is first taken out of SceneEngineManager and then shut down, so nothing can
        // reach it afterwards. Clearing the pool's action map also drops abilities the engine had
        // already created.
        val pool = AbilityCachePool.getInstance()
        (pool.javaClass.getDeclaredField("mActionAbilityMap").apply { isAccessible = true }.get(pool) as MutableMap<*, *>).clear()
    }

    /**
     * What the end of the process takes with it: the scene engine and the pool of abilities that
     * listen on this test's application, the account's state and the scenes in memory. The next
     * test finds an engine and the known abilities, not yet started, as a running app has them.
     */
    @After
    fun endProcess() {
        // Stopping comes first, so no running script sees the sign-out or the scenes vanish.
        stopEngine()
        // Signing out happens before the scenes are dropped.
        signedOut()
        // Every cached scene of every data type is deleted by id. This assumes getScenes gives a
        // list, not null, for each type.
        runBlocking {
            // Each SceneDataType is visited, so scenes kept for both signed-in and signed-out
            // users are removed.
            SceneDataType.values().forEach { type ->
                SceneDataManager.deleteScenesInCache(type, SceneDataManager.getScenes(type)!!.map { it.id })
            }
        }
        // A new engine comes up and the pool is refilled with every ability AbilityManager knows.
        // They are registered but not started, as the next test expects.
        SceneEngineManager.create()
        // The abilities are copied into a new ArrayList, which is what synchronizeAbility
        // receives.
        AbilityCachePool.getInstance().synchronizeAbility(ArrayList<IAbility>(AbilityManager.getAllAbilities()))
    }

    /** The account's state kept in the process (memory and the stored token). */
    private fun signedOut() = ScreenTestSupport.signedOutProcess()

    /**
     * Any exception thrown while stopping is dropped, so the rest of this setup always runs.
     */
    @Before
    fun asANewProcess() {
        // an engine that an earlier test left running listens on that test's application
        runCatching { stopEngine() }
        // the rest that a new process would not have: the abilities, the phone's device model
        AbilityManager.mDeviceAbilitiesList.clear()
        AbilityManager.mDeviceModelList.clear()
        // The phone's device model is looked up again on next use.
        setField(PhoneDeviceManager, "mDeviceModel", null)
        // the scene database of this test's data folder
        setField(SceneDatabase::class.java, "instance", null)
        // Sign-out comes before startApp, so a test that needs an account signs in afterwards.
        signedOut()
        // the phone is on Wi-Fi
        shadowOf(BaseApplication.app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // The capabilities are set on the connectivity shadow's current active network, the one
        // the app will query.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    /**
     * The scene is saved before startApp, so it can only start from storage when the engine comes
     * up.
     */
    @Test
    fun startLoadsTheCatalogueAndStartsTheStoredScenes() {
        val scene = saveScene("Stored", batteryBelow(20), listOf(notify("charge")))

        startApp()

        val battery = AbilityManager.getAbilityNullable(AbilityLogicType.Trigger.type, "phone_battery_power_trigger")!!
        // The battery trigger from the loaded catalogue has exactly one parameter, and it is a
        // number.
        assertEquals(AbilityParamConfig.Number.paramType, battery.abilityInfo.params!!.single().paramType)
        waitUntilRunning(scene, "phone_battery_power_trigger")
    }

    @Test
    fun catalogueFallsBackToItsCacheWhenTheServerFails() {
        startApp()
        val devices = AbilityManager.getAllSceneDeviceList()
        AbilityManager.mDeviceAbilitiesList.clear()
        val repository = SceneDataManager.mSceneAbilityRepository
        val api = setField(repository, "mSceneReqApi", HttpManager.create(SceneReqApi::class.java, "http://127.0.0.1:1/"))
        try {
            assertTrue(runBlocking { SceneDataManager.syncSceneAbilityFromCloud(devices, null) })
        } finally {
            // The repository outlives endProcess, so its real API is put back even when the
            // assertion fails.
            setField(repository, "mSceneReqApi", api)
        }
        val delay = AbilityManager.getAbilityNullable(AbilityLogicType.Action.type, "phone_delay_execute_action")!!
        assertEquals("秒", (delay.abilityInfo.params!!.single().abilityParam.conf as
                com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.NumberConfParam).unit)
    }

    @Test
    fun triggerAsksTheConditionRunsTheActionsAndRecordsTheRun() {
        startApp()
        // The capacity is set to 10, below the condition's 50. So the condition holds, trueActs
        // run, and only "plug in" is expected, never "fine".
        shadowOf(context.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 10)
        val scene = saveScene("Low", batteryBelow(20), listOf(notify("plug in")),
            conditions = listOf(batteryBelow(50, AbilityLogicType.Effective)), falseActs = listOf(notify("fine")))
        waitUntilRunning(scene, "phone_battery_power_trigger")

        battery(50)
        battery(15)

        waitFor("the scene's notification") { texts().isNotEmpty() }
        assertEquals(listOf("plug in"), texts())
        waitFor("the run's record") { records(scene).isNotEmpty() }
        val record = records(scene).single()
        assertEquals("Low", record.name)
        // executeType was left at AUTO, so the record's status is the automatic one.
        assertEquals(ActionResultType.AUTO_EXECUTION.code, record.status)
    }

    @Test
    fun cacheFileSinkWritesIntoItsFolderInTheScriptFolder() {
        startApp()
        val scene = saveScene("Cache", manual, listOf(notify("cached")), cacheFile = "cache-1/run.json")
        waitUntilRunning(scene, "phone_manual_trigger")

        EventBus.getDefault().post(ManualClickEvent(scene.id))

        // read back through the app's file component, as the xj-cacheFile source reads it
        waitFor("the cache file") { runCatching { FileImpl().readText("cache-1/run.json", null) }.isSuccess }
        // The note is the literal that saveScene's added query writes into the file.
        assertEquals("ran", JsonParser.parseString(FileImpl().readText("cache-1/run.json", null)).asJsonObject["note"].asString)
    }

    @Test
    fun stoppingACarSceneNeverSubscribedHereLeavesThePhonesTriggerRunning() {
        startApp()
        val scene = saveScene("Click", manual, listOf(notify("clicked")))
        waitUntilRunning(scene, "phone_manual_trigger")

        // a scene that runs on the car with this phone's manual trigger, stopped before it was subscribed here
        val carScript = ScriptDetailInfo(id = "car-script", exeDevType = DeviceType.CAR.deviceTypeId, logicPack = LogicPack(
            triggerPacks = arrayListOf(TriggerPack(ability = AbilityPackInfo(flowId = "f1", abilitySign = "phone_manual_trigger")))))
        // The scene id and the device list (only a type 1 device) describe the car scene to the
        // shutdown.
        SceneEngineManager.shutdownSiddhiApp("car-scene", arrayListOf(SceneDevice().apply { deviceTypeId = 1 }), carScript)

        EventBus.getDefault().post(ManualClickEvent(scene.id))
        waitFor("the scene's notification") { texts().isNotEmpty() }
        assertEquals(listOf("clicked"), texts())
    }

    @Test
    fun delayedActionRunsWhenItsAlarmFires() {
        startApp()
        // A 60 second delay placed before the notification in the same trueActs list.
        val delay = ability("phone_delay_execute_action", AbilityLogicType.Action, param("action_value", "=", "60", AbilityParamConfig.Number))
        val scene = saveScene("Later", manual, listOf(delay, notify("later")))
        waitUntilRunning(scene, "phone_manual_trigger")

        // The click time is read before posting, so a slow wait cannot push the bound later.
        val clicked = System.currentTimeMillis() // (not the time after the wait, which load may stretch)
        EventBus.getDefault().post(ManualClickEvent(scene.id))

        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        waitFor("the delay's alarm") { alarms.scheduledAlarms.isNotEmpty() }
        val alarm = alarms.scheduledAlarms.single()
        // 60 seconds minus a 5 second margin: the alarm must fall no earlier than 55 000 ms after
        // the click.
        assertTrue(alarm.triggerAtTime >= clicked + 55_000)
        assertTrue(notifications.isEmpty())
        // Sending the alarm's PendingIntent stands in for the alarm going off; only then may the
        // notification appear.
        alarm.operation!!.send()
        waitFor("the delayed notification") { texts().isNotEmpty() }
        assertEquals(listOf("later"), texts())
    }

    @Test
    fun askingSceneRunsFromItsRunButtonAndNotFromCancel() {
        startApp()
        val scene = saveScene("Ask", batteryBelow(20), listOf(notify("charge")), executeType = ExecuteAskType.RUN_AFTER_ASK)
        waitUntilRunning(scene, "phone_battery_power_trigger")
        // Title text that identifies the asking notification.
        val title = context.getString(R.string.scene_is_about_to_run, "Ask")
        fun ask(): Notification {
            battery(50)
            battery(10)
            waitFor("the ask notification") { notifications.any { it.extras.getCharSequence(Notification.EXTRA_TITLE) == title } }
            return notifications.single()
        }
        // The service is started with the intent saved in the button's PendingIntent, as a tap
        // would deliver it, with flags 0 and start id 1.
        fun click(button: Notification.Action) = Robolectric.buildService(SceneEngineService::class.java,
            shadowOf(button.actionIntent).savedIntent).create().startCommand(0, 1)

        val first = ask()
        // The two buttons come in a fixed order, Cancel then Run, so index 0 cancels and index 1
        // runs.
        assertEquals(listOf(R.string.scene_engine_cancel, R.string.scene_engine_run).map { context.getString(it) },
            first.actions.map { it.title.toString() })
        waitFor("the waiting run's record") { records(scene).isNotEmpty() }
        // While it waits, the run is recorded as to be confirmed.
        assertEquals(ActionResultType.TO_BE_CONFIRMED.code, records(scene).single().status)
        click(first.actions[0])
        // Cancel turns that record into a failure and removes the notification.
        waitFor("the cancelled run's record") { records(scene).single().status == ActionResultType.FAILURE.code }
        assertTrue(notifications.isEmpty())

        val second = ask()
        // The second ask adds a second record.
        waitFor("the second waiting record") { records(scene).size == 2 }
        click(second.actions[1])
        waitFor("the scene's action") { texts().contains("charge") }
        waitFor("the run's record") { records(scene).any { it.status == ActionResultType.MANUAL_EXECUTION.code } }
        // Running it updates the waiting record and adds none.
        assertEquals(2, records(scene).size)
    }

    @Test
    fun tappingTheAskingNotificationOpensTheAppAndEndsTheWaitingRunUnrun() {
        startApp()
        val scene = saveScene("Tap", batteryBelow(20), listOf(notify("charge")), executeType = ExecuteAskType.RUN_AFTER_ASK)
        waitUntilRunning(scene, "phone_battery_power_trigger")
        battery(50)
        battery(10)
        waitFor("the waiting run's record") { notifications.isNotEmpty() && records(scene).isNotEmpty() }
        // The activity is opened from the notification's content intent with isFirstIn off. The
        // waiting run must then end as a failure with its notification gone.
        AssistantSpUtils.saveSpBoolean("isFirstIn", false)
        Robolectric.buildActivity(AssistantActivity::class.java, shadowOf(notifications.single().contentIntent).savedIntent).setup()
        AssistantSpUtils.saveSpBoolean("isFirstIn", true) // the preferences outlive the test
        waitFor("the unrun run's record") { records(scene).single().status == ActionResultType.FAILURE.code }
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun actionOrderedByTheCarRunsHereAndIsAnswered() {
        // Signing in before startApp means the account is present when the engine starts.
        signIn("driver")
        startApp()
        waitFor("the sign-in") { AccountManagerImpl.isLoginIn() }
        val carId = "car-${System.nanoTime()}" // the stand-in server lives as long as the process
        // Starts with a comma, as saveScene's otherDevice needs. crossDevId is the same as
        // deviceId, which is also the inbox the reply is read from.
        val car = """,{"deviceTypeId":2,"deviceId":"$carId","crossDevId":"$carId","channelCode":"0","deviceModel":"C1"}"""
        val scene = saveScene("Remote", manual, listOf(notify("from car")), otherDevice = car)
        // The script as the server wrote it; its first action's flowId is the one the order asks
        // to run.
        val script = scene.scripts!![0]

        // the order as the push service hands it on
        MyPushMsgReceiver().onMessage(context, """{"createrInfo":{"deviceTypeId":2,"deviceId":"$carId","channelCode":"0",
            "deviceModel":"C1","userName":"u"},"order":{"orderType":${RemoteOrderType.ACT_ORDER.type},"orderId":"o1",
            "sessionId":"s1","sceneId":"${scene.id}","scriptId":"${script.id}",
            "actFlowIds":["${script.logicPack!!.actPacks!![0].flowId}"]}}""", null)

        waitFor("the ordered notification") { texts().isNotEmpty() }
        assertEquals(listOf("from car"), texts())
        // The backend of the scene server for this run keeps, per device id, the messages sent to
        // that device.
        val backend = SceneServer.forRun().backend
        waitFor("the answer to the car") { backend.inbox(carId).isNotEmpty() }
        // The reply's packedMsg carries the order id back, with one result per ordered action.
        val answer = backend.inbox(carId)[0].getAsJsonObject("packedMsg")
        assertEquals("o1", answer.get("orderId").asString)
        assertTrue(answer.getAsJsonArray("actRetMsgs")[0].asJsonObject.get("execSuc").asBoolean)
    }
}
