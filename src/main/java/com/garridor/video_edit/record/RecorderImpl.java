/*
 * Bridges the Camera preview, an AudioRecordThread and a RecordTaskThread encoder using the states
 * IDLE, READY, RECORDING and PAUSED. startPreview moves IDLE to READY, startRecording moves READY
 * to RECORDING, pause and resume move between RECORDING and PAUSED, and both finish and cancel
 * return to READY. Preview and audio frames are posted into the encoder's queue with numeric ids:
 * 0 rotation, 1 video, 2 audio, 3 finish, 4 cancel, 5 pause time, 6 resume time. Encoder and audio
 * events come back through the PreviewHandler. Callers need to set the preview size, surface
 * holder and output path and choose a camera before calling startPreview.
 */
package com.garridor.video_edit.record;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.garridor.video_edit.album.AlbumUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**********************************************************
 * @Title:RecorderImpl.java
 * @Description:录制功能, 回调。。。是桥梁
 **********************************************************/

public class RecorderImpl implements Camera.AutoFocusCallback, Camera.PreviewCallback, Recorder {
    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_PAUSED = 3;

    private static final String TAG = "RecorderImpl";

    /**
     * These match the literal codes that PreviewHandler, EncoderCallback and AudioRecordCallback
     * use.
     */
    private static final int MSG_SAVE_COMPLETE = 100;
    private static final int MSG_RECORD_START = 101;
    private static final int MSG_PROGRESS = 102;

    Handler handler = new PreviewHandler(this);

    /**
     * This video frame rate is passed to each new encoder.
     */
    private int frameRate = 10;

    private Camera.Size previewSize;
    protected String outputPath;
    /**
     * Written only through setState under stateLock; getState reads it under the same lock.
     */
    protected Integer state = STATE_IDLE;
    private final Object stateLock = new Object();
    protected Context context = null;
    /**
     * Stays -1 until switchCamera sets it to back (0) or front (1); openCamera passes it to
     * Camera.open unchanged.
     */
    protected int cameraId = -1;
    protected Camera camera = null;
    protected Surface surface = null;
    protected SurfaceHolder surfaceHolder = null;
    protected RecorderListener listener = null;
    private OrientationMonitor orientationMonitor = null;

    private RecordTaskThread encoder;
    private AudioRecordThread audioRecorder;

    /**
     * Written by the audio thread through AudioRecordCallback and read on the handler thread for
     * progress.
     */
    double recordedSeconds = 0.0;

    /**
     * The preview display orientation in degrees, computed in openCamera and passed to the encoder
     * as its rotation.
     */
    private int displayRotation = 0;
    /**
     * The device angle snapped to a right angle plus the display rotation, so it can reach 540
     * until taken mod 360.
     */
    private int orientationOffset = 0;
    private boolean faceDetectionEnabled = false;

    public RecorderImpl(Context context) {
        this.context = context;
        orientationMonitor = new OrientationMonitor(context);
        orientationMonitor.enable();

        // An audio thread is created up front; the stop paths null it out so that the next start
        // builds a new one, since a Thread can only be started once.
        ensureAudioRecorder();
    }

    private class OrientationMonitor extends OrientationEventListener {

        public OrientationMonitor(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int angle) {
            // The offset is only updated while IDLE or READY, so the orientation sent when
            // recording starts stays fixed for the whole recording.
            if (state > STATE_READY) {
                return;
            }

            if (angle == ORIENTATION_UNKNOWN) {
                return;
            }

            int roundedOrientation = snapToRightAngle(angle);
            int displayRotation = getDisplayRotation(context);
            orientationOffset = roundedOrientation + displayRotation;
        }
    }

    /**
     * Rounds to the nearest multiple of 90 in 0..270; for example, 44 gives 0, 46 gives 90 and 350
     * gives 360 % 360 = 0.
     */
    public static int snapToRightAngle(int angle) {
        return 90 * ((angle + 45) / 90) % 360;
    }

