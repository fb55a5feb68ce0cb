/*
 * Shows a dialog with a shared scene's author and share code, and copies scene data to the
 * clipboard on request. The positive button copies a formatted text built from the code, name,
 * description and author. The copy icon copies only the share code, shows a confirmation toast and
 * closes the dialog. Before copying, each path reports a usage event whose message type tells the
 * two paths apart.
 */
package com.alnovia.sceneengine.assistant.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.usage.UsagePage
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.engine.script.model.resp.ShareSceneResp
import com.meizu.common.widget.IconToast
import androidx.core.content.ContextCompat
import flyme.support.v7.app.AlertDialog

object SceneShareDialogManager {

    const val TAG = "SceneShareDialogManager"

    fun showSharedDialog(context: Context, shareSceneResp: ShareSceneResp, source: UsagePage) {
        val builder = AlertDialog.Builder(context)

        // This first builder only supplies a LayoutInflater for the custom view; the dialog that
        // is shown comes from a separate builder below.
        val dialogView =
            builder.create().layoutInflater.inflate(R.layout.dialog_scene_share, null)

        val tvAuthor = dialogView.findViewById<TextView>(R.id.tv_author)
        val tvShareCode = dialogView.findViewById<TextView>(R.id.tv_share_code)
        val ivShareCodeCopy = dialogView.findViewById<ImageView>(R.id.iv_share_code_copy)

        tvAuthor.text = shareSceneResp.sceneAuthor
        tvShareCode.text = shareSceneResp.shareCode

        val dialog = AlertDialog.Builder(context)
            .setTitle(shareSceneResp.name)
            .setView(dialogView)
            .setPositiveButton(
                R.string.share_scene_copy
            ) { _, _ ->
                reportData(source, true)
                copyToClipboard(context, shareSceneResp)
            }
            .setNegativeButton(
                R.string.cancel
            ) { _, _ -> }
            .show()

        // The listener is attached after show() returns, because its lambda needs the dialog
        // reference to dismiss it.
        ivShareCodeCopy.setOnClickListener { _ ->
            reportData(source, false)
            IconToast(
                context,
                context.getString(R.string.copied_successfully),
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_checked
                )
            ).apply {
                setDuration(Toast.LENGTH_SHORT)
                show()
            }
            dialog.dismiss()
            copyToClipboard(context, shareSceneResp.shareCode)
        }
    }

    /**
     * copy share code + scene name + scene desc + author
     */
    private fun copyToClipboard(
        context: Context,
        shareSceneResp: ShareSceneResp
    ) {
        // Arguments go in the order code, name, description, author; a null description is
        // replaced by a single space so its slot is still filled.
        val s = String.format(
            context.getString(R.string.share_scene_context),
            shareSceneResp.shareCode,
            shareSceneResp.name,
            shareSceneResp.desc ?: " ",
            shareSceneResp.sceneAuthor
        )
        val string = context.getString(R.string.share_scene_context_head) + s
        copyToClipboard(context, string)
    }

    private fun copyToClipboard(context: Context, content: String) {
        Log.d(TAG, "copyToClipboard: content = $content")
        // If the clipboard service is null, nothing is copied and no error is raised.
        context.getSystemService(Context.CLIPBOARD_SERVICE)
            ?.let { it as ClipboardManager }
            ?.setPrimaryClip(ClipData.newPlainText("text", content))
    }

    private fun reportData(source: UsagePage, copyAllInfo: Boolean) {
        // message_type is "1" for the full-info copy from the positive button and "2" for the
        // code-only copy from the icon; share_type carries the source page id.
        val map = mapOf<String, String>(
            "share_type" to source.id.toString(),
            "message_type" to if (copyAllInfo) "1" else "2"
        )
        PhoneUsageStatsProxy.reportData("copy_share_message", "no", map)
    }

}
