/*
 * Picker callback for the create-group screen: keeps the picked file's absolute path in
 * tmpLogoPath, used for the preview once the 4002 upload succeeds, then starts the upload.
 */
package com.garridor.activity;

import com.garridor.util.ImagePicker;

class LogoUploadListener implements ImagePicker.PathCallback {

    final CreateGroupActivity activity;

    LogoUploadListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String absPath) {
        this.activity.tmpLogoPath = absPath;
        this.activity.uploadImage(absPath);
    }
}
