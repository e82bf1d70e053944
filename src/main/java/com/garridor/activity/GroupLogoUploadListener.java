/*
 * Picker callback for the group menu screen: stores the picked image's absolute path before
 * starting the upload, so it is in place when a successful 4003 result displays it.
 */
package com.garridor.activity;

import com.garridor.util.ImagePicker;

class GroupLogoUploadListener implements ImagePicker.PathCallback{

    final EditGroupInfoMenuActivity activity;

    GroupLogoUploadListener(EditGroupInfoMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String absPath) {
        this.activity.logo_image_path = absPath;
        this.activity.uploadImage(absPath);
    }
}
