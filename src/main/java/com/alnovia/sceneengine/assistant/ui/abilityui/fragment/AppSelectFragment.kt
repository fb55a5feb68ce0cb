/*
 * Shows a picker of installed apps and reports the chosen one through EventBus before removing
 * itself from the back stack. The app rows sit in a companion-level list shared by all instances
 * and guarded by a Mutex. initAppList fills that list on an IO coroutine, and clearAppList empties
 * it so the next fill rebuilds it. The fragment reads a default package and spare flag from its
 * arguments, then calls initAppList. In the callback it finds the preselected row and hands the
 * list to the fast-scroll layout on a main-thread scope that is recreated for each view and
 * cancelled in onDestroyView.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.ScrollLetterData
import com.alnovia.sceneengine.assistant.ui.activity.ConsumeOnBackPressedCallback
import com.alnovia.sceneengine.assistant.util.FragmentExtensionFunc
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.databinding.FragmentAppSelectBinding
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeManager
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppInfo
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AppSelectFragment : Fragment(), ConsumeOnBackPressedCallback {
    
    private var mDefaultApp: String? = null
    private var mDefaultSpare: Boolean = false
    
    companion object {
        private const val TAG = "AppSelectFragment"
        /**
         * Serializes clearing and filling of appList, so a clear never runs in the middle of a
         * fill.
         */
        internal val lock = Mutex()
        val appList = arrayListOf<ScrollLetterData>()
        private const val PKG_WECHAT = "com.tencent.mm"

        /**
         * Prefers the cached icon; otherwise asks PackageManager, using applicationInfo when
         * present and the package name when not. Any exception, including the one thrown for a
         * null pkg, yields null and the row gets no icon.
         */
        private fun getDrawable(appInfo: AppInfo): Drawable? {
            return AppListCacheManager.getIconCache(appInfo.pkg) ?: try {
                val packageManager =
                    BaseApplication.appContext.packageManager
                if (appInfo.applicationInfo == null) {
                    packageManager.getApplicationIcon(appInfo.pkg!!)
                } else {
                    packageManager.getApplicationIcon(appInfo.applicationInfo!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun clearAppList() {
            // Returns before the list is cleared; the clear happens later, once the coroutine
            // acquires the lock.
            CoroutineScope(Dispatchers.IO).launch {
                lock.withLock {
                    appList.clear()
                }
            }
        }

        @SuppressLint("NewApi")
        fun initAppList(listener: () -> Unit = {}) {
            CoroutineScope(Dispatchers.IO).launch {
                lock.withLock {
                    // A filled list is reused as is, so the listener fires at once without
                    // reloading.
                    if (appList.isNotEmpty()) {
                        listener()
                        return@launch
                    }
                    //异步获取到的AppList为空时等待后重试，仍为空则使用同步获取的AppList
                    val data = AppListCacheManager.getAppInfoList().run {
                        if(!this.isNotEmpty()) {
                            delay(1000)//兜底等待1000ms
                            val syncData = AppListCacheManager.getAppInfoList()
                            if(syncData.isEmpty()) {
                                 AppListCacheManager.getAppInfoListSync()
                            }else{
                                syncData
                            }
                        }else{
                            this
                        }
                    }
                    // Null package names become empty strings so the flag array stays
                    // index-aligned with data. A flag of 1 at index i drops data[i], while a null
                    // or shorter array drops nothing. For example, flags [0,1] over three apps
                    // drop only the second app.
                    val packageNames = data.map { it.pkg ?: "" }.toTypedArray()
                    val blackListFlags = AlphaMeManager.getAppBlackListForUserGeneratedContent(packageNames)
                    data.forEachIndexed { index, appInfo ->
                        if (
                            blackListFlags != null && //being black list app
                            blackListFlags.size > index && blackListFlags[index] == 1
                        ) {
                            return@forEachIndexed
                        }
                        if(appInfo.pkg == PKG_WECHAT) {
                            //微信不加入列表
                            return@forEachIndexed
                        }
                        // Rows count as duplicates only when both package and isSpare match, so
                        // one package can appear twice if one copy is the spare instance. The scan
                        // walks the whole of appList once for every candidate app.
                        var isRepeat = false
                        appList.forEach {
                            val originData = it.originalData
                            if (
                                originData is AppInfo
                                && originData.pkg == appInfo.pkg
                                && originData.isSpare == appInfo.isSpare
                            ) {
                                Log.d(TAG, "appList already has ${appInfo.pkg}, ${appInfo.isSpare}")
                                isRepeat = true
                            }
                        }
                        if (!isRepeat) {
                            val scrollLetterData = ScrollLetterData()
                            // An empty or null firstLetter leaves ScrollLetterData's default
                            // letter in place.
                            if (!appInfo.firstLetter.isNullOrEmpty()) {
                                scrollLetterData.firstLetter = appInfo.firstLetter!!
                            }
                            scrollLetterData.title = appInfo.name ?: ""
                            scrollLetterData.isHead = false
                            scrollLetterData.originalData = appInfo
                            scrollLetterData.icon = getDrawable(appInfo)
                            appList.add(scrollLetterData)
                        }
                    }
                    // Runs on the IO thread while the lock is still held, so the listener must not
                    // call initAppList or clearAppList and wait for them.
                    listener()
                }
            }
        }
    }

    private lateinit var mViewBinding: FragmentAppSelectBinding
    /**
     * Replaced in onViewCreated because a scope cancelled in onDestroyView cannot launch again
     * when the view is recreated.
     */
    private var mViewScope = MainScope()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = FragmentAppSelectBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewScope = MainScope()
        setArgs()
        initView()
    }

    override fun onDestroyView() {
        mViewScope.cancel()
        super.onDestroyView()
    }

    private fun initView() {
        mViewBinding.btnCancel.setOnClickListener {
            with(FragmentExtensionFunc) { this@AppSelectFragment.popBackStack() }
        }
        initAppList {
            // Preselects the row whose package and spare flag match the arguments; with no default
            // package, nothing is preselected.
            val dataFirst = if (mDefaultApp.isNullOrEmpty()) null else
                    appList.find {
                        ((it.originalData as AppInfo).pkg == mDefaultApp)
                                && ((it.originalData as AppInfo).isSpare == mDefaultSpare)
                    }
            // The callback runs on IO, so the UI call moves to the main scope. If the view is
            // already destroyed, the cancelled scope does not run it.
            mViewScope.launch {
                mViewBinding.fastscrollLayout.setAllLetterAndData(
                    appList, {
                        // Publishes the picked row to subscribers and then closes the picker.
                        EventBus.getDefault().post(AppSelectEvent(it))
                        with(FragmentExtensionFunc) { this@AppSelectFragment.popBackStack() }
                    }, dataFirst
                )
            }
        }
    }

    /**
     * Without arguments, the hosting activity is finished instead. Otherwise both values are
     * parsed from the same bundle.
     */
    private fun setArgs() {
        arguments?.let {
            mDefaultApp =
                AppSelectFragmentArgs.fromBundle(it).pkg
            mDefaultSpare =
                AppSelectFragmentArgs.fromBundle(it).isSpare
        } ?: let {
            activity?.finish()
        }
    }
    
    override fun handleOnBackPressed(): Boolean {
        with(FragmentExtensionFunc) { this@AppSelectFragment.popBackStack() }
        // Always reports the back press as consumed after popping this fragment.
        return true
    }
}
