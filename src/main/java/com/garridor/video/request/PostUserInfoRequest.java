/*
 * A Volley string request that sends a user's editable profile fields as a UTF-8 JSON body. Its
 * responses go to the listeners that UserInfoPresenter.postUserInfo passes in.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.dto.UInfo;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

class PostUserInfoRequest extends StringRequest {
    
    final UserInfoPresenter presenter;
    final UInfo uinfo;

    PostUserInfoRequest(UserInfoPresenter p, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, final UInfo uinfo) {
        super(method, url, listener, errorListener);
        presenter = p;
        this.uinfo = uinfo;
    }

    /**
     * Copies six UInfo fields under the server's key names, including the key spelled "sgin". If
     * building or encoding the JSON throws, the exception is logged and null is returned in place
     * of a body.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        JSONObject jsonObject = new JSONObject();
        byte[] rs = null;
        try {
            jsonObject.put("nick_name", uinfo.nick_name);
            jsonObject.put("sex", uinfo.sex);
            jsonObject.put("birthday", uinfo.birthday);
            jsonObject.put("sgin", uinfo.sgin);
            jsonObject.put("page_url", uinfo.page_url);
            jsonObject.put("head_url", uinfo.head_url);
            String body = jsonObject.toString();
            LogUtil.info(UserInfoPresenter.TAG, "[getBody]...rs:" + body);
            rs = body.getBytes("utf-8");
        } catch (Exception e) {
            LogUtil.printException(UserInfoPresenter.TAG, e);
        }
        return rs;
    }

}
