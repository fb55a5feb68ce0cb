/*
 * Serves scene rows through a content provider. init registers the scene query path with the
 * shared UriMatcher, and query builds a new in-memory cursor from the scenes SceneDataManager
 * holds for the current login state. Each scene becomes one row whose values are chosen by column
 * index, so the order of the projections array and the index branches in query must stay in step.
 * The icon column prefers a custom icon from SceneIconManager: it is drawn into a bitmap, clipped
 * to rounded corners and sent as a PNG data URI. At any failure in that chain, the column falls
 * back to the scene's stored icon string.
 */
package com.alnovia.sceneengine.assistant.data.provider

import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alnovia.sceneengine.assistant.ui.common.SceneIconInfo
import com.alnovia.sceneengine.assistant.ui.common.SceneIconManager
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.log.logE
import com.alnovia.sceneengine.common.log.logI
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.common.utils.dp2px
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import java.util.concurrent.ExecutionException

class CommonProviderHelper : BaseProviderHelper() {

    companion object {
        const val MIME_TYPE_COMMON_SCENE =
            "vnd.android.cursor.dir/com.alnovia.sceneengine.provider.scene.query"

        const val PATH_COMMON_SCENE = "/scene_query"
    }

    /**
     * Column set of every cursor this helper returns. Position i here is filled by branch i of the
     * when in query, so inserting or reordering a name here moves every later value into the wrong
     * column.
     */
    private val projections = arrayOf(
        PROJECTION_SCENE_ID,
        PROJECTION_SCENE_NAME,
        PROJECTION_SCRIPT_ID,
        PROJECTION_ICON,
        PROJECTION_DESCRIPTION,
        PROJECTION_SCENE_VER,
        PROJECTION_CREATE_SCENE_DEV,
        PROJECTION_CROSS_SCENE_DEV,
        PROJECTION_SCENE_STATUS,
        PROJECTION_CREATE_TIME,
        PROJECTION_UPDATE_TIME,
        PROJECTION_CREATOR_NAME,
        PROJECTION_SHARE_CODE,
        PROJECTION_TRIGGER_ABILITIES,
        PROJECTION_ACTION_ABILITIES

    )

    /**
     * Must run before the provider matches any URI. It maps AUTHORITY plus PATH_COMMON_SCENE to
     * the COMMON_SCENE code, so the provider can send those requests to this helper.
     */
    override fun init(uriMatcher: UriMatcher) {
        logI(TAG, "common provider helper init")
        uriMatcher.addURI(
            AUTHORITY,
            PATH_COMMON_SCENE,
            ProviderHelperType.COMMON_SCENE.type
        )
    }

