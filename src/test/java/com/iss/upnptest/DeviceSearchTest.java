/*
 * Checks that a device added to the UPnP registry reaches an Android Handler as message 0,
 * carrying the device's name. The handler copies each message it receives, and the main looper is
 * idled so the posted message is delivered before the checks.
 */
package com.iss.upnptest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iss.upnptest.moduls.searchdevice.listener.TestRegistryListener;
import com.iss.upnptest.upnp.UpnpServiceBiz;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.Service;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceSearchTest {

    @Test
    public void aJoiningDeviceReachesTheHandlerByName() {
        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles a message once it has been
                // dispatched.
                messages.add(Message.obtain(msg));
            }
        };
        UpnpServiceBiz biz = UpnpServiceBiz.newInstance();
        biz.addListener(new TestRegistryListener(handler));
        Service service = new Service("urn:schemas-upnp-org:service:AVTransport:1", "Pause", "Stop");
        Device tv = new Device("uuid:tv", new DeviceDetails("Living room TV"), Collections.singletonList(service));

        biz.addDevice(tv);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, messages.size());
        assertEquals(0, messages.get(0).what);
        assertEquals("Living room TV", messages.get(0).obj.toString());
    }
}
