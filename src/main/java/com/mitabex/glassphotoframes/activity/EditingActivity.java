/*
 * Lets the user compose a framed photo: a chosen frame drawable is laid over the user's picture,
 * text typed in a side panel is turned into a bitmap and added as a movable ClipArt, and the
 * picture can be replaced from the camera or the gallery. onCreate records the screen size and
 * context, then initViews binds the screen, and initViews ends by calling gotoOpenTextEffect,
 * which uses those sizes to wire the text panel. Many views and values are static, so the static
 * helpers and outside classes can reach them. Saving snapshots the whole layout to a JPEG,
 * registers it with MediaStore and opens FinalScreenActivity.
 */
package com.mitabex.glassphotoframes.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mitabex.glassphotoframes.R;
import com.mitabex.glassphotoframes.classes.AppState;
import com.mitabex.glassphotoframes.classes.ClipArt;
import com.mitabex.glassphotoframes.classes.ConnectionDetector;
import com.mitabex.glassphotoframes.classes.ImageTouchListener;
import com.mitabex.glassphotoframes.classes.RandomGradientFactory;
import com.mitabex.glassphotoframes.classes.SharedImageHolder;
import com.mitabex.glassphotoframes.colorPicker.ColorPicker;
import com.mitabex.glassphotoframes.recyclerview.RecyclerTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * One editing screen whose button handlers (openCamera, openGallery, openFrameGallery,
 * openTexteffect, save) take a View, so layout click attributes can call them; all of them share
 * the panel state held in the fields below.
 */
@SuppressLint("NewApi")
public class EditingActivity extends AppCompatActivity {

    /**
     * Colour that textAsBitmap paints new text with; it is public and static, so code outside this
     * class can change it before OK is pressed.
     */
    public static int defaultTextColor = Color.BLACK;
    static TextView frameLabel, textLabel;
    static RelativeLayout textDialogLayout;
    /**
     * Copied from FrameSelectFragment.selectedPosition in onCreate and used as an index into
     * frameResourceIds, so it must lie from 0 to 25.
     */
    static int selectedFrameIndex;
    /**
     * Temporary camera output named frame.jpg at the external storage root; openCamera recreates
     * it, onActivityResult reads it, and tempFileDelete removes it.
     */
    public static File cameraImageFile;
    public static TextView textPreview;
    static EditText textInput;
    /**
     * Set in onCreate; the static helpers such as disableEditOption read resources through it, so
     * they must not run before onCreate.
     */
    public static Context activityContext;
    public static int screenWidth, screenHeight;
    public static RelativeLayout optionLayout;
    static RelativeLayout mainLayout;
    static ImageView frameIcon, textIcon;
    static RecyclerView frameGalleryView;
    /**
     * The 26 frame overlays; a frame gallery position and selectedFrameIndex both index this
     * array.
     */
    static int[] frameResourceIds = {
            R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5,
            R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10,
            R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15,
            R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19, R.drawable.frame20,
            R.drawable.frame21, R.drawable.frame22, R.drawable.frame23, R.drawable.frame24, R.drawable.frame25, R.drawable.frame26};
    ImageView galleryIcon, cameraIcon, saveIcon;
    TextView galleryLabel, cameraLabel, saveLabel;
    LinearLayout editLayout, textviewLayout, gradientsLayout, shadowLayout;
    LinearLayout colorLayout, fontLayout;
    RecyclerView gradientRecyclerView;
    RecyclerView fontRecyclerView;
    RelativeLayout colorPickerLayout;
    SeekBar seekBar;
    Button colorButton, fontButton;
    Button gradientButton, shadowButton;
    String selectedMode;
    FontAdapter fontAdapter;
    /**
     * Row highlighted in FontAdapter. It is set by the row's own click listener, while
     * selectedFontPosition and fontTypeface are set by the RecyclerTouchListener, so both update
     * on a tap.
     */
    int selectedFontIndex;
    int maxWidth, maxHeight;
    /**
     * Row highlighted in GradientAdapter; set when a gradient row is clicked.
     */
    int selectedGradientIndex;
    FrameGalleryAdapter frameGalleryAdapter;
    Bitmap displayedBitmap;
    String storageDirPath;
    File frameDirectory;
    String savedFileName;
    File savedFile;
    FileOutputStream outputStream;
    RelativeLayout loadingView;
    Toolbar toolbar;
    /**
     * Raw SeekBar progress. It is divided by 10 with integer division wherever it is used, so
     * progress 35 gives a shadow of 3 and any value below 10 gives 0.
     */
    int shadowRadius = 1;
    private ColorPicker colorPicker;
    /**
     * The two request codes keep camera and gallery results apart in onActivityResult.
     */
    int cameraRequestCode = 121;
    int galleryRequestCode = 212;
    Uri pickedImageUri;
    /**
     * Set by openCamera before launchCamera reads it; launchCamera would fail on a null value.
     */
    Uri cameraOutputUri;
    RelativeLayout bottomLayout;
    LinearLayout textLayout;
    ImageView userImageView;
    ImageView underFrameView;
    TextView userImageText;
    Bitmap userBitmap;
    private ImageView textOkButton;
    private ImageView textCancelButton;
    /**
     * The single text overlay; each OK press removes the previous one from mainLayout before
     * adding a new one.
     */
    ClipArt clipArt;
    Bitmap finalBitmap;
    private Random random = new Random();
    /**
     * Shaders built in gotoOpenTextEffect; an adapter position indexes this list both in the
     * gradient picker and in its touch listener.
     */
    ArrayList<Shader> gradientShaders = new ArrayList<>();
    /**
     * Last gradient picked; textAsBitmap applies it only while AppState.gradientApplied is true.
     */
    Shader gradientShader;
    private RandomGradientFactory gradientFactory;
    int fontStyle = 0;
    Typeface fontTypeface;
    int selectedFontPosition = 2;
    ConnectionDetector networkChecker;
    /**
     * True until the frame is first tapped; onResume keeps the bottom bar hidden while it is true.
     */
    boolean isFirstOpen = true;
    int thumbnailSize;
    View rootView;
    /**
     * 18 font assets; FontAdapter's row count and the font touch listener's position both index
     * this array, so its order is the order shown.
     */
    String fontAssetPaths[] = {
            "font/f1.ttf", "font/f3.ttf", "font/f4.ttf", "font/f5.ttf", "font/f6.ttf", "font/f7.ttf",
            "font/f8.ttf", "font/f9.ttf", "font/f10.ttf", "font/f11.ttf", "font/f12.ttf", "font/f13.ttf",
            "font/f14.ttf", "font/f15.ttf", "font/f17.ttf", "font/f18.ttf", "font/f19.ttf", "font/f20.ttf"};

