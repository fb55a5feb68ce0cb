/*
 * Base class for ability selection dialogs. setArgs resolves the ability and the default device.
 * initData then picks the CtrParam whose uiParamIdentity matches the ability's own. setParam
 * builds an empty value model by reflection and, if earlier AbilityData has an entry with the same
 * key, decodes it and restores its operator. Subclasses edit mValueParam and then call
 * dispatchSelectedValue, which posts the selection as an AbilitySelectEvent on EventBus, or
 * cancelDialog. Both paths call dismissDialog and clear the activity reference that showDialog
 * stored.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.dialog

import org.greenrobot.eventbus.EventBus
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.alnovia.sceneengine.assistant.model.AbilitySelectEvent
import com.alnovia.sceneengine.assistant.model.AbilitySelectEventType
import com.alnovia.sceneengine.assistant.ui.abilityui.fragment.AbilityUIFragmentArgs
import com.alnovia.sceneengine.common.ServiceChannelEnum
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.CtrParam
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.HouseDeviceValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.IValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.tencent.mars.xlog.Log
import java.lang.ref.SoftReference

private const val TAG = "AbilityUIDialog"

/**
 * 能力弹窗 - 基类
 *
 */
abstract class BaseAbilityUIDialog<C: IConfParam, V: IValueParam>: IAbilityUIDialog {

    /**
     * Held as a soft reference, so get() can return null, and finish() is then skipped.
     */
    private var mActivity: SoftReference<Activity>? = null

    lateinit var mAbility: BaseAbility
    lateinit var mAbilityInfo: AbilityInfo
    private lateinit var mDefaultSceneDevice: SceneDevice

    lateinit var mParam: CtrParam
    lateinit var mConfParam: C
    lateinit var mValueParam: V
    /**
     * Stays null unless earlier data had a params entry for the chosen key.
     */
    var mDefaultValueParam: V? = null

    // 在关注类型下才有运算符的设置,例如：当前的关注的能力是温度(温度计的)，那么 oper 可以设置为 等于、大于、小于
    var mOper: String? = OPerSymbol.EQUAL.oper

    private var mErrorParam = false
    private var mDefaultValue: AbilityData? = null
    // 当前关注类型下的值参数（整个能力下的）
    private var mCurrentAbilityValueParams: AbilityValueParams? = null

    /**
     * The !! on abilitySign and the getAbility call run outside initData's try, so failures here
     * are thrown to the caller instead of becoming false.
     */
    override fun setArgs(data: Bundle): Boolean {
        val args = AbilityUIFragmentArgs.fromBundle(data)
        mAbility = AbilityManager.getAbility(args.abilityLogicType, args.abilitySign!!)
        mAbilityInfo = mAbility.abilityInfo
        mDefaultSceneDevice = args.defaultDevice
            ?: AbilityManager.getCurrentDevice()
        mDefaultValue = args.abilityData
        return initData()
    }

    /**
     * Unlike the Bundle overload, the device always comes from AbilityManager.getCurrentDevice().
     */
    override fun setArgs(baseAbility: BaseAbility, defaultValue: AbilityData?): Boolean {
        mAbility = baseAbility
        mAbilityInfo = mAbility.abilityInfo
        mDefaultSceneDevice = AbilityManager.getCurrentDevice()
        mDefaultValue = defaultValue
        return initData()
    }

    private fun clearCache() {
        mActivity?.clear()
    }

    /**
     * Returns true only when a matching param is found and setParam completes. Any Throwable, such
     * as a failed cast, is logged and turned into false, leaving mParam, mConfParam and
     * mValueParam unset.
     */
    private fun initData(): Boolean {
        try {
            //1、找到点击的能力的关注类型，也就是 params 中的其中一个
            val param = mAbility.abilityInfo.params?.find {
                // If both uiCtrInfo values are null, null == null holds, so the first param
                // without uiCtrInfo matches.
                it.uiCtrInfo?.uiParamIdentity == mAbilityInfo.uiCtrInfo?.uiParamIdentity
            }

            if (param != null) {
                // 2、找出之前选中的 abilityParams
                val defaultAbilityParams = mDefaultValue?.params?.find {
                    // TextUtils.equals treats two null keys as equal.
                    TextUtils.equals(param.key, it.key)
                }
                // 3、构建 UI、绑定数据
                setParam(param, mAbility, defaultAbilityParams)
                return true
            }

        } catch (e: Throwable) {
            Log.d(TAG, "add param component error: $e")
        }
        return false
    }


