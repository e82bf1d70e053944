/*
 * Sends video, comment, user opt and report operations to the server: each entry point builds a
 * URL, pairs a request class with listeners and queues it on requestQueue. Listeners later write a
 * code into one of three result objects held here and send it to the handler as a message whose
 * what is the originating request's resType. The entry points onEvent, setUserOpt and setComment
 * set that result's orignReq before queuing. Because the results are shared, a reply writes into
 * whatever object the field holds when it arrives.
 */
package com.garridor.video.request;

import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.config.AppConstants.ApiUrls;
import com.garridor.manager.VideoInfoManager.VideoOptNewReq;
import com.garridor.manager.VideoInfoManager.VideoOptNewRes;
import com.garridor.util.LogUtil;
import com.garridor.db.LocalDataStore;
import com.garridor.db.UserProtocol.BaseReq;
import com.garridor.db.UserProtocol.BaseRes;
import com.garridor.db.UserProtocol.PostUserOptReq;
import com.garridor.db.UserProtocol.PostVideoCommentReq;
import com.garridor.db.UserProtocol.SimpleRes;
import com.garridor.db.UserProtocol.UserCountRes;
import com.garridor.db.image.ImageRequestManager;

import java.util.HashMap;
import java.util.Map;

public class VideoOptPresenter extends BaseAction {
	static String TAG = "VideoOptAct";
	
	/**
	 * Holds the fields of one report for postReportNew. reportNew sets type to TYPE_VIDEO, while
	 * setComment copies the request's opt type in unchanged.
	 */
	public static class ReportOpt{
		public static final int TYPE_VIDEO = 1;
		public static final int TYPE_USER = 2;
		public static final int TYPE_COMMENT = 3;
		public static final int TYPE_GROUP = 4;
		int type = 0;//TYPE_VIDEO,TYPE_COMMENT,TYPE_USER,TYPE_GROUP,
		long reportVideoId = 0l;
		long reportUserId = 0l;
		long reportFloor = 0l;
		long reportGroupId = 0;
		int reportType = 0;
		String content = "";
		@Override
		public String toString() {
			return "reportOpt [type=" + type + ", report_video_id="
					+ reportVideoId + ", report_user_id=" + reportUserId
					+ ", report_floor=" + reportFloor + ", report_group_id="
					+ reportGroupId + ", report_t=" + reportType
					+ ", contnet=" + content + "]";
		}
	}
	
	/**
	 * Replaced on each onEvent call and read by ForwardErrorListener and VideoOptResponseListener
	 * when a forward reply arrives; it is null until the first onEvent.
	 */
	VideoOptNewRes resultDto; 
	/**
	 * A single SimpleRes reused for every setUserOpt call.
	 */
	SimpleRes userOptReq = new SimpleRes();
	/**
	 * A single UserCountRes reused for every setComment call; the comment listeners write codes
	 * and the floor count into it before postCommentOpt sends it.
	 */
	UserCountRes commentOptReq = new UserCountRes();
	
	
	public VideoOptPresenter(ImageRequestManager requestQueue, LocalDataStore dataStore, Map<String,String> custHeaders){
		super(requestQueue,dataStore,custHeaders);
	}
	
	/**
	 * Creates a fresh result tied to the request, then dispatches on optType: 1002 reports a click
	 * and 1001 forwards. Any other value queues nothing, so no result is posted. The cast requires
	 * parent to be a VideoOptNewReq.
	 */
	public void onEvent(BaseReq parent) {
		
		VideoOptNewReq req = (VideoOptNewReq)parent;
		//new a result
		resultDto = new VideoOptNewRes();
		resultDto.orignReq = req;
		switch (req.optType) {
		case 1002:
			reportVideoClick(req);
			break;
		case 1001:
			forwardVideo(req);
			break;
		default:
			break;
		}
    }
    
    void postResult(VideoOptNewRes res) {
		sendResult(res, "VideoOptRes");
	}
    
    /**
     * Sends the forward as a GET whose query comes from getVideoForwardParam; both listeners
     * update resultDto and post it.
     */
    private void forwardVideo(VideoOptNewReq req) {
    	LogUtil.info(TAG, "[forwardVideo]...start.");
    	//get url 
    	String url = genMoreParamUrl(ApiUrls.getForwardVideoUrl(), getVideoForwardParam(req));
    	LogUtil.info(TAG, "[forwardVideo]...url:"+url);
    	
    	//post request
    	Response.ErrorListener errorListener = new ForwardErrorListener(this);
		Response.Listener<String> responseListener = new VideoOptResponseListener(this);
		
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url,
				responseListener,
				errorListener);
		requestQueue.addRequest(stringRequest, "");
		
