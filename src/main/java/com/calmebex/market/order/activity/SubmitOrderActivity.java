/*
 * Drives the order confirmation page. It loads a quote for the cart and shows it as list rows
 * through SubmitOrderAdapter. It then collects the user's address, payment, voucher, invoice, card
 * and pre-sale choices and submits the order. Loads go through loadData into SubmitModelPresenter,
 * and every presenter answer returns through onResult, which passes it to the model, deposit or
 * password handler by its type. The adapter owns most selection state: the activity's getters and
 * setters forward to it, with defaults or buffered fields before it exists. Other screens are
 * opened for a result, and onActivityResult merges their answers and usually reloads.
 */
package com.calmebex.market.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.ChangePayWordActivity;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.bean.CouponRequestMutexData;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.adapter.ErrorListAdapter;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.monitor.listener.DefaultMonitorListener;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.order.adapter.submitorder.SubmitOrderAdapter;
import com.calmebex.market.order.adapter.submitorder.data.SubmitOrderVVIPData;
import com.calmebex.market.order.adapter.submitorder.row.CommentRow;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderCouponCardRow;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderIdentityRow;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderPackageRow;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderVVIPRow;
import com.calmebex.market.order.bean.AdminOrderPackage;
import com.calmebex.market.order.bean.Amount;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.InvoiceBean;
import com.calmebex.market.order.bean.OrderErrorBean;
import com.calmebex.market.order.bean.OrderErrorRequestBean;
import com.calmebex.market.order.bean.PackageWithTimeInfo;
import com.calmebex.market.order.bean.ShopCardPassword;
import com.calmebex.market.order.bean.Storelist;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.order.bean.SubmitOrderPayment;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import com.calmebex.market.order.bean.VVIPCardDetailBean;
import com.calmebex.market.order.model.SubmitOrderDataModel;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.DepositPresenter;
import com.calmebex.market.order.presenter.PayPasswordStatePresenter;
import com.calmebex.market.order.presenter.SubmitModelPresenter;
import com.calmebex.market.order.type.PayCode;
import com.calmebex.market.order.view.AutoHideKeyboardListView;
import com.calmebex.market.shopcart.bean.ErrorListItem;
import com.calmebex.market.shopcart.bean.UsingType;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the title button, the bottom pay button and the bargain label,
 * and as the identity row's BackListener.
 */
public class SubmitOrderActivity extends PaymentBaseActivity implements View.OnClickListener, SubmitOrderIdentityRow.BackListener {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, where
     * each screen's answer is routed by these values.
     */
    public static final int REQUEST_PASSWORD = 6;
    public static final int REQUEST_CONSIGNEE_SELECT = 1;
    public static final int REQUEST_ADDRESS = 2;
    public static final int REQUEST_COUPON = 3;
    public static final int REQUEST_ADDRESS_RESULT = 4;
    public static final int REQUEST_ADDRESS_EDIT = 5;
    public static final int REQUEST_INVOICE = 7;
    public static final int REQUEST_VVIP_CARD = 8;
    public static final int REQUEST_LOGIN = 9;

