/*
 * Handles desktop shortcut taps for scenes without showing any UI. It checks the action and scene
 * id, then looks the scene up in the data set that matches the current login state. A missing
 * scene shows a deleted toast, and a disabled scene opens SceneCannotRunActivity. Otherwise the
 * app reports the shortcut as used and posts a ManualClickEvent on the default EventBus for a
 * subscriber to run. The activity finishes in onCreate, and again in onResume and onPause. Every
 * exception during handling is logged and swallowed.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.event.ManualClickEvent
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.EventBus
import flyme.support.v7.app.AppCompatActivity

/**
 * 快捷方式点击处理Activity
 *
 * 当桌面快捷方式被点击时，
 * 该Activity会接收到intent，获取scene_id并启动场景执行
 */
class ShortcutHandlerActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "ShortcutHandlerActivity"

        const val ACTION_DESKTOP_SHORTCUT_CLICK = "com.alnovia.sceneengine.DESKTOP_SHORTCUT_CLICK"

        const val EXTRA_SCENE_ID = "scene_id"

        const val EXTRA_SCENE_NAME = "scene_name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(TAG, "onCreate: action = ${intent.action}")

        // 设置window背景为透明，不显示任何UI
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // This runs synchronously before finish, so the startActivity and toast calls happen while
        // the activity is still alive.
        handleShortcutClick()

        // 处理完后立即finish
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Finishing again here ensures the transparent activity ends even if it moves into a later
        // lifecycle stage.
        finish()
    }

    override fun onResume() {
        super.onResume()
        finish()
    }

    private fun handleShortcutClick() {
        try {
            val action = intent.action
            // Intents with any other action, including a null action, are logged and dropped.
            if (ACTION_DESKTOP_SHORTCUT_CLICK != action) {
                Log.w(TAG, "handleShortcutClick: 未知的action: $action")
                return
            }

            val sceneId = intent.getStringExtra(EXTRA_SCENE_ID)
            val sceneName = intent.getStringExtra(EXTRA_SCENE_NAME)

            if (sceneId.isNullOrEmpty()) {
                Log.e(TAG, "handleShortcutClick: scene_id为空")
                return
            }

            // 检查场景是否存在、是否可用
            val sceneDataType = if (AccountManagerImpl.isLoginIn()) {
                SceneDataType.LOGIN
            } else {
                SceneDataType.LOGOUT
            }

            val sceneDetailInfo = SceneDataManager.getScene(sceneDataType, sceneId)

            if (sceneDetailInfo == null) {
                ToastUtil.showShortToast(this, getString(R.string.scene_deleted))
                return
            }

            // A scene that exists but is disabled does not run; the user is sent to the dialog
            // that offers to edit it.
            if (!sceneDetailInfo.isEnabled) {
                Log.e(TAG, "handleShortcutClick: 场景不可用")
                val cannotRunIntent = Intent(this, SceneCannotRunActivity::class.java)
                cannotRunIntent.putExtra(SceneCannotRunActivity.KEY_SCENE_ID, sceneId)
                // These flags open the dialog with no transition and keep it out of the recent
                // apps list.
                cannotRunIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                cannotRunIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                startActivity(cannotRunIntent)
                return
            }

            Log.d(TAG, "handleShortcutClick: 执行场景 sceneId=$sceneId, sceneName=$sceneName")

            // 报告快捷方式已被使用
            try {
                val shortcutManager = getSystemService(android.content.pm.ShortcutManager::class.java)
                // Built as "scene_" plus the id, so id "42" gives "scene_42". It must match the id
                // the shortcut was published under.
                val shortcutId = "scene_$sceneId"
                // The safe call covers a null service. The inner try keeps a reporting failure
                // from stopping the scene event below.
                shortcutManager?.reportShortcutUsed(shortcutId)
                Log.d(TAG, "handleShortcutClick: 已报告快捷方式使用: $shortcutId")
            } catch (e: Exception) {
                Log.w(TAG, "handleShortcutClick: 报告快捷方式使用失败", e)
            }

            // 发送手动点击事件
            EventBus.getDefault().post(ManualClickEvent(sceneId))

            // 显示简短的提示Toast
            ToastUtil.showShortToast(this, "正在运行场景")

        } catch (e: Exception) {
            // Any failure is only logged; onCreate still finishes the activity afterwards.
            Log.e(TAG, "handleShortcutClick: 处理快捷方式点击失败", e)
        }
    }
}
