/*
 * Handles taps in a three-level region picker (province, city, area) shown page by page in the
 * activity's page container. Each tap stores the tapped item's code in the activity field for the
 * current depth and adds its name to the running label. A tap on an item with further levels
 * requests the next level from the network. A tap on a last-level item returns all collected codes
 * and the label as the activity result and closes the screen. The listener keeps no state; all
 * selection state lives in the activity's fields.
 */
package com.calmebex.market.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.bean.NetAddress;
import com.calmebex.market.common.bean.NetCityInfo;
import com.calmebex.market.search.request.SearchRequest;
import com.calmebex.market.detail.common.cityselect.bean.UserCityInfo;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.switchpage.CustomPageContainer;

import java.util.Map;

class DistributionCityPickListener implements CustomPageContainer.ItemClickListener {

    private final DistributionFilterActivity activity;

    DistributionCityPickListener(DistributionFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, Object arrayJson, Object pageData) {
        // pageData must be a NetCityInfo and arrayJson a UserCityInfo, or the casts throw
        // ClassCastException.
        NetCityInfo cityInfo = (NetCityInfo) pageData;
        // Page 0 stores province name and code, page 1 the city code, page 2 the area code; any
        // other index stores no code but still adds the name to the label.
        switch (activity.pageContainer.getCurrentPageIndex()) {
            case 0:
                activity.provinceName = cityInfo.name;
                activity.provinceCode = cityInfo.code;
                break;

            case 1:
                activity.cityCode = cityInfo.code;
                break;

            case 2:
                activity.areaCodeValue = cityInfo.code;
                break;
        }

        activity.selectedLayout.setVisibility(View.VISIBLE);

        // selectedNames grows by one name per tap across levels and is never cleared here, so the
        // label covers the whole path taken so far.
        activity.selectedNames.add(cityInfo.name);
        activity.selectedText.setText("");
        StringBuilder labelText = new StringBuilder();
        // Names are joined with no separator, so picking "A", then "B", then "C" gives the label
        // "ABC".
        for (String selectedName : activity.selectedNames) {
            labelText.append(selectedName);
        }

        activity.selectedText.setText(labelText.toString());

        UserCityInfo userCityInfo = (UserCityInfo) arrayJson;

        // isHasNext decides whether this tap goes one level deeper or ends the pick.
        if (userCityInfo.isHasNext()) {
            //叠加菜单
            activity.pageContainer.getCurrentPageAdapter().bindData(activity.pageContainer.getCurrentPageAdapter().getArrayData(),
                    activity.getSelectArray(position, activity.pageContainer.getCurrentPageAdapter().getPageData()));
            // The current page is refreshed with the highlighted selection before the next level
            // is requested.
            activity.pageContainer.refreshCurrentPage(true);
            // The next level is requested by the tapped item's parentCode, as request id 2, with
            // the response parsed as NetAddress; the loading dialog is shown after the request is
            // posted.
            Map<String, String> params = SearchRequest.getInstance().buildAreaRequest(cityInfo.parentCode);
            activity.requestPostByBody(AppConfig.EnvConfig.nextAddressUrl, params, 2, true, NetAddress.class);
            LoadingDialog.show(activity);

        } else {
            //结束菜单层级，返回值
            Intent resultData = new Intent();
            // The returned selection code is the item's parentCode, not its code.
            resultData.putExtra(DistributionFilterActivity.EXTRA_SELECTED_CODE, cityInfo.parentCode);
            resultData.putExtra(DistributionFilterActivity.EXTRA_SELECTED_TEXT, labelText.toString());
            resultData.putExtra(DistributionFilterActivity.EXTRA_PROVINCE_NAME, activity.provinceName);
            resultData.putExtra(DistributionFilterActivity.EXTRA_PROVINCE_CODE, activity.provinceCode);
            resultData.putExtra(DistributionFilterActivity.EXTRA_CITY_CODE, activity.cityCode);
            resultData.putExtra(DistributionFilterActivity.EXTRA_AREA_CODE, activity.areaCodeValue);
            activity.setResult(Activity.RESULT_OK, resultData);
            activity.finish();
        }
    }

}
