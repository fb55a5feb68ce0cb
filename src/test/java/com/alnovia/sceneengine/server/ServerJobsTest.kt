/*
 * Runs server jobs end to end through the app's repositories and managers against
 * SceneServer.forRun(). The jobs are scene creation, share codes, syncing the signed-in scene
 * list, listing an account's cars, a remote order to a car with its pushed answer, the AI scene
 * name, and a scene built on the create page that then runs. Before each test the scene database
 * singleton is replaced and closed, the process is signed out and every cached scene list is
 * emptied, since all of these outlive a single test. After each test ScreenTestSupport.restore
 * runs. Several tests call suspend functions inside runBlocking, and waitFor polls where work
 * finishes on other threads.
 */
package com.alnovia.sceneengine.server

import android.app.Notification
import android.app.NotificationManager
import com.alnovia.sceneengine.assistant.model.CreateSceneState
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.event.FirstInitAutuorisationEvent
import com.alnovia.sceneengine.engine.script.event.ManualClickEvent
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import org.greenrobot.eventbus.EventBus
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.firstValue
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.assistant.ui.next
import org.junit.After
import com.alnovia.sceneengine.abilityimpl.device.ElsaZaDeviceManager
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.engine.script.model.req.DeviceTypeToken
import com.alnovia.sceneengine.engine.script.model.req.GetUserDeviceListReq
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import android.provider.Settings
import com.alnovia.sceneengine.abilityimpl.device.phone.PhoneDeviceManager
import com.alnovia.sceneengine.common.DeviceIdManager
import com.alnovia.sceneengine.assistant.data.source.push.MyPushMsgReceiver
import com.alnovia.sceneengine.assistant.viewmodel.SceneCreateViewModel
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.SharedSceneType
import com.alnovia.sceneengine.engine.ability.remote.RemoteOperationManager
import com.alnovia.sceneengine.engine.ability.remote.RemoteReceiver
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteEventMsg
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderInfo
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.db.SceneDatabase
import com.alnovia.sceneengine.engine.script.event.SceneOperateInfo
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneData
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneReq
import com.alnovia.sceneengine.engine.script.model.req.SyncParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.repository.CreateSceneRepository
import com.alnovia.sceneengine.engine.script.repository.SceneDataRepository
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The server jobs that the scene screens start, through the app's own managers and repositories
 * (Retrofit over HttpManager, pointed at the stand-in): share codes, the sync of My scenes with the
 * account, an order to another device and its answer, and the AI scene name.
 */
@RunWith(RobolectricTestRunner::class)
class ServerJobsTest {

    /**
     * A getter, so it is read on each access and follows the application of the current test
     * rather than keeping the first one.
     */
    private val context get() = BaseApplication.appContext

    @Before
    fun signedOutWithAnEmptyStore() = runBlocking {
        // the database, the account state and the scenes in memory live as long as the process
        (ScreenTestSupport.setStatic(SceneDatabase::class.java, "instance", null) as SceneDatabase?)?.close()
        ScreenTestSupport.signedOutProcess()
        // Cached scenes are deleted by id for every SceneDataType, so each test starts with empty
        // lists. The !! fails if a type has no list.
        SceneDataType.values().forEach { type ->
            SceneDataManager.deleteScenesInCache(type, SceneDataManager.getScenes(type)!!.map { it.id })
        }
    }

    private fun signIn(name: String) = ScreenTestSupport.signIn(name)

    /**
     * Creates one scene through the signed-in API and returns its server id. The cast fails unless
     * the result is Success, and single fails unless exactly one scene comes back. The description
     * is the name plus "!", e.g. walk gives walk!, which the share test checks.
     */
    private suspend fun create(name: String): String =
        (CreateSceneRepository().createScene(CreateSceneReq(arrayListOf(CreateSceneData(name = name, description = "$name!"))))
            as HttpResult.Success).data!!.single().id

    @Test
    fun aSharedSceneIsImportedByItsCodeAsADraft() = runBlocking {
        signIn("ann")
        val id = create("walk")
        // Sharing a CUSTOM scene returns its name and a non-empty share code; !! fails on a null
        // result.
        val shared = SceneDataManager.shareScenes(SharedSceneType.CUSTOM, id)!!
        assertEquals("walk", shared.name)
        assertTrue(shared.shareCode.isNotEmpty())

        // what the edit screen opens when a share code is pasted (RecommendSceneEditViewModel.initWithShareCode)
        val draft = SceneDataManager.getShareSceneDetailByCode(shared.shareCode)!!.convert()
        assertEquals("walk", draft.name)
        assertEquals("walk!", draft.description)
        // The draft keeps the shared scene's name and description but carries an empty id, not the
        // shared scene's id.
        assertEquals("", draft.id)
        // Refusals come back as null: here an unknown code, and on the next line the user's own
        // scene shared under the SYSTEM type.
        assertNull("a code that nobody shared", SceneDataManager.getShareSceneDetailByCode("1"))
        assertNull("a recommended scene is not the user's", SceneDataManager.shareScenes(SharedSceneType.SYSTEM, id))
    }

