package com.garridor.dto;

/**
 * One notice of a message folder; the server sends a notice with the same fields as a folder's
 * newest notice (MsgUnreadInfo).
 */
public class MsgNoticeDto extends MsgUnreadInfo {
}
