/*
 * Defines the camera-and-microphone recording contract. Callers choose a camera, preview size,
 * surface holder and output path, start the preview and then drive a recording through start,
 * pause, resume, cancel or finish. Results and lifecycle events come back through
 * RecorderListener, including progress in recorded seconds, save completion with the output path,
 * and auto-focus results.
 */
package com.garridor.video_edit.record;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.List;

/***********************************************************
 * @Title:Recorder.java
 * @Description:录制视频， 操作录制合成，预览功能
 **********************************************************/
public interface Recorder {

    /**
     * In RecorderImpl these callbacks are made either directly on the calling thread or on the
     * thread of the recorder's handler.
     */
    public static interface RecorderListener {
        void onRecordStart();

        void onRecordStop();

        /**
         * RecorderImpl reports -1 when reconnecting to the camera fails.
         */
        void onRecordError(int err);

        void onRecordCompleteSave(String outputPath);

        void onRecordProgress(double seconds);

        void onRecordPause();

        void onRecordResume();

        void onRecordCancel();

        void onAutoFocus(boolean success);
    }

    public void setListener(RecorderListener listener);

    public boolean isFlashOn();

    public void turnFlashOn();

    public void turnFlashOff();

    public void setSurfaceHolder(SurfaceHolder surfaceHolder);

    public void startPreview();

    public int getState();

    /**
     * Returns false for an id that is neither back nor front, or when opening the camera fails.
     */
    public boolean switchCamera(int cameraId);

    public void startRecording();

    public void cancelRecording();

    public void pauseRecording();

    public void resumeRecording();

    public void finishRecording();

    public void setOutputPath(String path);

    public void setSurface(Surface surface);

    /**
     * Returns null when no camera is open, so a camera has to be opened before a size can be
     * picked.
     */
    public List<Camera.Size> getSupportedPreviewSizes();

    public void setPreviewSize(Camera.Size size);

    public void releaseCamera();

    /**
     * The first rectangle sets the focus area and the second sets the metering (exposure) area.
     */
    public void setFocusAreas(Rect tapArea, Rect tapArea2);

    public int getCameraOrientation();

}
