/*
 * Stores each scene's chosen icon in a private SharedPreferences file as one comma-separated
 * string, and rebuilds it as a SceneIconInfo. That info is either an app package with a clone
 * flag, or a background color plus a drawable resource saved by entry name. saveIcon and getIcon
 * share that string format, so a change to the field order must be made in both. Other helpers
 * walk a scene's triggers and action groups to collect ability signs and related apps. The rest
 * put the icon into an ImageView pair, where the second view is the clone marker, or draw it into
 * a standalone Drawable with a badge overlay.
 */
package com.alnovia.sceneengine.assistant.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.assistant.ui.view.IconResource
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.ktextension.getPkgName
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.availability.datacheck.AppValueParamChecker
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.StringConfParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.alnovia.sceneengine.engine.script.model.script.AbilityGroups
import com.alnovia.sceneengine.engine.script.model.script.ActPreMatchGroups
import androidx.core.content.ContextCompat

object SceneIconManager {

    /**
     * The type tag is the first field of each stored value: app entries read "2,isClone,pkg" and
     * custom entries read "1,color,drawableName,isSettingPage".
     */
    private const val TYPE_CUSTOM = "1"
    private const val TYPE_APP = "2"

    /**
     * Entries are keyed by scene id, so each scene holds at most one value and every save replaces
     * the previous one.
     */
    private val preferences: SharedPreferences =
        BaseApplication.appContext.getSharedPreferences("scene_icon_sp", Context.MODE_PRIVATE)

    ///region save & remove
    fun saveIcon(sceneId: String, info: SceneIconInfo?) {
        // An empty id or null info returns early and leaves any existing entry unchanged.
        if (sceneId.isEmpty()) {
            return
        }

        if (info == null) {
            return
        }

        // A non-empty package wins over color and icon; if neither form is complete, nothing is
        // written.
        if (!info.pkg.isNullOrEmpty()) {
            val isClone = if (info.isClone == true) "1" else "0"
            val sp = preferences.edit()
            // For example, a cloned package com.x is stored as "2,1,com.x".
            val content = "$TYPE_APP,$isClone,${info.pkg}"
            sp.putString(sceneId, content)
            sp.apply()
        } else if (info.color != null && info.icRes != null) {
            val isSettingPage = if (info.icRes!!.isSettingIcon) "1" else "0"
            val sp = preferences.edit()
            // The resource is stored by entry name and resolved back to an id by getDrawableId on
            // read; if no name is found, the template writes the text null, which getIcon later
            // cannot resolve.
            val drawableName = getDrawableName(info.icRes!!.resId)
            // The color is written as a signed decimal Int, e.g. opaque red 0xFFFF0000 becomes
            // "-65536", which toInt parses back unchanged.
            val content = "$TYPE_CUSTOM,${info.color},${drawableName},${isSettingPage}"
            sp.putString(sceneId, content)
            sp.commit()
        }
    }

    fun removeIcon(sceneId: String?) {
        if (sceneId.isNullOrEmpty()) {
            return
        }

        val sp = preferences.edit()
        sp.remove(sceneId)
        sp.apply()
    }

    ///endregion

