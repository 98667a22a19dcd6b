/*
 * Binds PointDetail vouchers into coupon cards for types 3, 4 and 5, choosing the title, action
 * button, expiry flag and grey overlay by type and status. getView inflates a row once, caches its
 * views in a CouponViewHolder through the view tag, and then fills them from the item at that
 * position. Cards that can act get a CouponClickListener, whose openDetail starts a web page, a
 * merchant list, a relevant-goods list or the main screen. The helper methods build the vertical
 * button text, the discount description, the validity text and the card background.
 */
package com.calmebex.market.account.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.activity.ApplicableMerListActivity;
import com.calmebex.market.account.activity.RelevantMerListActivity;
import com.wellavia.datamodel.valuebean.bean.PointDetail;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.Utils;
import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.StringHelper;

import java.util.ArrayList;

/**
 * 我的现金券适配器
 *
 */
@SuppressLint("InflateParams")
public class CouponAdapter extends BaseCouponAdapter {


    /**
     * Chooses the default title, the action-button behaviour and the openDetail target; only 3, 4
     * and 5 get a layout inflated.
     */
    private int type;
    /**
     * Values 1, 2 and 3 mark a finished coupon: grey overlay with a per-status icon and a hidden
     * button; any other value gets the active layout with flag and button.
     */
    private int status;

