/*
 * Shows one of several user lists (video likers, fans, follows, recommended candidates, blacklist,
 * and group member, onlooker, applicant and transfer lists), chosen by the "viewType" intent
 * extra. onCreate reads the extras that type needs, initView builds the matching adapter, then
 * initData sends the first page request. Plain user-list requests go through the app's
 * process-work queue and return to UserListHandler as message 207003, which passes the list to
 * dealNetData to append to the active adapter. Group requests go through GroupManager with groupCb
 * registered as their callback. For group lists the current user's role is requested first, and it
 * later decides which buttons the long-click menu shows.
 */
package com.garridor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.adapter.BlackUserListAdapter;
import com.garridor.adapter.TopUserListAdapter;
import com.garridor.adapter.UserListAdapter;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol.GetUserListReq;
import com.garridor.db.UserProtocol.GetUserListRes;
import com.garridor.db.UserProtocol.PostUserOptReq;
import com.garridor.db.UserProtocol.SimpleRes;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.manager.GroupManager;
import com.garridor.util.EditTextUtil;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.garridor.util.PopupHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * UserListActivity
 */
public class UserListActivity extends BaseFragmentActivity{
	private static final String TAG = "UserListActivity";
	/**列表类型：砸蛋(赞视频)的用户列表*/
	public static final int CLICK_EGG_LIST = 1001;
	/** 列表类型：粉丝列表*/
	public static final int FUNS_LIST = 1002;
	/** 列表类型：关注列表*/
	public static final int FOLLOW_LIST = 1003;
	/** 列表类型：推荐候选列表*/
	public static final int TOP_LIST = 1004;
	/** 列表类型：黑名单列表*/
	public static final int BLACK_LIST = 1005;
	/** 列表类型：圈子成员列表*/
	public static final int G_MEMBER_LIST = 2001;
	/** 列表类型：围观用户列表*/
	public static final int G_FOLLOW_LIST = 2002;
	/** 列表类型：圈子申请列表*/
	public static final int G_APPLY_LIST = 2003;
	/** 列表类型：圈子转让（圈子成员，不包括当前用户）*/
	public static final int G_FORWARD_U_LIST = 2004;
	
	/**服务器端请求分页中每页请求项条数*/
	public static final int pageSize = 20;
	/**用户列表中展示数据的类型：点赞用户列表、粉丝列表、关注列表、推荐候选列表等*/
	int viewType;
	/**pageUserId：主页用户uid。列表为： 粉丝列表，关注列表 等*/
	private long pageUserId;
	/**关联视频id：列表为： 点赞列表 */
	private long relatedVideoId;
	/**圈子id*/
	long group_id;
	/**当前用户在圈子中的身份  201：普通用户，202管理员，203群主*/
	int group_role;
	/**数据是否有下一页*/
	boolean hasMore = true;
	/**
	 * Receives the replies to every request this activity queues on the process-work queue, so its
	 * cases must match the resType values set on those requests.
	 */
	Handler pageH = new UserListHandler();
	/**列表页按页面加载，当前页面索引*/
	int pageIndex = 0;
	private ListView userListView;
	UserListAdapter mUlistAdapter;
	TopUserListAdapter mTopUListAdapter;
	BlackUserListAdapter mBlackUListAdapter;

	/**
	 * One scroll listener instance shared by whichever of the three adapters is built.
	 */
	ClickAction listViewL = new UserListScrollListener(this);
	/** 标题栏：返回键*/
	private Button backBtn;
	/** 标题栏：右侧关注按钮*/
	Button rightBtn;
	/**初次进入页面加载数据进度框*/
	LinearLayout loadingLl;
	private ImageView loadingIv;
	/**没有黑名单时显示*/
	private TextView noticeTv;
	
