package com.alnovia.sceneengine

import android.util.Log
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.abilityimpl.ability.flymelink.FlymeLinkeManager
import com.alnovia.sceneengine.abilityimpl.action.ActionPreHandler
import com.alnovia.sceneengine.abilityimpl.alphame.AlphameDataManger
import com.alnovia.sceneengine.assistant.data.repositories.MainActivityRepository
import com.alnovia.sceneengine.assistant.data.repositories.SceneRecordRepo
import com.alnovia.sceneengine.assistant.data.source.push.MyPushMsgReceiver
import com.alnovia.sceneengine.assistant.ui.common.SceneIconHelperImpl
import com.alnovia.sceneengine.assistant.ui.policy.PolicyManager
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.DeviceIdManager
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.log.XLoggerInitiator
import com.alnovia.sceneengine.common.sensitiveword.SensitiveWordFilter
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.common.usagestats.UsageStatsManager
import com.alnovia.sceneengine.engine.availability.atomic.AtomicManager
import com.alnovia.sceneengine.engine.script.event.FirstInitAutuorisationEvent
import com.alnovia.sceneengine.engine.script.scenedata.TransferHelper
import com.alnovia.sceneengine.llm.LLMSceneNameGenerateManager
import com.alnovia.sceneengine.llm.LLMScriptGenerateManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The manifest's application: holds the process-wide context (see [BaseApplication]) and runs the
 * start-up init calls of the engine and its services. What sends data off the device waits for the
 * user's consent to the privacy policy (AssistantActivity clears "isFirstIn" and posts
 * [FirstInitAutuorisationEvent]).
 */
class SceneApplication : BaseApplication() {

    companion object {
        private const val TAG = "SceneApplication"
    }

    override fun onCreate() {
        super.onCreate()
        startXLog()
        AtomicManager.init(this)
        PolicyManager.init()
        ActionPreHandler.init()
        SceneRecordRepo.init()
        MainActivityRepository.init()
        TransferHelper.setIconHelper(SceneIconHelperImpl)
        TransferHelper.init()
        TransferHelper.restoreSceneDataWhenAppRestart()
        LLMScriptGenerateManager.init()
        LLMSceneNameGenerateManager.init()
        FlymeLinkeManager.init()
        if (AssistantSpUtils.getSpBoolean("isFirstIn", true)) {
            EventBus.getDefault().register(this)
        } else {
            initAfterConsent()
        }
    }

    @Subscribe
    fun onFirstInitAuthorisation(event: FirstInitAutuorisationEvent) {
        if (event.isAuthorisation) {
            EventBus.getDefault().unregister(this)
            initAfterConsent()
        }
    }

    /** The init calls that reach the network, the device ids or the usage data. */
    private fun initAfterConsent() {
        AccountManagerImpl.init(this)
        SensitiveWordFilter.init()
        PhoneUsageStatsProxy.init()
        UsageStatsManager.init()
        SceneEngineClientManager.init()
        MyPushMsgReceiver.init()
        AlphameDataManger.init()
        DeviceIdManager.checkOAID(this)
    }

    /** xlog's file appender needs its native libraries; where they are absent logging stays on logcat. */
    private fun startXLog() {
        try {
            XLoggerInitiator().init(BuildConfig.DEBUG)
        } catch (e: UnsatisfiedLinkError) {
            Log.w(TAG, "xlog native libraries absent, logging to logcat only: ${e.message}")
        }
    }
}
