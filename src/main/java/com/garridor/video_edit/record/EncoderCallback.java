/*
 * Relays the encoder thread's start and finish events to the recorder's handler as messages 101
 * and 100, so listener callbacks run on the handler's thread instead of the encoder's.
 */
package com.garridor.video_edit.record;

/***********************************************************
 * @Title:EncoderCallback.java
 * @Description: 编码状态
 **********************************************************/
class EncoderCallback implements RecordTaskThread.RecordListener {
    final RecorderImpl owner;

    EncoderCallback(RecorderImpl recorder) {
        owner = recorder;
    }

    public void onFinished() {
        // 100: 保存完成
        owner.handler.sendEmptyMessage(100);
    }

    public void onStarted() {
        // 101: 录制开始
        owner.handler.sendEmptyMessage(101);
    }
}
