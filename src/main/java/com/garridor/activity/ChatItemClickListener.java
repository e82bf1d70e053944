/*
 * Item click listener for the chat list. It ignores which row was tapped and only asks
 * ChatDetailActivity to hide its input.
 */
package com.garridor.activity;

import android.view.View;
import android.widget.AdapterView;

class ChatItemClickListener implements AdapterView.OnItemClickListener{

	final ChatDetailActivity activity;
	ChatItemClickListener(ChatDetailActivity act){
		activity =act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.hideInput();
	}
}
