/*
 * Keeps an in-memory cache of the user's scenes (mSceneList) and publishes it through mScenes, a
 * MediatorLiveData that re-reads or extends the cache whenever one of four MySceneRepository
 * LiveData sources (load, add, update, delete) emits. UI actions such as refresh, delScenes and
 * checkPostSceneValues ask the repository or SceneDataManager for data, and the answers come back
 * through those sources rather than as return values. A separate selection list turns select and
 * unselect calls into share, delete and desktop-shortcut edit states, and the single selected
 * scene becomes the share target. App install and uninstall checks rewrite the check results of
 * scenes that use an app action, and EventBus login and OAID events clear or sync the cache. The
 * EventBus registration in init is undone, together with the sources, in onCleared.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.SyncOAIDUtils
import com.alnovia.sceneengine.assistant.data.repositories.MySceneRepository
import com.alnovia.sceneengine.assistant.model.SceneListEditStateChange
import com.alnovia.sceneengine.assistant.model.SceneState
import com.alnovia.sceneengine.assistant.model.SceneStateChange
import com.alnovia.sceneengine.assistant.model.UnPeekLiveData
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.OAIDChangedEvent
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.account.LoginStatusEvent
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilitySign
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.SharedSceneType
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.AbilityValueParamCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.AvaiFinalCheckResult
import com.alnovia.sceneengine.engine.script.ISceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.event.SceneOperate
import com.alnovia.sceneengine.engine.script.event.SceneOperateEvent
import com.alnovia.sceneengine.engine.script.event.SceneOperateInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.TimeValueParam
import com.alnovia.sceneengine.engine.script.model.req.SyncParam
import com.alnovia.sceneengine.engine.script.model.resp.ShareSceneResp
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.repository.SceneDataRepository
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers itself on the default EventBus as soon as it is constructed, so every instance must
 * reach onCleared to be unregistered.
 */
class MySceneViewModel : ViewModel(), IMySceneViewModel {

    /**
     * One-shot flag consumed by needRefresh: while it is true, the next call returns true and
     * resets it to false.
     */
    private var isDeleting = false
    /**
     * Share target: holds the selected scene only while exactly one scene is selected and is null
     * otherwise; shareScene does nothing while it is null.
     */
    private var mGoingToShareScene: SceneDetailInfo? = null
    /**
     * Every post passes mSceneList itself, so observers receive the same mutable list instance
     * that the cache keeps changing in place.
     */
    internal val mScenes = MediatorLiveData<List<SceneDetailInfo>>()

    /**
     * Receives the outcomes of checkAddSceneState and checkMaximumTimeTriggerAtMidnightLimit.
     */
    private val mSceneState = UnPeekLiveData<SceneStateChange>()
    /**
     * Several values are often set one after another in a single call, one each for the share,
     * delete and desktop-shortcut states.
     */
    internal val mSceneEditState = UnPeekLiveData<SceneListEditStateChange>()

    /**
     * selectScene appends without checking, so the same scene can be added twice, and
     * unselectScene then removes only one copy.
     */
    private val mSceneSelectedList = ArrayList<SceneDetailInfo>()
    /**
     * Working cache that the repository observers clear and refill in place; needRefresh compares
     * incoming lists against it.
     */
    internal var mSceneList = arrayListOf<SceneDetailInfo>()
    /**
     * Built on first use; in this class it is only handed to SyncOAIDUtils.sync.
     */
    internal val mSceneScriptRepository: SceneDataRepository by lazy {
        SceneDataRepository()
    }

    internal val mEditSceneStateChangeLivedata = MutableLiveData<Any>()
    private val mSceneRunResultChangeData = MutableLiveData<Any>()
    private val mShareSceneClip = UnPeekLiveData<ShareSceneResp>()

    /**
     * Seen through the ISceneDataManager interface and used only by syncSceneOrder, while the rest
     * of the class calls SceneDataManager directly.
     */
    private val mSceneDataManager: ISceneDataManager by lazy {
        SceneDataManager
    }