    /**
     * The dir subtype tells resolvers that this URI yields a set of rows, one per scene.
     */
    override fun getMineType(): String {
        return MIME_TYPE_COMMON_SCENE
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        // Columns always come from the projections field. The capacity of 1 is only an initial
        // size, and the cursor grows as rows are added.
        val cursor = MatrixCursor(projections, 1)
        val sceneDataType: SceneDataType
        // Login state decides which scene set is read: a logged-in user gets the LOGIN scenes and
        // anyone else gets the LOGOUT scenes.
        if (AccountManagerImpl.isLoginIn()) {
            sceneDataType = SceneDataType.LOGIN
        } else {
            sceneDataType = SceneDataType.LOGOUT
        }
        logI(
            TAG, "query $uri" +
                    " login type $sceneDataType thread ${Thread.currentThread().name}"
        )
        // A null result is handled like an empty list and gives a cursor with columns but no rows.
        val scenes = SceneDataManager.getScenes(sceneDataType)
        scenes?.forEach { info ->
            logD(TAG, "scene $info")
            // Builds each row by position. The array length follows projections, so an index with
            // no branch is filled with null by the else case.
            val values = Array<Any?>(projections.size) { index ->
                when (index) {
                    0 -> {
                        //场景id
                        info.id
                    }

                    1 -> {
                        //场景名字
                        info.name
                    }

                    // A scene without scripts gets an empty string. Otherwise only the first
                    // script's id is exposed, even when several scripts exist.
                    2 -> {
                        //脚本id
                        if (info.scripts.isNullOrEmpty()) "" else info.scripts?.get(0)?.id
                    }

                    // This can draw an icon and encode a PNG for each row, so it is the costly
                    // column when a query covers many scenes.
                    3 -> {
                        //场景icon
                        getLatestSceneIcon(info.id, info.icon)

                    }

                    4 -> {
                        //场景描述
                        info.description
                    }

                    5 -> {
                        //场景版本号
                        info.sceneVer
                    }

                    6 -> {
                        //创建场景设备理由
                        info.syncDeTypeId
                    }

                    7 -> {
                        //跨场景设备
                        info.sceneDeviceType
                    }

                    8 -> {
                        //场景状态
                        info.userSceneStatus
                    }

                    9 -> {
                        //创建场景时间
                        info.createTimeMillis
                    }

                    10 -> {
                        //更新场景时间
                        info.updateTimeMillis
                    }

                    11 -> {
                        //场景创建人
                        info.creatorName
                    }

                    12 -> {
                        //场景分享码
                        info.shareCode
                    }
                    // Flattens ability signs across all scripts in order and keeps duplicates. For
                    // example, script A with trigger signs s1 and s2 and script B with s1 give s1,
                    // s2, s1, sent as one JSON array string. A scene with no scripts or groups
                    // yields an empty JSON array.
                    13 -> {
                        //汇总所有脚本中triggerMatchGroups的abilitySign
                        val abilitySigns = ArrayList<Any?>()
                        info.scripts?.forEach { scriptInfo ->
                            scriptInfo.scriptFlow?.triggerMatchGroups?.forEach { triggerMatchGroupInfo ->
                                triggerMatchGroupInfo.abilities?.forEach { abilityInfoData ->
                                    abilitySigns.add(abilityInfoData.abilitySign)
                                }
                            }
                        }
                        GsonCache.json.toJson(abilitySigns)
                    }
                    // Uses the same flattening as the trigger column, but reads only the trueActs
                    // of each actPreMatchGroup.
                    14 -> {
                        //汇总所有脚本中actPreMatchGroups的trueActs的abilitySign
                        val abilitySigns = ArrayList<Any?>()
                        info.scripts?.forEach { scriptInfo ->
                            scriptInfo.scriptFlow?.actPreMatchGroups?.forEach { actPreMatchGroupInfo ->
                                actPreMatchGroupInfo.trueActs?.forEach { abilityInfoData ->
                                    abilitySigns.add(abilityInfoData.abilitySign)
                                }
                            }
                        }
                        GsonCache.json.toJson(abilitySigns)
                    }

                    else -> {
                        null
                    }
                }
            }
            cursor.addRow(values)
        }
        return cursor
    }

    /**
     * Returns a PNG data URI when SceneIconManager has an icon for the scene and its drawable
     * renders. A missing icon, a null bitmap or any thrown exception returns fallbackIcon
     * unchanged, and that value may itself be null.
     */
    private fun getLatestSceneIcon(sceneId: String, fallbackIcon: String?): String? {
        try {
            val latestIconInfo = SceneIconManager.getIcon(sceneId)
            if (latestIconInfo != null) {
                // Convert icon to Bitmap and then to Base64 string
                val bitmap = convertIconInfoToBitmap(latestIconInfo, sceneId)
                if (bitmap != null) {
                    val base64String = bitmapToBase64(bitmap)
                    logD(TAG, "Found latest icon for sceneId: $sceneId, converted to Base64")
                    // The image/png prefix matches the PNG encoding done in bitmapToBase64.
                    return "data:image/png;base64,$base64String"
                } else {
                    logD(
                        TAG,
                        "Failed to convert icon to bitmap for sceneId: $sceneId, using fallback"
                    )
                }
            } else {
                logD(TAG, "No custom icon found for sceneId: $sceneId, using fallback: $fallbackIcon")
            }
        } catch (e: Exception) {
            logE(TAG, "Error getting latest scene icon for sceneId: $sceneId", e)
        }
        // Return fallback icon if SDK icon retrieval failed
        return fallbackIcon
    }

