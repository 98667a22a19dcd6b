/*
 * Adapter for one page of the region picker. bindData stores the CityInfo list, which gives the
 * row count and names, and in its two-argument form also the UserCityInfo list of row states;
 * getView reads both lists at the same index. Rows reuse convertView, and the selected row gets
 * the selected colour and a visible icon. The one-argument bindData keeps the old state list, so
 * earlier states stay in place until they are replaced.
 */
package com.calmebex.market.detail.common.cityselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.common.cityselect.bean.CityInfo;
import com.calmebex.market.detail.common.cityselect.bean.UserCityInfo;
import com.calmebex.switchpage.PageAdapter;

import java.util.ArrayList;

/**
 * Rows of one page of the delivery region picker: the region names, the chosen one marked.
 * CustomPageContainer builds its other pages' adapters through the public (Context) constructor.
 */
public class CitySelectAdapter extends PageAdapter<CityInfo, UserCityInfo> {
    private LayoutInflater inflater;
    private ArrayList<CityInfo> cities;
    private ArrayList<UserCityInfo> userCities;
    private int unselectedColor;
    private int selectedColor;

    public CitySelectAdapter(Context p0) {
        super(p0);
        inflater = LayoutInflater.from(p0);
        // Both colours are looked up once per adapter rather than on every getView call.
        unselectedColor = p0.getResources().getColor(R.color.color_grey_696969);
        selectedColor = p0.getResources().getColor(R.color.red_db384);
    }

    @Override
    public void bindData(ArrayList<CityInfo> data) {
        cities = data;
    }

    @Override
    public void bindData(ArrayList<CityInfo> data, ArrayList<UserCityInfo> pageData) {
        cities = data;
        userCities = pageData;
    }

    @Override
    public ArrayList<CityInfo> getArrayData() {
        return cities;
    }

    @Override
    public ArrayList<UserCityInfo> getPageData() {
        return userCities;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects bindData to have run with a non-null list and a position below getCount.
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comm_city_info_list_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_city_name);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        name.setText(cities.get(position).getName());
        // A state list that is missing or shorter than cities leaves the extra rows unselected
        // instead of throwing.
        boolean selected = userCities != null && position < userCities.size() && userCities.get(position).isSelect();
        name.setTextColor(selected ? selectedColor : unselectedColor);
        // INVISIBLE rather than GONE keeps the icon's space, so the names line up whether or not a
        // row is chosen.
        icon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
