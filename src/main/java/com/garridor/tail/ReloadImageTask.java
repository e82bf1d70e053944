/*
 * Runnable that TailThumbList.loadImageLater posts one second after a cover failed. It loads the
 * URL again through loadImageSized with size 0, 0 and attaches no CoverImageListener, so this
 * retry schedules no further one.
 */
package com.garridor.tail;

import android.widget.ImageView;

import com.garridor.app.XKApplication;

class ReloadImageTask implements Runnable {
    final TailThumbList list;
    final String url;
    final ImageView view;

    ReloadImageTask(TailThumbList list, String url, ImageView view) {
        this.list = list;
        this.url = url;
        this.view = view;
    }

    @Override
    public void run() {
        XKApplication.getApp().getProcessWork().getImageRequestManager().loadImageSized(url, view, 0, 0);
    }
}
