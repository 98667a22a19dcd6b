/*
 * Feeds a list view with cross-promotion items, showing each item's name and loading its picture
 * through one BitmapUtils loader created per adapter. Rows are recycled: a row view is inflated,
 * and its holder fields are filled from the ViewInject annotations, only the first time. After
 * that the holder is cached in the view's tag and reused.
 */
package com.calmebex.market.detail.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.bean.detail.CrossPromiseItem;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import custom.wrapcomponents.CustomBaseAdapter;

public class CrossPromiseAdapter extends CustomBaseAdapter {
	private ArrayList<CrossPromiseItem> items;
	private Context context;
	private BitmapUtils imageLoader;
	private Resources resources;
	public static final String TAG = CrossPromiseAdapter.class.getName();

	public CrossPromiseAdapter(Context context,ArrayList<CrossPromiseItem> items ) {
		this.context=context;
		this.items=items;
		this.resources=context.getResources();
		imageLoader=Utils.createBitmapUtils(context,TAG);
		}

	/**
	 * Keeps the given list reference rather than a copy, then asks the list view to redraw; the
	 * list must be non-null because getCount calls size() on it.
	 */
	public void setItems(ArrayList<CrossPromiseItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot, not an item, and can point at a
		// different item after setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CrossPromiseViewHolder holder;
		if(convertView==null){
			holder=new CrossPromiseViewHolder();
			convertView= LayoutInflater.from(context).inflate(R.layout.detail_cross_item,null);
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		}else{
			// Recycled row: the holder cached in the tag already holds the icon and name views, so
			// no lookup or injection is repeated.
			holder=(CrossPromiseViewHolder) convertView.getTag();
		}

		CrossPromiseItem item=items.get(position);
		holder.name.setText(item.getName());
		imageLoader.display(holder.icon, item.getPic());
		return convertView;
	}

	class CrossPromiseViewHolder{
		@ViewInject(R.id.icon)
		ImageView icon;
		@ViewInject(R.id.name)
		TextView name;
	}
}
