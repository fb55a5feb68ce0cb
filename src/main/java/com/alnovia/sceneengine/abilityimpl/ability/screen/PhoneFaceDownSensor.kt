/*
 * Implements IFaceDownSensor using a vendor sensor type. init() looks the sensor up as a wake-up
 * sensor, records whether it exists, and registers a listener. Each event caches the face-down
 * flag, and isFaceDown() returns that cached value. The flag stays false until the first event
 * arrives, or forever if the sensor is missing. destroy() reads the lateinit sensorManager, so
 * calling it before init() throws UninitializedPropertyAccessException.
 */
package com.alnovia.sceneengine.abilityimpl.ability.screen

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.tencent.mars.xlog.Log

class PhoneFaceDownSensor : IFaceDownSensor {

    private lateinit var sensorManager: SensorManager

    /**
     * Written by the sensor callback and read by isFaceDown(). It keeps the last reported value
     * until a newer event replaces it.
     */
    private var mIsFaceDown = false

    /**
     * Set only in init(), when the wake-up sensor exists. It is never reset to false afterwards.
     */
    private var mIsSupport = false

    override fun init(context: Context) {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The second argument requests the wake-up variant. A null result leaves support false and
        // registers no listener.
        val screenTowardSensor = sensorManager.getDefaultSensor(SENSOR_ID_SCREEN_TOWARD, true)
        if (screenTowardSensor != null) {
            mIsSupport = true
            sensorManager.registerListener(mSensorEventListener, screenTowardSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun destroy() {
        sensorManager.unregisterListener(mSensorEventListener)
    }

    override fun isFaceDown(): Boolean {
        return mIsFaceDown
    }

    override fun isSupport(): Boolean {
        return mIsSupport
    }

    private val mSensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            // Null events are ignored and the previous flag is kept.
            event ?: return
            try {
                if (SENSOR_ID_SCREEN_TOWARD == event.sensor.type) {
                    // The float reading is truncated, so 2.0 gives 2, which means face down. Any
                    // other status, such as 0 or 1, clears the flag.
                    val status = event.values[0].toInt()
                    mIsFaceDown = status == SCREEN_TOWARD_STATUS_DOWN
                }
            } catch (e: Exception) {
                Log.e("ScreenFaceDownEffectiveAbility", "Phone2481Sensor onSensorChanged failed: $e")
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }
    }

    companion object {
        // Vendor sensor reporting which way the screen faces
        private const val SENSOR_ID_SCREEN_TOWARD = 65543
        private const val SCREEN_TOWARD_STATUS_OTHER = 0
        private const val SCREEN_TOWARD_STATUS_UP = 1
        private const val SCREEN_TOWARD_STATUS_DOWN = 2
    }

}
