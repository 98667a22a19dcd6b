/*
 * Shows a result dialog after a card or coupon recharge, listing each returned coupon, gift or
 * card entry and offering two action buttons. The static factory creates the object, and its
 * constructor runs init right away. init inflates the layout, fills the list through the nested
 * adapter, picks both button labels from the first entry's viewType, voucherType, vaRange and
 * suitUrl, then builds and shows the MaterialDialog kept in mInstance. A tap passes the tapped
 * button to clickGo, which maps its label back to a destination, so the labels chosen in init are
 * the only link between a case and its navigation.
 */
package com.calmebex.market.account.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.util.ActivityUtils;
import com.torsano.lib.core.util.DisplayUtils;
import com.torsano.lib.core.util.EmptyUtils;
import com.torsano.lib.core.util.ResourceUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.ApplicableMerListActivity;
import com.calmebex.market.account.activity.CouponQueryActivity;
import com.calmebex.market.account.activity.ShoppingCardActivity;
import com.calmebex.market.account.model.NetCardCouponRecharge;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.shopcart.activity.CartActivity;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.utils.Utils;

import java.util.List;

public class RechargeCouponResultDialog {
    private Context mContext;
    private NetCardCouponRecharge mData;
    /**
     * Null until init reaches the builder; dismiss checks for null, so it can be called before any
     * dialog exists.
     */
    private MaterialDialog mInstance;

    /**
     * Returns the new object even when nothing is shown, for example when the data or its list is
     * empty, so callers cannot assume a visible dialog.
     */
    public static RechargeCouponResultDialog show(Context context, NetCardCouponRecharge data) {
        return new RechargeCouponResultDialog(context, data);
    }

    /**
     * The context is cast to Activity for every navigation in clickGo, so it must be an Activity.
     */
    private RechargeCouponResultDialog(Context context, NetCardCouponRecharge data) {
        mContext = context;
        mData = data;
        init();

    }

