/*
 * Ease-out curve mapping input t to (t - 1)^5 + 1, which rises quickly and then flattens as it
 * approaches 1.
 */
package com.garridor.view.DrawerLayout;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // The shift keeps 0 at 0 and 1 at 1; for example 0.5 becomes -0.5, whose fifth power
        // -0.03125 plus 1 gives 0.96875.
        input -= 1.0f;
        return ((((input * input) * input) * input) * input) + 1.0f;
    }
}
