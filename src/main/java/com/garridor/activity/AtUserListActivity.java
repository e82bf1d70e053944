/*
 * Lets the user pick a friend, recent chat, group member or group from a searchable list grouped
 * by section letter, and returns the pick as an activity result. Every static launcher puts a
 * viewType extra, which decides the title, the side-bar index and the adapter mode. onCreate
 * starts AtUserListDataLoader. The getDbUserList message in UserHandler then hides the loading
 * view, enables search and builds the sorted SortModel list. If the first load is empty, one
 * follow-id request is sent, and its reply reloads the list. A pick, or a forwarded nested
 * create-chat result, sets RESULT_OK with uInfo and gInfo extras and finishes.
 */
package com.garridor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.adapter.SortUserAdapter;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.db.LocalDataStore;
import com.garridor.db.UserProtocol.GetIdListReq;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.ChatDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.GroupMemberDto;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.garridor.view.sortview.CharacterParser;
import com.garridor.view.sortview.ClearEditText;
import com.garridor.view.sortview.PinyinComparator;
import com.garridor.view.sortview.SideBar;
import com.garridor.view.sortview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AtUserListActivity extends BaseFragmentActivity {
	private static final String TAG = "AtUserListActivity";
	/**
	 * Result codes: cancel is defined as success plus one, giving 1 and 2.
	 */
	public static final int at_act_Suc_RC = 1;
	public static final int at_act_Cancel_RC = at_act_Suc_RC + 1;

	int viewType = 0;
	long groupId = 0;
	String title = "";
	String alterStr = "";

	/**
	 * View types run one after another from 101, so Vt_At_g_memberList is 106. The value 0 means
	 * "not set" and makes onCreate throw.
	 */
	public static final int Vt_AtUserList = 101;// @好友列表
	public static final int Vt_ChatUserList = Vt_AtUserList + 1;// 最近聊天列表
	public static final int Vt_g_invite_UserList = Vt_ChatUserList + 1;// 群邀请列表
	public static final int Vt_last_chat = Vt_g_invite_UserList + 1;// 最近聊天
	public static final int Vt_to_create_chat = Vt_last_chat + 1;// 创建新聊天
	public static final int Vt_At_g_memberList = Vt_to_create_chat + 1;// 群成员

	/**
	 * Starts the picker for a result with only a view type. The title stays unset, so initViews
	 * shows the default title for that type, and the screen slides in from the bottom.
	 */
	public static void startAtUserListArc(Activity atA, int reqType, int viewType) {
		Intent atUser = new Intent();
		atUser.setClass(atA, AtUserListActivity.class);
		atUser.putExtra("viewType", viewType);
		atA.startActivityForResult(atUser, reqType);
		atA.overridePendingTransition(R.anim.pl_slide_in_from_bottom, 0);
	}

	/**
	 * Same launch, but also passes a title that replaces the per-type default in initViews, and an
	 * alterStr that onCreate stores.
	 */
	public static void startAtUserListArc(Activity atA, int reqType, int viewType, String title, String alterStr) {
		Intent atUser = new Intent();
		atUser.setClass(atA, AtUserListActivity.class);
		atUser.putExtra("viewType", viewType);
		atUser.putExtra("title", title);
		atUser.putExtra("alterStr", alterStr);
		atA.startActivityForResult(atUser, reqType);
		atA.overridePendingTransition(R.anim.pl_slide_in_from_bottom, 0);
	}

	/**
	 * Fragment variant. The result goes to the fragment because startActivityForResult is called
	 * on it, while the transition still runs on its host activity.
	 */
	public static void startAtUserListArc(Fragment atUserF, int reqType, int viewType) {
		Intent atUser = new Intent();
		atUser.setClass(atUserF.getActivity(), AtUserListActivity.class);
		atUser.putExtra("viewType", viewType);
		atUserF.startActivityForResult(atUser, reqType);
		atUserF.getActivity().overridePendingTransition(R.anim.pl_slide_in_from_bottom, 0);
	}

	/**
	 * Group variant: passes the group id that onCreate reads into groupId. The other launchers
	 * leave groupId at 0.
	 */
	public static void startAtGUserListArc(Activity atA, int reqType, int viewType, long g_id) {
		Intent atUser = new Intent();
		atUser.setClass(atA, AtUserListActivity.class);
		atUser.putExtra("viewType", viewType);
		atUser.putExtra("groupId", g_id);
		atA.startActivityForResult(atUser, reqType);
		atA.overridePendingTransition(R.anim.pl_slide_in_from_bottom, 0);
	}

	/**
	 * Full sorted model list built by dealAtUserList. filterData uses it as the source for every
	 * search.
	 */
	private List<SortModel> SourceDateList;

	private CharacterParser characterParser;

	private SideBar sideBar;
	private TextView dialog;
	private ClearEditText mClearEditText;
	private TextView head_title_tv;
	private RelativeLayout loadingRl;
	private ImageView loadingIv;

	private RelativeLayout create_chat_rl;

	private Button backBtn;
	private Button confirmBtn;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;

	ListView sortListView;
	LocalDataStore dbOpter;
	SortUserAdapter adapter;
	List<BaseUserInfoDto> userList = new ArrayList<BaseUserInfoDto>();

	/**
	 * Users and groups shown for Vt_to_create_chat and Vt_last_chat. The other view types use
	 * userList instead.
	 */
	ChatDataHolder create_chat_data = new ChatDataHolder();

	/**
	 * For the two chat-picking view types, returns the chosen entry by putting its user and group
	 * info on the launch intent as the result. Other view types ignore the selection.
	 */
	SortUserAdapter.OnSortItemSelectedListener onItemCLk = new SortUserAdapter.OnSortItemSelectedListener() {

		@Override
		public void onItemSelected(SortModel model) {
			LogUtil.info(TAG, "setSelectListener... onSortItemSelectedcallback...model:" + model);
			switch (viewType) {
			case Vt_last_chat:
				BaseUserInfoDto u_info = model.getuInfo();
				GroupInfoDto g_info = model.getgInfo();
				LogUtil.info(TAG, "Vt_last_chat res...uInfo:" + u_info + " gInfo:" + g_info);
				Intent it = getIntent();
				it.putExtra("uInfo", u_info);
				it.putExtra("gInfo", g_info);
				setResult(RESULT_OK, it);
				finish();
				break;
			case Vt_to_create_chat:
				u_info = model.getuInfo();
				g_info = model.getgInfo();
				LogUtil.info(TAG, "to_create_chat res...uInfo:" + u_info + " gInfo:" + g_info);
				Intent itTo = getIntent();
				itTo.putExtra("uInfo", u_info);
				itTo.putExtra("gInfo", g_info);
				setResult(RESULT_OK, itTo);
				finish();
				break;
			}
		}
	};

	/**
	 * Back closes the screen. The create-chat row opens a nested copy of this activity in
	 * Vt_to_create_chat mode, and its pick comes back through onActivityResult under
	 * to_create_chat.
	 */
	private View.OnClickListener clickL = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.back_btn:
				finish();
				break;

			case R.id.create_chat_rl:
				Intent intent = new Intent();
				intent.setClass(AtUserListActivity.this, AtUserListActivity.class);
				intent.putExtra("viewType", AtUserListActivity.Vt_to_create_chat);
				intent.putExtra("title", "创建新聊天");
				startActivityForResult(intent, to_create_chat);
				overridePendingTransition(R.anim.pl_slide_in_from_bottom, 0);
				break;

			}
		}

	};
	/**
	 * Message what value for the end of a local data load, handled in UserHandler.
	 */
	private static final int getDbUserList = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info(TAG, "onCreate....");
		setContentView(R.layout.activity_at_userlist);
		dbOpter = XKApplication.getApp().getProcessWork().getLocalDataStore();
		// A missing viewType extra defaults to 0, which no view type uses, so launching without it
		// fails at once.
		viewType = getIntent().getIntExtra("viewType", 0);
		if (viewType == 0)
			throw new RuntimeException("viewType not set..");
		groupId = getIntent().getLongExtra("groupId", 0L);
		title = getIntent().getStringExtra("title");
		alterStr = getIntent().getStringExtra("alterStr");
		// Loading starts before initViews. pageH handles messages on the main thread only after
		// onCreate returns, and by then the views it touches are set.
		initData();
		initViews();
		// Search stays disabled until the getDbUserList message enables it, so filterData does not
		// run before SourceDateList is built.
		mClearEditText.setEnabled(false);
	}

	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();
		head_title_tv = (TextView) findViewById(R.id.head_title);

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		loadingRl = (RelativeLayout) findViewById(R.id.loading_Rl);
		loadingIv = (ImageView) findViewById(R.id.loading_iv);
		// The loading animation keeps running until UserHandler hides loadingRl on getDbUserList.
		CommonUtils.startLoadingAnimation(getApplicationContext(), loadingIv);

		backBtn = (Button) findViewById(R.id.back_btn);
		confirmBtn = (Button) findViewById(R.id.conform_btn);
		create_chat_rl = (RelativeLayout) findViewById(R.id.create_chat_rl);

		View.OnClickListener atClickL = new AtUserListClickListener(this);
		backBtn.setOnClickListener(atClickL);
		confirmBtn.setOnClickListener(atClickL);
		create_chat_rl.setOnClickListener(atClickL);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AtUserItemClickListener(this));

		adapter = new SortUserAdapter(this);
		// Each view type gets its own title, side-bar index and adapter mode. The mode numbers are
		// passed straight to SortUserAdapter.
		if (viewType == Vt_ChatUserList) {
			adapter.setMode(101);
		} else if (viewType == Vt_g_invite_UserList) {
			head_title_tv.setText("邀请好友");
			// The first index entry matches the sort letter that filledData gives invited users
			// (infoType 1006), so the side bar can jump to that section.
			String[] indexStrs = { "邀", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
					"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
			sideBar.setIndexList(indexStrs);
		} else if (viewType == Vt_last_chat) {
			head_title_tv.setText("分享好友");
			// Every recent-chat entry shares one sort label, so the letter side bar is hidden and
			// the create-chat row is shown instead.
			sideBar.setVisibility(View.INVISIBLE);
			create_chat_rl.setVisibility(View.VISIBLE);
			adapter.setMode(104);
		} else if (viewType == Vt_to_create_chat) {
			head_title_tv.setText("创建新聊天");
			// The first index entry matches the sort letter that filledData gives every group, so
			// groups form the first section.
			String[] indexStrs = { "圈", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
					"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
			sideBar.setIndexList(indexStrs);
			adapter.setMode(103);
		}
		// A title extra, when given, overrides the per-type default set above.
		if (!TextUtils.isEmpty(title)) {
			head_title_tv.setText(title);
		}

		sortListView.setAdapter(adapter);
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new AtUserListTextWatcher(this));
		adapter.setSelectListener(new AtUserListSelectCallback(this));
		// The recent-chat list has no confirm step, so its confirm button is hidden.
		if (viewType == Vt_ChatUserList) {
			confirmBtn.setVisibility(View.GONE);
		}
	}

	private void initData() {
		new AtUserListDataLoader(this).start();
	}

	/**
	 * Keeps only private chats (group id 0) and turns each into a user entry, using the last
	 * message text as the description. convertToGroupList takes the chats with a non-zero group
	 * id, so the two methods split a chat list between them.
	 */
	final List<BaseUserInfoDto> convertToUserList(List<ChatDto> fromChatL) {
		List<BaseUserInfoDto> uList = new ArrayList<BaseUserInfoDto>();
		for (ChatDto chat : fromChatL) {
			if (chat.getGroup_id() == 0) {
				// private chat
				BaseUserInfoDto uInfo = new BaseUserInfoDto();
				uInfo.setUid(chat.getFrom_uid());
				uInfo.setName(chat.getName());
				uInfo.setHead_url(chat.getHead_url());
				uInfo.setSex(chat.getSex());
				uInfo.setIf_verify(chat.getIf_verify());
				uInfo.setDesc_user(chat.getLast_letter_content());
				uList.add(uInfo);
			}
		}
		return uList;
	}

	/**
	 * Counterpart of convertToUserList: each chat with a non-zero group id becomes a group entry
	 * with only its id, name and logo.
	 */
	final List<GroupInfoDto> convertToGroupList(List<ChatDto> fromChatL) {
		List<GroupInfoDto> gList = new ArrayList<GroupInfoDto>();
		for (ChatDto chat : fromChatL) {
			if (chat.getGroup_id() != 0) {
				// group chat
				GroupInfoDto gInfo = new GroupInfoDto();
				gInfo.setGroup_id(chat.getGroup_id());
				gInfo.setGroup_name(chat.getGroup_name());
				gInfo.setLogo_url(chat.getLogo_url());
				gList.add(gInfo);
			}
		}
		return gList;
	}

	/**
	 * Turns each group member into a user entry with id, name, avatar and verify flag. Sex and
	 * description are left unset.
	 */
	final List<BaseUserInfoDto> convertGmemberToUserList(List<GroupMemberDto> memList) {
		List<BaseUserInfoDto> uList = new ArrayList<BaseUserInfoDto>();
		for (GroupMemberDto mem : memList) {
			BaseUserInfoDto uInfo = new BaseUserInfoDto();
			uInfo.setUid(mem.getuId());
			uInfo.setName(mem.getName());
			uInfo.setHead_url(mem.getHead_url());
			uInfo.setIf_verify(mem.getIf_verify());
			uList.add(uInfo);
		}
		return uList;
	}

	/**
	 * Set before the request is sent, so an empty list asks for follow ids at most once per
	 * activity, even if the reload is empty again.
	 */
	boolean followUidsAsked = false;

	/**
	 * Asks for the follow id list, once. The reply is posted to pageH, which loads the list again.
	 */
	private void getFollowUids() {
		followUidsAsked = true;
		GetIdListReq req = new GetIdListReq();
		req.reqType = 109002;
		req.resType = 209002;
		req.setType(1);
		XKApplication.getApp().getProcessWork().postRequest(pageH, req);
	}

	/**
	 * Receives both the local-load message and the follow-id reply. It is created as a field while
	 * the activity is built, so it is bound to the main thread's looper.
	 */
	UserHandler pageH = new UserHandler();

	class UserHandler extends Handler {
		/**
		 * Tag built from the creation time and returned by toString, so printed handlers can be
		 * told apart.
		 */
		String tag = "activity_at_user_list" + System.currentTimeMillis();

		public UserHandler() {
		}

		@Override
		public String toString() {
			return tag;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LogUtil.info(TAG, "msg:" + msg);
			switch (msg.what) {
			case getDbUserList:
				loadingRl.setVisibility(View.INVISIBLE);
				mClearEditText.setEnabled(true);
				// Example: the first load returns no users and followUidsAsked is false, so follow
				// ids are requested. If the list is still empty after the 209002 reply reloads it,
				// the flag stops a second request. The empty list is still processed meanwhile.
				if ((userList == null || userList.size() == 0) && !followUidsAsked) {
					getFollowUids();
				}
				dealAtUserList();
				break;
			case 209002:
				initData();
				break;
			}
		}
	}

	/**
	 * Builds SourceDateList from the data for this view type, sorts it by pinyin and hands it to
	 * the adapter. First it removes the entry equal to the current user from both candidate lists,
	 * so users cannot pick themselves.
	 */
	private void dealAtUserList() {
		LogUtil.info(TAG, "dealAtUserList...list:" + userList.size());
		final BaseUserInfoDto currUser = CurrentUserStore.getInstance().getCurrUinfo();
		if (create_chat_data.userInfos != null)
			create_chat_data.userInfos.remove(currUser);
		if (userList != null)
			userList.remove(currUser);
		long s = System.currentTimeMillis();
		// The two chat-picking types combine users and groups; the others show users only.
		if (Vt_to_create_chat == viewType || Vt_last_chat == viewType)
			SourceDateList = filledData(create_chat_data.userInfos, create_chat_data.groupInfos);
		else
			SourceDateList = filledData(userList, null);

		// 根据a-z进行排序源数据
		try {
			// Asks the JDK sort to use its legacy merge sort. If the sort still throws, the error
			// is logged and the list goes to the adapter in whatever order it has.
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(SourceDateList, pinyinComparator);
		} catch (Exception e) {
			LogUtil.printException(TAG, e);

		}
		adapter.setSortModels(SourceDateList);
		long cost = System.currentTimeMillis() - s;
		LogUtil.info(TAG, "dealAtUserList...end cost:" + cost);
	}

	static final int to_create_chat = 1;

	/**
	 * Pairs the user and group lists for the chat-picking view types. filledData accepts a null
	 * group list, and dealAtUserList checks userInfos for null before removing the current user.
	 */
	class ChatDataHolder {
		List<BaseUserInfoDto> userInfos;
		List<GroupInfoDto> groupInfos;
	}

	/**
	 * Wraps groups first, then users, into SortModel entries and gives each a section letter.
	 * Every group gets the group letter. Users with infoType 1005 get "@", and those with 1006 get
	 * the invite letter. All users in Vt_last_chat share one recent-chat label. The rest take the
	 * first letter of their pinyin.
	 */
	private List<SortModel> filledData(List<BaseUserInfoDto> uList, List<GroupInfoDto> gList) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		if (gList != null) {
			for (GroupInfoDto tmpG : gList) {
				SortModel sortModel = new SortModel();
				sortModel.setName(tmpG.getGroup_name());
				sortModel.setgInfo(tmpG);
				sortModel.setSortLetters("圈");
				mSortList.add(sortModel);
			}
		}

		for (BaseUserInfoDto tmp : uList) {
			SortModel sortModel = new SortModel();
			sortModel.setName(tmp.getName());
			sortModel.setuInfo(tmp);
			LogUtil.info(TAG, "filledData dto:" + tmp);
			if (tmp.getInfoType() == 1005) {
				sortModel.setSortLetters("@");
				mSortList.add(sortModel);
				continue;
			} else if (tmp.getInfoType() == 1006) {
				sortModel.setSortLetters("邀");
				mSortList.add(sortModel);
				continue;
			} else if (viewType == Vt_last_chat) {
				sortModel.setSortLetters("最近聊天");
				mSortList.add(sortModel);
				continue;
			}
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(tmp.getName());
			LogUtil.info(TAG, "pinyin...:" + pinyin);
			// Example: pinyin starting with "z" gives "Z", and pinyin starting with a digit or
			// symbol gives "#". A user whose pinyin is null or empty is not added at all.
			if (pinyin != null && pinyin.length() > 0) {
				String sortString = pinyin.substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				sortModel.setPinyin(pinyin);
				mSortList.add(sortModel);
			}
			LogUtil.info(TAG, "filledData...首字母：" + sortModel.getSortLetters());
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	final void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		// An empty filter reuses SourceDateList itself, so the sort below reorders that list in
		// place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// Keeps entries whose name contains the text or whose pinyin starts with it. Both
				// checks are case-sensitive, so typing "zh" matches a name whose pinyin begins
				// with "zh".
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.setSortModels(filterDateList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.info(TAG, "onActivityResult ....");
		// A cancelled nested picker leaves this screen open, so the user can choose again.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		// Passes the nested create-chat pick straight on to this activity's own caller, so the
		// choice reaches the first screen through both levels.
		case to_create_chat: {
			final BaseUserInfoDto uInfo = (BaseUserInfoDto) data.getSerializableExtra("uInfo");
			final GroupInfoDto gInfo = (GroupInfoDto) data.getSerializableExtra("gInfo");
			LogUtil.info(TAG, "to_create_chat res...uInfo:" + uInfo + " gInfo:" + gInfo);
			Intent it = getIntent();
			it.putExtra("uInfo", uInfo);
			it.putExtra("gInfo", gInfo);
			setResult(RESULT_OK, it);
			finish();
			break;
		}
		}
	}
}
