package com.garridor.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.MsgListActivity;
import com.garridor.activity.MsgPageActivity;
import com.garridor.activity.R;
import com.garridor.adapter.MsgUnreadListAdapter;
import com.garridor.dto.MsgUnreadInfo;
import com.garridor.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

/** The message folders with their unread counts, and a folder's notices. */
public class MsgTest extends ChatTestBase {

	private static MsgUnreadInfo folder(MsgUnreadListAdapter ad, int type) {
		for (MsgUnreadInfo f : ad.getData())
			if (f.getList_type() == type)
				return f;
		return null;
	}

	@Test
	public void theFoldersShowTheirCountsAndAFolderItsNotices() throws Exception {
		Store.User me = login("me");
		Store.User peer = user("peer");
		Store.Video v = store.addVideo(me.uid, "mine");
		store.addNotice(me.uid, 201, peer.uid, 0, 0, "关注了你");
		store.addNotice(me.uid, 2001, peer.uid, v.id, 0, "nice");
		store.addNotice(me.uid, 2001, peer.uid, v.id, 0, "very nice");

		MsgPageActivity page = Robolectric.buildActivity(MsgPageActivity.class).setup().get();
		ViewGroup box = (ViewGroup) page.findViewById(R.id.page_msg_list_container);
		ListView folders = ((PullToRefreshListView) box.getChildAt(0)).getRefreshableView();
		MsgUnreadListAdapter ad = (MsgUnreadListAdapter) folders.getAdapter();
		await(() -> ad.getCount() == 2);
		MsgUnreadInfo comments = folder(ad, 2001);
		assertEquals(2, comments.getUnread_num());
		assertEquals("very nice", comments.getContent());

		ad.getView(ad.getData().indexOf(comments), null, folders).performClick();
		Intent open = shadowOf(page.getApplication()).getNextStartedActivity();
		assertEquals(MsgListActivity.class.getName(), open.getComponent().getClassName());
		MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, open).setup().get();
		ListView notices = (ListView) ((ViewGroup) list.findViewById(R.id.page_msg_list_container)).getChildAt(0);
		await(() -> notices.getAdapter().getCount() == 2);
		TextView newest = (TextView) notices.getAdapter().getView(0, null, notices).findViewById(R.id.content_tv);
		assertEquals("very nice", newest.getText().toString());

		// opened again after a new comment: the folders are the server's answer (read ones, then the new one)
		store.addNotice(me.uid, 2001, peer.uid, v.id, 0, "so nice");
		MsgPageActivity again = Robolectric.buildActivity(MsgPageActivity.class).setup().get();
		ViewGroup box2 = (ViewGroup) again.findViewById(R.id.page_msg_list_container);
		MsgUnreadListAdapter ad2 = (MsgUnreadListAdapter) ((PullToRefreshListView) box2.getChildAt(0))
				.getRefreshableView().getAdapter();
		await(() -> ad2.getCount() == 2);
		assertEquals("so nice", folder(ad2, 2001).getContent());
		assertEquals(1, folder(ad2, 2001).getUnread_num());
	}
}
