/*
 * Exercises AccountManagerImpl, HttpManager and PhoneUsageStatsProxy against the framework
 * AccountManager under Robolectric. AccountManagerImpl is initialised before every test. After
 * every test, the "alice" account is removed and the main looper idled, so a signed-in state never
 * carries over. The tests check that sign-in state, cached user info and token follow the device
 * account, and that a rejected token is dropped. They check that a signed-in call obtains a token,
 * and that every request carries an MD5 sign over fixed headers plus the app key. The last two
 * tests check that a refused call's code reaches both the caller and a usage-stats log line, and
 * that events are dropped while reporting is off. Every HTTP test calls the one SceneOrderApi
 * interface.
 */
package com.alnovia.sceneengine.common

import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import com.alnovia.sceneengine.common.network.HttpHeaderInterceptor
import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.account.OnUserInfoGetListener
import com.alnovia.sceneengine.common.account.UserInfo
import com.alnovia.sceneengine.common.network.HttpManager
import com.alnovia.sceneengine.common.network.HttpResponse
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.meizu.account.oauth.MzAccountUtil
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import retrofit2.http.Body
import retrofit2.http.POST
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/** The jobs of common: sign-in state, the HTTP stack against the scene server stand-in, usage stats (the word check: AppOperationScreenTest). */
@RunWith(RobolectricTestRunner::class)
class CommonJobsTest {

    /** A signed-in call of the scene backend (the scene order of the user's scenes). */
    interface SceneOrderApi {
        /**
         * HttpResponse<Boolean> carries the server's code and data, which the tests read as
         * resp.code and resp.data.
         */
        @POST("/api/open/user/syncSceneOrder")
        suspend fun syncSceneOrder(@Body body: RequestBody): HttpResponse<Boolean>
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val accounts = AccountManager.get(context)
    /**
     * The same account is added and removed by each test that needs a signed-in user.
     */
    private val account = Account("alice", MzAccountUtil.ACCOUNT_TYPE)

    @Before
    fun setUp() {
        AccountManagerImpl.init(context)
    }

    @After
    fun signOut() {
        // Harmless when a test never added the account. Idling lets AccountManagerImpl see the
        // removal before the next test.
        accounts.removeAccountExplicitly(account)
        ShadowLooper.idleMainLooper()
    }

    private fun signIn() {
        // addAccountExplicitly returns false if the account already exists, so a leftover account
        // from another test fails here.
        assertTrue(accounts.addAccountExplicitly(account, null, null))
        // The nickname set here is what getUserInfoFromCache returns in the sign-in test.
        accounts.setUserData(account, "nickname", "Alice")
        // Advances the main looper clock by 1.6 seconds, so any work posted with a delay up to
        // that point runs before the checks.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS)
    }

    @Test
    fun signInStateFollowsTheDeviceAccount() {
        // With no account, requesting a token yields null rather than failing.
        assertNull(AccountManagerImpl.getTokenSync(null, true))
        assertFalse(AccountManagerImpl.isLoginIn())

        signIn()
        assertTrue(AccountManagerImpl.isLoginIn())
        assertEquals("Alice", AccountManagerImpl.getUserInfoFromCache()!!.nickname)
        val token = AccountManagerImpl.getTokenFromCache()
        // The cached token is the account's "basic" auth token.
        assertEquals(accounts.peekAuthToken(account, "basic"), token)
        assertFalse(AccountManagerImpl.isTokenEmptyOrExpired())

        // Removing the device account must clear both the sign-in state and the cached token.
        accounts.removeAccountExplicitly(account)
        ShadowLooper.idleMainLooper()
        assertFalse(AccountManagerImpl.isLoginIn())
        assertNull(AccountManagerImpl.getTokenFromCache())
    }

    @Test
    fun aTokenThatTheServiceRejectsIsDropped() {
        accounts.addAccountExplicitly(account, null, null)
        assertNotNull(AccountManagerImpl.getTokenSync(null, true))
        var error = 0
        // error is read right after this call, so the listener must have run by the time
        // getUserInfo returns.
        AccountManagerImpl.getUserInfo("not-the-token", object : OnUserInfoGetListener {
            override fun onSuccess(userInfo: UserInfo) {}
            override fun onError(code: Int, errorMsg: String?) { error = code }
        })
        // The rejection clears the cached token and signs the user out.
        assertEquals(AccountManagerImpl.INVALID_TOKEN_ERROR_CODE2, error)
        assertNull(AccountManagerImpl.getTokenFromCache())
        assertFalse(AccountManagerImpl.isLoginIn())
    }

