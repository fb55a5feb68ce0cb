/*
 * Lets the user pick one or more Bluetooth devices as a scene parameter, starting from the phone's
 * bonded devices plus the car's Bluetooth. initView loads the device list on the IO dispatcher and
 * gives it to an inner adapter; when the list is empty it shows an animated empty state instead.
 * The adapter keeps the selection set, marks rows whose address or name matches a selected entry,
 * and reports after each tap whether anything is selected. onConfirm copies that set into the
 * value parameter and dispatches it, so the list must have finished loading first.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.assistant.util.ImmersiveListHelper
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.databinding.ComponentSinglePickerBinding
import com.alnovia.sceneengine.engine.AlphameInfoType
import com.alnovia.sceneengine.engine.MultiSelectType
import com.alnovia.sceneengine.engine.ability.common.BlueToothManager
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.BluetoothConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothDeviceInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothValueParam

import flyme.support.v7.widget.MzRecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

import org.libpag.PAGView


/**
 * @description 蓝牙设备选择组件
 */
class BluetoothPickerComponent : BaseAbilityParamComponent<BluetoothConfParam, BluetoothValueParam> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Assigned in initView and read again in onDetachedFromWindow to stop the empty-state
     * animation.
     */
    private lateinit var mViewBinding:ComponentSinglePickerBinding
    /**
     * Assigned only inside the coroutine started by initView, once the device list has loaded;
     * onConfirm reads it.
     */
    private lateinit var mBluetoothDeviceSelectAdapter:BluetoothDeviceSelectAdapter

    /**
     * 获取已经配对的蓝牙设备
     */
    @SuppressLint("MissingPermission")
    private suspend fun getBondBluetoothDeviceList():List<BluetoothDeviceInfo> {
        // The lookups run on the IO dispatcher; the caller resumes on its own dispatcher with the
        // finished list.
        return withContext(Dispatchers.IO) {
            val carBluetooth = AlphaMeManager.getCarBluetooth()
            val ret = arrayListOf<BluetoothDeviceInfo>()
            val bondDevice = BlueToothManager.getBondBlueToothDevice()
            var hasCarBt = false
            // The first element of the car Bluetooth pair is used as the car's device address; it
            // is null when no car Bluetooth is reported.
            val bleConnectDeviceAddress = carBluetooth?.first
            bondDevice?.forEach {
                // A null or empty car address never matches, so every bonded device then becomes a
                // CUSTOM entry under its own name.
                if (!bleConnectDeviceAddress.isNullOrEmpty() && bleConnectDeviceAddress == it.address) {
                    hasCarBt = true
                    val carBluetoothDeviceName = context.getString(R.string.vehicle_bluetooth)
                    ret.add(BluetoothDeviceInfo(AlphameInfoType.CAR.type, it.address, carBluetoothDeviceName))
                } else {
                    ret.add(BluetoothDeviceInfo(AlphameInfoType.CUSTOM.type, it.address, it.name))
                }
            }

            // 指令车机蓝牙已连接但是并不是配对状态
            val targetBluetoothAddress = if (!bleConnectDeviceAddress.isNullOrEmpty()) bleConnectDeviceAddress else null
            // Example: bonded X and Y with car address Z gives [X, Y, Z as CAR]; with car address
            // Y it gives [X, Y as CAR] and nothing is appended.
            if (targetBluetoothAddress != null && !hasCarBt) {
                val carBluetoothDeviceName = context.getString(R.string.vehicle_bluetooth)
                ret.add(BluetoothDeviceInfo(AlphameInfoType.CAR.type, targetBluetoothAddress, carBluetoothDeviceName))
            }
            ret
        }

    }

    override fun initView() {
        // The root is inflated unattached and added only when the component has no child yet, so a
        // second initView call does not add a second root.
        mViewBinding = ComponentSinglePickerBinding.inflate(LayoutInflater.from(context),this,false)
        mViewBinding.tvTitle.text = mParam.name
        if (childCount == 0) {
            addView(mViewBinding.root)
        }
        mViewBinding.rvValue.setImmersiveListEnable()
        mViewBinding.rvValue.setTopOverScrollEnable(false)
        mViewBinding.rvValue.setBottomOverScrollEnable(false)
        mViewBinding.rvValue.layoutManager = LinearLayoutManager(context)
        (context as ComponentActivity).lifecycleScope.launch{
            val list = getBondBluetoothDeviceList()
            mBluetoothDeviceSelectAdapter = BluetoothDeviceSelectAdapter(list)
            mViewBinding.rvValue.adapter = mBluetoothDeviceSelectAdapter
            // The default selection is applied only when devices exist; otherwise the title and
            // list are hidden and the empty layout plays its animation.
            if (list.isNotEmpty()) {
                mBluetoothDeviceSelectAdapter.setDefault(mDefaultValueParam)
            } else {
                mViewBinding.rvValue.visibility = GONE
                mViewBinding.tvTitle.visibility = GONE
                mViewBinding.emptyLayout.visibility = VISIBLE
                mViewBinding.emptyLayout.hintView.text = context?.getString(R.string.empty_ble_device)
                (mViewBinding.emptyLayout.findViewById<PAGView>(R.id.pag_view))?.path = "assets://ic_empty_ble_devices.pag"
                mViewBinding.emptyLayout.playAnimation()
            }
        }

    }

    override fun onConfirm() {
        super.onConfirm()
        val valueParam = arrayListOf<BluetoothDeviceInfo>()
        // The selection set is copied into a new list, so later taps do not change the stored
        // value.
        mBluetoothDeviceSelectAdapter.getSelectValues().forEach {valueParam.add(it)}
        mValueParam.value = valueParam
        dispatchSelectedValue()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mViewBinding.emptyLayout.cancelAnimation()
    }

    /**
     * An inner class, so it can read mConfParam and call the component's dispatch methods
     * directly.
     */
    inner class BluetoothDeviceSelectAdapter(val dataList:List<BluetoothDeviceInfo>) :MzRecyclerView.Adapter<BluetoothDeviceSelectAdapter.ItemViewHolder>() {
        private var mBluetoothDeviceSelectedValues = mutableSetOf<BluetoothDeviceInfo>()
        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val deviceItem = dataList[position]
            val isSelectedData = isChecked(deviceItem)
            holder.ivIcon.visibility = VISIBLE
            GlideUtils.loadImage(holder.ivIcon, R.drawable.ic_bluetooth)
            holder.tvContent.text = deviceItem.name
            holder.ivSelect.isChecked = isSelectedData
            // In multi-select a tap toggles only this row's checkbox; in single-select the set is
            // cleared to just this item and the whole list is rebound so the old row's checkbox
            // clears.
            holder.itemView.setOnClickListener {
                if (mConfParam.multiSelect == MultiSelectType.MULTI.type) {
                    if (mBluetoothDeviceSelectedValues.contains(deviceItem)) {
                        mBluetoothDeviceSelectedValues.remove(deviceItem)
                        holder.ivSelect.isChecked = false
                    } else{
                        mBluetoothDeviceSelectedValues.add(deviceItem)
                        holder.ivSelect.isChecked = true
                    }
                } else {
                    mBluetoothDeviceSelectedValues.clear()
                    mBluetoothDeviceSelectedValues.add(deviceItem)
                    notifyDataSetChanged()
                    
                }
                // Reports validity after every tap: single-select always yields true, and
                // multi-select yields false once the last item is removed.
                dispatchSelectedValueValid(getSelectValues().isNotEmpty())
            }
            ImmersiveListHelper.setVerticalExtraPadding(holder.itemView, immersiveItemType(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mutil_select, parent, false)
            return ItemViewHolder(view)
        }

        /**
         * A device counts as selected when a stored entry has a non-empty mac equal to its mac or
         * a non-empty name equal to its name. A stored CAR entry with neither mac nor name matches
         * any CAR row. Example: stored (CAR, null, null) checks the car row whatever its address.
         */
        private fun isChecked(deviceItem : BluetoothDeviceInfo):Boolean{
            mBluetoothDeviceSelectedValues.forEach {
                if ( (it.mac.isNullOrEmpty() && it.name.isNullOrEmpty() && it.type == AlphameInfoType.CAR.type ) && deviceItem.type == it.type) {
                    return true
                }
                if (((!it.mac.isNullOrEmpty() && deviceItem.mac == it.mac) || (!it.name.isNullOrEmpty() && deviceItem.name == it.name) )) {
                    return true
                }
            }
            return false
        }

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivIcon: ImageView = itemView.findViewById(R.id.icon)
            var tvContent: TextView = itemView.findViewById(R.id.content_tv)
            var ivSelect: CheckBox = itemView.findViewById(R.id.select_iv)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * 获取选中的数据
         */
        fun getSelectValues(): Set<BluetoothDeviceInfo> {
            // Returns the backing mutable set itself, not a copy.
            return mBluetoothDeviceSelectedValues
        }

        override fun immersiveItemType(position: Int): Int {
            // The item's position relative to the list size decides the extra vertical padding set
            // in onBindViewHolder.
            return ImmersiveListHelper.getItemType(itemCount, position)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setDefault(value: BluetoothValueParam?) {
            // With no saved value nothing is preselected, but the list is still bound.
            if (value == null || value.value.isNullOrEmpty()) {
                notifyDataSetChanged()
                return
            }
            val bluetoothName = BaseApplication.appContext.getString(R.string.vehicle_bluetooth)
            value.value?.forEach { info ->
                // 车机蓝牙：使用当前车机蓝牙的地址
                if (info.name == bluetoothName) {
                    // When a saved entry carries the car Bluetooth label, its mac is overwritten
                    // in place with the current car entry's mac. Example: a saved car entry with
                    // mac A becomes mac B when the car now reports B.
                    val curCarBt = dataList.find {it.name == bluetoothName }
                    if (curCarBt != null) {
                        info.mac = curCarBt.mac
                    }
                }
                // The mac match is tried first and the name match second. A saved entry that
                // matches no listed device is dropped from the selection.
                if (!info.mac.isNullOrEmpty() && dataList.find { it.mac == info.mac } != null) {
                    mBluetoothDeviceSelectedValues.add(info)
                    return@forEach
                }
                if (!info.name.isNullOrEmpty() && dataList.find { it.name == info.name } != null) {
                    mBluetoothDeviceSelectedValues.add(info)
                    return@forEach
                }
            }
            // Rebinds all rows so isChecked reflects the restored selection.
            notifyDataSetChanged()
        }

    }
}
