/*
 * A POST string request whose body comes from the presenter's getUploadBody; uploadFile uses it to
 * request an upload token. A null body from that method is passed straight through.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class UploadVideoRequest extends StringRequest {

    final UserInfoPresenter presenter;

    UploadVideoRequest(UserInfoPresenter p, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        presenter = p;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return presenter.getUploadBody();
    }

}
