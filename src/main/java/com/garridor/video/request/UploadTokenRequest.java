/*
 * Volley POST request for an upload token. Its body comes from the uploader's buildBody each time
 * Volley asks for it, so the data goes out as JSON rather than as form parameters.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class UploadTokenRequest extends StringRequest {
    final VideoUploader uploader;

    UploadTokenRequest(VideoUploader videoUploader, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        uploader = videoUploader;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return uploader.buildBody();
    }
}
