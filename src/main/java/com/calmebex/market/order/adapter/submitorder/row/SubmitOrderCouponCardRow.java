/*
 * Builds and binds one submit-order list row that groups four ways to reduce the payment: coupons,
 * shop card, points and account balance. setData stores the server's order response in the row
 * data and pushes its amounts to the AmountInfo listener. createView inflates or reuses the
 * layout, and updateSectionVisibility shows only the sections that the response's open-module
 * flags enable, binding each one from the Amount. In onClick, checkbox clicks either ask the
 * InvoiceListener for a pay-password check or queue a follow-up runnable, and enqueueAction and
 * runNextAction run those runnables one at a time in arrival order. The viewHolder from the latest
 * createView call is shared state, read by the getters that report what the user selected.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.order.adapter.submitorder.data.CouponCardRowData;
import com.calmebex.market.order.bean.Amount;
import com.calmebex.market.order.bean.OnOrOffState;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import com.calmebex.market.order.callback.InvoiceListener;
import com.calmebex.market.shopcart.bean.UsingType;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class SubmitOrderCouponCardRow extends SubmitOrderRowBase implements View.OnClickListener {
    /**
     * Holds the entered password and the shop-card checked flag. bindShopCardSection keeps checked
     * in step with what it displays, and getCardStatus hands out this same instance.
     */
    private final ShopCardStatus cardStatus = new ShopCardStatus();
    /**
     * Receives the card, score, voucher and remark values each time setData gets a response that
     * has an Amount.
     */
    private final AmountInfo listener;
    InvoiceListener orderDialogHelper;
    private ArrayList<Amount.VoucherDiscount> voucherDiscounts;
    /**
     * Holder of the most recently created or reused view. It stays null until createView runs, and
     * every getter that reads checkbox state treats null as nothing selected.
     */
    private ViewHolder viewHolder;
    /**
     * The head is the action that is currently running; only runNextAction removes it.
     */
    private Queue<Runnable> pendingActions = new LinkedList<Runnable>();
    /**
     * Balance amount from the last bind, parsed from account_balance_used. It is 0 when parsing
     * fails or after the balance box is unchecked.
     */
    double balanceUsed = 0;

    public SubmitOrderCouponCardRow(Context context, CouponCardRowData holder,
                                    AmountInfo listenerOfCardPay, InvoiceListener _orderDialogHelper) {
        super(context, holder);
        this.listener = listenerOfCardPay;
        this.orderDialogHelper = _orderDialogHelper;
    }

    final SubmitOrderResponseInfo getResponseInfo() {
        return getHolder().getResponseInfo();
    }

    private boolean isVvip() {
        return ((CouponCardRowData)getHolder()).isVvip();
    }

    /**
     * Replaces the response in the shared row data and resets the voucher list from it, falling
     * back to an empty list when the response or its Amount is missing. setData does not touch the
     * view itself; only the listener is told.
     */
    public void setData(SubmitOrderResponseInfo responseInfo) {
        getHolder().setResponseInfo(responseInfo);
        if (responseInfo != null && responseInfo.getAmount() != null)
            voucherDiscounts = responseInfo.getAmount().getAll_voucher_discount_info();
        else {
            voucherDiscounts = new ArrayList<Amount.VoucherDiscount>();
        }
        notifyAmountChanged(responseInfo);
    }

    private void notifyAmountChanged(SubmitOrderResponseInfo responseInfo) {
        // Returns silently when the response, listener or Amount is null, so the listener keeps
        // its previous values.
        if (responseInfo == null || listener == null)
            return;
        Amount amount = responseInfo.getAmount();
        if (amount == null)
            return;
        listener.setCardUsed(amount.getCard_used());
        listener.setUseScore(amount.getUse_score());
        listener.setVouchers(amount.getAll_voucher_discount_info());
        // The remark slot receives the points discount amount from use_score_discount.
        listener.setRemark(amount.getUse_score_discount());
    }

    public ArrayList<Amount.VoucherDiscount> getVoucherDiscounts() {
        return voucherDiscounts;
    }

    /**
     * Rebinds all sections at once when a view exists, so the coupon section reflects the new
     * list; before createView the list is only stored.
     */
    public void setVoucherDiscounts(ArrayList<Amount.VoucherDiscount> pVoucherDiscounts) {
        voucherDiscounts = pVoucherDiscounts;
        if (null != viewHolder)
            updateSectionVisibility(viewHolder);
    }

    /**
     * Returns the card's real remaining balance only while the card box is checked. It returns
     * null when the box is unchecked or no view has been created.
     */
    public String getCheckedCardBalance() {
        if (null != viewHolder && null != viewHolder.cardCheck)
            return viewHolder.cardCheck.isChecked() ? getResponseInfo().getAmount().getCard_real_remain() : null;
        return null;
    }

    public UsingType getCardUsingType() {
        if (null != viewHolder && null != viewHolder.cardCheck)
            return viewHolder.cardCheck.isChecked() ? UsingType.USE : UsingType.NOT_USE;
        return UsingType.NOT_USE;
    }

    /**
     * Reports the score to spend: the response's use_score when the points box is checked and
     * amounts exist, otherwise 0.
     */
    public int getUsingScore() {
        if (null == viewHolder)
            return 0;
        if (null == viewHolder.pointCheck)
            return 0;
        if (viewHolder.pointCheck.isChecked()) {
            if (null != getResponseInfo() && null != getResponseInfo().getAmount())
                return getResponseInfo().getAmount().getUse_score();
        }
        return 0;
    }

    // Runs the action at once when nothing is pending; otherwise it waits for runNextAction()
    final void enqueueAction(Runnable runnable) {
        // Example: with the queue empty, action A runs and becomes the head. Action B, offered
        // next, waits and runs only when runNextAction polls A.
        if (pendingActions.isEmpty()) {
            runnable.run();
        }
        // Offered even when it has already run, so it stays as the head and holds back later
        // actions until runNextAction removes it.
        pendingActions.offer(runnable);
    }

    /**
     * Removes the finished head, then runs the new head in place without removing it, so that
     * action in turn stays until the next call. On an empty queue, poll returns null and nothing
     * runs.
     */
    public void runNextAction() {
        pendingActions.poll();
        if (pendingActions.peek() != null) {
            pendingActions.peek().run();
        }
    }

    @Override
    public void onClick(View v) {
        // Switches on the string tag that createView attached to each checkbox.
        switch ((String) v.getTag()) {
            // The coupon row has its own CouponCardRowClickListener, so the "coupon" case does
            // nothing here.
            case "coupon":
                break;
            case "card":
                CheckBox cb_coupon = (CheckBox) v;
                // CompoundButton toggles its state before the click listener fires, so isChecked
                // here is the new state and this branch handles a box that was just ticked.
                if (cb_coupon.isChecked()) {
                    // Ticking the card does not refresh the row directly; what follows is left to
                    // the PayPasswordCallback handed to the password check.
                    orderDialogHelper.checkPayPassword(new PayPasswordCallback(this));
                    // Records a tracking event for ticking the shop card, with fixed page and
                    // column ids.
                    Track track = new Track(1);
                    track.setPage_id("22");
                    track.setPage_col("5014");
                    track.setTrack_type("2");
                    TrackUtils.onTrack(track);
                } else {
                    // Unticking needs no password and queues a coupon refresh behind any pending
                    // action.
                    enqueueAction(new RefreshCouponTask(this));
                }
                break;
            case "point":
                // The point section queues its action on both tick and untick; only ticking is
                // tracked.
                enqueueAction(new ClearRowRunnable(this));
                CheckBox cb_score = (CheckBox) v;
                if (cb_score.isChecked()) {
                    Track track = new Track(1);
                    track.setPage_id("22");
                    track.setPage_col("5015");
                    track.setTrack_type("2");
                    TrackUtils.onTrack(track);
                }
                break;
            case "balance":
                CheckBox cb_balance = (CheckBox) v;
                if (cb_balance.isChecked()) {
                    // Ticking the balance also goes through the pay-password check, but with its
                    // own callback.
                    orderDialogHelper.checkPayPassword(new CouponCallback(this));
                } else {
                    // Cleared before queuing, so getBalanceUsed reports 0 even while the reset
                    // action waits its turn.
                    balanceUsed = 0;
                    enqueueAction(new ResetRowRunnable(this));
                }
                break;
        }
    }

    public double getBalanceUsed() {
        return balanceUsed;
    }

    public String getPassword() {
        return cardStatus.getPassword();
    }

    public void setPassword(String password) {
        cardStatus.setPassword(password);
    }

    public ShopCardStatus getCardStatus() {
        return cardStatus;
    }

    /**
     * Queues payment-item setup behind any pending action instead of running it directly.
     */
    public void queueSetPayPassword() {
        enqueueAction(new InitPaymentItemsRunnable(this));
    }

    /**
     * Applies requested check states, then always asks the hosting activity to refresh. With
     * reload true, the states are ignored and only the refresh happens. Only the card tag changes
     * a checkbox, and only when that state is not silent; point and coupon states are accepted but
     * change nothing here.
     */
    void applyCardStates(boolean reload, CardState... states) {
        if (!reload && null != states) {
            for (CardState cardState : states) {
                switch (cardState.tag) {
                    case "card":
                        if (!cardState.silent && null != viewHolder)
                            viewHolder.cardCheck.setChecked(cardState.checked);
                        break;
                    case "point":
                        break;
                    case "coupon":
                        break;
                }
            }
        }
        // The refresh happens only when the row's context is a SubmitOrderActivity; any other
        // context gets no refresh.
        Context context = getContext();
        if (context instanceof SubmitOrderActivity) {
            ((SubmitOrderActivity) context).refresh();
        }

    }

    @Override
    public View createView(View convertView, int position, Context context) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_submit_order_coupon_card, null);
            viewHolder = new ViewHolder();
            viewHolder.cardFrame = (FrameLayout) convertView.findViewById(R.id.fl_coupon_card_frm);
            viewHolder.vvipBackground = (LinearLayout) convertView.findViewById(R.id.ll_coupon_card__bg_for_vvip);
            viewHolder.vvipSeparator = convertView.findViewById(R.id.coupon_card__separator_for_vvip);

            // The sections share the same child ids, so each child is looked up under its own
            // section container.
            View coupon = convertView.findViewById(R.id.coupon);
            viewHolder.couponView = coupon;
            viewHolder.couponName = (TextView) coupon.findViewById(R.id.name);
            viewHolder.couponTotal = (TextView) coupon.findViewById(R.id.total);
            viewHolder.couponDetail = (LinearLayout) coupon.findViewById(R.id.frm_detail);
            viewHolder.couponDetailText = (TextView) coupon.findViewById(R.id.detail);
            viewHolder.couponPrice = (TextView) coupon.findViewById(R.id.price);
            viewHolder.couponArrow = (ImageView) coupon.findViewById(R.id.icon_right);
            // These tags must match the case labels used in onClick and applyCardStates.
            viewHolder.couponArrow.setTag("coupon");
            viewHolder.couponPack = coupon.findViewById(R.id.pack);
            viewHolder.couponCardSplitter = coupon.findViewById(R.id.coupon_card_splitter);

            View card = convertView.findViewById(R.id.card);
            viewHolder.cardView = card;
            viewHolder.cardName = (TextView) card.findViewById(R.id.name);
            viewHolder.cardTotal = (TextView) card.findViewById(R.id.total);
            viewHolder.cardDetail = (LinearLayout) card.findViewById(R.id.frm_detail);
            viewHolder.cardDetailText = (TextView) card.findViewById(R.id.detail);
            viewHolder.cardPrice = (TextView) card.findViewById(R.id.price);
            viewHolder.cardCheck = (CheckBox) card.findViewById(R.id.icon_right);
            viewHolder.cardCheck.setTag("card");
            viewHolder.cardPack = card.findViewById(R.id.pack);
            viewHolder.cardPointSplitter = card.findViewById(R.id.card_point_splitter);

            View balance = convertView.findViewById(R.id.balance);
            viewHolder.balanceView = balance;
            viewHolder.balanceName = (TextView) balance.findViewById(R.id.name);
            viewHolder.balanceTotal = (TextView) balance.findViewById(R.id.total);
            viewHolder.balanceDetail = (LinearLayout) card.findViewById(R.id.frm_detail);
            viewHolder.balanceDetailText = (TextView) balance.findViewById(R.id.detail);
            viewHolder.balancePrice = (TextView) balance.findViewById(R.id.price);
            viewHolder.balanceCheck = (CheckBox) balance.findViewById(R.id.icon_right);
            viewHolder.balancePack = balance.findViewById(R.id.pack);
            viewHolder.balanceCheck.setTag("balance");

            View point = convertView.findViewById(R.id.point);
            viewHolder.pointView = point;
            viewHolder.pointName = (TextView) point.findViewById(R.id.name);
            viewHolder.pointTotal = (TextView) point.findViewById(R.id.total);
            viewHolder.pointDetail = (LinearLayout) point.findViewById(R.id.frm_detail);
            viewHolder.pointDetailText = (TextView) point.findViewById(R.id.detail);
            viewHolder.pointPrice = (TextView) point.findViewById(R.id.price);
            viewHolder.pointCheck = (CheckBox) point.findViewById(R.id.icon_right);
            viewHolder.pointCheck.setTag("point");
            viewHolder.pointPack = point.findViewById(R.id.pack);

            // The coupon section gets a separate listener on the whole section, while the three
            // checkboxes route to onClick.
            viewHolder.couponView.setOnClickListener(new CouponCardRowClickListener(this));
            viewHolder.cardCheck.setOnClickListener(this);
            viewHolder.balanceCheck.setOnClickListener(this);
            viewHolder.pointCheck.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs on every call, so a recycled view shows this row's current data.
        updateSectionVisibility(viewHolder);
        return convertView;
    }

    /**
     * Picks one of four displays in priority order: a server description is present, there are
     * zero total vouchers, nothing is applied, or a discount is applied. The first two disable the
     * section and hide the arrow so it cannot be opened; the last two keep it enabled.
     */
    private void bindVoucherSection(final Amount amount) {
        viewHolder.couponName.setText(getContext().getString(R.string.coupon_title));
        if (!StringUtils.isEmpty(amount.getVoucher_desc())) {
            viewHolder.couponTotal.setText(amount.getVoucher_desc());
            viewHolder.couponView.setEnabled(false);
            viewHolder.couponTotal.setVisibility(View.VISIBLE);
            viewHolder.couponArrow.setVisibility(View.GONE);
            viewHolder.couponDetail.setVisibility(View.GONE);
            viewHolder.couponPack.setVisibility(View.GONE);
        } else if (0 == amount.getTotal_vouchers_count()) {
            Spanned spanned = Html.fromHtml(String.format(getContext().getString(R.string.coupon_total), amount.getTotal_vouchers_count(), amount.getVouchers_count()));
            viewHolder.couponTotal.setText(spanned);
            viewHolder.couponView.setEnabled(false);
            viewHolder.couponTotal.setVisibility(View.VISIBLE);
            viewHolder.couponArrow.setVisibility(View.GONE);
            viewHolder.couponDetail.setVisibility(View.GONE);
            viewHolder.couponPack.setVisibility(View.GONE);
        } else if (null == getVoucherDiscounts() || 0 == getVoucherDiscounts().size() || isZeroAmount(amount.getVoucher_total_discount())) {
            Spanned spanned = Html.fromHtml(String.format(getContext().getString(R.string.coupon_total), amount.getTotal_vouchers_count(), amount.getVouchers_count()));
            viewHolder.couponTotal.setText(spanned);
            viewHolder.couponTotal.setVisibility(View.VISIBLE);
            viewHolder.couponDetail.setVisibility(View.GONE);
            viewHolder.couponPack.setVisibility(View.VISIBLE);
            viewHolder.couponView.setEnabled(true);
            viewHolder.couponArrow.setVisibility(View.VISIBLE);
        } else {
            String format = getContext().getString(R.string.balance_diyongquan);
            // Shows the formatted total discount and the number of applied discounts; the field is
            // read directly because the null and empty cases were handled above.
            viewHolder.couponPrice.setText(Html.fromHtml(String.format(format, StringHelper.getInstance().formatAmount(amount.getVoucher_total_discount()),""+voucherDiscounts.size())));
            viewHolder.couponTotal.setVisibility(View.GONE);
            viewHolder.couponDetail.setVisibility(View.VISIBLE);
            viewHolder.couponPack.setVisibility(View.VISIBLE);
            viewHolder.couponView.setEnabled(true);
            viewHolder.couponArrow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The card is selectable only when card_real_remain is above zero and the server sent no card
     * description. Double.parseDouble throws on a null or non-numeric card_real_remain, and
     * nothing here catches it. Every branch sets cardStatus.checked, so it matches the screen
     * after each bind.
     */
    private void bindShopCardSection(final Amount amount) {
        viewHolder.cardName.setText(getContext().getString(R.string.shop_card_title));
        if (Double.compare(Double.parseDouble(amount.getCard_real_remain()), 0) > 0
                && isDescriptionEmpty(CouponType.SHOP_CARD)) {
            // Shows the consumed and remaining amounts only if the box is ticked and card_pay is
            // nonzero; a ticked box with zero pay falls through to the total display.
            if (viewHolder.cardCheck.isChecked() && !isZeroAmount(amount.getCard_pay())) {
                cardStatus.setChecked(true);
                viewHolder.cardTotal.setVisibility(View.GONE);
                viewHolder.cardDetail.setVisibility(View.VISIBLE);
                Spanned spanned_price = Html.fromHtml(String.format(getContext().getString(R.string.shop_card_consumed), Utils.formatAmountWithSign(context, amount.getCard_pay(), false, false)));
                String card_remain = String.format(getContext().getString(R.string.shop_card_balance), Utils.formatAmountWithSign(context, amount.getCard_remain(), false, false));
                viewHolder.cardPrice.setText(spanned_price);
                viewHolder.cardDetailText.setText(card_remain);
                // The remaining-balance text is set but kept hidden.
                viewHolder.cardDetailText.setVisibility(View.GONE);

            } else {
                cardStatus.setChecked(false);
                Spanned spanned = Html.fromHtml(String.format(getContext().getString(R.string.shop_card_total), Utils.formatAmountWithSign(context, amount.getCard_pay(), false, false)));
                viewHolder.cardTotal.setText(spanned);
                viewHolder.cardTotal.setVisibility(View.VISIBLE);
                viewHolder.cardDetail.setVisibility(View.GONE);
            }
            viewHolder.cardCheck.setEnabled(true);
            viewHolder.cardPack.setVisibility(View.VISIBLE);
            viewHolder.cardCheck.setVisibility(View.VISIBLE);
        } else {
            cardStatus.setChecked(false);
            // Shows the server's card description when there is one; otherwise shows the zero-card
            // string formatted with the literal amount.
            viewHolder.cardTotal.setText(
                    getDescriptionOrText(CouponType.SHOP_CARD, R.string.submit_order_shop_card_zero, "￥0.00"));
            // Unticks and disables the box, so a card without balance cannot stay selected.
            viewHolder.cardCheck.setChecked(false);
            viewHolder.cardCheck.setEnabled(false);
            viewHolder.cardPack.setVisibility(View.GONE);
            viewHolder.cardCheck.setVisibility(View.INVISIBLE);
            viewHolder.cardTotal.setVisibility(View.VISIBLE);
            viewHolder.cardDetail.setVisibility(View.GONE);

        }
    }

    /**
     * Returns true when the response or Amount is missing, and also for POINT, which has no case
     * here.
     */
    private boolean isDescriptionEmpty(CouponType type) {
        SubmitOrderResponseInfo responseInfo = getResponseInfo();
        if (responseInfo != null && responseInfo.getAmount() != null) {
            switch (type) {
                case VOUCHER:
                    return StringUtils.isEmpty(responseInfo.getAmount().getVoucher_desc());
                case SHOP_CARD:
                    return StringUtils.isEmpty(responseInfo.getAmount().getCard_used_desc());
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Returns the server description for the type when it is nonempty; otherwise returns the
     * string resource formatted with args and parsed as HTML. POINT, or a null or empty
     * description, always takes the resource path.
     */
    private Spanned getDescriptionOrText(CouponType type, int resId, Object... args) {
        SubmitOrderResponseInfo responseInfo = getResponseInfo();
        if (responseInfo != null && responseInfo.getAmount() != null) {
            SpannableString description = new SpannableString("");
            switch (type) {
                case VOUCHER:
                    description = new SpannableString(responseInfo.getAmount().getVoucher_desc() == null
                            ? "" : responseInfo.getAmount().getVoucher_desc());
                    break;
                case SHOP_CARD:
                    description = new SpannableString(responseInfo.getAmount().getCard_used_desc() == null
                            ? "" : responseInfo.getAmount().getCard_used_desc());
                    break;
                default:
                    break;
            }
            if (!StringUtils.isEmpty(description.toString())) {
                return description;
            }
        }
        return Html.fromHtml(getContext().getString(resId,args));
    }

    /**
     * With no usable score (use_score zero or negative), the box is unticked and disabled and
     * getDefaultPointText is shown. Otherwise the box is enabled and shows either the discount or
     * use_score_desc.
     */
    private void bindPointSection(final Amount amount) {
        viewHolder.pointName.setText(getContext().getString(R.string.point_title));
        if (amount.getUse_score() <= 0) {
            // 积分不可用，显示不可用文案
            viewHolder.pointTotal.setText(Html.fromHtml(getDefaultPointText()));
            viewHolder.pointTotal.setVisibility(View.VISIBLE);
            viewHolder.pointDetail.setVisibility(View.GONE);
            viewHolder.pointCheck.setChecked(false);
            viewHolder.pointCheck.setEnabled(false);
            viewHolder.pointPack.setVisibility(View.GONE);
            viewHolder.pointCheck.setVisibility(View.INVISIBLE);
        } else {
            // Example: a ticked box with use_score_discount "5" shows the consumed text, while a
            // ticked box with "0" falls through to the description, just like an unticked box.
            if (viewHolder.pointCheck.isChecked() && !isZeroAmount(amount.getUse_score_discount())) {
                //可用积分 & 可用减免金额>0 显示减免金额+可用 数据
                viewHolder.pointTotal.setVisibility(View.GONE);
                viewHolder.pointDetail.setVisibility(View.VISIBLE);
                String use_score_discount = String.format(getContext().getString(R.string.point_consumed), amount.getUse_score_discount());
                Spanned use_score = Html.fromHtml(use_score_discount);
                viewHolder.pointPrice.setText(use_score);
                viewHolder.pointDetailText.setVisibility(View.GONE);
            } else {
                //未勾选或减免金额为0 直接显示use_score_desc
                viewHolder.pointTotal.setText(Html.fromHtml(amount.getUse_score_desc()));
                viewHolder.pointTotal.setVisibility(View.VISIBLE);
                viewHolder.pointDetail.setVisibility(View.GONE);
            }
            // Set in both branches, although the ticked branch hides it.
            viewHolder.pointDetailText.setText(Html.fromHtml(amount.getUse_score_desc()));
            viewHolder.pointCheck.setEnabled(true);
            viewHolder.pointPack.setVisibility(View.VISIBLE);
            viewHolder.pointCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes balanceUsed from the Amount first, treating any parse failure as 0. When the
     * server sends a used-balance description, the section shows only that text with no checkbox.
     * Otherwise the checkbox state is set from the server's amounts, replacing whatever the user
     * last clicked.
     */
    private void bindBalanceSection(final Amount amount) {
        try {
            balanceUsed = Double.parseDouble(amount.getAccount_balance_used());
        } catch (Exception e) {
            balanceUsed = 0;
        }
        viewHolder.balanceName.setText(R.string.balance_title);
        if (Utils.isEmpty(amount.getAccount_balance_used_desc())) {
            viewHolder.balanceTotal.setVisibility(View.VISIBLE);
            viewHolder.balancePrice.setVisibility(View.GONE);
            viewHolder.balanceDetailText.setVisibility(View.GONE);
            if(Double.parseDouble(amount.getAccount_balance_able_used())>0){
                viewHolder.balancePack.setVisibility(View.VISIBLE);
                viewHolder.balanceCheck.setVisibility(View.VISIBLE);
                viewHolder.balanceCheck.setEnabled(true);
                // Example: available "20" with used "0" gives an enabled, unticked box showing 20
                // available; used "15" ticks the box and shows 15 as used.
                if(Double.parseDouble(amount.getAccount_balance_used())>0){
                    viewHolder.balanceCheck.setChecked(true);
                    Spanned spanned = Html.fromHtml(String.format(getContext().getString(R.string.balance_total_used), amount.getAccount_balance_used()));
                    viewHolder.balanceTotal.setText(spanned);
                }else{
                    viewHolder.balanceCheck.setChecked(false);
                    Spanned spanned = Html.fromHtml(String.format(getContext().getString(R.string.balance_total), amount.getAccount_balance_able_used()));
                    viewHolder.balanceTotal.setText(spanned);
                }

            } else {
                // With no balance to use, the box is hidden and unticked, but the available-amount
                // text is still shown.
                viewHolder.balancePack.setVisibility(View.GONE);
                viewHolder.balanceCheck.setVisibility(View.GONE);
                viewHolder.balanceCheck.setEnabled(false);
                viewHolder.balanceCheck.setChecked(false);
                Spanned spanned = Html.fromHtml(String.format(getContext().getString(R.string.balance_total), amount.getAccount_balance_able_used()));
                viewHolder.balanceTotal.setText(spanned);
            }

        } else {
            viewHolder.balancePack.setVisibility(View.GONE);
            viewHolder.balanceCheck.setVisibility(View.GONE);
            viewHolder.balanceTotal.setVisibility(View.VISIBLE);
            viewHolder.balancePrice.setVisibility(View.GONE);
            viewHolder.balanceDetailText.setVisibility(View.GONE);
            viewHolder.balanceTotal.setText(amount.getAccount_balance_used_desc());

        }
    }

    /**
     * Falls back to a fixed text only when the response or Amount is missing; otherwise it returns
     * use_score_desc unchanged.
     */
    private String getDefaultPointText() {
        if (getResponseInfo() == null || getResponseInfo().getAmount() == null)
            return "暂无可用积分";
        return getResponseInfo().getAmount().getUse_score_desc();
    }

    /**
     * Section kinds for the description helpers; POINT reaches only their default branches.
     */
    private enum CouponType {
        VOUCHER(0), SHOP_CARD(1), POINT(2);

        int val;

        private CouponType(int val) {
            this.val = val;
        }

        public int getVal() {
            return this.val;
        }
    }

    /**
     * Float.compare treats -0.0f as less than 0, so "-0" does not count as zero here, and NaN
     * never compares equal to 0.
     */
    private boolean isZeroFloat(float num) {
        return Float.compare(num, 0) == 0;
    }

    /**
     * Treats anything that fails to parse, including null, as zero: "abc" gives true, "0.00" gives
     * true and "12.5" gives false.
     */
    private boolean isZeroAmount(String amountStr) {
        float amount = 0;
        try {
            amount = Float.parseFloat(amountStr);
        } catch (Exception e) {
        }
        return isZeroFloat(amount);
    }

    /**
     * Hides the whole frame first, so a missing response, module flags or Amount leaves the row
     * blank. Each section is bound only when its module flag is open, and a splitter appears only
     * between two adjacent open sections. The frame is shown when voucher, card or score is open;
     * balance alone leaves it hidden.
     */
    private void updateSectionVisibility(final ViewHolder viewHolder) {
        viewHolder.cardFrame.setVisibility(View.GONE);
        SubmitOrderResponseInfo responseInfo = getResponseInfo();
        if (responseInfo == null) {
            return;
        }
        OnOrOffState open_modules = responseInfo.getOpen_modules();
        Amount amount = responseInfo.getAmount();
        if (open_modules == null || amount == null)
            return;
        // VVIP rows get a zero bottom margin on the background and a visible separator; layout
        // params are created when the view has none.
        if (isVvip()) {
            FrameLayout.LayoutParams lpVvipBackground = (FrameLayout.LayoutParams) viewHolder.vvipBackground
                    .getLayoutParams();
            if (lpVvipBackground == null) {
                lpVvipBackground = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            lpVvipBackground.bottomMargin = 0;
            viewHolder.vvipBackground.setLayoutParams(lpVvipBackground);
            viewHolder.vvipSeparator.setVisibility(View.VISIBLE);
        }
        boolean open_voucher = BooleanParser.getInstance().parseBoolean(open_modules.getOpen_voucher());
        boolean open_card = BooleanParser.getInstance().parseBoolean(open_modules.getOpen_card());
        boolean open_score = BooleanParser.getInstance().parseBoolean(open_modules.getOpen_score());
        boolean enable_balance_module = BooleanParser.getInstance().parseBoolean(open_modules.getOpen_account_balance());

        //优惠券
        if (open_voucher) {
            bindVoucherSection(responseInfo.getAmount());
            viewHolder.couponView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.couponView.setVisibility(View.GONE);
        }
        //购物卡
        if (open_card) {
            bindShopCardSection(responseInfo.getAmount());
            viewHolder.cardView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cardView.setVisibility(View.GONE);
        }
        //积分
        if (open_score) {
            bindPointSection(responseInfo.getAmount());
            viewHolder.pointView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pointView.setVisibility(View.GONE);
        }
        //余额
        if(enable_balance_module){
            bindBalanceSection(responseInfo.getAmount());
            viewHolder.balanceView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.balanceView.setVisibility(View.GONE);
        }

        // Example: with voucher off and card and score on, only the card-point splitter shows.
        viewHolder.couponCardSplitter.setVisibility(open_voucher && open_card ? View.VISIBLE : View.GONE);
        viewHolder.cardPointSplitter.setVisibility(open_card && open_score ? View.VISIBLE : View.GONE);
        if (open_voucher||open_card||open_score) {
            viewHolder.cardFrame.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds an alert that back or an outside touch cannot dismiss; the caller's callback handles
     * both buttons.
     */
    void showPasswordDialog(Context context, MaterialDialog.ButtonCallback callback) {
        MaterialDialog.Builder builder1 = new MaterialDialog.Builder(context)
                .title(R.string.alert).content(R.string.submit_order_dlg_set_pay_password_content)
                .positiveText(R.string.submit_order_dlg_set_pay_password_posbtn)
                .negativeText(R.string.cancel)
                .positiveColorRes(R.color.color_blue_009688).negativeColorRes(R.color.color_blue_009688).callback(callback);
        MaterialDialog dialog = builder1.build();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Builds a dialog with a custom layout; the show listener receives this row and the Amount so
     * it can set up the content once the dialog is visible.
     */
    public void showBalanceEditDialog(final Amount amount) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context).customView(R.layout.dlg_submit_order_balance_edit, false);
        builder.showListener(new BalanceEditDialogShowListener(this,amount));
        builder.show();
    }

    /**
     * Cached child views of one inflated row, kept in the root view's tag so a recycled view skips
     * the lookups.
     */
    protected class ViewHolder {
        View cardView;
        LinearLayout cardDetail;
        TextView cardName;
        TextView cardTotal;
        TextView cardDetailText;
        TextView cardPrice;
        CheckBox cardCheck;
        FrameLayout cardFrame;
        LinearLayout vvipBackground;
        View vvipSeparator;

        View couponView;
        LinearLayout couponDetail;
        TextView couponName;
        TextView couponTotal;
        TextView couponDetailText;
        TextView couponPrice;
        ImageView couponArrow;

        CheckBox pointCheck;
        View pointView;
        LinearLayout pointDetail;
        TextView pointName;
        TextView pointTotal;
        TextView pointDetailText;
        TextView pointPrice;

        CheckBox balanceCheck;
        View balanceView;
        LinearLayout balanceDetail;
        TextView balanceName;
        TextView balanceTotal;
        TextView balanceDetailText;
        TextView balancePrice;

        View cardPack;
        View couponPack;
        View pointPack;
        View balancePack;

        View couponCardSplitter;
        View cardPointSplitter;
    }

    /**
     * A requested check state for one section. The tag uses the same strings as the checkbox tags,
     * and silent suppresses the checkbox update in applyCardStates.
     */
    public static final class CardState {
        public String tag;
        public boolean silent;
        public boolean checked;

        public CardState(String tag, boolean silent, boolean checked) {
            this.tag = tag;
            this.silent = silent;
            this.checked = checked;
        }
    }

    /**
     * Serializable holder of the entered pay password and of whether the shop card is currently
     * applied.
     */
    public static final class ShopCardStatus implements Serializable {
        private static final long serialVersionUID = 1202615321382930394L;
        private String password;
        private boolean checked;

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

}
