/*
 * Scans external storage for .apk archives and lists them so they can be marked and deleted.
 * ApkScanThread runs scanDirectory off the UI thread, and parseApk reads each parseable archive.
 * Each entry goes through the static handler to ApkRefreshRunnable, which appends it to apks, and
 * ApkScanDoneRunnable then shows the totals. apks is the shared list: the adapter and the checkbox
 * listeners read it and flag its entries. Deletion runs on its own thread before
 * ApkDeleteDoneRunnable prunes the list.
 */
package com.belritro.baibian.android.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.util.CacheUtil;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public final class ApkFragment extends BaseFragment implements View.OnClickListener {

	TextView statusText;
	ProgressBar progressBar;
	ListView listView;
	Button checkAllButton, deleteButton;
	ApkListAdapter adapter;
	/**
	 * Set by ApkScanThread once scanDirectory returns; until then onClick ignores both buttons.
	 */
	boolean scanFinished = false;
	ArrayList<ApkInfo> apks = new ArrayList<ApkInfo>();

	/**
	 * Background threads post every UI step through this one handler. Handler() binds it to the
	 * looper of the thread that first initialises the class.
	 */
	static Handler handler = new Handler();

	String lastDir = "";

	/**
	 * Path and size are set first. If a later step throws, for example when packageInfo is null
	 * for an archive that cannot be parsed, the entry is still returned with only those two fields
	 * and the error is printed.
	 */
	private ApkInfo parseApk(File f) {
		String apkPath = f.getAbsolutePath();
		PackageManager pm = getActivity().getPackageManager();

		PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_ACTIVITIES);

		ApkInfo apkInfo = new ApkInfo(this);
		apkInfo.path = apkPath;
		apkInfo.size = f.length();
		try {
			// the package name, label and icon of an uninstalled archive are read from its
			// PackageInfo and through the hidden AssetManager API
			ApplicationInfo info = packageInfo.applicationInfo;

			apkInfo.packageName = info.packageName;

			apkInfo.versionName = packageInfo.versionName;
			apkInfo.versionCode = packageInfo.versionCode;

			// An AssetManager that has been given the archive's path lets a Resources object
			// resolve the archive's own resource ids for the label and icon, which this app's
			// resources cannot.
			Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
			Constructor<?> assetMagCt = assetMagCls.getConstructor((Class[]) null);
			Object assetMag = assetMagCt.newInstance((Object[]) null);
			Class<?>[] typeArgs = new Class[1];
			typeArgs[0] = String.class;
			Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", typeArgs);
			Object[] valueArgs = new Object[1];
			valueArgs[0] = apkPath;
			assetMag_addAssetPathMtd.invoke(assetMag, valueArgs);
			Resources res = getResources();
			typeArgs = new Class[3];
			typeArgs[0] = assetMag.getClass();
			typeArgs[1] = res.getDisplayMetrics().getClass();
			typeArgs[2] = res.getConfiguration().getClass();
			// The new Resources uses this app's display metrics and configuration, so the
			// archive's drawables are chosen for the current screen.
			Constructor<?> resCt = Resources.class.getConstructor(typeArgs);
			valueArgs = new Object[3];
			valueArgs[0] = assetMag;
			valueArgs[1] = res.getDisplayMetrics();
			valueArgs[2] = res.getConfiguration();
			res = (Resources) resCt.newInstance(valueArgs);

			CharSequence label = null;
			// A labelRes of 0 means there is no label resource, so label stays null and the row
			// shows no name.
			if (info.labelRes != 0) {
				label = res.getText(info.labelRes);
			}

			apkInfo.label = label == null ? null : label.toString();
			if (info.icon != 0) {
				Drawable icon = res.getDrawable(info.icon);
				apkInfo.icon = icon;
			} else {
				Drawable icon = info.loadIcon(pm);
				apkInfo.icon = icon;
			}

			// installed is true only when a package of the same name is on the device at a version
			// at least the archive's. An archive at versionCode 5 against an installed 7 gives
			// true, and 8 against 7 gives false. If no such package exists, NameNotFoundException
			// sets it false.
			try {
				pm.getApplicationInfo(apkInfo.packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				PackageInfo pif = pm.getPackageInfo(apkInfo.packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				if (apkInfo.versionCode <= pif.versionCode) {
					apkInfo.installed = true;
				} else {
					apkInfo.installed = false;
				}
			} catch (PackageManager.NameNotFoundException e) {
				apkInfo.installed = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return apkInfo;
	}

	/**
	 * Depth-first walk on the scan thread that hands parseable .apk files to the UI thread, which
	 * appends them to apks. A directory that cannot be listed is skipped.
	 */
	public void scanDirectory(File directory) {
		File[] children = directory.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				String path = child.getPath();
				if (lastDir != path) {
					handler.post(new ScanProgressRunnable(this, child));
				}
				lastDir = child.getPath();
				scanDirectory(child);
			} else {
				// The suffix match ignores case, so Game.APK counts too.
				if (child.getAbsolutePath().toLowerCase(Locale.CHINA).endsWith(
						".apk")) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// If the fragment has left its activity, only this level returns. Callers
					// continue their loops and check again at their next archive.
					if (getActivity() == null) {
						return;
					}
					PackageInfo packageInfo = getActivity().getPackageManager().getPackageArchiveInfo(child.getAbsolutePath(), PackageManager.GET_UNINSTALLED_PACKAGES);
					if (packageInfo != null) {
						ApkInfo apkInfo = parseApk(child);
						// Added and shown in one UI step, so the list never finds apks changed
						// behind it.
						handler.post(new ApkRefreshRunnable(this, apkInfo));
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Buttons do nothing until the scan has finished, so apks is not changed while the scan
		// is still adding to it.
		if (scanFinished) {
			switch (view.getId()) {
			case R.id.res_manager_apk_delete_button:
				// CacheUtil.show runs before deletion starts; ApkDeleteDoneRunnable calls
				// CacheUtil.clear after it prunes the list.
				CacheUtil.show(getActivity(), null);
				new Thread(new ApkDeleteRunnable(this)).start();
				break;

			case R.id.res_manager_apk_check_all_button: {
				// Toggles all marks. If any entry is unchecked, every entry becomes checked;
				// otherwise all are cleared. With three entries and one unchecked, one press
				// checks all three and a second press clears them. An empty list changes nothing.
				boolean checkAll = true;
				for (int i = 0; i < apks.size(); i++) {
					if (apks.get(i).checked == false) {
						checkAll = false;
						break;
					}
				}
				if (!checkAll) {
					for (int i = 0; i < apks.size(); i++) {
						apks.get(i).checked = true;
					}
				} else {
					for (int i = 0; i < apks.size(); i++) {
						apks.get(i).checked = false;
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(
				R.layout.resource_manager_apk_layout, null);
		statusText = (TextView) view.findViewById(R.id.res_manager_apk_top_text);
		progressBar = (ProgressBar) view.findViewById(R.id.res_manager_apk_top_progressbar);
		listView = (ListView) view.findViewById(R.id.res_manager_apk_listview);
		checkAllButton = (Button) view.findViewById(R.id.res_manager_apk_check_all_button);
		deleteButton = (Button) view.findViewById(R.id.res_manager_apk_delete_button);

		checkAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		// A view made again starts from an empty list, as its scan finds every archive again.
		apks.clear();
		adapter = new ApkListAdapter(this);
		listView.setAdapter(adapter);

		// Each new view starts its own scan over the list cleared above.
		new ApkScanThread(this).start();

		return view;
	}

}
