/*
 * Exercises the security app's abilities: two number triggers fed by a fake scan-result provider,
 * and four actions that open the app's pages by intent. The provider is registered under the
 * authority that the abilities query, and it returns one fixed row. With that row, the score
 * trigger (< 60) and the cache trigger (> 4) both find their comparisons true. Each trigger gets a
 * harness Condition built from a serialized AbilityValueParams list. The test keeps polling both
 * conditions' match queues until each one has reported.
 */
package com.alnovia.sceneengine.abilityimpl

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.work.Configuration
import androidx.work.WorkManager
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.value
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility.Companion.TRIGGER_VALUE
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The phone manager's (security app's) triggers and actions, made by the engine's factory from Constant's configs. */
@RunWith(RobolectricTestRunner::class)
class SecurityAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The security app's scan result provider: a score of 45 and 5 GB of cache. */
    class ScanResults : ContentProvider() {
        // Returning true marks the provider as loaded.
        override fun onCreate() = true
        // The arguments are ignored, so every query returns the same single row, with an empty
        // package list.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("score", "cache", "packageList")).apply { addRow(arrayOf<Any>(45, 5 * 1024, "[]")) }
        // The other provider operations do nothing; only query is ever read.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Builds a number trigger and registers one Condition whose JSON holds a single comparison:
     * TRIGGER_VALUE, the given operator, and the given value.
     */
    private fun trigger(sign: String, oper: String, v: String) = AbilityHarness.ability<PerceptionTriggerAbility>(sign, AbilityLogicType.Trigger,
        TRIGGER_VALUE to AbilityParamConfig.Number).also {
        it.registerCallback(AbilityHarness.Condition(GsonCache.json.toJson(listOf(AbilityValueParams().apply { key = TRIGGER_VALUE; this.oper = oper; valueInfo = value(v) })))
            .also { c -> c.trigger = it }) // held as the engine's pool holds it
    }

    @Test
    fun scoreAndCacheTriggersFireOnTheDailyScanResult() {
        // Attaches the fake provider under the authority the scan query uses.
        Robolectric.buildContentProvider(ScanResults::class.java).create(ProviderInfo().apply { authority = "com.meizu.safe.smartCleaner.provider" })
        // WorkManager can be initialized only once per process, and a second initialize throws,
        // hence the check.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val score = trigger("phone_security_score_trigger", "<", "60")
        val cache = trigger("phone_security_cleaner_trigger", ">", "4")
        // The Condition is read back from the trigger's callback list to get at its matches queue.
        val low = score.callbackList.single() as AbilityHarness.Condition
        val full = cache.callbackList.single() as AbilityHarness.Condition
        // the daily query runs once when the first trigger registers
        var matches: Pair<Boolean?, Boolean?> = null to null
        com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor("the scan's triggers") {
            matches = (matches.first ?: low.matches.poll()) to (matches.second ?: full.matches.poll())
            matches.first != null && matches.second != null
        }
        // 45 < 60 and 5120 > 4, so both comparisons hold.
        assertEquals(true to true, matches)
    }

    @Test
    fun actionsOpenTheSecurityAppsPages() {
        // Runs the action with an empty value, then takes the activity it started.
        fun opened(sign: String) = AbilityHarness.action(sign, value("")).let { shadowOf(app).nextStartedActivity }
        val clean = opened("phone_security_cleaner_action")
        // Each action is identified by a different part of its intent: the cleaner by action and
        // package, one-click optimization by data URI, virus detection by action, and the chat
        // cleaner by its auto_clear extra.
        assertEquals("flyme.intent.action.CELL_PHONE_CLEANING" to "com.meizu.safe", clean.action to clean.`package`)
        assertEquals(Uri.parse("flyme_3dtouch://com.meizu.safe/opt"), opened("phone_security_one_click_optimization_action").data)
        assertEquals("flyme.intent.action.VIRUS_DETECTION", opened("phone_security_virus_detection_action").action)
        assertEquals(true, opened("phone_security_wechat_cleaner_action").getBooleanExtra("auto_clear", false))
    }
}
