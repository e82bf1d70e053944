/*
 * Click listener that finishes the AboutActivity passed to its constructor, whatever view was
 * clicked.
 */
package com.garridor.activity;

import android.view.View;

class AboutCloseListener implements View.OnClickListener{
	final AboutActivity activity;
	AboutCloseListener(AboutActivity act){
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	
}
