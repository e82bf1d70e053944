/*
 * Hosts one fragment chosen by the int extra t_frag. 101 adds SettingFragment with tag setting,
 * 102 adds RoughBoxFragment with tag rough_box, and any other value, including a missing extra
 * read as 0, leaves the container empty. start builds that intent.
 */
package com.garridor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garridor.activity.fragment.RoughBoxFragment;
import com.garridor.activity.fragment.SettingFragment;
import com.garridor.app.XKApplication;

public class WraperActivity extends BaseFragmentActivity {

	public static final int t_frag_seeting = 101;
	public static final int t_frag_rough_box = 102;
	
	int mType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warper);
		
		Intent it = getIntent();
		mType =it.getIntExtra("t_frag", 0);
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		switch(mType){
		case t_frag_seeting:
			SettingFragment set = new SettingFragment();
			ft.add(R.id.fragment_f, set, "setting");
			break;
		case t_frag_rough_box:
			RoughBoxFragment rb = new RoughBoxFragment();
			ft.add(R.id.fragment_f, rb, "rough_box");
			break;
		default:
			break;
		}
		// Commit runs in every case; for an unknown type the transaction holds no operations.
		ft.commit();
	}

	public static void start(int type){
		Intent intent = new Intent();
		intent.setClass(XKApplication.getContext(), WraperActivity.class);
		intent.putExtra("t_frag", type);
		// Started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed. setFlags
		// replaces any flags already on the intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		XKApplication.getApp().startActivity(intent);
	}
	
}
