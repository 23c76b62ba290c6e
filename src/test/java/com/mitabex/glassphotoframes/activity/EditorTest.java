/*
 * Drives EditingActivity under Robolectric on a 360x640 dp screen, with getBitmap replaced by
 * Host's decoding version so photo sizes come from real content. setUp seeds the static fields the
 * editor reads on creation (photo, frame position, text colour and gradient flag) before building
 * the activity. Each test then acts through the views: clicks, synthetic touches on the main
 * layout and taps on laid-out list rows, followed by idling the main looper so posted work runs.
 * Assertions read back shown drawables, matrices, shaders, toasts, started intents, dialogs and
 * the files written to the shadow external storage.
 */
package com.mitabex.glassphotoframes.activity;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.mitabex.glassphotoframes.Host;
import com.mitabex.glassphotoframes.R;
import com.mitabex.glassphotoframes.classes.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = Host.RealGetBitmap.class)
public class EditorTest {
    EditingActivity activity;
    RelativeLayout main;

    @Before
    public void setUp() {
        Host.resetFileProvider();
        // The gradient flag and text colour are static, so they are reset before the activity
        // reads them; otherwise an earlier test's choice could carry over.
        AppState.gradientApplied = false;
        EditingActivity.defaultTextColor = Color.BLACK;
        FrameSelectFragment.capturedBitmap = solid(Color.GREEN, 200, 300);
        // Position 4 picks the fifth entry of the frame array, which the first test expects to be
        // frame5.
        FrameSelectFragment.selectedPosition = 4;
        activity = Robolectric.buildActivity(EditingActivity.class).setup().get();
        // Runs whatever onCreate and the first layout pass posted to the main thread, before any
        // view is looked up.
        Host.idle();
        main = view(R.id.mainlayout33);
    }

