/*
 * Lights the camera flash as a torch while this surface exists. surfaceCreated opens the camera
 * and attaches the preview, surfaceChanged starts it, setTorchEnabled switches the flash mode, and
 * surfaceDestroyed stops and releases the camera. If opening fails, camera stays null and the
 * other steps do nothing.
 */
package com.belritro.baibian.android.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FlashLightSurfaceView extends SurfaceView implements SurfaceHolder.Callback{
	
	private SurfaceHolder holder;
	private Camera camera;
	private Context context;
	private Parameters cameraParameters;
	
	public FlashLightSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		this.holder=this.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	/**
	 * This does nothing until a camera is open. It reuses the parameters cached by surfaceChanged
	 * and fetches them only if none are cached yet.
	 */
	public final void setTorchEnabled(boolean paramBoolean){
		if(this.camera!=null){
			if(this.cameraParameters==null){
				this.cameraParameters=camera.getParameters();
			}
			if(paramBoolean){
				cameraParameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
			}else{
				cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
			}
			camera.setParameters(cameraParameters);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int arg1,
			int arg2, int arg3) {
		this.holder=paramSurfaceHolder;
		if(camera==null){		//相机打开失败时不做处理
			return;
		}
		this.cameraParameters=camera.getParameters();
		if(cameraParameters!=null){
			cameraParameters.setPictureFormat(PixelFormat.JPEG);
			camera.setParameters(cameraParameters);
			camera.startPreview();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
		this.holder=paramSurfaceHolder;
		try{
			// On any failure, a partly opened camera is released and camera is left null, which
			// the later callbacks check.
			camera=Camera.open();
			camera.setPreviewDisplay(holder);
		}catch(Exception localException){
			if(camera!=null){
				camera.release();
			}
			this.camera=null;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
		// Nulling camera after release makes setTorchEnabled a no-op from then on.
		if(this.camera!=null){
			this.camera.stopPreview();
			this.camera.release();
			this.camera=null;
		}
	}
	
}
