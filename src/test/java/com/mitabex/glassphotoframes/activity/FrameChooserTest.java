/*
 * Checks the frame chooser inside MainActivity. With a captured bitmap and a position seeded in
 * FrameSelectFragment's static fields, it expects 26 rows, a row image equal to the frame resource
 * at the same index of EditingActivity.frameResourceIds, and a tap that starts EditingActivity and
 * stores the row's index.
 */
package com.mitabex.glassphotoframes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mitabex.glassphotoframes.Host;
import com.mitabex.glassphotoframes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameChooserTest {

    @Before
    public void setUp() {
        FrameSelectFragment.capturedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Static fields outlive a test, so both are reset here. Starting selectedPosition at 0
        // means a 4 at the end can only come from the tap.
        FrameSelectFragment.selectedPosition = 0;
    }

    @Test
    public void tappingAFrameOpensTheEditorWithThatFrame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_frames);
        assertEquals(26, list.getAdapter().getItemCount());

        // The row at 4 shows frame 5 of the editor's array.
        View row = list.getLayoutManager().findViewByPosition(4);
        Bitmap shown = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.ivPic)).getDrawable()).getBitmap();
        // sameAs compares size, config and pixels, so the row must show the decoded resource
        // itself, not a scaled copy.
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(activity.getResources(), EditingActivity.frameResourceIds[4])));

        Host.tapRow(list, row);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, FrameSelectFragment.selectedPosition);
    }
}
