/*
 * Shows cities in a sticky-header list grouped by key, with a current-location row at position 0,
 * and lets the user change the account's city. A city-list request is sent from the constructor
 * and again on each foreground resume. CitySelectCallback passes each reply to onCityListLoaded,
 * which caches it in cityInfo, may offer the located city in a dialog, and rebuilds the list.
 * refreshCityList fills parallel lists for CityGroupAdapter plus cityCodes and cityNames, which
 * share the adapter's positions so a clicked position indexes them directly. Picking a different
 * city saves it through CityManager and closes the screen.
 */
package com.calmebex.market.common.activity;

import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.adapter.CityGroupAdapter;
import com.calmebex.market.common.bean.CityChild;
import com.calmebex.market.common.bean.newbean.HomeProvince;
import com.calmebex.market.common.bean.CityInfo;
import com.calmebex.market.common.bean.NetCityList;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.common.oldBase.CalmebexActivityWithBack;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.CustomDialog;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CitySelectActivity extends CalmebexActivityWithBack implements AdapterView.OnItemClickListener{

    private CityGroupAdapter cityListAdapter;
    private StickyListHeadersListView listView;
    /**
     * cityNames and cityCodes are index-aligned with adapter rows. Slot 0 is the location row,
     * with a name but an empty code, and each later slot holds one city.
     */
    private ArrayList<String> cityNames = new ArrayList<String>();
    private ArrayList<String> cityCodes = new ArrayList<String>();
    private String provinceName = "";
    private String cityName = "";
    /**
     * Last successful reply, kept so that onResume can redraw the list before the new request
     * answers.
     */
    private CityInfo cityInfo = null;
    /**
     * In "catch" mode refreshCityList hands the adapter an empty message. Any other value,
     * including the default "online", passes along the location error text.
     */
    private String listMode = "online";

    public CitySelectActivity(){
        cityName = FNApplication.getInstance().provinceName;
        provinceName = FNApplication.getInstance().cityName;
        // The request starts before any view exists. An early reply only fills cityInfo, because
        // refreshCityList waits for foreground and a non-null adapter.
        requestCityList();
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_city_select;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        pageId = "2";
        initNavigationBar();
        listView = (StickyListHeadersListView) findViewById(R.id.list);
        listView.setDividerHeight(0);
        cityListAdapter = new CityGroupAdapter(this);
        listView.setAdapter(cityListAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Tracker
        Track track = new Track(2);
        track.setEventID("33");
        TrackUtils.onTrack(track);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The immediate refresh redraws from the cached cityInfo while the new request is still in
        // flight.
        if(isForeground()) {
            requestCityList();
            refreshCityList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing and dropping the dialog keeps it from outliving the activity's window.
        if(provinceChangeDialog != null){
            provinceChangeDialog.dismiss();
            provinceChangeDialog = null;
        }
    }

    private void initNavigationBar(){
        getLeftButton().setText(getString(R.string.city_select_str7));
        getLeftButton().setPadding((int)getResources().getDimension(R.dimen.cityselecter_dp2),0,0,0);
        getNavigationLine().setBackgroundColor(getResources().getColor(R.color.citySelect_color1));
        setTitle(getString(R.string.city_select_title));
        getFNNavigationBar().getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.cityselecter_sp1));
        showFNNavigationBar();
    }

    private void requestCityList(){
        MiscRequestManager.getInstance().getCityListRequest(cityName, provinceName,new CitySelectCallback(this));
    }

    /**
     * A null reply is ignored. A failed operation is toasted only when no usable address list is
     * cached, the screen is in the foreground and errorCode is not -4.
     */
    final void onCityListLoaded(NetCityList response) {
        if (response != null) {
            if (response.isOperationSuccessful()) {
                cityInfo = response.getResponseInfo();

                // location is used without a null check, so a successful reply must carry one.
                CityInfo.Location location = cityInfo.getLocation();
                if (Utils.isEmpty(location.getError_message())) {
                    //定位成功
                    if (!location.getCode().equals(FNApplication.getInstance().getAccount().cityCode)) {//定位的城市和用户当前选择的所属城市不同时，提示
                        // Any exception from building or showing the dialog is swallowed, so the
                        // list still refreshes below.
                        try {
                            showProvinceChangeDialog(location.getName(), location.getCode());
                        } catch (Exception error){}
                    }

                }
                refreshCityList();
            } else if ((cityInfo == null || cityInfo.getAddress() == null || cityInfo.getAddress( ).size()==0) && isForeground() && response.errorCode != -4) {
                ToastUtils.showShortToast(response.errorDesc);
            }
        }
    }

    /**
     * Row 0 is the location row. Each city in each group then gets a row headed by the group key,
     * with the group's 1-based position as its header id, and every row is marked non-touchable.
     * Example: groups A{x,y} and B{z} give ids [0,1,1,2] and last-item flags
     * [false,false,true,true].
     */
    private void refreshCityList(){
        if(isForeground()){
            if((cityInfo != null) && (cityInfo.getAddress() != null) && (cityInfo.getAddress().size() != 0)){
                CityInfo.Location location = cityInfo.getLocation();

                ArrayList<String> itemNameList = new ArrayList<String>();
                ArrayList<String> headerNameList = new ArrayList<String>();
                ArrayList<Integer> itemIdList = new ArrayList<Integer>();
                ArrayList<Boolean> touchableList = new ArrayList<Boolean>();
                ArrayList<Boolean> lastItemList = new ArrayList<Boolean>();
                // Clearing both lists first keeps them aligned with the rows built below; stale
                // entries would shift every click position.
                cityCodes.clear();
                cityNames.clear();

                // Row 0's name is set after the loop, once the location text is known, and its
                // code stays empty.
                cityCodes.add("");
                cityNames.add("");
                headerNameList.add(getString(R.string.city_select_str1));
                itemNameList.add("");
                itemIdList.add(0);
                touchableList.add(false);
                lastItemList.add(false);

                int headerIndex = 0;
                for(HomeProvince group : cityInfo.getAddress()){
                    headerIndex++;
                    for(int count = 0; count < group.provinces.size(); count++){
                        CityChild child = group.provinces.get(count);
                        itemNameList.add(child.getName());
                        headerNameList.add(group.key);
                        itemIdList.add(headerIndex);
                        touchableList.add(false);
                        cityCodes.add(child.getCode());
                        //将cityNames和CityCodes的id对应，索引0除外
                        cityNames.add(child.getName());
                        if((group.provinces.size() != 0) && (group.provinces.size() == count + 1)){
                            lastItemList.add(true);
                        }else{
                            lastItemList.add(false);
                        }
                    }
                }

                // The location row shows the located city if location succeeded. Otherwise it
                // shows FNApplication's provinceName, or a fallback string resource when that is
                // empty.
                String currentCity = "";
                if(Utils.isEmpty(location.getError_message())){
                    currentCity = location.getName();
                }else{
                    if(Utils.isEmpty(FNApplication.getInstance().provinceName)){
                        currentCity = getString(R.string.city_select_str2);
                    }else{
                        currentCity = FNApplication.getInstance().provinceName;
                    }
                }

                itemNameList.set(0,currentCity);
                cityNames.set(0,currentCity);

                if(cityListAdapter != null){
                    if(getListMode().equals("catch")){
                        cityListAdapter.updateData(itemNameList,headerNameList,itemIdList,touchableList,lastItemList,"");
                    }else{
                        cityListAdapter.updateData(itemNameList,headerNameList,itemIdList,touchableList,lastItemList,Utils.isEmpty(cityInfo.getLocation().getError_message())?"":cityInfo.getLocation().getError_message());
                    }

                    // 遍历比对，加上选中标识
                    highlightCurrentCity("");

                    cityListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * With a null or empty argument, which is what its only caller passes, it searches cityCodes
     * from index 1 for the account's cityCode. Otherwise it compares cityNames entries with that
     * same cityCode. The first match is selected, and no match leaves the selection unchanged.
     */
    private void highlightCurrentCity(String provinceName){
        int index = -1;

        if(provinceName == null || provinceName.equals("")){
            if(cityCodes != null){
                if(cityCodes.size() > 0){
                    int count = 1;
                    while(count < cityCodes.size()){
                        if(cityCodes.get(count).equals(FNApplication.getInstance().getAccount().cityCode)){
                            index = count;
                            break;
                        }
                        count++;
                    }
                }
            }
        }else{
            if(cityNames != null){
                if(cityNames.size() > 0){
                    int count = 1;
                    while(count < cityNames.size()){
                        if(cityNames.get(count).equals(FNApplication.getInstance().getAccount().cityCode)){
                            index = count;
                            break;
                        }
                        count++;
                    }
                }
            }
        }
        if((cityListAdapter != null) && (index != -1)){
            cityListAdapter.selectItem(index);
        }
    }

    /**
     * item点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0, the location row, is never selectable, and clicking the city already set
        // does nothing. A new choice is saved with an area code from Utils.getAreaCode, and then
        // the screen closes.
        if ((position != 0 && !(cityCodes.get(position).equals(FNApplication.getInstance().getAccount().cityCode)))) {
            cityListAdapter.selectItem(position);
            cityListAdapter.notifyDataSetChanged();
            CityManager.getInstance().updateCity(cityNames.get(position), cityCodes.get(position), Utils.getAreaCode(cityCodes.get(position)), true);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private String getListMode(){
        return listMode;
    }

    private void setListMode(String mode){
        listMode = mode;
    }

    // 按名称的前两个字匹配列表中的名称
    private String matchProvinceName(String cityName){
        // Index 0 is skipped. A match also overwrites the provinceName field, and no match returns
        // the input. Null or empty input returns "", and both names need at least two characters
        // or substring throws.
        String result = "";
        if((cityName != null) && (!cityName.equals(""))){
            if((cityNames != null) && (cityNames.size() > 0)){
                int count = 0;
                while(count < cityNames.size()){
                    if((count != 0) && (cityNames.get(count).substring(0,2).equals(cityName.substring(0,2)))){
                        result = cityNames.get(count);
                        provinceName = cityNames.get(count);
                        break;
                    }
                    count++;
                }
            }
            if(result.equals("")){
                result = cityName;
            }
        }
        return result;
    }

    /**
     * One dialog is reused across location replies and cleared in onDestroy.
     */
    CustomDialog provinceChangeDialog;

    private void showProvinceChangeDialog(final String cityName, final String code){
        if ((provinceChangeDialog == null || (provinceChangeDialog != null && !provinceChangeDialog.isShowing()))/*不重复弹出*/
                && isForeground()/*如果此页面没有显示则不弹出*/
                && cityName != null && cityName.length() != 0) {

            if (provinceChangeDialog == null) {
                provinceChangeDialog = new CustomDialog(this, R.style.customDialog);
            }
            if (!provinceChangeDialog.isShown()) {
                provinceChangeDialog.show();
                // Content and buttons are set after show(), and the format receives the city name
                // twice. Yes runs CityConfirmListener with the located name and code, while No has
                // no listener.
                provinceChangeDialog.setTitleBackground(getResources().getDrawable(R.drawable.toast_title_bg1))
                        .setTitleText(getString(R.string.city_select_str3))
                        .setContent(String.format(getResources().getString(R.string.msg_province_change), cityName, cityName), true)
                        .setCancelButton(getString(R.string.no), null)
                        .setSureButton(getString(R.string.yes), new CityConfirmListener(this, cityName, code));
            }
        }
    }
}
