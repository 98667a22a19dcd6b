/*
 * Renders one package in the order submission list: a header with logo, package number and store,
 * fresh-food and overseas badges, a horizontal strip of item images, and a delivery-time picker
 * built from a date wheel and a time wheel. createView inflates or reuses the view and calls
 * bindPackage, which runs refresh for the header and items and then bindLogistics for the picker.
 * The wheels read the shared fields deliveryDateTimes, times and payDeadlineMap, which the
 * listener classes change before calling back into saveSelection. Confirmed and displayed wheel
 * positions live in a PackageWithTimeInfo that the hosting SubmitOrderActivity keeps under the
 * package's unique key, so they survive view reuse.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.ImageUrlResizer;
import com.calmebex.market.order.adapter.submitorder.data.PackageData;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.order.bean.Commodity;
import com.calmebex.market.order.bean.PackageWithTimeInfo;
import com.calmebex.market.order.bean.ShopCartInfo;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import com.calmebex.market.order.callback.InvoiceListener;
import com.calmebex.market.order.type.PayCode;
import com.calmebex.market.order.type.SupportSetTimeType;
import com.calmebex.market.utils.Utils;
import com.wheelview.OnWheelChangedListener;
import com.wheelview.WheelView;
import com.wheelview.adapters.WheelViewAdapterBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SubmitOrderPackageRow extends SubmitOrderRowBase {
    /**
     * Holds the views of one inflated package row and is kept as the root view's tag, so a reused
     * convertView skips the lookups. dateListener and timeListener remember the wheel listeners
     * added at the last bind, so the next bind of the same view can remove them.
     */
    protected class PackageViewHolder {
        LinearLayout packageContainer;
        LinearLayout rightHolder;
        SimpleDraweeView overseasLogo1;
        SimpleDraweeView overseasLogo2;
        TextView stateText;
        RecyclerView merchList;
        FrameLayout headerFrame;
        LinearLayout logisticsRoot, logisticsPanel, selectLogistics;
        WheelView dateWheel, timeWheel;
        TextView selectedLogistics, selectedTip, sendInfoTitle, btnSelectLogistics;
        ImageView arrowLogistics, deliveryImage;
        OnWheelChangedListener dateListener, timeListener;
    }

    /**
     * Header views, stored as the header frame's tag by inflateHeader and read back by bindHeader.
     */
    protected class HeaderViewHolder {
        SimpleDraweeView logo;
        TextView pkgNo, storeName, vipTip;
    }

    /**
     * Gives one wheel item per entry of deliveryDateTimes, labelled with that entry's day text.
     */
    private class DateWheelAdapter extends WheelViewAdapterBase {

        public DateWheelAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return deliveryDateTimes.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return deliveryDateTimes.get(index).getDay();
        }
    }

    /**
     * Reads the row's times field on every call, so it shows whichever date's slots are current.
     * It is package-visible so that DateChangeListener can build a new one after switching dates.
     */
    class TimeWheelAdapter extends WheelViewAdapterBase {

        public TimeWheelAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return times.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            String result = times.get(index);
            /**
             * 00:00-23:59 显示为“任意时段”
             */
            if ("00:00-23:59".equals(result)) {
                return "任意时段";
            } else {
                return result;
            }
        }
    }

    /**
     * Delivery dates offered for this package, taken from the package info at construction. Each
     * entry carries its own time slots and a map from slot text to pay deadline.
     */
    List<SubmitOrderResponseInfo.DeliveryDateTime> deliveryDateTimes;
    PackageViewHolder holder5;
    DateWheelAdapter dateAdapter;
    TimeWheelAdapter timeAdapter;
    /**
     * Slots of the date currently shown. The list starts empty and stays empty when no dates
     * exist, and then the time wheel has no items.
     */
    List<String> times = new ArrayList<>();
    /**
     * Keyed by the slot strings in times. saveSelection looks up the deadline of the chosen slot
     * here.
     */
    Map<String, Long> payDeadlineMap = new HashMap<>();
    /**
     * Compared against the cash-on-delivery pay code in bindDeliveryText to pick the wording of
     * the deadline tip.
     */
    private int payType = 0;
    /**
     * Position last passed to bindLogistics. LogisticsToggleListener rebinds with it.
     */
    int packageIndex;
    InvoiceListener controller;

    public SubmitOrderPackageRow(Context context, PackageData holder, InvoiceListener controller, int payType) {
        super(context, holder);
        this.controller = controller;
        this.payType = payType;

        // The package info and its date list must be present at construction. When dates exist,
        // the first date's slots and deadlines seed times and payDeadlineMap, so the time wheel
        // starts in step with a date wheel at item 0.
        deliveryDateTimes = getPackageInfo().getSetTimes();
        if (deliveryDateTimes.size() > 0) {
            times = deliveryDateTimes.get(0).getTimes();
            payDeadlineMap = deliveryDateTimes.get(0).getPay_time_deadline_map();
        }

        // Both adapters use the same grey text at size 14. DateChangeListener repeats this styling
        // when it replaces timeAdapter.
        dateAdapter = new DateWheelAdapter(getContext());
        dateAdapter.setTextColor(Color.parseColor("#696969"));
        dateAdapter.setTextSize(14);
        timeAdapter = new TimeWheelAdapter(getContext());
        timeAdapter.setTextColor(Color.parseColor("#696969"));
        timeAdapter.setTextSize(14);
    }

    public PackageWithTimeInfo getPackageInfo() {
        return ((PackageData) getHolder()).getPackageInfo();
    }

    /**
     * 切换支付方式
     */
    public void updatePayType(int payType, int index) {
        // Rebinding is needed because the tip wording in bindDeliveryText depends on payType.
        this.payType = payType;
        bindPackage(index);
    }

    /**
     * Follows the list view-recycling pattern. With no convertView it inflates the layout, looks
     * up every view once and tags the root with the holder; otherwise it takes the holder from the
     * tag. In both cases holder5 then points at this view, and bindPackage fills it for the given
     * index.
     */
    @Override
    public View createView(View convertView, int index, Context context) {
        View rootView = convertView;
        if (null == convertView) {
            holder5 = new PackageViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            rootView = inflater.inflate(R.layout.item_submit_order_package, null);
            holder5.packageContainer = (LinearLayout) rootView.findViewById(R.id.ll_package_container);
            holder5.rightHolder = (LinearLayout) rootView.findViewById(R.id.ll_pkg_right_holder);
            holder5.overseasLogo1 = (SimpleDraweeView) rootView.findViewById(R.id.iv_overseas_logo_1);
            holder5.overseasLogo2 = (SimpleDraweeView) rootView.findViewById(R.id.iv_overseas_logo_2);
            holder5.headerFrame = (FrameLayout) rootView.findViewById(R.id.fl_pkg_header);
            inflateHeader(holder5.headerFrame, inflater);
            holder5.stateText = (TextView) rootView.findViewById(R.id.tvPackageState);
            holder5.merchList = (RecyclerView) rootView.findViewById(R.id.submit_package_merch_holder);
            holder5.merchList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The decoration is added only when the view is first inflated. Adding it again on
            // each bind of a reused view would stack the spacing.
            holder5.merchList.addItemDecoration(new PackageItemDecoration(this));

            holder5.logisticsRoot = (LinearLayout) rootView.findViewById(R.id.llLogisticsRoot);
            holder5.logisticsPanel = (LinearLayout) rootView.findViewById(R.id.llLogistics);
            holder5.selectLogistics = (LinearLayout) rootView.findViewById(R.id.rlSelectLogistics);
            holder5.dateWheel = (WheelView) rootView.findViewById(R.id.wheelSelectDate);
            holder5.timeWheel = (WheelView) rootView.findViewById(R.id.wheelSelectTime);
            holder5.selectedLogistics = (TextView) rootView.findViewById(R.id.tvSelectedLogistics);
            holder5.selectedTip = (TextView) rootView.findViewById(R.id.tvSelectedTip);
            holder5.sendInfoTitle = (TextView) rootView.findViewById(R.id.tvSelectedLogisticsTitle);
            holder5.btnSelectLogistics = (TextView) rootView.findViewById(R.id.btnSelectLogistics);
            holder5.arrowLogistics = (ImageView) rootView.findViewById(R.id.ivArrowLogistics);
            holder5.deliveryImage = (ImageView) rootView.findViewById(R.id.img_delivery);

            rootView.setTag(holder5);
        } else {
            holder5 = (PackageViewHolder) rootView.getTag();
        }
        bindPackage(index);
        return rootView;
    }

    /**
     * With attachToRoot true, inflate returns the frame v itself, so the right margin below is set
     * on the frame. The cast holds only while the frame's parent is a RelativeLayout. The holder
     * built here becomes the frame's tag, which bindHeader reads later.
     */
    private void inflateHeader(ViewGroup v, LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.layout_submit_order_pkg_header, v, true);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) root.getLayoutParams();
        lp.rightMargin = Utils.dip2px(context, 10);
        root.setLayoutParams(lp);
        HeaderViewHolder holder = new HeaderViewHolder();
        holder.logo = (SimpleDraweeView) root.findViewById(R.id.pkg_logo);
        holder.pkgNo = (TextView) root.findViewById(R.id.pkg_no);
        holder.storeName = (TextView) root.findViewById(R.id.pkg_store_name);
        holder.vipTip = (TextView) root.findViewById(R.id.tv_pkg_contain_vip_tip);
        v.setTag(holder);
    }

    /**
     * vpPosition goes through the pkg_name format string. refresh passes the package's zero-based
     * index plus one, so the first package shows as number 1.
     */
    private void bindHeader(ViewGroup v, String logo, int vpPosition, String afgName, String vipTip) {
        HeaderViewHolder holder = (HeaderViewHolder) v.getTag();
        holder.logo.setImageURI(Uri.parse(logo));
        holder.pkgNo.setText(context.getString(R.string.pkg_name, vpPosition));
        holder.storeName.setText(afgName);
        // A null or empty tip hides the vip view.
        if (vipTip != null && vipTip.length() > 0) {
            holder.vipTip.setVisibility(View.VISIBLE);
            holder.vipTip.setText(vipTip);
            holder.vipTip.setTextColor(getContext().getResources().getColor(R.color.color_deep_red));
        } else {
            holder.vipTip.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the wheel height in rows: the date count plus one, held between 4 and 6. For example, 2
     * dates give 3, which is raised to 4; 4 dates give 5; 7 dates give 8, which is cut to 6.
     */
    final int getVisibleItemCount() {
        int count = deliveryDateTimes.size() + 1;
        if (count < 4) {
            return 4;
        } else if (count > 6) {
            return 6;
        } else {
            return count;
        }
    }

    /**
     * Binds the delivery area, and does nothing until createView has set holder5. When the package
     * supports choosing a time, it shows the confirmed text, reopens the panel if it was stored as
     * open, fills both wheels and restores their stored positions before attaching change
     * listeners. Otherwise it shows a read-only delivery line with no panel.
     */
    final void bindLogistics(int index) {
        if (holder5 != null) {
            packageIndex = index;
            holder5.sendInfoTitle.setText(R.string.submit_order_send_info);
            PackageWithTimeInfo pti = getPackageInfo();
            if (pti != null && pti.isSupportSetTime()) {
                holder5.logisticsRoot.setVisibility(View.VISIBLE);
                holder5.arrowLogistics.setVisibility(View.VISIBLE);
                holder5.deliveryImage.setVisibility(View.VISIBLE);
                // Tip and panel start hidden. bindDeliveryText shows the tip only for a dated
                // choice, and the panel reopens only when the stored info marks it open.
                holder5.selectedTip.setVisibility(View.GONE);
                holder5.selectLogistics.setVisibility(View.GONE);
                bindDeliveryText(holder5.selectedLogistics, holder5.selectedTip);
                PackageWithTimeInfo selectedInfo = getSelectedInfo();
                if (selectedInfo != null) {
                    holder5.selectLogistics.setVisibility(selectedInfo.isPanelOpen() ? View.VISIBLE : View.GONE);
                }
                holder5.dateWheel.setViewAdapter(dateAdapter);
                holder5.dateWheel.setVisibleItems(getVisibleItemCount());
                holder5.timeWheel.setViewAdapter(timeAdapter);
                holder5.timeWheel.setVisibleItems(getVisibleItemCount());

                // When dates exist but the date wheel has no height yet, as before its first
                // measure, a new layout and redraw of the panel are requested.
                if (holder5.logisticsRoot.getVisibility() == View.VISIBLE
                        && deliveryDateTimes.size() > 0
                        && holder5.dateWheel.getHeight() == 0) {
                    holder5.selectLogistics.requestLayout();
                    holder5.selectLogistics.postInvalidate();
                }

                // setOnClickListener keeps a single listener, so the listeners set here replace
                // those of any earlier bind of this view.
                holder5.logisticsPanel.setOnClickListener(new LogisticsToggleListener(this));
                holder5.btnSelectLogistics.setOnClickListener(new LogisticsConfirmListener(this));

                holder5.dateWheel.addChangingListener(new NoopWheelListener());
                holder5.timeWheel.addChangingListener(new NoopWheelListener());
                // The change listeners of the view's previous bind, of this package or another, go
                // before the restore below.
                holder5.dateWheel.removeChangingListener(holder5.dateListener);
                holder5.timeWheel.removeChangingListener(holder5.timeListener);
                // The positions are restored while no DateChangeListener is attached, so moving
                // the wheels here neither rebuilds the time adapter nor saves a selection. times
                // is switched to the shown date first, so the time index refers to that date's
                // slots. A stored date index past the end of the list leaves times as it was.
                if (selectedInfo != null) {
                    if (selectedInfo.getDisplayedDateIndex() < deliveryDateTimes.size()) {
                        times = deliveryDateTimes.get(selectedInfo.getDisplayedDateIndex()).getTimes();
                        payDeadlineMap = deliveryDateTimes.get(selectedInfo.getDisplayedDateIndex()).getPay_time_deadline_map();
                    }
                    holder5.dateWheel.setCurrentItem(selectedInfo.getDisplayedDateIndex());
                    holder5.timeWheel.setCurrentItem(selectedInfo.getDisplayedTimeIndex());
                }
                // Listeners are attached only after the restore and are kept in the holder, so the
                // next bind of this view can remove them.
                holder5.dateListener = new DateChangeListener(this);
                holder5.dateWheel.addChangingListener(holder5.dateListener);

                holder5.timeListener = new TimeChangeListener(this);
                holder5.timeWheel.addChangingListener(holder5.timeListener);
            } else {
                // Without time choice, the area shows one read-only line: no arrow, image, tip or
                // panel, and taps on the header do nothing.
                holder5.logisticsRoot.setVisibility(View.VISIBLE);
                holder5.arrowLogistics.setVisibility(View.GONE);
                holder5.deliveryImage.setVisibility(View.GONE);
                holder5.selectedTip.setVisibility(View.GONE);
                holder5.logisticsPanel.setVisibility(View.VISIBLE);
                holder5.logisticsPanel.setOnClickListener(null);
                holder5.selectLogistics.setVisibility(View.GONE);
                if (pti.getSupport_set_time() == SupportSetTimeType.NOT_SUPPORT_DUE_TO_ADDRESS.getValue()) {
                    holder5.selectedLogistics.setText("地址不支持指定时间");
                } else {
                    // The line shows the delivery deadline, or the reference date for pre-orders.
                    // When a description exists, both go on two lines through buildDeliveryHtml,
                    // or the description appears alone if the text is empty.
                    String text = pti.getDeliver_deadline();
                    if ((BooleanParser.getInstance().parseBoolean(pti.getIs_pre_ord()))) {
                        text = pti.getRef_etd_dt();
                    }
                    if (StringHelper.getInstance().isNotEmpty(pti.getDs_desc())) {
                        if (Utils.isEmpty(text)) {
                            holder5.selectedLogistics.setText(pti.getDs_desc());
                        } else {
                            holder5.selectedLogistics.setText(buildDeliveryHtml(pti.getDs_desc(), text));
                        }
                    } else {
                        holder5.selectedLogistics.setText(text);
                    }
                }
            }
        }
    }

    /**
     * Writes the confirmed choice from the activity's stored info: the day and slot go in the
     * first view and a pay-by deadline goes in the tip. It shows the set-time prompt and hides the
     * tip when there is no stored info, no date, the 不指定时间 date, or a deadline of 0. A null
     * deadline counts as 0.
     */
    final void bindDeliveryText(TextView selectedTextView, TextView selectedTipTextView) {
        PackageWithTimeInfo info = getSelectedInfo();
        if (info != null) {
            String selectedDate1 = info.getSelectedDay();
            String selectedDate2 = info.getSelectedDate();
            String selectedTime = info.getSelectedTime();
            Long selectedDeadline = 0l;
            if (info.getSelectedDeadline() != null) {
                selectedDeadline = info.getSelectedDeadline();
            }

            // Drops everything up to and including the first hyphen, so "x-y-z" becomes "y-z". The
            // trimmed value is only tested below and is never displayed.
            if (selectedDate2 != null) {
                int flag;
                if ((flag = selectedDate2.indexOf("-")) >= 0) {
                    selectedDate2 = selectedDate2.substring(flag + 1);
                }
            }
            /**
             * 00:00-23:59 显示为“任意时段”
             */
            if ("00:00-23:59".equals(selectedTime)) {
                selectedTime = "任意时段";
            }
            if (selectedDate2 == null
                    || "不指定时间".equals(selectedDate2)
                    || selectedDeadline == 0l) {
                selectedTextView.setText(context.getString(R.string.submit_order_delivery_set_time));
                selectedTipTextView.setVisibility(View.GONE);
            } else {
                // A 13-character day gets its last two characters wrapped in parentheses after the
                // first 11, so "abcdefghijkXY" becomes "abcdefghijk(XY)".
                if (selectedDate1.length() == 13) {
                    selectedDate1 = selectedDate1.substring(0, 11) + "(" + selectedDate1.substring(11, 13) + ")";
                }
                // The deadline is taken as epoch milliseconds and formatted in the device's
                // default time zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = new Date(selectedDeadline);

                selectedTipTextView.setVisibility(View.VISIBLE);
                // The cash-on-delivery pay type picks the daohuo string. Both strings receive the
                // formatted deadline.
                if (payType == PayCode.PAY_HUODAOFUKUAN.getValue()) {
                    selectedTipTextView.setText(String.format(getContext()
                            .getString(R.string.submit_order_delivery_content_daohuo), formatter.format(date)));
                } else {
                    selectedTipTextView.setText(String.format(getContext()
                            .getString(R.string.submit_order_delivery_content), formatter.format(date)));
                }
                selectedTextView.setText(selectedDate1 + " " + selectedTime);
            }
        } else {
            selectedTextView.setText(context.getString(R.string.submit_order_delivery_set_time));
            selectedTipTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds two lines of HTML: the title in grey above the content, each passed through
     * toDisplayText first.
     */
    private Spanned buildDeliveryHtml(String title, String content) {
        StringBuilder sb = new StringBuilder();
        sb.append("<font color='#696969'>").append(StringHelper.getInstance().toDisplayText(title)).append("</font>");
        sb.append("<br/>");
        sb.append(StringHelper.getInstance().toDisplayText(content));
        return Html.fromHtml(sb.toString());
    }

    /**
     * Performs a full rebind, with the header and items first and then the delivery area. It is
     * called from createView, updatePayType and selectFirstDelivery.
     */
    public void bindPackage(int index) {
        refresh();
        bindLogistics(index);
    }

    /**
     * Fills the header, badges and item images from the package info. It needs holder5, so it does
     * nothing before createView.
     */
    private void refresh() {

        if (holder5 != null) {
            PackageWithTimeInfo info = getPackageInfo();
            if (info != null) {
                bindHeader(holder5.headerFrame,
                        getLogoUrl(),
                        info.getIndex() + 1,
                        info.getFreight_name(),
                        info.getPackage_desc()
                );

                boolean isFresh = info.isFreshFood();  //是否是生鲜
                boolean isOverseas = 1 == info.getOversea() ? true : false;   //是否是海外购
                // A fresh overseas package shows the logo inside the right holder next to a 12sp
                // label. An overseas-only package shows the second logo and hides the holder. A
                // fresh-only package shows the label at 14sp with no logo.
                if (isFresh && isOverseas) {    //是生鲜也是海外购
                    holder5.stateText.setText("生鲜");
                    holder5.stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    if (!StringUtils.isEmpty(info.getOverseas_url())) {
                        holder5.overseasLogo1.setImageURI(Uri.parse(info.getOverseas_url()));
                    }
                    holder5.overseasLogo1.setVisibility(View.VISIBLE);
                    holder5.stateText.setVisibility(View.VISIBLE);
                    holder5.rightHolder.setVisibility(View.VISIBLE);
                    holder5.overseasLogo2.setVisibility(View.GONE);
                } else if (!isFresh && isOverseas) {   //是海外购但不是生鲜
                    if (!StringUtils.isEmpty(info.getOverseas_url())) {    //图片url不为空
                        holder5.overseasLogo2.setImageURI(Uri.parse(info.getOverseas_url()));
                    }
                    holder5.rightHolder.setVisibility(View.GONE);
                    holder5.overseasLogo2.setVisibility(View.VISIBLE);
                } else if (isFresh && !isOverseas) { //是生鲜但不是海外购
                    holder5.stateText.setText("生鲜");
                    holder5.stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    holder5.stateText.setVisibility(View.VISIBLE);
                    holder5.overseasLogo1.setVisibility(View.GONE);
                    holder5.rightHolder.setVisibility(View.VISIBLE);
                    holder5.overseasLogo2.setVisibility(View.GONE);
                } else {    //既不是海外购也不是生鲜
                    holder5.rightHolder.setVisibility(View.GONE);
                    holder5.overseasLogo2.setVisibility(View.GONE);
                }

                // Collects one image URL per shown commodity, in order. A cart with free
                // collocations shows only those; one with fixed collocations shows its main item
                // and then them; any other cart shows its main item and then its suggested and
                // cart-suggested items. Carts with no main item are skipped. A URL that appears
                // twice stays twice in the list but keeps one map entry, holding the last name
                // seen.
                List<ShopCartInfo> merchandises = info.getItems();
                int count = merchandises.size();
                List<String> merchandiseUrls = new LinkedList<>();
                Map<String, String> merchandiseUrlMap = new HashMap<>();
                for (int i = 0; i < count; i++) {
                    ShopCartInfo cart = merchandises.get(i);
                    if (cart != null && cart.getMain() != null) {
                        ArrayList<Commodity> freeCart = cart.getFree_collocation();
                        ArrayList<Commodity> proCart = cart.getFixed_collocation();
                        ArrayList<Commodity> suggested = cart.getSuggested();
                        ArrayList<Commodity> cart_suggested = cart.getCart_suggested();
                        if (null != freeCart && freeCart.size() > 0) {
                            for (Commodity commodity : freeCart) {
                                String url = commodityImageUrl(commodity);
                                if (url != null) {
                                    merchandiseUrls.add(url);
                                    merchandiseUrlMap.put(url,commodity.getSm_name());
                                }
                            }
                        } else if (null != proCart && proCart.size() > 0) {
                            String url1 = commodityImageUrl(cart.getMain());
                            if (url1 != null) {
                                merchandiseUrls.add(url1);
                                merchandiseUrlMap.put(url1,cart.getMain().getSm_name());
                            }

                            for (Commodity commodity : proCart) {
                                String url = commodityImageUrl(commodity);
                                 if (url != null) {
                                     merchandiseUrls.add(url);
                                     merchandiseUrlMap.put(url,commodity.getSm_name());
                                 }
                            }
                        } else {
                            if(cart.getMain() != null) {
                                String url = commodityImageUrl(cart.getMain());
                                merchandiseUrls.add(url);
                                merchandiseUrlMap.put(url,cart.getMain().getSm_name());
                            }

                            if (null != suggested && suggested.size() > 0) {
                                for (Commodity commodity : suggested) {
                                    String url = commodityImageUrl(commodity);
                                    if (url != null) {
                                        merchandiseUrls.add(url);
                                        merchandiseUrlMap.put(url,commodity.getSm_name());
                                    }
                                }
                            }

                            if (null != cart_suggested && cart_suggested.size() > 0) {
                                for (Commodity commodity : cart_suggested) {
                                    String url = commodityImageUrl(commodity);
                                    if (url != null) {
                                        merchandiseUrls.add(url);
                                        merchandiseUrlMap.put(url,commodity.getSm_name());
                                    }
                                }
                            }
                        }
                    }
                }
                // A new adapter is set on every refresh, built from the lists gathered above.
                bindMerchList(holder5, merchandiseUrls,merchandiseUrlMap);
                holder5.merchList.setOnTouchListener(new ItemTapListener(this, info));
            }
        }
    }

    final String getLogoUrl() {
        return ((PackageData) getHolder()).getLogoUrl();
    }

    /**
     * Keeps the picture URL only when ImageUrlResizer.isHttpUrl accepts it; otherwise null is
     * handed to passThrough, whose result is returned. A null commodity gives null.
     */
    private String commodityImageUrl(Commodity commodity) {
        if (commodity != null) {
            String url = null;
            if (ImageUrlResizer.isHttpUrl(commodity.getSm_pic())) {
                url = commodity.getSm_pic();
            }
            url = ImageUrlResizer.passThrough(url);
            return url;
        }
        return null;
    }

    private void bindMerchList(PackageViewHolder viewHolder, List<String> urls,Map<String,String> urlMap) {
        if (viewHolder != null && urlMap != null) {
            PackageItemAdapter adapter = new PackageItemAdapter(this, urls,urlMap);
            viewHolder.merchList.setAdapter(adapter);
        }
    }

    private class NoopWheelListener implements OnWheelChangedListener {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // do nothing
        }
    }

    /**
     * The stored choice lives in the hosting SubmitOrderActivity under this package's unique key.
     * The method returns null when there is no package info or the context is not that activity.
     */
    final PackageWithTimeInfo getSelectedInfo() {
        if (getPackageInfo() == null) {
            return null;
        }
        Context context = getContext();
        if (context != null && context instanceof SubmitOrderActivity) {
            return ((SubmitOrderActivity) context).getPackageTimeInfo(getPackageInfo().getUniqueKey());
        }
        return null;
    }

    /**
     * Both indexes are -1, so the wheel positions and panel state are saved while the confirmed
     * date and slot are copied from the stored info.
     */
    final void commitSelection() {
        saveSelection(-1, -1);
    }

    /**
     * Writes into this row's own package info object, then stores that object in the activity
     * under the unique key. Past the guards, the panel state and displayed indexes come from the
     * live views. A negative index copies that part of the choice from the previously stored info;
     * an index in range takes the date or slot from the current lists; an index past the end
     * leaves that part as it was.
     */
    final void saveSelection(int dateIndex, int timeIndex) {
        if (getPackageInfo() == null || holder5 == null) {
            return;
        }
        Context context = getContext();
        if (context != null && context instanceof SubmitOrderActivity) {
            PackageWithTimeInfo selectedInfo = getSelectedInfo();
            PackageWithTimeInfo thisInfo = getPackageInfo();
            thisInfo.setPanelOpen(holder5.selectLogistics.getVisibility() == View.VISIBLE);
            thisInfo.setDisplayedDateIndex(holder5.dateWheel.getCurrentItem());
            thisInfo.setDisplayedTimeIndex(holder5.timeWheel.getCurrentItem());

            if (dateIndex < 0) {
                if (selectedInfo != null) {
                    //使用已有的选项
                    thisInfo.setSelectedDateIndex(selectedInfo.getSelectedDateIndex());
                    thisInfo.setSelectedDate(selectedInfo.getSelectedDate());
                    thisInfo.setSelectedDay(selectedInfo.getSelectedDay());
                }
            } else if (dateIndex < deliveryDateTimes.size()) {
                //使用指定选项，前提是有数据
                thisInfo.setSelectedDateIndex(dateIndex);
                thisInfo.setSelectedDate(deliveryDateTimes.get(dateIndex).getDate());
                thisInfo.setSelectedDay(deliveryDateTimes.get(dateIndex).getDay());
            }

            if (timeIndex < 0) {
                if (selectedInfo != null) {

                    //使用已有的选项
                    thisInfo.setSelectedTimeIndex(selectedInfo.getSelectedTimeIndex());
                    thisInfo.setSelectedTime(selectedInfo.getSelectedTime());
                    thisInfo.setSelectedDeadline(selectedInfo.getSelectedDeadline());
                }
            } else if (timeIndex < times.size()) {
                //使用指定选项，前提是有数据
                thisInfo.setSelectedTimeIndex(timeIndex);
                thisInfo.setSelectedTime(times.get(timeIndex));
                // The deadline is looked up by slot text. A slot missing from the map stores null,
                // which bindDeliveryText treats as no deadline.
                thisInfo.setSelectedDeadline(payDeadlineMap.get(times.get(timeIndex)));
            }

            ((SubmitOrderActivity) context).putPackageTimeInfo(getPackageInfo().getUniqueKey(), thisInfo);
        }
        return;
    }

    /**
     * Stores the given info as is under this package's key, without reading the wheels.
     */
    final void savePackageInfo(PackageWithTimeInfo info) {
        if (getPackageInfo() == null) {
            return;
        }
        Context context = getContext();
        if (context != null && context instanceof SubmitOrderActivity) {
            ((SubmitOrderActivity) context).putPackageTimeInfo(getPackageInfo().getUniqueKey(), info);
        }
    }

    /**
     * Preselects the first date and its first slot in the stored info, then rebinds. It is skipped
     * when there is no stored info or StringHelper reports the date list empty, and the first date
     * must have at least one slot. No deadline is set here, so the prompt stays unless a deadline
     * was already stored.
     */
    public void selectFirstDelivery(int index) {
        PackageWithTimeInfo info = getSelectedInfo();
        if (info != null && !StringHelper.getInstance().isEmpty(deliveryDateTimes)) {
            info.setSelectedDateIndex(0);
            info.setSelectedDate(deliveryDateTimes.get(0).getDate());
            info.setSelectedTimeIndex(0);
            info.setSelectedTime(deliveryDateTimes.get(0).getTimes().get(0));
            bindPackage(index);
        }
    }
}
