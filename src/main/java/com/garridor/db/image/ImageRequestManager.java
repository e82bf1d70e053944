/*
 * Process-wide Volley front end whose state is all static, so every caller shares one request
 * queue, one ImageLoader and one BitmapLruCache. getInstance stores the context and builds the
 * singleton, whose constructor creates the queue and then the loader. The display and load methods
 * tag the view with the URL and hand http URLs to the loader, while addRequest and the cancel
 * methods manage tagged non-image requests.
 */
package com.garridor.db.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.garridor.activity.R;
import com.garridor.util.LogUtil;

public class ImageRequestManager {
	private static ImageLoader imageLoader;
	private static Context context = null;
	static String TAG = "VolleyActions";
	private static RequestQueue requestQueue;
	private static BitmapLruCache bitmapCache;

	private static ImageRequestManager instance = null;

	private ImageRequestManager() {
		LogUtil.info(TAG, "VolleyActions...init()");
		getRequestQueue();
		getImageLoader();
	}
	
	/**
	 * The first call must come through here so the context is set before the constructor builds
	 * the queue; later calls replace the stored context but not the queue.
	 */
	public static ImageRequestManager getInstance(Context context) {
		ImageRequestManager.context = context;
		initInstance();
		return instance;
	}

	public static void initInstance() {
		if (instance == null)
			instance = new ImageRequestManager();
	}

	public RequestQueue getRequestQueue() {
        
		if (requestQueue == null){
			
			requestQueue = Volley.newRequestQueue(context);
		}
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		getRequestQueue();
		if (imageLoader == null){
			// The cache is created together with the loader, so a non-null imageLoader means
			// bitmapCache is set too.
			imageLoader = new ImageLoader(requestQueue, bitmapCache = new BitmapLruCache());
		}
		return imageLoader;
	}

	public ImageContainer displayImage(String url, ImageView imageView, int defalutImgRes, int errorImgRes) {
		ImageContainer container = null;
		// Only URLs starting with http, which covers https, are loaded; null or other URLs get the
		// default image and a null container.
		if (url != null && url.startsWith("http")) {
			imageView.setTag(R.string.for_image_tag,url);
			// Volley's listener shows defalutImgRes while loading and errorImgRes on failure.
			container = imageLoader.get(url, ImageLoader.getImageListener(imageView,defalutImgRes, errorImgRes));
		} else {
			imageView.setImageResource(defalutImgRes);
		}
		return container;
	}
	public void loadImage(String url,ImageView imageView,int defalutImgRes, int errorImgRes, String tag){
		LogUtil.info(TAG, "loadImage...url:"+url+",tag:"+tag);
		if(url!=null&&url.startsWith("http")){
			imageView.setTag(R.string.for_image_tag,url);
			imageLoader.get(url, ImageLoader.getImageListener(imageView, defalutImgRes, errorImgRes));
		}else{
			imageView.setImageResource(defalutImgRes);
		}
	}
	
	public void loadImage(String url,ImageView imageView,ImageListener listener, String tag){
		LogUtil.info(TAG, "loadImage...url:"+url+",tag:"+tag);
		// Non-http URLs leave the view untouched and the listener is never called.
		if(url!=null&&url.startsWith("http")){
			imageView.setTag(R.string.for_image_tag,url);
			imageLoader.get(url,listener);
		}
	}
	
	public synchronized void removeLoading(String tag){
		LogUtil.info(TAG, "removeLoading...tag:"+tag);
		// A row bound for the first time has no tag yet: nothing of it is loading.
		if (tag != null) {
			getRequestQueue().cancelAll(tag);
		}
	}

	public <T> void addRequest(Request<T> req, String tag) {
		// An empty or null tag becomes TAG, so cancelAll(TAG) cancels every request added without
		// its own tag.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addRequest(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	public void cancelRequests(Object tag) {
		// Before the queue exists, or for a row bound for the first time (null tag), there is
		// nothing to cancel.
		if (requestQueue != null && tag != null) {
			requestQueue.cancelAll(tag);
		}
	}

	public void clearCache() {
		if (imageLoader != null) {
			// Clears the memory cache only, through BitmapLruCache.clear.
			bitmapCache.clear();
		}
	}

	public Bitmap getBitmapFromCache(String imageUrl) {
		return imageLoader != null ? bitmapCache.getBitmap(imageUrl)
				: null;
	}


	public void loadImage(String url, ImageView imageView, int defalutImgRes, int errorImgRes) {
		displayImage(url, imageView, defalutImgRes, errorImgRes);
	}

	/** Decoded to at most maxWidth x maxHeight (0: no limit). */
	public void loadImageSized(String url, ImageView imageView, int maxWidth, int maxHeight) {
		if (url != null && url.startsWith("http")) {
			imageView.setTag(R.string.for_image_tag, url);
			// Resource ids of 0 make Volley's listener leave the view as it is while loading and
			// on error.
			imageLoader.get(url, ImageLoader.getImageListener(imageView, 0, 0), maxWidth, maxHeight);
		}
	}

}
