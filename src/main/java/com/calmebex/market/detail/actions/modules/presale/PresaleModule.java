/*
 * Presale module fragment that shows the deposit, deposit deduction, balance, timeline, countdown,
 * quantities and shipping time. onCreateView finds the views and attaches the click and timer
 * listeners, so it must run before bindData fills them. The stored preSale is read by
 * PresaleHelpClickListener to open showHelpDialog. That dialog's HelpLayoutListener later calls
 * back into removeLayoutListener or its legacy variant. Timer events reach the DetailModule
 * listener through PresaleTimerEventListener, and onDestroy stops the countdown.
 */
package com.calmebex.market.detail.actions.modules.presale;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.detail.actions.modules.DetailModule;
import com.calmebex.market.detail.bean.detail.PreSale;
import com.calmebex.market.detail.view.subsectionview.SubsectionView;
import com.calmebex.market.detail.view.timerview.BookingTimerView;
import com.calmebex.market.utils.Utils;

/**
 * 预售模块<BR>
 * 展示定金、定金抵扣、尾款、倒计时及发货时间等，并可弹出送货规则说明；
 */
public class PresaleModule extends DetailModule {

    /**
     * The view fields are assigned in onCreateView, and bindData uses them without checking for
     * null.
     */
    private TextView explainText; //说明提示
    private TextView shipmentTimeText; //发货时间说明
    private TextView finalPriceText; //尾款
    private View finalView;
    private View bookingView;

    private SubsectionView subsectionView;
    private View processView;
    private View sectionView;
    private TextView discountPriceText;
    private TextView discountTitleText;
    private TextView lastCountText; //剩余数量
    private TextView bookingPriceText; //定金
    private BookingTimerView timerView;

