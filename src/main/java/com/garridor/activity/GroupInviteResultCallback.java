/*
 * Shows a toast on a successful invite. Only successful responses whose original request has op
 * type 501 qualify. Failures and other ops pass silently, and a missing request is skipped rather
 * than dereferenced.
 */
package com.garridor.activity;

import com.garridor.app.XKApplication;
import com.garridor.manager.ChatMsgManager;

class GroupInviteResultCallback
  implements ChatMsgManager.ChatCallback
{
  final GroupActivity activity;

  GroupInviteResultCallback(GroupActivity paramGroupActivity)
  {
    this.activity = paramGroupActivity;
  }

  @Override
  public void onResult(ChatMsgManager.ChatMsgOptRes paramChatMsgOptRes)
  {
    if (XKApplication.checkResMsgSuc(paramChatMsgOptRes.resCode))
    {
      ChatMsgManager.ChatMsgOptReq localChatMsgOptReq = (ChatMsgManager.ChatMsgOptReq)paramChatMsgOptRes.orignReq;
      if ((localChatMsgOptReq != null) && (localChatMsgOptReq.getOptType() == 501))
        XKApplication.toastMsg("已邀请");
    }
  }
}