		LogUtil.info(TAG, "[forwardVideo]...end.");
    }
    
    /**
     * Always sets t and check_video_id. to_id is the group id for group type 3 and the source id
     * for type 2, so type 3, group 77 and video 5 give t=3, check_video_id=5, to_id=77. Other
     * types get no to_id.
     */
    protected Map<String,String> getVideoForwardParam(VideoOptNewReq req) {
    	Map<String,String> rs = new HashMap<String,String>();
    	rs.put("t", String.valueOf(req.groupType));
    	rs.put("check_video_id", String.valueOf(req.videoId));
    	
		if(req.groupType==3) {
			rs.put("to_id", String.valueOf(req.groupId));
		} else if(req.groupType==2) {
			rs.put("to_id", String.valueOf(req.sourceId));
		} else if(req.groupType==2) {
			rs.put("to_id", String.valueOf(req.groupId));
		}
		
    	LogUtil.info(TAG, "[getVideoForwardParam]..."+rs);
		return rs;
	}
	
    private void reportVideoClick(VideoOptNewReq req) {
    	LogUtil.info(TAG, "[reportVideoClick]...start.");
    	//get url 
    	String url = genCommUrl(ApiUrls.postAdOptInfoUrl());
    	LogUtil.info(TAG, "[reportVideoClick]...url:"+url);
    	
    	//post request
    	Response.ErrorListener errorListener = new LogErrorListener(this);
		Response.Listener<String> responseListener = new LogResponseListener(this);
    	
    	CheckVideoRequest postRequest = new CheckVideoRequest(
    			this,
    			Request.Method.POST, 
        		url,
        		responseListener,
        		errorListener,
        		req
        		);
		
		requestQueue.addRequest(postRequest, "");
	}
    
	public void doVideoLikeOpt(long videoId, int opt) {
		LogUtil.info(TAG, "[doVideoLikeOpt]...start."+"video_id:"+videoId+",opt"+opt);
		videoLikeOpt(videoId, opt);
		LogUtil.info(TAG, "[doVideoLikeOpt]...start.");
	}
	
	private void videoLikeOpt(long videoId, int opt) {
    	LogUtil.info(TAG, "[videoLikeOpt]...start.");
    	//get url 
    	String url = genCommUrl(ApiUrls.postLikeInfoUrl());
    	LogUtil.info(TAG, "[videoLikeOpt]...url:"+url);
    	
    	//post request
    	Response.ErrorListener errorListener = new NetErrorToastListener(this);
		Response.Listener<String> responseListener = new KickEggResponseListener(this,opt,videoId);
    	
    	LikeVideoRequest postRequest = new LikeVideoRequest(
    			this,
    			Request.Method.POST, 
        		url,
        		responseListener,
        		errorListener,
        		videoId,
        		opt
        		);
		
		requestQueue.addRequest(postRequest, "");
		LogUtil.info(TAG, "[videoLikeOpt]...end.");
	}

	/**
	 * Binds the shared userOptReq to this request before queuing, since sendResult reads
	 * orignReq.resType to address the message.
	 */
	public void setUserOpt(PostUserOptReq req) {
		userOptReq.orignReq = req;
		postUOptInfo(req);
	}
	
	void sendUserOptResult(SimpleRes rs) {
		sendResult(rs, "userOpt");
	}
	
	/**
	 * Builds a data message on handler whose what is rs.orignReq.resType, carrying the result and
	 * a label, and dispatches it; rs.orignReq must already be set.
	 */
	private void sendResult(BaseRes rs, String data) {
		obtainDataMsg(handler,rs.orignReq.resType,rs,data).sendToTarget();
	}
	
	private void postUOptInfo(PostUserOptReq rs) {
		LogUtil.info(TAG, "[postUOptInfo]...start.");
    	//get url 
    	String url = genCommUrl(ApiUrls.postUserOptInfoUrl());
    	LogUtil.info(TAG, "[postUOptInfo]...url:"+url);
    	
    	//post request
    	Response.ErrorListener errorListener = new UserOptErrorListener(this);
		Response.Listener<String> responseListener = new ActionResponseListener(this,rs);
    	
    	UserOptRequest postRequest = new UserOptRequest(
    			this,
    			Request.Method.POST, 
        		url,
        		responseListener,
        		errorListener,
        		rs
        		);
		
		requestQueue.addRequest(postRequest, "");
		LogUtil.info(TAG, "[postUOptInfo]...end.");
	} 
	
	public void reportNew(long videoId, int type, String content) {
		ReportOpt report = new ReportOpt();
		report.type = ReportOpt.TYPE_VIDEO;
		report.reportVideoId = videoId;
		report.reportType = type;
		report.content = content;
		postReportNew(report);
	}
	
	/**
	 * Maps comment type 2 to wire type 1 and type 3 to wire type 2. setComment only calls this
	 * method for those two types.
	 */
	private void publishComment(PostVideoCommentReq rs) {
		int commType = 0;
		if (rs.getCommentType() == 2){
	    	commType = 1;
	    }else if (rs.getCommentType() == 3){
	    	commType = 2;
	    }
		
		long videoId = rs.getVideoId();
		String uids = rs.getContent();
		String content = rs.getExtra();
		LogUtil.info(TAG, "publishComment..."
				+"check_video_id:"+videoId+",comm_t:"+commType+",uids:"+uids+",content:"+content);
		
		// Type 1 saves the whole uids string as at-user ids. Type 2 saves only the text after the
		// first '|', and only when a '|' is present and not last, so "a|12,34" saves "12,34" while
		// "a|" saves nothing. The full uids string is sent in every case.
		String identifyString = "";
		if(commType==1){
			identifyString = new String(uids);
            saveAtUserIds(identifyString);
        }else if(commType==2){
        	identifyString = new String(uids);
        	// find the atUserIds part in the succeeding content
            if (identifyString.contains("|") && (!identifyString.endsWith("|"))){
            	identifyString = identifyString.substring(identifyString.indexOf("|")+1);
            	saveAtUserIds(identifyString);
            }
        }
		
		postCommentInfo(
				videoId,
				commType, 
				uids, 
				content,
				rs.getTargetUid());
	}
	
	/**
	 * The response listener keeps the video id for the local comment count and the target uid for
	 * the 210 unfollow case.
	 */
	private void postCommentInfo(
			long videoId,
			int commType,
			String uids, 
			String content,
			long targetUid) {
		LogUtil.info(TAG, "[post_comm_info]...start.");
    	//get url 
    	String url = genCommUrl(ApiUrls.postCommInfoUrl());
    	LogUtil.info(TAG, "[post_comm_info]...url:"+url);
    	
    	//post request
		Response.Listener<String> responseListener = new CommentPostResponseListener(this,videoId,targetUid);
		Response.ErrorListener errorListener = new CommentPostErrorListener(this);
		
		CommentPostRequest postRequest = new CommentPostRequest(
    			this,
    			Request.Method.POST, 
        		url,
        		responseListener,
        		errorListener,
        		videoId,
        		commType,
        		uids, content
				);
		requestQueue.addRequest(postRequest, "");
		LogUtil.info(TAG, "[postReportInfo]...end.");
	}

	
	
	/**
	 * Results for a video delete are sent as description messages with msgWhat rather than through
	 * a shared result object.
	 */
	public void delVideo(long videoId) {
		LogUtil.info(TAG, "[delVideo]...start.");
		//get url 
    	String url = genCommUrl(ApiUrls.deleteVideoInfoUrl());
		//post request
    	Response.ErrorListener errorListener = new DelVideoErrorListener(this);
		Response.Listener<String> responseListener = new DelVideoResponseListener(this,videoId);
		
		DelVideoRequest request = new DelVideoRequest(
    			this,
    			Request.Method.POST, 
        		url,
        		responseListener,
        		errorListener,
        		videoId
        		);
		requestQueue.addRequest(request, "");
		LogUtil.info(TAG, "[delVideo]...end.");
	}
	
	/**
	 * Sends video opt 1; the reply and any error are only logged.
	 */
	public void likeVideo(long videoId) {
		postVideoOptInfo(videoId, 1);
	}
	
	private void postVideoOptInfo(long videoId, int opt) {
		LogUtil.info(TAG, "[post_video_opt_info]...start.");
		//get url 
    	String url = genCommUrl(ApiUrls.postVideoOptInfoUrl());
    	LogUtil.info(TAG, "[post_video_opt_info]...url:"+url);
    	//post request
		Response.Listener<String> responseListener = new ReportResponseListener(this);
		Response.ErrorListener errorListener = new ReportErrorListener(this);
		
		VideoOptRequest postRequest = new VideoOptRequest(
    			this,
    			Request.Method.POST, 
        		url,
        		responseListener,
        		errorListener,
        		videoId, opt );
		requestQueue.addRequest(postRequest, "");
		LogUtil.info(TAG, "[videoLikeOpt]...end.");
	}

	
	/**
	 * Points commentOptReq at this request, then dispatches on comment type: 1 deletes, 2 and 3
	 * publish, and 4 reports. Any other type queues nothing.
	 */
	public void setComment(PostVideoCommentReq rs) {
		commentOptReq.orignReq = rs;
		if(rs.getCommentType()==1) {//delete
			delComment(rs);
		} else if(rs.getCommentType() == 2
				||rs.getCommentType() == 3) {//publish
			publishComment(rs);
		} else if(rs.getCommentType() ==4 ) {//report
			// The report reuses comment request fields: the opt type becomes type, the comment id
			// the floor, the last id the group id and the page index reportType.
			ReportOpt report = new ReportOpt();
			report.type = rs.getOptType();
			report.reportVideoId = rs.getVideoId();
			report.reportFloor = rs.getCommentId();
			report.reportGroupId = rs.getLastId();
			report.reportType = rs.getPageIndex();
			postReportNew(report);
		}
	}
	
	/**
	 * Sends commentOptReq, labelled CommentOpt, to the handler under the originating request's
	 * resType; each comment listener shown here ends its work by calling this.
	 */
	void postCommentOpt(UserCountRes rs) {
		Message msg = obtainDataMsg(handler,rs.orignReq.resType,rs,"CommentOpt");
		msg.sendToTarget();
	}
	
	/**
	 * Sends the delete as a GET with video_id and floor in the query. Any type other than 1
	 * throws, but setComment only calls this method for type 1.
	 */
	private void delComment(PostVideoCommentReq rs) {
		LogUtil.info(TAG, "[delCommentOpt]...start.");
		if(rs.getCommentType()==1) {
			String url = genMoreParamUrl(ApiUrls.getDeleteCommentUrl(), getDelCommentParam(rs.getVideoId(), rs.getCommentId()));
			LogUtil.info(TAG, "[delCommentOpt]...url:"+(url));
			//post request
			Response.ErrorListener errorListener = new ReportErrorListener2(this);
			Response.Listener<String> responseListener = new DelCommentResponseListener(this,rs);
			
			StringRequest stringRequest = new StringRequest(Request.Method.GET,
					url,
					responseListener,
					errorListener);
			
			requestQueue.addRequest(stringRequest, "");
		} else {
			throw new RuntimeException("delCommentOpt...."
					+ "access err. req:"+rs);
		}
	}
	
	/**
	 * The comment id is sent as floor, so video 5 and comment 3 give video_id=5 and floor=3.
	 */
	private Map<String,String> getDelCommentParam(long videoId, long commId) {
		Map<String,String> rs = new HashMap<String, String>();
		rs.put("video_id", String.valueOf(videoId));
		rs.put("floor", String.valueOf(commId));
		LogUtil.info(TAG,"getDelCommentParam...."
				+ "rs:"+rs);
		return rs;
	}
	
	private void postReportNew(ReportOpt opt) {
		LogUtil.info(TAG, "[postReportNew]...start.opt:"+opt);
    	//get url 
    	String url = genCommUrl(ApiUrls.postReportNewUrl());
    	LogUtil.info(TAG, "[postReportNew]...url:"+url);
    	
    	//post request
    	Response.ErrorListener errorListener = new ReportNetErrorListener(this);
		Response.Listener<String> responseListener = new ReportResponseListener2(this);
    	
    	ReportRequest reportReq = new ReportRequest(
    			this,
    			Request.Method.POST, 
        		url,
        		responseListener,
        		errorListener,
        		opt
        		);
		
		requestQueue.addRequest(reportReq, "");
		LogUtil.info(TAG, "[postReportNew]...end.");
	}
}
