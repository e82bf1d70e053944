package com.garridor.account;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.garridor.app.XKApplication;

/** The app on a device that has an id (Robolectric's telephony has none, and the server wants one). */
public class AccountTestApp extends XKApplication {

    @Override
    public void onCreate() {
        shadowOf((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        super.onCreate();
    }
}
