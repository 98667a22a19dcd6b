/*
 * Dispatches messages from MerDetailTabFragment by their what code. Each code either launches a
 * detail-related screen (image viewer, web content, set or DIY selection, specification selection,
 * price-drop notice, another merchandise, a marketing page) or relays a scroll request to the
 * fragment's scrollHandler under a different code. It reads shared state from the fragment:
 * merchandise for the current product detail, model for looking up Merchandise by sequence number,
 * and from for the entry source. Several cases look up the target Merchandise by spec sequence
 * first and fall back to the main sequence, then set its currOP in the model before opening the
 * next screen. Nothing happens while the fragment has no activity.
 */
package com.calmebex.market.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calmebex.market.R;
import com.calmebex.market.common.marketing.activity.MarketingActivity;
import com.calmebex.market.detail.activity.BigImageScanActivity;
import com.calmebex.market.detail.activity.DiyActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.activity.PriceNoticeActivity;
import com.calmebex.market.detail.activity.SetActivity;
import com.calmebex.market.detail.activity.SpecificationActivity;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.detail.bean.detail.MerchandiseItem;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;

class MerchandiseHandler extends Handler {
    /**
     * Owning fragment; its merchandise, model, from and scrollHandler fields are read while
     * handling messages.
     */
    final MerDetailTabFragment fragment;

