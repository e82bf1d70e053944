/*
 * Switches between the soft keyboard and the emoji panel when the toggle is clicked. Both branches
 * set the window to ADJUST_PAN with the keyboard state hidden and pause the UI thread briefly.
 * Each branch then swaps which of the two is visible. Last, the panel is sized to the stored
 * keyboard height, or to half the screen when none is stored.
 */
package com.garridor.activity;

import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.garridor.app.DeviceInfoStore;
import com.garridor.util.LogUtil;

class EmojiToggleListener implements View.OnClickListener{
	final ChatDetailActivity activity;
	EmojiToggleListener(ChatDetailActivity act){
		activity = act;
		
	}

	@Override
	public void onClick(View arg0) {
		// A visible panel means switching back to typing. The panel becomes INVISIBLE rather than
		// GONE, so it keeps its space while the keyboard rises. KeyboardStateListener collapses it
		// later.
		if(activity.emoji_ll.getVisibility() == View.VISIBLE){
			activity.input_image.setImageResource(R.drawable.ic_emoji_emoji);
			activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN 
					|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			//必须要设成父布局的高度不改变，不让它自动上推
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.emoji_ll.setVisibility(View.INVISIBLE);
			// Focus is made possible and requested before showSoftInput, because the input method
			// opens only for a focused view.
			activity.input_edit.setFocusable(true);
			activity.input_edit.setFocusableInTouchMode(true);
			activity.input_edit.requestFocus();
			// When imm is null, the keyboard is neither shown here nor hidden in the other branch.
			// Only the panel changes.
			if(activity.imm != null)
				activity.imm.showSoftInput(activity.input_edit, InputMethodManager.SHOW_FORCED);
			
			LinearLayout.LayoutParams category_layout_params =  (LinearLayout.LayoutParams) activity.emoji_ll.getLayoutParams();
			// A stored height of 0 falls back to half of dm.heightPixels; for example, 1920 px
			// gives 960. The int cast truncates odd halves.
			int tmpH = DeviceInfoStore.getInstance().getInputHeight();
			if(tmpH!=0)
				category_layout_params.height = tmpH;
			else
				category_layout_params.height = (int) (activity.dm.heightPixels*0.5);
			LogUtil.info("ChatDetailActivity", "1 category_layout_params.height...:"+category_layout_params.height);
			activity.emoji_ll.setLayoutParams(category_layout_params);
		}else{
			activity.input_image.setImageResource(R.drawable.ic_emoji_keyboard);
			activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN 
					|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			//必须要设成父布局的高度不改变，不让它自动上推
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// In this branch the panel is made visible first and the keyboard hidden after, the
			// reverse of the order above.
			activity.emoji_ll.setVisibility(View.VISIBLE);
			if(activity.imm != null)
				activity.imm.hideSoftInputFromWindow(activity.input_edit.getWindowToken(),0);

			LinearLayout.LayoutParams category_layout_params =  (LinearLayout.LayoutParams) activity.emoji_ll.getLayoutParams();
			int tmpH = DeviceInfoStore.getInstance().getInputHeight();
			LogUtil.info("ChatDetailActivity", "input_height...stored..tmpH:"+tmpH);
			if(tmpH!=0)
				category_layout_params.height = tmpH;
			else
				category_layout_params.height = (int) (activity.dm.heightPixels*0.5);
			LogUtil.info("ChatDetailActivity", "input_height2...category_layout_params.height:"+category_layout_params.height+" ,dm.heightPixels:"+activity.dm.heightPixels);
			activity.emoji_ll.setLayoutParams(category_layout_params);
		}
	}

}
