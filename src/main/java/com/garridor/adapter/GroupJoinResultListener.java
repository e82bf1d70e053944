/*
 * Callback for group operation replies sent by GroupJoinClickListener. It casts the reply's
 * originating request back to GroupOptReq. For operation type 3001 with a result code that
 * XKApplication.checkResMsgSuc accepts, it hands the request to the adapter's onGroupOptResult.
 * Other types and failed codes are dropped silently.
 */
package com.garridor.adapter;

import com.garridor.app.XKApplication;
import com.garridor.manager.GroupManager.GroupCallback;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.manager.GroupManager.GroupOptRes;

class GroupJoinResultListener implements GroupCallback {
    final GroupListNewAdapter adapter;

    GroupJoinResultListener(final GroupListNewAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onResult(GroupOptRes result) {
      GroupOptReq optReq = (GroupOptReq)result.orignReq;
      switch (optReq.getOptType()) {
          case 3001:
              if (XKApplication.checkResMsgSuc(result.resCode)) {
                  adapter.onGroupOptResult(optReq);
              }
              break;
      }
    }
  }
