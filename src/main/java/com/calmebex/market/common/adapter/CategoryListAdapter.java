/*
 * BaseAdapter over a Category list. Each row shows the category name, an optional check icon and
 * colours chosen through setters. The setters only store values that the next getView reads, so
 * callers must refresh the adapter after changing them.
 */
package com.calmebex.market.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.bean.Category;
import com.calmebex.market.utils.FontUtils;

import java.util.ArrayList;

/**
 * Adapter for a category list. Two separate selection marks exist: Category.isSelected() colours
 * the root layout, while the position from setSelected() colours the whole row, and only when
 * highlighting is enabled.
 */
public class CategoryListAdapter extends BaseAdapter {

	/**
	 * The caller's list itself is held, not copied. Changes made by the caller show after a
	 * refresh, and getCount must agree with them.
	 */
	private ArrayList<Category> al;
	private Context con;
	/**
	 * Scratch field for the row being bound. Between calls it holds only the last bound item.
	 */
	private Category card_model;

	/**
	 * The highlighted position when highlighting is enabled. It starts at row 0.
	 */
	private int select = 0;
	/**
	 * The seq whose row gets the check image. Null checks no row.
	 */
	private String si_seq = null;
	/**
	 * Only ever makes the icon visible. False leaves the layout's own visibility.
	 */
	private boolean showCheck = true;

	/**
	 * Off by default, so setRowBackgroundColors has no visible effect until
	 * setHighlightEnabled(true) is called.
	 */
	private boolean selectChange;
	/**
	 * Both background colours default to 0, which setBackgroundColor draws as transparent.
	 */
	private int bg_unseleted;
	private int bg_seleted;
	private int mTextColorNormal;
	private int mTextColorSelected;
	/**
	 * 0 means no custom layout, so getView falls back to the default one.
	 */
	private int subjectBackgroundResource = 0;

	public CategoryListAdapter(Context con, ArrayList<Category> al, boolean showCheck) {
		this.con = con;
		this.al = al;
		this.showCheck = showCheck;
		selectChange = false;
		mTextColorNormal = 0;
		mTextColorSelected = 0;
	}

	@Override
	public int getCount() {
		return al.size();
	}

	@Override
	public Object getItem(int position) {

		return al.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			// A layout id of 0 or less means setLayoutResId was never called, so the default row
			// layout is used. The layout is read only when a row is inflated, so changing it later
			// affects only newly inflated rows.
			if (subjectBackgroundResource <= 0) {
				subjectBackgroundResource = R.layout.second_category_list_item;
			}
			convertView = LayoutInflater.from(con).inflate(subjectBackgroundResource, null);

			// The default font is applied once per inflated row. Recycled rows keep it.
			FontUtils.applyDefaultFont((ViewGroup) convertView.findViewById(R.id.root), con);
			holder = new ViewHolder();

			holder.subjectText = (TextView) convertView.findViewById(R.id.subject);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.check);
			if (showCheck) {
				holder.checkIcon.setVisibility(ImageView.VISIBLE);
			}
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		card_model = al.get(position);
		int textColor = con.getResources().getColor(R.color.color_medium_grey);
		// 0 means "no custom colour", so a fully transparent colour value cannot be chosen here.
		if (mTextColorNormal != 0) {
			textColor = mTextColorNormal;
		}
		// The item's own flag overrides the custom normal colour, and a custom selected colour
		// overrides the resource one. For example, with setTextColor(c1, 0), a selected row uses
		// third_list_subject_checked_color and an unselected row uses c1.
		if (card_model.isSelected()) {
			textColor = con.getResources().getColor(R.color.third_list_subject_checked_color);
			if (mTextColorSelected != 0) {
				textColor = mTextColorSelected;
			}
			holder.rootLayout.setBackgroundColor(con.getResources().getColor(R.color.third_list_bg_color));
		} else {
			holder.rootLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.subjectText.setTextColor(textColor);
		holder.subjectText.setText(card_model.getApp_name());

		// Every bind sets the image one way or the other, because rows are recycled and would
		// otherwise keep an earlier row's check.
		if (si_seq != null && si_seq.equals(card_model.getSi_seq())) {
			holder.checkIcon.setImageResource(R.drawable.check);
		} else {
			holder.checkIcon.setImageResource(0);
		}

		// When enabled, every bind sets the row background, so recycled rows don't keep another
		// position's highlight. When disabled, the background is left as it was.
		if (selectChange) {
			if (select == position) {
				convertView.setBackgroundColor(bg_seleted);
			} else {
				convertView.setBackgroundColor(bg_unseleted);
			}
		}
		return convertView;
	}

	class ViewHolder {

		TextView subjectText;
		ImageView checkIcon;
		RelativeLayout rootLayout;

	}

	/**
	 * Only stores the position. The caller must refresh the adapter for rows to redraw.
	 */
	public void setSelected(int position) {
		select = position;
	}

	public void setLayoutResId(int resId) {
		subjectBackgroundResource = resId;
	}

	public void setSiSeq(String si_seq) {
		this.si_seq = si_seq;
	}

	public void setHighlightEnabled(boolean enabled) {
		selectChange = enabled;
	}

	public void setRowBackgroundColors(int unseleted, int seleted) {
		bg_unseleted = unseleted;
		bg_seleted = seleted;
	}

	public void setTextColor(int normal, int selected) {
		mTextColorNormal = normal;
		mTextColorSelected = selected;
	}

}