    /**
     * A scope of its own on the IO dispatcher, not tied to viewModelScope and not cancelled in
     * onCleared, so an order sync started just before the ViewModel is cleared still runs; the
     * SupervisorJob keeps one failed launch from cancelling later ones.
     */
    private val applicationScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    companion object {
        const val TAG = "MySceneViewModel"
        /**
         * A midnight-trigger count at or above this value (10 or more scenes) posts the limit
         * state.
         */
        const val MAXIMUM_TIME_TRIGGER_AT_MIDNIGHT = 10
    }

    /**
     * EventBus registration comes before the sources are wired, so login and OAID events are
     * received from construction onward.
     */
    init {
        Log.i(TAG, "init")
        EventBus.getDefault().register(this)
        
        // Observe scenes load from repository
        mScenes.addSource(MySceneRepository.scenesLoadLivedata) { _ ->
            viewModelScope.launch {
                // The load source ignores its payload and re-reads the scenes for the current
                // login type, replacing the cache only when needRefresh reports a difference.
                val type = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
                val sceneList = SceneDataManager.getScenes(type)
                // The comparison must run against the old cache before it is cleared; clearing
                // first would make the size check always see an empty cache.
                if (needRefresh(sceneList)) {
                    mSceneList.clear()
                    sceneList?.let { mSceneList.addAll(it) }
                    postSceneList(mSceneList)
                }
            }
        }
        
        // Observe scenes addition from repository
        mScenes.addSource(MySceneRepository.scenesAddLivedata) { newScenes ->
            newScenes?.forEach { scene ->
                logD(TAG, "scene add name ${scene.name} id ${scene.id}")
            }
            // New scenes are appended to the current cache without a duplicate check, and a null
            // or empty payload changes nothing.
            viewModelScope.launch {
                if (!newScenes.isNullOrEmpty()) {
                    mSceneList.addAll(newScenes)
                    postSceneList(mSceneList)
                }
            }
        }
        
        // Observe scenes update from repository
        mScenes.addSource(MySceneRepository.scenesUpdateLivedata) { updatedScenes ->
            Log.d(TAG, "scenes update received: ${updatedScenes?.size} scenes")
            // Apart from the log line, the payload is ignored: the full list is read again and
            // always replaces the cache, without asking needRefresh.
            viewModelScope.launch {
                val type = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
                val sceneList = SceneDataManager.getScenes(type)
                mSceneList.clear()
                sceneList?.let { mSceneList.addAll(it) }
                postSceneList(mSceneList)
            }
        }
        
        // Observe scenes deletion from repository
        mScenes.addSource(MySceneRepository.scenesDeleteLivedata) { deleteResult ->
            viewModelScope.launch {
                // Only a non-null delete result triggers the reload; the result's contents are not
                // inspected.
                if (deleteResult != null) {
                    val type = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
                    val sceneList = SceneDataManager.getScenes(type)
                    mSceneList.clear()
                    sceneList?.let { mSceneList.addAll(it) }
                    postSceneList(mSceneList)
                }
            }
        }
    }

    /**
     * Looks up the first AbilityData whose sign matches the given ability, parses its "app_pkg"
     * parameter values and returns true if any parsed entry names pkg. A null or empty list, no
     * matching sign, or a null parse result all return false. Only the first matching entry is
     * inspected, so a later entry with the same sign and a different package is never read.
     */
    private fun hasAppAbility(pkg: String, ugcAbility: BaseAbility, abilities: List<AbilityData>?): Boolean {
        val list = abilities ?: return false
        if (list.isEmpty()) return false
        val abilityData = list.firstOrNull { it.abilitySign == ugcAbility.abilitySign } ?: return false
        val params = AbilityParamParser.parserAppValueParam("app_pkg", abilityData.params, ugcAbility.abilityInfo)
        return params?.any { info ->
            info.pkg == pkg
        } ?: false
    }

