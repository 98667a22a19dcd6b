/*
 * Shows the refund and return breakdown of one return request, using the order and return ids from
 * the Intent. A response cached under the key orderId#returnId#pick_seq is shown at once, and a
 * fresh request is sent in every case. The cache is a static map shared by all instances and read
 * under a static lock. populateReturnItems rebuilds the item rows from returnDetailResponse only
 * while the activity is in the foreground, so onResume calls it again. createReturnItemView builds
 * each return entry with its amounts, coupon and card lines, points and one row per merchandise
 * item.
 */
package com.calmebex.market.order.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.calmebex.market.common.bean.newbean.ReturnDetail;
import com.calmebex.market.common.bean.newbean.ReturnDetailResponse;
import com.calmebex.market.common.bean.newbean.ShipDetail;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.oldBase.CalmebexActivityWithBack;
import com.calmebex.market.order.api.OrderActionApi;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 退款/退货详情
 *
 */
 public class ReturnDetailActivity extends CalmebexActivityWithBack {


    private String orderId;
    /**
     * Overwritten from the rId extra in exInitLayout, so it becomes null rather than empty when
     * that extra is absent.
     */
    private String returnId = "";
    /**
     * Third part of the cache key and passed to fetchReturnDetail; while unset it is null and
     * appears as the text null in the key.
     */
    private String pick_seq;

    /**
     * Static lock shared by all instances; the cache lookup in loadReturnDetail synchronizes on
     * it.
     */
    static Object lock = new Object();
    /**
     * Static, so entries outlive any one activity and are shared across instances; keys look like
     * A1#R9#null when pick_seq is null.
     */
    protected static Map<String,ReturnDetailResponse> responseCache = new HashMap<String,ReturnDetailResponse>();

    /**
     * Data currently shown; null until a cached response is found or other code sets it.
     */
    ReturnDetailResponse returnDetailResponse = null;
    /**
     * Set when no cached response existed at load start; onResume combines it with a null response
     * to show the loading dialog again.
     */
    private boolean loadFailed = false;

    /**
     * Reads both ids and starts loading inside this call, before the layout id is returned.
     */
    @Override protected int exInitLayout() {
        orderId = getIntent().getStringExtra("EXTRA_ORDER_ID");
        returnId = getIntent().getStringExtra("rId");
        loadReturnDetail();
        return R.layout.activity_return_detail;
    }

    @Override protected void exInitView() {
        ScrollView mSV = (ScrollView) findViewById(R.id.mSV);
        //隐藏竖直滚动条
        mSV.setVerticalScrollBarEnabled(false);
        //隐藏水平滚动条
        mSV.setHorizontalScrollBarEnabled(false);
        LinearLayout rootLL = (LinearLayout) findViewById(R.id.rootLL);
        FontUtils.applyDefaultFont(rootLL, this);

        Track track = new Track(2);
        track.setEventID("57");
        TrackUtils.onTrack(track);
    }

    protected ReturnDetailResponse getCachedResponse(String orderId,String returnId,String pick_seq) {
        // The key format must match the one built in loadReturnDetail, because that key is also
        // handed to the request callback.
        String finalId = orderId +"#"+returnId+"#"+pick_seq;
        return responseCache.get(finalId);
    }

    /**
     * 填充退款/退货商品信息
     *
     */
    final void populateReturnItems() {
        // Returns without doing anything when there is no data or the activity is not in the
        // foreground; onResume calls it again.
        if (returnDetailResponse != null&&isForeground()) {

            ArrayList<ReturnDetail> retunDetailList = returnDetailResponse.getReturnDetailList();

            if (retunDetailList != null) {
                LinearLayout layout = (LinearLayout) findViewById(R.id.return_item_container);
                // Clears old rows first, so repeated calls from loadReturnDetail, onResume or
                // other callers do not duplicate entries.
                layout.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                for (int i = 0; i < retunDetailList.size(); i++) {
                    View view = createReturnItemView(inflater, layout, retunDetailList.get(i));
                    // Null list entries produce no view and are skipped.
                    if (view != null) {
                        layout.addView(view);
                    }
                }
            }
        }
    }

    private void loadReturnDetail() {

        // The dialog is shown here only in the foreground; otherwise onResume shows it while data
        // is still missing.
        if (isForeground()) {
            LoadingDialog.show(this);
        }
        String cacheKey = orderId+"#"+returnId+"#"+pick_seq;

        ReturnDetailResponse cachedRespones = null;
        synchronized (lock) {
            cachedRespones = getCachedResponse(orderId,returnId,pick_seq);
        }
        // A cache hit fills the screen immediately; a miss only sets loadFailed.
        if (cachedRespones!=null) {
            returnDetailResponse = cachedRespones;
            populateReturnItems();
        }
        else {
            loadFailed = true;
        }

        // The request is sent even on a cache hit, and the callback receives the same cache key.
        OrderActionApi.getInstance().fetchReturnDetail(orderId, returnId, pick_seq, new ReturnDetailRequestCallback(this,cacheKey));
    }

    /**
     * Shows the navigation bar with the return detail title and the separator line color.
     */
    @Override public void initFNNavigationBar(FNNavigationBar navigationBar) {
        super.initFNNavigationBar(navigationBar);
        this.showFNNavigationBar();
        this.setTitle(R.string.return_detail_title);
        this.getNavigationLine().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
    }

    @Override public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Gives the no-network screen a retry callback bound to this activity.
        return new ReturnDetailOperaListener(this);
    }

    @Override protected void onResume() {
        super.onResume();
        populateReturnItems();
        if(isForeground()) {
            // Shows the loading dialog again while a cache miss still has no data.
            if (returnDetailResponse == null && loadFailed) {
                LoadingDialog.show(this);
            }
        }
    }

    @Override public void onPause() {
        super.onPause();

    }

    /**
     * 生成商品信息清单view
     */
    private View createReturnItemView(LayoutInflater inflater, LinearLayout parent, ReturnDetail returnDetail) {
        // Null entries yield null, which populateReturnItems skips.
        if (returnDetail == null) {
            return null;
        }

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.return_detail_item, parent, false);
        TextView txt_order_id = (TextView) layout.findViewById(R.id.txt_order_id);
        // Every entry shows the order id of the whole response, not a per-entry id.
        txt_order_id.setText(returnDetailResponse.getOrderId());
        TextView return_price = (TextView) layout.findViewById(R.id.return_price);
        return_price.setText("￥"+returnDetail.getTotalReturn());
        TextView return_to = (TextView) layout.findViewById(R.id.return_to);
        return_to.setText(returnDetail.getReturnTo());
        TextView return_quan = (TextView) layout.findViewById(R.id.return_quan);
        float quan = Utils.parseFloat(returnDetail.getCouponReturn());
        float card = Utils.parseFloat(returnDetail.getCardReturn());
        // Picks the coupon and card text by which amounts parse as positive. For example, coupon 5
        // with card 0 uses return_detail_quan_1 with the coupon only. If both are zero or less,
        // the line is hidden.
        if (quan > 0 && card > 0) {
            String str = getResources().getString(R.string.return_detail_quan, returnDetail.getCouponReturn(), returnDetail.getCardReturn());
            return_quan.setText(str);
        } else if (quan > 0 && card <= 0) {
            String str = getResources().getString(R.string.return_detail_quan_1, returnDetail.getCouponReturn());
            return_quan.setText(str);
        } else if (quan <= 0 && card > 0) {
            String str = getResources().getString(R.string.return_detail_quan_2, returnDetail.getCardReturn());
            return_quan.setText(str);
        } else {
            return_quan.setVisibility(View.GONE);
        }

        LinearLayout return_score_layout = (LinearLayout) layout.findViewById(R.id.return_score_layout);
        TextView return_score = (TextView) layout.findViewById(R.id.return_score);
        // The raw server string is shown, so 12 displays as 12点; both the text and its row are
        // hidden unless the parsed value is positive.
        String score = returnDetail.getScoreReturn();
        if (Utils.parseFloat(score) > 0) {
            return_score.setText(score + "点");
        } else {
            return_score.setVisibility(View.GONE);
            return_score_layout.setVisibility(View.GONE);
        }

        LinearLayout return_vvip_layout = (LinearLayout) layout.findViewById(R.id.return_vvip_layout);
        TextView return_vvip = (TextView) layout.findViewById(R.id.return_vvip);
        // Unlike the score, the parsed float is printed, so 3 displays as 3.0点; for zero or less
        // the row keeps the visibility set in the item layout.
        float vvip = Utils.parseFloat(returnDetail.getVvipReturn());
        if (vvip > 0) {
            return_vvip_layout.setVisibility(View.VISIBLE);
            return_vvip.setText(vvip+"点");
        }

        ArrayList<MerchandiseDetail> mList = returnDetail.getmList();
        LinearLayout container = (LinearLayout) layout.findViewById(R.id.container);

        // One row per merchandise item; null items are skipped because createMerchandiseView
        // returns null for them.
        for (int i = 0; i < mList.size(); i++) {
            View view = createMerchandiseView(inflater, container, mList.get(i));
            if (view != null) {
                container.addView(view);
            }
        }
        return layout;
    }

    /**
     * Builds one timeline row per shipping record, in list order. Row 0 is highlighted in blue_66,
     * gets the icon_wl2 marker and hides its top connector. The last row hides its bottom
     * connector, so a single record hides both connectors.
     */
    private void addShipDetails(LayoutInflater inflater, LinearLayout parent, ArrayList<ShipDetail> shipDetailList) {
        for (int i = 0; i < shipDetailList.size(); i++) {
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.return_delivery_item, parent, false);
            TextView date = (TextView) layout.findViewById(R.id.date);
            date.setText(shipDetailList.get(i).getShipTime());
            if (i == 0) {
                date.setTextColor(getResources().getColor(R.color.blue_66));
            }
            TextView desc = (TextView) layout.findViewById(R.id.desc);

            String shipDesc = shipDetailList.get(i).getShipDesc();

            // Joins description and site with four spaces, and the 20dip span covers only the
            // description: for example, Signed and site S give Signed    S with the span on the
            // first 6 characters.
            String descStr = shipDesc  + "    " + shipDetailList.get(i).getShipSite() ;
            SpannableString spannableString = new SpannableString(descStr);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20,true);
            spannableString.setSpan(sizeSpan,0,shipDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            desc.setText(spannableString);

            if (i == 0) {
                desc.setTextColor(getResources().getColor(R.color.blue_66));
            }

            if (i == 0) {
                ImageView ship_center = (ImageView) layout.findViewById(R.id.ship_center);
                ship_center.setImageResource(R.drawable.icon_wl2);
                View ship_top = layout.findViewById(R.id.ship_top);
                ship_top.setVisibility(View.INVISIBLE);
            }
            if (i == shipDetailList.size() - 1) {
                View ship_bottom = layout.findViewById(R.id.ship_bottom);
                ship_bottom.setVisibility(View.INVISIBLE);
            }
            parent.addView(layout);
        }
    }

    /**
     * 生成商品信息view
     */
    private View createMerchandiseView(LayoutInflater inflater, LinearLayout parent, MerchandiseDetail merchandise) {
        // A null item yields no view.
        if (merchandise == null) {
            return null;
        }
        View routeItemView = inflater.inflate(R.layout.return_item, parent, false);

        TextView name = (TextView) routeItemView.findViewById(R.id.name);
        name.setText(merchandise.getItname());
        TextView return_detail_count = (TextView) routeItemView.findViewById(R.id.return_detail_count);
        // Count reads label, quantity, then 件; price reads label, ￥, then the item's total return.
        return_detail_count.setText(getResources().getString(R.string.str_return_detail_count) +
                                            merchandise.getQty() + " 件");
        TextView return_detail_price = (TextView) routeItemView.findViewById(R.id.return_detail_price);
        return_detail_price.setText(getResources().getString(R.string.str_return_detail_price) + "￥"
                                           + merchandise.getTotal_return());
        return routeItemView;
    }


}
