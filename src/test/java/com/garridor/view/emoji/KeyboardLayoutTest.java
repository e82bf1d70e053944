package com.garridor.view.emoji;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyboardLayoutTest {

    @Test
    public void theKeyboardOpeningAndClosingIsReportedOnceEach() {
        Application app = RuntimeEnvironment.getApplication();
        KeyboardLayout root = new KeyboardLayout(app, null);
        final List<Integer> states = new ArrayList<Integer>();
        root.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                states.add(state);
            }
        });
        int dp = (int) app.getResources().getDisplayMetrics().density;
        int full = 800 * dp;
        int keyboard = 250 * dp;

        root.layout(0, 0, 480, full);
        root.layout(0, 0, 480, full - 40 * dp); // a bar, not a keyboard
        root.layout(0, 0, 480, full - keyboard);
        root.layout(0, 0, 480, full - keyboard + 10 * dp);
        root.layout(0, 0, 480, full);

        assertEquals(Arrays.asList(KeyboardLayout.KEYBOARD_STATE_SHOW, -1), states);
    }
}
