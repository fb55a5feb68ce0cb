/*
 * Binds a list of SmartDeviceInfo to rows showing an icon, the device name and a location line,
 * and reports taps as adapter positions. setData replaces the whole list and redraws it. Taps go
 * to the lambda from setClickListener, which maps the position back to a device in the caller's
 * own list, so that list and the one given to setData must stay in the same order.
 */
package com.alnovia.sceneengine.home.ui.picker

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.assistant.util.ImmersiveListHelper
import com.alnovia.sceneengine.home.device.SmartDeviceInfo
import flyme.support.v7.widget.MzRecyclerView

class SmartDeviceListAdapter : MzRecyclerView.Adapter<SmartDeviceListAdapter.SmartDeviceViewHolder>() {

    private val mDeviceList = ArrayList<SmartDeviceInfo>()

    /**
     * Defaults to a no-op, so taps before setClickListener are ignored.
     */
    private var mItemClickListener: ((Int) -> Unit) = {}

    inner class SmartDeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
        var tvName: TextView = itemView.findViewById(R.id.tv_name)
        var tvHouse: TextView = itemView.findViewById(R.id.tv_house)

        init {
            itemView.setOnClickListener {
                // A negative position means the holder is no longer bound to a row, for example
                // while it is being removed, so the tap is dropped.
                if (absoluteAdapterPosition < 0) {
                    return@setOnClickListener
                }
                mItemClickListener.invoke(absoluteAdapterPosition)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SmartDeviceViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val deviceInfo = mDeviceList[position]
        GlideUtils.loadRoundImage(holder.ivIcon, deviceInfo.imgUrl)
        holder.tvName.text = deviceInfo.deviceName
        // Location text: with both names, "Home" and "Bedroom" give "Home-Bedroom"; with only a
        // house, the house name; otherwise the room name, or empty when it is null.
        if (!deviceInfo.houseName.isNullOrEmpty() && !deviceInfo.roomName.isNullOrEmpty()) {
            holder.tvHouse.text = "${deviceInfo.houseName}-${deviceInfo.roomName}"
        } else if (!deviceInfo.houseName.isNullOrEmpty()) {
            holder.tvHouse.text = deviceInfo.houseName
        } else {
            holder.tvHouse.text = deviceInfo.roomName ?: ""
        }
        // Every row gets the same padding type, because immersiveItemType returns 3 for all
        // positions.
        ImmersiveListHelper.setVerticalExtraPadding(holder.itemView, this.immersiveItemType(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartDeviceViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_smart_device, parent, false)
        return SmartDeviceViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mDeviceList.size
    }

    fun setClickListener(listener: ((Int) -> Unit)) {
        mItemClickListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(deviceInfoList: List<SmartDeviceInfo>) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not affect what is shown until setData is called again.
        mDeviceList.clear()
        mDeviceList.addAll(deviceInfoList)
        notifyDataSetChanged()
    }

    override fun immersiveItemType(position: Int): Int {
        // Constant for every position and read by onBindViewHolder for padding.
        return 3
    }
}
