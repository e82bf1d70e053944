package com.garridor.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.db.LocalDataStore;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.CachedVideoInfoDto;
import com.garridor.dto.ChatDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.GroupMemberDto;
import com.garridor.dto.GroupStatus;
import com.garridor.dto.GroupVPlayHistoryDto;
import com.garridor.dto.MsgUnreadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.tablemanager.LitePalOpenHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local store as the app reaches it, on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XKApplication.class)
public class DbActionsImplTest {

    private LocalDataStore store;

    @Before
    public void setUp() {
        CurrentUserStore.getInstance().setCurrDbName(0);
        store = new DbActionsImpl();
    }

    private static List<CachedVideoInfoDto> videos(int from, int to) {
        List<CachedVideoInfoDto> list = new ArrayList<CachedVideoInfoDto>();
        for (int vid = from; vid <= to; vid++) {
            CachedVideoInfoDto v = new CachedVideoInfoDto();
            v.setVideo_id(vid);
            list.add(v);
        }
        return list;
    }

    @Test
    public void hotIdListKeepsTheNewestTwenty() {
        store.removeVideos(videos(1, 25));
        store.saveVideosOfType(DbActionsImpl.INSERT_TYPE_TAIL, videos(1, 18));
        store.saveVideosOfType(DbActionsImpl.INSERT_TYPE_HEAD, videos(19, 23));

        List<CachedVideoInfoDto> hot = store.getCachedVideoList("10");
        assertEquals(20, hot.size());
        assertEquals(19, hot.get(0).getVideo_id());
        assertEquals(15, hot.get(19).getVideo_id());
    }

    @Test
    public void likeAndFollowIdsAreAddedAndRemoved() {
        store.removeVideos(videos(7, 7));
        store.addLikedVideoId(7);
        store.incLikedNum(7);
        assertTrue(store.hasRecord(7, "type_liked"));
        assertEquals(1, store.queryVideo(7).getLiked_num());
        store.delLikedVideoId(7);
        store.decLikedNum(7);
        store.decLikedNum(7);
        assertFalse(store.hasRecord(7, "type_liked"));
        assertEquals(0, store.queryVideo(7).getLiked_num());

        BaseUserInfoDto user = new BaseUserInfoDto();
        user.setUid(42);
        user.setName("followed");
        store.saveUserInfo(user);
        store.updateBoolByIds(Arrays.asList(42L, 43L), true);
        List<BaseUserInfoDto> friends = store.queryFriendList(false);
        assertEquals(1, friends.size());
        assertEquals("followed", friends.get(0).getName());
        store.delFollowUid(42);
        assertFalse(store.existsIdAndKey(42, "follow_type"));
        assertTrue(store.existsIdAndKey(43, "follow_type"));
    }

    private static ChatDto chat(long uid, int type, long time, int unread) {
        ChatDto c = new ChatDto();
        c.setFrom_uid(uid);
        c.setDialog_c_type(type);
        c.setLast_letter_time(time);
        c.setUnread_num(unread);
        return c;
    }

    private static MsgUnreadInfo folder(int type, int unread) {
        MsgUnreadInfo f = new MsgUnreadInfo();
        f.setList_type(type);
        f.setUnread_num(unread);
        return f;
    }

    @Test
    public void unreadTotalsAddUpAndClear() {
        assertEquals(0, store.getUnreadTotal());
        store.saveChats(Arrays.asList(chat(5, 103, 100, 3), chat(6, 102, 100, 4)));
        store.saveChats(Arrays.asList(chat(5, 103, 200, 2), chat(5, 103, 150, 9)));
        assertEquals(5, store.getSize());
        store.updateCountFor(101, 5);
        assertEquals(0, store.getSize());

        store.saveUnreadInfos(Arrays.asList(folder(1, 3), folder(2, 4)));
        assertEquals(7, store.getUnreadTotal());
        store.getCountByType(1);
        assertEquals(4, store.getUnreadTotal());
    }

    private static GroupStatus status(long gid, int role) {
        GroupStatus s = new GroupStatus();
        s.setGroup_id(gid);
        s.setRole(role);
        s.setG_info_invalid("false");
        s.setG_member_invalid("false");
        return s;
    }

    @Test
    public void groupStatusRowsGiveRolesAndCounts() {
        store.saveGroupStatus(Arrays.asList(status(1, 203), status(2, 101), status(3, 201)));
        GroupInfoDto g1 = new GroupInfoDto();
        g1.setGroup_id(1);
        GroupInfoDto g2 = new GroupInfoDto();
        g2.setGroup_id(2);
        store.saveGroups(Arrays.asList(g1, g2));

        assertEquals(2, store.countJoinedGroups());
        assertEquals(1, store.countCreatedGroups(0));
        assertEquals(1, store.queryGroup(1).getJoinStatus());
        assertEquals(2, store.queryGroup(2).getJoinStatus());
        assertEquals(Arrays.asList(g1), store.queryGroupList(false, 203, 202, 201));

        store.updateFlagForId(2, true);
        assertEquals(1, store.queryAllGroupStatus().size());
        assertEquals(2, store.queryAllGroupStatus().get(0).getGroup_id());

        store.delGroupsNotIn(Arrays.asList(1L));
        assertEquals(1, store.queryGroupStatus(true, 0).size());
        assertEquals(null, store.queryGroup(2));
    }

    private static GroupMemberDto member(long gid, long uid, int role) {
        GroupMemberDto m = new GroupMemberDto();
        m.setgId(gid);
        m.setuId(uid);
        m.setRole(role);
        return m;
    }

    @Test
    public void groupMembersAreReplacedPerGroup() {
        store.saveGroupMembers(true, Arrays.asList(member(1, 5, 203), member(1, 6, 201)));
        store.saveGroupMembers(true, Arrays.asList(member(2, 5, 201)));
        assertEquals(203, store.getGroupRole(5, 1));

        store.saveGroupMembers(true, Arrays.asList(member(1, 6, 202)));
        assertEquals(-1, store.getGroupRole(5, 1));
        assertEquals(202, store.getGroupRole(6, 1));
        assertEquals(201, store.getGroupRole(5, 2));
    }

    @Test
    public void playHistoryIsKeptPerJoinedGroup() {
        store.saveGroupStatus(Arrays.asList(status(1, 201)));
        store.updateGVideoLastTime(1, 500);
        store.updateVideoPlayHis(1, "11|12");
        store.updateGVideoLastTime(1, 600);

        List<GroupVPlayHistoryDto> history = store.queryPlayHistory();
        assertEquals(1, history.size());
        assertEquals("11|12", history.get(0).getVids());
        assertEquals(600, history.get(0).getLastvForwardTime());
    }

    @Test
    public void loggedInUserGetsADatabaseOfHisOwn() {
        store.addFollowUid(42);

        assertTrue(LitePalOpenHelper.copyDb(7));
        LitePalOpenHelper.switchDb(7);
        assertTrue(store.existsIdAndKey(42, "follow_type"));
        store.delFollowUid(42);
        assertFalse(store.existsIdAndKey(42, "follow_type"));

        // logout: the store goes back to the shared database, which kept the id
        store.clear();
        assertTrue(store.existsIdAndKey(42, "follow_type"));

        // a later start as user 7 opens his database again
        CurrentUserStore.getInstance().setCurrDbName(7);
        assertFalse(new DbActionsImpl().existsIdAndKey(42, "follow_type"));
    }
}
