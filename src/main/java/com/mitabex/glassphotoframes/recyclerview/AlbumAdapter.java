/*
 * Binds a list of image file paths to thumbnail rows of a RecyclerView. The constructor reads the
 * screen size once, and each bind resizes the row's image view to two thirds of that size. It then
 * hands the path to the shared ImageLoader, which fills the view asynchronously. The adapter keeps
 * the caller's list object itself, so the caller must call a notify method after changing that
 * list.
 */
package com.mitabex.glassphotoframes.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.mitabex.glassphotoframes.R;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> 
{
	Context context;
	ArrayList<String> imagePaths;
	ImageLoader imageLoader;
	LayoutInflater layoutInflater;
	int screenWidth, screenHeight;

	/**
	 * The context must be an Activity, since it is cast to one to read the display size; any other
	 * context throws ClassCastException.
	 */
	public AlbumAdapter(Context context, ArrayList<String> imagePaths, int maxImageHeight, int maxImageWidth, ImageLoader imageLoader)
	{
		this.imagePaths  = imagePaths;
		this.context = context;
		this.imageLoader = imageLoader;
		
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
	}

	@Override
	public int getItemCount() {
		return imagePaths.size();
	}
	
	@Override
	public int getItemViewType(int position)
	{
		// Any int modulo 1 is 0, so every position gets view type 0 and all rows share one layout.
		return position % 1 == 0 ? 0 : 1;
	}

	@Override
	public void onBindViewHolder(ThumbnailViewHolder thumbnailViewHolder, int i){
		ViewGroup.LayoutParams para = thumbnailViewHolder.imageView.getLayoutParams();
		// Two thirds of the screen in each dimension, truncated: a 1080 by 1920 screen gives a 720
		// by 1280 image view.
		para.width = (int) (screenWidth/1.5f);
		para.height= (int) (screenHeight/1.5f);
 	
		String imagePath = imagePaths.get(i);
		
		// The file URI scheme makes the loader decode the image from local storage.
		imageLoader.displayImage("file:///"+imagePath, thumbnailViewHolder.imageView, null, new LoadingListener(), new ProgressListener());
	}

	@Override
	public ThumbnailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
		 // Inflated with attachToRoot false because the RecyclerView adds the row itself.
		 return new ThumbnailViewHolder(LayoutInflater.from(viewGroup.getContext())
		          .inflate(R.layout.row_card_viewfiles, viewGroup, false), screenHeight,screenWidth);
	}

	class LoadingListener implements ImageLoadingListener
	{
		@Override
		public void onLoadingStarted(String imageUri, View view) {  
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	}

	class ProgressListener implements ImageLoadingProgressListener
	{
		@Override
		public void onProgressUpdate(String imageUri, View view, int current, int total) {

		}
	}
}
