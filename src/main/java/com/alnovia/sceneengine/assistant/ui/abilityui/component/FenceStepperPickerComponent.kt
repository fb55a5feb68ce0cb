/*
 * Lets the user pick a geofence radius and previews it on an AMap map. initView turns the
 * configured min, max and step into a list of radius strings, binds that list to a step seek bar,
 * and reads the starting radius from the default value. Location events from EventBus go through
 * updatePoint, which finds a usable position and hands it to updateRadius. updateRadius redraws
 * the marker and radius circle and zooms the camera from the current radius. initView must run
 * first because it inflates the binding, sets up mAmap and registers for events. Cancel and
 * confirm both release the job, bus and map through destroyView.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.databinding.ComponentFenceStepperPickerBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.NumberConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.meizu.common.widget.StepSeekBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val TAG = "FenceStepperPickerComponent"

/**
 * 围栏半径范围控件
 */
class FenceStepperPickerComponent : BaseAbilityParamComponent<NumberConfParam, NumberValue> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    companion object {
        // Zoom grows as the radius shrinks: the largest radius gives 14.6 and the smallest about
        // 15.5. For example, min 500, max 1000 and current 750 give 14.6 + 0.8999996 * 250 / 500 ≈
        // 15.05.
        private const val sMapMinScale = 14.6f // 地图最小缩放比例
        private const val sMapMaxScale = 15.5f // 地图最大缩放比例
        // Colour.parseColor reads an eight-digit string as alpha then RGB, so the fill is a mostly
        // transparent form of the stroke colour.
        private const val FENCE_CIRCLE_ALPHA_COLOR = "#12206CFF" // 围栏填充色（带透明度）
        private const val FENCE_STROKE_COLOR = "#206CFF" // #FF206CFF
    }

    // 地图相关
    private lateinit var mAmap: AMap
    /**
     * Stays null until a location resolves, and updateRadius draws nothing while it is null.
     */
    private var mCurrentLatLng: LatLng? = null
    /**
     * Holds only the latest lookup: each updatePoint cancels the one before, so a slow lookup that
     * finishes late cannot draw over a newer one.
     */
    private var mLocationJob: Job? = null
    // 围栏半径取值范围控件
    private lateinit var mViewBinding: ComponentFenceStepperPickerBinding
    /**
     * Placeholders only; initView overwrites all three from the computed value list.
     */
    private var mCurrentFenceRadius = 500
    private var mMinFenceRadius = 500
    private var mMaxFenceRadius = 1000

    // 添加自定义 Marker 图标
    private val mMarkIcon: BitmapDescriptor by lazy {
        // Decoded on first use, which is the first marker drawn in updateRadius.
        BitmapDescriptorFactory.fromBitmap(
            BitmapFactory.decodeResource(resources, R.mipmap.ic_location_marker)
        )
    }

    private fun destroyView() {
        mLocationJob?.cancel()
        mLocationJob = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Cancel can come before initView inflates the binding, so the map is released only if it
        // exists.
        if (this::mViewBinding.isInitialized) {
            mViewBinding.mapView.onPause()
            mViewBinding.mapView.onDestroy()
        }
    }

    /**
     * 获取当前的地图缩放大小
     * <pre>
     * sMapMinScale = 14.6
     * sMapMaxScale = 15.5
     * ==>
     * (sMapMaxScale - sMapMinScale) = 0.9
     * </pre>
     */
    private fun getCurrentMapScale(): Float {
        // 0.8999996 = (sMapMaxScale - sMapMinScale)  [注意：浮点数向下取值]
        return sMapMinScale + 0.8999996f * (mMaxFenceRadius - mCurrentFenceRadius) / (mMaxFenceRadius - mMinFenceRadius)
    }

    /**
     * 从配置中获取全量的半径value列表
     * @return 半径value列表
     */
    private fun getValueList(): List<String> {
        // Builds every step from min towards max without going past max. For example, min 500, max
        // 1000 and step 200 give a last element of 1000 - 500 % 200 = 900, so the list is 500,
        // 700, 900. If min equals max the list has one item, and if min is above max it is empty.
        // The !! calls throw when min, max or step is missing from the config.
        val rangedNumbers: MutableList<String> = ArrayList<String>()
        val step = mConfParam.stepValue!!.toInt()
        var first = mConfParam.min!!.toInt()
        val last = mConfParam.max!!.toInt()
        // 检查
        require(step > 0) { "Step must be positive, was: $step." }
        // 计算进展的最后一个数字
        val progressionLastElement = if (first >= last) last else last - (last - first) % step
        // 构建层级数字列表
        if (first <= progressionLastElement) {
            while (true) {
                rangedNumbers.add(first.toString())
                // 判断是否遍历完毕
                if (first == progressionLastElement) break
                first += step
            }
        }
        return rangedNumbers
    }

    /**
     * 初始化高德地图
     */
    private fun initAmap() {
        // Zoom gestures and controls are off, so the camera zoom comes only from
        // getCurrentMapScale.
        mAmap = mViewBinding.mapView.map
        mAmap.uiSettings.isZoomControlsEnabled = false
        mAmap.uiSettings.isZoomGesturesEnabled = false
        mAmap.uiSettings.isScaleControlsEnabled = false
        mAmap.uiSettings.isMyLocationButtonEnabled = false // 不显示定位按钮
        mAmap.uiSettings.setLogoLeftMargin(context.resources.getDimensionPixelOffset(R.dimen.dp_6))
        mAmap.uiSettings.setLogoBottomMargin(context.resources.getDimensionPixelOffset(R.dimen.margin_8))
    }

    /**
     * 更新位置信息
     *
     * @param location 获取到的位置信息
     */
    private fun updatePoint(location: LocationValue? = null) {
        mLocationJob?.cancel()
        mLocationJob = CoroutineScope(Dispatchers.Main).launch {
            // A latitude or longitude of exactly 0.0 counts as no location, so the current
            // location from MapServiceManager is used instead.
            val locationValue = if (location != null && location.lat != 0.0 && location.lon != 0.0) {
                location
            } else {
                // 传入的位置无效时，使用当前定位的地址
                MapServiceManager.getCurrentLocation()
            }
            // If neither source gives a position, the previous point and drawing stay as they
            // were.
            if (locationValue != null) {
                mCurrentLatLng = LatLng(locationValue.lat, locationValue.lon)
                Log.d(TAG, "updatePoint, address: ${locationValue.address}, lan: ${locationValue.lat}, lon: ${locationValue.lon}")
                // 更新地图上的地点信息
                updateRadius(mCurrentLatLng)
            }
        }
    }

    /**
     * 更新半径信息
     * @param latLng 当前位置，为空时不刷新
     */
    @Synchronized
    private fun updateRadius(latLng: LatLng?) {
        // 刷新地图
        if (latLng != null) {
            // Removes the old marker and circle so each redraw shows only one of each.
            mAmap.clear()
            // The camera moves before the projection call below, so the screen conversion uses the
            // new centre and zoom.
            mAmap.moveCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition(mCurrentLatLng, getCurrentMapScale(), 0F, 0F)))
            mAmap.addMarker(
                MarkerOptions().position(mCurrentLatLng)
                    .icon(mMarkIcon)
                    .setInfoWindowOffset(0, -19)
            )
            // 判断当前经纬度是否在地图合法范围内
            val point = mAmap.projection.toScreenLocation(mCurrentLatLng)
            // The circle is drawn only when the projected point falls between 1 and 2000 pixels on
            // both axes; otherwise the map shows only the marker.
            if ((1 <= point.x && point.x < 2001) && (1 <= point.y && point.y < 2001)) {
                var centerPoint = point
                if (mMarkIcon != null) {
                    val centreX = centerPoint.x
                    val centreY = centerPoint.y
                    centerPoint = Point(centreX, centreY)
                }
                // The circle centre is the marker's screen point converted back to a LatLng. The
                // radius is in metres and the stroke is 5 pixels wide.
                val options = CircleOptions()
                mAmap.addCircle(
                    options.center(mAmap.projection.fromScreenLocation(centerPoint))
                        .radius(mCurrentFenceRadius.toDouble())
                        .fillColor(Color.parseColor(FENCE_CIRCLE_ALPHA_COLOR))
                        .strokeColor(Color.parseColor(FENCE_STROKE_COLOR))
                        .strokeWidth(5f)
                )
            }
        }
    }

    /**
     * The order matters: the MapView must get onCreate and onResume before initAmap reads its map.
     * An empty value list cancels the picker before any seek bar setup.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        // 自己注册事件总线
        EventBus.getDefault().register(this)
        // 初始化全局服务
        MapServiceManager.init()
        // 设置UI
        mViewBinding = ComponentFenceStepperPickerBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding.tvTitle.text = mParam.name
        // The root is added only to an empty container, so a repeated call does not stack layouts.
        if (childCount == 0) {
            addView(mViewBinding.root)
        }
        mViewBinding.mapView.onCreate(Bundle())
        mViewBinding.mapView.onResume()
        // 初始化地图UI
        initAmap()
        // 获取全量数据
        val rangedNumbers = getValueList()
        if (rangedNumbers.isEmpty()) {
            // value列表为空，则取消
            cancel()
            return
        }
        // 未设置OPER项时，使用配置中的第一项
        if (mOper.isNullOrEmpty()) {
            // With no operator chosen, the first configured operator becomes the default.
            val opers = (mConfParam as NumberConfParam).opers
            if (!opers.isNullOrEmpty()) {
                mOper = opers[0]
            }
        }
        // 半径范围取列表的首尾项
        mMinFenceRadius = rangedNumbers.first().toInt()
        mMaxFenceRadius = rangedNumbers.last().toInt()
        // 设置半径范围的起止显示
        mViewBinding.tvFenceStart.text = "$mMinFenceRadius${mConfParam.unit}"
        mViewBinding.tvFenceEnd.text = "$mMaxFenceRadius${mConfParam.unit}"
        // 设置默认项
        val currValue = mDefaultValueParam?.value ?: mConfParam.defValue ?: ""
        // 设置默认半径，无默认值时使用最小半径
        mCurrentFenceRadius = currValue.takeIf { it.isNotEmpty() }?.toInt() ?: mMinFenceRadius
        mViewBinding.tvFenceRadius.text = "$mCurrentFenceRadius${mConfParam.unit}"
        // 跳转到默认选中值 - 因为可能会初始化有值
        val selectedIndex = rangedNumbers.indexOf(mCurrentFenceRadius.toString())
        // 设置刻度数量
        mViewBinding.seekbar.setItemsCount(rangedNumbers.size)
        // Progress is set before the listener is attached, so this first position does not trigger
        // a redraw.
        mViewBinding.seekbar.progress = selectedIndex
        // 设置选中回调
        mViewBinding.seekbar.setOnStepSeekBarChangeListener(object : StepSeekBar.OnStepSeekBarChangeListener {
            override fun onProgressChanged(seekBar: StepSeekBar, progress: Int) {
                // Progress is an index into rangedNumbers, so the seek bar's item count must match
                // the list size.
                val fenceRadius = rangedNumbers[progress].toInt()
                // 与默认值不一样才会触发回调，防止重复触发回调
                if (mCurrentFenceRadius != fenceRadius) {
                    mCurrentFenceRadius = fenceRadius
                    mViewBinding.tvFenceRadius.text = "${rangedNumbers[progress]}${mConfParam.unit}"
                    // 更新半径
                    Log.d(TAG, "updateRadius, mCurrentLatLng: lan: ${mCurrentLatLng?.latitude}, lon: ${mCurrentLatLng?.longitude}")
                    // The map is redrawn at the last known point. Before any location arrives,
                    // only the label changes.
                    updateRadius(mCurrentLatLng)
                }
            }

            override fun onProgressDragging(seekBar: StepSeekBar, progress: Int) {
            }

            override fun onStartTrackingTouch(seekBar: StepSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: StepSeekBar) {
            }
        })
    }

    override fun onCancel() {
        super.onCancel()
        // 销毁页面
        destroyView()
    }

    /**
     * The selected value is read from the field after teardown, so calling destroyView first does
     * not lose the choice.
     */
    override fun onConfirm() {
        super.onConfirm()
        // 销毁页面
        destroyView()
        // 设置选中的value项
        mValueParam.value = mCurrentFenceRadius.toString()
        // 设置选中value的类型
        mValueParam.valueType = mConfParam.numberType
        dispatchSelectedValue()
    }

    /**
     * Delivered on the main thread, so the map and job fields are changed from one thread. The
     * subscription starts in initView and ends in destroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationDataRec(locationValue: LocationValue) {
        updatePoint(locationValue)
    }


}
