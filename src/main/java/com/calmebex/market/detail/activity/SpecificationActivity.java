/*
 * Shows the spec-selection sheet for a merchandise item. On start it reads the sale type, delivery
 * flag, campaign and main sequence from the intent, registers as an observer of a MerDetailModel
 * and asks it for the selected item. Each model notification in update picks the current
 * Merchandise and records the chosen spec on the main item. It then rebinds the spec list, title,
 * tips, quantity control, cross-limit tip and warranty rows. The footer quantity drives warranty
 * buy quantities and the bottom button's buy flow, and the page hands saleType back to its caller
 * in the result intent.
 */
package com.calmebex.market.detail.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.detail.adapter.WarrantyItemAdapter;
import com.calmebex.market.detail.adapter.spec.MerSpecAdapter;
import com.calmebex.market.detail.callback.DetailCallback;
import com.calmebex.market.detail.bean.detail.ChildComb;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.detail.bean.detail.WarrantyItem;
import com.calmebex.market.detail.common.AddShopHelper;
import com.calmebex.market.detail.model.MerDetailModel;
import com.calmebex.market.shopcart.cart.AddShopcartDialog;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.ViewAnimUtils;
import com.calmebex.market.view.NumControl;
import com.calmebex.stickHeader.FNStickListView;
import com.lidroid.xutils.BitmapUtils;
import com.nineoldandroids.animation.ObjectAnimator;

