/*
 * Prints the scroll activity of a RecyclerView to standard output: drag and settle state changes,
 * and the horizontal and vertical direction of each scroll step.
 */
package com.mitabex.glassphotoframes.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class ScrollLogListener extends RecyclerView.OnScrollListener
{
	Context context;
     public ScrollLogListener(Context context) 
     {
    	 this.context = context;
     }

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) 
	{		
		  // SCROLL_STATE_IDLE falls through to default and prints nothing.
		  switch(newState)
          {
             case RecyclerView.SCROLL_STATE_DRAGGING:
                 System.out.println("Scrolling now");
                 break;
             case RecyclerView.SCROLL_STATE_SETTLING:
                 System.out.println("Scroll Settling");
                 break;
             default:
                 break;
          }
	}

	/**
	 * Called after each scroll step with the pixel change. Because dx is an int, dx > 0.5 holds
	 * exactly when dx is at least 1, so a step of 1 prints Scrolled Right and 0 prints the
	 * no-scroll message. A positive dy means the content moved toward later rows.
	 */
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) 
	{
          //Horizontal Scroll
          if(dx > 0.5)
        	  System.out.println("Scrolled Right");
          else if(dx < 0)
        	  System.out.println("Scrolled Left");
          else
        	  System.out.println("No Horizontal Scrolled");

          //Vertical Scroll
          if(dy > 0)
        	  System.out.println("Scrolled Downwards");
          else if(dy < 0)
        	  System.out.println("Scrolled Upwards");
          else
        	  System.out.println("No Vertical Scrolled");
	}
}
