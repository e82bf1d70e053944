package com.umeng.socialize.bean;

/**
 * Stand-in for the umeng social status codes (com.umeng.socialize.bean.StatusCode).
 */
public class StatusCode {

    public static final int ST_CODE_SUCCESSED = 200;
}
