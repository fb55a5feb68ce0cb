/*
 * Drives the device link SDK through its public entry points. The test fills the interconnect
 * singleton's devicesInRange map so that discovery and connect can find devices. Setup initialises
 * LinkSdkMain with the application, and the helpers add a device in range or connect a car over
 * P2P. The tests cover install detection, filtered discovery with connection callbacks, messages
 * sent as protobuf Pdu records, send failures and timeouts, and the cast source, sink and
 * virtual-device handles with the events each one raises.
 */
package com.alnovia.link;

import static com.alnovia.sceneengine.assistant.ui.ScreenTestSupportKt.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;

import app.link.LinkManager;

import com.alnovia.link.callback.DeviceStatusCallback;
import com.alnovia.link.callback.LinkDiscoverListener;
import com.alnovia.link.callback.LinkInstallListener;
import com.alnovia.link.cast.CastSinkVirtualDeviceHandle;
import com.alnovia.link.cast.CastSourceVirtualDeviceHandle;
import com.alnovia.link.cast.LinkCastSinkHandle;
import com.alnovia.link.cast.LinkCastSourceHandle;
import com.alnovia.link.cast.LinkSinkDisplayConfig;
import com.alnovia.link.cast.LinkSourceDisplayConfig;
import com.alnovia.link.connection.LinkDiscoveryFilter;
import com.alnovia.link.connection.LinkStConstant;
import com.alnovia.link.internal.HelloProtos.Hello;
import com.alnovia.link.internal.PduProtos.Pdu;
import com.alnovia.link.msg.MsgHandle;
import com.google.protobuf.MessageLite;
import com.ixnelia.runasone.device.StarryDevice;
import com.ixnelia.starrynetsdk.StarryNet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The device link SDK through its public entry points, over the interconnect stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkSdkTest {
    private Application app;
    /**
     * A static counter, so device ids stay unique across every call in the test run.
     */
    private static int nextId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LinkSdkMain.init(app);
    }

    private static StarryDevice inRange(String name, byte terminalType, byte deviceType) {
        // The id is the name plus the counter, for example "Car-3" when the counter stands at 3.
        // The model is the name plus "-model".
        StarryDevice device = new StarryDevice(name + "-" + (nextId++), name, name + "-model", terminalType, deviceType, -40);
        // Registered under its id so that discovery and connect can find it.
        StarryNet.getInstance().devicesInRange.put(device.getId(), device);
        return device;
    }

    private static LinkDevice connectedCar() {
        StarryDevice car = inRange("Car", LinkStConstant.TERMINAL_TYPE_CAR, LinkStConstant.DEVICE_TYPE_STARRY);
        // 0 means the P2P connect succeeded. The connected record is then looked up by the same
        // id.
        assertEquals(0, LinkDeviceManager.connect(car.getId(), LinkDeviceManager.TYPE_CONNECT_P2P));
        return LinkDeviceManager.getConnectedDevice(car.getId());
    }

    @Test
    public void initAndIsInstalledFollowTheInterconnectService() {
        List<String> events = new ArrayList<>();
        LinkSdkMain.registerInstallListener(new LinkInstallListener() {
            @Override public void onInstalled() { events.add("installed"); }
            @Override public void onUninstalled() { events.add("uninstalled"); }
        });
        // Before the service package is installed, initialize leaves isInstalled false and fires
        // no listener.
        LinkManager.getInstance().initialize(app);
        // Runs any work posted to the main looper before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LinkSdkMain.isInstalled());
        assertTrue(events.isEmpty());

        PackageInfo service = new PackageInfo();
        service.packageName = StarryNet.SERVICE_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(service);
        // Initialising again after the install turns isInstalled true and fires onInstalled once.
        LinkManager.getInstance().initialize(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LinkSdkMain.isInstalled());
        assertEquals(List.of("installed"), events);
    }

    @Test
    public void discoveryReportsTheFilteredDevicesAndConnectionChangesReachTheCallback() {
        StarryDevice car = inRange("Car", LinkStConstant.TERMINAL_TYPE_CAR, LinkStConstant.DEVICE_TYPE_STARRY);
        inRange("Phone", LinkStConstant.TERMINAL_TYPE_PHONE, LinkStConstant.DEVICE_TYPE_STARRY);
        // Car terminal type, but a different device type from the other two devices.
        inRange("Other", LinkStConstant.TERMINAL_TYPE_CAR, (byte) 2);
        PackageInfo service = new PackageInfo();
        service.packageName = StarryNet.SERVICE_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(service);

        List<LinkDevice> found = new ArrayList<>();
        // found is checked right after this call, so onDeviceFound has to be invoked during
        // startDiscovery itself.
        LinkDeviceManager.startDiscovery(new LinkDiscoveryFilter(LinkStConstant.TERMINAL_TYPE_CAR), new LinkDiscoverListener() {
            @Override public void onDeviceFound(LinkDevice d, android.os.Bundle extras) { found.add(d); }
            @Override public void onFastFound(LinkDevice d, int connStatus) {}
            @Override public void onFastFound(LinkDevice d, int connStatus, int discoveryType) {}
            @Override public void onError(int errorCode) { fail("error " + errorCode); }
            @Override public void onDeviceLose(LinkDevice d) {}
            @Override public void onDeviceRequestConnect(LinkDevice d, byte[] data) {}
            @Override public void onTimeout() {}
        });
        // Of the car-type devices only the one of a supported device type is reported.
        assertEquals(1, found.size());
        LinkDevice device = found.get(0);
        assertEquals(car.getId(), device.getId());
        assertEquals("Car", device.getmDeviceName());
        assertFalse(device.isConnected());

        List<String> changes = new ArrayList<>();
        DeviceStatusCallback callback = new DeviceStatusCallback() {
            @Override
            public void onConnectStateChange(LinkDevice d, int preState, int newState) {
                changes.add(d.getId() + ":" + preState + "->" + newState);
            }
        };
        // The same callback registered twice gives 0 the first time and -1 for the duplicate.
        assertEquals(0, LinkDeviceManager.registerGlobalConnListener(callback));
        assertEquals(-1, LinkDeviceManager.registerGlobalConnListener(callback));
        // A BLE connect followed by enhanceConnect moves the state 0->1 and then 1->3. The device
        // then reports P2P connected and enhanced.
        assertEquals(0, device.connect(LinkDeviceManager.TYPE_CONNECT_BLE));
        device.enhanceConnect();
        assertTrue(device.isConnected());
        assertTrue(device.isConnected(LinkDeviceManager.TYPE_CONNECT_P2P));
        assertTrue(device.isEnhanceConnection());
        assertTrue(LinkDeviceManager.getConnectedDevices().contains(device));
        // The disconnect adds the change 3->0.
        assertEquals(0, device.disconnectDevice());
        assertEquals(List.of(car.getId() + ":0->1", car.getId() + ":1->3", car.getId() + ":3->0"), changes);
        assertEquals(0, LinkDeviceManager.unRegisterGlobalConnListener(callback));
        // After unregistering, a new connect adds no change, so the list stays at three entries.
        assertEquals(0, device.connect(LinkDeviceManager.TYPE_CONNECT_BLE));
        assertEquals(3, changes.size());
    }

    @Test
    public void messagesTravelAsPdusWithTheirPayloads() throws Exception {
        LinkDevice car = connectedCar();
        BlockingQueue<Pdu> received = new LinkedBlockingQueue<>();
        // Messages for the car reach this listener as Pdu records.
        car.registerMessageListener(new MsgHandle(app), (deviceId, pdu) -> received.add(pdu));
        MessageClient client = car.getMessageClient(app);

        MessageLite hello = Hello.newBuilder().setWord("hi").build();
        // The future completes with 0. The Pdu carries scheme "mlink", the device id as node id,
        // the path, and the message packed as a protobuf Any whose type URL ends with the class
        // name.
        assertEquals(0, client.sendMessage(car.getId(), "/hello", hello).get(20, TimeUnit.SECONDS));
        Pdu pdu = next(received);
        assertEquals("mlink", pdu.getScheme());
        assertEquals(car.getId(), pdu.getNodeId());
        assertEquals("/hello", pdu.getPath());
        assertTrue(pdu.getData().getTypeUrl().endsWith(Hello.class.getName()));
        assertEquals("hi", Hello.parseFrom(pdu.getData().getValue()).getWord());

        // The Uri supplies the target: the authority is the node id, and the path and query become
        // the Pdu's path and query map, with %26 decoded so that y is "a&b". The Serializable map
        // goes into the data bytes, which are deserialised below.
        client.fireMessage(Uri.parse("mlink://" + car.getId() + "/cmd?x=1&y=a%26b"), (Serializable) new HashMap<>(java.util.Map.of("k", 7)))
                .get(20, TimeUnit.SECONDS);
        pdu = next(received);
        assertEquals("/cmd", pdu.getPath());
        assertEquals(java.util.Map.of("x", "1", "y", "a&b"), pdu.getQueryMap());
        // A Uri with no fragment gives an empty string, not null.
        assertEquals("", pdu.getFragment());
        // The Uri form of a Pdu gives the same Pdu back.
        assertEquals(pdu, com.alnovia.link.scheme.PduUtils.intentToPdu(com.alnovia.link.scheme.PduUtils.pduToIntent(pdu)));
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(pdu.getData().getValue().toByteArray()))) {
            assertEquals(java.util.Map.of("k", 7), in.readObject());
        }
    }

    @Test
    public void sendingFailsForAnUnconnectedDeviceOrAPathWithoutSlash() throws Exception {
        LinkDevice car = connectedCar();
        MessageClient client = car.getMessageClient(app);
        try {
            // A path without a leading slash fails the future with UnsupportedOperationException.
            client.sendMessage(car.getId(), "hello").get(20, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof UnsupportedOperationException);
        }
        car.disconnectDevice();
        try {
            // After the disconnect, the same send fails with IllegalStateException.
            client.sendMessage(car.getId(), "/hello").get(20, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
        // A device without a record is dropped by the link: only the timeout ends the wait, and
        // clear() cancels a send that has none.
        MessageClient nowhere = new LinkDevice().getMessageClient(app);
        try {
            // With a 50 ms timeout the future fails with TimeoutException long before the 20 s
            // wait runs out.
            nowhere.sendMessage(car.getId(), "/hello", 50L).get(20, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof java.util.concurrent.TimeoutException);
        }
        java.util.concurrent.CompletableFuture<Object> pending = nowhere.sendMessage(Pdu.newBuilder().setPath("/x").build());
        // clear cancels sends that are still pending on this client.
        nowhere.clear();
        assertTrue(pending.isCancelled());
    }

    @Test
    public void castSourceAndSinkHandlesDriveTheirDisplays() {
        LinkDevice car = connectedCar();
        LinkCastSourceHandle source = new LinkCastSourceHandle(app);
        List<String> displays = new ArrayList<>();
        // Display changes are recorded as state@displayId: 1 on start and 0 on stop.
        car.registerDisplayListener(source, (deviceId, state, displayId) -> displays.add(state + "@" + displayId));
        assertEquals(0, car.startDisplay(source, new LinkSourceDisplayConfig(1280, 720, 320)));
        int displayId = car.getDisplayID(source);
        // The id is positive while the display runs. After stop, getDisplayID goes back to 0.
        assertTrue(displayId > 0);
        assertEquals(0, car.stopDisplay(source));
        assertEquals(List.of("1@" + displayId, "0@" + displayId), displays);
        assertEquals(0, car.getDisplayID(source));

        LinkCastSinkHandle sink = new LinkCastSinkHandle(app);
        // A sink handle is no source: the link refuses it.
        assertEquals(-1, car.startDisplay(sink, new LinkSourceDisplayConfig(1280, 720, 320)));
        List<String> sinkEvents = new ArrayList<>();
        car.registerSinkStartListener(sink, (tag, result) -> sinkEvents.add("start " + tag + " " + result));
        car.registerSinkListener(sink, (tag, state) -> sinkEvents.add("state " + tag + " " + state));
        Surface surface = new Surface(new SurfaceTexture(false));
        LinkSinkDisplayConfig config = new LinkSinkDisplayConfig.Builder().build();
        // Sink lifecycle: start reports result 0 for tag "main", then pause gives state 2, resume
        // 1 and stop 0. A second stop returns -1 and records no event.
        assertEquals(0, car.sinkStartDisplay(sink, surface, config, 0, 0));
        assertEquals(0, car.sinkPause(sink, true));
        assertEquals(0, car.sinkResume(sink));
        assertEquals(0, car.sinkStopDisplay(sink));
        assertEquals(-1, car.sinkStopDisplay(sink));
        assertEquals(List.of("start main 0", "state main 2", "state main 1", "state main 0"), sinkEvents);

        CastSourceVirtualDeviceHandle lend = new CastSourceVirtualDeviceHandle(app);
        List<String> events = new ArrayList<>();
        // Virtual-device events are recorded as the event followed by the device name: 1 when a
        // device is registered, 0 when it is unregistered.
        assertEquals(0, car.setEventCallbackSource(lend, (event, detail) -> events.add(event + " " + detail)));
        assertEquals(0, car.startVirtualDeviceSource(lend));
        assertEquals(0, car.registerVirtualCamera(lend));
        assertEquals(0, car.registerVirtualMic(lend));
        // Unregistering a modem that was never registered returns -1 and raises no event.
        assertEquals(-1, car.unregisterVirtualModem(lend));
        assertEquals(0, car.unregisterVirtualCamera(lend));
        assertEquals(0, car.stopVirtualDeviceSource(lend));
        assertEquals(List.of("1 camera", "1 mic", "0 camera"), events);

        CastSinkVirtualDeviceHandle use = new CastSinkVirtualDeviceHandle(app);
        // The sink side of the virtual devices starts and stops with 0.
        assertEquals(0, car.startVirtualDeviceSink(use));
        assertEquals(0, car.stopVirtualDeviceSink(use));
        assertNotNull(car.toString());
    }
}
