/*
 * Drives the home screen MainActivity1 under Robolectric. start builds it with the storage
 * permission granted or not and the network on or off. Each test then clicks a button or answers a
 * request, and checks the intents started, the dialogs shown, the ad views and the static hand-off
 * to the frame chooser. Photos are JPEGs split red and blue, so assertPhoto checks both size and
 * that the halves were not swapped.
 */
package com.mitabex.glassphotoframes.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.graphics.*;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitabex.glassphotoframes.Host;
import com.mitabex.glassphotoframes.R;
import com.mitabex.glassphotoframes.classes.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.RealGetBitmap.class)
public class HomeScreenTest {
    private static final String[] PERMS = {WRITE_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These static hand-off fields outlive a test, so clearing them means each check sees only
        // this test's result.
        FrameSelectFragment.capturedBitmap = null;
        AppState.imageUri = null;
        Host.resetFileProvider();
    }

    private MainActivity1 start(boolean granted, boolean online) {
        // The grant has to come before setup(), because the permission request is already made
        // while the activity is being set up, as the first test shows.
        if (granted) shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Clearing the active network info is how the activity is made to see itself offline; when
        // online, the default network is left alone.
        if (!online) shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(MainActivity1.class).setup().get();
    }

    // A photo: left half red, right half blue.
    private static void writePhoto(OutputStream out, int w, int h) throws IOException {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.RED);
        Paint p = new Paint();
        p.setColor(Color.BLUE);
        c.drawRect(w / 2f, 0, w, h, p);
        // JPEG at quality 95 blurs the red-blue edge a little, which is why assertPhoto samples
        // away from it with loose limits.
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        // The stream is closed here, so callers can hand over any stream, including one from a
        // content resolver, and must not reuse it.
        out.close();
    }

    private static void assertPhoto(Bitmap b, int w, int h) {
        assertEquals(w, b.getWidth());
        assertEquals(h, b.getHeight());
        // Columns 2 and w - 3 lie inside the red and blue halves, away from the middle edge.
        // Limits of over 200 and under 60 allow for JPEG colour drift, and a mirrored decode fails
        // both checks.
        assertTrue(Color.red(b.getPixel(2, h / 2)) > 200 && Color.blue(b.getPixel(2, h / 2)) < 60);
        assertTrue(Color.blue(b.getPixel(w - 3, h / 2)) > 200 && Color.red(b.getPixel(w - 3, h / 2)) < 60);
    }

    private static void assertOpens(MainActivity1 a, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // Pick a photo of w x h in the gallery and return what the home screen hands on.
    private Bitmap pickFromGallery(MainActivity1 a, int w, int h) throws IOException {
        File photo = new File(a.getCacheDir(), w + "x" + h + ".jpg");
        writePhoto(new FileOutputStream(photo), w, h);
        Host.Gallery.path = photo.getPath();
        Robolectric.setupContentProvider(Host.Gallery.class, "media");
        a.findViewById(R.id.gallery_image).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the pick as if the gallery had returned this URI with RESULT_OK.
        shadowOf(a).receiveResult(pick, MainActivity1.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertOpens(a, MainActivity.class);
        // This is read only after assertOpens, so it is the bitmap the activity stored before
        // starting the chooser.
        return FrameSelectFragment.capturedBitmap;
    }

    @Test
    public void homeSizesItsViewsMakesTheFolderAndWiresButtonsOncePermitted() {
        MainActivity1 a = start(false, true);
        assertArrayEquals(PERMS, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        File folder = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.hello_world));
        // A device can't make the camera folder before the grant.
        assertTrue(folder.delete());
        View camera = a.findViewById(R.id.create_image);
        // The camera button's width is a seventh of the screen width; for example, 700 px wide
        // gives 100.
        assertEquals(a.screenWidth / 7, camera.getLayoutParams().width);
        // Before the grant no button is wired, so a click could not start the camera.
        assertFalse(camera.hasOnClickListeners());

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // This passes the activity's own permissionRequestCode, so the result counts as the reply
        // to its request. Afterwards the buttons gain listeners and the folder is made again.
        a.onRequestPermissionsResult(a.permissionRequestCode, PERMS, new int[]{PERMISSION_GRANTED});
        assertTrue(camera.hasOnClickListeners());
        assertTrue(folder.isDirectory());
    }

    @Test
    public void homeShowsTheNativeAdAndTheBanner() {
        MainActivity1 a = start(true, true);
        // The NativeAd stub posts onAdLoaded to the main looper, so the ad texts are only checked
        // after Host.idle.
        Host.idle();
        TextView title = a.findViewById(R.id.native_ad_title);
        assertFalse(title.getText().toString().isEmpty());
        assertFalse(((TextView) a.findViewById(R.id.native_ad_body)).getText().toString().isEmpty());
        assertEquals(1, ((FrameLayout) a.findViewById(R.id.banner)).getChildCount());
        // The ad shows once, also when it loads again.
        ViewGroup ads = a.findViewById(R.id.native_ad_container);
        assertEquals(1, ads.getChildCount());
        // A repeated grant result is what makes the ad load a second time here.
        a.onRequestPermissionsResult(a.permissionRequestCode, PERMS, new int[]{PERMISSION_GRANTED});
        Host.idle();
        assertEquals(1, ads.getChildCount());
    }

    @Test
    public void cameraPhotoOpensTheFrameChooserWithIt() throws IOException {
        MainActivity1 a = start(true, true);
        a.findViewById(R.id.create_image).performClick();
        // The camera is started for a result, and the capture intent carries the output URI the
        // photo must be written to.
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera app writes where it was told to.
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(a.getContentResolver().openOutputStream(out), 120, 90);

        // The camera's result intent is empty, so the activity must read the photo from the output
        // URI and not from the result data.
        shadowOf(a).receiveResult(capture, MainActivity1.RESULT_OK, new Intent());
        assertOpens(a, MainActivity.class);
        assertPhoto(FrameSelectFragment.capturedBitmap, 120, 90);
        // imageUri must be the file URI of FrameSelectFragment.cameraFile.
        assertEquals(Uri.fromFile(FrameSelectFragment.cameraFile), AppState.imageUri);
    }

    @Test
    public void galleryPhotoOpensTheFrameChooserWithIt() throws IOException {
        assertPhoto(pickFromGallery(start(true, true), 120, 90), 120, 90);
    }

    @Test
    public void galleryDecodeIsSampledToTheScreen() throws IOException {
        MainActivity1 a = start(true, true);
        // h is the screen height less a tenth, the area each decode is expected to fit; for
        // example, a height of 800 gives 800 - 80 = 720.
        int w = a.screenWidth, h = a.screenHeight - a.screenHeight / 10;
        // Ratios 4 and 2 by the two sides: the smaller, 2, is used and the shape kept.
        assertPhoto(pickFromGallery(a, 4 * w, 2 * h), 2 * w, h);
        // Only one side too large: its ratio rounds to 0, which decodes at full size.
        assertPhoto(pickFromGallery(a, 2 * w, h / 4), 2 * w, h / 4);
        // A ratio of 3 or more is stretched to the screen's size.
        assertPhoto(pickFromGallery(a, 6 * w, 4 * h), w, h);
    }

    @Test
    public void deniedPermissionOffersSettingsOrExit() {
        // The controller is kept so that pause().resume() can replay a return from the settings
        // screen.
        ActivityController<MainActivity1> c = Robolectric.buildActivity(MainActivity1.class).setup();
        MainActivity1 a = c.get();
        a.onRequestPermissionsResult(a.permissionRequestCode, PERMS, new int[]{PERMISSION_DENIED});
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is a package: URI naming this app, the form ACTION_APPLICATION_DETAILS_SETTINGS
        // takes.
        assertEquals("package:" + a.getPackageName(), settings.getDataString());

        // Back from settings with the permission: the buttons are wired.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Resuming with the permission granted must wire the buttons without a new permission
        // result.
        c.pause().resume();
        assertTrue(a.findViewById(R.id.gallery_image).hasOnClickListeners());

        // An interrupted request counts as a denial; Exit closes the app.
        a.onRequestPermissionsResult(a.permissionRequestCode, PERMS, new int[0]);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void onlineMoreAppsSearchesTheStoreAndBackAsksBeforeExit() {
        MainActivity1 a = start(true, true);
        a.findViewById(R.id.moreapps_image).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Online, More Apps searches the store by publisher with a market: URI.
        assertEquals("market://search?q=pub:Sample+Studio", store.getDataString());

        a.onBackPressed();
        // Back shows a dialog instead of finishing, and the dialog's image views act as its
        // buttons.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.firstImage).performClick();
        // firstImage opens another app's web store page; only the prefix is checked.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        d.findViewById(R.id.rateImage).performClick();
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(d.isShowing());

        a.onBackPressed();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.cancelImage).performClick();
        // Cancel only dismisses the dialog, and the activity keeps running.
        assertFalse(d.isShowing() || a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitImage).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineHomeLoadsNoAdsSaysNoInternetAndBackFinishes() {
        MainActivity1 a = start(true, false);
        Host.idle();
        assertEquals(0, ((FrameLayout) a.findViewById(R.id.banner)).getChildCount());
        a.findViewById(R.id.moreapps_image).performClick();
        // Offline, no store intent is started and an alert is shown instead.
        assertNull(shadowOf(a).getNextStartedActivity());
        // The message begins with a space and is matched exactly.
        assertEquals(" Internet not available, please try again later",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        a.onBackPressed();
        // With no network, back finishes at once without showing the exit dialog.
        assertTrue(a.isFinishing());
    }
}
