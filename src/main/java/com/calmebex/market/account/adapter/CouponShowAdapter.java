/*
 * Binds a list of CouponListBean items into a RecyclerView with no header rows and an optional
 * single footer that shows either a loading animation or an end-of-list text. Each item row shows
 * the coupon's status colour, flags, price or gift details, and an expandable detail section.
 * Clicks work through view tags: the row's itemView carries a CouponItemTag with the bean and its
 * bound position, and the clickable children carry the holder itself. Expand state and measured
 * height are stored on the bean (isShowMsg, msgHight), and the arrow's MSG_TAG_OPEN tag records
 * its rotation, so recycled rows can be drawn again correctly.
 */
package com.calmebex.market.account.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.utils.ActivityUtils;
import com.torsano.lib.core.utils.StringUtils;
import com.torsano.lib.core.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.ApplicableMerListActivity;
import com.calmebex.market.account.bean.CouponListBean;
import com.calmebex.market.anim.utils.AnimUtils;
import com.calmebex.market.application.FNConstants;
import com.calmebex.market.common.adapter.HeaderFooterRecyclerAdapter;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.shopcart.activity.CartActivity;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.CouponListUtils;
import com.calmebex.svg.PathView;

import java.util.ArrayList;

public class CouponShowAdapter extends HeaderFooterRecyclerAdapter implements View.OnClickListener {

    /**
     * A footer row exists only while this listener is set, and the footer's loading state is read
     * from it on each bind.
     */
    private LoadingListener loadingListener;
    private ArrayList<CouponListBean> coupons = new ArrayList<>();
    private Context mContext;
    /**
     * Tag value placed on detailMsgArrow while it is rotated open. Bind and click compare against
     * it to know whether a recycled arrow needs rotating back.
     */
    private String MSG_TAG_OPEN = "change";
    private String footerText = "";

    public CouponShowAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Passing refresh=false replaces the list; refresh=true appends to it. For example, 10 held
     * plus 5 given with refresh=true gives 15 rows. The coupons argument must not be null for
     * addAll. footerText is replaced on every call.
     */
    public void setData(boolean refresh, ArrayList<CouponListBean> coupons, String footerText) {
        if (!refresh) {
            this.coupons.clear();
        }
        this.coupons.addAll(coupons);
        this.footerText = footerText;

        this.notifyDataSetChanged();
    }

    @Override
    protected int getHeaderViewType(int pos) {
        return ViewType.Header.value;
    }

    @Override
    protected int getFooterViewType(int pos) {
        return ViewType.Footer.value;
    }

    @Override
    protected int getListViewType(int pos) {
        return ViewType.List.value;
    }

    @Override
    protected int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getFooterCount() {
        // Footer count is 0 or 1 and depends only on whether a LoadingListener has been set, not
        // on the data.
        return loadingListener == null ? 0 : 1;
    }

    @Override
    protected int getListCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_coupon_list_footer, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_query, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

