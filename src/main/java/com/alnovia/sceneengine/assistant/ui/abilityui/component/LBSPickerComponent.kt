/*
 * Shows a list of locations for one ability parameter and returns the chosen one as a
 * LocationValueParam. initView inflates the layout, sizes the list and calls initAddress, which
 * fills mAddressList on the main thread. The rows are the device's current location, home and
 * company (each only when found), then saved searched addresses, then a final CUSTOM row that
 * opens the search screen. Search results come back through EventBus as LocationSearchResultEvent,
 * are reverse-geocoded when needed, inserted after the fixed rows, deduplicated and saved as JSON
 * in shared preferences. Tapping a row moves the adapter's selection, onConfirm turns that row
 * into the value, and both onConfirm and onCancel unregister from EventBus.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.ability.map.LocationInfo
import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.assistant.model.LocationSearchResultEvent
import com.alnovia.sceneengine.assistant.ui.abilityui.fragment.LocationSearchFragmentArgs
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.databinding.ComponentLocationPickerBinding
import com.alnovia.sceneengine.engine.LocationInfoType
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.EmptyConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValueParam
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mars.xlog.Log
import flyme.support.v7.widget.MzRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Uses EmptyConfParam, so the picker takes no config, and on confirm its value holds exactly one
 * LocationValue.
 */
class LBSPickerComponent : BaseAbilityParamComponent<EmptyConfParam, LocationValueParam> {

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * INPUT-type entries read from or written to shared preferences, replaced as a whole on each
     * load and save.
     */
    private var mSaveLocationValues = ArrayList<LocationValue>()
    private lateinit var mViewBinding : ComponentLocationPickerBinding
    private val mAddressAdapter = AddressAdapter()
    /**
     * Number of fixed rows (current, home, company) actually added, from 0 to 3. Searched entries
     * start at this index, so a new search result lands and is selected here.
     */
    private var mLocationInsertPos = 0
    /**
     * Rows in display order: fixed rows, then searched entries newest first, then one CUSTOM-type
     * row. That row must stay last because a tap on the last position opens the search screen.
     */
    private var mAddressList = ArrayList<LocationValue>()

    companion object {
        private const val TAG = "LBSPickerComponent"

        // 自定义用户位置保存到sp时的key
        private const val SP_USER_ADDRESS = "user_address"
    }

