/*
 * Stand-in for the media store's provider (part of the OS, which Robolectric doesn't run). It
 * answers the image, audio and video queries of the resource manager from the files on external
 * storage: columns _id, _data, _size, duration (0, as nothing is decoded) and date_added, with the
 * query's projection, selection and sort order applied by SQLite. A run registers it under the
 * "media" authority, as the OS would.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MediaStoreProvider extends ContentProvider {
	private static final String[] IMAGE_TYPES = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };
	private static final String[] AUDIO_TYPES = { ".mp3", ".wav", ".ogg", ".aac", ".m4a", ".flac", ".amr" };
	private static final String[] VIDEO_TYPES = { ".mp4", ".3gp", ".mkv", ".avi", ".webm" };
	// Each path keeps the id it was first given, so a file's id stays as others come and go, as in
	// the OS's store.
	private static final Map<String, Long> IDS = new ConcurrentHashMap<String, Long>();
	private static final AtomicLong LAST_ID = new AtomicLong();

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * The media kind is the uri's first path segment after the volume: images, audio or video.
	 */
	private static String[] typesOf(Uri uri) {
		List<String> segments = uri.getPathSegments();
		String kind = segments.size() > 1 ? segments.get(1) : "";
		if (kind.equals("images")) {
			return IMAGE_TYPES;
		} else if (kind.equals("audio")) {
			return AUDIO_TYPES;
		} else if (kind.equals("video")) {
			return VIDEO_TYPES;
		}
		return null;
	}

	private static void collect(File dir, String[] types, List<File> found) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				collect(child, types, found);
			} else {
				String name = child.getName().toLowerCase(Locale.US);
				for (String type : types) {
					if (name.endsWith(type)) {
						found.add(child);
						break;
					}
				}
			}
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String[] types = typesOf(uri);
		if (types == null) {
			return null;
		}
		List<File> files = new ArrayList<File>();
		collect(Environment.getExternalStorageDirectory(), types, files);
		Collections.sort(files);
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER,"
				+ " duration INTEGER, date_added INTEGER)");
		for (File file : files) {
			ContentValues values = new ContentValues();
			values.put("_id", IDS.computeIfAbsent(file.getAbsolutePath(), path -> LAST_ID.incrementAndGet()));
			values.put("_data", file.getAbsolutePath());
			values.put("_size", file.length());
			values.put("duration", 0);
			values.put("date_added", file.lastModified() / 1000);
			db.insert("media", null, values);
		}
		String id = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
		if (id != null) {
			selection = "_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
			List<String> args = new ArrayList<String>();
			args.add(id);
			if (selectionArgs != null) {
				Collections.addAll(args, selectionArgs);
			}
			selectionArgs = args.toArray(new String[args.size()]);
		}
		return db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		// Always null here, while the OS's media provider gives each uri's MIME type.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Nothing is stored, and insert, delete and update return null or 0, unlike the OS's media
		// provider, which changes its database.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
