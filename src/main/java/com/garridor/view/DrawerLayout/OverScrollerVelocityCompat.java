/*
 * Reads the current velocity of a scroller held as a plain Object, casting it to OverScroller.
 */
package com.garridor.view.DrawerLayout;

import android.widget.OverScroller;

class OverScrollerVelocityCompat {

    public static float getCurrVelocity2(Object obj) {
        return ((OverScroller) obj).getCurrVelocity();
    }
}
