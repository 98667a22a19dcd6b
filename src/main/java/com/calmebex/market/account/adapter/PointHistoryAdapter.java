/*
 * Binds PointHistory entries to list rows that show a description, a signed point amount and the
 * entry's insert time cut down to a day. Child views are cached in a ViewHolder stored as the
 * row's tag and reused when the list recycles the row.
 */
package com.calmebex.market.account.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.bean.PointHistory;
import com.calmebex.market.utils.FontUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PointHistoryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PointHistory> list;
	
	public PointHistoryAdapter(Context context,ArrayList<PointHistory> list) {
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.point_history_list_item_layout,null);
			FontUtils.applyDefaultFont((ViewGroup) convertView.findViewById(R.id.root), context);
			holder = new ViewHolder();
			holder.descText = (TextView) convertView.findViewById(R.id.desc);
			holder.pointText = (TextView) convertView.findViewById(R.id.point);
			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PointHistory mPointHistory = list.get(position);
		holder.descText.setText(mPointHistory.getDesc());
		String point_sign = mPointHistory.getPoint_sign();
		// Only the exact sign "+" is drawn through HTML as a green sign followed by
		// getPoint_count(). Any other sign, null included, shows getPoint() unchanged.
		if(point_sign != null && point_sign.equals("+")){
			holder.pointText.setText(Html.fromHtml("<font color='#7abd54'>"+ point_sign +"</font>" +mPointHistory.getPoint_count()));
		}else{
			holder.pointText.setText(mPointHistory.getPoint());
		}
		// ins_dt is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and reformatted as "yyyy/MM/dd",
		// which drops the time and swaps dashes for slashes. If parsing fails, the stack trace is
		// printed and the date text is set to empty.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(mPointHistory.getIns_dt());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		sdf = new SimpleDateFormat("yyyy/MM/dd");
		holder.dateText.setText(date != null ? sdf.format(date) : "");
		return convertView;
	}
	
	private class ViewHolder {
		private TextView descText;
		//积分
		private TextView pointText;
		private TextView dateText;
	}

}
