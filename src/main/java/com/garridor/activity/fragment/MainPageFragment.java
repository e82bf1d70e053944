/*
 * Runs the app's main screen as two swipeable video lists, a hot list and a followed-users list,
 * each hosted in its own RelativeLayout page inside MyViewPager and switched by an IndicatorTab.
 * Requests go out through the application's process worker with mainPageH as the reply target. The
 * handler routes each reply by message code into a deal* method, which updates the matching
 * adapter and its has-more flag and adds or removes overlay pages found by view tag. Adapter
 * scroll-end callbacks ask for the next page only while that list's has-more flag is true. Login
 * and video-change listeners are registered in onCreate and removed in onDestroy, and the
 * grouped-list section fills three expandable sections from GroupManager callbacks.
 */
package com.garridor.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.activity.CreateGroupActivity;
import com.garridor.activity.LoginActivity;
import com.garridor.activity.R;
import com.garridor.activity.SearchActivity;
import com.garridor.activity.SearchGroupActivity;
import com.garridor.adapter.GroupListAdapter;
import com.garridor.adapter.VideoListAdapter;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.DeviceInfoStore;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.lib.multilist.MultiColumnPullToRefreshListView;
import com.garridor.lib.multilist.internal.PLA_AbsListView;
import com.garridor.manager.GroupManager;
import com.garridor.manager.VideoInfoManager;
import com.garridor.util.CommonUtils;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.garridor.view.IndicatorTab;
import com.garridor.view.MyViewPager;
import com.garridor.view.VideoListView;
import com.garridor.view.pulltorefresh2.library.PullToRefreshBase;
import com.garridor.view.pulltorefresh2.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class MainPageFragment extends BaseFragment implements VideoInfoManager.VideoChangeListener {
    private View mRoot;
    private static final float baseTextSize = 15f;
    private static final float textSizeZone = 3f;
    private TextView tabGroupBtn;
    private TextView tabHotBtn;
    private TextView tabfollowBtn;
    private View title_search_btn;
    /**
     * Page positions in views, matching the order hotListVPagerll and followListVPagerll are added
     * in InitViewPager.
     */
    private static final int p_index_hot = 0;
    private static final int p_index_follow = 1;
    private List<View> views;
    /**
     * Checked by HotScrollEndListener before paging further. dealPagedVideoList sets it false on
     * an empty reply, and any non-empty hot reply sets it true again.
     */
    private boolean hotListHasMore = true;
    private boolean followListHasMore = true;
    private static final boolean showGroup = false;
    static String TAG = "MainPageFragment";

    private final int showTopPos = 5;

    MyViewPager mViewPager;
    VideoListAdapter mHotAdapter, mFollowAdapter;

    RelativeLayout hotListVPagerll;
    RelativeLayout followListVPagerll;
    MultiColumnPullToRefreshListView hotListView, followListView;
    IndicatorTab mTab;
    /**
     * -1 means no page was requested; onStart refreshes it from XKApplication each time.
     */
    int pageIndex = -1;

    ViewPager.OnPageChangeListener pageChangeL = new MainPageTabChangeListener(this);


    /**
     * These three messages also serve as view tags, so addErrPage can find an existing error page
     * and removeErrPage can remove it by the same string.
     */
    static final String noHotDataNotice_msg = "网络不给力哦，再刷新看看～";
    static final String noFollowDataNotice_msg = "自己玩多无聊，总有一些有趣的人值得你关注~";
    static final String noLoginNotice_msg = "亲，请登录先～";
    /**
     * Stored as the reload button's tag in addErrPage, so a click handler can tell which error
     * page the button belongs to.
     */
    static String tagHotListErrPageBtn = "tagHotListErrPageBtn";
    static String tagFollowListErrPageBtn = "tagFollowListErrPageBtn";
    static String tagNoLoginErrPageBtn = "tagNoLoginErrPageBtn";

    ClickAction hotListViewL;
    ClickAction followListViewL;

    boolean ifmenuShow = false;


    View.OnKeyListener keyDownL = new MainPageKeyListener(this);
    long keyBackSecm = 0;


    LayoutInflater layout_inflater;


    public MainPageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.info(TAG, "onCreate...");
        super.onCreate(savedInstanceState);
        EventBroadcaster.getInstance().addLoginListener(userInfoChangeL);
        VideoInfoManager.getInstance().addVideoChangeListener(this);
        EventReporter.reportEvent(getActivity(), "mainpage_page_in");
    }

    @Override
    public void onStart() {
        super.onStart();
        // A pending index from XKApplication moves the pager, then is reset so later starts do not
        // jump again. mViewPager exists by now because onCreateView runs before onStart.
        pageIndex = XKApplication.getPageIndex();
        LogUtil.info(TAG, "[onStart]...start.pageIndex:" + pageIndex);
        if (pageIndex != -1) {
            mViewPager.setCurrentItem(pageIndex);
            XKApplication.reSetPreListPageIndex();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate, so the singletons stop calling back into
        // this fragment.
        EventBroadcaster.getInstance().removeLoginListener(userInfoChangeL);
        VideoInfoManager.getInstance().removeVideoChangeListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.info(TAG, "onCreateView...");

        mRoot = inflater.inflate(R.layout.page_main, container, false);
        // Kept for initGroupPage, which inflates its layouts later with this inflater.
        layout_inflater = inflater;
        initContntView();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void initContntView() {
        LogUtil.info(TAG, "initContntView....");
        // Must be created before InitViewPager and getMoreHotList, because checkShowLoading posts
        // its delayed removal to this handler and the worker replies to it. Created on the thread
        // running onCreateView, so replies arrive on that thread's looper.
        mainPageH = new MainPageHandler();
        // Runs before InitViewPager because it assigns mTab, which InitViewPager binds to the
        // pager.
        InitTextView(mRoot);
        InitViewPager(mRoot);

        getMoreHotList();/////get hot list data
    }


    /**
     * 初始化Viewpage页面
     */
    private void InitViewPager(View root) {
        FragmentActivity fActivity = getActivity();
        LinearLayout vPagerBox = (LinearLayout) root.findViewById(R.id.vPagerBox);
        // The to-top button shares gOnclickL with the group page's create and discover rows.
        g_to_top_iv = (ImageView) root.findViewById(R.id.to_top_iv);
        g_to_top_iv.setOnClickListener(gOnclickL);

        mViewPager = new MyViewPager(fActivity);
        vPagerBox.addView(mViewPager);

        views = new ArrayList<View>();
        hotListVPagerll = new RelativeLayout(fActivity);
        followListVPagerll = new RelativeLayout(fActivity);

        //初始化適配器
        initAdapter();
        // initAdapter must run first: each VideoListView is built around the adapter created there
        // and inserts its list into the given page layout.
        hotListView = new VideoListView(fActivity, hotListVPagerll, mHotAdapter, null).getListView();
        followListView = new VideoListView(fActivity, followListVPagerll, mFollowAdapter, null).getListView();


        //实例化用于重置pull状态的任务
        ResetPullStateTask pullHotTask = new ResetPullStateTask(hotListView);
        ResetPullStateTask pullFollowTask = new ResetPullStateTask(followListView);


        // Each refresh listener gets a task that can end the pull-to-refresh state of its own
        // list.
        hotListView.setOnRefreshListener(new HotListRefreshListener(this, pullHotTask));
        followListView.setOnRefreshListener(new FollowListRefreshListener(this, pullFollowTask));

        hotListView.setOnScrollListener(mulitiListScrollL);
        followListView.setOnScrollListener(mulitiListScrollL);

        views.add(hotListVPagerll);
        views.add(followListVPagerll);
        mViewPager.setAdapter(new ViewPagerAdapter(views));
        // Page 0 is selected first; a stored index from DeviceInfoStore, if not -1, then overrides
        // it.
        mViewPager.setCurrentItem(0);
        mTab.setViewPager(mViewPager, pageChangeL);


        int index = DeviceInfoStore.getInstance().getIndexPageIndex();
        if (index != -1) {
            mViewPager.setCurrentItem(index);
        }
    }

    //viewpager的適配器類
    public class ViewPagerAdapter extends PagerAdapter {

        //界面列表
        private List<View> pageViews;//每个页面

        /**
         * Holds the caller's list, not a copy, so the pages shown are exactly the views in that
         * list.
         */
        public ViewPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        //销毁position位置的界面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same view instances are removed and re-added on each pass, so list state
            // survives paging away and back.
            container.removeView(pageViews.get(position));
        }

        /**
         * Adds the page at child index 0 and returns the view itself as its key, which is what
         * lets isViewFromObject compare by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        //获得当前界面数
        @Override
        public int getCount() {
            return pageViews.size();
        }

        //判断是否由界面对象生成界面,返回instantiateItem是否为Object对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    private void initAdapter() {
        //绑定適配
        hotListViewL = new HotScrollEndListener();
        FragmentActivity fActivity = getActivity();
        // The third argument tells the two adapters apart (1 for hot, 2 for follow); each gets its
        // own scroll-end action.
        mHotAdapter = new VideoListAdapter(fActivity, hotListViewL, 1);
        followListViewL = new FollowScrollEndListener();
        mFollowAdapter = new VideoListAdapter(fActivity, followListViewL, 2);
    }

    private void InitTextView(View root) {
        // Tabs are added in hot-then-follow order, matching p_index_hot and p_index_follow.
        mTab = (IndicatorTab) mRoot.findViewById(R.id.tab);
        tabHotBtn = mTab.addTab(getResources().getString(R.string.main_tab_view_hot));
        tabfollowBtn = mTab.addTab(getResources().getString(R.string.main_tab_view_focus));

        title_search_btn = root.findViewById(R.id.page_main_search_btn);

        TabClickListener tabClickL = new TabClickListener();

        tabfollowBtn.setOnClickListener(tabClickL);
        tabHotBtn.setOnClickListener(tabClickL);
        title_search_btn.setOnClickListener(tabClickL);
        mRoot.findViewById(R.id.page_main_title_menu_icon_iv).setOnClickListener(tabClickL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        return true;
    }

    /*处理点击事件*/
    private class TabClickListener implements View.OnClickListener {
        /**
         * A Button is also a TextView, so a Button click takes both branches and the second sets
         * the same text again. desc stays empty for other views.
         */
        @Override
        public void onClick(View view) {
            String desc = "";
            if (view instanceof TextView) {
                desc = "on click " + ((TextView) view).getText() + ", x:" + view.getX() + ",y:" + view.getY();
            }
            if (view instanceof Button) {
                desc = "on click " + ((Button) view).getText() + ", x:" + view.getX() + ",y:" + view.getY();
            }
            LogUtil.info(TAG, desc);

            if (view == tabHotBtn) {
                onHotTabViewBtnClick();
                EventReporter.reportEvent(getActivity(), "mainpage_tab_hot_click");
            } else if (view == tabfollowBtn) {
                EventReporter.reportEvent(getActivity(), "mainpage_tab_follow_click");
                onFollowTabViewBtnClick();
            } else if (view == tabGroupBtn) {
                onGroupTabViewBtnClick();
            } else {
                switch (view.getId()) {
                    case R.id.page_main_title_menu_icon_iv:
                        // A current user id of 0 is treated as logged out, which sends the tap to
                        // the login page instead of the menu.
                        if (CurrentUserStore.getInstance().getCurrUserId() != 0) {
                            showNavMenu();
                        } else {
                            turnToLoginPage();
                        }
                        EventReporter.reportEvent(getActivity(), "mainpage_menu_click");
                        break;
                    case R.id.page_main_search_btn:
                        onSearchBtnClick();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /*搜索按钮*/
    private void onSearchBtnClick() {
        SearchActivity.start(0);
    }

    //跳转登录页面
    private void turnToLoginPage() {
        // Starts the activity by class name on the application context, then applies the
        // slide-in-from-bottom animation with no exit animation.
        LogUtil.info(TAG, "[turnToLoginPage]...start.");
        Intent intent = new Intent();
        intent.setClassName(getActivity().getApplicationContext(), LoginActivity.class.getName());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.pl_slide_in_from_bottom, 0);
    }

    /*热门Tab切換按钮*/
    private void onHotTabViewBtnClick() {
        LogUtil.info(TAG, "onHotTabViewBtnClick....");

        // An empty hot adapter triggers a fresh request. If it has data and the hot page is
        // already showing, the adapter is set again so the list rebuilds from it. The pager moves
        // to the hot page either way.
        if (mHotAdapter.getCount() == 0) {
            getFreshHotList();
        } else {
            if (mViewPager.getCurrentItem() == 0) {
                hotListView.setAdapter(mHotAdapter);
            }
        }
        mViewPager.setCurrentItem(p_index_hot);
    }

    /*关注Tab切換按钮*/
    private void onFollowTabViewBtnClick() {
        LogUtil.info(TAG, "onFollowTabViewBtnClick...");

        // Same pattern as the hot tab, but an empty follow list asks for the next page, which
        // shows the login error page instead when no user is logged in.
        if (mFollowAdapter.getCount() == 0) {
            getMoreFollowList();
        } else {
            if (mViewPager.getCurrentItem() == 1) {
                followListView.setAdapter(mFollowAdapter);
            }
        }
        mViewPager.setCurrentItem(p_index_follow);
    }

    /*圈子Tab切換按钮*/
    private void onGroupTabViewBtnClick() {
        // Targets position 2, after the follow page.
        LogUtil.info(TAG, "onGroupTabViewBtnClick...");
        mViewPager.setCurrentItem(p_index_follow + 1);
    }


    /******************热门模块数据填充部分************************/
    /*刷新热门列表@@++++++++++++++*/
    final void getFreshHotList() {
        // The worker answers through mainPageH, and code 201002 lands in dealFreshedVideoList.
        LogUtil.info(TAG, "[getFreshHotList]...start.");
        XKApplication.getApp().getProcessWork().getFreshHotList(mainPageH);

        LogUtil.info(TAG, "[getFreshHotList]...end.");
    }

    /*更多热门列表@@++++++++++++++*/
    final void getMoreHotList() {
        // The adapter's highest video id is the paging cursor sent with the request. The reply
        // comes back as code 201003.
        int lastid = mHotAdapter.getMaxVideoId();

        LogUtil.info(TAG, "getMoreHotList...start.lastid:" + lastid);

        XKApplication.getApp().getProcessWork().getPagedHotList(mainPageH, lastid);/////从服务器取热门数据
        // Shows the loading overlay only when the hot list is still empty, as on the first load
        // from initContntView.
        checkShowLoading(hotListVPagerll, mHotAdapter);

        EventReporter.reportEvent(getActivity(), "mainpage_hot_get_more");

        LogUtil.info(TAG, "getMoreHotList...end.");
    }

    final void getFreshFollowList(){
        // Replies come back through mainPageH as code 201005 and are handled by
        // dealFreshedFollowList.
        LogUtil.info(TAG, "[getFreshFollowList]...start.");
        XKApplication.getApp().getProcessWork().getFreshFollowList(mainPageH);

        LogUtil.info(TAG, "[getFreshFollowList]...end.");
    }

    /*更多关注列表*/
    final void getMoreFollowList() {
        int lastid = mFollowAdapter.getMaxVideoId();
        long userId = CurrentUserStore.getInstance().getCurrUserId();

        LogUtil.info(TAG, "[getMoreFollowList]...start.lastid:" + lastid);

        // With no logged-in user no request is sent, and the login error page is shown on the
        // follow page.
        if (userId != 0) {
            XKApplication.getApp().getProcessWork().getPagedFollowList(mainPageH, lastid);
            checkShowLoading(followListVPagerll, mFollowAdapter);

            EventReporter.reportEvent(getActivity(), "mainpage_follow_get_more");
        } else {////未登录
            addErrPage(followListVPagerll, noLoginNotice_msg);
        }

        LogUtil.info(TAG, "[getMoreFollowList]...end.");
    }

    /**
     * Given to the hot adapter as its scroll-end action; paging stops once an empty page has
     * cleared hotListHasMore.
     */
    class HotScrollEndListener implements ClickAction {

        @Override
        public void execute() {
            LogUtil.info(TAG, "[HotListViewL]..[onScrollEnd],hotListHasMore:" + hotListHasMore);
            if (hotListHasMore) {/////列表是否执行add更多
                getMoreHotList();
            }
        }
    }

    /**
     * Follow-list counterpart of HotScrollEndListener, gated by followListHasMore.
     */
    class FollowScrollEndListener implements ClickAction {

        @Override
        public void execute() {
            if (followListHasMore) {/////列表是否执行add更多
                getMoreFollowList();
            }
        }
    }

    /**
     * Bound to one list at construction; running it ends that list's pull-to-refresh indicator.
     */
    class ResetPullStateTask implements Runnable {

        MultiColumnPullToRefreshListView listView;

        ResetPullStateTask(MultiColumnPullToRefreshListView listView) {
            LogUtil.info(TAG, "[ResetPullState]...listView:" + listView);
            this.listView = listView;
        }

        @Override
        public void run() {
            LogUtil.info(TAG, "[ResetPullState]...onRefreshComplete");
            listView.onRefreshComplete();
        }
    }

    /**
     * With dataCnt 0 a loading overlay is added and a removal is posted 5000 ms later, so the
     * overlay goes away even if no reply arrives. A reply that calls removeLoading first leaves
     * the delayed removal with nothing tagged to remove.
     */
    private void checkShowLoading(RelativeLayout vpagerLayout, Adapter adapter) {
        int dataCnt = adapter.getCount();
        LogUtil.info(TAG, "checkShowLoading...dataCnt:" + dataCnt);
        if (dataCnt == 0) {
            LogUtil.info(TAG, "checkShowLoading...addloading page");
            addLoading(vpagerLayout);
            RemoveLoadingRunnable removeLoadingT = new RemoveLoadingRunnable(this, vpagerLayout);
            mainPageH.postDelayed(removeLoadingT, 5000);
        }
    }

    class MainPageHandler extends Handler {

        /**
         * Built from the creation time in milliseconds, so toString tells apart handlers from
         * separate fragment instances.
         */
        String tag = "";

        public MainPageHandler() {
            tag = "fragement_mainpage" + System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return tag;
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.info(TAG, "handleMessage...what:" + msg.what);
            switch (msg.what) {
                // 201002 and 201003 are hot-list replies. Only the paged reply clears the loading
                // overlay, since only getMoreHotList adds one.
                case 201002:
                    dealFreshedVideoList(msg);/////处理热门
                    hotListView.onRefreshComplete();
                    break;
                case 201003:
                    dealPagedVideoList(msg);/////处理更多热门
                    hotListView.onRefreshComplete();
                    removeLoading(hotListVPagerll);
                    break;
                // 201005 is the fresh follow reply, 201006 the paged one.
                case 201005:
                    dealFreshedFollowList(msg);
                    followListView.onRefreshComplete();
                    break;
                case 201006:
                    dealMoreFollowList(msg);
                    removeLoading(followListVPagerll);
                    String desc = msg.getData().getString(AppConstants.BUNDLE_KEY_DESC);
                    LogUtil.info(TAG, "handler desc:" + desc);
                    // A reply described as "db_follow_data" leaves the pull state running. Other
                    // descriptions end it, and the two error descriptions also show a toast.
                    if (!desc.equals("db_follow_data")) {/////非本地数据
                        followListView.onRefreshComplete();
                    }
                    if (desc.equals("net_follow_data_net_err")) {
                        XKApplication.toastNetErr();
                    }
                    if (desc.equals("net_follow_data_comm_err")) {
                        XKApplication.toastNetBusy();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void dealPagedVideoList(Message msg) {
        LogUtil.info(TAG, "[dealPagedVideoList]...start.");

        // The worker sends the video list in msg.obj; null and an empty list are handled the same
        // way.
        List<VideoInfoDto> tmpV = (List<VideoInfoDto>) msg.obj;

        if (tmpV != null && tmpV.size() > 0) {
            hotListHasMore = true;
            mHotAdapter.appendListData(tmpV);
            mHotAdapter.notifyDataSetChanged();
            removeErrPage(hotListVPagerll);
        } else {
            hotListHasMore = false;
            // The error page appears only when nothing is listed, so a run-out of pages under
            // existing items stays silent.
            if (mHotAdapter.getCount() == 0) {
                addErrPage(hotListVPagerll, noHotDataNotice_msg);
            }
        }
        LogUtil.info(TAG, "[dealPagedVideoList]...end.");
    }

    private void dealFreshedVideoList(Message msg) {
        LogUtil.info(TAG, "[dealFreshedVideoList]...start.");
        List<VideoInfoDto> tmpV = (List<VideoInfoDto>) msg.obj;

        // A non-empty reply is passed to the adapter's cutAndUnique with 20 and turns paging back
        // on. An empty reply leaves hotListHasMore as it was.
        if (tmpV != null && tmpV.size() > 0) {
            hotListHasMore = true;
            mHotAdapter.cutAndUnique(tmpV, 20);
            mHotAdapter.notifyDataSetChanged();
            removeErrPage(hotListVPagerll);
        } else {
            if (mHotAdapter.getCount() == 0) {
                addErrPage(hotListVPagerll, noHotDataNotice_msg);
            }
        }
        LogUtil.info(TAG, "[dealFreshedVideoList]...end.");
    }


    private void dealFreshedFollowList(Message msg) {
        LogUtil.info(TAG, "[dealFreshedFollowList]...start.");
        List<VideoInfoDto> tmpV = (List<VideoInfoDto>) msg.obj;

        if (tmpV != null && tmpV.size() > 0) {
            followListHasMore = true;
            mFollowAdapter.cutAndUnique(tmpV, 20);
            mFollowAdapter.notifyDataSetChanged();
            removeErrPage(followListVPagerll);
        } else {
            // A null list changes nothing. A non-null empty list clears the cached follow videos
            // and shows the no-follow page, so stale items are not left on screen.
            if(tmpV!=null && tmpV.size()==0) {
                mFollowAdapter.getVideos().clear();/////no data ,clear cache~
                mFollowAdapter.notifyDataSetChanged();
                addErrPage(followListVPagerll, noFollowDataNotice_msg);
            }
        }
        LogUtil.info(TAG, "[dealFreshedFollowList]...end.");
    }

    private void dealMoreFollowList(Message msg) {
        LogUtil.info(TAG, "[dealMoreFollowList]...start.");
        List<VideoInfoDto> tmpV = (List<VideoInfoDto>) msg.obj;
        // The description picks the merge mode: "net_follow_data_fresh_ui_res" replaces the whole
        // list, while any other non-empty reply is appended.
        String desc = msg.getData().getString(AppConstants.BUNDLE_KEY_DESC);
        if (tmpV != null && tmpV.size() > 0) {
            followListHasMore = true;
            if (desc.equals("net_follow_data_fresh_ui_res")) {
                mFollowAdapter.resetListData(tmpV);
            } else {
                mFollowAdapter.appendListData(tmpV);
            }
            mFollowAdapter.notifyDataSetChanged();
            removeErrPage(followListVPagerll);
        } else {
            // Only the two network-result descriptions stop further paging; an empty reply with
            // any other description leaves followListHasMore unchanged.
            if (desc.equals("net_follow_data_res") ||
                    desc.equals("net_follow_data_fresh_ui_res")) {
                followListHasMore = false;
            }
            if (mFollowAdapter.getCount() == 0) {
                addErrPage(followListVPagerll, noFollowDataNotice_msg);
            }
        }
        LogUtil.info(TAG, "[dealMoreFollowList]...end.");
    }

    final void addErrPage(RelativeLayout vpagerLayout, String err_msg) {
        // Callers in this class always get the error layout, never the loading one.
        addErrPage(vpagerLayout, err_msg, false);
    }

    private void addErrPage(RelativeLayout vpagerLayout, String err_msg, boolean ifshowLoading) {
        LogUtil.info(TAG, "[addErrPage]...start.err_msg:" + err_msg);
        // A view already tagged with this message means the page is showing, so a repeat call adds
        // nothing. It also does nothing when the fragment has no activity.
        View errV = vpagerLayout.findViewWithTag(err_msg);
        if (errV == null && getActivity() != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (ifshowLoading) {
                errV = inflater.inflate(R.layout.comm_list_loading, null);
                errV.setTag(err_msg);
            } else {
                errV = inflater.inflate(R.layout.view_err_page, null);
                errV.setTag(err_msg);
                ImageView errIv = (ImageView) errV.findViewById(R.id.view_err_iv);
                TextView errTv = (TextView) errV.findViewById(R.id.view_err_msg_tv);
                errTv.setText(err_msg);
                Button reloadBtn = (Button) errV.findViewById(R.id.view_err_msg_btn);
                // The no-follow page hides its button. The no-hot and no-login pages get their own
                // text, button tag and image. Any other message keeps the layout's defaults.
                if (err_msg.equals(noFollowDataNotice_msg)) {
                    reloadBtn.setVisibility(View.INVISIBLE);
                }
                if (err_msg.equals(noHotDataNotice_msg)) {
                    reloadBtn.setText("刷新");
                    reloadBtn.setTag(tagHotListErrPageBtn);
                    errIv.setImageResource(R.drawable.ic_loading_err);
                }
                if (err_msg.equals(noLoginNotice_msg)) {
                    reloadBtn.setText("登录");
                    reloadBtn.setTag(tagNoLoginErrPageBtn);
                    errIv.setImageResource(R.drawable.ic_somke_egg);
                }

                // The listener is attached whether or not the button is visible.
                reloadBtn.setOnClickListener(new ErrPageClickListener(this));
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Added last with MATCH_PARENT, so it covers the list in the same RelativeLayout page.
            vpagerLayout.addView(errV, params);
        }
    }

    final void removeErrPage(RelativeLayout vpagerLayout) {
        LogUtil.info(TAG, "[removeErrPage]...start.pager:" + vpagerLayout);
        // Each page clears only its own message tags. The follow page drops both the no-follow and
        // the no-login pages, so a logged-in reply hides the login prompt.
        if (vpagerLayout.equals(followListVPagerll)) {/////关注的errV
            View errV = vpagerLayout.findViewWithTag(noFollowDataNotice_msg);
            LogUtil.info(TAG, "[removeErrPage]...errView:" + errV);
            if (errV != null) {
                vpagerLayout.removeView(errV);
            }
            errV = vpagerLayout.findViewWithTag(noLoginNotice_msg);
            LogUtil.info(TAG, "[removeErrPage]...errView:" + errV);
            if (errV != null) {
                vpagerLayout.removeView(errV);
            }
        }
        if (vpagerLayout.equals(hotListVPagerll)) {////热门errV
            View errV = vpagerLayout.findViewWithTag(noHotDataNotice_msg);
            LogUtil.info(TAG, "[removeErrPage]...errView:" + errV);
            if (errV != null) {
                vpagerLayout.removeView(errV);
            }
        }
    }

    private void addLoading(RelativeLayout vpagerLayout) {
        LogUtil.info(TAG, "addLoading ...");

        // Each call adds a new overlay tagged "loading" and starts its animation through
        // CommonUtils.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.comm_list_loading, null);
        ImageView loadingIv = (ImageView) v.findViewById(R.id.loading_iv);
        CommonUtils.startLoadingAnimation(getActivity(),loadingIv);
        v.setTag("loading");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        vpagerLayout.addView(v, params);
    }

    final void removeLoading(RelativeLayout vpagerLayout) {
        LogUtil.info(TAG, "removeLoading ...");
        // Removes the first view found with the "loading" tag, one view per call.
        View loadV = vpagerLayout.findViewWithTag("loading");
        LogUtil.info(TAG, "loadV:" + loadV);
        if (loadV != null) {
            vpagerLayout.removeView(loadV);
        }
    }

    //////登录状态变化
    EventBroadcaster.LoginStateListener userInfoChangeL = new MainPageLoginListener(this);

    @Override
    public void onVideoInfoChange(VideoInfoDto video) {
        LogUtil.info(TAG, "[onVideoInfoChaged]...");
        // The video is found with the list's equals-based indexOf and replaced in place, keeping
        // its position. Both lists are checked on their own because one video can appear in each.
        int index = mFollowAdapter.getVideos().indexOf(video);
        if (index >= 0) {
            LogUtil.info(TAG, "[onVideoInfoChaged:mFollowAdapter]...size:" + mFollowAdapter.getVideos().size());
            mFollowAdapter.getVideos().set(index, video);
            LogUtil.info(TAG, "[onVideoInfoChaged:mFollowAdapter]...size:" + mFollowAdapter.getVideos().size());
            mFollowAdapter.notifyDataSetChanged();
        }
        int index2 = mHotAdapter.getVideos().indexOf(video);
        if (index2 >= 0) {
            LogUtil.info(TAG, "[onVideoInfoChaged:mHotAdapter]...size:" + mHotAdapter.getVideos().size());
            mHotAdapter.getVideos().set(index2, video);
            LogUtil.info(TAG, "[onVideoInfoChaged:mHotAdapter]...size:" + mHotAdapter.getVideos().size());
            mHotAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVideoDel(long videoId) {
        LogUtil.info(TAG, "[onVideoDel]...videoId:" + videoId);
        // The probe carries only the id, so it matches stored entries as far as
        // VideoInfoDto.equals decides by id. List.remove drops only the first match in each list.
        VideoInfoDto vInfo = new VideoInfoDto();
        vInfo.setVideo_id(videoId);
        boolean isdeled = mFollowAdapter.getVideos().remove(vInfo);
        if (isdeled) {
            LogUtil.info(TAG, "[onVideoDel:mFollowAdapter]...videoId:" + videoId);
            mFollowAdapter.notifyDataSetChanged();
        }
        isdeled = mHotAdapter.getVideos().remove(vInfo);
        if (isdeled) {
            LogUtil.info(TAG, "[onVideoDel:mHotAdapter]...videoId:" + videoId);
            mHotAdapter.notifyDataSetChanged();
        }

    }

    /****************************圈子列表模块*********************************/
    //group view

    GroupListAdapter gAdapter;
    LinearLayout gList_content_ll;
    LinearLayout glist_tilte_ll;
    ImageView g_to_top_iv;
    LinearLayout createLl;
    LinearLayout discoverLl;

    PullToRefreshExpandableListView mList;

    ExpandableListView groupListV;
    /**
     * Parallel to childList: the title at index i heads the child list at index i.
     */
    List<String> gListTitles = new ArrayList<String>();
    List<List<GroupInfoDto>> childList = new ArrayList<List<GroupInfoDto>>();
    MainPageHandler mainPageH;
    /**
     * Refresh, click, data-callback, group and scroll listeners are created with this fragment as
     * a field initializer, before onCreate runs.
     */
    boolean lastGExpandAble = false;

    //下拉列表刷新
    PullToRefreshBase.OnRefreshListener<ExpandableListView> pullL = new GroupInfoRefreshListener(this);

    View.OnClickListener gOnclickL = new MainPageClickListener(this);

    List<GroupInfoDto> joinedGroupList = new ArrayList<GroupInfoDto>();
    List<GroupInfoDto> followGroupList = new ArrayList<GroupInfoDto>();
    List<GroupInfoDto> topGroupList = new ArrayList<GroupInfoDto>();

    GroupManager.GroupCallback groupCb = new MainPageDataCallback(this);
    GroupManager.GroupListener groupL = new MainPageGroupListener(this);
    AbsListView.OnScrollListener listScrollL = new GroupListScrollListener(this);

    PLA_AbsListView.OnScrollListener mulitiListScrollL = new MainPageScrollListener(this);

    /**
     * Builds the grouped-list page. initGroupData fills the three sections before
     * initGroupListViews builds the list that expands them.
     */
    private RelativeLayout initGroupPage() {
        RelativeLayout viewLayout = (RelativeLayout) layout_inflater.inflate(R.layout.page_group, null);
        gList_content_ll = (LinearLayout) viewLayout.findViewById(R.id.list_content_ll);

        glist_tilte_ll = (LinearLayout) layout_inflater.inflate(R.layout.view_group_page_title, null);
        createLl = (LinearLayout) glist_tilte_ll.findViewById(R.id.create_group_ll);
        discoverLl = (LinearLayout) glist_tilte_ll.findViewById(R.id.discover_group_ll);
        createLl.setOnClickListener(gOnclickL);
        discoverLl.setOnClickListener(gOnclickL);

        initGroupData();
        initGroupListViews();

        return viewLayout;
    }

    private void initGroupListViews() {
        gAdapter = new GroupListAdapter(getActivity());
        // The adapter is given these same list instances, so clearing or filling them and then
        // calling notifyDataSetChanged updates the view.
        gAdapter.mGroupChildren = childList;
        gAdapter.mGroupTitles = gListTitles;

        mList = new PullToRefreshExpandableListView(getActivity());
        mList.setOnRefreshListener(pullL);
        mList.getRefreshableView().setSelector(R.color.transparent);
        mList.getRefreshableView().setDividerHeight(0);

        // The header is added before setAdapter, an order older Android list views need for header
        // views.
        mList.getRefreshableView().addHeaderView(glist_tilte_ll);

        mList.getRefreshableView().setAdapter(gAdapter);
        mList.getRefreshableView().setGroupIndicator(null);
        mList.getRefreshableView().setOnScrollListener(listScrollL);

        mList.getRefreshableView().setOnGroupClickListener(new GroupExpandClickListener(this));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        gList_content_ll.addView(mList, params);

        // Opens sections 0 to 2, the three added by initGroupData.
        if (!mList.getRefreshableView().isGroupExpanded(0)) {
            mList.getRefreshableView().expandGroup(0, true);
        }
        if (!mList.getRefreshableView().isGroupExpanded(1)) {
            mList.getRefreshableView().expandGroup(1, true);
        }
        if (!mList.getRefreshableView().isGroupExpanded(2)) {
            mList.getRefreshableView().expandGroup(2, true);
        }
    }

    private void initGroupData() {
        gListTitles.add("我的圈子");
        gListTitles.add("我的围观");
        gListTitles.add("推荐圈子");
        childList.add(joinedGroupList);
        childList.add(followGroupList);
        childList.add(topGroupList);

        // Data is requested right after the section lists are wired, so callbacks fill lists the
        // adapter already shares.
        getGroupInfo();
    }

    final void onCreateGroupCl() {
        CreateGroupActivity.start(getActivity());
    }

    final void onDiscoverGroupCl() {
        SearchGroupActivity.start(getActivity());
    }

    final void getGroupInfo() {
        LogUtil.info(TAG, "getGroupInfo....");
        // Only a logged-in user (id above 0) sends the 2001 request, plus 1001 when the joined
        // list is empty. The 1005 request goes out in every case.
        if (CurrentUserStore.getInstance().getCurrUserId() > 0) {
            updateGroupInfo();
            if (joinedGroupList == null || joinedGroupList.size() == 0) {////////从本地取出来
                getLoaclGroupList();
            }
        }
        getTopGroupList();
    }

    private void updateGroupInfo() {
        // Each request carries groupCb, through which GroupManager's results come back to this
        // fragment.
        GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
        req.setOptType(2001);
        req.setCallback(groupCb);
        GroupManager.getInstance().sendRequest(req);
    }

    private void getLoaclGroupList() {
        GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
        req.setOptType(1001);
        req.setCallback(groupCb);
        GroupManager.getInstance().sendRequest(req);
    }

    private void getTopGroupList() {
        GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
        req.setOptType(1005);
        req.setCallback(groupCb);
        GroupManager.getInstance().sendRequest(req);
    }


    /*****************
     * 处理圈子的数据回调
     ***********/

    final void dealGinfoList(List<GroupInfoDto> ginfoList) {
        LogUtil.info(TAG, "dealGinfoList...list:" + ginfoList);
        // Both lists are cleared and refilled by join status: 1 goes to joined, 2 to followed, and
        // any other status is dropped. The remove and re-insert keeps the same list objects at
        // sections 0 and 1 before the adapter refreshes.
        joinedGroupList.clear();
        followGroupList.clear();
        for (GroupInfoDto ginfo : ginfoList) {
            if (ginfo.getJoinStatus() == 1) {/////已經加入到圈子
                replaceGroupInfo(joinedGroupList, ginfo);

            } else if (ginfo.getJoinStatus() == 2) {/////围观的圈子
                replaceGroupInfo(followGroupList, ginfo);
            }
        }
        childList.remove(joinedGroupList);
        childList.remove(followGroupList);
        childList.add(0, joinedGroupList);
        childList.add(1, followGroupList);
        gAdapter.notifyDataSetChanged();
    }

    final void dealTopGroupList(List<GroupInfoDto> topGList) {
        // Refilled in place rather than replaced, because the adapter holds this list instance
        // through childList.
        topGroupList.clear();
        topGroupList.addAll(topGList);
        gAdapter.notifyDataSetChanged();
    }

    private void replaceGroupInfo(List<GroupInfoDto> joinedGlist, GroupInfoDto ginfo) {
        // An equal entry is swapped at its old position, otherwise the group is appended. Example:
        // with [A, B, C] and a new B', index is 1, B is removed and B' is inserted at 1, giving
        // [A, B', C].
        int index = joinedGlist.indexOf(ginfo);
        if (index >= 0) {
            joinedGlist.remove(ginfo);
            joinedGlist.add(index, ginfo);
        } else {
            joinedGlist.add(ginfo);
        }
    }

    final void replaceGroupInfo(GroupInfoDto group) {
        // Puts the group into the list for its join status and drops it from the other, so it sits
        // in one section. Other statuses and null change nothing, and no adapter refresh is made
        // here.
        if(group!=null) {
            if (group.getJoinStatus() == 1) {/////已經加入到圈子
                replaceGroupInfo(joinedGroupList, group);
                followGroupList.remove(group);
            } else if (group.getJoinStatus() == 2) {/////围观的圈子
                replaceGroupInfo(followGroupList, group);
                joinedGroupList.remove(group);
            }
        }
    }
}