import custom.wrapcomponents.CustomListView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class SpecificationActivity extends FNBaseActivity implements Observer {

    private static final String TAG = SpecificationActivity.class.getName();

    /**
     * Intent extra keys read in exInitBundle; SALE_TYPE_KEY also carries saleType back in the
     * result intent.
     */
    public static final String SM_SEQ_MAIN_KEY = "sm_seqMain";
    public static final String SALE_TYPE_KEY = "saleType";
    public static final String CITY_ENABLE_KEY = "cityEnable";
    public static final String MODEL_SOURCE_KEY = "modelSource";
    public static final String MERDETAIL_FROM_KEY = "merdetailFrom";
    public static final String CAMPAIGN_SEQ_KEY = "campaign_seq";

    /**
     * Custom result code, returned through closeWithResult when a result for request code 168
     * comes back as RESULT_OK.
     */
    public final static int RESULT_ADD_SHOP = 2;

    /**
     * Source of merchandise data; this activity observes it, and every notification lands in
     * update.
     */
    MerDetailModel detailModel = new MerDetailModel();

    private FNStickListView stickyList;
    private MerSpecAdapter specAdapter;
    TextView bottomButton;
    private ImageButton closeButton;
    private View footerView;
    private TextView qtyText;
    private TextView tipsText;
    private TextView limitText;
    NumControl numControl;

    private LinearLayout warrantyContent;
    private View warrantyView;
    private TextView warrantyServiceTip;

    private TextView titleText;
    private RelativeLayout crossTipLayout;
    private TextView crossTipText;
    View loadingView;

    private BitmapUtils bitmapHelper;
    /**
     * Starts as the intent's main sequence and is overwritten by the model's main sequence on each
     * update.
     */
    String sm_seqMain = "";
    /**
     * Sequence of the spec currently shown; it starts equal to sm_seqMain and is the fallback
     * lookup key when the model reports an error.
     */
    private String sm_seqSpec = "";
    int saleType = 0;
    private String campaign_seq = "";
    Merchandise merchandise;
    String limitTip;
    boolean cityEnable;
    /**
     * True only until the first warranty application, so only that first call passes true to
     * applyWarranty.
     */
    private boolean warrantyPending = true;

    /**
     * Each listener holds a reference to this activity; onDestroy detaches them from their views
     * and nulls these fields.
     */
    private DetailCallback specAdapterCallback = new SpecificationWrapperCallback(this);
    private NumControl.OnNumChangeListener numControlListener = new SpecNumControlListener(this);
    private FNStickListView.StickScrollListener scrollListener = new SpecScrollListener(this);
    private View.OnClickListener closeClickListener = new SpecClickListener(this);
    private View.OnClickListener bottomClickListener = new SpecBuyClickListener(this);

    private int modelSource;
    private AddShopHelper addShopHelper;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new SpecHandler(this);

    @Override
    protected int exInitLayout ( ) {
        return R.layout.activity_specification;
    }

    @Override
    protected void exInitBundle ( ) {
        // Missing extras default to saleType 0, cityEnable true, from 0 and modelSource 0, while
        // campaign_seq and sm_seqMain are null when absent.
        Intent intent = getIntent();
        saleType = intent.getIntExtra(SALE_TYPE_KEY, 0);
        cityEnable = intent.getBooleanExtra(CITY_ENABLE_KEY, true);
        campaign_seq = intent.getStringExtra(CAMPAIGN_SEQ_KEY);
        detailModel.setFrom(intent.getIntExtra(MERDETAIL_FROM_KEY, 0));
        sm_seqMain = intent.getStringExtra(SM_SEQ_MAIN_KEY);
        modelSource = intent.getIntExtra(MODEL_SOURCE_KEY, 0);
        addShopHelper = new AddShopHelper(this);
        bitmapHelper = Utils.createBitmapUtils(this, TAG);
        pageId = "28";
    }

    @Override
    protected void exInitView ( ) {
        closeButton = (ImageButton) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(closeClickListener);
        bottomButton = (TextView) findViewById(R.id.btn_bottom);
        bottomButton.setOnClickListener(bottomClickListener);
        // The initial button text comes from the intent's sale type; updateNumControl replaces it
        // once data arrives, unless saleType is -1.
        bottomButton.setText(MerchandiseDetail.getSaleTypeName(saleType));

        titleText = (TextView) findViewById(R.id.spec_title);
        titleText.setVisibility(View.GONE);

        crossTipLayout = (RelativeLayout) findViewById(R.id.crossTip);
        crossTipText = (TextView) findViewById(R.id.tvCrossTip);
        crossTipLayout.setVisibility(View.GONE);

        stickyList = (FNStickListView) findViewById(R.id.sticky_list);
        stickyList.setDividerHeight(0);
        stickyList.setOnScrollListener(scrollListener);
        stickyList.setVerticalScrollBarEnabled(false);
        stickyList.setHorizontalScrollBarEnabled(false);
        stickyList.setBackgroundColor(getResources().getColor(R.color.color_white));
        stickyList.setCacheColorHint(0);
        stickyList.setSelector(R.drawable.transparent);

        loadingView = findViewById(R.id.layout_loading);
        loadingView.setVisibility(View.GONE);
        loadingView.setClickable(true);// 拦截事件

        footerView = getLayoutInflater().inflate(R.layout.specification_footer, null);
        tipsText = (TextView) footerView.findViewById(R.id.tv_tips);
        tipsText.setVisibility(View.GONE);
        limitText = (TextView) footerView.findViewById(R.id.tv_limit);
        limitText.setVisibility(View.GONE);
        qtyText = (TextView) footerView.findViewById(R.id.tv_qty);
        numControl = (NumControl) footerView.findViewById(R.id.nc_spec);
        // A saleType of -1 hides the quantity row and control, and later code also skips the tips
        // and button-title updates for it.
        if (saleType == -1) {
            qtyText.setVisibility(View.GONE);
            numControl.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the footer's space until updateNumControl makes it visible after data
        // arrives.
        footerView.setVisibility(View.INVISIBLE);
        // Provisional 1..100 range; updateNumControl replaces both limits from the product data.
        numControl.setMinlimit(1);
        numControl.setMaxlimit(100);
        numControl.setOnNumChangeListener(numControlListener, null);
        // Footers stack in the order added: the quantity footer, then the warranty block, then a
        // blank spacer 52dp tall.
        stickyList.addFooterView(footerView);

        warrantyView = getLayoutInflater().inflate(R.layout.view_mer_spec_warranty, null);
        warrantyServiceTip = (TextView) warrantyView.findViewById(R.id.tv_mer_warranty_service_tip);
        warrantyContent = (LinearLayout) warrantyView.findViewById(R.id.ll_mer_warranty_spec_content);
        warrantyView.setVisibility(View.GONE);
        warrantyServiceTip.setVisibility(View.GONE);
        warrantyContent.setVisibility(View.GONE);
        stickyList.addFooterView(warrantyView);

        View horizonLine = new View(this);
        horizonLine.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 52)));
        stickyList.addFooterView(horizonLine);

        specAdapter = new MerSpecAdapter(this, bitmapHelper, specAdapterCallback);
        stickyList.setAdapter(specAdapter);
    }

    @Override
    protected void exInitAfter ( ) {
        // Seeding sm_seqSpec gives the error fallback in update a key (the main item) if the first
        // load fails.
        sm_seqSpec = sm_seqMain;

        // Registering before the async request ensures the reply reaches update. Until update
        // hides the loading view, that view blocks touches and onBuyClick refuses to buy.
        detailModel.addObserver(this);
        detailModel.asyncSelected(sm_seqMain);
        loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDestroy ( ) {
        // Releases the bitmap helper and detaches every listener and observer, so neither the
        // views nor the model call back into this finished activity.
        Utils.releaseBitmapUtils(bitmapHelper);
        bitmapHelper = null;
        if (bottomButton != null) {
            bottomButton.setOnClickListener(null);
            bottomClickListener = null;
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeClickListener = null;
        }
        if (stickyList != null) {
            stickyList.setOnScrollListener(null);
            scrollListener = null;
        }
        if (numControl != null) {
            numControl.setOnNumChangeListener(null, null);
            numControlListener = null;
        }
        if (addShopHelper != null) {
            addShopHelper.removeObserver();
        }
        if (detailModel != null) {
            detailModel.deleteObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public void update (Observable observable, Object data ) {
        // Every notification hides the loading view, including one that ends in an early return
        // below.
        loadingView.setVisibility(View.GONE);
        if (observable == detailModel) {
            if (detailModel == null) {
                ToastUtils.showShortToastRes(R.string.load_data_failed);
            } else {
                merchandise = detailModel.getMerchandise();
                // On a model error the message is toasted, and the spec shown last, looked up by
                // sm_seqSpec, is used instead.
                if (detailModel.getErrorCode() != 0) {
                    ToastUtils.showLongToast(detailModel.getErrorDesc());
                    merchandise = detailModel.getMerchandise(sm_seqSpec);
                }

                // With no merchandise here, or no main merchandise below, nothing on screen is
                // refreshed.
                if (merchandise == null) {
                    return;
                }
                sm_seqMain = detailModel.getSm_seqMain();
                Merchandise mainMerchandise = detailModel.getMerchandise(sm_seqMain);

                if (mainMerchandise == null) {
                    return;
                }

                // Delivery data overrides the intent's cityEnable: isDelivery 1 sets it true, and
                // any other value sets it false.
                if (merchandise.getService() != null && merchandise.getService().getDelivery() != null) {
                    cityEnable = merchandise.getService().getDelivery().getIsDelivery() == 1;
                }

                sm_seqSpec = merchandise.getProductDetail().getSm_seq();

                // The chosen spec sequence goes into the suit detail when the main item has one,
                // and otherwise into the main item's own product detail. The selected itno always
                // goes into the main product detail.
                MerchandiseDetail productDetail = mainMerchandise.getSuitProductDetail();
                if (productDetail != null) {
                    productDetail.setSm_seqSpec(sm_seqSpec);
                } else {
                    mainMerchandise.getProductDetail().setSm_seqSpec(sm_seqSpec);
                }
                mainMerchandise.getProductDetail().setSelectItno(merchandise.getProductDetail().getItno());

                // Actions 1 and 3 run the same refresh; any other action keeps only the
                // bookkeeping above.
                int updateAction = detailModel.getUpdateAction(data);
                switch (updateAction) {
                    case 1:
                        refreshSpecs(merchandise);
                        applyWarranty(merchandise, warrantyPending);
                        updateWarrantyQty();
                        break;
                    case 3:
                        refreshSpecs(merchandise);
                        applyWarranty(merchandise, warrantyPending);
                        updateWarrantyQty();
                        break;
                }
            }
        }
    }

    private void applyWarranty (Merchandise merWrapper, boolean warrantyPending ) {
        // Warranty rows are touched only when getCurrOP returns 1; any other value leaves the
        // warranty block as it was.
        if (merWrapper.getCurrOP() == 1) {
            merWrapper.applyWarrantyItem(warrantyPending);
            this.warrantyPending = false;
            // An empty warranty list drops the old rows and hides the whole block.
            if (merWrapper.getWarrantyItemList().size() == 0) {
                warrantyContent.removeAllViews();
                warrantyView.setVisibility(View.GONE);
                warrantyServiceTip.setVisibility(View.GONE);
                warrantyContent.setVisibility(View.GONE);
            } else {
                warrantyView.setVisibility(View.VISIBLE);
                warrantyServiceTip.setVisibility(View.VISIBLE);
                warrantyContent.setVisibility(View.VISIBLE);
                warrantyServiceTip.setOnClickListener(new WarrantyClickListener(this, merWrapper));
                fillWarrantyItems(merWrapper);
            }
        }
    }

    /**
     * Builds one row per warranty group. Each group must hold at least one item, because its first
     * element supplies the row's icon and title, while the adapter receives the whole group.
     */
    private void fillWarrantyItems (Merchandise merWrapper ) {
        bitmapHelper.configDefaultLoadingImage(R.drawable.default_bg_small_white);
        bitmapHelper.configDefaultLoadFailedImage(R.drawable.default_bg_small_white);

        ArrayList<ArrayList<WarrantyItem>> warrantyItemList = merWrapper.getWarrantyItemList();
        // An empty list returns before removeAllViews, so any earlier rows stay in place.
        if (Utils.isEmpty(warrantyItemList)) {
            return;
        }

        // Clearing first makes repeated updates replace rows instead of appending duplicates.
        warrantyContent.removeAllViews();

        for (ArrayList<WarrantyItem> itemArrayList : warrantyItemList) {
            View warrantyItemView = View.inflate(this, R.layout.item_mer_warranty_spec, null);
            ImageView ivItemIcon = (ImageView) (warrantyItemView.findViewById(R.id.iv_warranty_item_icon));
            TextView tvItemTitle = (TextView) (warrantyItemView.findViewById(R.id.iv_warranty_item_title));
            CustomListView lvItem = (CustomListView) (warrantyItemView.findViewById(R.id.clv_warranty_item));
            lvItem.setDividerWidth(Utils.dip2px(mContext, 20));
            lvItem.setDividerHeight(Utils.dip2px(mContext, 15));

            bitmapHelper.display(ivItemIcon, itemArrayList.get(0).getIcon());
            tvItemTitle.setText(itemArrayList.get(0).getTitle());
            WarrantyItemAdapter warrantyItemAdapter = new WarrantyItemAdapter(mContext);
            lvItem.setAdapter(warrantyItemAdapter);
            warrantyItemAdapter.setData(itemArrayList);
            warrantyContent.addView(warrantyItemView);
        }
    }

    /**
     * Sets each selected warranty item's buy quantity from the quantity control, multiplied by a
     * per-unit count for item types 4 and 6.
     */
    final void updateWarrantyQty ( ) {
        ArrayList<WarrantyItem> warrantyList = merchandise.getSelectedWarrantyItem();
        if (Utils.isEmpty(warrantyList)) {
            return;
        }

        for (WarrantyItem warrantyItem : warrantyList) {
            if (merchandise.getItType() == 4) {
                // For type 4 the count is the first integer parseFirstInt finds in the color text,
                // and -1 falls back to 1. For example, a parsed 3 with quantity 2 gives 6, and a
                // -1 with quantity 2 gives 2.
                int cardQty = Utils.parseFirstInt(merchandise.getProductDetail().getColor());
                cardQty = cardQty == -1 ? 1 : cardQty;
                warrantyItem.setButQty(cardQty * (numControl.getNum()));
            } else if (merchandise.getItType() == 6) {
                // Type 6 takes the count from getQuantityType, converted to text first, with the
                // same -1 fallback.
                int cardQty = Utils.parseFirstInt(String.valueOf(merchandise.getProductDetail().getQuantityType()));
                cardQty = cardQty == -1 ? 1 : cardQty;
                warrantyItem.setButQty(cardQty * (numControl.getNum()));
            } else {
                warrantyItem.setButQty((numControl.getNum()));
            }
        }
    }

    /**
     * Goes through this class's back, so the slide-out-to-bottom transition applies.
     */
    final void finishWithResult (int resultCode) {
        Intent data = new Intent();
        data.putExtra(SALE_TYPE_KEY, saleType);
        setResult(resultCode, data);
        back();
    }

    /**
     * Calls the base back directly, which skips the transition added by this class's back.
     */
    private void closeWithResult (int resultCode ) {
        Intent data = new Intent();
        data.putExtra(SALE_TYPE_KEY, saleType);
        setResult(resultCode, data);
        super.back();
    }

    /**
     * Buying needs an enabled button, a hidden loading view and at least one spec row; otherwise
     * the button shakes.
     */
    final void onBuyClick ( ) {
        // 检查按钮是否可点击，loadingView是否不处于显示状态(此时detailModel尚未获取产品信息，数据可能未准备好)
        if (bottomButton.isEnabled() && !(loadingView.getVisibility() == View.VISIBLE)
                && specAdapter.getCount() > 0) {
            // 这里点击购买
            // 检查是否选择了套装中的赠品
            switch (modelSource) {
                // These model sources skip the gift check. For every other source, a true result
                // from checkGiftSelect stops the purchase.
                case 1:
                case 3:
                case 4:
                case 5:
                case 11:
                    break;
                default:
                    if (merchandise.checkGiftSelect(mHandler)) {
                        return;
                    }
            }

            // Items that need preparation go through AddShopHelper with a listener; all others
            // open the cart dialog directly.
            if (addShopHelper.isNeedPrepare(merchandise)) {
                addShopHelper.addCartPrepare(merchandise, new SpecAddShopListener(this));
            } else {
                showShopCartDialog();
            }
        } else {
            // 点击购买按钮不可点击状态给出动画
            ObjectAnimator jumpAnim = ObjectAnimator.ofFloat(bottomButton, "translationX", 0, 50,
                    -50, 30, -30, 0);
            // Shakes sideways through offsets 0, 50, -50, 30, -30 and back to 0 pixels over 600
            // ms, slowing toward the end.
            jumpAnim.setDuration(600);
            jumpAnim.setInterpolator(new DecelerateInterpolator());
            jumpAnim.start();
        }
    }

    final void showShopCartDialog ( ) {
        AddShopcartDialog addShopcartDialog = AddShopcartDialog.newInstanceWithCampaign(2, sm_seqMain, campaign_seq);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The dialog is shown only when both the dialog and the fragment manager are non-null.
        if (addShopcartDialog != null && fragmentManager != null) {
            addShopcartDialog.showFor(fragmentManager, new SpecCartListener(this));
        }
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data ) {
        switch (requestCode) {
            // RESULT_OK simulates a click on the bottom button, a cancel closes the sheet as
            // cancelled, and any other result code does nothing.
            case 166:
                if (resultCode == RESULT_OK) {
                    bottomButton.performClick();
                } else if (resultCode == RESULT_CANCELED) {
                    closeWithResult(Activity.RESULT_CANCELED);
                }
                break;
            // Any result other than RESULT_OK closes the sheet as cancelled.
            case 168:
                if (resultCode == RESULT_OK) {
                    closeWithResult(RESULT_ADD_SHOP);
                } else {
                    closeWithResult(Activity.RESULT_CANCELED);
                }
                break;
            // Copies the selected product's fields into a new ChildComb. Only for a logged-in
            // account, it then starts OperatorConfirmPhoneActivity with the current quantity,
            // passing product type 1 for mall items and 0 otherwise.
            case 165:
                MerchandiseDetail productDetail = merchandise.getProductDetail();
                if (null == productDetail) {
                    break;
                }
                int mobileProductType = merchandise.isMall() ? 1 : 0;
                int m_buyQty = numControl.getNum();
                ChildComb productInfo = new ChildComb();
                productInfo.setColor(productDetail.getColor());
                productInfo.setIt_mprice(productDetail.getIt_mprice());
                productInfo.setIt_name(productDetail.getItname());
                productInfo.setIt_saleqty(productDetail.getIt_saleqty());
                productInfo.setIt_size(productDetail.getIt_size());
                productInfo.setItno(productDetail.getItno());
                productInfo.setKind(productDetail.getKind());
                productInfo.setSm_seq(productDetail.getSm_seq());
                productInfo.setSm_price(productDetail.getSm_price());
                ChildComb mobileProductInfo = merchandise.getChildComb();
                if (FNApplication.getInstance().getAccount().isLogin()) {
                    OperatorConfirmPhoneActivity.start(this, m_buyQty, "28",
                            mobileProductType, productInfo, mobileProductInfo);
                }
                break;
        }

        // Every request code, handled here or not, still reaches the base implementation.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Skips everything when the item or its wrapper list is null. Otherwise it rebinds the list,
     * then the title, tips, quantity and cross-limit tip in that order; updateNumControl relies on
     * the title visibility that updateTitle sets just before it.
     */
    private void refreshSpecs (Merchandise merWrapper ) {
        if (merWrapper == null) return;

        if (merWrapper.getMerWrapperList() == null) return;
        specAdapter.bindMerchandise(merWrapper);
        updateTitle(merWrapper);
        updateTips(merWrapper);
        updateNumControl(merWrapper);
        updateCrossTip();
    }

    private void updateTitle (Merchandise merWrapper ) {
        // 选首行标题
        if (merWrapper.getMerWrapperList().size() > 1) {
            // The title appears only with more than one wrapper entry. It first shows the unit
            // sm_price, and updateBuyNumber then swaps in the total.
            titleText.setVisibility(View.VISIBLE);
            Spanned spanned4mat = Html
                    .fromHtml(getString(
                            R.string.mer_specification_title,
                            Utils.formatAmountWithSign(mContext, merWrapper.getProductDetail().getSm_price(), false,
                                    true)));
            titleText.setText(spanned4mat);
        } else {
            titleText.setVisibility(View.GONE);
        }
    }

    private void updateTips (Merchandise merWrapper ) {
        // 选择尾部的提示语
        tipsText.setVisibility(View.GONE);
        // Both footer texts are hidden first, so a spec without tips or limits does not keep the
        // previous spec's text.
        limitText.setVisibility(View.GONE);

        if (saleType != -1) {
            MerchandiseDetail productDetail = merWrapper.getProductDetail();

            if (productDetail.getTips() != null && !productDetail.getTips().equals("")) {
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(productDetail.getTips());
            }

            if (productDetail.isLimit()) {
                limitText.setVisibility(View.VISIBLE);
                limitText
                        .setText(getString(R.string.mer_specification_buy_limit, productDetail.getSsm_limit_qty()));
            }
        }
        // For sale type 12, a non-empty contract tip from the child comb replaces any limit text,
        // and this applies even when saleType is -1.
        if (merWrapper.getProductDetail().getSaleType() == 12) {
            if (merWrapper != null && merWrapper.getChildComb() != null && !Utils.isEmpty(merWrapper.getChildComb().getContractMobileTips())) {
                limitText.setVisibility(View.VISIBLE);
                limitText.setText(merWrapper.getChildComb().getContractMobileTips());
            }
        }
    }

    private void updateNumControl (Merchandise merWrapper ) {
        // 数量选择
        footerView.setVisibility(View.VISIBLE);
        // Quantity bounds work as follows: a min_ord_qty of 0 becomes 1, the maximum is the
        // model's salable amount (or 1 if that is not positive), and the start value is the larger
        // of buyQty and the minimum. For example, buyQty 0, min 0 and salable 5 give the range
        // 1..5, showing 1.
        int buyQty = merWrapper.getProductDetail().getBuyQty();
        int min_ord_qty = merWrapper.getProductDetail().getMin_ord_qty();
        min_ord_qty = min_ord_qty == 0 ? 1 : min_ord_qty;
        numControl.setMinlimit(min_ord_qty);

        int salery = detailModel.getUserProductSalery(merWrapper);
        limitTip = detailModel.getLimitTip();
        numControl.setMaxlimit(salery > 0 ? salery : 1);

        numControl.setNum(buyQty > min_ord_qty ? buyQty : min_ord_qty);
        merWrapper.getProductDetail().setBuyQty(buyQty);

        numControl.setClickable(true);
        enableBottomButton();
        updateBuyNumber(merWrapper.getProductDetail().getPriceTotal());
        // With -1 the saleType stays fixed. Otherwise it takes the spec's sale type, button title
        // and button background.
        if (saleType != -1) {// 更新按钮标题
            saleType = merWrapper.getProductDetail().getSaleType();
            bottomButton.setText(merWrapper.getProductDetail().getSaleTypeName());
            updateBottomButton(merWrapper.getProductDetail().getSaleType());
        }
        // 如果检查结果显示不可购买，则该按钮不可点击
        if (salery <= 0) {
            // A non-positive salable amount locks the control at 1 and makes it unclickable.
            numControl.setNum(1);
            merWrapper.getProductDetail().setBuyQty(1);
            numControl.setClickable(false);
        }
        //超出每笔限购提示
        if (merWrapper.getProductDetail().getIs_cross()) {
            // Only the text is set here; updateCrossTip decides whether the tip is visible.
            crossTipText.setText(merWrapper.getProductDetail().getTotal_over_tip());
        } else {
            crossTipLayout.setVisibility(View.GONE);
        }
    }

    final void updateBuyNumber (String totalPrice ) {
        // The quantity label always refreshes; the title gets the given total only while it is not
        // GONE.
        qtyText.setText(getString(R.string.mer_specification_buy_number, numControl.getNum()));
        if (titleText.getVisibility() != View.GONE) { // 修改顶部信息
            Spanned spanned4mat = Html.fromHtml(getString(R.string.mer_specification_title,
                    Utils.formatAmountWithSign(mContext, totalPrice, false, true)));
            titleText.setText(spanned4mat);
        }
    }

    /**
     * Shows the cross-limit tip when unit price times quantity exceeds price_top and the quantity
     * is above 1. Otherwise it fades the tip out if it is visible and not transparent, or simply
     * hides it. For example, price 49.5, quantity 3 and top 100 give 148.5, so the tip shows;
     * quantity 1 never shows it. Nothing changes when sm_price is empty or is_cross is false.
     */
    final void updateCrossTip ( ) {//超出每笔限购提示
        String smPrice = merchandise.getProductDetail().getSm_price();
        if (!Utils.isEmpty(smPrice)) {
            if (merchandise.getProductDetail().getIs_cross()) {
                Double price = Double.parseDouble(smPrice);
                int priceTop = merchandise.getProductDetail().getPrice_top();
                if (price * numControl.getNum() > priceTop && numControl.getNum() > 1) {
                    ViewAnimUtils.showView(crossTipLayout, 300);
                } else {
                    if (crossTipLayout.getAlpha() != 0 && crossTipLayout.getVisibility() == View.VISIBLE) {
                        ViewAnimUtils.hideWithFade(crossTipLayout, 300);
                    } else {
                        crossTipLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Only the background changes here. Types 0–3, 9 and 12 get the normal look, and type 4 the
     * arrival-notice look, when cityEnable is true; otherwise they get the unable look. Types 5–8,
     * 10 and 11 always get the unable look, and unlisted types keep their current background.
     */
    public void updateBottomButton(int saleType) {
        switch (saleType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 9:
                if (cityEnable) {
                    bottomButton.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.detail_shopping_btn_bg_sq));
                } else {
                    bottomButton.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.detail_shopping_unable_btn_bg_sq));
                }
                break;
            case 4:
                if (cityEnable) {
                    bottomButton.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.detail_shopping_arrival_notice_sq));
                } else {
                    bottomButton.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.detail_shopping_unable_btn_bg_sq));
                }
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
                bottomButton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.detail_shopping_unable_btn_bg_sq));
                break;
            case 12:
                if (cityEnable) {
                    bottomButton.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.detail_shopping_btn_bg_sq));
                } else {
                    bottomButton.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.detail_shopping_unable_btn_bg_sq));
                }
                break;
        }
    }

    private void disableBottomButton ( ) {
        bottomButton.setEnabled(false);
    }

    private void enableBottomButton ( ) {
        bottomButton.setEnabled(true);
    }

    // 是否拦截back按键的点击
    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event ) {
        boolean ret = false;
        // Only the first back press is handled here; repeated key events and other keys go to the
        // base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult(Activity.RESULT_CANCELED);
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    public void back ( ) {
        super.back();
        // Applied after the base back, so the page slides out to the bottom.
        overridePendingTransition(R.anim.slide_out_to_bottom, 0);
    }

    @Override
    public boolean onTouchEvent (MotionEvent event ) {
        // Only touches that no view consumed arrive here. A press from y 0 up to the
        // specificationactivity_dp1 dimension closes the page, just as back does.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float y = event.getY();
            if (y >= 0 && y < getResources().getDimension(R.dimen.specificationactivity_dp1)) {
                back();
            }
        }
        return super.onTouchEvent(event);
    }

}