    override fun initView() {
        // 注册EventBus
        EventBus.getDefault().register(this)
        MapServiceManager.init()

        mViewBinding = ComponentLocationPickerBinding.inflate(LayoutInflater.from(context),
                                                              this,
                                                              false)

        mViewBinding.tvTitle.text = mParam.name

        // Added only while the component is still empty, so a repeated initView does not stack a
        // second root.
        if (childCount == 0) {
            addView(mViewBinding.root)
        }


        mViewBinding.rvAddress.setImmersiveListEnable()
        mViewBinding.rvAddress.adapter = mAddressAdapter
        mViewBinding.rvAddress.layoutManager = LinearLayoutManager(context)

        // 当前位置的RecyclerView高度为：当前组件的父窗口高度 - 当前组件高度
        mViewBinding.rvAddress.post {
            // Runs after layout so the parent heights are real. If this component is its parent's
            // last child, the list fills the space the parent leaves in the grandparent: a 1600 px
            // grandparent and a 1000 px parent give a 600 px list. Otherwise the list is capped at
            // half the grandparent, here 800 px. Any exception, such as a parent that is not a
            // ViewGroup, is only printed, and the list keeps its layout height.
            try {
                val viewGroup = parent as ViewGroup
                val grandGroup = viewGroup.parent as ViewGroup
                val rvLp = mViewBinding.rvAddress.layoutParams as ConstraintLayout.LayoutParams
                if (viewGroup.indexOfChild(this) == viewGroup.childCount - 1) {
                    rvLp.height = grandGroup.height - viewGroup.height
                } else {
                    rvLp.matchConstraintMaxHeight = grandGroup.height / 2
                }
                mViewBinding.rvAddress.layoutParams = rvLp
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Loading is asynchronous, and the list stays empty until the coroutine in initAddress
        // fills it.
        initAddress()
    }

    /**
     * Only unregisters; the rows and the selection stay as they are.
     */
    override fun onCancel() {
        super.onCancel()
        if (EventBus.getDefault()
                .isRegistered(this)
        ) {
            EventBus.getDefault()
                .unregister(this)
        }

    }

    override fun onConfirm() {
        // A confirm with no rows or no selection is handled as a cancel.
        if (mAddressList.isNotEmpty() && mAddressAdapter.selectedPosition >= 0) {
            super.onConfirm()

            if (EventBus.getDefault()
                    .isRegistered(this)
            ) {
                EventBus.getDefault()
                    .unregister(this)
            }

            val locationValueParam = LocationValueParam()
            val locationValueList = ArrayList<LocationValue>()
            // The value is exactly the selected row, which can be the last CUSTOM row when
            // initAddress picked it as the default.
            locationValueList.add(mAddressList[mAddressAdapter.selectedPosition])
            locationValueParam.value = locationValueList
            mValueParam = locationValueParam
            dispatchSelectedValue()

        } else {
            onCancel()
        }
    }

    /**
     * Labels non-INPUT rows by type. Any type other than current, home or company, CUSTOM
     * included, gets the generic other-location string.
     */
    private fun getTitle(type: Int): String {
        return when (type) {
            LocationInfoType.LOCATION_CURRENT.type -> context.getString(R.string.current_location)
            LocationInfoType.LOCATION_HOME.type -> context.getString(R.string.home_location)
            LocationInfoType.LOCATION_COMPANY.type -> context.getString(R.string.company_location)
            else -> context.getString(R.string.other_location)
        }
    }

    private fun updateSelectedValueValid() {
    }

    inner class AddressAdapter : MzRecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

        /**
         * Setting the list, even the same instance again, redraws every row.
         */
        var data: List<LocationValue> = ArrayList()
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * -1 means nothing is selected. The setter refreshes the old row before storing the new
         * value and the new row after, so the check mark moves between exactly those two rows.
         */
        var selectedPosition = -1
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                notifyItemChanged(field)
                field = value
                notifyItemChanged(field)
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_double_line_check, parent, false)
            return AddressViewHolder(view)
        }

        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)

            // Searched entries show their point name as the title and the address below it. Other
            // rows show a type label and use the point as the summary, falling back to the
            // address, and hide the summary when both are empty.
            if (data[position].type == LocationInfoType.LOCATION_INPUT.type) {
                holder.tvTitle.text = data[position].point
                holder.tvSummary.visibility = View.VISIBLE
                holder.tvSummary.text = data[position].address
            } else {
                holder.tvTitle.text = getTitle(data[position].type)
                if (data[position].point.isNullOrEmpty() &&
                    data[position].address.isNullOrEmpty()
                ) {
                    holder.tvSummary.visibility = View.GONE
                } else {
                    holder.tvSummary.visibility = View.VISIBLE
                    holder.tvSummary.text = if (data[position].point.isNullOrEmpty()) {
                        data[position].address
                    } else {
                        data[position].point
                    }
                }

            }

            // INVISIBLE keeps the icon's space, so selected and unselected rows lay out alike.
            holder.ivCheck.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Maps current-location rows to 0, CUSTOM rows to 2 and all other rows to 1, for the
         * immersive list enabled in initView.
         */
        override fun immersiveItemType(position: Int): Int {
            return if (data[position].type == LocationInfoType.LOCATION_CURRENT.type) {
                0
            } else if (data[position].type == LocationInfoType.LOCATION_CUSTOM.type) {
                2
            } else {
                1
            }
        }

        inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvTitle: TextView = itemView.findViewById(R.id.title)
            val tvSummary: TextView = itemView.findViewById(R.id.summary)
            val ivCheck: ImageView = itemView.findViewById(R.id.iv_check)

        }
    }

    /**
     * Runs on the main dispatcher, and only the current-location lookup moves to IO. Each fixed
     * row that is found adds one to mLocationInsertPos, so with current and home found but no
     * company it ends at 2.
     */
    private fun initAddress() {
        val activityScope = MainScope()
        activityScope.launch {
            // 默认选中的位置
            val defaultLocationInfo = mDefaultValueParam?.value?.firstOrNull()

            // 当前位置
            val currentLocation = withContext(Dispatchers.IO) {
                MapServiceManager.getCurrentLocation()
            }
            // A null result leaves out the current row. A found location is retyped as CURRENT
            // before it is posted and listed.
            currentLocation?.let {
                it.type = LocationInfoType.LOCATION_CURRENT.type
                EventBus.getDefault()
                    .post(currentLocation)
                Log.d(
                    TAG,
                    "current pos: ${currentLocation.address}"
                )
                mAddressList.add(it)
                mLocationInsertPos++
            }


            // 家的位置
            AlphaMeManager.getLocationValue(LocationInfoType.LOCATION_HOME.type)?.let {
                mAddressList.add(it)
                mLocationInsertPos++
            }


            // 公司的位置
            AlphaMeManager.getLocationValue(LocationInfoType.LOCATION_COMPANY.type)?.let {
                mAddressList.add(it)
                mLocationInsertPos++
            }

            // 增加自定义的位置列表
            mSaveLocationValues = loadLocationValueFromSp()
            // Here mLocationInsertPos equals the list size, so the saved entries are appended
            // right after the fixed rows.
            mAddressList.addAll(mLocationInsertPos, mSaveLocationValues)

            // The last row is the default itself when it is of CUSTOM type, otherwise an empty
            // CUSTOM placeholder. Either way the list is never empty, so row 0 always exists for
            // the lookups below.
            if (defaultLocationInfo != null && defaultLocationInfo.type == LocationInfoType.LOCATION_CUSTOM.type) {
                mAddressList.add(defaultLocationInfo)
            } else {
                val customLocation = LocationValue()
                customLocation.type = LocationInfoType.LOCATION_CUSTOM.type
                mAddressList.add(customLocation)
            }

            mAddressAdapter.data = mAddressList

            // The last position opens search instead of selecting. A tap on any other row selects
            // it and posts its value on EventBus.
            mViewBinding.rvAddress.setOnItemClickListener { _, _, position, _ ->
                if (position == mAddressAdapter.itemCount - 1) {
                    naviToLocationSearch()
                } else {
                    mAddressAdapter.selectedPosition = position
                    EventBus.getDefault()
                        .post(mAddressAdapter.data[position])
                }
            }

            // 选择默认位置
            val pos = defaultLocationInfo?.let {
                // INPUT defaults match on type and coordinates, because several searched entries
                // share that type. Other types match on type alone and take the first such row.
                if (it.type == LocationInfoType.LOCATION_INPUT.type) {
                    mAddressList.indexOfFirst {address ->
                        address.type == it.type &&
                        address.lat == it.lat &&
                        address.lon == it.lon
                    }
                } else {
                    // 如果优先选择的类型的数据，排在首位；否则，选择当前位置
                    mAddressList.indexOfFirst { address ->
                        address.type == it.type
                    }
                }
            } ?: -1
            // With no default or no match the index is -1, which falls back to row 0. Example:
            // rows current, home, two saved and custom, with a CUSTOM default, give index 4.
            val selectedPos = maxOf(0, pos)

            EventBus.getDefault().post(mAddressList[selectedPos])

            mAddressAdapter.selectedPosition = selectedPos
            // Rows 0 to 2 are not scrolled to; any later selection is brought into view.
            if (selectedPos > 2) {
                mViewBinding.rvAddress.scrollToPosition(selectedPos)
            }

            // Marks the value valid once a row has been selected.
            dispatchSelectedValueValid(true)
        }
    }

    /**
     * Missing or empty preference text yields an empty list. Otherwise the JSON is parsed as a
     * list of LocationValue.
     */
    private fun loadLocationValueFromSp(): ArrayList<LocationValue> {
        val savedAddress = AssistantSpUtils.getSpString(SP_USER_ADDRESS)
        var savedValueList = ArrayList<LocationValue>()
        if (!TextUtils.isEmpty(savedAddress)) {
            val type = object : TypeToken<ArrayList<LocationValue>>() {}.type
            savedValueList = Gson().fromJson(savedAddress, type)
        }
        return savedValueList
    }

    /**
     * 跳转到搜索界面
     */
    private fun naviToLocationSearch() {
        // The activity is held weakly; when it is gone, the tap only logs an error.
        val activity = mActivity?.get()
        if (activity != null) {
            val navController = Navigation.findNavController(
                    activity,
                    R.id.nav_ability_picker_host_fragment
                                                           )
            // Passes this param's key so that onLocationInfoRec can match the returned event to
            // this picker.
            val args = LocationSearchFragmentArgs(mAbility.abilitySign, mParam.key, mAbility.abilityInfo.abilityLogicType)

            navController.navigate(R.id.locationSearchFragment, args.toBundle())
            return
        }
        Log.e(TAG, "Activity is null")
    }

    /**
     * 更新自定义搜索地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationInfoRec(searchResultEvent: LocationSearchResultEvent) {
        // 过滤非自己发出去的事件
        if (searchResultEvent.paramKey != mParam.key) {
            return
        }

        val locationInfo = searchResultEvent.locationInfo
        // Results with no location or an empty address are ignored.
        if (locationInfo != null && locationInfo.addressInfo.getAddress().isNotEmpty()) {
            Log.d(TAG, "custom: ${locationInfo.addressInfo}, ${locationInfo.latLonPointInfo}}")

            MainScope().launch {
                withContext(Dispatchers.IO) {
                    // The point is reverse-geocoded on IO only when province or city is missing. A
                    // null lookup leaves the fields as they were, and the result's district fills
                    // county.
                    if (locationInfo.addressInfo.province.isNullOrEmpty() ||
                        locationInfo.addressInfo.city.isNullOrEmpty()
                    ) {
                        MapServiceManager.getPositionSync(locationInfo.latLonPointInfo.latitude,
                                                          locationInfo.latLonPointInfo.longitude,
                                                          10f)
                            ?.let {
                                locationInfo.addressInfo.province = it.province
                                locationInfo.addressInfo.city = it.city
                                locationInfo.addressInfo.county = it.district
                            }
                    }
                }
                // This runs back on the main thread. After updateCustomPosition the new entry sits
                // at mLocationInsertPos, so selecting and scrolling to that index marks it.
                updateCustomPosition(locationInfo)
                mAddressAdapter.selectedPosition = mLocationInsertPos
                mViewBinding.rvAddress.scrollToPosition(mLocationInsertPos)
            }
        }
    }

    /**
     * 更新自定义搜索地址
     */
    private fun updateCustomPosition(info: LocationInfo) {
        // Builds an INPUT-type row from the search result, with the detail name as the point and
        // the composed address text as the address.
        val customLocationValue = LocationValue()
        customLocationValue.type = LocationInfoType.LOCATION_INPUT.type
        customLocationValue.address = info.addressInfo.getAddress()
        customLocationValue.lat = info.latLonPointInfo.latitude
        customLocationValue.lon = info.latLonPointInfo.longitude
        customLocationValue.country = info.addressInfo.country
        customLocationValue.province = info.addressInfo.province
        customLocationValue.city = info.addressInfo.city
        customLocationValue.county = info.addressInfo.county
        customLocationValue.point = info.addressInfo.detailName
        // Inserted ahead of older searched entries, so the deduplication below keeps this newest
        // copy.
        mAddressList.add(mLocationInsertPos, customLocationValue)

        mAddressList = removeDuplicatesLocation(mAddressList)
        mAddressAdapter.data = mAddressList
        // Writes back all INPUT rows, newest first, replacing the stored list.
        savLocationValueToSp(mAddressList)
        dispatchSelectedValueValid(true)
        EventBus.getDefault().post(customLocationValue)
    }

    private fun removeDuplicatesLocation(list: ArrayList<LocationValue>): ArrayList<LocationValue> {
        // Entries of the same type with the same (point, address) pair collapse to the first one
        // met, and groupBy keeps the order in which keys first appear. A newly searched entry sits
        // at mLocationInsertPos, ahead of older saved copies, so the new one survives and the older
        // duplicate is dropped; a fixed row at the same place is of another type and stays too.
        return list.groupBy { Triple(it.type, it.point, it.address) }
            .values
            .map { it.first() }
            .toCollection(ArrayList())
    }

    private fun savLocationValueToSp(locationList: ArrayList<LocationValue>) {
        // Fixed rows and the CUSTOM row are dropped, so only searched entries persist. Example:
        // current, home, two searched and custom rows store two entries.
        mSaveLocationValues = locationList.filterTo(ArrayList()) { location ->
            location.type == LocationInfoType.LOCATION_INPUT.type
        }
        val jsonLocationList = Gson().toJson(mSaveLocationValues)
        AssistantSpUtils.saveSpString(SP_USER_ADDRESS, jsonLocationList)
    }
}
