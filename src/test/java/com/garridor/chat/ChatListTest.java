package com.garridor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.ChatDetailActivity;
import com.garridor.activity.ChatListActivity;
import com.garridor.activity.MainMenuActivity;
import com.garridor.activity.R;
import com.garridor.adapter.ChatListAdapter;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.ChatDto;
import com.garridor.util.PopupHelper;
import com.garridor.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Store;

import java.time.Duration;

/** The chat tab lists the server's chats, polls for new ones, clears counts, deletes; the greetings. */
public class ChatListTest extends ChatTestBase {

	private static ChatDto chatOf(ChatListAdapter ad, long uid, long gid) {
		for (ChatDto c : ad.getData()) {
			if (c.getGroup_id() == gid && (gid != 0 || c.getFrom_uid() == uid))
				return c;
		}
		return null;
	}

	private static ListView listOf(Activity a) {
		ViewGroup content = (ViewGroup) a.findViewById(R.id.content_ll);
		return ((PullToRefreshListView) content.getChildAt(0)).getRefreshableView();
	}

	private static ChatListAdapter adapterOf(ListView list) {
		ListAdapter a = list.getAdapter();
		return (ChatListAdapter) (a instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
	}

	@Test
	public void theChatTabListsPollsClearsCountsAndDeletes() throws Exception {
		Store.User me = login("me");
		Store.User peer = user("peer");
		store.follow(me.uid, peer.uid);
		store.addLetter(peer.uid, me.uid, 0, 101, "hi");
		store.addLetter(peer.uid, me.uid, 0, 101, "there");
		Store.Group g = store.addGroup(peer.uid, "g", "t");
		store.setRole(g.id, me.uid, 201);
		store.addLetter(peer.uid, 0, g.id, 101, "all of you");

		MainMenuActivity m = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		m.findViewById(R.id.p_chat_btn).performClick();
		settle();
		ListView list = listOf(m);
		ChatListAdapter ad = adapterOf(list);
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
		store.follow(me.uid, other.uid);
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

	@Test
	public void aGreetingIsListedInItsFolderAndOpensItsChat() throws Exception {
		Store.User me = login("me");
		Store.User stranger = user("stranger");
		store.addLetter(stranger.uid, me.uid, 0, 101, "hello me");

		// a letter from a user not followed: the chat tab shows the greetings folder, which opens them
		MainMenuActivity m = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		m.findViewById(R.id.p_chat_btn).performClick();
		settle();
		ListView list = listOf(m);
		ChatListAdapter ad = adapterOf(list);
		await(() -> ad.getCount() == 1);
		assertEquals(-1001L, ((ChatDto) ad.getItem(0)).getFrom_uid());
		assertEquals("hello me", ((ChatDto) ad.getItem(0)).getLast_letter_content());
		ad.getView(0, null, list).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatListActivity.class.getName(), open.getComponent().getClassName());

		// the greeting listed there opens its chat
		ListView hellos = listOf(Robolectric.buildActivity(ChatListActivity.class, open).setup().get());
		ChatListAdapter had = adapterOf(hellos);
		await(() -> had.getCount() == 1);
		had.getView(0, null, hellos).performClick();
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(stranger.uid, ((BaseUserInfoDto) chat.getSerializableExtra("mOtherUinfo")).getUid());
	}

	@Test
	public void aGreetingLeavesTheListWhenItsSenderIsBlacklistedFromItsChat() throws Exception {
		Store.User me = login("me");
		Store.User stranger = user("stranger");
		store.addLetter(stranger.uid, me.uid, 0, 101, "hello me");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class);
		ListView hellos = listOf(Robolectric.buildActivity(ChatListActivity.class, open).setup().get());
		await(() -> hellos.findViewById(R.id.content_tv) != null);

		// the greeting's chat: the menu's blacklist deletes the chat
		adapterOf(hellos).getView(0, null, hellos).performClick();
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ChatDetailActivity detail = Robolectric.buildActivity(ChatDetailActivity.class, chat).setup().get();
		detail.findViewById(R.id.right_btn).performClick();
		PopupHelper.dialog.findViewById(R.id.add_black_ulist_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(detail::isFinishing);
		settle();

		// back on the greetings: the row is gone
		assertEquals(0, adapterOf(hellos).getCount());
		assertNull(hellos.findViewById(R.id.content_tv));
	}
}
