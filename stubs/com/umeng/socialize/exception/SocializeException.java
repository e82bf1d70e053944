package com.umeng.socialize.exception;

/**
 * Stand-in for the umeng social error (com.umeng.socialize.exception.SocializeException).
 */
public class SocializeException extends Exception {

    public SocializeException(String message) {
        super(message);
    }
}
