/*
 * Keeps the in-memory scene list for the signed-in account in step with SmartSceneRepository and
 * with trigger subscriptions. initSceneList registers an account listener once, then loads the
 * scenes for the current account uid, or clears them if there is none. Loading, creating and
 * switching a scene on subscribe each of its trigger groups to a SmartSubscribeAbility under the
 * scene id; stopping, deleting and unbinding remove those subscriptions. The public mutators
 * change the list, the repository (keyed by mAccountId) and the triggers together, so mAccountId
 * must be set by a load before saves land under the right account.
 */
package com.alnovia.sceneengine.home.scene

import android.accounts.AccountManager
import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.ability.base.SmartSubscribeAbility
import com.alnovia.sceneengine.home.device.SmartDeviceManager
import com.meizu.account.oauth.MzAccountUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

object SmartSceneManager {
    private const val TAG = "SmartSceneManager"

    private val mSceneRepository = SmartSceneRepository()
    /**
     * Copy-on-write lets clearScenes, the loops here and provider queries iterate while other
     * threads add or remove scenes; getScenes hands out this live list.
     */
    private val mSceneList = CopyOnWriteArrayList<SmartSceneInfo>()
    /**
     * Empty means no account is loaded; it is also the key passed to every repository save and
     * delete.
     */
    private var mAccountId: String = ""
    /**
     * Makes addAccountListener register only once per process; the flag is not synchronized.
     */
    private var isAddAccountListener = false

    private fun addAccountListener() {
        if (isAddAccountListener) {
            return
        }
        isAddAccountListener = true
        val manager = AccountManager.get(BaseApplication.appContext)
        // The null handler puts callbacks on the main thread, and false skips a call at
        // registration; the accounts argument is ignored and the uid is re-read on an IO
        // coroutine.
        manager.addOnAccountsUpdatedListener(
            { accounts ->
                CoroutineScope(Dispatchers.IO).launch {
                    val newAccountId = MzAccountUtil.getAccountUid(BaseApplication.appContext)
                    Log.d(TAG, "newAccountId: $newAccountId, $mAccountId")
                    if (newAccountId.isNullOrEmpty()) {
                        clearScenes()
                    } else {
                        if (mAccountId != newAccountId) {
                            // Scenes reload only when the uid really changed, and only after
                            // initDeviceAbilities finishes, because loadScenes is its completion
                            // callback.
                            SmartDeviceManager.initDeviceAbilities(true) { loadScenes(newAccountId) }
                        }
                    }
                }
            }, null, false
        )
    }

    /**
     * The id is reset first, each scene's trigger subscriptions are removed, then the list is
     * emptied; callers outside loadScenes run this without the lock.
     */
    private fun clearScenes() {
        mAccountId = ""
        for (sceneInfo in mSceneList) {
            stopScene(sceneInfo)
        }
        mSceneList.clear()
    }

    /**
     * Returns null when the ability is unknown or is not a subscribe ability, so callers skip it
     * through the safe call.
     */
    private fun findTrigger(abilityValue: SmartAbilityValue): SmartSubscribeAbility? {
        return SmartAbilityManager.getAbilityFromAll(abilityValue) as? SmartSubscribeAbility
    }

