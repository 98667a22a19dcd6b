/*
 * Shows the line items of one shopping-cart response, which arrives as the Serializable extra
 * "shopInfo". onCreate installs this activity as the process-wide uncaught-exception handler,
 * loads the layout and title, then calls populateShopcartList. That method inflates one row per
 * cart item and fills the row's two containers with child rows. The suggested items go in the
 * first container. Combo products, gifts, accessories, activities and camps follow in that order
 * in the second. A crash anywhere in the process reaches uncaughtException, which reports it and
 * ends the process.
 */
package com.calmebex.market.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.LayoutUtil;
import com.wellavia.datamodel.valuebean.bean.ActivityData;
import com.wellavia.datamodel.valuebean.bean.CampData;
import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.wellavia.datamodel.valuebean.bean.ShopCartResponInfo;
import com.wellavia.datamodel.valuebean.bean.ShopcartItem;
import com.rt.market.R;

import java.util.ArrayList;

/**
 * Also serves as the back button's click listener and as the default handler for uncaught
 * exceptions on every thread.
 */
public class MerchandiseListActivity extends BaseActivity implements
		View.OnClickListener, Thread.UncaughtExceptionHandler {
	private TextView titleView;
	/**
	 * Read once in onCreate from the "shopInfo" extra. populateShopcartList dereferences it
	 * without a null check, so the launching Intent must carry that extra.
	 */
	ShopCartResponInfo shopCartInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is set both before and after super.onCreate. Because the last call wins, any
		// default handler that the base class installs during its onCreate is replaced by this
		// one.
		Thread.setDefaultUncaughtExceptionHandler(this);
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(this);
		setContentView(R.layout.activity_detail_of_good_in_order);
		shopCartInfo = (ShopCartResponInfo) getIntent().getSerializableExtra(
				"shopInfo");
		// Runs after setContentView, because rootLL only exists once the layout is inflated.
		LayoutUtil.adjustLayout((LinearLayout) findViewById(R.id.rootLL), this);
		setTitleText();
		findViewById(R.id.back).setOnClickListener(this);
		setupViews();
        populateShopcartList();
    }

	private void setTitleText() {
		TextView v = (TextView) findViewById(R.id.title_text);
		v.setText(R.string.detail_of_good_list_title);
	}

	private void setupViews() {

	}

    /**
     * Builds the whole list in one pass and appends to the container without clearing it, so it is
     * meant to run once per activity instance. A null cart list leaves the container empty.
     */
    private void populateShopcartList() {
        ArrayList<ShopcartItem> shopcartList = shopCartInfo.getShopcartList();
        if (shopcartList == null)
            return;
        LinearLayout mContainer = (LinearLayout) findViewById(R.id.container);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < shopcartList.size(); i++) {
            // Inflating against mContainer with attachToRoot false gives the row the container's
            // layout params without adding it. The row is added at the end of the loop, once all
            // its children are filled in.
            LinearLayout merchandiseLayout = (LinearLayout) mInflater.inflate(
                    R.layout.detail_good_item, mContainer, false);
            ArrayList<MerchandiseDetail> suggested =
                    shopcartList.get(i).getSuggested();
            ArrayList<MerchandiseDetail> productCombo =
                    shopcartList.get(i).getProductCombo();
            ArrayList<MerchandiseDetail> gift =
                    shopcartList.get(i).getGift();
            ArrayList<MerchandiseDetail> accessories =
                    shopcartList.get(i).getAccessories();
            ArrayList<ActivityData> activityList =
                    shopcartList.get(i).getMain().getActivityList();
            ArrayList<CampData> camp_data =
                    shopcartList.get(i).getMain().getCamp_data();

            View bottom_line = (View) merchandiseLayout.findViewById(R.id.bottom_line);// 是否是最后一行
            // The item divider is hidden only on the last item, and only when that item's
            // suggested list exists and is empty. With three items where the last has an empty
            // suggested list, items 0 and 1 show the line and item 2 hides it. A null suggested
            // list keeps it visible.
            if (i == shopcartList.size()-1 && suggested != null && suggested.size() == 0) {
                bottom_line.setVisibility(View.INVISIBLE);
            } else {
                bottom_line.setVisibility(View.VISIBLE);
            }
            shopcartList.get(i).getMain().getIs_orgi_item();

            TextView tv = (TextView) merchandiseLayout.findViewById(R.id.name);
            tv.setText(shopcartList.get(i).getMain().getSm_name());

            tv = (TextView) merchandiseLayout.findViewById(R.id.count);
            // Quantity and subtotal are concatenated as returned. A qty of 2 and a subtotal of
            // 15.5 display as "X2" and "￥15.5".
            tv.setText("X"+shopcartList.get(i).getMain().getQty());
            tv = (TextView) merchandiseLayout.findViewById(R.id.price);
            tv.setText("￥"+shopcartList.get(i).getMain().getSubtotal());

            if (suggested != null) {
                LinearLayout suggestedContainer = (LinearLayout) merchandiseLayout.findViewById(R.id.suggest_container);
                for (int j = 0; j < suggested.size(); j++) {
                    View suggestedLayout = mInflater.inflate(
                            R.layout.detail_good_item_subpart_1, suggestedContainer, false);
                    View bottom_dottedline = (View) suggestedLayout
                            .findViewById(R.id.bottom_dotted_line);// 是否是最后一行
                    // Each section's last dotted line is hidden only when the next section's list
                    // is non-null and empty. The chain runs suggested → combo → gift → accessories
                    // → activity. Activity and camp hide their last line unconditionally.
                    if (j == suggested.size() - 1 &&  productCombo != null && productCombo.size() == 0){
                        bottom_dottedline.setVisibility(View.INVISIBLE);
                    } else {
                        bottom_dottedline.setVisibility(View.VISIBLE);
                    }
                    tv = (TextView)suggestedLayout.findViewById(R.id.name);
                    tv.setText(suggested.get(j).getItname());
                    tv = (TextView)suggestedLayout.findViewById(R.id.count);
                    tv.setText("X"+suggested.get(j).getQty());
                    tv = (TextView)suggestedLayout.findViewById(R.id.price);
                    tv.setText("￥"+suggested.get(j).getSubtotal());
                    suggestedContainer.addView(suggestedLayout);
                }
            }

            // Combo, gift, accessory, activity and camp rows all share this container and the
            // detail_good_item_subpart_2 layout. Their on-screen order is the order of the blocks
            // below.
            LinearLayout otherContainer = (LinearLayout) merchandiseLayout.findViewById(R.id.other_container);

            if (productCombo != null) {
                for (int j = 0; j < productCombo.size(); j++) {
                    View productComboLayout = mInflater.inflate(
                            R.layout.detail_good_item_subpart_2, otherContainer, false);
                    View bottom_dottedline = (View) productComboLayout
                            .findViewById(R.id.bottom_dotted_line);// 是否是最后一行
                    if (j == productCombo.size() - 1 && gift != null && gift.size() == 0){
                        bottom_dottedline.setVisibility(View.INVISIBLE);
                    } else {
                        bottom_dottedline.setVisibility(View.VISIBLE);
                    }
                    // subpart_2 carries one badge per row kind. Each block hides every badge
                    // except its own, so a combo row keeps only logo_combo.
                    tv = (TextView)productComboLayout.findViewById(R.id.logo_gift);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)productComboLayout.findViewById(R.id.logo_accessories);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)productComboLayout.findViewById(R.id.logo_activity);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)productComboLayout.findViewById(R.id.logo_camp);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)productComboLayout.findViewById(R.id.name);
                    tv.setText(productCombo.get(j).getItname());
                    tv = (TextView)productComboLayout.findViewById(R.id.next);
                    tv.setText("X" + productCombo.get(j).getQty());
                    otherContainer.addView(productComboLayout);
                }
            }

            if (gift != null) {
                for (int j = 0; j < gift.size(); j++) {
                    View giftLayout = mInflater.inflate(
                            R.layout.detail_good_item_subpart_2, otherContainer, false);
                    View bottom_dottedline = (View) giftLayout
                            .findViewById(R.id.bottom_dotted_line);// 是否是最后一行
                    if (j == gift.size()-1 && accessories != null && accessories.size() == 0){
                        bottom_dottedline.setVisibility(View.INVISIBLE);
                    } else {
                        bottom_dottedline.setVisibility(View.VISIBLE);
                    }
                    tv = (TextView)giftLayout.findViewById(R.id.logo_accessories);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)giftLayout.findViewById(R.id.logo_combo);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)giftLayout.findViewById(R.id.logo_activity);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)giftLayout.findViewById(R.id.logo_camp);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)giftLayout.findViewById(R.id.name);
                    tv.setText(gift.get(j).getItname());
                    tv = (TextView)giftLayout.findViewById(R.id.next);
                    tv.setText("X" + gift.get(j).getQty());
                    otherContainer.addView(giftLayout);
                }
            }

            if (accessories != null) {
                for (int j = 0; j < accessories.size(); j++) {
                    View giftLayout = mInflater.inflate(
                            R.layout.detail_good_item_subpart_2, otherContainer, false);
                    View bottom_dottedline = (View) giftLayout
                            .findViewById(R.id.bottom_dotted_line);// 是否是最后一行
                    if (j == accessories.size() - 1 &&  activityList != null && activityList.size() == 0){
                        bottom_dottedline.setVisibility(View.INVISIBLE);
                    } else {
                        bottom_dottedline.setVisibility(View.VISIBLE);
                    }
                    tv = (TextView)giftLayout.findViewById(R.id.logo_combo);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)giftLayout.findViewById(R.id.logo_gift);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)giftLayout.findViewById(R.id.logo_activity);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)giftLayout.findViewById(R.id.logo_camp);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)giftLayout.findViewById(R.id.name);
                    tv.setText(accessories.get(j).getItname());
                    tv = (TextView)giftLayout.findViewById(R.id.next);
                    tv.setText("X" + accessories.get(j).getQty());
                    otherContainer.addView(giftLayout);
                }
            }

            if (activityList != null) {
                for (int j = 0; j < activityList.size(); j++) {
                    View activityLayout = mInflater.inflate(
                            R.layout.detail_good_item_subpart_2, otherContainer, false);
                    View bottom_dottedline = (View) activityLayout
                            .findViewById(R.id.bottom_dotted_line);// 是否是最后一行
                    if (j == activityList.size() - 1) {
                        bottom_dottedline.setVisibility(View.INVISIBLE);
                    } else {
                        bottom_dottedline.setVisibility(View.VISIBLE);
                    }
                    tv = (TextView)activityLayout.findViewById(R.id.logo_combo);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)activityLayout.findViewById(R.id.logo_gift);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)activityLayout.findViewById(R.id.logo_accessories);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)activityLayout.findViewById(R.id.logo_camp);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)activityLayout.findViewById(R.id.name);
                    tv.setText(activityList.get(j).getAct_name());
                    tv = (TextView)activityLayout.findViewById(R.id.next);
                    // The discount string is parsed as a float, and a non-numeric value makes
                    // parseFloat throw NumberFormatException. Values below 0.01, such as "0.00",
                    // hide the amount view. "5" is shown as "-￥5".
                    if (Float.parseFloat(activityList.get(j).getDiscount()) < 0.01){
                        tv.setVisibility(View.GONE);
                    } else {
                        tv.setText("-￥" + activityList.get(j).getDiscount());
                    }
                    otherContainer.addView(activityLayout);
                }
            }

            if (camp_data != null) {
                for (int j = 0; j < camp_data.size(); j++) {
                    View campLayout = mInflater.inflate(
                            R.layout.detail_good_item_subpart_2, otherContainer, false);
                    View bottom_dottedline = (View) campLayout
                            .findViewById(R.id.bottom_dotted_line);// 是否是最后一行
                    if (j == camp_data.size() - 1) {
                        bottom_dottedline.setVisibility(View.INVISIBLE);
                    } else {
                        bottom_dottedline.setVisibility(View.VISIBLE);
                    }
                    tv = (TextView)campLayout.findViewById(R.id.logo_combo);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)campLayout.findViewById(R.id.logo_gift);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)campLayout.findViewById(R.id.logo_accessories);
                    tv.setVisibility(View.GONE);
                    tv = (TextView)campLayout.findViewById(R.id.logo_activity);
                    tv.setVisibility(View.GONE);
                    // Unlike the other blocks, the camp badge stays visible and its text encodes
                    // whether the camp is reached. Reach 1 uses camp_reach and 0 uses
                    // camp_not_reach. Any other value leaves the badge text as defined in the
                    // layout.
                    tv = (TextView)campLayout.findViewById(R.id.logo_camp);
                    int reach = camp_data.get(j).getReach();
                    if (reach == 1) {
                        tv.setText(getString(R.string.camp_reach));
                    } else if (reach == 0) {
                        tv.setText(getString(R.string.camp_not_reach));
                    }

                    tv = (TextView)campLayout.findViewById(R.id.name);
                    tv.setText(camp_data.get(j).getCamp_name());

                    // Camp rows show no amount, so the quantity/discount view is hidden.
                    tv = (TextView)campLayout.findViewById(R.id.next);
                    tv.setVisibility(View.GONE);

                    otherContainer.addView(campLayout);
                }
            }
            mContainer.addView(merchandiseLayout);
        }
    }

	@Override
	public void onClick(View v) {
		// Only the back view is registered with this listener, so no other id reaches this switch.
		switch (v.getId()) {
		case R.id.back:
			goBack();
			break;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Reports the crash, then ends the process. It does not rethrow or pass the exception on
		// to any other handler.
		AppUtils.reportCrash(this, ex);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}
}
