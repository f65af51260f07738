/*
 * Checks how traffic amounts in KB become display text in two ways. The first test calls the
 * census screen's private static formatter by reflection. The second test builds app entries by
 * hand and lets the per-app screen turn them into rows. The per-app screen first finishes its own
 * load with no apps, and only then is its list replaced, so only the injected values reach the
 * rows.
 */
package com.belritro.baibian.android.activity;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.belritro.baibian.android.AppRun;
import com.belritro.baibian.android.R;
import com.belritro.baibian.android.bean.InstalledAppInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatTest {

	/** Traffic totals: whole KB under 1024, then MB, and G only above 1048576 KB. */
	@Test
	public void trafficTotals() throws Exception {
		// formatFlow is private and static, so it is fetched by reflection and invoked with a null
		// receiver.
		Method format = FlowCensusActivity.class.getDeclaredMethod("formatFlow", long.class);
		format.setAccessible(true);
		// Pairs with shown by index. 1536 KB is 1.5 MB, and 1048576 KB stays 1024MB because G
		// starts only above that amount.
		long[] kb = { 0, 1023, 1024, 1536, 1048576, 2097152 };
		String[] shown = { "0KB", "1023KB", "1MB", "1.5MB", "1024MB", "2G" };
		for (int i = 0; i < kb.length; i++) {
			assertEquals(shown[i], format.invoke(null, kb[i]));
		}
	}

	/** Per-app traffic: apps without traffic are left out; KB, MB, G and T at each 1024 step. */
	@Test
	public void perAppTraffic() throws Exception {
		FlowCensusActivity census = AppRun.openTile(5);
		census.appButton.performClick();
		FlowAppCensusActivity screen = AppRun.started(census);
		// Waits for the screen's own load to end empty, so that load cannot later overwrite the
		// injected list.
		AppRun.until(() -> screen.apps.isEmpty() && screen.listLayout.getChildCount() == 0);
		long[] kb = { 0, 500, 2048, 3L * 1048576, 1073741824L };
		// There are five amounts but only four texts, because the zero entry gets no row. Row i
		// therefore matches the i-th nonzero amount: 3 × 1048576 KB gives 3G and 1073741824 KB
		// gives 1T.
		String[] shown = { "500KB", "2MB", "3G", "1T" };
		screen.apps = new ArrayList<InstalledAppInfo>();
		for (long value : kb) {
			InstalledAppInfo app = new InstalledAppInfo();
			app.appName = "app" + value;
			app.flowValue = value;
			screen.apps.add(app);
		}
		// Rebuilds the rows from screen.apps directly instead of waiting for another load.
		FlowAppCensusActivity.showFlowList(screen);
		assertEquals(4, screen.listLayout.getChildCount());
		for (int i = 0; i < shown.length; i++) {
			TextView descr = screen.listLayout.getChildAt(i).findViewById(R.id.flow_app_census_item_app_descr);
			assertEquals("开机以来流量消耗： " + shown[i], descr.getText().toString());
		}
	}
}
