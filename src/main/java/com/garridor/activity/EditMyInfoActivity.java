package com.garridor.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.garridor.app.CurrentUserStore;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol.SaveUinfoRes;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.UInfo;
import com.garridor.util.FileUtil;
import com.garridor.util.LogUtil;
import com.garridor.util.PopupHelper;
import com.garridor.view.CircleImageView;

import java.io.File;

/**
 * 编辑我的资料：头像、昵称、性别、签名，保存到服务器
 */
public class EditMyInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
	private static final String TAG = "EditMyInfoActivity";

	static final int req_capture = 0;
	static final int req_import = 1;
	static final int req_zoom = 2;
	static final int req_nick = 11;
	static final int req_sex = 12;
	static final int req_desc = 13;

	CircleImageView headIv;
	TextView xkIdTv, nickTv, sexTv, descTv;
	String mCameraPicPath = "";
	Handler pageH = new EditMyInfoHandler();

	public static void start(Activity act) {
		act.startActivity(new Intent(act, EditMyInfoActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_my_info);
		headIv = (CircleImageView) findViewById(R.id.head);
		xkIdTv = (TextView) findViewById(R.id.act_edit_uinfo_xkid_tv);
		nickTv = (TextView) findViewById(R.id.nick);
		sexTv = (TextView) findViewById(R.id.sex);
		descTv = (TextView) findViewById(R.id.desc);
		int[] ids = { R.id.button_back, R.id.item_head, R.id.item_nick, R.id.item_sex, R.id.item_desc };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		showUinfo();
	}

	final void showUinfo() {
		BaseUserInfoDto uinfo = CurrentUserStore.getInstance().getCurrUinfo();
		xkIdTv.setText(String.valueOf(uinfo.getXk_id()));
		nickTv.setText(uinfo.getName());
		sexTv.setText(uinfo.getSex() == 11 ? "男" : "女");
		descTv.setText(uinfo.getDesc_user());
		XKApplication.getApp().getProcessWork().getImageRequestManager()
				.displayImage(uinfo.getHead_url(), headIv, R.drawable.defaut_head, R.drawable.defaut_head);
	}

	@Override
	public void onClick(View v) {
		BaseUserInfoDto uinfo = CurrentUserStore.getInstance().getCurrUinfo();
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		case R.id.item_head:
			View menu = LayoutInflater.from(this).inflate(R.layout.edit_head_menu, null);
			EditMyInfoClickListener l = new EditMyInfoClickListener(this);
			menu.findViewById(R.id.button_capture).setOnClickListener(l);
			menu.findViewById(R.id.button_import).setOnClickListener(l);
			menu.findViewById(R.id.button_cancel).setOnClickListener(l);
			PopupHelper.showDialog(menu, this, LayoutParams.WRAP_CONTENT);
			break;
		case R.id.item_nick:
			EditNickActivity.start(this, req_nick, EditNickActivity.t_nick, uinfo.getName());
			break;
		case R.id.item_sex:
			EditNickActivity.start(this, req_sex, EditNickActivity.t_sex, String.valueOf(uinfo.getSex()));
			break;
		case R.id.item_desc:
			EditNickActivity.start(this, req_desc, EditNickActivity.t_desc, uinfo.getDesc_user());
			break;
		default:
			break;
		}
	}

	final void onClickCapture() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			LogUtil.info(TAG, "SD card is not avaiable/writeable right now.");
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
		dir.mkdirs();
		mCameraPicPath = dir + "/" + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraPicPath)));
		startActivityForResult(Intent.createChooser(intent, null), req_capture);
	}

	final void onClickImport() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, req_import);
	}

	private void startPhotoZoom(String path) {
		if (path != null && FileUtil.isImageFile(path)) {
			ImageCutActivity.start(this, req_zoom, path, 100, 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		UInfo uinfo = createUInfo();
		switch (requestCode) {
		case req_capture:
			if (new File(mCameraPicPath).isFile()) {
				startPhotoZoom(mCameraPicPath);
			}
			return;
		case req_import:
			startPhotoZoom(getPath(data.getData()));
			return;
		case req_zoom:
			uinfo.head_url = data.getStringExtra("path");
			break;
		case req_nick:
			uinfo.nick_name = data.getStringExtra("value");
			break;
		case req_sex:
			uinfo.sex = Integer.parseInt(data.getStringExtra("value"));
			break;
		case req_desc:
			uinfo.sgin = data.getStringExtra("value");
			break;
		default:
			return;
		}
		XKApplication.getApp().getProcessWork().saveUserInfo(pageH, uinfo);
	}

	private String getPath(Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		String path = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}

	private UInfo createUInfo() {
		BaseUserInfoDto currUinfo = CurrentUserStore.getInstance().getCurrUinfo();
		UInfo uInfo = new UInfo();
		uInfo.birthday = currUinfo.getBirthday();
		uInfo.head_url = currUinfo.getHead_url();
		uInfo.nick_name = currUinfo.getName();
		uInfo.page_url = currUinfo.getPage_url();
		uInfo.sex = currUinfo.getSex();
		uInfo.sgin = currUinfo.getDesc_user();
		return uInfo;
	}

	class EditMyInfoHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 206001) {
				SaveUinfoRes res = (SaveUinfoRes) msg.obj;
				if (XKApplication.checkResMsgSuc(res.resCode)) {
					EventBroadcaster.getInstance().notifyUserInfoChange();
					showUinfo();
				}
			}
		}
	}
}
