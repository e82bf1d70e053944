/*
 * Draws the requested bubble on the thread that owns this handler and hands the bitmap back to the
 * thread waiting on the request's lock. The result is stored on the request before notifyAll, so
 * the woken waiter finds it in place.
 */
package com.garridor.video_edit.decorate;

import android.os.Handler;
import android.os.Message;

class RenderHandler extends Handler {
    final FrameEditor editor;

    RenderHandler(FrameEditor editor) {
        this.editor = editor;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1: render the requested bubble on the UI thread and wake the waiting caller
        if (msg.what == 1) {
            FrameEditor.BitmapRequest request = (FrameEditor.BitmapRequest) msg.obj;
            request.result = editor.drawBubbleOnUIThread(request.pixels,
                    request.width, request.height);

            // notifyAll must run while holding the lock's monitor, otherwise it throws
            // IllegalMonitorStateException.
            synchronized (request.lock) {
                request.lock.notifyAll();
            }
        }
    }
}
