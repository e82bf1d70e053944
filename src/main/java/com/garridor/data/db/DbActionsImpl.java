package com.garridor.data.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.garridor.app.CurrentUserStore;
import com.garridor.db.LocalDataStore;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.CachedVideoIdDto;
import com.garridor.dto.CachedVideoInfoDto;
import com.garridor.dto.ChatDto;
import com.garridor.dto.ChatMsgDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.GroupMemberDto;
import com.garridor.dto.GroupStatus;
import com.garridor.dto.GroupVPlayHistoryDto;
import com.garridor.dto.MsgUnreadInfo;
import com.garridor.dto.ReadInfo;
import com.garridor.dto.UploadVideoInfoDto;
import com.garridor.dto.UserIdDto;
import com.garridor.dto.VideoIdDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * LocalDataStore backed by LitePal tables; it keeps no instance fields, so all state lives in the
 * database and in the static limits below.
 */
public class DbActionsImpl implements LocalDataStore {

    private static final String TAG = "DBActionsImpl";

    /**
     * Allowed surplus of cached user infos over stored user ids before clearUselessCacheUinfo prunes
     * them.
     */
    public static final int MAX_UNUSED_USER_COUNT = 500;

    /**
     * insertType values for saveVideosOfType: HEAD puts the new ids before the stored ones and
     * TAIL puts them after. Any other value leaves the merged list empty, so the stored type-10
     * list is cleared and 0 is returned.
     */
    public static final int INSERT_TYPE_HEAD = 1;
    public static final int INSERT_TYPE_TAIL = 2;

    /**
     * Cap on CachedVideoInfoDto rows. Once the count reaches it, clearUselessCachedVideoInfo keeps
     * the last half (500 rows) and then re-saves the infos that cached id lists still refer to.
     */
    private static int maxCachedVideoInfoCount = 1000;

    @Override
    public void initDB() {
        // Each new instance rereads the current user's database name here, so an instance built
        // before a user switch keeps the old name until initDB is called again.
        Connector.currLoginUid = CurrentUserStore.getInstance().getCurrDbName();
        LogUtil.info(TAG, "initDB...currLoginUid:" + Connector.currLoginUid);
    }

    public DbActionsImpl() {
        initDB();
    }

    @Override
    public List<VideoInfoDto> toVideoInfoList(List<VideoInfoDto> videoList) {
        LogUtil.info(TAG, "savePagedHotList....list.size:" + videoList.size());
        return videoList;
    }

    @Override
    public List<VideoInfoDto> updateVideos(List<VideoInfoDto> videoList) {
        LogUtil.info(TAG, "savePagedHotList....list.size:" + videoList.size());
        return videoList;
    }

    @Override
    public void updateStringByType(int maxCnt, String dbType) {
        // Trims the VideoInfoDto rows of one video_db_type down to maxCnt and leaves other types
        // untouched.
        LogUtil.info(TAG, "[resetVideoInfoDb]...start.maxCnt:" + maxCnt + ",video_db_type:" + dbType);
        int cnt = DataSupport.where("video_db_type = ?", dbType).count(VideoInfoDto.class);
        // Example: 120 rows with maxCnt 100 give offset 20, so the 21st row is found and rows of
        // this type with a smaller id are deleted, which leaves 100. The offset query sets no
        // order, so the cut point is the row at that position in the order the table returns. When
        // cnt is at or below maxCnt, nothing is queried or deleted.
        if (cnt > maxCnt) {
            List<VideoInfoDto> rsList = DataSupport.where("video_db_type = ?", dbType).offset(cnt - maxCnt).limit(1)
                    .find(VideoInfoDto.class);
            DataSupport.deleteAll(VideoInfoDto.class, "id < ? and video_db_type = ?",
                    String.valueOf(rsList.get(0).getId()), dbType);
            LogUtil.info(TAG, "[resetVideoInfoDb]...end.cnt:"
                    + DataSupport.where("video_db_type = ?", dbType).count(VideoInfoDto.class));
        }
    }

    // Keeps at most 20 hot video ids, merging the new ones in front of or behind the stored ones.
    @Override
    public int saveVideosOfType(int insertType, List<CachedVideoInfoDto> videoIdList) {
        LogUtil.info(TAG, "[replaceHotVideoIdsList]...start.insertType:" + insertType + ",list.size:" + videoIdList.size());
        // A batch of 20 or more skips the merge and replaces the stored type-10 list as is, every
        // entry kept, so the list can then hold more than 20 ids.
        if (videoIdList.size() >= 20)
        {
            return saveVideoList(videoIdList, "10");
        }

        // Rebuilds the stored ids as CachedVideoInfoDto objects that carry only video_id, because
        // saveVideoList reads nothing else from them. SQLite accepts == as equality here.
        List<CachedVideoIdDto> cachedIdList = DataSupport.where(" videoIdType == ?", "10").find(
                CachedVideoIdDto.class);
        List<CachedVideoInfoDto> oldVideoList = new ArrayList<CachedVideoInfoDto>();
        for (CachedVideoIdDto idDto : cachedIdList) {
            CachedVideoInfoDto infoDto = new CachedVideoInfoDto();
            infoDto.setVideo_id(idDto.getVideoId());
            oldVideoList.add(infoDto);
        }

        List<CachedVideoInfoDto> hotVideoIdList = new ArrayList<CachedVideoInfoDto>();
        // HEAD: the stored ids are appended to the caller's own list, which this call changes in
        // place, and the first 20 are kept. Example: 5 new and 18 stored make 23, so the 5 new ids
        // and the first 15 stored ones survive.
        if (insertType == INSERT_TYPE_HEAD) {
            videoIdList.addAll(oldVideoList);
            hotVideoIdList = videoIdList.subList(0, videoIdList.size() >= 20 ? 20 : videoIdList.size());
        } else if (insertType == INSERT_TYPE_TAIL) {
            // TAIL: the new ids go after the stored ones and the last 20 are kept. Example: 18
            // stored and 5 new make 23, so start is 3 and the first 3 stored ids are dropped.
            oldVideoList.addAll(videoIdList);
            if (oldVideoList.size() >= 20) {
                int start = oldVideoList.size() - 20;
                int end = oldVideoList.size();
                LogUtil.info(TAG,
                        "[replaceHotVideoIdsList]...hotVideoIdAppendTail.start:" + start + ",end:" + end);
                hotVideoIdList = oldVideoList.subList(start, end);
            } else {
                hotVideoIdList = oldVideoList;
            }
        }

        // saveVideoList deletes every type-10 row before it writes. The merged list therefore has
        // to be fully built first, because it is the only copy of the old ids once the delete
        // runs.
        return saveVideoList(hotVideoIdList, "10");
    }

    @Override
    public int saveFollowVideoIds(List<CachedVideoInfoDto> videoIdList) {
        // Replaces the whole type-20 id list with the given ids and returns how many entries were
        // written.
        LogUtil.info(TAG, "[saveFollowVideoIds]...list.size:" + videoIdList.size());
        return saveVideoList(videoIdList, "20");
    }

    @Override
    public int countVideoList(List<CachedVideoInfoDto> videoIdList) {
        // Replaces the whole type-30 id list with the given ids and returns how many entries were
        // written, the same way as the other typed lists.
        return saveVideoList(videoIdList, "30");
    }

    @Override
    public int replaceVideos(List<CachedVideoInfoDto> videoIdList) {
        // Replaces the whole type-40 id list with the given ids and returns the number of entries
        // written.
        return saveVideoList(videoIdList, "40");
    }

    @Override
    public int saveVideoList(List<CachedVideoInfoDto> videoIdList, String videoIdType) {
        // A null list or type returns 0 before anything is deleted. An empty list still clears the
        // type, because the delete below runs for it.
        if(null == videoIdList || null == videoIdType) return 0;

        LogUtil.info(TAG, "[replaceVideoIds]...start.videoIdType:" + videoIdType + ",list.size:"
                + videoIdList.size());

        // Every stored id of this type is removed first, so the result is an exact replacement
        // rather than a merge, and any order of the old ids is lost.
        int idCnt = DataSupport.deleteAll(CachedVideoIdDto.class, " videoIdType == ? ", videoIdType);
        LogUtil.info(TAG, "[replaceVideoIds]...videoIdType:" + videoIdType + ",delCnt:" + idCnt);

        int cnt = 0;
        for (CachedVideoInfoDto videoIdDto : videoIdList) {
            CachedVideoIdDto cachedVideoDto = new CachedVideoIdDto();
            cachedVideoDto.setVideoId(videoIdDto.getVideo_id());
            // Integer.valueOf throws NumberFormatException for a non-numeric type, and by then the
            // old rows of that type are already gone. This is why the callers pass numeric strings
            // such as "10" and "20".
            cachedVideoDto.setVideoIdType(Integer.valueOf(videoIdType));

            // cnt counts each entry in the list before its save call, so it matches the list size
            // whatever save() returns.
            cnt++;
            cachedVideoDto.save();
        }

        LogUtil.info(TAG,
                "[replaceVideoIds]...end.videoIdType:" + videoIdType + ", currentCnt:"
                        + DataSupport.where("videoIdType == ?", videoIdType).count(CachedVideoIdDto.class));

        return cnt;
    }

    @Override
    public List<CachedVideoInfoDto> getCachedVideoList(String videoIdTypeStr) {
        List<CachedVideoInfoDto> cardFollowVideoList = new ArrayList<CachedVideoInfoDto>();
        List<CachedVideoIdDto> videoIdList = DataSupport.where(" videoIdType == ?", videoIdTypeStr).find(
                CachedVideoIdDto.class);

        if (videoIdList == null)
            return null;

        for (CachedVideoIdDto videoIdDto : videoIdList) {
            List<CachedVideoInfoDto> videoDtoList = DataSupport.where(" video_id = ? ",
                    String.valueOf(videoIdDto.getVideoId())).find(CachedVideoInfoDto.class);

            // Ids that have no cached info are skipped, so the result can be shorter than the
            // stored id list; it is empty rather than null when nothing matches.
            if (videoDtoList != null && videoDtoList.size() > 0) {
                cardFollowVideoList.add(videoDtoList.get(0));
            }
        }
        LogUtil.info(TAG, "[getCachedVideoList]....rs:" + cardFollowVideoList);
        return cardFollowVideoList;
    }

