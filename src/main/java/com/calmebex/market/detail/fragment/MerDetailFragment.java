/*
 * Drives the product detail screen. It reads the product id and source data from the launching
 * Intent, mounts a bottom action bar and child fragments for the page sections, and asks
 * MerDetailModel to load the product. It observes three sources: the detail model, CityManager for
 * area changes, and a MerSimilarityModel created on first need. update() routes each notification;
 * detail results are checked for error codes, reported to tracking once, then bound through a
 * partial or full path chosen by the model's update action. Results from spec, warranty, notice
 * and login screens return through onActivityResult, keyed by request codes 162 to 172, and
 * onDestroy removes every observer.
 */
package com.calmebex.market.detail.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.common.ObservableScrollView;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.detail.PullObLineGroupView;
import com.calmebex.market.detail.PullObScrollview;
import com.calmebex.market.detail.actions.modules.booking.BookingModule;
import com.calmebex.market.detail.actions.modules.presale.PresaleModule;
import com.calmebex.market.detail.activity.ArrivalNoticeActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.activity.PriceNoticeActivity;
import com.calmebex.market.detail.bean.detail.Booking;
import com.calmebex.market.detail.bean.detail.MarketService;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.detail.bean.detail.PreSale;
import com.calmebex.market.detail.bean.detail.Shop;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapperHelper;
import com.calmebex.market.detail.model.MerDetailModel;
import com.calmebex.market.detail.model.MerSimilarityModel;
import com.calmebex.market.shopcart.bean.ExtendedWarrantyLlternative;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 商品详情页
 */
public class MerDetailFragment extends DetailBaseFragment implements CompoundButton.OnCheckedChangeListener, Observer {

    /**
     * Used as the key passed to Utils.createBitmapUtils in exInitBundle.
     */
    private static final String TAG = MerDetailFragment.class.getName();

    /**
     * Two-page pull container: page one is a PullObScrollview holding detail_page_one and page two
     * a LinearLayout holding detail_page_two, both filled in initViews.
     */
    PullObLineGroupView pagerView;
    private PullObScrollview pageOneScroll;
    private LinearLayout pageTwoLayout;
    /**
     * Made visible only when a channel-type-1 product has a seller.
     */
    private FrameLayout shopFrame;
    /**
     * Shown or hidden by updateCrossTip according to the product's cross-border flag.
     */
    private FrameLayout crossFrame;
    ImageView backBtn;

    RelativeLayout crossTipLayout;// 购买数量非1且价格超过上限时显示的提示
    private TextView crossTipContent;

    private ImageView defaultIconBg;
    private LinearLayout noDataLayout;
    private TextView shoppingBtn;

    MerDetailTabFragment merMainFragment;// 商品头部
    private ServiceFragment serviceFragment;
    private ShopFragment shopFragment;
    private CommentFragment commentFragment;
    private CouponFragment couponFragment;
    private CrossPromiseFragment crossFragment;
    DescriptionFragment secondPageFragment;// 第二页的内容
    MerchandiseBottomBar bottomBarFragment;// 底部操作固定条

    private BookingModule bookingFragment;
    private PresaleModule preSaleFragment;

    /**
     * Fetched from a shared instance in loadSimilarItems and stays null until a sale type 4 or 8
     * product is bound, so onDestroy checks it before deregistering.
     */
    private MerSimilarityModel similarityModel;// 相似商品数据

    private com.lidroid.xutils.BitmapUtils dialogHelper;

    /**
     * Starts as the Intent extra and is overwritten with the bound product's sm_seq on every bind,
     * and with the model's main sm_seq on update action 3; later lookups, comments and tracking
     * use the latest value.
     */
    private String merchandiseId;// 商品ID
    /**
     * Only its emptiness matters: a non-empty rowId makes the bind paths preselect the product's
     * own itno in the spec panel.
     */
    private String rowId;
    /**
     * Passed unchanged to the initial detail request and to the bottom bar's loadMerchandise.
     */
    private String fromType;

    /**
     * 奇门埋点相关变量
     */
    private Map<String, String> trackParams = new HashMap<>();
    /**
     * Set once the mall page event has been sent from update(), so later detail notifications
     * don't resend it; from then on onResume resends a page event on every resume.
     */
    private boolean hasTrackedMall = false;
    /**
     * Guards the one-time price event in update(); it is set only when product detail was present.
     */
    private boolean hasTrackedPrice = false;
    /**
     * Set to "66" when the loaded product is a mall item; onResume compares against it to choose
     * which event to resend.
     */
    public String pageId = ""; //页面id
    // 上报奇门数据
    public String trackContent = "";


    // 用于刷新的区域数据备份
    private String oldAreaCode;
    private String remarks;// 来源商品的remarks，如果有的话传给本页的接口
    /**
     * When non-null it is applied in bindMerchandiseFull and marks the warranty as already
     * selected for updateSpecState.
     */
    private ArrayList<ExtendedWarrantyLlternative> warrantyList;// 来源商品选择的保修方案

