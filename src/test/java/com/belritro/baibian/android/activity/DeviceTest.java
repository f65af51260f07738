/*
 * Robolectric tests of the device screens reached from the home tiles: quick switches with their
 * brightness and sleep cycles, QR scanning from a camera preview frame, and the flashlight. Each
 * test opens its screen through AppRun.openTile and acts on the views. It checks icons by the
 * resource id their drawable was created from, along with the setting or camera state behind them.
 */
package com.belritro.baibian.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritro.baibian.android.AppRun;
import com.belritro.baibian.android.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	private static int icon(QuickSwitchActivity screen, int item) {
		ImageView image = screen.gridLayout.getChildAt(item).findViewById(R.id.quick_switch_item_image);
		// Robolectric's drawable shadow records the resource id a drawable was loaded from, so
		// icons are compared by id rather than by pixels.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static int tap(QuickSwitchActivity screen, int item) {
		screen.gridLayout.getChildAt(item).performClick();
		return icon(screen, item);
	}

	/** The host creates the surface of a SurfaceView, as the window would. */
	private static SurfaceHolder createSurface(SurfaceView view) {
		// Each registered callback gets surfaceCreated, then surfaceChanged with a 100 by 100
		// size, the order a real window uses.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 100, 100);
		}
		return holder;
	}

	/** Nine titled switches whose icons follow the settings and toggle on tap. */
	@Test
	public void quickSwitchesToggle() {
		// Sync is turned off before the screen opens, so its first icon is known to be the off
		// one.
		ContentResolver.setMasterSyncAutomatically(false);
		QuickSwitchActivity screen = AppRun.openTile(6);
		assertEquals(9, screen.gridLayout.getChildCount());
		assertEquals("自动同步", ((TextView) screen.gridLayout.getChildAt(8).findViewById(R.id.quick_switch_item_title)).getText());
		int wifi = icon(screen, 0);
		// The starting wifi state is not set here, so the test only expects the tap to flip
		// whichever icon was shown.
		assertEquals(wifi == R.drawable.black_wifi_on ? R.drawable.black_wifi_off : R.drawable.black_wifi_on, tap(screen, 0));
		assertEquals(R.drawable.black_sync_off, icon(screen, 8));
		assertEquals(R.drawable.black_sync_on, tap(screen, 8));
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertEquals(R.drawable.black_rotation_on, tap(screen, 4));
		assertEquals(R.drawable.black_rotation_off, tap(screen, 4));
		assertEquals(R.drawable.black_bt_on, tap(screen, 5));
		// Airplane mode and location are not toggled in place; their items open the system
		// settings screens instead.
		screen.gridLayout.getChildAt(6).performClick();
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
		screen.gridLayout.getChildAt(7).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
	}

	/** Brightness steps auto, 50, 100, 200, 255, auto; sleep steps never, 15 s … 10 min, never. */
	@Test
	public void brightnessAndSleepSteps() {
		ContentResolver resolver = AppRun.app().getContentResolver();
		// Automatic mode and a timeout of -1 put both cycles at their first state, auto and never.
		Settings.System.putInt(resolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		Settings.System.putInt(resolver, "screen_off_timeout", -1);
		QuickSwitchActivity screen = AppRun.openTile(6);
		assertEquals(R.drawable.black_bright_auto, icon(screen, 2));
		int[] brightIcons = { R.drawable.black_bright_low, R.drawable.black_bright_mid, R.drawable.black_bright_midhigh,
				R.drawable.black_bright_high, R.drawable.black_bright_auto };
		// The last tap returns to auto mode without lowering the level, so 255 stays stored.
		int[] brightness = { 50, 100, 200, 255, 255 };
		for (int i = 0; i < brightIcons.length; i++) {
			assertEquals(brightIcons[i], tap(screen, 2));
			assertEquals(brightness[i], Settings.System.getInt(resolver, "screen_brightness", 0));
		}
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(resolver, "screen_brightness_mode", 0));
		assertEquals(R.drawable.black_backlight_off, icon(screen, 3));
		int[] sleepIcons = { R.drawable.black_backlight_15s, R.drawable.black_backlight_30s, R.drawable.black_backlight_1m,
				R.drawable.black_backlight_2m, R.drawable.black_backlight_5m, R.drawable.black_backlight_10m, R.drawable.black_backlight_off };
		int[] timeouts = { 15000, 30000, 60000, 120000, 300000, 600000, -1 };
		for (int i = 0; i < sleepIcons.length; i++) {
			assertEquals(sleepIcons[i], tap(screen, 3));
			assertEquals(timeouts[i], Settings.System.getInt(resolver, "screen_off_timeout", 0));
		}
		// A timeout outside the steps, 30 min, is expected to show the off icon on the next tap
		// while the stored value stays 1800000.
		Settings.System.putInt(resolver, "screen_off_timeout", 1800000);
		assertEquals(R.drawable.black_backlight_off, tap(screen, 3));
		assertEquals(1800000, Settings.System.getInt(resolver, "screen_off_timeout", 0));
	}

	/** A preview frame holding a QR code shows its text. */
	@Test
	public void qrCodeFromPreviewFrame() throws Exception {
		QrCodeActivity screen = AppRun.openTile(7);
		createSurface(screen.previewView);
		Camera.Size size = screen.camera.getParameters().getPreviewSize();
		// The code is a square with the preview height as its side, so it fits in the left part of
		// a wider frame.
		BitMatrix code = new QRCodeWriter().encode("百变 https://example.com", BarcodeFormat.QR_CODE, size.height, size.height,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// Frame size is a full luma plane of width times height plus half that again for chroma,
		// as in NV21. Only luma is drawn: code cells 0, everything else 255, chroma left at 0.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				frame[y * size.width + x] = x < size.height && code.get(x, y) ? 0 : (byte) 255;
			}
		}
		// An all-zero frame holds no code, so the prompt text must remain.
		shadowOf(screen.camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		assertEquals("将二维码放入取景框内", screen.resultText.getText().toString());
		shadowOf(screen.camera).invokePreviewCallback(frame);
		assertEquals("百变 https://example.com", screen.resultText.getText().toString());
	}

	/** The switch turns the torch on and off with its icon and background. */
	@Test
	public void flashlightToggles() {
		FlashlightActivity screen = AppRun.openTile(8);
		createSurface(screen.flashView);
		screen.switchImage.performClick();
		// The torch mode is read back through the camera's parameters after each tap, and the icon
		// and background must change with it.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open().getParameters().getFlashMode());
		assertEquals(R.drawable.flashlight_open, shadowOf(screen.switchImage.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.flashlight_open_bg_drawable, shadowOf(screen.bgView.getBackground()).getCreatedFromResId());
		screen.switchImage.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, Camera.open().getParameters().getFlashMode());
		assertEquals(R.drawable.flashlight_close, shadowOf(screen.switchImage.getDrawable()).getCreatedFromResId());
	}
}
