/*
 * One comment line inside a tail row: init shows the author name followed by a colon and passes
 * the text to AtTextHelper, and tapping the name opens that author's home page.
 */
package com.garridor.tail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.activity.UserHomePageArc;
import com.garridor.app.XKApplication;
import com.garridor.dto.VideoCommentDto;
import com.garridor.util.AtTextHelper;

public class TailComment extends LinearLayout implements View.OnClickListener {

	private TextView mName;
	private TextView mContent;
	/**
	 * Author id stored by init for the name tap; it is 0 if init never ran.
	 */
	private long mUid;

	public TailComment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child views exist only after inflation, so init must not run before onFinishInflate.
		mName = (TextView) findViewById(R.id.name);
		mContent = (TextView) findViewById(R.id.content);
		mName.setOnClickListener(this);
	}

	public void init(VideoCommentDto dto) {
		mUid = dto.getComm_uid();
		mName.setText(dto.getComm_name() + ":");
		AtTextHelper tHelper = new AtTextHelper();
		tHelper.setAtText(getContext(), mContent, dto.getContent());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("userId", String.valueOf(mUid));
			intent.putExtras(bundle);
			intent.setClass(XKApplication.getContext(), UserHomePageArc.class);
			// The activity is started from the application rather than from an activity, which
			// Android allows only with the new-task flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			XKApplication.getApp().startActivity(intent);
			break;

		default:
			break;
		}
	}
}
