/*
 * Runs a multi-level area picker on one CustomPageContainer, fed by the server's address answers.
 * exInitView must set up the container before any answer comes back, because onSuccess adds each
 * answer to it as a new page. exInitAfter shows a loading dialog and sends the first request,
 * tagged REQUEST_FIRST_LEVEL, and onSuccess and onError both close that dialog. Row taps go to
 * DistributionCityPickListener. onPanelBack trims selectedNames to the page the container is now
 * on, and getSelectArray builds per-page selection states for a tapped row.
 */
package com.calmebex.market.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.adapter.CityAdapter;
import com.calmebex.market.common.bean.NetAddress;
import com.calmebex.market.common.bean.NetCityInfo;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.detail.common.cityselect.bean.UserCityInfo;
import com.calmebex.market.search.request.SearchRequest;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.switchpage.CustomPageContainer;
import com.torsano.lib.core.ible.ExNetIble;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks the delivery area of a distribution filter, level by level (province, city, area), from
 * the server's address tree; the last level's choice goes back to the caller (see
 * DistributionCityPickListener for the extras).
 */
public class DistributionFilterActivity extends FNBaseActivity implements ExNetIble {
    /**
     * These string keys name the result extras the picker writes and its callers read.
     */
    public static final String EXTRA_SELECTED_CODE = "selected_code";
    public static final String EXTRA_SELECTED_TEXT = "selected_text";
    public static final String EXTRA_PROVINCE_NAME = "province_name";
    public static final String EXTRA_PROVINCE_CODE = "province_code";
    public static final String EXTRA_CITY_CODE = "city_code";
    public static final String EXTRA_AREA_CODE = "area_code";
    /** The names the callers read the same extras under. */
    public static final String EXTRA_KEY = EXTRA_SELECTED_TEXT;
    /**
     * Each alias holds the same string as the key it copies, so an extra written under one name is
     * read under the other; for example, KEY_AREA_CODE and EXTRA_AT_SEQ both equal
     * "selected_code", not "area_code".
     */
    public static final String EXTRA_AT_SEQ = EXTRA_SELECTED_CODE;
    public static final String EXTRA_DISTRICT_CODE = EXTRA_AREA_CODE;
    public static final String KEY_PROP_KEY = EXTRA_SELECTED_TEXT;
    public static final String KEY_AREA_CODE = EXTRA_SELECTED_CODE;
    public static final String KEY_PROVINCE_NAME = EXTRA_PROVINCE_NAME;
    public static final String KEY_PROVINCE_CODE = EXTRA_PROVINCE_CODE;
    public static final String KEY_CITY_CODE = EXTRA_CITY_CODE;
    public static final String KEY_AREA_CODE_VALUE = EXTRA_AREA_CODE;
    /** The caller's current choice, shown until a new one is made. */
    private static final String EXTRA_CURRENT = "current";

    /**
     * These codes are the `what` values of the address requests; onSuccess checks for
     * REQUEST_NEXT_LEVEL to choose the last argument of addPage.
     */
    private static final int REQUEST_FIRST_LEVEL = 1;
    private static final int REQUEST_NEXT_LEVEL = 2;

    CustomPageContainer<UserCityInfo, NetCityInfo, CityAdapter> pageContainer;
    /**
     * exInitView sets this to the same object as pageContainer.
     */
    CustomPageContainer<UserCityInfo, NetCityInfo, CityAdapter> filterPanel;
    View selectedLayout;
    TextView selectedText;
    /**
     * Holds one chosen name per level in order; onPanelBack cuts it down to the current page
     * index.
     */
    final List<String> selectedNames = new ArrayList<>();
    String provinceName;
    String provinceCode;
    String cityCode;
    String areaCodeValue;

