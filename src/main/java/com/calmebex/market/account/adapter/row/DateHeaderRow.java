/*
 * Header row of the footprint list that shows one date string. In edit mode it also shows a
 * checkbox, checked only when every merchandise browsed on that date is in the selected-id set.
 * The row keeps the full history list so it can count that day's items. A click on the checkbox
 * goes through DateCheckClickListener to the selection listener.
 */
package com.calmebex.market.account.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.FootprintAdapter;
import com.calmebex.market.account.bean.NetFootprint;
import com.calmebex.market.common.bean.newbean.Merchandise;

import java.util.ArrayList;

public class DateHeaderRow extends BaseFootprintRow {
	String time;
	FootprintAdapter.SelectionListener listener;
	private ArrayList<NetFootprint.History> histories;


	public DateHeaderRow(Context context, String time, FootprintAdapter.SelectionListener listener, boolean editMode, ArrayList<NetFootprint.History> histories) {
		super(context);
		this.time = time;
		this.listener = listener;
		this.editMode = editMode;
		this.histories=histories;
	}


	@Override
	public int getViewType() {
		return Type.HEADER.getValue();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DateViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_browse_footprint_date, parent, false);
			holder = new DateViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (DateViewHolder) convertView.getTag();
		}

		// Nothing is bound when time is null, so the reused view keeps its earlier text and
		// checkbox state.
		if (time!= null) {

			holder.dateText.setText(time);
			holder.dateCheckBox.setChecked(isDateFullySelected(time));
			// A new listener is set on each bind and replaces the one on a reused view, so clicks
			// report this row's time.
			holder.dateCheckBox.setOnClickListener(new DateCheckClickListener(this,holder));

			if (editMode) {
				holder.dateCheckBox.setVisibility(View.VISIBLE);
			}else {
				holder.dateCheckBox.setVisibility(View.GONE);
			}
		}

		return convertView;
	}


	// true when every item browsed on the given day is selected
	private boolean isDateFullySelected(String time) {
		// Counts merchandise across every History whose time equals the given string, including
		// several entries with the same time, and skips empty lists. With 3 items and 3 selected
		// it returns true. With 3 items and 2 selected it returns false, and with no items it also
		// returns false.
		if (StringHelper.getInstance().isEmpty(histories)) {
			return false;
		}
		int daySeqCount = 0;
		int daysSelectedCount = 0;
		for (NetFootprint.History history : histories) {
			if (time.equals(history.time)) {
				ArrayList<Merchandise> merchandiseList = history.merchandise;
				if (StringHelper.getInstance().isEmpty(merchandiseList)) {
					continue;
				}
				for (int j = 0; j < merchandiseList.size(); j++) {
					daySeqCount++;
					if (selectedIds.contains(merchandiseList.get(j).getSm_seq()))
						daysSelectedCount++;
				}
			}
		}
		if (daySeqCount == 0 || daysSelectedCount == 0 || daysSelectedCount != daySeqCount) {
			return false;
		}
		return true;
	}

	class DateViewHolder {
		TextView dateText;
		CheckBox dateCheckBox;

		public DateViewHolder(View convertView) {
			dateText = (TextView) convertView.findViewById(R.id.tv_date);
			dateCheckBox = (CheckBox) convertView.findViewById(R.id.cb_select_date);

		}
	}
}
