package com.garridor.dto;

/**
 * One notice of a message folder; the callers only pass lists of them on.
 */
public class MsgNoticeDto {
}
