/*
 * A text-entry screen. start stores the listener in a static field and launches the activity with
 * an optional "text" extra, and onCreate puts that extra into the edit box. The send button hands
 * the current text to the listener before closing, while a tap on the background closes without
 * calling it. finish hides the root view and the soft keyboard and clears the static listener, so
 * each start call must supply the listener for the next session.
 */
package com.garridor.video_edit.decorate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garridor.activity.BaseActivity;
import com.garridor.activity.R;

public class EnterTextActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Static so that start can hand the listener over before the activity exists; only one is
	 * kept, so a second start call replaces the first.
	 */
	static TextEntryListener mObserver;
	
	EditText mEdit;
	private View mRoot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.decorate_enter);
		mEdit = (EditText)findViewById(R.id.edit);
		findViewById(R.id.button_send).setOnClickListener(this);
		
		mRoot = findViewById(R.id.bg);
		mRoot.setOnClickListener(this);
		
		String text = getIntent().getStringExtra("text");
		if (text != null) {
			mEdit.setText(text);
		}
		
		// Runs ShowKeyboardRunnable 200 ms later on a handler for the current thread rather than
		// immediately inside onCreate.
		new Handler().postDelayed(new ShowKeyboardRunnable(this), 200);
	}
	
	public interface TextEntryListener {
		void onTextEntered(String text);
	}
	
	public static void start(Context context, TextEntryListener e, String defaultText) {
		mObserver = e;
		Intent intent = new Intent(context, EnterTextActivity.class);
		if (defaultText != null) {
			intent.putExtra("text", defaultText);
		}
		context.startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.button_send) {
			String text = mEdit.getText().toString();
			if (mObserver != null) {
				mObserver.onTextEntered(text);
			}
			finish();
		}else if (id == R.id.bg) {
			finish();
		}
	}
	
	@Override
	public void finish() {
		mRoot.setVisibility(View.GONE);
		InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
		// Clearing here covers both the send path and the background path, so a later session
		// never reaches a listener from an earlier one.
		mObserver = null;
		super.finish();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
}