        // While loading, only the loading layout shows and its path animation restarts at 1000 ms
        // on every bind.
        if (loadingListener != null && loadingListener.isLoading()) {
            footerViewHolder.loadingLayout.setVisibility(View.VISIBLE);
            footerViewHolder.noMoreLayout.setVisibility(View.GONE);

            PathView.PathAnimator animator = footerViewHolder.loadingView.getPathAnimator();
            animator.duration(1000);
            animator.prepare();
            animator.interpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        } else {
            // When not loading, an empty footerText hides both layouts and leaves a blank footer
            // row. The animator is cancelled so it does not keep running off-screen.
            if (StringUtils.getInstance().isEmpty(footerText)) {
                footerViewHolder.noMoreLayout.setVisibility(View.GONE);
            } else {
                footerViewHolder.noMoreLayout.setVisibility(View.VISIBLE);
                footerViewHolder.noMoreText.setText(footerText);
            }

            footerViewHolder.loadingLayout.setVisibility(View.GONE);
            PathView.PathAnimator animator = footerViewHolder.loadingView.getPathAnimator();
            animator.cancel();
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;

        // position here is the list index, and it is the value that onClick later reads back from
        // the tag.
        CouponListBean coupon = coupons.get(position);
        CouponItemTag tag = new CouponItemTag();
        tag.setBean(coupon);
        tag.setPosition(position);
        couponViewHolder.itemView.setTag(tag);

        // content and goArrow are tagged with the holder rather than the bean, so onClick reaches
        // the bean through the itemView tag set just above.
        couponViewHolder.content.setTag(couponViewHolder);
        couponViewHolder.content.setOnClickListener(this);

        String soonExpiredDesc = coupon.getSoonExpiredDesc();
        if (!StringUtils.getInstance().isEmpty(soonExpiredDesc)) {
            couponViewHolder.dateAfter.setVisibility(View.VISIBLE);
            couponViewHolder.dateAfter.setText(mContext.getString(R.string.coupon_data_after, soonExpiredDesc));
        } else {
            // INVISIBLE rather than GONE, so the row keeps its layout space whether or not the
            // description is shown.
            couponViewHolder.dateAfter.setVisibility(View.INVISIBLE);
            couponViewHolder.dateAfter.setText("");
        }
        couponViewHolder.date.setText(coupon.getExpires());

        couponViewHolder.goArrow.setTag(couponViewHolder);
        couponViewHolder.goArrow.setOnClickListener(this);

        /* expire flag */
        if (coupon.getIsNewCoupon() == 1) {
            // The new-coupon flag wins over the soon-expired flag when both are 1.
            couponViewHolder.expireFlag.setVisibility(View.VISIBLE);
            couponViewHolder.expireFlag.setImageResource(R.drawable.coupon_flag_new);
        } else if (coupon.getIsSoonExpired() == 1) {
            couponViewHolder.expireFlag.setVisibility(View.VISIBLE);
            couponViewHolder.expireFlag.setImageResource(R.drawable.coupon_flag_almost_expire);
        } else {
            couponViewHolder.expireFlag.setVisibility(coupon.getIsSoonExpired() == 1 ? View.VISIBLE : View.GONE);
        }

        // Status 0 keeps the coupon's own colour and shows the go arrow. Status 1 (used), 2
        // (expired) and any other number (obsoleted) turn the row grey, show the gray overlay and
        // hide the arrow. getVcsStatusNo must be numeric, or Integer.valueOf throws
        // NumberFormatException.
        int color;
        /* color & gray view*/
        if (Integer.valueOf(coupon.getVcsStatusNo()) == 0) {

            couponViewHolder.goArrow.setVisibility(View.VISIBLE);
            couponViewHolder.grayView.setVisibility(View.GONE);
            couponViewHolder.statusFlag.setVisibility(View.GONE);
            color = CouponListUtils.parseColor(coupon.getVoucherColor());

        } else if (Integer.valueOf(coupon.getVcsStatusNo()) == 1) {

            couponViewHolder.goArrow.setVisibility(View.INVISIBLE);
            couponViewHolder.grayView.setVisibility(View.VISIBLE);
            couponViewHolder.statusFlag.setVisibility(View.VISIBLE);
            couponViewHolder.statusFlag.setBackgroundResource(R.drawable.coupon_flag_used);
            color = mContext.getResources().getColor(R.color.color_light_grey);

        } else if (Integer.valueOf(coupon.getVcsStatusNo()) == 2) {

            couponViewHolder.goArrow.setVisibility(View.INVISIBLE);
            couponViewHolder.grayView.setVisibility(View.VISIBLE);
            couponViewHolder.statusFlag.setVisibility(View.VISIBLE);
            couponViewHolder.statusFlag.setBackgroundResource(R.drawable.coupon_flag_expired);
            color = mContext.getResources().getColor(R.color.color_light_grey);

        } else {

            couponViewHolder.goArrow.setVisibility(View.INVISIBLE);
            couponViewHolder.grayView.setVisibility(View.VISIBLE);
            couponViewHolder.statusFlag.setVisibility(View.VISIBLE);
            couponViewHolder.statusFlag.setBackgroundResource(R.drawable.coupon_flag_obsoleted);
            color = mContext.getResources().getColor(R.color.color_light_grey);

        }
        ((GradientDrawable) couponViewHolder.topView.getBackground()).setColor(color);

        couponViewHolder.typeName.setText(coupon.getVaPostalTypeName());
        couponViewHolder.typeName.setTextColor(color);

        // The gift test compares the string form of the Gift enum value with getVaPostalType. Gift
        // rows hide the coupon layout and the whole detail section.
        if (String.valueOf(FNConstants.APP.CouponType.Gift.value).equals(coupon.getVaPostalType())) {
            couponViewHolder.couponLayout.setVisibility(View.GONE);
            couponViewHolder.giftLayout.setVisibility(View.VISIBLE);

            hideDetailMsg(couponViewHolder);

            couponViewHolder.giftImage.setImageURI(coupon.getSmPic());
            couponViewHolder.giftName.setText(coupon.getSmName());
            couponViewHolder.giftHint.setText(coupon.getGiftCouponDesc());

        } else {
            //优惠券
            couponViewHolder.couponLayout.setVisibility(View.VISIBLE);
            couponViewHolder.giftLayout.setVisibility(View.GONE);

            /* range slogan */
            String scopeDescription = "";
            // The description and the slogan are joined with no separator, and the slogan only
            // counts when isDisplay_status is true. For example, "All stores" plus "Today" shows
            // "All storesToday"; if both are empty, the line is hidden.
            String sacopeText = coupon.getScope_description();
            String scopeSlogan = coupon.getSlogan();
            if (!StringUtils.getInstance().isEmpty(sacopeText)) {
                scopeDescription += sacopeText;
            }
            if (coupon.isDisplay_status() && !StringUtils.getInstance().isEmpty(scopeSlogan)) {
                scopeDescription += scopeSlogan;
            }
            if (!StringUtils.getInstance().isEmpty(scopeDescription)) {
                couponViewHolder.rangeSlogan.setVisibility(View.VISIBLE);
                couponViewHolder.rangeSlogan.setText(scopeDescription);
            } else {
                couponViewHolder.rangeSlogan.setVisibility(View.GONE);
            }

            // The price uses the same colour as the type name, so greyed statuses also grey the
            // price.
            CouponListUtils.setPriceText(couponViewHolder.priceText, coupon.getValue(), color, 28, 43);

            /* setting detail view */
            String scope_typeId = coupon.getLimit_platform();
            String scope_couponId = coupon.getLimit_user();
            String scope_resourceId = coupon.getCondition();

            // The detail section, including its title, is hidden only when all three limit fields
            // are empty. Otherwise each non-empty field gets its own line.
            if (StringUtils.getInstance().isEmpty(scope_typeId) &&
                    StringUtils.getInstance().isEmpty(scope_couponId) &&
                    StringUtils.getInstance().isEmpty(scope_resourceId)) {
                hideDetailMsg(couponViewHolder);
            } else {
                showDetailMsg(couponViewHolder);
                // The title is tagged with the holder so onClick can route ll_detail_msg_title
                // clicks to the toggle branch.
                couponViewHolder.detailMsgTitle.setOnClickListener(this);
                couponViewHolder.detailMsgTitle.setTag(couponViewHolder);

                if (StringUtils.getInstance().isEmpty(scope_typeId)) {
                    couponViewHolder.limitPlatform.setVisibility(View.GONE);
                } else {
                    couponViewHolder.limitPlatform.setVisibility(View.VISIBLE);
                    setLimitText(couponViewHolder.limitPlatform, scope_typeId);
                }
                if (StringUtils.getInstance().isEmpty(scope_couponId)) {
                    couponViewHolder.limitUser.setVisibility(View.GONE);
                } else {
                    couponViewHolder.limitUser.setVisibility(View.VISIBLE);
                    setLimitText(couponViewHolder.limitUser, scope_couponId);
                }
                if (StringUtils.getInstance().isEmpty(scope_resourceId)) {
                    couponViewHolder.limitCondition.setVisibility(View.GONE);
                } else {
                    couponViewHolder.limitCondition.setVisibility(View.VISIBLE);
                    setLimitText(couponViewHolder.limitCondition, scope_resourceId);
                }

                // A recycled holder may carry an arrow that was left rotated open by another
                // coupon. Rotating it back with 0 duration and clearing the tag resets it before
                // this bean's state is applied.
                if (MSG_TAG_OPEN.equals(couponViewHolder.detailMsgArrow.getTag())) {
                    AnimUtils.rotateArrowClose(couponViewHolder.detailMsgArrow, 0);
                    couponViewHolder.detailMsgArrow.setTag(null);
                }

                // bean.isShowMsg decides the expanded state, so a row that scrolls away and
                // returns keeps whatever the user last chose.
                if (coupon.isShowMsg) {
                    couponViewHolder.detailMsg.setVisibility(View.VISIBLE);
                    AnimUtils.rotateArrowOpen(couponViewHolder.detailMsgArrow, 0);
                    couponViewHolder.detailMsgArrow.setTag(MSG_TAG_OPEN);
                } else {
                    couponViewHolder.detailMsg.setVisibility(View.GONE);
                    couponViewHolder.detailMsgArrow.setBackgroundResource(R.drawable.coupon_msg_arrow_down);
                }
            }

            couponViewHolder.threshold.setText(coupon.getThreshold());

        }


    }

