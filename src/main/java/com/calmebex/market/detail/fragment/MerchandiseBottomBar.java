/*
 * Runs a product detail page's bottom bar: the add-to-cart button, the cart badge, the collect
 * toggle and optional shop, fresh-food and customer-service entries. loadMerchandise relies on
 * views injected in exInitView and resources set in exInitAfter, and binds click listeners kept in
 * separate classes that read this fragment's package-private fields. As an Observer of
 * CollectModel and ShopcartModel, cart updates refresh the badge and collect updates go to
 * onCollectResult. The sale type sets canAddToCart and arrivalNotice, which together with enabled
 * and specSelected decide what an add-to-cart tap does.
 */
package com.calmebex.market.detail.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.detail.bean.collect.Collect;
import com.calmebex.market.detail.bean.detail.BottomBar;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.detail.bean.detail.MoMoInfo;
import com.calmebex.market.detail.common.AddShopHelper;
import com.calmebex.market.detail.model.CollectModel;
import com.calmebex.market.detail.model.MerDetailModel;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.shopcart.cart.AddShopcartDialog;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.FlipImageView;
import com.torsano.lib.core.cache.ToastManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.util.Observable;
import java.util.Observer;

@SuppressLint("ValidFragment")
public class MerchandiseBottomBar extends BaseFragment implements Observer {

    /**
     * Momo status value that selects the "on" customer-service icon.
     */
    private static final String ON_VALUE = "1";

    public static final int DEFAULT_TYPE = 1;

    /**
     * Set in loadMerchandise; when null, none of the optional shop, fresh-food or customer-service
     * entries are shown.
     */
    BottomBar bottomBar;

    @ViewInject(R.id.rl_custom_service)
    private RelativeLayout customServiceLayout;
    @ViewInject(R.id.iv_custom_service_icon)
    private ImageView customServiceIcon;
    @ViewInject(R.id.tv_custom_service_text)
    private TextView customServiceText;
    @ViewInject(R.id.rl_shop)
    private RelativeLayout shopLayout;
    @ViewInject(R.id.iv_shop_icon)
    private ImageView shopIcon;
    @ViewInject(R.id.tv_shop_text)
    private TextView shopText;
    @ViewInject(R.id.rl_collect)
    private RelativeLayout collectLayout;
    /**
     * Package-private so the collect listeners can flip it to match collected.
     */
    @ViewInject(R.id.fiv_collect_icon)
    FlipImageView collectIcon;
    @ViewInject(R.id.tv_collect_text)
    private TextView collectText;
    @ViewInject(R.id.rl_shopcart)
    private RelativeLayout cartLayout;
    @ViewInject(R.id.iv_shopcart_icon)
    private ImageView cartIcon;
    @ViewInject(R.id.tv_shopcart_text)
    private TextView cartText;
    /**
     * Package-private so AddCartClickListener can animate it; its text, colour and background
     * follow the sale type.
     */
    @ViewInject(R.id.tv_add_shopcart)
    TextView addCartButton;
    @ViewInject(R.id.tv_badge_shopcart)
    private TextView cartBadge;
    /**
     * 当前商品是否已收藏
     */

    boolean collected;
    /**
     * 用户可操作,表示当前的添加到购物车按钮用户可点击
     */
    boolean enabled = true;
    /**
     * When false, isEnable shows the spec-selection tip and a tap takes the not-usable path; set
     * through setSpecSelected.
     */
    boolean specSelected = true;
    /**
     * Set true only for sale type 4 in updateButtonBackground; with enabled true, a not-usable tap
     * opens the arrival notice flow instead of shaking.
     */
    boolean arrivalNotice = false;
    /**
     * 可添加到购物车
     */
    private boolean canAddToCart;
    /**
     * True while no collect request is in flight: toggleCollect sets it false when it sends one
     * and onCollectResult sets it true again.
     */
    private boolean collectPending = true;

    /**
     * Link from the bottom bar's momo info; opened in the web screen when request 171 comes back
     * with RESULT_OK.
     */
    String momoLink;
    private String favoriteId; //收藏ID

