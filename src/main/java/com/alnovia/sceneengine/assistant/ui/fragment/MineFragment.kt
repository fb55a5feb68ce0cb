/*
 * Shows the signed-in user's header and a list of device types, with bind and unbind controls for
 * each type. onCreate restores ShownUserInfo from saved state and registers for EventBus.
 * onCreateView builds mDeviceTypeInfoList from DeviceShowInfoType.values() and registers one
 * IDeviceStateCallback per type. Those callbacks change the shared list entries on lifecycleScope
 * and refresh the matching adapter row. Login runs in three steps: fetch a token, then fetch user
 * info, then bind FLYME_PAY and post a LoginStatusEvent, which this fragment also receives to
 * redraw the header. A logout event unbinds every type, and the callbacks are removed before the
 * list is rebuilt and in onDestroyView.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.device.SelneRexDeviceManager
import com.alnovia.sceneengine.abilityimpl.device.LiproDeviceManager
import com.alnovia.sceneengine.assistant.ui.activity.SettingsActivity
import com.alnovia.sceneengine.assistant.usage.LiproUnbindReason
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.assistant.util.ImmersiveListHelper
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.BindDeviceType
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.account.LoginStatusEvent
import com.alnovia.sceneengine.common.account.OnAccountAuthListener
import com.alnovia.sceneengine.common.account.OnUserInfoGetListener
import com.alnovia.sceneengine.common.account.UserInfo
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.FragmentMineBinding
import com.alnovia.sceneengine.engine.device.BaseDeviceManager
import com.alnovia.sceneengine.engine.device.DeviceModel
import com.alnovia.sceneengine.engine.device.IDeviceStateCallback
import com.meizu.mznfcpay.carkey.MeizuPayCarKeyProxy
import com.tencent.mars.xlog.Log
import flyme.support.v7.app.AlertDialog
import flyme.support.v7.widget.MzRecyclerView
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Account and device page; its state lives in mUserInfo and mDeviceTypeInfoList, and both are
 * rebuilt or refreshed from lifecycle methods and EventBus events.
 */
class MineFragment : UsageStatsFragment() {

    private lateinit var mViewBinding : FragmentMineBinding
    /**
     * Replaced in onCreate by the parcel saved under USER_INFO_KEY when one exists. Its isLogin
     * flag gates login(), binding and what showUser displays.
     */
    private var mUserInfo: ShownUserInfo = ShownUserInfo()
    lateinit var mAdapter: DeviceAdapter
    /**
     * The same list instance is handed to DeviceAdapter as dataList, so changing an entry here and
     * then calling notifyItemChanged is how a row gets redrawn.
     */
    val mDeviceTypeInfoList = ArrayList<DeviceTypeShowInfo>()


    /** 为了解注册时候添加的回调 */
    private var mDeviceStateCallbackMap =
        LinkedHashMap<DeviceShowInfoType, IDeviceStateCallback>()

    /** 设备不存在时的底部说明 */
    private lateinit var mDeviceItemSubTitleTextMap: Map<DeviceShowInfoType, String>
    /**
     * Holds a listener only for FLYME_PAY; other types get a null listener, so tapping one of
     * their bound rows does nothing.
     */
    private lateinit var mDeviceItemClickListenerMap: Map<DeviceShowInfoType, View.OnClickListener>


    companion object {
        private const val TAG = "MineFragment"
        // Bundle key that onSaveInstanceState writes and onCreate reads back.
        private const val USER_INFO_KEY ="userInfo"
    }

    /**
     * A header tap opens the account center when signed in, and otherwise starts the token and
     * user-info login chain.
     */
    private fun checkUserLogin() {
        if (mUserInfo.isLogin) {
            goToMyAccountPage()
        } else {
            login()
        }
    }

