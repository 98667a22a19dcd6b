/*
 * BaseFloat whose drag view is the view last passed to addContent and whose margins, in layout
 * pixels, come from the setters. The margins are read on each clamp, release and layout, so a
 * change applies on the next one. clear removes every child, but only once content was added.
 */
package com.calmebex.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CustomFloat extends BaseFloat {

	private int edgeTop = 0;
	private int edgeLeft = 0;
	private int edgeRight = 0;
	private int edgeBottom = 0;


	private View contentView;

	public CustomFloat(Context context) {
		super(context);
	}

	public CustomFloat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called from the BaseFloat constructor, before this class's fields are initialised.
	 */
	@Override
	protected void init(Context context) {
		super.init(context);
	}

	/**
	 * Each call adds another child; only the latest one is dragged.
	 */
	public void addContent(View view, LinearLayout.LayoutParams params){
		contentView = view;
		if(params != null) {
			this.addView(contentView, params);
		} else {
			this.addView(contentView);
		}
	}

	public void clear(){
		if(contentView != null){
			this.removeAllViews();
			contentView = null;
		}
	}


	public void setEdgeLeft(int edgeLeft) {
		this.edgeLeft = edgeLeft;
	}

	public void setEdgeTop(int edgeTop) {
		this.edgeTop = edgeTop;
	}

	public void setEdgeRight(int edgeRight) {
		this.edgeRight = edgeRight;
	}

	public void setEdgeBottom(int edgeBottom) {
		this.edgeBottom = edgeBottom;
	}

	public void setEdge(int edge) {
		this.edgeBottom = edge;
		this.edgeRight = edge;
		this.edgeTop = edge;
		this.edgeLeft = edge;
	}

	@Override
	public View getStragView() {
		return contentView;
	}

	@Override
	protected int getEdgeLeft() {
		return edgeLeft;
	}

	@Override
	protected int getEdgeRight() {
		return edgeRight;
	}

	@Override
	protected int getEdgeTop() {
		return edgeTop;
	}

	@Override
	protected int getEdgeBottom() {
		return edgeBottom;
	}





}
