/*
 * Runs the ability client SDK end to end against a server object that the test registers with
 * Robolectric's package manager and binds for the SDK's service intent. Each test resets the SDK
 * singletons by reflection, calls init, and idles the main looper so that queued connection work
 * has run. Answers arrive on callbacks that the test collects in blocking queues and reads through
 * next, which fails when nothing came. The tests cover plain calls, typed car wrappers, shared
 * subscriptions, events, session state, URI grants, the unbound case and signature hashing.
 */
package com.alnovia.ability;

import com.alnovia.sceneengine.assistant.ui.ScreenTestSupportKt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Looper;


import com.alnovia.ability.client.GrantUriPermission;
import com.alnovia.ability.client.SessionManager;
import com.alnovia.ability.client.SubscriptionManager;
import com.alnovia.ability.client.UriInfo;
import com.alnovia.ability.sdk.Car;
import com.alnovia.ability.sdk.IResultCallback;
import com.alnovia.ability.server.AbilityServerStandIn;
import com.alnovia.ability.util.PkgUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The client SDK against the ability server stand-in, bound the way the SDK binds the system app.
 */
@RunWith(RobolectricTestRunner.class)
public class AtomicAbilityManagerTest {
    private Application mApp;
    /**
     * Set only by startWithServer. Tests that call start alone have no server bound.
     */
    private AbilityServerStandIn mServer;
    private AtomicAbilityManager mManager;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // The SDK's singletons outlive a test's Application: each test starts from new ones.
        Constructor<AtomicAbilityManager> manager = AtomicAbilityManager.class.getDeclaredConstructor();
        manager.setAccessible(true);
        AtomicAbilityManager.AbilityManagerHolder.INSTANCE = manager.newInstance();
        Constructor<SessionManager> sessions = SessionManager.class.getDeclaredConstructor();
        sessions.setAccessible(true);
        // SessionManager's holder is set through its Field, unlike the manager's holder, which is
        // assigned directly.
        Field holder = SessionManager.SessionManagerHolder.class.getDeclaredField("INSTANCE");
        holder.setAccessible(true);
        holder.set(null, sessions.newInstance());
        // The subscription manager is not replaced; only its subscriptions are cleared.
        SubscriptionManager.getInstance().clearSubscription();
        // Read after the holder is replaced, so this is the new instance.
        mManager = AtomicAbilityManager.getInstance();
    }

    /**
     * Installs the server package as an enabled system app and declares its service with a filter
     * for the ability action. It then tells the shadow application to return mServer when an
     * intent with that action and package is bound.
     */
    private void startWithServer() {
        mServer = new AbilityServerStandIn();
        PackageInfo info = new PackageInfo();
        info.packageName = AbilityServerStandIn.PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = AbilityServerStandIn.PACKAGE;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        info.applicationInfo.enabled = true;
        ShadowPackageManager pm = shadowOf(mApp.getPackageManager());
        pm.installPackage(info);
        ComponentName service = new ComponentName(AbilityServerStandIn.PACKAGE, AbilityServerStandIn.PACKAGE + ".server.AbilityService");
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(PkgUtil.ABILITY_SERVICE_ACTION));
        // The bound intent has to match this one, with the same action and package, for mServer to
        // be handed back.
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PkgUtil.ABILITY_SERVICE_ACTION).setPackage(AbilityServerStandIn.PACKAGE), service, mServer);
        start();
    }

    private void start() {
        mManager.init(mApp, "339989");
        // Runs the work queued on the main thread, such as the connection callback, before the
        // test calls the manager.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Wraps the shared helper so that a missing answer fails with "no answer" instead of passing
     * null on.
     */
    private static <T> T next(BlockingQueue<T> queue) {
        T value = ScreenTestSupportKt.next(queue);
        assertNotNull("no answer", value);
        return value;
    }

    @Test
    public void callAbilityBySignWithParamsGetsTheResult() throws Exception {
        startWithServer();
        BlockingQueue<AtomicAbility> answers = new LinkedBlockingQueue<>();
        // Sets phone_volume to level 7. The next call reads that level back, which shows the
        // server kept it.
        mManager.callAbility(new AtomicAbility.Builder().setAbilitySign("phone_volume").setOperateType("set")
                .setParams(Collections.singletonMap("level", 7)).build(), answers::add);
        assertEquals(200, next(answers).getCode());

        mManager.callAbility("phone_volume", Collections.singletonMap("stream", "music"), answers::add);
        AtomicAbility result = next(answers);
        assertEquals(200, result.getCode());
        assertEquals(7, result.getDataIntValue("level", -1));

        // An unknown ability sign answers -2 rather than a server error.
        mManager.callAbility("phone_unknown", Collections.emptyMap(), answers::add);
        assertEquals(-2, next(answers).getCode());
    }

    @Test
    public void carAbilitySetGetAndSubscribeThroughTypedWrappers() throws Exception {
        startWithServer();
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        IResultCallback<Car.WifiStatus> callback = new IResultCallback<Car.WifiStatus>() {
            @Override
            public void onSuccess(Car.WifiStatus result) {
                answers.add(result);
            }

            @Override
            public void onError(int code, String msg) {
                answers.add(code);
            }
        };
        // Sets ENABLED through the typed wrapper. The server stores status 3 under
        // car_wifi_status.
        Car.WifiStatus.set(Car.WifiStatus.Status.ENABLED, callback);
        // Waits for the acknowledgement before reading the server's stored values.
        next(answers);
        assertEquals(3, mServer.getValues("car_wifi_status").get("status"));

        Car.WifiStatus.get(callback);
        assertEquals(Car.WifiStatus.Status.ENABLED, ((Car.WifiStatus) next(answers)).getStatus());

        // The returned wrapper carries the session id that is used later to unsubscribe and to
        // query state.
        Car.WifiStatus subscription = Car.WifiStatus.subscribe(callback);
        next(answers); // the subscribe ack
        // A change on the server side is pushed to the subscriber as a typed value with the new
        // status.
        mServer.setValue("car_wifi_status", "status", Car.WifiStatus.Status.DISABLED.getValue());
        assertEquals(Car.WifiStatus.Status.DISABLED, ((Car.WifiStatus) next(answers)).getStatus());

        BlockingQueue<Boolean> unsubscribed = new LinkedBlockingQueue<>();
        subscription.unsubscribe(unsubscribed::add);
        assertEquals(true, next(unsubscribed));
        // After unsubscribing, the server reports state 0 for the session, the same value a
        // dropped session gets below.
        assertEquals(0, mServer.getSessionState(subscription.getSessionId()));
    }

    @Test
    public void twoSubscribersShareOneServerSessionUntilTheLastLeaves() throws Exception {
        startWithServer();
        BlockingQueue<AtomicAbility> first = new LinkedBlockingQueue<>();
        BlockingQueue<AtomicAbility> second = new LinkedBlockingQueue<>();
        // Two client subscriptions to car_speed, each with its own id.
        String one = mManager.subscribe("car_speed", first::add);
        assertEquals(200, next(first).getCode());
        String two = mManager.subscribe("car_speed", second::add);
        assertEquals(200, next(second).getCode());

        mServer.setValue("car_speed", "speed", 60);
        // One change on the server reaches both subscribers.
        assertEquals(60, next(first).getDataIntValue("speed", -1));
        assertEquals(60, next(second).getDataIntValue("speed", -1));

        BlockingQueue<AtomicAbility> acks = new LinkedBlockingQueue<>();
        mManager.unsubscribe(one, acks::add);
        assertEquals(200, next(acks).getCode());
        mServer.setValue("car_speed", "speed", 80);
        assertEquals(80, next(second).getDataIntValue("speed", -1));
        // After the first subscriber leaves, only the second receives 80, and the first queue
        // stays empty for 300 ms.
        assertEquals(null, first.poll(300, TimeUnit.MILLISECONDS));

        mManager.unsubscribe(two, acks::add);
        assertEquals(200, next(acks).getCode());
        // isSubscribed turns false only once the last subscriber has left.
        assertEquals(false, mManager.isSubscribed("car_speed"));
    }

    @Test
    public void reportEventReachesTheServer() throws Exception {
        startWithServer();
        BlockingQueue<AtomicAbility> answers = new LinkedBlockingQueue<>();
        // The key/value overload returns true when it sends, and the server records door=open.
        assertEquals(true, mManager.reportEvent("car_door_event", "door", "open", answers::add));
        assertEquals(200, next(answers).getCode());
        assertEquals("open", mServer.getValues("car_door_event").get("door"));
        // With no data to report, reportEvent returns false.
        assertEquals(false, mManager.reportEvent("car_door_event", Collections.emptyMap(), answers::add));
    }

    @Test
    public void sessionStateFollowsTheServer() throws Exception {
        startWithServer();
        BlockingQueue<AtomicAbility> events = new LinkedBlockingQueue<>();
        String sessionId = mManager.subscribe("car_gear", events::add);
        assertEquals(200, next(events).getCode());

        BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
        // State 1 while the subscription is live.
        mManager.getSessionState(sessionId, (id, state) -> states.add(state));
        assertEquals(1, (int) next(states));

        // After the server drops its sessions the query answers 0. An empty id also gets 0,
        // delivered through the callback rather than as an exception.
        mServer.dropSessions();
        mManager.getSessionState(sessionId, (id, state) -> states.add(state));
        assertEquals(0, (int) next(states));
        mManager.getSessionState("", (id, state) -> states.add(state));
        assertEquals(0, (int) next(states));
    }

    @Test
    public void grantUriPermissionGrantsOnlyTheAppsOwnUris() throws Exception {
        // No server is bound here; onAbilityCall is called directly on a new GrantUriPermission.
        start();
        BlockingQueue<AtomicAbility> answers = new LinkedBlockingQueue<>();
        // Answers are queued in loop order: the first URI is refused with -2, and the second is
        // granted with 200.
        for (String uri : new String[]{"content://com.android.contacts/contacts", "content://com.alnovia.sceneengine.provider/scenes"}) {
            UriInfo info = new UriInfo(Collections.singletonList(Uri.parse(uri)));
            info.requestPackageName = "com.example.reader";
            new GrantUriPermission().onAbilityCall(new AtomicAbility.Builder().setAbilitySign("acapi__grant_uri_permission")
                    .setOperateType("get").setParams(new AtomicAbility.AtomicAbilityParam[]{info.toAtomicAbilityParam()}).build(), answers::add);
        }
        assertEquals("another app's uri", -2, next(answers).getCode());
        assertEquals("the app's own provider", 200, next(answers).getCode());
    }

    @Test
    public void callWithoutServerEndsWithServerError() throws Exception {
        // With no service bound, the call ends with 504 and the manager reports the server as
        // disabled.
        start();
        BlockingQueue<AtomicAbility> answers = new LinkedBlockingQueue<>();
        mManager.callAbility("phone_volume", Collections.emptyMap(), answers::add);
        AtomicAbility answer = next(answers);
        assertEquals(504, answer.getCode());
        assertEquals(false, mManager.isServerEnabled());
    }

    @Test
    public void signatureIsTheWholeMd5OfTheSigner() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.signed";
        info.signingInfo = new SigningInfo();
        // A single signature given in hex. The expected value is 32 upper-case hex digits, so the
        // full digest is returned, not a prefix.
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature("616263")});
        shadowOf(mApp.getPackageManager()).installPackage(info);
        assertEquals("900150983CD24FB0D6963F7D28E17F72", PkgUtil.getSignature(mApp, "com.example.signed"));
    }
}
