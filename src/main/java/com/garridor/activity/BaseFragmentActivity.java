package com.garridor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

/**
 * Common base of the screens that host support fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {

	/** Ready once onCreate has run; subclasses inflate their extra views with it. */
	protected LayoutInflater inflater;

	/** Whether this screen counts as a page of its own for page statistics (the home menu turns it off). */
	protected boolean mStatisticPage = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
	}
}
