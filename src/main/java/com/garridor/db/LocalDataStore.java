package com.garridor.db;

import com.garridor.dto.BaseUserInfoDto;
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
import com.garridor.dto.VideoInfoDto;

import java.util.List;

/**
 * Local persistence behind ProcessWork. VideoInfoManager reads videos through queryVideo and
 * treats a null result as "not stored locally", skipping any notification.
 */
public interface LocalDataStore {

	/**
	 * Fields declared in an interface are implicitly public static final, so these three values
	 * are compile-time constants shared by every implementation.
	 */
	int TYPE_FIRST = 101;

	int TYPE_SECOND = 102;

	int TYPE_THIRD = 103;

	/**
	 * 根据id查找对应用户信息
	 * 
	 * @param id
	 *            对应id
	 */
	public BaseUserInfoDto getUserInfo(long id);

	/**
	 * 查询所有用户信息
	 */
	public List<BaseUserInfoDto> queryUserList();

	public List<BaseUserInfoDto> queryFriendList(boolean flag);

	public List<BaseUserInfoDto> mergeUserInfos(List<BaseUserInfoDto> userInfos);

	public void decTailNum(long clientId);

	public void initDB();

	public int delHelloChats();


	/**
	 * 保存用户信息
	 * 
	 * @param uInfo
	 */
	public void saveUserInfo(BaseUserInfoDto uInfo);

	/**
	 * 批量更新id对应的标志
	 * 
	 * @param ids
	 * @param follow
	 */
	public void updateFlagForIds(List<Long> ids, boolean follow);

	/**
	 * 保存上传视频信息
	 * 
	 * @param uInfo
	 * @return 返回是否保存好
	 */
	public boolean saveUploadVideo(UploadVideoInfoDto uInfo);

	public void updateBoolById(long id, boolean test);

	/**
	 * 根据vTag查询上传视频信息
	 * 
	 * @param vTag
	 * @return
	 */
	public UploadVideoInfoDto queryUploadVideo(String vTag);

	public int deleteUploadVideo(String vTag);

	public List<UploadVideoInfoDto> queryUploadVideos();

	/**
	 * 更新视频信息
	 * 
	 * @param vInfos
	 *            视频信息
	 * @return
	 */
	public List<VideoInfoDto> updateVideos(List<VideoInfoDto> vInfos);

	/**
	 * 根据视频ID查询视频本地数据信息
	 * 
	 * @param clientVid
	 *            视频ID
	 * @return VideoInfo
	 */
	public VideoInfoDto queryVideo(long clientVid);

	/**
	 * 查询视频列表
	 * 
	 * @param vTag
	 * @param clientUserId
	 * @return
	 */
	public List<VideoInfoDto> queryVideosByUser(String vTag, long clientUserId);

	/**
	 * 合并视频信息列表
	 * 
	 * @param vTag
	 * @param videos
	 * @return
	 */
	public List<VideoInfoDto> mergeVideos(String vTag, List<VideoInfoDto> videos);

	/**
	 * 转换为视频信息列表
	 * 
	 * @param vInfos
	 * @return
	 */
	public List<VideoInfoDto> toVideoInfoList(
			List<VideoInfoDto> vInfos);

	/**
	 * 保存用户id列表
	 */
	public void saveUserIds(List<UserIdDto> uIds);

	public boolean hasRecord(long id, String vTag);

	public void updateVideoPlayHis(long id, String value);

	public void clearHotList();

	public int getSize();

	public int delAllChats();

	
	/**
	 * 按类型保存视频列表
	 * @param method
	 * @param videos
	 *            视频列表
	 */
	public int saveVideosOfType(int method, List<CachedVideoInfoDto> videos);
	
	/**
	 * 保存信息列表
	 * 
	 * @param videos
	 *            视频列表
	 * @param version
	 *            通用参数版本号
	 * @return
	 */
	public int saveVideoList(List<CachedVideoInfoDto> videos,
			String version);

