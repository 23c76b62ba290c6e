/*
 * Displays a saved image from the path passed in the intent and offers two ways out: deleting the
 * file, which also drops its album row, or going back. The save-or-album mode is taken from the
 * shared AppState once in onCreate and kept in screenMode. onBackPressed reads screenMode later to
 * decide whether to route to the home screen first. So the mode seen at creation, not any later
 * value of AppState, governs back.
 */
package com.mitabex.glassphotoframes.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.mitabex.glassphotoframes.R;
import com.mitabex.glassphotoframes.classes.AppState;
import com.mitabex.glassphotoframes.recyclerview.AlbumsFragment;

import java.io.File;

/**
 * Shows the image at "final_image_path". It is opened by the editor after a save
 * (AppState.finalScreenMode 1) and by a tap on an album row (mode 0).
 */
public class FinalScreenActivity extends AppCompatActivity {

    String imagePath;
    int screenMode;
    ImageView finalImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_screen);

        // The mode is read once and put back to 0, so a later visit from the album is not taken
        // for a save.
        screenMode = AppState.finalScreenMode;
        AppState.finalScreenMode = 0;

        // The same path string is later used both to delete the file and as the key passed to
        // AlbumsFragment.update, so the extra has to be the file's full path.
        imagePath = getIntent().getStringExtra("final_image_path");
        finalImage = (ImageView) findViewById(R.id.final_image);
        finalImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
    }

    /**
     * Deletes the file, takes its row out of the album list and closes.
     */
    public void deleteImage(View view) {
        new File(imagePath).delete();
        AlbumsFragment.update(imagePath, true);
        finish();
    }

    /**
     * After a save, back goes to the home screen instead of the finished editor. From the album
     * it just closes, which shows the album again.
     */
    @Override
    public void onBackPressed() {
        if (screenMode == 1) {
            Intent intent = new Intent(this, MainActivity1.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing home screen to the front and finishes
            // the activities above it, such as the editor, instead of stacking a new home screen
            // on top of them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }
}