    /**
     * REQUEST_PAY_CHOOSE and REQUEST_PAY_LIST share the value 16, so the answer to
     * startPayListForSubmitPay is handled by the REQUEST_PAY_LIST branch of onActivityResult,
     * which refreshes whatever the result code is.
     */
    public static final int REQUEST_PAY_CHOOSE = 16;
    public static final int REQUEST_PAY_LIST = 16;
    /**
     * Extra key under which handleDepositResult hands the order error's prompt text back to the
     * caller in its RESULT_OK intent.
     */
    public static final String RETURN_CART_TIPS = "return_cart_tips";
    /**
     * Static, so the value outlives this instance and is shared by every instance of the page;
     * submitOrder stores the comment row's price-hidden value here and buildSubmitData sends it
     * with every submission.
     */
    private static int lastSelectedIndex = 0;
    /**
     * Set by DataListener when the cart is cleared; onResume then finishes the page.
     */
    private boolean shouldFinish;
    private AutoHideKeyboardListView mainListView;
    SubmitOrderAdapter adapter;
    View footerView;
    private TextView priceText;
    private TextView totalPriceLabel;
    private TextView priceTipText;
    private RelativeLayout bargainPayLayout;
    private CheckBox bargainMoneyCheckBox;
    private TextView bargainMoneyLabel;
    private TextView payButton;
    /**
     * Counts the overseas protocol as accepted; initialize sets it true, and updatePayButtons and
     * validateSubmitData require it for overseas orders.
     */
    boolean protocolAdmitted;
    /**
     * While false, a successful response without a usable consignee shows the add-address prompt
     * and stops further handling of that response.
     */
    boolean addressPromptShown;
    /**
     * Makes onResume finish the page; cleared when a consignee-related screen returns RESULT_OK
     * with data.
     */
    boolean addressInvalid;
    /**
     * Latest successful quote from the server, null until the first successful load; most getters
     * below check it before use.
     */
    SubmitOrderResponseInfo responseInfo;
    RelativeLayout floodAddressLayout;
    Animation floodAddressInAnim;
    Animation floodAddressOutAnim;
    InputMethodManager inputMethodManager;
    /**
     * Buffers the store-support value while no adapter exists; afterwards the adapter's consignee
     * index holds it.
     */
    private int supportStore = 0;
    /**
     * Holds the response's is_seperate value and is compared with SubmitOrderBean.OrderType values
     * such as PRE_SALE, CONTRACT and COMBINATION; 0 until a response arrives.
     */
    private int orderType;
    /**
     * Pre-sale default pay type from the response, set only for pre-sale orders and read by
     * updatePayButtons.
     */
    private int preSaleDefault;
    /**
     * Delivery time choices per package, keyed by the package's unique key;
     * buildAdminOrderPackages reads them back when the submission is built.
     */
    private Map<String, PackageWithTimeInfo> packageTimeInfoMap = new HashMap<>();
    /**
     * Each of the three presenters answers through onResult, and the result's class decides which
     * handler runs.
     */
    private SubmitModelPresenter modelPresenter = new SubmitModelPresenter(this);
    private DepositPresenter depositPresenter = new DepositPresenter(this);
    private BasePresenter passwordPresenter = new PayPasswordStatePresenter(this);
    /**
     * Holds the consignee only while no adapter exists; once the adapter is built, setConsignee
     * and getConsignee use the adapter's copy.
     */
    private Consignee consignee;
    String protocolUrl = "";
    boolean isSubmitPending = false;
    /**
     * True when the last model result had error code 0; onBackPressed asks for exit confirmation
     * only in that case.
     */
    private boolean isRequestSuccessful;
    /**
     * One builder per page, so the identity card data it keeps carries over between submissions.
     */
    final SubmitDataBuilder submitDataBuilder = new SubmitDataBuilder();
    /**
     * Ensures handleModelResult sends the amount event once, on the first successful response;
     * onResume re-sends it afterwards from the current amount.
     */
    private boolean amountTracked = false;
    /**
     * Set after a new address is picked, so the next successful refresh reselects the first
     * delivery option of every package row.
     */
    private boolean needRefreshAddress = false;
    /**
     * Last coupon choice returned by the coupon screen; its selected vouchers go to the adapter.
     */
    CouponRequestMutexData selectedCoupon;
    private TextView floodAddressText;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_balance;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.pageId = "22";
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar titleNavigationBar) {
        super.initFNNavigationBar(titleNavigationBar);
        showFNNavigationBar();
        setTitle(R.string.balance_submit);
        getNavigationLine().setBackgroundColor(getResources().getColor(R.color.color_line));
        getRightTextButton().setVisibility(View.VISIBLE);
        getRightTextButton().setText(R.string.submit_order_btn_text_pay);
        getRightTextButton().setTextColor(getResources().getColorStateList(R.color.text_submit_title_right));
        getRightTextButton().setOnClickListener(this);
    }

    @Override
    protected void exInitView() {
        super.exInitView();

        footerView = LayoutInflater.from(this).inflate(R.layout.layout_submit_order_list_footer, null);

        floodAddressInAnim = AnimationUtils.loadAnimation(this, R.anim.anim_submit_order_flood_address_in);
        floodAddressOutAnim = AnimationUtils.loadAnimation(this, R.anim.anim_submit_order_flood_address_out);
        // Only the slide-out animation gets a listener; SubmitOrderAnimationListener reacts to its
        // events.
        floodAddressOutAnim.setAnimationListener(new SubmitOrderAnimationListener(this));

        floodAddressLayout = (RelativeLayout) findViewById(R.id.rl_flood_address);
        floodAddressText = (TextView) findViewById(R.id.tv_flood_address);
        // INVISIBLE rather than GONE keeps the bar's space in the layout while it is hidden.
        floodAddressLayout.setVisibility(View.INVISIBLE);

        mainListView = (AutoHideKeyboardListView) findViewById(R.id.lvMain);
        // The footer is added here, before initialize sets the adapter; on older Android versions
        // ListView rejects footers added after setAdapter.
        mainListView.addFooterView(footerView);
        mainListView.setSelector(R.drawable.bg_transparent);
        mainListView.setDivider(null);
        mainListView.setOnKeyboardHideRequesting(new KeyboardHidingScrollListener(this));

        // Scrolling the list is reported to AddressBarScrollListener, which has this activity to
        // work with.
        mainListView.setOnScrollListener(new AddressBarScrollListener(this));

        bargainPayLayout = (RelativeLayout) findViewById(R.id.rl_agree_bargain_pay);
        bargainMoneyCheckBox = (CheckBox) findViewById(R.id.cb_agree_bargain_money);
        // Ticking the bargain agreement box goes to OrderCheckChangeListener; updatePayButtons
        // reads the box to decide whether pre-sale orders may be paid.
        bargainMoneyCheckBox.setOnCheckedChangeListener(new OrderCheckChangeListener(this));
        bargainMoneyLabel = (TextView) findViewById(R.id.tv_agree_bargain_money_label);
        // The label next to the box is clickable too, and onClick flips the box for it.
        bargainMoneyLabel.setOnClickListener(this);
        totalPriceLabel = (TextView) findViewById(R.id.tv_total_price_label);
        priceText = (TextView) findViewById(R.id.price);
        priceTipText = (TextView) findViewById(R.id.tv_price_tip);
        payButton = (TextView) findViewById(R.id.pay);
        payButton.setOnClickListener(this);

    }

    @Override
    protected void exInitAfter() {
        // Starts the first load in INITIALIZE state once the views exist, so the answer builds the
        // adapter.
        super.exInitAfter();
        loadData(false);
    }

    @Override
    protected void onResume() {
        // Does nothing while the network is unavailable. After a cart clear or an invalid address
        // the page is finished, and the amount event still follows in the same call.
        super.onResume();
        if (!StringHelper.getInstance().isNetworkAvailable(mContext)) return;
        if (shouldFinish || addressInvalid) {
            finish();
        }
        // Re-sends the amount event on each resume after the first successful load, using the
        // amount of the latest response.
        if (responseInfo != null && amountTracked) {
            Amount amount = responseInfo.getAmount();
            if (amount != null) {
                trackAmount(amount);
            }
        }

    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Supplies the retry callback used when the page is created without a network connection.
        return new SubmitOrderNoNetworkCallback(this);
    }

    /**
     * Sends a page 22, column 5032, type 1 event. With an amount, the remarks carry a JSON map
     * with goods_total under goods_amount and price_show under freight_amount; a null amount still
     * sends the event, just without remarks.
     */
    private void trackAmount(Amount amount) {
        Track track = new Track(1);
        track.setPage_id("22").setPage_col("5032").setTrack_type("1");
        if (amount != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("goods_amount", amount.getGoods_total());
            map.put("freight_amount", amount.getPrice_show());
            track.setRemarks(BooleanParser.getInstance().toJson(map));
        }
        TrackUtils.onTrack(track);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Free-form values shared with rows and callbacks; handleModelResult and refreshAdapter read
     * the "vvip_callback" entry and remove it once it has been answered.
     */
    private Map<String, Object> extraData = new HashMap<>();

    public void putExtraData(String key, Object data) {
        extraData.put(key, data);
    }

    public Object getExtraData(String key) {
        return extraData.get(key);
    }

    public void removeExtraData(String key) {
        extraData.remove(key);
    }

    public void refresh() {
        // Reloads in QUERY state with a bean rebuilt from the current selections, so the server
        // prices what is on screen.
        loadData(true);
    }

    /**
     * Chooses the request from the flag. With false, it uses the bean handed to the page and
     * INITIALIZE state, and the answer reaches initialize. With true, it uses buildSubmitBean and
     * QUERY state, and the answer reaches refreshAdapter. The loading dialog shown here is
     * dismissed in onResult.
     */
    final void loadData(boolean needRefresh) {
        LoadingDialog.showDialog(this, false);
        SubmitOrderBean bean;
        if (!needRefresh) {
            bean = getSubmitOrderBean();
            modelPresenter.execute(BasePresenter.Command.SET_MODEL_STATE, SubmitOrderDataModel.State.INITIALIZE.ordinal());
        } else {
            bean = buildSubmitBean();
            modelPresenter.execute(BasePresenter.Command.SET_MODEL_STATE, SubmitOrderDataModel.State.QUERY.ordinal());
        }
        // State and request data must be set before LOAD_DATA, which starts the request with
        // whatever the presenter holds at that moment.
        modelPresenter.execute(BasePresenter.Command.SET_REQUEST_DATA, bean);
        modelPresenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    void submitErrorRequest(MaterialDialog dialog, OrderErrorRequestBean orderErrorRequestBean) {
        // The dialog is stored in the presenter under "dialog" before the request starts, so
        // handleDepositResult can fetch and close it when the answer arrives.
        LoadingDialog.showDialog(this, false);
        depositPresenter.execute(BasePresenter.Command.DEPOSIT, "dialog", dialog);
        depositPresenter.execute(BasePresenter.Command.SET_REQUEST_DATA, orderErrorRequestBean);
        depositPresenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    @Override
    public void onResult(BasePresenter.PresenterResult result) {
        super.onResult(result);
        if (result.getErrorCode() == 9001) {
            LoadingDialog.dismiss();
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
        } else {
            if (result instanceof PayPasswordStatePresenter.PasswordResult) {
                handlePasswordResult((PayPasswordStatePresenter.PasswordResult) result);
            }

            if (result instanceof SubmitModelPresenter.ModelResult) {
                handleModelResult((SubmitModelPresenter.ModelResult) result);
            }
            if (result instanceof DepositPresenter.DepositResult) {
                handleDepositResult((DepositPresenter.DepositResult) result);
            }

            // Dismissed after every handler has run. The 9001 path dismisses it before opening login.
            LoadingDialog.dismiss();
        }
    }

    private void handleDepositResult(DepositPresenter.DepositResult result) {
        // Only a success that carries an error bean closes the page, returning RESULT_OK with the
        // bean's prompt under RETURN_CART_TIPS and closing the dialog from submitErrorRequest. A
        // failure, or a success without a bean, leaves both page and dialog open.
        if (result.isSuccess()) {
            OrderErrorBean orderErrorBean = result.getOrderErrorBean();
            if (orderErrorBean != null) {
                setResult(RESULT_OK, new Intent().putExtra(RETURN_CART_TIPS, orderErrorBean.getPrompt_info()));
                MaterialDialog dialog = (MaterialDialog) result.get("dialog");
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            }
        }
    }

    private void handleModelResult(SubmitModelPresenter.ModelResult result) {
        int modelState = result.getModelState();
        // Recorded for every model result, whether or not it succeeded, so onBackPressed sees the
        // outcome of the latest load.
        isRequestSuccessful = result.getErrorCode() == 0;
        if (result.isSuccess()) {
            responseInfo = result.getResponseInfo();
            if (responseInfo != null) {
                // Store support, order type, pre-sale default and protocol URL are kept first,
                // then the server's consignee, pay code, separation flag and amount fields are
                // written into the shared submit bean so later rebuilds start from them.
                setSupportStore(responseInfo.getSupport_store());
                orderType = responseInfo.getIs_seperate();
                if (orderType == SubmitOrderBean.OrderType.PRE_SALE.getValue()) {
                    // Only pre-sale orders read the pre-sale list, which the response is expected
                    // to carry for them.
                    preSaleDefault = responseInfo.getPre_sale_list().getPresale_default();
                }
                protocolUrl = responseInfo.getProtocol_url();
                SubmitOrderBean bean = getSubmitOrderBean();
                bean.setConsignee(responseInfo.getConsignee());
                bean.setPayCode(responseInfo.getPay_code());
                bean.setIsSeperate(responseInfo.getIs_seperate());
                Amount amount = responseInfo.getAmount();
                // The first successful response sends the amount event, even when its amount is
                // null.
                if (!amountTracked) {
                    amountTracked = true;
                    trackAmount(amount);
                }
                if (amount != null) {
                    bean.setVouchers(amount.getVoucher_discount_info());
                    bean.setUseScore(amount.getUse_score());
                    bean.setCardUsed(amount.getCard_used());
                    bean.setCardRemain(amount.getCard_remain());
                    bean.setCardRealRemain(amount.getCard_real_remain());
                }
                // initialize adapter
                if (SubmitOrderDataModel.State.INITIALIZE.ordinal() == modelState) {
                    initialize();
                } else if (SubmitOrderDataModel.State.QUERY.ordinal() == modelState) {
                    refreshAdapter();
                }
                // For a pre-sale order whose default is bargain pay, the pay type and surplus
                // phone go into the bean, and the agreement bar and its footer spacer are shown.
                // In every other case both are hidden, and a pre-sale total-pay default still
                // records its pay type.
                if (orderType == SubmitOrderBean.OrderType.PRE_SALE.getValue() && SubmitOrderBean.PreSalePayType.BARGAIN_PAY.getValue() == responseInfo.getPre_sale_list().getPresale_default()) {
                    bean.setPreSalePayType(responseInfo.getPre_sale_list().getPresale_default());
                    bean.setPreSalePhone(responseInfo.getPre_sale_list().getPresale_surplus_phone());
                    bargainPayLayout.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.space_for_agree_bar).setVisibility(View.VISIBLE);
                } else {
                    if (orderType == SubmitOrderBean.OrderType.PRE_SALE.getValue() && SubmitOrderBean.PreSalePayType.TOTAL_PAY.getValue() == responseInfo.getPre_sale_list().getPresale_default()) {
                        bean.setPreSalePayType(responseInfo.getPre_sale_list().getPresale_default());
                    }
                    bargainPayLayout.setVisibility(View.GONE);
                    footerView.findViewById(R.id.space_for_agree_bar).setVisibility(View.GONE);
                }
                // Runs after the agreement bar and bean are updated, because the pre-sale phone
                // and checkbox feed the enable rule.
                updatePayButtons();
                // A missing consignee or area code shows the add-address prompt and returns. That
                // skips the error list dialog, the flood address text and refreshAdapterViews
                // below.
                if ((responseInfo.getConsignee() == null || responseInfo.getConsignee().getAreaCode() == null)
                        && !addressPromptShown) {
                    showNoAddressDialog();
                    return;
                }
                ArrayList<ErrorListItem> error_list = responseInfo.getError_list();
                // A non-empty error list opens a non-cancelable dialog listing the items; when the
                // account has a city name, the dialog's text also styles that city.
                if (error_list != null && error_list.size() > 0) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.title(R.string.submit_order_error_hint_dlg_title).titleColorRes(R.color.color_grey_696969);
                    String cityName = FNApplication.getInstance().getAccount().cityName;
                    if (cityName != null) {
                        String textPrefix = getResources().getString(R.string.shop_cart_err_address);
                        String textAddress = " " + cityName + " ";
                        textPrefix = String.format(textPrefix, textAddress);
                        // The styled range is the last cityName.length() + 2 characters, which is
                        // the space-padded city when the format ends with its placeholder; for
                        // example, a 7-character city in a 30-character text gives start 21 and
                        // end 30.
                        int start = textPrefix.length() - cityName.length() - 2;
                        int end = textPrefix.length();
                        SpannableString spanStr = new SpannableString(textPrefix);
                        //生成红色字体
                        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red_db384c))
                                , start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        //生成大号字体
                        spanStr.setSpan(new AbsoluteSizeSpan(15, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        //生成下划线
                        spanStr.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        //生成加粗
                        spanStr.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.content(spanStr).contentColorRes(R.color.color_grey_696969);
                    }
                    // The list is set as the dialog's custom view, and confirming runs
                    // InitErrorButtonCallback.
                    builder.customView(errorListView(new ErrorListAdapter(SubmitOrderActivity.this, error_list)), false)
                            .showListener(new DialogStyleListener(this)).cancelable(false).positiveText(R.string.confirm).positiveColorRes(R.color.color_grey_009688)
                            .callback(new InitErrorButtonCallback(this)).show();
                }
            }
        } else {
            // Codes above 10000 wrap the error text into a one-item list for showErrorDialog.
            // Lower codes first answer any pending VVIP toggle, then pick a case below.
            if (result.getErrorCode() > 10000) {
                ArrayList<ErrorListItem> list = new ArrayList<>();
                ErrorListItem item = new ErrorListItem();
                item.setError_desc(result.getErrorDesc());
                list.add(item);
                showErrorDialog(list);
            } else {
                // The VVIP row's callback waiting in extraData is told the toggle was dismissed
                // and removed, so it is answered only once; refreshAdapter confirms it on success
                // instead.
                SubmitOrderVVIPRow.PointToggleCallback callback = (SubmitOrderVVIPRow.PointToggleCallback) getExtraData("vvip_callback");
                if (callback != null) {
                    callback.onDismissed();
                    removeExtraData("vvip_callback");
                }
                switch (result.getErrorCode()) {
                    // 1000 only shows the error text as a toast.
                    case 1000:
                        ToastUtils.showShortToast(result.getErrorDesc());
                        break;
                    // 3005 takes the consignee from the response and shows the province error
                    // dialog, and stores store support whenever a response is present.
                    case 3005:
                        if (result.getResponseInfo() != null) {
                            Consignee consignee = result.getResponseInfo().getConsignee();

                            if (consignee != null) {
                                setConsignee(consignee);
                                showAddressErrorForProvince();
                            }

                            setSupportStore(result.getResponseInfo().getSupport_store());
                        }

                        break;
                    // 3008 lists the affected products with the address-aware dialog (stock flag
                    // false), then keeps the response's store support and consignee.
                    case 3008:
                        SubmitOrderResponseInfo info = result.getResponseInfo();
                        if (info != null) {
                            ArrayList<SubmitOrderResponseInfo.Product> product_list = info.getProduct_list();
                            if (product_list != null) {
                                ErrorGroup errorGroup = buildErrorGroup(result.getErrorDesc(), product_list);
                                showErrorGroupDialog(errorGroup, false);
                            }
                            setSupportStore(info.getSupport_store());

                            if (info.getConsignee() != null) {
                                setConsignee(info.getConsignee());
                            }
                        }
                        break;
                    // 3009 converts full-width characters in the error text to half-width, then
                    // lists the products in the simpler dialog.
                    case 3009:
                        SubmitOrderResponseInfo info2 = result.getResponseInfo();
                        if (info2 != null) {
                            ArrayList<SubmitOrderResponseInfo.Product> product_list = info2.getProduct_list();
                            if (product_list != null) {
                                ErrorGroup errorGroup = buildErrorGroup(
                                        StringUtils.fullWidthToHalfWidth(result.getErrorDesc()),
                                        info2.getProduct_list()
                                );
                                showErrorGroupDialogSimple(errorGroup);
                            }
                        }
                        break;
                    // 3010 opens the address editor for the current consignee, falling back to the
                    // response's consignee; the editor is asked for a town, and its answer comes
                    // back as REQUEST_ADDRESS_EDIT.
                    case 3010: {
                        Consignee consignee = getConsignee();

                        if (consignee == null && result.getResponseInfo() != null) {
                            setConsignee(result.getResponseInfo().getConsignee());
                            consignee = getConsignee();
                        }

                        if (consignee != null) {
                            Intent intent = new Intent(this, AddressEditActivity.class);
                            intent.putExtra("jump_to_cart", true);
                            intent.putExtra("fromWhere", AddressBookBaseActivity.FromWhere.SUBMIT_ORDER);
                            intent.putExtra("isOverseas", getOverseas());
                            intent.putExtra("isSeparate", getIsSeperate());
                            intent.putExtra("consignee", consignee);
                            intent.putExtra("needTown", true);
                            startActivityForResult(intent, REQUEST_ADDRESS_EDIT);
                        }

                        break;
                    }
                    // 9000 asks the user to log in again, showing the error text.
                    case 9000:
                        alertReLoginDialog(result.getErrorDesc());
                        break;
                    // Any other code shows the retry dialog; its back flag is true only when the
                    // failed load was a QUERY refresh.
                    default:
                        showLoadFailureDialog(getString(R.string.submit_order_loading_failure), false,
                                SubmitOrderDataModel.State.QUERY.ordinal() == modelState);
                        break;
                }
            }
        }
        // Runs for every result except the early return above. The bar shows province, city, area,
        // town and address joined with nulls as empty (province "P", city null, area "A", town
        // null, addr "X" gives "PAX"), wrapped in two formats; with no consignee a fixed empty
        // text is shown.
        Consignee consignee = getConsignee();
        if (consignee != null) {
            String textFormat = getString(R.string.submit_order_flood_address_format);
            String text = String.format(FNApplication.getContext().getString(R.string.receiver_adr),
                    StringHelper.getInstance().emptyIfNull(consignee.getProvince()) + StringHelper.getInstance().emptyIfNull(consignee.getCity()) +
                            StringHelper.getInstance().emptyIfNull(consignee.getArea()) + StringHelper.getInstance().emptyIfNull(consignee.getTown()) +
                            StringHelper.getInstance().emptyIfNull(consignee.getAddr()));
            text = String.format(textFormat, text);
            floodAddressText.setText(text);
        } else {
            floodAddressText.setText(R.string.submit_order_flood_address_empty);
        }
        // After every model result, the adapter's coupon card is cleared.
        refreshAdapterViews();
    }

    /** The error rows of an error dialog, as the dialog's list. */
    private ListView errorListView(ErrorListAdapter errorAdapter) {
        ListView listView = new ListView(this);
        listView.setAdapter(errorAdapter);
        return listView;
    }

    /**
     * Non-cancelable dialog with a single neutral button, handled by NeutralDialogCallback.
     */
    private void showCodNotSupportedDialog() {
        new MaterialDialog.Builder(this).title(R.string.submit_order_error_hint_dlg_title)
                .titleColorRes(R.color.color_grey_696969).content(R.string.submit_order_error_text_huodaofukuan_not_support)
                .showListener(new NeutralButtonDialogStyler(this)).cancelable(false).neutralText(R.string.submit_order_error_btn_huodaofukuan_not_support)
                .neutralColorRes(R.color.color_grey_009688).callback(new NeutralDialogCallback(this)).show();
    }

    /**
     * Cancelable prompt to add an address; NewAddressDialogCallback handles both the add and the
     * cancel button.
     */
    private void showNoAddressDialog() {
        new MaterialDialog.Builder(this).content(getString(R.string.submit_order_hint_no_address))
                .positiveText(getString(R.string.submit_order_hint_add_address))
                .negativeText(getString(R.string.cancel))
                .positiveColorRes(R.color.color_blue_009688)
                .negativeColorRes(R.color.color_blue_009688)
                .callback(new NewAddressDialogCallback(this)).show();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
     * 0.5 gives 5 instead of 4.
     */
    final int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Both checks answer false while no adapter exists, and otherwise ask the adapter to match the
     * name or number.
     */
    private boolean isCouponSelected(String name) {
        if (adapter != null) {
            return adapter.matchesPaymentName(name);
        }

        return false;
    }

    private boolean isPointsSelected(String type) {
        if (adapter != null) {
            return adapter.matchesPaymentNo(type);
        }

        return false;
    }

    /**
     * Needs responseInfo to be non-null, since it reads the amount directly. It sets the price
     * view, binds the response, attaches the adapter, then marks the protocol accepted and
     * re-evaluates the pay buttons.
     */
    private void initialize() {
        adapter = new SubmitOrderAdapter(this, getGroupId(), getGroupActId(), getOverseas(), responseInfo != null ?
                responseInfo.getIs_vvip() : 0, getIsSeperate(), new SubmitOrderActionListener(this));
        if (responseInfo.getAmount() != null) {
            updatePriceView();
        } else {
            priceText.setVisibility(View.GONE);
        }
        adapter.bindData(responseInfo);
        mainListView.setAdapter(adapter);
        // With the protocol counted as accepted here, overseas orders only wait on
        // adapter.isPaymentChecked in updatePayButtons.
        protocolAdmitted = true;
        adapter.setFinalPayPhoneEnabled(true);
        updatePayButtons();
    }

    /**
     * Falls back to initialize when a QUERY answer arrives before any adapter was built.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            initialize();
        } else {
            // check vvip status
            SubmitOrderVVIPRow.PointToggleCallback callback = (SubmitOrderVVIPRow.PointToggleCallback) getExtraData("vvip_callback");
            if (callback != null) {
                callback.onConfirmed();
                removeExtraData("vvip_callback");
            }
            // Cleared after one use, so only the first refresh after an address change reselects
            // delivery options.
            if (needRefreshAddress) {
                refreshItemPositions();
                needRefreshAddress = false;
            }
            adapter.refresh(responseInfo);
        }

        if (responseInfo.getAmount() != null) {
            updatePriceView();
        } else {
            priceText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 1 before any response arrives, otherwise the response's is_pay value.
     */
    private int getIsPay() {
        return responseInfo == null ? 1 : responseInfo.getIs_pay();
    }

    /**
     * Updates the label and enabled state of the title button and bottom pay button together, so
     * both always look the same.
     */
    final void updatePayButtons() {
        // The "pay" label needs is_pay to parse true, a pay code other than PAY_HUODAOFUKUAN and a
        // payment chosen in the adapter; if any of these is missing, both buttons read "submit".
        if (BooleanParser.getInstance().parseBoolean(getIsPay()) && getPayCode() != PayCode.PAY_HUODAOFUKUAN) {
            if (getPayment() != null) {
                getRightTextButton().setText(R.string.submit_order_btn_text_pay);
                payButton.setText(R.string.submit_order_btn_text_pay);
            } else {
                getRightTextButton().setText(R.string.submit_order_btn_text_submit);
                payButton.setText(R.string.submit_order_btn_text_submit);
            }
        } else {
            getRightTextButton().setText(R.string.submit_order_btn_text_submit);
            payButton.setText(R.string.submit_order_btn_text_submit);
        }
        boolean isEnable;
        // && binds tighter than ||, so this reads overseas == 0 || (payment checked && protocol
        // accepted); for example, overseas 1 with payment checked but protocol false disables both
        // buttons. When overseas is 0, adapter is never touched here.
        if (getOverseas() == 0 || adapter.isPaymentChecked() && protocolAdmitted) {
            isEnable = true;
        } else {
            isEnable = false;
        }
        // A pre-sale order whose default value is 0 also needs a non-empty pre-sale phone and a
        // ticked agreement box; if either is missing, both buttons are disabled.
        if (orderType == SubmitOrderBean.OrderType.PRE_SALE.getValue() && preSaleDefault == 0) {
            boolean hasPhone = !Utils.isEmpty(getSubmitOrderBean().getPreSalePhone());
            boolean checked = bargainMoneyCheckBox.isChecked();
            if (!hasPhone || !checked) {
                isEnable = false;
            }
        }

        getRightTextButton().setEnabled(isEnable);
        payButton.setEnabled(isEnable);
    }

    private String formatPriceSpan(String productPrice) {
        String price = "\uffe5" + productPrice;
        SpannableString priceLabelSpan = new SpannableString(price);
        priceLabelSpan.setSpan(new AbsoluteSizeSpan(Utils.sp2px(priceText.getContext(), 16)), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceLabelSpan.setSpan(new AbsoluteSizeSpan(Utils.sp2px(priceText.getContext(), 20)), 0, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceLabelSpan.toString();
    }

    /**
     * Shows the total price through Utils, plus "+N积分" when the total score is positive; for
     * example, score 200 appends "+200积分". A bargain-pay pre-sale switches the label and shows the
     * tip, other pre-sales restore the normal label, and non-pre-sale orders only hide the tip.
     */
    private void updatePriceView() {
        String price = responseInfo.getAmount().getTotal_price();
        int totlescore = responseInfo.getAmount().getTotal_score();
        Utils.setPriceTextClearingFlag(priceText, price, 4, false);
        if (totlescore > 0) {
            priceText.append("+" + totlescore + "积分");
        }
        if (orderType == SubmitOrderBean.OrderType.PRE_SALE.getValue()) {
            if (getResponseInfo().getPre_sale_list().getPresale_default() == SubmitOrderBean.PreSalePayType.BARGAIN_PAY.getValue()) {
                priceTipText.setVisibility(View.VISIBLE);
                totalPriceLabel.setText(getString(R.string.order_detail_order_price_presale));
                priceTipText.setText(R.string.my_order_detail_pay_presale1);
            } else {
                priceTipText.setVisibility(View.GONE);
                totalPriceLabel.setText(getString(R.string.order_detail_order_price));
            }
        } else {
            priceTipText.setVisibility(View.GONE);
        }
        priceText.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless Utils.checkLogin passes. It hands the payment list the current pay code,
     * submit data, consignee, card states and amounts, and its answer returns under code 16, which
     * onActivityResult treats as REQUEST_PAY_LIST and refreshes. validateSubmitData calls it when
     * a pay order has no pay code.
     */
    public void startPayListForSubmitPay() {
        boolean hasLogin = Utils.checkLogin(this);
        if (hasLogin) {
            Intent intent = new Intent(this, PayListForSubmitPayActivity.class);
            intent.putExtra("paymentCode", getPayCode().getValue());
            intent.putExtra("submit_order_data", submitDataBuilder.buildSubmitData(this));
            intent.putExtra("consignee", getConsignee());
            // The adapter's VVIP status object is updated in place with the current enabled and
            // selected flags before it goes into the intent.
            SubmitOrderVVIPData.VVIPShopCardStatus vvipShopStatus = getVVIPShopCardStatus();
            if (vvipShopStatus != null) {
                vvipShopStatus.setVvipEnabled(BooleanParser.getInstance().parseBoolean(responseInfo.getIs_vvip()));
                vvipShopStatus.setSelected(isVVIPCardSelected());
                intent.putExtra("vvip_card_status", vvipShopStatus);
            }
            intent.putExtra("shop_card_status", getShopCardStatus());
            intent.putExtra("balanceUsed", getAccountBalanceUsed());

            if (responseInfo != null && responseInfo.getAmount() != null) {
                intent.putExtra("cart_total", responseInfo.getAmount().getTotal_price());
                intent.putExtra("isSeperate", responseInfo.getIs_seperate());
                // Pre-sale orders also pass the pay type, a status of 1, whether the agreement box
                // is ticked and whether a pre-sale phone is present.
                if (orderType == SubmitOrderBean.OrderType.PRE_SALE.getValue()) {//增加预售
                    intent.putExtra("preSaleType", getSubmitOrderBean().getPreSalePayType());
                    intent.putExtra("preSaleStatus", 1);
                    intent.putExtra("isPreSaleAgree", bargainMoneyCheckBox.isChecked());
                    intent.putExtra("isPreSalePhoneNumCorrect", !StringUtils.isEmpty(getSubmitOrderBean().getPreSalePhone()));
                }
            }
            // Group-buy orders (COMBINATION) also pass the group id as group_seq.
            if (responseInfo != null && orderType == SubmitOrderBean.OrderType.COMBINATION.getValue()) {//拼团
                intent.putExtra("group_seq", getSubmitOrderBean().getGroupId());
            }
            intent.putExtra("isOverseas", getOverseas());
            intent.putExtra("confirmed", adapter.isPaymentChecked());
            intent.putExtra("protocolAdmit", protocolAdmitted);
            startActivityForResult(intent, REQUEST_PAY_CHOOSE);
        }
    }

    /**
     * Sends the same extras as startPayListForSubmitPay but opens the choose screen under
     * REQUEST_ADDRESS. Its answer therefore goes through the REQUEST_ADDRESS branches: a
     * change-address description, or a consignee and "Payment" to apply before refreshing.
     */
    final void startPayListForSubmitChoose() {
        boolean hasLogin = Utils.checkLogin(this);
        if (hasLogin) {
            Intent intent = new Intent(this, PayListForSubmitChooseActivity.class);
            intent.putExtra("paymentCode", getPayCode().getValue());
            intent.putExtra("submit_order_data", submitDataBuilder.buildSubmitData(this));
            intent.putExtra("consignee", getConsignee());

            SubmitOrderVVIPData.VVIPShopCardStatus vvipShopStatus = getVVIPShopCardStatus();
            if (vvipShopStatus != null) {
                vvipShopStatus.setVvipEnabled(BooleanParser.getInstance().parseBoolean(responseInfo.getIs_vvip()));
                vvipShopStatus.setSelected(isVVIPCardSelected());
                intent.putExtra("vvip_card_status", vvipShopStatus);
            }
            intent.putExtra("shop_card_status", getShopCardStatus());
            intent.putExtra("balanceUsed", getAccountBalanceUsed());
            if (responseInfo != null && responseInfo.getAmount() != null) {
                intent.putExtra("cart_total", responseInfo.getAmount().getTotal_price());
                intent.putExtra("isSeperate", responseInfo.getIs_seperate());
                if (orderType == SubmitOrderBean.OrderType.PRE_SALE.getValue()) {//增加预售
                    intent.putExtra("preSaleType", getSubmitOrderBean().getPreSalePayType());
                    intent.putExtra("preSaleStatus", 1);
                    intent.putExtra("isPreSaleAgree", bargainMoneyCheckBox.isChecked());
                    intent.putExtra("isPreSalePhoneNumCorrect", !StringUtils.isEmpty(getSubmitOrderBean().getPreSalePhone()));
                }
            }
            if (responseInfo != null && orderType == SubmitOrderBean.OrderType.COMBINATION.getValue()) {//拼团
                intent.putExtra("group_seq", getSubmitOrderBean().getGroupId());
            }
            intent.putExtra("isOverseas", getOverseas());
            intent.putExtra("confirmed", adapter.isPaymentChecked());
            intent.putExtra("protocolAdmit", protocolAdmitted);
            startActivityForResult(intent, REQUEST_ADDRESS);
        }
    }

    private SubmitOrderCouponCardRow.ShopCardStatus getShopCardStatus() {
        return adapter != null ? adapter.getCouponCardStatus() : null;
    }

    public SubmitOrderVVIPData.VVIPShopCardStatus getVVIPShopCardStatus() {
        return adapter != null ? adapter.getVvipCardStatus() : null;
    }

    /**
     * With true, it returns the adapter's current selection; with false, all discount entries of
     * the response's amount. It returns null when that source is absent. buildSubmitBean uses true
     * and buildSubmitData uses false.
     */
    final ArrayList<Amount.VoucherDiscount> getVoucherList(boolean selected) {
        ArrayList<Amount.VoucherDiscount> voucherList = null;

        if (selected) {
            if (adapter != null) {
                voucherList = adapter.getVoucherList();
            }
        } else {
            if (responseInfo != null && responseInfo.getAmount() != null) {
                voucherList = responseInfo.getAmount().getAll_voucher_discount_info();
            }
        }

        return voucherList;
    }

    private SubmitOrderPayment getPayment() {
        return adapter != null ? adapter.getPayment() : null;
    }

    /**
     * Before the adapter exists, the invoice getters return UNDEFINED kinds and empty strings;
     * validateSubmitData lets UNDEFINED through without a title.
     */
    private InvoiceBean.InvoiceType getInvoiceType() {
        return adapter == null ? InvoiceBean.InvoiceType.UNDEFINED : adapter.getInvoiceType();
    }

    private String getInvoiceContent() {
        return adapter == null ? "" : adapter.getInvoiceContent();
    }

    private String getInvoiceTitle() {
        return adapter == null ? "" : adapter.getInvoiceTitle();
    }

    private InvoiceBean.InvoiceKind getInvoiceKind() {
        return adapter == null ? InvoiceBean.InvoiceKind.UNDEFINED : adapter.getInvoiceKind();
    }

    /**
     * The VVIP accessors forward to the adapter; without one, setters do nothing and getters
     * return "". This setter passes the number to setVvipMessage, while setVVIPCardNumberPending
     * passes it to setVvipCardNumber, which getVVIPCardNo reads back.
     */
    public void setVVIPCardNumber(String cardNo) {
        if (adapter != null) {
            adapter.setVvipMessage(cardNo);
        }
    }

    public String getVVIPCardNo() {
        return adapter == null ? "" : adapter.getVvipCardNumber();
    }

    public void setVVIPCardNumberPending(String cardNo) {
        if (adapter != null) {
            adapter.setVvipCardNumber(cardNo);
        }
    }

    /**
     * Returns false while no adapter exists, which makes submitOrder skip the VVIP selection step.
     */
    public boolean isVVIPCardSelected() {
        return adapter != null && adapter.isVvipEnabled();

    }

    public void setVVIPCardSelected(boolean selected) {
        if (adapter != null) {
            adapter.setVvipEnabled(selected);
        }
    }

    public String getVVIPCardPhone() {
        return adapter == null ? "" : adapter.getVVIPCardPhone();
    }

    public void setVVIPCardPhone(String cardPhone) {
        if (adapter != null) {
            adapter.setVVIPCardPhone(cardPhone);
        }
    }

    /**
     * Both values go to the adapter and are read back by buildSubmitData for the submission.
     */
    public String getOgno() {
        return adapter == null ? "" : adapter.getOgno();
    }

    public void setOgno(String ogno) {
        if (adapter != null) {
            adapter.setOgno(ogno);
        }
    }

    public String getOgseq() {
        return adapter == null ? "" : adapter.getOgseq();
    }

    public void setOgseq(String ogseq) {
        if (adapter != null) {
            adapter.setOgseq(ogseq);
        }
    }

    public String getVVIPPoints() {
        return adapter == null ? "" : adapter.getVvipPointsText();
    }

    public void setVVIPShopPoints(String points) {
        if (adapter != null) {
            adapter.setVvipPointsText(points);
        }
    }

    public String getVVIPCardName() {
        return adapter == null ? "" : adapter.getVvipCardType();
    }

    public void setVVIPCardName(String cardName) {
        if (adapter != null) {
            adapter.setVvipCardType(cardName);
        }
    }

    public String getVVIPCardLevel() {
        return adapter == null ? "" : adapter.getVvipCardLevel();
    }

    public void setVVIPCardLevel(String cardLevel) {
        if (adapter != null) {
            adapter.setVvipCardLevel(cardLevel);
        }
    }

    /**
     * Writes to exactly one place, the adapter when present and the field otherwise, matching
     * where getConsignee reads.
     */
    public void setConsignee(Consignee consignee) {
        if (adapter != null) {
            adapter.setConsignee(consignee);
        } else {
            this.consignee = consignee;
        }
    }

    final Consignee getConsignee() {
        return adapter != null ? adapter.getConsignee() : consignee;
    }

    /**
     * Once the adapter exists, the store-support value is kept as the adapter's consignee index.
     */
    private void setSupportStore(int supportstore) {
        if (adapter != null) {
            adapter.setConsigneeIndex(supportstore);
        } else {
            supportStore = supportstore;
        }
    }

    final int getSupportStore() {
        return adapter != null ? adapter.getConsigneeIndex() : supportStore;
    }

    /**
     * Reads the adapter's coupon amount, or 0 without an adapter; submitPayment asks for a
     * password check when it is above 0.
     */
    public double getAccountBalanceUsed() {
        return adapter != null ? adapter.getCouponAmount() : 0;
    }

    /**
     * Returns null without an adapter; buildSubmitBean passes that straight on.
     */
    public String getCardUsed() {
        return adapter != null ? adapter.getCouponCardNo() : null;
    }

    private UsingType getUsingType() {
        return adapter != null ? adapter.getUsingType() : UsingType.NOT_USE;
    }

    private int getUsingScore() {
        return adapter != null ? adapter.getUsingScore() : 0;
    }

    /**
     * Reads the same adapter value as getVVIPPoints but falls back to "0.0" instead of "";
     * buildSubmitBean uses this one.
     */
    private String getVVIPShopPoints() {
        return adapter != null ? adapter.getVvipPointsText() : "0.0";
    }

    private void setPreSalePayType(int preSalePayType) {
        if (adapter != null) {
            adapter.setPreSalePayType(preSalePayType);
        }
    }

    /**
     * Called after every model result to clear the adapter's coupon card.
     */
    private void refreshAdapterViews() {
        if (adapter != null) {
            adapter.clearCouponCard();
        }
    }

    /**
     * Keeps what only the original bean holds (source type, separation, overseas flag, card
     * remains, password, pre-sale type, group ids) and takes everything else from the current
     * selections, with vouchers from the adapter's selected list.
     */
    private SubmitOrderBean buildSubmitBean() {
        SubmitOrderBean bean = new SubmitOrderBean();
        SubmitOrderBean oldBean = getSubmitOrderBean();
        bean.setFromType(oldBean.getFromType());
        bean.setIsSeperate(oldBean.getIsSeperate());
        bean.setOverseas(oldBean.getOverseas());
        bean.setConsignee(getConsignee());
        bean.setVouchers(getVoucherList(true));
        bean.setPayCode(getPayCode().getValue());
        bean.setCardUsed(getCardUsed());
        bean.setCardRemain(oldBean.getCardRemain());
        bean.setCardRealRemain(oldBean.getCardRealRemain());
        bean.setPassword(oldBean.getPassword());
        bean.setUseScore(getUsingScore());
        bean.setVVIPShopPoints(getVVIPShopPoints());
        bean.setVVIPCardNo(getVVIPCardNo());
        bean.setVVIPCardPhone(getVVIPCardPhone());
        bean.setPreSalePayType(oldBean.getPreSalePayType());
        bean.setAccount_balance(getAccountBalanceUsed());
        bean.setGroupId(oldBean.getGroupId());
        bean.setGroupActId(oldBean.getGroupActId());
        return bean;
    }

    /**
     * Shown only when a consignee exists. The positive button modifies the address, and the
     * negative button names the consignee's province; ConsigneeEditDialogCallback handles both
     * with the consignee and the forTown flag.
     */
    private void showAddressErrorDialog(Spanned msg, boolean forTown) {
        final Consignee consignee = getConsignee();

        if (consignee != null) {
            new MaterialDialog.Builder(this).title(R.string.alert).titleColorRes(R.color.color_grey_696969).content(msg)
                    .iconRes(R.drawable.toast_title_bg1).showListener(new PositiveNegativeDialogStyler(this))
                    .cancelable(false).positiveText(R.string.dlg_btn_modify_address).positiveColorRes(R.color.color_grey_009688)
                    .negativeText(String.format(getString(R.string.dlg_btn_go_shopcart), consignee.getProvince()))
                    .negativeColorRes(R.color.color_grey_009688).callback(new ConsigneeEditDialogCallback(this, consignee, forTown)).show();
        }
    }

    /**
     * Same buttons as showAddressErrorDialog but with plain text, handled by
     * ConsigneeSelectDialogCallback.
     */
    private void showAddressChangeDialog(String desc, final boolean forTown) {
        final Consignee consignee = getConsignee();
        if (consignee != null) {
            new MaterialDialog.Builder(this).title(R.string.alert).titleColorRes(R.color.color_grey_696969).content(desc)
                    .showListener(new SubmitOrderDialogTextSizeListener(this))
                    .cancelable(false).positiveText(R.string.dlg_btn_modify_address).positiveColorRes(R.color.color_grey_009688)
                    .negativeText(String.format(getString(R.string.dlg_btn_go_shopcart), consignee.getProvince()))
                    .negativeColorRes(R.color.color_grey_009688).callback(new ConsigneeSelectDialogCallback(this, consignee, forTown)).show();
        }
    }

    /**
     * Falls back to PayCode.fromCode(0) when no payment is chosen; validateSubmitData treats 0 as
     * "no pay code" for orders that must be paid.
     */
    private PayCode getPayCode() {
        SubmitOrderPayment payment = getPayment();
        return payment != null ? PayCode.fromCode(payment.getPay_code()) : PayCode.fromCode(0);
    }

    private SubmitOrderResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * Returns orderType, that is the response's is_seperate value, and 0 before any response.
     */
    final int getIsSeperate() {
        return orderType;
    }

    private int getPreSaleType() {
        return preSaleDefault;
    }

    /**
     * Replaces the stored quote without touching the adapter or any view.
     */
    public void setResponseInfo(SubmitOrderResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_agree_bargain_money_label) {
            bargainMoneyCheckBox.setChecked(!bargainMoneyCheckBox.isChecked());
        } else if (v.getId() == R.id.pay) {
            if (getPayCode() == PayCode.PAY_HUODAOFUKUAN) {
                pageCol = "5024";
            } else {
                pageCol = "5022";
            }
            submitOrder();

        } else if (v.getId() == getRightTextButton().getId()) {
            if (getPayCode() == PayCode.PAY_HUODAOFUKUAN) {
                pageCol = "5023";
            } else {
                pageCol = "5021";
            }
            submitOrder();
        }

    }

    /**
     * Returns true only when every check passes and the order either needs no payment or already
     * has a pay code; each failed check shows a toast. Null data (a response without packages)
     * returns false silently.
     */
    private boolean validateSubmitData(SubmitOrderData submitData) {
        boolean validated = false;

        // Overseas orders are checked first: no adapter, an unchecked identity payment or an
        // unaccepted protocol stop submission.
        if (getOverseas() != 0) {
            if (adapter == null) {
                return validated;
            }
            if (!adapter.isPaymentChecked()) {
                ToastUtils.showShortToastRes(R.string.overseas_identity_check_tips);
                return validated;
            }

            if (!protocolAdmitted) {
                ToastUtils.showShortToastRes(R.string.overseas_protocol_tips);
                return validated;
            }
        }

        if (submitData != null) {
            // An invoice title is only required for domestic orders whose kind is none of NONE,
            // VAT_0, VAT_1 or UNDEFINED; for example, a domestic order with another kind and an
            // empty title gets the no-title toast.
            if (submitData.consignee == null) {
                ToastUtils.showShortToastRes(R.string.selcet_address);
            } else if (!BooleanParser.getInstance().parseBoolean(submitData.isOverseas)
                    && !(InvoiceBean.InvoiceKind.NONE == submitData.invoiceKind)
                    && !(InvoiceBean.InvoiceKind.VAT_0 == submitData.invoiceKind)
                    && !(InvoiceBean.InvoiceKind.VAT_1 == submitData.invoiceKind)
                    && !(InvoiceBean.InvoiceKind.UNDEFINED == submitData.invoiceKind)
                    && StringUtils.isEmpty(submitData.invoiceTitle)) {
                ToastUtils.showShortToastRes(R.string.no_invoice_head);
            } else {
                // A pay order without a pay code opens the payment list instead and reports false,
                // so submitOrder stops here.
                if (BooleanParser.getInstance().parseBoolean(submitData.isPay) && submitData.payCode == 0) {
                    // 返回支付交易列表
                    startPayListForSubmitPay();
                } else {
                    validated = true;
                }
            }
        }

        return validated;
    }

    void submitOrder() {
        // The comment row's value is read only when both pay and comment rows exist; otherwise the
        // static value from the last submission stays.
        if (adapter != null && adapter.getPayRow() != null && adapter.getCommentRow() != null) {
            lastSelectedIndex = adapter.getCommentRow().getPriceHidden();
        }
        SubmitOrderData submitData = submitDataBuilder.buildSubmitData(this);

        boolean validated = validateSubmitData(submitData);
        if (!validated) return;

        if (adapter != null) {
            if (responseInfo != null) {
                // A VVIP user with the card selected goes through adapter.setVvipSelection, whose
                // SubmitOrderAdapterListener continues the flow; others go straight to
                // submitPayment. Without an adapter or a response, nothing happens after
                // validation.
                if (BooleanParser.getInstance().parseBoolean(responseInfo.getIs_vvip()) && isVVIPCardSelected()) {
                    adapter.setVvipSelection(new SubmitOrderAdapterListener(this));
                } else {
                    submitPayment();
                }
            }
        }
    }

    final void submitPayment() {
        // Needs the adapter. Using balance above 0, or points with UsingType.USE, first checks the
        // pay password state; otherwise the order is submitted through the inherited submitOrder
        // with freshly built data.
        if (adapter.getCouponAmount() > 0 || adapter.getUsingType() == UsingType.USE) {
            requestPasswordCheck(new SubmitOrderPayPasswordListener(this));
        } else {
            submitOrder(getSubmitOrderBean().getFromType(), submitDataBuilder.buildSubmitData(this));
        }
    }

    public void requestPasswordCheck(PasswordCallback callback) {
        // The callback is stored under "pwdAction" before LOAD_DATA, and handlePasswordResult
        // reads it back from the result.
        LoadingDialog.showDialog(this, false);
        passwordPresenter.execute(BasePresenter.Command.DEPOSIT, "pwdAction", callback);
        passwordPresenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    private void handlePasswordResult(PayPasswordStatePresenter.PasswordResult result) {
        // Calls the callback with is_set_pay_pwd and is_bind_phone parsed to booleans. A failure,
        // missing password data or a missing callback skips it, but the loading dialog is still
        // dismissed.
        if (result != null && result.isSuccess()) {
            ShopCardPassword password = result.getShopCardPassword();
            PasswordCallback passwordCallback = (PasswordCallback) result.get("pwdAction");
            if (password != null && passwordCallback != null) {
                passwordCallback.onPasswordChecked(
                        BooleanParser.getInstance().parseBoolean(password.getIs_set_pay_pwd()),
                        BooleanParser.getInstance().parseBoolean(password.getIs_bind_phone())
                );
            }
        }
        LoadingDialog.dismiss();
    }

    public void showPasswordInputDialog(final int checkType, final String cardNo) {
        // Cancelable dialog with a custom layout; PasswordDialogListener receives the check type
        // and card number when it is shown.
        new MaterialDialog.Builder(mActivity).customView(R.layout.dlg_submit_order_password_input, false)
                .showListener(new PasswordDialogListener(this, checkType, cardNo)).cancelable(true).show();
    }

    final void openChangePayWord() {
        // Opens the pay password screen without waiting for a result.
        Intent intent = new Intent(this, ChangePayWordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Exit confirmation appears only when a response is loaded, its pay code is not -1, its
        // error list is empty and the last load succeeded; in all other cases the page leaves
        // through super.back().
        if (responseInfo != null && -1 != responseInfo.getPay_code() && (responseInfo.getError_list() == null || responseInfo.getError_list().size() <= 0)
                && isRequestSuccessful) {
            new MaterialDialog.Builder(this).content(R.string.submit_order_exit_dlg_hint)
                    .contentColorRes(R.color.color_grey_696969).showListener(new PositiveNegativeContentDialogStyler(this)).cancelable(true).positiveText(R.string.submit_order_exit_dlg_confirm)
                    .positiveColorRes(R.color.color_grey_009688).negativeText(R.string.submit_order_exit_dlg_cancel)
                    .negativeColorRes(R.color.color_grey_009688).callback(new ExitButtonCallback(this)).show();
        } else {
            super.back();
        }
    }

    @Override
    public void back() {

    }

    /** Leaves the page when the load failure dialog is cancelled. */
    final void cancelAction() {
        finish();
    }

    @Override
    public void onBack() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the VVIP screen still syncs the card held by VVIPCardHolder: a changed phone
        // is copied in, and a changed card number clears points and selection, stores the number
        // in both adapter fields and reloads.
        if (REQUEST_VVIP_CARD == requestCode && resultCode == RESULT_CANCELED) {
            VVIPCardDetailBean.VVIPCardDetail detail = VVIPCardSelectionActivity.VVIPCardHolder.getInstance()
                    .getCardDetail();
            String cardPhone = detail == null ? "" : detail.getCellphone(), currentCardPhone = getVVIPCardPhone();
            if (cardPhone != null && !cardPhone.equals(currentCardPhone)) {
                setVVIPCardPhone(cardPhone);
            }
            String cardNo = detail == null ? "" : detail.getCardNum(), originCardNo = getVVIPCardNo();
            if (cardNo != null && !cardNo.equals(originCardNo)) {
                setVVIPShopPoints("");
                setVVIPCardSelected(false);
                setVVIPCardNumberPending(cardNo);
                setVVIPCardNumber(cardNo);
                refresh();
            }
        }
        // The pay list answer refreshes on any result code, including a cancel.
        if (REQUEST_PAY_LIST == requestCode) {
            refresh();
        } else if (requestCode == REQUEST_CONSIGNEE_SELECT && resultCode == RESULT_CANCELED && data != null) {
            boolean needBack = data.getBooleanExtra("back", false);
            if (needBack) {
                super.back();
            } else if (orderType == SubmitOrderBean.OrderType.CONTRACT.getValue()) {
                String sm_seq = responseInfo.getMainPackages().get(0).getItems().get(0).getMain().getSm_seq();
                if (!StringHelper.getInstance().isEmpty(sm_seq)) {
                    MerDetailActivity.launch(mActivity, sm_seq);
                }
            }
        }

        // The address result screen must answer OK, or the page leaves.
        if (requestCode == REQUEST_ADDRESS_RESULT && resultCode != RESULT_OK) {
            super.back();
        } else if (((requestCode == REQUEST_ADDRESS) || (requestCode == REQUEST_CONSIGNEE_SELECT)) && resultCode == RESULT_CANCELED && data != null) {
            final Consignee consignee = (Consignee) data.getSerializableExtra("consignee");
            if (consignee != null) {
                setConsignee(consignee);

                if (consignee != null) {
                    String currentCode = Utils.extractCityCode(consignee.getAreaCode());
                    String sessionCode = Utils.getCityCodeOrDefault(this);

                    if (sessionCode.equals(currentCode)) {
                        loadData(true);
                    } else {
                        showAddressErrorForProvince();
                    }
                }
                return;
            }
        } else if (resultCode != RESULT_OK) {
            return;
        }
        // After login, the page reloads from scratch in INITIALIZE state.
        if (requestCode == REQUEST_LOGIN) {
            loadData(false);
        } else if ((requestCode == REQUEST_CONSIGNEE_SELECT || requestCode == REQUEST_ADDRESS_RESULT || requestCode == REQUEST_ADDRESS_EDIT) && data != null) {
            addressInvalid = false;
            String cityCode;
            Consignee consignee;
            if (data.getBooleanExtra("isMarket", false)) {
                String name = data.getStringExtra("market_name");
                String phone = data.getStringExtra("market_phone");

                if (name == null || name.length() == 0 || phone == null || phone.length() == 0) {
                    name = FNApplication.getInstance().getAccount().fnUserInfo.storelist == null ? null : FNApplication.getInstance().getAccount().fnUserInfo.storelist.getReceiverName();
                    phone = FNApplication.getInstance().getAccount().fnUserInfo.storelist == null ? null : FNApplication.getInstance().getAccount().fnUserInfo.storelist.getReceiverPhone();
                }

                consignee = buildMarketConsignee(name, phone);
            } else {
                consignee = (Consignee) data.getSerializableExtra("consignee");
            }
            setConsignee(consignee);

            if (consignee != null) {
                cityCode = Utils.extractCityCode(consignee.getAreaCode());

                // Compared with the account's city code; a match reloads with delivery
                // reselection, and a mismatch shows the province error without reloading.
                if (FNApplication.getInstance().getAccount().cityCode.equals(cityCode)) {
                    needRefreshAddress = true;
                    loadData(true);
                } else {
                    showAddressErrorForProvince();
                }
            }
        } else if (REQUEST_ADDRESS == requestCode && data != null) {
            String desc = data.getStringExtra("showAddrChangeDialogueDesc");
            if (desc != null) {
                showAddressChangeDialog(desc, false);
            } else {
                Consignee consignee = (Consignee) data.getSerializableExtra("consignee");
                if (consignee != null) {
                    setConsignee(consignee);
                }
                SubmitOrderPayment payment = (SubmitOrderPayment) data.getSerializableExtra("Payment");//获取返回支付信息
                if (adapter != null && payment != null) {
                    adapter.setPayment(payment);
                }
                refresh();
                // Runs right away with the new payment, before the refresh's answer arrives.
                updatePayButtons();
            }
        } else if (REQUEST_COUPON == requestCode) {
            ArrayList<Amount.VoucherDiscount> voucherList = null;
            if (data != null) {
                selectedCoupon = (CouponRequestMutexData) data.getSerializableExtra("coupon_selected");
                voucherList = selectedCoupon.getmSelected();
            }

            if (adapter != null) {
                adapter.setVoucherList(voucherList);
            }

            loadData(true);
        } else if (REQUEST_PASSWORD == requestCode && data != null) {
            if (adapter != null) {
                if (data.getBooleanExtra("cancel", true)) {//点了取消，返回的cancel为true，点了确认返回false
                    adapter.setPassword("");
                    adapter.resetCouponCard();
                    refresh();
                } else {
                    adapter.setPassword((String) data.getSerializableExtra("paypwd"));
                    refresh();
                }
            }
        } else if (REQUEST_INVOICE == requestCode && data != null) {
            if (adapter != null) {
                InvoiceBean.InvoiceKind invoiceKind = (InvoiceBean.InvoiceKind) data.getSerializableExtra(SetInvoiceActivity.KEY_INVOICE_KIND);
                InvoiceBean.InvoiceType invoiceType = (InvoiceBean.InvoiceType) data.getSerializableExtra(SetInvoiceActivity.KEY_INVOICE_TYPE);
                String invoiceKindName = data.getStringExtra(SetInvoiceActivity.KEY_INVOICE_KIND_NAME);
                String invoiceTitle = data.getStringExtra(SetInvoiceActivity.KEY_TITLE);
                String invoiceContent = data.getStringExtra(SetInvoiceActivity.KEY_INVOICE_CONTENT);
                adapter.setInvoice(invoiceKind, invoiceType, invoiceKindName, invoiceTitle, invoiceContent);
            }
        } else if (REQUEST_VVIP_CARD == requestCode && data != null) {
            String originPhone = getVVIPCardPhone(), newPhone = data.getStringExtra("card_phone");
            if (newPhone != null && !newPhone.equals(originPhone)) {
                setVVIPCardPhone(newPhone);
            }

            String originCardNo = getVVIPCardNo(), newCardNo = data.getStringExtra("card_no");
            if (newCardNo != null && !newCardNo.equals(originCardNo)) {
                setVVIPShopPoints("");
                setVVIPCardSelected(false);
                setVVIPCardNumberPending(newCardNo);
                setVVIPCardNumber(newCardNo);

                // refresh
                refresh();
            }
        }
    }

    /**
     * Returns "" without an adapter; buildSubmitData sends it with the order.
     */
    public String getPassword() {
        return adapter != null ? adapter.getPassword() : "";
    }

    /**
     * Builds a store pickup consignee from the account's store list, with address id "market",
     * is_market 1 and the store's CVS fields; name and phone come from the caller. With no store
     * list, an empty Consignee is returned.
     */
    private Consignee buildMarketConsignee(String name, String phone) {
        Consignee consignee = new Consignee();
        Storelist marketInfo = FNApplication.getInstance().getAccount().fnUserInfo.storelist;

        if (marketInfo != null) {
            consignee = new Consignee();
            consignee.setAddrId("market");
            consignee.setName(name);
            consignee.setCellPhone(phone);
            consignee.setTel("");
            consignee.setCity(marketInfo.getCounty());
            consignee.setZip(marketInfo.getDistrictCode());
            consignee.setAddr(marketInfo.getStoreAddr());
            consignee.setArea(marketInfo.getDistrict());
            consignee.setProvince(marketInfo.getProvince());
            consignee.setTown("");
            consignee.setCityCode(marketInfo.getProvinceCode());
            consignee.setAreaCode(marketInfo.getAreaCode());

            consignee.setIs_market(1);
            consignee.setCvs_type(marketInfo.getCvs_type());
            consignee.setCvs_no(marketInfo.getStoreId());
            consignee.setCvs_name(marketInfo.getStoreName());
            consignee.setCvs_tel(marketInfo.getStorePhone());
            consignee.setCvs_type_name(marketInfo.getStoreTypeName());
        }

        return consignee;
    }


    private void logDebug(String tag, boolean flag, String message) {
        if (flag) {
            Log.d(tag, message);
        }
    }

    /**
     * For each main package with stored time info, adds an entry only when a date is chosen and
     * the date is not the literal "不指定时间", carrying time, deadline and cached comment. Packages
     * without time info get key fdl_seq + "+" + freight_number (12 and 3 give "12+3") and only a
     * comment. Returns null without a response or main packages.
     */
    private ArrayList<AdminOrderPackage> buildAdminOrderPackages() {
        if (responseInfo != null) {
            List<PackageWithTimeInfo> mainPackages = responseInfo.getMainPackages();
            if (mainPackages != null) {
                ArrayList<AdminOrderPackage> list = new ArrayList<>();
                for (final PackageWithTimeInfo packageInfo : mainPackages) {
                    PackageWithTimeInfo packageTimeInfo = getPackageTimeInfo(packageInfo.getUniqueKey());
                    if (packageTimeInfo != null) {
                        String selectedDate = packageTimeInfo.getSelectedDate();
                        if (selectedDate != null && !"不指定时间".equals(selectedDate)) {
                            AdminOrderPackage orderPackage = new AdminOrderPackage(
                                    packageTimeInfo.getUniqueKey(),
                                    packageTimeInfo.getSelectedDate(),
                                    packageTimeInfo.getSelectedTime(),
                                    CommentRow.getCachedComment(packageTimeInfo.getUniqueKey()),
                                    packageTimeInfo.getPackage_type(),
                                    packageTimeInfo.getSelectedDeadline()
                            );
                            list.add(orderPackage);
                        }
                    } else {
                        String uniqueKey = packageInfo.getFdl_seq() + "+" + packageInfo.getFreight_number();
                        AdminOrderPackage orderPackage = new AdminOrderPackage(uniqueKey, CommentRow.getCachedComment(uniqueKey));
                        list.add(orderPackage);
                    }

                }
                return list;
            }
        }

        return null;
    }

    /**
     * Turns each product into a dialog item of picture, name, error text and row id; null products
     * give an empty item list under the same content.
     */
    private ErrorGroup buildErrorGroup(String content, List<SubmitOrderResponseInfo.Product> products) {
        List<ExceptionDialog.ExceptionInfo.ExceptionItem> items = new ArrayList<>();
        if (products != null) {
            for (SubmitOrderResponseInfo.Product product : products) {
                ExceptionDialog.ExceptionInfo.ExceptionItem item = new ExceptionDialog.ExceptionInfo.ExceptionItem(
                        product.getSm_pic(), product.getSm_name(), product.getError_desc(), product.getRowid()
                );
                items.add(item);
            }
        }

        return new ErrorGroup(content, items);
    }

    /**
     * The stock flag is passed to OrderErrorAddressCallback; the 3008 case passes false.
     */
    private void showErrorGroupDialog(ErrorGroup errorGroup, final boolean stockFlag) {
        showErrorList(errorGroup.getContent(), errorGroup.getItems(), new OrderErrorAddressCallback(this, errorGroup, stockFlag));
    }

    /**
     * Same list as showErrorGroupDialog, but confirming goes to OrderErrorMainCallback.
     */
    private void showErrorGroupDialogSimple(ErrorGroup errorGroup) {
        showErrorList(errorGroup.getContent(), errorGroup.getItems(), new OrderErrorMainCallback(this));
    }

    /**
     * Gets the ExceptionDialog instance for the listener and shows the content and items on this
     * page.
     */
    private void showErrorList(String content, List<ExceptionDialog.ExceptionInfo.ExceptionItem> items,
                               ExceptionDialog.ExceptionDialogListener listener) {
        ExceptionDialog.ExceptionInfo exceptionInfo = new ExceptionDialog.ExceptionInfo(content, items);
        ExceptionDialog exceptionDialog = ExceptionDialog.getInstance(listener);
        exceptionDialog.show(this, exceptionInfo);
    }

    /**
     * Retry and cancel dialog. When cancelable, LoadFailureButtonCallback handles it; otherwise it
     * cannot be dismissed by other means, and OrderConfirmDialogCallback receives the back flag.
     * handleModelResult always passes cancelable false.
     */
    private void showLoadFailureDialog(String message, boolean cancelable, final boolean back) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).title(R.string.submit_order_error_hint_dlg_title)
                .titleColorRes(R.color.color_grey_696969).content(message).showListener(new ConfirmCancelDialogStyler(this))
                .positiveText("重试").positiveColorRes(R.color.color_grey_009688).negativeText("取消").negativeColorRes(R.color.color_grey_009688);
        if (cancelable) {
            builder.callback(new LoadFailureButtonCallback(this));
        } else {
            builder.cancelable(false).callback(new OrderConfirmDialogCallback(this, back));
        }
        builder.show();
    }

    @Override
    protected void showErrorDialog(ArrayList<ErrorListItem> errorList) {
        if (!isFinishing() && errorList != null && errorList.size() > 0) {
            new MaterialDialog.Builder(this).title(R.string.submit_order_error_hint_dlg_title)
                    .titleColorRes(R.color.color_grey_696969).customView(errorListView(new ErrorListAdapter(this, errorList)), false)
                    .showListener(new DialogStyleListener(this)).cancelable(false).positiveText("确定").positiveColorRes(R.color.color_grey_009688)
                    .callback(new ErrorListButtonCallback(this)).show();
        }
    }

    /**
     * Fills the address error text with the account's city name and the consignee's province
     * twice, parses it as HTML and shows it with forTown false; without a consignee nothing is
     * shown.
     */
    private void showAddressErrorForProvince() {
        Consignee consignee = getConsignee();

        if (consignee != null) {
            Spanned text = Html.fromHtml(
                    String.format(
                            getString(R.string.order_address_error),
                            FNApplication.getInstance().getAccount().cityName,
                            consignee.getProvince(),
                            consignee.getProvince()
                    )
            );
            showAddressErrorDialog(text, false);
        }
    }

    /**
     * Asks each package row to select its first delivery option, passing its list position.
     */
    private void refreshItemPositions() {
        if (adapter != null && adapter.getCount() != 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof SubmitOrderPackageRow) {
                    SubmitOrderPackageRow row = (SubmitOrderPackageRow) adapter.getItem(i);
                    if (row != null) {
                        row.selectFirstDelivery(i);
                    }
                }
            }
        }
    }

    /**
     * A null key is ignored, and a repeated key replaces the earlier entry. Each stored entry
     * sends a page 22, column 5018, type 2 event.
     */
    public void putPackageTimeInfo(String uniqueKey, PackageWithTimeInfo packageInfo) {
        if (uniqueKey != null) {
            packageTimeInfoMap.put(uniqueKey, packageInfo);

            Track track = new Track(1);
            track.setPage_id("22").setPage_col("5018").setTrack_type("2");
            TrackUtils.onTrack(track);
        }
    }

    public PackageWithTimeInfo getPackageTimeInfo(String uniqueKey) {
        return uniqueKey != null ? packageTimeInfoMap.get(uniqueKey) : null;
    }


    /**
     * Answer to requestPasswordCheck: whether a pay password is set and whether a phone is bound.
     */
    public interface PasswordCallback {
        void onPasswordChecked(boolean isSet, boolean isBind);
    }

    @Override
    protected void onOrderSubmitted() {
        loadData(true);
    }

    @Override
    protected void onOrderHint(String message) {
        super.onOrderHint(message);

        if (adapter != null && adapter.getCount() != 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof SubmitOrderPackageRow) {
                    SubmitOrderPackageRow row = (SubmitOrderPackageRow) adapter.getItem(i);

                    if (row != null) {
                        PackageWithTimeInfo packageInfo = row.getPackageInfo();

                        if (packageInfo != null && message.equals(packageInfo.getUniqueKey())) {
                            mainListView.setSelection(i);
                            row.selectFirstDelivery(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onAlertMessage(String message) {
        showAddressChangeDialog(message, false);
    }

    @Override
    protected DefaultMonitorListener getDataListener() {
        return new DataListener();
    }

    /**
     * Only reacts to a cleared cart, flagging the page so onResume finishes it.
     */
    private class DataListener extends DefaultMonitorListener {
        @Override
        public void onCartClear() {
            shouldFinish = true;
        }
    }

    /**
     * Pairs an error dialog's text with its product items, built by buildErrorGroup.
     */
    static final class ErrorGroup {
        public String content;
        private List<ExceptionDialog.ExceptionInfo.ExceptionItem> items;

        private ErrorGroup(String content, List<ExceptionDialog.ExceptionInfo.ExceptionItem> items) {
            this.content = content;
            this.items = items;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<ExceptionDialog.ExceptionInfo.ExceptionItem> getItems() {
            return items;
        }

        public void setItems(List<ExceptionDialog.ExceptionInfo.ExceptionItem> items) {
            this.items = items;
        }
    }

    /**
     * Builds the payload for order submission from the activity's state; its private constructor
     * means only this activity creates it.
     */
    static final class SubmitDataBuilder {

        /**
         * The same cardInfo object goes into every SubmitOrderData built, so later setIdentityCard
         * calls change it for all of them.
         */
        private final SubmitOrderResponseInfo.IdentityCardInfo cardInfo = new SubmitOrderResponseInfo.IdentityCardInfo();
        private boolean identityCardChecked;
        private boolean preSale;
        private String preSaleMessage;
        private String preSaleDetailUrl;

        private SubmitDataBuilder() {
        }

        /**
         * Overwrites both name and number of the shared identity card.
         */
        public void setIdentityCard(String name, String no) {
            cardInfo.setIdentity_card_name(name);
            cardInfo.setIdentity_card_no(no);
        }

        /** Marks the order as a pre-sale one, with the pre-sale notice and its detail page. */
        public void setPreSale(boolean preSale) {
            this.preSale = preSale;
        }

        public void setPreSaleInfo(String message, String detailUrl) {
            this.preSaleMessage = message;
            this.preSaleDetailUrl = detailUrl;
        }

        /**
         * Once true, buildSubmitData stops overwriting cardInfo with the server's identity card.
         */
        public void setIdentityCardChecked(boolean checked) {
            identityCardChecked = checked;
        }

        /**
         * Returns null unless the response has at least one package, which validateSubmitData
         * reads as "cannot submit". Otherwise it gathers the current selections from the activity
         * into one SubmitOrderData.
         */
        public SubmitOrderData buildSubmitData(SubmitOrderActivity activity) {
            SubmitOrderResponseInfo info = activity.getResponseInfo();
            SubmitOrderData data = null;

            if (info != null && info.getPackage_list() != null && info.getPackage_list().size() > 0) {
                Consignee consignee = activity.getConsignee();
                int payCode = activity.getPayCode().getValue();
                int isPay = info.getIs_pay();
                InvoiceBean.InvoiceType type = activity.getInvoiceType();
                String invoiceTitle = activity.getInvoiceTitle();
                String invoiceContext = activity.getInvoiceContent();
                InvoiceBean.InvoiceKind invoiceKind = activity.getInvoiceKind();
                int usingType = activity.getUsingType().getValue();
                ArrayList<Amount.VoucherDiscount> vouchers = activity.getVoucherList(false);
                int isSensitive = info.getIs_sensitive();
                int usingScore = activity.getUsingScore();

                // Orders that need no payment are sent with PAY_CASHCARD, whatever payment is
                // chosen.
                if (!BooleanParser.getInstance().parseBoolean(isPay)) {
                    payCode = PayCode.PAY_CASHCARD.getValue();
                }

                SubmitOrderResponseInfo.IdentityCardInfo identityCard = info.getIdentity_card();
                // While the user has not confirmed an identity card, the server's card is copied
                // in on every build.
                if (!identityCardChecked && identityCard != null) {
                    // Sync identity card info
                    setIdentityCard(identityCard.getIdentity_card_name(), identityCard.getIdentity_card_no());
                }
                String password = activity.getPassword();
                // Card fields stay "" when the response has no amount.
                String cardUsed = "", cardRealRemain = "";
                if (info.getAmount() != null) {
                    cardUsed = info.getAmount().getCard_used();
                    cardRealRemain = info.getAmount().getCard_real_remain();
                }
                // Non-pre-sale orders send -1 and "". A total-pay pre-sale sends the server's
                // surplus phone, and any other pre-sale type sends the phone the user entered.
                int preSalePayType = -1;
                String prePhone = "";
                if (activity.getIsSeperate() == SubmitOrderBean.OrderType.PRE_SALE.getValue()) {
                    preSalePayType = activity.getSubmitOrderBean().getPreSalePayType();
                    prePhone = preSalePayType == SubmitOrderBean.PreSalePayType.TOTAL_PAY.getValue() ? activity.getResponseInfo().getPre_sale_list().getPresale_surplus_phone() : activity.getSubmitOrderBean().getPreSalePhone();
                }
                // Group ids are sent as "" when empty.
                String groupId = "";
                if (!Utils.isEmpty(activity.getGroupId())) {
                    groupId = activity.getGroupId();
                }
                String groupActId = "";
                if (!Utils.isEmpty(activity.getGroupActId())) {
                    groupActId = activity.getGroupActId();
                }
                // Stays 0 when the balance text is empty or does not parse; "12.50" gives 12.5.
                double accountBalance = 0;
                if (info.getAmount() != null && !Utils.isEmpty(info.getAmount().getAccount_balance_used())) {
                    try {
                        accountBalance = Double.parseDouble(info.getAmount().getAccount_balance_used());
                    } catch (Exception e) {

                    }
                }
                // lastSelectedIndex is the static value submitOrder stored before this build.
                data = new SubmitOrderData(consignee, cardInfo, vouchers, activity.getIsSeperate(),
                        activity.getOverseas(), usingType, type, invoiceTitle, invoiceKind,
                        payCode, isSensitive, usingScore, isPay, password, activity.getOgno(),
                        activity.getOgseq(),
                        activity.getVVIPPoints(), activity.getVVIPCardName(), activity.getVVIPCardLevel(),
                        activity.getVVIPCardNo(), cardUsed, cardRealRemain, preSalePayType, prePhone,
                        activity.buildAdminOrderPackages(), accountBalance, invoiceContext, groupId, groupActId, lastSelectedIndex);
            }

            return data;
        }
    }
}
