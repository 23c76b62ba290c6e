/*
 * Holds an item view's image, card and whitespace layout, each looked up once by id so binding
 * code can reach them without repeated findViewById calls; a missing id leaves that field null.
 */
package com.mitabex.glassphotoframes.recyclerview;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitabex.glassphotoframes.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder
{
	public ImageView imageView;
	public CardView cardView;
	public RelativeLayout whitespaceLayout;

	public PhotoViewHolder(View view)
	{
		super(view);
		imageView = (ImageView)view.findViewById(R.id.ivPic);
		cardView = (CardView)view.findViewById(R.id.card_view);
		whitespaceLayout = (RelativeLayout)view.findViewById(R.id.whitespace_rel);
	}
}
