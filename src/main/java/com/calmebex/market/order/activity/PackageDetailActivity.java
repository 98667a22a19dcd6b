/*
 * Shows one package of an order: a header with its number, icon, carrier name, split prompt and
 * optional overseas badge, followed by a list of its items. initViews reads everything from the
 * intent extras and builds the screen only when they are valid. The tracking event is sent in
 * every case. Item taps are routed through the listener returned by onCreateItemActionListener.
 */
package com.calmebex.market.order.activity;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.handler.ActionHandler;
import com.calmebex.market.common.oldBase.CalmebexActivityWithBack;
import com.calmebex.market.order.adapter.packagedetail.PackageDetailAdapter;
import com.calmebex.market.order.bean.PackageWithTimeInfo;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.FNNavigationBar;

/**
 * 订单中单个包裹的商品详情
 */
public class PackageDetailActivity extends CalmebexActivityWithBack {

    private FrameLayout headerContainer;
    private ListView packageList;

    // 包裹信息
    private int packageNo;
    private String packageIcon;
    private PackageWithTimeInfo packageInfo;
    private PackageDetailAdapter packageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_of_good_in_order;
    }

    @Override
    protected void initViews() {
        pageName = "72";
        // If the number or the info is missing, the views are never looked up and the page stays
        // at its bare layout.
        if (parseIntent()) {
            initView();
        }
        // 统计埋点
        Track track = new Track(2);
        track.setEventID("43");
        // This is sent after the view decision, so it is recorded even when the intent was
        // invalid.
        TrackUtils.onTrack(track);
    }

    @Override
    public void onNavigationBarCreated(FNNavigationBar navigationBar) {
        super.onNavigationBarCreated(navigationBar);
        setNavigationDefaults();
        setTitle(R.string.detail_of_good_order_title);
        getHeaderView().setBackgroundColor(getResources().getColor(R.color.color_line));
    }

    /**
     * 解析界面传递过来的参数
     */
    private boolean parseIntent() {
        // A missing number reads as -1. Both -1 and 0 fail the packageNo > 0 check below.
        packageNo = getIntent().getIntExtra("EXTRA_PACKAGE_NO", -1);
        packageIcon = getIntent().getStringExtra("EXTRA_PACKAGE_ICON");
        // Only an extra of type PackageWithTimeInfo passes the cast; the check below rejects null.
        packageInfo = (PackageWithTimeInfo) getIntent().getExtras().getSerializable("EXTRA_PACKAGE_INFO");
        return packageNo > 0 && packageInfo != null;
    }

    private void initView() {
        headerContainer = (FrameLayout) findViewById(R.id.fl_pkg_header);
        packageList = (ListView) findViewById(R.id.rv_pkg_list);

        addPackageHeader(packageInfo);
        bindPackageItems(packageInfo);
    }

    @Override
    public ActionHandler.ItemActionListener onCreateItemActionListener() {
        // Returns a fresh listener bound to this activity each time it is called.
        return new PackageItemActionListener(this);
    }

    /**
     * 添加包裹header信息
     */
    private void addPackageHeader(PackageWithTimeInfo packageInfo) {
        if (packageInfo != null) {
            // The view is inflated with no parent, so its layout params are set by hand: full
            // width, with height wrapping the content.
            View packageHeaderView = getLayoutInflater().inflate(R.layout.layout_detail_of_good_in_order_pkg_header, null);
            packageHeaderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            headerContainer.addView(packageHeaderView);

            LinearLayout v_package_tip = (LinearLayout) packageHeaderView.findViewById(R.id.v_package_tip);
            TextView tv_package_tip = (TextView) packageHeaderView.findViewById(R.id.tv_package_tip);

            // The tip row appears only when the split-package prompt is non-empty; otherwise it is
            // GONE and takes no space.
            if (!Utils.isEmpty(packageInfo.getSplit_package_prompt())) {
                v_package_tip.setVisibility(View.VISIBLE);
                tv_package_tip.setText(packageInfo.getSplit_package_prompt());
            } else {
                v_package_tip.setVisibility(View.GONE);
            }

            SimpleDraweeView pkgLogo = (SimpleDraweeView) packageHeaderView.findViewById(R.id.pkg_logo);
            TextView pkgNo = (TextView) packageHeaderView.findViewById(R.id.pkg_no);
            TextView pkgStoreName = (TextView) packageHeaderView.findViewById(R.id.pkg_store_name);
            SimpleDraweeView overseas_logo = (SimpleDraweeView) packageHeaderView.findViewById(R.id.overseas_logo);

            // The number is turned into a string and inserted into the pkg_name template; for
            // example, 3 becomes "3".
            pkgNo.setText(getString(R.string.pkg_name, "" + packageNo));
            pkgLogo.setImageURI(Uri.parse(packageIcon));
            pkgStoreName.setText(packageInfo.getFreight_name());

            // The overseas badge needs both oversea equal to 1 and a non-empty image URL; any
            // other combination hides it.
            if (1 == packageInfo.getOversea() && !StringUtils.isEmpty(packageInfo.getOverseas_url())) {
                overseas_logo.setImageURI(packageInfo.getOverseas_url());
                overseas_logo.setVisibility(View.VISIBLE);
            } else {
                overseas_logo.setVisibility(View.GONE);
            }

        }
    }


    /**
     * 绑定包裹item信息
     */
    private void bindPackageItems(PackageWithTimeInfo packageInfo) {
        // With a null or empty item list, no adapter is set and the list stays empty.
        if (packageInfo != null && packageInfo.getItems() != null && !packageInfo.getItems().isEmpty()) {
            packageAdapter = new PackageDetailAdapter(mContext);
            packageAdapter.setPackageInfo(packageInfo);

            packageList.setAdapter(packageAdapter);
        }
    }

}
