/*
 * Turns single taps on RecyclerView rows into ItemClickCallback calls with the tapped row view and
 * its position. Each intercepted touch event goes to a GestureDetector whose listener reports true
 * only on a single tap up.
 */
package com.mitabex.glassphotoframes.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener
{	
	private ItemClickCallback clickCallback;
	private GestureDetector gestureDetector;

	public RecyclerItemClickListener(Context context, RecyclerView recyclerView, ItemClickCallback callback)
	{
		clickCallback = callback;
		gestureDetector = new GestureDetector(context, new SingleTapGestureListener());
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) 
	{
		View child = view.findChildViewUnder(e.getX(), e.getY());
		// The && short-circuits, so the detector only sees events that land on a row; with no row
		// under the finger nothing is reported.
		if (child != null && clickCallback != null && gestureDetector.onTouchEvent(e)) 
		{
			clickCallback.onClick(child, view.getChildPosition(child));
		}
		// Returning false never claims the gesture, so scrolling and the rows' own touch handling
		// go on, and onTouchEvent below is not called.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) 
	{
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) 
	{
	}

	public interface ItemClickCallback {
		void onClick(View view, int position);
	}

	class SingleTapGestureListener extends GestureDetector.SimpleOnGestureListener 
	{
		@Override
		public boolean onSingleTapUp(MotionEvent e) 
		{
			return true;
		}
	}
}
