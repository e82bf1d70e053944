/*
 * A Volley string request for the upload token whose POST payload is the UploadRequest's prepared
 * body bytes, in place of Volley's form-encoded parameters.
 */
package com.garridor.service;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;
import com.garridor.service.XkService.UploadRequest;

class TokenRequest extends StringRequest {
	final XkService service;
	final UploadRequest request;

	TokenRequest(XkService xkService, int i, String s, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener,
	        UploadRequest uploadRequest) {
		// XkService passes POST as the method and the request's tokenUrl as the URL.
		super(i, s, listener, errorListener);
		service = xkService;
		request = uploadRequest;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		return request.body;
	}
}
