/*
 * Shows a dialog for saving a scene being created, where the user edits its name and toggles the
 * ask switch, while the parent view model checks the name. showDialog builds the dialog, makes
 * Save ask the view model to check the name, and then runs initView, which wires the name watcher
 * and the switch and subscribes to sceneExtraDataStateChange. Each emitted state sets the error
 * text, whether Save is enabled and whether the ask switch shows. When the state is
 * NAME_CHECK_PASS, the dialog closes and the scene is created. The observer is removed when the
 * dialog is dismissed, and mViewBinding and btnSave must be assigned in showDialog before any
 * listener fires.
 */
package com.alnovia.sceneengine.home.ui.create

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.util.InputUtils
import com.alnovia.sceneengine.databinding.DialogSceneSaveBinding
import com.alnovia.sceneengine.home.scene.SmartCreateSceneState
import com.alnovia.sceneengine.home.scene.SmartExecuteType
import com.tencent.mars.xlog.Log
import flyme.support.v7.app.AlertDialog

class SmartSceneSaveDialog(
        private val context: FragmentActivity,
        private val lifecycleOwner: LifecycleOwner,
        private val mParentViewModel: SmartSceneCreateViewModel
) {
    private lateinit var mViewBinding: DialogSceneSaveBinding
    private lateinit var btnSave: Button
    /**
     * True from a Save click until the next name state arrives, so that repeated clicks do not
     * start more name checks.
     */
    private var isLoading = false

    private val mNameTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {

        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        // Typing a 15th character truncates the text to 14. That setText runs this method again
        // with 14 characters, which pass on to updateSceneName, and then Save is disabled and the
        // length error shown.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.length > MAX_SCRIPT_NAME_LENGTH) {
                mViewBinding.etName.editText.setText(s.subSequence(0, MAX_SCRIPT_NAME_LENGTH))
                mViewBinding.etName.editText.setSelection(MAX_SCRIPT_NAME_LENGTH)
                btnSave.isEnabled = false
                mViewBinding.etName.textInputLayout.isErrorEnabled = true
                mViewBinding.etName.textInputLayout.error =
                        String.format(context.getString(R.string.scene_name_too_short_or_too_long), MIN_SCRIPT_NAME_LENGTH, MAX_SCRIPT_NAME_LENGTH)
                return
            }
            mParentViewModel.updateSceneName(s.toString())
        }
    }

    private val mExecuteTypeCheckListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        mParentViewModel.updateExecuteType(isChecked)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(dialog: AlertDialog) {
        val window = context.window
        window?.decorView?.setOnTouchListener { _, _ ->
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            return@setOnTouchListener true
        }
        val etName = mViewBinding.etName
        InputUtils.showInputBoard(etName.editText)
        etName.editText.addTextChangedListener(mNameTextWatcher)
        // Hides the refresh control, AI tip, tip-off icon and run-once layout, which this dialog
        // does not use.
        mViewBinding.etName.findViewById<View>(R.id.refresh_layout).visibility = View.GONE
        mViewBinding.aiGenerateTip.visibility = View.GONE
        mViewBinding.ivTipOff.visibility = View.GONE
        mViewBinding.layoutCarExecuteOnce.visibility = View.GONE
        mViewBinding.switchAsk.setOnCheckedChangeListener { _, isChecked -> mParentViewModel.updateExecuteType(isChecked) }
        // The observer is attached before getExtraData is called, and btnSave must already be set
        // because the observer writes to it.
        subscribeToModel(dialog)
        mParentViewModel.getExtraData()
    }

    private fun setName(name: String?) {
        // Skipping equal text keeps the cursor where the user left it.
        if (mViewBinding.etName.editText.text.toString() == name) {
            Log.w(TAG, "do not need to set text")
            return
        }
        // The watcher is detached so that a name set from the view model is not sent back through
        // updateSceneName. A null name leaves the field empty with the cursor at 0.
        mViewBinding.etName.editText.removeTextChangedListener(mNameTextWatcher)
        mViewBinding.etName.editText.setText(name)
        mViewBinding.etName.editText.setSelection(name?.length ?: 0)
        mViewBinding.etName.editText.addTextChangedListener(mNameTextWatcher)
    }

    private fun subscribeToModel(dialog: AlertDialog) {
        observeUntilDismiss(mParentViewModel.sceneExtraDataStateChange, dialog, Observer {
            val nameState = it.nameState
            if (nameState != null) {
                Log.d(TAG, "subscribeToModel: nameState = $nameState")
                val nameValid = nameState == SmartCreateSceneState.NAME_VALID
                // The error area stays enabled for every state except NAME_VALID, including
                // NAME_VALID_AUTO_GENERATE, whose error text is later set to null.
                mViewBinding.etName.textInputLayout.isErrorEnabled = !nameValid
                Log.d(TAG, "subscribeToModel: errorEnabled = ${mViewBinding.etName.textInputLayout.isErrorEnabled}")
                // Save is enabled only for the two valid states. NAME_CHECK_PASS first enables
                // nothing here and disables Save below.
                btnSave.isEnabled = (nameState == SmartCreateSceneState.NAME_VALID
                        || nameState == SmartCreateSceneState.NAME_VALID_AUTO_GENERATE)
                setName(it.name)
                // Any name state ends the loading phase, so the user can press Save again after a
                // failed check.
                isLoading = false
                when (nameState) {
                    SmartCreateSceneState.NAME_TOO_SHOR, SmartCreateSceneState.NAME_TOO_LONG -> {
                        mViewBinding.etName.textInputLayout.error =
                                String.format(context.getString(R.string.scene_name_too_short_or_too_long), MIN_SCRIPT_NAME_LENGTH, MAX_SCRIPT_NAME_LENGTH)
                    }
                    SmartCreateSceneState.NAME_ALREADY_EXIST -> {
                        mViewBinding.etName.textInputLayout.error =
                                context.getString(R.string.scene_name_already_exist)
                    }
                    SmartCreateSceneState.NAME_INVALID_LETTER -> {
                        mViewBinding.etName.textInputLayout.error =
                                context.getString(R.string.scene_name_no_num_alphabet)
                    }
                    SmartCreateSceneState.NAME_EMPTY -> {
                        mViewBinding.etName.textInputLayout.error =
                                context.getString(R.string.scene_name_is_empty)
                    }
                    SmartCreateSceneState.NAME_CHECK_PASS -> {
                        mViewBinding.etName.textInputLayout.error = null
                        mViewBinding.etName.textInputLayout.isErrorEnabled = false
                        btnSave.isEnabled = false
                        // Dismissing also removes this observer through observeUntilDismiss, so a
                        // later emission cannot call createScene a second time.
                        if (dialog.isShowing) {
                            dialog.dismiss()
                            mParentViewModel.createScene(context)
                        }
                    }
                    SmartCreateSceneState.NAME_INVALID -> {
                        mViewBinding.etName.textInputLayout.error =
                                context.getString(R.string.scene_name_sensitive_error_save)
                    }
                    SmartCreateSceneState.NAME_CHECK_NO_NETWORK -> {
                        mViewBinding.etName.textInputLayout.error =
                                context.getString(R.string.server_request_failed_please_try_again)
                    }
                    SmartCreateSceneState.NAME_VALID, SmartCreateSceneState.NAME_VALID_AUTO_GENERATE -> {
                        mViewBinding.etName.textInputLayout.error = null
                    }
                    else -> {}
                }
            }
            val executeType = it.executeType
            if (executeType != null) {
                // The executeType value is turned into an Int and compared with MANUAL.type. A
                // manual scene hides the ask switch, and any other type shows it.
                if (executeType.toInt() == SmartExecuteType.MANUAL.type) {
                    mViewBinding.layoutAskSwitch.visibility = View.GONE
                } else {
                    mViewBinding.layoutAskSwitch.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * The observer is bound to lifecycleOwner and also removed on dismiss, so showing the dialog
     * again does not stack observers on the same LiveData. The dismiss listener set here replaces
     * any earlier one on this dialog.
     */
    private fun <T> observeUntilDismiss(liveData: LiveData<T>, dialog: AlertDialog, observer: Observer<T>) {
        liveData.observe(lifecycleOwner, observer)
        dialog.setOnDismissListener { liveData.removeObserver(observer) }
    }

    fun showDialog() {
        val inflater = LayoutInflater.from(context)
        mViewBinding = DialogSceneSaveBinding.inflate(inflater, null, false)

        // Cancel calls undoExtraDataUpdate so that the view model drops the name and execute type
        // changes made in this dialog.
        AlertDialog.Builder(context).setTitle(R.string.save_scene)
                .setView(mViewBinding.root).setPositiveButton(R.string.save) { _, _ ->
                    Log.d(TAG, "positive click: 1")

                }.setNegativeButton(R.string.cancel) { _, _ ->
                    mParentViewModel.undoExtraDataUpdate()
                }.show().run {
                    // The positive button is read after show(), because AlertDialog creates its
                    // buttons only when shown.
                    btnSave = getButton(AlertDialog.BUTTON_POSITIVE)
                    // Replaces the default click handling so the dialog stays open while the name is checked
                    btnSave.setOnClickListener {
                        // A click while a check is pending is ignored. The flag is cleared only by
                        // the next name state from the view model.
                        if (isLoading) {
                            Log.w(TAG, "showDialog: isLoading")
                            return@setOnClickListener
                        }
                        Log.d(TAG, "positive click: ")
                        mParentViewModel.checkSceneNameWhenSave()
                        isLoading = true
                    }
                    // initView runs last because the watcher and the observer both need btnSave
                    // and mViewBinding.
                    initView(this)
                }


    }

    companion object {
        private const val TAG = "SceneSaveDialog"
        /**
         * The text watcher enforces only the maximum locally. Both limits are shown in the length
         * error message, and the view model reports a name that is too short.
         */
        const val MAX_SCRIPT_NAME_LENGTH = 14
        const val MIN_SCRIPT_NAME_LENGTH = 3
    }
}
