package com.garridor.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.ChatDetailActivity;
import com.garridor.activity.MainMenuActivity;
import com.garridor.activity.R;
import com.garridor.adapter.ChatListAdapter;
import com.garridor.dto.ChatDto;
import com.garridor.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Store;

import java.time.Duration;

/** Job 20: the chat tab lists the server's chats, polls for new ones, clears counts, deletes. */
public class ChatListTest extends ChatTestBase {

	private static ChatDto chatOf(ChatListAdapter ad, long uid, long gid) {
		for (ChatDto c : ad.getData()) {
			if (c.getGroup_id() == gid && (gid != 0 || c.getFrom_uid() == uid))
				return c;
		}
		return null;
	}

	@Test
	public void theChatTabListsPollsClearsCountsAndDeletes() throws Exception {
		Store.User me = login("me");
		Store.User peer = user("peer");
		store.addLetter(peer.uid, me.uid, 0, 101, "hi");
		store.addLetter(peer.uid, me.uid, 0, 101, "there");
		Store.Group g = store.addGroup(peer.uid, "g", "t");
		store.setRole(g.id, me.uid, 201);
		store.addLetter(peer.uid, 0, g.id, 101, "all of you");

		MainMenuActivity m = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		m.findViewById(R.id.p_chat_btn).performClick();
		settle();
		ViewGroup content = (ViewGroup) m.findViewById(R.id.content_ll);
		ListView list = ((PullToRefreshListView) content.getChildAt(0)).getRefreshableView();
		ChatListAdapter ad = (ChatListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		await(() -> ad.getCount() == 2);
		ChatDto p2p = chatOf(ad, peer.uid, 0);
		assertEquals("there", p2p.getLast_letter_content());
		assertEquals(2, p2p.getUnread_num());
		assertEquals("all of you", chatOf(ad, 0, g.id).getLast_letter_content());
		TextView badge = (TextView) m.findViewById(R.id.chat_num_tv);
		await(() -> "3".equals(badge.getText().toString()));

		// the next poll (every 5 s) brings only what is new since the last: a new chat, newest first,
		// and one more unread letter
		store.addLetter(peer.uid, me.uid, 0, 101, "again");
		Store.User other = user("other");
		store.addLetter(other.uid, me.uid, 0, 101, "new here");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		await(() -> ad.getCount() == 3);
		assertEquals(other.uid, ((ChatDto) ad.getItem(0)).getFrom_uid());
		await(() -> "5".equals(badge.getText().toString()));
		assertEquals(3, chatOf(ad, peer.uid, 0).getUnread_num());

		// reading a chat clears its unread count
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
				.putExtra("mOtherUinfo", info(peer));
		Robolectric.buildActivity(ChatDetailActivity.class, in).setup();
		await(() -> chatOf(ad, peer.uid, 0).getUnread_num() == 0);
		await(() -> "2".equals(badge.getText().toString()));

		// a long press deletes the group chat
		ad.getView(ad.getData().indexOf(chatOf(ad, 0, g.id)), null, list).performLongClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> chatOf(ad, 0, g.id) == null);
		// and the next poll does not bring it back
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		settle();
		assertEquals(2, ad.getCount());
	}
}