    /** Opens the picker for a result; the three values describe the current choice. */
    public static void startForResult(Activity activity, String code, String cityText, String areaText, int requestCode) {
        Intent intent = new Intent(activity, DistributionFilterActivity.class);
        // The current-choice label joins cityText and areaText with no separator and skips null or
        // empty parts, so "A" and null give "A", and "A" and "B" give "AB".
        StringBuilder current = new StringBuilder();
        for (String text : new String[]{cityText, areaText}) {
            if (!TextUtils.isEmpty(text)) current.append(text);
        }
        intent.putExtra(EXTRA_CURRENT, current.toString());
        // The code goes under EXTRA_SELECTED_CODE; the texts are only used to build the label.
        intent.putExtra(EXTRA_SELECTED_CODE, code);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launch(Activity activity, String provinceCode, String cityCode, String districtCode, int requestCode) {
        // districtCode becomes the selected code, and no texts are passed, so the label is empty
        // and exInitView hides the selected row.
        startForResult(activity, districtCode, null, null, requestCode);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_distribution_filter;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Runs before exInitView and exInitAfter use the network calls; onInitNet, onSuccess and
        // onError below take this activity's request callbacks.
        initIble(this, null, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void exInitView() {
        super.exInitView();
        findViewById(R.id.btn_back).setOnClickListener(new DistributionFilterBackListener(this));
        selectedLayout = findViewById(R.id.layout_selected);
        selectedText = (TextView) findViewById(R.id.tv_selected);
        String current = getIntent().getStringExtra(EXTRA_CURRENT);
        selectedText.setText(current);
        // A null or empty label hides the whole selected row rather than showing a blank one.
        selectedLayout.setVisibility(TextUtils.isEmpty(current) ? View.GONE : View.VISIBLE);
        // The layout view is cast to the generic container type, which is unchecked; that is why
        // the method carries @SuppressWarnings.
        pageContainer = (CustomPageContainer<UserCityInfo, NetCityInfo, CityAdapter>) findViewById(R.id.page_container);
        filterPanel = pageContainer;
        pageContainer.setAdapter(new CityAdapter(this), this);
        pageContainer.setItemClickListener(new DistributionCityPickListener(this));
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // The dialog stays up until onSuccess or onError, and both dismiss it first.
        LoadingDialog.show(this);
        // The first request is built with an empty code and tagged REQUEST_FIRST_LEVEL, so its
        // page is added with false as addPage's last argument.
        requestPostByBody(AppConfig.EnvConfig.nextAddressUrl, SearchRequest.getInstance().buildAreaRequest(""),
                REQUEST_FIRST_LEVEL, true, NetAddress.class);
    }

    /** The page's choice states with only position selected. */
    ArrayList<UserCityInfo> getSelectArray(int position, ArrayList<UserCityInfo> pageData) {
        // Each page item's hasNext is copied and only `position` is marked selected; for three
        // items and position 1 this gives false, true, false. An out-of-range position selects
        // nothing, and null pageData gives an empty list.
        ArrayList<UserCityInfo> result = new ArrayList<>();
        for (int i = 0; pageData != null && i < pageData.size(); i++) {
            UserCityInfo info = new UserCityInfo();
            info.setHasNext(pageData.get(i).isHasNext());
            info.setSelect(i == position);
            result.add(info);
        }
        return result;
    }

    /** After stepping back a level, forgets the names chosen below it. */
    void onPanelBack() {
        // For example, page index 1 with names [P, C, A] leaves [P], and the label becomes "P".
        // Names are only removed here, never added.
        int keep = pageContainer.getCurrentPageIndex();
        while (selectedNames.size() > keep) {
            selectedNames.remove(selectedNames.size() - 1);
        }
        StringBuilder label = new StringBuilder();
        for (String name : selectedNames) label.append(name);
        selectedText.setText(label.toString());
    }

    @Override
    public Map<String, String> onInitNet(int what) {
        // No extra parameters go into any of the address requests.
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    @Override
    public void onSuccess(int what, Object result, boolean isCache, String userDef) {
        // The dialog is dismissed before any check, so it also closes on a rejected answer.
        LoadingDialog.dismiss();
        NetAddress answer = (NetAddress) result;
        NetAddress body = answer == null ? null : answer.getNetAddress();
        // The answer is rejected when it is null, when errorCode is not 0, or when its inner
        // address list is missing or empty; a null answer shows net_error, and any other rejection
        // shows the server's errorDesc.
        if (answer == null || answer.errorCode != 0 || body == null || body.address == null || body.address.isEmpty()) {
            ToastUtils.showShortToast(answer == null ? getString(R.string.net_error) : answer.errorDesc);
            return;
        }
        ArrayList<UserCityInfo> states = new ArrayList<>();
        // Every row of the page gets the same hasNext, true only when body.hasNext is 1, and none
        // starts selected.
        for (int i = 0; i < body.address.size(); i++) {
            UserCityInfo info = new UserCityInfo();
            info.setHasNext(body.hasNext == 1);
            states.add(info);
        }
        // The last argument is true only for answers tagged REQUEST_NEXT_LEVEL.
        pageContainer.addPage(body.address, states, what == REQUEST_NEXT_LEVEL);
    }

    @Override
    public void onError(int what, int code, String message, String userDef) {
        LoadingDialog.dismiss();
        // The error code and message are ignored, and the same generic text is shown for every
        // failure.
        ToastUtils.showShortToast(getString(R.string.net_error));
    }
}
