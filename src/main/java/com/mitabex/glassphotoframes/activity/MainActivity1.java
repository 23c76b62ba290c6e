/*
 * Runs the home screen of a photo frame app. It sizes the four home buttons from the screen width
 * and, from API 23 on, asks for storage write permission; once the permission is held it wires the
 * buttons and, when online, loads a native ad and a banner ad. The camera and gallery buttons
 * start other activities for a result. onActivityResult decodes the returned picture into the
 * static FrameSelectFragment.capturedBitmap, scaled toward the screen size, and then starts
 * MainActivity. The statics appContext, maxImageWidth, maxImageHeight and
 * FrameSelectFragment.cameraFile are set in onCreate and must exist before any result is handled.
 */
package com.mitabex.glassphotoframes.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.mitabex.glassphotoframes.R;
import com.mitabex.glassphotoframes.classes.AppState;
import com.mitabex.glassphotoframes.classes.ConnectionDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, and onClick tells the four home buttons apart by view id.
 */
public class MainActivity1 extends AppCompatActivity implements OnClickListener {

    public static boolean storagePermissionGranted;
    /**
     * maxImageWidth and maxImageHeight are set to the screen size in onCreate. The gallery path
     * uses them as its decode target, with a tenth taken off the height.
     */
    public static int maxImageHeight, maxImageWidth, adRequestCount, clickCount;
    public static Context appContext;
    ImageView moreAppsImage;
    View horizontalLine, verticalLine;
    int cameraButtonWidth, cameraButtonHeight;
    Uri cameraImageUri;
    int sdkVersion;
    DisplayMetrics displayMetrics;
    public int screenWidth, screenHeight;
    RelativeLayout buttonsLayout, buttonsCard;
    ConnectionDetector connectivityChecker;
    /**
     * Read once in onCreate and never refreshed. It decides whether ads load, whether back shows
     * the exit dialog, and whether the store and rate links open.
     */
    boolean isOnline;
    ImageView createImage, albumImage, galleryImage;
   int splashDelay=3000;
    boolean permissionRequested = false;
    /**
     * onActivityResult matches these codes to tell a camera result from a gallery pick. Any other
     * code is ignored there.
     */
    int cameraRequestCode = 654, galleryRequestCode = 566;
    /**
     * The settings button of the permission dialog sets this, so onResume knows to check the
     * permission again when the user comes back.
     */
    boolean returnedFromSettings = false;
    /**
     * Has a constant initializer, so it can serve as a case label in onRequestPermissionsResult.
     * It ties the request made in checkPermission to its answer.
     */
    public final int permissionRequestCode = 120;

    private NativeAdLayout nativeAdContainer;
    private LinearLayout customNativeAdView;
    /**
     * Holds the current native ad request. Each loadNativeAd call replaces it, and the listener
     * compares incoming ads against it.
     */
    private NativeAd nativeAd;
    /**
     * Built at the end of onCreate and shared by all six exit-dialog images, so they pulse in
     * step.
     */
    private Animation pulseAnimation;
    Dialog exitDialog;

