/*
 * Hosts a four-page ViewPager for adding coupons and cards, kept in step with four radio buttons.
 * Checking a radio moves the pager, and a(pos) checks the radio for a page index. onCreate wires
 * the views, then calls initPager before loadPages, because loadPages fills the adapter that
 * initPager creates. buildPages makes two input fragments, a list or no-data page and a card
 * fragment, and registers this activity as their add listener. A reported add opens a dialog that
 * offers to use the coupon now or to view it in its query screen.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.calmebex.market.adapter.CouponPageCallback;
import com.calmebex.market.adapter.CouponPagerAdapter;
import com.calmebex.market.listener.CouponAddListener;
import com.calmebex.market.unused.base.BaseActivity2;
import com.calmebex.market.unused.base.NavigationRightButton;
import com.calmebex.market.utils.MaskUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.ConfirmDialog;
import com.calmebex.market.view.TwoButtonDialog;
import com.wellavia.datamodel.valuebean.bean.CouponEntity;
import com.rt.market.R;

import java.util.ArrayList;

public class CouponAddActivity extends BaseActivity2 implements
    ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener,
    CouponPageCallback, CouponAddListener,
    CouponListActionListener {

  /**
   * There is one radio per pager page. Each radio uses this activity as its check listener, so
   * checking one drives the pager.
   */
  private RadioButton diyongRadio, buyRadio, youhuiRadio, cardRadio;

  ViewPager viewPager;

  /**
   * These are pager indices: the buy, diyong and youhui pages sit at 0, 1 and 2. The card page is
   * index 3, written as a literal in a and onCheckedChanged.
   */
  private static final int TAB_BUY = 0;
  private static final int TAB_DIYONG = 1;
  private static final int TAB_YOUHUI = 2;
  /**
   * This is the fallback handed to checkTab, where it is read as a coupon type and checks the buy
   * radio. It is not used as a pager index.
   */
  private static final int TAB_COUNT_DEFAULT_TYPE = 3;

  /**
   * loadPages reads this intent key. Its value is a coupon type from 1 to 4 that checkTab maps to
   * a radio, not a page index.
   */
  public static final String EXTRA_TYPE = "type";

  private CouponPagerAdapter pagerAdapter;

  /**
   * buildPages replaces these page references each time it builds pages. The third one holds the
   * card fragment; the list page at index 2 is not kept in any of them.
   */
  CouponAddPage firstPage;

  public void setFirstPage(CouponAddPage firstPage) {
    this.firstPage = firstPage;
  }

  CouponAddPage secondPage;

  public void setSecondPage(CouponAddPage secondPage) {
    this.secondPage = secondPage;
  }

  CouponAddPage thirdPage;

  public void setThirdPage(CouponAddPage thirdPage) {
    this.thirdPage = thirdPage;
  }

  /**
   * The input and card fragments call this after an add. A null entity shows no dialog.
   */
  @Override
  public void onCouponAdded(CouponEntity couponEntity) {
    showUseDialog(couponEntity);
  }

  @Override
  public void onPageScrolled(int pos, float offset, int offsetPixels) {

  }

  /**
   * Maps a page index to its radio. Checking it fires onCheckedChanged, which sets the same page
   * again. Indices outside 0 to 3 are ignored.
   */
  @Override
  public void a(int pos) {
    switch (pos) {
      case TAB_BUY:
        buyRadio.setChecked(true);
        break;
      case TAB_DIYONG:
        diyongRadio.setChecked(true);
        break;
      case TAB_YOUHUI:
        youhuiRadio.setChecked(true);
        break;
      case 3:
        cardRadio.setChecked(true);
        break;
    }
  }

  @Override
  public void b(int pos) {

  }

  @Override
  public void onPageRefresh() {

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Tracking starts here and ends in onPause, so both calls must use the same page id.
    TrackingUtils.onPageStart(this, "40");
  }

  @Override public void onPause() {
    super.onPause();
    TrackingUtils.onPageEnd("40");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_coupon_add);

    // init views
    setTitleText("\u5361\u5238\u5145\u503c");
    buyRadio = (RadioButton) findViewById(R.id.rbBuy);
    diyongRadio = (RadioButton) findViewById(R.id.rbDiyong);
    youhuiRadio = (RadioButton) findViewById(R.id.rbYouhui);
    cardRadio = (RadioButton) findViewById(R.id.rbCard);
    diyongRadio.setOnCheckedChangeListener(this);
    buyRadio.setOnCheckedChangeListener(this);
    youhuiRadio.setOnCheckedChangeListener(this);
    cardRadio.setOnCheckedChangeListener(this);
    viewPager = (ViewPager) findViewById(R.id.coupon_pager);
    viewPager.setOnPageChangeListener(this);

    // initPager must run before loadPages, because loadPages calls methods on the adapter that
    // initPager creates.
    initPager();
    loadPages();

    //隐藏间距
    getTitleBar().getRedLine().setVisibility(View.GONE);
    NavigationRightButton rightButton = getNavigationRightButton();
    rightButton.setButtonText("\u67e5\u8be2");
    rightButton.setButtonVisibility(0);
    rightButton.setButtonClickListener(new CouponQueryClickListener(this));

    TrackingUtils
        .trackEvent(this, null, null, null, null, null, null, null, "40", new Object[0]);
  }

  /**
   * Picks the second button's label from the point type: 1 gives diyong, 3 gives buy and 2 gives
   * card. Any other type leaves the label empty. For example, point type 3 labels the button with
   * the buy query string.
   */
  private void showUseDialog(CouponEntity couponEntity) {
    if (couponEntity != null) {
      String cancelText = "";
      if (couponEntity.getPointType() == 1) {
        cancelText = getString(R.string.coupon_query_diyong);
      } else if (couponEntity.getPointType() == 3) {
        cancelText = getString(R.string.coupon_query_buy);
      } else if (couponEntity.getPointType() == 2) {
        cancelText = getString(R.string.coupon_query_card);
      }

      final TwoButtonDialog dlg = new TwoButtonDialog(this);
      // The dialog is shown first, and its message and buttons are set afterwards.
      dlg.show();
      dlg.setMessage(MaskUtil.formatMessage(couponEntity.getNotice_msg()));
      dlg.setButtons(getString(R.string.coupon_use_rightnow),
          new UseNowClickListener(this), cancelText,
          new NoticeQueryClickListener(this, couponEntity));
    }
  }

  /**
   * Shows a cancelable yes/no notice with the entity's message. A null entity does nothing.
   */
  private void showNoticeDialog(CouponEntity couponEntity) {
    if (couponEntity!=null) {
      final ConfirmDialog dialog = new ConfirmDialog(this, R.style.customDialog);
      dialog.show();
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(true);
      dialog.setDialogTitle("");
      dialog.setMessage(MaskUtil.formatMessage(couponEntity.getNotice_msg()));
      dialog.setCloseButton(getString(R.string.close), new NoticeCloseClickListener(this));
      dialog.setPositiveButton(getResources().getString(R.string.yes),
          new NoticeYesClickListener(this, couponEntity));
      dialog.setNegativeButton(getResources().getString(R.string.no),
          new NoticeNoClickListener(this, couponEntity));
    }
  }

  /**
   * Maps a coupon type to a radio: 1 checks diyong, 2 checks card, 3 checks buy and 4 checks
   * youhui. Other values check nothing. With no extra, the default 3 checks buy, so the pager
   * moves to index 0.
   */
  private void checkTab(int type) {
    switch (type) {
      case 1:
        diyongRadio.setChecked(true);
        break;
      case 2:
        cardRadio.setChecked(true);
        break;
      case 3:
        buyRadio.setChecked(true);
        break;
      case 4:
        youhuiRadio.setChecked(true);
        break;
      default:
        break;
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Uncheck events are ignored, so each radio switch moves the pager only once.
    if (isChecked) {
      switch (buttonView.getId()) {
        case R.id.rbDiyong:
          viewPager.setCurrentItem(TAB_DIYONG);
          break;
        case R.id.rbBuy:
          viewPager.setCurrentItem(TAB_BUY);
          break;
        case R.id.rbYouhui:
          viewPager.setCurrentItem(TAB_YOUHUI);
          break;
        case R.id.rbCard:
          viewPager.setCurrentItem(3);
          break;
      }
    }
  }

  /**
   * Builds the pages in pager order 0 to 3. Passing error as true puts a no-data page at index 2
   * instead of a type 9 list. Every call creates new fragments and resets the stored page
   * references.
   */
  public ArrayList<Fragment> buildPages(boolean error) {
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    CouponInputFragment sacnPage = new CouponInputFragment();
    sacnPage.setType(3);
    sacnPage.setAddListener((CouponAddListener) this);
    setFirstPage(sacnPage);

    CouponInputFragment manualPage = new CouponInputFragment();
    manualPage.setType(1);
    manualPage.setAddListener((CouponAddListener) this);
    setSecondPage(manualPage);

    BaseCouponFragment errorFragment;
    if (error) {
      errorFragment = new NoDataFragment(R.string.youhuiquan_no_data);
    } else {
      errorFragment = new CouponListFragment(this,
          9);
      ((CouponListFragment)errorFragment).setListActionListener((CouponListActionListener) this);
    }

    CardRechargeFragment cardPage = new CardRechargeFragment();
    cardPage.setAddListener((CouponAddListener) this);
    setThirdPage(cardPage);

    fragments.add(sacnPage);
    fragments.add(manualPage);
    fragments.add(errorFragment);
    fragments.add(cardPage);

    return fragments;
  }

  protected void initPager() {
    pagerAdapter = new CouponPagerAdapter(
        getSupportFragmentManager());
    // A limit of 4 covers the other three pages, so all four stay alive while swiping.
    viewPager.setOffscreenPageLimit(4);
    viewPager.setAdapter(pagerAdapter);
  }

  protected void loadPages() {
    // Old page views are cleared before the new fragment list is set.
    viewPager.removeAllViews();
    pagerAdapter.setFragments(buildPages(false));
    viewPager.setVisibility(View.VISIBLE);
    pagerAdapter.notifyDataSetChanged();

    // The tab is chosen only after the pages exist, so setCurrentItem has a page to move to.
    checkTab(getIntent().getIntExtra(EXTRA_TYPE,
        TAB_COUNT_DEFAULT_TYPE));
  }

  @Override
  public void openCouponQuery() {
    // Opens the youhui query with NeedRefresh set to true, the same flag the query screens check
    // to reload their lists.
    Intent intent = new Intent(this,
        CouponYouhuiQueryActivity.class);
    intent.putExtra("NeedRefresh", true);
    startActivity(intent);
  }

  @Override
  public void onLoadError() {
    pagerAdapter.setFragments(buildPages(true));
    pagerAdapter.notifyDataSetChanged();
  }
}