    /**
     * Synchronized on the ViewModel instance. Returns true for the isDeleting flag, a null or
     * empty incoming list (so the cache gets cleared), an empty cache, a size change, or any scene
     * whose hasShowed is exactly false; a null hasShowed does not count. Example: a cache of 3 and
     * an incoming list of 3 that are all shown returns false, and the cache is kept. A cache of 0
     * and an incoming 2 returns true.
     */
    @Synchronized
    internal fun needRefresh(sceneList: List<SceneDetailInfo>?): Boolean {
        if (isDeleting) {
            isDeleting = false
            return true
        }
        
        if (sceneList.isNullOrEmpty()) {
            return true
        }
        
        // If no scenes in cache
        if (mSceneList.isEmpty() && sceneList.isNotEmpty()) {
            return true
        }
        if (mSceneList.isNotEmpty() && sceneList.isEmpty()) {
            return true
        }
        
        // If scene count changed
        if (sceneList.size != mSceneList.size) {
            return true
        }
        
        // If any scene needs showing
        return sceneList.firstOrNull { it.hasShowed == false } != null
    }

    /**
     * Posts through postValue, which delivers on the main thread later. Several posts made before
     * delivery collapse into the last one, which is harmless here because each post carries the
     * same list instance.
     */
    @Synchronized
    internal fun postSceneList(sceneList: ArrayList<SceneDetailInfo>) {
        viewModelScope.launch {
            mScenes.postValue(sceneList)
        }
    }

    /**
     * Re-enables disabled scenes whose only failed check was the now installed app package
     *
     * @param pkg Package name of the installed app
     */
    fun checkScenesForAppInstall(pkg: String) {
        // Without the custom app action ability, or when it is not supported, no scene can
        // reference it, so the method returns before scanning anything.
        val ability = AbilityManager.getAbilityNullable(
            AbilityLogicType.Action.type,
            "phone_taskrobot_customize_app_action"
        )
        if (ability == null || !ability.isSupport()) return
        // Collects the scenes that changed; it is used only to decide whether to repost and to log
        // the count.
        val sceneListChanged = ArrayList<SceneDetailInfo>()
        for (scene in mSceneList) {
            val scripts = scene.scripts ?: continue
            var changed = false
            for (script in scripts) {
                val groups = script.scriptFlow?.actPreMatchGroups ?: continue
                for (group in groups) {
                    // Only disabled scenes with a group whose abilities, true branch or false
                    // branch start the installed package are reconsidered; all other groups are
                    // skipped.
                    if (!(hasAppAbility(pkg, ability, group.abilities)
                                || hasAppAbility(pkg, ability, group.trueActs)
                                || hasAppAbility(pkg, ability, group.falseActs))
                        || scene.isEnabled
                    ) {
                        continue
                    }
                    // Treat the data check as passed when the app package is the only failed parameter
                    scene.mFinalCheckResult?.results?.firstOrNull { it.type == AvaiCheckType.DATA_CHECK }
                        ?.let { dataCheck ->
                            val paramResult = dataCheck.noPassData as? AbilityValueParamCheckResult
                            // Example: if the data check failed only on {app_pkg} for the app
                            // action, it is flipped to passed. If it failed on {app_pkg, another
                            // key}, it stays failed, and the pass check below then skips the
                            // group.
                            if (paramResult != null &&
                                paramResult.ability.abilitySign == "phone_taskrobot_customize_app_action"
                            ) {
                                if (paramResult.checkFailedParamKeys?.size == 1 &&
                                    paramResult.checkFailedParamKeys?.containsKey("app_pkg") == true
                                ) {
                                    dataCheck.result = true
                                }
                            }
                        }
                    // Every stored check must now pass before the scene is marked runnable; one
                    // failure leaves the final result as it was. A null results list skips this
                    // test.
                    val results = scene.mFinalCheckResult?.results
                    if (results != null) {
                        var allPassed = true
                        for (result in results) {
                            if (!result.result) {
                                allPassed = false
                            }
                        }
                        if (!allPassed) continue
                    }
                    // Has no effect when mFinalCheckResult is null, yet the scene is still counted
                    // as changed and the list is reposted.
                    scene.mFinalCheckResult?.finalResult = true
                    changed = true
                }
            }
            if (changed) {
                sceneListChanged.add(scene)
            }
        }
        // The whole cache is reposted rather than only the changed scenes, because observers
        // always receive the full list.
        if (sceneListChanged.isNotEmpty()) {
            postSceneList(mSceneList)
            CoroutineScope(Dispatchers.IO).launch {
                logD(TAG, "scenes for app install, changed scenes ${sceneListChanged.size}")
            }
        }
    }

