/*
 * Launches SmartAbilityPickerActivity and hands its result to one caller callback through
 * EventBus. showAbilityPickerDialog checks an existing value on the main thread, then
 * showAbilityPickerFragment stores the callback, registers this object and starts the activity
 * with the logic type and JSON value extras. Either event type ends the session: the handler
 * unregisters, reports the selection if the callback is still reachable, and clears the reference.
 * Only one callback is held at a time, and a newer request replaces the older one.
 */
package com.alnovia.sceneengine.home.ui.picker

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alnovia.sceneengine.assistant.model.AbilitySelectEvent
import com.alnovia.sceneengine.assistant.model.AbilitySelectEventType
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.home.SmartAbilityConvertUtils
import com.alnovia.sceneengine.home.SmartAbilitySelectEvent
import com.alnovia.sceneengine.home.ability.SmartAbilityChecker
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.tencent.mars.xlog.Log
import java.lang.ref.SoftReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 能力选择管理
object SmartAbilityPickerDialogManager {
    private const val TAG = "SmartAbilityPickerDialogManager"
    /**
     * Held softly, so the garbage collector may clear the callback under memory pressure; a later
     * selection then reaches no one.
     */
    private var mSelectedCallback: SoftReference<SmartAbilitySelectCallback>? = null

    /**
     * Unregistering before the callback limits each registration to one delivered selection; the
     * handler runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SmartAbilitySelectEvent) {
        Log.d(TAG, "callback: ${mSelectedCallback?.get()}")
        EventBus.getDefault().unregister(this)
        mSelectedCallback?.get()?.onSelected(event)
        mSelectedCallback?.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event:AbilitySelectEvent) {
        Log.d(TAG, "callback: ${mSelectedCallback?.get()}")
        EventBus.getDefault().unregister(this)
        // Only an on-selected event with data reaches the callback, after conversion to a
        // SmartAbilityValue; other event types just end the session.
        if(event.type == AbilitySelectEventType.TypeOnSelected && event.data != null){
            val callback = mSelectedCallback?.get()
            if (callback != null){
                val abilityValue = SmartAbilityConvertUtils.toAbilityValue(event.data!!)
                callback.onSelected(SmartAbilitySelectEvent(abilityValue))
            }
        }
        mSelectedCallback?.clear()
    }

    internal fun showAbilityPickerFragment(
        context: FragmentActivity,
        tag: String,
        abilityLogicType:Int,
        selectedCallback: SmartAbilitySelectCallback,
        abilityValue:SmartAbilityValue?,
    ) {
        // Clearing the previous reference stops an earlier caller from receiving this new
        // selection.
        mSelectedCallback?.clear()
        mSelectedCallback = SoftReference(selectedCallback)
        Log.d(TAG, "showAbilityPickerFragment: $tag, callback: ${mSelectedCallback?.get()}")
        //防止已经注册时注册第二次
        try {
            EventBus.getDefault().unregister(this)
        }catch (e:Exception){
            Log.w(TAG, "showAbilityPickerDialog error $e")
        }
        // Registration happens before the activity starts, so an event posted right away, such as
        // the parameterless shortcut, is still caught.
        EventBus.getDefault().register(this)
        val intent = Intent()
        intent.setClassName(context.packageName,SmartAbilityPickerActivity::class.java.name)
        intent.putExtra(SmartAbilityPickerActivity.KEY_ABILITY_LOGIC_TYPE,abilityLogicType)
        // With no value, no extra is added and the activity opens the plain picker list.
        abilityValue?.let {
            intent.putExtra(SmartAbilityPickerActivity.KEY_ABILITY_VALUE, GsonCache.json.toJson(it))
        }
        context.startActivity(intent)
    }

    @Synchronized
    fun showAbilityPickerDialog(
        context: FragmentActivity,
        tag:String,
        abilityLogicType:Int,
        selectedCallback: SmartAbilitySelectCallback,
        abilityValue: SmartAbilityValue?,
    ) {
        MainScope().launch {
            // Editing an existing value: empty params open nothing. An ability unknown to
            // SmartAbilityManager still opens the picker. A known ability opens it only if
            // checkPhoneAbility passes.
            if(abilityValue != null){
                //修改原子能力参数需要判空
                if(abilityValue.params.isNullOrEmpty()){
                    Log.d(TAG, "无参数原子能力无法点击")
                    return@launch
                }
                //判断能力是否已存在
                SmartAbilityManager.getAbility(abilityValue.abilityLogicType, abilityValue.abilitySign) ?: run {
                    showAbilityPickerFragment(context, tag, abilityLogicType, selectedCallback, abilityValue)
                    return@launch
                }
                val isPhoneAbilityExist = SmartAbilityChecker.checkPhoneAbility(
                    context,
                    abilityValue.abilityLogicType,
                    abilityValue.abilitySign
                )
                if (!isPhoneAbilityExist) {
                    return@launch
                }
            }
            // Reached when no value was given, or when an existing value passed every check above.
            showAbilityPickerFragment(context, tag, abilityLogicType, selectedCallback, abilityValue)
        }
    }
}