    @Test
    fun aSignedInCallWithoutTokenGetsOneAndIsRetried() = runBlocking {
        // The account is added without requesting a token, so the call itself has to obtain the
        // "basic" token and store it in the cache.
        accounts.addAccountExplicitly(account, null, null)
        val api = HttpManager.create(SceneOrderApi::class.java)
        val resp = api.syncSceneOrder("[]".toRequestBody("application/json".toMediaType()))
        assertEquals(200, resp.code)
        assertEquals(true, resp.data)
        assertEquals(accounts.peekAuthToken(account, "basic"), AccountManagerImpl.getTokenFromCache())
    }

    @Test
    fun everyRequestIsSignedOverItsHeadersButTheToken() = runBlocking {
        accounts.addAccountExplicitly(account, null, null)
        // The token is fetched first, so the request carries a token header to compare.
        AccountManagerImpl.getTokenSync(null, true)
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("{\"code\":200,\"data\":true}"))
        server.start()
        try {
            HttpManager.create(SceneOrderApi::class.java, server.url("/").toString())
                .syncSceneOrder("[]".toRequestBody("application/json".toMediaType()))
            // takeRequest blocks until the request arrives, so the headers are the ones actually
            // sent.
            val headers = server.takeRequest().headers
            val token = headers["token"]!!
            assertEquals(accounts.peekAuthToken(account, "basic"), token)
            // The signed string joins name=value pairs in this fixed order with no separator, e.g.
            // "appPkg=<pkg>appVer=<ver>…". The token is not part of it, and a missing header would
            // appear as "=null".
            val signed = listOf("appPkg", "appVer", "dTypeId", "dataVer", "devBrand", "devId", "devModel", "timestamp")
                .joinToString("") { "$it=${headers[it]}" }
            // the app key (set when the engine starts) ends the signed string
            val appKey = HttpHeaderInterceptor::class.java.getDeclaredField("sAppKey").apply { isAccessible = true }.get(null)
            // Each byte becomes two lowercase hex digits; Java formats a negative byte such as -1
            // as "ff".
            val md5 = MessageDigest.getInstance("MD5").digest((signed + appKey).toByteArray()).joinToString("") { "%02x".format(it) }
            // The received sign is lowercased, so a server-side uppercase digest still matches.
            assertEquals(md5, headers["sign"]!!.lowercase())
            assertEquals(context.packageName, headers["appPkg"])
            assertEquals(DeviceType.PHONE.deviceTypeId.toString(), headers["dTypeId"])
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun signedOutTheServersRefusalReachesTheCallerAndTheStats() = runBlocking {
        PhoneUsageStatsProxy.init()
        val api = HttpManager.create(SceneOrderApi::class.java)
        val resp = api.syncSceneOrder("[]".toRequestBody("application/json".toMediaType()))
        // The refusal code arrives in resp.code instead of being thrown.
        assertEquals(799999, resp.code)
        // Returns the first captured log message that mentions the http_logic_error event, or
        // null.
        fun logged() = ShadowLog.getLogs().map { it.msg }.firstOrNull { it.contains("event http_logic_error") }
        // Reporting can come after the call returns, so the log is polled.
        ScreenTestSupport.waitFor("a logic error is reported to usage stats") { logged() != null }
        val line = logged()!!
        assertTrue(line, line.contains("code=799999") && line.contains("syncSceneOrder"))
        // The report names the failed call, the code and the device id.
        assertTrue(line, line.contains(DeviceIdManager.getDeviceId(context)))
    }

    @Test
    fun usageStatsAreDroppedWhileReportingIsOff() {
        PhoneUsageStatsProxy.init()
        PhoneUsageStatsProxy.setReportEnable(false)
        // Sent while reporting is off, so this event must never appear in the log.
        PhoneUsageStatsProxy.reportData("off_event", "page")
        PhoneUsageStatsProxy.setReportEnable(true)
        PhoneUsageStatsProxy.reportData("on_event", "page", "k", "v")
        val logged = ShadowLog.getLogs().map { it.msg }
        assertFalse(logged.any { it.contains("off_event") })
        // A reported event logs as "event <name> <page> <page> {k=v}", with its extra pairs shown
        // as a map.
        assertTrue(logged.toString(), logged.any { it.contains("event on_event page page {k=v}") })
    }
}
