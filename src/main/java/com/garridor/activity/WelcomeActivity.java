/*
 * Entry screen that shows a one-page welcome, shows three thanks pages, or goes straight to
 * MainMenuActivity. A non-null from extra selects the thanks pages. Otherwise the stored welcomed
 * flag chooses between the welcome page and the main menu. Both pages mark the device as welcomed.
 * The welcome page moves on by itself through a delayed runnable on pageH, and the thanks pages
 * move on when the last image is tapped.
 */
package com.garridor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.garridor.app.DeviceInfoStore;
import com.garridor.util.DensityUtil;
import com.garridor.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WelcomeActivity extends BaseFragmentActivity {
	static final String TAG = "WelcomeActivity";
	/**
	 * Pager shared by both page variants. It is built in onCreate before either variant is chosen,
	 * and each variant adds it to its container.
	 */
	ViewPager vp;
	/**
	 * While true, the welcome page appears only on a launch where hasWelcomed is still false.
	 */
	private boolean ifOnlyFirstInstall = true;
	private final static int max_welcomPageDelayms = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean ifFirstLaunche = false;
		// hasWelcomed is read before either page calls markWelcomed, so the first launch still
		// sees false here.
		if (!DeviceInfoStore.getInstance().hasWelcomed()) {
			ifFirstLaunche = true;
		} else {
			ifFirstLaunche = false;
		}
		LogUtil.info(TAG, "[onCreate]...start.ifOnlyFirstInstall:"
				+ ifOnlyFirstInstall + ",ifFirstLaunche:" + ifFirstLaunche);
		
		vp = new ViewPager(getApplicationContext());

		if (getIntent().getStringExtra("from") != null) {
			showThxPage();
		} else {
			if (ifOnlyFirstInstall) {
				if (ifFirstLaunche) {
					showWelcomPage();
				} else {// not the first launche,
					startMainActivity();
				}
			} else {
				if (ifFirstLaunche) {
					showWelcomPage();
				} else {// not the first launche,

					showWelcomPage();
				}
			}
		}
		LogUtil.info(TAG, "[onCreate]...end.");
	}
    
	/**
	 * Returns true while the current time is before a fixed cutoff, parsed with the yyyy-MM-dd
	 * HH:mm:ss pattern in the device's default time zone. While it returns true, the second set of
	 * welcome artwork is used.
	 */
	private boolean isShowWel2(){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d2 = null;
		Date d1 = new Date(System.currentTimeMillis());
		try {
			d2 = format.parse("2016-03-01 23:59:59");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(d1.before(d2)){
			return true;
		}else {
			return false;
		}
	}


	
	private void showWelcomPage() {
		LogUtil.info(TAG, "[showWelcomPage]...start.");
		// Marked before anything is shown, so the page appears only once even if the user leaves
		// early.
		DeviceInfoStore.getInstance().markWelcomed();
		
		setContentView(R.layout.view_fullscreen_container);
		RelativeLayout con = (RelativeLayout) findViewById(R.id.container);
		
		List<View> views = new ArrayList<View>();
		RelativeLayout w1 = (RelativeLayout) inflater.inflate(
				R.layout.view_wel_page, null);
		ImageView welBg = (ImageView) w1.findViewById(R.id.wel_bg_iv);
		ImageView welHeader = (ImageView) w1.findViewById(R.id.wel_header_iv);
		ImageView welfooter = (ImageView) w1.findViewById(R.id.wel_footer_iv);

		ImageView welTopAppendix = (ImageView) w1.findViewById(R.id.wel_top_appendix);
		// The top appendix is seven eighths of the screen width, with height in a 295:564 ratio.
		// For example, 1080 px gives 945 by 494, since integer division truncates.
		int w2 = DensityUtil.getScreenSize(this).x;
		w2 = w2*7/8;
		int h2 = w2*295/564;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w2, h2);
		params.leftMargin = -5;
		welTopAppendix.setLayoutParams(params);
		ImageView welBottomAppendix = (ImageView) w1.findViewById(R.id.wel_bottom_appendix);
		// Default artwork with both appendices hidden. When isShowWel2 is true, the background and
		// header are swapped and both appendices shown; the footer stays the same.
		welBg.setImageResource(R.drawable.wel_bg1);
		welHeader.setImageResource(R.drawable.wel_header1);
		welTopAppendix.setImageResource(R.drawable.wel_top_appendix_2);
		welBottomAppendix.setImageResource(R.drawable.wel_bottom_appendix_2);
		welTopAppendix.setVisibility(View.GONE);
		welBottomAppendix.setVisibility(View.GONE);
		welfooter.setImageResource(R.drawable.wel_footer1_common);
		
		if(isShowWel2()){
			welfooter.setImageResource(R.drawable.wel_footer1_common);
			welBg.setImageResource(R.drawable.wel_bg2);
			welHeader.setImageResource(R.drawable.wel_header2);
			welTopAppendix.setVisibility(View.VISIBLE);
			welBottomAppendix.setVisibility(View.VISIBLE);
		}
		

		views.add(w1);

		// Setting a listener makes the page clickable, so it consumes taps, though the handler
		// does nothing.
		w1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		WelcomePagerAdapter wpa = new WelcomePagerAdapter(views);
		vp.setAdapter(wpa);
		con.addView(vp);
		// Selecting page index 2 sends message 0 to pageH, which scrolls back to page 0. The other
		// callbacks only log.
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				LogUtil.info(TAG, "onPageSelected..arg0" + arg0);
				if (arg0 == 2) {
					pageH.sendEmptyMessage(0);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				LogUtil.info(TAG, "onPageScrolled..arg0" + arg0 + ",arg1:"
						+ arg1 + ",arg2:" + arg2);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				LogUtil.info(TAG, "onPageScrollStateChanged..arg0" + arg0);
			}
		});
		
		// Leaves for the main menu after 3000 ms, unless the page is closed first (onDestroy).
		pageH.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				startMainActivity();
			}
		}, max_welcomPageDelayms);
		
		LogUtil.info(TAG, "[showWelcomPage]...end.");
	}

	/**
	 * Handler on the main thread's looper; any message smoothly scrolls the pager to page 0. The
	 * delayed start of the main menu is also posted here, so onDestroy can cancel both.
	 */
	Handler pageH = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			vp.setCurrentItem(0, true);
		}
	};

	@Override
	protected void onDestroy() {
		// Without this, the delayed runnable would still start MainMenuActivity after this screen
		// is gone.
		pageH.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// 自定义 Class FixedDurationScroller，修改 startScroll(…)。将 duration 设置成一个固定的常数。
	public class FixedDurationScroller extends Scroller {

		/**
		 * Set to 600 ms by every constructor and used in place of any duration passed to
		 * startScroll.
		 */
		private int scrollDuration;

		public FixedDurationScroller(Context context) {
			super(context);
			this.scrollDuration = 600;
		}

		public FixedDurationScroller(Context context,
				Interpolator interpolator) {
			super(context, interpolator);
			this.scrollDuration = 600;
		}

		public FixedDurationScroller(Context context, Interpolator interpolator,
				boolean flywheel) {
			super(context, interpolator, flywheel);
			this.scrollDuration = 600;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			super.startScroll(startX, startY, dx, dy, scrollDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, scrollDuration);
		}
	}

	/**
	 * Attached only to the third thanks image, so the thanks pages reach the main menu only by a
	 * tap there.
	 */
	View.OnClickListener click2Finish = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LogUtil.info(TAG, "[click2Finish]...start,");
			startMainActivity();
			LogUtil.info(TAG, "[click2Finish]...end.");
		}
	};

	private void showThxPage() {
		LogUtil.info(TAG, "[showThxPage]...start.");
		DeviceInfoStore.getInstance().markWelcomed();
		
		setContentView(R.layout.view_fullscreen_container);
		RelativeLayout con = (RelativeLayout) findViewById(R.id.container);

		List<View> views = new ArrayList<View>();
		ImageView iv1 = new ImageView(getApplicationContext());
		iv1.setImageResource(R.drawable.thx_page1);
		ImageView iv2 = new ImageView(getApplicationContext());
		iv2.setImageResource(R.drawable.thx_page2);
		ImageView iv3 = new ImageView(getApplicationContext());
		iv3.setImageResource(R.drawable.thx_page3);
		iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);// 铺满view,保持比例，裁切中间
		iv1.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);// 铺满view,保持比例，裁切中间
		iv2.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		iv3.setScaleType(ImageView.ScaleType.CENTER_CROP);// 铺满view,保持比例，裁切中间
		iv3.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		views.add(iv1);
		views.add(iv2);
		views.add(iv3);

		WelcomePagerAdapter wpa = new WelcomePagerAdapter(views);
		vp.setAdapter(wpa);
		con.addView(vp);
		iv3.setOnClickListener(click2Finish);
		// mypageChager only logs, so paging through the thanks images never leaves the screen by
		// itself.
		vp.setOnPageChangeListener(mypageChager);
		
		LogUtil.info(TAG, "[showThxPage]...end.");
	}

	ViewPager.OnPageChangeListener mypageChager = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			LogUtil.info(TAG, "onPageSelected..arg0" + arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			LogUtil.info(TAG, "onPageScrolled..arg0" + arg0 + ",arg1:" + arg1
					+ ",arg2:" + arg2);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			LogUtil.info(TAG, "onPageScrollStateChanged..arg0" + arg0);
		}
	};

	/**
	 * Finishing after starting the menu means Back from the menu does not return to this screen.
	 */
	final void startMainActivity() {
		LogUtil.info(TAG, "startMainActivity....");
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), MainMenuActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Adapter over a fixed list of prebuilt views. Each item's key object is the view itself, so
	 * isViewFromObject compares by identity.
	 */
	class WelcomePagerAdapter extends PagerAdapter {
		// 界面列表
		private List<View> views;

		public WelcomePagerAdapter(List<View> views) {
			this.views = views;
		}

		// 销毁arg1位置的界面
		@Override
		public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
			arg0.removeView(views.get(arg1));
		}

		// 获得当前界面数
		@Override
		public int getCount() {
			return views.size();
		}

		// 初始化arg1位置的界面
		@Override
		public Object instantiateItem(ViewGroup arg0, int arg1) {
			// Index 0 puts the page before existing children. The same view object is returned as
			// the key for destroyItem.
			arg0.addView(views.get(arg1), 0);

			return views.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}

	}
}
