/*
 * Converts dp to pixels and finds a view's offset by walking its parent chain up to the window's
 * content view.
 */
package com.gc.materialdesign.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class ViewUtils {
	
	/**
	 * dp to pixels using display density, truncated toward zero: 10 dp at density 1.5 gives 15 px.
	 */
	public static int dpToPx(float dp, Resources resources) {
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}
	
	/**
	 * Sums getTop up the parent chain, including the android.R.id.content view itself. The view
	 * must sit inside that content view.
	 */
	public static int getRelativeTop(View view){
		if(view.getId()==android.R.id.content){
			return view.getTop();
		}else{
			// Example: a view with top 10, inside a parent at 50, inside the content view at 24,
			// gives 84. A view outside the content view makes the walk fail at the top of its
			// tree.
			return view.getTop()+getRelativeTop((View)view.getParent());
		}
	}
	
	/**
	 * Same walk for the horizontal offset, summing getLeft.
	 */
	public static int getRelativeLeft(View view){
		if(view.getId()==android.R.id.content){
			return view.getLeft();
		}else{
			return view.getLeft()+getRelativeLeft((View)view.getParent());
		}
	}

}
