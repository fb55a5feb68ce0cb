/*
 * Keeps the signed-in account's OAuth token and user profile in memory, with the token and its
 * issue time also kept in shared preferences. init creates the SDK authenticator and must run
 * first; without it, token and profile requests report INVALID_PERMISSION_DENIED, return null or
 * do nothing. Tokens come from the SDK, pass through setToken into memory and preferences, and
 * count as stale three days after they were set. An account-change listener either wipes all state
 * and posts a logged-out LoginStatusEvent, or fetches a new token, which then loads the profile
 * when none is cached.
 */
package com.alnovia.sceneengine.common.account

import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.common.utils.GsonCache
import com.meizu.account.oauth.MzAccountUtil
import com.meizu.account.oauth.MzAuthException
import com.meizu.account.oauth.MzAuthenticator
import com.meizu.account.oauth.OnMzAuthListener
import com.meizu.account.oauth.OnUserInfoListener
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.EventBus
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object AccountManagerImpl : IAccountManager {

    private const val TAG = "AccountManagerImpl"

    private var mToken: String? = null
    private var mUserInfo: UserInfo? = null
    /**
     * Epoch milliseconds when mToken was stored. A value of 0 means cleared, and
     * isTokenEmptyOrExpired then treats any non-empty token as expired.
     */
    private var mTokenInitTime: Long = 0
    private const val SP_TOKEN_TIME_KEY = "token_time"
    private const val SP_TOKEN_KEY = "token"
    /**
     * Three days is 259,200,000 ms, the age limit applied in isTokenEmptyOrExpired.
     */
    private const val TOKEN_VALID_DAYS = 3L
    const val INVALID_PERMISSION_DENIED = -1
    const val INVALID_TOKEN = -2
    const val INVALID_USERINFO = -3
    /**
     * SDK failure codes that getUserInfo treats as a rejected token, wiping the stored token.
     */
    const val INVALID_TOKEN_ERROR_CODE1 = 198001
    const val INVALID_TOKEN_ERROR_CODE2 = 401

    /**
     * The authenticator is given the application context, never the passed Activity context, so
     * this static field does not hold an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private var mAuthenticator: MzAuthenticator? = null


    override fun init(context: Context?) {
        mAuthenticator =
            MzAuthenticator(context?.applicationContext, "basic")
        val am = AccountManager.get(context)
        // Passing a null handler makes AccountManager deliver callbacks on the main thread, and
        // false skips an immediate callback at registration.
        am.addOnAccountsUpdatedListener(
            {
                Log.d(TAG, "OnAccountsUpdateListener: ${it.contentToString()}")

                CoroutineScope(Dispatchers.Main).launch {
                    val hasAccount = MzAccountUtil.hasAccount(BaseApplication.appContext)
                    // When no account remains, all cached state and the stored token are dropped
                    // so isLoginIn turns false, and subscribers get a logged-out event.
                    if (!hasAccount) {
                        mUserInfo = null
                        mToken = null
                        mTokenInitTime = 0
                        clearLocalToken()
                        val event =
                            LoginStatusEvent().apply { loginStatus = false }
                        EventBus.getDefault().post(event)
                    } else {
                        // After the 1.5 s delay, the token is requested with no listener, so
                        // getTokenFromSdk goes on to load the profile itself.
                        delay(1500)
                        getTokenFromSdk(true, null, null)
                    }
                }
            }, null, false
        )


    }

    /**
     * The time and the token are saved together so a later getTokenFromCache can restore both
     * after a restart.
     */
    internal fun setToken(token: String) {
        mTokenInitTime = System.currentTimeMillis()
        mToken = token

        AssistantSpUtils.saveSpLong(AssistantSpUtils.getEncodeStr(SP_TOKEN_TIME_KEY), mTokenInitTime)
        AssistantSpUtils.saveSpString(
            AssistantSpUtils.getEncodeStr(SP_TOKEN_KEY),
            AssistantSpUtils.getEncodeStr(token)
        )


    }

    internal fun clearLocalToken() {
        AssistantSpUtils.saveSpLong(AssistantSpUtils.getEncodeStr(SP_TOKEN_TIME_KEY), 0)
        AssistantSpUtils.saveSpString(
            AssistantSpUtils.getEncodeStr(SP_TOKEN_KEY),
            AssistantSpUtils.getEncodeStr("")
        )
    }


    /**
     * 当前是否处于已登录状态
     */
    override fun isLoginIn(): Boolean = mUserInfo != null

    /**
     * JvmName keeps this property's getter from colliding on the JVM with the isLoginIn()
     * function.
     */
    val isLoginIn: Boolean
        @JvmName("isLoginInProperty") get() = isLoginIn()

    /**
     * The in-memory token is returned only when it is set and fresh; otherwise the token is
     * reloaded from preferences. A reloaded token that has expired is still returned after
     * logging, so callers needing freshness must check isTokenEmptyOrExpired.
     */
    override fun getTokenFromCache(): String? {
        if (mTokenInitTime > 0 && !isTokenEmptyOrExpired()) {
            return mToken
        }
        Log.d(TAG, "getTokenFromLocal")
        val encodeToken = AssistantSpUtils.getSpString(AssistantSpUtils.getEncodeStr(SP_TOKEN_KEY))
        if (encodeToken.isNullOrEmpty()) {
            Log.d(TAG, "getTokenFromLocal encodeToken isNullOrEmpty")
            return null
        } else {
            // The stored token is Base64-encoded
            mToken = String(
                Base64.decode(encodeToken.toByteArray(Charsets.UTF_8), Base64.DEFAULT),
                Charsets.UTF_8
            )
            mTokenInitTime =
                AssistantSpUtils.getSpLong(AssistantSpUtils.getEncodeStr(SP_TOKEN_TIME_KEY))
            Log.d(
                TAG,
                "getTokenFromLocal encodeToken, time: " + mTokenInitTime
            )
            if (isTokenEmptyOrExpired()) {
                Log.d(TAG, "getTokenFromLocal token is invalid")
            }

            return mToken
        }
    }

    /**
     * Runs the SDK token request on the calling thread. Only a non-empty first array element is
     * stored and returned; an MzAuthException yields null.
     */
    override fun getTokenSync(activity: Activity?, isInvalidateToken: Boolean): String? {
        return try {
            val tokens = mAuthenticator?.getAuthToken(
                isInvalidateToken, activity
            )
            if (!tokens.isNullOrEmpty() && !tokens[0].isNullOrEmpty()) {
                setToken(tokens[0])
                mToken
            } else {
                null
            }
        } catch (e: MzAuthException) {
            Log.e(TAG, "getTokenSync: ${e.message}")
            null
        }

    }

    override fun getUserInfoFromCache(): UserInfo? {
        return mUserInfo
    }

    /**
     * The checks run in order: no authenticator (-1), then empty token (-2), then a cached
     * profile, which is delivered at once without an SDK call.
     */
    override fun getUserInfo(token: String?, listener: OnUserInfoGetListener?) {
        val authenticator = mAuthenticator
        if (authenticator == null) {
            listener?.onError(INVALID_PERMISSION_DENIED, "授权失效")
            return
        }
        if (token.isNullOrEmpty()) {
            listener?.onError(INVALID_TOKEN, "token无效")
            return
        }
        if (mUserInfo == null) {
            Log.d(TAG, "getUserInfo from sdk")
            authenticator.getUserInfo(token, object : OnUserInfoListener {
                override fun onSuccess(info: JSONObject) {
                    Log.d(TAG, "getUserInfo onSuccess: info = $info")
                    // The SDK JSON is re-serialized and parsed into UserInfo, and only a
                    // successful parse is cached, which is what marks the user as logged in.
                    val data: UserInfo? = GsonCache.json.fromJson<UserInfo?>(
                        info.toString(),
                        UserInfo::class.java
                    )
                    if (data != null) {
                        mUserInfo = data
                        listener?.onSuccess(data)
                    } else {
                        listener?.onError(INVALID_USERINFO, "userinfo不可用")
                    }
                }

                override fun onFailed(code: Int, errorMsg: String) {
                    // For 401 or 198001 the token is wiped from memory and preferences, but a
                    // cached profile is kept.
                    if (code == INVALID_TOKEN_ERROR_CODE2 || code == INVALID_TOKEN_ERROR_CODE1) {
                        mToken = null
                        mTokenInitTime = 0
                        clearLocalToken()
                    }
                    Log.e(TAG, "getUserInfo onFailed: code = $code; errorMsg = $errorMsg")
                    listener?.onError(code, errorMsg)
                }
            })
        } else {
            Log.d(TAG, "getUserInfo from cache")
            listener?.onSuccess(mUserInfo!!)
        }
    }


    /**
     * Returns the first account of any type known to AccountManager, or null when there are none.
     */
    fun getAccountInfo(context: Context): Account? {
        val am = AccountManager.get(context)
        val accounts = am.accounts
        return if (accounts.isNotEmpty()) {
            accounts[0]
        } else null

    }


    override fun getAndRefreshAuthToken(
        activity: Activity?,
        listener: OnAccountAuthListener,
        isInvalidateToken: Boolean
    ) {
        val authenticator = mAuthenticator
        if (authenticator == null) {
            listener.onError(INVALID_PERMISSION_DENIED, "授权失效")
            return
        }

        Log.d(TAG, "getAndRefreshAuthToken")

        // A missing or stale token is fetched from the SDK, which answers through the listener.
        // Otherwise the cached token is handed back on the caller's thread.
        if (isTokenEmptyOrExpired()) {

            getTokenFromSdk(true, activity, listener)
        } else {
            Log.d(TAG, "getAndRefreshAuthToken from cache")
            listener.onSuccess(mToken!!)
        }


    }


    /**
     * Builds the SDK's validation Intent from the current in-memory token, which may be null, and
     * this app's package name.
     */
    fun getCheckIntent(): Intent? {
        return mAuthenticator?.getSimpleValidateMode(
            mToken,
            BaseApplication.appContext.packageName, "oms"
        )
    }

    fun factorValidate(data: Intent, listener: MzAuthenticator.FactorValidateListener) {
        mAuthenticator?.factorValidate(data, listener)
    }

    fun getUserId(): String? {
        return mAuthenticator?.getLocalAccountId()
    }

    val userId: String?
        @JvmName("userIdOf") get() = getUserId()

    /**
     * Example: a token set at time t counts as expired once now exceeds t + 259,200,000 ms.
     */
    fun isTokenEmptyOrExpired(): Boolean {
        return mToken.isNullOrEmpty()
                || System.currentTimeMillis() - mTokenInitTime > TimeUnit.DAYS.toMillis(
            TOKEN_VALID_DAYS
        )
    }


    /**
     * If init has not run, nothing happens and the listener is never called.
     */
    fun getTokenFromSdk(
        invalidateToken: Boolean,
        activity: Activity?,
        listener: OnAccountAuthListener?
    ) {
        Log.d(TAG, "OnMzAuthListener getTokenFromSdk")
        mAuthenticator?.getAuthToken(invalidateToken, activity, object : OnMzAuthListener {

            override fun onSuccess(token: String?, secret: String?) {
                Log.d(TAG, "getAuthToken onSuccess")
                token?.let {
                    setToken(it)
                    // When there is no listener (the account-change path), a new token triggers a
                    // profile load, but only when no profile is cached.
                    if (listener == null) {
                        if (mUserInfo == null) {
                            getUserInfo(token, null)
                        }
                    } else {
                        listener.onSuccess(it)
                    }
                } ?: let {
                    listener?.onError(INVALID_TOKEN, "token不可用")
                }


            }


            // The SDK's Intent is not launched; a caller with a listener gets INVALID_TOKEN
            // instead.
            override fun onHandleIntent(intent: Intent?) {
                Log.d(TAG, "getAuthToken onHandleIntent:")
                if (listener != null) {
                    listener.onError(INVALID_TOKEN, "token不可用")
                }
            }

            override fun onError(code: Int, errorMsg: String?, accountName: String?) {
                Log.e(TAG, "getAuthToken onError: code = $code; errorMsg = $errorMsg")
                listener?.onError(code, errorMsg)
            }

        })


    }


}
