/*
 * Click listener tied to one tag position that forwards clicks to the layout's mListener as
 * itemClick(position).
 */
package com.garridor.view.TagGroup;

import android.view.View;

class TagItemClickListener implements View.OnClickListener {

    final TagCloudLayout layout;
    final int position;

    TagItemClickListener(TagCloudLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so nothing happens while it is null, and a listener
        // set later still receives clicks.
        if (layout.mListener != null) layout.mListener.itemClick(position);
    }
}
