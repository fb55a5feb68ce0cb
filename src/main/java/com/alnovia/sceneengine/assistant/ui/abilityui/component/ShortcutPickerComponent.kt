/*
 * Shows a picker of app shortcuts and records the one the user selects. The installed-app list is
 * loaded off the main thread, and each app's launcher-pinned shortcuts and its own shortcuts are
 * queried through LauncherApps for either the default or the spare user handle. The results are
 * merged into a letter-indexed list in rvValue, with pinned shortcuts moved to the front under a
 * star header. initView must run first, because it inflates the binding, finds the scrolling
 * ancestor, shows the loading dialog and starts the load. Detaching cancels the load and a later
 * attach restarts it. onConfirm turns the chosen entry into an AppInfo on the value param.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Drawable
import android.os.UserHandle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewParent
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.domain.message.SelectShortcutEvent
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.ShortcutLetterData
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.ShortcutScrollLetterAdapter
import com.alnovia.sceneengine.databinding.ComponentShortcutPickerBinding
import com.alnovia.sceneengine.engine.AbilitySign
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.ability.common.FirstLetterUtil
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.AppConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppValueParam
import com.meizu.common.scrollview.MzScrollView
import com.meizu.common.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 快捷方式选择组件
 */
class ShortcutPickerComponent(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BaseAbilityParamComponent<AppConfParam, AppValueParam>(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {

    constructor(context: Context) : this(context, null, 0, 0)

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0, 0)

    private val tag = "ShortcutPickerComponent"

    /**
     * Assigned only in initView; getData and its coroutine read it, so initView must run before
     * any load.
     */
    private lateinit var mViewBinding: ComponentShortcutPickerBinding
    private var mAdapter: ShortcutScrollLetterAdapter? = null
    private var mContext: Context? = context
    /**
     * Nearest MzScrollView ancestor, kept only if it is also a ScrollView; when null,
     * dispatchTouchEvent adds nothing to normal dispatch.
     */
    private var mScrollParent: ScrollView? = null

    /**
     * Set by the list's selection callback; still null if nothing was tapped, in which case
     * onConfirm adds an AppInfo with null fields and isSpare false.
     */
    var selectValues: ShortcutLetterData? = null

    private var loadingDialog: LoadingDialog? = null
    /**
     * Cache for getMyUserHandle only; the spare handle is rebuilt on every call.
     */
    private var userHandle: UserHandle? = null
    /**
     * onDetachedFromWindow cancels this job, and onAttachedToWindow checks for that cancelled
     * state to decide whether to reload.
     */
    private var loadJob: Job? = null

    @SuppressLint("NewApi")
    private suspend fun getAppList(): ArrayList<AppInfo> {
        val listData: ArrayList<AppInfo>
        // Take-order abilities read a different cached app list from the manager than every other
        // ability.
        val dataList = if (mAbility.abilitySign == AbilitySign.TakeOrderAction.type) {
            AppListCacheManager.getAppInfoListSyncAboutTakeOrder()
        } else {
            AppListCacheManager.getAppInfoListSync()
        }
        if (dataList.isEmpty()) {
            listData = arrayListOf()
        } else {
            // Returns a new ArrayList built from the cached list rather than the list object
            // itself.
            listData = ArrayList(dataList)
        }
        return listData
    }

    override fun initView() {
        mViewBinding = ComponentShortcutPickerBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )
        // Adds the inflated root only when this container has no children yet, so a repeated
        // initView does not stack a second root.
        if (childCount == 0) {
            addView(mViewBinding.root)
        }
        // Posts SelectShortcutEvent(true, false) on the default EventBus every time the view is
        // initialised.
        org.greenrobot.eventbus.EventBus.getDefault().post(SelectShortcutEvent(true, false))

        mAdapter = ShortcutScrollLetterAdapter(context)
        var parent: ViewParent? = parent
        // Walks up the parent chain until it reaches an MzScrollView or runs past the top, where
        // parent becomes null.
        while (parent !is MzScrollView) {
            parent = parent!!.parent
            if (parent == null) {
                break
            }
        }
        mScrollParent = if (parent is ScrollView) parent else null

        // The dialog can be cancelled by the user; getData dismisses it in both outcomes, and
        // detaching dismisses it too.
        loadingDialog = LoadingDialog(context)
        loadingDialog?.setCancelable(true)
        loadingDialog?.show()

        getData()

    }

    private fun getData() {
        // Runs on the main dispatcher so that only the app-list read is moved to IO and all view
        // updates stay on the UI thread.
        loadJob = MainScope().launch {
            val listData = withContext(Dispatchers.IO) {
                getAppList()
            }
            if (listData.isNotEmpty()) {
                val allAppShortcuts = arrayListOf<ShortcutLetterData>()
                val allPinnedShortcuts = arrayListOf<ShortcutLetterData>()
                // Apps are grouped by display name so an app and its spare copy are handled
                // together, primary first. Only the first non-spare and the first spare entry per
                // name are used. For example, two non-spare "Mail" entries plus one spare give two
                // processAppData calls.
                listData.groupBy { it.name.toString() }
                    .forEach { (_, apps) ->
                        val primaryApp = apps.firstOrNull { !it.isSpare }
                        val spareApp = apps.firstOrNull { it.isSpare }
                        primaryApp?.let { processAppData(it, allAppShortcuts, allPinnedShortcuts) }
                        spareApp?.let { processAppData(it, allAppShortcuts, allPinnedShortcuts) }
                    }
                // Pinned shortcuts are inserted at index 0 so the star section sits above all
                // per-app sections.
                allAppShortcuts.addAll(0, allPinnedShortcuts)
                mViewBinding.rvValue.setAllLetterAndData(allAppShortcuts,
                    { value -> selectValues = value }, null)
                loadingDialog?.dismiss()
            } else {
                loadingDialog?.dismiss()
                // With no apps, the empty layout shows R.string.empty_data formatted with the
                // parameter's name instead of the list.
                mViewBinding.emptyLayout.visibility = VISIBLE
                mViewBinding.emptyLayout.getHintView().text =
                    context?.getString(R.string.empty_data, mParam.name)

                mViewBinding.emptyLayout.show()
            }
        }
    }

    private fun processAppData(
        appInfo: AppInfo,
        allAppShortcuts: ArrayList<ShortcutLetterData>,
        allPinnedShortcuts: ArrayList<ShortcutLetterData>
    ) {


        // Spare apps are queried under the spare user handle; all others use the process's own
        // handle.
        val userHandle = if (appInfo.isSpare) getSpareUserHandle() else getMyUserHandle()


        //桌面快捷方式
        val pinnedShortcuts = loadPinnedShortcut(
            context,
            appInfo.pkg,
            userHandle
        )?.takeIf { it.isNotEmpty() }

        // takeIf turns an empty result into null, so an app with no pinned shortcuts adds nothing,
        // not even a header.
        if (pinnedShortcuts != null) {
            val listPinnedShortcuts = arrayListOf<ShortcutLetterData>()

            // The star header is created only while the shared pinned list is still empty, so at
            // most one header is ever added across all apps.
            if (allPinnedShortcuts.isEmpty()) {
                val pinnedShortcutsLetterData = ShortcutLetterData()
                pinnedShortcutsLetterData.firstLetter = "★"
                pinnedShortcutsLetterData.title =
                    context.getString(R.string.shortcuts_on_the_desktop)
                pinnedShortcutsLetterData.isAppTitle = true
                pinnedShortcutsLetterData.isHead = false
                listPinnedShortcuts.add(pinnedShortcutsLetterData)
            }

            pinnedShortcuts?.forEach {

                //去除场景引擎本身
                if (it?.`package` != "com.alnovia.sceneengine") {
                    val pinnedShortcutsLetterData = ShortcutLetterData()
                    pinnedShortcutsLetterData.firstLetter = "★"
                    pinnedShortcutsLetterData.title = if (appInfo.isSpare) {
                        "${it?.shortLabel}（分身）"
                    } else {
                        it?.shortLabel.toString()
                    }
                    pinnedShortcutsLetterData.isHead = false
                    pinnedShortcutsLetterData.originalData = it
                    pinnedShortcutsLetterData.packageName = it?.`package`.toString()
                    pinnedShortcutsLetterData.shortcutId = it?.id.toString()
                    pinnedShortcutsLetterData.isSpareApp = appInfo.isSpare
                    var drawable = getShortcutIcon(it)
                    // Falls back to the generic app icon when LauncherApps returns no icon for the
                    // shortcut.
                    if (drawable == null)
                        drawable =
                            ContextCompat.getDrawable(context, R.drawable.mz_ic_list_app_big)
                    pinnedShortcutsLetterData.icon = drawable!!
                    listPinnedShortcuts.add(pinnedShortcutsLetterData)
                }
            }

            //只有标题时不添加
            if (listPinnedShortcuts.size > if (allPinnedShortcuts.isEmpty()) 1 else 0) {
                allPinnedShortcuts.addAll(listPinnedShortcuts)
            }
        }


        //应用快捷方式
        val shortcuts = loadAppShortcut(
            context,
            appInfo.pkg,
            userHandle
        )?.takeIf { it.isNotEmpty() }

        if (shortcuts != null) {
            val listShortcuts = arrayListOf<ShortcutLetterData>()

            // The app title row is added only when the app itself is not this engine. It uses the
            // app's first letter so the letter index can jump to it.
            if (appInfo.pkg != "com.alnovia.sceneengine") {
                val shortcutsLetterData = ShortcutLetterData()
                shortcutsLetterData.firstLetter =
                    FirstLetterUtil.getFirstLetter(appInfo.name.toString())
                shortcutsLetterData.title = if (appInfo.isSpare) {
                    "${appInfo.name}（分身）"
                } else {
                    "${appInfo.name}"
                }
                shortcutsLetterData.isAppTitle = true
                shortcutsLetterData.isHead = false
                listShortcuts.add(shortcutsLetterData)
            }



            shortcuts?.forEach {
                //去除场景引擎本身
                if (it?.`package` != "com.alnovia.sceneengine") {
                    val shortcutsLetterData = ShortcutLetterData()
                    // Shortcut rows take the app's first letter rather than their own label's, so
                    // they are grouped under their app's letter section.
                    shortcutsLetterData.firstLetter =
                        FirstLetterUtil.getFirstLetter(appInfo.name.toString())
                    shortcutsLetterData.title = it?.shortLabel.toString()
                    shortcutsLetterData.isHead = false
                    shortcutsLetterData.originalData = it
                    shortcutsLetterData.packageName = it?.`package`.toString()
                    shortcutsLetterData.shortcutId = it?.id.toString()
                    shortcutsLetterData.isSpareApp = appInfo.isSpare
                    var drawable = getShortcutIcon(it)
                    if (drawable == null)
                        drawable =
                            ContextCompat.getDrawable(context, R.drawable.mz_ic_list_app_big)
                    shortcutsLetterData.icon = drawable!!
                    listShortcuts.add(shortcutsLetterData)
                }
            }
            // The batch is appended even if it ends up holding only the title row.
            allAppShortcuts.addAll(listShortcuts)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reloads only after a detach cancelled the job. A completed job, or the first attach
        // after initView, triggers no second load.
        if (loadJob?.isCancelled == true) {
            loadingDialog?.show()
            getData()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the coroutine before it can touch the views or the dialog after detach.
        loadJob?.cancel()
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            if (loadingDialog != null) loadingDialog?.dismiss()
        }
    }

    override fun onConfirm() {
        super.onConfirm()
        // The list is created lazily, and each confirm appends one more AppInfo rather than
        // replacing earlier ones.
        if ((mValueParam as AppValueParam).appList == null) {
            (mValueParam as AppValueParam).appList = ArrayList()
        }

        val appInfo = AppInfo()
        appInfo.shortcutId = selectValues?.shortcutId
        appInfo.name = selectValues?.title
        appInfo.pkg = selectValues?.packageName

        // A null selection compares as not equal to true, so isSpare becomes false.
        appInfo.isSpare = selectValues?.isSpareApp == true

        (mValueParam as AppValueParam).appList?.add(appInfo)
        dispatchSelectedValue()
    }

    @SuppressLint("DiscouragedPrivateApi")
    fun getMyUserHandle(): UserHandle? {
        // Returns the cached handle once one lookup has succeeded; a failed lookup leaves it null,
        // so the next call tries again.
        if (userHandle != null)
            return userHandle

        try {
            // Calls Process.myUserHandle through reflection; any failure is swallowed and null is
            // returned.
            val myUserHandleMethod = android.os.Process::class.java.getDeclaredMethod("myUserHandle")
            userHandle = myUserHandleMethod.invoke(null) as UserHandle
        } catch (e: Exception) {
        }
        return userHandle
    }

    fun getSpareUserHandle(): UserHandle? {
        var userHandleLocal: UserHandle? = null

        try {
            // Builds UserHandle.of(999) by reflection on every call, and returns null after
            // printing the stack trace if that fails.
            val ofMethod =
                UserHandle::class.java.getDeclaredMethod("of", Int::class.javaPrimitiveType)
            ofMethod.isAccessible = true
            userHandleLocal = ofMethod.invoke(null, 999) as UserHandle
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return userHandleLocal
    }

    fun getShortcutIcon(shortcutInfo: ShortcutInfo?): Drawable? {
        var drawable: Drawable? = null
        shortcutInfo?.let {
            // 150 * 2 + 100 = 400, which is passed as the density argument of
            // getShortcutIconDrawable.
            val size = 150 * 2 +100
            drawable =
                context.getSystemService(LauncherApps::class.java).getShortcutIconDrawable(
                    shortcutInfo,
                    size
                )
        }
        return drawable
    }

    //加载桌面快捷方式
    fun loadPinnedShortcut(
        context: Context?,
        pkg: String?,
        user: UserHandle?,
    ): List<ShortcutInfo?>? {
        if (context == null || pkg == null) {
            return null
        }
        // Only checks for a blank name; the query itself still uses pkg unchanged.
        val replace = pkg.trim { it <= ' ' }

        if (replace == "") {
            return null
        }
        var list: List<ShortcutInfo?>? = null
        try {
            // Any exception from the query, including the one user!! throws on a null handle, is
            // swallowed and null is returned.
            list = context.getSystemService(LauncherApps::class.java).getShortcuts(
                LauncherApps.ShortcutQuery()
                    .setPackage(pkg)
                    //1024: 匹配任意启动器固定的快捷方式
                    .setQueryFlags(1024), user!!
            )
        } catch (e: Exception) {
        }
        return list
    }

    //加载app自身快捷方式
    fun loadAppShortcut(
        context: Context?,
        pkg: String?,
        user: UserHandle?,
    ): List<ShortcutInfo?>? {
        if (context == null || pkg == null) {
            return null
        }
        val replace = pkg.trim { it <= ' ' }
        if (replace == "") {
            return null
        }
        var list: List<ShortcutInfo?>? = null
        try {
            // Same query as loadPinnedShortcut, widened to also match the package's dynamic,
            // pinned and manifest shortcuts.
            list = context.getSystemService(LauncherApps::class.java).getShortcuts(
                LauncherApps.ShortcutQuery()
                    .setPackage(pkg)
                    .setQueryFlags(
                        LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                                or LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED
                                or LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                                //1024: 匹配任意启动器固定的快捷方式
                                or 1024
                    ), user!!
            )
        } catch (e: Exception) {

        }
        return list
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Blocks the scroll parent from intercepting events while a press is in progress and
        // allows it again on up or cancel, so the inner list keeps its gestures. The event always
        // continues to normal dispatch.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                mScrollParent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP -> {
                mScrollParent?.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_CANCEL -> {
                mScrollParent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
