/*
 * Builds the POST body for publishing a comment. The constructor keeps the video id, the comment
 * type and two strings, and Volley calls getBody to serialize them as UTF-8 JSON.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

class CommentPostRequest extends StringRequest {
	final VideoOptPresenter presenter;
	final long videoId;
	final int commentType;
	final String content;
	final String extra;

	CommentPostRequest(
			VideoOptPresenter parent, 
			int method, 
			String url,
			Response.Listener<String> listener, 
			Response.ErrorListener errorListener,
			long videoId, int commType, String content, String extra) {
		super(method, url, listener, errorListener);
		this.presenter = parent;
		this.videoId = videoId;
		this.commentType = commType;
		this.content = content;
		this.extra = extra;
	}
	
	/**
	 * The content field is sent under "uids" and extra under "content", because publishComment
	 * passes a request's content as uids and its extra as text. If building or encoding throws,
	 * the trace is printed and null is returned.
	 */
	public byte[] getBody() throws AuthFailureError {
		JSONObject d = new JSONObject();
        try {
        	d.put("check_video_id", videoId);
        	d.put("comm_t", commentType);
        	d.put("uids", content);
        	d.put("content", extra);
            String rs = d.toString();
            LogUtil.info(presenter.TAG, "[getBody]...rs:" + rs);
            return rs.getBytes("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
