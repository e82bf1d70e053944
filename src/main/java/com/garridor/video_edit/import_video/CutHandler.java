/*
 * Delivers VideoCutter results on the handler's thread: message code 0 carries a decoded Bitmap
 * and code 1 a Double progress, and each goes to the cutter's listener only when one is set.
 */
package com.garridor.video_edit.import_video;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CutHandler extends Handler {
    final VideoCutter cutter;

    CutHandler(VideoCutter cutter) {
        this.cutter = cutter;
    }

    @Override
    public void handleMessage(Message msg) {
        // 0: 解码出图像, 1: 生成进度
        if (msg.what == 0) {
            if (cutter.listener != null) {
                cutter.listener.onDecodeBitmap((Bitmap) msg.obj);
            }
        } else if (msg.what == 1) {
            if (cutter.listener != null) {
                cutter.listener.onProgress((Double) msg.obj);
            }
        }
    }

}
