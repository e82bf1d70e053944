/*
 * Handles a dialog button by asking CommentListManager to post a type-1 comment request for one
 * comment on the owning adapter's video, then closes the dialog.
 */
package com.garridor.adapter;

import android.content.DialogInterface;

import com.garridor.db.UserProtocol.PostVideoCommentReq;
import com.garridor.detail.CommentListManager;
import com.garridor.dto.VideoCommentDto;

class DeleteCommentListener implements DialogInterface.OnClickListener {
  final VideoDetailAdapter owner;
  final VideoCommentDto dto;

  DeleteCommentListener(VideoDetailAdapter owner, VideoCommentDto dto) {
    this.owner = owner;
    this.dto = dto;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PostVideoCommentReq req = new PostVideoCommentReq();
    req.reqType = 111001;
    req.resType = 211001;
    req.setCommentType(1);
    req.setVideoId(owner.videoId);
    // The comment is identified by the dto's floor value.
    req.setCommentId(dto.getFloor());
    CommentListManager.getInstance().postComment(req);
    dialog.dismiss();
  }
}