    MerchandiseHandler(MerDetailTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A detached fragment returns null here, so messages that arrive after detach are dropped
        // instead of starting activities without a context.
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            // Obtained for every message, but only cases 7, 11 and 12 fill in and send it; the
            // other relays use sendEmptyMessage.
            Message scrollMsg = fragment.scrollHandler.obtainMessage();
            switch (msg.what) {
                // Image viewer: msg.obj only gates the launch, the picture position comes from
                // arg1 and the product from the main sequence.
                case 0:
                    if (msg.obj != null) {
                        Intent intent = new Intent(activity, BigImageScanActivity.class);
                        intent.putExtra("postion", msg.arg1);
                        intent.putExtra("sm_seqMain", fragment.merchandise.getProductDetail().getSm_seq());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.self);
                    }
                    break;
                // Web page: the string form of msg.obj becomes the content extra.
                case 1:
                    if (msg.obj != null) {
                        Intent intent = new Intent(activity, AppWebActivity.class);
                        intent.putExtra("content", msg.obj.toString());
                        activity.startActivity(intent);
                    }
                    break;

                // Set selection: look up by sm_seqSpec, fall back to sm_seq; if neither is in the
                // model, no screen opens.
                case 2:
                    MerchandiseDetail mMerchandiseDetail2 = fragment.merchandise.getProductDetail();
                    Merchandise targetMerchandise = fragment.model.getMerchandise(mMerchandiseDetail2.getSm_seqSpec());
                    if (targetMerchandise == null) {
                        targetMerchandise = fragment.model.getMerchandise(mMerchandiseDetail2.getSm_seq());
                    }
                    if (targetMerchandise == null) {
                        break;
                    }
                    // The model entry gets currOP 3 here; case 3 sets 2 and case 13 sets 4 on the
                    // same kind of lookup, each before its launch.
                    targetMerchandise.setCurrOP(3);

                    Intent intent = new Intent(activity, SetActivity.class);
                    intent.putExtra("sm_seqMain", fragment.merchandise.getProductDetail().getSm_seq());
                    // The result comes back to the activity under request code 172, which the DIY
                    // case shares.
                    activity.startActivityForResult(intent, 172);
                    break;
                // DIY selection: the same lookup as case 2; a missing entry just skips the launch.
                case 3:
                    MerchandiseDetail mMerchandiseDetail3 = fragment.merchandise.getProductDetail();
                    Merchandise diyMerchandise = fragment.model.getMerchandise(mMerchandiseDetail3.getSm_seqSpec());
                    if (diyMerchandise == null) {
                        diyMerchandise = fragment.model.getMerchandise(mMerchandiseDetail3.getSm_seq());
                    }
                    if (diyMerchandise != null) {
                        diyMerchandise.setCurrOP(2);

                        Intent diyIntent = new Intent(activity, DiyActivity.class);
                        diyIntent.putExtra("sm_seqMain", fragment.merchandise.getProductDetail().getSm_seq());
                        activity.startActivityForResult(diyIntent, 172);
                    }
                    break;
                // Specification selection keyed by the model's main sequence with request code
                // 162; 422 goes to scrollHandler right after the launch call.
                case 4:
                    Intent intent2 = new Intent(activity, SpecificationActivity.class);
                    MerchandiseDetail mMerchandiseDetail = fragment.merchandise.getProductDetail();
                    intent2.putExtra("merdetailFrom", fragment.from);
                    intent2.putExtra("sm_seqMain", fragment.model.getSm_seqMain());
                    intent2.putExtra("saleType", mMerchandiseDetail.getSaleType());
                    intent2.putExtra("cityEnable", MerDetailActivity.defaultEnabled);
                    activity.startActivityForResult(intent2, 162);
                    fragment.scrollHandler.sendEmptyMessage(422);
                    break;
                case 5:
                    fragment.scrollHandler.sendEmptyMessage(423);
                    break;
                // Same as case 4 except the sequence comes from the product detail's sm_seq and
                // the request code is 163.
                case 6:
                    Intent intent4 = new Intent(activity, SpecificationActivity.class);
                    MerchandiseDetail mMerchandiseDetail4 = fragment.merchandise.getProductDetail();
                    intent4.putExtra("merdetailFrom", fragment.from);
                    intent4.putExtra("sm_seqMain", mMerchandiseDetail4.getSm_seq());
                    intent4.putExtra("saleType", mMerchandiseDetail4.getSaleType());
                    intent4.putExtra("cityEnable", MerDetailActivity.defaultEnabled);
                    activity.startActivityForResult(intent4, 163);
                    fragment.scrollHandler.sendEmptyMessage(422);
                    break;
                // Resolves the merchandise like case 2 and stops if none is found; the notice
                // screen opens only when Utils.checkLoginForResult returns true, with 169 passed
                // as its request code.
                case 15: // 降价通知
                    MerchandiseDetail mMerchandiseDetail6 = fragment.merchandise.getProductDetail();
                    final Merchandise mMerchandisePrepare = fragment.model.getMerchandise(mMerchandiseDetail6.getSm_seqSpec());
                    Merchandise mMerchandise = mMerchandisePrepare == null ? fragment.model.getMerchandise(mMerchandiseDetail6.getSm_seq()) : mMerchandisePrepare;
                    if (mMerchandise == null) {
                        break;
                    }
                    if (Utils.checkLoginForResult(fragment.getActivity(), 169)) {
                        Intent intentBuyNotice = new Intent(activity, PriceNoticeActivity.class);
                        // For a mall item of itType 4 the goods fields come from the current
                        // product detail, otherwise from the resolved entry's detail; the share
                        // URL always comes from the resolved entry.
                        if (fragment.merchandise.isMall() && fragment.merchandise.getItType() == 4) {
                            intentBuyNotice.putExtra("goods_image", mMerchandiseDetail6.getIt_pic());
                            intentBuyNotice.putExtra("goods_price", mMerchandiseDetail6.getSm_price());
                            intentBuyNotice.putExtra("goods_name", mMerchandiseDetail6.getItname());
                            intentBuyNotice.putExtra("sm_seq", mMerchandiseDetail6.getSm_seq());
                            intentBuyNotice.putExtra("color_size", mMerchandiseDetail6.getColorSizeForNotice());
                            intentBuyNotice.putExtra("share_url", mMerchandise.getShare_url());
                        } else {
                            intentBuyNotice.putExtra("goods_image", mMerchandise.getProductDetail().getIt_pic());
                            intentBuyNotice.putExtra("goods_price", mMerchandise.getProductDetail().getSm_price());
                            intentBuyNotice.putExtra("goods_name", mMerchandise.getProductDetail().getItname());
                            intentBuyNotice.putExtra("sm_seq", mMerchandise.getProductDetail().getSm_seq());
                            intentBuyNotice.putExtra("color_size", mMerchandise.getProductDetail().getColorSizeForNotice());
                            intentBuyNotice.putExtra("share_url", mMerchandise.getShare_url());
                        }

                        activity.startActivityForResult(intentBuyNotice, 168);
                    }
                    /*********track埋点***********/
                    Track track_op_buynotice = new Track(1);
                    // The tracking event is sent whether or not the login check passed, with the
                    // resolved entry's sm_seq as its content.
                    track_op_buynotice.setPage_id("9").setPage_col("3041").setTrack_type("2").setCol_pos_content(mMerchandise.getProductDetail().getSm_seq());
                    TrackUtils.onTrack(track_op_buynotice);
                    break;

                // Cases 7, 11 and 12 forward arg1 under 424, 426 and 427 respectively.
                case 7:
                    scrollMsg.what = 424;
                    scrollMsg.arg1 = msg.arg1;
                    fragment.scrollHandler.sendMessage(scrollMsg);
                    break;
                case 11:
                    scrollMsg.what = 426;
                    scrollMsg.arg1 = msg.arg1;
                    fragment.scrollHandler.sendMessage(scrollMsg);
                    break;
                case 12:
                    scrollMsg.what = 427;
                    scrollMsg.arg1 = msg.arg1;
                    fragment.scrollHandler.sendMessage(scrollMsg);
                    break;
                // Cases 9 and 10 both map to 425.
                case 9:
                    fragment.scrollHandler.sendEmptyMessage(425);
                    break;
                case 10:
                    fragment.scrollHandler.sendEmptyMessage(425);
                    break;
                // Gift specification: msg.obj must be a MerchandiseItem, since it is cast and
                // stored as the entry's current gift along with currOP 4.
                case 13:
                    if (msg.obj != null) {
                        MerchandiseDetail mMerchandiseDetail5 = fragment.merchandise.getProductDetail();
                        final Merchandise targetMerchandise3 = fragment.model.getMerchandise(mMerchandiseDetail5.getSm_seqSpec());
                        Merchandise targetMerchandise4 = targetMerchandise3 == null ? fragment.model.getMerchandise(mMerchandiseDetail5.getSm_seq()) : targetMerchandise3;
                        if (targetMerchandise4 == null) {
                            break;
                        }
                        targetMerchandise4.setCurrOP(4);
                        targetMerchandise4.setCurrentGift((MerchandiseItem) msg.obj);

                        Intent intentDiy = new Intent(activity, SpecificationActivity.class);
                        intentDiy.putExtra("merdetailFrom", fragment.from);
                        intentDiy.putExtra("sm_seqMain", mMerchandiseDetail5.getSm_seq());
                        // A fixed saleType of -1 replaces the product's own sale type used in
                        // cases 4 and 6.
                        intentDiy.putExtra("saleType", -1);
                        intentDiy.putExtra("cityEnable", MerDetailActivity.defaultEnabled);
                        // Started from the fragment rather than the activity, so the result with
                        // code 105 is delivered to the fragment's onActivityResult.
                        fragment.startActivityForResult(intentDiy, 105);
                        fragment.scrollHandler.sendEmptyMessage(422);
                    }
                    break;
                // The string form of msg.obj becomes the merchandise id of a new detail screen.
                case 14:
                    if (msg.obj != null) {
                        Intent intentH5Index = new Intent(activity, MerDetailActivity.class);
                        intentH5Index.putExtra("merchandiseId", msg.obj.toString());
                        activity.startActivity(intentH5Index);
                    }
                    break;
                // The string form of msg.obj becomes the marketing campaign sequence.
                case 20:
                    if (msg.obj != null) {
                        Intent intentMarketingIndex = new Intent(activity, MarketingActivity.class);
                        intentMarketingIndex.putExtra("marketing_camp_seq", msg.obj.toString());
                        activity.startActivity(intentMarketingIndex);
                    }
                    break;
            }
        }
    }
}
