/*
 * Adapts an array of drawable resource ids to square ImageViews that are built in code rather than
 * inflated. The side length is fixed at construction from the screen width, so every holder
 * created later has the same size. Binding only swaps the drawable on a recycled view.
 */
package com.mitabex.glassphotoframes.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The editor's horizontal frame strip: one square thumbnail per frame, a quarter of the screen
 * width on each side. Taps are handled by the caller's touch listener.
 */
public class FrameGalleryAdapter extends RecyclerView.Adapter<FrameGalleryAdapter.FrameViewHolder> {
    Context context;
    int[] frames;
    int thumbnailSize;

    public FrameGalleryAdapter(Context context, int[] frames, int screenWidth, int screenHeight) {
        this.context = context;
        this.frames = frames;
        // For example, a 1080 px wide screen gives 270 px thumbnails. Integer division drops any
        // remainder, so 1081 also gives 270.
        thumbnailSize = screenWidth / 4;
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        holder.frameImage.setImageResource(frames[position]);
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(thumbnailSize, thumbnailSize));
        // The padding sits inside the square, so the drawable gets thumbnailSize minus 16 px in
        // each direction and is fitted and centred there.
        imageView.setPadding(8, 8, 8, 8);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new FrameViewHolder(imageView);
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView frameImage;

        FrameViewHolder(ImageView itemView) {
            super(itemView);
            frameImage = itemView;
        }
    }
}
