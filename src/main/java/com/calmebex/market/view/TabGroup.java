/*
 * A container for TabView children that tracks a single checked tab id. The hierarchy forwarder
 * gives each added TabView an id and the shared widget listener. When a tab reports a change, the
 * group unchecks the previously checked tab and records the new id through setCheckedId, which
 * notifies the outside listener. check(), clearCheck(), addView and onFinishInflate change tabs
 * while ignoreCheckEvents is set, then record the result the same way.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TabGroup extends LinearLayout{

	private HierarchyChangeForwarder hierarchyChangeForwarder;

	/**
	 * -1 means no tab is checked; check(-1) and clearCheck() return the group to this value.
	 */
	private int checkedTabId = -1;
	/**
	 * Set while addView, onFinishInflate, check and the widget listener change tabs themselves, so those
	 * changes are not taken as a new selection.
	 */
	private boolean ignoreCheckEvents = false;

	private OnCheckedChangeListener checkedChangeListener;
	private TabView.OnCheckedChangeListener checkedChangeWidgetListener;



	public TabGroup(Context context) {
		super(context);
		init();
	}

	public TabGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		checkedChangeWidgetListener = new CheckedChangeWidgetListener();

		hierarchyChangeForwarder = new HierarchyChangeForwarder();
		// The forwarder is registered on super so the override below cannot replace it. A listener
		// set from outside becomes the forwarder's delegate and is called after the forwarder's
		// own work.
		super.setOnHierarchyChangeListener(hierarchyChangeForwarder);
	}

	@Override
	public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
		hierarchyChangeForwarder.delegateListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		//把XML文件中默认选中的进行筛选
		if(checkedTabId != -1) {
			ignoreCheckEvents = true;
			setTabChecked(checkedTabId, true);
			ignoreCheckEvents = false;
			setCheckedId(checkedTabId);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {

		if (child instanceof TabView) {
			TabView tabView = (TabView)child;
			// A newly added checked tab takes over: the old checked tab is unchecked and the new
			// id is recorded before the child is actually added.
			if(tabView.isChecked()) {
				ignoreCheckEvents = true;
				if(checkedTabId != -1) {
					setTabChecked(checkedTabId, false);
				}
				ignoreCheckEvents = false;
				setCheckedId(tabView.getId());
			}
		}
		super.addView(child, index, params);
	}

	public void check(int id) {
		// don't even bother
		if(id != -1 && (id == checkedTabId)) {
			return;
		}

		ignoreCheckEvents = true;
		if(checkedTabId != -1) {
			setTabChecked(checkedTabId, false);
		}

		if(id != -1) {
			setTabChecked(id, true);
		}
		ignoreCheckEvents = false;

		setCheckedId(id);
	}

	private void setCheckedId(int checkedId) {
		checkedTabId = checkedId;
		if(checkedChangeListener != null) {
			checkedChangeListener.onCheckedChanged(this, checkedTabId);
		}
	}

	private void setTabChecked(int id, boolean checked) {
		// findViewById searches this group and all its descendants. An id that matches no TabView
		// is skipped without error.
		View checkedView = findViewById(id);
		if(checkedView != null && checkedView instanceof TabView) {
			((TabView)checkedView).setChecked(checked);
		}
	}

	public int getCheckedTabViewId() {
		return checkedTabId;
	}

	public void clearCheck() {
		check(-1);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		checkedChangeListener = listener;
	}

	private class CheckedChangeWidgetListener implements TabView.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(TabView v, boolean isChecked) {
			if (!ignoreCheckEvents) {
				ignoreCheckEvents = true;
				if (checkedTabId != -1) {
					setTabChecked(checkedTabId, false);
				}
				ignoreCheckEvents = false;
				int id = v.getId();
				setCheckedId(id);
			}
		}
	}

	private class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {

		private ViewGroup.OnHierarchyChangeListener delegateListener;

		@Override
		public void onChildViewAdded(View parent, View child) {

			if(parent == TabGroup.this && child instanceof TabView) {

				// Tabs without an id get a generated one, so the id-based lookups in check() and
				// setTabChecked can reach them.
				int id = child.getId();
				// generates an id if it's missing
				if (id == View.NO_ID) {
					id = View.generateViewId();
					child.setId(id);
				}
				((TabView) child).setOnCheckedChangeWidgetListener(
						checkedChangeWidgetListener);
			}

			if(delegateListener != null) {
				delegateListener.onChildViewAdded(parent, child);
			}
		}

		@Override
		public void onChildViewRemoved(View parent, View child) {

			// Once its listener is removed, a detached tab no longer changes the selection.
			// checkedTabId is left unchanged here.
			if(parent == TabGroup.this && child instanceof TabView) {
				((TabView) child).setOnCheckedChangeWidgetListener(null);
			}

			if(delegateListener != null) {
				delegateListener.onChildViewRemoved(parent, child);
			}
		}
	}

	public static interface OnCheckedChangeListener {
		void onCheckedChanged(TabGroup group, int checkedId);
	}

}
