/*
 * Runs one add-to-cart attempt from start to finish inside a dialog fragment. A factory fixes the
 * source code and item key. onCreate resolves the item through AddCartHelper, takes its action
 * code, and either adds at once, queries the purchase limit, fetches spec options, or opens the
 * login, spec or detail screen. Results come back on two paths: Observer.update for the three
 * models it registers on, and onActivityResult for the screens it opens. Each path leads either to
 * a further step or to dismissSafely. A shared loading dialog covers each network step, and the
 * listener receives count, edit-mode and refresh callbacks.
 */
package com.calmebex.market.shopcart.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.activity.SpecificationActivity;
import com.calmebex.market.detail.model.MerDetailModel;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.shopcart.AddCartHelper;
import com.calmebex.market.shopcart.callback.CartViewCallback;
import com.calmebex.market.shopcart.model.LimitModel;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.Observable;
import java.util.Observer;

/**
 * 添加购物车模块类
 * <p/>
 * 所有添加购物车的操作，无论是选择型，还是限量型，都可以通过此类完成
 */
public class AddShopcartDialog<T extends CartViewCallback> extends BaseFragment implements
        Observer {

    /* 模块化：添加购物车模块 */
    public static final String FROM_TYPE_KEY = "fromType"; // 添加购物车的模块标识
    /* 来源类型：添加购物车的模块来源 */
    public static final int MODEL_SOURCE_1 = 1; // 搜索页
    public static final int MODEL_SOURCE_2 = 2; // 详情页规格
    public static final int MODEL_SOURCE_3 = 3; // 空搜索页
    public static final int MODEL_SOURCE_4 = 4; // 收藏列表
    public static final int MODEL_SOURCE_5 = 5; // 重买列表
    public static final int MODEL_SOURCE_6 = 6; // 类似商品列表
    public static final int MODEL_SOURCE_7 = 7; // 领取代金券的可购买商品列表
    public static final int MODEL_SOURCE_8 = 8; // 摇一摇商品详情
    /**
     * Sources 9 to 13 have no label. Sources 10 and 12 differ from the rest: their item comes from
     * setMerchandise instead of a lookup.
     */
    public static final int MODEL_SOURCE_9 = 9;
    public static final int MODEL_SOURCE_10 = 10;
    public static final int MODEL_SOURCE_11 = 11;
    public static final int MODEL_SOURCE_12 = 12;
    public static final int MODEL_SOURCE_13 = 13;
    private static final int STATE_IDLE = 1;
    private static final int STATE_LOGIN_REQUIRED = 2;
    private static final int STATE_SPEC_REQUIRED = 4;
    private static final int MAX_RETRY = 3;
    /**
     * Set by showFor and may be null, so every use below checks it first.
     */
    protected T listener;
    /**
     * Only read for sources 10 and 12; onCreate sets it to null for every other source.
     */
    private Merchandise merchandise;
    private int modelSource = MODEL_SOURCE_1; // 来源模块
    private String sm_seqMain = ""; // 商品SKU_ID
    private String campaign_seq = ""; // 商品活动SEQ_ID
    /**
     * Cleared in onDestroyView so that dismissSafely no longer calls dismiss once the view is
     * gone.
     */
    private boolean canDismiss = true;
    /**
     * A value of 1 makes onCreate add items with action 3 or 5 directly instead of querying the
     * limit first. onActivityResult does not read it.
     */
    private int cartMode = 0;
    /**
     * The three observed models. shopcartModel is registered in onCreate, the other two only when
     * their request starts, and all three are unregistered in onDestroyView.
     */
    ShopcartModel shopcartModel = new ShopcartModel();
    LimitModel limitModel = new LimitModel();
    MerDetailModel merDetailModel = new MerDetailModel();
    /**
     * Passed unchanged to asyncAdd; it stays null unless setFromType is called.
     */
    private String fromType; // 添加购物车的模块来源
    /**
     * Set when the limit response carries a tip. A non-empty value makes the later spec-detail
     * result show its own tip; every other path clears it.
     */
    String toastMessage = null;

    public static AddShopcartDialog newInstance(int sourceMode, String sm_seqMain) {
        // Uses an empty campaign_seq.
        return newInstanceWithCampaign(sourceMode, sm_seqMain, "");
    }

    /**
     * Accepts only codes 1 to 13 and returns null for any other code, so callers must check the
     * result before showing it. The arguments are stored directly in fields.
     */
    public static AddShopcartDialog newInstanceWithCampaign(int sourceMode, String sm_seqMain, String campaign_seq) {
        AddShopcartDialog f;
        switch (sourceMode) {
            case MODEL_SOURCE_1:
            case MODEL_SOURCE_2:
            case MODEL_SOURCE_3:
            case MODEL_SOURCE_4:
            case MODEL_SOURCE_5:
            case MODEL_SOURCE_6:
            case MODEL_SOURCE_7:
            case MODEL_SOURCE_8:
            case MODEL_SOURCE_9:
            case MODEL_SOURCE_10:
            case MODEL_SOURCE_11:
            case MODEL_SOURCE_12:
            case MODEL_SOURCE_13:
                f = new AddShopcartDialog();
                f.modelSource = sourceMode;
                f.sm_seqMain = sm_seqMain;
                f.campaign_seq = campaign_seq;
                break;
            default:
                f = null;
        }
        return f;
    }

    public Merchandise getMerchandise() {
        return merchandise;
    }

    /**
     * 当商品必须输入参数，由外部直接传递时，需用此方法
     */
    public void setMerchandise(Merchandise merchandise) {
        this.merchandise = merchandise;
        // Takes the campaign sequence from the item, replacing any value set by the factory, so
        // merchandise must not be null.
        campaign_seq = merchandise.getCampaign_seq();
    }

    /**
     * 如以上级来源url标识（非必须），则需用此方法
     */
    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setCartMode(int mode) {
        cartMode = mode;
    }

    /**
     * 显示等待对话框，设置添加成功后续触发的各类事件监听器
     */
    public void showFor(android.support.v4.app.FragmentManager manager, T listener) {
        // Must run before show, so that onCreate and every later result can reach the listener.
        this.listener = listener;
        show(manager, "NotUsed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(true);
        // Registered before the action switch, because several branches below call addToCart,
        // whose result comes through update.
        shopcartModel.addObserver(this);
        Object goodItem;
        // Sources 10 and 12 use the item passed to setMerchandise. Every other source looks the
        // item up and discards any item passed in. requestLimit, startSpecificationActivity,
        // update and onActivityResult repeat the same choice.
        if (modelSource == MODEL_SOURCE_10 || modelSource == MODEL_SOURCE_12) {
            goodItem = getMerchandise();
        } else {
            goodItem = AddCartHelper.merchandiseOf(modelSource, sm_seqMain);
            merchandise = null;
        }
        // For example, a logged-out user adding a limited item gets 2, so the login screen opens
        // and onActivityResult resumes the flow under request code 1.
        switch (AddCartHelper.cartAction(goodItem)) {
            case 2:
                startLoginActivity();
                break;
            case 4:
                // Action 4 fetches spec options, except for a detail item whose currOP is 3, which
                // is added as it is.
                if (!(goodItem instanceof com.calmebex.market.detail.bean.detail.Merchandise && ((com.calmebex.market.detail.bean.detail.Merchandise) goodItem).getCurrOP() == 3)) {
                    requestSelected();
                } else {
                    addToCart(goodItem);
                }
                break;
            case 3:
            case 5:
                // A cartMode of 1 skips the limit query.
                if (cartMode == 1) {
                    addToCart(goodItem);
                } else {
                    requestLimit();
                }
                break;
            case 8:
                // The reduction tip is shown before the add request starts.
                ToastUtils.showShortToast(AddCartHelper.reduceTip(goodItem));
                addToCart(goodItem);
                break;
            case 7:
                startSpecificationActivity();
                break;
            case 6:
                startMerDetailActivity();
                break;
            default:
                addToCart(goodItem);
                break;
        }
        // The user cannot cancel the dialog; it closes only through dismissSafely.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AddShopcartFragment);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_add_shopcart;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView(View view) {
        super.exInitView(view);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    public void onDestroyView() {
        // Stops later results from dismissing a fragment whose view is gone, unregisters all three
        // models so no further update arrives, and closes the loading dialog.
        canDismiss = false;
        shopcartModel.deleteObserver(this);
        limitModel.deleteObserver(this);
        merDetailModel.deleteObserver(this);
        LoadingDialog.dismiss();
        super.onDestroyView();
    }

    private void addToCart(Object goodItem) {
        showProgress();
        // A false return is treated as failure: the error is shown, except for code -8, and the
        // fragment closes. On a true return the result arrives in update.
        if (!shopcartModel.asyncAdd(goodItem, fromType, campaign_seq)) {
            if (shopcartModel.getErrorCode() != -8) {
                ToastUtils.showShortToast(shopcartModel.getErrorDesc());
            }
            dismissSafely();
        }
    }

    /**
     * Does nothing once canDismiss is false, and swallows any exception dismiss throws.
     */
    final void dismissSafely() {
        try {
            if (canDismiss) {
                dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 跳转至登录界面
     */
    private void startLoginActivity() {
        Intent i = new Intent(getActivity(), LoginActivity.class);
        // Request code 1; onActivityResult decides whether to continue.
        startActivityForResult(i, 1);
    }

    /**
     * 跳转至商品详情界面
     */
    private void startMerDetailActivity() {
        Intent i = new Intent(getActivity(), MerDetailActivity.class);
        i.putExtra("merchandiseId", sm_seqMain);
        // Request code 2; RESULT_OK adds the item, anything else closes the fragment.
        startActivityForResult(i, 2);
    }

    /**
     * 请求商品的限购信息
     */
    private void requestLimit() {
        showProgress();
        Object goodItem;
        if (modelSource == MODEL_SOURCE_10 || modelSource == MODEL_SOURCE_12) {
            goodItem = getMerchandise();
        } else {
            goodItem = AddCartHelper.merchandiseOf(modelSource, sm_seqMain);
        }
        // Registered just before the request, so the limit result reaches update.
        limitModel.addObserver(this);
        limitModel.asyncLimit(goodItem);
    }

    /**
     * 请求该商品选规格的列表信息
     */
    private void requestSelected() {
        showProgress();
        // Keyed by sm_seqMain even for sources 10 and 12.
        merDetailModel.addObserver(this);
        merDetailModel.asyncSelected(sm_seqMain);
    }

    /**
     * 跳转至选规格界面
     */
    private void startSpecificationActivity() {
        Object goodItem;
        if (modelSource == MODEL_SOURCE_10 || modelSource == MODEL_SOURCE_12) {
            goodItem = getMerchandise();
        } else {
            goodItem = AddCartHelper.merchandiseOf(modelSource, sm_seqMain);
        }
        Intent i = new Intent(getActivity(), SpecificationActivity.class);
        i.putExtra("sm_seqMain", sm_seqMain);
        // Passes the key, sale type and source. The campaign is sent only when it is non-empty.
        // The result returns under request code 3.
        i.putExtra("saleType", AddCartHelper.saleTypeOf(goodItem));
        i.putExtra("modelSource", modelSource);
        if (!StringUtils.isEmpty(campaign_seq)) {
            i.putExtra("campaign_seq", campaign_seq);
        }
        startActivityForResult(i, 3);
    }

    /**
     * 跳转至订单提交界面
     */
    private void startSubmitOrderActivity() {
        Intent i = new Intent(getActivity(), SubmitOrderActivity.class);
        // is_seperate is 0 when there is no cart info, the model's own value when that value is 3,
        // and otherwise the cart info's value. For example, with cart info present and
        // getIsSeperate() at 1, the cart info's is_seperate is sent.
        i.putExtra("is_seperate", shopcartModel.getShopcartInfo() == null ? 0 : shopcartModel.getIsSeperate() == 3 ? shopcartModel.getIsSeperate() : shopcartModel.getShopcartInfo().getIs_seperate());
        // isOverseas is sent only for 0 or 1; any other value leaves the extra out.
        if (shopcartModel.getIs_overseas() == 0 || shopcartModel.getIs_overseas() == 1) {
            i.putExtra("isOverseas", shopcartModel.getIs_overseas());
        }
        i.putExtra("fromType", AddCartHelper.fromTypeOf(modelSource));
        startActivityForResult(i, 4);
    }

    /**
     * 显示等待对话框
     */
    private void showProgress() {
        // Each network step shows the shared loading dialog with a timeout callback bound to this
        // fragment.
        LoadingDialog.showWithTimeoutCallback(getActivity(), 30000L, new RefreshConfirmListener(this));
    }

    @Override
    public void update(final Observable observable, Object data) {
        if (((BaseData) observable).getErrorCode() == 9000) {
            ((FNBaseActivity) getActivity()).alertReLoginDialog(((BaseData) observable).getErrorDesc());
        } else if (((BaseData) observable).getErrorCode() != 3006 && ToastUtils.showErrorIfFailed(observable)) {
            dismissSafely();
        } else if (observable == shopcartModel) {
            // Any non-zero code reaches the listener before the specific handling below.
            if (shopcartModel.getErrorCode() != 0 && listener != null) {
                listener.showMessage(shopcartModel.getErrorCode(), shopcartModel.getErrorDesc());
            }
            switch (shopcartModel.getErrorCode()) {
                case 0:
                    // Update action 2 goes straight to order submission and refreshes the cart.
                    // Any other action shows a success toast and turns on edit mode, but only when
                    // a listener exists.
                    if (shopcartModel.getUpdateAction(data) == 2) {
                        startSubmitOrderActivity();
                        if (listener != null) {
                            listener.onCartRefresh();
                        }
                    } else {
                        if (listener != null) {
                            ToastUtils.showShortToastRes(R.string.add_to_cart_success);
                            listener.setEditMode(true);
                        }
                    }
                    break;
                case 3006:
                    ToastUtils.showShortToast(shopcartModel.getErrorDesc());
                    if (listener != null) {
                        // The cart's max_select becomes the new count.
                        listener.onItemCountChanged(shopcartModel.getShopcartInfo().getMax_select());
                    }
                    break;
                case 1000:
                    ToastUtils.showShortToast(shopcartModel.getErrorDesc());
                    break;
                default:
                    break;
            }
            // Every shopcartModel result closes the fragment here.
            dismissSafely();
        } else if (observable == limitModel) {
            Object goodItem;
            if (modelSource == MODEL_SOURCE_10 || modelSource == MODEL_SOURCE_12) {
                goodItem = getMerchandise();
            } else {
                goodItem = AddCartHelper.merchandiseOf(modelSource, sm_seqMain);
            }
            // A missing body counts as a limit of 0.
            int maxQty = limitModel.getBody() != null ? limitModel.getBody().getC_qty() : 0;
            // The limit model yields its server message only when is_pop is non-zero; a message
            // that is not blank is kept in toastMessage for the spec step.
            if ((AddCartHelper.reduceTip(observable) != null) && !"".equals(AddCartHelper.reduceTip(observable).trim())) {
                toastMessage = AddCartHelper.reduceTip(observable);
                ToastUtils.showLongToast(toastMessage);
            }
            // For example, with c_qty 2 and a detail item whose buyQty is 5, the listener receives
            // 2 and the item is added. With c_qty 0 the fragment closes without adding.
            if (maxQty <= 0) {
                dismissSafely();
                toastMessage = null;
            } else if (maxQty < AddCartHelper.buyQtyOf(goodItem)) {
                if (listener != null) {
                    listener.onItemCountChanged(maxQty);
                }
                addToCart(goodItem);
                toastMessage = null;
            } else if (AddCartHelper.cartAction(goodItem) == 5
                    && !(goodItem instanceof com.calmebex.market.detail.bean.detail.Merchandise && ((com.calmebex.market.detail.bean.detail.Merchandise) goodItem).getCurrOP() == 3)) {
                // An action 5 item that still needs spec options fetches them first, and
                // toastMessage is kept for that step.
                requestSelected();
            } else {
                addToCart(goodItem);
                toastMessage = null;
            }
        } else if (observable == merDetailModel) {
            Object goodItem = (modelSource == MODEL_SOURCE_10 || modelSource == MODEL_SOURCE_12) ? getMerchandise() : AddCartHelper.merchandiseOf(modelSource, sm_seqMain);
            // Shows the detail model's reduction tip only if the limit step left a message.
            if (!StringHelper.getInstance().isEmpty(toastMessage)) {
                ToastUtils.showShortToast(AddCartHelper.reduceTip(observable));
            }
            toastMessage = null;
            addToCart(goodItem);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object goodItem;
        if (modelSource == MODEL_SOURCE_10 || modelSource == MODEL_SOURCE_12) {
            goodItem = getMerchandise();
        } else {
            goodItem = AddCartHelper.merchandiseOf(modelSource, sm_seqMain);
        }
        // Request codes: 1 is login, 2 the detail screen, 3 the spec screen and 4 order
        // submission; any other code goes to the base class.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                dismissSafely();
            } else {
                // The action code is worked out again because it depends on login state. cartMode
                // is not read here, so codes 3 and 5 always query the limit.
                switch (AddCartHelper.cartAction(goodItem)) {
                    case 3:
                    case 5:
                        requestLimit();
                        break;
                    case 7:
                        startSpecificationActivity();
                        break;
                    default:
                        addToCart(goodItem);
                        break;
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                addToCart(goodItem);
            } else {
                dismissSafely();
            }
        } else if (requestCode == 3) {
            // Edit mode is turned off only on RESULT_OK, and the fragment closes either way.
            if (resultCode == Activity.RESULT_OK && listener != null) {
                listener.setEditMode(false);
            }
            dismissSafely();
        } else if (requestCode == 4) {
            dismissSafely();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
