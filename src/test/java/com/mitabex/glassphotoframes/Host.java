/*
 * Collects what the tests need from outside the app. It provides a getBitmap that really decodes
 * the URI's content, and a content provider that answers media queries with a preset file path and
 * records inserts. It also has helpers that clear FileProvider's cache, drain the main looper and
 * tap a list row. The provider's fields are static, so a test sets path before the app queries and
 * reads added after the app inserts.
 */
package com.mitabex.glassphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * The host's part in the tests: what the platform, the gallery and the user's finger do.
 */
public class Host {

    /** The platform's getBitmap: decodes what the URI holds (Robolectric's gives a fixed 100x100). */
    @Implements(MediaStore.Images.Media.class)
    public static class RealGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The media provider: answers the DATA column with the picked file, keeps what is added. */
    public static class Gallery extends ContentProvider {
        public static String path;
        public static ContentValues added;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Every query, whatever its projection, selection or sort, gets exactly one row whose
            // only column, DATA, holds path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri u) { return null; }
        /**
         * The given URI is returned as the new row's URI, and only the latest inserted values are
         * kept.
         */
        public Uri insert(Uri u, ContentValues v) { added = v; return u; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** FileProvider keeps the roots it parsed, and each test has its own external storage. */
    public static void resetFileProvider() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Runs what is posted to the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger taps the middle of a laid-out row of a list. */
    public static void tapRow(View list, View row) {
        // The centre is in the list's coordinates, because a row's left and top are relative to
        // its parent. For example, a row at top 100 with height 50 is tapped at y 125.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 50 ms after the DOWN at the same spot. The idle that follows runs any click
        // handling the list posted, so the caller can check the result straight away.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
