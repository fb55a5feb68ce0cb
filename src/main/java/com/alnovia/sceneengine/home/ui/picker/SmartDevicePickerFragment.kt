/*
 * Shows a two-column grid of devices copied from SmartDeviceManager.deviceList. When a device is
 * tapped, it navigates to that device's ability screen with the ability logic type read from the
 * page arguments. onCreate reads the type first. onCreateView then inflates the binding.
 * onViewCreated wires the views before loading data, so the adapter and click listener are in
 * place when the list is filled. The close button finishes the whole activity, while back pops
 * only this page.
 */
package com.alnovia.sceneengine.home.ui.picker

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc.popBackStack
import com.alnovia.sceneengine.databinding.FragmentSmartDevicePickerBinding
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.device.SmartDeviceInfo
import com.alnovia.sceneengine.home.device.SmartDeviceManager
import com.alnovia.sceneengine.home.ui.SmartDeviceAbilityUIUtils

import java.util.ArrayList

/**
 * 设备选择页面
 */
class SmartDevicePickerFragment : Fragment(), ConsumeOnBackPressedCallback {

    companion object {
        private const val TAG = "SmartDevicePickerFragment"
    }

    private lateinit var mViewBinding: FragmentSmartDevicePickerBinding
    /**
     * Stays SUBSCRIBE only when the page has no arguments; onCreate otherwise replaces it.
     */
    private var mAbilityLogicType = SmartAbilityLogicType.SUBSCRIBE.type

    /**
     * The adapter is created with the fragment, but it is attached to the RecyclerView only in
     * initView, each time the view is built.
     */
    private val mDeviceListAdapter = SmartDeviceListAdapter()
    private val mDeviceList = ArrayList<SmartDeviceInfo>()

    /**
     * Takes a snapshot of the manager's current list. Clearing first keeps a recreated view from
     * doubling the entries. The click handler indexes this same copy, so positions match what the
     * adapter was given.
     */
    private fun initData() {
        mDeviceList.clear()
        mDeviceList.addAll(SmartDeviceManager.deviceList)
        mDeviceListAdapter.setData(mDeviceList)
    }

    private fun initView() {
        mViewBinding.tvTitle.text = "选择设备"
        mViewBinding.ibClose.setOnClickListener {
            // Ends the hosting activity rather than popping this page, so any earlier pages in the
            // same activity close too.
            activity?.finish()
        }
        mViewBinding.rvDevice.setTopOverScrollEnable(false)
        mViewBinding.rvDevice.setBottomOverScrollEnable(false)
        // The span count of 2 lays the devices out in rows of two. For example, five devices fill
        // three rows, and the last row holds one.
        mViewBinding.rvDevice.layoutManager = GridLayoutManager(this.context, 2)
        mViewBinding.rvDevice.adapter = mDeviceListAdapter
        // The position indexes mDeviceList directly. Tapping the right cell of the second row
        // gives position 3, which selects mDeviceList[3].
        mDeviceListAdapter.setClickListener { position ->
            val navController = findNavController()
            SmartDeviceAbilityUIUtils.toDeviceAbilityUI(
                navController,
                mDeviceList[position],
                mAbilityLogicType
            )
        }
    }

    /**
     * Pops this page and returns true in every case.
     */
    override fun handleOnBackPressed(): Boolean {
        popBackStack()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument reads as -1, which is treated as invalid.
            mAbilityLogicType = SmartDevicePickerFragmentArgs.fromBundle(it).abilityLogicType
            // Leaving on -1 keeps an invalid type from reaching the ability screen through a later
            // tap.
            if (mAbilityLogicType == -1) {
                Log.d(
                    TAG,
                    "intent logic type error = $mAbilityLogicType"
                )
                popBackStack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter, and
        // does not attach to the container.
        mViewBinding = FragmentSmartDevicePickerBinding.inflate(layoutInflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
