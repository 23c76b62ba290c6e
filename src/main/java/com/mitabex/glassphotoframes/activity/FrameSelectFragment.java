/*
 * Shows every frame drawable in a three-column grid and hands the chosen one to the editor. The
 * grid's adapter reads EditingActivity.frameResourceIds directly for both its item count and its
 * images. The tap callback only stores the tapped position in a static field and then starts
 * EditingActivity. The static fields carry the photo, the camera file and the choice between
 * screens, and each keeps whatever value was last assigned to it until something overwrites it.
 */
package com.mitabex.glassphotoframes.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitabex.glassphotoframes.R;
import com.mitabex.glassphotoframes.recyclerview.PhotoViewHolder;
import com.mitabex.glassphotoframes.recyclerview.RecyclerItemClickListener;
import com.mitabex.glassphotoframes.recyclerview.ScrollLogListener;

import java.io.File;

/**
 * Lists the frames in the order of EditingActivity.frameResourceIds. A tap stores the position in
 * selectedPosition and opens EditingActivity, which reads it back as an index into that array.
 */
public class FrameSelectFragment extends Fragment {

    // The photo handed on by the home screen; EditingActivity shows it under the frame.
    public static Bitmap capturedBitmap;
    // The file the camera app writes to when the home screen takes a photo.
    public static File cameraFile;
    /**
     * Written only by the grid's tap callback. It is read as an index into
     * EditingActivity.frameResourceIds, so it is meaningful only while that array's order matches
     * the grid's order.
     */
    public static int selectedPosition;

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_frames, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_frames);
        // Fixed size lets the RecyclerView skip re-measuring itself when its items change, because
        // the grid's area comes from the layout and not from its content.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new FrameAdapter());
        recyclerView.addOnScrollListener(new ScrollLogListener(getActivity()));

        // Taps are caught by an item touch listener on the whole list rather than by listeners on
        // each row. The callback receives the tapped position, which becomes the frame index.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onClick(View view, int position) {
                selectedPosition = position;
                startActivity(new Intent(getActivity(), EditingActivity.class));
            }
        }));
        return rootView;
    }

    /**
     * One card per frame drawable.
     */
    class FrameAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_frame, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            holder.imageView.setImageResource(EditingActivity.frameResourceIds[position]);
        }

        @Override
        public int getItemCount() {
            return EditingActivity.frameResourceIds.length;
        }
    }
}
