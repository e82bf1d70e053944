package com.garridor.util;

import com.garridor.app.XKApplication;

/**
 * Device measures for the popups (PopupHelper).
 */
public class DeviceUtils {

    /** A height given in dp, in pixels of this device. */
    public static int scaleHeight(int height) {
        return DensityUtil.dip2px(XKApplication.getContext(), height);
    }
}