    @Override
    public synchronized int removeVideos(List<CachedVideoInfoDto> videoList) {
        int cnt = 0;
        // Enforces the row cap before adding rows. When this runs from inside
        // clearUselessCachedVideoInfo, the count has just fallen to about half the cap, so this
        // inner call does nothing; the lock is reentrant, so the same thread is not blocked.
        clearUselessCachedVideoInfo();
        for (CachedVideoInfoDto dto : videoList) {
            DataSupport.deleteAll(CachedVideoInfoDto.class, " video_id = ? ", String.valueOf(dto.getVideo_id()));
            if (dto.save())
                cnt++;
        }
        return cnt;
    }

    @Override
    public void deleteUserInfo(long videoId) {
        // Removes the video id from the cached id lists of every type at once, since no
        // videoIdType is given in the delete condition.
        LogUtil.info(TAG, "[delViedeoId]...start.videoId:" + videoId);
        int cnt = DataSupport.deleteAll(CachedVideoIdDto.class, " videoId = ? ", String.valueOf(videoId));
        LogUtil.info(TAG, "[delViedeoId]...end.videoId:" + videoId + ",delCnt:" + cnt);
    }

    @Override
    public void saveUserInfo(BaseUserInfoDto uInfo) {
        List<BaseUserInfoDto> list = new ArrayList<BaseUserInfoDto>();
        list.add(uInfo);
        mergeUserInfos(list);
    }

    @Override
    public List<BaseUserInfoDto> mergeUserInfos(List<BaseUserInfoDto> uList) {
        // Insert-or-update keyed by uid. An existing row is overwritten through its row id,
        // otherwise a new row is saved; only users whose write affected a row or succeeded are
        // returned. If the input repeats a uid, the later entry updates the row that the earlier
        // one created.
        LogUtil.info(TAG, "[saveOrUpdateUserList]...start. uList.size:" + uList.size());
        List<BaseUserInfoDto> rsList = new ArrayList<BaseUserInfoDto>();

        for (BaseUserInfoDto user : uList) {
            List<BaseUserInfoDto> tmpList = DataSupport.where(" uid = ?", String.valueOf(user.getUid())).find(
                    BaseUserInfoDto.class);

            boolean rsFlag = false;
            if (tmpList != null && tmpList.size() > 0) {
                BaseUserInfoDto uInfoDto = tmpList.get(0);
                if (user.update(uInfoDto.getId()) > 0) {
                    rsFlag = true;
                }
            } else {
                if (user.save()) {
                    rsFlag = true;
                }
            }

            if (rsFlag) {
                rsList.add(user);
            }
        }

        LogUtil.info(TAG, "[saveOrUpdateUserList]...end. uList.size:" + rsList.size());
        return rsList;
    }

    @Override
    public BaseUserInfoDto getUserInfo(long uId) {
        // Returns the first stored profile with this uid, or null when none is cached.
        BaseUserInfoDto uInfo = null;
        List<BaseUserInfoDto> tmpList = DataSupport.where("uid = ? ", String.valueOf(uId)).find(BaseUserInfoDto.class);
        LogUtil.info(TAG, "getUser..uid:" + uId + ",rs:" + tmpList);
        if (tmpList != null && tmpList.size() > 0) {
            uInfo = tmpList.get(0);
        }
        return uInfo;
    }

    @Override
    public void clearHotList() {
        LogUtil.info(TAG, "clearHotList...");
        // Drops only the type-10 VideoInfoDto rows; rows of other video_db_type values are kept.
        DataSupport.deleteAll(VideoInfoDto.class, " video_db_type = ? ", "10");
    }

    @Override
    public List<VideoInfoDto> queryVideosByUser(String video_db_type, long id) {
        // Despite the parameter name, id is matched against video_id, so this returns the rows of
        // the given type for that video.
        List<VideoInfoDto> tmpList = DataSupport.where("video_db_type = ? and video_id = ?", video_db_type,
                String.valueOf(id)).find(VideoInfoDto.class);
        return tmpList;
    }

    @Override
    public List<VideoInfoDto> mergeVideos(String video_db_type, final List<VideoInfoDto> videoList) {
        List<VideoInfoDto> rs = new ArrayList<VideoInfoDto>();
        LogUtil.info(TAG, "[saveVideo]...start.vType:" + video_db_type + ",list.size" + videoList.size());

        LogUtil.info(TAG, "[saveVideo]...end.vType:" + video_db_type + ",rs.size" + rs.size());
        return rs;
    }

    @Override
    public boolean addLikedVideoId(long videoId) {
        LogUtil.info(TAG, "[addLikedVideoId]...start.videoId:" + videoId);
        VideoIdDto idDto = new VideoIdDto();
        idDto.setVideo_id(videoId);
        idDto.setId_type("type_liked");
        boolean rs = idDto.save();
        LogUtil.info(TAG, "[addLikedVideoId]...end.rs:" + rs);
        return rs;
    }

    @Override
    public void updateFlagForIds(final List<Long> videoIdList, boolean flag) {
        // Builds one liked-type row per id before anything is deleted, so a failure while building
        // the list leaves the stored rows untouched.
        List<VideoIdDto> idList = new ArrayList<VideoIdDto>();
        for (Long videoId : videoIdList) {
            VideoIdDto idDto = new VideoIdDto();
            idDto.setVideo_id(videoId);
            idDto.setId_type("type_liked");
            idList.add(idDto);
        }

        // With flag set, every VideoIdDto row with a positive video_id is removed, whatever its
        // id_type, before the new rows are saved. Without it, the ids are appended to the existing
        // rows, duplicates included.
        if (flag) {
            DataSupport.deleteAll(VideoIdDto.class, " video_id > 0");
        }

        DataSupport.saveAll(idList);
    }

    @Override
    public boolean delLikedVideoId(long videoId) {
        LogUtil.info(TAG, "[delLikedVideoId]...start.videoId:" + videoId);
        // Removes every liked-type row for the video, which also covers duplicates created by
        // addLikedVideoId.
        int cnt = DataSupport.deleteAll(VideoIdDto.class, " video_id =? and id_type = ? ", String.valueOf(videoId),
                "type_liked");
        LogUtil.info(TAG, "[delLikedVideoId]...end.del cnt :" + cnt);
        return true;
    }

    @Override
    public boolean hasRecord(long videoId, String idType) {
        LogUtil.info(TAG, "[ifExistInVideoIds]...start.videoId:" + videoId + ",videoId_type" + idType);
        // Counts rather than loads the rows, and any count above zero means the pair exists.
        boolean isExist = DataSupport.where(" video_id = ? and id_type = ? ", String.valueOf(videoId), idType).count(
                VideoIdDto.class) > 0;
        LogUtil.info(TAG, "[ifExistInVideoIds]...end.rs:" + isExist);
        return isExist;
    }

    @Override
    public boolean addFollowUid(long userId) {
        LogUtil.info(TAG, "[addFollowUid]...start.userId:" + userId);
        // Adds one follow_type row without checking for duplicates; delFollowUid later deletes
        // every copy of it.
        UserIdDto uIdDto = new UserIdDto();
        uIdDto.setUserId(userId);
        uIdDto.setUserType("follow_type");
        boolean rs = uIdDto.save();
        LogUtil.info(TAG, "[addFollowUid]...start.rs:" + rs);
        return rs;
    }

    @Override
    public void updateBoolByIds(final List<Long> userIdList, boolean flag) {
        List<UserIdDto> uIdList = new ArrayList<UserIdDto>();

        for (Long userId : userIdList) {
            UserIdDto uIdDto = new UserIdDto();
            uIdDto.setUserId(userId);
            uIdDto.setUserType("follow_type");
            uIdList.add(uIdDto);
        }

        // With flag set, the whole follow list is replaced. Last-at and other user id types are
        // kept, because the delete filters on follow_type.
        if (flag) {
            int delCnt = DataSupport.deleteAll(UserIdDto.class, " userType =? ", "follow_type");
            LogUtil.info(TAG, "addFollowUids...del old data cnt:" + delCnt);
        }

        DataSupport.saveAll(uIdList);
        // Pruning runs only after the new follows are saved, so that clearUselessCacheUinfo counts
        // them as referenced and keeps their cached profiles.
        if (flag) {
            clearUselessCacheUinfo();
        }
    }

    @Override
    public boolean delFollowUid(long userId) {
        LogUtil.info(TAG, "[delFollowUid]...start.userId:" + userId);
        // Deletes all follow_type rows for the user and leaves rows of other types, such as
        // last_at_type, in place.
        DataSupport.deleteAll(UserIdDto.class, " userId = ? and userType = ?", String.valueOf(userId),
                "follow_type");
        LogUtil.info(TAG, "[delFollowUid]...end.userId:" + userId);

        return true;
    }

    @Override
    public boolean delLastAtUid(long userId) {
        LogUtil.info(TAG, "[delLastAtUid]...start.userId:" + userId);
        // Removes the user from the recent-mention list only; follow rows for the same user stay.
        DataSupport.deleteAll(UserIdDto.class, " userId = ? and userType = ?", String.valueOf(userId),
                "last_at_type");
        LogUtil.info(TAG, "[delLastAtUid]...end.userId:" + userId);
        return true;
    }

