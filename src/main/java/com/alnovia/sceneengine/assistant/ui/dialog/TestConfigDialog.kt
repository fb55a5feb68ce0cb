/*
 * Full-screen dialog for entering test settings. It prefills the token field from TestUtils. On
 * save, it stores both the token and the device ID before dismissing. The close button dismisses
 * without storing anything.
 */
package com.alnovia.sceneengine.assistant.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alnovia.sceneengine.common.utils.TestUtils
import com.alnovia.sceneengine.databinding.DialogTestConfigBinding

/**
 * 测试信息录入界面，包含token和deviceId
 */
class TestConfigDialog : BaseFullScreenDialogFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view has been created.
     */
    private lateinit var mViewBinding: DialogTestConfigBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = DialogTestConfigBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the token is prefilled here; the device ID field is not.
        mViewBinding.etToken.setText(TestUtils.getToken())
        mViewBinding.close.setOnClickListener { dismiss() }
        mViewBinding.btnSave.setOnClickListener {
            TestUtils.setToken(mViewBinding.etToken.text.toString())
            TestUtils.setDeviceId(mViewBinding.etDeviceId.text.toString())
            dismiss()
        }
    }
}
