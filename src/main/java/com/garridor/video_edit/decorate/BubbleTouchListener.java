/*
 * Turns a drag on a bubble into rotation and scaling around the bubble's own center. On press it
 * records how far the touch angle and distance already differ from the bubble's current rotation
 * and size, storing those offsets on the bubble; each move subtracts them, so the bubble does not
 * jump when the finger first moves. On release it tells the bubble's observer, if any, that its
 * placement changed.
 */
package com.garridor.video_edit.decorate;

import android.view.MotionEvent;
import android.view.View;

class BubbleTouchListener implements View.OnTouchListener {
    final BubbleText bubble;

    BubbleTouchListener(BubbleText bt) {
        bubble = bt;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            BubbleText bt = bubble;
            View parent = (View) bt.getParent();
            int[] location = new int[2];
            parent.getLocationOnScreen(location);

            int w = bt.getMeasuredWidth();
            int h = bt.getMeasuredHeight();
            // Center in screen coordinates: the parent's screen origin plus the view's offset
            // inside the parent plus half its measured size, so it can be compared with the raw
            // touch position.
            float centerX = (float) (location[0] + bt.getX() + w / 2.0);
            float centerY = (float) (location[1] + bt.getY() + h / 2.0);
            float dragX = event.getRawX();
            float dragY = event.getRawY();

            // Rotation related
            float rotation = (float) Math.atan2(dragY - centerY, dragX - centerX);
            // getRotation is in degrees and atan2 in radians, so the view angle is converted
            // first. Example: touch at π/2 with the bubble at 30° gives an offset of π/2 − π/6 =
            // π/3.
            bubble.mRotationOffset = (float) ((rotation) - bubble.getRotation()
                    * Math.PI / 180);

            // Scaling related
            double radius = Math.sqrt(w * w + h * h);
            float viewRadius = (float) (radius * bt.getScaleX() / 2.0);
            float touchRadius = (float) Math.sqrt(Math
                    .pow(dragX - centerX, 2.0)
                    + Math.pow(dragY - centerY, 2.0));
            // The view radius is half the diagonal times the current scale, so the stored offset
            // is how far outside or inside the scaled corner the finger landed.
            bubble.mRadiusOffset = touchRadius - viewRadius;
        } else if (action == MotionEvent.ACTION_MOVE) {
            BubbleText bt = bubble;
            View parent = (View) bt.getParent();
            int[] location = new int[2];
            parent.getLocationOnScreen(location);

            int w = bt.getMeasuredWidth();
            int h = bt.getMeasuredHeight();
            float centerX = (float) (location[0] + bt.getX() + w / 2.0);
            float centerY = (float) (location[1] + bt.getY() + h / 2.0);
            float dragX = event.getRawX();
            float dragY = event.getRawY();

            float rot = (float) Math.atan2(dragY - centerY, dragX - centerX)
                    - bubble.mRotationOffset;
            bt.setRotation((float) (rot * 180.0F / Math.PI));

            float diagonal = (float) (Math.sqrt(w * w + h * h) / 2.0);
            float touchRadius = (float) Math.sqrt(Math
                    .pow(dragX - centerX, 2.0)
                    + Math.pow(dragY - centerY, 2.0))
                    - bubble.mRadiusOffset;
            // Example: a 200×150 view has half-diagonal sqrt(40000+22500)/2 = 125; an adjusted
            // touch distance of 250 gives scale 2.0, and anything under 62.5 is clamped to 0.5.
            float scale = touchRadius / diagonal;
            if (scale < 0.5F) {
                scale = 0.5F;
            }

            bt.setScale(scale);
        } else if (action == MotionEvent.ACTION_UP) {
            if (bubble.mObserver != null) {
                bubble.mObserver.onBubblePosChange();
            }
        }
        // Returning true consumes every event, so this view keeps receiving the move and up events
        // of the same gesture.
        return true;
    }
}