    /**
     * Replaced by each bind and by spec results; onResume marks it with currOP 1.
     */
    Merchandise merchandise;// 当前商详的商品对象
    private MerDetailModel detailModel = new MerDetailModel();
    /**
     * Computed by updateCrossTip: whether unit price times the minimum order quantity exceeds the
     * product's price ceiling.
     */
    boolean priceOverTop = false;
    /**
     * Shared with the coupon, service, header and bottom-bar children so they can post messages
     * back to this fragment through DetailHandler.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new DetailHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int exInitLayout() {
        return R.layout.detail_fragment_one;
    }

    /**
     * Reads the launch extras once; the area code is snapshotted here so a later CityManager
     * change can pass the previous code to refreshByArea.
     */
    @Override
    protected void exInitBundle() {
        Intent intent = getActivity().getIntent();

        merchandiseId = intent.getStringExtra("merchandiseId");
        trackContent = merchandiseId;
        rowId = intent.getStringExtra("rowId");

        fromType = intent.getStringExtra("fromType");
        remarks = intent.getStringExtra("remarks");
        // Unchecked cast; a missing extra leaves warrantyList null, which the full bind treats as
        // no preselected warranty.
        warrantyList = (ArrayList<ExtendedWarrantyLlternative>) intent.getSerializableExtra("warrantyList");
        oldAreaCode = FNApplication.getInstance().getAccount().areaCode;
        dialogHelper = Utils.createBitmapUtils(getActivity(), TAG);
    }

    @Override
    protected void exInitView(View view) {
        FontUtils.applyDefaultFont((ViewGroup) view.findViewById(R.id.root), getActivity());

        initViews(view);

        // The bottom bar goes through the parent fragment manager into R.id.bottomBar, while the
        // page sections below go through the child fragment manager.
        bottomBarFragment = new MerchandiseBottomBar();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.bottomBar, bottomBarFragment);
        fragmentTransaction.commit();

        // The header receives the shared detailModel and the coupon section receives the current
        // id string and the handler at construction, so the coupon section keeps the Intent id
        // even after merchandiseId is reassigned.
        merMainFragment = new MerDetailTabFragment(detailModel);
        serviceFragment = new ServiceFragment();
        shopFragment = new ShopFragment();
        couponFragment = new CouponFragment(merchandiseId, handler);
        commentFragment = new CommentFragment();
        crossFragment = new CrossPromiseFragment();
        secondPageFragment = new DescriptionFragment();

        bookingFragment = new BookingModule();
        preSaleFragment = new PresaleModule();

        FragmentTransaction childTransaction = getChildFragmentManager().beginTransaction();
        childTransaction.add(R.id.merMainFrame, merMainFragment);
        childTransaction.add(R.id.serviceFrame, serviceFragment);
        childTransaction.add(R.id.shopFrame, shopFragment);
        childTransaction.add(R.id.couponFrame, couponFragment);
        childTransaction.add(R.id.commentFrame, commentFragment);
        childTransaction.add(R.id.crossFrame, crossFragment);
        childTransaction.add(R.id.secondPage, secondPageFragment);

        childTransaction.add(R.id.bookingFrame, bookingFragment);
        childTransaction.add(R.id.preSaleFrame, preSaleFragment);
        // commit() schedules the additions, so children attach later; the bind methods run only
        // once the model notifies.
        childTransaction.commit();

        backBtn.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void exInitAfter() {
        // exInitAfter uses merMainFragment, so it relies on exInitView having created the children
        // first.
        detailModel.addObserver(this);

        // from is 0 by default, 1 when a seckill extra exists and 2 when detailFrom equals "1";
        // the last check wins, so a seckill launch with detailFrom "1" ends as 2.
        detailModel.setFrom(0);

        if (getActivity().getIntent().getExtras().getSerializable("seckill") != null) {
            detailModel.setFrom(1);
        }

        if (getActivity().getIntent().getStringExtra("detailFrom") != null
                && getActivity().getIntent().getStringExtra("detailFrom").equals("1")) {
            detailModel.setFrom(2);
        }

        // The header learns the source before the first bind reaches it.
        merMainFragment.setFrom(detailModel.getFrom());

        // The loading dialog appears only when the model reports that it started a request; it is
        // dismissed at the top of the next update() or by its 5000 ms timeout.
        if (detailModel.asyncDetailWithoutCatch(merchandiseId, "", getActivity().getIntent().getStringExtra("detailFrom"), remarks,
                fromType, getActivity().getIntent().getExtras().getSerializable("seckill"), true)) {
            LoadingDialog.showWithTimeout(getActivity(), 5000L);
        }


        // 注册地区更改后的刷新监听
        CityManager.getInstance().addObserver(this);

        // 给Activity设置当前的detailModel
        ((MerDetailActivity) getActivity()).setDetailModel(detailModel);
    }