    private fun loadScenes(accountId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Clear, reassign and reload run under the object's lock, so a listener-driven load
            // and an init-driven load cannot interleave their clear and addAll.
            synchronized(this@SmartSceneManager) {
                clearScenes()
                mAccountId = accountId
                mSceneList.addAll(mSceneRepository.getScenes(accountId))
                Log.d(TAG, "initSceneList = ${mSceneList.size}")
                for (sceneInfo in mSceneList) {
                    // Disabled scenes, and scenes whose devices fail the checker, stay in the list
                    // but get no subscriptions.
                    if (sceneInfo.enable && SmartSceneChecker.checkDeviceValid(sceneInfo)) {
                        startScene(sceneInfo)
                    }
                }
            }
        }
    }

    private fun startScene(sceneInfo: SmartSceneInfo) {
        for (group in sceneInfo.triggers) {
            // Only the first ability of each trigger group is subscribed, with the scene id as key
            // and that ability's params.
            val trigger = findTrigger(group.abilities[0])
            trigger?.add(sceneInfo.id, group.abilities[0].params)
        }
    }

    private fun stopScene(sceneInfo: SmartSceneInfo) {
        for (group in sceneInfo.triggers) {
            val trigger = findTrigger(group.abilities[0])
            trigger?.remove(sceneInfo.id)
        }
    }

    fun createScene(sceneInfo: SmartSceneInfo) {
        // Index 0 keeps the newest scene first; the scene is started without checking enable or
        // device validity.
        mSceneList.add(0, sceneInfo)
        mSceneRepository.saveScene(mAccountId, sceneInfo)
        startScene(sceneInfo)
        Log.d(TAG, "create an start scene = ${sceneInfo.id}, ${sceneInfo.name}")
    }

    /**
     * Returns false and touches nothing when no scene has this id.
     */
    fun deleteScene(id: String): Boolean {
        val sceneInfo = mSceneList.firstOrNull { it.id == id }
        if (sceneInfo != null) {
            mSceneList.remove(sceneInfo)
            stopScene(sceneInfo)
            mSceneRepository.deleteScene(mAccountId, sceneInfo)
            return true
        }
        return false
    }

    fun getScene(id: String): SmartSceneInfo? {
        return mSceneList.firstOrNull { it.id == id }
    }

    fun getScenes(): List<SmartSceneInfo> {
        return mSceneList
    }

    // A scene with the given id does not clash with itself
    fun hasSameSceneName(id: String?, name: String): Boolean {
        // Example: with one scene (id "1", name "Home"), ("1", "Home") gives false, while (null,
        // "Home") or ("2", "Home") gives true.
        val scenes = mSceneList.filter { it.name == name }
        return scenes.isNotEmpty() && (id.isNullOrEmpty() || scenes.any { it.id != id })
    }

    fun initSceneList() {
        addAccountListener()
        val newAccountId = MzAccountUtil.getAccountUid(BaseApplication.appContext)
        // An account with zero scenes never takes this shortcut, so each call reloads it.
        if (mSceneList.isNotEmpty() && mAccountId == newAccountId) {
            return
        }
        if (newAccountId.isNullOrEmpty()) {
            clearScenes()
        } else {
            loadScenes(newAccountId)
        }
    }

    /**
     * The old copy is stopped and deleted, then the scene is re-created with a new id from the
     * current milliseconds, so it moves to the front under a new id; with no match it is just
     * created, and the result is always true.
     */
    fun updateScene(sceneInfo: SmartSceneInfo): Boolean {
        val scene = mSceneList.firstOrNull { it.id == sceneInfo.id }
        if (scene != null) {
            mSceneList.remove(scene)
            stopScene(scene)
            mSceneRepository.deleteScene(mAccountId, scene)
        }
        sceneInfo.id = System.currentTimeMillis().toString()
        createScene(sceneInfo)
        return true
    }

    fun updateSceneDeviceUnbind(devChannel: String?, devId: String?) {
        if (devChannel.isNullOrEmpty() || devId.isNullOrEmpty()) {
            return
        }
        for (sceneInfo in mSceneList) {
            var hasDevice = false
            // A scene is affected when the device appears in any ability of any trigger group.
            for (group in sceneInfo.triggers) {
                if (group.abilities.any { it.devChannel == devChannel && it.devId == devId }) {
                    hasDevice = true
                }
            }
            if (!hasDevice) {
                // Actions are checked only when no trigger matched.
                hasDevice = sceneInfo.actions.any { it.devChannel == devChannel && it.devId == devId }
            }
            if (hasDevice) {
                // The state is changed and triggers dropped, but enable is left unchanged.
                sceneInfo.state = SmartSceneState.STATE_DEVICE_UNBIND
                stopScene(sceneInfo)
            }
        }
    }

    fun updateSceneSwitch(id: String, open: Boolean): Boolean {
        val scene = mSceneList.firstOrNull { it.id == id }
        if (scene != null) {
            scene.enable = open
            // The flag is saved before subscribing; unlike loadScenes, start here does not consult
            // SmartSceneChecker.
            mSceneRepository.saveScene(mAccountId, scene)
            if (open) {
                startScene(scene)
            } else {
                stopScene(scene)
            }
            return true
        }
        return false
    }
}
