/*
 * Handles group-manager results for the create-group screen, switching on the operation type of
 * the request echoed back in the response. Type 4001 results finish or advance the screen
 * depending on the request's createType, 4002 shows an uploaded logo and records its URL in the
 * pending create data, and 1003 fills the notice text with the number of groups already created.
 * Other operation types are ignored.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.app.XKApplication;
import com.garridor.manager.GroupManager;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.manager.GroupManager.GroupOptRes;
import com.garridor.util.ImagePicker;

class CreateGroupResultListener implements GroupManager.GroupCallback {

    final CreateGroupActivity activity;

    CreateGroupResultListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GroupOptRes res) {
        GroupOptReq req = (GroupOptReq) res.getOrignReq();
        switch (req.getOptType()) {
            case 4001:
                GroupOptReq.GroupCreateDto createData = req.getCreateData();
                // For createType 1 the screen stays open only when resCode is 1 or 1002; any other
                // code finishes it, and the break skips the createType 0 handling.
                if (createData.createType == 1){
                    if (res.resCode != 1 && res.resCode != 1002){
                        this.activity.finish();
                    }
                    break;
                }
                if (createData.createType == 0) {
                    // The confirm button is re-enabled whatever the result code, so a failed
                    // create leaves it usable again.
                    this.activity.rightBtn.setEnabled(true);
                    this.activity.rightBtn.setClickable(true);
                    if (XKApplication.checkResMsgSuc(res.resCode)) {
                        // On success the new group info is kept on the activity and passed to
                        // EditGroupInfoActivity with view type 5 before this screen closes.
                        this.activity.gInfo = res.getGroupInfo();
                        EditGroupInfoActivity.start(this.activity, 5, this.activity.gInfo);
                        this.activity.finish();
                    }
                }
                break;
            case 4002:
                if (XKApplication.checkResMsgSuc(res.resCode)) {
                    this.activity.headNoticeTv.setVisibility(View.INVISIBLE);
                    // The preview uses the local path stored by LogoUploadListener when the image
                    // was picked, not the returned URL.
                    ImagePicker.showImage(this.activity.headIv, this.activity.tmpLogoPath);
                    String imgUrl = res.getUploadedImageUrl();
                    this.activity.createData.logoUrl = imgUrl;
                }
                break;
            case 1003:
                int createCount = res.getCreatedGroupCount();
                this.activity.noticeTv.setText(this.activity.getNoticeStr(3, createCount));
                break;
        }
    }
}
