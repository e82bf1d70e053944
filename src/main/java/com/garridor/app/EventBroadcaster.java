/*
 * Passes login and chat events from whichever code calls a notify method to the registered
 * listeners, synchronously on the caller's thread and in list order. Login listeners and chat
 * listeners live in two separate lists on one lazily created singleton. A listener stays
 * registered until it is removed, so each add needs a matching remove to stop its callbacks.
 */
package com.garridor.app;

import com.garridor.dto.ChatDto;
import com.garridor.dto.ChatMsgDto;
import com.garridor.dto.ReadInfo;

import java.util.ArrayList;
import java.util.List;

public class EventBroadcaster {

	private static String broadcasterName = "Broadcaster";

	private static EventBroadcaster instance;

	public static EventBroadcaster getInstance() {
		if (instance == null) {
			instance = new EventBroadcaster();
		}
		return instance;
	}

	private EventBroadcaster() {
	}

	// -----------------------------------
	// Login State Listener
	// -----------------------------------
	public interface LoginStateListener {
		void onLogin();

		void onLogout();

		void onUserInfoChange();
	}

	private ArrayList<LoginStateListener> loginListeners = new ArrayList<LoginStateListener>();

	public void addLoginListener(LoginStateListener listener) {
		// Duplicates are rejected, so a listener registered twice still gets one callback per
		// event.
		if (!loginListeners.contains(listener)) {
			loginListeners.add(listener);
		}
	}

	public void removeLoginListener(LoginStateListener listener) {
		loginListeners.remove(listener);
	}

	public void notifyUserInfoChange() {
		// The for-each loop walks the ArrayList directly, so a listener must not add or remove
		// listeners from inside a callback, or the iterator throws
		// ConcurrentModificationException.
		for (LoginStateListener listener : loginListeners) {
			listener.onUserInfoChange();
		}
	}

	public void notifyLogin() {
		for (LoginStateListener listener : loginListeners) {
			listener.onLogin();
		}
	}

	public void notifyLogout() {
		for (LoginStateListener listener : loginListeners) {
			listener.onLogout();
		}
	}

	// -----------------------------------
	// Chat Event Listener
	// -----------------------------------
	public interface ChatEventListener {
		void onChatPeerRemoved(long chatPeer);

		void onChatPeerChanged(long chatPeer);

		void onChatListUpdated(List<ChatDto> chatList);

		void onChatMessagesReceived(List<ChatMsgDto> msgs);

		void onReadInfoReceived(List<ReadInfo> readList);

		void onUnreadCount(int unreadCount);
	}

	private ArrayList<String> pendingIds = new ArrayList<String>();
	private ArrayList<ChatEventListener> chatListeners = new ArrayList<EventBroadcaster.ChatEventListener>();

	public void addChatListener(ChatEventListener listener) {
		// A listener already present is moved to the end, e.g. [A, B] with A added again becomes
		// [B, A], so the most recently added listener is notified last.
		if (chatListeners.contains(listener)) {
			chatListeners.remove(listener);
			chatListeners.add(listener);
		} else {
			chatListeners.add(listener);
		}
	}

	public void removeChatListener(ChatEventListener listener) {
		chatListeners.remove(listener);
	}

	public void notifyChatListUpdated(List<ChatDto> chatList) {
		for (ChatEventListener l : chatListeners) {
			// Null entries are skipped; addChatListener does not reject null, so one can be in the
			// list.
			if (l != null) {
				l.onChatListUpdated(chatList);
			}
		}
	}

	public void notifyChatPeerChanged(long userId) {
		for (ChatEventListener l : chatListeners) {
			if (l != null) {
				l.onChatPeerChanged(userId);
			}
		}
	}

	public void notifyChatPeerRemoved(long userId) {
		for (ChatEventListener l : chatListeners) {
			if (l != null) {
				l.onChatPeerRemoved(userId);
			}
		}
	}

	public void notifyReadInfoReceived(List<ReadInfo> readList) {
		for (ChatEventListener l : chatListeners) {
			if (l != null) {
				l.onReadInfoReceived(readList);
			}
		}
	}

	public void notifyChatMessagesReceived(List<ChatMsgDto> msgs) {
		for (ChatEventListener l : chatListeners) {
			if (l != null) {
				l.onChatMessagesReceived(msgs);
			}
		}
	}

	public void notifyUnreadCount(int unreadCount) {
		for (ChatEventListener l : chatListeners) {
			if (l != null) {
				l.onUnreadCount(unreadCount);
			}
		}
	}
}
