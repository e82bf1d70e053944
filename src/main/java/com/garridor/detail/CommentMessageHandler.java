/*
 * Forwards the two result message types from comment requests to CommentListManager on the Looper
 * of the thread that built this handler. Messages with any other what value are ignored.
 */
package com.garridor.detail;

import android.os.Handler;
import android.os.Message;

class CommentMessageHandler extends Handler {

    final CommentListManager manager;
    
    CommentMessageHandler(CommentListManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 201004){
            manager.handleCommentsLoaded(msg);
        } else if(msg.what == 211001){
            manager.handleCommentUpdate(msg);
        }
    }
}
