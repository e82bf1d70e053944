/*
 * Stand-in for the app backend's data (con.vshare-cn.example): devices, users, sessions, videos,
 * comments, likes, follows, blacklists, tails, letters, notices, groups, tags, ads and uploaded
 * files, all in memory. Tests seed it through the add* methods.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    public static class Device {
        public String id, model, osVer, channel, version, net;
        public long regTime;
        public int opens;
    }

    public static class User {
        public long uid, xkId, createTime;
        public String phone = "", pwd = "", name = "", birthday = "", desc = "", headUrl = "", pageUrl = "";
        public String verifyInfo = "";
        public int sex, ifVerify;
        public boolean isNew;
    }

    public static class Session {
        public long uid, expires;
        public String token;
    }

    public static class Comment {
        public int floor, commT;
        public long uid, time;
        public String content = "", sendUsers = "";
    }

    public static class Video {
        public long id, ownerUid, createTime, tailHostId;
        public String videoUrl = "", coverUrl = "", detail = "", sendUsers = "", location = "", tag = "";
        public int width, height, rotate, recordType, enableTail = 1, privateLevel, playNum, quotedNum;
        public int tailFloor, tailReFloor, nextTailFloor, nextFloor;
        public boolean ready, deleted;
        public final Set<Long> likers = new LinkedHashSet<Long>();
        public final List<Comment> comments = new ArrayList<Comment>();
    }

    public static class Letter {
        public long id, fromUid, toUid, gid, aboutId, time;
        public int type;
        public String content = "", sendUserList = "";
    }

    public static class Notice {
        public long id, toUid, fromUid, videoId, groupId, time;
        public int type;
        public String content = "";
        public boolean read;
    }

    public static class GroupVideo {
        public long videoId, forwardUid, time;
        public boolean pinned;
    }

    public static class Application {
        public long uid, time;
        public String reason = "";
    }

    public static class Group {
        public long id, xkGid, ownerUid, lastInfoTime, lastMemberTime, lastVideoTime;
        public String name = "", type = "", logoUrl = "", intro = "", announce = "", tag = "";
        public int memberMax = 500;
        /** uid -> role: 101 follows, 201 member, 202 manager, 203 owner. */
        public final Map<Long, Integer> roles = new LinkedHashMap<Long, Integer>();
        public final Map<Long, Application> applications = new LinkedHashMap<Long, Application>();
        public final List<GroupVideo> videos = new ArrayList<GroupVideo>();
        public final Set<Long> pushOff = new LinkedHashSet<Long>();

        public int role(long uid) {
            Integer r = roles.get(uid);
            return r == null ? 0 : r;
        }

        public int count(boolean members) {
            int n = 0;
            for (int r : roles.values()) {
                if (members ? r >= 201 : r == 101) n++;
            }
            return n;
        }
    }

    public static class Ad {
        public int toType, stayTime;
        public long toId;
        public String imageUrl = "", toUrl = "";
        public int clicks;
    }

    public final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    public final Map<Long, User> users = new LinkedHashMap<Long, User>();
    /** "thirdType:thirdId" -> uid */
    public final Map<String, Long> thirdIds = new LinkedHashMap<String, Long>();
    public final Map<Long, Session> sessions = new LinkedHashMap<Long, Session>();
    public final Map<Long, Video> videos = new LinkedHashMap<Long, Video>();
    /** uid -> the uids it follows, oldest first */
    public final Map<Long, Set<Long>> follows = new LinkedHashMap<Long, Set<Long>>();
    public final Map<Long, Set<Long>> blacks = new LinkedHashMap<Long, Set<Long>>();
    public final List<Letter> letters = new ArrayList<Letter>();
    /** "uid:u:peer", "uid:g:gid" or "uid:list1" / "uid:list2" -> the time up to which uid has fetched that dialog, list */
    public final Map<String, Long> lastGet = new LinkedHashMap<String, Long>();
    public final List<Notice> notices = new ArrayList<Notice>();
    public final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();
    public final List<String> tags = new ArrayList<String>();
    public final List<Ad> ads = new ArrayList<Ad>();
    public final List<JSONObject> reports = new ArrayList<JSONObject>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    public long sessionTtlSeconds = 30L * 24 * 3600;

    private long nextUid = 10001, nextVideo = 1001, nextGroup = 501, nextLetter = 1, nextNotice = 1;
    private long lastLetterTime;

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- seeding (also used by the endpoints) ----

    public synchronized Device addDevice(String id) {
        Device d = devices.get(id);
        if (d == null) {
            d = new Device();
            d.id = id;
            d.regTime = now();
            devices.put(id, d);
        }
        return d;
    }

    /** A user who logs in with phone and plain password (stored as the app sends it: upper-case MD5 hex). */
    public synchronized User addUser(String phone, String password, String name) {
        User u = newUser(name);
        u.phone = phone;
        u.pwd = password == null ? "" : md5(password);
        return u;
    }

    public synchronized User newUser(String name) {
        User u = new User();
        u.uid = nextUid++;
        u.xkId = 100000 + u.uid;
        u.name = name == null ? "" : name;
        u.createTime = now();
        users.put(u.uid, u);
        return u;
    }

    public synchronized void bindThird(long uid, int thirdType, String thirdId) {
        thirdIds.put(thirdType + ":" + thirdId, uid);
    }

    public synchronized User userByThird(int thirdType, String thirdId) {
        Long uid = thirdIds.get(thirdType + ":" + thirdId);
        return uid == null ? null : users.get(uid);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.length() > 0 && phone.equals(u.phone)) return u;
        }
        return null;
    }

    /** Starts (or replaces) the user's session and returns its token. */
    public synchronized String login(long uid) {
        Session s = new Session();
        s.uid = uid;
        s.token = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
        s.expires = now() + sessionTtlSeconds;
        sessions.put(uid, s);
        return s.token;
    }

    /** A published video, shown in the feeds. */
    public synchronized Video addVideo(long ownerUid, String detail) {
        Video v = newVideo(ownerUid);
        v.detail = detail == null ? "" : detail;
        v.ready = true;
        return v;
    }

    public synchronized Video newVideo(long ownerUid) {
        Video v = new Video();
        v.id = nextVideo++;
        v.ownerUid = ownerUid;
        v.createTime = now();
        videos.put(v.id, v);
        return v;
    }

    public synchronized Comment addComment(long videoId, long uid, String content) {
        Video v = videos.get(videoId);
        Comment c = new Comment();
        c.floor = ++v.nextFloor;
        c.uid = uid;
        c.content = content;
        c.time = now();
        c.commT = 1;
        v.comments.add(c);
        return c;
    }

    public synchronized void follow(long uid, long target) {
        set(follows, uid).add(target);
    }

    public synchronized void block(long uid, long target) {
        set(blacks, uid).add(target);
        set(follows, uid).remove(target);
        set(follows, target).remove(uid);
    }

    public synchronized boolean isBlocked(long byUid, long uid) {
        return set(blacks, byUid).contains(uid);
    }

    public synchronized Group addGroup(long ownerUid, String name, String tag) {
        Group g = new Group();
        g.id = nextGroup++;
        g.xkGid = 500000 + g.id;
        g.ownerUid = ownerUid;
        g.name = name;
        g.tag = tag == null ? "" : tag;
        g.type = "open";
        g.lastInfoTime = g.lastMemberTime = now();
        g.roles.put(ownerUid, 203);
        groups.put(g.id, g);
        return g;
    }

    public synchronized void setRole(long gid, long uid, int role) {
        Group g = groups.get(gid);
        if (role == 0) g.roles.remove(uid);
        else g.roles.put(uid, role);
        g.lastMemberTime = now();
    }

    public synchronized GroupVideo addGroupVideo(long gid, long videoId, long byUid) {
        Group g = groups.get(gid);
        GroupVideo gv = new GroupVideo();
        gv.videoId = videoId;
        gv.forwardUid = byUid;
        gv.time = now();
        g.videos.add(gv);
        g.lastVideoTime = gv.time;
        videos.get(videoId).quotedNum++;
        return gv;
    }

    public synchronized Ad addAd(int toType, long toId, String toUrl, String imageUrl, int stayTime) {
        Ad a = new Ad();
        a.toType = toType;
        a.toId = toId;
        a.toUrl = toUrl == null ? "" : toUrl;
        a.imageUrl = imageUrl == null ? "" : imageUrl;
        a.stayTime = stayTime;
        ads.add(a);
        return a;
    }

    public synchronized Letter addLetter(long fromUid, long toUid, long gid, int type, String content) {
        Letter l = new Letter();
        l.id = nextLetter++;
        l.fromUid = fromUid;
        l.toUid = toUid;
        l.gid = gid;
        l.type = type;
        l.content = content == null ? "" : content;
        // Letter times only move forward, so a read time never hides a later letter of the same second.
        l.time = Math.max(now(), lastLetterTime + 1);
        lastLetterTime = l.time;
        letters.add(l);
        return l;
    }

    public synchronized Notice addNotice(long toUid, int type, long fromUid, long videoId, long groupId, String content) {
        Notice n = new Notice();
        n.id = nextNotice++;
        n.toUid = toUid;
        n.type = type;
        n.fromUid = fromUid;
        n.videoId = videoId;
        n.groupId = groupId;
        n.content = content == null ? "" : content;
        n.time = now();
        notices.add(n);
        return n;
    }

    static Set<Long> set(Map<Long, Set<Long>> m, long uid) {
        Set<Long> s = m.get(uid);
        if (s == null) {
            s = new LinkedHashSet<Long>();
            m.put(uid, s);
        }
        return s;
    }

    /** Upper-case hex MD5 of the UTF-8 text, as the app hashes passwords. */
    public static String md5(String s) {
        try {
            byte[] h = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
