/*
 * Receives the result of an account auth request and only writes debug logs; the token passed to
 * onSuccess is dropped.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.common.account.OnAccountAuthListener
import com.tencent.mars.xlog.Log

class UserInfoAuthListener : OnAccountAuthListener {
    override fun onError(code: Int, errorMsg: String?) {
        Log.d("RecommendSceneEditFragment", "getUserInfo onError: $code, $errorMsg")
    }

    override fun onSuccess(token: String) {
        Log.d("RecommendSceneEditFragment", "get userinfo onSuccess")
    }
}
