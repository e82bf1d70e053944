/*
 * Runnable that, when run, hands its stored text and chat fragment to the static
 * Chatfragment.postText method, so the posting can happen on a later run.
 */
package com.garridor.activity.fragment;

class ChatDeferredTask implements Runnable {

	final Chatfragment	fragment;
	final String		text;

	ChatDeferredTask(Chatfragment fragment, String text) {
		super();
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void run() {
		Chatfragment.postText(fragment, text);
	}

}