    /**
     * Marks enabled scenes that use the uninstalled app as not runnable
     *
     * @param pkg Package name of the uninstalled app
     */
    fun checkScenesForAppUninstall(pkg: String) {
        // Same ability lookup and early return as the install check.
        val ability = AbilityManager.getAbilityNullable(
            AbilityLogicType.Action.type,
            "phone_taskrobot_customize_app_action"
        )
        if (ability == null || !ability.isSupport()) return
        var changed = false
        for (scene in mSceneList) {
            val scripts = scene.scripts ?: continue
            for (script in scripts) {
                val groups = script.scriptFlow?.actPreMatchGroups ?: continue
                for (group in groups) {
                    // Here the condition is reversed: only enabled scenes that reference the
                    // uninstalled package are affected.
                    if (!(hasAppAbility(pkg, ability, group.abilities)
                                || hasAppAbility(pkg, ability, group.trueActs)
                                || hasAppAbility(pkg, ability, group.falseActs))
                        || !scene.isEnabled
                    ) {
                        continue
                    }
                    // Replaces the whole check result with a fresh failed one, so earlier
                    // per-check results on that scene are dropped. A scene with several matching
                    // groups is simply overwritten again.
                    val result = AvaiFinalCheckResult()
                    result.finalResult = false
                    scene.setCheckResult(result)
                    changed = true
                }
            }
        }
        if (changed) {
            postSceneList(mSceneList)
        }
    }

    /**
     * Match shared scene from clipboard
     *
     */
    override fun matchShareSceneByClip() {
        // Reads the first clip item's text. If it starts with the localized share header, the
        // remainder is split on "|", and exactly four fields (share code, name, description,
        // author) are required. Example: header + "abc|Morning|Lights on|author" gives four fields
        // and is accepted. A description that itself contains "|" gives five fields, and the clip
        // is then ignored.
        val clipboardManager =
            BaseApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboardManager?.primaryClip?.getItemAt(0)?.text?.let {
            val head = BaseApplication.appContext.getString(R.string.share_scene_context_head)
            if (it.startsWith(head)) {
                val share = it.subSequence(
                    head.length,
                    it.length
                )
                val shareList = share.split("|")
                if (shareList.size == 4) {
                    val shareSceneResp = ShareSceneResp().apply {
                        shareCode = shareList[0]
                        name = shareList[1]
                        desc = shareList[2]
                        sceneAuthor = shareList[3]
                    }
                    // Clears the clipboard only after a successful parse, so the same shared text
                    // is not matched again on the next call.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""))
                    viewModelScope.launch {
                        mShareSceneClip.postValue(shareSceneResp)
                    }
                }
            }
        }
    }

    /**
     * Counts scenes, not triggers. Each scene with at least one qualifying time-point trigger adds
     * one, and the labelled continue moves on to the next scene at once. Example: nine scenes at
     * 23:30 and one at 05:00 give 10, so the limit state is posted. With nine such scenes nothing
     * is posted. Each time-point parameter is parsed from its JSON valueInfo on the calling
     * thread.
     */
    override fun checkMaximumTimeTriggerAtMidnightLimit() {
        var midnightTriggerCount = 0
        // Each scene is counted at most once
        outerLoop@ for (scene in mSceneList) {
            val scripts = scene.scripts?.takeIf { it.isNotEmpty() } ?: continue

            for (script in scripts) {
                val triggerGroups = script.scriptFlow?.triggerMatchGroups?.takeIf { it.isNotEmpty() } ?: continue

                for (triggers in triggerGroups) {
                    val abilities = triggers.abilities?.takeIf { it.isNotEmpty() } ?: continue

                    // A time trigger whose time point lies from 23:00 to 06:59, as
                    // SceneDataManager.getTimeTriggerCountAtMidnight counts them.
                    if (abilities.any { ability ->
                        ability.abilitySign == AbilitySign.TimeTrigger.type && ability.params?.any { param ->
                            param.paramType == AbilityParamConfig.TimePoint.paramType && GsonCache.json.fromJson(
                                param.valueInfo, TimeValueParam::class.java
                            ).pointTime.first.let { it >= 23 || it in 0..6 }
                        } == true
                    }) {
                        midnightTriggerCount++
                        continue@outerLoop
                    }
                }
            }
        }

        // Only the limit case posts; staying under the limit emits nothing at all.
        if (midnightTriggerCount >= MAXIMUM_TIME_TRIGGER_AT_MIDNIGHT) {
            mSceneState.postValue(
                SceneStateChange(
                    SceneState.MAXIMUM_TIME_TRIGGER_AT_MIDNIGHT_LIMIT,
                )
            )
        }
    }