    /**
     * 将SceneIconManager的SceneIconInfo转换为Bitmap
     * 通过SceneIconManager获取Drawable，然后转换为Bitmap
     * @param iconInfo SceneIconManager返回的图标信息
     * @param sceneId 场景ID，用于获取Drawable
     * @return 转换后的Bitmap，如果转换失败则返回null
     */
    private fun convertIconInfoToBitmap(iconInfo: SceneIconInfo, sceneId: String): Bitmap? {
        // The bitmap is rendered from the drawable looked up by sceneId. A null drawable yields
        // null, so getLatestSceneIcon uses its fallback.
        return try {
            val drawable = SceneIconManager.getDrawableIcon(sceneId)
            if (drawable != null) {
                convertDrawableToBitmap(drawable)
            } else {
                null
            }
            

        } catch (e: Exception) {
            logE(TAG, "Error converting SceneIconInfo to Bitmap", e)
            null
        }
    }

    /**
     * 将Drawable转换为带圆角的Bitmap
     * 圆角半径通过dp2px转换为像素
     * @param drawable 要转换的Drawable
     * @return 转换后的Bitmap，如果转换失败则返回null
     */
    private fun convertDrawableToBitmap(drawable: Drawable): Bitmap? {
        return try {
            // The bitmap takes the drawable's intrinsic size. A drawable with no intrinsic size
            // reports -1, which makes createBitmap throw, so this method returns null.
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Bounds must match the bitmap before drawing, so the drawable fills exactly the
            // bitmap's area.
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)

            // 应用圆角处理
            applyRoundedCorners(bitmap)
        } catch (e: Exception) {
            logE(TAG, "Error converting drawable to bitmap", e)
            null
        }
    }

    private fun applyRoundedCorners(originalBitmap: Bitmap): Bitmap {
        return try {
            val width = originalBitmap.width
            val height = originalBitmap.height
            // The corner radius is a fixed 10 dp converted to pixels, so rounding follows screen
            // density and not icon size; a small icon gets proportionally rounder corners.
            val cornerRadius = dp2px(10f).toFloat()

            // A new ARGB_8888 bitmap starts fully transparent, so the corners cut away by the clip
            // stay transparent in the PNG.
            val roundedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(roundedBitmap)

            // 创建圆角矩形路径
            val path = android.graphics.Path()
            val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
            path.addRoundRect(rectF, cornerRadius, cornerRadius, android.graphics.Path.Direction.CW)

            // 应用圆角裁剪
            canvas.clipPath(path)
            canvas.drawBitmap(originalBitmap, 0f, 0f, null)

            roundedBitmap
        } catch (e: Exception) {
            logE(TAG, "Error applying rounded corners", e)
            originalBitmap // 如果处理失败，返回原始Bitmap
        }
    }

    /**
     * 将Bitmap转换为Base64字符串
     * @param bitmap 要转换的Bitmap
     * @return Base64字符串，如果转换失败则返回null
     */
    private fun bitmapToBase64(bitmap: Bitmap): String? {
        return try {
            val byteArrayOutputStream = java.io.ByteArrayOutputStream()
            // PNG is lossless, so the quality value 100 has no effect, and the transparent rounded
            // corners survive encoding.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            // DEFAULT mode inserts line breaks into the output, so a long icon yields a data URI
            // that contains newline characters.
            val base64String = android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT)
            byteArrayOutputStream.close()
            base64String
        } catch (e: Exception) {
            logE(TAG, "Error converting bitmap to Base64", e)
            null
        }
    }



    /**
     * Encodes the bitmap as lossless PNG bytes without rounding its corners. Unlike
     * bitmapToBase64, it catches nothing, so compression errors reach the caller.
     */
    fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
        val byteArrayOutputStream = java.io.ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * Blocks the calling thread until Glide delivers the bitmap, so it must run off the main
     * thread. An interruption or a failed load, including one that hits the 5000 ms timeout, is
     * logged and returns null.
     */
    fun loadBitmapSynchronously(context: Context, imageUrl: String): Bitmap? {
        return try {
            Glide.with(context)
                .asBitmap() // 加载为 Bitmap
                .load(imageUrl)
                .apply(RequestOptions().centerCrop()) // 对图片进行裁剪
                .timeout(5000) // 设置超时时间
                .submit()
                .get() // 同步获取结果
        } catch (e: InterruptedException) {
            logE(TAG, "Loading bitmap was interrupted", e)
            null
        } catch (e: ExecutionException) {
            logE(TAG, "Error occurred while loading bitmap", e)
            null
        }
    }
}
