/*
 * Shows the device's saved Wi-Fi networks as a checkable list inside an ability-parameter
 * component, and writes the checked entries into the value parameter when the user confirms.
 * initView inflates the layout and starts loadWifiList, which builds the list on the IO dispatcher
 * through getSavedWifiList and then, on the main thread, installs a WifiSelectAdapter and
 * preselects defaults, or shows an animated empty state. The adapter owns the selection set that
 * onConfirm reads, so confirming needs the load job to have created the adapter first. Detaching
 * cancels the job and stops the animation, and reattaching reloads only when that cancel
 * interrupted a load.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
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
import com.alnovia.sceneengine.assistant.util.ImmersiveListHelper
import com.alnovia.sceneengine.databinding.ComponentSinglePickerBinding
import com.alnovia.sceneengine.engine.AlphameInfoType
import com.alnovia.sceneengine.engine.MultiSelectType
import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.WifiConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.WifiItem
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.WifiValueParam
import flyme.support.v7.widget.MzRecyclerView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.libpag.PAGView

class WifiPickerComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BaseAbilityParamComponent<WifiConfParam, WifiValueParam>(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var mViewBinding: ComponentSinglePickerBinding
    private lateinit var mWifiSelectAdapter: WifiSelectAdapter
    /**
     * Kept so onDetachedFromWindow can cancel loading and onAttachedToWindow can tell whether
     * loading was cut short.
     */
    private var mLoadJob: Job? = null

    override fun initView() {
        mViewBinding = ComponentSinglePickerBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding.tvTitle.text = mParam.name
        // The root is added only when the component has no children, so a repeated initView does
        // not stack a second copy of the layout.
        if (this.childCount == 0) {
            this.addView(mViewBinding.root)
        }
        mViewBinding.rvValue.apply {
            setImmersiveListEnable()
            setTopOverScrollEnable(false)
            setBottomOverScrollEnable(false)
            layoutManager = LinearLayoutManager(this@WifiPickerComponent.context)
        }
        loadWifiList()
    }

    private fun loadWifiList() {
        // MainScope runs the body on the main dispatcher; only getSavedWifiList switches to IO, so
        // the adapter and views below are touched on the UI thread.
        mLoadJob = MainScope().launch {
            val list = getSavedWifiList()
            mWifiSelectAdapter = WifiSelectAdapter(list).apply {
                mViewBinding.rvValue.adapter = this
            }
            // With no networks, the list and title are hidden and the empty layout shows a hint
            // plus a PAG animation read from the app assets.
            if (list.isNotEmpty()) {
                mWifiSelectAdapter.setDefault(mDefaultValueParam)
            } else {
                mViewBinding.rvValue.visibility = GONE
                mViewBinding.tvTitle.visibility = GONE
                mViewBinding.emptyLayout.apply {
                    this.visibility = VISIBLE
                    hintView.text = this@WifiPickerComponent.context?.getString(R.string.empty_wifi_list)
                    findViewById<PAGView>(R.id.pag_view)
                        ?.setPath("assets://ic_empty_wifi_list.pag")
                    this.playAnimation()
                }
            }
        }
    }

    override fun onConfirm() {
        super.onConfirm()
        // The set keeps insertion order, so the ArrayList below lists networks in the order they
        // were checked; with nothing checked, the value is left unchanged and nothing is
        // dispatched.
        val selectValues = mWifiSelectAdapter.getSelectValues()
        if (!selectValues.isNullOrEmpty()) {
            mValueParam.value = kotlin.collections.arrayListOf<WifiItem>().apply {
                selectValues.forEach {
                    add(it)
                }
            }
            dispatchSelectedValue()
        } else {
            Log.w(TAG, "onConfirm: have not select values")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // isCancelled is true only when cancel ran before the job finished; cancelling a job that
        // already completed leaves it false, so a detach and reattach after a full load does not
        // reload.
        if (mLoadJob?.isCancelled == true) {
            loadWifiList()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mViewBinding.emptyLayout.stopAnimation()
        mLoadJob?.cancel()
    }

    /**
     * Duplicates are collapsed by display name, keeping the first BSSID seen. Networks matching
     * the stored home or company Wi-Fi are held back and each is appended once at the end as a
     * typed, localized entry. Example: saved A, A, B with B as home gives [A (first BSSID), home
     * entry with the stored home MAC].
     */
    private suspend fun getSavedWifiList(): List<WifiItem> = withContext(Dispatchers.IO) {
        val homeWifi = AlphaMeManager.getHomeWifi()
        val companyWifi = AlphaMeManager.getCompanyWifi()
        val resultList = ArrayList<WifiItem>()
        WiFiManager.getSavedWifiList().forEach {
            val ssid = it.SSID
            val name = WiFiManager.getWifiNameBySsid(ssid)
            val cacheItem = resultList.firstOrNull { item -> item.name == name }
            if (cacheItem == null) {
                val mac = it.BSSID
                val commonWifiItem = WifiItem().apply {
                    this.mac = mac
                    this.name = name
                }
                // A home match needs a non-empty stored name, then either the name or the BSSID
                // may match; the company check below uses the same rule.
                if (homeWifi?.first?.isNotEmpty() == true && (homeWifi.first == name || homeWifi.second == mac)) {
                    //家用WiFi：循环结束后单独添加
                    Log.d(TAG, "find home wifi, add later, $mac, $name")
                    return@forEach
                }
                if (companyWifi?.first?.isNotEmpty() == true && (companyWifi.first == name || companyWifi.second == mac)) {
                    //公司WiFi：循环结束后单独添加
                    Log.d(TAG, "find company wifi, add later, $mac, $name")
                    return@forEach
                }
                resultList.add(
                    commonWifiItem
                )
            }
        }
        // The home entry is appended whenever a home name is stored, even if no saved network
        // matched it; the else null only feeds the discarded let result.
        homeWifi?.let { pair ->
            if (!pair.first.isNullOrEmpty()) {
                resultList.add(WifiItem().apply {
                    type = AlphameInfoType.HOME.type
                    mac = pair.second
                    name = context.getString(R.string.home_wifi)
                })
            } else null
        }
        companyWifi?.let { pair ->
            if (!pair.first.isNullOrEmpty()) {
                resultList.add(WifiItem().apply {
                    type = AlphameInfoType.COMPANY.type
                    mac = pair.second
                    name = context.getString(R.string.company_wifi)
                })
            } else null
        }
        resultList
    }

    /**
     * Selection lives in a LinkedHashSet, so order of checking is kept and an item added twice is
     * held once.
     */
    inner class WifiSelectAdapter(val dataList: List<WifiItem>) :
        MzRecyclerView.Adapter<WifiSelectAdapter.ItemViewHolder>() {

        private var mWifiSelectedValues: MutableSet<WifiItem> = linkedSetOf()

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivIcon: ImageView = itemView.findViewById(R.id.icon)
            var tvContent: TextView = itemView.findViewById(R.id.content_tv)
            var ivSelect: CheckBox = itemView.findViewById(R.id.select_iv)
        }

        /**
         * Returns the backing set itself, not a copy; onConfirm copies it into a new list.
         */
        fun getSelectValues(): Set<WifiItem> {
            return mWifiSelectedValues
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = dataList[position]
            // Checked state comes from isChecked's MAC and name matching, not from set membership,
            // because setDefault stores the default items rather than the row items.
            val checked = isChecked(item)
            holder.ivIcon.visibility = VISIBLE
            GlideUtils.loadImage(holder.ivIcon, R.drawable.ic_wifi)
            holder.tvContent.text = item.name
            holder.ivSelect.isChecked = checked
            holder.itemView.apply {
                setOnClickListener {
                    // In multi-select mode a tap toggles the row and its checkbox directly.
                    // Otherwise the set is replaced by the tapped row and every row is rebound, so
                    // the previously checked row clears. Either way, validity is reported as
                    // whether anything is selected.
                    if (this@WifiPickerComponent.mConfParam.multiSelect == MultiSelectType.MULTI.type) {
                        if (mWifiSelectedValues.contains(item)) {
                            mWifiSelectedValues.remove(item)
                            holder.ivSelect.isChecked = false
                        } else {
                            mWifiSelectedValues.add(item)
                            holder.ivSelect.isChecked = true
                        }
                    } else {
                        mWifiSelectedValues.clear()
                        mWifiSelectedValues.add(item)
                        notifyDataSetChanged()
                    }
                    this@WifiPickerComponent.dispatchSelectedValueValid(
                        getSelectValues().isNotEmpty()
                    )
                }
            }
            ImmersiveListHelper.setVerticalExtraPadding(holder.itemView, immersiveItemType(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mutil_select, parent, false)
            return ItemViewHolder(view)
        }

        /**
         * A selected value matches a row if it is a home or company value with empty MAC and name
         * and the same type, if its non-empty MAC equals the row's, or if its non-empty name
         * equals the row's. Example: a value with type HOME and blank MAC and name checks the home
         * row.
         */
        private fun isChecked(wifiItem: WifiItem): Boolean {
            return mWifiSelectedValues.toList().find { value ->
                (value.mac.isNullOrEmpty() && value.name.isNullOrEmpty()
                        && (value.type == AlphameInfoType.HOME.type || value.type == AlphameInfoType.COMPANY.type)
                        && wifiItem.type == value.type) ||
                        ((!value.mac.isNullOrEmpty() && wifiItem.mac == value.mac) || (!value.name.isNullOrEmpty() && wifiItem.name == value.name))
            } != null
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * The position and total count decide the extra vertical padding applied in
         * onBindViewHolder.
         */
        override fun immersiveItemType(position: Int): Int {
            return ImmersiveListHelper.getItemType(itemCount, position)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setDefault(value: WifiValueParam?) {
            value?.value?.let {
                if (it.isNotEmpty()) {
                    it.forEach { item ->
                        if (!item.mac.isNullOrEmpty() && dataList.firstOrNull { data -> data.mac == item.mac } != null) {
                            mWifiSelectedValues.add(item)
                        } else if (!item.name.isNullOrEmpty() && dataList.firstOrNull { data -> data.name == item.name } != null) {
                            mWifiSelectedValues.add(item)
                        }
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    companion object {
        private const val TAG = "WifiPickerComponent"
    }
}
