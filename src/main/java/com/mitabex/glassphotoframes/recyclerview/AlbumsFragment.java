/*
 * Shows the jpg files in the app's folder on external storage as a vertical list and opens a
 * tapped image in FinalScreenActivity. onCreateView configures the ImageLoader, fills the static
 * path list and creates the adapter over that same list. The static update method lets other code
 * add or remove a path and refresh the list while the view exists. The views and adapter are
 * static so that update can reach them, and onDestroyView clears them.
 */
package com.mitabex.glassphotoframes.recyclerview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mitabex.glassphotoframes.R;
import com.mitabex.glassphotoframes.activity.FinalScreenActivity;
import com.mitabex.glassphotoframes.activity.MainActivity1;

import java.io.File;
import java.util.ArrayList;

public class AlbumsFragment extends Fragment
{	
	static RecyclerView recyclerView;
	static ImageView emptyStateView;
	static File selectedFile;
	static String selectedPath;
	int screenWidth, screenHeight;
	static int selectedPosition;
	static RecyclerView.Adapter adapter;

	File albumDir;
	/**
	 * Static and shared with the adapter, which holds this same list object, so changes made here
	 * or in update are what the list shows after a notify.
	 */
	static ArrayList<String> imagePaths = new ArrayList<String>();
	String[] fileNames;
	ImageLoader imageLoader;

	/**
	 * true removes the first entry equal to str and does nothing if there is none; false appends,
	 * even if the path is already present.
	 */
	public static void update(String str, boolean isRemoveOrAdd)
	{
		if(isRemoveOrAdd)
			imagePaths.remove(str);
		else 
			imagePaths.add(str);
		
		// Before onCreateView or after onDestroyView, adapter and the views are null. The path
		// change above still applies to the list.
		try
		{
			adapter.notifyDataSetChanged();

			if(imagePaths.size() >= 1)
			{
				recyclerView.setVisibility(View.VISIBLE);
				emptyStateView.setVisibility(View.GONE);
			}
			else
			{
				recyclerView.setVisibility(View.GONE);
				emptyStateView.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e) {

		}
	}	

	public void loadFiles()
	{
		imagePaths.clear();
		// The folder is named by the app_name string resource under the external storage root; if
		// it is not a directory, the list stays empty.
		albumDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+getString(R.string.app_name));
		if (albumDir.isDirectory())
		{
			fileNames = albumDir.list();

			for (int i = 0; i < fileNames.length; i++)
			{
				// Case-sensitive check: a name ending in .JPG or .jpeg is left out.
				if(fileNames[i].endsWith(".jpg"))
					imagePaths.add(albumDir.toString() + "/" + fileNames[i]);
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		View rootView = inflater.inflate(R.layout.albums_layout, container, false);
		recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_album);
		emptyStateView = (ImageView)rootView.findViewById(R.id.noimagestext);
	
		// Square of half the screen width, e.g. 540 by 540 on a 1080-wide screen.
		ViewGroup.LayoutParams para = emptyStateView.getLayoutParams();
		para.width = screenWidth/2;
		para.height= screenWidth/2;

		recyclerView.setHasFixedSize(true);

		// The loader must be initialised before the adapter below starts calling displayImage.
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.appicon)
				.showImageOnFail(R.drawable.appicon)
				.showImageOnLoading(R.drawable.appicon)
				.cacheInMemory(true).cacheOnDisk(true)
				.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
				.defaultDisplayImageOptions(options)
				.memoryCacheSize(50 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024)
				.threadPoolSize(5)
				.writeDebugLogs()
				.build();

		imageLoader.init(config);
		// Both caches are emptied each time the view is built, so thumbnails are decoded fresh
		// from the files.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();

		// Must run before the visibility check, which depends on the list size.
		loadFiles();

		if(imagePaths.size() >= 1)
		{
			recyclerView.setVisibility(View.VISIBLE);
			emptyStateView.setVisibility(View.GONE);
		}
		else
		{
			recyclerView.setVisibility(View.GONE);
			emptyStateView.setVisibility(View.VISIBLE);
		}
		
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new AlbumAdapter(getActivity(), imagePaths, MainActivity1.maxImageHeight,  MainActivity1.maxImageHeight, imageLoader);
		recyclerView.setAdapter(adapter);

		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.ItemClickCallback() 
		{
			@Override
			@SuppressLint("NewApi")
			public void onClick(View view, int position) 
			{		
				// position indexes imagePaths directly, which holds as long as the adapter shows
				// this same list; request code 35 identifies this launch's result.
				selectedFile = new File(imagePaths.get(position));
				selectedPath = imagePaths.get(position);
				Intent intent = new Intent(getActivity(), FinalScreenActivity.class);
				intent.putExtra("final_image_path", selectedPath);
				selectedPosition = position;
				startActivityForResult(intent, 35);
			}
		}));
		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * The static views and adapter would otherwise keep the destroyed activity in memory.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		recyclerView = null;
		emptyStateView = null;
		adapter = null;
	}
}