    private fun goToMyAccountPage() {
        // Explicit action plus package, so only the account app's account center can handle this
        // intent.
        val intent = Intent("com.meizu.account.ACCOUNTCENTER")
        intent.setPackage("com.meizu.account")
        startActivity(intent)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initDeviceRecycleView() {
        mAdapter = DeviceAdapter(mDeviceTypeInfoList)
        mViewBinding.devicesRv.setImmersiveListEnable()
        mViewBinding.devicesRv.setOverScrollEnable(false)
        mViewBinding.devicesRv.layoutManager = LinearLayoutManager(context)
        mViewBinding.devicesRv.adapter = mAdapter

        // Must run before clear(): removeCallbacks finds the old callbacks by iterating
        // mDeviceTypeInfoList, so after clearing it would remove nothing and the old callbacks
        // would stay registered.
        removeCallbacks()

        mDeviceTypeInfoList.clear()

        mDeviceItemClickListenerMap = mapOf(
            DeviceShowInfoType.FLYME_PAY to  View.OnClickListener {
                // Binds the pay device first, then opens the card management page. Any Throwable
                // from the proxy is only logged, so the click never propagates an exception.
                SelneRexDeviceManager.bind(SoftReference(activity))
                // 进入卡片管理页面
                try {
                    MeizuPayCarKeyProxy.getInstance().launchManagerCardsPage(activity, 53)
                } catch (t: Throwable) {
                    Log.e(TAG, "launchManagerCardsPage failed: $t")
                }
            }
        )

        mDeviceItemSubTitleTextMap = mapOf(
            DeviceShowInfoType.FLYME_PAY to getString(R.string.desc_device_flyme_pay_no_device),
            DeviceShowInfoType.LIPRO to getString(R.string.desc_device_lipro_no_device)
        )

        // One entry per enum value, in declaration order, so adapter positions follow the enum
        // order.
        DeviceShowInfoType.values().forEach {
            val deviceTypeShowInfo = DeviceTypeShowInfo(type = it,
                deviceModelList = ArrayList(),
                isBinding = it.deviceManager.hasBind(),
                onClickListener = mDeviceItemClickListenerMap[it] ,
                subTitleText = mDeviceItemSubTitleTextMap[it]
            )
            // For a bound type the current models are copied in, and the subtitle is replaced only
            // when getBindingSubTitle returns non-empty text; otherwise the "no device" text from
            // the map stays.
            if (it.deviceManager.hasBind()) {
                deviceTypeShowInfo.deviceModelList.addAll(it.deviceManager.getDeviceModelList())
                getBindingSubTitle(deviceTypeShowInfo).ifEmpty { null }?.let { subTitle ->
                    deviceTypeShowInfo.subTitleText = subTitle
                }
            }
            mDeviceTypeInfoList.add(deviceTypeShowInfo)
            // Each call of initDeviceRecycleView registers a fresh callback per type and
            // overwrites that type's map entry.
            initDeviceCallback(deviceTypeShowInfo)
        }

        mAdapter.notifyDataSetChanged()

    }

    // 生成已绑定设备的描述文案
    @SuppressLint("StringFormatMatches")
    fun getBindingSubTitle(deviceTypeShowInfo: DeviceTypeShowInfo): String {
        // The type is chosen by comparing bind type ids, not by the enum constant itself.
        val deviceTypeDeviceTypeId : Int = deviceTypeShowInfo.type.deviceManager.getDeviceBindTypeId()
        val curTypeId :Int = BindDeviceType.LIPRO.deviceTypeId

        // lipro 单独处理
        if (deviceTypeDeviceTypeId == curTypeId) {
            // Lipro shows a fixed text when there are no models; otherwise it shows the total
            // number of devices across all models. For example, models with 3 and 1 devices format
            // the count 4.
            return if (deviceTypeShowInfo.deviceModelList.size == 0) {
                BaseApplication.appContext.getString(R.string.lipro_bind_no_device_detail)
            } else {
                var deviceNum = 0
                deviceTypeShowInfo.deviceModelList.forEach {
                    deviceNum += it.deviceList.size
                }
                String.format(
                    BaseApplication.appContext.getString(R.string.lipro_bind_device_detail),
                    deviceNum
                )
            }
        }

        // Other types list every device's model name, separated by "、". A name already found in
        // the text gets the shared counter appended. For example, names A, B, A, A give
        // "A、B、A0、A1".
        return if (deviceTypeShowInfo.deviceModelList.isNotEmpty()) {
            val deviceTypeBindSubtitleString: StringBuilder = StringBuilder()
            // 重复的型号名后追加序号
            var repeatModelCount = 0
            deviceTypeShowInfo.deviceModelList.forEach { deviceModel ->
                deviceModel.deviceList.forEach {
                    val modelName = it.device.deviceModel
                    if (deviceTypeBindSubtitleString.isEmpty()){
                        deviceTypeBindSubtitleString.append(modelName)
                    } else {
                        // Checked before appending, or the name just appended would always match.
                        // It is a substring test, so a name contained in an earlier longer name
                        // also gets a number.
                        val isContains = deviceTypeBindSubtitleString.contains(modelName)
                        deviceTypeBindSubtitleString.append("、").append(modelName)
                        if (isContains) {
                            // One counter serves all names, so suffixes keep rising across
                            // different repeated names rather than restarting for each one.
                            deviceTypeBindSubtitleString.append(repeatModelCount)
                            repeatModelCount++
                        }
                    }
                }
            }
            deviceTypeBindSubtitleString.toString()
        } else {
            ""
        }
    }

    private fun initDeviceCallback(info: DeviceTypeShowInfo) {
        val deviceManager = info.type.deviceManager
        // Callbacks may come from the device manager on any thread; each one relaunches on
        // lifecycleScope, which dispatches to the main thread, before it touches the list or the
        // adapter.
        val deviceStateCallback: IDeviceStateCallback = object : IDeviceStateCallback {
            override fun onBind(bindType: BindDeviceType, isSucc: Boolean, error: String?) {
                Log.d(TAG, "onBind bindType: $bindType, isSucc: $isSucc, error: $error")
                lifecycleScope.launch {
                    // 更新设备的绑定状态
                    val find = mDeviceTypeInfoList.find { it.type == info.type }
                    find?.let {
                        // isBinding follows the bind result, and the old models are dropped;
                        // onInit fills them in again later for a bound type.
                        find.isBinding = isSucc
                        find.deviceModelList.clear()
                        // The row is located by type in dataList, the same list as
                        // mDeviceTypeInfoList, so the index matches the entry just changed.
                        mAdapter.notifyItemChanged(
                            mAdapter.dataList.indexOf(
                                mAdapter.dataList.find { it.type == find.type }
                            )
                        )
                    }
                }
            }

            override fun onUnbind(bindType: BindDeviceType) {
                lifecycleScope.launch {
                    val find = mDeviceTypeInfoList.find { it.type == info.type }
                    find?.let {
                        // An unbind marks the type unbound and empties its models;
                        // onBindViewHolder then shows the "not bound" text and the bind button.
                        find.isBinding = false
                        find.deviceModelList.clear()
                        mAdapter.notifyItemChanged(
                            mAdapter.dataList.indexOf(
                                mAdapter.dataList.find { it.type == find.type }
                            )
                        )
                    }
                }
            }

            @SuppressLint("StringFormatMatches")
            override fun onInit(
                deviceModelList: List<DeviceModel>,
                baseDeviceManager: BaseDeviceManager,
                needSync: Boolean
            ) {
                // Replaces the type's models with the reported list and recomputes the subtitle,
                // keeping the old subtitle when the new one is empty.
                lifecycleScope.launch {
                    var subTitle: String? = null
                    Log.d(
                        TAG,
                        "onInit: ${info.type.name} deviceModelList size = ${deviceModelList.size}"
                    )

                    val find = mDeviceTypeInfoList.find { it.type == info.type }
                    find?.let {
                        // A device list reported for a type that is not marked bound is ignored.
                        if (!find.isBinding) {
                            Log.w(TAG, "onInit not bind: ${find.type.desc}")
                            return@launch
                        }
                        find.deviceModelList.clear()
                        find.deviceModelList.addAll(deviceModelList)
                        subTitle = getBindingSubTitle(find).ifEmpty { null }
                        subTitle?.let {
                            find.subTitleText = subTitle
                        }

                        // 如果此时正在更新的话，则做一下延迟其它设备的刷新，避免闪退
                        if (mViewBinding.devicesRv.isComputingLayout
                            || mViewBinding.devicesRv.isAnimating) {
                            Log.d(
                                TAG,
                                "onInit: ${info.type.name} devices recycle view is refresh"
                            )
                            // While the RecyclerView is laying out or animating, the row refresh
                            // is deferred by 20 to 200 ms at random (randoms = 7 gives 140 ms).
                            // Several types that finish init together are refreshed at staggered
                            // times instead of during the busy layout.
                            lifecycleScope.launch {
                                withContext(Dispatchers.IO) {
                                    val randoms = (1..10).random()
                                    Log.d(
                                        TAG,
                                        "onInit: ${info.type.name} randoms = $randoms"
                                    )
                                    delay(randoms * 20L)
                                }
                                // After withContext returns, execution is back on lifecycleScope's
                                // main dispatcher, so the adapter is notified on the main thread.
                                mAdapter.notifyItemChanged(mAdapter.dataList.indexOf(
                                    mAdapter.dataList.find { it.type == find.type }))
                            }
                        } else {
                            // 刷新显示
                            mAdapter.notifyItemChanged(mAdapter.dataList.indexOf(
                                mAdapter.dataList.find { it.type == find.type }))
                        }
                    }

                }
            }

        }
        // 加入数据保存，为了解注册时候添加的回调
        mDeviceStateCallbackMap.put(info.type, deviceStateCallback)
        // Stored in the map before registering, so removeCallbacks can later find and remove
        // exactly this instance.
        deviceManager.addDeviceStateCallback(deviceStateCallback)
    }

    private fun removeCallbacks() {
        // Looks up by type; a type with no stored callback passes null to the manager.
        mDeviceTypeInfoList.forEach({ it.type.deviceManager.removeDeviceStateCallback(mDeviceStateCallbackMap[it.type])} )
    }


    /**
     * Fills the displayed fields from the account cache only while not signed in; once isLogin
     * holds, the existing values are kept.
     */
    fun initUserInfo() {
        if (!mUserInfo.isLogin) {
            mUserInfo.apply {
                userName = AccountManagerImpl.getUserInfoFromCache()?.nickname
                phoneNum = AccountManagerImpl.getUserInfoFromCache()?.phone
                userIcon = AccountManagerImpl.getUserInfoFromCache()?.icon
            }
        }
    }

    private fun initView() {
        // The device list is built on every view creation, which also replaces the state callbacks
        // registered for the previous view.
        initDeviceRecycleView()
        mViewBinding.llUserNames.setOnClickListener {
            checkUserLogin()
        }
        mViewBinding.userHeadIconIv.setOnClickListener {
            checkUserLogin()
        }
    }


    /**
     * Does nothing when already signed in. Otherwise it requests a token, then uses it to fetch
     * user info.
     */
    fun login() {
        if (mUserInfo.isLogin) return
        // 获取帐号token及用户信息
        Log.d(TAG, "login")
        AccountManagerImpl.getAndRefreshAuthToken(activity, object : OnAccountAuthListener {
            override fun onError(code: Int, errorMsg: String?) {
                Log.d(TAG, "get token onError code: $code, errorMsg: $errorMsg")
                // 获取token失败时，延迟后重新走一下登录流程
                if (code == 401 || code == 198001) {
                    Log.d(TAG, "get token onError re login")

                    lifecycleScope.launch {
                        delay(2000)
                        login()
                    }
                }
            }

            override fun onSuccess(token: String) {
                Log.d(TAG, "get token onSuccess" )
                AccountManagerImpl.getUserInfo(token, object : OnUserInfoGetListener {

                    override fun onSuccess(userInfo: UserInfo) {
                        Log.d(TAG, "get userinfo onSuccess")
                        // Listener results are applied on lifecycleScope's main dispatcher.
                        // FLYME_PAY is the only type bound automatically after sign-in. The posted
                        // event comes back to onEvent, which refreshes the header.
                        lifecycleScope.launch {
                            mUserInfo.apply {
                                userName = userInfo.nickname
                                phoneNum = userInfo.phone
                                userIcon = userInfo.icon
                            }
                            // 登录后进行对应的绑定操作
                            mDeviceTypeInfoList.forEach {
                                if (it.type == DeviceShowInfoType.FLYME_PAY) {
                                    it.type.deviceManager.bind(SoftReference(activity))
                                }
                            }

                            // 通知登录状态发生变化
                            EventBus.getDefault().post(LoginStatusEvent().apply { loginStatus = true })
                        }

                    }

                    override fun onError(code: Int, errorMsg: String?) {
                        Log.d(TAG, "getUserInfo onError: $code, $errorMsg")
                    }
                })
            }
        })
    }

    /**
     * BACKGROUND mode can deliver off the main thread, so the handler moves its work to
     * lifecycleScope before touching views or the shared list.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: LoginStatusEvent) {
        Log.d(
            TAG,
            "onEvent: loginStatus = ${event.loginStatus}"
        )
        lifecycleScope.launch {
            if (event.loginStatus) {
                initUserInfo()
                showUser()
            } else {
                Log.d(TAG, "logout event")
                // 取消所有设备的绑定
                mDeviceTypeInfoList.forEach {
                    // A logout unbinds every device type; the managers then report through
                    // onUnbind, which resets each row.
                    it.type.deviceManager.unbind()
                }

                lifecycleScope.launch {
                    // Clears the shown user so that showUser falls back to the not-signed-in text,
                    // a hidden phone number and the default icon.
                    mUserInfo.clear()
                    showUser()
                }
            }
        }
    }

    fun showUser(){
        Log.d(TAG, "showUser: ")
        // Signed-out state shows the "not signed in" string in place of a name.
        mViewBinding.userNameTv.text = if (mUserInfo.isLogin) mUserInfo.userName else getString(R.string.not_signin)
        mViewBinding.userPhoneTv.text = mUserInfo.phoneNum
        mViewBinding.userPhoneTv.visibility = if (mUserInfo.isLogin) View.VISIBLE else View.GONE

        // Passing null while signed out makes the load show the default head drawable.
        GlideUtils.loadCycleImage(mViewBinding.userHeadIconIv, if (mUserInfo.isLogin)  mUserInfo.userIcon else null, R.drawable.icon_head_default)

    }

    /**
     * Hides the title and home button, pins the bar so it does not scroll or expand, and paints
     * the bar, split bar and toolbar with actionBarBackground.
     */
    override fun refreshActionBar() {
        setHasOptionsMenu(true)
        actionBar?.apply {
            setTitle(null)
            setActionBarCanScroll(false)
            setExpanded(false, false)
            setDisplayShowTitleEnabled(false)

            setDisplayHomeAsUpEnabled(false)
            setDisplayShowControlTitleBar(false)

            activity?.let {
                val color = it.getColor(R.color.actionBarBackground)
                val colorDrawable = ColorDrawable(color)
                setBackgroundDrawable(colorDrawable)
                setSplitBackgroundDrawable(colorDrawable)
                val toolBar = this.toolBar
                toolBar?.setBackgroundDrawable(colorDrawable)
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "savedInstanceState $savedInstanceState")
        // Falls back to an empty ShownUserInfo when there is no saved state or no parcel under the
        // key.
        mUserInfo =  savedInstanceState?.getParcelable(USER_INFO_KEY) ?:ShownUserInfo()
        initUserInfo()
        // Registered here and unregistered in onDestroy, so events still arrive while only the
        // view is destroyed; onEvent then touches mViewBinding.
        EventBus.getDefault().register(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView: ")
        // Inflates with the fragment's own layoutInflater and ignores the inflater parameter.
        mViewBinding = FragmentMineBinding.inflate(layoutInflater, container, false)
        initView()
        return mViewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy" )
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView" )
        // Runs while mDeviceTypeInfoList still holds its entries, so every stored callback is
        // found and removed from its manager.
        removeCallbacks()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 变成显示以后重新获取用户信息
        if (!hidden) {
            // Returning to visible re-reads the cache when not signed in and redraws the header.
            initUserInfo()
            showUser()
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_mine, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, including the unhandled ones that are only logged.
        super.onOptionsItemSelected(item)

        if (item.itemId == R.id.menu_item_settings) {
            startActivity(Intent(context, SettingsActivity::class.java))
        } else {
            Log.w(TAG, "onOptionsItemSelected: other menu")
        }
        // Every selection counts as handled, so it does not propagate further.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads the cached user and redraws the header each time the fragment resumes.
        initUserInfo()
        showUser()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated: ")
        // Starts login automatically once the view exists, unless the restored or cached user is
        // already signed in.
        if (!mUserInfo.isLogin) {
            login()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // ShownUserInfo is stored as a Parcelable so onCreate can restore the header after the
        // fragment is recreated.
        outState.putParcelable(USER_INFO_KEY, mUserInfo)
        Log.d(TAG, "onSaveInstanceState: outState $outState")
    }


    /**
     * Holds a reference to the fragment's list rather than a copy, so it shows in-place changes
     * once notified.
     */
    inner class DeviceAdapter(var dataList: List<DeviceTypeShowInfo>) :
        MzRecyclerView.Adapter<DeviceAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvTitle: TextView = itemView.requireViewById(R.id.tv_title)
            var tvSubtitle: TextView = itemView.requireViewById(R.id.tv_subtitle)
            var btnBind: Button = itemView.requireViewById(R.id.btn_bind)
            var btnUnbind: Button = itemView.requireViewById(R.id.btn_unbind)
            val ivIcon: ImageView = itemView.requireViewById<ImageView>(R.id.iv_item_type)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_mine_device_layout, parent, false)
            return ItemViewHolder(view!!)
        }


        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val info = dataList[position]
            holder.tvTitle.setText(info.type.desc)
            GlideUtils.loadImage(holder.ivIcon, info.type.icon)
            // The subtitle text is shown only while bound, and exactly one of bind or unbind is
            // visible.
            holder.tvSubtitle.text = if (info.isBinding) info.subTitleText else getString(R.string.not_bind)
            holder.btnBind.visibility = if (info.isBinding) View.GONE else View.VISIBLE
            holder.btnUnbind.visibility = if (info.isBinding) View.VISIBLE else View.GONE

            // Binding requires sign-in; when not signed in it only shows a toast.
            holder.btnBind.setOnClickListener {
                Log.d(TAG, "onBindViewHolder: to bind device")
                if (!mUserInfo.isLogin) {
                    // 绑定前提是登录账号
                    ToastUtil.showShortToast(BaseApplication.appContext, R.string.please_login_flyme_account)
                    return@setOnClickListener
                }
                info.type.deviceManager.bind(SoftReference(activity))
            }
            // FLYME_PAY 类型不显示绑定和解绑按钮
            if (info.type.deviceManager.getDeviceBindTypeId() == BindDeviceType.FLYME_PAY.deviceTypeId) {
                // Overrides the visibility set above, so FLYME_PAY rows never show either button.
                holder.btnBind.visibility = View.GONE
                holder.btnUnbind.visibility = View.GONE
            }

            // Tapping an unbound row acts like the bind button, including the sign-in check.
            // Tapping a bound row forwards to the type's listener from
            // mDeviceItemClickListenerMap, when it has one.
            holder.itemView.setOnClickListener {
                // 未绑定时点击等同于点击绑定按钮
                if (!info.isBinding) {
                    holder.btnBind.performClick()
                } else {
                    info.onClickListener?.onClick(it) // 直接调用外部设置的点击监听
                }
            }

            holder.btnUnbind.setOnClickListener {
                Log.d(TAG, "onBindViewHolder: to unbind device")
                context?.let {
                    AlertDialog.Builder(it)
                        .setTitle(R.string.dialog__unbind_title)
                        .setMessage(R.string.dialog_unbind_content)
                        .setPositiveButton(R.string.unbind) { _, _ ->
                            Log.d(TAG, "click Positive Button")
                            val deviceManager = info.type.deviceManager
                            // The unbind result arrives later through onUnbind; only a
                            // LiproDeviceManager also reports the manual unbind reason.
                            deviceManager.unbind()
                            if (deviceManager is LiproDeviceManager) {
                                deviceManager.reportUnbindData(LiproUnbindReason.MANUAL_UNBIND)
                            }
                        }
                        .setNegativeButton(R.string.cancel) { _, _ ->
                            Log.d(TAG, "click Negative Button")
                        }
                        .setHighLightButton(DialogInterface.BUTTON_POSITIVE, 2)
                        .show()
                }

            }
            // Vertical padding depends on the row's position among itemCount, which is computed by
            // immersiveItemType below.
            ImmersiveListHelper.setVerticalExtraPadding(
                holder.itemView
                , immersiveItemType(position))
        }

        override fun immersiveItemType(position: Int): Int {
            return ImmersiveListHelper.getItemType(itemCount, position)
        }
    }

}
