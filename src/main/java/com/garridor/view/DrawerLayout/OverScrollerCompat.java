/*
 * Static wrappers that take a scroller typed as a plain Object and cast it to OverScroller on each
 * call before delegating to the matching OverScroller method. createScroller builds the object,
 * and callers keep it and pass it back into every other method. Passing anything that is not an
 * OverScroller throws ClassCastException.
 */
package com.garridor.view.DrawerLayout;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

class OverScrollerCompat {

    /**
     * A null interpolator falls back to the OverScroller constructor that uses its default
     * interpolator.
     */
    public static Object createScroller(Context context, Interpolator interpolator) {
        return (interpolator != null) ? new OverScroller(context, interpolator) : new OverScroller(context);
    }

    public static boolean isFinished2(Object obj) {
        return ((OverScroller) obj).isFinished();
    }

    public static int getCurrX2(Object obj) {
        return ((OverScroller) obj).getCurrX();
    }

    public static int getCurrY2(Object obj) {
        return ((OverScroller) obj).getCurrY();
    }

    /**
     * Advances the animation to the current time and returns true while it is still running, so
     * getCurrX2 and getCurrY2 only show new positions after this call.
     */
    public static boolean computeScrollOffset2(Object obj) {
        return ((OverScroller) obj).computeScrollOffset();
    }

    /**
     * Uses OverScroller's default duration; startScrollWithDuration is the variant that takes an
     * explicit duration in milliseconds.
     */
    public static void startScroll2(Object obj, int startX, int startY, int dx, int dy) {
        ((OverScroller) obj).startScroll(startX, startY, dx, dy);
    }

    public static void startScrollWithDuration(Object obj, int startX, int startY, int dx, int dy, int duration) {
        ((OverScroller) obj).startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * The resulting position is kept within minX..maxX and minY..maxY.
     */
    public static void fling2(Object obj, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        ((OverScroller) obj).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    /**
     * overX and overY let the fling run past the bounds by up to that many pixels before springing
     * back.
     */
    public static void flingWithOverScroll(Object obj, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        ((OverScroller) obj).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    public static void abortAnimation2(Object obj) {
        ((OverScroller) obj).abortAnimation();
    }

    /**
     * Tells the scroller that a horizontal edge was reached during a fling, so it can overscroll
     * by up to overX and then settle at finalX.
     */
    public static void notifyHorizontalEdgeReached2(Object obj, int startX, int finalX, int overX) {
        ((OverScroller) obj).notifyHorizontalEdgeReached(startX, finalX, overX);
    }

    public static void notifyVerticalEdgeReached2(Object obj, int startY, int finalY, int overY) {
        ((OverScroller) obj).notifyVerticalEdgeReached(startY, finalY, overY);
    }

    public static boolean isOverScrolled2(Object obj) {
        return ((OverScroller) obj).isOverScrolled();
    }

    public static int getFinalX2(Object obj) {
        return ((OverScroller) obj).getFinalX();
    }

    public static int getFinalY2(Object obj) {
        return ((OverScroller) obj).getFinalY();
    }
}
