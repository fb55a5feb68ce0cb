/*
 * Keeps an in-memory list of launchable apps and a map of their icons, both kept current by
 * package broadcasts. On first use, the object registers one receiver for the main profile and, by
 * reflection, a second one keyed by the fixed value 999 for spare entries. Both receivers add or
 * remove AppInfo entries in mCacheAppInfoList, and the main one also refreshes the icon map and
 * posts AppChangeEvent. getAppInfoListSync rebuilds the list from PackageManager unless the last
 * rebuild was under 20 seconds ago and the list is non-empty, and initIconCache fills missing
 * icons in the background. The icon HashMap is read and written only inside synchronized blocks,
 * while the list is a CopyOnWriteArrayList shared across threads.
 */
package com.alnovia.sceneengine.engine.ability.common

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.UserHandle
import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logE
import com.alnovia.sceneengine.engine.script.event.AppChangeEvent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppInfo
import com.alnovia.sceneengine.R
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * A singleton, so its init block runs on first access to any member: the receivers are registered
 * then, and mPackageManager is read from the application context at that moment.
 */
@SuppressLint("DiscouragedPrivateApi")
object AppListCacheManager {
    private const val TAG = "AppListCacheManager"

    /**
     * Time in milliseconds of the last rebuild in getAppInfoListSync; the initial 0 makes the
     * first call rebuild. It is read and written only while holding the object's monitor.
     */
    private var mLastGetSyncTime = 0L
    /**
     * getAppInfo, the reflective helpers, the rebuild and checkPackageInstalled use this instance,
     * while checkAddCacheIcon, initIconCache and getStartAppIntent fetch the package manager from
     * a context on each call.
     */
    private var mPackageManager: PackageManager =
        BaseApplication.appContext.packageManager
    //app列表集合
    private val mCacheAppInfoList = CopyOnWriteArrayList<AppInfo>()

    //图标缓存是否正在初始化
    private val isInitIcon = AtomicBoolean(false)  // 确保线程安全
    //图标加载缓存区
    private val mAppIconCache = HashMap<String, Drawable>()

    //需要特殊处理的没有launcher入口的app
    val sNoLauncherIntentPackages = mapOf(
        Pair(
            "com.meizu.safe",
            "com.meizu.safe.SecurityMainActivity"
        )
    )

    //抢单页跳转的map:key为目标package，value为首页activity+名称+图片
    val takeOrderPageMap: Map<String, Triple<String, Int, Int>> = mapOf(
        Pair(
            "me.ele.crowdsource",
            Triple(
                "me.ele.crowdsource.components.user.home.HomeActivity",
                R.string.honey_bird_crowd,
                R.drawable.ic_honey_bird_crowd
            )
        ), Pair(
            "com.sfexpress.knight",
            Triple(
                "com.sfexpress.knight.home.FakeHomeActivity",
                R.string.sf_rider,
                R.drawable.ic_sf_rider
            )
        ), Pair(
            "com.sankuai.meituan.dispatch.crowdsource",
            Triple(
                "com.meituan.banma.main.activity.MainActivity",
                R.string.meitu_crowd,
                R.drawable.ic_meitu_crowd
            )
        ), Pair(
            "com.slkj.paotui.worker",
            Triple(
                "com.uupt.homehall.activity.MainVoiceActivity",
                R.string.uu_rider,
                R.drawable.ic_uu_rider
            )
        ), Pair(
            "com.dada.mobile.android",
            Triple(
                "com.dada.mobile.delivery.home.ActivityMain",
                R.string.dada_rider,
                R.drawable.ic_dada_rider
            )
        ), Pair(
            "com.sankuai.meituan.dispatch.homebrew",
            Triple(
                "com.meituan.banma.main.MainActivity",
                R.string.meitu_rider,
                R.drawable.ic_meitu_rider
            )
        ), Pair(
            "me.ele.hbdteam",
            Triple(
                "me.ele.hbdteam.ui.home.HomeActivity",
                R.string.honey_bird_rider,
                R.drawable.ic_honey_bird_rider
            )
        )

    )