    /**
     * Inserts a MediaStore row with the file path, the current time and a JPEG MIME type, so
     * gallery apps can list the saved image without a media scan.
     */
    public static void addImageToGallery(final String filePath, final Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    /**
     * Closes the option overlay, the frame gallery and the text panel, and puts both toolbar icons
     * and labels back in their unselected look. It relies on the static views bound in initViews.
     */
    public static void disableEditOption() {
        optionLayout.setVisibility(View.GONE);
        frameIcon.setImageResource(R.drawable.frame_dark);
        textIcon.setImageResource(R.drawable.text_unselected);
        frameLabel.setTextColor(activityContext.getResources().getColor(R.color.Textview_color));
        textLabel.setTextColor(activityContext.getResources().getColor(R.color.Textview_color));
        frameGalleryView.setVisibility(View.GONE);
        textDialogLayout.setVisibility(View.GONE);
    }
    /**
     * Walks every direct child of mainLayout and calls disableAll on each ClipArt among them;
     * other child views are skipped.
     */
    public static void disableall() {
        for (int index = 0; index < mainLayout.getChildCount(); index++) {
            View nextChild = mainLayout.getChildAt(index);
            if (nextChild instanceof ClipArt) {
                ClipArt cp = (ClipArt) mainLayout.getChildAt(index);
                cp.disableAll();
            }
        }
    }
    /**
     * Resets all four text-panel tab buttons to the plain background; each tab handler calls this
     * first and then highlights its own button.
     */
    public void disableButton() {
        colorButton.setBackgroundResource(R.drawable.rounded);
        fontButton.setBackgroundResource(R.drawable.rounded);
        gradientButton.setBackgroundResource(R.drawable.rounded);
        shadowButton.setBackgroundResource(R.drawable.rounded);
    }
    /**
     * The width is maxWidth / 1.2, so 1080 px gives 900. The height wraps the content. The
     * dialog is not cancelable, so only its two buttons close it.
     */
    public void exitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title);
        dialog.getWindow().setLayout((int) (maxWidth / 1.2), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);
        dialog.show();
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.txt_title)).setText("Do you want to exit?");
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        cancelButton.setText("Cancel");
        Button exitButton = (Button) dialog.findViewById(R.id.btn_exit);
        exitButton.setText("Exit");
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The activity is finished first and the dialog is then dismissed, so no dialog is
                // left attached to a finishing window.
                EditingActivity.this.finish();
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }
    /**
     * Binds and wires the text panel: the OK and cancel buttons, the font, colour, gradient and
     * shadow tabs, the live preview that mirrors the input, the font list and the gradient list.
     * initViews calls it once, after screenWidth and maxWidth are known.
     */
    public void gotoOpenTextEffect() {
        textOkButton = (ImageView) findViewById(R.id.textOk);
        textCancelButton = (ImageView) findViewById(R.id.textCancel);
        // The OK and cancel icons are squares of one eighth of the screen width, for example 135
        // px on a 1080 px screen.
        textOkButton.getLayoutParams().width = maxWidth / 8;
        textOkButton.getLayoutParams().height = maxWidth / 8;
        textCancelButton.getLayoutParams().width = maxWidth / 8;
        textCancelButton.getLayoutParams().height = maxWidth / 8;
        textOkButton.setOnClickListener(new View.OnClickListener() {
            private Bitmap textBitmap = null;
            public void onClick(View view) {
                String text = textInput.getText().toString();
                // Empty input only shows a toast, so textAsBitmap never receives an empty string,
                // which would give a bitmap width of 0.
                if (text.length() > 0) {
                    optionLayout.setVisibility(View.GONE);
                    textDialogLayout.setVisibility(View.GONE);
                    disableall();
                    keypadHide();
                    // The bitmap uses defaultTextColor, the current fontTypeface and, if a
                    // gradient was picked, the gradient and shadow.
                    textBitmap = textAsBitmap(text, defaultTextColor);
                    try {
                        // Removes the previous text overlay so that only one remains; any
                        // exception from the removal is ignored.
                        mainLayout.removeViewInLayout(clipArt);
                    } catch (Exception e) {
                    }
                    clipArt = new ClipArt(EditingActivity.this, textBitmap);
                    mainLayout.addView(clipArt);
                    mainLayout.invalidate();
                    textDialogLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(EditingActivity.this, "please Enter the Text", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancel closes the panel and resets the text tab look without adding anything to the
        // picture.
        textCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                keypadHide();
                optionLayout.setVisibility(View.GONE);
                textDialogLayout.setVisibility(View.GONE);
                textIcon.setImageResource(R.drawable.text_unselected);
                textLabel.setTextColor(getResources().getColor(R.color.Textview_color));
            }
        });
        editLayout = (LinearLayout) findViewById(R.id.editLayout);
        textviewLayout = (LinearLayout) findViewById(R.id.textviewLayout);
        textPreview = (TextView) findViewById(R.id.textedit);
        textInput = (EditText) findViewById(R.id.nameEditText);
        colorPickerLayout = (RelativeLayout) findViewById(R.id.colorPicker);
        gradientsLayout = (LinearLayout) findViewById(R.id.gradientsLay);
        shadowLayout = (LinearLayout) findViewById(R.id.shadowLay);
        colorLayout = (LinearLayout) findViewById(R.id.colorLay);
        fontLayout = (LinearLayout) findViewById(R.id.fontLay);
        gradientButton = (Button) findViewById(R.id.gradientBtn);
        colorButton = (Button) findViewById(R.id.colorBtn);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        shadowButton = (Button) findViewById(R.id.shadwBtn);
        fontButton = (Button) findViewById(R.id.fontBtn);
        selectedFontIndex = 0;
        selectedGradientIndex = 0;
        // The tab row is one eighth and the preview strip one third of the screen width, so 1080
        // px gives 135 px and 360 px.
        editLayout.getLayoutParams().height = screenWidth / 8;
        textviewLayout.getLayoutParams().height = screenWidth / 3;
        int width = textPreview.getWidth();
        int height = textPreview.getHeight();
        Point point = new Point(width, height);
        gradientFactory = new RandomGradientFactory(activityContext, point);
        fontRecyclerView = findViewById(R.id.fontrecyclerview);
        fontAdapter = new FontAdapter(activityContext, fontAssetPaths, screenWidth, screenHeight);
        fontRecyclerView.setAdapter(fontAdapter);
        fontRecyclerView.setHasFixedSize(true);
        // One vertical span, which gives a single vertical list of font samples.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        fontRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Until a font row is tapped, new text uses the first font asset.
        fontTypeface = Typeface.createFromAsset(getAssets(), fontAssetPaths[0]);
        gradientRecyclerView = findViewById(R.id.recycler_view);
        textInput.setTextSize(20);
        // Turns on AppCompat's process-wide support for vector drawables loaded from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The shadow tab uses INVISIBLE for the other pickers, so they keep their space, whereas
        // the other tabs use GONE.
        shadowLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                disableButton();
                keypadHide();
                seekBar.setVisibility(View.VISIBLE);
                fontRecyclerView.setVisibility(View.INVISIBLE);
                colorPickerLayout.setVisibility(View.INVISIBLE);
                gradientRecyclerView.setVisibility(View.INVISIBLE);
                shadowButton.setBackgroundResource(R.drawable.roundedafterclick);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                shadowRadius = progressValue;
                // The preview shadow uses the same radius and offsets; progress 47 gives a radius
                // of 4 and a shift of 4 px right and down, in a fixed orange.
                textPreview.setShadowLayer(shadowRadius / 10, shadowRadius / 10, shadowRadius / 10, Color.parseColor("#fdab52"));
            }

            public void onStartTrackingTouch(SeekBar seekBar) { }
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        // The font tab starts highlighted, matching the font list that the layout shows first.
        fontButton.setBackgroundResource(R.drawable.roundedafterclick);
        fontLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectedMode = "font";
                disableButton();
                fontButton.setBackgroundResource(R.drawable.roundedafterclick);
                keypadHide();
                seekBar.setVisibility(View.GONE);
                fontRecyclerView.setVisibility(View.VISIBLE);
                gradientRecyclerView.setVisibility(View.GONE);
                colorPickerLayout.setVisibility(View.GONE);
            }
        });
        // A single ColorPicker instance is reused each time the colour tab opens.
        colorPicker = new ColorPicker(activityContext);
        fontRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(activityContext, fontRecyclerView, new
                RecyclerTouchListener.ItemTouchCallback() {
                    @Override
                    public void onClick(View view, int position) {
                        // The typeface is applied to the preview with fontStyle and kept in
                        // fontTypeface, which textAsBitmap reads when OK is pressed.
                        textPreview.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPaths[position]), fontStyle);
                        fontTypeface = Typeface.createFromAsset(getAssets(), fontAssetPaths[position]);
                        selectedFontPosition = position;
                    }
                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
        colorLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clearing the shader lets the plain colour show in the preview again.
                textPreview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                textPreview.getPaint().setShader(null);
                disableButton();
                keypadHide();
                colorButton.setBackgroundResource(R.drawable.roundedafterclick);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                seekBar.setVisibility(View.GONE);
                fontRecyclerView.setVisibility(View.GONE);
                colorPickerLayout.setVisibility(View.VISIBLE);
                gradientRecyclerView.setVisibility(View.GONE);
                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise, so the picker is detached before being added again on a second visit.
                if (colorPicker.getParent() != null) {
                    ((ViewGroup) colorPicker.getParent()).removeView(colorPicker);
                }
                colorPickerLayout.addView(colorPicker, layoutParams);
            }
        });
        gradientsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                fontRecyclerView.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                colorPickerLayout.setVisibility(View.GONE);
                gradientRecyclerView.setVisibility(View.VISIBLE);
                disableButton();
                keypadHide();
                gradientButton.setBackgroundResource(R.drawable.roundedafterclick);
            }
        });
        // Mirrors every edit into textPreview once the change is complete.
        textInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                String text = textInput.getText().toString();
                textPreview.setText(text);
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int end, int extra) { }
            public void onTextChanged(CharSequence charSequence, int start, int end, int extra) { }
        });
        // Fill the gradient picker with 21 random shaders.
        for (int index = 0; index <= 20; index++) {
            addRandomGradient();
        }
        // A grid with one span gives a single vertical column of gradient samples.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activityContext, 1);
        gradientRecyclerView.setLayoutManager(gridLayoutManager);
        GradientAdapter gradientAdapter = new GradientAdapter(activityContext);
        gradientRecyclerView.setAdapter(gradientAdapter);

        // Shows the tapped gradient on the preview and keeps it for textAsBitmap; the adapter's
        // own click listener sets AppState.gradientApplied and moves the highlight.
        gradientRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(activityContext, gradientRecyclerView, new RecyclerTouchListener.ItemTouchCallback() {
            @Override
            public void onClick(View view, int position) {
                textPreview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                textPreview.getPaint().setShader(gradientShaders.get(position));
                gradientShader = gradientShaders.get(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

    }
    /**
     * Adds one shader sized for a 50x50 point. nextInt(3) gives linear, radial and sweep equal
     * odds. gradientFactory is replaced on each call.
     */
    public void addRandomGradient() {
        Point point = new Point(50, 50);
        gradientFactory = new RandomGradientFactory(activityContext, point);
        int index = random.nextInt(3);
        Shader gradient = (index == 0) ? gradientFactory.getRandomLinearGradient() : (index == 1 ? gradientFactory.getRandomRadialGradient() : gradientFactory.getRandomSweepGradient());
        gradientShaders.add(gradient);
    }
    /**
     * Binds the main screen: the frame overlay and its first-tap handler, the user photo, the
     * frame gallery, the toolbar icons, the save folder and the camera file path. It ends with
     * gotoOpenTextEffect, so the text panel is wired last.
     */
    public void initViews() {
        mainLayout = (RelativeLayout) findViewById(R.id.mainlayout33);
        loadingView = (RelativeLayout) findViewById(R.id.loading_view);
        optionLayout = (RelativeLayout) findViewById(R.id.optionlayout);
        textLayout = (LinearLayout) findViewById(R.id.textLayout_dailog);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomlayout);
        underFrameView = (ImageView) findViewById(R.id.uderFrameSelected);
        underFrameView.setImageResource(frameResourceIds[selectedFrameIndex]);
        // The first tap on the frame reveals the bottom bar with a slide-up animation and clears
        // isFirstOpen; the handler then removes its own listeners, so it runs once per activity
        // instance.
        underFrameView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isFirstOpen) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                    bottomLayout.setAnimation(slideUpAnimation);
                    isFirstOpen = false;
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                }
                underFrameView.setOnTouchListener(null);
                underFrameView.setOnClickListener(null);
                underFrameView.setClickable(false);
            }
        });
        userImageView = (ImageView) findViewById(R.id.userImage);
        textDialogLayout = (RelativeLayout) findViewById(R.id.textDialogLinear);
        textDialogLayout.setVisibility(View.GONE);
        // Uses the photo passed in through FrameSelectFragment and shares it through
        // SharedImageHolder; with no photo, userImageView keeps whatever its layout provides.
        if (FrameSelectFragment.capturedBitmap != null) {
            userBitmap = FrameSelectFragment.capturedBitmap;
            SharedImageHolder.bitmap = userBitmap;
            userImageView.setImageBitmap(SharedImageHolder.bitmap);
            displayedBitmap = SharedImageHolder.bitmap;
        }
        userImageView.setOnTouchListener(new ImageTouchListener());
        userImageText = (TextView) findViewById(R.id.userImageText);
        frameGalleryView = (RecyclerView) findViewById(R.id.framegallery);
        frameGalleryAdapter = new FrameGalleryAdapter(this, frameResourceIds, screenWidth, screenHeight);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frameGalleryView.setLayoutManager(llm);
        frameGalleryView.setAdapter(frameGalleryAdapter);
        frameGalleryView.setVisibility(View.GONE);
        frameGalleryView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), frameGalleryView,
                new RecyclerTouchListener.ItemTouchCallback() {
                    @Override
                    public void onClick(View view, int position) {
                        // Tapping a thumbnail only swaps the overlay drawable; selectedFrameIndex
                        // keeps its earlier value.
                        underFrameView.setImageResource(frameResourceIds[position]);
                    }
                    @Override
                    public void onLongClick(View view, int position) { }
                }));
        thumbnailSize = screenWidth / 4;

        frameIcon = (ImageView) findViewById(R.id.imgFrame);
        galleryIcon = (ImageView) findViewById(R.id.imgGrallery);
        cameraIcon = (ImageView) findViewById(R.id.imgCamera);
        textIcon = (ImageView) findViewById(R.id.imgText);
        saveIcon = (ImageView) findViewById(R.id.imgSave);
        frameLabel = (TextView) findViewById(R.id.txtFrame);
        galleryLabel = (TextView) findViewById(R.id.txtGallery);
        cameraLabel = (TextView) findViewById(R.id.txtCamera);
        textLabel = (TextView) findViewById(R.id.txtText);
        saveLabel = (TextView) findViewById(R.id.txtSave);
        // Saved images go to a folder named after the app at the external storage root; mkdirs
        // creates it when it is missing.
        storageDirPath = Environment.getExternalStorageDirectory().toString();
        storageDirPath = storageDirPath + File.separator + getString(R.string.app_name);
        frameDirectory = new File(storageDirPath);
        if (!frameDirectory.isDirectory()) {
            frameDirectory.mkdirs();
        }
        // Same path that openCamera recomputes, so tempFileDelete can find the file even before a
        // photo is taken.
        File cameraPhotoDir = new File(Environment.getExternalStorageDirectory() + File.separator);
        cameraImageFile = new File(cameraPhotoDir, "frame.jpg");
        gotoOpenTextEffect();
    }

    /**
     * Hides the soft keyboard only when some view has focus; with no focused view it does nothing.
     */
    public void keypadHide() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Requires cameraOutputUri to be set. Below Android N the file Uri is passed as is; from N on,
     * handing a file Uri to another app throws, so the same file is wrapped by FileProvider under
     * the package name plus ".provider". If no camera app resolves the intent, nothing happens.
     */
    public void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
        } else {
            File sdCardNewFileDir = new File(cameraOutputUri.getPath());
            Uri cameraContentUri = FileProvider.getUriForFile(activityContext, activityContext.getPackageName() + ".provider", sdCardNewFileDir);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraContentUri);
        }
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (takePictureIntent.resolveActivity(activityContext.getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, cameraRequestCode);
        }
    }
    /**
     * A successful camera result reads frame.jpg and scales it to a square of half the screen
     * width, for example 540 by 540 on a 1080 px screen, whatever its aspect. A gallery result
     * looks up the file path in the DATA column and decodes it subsampled. Cancelled results
     * change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            pickedImageUri = Uri.fromFile(cameraImageFile);
            try {
                SharedImageHolder.bitmap = Bitmap.createScaledBitmap(
                        MediaStore.Images.Media.getBitmap(
                                activityContext.getContentResolver(), pickedImageUri),
                        maxWidth / 2, maxWidth / 2, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            userImageView.setImageBitmap(SharedImageHolder.bitmap);
            userImageView.setVisibility(View.VISIBLE);
        } else if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
            try {
                pickedImageUri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(pickedImageUri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // A missing column gives a null path, and the image view is then left unchanged.
                String imagePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Subsampling asks the decoder for a smaller bitmap, trading resolution for
                // memory.
                options.inSampleSize = 3;
                if (imagePath != null) {
                    SharedImageHolder.bitmap = BitmapFactory.decodeFile(imagePath, options);
                    userImageView.setVisibility(View.VISIBLE);
                    userImageView.setImageBitmap(SharedImageHolder.bitmap);

                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Image  Error", "****" + e.getMessage());
            }

        }
    }
    /**
     * The camera file is deleted before the dialog opens, so it is gone even if the user chooses
     * Cancel.
     */
    @Override
    public void onBackPressed() {
        tempFileDelete();
        exitDialog();
    }
    /**
     * Screen size and activityContext must be stored before initViews runs, because initViews and
     * gotoOpenTextEffect size views from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        activityContext = this;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        this.maxWidth = screenWidth;
        this.maxHeight = screenHeight;

        selectedFrameIndex = FrameSelectFragment.selectedPosition;
        // ClipArt.current is static and outlives an activity instance, so it is cleared before
        // this screen starts.
        ClipArt.current = null;
        networkChecker = new ConnectionDetector(activityContext);
        networkChecker.isConnectingToInternet();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Edit");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar back arrow leaves at once, without the exit dialog, after deleting the
        // camera file.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                tempFileDelete();
                finish();
            }
        });
        initViews();
    }
    /**
     * Hides the loading view that save shows, for when the user returns from the final screen; the
     * bottom bar stays hidden until the frame has been tapped once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadingView.setVisibility(View.GONE);
        bottomLayout.setVisibility(isFirstOpen ? View.GONE : View.VISIBLE);
    }

    /**
     * Deselects any ClipArt, points cameraImageFile and cameraOutputUri at frame.jpg, closes the
     * panels, then launches the camera.
     */
    public void openCamera(View view) {
        if (ClipArt.current != null) {
            ClipArt.disableAll();
        }
        File cameraPhotoDir = new File(Environment.getExternalStorageDirectory() + File.separator);
        cameraImageFile = new File(cameraPhotoDir, "frame.jpg");
        cameraOutputUri = Uri.fromFile(cameraImageFile);
        disableEditOption();
        launchCamera();
    }

    /**
     * Toggles the frame gallery: opening it brings the overlay to the front with a translucent
     * dark backdrop and closes the text panel; closing it hides both.
     */
    public void openFrameGallery(View view) {
        if (ClipArt.current != null) {
            ClipArt.disableAll();
        }
        if (frameGalleryView.getVisibility() == View.GONE) {
            optionLayout.setVisibility(View.VISIBLE);
            optionLayout.setBackgroundColor(Color.parseColor("#80000000"));
            optionLayout.bringToFront();
            textDialogLayout.setVisibility(View.GONE);
            frameGalleryView.setVisibility(View.VISIBLE);
            frameIcon.setImageResource(R.drawable.frame_blue);
            textIcon.setImageResource(R.drawable.text_unselected);
            frameLabel.setTextColor(getResources().getColor(R.color.color_primary));
            textLabel.setTextColor(getResources().getColor(R.color.Textview_color));
        } else {
            optionLayout.setVisibility(View.GONE);
            frameGalleryView.setVisibility(View.GONE);
            frameIcon.setImageResource(R.drawable.frame_dark);
            frameLabel.setTextColor(getResources().getColor(R.color.Textview_color));
        }

    }

    /**
     * Uses ACTION_PICK on external images; the result arrives in onActivityResult under
     * galleryRequestCode.
     */
    public void openGallery(View view) {
        if (ClipArt.current != null) {
            ClipArt.disableAll();
        }
        disableEditOption();
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, galleryRequestCode);
    }

    /**
     * Toggles the text panel on a white backdrop; opening it also closes the frame gallery and
     * swaps the tab highlights.
     */
    public void openTexteffect(View view) {
        if (ClipArt.current != null) {
            ClipArt.disableAll();
        }
        if (textDialogLayout.getVisibility() == View.GONE) {
            optionLayout.setVisibility(View.VISIBLE);
            optionLayout.setBackgroundColor(Color.WHITE);
            optionLayout.bringToFront();
            textDialogLayout.setVisibility(View.VISIBLE);
            frameGalleryView.setVisibility(View.GONE);
            frameIcon.setImageResource(R.drawable.frame_dark);
            textIcon.setImageResource(R.drawable.text_selected);
            frameLabel.setTextColor(getResources().getColor(R.color.Textview_color));
            textLabel.setTextColor(getResources().getColor(R.color.color_primary));
        } else {
            optionLayout.setVisibility(View.GONE);
            textDialogLayout.setVisibility(View.GONE);
            textIcon.setImageResource(R.drawable.text_unselected);
            textLabel.setTextColor(getResources().getColor(R.color.Textview_color));
        }

    }

    /**
     * Closes every panel and deselects ClipArt first, then snapshots mainLayout and writes it as a
     * JPEG into the app folder. On success it registers the file and opens the final screen; on
     * failure it restores the editor and reports the error.
     */
    public void save(View view) {
        tempFileDelete();
        disableEditOption();
        bottomLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        if (ClipArt.current != null) {
            ClipArt.disableAll();
        }

        // The cached drawing is copied before the cache is switched off, because switching it off
        // releases the cached bitmap.
        mainLayout.setDrawingCacheEnabled(true);
        finalBitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
        mainLayout.setDrawingCacheEnabled(false);
        // Names use a two-digit day, month and year and then hour, minute and second, so two saves
        // in the same second share a name, and the delete below lets the later save replace the
        // earlier one.
        String timeStamp = new SimpleDateFormat("ddMMyy_HHmmss").format(Calendar.getInstance().getTime());
        savedFileName = "Image-" + timeStamp + ".jpg";
        savedFile = new File(frameDirectory, savedFileName);
        if (savedFile.exists()) savedFile.delete();
        outputStream = null;
        try {
            outputStream = new FileOutputStream(savedFile);
            // Quality 100 is the highest JPEG quality. On an error the user is told, the editor
            // comes back, and the final screen is not opened.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            Toast.makeText(activityContext, "Editing saved successfully", Toast.LENGTH_SHORT).show();
            addImageToGallery(savedFile.getAbsolutePath(), activityContext);
            startIntent();
        } catch (Exception e) {
            e.printStackTrace();
            loadingView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            Toast.makeText(activityContext, "Unable to save the image", Toast.LENGTH_SHORT).show();
        } finally {
            try {
                // The stream is closed whether writing succeeded or not; a failure to close is
                // only logged.
                if (outputStream != null) outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the saved file's absolute path to FinalScreenActivity under "final_image_path" and
     * sets AppState.finalScreenMode to 1 before starting it.
     */
    public void startIntent() {
        Intent intent = new Intent(activityContext, FinalScreenActivity.class);
        intent.putExtra("final_image_path", savedFile.getAbsolutePath());
        AppState.finalScreenMode = 1;
        startActivity(intent);
    }
    /**
     * Does nothing when no camera file exists, so it can be called more than once.
     */
    public void tempFileDelete() {
        if (cameraImageFile != null && cameraImageFile.exists()) {
            cameraImageFile.delete();
        }
    }

    /**
     * Renders the text at 45 px into a bitmap that fits it exactly. The baseline sits at minus the
     * ascent, so the tallest glyphs start at the top edge. For example, an ascent of -42 and a
     * descent of 11 give a baseline of 42 and a height of (int)(53.5) = 53, and a measured width
     * of 200.3 gives (int)(200.8) = 200.
     */
    public Bitmap textAsBitmap(String text, int textColor) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float textSize = 45;
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(fontTypeface);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Shadow and gradient are only applied once a gradient has been picked.
        if (AppState.gradientApplied) {
            // Same shadow as the preview, using integer division: a shadow value of 25 gives 2.
            textPaint.setShadowLayer(shadowRadius / 10, shadowRadius / 10, shadowRadius / 10, Color.parseColor("#fdab52"));
            textPaint.setShader(gradientShader);
        }
        float baseline = -textPaint.ascent();
        int width = (int) (textPaint.measureText(text) + 0.5f);

        int height = (int) (baseline + textPaint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, textPaint);
        return image;
    }

    /**
     * Lists one sample row per font in fontAssetPaths and draws a frame around the row at
     * selectedFontIndex.
     */
    class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
        ImageView imageView = null;
        int screenWidth;
        LayoutInflater inflater;
        int screenHeight;
        Context context;
        String[] fontPaths;

        FontAdapter(Context context, String[] fontPaths, int screenWidth, int
                screenHeight) {
            this.fontPaths = fontPaths;
            this.context = context;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getItemCount() {
            return fontAssetPaths.length;
        }

        @Override
        public void onBindViewHolder(FontViewHolder holder, final
        int position) {
            // Creates a new Typeface from the asset on every bind.
            holder.fontSample.setTypeface(Typeface.createFromAsset(getAssets(),
                    fontAssetPaths[position]));
            if (position == selectedFontIndex) {
                holder.selectionFrame.setBackgroundResource(R.drawable.click); }
            else {
                holder.selectionFrame.setBackgroundResource(0); }
            // The click stores the bound position and redraws every row, so the highlight moves to
            // the tapped font.
            holder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedFontIndex = position;
                    notifyDataSetChanged();
                } }); }
        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int
                viewType) {
            View view = inflater.inflate(R.layout.newfontstylelayout,
                    parent, false);
            return new FontViewHolder(view); }

        class FontViewHolder extends RecyclerView.ViewHolder {
            TextView fontSample;
            ImageView selectionFrame;
            RelativeLayout clickArea;
            public FontViewHolder(View itemView) {
                super(itemView);
                fontSample = (TextView) itemView.findViewById(R.id.fontstyle);
                selectionFrame = (ImageView) itemView.findViewById(R.id.rect);
                clickArea = (RelativeLayout) itemView.findViewById(R.id.fontstylerel); } } }
    /**
     * Lists one sample per shader in gradientShaders and marks the row at selectedGradientIndex;
     * clicking a row also sets AppState.gradientApplied, which textAsBitmap checks.
     */
    public class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.GradientViewHolder> {
        private Random random = new Random();
        private Context context;
        public GradientAdapter(Context context) {
            this.context = context;
        }
        @Override
        public int getItemCount() {
            return EditingActivity.this.gradientShaders.size();
        }

        @Override
        public void onBindViewHolder(GradientViewHolder holder, final int position) {
            // Each sample TextView paints its text with the shader at the same position, on a
            // software layer like the main preview.
            holder.gradientPreview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.gradientPreview.getPaint().setShader(EditingActivity.this.gradientShaders.get(position));
            if (position == EditingActivity.this.selectedGradientIndex) {
                holder.selectionFrame.setBackgroundResource(R.drawable.click);
            } else {
                holder.selectionFrame.setBackgroundResource(0);
            }
            holder.clickArea.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Selecting any gradient turns AppState.gradientApplied on, and the refresh
                    // moves the highlight to this row.
                    EditingActivity.this.selectedGradientIndex = position;
                    AppState.gradientApplied = true;
                    GradientAdapter.this.notifyDataSetChanged();
                }
            });
        }
        @Override
        public GradientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Rows inflate custom_view, whose ids must include tv, rect and fontstylerel for the
            // holder below.
            View view = LayoutInflater.from(this.context).inflate(R.layout.custom_view, parent, false);
            return new GradientViewHolder(view);
        }
        public class GradientViewHolder extends RecyclerView.ViewHolder {
            public TextView gradientPreview;
            ImageView selectionFrame;
            RelativeLayout clickArea;

            public GradientViewHolder(View itemView) {
                super(itemView);
                gradientPreview = (TextView) itemView.findViewById(R.id.tv);
                selectionFrame = (ImageView) itemView.findViewById(R.id.rect);
                clickArea = (RelativeLayout) itemView.findViewById(R.id.fontstylerel);
            }
        }
    }





}