    /**
     * Counts the stored scenes for the current login type on the IO dispatcher rather than using
     * the cache. A null result is treated as room to add. Example: a count equal to MAX_SCENE_SIZE
     * posts ADD_SCENE_LIMIT; one fewer posts CAN_ADD_FROM_SHARE or CAN_ADD, depending on
     * isFromShare.
     */
    override fun checkAddSceneState(isFromShare: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val scenes = SceneDataManager.getScenes(
                if (AccountManagerImpl.isLoginIn()) {
                    SceneDataType.LOGIN
                } else {
                    SceneDataType.LOGOUT
                }
            )
            if (scenes != null && scenes.size >= AssistantActivity.MAX_SCENE_SIZE) {
                mSceneState.postValue(
                    SceneStateChange(
                        SceneState.ADD_SCENE_LIMIT,
                    )
                )
            } else {
                if (isFromShare) {
                    mSceneState.postValue(
                        SceneStateChange(
                            SceneState.CAN_ADD_FROM_SHARE,
                        )
                    )
                } else {
                    mSceneState.postValue(
                        SceneStateChange(
                            SceneState.CAN_ADD,
                        )
                    )
                }
            }
        }
    }

    override fun checkAbilityReadyState() {
        MySceneRepository.checkAbilityReadyState()
    }

    /**
     * Does nothing when the cache already holds scenes. Otherwise it waits 2 seconds in a
     * standalone IO scope, giving the repository sources time to fill the cache, and checks again.
     * It then reads stored scenes directly, and only if none exist does it ask the repository for
     * a forced load, whose result arrives later through scenesLoadLivedata.
     */
    override fun checkPostSceneValues() {
        Log.d(TAG, "checkPostSceneValues")
        
        // Check if data is already loaded
        if (mSceneList.isNotEmpty()) {
            Log.d(TAG, "checkPostSceneValues has scene list")
            return
        }
        
        Log.d(TAG, "checkPostSceneValues: attempting to load scenes (network-first with database fallback)")
        
        // Use cached scenes if present, otherwise load from repository
        CoroutineScope(Dispatchers.IO).launch {
            delay(2000)
            if (mSceneList.isNotEmpty()) {
                Log.d(TAG, "checkPostSceneValues has scene list")
                return@launch
            }
            val type = if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
            val sceneList = SceneDataManager.getScenes(type)
            Log.d(TAG, "checkPostSceneValues，sceneList = ${sceneList?.size}, type = $type")
            if (!sceneList.isNullOrEmpty()) {
                Log.d(TAG, "checkPostSceneValues getScenes")
                // Switches to the main thread before mutating the cache, the same thread the
                // repository observers use to change it.
                withContext(Dispatchers.Main) {
                    mSceneList.clear()
                    mSceneList.addAll(sceneList)
                    postSceneList(mSceneList)
                }
            } else {
                Log.d(TAG, "checkPostSceneValues loadAllScenes")
                MySceneRepository.loadAllScenes(true)
            }
        }
    }

    /**
     * Posts the live selection list itself, not a copy, so the observer sees later changes to it.
     */
    override fun triggerDesktopShortcutState() {
        mSceneEditState.postValue(
            SceneListEditStateChange(
                if (mSceneSelectedList.isNotEmpty()) SceneState.DESKTOP_SHORTCUT_ENABLE else SceneState.DESKTOP_SHORTCUT_DISABLE,
                selectedSceneList = mSceneSelectedList
            )
        )
    }

    /**
     * Sets the share, delete and desktop-shortcut states in that order through direct assignment,
     * not postValue, so it is meant for the main thread. Example: selecting a second scene gives a
     * size of 2, so SHARE_DISABLE is set and the share target is cleared, followed by
     * DELETE_ENABLE and DESKTOP_SHORTCUT_ENABLE.
     */
    override fun selectScene(scene: SceneDetailInfo) {
        mSceneSelectedList.add(scene)
        if (mSceneSelectedList.size == 1) {
            mGoingToShareScene = mSceneSelectedList.first()
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.SHARE_ENABLE,
                selectedSceneList = mSceneSelectedList
            )
        } else {
            mGoingToShareScene = null
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.SHARE_DISABLE,
                selectedSceneList = mSceneSelectedList
            )
        }
        if (mSceneSelectedList.isEmpty()) {
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.DELETE_DISABLE,
                selectedSceneList = mSceneSelectedList
            )
        } else {
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.DELETE_ENABLE,
                selectedSceneList = mSceneSelectedList
            )
        }
        if (mSceneSelectedList.isNotEmpty()) {
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.DESKTOP_SHORTCUT_ENABLE,
                selectedSceneList = mSceneSelectedList
            )
        } else {
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.DESKTOP_SHORTCUT_DISABLE,
                selectedSceneList = mSceneSelectedList
            )
        }
    }

    /**
     * remove drops the first equal element only. Example: going from two selected scenes to one
     * sets SHARE_ENABLE and makes the remaining scene the share target.
     */
    override fun unselectScene(scene: SceneDetailInfo) {
        mSceneSelectedList.remove(scene)
        if (mSceneSelectedList.size == 1) {
            mGoingToShareScene = mSceneSelectedList.first()
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.SHARE_ENABLE,
                selectedSceneList = mSceneSelectedList
            )
        } else {
            mGoingToShareScene = null
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.SHARE_DISABLE,
                selectedSceneList = mSceneSelectedList
            )
        }
        if (mSceneSelectedList.isEmpty()) {
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.DELETE_DISABLE,
                selectedSceneList = mSceneSelectedList
            )
        } else {
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.DELETE_ENABLE,
                selectedSceneList = mSceneSelectedList
            )
        }
        if (mSceneSelectedList.isNotEmpty()) {
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.DESKTOP_SHORTCUT_ENABLE,
                selectedSceneList = mSceneSelectedList
            )
        } else {
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.DESKTOP_SHORTCUT_DISABLE,
                selectedSceneList = mSceneSelectedList
            )
        }
    }

    /**
     * Emits only the shortcut-disable state and leaves mGoingToShareScene as it was.
     */
    override fun cancelSelectScene() {
        mSceneSelectedList.clear()
        mSceneEditState.value = SceneListEditStateChange(
            SceneState.DESKTOP_SHORTCUT_DISABLE,
            selectedSceneList = emptyList()
        )
    }

    /**
     * Copies the whole cache into the selection and then derives the same three states. Example: a
     * cache with one scene gives SHARE_ENABLE, and that scene becomes the share target.
     */
    override fun allSelectScene() {
        mSceneSelectedList.clear()
        mSceneList.forEach{
            mSceneSelectedList.add(it)
        }
        if (mSceneSelectedList.size == 1) {
            mGoingToShareScene = mSceneSelectedList.first()
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.SHARE_ENABLE,
                selectedSceneList = mSceneSelectedList
            )
        } else {
            mGoingToShareScene = null
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.SHARE_DISABLE,
                selectedSceneList = mSceneSelectedList
            )
        }
        if (mSceneSelectedList.isEmpty()) {
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.DELETE_DISABLE,
                selectedSceneList = mSceneSelectedList
            )
        } else {
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.DELETE_ENABLE,
                selectedSceneList = mSceneSelectedList
            )
        }
        if (mSceneSelectedList.isNotEmpty()) {
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.DESKTOP_SHORTCUT_ENABLE,
                selectedSceneList = mSceneSelectedList
            )
        } else {
            mSceneEditState.value = SceneListEditStateChange(
                SceneState.DESKTOP_SHORTCUT_DISABLE,
                selectedSceneList = mSceneSelectedList
            )
        }
    }

    /**
     * Emits the three disable states with empty lists and, like cancelSelectScene, leaves
     * mGoingToShareScene untouched.
     */
    override fun allUnSelectScene() {
        mSceneSelectedList.clear()
        mSceneEditState.value = SceneListEditStateChange(
            SceneState.SHARE_DISABLE,
            selectedSceneList = emptyList()
        )
        mSceneEditState.value = SceneListEditStateChange(
            SceneState.DELETE_DISABLE,
            selectedSceneList = emptyList()
        )
        mSceneEditState.value = SceneListEditStateChange(
            SceneState.DESKTOP_SHORTCUT_DISABLE,
            selectedSceneList = emptyList()
        )
    }

    /**
     * Acts only when exactly one scene was selected. A logged-out user gets SHARE_NEED_LOGIN and
     * no share is started; otherwise the share runs on the IO dispatcher.
     */
    override fun shareScene(sceneType: SharedSceneType) {
        mGoingToShareScene?.let {
            if (!AccountManagerImpl.isLoginIn()) {
                mSceneEditState.postValue(
                    SceneListEditStateChange(
                        SceneState.SHARE_NEED_LOGIN,
                        emptyList()
                    )
                )
                return
            }
            viewModelScope.launch(Dispatchers.IO) {
                logD(TAG, "shareScene id ${it.id} type $sceneType")
                ShareScene(it, this@MySceneViewModel, sceneType).share()
            }
        }
    }

    /**
     * Runs in three stages: no selection posts DEL_FAILED, an unconfirmed call posts
     * DELETE_CONFIRM with the selection, and a confirmed call builds a DELETE event with one
     * SyncParam (id, version, status) per selected scene. The deletion result comes back through
     * scenesDeleteLivedata, which reloads the cache. The selection is not cleared here.
     */
    override fun delScenes(positionList: List<SceneDetailInfo>, confirm: Boolean) {
        if (mSceneSelectedList.isEmpty()) {
            viewModelScope.launch {
                mSceneEditState.postValue(
                    SceneListEditStateChange(
                        SceneState.DEL_FAILED,
                        emptyList()
                    )
                )
            }
        } else {
            if (!confirm) {
                viewModelScope.launch {
                    mSceneEditState.postValue(
                        SceneListEditStateChange(
                            SceneState.DELETE_CONFIRM,
                            mSceneSelectedList
                        )
                    )
                }
            } else {
                viewModelScope.launch(Dispatchers.IO) {
                    // refresh only forwards the event to the repository, so calling it from the IO
                    // dispatcher is enough.
                    refresh(true, SceneOperateEvent().apply {
                        this.operateType = SceneOperate.DELETE
                        this.operateInfo = SceneOperateInfo().apply {
                            syncParams = ArrayList<SyncParam>().apply {
                                for (scene in mSceneSelectedList) {
                                    this.add(SyncParam(scene.id, scene.sceneVer, scene.userSceneStatus))
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Hands the work to SetSceneAutoRunEnable on the IO dispatcher, passing this ViewModel and the
     * list position.
     */
    override fun setSceneAutoRunEnable(position: Int, sceneInfo: SceneDetailInfo, enable: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            logD(TAG, "setSceneAutoRunEnable position $position id ${sceneInfo.id} enable $enable")
            SetSceneAutoRunEnable(sceneInfo, this@MySceneViewModel, enable, position).setAutoRunEnable()
        }
    }

    override fun enableScene(sceneDetailInfo: SceneDetailInfo) {
        
    }

    override fun disableScene(sceneDetailInfo: SceneDetailInfo) {
        
    }

    override fun getAbilityChangedLivedata() = MySceneRepository.abilityChangedLivedata

    override fun getEditSceneStateChange(): LiveData<Any> = mEditSceneStateChangeLivedata

    override fun getSceneListEditStateLivedata(): LiveData<SceneListEditStateChange> = mSceneEditState

    override fun getSceneRunResultStateChange(): LiveData<Any> = mSceneRunResultChangeData

    override fun getSceneStateLivedata(): LiveData<SceneStateChange> = mSceneState

    override fun getScenesLivedata(): LiveData<List<SceneDetailInfo>> = mScenes

    /**
     * Returns a copy, unlike the edit states, which carry the live selection list.
     */
    override fun getSelectedScenes(): List<SceneDetailInfo> = mSceneSelectedList.toList()

    override fun getShareSceneClip(): LiveData<ShareSceneResp> = mShareSceneClip

    /**
     * Persist the new scene order in the background
     *
     * @param sceneDataList Scenes in their new order
     */
    fun syncSceneOrder(sceneDataList: List<SceneDetailInfo>) {
        logD(TAG, "syncSceneOrder")
        logD(TAG, "origin data list $mSceneList")
        logD(TAG, "new data list $sceneDataList")
        applicationScope.launch {
            mSceneDataManager.syncSceneDataOrder(sceneDataList)
        }
    }

    /**
     * Removes all four sources and unregisters from EventBus. Work launched on applicationScope or
     * in the standalone scope of checkPostSceneValues is not cancelled here.
     */
    override fun onCleared() {
        super.onCleared()
        Log.i(TAG, "onCleared")
        mScenes.removeSource(MySceneRepository.scenesLoadLivedata)
        mScenes.removeSource(MySceneRepository.scenesAddLivedata)
        mScenes.removeSource(MySceneRepository.scenesUpdateLivedata)
        mScenes.removeSource(MySceneRepository.scenesDeleteLivedata)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Subscribe to login status changes to update scene list if needed
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginStatusEvent) {
        Log.d(TAG, "LoginStatusEvent received: loginStatus = ${event.loginStatus}")
        // Only handle actual logout (not expired token)
        
        if (!event.loginStatus) {
            val currentLoginStatus = AccountManagerImpl.isLoginIn()
            val token = AccountManagerImpl.getTokenFromCache()
            val hasToken = !token.isNullOrEmpty()
            
            Log.d(TAG, "logout event analysis: currentLoginStatus = $currentLoginStatus, hasToken = $hasToken")
            
            // Confirm user actually logged out
            if (currentLoginStatus || hasToken) {
                Log.d(TAG, "logout event ignored: not a real logout scenario")
                Log.d(TAG, "  - currentLoginStatus: $currentLoginStatus , sceneCount: ${mSceneList.size}")
                
                // Not logged in but a token is still cached: clear the UI anyway
                if (!currentLoginStatus) {
                    Log.d(TAG, "forcing UI clear for logout")
                    mSceneList.clear()
                    postSceneList(mSceneList) // Ensure UI is cleared
                }
            } else {
                Log.d(TAG, "confirmed logout: clearing all scene data (current count: ${mSceneList.size})")
                
                // Clear scenes from database
                val scenesToRemove = ArrayList(mSceneList)
                viewModelScope.launch(Dispatchers.IO) {
                    MySceneRepository.logout(scenesToRemove)
                }
                
                // Clear local scene list and update UI
                mSceneList.clear()
                postSceneList(mSceneList)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onOAIDEvent(event: OAIDChangedEvent) {
        Log.d(TAG, "onOAIDChangedEvent = ${event.newId}")
        SyncOAIDUtils.sync(event, mSceneList, mSceneScriptRepository)
    }

    /**
     * Refresh scene list based on event or loading
     *
     * @param fromCloud          Whether to force load from cloud
     * @param sceneOperateEvent  Specific operation event
     */
    override fun refresh(fromCloud: Boolean, sceneOperateEvent: SceneOperateEvent) {
        Log.d(TAG, "refresh fromCloud: $fromCloud, sceneOperateEvent: ${sceneOperateEvent.operateType}")
        Log.d(TAG, "refresh: attempting to load scenes (network-first with database fallback)")
        
        when (sceneOperateEvent.operateType) {
            SceneOperate.ADD -> {
                MySceneRepository.addScenes(sceneOperateEvent.operateInfo)
            }
            SceneOperate.DELETE -> {
                MySceneRepository.deleteScenes(sceneOperateEvent.operateInfo?.syncParams?.map { it.sceneId } as ArrayList<String>?)
            }
            SceneOperate.UPDATE -> {
                MySceneRepository.loadAllScenes(false)
            }
            SceneOperate.LOAD -> {
                // Force refresh from network if requested or if local data is empty
                val shouldForceRefresh = fromCloud || mSceneList.isEmpty()
                MySceneRepository.loadAllScenes(shouldForceRefresh)
            }
            else -> {
                // Unknown operation type, no action needed
            }
        }
    }
}
