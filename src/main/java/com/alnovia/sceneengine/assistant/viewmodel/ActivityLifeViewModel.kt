/*
 * Refreshes the signed-in session. After MainActivityRepository.checkDate, and only when the
 * stored token is empty or expired, it refreshes the token, fetches user info with the new token,
 * and then posts a LoginStatusEvent with loginStatus true on the default EventBus. Nothing is
 * posted when the token is still valid or when either request fails.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import androidx.lifecycle.ViewModel

import com.alnovia.sceneengine.assistant.data.repositories.MainActivityRepository
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.account.LoginStatusEvent
import com.alnovia.sceneengine.common.account.OnAccountAuthListener
import com.alnovia.sceneengine.common.account.OnUserInfoGetListener
import com.alnovia.sceneengine.common.account.UserInfo
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.log.logE

import org.greenrobot.eventbus.EventBus

class ActivityLifeViewModel : ViewModel() {
    /**
     * 检查日期，并在令牌为空或过期时刷新令牌和用户信息
     */
    fun refresh() {
        MainActivityRepository.checkDate()
        if (AccountManagerImpl.isTokenEmptyOrExpired()) {
            AccountManagerImpl.getAndRefreshAuthToken(null, object : OnAccountAuthListener {
                override fun onSuccess(token: String) {
                    // Nested inside the token callback so that user info is requested only after a
                    // token arrives, and with that token.
                    AccountManagerImpl.getUserInfo(
                        token,
                        object : OnUserInfoGetListener {
                            override fun onSuccess(userInfo: UserInfo) {
                                logD("ActivityLifeViewModel refresh onSuccess")
                                EventBus.getDefault().post(
                                    LoginStatusEvent().apply {
                                        loginStatus = true
                                    }
                                )
                            }

                            // Failures at either step are only logged, with no event and no retry.
                            override fun onError(code: Int, errorMsg: String?) {
                                logE("ActivityLifeViewModel, refresh onError: $code, $errorMsg")
                            }
                        }
                    )
                }

                override fun onError(code: Int, errorMsg: String?) {
                    logE("ActivityLifeViewModel refresh token failed: $code, $errorMsg")
                }
            })
        }
    }

}