	/**
	 * 查询缓存视频列表
	 * 
	 * @param canUpdate
	 * @return
	 */
	public List<CachedVideoInfoDto> getCachedVideoList(String canUpdate);


	public int replaceVideos(List<CachedVideoInfoDto> videos);

	public int removeVideos(List<CachedVideoInfoDto> videos);

	public int saveFollowVideoIds(List<CachedVideoInfoDto> videos);

	public int countVideoList(
			List<CachedVideoInfoDto> oldVInfos);
	
	/**
	 * 按类型获取总数
	 * 
	 * @return
	 */
	public int getCountByType(int type);

	public int delChatMsg(int type);

	public boolean isEmpty();

	public boolean addFollowUid(long videoId);

	public boolean delLikedVideoId(long id);

	/**
	 * 根据类型更新字符串值
	 * 
	 * @param vFlag
	 * @param version
	 */
	public void updateStringByType(int vFlag, String version);

	/**
	 * 根据类型更新计数
	 * 
	 * @param vFlag
	 * @param count
	 */
	public void updateCountFor(int vFlag, long count);

	/**
	 * 已创建的群数量 (id未使用)
	 * 
	 * @param id
	 * @return
	 */
	public int countCreatedGroups(long id);

	/**
	 * 更新id对应的状态
	 * 
	 * @param id
	 * @param status
	 *            状态
	 */
	public void updateIntForId(long id, int status);

	/**
	 * Without a modifier this is still public abstract, as every interface method is.
	 */
	int countJoinedGroups();

	/**
	 * 删除群聊及其消息
	 * 
	 * @param id
	 * @return
	 */
	public int delGroupChat(long id);

	public int delChatByUid(long id);
	
	/**
	 * 更新id对应的标志量
	 * 
	 * @param id
	 * @param flag
	 *            标志量
	 */
	public void updateFlagForId(long id, boolean flag);

	/**
	 * 更新id对应的标志和type
	 * 
	 * @param id
	 * @param flag
	 * @param type
	 */
	public void updateFlagAndType(long id, boolean flag, int type);

	public void incTailNum(long clientId);
	

	/**
	 * 保存点赞的视频id
	 * 
	 * @param clientId
	 */
	public boolean addLikedVideoId(long clientId);

	/**
	 * 评论数加1
	 * 
	 * @param clientId
	 */
	public void incCommentNum(long clientId);

	public void incLikedNum(long id);
	
	public int delGroupsNotIn(List<Long> newIds);

	public boolean existsIdAndKey(long msgId, String uid);
	
	/**
	 * A final modifier on a parameter of an abstract method does not bind implementations, which
	 * may declare the parameter without it.
	 */
	public List<ChatDto> queryChatsPage(final int start, final int end);
	
	public int getGroupRole(long xid, long xlocalId);

	public int delChatMsgsByUid(long chatId);

	/**
	 * 未读消息总数
	 * 
	 * @return
	 */
	public int getUnreadTotal();

	/**
	 * 查询消息列表
	 * 
	 * @return
	 */
	public List<ChatDto> queryChatsByFlag(int flag, boolean unMsg);

	public List<ChatDto> queryAllChats();

	public List<ChatDto> queryChatsRange(int start, int end);

	/**
	 * 通过主键找到聊天
	 * 
	 * @param chatId
	 * @return
	 */
	public ChatDto queryChatById(long chatId);

	public ChatDto queryChat(long xid, long xlocalId, long xcontactId);

	public ChatDto queryChatOf(long chatId);
	
	public ChatMsgDto saveChatMsg(ChatMsgDto msg);

	public ChatMsgDto queryChatMsg(long msgId);

	/**
	 * 保存消息列表
	 * 
	 * @param chats
	 * @return
	 */
	public List<ChatDto> saveChats(List<ChatDto> chats);

	/**
	 * 更新聊天的整数字段
	 * 
	 * @param xid
	 * @param xlocalId
	 * @param msgId
	 * @param unRead
	 * @return
	 */
	public int updateChatIntStatus(long xid, long xlocalId, String msgId, int unRead);

