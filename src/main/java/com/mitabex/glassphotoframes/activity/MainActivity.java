/*
 * Inflates the frame chooser's layout and keeps no state. The photo and the chosen frame travel
 * through FrameSelectFragment's static fields rather than through this activity's intent.
 */
package com.mitabex.glassphotoframes.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mitabex.glassphotoframes.R;

/**
 * Frame chooser: hosts FrameSelectFragment, which lists the frames for the photo the home screen
 * left in FrameSelectFragment.capturedBitmap.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