    /**
     * Starts at 2 and grows by one for each optional entry shown; above 2 the add-to-cart button
     * is narrowed to 140 dp.
     */
    private int buttonCount = 2; //底部按钮数量
    private CollectModel collectModel = new CollectModel();
    /**
     * Shared model obtained through oneInstance; this fragment observes it between exInitAfter and
     * onDestroy.
     */
    private ShopcartModel shopcartModel = ShopcartModel.oneInstance();
    private MerDetailModel merDetailModel = new MerDetailModel();

    /**
     * 查看详情商品的SmMain
     */
    String sm_seqMain;
    String fromType;
    /**
     * Cart mode handed to AddShopcartDialog; 0 until setSourceType is called.
     */
    private int sourceType = 0;
    AddShopHelper addShopHelper;
    /**
     * Current goods; after loadMerchandise this is the spec child when one is found, otherwise the
     * main item.
     */
    Merchandise merchandise;
    private MoMoInfo momoInfo;
    private Handler handler;
    private Resources resources;

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_merchandise_bottom_bar;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView(View view) {
        // Injection must come before any view access, such as the focus request on the add-cart
        // button.
        view.setBackgroundColor(getResources().getColor(android.R.color.white));
        ViewUtils.inject(this, view);
        Utils.requestFocusView(addCartButton);
    }


    @Override
    protected void exInitAfter() {
        // Observers are registered before the first badge refresh so later cart count results
        // reach update.
        collectModel.addObserver(this);
        shopcartModel.addObserver(this);
        refreshBadge();
        addShopHelper = new AddShopHelper(getActivity());
        // resources is set only here, so the label-setting methods need exInitAfter to have run.
        resources = mContext.getResources();
    }

    /**
     * Built at construction and passed to checkGiftSelect on each usable add-cart tap.
     */
    Handler mHandler = new GiftTipHandler(this);

    @Override
    public void onDestroy() {
        // Removing both observers keeps the models from calling update on a destroyed fragment.
        collectModel.deleteObserver(this);
        shopcartModel.deleteObserver(this);
        addShopHelper.removeObserver();
        super.onDestroy();
    }

    private void refreshBadge() {
        // Clickable again after refreshCartCount disabled it while the count was loading.
        cartBadge.setClickable(true);
        int count = shopcartModel.getCount();
        if (count != 0) {
            String content = count + "";
            // Counts above 99 are capped in the badge: 150 shows "99+", 7 shows "7", and 0 hides
            // the badge without animating.
            if (count > 99) {
                content = "99+";
            }
            cartBadge.setText(content);
            cartBadge.setVisibility(View.VISIBLE);

            animateBadge(); // animate the badge
        } else {
            cartBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable == shopcartModel) { // 刷新购物车数量
            // With error code 9000 and an FNBaseActivity host, a re-login dialog with the model's
            // error text replaces the badge refresh.
            if (shopcartModel.getErrorCode() == 9000 && getActivity() instanceof FNBaseActivity) {
                ((FNBaseActivity) getActivity()).alertReLoginDialog(shopcartModel.getErrorDesc());
            } else {
                refreshBadge(); // refresh Badge
            }
        } else if (observable == collectModel) { // 详情页收藏
            onCollectResult(data);
        }
    }

    private void onCollectResult(Object data) {

        // Reset first so a new toggle is allowed whatever this result holds.
        collectPending = true;
        Collect collect = collectModel.getCollect();
        // Only a non-empty favorite id replaces the stored one, so a response without an id keeps
        // the id later used for deletion.
        if (collect != null && !Utils.isEmpty(collect.getFavorite_id())) favoriteId = collect.getFavorite_id();
        // data is the recall code: 0 or 4 means a state query, and the icon and label follow the
        // server status (0 uncollected, anything else collected).
        if (collect != null && (Integer.valueOf(data.toString()) == 0 || Integer.valueOf(data.toString()) == 4)) {
            if (collect.getStatus() == 0) {
                if (collectIcon.isFlipped()) collectIcon.toggleFlip();
                collectText.setText(resources.getString(R.string.mer_collect_label));
                collected = false;
            } else {
                if (!collectIcon.isFlipped()) collectIcon.toggleFlip();
                collectText.setText(resources.getString(R.string.mer_collected_label));
                collected = true;
            }
        } else {
            // Any other code is the result of an add or delete sent by toggleCollect, which
            // already flipped collected; the toast reports that flipped state.
            if (collect != null) {
                if (collected) {
                    ToastManager.getInstance().show(mContext, R.string.mer_collect_success);
                } else {
                    ToastManager.getInstance().show(mContext, R.string.mer_collect_cancel);
                }
            }

            // Error code 1000 undoes the optimistic flip. Example: a tap sets collected true,
            // error 1000 arrives, collected returns to false, the icon unflips and the label reads
            // uncollected again.
            if (collectModel.getErrorCode() == 1000) {
                ToastUtils.showLongToast(collectModel.getErrorDesc());
                collected = !collected;
                collectIcon.setFlipped(collected);
                if (collected) {
                    collectText.setText(resources.getString(R.string.mer_collected_label));
                } else {
                    collectText.setText(resources.getString(R.string.mer_collect_label));
                }
            }
        }
    }