    @Test
    fun mySceneSyncTakesNewAndEditedScenesAndDropsDeletedOnes() = runBlocking {
        signIn("eve")
        val home = create("home")
        // The local LOGIN list starts with home and with "gone", a scene the server never held,
        // both at version 1.
        SceneDataManager.addScene(SceneDataType.LOGIN, SceneDetailInfo(id = home, name = "home", sceneVer = 1))
        SceneDataManager.addScene(SceneDataType.LOGIN, SceneDetailInfo(id = "gone", name = "deleted elsewhere", sceneVer = 1))
        // the user's other phone adds one and edits one
        val office = create("office")
        // Only the server copy of home is renamed; the local copy keeps the old name until the
        // sync below.
        SceneDataRepository().updateScene(listOf(SceneDetailInfo(id = home, name = "home at 7", sceneVer = 1)))

        // what a saved scene's SceneOperateEvent (ADD) runs through MySceneRepository.addScenes
        SceneDataManager.addScenes(SceneDataType.LOGIN, SceneOperateInfo().apply {
            // The sync is started for home alone, yet the resulting list mirrors the server:
            // office is added, home is renamed and gone is dropped.
            syncParams = arrayListOf(SyncParam(home, 1, 3))
        })
        val scenes = SceneDataManager.getScenes(SceneDataType.LOGIN)!!
        // office comes before home in the synced list. gone is absent because the server has no
        // scene with that id.
        assertEquals(listOf(office, home), scenes.map { it.id })
        assertEquals(listOf("office", "home at 7"), scenes.map { it.name })
        // The server edit moved home from version 1 to version 2, and the synced copy carries the
        // new version.
        assertEquals(2, scenes[1].sceneVer)
    }

    @Test
    fun signedOutTheSavedSceneIsFetchedByItsId() = runBlocking {
        // No signIn happens here, so the signed-out create path is used, and the scene is then
        // fetched into the LOGOUT store by its id.
        val made = CreateSceneRepository().createSceneInLogout(CreateSceneData(name = "walk"))
        val id = (made as HttpResult.Success).data!![0].id
        SceneDataManager.addScenes(SceneDataType.LOGOUT, SceneOperateInfo().apply { syncParams = arrayListOf(SyncParam(id, 1, 3)) })
        assertEquals("walk", SceneDataManager.getScene(SceneDataType.LOGOUT, id)!!.name)
    }

    @Test
    fun theAccountsCarsAreListedFromItsScenes() = runBlocking {
        signIn("fay")
        val car = SceneDevice().apply {
            // The car is described by DeviceType.CAR's type id, channel 0 and crossDevId car-5,
            // and is attached to a scene created on the server.
            deviceTypeId = DeviceType.CAR.deviceTypeId; channelCode = "0"; deviceModel = "C1"; deviceId = "car-5"; crossDevId = "car-5"
        }
        CreateSceneRepository().createScene(CreateSceneReq(arrayListOf(CreateSceneData(name = "cool", deviceInfos = arrayListOf(car)))))
        // what the car manager asks for the account's cars (ElsaZaDeviceManager.loadDeviceList)
        val ask = GetUserDeviceListReq().apply {
            // The request names the car type, channel 0 and the cached account token; !! fails if
            // signIn left no token.
            deviceTypeTokens = arrayListOf(DeviceTypeToken(DeviceType.CAR.deviceTypeId, "0", AccountManagerImpl.getTokenFromCache()!!))
        }
        val (isError, list) = ElsaZaDeviceManager.getUserDeviceList(ask)
        assertTrue(!isError)
        // One entry is expected for the one type requested, and it lists only car-5.
        assertEquals(listOf("car-5"), list!!.single().devices!!.map { it.crossDevId })
    }

