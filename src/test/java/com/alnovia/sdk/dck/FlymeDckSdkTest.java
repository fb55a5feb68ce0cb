/*
 * Binds FlymeDckSdk to a fake car-key service, registered with Robolectric under the pay SDK's
 * service action and package, and checks both directions. A status query goes out through request
 * and comes back as a DckResp on the SDK callback. A JSON message the service pushes through its
 * stored ICarKeyServiceCallback comes back as a VehicleConnStatus. Both kinds of report go into
 * one blocking queue in arrival order and are taken with next. tearDown destroys the SDK singleton
 * so that the next test binds afresh.
 */
package com.alnovia.sdk.dck;

import static com.alnovia.sceneengine.assistant.ui.ScreenTestSupportKt.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alnovia.sdk.dck.bean.DckResp;
import com.alnovia.sdk.dck.bean.GetVehicleStatusReq;
import com.alnovia.sdk.dck.bean.UspVehicleStatus;
import com.alnovia.sdk.dck.bean.VehicleConnStatus;
import com.meizu.mznfcpay.sdk.general.MeizuPayGeneralSDK;
import com.meizu.mznfcpay.service.ICarKeyService;
import com.meizu.mznfcpay.service.ICarKeyServiceCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The car-key SDK bound to a pay service that knows one car: its status and its BLE link.
 */
@RunWith(RobolectricTestRunner.class)
public class FlymeDckSdkTest {

    /** The pay service of the phone, which talks to the car: here it answers from what it holds. */
    static class CarKeyService extends ICarKeyService.Stub {
        /**
         * Set by the SDK through setCallback after binding; the test later calls it to push a
         * connection change.
         */
        ICarKeyServiceCallback callback;

        @Override
        public String request(Map map) {
            try {
                // Only queryVehicleStatus gets an answer; any other action returns null.
                if (!"queryVehicleStatus".equals(map.get("request_action"))) {
                    return null;
                }
                // The reply echoes the request's vin with interiorTemp 23. For example, VIN0001
                // yields
                // {"data":{"result_code":"0000","data":{"vin":"VIN0001","interiorTemp":"23"}}}.
                String vin = new JSONObject((String) map.get("data")).getString("vin");
                JSONObject status = new JSONObject().put("vin", vin).put("interiorTemp", "23");
                return new JSONObject().put("data", new JSONObject().put("result_code", "0000").put("data", status)).toString();
            } catch (Exception e) {
                // The override declares no checked exception, so JSON errors are rethrown wrapped
                // in an unchecked one.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void setCallback(ICarKeyServiceCallback callback) {
            this.callback = callback;
        }
    }

    @After
    public void tearDown() {
        FlymeDckSdk.getInstance().destroy();
    }

    @Test
    public void connectsAndReportsVehicleStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CarKeyService service = new CarKeyService();
        // A bindService for this intent resolves to the given component and the in-process stub,
        // so the SDK talks to this object.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(MeizuPayGeneralSDK.SERVICE_ACTION).setPackage(MeizuPayGeneralSDK.SERVICE_PACKAGE),
                new ComponentName(MeizuPayGeneralSDK.SERVICE_PACKAGE, "CarKeyService"), service);
        BlockingQueue<Object> reports = new LinkedBlockingQueue<>();
        FlymeDckSdk.getInstance().onCreate(app, false).addCallback(new IDckSdkCallback() {
            @Override
            public void onQueryVehicleStatusComplete(DckResp<UspVehicleStatus> dckResp) {
                reports.add(dckResp);
            }

            @Override
            public void onVehicleConnStatusChange(VehicleConnStatus status) {
                reports.add(status);
            }
        });
        FlymeDckSdk.getInstance().queryVehicleStatus(GetVehicleStatusReq.create("brand", "oem", "VIN0001"));
        // Runs the main-looper tasks pending so far, such as the service connection, before the
        // reports are read.
        shadowOf(Looper.getMainLooper()).idle();

        @SuppressWarnings("unchecked")
        DckResp<UspVehicleStatus> status = (DckResp<UspVehicleStatus>) next(reports);
        assertNotNull(status);
        assertEquals("0000", status.getResultCode());
        assertEquals("VIN0001", status.getData().getVin());
        assertEquals("23", status.getData().getInteriorTemp());

        // A VEHICLE_CONN push for vehicle V1 with bleStatus 2, which the SDK must map to
        // BLE_CONNECTED, as the last assertion checks.
        service.callback.onCallback(new JSONObject().put("pushType", "VEHICLE_CONN").put("pushMsg",
                new JSONObject().put("type", "VEHICLE_CONN").put("data", new JSONObject().put("vehicleId", "V1").put("bleStatus", 2))).toString());
        VehicleConnStatus conn = (VehicleConnStatus) next(reports);
        assertNotNull(conn);
        assertEquals("V1", conn.getVehicleId());
        assertEquals(VehicleConnStatus.BleStatus.BLE_CONNECTED, conn.getBleStatus());
    }
}
