/*
 * Handles update dialog button clicks. For status 6 or 7 it shows a toast through XKApplication
 * and posts an ExitRunnable to the UI thread after 2000 ms. It ignores every other status.
 */
package com.garridor.util;

import com.garridor.app.XKApplication;
import com.umeng.update.UmengDialogButtonListener;

class UpgradeDialogListener implements UmengDialogButtonListener{

	final UpgradeChecker checker;
	UpgradeDialogListener(UpgradeChecker checker) {
		this.checker = checker;
	}
	
	@Override
	public void onClick(int status) {
		switch (status) {
		case 6:
		case 7:
			XKApplication.toastMsg("非常抱歉，您需要更新应用才能继续使用");
			XKApplication.postToUiThread(new ExitRunnable(this), 2000);
			break;
		default:
			break;
		}
	}
	
}
