/*
 * Holds the image view and card view of an album row, found once by id; the fields are
 * package-private so AlbumAdapter can resize and fill imageView directly.
 */
package com.mitabex.glassphotoframes.recyclerview;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mitabex.glassphotoframes.R;

public class ThumbnailViewHolder extends RecyclerView.ViewHolder
{
	ImageView imageView;
	CardView cardView;

	public ThumbnailViewHolder(View view, int screenHeight, int screenWidth)
	{
		super(view);
		imageView = (ImageView)view.findViewById(R.id.ivPic);
		cardView = (CardView)view.findViewById(R.id.card_view);
	}
}
