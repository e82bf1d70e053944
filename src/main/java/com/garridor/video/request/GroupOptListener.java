/*
 * Upload callback for GroupOptAction. Success stores the image URL with resCode 1, error stores
 * its code as resCode, and both send the owner's shared response. Progress is ignored.
 */
package com.garridor.video.request;

class GroupOptListener implements VideoUploader.UploadCallback {

	final GroupOptAction owner;
	
	GroupOptListener(GroupOptAction owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(String url) {
		//save last uploaded image url.
		owner.response.resCode = 1;
		owner.response.setUploadedImageUrl(url);
		//
		owner.sendResponse();
	}
	
	@Override
	public void onError(int code) {
		owner.response.resCode = code;
		//
		owner.sendResponse();
	}

	@Override
	public void onProgress(double progress) {
		//ignored
	}

}
