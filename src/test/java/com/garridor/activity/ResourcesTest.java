package com.garridor.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources that aapt builds carry the ids that the given R.java holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void resourcesResolveUnderTheIdsOfR() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(R.string.app_name, app.getResources().getIdentifier("app_name", "string", app.getPackageName()));
        assertEquals("短视频", app.getString(R.string.app_name));
    }
}
