/*
 * Camera preview scanner. The surface callbacks own the camera's life: it is opened with this
 * activity as frame callback when the surface appears, and released when the surface goes. Each
 * frame is decoded in onPreviewFrame, and a code that is found replaces the result text, so the
 * text shows the latest code seen.
 */
package com.belritro.baibian.android.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.belritro.baibian.android.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 二维码扫描界面: decodes the camera's preview frames and shows the text of the first QR code
 * found.
 */
public class QrCodeActivity extends BaseActionBarActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	SurfaceView previewView;
	TextView resultText;
	Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_code_layout);
		previewView = (SurfaceView) findViewById(R.id.qr_code_preview);
		resultText = (TextView) findViewById(R.id.qr_code_result);
		previewView.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// A failure anywhere in this chain leaves camera null, so surfaceDestroyed then has
			// nothing to release.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			// 相机打开失败时不做处理
			if (camera != null) {
				camera.release();
			}
			camera = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The callback is cleared before stopping, so no frame is delivered for a camera that
			// is being released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * A frame is NV21: its first width*height bytes are the luminance the decoder reads. A frame
	 * without a code leaves the text as it was.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The preview size is read for every frame so the luminance source matches the buffer, and
		// the crop spans the whole frame.
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width,
							size.height, false))));
			resultText.setText(result.getText());
		} catch (Exception e) {
			// 本帧未识别到二维码
		}
	}
}
