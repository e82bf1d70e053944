/*
 * Final step of the cut sequence: it hides the progress dialog and starts the next screen for the
 * freshly cut file. VideoCutActivity.onActivityResult closes the trim screen when request 0 comes
 * back with RESULT_OK.
 */
package com.garridor.video_edit.import_video;

import android.content.Intent;

import com.garridor.db.UserProtocol;
import com.garridor.video_edit.VideoEditActivity;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.shuangpin.ShuangpinActivity;

class OpenEditRunnable implements Runnable {
	final VideoCutActivity activity;
	final String path;

	OpenEditRunnable(VideoCutActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		VideoHelper.dismissProgress();
		if(activity.mSrc!=null){
			// A non-null src must be a UserProtocol.TailOptReq here; any other Serializable
			// throws ClassCastException.
			UserProtocol.TailOptReq src = (UserProtocol.TailOptReq) activity.mSrc;
			if(src.getStatus()==1){//1:合拍录制
				//合拍
				Intent intent = new Intent();
				// Status 1 opens ShuangpinActivity with request code 0, passing the source keyword
				// as path1, the cut file as path2 and the original source along.
				intent.setClass(activity, ShuangpinActivity.class);
				intent.putExtra("path1", src.getKeyword());
				intent.putExtra("path2", path);
				intent.putExtra("src", activity.mSrc);
				activity.startActivityForResult(intent, 0);
			}else{//普通录制
				VideoEditActivity.startForResult(activity, path, activity.mSrc,
						2, 0, -1);
			}
		}else{
			// With no source, the cut file goes to VideoEditActivity with the same arguments as
			// the normal-recording branch.
			VideoEditActivity.startForResult(activity, path, activity.mSrc,
					2, 0, -1);
		}
	}
}
