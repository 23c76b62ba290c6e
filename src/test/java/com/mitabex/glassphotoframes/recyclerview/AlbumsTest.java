/*
 * Checks the saved-photos album and the single-photo screen it opens. Each test writes small red
 * JPEGs into the Glass Photo Frames folder on external storage, builds AlbumsActivity or
 * FinalScreenActivity, and checks the list, the thumbnails, the started intents and deletion.
 * AlbumsFragment.imagePaths and AppState.finalScreenMode are static and shared with the
 * activities, so setUp resets them.
 */
package com.mitabex.glassphotoframes.recyclerview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mitabex.glassphotoframes.Host;
import com.mitabex.glassphotoframes.R;
import com.mitabex.glassphotoframes.activity.AlbumsActivity;
import com.mitabex.glassphotoframes.activity.FinalScreenActivity;
import com.mitabex.glassphotoframes.activity.MainActivity1;
import com.mitabex.glassphotoframes.classes.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
    /**
     * Only jpeg creates this folder, so noImagesShowsEmptyState runs without writing one.
     */
    File dir;

    @Before
    public void setUp() {
        AlbumsFragment.imagePaths.clear();
        AppState.finalScreenMode = 0;
        dir = new File(Environment.getExternalStorageDirectory(), "Glass Photo Frames");
    }

    /**
     * This writes JPEG data under any name, so c.png differs from the others only by its name.
     * mkdirs does nothing once the folder exists.
     */
    File jpeg(String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    RecyclerView recycler(AlbumsActivity a) {
        return (RecyclerView) a.findViewById(R.id.recycler_album);
    }

    /**
     * Returns false while no bitmap is set, for example an empty or placeholder drawable, so
     * polling callers keep waiting.
     */
    static boolean red(ImageView v) {
        if (!(v.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60;
    }

    @Test
    public void listsOnlySavedJpgs() throws Exception {
        jpeg("a.jpg");
        jpeg("b.jpg");
        jpeg("c.png");
        jpeg("d.JPG");
        AlbumsActivity a = Robolectric.buildActivity(AlbumsActivity.class).setup().get();
        RecyclerView rv = recycler(a);
        // Only a.jpg and b.jpg count: c.png is skipped and so is d.JPG, so the extension match is
        // case-sensitive.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.noimagestext).getVisibility());
        ImageView thumb = (ImageView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPic);
        // The thumbnail is filled in later, so this polls up to 100 times, 50 ms apart (about 5
        // seconds), calling Host.idle between tries.
        for (int i = 0; i < 100 && !red(thumb); i++) {
            Thread.sleep(50);
            Host.idle();
        }
        assertTrue("thumbnail decoded from the saved file", red(thumb));
    }

    @Test
    public void noImagesShowsEmptyState() {
        AlbumsActivity a = Robolectric.buildActivity(AlbumsActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.noimagestext).getVisibility());
        assertEquals(View.GONE, recycler(a).getVisibility());
    }

    @Test
    public void tapOpensFinalScreenWithThatPath() throws Exception {
        jpeg("a.jpg");
        jpeg("b.jpg");
        AlbumsActivity a = Robolectric.buildActivity(AlbumsActivity.class).setup().get();
        RecyclerView rv = recycler(a);
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        Host.tapRow(rv, row);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(FinalScreenActivity.class.getName(), i.getComponent().getClassName());
        // The expected path is read from imagePaths rather than from a file name, so the test
        // holds for any listing order.
        assertEquals(AlbumsFragment.imagePaths.get(1), i.getStringExtra("final_image_path"));
    }

    @Test
    public void finalScreenShowsImageAndDeleteRemovesFileAndRow() throws Exception {
        File f = jpeg("a.jpg");
        jpeg("b.jpg");
        AlbumsActivity a = Robolectric.buildActivity(AlbumsActivity.class).setup().get();
        // The album stays alive while the final screen is open, so the delete must reach its list.
        FinalScreenActivity fs = open(f.getAbsolutePath());
        assertTrue(red((ImageView) fs.findViewById(R.id.final_image)));
        fs.findViewById(R.id.delete_button).performClick();
        assertFalse(f.exists());
        // Deleting one of two files leaves one row, so the album's adapter is updated and not just
        // the file removed.
        assertEquals(1, recycler(a).getAdapter().getItemCount());
        assertTrue(fs.isFinishing());
    }

    @Test
    public void backAfterSaveGoesHomeAndFromAlbumJustCloses() throws Exception {
        String path = jpeg("a.jpg").getAbsolutePath();
        // Mode 1 marks a final screen reached right after saving; the activity resets it to 0, as
        // checked next.
        AppState.finalScreenMode = 1;
        FinalScreenActivity fs = open(path);
        assertEquals(0, AppState.finalScreenMode);
        fs.onBackPressed();
        Intent home = shadowOf(fs).getNextStartedActivity();
        assertEquals(MainActivity1.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP returns to the existing home screen instead of stacking a new one on it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(fs.isFinishing());

        // Opened again with the mode now 0, as from the album, back finishes without starting
        // anything.
        fs = open(path);
        fs.onBackPressed();
        assertNull(shadowOf(fs).getNextStartedActivity());
        assertTrue(fs.isFinishing());
    }

    FinalScreenActivity open(String path) {
        Intent i = new Intent().putExtra("final_image_path", path);
        return Robolectric.buildActivity(FinalScreenActivity.class, i).setup().get();
    }
}