    static Bitmap solid(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Dispatches one event with a pointer at each x,y pair. */
    static void touch(View v, int action, float... xy) {
        // Values are taken in pairs, one pointer per pair. For example, touch(v, ACTION_MOVE, 100,
        // 100, 300, 100) makes pointers with ids 0 and 1 at those two points. A trailing odd value
        // is ignored, because n is rounded down.
        int n = xy.length / 2;
        PointerProperties[] p = new PointerProperties[n];
        PointerCoords[] c = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new PointerProperties();
            p[i].id = i;
            c[i] = new PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both 0. After the coordinates come meta state, button
        // state, x and y precision of 1, device id, edge flags, source and flags, all of them zero
        // apart from the precisions.
        v.dispatchTouchEvent(obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Taps row `position` of a laid-out list. */
    static void tapRow(View list, int position) {
        // The position counts the list's current child views, not adapter positions, so it matches
        // the adapter position only while the list is unscrolled.
        Host.tapRow(list, ((ViewGroup) list).getChildAt(position));
    }

    /** Reveals the bottom bar (first tap on the frame) and clicks the item whose icon is given. */
    void bar(int icon) {
        // The first click on the frame makes the bottom bar visible. Clicking the icon's parent
        // then reaches the bar item that holds the icon.
        view(R.id.uderFrameSelected).performClick();
        ((View) view(icon).getParent()).performClick();
        Host.idle();
    }

    <T extends View> T view(int id) { return activity.findViewById(id); }

    /**
     * The photo is read back as the bitmap behind the user image's drawable, which has to be a
     * BitmapDrawable for the cast to hold.
     */
    Bitmap photo() { return ((BitmapDrawable) ((ImageView) view(R.id.userImage)).getDrawable()).getBitmap(); }

    int frameShown() {
        // Robolectric's shadow records which resource id a drawable was created from, so the frame
        // is compared by id rather than by pixels.
        return shadowOf(((ImageView) view(R.id.uderFrameSelected)).getDrawable()).getCreatedFromResId();
    }

    void typeAndOk(String text) {
        ((EditText) view(R.id.nameEditText)).setText(text);
        // OK is clicked only after the text is in place, and the idle lets any work the click
        // posted finish before the caller checks.
        view(R.id.textOk).performClick();
        Host.idle();
    }

    @Test
    public void opensWithChosenFrameAndFirstTapRevealsBar() {
        // Position 4 from setUp shows frame5. assertSame proves the editor shows the very bitmap
        // left in FrameSelectFragment, not a copy of it.
        assertEquals(R.drawable.frame5, frameShown());
        assertSame(FrameSelectFragment.capturedBitmap, photo());
        assertEquals("Edit", activity.getSupportActionBar().getTitle());
        View bottom = view(R.id.bottomlayout);
        // The bar starts hidden. The first click on the frame both shows it and attaches an
        // animation to it.
        assertEquals(View.GONE, bottom.getVisibility());
        view(R.id.uderFrameSelected).performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertNotNull(bottom.getAnimation());
    }

    @Test
    public void dragAndZoomChangeThePhotoMatrix() {
        view(R.id.uderFrameSelected).performClick();
        ImageView image = view(R.id.userImage);
        float[] was = new float[9], now = new float[9];
        // The matrix before any touch is the base: later checks compare offsets and scale against
        // it rather than absolute values.
        image.getImageMatrix().getValues(was);
        // Through the image area: after the first tap the frame on top lets touches through.
        touch(main, ACTION_DOWN, 100, 100);
        touch(main, ACTION_MOVE, 130, 150);
        touch(main, ACTION_UP, 130, 150);
        image.getImageMatrix().getValues(now);
        // A drag from 100,100 to 130,150 must move the photo by exactly 30 and 50 from where the
        // layout placed it.
        assertEquals(was[Matrix.MTRANS_X] + 30, now[Matrix.MTRANS_X], 0.01);
        assertEquals(was[Matrix.MTRANS_Y] + 50, now[Matrix.MTRANS_Y], 0.01);
        // A new DOWN saves the current matrix. The second pointer at 200,100 then gives a spacing
        // of 100 and a midpoint of 150,100.
        touch(main, ACTION_DOWN, 100, 100);
        // The pointer index is packed above the action code, which makes this a POINTER_DOWN for
        // pointer 1.
        touch(main, ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(main, ACTION_MOVE, 100, 100, 300, 100);
        image.getImageMatrix().getValues(now);
        // Moving the second finger to 300,100 makes the spacing 200, so the scale is 200/100 = 2
        // on the saved matrix. The x scale is therefore twice the original, because the earlier
        // drag only translated.
        assertEquals(was[Matrix.MSCALE_X] * 2, now[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void frameStripChangesTheFrame() {
        bar(R.id.imgFrame);
        // Row 2 of the strip is the third frame, so the editor must now show frame3.
        tapRow(view(R.id.framegallery), 2);
        assertEquals(R.drawable.frame3, frameShown());
    }

    @Test
    public void photoReplacedFromCameraAndGallery() throws Exception {
        // Without an activity registered for the capture intent, the package manager would find no
        // camera app to answer it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Camera";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        bar(R.id.imgCamera);
        // The started intent carries EXTRA_OUTPUT, the URI the camera app is meant to write its
        // photo to.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes its photo through the URI it was given.
        try (OutputStream os = activity.getContentResolver().openOutputStream(out)) {
            solid(Color.RED, 80, 60).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // That URI leads to EditingActivity.cameraImageFile, so the bytes written through it must
        // appear in that file.
        assertTrue(EditingActivity.cameraImageFile.length() > 0);
        // RESULT_OK is delivered with no data intent, so the editor has to read the photo from its
        // own file.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        // The 80x60 JPEG comes back as a 180 by 180 bitmap whose centre is still red, allowing for
        // JPEG loss.
        assertEquals(180, photo().getWidth());
        assertEquals(180, photo().getHeight());
        assertTrue(Color.red(photo().getPixel(90, 90)) > 240);

        // The gallery pick is answered by Host.Gallery, whose query returns this file's path in
        // the DATA column.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream os = new FileOutputStream(picked)) {
            solid(Color.BLUE, 240, 160).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Host.Gallery.path = picked.getPath();
        Robolectric.setupContentProvider(Host.Gallery.class, "media");
        bar(R.id.imgGrallery);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The id at the end of the URI does not matter, because the provider gives the same path
        // for every query.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // A width below the original 240 shows the picked image was scaled down. The pixel at
        // 10,10 can be checked for exact blue because PNG is lossless.
        assertTrue(photo().getWidth() < 240);
        assertEquals(Color.BLUE, photo().getPixel(10, 10));
    }

    @Test
    public void textToolsStyleThePreview() {
        bar(R.id.imgText);
        TextView preview = view(R.id.textedit);
        ((EditText) view(R.id.nameEditText)).setText("Hello");
        // The preview follows the edit field as the text changes, without OK being pressed.
        assertEquals("Hello", preview.getText().toString());
        tapRow(view(R.id.fontrecyclerview), 1);
        Paint mono = new Paint(), used = new Paint();
        // Row 1 of the font list must load f3.ttf. The fonts are compared by measured text width,
        // since two Typeface objects loaded separately are different objects.
        mono.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/f3.ttf"));
        used.setTypeface(activity.fontTypeface);
        assertEquals(mono.measureText("Hello"), used.measureText("Hello"), 0.01);

        view(R.id.colorLay).performClick();
        Host.idle();
        View picker = ((ViewGroup) view(R.id.colorPicker)).getChildAt(0);
        // A touch two thirds across and half way down lands on the hue strip's blue stop. At that
        // height neither overlay adds white or black.
        touch(picker, ACTION_DOWN, picker.getWidth() * 4 / 6f, picker.getHeight() / 2f);
        int color = EditingActivity.defaultTextColor;
        assertEquals(color, preview.getCurrentTextColor());
        // Bounds are used instead of equality, so a pixel just beside the exact stop still passes.
        assertTrue(Color.blue(color) > 200 && Color.red(color) < 60 && Color.green(color) < 60);

        view(R.id.gradientsLay).performClick();
        Host.idle();
        // Row 2 of the gradient list must set the gradient flag and select
        // activity.gradientShaders.get(2).
        tapRow(view(R.id.recycler_view), 2);
        assertTrue(AppState.gradientApplied);
        assertSame(activity.gradientShaders.get(2), preview.getPaint().getShader());
        // The chosen shader is both on the preview's paint and stored in gradientShader, which is
        // what textAsBitmap uses.
        assertSame(activity.gradientShader, preview.getPaint().getShader());

        view(R.id.shadowLay).performClick();
        // The shadow tool reveals the seek bar, and cancel hides the whole option panel.
        assertEquals(View.VISIBLE, view(R.id.seekbar).getVisibility());
        view(R.id.textCancel).performClick();
        assertEquals(View.GONE, view(R.id.optionlayout).getVisibility());
    }

    @Test
    public void okAddsTextAsClipArtThatMovesAndSelects() {
        bar(R.id.imgText);
        // Empty text is refused with a toast, so no clip is added for it.
        typeAndOk("");
        assertEquals("please Enter the Text", ShadowToast.getTextOfLatestToast());
        typeAndOk("Hello");
        assertEquals(View.GONE, view(R.id.optionlayout).getVisibility());
        // The most recently added clip is expected to be the main layout's last child.
        ClipArt clip = (ClipArt) main.getChildAt(main.getChildCount() - 1);
        Bitmap text = activity.textAsBitmap("Hello", EditingActivity.defaultTextColor);
        // sameAs compares pixels, so the clip must show exactly what textAsBitmap draws for the
        // same text and colour.
        assertTrue(((BitmapDrawable) clip.getDrawable()).getBitmap().sameAs(text));

        // The touch starts 5 px inside the clip's top-left corner so that the layout hands the
        // events to the clip.
        float x = clip.getLeft() + 5, y = clip.getTop() + 5;
        touch(main, ACTION_DOWN, x, y);
        touch(main, ACTION_MOVE, x + 40, y + 20);
        touch(main, ACTION_UP, x + 40, y + 20);
        assertSame(clip, ClipArt.current);
        assertNotEquals(0, ((ColorDrawable) clip.getBackground()).getColor());
        // ClipArt moves by raw deltas. These equal the 40 and 20 that were sent, because the
        // layout-to-clip coordinate offset cancels out in the difference.
        assertEquals(40, clip.getTranslationX(), 0.01);
        assertEquals(20, clip.getTranslationY(), 0.01);
        // Opening a tool deselects it.
        ((View) view(R.id.imgText).getParent()).performClick();
        assertNull(ClipArt.current);
        assertEquals(0, ((ColorDrawable) clip.getBackground()).getColor());
    }

    @Test
    public void saveWritesTheCompositeAndOpensFinalScreen() {
        // The provider records the insert the editor makes to register the saved file with the
        // media store.
        Robolectric.setupContentProvider(Host.Gallery.class, "media");
        // With the folder gone the file can't be written: the user is told and keeps editing.
        File folder = new File(Environment.getExternalStorageDirectory(), "Glass Photo Frames");
        // delete() returns true only for an existing, empty directory. So this also checks that
        // the folder was there after set-up and held nothing yet.
        assertTrue(folder.delete());
        bar(R.id.imgSave);
        assertEquals("Unable to save the image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, view(R.id.loading_view).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bottomlayout).getVisibility());

        assertTrue(folder.mkdirs());
        // The layout is captured as it stands when save is tapped.
        int w = main.getWidth(), h = main.getHeight();
        ((View) view(R.id.imgSave).getParent()).performClick();
        Host.idle();
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertTrue(w > 0);
        // The JPEG has the main layout's exact size, so the capture covers the whole image area at
        // one pixel per view pixel.
        assertEquals(w, jpeg.getWidth());
        assertEquals(h, jpeg.getHeight());
        assertEquals(saved[0].getAbsolutePath(), Host.Gallery.added.getAsString(MediaStore.Images.Media.DATA));
        int middle = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
        // The middle pixel must be mostly green, the colour of the photo from setUp. JPEG loss
        // rules out checking for an exact value.
        assertTrue(Color.green(middle) > 200 && Color.red(middle) < 60);
        assertEquals("Editing saved successfully", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), next.getStringExtra("final_image_path"));
        // Mode 1 is what makes FinalScreenActivity return to the home screen on back.
        assertEquals(1, AppState.finalScreenMode);
    }

    @Test
    public void backAsksBeforeLeavingAndArrowFinishes() throws IOException {
        // An existing camera file lets the test check that back deletes it before the exit dialog
        // asks.
        assertTrue(EditingActivity.cameraImageFile.createNewFile());
        activity.onBackPressed();
        assertFalse(EditingActivity.cameraImageFile.exists());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", ((TextView) dialog.findViewById(R.id.txt_title)).getText());
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancel must close the dialog and leave the editor running.
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());

        // setUp runs again to build a fresh activity, since the first one is already finishing.
        setUp();
        ViewGroup toolbar = view(R.id.toolbar);
        // Every ImageButton in the toolbar is clicked, which reaches the navigation arrow without
        // needing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textBitmapSizeGradientOnceChosenShadowInSteps() {
        Paint paint = new Paint();
        paint.setTextSize(45);
        paint.setTypeface(activity.fontTypeface);
        Bitmap plain = activity.textAsBitmap("Glass", Color.BLACK);
        // The width is the measured text width at size 45 with the current font, rounded to the
        // nearest pixel. For example, 101.6 would give 102.
        assertEquals((int) (paint.measureText("Glass") + 0.5f), plain.getWidth());
        // The height is descent minus ascent, with ascent negative, rounded the same way.
        assertEquals((int) (paint.descent() - paint.ascent() + 0.5f), plain.getHeight());
        activity.gradientShader = activity.gradientShaders.get(0);
        // Setting gradientShader alone changes nothing while the flag is false; only the flag
        // makes textAsBitmap apply the shader.
        assertTrue(plain.sameAs(activity.textAsBitmap("Glass", Color.BLACK)));
        AppState.gradientApplied = true;
        assertFalse(plain.sameAs(activity.textAsBitmap("Glass", Color.BLACK)));

        SeekBar seek = view(R.id.seekbar);
        TextView preview = view(R.id.textedit);
        // Progress 9 leaves no shadow, while 25 gives radius 2 and an x offset of 2. So the shadow
        // follows the seek bar in steps, not in proportion.
        seek.setProgress(9);
        assertEquals(0, preview.getShadowRadius(), 0);
        seek.setProgress(25);
        assertEquals(2, preview.getShadowRadius(), 0);
        assertEquals(2, preview.getShadowDx(), 0);
    }
}
