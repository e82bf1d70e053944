/*
 * Receives the result of a cover thumbnail load that TailThumbList starts, and puts the bitmap
 * into the target ImageView. On an error, it asks the list to retry the same cover URL after a
 * delay.
 */
package com.garridor.tail;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.garridor.tail.TailManager.TailItem;

class CoverImageListener implements ImageLoader.ImageListener {

    final TailThumbList list;
    final TailItem item;
    final ImageView view;

    CoverImageListener(TailThumbList list, TailItem item, ImageView view) {
        this.list = list;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        list.loadImageLater(item.dto.getVideo_Info().getCover_url(), view);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean arg1) {
        // Volley's ImageLoader can call back at once with a null bitmap on a cache miss, so that
        // case also falls to the delayed reload.
        if (container.getBitmap() != null) {
            view.setImageBitmap(container.getBitmap());
        } else {
            list.loadImageLater(item.dto.getVideo_Info().getCover_url(), view);
        }
    }
}