    /**
     * Can run again on the same object: the dismiss call at its start closes any dialog this
     * object already shows before a new one is built.
     */
    public void init() {
        // A null response or an empty list ends here without showing anything; past this check,
        // list.get(0) cannot fail for emptiness.
        if (EmptyUtils.getInstance().isNull(mData) || EmptyUtils.getInstance().isEmpty(mData.list)) {
            return;
        }
        try {
            dismiss();

            // Passed to the dialog builder below; raised to 450 when the list holds more than one
            // entry.
            int listHeight = 370;
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_recharge_card_coupon_result, null);
            LinearLayout mainContent = (LinearLayout) view.findViewById(R.id.ll_main_content);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
            TextView tvMainTitle = (TextView) view.findViewById(R.id.tv_main_title);
            TextView tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            ListView listView = (ListView) view.findViewById(R.id.lv_content);
            final TextView tvBtnMain = (TextView) view.findViewById(R.id.tv_btn_main);
            final TextView tvBtnSub = (TextView) view.findViewById(R.id.tv_btn_sub);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Without notice_msg, the subtitle keeps the text the layout gives it.
            if (!EmptyUtils.getInstance().isStringEmpty(mData.notice_msg)) {
                tvSubTitle.setText(mData.notice_msg);
            }
            // more than one entry: taller dialog and a fixed list height
            if (mData.list.size() > 1) {
                listHeight = 450;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
                // Fixes the list at 150dp so that several entries scroll inside it; a single entry
                // keeps the layout's own height.
                layoutParams.height = DisplayUtils.getInstance().dip2px(mContext, 150.0f);
                listView.setLayoutParams(layoutParams);
            }
            listView.setAdapter(new ItemAdapter(mContext, mData.list));

            // Only the first entry decides both buttons, even when the list mixes several
            // viewTypes.
            final NetCardCouponRecharge.CouponInfo info = mData.list.get(0);
            // A null first entry skips the buttons and the builder, so no dialog is shown.
            if (!EmptyUtils.getInstance().isNull(info)) {
                // In each branch the label set last wins: a non-empty suitUrl replaces the home or
                // shop label with the activity label, which clickGo opens as a web page with
                // suitUrl.
                if ("1".equals(info.viewType)) {
                    tvBtnMain.setText(R.string.recharge_warn_go_home);
                    if (!EmptyUtils.getInstance().isStringEmpty(info.suitUrl)) {
                        tvBtnMain.setText(R.string.recharge_warn_go_activity);
                    }
                    tvBtnSub.setText(R.string.recharge_warn_go_my_counpon);
                }
                // For viewType 2 the voucherType picks the case, and a voucherType outside 10–13,
                // 20 and 21 leaves both labels as the layout set them. Example: voucherType 10,
                // vaRange "5" and an empty suitUrl give the go_shop label on the main button and
                // the my-coupon label on the sub button. Tapping main then opens
                // ApplicableMerListActivity with coupon_id, discount_desc and vtypeId.
                if ("2".equals(info.viewType)) {
                    switch (info.voucherType) {
                        case 10:
                            // An empty vaRange returns from init before the builder runs, so no
                            // dialog is shown; the same holds in cases 13, 20 and 21.
                            if (EmptyUtils.getInstance().isStringEmpty(info.vaRange)) {
                                return;
                            } else if ("0".equals(info.vaRange)) {
                                tvBtnMain.setText(R.string.recharge_warn_go_home);
                                if (!EmptyUtils.getInstance().isStringEmpty(info.suitUrl)) {
                                    tvBtnMain.setText(R.string.recharge_warn_go_activity);
                                }
                                tvBtnSub.setText(R.string.recharge_warn_go_my_counpon);
                            } else {
                                tvBtnMain.setText(R.string.recharge_warn_go_shop);
                                if (!EmptyUtils.getInstance().isStringEmpty(info.suitUrl)) {
                                    tvBtnMain.setText(R.string.recharge_warn_go_activity);
                                }
                                tvBtnSub.setText(R.string.recharge_warn_go_my_counpon);
                            }
                            break;
                        case 11:
                            tvBtnMain.setText(R.string.recharge_warn_go_home);
                            if (!EmptyUtils.getInstance().isStringEmpty(info.suitUrl)) {
                                tvBtnMain.setText(R.string.recharge_warn_go_activity);
                            }
                            tvBtnSub.setText(R.string.recharge_warn_go_my_counpon);
                            break;
                        case 12:
                            tvBtnMain.setText(R.string.recharge_warn_go_home);
                            tvBtnSub.setText(R.string.recharge_warn_go_my_counpon);
                            break;
                        case 13:
                            if (EmptyUtils.getInstance().isStringEmpty(info.vaRange)) {
                                return;
                            } else if ("0".equals(info.vaRange)) {
                                // With vaRange "0" both buttons are hidden, leaving the close icon
                                // as the way to dismiss the dialog.
                                tvBtnMain.setVisibility(View.GONE);
                                tvBtnSub.setVisibility(View.GONE);
                            } else {
                                tvBtnMain.setText(R.string.recharge_warn_go_shop);
                                if (!EmptyUtils.getInstance().isStringEmpty(info.suitUrl)) {
                                    tvBtnMain.setText(R.string.recharge_warn_go_activity);
                                }
                                tvBtnSub.setText(R.string.recharge_warn_go_my_counpon);
                            }
                            break;
                        // Both vaRange branches set the same labels here; the difference shows
                        // only in clickGo, which opens h5Url for vaRange "0" and the merchant list
                        // filtered by cates and brandIds otherwise.
                        case 20:
                            if (EmptyUtils.getInstance().isStringEmpty(info.vaRange)) {
                                return;
                            } else if ("0".equals(info.vaRange)) {
                                tvBtnMain.setText(R.string.recharge_warn_go_shop);
                                if (!EmptyUtils.getInstance().isStringEmpty(info.suitUrl)) {
                                    tvBtnMain.setText(R.string.recharge_warn_go_activity);
                                }
                                tvBtnSub.setText(R.string.recharge_warn_go_my_counpon);
                            } else {
                                tvBtnMain.setText(R.string.recharge_warn_go_shop);
                                if (!EmptyUtils.getInstance().isStringEmpty(info.suitUrl)) {
                                    tvBtnMain.setText(R.string.recharge_warn_go_activity);
                                }
                                tvBtnSub.setText(R.string.recharge_warn_go_my_counpon);
                            }
                            break;
                        // Labels match case 20, but clickGo sends the shop label for type 21 to
                        // h5Url whatever vaRange holds.
                        case 21:
                            if (EmptyUtils.getInstance().isStringEmpty(info.vaRange)) {
                                return;
                            } else if ("0".equals(info.vaRange)) {
                                tvBtnMain.setText(R.string.recharge_warn_go_shop);
                                if (!EmptyUtils.getInstance().isStringEmpty(info.suitUrl)) {
                                    tvBtnMain.setText(R.string.recharge_warn_go_activity);
                                }
                                tvBtnSub.setText(R.string.recharge_warn_go_my_counpon);
                            } else {
                                tvBtnMain.setText(R.string.recharge_warn_go_shop);
                                if (!EmptyUtils.getInstance().isStringEmpty(info.suitUrl)) {
                                    tvBtnMain.setText(R.string.recharge_warn_go_activity);
                                }
                                tvBtnSub.setText(R.string.recharge_warn_go_my_counpon);
                            }
                            break;
                    }
                }

                // Gift entries point the main button at the cart; clickGo stores the entry's vcsSn
                // on ShopcartModel before opening it.
                if ("3".equals(info.viewType)) {
                    tvBtnMain.setText(R.string.recharge_warn_go_cart);
                    tvBtnSub.setText(R.string.recharge_warn_go_my_counpon);
                }
                // Card entries send the sub button to the shopping card screen instead of the
                // coupon list.
                if ("4".equals(info.viewType)) {
                    tvBtnMain.setText(R.string.recharge_warn_go_home);
                    tvBtnSub.setText(R.string.recharge_warn_go_my_card);
                }
                // info and both buttons are final so the listeners can capture them; clickGo reads
                // the label at tap time and runs before dismiss.
                tvBtnMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickGo(tvBtnMain, info);
                        dismiss();
                    }
                });
                tvBtnSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickGo(tvBtnSub, info);
                        dismiss();
                    }
                });
                // Reached only when every earlier step completed; listHeight feeds the builder,
                // the inflated view becomes the custom content, and show() displays the dialog at
                // once.
                mInstance = new MaterialDialog.Builder(mContext)
                        .bD(true).bC(true).bG(true).bE(true).negativeText(0.8f).fY(340).fZ(listHeight).bI(true)
                        .customView(view, false)
                        .b(GravityEnum.CENTER)
                        .gK(ResourceUtils.getInstance().getResources(mContext).getColor(android.R.color.transparent)).gE(ResourceUtils.getInstance().getResources(mContext).getColor(android.R.color.transparent))
                        .show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when no dialog was built or it is already closed, so callers may call it at any
     * time.
     */
    public void dismiss() {
        if (mInstance != null && mInstance.isShowing()) mInstance.dismiss();
    }

    /**
     * Maps the button's current text to an action by comparing it with each label string in turn;
     * the first match wins, and text matching none does nothing. Every branch casts mContext to
     * Activity.
     */
    final void clickGo(TextView textView, NetCardCouponRecharge.CouponInfo info) {
        String s = textView.getText().toString();
        if (s.equals(ResourceUtils.getInstance().getString(mContext, R.string.recharge_warn_go_my_counpon))) {
            CouponQueryActivity.launch((Activity) mContext);
        } else if (s.equals(ResourceUtils.getInstance().getString(mContext, R.string.recharge_warn_go_home))) {
            MainActivity.launch((Activity) mContext);
        } else if (s.equals(ResourceUtils.getInstance().getString(mContext, R.string.recharge_warn_go_shop))) {
            // For the shop label, voucherTypes 10–13 and 16 open the merchant list keyed by
            // vtypeId, turned into a String by concatenation; types 20 and 21 are handled by the
            // checks below.
            if (info.voucherType == 10 || info.voucherType == 11 || info.voucherType == 12 || info.voucherType == 13 || info.voucherType == 16) {
                ApplicableMerListActivity.launch((Activity) mContext, info.coupon_id, info.discount_desc, info.vtypeId + "");
            }
            if (info.voucherType == 20) {
                // Type 20 with vaRange "0" opens h5Url in the web screen; any other vaRange opens
                // the merchant list filtered by cates and brandIds.
                if ("0".equals(info.vaRange)) {
                    AppWebActivity.launch((Activity) mContext, info.h5Url);
                } else {
                    ApplicableMerListActivity.launch((Activity) mContext, info.coupon_id, info.discount_desc, info.cates, info.brandIds);
                }
            }
            if (info.voucherType == 21) {
                AppWebActivity.launch((Activity) mContext, info.h5Url);
            }
        } else if (s.equals(ResourceUtils.getInstance().getString(mContext, R.string.recharge_warn_go_cart))) {
            // Stores vcsSn as the ticket id on the ShopcartModel from oneInstance() before
            // CartActivity starts.
            ShopcartModel.oneInstance().setTicket_id(info.vcsSn);
            ActivityUtils.getInstance().startActivity((Activity) mContext, CartActivity.class);
        } else if (s.equals(ResourceUtils.getInstance().getString(mContext, R.string.recharge_warn_go_my_card))) {
            ShoppingCardActivity.launch((Activity) mContext);
        } else if (s.equals(ResourceUtils.getInstance().getString(mContext, R.string.recharge_warn_go_activity))) {
            AppWebActivity.launch((Activity) mContext, info.suitUrl);
        }

    }

    /**
     * Renders each CouponInfo as one list row; rows are recycled, so getView resets every view it
     * may change.
     */
    private static class ItemAdapter extends BaseAdapter {
        public Context mContext;
        public List<NetCardCouponRecharge.CouponInfo> mList;

        public ItemAdapter(Context context, List<NetCardCouponRecharge.CouponInfo> data) {
            mContext = context;
            mList = data;
        }

        @Override
        public int getCount() {
            // mList is the list the dialog received, which init has already checked is non-empty.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered and inflates a new one only when none
            // exists.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_result_dialog, null);
            }
            RelativeLayout rlCoupon = (RelativeLayout) ResourceUtils.getInstance().findView(convertView, R.id.rl_coupon);
            View vLineCoupon = ResourceUtils.getInstance().findView(convertView, R.id.v_line_coupon);
            TextView tvCouponPrice = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_coupon_price);
            TextView tvCouponPricePercent = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_coupon_price_percent);
            TextView tvCouponTitle = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_coupon_title);

            RelativeLayout rlGift = (RelativeLayout) ResourceUtils.getInstance().findView(convertView, R.id.rl_gift);
            View vLineGift = ResourceUtils.getInstance().findView(convertView, R.id.v_line_gift);
            SimpleDraweeView sdvGiftImg = (SimpleDraweeView) ResourceUtils.getInstance().findView(convertView, R.id.sdv_gift_img);
            TextView tvGiftTitle = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_gift_title);

            TextView tvTime = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_time);

            // Both sections start hidden and both lines start on the default color resource on
            // every call, since a recycled row may still show the previous entry's section or
            // custom color.
            rlCoupon.setVisibility(View.GONE);
            rlGift.setVisibility(View.GONE);
            vLineCoupon.setBackgroundResource(R.color.color_ff3354);
            vLineGift.setBackgroundResource(R.color.color_ff3354);
            NetCardCouponRecharge.CouponInfo entity = mList.get(position);

            // 0 means no custom color: an empty or unparseable voucherColor leaves it at 0, with
            // the catch absorbing a bad string. A color that parses to 0, such as "#00000000", is
            // also treated as none.
            int voucherColor = 0;
            try {
                if (!EmptyUtils.getInstance().isStringEmpty(entity.voucherColor))
                    voucherColor = Color.parseColor(entity.voucherColor);
            } catch (Exception e) {
            }

            // viewTypes 1 and 2 render the same coupon section with amount, threshold and scope
            // description; with a custom color, both the line and the price use it, otherwise
            // Utils.setPrice formats the price without a color.
            if ("1".equals(entity.viewType)) {
                rlCoupon.setVisibility(View.VISIBLE);
                tvCouponPricePercent.setVisibility(View.VISIBLE);
                if (voucherColor != 0) {
                    vLineCoupon.setBackgroundColor(voucherColor);
                    Utils.setPriceWithColor(tvCouponPrice, entity.amount, 2, voucherColor);
                } else {
                    Utils.setPrice(tvCouponPrice, entity.amount, 2);
                }
                tvCouponPricePercent.setText(entity.threshold);
                tvCouponTitle.setText(entity.scope_description);
            }
            if ("2".equals(entity.viewType)) {
                rlCoupon.setVisibility(View.VISIBLE);
                tvCouponPricePercent.setVisibility(View.VISIBLE);
                if (voucherColor != 0) {
                    vLineCoupon.setBackgroundColor(voucherColor);
                    Utils.setPriceWithColor(tvCouponPrice, entity.amount, 2, voucherColor);
                } else {
                    Utils.setPrice(tvCouponPrice, entity.amount, 2);
                }
                tvCouponPricePercent.setText(entity.threshold);
                tvCouponTitle.setText(entity.scope_description);
            }
            // Gift entries show the gift section, with the image loaded from smPic and the name
            // from smName; only the line takes the custom color.
            if ("3".equals(entity.viewType)) {
                rlGift.setVisibility(View.VISIBLE);
                if (voucherColor != 0) {
                    vLineGift.setBackgroundColor(voucherColor);
                }
                sdvGiftImg.setImageURI(entity.smPic);
                tvGiftTitle.setText(entity.smName);
            }
            // Card entries reuse the coupon section but hide the threshold text.
            if ("4".equals(entity.viewType)) {
                rlCoupon.setVisibility(View.VISIBLE);
                tvCouponPricePercent.setVisibility(View.GONE);
                if (voucherColor != 0) {
                    vLineCoupon.setBackgroundColor(voucherColor);
                    Utils.setPriceWithColor(tvCouponPrice, entity.amount, 2, voucherColor);
                } else {
                    Utils.setPrice(tvCouponPrice, entity.amount, 2);
                }
                tvCouponTitle.setText(entity.scope_description);
            }

            // Expiry text is set for every entry, even one whose viewType matches no branch and so
            // shows neither section.
            tvTime.setText(entity.expires);

            return convertView;
        }
    }
}