    /**
     * 获取应用图标并缓存，force为true时强制重新加载
     */
    private fun checkAddCacheIcon(
        pkg: String,
        force: Boolean = false
    ): Drawable? {
        // Without force, a cached icon wins, so a stored Drawable is kept until the install
        // broadcast calls this with force set to true.
        if (!force) {
            val icon = synchronized(mAppIconCache) { mAppIconCache[pkg] }
            if (icon != null) {
                return icon
            }
        }
        // If the lookup by package name fails, the exception is printed and null is returned,
        // leaving the map unchanged so the next call tries again.
        try {
            val icon =
                BaseApplication.appContext.packageManager.getApplicationIcon(pkg)
            synchronized(mAppIconCache) { mAppIconCache[pkg] = icon }
            return icon
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 广播变化
     */
    private val mAppBroadcastReceiver = object : BroadcastReceiver() {
        // Handles only the two package actions; the package name comes from the package: data URI
        // that the filter requires.
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                //安装应用
                Intent.ACTION_PACKAGE_ADDED -> {
                    Log.d(TAG, "onReceive ACTION_PACKAGE_ADDED: " + intent.dataString)
                    val pkg = intent.data?.schemeSpecificPart
                    if (pkg != null) {

                        // Matches by package name only, so an existing spare entry for the same
                        // package also counts as cached and skips the lookup.
                        val cached = mCacheAppInfoList.firstOrNull {
                            it.pkg == pkg
                        }
                        if (cached == null) {
                            // get app info async
                            CoroutineScope(Dispatchers.IO).launch {
                                val appInfo = getAppInfo(pkg)
                                if (appInfo != null) {
                                    mCacheAppInfoList.add(appInfo)
                                    EventBus.getDefault()
                                        .post(AppChangeEvent(pkg, true))
                                }
                            }
                        }
                        // Runs whether or not the app was already cached, so a reinstall replaces
                        // the stored icon.
                        checkAddCacheIcon(pkg, true)
                    }
                }
                //卸载包名
                Intent.ACTION_PACKAGE_REMOVED -> {
                    Log.d(TAG, "onReceive ACTION_PACKAGE_REMOVED: " + intent.dataString)
                    val pkg = intent.data?.schemeSpecificPart
                    if (pkg != null) {
                        // The predicate ignores isSpare, so this removes every entry with this
                        // name, spare copies included. The removal event is posted even when
                        // nothing was cached.
                        mCacheAppInfoList.removeIf {
                            it.pkg == pkg
                        }
                        synchronized(mAppIconCache) { mAppIconCache.remove(pkg) }
                        EventBus.getDefault()
                            .post(AppChangeEvent(pkg, false))
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * 分身应用广播变化
     */
    private val mSpareAppBroadcastReceiver = object : BroadcastReceiver() {
        // Registered through registerReceiverAsUser in init. It mirrors the main receiver but
        // matches only entries flagged isSpare, never touches the icon map and posts no
        // AppChangeEvent.
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_PACKAGE_ADDED -> {
                    Log.d(TAG, "onReceive Spare-App  ACTION_PACKAGE_ADDED: " + intent.dataString)
                    val pkg = intent.data?.schemeSpecificPart
                    if (pkg != null) {

                        // Only a spare entry counts here, so a main-profile entry for the same
                        // package does not block adding its spare copy.
                        val cached = mCacheAppInfoList.firstOrNull {
                            it.pkg == pkg && it.isSpare
                        }

                        if (cached == null) {
                            // get app info async
                            CoroutineScope(Dispatchers.IO).launch {
                                val appInfo = getAppInfo(pkg, true)
                                if (appInfo != null) {
                                    // getAppInfo never sets isSpare, so the flag is set here
                                    // before the entry becomes visible in the list.
                                    appInfo.isSpare = true
                                    mCacheAppInfoList.add(appInfo)
                                }
                            }
                        }
                    }
                }
                Intent.ACTION_PACKAGE_REMOVED -> {
                    Log.d(TAG, "onReceive Spare-App ACTION_PACKAGE_REMOVED: " + intent.dataString)
                    val pkg = intent.data?.schemeSpecificPart
                    if (pkg != null) {
                        // Leaves any main-profile entry with the same package name in place.
                        mCacheAppInfoList.removeIf {
                            it.pkg == pkg && it.isSpare
                        }
                    }
                }
                else -> {}
            }
        }
    }

    //根据包名获取应用信息
    private fun getAppInfo(pkgName: String, isSpare: Boolean = false): AppInfo? {
        // Any lookup failure, including a missing package or a failed reflective call, yields null
        // instead of an exception.
        val info = try {
            if (isSpare) {
                getSpareApplicationInfo(pkgName)
            } else {
                mPackageManager.getApplicationInfo(pkgName, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        val label = mPackageManager.getApplicationLabel(info).toString()
        val pkg = info.packageName

        // An app without a label or package name is skipped, the same rule the bulk rebuild
        // applies.
        if (label.isEmpty() || pkg == null || pkg.isEmpty()) {
            return null
        }

        val firstWords = FirstLetterUtil.getFirstLetter(label)
        val appInfo = AppInfo().apply {
            this.pkg = pkg
            this.name = label
            this.firstLetter = firstWords
            this.applicationInfo = info
            // starred is true exactly when FirstLetterUtil returns the star marker for the label;
            // which labels produce it is decided there.
            this.starred = firstWords == "★"
        }
        return appInfo
    }

    //分身应用
    private fun getSpareApplicationInfo(pkg: String): ApplicationInfo {
        // The method is looked up by reflection on each call. A missing method or a failed invoke
        // throws to getAppInfo, which turns it into null.
        val method = PackageManager::class.java.getDeclaredMethod(
            "getApplicationInfoAsUser",
            String::class.java,
            Int::class.java,
            Int::class.java
        )
        method.isAccessible = true
        // Passes the package with the values 128 and 999, the same pair that getSparePackages
        // passes.
        return method.invoke(mPackageManager, pkg, 128, 999) as ApplicationInfo
    }

    /**
     * Returns null instead of throwing when the reflective lookup or call fails, and the safe cast
     * also yields null for a non-list result. The rebuild then works from getInstalledPackages
     * alone.
     */
    private fun getSparePackages(): List<PackageInfo>? {
        try {
            val method = PackageManager::class.java.getDeclaredMethod(
                "getInstalledPackagesAsUser",
                Int::class.java,
                Int::class.java
            )
            method.isAccessible = true
            return method.invoke(mPackageManager, 128, 999) as? List<PackageInfo>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    //分身应用userhandle
    private fun getUserHandleForUserId(): UserHandle? {
        // Builds a UserHandle from 999 through its non-public int constructor. On failure it
        // returns null, which init passes on to registerReceiverAsUser as is.
        try {
            val constructor = UserHandle::class.java.getDeclaredConstructor(
                Int::class.java
            )
            constructor.isAccessible = true
            return constructor.newInstance(999)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Runs once, when the object is first used, so both receivers are registered before any list
     * or icon call returns. The receivers are private and nothing in this object unregisters them.
     */
    init {
        BaseApplication.appContext.registerReceiver(
            mAppBroadcastReceiver, IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                // Package broadcasts carry a package: URI, so without this scheme the filter would
                // match none of them.
                addDataScheme("package")
            }
        )

        //注册分身应用广播
        try {
            // The method is reached by reflection. If the lookup or the call fails, the error is
            // printed and only the main receiver stays active, so spare apps then reach the list
            // only through getAppInfoListSync.
            val method = Context::class.java.getDeclaredMethod(
                "registerReceiverAsUser",
                BroadcastReceiver::class.java,
                UserHandle::class.java,
                IntentFilter::class.java,
                String::class.java,
                Handler::class.java
            )
            method.isAccessible = true
            method.invoke(
                BaseApplication.appContext,
                mSpareAppBroadcastReceiver,
                getUserHandleForUserId(),
                IntentFilter().apply {
                    addAction(Intent.ACTION_PACKAGE_ADDED)
                    addAction(Intent.ACTION_PACKAGE_REMOVED)
                    addDataScheme("package")
                },
                null,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取所有包名
     */
    fun getAppInfoList(): List<AppInfo> {
        // Returns the live list, not a copy. An iteration sees a snapshot, but later additions and
        // removals show on the next read, and the list stays empty until a rebuild or broadcast
        // fills it.
        return mCacheAppInfoList
    }

    /**
     * 获取应用列表
     */
    @SuppressLint("QueryPermissionsNeeded")
    suspend fun getAppInfoListSync(): CopyOnWriteArrayList<AppInfo> = withContext(Dispatchers.IO) {
        try {
            // Locks on the object so two rebuilds never overlap; getAppInfoListSyncAboutTakeOrder
            // takes the same lock. A second caller blocks its IO thread until the first finishes,
            // then usually hits the 20-second shortcut.
            synchronized(AppListCacheManager) {
                val nowTime = System.currentTimeMillis()
                // For example, a rebuild at t = 100000 ms and a call at t = 115000 ms differ by
                // 15000, which is under 20000, so the cached list is returned. At t = 121000 the
                // difference is 21000, and a full rebuild runs. An empty list always forces a
                // rebuild.
                if ((nowTime - mLastGetSyncTime) < 1000 * 20 && mCacheAppInfoList.isNotEmpty()) {
                    Log.d(TAG, "getAppInfoListSync last time = $mLastGetSyncTime")
                    return@withContext mCacheAppInfoList
                }
                // Set before the work starts, so a rebuild that throws part way through still
                // counts as recent for the next 20 seconds, provided the list is non-empty.
                mLastGetSyncTime = nowTime
                //获取分身应用包名集合
                val tempSpareApps = getSparePackages()
                //获取应用列表
                val tempApps = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mPackageManager.getInstalledPackages(PackageManager.PackageInfoFlags.of(0L))
                } else {
                    @Suppress("DEPRECATION")
                    mPackageManager.getInstalledPackages(0)
                }
                // Spare packages are appended to the main list, so one package name can appear
                // twice; the uid comparison below tells the two apart.
                if (tempSpareApps != null) {
                    tempApps.addAll(tempSpareApps)
                }
                val filteredApps = ArrayList<PackageInfo>()
                // Keeps a package only if it has a launch intent or is a key of
                // sNoLauncherIntentPackages.
                tempApps.forEach {
                    if (mPackageManager.getLaunchIntentForPackage(it.packageName)
                        == null && !sNoLauncherIntentPackages.keys.contains(it.packageName)
                    ) {
                        //continue
                    } else {
                        filteredApps.add(it)
                    }
                }
                val newApps = ArrayList<PackageInfo>()
                // mark cache apps for discard
                mCacheAppInfoList.forEach {
                    // Mark and sweep: every entry starts marked, each match found below is
                    // unmarked, and entries still marked are removed. Existing AppInfo objects are
                    // kept for apps that are still present.
                    it.isDiscard = true
                }
                filteredApps.forEach {
                    // A match needs both the package name and the uid, so main and spare copies of
                    // one package map to separate entries.
                    val cached = mCacheAppInfoList.firstOrNull { cachedInfo ->
                        cachedInfo.pkg == it.packageName && cachedInfo.applicationInfo?.uid == it.applicationInfo?.uid
                    }
                    if (cached != null) {
                        cached.isDiscard = false
                    } else {
                        newApps.add(it)
                    }
                }

                // discard removed apps
                mCacheAppInfoList.removeIf {
                    it.isDiscard
                }

                //get new app info
                newApps.forEach {
                    // A package without ApplicationInfo cannot be labelled, so it is skipped.
                    if (it.applicationInfo == null) {
                        //continue
                    } else {
                        val label =
                            mPackageManager.getApplicationLabel(it.applicationInfo!!).toString()
                        val pkg = it.packageName
                        if (label.isEmpty() || pkg.isEmpty()) {
                            //continue
                        } else {
                            val firstWords = FirstLetterUtil.getFirstLetter(label)
                            val appInfo = AppInfo().apply {
                                this.pkg = pkg
                                this.name = label
                                this.firstLetter = firstWords
                                this.applicationInfo = it.applicationInfo
                                this.starred = firstWords == "★"
                                // Uses the uid's decimal text: for example, a uid of 9990123
                                // starts with "999" and is flagged as spare, while 10123 is not. A
                                // null uid becomes "null" and is not flagged.
                                this.isSpare = it.applicationInfo?.uid.toString().startsWith("999")
                            }
                            mCacheAppInfoList.add(appInfo)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is logged, and the list is returned as it stands at that point, possibly
            // only partly rebuilt.
            logE(TAG, e)
        }
        mCacheAppInfoList
    }

    /**
     * 抢单页跳转的应用列表
     */
    @SuppressLint("QueryPermissionsNeeded")
    suspend fun getAppInfoListSyncAboutTakeOrder(): ArrayList<AppInfo> = withContext(Dispatchers.IO) {
        // Takes the same object lock as getAppInfoListSync. Builds a fresh list on every call,
        // with one entry per takeOrderPageMap key in map order, and never touches
        // mCacheAppInfoList.
        synchronized(AppListCacheManager) {
            //获取应用列表
            val installedApps: ArrayList<AppInfo> = arrayListOf()


            val iterator = takeOrderPageMap.iterator()
            while (iterator.hasNext()) {
                val (pkg, details) = iterator.next()
                // An installed app gets a full AppInfo with applicationInfo set; any other key
                // falls through to a placeholder.
                val appInfo = pkg.let { getAppInfo(pkg) }
                //优先判断app是否已安装
                if (appInfo != null) {
                    installedApps.add(appInfo)
                    continue
                }
                // Looks up the key currently being iterated, so this always finds the same value
                // as details.
                val packageConfig = takeOrderPageMap[pkg]
                if (packageConfig == null) {
                    continue
                }
                // The placeholder's name comes from the string resource in the map entry; the
                // drawable in the third slot is not used here.
                val label = BaseApplication.appContext.getString(packageConfig.second)
                val pkgName = pkg

                if (label.isEmpty() || pkgName.isEmpty()) {
                    continue
                }

                val firstWords = FirstLetterUtil.getFirstLetter(label)
                // Unlike an installed entry, the placeholder has no applicationInfo.
                val placeholder = AppInfo().apply {
                    this.pkg = pkg
                    this.name = label
                    this.firstLetter = firstWords
                    this.starred = firstWords == "★"
                }
                installedApps.add(placeholder)
            }


            return@withContext installedApps
        }
    }

    /**
     * Counts a package as installed when it has a launch intent or is a key of
     * sNoLauncherIntentPackages. An empty name or a lookup exception gives false, as does an app
     * with no launch intent that is not in that map.
     */
    fun checkPackageInstalled(packageName: String): Boolean {
        if (packageName.isEmpty()) {
            return false
        }
        return try {
            mPackageManager.getLaunchIntentForPackage(packageName) != null ||
                    sNoLauncherIntentPackages.keys.contains(packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    //判断应用是否在前台
    fun checkPackageForeground(packageName: String): Boolean {
        // Delegates to AppEventMonitor and consults none of the cached data.
        return AppEventMonitor.isAppForeground(packageName)
    }

    fun getAppName(packageName: String?): String? {
        if (packageName.isNullOrEmpty()) {
            return null
        }
        // Reads only the cache, so it returns null until the list is filled. When one package has
        // both a main and a spare entry, the first one in list order is used.
        return mCacheAppInfoList.firstOrNull { it.pkg == packageName }?.name
    }

    fun clearIconCache(trimMemoryLevel: Int) {
        // Clears on the critical running level or on any level from background upward. For
        // example, TRIM_MEMORY_RUNNING_LOW is neither, so icons are kept.
        if (trimMemoryLevel == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL ||
            trimMemoryLevel >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
        ) {
            //All loaded icons are useless.
            synchronized(mAppIconCache) { mAppIconCache.clear() }
        }
    }

    ///获取缓存图片
    fun getIconCache(pkg: String?): Drawable? {
        if (pkg.isNullOrEmpty()) {
            return null
        }
        // On a miss, the icon is loaded and cached on the calling thread. A failed load returns
        // null and is retried on the next call.
        return checkAddCacheIcon(pkg)
    }

    ///初始化缓存执行多线程
    fun initIconCache() {
        // Returns early while an earlier batch is still loading; the flag is set only when there
        // is at least one icon to load.
        if (isInitIcon.get()) {
            return
        }

        //筛选尚未缓存图标的应用
        val tempApps = mutableListOf<AppInfo>()
        // Selects entries with a non-empty package name and no icon in the map yet. The selection
        // is a snapshot, so apps added afterwards wait for the next call.
        mCacheAppInfoList.forEach {
            val pkg = it.pkg
            if (pkg != null && pkg.isNotEmpty() && !synchronized(mAppIconCache) { mAppIconCache.containsKey(pkg) }) {
                tempApps.add(it)
            }
        }
        if (tempApps.isNotEmpty()) {
            isInitIcon.set(true)
            CoroutineScope(Dispatchers.IO).launch {
                tempApps.forEach {
                    try {
                        val icon =
                            if (it.applicationInfo == null) {
                                BaseApplication.appContext.packageManager
                                    .getApplicationIcon(it.pkg!!)
                            } else {
                                BaseApplication.appContext.packageManager
                                    .getApplicationIcon(it.applicationInfo!!)
                            }
                        synchronized(mAppIconCache) { mAppIconCache[it.pkg!!] = icon }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Each item's exception is caught inside the loop, so this line is reached after
                // every batch and the flag is always cleared.
                isInitIcon.set(false)
            }
        }
    }

    /**
     * Prefers the package's launch intent. For a key of sNoLauncherIntentPackages without one, it
     * builds an explicit intent to the mapped activity with FLAG_ACTIVITY_NEW_TASK; any other
     * package yields null.
     */
    fun getStartAppIntent(
        context: Context,
        packageName: String
    ): Intent? {
        var intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null && sNoLauncherIntentPackages.keys.contains(packageName)) {
            intent = Intent().apply {
                setClassName(packageName, sNoLauncherIntentPackages[packageName]!!)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        return intent
    }

}