    @Test
    fun anOrderReachesTheCarAndItsAnswerTheSender() {
        signIn("dan")
        RemoteOperationManager.init()
        val car = AbilityScriptInfo().apply {
            sceneId = "s-1"; scriptId = "p-1"; sessionId = "run-1"; flowId = "f-1"
            deviceTypeId = 2; channelCode = "0"; crossDevId = "car-9"
        }
        val order = RemoteOrderInfo().apply {
            // orderType 2 with a single flow f-1. The order reuses the scene and script ids of the
            // car's script info.
            orderType = 2; orderId = "o-1"; sceneId = car.sceneId; scriptId = car.scriptId; actFlowIds = listOf("f-1")
        }
        val answers = LinkedBlockingQueue<RemoteEventMsg>()
        // Answers that arrive by push reach this listener and are queued for the test thread.
        RemoteOperationManager.sendRemoteOrder(car, order, object : RemoteReceiver.OnRemotePushListener {
            override fun onRemoteEventFromPush(remoteEventMsg: RemoteEventMsg) { answers.add(remoteEventMsg) }
        })

        val backend = SceneServer.forRun().backend
        // The order is sent asynchronously, so the test waits for car-9's inbox on the server to
        // fill.
        waitFor("the order") { backend.inbox("car-9").isNotEmpty() }
        val sent = backend.inbox("car-9").single()
        assertEquals("o-1", sent.getAsJsonObject("order").get("orderId").asString)
        assertEquals("dan", sent.getAsJsonObject("createrInfo").get("userName").asString)
        // Next to the order, the sent message carries the signed-in user's name and a thirdToken.
        assertNotNull(sent.getAsJsonObject("createrInfo").get("thirdToken"))

        // the car's answer, as the push service hands it on
        MyPushMsgReceiver().onMessage(context, """{"code":0,"packedMsg":{"orderId":"o-1","packMsgType":2,
            "actRetMsgs":[{"execSuc":true,"flowId":"f-1"}]}}""", null)
        val answer = answers.next()!!
        assertTrue(answer.packedMsg!!.actRetMsgs!![0].execSuc)
        // Waiting 200 ms for a second item checks that this one push produced exactly one
        // callback.
        assertNull("one answer per order", answers.poll(200, TimeUnit.MILLISECONDS))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun theAiSceneNameIsMadeFromTheChosenAbilities() {
        val viewModel = SceneCreateViewModel()
        val trigger = AbilityData().apply { abilitySign = "phone_manual_trigger"; showText = "手动点击" }
        val action = AbilityData().apply { abilitySign = "phone_screen_off_action"; showText = "关闭屏幕" }
        // A manual-click trigger and a screen-off action, each looked up in AbilityManager by its
        // sign and added at index 0.
        viewModel.addTrigger(0, AbilityManager.getAbility(AbilityLogicType.Trigger.type, trigger.abilitySign), trigger, null)
        viewModel.addActionGroup(0, AbilityManager.getAbility(AbilityLogicType.Action.type, action.abilitySign), action, null)

        // off the main thread, as the create page asks; the name field is set on the main thread
        val name = CoroutineScope(Dispatchers.IO).async { viewModel.getLlmSceneName() }
        // waitFor polls isCompleted because getCompleted throws until the Deferred has finished.
        waitFor("the name") { name.isCompleted }
        // The expected name is the trigger's showText, then 时, then the action's showText.
        assertEquals("手动点击时关闭屏幕", name.getCompleted())
        assertEquals("the name field takes it", "手动点击时关闭屏幕", viewModel.getAutoSceneName())
    }



    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun aSceneMadeOnTheCreatePageRunsWithTheScriptThatTheServerWrote() {
        // the app after the privacy consent, on a phone with its id: the ability catalogue is pulled from the server
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "phone-1")
        AssistantSpUtils.saveSpBoolean("isFirstIn", false)
        // Posting the consent event with isAuthorisation true starts the catalogue download that
        // waitFor then polls for; isFirstIn is set to false first.
        EventBus.getDefault().post(FirstInitAutuorisationEvent().apply { isAuthorisation = true })
        waitFor("the ability catalogue") {
            // The wait ends only when devices are known and the catalogue holds the notification
            // action this test uses.
            AbilityManager.getDeviceList().isNotEmpty() && AbilityManager.getAllAbilities().any { it.abilitySign == "phone_notification_action" }
        }
        // the phone's record lives as long as the process: one made before the id was there takes it as a new id
        if (AbilityManager.getCurrentDevice().crossDevId.isEmpty()) PhoneDeviceManager.reinit(DeviceIdManager.getDeviceId(context))
        val app = BaseApplication.app
        ScreenTestSupport.online()

        val viewModel = SceneCreateViewModel()
        viewModel.updateSceneName("带伞", false)
        val notify = AbilityData().apply {
            abilitySign = "phone_notification_action"; abilityLogicType = AbilityLogicType.Action.type; showText = "通知"
            // A single string parameter under ACTION_VALUE whose JSON value is the notification
            // text. The same text is matched in the posted notification below.
            params = arrayListOf(AbilityValueParams().apply {
                key = ActionAbility.ACTION_VALUE; oper = "="; valueInfo = "{\"value\":\"take the umbrella\"}"
                paramType = AbilityParamConfig.StringType.paramType
            })
        }
        viewModel.addActionGroup(0, AbilityManager.getAbility(AbilityLogicType.Action.type, notify.abilitySign), notify,
            AbilityManager.getCurrentDevice())
        // firstValue runs createScene and yields the first result that getCreateSceneResult
        // reports.
        val result = firstValue(viewModel.getCreateSceneResult()) { viewModel.createScene(app) }
        assertEquals(CreateSceneState.CREATE_SCENE_SUCCESS, result.state)
        val scene = SceneDataManager.getScene(SceneDataType.LOGOUT, result.sceneId)!!
        // The scene read back from the LOGOUT store has a non-empty siddhi script in its first
        // script.
        assertTrue(scene.scripts!![0].siddhi!!.isNotEmpty())

        // the app starts the added scene (MainActivityRepository); its run button is pressed until the
        // started scene listens, since its trigger registers off the main thread
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        var polls = 0
        waitFor("the scene's notification") {
            // The click event is posted on the first poll and then on every 25th poll (0, 25, 50,
            // …), so a click sent before the trigger registered is followed by another.
            if (polls++ % 25 == 0) EventBus.getDefault().post(ManualClickEvent(scene.id))
            // A match is any posted notification whose EXTRA_TEXT equals the action's value text.
            notifications.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "take the umbrella" }
        }
    }
}
