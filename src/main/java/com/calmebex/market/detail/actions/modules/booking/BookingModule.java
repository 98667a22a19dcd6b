/*
 * Booking module fragment that shows the booking count and a countdown. exInitView looks up the
 * views and attaches a BookingTimerEventListener to the timer, so it must run before bindData.
 * bindData fills those views from a Booking object, and onDestroy stops the countdown.
 */
package com.calmebex.market.detail.actions.modules.booking;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.actions.modules.DetailModule;
import com.calmebex.market.detail.bean.detail.Booking;
import com.calmebex.market.detail.view.timerview.GroupTimerView;

/**
 * 预约模块<BR>
 */
public class BookingModule extends DetailModule {

    /**
     * The fields below are assigned in exInitView. bindData and onDestroy dereference them, so
     * they need that call to have happened first.
     */
    private TextView bookingCountText;//预约人数
    private GroupTimerView bookingTimerView;//倒计时样式
    private View countDownView;//包含倒计时的View
    private TextView countdownTitleText;//倒计时提示语
    private Booking booking;

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_merchandise_booking;
    }

    @Override
    protected void exInitView(View contentView) {
        super.exInitView(contentView);

        bookingCountText = (TextView) contentView.findViewById(R.id.booking_count);
        bookingTimerView = (GroupTimerView) contentView.findViewById(R.id.book_timer);
        countDownView = contentView.findViewById(R.id.count_down);
        countdownTitleText = (TextView) contentView.findViewById(R.id.countdown_title);
        // The listener keeps a reference to this module and reads its listener field on each timer
        // event, so a listener set after this point is still used.
        bookingTimerView.setTimerEventListener(new BookingTimerEventListener(this));
    }

    @Override
    public void bindData(Object obj) {
        // Any argument that is not a Booking, null included, is ignored and the views keep their
        // previous contents.
        if (obj instanceof Booking)
            booking = (Booking) obj;
        else
            return;
        if (booking == null)
            return;
        // The count is wrapped in a coloured font tag before it goes into the format string, and
        // Html.fromHtml then renders it as styled text.
        String countTip = String.format(getString(R.string.mer_booking_label), "<font color='#db384c'>" + booking.getCountNum() + "</font>");
        bookingCountText.setText(Html.fromHtml(countTip));
        // Status 3 hides the count line; any other status shows it.
        bookingCountText.setVisibility(booking.getStatus() == 3 ? View.GONE : View.VISIBLE);
        //当booking.getLeftTime() <= 0 时会隐藏，其余情况均不隐藏
        if (booking.getLeftTime() <= 0) {
            // A left time of 0 or less hides the whole countdown block and leaves the timer
            // untouched. For example, leftTime 0 means the block is hidden, while leftTime 120
            // means it is shown and the timer is started.
            countDownView.setVisibility(View.GONE);
        } else {
            countDownView.setVisibility(View.VISIBLE);
            // The timer is stopped before the new left time is loaded, so a repeated bindData call
            // restarts the countdown from the fresh value.
            bookingTimerView.stopCountdown();
            bookingTimerView.setLeftTime(booking.getLeftTime());
            // The title follows the same status rule as the count line: status 3 uses the second
            // title and any other status uses the first.
            countdownTitleText.setText(booking.getStatus() == 3 ? getActivity().getString(R.string.mer_booking_countdown_titile2) : getActivity().getString(R.string.mer_booking_countdown_titile1));
            bookingTimerView.startCountdown();
        }
    }

    @Override
    public void onDestroy() {
        // Stopping the timer before the fragment is torn down keeps it from firing callbacks
        // through the module afterwards.
        bookingTimerView.stopCountdown();
        super.onDestroy();
    }

}
