/*
 * Inserts a chosen emoji into the activity's message input at the cursor and records it in the
 * activity's emoji history.
 */
package com.garridor.activity;

import android.text.Editable;

import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

class EmojiSelectListener2 implements EmojiconGridFragment.OnEmojiconClickedListener {

	final ChatDetailActivity  activity;
	
	EmojiSelectListener2(ChatDetailActivity a) {
		activity = a;
	}
	
	@Override
	public void onEmojiconClicked(Emojicon emojiconItem) {
		// Insertion goes at the selection start and deletes nothing, so any selected text stays in
		// place.
		int start = activity.mInputEt.getSelectionStart();
		Editable e = activity.mInputEt.getText();
		e.insert(start, emojiconItem.getEmoji());
		activity.putEmojiHistory(emojiconItem.getEmoji());
	}

}
