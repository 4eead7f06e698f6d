package com.rallerel.player.touping.cling.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallerel.player.touping.entity.ClingDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.ModelDetails;
import org.fourthline.cling.model.types.DeviceType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The list of TVs to cast to: a TV announced again keeps one entry (moved to the end), a TV that
 * leaves is taken off and the list hears it, the picked TV is the selected one, and the report
 * names the TVs in list order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClingDeviceManagerTest {

    private static ClingDevice tv(String udn, String name) {
        return new ClingDevice(new Device(udn, new DeviceType("schemas-upnp-org", "MediaRenderer", 1),
                new DeviceDetails(name, "maker", new ModelDetails("model", "1")), Collections.emptyList()));
    }

    @Test
    public void tvsJoinLeaveAndOneIsPicked() {
        ClingDeviceManager manager = ClingDeviceManager.getInstance();
        List<String> removed = new ArrayList<>();
        manager.setDeviceListChangedListener(new ClingDeviceManager.OnDeviceListChangedListener() {
            @Override
            public void onCleanDeivce() {
            }

            @Override
            public void onDeviceAdded(ClingDevice clingDevice) {
            }

            @Override
            public void onDeviceRemoved(ClingDevice clingDevice) {
                removed.add(clingDevice.getDevice().getDetails().getFriendlyName());
            }
        });
        manager.addDevice(tv("uuid:living", "Living room"));
        manager.addDevice(tv("uuid:bed", "Bedroom"));
        manager.addDevice(tv("uuid:living", "Living room"));
        assertEquals("Bedroom,Living room", manager.getReportDeviceNameList());

        manager.removeDevice(tv("uuid:bed", "Bedroom"));
        assertEquals(Collections.singletonList("Bedroom"), removed);
        assertEquals("Living room", manager.getReportDeviceNameList());

        ClingDevice picked = manager.getClingDeviceList().get(0);
        manager.setSelectedDevice(picked);
        assertSame(picked, manager.getSelectedDevice());
        assertTrue(picked.isSelected());

        manager.addDevice(tv("uuid:kitchen", "Kitchen"));
        ClingDevice kitchen = manager.getClingDeviceList().get(1);
        manager.setSelectedDevice(kitchen);
        assertFalse(picked.isSelected());
        assertSame(picked, manager.getLastSelectedDevice());
        manager.destroy();
    }
}
