/*
 * Shows the help center menu. Every row sends its click to onClick: most rows open
 * NormalWebActivity with their own Type code, the customer-service row opens the phone dialer, and
 * the top-right icon returns to MainActivity. Views are bound through ViewInject annotations, and
 * exInitView dereferences them, so they must be bound by then; the only state is the views
 * themselves.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

public class HelpCenterActivity extends FNBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.back)
    private TextView backView;

    @ViewInject(R.id.search)
    private ImageView searchView;

    @ViewInject(R.id.title)
    private TextView titleView;

    @ViewInject(R.id.usual_problem)
    private View usualProblemView; // 常见问题

    @ViewInject(R.id.remainder_desc)
    private View remainderDescView;

    @ViewInject(R.id.coupon_desc)
    private View couponDescView;

    @ViewInject(R.id.customer_service)
    private View customerServiceView; // 客服电话

    @ViewInject(R.id.service_protocol)
    private View serviceProtocolView;

    @ViewInject(R.id.point_desc)
    private View pointDescView; // 积分说明

    @ViewInject(R.id.zhapian)
    private View zhapianView;

    @ViewInject(R.id.layout_member_explain)
    private View memberExplainView; // 会员说明

    @ViewInject(R.id.layout_grow_up)
    private View growUpView; // 会员成长值说明

    @ViewInject(R.id.warranty_service)
    private View warrantyServiceView;//保修服务

    @ViewInject(R.id.pick_up_in_store)
    private View pickUpInStoreView;//门店自提

    @Override
    protected int exInitLayout() {
        super.exInitLayout();
        return R.layout.activity_help_center;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        backView.setOnClickListener(this);
        titleView.setText(R.string.help_center);
        // The view with id search is reused as a go-home icon; the search case in onClick performs
        // that navigation.
        searchView.setImageResource(R.drawable.go_home);
        searchView.setVisibility(View.VISIBLE);
        searchView.setOnClickListener(this);

        usualProblemView.setOnClickListener(this);//常见问题
        remainderDescView.setOnClickListener(this);
        couponDescView.setOnClickListener(this);
        customerServiceView.setOnClickListener(this);
        serviceProtocolView.setOnClickListener(this);
        pointDescView.setOnClickListener(this);
        zhapianView.setOnClickListener(this);
        memberExplainView.setOnClickListener(this);
        growUpView.setOnClickListener(this);
        warrantyServiceView.setOnClickListener(this);
        pickUpInStoreView.setOnClickListener(this);//自取提货
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    protected void exMessage(int scope, Message msg) {
        super.exMessage(scope, msg);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int i = v.getId();
        // A Track is built on every click, but only the pick-up-in-store and warranty-service rows
        // fill in page data and send it.
        Track track = new Track(1);
        switch (i) {
            case R.id.back:
                back();
                break;
            case R.id.usual_problem://常见问题
                intent = new Intent(HelpCenterActivity.this, NormalWebActivity.class);
                // Each help row passes a different Type to NormalWebActivity (0 here, then 10, 4,
                // 8, 5, 9, 12, 11, 2 and 7 below), so a new row needs its own code.
                intent.putExtra("Type", 0);
                startActivity(intent);
                break;
            case R.id.customer_service:// 客服电话
                // ACTION_DIAL only fills in the number in the dialer and leaves the user to place
                // the call, so no call permission is needed.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.remainder_desc:
                intent = new Intent(HelpCenterActivity.this, NormalWebActivity.class);
                intent.putExtra("Type", 10);
                startActivity(intent);
                break;
            case R.id.coupon_desc:
                intent = new Intent(HelpCenterActivity.this, NormalWebActivity.class);
                intent.putExtra("Type", 4);
                startActivity(intent);
                break;
            case R.id.layout_member_explain:
                intent = new Intent(HelpCenterActivity.this, NormalWebActivity.class);
                intent.putExtra("Type", 8);
                startActivity(intent);
                break;
            case R.id.point_desc:
                intent = new Intent(HelpCenterActivity.this, NormalWebActivity.class);
                intent.putExtra("Type", 5);
                startActivity(intent);
                break;
            case R.id.layout_grow_up:
                intent = new Intent(HelpCenterActivity.this, NormalWebActivity.class);
                intent.putExtra("Type", 9);
                startActivity(intent);
                break;
            case R.id.pick_up_in_store:
                // Both tracked rows use page 105 and track type 2 and differ only in page column,
                // 6154 here and 6153 for warranty service.
                track.setPage_id("105").setPage_col("6154").setTrack_type("2");
                TrackUtils.onTrack(track);
                intent = new Intent(HelpCenterActivity.this, NormalWebActivity.class);
                intent.putExtra("Type", 12);
                startActivity(intent);
                break;
            case R.id.warranty_service:
                track.setPage_id("105").setPage_col("6153").setTrack_type("2");
                TrackUtils.onTrack(track);
                intent = new Intent(HelpCenterActivity.this, NormalWebActivity.class);
                intent.putExtra("Type", 11);
                startActivity(intent);
                break;
            case R.id.service_protocol:
                intent = new Intent(HelpCenterActivity.this, NormalWebActivity.class);
                intent.putExtra("Type", 2);
                startActivity(intent);
                break;
            case R.id.zhapian:
                intent = new Intent(HelpCenterActivity.this, NormalWebActivity.class);
                intent.putExtra("Type", 7);
                startActivity(intent);
                break;
            case R.id.search://回到首页
                intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra("flag", 2);//主页
                // With CLEAR_TOP an existing MainActivity in the task is brought forward and the
                // activities above it are closed, instead of another instance being stacked; flag
                // 2 is passed for MainActivity to read.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
}
