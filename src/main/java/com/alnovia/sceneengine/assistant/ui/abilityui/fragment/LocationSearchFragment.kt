/*
 * Lets the user type a place name, shows the matching places grouped by district, and hands the
 * chosen place back through the EventBus. Each text change calls searchLocation, which fetches the
 * current city once on the IO dispatcher and then queries MapServiceManager. Each reply must pass
 * a sequence check before the category adapter regroups it and its nested detail adapters draw the
 * rows. Picking a row fills the input and stores the place in mSearchResultEvent, which both save
 * and back post before leaving. setArgs must run before initView, because initView shows the title
 * that setArgs resolves.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import org.greenrobot.eventbus.EventBus
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.ability.map.AddressInfo
import com.alnovia.sceneengine.abilityimpl.ability.map.IPositionSearchCallback
import com.alnovia.sceneengine.abilityimpl.ability.map.LatLonPointInfo
import com.alnovia.sceneengine.abilityimpl.ability.map.LocationInfo
import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.assistant.model.LocationSearchResultEvent
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc.popBackStack
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.assistant.util.ImmersiveListHelper
import com.alnovia.sceneengine.assistant.util.InputUtils
import com.alnovia.sceneengine.assistant.util.setValid
import com.alnovia.sceneengine.databinding.FragmentCustomLocationSearchBinding
import com.alnovia.sceneengine.databinding.ItemLocationSearchResultLayoutBinding
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.alnovia.sceneengine.home.ability.SmartAbilityManager
import com.tencent.mars.xlog.Log
import flyme.support.v7.widget.MzRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "LocationSearchFragment"

class LocationSearchFragment : Fragment(), ConsumeOnBackPressedCallback {

    private lateinit var mViewBinding: FragmentCustomLocationSearchBinding
    private lateinit var mLocationAdapter: LocationResultCategoryAdapter
    /**
     * Resolved by setArgs from the ability arguments, and left empty when no name is found.
     */
    private var mTitle = ""
    /**
     * The result that save and back post. Its paramKey comes from the arguments and its
     * locationInfo from the last selected row, so if nothing was selected the empty address at
     * 0.0, 0.0 is posted.
     */
    private var mSearchResultEvent = LocationSearchResultEvent("",
        LocationInfo(AddressInfo(), LatLonPointInfo(0.0, 0.0))
    )
    /**
     * Fetched during the first search and kept afterwards; its city narrows every later query.
     */
    private var mCurrentLocation: LocationValue? = null

    /**
     * Number of the latest search request; replies from older requests are ignored.
     */
    @Volatile
    private var mSearchSeq = 0


    /**
     * Outer list with one row per district, each row holding a nested list of the places in that
     * district.
     */
    class LocationResultCategoryAdapter(val context: Context) :
        RecyclerView.Adapter<LocationResultCategoryAdapter.LocationResultCategoryViewHolder>() {

        /**
         * Pairs of a group title and the places under it, kept in the order in which each title
         * first appears.
         */
        private val mData = ArrayList<Pair<String, ArrayList<LocationInfo>>>()
        private var mSelectListener: OnLocationSelectListener? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LocationResultCategoryViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_location_search_result_layout, parent, false)
            return LocationResultCategoryViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onBindViewHolder(holder: LocationResultCategoryViewHolder, position: Int) {
            val data = mData[position]
            holder.viewBinding.tvTitle.text = data.first
            // The nested adapter is created once per holder and reused on rebinding. The select
            // listener is copied only at that moment, so setSelectListener must be called before
            // the first bind, as initView does.
            if (holder.viewBinding.rvLocation.adapter == null) {
                val adapter = LocationResultDetailAdapter()
                mSelectListener?.let { listener ->
                    adapter.setSelectListener(listener)
                }
                holder.viewBinding.rvLocation.adapter = adapter
            }
            // Layout and overscroll setup also runs only once per holder.
            if (holder.viewBinding.rvLocation.layoutManager == null) {
                holder.viewBinding.rvLocation.layoutManager = LinearLayoutManager(context)
                holder.viewBinding.rvLocation.setImmersiveListEnable()
                holder.viewBinding.rvLocation.topOverScrollEnable = false
                holder.viewBinding.rvLocation.bottomOverScrollEnable = false
            }
            (holder.viewBinding.rvLocation.adapter as LocationResultDetailAdapter?)?.setData(data.second)
        }

        /**
         * Groups the results by district; results without a district fall under a common title.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setData(locationInfoList: List<LocationInfo>?) {
            // Example: places with districts "A", empty and "A" give two groups, "A" holding the
            // first and third places and the china string holding the second. A null list empties
            // the data instead.
            locationInfoList?.let { resultList ->
                mData.clear()
                resultList.forEach { result ->
                    val title = result.addressInfo.district.let {
                        if (it.isNullOrEmpty()) context.getString(R.string.china) else it
                    }
                    // find returns the existing group's list after add has appended to it, or
                    // null, in which case the next line starts a new group.
                    val dataList = mData.find { it.first == title }?.second?.apply {
                        add(result)
                    }
                    dataList ?: mData.add(title to arrayListOf(result))
                }
            } ?: mData.clear()
            notifyDataSetChanged()
        }

        class LocationResultCategoryViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val viewBinding = ItemLocationSearchResultLayoutBinding.bind(itemView)
        }

        fun setSelectListener(listener: OnLocationSelectListener) {
            mSelectListener = listener
        }
    }

    /**
     * Inner list of the places in one district; each row shows an icon, the place name and its
     * snippet.
     */
    class LocationResultDetailAdapter :
        MzRecyclerView.Adapter<LocationResultDetailAdapter.LocationResultDetailViewHolder>() {

        private val mData = ArrayList<LocationInfo>()
        private var mSelectListener: OnLocationSelectListener? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LocationResultDetailViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_location_search_result, parent, false)
            // The horizontal padding of each freshly inflated row is doubled. This runs once per
            // created view, so recycled rows are not doubled again.
            itemView.setPadding(
                itemView.paddingLeft * 2, itemView.paddingTop,
                itemView.paddingRight * 2, itemView.paddingBottom
            )
            return LocationResultDetailViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onBindViewHolder(holder: LocationResultDetailViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val data = mData[position]
            GlideUtils.loadImage(holder.icon, R.drawable.ic_position)
            holder.title.text = data.addressInfo.detailName
            holder.summary.text = data.addressInfo.snippet
            // The listener is looked up at click time, but data is the item captured when the row
            // was bound.
            holder.itemView.setOnClickListener {
                mSelectListener?.onSelect(data)
            }
            // Extra top or bottom padding depends on where the row sits in the list, as reported
            // by immersiveItemType.
            ImmersiveListHelper.setVerticalExtraPadding(
                holder.itemView, immersiveItemType(position)
            )
        }

        /**
         * Derived from the current item count and the position, so the result changes whenever
         * setData changes the count.
         */
        override fun immersiveItemType(position: Int): Int {
            return ImmersiveListHelper.getItemType(itemCount, position)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setData(locationInfoList: List<LocationInfo>?) {
            // A null list clears the rows; otherwise the rows are replaced by the elements of the
            // given list.
            locationInfoList?.let { resultList ->
                mData.clear()
                mData.addAll(resultList)
            } ?: mData.clear()
            notifyDataSetChanged()
        }

        class LocationResultDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(R.id.icon)
            val title: TextView = itemView.findViewById(R.id.title)
            val summary: TextView = itemView.findViewById(R.id.descOne)
        }

        fun setSelectListener(listener: OnLocationSelectListener) {
            mSelectListener = listener
        }
    }

    interface OnLocationSelectListener {

        fun onSelect(locationInfo: LocationInfo)
    }

    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Any non-empty text starts a new search. Empty or null text bumps mSearchSeq so that
            // a reply still in flight is dropped, then clears the results and disables save.
            // Editing the text after a selection leaves save enabled and keeps the stored
            // location.
            s?.toString()?.takeIf { it.isNotEmpty() }?.let {
                searchLocation(it)
            } ?: run {
                mSearchSeq++
                mLocationAdapter.setData(null)
                setSaveButtonEnable(false)
            }
        }
    }

    /**
     * Final stage for replies that passed the sequence check in searchLocation.
     */
    private val mPositionSearchCallback = object : IPositionSearchCallback {
        override fun onSearched(locationInfoList: List<LocationInfo>) {
            mLocationAdapter.setData(locationInfoList)
        }
    }

    /**
     * Save and back both post the current event, even if no row was selected, and then leave this
     * screen.
     */
    private fun backAndPostEvent() {
        EventBus.getDefault().post(mSearchResultEvent)
        popBackStack()
    }

    override fun handleOnBackPressed(): Boolean {
        backAndPostEvent()
        // Returning true marks the back press as handled here.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentCustomLocationSearchBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the root's children when the view goes away; any exception is printed and
        // otherwise ignored.
        try {
            mViewBinding.root.removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setArgs runs first so that mTitle is ready. Without a context, initView is skipped and
        // the view stays unconfigured.
        setArgs()
        initView(context ?: return)
    }

    private fun initView(context: Context) {
        mViewBinding.tvAbilityName.text = mTitle
        mViewBinding.etInput.editText.let { editText ->
            editText.setSingleLine()
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            editText.addTextChangedListener(mTextWatcher)
        }
        // Save starts disabled and is enabled only once a row is picked.
        setSaveButtonEnable(false)
        mViewBinding.btnSave.setOnClickListener {
            backAndPostEvent()
        }
        mViewBinding.btnCancel.setOnClickListener {
            // Cancel leaves without posting anything.
            popBackStack()
        }
        mLocationAdapter = LocationResultCategoryAdapter(context)
        // The listener is set before the adapter is attached, so every nested adapter receives it
        // on its first bind.
        mLocationAdapter.setSelectListener(object : OnLocationSelectListener {
            override fun onSelect(locationInfo: LocationInfo) {
                // Detach the watcher so filling in the selection does not start a new search
                mViewBinding.etInput.editText.removeTextChangedListener(mTextWatcher)
                setSelectValue(locationInfo)
                // The watcher is attached again so that later typing searches again.
                mViewBinding.etInput.editText.addTextChangedListener(mTextWatcher)
            }

        })
        mViewBinding.rvLocationCategory.topOverScrollEnable = false
        mViewBinding.rvLocationCategory.bottomOverScrollEnable = false
        mViewBinding.rvLocationCategory.adapter = mLocationAdapter
        mViewBinding.rvLocationCategory.layoutManager = LinearLayoutManager(context)
        mViewBinding.etInput.setOnViewClickedListener {
            // Tapping the clear control bumps mSearchSeq so that pending replies are ignored, then
            // empties the results.
            if (it == mViewBinding.etInput.cleanView) {
                mSearchSeq++
                mLocationAdapter.setData(null)
            }
        }
        InputUtils.showInputBoard(mViewBinding.etInput.editText)
    }

    /**
     * Runs the query off the main thread and tags it with a sequence number, so only the reply to
     * the newest request is shown.
     */
    private fun searchLocation(address: String) {
        if (address.isEmpty()) {
            return
        }
        // Example: typing "a" and then "ab" issues seq 1 and then seq 2. If the reply for seq 1
        // arrives later, 1 != 2 and it is dropped.
        val seq = ++mSearchSeq
        lifecycleScope.launch(Dispatchers.IO) {
            // Only the first search waits for the current location, and later searches reuse it.
            // If the lookup returns null, the next search tries again.
            if (mCurrentLocation == null) {
                mCurrentLocation = MapServiceManager.getCurrentLocation()
                Log.d("LocationSearchFragment", "getCurrentLocation: ${mCurrentLocation?.city}")
            }
            // A null city is passed on unchanged in the query.
            val city = mCurrentLocation?.city
            MapServiceManager.getPositionAsync(
                AddressInfo(city = city, detailName = address), object : IPositionSearchCallback {
                    override fun onSearched(locationInfoList: List<LocationInfo>) {
                        if (seq == mSearchSeq) mPositionSearchCallback.onSearched(locationInfoList)
                    }
                }
            )
        }
    }

    /**
     * Reads the navigation arguments, fills in the event's paramKey and resolves the title. With
     * no arguments the host activity is finished, though initView still runs afterwards.
     */
    private fun setArgs() {
        val args = arguments
        if (args != null) {
            // fromBundle returns the text "null" when abilitySign is absent, so the !! below
            // throws only when the key holds a null value.
            val abilitySign = LocationSearchFragmentArgs.fromBundle(args).abilitySign
            mSearchResultEvent.paramKey = LocationSearchFragmentArgs.fromBundle(args).paramKey
            val abilityLogicType = LocationSearchFragmentArgs.fromBundle(args).abilityLogicType
            // A null ability name becomes an empty title.
            mTitle = AbilityManager.getAbility(abilityLogicType, abilitySign!!).abilityInfo.abilityName ?: ""
            // Geo-fence abilities unknown to AbilityManager take their title from the smart abilities
            if (mTitle == context?.getString(com.alnovia.sceneengine.R.string.default_ability_not_exist_name) && abilitySign.startsWith("smart_phone_geo_fence")) {
                // Looks up the smart ability whose formalAbilitySign equals abilitySign; if none
                // matches, the title stays empty.
                mTitle = SmartAbilityManager.abilities.find {
                    it.abilityInfo.formalAbilitySign == abilitySign
                }?.abilityInfo?.abilityName ?: ""
            }
        } else {
            activity?.finish()
        }
    }

    /**
     * Changes both whether the button can be clicked and how it looks, through setValid.
     */
    private fun setSaveButtonEnable(enable: Boolean) {
        mViewBinding.btnSave.run {
            isEnabled = enable
            setValid(enable)
        }
    }

    /**
     * Enables save, stores the place for the event and shows its name: detailName when it is
     * present, otherwise the address built by getAddress.
     */
    private fun setSelectValue(locationInfo: LocationInfo) {
        setSaveButtonEnable(true)
        mSearchResultEvent.locationInfo = locationInfo
        val name = if (locationInfo.addressInfo.detailName.isNullOrEmpty()) {
            locationInfo.addressInfo.getAddress()
        } else {
            locationInfo.addressInfo.detailName
        }
        mViewBinding.etInput.editText.apply {
            setText(name)
            // Puts the cursor after the filled-in name.
            setSelection(name!!.length)
        }
    }
}
