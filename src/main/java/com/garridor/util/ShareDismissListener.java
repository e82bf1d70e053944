package com.garridor.util;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener {
	final ShareUtils host;

	ShareDismissListener(ShareUtils host) {
		this.host = host;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Reports only a dismissal in which no button handled the choice.
		if (!host.clicked && host.callback != null) {
			host.callback.onDismissed();
		}
	}
}
