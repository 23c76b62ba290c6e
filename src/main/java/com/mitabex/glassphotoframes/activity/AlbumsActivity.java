/*
 * Inflates the album screen's layout and keeps no state of its own. Whatever lists or refreshes
 * the saved images lives in the fragment that this layout embeds.
 */
package com.mitabex.glassphotoframes.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mitabex.glassphotoframes.R;

/**
 * Album screen. Its layout holds AlbumsFragment, which lists the saved images or shows the
 * empty-state image.
 */
public class AlbumsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums);
    }
}
