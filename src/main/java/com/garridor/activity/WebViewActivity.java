/*
 * Shows one web address in a WebView, with back, close and refresh buttons, a title filled from
 * the page and a progress bar. The address comes from the intent extra that startWebView writes.
 * Every load, including links the page follows, goes through loadUrl. loadUrl records currUrl for
 * refresh, resets the bar and reattaches both clients. Back, by button or key, steps through the
 * WebView history and closes the page only when there is no history left.
 */
package com.garridor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.app.XKApplication;
import com.garridor.util.DensityUtil;
import com.garridor.util.LogUtil;

public class WebViewActivity extends BaseFragmentActivity{

	private final static String TAG = "WebViewActivity";
	/**
	 * Key of the intent extra holding the address, written by startWebView and read by getUrl. The
	 * url parameters in loadUrl and shouldOverrideUrlLoading hide this field inside those methods.
	 */
	private final static String url = "url";
	private Button freshBtn;//刷新
	private Button closeBtn;//关闭
	private Button backBtn;
	WebView webV;
	private TextView titleTv;
	private View processV;
	
	/**
	 * The last address passed to loadUrl. It is null until the first load, and while it is null
	 * freshPage does nothing.
	 */
	private String currUrl = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		loadUrl(getUrl());
	}

	private void initView() {
		setContentView(R.layout.page_web_view);
		webV = (WebView) findViewById(R.id.web_view);
		backBtn = (Button) findViewById(R.id.button_back);
		closeBtn = (Button) findViewById(R.id.button_close);
		freshBtn = (Button) findViewById(R.id.button_fresh);
		titleTv = (TextView) findViewById(R.id.head_title);
		processV = findViewById(R.id.process_v);
		// The close button starts hidden. It is shown only after a page finishes loading while
		// there is history to go back to.
		closeBtn.setVisibility(View.INVISIBLE);
		backBtn.setOnClickListener(myOnclickL);
		closeBtn.setOnClickListener(myOnclickL);
		freshBtn.setOnClickListener(myOnclickL);
	}

	private View.OnClickListener myOnclickL = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.button_back:
				if (webV.canGoBack()) {
					webV.goBack();
				} else {
					closePage();
				}
				break;
			case R.id.button_close:
				closePage();
				break;
			case R.id.button_fresh:
				freshPage();
				break;
			}
		}
	};

	private String getUrl() {
		return getIntent().getStringExtra(url);
	}

	private void loadUrl(String url){
		LogUtil.info(TAG, "loadUrl...url:"+url);
		setPro(0);
		currUrl = url;
		ViewClient vc = new ViewClient();
		ChromeClient cc = new ChromeClient();
		webV.setWebViewClient(vc);
		webV.setWebChromeClient(cc);
		
		WebSettings ws = webV.getSettings();
		ws.setBuiltInZoomControls(true);// 显示缩放按钮
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(true);
		webV.loadUrl(url);
	}

	/**
	 * Starts the page from the application context. FLAG_ACTIVITY_NEW_TASK is added because
	 * Android requires it when an activity is started from a non-activity context.
	 */
	public static void startWebView(Context context, String url){
		Intent intent = new Intent();
		intent.setClass(XKApplication.getContext(), WebViewActivity.class);
		intent.putExtra(WebViewActivity.url, url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		XKApplication.getApp().startActivity(intent);
	}
	
	final void closePage(){
		WebViewActivity.this.finish();
	}
	
	final void freshPage(){
		if(currUrl != null)
			loadUrl(currUrl);
	}
	
	class ViewClient extends WebViewClient{

		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			super.onFormResubmission(view, dontResend, resend);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loadUrl keeps every navigation inside this WebView. Each
			// followed link also updates currUrl, so refresh reloads the latest page.
			loadUrl(url);
			return true;
		}
		
	}

	
	class ChromeClient extends WebChromeClient{

		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Close visibility is updated only when loading reaches 100, using the history as it
			// stands at that moment.
			if(newProgress == 100){
				if(webV.canGoBack()){
					closeBtn.setVisibility(View.VISIBLE);
					
				}else
					closeBtn.setVisibility(View.INVISIBLE);
				
			}
			setPro(newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			titleTv.setText(title);
		}
	
	}
	
	/**
	 * The bar width is the screen width times the progress. For example, 1080 px at 40 gives 432.
	 * At 100 the width drops to 0, which hides the bar. Only the width of the existing params is
	 * changed.
	 */
	private void setPro(int newProgress) {
		int w = (int) (DensityUtil.getScreenSize(getApplicationContext()).x * (newProgress/100f));
		if(newProgress == 100)
			w = 0;
		processV.getLayoutParams().width = w;
		processV.requestLayout();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.info(TAG, "keyCode=" + keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 根据返回按钮，退回到上一个web页面
			if (webV.canGoBack()) {
				webV.goBack();// 返回上一页面
			} else {
				closePage();
			}
			// Returning true consumes Back, so the default handler does not finish the activity
			// while history remains.
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
}
