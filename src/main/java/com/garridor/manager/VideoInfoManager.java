/*
 * Keeps one shared VideoInfoManager that sends video and follow requests through the app's
 * ProcessWork and turns the replies into listener callbacks. Every request passes the same
 * VideoInfoHandler. Its handleMessage branches on msg.what and calls VideoChangeListener,
 * EggFollowListener or VideoOptListener instances, or a per-request VideoListCallback. The refresh
 * methods instead read the video from the LocalDataStore and notify change listeners when a row
 * exists. The three listener lists are shared state: registration skips duplicates, and
 * notifications iterate copies.
 */
package com.garridor.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.db.UserProtocol;
import com.garridor.dto.CachedVideoInfoDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VideoInfoManager {
    
    private static final String TAG = "VideoInfoManager";

    /**
     * 单例
     */
    private static VideoInfoManager instance = null;
    
    /**
     * video的变化listener
     */
    private List<VideoChangeListener> videoChangeListeners = new LinkedList<VideoInfoManager.VideoChangeListener>();
    
    /**
     * Receives both onEgg and onFollow events; the same list serves both kinds.
     */
    private List<EggFollowListener> eggFollowListeners = new LinkedList<VideoInfoManager.EggFollowListener>();
    
    private List<VideoOptListener> videoOptListeners = new LinkedList<VideoInfoManager.VideoOptListener>();
    
    private VideoInfoManager() {
    }
    
    /**
     * Creates the instance on first call. That call also builds the handler field, so it decides
     * which thread's Looper handles the replies.
     */
    public static VideoInfoManager getInstance() {
        if (instance == null) {
            instance = new VideoInfoManager();
        }
        return instance;
    }

    /**
     * contains compares with equals, so adding the same listener twice keeps one entry and it is
     * notified once per event.
     */
    public void addVideoChangeListener(VideoChangeListener l) {
        if (!videoChangeListeners.contains(l)) {
            videoChangeListeners.add(l);
        }
    }

    public void removeVideoChangeListener(VideoChangeListener l) {
        videoChangeListeners.remove(l);
    }
    
    public void addEggFollowListener(EggFollowListener l) {
        if (!eggFollowListeners.contains(l)) {
            eggFollowListeners.add(l);
        }
    }
    
    public void removeEggFollowListener(EggFollowListener l) {
        eggFollowListeners.remove(l);
    }
    
    /**
     * Logs the listener and, after adding, the whole list; a duplicate is skipped as in the other
     * add methods.
     */
    public void addVideoOptListener(VideoOptListener l) {
    	LogUtil.info(TAG, "l:"+l);
        if (!videoOptListeners.contains(l)) {
        	videoOptListeners.add(l);
        	LogUtil.info(TAG, "mVideoOptLs:"+videoOptListeners);
        }
    }
    
    public void removeVideoOptListener(VideoOptListener l) {
    	videoOptListeners.remove(l);
    }

    /**
     * 刷新视频信息
     * 
     * @param videoId 视频ID
     */
    public void refreshVideoInfo(long videoId) {
        // A null result from the store means no listener is called.
        VideoInfoDto vInfo = XKApplication.getApp().getProcessWork().getLocalStore().queryVideo(videoId);
        if (vInfo != null) {
        	notifyVideoInfoChanged(vInfo);
        }
    }

    /**
     * 视频信息改变了
     * 
     * @param info 视频信息
     */
    private void notifyVideoInfoChanged(VideoInfoDto info) {
        // The copy lets a listener add or remove itself inside onVideoInfoChange without breaking
        // the loop; changing the live LinkedList mid-iteration would throw
        // ConcurrentModificationException.
        List<VideoChangeListener> cList = new ArrayList<VideoChangeListener>(videoChangeListeners);
        for (VideoChangeListener l : cList) {
            l.onVideoInfoChange(info);
        }
    }

    /**
     * 视频删除了
     * 
     * @param videoId 视频ID
     */
    private void notifyVideoDeleted(long videoId) {
        List<VideoChangeListener> cList = new ArrayList<VideoChangeListener>(videoChangeListeners);
        for (VideoChangeListener l : cList) {
            l.onVideoDel(videoId);
        }
    }
    
    /**
     * 从本地读取视频信息并通知监听者
     * @param videoId   视频ID
     */
    public void refreshVideoState(long videoId) {
    	// Same steps as refreshVideoInfo: a local lookup, then onVideoInfoChange only when a row
    	// is found.
    	VideoInfoDto vInfo = XKApplication.getApp().getProcessWork().getLocalStore().queryVideo(videoId);
        if (vInfo != null) {
        	notifyVideoInfoChanged(vInfo);
        }
    }
    
    /**
     * 从本地读取视频信息并通知监听者
     * @param videoId   视频ID
     */
    public void refreshVideoCount(long videoId) {
    	// Same lookup-and-notify steps; nothing is sent when the video is not stored.
    	VideoInfoDto vInfo = XKApplication.getApp().getProcessWork().getLocalStore().queryVideo(videoId);
        if (vInfo != null) {
        	notifyVideoInfoChanged(vInfo);
        }
    }
    
    /**
     * 从本地读取视频信息并通知监听者
     * @param videoId   视频ID
     */
    public void refreshVideoStats(long videoId) {
    	VideoInfoDto vInfo = XKApplication.getApp().getProcessWork().getLocalStore().queryVideo(videoId);
        if (vInfo != null) {
        	notifyVideoInfoChanged(vInfo);
        }
    }
    
    /**
     * 从本地读取视频信息并通知监听者, rank未使用
     *  @param videoId  视频ID
     */
    public void refreshVideoRank(long videoId, int rank) {
    	VideoInfoDto vInfo = XKApplication.getApp().getProcessWork().getLocalStore().queryVideo(videoId);
        if (vInfo != null) {
        	notifyVideoInfoChanged(vInfo);
        }
    }
    
    /**
     * 从本地读取视频信息并通知监听者
     * @param videoId   视频ID
     */
    public void refreshVideoDetail(long videoId) {
    	// Called from the 205001 branch after onEgg(true), so listeners get the stored video once
    	// the onEgg event has gone out.
    	VideoInfoDto vInfo = XKApplication.getApp().getProcessWork().getLocalStore().queryVideo(videoId);
        if (vInfo != null) {
        	notifyVideoInfoChanged(vInfo);
        }
    }
    
    /**
     * 从本地读取视频信息并通知监听者
     * @param videoId 视频ID
     */
    public void refreshVideoMeta(long videoId) {
    	// Called from the 205001 branch after onEgg(false), with the same lookup-and-notify steps.
    	VideoInfoDto vInfo = XKApplication.getApp().getProcessWork().getLocalStore().queryVideo(videoId);
        if (vInfo != null) {
        	notifyVideoInfoChanged(vInfo);
        }
    }
    
    /**
     * 接收请求结果的Handler
     */
    private Handler handler = new VideoInfoHandler();
    
    /**
     * Receives every reply for this manager's requests. The no-argument Handler constructor binds
     * it to the Looper of the thread that creates the manager, so handleMessage and the callbacks
     * it fires run on that thread.
     */
    class VideoInfoHandler extends Handler {
        
        private String handlerName = "";
        
        public VideoInfoHandler() {
            // The timestamp gives the handler a distinguishing name, which is what toString, and
            // so any log that prints it, shows.
            handlerName = "videoInfoManager-" + System.currentTimeMillis();
        }
        
        @Override
        public String toString() {
            return handlerName;
        }
        
        @Override
        public void handleMessage(final Message msg) {
           // For code 205009, obj is a Pair of the requested id and a VideoInfoDto; a null obj is
           // handled as a failure with the busy toast.
           if (msg.what == 205009) {
                if (msg.obj != null) {
                    Pair<Long, VideoInfoDto> pairs = (Pair<Long, VideoInfoDto>) msg.obj;
                    VideoInfoDto result = pairs.second;
                    // A video_id of 0 is handled as a deletion of the requested id. For example, a
                    // Pair of 42 and a DTO with id 0 calls onVideoDel(42).
                    if (result.getVideo_id() != 0) {
                    	notifyVideoInfoChanged(result);
                    } else {
                    	notifyVideoDeleted(pairs.first);
                    }
                } else {
                    XKApplication.toastNetBusy();
                }
            } else if (msg.what == 205004) {
                        // The result code arrives as a string in the Bundle. Only the exact text
                        // "1" counts as success, and calling equals on the literal copes with a
                        // missing value.
                        String resCode = msg.getData().getString(AppConstants.RES_CODE_KEY);
                        
                        if ("1".equals(resCode)) {
                            Long videoId = (Long) msg.obj;
                            notifyVideoDeleted(videoId);
                        } else {
                        	XKApplication.toastNetBusy();
                        }
            } else if (msg.what == 205001) {
                        String resCode = msg.getData().getString(AppConstants.RES_CODE_KEY);
                        
                        if ("1".equals(resCode)) {
                        	// The opt-type extra must be a decimal string for Integer.valueOf. 1
                        	// sends onEgg(true) then refreshes detail, 2 sends onEgg(false) then
                        	// refreshes meta, and any other value does nothing.
                        	int subType = Integer.valueOf(msg.getData().getString(AppConstants.RES_OPT_TYPE_KEY));
                            Long videoId = (Long) msg.obj;
                            if (subType == 1) {
                            	dispatchEgg(videoId, true);
                            	refreshVideoDetail(videoId);
                            } else if (subType == 2) {
                            	dispatchEgg(videoId, false);
                            	refreshVideoMeta(videoId);
                            }
                            
                        } else {
                        	XKApplication.toastNetBusy();
                        }
            } else if (msg.what == 205002) {
        		   // orignReq here is the PostUserOptReq built by followAuthor or unfollowAuthor,
        		   // whose resType is 205002.
        		   UserProtocol.SimpleRes ires = (UserProtocol.SimpleRes) msg.obj;
        		   if (ires.resCode == 1) {
        			   UserProtocol.PostUserOptReq oreq = (UserProtocol.PostUserOptReq) ires.orignReq;
        			   int optType = oreq.getOptType();
                       // optType 101, set by followAuthor, reports onFollow true for the target
                       // user; 102 reports false; other types send nothing.
                       if (optType == 101) {
                    	   dispatchFollow(oreq.getUserId(), true);
                       } else if (optType == 102) {
                    	   dispatchFollow(oreq.getUserId(), false);
                       }
        		   } else if (ires.resCode == 1002) {
                      // resCode 1002 shows the network-error toast, 201 the refusal text, and any
                      // other code apart from 1 the busy toast.
                      XKApplication.toastNetErr();
                   } else if (ires.resCode == 201) {
                   	  XKApplication.toastMsg("对方拒绝你的关注");       	   
                   } else {
        			   XKApplication.toastNetBusy();
        		   }
   
            } else if (msg.what == 205006) {
        		   // Only the exact string "true" counts as true; any other text gives false.
        		   boolean ifExit = msg.getData().getString(AppConstants.RES_IF_EXIT_KEY).equals("true");
                        
                        Long videoId = (Long) msg.obj;
                        
                        dispatchEgg(videoId, ifExit);
            } else if (msg.what == 205007) {
        		   boolean ifExit = msg.getData().getString(AppConstants.RES_IF_EXIT_KEY).equals("true");
                        
                        // Here obj is a user id, and it goes to onFollow rather than onEgg.
                        Long userId = (Long) msg.obj;
                        
                        dispatchFollow(userId, ifExit);
            } else if (msg.what == 218001) {
        	    // This code equals VideoOptNewReq's resType, so every VideoOptNewReq reply arrives
        	    // here.
        	    VideoOptNewRes res = (VideoOptNewRes) msg.obj;
        	    handleVideoOptNewRes(res);
            } else if (msg.what == 220001) {
        	    // This code equals VideoListOptReq's resType. The original request carries its own
        	    // callback, so each caller gets its own list; a request without a callback calls
        	    // nothing.
        	    VideoListRes res = (VideoListRes) msg.obj;
        	    VideoListOptReq req = (VideoListOptReq) res.orignReq;
        	    if (req.cb != null) {
        		    req.cb.onVideoListLoaded(res.videos);
        	    }
            }
            
        }

        
    }
    
    public void requestVideoInfo(long videoId) {
    	 XKApplication.getApp().getProcessWork().requestVideoInfo(handler, videoId);
    }
    
    /**
     * 点赞
     * 
     * @param videoId 视频ID
     */
    public void likeVideo(long videoId) {
    	XKApplication.getApp().getProcessWork().requestVideoAction(handler, videoId, 1);
    }
    
    /**
     * 取消点赞
     * 
     * @param videoId 视频ID
     */
    public void cancelLikeVideo(long videoId) {
    	XKApplication.getApp().getProcessWork().requestVideoAction(handler, videoId, 2);
    }
    
    /**
     * 删除视频
     */
    public void deleteVideo(final long videoId) {
        XKApplication.getApp().getProcessWork().requestDeleteVideo(handler, videoId);
    }
    
    /**
     * 请求视频是否被点赞, 仅在已登录时请求
     * @param videoId 视频ID
     */
    public void requestIfLiked(final long videoId) {
    	// A current user id of 0 is handled as logged out: then no request is sent and no listener
    	// hears anything.
    	if (CurrentUserStore.getInstance().getCurrUserId() != 0) {
    	    XKApplication.getApp().getProcessWork().requestIfLiked(handler, videoId);
    	}
    }
    
    /**
     * 请求是否已关注该用户, 仅在已登录时请求
     * 
     * @param authorId 用户id
     */
    public void requestIfFollowed(long authorId) {
    	if (CurrentUserStore.getInstance().getCurrUserId() != 0) {
    	    XKApplication.getApp().getProcessWork().requestIfFollowed(handler, authorId);
    	}
    }
    
    /**
     * 关注用户
     * 
     * @param userId 用户id
     */
    public void followAuthor(long userId) {
    	// resType 205002 is the code VideoInfoHandler matches, and optType 101 is what that branch
    	// reads back to report onFollow true.
    	UserProtocol.PostUserOptReq xreq = new UserProtocol.PostUserOptReq();
    	xreq.reqType = 105002;
    	xreq.resType = 205002;
    	xreq.setUserId(userId);
    	xreq.setOptType(101);
    	XKApplication.getApp().getProcessWork().requestVideoOpt(handler, xreq);
    }
    
    /**
     * 取消关注
     * 
     * @param userId 用户id
     */
    public void unfollowAuthor(long userId) {
    	// Identical to followAuthor except for optType 102, which the 205002 branch reports as
    	// onFollow false.
    	UserProtocol.PostUserOptReq xreq = new UserProtocol.PostUserOptReq();
    	xreq.reqType = 105002;
    	xreq.resType = 205002;
    	xreq.setUserId(userId);
    	xreq.setOptType(102);
    	XKApplication.getApp().getProcessWork().requestVideoOpt(handler, xreq);
    }
    
    /**
     * 请求移除视频
     * 
     * @param videoId 视频ID
     */
    public void requestVideoOptRemove(long videoId) {
    	// The reply reaches handleVideoOptNewRes, which notifies only for CODE_ADD, so a removal
    	// produces no VideoOptListener call.
    	VideoOptNewReq xreq = new VideoOptNewReq();
    	xreq.optType = VideoOptNewReq.CODE_REMOVE;
    	xreq.videoId = videoId;
    	XKApplication.getApp().getProcessWork().requestVideoOptNew(handler, xreq);
    }
    
    private void notifyEggChanged(long videoId, boolean rec) {
    	// Iterates a copy so listeners may unregister during onEgg.
    	List<EggFollowListener> cList = new ArrayList<VideoInfoManager.EggFollowListener>(eggFollowListeners);
        for (EggFollowListener l : cList) {
            l.onEgg(videoId, rec);
        }
    }
    
    private void notifyFollowChanged(long videoId, boolean rec) {
    	List<EggFollowListener> cList = new ArrayList<VideoInfoManager.EggFollowListener>(eggFollowListeners);
        for (EggFollowListener l : cList) {
            l.onFollow(videoId, rec);
        }
    }
    
    /**
     * Passes ifExit through unchanged as rec to every onEgg.
     */
    private void dispatchEgg(long videoId, boolean ifExit) {
    	if (ifExit) {
            notifyEggChanged(videoId, true);
        } else {
        	notifyEggChanged(videoId, false);
        }
    }
    
    /**
     * Callers pass user ids here: the 205002 branch passes oreq.getUserId() and the 205007 branch
     * the id from obj.
     */
    private void dispatchFollow(long videoId, boolean ifExit) {
    	if (ifExit) {
    		notifyFollowChanged(videoId, true);
        } else {
        	notifyFollowChanged(videoId, false);
        }
    }
    
   /**
    * onEgg receives video ids from the 205001 and 205006 branches; onFollow receives user ids from
    * the 205002 and 205007 branches.
    */
   public interface EggFollowListener {
    	
    	public void onEgg(long videoId, boolean rec);
    	
    	public void onFollow(long videoId, boolean rec);
    }
   
   /**
    * 请求操作视频事件
    * @param videoId
    * @param actionType
    * @param content
    */
   public void requestVideoOpt(long videoId, int actionType, String content) {
	   // Sends the request through ProcessWork.reportVideo, with actionType as action and content
	   // as text.
	   XKApplication.getApp().getProcessWork().reportVideo(handler, videoId, actionType, content);
   }

   /**
    * Request for adding or removing a video by group. The constructor fixes reqType 118001 and
    * resType 218001, so the reply reaches the 218001 branch.
    */
   public static class VideoOptNewReq extends UserProtocol.BaseReq {
   	
   	public static final int CODE_ADD = 1001;
   	
   	public static final int CODE_REMOVE = 1002;
   	
   	public static final int SUB_TYPE_1 = 1;
   	
   	public static final int SUB_TYPE_2 = 2;
   	
   	public static final int SUB_TYPE_3 = 3;
   	
   	public int optType = 0;
   	
   	public long videoId = 0;
   	
   	public int groupType = 0;
   	
   	public long groupId = 0;

           /**
            * No method in this class assigns it, so it stays 0 unless a caller sets it.
            */
           public long sourceId = 0;
   	
   	public VideoOptNewReq() {
   		this.reqType = 118001;
   		this.resType = 218001;
   	}
   	
   	@Override
   	public String toString() {
   		// Leaves out groupType and sourceId.
   		return "VideoOptNewReq [optType=" + optType + ", videoId=" + videoId + ", groupId="
   				+ groupId + ", toString()=" + super.toString() + "]";
   	}
   }
   
   public static class VideoOptNewRes extends UserProtocol.BaseRes {

   }
 
   /**
    * 请求添加视频操作
    * @param subType 分组类型
    * @param videoId 视频ID
    * @param groupId 分组ID
    */
   public void requestVideoOptNew(final int subType, final long videoId, final long groupId) {
   	// subType goes into groupType. For example, requestVideoOptNew(2, 7, 9) sends optType 1001,
   	// groupType 2, videoId 7 and groupId 9, and a successful reply calls onGroupVideoOpt(9, 7,
   	// true).
   	VideoOptNewReq xreq = new VideoOptNewReq();
   	xreq.optType = VideoOptNewReq.CODE_ADD;
   	xreq.groupType = subType;
   	xreq.videoId = videoId;
   	xreq.groupId = groupId;
   	XKApplication.getApp().getProcessWork().requestVideoOptNew(handler, xreq);
   }
   
   /**
    * Called only after a successful CODE_ADD reply.
    */
   public interface VideoOptListener {
   	
   	public void onGroupVideoOpt(long groupId, long vId, boolean ifSuc);
   }
   
   /**
    * Like the other notify methods, this loop iterates a copy rather than the live list.
    */
   private void notifyVideoOpt(long groupId, long vId, boolean b) {
   	// The copy lets a listener unregister from inside onGroupVideoOpt.
   	List<VideoOptListener> cList = new ArrayList<VideoInfoManager.VideoOptListener>(videoOptListeners);
   	for (VideoOptListener l : cList) {
   		l.onGroupVideoOpt(groupId, vId, b);
   	}
   }
   
   private void handleVideoOptNewRes(final VideoOptNewRes res) {
   	VideoOptNewReq req = (VideoOptNewReq) res.orignReq;
   	int optType = req.optType;
   	// XKApplication.checkResMsgSuc decides success. On failure no listener is told, so
   	// VideoOptListener only ever receives ifSuc true.
   	boolean ifSuc = XKApplication.checkResMsgSuc(res.resCode);
   	if (!ifSuc) {
   		return;
   	}
   	switch (optType) {
           case VideoOptNewReq.CODE_ADD:{
           	notifyVideoOpt(req.groupId, req.videoId, ifSuc);
               break;
           }
           default:
   		    break;
   	}
   }
   
   /**
    * 请求视频信息列表
    * @param req
    */
   public void requestVideoList(final VideoListOptReq req) {
   	// Goes through the requestVideoList alias; the request's callback is later called from the
   	// 220001 branch on the handler's thread.
   	XKApplication.getApp().getProcessWork().requestVideoList(handler, req);
   }
   
   public interface VideoListCallback {
   	
   	public void onVideoListLoaded(List<CachedVideoInfoDto> vinfos);
   }
   
   public static class VideoListOptReq extends UserProtocol.BaseReq {
   	
 	  public static final int OPT_TYPE_ADD = 101;
 	  
 	  public static final int OPT_TYPE_REMOVE = 102;
 	  
 	  private int optType;
 	  
 	  /**
 	   * Private, but VideoInfoHandler reads it directly, which the enclosing class allows; set it
 	   * with setCallback before sending.
 	   */
 	  private VideoListCallback cb;
 	  
 	  /**
 	   * Public and set by callers directly; within this class only toString reads it.
 	   */
 	  public long videoLastId;
 	  
 	  public VideoListOptReq() {
 		  this.reqType = 120001;
 		  this.resType = 220001;
 	  }
 	  
 	  public void setOptType(final int type) {
           this.optType = type;
 	  }
 	  
 	  public int getOptType() {
 		  return this.optType;
 	  }
 	  
 	  public void setCallback(final VideoListCallback cb) {
 		  this.cb = cb;
 	  }

 	  @Override
 	  public String toString() {
 		  return "VideoListOptReq [optType=" + optType + ", cb=" + cb + ", videoLastId=" + videoLastId
 				+ ", toString()=" + super.toString() + "]";
 	  }
    }
   
    public static class VideoListRes extends UserProtocol.BaseRes {
   	   /**
   	    * Handed as-is, null included, to the request's callback.
   	    */
   	   public List<CachedVideoInfoDto> videos;
    }
    
   /**
    * Fired through notifyVideoInfoChanged and notifyVideoDeleted. The refresh methods fire on the
    * caller's thread, and the reply branches fire on the handler's thread.
    */
   public interface VideoChangeListener {

        public void onVideoInfoChange(VideoInfoDto info);
        
        public void onVideoDel(long videoId);
    }
}