    /**
     * Package-visible so PresaleHelpClickListener can read it. It is null until bindData receives
     * a PreSale.
     */
    PreSale preSale;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchandise_presale, null);
        bookingView = view.findViewById(R.id.view_booking);
        finalView = view.findViewById(R.id.view_final);
        processView = view.findViewById(R.id.view_process);
        bookingPriceText = (TextView) view.findViewById(R.id.price_booking);
        finalPriceText = (TextView) view.findViewById(R.id.price_final);
        timerView = (BookingTimerView) view.findViewById(R.id.presale_timerview);
        timerView.setViewType(2);
        sectionView = view.findViewById(R.id.view_section);
        subsectionView = (SubsectionView) view.findViewById(R.id.subsection_view);
        explainText = (TextView) view.findViewById(R.id.presale_explain);
        discountPriceText = (TextView) view.findViewById(R.id.price_discount);
        discountTitleText = (TextView) view.findViewById(R.id.price_discount_title);
        // Both listeners keep a reference to this module and read its state when they fire.
        view.findViewById(R.id.presale_help).setOnClickListener(new PresaleHelpClickListener(this));
        timerView.setTimerEventListener(new PresaleTimerEventListener(this));
        lastCountText = (TextView) view.findViewById(R.id.last_count);
        shipmentTimeText = (TextView) view.findViewById(R.id.shipment_time);
        return view;
    }

    @Override
    public void bindData(Object obj) {
        if (obj instanceof PreSale)
            preSale = (PreSale) obj;
        else
            return;
        if (preSale == null)
            return;

        // For any pay type other than 1, the four sections are first made visible. The checks
        // below can hide each one again, so only the last setting for each view takes effect.
        if (preSale.getPayType() != 1) {
            bookingView.setVisibility(View.VISIBLE);
            finalView.setVisibility(View.VISIBLE);
            processView.setVisibility(View.VISIBLE);
            sectionView.setVisibility(View.VISIBLE);
        }
        // Pre-sale type 0 hides the timeline. Otherwise the status list is bound and the checked
        // index is status minus one; for example, status 2 marks index 1.
        if (preSale.getPreSaleType() == 0) {  //不显示时间轴
            sectionView.setVisibility(View.GONE);
        } else {
            sectionView.setVisibility(View.VISIBLE);
            subsectionView.bindData(preSale.getStatusList());
            subsectionView.setCheckStatue(preSale.getStatus() - 1);
        }
        //定金
        if (Utils.isEmpty(preSale.getDeposit())) {
            // An empty deposit hides the deposit row. A non-empty deposit shows the row and
            // formats the price with split font sizes.
            bookingView.setVisibility(View.GONE);
        } else {
            bookingView.setVisibility(View.VISIBLE);
            setPriceText(bookingPriceText, preSale.getDeposit());
        }
        //定金抵扣
        if (Utils.isEmpty(preSale.getDepositReduce())) {
            // The deduction title and price are always hidden or shown together.
            discountPriceText.setVisibility(View.GONE);
            discountTitleText.setVisibility(View.GONE);
        } else {
            discountPriceText.setVisibility(View.VISIBLE);
            discountTitleText.setVisibility(View.VISIBLE);
            setPriceText(discountPriceText, preSale.getDepositReduce());
        }
        //尾款
        if (Utils.isEmpty(preSale.getBalance())) {
            // An empty balance hides the balance row.
            finalView.setVisibility(View.GONE);
        } else {
            finalView.setVisibility(View.VISIBLE);
            setPriceText(finalPriceText, preSale.getBalance());
        }
        // This check runs last, so pay type 1 overrides every earlier visibility decision. For
        // example, a non-empty deposit with pay type 1 still ends with the deposit row hidden.
        if (preSale.getPayType() == 1) { //一次性付款时隐藏定金、尾款、流程及时间轴
            bookingView.setVisibility(View.GONE);
            finalView.setVisibility(View.GONE);
            processView.setVisibility(View.GONE);
            sectionView.setVisibility(View.GONE);
        }

        explainText.setText(preSale.getTips());
        // The timer is stopped, then given the new left time and title, and only then restarted.
        // This means a second bindData call restarts from the fresh value.
        timerView.stopCountdown();
        timerView.setLeftTime(preSale.getLeftTime());
        timerView.setTitle(getActivity().getString(R.string.mer_booking_countdown_titile3));
        timerView.startCountdown();

        // Both numbers are wrapped in coloured bold tags before formatting, and Html.fromHtml
        // renders those tags.
        String leftNumStr = String.format(getString(R.string.mer_presale_number_detail), "<font color='#db384c'><strong> " + preSale.getCountNum() + "</strong></font>",
                "<font color='#db384c'><strong> " + preSale.getLeftNum() + "</strong></font>");
        lastCountText.setText(Html.fromHtml(leftNumStr));
        String shipTimeStr = String.format(getString(R.string.mer_presale_shipment_time), "<font color='#db384c'><strong> " + preSale.getDevliveryTime() + "</strong></font>");
        shipmentTimeText.setText(Html.fromHtml(shipTimeStr));
    }

    //整数部分与小数部分使用不同字号
    private void setPriceText(TextView view, String price) {
        // The formatted price is split at its first dot. The part before it uses 20sp, and the dot
        // and everything after it use 16sp. A formatted string with no dot is shown unstyled.
        String deposit$price = Utils.formatPrice(price, true, true);
        if (!deposit$price.contains(".")) {
            view.setText(deposit$price);
        } else {
            //第一个"."出现的位置
            SpannableString styledText = new SpannableString(deposit$price);
            // Worked example: for "12.50", characters 0 to 2 ("12") get 20sp and characters 2 to 5
            // (".50") get 16sp.
            styledText.setSpan(new AbsoluteSizeSpan(Utils.sp2px(view.getContext(), 20.0F)), 0, deposit$price.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new AbsoluteSizeSpan(Utils.sp2px(view.getContext(), 16.0F)), deposit$price.indexOf("."), deposit$price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(styledText);
        }
    }

    /**
     * Shows no dialog when the delivery rule is null or empty. Otherwise it sets the text and
     * registers HelpLayoutListener to cap the height once layout happens, then shows the dialog.
     */
    final void showHelpDialog(Context context, String delivery_rule) {
        View contentView = View.inflate(context, R.layout.dialog_detail_presale_help, null);
        final ScrollView helpScroll = (ScrollView) contentView.findViewById(R.id.mscroll);
        final TextView helpText = (TextView) contentView.findViewById(R.id.dialog_content);
        if (delivery_rule == null || Utils.isEmpty(delivery_rule)) {
            return;
        }
        helpText.setText(delivery_rule);
        helpText.getViewTreeObserver().addOnGlobalLayoutListener(new HelpLayoutListener(this, helpText, helpScroll));
        // With autoDismiss(false), tapping the positive button only closes the dialog because
        // HelpDialogListener dismisses it explicitly.
        new MaterialDialog.Builder(context).customView(contentView, false)
                .backgroundColor(context.getResources().getColor(R.color.color_white_ffffff))
                .positiveText("知道了")
                .positiveColorRes(R.color.color_blue_009688)
                .autoDismiss(false).callback(new HelpDialogListener(this)).show();
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped before teardown so no timer events reach the listener
        // afterwards.
        timerView.stopCountdown();
        super.onDestroy();
    }

    /**
     * This is the pre-API-16 name for removing a global layout listener. HelpLayoutListener calls
     * it only when SDK_INT is below 16.
     */
    final void removeLayoutListenerLegacy(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
        viewTreeObserver.removeGlobalOnLayoutListener(listener);
    }

    /**
     * TargetApi only silences the lint check. The caller guarantees the API-16 method is reached
     * only on SDK 16 or higher.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    final void removeLayoutListener(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
        viewTreeObserver.removeOnGlobalLayoutListener(listener);
    }
}
