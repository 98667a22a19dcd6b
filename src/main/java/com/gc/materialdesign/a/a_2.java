package com.gc.materialdesign.a;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class a_2 {
	
	/**
	 * dp to pixels using display density, truncated toward zero: 10 dp at density 1.5 gives 15 px.
	 */
	public static int a(float dp, Resources resources) {
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}
	
	/**
	 * Sums getTop up the parent chain, including the android.R.id.content view itself. The view
	 * must sit inside that content view.
	 */
	public static int eg(View view){
		if(view.getId()==android.R.id.content){
			return view.getTop();
		}else{
			return view.getTop()+eg((View)view.getParent());
		}
	}
	
	/**
	 * Same walk for the horizontal offset, summing getLeft.
	 */
	public static int eh(View view){
		if(view.getId()==android.R.id.content){
			return view.getLeft();
		}else{
			return view.getLeft()+eh((View)view.getParent());
		}
	}

}
