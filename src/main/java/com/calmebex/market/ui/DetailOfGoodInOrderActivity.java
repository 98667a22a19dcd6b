/*
 * Lists the goods of one or more order packages passed in through intent extras, one package view
 * per DsList. refreshPackages clears the container and calls createPackageView for each package;
 * that method sets the package title and hands an inner container to fillPackageItems.
 * fillPackageItems inflates one row per cart item and fills its sub-lists (suggested, fixed and
 * free collocations, combos, gifts, accessories, activities, camps) and its return-progress entry.
 * orderDetailType, read once in onCreate, picks the title, the divider style of each row and
 * whether the call layout and bottom gap stay visible.
 */
package com.calmebex.market.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.common.ProductViewFactory;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.PackageTitleView;
import com.wellavia.datamodel.valuebean.bean.ActivityData;
import com.wellavia.datamodel.valuebean.bean.CampData;
import com.wellavia.datamodel.valuebean.bean.DsList;
import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.wellavia.datamodel.valuebean.bean.ShipDetail;
import com.wellavia.datamodel.valuebean.bean.ShopcartItem;
import com.wellavia.util.TextHelper;
import com.rt.market.R;

import java.util.ArrayList;
import java.util.List;

public class DetailOfGoodInOrderActivity extends BaseActivity
{

    /**
     * These two values pick the title text and the divider style; any value other than
     * TYPE_TOTAL_ACCOUNT is laid out like TYPE_DETAIL.
     */
    public static final int TYPE_DETAIL = 1;
    public static final int TYPE_TOTAL_ACCOUNT = 2;

    /**
     * Eight spaces are put before a fresh product's name when fresh_flag is shown, pushing the
     * text right by eight space widths.
     */
    public static final String FRESH_INDENT = "        ";

    private int orderDetailType;

    private LinearLayout container;
    private LayoutInflater inflater;
    String orderId;

    private ArrayList<DsList> packageList;
    /**
     * Defaults to true when the extra is missing; when false, suggested items whose isCheck is 0
     * are left out.
     */
    private boolean isCompleteOrder;

    private RelativeLayout callLayout;