    /**
     * Hides both the detail body and its clickable title, so there is nothing to expand.
     */
    private void hideDetailMsg(CouponViewHolder couponViewHolder) {
        couponViewHolder.detailMsg.setVisibility(View.GONE);
        couponViewHolder.detailMsgTitle.setVisibility(View.GONE);
    }

    private void showDetailMsg(CouponViewHolder couponViewHolder) {
        couponViewHolder.detailMsgTitle.setVisibility(View.VISIBLE);
        couponViewHolder.detailMsg.setVisibility(View.VISIBLE);
    }

    /**
     * The bind code already checks emptiness, and this helper checks again on its own, hiding the
     * view for empty text.
     */
    private void setLimitText(TextView view, String text) {
        if (!StringUtils.getInstance().isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Only views tagged with a CouponViewHolder respond, which means content, goArrow and
        // detailMsgTitle once they have been bound.
        if (tag == null || !(tag instanceof CouponViewHolder)) return;

        final CouponViewHolder holder = (CouponViewHolder) tag;
        CouponItemTag couponItemTag = (CouponItemTag) holder.itemView.getTag();
        if (couponItemTag == null) return;

        CouponListBean bean = couponItemTag.getBean();
        int pos = couponItemTag.getPosition();
        switch (view.getId()) {
            case R.id.ll_coupon_content:
            case R.id.iv_go_arrow:
                // Content and arrow clicks do anything only for status 0 coupons; used, expired
                // and obsoleted rows ignore them. mContext must be an Activity, because the
                // navigation calls cast it.
                if (Integer.valueOf(bean.getVcsStatusNo()) == 0) {

                    // getVaPostalType must be numeric for parseInt. The resulting type is used
                    // only when there is no suit URL.
                    FNConstants.APP.CouponType type = FNConstants.APP.CouponType.fromValue(Integer.parseInt(bean.getVaPostalType()));
                    String target = bean.getSuitUrl();
                    // A non-empty suit URL overrides every type rule and opens the web page
                    // directly.
                    if (!StringUtils.getInstance().isEmpty(target)) {
                        // jump to web, with url
                        AppWebActivity.launch((Activity) mContext, target);
                    } else {
                        // suitableRange decides the target within each type. Any range value not
                        // listed for a type, for example Brand with 0, leaves the click with no
                        // navigation.
                        switch (type) {
                            case Fn:
                                if (bean.getSuitableRange() == 0) {
                                    goHomeWithToast();
                                } else if (bean.getSuitableRange() == 1 || bean.getSuitableRange() == 2) {
                                    openApplicableMerList(bean);
                                }
                                break;

                            case Old2New:
                                if (bean.getSuitableRange() == 0) {
                                    goHomeWithToast();
                                } else if (bean.getSuitableRange() == 1) {
                                    openApplicableMerList(bean);
                                }
                                break;

                            case Brand:
                                if (bean.getSuitableRange() == 1 || bean.getSuitableRange() == 2) {
                                    openApplicableMerList(bean);
                                }
                                break;

                            // Platform and CrossShop open the merchant H5 page for range 0 and the
                            // brand list for range 1.
                            case Platform:
                            case CrossShop:
                                if (bean.getSuitableRange() == 0) {
                                    //跳转第三方H5页面
                                    openMerchantH5(bean);

                                } else if (bean.getSuitableRange() == 1) {
                                    //跳转适用品牌列表页面
                                    openApplicableBrandList(bean);
                                }
                                break;

                            // Merchant is like Platform, except that range 2 also opens the brand
                            // list.
                            case Merchant:
                                if (bean.getSuitableRange() == 0) {
                                    //跳转第三方H5页面
                                    openMerchantH5(bean);

                                } else if (bean.getSuitableRange() == 1 || bean.getSuitableRange() == 2) {
                                    //跳转适用品牌列表页面
                                    openApplicableBrandList(bean);
                                }
                                break;

                            case Gift:
                                // The coupon's vcsSn is stored as the ticket id on the shared cart
                                // model before the cart opens, so the cart screen can pick it up.
                                ShopcartModel.oneInstance().setTicket_id(bean.getVcsSn());
                                ActivityUtils.getInstance().startActivity((Activity) mContext, CartActivity.class);
                                break;

                            default:
                                goHomeWithToast();
                                break;
                        }

                    }

                    /** track */
                    Track track = new Track(1);
                    // Tracking runs for every status-0 click, including suit-URL jumps and clicks
                    // where no case navigated. Col_position is one-based: pos 0 is sent as "1".
                    track.setPage_id("116")
                            .setPage_col("6190")
                            .setTrack_type("2")
                            .setCol_pos_content(bean.getVaPostalTypeName())
                            .setCol_position("" + (pos + 1));
                    TrackUtils.onTrack(track);
                }
                break;

            case R.id.ll_detail_msg_title: {
                // Collapses from the stored msgHight and sets GONE only when the animation ends.
                // Otherwise it expands through animateDetailMsg. The arrow tag is updated in both
                // branches so later binds stay in step.
                if (bean.isShowMsg) {
                    AnimUtils.collapse(
                            holder.detailMsg, bean.msgHight, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    holder.detailMsg.setVisibility(View.GONE);
                                }
                            });
                    AnimUtils.rotateArrowClose(holder.detailMsgArrow, 200);
                    holder.detailMsgArrow.setTag(null);
                } else {
                    animateDetailMsg(holder.detailMsg, bean);
                    AnimUtils.rotateArrowOpen(holder.detailMsgArrow, 200);
                    holder.detailMsgArrow.setTag(MSG_TAG_OPEN);
                }

                // The flag flips after the animation starts, so each branch reads the state the
                // row had before the click.
                bean.isShowMsg = !bean.isShowMsg;
            }
            break;

        }

    }

    private void animateDetailMsg(final View animatedView, final CouponListBean bean) {
        // The view must be VISIBLE before it is laid out, or getHeight would give no usable height
        // in the posted run.
        if (!animatedView.isShown()) {
            animatedView.setVisibility(View.VISIBLE);
        }

        // height not measured yet: measure after layout, then expand
        if (bean.msgHight < 5) {
            // The height is read only after this layout pass. It is cached on the bean, so later
            // expands, for example to 180 px, start at once.
            animatedView.post(new Runnable() {
                @Override
                public void run() {
                    bean.msgHight = animatedView.getHeight();
                    AnimUtils.createHeightAnimator(animatedView, 0, bean.msgHight).start();
                }
            });
        } else {
            AnimUtils.createHeightAnimator(animatedView, 0, bean.msgHight).start();
        }
    }

    /**
     * The merchant H5 URL is passed as is; no emptiness check is done here, unlike the suit URL.
     */
    private void openMerchantH5(CouponListBean bean) {
        //跳转第三方H5页面
        AppWebActivity.launch((Activity) mContext, bean.getMerchat_h5url());
    }

    /**
     * vtypeId is turned into a string with + "", so this call picks the
     * ApplicableMerListActivity.launch overload that takes a type id.
     */
    private void openApplicableMerList(CouponListBean bean) {
        //跳转适用商家列表页面
        ApplicableMerListActivity.launch((Activity) mContext, bean.getVaSeq(), bean.getDiscount_desc(), bean.getVtypeId() + "");
    }

    /**
     * This uses the other launch overload and passes categories and brand ids in place of a type
     * id.
     */
    private void openApplicableBrandList(CouponListBean bean) {
        ApplicableMerListActivity.launch(
                (Activity) mContext, bean.getVaSeq(), bean.getDiscount_desc(), bean.getCates(), bean.getBrandIds());
    }

    /**
     * Opens the main screen first and then shows the toast, both through the same Activity cast of
     * mContext.
     */
    private void goHomeWithToast() {
        MainActivity.toHome((Activity) mContext);
        ToastUtils.getInstance().show(mContext, R.string.coupon_to_home_toast);
    }

    /**
     * Setting or clearing this changes getFooterCount, so it should be followed by a data change
     * notification for the footer to appear or go away.
     */
    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * Polled on each footer bind. Returning true shows the loading animation.
     */
    public interface LoadingListener {
        boolean isLoading();
    }

    /**
     * These values are what the header, footer and list view type hooks return.
     */
    public enum ViewType {
        Header(0),
        Footer(1),
        List(2);

        public final int value;

        ViewType(int value) {
            this.value = value;
        }

        /**
         * Linear search over the three constants; an unknown value such as 3 returns null.
         */
        public static ViewType fromValue(int value) {
            for (ViewType viewType : ViewType.values()) {
                if (viewType.value == value) return viewType;
            }
            return null;
        }
    }

    /**
     * Holds the two footer states, loading and no more data, and the path view whose animator the
     * footer bind starts and cancels.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView noMoreText;
        private View noMoreLayout;
        private View loadingLayout;
        private PathView loadingView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_no_more_text);
            noMoreLayout = itemView.findViewById(R.id.layout_no_more_data);
            loadingLayout = itemView.findViewById(R.id.layout_loading_more);
            loadingView = (PathView) itemView.findViewById(R.id.pv_loading_anim_view);
        }
    }

    /**
     * Caches every child view that the item bind touches. Layout ids and casts must match
     * item_coupon_query, or findViewById casts fail when the holder is created.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {

        LinearLayout content;
        ImageView goArrow;
        TextView typeName;

        TextView rangeSlogan;
        TextView date;
        TextView dateAfter;

        LinearLayout detailMsgTitle;
        ImageView detailMsgArrow;
        LinearLayout detailMsg;
        TextView limitPlatform;
        TextView limitUser;
        TextView limitCondition;
        TextView threshold;

        LinearLayout couponLayout;
        TextView priceText;

        RelativeLayout giftLayout;
        TextView giftName;
        TextView giftHint;
        SimpleDraweeView giftImage;

        ImageView expireFlag;

        View topView;

        View grayView;
        ImageView statusFlag;

        CouponViewHolder(View itemView) {
            super(itemView);

            content = (LinearLayout) itemView.findViewById(R.id.ll_coupon_content);
            goArrow = (ImageView) itemView.findViewById(R.id.iv_go_arrow);
            rangeSlogan = (TextView) itemView.findViewById(R.id.tv_Range_slogan);
            typeName = (TextView) itemView.findViewById(R.id.tv_coupon_type_name);
            date = (TextView) itemView.findViewById(R.id.tv_coupon_date);
            dateAfter = (TextView) itemView.findViewById(R.id.tv_coupon_date_after);

            detailMsgTitle = (LinearLayout) itemView.findViewById(R.id.ll_detail_msg_title);
            detailMsgArrow = (ImageView) itemView.findViewById(R.id.iv_detail_msg);
            detailMsg = (LinearLayout) itemView.findViewById(R.id.ll_detail_msg);
            limitPlatform = (TextView) itemView.findViewById(R.id.tv_limit_platform);
            limitUser = (TextView) itemView.findViewById(R.id.tv_limit_user);
            limitCondition = (TextView) itemView.findViewById(R.id.tv_limit_condition);
            threshold = (TextView) itemView.findViewById(R.id.tv_threshold);

            couponLayout = (LinearLayout) itemView.findViewById(R.id.ll_coupon);
            priceText = (TextView) itemView.findViewById(R.id.tv_coupon_price);

            giftLayout = (RelativeLayout) itemView.findViewById(R.id.ll_coupon_gift);
            giftName = (TextView) itemView.findViewById(R.id.tv_gift_name);
            giftHint = (TextView) itemView.findViewById(R.id.tv_gift_hint);
            giftImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_gift);

            expireFlag = (ImageView) itemView.findViewById(R.id.iv_almost_expire);

            topView = itemView.findViewById(R.id.v_coupon_top);

            grayView = itemView.findViewById(R.id.v_gray);
            statusFlag = (ImageView) itemView.findViewById(R.id.iv_coupon_flag_status);


        }

    }

    /**
     * Per-row tag on itemView. It pairs the bean with the position it was bound at, so onClick
     * gets both from any tagged child view.
     */
    private class CouponItemTag {
        private CouponListBean bean;
        private int position;

        public CouponListBean getBean() {
            return bean;
        }

        public void setBean(CouponListBean bean) {
            this.bean = bean;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
