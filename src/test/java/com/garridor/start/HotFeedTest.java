package com.garridor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.garridor.ServerTestBase;
import com.garridor.activity.MainMenuActivity;
import com.garridor.activity.VideoDetailArc;
import com.garridor.adapter.VideoListAdapter;
import com.garridor.dto.VideoInfoDto;
import com.garridor.lib.multilist.MultiColumnPullToRefreshListView;
import com.garridor.main.MainPageItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.Store;

/** The home tab lists the server's hot videos; pull refresh and paging fetch more; a row opens the detail. */
public class HotFeedTest extends ServerTestBase {

	static List<VideoInfoDto> videos(MultiColumnPullToRefreshListView list) {
		ListAdapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		return ((VideoListAdapter) a).getVideos();
	}

	static boolean lists(MultiColumnPullToRefreshListView list, long videoId) {
		for (VideoInfoDto v : videos(list)) {
			if (v.getVideo_id() == videoId) {
				return true;
			}
		}
		return false;
	}

	static void drag(View list, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 12000, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void listsPullsPagesAndOpensTheDetail() {
		Store st = server.store();
		long author = st.addUser("13800000001", "secret", "作者").uid;
		for (int i = 0; i < 12; i++) {
			st.addVideo(author, "热门 " + i);
		}
		assertTrue(Host.runUntil(() -> !server.store().devices.isEmpty()));

		MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		View home = main.getSupportFragmentManager().findFragmentByTag("p_index").getView();
		MultiColumnPullToRefreshListView hot = Host.shown(Host.page(home), MultiColumnPullToRefreshListView.class).get(0);
		assertTrue("the first page is listed", Host.runUntil(() -> videos(hot).size() == 10));

		for (int i = 0; i < 4; i++) {
			drag(hot, 1000, 100);
		}
		assertTrue("the end of the list fetches the next page", Host.runUntil(() -> videos(hot).size() == 12));

		long added = st.addVideo(author, "新视频").id;
		drag(hot, 1000, 100);
		for (int i = 0; i < 6; i++) {
			drag(hot, 100, 1000);
		}
		assertTrue("a pull from the top fetches the new video", Host.runUntil(() -> lists(hot, added)));

		MainPageItem row = Host.shown(hot, MainPageItem.class).get(0);
		row.performClick();
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoDetailArc.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void anEmptyFeedOffersARefresh() {
		assertTrue(Host.runUntil(() -> !server.store().devices.isEmpty()));
		MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		View page = Host.page(main.getSupportFragmentManager().findFragmentByTag("p_index").getView());
		assertTrue("no videos: the notice", Host.runUntil(() -> Host.text(page, "网络不给力哦，再刷新看看～") != null));

		long video = server.store().addVideo(server.store().addUser("13800000005", "secret", "作者").uid, "v").id;
		Host.text(page, "刷新").performClick();
		MultiColumnPullToRefreshListView hot = Host.shown(page, MultiColumnPullToRefreshListView.class).get(0);
		assertTrue(Host.runUntil(() -> lists(hot, video)));
		assertNull(Host.text(page, "网络不给力哦，再刷新看看～"));
	}
}