    @Override
    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    /**
     * Converts the display's Surface rotation constant to degrees; an unmatched value stays 0.
     */
    private static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        return degrees;
    }

    private void setState(int s) {
        synchronized (stateLock) {
            state = s;
        }
    }

    @Override
    public int getState() {
        synchronized (stateLock) {
            return state;
        }
    }

    @Override
    public boolean isFlashOn() {
        boolean isOn = false;
        if (null != camera) {
            Camera.Parameters parameters = camera.getParameters();
            if (null != parameters) {
                String mode = parameters.getFlashMode();
                if (mode != null) {
                    if (mode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                        isOn = true;
                    }
                }
            }
        }
        return isOn;
    }

    @Override
    public void turnFlashOn() {
        if (null != camera) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null) {
                if (modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                }
            }
        }
    }

    @Override
    public void turnFlashOff() {
        if (null != camera) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null) {
                if (modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                }
            }
        }
    }

    /**
     * The front camera result is mirrored by taking it from 360. For example, a front sensor at
     * 270 with the display at 90 gives (270 + 90) % 360 = 0, which becomes 0. A back sensor at 90
     * with the display at 0 gives 90.
     */
    public static int getCameraDisplayOrientation(Context context, int cameraId) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int rotation = getDisplayRotation(context);
        int degrees = rotation;
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }


    @Override
    public int getCameraOrientation() {
        if (camera == null) {
            return 0;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void releaseCamera() {
        // The monitor is disabled even when there is no camera; startPreview enables it again.
        orientationMonitor.disable();
        if (camera != null) {
            try {
                camera.stopPreview();
                faceDetectionEnabled = false;
                // Clearing the preview callback before release stops any further frames from
                // reaching onPreviewFrame.
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs the count and the centre of the first face only; it does not affect recording.
     */
    class FaceDetectionLogger implements Camera.FaceDetectionListener {
        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
            if (faces.length > 0) {
                Log.d("FaceDetection", "face detected: " + faces.length +
                        " Face 1 Location X: " + faces[0].rect.centerX() +
                        "Y: " + faces[0].rect.centerY());
            }
        }
    }

    @Override
    public void startPreview() {
        if (camera == null) {
            openCamera();
        }

        if (camera != null) {
            Camera.Parameters params = camera.getParameters();

            params.setPreviewSize(this.previewSize.width, this.previewSize.height);

            params.getWhiteBalance();
            params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            params.setExposureCompensation(0);

            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.setParameters(params);
                orientationMonitor.enable();
                camera.startPreview();

                // Face detection that is already running is stopped before it is started again on
                // the new preview.
                if (faceDetectionEnabled) {
                    camera.stopFaceDetection();
                }

                if (params.getMaxNumDetectedFaces() > 0) {
                    camera.setFaceDetectionListener(new FaceDetectionLogger());
                    // IllegalArgumentException is caught separately from other runtime failures,
                    // and either one just leaves face detection off.
                    try {
                        camera.startFaceDetection();
                        faceDetectionEnabled = true;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A surface failure returns before any state change, so the recorder stays IDLE
                // and is not marked ready.
                return;
            }

            int oldState = getState();
            if (oldState == STATE_IDLE) {
                setState(STATE_READY);
            }

            // When the preview is restarted in the middle of a recording, the frame callback is
            // attached again so video keeps flowing to the encoder.
            if ((oldState == STATE_RECORDING) || (oldState == STATE_PAUSED)) {
                if (camera != null) {
                    camera.setPreviewCallback(this);
                }
            }
        }
    }

    /**
     * Closes any open camera, then opens cameraId, reconnects it and sets its display orientation.
     * A runtime failure shows a toast, while a reconnect IOException reports error -1 to the
     * listener. Both failures return false.
     */
    protected boolean openCamera() {
        boolean success = false;

        if (camera != null) {
            camera.release();
            camera = null;
        }

        try {
            camera = Camera.open(cameraId);
            camera.reconnect();

            displayRotation = getCameraDisplayOrientation(context, cameraId);
            camera.setDisplayOrientation(displayRotation);
            success = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            // 打开相机失败
            AlbumUtils.showToast(context, "打开相机失败");
        } catch (IOException e) {
            if (listener != null) {
                listener.onRecordError(-1);
            }
        }

        return success;
    }

    @Override
    public boolean switchCamera(int cameraId) {
        boolean success = true;
        if (this.cameraId != cameraId) {
            if ((cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) || (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                if (camera != null) {
                    faceDetectionEnabled = false;
                    camera.release();
                    camera = null;
                }

                this.cameraId = cameraId;
                success = openCamera();
            } else {
                success = false;
            }
        }

        return success;
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    private void ensureAudioRecorder() {
        if (audioRecorder == null) {
            audioRecorder = new AudioRecordThread(new AudioRecordCallback(this));
        }
    }

    private void startAudioRecording() {
        ensureAudioRecorder();
        audioRecorder.start();
    }

    private void notifyRecordStarted() {
        // Message 0 gives the encoder the total rotation; for example, a display rotation of 90
        // and an offset of 180 gives 270.
        postMessage(0, new Integer((displayRotation + orientationOffset) % 360));

        if (camera != null) {
            // Attaching the preview callback here is what makes video frames start arriving at
            // onPreviewFrame.
            camera.setPreviewCallback(this);
        }
    }

    /**
     * Does nothing until the first encoder exists, so frames posted before startRecording are
     * dropped.
     */
    void postMessage(int id, Object o) {
        if (encoder != null) {
            encoder.postMessage(id, o);
        }
    }

    private void startEncoder() {
        // A new encoder is built for each recording from the current preview size, frame rate and
        // output path.
        encoder = new RecordTaskThread(new EncoderCallback(this), previewSize, frameRate, outputPath, true);
        encoder.setRotation(displayRotation);
        encoder.start();
    }

    @Override
    public void startRecording() {
        // The encoder is started first so that the rotation message and the first frames have a
        // queue to go into. The state becomes RECORDING last, so onPreviewFrame and the audio
        // callback drop frames until every part is running.
        if (state == STATE_READY) {
            startEncoder();
            notifyRecordStarted();
            startAudioRecording();
            setState(STATE_RECORDING);
        } else {
            Log.v("AVRecorder", "error:not ready for record");
        }
    }

    @Override
    public void cancelRecording() {
        int oldState = getState();

        if ((oldState == STATE_RECORDING) || (oldState == STATE_PAUSED)) {
            // This runs while the state is still RECORDING or PAUSED, because stopAudioRecording
            // only acts in those states.
            stopAudioRecording();
            if (encoder != null) {
                // Queued frames are discarded before message 4 carries the output path to the
                // encoder.
                encoder.clearQueue();
            }
            if (audioRecorder != null) {
                audioRecorder.stopRecording();
                audioRecorder = null;
            }
            String path = encoder.getPath();
            postMessage(4, path);

            // The camera stays open, so after a cancel the preview continues and startRecording
            // can be called again.
            setState(STATE_READY);

            if (listener != null) {
                listener.onRecordCancel();
            }
        }
    }

    @Override
    public void pauseRecording() {
        int oldState = getState();
        if (oldState == STATE_RECORDING) {
            if (audioRecorder != null) {
                audioRecorder.setPaused(true);
            }
            // Once PAUSED, onPreviewFrame stops forwarding video; message 5 gives the encoder the
            // pause time in microseconds.
            setState(STATE_PAUSED);
            postMessage(5, (System.currentTimeMillis() * 1000));

            if (listener != null) {
                listener.onRecordPause();
            }
        }
    }

    @Override
    public void resumeRecording() {
        int oldState = getState();
        if (oldState == STATE_PAUSED) {
            // The resume time is posted before audio and video restart, so the encoder gets it
            // ahead of any new frames.
            postMessage(6, (System.currentTimeMillis() * 1000));

            if (audioRecorder != null) {
                audioRecorder.setPaused(false);
            }
            setState(STATE_RECORDING);

            if (listener != null) {
                listener.onRecordResume();
            }
        }
    }

    @Override
    public void finishRecording() {
        int oldState = getState();
        if ((oldState == STATE_RECORDING) || (oldState == STATE_PAUSED)) {
            // Audio is stopped before the state leaves RECORDING or PAUSED, because
            // stopAudioRecording checks the state. Releasing the camera stops further video
            // frames.
            stopAudioRecording();
            releaseCamera();

            setState(STATE_READY);

            if (listener != null) {
                listener.onRecordStop();
            }
            // After onRecordStop has posted the progress dialog, so the encoder's finish
            // message (100) comes after it and dismisses it.
            postMessage(3, null);
        }
    }

    /**
     * Stops and drops the audio thread only in RECORDING or PAUSED; in any other state it just
     * logs.
     */
    private void stopAudioRecording() {
        int oldState = getState();

        if ((oldState == STATE_RECORDING) || (oldState == STATE_PAUSED)) {
            if (audioRecorder != null) {
                audioRecorder.stopRecording();
                audioRecorder = null;
            }
        } else {
            Log.v("AVRecorder", "error:state error,not in Recording");
        }
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void setOutputPath(String path) {
        this.outputPath = path;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        if (getState() == STATE_RECORDING) {
            long timestamp = System.currentTimeMillis();
            final EncodedFrame frame = new EncodedFrame();
            frame.data = data;
            frame.timestamp = timestamp * 1000;
            frame.needsRotate = (cameraId == 1);
            postMessage(1, frame);

        }
    }

    @Override
    public List<Camera.Size> getSupportedPreviewSizes() {
        return camera != null ? camera.getParameters().getSupportedPreviewSizes() : null;
    }

    @Override
    public void setPreviewSize(Camera.Size size) {
        this.previewSize = size;
    }

    @Override
    public void setFocusAreas(Rect tapArea, Rect tapAreaForExp) {
        if (camera != null) {
            Camera.Parameters p = camera.getParameters();
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            if (p.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> areas = new ArrayList<Camera.Area>();
                areas.add(new Camera.Area(tapArea, 1000));
                p.setFocusAreas(areas);
            }

            if (p.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> areas = new ArrayList<Camera.Area>();
                areas.add(new Camera.Area(tapAreaForExp, 1000));
                p.setMeteringAreas(areas);
            }

            try {
                camera.setParameters(p);
            } catch (Exception e) {

            }

            camera.autoFocus(this);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (listener != null) {
            listener.onAutoFocus(success);
        }
    }
}
