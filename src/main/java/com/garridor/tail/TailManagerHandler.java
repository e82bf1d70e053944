/*
 * Receives the responses to TailManager's requests on the manager's looper. A tail list page (what
 * 201007) is merged into TailManager.cache and announced to listeners. A tail operation result
 * (what 213002) is dispatched on the mode of the request that produced it: mode 1 removes a
 * deleted tail, mode 2 handles the outcome of adding one together with UploadManager2,
 * RoughBoxManager and VideoInfoManager, and mode 3 reports a scope change. Any other message is
 * ignored.
 */
package com.garridor.tail;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol.CodeRes;
import com.garridor.db.UserProtocol.TailOptReq;
import com.garridor.dto.PublishVideoDto;
import com.garridor.dto.TailDto;
import com.garridor.manager.VideoInfoManager;
import com.garridor.rough_box.RoughBoxManager;
import com.garridor.tail.TailManager.CachedTails;
import com.garridor.tail.TailManager.TailItem;
import com.garridor.upload.UploadManager2;
import com.garridor.video_edit.album.AlbumUtils;

import java.util.Collections;
import java.util.List;

class TailManagerHandler extends Handler {
    final TailManager manager;

    TailManagerHandler(TailManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public String toString() {
        return "tailManager";
    }

    @Override
    public void handleMessage(Message msg) {
        CachedTails tails;
        if (msg.what == 201007) {
            // obj carries the host video id and the returned page. A null pair leaves videoId 0,
            // so the branch below creates or clears the entry under key 0.
            Pair<Long, List<TailDto>> pair = (Pair<Long, List<TailDto>>) msg.obj;
            boolean valueChanged = false;
            long videoId = 0;
            if (pair != null) {
                videoId = pair.first;
                List<TailDto> dtos = pair.second;
                if (dtos != null && dtos.size() > 0) {
                    // -1 accepts every floor, floor 0 included, when the entry is new or empty.
                    int lastFloor = -1;
                    tails = manager.cache.get(videoId);
                    if (tails == null) {
                        tails = manager.new CachedTails();
                        manager.cache.put(videoId, tails);
                    } else {
                        if (tails.tails.size() > 0) {
                            lastFloor = tails.tails.get(tails.tails.size() - 1).dto.getTail_floor();
                        }
                    }
                    for (TailDto dto : dtos) {
                        // Each dto is compared with the floor cached before this response. For
                        // example, last cached 5 and a page of 4, 5, 6, 7 appends 6 and 7 and sets
                        // valueChanged.
                        if (dto.getTail_floor() > lastFloor) {
                            TailItem item = manager.new TailItem();
                            item.dto = dto;
                            tails.tails.add(item);
                            valueChanged = true;
                        }
                    }
                }
            }
            // A page that appended tails leaves stale set, so loadTails keeps paging. A page that
            // added nothing ends paging by clearing stale, without notifying listeners.
            if (valueChanged) {
                manager.notifyTailListChanged(videoId);
            } else {
                tails = manager.cache.get(videoId);
                if (tails == null) {
                    tails = manager.new CachedTails();
                    manager.cache.put(videoId, tails);
                }
                tails.stale = false;
            }
        } else if (msg.what == 213002) {
            if (msg.obj != null) {
                CodeRes res = (CodeRes) msg.obj;
                if (res != null) {
                    // Every decision below reads the fields of the request that was sent, which
                    // comes back as orignReq.
                    TailOptReq req = (TailOptReq) res.orignReq;
                    if (req != null) {
                        if (req.getMode() == 1) {//删除
                            // Only result code 1 touches the cache. Any other code shows a failure
                            // toast and leaves the cached list as it was.
                            if (res.getResCode() == 1) {
                                // Removes at most one tail with the matching floor, breaking right
                                // after removal. Stats are refreshed even without a match or a
                                // cached list.
                                tails = manager.cache.get(req.getUserId());
                                List<TailItem> tailList = tails == null ? Collections.<TailItem>emptyList() : tails.tails;
                                for (TailItem item : tailList) {
                                    if (item.dto.getTail_floor() == req.getSortType()) {
                                        tailList.remove(item);
                                        manager.notifyTailListChanged(req.getUserId());
                                        break;
                                    }
                                }
                                VideoInfoManager.getInstance().refreshVideoStats(req.getUserId());
                            } else {
                                AlbumUtils.showToast(XKApplication.getContext(), "删除尾巴失败");
                            }
                        } else if (req.getMode() == 2) {//新增
                            if (res.getResCode() == 1) {
                                // Setting stale makes the following loadTails send a request
                                // although reloadIfStale is false. The request asks for floors
                                // after the last cached one, and the new tail then arrives through
                                // the 201007 branch.
                                tails = manager.cache.get(req.getUserId());
                                if (tails != null) {
                                    tails.stale = true;
                                }
                                manager.loadTails(req.getUserId(), false);
                                // The same request supplies both values: userId as the host video
                                // and region as the uploaded file's path for the success notice.
                                VideoInfoManager.getInstance().refreshVideoCount(req.getUserId());
                                PublishVideoDto notifyVideo = new PublishVideoDto();
                                notifyVideo.setVideoPath(req.getRegion());
                                UploadManager2.getInstance().notifyUploadSuccess(notifyVideo);
                            } else if (res.getResCode() == 801) {
                                VideoInfoManager.getInstance().deleteVideo(req.getLastId());
                                RoughBoxManager.getInstance().deleteFile(req.getRegion());
                                UploadManager2.getInstance().notifyUploadFail(req.getRegion(), "该视频禁止加尾巴");
                            } else if (res.getResCode() == 201) {
                                VideoInfoManager.getInstance().deleteVideo(req.getLastId());
                                RoughBoxManager.getInstance().deleteFile(req.getRegion());
                                UploadManager2.getInstance().notifyUploadFail(req.getRegion(), "视频作者拒绝你加尾巴");
                                VideoInfoManager.getInstance().unfollowAuthor(req.getCursor());
                            } else {
                                // Any other code only reports failure, keeping the video and the
                                // local file.
                                UploadManager2.getInstance().notifyUploadFail(req.getRegion(), "加尾巴失败");
                            }
                        } else if (req.getMode() == 3) {
                            // Success toasts and passes the new scope to VideoInfoManager for the
                            // same video id. Failure only toasts.
                            if (res.getResCode() == 1) {
                                AlbumUtils.showToast(XKApplication.getContext(), "设置成功");
                                VideoInfoManager.getInstance().refreshVideoRank(req.getUserId(), req.getScope());
                            } else {
                                AlbumUtils.showToast(XKApplication.getContext(), "设置失败");
                            }
                        }
                    }
                }
            }
        }
    }
}
