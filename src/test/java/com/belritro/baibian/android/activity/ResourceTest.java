/*
 * Exercises the resource manager's four pages: image folders, music, video and APK archives. Files
 * are written to Robolectric's external storage, and a media store provider is registered under
 * the "media" authority. Each test writes files, opens the tile, waits for its page to load, then
 * checks rows, deletes and reloads. Each deletion is checked in two stages. The first stage waits
 * until the file is gone while the list still holds the old entries. The second stage lets
 * main-thread work run and sees the list shrink. Remaking a page's view at the end shows that the
 * deletion holds after a reload.
 */
package com.belritro.baibian.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belritro.baibian.android.AppRun;
import com.belritro.baibian.android.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;

import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ResourceTest {
	File root;

	/** The media store, keeping the last cursor it handed out for each address. */
	public static final class Provider extends MediaStoreProvider {
		/**
		 * Static, so it is shared by every provider instance and every test. A later query to the
		 * same address replaces the stored cursor.
		 */
		static final Map<Uri, Cursor> cursors = new HashMap<Uri, Cursor>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The cursor is handed back unchanged, so the page sees exactly what a plain store
			// would return.
			Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
			cursors.put(uri, cursor);
			return cursor;
		}
	}

	/**
	 * The three bytes only give each file a size; what matters is the path and that the file
	 * exists.
	 */
	private File file(String path) throws Exception {
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		return file;
	}

	@Before
	public void storage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Read after the state is set to mounted, so the root is usable external storage.
		root = Environment.getExternalStorageDirectory();
		// Registers Provider under the "media" authority, so MediaStore queries made through the
		// content resolver reach it.
		Robolectric.setupContentProvider(Provider.class, "media");
	}

	/**
	 * Asks the adapter for a new row with no view to reuse, whatever the ListView itself has laid
	 * out.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The page's view is made again while the fragment is kept, as when it comes back from the back stack. */
	private static void remakeView(ResourceManagerActivity screen, Fragment page) {
		FragmentManager fragments = screen.getSupportFragmentManager();
		// Detach drops the view and attach builds it again. commitNow applies each step at once,
		// so the reload has started before the caller waits.
		fragments.beginTransaction().detach(page).commitNow();
		fragments.beginTransaction().attach(page).commitNow();
	}

	/** Four tabs over the pager; choosing a tab turns the page, turning the page checks the tab. */
	@Test
	public void tabsFollowPages() {
		ResourceManagerActivity screen = AppRun.openTile(4);
		assertEquals(4, screen.tabGroup.getChildCount());
		assertEquals("音乐", ((TextView) screen.tabGroup.getChildAt(1)).getText());
		// Tab ids equal page indices: checking id 2 turns to page 2, and page 3 checks id 3.
		screen.tabGroup.check(2);
		assertEquals(2, screen.viewPager.getCurrentItem());
		screen.viewPager.setCurrentItem(3);
		assertEquals(3, screen.tabGroup.getCheckedRadioButtonId());
	}

	/** Image folders; a folder opens its grid; select all, then only the checked images are deleted. */
	@Test
	public void imageFoldersAndGrid() throws Exception {
		File a = file("DCIM/Camera/a.jpg");
		File b = file("DCIM/Camera/b.jpg");
		file("DCIM/Camera/sub/c.jpg");
		// Four images lie in three folders, yet the page ends with two folders. Camera counts only
		// its own two images, not the one in its sub folder.
		file("Pictures/.hidden/d.png");
		ResourceManagerActivity screen = AppRun.openTile(4);
		ImageFolderFragment folders = (ImageFolderFragment) screen.fragments.get(0);
		AppRun.until(() -> folders.folders.size() == 2);
		// Folder order isn't fixed, so the Camera index is looked up.
		int camera = "Camera".equals(folders.folders.get(0).get("folderName")) ? 0 : 1;
		assertEquals(2, folders.folders.get(camera).get("picCount"));
		// The clicked view is null; the Camera index is passed as both position and id.
		folders.onItemClick(folders.listView, null, camera, camera);
		ResManagerImagePic grid = AppRun.started(screen);
		AppRun.until(() -> grid.adapter != null);
		assertEquals(2, grid.items.size());
		grid.onOptionsItemSelected(new RoboMenuItem(R.id.res_manager_pic_chell_all));
		assertTrue(grid.items.get(0).checked && grid.items.get(1).checked);
		// Row 0 holds both images. The first child of its second cell toggles item 1.
		ViewGroup cells = (ViewGroup) row(grid.listView, 0);
		((ViewGroup) cells.getChildAt(1)).getChildAt(0).performClick();
		assertFalse(grid.items.get(1).checked);
		String kept = grid.items.get(1).path;
		// gone is whichever of a and b is not kept.
		File gone = a.getPath().equals(kept) ? b : a;
		grid.onOptionsItemSelected(new RoboMenuItem(R.id.res_manager_pic_delete));
		// The list the grid reads changes on the main thread only.
		AppRun.await(() -> !gone.exists());
		// The file is gone but the list still has two entries, because it changes only once
		// main-thread work runs.
		assertEquals(2, grid.items.size());
		AppRun.until(() -> grid.items.size() == 1);
		assertEquals(kept, grid.items.get(0).path);
		assertTrue(new File(kept).exists());
	}

	/** The music list; select all; a play button plays its row; only checked songs are deleted. */
	@Test
	public void musicList() throws Exception {
		File one = file("Music/one.mp3");
		File two = file("Music/two.mp3");
		ResourceManagerActivity screen = AppRun.openTile(4);
		MusicListFragment music = (MusicListFragment) screen.fragments.get(1);
		AppRun.until(() -> music.listView.getAdapter() != null);
		assertEquals(2, music.listView.getAdapter().getCount());
		music.checkAllButton.performClick();
		assertTrue(music.items.get(0).selected && music.items.get(1).selected);
		music.checkAllButton.performClick();
		// The song that sorts first by path goes, so the one that stays is not the first file.
		int gone = music.items.get(0).path.equals(one.getPath()) ? 0 : 1;
		View row = row(music.listView, gone);
		row.findViewById(R.id.res_manager_music_item_play).performClick();
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("audio/*", play.getType());
		// The play link is the audio content address with the row's id appended.
		assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + music.items.get(gone).id, play.getDataString());
		((CheckBox) row.findViewById(R.id.res_manager_music_item_checkbox)).setChecked(true);
		music.deleteButton.performClick();
		AppRun.await(() -> !one.exists());
		assertEquals(2, music.items.size());
		AppRun.until(() -> music.items.size() == 1);
		assertTrue(two.exists());
		row(music.listView, 0).findViewById(R.id.res_manager_music_item_play).performClick();
		Uri left = shadowOf(screen).getNextStartedActivity().getData();
		// Resolves the remaining link through the registered provider to confirm it still names
		// two.mp3.
		try (Cursor cursor = screen.getContentResolver().query(left, new String[] { "_data" }, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals(two.getPath(), cursor.getString(0));
		}
		// The reloaded page still holds one song, so the removal outlasts a rebuild of the view.
		remakeView(screen, music);
		AppRun.until(() -> music.listView.getAdapter() != null);
		assertEquals(1, music.items.size());
	}

	/** The video list works the same way. */
	@Test
	public void videoList() throws Exception {
		File one = file("Movies/one.mp4");
		File two = file("Movies/two.mp4");
		ResourceManagerActivity screen = AppRun.openTile(4);
		VideoListFragment video = (VideoListFragment) screen.fragments.get(2);
		screen.tabGroup.check(2);
		// The video page's view is made only after its tab is checked, so listView can be null
		// while waiting.
		AppRun.until(() -> video.listView != null && video.listView.getAdapter() != null);
		assertEquals(2, video.listView.getAdapter().getCount());
		// The cursor from the video query has been closed by the time the list shows.
		assertTrue(Provider.cursors.get(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).isClosed());
		View row = row(video.listView, 0);
		row.findViewById(R.id.res_manager_moive_item_play).performClick();
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals("video/*", play.getType());
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + video.items.get(0).id, play.getDataString());
		((CheckBox) row.findViewById(R.id.res_manager_moive_item_checkbox)).setChecked(true);
		// The path is read before deleting, because the list entry goes away afterwards.
		String gone = video.items.get(0).path;
		video.deleteButton.performClick();
		AppRun.await(() -> !new File(gone).exists());
		assertEquals(2, video.items.size());
		AppRun.until(() -> video.items.size() == 1);
		assertTrue((one.getPath().equals(gone) ? two : one).exists());
		remakeView(screen, video);
		AppRun.until(() -> video.listView.getAdapter() != null);
		assertEquals(1, video.items.size());
	}

	/** The APK cleaner lists archives on external storage with label, version and install state; only checked ones are deleted. */
	@Test
	public void apkCleaner() throws Exception {
		File apk = new File(root, "Download/app.apk");
		apk.getParentFile().mkdirs();
		// The build's packaged resources form a real archive of this app's own package. copy.APK
		// shows that the extension is matched without regard to case. broken.apk holds three bytes
		// and is not listed, which leaves two items.
		Files.copy(Paths.get("target/resources.ap_"), apk.toPath());
		File other = new File(root, "Download/copy.APK");
		Files.copy(apk.toPath(), other.toPath());
		file("Download/broken.apk");
		ResourceManagerActivity screen = AppRun.openTile(4);
		screen.tabGroup.check(3);
		ApkFragment apks = (ApkFragment) screen.fragments.get(3);
		// Archives reach the list on the main thread only, each with its refresh.
		AppRun.await(() -> apks.scanFinished);
		// The scan has finished, but no archive has reached the list yet.
		assertEquals(0, apks.apks.size());
		AppRun.until(() -> apks.statusText.getText().toString().startsWith("共"));
		assertEquals(2, apks.apks.size());
		// Size is the two archives' bytes together, divided down to whole MB with integer
		// division. An archive of 1.5 MB would give 3 MB.
		assertEquals("共2项残留垃圾，清理可节约存储空间 " + apk.length() * 2 / 1024 / 1024 + "MB", apks.statusText.getText().toString());
		// The archive is this app's own, installed at the same version.
		View first = row(apks.listView, 0);
		assertEquals("百变", ((TextView) first.findViewById(R.id.res_manager_apk_item_mid_text1)).getText().toString());
		assertTrue(((TextView) first.findViewById(R.id.res_manager_apk_item_mid_text2)).getText().toString().endsWith("MB  v1.0"));
		assertEquals("已安装", ((TextView) first.findViewById(R.id.res_manager_apk_item_right_text)).getText().toString());
		apks.checkAllButton.performClick();
		assertTrue(apks.apks.get(0).checked && apks.apks.get(1).checked);
		((CheckBox) row(apks.listView, 0).findViewById(R.id.res_manager_apk_item_checkbox)).setChecked(false);
		String kept = apks.apks.get(0).path;
		File gone = new File(apks.apks.get(1).path);
		apks.deleteButton.performClick();
		AppRun.await(() -> !gone.exists());
		assertEquals(2, apks.apks.size());
		AppRun.until(() -> apks.apks.size() == 1);
		assertTrue(new File(kept).exists());
		// After the deletion the status is worked out again from the single remaining archive.
		assertEquals("共1项残留垃圾，清理可节约存储空间 " + apk.length() / 1024 / 1024 + "MB", apks.statusText.getText().toString());
		remakeView(screen, apks);
		AppRun.until(() -> apks.statusText.getText().toString().startsWith("共"));
		assertEquals(1, apks.apks.size());
	}
}