    /**
     * 刷新收藏按钮的状态
     *
     * @param recallCode           回调标识，回调为0或4时按查询结果刷新按钮
     * @param isShouldSetCollected 是否应该进行收藏操作
     */
    public void updateCollectState(int recallCode, boolean isShouldSetCollected) {
        if (merchandise != null) {
            // The state query is sent whenever merchandise is set; with recall code 0 or 4 its
            // result only refreshes the button.
            collectModel.asyncIsCollect(recallCode, merchandise.getProductDetail()
                    .getSm_seq(), merchandise.getChannelType());
            // Forced collect: the icon is flipped and collected set false so toggleCollect flips
            // it to true and sends an add request. For example, (1, true) ends with collected
            // true, provided no request is pending.
            if (recallCode != 4 && isShouldSetCollected) {
                collectIcon.setFlipped(isShouldSetCollected);
                collected = !isShouldSetCollected;
                toggleCollect();
            }
        }
    }

    /**
     * 设置加入购物车弹窗使用的模式
     *
     * @param type 模式
     */
    public void setSourceType(int type) {
        this.sourceType = type;
    }

    public void refreshCartCount(Merchandise merchandise) {
        // The badge stays unclickable until a count result comes through update and refreshBadge.
        cartBadge.setClickable(false);
        shopcartModel.asyncCount();
    }


