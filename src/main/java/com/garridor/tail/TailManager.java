/*
 * Singleton that caches, per host video id, the list of tails posted under it, and sends tail
 * requests through the app's process work. All requests use one TailManagerHandler, which merges
 * returned pages into the cache and calls notifyTailListChanged. Registered TailListeners such as
 * TailThumbList then re-read getTails. The manager also listens to CommentListManager and
 * VideoInfoManager so that cached tail DTOs follow comment, info and deletion changes. The cache
 * map and the listener list are used without locking, so calls are expected on one thread.
 */
package com.garridor.tail;

import android.os.Handler;

import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol.TailOptReq;
import com.garridor.detail.CommentListManager;
import com.garridor.detail.CommentListManager.CommentListListener;
import com.garridor.dto.TailDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.manager.VideoInfoManager;
import com.garridor.manager.VideoInfoManager.VideoChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TailManager implements VideoChangeListener, CommentListListener {

    /**
     * While the map holds more than this, each loadTails call evicts one entry. Entries are added
     * by TailManagerHandler, so the size can pass this limit between calls.
     */
    private static final int MAX_CACHE_SIZE = 20;
    private static TailManager instance;

    /**
     * Handler() binds to the looper of the thread that first calls getInstance, so every response
     * is handled on that thread.
     */
    private Handler handler = new TailManagerHandler(this);

    /**
     * Keyed by host video id. It is package-visible because TailManagerHandler creates and edits
     * entries directly. Tails are appended only with floors greater than the last cached one.
     */
    HashMap<Long, CachedTails> cache = new HashMap<Long, CachedTails>();

    /**
     * A LinkedList iterated only through copies, so callbacks may register or unregister
     * listeners.
     */
    private List<TailListener> listeners = new LinkedList<TailListener>();

    public class TailItem {
        TailDto dto;
    }

    /**
     * stale starts true and is cleared only when a load response adds nothing. After a response
     * that appended tails, the next loadTails therefore asks again from the last floor. timestamp
     * is set once at creation and is read only by trimCache.
     */
    public class CachedTails {
        long timestamp = 0;
        boolean stale = true;
        List<TailItem> tails = new LinkedList<TailItem>();


        CachedTails() {
            timestamp = System.currentTimeMillis();
        }
    }

    private TailManager() {
        CommentListManager.getInstance().addListener(this);
        VideoInfoManager.getInstance().addVideoChangeListener(this);
    }

    /**
     * The first call creates the instance and registers it with CommentListManager and
     * VideoInfoManager.
     */
    public static TailManager getInstance() {
        if (instance == null) {
            instance = new TailManager();
        }
        return instance;
    }

    public void addListener(TailListener listener) {
        // Null and duplicate listeners are ignored, so a view that registers on every attach is
        // stored once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TailListener listener) {
        listeners.remove(listener);
    }

    final void notifyTailListChanged(long videoId) {
        // Iterates over a copy so a listener may remove itself inside onTailListChange without a
        // ConcurrentModificationException.
        ArrayList<TailListener> temp = new ArrayList<TailListener>(listeners);
        for (TailListener listener : temp) {
            listener.onTailListChange(videoId);
        }
    }

    /**
     * Returns the live cached list, not a copy, or null when no entry exists. TailThumbList.init
     * treats null, not emptiness, as the signal to start a load.
     */
    public List<TailItem> getTails(long videoId) {
        CachedTails tails = cache.get(videoId);
        return tails == null ? null : tails.tails;
    }

    /**
     * Requests only tails after the last cached floor. For example, cached floors 1 to 5 send
     * lastFloor 5, and a missing or empty entry sends 0. Nothing is sent when a non-stale entry
     * exists and reloadIfStale is false.
     */
    public void loadTails(long videoId, boolean reloadIfStale) {
        trimCache();
        CachedTails res = cache.get(videoId);
        if (reloadIfStale || res == null || res.stale) {
            int lastFloor = 0;
            if (res != null) {
                if (res.tails.size() > 0) {
                    lastFloor = res.tails.get(res.tails.size() - 1).dto.getTail_floor();
                }
            }
            XKApplication.getApp().getProcessWork().requestTailList(handler, lastFloor, videoId);
        }
    }

    /**
     * Mode 1 puts videoId in userId and floor in sortType.
     * TailManagerHandler reads these same fields back.
     */
    public void deleteTail(long videoId, int floor) {
        TailOptReq req = new TailOptReq();
        req.setMode(1);
        req.setUserId(videoId);
        req.setSortType(floor);
        // resType 213002 is the msg.what that TailManagerHandler's operation branch matches.
        req.reqType = 113002;
        req.resType = 213002;
        XKApplication.getApp().getProcessWork().sendRequest(handler, req);
    }

    /**
     * Mode 3 carries the video id in userId plus the scope. On success the handler toasts and
     * passes the same scope to refreshVideoRank.
     */
    public void setTailScope(long videoId, int scope) {
        TailOptReq req = new TailOptReq();
        req.setMode(3);
        req.setUserId(videoId);
        req.setScope(scope);
        req.reqType = 113002;
        req.resType = 213002;
        XKApplication.getApp().getProcessWork().sendRequest(handler, req);
    }

    /**
     * Sends a caller-built request, such as a mode 2 add, through this handler so its result
     * reaches TailManagerHandler as well.
     */
    public void sendRequest(TailOptReq userreq) {
        XKApplication.getApp().getProcessWork().sendRequest(handler, userreq);
    }

    // Drops the oldest cached entry once the cache grows past its limit.
    private void trimCache() {
        if (cache.size() > MAX_CACHE_SIZE) {
            long min_time = 0;
            long videoId = 0;
            for (Map.Entry<Long, CachedTails> item : cache.entrySet()) {
                // min_time 0 means no entry has been seen yet. A later entry replaces the
                // candidate only when it is strictly older, so a tie keeps the first one seen in
                // HashMap order.
                if (min_time == 0) {
                    min_time = item.getValue().timestamp;
                    videoId = item.getKey().longValue();
                } else {
                    if (min_time > item.getValue().timestamp) {
                        min_time = item.getValue().timestamp;
                        videoId = item.getKey().longValue();
                    }
                }
            }
            cache.remove(videoId);
        }
    }

    public interface TailListener {
        void onAddTail(long videoId, long luoId);

        void onDelTail(long videoId, long arrayIndex);

        void onTailListChange(long videoId);

        void onTailCommListChange(long videoId);
    }

    @Override
    public void onCommentListChange(long videoId) {
        // Updates only the first cached tail whose own video matches, keeping at most the first
        // two comments: five comments leave two in comm_list. It then notifies
        // onTailCommListChange and stops scanning all lists.
        for (Map.Entry<Long, CachedTails> item : cache.entrySet()) {
            if (item.getValue() != null) {
                for (TailItem i : item.getValue().tails) {
                    if (i.dto.getVideo_Info().getVideo_id() == videoId) {
                        List comms = CommentListManager.getInstance().getComments(videoId);
                        List comms2 = new ArrayList();
                        for (int j = 0; j < comms.size() && j < 2; j++) {
                            comms2.add(comms.get(j));
                        }
                        i.dto.setComm_list(comms2);
                        ArrayList<TailListener> temp = new ArrayList<TailListener>(listeners);
                        for (TailListener listener : temp) {
                            listener.onTailCommListChange(videoId);
                        }
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onVideoInfoChange(VideoInfoDto video) {
        // Replaces the video info of the first matching cached tail only, and notifies no
        // listener.
        long videoId = video.getVideo_id();
        for (Map.Entry<Long, CachedTails> item : cache.entrySet()) {
            if (item.getValue() != null) {
                for (TailItem i : item.getValue().tails) {
                    if (i.dto.getVideo_Info().getVideo_id() == videoId) {
                        i.dto.setVideo_Info(video);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onVideoDel(long videoId) {
        // Removes the first matching tail and notifies with the key of the host video that listed
        // it. Returning right after the removal also ends the loop over the list that was just
        // changed.
        for (Map.Entry<Long, CachedTails> item : cache.entrySet()) {
            if (item.getValue() != null) {
                for (TailItem i : item.getValue().tails) {
                    if (i.dto.getVideo_Info().getVideo_id() == videoId) {
                        cache.get(item.getKey()).tails.remove(i);
                        notifyTailListChanged(item.getKey());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Unknown ids are ignored. For a known id, the next loadTails requests again even with
     * reloadIfStale false.
     */
    public void markStale(long videoId) {
        if (cache.containsKey(videoId)) {
            CachedTails tails = cache.get(videoId);
            if (tails != null) {
                tails.stale = true;
            }
        }
    }
}
