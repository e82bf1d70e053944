package com.garridor.groups;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.garridor.app.XKApplication;

/** The app on a device that has an id (Robolectric's telephony has none). */
public class GroupTestApp extends XKApplication {
	static final String DEVICE_ID = "358240051111110";

	@Override
	public void onCreate() {
		shadowOf((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		super.onCreate();
	}
}