    public void loadMerchandise(String sm_seqMain, String fromType) {
        this.sm_seqMain = sm_seqMain;
        this.fromType = fromType;
        // Looks up the main item, then its spec child by getSm_seqSpec, preferring the child when
        // the model holds one.
        Merchandise merchandise = merDetailModel.getMerchandise(sm_seqMain);
        Merchandise child = merDetailModel.getMerchandise(merchandise.getProductDetail().getSm_seqSpec());
        this.merchandise = child != null ? child : merchandise;

        MerchandiseDetail detail = this.merchandise.getProductDetail();
        addCartButton.setText(detail.getSaleTypeName());
        if (detail.getSaleType() == 8) {
            // Sale type 8 gets translucent white text; every other sale type gets solid white.
            addCartButton.setTextColor(Color.parseColor("#66ffffff"));
        } else {
            addCartButton.setTextColor(Color.WHITE);
        }
        updateButtonBackground(detail.getSaleType());
        // The listener field is declared further down, but instance field initialisers run at
        // construction, so it is set by now.
        addCartButton.setOnClickListener(addCartClickListener);
        cartLayout.setOnClickListener(new CartClickListener(this));
        collectIcon.setOnFlipListener(new CollectFlipListener(this, detail));
        collectText.setOnClickListener(new CollectClickListener(this));

        bottomBar = this.merchandise.getBottomBar();

        if (bottomBar != null) {
            momoInfo = bottomBar.getMomoInfo();
            // Shop URL and fresh-food URL share shopLayout, so when both are present the
            // fresh-food text, icon and listener win, while each still adds one to buttonCount.
            if (!Utils.isEmpty(bottomBar.getShopUrl())) {
                shopLayout.setVisibility(View.VISIBLE);
                shopText.setText(resources.getString(R.string.mer_bottom_shop));
                buttonCount++;
                shopIcon.setImageResource(R.drawable.icon_shoppingcart_shop);
                shopLayout.setOnClickListener(new ShopUrlClickListener(this));
            }

            if (!Utils.isEmpty(bottomBar.getFrozenFoodURL())) {
                shopLayout.setVisibility(View.VISIBLE);
                shopText.setText(resources.getString(R.string.mer_bottom_fresh));
                buttonCount++;
                shopIcon.setImageResource(R.drawable.icon_mer_fresh);
                shopLayout.setOnClickListener(new FrozenFoodClickListener(this));
            }

            // The customer-service entry appears only with a non-empty momo link; its icon is "on"
            // when the status equals ON_VALUE.
            momoLink = momoInfo.getLink();
            if (!Utils.isEmpty(momoLink)) {
                customServiceLayout.setVisibility(View.VISIBLE);
                buttonCount++;
                if (ON_VALUE.equals(momoInfo.getStatus())) {
                    customServiceIcon.setImageResource(R.drawable.icon_fnbar_on);
                } else {
                    customServiceIcon.setImageResource(R.drawable.icon_fnbar_off);
                }
                customServiceLayout.setOnClickListener(new TrackClickListener(this));
            }
        }
        // Example: only a shop URL gives buttonCount 3, so the button gets a fixed 140 dp width
        // converted to pixels.
        if (buttonCount > 2) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(mContext, 140.0f), ViewGroup.LayoutParams.MATCH_PARENT);
            addCartButton.setLayoutParams(params);
        }

        // 初始化 收藏 按钮状态
        if (this.merchandise != null && FNApplication.getInstance().getAccount().isLogin()) {
            updateCollectState(0, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 171 opens momoLink in the web screen only on RESULT_OK and a non-empty link;
            // other codes go to the base class.
            case 171:
                if (resultCode == Activity.RESULT_OK) {
                    if (!Utils.isEmpty(momoLink)) {
                        openUrl(momoLink);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    final void openUrl(String url) {
        // Nothing opens when the fragment is detached and has no activity.
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(getActivity(), AppWebActivity.class);
            intent.putExtra("content", url);
            activity.startActivity(intent);
        }
    }

    final void toggleCollect() {
        // While a request is pending, the icon is only reset to the current collected value and no
        // request is sent.
        if (!collectPending) {
            collectIcon.setFlipped(collected);
        } else {
            if (merchandise != null) {
                MerchandiseDetail item = merchandise.getProductDetail();
                if (item != null) {
                    collectPending = false;
                    // collected flips before the server answers, and onCollectResult reverts it on
                    // error 1000; any earlier model request is cancelled first.
                    collected = !collected;
                    collectModel.cancel();
                    if (collected) {
                        collectModel.asyncAddCollect(item.getSm_seq(), merchandise
                                .getChannelType(), item.getIs_cross());
                        collectText.setText(resources.getString(R.string.mer_collected_label));
                    } else {
                        // Deletion uses the favorite id stored from earlier collect results, not
                        // the item's sm_seq.
                        collectModel.asyncDelCollect(favoriteId);
                        collectText.setText(resources.getString(R.string.mer_collect_label));
                    }
                    Track track = new Track(2);
                    track.setEventID("collect_merch_detail");
                    TrackUtils.onTrack(track);
                }
            }
        }

    }


    /**
     * 弹出加入购物车的规格弹窗
     *
     * @param merchandise     当前商品
     * @param detail          商品详情
     * @param product_smMain2 主商品的 sm_seq
     * @param fromType        来源类型
     */
    final void showSpecificationDialog(
            final Merchandise merchandise,
            final MerchandiseDetail detail,
            String product_smMain2,
            String fromType
    ) {
        // The dialog is shown through the host activity's support fragment manager, and
        // AddShopcartDialogListener receives this fragment together with the given merchandise and
        // detail.
        AddShopcartDialog dialog = AddShopcartDialog.newInstance(2, product_smMain2);
        dialog.setFromType(fromType);
        dialog.setCartMode(sourceType);
        dialog.showFor(getActivity().getSupportFragmentManager(), new AddShopcartDialogListener(
                this, merchandise, detail));
    }


    public void updateMerchandise(Merchandise merchandise) {
        // A null argument changes nothing. Unlike loadMerchandise, there is no spec-child lookup
        // and the click listeners are not rebound.
        if (merchandise != null) {
            this.merchandise = merchandise;
            MerchandiseDetail detail = merchandise.getProductDetail();
            addCartButton.setText(detail.getSaleTypeName());
            if (detail.getSaleType() == 8) {
                addCartButton.setTextColor(Color.parseColor("#66ffffff"));
            } else {
                addCartButton.setTextColor(Color.WHITE);
            }
            updateButtonBackground(detail.getSaleType());
            // 初始化 收藏 按钮状态
            if (FNApplication.getInstance().getAccount().isLogin()) {
                updateCollectState(0, false);
            }
        }
    }

    /**
     * After a screen the bar opened comes back: 4, the goods went into the cart (the cart count
     * is fetched again); 0, the user signed in (the collect state is read again).
     */
    public void setButtonState(int state, boolean refresh) {
        if (state == 4 && refresh) {
            refreshCartCount(merchandise);
        } else if (state == 0 && refresh) {
            updateCollectState(0, false);
        }
    }

    /**
     * Shared by the button's click and performAddCart, so both take the same path.
     */
    private View.OnClickListener addCartClickListener = new AddCartClickListener(this);

    final boolean isEnable() {
        // The tip toast is a side effect; the return value ignores specSelected and is true only
        // when enabled and canAddToCart are both true.
        if (!specSelected) {
            ToastUtils.showShortToastRes(R.string.mer_increase_specification_select_tip);
        }
        return enabled && canAddToCart;
    }

    /**
     * 根据saleType的值之更新button背景
     *
     * @param saleType
     */
    public void updateButtonBackground(int saleType) {
        // Sale types 0–3, 9 and 12 allow adding; 4 is arrival notice; 5–7, 10 and 11 block; 8
        // blocks yet uses the arrival-notice background with arrivalNotice false. Any other value
        // leaves flags and background unchanged.
        switch (saleType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 9:
            case 12:
                canAddToCart = true;
                arrivalNotice = false;
                if (enabled) {
                    addCartButton.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.detail_bottom_add_shopcart_btn_bg));
                } else {
                    addCartButton.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.detail_bottom_add_shopcart_unable_btn_bg));
                }
                break;
            case 4:
                canAddToCart = false;
                arrivalNotice = true;
                if (enabled) {
                    addCartButton.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.detail_bottom_add_shopcart_arrival_notice));
                } else {
                    addCartButton.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.detail_bottom_add_shopcart_unable_btn_bg));
                }
                break;
            case 5:
            case 6:
            case 7:
            case 10:
            case 11:
                canAddToCart = false;
                arrivalNotice = false;
                addCartButton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.detail_bottom_add_shopcart_unable_btn_bg));
                break;
            case 8:
                canAddToCart = false;
                arrivalNotice = false;
                addCartButton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.detail_bottom_add_shopcart_arrival_notice));
                break;
        }
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
        int resId = R.drawable.detail_bottom_add_shopcart_btn_bg;
        // Example: enabled with canAddToCart false and arrivalNotice true gives the arrival-notice
        // background, while enabled false always gives the unable one.
        if (!this.enabled || !this.canAddToCart) {
            resId = arrivalNotice ? R.drawable.detail_bottom_add_shopcart_arrival_notice : R.drawable.detail_bottom_add_shopcart_unable_btn_bg;
        }
        if (!this.enabled) {
            resId = R.drawable.detail_bottom_add_shopcart_unable_btn_bg;
        }
        // The background is set only while the fragment is added, because getResources needs an
        // attached fragment.
        if (isAdded()) {
            addCartButton.setBackgroundDrawable(getResources().getDrawable(resId));
        }
    }

    public void setCanAddToCart(boolean canAdd) {
        canAddToCart = canAdd;
        // Routed through sale types 0 and 8 so canAddToCart, arrivalNotice and the background
        // follow that table; false leaves arrivalNotice false.
        if (canAddToCart) {
            updateButtonBackground(0);
        } else {
            updateButtonBackground(8);
        }
    }

    private void animateBadge() {
        // The badge pops from scale 0 to 1.2 and settles at 1, sliding from 20 px left and 20 px
        // down into place over 600 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f);
        PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("translationX", -20f, 0f);
        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", 20f, 0f);
        ObjectAnimator animSet = ObjectAnimator.ofPropertyValuesHolder(cartBadge, scaleX, scaleY, transX, transY);
        animSet.setDuration(600L);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.start();
    }

    public void setSpecSelected(boolean specSelected) {
        this.specSelected = specSelected;
    }

    public void setHandler(Handler mHandler) {
        this.handler = mHandler;
    }

    public void performAddCart() {
        // Runs the add-cart click listener exactly as a user tap would.
        addCartButton.performClick();
    }

}