    public CouponAdapter(Context context, ArrayList<PointDetail> list, int type, int status) {
        super(context);
        this.list = list;
        this.type = type;
        this.status = status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CouponViewHolder();
            // Only these three types inflate the coupon layout; the view setup below runs only
            // when a view was inflated.
            if (type == 4 || type == 3 || type == 5) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_coupon_list_item, null);
            }
            if (convertView != null) {
                FontUtils.applyDefaultFont((ViewGroup) convertView, context);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.coupon_title);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.coupon_price);
                viewHolder.tipsView = (TextView) convertView.findViewById(R.id.coupon_tips);
                viewHolder.rangeView = (TextView) convertView.findViewById(R.id.coupon_range);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.coupon_time);
                viewHolder.getButton = (TextView) convertView.findViewById(R.id.coupon_get);
                viewHolder.expireView = (TextView) convertView.findViewById(R.id.tv_expire_flag);
                viewHolder.rootView = convertView.findViewById(R.id.coupon_view);
                viewHolder.lineView = convertView.findViewById(R.id.coupon_line);
                viewHolder.grayLayout = (LinearLayout) convertView.findViewById(R.id.layout_gray);
                viewHolder.clearView = (ImageView) convertView.findViewById(R.id.coupon_clear);
                convertView.setTag(viewHolder);
            }
        } else {
            // Recycled rows reuse the holder set by setTag, so the findViewById calls run once per
            // inflated row.
            viewHolder = (CouponViewHolder) convertView.getTag();
        }

        {
            // list and context come from the superclass; the cast assumes the list holds
            // PointDetail items as passed to the constructor.
            PointDetail detail = (PointDetail) list.get(position);
            // Voucher type 0 gives the pink card; every other value gives the blue one.
            viewHolder.rootView.setBackgroundResource(getCardBackground(detail.getVoucherType()));
            // 设置标题
            String vtype = detail.getVtype();

            switch (type) {
                case 3:
                    // The title is stacked vertically, and the literal default is used when the
                    // item has no vtype.
                    viewHolder.titleView.setText(insertNewlines(vtype == null ? "购物金" : vtype));
                    break;
                case 4:
                    viewHolder.titleView.setText(insertNewlines(vtype == null ? "优惠券" : vtype));
                    break;
                case 5:
                    // create_where： 0:商家 其他:平台
                    if (!StringHelper.getInstance().isEmpty(detail.getCreate_where()))
                        viewHolder.titleView.setText(insertNewlines(detail.getCreate_where() == 0 ? "商家券" : "平台券"));
                    else
                        viewHolder.titleView.setText(insertNewlines("商城券"));
            }

            //实惠金额显示
            Utils.setPriceTextClearingDefault(viewHolder.priceView, String.valueOf(detail.getDiscount()), 1);
            //券名称
            viewHolder.tipsView.setText(StringFormatUtils.nullToEmpty(detail.getVa_name()));


            // Finished coupon: the separator line shows, the button hides, and the expiry flag is
            // dropped in favour of the status icon.
            if (status == 1 || status == 2 || status == 3) {
                viewHolder.lineView.setVisibility(View.VISIBLE);
                // INVISIBLE still reserves the button's space, unlike GONE.
                viewHolder.getButton.setVisibility(View.INVISIBLE);

                viewHolder.expireView.setVisibility(View.GONE);

                // Both views are null-checked, so a layout without the grey layer or the icon
                // still binds.
                if (viewHolder.grayLayout != null) {
                    viewHolder.grayLayout.setVisibility(View.VISIBLE);
                }
                if (viewHolder.clearView != null) {
                    if (status == 1) {
                        viewHolder.clearView.setBackgroundResource(R.drawable.coupon_used_icon);
                    } else if (status == 2) {
                        viewHolder.clearView.setBackgroundResource(R.drawable.coupon_out_of_date);
                    } else {
                        viewHolder.clearView.setBackgroundResource(R.drawable.coupon_useless_icon);
                    }
                    viewHolder.clearView.setVisibility(View.VISIBLE);
                }
            } else {
                String flag = detail.getFlag();
                // A flag of only whitespace counts as empty and hides the expiry label.
                if (flag != null && flag.trim().length() > 0) {
                    viewHolder.expireView.setText(flag);
                    viewHolder.expireView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.expireView.setVisibility(View.GONE);
                }

                // Shown by default here; the type cases below hide it again for type 3 and for
                // unrestricted type 4 coupons.
                viewHolder.getButton.setVisibility(View.VISIBLE);

                //设置各类型积分对应前往使用按钮
                switch (type) {
                    case 3://购物金
                        viewHolder.getButton.setVisibility(View.INVISIBLE);
                        viewHolder.lineView.setVisibility(View.GONE);
                        break;
                    case 4://优惠券
                        if (detail.getRange() == 0) { //无品牌 、 无品类限制
                            viewHolder.getButton.setVisibility(View.INVISIBLE);
                            viewHolder.lineView.setVisibility(View.GONE);
                            // A disabled view delivers no clicks, so a recycled root that still
                            // holds an earlier CouponClickListener does not open anything.
                            viewHolder.rootView.setEnabled(false); //禁止点击事件
                        } else {
                            viewHolder.getButton.setText(getVerticalText(R.string.coupon_item_related_merchandise));
                            viewHolder.lineView.setVisibility(View.VISIBLE);

                            viewHolder.rootView.setEnabled(true);//允许响应点击事件
                            // The listener stores the position and looks the item up in list only
                            // when clicked.
                            viewHolder.rootView.setOnClickListener(new CouponClickListener(position));
                        }
                        break;
                    case 5:
                        String merchatName = detail.getMerchat_name();
                        // Without a merchant name, the button is hidden and rootView is not
                        // clickable.
                        if (merchatName != null && merchatName.length() > 0) {
                            // Merchant status 0 shows the merchant name as vertical button text on
                            // a card that cannot be clicked; any other status shows the
                            // related-goods label and opens the detail on click.
                            if (detail.getMerchat_status() == 0) {
                                viewHolder.getButton.setText(insertNewlines(merchatName));
                                viewHolder.getButton.setVisibility(View.VISIBLE);
                                viewHolder.rootView.setEnabled(false);
                            } else {
                                viewHolder.getButton.setText(getVerticalText(R.string.coupon_item_related_merchandise));
                                viewHolder.getButton.setVisibility(View.VISIBLE);
                                viewHolder.rootView.setEnabled(true);//允许响应点击事件
                                viewHolder.rootView.setOnClickListener(new CouponClickListener(position));
                            }
                        } else {
                            viewHolder.getButton.setText("");
                            viewHolder.getButton.setVisibility(View.INVISIBLE);
                            viewHolder.rootView.setEnabled(false);
                            viewHolder.rootView.setOnClickListener(null);
                        }
                        break;
                }
            }

            if (status == 1 || status == 2 || status == 3) {
                viewHolder.rangeView.setVisibility(View.GONE);
            } else {
                viewHolder.rangeView.setVisibility(View.VISIBLE);
            }

            String rangeStr;
            // The server's description takes priority; only when it is empty is the text built
            // from the type id, price and discount.
            if (Utils.isEmpty(detail.getDiscount_desc())) {
                rangeStr = buildDiscountText(detail.getVtypeId(), detail.getPrice(), detail.getDiscount());
            } else {
                rangeStr = detail.getDiscount_desc();
            }
            // buildDiscountText returns an empty string for unknown type ids, which leaves the
            // range line hidden.
            if (rangeStr != null && rangeStr.length() > 0) {
                viewHolder.rangeView.setText(rangeStr);
                viewHolder.rangeView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rangeView.setText("");
                viewHolder.rangeView.setVisibility(View.GONE);
            }

            viewHolder.timeView.setText(getValidityText(detail));
        }

        return convertView;
    }

    /**
     * 获取日期(有效期: 截至xxxx.xx.xx 或 有效期: xxxx.xx.xx - xxxx.xx.xx)
     *
     * @param detail
     * @return
     */
    public String getValidityText(PointDetail detail) {
        // With a start S and a deadline D the text is the prefix plus "S - D", both trimmed; with
        // only D it is the prefix, the until-marker and D; with no D the result is empty even when
        // a start exists.
        String percentileStr = "有效期: ";
        // 没有结束时间时不显示
        if (!StringFormatUtils.isEmpty(detail.getDeadline())) {
            // 开始时间不为空显示 有效期: 开始时间 - 结束时间 反之则显示结束时间
            if (!StringFormatUtils.isEmpty(detail.getEffectdt()))
                percentileStr += detail.getEffectdt().trim() + " - " + detail.getDeadline().trim();
            else
                percentileStr += "截至" + detail.getDeadline().trim();
        } else {
            percentileStr = "";
        }
        return percentileStr;
    }

    /**
     * 构建券优惠描述
     *
     * @param vtypeId
     * @param price
     * @param discount
     * @return
     */
    public String buildDiscountText(int vtypeId, int price, int discount) {
        // vtypeId 1 with price 100 and discount 20 gives "满100减20"; the same id with price 0 or
        // below gives the no-threshold text; vtypeId 3 with discount 20 gives "立减20元"; ids other
        // than 1, 2 and 3 give an empty string.
        String discountStr = "";
        // 免邮券
        if (2 == vtypeId) {
            discountStr = "免邮券";
        } else if (1 == vtypeId) {
            if (price <= 0) {
                discountStr = "无门槛";
            } else {
                discountStr = "满" + price + "减" + discount;
            }
        } else if (3 == vtypeId) {
            discountStr = "立减" + discount + "元";
        }
        return discountStr;
    }

    /**
     * Puts a newline between each pair of characters so the text reads vertically: "abc" becomes
     * "a\nb\nc", a one-character string is returned unchanged, and an empty string gives an empty
     * result.
     */
    public String insertNewlines(String orgString) {
        char[] chars = orgString.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            if (i == chars.length - 1)
                sb.append(chars[i]);
            else
                sb.append(chars[i]).append("\n");
        }
        return sb.toString();
    }

    /**
     * Loads a string resource through ResourceUtils and stacks it vertically in the same way as
     * insertNewlines.
     */
    public String getVerticalText(int resId) {
        return insertNewlines(ResourceUtils.getInstance().getString(context, resId));
    }

    public int getCardBackground(int voucherType) {
        return voucherType == 0 ? R.drawable.coupon_card_bg_pink : R.drawable.coupon_card_bg_bule;
    }

    /**
     * 开启优惠券相关面板
     *
     * @param detail
     */
    private void openDetail(PointDetail detail) {
        // 根据券type 打开对应的列表界面
        if (type == 5) {// 0:商家 1:平台
            // create_where 0 opens the merchant's H5 page when one is set, otherwise the
            // applicable-merchant list; 1 opens the web page with merchat_h5url; any other value
            // does nothing.
            switch (detail.getCreate_where()) {
                case 0:  //商家卷
                    if (detail.getMerchat_h5url() != null) {//h5地址跳转
                        Intent intent = new Intent(context, AppWebActivity.class);
                        intent.putExtra("content", detail.getMerchat_h5url());
                        context.startActivity(intent);
                    } else {//跳转到相关商家券
                        // The list title uses the same threshold form as buildDiscountText, for
                        // example price 100 and discount 20 gives "满100减20".
                        String title = "满" + detail.getPrice() + "减" + detail.getDiscount();
                        // The cast needs the adapter to be built with an Activity context.
                        ApplicableMerListActivity.start((Activity) context, detail.getVa_seq(), title, detail.getCates(), detail.getBrandIds());
                    }
                    break;
                case 1:  //平台区
                    Intent intent = new Intent(context, AppWebActivity.class);
                    intent.putExtra("content", detail.getMerchat_h5url());
                    context.startActivity(intent);
                    break;
            }
        } else {
            if (detail.getRange() == 0) {
                // 无品牌限制和无分类限制跳转到首页
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("flag", 2);
                // CLEAR_TOP brings an existing MainActivity forward and finishes the activities
                // above it instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                return;
            }
            // 券与品牌或者分类有关
            Intent intent = new Intent(context, RelevantMerListActivity.class);
            // The relevant-goods list gets the point id and the type id as extras.
            intent.putExtra("pointId", detail.getPointId());
            intent.putExtra("vtypeId", detail.getVtypeId());
            context.startActivity(intent);
        }
    }

    /**
     * Per-row view cache stored as the row's tag; grayLayout and clearView may be null when the
     * layout lacks them.
     */
    class CouponViewHolder {
        TextView titleView;
        TextView priceView;
        TextView tipsView;
        TextView rangeView;
        TextView timeView;
        TextView expireView;
        TextView getButton;
        View rootView;
        View lineView;
        LinearLayout grayLayout;
        ImageView clearView;
    }

    /**
     * Holds the row index instead of the item, so the item is read from list at click time.
     */
    class CouponClickListener implements View.OnClickListener {
        int index = -1;

        public CouponClickListener(int index) {
            this.index = index;

        }

        @Override
        public void onClick(View v) {
            openDetail((PointDetail) list.get(index));
        }
    }
}