	/**
	 * Shared by the back button and, for TOP_LIST only, the right button.
	 */
	private View.OnClickListener onClickL = new UserListBackClickListener(this);
	UserListAdapter.OnUserLongClickListener onItemLongCL = new GroupMemberLongClickListener(this);
	/**
	 * Registered as the callback on every GroupManager request sent here: role lookup, group list
	 * loads and manager changes.
	 */
	GroupManager.GroupCallback groupCb = new GroupRoleChangeCallback(this);
	/**用户列表Item Click事件触发监听*/
	UserListAdapter.OnUserSelectedListener onItemClickL = new GroupMemberAlertListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent pageParam = getIntent();
		// An extra of 0 counts as missing, so an absent or zero viewType aborts creation.
		viewType = pageParam.getIntExtra("viewType", 0);
		if(viewType == 0){
			throw new RuntimeException("viewType param not found");
		}
		// Fans and follow lists need the profile owner's uid; for example, starting FUNS_LIST
		// without a "userId" extra throws.
		if(viewType == FOLLOW_LIST || viewType== FUNS_LIST){
			pageUserId = pageParam.getLongExtra("userId", 0);
			if(pageUserId == 0){
				throw new RuntimeException("pageUserId param not found");
			}
		}
		if(viewType == CLICK_EGG_LIST){
			relatedVideoId = pageParam.getLongExtra("videoId", 0);
			if(relatedVideoId == 0){
				throw new RuntimeException("videoId param not found");
			}
		}
		if(viewType == BLACK_LIST){
		}
		/**圈子相关列表操作：需要加载group_id & group_role*/
		if(viewType == this.G_APPLY_LIST || viewType== this.G_FOLLOW_LIST
				|| viewType == this.G_FORWARD_U_LIST || viewType == this.G_MEMBER_LIST){
			group_id = pageParam.getLongExtra("group_id", 0);
			getGroupRole(group_id);
		}
		initView();
		initData();
	}
	
	/**
	 * Sets only viewType and group_id, so it suits the group lists, TOP_LIST and BLACK_LIST;
	 * FUNS_LIST, FOLLOW_LIST or CLICK_EGG_LIST started this way throw in onCreate. NEW_TASK lets a
	 * non-Activity context start it.
	 */
	public static final void start(Context fromCtx,int viewType, long group_id){
		Intent startIntent = new Intent();
		startIntent.setClass(fromCtx, UserListActivity.class);
		startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startIntent.putExtra("viewType", viewType);
		startIntent.putExtra("group_id", group_id);
		fromCtx.startActivity(startIntent);
	}
	
	private void initView(){
		setContentView(R.layout.activity_user_list);
		TextView taTittleTv = (TextView)findViewById(R.id.head_title);
		backBtn = (Button)findViewById(R.id.button_back);
		rightBtn = (Button)findViewById(R.id.right_btn);
		// Hidden by default; only TOP_LIST shows it and wires it to onClickL.
		rightBtn.setVisibility(View.INVISIBLE);
		loadingLl = (LinearLayout)findViewById(R.id.loading_ll);
		loadingIv = (ImageView)findViewById(R.id.loading_iv);
		noticeTv = (TextView)findViewById(R.id.notice_tv);
		// The loading animation keeps running until the first 207003 reply hides loadingLl.
		CommonUtils.startLoadingAnimation(getApplicationContext(),loadingIv);

		userListView = (ListView)findViewById(R.id.listview_lv);
		/**标题栏返回按钮事件监听*/
		backBtn.setOnClickListener(onClickL);
		
		if(viewType == this.CLICK_EGG_LIST){
			taTittleTv.setText("\u7838\u86cb");
		}else if(viewType == this.FUNS_LIST){
			taTittleTv.setText("\u7c89\u4e1d");
		}else if(viewType == this.FOLLOW_LIST){
			taTittleTv.setText("\u5173\u6ce8");
		}else if(viewType == this.TOP_LIST){
			taTittleTv.setText("\u63a8\u8350\u5173\u6ce8");
			rightBtn.setText("\u5173\u6ce8");
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setOnClickListener(onClickL);
		}else if(viewType == this.BLACK_LIST){
			taTittleTv.setText("\u9ed1\u540d\u5355\u5217\u8868");
			noticeTv.setText("\u8fd8\u6ca1\u6709\u62c9\u9ed1\u4efb\u4f55\u4eba\u54e6~");
		}else if(viewType == this.G_MEMBER_LIST){
			taTittleTv.setText("\u5708\u5b50\u6210\u5458");
		}else if(viewType == this.G_FOLLOW_LIST){
			taTittleTv.setText("\u56f4\u89c2\u5217\u8868");
		}else if(viewType == this.G_APPLY_LIST){
			taTittleTv.setText("\u7533\u8bf7\u5217\u8868");
		}else if(viewType == this.G_FORWARD_U_LIST){
			taTittleTv.setText("\u8f6c\u8ba9\u5708\u5b50");
			EditTextUtil.showHint(userListView,"\u53ef\u63a5\u6536\u5708\u5b50\u7684\u6210\u5458");
		}
		// Seven list types share UserListAdapter; TOP_LIST and BLACK_LIST each have their own
		// adapter class.
		if(viewType == CLICK_EGG_LIST || viewType == FUNS_LIST
				|| viewType == FOLLOW_LIST || viewType == G_MEMBER_LIST
				|| viewType == G_FOLLOW_LIST || viewType == G_APPLY_LIST
				|| viewType == G_FORWARD_U_LIST){
			mUlistAdapter = new UserListAdapter(getApplicationContext(),listViewL);
			mUlistAdapter.checkScrollState(viewType);
			mUlistAdapter.setListView(userListView);
			userListView.setAdapter(mUlistAdapter);
			mUlistAdapter.setListener(onItemLongCL);
			mUlistAdapter.setActivity(this);
			if(viewType == G_APPLY_LIST){
				mUlistAdapter.setGroupId(group_id);
				mUlistAdapter.checkScrollState(G_APPLY_LIST);
			}else if(viewType == G_FORWARD_U_LIST){
				mUlistAdapter.setGroupId(group_id);
				mUlistAdapter.checkScrollState(G_FORWARD_U_LIST);
				// Only the transfer list registers onItemClickL, so tapping a row reaches that
				// listener in this list type and no other.
				mUlistAdapter.setOnUserSelectedListener(onItemClickL);
			}else if(viewType == G_MEMBER_LIST){
			}
		}else if(viewType == TOP_LIST){
			mTopUListAdapter = new TopUserListAdapter(getApplicationContext(),listViewL);
			userListView.setAdapter(mTopUListAdapter);
		}else if(viewType == BLACK_LIST){
			mBlackUListAdapter = new BlackUserListAdapter(getApplicationContext(),listViewL);
			userListView.setAdapter(mBlackUListAdapter);
		}
		
	}
	
	/**
	 * Every paged list starts at index 0; TOP_LIST sends no index, and the transfer list reuses
	 * the member request and drops the current user in dealNetData.
	 */
	private void initData(){
		if(viewType == CLICK_EGG_LIST){
			getVideoLikedUList(0);
		}else if(viewType == FUNS_LIST){
			getFunsUList(0);
		}else if(viewType == FOLLOW_LIST){
			getFollowUList(0);
		}else if(viewType == TOP_LIST){
			getTopUList();
		}else if(viewType == BLACK_LIST){
			getBlackUList(0);
		}else if(viewType == G_MEMBER_LIST){
			getGmemberList(0);
		}else if(viewType == G_FORWARD_U_LIST){
			getGmemberList(0);
		}else if(viewType == G_APPLY_LIST){
			getGApplyList(0);
		}else if(viewType == G_FOLLOW_LIST){
			getGFollowList(0);
		}
	}
	
	/**
	 * 获取主页用户的关注列表
	 */
	final void getFollowUList(int listIndex){
		GetUserListReq getUlistReq = new GetUserListReq();
		// reqType 107003 is answered with resType 207003, which is the case UserListHandler
		// handles; the opt type picks the list: 2 here, 1 for fans, 3 for the blacklist, 101 for
		// video likers, 102 for recommended users.
		getUlistReq.reqType = 107003;
		getUlistReq.resType = 207003;
		getUlistReq.setOptType(2);
		getUlistReq.setIndex(listIndex);
		getUlistReq.setTargetUid(this.pageUserId);
		XKApplication.getApp().getProcessWork().addWork(pageH,getUlistReq);
	}
	
	/**
	 * @param listIndex 列表分页索引
	 * 获取黑名单列表
	 */
	private void getBlackUList(int listIndex){
		LogUtil.info(TAG, "getBlackUList...index:"+listIndex);
		GetUserListReq getULReq = new GetUserListReq();
		getULReq.reqType = 107003;
		getULReq.resType = 207003;
		// Unlike the fans and follow requests, no target uid is set here.
		getULReq.setOptType(3);
		getULReq.setIndex(listIndex);
		XKApplication.getApp().getProcessWork().addWork(pageH,getULReq);
	}
	
	/**
	 * @param listIndex 列表分页索引
	 * 获取主页用户的粉丝列表
	 */
	final void getFunsUList(int listIndex){
		GetUserListReq getUlistReq = new GetUserListReq();
		getUlistReq.reqType = 107003;
		getUlistReq.resType = 207003;
		getUlistReq.setOptType(1);
		getUlistReq.setIndex(listIndex);
		getUlistReq.setTargetUid(this.pageUserId);
		XKApplication.getApp().getProcessWork().addWork(pageH,getUlistReq);
	}
	
	/**
	 * 获取赞视频的用户列表
	 * @param index   分页请求项索引
	 */
	final void getVideoLikedUList(int index){
		GetUserListReq likedReq = new GetUserListReq();
		likedReq.reqType = 107003;
		likedReq.resType = 207003;
		likedReq.setOptType(101);
		likedReq.setIndex(index);
		// Targets the video from the "videoId" extra instead of a user.
		likedReq.setTargetVideoId(this.relatedVideoId);
		XKApplication.getApp().getProcessWork().addWork(pageH,likedReq);
	}
	
 	private void getTopUList(){
		GetUserListReq tUserReq = new GetUserListReq();
		tUserReq.reqType = 107003;
		tUserReq.resType = 207003;
		tUserReq.setOptType(102);
		XKApplication.getApp().getProcessWork().addWork(pageH, tUserReq);
	}
 	
 	final void dealNetData(final List<BaseUserInfoDto> userList){
 		LogUtil.info(TAG, "userList:"+userList);
 		// A null list is replaced by an empty one, so null is handled exactly like an empty page.
 		if(userList == null){
 			dealNetData(new ArrayList<BaseUserInfoDto>());
 			return;
 		}
 		// A page of 20 users sets hasMore true and moves pageIndex from 0 to 1; an empty page sets
 		// hasMore false and leaves pageIndex unchanged.
 		if(userList == null || userList.size() == 0){
			this.hasMore = false;
		}else {
			this.hasMore = true;
			++pageIndex;
		}  		
 		if(viewType == CLICK_EGG_LIST || viewType == FUNS_LIST
 				|| viewType == FOLLOW_LIST ){
 			mUlistAdapter.dataList.addAll(userList);
			mUlistAdapter.notifyDataSetChanged();
		}else if(viewType == TOP_LIST){
			// Every returned user is put into selectedUsers, keyed by uid as a string with the
			// name as value, so commitFollowBat sends all of them unless entries are removed from
			// that map.
			Iterator<BaseUserInfoDto> uiter = userList.iterator();
			BaseUserInfoDto eachUser;
			while(uiter.hasNext()){
				eachUser = uiter.next();
				mTopUListAdapter.selectedUsers.put(String.valueOf(eachUser.getUid()), eachUser.getName());
			}
			mTopUListAdapter.addUsers(userList);
		}else if(viewType == BLACK_LIST ){
			// Blacklist entries are tagged with infoType 1001 before being added to the adapter.
			BaseUserInfoDto eachUser;
			for(Iterator<BaseUserInfoDto> itr = userList.iterator(); itr.hasNext();){
				eachUser = itr.next();
				eachUser.setInfoType(1001);
			}
			mBlackUListAdapter.dataList.addAll(userList);
			mBlackUListAdapter.notifyDataSetChanged();
			// Checks the adapter's whole list, not just this page, so the notice shows only when
			// no blacklisted user has been loaded at all.
			if(mBlackUListAdapter.dataList.size() == 0){
				noticeTv.setVisibility(View.VISIBLE);
			}else{
				noticeTv.setVisibility(View.GONE);
			}
		}/**圈子相关用户列表展示：普通用户列表&申请用户列表&围观用户列表 */
		else if(viewType == this.G_MEMBER_LIST || viewType == this.G_FOLLOW_LIST){
			mUlistAdapter.dataList.addAll(userList);
			mUlistAdapter.notifyDataSetChanged();
		}else if(viewType == this.G_APPLY_LIST){
			mUlistAdapter.dataList.addAll(userList);
			mUlistAdapter.notifyDataSetChanged();
		}else if(viewType == this.G_FORWARD_U_LIST){
			// Drops the current user by removing an entry equal to a DTO that carries only the
			// current uid, so it depends on how BaseUserInfoDto defines equality.
			long currUid = CurrentUserStore.getInstance().getCurrUserId();
			BaseUserInfoDto currUinfo = new BaseUserInfoDto();
			currUinfo.setUid(currUid);
			////转让列表中去掉当前用户
			userList.remove(currUinfo);
			mUlistAdapter.dataList.addAll(userList);
			mUlistAdapter.notifyDataSetChanged();
		}
 	}
 	
 	final void commitFollowBat(){
 		Iterator<String> uiditer = this.mTopUListAdapter.selectedUsers.keySet().iterator();
 		LogUtil.info(TAG, "commitFollowBat uidMap:"+this.mTopUListAdapter.selectedUsers);
 		String eachId;
 		// Joins the selected uids with "|": keys "12" and "34" give "12|34", and an empty map
 		// gives "".
 		String ulistStr = "";
 		while(uiditer.hasNext()){
 			eachId = uiditer.next();
 			if(!ulistStr.equals("")){
 				ulistStr += "|";
 			}
 			ulistStr += eachId;
 		}
 		PostUserOptReq opReq = new PostUserOptReq();
 		// Answered as 205002, whose handler case makes rightBtn clickable again and finishes on
 		// success.
 		opReq.reqType = 105002;
 		opReq.resType = 205002;
 		opReq.setUids(ulistStr);
 		opReq.setOptType(103);
 		XKApplication.getApp().getProcessWork().addWork(pageH,opReq);
 	}
 	
 	/**
 	 * 
 	 * @param user 圈子管理列表视图中，根据当前用户在圈子中的身份，点击用户视图展示不同的菜单
 	 */
 	final void dealOnItemLongClick(BaseUserInfoDto user){
 		this.popupGroupManageMenu(user);
 	}
 	
 	/**为当前用户和点击对象用户构造对应的设置管理员菜单*/
 	private void popupGroupManageMenu(final BaseUserInfoDto user){
 		LayoutInflater inflater = LayoutInflater.from(this);
		View viewPopup = inflater.inflate(R.layout.poup_menu_group_user_mamage, null);
		GroupMemberActionClickListener menuL = new GroupMemberActionClickListener(this,user);
		Button setBtn = (Button)viewPopup.findViewById(R.id.set_manager_btn);
		Button cancelBtn = (Button)viewPopup.findViewById(R.id.cancel_manager_btn);
		Button removeBtn = (Button)viewPopup.findViewById(R.id.remove_user_btn);
		// All three action buttons start hidden and are shown only by the role checks below.
		setBtn.setVisibility(View.GONE);
		cancelBtn.setVisibility(View.GONE);
		removeBtn.setVisibility(View.GONE);
		/** 只有群主才可设置或取消管理员*/
		if(group_role == 203){
			if(user.getRole() == 202){
				cancelBtn.setVisibility(View.VISIBLE);
			}else if(user.getRole() == 201){
				setBtn.setVisibility(View.VISIBLE);
			}
			removeBtn.setVisibility(View.VISIBLE);
		}
		// A manager (202) may remove any target whose role is not 202.
		if(group_role == 202 
				&& user.getRole() != 202){
			removeBtn.setVisibility(View.VISIBLE);
		}
		setBtn.setOnClickListener(menuL);
		cancelBtn.setOnClickListener(menuL);
		removeBtn.setOnClickListener(menuL);
		// The plain cancel button shares the same listener as the action buttons.
		viewPopup.findViewById(R.id.cancel_btn).setOnClickListener(menuL);
		PopupHelper.showDialog(viewPopup, this, ViewGroup.LayoutParams.WRAP_CONTENT);
 	}
 	
 	final void setManager(long groupId, long userId, int type){
 		GroupManager.GroupOptReq setReq = new GroupManager.GroupOptReq();
 		// Opt type 3002 sends the manage type for one member; the reply goes to groupCb.
 		setReq.setOptType(3002);
 		setReq.setGroupId(groupId);
 		setReq.setUserId(userId);
 		setReq.setManageType(type);
 		setReq.setCallback(this.groupCb);
 		GroupManager.getInstance().sendRequest(setReq);
 	}
 	
 	/**
 	 * 	获取圈子成员列表
 	 */
 	final void getGmemberList(int listIndex){
 		GroupManager.GroupOptReq getreq = new GroupManager.GroupOptReq();
 		getreq.setListIndex( listIndex);
 		getreq.setGroupId(group_id);
 		getreq.setOptType(2003);
 		// Opt 2003 loads a group user list, and ulistType chooses which: 1 members here, 2
 		// onlookers, 3 applicants.
 		getreq.setUlistType(1);
 		getreq.setCallback(this.groupCb);
 		GroupManager.getInstance().sendRequest(getreq);
 	}
 	
 	/**
 	 * 	获取圈子申请列表
 	 */
 	final void getGApplyList(long time){
 		GroupManager.GroupOptReq getreq = new GroupManager.GroupOptReq();
 		// The applicant list is paged by the last apply time instead of a list index; initData
 		// starts it with 0.
 		getreq.setLastApplyTime(time);
 		getreq.setGroupId(group_id);
 		getreq.setOptType(2003);
 		getreq.setUlistType(3);
 		getreq.setCallback(this.groupCb);
 		GroupManager.getInstance().sendRequest(getreq);
 	}
 	
 	/**
 	 * 	获取围观用户列表
 	 */
 	final void getGFollowList(int listIndex){
 		GroupManager.GroupOptReq getreq = new GroupManager.GroupOptReq();
 		getreq.setListIndex( listIndex);
 		getreq.setGroupId(group_id);
 		getreq.setOptType(2003);
 		getreq.setUlistType(2);
 		getreq.setCallback(this.groupCb);
 		GroupManager.getInstance().sendRequest(getreq);
 	}
 	
 	final void setUserRoleStatus(final long uid, final int role){
 		// Updates the role of every loaded entry with that uid in place; it does not call
 		// notifyDataSetChanged.
 		Iterator<BaseUserInfoDto> uiter = mUlistAdapter.dataList.iterator();
 		BaseUserInfoDto uinfo;
 		while(uiter.hasNext()){
 			uinfo = uiter.next();
 			if(uinfo.getUid() == uid){
 				uinfo.setRole(role);
 			}
 		}
 	}
 	
 	/**
 	 * @param group_id 加载当前用户在该圈子中的角色，用于列表视图中管理操作的权限展示
 	 */
 	private void getGroupRole(long group_id){
 		// Until this reply reaches groupCb, group_role stays 0, and with role 0 the long-click
 		// menu shows none of the action buttons.
 		long currUid = CurrentUserStore.getInstance().getCurrUserId();
 		GroupManager.GroupOptReq getreq = new GroupManager.GroupOptReq();
 		getreq.setOptType(1004);
 		getreq.setGroupId(group_id);
 		getreq.setUserId(currUid);
 		getreq.setCallback(groupCb);
 		GroupManager.getInstance().sendRequest(getreq);
 	}
 	
 	final void alertMsg(BaseUserInfoDto user){
 		// The positive button gets the chosen user through RemoveMemberConfirmListener; the
 		// negative button uses UserListDialogDismissListener.
 		AlertDialog alert = new AlertDialog.Builder(this)
		  .setTitle("\u786e\u8ba4")
		  .setMessage("确定将圈子转让给Ta吗？")
		  .setPositiveButton("\u662f", new RemoveMemberConfirmListener(this, user))
		  .setNegativeButton("\u5426", new UserListDialogDismissListener(this))
		  .show();
 	}
 	
	private class UserListHandler extends Handler{
		/**
		 * Appending the creation time makes toString differ between instances.
		 */
		String tag = "activity_user_list"+System.currentTimeMillis();
		public String toString(){
			return tag;
		}
		public UserListHandler(){
		}
		@Override
		public void handleMessage(Message msg){
			LogUtil.info(TAG, "handleMessage msg:"+msg.what);
			switch(msg.what){
			case 205002:
				/**点击右侧关注按钮*/
				rightBtn.setClickable(true);
				SimpleRes opres = (SimpleRes)msg.obj;
				// Result code 1 triggers notifyLogin and closes the page, 1002 shows the
				// network-error toast, and any other code shows the busy toast.
				if(opres.resCode == 1){
					EventBroadcaster.getInstance().notifyLogin();
					finish();
				}else if(opres.resCode == 1002){
					XKApplication.toastNetErr();
				}else{
					XKApplication.toastNetBusy();
				}
				break;
			case 207003:
				GetUserListRes getUlRes = (GetUserListRes)msg.obj;
				GetUserListReq req = (GetUserListReq)(getUlRes.orignReq);
				// The loading view is hidden on every list reply, but only codes accepted by
				// checkResMsgSuc reach dealNetData.
				loadingLl.setVisibility(View.INVISIBLE);
				if(XKApplication.checkResMsgSuc(getUlRes.resCode)){
					dealNetData(getUlRes.getUserList());
				}
				break;
			}
		}
	};
}
