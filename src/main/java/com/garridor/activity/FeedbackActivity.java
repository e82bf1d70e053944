package com.garridor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.garridor.app.XKApplication;
import com.umeng.fb.FeedbackAgent;

/**
 * 意见反馈：extra "conversation_id" 指定的友盟反馈会话
 */
public class FeedbackActivity extends BaseFragmentActivity {

	FeedbackAgent.Conversation mConversation;
	EditText contentEt;
	ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		findViewById(R.id.button_back).setOnClickListener(new FeedbackBackListener(this));
		FeedbackAgent agent = new FeedbackAgent(this);
		String id = getIntent().getStringExtra("conversation_id");
		mConversation = id == null ? agent.getDefaultConversation() : agent.getConversationById(id);
		contentEt = (EditText) findViewById(R.id.umeng_fb_send_content);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				mConversation.getReplyList());
		((ListView) findViewById(R.id.umeng_fb_reply_list)).setAdapter(mAdapter);
		findViewById(R.id.umeng_fb_send_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = contentEt.getText().toString().trim();
				if (content.length() == 0) {
					XKApplication.toastMsg("请输入反馈内容");
					return;
				}
				mConversation.addUserReply(content);
				mAdapter.add(content);
				contentEt.setText("");
			}
		});
	}
}
