/*
 * Drives a manual test of BoTaiLoginManager from buttons: it requests a verification code, logs
 * in, binds once per user id, lists devices, and then reads status and commands from the first
 * device or sends commands to it. All requests run in coroutines on one MainScope, which is
 * cancelled in onDestroy. The login path works on Dispatchers.IO and switches to Main for view
 * updates, while the device calls launch on Main directly. mDevicesBoTai is the shared state: the
 * three device buttons refuse to run until getDevicesBtn has filled it with a non-empty list. Each
 * outcome is written to resultTv.
 */
package com.alnovia.sceneengine.test.iot

import android.os.Bundle
import android.util.Log
import com.alnovia.sceneengine.assistant.ui.activity.BaseActivity
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.ActivityLoginBotaiBinding
import com.alnovia.sceneengine.test.iot.entry.Command
import com.alnovia.sceneengine.test.iot.entry.DevicesBoTai
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginBotaiActivity : BaseActivity() {
    companion object {
        private const val TAG = "LoginBotaiActivity"
    }

    lateinit var mViewBinding: ActivityLoginBotaiBinding
    /**
     * Null until the first device fetch, and replaced by each later fetch, so the device buttons
     * always use the latest list.
     */
    var mDevicesBoTai: DevicesBoTai? = null
    private val mScope = MainScope()

    /**
     * Checks only the length, so a 10-character entry is rejected and any 11 characters pass. Only
     * the verification-code button calls it.
     */
    private fun verifyPhoneNo():Boolean {
        return mViewBinding.phoneNoEt.text.length == 11
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityLoginBotaiBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        Log.d(TAG, "onCreate: ")

        mViewBinding.getVerifyCodeBtn.setOnClickListener {
            if (!verifyPhoneNo()) {
                ToastUtil.showShortToast(this@LoginBotaiActivity, "手机号输入错误！")
                Log.w(TAG, "onCreate: 手机号输入错误！")
                return@setOnClickListener
            }
            // The request runs on IO, but toasts and resultTv must be changed on the main thread,
            // hence the withContext switch.
            mScope.launch(Dispatchers.IO) {
                var result = BoTaiLoginManager.getVerifyCode(mViewBinding.phoneNoEt.text.toString())
                withContext(Dispatchers.Main){
                    if (result) {
                        ToastUtil.showShortToast(this@LoginBotaiActivity, "验证码已发送成功，请查看")
                        Log.w(
                            TAG, "验证码已发送成功，请查看！"
                        )
                        mViewBinding.resultTv.text = "验证码已发送成功，请查看！"
                    } else {
                        ToastUtil.showShortToast(this@LoginBotaiActivity, "验证码发送失败！")
                        Log.w(
                            TAG, "验证码已发送失败！"
                        )
                        mViewBinding.resultTv.text = "验证码已发送失败"
                    }
                }
            }
        }

        mViewBinding.botaiLoginBtn.setOnClickListener {
            // Both inputs are read on the main thread before launching, so the IO coroutine never
            // touches the views.
            val phoneNo = mViewBinding.phoneNoEt.text.toString()
            val verifyCode = mViewBinding.verifyCodeEt.text.toString()
            mScope.launch(Dispatchers.IO) {
                // Comparing with true counts every other result as failure.
                val success = BoTaiLoginManager.loginBoTai(phoneNo, verifyCode) == true
                withContext(Dispatchers.Main) {
                    if (!success) {
                        ToastUtil.showShortToast(this@LoginBotaiActivity, "登陆失败")
                        mViewBinding.resultTv.text = "登陆失败"
                    }
                }

                // After a failure the coroutine stops here, so the binding steps run only after a
                // successful login.
                if (!success) return@launch

                // The flag is keyed by the uid string. If the user info or uid is null, toString
                // yields "null", so all such cases share one key.
                val isBindXiaomi = AssistantSpUtils.getSpBoolean(BoTaiLoginManager.getBoTaiUserInfo()?.data?.userInfo?.uid.toString(), false)
                Log.i(TAG, " isBindXiaomi = ${AssistantSpUtils.getSpBoolean(BoTaiLoginManager.getBoTaiUserInfo()?.data?.userInfo?.uid.toString(), false)}")

                // A saved flag skips bindXiaomi, so binding is tried at most once per key.
                if (isBindXiaomi) return@launch

                val bindResult = BoTaiLoginManager.bindXiaomi(BoTaiLoginManager.getBoTaiUserInfo()?.data?.accessToken)
                withContext(Dispatchers.Main) {
                    mViewBinding.resultTv.text = bindResult
                }


                // The flag is saved whatever bindResult holds, so later logins for this uid skip
                // binding.
                AssistantSpUtils.saveSpBoolean(BoTaiLoginManager.getBoTaiUserInfo()?.data?.userInfo?.uid.toString(), true)
                Log.i(TAG, " save isBind = ${AssistantSpUtils.getSpBoolean(BoTaiLoginManager.getBoTaiUserInfo()?.data?.userInfo?.uid.toString(), false)}")


            }
        }

        mViewBinding.getDevicesBtn.setOnClickListener {
            val token = BoTaiLoginManager.getToken()
            if (token.isNullOrEmpty()) {
                mViewBinding.resultTv.text = "token为空，请先登陆"
                return@setOnClickListener
            }
            mScope.launch(Dispatchers.Main) {
                mDevicesBoTai = BoTaiLoginManager.getDevices(BoTaiLoginManager.getToken())
                Log.i(TAG, "devicesBoTai: $mDevicesBoTai")
                mViewBinding.resultTv.text = mDevicesBoTai.toString()
            }
        }
        
        mViewBinding.getDevicesStatusBtn.setOnClickListener { 
            // mDevicesBoTai is a mutable property, so Kotlin cannot smart-cast it after the null
            // check, which is why it needs !!.
            if (mDevicesBoTai == null || mDevicesBoTai!!.deviceList.isEmpty()) {
                mViewBinding.resultTv.text = "设备信息为空，请先获取设备"
                return@setOnClickListener
            }

            mScope.launch(Dispatchers.Main) {
                // Only the first device in the list is ever queried.
                val deviceId = mDevicesBoTai?.deviceList!![0].deviceId
                val status = BoTaiLoginManager.getDeviceStatus(deviceId)
                Log.i(TAG, "status: $status")
                mViewBinding.resultTv.text = status.toString()
            }
        }

        mViewBinding.getDevicesCommandsBtn.setOnClickListener {
            if (mDevicesBoTai == null || mDevicesBoTai!!.deviceList.isEmpty()) {
                mViewBinding.resultTv.text = "设备信息为空，请先获取设备"
                return@setOnClickListener
            }

            mScope.launch(Dispatchers.Main) {
                val deviceId = mDevicesBoTai?.deviceList!![0].deviceId
                val functions = BoTaiLoginManager.getDeviceCommands(deviceId)
                Log.i(TAG, "deviceFunctions: $functions")
                mViewBinding.resultTv.text = functions.toString()
            }
        }

        // each click sends the next command of this list
        var index = 0
        // Example: the first click sends switch=true, the sixth (index 5) sends temp_value=-120,
        // and the seventh wraps because 6 % 6 = 0, sending switch=true again.
        val commands=arrayOf<Command<*>>(
            Command("switch", true),
            Command("switch", false),
            Command("bright_value", 25),
            Command("bright_value", 100),
            Command("temp_value", -30),
            Command("temp_value", -120)
        )
        mViewBinding.pushCommandsBtn.setOnClickListener {
            if (mDevicesBoTai == null || mDevicesBoTai!!.deviceList.isEmpty()) {
                mViewBinding.resultTv.text = "设备信息为空，请先获取设备"
                return@setOnClickListener
            }

            mScope.launch(Dispatchers.Main) {
                val deviceId = mDevicesBoTai?.deviceList!![0].deviceId
                val resultService = BoTaiLoginManager.controlDevices(deviceId,
                    arrayListOf(commands[index++ % commands.size]))
                Log.i(TAG, "deviceFunctions: $resultService")
                mViewBinding.resultTv.text = resultService.toString()
            }
        }

    }

    override fun onDestroy() {
        // Cancelling before super stops pending coroutines from writing to the binding after the
        // activity is gone.
        mScope.cancel()
        super.onDestroy()
    }
}
