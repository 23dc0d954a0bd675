/*
 * Opens the camera in onResume and starts the preview once both the camera and the preview surface
 * exist. Whichever of onResume and surfaceCreated happens second starts it, coordinated through
 * mHasSurface and mCamera. Every preview frame is decoded synchronously, and the first success
 * releases the camera, sets the result and finishes.
 */
package com.snail.jadeite.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.qrcode.QRCodeReader;
import com.snail.jadeite.R;

import java.io.IOException;

/**
 * 二维码扫描
 * <p>
 * Previews the back camera and decodes every preview frame (NV21) for a QR code on the main
 * thread. The first decoded text is returned as the RESULT_OK extra "key_success_value" and the
 * screen closes. The camera is held from onResume to onPause only.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String KEY_SUCCESS_VALUE = "key_success_value";

    /**
     * A single reader reused for every frame; it is reset after each attempt.
     */
    private final QRCodeReader mReader = new QRCodeReader();
    private SurfaceHolder mHolder;
    /**
     * Set and cleared by the surface callbacks so onResume knows whether it can start the preview
     * itself.
     */
    private boolean mHasSurface;
    private Camera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        mHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCamera = Camera.open();
        // The screen is portrait and the sensor landscape.
        mCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            mCamera.setParameters(parameters);
        }
        mCamera.setPreviewCallback(this);
        // After a pause the surface is usually still there; the first time, surfaceCreated starts it.
        if (mHasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    private void startPreview() {
        try {
            // If attaching the surface fails, the error is only printed and startPreview is still
            // called.
            mCamera.setPreviewDisplay(mHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is removed before stopping so that no frame reaches onPreviewFrame for
            // a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Nulling the field makes a second release a no-op, since onDecoded and then onPause
            // both call releaseCamera.
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        // When the surface comes back while the activity is paused, the camera is null and the
        // preview waits for onResume.
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    /**
     * Decodes the whole frame; a frame without a readable QR code is skipped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read per frame from the camera's parameters. The luminance source uses only
        // the first width*height bytes, the Y plane of NV21, cropped to the full frame and not
        // mirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            onDecoded(result.getText());
        } catch (ReaderException e) {
            // 本帧未识别到二维码，等待下一帧
        } finally {
            mReader.reset();
        }
    }

    private void onDecoded(String text) {
        // No more frames once a code is read.
        releaseCamera();
        // The caller reads the decoded text from the "key_success_value" extra of the result
        // intent.
        setResult(RESULT_OK, new Intent().putExtra(KEY_SUCCESS_VALUE, text));
        finish();
    }
}
