/*
 * Shows up to three pre-sale price tiers, each a price title over a checkbox with a people count.
 * initViews inflates the layout and registers this view as the listener of all three checkboxes.
 * bindData fills the titles and labels from the status list and keeps it, so that onCheckedChanged
 * can later redraw every tier's price when a box is checked. setCheckStatue checks one box and
 * clears the others, which drives that restyling.
 */
package com.calmebex.market.detail.view.subsectionview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.bean.detail.PreSale;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

public class SubsectionView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private TextView[] titleViews = new TextView[3];
    private CheckBox[] checkBoxes = new CheckBox[3];
    /**
     * Starts empty, so setTierPrice does nothing before bindData. Afterwards it is the caller's
     * own list, not a copy.
     */
    private ArrayList<PreSale.StatusDetail> statusList = new ArrayList<>();

    public SubsectionView(Context context) {
        super(context);
        initViews(context, null);
    }

    public SubsectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SubsectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // The inflated layout must provide the six ids below, and the casts assume they are
        // TextViews and CheckBoxes.
        inflate(context, R.layout.view_merchandise_presale_subsection, this);
        titleViews[0] = (TextView) findViewById(R.id.subsection_title1);
        titleViews[1] = (TextView) findViewById(R.id.subsection_title2);
        titleViews[2] = (TextView) findViewById(R.id.subsection_title3);

        checkBoxes[0] = (CheckBox) findViewById(R.id.subsection_content1);
        checkBoxes[1] = (CheckBox) findViewById(R.id.subsection_content2);
        checkBoxes[2] = (CheckBox) findViewById(R.id.subsection_content3);

        checkBoxes[0].setOnCheckedChangeListener(this);
        checkBoxes[1].setOnCheckedChangeListener(this);
        checkBoxes[2].setOnCheckedChangeListener(this);
    }

    public void bindData(ArrayList<PreSale.StatusDetail> status) {
        statusList = status;
        // Only the first three entries are shown. With fewer, the remaining titles and labels keep
        // whatever text they had.
        for (int i = 0; i < status.size() && i < 3; i++) {
            PreSale.StatusDetail detail = status.get(i);
            setPriceText(titleViews[i], detail.getPrice(), 14, 10);
            checkBoxes[i].setText(String.format(getResources().getString(R.string.mer_booking_people_num), detail.getNumber()));
        }
    }

    private void setPriceText(TextView tv, String price, int integerTsize, int floatTsize) {
        String priceStr = Utils.formatPrice(price, true, true);
        // Without a decimal point the text is set as is. Otherwise, for a formatted "12.50", "12"
        // gets the integer size and ".50" the smaller one, both converted from sp to px.
        if (!priceStr.contains(".")) {
            tv.setText(priceStr);
        } else {
            SpannableString ss = new SpannableString(priceStr);
            ss.setSpan(new AbsoluteSizeSpan(Utils.sp2px(tv.getContext(), integerTsize)), 0, priceStr.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(Utils.sp2px(tv.getContext(), floatTsize)), priceStr.indexOf("."), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(ss);
        }
    }

    public void setCheckStatue(int position) {
        if (position < 0) position = 0;
        // Clamps position to 0..2. Checking the chosen box fires onCheckedChanged to restyle the
        // titles, while the boxes being unchecked return early there. A box that is already
        // checked fires no change, so nothing is restyled then.
        if (position >= 2) position = 2;
        for (int i = 0; i < 3; i++) {
            if (i == position) {
                checkBoxes[i].setChecked(true);
            } else {
                checkBoxes[i].setChecked(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checked box's title turns black at 16/12 sp, and the other two turn light grey at
        // 14/10 sp. Prices are re-read from statusList.
        if (!isChecked) return;
        // Each case repaints all three prices, so a tier enlarged earlier goes back to 14/10 sp
        // when another box is checked.
        switch (buttonView.getId()) {
            case R.id.subsection_content1:
                titleViews[0].setTextColor(getResources().getColor(R.color.color_black));
                titleViews[1].setTextColor(getResources().getColor(R.color.color_light_grey));
                titleViews[2].setTextColor(getResources().getColor(R.color.color_light_grey));

                setTierPrice(1, 14, 10);
                setTierPrice(0, 16, 12);
                setTierPrice(2, 14, 10);
                break;
            case R.id.subsection_content2:
                titleViews[1].setTextColor(getResources().getColor(R.color.color_black));
                titleViews[0].setTextColor(getResources().getColor(R.color.color_light_grey));
                titleViews[2].setTextColor(getResources().getColor(R.color.color_light_grey));

                setTierPrice(0, 14, 10);
                setTierPrice(1, 16, 12);
                setTierPrice(2, 14, 10);
                break;
            case R.id.subsection_content3:
                titleViews[2].setTextColor(getResources().getColor(R.color.color_black));
                titleViews[1].setTextColor(getResources().getColor(R.color.color_light_grey));
                titleViews[0].setTextColor(getResources().getColor(R.color.color_light_grey));

                setTierPrice(1, 14, 10);
                setTierPrice(2, 16, 12);
                setTierPrice(0, 14, 10);
                break;
        }
    }

    private void setTierPrice(int i, int integerTsize, int floatTsize) {
        // Guards against lists shorter than three and against the empty list held before bindData.
        if (i < statusList.size()) {
            setPriceText(titleViews[i], statusList.get(i).getPrice(), integerTsize, floatTsize);
        }
    }
}
