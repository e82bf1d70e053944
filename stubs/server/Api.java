/*
 * Stand-in for the app backend's endpoints (con.vshare-cn.example): each answer is computed from
 * the Store and the request. Errors: 101 unknown device, 102 log in again, 201/202 login refused,
 * 210 refused by a user who blacklisted the sender, 801 tails closed, 900 a message for the user.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Store.Ad;
import server.Store.Application;
import server.Store.Comment;
import server.Store.Group;
import server.Store.GroupVideo;
import server.Store.Letter;
import server.Store.Notice;
import server.Store.User;
import server.Store.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Api {

    static class Fail extends RuntimeException {
        final int code;
        final Object content;

        Fail(int code, Object content) {
            super(code + " " + content);
            this.code = code;
            this.content = content;
        }
    }

    /** One call: query parameters, the JSON body and the caller. */
    static class Req {
        Map<String, String> q = new LinkedHashMap<String, String>();
        JSONObject b = new JSONObject();
        User me;

        String s(String k) {
            Object v = b.containsKey(k) ? b.get(k) : q.get(k);
            return v == null ? "" : String.valueOf(v).trim();
        }

        long l(String k) {
            try {
                return Long.parseLong(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int i(String k) {
            return (int) l(k);
        }
    }

    /** Paths that answer without a logged-in user. */
    static final Set<String> PUBLIC = new HashSet<String>(Arrays.asList("d_reg_info", "get_ad_info", "minimize_open",
            "login_by_phone_info", "login_by_third_info", "login_by_wx", "login_out", "post_user_pwd", "get_user_info",
            "get_user_list_info", "get_video_user_list", "get_user_top", "search_xk_id", "get_new_hot_info",
            "get_video_info", "post_video_opt_info", "get_comment_info", "post_report_new", "post_ad_opt_info",
            "get_video_tail_list", "get_user_video_info", "get_group_info", "get_group_top", "get_group_user_list",
            "get_user_group_list", "get_group_v_list", "get_video_group_list", "get_group_tag_list",
            "get_tag_group_list"));
    /** Paths that do not check the session the caller sends. */
    static final Set<String> NO_SESSION = new HashSet<String>(Arrays.asList("d_reg_info", "login_by_phone_info",
            "login_by_third_info", "login_by_wx", "login_out", "post_user_pwd"));

    static final int USER_PAGE = 20, VIDEO_PAGE = 10, TAG_PAGE = 8;

    final Store st;
    final Server server;

    Api(Server server) {
        this.server = server;
        this.st = server.store();
    }

    boolean has(String name) {
        if (!name.contains("_")) return false;
        try {
            Api.class.getDeclaredMethod(name, Req.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** Checks device and session, then runs the endpoint named by the path. */
    Object call(String name, Req r) throws Exception {
        synchronized (st) {
            String did = r.q.get("d_id");
            if (!"d_reg_info".equals(name)) {
                if (did == null || !st.devices.containsKey(did)) throw new Fail(101, "unknown device");
                st.devices.get(did).version = r.q.get("c_ver");
                st.devices.get(did).net = r.q.get("net");
            }
            long uid = parse(r.q.get("uid"));
            if (!NO_SESSION.contains(name) && uid != 0) {
                Store.Session s = st.sessions.get(uid);
                if (s == null || !s.token.equals(r.q.get("ac_tk")) || s.expires < Store.now())
                    throw new Fail(102, "请重新登录");
                r.me = st.users.get(uid);
            }
            if (r.me == null && !PUBLIC.contains(name)) throw new Fail(102, "请先登录");
            try {
                return Api.class.getDeclaredMethod(name, Req.class).invoke(this, r);
            } catch (java.lang.reflect.InvocationTargetException e) {
                if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
                throw e;
            }
        }
    }

    static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static Fail msg(String text) {
        return new Fail(900, text);
    }

    static <T> List<T> page(List<T> all, int from, int size) {
        if (from < 0) from = 0;
        if (from >= all.size()) return new ArrayList<T>();
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    long myUid(Req r) {
        return r.me == null ? 0 : r.me.uid;
    }

    User user(long uid) {
        User u = st.users.get(uid);
        if (u == null) throw msg("用户不存在");
        return u;
    }

    Video video(long id) {
        Video v = st.videos.get(id);
        if (v == null || v.deleted || !v.ready) throw msg("视频已删除");
        return v;
    }

    Group group(long gid) {
        Group g = st.groups.get(gid);
        if (g == null) throw msg("圈子不存在");
        return g;
    }

    // ---- JSON views ----

    JSONObject userJson(User u) {
        JSONObject o = new JSONObject();
        o.put("uid", u.uid);
        o.put("xk_id", u.xkId);
        o.put("name", u.name);
        o.put("sex", u.sex);
        o.put("birthday", u.birthday);
        o.put("desc_user", u.desc);
        o.put("head_url", u.headUrl);
        o.put("page_url", u.pageUrl);
        o.put("fans_num", fans(u.uid).size());
        o.put("follow_num", Store.set(st.follows, u.uid).size());
        o.put("black_num", Store.set(st.blacks, u.uid).size());
        int videos = 0, likes = 0;
        for (Video v : st.videos.values()) {
            if (v.ready && !v.deleted && v.ownerUid == u.uid) {
                videos++;
                likes += v.likers.size();
            }
        }
        o.put("video_num", videos);
        o.put("like_num", likes);
        o.put("egg_num", likes);
        o.put("if_verify", u.ifVerify);
        o.put("verify_info", u.verifyInfo);
        int joined = 0, followed = 0;
        for (Group g : st.groups.values()) {
            if (g.role(u.uid) >= 201) joined++;
            else if (g.role(u.uid) == 101) followed++;
        }
        o.put("join_group_num", joined);
        o.put("order_group_num", followed);
        o.put("if_new", u.isNew ? "1" : "0");
        return o;
    }

    JSONObject loginJson(User u) {
        JSONObject o = userJson(u);
        o.put("access_token", st.login(u.uid));
        return o;
    }

    JSONObject videoJson(Video v) {
        User owner = st.users.get(v.ownerUid);
        JSONObject o = new JSONObject();
        o.put("video_id", v.id);
        o.put("create_time", v.createTime);
        o.put("video_url", v.videoUrl);
        o.put("cover_url", v.coverUrl);
        o.put("detail", v.detail);
        o.put("send_users", v.sendUsers);
        o.put("height", v.height);
        o.put("width", v.width);
        o.put("play_num", v.playNum);
        o.put("liked_num", v.likers.size());
        o.put("comment_num", v.comments.size());
        o.put("create_id", v.ownerUid);
        o.put("create_name", owner == null ? "" : owner.name);
        o.put("head_url", owner == null ? "" : owner.headUrl);
        o.put("if_verify", owner == null ? 0 : owner.ifVerify);
        o.put("location", v.location);
        o.put("video_tag", v.tag);
        o.put("record_type", v.recordType);
        o.put("tail_num", tailsOf(v.id).size());
        o.put("tail_host_video_id", v.tailHostId);
        o.put("enable_add_tail", v.enableTail);
        Video host = st.videos.get(v.tailHostId);
        User hostOwner = host == null ? null : st.users.get(host.ownerUid);
        o.put("tail_host_creator_name", hostOwner == null ? "" : hostOwner.name);
        o.put("score", score(v));
        o.put("level", 0);
        o.put("quoted_num", v.quotedNum);
        o.put("private_level", v.privateLevel);
        return o;
    }

    JSONObject commentJson(Comment c) {
        User u = st.users.get(c.uid);
        JSONObject o = new JSONObject();
        o.put("floor", c.floor);
        o.put("comm_uid", c.uid);
        o.put("comm_name", u == null ? "" : u.name);
        o.put("comm_head_url", u == null ? "" : u.headUrl);
        o.put("content", c.content);
        o.put("send_users", c.sendUsers);
        o.put("comm_time", c.time);
        o.put("if_verify", u == null ? 0 : u.ifVerify);
        return o;
    }

    JSONObject groupJson(Group g, long uid) {
        JSONObject o = new JSONObject();
        o.put("group_id", g.id);
        o.put("xk_gid", g.xkGid);
        o.put("group_name", g.name);
        o.put("group_type", g.type);
        o.put("logo_url", g.logoUrl);
        o.put("introduction", g.intro);
        o.put("announce", g.announce);
        o.put("tag", g.tag);
        o.put("member_num", g.count(true));
        o.put("member_max", g.memberMax);
        o.put("order_num", g.count(false));
        o.put("video_num", g.videos.size());
        o.put("last_info_time", g.lastInfoTime);
        o.put("last_member_time", g.lastMemberTime);
        o.put("last_video_time", g.lastVideoTime);
        o.put("role", g.role(uid));
        // The group rows show the newest videos, each with the time it was put in the group
        // (publish_time): a JSON array kept as text, as GroupInfoDto stores it.
        JSONArray recent = new JSONArray();
        for (int i = g.videos.size() - 1; i >= 0 && recent.size() < 3; i--) {
            Video v = st.videos.get(g.videos.get(i).videoId);
            if (v != null && v.ready && !v.deleted) recent.add(videoJson(v).fluentPut("publish_time", g.videos.get(i).time));
        }
        o.put("video_list", recent.toJSONString());
        return o;
    }

    JSONObject letterJson(Letter l) {
        JSONObject o = new JSONObject();
        o.put("letter_id", l.id);
        o.put("letter_type", l.type);
        o.put("letter_content", l.content);
        o.put("letter_time", l.time);
        o.put("from_uid", l.fromUid);
        o.put("about_id", l.aboutId);
        o.put("send_user_list", l.sendUserList);
        return o;
    }

    JSONObject noticeJson(Notice n) {
        User from = st.users.get(n.fromUid);
        Video v = st.videos.get(n.videoId);
        Group g = st.groups.get(n.groupId);
        JSONObject o = new JSONObject();
        o.put("msg_id", n.id);
        o.put("msg_t", n.type);
        o.put("list_type", n.type);
        o.put("msg_time", n.time);
        o.put("content", n.content);
        o.put("from_id", n.fromUid);
        o.put("about_uid", n.fromUid);
        o.put("from_uname", from == null ? "" : from.name);
        o.put("from_head_url", from == null ? "" : from.headUrl);
        o.put("video_id", n.videoId);
        o.put("video_cover_url", v == null ? "" : v.coverUrl);
        o.put("group_id", n.groupId);
        o.put("group_name", g == null ? "" : g.name);
        o.put("group_logo_url", g == null ? "" : g.logoUrl);
        o.put("to_type", n.videoId != 0 ? 101 : n.groupId != 0 ? 104 : 102);
        o.put("to_url", "");
        return o;
    }

    JSONArray users(List<User> list) {
        JSONArray a = new JSONArray();
        for (User u : list) a.add(userJson(u));
        return a;
    }

    JSONArray videos(List<Video> list) {
        JSONArray a = new JSONArray();
        for (Video v : list) a.add(videoJson(v));
        return a;
    }

    JSONArray groups(List<Group> list, long uid) {
        JSONArray a = new JSONArray();
        for (Group g : list) a.add(groupJson(g, uid));
        return a;
    }

    List<User> fans(long uid) {
        List<User> rs = new ArrayList<User>();
        for (Map.Entry<Long, Set<Long>> e : st.follows.entrySet()) {
            if (e.getValue().contains(uid) && st.users.containsKey(e.getKey())) rs.add(st.users.get(e.getKey()));
        }
        return rs;
    }

    List<User> usersOf(Iterable<Long> ids) {
        List<User> rs = new ArrayList<User>();
        for (long id : ids) {
            if (st.users.containsKey(id)) rs.add(st.users.get(id));
        }
        return rs;
    }

    static long score(Video v) {
        return v.likers.size() * 3L + v.comments.size() * 2L + v.playNum + v.quotedNum;
    }

    /** Published videos that pass the filter, newest first. */
    List<Video> published(java.util.function.Predicate<Video> f) {
        List<Video> rs = new ArrayList<Video>();
        for (Video v : st.videos.values()) {
            if (v.ready && !v.deleted && f.test(v)) rs.add(v);
        }
        Collections.sort(rs, new Comparator<Video>() {
            public int compare(Video a, Video b) {
                return a.createTime != b.createTime ? Long.compare(b.createTime, a.createTime) : Long.compare(b.id, a.id);
            }
        });
        return rs;
    }

    List<Video> tailsOf(long hostId) {
        List<Video> rs = new ArrayList<Video>();
        for (Video v : st.videos.values()) {
            if (v.ready && !v.deleted && v.tailHostId == hostId && hostId != 0) rs.add(v);
        }
        Collections.sort(rs, new Comparator<Video>() {
            public int compare(Video a, Video b) {
                return a.tailFloor - b.tailFloor;
            }
        });
        return rs;
    }

    void notice(long toUid, int type, Req r, long videoId, long groupId, String content) {
        if (toUid != myUid(r) && st.users.containsKey(toUid)) st.addNotice(toUid, type, myUid(r), videoId, groupId, content);
    }

    // ---- device, ads ----

    Object d_reg_info(Req r) {
        String id = r.q.get("d_id");
        if (id == null || id.length() == 0) throw msg("缺少设备号");
        Store.Device d = st.addDevice(id);
        d.model = r.s("d_t");
        d.osVer = r.s("os_ver");
        d.channel = r.s("ch_id");
        d.version = r.s("c_ver");
        JSONObject o = new JSONObject();
        o.put("d_id", d.id);
        o.put("reg_time", d.regTime);
        return o;
    }

    Object get_ad_info(Req r) {
        JSONArray a = new JSONArray();
        for (Ad ad : st.ads) {
            JSONObject o = new JSONObject();
            o.put("to_type", ad.toType);
            o.put("image_url", ad.imageUrl);
            o.put("to_id", ad.toId);
            o.put("to_url", ad.toUrl);
            o.put("stay_time", ad.stayTime);
            a.add(o);
        }
        return a;
    }

    Object minimize_open(Req r) {
        Store.Device d = st.devices.get(r.q.get("d_id"));
        d.opens++;
        JSONObject o = new JSONObject();
        o.put("opens", d.opens);
        return o;
    }

    Object post_ad_opt_info(Req r) {
        int n = 0;
        for (Ad ad : st.ads) {
            if (ad.toId == r.l("check_video_id")) n = ++ad.clicks;
        }
        JSONObject o = new JSONObject();
        o.put("clicks", n);
        return o;
    }

    // ---- login ----

    /** The password comes in the JSON body only, never in the URL. */
    Object login_by_phone_info(Req r) {
        User u = st.userByPhone(r.s("phone"));
        if (u == null || u.pwd.length() == 0) throw new Fail(201, "该手机号还没有注册");
        if (!u.pwd.equalsIgnoreCase(r.b.getString("passwd"))) throw new Fail(202, "密码错误");
        u.isNew = u.name.length() == 0;
        return loginJson(u);
    }

    Object login_by_third_info(Req r) {
        return third(r, r.s("third_uid"));
    }

    Object login_by_wx(Req r) {
        return third(r, r.s("union_id").length() > 0 ? r.s("union_id") : r.s("open_id"));
    }

    private Object third(Req r, String thirdId) {
        int type = r.i("third_type");
        if (thirdId.length() == 0 || r.s("third_token").length() == 0) throw new Fail(202, "授权失败，请重试");
        User u = st.userByThird(type, thirdId);
        if (u == null) {
            u = st.newUser("");
            st.bindThird(u.uid, type, thirdId);
        }
        u.isNew = u.name.length() == 0;
        return loginJson(u);
    }

    Object login_out(Req r) {
        long uid = parse(r.q.get("uid"));
        Store.Session s = st.sessions.get(uid);
        if (s != null && s.token.equals(r.q.get("ac_tk"))) st.sessions.remove(uid);
        return new JSONObject();
    }

    Object post_user_pwd(Req r) {
        String phone = r.s("phone_num"), pwd = r.s("pwd"), sinaUid = r.s("sina_uid");
        if (phone.length() == 0) throw msg("请填写手机号");
        if (pwd.length() == 0) throw msg("请填写密码");
        User u = st.userByPhone(phone);
        if (u == null && sinaUid.length() > 0) u = st.userByThird(102, sinaUid);
        if (u == null) u = st.newUser("");
        u.phone = phone;
        u.pwd = pwd;
        if (sinaUid.length() > 0) st.bindThird(u.uid, 102, sinaUid);
        u.isNew = u.name.length() == 0;
        return loginJson(u);
    }

    // ---- users ----

    Object get_user_info(Req r) {
        return userJson(user(r.l("check_uid")));
    }

    Object post_u_info(Req r) {
        String name = r.s("nick_name");
        if (name.length() > 0) {
            for (User o : st.users.values()) {
                if (o.uid != r.me.uid && name.equals(o.name)) throw msg("该昵称已被使用");
            }
            r.me.name = name;
        }
        if (r.b.containsKey("sex")) r.me.sex = r.i("sex");
        if (r.b.containsKey("birthday")) r.me.birthday = r.s("birthday");
        if (r.b.containsKey("sgin")) r.me.desc = r.s("sgin");
        if (r.s("page_url").length() > 0) r.me.pageUrl = r.s("page_url");
        if (r.s("head_url").length() > 0) r.me.headUrl = r.s("head_url");
        r.me.isNew = r.me.name.length() == 0;
        return userJson(r.me);
    }

    Object get_user_list_info(Req r) {
        long uid = r.l("check_uid");
        List<User> list = r.i("t") == 1 ? fans(uid) : usersOf(Store.set(st.follows, uid));
        return users(page(list, r.i("index"), USER_PAGE));
    }

    Object get_black_info(Req r) {
        return users(page(usersOf(Store.set(st.blacks, r.me.uid)), r.i("index"), USER_PAGE));
    }

    Object get_video_user_list(Req r) {
        Video v = video(r.l("check_video_id"));
        List<User> list = usersOf(v.likers);
        Collections.reverse(list);
        return users(page(list, r.i("index"), USER_PAGE));
    }

    Object get_user_top(Req r) {
        final long me = myUid(r);
        List<User> list = new ArrayList<User>();
        for (User u : st.users.values()) {
            if (u.uid != me && u.name.length() > 0 && !Store.set(st.follows, me).contains(u.uid)
                    && !st.isBlocked(u.uid, me)) list.add(u);
        }
        final Map<Long, Integer> fans = new LinkedHashMap<Long, Integer>();
        for (User u : list) fans.put(u.uid, fans(u.uid).size());
        Collections.sort(list, new Comparator<User>() {
            public int compare(User a, User b) {
                return fans.get(b.uid) - fans.get(a.uid);
            }
        });
        return users(page(list, 0, USER_PAGE));
    }

    Object search_xk_id(Req r) {
        long id = r.l("check_xk_id");
        if (r.i("t") == 1) {
            for (Group g : st.groups.values()) {
                if (g.xkGid == id || g.id == id) return groupJson(g, myUid(r));
            }
        } else {
            for (User u : st.users.values()) {
                if (u.xkId == id || u.uid == id) return userJson(u);
            }
        }
        return new JSONObject();
    }

    Object post_u_opt_info(Req r) {
        long me = r.me.uid;
        int t = r.i("u_opt_t");
        if (t == 103) {
            for (String s : r.s("opt_uid").split("\\|")) {
                long id = parse(s.trim());
                if (id != me && st.users.containsKey(id) && !st.isBlocked(id, me)) {
                    st.follow(me, id);
                    notice(id, 201, r, 0, 0, "关注了你");
                }
            }
            return new JSONObject();
        }
        long target = r.l("opt_uid");
        user(target);
        if (target == me) throw msg("不能对自己操作");
        if (t == 101) {
            if (st.isBlocked(target, me)) throw new Fail(210, "对方拒绝了你的关注");
            if (Store.set(st.follows, me).add(target)) notice(target, 201, r, 0, 0, "关注了你");
        } else if (t == 102) {
            Store.set(st.follows, me).remove(target);
        } else if (t == 201) {
            st.block(me, target);
        } else if (t == 202) {
            Store.set(st.blacks, me).remove(target);
        } else {
            throw msg("未知操作");
        }
        JSONObject o = new JSONObject();
        o.put("follow_num", Store.set(st.follows, me).size());
        return o;
    }

    /** An entry of an id list with the user's info (TmpIdDto). */
    private static JSONObject idEntry(User u) {
        JSONObject o = new JSONObject();
        o.put("id", u.uid);
        o.put("name", u.name);
        o.put("head_url", u.headUrl);
        o.put("if_verify", u.ifVerify);
        return o;
    }

    Object get_id_list(Req r) {
        long me = r.me.uid;
        JSONArray a = new JSONArray();
        switch (r.i("t")) {
            case 1:
                for (long uid : Store.set(st.follows, me)) a.add(idEntry(user(uid)));
                break;
            case 2:
                for (User u : fans(me)) a.add(u.uid);
                break;
            case 3:
                a.addAll(Store.set(st.blacks, me));
                break;
            case 4:
                for (Group g : st.groups.values()) {
                    if (g.role(me) > 0) {
                        JSONObject o = new JSONObject();
                        o.put("id", g.id);
                        o.put("last_info_time", g.lastInfoTime);
                        o.put("role", g.role(me));
                        a.add(o);
                    }
                }
                break;
            case 5:
                Group g = group(r.l("check_gid"));
                for (Map.Entry<Long, Integer> e : g.roles.entrySet()) {
                    User u = st.users.get(e.getKey());
                    if (e.getValue() < 201 || u == null) continue;
                    a.add(idEntry(u).fluentPut("role", e.getValue()));
                }
                break;
            default:
                throw msg("未知列表");
        }
        return a;
    }

    // ---- feeds and videos ----

    Object get_new_hot_info(Req r) {
        List<Video> list = published(v -> v.privateLevel == 0);
        Collections.sort(list, new Comparator<Video>() {
            public int compare(Video a, Video b) {
                return Long.compare(score(b), score(a));
            }
        });
        return videos(page(list, r.i("page") * VIDEO_PAGE, VIDEO_PAGE));
    }

    Object get_follow_video_info(Req r) {
        final Set<Long> followed = Store.set(st.follows, r.me.uid);
        List<Video> list = published(v -> followed.contains(v.ownerUid) && v.privateLevel == 0);
        List<Video> rs = new ArrayList<Video>();
        if (r.i("type") == 2) {
            Video last = st.videos.get(r.l("video_id"));
            for (Video v : list) {
                if (last == null || v.createTime < last.createTime
                        || (v.createTime == last.createTime && v.id < last.id)) rs.add(v);
            }
        } else {
            for (Video v : list) {
                if (v.createTime > r.l("last_time")) rs.add(v);
            }
        }
        return videos(page(rs, 0, VIDEO_PAGE));
    }

    Object get_user_video_info(Req r) {
        final long uid = r.l("check_uid");
        final boolean own = uid == myUid(r);
        List<Video> list;
        if (r.i("t") == 2) {
            list = published(v -> v.likers.contains(uid) && v.privateLevel == 0);
        } else {
            list = published(v -> v.ownerUid == uid && (own || v.privateLevel == 0));
        }
        if (r.q.containsKey("page")) return videos(page(list, r.i("page") * VIDEO_PAGE, VIDEO_PAGE));
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == r.l("video_id")) from = i + 1;
        }
        return videos(page(list, from, VIDEO_PAGE));
    }

    Object get_video_info(Req r) {
        Video v = st.videos.get(r.l("check_video_id"));
        if (v == null || v.deleted || !v.ready) {
            JSONObject o = new JSONObject();
            o.put("video_id", 0);
            return o;
        }
        return videoJson(v);
    }

    Object post_video_opt_info(Req r) {
        Video v = video(r.l("check_video_id"));
        if (r.i("opt_t") == 1) v.playNum++;
        JSONObject o = new JSONObject();
        o.put("play_num", v.playNum);
        return o;
    }

    Object del_video_info(Req r) {
        Video v = video(r.l("video_id"));
        if (v.ownerUid != r.me.uid) throw msg("只能删除自己的视频");
        v.deleted = true;
        for (Group g : st.groups.values()) {
            for (int i = g.videos.size() - 1; i >= 0; i--) {
                if (g.videos.get(i).videoId == v.id) g.videos.remove(i);
            }
        }
        return new JSONObject();
    }

    Object forward_video(Req r) {
        Video v = video(r.l("check_video_id"));
        if (r.i("t") == 3) {
            Group g = group(r.l("to_id"));
            if (g.role(r.me.uid) < 201) throw msg("加入圈子后才能分享视频");
            for (GroupVideo gv : g.videos) {
                if (gv.videoId == v.id) throw msg("圈子里已经有这个视频了");
            }
            st.addGroupVideo(g.id, v.id, r.me.uid);
        } else {
            v.quotedNum++;
        }
        JSONObject o = new JSONObject();
        o.put("quoted_num", v.quotedNum);
        return o;
    }

    Object post_report_new(Req r) {
        JSONObject o = new JSONObject(r.b);
        o.put("reporter", myUid(r));
        o.put("time", Store.now());
        st.reports.add(o);
        return "举报成功";
    }

    // ---- comments and likes ----

    Object get_comment_info(Req r) {
        Video v = video(r.l("video_id") != 0 ? r.l("video_id") : r.l("check_video_id"));
        int floor = r.i("floor");
        JSONArray a = new JSONArray();
        for (int i = v.comments.size() - 1; i >= 0 && a.size() < USER_PAGE; i--) {
            Comment c = v.comments.get(i);
            if (floor == 0 || c.floor < floor) a.add(commentJson(c));
        }
        return a;
    }

    Object post_comm_info(Req r) {
        Video v = video(r.l("check_video_id"));
        if (st.isBlocked(v.ownerUid, r.me.uid)) throw new Fail(210, "对方拒绝了你的评论");
        if (r.s("content").length() == 0) throw msg("评论内容不能为空");
        Comment c = st.addComment(v.id, r.me.uid, r.s("content"));
        c.commT = r.i("comm_t");
        c.sendUsers = r.s("uids");
        notice(v.ownerUid, 2001, r, v.id, 0, c.content);
        for (String s : c.sendUsers.split("\\|")) {
            if (parse(s.trim()) != v.ownerUid) notice(parse(s.trim()), 2002, r, v.id, 0, c.content);
        }
        JSONObject o = new JSONObject();
        o.put("floor", c.floor);
        return o;
    }

    Object del_comment_info(Req r) {
        Video v = video(r.l("video_id"));
        int floor = r.i("floor");
        for (int i = 0; i < v.comments.size(); i++) {
            Comment c = v.comments.get(i);
            if (c.floor == floor) {
                if (c.uid != r.me.uid && v.ownerUid != r.me.uid) throw msg("无权删除这条评论");
                v.comments.remove(i);
                return new JSONObject();
            }
        }
        throw msg("评论已删除");
    }

    Object post_like_info(Req r) {
        Video v = video(r.l("like_video_id"));
        if (r.i("if_like") == 1) {
            if (v.likers.add(r.me.uid)) notice(v.ownerUid, 301, r, v.id, 0, "");
        } else {
            v.likers.remove(r.me.uid);
        }
        JSONObject o = new JSONObject();
        o.put("liked_num", v.likers.size());
        return o;
    }

    // ---- tails ----

    Object get_video_tail_list(Req r) {
        long host = r.l("video_id");
        int after = r.i("index");
        JSONArray a = new JSONArray();
        for (Video t : tailsOf(host)) {
            if (t.tailFloor <= after || a.size() >= USER_PAGE) continue;
            JSONObject o = new JSONObject();
            o.put("tail_id", host);
            o.put("tail_floor", t.tailFloor);
            o.put("tail_re_floor", t.tailReFloor);
            o.put("video_info", videoJson(t));
            JSONArray comms = new JSONArray();
            for (int i = t.comments.size() - 1; i >= 0 && comms.size() < 3; i--) comms.add(commentJson(t.comments.get(i)));
            o.put("comm_list", comms);
            a.add(o);
        }
        return a;
    }

    Object post_video_tail(Req r) {
        Video host = video(r.l("host_video_id"));
        Video tail = video(r.l("tail_video_id"));
        if (tail.ownerUid != r.me.uid) throw msg("只能接自己的视频");
        if (st.isBlocked(host.ownerUid, r.me.uid)) throw new Fail(210, "对方拒绝了你的接龙");
        if (host.enableTail == 0) throw new Fail(801, "该视频不允许接龙");
        tail.tailHostId = host.id;
        tail.tailFloor = ++host.nextTailFloor;
        tail.tailReFloor = r.i("re_floor");
        notice(host.ownerUid, 2003, r, host.id, 0, "");
        JSONObject o = new JSONObject();
        o.put("floor", tail.tailFloor);
        return o;
    }

    Object del_video_tail(Req r) {
        Video host = video(r.l("video_id"));
        for (Video t : tailsOf(host.id)) {
            if (t.tailFloor == r.i("floor")) {
                if (t.ownerUid != r.me.uid && host.ownerUid != r.me.uid) throw msg("无权删除");
                t.tailHostId = 0;
                return new JSONObject();
            }
        }
        throw msg("接龙已删除");
    }

    Object enable_tail(Req r) {
        Video v = video(r.l("video_id"));
        if (v.ownerUid != r.me.uid) throw msg("只能设置自己的视频");
        v.enableTail = r.i("enable");
        JSONObject o = new JSONObject();
        o.put("enable_add_tail", v.enableTail);
        return o;
    }

    // ---- upload token ----

    Object get_qn_key(Req r) throws Exception {
        int type = r.i("file_type");
        long videoId = 0;
        if (type == 101) {
            Video v = st.newVideo(r.me.uid);
            v.width = r.i("w_size");
            v.height = r.i("h_size");
            v.rotate = r.i("v_rotate");
            v.detail = r.s("detail");
            v.sendUsers = r.s("users");
            v.tag = r.s("video_tag");
            v.location = r.s("video_local");
            v.recordType = r.i("record_type");
            v.enableTail = r.b.containsKey("enable_add_tail") ? r.i("enable_add_tail") : 1;
            v.privateLevel = r.i("private_level");
            videoId = v.id;
        } else if (type != 102) {
            throw msg("不支持的文件类型");
        }
        JSONObject o = new JSONObject();
        o.put("up_tk", server.upToken(r.me.uid, type, videoId));
        o.put("video_id", videoId);
        return o;
    }

    // ---- chat ----

    long lastGet(long uid, String dialog) {
        Long t = st.lastGet.get(uid + ":" + dialog);
        return t == null ? 0 : t;
    }

    Object get_dialog_list(Req r) {
        long me = r.me.uid;
        Map<String, JSONObject> dialogs = new LinkedHashMap<String, JSONObject>();
        Map<String, Integer> unread = new LinkedHashMap<String, Integer>();
        // type 1: the chats (dialog_type 0 one-to-one, 2 a group) and the greetings folder (dialog_type 1,
        // from_uid -1001, its newest greeting); type 2: the greetings, one-to-one dialogs with a peer the
        // user neither follows nor has written to (as the app greets users it does not follow, and a reply
        // turns a greeting into a chat). Only dialogs with letters since the user's last fetch of the list
        // come, with the letters unread since then (the app adds them up).
        boolean greetings = r.i("type") == 2;
        long since = lastGet(me, "list" + r.i("type"));
        Set<Long> known = new HashSet<Long>(Store.set(st.follows, me));
        for (Letter l : st.letters) {
            if (l.gid == 0 && l.fromUid == me) known.add(l.toUid);
        }
        for (Letter l : st.letters) {
            String key;
            JSONObject d;
            if (l.gid != 0) {
                Group g = st.groups.get(l.gid);
                if (greetings || g == null || g.role(me) < 201) continue;
                key = "g:" + g.id;
                d = new JSONObject();
                d.put("dialog_type", 2);
                d.put("group_id", g.id);
                d.put("group_name", g.name);
                d.put("logo_url", g.logoUrl);
                d.put("stop_push", g.pushOff.contains(me) ? 1 : 0);
            } else {
                if (l.fromUid != me && l.toUid != me) continue;
                User peer = st.users.get(l.fromUid == me ? l.toUid : l.fromUid);
                if (peer == null || greetings && known.contains(peer.uid)) continue;
                boolean folder = !greetings && !known.contains(peer.uid);
                key = folder ? "hello" : "u:" + peer.uid;
                d = new JSONObject();
                d.put("dialog_type", folder ? 1 : 0);
                d.put("from_uid", folder ? -1001 : peer.uid);
                d.put("name", peer.name);
                d.put("head_url", peer.headUrl);
                d.put("if_verify", peer.ifVerify);
                d.put("sex", peer.sex);
            }
            d.put("last_letter_content", l.content);
            d.put("last_letter_time", l.time);
            d.put("last_letter_id", l.id);
            d.put("last_letter_type", l.type);
            d.put("my_last_get_time", lastGet(me, key));
            dialogs.put(key, d);
            int n = unread.containsKey(key) ? unread.get(key) : 0;
            if (l.fromUid != me && l.time > Math.max(since, lastGet(me, key))) n++;
            unread.put(key, n);
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Map.Entry<String, JSONObject> e : dialogs.entrySet()) {
            e.getValue().put("unread_num", unread.get(e.getKey()));
            if (e.getValue().getLongValue("last_letter_time") > since) list.add(e.getValue());
        }
        st.lastGet.put(me + ":list" + r.i("type"), st.letters.isEmpty() ? since : st.letters.get(st.letters.size() - 1).time);
        Collections.sort(list, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("last_letter_time"), a.getLongValue("last_letter_time"));
            }
        });
        JSONObject o = new JSONObject();
        o.put("dialog_list", list);
        return o;
    }

    Object get_letter_list(Req r) {
        long me = r.me.uid, gid = r.l("from_gid"), peer = r.l("from_uid"), since = r.l("my_last_get_time");
        String key;
        if (gid != 0) {
            if (group(gid).role(me) < 201) throw msg("你不是圈子成员");
            key = "g:" + gid;
        } else {
            user(peer);
            key = "u:" + peer;
        }
        JSONArray a = new JSONArray();
        long newest = Math.max(since, lastGet(me, key));
        for (Letter l : st.letters) {
            boolean mine = gid != 0 ? l.gid == gid : l.gid == 0 && l.fromUid == peer && l.toUid == me;
            if (mine && l.time > since) {
                a.add(letterJson(l));
                newest = Math.max(newest, l.time);
            }
        }
        st.lastGet.put(me + ":" + key, newest);
        JSONObject o = new JSONObject();
        o.put("letter_list", a);
        o.put("from_uid", gid != 0 ? 0 : peer);
        o.put("from_gid", gid);
        o.put("my_last_get_time", newest);
        o.put("other_last_get_time", gid != 0 ? 0 : lastGet(peer, "u:" + me));
        return o;
    }

    Object get_other_last_time(Req r) {
        JSONArray a = new JSONArray();
        for (String s : r.s("to_uid_list").split("\\|")) {
            long uid = parse(s.trim());
            if (uid == 0) continue;
            JSONObject o = new JSONObject();
            o.put("to_uid", uid);
            o.put("last_get_time", lastGet(uid, "u:" + r.me.uid));
            a.add(o);
        }
        JSONObject o = new JSONObject();
        o.put("read_list", a);
        return o;
    }

    Object post_letter(Req r) {
        long me = r.me.uid, to = r.l("to_uid"), gid = r.l("to_gid");
        if (r.s("content").length() == 0) throw msg("消息不能为空");
        if (gid != 0) {
            if (group(gid).role(me) < 201) throw msg("你不是圈子成员");
        } else {
            user(to);
            if (st.isBlocked(to, me)) throw new Fail(210, "对方拒绝接收你的消息");
        }
        Letter l = st.addLetter(me, gid != 0 ? 0 : to, gid, r.i("letter_type"), r.s("content"));
        l.aboutId = r.l("about_id");
        l.sendUserList = r.s("send_user_list");
        JSONObject o = new JSONObject();
        o.put("to_uid", l.toUid);
        o.put("to_gid", l.gid);
        o.put("letter_id", l.id);
        o.put("letter_time", l.time);
        return o;
    }

    // ---- messages (notices) ----

    Object get_msg_unread_list(Req r) {
        int read = r.i("read_t");
        Map<Integer, JSONObject> folders = new LinkedHashMap<Integer, JSONObject>();
        for (Notice n : st.notices) {
            if (n.toUid != r.me.uid) continue;
            if (read != 0 && n.type == read) n.read = true;
            JSONObject f = noticeJson(n);
            f.put("id", n.type);
            JSONObject old = folders.get(n.type);
            f.put("unread_num", (old == null ? 0 : old.getIntValue("unread_num")) + (n.read ? 0 : 1));
            folders.put(n.type, f);
        }
        return new JSONArray(new ArrayList<Object>(folders.values()));
    }

    Object get_msg_info(Req r) {
        int t = r.i("t");
        List<Notice> list = new ArrayList<Notice>();
        for (int i = st.notices.size() - 1; i >= 0; i--) {
            Notice n = st.notices.get(i);
            if (n.toUid == r.me.uid && (t == 0 || n.type == t)) list.add(n);
        }
        JSONArray a = new JSONArray();
        for (Notice n : page(list, r.i("index"), USER_PAGE)) {
            n.read = true;
            a.add(noticeJson(n));
        }
        return a;
    }

    Object get_msg_content(Req r) {
        for (Notice n : st.notices) {
            if (n.id == r.l("msg_id") && n.toUid == r.me.uid) {
                n.read = true;
                return noticeJson(n);
            }
        }
        throw msg("消息不存在");
    }

    Object get_msg_num_info(Req r) {
        int n = 0;
        for (Notice x : st.notices) {
            if (x.toUid == r.me.uid && !x.read) n++;
        }
        JSONObject o = new JSONObject();
        o.put("num", n);
        return o;
    }

    // ---- groups ----

    Object create_group(Req r) {
        int owned = 0;
        for (Group g : st.groups.values()) {
            if (g.role(r.me.uid) == 203) owned++;
        }
        if (owned >= 3) throw msg("最多只能创建3个圈子");
        if (r.i("type") == 1) {
            JSONObject o = new JSONObject();
            o.put("created_num", owned);
            return o;
        }
        String name = r.s("group_name");
        if (name.length() == 0) throw msg("请填写圈子名称");
        for (Group g : st.groups.values()) {
            if (g.name.equals(name)) throw msg("圈子名称已存在");
        }
        Group g = st.addGroup(r.me.uid, name, r.s("tag"));
        g.logoUrl = r.s("logo_url");
        g.type = r.s("group_type");
        g.intro = r.s("introduction");
        return groupJson(g, r.me.uid);
    }

    Object post_group_info(Req r) {
        Group g = group(r.l("group_id"));
        String field = r.s("update_field"), value = r.s(field);
        int role = g.role(r.me.uid);
        if (role != 203 && !(role == 202 && "announce".equals(field))) throw msg("没有修改权限");
        if ("group_name".equals(field)) {
            if (value.length() == 0) throw msg("请填写圈子名称");
            for (Group o : st.groups.values()) {
                if (o.id != g.id && o.name.equals(value)) throw msg("圈子名称已存在");
            }
            g.name = value;
        } else if ("tag".equals(field)) g.tag = value;
        else if ("group_type".equals(field)) g.type = value;
        else if ("introduction".equals(field)) g.intro = value;
        else if ("announce".equals(field)) g.announce = value;
        else if ("logo_url".equals(field)) g.logoUrl = value;
        else throw msg("不能修改该项");
        g.lastInfoTime = Math.max(Store.now(), g.lastInfoTime + 1);
        return groupJson(g, r.me.uid);
    }

    Object post_group_opt(Req r) {
        Group g = group(r.l("opt_gid"));
        long me = r.me.uid;
        int role = g.role(me);
        switch (r.i("opt_type")) {
            case 101:
                if (role >= 201) throw msg("你已经是圈子成员");
                st.setRole(g.id, me, 101);
                break;
            case 102:
                if (role == 101) st.setRole(g.id, me, 0);
                break;
            case 201:
                if (role >= 201) throw msg("你已经是圈子成员");
                if ("open".equals(g.type)) {
                    joinGroup(g, me);
                } else {
                    Application a = new Application();
                    a.uid = me;
                    a.reason = r.s("reason");
                    a.time = Store.now();
                    g.applications.put(me, a);
                    for (Map.Entry<Long, Integer> e : g.roles.entrySet()) {
                        if (e.getValue() >= 202) notice(e.getKey(), 401, r, 0, g.id, a.reason);
                    }
                }
                break;
            case 202:
                if (role == 203 && g.count(true) > 1) throw msg("请先转让圈子");
                if (role < 201) throw msg("你不是圈子成员");
                st.setRole(g.id, me, 0);
                if (role == 203) st.groups.remove(g.id);
                break;
            case 301:
                g.pushOff.add(me);
                break;
            case 302:
                g.pushOff.remove(me);
                break;
            default:
                throw msg("未知操作");
        }
        JSONObject o = new JSONObject();
        o.put("role", g.role(me));
        return o;
    }

    void joinGroup(Group g, long uid) {
        if (g.count(true) >= g.memberMax) throw msg("圈子人数已满");
        g.applications.remove(uid);
        st.setRole(g.id, uid, 201);
    }

    Object manage_group(Req r) {
        Group g = group(r.l("opt_gid"));
        long me = r.me.uid, target = r.l("opt_id");
        int role = g.role(me), type = r.i("opt_type");
        if (role < 202) throw msg("没有管理权限");
        if (type >= 301) {
            GroupVideo found = null;
            for (GroupVideo gv : g.videos) {
                if (gv.videoId == target) found = gv;
            }
            if (found == null) throw msg("圈子里没有这个视频");
            if (type == 301) found.pinned = true;
            else if (type == 302) found.pinned = false;
            else g.videos.remove(found);
            return new JSONObject();
        }
        int targetRole = g.role(target);
        switch (type) {
            case 101:
                if (!g.applications.containsKey(target)) throw msg("申请已处理");
                joinGroup(g, target);
                notice(target, 402, r, 0, g.id, "同意了你的申请");
                break;
            case 102:
                if (g.applications.remove(target) == null) throw msg("申请已处理");
                notice(target, 403, r, 0, g.id, "拒绝了你的申请");
                break;
            case 103:
                if (targetRole < 201 || targetRole >= role) throw msg("不能移除该成员");
                st.setRole(g.id, target, 0);
                break;
            case 201:
            case 202:
            case 203:
                if (role != 203) throw msg("只有圈主可以操作");
                if (targetRole < 201 || target == me) throw msg("对方不是圈子成员");
                if (type == 203) {
                    st.setRole(g.id, target, 203);
                    st.setRole(g.id, me, 202);
                    g.ownerUid = target;
                } else {
                    st.setRole(g.id, target, type == 201 ? 202 : 201);
                }
                break;
            default:
                throw msg("未知操作");
        }
        return new JSONObject();
    }

    Object get_group_info(Req r) {
        long since = r.l("last_info_time");
        List<Group> list = new ArrayList<Group>();
        for (String s : r.s("group_ids").split("\\|")) {
            Group g = st.groups.get(parse(s.trim()));
            if (g != null && (r.i("type") == 0 || g.lastInfoTime > since)) list.add(g);
        }
        return groups(list, myUid(r));
    }

    Object get_group_top(Req r) {
        List<Group> list = new ArrayList<Group>(st.groups.values());
        Collections.sort(list, new Comparator<Group>() {
            public int compare(Group a, Group b) {
                return (b.count(true) + b.count(false)) - (a.count(true) + a.count(false));
            }
        });
        return groups(page(list, 0, USER_PAGE), myUid(r));
    }

    Object get_group_user_list(Req r) {
        Group g = group(r.l("check_gid"));
        boolean members = r.i("t") != 2;
        JSONArray a = new JSONArray();
        List<Map.Entry<Long, Integer>> list = new ArrayList<Map.Entry<Long, Integer>>();
        for (Map.Entry<Long, Integer> e : g.roles.entrySet()) {
            if (members ? e.getValue() >= 201 : e.getValue() == 101) list.add(e);
        }
        Collections.sort(list, new Comparator<Map.Entry<Long, Integer>>() {
            public int compare(Map.Entry<Long, Integer> x, Map.Entry<Long, Integer> y) {
                return y.getValue() - x.getValue();
            }
        });
        for (Map.Entry<Long, Integer> e : page(list, r.i("index"), USER_PAGE)) {
            JSONObject o = userJson(user(e.getKey()));
            o.put("role", e.getValue());
            a.add(o);
        }
        return a;
    }

    JSONObject applicationJson(Application ap) {
        JSONObject o = userJson(user(ap.uid));
        o.put("reason", ap.reason);
        o.put("apply_time", ap.time);
        return o;
    }

    Object get_group_apply_list(Req r) {
        Group g = group(r.l("check_gid"));
        if (g.role(r.me.uid) < 202) throw msg("没有管理权限");
        JSONArray a = new JSONArray();
        for (Application ap : g.applications.values()) {
            if (ap.time > r.l("last_apply_time") && a.size() < USER_PAGE) a.add(applicationJson(ap));
        }
        return a;
    }

    Object get_group_apply_info(Req r) {
        Group g = group(r.l("check_gid"));
        Application ap = g.applications.get(r.l("check_uid"));
        if (ap == null) throw msg("申请已处理");
        return applicationJson(ap);
    }

    Object get_user_group_list(Req r) {
        long uid = r.l("check_uid");
        boolean joined = r.i("t") != 2;
        List<Group> list = new ArrayList<Group>();
        for (Group g : st.groups.values()) {
            if (joined ? g.role(uid) >= 201 : g.role(uid) == 101) list.add(g);
        }
        return groups(page(list, r.i("index"), USER_PAGE), myUid(r));
    }

    Object get_group_v_list(Req r) {
        Group g = group(r.l("check_gid"));
        List<GroupVideo> list = new ArrayList<GroupVideo>();
        for (GroupVideo gv : g.videos) {
            Video v = st.videos.get(gv.videoId);
            if (v != null && v.ready && !v.deleted) list.add(gv);
        }
        Collections.sort(list, new Comparator<GroupVideo>() {
            public int compare(GroupVideo a, GroupVideo b) {
                if (a.pinned != b.pinned) return a.pinned ? -1 : 1;
                return Long.compare(b.time, a.time);
            }
        });
        JSONArray a = new JSONArray();
        // The group page asks from an offset, 20 a page (GroupActivity: videoLastPage * 20).
        for (GroupVideo gv : page(list, r.i("index"), 20)) {
            JSONObject o = videoJson(st.videos.get(gv.videoId));
            User by = st.users.get(gv.forwardUid);
            o.put("group_status", gv.pinned ? 1 : 0);
            o.put("forward_name", by == null ? "" : by.name);
            o.put("publish_time", gv.time);
            a.add(o);
        }
        return a;
    }

    Object get_video_group_list(Req r) {
        long vid = r.l("check_video_id");
        List<Group> list = new ArrayList<Group>();
        for (Group g : st.groups.values()) {
            for (GroupVideo gv : g.videos) {
                if (gv.videoId == vid && !list.contains(g)) list.add(g);
            }
        }
        return groups(page(list, r.i("index"), USER_PAGE), myUid(r));
    }

    /** Every tag: the seeded ones, then those the groups use, most used first. */
    List<String> allTags() {
        final Map<String, Integer> uses = new LinkedHashMap<String, Integer>();
        for (String t : st.tags) uses.put(t, 0);
        for (Group g : st.groups.values()) {
            for (String t : g.tag.split("[|,，\\s]+")) {
                if (t.length() > 0) uses.put(t, (uses.containsKey(t) ? uses.get(t) : 0) + 1);
            }
        }
        List<String> list = new ArrayList<String>(uses.keySet());
        Collections.sort(list, new Comparator<String>() {
            public int compare(String a, String b) {
                return uses.get(b) - uses.get(a);
            }
        });
        return list;
    }

    Object get_group_tag_list(Req r) {
        List<String> all = allTags();
        JSONArray a = new JSONArray();
        for (int i = 0; i < Math.min(TAG_PAGE, all.size()); i++) {
            a.add(all.get((Math.max(0, r.i("index")) + i) % all.size()));
        }
        return a;
    }

    Object get_tag_group_list(Req r) {
        String tag = r.s("group_tag_name");
        List<Group> list = new ArrayList<Group>();
        for (Group g : st.groups.values()) {
            if (tag.length() > 0 && g.tag.contains(tag)) list.add(g);
        }
        return groups(page(list, r.i("index") * USER_PAGE, USER_PAGE), myUid(r));
    }
}