    fun getIcon(sceneId: String): SceneIconInfo? {
        // A missing key and an empty value are both treated as no icon.
        val content = preferences.getString(sceneId, null)
        if (content.isNullOrEmpty()) {
            return null
        }

        // Values with fewer than three fields, or with an unknown type tag, fall through to the
        // final return null.
        val contentArr = content.split(",")
        try {
            if (contentArr.size >= 3) {
                if (contentArr[0] == TYPE_CUSTOM) {
                    //自定义类型
                    val color = contentArr[1].toInt()
                    val resId = getDrawableId(contentArr[2])
                    // A three-field custom entry has no setting flag, so it defaults to false.
                    val isSettingPage = if (contentArr.size > 3) contentArr[3] == "1" else false
                    // getIdentifier returns 0 when no drawable has that name, so a renamed or
                    // removed resource yields no icon.
                    if (resId != null && resId != 0) {
                        return SceneIconInfo(
                            pkg = null,
                            isClone = null,
                            icRes = IconResource(resId, isSettingPage),
                            color = color
                        )
                    } else {
                        return null
                    }
                } else if (contentArr[0] == TYPE_APP) {
                    //应用图标
                    val isClone = contentArr[1] == "1"
                    val pkg = contentArr[2]
                    if (pkg.isNotEmpty()) {
                        return SceneIconInfo(pkg, isClone = isClone, color = null, icRes = null)
                    } else {
                        return null
                    }
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun getIconInfo(pkgInfo: SimpleAppInfo?): SceneIconInfo? {
        if (pkgInfo == null) {
            return null
        }

        return SceneIconInfo(pkg = pkgInfo.pkg, isClone = pkgInfo.isClone, color = null, icRes = null)
    }

    /**
     * Groups are scanned in order, each group's true branch before its false branch. The method
     * returns the first package found in a customize_app_action ability, or null if there is none.
     */
    fun getUgcRelatedApp(actions: ArrayList<ActPreMatchGroups>): SimpleAppInfo? {
        for (actPreMatchGroups in actions) {
            val trueAppList =actPreMatchGroups.trueActs?.filter{it -> it.abilitySign == "phone_taskrobot_customize_app_action"}
            trueAppList?.forEach {
                val appList = getAppInfo(it)
                if (!appList.isNullOrEmpty()) {
                    return appList[0]
                }
            }

            val falseAppList =actPreMatchGroups.falseActs?.filter{it -> it.abilitySign == "phone_taskrobot_customize_app_action"}
            falseAppList?.forEach {
                val appList = getAppInfo(it)
                if (!appList.isNullOrEmpty()) {
                    return appList[0]
                }
            }
        }

        return null
    }

    fun getAbilities(
        triggers: ArrayList<AbilityGroups>,
        actions: ArrayList<ActPreMatchGroups>
    ): ArrayList<String> {
        // The capacity is only a starting size; each group can add several signs.
        val result = ArrayList<String>(triggers.size + actions.size)
        // Signs are added in this order: action true branch, false branch, plain abilities, then
        // triggers. Duplicates are kept.
        actions.forEach {
            it.trueActs?.forEach { action ->
                result.add(action.abilitySign)
            }
            it.falseActs?.forEach { action ->
                result.add(action.abilitySign)
            }
            it.abilities?.forEach { action ->
                result.add(action.abilitySign)
            }
        }

        triggers.forEach {
            it.abilities?.forEach { trigger ->
                result.add(trigger.abilitySign)
            }
        }

        return result
    }

    /**
     * Uses the same traversal and order as getAbilities but collects apps through getRelatedApp;
     * duplicate apps are not removed.
     */
    fun getAppList(
        triggers: ArrayList<AbilityGroups>,
        actions: ArrayList<ActPreMatchGroups>
    ): ArrayList<SimpleAppInfo> {
        val result = ArrayList<SimpleAppInfo>()
        actions.forEach {
            it.trueActs?.forEach { action ->
                getRelatedApp(action)?.apply {
                    result.addAll(this)
                }
            }
            it.falseActs?.forEach { action ->
                getRelatedApp(action)?.apply {
                    result.addAll(this)
                }
            }
            it.abilities?.forEach { action ->
                getRelatedApp(action)?.apply {
                    result.addAll(this)
                }
            }
        }

        triggers.forEach {
            it.abilities?.forEach { trigger ->
                getRelatedApp(trigger)?.apply {
                    result.addAll(this)
                }
            }
        }

        return result
    }

    fun setSceneIcon(
        ivIcon: ImageView,
        ivCloneIcon: ImageView,
        padding: Int,
        corner: Float,
        iconInfo: SceneIconInfo,
    ) {
        if (!iconInfo.pkg.isNullOrEmpty()) {
            // Package icons come from AppListCacheManager's cache; the color and resource fields
            // are ignored on this path.
            val icon = AppListCacheManager.getIconCache(iconInfo.pkg)
            setAppIcon(ivIcon, ivCloneIcon, icon, iconInfo.isClone)
        } else {
            setComposeIcon(ivIcon, ivCloneIcon, padding, corner, iconInfo.color, iconInfo.icRes?.resId)
        }
    }

    fun setSceneIcon(ivIcon: ImageView, ivCloneIcon: ImageView, defaultIconUrl: String?) {
        // Clears the background and padding that setComposeIcon may have set, so a reused view
        // does not keep the colored tile around the loaded image.
        ivCloneIcon.visibility = View.GONE
        ivIcon.background = null
        ivIcon.setPadding(0, 0, 0, 0)
        GlideUtils.loadRoundImage(ivIcon, defaultIconUrl)
    }

    fun setAppIcon(
        ivIcon: ImageView,
        ivCloneIcon: ImageView,
        drawable: Drawable?,
        isClone: Boolean?
    ) {
        ivIcon.background = null
        ivIcon.setPadding(0, 0, 0, 0)
        // Passes 20dp converted to pixels with the system display metrics, e.g. 60px at density
        // 3.0.
        GlideUtils.loadRoundImage(
            ivIcon,
            drawable,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        // Only an explicit true shows the clone marker; null or false hides it.
        if (isClone == true) {
            ivCloneIcon.visibility = View.VISIBLE
        } else {
            ivCloneIcon.visibility = View.GONE
        }
    }

    fun setComposeIcon(
        ivIcon: ImageView,
        ivCloneIcon: ImageView,
        padding: Int,
        corner: Float,
        color: Int?,
        res: Int?
    ) {
        ivCloneIcon.visibility = View.GONE
        // Both values are needed to build the tile; otherwise the image and background are cleared
        // so no stale icon remains.
        if (color != null && res != null) {
            val bg = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = corner
                setColor(color)
            }
            ivIcon.background = bg
            ivIcon.setPadding(padding, padding, padding, padding)
            ivIcon.setImageResource(res)
        } else {
            ivIcon.background = null
            ivIcon.setImageDrawable(null)
        }
    }

    /**
     * Returns a self-contained Drawable instead of filling views. A clone app gets the spare
     * badge, a custom icon is drawn on a colored square, and a missing cache entry or resource
     * gives null.
     */
    fun getDrawableIcon(sceneId: String): Drawable? {
        var result: Drawable? = null
        val iconInfo = getIcon(sceneId)
        if (iconInfo != null) {
            if (!iconInfo.pkg.isNullOrEmpty()) {
                val icon = AppListCacheManager.getIconCache(iconInfo.pkg)
                if (icon != null) {
                    result = icon
                    if (iconInfo.isClone == true) {
                        val spareDrawable = ContextCompat.getDrawable(BaseApplication.appContext, R.mipmap.ic_spare_app)
                        if (spareDrawable != null) {
                            result = getBadgedDrawable(icon, spareDrawable)
                        }
                    }
                }
            } else if (iconInfo.color != null && iconInfo.icRes != null) {
                val resDrawable = ContextCompat.getDrawable(BaseApplication.appContext, iconInfo.icRes.resId)
                if (resDrawable != null) {
                    result = getBadgedDrawable(iconInfo.color, resDrawable)
                }
            }
        }

        return result
    }

    private fun getAppInfo(action: AbilityData): ArrayList<SimpleAppInfo>? {
        // An ability counts only if its config has a checker of type AppValueParamChecker; that
        // entry's key names the parameter from which the app values are parsed.
        val abilityConfig = Constant.sAbilityConfigs.firstOrNull { it.propertyId == action.abilitySign }
        if (abilityConfig == null) {
            return null
        }

        val appValCheckEntry = abilityConfig.paramsCheckerMap?.entries?.firstOrNull { it.value is AppValueParamChecker }
        if (appValCheckEntry == null) {
            return null
        }

        val ability = AbilityManager.getAbility(action.abilityLogicType, action.abilitySign)
        val appInfoList = AbilityParamParser.parserAppValueParam(appValCheckEntry.key, action.params, ability.abilityInfo)
        if (appInfoList == null) {
            return null
        }

        val result = ArrayList<SimpleAppInfo>(appInfoList.size)
        // Entries with a null package are skipped, and isSpare becomes the clone flag.
        appInfoList.forEach {
            it.pkg?.apply {
                result.add(SimpleAppInfo(this, it.isSpare))
            }
        }

        return result
    }

    private fun getRelatedApp(action: AbilityData): ArrayList<SimpleAppInfo>? {
        // Other robot abilities carry their package as the default of a package_name string
        // parameter. customize_app_action, non-robot signs, and robot abilities with no such
        // default all fall back to getAppInfo.
        if (action.abilitySign.startsWith("phone_taskrobot_") && action.abilitySign != "phone_taskrobot_customize_app_action") {
            val appInfo = getRobotAppInfo(action)
            if (appInfo != null) {
                return arrayListOf(appInfo)
            }
        }
        return getAppInfo(action)
    }

    private fun getRobotAppInfo(action: AbilityData): SimpleAppInfo? {
        val result = AbilityManager.getAbility(action.abilityLogicType, action.abilitySign)
        result.abilityInfo.params?.apply {
            // A result comes only from a StringConfParam with a non-null default; it is always
            // reported as not cloned.
            val appParam = this.firstOrNull { it.key == "package_name" }
            if (appParam != null && appParam.abilityParam?.conf is StringConfParam) {
                (appParam.abilityParam?.conf as StringConfParam).defValue?.apply {
                    return SimpleAppInfo(this, false)
                }
            }
        }

        return null
    }

    ///region append other drawable to scene icon

    private fun getBadgedDrawable(icon: Drawable, badge: Drawable): Drawable {
        // Draws the badge near the bottom-left of the icon, either straight onto the icon's own
        // mutable bitmap or onto a new ARGB copy sized to the icon's intrinsic size.
        val w = icon.intrinsicWidth
        val h = icon.intrinsicHeight
        val bitmapDrawable = icon is BitmapDrawable
        // A mutable bitmap is drawn on directly; otherwise the icon is copied into a new bitmap
        val mutableBitmap = bitmapDrawable && (icon as BitmapDrawable).bitmap.isMutable
        val bitmap =
            if (mutableBitmap) {
                (icon as BitmapDrawable).bitmap
            } else {
                Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            }

        val canvas = Canvas(bitmap)
        // Only a copied bitmap needs the icon drawn into it; a mutable bitmap already holds the
        // pixels.
        if (!mutableBitmap) {
            icon.setBounds(0, 0, w, h)
            icon.draw(canvas)
        }

        // This 10dp value sets the badge's left inset; the rect's starting size is overwritten
        // below.
        val padding =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                Resources.getSystem().displayMetrics
            ).toInt()
        val badgeRect = Rect(0, 0, padding, padding)
        val badgeInset = 10f
        val offset =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                badgeInset,
                Resources.getSystem().displayMetrics
            ).toInt()

        // Worked example at density 3.0 with a 144px-high icon and a 30x30 badge: offset is 30px,
        // so top=84, bottom=114, left=30, right=60.
        badgeRect.top = h - badge.intrinsicHeight - offset
        badgeRect.bottom = h - offset
        badgeRect.left = padding
        badgeRect.right = padding + badge.intrinsicWidth
        // The bounds sit at the origin and the canvas translation below places them, so the badge
        // keeps its intrinsic size.
        badge.bounds = Rect(0, 0, badgeRect.width(), badgeRect.height())

        // Save and restore keep the translation from affecting the canvas afterwards, and finally
        // restores it even if drawing throws.
        val tmpInt = canvas.save()
        canvas.translate(badgeRect.left.toFloat(), badgeRect.top.toFloat())
        try {
            badge.draw(canvas)
        } finally {
            canvas.restoreToCount(tmpInt)
        }

        // On the mutable path the Drawable passed in has its bitmap changed in place and is
        // returned itself.
        return if (mutableBitmap)
            icon
        else {
            val drawable: BitmapDrawable =
                BitmapDrawable(BaseApplication.appContext.resources, bitmap)
            // Copying the source density lets the new drawable scale like the original icon.
            if (bitmapDrawable) {
                drawable.setTargetDensity((icon as BitmapDrawable).bitmap.density)
            }

            drawable
        }
    }

    private fun getBadgedDrawable(color: Int, resDrawable: Drawable): Drawable {
        // Worked example: the square is 46dp, i.e. 92px at density 2.0, so a 48x48 drawable is
        // centered at (22, 22).
        val size =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                46f,
                Resources.getSystem().displayMetrics
            ).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // drawColor fills the whole square, so this tile has no rounded corners, unlike the view
        // path in setComposeIcon.
        canvas.drawColor(color)
        val left = (size - resDrawable.intrinsicWidth) / 2f
        val top = (size - resDrawable.intrinsicHeight) / 2f
        resDrawable.setBounds(0, 0, resDrawable.intrinsicWidth, resDrawable.intrinsicHeight)

        val tmpInt = canvas.save()
        canvas.translate(left, top)
        try {
            resDrawable.draw(canvas)
        } finally {
            canvas.restoreToCount(tmpInt)
        }

        return BitmapDrawable(BaseApplication.appContext.resources, bitmap)
    }

    ///endregion

    ///region name、icon resId

    @SuppressLint("DiscouragedApi")
    fun getDrawableId(name: String?): Int? {
        // Names are looked up only among drawables in the app's own package; no match returns 0,
        // which getIcon treats as missing.
        if (name.isNullOrEmpty()) {
            return null
        }

        try {
            return BaseApplication.appContext.resources.getIdentifier(name, "drawable", BaseApplication.app.getPkgName())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun getDrawableName(resId: Int?): String? {
        if (resId == null) {
            return null
        }

        try {
            // An unknown id throws Resources.NotFoundException, which is logged and turned into
            // null.
            return BaseApplication.appContext.resources.getResourceEntryName(resId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
    ///endregion
}
