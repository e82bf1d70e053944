/*
 * Lets the user set a profile picture, nickname and sex, then submit them as a UInfo. The fields
 * start from the stored third-party token, and tapping the head image opens a capture/import
 * popup. Capture and import results go through the crop screen, whose output path replaces
 * cutedFilepath and the preview. Submitting hands the UInfo and loginEditH to the process worker,
 * and a success reply broadcasts the change, opens the user list and closes this screen.
 */
package com.garridor.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.dto.UInfo;
import com.garridor.storage.clean.ThirdTokenStore;
import com.garridor.db.UserProtocol.SaveUinfoRes;
import com.garridor.util.CommonUtils;
import com.garridor.util.FileUtil;
import com.garridor.util.LogUtil;
import com.garridor.util.PopupHelper;
import com.garridor.view.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class LoginEditUinfoArc extends BaseFragmentActivity {
	static String TAG = "LoginEditUinfoArc";

	RadioGroup sexRg;
	EditText nike_name_et;
	Button backBtn;
	Button submit;// 保存按钮
	CircleImageView headView;
	TextView headLabel;// 上传头像的文字讲解

	View.OnClickListener clickL = new EditUinfoClickListener(this);
	Handler loginEditH = new LoginEditHandler();

	/**
	 * Starts as a temp .png path named by the construction time, and this class never writes a
	 * file there. Unless initData or a crop replaces it, saveUinfo finds no file and sends an
	 * empty head_url.
	 */
	String cutedFilepath = XKApplication.getApp().getTempDir() + "/"
			+ System.currentTimeMillis() + ".png";
	// 记录拍照的照片的存放位置与图片名称
	String mCameraPicPath = "";
	// 照相及相册的请求码
	public static int req_capture = 0;
	/**
	 * The three request codes tell camera, gallery and crop results apart in onActivityResult.
	 */
	public static int req_import = 1;
	public static int req_zoom = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_userinfo);
		initView();
		initData();
	}

	private void initView() {
		backBtn = (Button) findViewById(R.id.button_nav);

		headView = (CircleImageView) findViewById(R.id.act_edit_uinfo_iv);
		headLabel = (TextView) findViewById(R.id.act_edit_uinfo_upload_head_tv);
		nike_name_et = (EditText) findViewById(R.id.act_edit_uinfo_name_et);
		sexRg = (RadioGroup) findViewById(R.id.act_edit_uinfo_sex_rg);

		submit = (Button) findViewById(R.id.act_edit_uinfo_submit_tv);

		backBtn.setOnClickListener(clickL);
		headView.setOnClickListener(clickL);
		submit.setOnClickListener(clickL);
	}

	private void initData() {
		ThirdTokenStore.ThirdToken userInfo = ThirdTokenStore
				.loadToken(getApplicationContext());
		LogUtil.info(TAG, "[initData]...userInfo:" + userInfo);
		// Only values starting with "http" count as remote. cutedFilepath then holds the URL, so
		// saveUinfo sends it unchanged.
		if (userInfo.headUrl != null && userInfo.headUrl.startsWith("http")) {
			XKApplication.getApp().getProcessWork().getImageRequestManager()
					.displayImage(userInfo.headUrl, headView, 0, 0);
			headLabel.setVisibility(View.INVISIBLE);
			cutedFilepath = userInfo.headUrl;
		}
		nike_name_et.setText(userInfo.userName);

		// Any value other than "男", including an empty one, selects the female button.
		if (userInfo.sex.equals("男"))
			sexRg.check(R.id.act_edit_uinfo_sex_male_rb);
		else
			sexRg.check(R.id.act_edit_uinfo_sex_female_rb);
	}

	final void saveUinfo() {
		LogUtil.info(TAG, "[saveUinfo]...start.");
		UInfo uinfo = new UInfo();
		// A URL is kept, a local path only if the file exists, otherwise head_url is an empty
		// string.
		if (cutedFilepath.startsWith("http")) {
			uinfo.head_url = cutedFilepath;
		} else {
			if (new File(cutedFilepath).exists()) {
				uinfo.head_url = cutedFilepath;
			} else {
				uinfo.head_url = "";
			}
		}
		String tmpNameStr = nike_name_et.getText().toString().trim();
		LogUtil.info(TAG, "saveUinfo...tmpNameStr:" + tmpNameStr);
		// The nickname is trimmed and then passed through CommonUtils.removeWhitespace, and
		// checkValue tests that result.
		String uNameStr = CommonUtils.removeWhitespace(tmpNameStr);
		LogUtil.info(TAG, "saveUinfo...uNameStr:" + uNameStr);
		uinfo.nick_name = uNameStr;

		uinfo.sex = getSex();
		uinfo.birthday = "";
		uinfo.page_url = "";
		uinfo.sgin = "";

		// The reply comes back later on loginEditH as message 206001. A failed check only shows a
		// toast and sends nothing.
		if (checkValue(uinfo) ) {
			XKApplication.getApp().getProcessWork().saveUinfo(loginEditH, uinfo);
		}

		LogUtil.info(TAG, "[saveUinfo]...end.uinfo:" + uinfo);

	}

	/**
	 * Checks only that the nickname is non-empty.
	 */
	private boolean checkValue(UInfo uinfo) {
		boolean re = true;
		// check nick name
		if (uinfo.nick_name == null || uinfo.nick_name.length() == 0) {
			XKApplication.toastMsg("昵称不能为空哦");
			re = false;
		}
		return re;
	}

	private int getSex() {
		// Returns 11 for male and 10 otherwise, including when no button is checked.
		if (sexRg.getCheckedRadioButtonId() == R.id.act_edit_uinfo_sex_male_rb) {
			return 11;
		} else {
			return 10;
		}
	}

	private void startTopUserListAct() {
		// TopUserList
		Intent intent = new Intent();
		intent.setClass(this, UserListActivity.class);
		// NEW_TASK is set on the intent because this screen finishes right after starting the
		// list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("viewType", 1004);
		startActivity(intent);
	}

	// 弹出拍照或相册的对话框
	final void popUpEditImage() {
		View v = LayoutInflater.from(this).inflate(R.layout.edit_head_menu,
				null);
		// The capture, import and cancel buttons share one listener bound to this activity.
		EditImageClickListener editImageClickListener = new EditImageClickListener(
				this);
		v.findViewById(R.id.button_capture)
				.setOnClickListener(editImageClickListener);
		v.findViewById(R.id.button_import)
				.setOnClickListener(editImageClickListener);
		v.findViewById(R.id.button_cancel)
				.setOnClickListener(editImageClickListener);

		PopupHelper.showDialog(v, this, LayoutParams.WRAP_CONTENT);

	}

	private String createNewImagePath() {
		File dateDir = new File(Environment.getExternalStorageDirectory()
				+ "/DCIM/Camera");
		if (!dateDir.exists()) {
			dateDir.mkdirs();
		}
		// The file name is the current time in the form yyyyMMdd_HHmmss.jpg, so two calls within
		// one second give the same path.
		String filePath = DateFormat.format("yyyyMMdd_HHmmss",
				Calendar.getInstance(Locale.CHINA))
				+ ".jpg";
		filePath = dateDir + "/" + filePath;
		return filePath;
	}

	final void onClickCapture() {
		// 判断是否有SD卡
		String state = Environment.getExternalStorageState();
		// Without mounted external storage, no camera is launched and the failure is only logged.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Log.d("MainActivity", "SD card is not avaiable/writeable right now.");
		} else {
			try {
				// The camera writes to EXTRA_OUTPUT and returns no path, so the path is kept here
				// for onActivityResult to read back.
				mCameraPicPath = createNewImagePath();
				File outFile = new File(mCameraPicPath);
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定输出路径
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(outFile));
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				// 拍照
				startActivityForResult(Intent.createChooser(intent, null),
						req_capture);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void onClickImport() {
		// 转向相册
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, req_import);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancel, is ignored and leaves the current
		// head image unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == req_capture) {
				try {
					File file = new File(mCameraPicPath);
					// The crop starts only if the camera actually wrote the file.
					if (file != null && file.exists() && file.isFile()) {
						startPhotoZoom(mCameraPicPath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == req_import) {
				Uri originalUri = data.getData();
				String path = null;
				// File URIs give the path directly, and content URIs are resolved through the DATA
				// column of the first row. Any other scheme leaves path null, so no crop starts.
				if (originalUri != null) {
					String scheme = originalUri.getScheme();
					if (scheme.equals("file")) {
						path = originalUri.getPath();
					} else if (scheme.equals("content")) {
						Cursor cursor = getContentResolver().query(originalUri,
								null, null, null, null);
						if (cursor != null) {
							int columnIndex = cursor
									.getColumnIndex(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							path = cursor.getString(columnIndex);
							cursor.close();
						}
					}
					if (path != null) {
						startPhotoZoom(path);
					}
				}
			} else if (requestCode == req_zoom) {
				// The crop screen returns its output file in the "path" extra, which becomes the
				// head image sent by saveUinfo.
				cutedFilepath = data.getStringExtra("path");
				Bitmap head = BitmapFactory.decodeFile(cutedFilepath);
				headView.setImageBitmap(head);
				headLabel.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void startPhotoZoom(String path) {
		createNewImagePath();
		// Paths that FileUtil does not accept as images are only logged. Images are cropped at 100
		// by 100.
		if (!FileUtil.isImageFile(path)) {
			LogUtil.info(TAG,"[startPhotoZoom]...not image,path:" + path);
		} else {
			ImageCutActivity.start(this, req_zoom, path, 100, 100);
		}
	}

	private class LoginEditHandler extends Handler {
		/**
		 * The label includes the creation time in milliseconds, and toString returns it.
		 */
		String label = "activity_login_edit_uinfo" + System.currentTimeMillis();

		public LoginEditHandler() {}

		@Override
		public String toString() {
			return label;
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only message 206001 is handled. resCode 1 means success, 1001 shows a network-busy
			// toast, and any other code is silently dropped.
			case 206001:
				SaveUinfoRes saveUinfoRes = (SaveUinfoRes) msg.obj;
				if (saveUinfoRes.resCode == 1) {
					// start TopUserAct
					EventBroadcaster.getInstance().notifyUserInfoChange();
					startTopUserListAct();
					finish();
				} else if (saveUinfoRes.resCode == 1001)
					XKApplication.toastNetBusy();
			}
		}
	}
}
