/*
 * Backs a city list page by pairing two lists by index: netCities supplies each row's name and
 * userCities its selection state. The row count comes from netCities alone, yet getView reads
 * userCities at the same position, so the two-list bindData must be used with lists at least
 * equally long before rows are drawn. Selected rows turn red and show their icon; others are grey
 * with the icon hidden.
 */
package com.calmebex.market.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.common.bean.NetCityInfo;
import com.calmebex.market.detail.common.cityselect.bean.UserCityInfo;
import com.calmebex.switchpage.PageAdapter;

import java.util.ArrayList;

/**
 *城市选择界面的适配器
 */
public class CityAdapter extends PageAdapter<NetCityInfo, UserCityInfo> {

    private LayoutInflater mInflater;
    private ArrayList<NetCityInfo> netCities;
    /**
     * Read only for the selection flag; the one-argument bindData leaves it as it was.
     */
    private ArrayList<UserCityInfo> userCities;
    private int unselectedColor;
    private int selectedColor;


    public CityAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);

        // Colours are resolved once here rather than for every row.
        unselectedColor = context.getResources().getColor(R.color.color_grey_696969);
        selectedColor = context.getResources().getColor(R.color.red_db384);
    }

    @Override
    public void bindData(ArrayList<NetCityInfo> datas) {
        netCities = datas;
    }

    @Override
    public void bindData(ArrayList<NetCityInfo> datas, ArrayList<UserCityInfo> pageDatas) {
        netCities = datas;
        userCities = pageDatas;
    }

    @Override
    public ArrayList<NetCityInfo> getArrayData() {
        return netCities;
    }

    @Override
    public ArrayList<UserCityInfo> getPageData() {
        return userCities;
    }

    @Override
    public int getCount() {
        // Zero rows until a list is bound, so getView is not reached with null names.
        return netCities == null ? 0 : netCities.size();
    }

    @Override
    public Object getItem(int position) {
        return netCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityViewHolder mHolder = null;
        // A recycled row already carries its holder in the tag, saving the view lookups.
        if (convertView == null) {
            mHolder = new CityViewHolder();
            convertView = mInflater.inflate(R.layout.comm_city_info_list_item, parent, false);
            mHolder.cityName = (TextView) convertView.findViewById(R.id.tv_city_name);
            mHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(mHolder);
        } else {
            mHolder = (CityViewHolder) convertView.getTag();
        }
        mHolder.cityName.setText(netCities.get(position).name);

        // INVISIBLE rather than GONE keeps the icon's space, so name alignment does not shift
        // between selected and unselected rows.
        if (userCities.get(position).isSelect()) {
            mHolder.cityName.setTextColor(selectedColor);
            mHolder.icon.setVisibility(View.VISIBLE);
        } else {
            mHolder.cityName.setTextColor(unselectedColor);
            mHolder.icon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    public class CityViewHolder {
        TextView cityName;
        ImageView icon;
    }
}