    // method for calculating sample size of images
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Returns 1 when the image already fits. Otherwise it returns the smaller of the two
        // rounded ratios, because the smaller ratio shrinks the image less. Example: a 4000 by
        // 3000 image against a 1080 by 1728 target gives widthRatio round(3.70) = 4 and
        // heightRatio round(1.74) = 2, so the sample size is 2.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Maps a content URI to a file path so that BitmapFactory.decodeFile can read it. It goes
     * through the static appContext, so onCreate must have run first.
     */
    private String getRealPathFromUri(final Uri contentUri) {
        String result;
        Cursor cursor = appContext.getContentResolver().query(contentUri, null, null, null, null);
        // A null cursor falls back to the path part of the URI. Otherwise the DATA column of the
        // first row is returned, and the cursor is closed before return, also when reading fails.
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                // An empty cursor or a missing DATA column (index -1) is not handled here. Any
                // exception from the read passes through the finally block to the caller, whose
                // catch blocks in onActivityResult take over.
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                result = cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Shown when the storage permission is refused. The dialog is not cancelable, so the user must
     * either open this app's settings page or close the activity.
     */
    private void showStoragePermissionDialog() {
        AlertDialog.Builder builder;
        // The Material alert theme exists from Lollipop on, and older platforms get the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setCancelable(false);
        builder.setTitle("App requires Storage permissions to work perfectly..!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set before leaving, so that onResume checks the permission again on return.
                returnedFromSettings = true;
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri
                        .fromParts("package", getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Called from onAdLoaded with the current ad. The library's 300-high template is rendered and
     * added to native_ad_container, then replaced by the custom layout below. The custom layout's
     * views are filled from the ad's text and then registered with the library.
     */
    private void showNativeAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        NativeAdViewAttributes attributes = new NativeAdViewAttributes()
                .setBackgroundColor(Color.LTGRAY)
                .setTitleTextColor(Color.WHITE)
                .setButtonColor(Color.CYAN);

        View nativeAdView = com.facebook.ads.NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_300, attributes);

        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        nativeAdContainer.addView(nativeAdView);

        // Inflate the custom native ad layout
        LayoutInflater inflater = LayoutInflater.from(this);
        customNativeAdView = (LinearLayout) inflater.inflate(R.layout.custom_native_ad_layout, nativeAdContainer, false);
        // The custom layout takes the place of the rendered template and of any earlier ad, so
        // the ad shows once.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(customNativeAdView);

        // Add the AdOptionsView
        final LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);

        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdContainer);


        // Cleared first, so a repeated call does not leave a second options view behind. The new
        // view goes in at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Find the ad views.
        AdIconView nativeAdIcon = customNativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = customNativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = customNativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = customNativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = customNativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = customNativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = customNativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // Made invisible rather than gone, so the button keeps its space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action take clicks. The media and icon views are handed
        // over for the library to fill.
        nativeAd.registerViewForInteraction(customNativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Runs only when storage permission is held or not needed. It is called from onCreate below
     * API 23, from checkPermission when the permission is already granted, from
     * onRequestPermissionsResult on a grant, and from onResume after a return from settings with
     * the grant.
     */
    private void setupViews() {
        // onCreate may have run before the storage permission was granted, so the camera folder
        // is made again here.
        FrameSelectFragment.cameraFile.getParentFile().mkdirs();

        // call all clickListener for all buttons
        moreAppsImage.setOnClickListener(this);
        albumImage.setOnClickListener(this);
        createImage.setOnClickListener(this);
        galleryImage.setOnClickListener(this);

        // isOnline was fixed in onCreate, so no ads are requested later if the connection comes
        // back.
        if(isOnline) {
            loadNativeAd();
            loadBannerAd();
        }
    }

    /**
     * Starts an asynchronous request whose result arrives on the listener, and only onAdLoaded
     * acts on it. Errors, clicks and impressions have empty handlers, so a failed request leaves
     * the container as laid out.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_id));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore ads other than the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                showNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Adds a 50-high banner to the banner frame and loads it. Any exception while building or
     * adding it is caught and dropped, so the home screen still shows without the banner.
     */
    private void loadBannerAd() {
        try{
            AdView adView = new AdView(this, getResources().getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.banner);

            adContainer.addView(adView);
            adView.loadAd();
        }catch (Exception e){

        }
    }

    /**
     * Returns true and runs setupViews when the write permission is already held. Otherwise it
     * asks for the permission and returns false; the answer arrives later in
     * onRequestPermissionsResult under permissionRequestCode.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            return false;
        } else {
            setupViews();
            return true;
        }
    }

    /**
     * Builds a new exit dialog on each call and sizes its parts from the screen. On a 1080 by 1920
     * screen the dialog is 972 wide (1080 less 108) and 1840 high (1920 less 80).
     */
    public void exit() {
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_layout1);


        int exitDialogWidth, exitDialogHeight;

        exitDialogWidth = screenWidth - (screenWidth / 10);
        exitDialogHeight = screenHeight - (screenHeight / 24);

       LinearLayout exitLinear = (LinearLayout) exitDialog.findViewById(R.id.exitlinear);
       exitLinear.getLayoutParams().height = exitDialogHeight;

        LinearLayout linear442 = (LinearLayout) exitDialog.findViewById(R.id.linear442);
        linear442.getLayoutParams().width = exitDialogWidth;
        // With the 1840 height, 1840/1.5 gives 1226.67, which the cast cuts to 1226.
        linear442.getLayoutParams().height =(int)( exitDialogHeight/1.5f);

        LinearLayout linear22 = (LinearLayout) exitDialog.findViewById(R.id.linear22);
        linear22.getLayoutParams().width = exitDialogWidth;
        // Divides first, then multiplies: 1840/8 = 230, times 6 gives 1380.
        linear22.getLayoutParams().height = ((exitDialogHeight / 8) * 6)  ;

        LinearLayout real12 = (LinearLayout) exitDialog.findViewById(R.id.real12);
        // 1840/6 = 306 by integer division, and 306 times 1.8 is 550.8, cast down to 550. real22
        // copies this height below.
        real12.getLayoutParams().height = (int)(((exitDialogHeight / 6) )*1.8);

        LinearLayout real22 = (LinearLayout) exitDialog.findViewById(R.id.real22);
        real22.getLayoutParams().height = real12.getLayoutParams().height ;


        View view = exitDialog.findViewById(R.id.view2);
        view.getLayoutParams().width = exitDialogWidth ;
        // On the example screen this comes to 1840/11 = 167.
        view.getLayoutParams().height = (exitDialogHeight / 11) ;


        ImageView firstImage = (ImageView) exitDialog.findViewById(R.id.firstImage);
        // Each of the six images is a square of a third of the width less 20 pixels, so 972/3 - 20
        // = 304.
        firstImage.getLayoutParams().width = exitDialogWidth / 3 -20;
        firstImage.getLayoutParams().height = exitDialogWidth / 3 -20;

        ImageView secondImage = (ImageView) exitDialog.findViewById(R.id.secondImage);
        secondImage.getLayoutParams().width = exitDialogWidth / 3 -20;
        secondImage.getLayoutParams().height = exitDialogWidth / 3 -20;

        ImageView thirdImage = (ImageView) exitDialog.findViewById(R.id.thirdImage);
        thirdImage.getLayoutParams().width = exitDialogWidth / 3 -20;
        thirdImage.getLayoutParams().height = exitDialogWidth / 3 -20;

        ImageView fourthImage = (ImageView) exitDialog.findViewById(R.id.fourthImage);
        fourthImage.getLayoutParams().width = exitDialogWidth / 3 -20;
        fourthImage.getLayoutParams().height = exitDialogWidth / 3 -20;

        ImageView fifthImage = (ImageView) exitDialog.findViewById(R.id.fifthImage);
        fifthImage.getLayoutParams().width = exitDialogWidth / 3 -20;
        fifthImage.getLayoutParams().height = exitDialogWidth / 3 -20;

        ImageView sixthImage = (ImageView) exitDialog.findViewById(R.id.sixthImage);
        sixthImage.getLayoutParams().width = exitDialogWidth / 3 -20;
        sixthImage.getLayoutParams().height = exitDialogWidth / 3 -20;

        Button exitImage = (Button) exitDialog.findViewById(R.id.exitImage);
        // The three buttons are a quarter of the width wide and a sixth high: 243 by 162 on the
        // example screen.
        exitImage.getLayoutParams().width = exitDialogWidth / 4;
        exitImage.getLayoutParams().height = exitDialogWidth /6;

        Button cancelImage = (Button) exitDialog.findViewById(R.id.cancelImage);
        cancelImage.getLayoutParams().width = exitDialogWidth / 4;
        cancelImage.getLayoutParams().height = exitDialogWidth /6;

        Button rateImage = (Button) exitDialog.findViewById(R.id.rateImage);
        rateImage.getLayoutParams().width = exitDialogWidth / 4;
        rateImage.getLayoutParams().height = exitDialogWidth /6;


        // All six images share one endlessly repeating animation built in onCreate. onBackPressed,
        // the only caller of exit, runs after onCreate, so the animation already exists.
        firstImage.startAnimation(pulseAnimation);
        secondImage.startAnimation(pulseAnimation);
        thirdImage.startAnimation(pulseAnimation);
        fourthImage.startAnimation(pulseAnimation);
        fifthImage.startAnimation(pulseAnimation);
        sixthImage.startAnimation(pulseAnimation);


        final TextView firstText = (TextView) exitDialog.findViewById(R.id.firstText);
        final TextView secondText = (TextView) exitDialog.findViewById(R.id.secondText);
        final TextView thirdText = (TextView) exitDialog.findViewById(R.id.thirdText);
        final TextView fourthText = (TextView) exitDialog.findViewById(R.id.fourthText);


        // Each image opens a fixed store page in a viewer app. No connection check is made here,
        // because exit is only called when isOnline was true.
        firstImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.birthdaycakewithnameandphoto")));
            }
        });

        secondImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.birthdayphotoframes")));
            }
        });
        thirdImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.goodnightphotoframes")));
            }
        });
        fourthImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.goodmorningphotoframes")));
            }
        });
        fifthImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.naturephotoframes")));
            }
        });
        sixthImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.gardenphotoframes")));
            }
        });


        // Cancel only closes the dialog and leaves the activity open.
        cancelImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        rateImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // isOnline is the value from onCreate, not a fresh check.
                if (isOnline) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } else
                    Toast.makeText(getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
            }
        });
        exitImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish, so its window is not left on a finishing
                // activity.
                exitDialog.dismiss();
                finish();
            }
        });


        // Back and outside touches do not close the dialog; one of its three buttons must be used.
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

    /**
     * Both buttons only dismiss, so the dialog just tells the user and changes nothing.
     */
    public void showNoInternetDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setMessage(" Internet not available, please try again later");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Handles the two picture sources. Both successful paths leave the picture in
     * FrameSelectFragment.capturedBitmap before MainActivity is started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Intent intent = null;
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            // This reads the file the camera wrote to. If decoding fails, the user is told and
            // the home screen stays.
            Uri imageUri = Uri.fromFile(FrameSelectFragment.cameraFile);


            try {
                FrameSelectFragment.capturedBitmap = MediaStore.Images.Media.getBitmap(appContext.getContentResolver(), imageUri);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Unable to load the image", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the camera path records the image URI in AppState.
            AppState.imageUri = imageUri;

            intent = new Intent(appContext, MainActivity.class);
            // CLEAR_TOP is set only on the camera path. If a MainActivity is already in the task,
            // it is brought back and the activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {

            try {
                final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // First pass: with inJustDecodeBounds set, decodeFile fills only outWidth and
                // outHeight and returns no pixels. capturedBitmap is therefore null after the next
                // line.
                bitmapOptions.inJustDecodeBounds = true;


                Uri imageUri = data.getData();
                FrameSelectFragment.capturedBitmap = BitmapFactory.decodeFile(getRealPathFromUri(imageUri), bitmapOptions);
                // The target is the full screen width and nine tenths of the screen height, for
                // example 1080 by 1728 on a 1080 by 1920 screen.
                int sampleRatio = calculateInSampleSize(bitmapOptions, maxImageWidth, maxImageHeight - maxImageHeight / 10);

                bitmapOptions.inSampleSize = sampleRatio;


                bitmapOptions.inJustDecodeBounds = false;

                // Second pass: decodes the pixels at the chosen sample size.
                FrameSelectFragment.capturedBitmap = BitmapFactory.decodeFile(getRealPathFromUri(imageUri), bitmapOptions);
                Log.e("   samplesize  ","  samplesize   "+sampleRatio);
                if (FrameSelectFragment.capturedBitmap != null) {
                    // At a ratio of 3 or more, the decoded bitmap is stretched to exactly the
                    // target size, for example 1080 by 1728, whatever its aspect ratio. Smaller
                    // ratios keep the decoded size.
                    if (sampleRatio >= 3) {
                        FrameSelectFragment.capturedBitmap = Bitmap.createScaledBitmap(FrameSelectFragment.capturedBitmap, maxImageWidth, (maxImageHeight) - ((maxImageHeight) / 10), true);
                    }
                }

            }
           catch (Exception e0){
                // First fallback, used when the path lookup or a decode throws: the picture is
                // loaded through the content resolver at full size.
                try {
                    Uri imageUri = data.getData();
                    FrameSelectFragment.capturedBitmap = MediaStore.Images.Media.getBitmap(appContext.getContentResolver(), imageUri);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 3;
                    FrameSelectFragment.capturedBitmap = MediaStore.Images.Media.getBitmap(appContext.getContentResolver(), data.getData());
                    Log.e("error in::::", "bitmap creation from uri");
                    e0.printStackTrace();

                } catch (Exception e) {
                    // Second fallback: the picture is loaded through the resolver, then decoded
                    // from its path at a quarter of each side.
                    try {
                        FrameSelectFragment.capturedBitmap = MediaStore.Images.Media.getBitmap(appContext.getContentResolver(), data.getData());

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;

                        FrameSelectFragment.capturedBitmap = BitmapFactory.decodeFile(getRealPathFromUri(data.getData()), options);
                        Log.e("error in::::", "bitmap creation from uri");
                        e0.printStackTrace();

                    } catch (Exception e1) {
                        Toast.makeText(this, "Unable to load the image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }


            }
            // When every decode attempt throws, the user is told and the home screen stays.
            intent = new Intent(appContext, MainActivity.class);

        } else {
            // A result other than RESULT_OK, such as a cancelled pick, or an unknown request code
            // ends here without starting anything.
            return;
        }

        startActivity(intent);

    }

    @Override
    public void onBackPressed() {


        // The exit dialog with its store links appears only when isOnline was true in onCreate.
        // Offline, back closes the activity at once.
        if (isOnline) {
            exit();
        } else
            finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.album_image :
                Intent intent = new Intent(this,AlbumsActivity.class);
                startActivity(intent);
                break;
            case R.id.create_image :

                // The camera sizes are stored from the screen before the camera opens: 945 wide
                // (1080 - 135) and 1280 high (1920 - 640) on a 1080 by 1920 screen.
                cameraButtonWidth = screenWidth - (screenWidth / 8);
                cameraButtonHeight = screenHeight - (screenHeight / 3);
                openCamera();
                break;
            case R.id.gallery_image:

                // Uses ACTION_PICK on the external images collection. The chosen item's URI comes
                // back in data.getData() under galleryRequestCode.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);


                break;
            case R.id.moreapps_image:

                if (isOnline) {
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                    // Searches the store for the publisher's apps. Offline, the no-internet dialog
                    // shows instead.
                    storeIntent.setData(Uri.parse("market://search?q=pub:Sample+Studio"));
                    startActivity(storeIntent);
                } else
                    showNoInternetDialog();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: sizes, statics, the camera file and isOnline are all set before
        // checkPermission or setupViews runs, because setupViews reads cameraFile's parent folder
        // and isOnline.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        // The static context is the application's, so it does not keep this activity alive.
        // getRealPathFromUri and onActivityResult reach the content resolver through it.
        appContext = getApplicationContext();


        // getting screen dimensions
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // These become the gallery decode targets in onActivityResult.
        maxImageWidth = screenWidth;
        maxImageHeight = screenHeight;


        File folder = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + getString(R.string.hello_world) + java.io.File.separator);
        // File.delete removes a directory only when it is empty, so a folder that still holds
        // files stays. mkdirs then makes sure the folder exists.
        if (folder.exists()) {
            folder.delete();
        }
        folder.mkdirs();
        // Each onCreate makes a new file name: the current time in milliseconds followed by
        // frames.jpg. Only the path is made here; the camera app writes the file.
        FrameSelectFragment.cameraFile = new File(folder, String.valueOf(System.currentTimeMillis()) + "frames.jpg");


        connectivityChecker = new ConnectionDetector(this);
        isOnline = connectivityChecker.isConnectingToInternet();

        buttonsLayout = (RelativeLayout) findViewById(R.id.buttons_layout);
        // On a 1080-wide screen the buttons layout is 540 high and the card is 945 wide.
        buttonsLayout.getLayoutParams().height =screenWidth - (screenWidth/2);

        buttonsCard = (RelativeLayout) findViewById(R.id.buttons_card);
        buttonsCard.getLayoutParams().width = screenWidth - (screenWidth/8);

        createImage = (ImageView) findViewById(R.id.create_image);
        // Each of the four buttons is a square of screenWidth/7, which is 154 on a 1080-wide
        // screen.
        createImage.getLayoutParams().width=(screenWidth/7);
        createImage.getLayoutParams().height=(screenWidth/7);
        albumImage = (ImageView) findViewById(R.id.album_image);
        albumImage.getLayoutParams().width=(screenWidth/7);
        albumImage.getLayoutParams().height=(screenWidth/7);
        galleryImage = (ImageView) findViewById(R.id.gallery_image);
        galleryImage.getLayoutParams().width=(screenWidth/7);
        galleryImage.getLayoutParams().height=(screenWidth/7);
        moreAppsImage = (ImageView) findViewById(R.id.moreapps_image);
        moreAppsImage.getLayoutParams().width=(screenWidth/7);
        moreAppsImage.getLayoutParams().height=(screenWidth/7);

        horizontalLine = findViewById(R.id.horizontal_line);
        // The card width of 945, less a fifth of it (189), gives 756.
        horizontalLine.getLayoutParams().width=screenWidth -(screenWidth/8)-( ((screenWidth) -(screenWidth/8))/5);

        verticalLine  = findViewById(R.id.vertical_line);
        // 1080 - 360 = 720, less a fifth of it (144), gives 576.
        verticalLine.getLayoutParams().height=(screenWidth)-(screenWidth/3)-( (screenWidth -(screenWidth/3) )/5);



        sdkVersion = Build.VERSION.SDK_INT;
        // Runtime permission requests apply only from this level. Below it the install-time grant
        // holds, and the views are set up at once.
        if (sdkVersion >= Build.VERSION_CODES.M) { // M is sdk version number of 23
            checkPermission();

        } else {
            setupViews();
        }

        // Initialize the animation of exit dialog widgets
        pulseAnimation = new ScaleAnimation(1.0f, 0.90f, 1.0f, 0.90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Scales to 90% about the centre over 1000 ms and then back, so one full pulse takes two
        // seconds and repeats forever.
        pulseAnimation.setDuration(1000);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setRepeatMode(Animation.REVERSE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("on destroy...", " ");
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.e("on pause...", " ");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                // Only one permission is requested, so only the first result is read. An empty
                // result array, which the platform gives when the request is interrupted, counts
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupViews();
                } else {
                    showStoragePermissionDialog();
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a camera picture has already been read into
        // capturedBitmap by the time its file is removed here.
        if (FrameSelectFragment.cameraFile != null && FrameSelectFragment.cameraFile.exists())
            FrameSelectFragment.cameraFile.delete();

        // The flag is set by the settings button and cleared here, so the check runs once per
        // visit to settings.
        if (returnedFromSettings) {
            returnedFromSettings = false;
            int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                showStoragePermissionDialog();
            } else {
                setupViews();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("on start...", " ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("on stop...", " ");
    }

    /**
     * The camera app receives a FileProvider content URI for cameraFile, and the authority string
     * must match the provider the app declares. The result comes back under cameraRequestCode, and
     * onActivityResult reads the same file through a file URI.
     */
    public void openCamera() {

        cameraImageUri = Uri.fromFile(FrameSelectFragment.cameraFile);

        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MainActivity1.this, "com.mitabex.glassphotoframes.provider", FrameSelectFragment.cameraFile));
        i.putExtra(  "return-data"  ,  true  );

        startActivityForResult(i, cameraRequestCode);

    }
}
