package com.garridor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridor.app.XKApplication;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.GroupInfoDto;
import com.garridor.manager.GroupManager;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.util.ImagePicker;
import com.garridor.util.LogUtil;

/**
 * The manager's menu of a group's info (GroupActivity "edit info"): logo, id, name, rights, tags
 * and introduction. Each entry opens EditGroupInfoActivity in its mode; the logo is picked,
 * uploaded (4002) and then saved to the group (4003) here.
 */
public class EditGroupInfoMenuActivity extends BaseFragmentActivity {
	private static final String TAG = "EditGroupInfoMenuActivity";

	long group_id;
	GroupInfoDto pageGinfo;
	ImageView logo_iv;
	TextView g_id_tv, name_tv, rights_tv, tags_tv, desc_tv;
	String logo_image_path;
	ImagePicker selector;

	ImageRequestManager imageLoader = XKApplication.getApp().getProcessWork().getImageRequestManager();
	View.OnClickListener onclickL = new EditGroupInfoMenuClickListener(this);
	GroupManager.GroupCallback optCb = new EditGroupInfoMenuResultListener(this);
	GroupManager.GroupListener groupL = new GroupInfoChangeListener(this);
	ImagePicker.PathCallback picSelectL = new GroupLogoUploadListener(this);

	public static void start(Activity activity, long group_id) {
		Intent intent = new Intent(activity, EditGroupInfoMenuActivity.class);
		intent.putExtra("group_id", group_id);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_group_info_menu);
		group_id = getIntent().getLongExtra("group_id", 0);
		logo_iv = (ImageView) findViewById(R.id.logo_iv);
		g_id_tv = (TextView) findViewById(R.id.g_id_tv);
		name_tv = (TextView) findViewById(R.id.name_tv);
		rights_tv = (TextView) findViewById(R.id.rights_tv);
		tags_tv = (TextView) findViewById(R.id.tags_tv);
		desc_tv = (TextView) findViewById(R.id.desc_tv);
		int[] clickIds = { R.id.button_back, R.id.item_logo_rl, R.id.item_g_id_rl, R.id.click_copy_btn,
				R.id.item_name_rl, R.id.item_rights_rl, R.id.item_tags_rl, R.id.item_desc_rl };
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(onclickL);
		}
		GroupManager.getInstance().addListener(groupL);

		GroupOptReq req = new GroupOptReq();
		req.setOptType(2002);
		req.setGroupId(group_id);
		req.setCallback(optCb);
		GroupManager.getInstance().sendRequest(req);
	}

	@Override
	protected void onDestroy() {
		GroupManager.getInstance().removeListener(groupL);
		super.onDestroy();
	}

	/** Group info from the 2002 answer, a group event, or an edit screen's result; other groups are skipped. */
	final void onGetGinfo(GroupInfoDto ginfo) {
		LogUtil.info(TAG, "onGetGinfo...ginfo:" + ginfo);
		if (ginfo == null || ginfo.getGroup_id() != group_id) {
			return;
		}
		pageGinfo = ginfo;
		imageLoader.displayImage(ginfo.getLogo_url(), logo_iv, R.drawable.default_g_logo, R.drawable.default_g_logo);
		g_id_tv.setText(String.valueOf(ginfo.getXk_gid()));
		name_tv.setText(ginfo.getGroup_name());
		rights_tv.setText("close".equals(ginfo.getGroup_type()) ? "私密" : "公开");
		tags_tv.setText(ginfo.getTag());
		desc_tv.setText(ginfo.getIntroduction());
	}

	final void onLogoClick() {
		selector = new ImagePicker(this, picSelectL, null);
		selector.setCropSize(200);
		selector.showSelectMenu();
	}

	final void uploadImage(String path) {
		GroupOptReq req = new GroupOptReq();
		req.setOptType(4002);
		req.setImagePath(path);
		req.setCallback(optCb);
		GroupManager.getInstance().sendRequest(req);
	}

	final void updateLogoUrl(String url) {
		GroupOptReq req = new GroupOptReq();
		req.setOptType(4003);
		req.setGroupId(group_id);
		req.setUpdateField("logo_url");
		req.setUpdateValue(url);
		req.setCallback(optCb);
		GroupManager.getInstance().sendRequest(req);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (selector != null) {
			selector.handleActivityResult(requestCode, resultCode, data);
		}
		if (resultCode == RESULT_OK && data != null && data.hasExtra("group_info")) {
			onGetGinfo((GroupInfoDto) data.getSerializableExtra("group_info"));
		}
	}
}