    private ImageView headerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_of_good_in_order);

        // A missing extra falls back to TYPE_DETAIL.
        orderDetailType = getIntent().getIntExtra("EXTRA_ORDER_DETAIL_TYPE", TYPE_DETAIL);
        orderId = getIntent().getStringExtra("EXTRA_ORDER_ID");
        // getExtras() is dereferenced, so the starting intent must carry extras;
        // EXTRA_PACKAGE_LIST must be an ArrayList of DsList or absent, and absent gives null,
        // which refreshPackages turns into an empty list.
        packageList =
                (ArrayList<DsList>) getIntent().getExtras().getSerializable(
                        "EXTRA_PACKAGE_LIST");
        isCompleteOrder = getIntent().getBooleanExtra("IS_COMPLETE_ORDER", true);
        LayoutUtil.adaptLayout((LinearLayout) findViewById(R.id.rootLL), this);

        container = (LinearLayout) findViewById(R.id.container);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // For example, TYPE_TOTAL_ACCOUNT gives order_detail_total_account_title and TYPE_DETAIL
        // gives detail_of_good_order_title.
        int title = orderDetailType == TYPE_TOTAL_ACCOUNT ? R.string.order_detail_total_account_title : R.string.detail_of_good_order_title;
        TitleBarFragment titleFragment = new TitleBarFragment(title);
        FragmentTransaction titleTransaction = j().a();
        titleTransaction.b(R.id.title_bar, titleFragment);
        titleTransaction.h();

        callLayout = (RelativeLayout) findViewById(R.id.layout_call);
        // The call entry always gets its listener here, though refreshPackages hides it for
        // TYPE_TOTAL_ACCOUNT.
        callLayout.setOnClickListener(new CallClickListener(this));

        // This must run after container and inflater are set, because refreshPackages and the
        // methods it calls use both fields.
        refreshPackages();

        TrackingUtils.trackPage(this, null, null, null, null, null, null, null,
                "43");

    }

    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.onPageEnd("43");
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackingUtils.onPageStart(this, "43");
    }


    /**
     * Returns without touching the container when the package or its item list is null; otherwise
     * the container is cleared and gets one detail_good_item row per ShopcartItem, in list order.
     */
    private void fillPackageItems(LinearLayout container, DsList mDsList)
    {

        if (mDsList == null || mDsList.getmList() == null)
        {
            return;
        }
        container.removeAllViews();
        ArrayList<ShopcartItem> mList = mDsList.getmList();
        for (int i = 0; i < mList.size(); i++)
        {
            LinearLayout mProductLayout =
                    (LinearLayout) inflater.inflate(R.layout.detail_good_item, container, false);
            ArrayList<MerchandiseDetail> suggested = mList.get(i).getSuggested();
            ArrayList<MerchandiseDetail> productCombo = mList.get(i).getProductCombo();
            ArrayList<MerchandiseDetail> gifts = mList.get(i).getGift();
            ArrayList<MerchandiseDetail> accessoriesList = mList.get(i).getAccessories();
            // getMain() is dereferenced with no check, so every ShopcartItem here must have a main
            // part.
            ArrayList<ActivityData> activityData = mList.get(i).getMain().getActivityList();
            ArrayList<CampData> campData = mList.get(i).getMain().getCamp_data();
            mList.get(i).getMultiple();
            ArrayList<MerchandiseDetail> fixed_collocation =
                    mList.get(i).getFixed_collocation();
            ArrayList<MerchandiseDetail> free_collocation =
                    mList.get(i).getFree_collocation();

            MerchandiseMain merchandiseMain = mList.get(i).getMain();

            View freshFlag = mProductLayout.findViewById(R.id.fresh_flag);
            TextView nameView = (TextView) mProductLayout.findViewById(R.id.name);
            String name = merchandiseMain.getSm_name();
            // With is_fresh_prod 1, the name "Apple" becomes eight spaces plus "Apple" and the
            // flag is shown; any other value hides the flag and keeps the name as it is.
            if (merchandiseMain.getIs_fresh_prod() == 1)
            {
                freshFlag.setVisibility(View.VISIBLE);
                name = FRESH_INDENT + name;
            }
            else
            {
                freshFlag.setVisibility(View.GONE);
            }
            // The specification goes on its own line, so "Apple" with "500g" displays as "Apple",
            // then "规格：500g" below it.
            if (TextHelper.hasText(merchandiseMain.getSpecificate()))
            {
                name += "\n规格：" + merchandiseMain.getSpecificate();
            }
            nameView.setText(name);
            
            TextView countView = (TextView) mProductLayout.findViewById(R.id.count);
            // The count shows as "x" plus qty and the price as "￥" plus subtotal, such as "x3" and
            // "￥12.50"; the sub-item rows below use the same format.
            countView.setText("x" + merchandiseMain.getQty());
            
            TextView priceView = (TextView) mProductLayout.findViewById(R.id.price);
            priceView.setText("￥" + merchandiseMain.getSubtotal());

            if (suggested != null)
            {
                LinearLayout sugestContainer =
                        (LinearLayout) mProductLayout.findViewById(R.id.suggest_container);
                for (int j = 0; j < suggested.size(); j++)
                {
                    // Null entries are always skipped; for an order that is not complete, entries
                    // with isCheck 0 are also skipped, while a complete order shows every non-null
                    // entry.
                    MerchandiseDetail mDetail = suggested.get(j);
                    // 配件商品按复选框显示
                    if (mDetail == null || (!isCompleteOrder && mDetail.getIsCheck() == 0))
                        continue;
                    View item =
                            inflater.inflate(R.layout.detail_good_item_subpart_1, sugestContainer,
                                    false);
                    // nameView, countView and priceView are reused for each sub-row, so after
                    // these loops they point into the last sub-row and not the main row.
                    nameView = (TextView) item.findViewById(R.id.name);
                    nameView.setText(((MerchandiseDetail) suggested.get(j)).getItname()
                            + (TextHelper.hasText(((MerchandiseDetail) suggested.get(j)).getSpecificate()) ? "\n规格：" + ((MerchandiseDetail) suggested.get(j)).getSpecificate() : ""));
                    
                    countView = (TextView) item.findViewById(R.id.count);
                    countView
                            .setText("x" + ((MerchandiseDetail) suggested.get(j)).getQty());

                    priceView = (TextView) item.findViewById(R.id.price);
                    priceView.setText("￥" + ((MerchandiseDetail) suggested.get(j)).getSubtotal());

                    sugestContainer.addView(item);
                }
            }

            // Fixed collocation rows use their own layout and have no isCheck filter: every
            // non-null entry is shown.
            if (fixed_collocation != null)
            {
                LinearLayout fixedCollocationContainer =
                        (LinearLayout) mProductLayout.findViewById(R.id.fixed_collocation_container);
                for (int j = 0; j < fixed_collocation.size(); j++)
                {
                    MerchandiseDetail detail = fixed_collocation.get(j);
                    if (detail == null)
                        continue;
                    View item =
                            inflater.inflate(R.layout.detail_good_item_fixed_collocation,
                                    fixedCollocationContainer, false);
                    nameView = (TextView) item.findViewById(R.id.name);
                    nameView.setText(((MerchandiseDetail) fixed_collocation.get(j)).getItname()
                            + (TextHelper.hasText(((MerchandiseDetail) fixed_collocation.get(j)).getSpecificate()) ? "\n规格：" + ((MerchandiseDetail) fixed_collocation.get(j)).getSpecificate() : ""));
                    
                    countView = (TextView) item.findViewById(R.id.count);
                    countView.setText("x"
                            + ((MerchandiseDetail) fixed_collocation.get(j)).getQty());

                    priceView = (TextView) item.findViewById(R.id.price);
                    priceView.setText("￥"
                            + ((MerchandiseDetail) fixed_collocation.get(j)).getSubtotal());

                    fixedCollocationContainer.addView(item);
                }
            }

            // Free collocation rows reuse the suggested-item layout and, like fixed ones, skip
            // only null entries.
            if (free_collocation != null)
            {
                LinearLayout freeCollocationContainer =
                        (LinearLayout) mProductLayout.findViewById(R.id.free_collocation_container);
                for (int j = 0; j < free_collocation.size(); j++)
                {
                    MerchandiseDetail detail = free_collocation.get(j);
                    if (detail == null)
                        continue;
                    View item =
                            inflater.inflate(R.layout.detail_good_item_subpart_1,
                                    freeCollocationContainer, false);
                    nameView = (TextView) item.findViewById(R.id.name);
                    nameView.setText(((MerchandiseDetail) free_collocation.get(j)).getItname()
                            + (TextHelper.hasText(((MerchandiseDetail) free_collocation.get(j)).getSpecificate()) ? "\n规格：" + ((MerchandiseDetail) free_collocation.get(j)).getSpecificate() : ""));
                    
                    countView = (TextView) item.findViewById(R.id.count);
                    countView.setText("x"
                            + ((MerchandiseDetail) free_collocation.get(j)).getQty());
                    
                    priceView = (TextView) item.findViewById(R.id.price);
                    priceView.setText("￥"
                            + ((MerchandiseDetail) free_collocation.get(j)).getSubtotal());
                    
                    freeCollocationContainer.addView(item);
                }
            }

            // Combo, gift, accessory, activity and camp views are built by ProductViewFactory with
            // pageContext and added to this one container in that order.
            LinearLayout otherContainer =
                    (LinearLayout) mProductLayout.findViewById(R.id.other_container);
            // 套餐商品
            if (productCombo != null)
            {
                for (int j = 0; j < productCombo.size(); j++)
                {
                    if (productCombo != null)
                        otherContainer.addView(ProductViewFactory.getInstance().createComboView(productCombo.get(j),
                                pageContext));
                }
            }
            // 赠品
            if (gifts != null)
            {
                for (int j = 0; j < gifts.size(); j++)
                {
                    if (gifts != null)
                        otherContainer.addView(ProductViewFactory.getInstance().createGiftView(gifts.get(j), pageContext));
                }
            }
            // 配件商品
            if (accessoriesList != null)
            {
                for (int j = 0; j < accessoriesList.size(); j++)
                {
                    if (accessoriesList != null)
                        otherContainer.addView(ProductViewFactory.getInstance().createAccessoryView(accessoriesList.get(j), pageContext));
                }
            }
            if (activityData != null)
            {
                for (int j = 0; j < activityData.size(); j++)
                {
                    if (activityData != null)
                        otherContainer.addView(ProductViewFactory.getInstance().createActivityView(activityData.get(j), pageContext));
                }
            }
            if (campData != null)
            {
                for (int j = 0; j < campData.size(); j++)
                {
                    // A camp entry is shown only when both selected and reach equal 1; every other
                    // combination is left out.
                    CampData mCampData = campData.get(j);
                    if (mCampData.getSelected() == 1
                            && mCampData.getReach() == 1)
                        otherContainer.addView(ProductViewFactory.getInstance().createCampView(campData.get(j), pageContext));
                }
            }
            //退货进度
            View layout_return_progress = mProductLayout.findViewById(R.id.layout_return_progress);
            // The return-progress entry appears only when r_qty is above 0, and its listener gets
            // the package's pick_seq, so every row in one package opens the same package's return
            // flow.
            if (merchandiseMain.getR_qty() > 0) {
                layout_return_progress.setVisibility(View.VISIBLE);
                TextView tv_return_num = (TextView) mProductLayout.findViewById(R.id.tv_return_num);
                tv_return_num.setText(getResources().getString(R.string.detail_good_return_num, merchandiseMain.getR_qty()));
                layout_return_progress.setOnClickListener(new ReturnClickListener(DetailOfGoodInOrderActivity.this,
                        mDsList.getPick_seq()));
            }
            else {
                layout_return_progress.setVisibility(View.GONE);
            }
            
            View topLine = mProductLayout.findViewById(R.id.line_top);
            View shortLine = mProductLayout.findViewById(R.id.line_short);
            View bottomLine = mProductLayout.findViewById(R.id.line_bottom);
            View bottomGap = mProductLayout.findViewById(R.id.gap);
            
            // The type branch runs first and the first and last checks below override it.
            // TYPE_DETAIL with three rows: row 0 hides its top line, row 1 keeps the layout's
            // lines plus a gap, row 2 hides the gap, short line and bottom line.
            // TYPE_TOTAL_ACCOUNT shows only the short line, and the last row shows no line.
            if (orderDetailType == TYPE_DETAIL)
            {
                bottomGap.setVisibility(View.VISIBLE);
                shortLine.setVisibility(View.GONE);
                if (i == mList.size() - 1)
                    bottomGap.setVisibility(View.GONE);
            }
            else
            {
                bottomGap.setVisibility(View.GONE);
                topLine.setVisibility(View.GONE);
                shortLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.GONE);
            }
            if (i == 0)
            {
                topLine.setVisibility(View.GONE);
            }
            if (i == mList.size() - 1)
            {
                shortLine.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
            }
            container.addView(mProductLayout);
        }
    }


    private boolean isPreOrder(DsList dsList)
    {
        return dsList != null && dsList.getmList() != null
                && dsList.getmList().size() == 1
                && dsList.getmList().get(0).getMain() != null
                && dsList.getmList().get(0).getMain().getIs_pre_ord() == 1;
    }

    private boolean isDelivered(DsList dsList)
    {
        if (dsList == null || dsList.getShipList() == null)
            return false;
        List<ShipDetail> shipDetails = dsList.getShipList();
        if (dsList.getDs_type() == 1)
        {
            if (shipDetails.size() == 5 && shipDetails.get(3).getShipState() == 1)// 索要物流信息从5个里面获取
                return true;
        }
        else if (dsList.getDs_type() == 2)
        {
            if (shipDetails.size() == 4 && shipDetails.get(2).getShipState() == 1)// 索要物流信息从4个里面获取
                return true;
        }
        return false;
    }

    private void refreshPackages()
    {
        // Clearing first means a second call rebuilds the packages rather than adding to them.
        container.removeAllViews(); // 刷新包裹
        for (int i = 0; packageList != null && i < packageList.size(); i++)
        {
            DsList dsList = packageList.get(i);
            // When EXTRA_PACKAGE_NO is present it labels every package with that one number; with
            // no extra, two packages are numbered 1 and 2.
            int packageNo = getIntent().getIntExtra("EXTRA_PACKAGE_NO", i + 1);
            container.addView(createPackageView(packageNo, dsList));// 填充包裹类别和订单页其他包裹
        }
        if (orderDetailType == TYPE_TOTAL_ACCOUNT)
        {
            // These are hidden after the packages are built; TYPE_DETAIL keeps them as the layout
            // defines them.
            findViewById(R.id.bottom_gap).setVisibility(View.GONE);
            findViewById(R.id.layout_call).setVisibility(View.GONE);
            
        }
    }

    // 填充包裹
    private View createPackageView(int packageNo, DsList dsList)
    {
        // Inflated without attaching, then added by refreshPackages; the package title gets its
        // number and freight name, and the items go into delivery_progress_layout, which is forced
        // to vertical.
        View pkgView = inflater.inflate(R.layout.order_detail_package, container, false);
        PackageTitleView titleView = (PackageTitleView) pkgView.findViewById(R.id.pkg_title);
        titleView.setPackageNo(packageNo);
        titleView.setContent(dsList.getFreight_name());
        
        LinearLayout itemsContainer = (LinearLayout) pkgView.findViewById(R.id.delivery_progress_layout);
        itemsContainer.setOrientation(LinearLayout.VERTICAL);
        fillPackageItems(itemsContainer, dsList);
        
        // The delivery info and merchandise count sections of the shared package layout are always
        // hidden on this screen.
        pkgView.findViewById(R.id.delivery_info_layout).setVisibility(View.GONE);
        pkgView.findViewById(R.id.mer_num_layout).setVisibility(View.GONE);

        return pkgView;
    }

}
