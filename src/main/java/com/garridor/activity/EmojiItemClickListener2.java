package com.garridor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rockerhieu.emojicon.emoji.Emojicon;

class EmojiItemClickListener2 implements AdapterView.OnItemClickListener {

	final ChatDetailActivity activity;
	
	EmojiItemClickListener2(ChatDetailActivity a) {
		activity = a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the tapped grid item to the activity's emoji listener. Nothing happens if no
		// listener is set. The cast expects Emojicon items.
		if (activity.mOnEmojiconClickedListener != null)
        {
			activity.mOnEmojiconClickedListener.onEmojiconClicked((Emojicon)parent.getItemAtPosition(position));
        }
		
	}

}
