package com.garridor.activity;

import android.app.Activity;

/**
 * Common base of the plain (non-fragment) screens. The subclasses only use the stock Activity API.
 */
public class BaseActivity extends Activity {
}
