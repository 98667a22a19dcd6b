/*
 * Handles taps on the bottom bar's add-to-cart button by picking one outcome from the fragment's
 * state flags and the current merchandise. When the button is not usable, it either shakes the
 * button, opens the specification screen, or, after a login check, opens the arrival notice screen
 * and records a track event. When it is usable, goods that need a spec or contract go to the
 * specification screen, and sale type 12 goes to phone confirmation. All other goods pass the gift
 * check, then either the add-shop preparation step, whose AddShopCallback later shows the spec
 * dialog, or the spec dialog directly. The fragment's merchandise must be set before a click,
 * since it is dereferenced at once.
 */
package com.calmebex.market.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.calmebex.market.detail.activity.ArrivalNoticeActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.activity.OperatorConfirmPhoneActivity;
import com.calmebex.market.detail.activity.SpecificationActivity;
import com.calmebex.market.detail.bean.detail.ChildComb;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.nineoldandroids.animation.ObjectAnimator;

class AddCartClickListener implements View.OnClickListener {
    /**
     * Owning bottom bar; its package-private flags, views and helpers are read here, and it is the
     * target of every dialog and screen this click opens.
     */
    final MerchandiseBottomBar fragment;

    AddCartClickListener(MerchandiseBottomBar fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Merchandise merchandise = fragment.merchandise;
        // The detail may be null here; that case is handled by the sale-type check further down.
        MerchandiseDetail product = merchandise.getProductDetail();
        // isEnable is always evaluated first because it leads the condition, so its spec-selection
        // toast appears on every click with no spec selected. For example, enabled true,
        // canAddToCart true and specSelected false still enters this block.
        if (!fragment.isEnable() || !fragment.specSelected) {
            // Only an enabled arrival-notice button goes on to a screen. Example: sale type 5
            // leaves arrivalNotice false, so the click shakes the button and stops.
            if (!fragment.arrivalNotice || !fragment.enabled) {
                // Shake: the button slides 50 px right, 50 left, 30 right, 30 left and back to
                // rest over 600 ms, slowing toward the end.
                ObjectAnimator modifyListSpeed = ObjectAnimator.ofFloat(fragment.addCartButton, "translationX",
                        0f, 50f, -50f, 30f, -30f, 0f);
                modifyListSpeed.setDuration(600L);
                modifyListSpeed.setInterpolator(new DecelerateInterpolator());
                modifyListSpeed.start();
                return;
            } else {
                // Arrival-notice goods that still need a spec open the specification screen first
                // instead of the notice screen.
                if (merchandise.needSpec()) {
                    Activity activity = fragment.getActivity();
                    Intent intent = new Intent(activity, SpecificationActivity.class);
                    intent.putExtra("sm_seqMain", merchandise
                            .getProductDetail().getSm_seq());
                    intent.putExtra("saleType", merchandise
                            .getProductDetail().getSaleType());
                    // cityEnable is read from MerDetailActivity's static default, not from this
                    // merchandise.
                    intent.putExtra("cityEnable", MerDetailActivity.defaultEnabled);
                    // The request code depends on item type: 2, 4, 5 and 6 use 162 and 3 uses 163.
                    // Any other type starts nothing, yet the click still ends at the return below.
                    switch (merchandise.getItType()) {
                        case 2:
                        case 4:
                        case 5:
                        case 6:
                            activity.startActivityForResult(intent, 162);
                            break;
                        case 3:
                            activity.startActivityForResult(intent, 163);
                            break;
                        default:

                    }
                    return;
                } else {
                    // If checkLoginForResult returns false, the click ends here without the spec,
                    // saleType and gift checks below.
                    if (Utils.checkLoginForResult(fragment.getActivity(), 167)) {
                        // Picture, name, price, colour/size text, sm_seq and share URL of the
                        // current detail go to the arrival notice screen, which is started for
                        // result with request code 168.
                        String imgRUL = fragment.merchandise.getProductDetail().getIt_pic();
                        String itName = fragment.merchandise.getProductDetail().getItname();
                        String itPrice = fragment.merchandise.getProductDetail().getSm_price();
                        String itDescription = fragment.merchandise.getProductDetail().getColorSizeForNotice();
                        String smSeq = fragment.merchandise.getProductDetail().getSm_seq();
                        String shareUrl = fragment.merchandise.getShare_url();
                        ArrivalNoticeActivity.start(fragment.getActivity(), imgRUL, itName, itPrice, itDescription, smSeq, shareUrl, 168);
                        // Records the arrival-notice tap as a type-1 track with page 9, column
                        // 3040 and the item's sm_seq as position content.
                        Track track = new Track(1);
                        track.setPage_id("9")
                                .setPage_col("3040")
                                .setTrack_type("2")
                                .setCol_pos_content(merchandise.getProductDetail().getSm_seq());
                        TrackUtils.onTrack(track);
                        return;
                    }
                    return;
                }
            }

        }

        // A usable button still sends goods needing a spec or a contract to the specification
        // screen, with the same extras and request codes as the arrival-notice branch above.
        if (merchandise.needSpec() || merchandise.needContract()) {

            Activity activity = fragment.getActivity();
            Intent intent = new Intent(activity, SpecificationActivity.class);
            intent.putExtra("sm_seqMain", merchandise
                    .getProductDetail().getSm_seq());
            intent.putExtra("saleType", merchandise
                    .getProductDetail().getSaleType());
            intent.putExtra("cityEnable", MerDetailActivity.defaultEnabled);
            switch (merchandise.getItType()) {
                case 2:
                case 4:
                case 5:
                case 6:
                    activity.startActivityForResult(intent, 162);
                    break;
                case 3:
                    activity.startActivityForResult(intent, 163);
                    break;
                default:
                    break;
            }
            return;

        }


        // A null detail ends the click with nothing opened; sale type 12 opens phone confirmation
        // instead of the cart dialog.
        if (product == null || product.getSaleType() == 12) {
            if (product != null) {
                // IT_SALETYPE is 1 for mall goods and 0 otherwise, and is passed on to the
                // confirmation screen.
                int IT_SALETYPE = 0;
                if (merchandise.isMall()) {
                    IT_SALETYPE = 1;
                }
                // params is a fresh ChildComb copied field by field from the detail, while data is
                // the merchandise's own ChildComb; both go to the confirmation screen.
                ChildComb params = new ChildComb();
                params.setColor(product.getColor());
                params.setIt_mprice(product.getIt_mprice());
                params.setIt_name(product.getItname());
                params.setIt_saleqty(product.getIt_saleqty());
                params.setIt_size(product.getIt_size());
                params.setItno(product.getItno());
                params.setKind(product.getKind());
                params.setSm_seq(product.getSm_seq());
                params.setSm_price(product.getSm_price());
                ChildComb data = merchandise.getChildComb();
                // When this login check (request code 165) returns false, no screen is started
                // here.
                if (Utils.checkLoginForResult(fragment.getActivity(), 165)) {
                    OperatorConfirmPhoneActivity.start(fragment.getActivity(),
                            1, "28", IT_SALETYPE,
                            params, data);
                }
            }
            return;
        }
        // When checkGiftSelect returns true, given the fragment's GiftTipHandler, this click adds
        // nothing to the cart.
        if (!fragment.merchandise.checkGiftSelect(fragment.mHandler)) {
            // When preparation is needed, the spec dialog is deferred until AddShopHelper calls
            // back into AddShopCallback; otherwise it is shown right away.
            if (fragment.addShopHelper.isNeedPrepare(fragment.merchandise)) {
                fragment.addShopHelper.addCartPrepare(fragment.merchandise, new AddShopCallback(this, merchandise, product));
            } else {
                fragment.showSpecificationDialog(merchandise, product, fragment.sm_seqMain, fragment.fromType);
            }
        }
    }
}
