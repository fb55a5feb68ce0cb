/*
 * Turns the system's once-a-minute time-tick broadcast into TimeTickEvent posts on the default
 * EventBus. init and destroy are reference-counted, so the receiver is registered on the first
 * init and unregistered only when destroy brings the count back to zero. getTimeEvent builds each
 * event from the current clock through HolidayManager, and other code also calls it directly.
 */
package com.alnovia.sceneengine.abilityimpl.ability.time

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.time.HolidayManager
import com.alnovia.sceneengine.engine.script.event.TimeTickEvent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.DateInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

object TimeManager{
    private const val TAG = "TimeManager"
    /**
     * Counts init calls not yet matched by destroy; with two inits, the first destroy returns at 1
     * and only the second reaches unregisterReceiver.
     */
    private var mInitCount = 0
    private var mIsInitialed = false
    /**
     * Holds the last posted event, compared only by its time string to skip a repeated minute;
     * destroy clears it so an old value cannot suppress ticks after a later init.
     */
    private var mLastPostTime: TimeTickEvent? = null
    @Synchronized
    fun destroy(){
        if(--mInitCount > 0){
            return
        }
        try {
            mIsInitialed = false
            mLastPostTime = null
            BaseApplication.appContext.unregisterReceiver(mBroadcastReceiver)
        }catch (t:Throwable){
            t.printStackTrace()
        }
    }

    @Synchronized
    fun init(){
        mInitCount++
        if (mIsInitialed){
            return
        }
        Log.i(TAG, "init")
        
        mIsInitialed = true
        BaseApplication.appContext.registerReceiver(mBroadcastReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
    }

    private val mBroadcastReceiver = object :BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            CoroutineScope(Dispatchers.Main).launch {
                val timeEvent = getTimeEvent()
                synchronized(this@TimeManager){
                    if(mLastPostTime?.time == timeEvent.time){
                        //防止重复推送
                        return@launch
                    }
                }
                EventBus.getDefault().post(timeEvent)
                synchronized(this@TimeManager){
                    mLastPostTime = timeEvent
                }
            }
        }

    }

    /**
     * Reads the clock once and passes the same millis to all three HolidayManager calls, so the
     * time string, date type and calendar describe one instant.
     */
    suspend fun getTimeEvent():TimeTickEvent {
        val curMillis = System.currentTimeMillis()
        val timeStr = HolidayManager.getTimeStr(curMillis)
        Log.i(TAG, "getTimeEvent:: triggerHHmm:$timeStr")
        val timeEvent = TimeTickEvent()
        timeEvent.time = timeStr
        val dateType = HolidayManager.getDateType(curMillis)
        val calendar = HolidayManager.getCalendar(curMillis)
        val dateInfo = DateInfo(dateType, calendar)
        timeEvent.dateInfo = dateInfo
        return timeEvent
    }

}
