/*
 * Mirrors message-folder changes from the message manager into the message page. The adapter's
 * list is replaced wholesale with the new folders, the view is redrawn, and pull-to-refresh is
 * ended. Message-count changes are ignored.
 */
package com.garridor.activity.fragment;

import com.garridor.dto.MsgUnreadInfo;
import com.garridor.manager.MsgManager;
import com.garridor.util.LogUtil;

import java.util.List;

class MsgFolderListener implements MsgManager.MsgListener {
    final MsgPageFragment fragment;

    MsgFolderListener(MsgPageFragment msgPageFragment) {
        this.fragment = msgPageFragment;
    }

    @Override
    public void onMsgNumChange(int msgNum) {
    }

    @Override
    public void onMsgFolderChanged(List<MsgUnreadInfo> flist) {
        LogUtil.info("MsgPageFragment", "onMsgFolderChanged...list:" + flist);
        // Clearing before addAll replaces the folders rather than appending a second copy of ones
        // already shown.
        this.fragment.mAdapter.getList().clear();
        this.fragment.mAdapter.getList().addAll(flist);
        this.fragment.mAdapter.notifyDataSetChanged();
        this.fragment.mList.onRefreshComplete();
    }
}
