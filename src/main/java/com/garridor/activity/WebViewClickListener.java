/*
 * Handles the web page screen's toolbar buttons. Back steps through the WebView history and closes
 * the page only when no history is left. Close always closes the page, and refresh calls
 * freshPage.
 */
package com.garridor.activity;

import android.view.View;

class WebViewClickListener implements View.OnClickListener {
	final WebViewActivity webViewActivity;

	WebViewClickListener(WebViewActivity webViewActivity) {
		this.webViewActivity = webViewActivity;
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.button_back:
			if (webViewActivity.webV.canGoBack()) {
				webViewActivity.webV.goBack();
			} else {
				webViewActivity.closePage();
			}
			break;
		case R.id.button_close:
			webViewActivity.closePage();
			break;
		case R.id.button_fresh:
			webViewActivity.freshPage();
			break;
		}
	}
}