    @Override
    public void onResume() {
        // Marks both the bound product and the model's cached copy for merchandiseId with currOP
        // 1, the value isWarrantyEnable requires before it allows a warranty choice.
        super.onResume();
        if (merchandise != null) {
            merchandise.setCurrOP(1);
        }

        Merchandise merchandiseTemp = detailModel.getMerchandise(merchandiseId);
        if (merchandiseTemp != null) {
            merchandiseTemp.setCurrOP(1);
        }

        // A type-2 event with id 8888 is sent on every resume.
        Track track = new Track(2);
        track.setEventID("8888");
        TrackUtils.onTrack(track);

        // After the first mall event, each resume resends either the mall page event with the
        // stored merchant, goods and sku ids, or the page 9 event carrying merchandiseId.
        if (hasTrackedMall) {
            if (trackParams.size() > 0 && pageId.equals("66")) {
                Track t2 = new Track(1);
                t2.setPage_col("4011").setPage_id(pageId).setTrack_type("1")
                        .setRemarks(com.torsano.lib.core.cache.BooleanParser.getInstance().toJson(trackParams));
                TrackUtils.onTrack(t2);
            } else {
                Track t_1 = new Track(1);
                t_1.setPage_id("9").setPage_col("3036").setTrack_type("1").setEntry_method("1").setCol_pos_content(merchandiseId);
                TrackUtils.onTrack(t_1);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from all three observables so late notifications stop arriving;
        // clearBody drops the model's loaded data before the model is released.
        if (similarityModel != null) {
            similarityModel.deleteObserver(this);
        }
        detailModel.clearBody();
        detailModel.deleteObserver(this);

        CityManager.getInstance().deleteObserver(this);

        Utils.releaseBitmapUtils(dialogHelper);
        dialogHelper = null;
    }

    // 从各种选择规格等以后的结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code maps to one returning screen; codes not listed go to the base class
        // and are then forwarded to the header fragment.
        switch (requestCode) {
            case 162: {
                // 规格选择返回
                if (data != null) {
                    // The model's spec-selected product becomes the current one before the header
                    // and the other sections are refreshed from it.
                    Merchandise resultObj = detailModel.getMerchandiseSpec(merchandiseId);
                    if (resultObj != null) {
                        if (data.hasExtra("saleType")) {
                            resultObj.setUserSaleType(data.getIntExtra("saleType", 0));
                        }

                        merchandise = resultObj;
                        //更新选中的规格显示
                        try {
                            // Reading the first wrapper throws on an empty or null list; the catch
                            // skips only the spec label update, so applyMerchandiseUpdate and the
                            // similarity refresh still run.
                            MerWrapper wrapper = resultObj.getMerWrapperList().get(0);
                            String color = MerWrapperHelper.getSelectedColor(wrapper);
                            String spec = MerWrapperHelper.getSelectedSize(wrapper);
                            String contact = MerWrapperHelper.getSelectedContract(wrapper);

                            merMainFragment.setMerchandise(resultObj);
                            merMainFragment.showSelectedSpec(color,spec,contact);
                        } catch (Exception e) {
                            // 忽略异常
                        }

                        //更新其他
                        applyMerchandiseUpdate(resultObj);
                        // Similar items reload only for sale type 4 or 8; otherwise the activity's
                        // similarity area is reset.
                        refreshSimilarityView(resultObj);

                        //更新底部按钮状态
                        if (resultCode == 2 && FNApplication.getInstance().getAccount().isLogin()) {
                            // Only a result code of 2 from the spec screen, with a logged-in
                            // account, sets bottom-bar button state 4 to true.
                            bottomBarFragment.setButtonState(4, true);
                        }
                    }
                }
                break;
            }
            case 163: {
                // 保修方案选择返回
                Merchandise merchandiseResult = detailModel.getMerchandise(merchandiseId);
                if (merchandiseResult != null) {
                    bottomBarFragment.updateMerchandise(merchandiseResult);
                    merMainFragment.showWarranty(merchandiseResult);

                    //更新底部按钮状态
                    if (resultCode == 2 && FNApplication.getInstance().getAccount().isLogin()) {
                        bottomBarFragment.setButtonState(4, true);
                    }
                }
                break;
            }
            case 164: {
                // Needs both a result Intent and a logged-in account; the result code is not
                // checked.
                if (data != null && FNApplication.getInstance().getAccount().isLogin()) {
                    bottomBarFragment.setButtonState(0, true);
                }
                break;
            }
            // Accepted and ignored so it never reaches the default branch and the header fragment.
            case 165: {
                break;
            }
            case 166: {
                // Only RESULT_OK triggers the bottom bar's add-to-cart.
                if (resultCode == Activity.RESULT_OK) {
                    bottomBarFragment.performAddCart();
                }
                break;
            }
            case 167: {
                // 到货通知
                if (resultCode == Activity.RESULT_OK) {
                    // Collects image, name, price, spec text, sm_seq and share URL from the model
                    // and opens the arrival-notice screen with request code 168.
                    Merchandise resultObj = detailModel.getMerchandise(merchandiseId);
                    if (resultObj != null) {
                        String imageUrl = resultObj.getProductDetail().getIt_pic();
                        String itName = resultObj.getProductDetail().getItname();
                        String price = resultObj.getProductDetail().getSm_price();
                        String colorParam = resultObj.getProductDetail().getColorSizeForNotice();//用于提醒显示颜色尺寸等参数
                        String smSeq = resultObj.getProductDetail().getSm_seq();
                        String shareUrl = resultObj.getShare_url();
                        ArrivalNoticeActivity.start(getActivity(), imageUrl, itName, price, colorParam, smSeq, shareUrl, 168);
                    }
                }
                break;
            }
            case 168: {
                // Completion code used by both notice flows; on success while logged in it sets
                // button state 4.
                if (resultCode == Activity.RESULT_OK && FNApplication.getInstance().getAccount().isLogin()) {
                    bottomBarFragment.setButtonState(4, true);
                }
                break;
            }
            case 169: {
                // 降价通知
                if (resultCode == Activity.RESULT_OK) {
                    Merchandise resultObj = detailModel.getMerchandise(merchandiseId);
                    if (resultObj != null) {
                        // Same fields as the arrival notice, passed as named extras to the
                        // price-notice screen.
                        Intent intent = new Intent(getActivity(), PriceNoticeActivity.class);
                        intent.putExtra("goods_image", resultObj.getProductDetail().getIt_pic());
                        intent.putExtra("goods_price", resultObj.getProductDetail().getSm_price());
                        intent.putExtra("goods_name", resultObj.getProductDetail().getItname());
                        intent.putExtra("sm_seq", resultObj.getProductDetail().getSm_seq());
                        intent.putExtra("color_size", resultObj.getProductDetail().getColorSizeForNotice());
                        intent.putExtra("share_url", resultObj.getShare_url());

                        // Started from the activity rather than the fragment, so the 168 result is
                        // delivered to the activity's onActivityResult.
                        getActivity().startActivityForResult(intent, 168);
                    }
                }
                break;
            }

            case 171: {
                // Handled entirely by the bottom bar with the original code, result and data.
                bottomBarFragment.onActivityResult(requestCode, resultCode, data);
                break;
            }

            case 172: {
                // Sets button state 0 to false when logged in, regardless of result code or data.
                if (FNApplication.getInstance().getAccount().isLogin()) {
                    bottomBarFragment.setButtonState(0, false);
                }
                break;
            }

            default: {
                // After the base class, the header fragment receives the same result when it
                // exists.
                super.onActivityResult(requestCode, resultCode, data);
                if (merMainFragment != null) {
                    merMainFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        // The pull container owns both pages; page one's scroll content receives the inflated
        // detail_page_one and detail_page_two inflates straight into page two, so section frames
        // such as shopFrame are looked up inside pageOneScroll.
        pagerView = (PullObLineGroupView) view.findViewById(R.id.pager);
        pageOneScroll = (PullObScrollview) pagerView.getPage1();
        pageTwoLayout = (LinearLayout) pagerView.getPage2();

        ((ObservableScrollView) pageOneScroll.getContentView()).addView(View.inflate(getActivity(), R.layout.detail_page_one, null));
        View.inflate(getActivity(), R.layout.detail_page_two, pageTwoLayout);
        shopFrame = (FrameLayout) pageOneScroll.findViewById(R.id.shopFrame);
        crossFrame = (FrameLayout) pageOneScroll.findViewById(R.id.crossFrame);

        // Flip, pull and page-one scroll listeners are each given this fragment.
        pagerView.setPageListener(new FlipListener(this));
        ((ObservableScrollView) pageOneScroll.getContentView()).setOnPullListener(new ScrollStateListener(this));
        pagerView.setOnPageOneScrollChangeListener(new PullScrollListener(this));

        defaultIconBg = (ImageView) view.findViewById(R.id.defaultIconBg);
        noDataLayout = (LinearLayout) view.findViewById(R.id.noData);
        backBtn = (ImageView) view.findViewById(R.id.backBtn);

        crossTipLayout = (RelativeLayout) view.findViewById(R.id.crossTip);
        crossTipContent = (TextView) view.findViewById(R.id.crossTipContent);

        shoppingBtn = (TextView) view.findViewById(R.id.shopping);
    }

    /**
     * 使用请求到的商品内容初始化UI
     */
    private void bindMerchandise(Merchandise merchandise) {
        // Partial bind, used for update actions 2 and 3; a null product is ignored. It refreshes
        // spec choices, header, gifts, shop, comments, services, coupons, cross-border tip, second
        // page and bottom bar, but not the header's refreshMerchandise or warranty state.
        if (merchandise != null) {
            this.merchandise = merchandise;
            // merchandiseId follows the bound product so later model lookups, comments and the
            // bottom bar use its sm_seq.
            merchandiseId = this.merchandise.getProductDetail().getSm_seq();

            defaultIconBg.setVisibility(View.GONE);
            pagerView.setVisibility(View.VISIBLE);

            merMainFragment.refreshPanel();

            // 预约或开启抢购
            if (merchandise.getProductDetail().getReservation() != null) {
                showBooking(merchandise.getProductDetail().getReservation());
                this.merchandise.setUserSaleType(1);
            }

            /**
             * 加载预售信息
             */
            if (merchandise.getProductDetail().getPreSale() != null) {
                // Runs after the booking check, so when a product has both, userSaleType ends at 2
                // and the panel shown by showBooking is hidden again.
                showPreSale(merchandise.getProductDetail().getPreSale());
                this.merchandise.setUserSaleType(2);
            }

            // 有rowId时选中当前itno
            final boolean fromMerchantCart = !Utils.isEmpty(rowId);
            if (fromMerchantCart) {
                merchandise.getProductDetail().setSelectItno(merchandise.getProductDetail().getItno());
            }

            merMainFragment.refreshSpec(this.merchandise.getMerchandiseSpecList(), fromMerchantCart);
            merMainFragment.setMerchandise(this.merchandise);
            merMainFragment.showMerchandise(merchandise);
            merMainFragment.showPrizesAndPromotions(this.merchandise.getGiftList(), this.merchandise.getCampList());

            // The service object receives the channel type, and for channel 1 the shop id and
            // sm_seq, before serviceFragment.bind reads it.
            MarketService service = this.merchandise.getService();
            service.setChannelType(this.merchandise.getChannelType());
            // Stays "-1" unless the product is channel type 1 with a seller; a channel 2 product,
            // for example, passes "-1" to loadCoupons.
            String merchantId = "-1";
            if (this.merchandise.getChannelType() == 1) {
                Shop shop = this.merchandise.getSeller();
                // For channel 1 without a seller, neither the shop section nor comments are
                // loaded.
                if (shop != null) {
                    service.setShopId(shop.getShopId());
                    service.setSm_seq(this.merchandise.getProductDetail().getSm_seq());

                    shopFragment.bindShop(shop);
                    shopFrame.setVisibility(View.VISIBLE);
                    merchantId = shop.getMerchantId();

                    commentFragment.loadComments(this.merchandise.getProductDetail().getItno(), this.merchandise, merMainFragment.getSpecText());
                }
            } else {
                // Comments outside channel 1 are keyed by sm_seq through merchandiseId, while
                // channel-1 comments use itno.
                commentFragment.loadComments(merchandiseId, this.merchandise, merMainFragment.getSpecText());
            }

            serviceFragment.bind(this.merchandise.getService(), handler);
            // Comes after the booking and presale checks because it passes the userSaleType they
            // set.
            couponFragment.loadCoupons(this.merchandise.getProductDetail().getSm_seq(), merchantId, this.merchandise.getUserSaleType());

            // Uses the service annotated above for the cross-border promise text.
            updateCrossTip(merchandise, service);

            secondPageFragment.setTexts(merchandise.getItDetailsUrl(), merchandise.getItSpecificatUrl(), merchandise.getItServiceUrl());
            bottomBarFragment.loadMerchandise(merchandiseId, fromType);
        }
    }

    // 全量接口返回后初始化UI
    private void bindMerchandiseFull(Merchandise merchandise) {
        // Full bind, used for the first load and any update action other than 2 or 3. Compared
        // with bindMerchandise it first calls the header's refreshMerchandise with the handler,
        // works out warranty locking and any warranty chosen on the source item, shows combination
        // offers and gives the bottom bar the handler.
        if (merchandise != null) {
            this.merchandise = merchandise;
            merchandiseId = this.merchandise.getProductDetail().getSm_seq();

            defaultIconBg.setVisibility(View.GONE);
            pagerView.setVisibility(View.VISIBLE);

            merMainFragment.refreshMerchandise(this.merchandise, handler);

            merMainFragment.refreshPanel();

            // 预约或开启抢购
            if (merchandise.getProductDetail().getReservation() != null) {
                showBooking(merchandise.getProductDetail().getReservation());
                this.merchandise.setUserSaleType(1);
            }

            /**
             * 加载预售信息
             */
            if (merchandise.getProductDetail().getPreSale() != null) {
                showPreSale(merchandise.getProductDetail().getPreSale());
                this.merchandise.setUserSaleType(2);
            }

            // 有rowId时选中当前itno
            final boolean fromMerchantCart = !Utils.isEmpty(rowId);
            if (fromMerchantCart) {
                merchandise.getProductDetail().setSelectItno(merchandise.getProductDetail().getItno());
            }

            // Evaluated only when the product has a non-empty warranty; otherwise it stays false.
            // A product with currOP 1 and itType 3, for example, also yields false.
            boolean isLockWarranty = false;
            if (!Utils.isEmpty(this.merchandise.getProductDetail().getWarranty())) {
                isLockWarranty = isWarrantyEnable(merchandise);
            }

            boolean warrantyHasSelected = false;
            // A warranty list from the source item is applied to the product and flagged as
            // selected; null leaves both untouched.
            if (warrantyList != null) {
                merchandise.applySelectedWarranty(warrantyList);
                warrantyHasSelected = true;
            }
            // Replaces the refreshSpec, setMerchandise and showMerchandise calls of the partial
            // bind.
            merMainFragment.updateSpecState(merchandise, fromMerchantCart, isLockWarranty, warrantyHasSelected);
            merMainFragment.showCombs(this.merchandise.getCombList());
            merMainFragment.showPrizesAndPromotions(this.merchandise.getGiftList(), this.merchandise.getCampList());

            MarketService service = this.merchandise.getService();
            service.setChannelType(this.merchandise.getChannelType());

            String merchantId = "-1";
            if (this.merchandise.getChannelType() == 1) {
                Shop shop = this.merchandise.getSeller();
                if (shop != null) {
                    service.setShopId(shop.getShopId());
                    service.setSm_seq(this.merchandise.getProductDetail().getSm_seq());

                    shopFragment.bindShop(shop);
                    shopFrame.setVisibility(View.VISIBLE);
                    merchantId = shop.getMerchantId();

                    commentFragment.loadComments(this.merchandise.getProductDetail().getItno(), this.merchandise, merMainFragment.getSpecText());
                }
            } else {
                commentFragment.loadComments(merchandiseId, this.merchandise, merMainFragment.getSpecText());
            }

            serviceFragment.bind(this.merchandise.getService(), handler);
            couponFragment.loadCoupons(this.merchandise.getProductDetail().getSm_seq(), merchantId, this.merchandise.getUserSaleType());

            updateCrossTip(merchandise, service);
            secondPageFragment.setTexts(merchandise.getItDetailsUrl(), merchandise.getItSpecificatUrl(), merchandise.getItServiceUrl());

            bottomBarFragment.loadMerchandise(merchandiseId, fromType);
            // Only the full bind hands the handler to the bottom bar.
            bottomBarFragment.setHandler(handler);
        }
    }

    /**
     * For cross-border products shows the promise section and tip text, then decides the
     * over-limit tip: a minimum order quantity of 0 counts as 1, and the tip shows only when the
     * total exceeds the ceiling and buyQty is not 1. For example price "120.00", minimum 0,
     * ceiling 100 gives 120 > 100, so the tip shows for buyQty 2 and stays hidden for buyQty 1.
     * Non-cross products hide both views.
     */
    private void updateCrossTip(Merchandise merchandise, MarketService service) {
        if (merchandise.getProductDetail().getIs_cross()) {
            crossFrame.setVisibility(View.VISIBLE);

            crossFragment.showPromise(service.getCrossPromise());
            crossTipContent.setText(merchandise.getProductDetail().getTotal_over_tip());

            int minOrderNum = merchandise.getProductDetail().getMin_ord_qty();
            if (minOrderNum == 0) minOrderNum = 1;
            // parseDouble throws NumberFormatException for a non-numeric price; inside update()
            // that exception is caught and printed, leaving the second page and bottom bar of that
            // bind unset.
            priceOverTop = Double.parseDouble(merchandise.getProductDetail().getSm_price()) * minOrderNum > merchandise.getProductDetail().getPrice_top();
            if (priceOverTop && merchandise.getProductDetail().getBuyQty() != 1) {
                crossTipLayout.setVisibility(View.VISIBLE);
            } else {
                crossTipLayout.setVisibility(View.GONE);
            }
        } else {
            crossFrame.setVisibility(View.GONE);
            crossTipLayout.setVisibility(View.GONE);
        }
    }

    // 是否可选保修方案
    private boolean isWarrantyEnable(Merchandise merchandise) {
        // True only when currOP is 1 and itType is not 3; any other currOP gives false.
        boolean is = false;
        if (merchandise.getCurrOP() == 1) {
            switch (merchandise.getItType()) {
                case 3:
                    is = false;
                    break;
                default:
                    is = true;
                    break;
            }
        }
        return is;
    }


    /**
     * 显示预约模块
     */
    private void showBooking(Booking reservation) {
        // Booking shows the header panel, binds the reservation and gives the booking section a
        // listener holding this fragment.
        merMainFragment.showPanel();

        bookingFragment.bindData(reservation);

        bookingFragment.setListener(new BookingPanelListener(this));
    }

    /**
     * 显示预售模块
     */
    private void showPreSale(PreSale preSale) {
        // Presale hides the header panel instead of showing it.
        merMainFragment.hidePanel();

        preSaleFragment.bindData(preSale);

        preSaleFragment.setListener(new PresalePanelListener(this));
    }

    /**
     * 按地区刷新商品数据
     */
    public void refreshByArea(@android.support.annotation.Nullable String oldAreaCode) {
        // Does nothing when the model has no product for merchandiseId; otherwise refreshes with
        // the selected spec's sm_seqSpec, falling back to merchandiseId when that is empty.
        Merchandise m = detailModel.getMerchandise(merchandiseId);
        if (m != null) {
            String sm_seqChanging = m.getProductDetail().getSm_seqSpec();
            if (Utils.isEmpty(sm_seqChanging)) {
                sm_seqChanging = merchandiseId;
            }
            // With a previous area code the two-argument refresh is used and, if it starts, the
            // current account area becomes the baseline for the next change; a null code uses the
            // one-argument refresh and keeps oldAreaCode.
            if (oldAreaCode != null) {
                if (detailModel.asyncRefresh(sm_seqChanging, oldAreaCode)) {
                    this.oldAreaCode = FNApplication.getInstance().getAccount().areaCode;
                    try {
                        // A failure to show the dialog is printed and does not affect the refresh
                        // already started.
                        LoadingDialog.showWithTimeout(getActivity(), 5000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (detailModel.asyncRefresh(sm_seqChanging)) {
                        try {
                            LoadingDialog.showWithTimeout(getActivity(), 5000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }
    }

    /**
     * 应用商品更新数据
     */
    private void applyMerchandiseUpdate(Merchandise merchandise) {
        // Applies a spec-changed product without a full bind. Channel and seller are read from
        // this.merchandise, which its caller sets to the same product beforehand.
        merMainFragment.showMerchandise(merchandise);
        merMainFragment.showPrizesAndPromotions(merchandise.getGiftList(), merchandise.getCampList());

        bottomBarFragment.updateMerchandise(merchandise);

        String merchantId = "-1";// 如果是商场，需要用真实ID，否则用-1
        if (this.merchandise.getChannelType() == 1) {
            Shop shop = this.merchandise.getSeller();
            if (shop != null) {
                merchantId = shop.getMerchantId();
                // Comments reload keyed by itno for channel 1 with a seller, otherwise by the
                // product's sm_seq.
                commentFragment.loadComments(merchandise.getProductDetail().getItno(), merchandise, merMainFragment.getSpecText());
            }
        } else {
            commentFragment.loadComments(merchandise.getProductDetail().getSm_seq(), merchandise, merMainFragment.getSpecText());
        }

        MarketService service = merchandise.getService();
        service.setChannelType(merchandise.getChannelType());
        // Only itType 5 rebinds the shop section, the service's shop id and sm_seq, and the
        // second-page URLs.
        if (merchandise.getItType() == 5) {
            this.merchandise = merchandise;

            if (this.merchandise.getChannelType() == 1) {
                Shop shop = this.merchandise.getSeller();
                if (shop != null) {
                    service.setShopId(shop.getShopId());
                    service.setSm_seq(this.merchandise.getProductDetail().getSm_seq());

                    shopFragment.bindShop(shop);
                    shopFrame.setVisibility(View.VISIBLE);

                    merchantId = shop.getMerchantId();
                }
            }

            // 预售
            if (merchandise.getProductDetail().getPreSale() != null) {
            }

            // 详情、规格、服务页面地址
            if (merchandise != null) {
                secondPageFragment.setTexts(merchandise.getItDetailsUrl(), merchandise.getItSpecificatUrl(), merchandise.getItServiceUrl());
            }
        }

        // Booking and presale follow the same order as in the bind methods, so presale wins when
        // both exist.
        merMainFragment.refreshPanel();

        // 预约或开启抢购
        if (merchandise.getProductDetail().getReservation() != null) {
            showBooking(merchandise.getProductDetail().getReservation());
            this.merchandise.setUserSaleType(1);
        }

        /**
         * 加载预售信息
         */
        if (merchandise.getProductDetail().getPreSale() != null) {
            showPreSale(merchandise.getProductDetail().getPreSale());
            this.merchandise.setUserSaleType(2);
        }

        // merchantId here is the seller's id for channel 1 with a seller, otherwise "-1".
        couponFragment.loadCoupons(merchandise.getProductDetail().getSm_seq(), merchantId, merchandise.getUserSaleType());
        serviceFragment.bind(merchandise.getService(), handler);
    }

    /**
     * 设置底部按钮选择的位置index
     */
    public void selectBottomTab(int tabIndex) {
        // A call made before exInitView created the bottom bar is ignored.
        if (bottomBarFragment != null) {
            bottomBarFragment.updateButtonBackground(tabIndex);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The loading dialog closes on any notification, including those from the similarity
        // model.
        LoadingDialog.dismiss();
        if (detailModel != null) {
            // 切换地区后，刷新当前商详页面
            if (observable instanceof CityManager) {
                // An area change refreshes using the area code saved at the last refresh or at
                // startup.
                refreshByArea(oldAreaCode);
            }
        }
        if (detailModel != null) {
            // Error codes are handled first and end processing: 9000 shows the re-login dialog,
            // 8001 shows the no-data page, and other failures are reported by
            // ToastUtils.showErrorIfFailed.
            if (observable == detailModel) {
                //如果是被挤下线
                if (detailModel.getErrorCode() == 9000) {
                    ((FNBaseActivity) getActivity()).alertReLoginDialog(detailModel.getErrorDesc());
                    return;
                } else if (detailModel.getErrorCode() == 8001) {
                    showNoData();
                    return;
                } else if (ToastUtils.showErrorIfFailed(observable)) {
                    return;
                }

                // Tracking runs before binding. The mall event is sent once per fragment with
                // merchant, goods and sku ids, which trackParams keeps for onResume.
                if ((detailModel.getMerchandise() != null)) {
                    MerchandiseDetail m_detail = detailModel.getMerchandise().getProductDetail();

                    if ((detailModel.getMerchandise()).isMall()) {  //商场
                        pageId = "66";
                        if (m_detail != null) {
                            String goodsId = m_detail.getItno();
                            String skuId = m_detail.getSm_seq();
                            Shop seller = detailModel.getMerchandise().getSeller();
                            // A missing seller stores a null merchant_id.
                            String merchantId = seller != null ? seller.getMerchantId() : null;
                            trackParams.put("merchant_id", merchantId);
                            trackParams.put("goods_id", goodsId);
                            trackParams.put("sku_id", skuId);

                            if (!hasTrackedMall) {
                                Track track = new Track(1);
                                track.setPage_col("4011").setPage_id(pageId).setTrack_type("1").setRemarks(com.torsano.lib.core.cache.BooleanParser.getInstance().toJson(trackParams));
                                TrackUtils.onTrack(track);
                                hasTrackedMall = true;
                            }
                        }
                    }

                    // The price event, with retail and current price, is sent once and only when
                    // product detail exists.
                    if (!hasTrackedPrice) {
                        if (m_detail != null) {
                            HashMap<String, String> prames = new HashMap<>();
                            prames.put("retail_price", m_detail.getIt_mprice());
                            prames.put("current_price", m_detail.getSm_price());

                            Track track = new Track(1);
                            track.setPage_col("3036")
                                    .setPage_id("9")
                                    .setTrack_type("1")
                                    .setCol_pos_content(merchandiseId)
                                    .setRemarks(com.torsano.lib.core.cache.BooleanParser.getInstance().toJson(prames));
                            TrackUtils.onTrack(track);
                            hasTrackedPrice = true;
                        }
                    }
                }

                // Any exception while binding is printed and the rest of this notification is
                // dropped.
                try {
                    // 根据返回数据种类，决定刷新种类
                    int updateAction = detailModel.getUpdateAction(data);
                    //返回数据种类为2:其它数据
                    if (updateAction == 2) {
                        bindMerchandise(detailModel.getMerchandise());
                        //刷新相似商品
                        refreshSimilarityView(detailModel.getMerchandise());
                    }
                    //返回数据种类为3:切换选中地址的数据
                    else if (updateAction == 3) {
                        // Action 3 switches to the model's main sm_seq and clears the header
                        // warranty before binding; unlike the other actions it doesn't refresh
                        // similar items.
                        merchandiseId = detailModel.getSm_seqMain();
                        merMainFragment.clearWarranty();
                        bindMerchandise(detailModel.getMerchandise());
                        merMainFragment.refreshMerchandise(detailModel.getMerchandise(), handler);
                    } else {
                        //其它：重新加载商品信息
                        bindMerchandiseFull(detailModel.getMerchandise());
                        //刷新相似商品
                        refreshSimilarityView(detailModel.getMerchandise());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Similar items go to the activity only when the model and its item list are
            // non-empty, keyed by the current merchandiseId.
            if (observable == similarityModel && !Utils.isEmpty(similarityModel) && !Utils.isEmpty(similarityModel.getSimilarItems())) {
                ((MerDetailActivity) mActivity).bindSimilarity(merchandiseId, similarityModel);
            }

        }
    }

    /**
     * A null product or detail does nothing. Because && binds tighter than ||, similar items load
     * only for sale type 4 or 8 with a non-empty merchandiseId: sale type 4 with id "A1" loads,
     * while sale type 3, or any type with an empty id, resets the activity's similarity area.
     */
    private void refreshSimilarityView(Merchandise merchandise) {
        if (merchandise == null) return;
        MerchandiseDetail productDetail = merchandise.getProductDetail();
        if (productDetail == null) return;
        if (productDetail.getSaleType() != 4 && productDetail.getSaleType() != 8 || TextUtils.isEmpty(merchandiseId)) {
            ((MerDetailActivity) mActivity).resetSimilarity();
        } else {
            loadSimilarItems(merchandiseId);
        }
    }

    private void loadSimilarItems(String sm_seq) {
        // The shared model is fetched and observed once per fragment; onDestroy removes the
        // observer.
        if (similarityModel == null) {
            similarityModel = MerSimilarityModel.getInstance();
            similarityModel.addObserver(this);
        }
        similarityModel.asyncGetSimilarItems(sm_seq);
    }

    // 第二页标签切换
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean is) {
        // Only the newly checked tab acts, so the unchecked callback of the previous tab is
        // ignored; the three tab ids map to second-page indices 0, 1 and 2.
        if (is) {
            switch (compoundButton.getId()) {
                case R.id.detailTab:
                    secondPageFragment.selectTab(0);
                    break;
                case R.id.packagingTab:
                    secondPageFragment.selectTab(1);
                    break;
                case R.id.serviceTab:
                    secondPageFragment.selectTab(2);
                    break;
                default:
                    break;
            }
        }
    }

    public void resetPageOne() {
        pagerView.postScrollUpdate();
    }

    /**
     * 显示无数据提示界面
     */
    private void showNoData() {
        // 隐藏底部按钮
        bottomBarFragment.dismiss();
        // Reached on error 8001: with the bottom bar dismissed, the placeholder image is hidden
        // and the no-data layout shown, and its button gets a listener holding this fragment.
        defaultIconBg.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);

        shoppingBtn.setOnClickListener(new HomeClickListener(this));// 继续购物按钮
    }

    /**
     * 返回第一页的scroll距离顶部的距离
     */
    public int getScrollY() {
        // Returns 0 before the header fragment exists.
        return merMainFragment != null ? merMainFragment.getScrollY() : 0;
    }


    /**
     * 评论模块是否没有评论，评论模块不存在时返回true
     */
    public boolean isCommentAtTop() {
        // A null comment section counts as having no comments.
        return commentFragment != null ? commentFragment.isNoComment() : true;
    }

    /**
     * 设置第二页顶部跟随状态
     */
    public void setPageTwoScrollTop(boolean state) {
        pagerView.setPageTwoScrollTop(state);
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Supplies a retry callback bound to this fragment.
        return new DetailHideListener(this);
    }

}
