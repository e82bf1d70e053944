/*
 * Clears PopupHelper's popup reference when the popup closes, then calls the caller's listener if
 * one is set.
 */
package com.garridor.util;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener{
	@Override
	public void onDismiss() {
		PopupHelper.popupWindow = null;
		if (PopupHelper.externalDismissListener!=null) {
			PopupHelper.externalDismissListener.onDismiss();
		}
	}
}
