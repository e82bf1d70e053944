package com.garridor.video.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Pair;

import com.garridor.ServerTestBase;
import com.garridor.activity.LoginActivity;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.DeviceInfoStore;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.db.UserProtocol.GetUserVListReq;
import com.garridor.db.UserProtocol.GetUserVListRes;
import com.garridor.db.UserProtocol.SaveUinfoRes;
import com.garridor.dto.MsgNumDto;
import com.garridor.dto.UInfo;
import com.garridor.dto.VideoCommentDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.manager.MsgManager.MsgOptReq;
import com.garridor.manager.MsgManager.MsgOptRes;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Store;

/** The app's request layer (ProcessWork, the request thread, the actions) against the stand-in. */
public class RequestLayerTest extends ServerTestBase {

    @SuppressWarnings("unchecked")
    @Test
    public void theHotListPagesOnUntilItRunsOut() {
        registerDevice();
        long owner = server.store().addUser("13800000002", "pw", "bob").uid;
        for (int i = 0; i < 25; i++) server.store().addVideo(owner, "v" + i);

        Set<Long> seen = new HashSet<Long>();
        work.getFreshHotList(ui);
        List<VideoInfoDto> first = (List<VideoInfoDto>) reply(201002).obj;
        assertEquals(10, first.size());
        int[] sizes = new int[3];
        for (int page = 0; page < 3; page++) {
            replies.clear();
            work.getPagedHotList(ui, 1);
            List<VideoInfoDto> more = (List<VideoInfoDto>) reply(201003).obj;
            sizes[page] = more == null ? 0 : more.size();
            if (more != null) for (VideoInfoDto v : more) seen.add(v.getVideo_id());
        }
        for (VideoInfoDto v : first) seen.add(v.getVideo_id());
        assertArrayEquals(new int[] {10, 5, 0}, sizes);
        assertEquals(25, seen.size());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void commentsOfAVideoArriveUnderItsId() {
        registerDevice();
        long owner = server.store().addUser("13800000003", "pw", "cat").uid;
        long vid = server.store().addVideo(owner, "with comments").id;
        server.store().addComment(vid, owner, "first");
        server.store().addComment(vid, owner, "second");

        work.requestVideoComments(ui, 0, vid);
        Pair<Long, List<VideoCommentDto>> page = (Pair<Long, List<VideoCommentDto>>) reply(201004).obj;
        assertEquals(Long.valueOf(vid), page.first);
        assertEquals(2, page.second.size());
        assertEquals("second", page.second.get(0).getContent());
    }

    @Test
    public void anUnknownDeviceRegistersAgain() {
        DeviceInfoStore.getInstance().markRegDevice();
        long owner = server.store().addUser("13800000004", "pw", "dan").uid;
        long vid = server.store().addVideo(owner, "v").id;

        work.requestVideoComments(ui, 0, vid);
        await(() -> server.store().devices.size() == 1);
        await(DeviceInfoStore.getInstance()::hasRegDevice);
        assertTrue(replies.isEmpty());
    }

    @Test
    public void anEndedSessionLogsTheUserOutAndAsksForALogin() {
        registerDevice();
        Store.User u = server.store().addUser("13800000005", "pw", "eve");
        signIn(u);
        server.store().sessions.clear();
        long vid = server.store().addVideo(u.uid, "v").id;

        work.requestVideoComments(ui, 0, vid);
        await(() -> CurrentUserStore.getInstance().getCurrUserId() == 0);
        Intent next = shadowOf(XKApplication.getApp()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aServerMessageIsShownToTheUser() {
        registerDevice();

        work.requestVideoComments(ui, 0, 987654L);
        await(() -> "视频已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLocalHeadImageIsUploadedWithATokenBeforeTheProfileIsSaved() throws Exception {
        registerDevice();
        Store.User u = server.store().addUser("13800000006", "pw", "fay");
        signIn(u);
        File head = new File(XKApplication.getApp().getCacheDir(), "head.jpg");
        byte[] bytes = "not really a jpeg".getBytes("UTF-8");
        Files.write(head.toPath(), bytes);

        UInfo info = new UInfo();
        info.nick_name = "fay";
        info.sex = 2;
        info.sgin = "";
        info.birthday = "";
        info.head_url = head.getPath();
        info.page_url = "";
        work.updateUserProfile(ui, info);

        SaveUinfoRes res = (SaveUinfoRes) reply(206001).obj;
        assertEquals(1, res.resCode);
        String url = server.store().users.get(u.uid).headUrl;
        assertTrue(url, url.startsWith("http://" + server.host() + "/"));
        byte[] stored = server.store().files.get(url.substring(url.lastIndexOf('/') + 1));
        assertNotNull(stored);
        assertArrayEquals(bytes, stored);
        assertFalse(url.contains(head.getPath()));
    }

    @Test
    public void aUsersOwnAndLikedVideosPageAfterTheLastOneShown() {
        registerDevice();
        Store.User u = server.store().addUser("13800000007", "pw", "gus");
        long liked = 0;
        for (int i = 0; i < 12; i++) liked = server.store().addVideo(u.uid, "v" + i).id;
        server.store().videos.get(liked).likers.add(u.uid);

        GetUserVListRes own = videos(u.uid, 1, 0);
        assertEquals(1, own.resCode);
        assertEquals(10, own.videoList.size());
        GetUserVListRes rest = videos(u.uid, 1, own.videoList.get(9).getVideo_id());
        assertEquals(2, rest.videoList.size());
        GetUserVListRes likes = videos(u.uid, 2, 0);
        assertEquals(1, likes.videoList.size());
        assertEquals(liked, likes.videoList.get(0).getVideo_id());
    }

    private GetUserVListRes videos(long uid, int type, long lastVid) {
        GetUserVListReq req = new GetUserVListReq();
        req.reqType = 103003;
        req.resType = 203003;
        req.userId = uid;
        req.vListType = type;
        req.lastVid = lastVid;
        replies.clear();
        work.sendRequest(ui, req);
        GetUserVListRes res = (GetUserVListRes) reply(203003).obj;
        assertEquals(req, res.orignReq);
        return res;
    }

    @Test
    public void messageFoldersAreStoredAndTheNewCountIsTold() {
        registerDevice();
        Store.User me = server.store().addUser("13800000008", "pw", "hal");
        long other = server.store().addUser("13800000009", "pw", "ivy").uid;
        signIn(me);
        server.store().addNotice(me.uid, 2001, other, 0, 0, "one");
        server.store().addNotice(me.uid, 2001, other, 0, 0, "two");
        server.store().addNotice(me.uid, 3001, other, 0, 0, "three");

        MsgOptReq req = new MsgOptReq();
        req.reqType = 115001;
        req.resType = 215001;
        req.setOptType(MsgOptReq.OPT_TYPE_NOTICE);
        work.postRequest(ui, req);
        MsgOptRes res = (MsgOptRes) reply(215001).obj;
        assertEquals(1, res.resCode);
        assertEquals(2, res.getUnreadInfos().size());
        assertEquals(3, work.getDataStore().getUnreadTotal());

        work.getMsgNum(ui);
        assertEquals(3, ((MsgNumDto) reply(208002).obj).getNum());
    }

    @Test
    public void theUnreadFetcherLikesAVideoThroughTheVideoAction() {
        registerDevice();
        Store.User u = server.store().addUser("13800000010", "pw", "jon");
        signIn(u);
        Store.Video v = server.store().addVideo(u.uid, "v");
        Map<String, String> params = new HashMap<String, String>();
        params.put("d_id", DeviceInfoStore.getInstance().getLanucheId());
        params.put("uid", String.valueOf(u.uid));
        params.put("ac_tk", CurrentUserStore.getInstance().getAccessToken());
        UnreadMsgFetcher fetcher = new UnreadMsgFetcher(work.getImageRequestManager(), work.getDataStore(), params);
        fetcher.setTarget(ui, 205001);
        fetcher.doVideoLikeOpt(v.id, 1);
        assertEquals("1", reply(205001).getData().getString(AppConstants.RES_CODE_KEY));
        assertTrue(v.likers.contains(u.uid));
    }
}
