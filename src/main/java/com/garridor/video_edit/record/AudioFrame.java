/*
 * Holds one captured PCM audio buffer, the number of valid bytes in it and its capture time in
 * microseconds.
 */
package com.garridor.video_edit.record;

/***********************************************************
 * @Title:AudioFrame.java
 * @Description:音频struct
 **********************************************************/
public class AudioFrame {
    byte[] data;
    int length;
    long timestampUs;
}
