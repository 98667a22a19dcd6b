/*
 * Lets the user pick coupons for a cart. onCreate reads the cart total, the separate flag and
 * earlier picks from the intent, then initLayout sends the list request. bindCoupons hands the
 * three coupon groups and the earlier picks to the shared CouponGroupList and sets up the recycler
 * view. collectCoupons gathers the current picks from every group.
 */
package com.calmebex.market.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calmebex.market.unused.base.BaseActivity;
import com.calmebex.market.unused.loading.LoadingHelper;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.wellavia.config.UserSession;
import com.wellavia.datamodel.valuebean.bean.Coupon;
import com.wellavia.datamodel.valuebean.bean.PointList;
import com.wellavia.datamodel.valuebean.request.coupon.CouponListRequest;
import com.wellavia.net.NetworkClient;
import com.rt.market.R;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity
     {
  /**
   * Read from the isSeperate extra with a default of 0, and sent with the list request.
   */
  private int isSeparate;
  private String cartTotalNoFee;
  /**
   * Coupons picked earlier, read from SELECTED_COUPONS_EXTRA. getSerializableExtra gives null when
   * that extra is absent.
   */
  ArrayList<Coupon> selectedCoupons;

  private RecyclerView recyclerView;

  /**
   * This shared group model is filled by bindCoupons and read by collectCoupons.
   */
  CouponGroupList couponAdapter = new CouponGroupList();

  /**
   * couponInfo must be non-null. Its self-support, mall voucher and mall main voucher groups go to
   * the adapter in that order.
   */
  private void bindCoupons(PointList couponInfo, List<Coupon> selectedCoupons) {
    couponAdapter.setData(couponInfo.getSelf_support(),
        couponInfo.getJaMallVoucher(), couponInfo.getJaMallMainVoucher(), selectedCoupons);
    setupList();
  }

  private void setupList() {
    recyclerView.a(new CouponListDecoration(this, 50, 10, 16,
        R.color.text_click_red_db384_grey69, new float[]{35f, 35f, 24f},
        new float[]{35f, 35f, 24f}, new float[]{-5f, -6f, -3f},
        new float[]{7f, 7f, 14f}, new CouponSelectListener(this), couponAdapter));
    // A new recycler adapter is set on every call.
    recyclerView.setAdapter(new CouponRecyclerAdapter(this));
  }

  private  void loadCoupons() {
    LoadingHelper.show(this);
    // The request sends the token, the cart total, a fixed 2 and the separate flag;
    // CouponListLoadCallback receives the response.
    NetworkClient.getInstance().enqueue(
        new CouponListRequest(UserSession.getToken(),
            cartTotalNoFee, 2, isSeparate),
        new CouponListLoadCallback(this));
  }

  /**
   * Merges the selections into one new list in group order. The list is empty when there are no
   * groups or no picks.
   */
  final ArrayList<Coupon> collectCoupons() {
    ArrayList<Coupon> result = new ArrayList<Coupon>();
    for (CouponGroup couponGroup : couponAdapter.groups) {
      result.addAll(couponGroup.getSelectedCoupons());
    }
    return result;
  }

  protected void initLayout() {
    LayoutUtil.adaptLayout((ViewGroup) findViewById(R.id.root), this);
    // Loading starts only after the layout has been adapted.
    loadCoupons();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_coupon_list);
    setTitle(R.string.select_coupon_title);
    getTitleLine().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
    getTitleBar().getRightButton().setButtonTextColor(
        context.getResources().getColorStateList(R.color.text_click_red_grey));
    getTitleBar().getRightButton().setButtonText(R.string.select_coupon_right_title);
    getTitleBar().getRightButton().setButtonVisibility(0);
    getTitleBar().getRightButton()
        .setButtonClickListener(new CouponSelectConfirmListener(this));
    cartTotalNoFee = getIntent().getStringExtra("cart_total_no_fee");
    isSeparate = getIntent().getIntExtra("isSeperate", 0);
    selectedCoupons = (ArrayList<Coupon>) getIntent().getSerializableExtra(SELECTED_COUPONS_EXTRA);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    // The layout manager is set before initLayout starts loading.
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    initLayout();
    //Tracking
    TrackingUtils.trackEvent(this, null, null, null, null, null, null, null, "41", new Object[0]);
  }

  /**
   * Intent key for the coupons already picked; onCreate reads it.
   */
  public static final String SELECTED_COUPONS_EXTRA = "coupon_selected";

  @Override
  protected void onResume() {
    super.onResume();
    TrackingUtils.onPageStart(this, "41");
  }
}
