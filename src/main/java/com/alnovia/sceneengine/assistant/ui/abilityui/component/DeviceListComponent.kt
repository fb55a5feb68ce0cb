/*
 * Presents a house-device picker for an ability parameter. Configured devices are grouped by room
 * and filtered to the scene device's channel, then shown one room at a time as a checkbox list.
 * initView builds the room map, chooses the starting room and preselection from the default value,
 * and wires a room dialog that saves the current room's checks before switching. DeviceAdapter
 * owns the live checked list and reports after each toggle whether anything is checked. onConfirm
 * appends that list to the value parameter and dispatches it.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.databinding.ComponentDeviceListBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.HouseDeviceConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.HouseDeviceData
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.HouseDeviceValueParam

import flyme.support.v7.app.AlertDialog

class DeviceListComponent : BaseAbilityParamComponent<HouseDeviceConfParam, HouseDeviceValueParam> {
    private lateinit var mViewBinding: ComponentDeviceListBinding
    private val mDeviceAdapter = DeviceAdapter()
    /**
     * Keys are room names in insertion order, which is also the order in the room dialog. A room
     * gets a key even when none of its devices match the channel, so it can show as an empty list.
     */
    private val mConfRoomDeviceMap = linkedMapOf<String, ArrayList<HouseDeviceData>>()
    /**
     * Holds each room's checked devices, saved when leaving that room and passed back to setData
     * when returning to it.
     */
    private var mSelectRoomDeviceMap = mutableMapOf<String, List<HouseDeviceData>>()
    /**
     * Room currently shown in the list; the dialog preselects it only if it is a key of
     * mConfRoomDeviceMap.
     */
    private var mCurrentRoom = ""

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun initView() {
        // Inflated with attachToRoot false and added only when the view has no child, so a
        // repeated initView does not stack a second copy of the layout.
        val view = ComponentDeviceListBinding.inflate(LayoutInflater.from(context), this, false).also {
            mViewBinding = it
        }.root
        if (childCount == 0) {
            addView(view)
        }
        mViewBinding.rvDevice.apply {
            adapter = mDeviceAdapter
            layoutManager = LinearLayoutManager(this@DeviceListComponent.context)
        }

        mConfParam.deviceList?.forEach {
            //可能有一些房间为空的设备，为避免界面显示异常给它们设置一个默认房间
            if (it.room.isNullOrEmpty()) {
                it.room = context.getString(R.string.default_room)
            }

            // Example: d1 with no room and a matching channel, plus d2 in "Kitchen" with another
            // channel, give {default room: [d1], Kitchen: []}.
            val roomDevices = (mConfRoomDeviceMap[it.room] ?: arrayListOf<HouseDeviceData>()).also { roomDevices ->
                if (it.channelCode == mSceneDevice.channelCode) {
                    roomDevices.add(it)
                }
            }
            // The room is non-null here because null or empty rooms were replaced above.
            mConfRoomDeviceMap[it.room!!] = roomDevices
        }
        val defaultPairValue = mDefaultValueParam?.deviceList?.let { defaultValue ->
            if (defaultValue.isNotEmpty() != true) {
                return@let null
            }
            var room: String = ""
            var dataList: ArrayList<HouseDeviceData> = ArrayList(mDefaultValueParam?.deviceList?.let { data ->
                if (data.isEmpty() != true) {
                    return@let data
                } else {
                    return@let null
                }
            }?.onEach {
                // Each device overwrites room, so the last one wins. Defaults in rooms A then B
                // start on B, with all defaults stored as B's selection.
                room = it.room ?: ""
            } ?: ArrayList())
            return@let Pair(room, dataList)
        } ?: let {
            // 没有默认值时选中第一个非空房间，且不预选任何设备
            val firstRoom = mConfRoomDeviceMap.takeIf { map ->
                map.isNotEmpty()
            }?.map {
                return@map it.key
            }?.firstOrNull { key ->
                key.isNotEmpty()
            }
            return@let Pair(firstRoom ?: "", arrayListOf<HouseDeviceData>())
        }

        mCurrentRoom = defaultPairValue.first
        mSelectRoomDeviceMap[defaultPairValue.first] = defaultPairValue.second
        mDeviceAdapter.setData(mConfRoomDeviceMap[defaultPairValue.first], defaultPairValue.second)

        mViewBinding.layoutRoomItem.findViewById<TextView?>(R.id.title)?.text = context.getString(R.string.room)
        mViewBinding.layoutRoomItem.findViewById<TextView?>(R.id.descOne)?.text = defaultPairValue.first
        mViewBinding.layoutRoom.setOnClickListener {
            // Copied because the adapter clears its live list on the next setData; storing the
            // reference would wipe this room's saved checks.
            mSelectRoomDeviceMap[mCurrentRoom] = ArrayList(mDeviceAdapter.getSelectedDeviceList())
            // keyList and the dialog items share the same key order, so which indexes the right
            // room. indexOf gives -1 when the current room is not listed, leaving nothing
            // preselected.
            val keyList = mConfRoomDeviceMap.keys.toTypedArray()
            AlertDialog.Builder(context).setTitle(R.string.room)
                .setSingleChoiceItems(
                    mConfRoomDeviceMap.keys.toTypedArray<CharSequence>(), keyList.indexOf(mCurrentRoom)
                ) { dialog, which -> //点击后更新为指定位置的元素信息并关闭弹窗
                    dialog.dismiss()
                    mCurrentRoom = keyList[which]
                    mDeviceAdapter.setData(mConfRoomDeviceMap[mCurrentRoom], mSelectRoomDeviceMap[mCurrentRoom])
                }.create().show()
        }
    }

    override fun onConfirm() {
        super.onConfirm()
        // Appends rather than replaces, so entries already in mValueParam stay. Only the adapter's
        // current checked list is added, not the selections saved for other rooms.
        val list = mValueParam.deviceList ?: ArrayList()
        list.addAll(mDeviceAdapter.getSelectedDeviceList())
        mValueParam.apply {
            deviceList = list
        }
        dispatchSelectedValue()
    }

    inner class DeviceAdapter : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {
        /**
         * Maps device type ids to icons; a type id with no entry yields a null resource.
         */
        private val sIconMap = mutableMapOf<Int, Int>(
            DeviceType.LIGHT.deviceTypeId to R.mipmap.ic_light,
            DeviceType.CURTAIN.deviceTypeId to R.mipmap.ic_curtain
        )
        private val mData = arrayListOf<HouseDeviceData>()
        private val mCheckedItemList = arrayListOf<HouseDeviceData>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_single_line_check_box_with_icon, parent, false)
            return DeviceViewHolder(view)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
            mData[position].let {
                GlideUtils.loadImage(holder.icon, sIconMap.get(it.deviceTypeId))
                holder.title.text = it.name
                // Matched by deviceId rather than by instance, so a saved selection marks the row
                // whenever the ids agree.
                holder.checkBox.isChecked = mCheckedItemList.firstOrNull { checkedItem ->
                    checkedItem.deviceId == it.deviceId
                } != null
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setData(confData: List<HouseDeviceData>?, selectData: List<HouseDeviceData>?) {
            mData.clear()
            mCheckedItemList.clear()
            confData?.let {
                mData.addAll(confData)
            }
            selectData?.let {
                mCheckedItemList.addAll(selectData)
            }
            notifyDataSetChanged()
        }

        public fun getSelectedDeviceList(): List<HouseDeviceData> {
            // Returns the live list; callers that need a snapshot must copy it.
            return mCheckedItemList
        }

        inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(R.id.iv_icon)
            val title: TextView = itemView.findViewById(R.id.title)
            val checkBox: CheckBox = itemView.findViewById(R.id.check_box)

            init {
                checkBox.setOnCheckedChangeListener { _, checked ->
                    if (absoluteAdapterPosition in 0 until mData.size) {
                        val data = mData[absoluteAdapterPosition]
                        if (checked) {
                            // Removing by deviceId first keeps at most one entry per device, even
                            // when binding re-checks a row that is already in the list.
                            mCheckedItemList.removeIf { it.deviceId == data.deviceId }
                            mCheckedItemList.add(data)
                        } else {
                            mCheckedItemList.remove(data)
                        }
                        // Reports validity after every toggle: the value is valid only while at
                        // least one device is checked.
                        dispatchSelectedValueValid(mCheckedItemList.isNotEmpty())
                    }
                }
            }
        }
    }
}
