/*
 * On ACTION_DOWN, hides a visible emoji panel after a 200 ms pause, using INVISIBLE. It always
 * returns false, so the touched view still gets the event and handles it as usual.
 */
package com.garridor.activity;

import android.view.MotionEvent;
import android.view.View;

class EmojiTouchListener implements View.OnTouchListener{

	final ChatDetailActivity activity;
	EmojiTouchListener(ChatDetailActivity act){
		activity = act;
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if(arg1.getAction() == MotionEvent.ACTION_DOWN){
			if(activity.emoji_ll.getVisibility() == View.VISIBLE){
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				activity.emoji_ll.setVisibility(View.INVISIBLE);
			}
			return false;
		}
		return false;
	}

}
