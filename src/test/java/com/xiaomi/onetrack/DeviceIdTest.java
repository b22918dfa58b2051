package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    @Test
    public void theDeviceIdsAnswerWithoutWaitingForServicesTheHostLacks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, "com.yh.zdbb.mi");
        long start = System.currentTimeMillis();

        // no phone-state permission: no IMEI; no ad-id or OAID service on this host
        assertEquals("", EngineLog.offMainThread(() -> DeviceUtil.getImeiMd5(app)));
        assertEquals("", EngineLog.offMainThread(() -> DeviceUtil.getGaid(app)));
        assertEquals("", EngineLog.offMainThread(() -> OaidProvider.getInstance().getOaid(app)));
        // on the main thread the OAID is not asked for: its services answer there
        assertEquals("", OaidProvider.getInstance().getOaid(app));
        // the ROM's device-name property gives nothing here, so the build's device name stands
        assertEquals(Build.DEVICE, DeviceUtil.getDeviceName());
        assertTrue(System.currentTimeMillis() - start < 5000);
    }
}