	/**
	 * 读取消息
	 * 
	 * @param chatId
	 * @param time
	 * @param length
	 * @return
	 */
	public List<ChatMsgDto> queryChatMsgs(long chatId, long time, int length);

	public List<ChatMsgDto> queryChatMsgsBefore(long chatId, long id, int length);

	public List<ChatMsgDto> saveChatMsgs(List<ChatMsgDto> msgs);

	/**
	 * 保存未读信息
	 * 
	 * @param umsgs
	 */
	void saveUnreadInfos(List<MsgUnreadInfo> umsgs);

	/**
	 * 点赞数减1
	 * 
	 * @param chatId
	 */
	void decLikedNum(long chatId);

	/**
	 * 插入未读信息
	 * 
	 * @param msgs
	 */
	public void replaceUnreadInfos(List<MsgUnreadInfo> msgs);

	/**
	 * 读取未读信息
	 * 
	 * @return
	 */
	public List<MsgUnreadInfo> queryUnreadInfos();

	/**
	 * 保存读取信息
	 * 
	 * @param msgs
	 */
	public void saveReadInfos(List<ReadInfo> msgs);

	/**
	 * 评论数减1
	 * 
	 * @param chatId
	 */
	public void decCommentNum(long chatId);

	/**
	 * 清除无用的缓存用户信息
	 */
	public void clearUselessCacheUinfo();

	/**
	 * 删除所有上传视频信息
	 */
	public void delAllUploadInfos();

	/**
	 * 标记群成员信息失效
	 * 
	 * @param viewMsgIds
	 */
	public void setGroupStatusGmemberInvalid(List<Long> viewMsgIds);

	/**
	 * 更新群视频最后转发时间
	 *
	 * @param xid
	 * @param xlocalId
	 */
	public void updateGVideoLastTime(long xid, long xlocalId);

	/**
	 * 批量更新id对应的标志
	 * 
	 * @param newIds
	 * @param vFlag
	 */
	public void updateBoolByIds(List<Long> newIds, boolean vFlag);

	public List<UserIdDto> queryUserIds();

	/**
	 * A caller that passes no types gets an empty array here, not null.
	 */
	public List<GroupInfoDto> queryGroups(boolean ifActive, int... types);

	public List<GroupInfoDto> saveGroups(List<GroupInfoDto> groups);

	public GroupInfoDto saveGroupInfo(GroupInfoDto group);

	public GroupInfoDto queryGroup(long xid);

	public List<GroupMemberDto> saveGroupMembers(boolean ifAll,
			List<GroupMemberDto> members);

	public List<GroupMemberDto> queryGroupMembers(long groupId);

	public GroupMemberDto queryGroupMember(long groupId, long uId);

	public void deleteUserInfo(long videoId);

	public List<GroupStatus> saveGroupStatus(List<GroupStatus> status);

	public int delGroupStatus(boolean ifActive, long groupId);

	public int delGroupMember(boolean ifActive, long groupId);

	public List<GroupStatus> queryGroupStatus(boolean ifActive, long groupId);

	public boolean delLastAtUid(long xid);

	public boolean delFollowUid(long xid);

	public List<GroupStatus> queryGroupStatusList();

	public List<GroupStatus> queryAllGroupStatus();

	public void replaceGroupStatus(List<GroupStatus> status);

	/**
	 * 播放历史相关操作
	 * 
	 * @param id
	 */
	public GroupVPlayHistoryDto queryPlayHistoryItem(long id);

	public List<GroupVPlayHistoryDto> queryPlayHistory();

	public int delGroupInfo(boolean flag, long gId);

	/**
	 * The names below are those the callers use for methods declared above.
	 */
	default void clear() {
		initDB();
	}

	default List<ChatDto> queryChatList(int start, boolean unMsg) {
		return queryChatsByFlag(start, unMsg);
	}

	default List<GroupInfoDto> queryGroupList(boolean ifActive, int... types) {
		return queryGroups(ifActive, types);
	}

}
