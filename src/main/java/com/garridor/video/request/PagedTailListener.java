/*
 * Volley success callback for one page of tail records. When the result code passes, it parses the
 * response into TailDto items and posts them to the owner's handler, paired with the page id.
 */
package com.garridor.video.request;

import android.util.Pair;

import com.android.volley.Response;
import com.garridor.dto.TailDto;
import com.garridor.util.LogUtil;

import java.util.List;

class PagedTailListener implements Response.Listener<String> {
    final TailOptAction owner;
    /**
     * Sent with the list, so the receiver can match each list to the page that was asked for.
     */
    final long pageId;

    PagedTailListener(TailOptAction owner, long pageId) {
        this.owner = owner;
        this.pageId = pageId;
    }

    @Override
    public void onResponse(String response) {
        handleTailResponse(response);
    }

    public void handleTailResponse(String response) {
        LogUtil.debug(TailOptAction.TAG, "[onResponse]..." + response.toString());

        try {
            // A failing result code sends nothing, and a parse exception is only logged, so in
            // both cases the handler gets no message for this page.
            if (BaseAction.checkResCode(response)) {
                List<TailDto> list = BaseAction.parseResList(response, TailDto.class);
                Pair<Long, List<?>> pair = new Pair<Long, List<?>>(pageId, list);
                owner.obtainDataMsg(owner.handler, owner.msgWhat, pair, "paged video tail res...").sendToTarget();
            }
        } catch (Exception e) {
            LogUtil.printException(TailOptAction.TAG, e);
        }
    }
}
