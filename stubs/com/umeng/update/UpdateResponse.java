package com.umeng.update;

/**
 * Stand-in for the umeng update answer (com.umeng.update.UpdateResponse); the stand-in check never offers an
 * update, so the answer carries nothing.
 */
public class UpdateResponse {
}
