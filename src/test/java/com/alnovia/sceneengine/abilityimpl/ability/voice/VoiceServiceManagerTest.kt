/*
 * Stands a recording speech service in for the voice assistant's, mapped through Robolectric so
 * that the manager's bindService reaches it. The test calls init() and idles the main looper, then
 * checks that the manager registered a callback. It then speaks a text, waits on the stub's latch
 * and checks the text arrived with need_online true. Finally it speaks the same text again at once
 * and expects the stub not to be called.
 */
package com.alnovia.sceneengine.abilityimpl.ability.voice

import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.meizu.voiceassistant.support.IVoiceAssistantCallback
import com.meizu.voiceassistant.support.IVoiceServices
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Text to speech through the voice assistant's speech service, bound as the app binds it. */
@RunWith(RobolectricTestRunner::class)
class VoiceServiceManagerTest {

    /**
     * Records every speak() call as text plus its need_online extra, and counts the latch down.
     * The test can then wait for a call without polling the list.
     */
    private class SpeechService : IVoiceServices.Stub() {
        val spoken = CopyOnWriteArrayList<Pair<String, Boolean>>()
        /**
         * A var so the test can swap in a fresh latch before the repeated speak.
         */
        var latch = CountDownLatch(1)
        var callback: IVoiceAssistantCallback? = null
        override fun registerCallback(callback: IVoiceAssistantCallback) {
            this.callback = callback
        }
        override fun isSpeaking() = false
        override fun stopSpeak() {}
        override fun speak(text: String, extras: Intent) {
            // The extra defaults to false when absent, so the expected true shows the manager set
            // it.
            spoken.add(text to extras.getBooleanExtra("need_online", false))
            latch.countDown()
        }
    }

    @Test
    fun speaksThroughTheBoundServiceAndSkipsARepeatWithinTwoSeconds() {
        val app: Application = RuntimeEnvironment.getApplication()
        val service = SpeechService()
        val intent = Intent("com.meizu.voiceassistant.support.VoiceService").setPackage("com.meizu.voiceassistant")
        // Maps the bind intent (action plus package) to a component and this binder, so a bind
        // with that intent connects to the stub.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName("com.meizu.voiceassistant", "VoiceService"), service
        )

        VoiceServiceManager.init()
        // Runs the main looper's queued work, where the service connection is delivered, before
        // checking the callback.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the manager registers its callback", service.callback != null)

        VoiceServiceManager.speak("早上好")
        assertTrue(ScreenTestSupport.await { service.latch.count == 0L })
        assertEquals(listOf("早上好" to true), service.spoken.toList())

        service.latch = CountDownLatch(1)
        VoiceServiceManager.speak("早上好")
        shadowOf(Looper.getMainLooper()).idle()
        // await returning false after 300 ms means speak() was not called for the repeat.
        assertTrue("the same text again at once is skipped", !service.latch.await(300, TimeUnit.MILLISECONDS))
    }
}
