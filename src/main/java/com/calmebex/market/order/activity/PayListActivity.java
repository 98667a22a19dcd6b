/*
 * Lets the user pick a payment method for an order and hands the choice back to the calling screen
 * as an activity result. Intent extras are first copied into fields. The presenter is then told
 * whether to work in submit or change mode and given the request parameters, and it reports back
 * through onResult. handlePaymentResult fills the shopping-card and balance header rows, the
 * payment list and the total price, then preselects the entry matching paymentCode. A tap on a
 * list row either finishes with RESULT_OK at once or first shows a dialog; the back paths return
 * the consignee with RESULT_CANCELED.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;
import com.calmebex.market.order.adapter.OrderPaymentAdapter;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.PaymentListcardQuan;
import com.calmebex.market.order.bean.SubmitOrderPayment;
import com.calmebex.market.order.bean.SubmitOrderPaymentBean;
import com.calmebex.market.order.model.PaymentListDataModel;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.PaymentListPresenter;
import com.calmebex.market.order.type.PayCode;
import com.calmebex.market.order.view.listener.PresenterCallback;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.util.ArrayList;

public abstract class PayListActivity extends PaymentBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PresenterCallback {

    private static final String TAG = "com.calmebex.market.ui.PayListActivity";
    /**
     * Checked in onActivityResult; a RESULT_OK result with this request code either closes this
     * screen with the returned payment or reloads the list for a changed address.
     */
    public static final int REQUEST_CODE_PAYMENT = 0x02;
    /**
     * 提交订单返回的订单号
     */
    protected String orderId;
    private com.lidroid.xutils.BitmapUtils bitmapUtils;
    protected int isSeparate;
    //跨境标识
    private int isOverseas;
    protected TextView cardTotalView;
    protected LinearLayout cardDetailLayout;
    protected LinearLayout balanceLayout;
    protected CheckBox balanceCheckBox;
    protected TextView balanceNameView;
    protected TextView balanceTotalView;
    protected LinearLayout balanceDetailLayout;

    private TextView totalPriceView;

    /**
     * Filled from the loaded bean. Entries with type 1 drive the card row and every other type
     * drives the balance row.
     */
    protected ArrayList<PaymentListcardQuan> cardQuanList;
    /**
     * 商品总价格
     */
    private String cartTotal;
    private SubmitOrderPaymentBean paymentBean;
    /**
     * Amount string from the loaded bean, parsed as a double to decide whether the balance
     * checkbox is shown.
     */
    protected String balanceValueUsed;
    private View cardPackView;
    private View balancePackView;
    private ListView payListView;
    protected OrderPaymentAdapter adapter;
    private TextView payTextView;
    /**
     * 支付类型
     */
    int paymentCode;
    private View payNowLayout;
    private TextView totalPriceLabel;
    private TextView priceTipView;
    protected int preSaleType;
    /**
     * 预售状态
     */
    private int preSaleStatus;
    /**
     * 是否同意定金支付和尾款支付方式
     */
    private boolean isPreSaleAgree;
    /**
     * 是否预留手机号
     */
    private boolean isPreSalePhoneNumCorrect;

    Consignee consignee;
    /**
     * Read from the intent and only consulted in updateButtonsEnabled for cross-border orders,
     * where both must be true to enable paying.
     */
    private boolean confirmed, protocolAdmit;
    private String groupSeq;
    protected SubmitOrderPayment selectedPayment;
    protected LinearLayout cardLayout;
    protected CheckBox cardCheckBox;
    protected TextView cardNameView;
    /**
     * Card amount string, parsed as a double so a value not above zero hides the card checkbox.
     */
    protected String value_used;
    /**
     * The same list object is handed to the adapter, and handlePaymentResult clears and refills it
     * in place.
     */
    private ArrayList<SubmitOrderPayment> paymentList = new ArrayList<>();
    /**
     * Created with this activity as callback, so its results arrive in onResult.
     */
    protected PaymentListPresenter presenter = new PaymentListPresenter(this);
    /**
     * Index into the adapter list, not counting the header; -1 means no selection yet.
     */
    protected int selectedPosition = -1;
    /**
     * Matches the single header view added in initView and is subtracted from click positions.
     */
    protected int headerCount = 1;


    @Override
    protected int exInitLayout() {
        return R.layout.activity_pay_list;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Same page id as the one sent with the row-click track event in onItemClick.
        pageId = "23";//页面id是23

        bitmapUtils = Utils.createBitmapUtils(this, TAG);
        isOverseas = getIntent().getIntExtra("isOverseas", 0);
        // The extra key is read as spelled here and passed on unchanged through setIsSeperate.
        isSeparate = getIntent().getIntExtra("isSeperate", 0);
        preSaleType = getIntent().getIntExtra("preSaleType", 1);
        preSaleStatus = getIntent().getIntExtra("preSaleStatus", 0);
        // The two presale flags are only read in presale status 1. In other statuses they keep
        // their default false, which matters only when updateButtonsEnabled checks status 1.
        if (preSaleStatus == 1) {
            isPreSaleAgree = getIntent().getBooleanExtra("isPreSaleAgree", true);
            isPreSalePhoneNumCorrect = getIntent().getBooleanExtra("isPreSalePhoneNumCorrect", true);
        }
        paymentCode = getIntent().getIntExtra("paymentCode", 0);
        consignee = (Consignee) getIntent().getSerializableExtra("consignee");
        orderId = getIntent().getStringExtra("order_id");
        confirmed = getIntent().getBooleanExtra("confirmed", false);
        protocolAdmit = getIntent().getBooleanExtra("protocolAdmit", false);
        groupSeq = getIntent().getStringExtra("group_seq");
        cartTotal = getIntent().getStringExtra("cart_total");
    }

    @Override
    protected void exInitView() {
        super.exInitView();

        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
        initView();
        // Runs after initView because it uses payNowLayout and payTextView. With paymentCode 0
        // from the intent, both pay buttons start hidden.
        refreshPayButton();
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Starts the presenter request. Its reply comes back through onResult, which also
        // dismisses the loading dialog shown here.
        loadPaymentData();

        Track track = new Track(2);
        track.setEventID("30");
        TrackUtils.onTrack(track);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void back() {
        // Returns the consignee even on cancel, so an address changed through onActivityResult
        // still reaches the caller.
        if (consignee != null) {
            Intent data = new Intent();
            data.putExtra("consignee", consignee);
            setResult(RESULT_CANCELED, data);
        }
        super.back();
    }

    @Override
    public void onBackPressed() {
        if (consignee != null) {
            Intent data = new Intent();
            data.putExtra("consignee", consignee);
            setResult(RESULT_CANCELED, data);
        }
        super.onBackPressed();
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
        super.initFNNavigationBar(fnNavigationBar);
        showFNNavigationBar();

        setTitle(R.string.select_payment);
        getNavigationLine().setBackgroundColor(getResources().getColor(R.color.color_line));
        // Starts with the pay label. refreshPayButton later switches it to the submit label for
        // cash on delivery or hides it when nothing is selected.
        getRightTextButton().setText(getResources().getString(R.string.submit_order_btn_text_pay));
        getRightTextButton().setTextColor(getResources().getColorStateList(R.color.color_state_list));
        getRightTextButton().setOnClickListener(this);
    }

    protected void initView() {
        payNowLayout = findViewById(R.id.pay_now_layout);
        payListView = (ListView) findViewById(R.id.pay_listview);
        payListView.setOnItemClickListener(this);
        // The header is added before setAdapter, which older ListView versions require. It is why
        // headerCount is 1.
        payListView.addHeaderView(createHeaderView());
        adapter = new OrderPaymentAdapter(this, bitmapUtils, paymentList);
        payListView.setAdapter(adapter);
        payTextView = (TextView) findViewById(R.id.pay);
        payTextView.setOnClickListener(this);
        // Called only after payTextView is found, since it enables or disables that view.
        updateButtonsEnabled();
        totalPriceView = (TextView) payNowLayout.findViewById(R.id.price);
        priceTipView = (TextView) findViewById(R.id.tv_price_tip);
        totalPriceLabel = (TextView) findViewById(R.id.tv_total_price_label);
        totalPriceLabel.setText(R.string.order_detail_order_price);
        // Presale type 0 in status 1 gets its own tip and total label. Status 3 shows the second
        // tip for type 0 or 1, and every other combination hides the tip.
        if (preSaleStatus == 1 && preSaleType == 0) {
            priceTipView.setText(R.string.my_order_detail_pay_presale1);
            totalPriceLabel.setText(R.string.order_detail_order_price_presale);
            priceTipView.setVisibility(View.VISIBLE);
        } else if (preSaleStatus == 3 && preSaleType == 0) {
            priceTipView.setText(R.string.my_order_detail_pay_presale2);
            priceTipView.setVisibility(View.VISIBLE);
        } else if (preSaleStatus == 3 && preSaleType == 1) {
            priceTipView.setText(R.string.my_order_detail_pay_presale2);
            priceTipView.setVisibility(View.VISIBLE);
        } else {
            priceTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 创建列表头部的购物卡和余额选项
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_view, payListView, false);
        cardLayout = (LinearLayout) headerView.findViewById(R.id.card);
        cardCheckBox = (CheckBox) cardLayout.findViewById(R.id.icon_right);
        // The tags let the card and balance checkboxes be told apart when this activity, their
        // shared click listener, handles a click.
        cardCheckBox.setTag("card");
        cardNameView = (TextView) cardLayout.findViewById(R.id.name);
        cardTotalView = (TextView) cardLayout.findViewById(R.id.total);
        cardDetailLayout = (LinearLayout) cardLayout.findViewById(R.id.frm_detail);
        cardPackView = cardLayout.findViewById(R.id.pack);
        cardDetailLayout.setVisibility(View.GONE);
        // Both header rows stay hidden until handlePaymentResult receives card or balance entries.
        cardLayout.setVisibility(View.GONE);
        balanceLayout = (LinearLayout) headerView.findViewById(R.id.balance);
        balanceCheckBox = (CheckBox) balanceLayout.findViewById(R.id.icon_right);
        balanceCheckBox.setTag("account");
        balanceNameView = (TextView) balanceLayout.findViewById(R.id.name);
        balanceTotalView = (TextView) balanceLayout.findViewById(R.id.total);
        balanceDetailLayout = (LinearLayout) balanceLayout.findViewById(R.id.frm_detail);
        balancePackView = balanceLayout.findViewById(R.id.pack);
        balanceDetailLayout.setVisibility(View.GONE);
        balanceLayout.setVisibility(View.GONE);
        return headerView;
    }

    private void updateButtonsEnabled() {
        // Cross-border orders need both the confirmed and protocolAdmit extras. Presale type 0 in
        // status 1 needs both presale flags. If both cases apply, the presale check runs last and
        // its result stands; in any other case the enabled state is left unchanged.
        if (BooleanParser.getInstance().parseBoolean(isOverseas)) {
            getRightTextButton().setEnabled(confirmed && protocolAdmit);
            payTextView.setEnabled(confirmed && protocolAdmit);
        }
        if (preSaleType == 0 && preSaleStatus == 1) {
            getRightTextButton().setEnabled(isPreSaleAgree && isPreSalePhoneNumCorrect);
            payTextView.setEnabled(isPreSaleAgree && isPreSalePhoneNumCorrect ? true : false);
        }
    }

    /**
     * Marks the first item whose payment code equals paymentCode, skipping items without a
     * payment. For example, with paymentCode 5 and the third item carrying code 5, index 2 is
     * selected and stored. No match, or paymentCode 0, clears the selection with -1.
     */
    private void selectInitialPayment(OrderPaymentAdapter adapter, ArrayList<OrderPaymentAdapter.PaymentItem> paymentItemList) {
        if (paymentCode != 0) {
            int count = paymentItemList.size();
            boolean found = false;
            for (int i = 0; i < count; i++) {
                SubmitOrderPayment payment = paymentItemList.get(i).getPayment();
                if (payment != null) {
                    if (paymentCode == payment.getPay_code()) {
                        adapter.setSelected(i);
                        selectedPosition = i;
                        this.selectedPayment = payment;
                        refreshPayButton();
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                adapter.setSelected(-1);
            }
        } else {
            adapter.setSelected(-1);
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, and the field is nulled so the released instance is not
        // reused.
        Utils.releaseBitmapUtils(bitmapUtils);
        bitmapUtils = null;
        super.onDestroy();
    }

    protected Consignee getConsignee() {
        return consignee;
    }

    protected void refreshPayButton() {
        // Code 0 hides both buttons. Cash on delivery shows them with the submit label, and any
        // other code shows them with the pay label.
        if (paymentCode == 0) {
            payNowLayout.setVisibility(View.GONE);
            getRightTextButton().setVisibility(View.GONE);
        } else if (PayCode.PAY_HUODAOFUKUAN.getValue() == paymentCode) {
            payNowLayout.setVisibility(View.VISIBLE);
            getRightTextButton().setVisibility(View.VISIBLE);
            getRightTextButton().setText(getResources().getString(R.string.submit_order_btn_text_submit));
            payTextView.setText(getResources().getString(R.string.submit_order_btn_text_submit));
        } else {
            payNowLayout.setVisibility(View.VISIBLE);
            getRightTextButton().setVisibility(View.VISIBLE);
            getRightTextButton().setText(getResources().getString(R.string.submit_order_btn_text_pay));
            payTextView.setText(getResources().getString(R.string.submit_order_btn_text_pay));
        }
    }

    /**
     * Hands the chosen payment, the order id and, when present, the consignee to the caller, then
     * closes this screen.
     */
    protected void finishWithPayment(SubmitOrderPayment payment, Consignee consignee) {
        Intent data = new Intent();
        data.putExtra("Payment", payment);
        data.putExtra("order_id", orderId);
        if (consignee != null) {
            data.putExtra("consignee", consignee);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Converts the ListView position to an adapter index. A tap on the header, at position 0,
        // becomes -1 and is ignored; the first payment row, at position 1, becomes index 0.
        position = position - headerCount;
        if (position != -1) {
            OrderPaymentAdapter.PaymentItem item = adapter.getList().get(position);
            SubmitOrderPayment payment = item.getPayment();
            if (payment != null) {
                Track track = new Track(1);
                track.setPage_id("23").setPage_col("6082").setCol_pos_content(payment.getPay_code() + "")
                        .setTrack_type("2");
                TrackUtils.onTrack(track);

                // Cash on delivery that needs a town in the address opens the address dialog
                // instead of selecting. If the method is not supported offline, the tap does
                // nothing.
                if (PayCode.PAY_HUODAOFUKUAN.getValue() == payment.getPay_code()) {
                    if (payment.getNeed_town() == 1) {
                        showOfflinePayDialog(payment);
                        return;
                    } else if (payment.getSupport_pay_offline() == 0) {
                        return;
                    }
                }

                // With no alert text, the payment is selected and the screen finishes immediately.
                // With alert text, the user confirms first, and the dialog gets the previous and
                // the tapped index.
                if (Utils.isEmpty(payment.getAlert())) {
                    selectedPosition = position;
                    adapter.setSelected(position);
                    this.selectedPayment = payment;
                    paymentCode = payment.getPay_code();
                    finishWithPayment(payment, consignee);
                } else {
                    showAlertDialog(payment, selectedPosition, position);
                }
            }
        }

    }

    /**
     * The dialog cannot be cancelled, so one of its two buttons must be pressed.
     * PayConfirmDialogCallback receives the payment together with the previous and new positions.
     */
    public void showAlertDialog(final SubmitOrderPayment payment, final int lastPosition, final int position) {
        new MaterialDialog.Builder(this)
                .title(R.string.alert).titleColorRes(R.color.color_grey_696969)
                .content(payment.getAlert())
                .showListener(new PayListDialogOnShowListener(this))
                .cancelable(false).positiveText("暂不修改")
                .positiveColorRes(R.color.color_grey_009688)
                .negativeText("确定").negativeColorRes(R.color.color_grey_009688)
                .callback(new PayConfirmDialogCallback(this, lastPosition, position, payment))
                .show();

    }

    @Override
    public void onResult(BasePresenter.PresenterResult result) {
        super.onResult(result);
        // Only payment-list results are handled here, but the loading dialog is dismissed for
        // every result.
        if (result instanceof PaymentListPresenter.PaymentListResult) {
            handlePaymentResult((PaymentListPresenter.PaymentListResult) result);
        }
        LoadingDialog.dismiss();
    }

    private void handlePaymentResult(PaymentListPresenter.PaymentListResult result) {
        if (result.isSuccess()) {
            paymentBean = result.getPaymentBean();
            if (paymentBean != null) {
                cardQuanList = paymentBean.getCardQuanList();
                // Each entry refreshes the card row (type 1) or the balance row (any other type).
                // The checkbox is reset to unchecked and then checked only when selected is 1,
                // which also switches the amount text to the consumed form.
                if (cardQuanList != null) {
                    for (PaymentListcardQuan cardQuan : cardQuanList) {
                        if (cardQuan.getType() == 1) {
                            cardLayout.setVisibility(View.VISIBLE);
                            cardNameView.setText(cardQuan.getName());
                            value_used = cardQuan.getValue_used();
                            Spanned spanned = Html.fromHtml(String.format(getString(R.string.balance_total), cardQuan.getValue_used()));
                            cardTotalView.setText(spanned);
                            cardCheckBox.setChecked(false);
                            cardCheckBox.setVisibility(View.VISIBLE);
                            cardPackView.setVisibility(View.VISIBLE);
                            if (cardQuan.getSelected() == 1) {
                                cardCheckBox.setChecked(true);
                                Spanned spanned1 = Html.fromHtml(String.format(getString(R.string.shop_card_consumed), Utils.formatAmountWithSign(this, value_used, false, false)));
                                cardTotalView.setText(spanned1);
                                cardCheckBox.setVisibility(View.VISIBLE);
                                cardPackView.setVisibility(View.VISIBLE);
                            }
                            // An amount not above zero, such as "0.00", keeps the row visible but
                            // hides its checkbox and pack view, so it cannot be toggled.
                            if (!(Double.parseDouble(value_used) > 0.0)) {
                                cardCheckBox.setVisibility(View.GONE);
                                cardPackView.setVisibility(View.GONE);
                            }
                        } else {
                            balanceLayout.setVisibility(View.VISIBLE);
                            balanceNameView.setText(cardQuan.getName());
                            balanceValueUsed = cardQuan.getValue_used();
                            Spanned spanned = Html.fromHtml(String.format(getString(R.string.balance_total), balanceValueUsed));
                            balanceTotalView.setText(spanned);
                            balanceCheckBox.setChecked(false);
                            balanceCheckBox.setVisibility(View.VISIBLE);
                            balancePackView.setVisibility(View.VISIBLE);
                            if (cardQuan.getSelected() == 1) {
                                balanceCheckBox.setChecked(true);
                                Spanned spanned1 = Html.fromHtml(String.format(getString(R.string.select_balance_total), balanceValueUsed));
                                balanceTotalView.setText(spanned1);
                                balanceCheckBox.setVisibility(View.VISIBLE);
                                balancePackView.setVisibility(View.VISIBLE);
                            }
                            if (!(Double.parseDouble(balanceValueUsed) > 0.0)) {
                                balanceCheckBox.setVisibility(View.GONE);
                                balancePackView.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Listeners are attached only after the checked states are set, so the
                    // setChecked calls above do not go through the click handler.
                    cardCheckBox.setOnClickListener(this);
                    balanceCheckBox.setOnClickListener(this);
                } else {
                    cardLayout.setVisibility(View.GONE);
                    balanceLayout.setVisibility(View.GONE);
                }

                final ArrayList<SubmitOrderPayment> list = extractPaymentList(paymentBean);
                // A null list leaves the current entries in place rather than clearing them.
                if (list != null) {
                    paymentList.clear();
                    paymentList.addAll(list);
                }
                // Falls back to the cart total from the intent when the response has no total
                // price.
                if (StringUtils.isEmpty(paymentBean.getTotal_price())) {
                    Utils.setPriceTextClearingFlag(totalPriceView, cartTotal, 4, false);
                } else {
                    Utils.setPriceTextClearingFlag(totalPriceView, paymentBean.getTotal_price(), 4, false);
                }

                adapter.setList(paymentList);
                adapter.notifyDataSetChanged();
                // Runs after the adapter has the new entries, so the indices it stores match the
                // rows shown.
                selectInitialPayment(adapter, adapter.getList());

            }
        } else {
            // Error code 9000 leads to the re-login dialog. Any other failure just shows the error
            // description in a toast.
            if (result.getErrorCode() == 9000) {
                alertReLoginDialog(result.getErrorDesc());
            } else {
                Toast.makeText(this, result.getErrorDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the given text as a span when it is non-empty. Otherwise it formats the string
     * resource with args and parses the result as HTML.
     */
    private Spanned buildSpanned(String text, int resId, Object... args) {
        SpannableString spannableString = new SpannableString(text);
        if (StringUtils.isEmpty(spannableString.toString())) {
            return Html.fromHtml(getString(resId, args));
        } else {
            return spannableString;
        }
    }

    private void loadPaymentData() {
        LoadingDialog.show(this);

        if (StringUtils.isEmpty(orderId)) {
            // The model state is passed as the enum ordinal. It is set before the request data and
            // the load command, in the same order as requestPaymentData.
            presenter.execute(BasePresenter.Command.SET_MODEL_STATE, PaymentListDataModel.State.SUBMIT.ordinal());
        } else {
            presenter.execute(BasePresenter.Command.SET_MODEL_STATE, PaymentListDataModel.State.CHANGE.ordinal());
        }

        PaymentListDataModel.PaymentParams params = new PaymentListDataModel.PaymentParams();
        params.setIsOverseas(isOverseas);
        params.setConsignee(consignee);
        params.setIsSeperate(isSeparate);
        params.setOrderId(orderId);
        params.setGroupSeq(groupSeq);

        presenter.execute(BasePresenter.Command.SET_REQUEST_DATA, params);
        presenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    /**
     * Works like loadPaymentData but fills the caller's params object, letting a subclass add its
     * own fields before the shared fields and the load command are applied.
     */
    protected void requestPaymentData(PaymentListDataModel.PaymentParams params) {
        LoadingDialog.show(this);

        if (StringUtils.isEmpty(orderId)) {
            presenter.execute(BasePresenter.Command.SET_MODEL_STATE, PaymentListDataModel.State.SUBMIT.ordinal());
        } else {
            presenter.execute(BasePresenter.Command.SET_MODEL_STATE, PaymentListDataModel.State.CHANGE.ordinal());
        }

        params.setIsOverseas(isOverseas);
        params.setConsignee(consignee);
        params.setIsSeperate(isSeparate);
        params.setOrderId(orderId);
        params.setGroupSeq(groupSeq);

        presenter.execute(BasePresenter.Command.SET_REQUEST_DATA, params);
        presenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }


    /**
     * Rewrites each payment's logo in place as the bean's logo base followed by the item's logo,
     * for example "base/" and "a.png" giving "base/a.png". A null bean yields null.
     */
    private ArrayList<SubmitOrderPayment> extractPaymentList(SubmitOrderPaymentBean paymentBean) {
        final ArrayList<SubmitOrderPayment> paymentList;
        if (paymentBean != null) {
            paymentList = paymentBean.getPaymentList();
            if (paymentList != null) {
                for (SubmitOrderPayment payment : paymentList) {
                    payment.setLogo(String.format("%s%s", paymentBean.getLogoUrlBase(), payment.getLogo()));
                }
            }
        } else {
            paymentList = null;
        }
        return paymentList;
    }

    /**
     * Shown when a cash-on-delivery payment needs a town. The payment goes to
     * AddressEditDialogCallback, and the dialog cannot be cancelled.
     */
    private void showOfflinePayDialog(final SubmitOrderPayment payment) {
        new MaterialDialog.Builder(this)
                .title(R.string.alert).titleColorRes(R.color.color_grey_696969)
                .content(R.string.offline_pay_not_all_support_tip)
                .showListener(new OfflinePayDialogOnShowListener(this))
                .cancelable(false).positiveText("完善地址")
                .positiveColorRes(R.color.color_grey_009688)
                .negativeText("重选支付方式").negativeColorRes(R.color.color_grey_009688)
                .callback(new AddressEditDialogCallback(this, payment))
                .show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PAYMENT) {
            // An offline flag of 1 closes this screen with the returned payment and consignee. Any
            // other result stores the new consignee and reloads the list for it.
            if (data.getIntExtra("offline", 0) == 1) { // 货到付款，页面直接关闭
                SubmitOrderPayment payment = (SubmitOrderPayment) data.getSerializableExtra("payment");
                Consignee consignee = (Consignee) data.getSerializableExtra("consignee");
                finishWithPayment(payment, consignee);
            } else { // 更换地址刷新数据
                consignee = (Consignee) data.getSerializableExtra("consignee");
                refreshPayButton();
                loadPaymentData();
            }
        }
    }

}
