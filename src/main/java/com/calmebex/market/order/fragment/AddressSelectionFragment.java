/*
 * Base for the address selection pages. It holds the untyped data source and the region level that
 * newInstance sets, and declares the RegionSelectionListener callback the host activity
 * implements, along with the five RegionLevel values.
 */
package com.calmebex.market.order.fragment;

import android.support.v4.app.Fragment;

import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.order.activity.AddressSelectionActivity;
import com.calmebex.market.order.bean.AreaBean;

import java.util.ArrayList;

public abstract class AddressSelectionFragment extends BaseFragment
 {

    /**
     * Always returns an AddressRegionFragment. Both values are set before it is attached, because
     * onViewCreated reads them.
     */
    public static AddressSelectionFragment newInstance(Object data, RegionLevel level) {
        AddressSelectionFragment fragment = new AddressRegionFragment();
        fragment.setDataSource(data);
        fragment.setRegionLevel(level);
        return fragment;
    }

    protected Object dataSource;

    public void setDataSource(Object dataSource) {
        this.dataSource = dataSource;
    }

    private RegionLevel regionLevel;

    public void setRegionLevel(RegionLevel regionLevel) {
        this.regionLevel = regionLevel;
    }

    RegionLevel getRegionLevel() {
        return regionLevel;
    }

    /**
     * subRegions is null when an item is reported without loading children, as
     * RegionItemClickListener does for some item types.
     */
    public static interface RegionSelectionListener {
        /**
         * Called when user selected a region.
         *
         * @param current
         *      The current fragment.
         * @param item
         *      Selected item, description, code, type of region.
         * @param subRegions
         *      The sub region if there has.
         */
        public void onRegionSelected(Fragment current, AddressSelectionActivity.LevelZeroStruct.Item item,
                                     ArrayList<AreaBean.Area> subRegions, RegionLevel level, int position);
    }

    public enum RegionLevel {
        REGION_LEVEL_0,
        REGION_LEVEL_1,
        REGION_LEVEL_2,
        REGION_LEVEL_3,
        REGION_LEVEL_4
    }
}
