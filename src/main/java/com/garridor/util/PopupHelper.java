/*
 * Keeps one bottom- or top-placed Dialog, one full-screen Dialog and one drop-down PopupWindow,
 * each in a public static field so a dismiss method can reach it from anywhere. showDialog and
 * showDialogWithListener both call showStyledDialog, and the showPopup variants call showPopupAt.
 * Each dialog show overwrites the stored reference with a new Dialog. A popup is shown only while
 * popupWindow is null, and PopupDismissListener and dismissPopup reset it to null.
 */
package com.garridor.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.garridor.activity.R;

public class PopupHelper {
    public static Dialog dialog;
    public static Dialog fullDialog;
    public static PopupWindow popupWindow;
	
    /**
     * Replaced by every showPopupAt call, even one that shows no new popup.
     */
    static PopupWindow.OnDismissListener externalDismissListener = null;
    static PopupWindow.OnDismissListener dismissListener = new PopupDismissListener();
    

    public static void showDialog(View mainLayout, Activity activity, int height) {
    	
    	// alpha 0 and dimAmount 0 fall under the 0.01 checks below, so the window keeps its theme
    	// values.
    	showStyledDialog(mainLayout, activity, null, height, false, false, 0, 0.0f);  	
    }
    
	public static void showDialogWithListener(View mainLayout,Activity activity, 
    		DialogInterface.OnDismissListener listener, int height,boolean anim, boolean showTop) {
		showStyledDialog(mainLayout, activity, listener, height,
				anim, showTop, 0, 0.0f);
    }
    
	/**
	 * Width is always the display width. A negative height, such as WRAP_CONTENT (-2) or
	 * MATCH_PARENT (-1), goes to the layout unchanged. A zero or positive height is first passed
	 * through DeviceUtils.scaleHeight.
	 */
	public static void showStyledDialog(View mainLayout, Activity activity,
			DialogInterface.OnDismissListener listener, int height,
			boolean anim, boolean showTop, float alpha, float dimAmount) {
		dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);

		if (height < 0) {
			dialog.setContentView(mainLayout, new RelativeLayout.LayoutParams(activity
					.getWindowManager().getDefaultDisplay().getWidth(), height));
		} else {
			dialog.setContentView(
					mainLayout,
					new RelativeLayout.LayoutParams(activity.getWindowManager()
							.getDefaultDisplay().getWidth(), DeviceUtils
							.scaleHeight(height)));
		}

		Window window = dialog.getWindow();
		if (anim) {
			window.setWindowAnimations(R.style.main_menu_animstyle);
		}
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		if (showTop) {
			wl.gravity = Gravity.TOP;
		} else {
			// Without showTop, gravity is left alone and y is offset by the full display height.
			wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
		}
		if (alpha > 0.01f) {
			wl.alpha = alpha;
		}
		if (dimAmount > 0.01f) {
			wl.dimAmount = dimAmount;
		}

		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		// Set after show(). A null listener removes any earlier one.
		dialog.setOnDismissListener(listener);
		Display display = activity.getWindowManager().getDefaultDisplay();
		// Sets the window width to the display width after show(), along with the content view's
		// layout width.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
	}
    
    /**
     * Dismisses the most recent dialog but leaves the field pointing at it.
     */
    public static void dismissDialog() {
    	if(dialog != null){
    		dialog.dismiss();
    	}
    }
    
    public static void hideDialog() {
    	dismissDialog();
    }
    
    public static void showPopup(View mainLayout, View anchorView,Activity activity) {
		showPopupWithListener(mainLayout, anchorView, activity, null);
    }
    
    public static void showPopupWithListener(View mainLayout, View anchorView,Activity activity,
    		PopupWindow.OnDismissListener listener) {
    	showPopupAt(mainLayout, anchorView, 0, 0, activity, listener);
    }
    
    public static void showPopupAt(View mainLayout, View anchorView, int xoff, int yoff,
    		Activity activity,PopupWindow.OnDismissListener listener) {
    	
    	externalDismissListener = listener;
		// If a popup is already showing, nothing is shown. The 100x100 starting size is replaced
		// by WRAP_CONTENT before the popup appears.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(mainLayout, 100, 100,
					false);
			popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			ColorDrawable dw = new ColorDrawable(0);
			popupWindow.setBackgroundDrawable(dw);
			
			popupWindow.showAsDropDown(anchorView, xoff, yoff);
			// These changes are made after showAsDropDown, so the update() call below applies them
			// to the popup already on screen.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOnDismissListener(dismissListener);
			popupWindow.setAnimationStyle(0);
			popupWindow.update();
		}
    }
    
    public static void dismissPopup() {
		if (popupWindow != null) {
			// dismiss() also runs PopupDismissListener, which clears the field and calls the
			// caller's listener.
			popupWindow.dismiss();
			popupWindow = null;
		}
    }

	/**
	 * The content spans the display width and the height left below y_pos; for example, a 1920 px
	 * display with y_pos 200 gives 1720 px. The window is moved down by y_pos. flags 0 clears
	 * every window flag, and with alpha 1 and dimAmount 0 the window stays opaque and nothing
	 * behind it is dimmed.
	 */
	public static void showFullDialog(View mainLayout, Activity activity,
			DialogInterface.OnDismissListener listener, int x_pos, int y_pos,
			boolean anim) {
		fullDialog = new Dialog(activity, R.style.TransparentDlg);

		fullDialog.setContentView(mainLayout, new RelativeLayout.LayoutParams(activity
				.getWindowManager().getDefaultDisplay().getWidth(), activity
				.getWindowManager().getDefaultDisplay().getHeight()
				- y_pos));

		Window window = fullDialog.getWindow();
		if (anim) {
			window.setWindowAnimations(R.style.popup_fullscreen_dlg_animstyle);
		}
		WindowManager.LayoutParams wl = window.getAttributes();
		fullDialog.setCanceledOnTouchOutside(true);
		new WindowManager.LayoutParams();
		wl.y = y_pos;
		wl.flags = 0;
		wl.alpha = 1.0f;
		wl.dimAmount = 0.0f;

		window.setAttributes(wl);
		fullDialog.show();
		fullDialog.setOnDismissListener(listener);
	}
	
	public static void dismissFullDialog(){
		if(fullDialog != null){
    		fullDialog.dismiss();
    	}
	}
}
