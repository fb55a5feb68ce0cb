package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;

import app.executor.GlobalExecutor;

import com.alnovia.auto.data.IDataServiceInterface;
import com.alnovia.auto.data.ISendPayloadCallback;
import com.alnovia.auto.data.sdk.emitter.RemoteEmitter;

import event.EventBuilderKt;
import event.EventReporter;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.ConfigPreferences;

import com.alnovia.sceneengine.common.usagestats.UsageStatsManager;

/**
 * The usage-data SDK as the app starts it after consent (UsageStatsManager.init): ConfigHelper.init
 * with the app's key, then EventReporter.init binds the data
 * service (here a local binder), which gives the operator and project; the remote config is fetched
 * from the server that config.server.url names (here MockWebServer) and cached.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSdkTest {
    static final String CONFIG = "{\"active\":true,\"events\":[{\"name\":\"scene_run\",\"active\":true},{\"name\":\"scene_hidden\",\"active\":false}]}";

    final MockWebServer server = new MockWebServer();
    final List<List<String>> payloads = new ArrayList<>();
    Application app;
    volatile boolean garbleConfig;

    @Before
    public void startSdk() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/resource/brand/config") && "OP__PRJ".equals(request.getRequestUrl().queryParameter("brand"))) {
                    return new MockResponse().setBody("{\"code\":200,\"value\":{\"accessKey\":\"k-123\"}}");
                }
                if (path.equals("/resource/config/OP__PRJ/YOUR_FLYME_APP_KEY")) {
                    return new MockResponse().setBody(new Buffer().write(garbleConfig ? new byte[16] : encrypt(CONFIG, "k-123")));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("config.server.url", "http://" + server.getHostName() + ":" + server.getPort());
        ConfigHelper.INSTANCE.setMConfigRequested(false);
        ConfigHelper.INSTANCE.setMAccessKey(null);

        app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName(app.getPackageName(), "DataService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(RemoteEmitter.ACTION_DATA_SERVICE));
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IDataServiceInterface.Stub() {
            @Override
            public String getOperatorName() {
                return "OP";
            }

            @Override
            public String getProjectCode() {
                return "PRJ";
            }

            @Override
            public void send(String source, long time, List<String> list, ISendPayloadCallback callback) {
                payloads.add(list);
            }
        });

        UsageStatsManager.INSTANCE.init();
        shadowOf(Looper.getMainLooper()).idle();
        GlobalExecutor.getInstance().executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("config.server.url");
    }

    static byte[] encrypt(String text, String accessKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(accessKey.getBytes()), "AES"));
            return cipher.doFinal(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void downloadsTheConfigOnceAndThenReadsItFromTheCache() {
        assertTrue(ConfigHelper.INSTANCE.isConfigRequested());
        assertTrue(ConfigHelper.INSTANCE.getMActive());
        assertEquals(Collections.singletonList("scene_hidden"), ConfigHelper.INSTANCE.getMEventFilterList());
        assertEquals(2, server.getRequestCount());

        ConfigHelper.INSTANCE.setMConfigRequested(false);
        ConfigHelper.INSTANCE.setMAccessKey(null);
        ConfigHelper.INSTANCE.setMEventFilterList(new ArrayList<>());
        ConfigHelper.INSTANCE.startRequestConfig(app);
        assertTrue(ConfigHelper.INSTANCE.isConfigRequested());
        assertEquals(Collections.singletonList("scene_hidden"), ConfigHelper.INSTANCE.getMEventFilterList());
        assertEquals(2, server.getRequestCount());
        assertFalse(ConfigHelper.INSTANCE.isActiveEvent("scene_hidden"));
    }

    @Test
    public void staleCacheIsFetchedAgainAndAConfigThatDoesNotDecryptDropsTheKey() {
        garbleConfig = true;
        ConfigHelper.INSTANCE.setMConfigRequested(false);
        ConfigHelper.INSTANCE.setMAccessKey(null);
        ConfigPreferences.INSTANCE.saveLastRequestTime(app, System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        ConfigHelper.INSTANCE.startRequestConfig(app);
        // stored key, config (garbled), then once more: new key, config (garbled)
        assertEquals(2 + 3, server.getRequestCount());
        assertFalse(ConfigHelper.INSTANCE.isConfigRequested());
        assertEquals(null, ConfigPreferences.INSTANCE.getString(app, "key_access_key"));

        // an entry without "active" is filtered; a list that does not parse filters nothing
        assertEquals(Arrays.asList("x", ""), ConfigHelper.INSTANCE.parseEventFilterList("[{\"name\":\"x\"},{\"active\":false},{\"name\":\"y\",\"active\":true}]"));
        assertTrue(ConfigHelper.INSTANCE.parseEventFilterList("[{").isEmpty());
    }

    @Test
    public void reportsActiveEventsToTheDataService() throws Exception {
        EventReporter.INSTANCE.report(app, EventBuilderKt.create("scene_hidden", "custom", "home", null), true);
        assertTrue(payloads.isEmpty());

        Map<String, Object> params = new HashMap<>();
        params.put("scene", "a\nb");
        EventReporter.INSTANCE.report(app, EventBuilderKt.create("scene_run", "custom", null, params), false);
        assertTrue(payloads.isEmpty());
        EventReporter.INSTANCE.report(app, EventBuilderKt.create("scene_run", "system", "list", null), true);

        assertEquals(1, payloads.size());
        assertEquals(2, payloads.get(0).size());
        JSONObject first = new JSONObject(payloads.get(0).get(0));
        JSONObject second = new JSONObject(payloads.get(0).get(1));
        assertEquals("scene_run", first.getString("name"));
        assertEquals("action_x", first.getString("type"));
        assertEquals("", first.getString("page"));
        assertEquals("a\u0000b", first.getJSONObject("value").getString("scene"));
        assertEquals("DEFAULT", first.getString("event_attrib"));
        assertEquals(app.getPackageName(), first.getString("source"));
        assertFalse(first.getString("sid").isEmpty());
        assertEquals(first.getString("sid"), second.getString("sid"));
        assertEquals("list", second.getString("page"));
    }
}
