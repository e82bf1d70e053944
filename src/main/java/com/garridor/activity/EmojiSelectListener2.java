package com.garridor.activity;

import android.text.Editable;

import com.rockerhieu.emojicon.EmojiconGridFragment;

class EmojiSelectListener2 implements EmojiconGridFragment.OnEmojiconClickedListener {

	final ChatDetailActivity  activity;
	
	EmojiSelectListener2(ChatDetailActivity a) {
		activity = a;
	}
	
	@Override
	public void a(com.rockerhieu.emojicon.a.a_2 emojiconItem) {
		// Inserts c() at the selection start, so any selected text stays in place. The same value
		// is then added to the emoji history.
		int start = activity.mInputEt.getSelectionStart();
		Editable e = activity.mInputEt.getText();
		e.insert(start, emojiconItem.c());
		activity.putEmojiHistory(emojiconItem.c());
	}

}
