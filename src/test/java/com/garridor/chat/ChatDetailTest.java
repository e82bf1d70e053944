package com.garridor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.garridor.activity.AtUserListActivity;
import com.garridor.activity.ChatDetailActivity;
import com.garridor.activity.R;
import com.garridor.adapter.ChatMsgAdapter;
import com.garridor.app.XKApplication;
import com.garridor.dto.ChatMsgDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.util.PopupHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

/** A chat's history, sending text and emoji, new letters by polling, @members, refusal. */
public class ChatDetailTest extends ChatTestBase {

	private static ChatDetailActivity open(Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), ChatDetailActivity.class);
		return Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
	}

	private static ChatMsgAdapter adapter(ChatDetailActivity a) {
		return (ChatMsgAdapter) ((android.widget.ListView) ((android.view.ViewGroup) a
				.findViewById(R.id.chat_msg_Ll)).getChildAt(0)).getAdapter();
	}

	private Store.Letter lastLetter() {
		List<Store.Letter> l = store.letters;
		return l.isEmpty() ? new Store.Letter() : l.get(l.size() - 1);
	}

	/** A page of the emoji board that holds emoji (the first page, the history, is empty). */
	private static GridView emojiGrid(ViewGroup v) {
		for (int i = 0; i < v.getChildCount(); i++) {
			View c = v.getChildAt(i);
			if (c instanceof GridView && ((GridView) c).getAdapter().getCount() > 0)
				return (GridView) c;
			if (c instanceof ViewGroup && !(c instanceof GridView) && emojiGrid((ViewGroup) c) != null)
				return emojiGrid((ViewGroup) c);
		}
		return null;
	}

	private static void send(ChatDetailActivity a, String text) {
		((EditText) a.findViewById(R.id.msg_input_et)).append(text);
		a.findViewById(R.id.msg_send_tv).performClick();
	}

	@Test
	public void historyNewLettersByPollingAndSendingTextAndEmoji() throws Exception {
		final Store.User me = login("me");
		Store.User peer = user("peer");
		store.addLetter(peer.uid, me.uid, 0, 101, "first");
		store.addLetter(peer.uid, me.uid, 0, 101, "second");
		Intent in = new Intent().putExtra("mOtherUinfo", info(peer));
		final ChatDetailActivity a = open(in);
		final ChatMsgAdapter ad = adapter(a);
		await(() -> ad.getCount() == 2);

		// polled 5 s later: a new letter comes last
		store.addLetter(peer.uid, me.uid, 0, 101, "third");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		await(() -> ad.getCount() == 3);
		assertEquals("third", ((ChatMsgDto) ad.getItem(2)).getLetter_content());

		// an emoji from the board goes into the text, then the text is sent to the peer
		a.findViewById(R.id.emoji_iv).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		GridView grid = emojiGrid((ViewGroup) a.findViewById(R.id.emoji_frame));
		grid.performItemClick(null, 0, 0);
		String emoji = ((EditText) a.findViewById(R.id.msg_input_et)).getText().toString();
		assertTrue(emoji.length() > 0);
		send(a, "hi");
		await(() -> lastLetter().fromUid == me.uid);
		assertEquals(peer.uid, lastLetter().toUid);
		assertEquals(emoji + "hi", lastLetter().content);
		await(() -> ((ChatMsgDto) ad.getItem(ad.getCount() - 1)).getStatus() == 2);
	}

	@Test
	public void storedAndNewLettersAreMergedInOrderWithoutRepeats() throws Exception {
		Store.User me = login("me");
		Store.User peer = user("peer");
		store.addLetter(peer.uid, me.uid, 0, 101, "first");
		store.addLetter(peer.uid, me.uid, 0, 101, "third");
		Intent in = new Intent().putExtra("mOtherUinfo", info(peer));
		ChatDetailActivity a = open(in);
		ChatMsgAdapter first = adapter(a);
		await(() -> first.getCount() == 2);
		a.finish();

		// opened again: the stored letters, then the poll's letters (the new one, and any sent again)
		store.addLetter(peer.uid, me.uid, 0, 101, "fourth");
		ChatMsgAdapter ad = adapter(open(in));
		await(() -> ad.getCount() == 3);
		settle();
		String[] order = { "first", "third", "fourth" };
		assertEquals(order.length, ad.getCount());
		for (int i = 0; i < order.length; i++)
			assertEquals(order[i], ((ChatMsgDto) ad.getItem(i)).getLetter_content());
	}

	@Test
	public void blacklistingThePeerDeletesTheChatAndClosesIt() throws Exception {
		Store.User me = login("me");
		Store.User peer = user("peer");
		store.addLetter(peer.uid, me.uid, 0, 101, "spam");
		ChatDetailActivity a = open(new Intent().putExtra("mOtherUinfo", info(peer)));
		ChatMsgAdapter ad = adapter(a);
		await(() -> ad.getCount() == 1);

		a.findViewById(R.id.right_btn).performClick();
		PopupHelper.dialog.findViewById(R.id.add_black_ulist_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(a::isFinishing);
		await(() -> store.isBlocked(me.uid, peer.uid));
		assertTrue(XKApplication.getApp().getProcessWork().getDataStore().queryChatMsgs(peer.uid, 0, 10).isEmpty());
	}

	@Test
	public void aLetterToAUserWhoBlacklistedTheSenderIsRefused() throws Exception {
		Store.User me = login("me");
		Store.User peer = user("peer");
		store.block(peer.uid, me.uid);
		final ChatDetailActivity a = open(new Intent().putExtra("mOtherUinfo", info(peer)));
		final ChatMsgAdapter ad = adapter(a);
		int letters = store.letters.size();
		send(a, "hello?");
		await(() -> ad.getCount() == 1 && ((ChatMsgDto) ad.getItem(0)).getStatus() == 3);
		assertEquals(letters, store.letters.size());
		assertEquals("对方拒绝与你私聊", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aGroupLetterNamesThePickedMembers() throws Exception {
		Store.User me = login("me");
		Store.User peer = user("peer");
		Store.Group g = store.addGroup(peer.uid, "g", "t");
		store.setRole(g.id, me.uid, 201);
		GroupInfoDto gi = new GroupInfoDto();
		gi.setGroup_id(g.id);
		gi.setGroup_name(g.name);
		ChatDetailActivity a = open(new Intent().putExtra("mGroupinfo", gi));

		a.findViewById(R.id.at_iv).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(AtUserListActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(106, pick.getIntExtra("viewType", 0));
		HashMap<String, String> picked = new HashMap<String, String>();
		picked.put(String.valueOf(peer.uid), peer.name);
		shadowOf(a).receiveResult(pick, 1, new Intent().putExtra("uidMap", picked));
		send(a, "look");
		await(() -> lastLetter().gid == g.id);
		assertEquals(String.valueOf(peer.uid), lastLetter().sendUserList);
		assertTrue(lastLetter().content.contains("@" + peer.name));
	}
}
