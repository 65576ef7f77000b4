/*
 * Stand-in for the device's media store, which Robolectric does not have: a ContentProvider for the
 * authority "media", backed by SQLite, with the audio and images columns that the lists ask for.
 * Tests and the start register it with Robolectric and call scan(), as a device's media scanner
 * would. It is not part of the app.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class MediaStoreStub extends ContentProvider {

    static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    static final List<String> AUDIO = Arrays.asList("mp3", "wav", "m4a", "aac", "ogg", "flac", "amr");

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, duration INTEGER, date_added INTEGER, album TEXT, album_id INTEGER)");
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT)");
        return true;
    }

    /** content://media/{external,internal}/audio/... and .../images/... */
    static String table(Uri uri) {
        // Any segment named audio or images picks the table, so the external and internal volumes
        // share one table, unlike the device's media store, which keeps volumes apart.
        for (String segment : uri.getPathSegments()) {
            if (segment.equals("audio") || segment.equals("images")) {
                return segment;
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub, while the device's media store returns a MIME type for its
        // URIs.
        return null;
    }

    /** Adds a row for each image or audio file under the emulated external storage, in name order. */
    public static void scan(ContentResolver resolver) {
        scan(resolver, Environment.getExternalStorageDirectory());
    }

    static void scan(ContentResolver resolver, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(resolver, file);
                continue;
            }
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            if (IMAGES.contains(ext)) {
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else if (AUDIO.contains(ext)) {
                String album = file.getParentFile().getName();
                values.put(MediaStore.MediaColumns.SIZE, file.length());
                values.put(MediaStore.Audio.Media.DURATION, duration(file));
                // Takes the file's last-modified time in seconds, where the device's media store
                // records when the file was added to it.
                values.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
                values.put(MediaStore.Audio.Media.ALBUM, album);
                values.put(MediaStore.Audio.Media.ALBUM_ID, album.hashCode() & 0x7fffffff);
                resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
    }

    /** Milliseconds, for what the JDK can read (WAV, AIFF, AU); else 0. */
    static long duration(File file) {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
            return (long) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate());
        } catch (Exception e) {
            return 0;
        }
    }
}
