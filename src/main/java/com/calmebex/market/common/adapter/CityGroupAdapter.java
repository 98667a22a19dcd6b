/*
 * Feeds a sticky-header city list from five lists that updateData replaces together and that are
 * all read by the same position. Rows whose headerIds are equal form one group, and groupNames
 * supplies the header text for each row. Position 0 is always a separate, non-clickable location
 * row with its own layout, and other positions show a tick when selected and a bottom line set by
 * lastItemFlags. selectItem keeps exactly one flag true.
 */
package com.calmebex.market.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CityGroupAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater mInflater;
    /**
     * Empty defaults give zero rows until updateData is called.
     */
    private ArrayList<String> cityNames = new ArrayList<>();
    private ArrayList<String> groupNames = new ArrayList<>();
    private ArrayList<Integer> headerIds = new ArrayList<>();
    private ArrayList<Boolean> selectedFlags = new ArrayList<>();
    private ArrayList<Boolean> lastItemFlags = new ArrayList<>();
    /**
     * Shown only on the position 0 row.
     */
    private String errorMessage = "";
    private final Context mContext;

    public CityGroupAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * @param LastItemFlags 标识相同类别的最后一项
     * 说明:ListView分组的唯一依据是headerId相同
     */
    public void updateData(ArrayList<String> cityNames, ArrayList<String> groupNames, ArrayList<Integer>
            headerIds, ArrayList<Boolean> selectedFlags, ArrayList<Boolean>
                                   LastItemFlags, String errorMessage) {
        // Lists are stored as given, not copied, and nothing is refreshed here; the caller
        // notifies the list after updating.
        this.cityNames = cityNames;
        this.groupNames = groupNames;
        this.headerIds = headerIds;
        this.selectedFlags = selectedFlags;
        this.lastItemFlags = LastItemFlags;
        this.errorMessage = errorMessage;
    }

    /**
     * Clears every flag and then sets one, so at most one tick shows; a position outside the list
     * throws from set.
     */
    public void selectItem(int position) {
        for (int i =0;i< selectedFlags.size();i++) {
            selectedFlags.set(i, false);
        }
        selectedFlags.set(position, true);
    }

    @Override
    public int getCount() {
        return cityNames.size();
    }

    @Override
    public Object getItem(int position) {
        return cityNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityGroupViewHolder mHolder = null;
        // The first row is always inflated fresh and never reuses convertView, because it uses a
        // different layout from the others.
        if (0 == position) {
            mHolder = new CityGroupViewHolder();
            convertView = mInflater.inflate(R.layout.city_group_item_gps, parent, false);
            mHolder.text = (TextView) convertView.findViewById(R.id.city_name);
            mHolder.isGpsItem = true;
            convertView.setTag(mHolder);
            TextView tvMessage = (TextView) convertView.findViewById(R.id.error_message);
            tvMessage.setText(errorMessage);
            mHolder.text.setText(cityNames.get(position));
            // Disabled so the location row does not react like a selectable city.
            convertView.setEnabled(false);

            // When the row text equals this string resource, the message, location icon and
            // location name are all hidden.
            if (mHolder.text.getText().toString().equals(mContext.getResources()
                    .getString(R.string.city_select_str2))) {
                tvMessage.setVisibility(View.GONE);
                convertView.findViewById(R.id.gps_icon).setVisibility(View.GONE);
                convertView.findViewById(R.id.gps_name).setVisibility(View.GONE);
            }

        } else {
            // A recycled view is reused only if it is not a location row; otherwise its holder
            // lacks img and bottomLine.
            if (convertView == null || ((CityGroupViewHolder) convertView.getTag()).isGpsItem) {
                mHolder = new CityGroupViewHolder();
                convertView = mInflater.inflate(R.layout.city_group_item, parent, false);
                mHolder.text = (TextView) convertView.findViewById(R.id.city_name);
                mHolder.img = (ImageView) convertView.findViewById(R.id.select_img);
                mHolder.bottomLine = (ImageView) convertView.findViewById(R.id.bottom_line);
                mHolder.isGpsItem = false;
                convertView.setTag(mHolder);
            } else {
                mHolder = (CityGroupViewHolder) convertView.getTag();
            }
            mHolder.img.setVisibility(selectedFlags.get(position) ? View.VISIBLE : View.GONE);

            // The last city of a group gets a full-width line; others are indented by the
            // dimension resource.
            if(lastItemFlags.get(position))
                mHolder.bottomLine.setPadding(0, 0, 0, 0);
            else
                mHolder.bottomLine.setPadding((int)mContext.getResources().getDimension(R.dimen
                        .cityselecter_dp3), 0, 0, 0);

            mHolder.text.setText(cityNames.get(position));
        }
        convertView.setTag(mHolder);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        CityGroupHeaderViewHolder mHolder;
        if (convertView == null) {
            mHolder = new CityGroupHeaderViewHolder();
            convertView = mInflater.inflate(R.layout.city_group, parent, false);
            mHolder.text = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (CityGroupHeaderViewHolder) convertView.getTag();
        }
        // Header text comes from groupNames at the row's own position, so every row in a group
        // must carry the same name.
        CharSequence headerChar = groupNames.get(position);
        mHolder.text.setText(headerChar);
        return convertView;
    }

    /**
     * 返回该位置所属分组的headerId
     */
    @Override
    public long getHeaderId(int position) {
        // Only equal values group rows, and the library compares ids of neighbouring rows, so
        // same-group rows must be consecutive.
        return headerIds.get(position);
    }

    class CityGroupHeaderViewHolder {
        TextView text;
    }

    public class CityGroupViewHolder {
        /**
         * Lets getView tell a recycled location row apart from an ordinary city row.
         */
        boolean isGpsItem;
        TextView text;
        public ImageView img;
        ImageView bottomLine;
    }

}
