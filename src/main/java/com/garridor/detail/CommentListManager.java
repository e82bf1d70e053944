/*
 * Caches comment pages per video id and loads more of them from the server. Requests go out
 * through the process worker carrying this manager's handler. Results come back through
 * CommentMessageHandler into handleCommentsLoaded or handleCommentUpdate, which change the cache
 * and notify every registered listener with the video id. Callers register a listener, call
 * requestComments, and read getComments once onCommentListChange fires.
 */
package com.garridor.detail;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol.PostVideoCommentReq;
import com.garridor.db.UserProtocol.UserCountRes;
import com.garridor.dto.VideoCommentDto;
import com.garridor.manager.VideoInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CommentListManager{
	
	public interface CommentListListener{
		void onCommentListChange(long videoId);
	}
	/**
	 * One cached page per video: comments, newest first, plus whether the server may still have
	 * older ones. hasMore starts true so the first request is always sent, and timestamp is the
	 * creation time used by trimCache.
	 */
	class CommentPage{
		long timestamp;
		boolean hasMore;
		List<VideoCommentDto> comments;
		CommentPage(){
			timestamp = 0;
			hasMore = true;
			comments = new LinkedList<VideoCommentDto>();
			timestamp = System.currentTimeMillis();
		}
	}
	
	/**
	 * trimCache removes at most one page per call once the cache holds more than this many videos.
	 */
	private static final int MAX_CACHED_VIDEOS = 20;
	
	private static CommentListManager sInstance = null;
	private HashMap<Long, CommentPage> mCache;
	private List<CommentListListener> mListeners;
	private Handler mHandler;
	
	private CommentListManager(){
		mCache = new HashMap<Long, CommentPage>();
		mListeners = new LinkedList<CommentListListener>();
		mHandler = new CommentMessageHandler(this);
	}
	
	public static CommentListManager getInstance(){
		if(sInstance == null)
			sInstance = new CommentListManager();
		return sInstance;
	}

	public void addListener(CommentListListener l){
		if(!mListeners.contains(l))
			mListeners.add(l);
	}
	
	public void removeListener(CommentListListener l){
		mListeners.remove(l);
	}
	
	/**
	 * Finds the page with the smallest creation timestamp and removes it. For example, with 21
	 * pages whose oldest was created at 1000 ms, that page goes and 20 remain. It runs before each
	 * request, so a following load can push the size to 21 until the next request.
	 */
	private void trimCache(){
		if(mCache.size() > MAX_CACHED_VIDEOS){
			long minTime = 0;
			long trimVideoId = 0;
			for(Map.Entry<Long, CommentPage> entry : mCache.entrySet()){
				if(minTime == 0){
					minTime = entry.getValue().timestamp;
					trimVideoId = entry.getKey();
				}
				else if(minTime > entry.getValue().timestamp){
					minTime = entry.getValue().timestamp;
					trimVideoId = entry.getKey();
				}
			}
			mCache.remove(trimVideoId);
		}
	}
	
	/**
	 * Returns the cached list itself rather than a copy; null means the video was never loaded or
	 * has been evicted.
	 */
	public List<VideoCommentDto> getComments(long videoId){
		CommentPage page = mCache.get(videoId);
		if(page == null)
			return null;
		return page.comments;
	}
	
	public void requestComments(long videoId){
		trimCache();
		CommentPage page = mCache.get(videoId);
		// A page whose hasMore is false sends no request.
		if(page == null || page.hasMore){
			int floor = 0;
			// The paging cursor is the floor of the last cached comment. For example, cached
			// floors 30..21 send floor 21, while an empty or missing page sends 0.
			if(page != null && page.comments.size() > 0){
				floor = page.comments.get(page.comments.size() - 1).getFloor();
			}
			XKApplication.getApp().getProcessWork().requestVideoComments(mHandler, floor, videoId);
		}
	}
	
	public void postComment(PostVideoCommentReq req){
		XKApplication.getApp().getProcessWork().postVideoComment(mHandler, req);
	}
	
	public void removeComments(long videoId) {
		mCache.remove(videoId);
	}
	
	/**
	 * Stores one loaded batch. The message object is a Pair of video id and comment list, and a
	 * page is created first if the video has none.
	 */
	void handleCommentsLoaded(Message msg){
		@SuppressWarnings("unchecked")
		Pair<Long, List<VideoCommentDto>> pair = (Pair<Long, List<VideoCommentDto>>) msg.obj;
		if(pair == null)
			return;
		long videoId = pair.first;
		List<VideoCommentDto> list = pair.second;
		CommentPage page = mCache.get(videoId);
		if(page == null){
			page = new CommentPage();
			mCache.put(videoId, page);
		}
		// A null or empty batch marks the end of the comments and does not notify listeners.
		if(list == null || list.size() <= 0){
			page.hasMore = false;
			return;
		}
		// A batch whose first floor is above the last cached floor is dropped. For example, with a
		// last cached floor of 21, a batch starting at 25 is ignored and one starting at 20 is
		// appended.
		if(page.comments.size() > 0){
			int floor = page.comments.get(page.comments.size() - 1).getFloor();
			if(list.get(0).getFloor() > floor)
				return;
		}
		page.comments.addAll(list);
		notifyListeners(videoId);
	}
	
	void handleCommentUpdate(Message msg){
		UserCountRes userCountRes = (UserCountRes) msg.obj;
		// The response carries the original request, so it must be a PostVideoCommentReq.
		PostVideoCommentReq req = (PostVideoCommentReq) userCountRes.getOrignReq();

        // Only resCode 1 changes the cache. 201 and 1002 show their own toasts, and any other code
        // shows the busy toast.
        if (userCountRes.resCode == 1) {

            if( req.getCommentType() == 2 ||
                    req.getCommentType() == 3){ // 添加评论
                VideoCommentDto comment = req.getComment();
                // The count returned by the server becomes the new comment's floor, which later
                // deletes match against.
                comment.setFloor(userCountRes.getCount());
                CommentPage page = mCache.get(req.getVideoId());
                if(page == null){
                    page = new CommentPage();
                    mCache.put(req.getVideoId(), page);
                }
                // Posted comments go to index 0 so the list stays newest first, even when the page
                // was just created.
                page.comments.add(0, comment);

                VideoInfoManager.getInstance().refreshVideoInfo(req.getVideoId());
                notifyListeners(req.getVideoId());

            } else if(req.getCommentType() == 1){ // 删除评论
                CommentPage page = mCache.get(req.getVideoId());
                if(page != null){
                    // The delete matches the comment whose floor equals the request's comment id.
                    // The loop breaks right after removing so the iterator is not advanced over
                    // the changed list.
                    for(VideoCommentDto comment : page.comments){
                        if(comment.getFloor() == req.getCommentId()){
                            page.comments.remove(comment);
                            break;
                        }
                    }
                    // Listeners are notified whenever a page exists, even if no comment matched.
                    VideoInfoManager.getInstance().refreshVideoState(req.getVideoId());
                    notifyListeners(req.getVideoId());
                }
            }

        } else if (userCountRes.resCode == 201) {
            XKApplication.toastMsg("视频作者拒绝你的评论");
        } else if (userCountRes.resCode == 1002) {
            XKApplication.toastNetErr();
        } else {
            XKApplication.toastNetBusy();
        }
    }
	

	private void notifyListeners(long videoId){
		// Iterates over a copy so a listener may add or remove listeners during its callback.
		List<CommentListListener> list = new ArrayList<CommentListManager.CommentListListener>(mListeners);
		for(CommentListListener l : list){
			l.onCommentListChange(videoId);
		}
	}
}
