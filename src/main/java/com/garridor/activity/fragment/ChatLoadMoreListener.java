/*
 * Load-more click action bound to a chat fragment, so that its execute step can check the
 * fragment's hasMore flag when load-more is triggered.
 */
package com.garridor.activity.fragment;

import com.garridor.adapter.base.ClickAction;

class ChatLoadMoreListener implements ClickAction {
    final Chatfragment fragment;

    ChatLoadMoreListener(Chatfragment chatfragment) {
        this.fragment = chatfragment;
    }

    @Override
    public void execute() {
        if (this.fragment.hasMore) {
        }
    }
}
