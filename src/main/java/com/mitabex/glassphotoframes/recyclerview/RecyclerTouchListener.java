/*
 * Reports both taps and long presses on RecyclerView rows through ItemTouchCallback. Intercepted
 * events go to a GestureDetector. A single tap up makes its onTouchEvent return true and triggers
 * onClick. A long press is detected by the detector's own timing and handled in onLongPress, which
 * finds the row under the press itself.
 */
package com.mitabex.glassphotoframes.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener
{
	private ItemTouchCallback clickCallback;
	private GestureDetector gestureDetector;

	public RecyclerTouchListener(final Context context, final RecyclerView recyclerView, final ItemTouchCallback callback)
	{
		clickCallback = callback;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e)
			{
				// The press point is matched against the rows again because the detector passes
				// only the event, not the view.
				View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
				if (child != null && callback != null) 
				{
					callback.onLongClick(child, recyclerView.getChildPosition(child));
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e)
	{
		View child = view.findChildViewUnder(e.getX(), e.getY());
		if (child != null && clickCallback != null && gestureDetector.onTouchEvent(e)) 
		{
			clickCallback.onClick(child, view.getChildPosition(child));
		}

		// Returning false means this method keeps being called for each event of the gesture, so
		// the detector sees the full stream it needs to time a long press.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
	}
	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}

	public interface ItemTouchCallback 
	{
		void onClick(View view, int position);
		void onLongClick(View view, int position);
	}
}
