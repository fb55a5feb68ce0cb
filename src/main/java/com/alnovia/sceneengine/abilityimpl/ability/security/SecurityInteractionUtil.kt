/*
 * Bridges to the external security app: doAction starts one of its activities by intent action,
 * and query reads one summary row from its content provider. doAction pins the intent to
 * PACKAGE_NAME_SECURITY and adds NEW_TASK because it starts from the application context. Only two
 * actions get extra data. query maps the first cursor row into a SecurityResult and parses the
 * package list column as JSON. Neither method throws: launch failures are printed, and query
 * failures, a null cursor or an empty cursor all give null.
 */
package com.alnovia.sceneengine.abilityimpl.ability.security

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.GsonCache
import com.google.gson.reflect.TypeToken

object SecurityInteractionUtil {
  private const val TAG = "SecurityInteractionUtil"
  const val PACKAGE_NAME_SECURITY = "com.meizu.safe"

  private const val KEY_SCORE = "score"
  private const val KEY_CACHE = "cache"
  private const val KEY_PACKAGE_LIST = "packageList"

  private const val SECURITY_URI = "content://com.meizu.safe.smartCleaner.provider/scene_query"

  fun doAction(securityAction: SecurityAction) {
    Log.i(TAG, "doAction: action = ${securityAction.action}")
    Intent(securityAction.action).apply {
      setPackage(PACKAGE_NAME_SECURITY)
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      if (securityAction == SecurityAction.ACTION_ONE_CLICK_OPTIMIZATION) {
        data = Uri.parse("flyme_3dtouch://${PACKAGE_NAME_SECURITY}/opt")
      } else if (securityAction == SecurityAction.ACTION_WECHAT_CLEARING) {
        putExtra("auto_clear", true)
      }
      try {
        BaseApplication.appContext
          .startActivity(this)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  fun query(): SecurityResult? {
    Log.d(TAG, "query: start")
    var cursor: Cursor? = null
    try {
      cursor = BaseApplication.appContext
        .contentResolver.query(
          Uri.parse(SECURITY_URI), null, null, null, null
        )
      if (cursor != null && cursor.moveToFirst()) {
        return SecurityResult().apply {
          // A missing column makes getColumnIndexOrThrow throw, and the catch below turns that
          // into a null result.
          score = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_SCORE)) // 安全分数
          cache = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CACHE)) // 总的缓存大小

          val packageListCacheString =
            cursor.getString(cursor.getColumnIndexOrThrow(KEY_PACKAGE_LIST)) // 各个应用的缓存详情
          packageList = GsonCache.json.fromJson<List<SecurityResult.PackageCache>>(
            packageListCacheString,
            object : TypeToken<List<SecurityResult.PackageCache>>() {}.type
          )
          Log.d(TAG, "query: result = ${GsonCache.json.toJson(this)}")
        }
      }
    } catch (e: Exception) {
      Log.d(TAG, "query failed: $e")
    } finally {
      // This runs on every path, including the return from inside try, so the cursor is closed
      // before the call ends.
      cursor?.close()
    }
    return null
  }
}
