/*
 * Opens the commenter's home page when the avatar in a CommentView is tapped. It reads the view's
 * userId at click time, so the page opened follows the most recent setDto call on that view.
 */
package com.garridor.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garridor.activity.R;
import com.garridor.activity.UserHomePageArc;
import com.garridor.app.XKApplication;
import com.garridor.util.LogUtil;

class CommentHeadClickListener implements View.OnClickListener{

    final CommentView view;
    
    CommentHeadClickListener(CommentView view){
    	this.view=view;
    }
	@Override
	public void onClick(View v) {
		LogUtil.info(CommentView.TAG, "[onClick]...view.id:" + v.getId());
		// Only the head view is handled; clicks from any other id are logged and ignored.
		switch (v.getId()){
		case R.id.head:
			LogUtil.info(CommentView.TAG, "comment head clicked...userId:" + view.userId);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The id travels as a string extra under the key userId.
			bundle.putString("userId", String.valueOf(view.userId));
			intent.putExtras(bundle);
			intent.setClass(XKApplication.getContext(), UserHomePageArc.class);
			// The activity is started from the application context rather than an Activity, and
			// Android requires FLAG_ACTIVITY_NEW_TASK for that.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			XKApplication.getApp().startActivity(intent);
			break;
		}
	}
}