    @Override
    public boolean existsIdAndKey(long userId, String userType) {
        LogUtil.info(TAG, "[ifExistInUserIds]...start.userId:" + userId + ", userType:" + userType);
        // Works for any user type string. The types this class writes are follow_type,
        // last_at_type and, as read by queries, last_g_invite_type.
        int rs = DataSupport.where(" userId = ? and userType = ? ", String.valueOf(userId), userType).count(
                UserIdDto.class);
        LogUtil.info(TAG, "[ifExistInUserIds]...end.rs:" + (rs > 0));
        return rs > 0;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public synchronized VideoInfoDto queryVideo(long vId) {
        VideoInfoDto dto = null;
        // Reads from the cached info table, not from VideoInfoDto rows, and copies the result
        // through VideoInfoDto's constructor; returns null when the video is not cached.
        CachedVideoInfoDto cacheVinfo = getCachedVideoInfo(vId);
        LogUtil.info(TAG, "getVideoInfo...videoId:" + vId + ",cacheVinfo:" + cacheVinfo);
        if (cacheVinfo != null) {
            dto = new VideoInfoDto(cacheVinfo);
        }
        return dto;
    }

    private CachedVideoInfoDto getCachedVideoInfo(long videoId) {
        CachedVideoInfoDto dto = null;
        // Returns the first match only. removeVideos keeps a single row per video_id, so more than
        // one match is not expected.
        List<CachedVideoInfoDto> dtoList = DataSupport.where("video_id == ?", String.valueOf(videoId)).find(
                CachedVideoInfoDto.class);
        LogUtil.info(TAG, "getCachedVideoInfo...videoId:" + videoId + ",rs:" + dtoList);
        if (dtoList != null && dtoList.size() > 0) {
            dto = dtoList.get(0);
        }

        return dto;
    }

    @Override
    public synchronized void incLikedNum(long videoId) {
        // Read-modify-write of one counter. Being synchronized, it cannot interleave with another
        // counter call on this same instance. Only liked_num is written, through ContentValues
        // keyed by the row id, so other columns keep their stored values. An uncached video is a
        // no-op.
        CachedVideoInfoDto dto = getCachedVideoInfo(videoId);
        if (dto != null) {
            int num = dto.getLiked_num() + 1;
            ContentValues values = new ContentValues();
            values.put("liked_num", num);
            DataSupport.update(CachedVideoInfoDto.class, values, dto.getId());
        }
    }

    @Override
    public synchronized void decLikedNum(long videoId) {
        CachedVideoInfoDto dto = getCachedVideoInfo(videoId);
        if (dto != null) {
            // The count never goes below zero. Example: 0 becomes -1, which is clamped back to 0
            // before it is written.
            int num = dto.getLiked_num() - 1;
            num = num < 0 ? 0 : num;
            ContentValues values = new ContentValues();
            values.put("liked_num", num);
            DataSupport.update(CachedVideoInfoDto.class, values, dto.getId());
        }
    }

    @Override
    public synchronized void incCommentNum(long videoId) {
        // Same read-then-write as incLikedNum, applied to comment_num; a video with no cached info
        // is left alone.
        CachedVideoInfoDto dto = getCachedVideoInfo(videoId);
        if (dto != null) {
            int num = dto.getComment_num() + 1;
            ContentValues values = new ContentValues();
            values.put("comment_num", num);
            DataSupport.update(CachedVideoInfoDto.class, values, dto.getId());
        }
    }

    @Override
    public synchronized void decCommentNum(long vid) {
        CachedVideoInfoDto dto = getCachedVideoInfo(vid);
        LogUtil.info(TAG, "delComment...beforDel:vInfo" + dto);
        if (dto != null) {
            int num = dto.getComment_num() - 1;
            // Clamped at zero, as in decLikedNum, so deleting a comment from a count of 0 keeps it
            // at 0.
            num = num < 0 ? 0 : num;
            ContentValues values = new ContentValues();
            values.put("comment_num", num);
            DataSupport.update(CachedVideoInfoDto.class, values, dto.getId());
        }
    }

    @Override
    public synchronized void incTailNum(long vid) {
        // Increments tail_num on the cached row in the same way as the other counters; it does
        // nothing if the video is not cached.
        CachedVideoInfoDto dto = getCachedVideoInfo(vid);
        if (dto != null) {
            int num = dto.getTail_num() + 1;
            ContentValues values = new ContentValues();
            values.put("tail_num", num);
            DataSupport.update(CachedVideoInfoDto.class, values, dto.getId());
        }
    }

    @Override
    public synchronized void decTailNum(long vid) {
        CachedVideoInfoDto dto = getCachedVideoInfo(vid);
        if (dto != null) {
            int num = dto.getTail_num() - 1;
            // A tail count of 0 stays 0 after this decrement.
            num = num < 0 ? 0 : num;
            ContentValues values = new ContentValues();
            values.put("tail_num", num);
            DataSupport.update(CachedVideoInfoDto.class, values, dto.getId());
        }
    }

    @Override
    public synchronized void updateIntForId(long vid, int value) {
        // Writes the given value straight into enable_add_tail, with no range check, only when the
        // video has a cached info row.
        CachedVideoInfoDto dto = getCachedVideoInfo(vid);
        if (dto != null) {
            ContentValues values = new ContentValues();
            values.put("enable_add_tail", value);
            DataSupport.update(CachedVideoInfoDto.class, values, dto.getId());
        }
    }

    public synchronized void clearUselessCachedVideoInfo() {
        LogUtil.info(TAG, "clearUselessCachedVideoInfo...start.");
        int cnt = getCachedVideoInfoCnt();
        // Runs only once the table holds at least maxCachedVideoInfoCount rows. setCnt is the
        // number of most recent rows that survive the cut.
        if (cnt >= maxCachedVideoInfoCount) {
            int setCnt = maxCachedVideoInfoCount / 2;
            // Before the cut, collects the cached infos that any id list of any type still points
            // to, so they can be put back after the bulk delete. An id that sits in several lists
            // adds the same video more than once; removeVideos later collapses these by video_id.
            List<CachedVideoIdDto> idList = DataSupport.findAll(CachedVideoIdDto.class);
            List<CachedVideoInfoDto> cvInfoList = new ArrayList<CachedVideoInfoDto>();
            if (idList != null && idList.size() > 0) {
                for (CachedVideoIdDto idDto : idList) {
                    CachedVideoInfoDto cInfoDto = getCachedVideoInfo(idDto.getVideoId());
                    if (cInfoDto != null) {
                        cvInfoList.add(cInfoDto);
                    }
                }
                LogUtil.info(TAG,
                        "clearUselessCachedVideoInfo..idList.size:" + idList.size() + ",infoList.size:"
                                + cvInfoList.size());
            }

            // n is at least maxCachedVideoInfoCount here, so n - setCnt is at least 500 and the
            // offset query always finds a row. Example: n = 1000 gives offset 500; every row with
            // an id below that 501st row is deleted, which leaves 500 rows.
            int n = DataSupport.count(CachedVideoInfoDto.class);
            CachedVideoInfoDto cvn = DataSupport.offset(n - setCnt).limit(1).find(CachedVideoInfoDto.class)
                    .get(0);
            DataSupport.deleteAll(CachedVideoInfoDto.class, " id < ?", String.valueOf(cvn.getId()));
            // Puts the referenced infos back. removeVideos deletes any surviving copy by video_id
            // before saving, so a video that lies on both sides of the cut ends up with one row.
            removeVideos(cvInfoList);
            LogUtil.info(TAG, "clearUselessCachedVideoInfo...end.");
            cnt = getCachedVideoInfoCnt();
        }
    }

    private int getCachedVideoInfoCnt() {
        int cnt = DataSupport.count(CachedVideoInfoDto.class);
        LogUtil.info(TAG, "[getCachedVideoInfoCnt]....cnt:" + cnt);
        return cnt;
    }

    @Override
    public List<UserIdDto> queryUserIds() {
        // Returns follow and last-at rows together, so a user who is on both lists appears twice.
        List<UserIdDto> idList = DataSupport
                .where(" userType = ? or userType = ?", "follow_type",
                        "last_at_type").find(UserIdDto.class);
        LogUtil.info(TAG, "getLastAtAndFollowList...rs:" + idList);
        return idList;
    }

    public List<UserIdDto> getFollowList() {
        // Returns only the follow_type rows, in stored order, without looking up the users'
        // profiles.
        List<UserIdDto> idList = DataSupport.where(" userType = ? ", "follow_type").find(
                UserIdDto.class);
        LogUtil.info(TAG, "getFollowList...rs:" + idList);
        return idList;
    }

    @Override
    public List<BaseUserInfoDto> queryFriendList(boolean isGroupFrame) {
        // In the group frame, last-at users come first, tagged 1005, followed by the followed
        // users; otherwise only followed users are returned. A user on both lists appears twice in
        // the group frame result.
        long start = System.currentTimeMillis();
        List<BaseUserInfoDto> rsList = new ArrayList<BaseUserInfoDto>();
        if (isGroupFrame) {
            rsList = getLastAtUserList();
            rsList.addAll(getFollowUserList());
        } else {
            rsList = getFollowUserList();
        }

        LogUtil.info(TAG,
                "getUserList....costS:" + (System.currentTimeMillis() - start) + ",rs.size:"
                        + rsList.size());
        return rsList;
    }

    @Override
    public List<BaseUserInfoDto> queryUserList() {
        List<BaseUserInfoDto> rsList = new ArrayList<BaseUserInfoDto>();
        // Recent group-invite users, tagged 1006, come before followed users; duplicates are not
        // removed.
        rsList = getGroupInviteUserList();
        rsList.addAll(getFollowUserList());

        LogUtil.info(TAG,
                "getGroupInviteUList....rs.size:" + rsList.size());
        return rsList;
    }

    private List<BaseUserInfoDto> getFollowUserList() {
        List<BaseUserInfoDto> refreshUList = getUserListByType("follow_type");
        return refreshUList;
    }

    private List<BaseUserInfoDto> getLastAtUserList() {
        List<BaseUserInfoDto> refreshUList = getUserListByType("last_at_type");
        // Tags each last-at user with info type 1005. Followed users are left without a
        // setInfoType call, so callers can tell the two sources apart in a merged list.
        for (BaseUserInfoDto uinfo : refreshUList) {
            uinfo.setInfoType(1005);
        }
        return refreshUList;
    }

    private List<BaseUserInfoDto> getGroupInviteUserList() {
        List<BaseUserInfoDto> refreshUList = getUserListByType("last_g_invite_type");
        // Tags each group-invite user with info type 1006 so that it can be told apart from the
        // followed users appended after it.
        for (BaseUserInfoDto uinfo : refreshUList) {
            uinfo.setInfoType(1006);
        }
        return refreshUList;
    }

    // Joins the cached user infos with the stored user ids of the given type.
    private List<BaseUserInfoDto> getUserListByType(String type) {
        // The inner join drops user ids that have no cached profile and repeats a profile once per
        // matching id row. The type is bound as a placeholder argument.
        String sql = "select * from BaseUserInfoDto uinfo inner join UserIdDto u_id on uinfo.uid = u_id.userId where u_id.userType = ? ";
        LogUtil.info(TAG, "getLastAtUserList...sql:" + sql);
        Cursor cursor = DataSupport.findBySQL(sql, type);
        // The finally block closes the cursor even if building the list throws.
        try {
            return cursorToUserList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds new BaseUserInfoDto objects from eight named columns of the joined rows; any other
     * profile fields keep the defaults of a newly constructed DTO.
     */
    private List<BaseUserInfoDto> cursorToUserList(Cursor cursor) {
        long start = System.currentTimeMillis();
        List<BaseUserInfoDto> uList = new ArrayList<BaseUserInfoDto>();

        String[] columns = cursor.getColumnNames();
        for (String clum : columns) {
            LogUtil.info(TAG, "convertToList...clum:" + clum);
        }

        while (cursor.moveToNext()) {
            long uid = cursor.getLong(cursor.getColumnIndex("uid"));
            long xk_id = cursor.getLong(cursor.getColumnIndex("xk_id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            int sex = cursor.getInt(cursor.getColumnIndex("sex"));
            String desc_user = cursor.getString(cursor.getColumnIndex("desc_user"));
            String head_url = cursor.getString(cursor.getColumnIndex("head_url"));
            String page_url = cursor.getString(cursor.getColumnIndex("page_url"));
            int if_verify = cursor.getInt(cursor.getColumnIndex("if_verify"));

            BaseUserInfoDto userInfo = new BaseUserInfoDto();
            userInfo.setUid(uid);
            userInfo.setXk_id(xk_id);
            userInfo.setName(name);
            userInfo.setSex(sex);
            userInfo.setDesc_user(desc_user);
            userInfo.setHead_url(head_url);
            userInfo.setPage_url(page_url);
            userInfo.setIf_verify(if_verify);

            uList.add(userInfo);
        }

        LogUtil.info(TAG, "convertToList....costS:" + (System.currentTimeMillis() - start)
                + ",rs.size:" + uList.size());

        return uList;
    }

    @Override
    public void saveUserIds(List<UserIdDto> uList) {
        // Maintains the recent-mention (last_at_type) list. Entries are saved with whatever
        // userType they already carry, so callers must set last_at_type for them to be read back.
        LogUtil.info(TAG, "saveAtUserIds...list:" + uList);
        List<UserIdDto> list = CommonUtils.removeDuplicates(uList);
        // Five or more distinct entries replace the stored list outright, all of them kept. Fewer
        // are merged with the old list below.
        if (list.size() >= 5) {
            DataSupport.deleteAll(UserIdDto.class, " userType = ?", "last_at_type");
            DataSupport.saveAll(list);
        } else {
            // The old rows are read before they are deleted, then copied into fresh objects
            // holding only the user id and type, which are appended after the new entries so that
            // the new ones come first.
            List<UserIdDto> oldList = DataSupport.where("userType =? ", "last_at_type").find(
                    UserIdDto.class);
            LogUtil.info(TAG, "saveAtUserIds 1 oldList:" + oldList);
            DataSupport.deleteAll(UserIdDto.class, " userType = ?", "last_at_type");
            LogUtil.info(TAG, "saveAtUserIds 2 oldList:" + oldList);
            for (UserIdDto idDto : oldList) {
                UserIdDto model = new UserIdDto();
                model.setUserId(idDto.getUserId());
                model.setUserType(idDto.getUserType());
                list.add(model);
            }

            // Example: 2 new ids plus 4 stored ids, one of them shared, give 6, which dedupe to 5,
            // and all 5 are kept. If the result exceeded 5, the oldest entries at the end would be
            // dropped.
            List<UserIdDto> tmpList = CommonUtils.removeDuplicates(list);
            tmpList = tmpList.size() > 5 ? tmpList.subList(0, 5) : tmpList;
            LogUtil.info(TAG, "saveAtUserIds list:" + tmpList);

            DataSupport.saveAll(tmpList);

            List<UserIdDto> rsList = DataSupport.where("userType =? ", "last_at_type").find(
                    UserIdDto.class);
            LogUtil.info(TAG, "saveAtUserIds end tmpList:" + String.valueOf(rsList));
        }

    }

    @Override
    public void clearUselessCacheUinfo() {
        long start = System.currentTimeMillis();
        // Prunes cached profiles only when they outnumber the stored user ids by more than
        // MAX_UNUSED_USER_COUNT. Example: 900 profiles and 300 ids give a surplus of 600, which
        // triggers a prune, while 899 and 400 give 499, which does not.
        int uInfoCnt = DataSupport.count(BaseUserInfoDto.class);
        int uIdCnt = DataSupport.count(UserIdDto.class);

        LogUtil.info(TAG, "clearUselessCacheUinfo....uInfoCnt:" + uInfoCnt
                + ",uIdsCnt:" + uIdCnt);
        if ((uInfoCnt - uIdCnt) > MAX_UNUSED_USER_COUNT) {
            List<BaseUserInfoDto> tmpIList = DataSupport.where(" uid > ?", "0")
                    .find(BaseUserInfoDto.class);
            LogUtil.info(TAG,
                    "clearUselessCacheUinfo..query db1..cost:" + (System.currentTimeMillis() - start));
            List<UserIdDto> tmpUIdList = DataSupport.where(" userId > ?", "0").find(UserIdDto.class);
            LogUtil.info(TAG,
                    "clearUselessCacheUinfo..query db2..cost:" + (System.currentTimeMillis() - start));
            // Both lists are sorted by their own natural ordering, which is defined by the DTO
            // classes, before the match.
            Collections.sort(tmpIList);
            Collections.sort(tmpUIdList);
            LogUtil.info(TAG,
                    "clearUselessCacheUinfo..sort data..cost:" + (System.currentTimeMillis() - start));

            BaseUserInfoDto rsUInfo = null;
            List<BaseUserInfoDto> rsList = new ArrayList<BaseUserInfoDto>();
            int tmpI = 0;
            // For each stored id, scans the profiles for the first one with the same uid and keeps
            // it. Removing the match from the candidate list means each profile is kept once, even
            // when several id rows share a uid; tmpI only counts comparisons for the log.
            for (UserIdDto tmpUId : tmpUIdList) {
                for (BaseUserInfoDto tmpU : tmpIList) {
                    tmpI++;
                    if (tmpUId.getUserId() == tmpU.getUid()) {
                        rsUInfo = tmpU;
                        rsList.add(tmpU);
                        break;
                    }
                }

                if (rsUInfo != null) {
                    tmpIList.remove(rsUInfo);
                }

                rsUInfo = null;
            }

            LogUtil.info(TAG, "clearUselessCacheUinfo....tmpI:" + tmpI + ",rsList.size:"
                    + rsList.size() + ",cost:" + (System.currentTimeMillis() - start));

            // Deletes every profile with a non-negative uid, then saves back only the matched
            // ones, so profiles that no follow, mention or other id row refers to are gone.
            int delCnt = DataSupport.deleteAll(BaseUserInfoDto.class, " uid >=? ", "0");
            LogUtil.info(TAG, "clearUselessCacheUinfo....delCnt:" + delCnt);

            DataSupport.saveAll(rsList);
            uInfoCnt = DataSupport.count(BaseUserInfoDto.class);
            uIdCnt = DataSupport.count(UserIdDto.class);

            LogUtil.info(TAG, "clearUselessCacheUinfo....uInfoCnt:" + uInfoCnt + ",uIdsCnt:"
                    + uIdCnt);
        }
    }

    @Override
    public List<ChatDto> saveChats(List<ChatDto> list) {
        LogUtil.info(TAG, "saveOrUpdateChats...list:" + list);
        List<ChatDto> rsList = new ArrayList<ChatDto>();
        // Each incoming chat is matched to its stored row: a type-105 chat by group_id, and a type
        // 102, 103 or 104 chat by from_uid among rows with group_id 0.
        for (ChatDto dto : list) {
            List<ChatDto> tmpList = null;
            if (dto.getDialog_c_type() == 105) {
                tmpList = DataSupport.where(" group_id = ?", String.valueOf(dto.getGroup_id()))
                        .find(ChatDto.class);
            } else if (dto.getDialog_c_type() == 103
                    || dto.getDialog_c_type() == 104
                    || dto.getDialog_c_type() == 102) {
                tmpList = DataSupport.where(" group_id = 0 and from_uid = ?",
                        String.valueOf(dto.getFrom_uid())).find(ChatDto.class);
            }

            LogUtil.info(TAG, "saveOrUpdateChats...tmpList:" + tmpList);
            if (tmpList != null && tmpList.size() > 0) {
                LogUtil.info(TAG, "db chat:" + tmpList.get(0) + "--new:" + dto);
                long time = dto.getLast_letter_time();
                // A stored chat is overwritten only when the incoming last_letter_time is later;
                // an older or equal update is ignored, and the stored row is returned unchanged.
                if (time > tmpList.get(0).getLast_letter_time()) {
                    int id = tmpList.get(0).getId();
                    // Unread counts add up. In a type-105 chat, one is taken back when the latest
                    // letter came from the current user. Example: stored 3, incoming 2, sent by
                    // the current user, gives 4. The stored if_top flag is carried over so that an
                    // update does not reset it.
                    int unread_num = tmpList.get(0).getUnread_num() + dto.getUnread_num();
                    long myId = CurrentUserStore.getInstance().getCurrUserId();
                    if (dto.getDialog_c_type() == 105 &&
                            (myId != 0 && dto.getFrom_uid() == myId) && unread_num > 0) {
                        unread_num--;
                    }
                    dto.setUnread_num(unread_num);
                    dto.setIf_top(tmpList.get(0).getIf_top());
                    dto.setMy_last_get_time(dto.getMy_last_get_time());
                    dto.update(id);
                    LogUtil.info(TAG, "saveOrUpdateChats...");
                }
            } else {
                dto.save();
            }

            tmpList = null;
            // Re-reads the chat after the write so that the result holds the stored rows with
            // their ids and merged counts, not the incoming objects.
            if (dto.getDialog_c_type() == 105) {
                tmpList = DataSupport.where(" group_id = ?", String.valueOf(dto.getGroup_id()))
                        .find(ChatDto.class);
            } else if (dto.getDialog_c_type() == 103
                    || dto.getDialog_c_type() == 104
                    || dto.getDialog_c_type() == 102) {
                tmpList = DataSupport.where(" group_id = 0 and from_uid = ?",
                        String.valueOf(dto.getFrom_uid())).find(ChatDto.class);
            }

            rsList.addAll(tmpList);
        }

        LogUtil.info(TAG, "saveOrUpdateChats...rs:" + rsList);
        return rsList;
    }

    @Override
    public ChatDto queryChat(long gId, long uId, long myLastGetTime) {
        ChatDto rs = null;
        // A group id takes priority over a user id; when both are 0, no chat is touched and null
        // is returned.
        if (gId != 0) {
            rs = queryChatOf(gId);
        } else if (uId != 0) {
            rs = queryChatById(uId);
        }

        // Stores the caller's last fetch time on the chat row, then reads the row again so that
        // the returned object reflects what was written.
        if (rs != null) {
            rs.setMy_last_get_time(myLastGetTime);
            rs.update(rs.getId());
        }
        if (gId != 0) {
            rs = queryChatOf(gId);
        } else if (uId != 0) {
            rs = queryChatById(uId);
        }

        return rs;
    }

    @Override
    public List<ChatMsgDto> saveChatMsgs(List<ChatMsgDto> cMsgList) {
        List<ChatMsgDto> tmpList = new ArrayList<ChatMsgDto>();
        // A null or empty list returns an empty list without touching the table.
        if (cMsgList == null || cMsgList.size() == 0) {
            return tmpList;
        }

        // The highest existing row id is remembered before the insert, so that the query
        // afterwards returns exactly the new rows with their assigned ids. Example: last id 120,
        // and 3 messages saved as 121 to 123, are returned.
        ChatMsgDto last = DataSupport.findLast(ChatMsgDto.class);
        int id = 0;
        if (last != null) {
            id = last.getId();
        }

        DataSupport.saveAll(cMsgList);

        // All messages are taken to belong to the first message's conversation: a private one when
        // gid is 0, matched by from_uid, and otherwise the group.
        if (cMsgList.get(0).getGid() == 0) {
            tmpList = DataSupport.where("from_uid = ? and id > ?", String.valueOf(cMsgList.get(0).getFrom_uid()),
                    String.valueOf(id)).find(ChatMsgDto.class);
        } else {
            tmpList = DataSupport.where("gid = ? and id > ?", String.valueOf(cMsgList.get(0).getGid()), String.valueOf(id))
                    .find(ChatMsgDto.class);
        }
        LogUtil.info(TAG, "saveChatMsgs...rs:" + tmpList);
        return tmpList;
    }

    @Override
    public int delChatByUid(long from_uid) {
        int cCnt = DataSupport.deleteAll(ChatDto.class, "group_id = 0 and from_uid = ? ", String.valueOf(from_uid));
        int cmCnt = DataSupport.deleteAll(ChatMsgDto.class, "gid = 0 and from_uid = ? or to_id = ?",
                String.valueOf(from_uid), String.valueOf(from_uid));

        return cCnt + cmCnt;
    }

    @Override
    public int delGroupChat(long id) {
        // Removes the group's chat row and all of its messages; the result is the two delete
        // counts added together.
        int cCnt = DataSupport.deleteAll(ChatDto.class, "group_id = ? ", String.valueOf(id));
        int cmCnt = DataSupport.deleteAll(ChatMsgDto.class, "gid = ? ", String.valueOf(id));

        return cCnt + cmCnt;
    }

    @Override
    public int delAllChats() {
        // id > 0 matches every stored row, so both tables are emptied; the result is the total
        // number of rows removed.
        int cCnt = DataSupport.deleteAll(ChatDto.class, "id > 0 ");
        int cmCnt = DataSupport.deleteAll(ChatMsgDto.class, "id > 0 ");

        return cCnt + cmCnt;
    }

    @Override
    public int delChatMsg(int msg_id) {
        // Deletes by local row id, not by the server letter id, and returns 0 when no such row
        // exists.
        int dCnt = DataSupport.deleteAll(ChatMsgDto.class, " id = ? ", String.valueOf(msg_id));
        return dCnt;
    }

    @Override
    public int delChatMsgsByUid(long from_uid) {
        int cmCnt = DataSupport.deleteAll(ChatMsgDto.class, "gid = 0 and from_uid = ? or to_id = ?",
                String.valueOf(from_uid), String.valueOf(from_uid));
        return cmCnt;
    }

    @Override
    public void updateCountFor(int type, long id) {
        int rs = 0;
        // Type 102 zeroes unread_num on every chat, type 101 on the private chat with that user,
        // and type 103 on that group's chat, also clearing remind. Any other type updates nothing
        // and logs a count of 0.
        if (type == 102) {
            ContentValues values = new ContentValues();
            values.put("unread_num", "0");
            rs = DataSupport.updateAll(ChatDto.class, values, "id > ?", "0");
        } else if (type == 101) {
            ContentValues values = new ContentValues();
            values.put("unread_num", "0");
            rs = DataSupport.updateAll(ChatDto.class, values, "group_id = 0 and from_uid = ?",
                    String.valueOf(id));
        } else if (type == 103) {
            ContentValues values = new ContentValues();
            values.put("unread_num", "0");
            values.put("remind", "");
            rs = DataSupport.updateAll(ChatDto.class, values, " group_id = ?", String.valueOf(id));
        }

        LogUtil.info(TAG, "clearChatNum...type:" + type + ",targetId:" + id + ",updateCnt:" + rs);
    }

    @Override
    public List<ChatDto> queryAllChats() {
        // The type-104 chats have their last_letter_content blanked in storage before they are
        // read, so the returned rows already show the empty content.
        ContentValues values = new ContentValues();
        values.put("last_letter_content", "");
        DataSupport.updateAll(ChatDto.class, values, "dialog_c_type = ?",
                String.valueOf(104));
        return DataSupport.where("dialog_c_type = ?", String.valueOf(104)).find(ChatDto.class);
    }

    @Override
    public List<ChatDto> queryChatsPage(int ofs, int limit) {
        return queryChatsByFlag(ofs, true);
    }

    @Override
    public List<ChatDto> queryChatsByFlag(int ofs, boolean isGroup) {
        String clause = "id > ? and ( dialog_c_type = 103 or   dialog_c_type = 105 )";
        if (isGroup)
        {
            clause = "id > ? and ( dialog_c_type = 104 or   dialog_c_type = 103 or   dialog_c_type = 105)";
        }
        List<ChatDto> rsList = DataSupport.where(clause, String.valueOf(ofs)).find(ChatDto.class);
        return rsList;
    }

    @Override
    public List<ChatDto> queryChatsRange(int ofs, int limit) {
        List<ChatDto> rsList;
        if (ofs == 0) {
            rsList = DataSupport.where("id > 0 and  dialog_c_type = 102 ")
                    .order("last_letter_time desc ")
                    .limit(limit).find(ChatDto.class);
        } else {
            rsList = DataSupport.where("id < ? and  dialog_c_type = 102 ", String.valueOf(ofs))
                    .order("last_letter_time desc ")
                    .limit(limit).find(ChatDto.class);
        }

        return rsList;
    }

    @Override
    public List<ChatMsgDto> queryChatMsgs(long gId, long cMsgid, int step) {
        LogUtil.info(TAG, "getChatMsgs--targetId:" + gId + ",msg_time:" + cMsgid + ",step:"
                + step);
        List<ChatMsgDto> rs = null;

        // Pages the private conversation with user gId in both directions, newest first. cMsgid is
        // used as a letter_time cursor: 0 gives the latest step messages, and passing the oldest
        // letter_time seen gives the page before it. Messages with exactly that time are left out
        // by the strict less-than.
        if (cMsgid == 0) {
            rs = DataSupport.where("id > 0 and (to_id = ? or from_uid = ?) and gid = 0",
                    String.valueOf(gId), String.valueOf(gId)).order("letter_time desc")
                    .limit(step).find(ChatMsgDto.class);
        } else {
            rs = DataSupport
                    .where("letter_time < ? and (to_id = ? or from_uid = ?) and gid = 0",
                            String.valueOf(cMsgid), String.valueOf(gId), String.valueOf(gId))
                    .order("letter_time desc")
                    .limit(step).find(ChatMsgDto.class);
        }

        LogUtil.info(TAG, "getChatMsgs--rs:" + rs);
        return rs;
    }

    @Override
    public List<ChatMsgDto> queryChatMsgsBefore(long gId, long letterTime, int step) {
        LogUtil.info(TAG, "getGChatMsgs .. gid:" + gId + ", msg_time:" + letterTime + ", step:"
                + step);
        List<ChatMsgDto> rs = null;
        // Group version of the same paging: 0 starts from the newest messages, and otherwise
        // messages strictly older than letterTime are returned, step at a time.
        if (letterTime == 0) {
            rs = DataSupport.where("id > 0 and gid = ? ", String.valueOf(gId))
                    .order("letter_time desc").limit(step).find(ChatMsgDto.class);
        } else {
            rs = DataSupport.where("letter_time < ? and gid = ?", String.valueOf(letterTime),
                    String.valueOf(gId)).order("letter_time desc").limit(step)
                    .find(ChatMsgDto.class);
        }

        LogUtil.info(TAG, "getGChatMsgs--rs:" + rs);
        return rs;
    }

    @Override
    public void saveReadInfos(List<ReadInfo> list) {
        // For each read receipt, messages sent to that user strictly before the read time get
        // status 4.
        ContentValues values = new ContentValues();
        values.put("status", 4);
        for (ReadInfo readInfo : list) {
            DataSupport.updateAll(ChatMsgDto.class, values, "to_id = ? and letter_time < ?",
                    String.valueOf(readInfo.getTo_uid()), String.valueOf(readInfo.getLast_get_time()));
        }

        // The same receipt then sets the private chat's last_msg_status to 5 when its last letter
        // is at or before the read time, unless the status is already 6.
        values = new ContentValues();
        values.put("last_msg_status", 5);
        for (ReadInfo readInfo : list) {
            DataSupport
                    .updateAll(ChatDto.class, values,
                            "group_id = 0 and from_uid = ? and last_letter_time <= ? and last_msg_status != ?",
                            String.valueOf(readInfo.getTo_uid()),
                            String.valueOf(readInfo.getLast_get_time()),
                            String.valueOf(6));
        }
    }

    @Override
    public ChatDto queryChatById(long from_uid) {
        // Returns the first private chat (group_id 0) with this user, or null when there is none.
        ChatDto rsDto = null;
        List<ChatDto> tmpList = DataSupport.where("from_uid = ? and group_id = 0", String.valueOf(from_uid))
                .find(ChatDto.class);
        if (tmpList != null && tmpList.size() > 0) {
            rsDto = tmpList.get(0);
        }
        return rsDto;
    }

    @Override
    public ChatDto queryChatOf(long gid) {
        ChatDto rsDto = null;
        // Returns the first chat row for this group id, or null when none is stored.
        List<ChatDto> tmpList = DataSupport.where("group_id = ?", String.valueOf(gid)).find(ChatDto.class);
        if (tmpList != null && tmpList.size() > 0) {
            rsDto = tmpList.get(0);
        }
        return rsDto;
    }

    @Override
    public int delHelloChats() {
        // Messages are deleted first because the type-102 chat rows supply the user ids; deleting
        // the chats first would lose them. Only the chat deletion count is returned.
        List<ChatDto> list = DataSupport.where("id > 0 and  dialog_c_type = ?",
                String.valueOf(102)).find(ChatDto.class);
        for (ChatDto dto : list) {
            delChatMsgsByUid(dto.getFrom_uid());
        }

        int cnt = DataSupport.deleteAll(ChatDto.class, " dialog_c_type = ? ",
                String.valueOf(102));
        return cnt;
    }

    @Override
    public ChatMsgDto queryChatMsg(long tmpId) {
        LogUtil.info(TAG, "getChatMsg tmpId:" + tmpId);
        // Looks a message up by its tmpId, not by its row id, and returns the first match or null.
        List<ChatMsgDto> tmpList = DataSupport.where(" tmpId = ? ", String.valueOf(tmpId)).find(ChatMsgDto.class);
        ChatMsgDto rsDto = null;
        if (tmpList != null && tmpList.size() > 0) {
            rsDto = tmpList.get(0);
        }

        LogUtil.info(TAG, "getChatMsg rs:" + rsDto);
        return rsDto;
    }

    @Override
    public ChatMsgDto saveChatMsg(ChatMsgDto msg) {
        LogUtil.info(TAG, "updateChatMsg...dto:" + msg);
        // Writes only letter_id, letter_time and status onto the row whose id matches msg; other
        // fields of msg are ignored. The row is then re-read, and null is returned when no row has
        // that id.
        ContentValues values = new ContentValues();
        values.put("letter_id", msg.getLetter_id());
        values.put("letter_time", msg.getLetter_time());
        values.put("status", msg.getStatus());

        ChatMsgDto.updateAll(ChatMsgDto.class, values, " id = ? ", String.valueOf(msg.getId()));

        List<ChatMsgDto> tmpList = DataSupport.where("id = ?", String.valueOf(msg.getId())).find(ChatMsgDto.class);

        LogUtil.info(TAG, "updateChatMsg...data:" + tmpList);
        ChatMsgDto rsMsg = null;
        if (tmpList != null && tmpList.size() > 0) {
            rsMsg = tmpList.get(0);
        }
        return rsMsg;
    }

    @Override
    public int getSize() {
        // Total unread count over all chats except type 102. The aggregate query yields one row,
        // and the loop reads its single value.
        Cursor cursor = DataSupport.findBySQL("select sum(unread_num) unread_total from ChatDto where dialog_c_type != 102");
        int total = 0;
        while (cursor.moveToNext()) {
            total = cursor.getInt(cursor.getColumnIndex("unread_total"));
        }
        cursor.close();
        return total;
    }

    @Override
    public void saveUnreadInfos(List<MsgUnreadInfo> list) {
        List<MsgUnreadInfo> dbList = queryUnreadInfos();
        List<MsgUnreadInfo> tmpList = new ArrayList<MsgUnreadInfo>();
        for (MsgUnreadInfo info : list) {
            // indexOf relies on MsgUnreadInfo.equals to pair an incoming folder with a stored one.
            // On a match, the stored fields are copied onto the incoming object, which is the same
            // object that is saved below.
            int index = dbList.indexOf(info);
            if (index > 0) {
                MsgUnreadInfo old = dbList.get(index);
                info.setContent(old.getContent());
                info.setAbout_uid(old.getAbout_uid());
                info.setFrom_head_url(old.getFrom_head_url());
                info.setFrom_id(old.getFrom_id());
                info.setFrom_uname(old.getFrom_uname());
                info.setGroup_id(old.getGroup_id());
                info.setGroup_logo_url(old.getGroup_logo_url());
                info.setGroup_name(old.getGroup_name());
                info.setMsg_id(old.getMsg_id());
                info.setMsg_t(old.getMsg_t());
                info.setMsg_time(old.getMsg_time());
                info.setTo_type(old.getTo_type());
                info.setTo_url(old.getTo_url());
                info.setUnread_num(old.getUnread_num());
                info.setVideo_cover_url(old.getVideo_cover_url());
                info.setVideo_id(old.getVideo_id());
            }
            tmpList.add(info);
        }

        // Every stored folder is deleted before the given list is saved, so the table ends up
        // holding exactly these entries.
        DataSupport.deleteAll(MsgUnreadInfo.class, "id >= 0");

        DataSupport.saveAll(list);
    }

    @Override
    public void replaceUnreadInfos(List<MsgUnreadInfo> list) {
        // For each info whose list_type already has a stored row, adds the stored unread count and
        // overwrites that row. Example: stored 3 plus incoming 2 gives 5. Infos with no stored row
        // of their type are not saved.
        for (MsgUnreadInfo unreadInfo : list) {
            List<MsgUnreadInfo> tmpList = DataSupport.where(" list_type = ?",
                    String.valueOf(unreadInfo.getList_type())).find(MsgUnreadInfo.class);

            if (tmpList != null && tmpList.size() > 0) {
                MsgUnreadInfo oldInfo = tmpList.get(0);
                unreadInfo.setUnread_num(oldInfo.getUnread_num() + unreadInfo.getUnread_num());
                unreadInfo.update(oldInfo.getId());
            }
        }
    }

    @Override
    public List<MsgUnreadInfo> queryUnreadInfos() {
        List<MsgUnreadInfo> rs = DataSupport.where("id > 0").find(MsgUnreadInfo.class);
        LogUtil.info(TAG, "getAllMsgFolder rs:" + rs);
        return rs;
    }

    @Override
    public int getCountByType(int folderType) {
        LogUtil.info(TAG, "setMsgFolderReaded...folderType:" + folderType);
        ContentValues values = new ContentValues();
        // Zeroes the unread count of one folder type and returns the number of rows updated; the
        // re-read list is only logged.
        values.put("unread_num", 0);
        int rsCnt = DataSupport.updateAll(MsgUnreadInfo.class, values, "list_type = ?",
                String.valueOf(folderType));
        List<MsgUnreadInfo> tmpList = queryUnreadInfos();
        LogUtil.info(TAG, "setMsgFolderReaded...tmpList:" + tmpList);
        return rsCnt;
    }

    @Override
    public int getUnreadTotal() {
        int total = 0;
        // Sums unread_num over every folder; the aggregate returns one row, whose value is read in
        // the loop.
        Cursor cursor = DataSupport.findBySQL("select sum(unread_num) unread_total from MsgUnreadInfo ");

        while (cursor.moveToNext()) {
            total = cursor.getInt(cursor.getColumnIndex("unread_total"));
        }

        cursor.close();
        LogUtil.info(TAG, "getMsgUnreadNum...rs:" + total);
        return total;
    }

    @Override
    public List<GroupInfoDto> queryGroups(boolean isAll, int... roleGroup) {
        LogUtil.info(TAG, "getGroupList...getAll:" + isAll + ",role:" + roleGroup);
        List<GroupInfoDto> rsList = new ArrayList<GroupInfoDto>();
        // With isAll, every group is returned with its role filled in from its status row, and
        // roleGroup is ignored. Otherwise the groups for each role given are concatenated, so
        // passing no roles yields an empty list.
        if (isAll) {
            rsList = DataSupport.where("id > 0").find(GroupInfoDto.class);
            for (GroupInfoDto dto : rsList) {
                GroupStatus status = getGroupStatus(dto.getGroup_id());
                if (status != null) {
                    dto.setRole(status.getRole());
                }
            }
        } else {
            for (int role : roleGroup) {
                rsList.addAll(getGroupListByRole(role));
            }
        }

        LogUtil.info(TAG, "getGroupList...rs:" + rsList);
        return rsList;
    }

    public List<GroupInfoDto> getGroupListByRole(int role) {
        LogUtil.info(TAG, "getGroupList...role:" + role);
        List<GroupInfoDto> resultList = new ArrayList<GroupInfoDto>();
        // Goes from the status rows with this role to their group infos; a status whose group info
        // is not stored is skipped.
        List<GroupStatus> gsList = getGroupStatusByRole(role);

        for (GroupStatus status : gsList) {
            GroupInfoDto dto = queryGroup(status.getGroup_id());
            if (dto != null) {
                resultList.add(dto);
            }
        }
        LogUtil.info(TAG, "getGroupList...rs:" + resultList);
        return resultList;
    }

    @Override
    public GroupInfoDto queryGroup(long gId) {
        LogUtil.info(TAG, "getGroupinfo...g_id:" + gId);
        CurrentUserStore.getInstance().getCurrUserId();
        GroupInfoDto rDto = null;
        // Returns the first group row with this group_id and copies the role from its status row,
        // if one exists, onto the returned object.
        List<GroupInfoDto> gList = DataSupport.where(" group_id = ? ", String.valueOf(gId)).find(
                GroupInfoDto.class);

        if (gList != null && gList.size() > 0) {
            rDto = gList.get(0);
            if (rDto != null) {
                GroupStatus status = getGroupStatus(gId);
                if (status != null) {
                    rDto.setRole(status.getRole());
                }
            }
        }

        LogUtil.info(TAG, "getGroupinfo...rs:" + rDto);
        return rDto;
    }

    @Override
    public List<GroupInfoDto> saveGroups(List<GroupInfoDto> gDtoList) {
        LogUtil.info(TAG, "saveOrupdateGroupList...list:" + gDtoList);
        List<GroupInfoDto> tmpDtoList = new ArrayList<GroupInfoDto>();
        List<GroupInfoDto> sList = new ArrayList<GroupInfoDto>();

        // Insert-or-update keyed by group_id: existing groups are updated in place, and new ones
        // are collected and saved in a single saveAll. Two new entries with the same group_id are
        // both inserted.
        for (GroupInfoDto dto : gDtoList) {
            GroupInfoDto tmpDto = queryGroup(dto.getGroup_id());
            if (tmpDto != null) {
                dto.update(tmpDto.getId());
            } else {
                tmpDtoList.add(dto);
            }
        }
        DataSupport.saveAll(tmpDtoList);

        // Re-reads each group so that the result holds the stored rows with their ids and roles;
        // groups that failed to store are absent.
        for (GroupInfoDto dto : gDtoList) {
            GroupInfoDto tmpDto = queryGroup(dto.getGroup_id());
            if (tmpDto != null) {
                sList.add(tmpDto);
            }
        }

        LogUtil.info(TAG, "saveOrupdateGroupList...rs:" + sList);
        return sList;
    }

    @Override
    public int delGroupInfo(boolean isAll, long g_id) {
        LogUtil.info(TAG, "delGroupInfo...clearAll:" + isAll + ",g_id:" + g_id);
        int rCnt = -1;
        // isAll empties the table; otherwise only rows with that group_id go. The delete count is
        // returned.
        if (isAll) {
            rCnt = DataSupport.deleteAll(GroupInfoDto.class, " id > 0 ");
        } else {
            rCnt = DataSupport.deleteAll(GroupInfoDto.class, " group_id = ? ", String.valueOf(g_id));
        }
        LogUtil.info(TAG, "delGroupInfo...rs:" + rCnt);
        return rCnt;
    }

    @Override
    public List<GroupMemberDto> queryGroupMembers(long g_id) {
        // Returns every stored member of the group; nothing is deduplicated here.
        List<GroupMemberDto> rs = DataSupport.where(" gId = ? ", String.valueOf(g_id)).find(
                GroupMemberDto.class);

        LogUtil.info(TAG, "getMemberList...g_id:" + g_id + ", rs:" + rs);
        return rs;
    }

    @Override
    public GroupMemberDto queryGroupMember(long gId, long uId) {
        GroupMemberDto rDto = null;
        // Returns the first member row for the pair of group and user, or null.
        List<GroupMemberDto> tmpList = DataSupport.where(" gId = ? and uId = ?", String.valueOf(gId),
                String.valueOf(uId)).find(GroupMemberDto.class);
        if (tmpList != null && tmpList.size() > 0) {
            rDto = tmpList.get(0);
        }

        return rDto;
    }

    @Override
    public int delGroupMember(boolean clearAll, long g_id) {
        int rCnt = -1;
        // clearAll removes every member of every group; otherwise only the members of g_id are
        // removed.
        if (clearAll) {
            rCnt = DataSupport.deleteAll(GroupMemberDto.class, "id > 0");
        } else {
            rCnt = DataSupport.deleteAll(GroupMemberDto.class, "gId = ?", String.valueOf(g_id));
        }
        LogUtil.info(TAG, "delGroupMember...clearAll:" + clearAll + ",g_id:" + g_id + ", rs:" + rCnt);
        return rCnt;
    }

    @Override
    public int delGroupsNotIn(List<Long> joinGidList) {
        int delCnt = 0;
        // The role argument is ignored when isAll is set, so this loads every group. Each group
        // whose id is not in joinGidList is deleted; the long id is boxed to a Long for the
        // contains check.
        List<GroupInfoDto> gDtoList = queryGroups(true, 0);
        for (GroupInfoDto dto : gDtoList) {
            if (!joinGidList.contains(dto.getGroup_id())) {
                delGroupInfo(false, dto.getGroup_id());
                delCnt++;
            }
        }

        // Stale status rows are removed the same way. delCnt counts groups and statuses deleted,
        // one per entry, not the rows each delete call affected.
        List<GroupStatus> gsList = queryGroupStatus(true, 0);
        for (GroupStatus status : gsList) {
            if (!joinGidList.contains(status.getGroup_id())) {
                delGroupStatus(false, status.getGroup_id());
                delCnt++;
            }
        }

        LogUtil.info(TAG, "delInvalidGroupInfo...join_gid_list:" + joinGidList);
        return delCnt;
    }

    @Override
    public int delGroupStatus(boolean clearAll, long g_id) {
        int rCnt = -1;
        // clearAll empties the status table; otherwise the status rows of g_id are removed.
        if (clearAll) {
            rCnt = DataSupport.deleteAll(GroupStatus.class, "id > 0");
        } else {
            rCnt = DataSupport.deleteAll(GroupStatus.class, "group_id = ?", String.valueOf(g_id));
        }
        LogUtil.info(TAG, "delGroupStatus...delAll:" + clearAll + ",g_id:" + g_id + ", rs:" + rCnt);
        return rCnt;
    }

    @Override
    public List<GroupStatus> saveGroupStatus(List<GroupStatus> gList) {
        // Appends the statuses without checking for existing rows of the same group, then returns
        // every stored status.
        DataSupport.saveAll(gList);
        List<GroupStatus> tmpList = queryGroupStatus(true, 0);
        LogUtil.info(TAG, "saveGroupStatusList...data:" + gList + ", rs:" + tmpList);
        return tmpList;
    }

    @Override
    public void updateFlagAndType(long g_id, boolean infoStatus, int status) {
        ContentValues values = new ContentValues();
        // Both values are stored as text. The flag becomes the string true or false, which is the
        // form queryAllGroupStatus compares against, so this format must be kept.
        values.put("g_info_invalid", String.valueOf(infoStatus));
        values.put("role", String.valueOf(status));

        DataSupport.updateAll(GroupStatus.class, values, "group_id = ?", String.valueOf(g_id));
        LogUtil.info(TAG, "updateGroupInfoStatus...g_id:" + g_id + ", invalid:" + infoStatus
                + ",role:" + status);
    }

    @Override
    public void updateFlagForId(long groupId, boolean groupInfoInvalid) {

        ContentValues values = new ContentValues();
        // Updates only g_info_invalid, as text, on every status row of the group, leaving its role
        // unchanged.
        values.put("g_info_invalid", String.valueOf(groupInfoInvalid));

        DataSupport.updateAll(GroupStatus.class, values, "group_id = ?", String.valueOf(groupId));
        LogUtil.info(TAG, "updateGroupInfoStatus...g_id:" + groupId + ", invalid:" + groupInfoInvalid);
    }

    @Override
    public void updateBoolById(long g_id, boolean mMStatus) {
        ContentValues values = new ContentValues();
        // g_member_invalid is stored as the text true or false, matching the literal compared in
        // queryGroupStatusList.
        values.put("g_member_invalid", String.valueOf(mMStatus));

        DataSupport.updateAll(GroupStatus.class, values, "group_id = ?", String.valueOf(g_id));
        LogUtil.info(TAG, "updateGroupMemberStatus...g_id:" + g_id + ", invalid:" + mMStatus);
    }

    @Override
    public List<GroupStatus> queryGroupStatus(boolean isAll, long g_id) {
        // isAll returns every status row; otherwise the where call narrows the query to one group.
        ClusterQuery select = DataSupport.where("id > 0");
        if (!isAll) {
            select.where("group_id = ?", String.valueOf(g_id));
        }
        List<GroupStatus> rs = select.find(GroupStatus.class);
        LogUtil.info(TAG, "getGroupStatusList...getAll:" + isAll + ", g_id:" + g_id + ",rs:"
                + rs);
        return rs;
    }

    public GroupStatus getGroupStatus(long g_id) {
        // Returns the first status row for the group, or null; queryGroup and queryGroups use it
        // to fill in roles.
        ClusterQuery select = DataSupport.where("id > 0");
        select.where("group_id = ?", String.valueOf(g_id));

        GroupStatus dto = null;
        List<GroupStatus> rs = select.find(GroupStatus.class);
        if (rs != null && rs.size() > 0) {
            dto = rs.get(0);
        }
        return dto;
    }

    public List<GroupStatus> getGroupStatusByRole(int joinStatus) {
        // Returns every status row whose role equals joinStatus, compared as a string argument.
        ClusterQuery select = DataSupport.where("id > 0");
        select.where("role = ?", String.valueOf(joinStatus));
        List<GroupStatus> rs = select.find(GroupStatus.class);
        LogUtil.info(TAG, "getGroupStatusList...join_status:" + joinStatus + ",rs:" + rs);
        return rs;
    }

    @Override
    public List<GroupStatus> queryAllGroupStatus() {
        ClusterQuery select = DataSupport.where("id > 0");
        // Finds groups whose info was flagged invalid by updateFlagAndType or updateFlagForId,
        // matching the stored text true.
        select.where("g_info_invalid = 'true'");
        List<GroupStatus> rs = select.find(GroupStatus.class);
        LogUtil.info(TAG, "getGroupStatusGinfoInvalid...rs:" + rs);
        return rs;
    }

    @Override
    public List<GroupStatus> queryGroupStatusList() {
        ClusterQuery select = DataSupport.where("id > 0");
        // Finds groups whose member list was flagged invalid by updateBoolById, matching the
        // stored text true.
        select.where("g_member_invalid = 'true'");
        List<GroupStatus> rs = select.find(GroupStatus.class);
        LogUtil.info(TAG, "getGroupStatusGmemberInvalid...rs:" + rs);
        return rs;
    }

    @Override
    public void replaceGroupStatus(List<GroupStatus> gIdList) {
        LogUtil.info(TAG, "setGroupStatusGinfoInvalid...gIdList:" + gIdList);
        // Marks each listed group's info as invalid and sets its role from the passed status in
        // one update per group.
        for (GroupStatus status : gIdList) {
            updateFlagAndType(status.getGroup_id(), true, status.getRole());
        }
    }

    @Override
    public void setGroupStatusGmemberInvalid(List<Long> gIdList) {
        LogUtil.info(TAG, "setGroupStatusGmemberInvalid...gIdList:" + gIdList);
        // Flags the member list of each listed group as invalid, one update per group id.
        for (Long gId : gIdList) {
            updateBoolById(gId, true);
        }
    }

    @Override
    public List<GroupMemberDto> saveGroupMembers(boolean clearOld, List<GroupMemberDto> glist) {
        List<GroupMemberDto> rsList = null;

        // A null or empty list returns null without touching the table. The group id comes from
        // the first member, so all members are taken to be from the same group.
        if (glist != null && glist.size() != 0) {
            long g_id = glist.get(0).getgId();
            // clearOld replaces that group's member list; without it, the members are appended,
            // and existing rows are not matched.
            if (clearOld) {
                DataSupport.deleteAll(GroupMemberDto.class, "gId = ?", String.valueOf(g_id));
            }

            DataSupport.saveAll(glist);

            rsList = queryGroupMembers(g_id);
            LogUtil.info(TAG, "saveGroupMemberList...list:" + glist + ",rs:" + rsList);
        }

        return rsList;
    }

    @Override
    public int getGroupRole(long uid, long g_id) {
        // Returns -1 when the user is not a stored member of the group, otherwise that member's
        // stored role.
        int role = -1;
        GroupMemberDto gDto = getGroupMember(uid, g_id);
        if (gDto != null) {
            role = gDto.getRole();
        }

        LogUtil.info(TAG, "getGroupRole...uid:" + uid + ",gid:" + g_id + ",rs:" + role);
        return role;
    }

    public GroupMemberDto getGroupMember(long uid, long g_id) {
        GroupMemberDto gDto = null;
        // Same lookup as queryGroupMember with the arguments in user-then-group order, returning
        // the first match or null.
        List<GroupMemberDto> rs = DataSupport.where("gId = ? and uId = ?", String.valueOf(g_id),
                String.valueOf(uid)).find(GroupMemberDto.class);

        if (rs != null && rs.size() > 0) {
            gDto = rs.get(0);
        }
        LogUtil.info(TAG, "getGroupMember...uid:" + uid + ",gid:" + g_id + ",rs:" + gDto);
        return gDto;
    }

    @Override
    public GroupInfoDto saveGroupInfo(GroupInfoDto gInfo) {
        GroupInfoDto rsDto = null;
        // Single-group form of saveGroups, returning the stored row, or null for a null input or a
        // failed save.
        if (gInfo != null) {
            List<GroupInfoDto> tmp = new ArrayList<GroupInfoDto>();
            tmp.add(gInfo);
            tmp = saveGroups(tmp);
            if (tmp != null && tmp.size() > 0) {
                rsDto = tmp.get(0);
            }
        }
        return rsDto;
    }

    @Override
    public int countCreatedGroups(long g_id) {
        // Counts the status rows whose role is 203.
        List<GroupStatus> gsList = DataSupport.where(" role = ?", String.valueOf(203)).find(
                GroupStatus.class);

        return gsList != null ? gsList.size() : 0;
    }

    @Override
    public int countJoinedGroups() {
        // Counts status rows whose role is 201, 202 or 203.
        List<GroupStatus> gsList = DataSupport
                .where(" role = ? or role = ? or role = ?", String.valueOf(203),
                        String.valueOf(202),
                        String.valueOf(201))
                .find(GroupStatus.class);

        return gsList != null ? gsList.size() : 0;
    }

    @Override
    public int updateChatIntStatus(long from_uid, long group_id, String valueKey, int status) {
        LogUtil.info(TAG, "updateChatIntStatus...uid:" + from_uid + ",gid" + group_id
                + ",value_key:" + valueKey + ", status:" + status);
        int rs = -1;
        ChatDto cDto = null;
        // A user id takes priority over a group id. When both are 0, or no chat is found, -1 is
        // returned and nothing is written.
        if (from_uid != 0) {
            cDto = queryChatById(from_uid);
        } else if (group_id != 0) {
            cDto = queryChatOf(group_id);
        } else {
            return rs;
        }

        if (cDto == null) {
            return rs;
        }

        ContentValues valuess = new ContentValues();
        // valueKey is used as the column name, so it must name an integer column of ChatDto.
        valuess.put(valueKey, status);

        rs = DataSupport.updateAll(ChatDto.class, valuess, " id = ? ", String.valueOf(cDto.getId()));
        return rs;
    }

    @Override
    public List<GroupVPlayHistoryDto> queryPlayHistory() {
        List<GroupVPlayHistoryDto> gvpList = new ArrayList<GroupVPlayHistoryDto>();
        // Collects the play history of each group that has a status row, skipping groups that have
        // none.
        List<GroupStatus> gsList = queryGroupStatus(true, 0);
        for (GroupStatus status : gsList) {
            GroupVPlayHistoryDto groupDto = queryPlayHistoryItem(status.getGroup_id());

            if (groupDto != null) {
                gvpList.add(groupDto);
            }
        }

        return gvpList;
    }

    @Override
    public GroupVPlayHistoryDto queryPlayHistoryItem(long gId) {
        GroupVPlayHistoryDto dto = null;
        // Returns the first history row for the group, or null.
        List<GroupVPlayHistoryDto> dtoList = DataSupport.where("groupid = ?", String.valueOf(gId)).find(
                GroupVPlayHistoryDto.class);
        LogUtil.info(TAG, "getGroupPlayData , gid:" + gId +", rs="+dtoList);
        if(dtoList.size()>0){
            dto = dtoList.get(0);
        }
        return dto;
    }

    @Override
    public void updateVideoPlayHis(final long gid, final String vids) {
        LogUtil.info(TAG, "updateVideoPlayHis...gid=" + gid + ", vidsStr=" + vids);
        // Insert-or-update keyed by groupid: a new row is created with the vids, otherwise only
        // the vids column of the existing row is replaced.
        if(queryPlayHistoryItem(gid) == null){
            GroupVPlayHistoryDto groupVPlayHistoryDto = new GroupVPlayHistoryDto();
            groupVPlayHistoryDto.setGroupid(gid);
            groupVPlayHistoryDto.setVids(vids);
            groupVPlayHistoryDto.save();
        }else{
            ContentValues values = new ContentValues();
            values.put("vids", vids);
            DataSupport.updateAll(GroupVPlayHistoryDto.class, values, "groupid=?", String.valueOf(gid));
        }

        LogUtil.info(TAG, "updateVideoPlayHis end, rs:" + queryPlayHistoryItem(gid));

    }

    @Override
    public void updateGVideoLastTime(final long gid, final long lGVTime) {
        LogUtil.info(TAG, "updateGVideoLastTime...gid=" + gid + ", forwardTime=" + lGVTime);

        ContentValues values = new ContentValues();
        // Creates the history row with this forward time when none exists, otherwise overwrites
        // lastvForwardTime on the existing row.
        if(queryPlayHistoryItem(gid) == null){
            GroupVPlayHistoryDto groupVPlayHistoryDto = new GroupVPlayHistoryDto();
            groupVPlayHistoryDto.setGroupid(gid);
            groupVPlayHistoryDto.setLastvForwardTime(lGVTime);
            groupVPlayHistoryDto.save();
        }
        else{
            values.put("lastvForwardTime", lGVTime);
            DataSupport.updateAll(GroupVPlayHistoryDto.class, values, "groupid=?", String.valueOf(gid));
        }

        DataSupport.updateAll(GroupVPlayHistoryDto.class, values, "groupid=?", String.valueOf(gid));
        LogUtil.info(TAG, "updateGVideoLastTime end, rs:" + queryPlayHistoryItem(gid));

    }

    @Override
    public UploadVideoInfoDto queryUploadVideo(String path) {
        UploadVideoInfoDto mvidDto = null;
        // Looks up a pending upload by its file path and returns the first match or null.
        List<UploadVideoInfoDto> dtoList = DataSupport.where("videoPath=?", path).find(
                UploadVideoInfoDto.class);
        if (dtoList != null && dtoList.size() > 0)
        {
            mvidDto = dtoList.get(0);
        }

        LogUtil.info(TAG, "getUploadVideoInfo...rs:" + mvidDto);
        return mvidDto;
    }

    @Override
    public int deleteUploadVideo(String path) {
        LogUtil.info(TAG, "delUploadVideoInfo...path:" + path);
        // Removes every upload record stored for this path and returns how many were deleted.
        int cnt = DataSupport.deleteAll(UploadVideoInfoDto.class, "videoPath=?", path);

        return cnt;
    }

    @Override
    public boolean saveUploadVideo(UploadVideoInfoDto mvidDto) {
        // The old record for the same path is deleted first, so each video path keeps a single
        // upload record.
        deleteUploadVideo(mvidDto.getVideoPath());
        return mvidDto.save();
    }

    @Override
    public List<UploadVideoInfoDto> queryUploadVideos() {
        // id >= 0 matches every row, so this returns all pending upload records.
        return DataSupport.where("id>=?", "0").find(UploadVideoInfoDto.class);
    }

    @Override
    public void delAllUploadInfos() {
        // Empties the upload table and logs how many records were removed.
        int cnt = DataSupport.deleteAll(UploadVideoInfoDto.class, "id >= 0");
        LogUtil.info(TAG, "delAllUploadInfos...cnt:" + cnt);
    }

}