    // 使用反射找到当前关注类型下的( param 类）构造函数，构建出默认值的 value Model
    @Suppress("UNCHECKED_CAST")
    private fun setParam(
        param: CtrParam,
        ability: BaseAbility,
        currentAbilityValueParams: AbilityValueParams?
    ) {
        mAbility = ability
        mParam = param
        // C is erased, so this cast is not checked at runtime.
        mConfParam = param.abilityParam.conf as C

        // 反射获取构造函数
        param.abilityParam.valueClazz.constructors.forEach {
            if (it.parameters.isEmpty()) {
                mValueParam = it.call() as V
            }
        }

        // 如果有选中的值，也就是 abilityData 中已经有对应的 abilityParams,
        // 则赋值选中的数据
        currentAbilityValueParams?.apply {
            // 赋值 value Model
            mDefaultValueParam = GsonCache.json.fromJson(
                this.valueInfo,
                param.abilityParam.valueClazz.java
            ) as V?
            mOper = oper
        }
    }

    fun cancelDialog() {
        // The cancel event and finishing the activity happen only when existing data was being
        // edited. A fresh pick is only dismissed.
        mDefaultValue?.apply {
            EventBus.getDefault().post(
                AbilitySelectEvent().apply {
                ability = mAbility
                type = AbilitySelectEventType.TypeOnCancel
            })
            mActivity?.get()?.finish()
        }
        dismissDialog()
        clearCache()
    }

    abstract fun dismissDialog()

    /**
     * The dialog is dismissed and the activity finished before the event is built and posted.
     */
    fun dispatchSelectedValue() {
        dismissDialog()
        mActivity?.get()?.finish()
        // 值
        val param = AbilityValueParams().apply {
            key = mParam.key // paramKey(关注类型)
            oper = mOper // 运算符
            valueInfo = GsonCache.json.toJson(mValueParam) // 值
            paramType = mParam.paramType
        }
        // 能力
        val data = AbilityData().apply {
            abilityLogicType = mAbilityInfo.abilityLogicType
            iotAbilityId = mAbilityInfo.id
            deviceTypeId = mAbilityInfo.deviceTypeId
            abilitySign = mAbilityInfo.abilitySign
            params = arrayListOf(param)
            crossDevIds = arrayListOf()
        }

        if (mDefaultSceneDevice.channelCode == ServiceChannelEnum.LIPRO.code
            && param.key == AbilityParamKey.DEVICE_LIST.key) {
            // Each listed device appends its id, and brand, model and channel are copied on every
            // pass. For devices A then B, crossDevIds is [A, B] and deviceBrand comes from B.
            if (mValueParam is HouseDeviceValueParam) {
                (mValueParam as HouseDeviceValueParam).deviceList?.forEach {
                    data.apply {
                        // 从 HouseDeviceValueParam 中的设备信息取值
                        deviceBrand = it.brandCode.orEmpty()
                        deviceModel = it.deviceModel.orEmpty()
                        channelCode = it.channelCode.orEmpty()
                        abilityName = mAbilityInfo.abilityName.orEmpty()
                        crossDevIds!!.add(it.deviceId.orEmpty())
                    }
                }
            }
        }

        // This covers every other channel or key, a value that is not HouseDeviceValueParam, or a
        // null or empty device list. The default device supplies the single id.
        if (data.crossDevIds!!.isEmpty()) {
            data.apply {
                deviceBrand = mDefaultSceneDevice.deviceBrand
                deviceModel = mDefaultSceneDevice.deviceModel
                channelCode = mDefaultSceneDevice.channelCode.orEmpty()
                abilityName = mAbilityInfo.abilityName.orEmpty()
                crossDevIds!!.add(mDefaultSceneDevice.crossDevId)
            }
        }

        // The text is computed from the one-entry params list built above.
        data.showText = AbilityManager.getAbilityShowText(mAbilityInfo, data.params)
        EventBus.getDefault().post(AbilitySelectEvent().apply {
            ability = mAbility
            this.data = data
            sceneDevice = mDefaultSceneDevice
            type = AbilitySelectEventType.TypeOnSelected
        })
        clearCache()
    }

    override fun showDialog(activity: Activity) {
        // This only stores the reference that dispatchSelectedValue and cancelDialog later use to
        // finish the activity.
        mActivity = SoftReference(activity)
    }
}
