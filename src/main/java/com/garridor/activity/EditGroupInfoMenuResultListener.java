/*
 * Handles group-manager results for the group-info menu screen by the request's operation type. A
 * successful 4002 passes the uploaded image URL to updateLogoUrl; a successful 4003 shows the
 * locally picked logo at logo_image_path; 2002 hands the returned group info to onGetGinfo
 * whatever the result code. Other types are ignored.
 */
package com.garridor.activity;

import com.garridor.app.XKApplication;
import com.garridor.manager.GroupManager;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.manager.GroupManager.GroupOptRes;
import com.garridor.util.ImagePicker;
import com.garridor.util.LogUtil;

class EditGroupInfoMenuResultListener implements GroupManager.GroupCallback{

    final EditGroupInfoMenuActivity activity;

    EditGroupInfoMenuResultListener(EditGroupInfoMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GroupOptRes res) {
        GroupOptReq req = (GroupOptReq) res.getOrignReq();
        switch (req.getOptType()) {
            case 4002:
                if (XKApplication.checkResMsgSuc(res.resCode)) {
                    String imgUrl = res.getUploadedImageUrl();
                    this.activity.updateLogoUrl(imgUrl);
                }
                break;
            case 4003:
                LogUtil.info("EditGroupInfoMenuActivity", "opt_type_update_g_info 1 res:" + res);
                if (XKApplication.checkResMsgSuc(res.resCode)) {
                    LogUtil.info("EditGroupInfoMenuActivity", "opt_type_update_g_info 2");
                    // Shows the local file path stored by GroupLogoUploadListener, not the remote
                    // URL.
                    ImagePicker.showImage(this.activity.logo_iv, this.activity.logo_image_path);
                }
                break;
            case 2002:
                this.activity.onGetGinfo(res.getGroupInfo());
        }
    }
}
