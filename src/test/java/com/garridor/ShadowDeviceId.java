package com.garridor;

import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Robolectric's phone has no device id; the app names itself to the server by it
 * (DeviceInfoStore.readDeviceId, read once when the app first starts), so every test's phone has
 * this one unless a test sets another. Registered for all tests in robolectric.properties.
 */
@Implements(TelephonyManager.class)
public class ShadowDeviceId extends ShadowTelephonyManager {

    @Implementation
    @Override
    protected String getDeviceId() {
        String id = super.getDeviceId();
        return id != null ? id : "860000000000001";
    }
}
