/*
 * Binds one merchandise record and its related data onto the already-inflated header views of a
 * product detail screen. This covers the picture pager, the title with its leading labels, the
 * price block, group-buy and seckill banners, points, spec and warranty selection, combo packages,
 * prizes and promotions. The host constructs it, lets the @ViewInject fields be filled, calls
 * init, then setMerchandise for the first bind and refreshMerchandise for later ones. Spec and
 * warranty changes come in through updateSpecState, refreshSpec, showSelectedSpec and
 * showWarranty. These methods share state through the fields productDetail, merchandise, selected,
 * hasSpecs, hasWarranty and specTipShown, so the order of calls changes what is shown.
 */
package com.calmebex.market.detail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.newbean.MTag;
import com.calmebex.market.detail.adapter.SaleTagAdapter;
import com.calmebex.market.detail.adapter.TagAdapter;
import com.calmebex.market.detail.bean.detail.Booking;
import com.calmebex.market.detail.bean.detail.GroupBuy;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.detail.bean.detail.MerchandiseItem;
import com.calmebex.market.detail.bean.detail.MerchandiseSpecVO;
import com.calmebex.market.detail.bean.detail.Promotion;
import com.calmebex.market.detail.bean.detail.PromotionDetail;
import com.calmebex.market.detail.bean.detail.ScoreTag;
import com.calmebex.market.detail.bean.detail.Seckill;
import com.calmebex.market.detail.bean.detail.Tag;
import com.calmebex.market.detail.bean.detail.WarrantyContent;
import com.calmebex.market.detail.bean.detail.WarrantyItem;
import com.calmebex.market.detail.bean.detail.WorldBuyInfo;
import com.calmebex.market.detail.bean.detail.wrapper.MerSpecHelper;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapperHelper;
import com.calmebex.market.detail.model.MerDetailModel;
import com.calmebex.market.detail.view.timerview.GroupTimerView;
import com.calmebex.market.detail.view.timerview.SeckillTimerView;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.AutoScrollViewPager;
import com.calmebex.market.view.LabelView;
import com.calmebex.market.view.MultipleTextView;
import com.calmebex.market.view.PageControlView;
import com.calmebex.market.view.SlideDownView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;

import custom.wrapcomponents.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates no views of its own for the header; it only reads and changes views injected from the
 * host layout, plus the rows it inflates for combos, prizes, promotions and warranty. Every method
 * that touches an injected field assumes injection has already happened, or it fails with a
 * NullPointerException.
 */
public class MerchandiseInfoView {
    /**
     * The shared xUtils loader. Several methods set its default loading and load-failed images
     * right before each display call, and those settings persist on the loader for any later
     * display call that does not set them again.
     */
    private BitmapUtils imageLoader;
    private Resources resources;
    /**
     * Sm_price is compared against this constant in showPrice and alignBuyPoint to detect a
     * points-only item, and setBoldPrice and setSplitPrice prefix it onto price strings. Changing
     * it changes all three behaviours at once.
     */
    public static final String EMPTY_PRICE_TEXT = "";
    /**
     * Used as the text priceView is reset to before the split min and max spans are appended, and
     * as the starting collapsed tip for the prize list.
     */
    public static final String EMPTY_SUFFIX_TEXT = "";
    Context context;
    Handler mHandler;
    @ViewInject(R.id.pagerFrame)
    private View pagerFrame;// 上中轮播图容器
    /**
     * Declared height of the picture frame, read once in init from its layout params. It is the
     * baseline that expandPicHeight adds to and resetPicHeight restores. It stays 0 until init
     * runs.
     */
    private int topPicHeight = 0;
    @ViewInject(R.id.viewPager)
    private AutoScrollViewPager viewPager;// 顶部轮播图
    @ViewInject(R.id.pageControlView)
    private PageControlView pageControl;
    @ViewInject(R.id.mainFrame)
    private RelativeLayout mainFrame;// 主容器
    @ViewInject(R.id.merchandiseLabel)
    private LabelView merchandiseLabel;// 商品标签
    /**
     * Created lazily the first time showLabels finds position-1 tags, then reused through setTags
     * so merchandiseLabel keeps a single adapter across refreshes.
     */
    private TagAdapter combAdapter;

    @ViewInject(R.id.title)
    TextView titleView;// 商品标题
    @ViewInject(R.id.subTitle)
    private TextView subTitleView;// 商品副标题
    @ViewInject(R.id.point)
    private TextView pointView;// 积分
    @ViewInject(R.id.price)
    private TextView priceView;// 商品价格
    @ViewInject(R.id.ivShareIcon)
    private ImageView shareIconView;// 分享的图片
    @ViewInject(R.id.specificationSelect)
    private TextView specificationSelectView;// 已选规格标签
    @ViewInject(R.id.specificationLabel)
    private TextView specificationLabelView;// 规格标签
    @ViewInject(R.id.tvMerWarrantyTipH)
    private TextView warrantyTipHView;// 水平方向的保修提示标签
    @ViewInject(R.id.tvMerWarrantyTipV)
    private TextView warrantyTipVView;// 垂直方向的保修提示标签
    @ViewInject(R.id.ll_mer_warranty)
    private LinearLayout warrantyLayout;// 保修提示布局
    @ViewInject(R.id.group_purchase_title)
    private View groupPurchaseTitle;// 团购-标题
    @ViewInject(R.id.group_show)
    private View groupShowView;// 团购-详情
    @ViewInject(R.id.group_price_main)
    private TextView groupPriceMainView;// 团购-价格
    @ViewInject(R.id.group_price_ref)
    private TextView groupPriceRefView;// 团购-建议价格
    @ViewInject(R.id.group_number)
    private TextView groupNumberView;// 团购-人数
    @ViewInject(R.id.group_timer)
    private GroupTimerView groupTimerView;// 团购-时间
    @ViewInject(R.id.group_mark)
    private CustomListView groupMarkList;// 团购-优惠
    @ViewInject(R.id.seckill_title)
    private View seckillTitleView;// 秒杀-标题
    @ViewInject(R.id.seckill_price_title)
    private TextView seckillPriceTitleView;// 秒杀-价格标题
    @ViewInject(R.id.seckill_price)
    private TextView seckillPriceView;// 秒杀-价格
    @ViewInject(R.id.seckill_timer_title)
    private TextView seckillTimerTitleView;// 秒杀-时间标题
    @ViewInject(R.id.seckill_timer)
    private SeckillTimerView seckillTimerView;// 秒杀-时间
    @ViewInject(R.id.price_notice)
    private TextView priceNoticeView;// 降价通知
    @ViewInject(R.id.bPrice)
    private TextView bPriceView;// 价格前的说明文字
    @ViewInject(R.id.onlyPhonePrice)
    private TextView onlyPhonePriceView;//仅限手机价格
    @ViewInject(R.id.tv_mer_onlyBabyMember)
    private TextView onlyBabyMemberView;//仅限宝贝认证会员文字
    @ViewInject(R.id.referencePrice)
    private TextView referencePriceView;// 建议价格
    @ViewInject(R.id.crossReferencePrice)
    private TextView crossReferencePriceView;// 跨境建议价
    @ViewInject(R.id.duty)
    private TextView dutyTextView;// 跨境变税
    @ViewInject(R.id.duty_view)
    private View dutyView;
    @ViewInject(R.id.national_flag)
    private ImageView nationalFlagView;// 地区标志
    @ViewInject(R.id.distribution)
    private TextView distributionView;// 配送地区
    @ViewInject(R.id.iv_mer_banner)
    private ImageView bannerImageView;// 商品广告图
    @ViewInject(R.id.label_price_right)
    private LabelView priceRightLabel;// 商品标签
    /**
     * Same lazy pattern as combAdapter, but for position-3 tags shown in priceRightLabel.
     */
    private TagAdapter prizeAdapter;

    @ViewInject(R.id.tv_mer_buyPoint)
    private TextView buyPointView;// 商品购买积分
    @ViewInject(R.id.pointFrame)
    private View pointFrame;// 积分布局
    @ViewInject(R.id.point_send)
    private TextView pointSendView;// 赠积分
    @ViewInject(R.id.tv_point_buy)
    private TextView pointBuyView;// 积分购买
    // 套餐容器
    @ViewInject(R.id.combFrame)
    private LinearLayout combFrame;
    @ViewInject(R.id.combSlideDownView)
    private SlideDownView combSlideDownView;
    // 优惠套餐和促销容器
    @ViewInject(R.id.promotionFrame)
    private LinearLayout promotionFrame;
    @ViewInject(R.id.prizeSlideDownView)
    SlideDownView prizeSlideDownView;// 优惠套餐容器
    @ViewInject(R.id.prizeLine)
    private TextView prizeLineView;// 分隔线
    @ViewInject(R.id.promotionSlideDownView)
    private SlideDownView promotionSlideDownView;// 促销容器
    @ViewInject(R.id.promotionLabels)
    MultipleTextView promotionLabels;// 促销标签容器
    @ViewInject(R.id.couponFrame)
    private FrameLayout couponFrame;// 领取优惠券容器
    @ViewInject(R.id.preSaleFrame)
    private FrameLayout preSaleFrame;// 预售容器
    @ViewInject(R.id.bookingFrame)
    private FrameLayout bookingFrame;// 预约按钮的容器
    /**
     * Set by showSpecTip and cleared once showSelectedSpec displays a selection. showWarranty
     * reads it to choose the horizontal warranty tip over the vertical one when specs exist but no
     * service is selected.
     */
    private boolean specTipShown = false;
    // 规格
    @ViewInject(R.id.specificationFrame)
    private RelativeLayout specificationFrame;// 规格容器
    /**
     * Records whether showWarranty last rendered rows for selected services; it is true only after
     * that loop ran and false after the empty or disabled branch.
     */
    private boolean warrantyShown = false;
    /**
     * Stored by updateSpecState; showWarranty reads it to decide whether the spec frame may be
     * hidden and how rows are aligned.
     */
    private boolean hasSpecs = false;// 是否有规格
    /**
     * Stored by updateSpecState; showSelectedSpec keeps the spec frame visible when this is true
     * even if no color or buy type is given, and showWarranty clears everything when it is false.
     */
    boolean hasWarranty = false;// 是否有服务
    /**
     * Detail of the merchandise currently bound; fillTitle, updateSpecState, refreshSpec and the
     * promotion tips read it, so it must be non-null before those run.
     */
    private MerchandiseDetail productDetail;// 商品信息详情
    /**
     * Current merchandise; showPrice reads the field rather than its parameter for spec lists and
     * the min and max prices, and createPromotionView reads its channel type.
     */
    Merchandise merchandise;// 商品
    /**
     * Lookup source used to re-fetch a merchandise by its Sm_seq in updateSpecState, refreshSpec
     * and getSsmPriceMin.
     */
    private MerDetailModel merDetailModel;

    /**
     * Only stores collaborators and caches Resources. No injected view exists yet, so nothing here
     * may touch a view field.
     */
    public MerchandiseInfoView(Context context, BitmapUtils imageLoader, Handler handler, MerDetailModel merDetailModel) {
        this.context = context;
        this.mHandler = handler;
        this.merDetailModel = merDetailModel;
        resources = context.getResources();
        this.imageLoader = imageLoader;
    }

    /**
     * 初始化一些view
     */
    public void init() {
        // The pager neither loops nor auto-scrolls and stops on touch. The 2000 ms interval is set
        // although auto-scrolling is turned off on the following lines.
        viewPager.setInfiniteLoop(false);
        viewPager.setInterval(2000);
        viewPager.setStopScrollWhenTouch(true);
        viewPager.setCanAutoScroll(false);
        // The page control listens for screen changes so its dot indicator follows the pager.
        viewPager.setOnScreenChangeListener(pageControl);
        // 设置顶部轮播图监听
        viewPager.setImageClickListener(new PageChangeMessenger(this));
        // Backgrounds are forced white in code for the main, combo, promotion and spec frames,
        // overriding whatever the layout sets.
        mainFrame.setBackgroundColor(resources.getColor(android.R.color.white));
        combFrame.setBackgroundColor(resources.getColor(android.R.color.white));
        promotionFrame.setBackgroundColor(resources.getColor(android.R.color.white));
        specificationFrame.setBackgroundColor(resources.getColor(android.R.color.white));
        // Long-pressing the title is handled by a LongPressListener bound to this instance.
        titleView.setOnLongClickListener(new LongPressListener(this));
        // Reads the declared layout height, not a measured one. A MATCH_PARENT or WRAP_CONTENT
        // height would store -1 or -2 and break the expand and reset arithmetic.
        topPicHeight = pagerFrame.getLayoutParams().height;
        // Tapping the price-drop notice goes to a MessageClickListener bound to this instance.
        priceNoticeView.setOnClickListener(new MessageClickListener(this));
    }

    /**
     * First full bind. productDetail must be set before setPictures, because getSmPicUrls reads
     * it. showLabels must run before showPrice, because fillTitle inside showPrice sizes the title
     * padding from merchandiseLabel's width. The imageLoader parameter is used only for the flag
     * image; every other image uses the field.
     */
    public void setMerchandise(BitmapUtils imageLoader, Merchandise merchandise) {
        productDetail = merchandise.getProductDetail();
        this.merchandise = merchandise;
        setPictures(getSmPicUrls());
        showLabels(merchandise);
        WorldBuyInfo worldBuyInfo = merchandise.getWorldBuyInfo();
        // With no WorldBuyInfo the distribution and flag views keep whatever state they already
        // had. With a description but no image, the flag keeps its previous visibility.
        if (worldBuyInfo != null) {
            if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(worldBuyInfo.getDesc())) {
                distributionView.setVisibility(View.VISIBLE);
                distributionView.setText(worldBuyInfo.getDesc());
                if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(worldBuyInfo.getImg())) {
                    nationalFlagView.setVisibility(View.VISIBLE);
                    imageLoader.display(nationalFlagView, worldBuyInfo.getImg());
                }
            } else {
                nationalFlagView.setVisibility(View.GONE);
                distributionView.setVisibility(View.GONE);
            }
        }

        // Hidden first so a notice from an earlier bind disappears when the new detail has no
        // DeclineNoticeInfo.
        priceNoticeView.setVisibility(View.GONE);
        if (merchandise.getProductDetail().getDeclineNoticeInfo() != null) {
            priceNoticeView.setVisibility(View.VISIBLE);
            priceNoticeView.setText(merchandise.getProductDetail().getDeclineNoticeInfo().getTitle());
        }
        // Passes the detail and merchandise, but showPrice also reads this.merchandise, which was
        // assigned just above, so the two refer to the same object here.
        showPrice(productDetail, merchandise);
        // Loads the share icon through the field loader and installs a click listener tied to this
        // merchandise.
        loadShareIcon(merchandise);
    }

    /**
     * Splits type_tags by position: 1 becomes a title label, 2 the banner image, 3 a prize label,
     * and other positions are ignored. When merchandise or type_tags is null, no view is touched
     * and earlier labels stay on screen. For example, positions [1,2,3,1,2] give two title tags,
     * the second position-2 tag as banner, and one prize tag.
     */
    private void showLabels(Merchandise merchandise) {
        if (merchandise != null) {
            MerchandiseDetail merchandiseDetail = merchandise.getProductDetail();
            ArrayList<Tag> type_tags = merchandise.getType_tags();
            if (type_tags != null) {
                Tag tagAd = null;// 广告图
                ArrayList<Tag> combTags = new ArrayList<>();// 标题标签
                ArrayList<Tag> prizeTags = new ArrayList<>();//优惠标签
                // 依次遍历，解析
                for (Tag tag : type_tags) {
                    if (tag.getPosition() == 1) {
                        combTags.add(tag);
                    } else if (tag.getPosition() == 2) {
                        // Plain assignment, so when several position-2 tags exist the last one in
                        // list order becomes the banner.
                        tagAd = tag;
                    } else if (tag.getPosition() == 3) {
                        prizeTags.add(tag);
                    }
                }

                if (!Utils.isEmpty(combTags)) {
                    merchandiseLabel.setVisibility(View.VISIBLE);
                    // The existing adapter receives the new tags, so the divider width and adapter
                    // setup only happen once.
                    if (combAdapter != null) {
                        combAdapter.setTags(combTags);
                    } else {
                        // Divider between labels is 4dp, applied only when the adapter is first
                        // created.
                        merchandiseLabel.setDividerWidth(Utils.dip2px(context, 4));
                        combAdapter = new TagAdapter(context, combTags, uiHandler);
                        merchandiseLabel.setAdapter(combAdapter);
                    }
                } else {
                    merchandiseLabel.setVisibility(View.GONE);
                }

                if (tagAd != null) {
                    bannerImageView.setVisibility(View.VISIBLE);
                    // These defaults stay on the shared loader after this call returns.
                    imageLoader.configDefaultLoadingImage(R.drawable.default_bg_small_white);
                    imageLoader.configDefaultLoadFailedImage(R.drawable.default_bg_small_white);
                    // 显示图片
                    imageLoader.display(bannerImageView, tagAd.getRlink(), new ImageLoadCallback());
                } else {
                    bannerImageView.setVisibility(View.GONE);
                }

                // 显示优惠标签
                if (!Utils.isEmpty(prizeTags) && Utils.isEmpty(merchandiseDetail.getOnlyPhone()) && merchandiseDetail.getBuyPoint() == 0) {
                    priceRightLabel.setVisibility(View.VISIBLE);
                    if (prizeAdapter != null) {
                        prizeAdapter.setTags(prizeTags);
                    } else {
                        priceRightLabel.setDividerWidth(Utils.dip2px(context, 4));
                        // The adapter gets uiHandler, the DetailRefreshHandler created for this
                        // instance.
                        prizeAdapter = new TagAdapter(context, prizeTags, uiHandler);
                        priceRightLabel.setAdapter(prizeAdapter);
                    }
                } else {
                    priceRightLabel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the detail's small picture list, or a new empty list when no detail is bound.
     */
    final ArrayList<String> getSmPicUrls() {
        if (productDetail != null) {
            return productDetail.getSm_pic_list();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 填充顶部滚动条图
     */
    private void setPictures(ArrayList<String> listItem) {
        // With one picture the dots are hidden. Any other count, including zero, clears the old
        // dots and builds that many new ones but does not make the control visible again.
        if (context != null) {
            viewPager.setImageUrls(context, listItem);
            int size = listItem.size();
            if (size == 1) {
                pageControl.setVisibility(View.GONE);
            } else {
                pageControl.removeAllViews();
                // Uses the focused and normal dot drawables, one indicator per URL.
                pageControl.setupIndicators(R.drawable.dot_focused, R.drawable.detail_dot_normal, size);
            }
        }
    }

    /**
     * 设置商品标题和价格
     */
    private void showPrice(MerchandiseDetail merchandiseDetail, Merchandise merchandise) {
        // A null detail leaves every price view untouched. Otherwise the shared price views are
        // reset first, because a seckill or points-only bind may have changed their color, size or
        // visibility and this method runs again on refresh.
        if (merchandiseDetail != null) {
            // 标题
            fillTitle();
            bPriceView.setVisibility(View.GONE);
            bPriceView.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
            priceView.setTextColor(context.getResources().getColor(R.color.color_deep_red));
            // The base price size comes from font_size_18 in pixels. The seckill branch later
            // overrides it with an explicit span.
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_size_18));
            priceView.setVisibility(View.VISIBLE);
            //购买积分
            if (merchandiseDetail.getBuyPoint() != 0) {
                buyPointView.setVisibility(View.VISIBLE);
                int start, end;
                String tag;
                // A points-only item uses the points-only template with the span starting at 0.
                // The span always covers the point count's digits plus one more character: for 120
                // points, end minus start is 4.
                if (TextUtils.equals(EMPTY_PRICE_TEXT, merchandiseDetail.getSm_price())) {
                    tag = resources.getString(R.string.mer_buy_point_empty, merchandiseDetail.getBuyPoint());
                    start = 0;
                    end = String.valueOf(merchandiseDetail.getBuyPoint()).length() + 1;
                } else {
                    // Items that also have a cash price use the other template; only the span end
                    // is computed from the digit count.
                    tag = resources.getString(R.string.mer_buy_point, merchandiseDetail.getBuyPoint());
                    start = tag.indexOf("") + 1;
                    end = start + String.valueOf(merchandiseDetail.getBuyPoint()).length() + 1;
                }
                SpannableString spanString = new SpannableString(tag);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(Utils.dip2px(context, 18));
                spanString.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(resources.getColor(R.color.color_deep_red));
                spanString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                buyPointView.setText(spanString);
            } else {
                buyPointView.setVisibility(View.GONE);
            }
            //仅限手机价格
            if (!Utils.isEmpty(merchandiseDetail.getOnlyPhone())) {
                onlyPhonePriceView.setVisibility(View.VISIBLE);
                List<MTag> onlyPhoneTags = buildTags(3, merchandiseDetail.getOnlyPhone(), "", "", "");
                TagSpanHelper.setLeadingTagsWithFlag(context, onlyPhonePriceView, onlyPhoneTags, "", false);
            } else {
                onlyPhonePriceView.setVisibility(View.GONE);
            }
            //未选规格且价格为区间时不显示仅限手机价格
            if (!Utils.isEmpty(this.merchandise.getMerchandiseSpecList()) && !selected) {
                if (!this.merchandise.getSsm_price_min().equals(this.merchandise.getSsm_price_max()) && !Utils.isEmpty(this.merchandise.getSsm_price_max()))
                    onlyPhonePriceView.setVisibility(View.GONE);
            }
            //仅限宝贝认证会员文字
            if (!Utils.isEmpty(merchandiseDetail.getOnlyBabyMember())) {
                onlyBabyMemberView.setVisibility(View.VISIBLE);
                onlyBabyMemberView.setText(merchandiseDetail.getOnlyBabyMember());
            } else {
                onlyBabyMemberView.setVisibility(View.GONE);
            }
            // 跨境变税
            if (!StringUtils.isEmpty(merchandiseDetail.getTax_tip())) {
                dutyView.setVisibility(View.VISIBLE);
                dutyTextView.setText(merchandiseDetail.getTax_tip());
            } else {
                dutyView.setVisibility(View.GONE);
            }
            // 副标题
            subTitleView.setVisibility(StringUtils.isEmpty(merchandiseDetail.getSubTitle()) ? View.GONE : View.VISIBLE);
            subTitleView.setText(merchandiseDetail.getSubTitle());
            // 无副标题时标题下方的间隔
            if (TextUtils.isEmpty(merchandiseDetail.getSubTitle()) && !TextUtils.isEmpty(merchandiseDetail.getItname())) {
                titleView.setPadding(0, 0, 0, Utils.dip2px(context, 15));
            }

            // 价格区
            if (!selected && this.merchandise.getItType() == 2) {
                if (!TextUtils.isEmpty(merchandiseDetail.getIt_mprice())) {
                    if (Double.parseDouble(merchandiseDetail.getIt_mprice()) > Double.parseDouble(this.merchandise.getSsm_price_min())) {
                        // Cross-border items show a labelled reference line with 7dp top padding.
                        // Others show a struck-through line built from the no-symbol reference
                        // string. Exactly one of the two is visible.
                        if (merchandiseDetail.getIs_cross()) {
                            crossReferencePriceView.setText(resources.getString(R.string.mer_refrence_price_label) + " " + Utils.formatPrice(merchandiseDetail.getIt_mprice(), true, true));
                            crossReferencePriceView.setVisibility(View.VISIBLE);
                            crossReferencePriceView.setPadding(0, Utils.dip2px(context, 7), 0, 0);
                            referencePriceView.setVisibility(View.GONE);
                        } else {
                            StringFormatUtils.strikeThroughView(referencePriceView, resources.getString(R.string.mer_reference_price_no_symbol) + Utils.formatPrice(merchandiseDetail.getIt_mprice(), true, true));
                            referencePriceView.setVisibility(View.VISIBLE);
                            crossReferencePriceView.setVisibility(View.GONE);
                            crossReferencePriceView.setPadding(0, 0, 0, 0);
                        }
                    } else {
                        referencePriceView.setVisibility(View.GONE);
                        crossReferencePriceView.setVisibility(View.GONE);
                        crossReferencePriceView.setPadding(0, 0, 0, 0);
                    }
                } else {
                    referencePriceView.setVisibility(View.GONE);
                    crossReferencePriceView.setVisibility(View.GONE);
                    crossReferencePriceView.setPadding(0, 0, 0, 0);
                }
                // Equal min and max show one price; otherwise both are formatted with a sign and
                // passed to setSplitPrice. For example, "49" and "69" give a two-part range.
                if (this.merchandise.getSsm_price_min().equals(this.merchandise.getSsm_price_max())) {
                    Utils.setPriceText(priceView, this.merchandise.getSsm_price_min(), 0);
                } else {
                    setSplitPrice(priceView, Utils.formatAmountWithSign(context, this.merchandise.getSsm_price_min(), false, true), Utils.formatAmountWithSign(context, this.merchandise.getSsm_price_max(), false, true));
                }
            } else {
                // Single price path: the selected or plain Sm_price, then the reference-price rule
                // in showReferencePrice.
                Utils.setPriceText(priceView, merchandiseDetail.getSm_price(), 0);
                showReferencePrice(merchandiseDetail);
            }

            // 预约
            if (merchandiseDetail.getReservation() != null) {
                // A reservation forces the prefix text on. With an empty Sm_price the price view
                // shows the no-book text at 20sp and the prefix is hidden again. Otherwise the
                // prefix reads "panic" for status 3 and "reserve" for other statuses.
                bPriceView.setVisibility(View.VISIBLE);
                Booking booking = merchandiseDetail.getReservation();
                if (Utils.isEmpty(merchandiseDetail.getSm_price())) {
                    setSizedText(priceView, context.getResources().getString(R.string.no_book_price), 20);
                    bPriceView.setVisibility(View.GONE);
                } else {
                    bPriceView.setText(booking.getStatus() == 3 ? resources.getString(R.string.mer_price_panic) : resources.getString(R.string.mer_price_reserve));
                }
                // Forced visible here, but showReferencePrice may hide it again right after when
                // no higher reference price exists.
                referencePriceView.setVisibility(View.VISIBLE);
                showReferencePrice(merchandiseDetail);
            }

            // 预售
            if (merchandiseDetail.getPreSale() != null) {
                // Runs after the reservation block, so when both exist the pre-sale prefix text
                // wins.
                bPriceView.setVisibility(View.VISIBLE);
                bPriceView.setText(resources.getString(R.string.mer_price_advance));
            }

            // 团购和秒杀
            showGroupOrSeckill(merchandiseDetail);

            // 积分
            int ticket = merchandiseDetail.getTicket();
            // Reads the score tag from the merchandise parameter, while the ticket count comes
            // from the detail.
            ScoreTag scoreTag = merchandise.getScoreTag();
            // The points frame appears when either a gift-point count or a score tag exists, and
            // each row inside it is toggled on its own.
            if (ticket != 0 || scoreTag != null) {
                if (ticket != 0) {
                    pointSendView.setVisibility(View.VISIBLE);
                    pointView.setVisibility(View.VISIBLE);
                    List<MTag> tagList = buildTags(3, resources.getString(R.string.mer_point_send_label), "", "", "");
                    TagSpanHelper.setLeadingTagsWithFlag(context, pointSendView, tagList, "", false);
                    // The count is placed before the point title, so the red span covering its
                    // digits starts at 0. For 50 points the span covers 0 to 2.
                    String text = ticket + resources.getString(R.string.point_title);
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    String ticketStr = String.valueOf(ticket);
                    style.setSpan(new ForegroundColorSpan(resources.getColor(R.color.color_red_db384c)), 0, ticketStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pointView.setText(style);
                } else {
                    pointSendView.setVisibility(View.GONE);
                    pointView.setVisibility(View.GONE);
                }

                if (scoreTag != null) {
                    pointBuyView.setVisibility(View.VISIBLE);
                    // The score tag carries its own title and colors, and its promote text follows
                    // the tag.
                    List<MTag> tagList = buildTags(3, scoreTag.getTagTitle(), scoreTag.getTagFontColor(), scoreTag.getTagBorderColor(), scoreTag.getTagBackgroundColor());
                    TagSpanHelper.setLeadingTags(context, pointBuyView, tagList, scoreTag.getPromote());
                } else {
                    pointBuyView.setVisibility(View.GONE);
                }

                pointFrame.setVisibility(View.VISIBLE);
            } else {
                pointFrame.setVisibility(View.GONE);
            }
            // Must come last, because earlier steps set priceView to VISIBLE; it hides the price
            // for points-only items after all other layout.
            alignBuyPoint(merchandiseDetail);
        }
    }

    /**
     * 显示拼团或秒杀数据
     */
    private void showGroupOrSeckill(MerchandiseDetail merchandiseDetail) {

        // All three banners are hidden first, then at most one branch reopens them. Group buy wins
        // over seckill when both are present.
        groupShowView.setVisibility(View.GONE);
        groupPurchaseTitle.setVisibility(View.GONE);
        seckillTitleView.setVisibility(View.GONE);
        if (!Utils.isEmpty(merchandiseDetail.getGroupBuy()) && merchandiseDetail.getGroupBuy().isGroupBuy()) {
            // 拼团

            groupShowView.setVisibility(View.VISIBLE);
            groupPurchaseTitle.setVisibility(View.VISIBLE);
            // The group panel shows its own prices, so the main price and both reference lines are
            // hidden.
            priceView.setVisibility(View.GONE);
            referencePriceView.setVisibility(View.GONE);
            crossReferencePriceView.setVisibility(View.GONE);

            GroupBuy groupBuy = merchandiseDetail.getGroupBuy();

            // 填充拼团显示数据
            String groupNumStr = String.format(resources.getString(R.string.customer_number_groupbuy), groupBuy.getCountNum());
            groupNumberView.setText(groupNumStr);

            // setFlags replaces all paint flags with strike-through plus anti-alias.
            groupPriceRefView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            groupPriceRefView.setText(Utils.formatPrice(merchandiseDetail.getIt_mprice(), true, true));

            // The group price is the detail's Sm_price in the bold two-size style.
            setBoldPrice(groupPriceMainView, merchandiseDetail.getSm_price());

            long leftTime = groupBuy.getLeftTime();
            // The timer is restarted only for a positive remaining time. Zero or negative leaves
            // the timer in whatever state it had, while the listener is still replaced on every
            // call.
            if (leftTime > 0) {
                groupTimerView.stopTimer();
                groupTimerView.setLeftTime(leftTime);
                groupTimerView.startTimer();
            }
            groupTimerView.setTimerEventListener(new GroupTimerListener(this));

            // 拼团优惠标签
            groupMarkList.setVisibility(View.GONE);
            List<String> saleTags = groupBuy.getSaleTags();
            // The mark list is hidden first and shown only when sale tags exist; each call creates
            // a new SaleTagAdapter with a 10dp divider.
            if (context != null && saleTags != null && saleTags.size() != 0) {
                groupMarkList.setVisibility(View.VISIBLE);
                groupMarkList.setDividerWidth(Utils.dip2px(context, 10));
                SaleTagAdapter tagAdapter = new SaleTagAdapter(context, saleTags);
                groupMarkList.setAdapter(tagAdapter);
            }

        } else if (!Utils.isEmpty(merchandiseDetail.getSeckill())) {
            // 秒杀
            seckillTitleView.setVisibility(View.VISIBLE);

            Seckill merSecKill = merchandiseDetail.getSeckill();
            // Fake bold is applied to the paint, so it applies to all text of that view.
            seckillPriceTitleView.getPaint().setFakeBoldText(true);// 设置加粗
            // Act flag 1 shows the seckill's own Sm_price on a green bar. Any other value uses the
            // detail's Sm_price on the primary color and turns priceView into a grey,
            // struck-through original price at 16sp taken from It_mprice.
            if (merSecKill.getAct_flag() == 1) {
                // 秒杀预告
                seckillPriceTitleView.setText(resources.getString(R.string.mer_price_second_kill_advance));
                setBoldPrice(seckillPriceView, merSecKill.getSm_price());
                seckillTitleView.setBackgroundColor(context.getResources().getColor(R.color.color_green_1fad5b));
                seckillTimerTitleView.setText(resources.getString(R.string.mer_time_to_second_kill));
            } else {
                // 秒杀中
                seckillPriceTitleView.setText(resources.getString(R.string.mer_price_second_kill));
                setBoldPrice(seckillPriceView, merchandiseDetail.getSm_price());
                seckillTitleView.setBackgroundColor(context.getResources().getColor(R.color.app_color_primary));
                seckillTimerTitleView.setText(resources.getString(R.string.mer_time_to_second_kill_end));
                crossReferencePriceView.setVisibility(View.GONE);
                bPriceView.setVisibility(View.VISIBLE);
                referencePriceView.setVisibility(View.GONE);
                bPriceView.setText(resources.getString(R.string.mer_price_original));
                bPriceView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                priceView.setVisibility(View.VISIBLE);
                String text = Utils.formatPrice(merchandiseDetail.getIt_mprice(), true, true);
                SpannableString spannableString = new SpannableString(text);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(Utils.sp2px(priceView.getContext(), 16));
                spannableString.setSpan(sizeSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(spannableString);
                priceView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                // These paint flags stay on priceView; later showPrice calls reset its color, size
                // and text but do not call setFlags.
                priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            long leftTime = merSecKill.getResidue_time();
            // Any non-zero remaining time restarts the timer with its absolute value, so -3600 and
            // 3600 both count down from 3600.
            if (leftTime != 0) {
                seckillTimerView.stopTimer();
                seckillTimerView.setLeftTime(Math.abs(leftTime));
                seckillTimerView.startTimer();
            }
            seckillTimerView.setTimerEventListener(new SeckillTimerListener(this));
        }
        // Called again here because this branch may have turned priceView visible after the
        // points-only layout was decided.
        alignBuyPoint(merchandiseDetail);
    }

    /**
     * 填充标题
     */
    final void fillTitle() {
        // 获取标签的宽度，以此计算填充的空格个数
        int labelWidth = merchandiseLabel.getLabelWidth();
        // This reads density, not scaledDensity, so the user's font-scale setting does not change
        // the space count.
        float scaledDensity = context.getResources().getDisplayMetrics().density;
        // 获取半角空格所占的宽度
        double bodyWidth = (scaledDensity + 0.1f) * 3.4;
        // 添加商品标题
        int spaceCount = labelWidth / ((int) bodyWidth);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < spaceCount; i++) {
            builder.append(" ");
        }
        String product_title = builder.append(productDetail.getItname()).toString();
        titleView.setText(product_title);
    }

    // 设置加粗价格
    private void setBoldPrice(TextView priceView, String price) {
        // Fake bold is set on the paint of the passed view, so it persists on that view.
        priceView.getPaint().setFakeBoldText(true);
        String value = EMPTY_PRICE_TEXT + price;
        int size;
        // size 0 selects the smaller pair, 18sp and 26sp; size 1 selects 24sp and 36sp. A price of
        // four or fewer characters always gets the larger pair and one of six or more always gets
        // the smaller, so "99" gets 24/36 and "12345.6" gets 18/26. price must be non-null.
        if (price.length() > 4 && (!value.contains("") || price.length() > 5)) {
            size = 0;
        } else {
            size = 1;
        }
        // In both branches the first character gets the smaller size of the chosen pair. The first
        // branch gives the rest the larger size; the second switches back to the smaller size from
        // the split index to the end.
        if (!value.contains("")) {
            SpannableString spannableString = new SpannableString(value);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size != 0 ? Utils
                    .sp2px(priceView.getContext(), 24) : Utils
                    .sp2px(priceView.getContext(), 18));
            spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeFee = new AbsoluteSizeSpan(size != 0 ? Utils
                    .sp2px(priceView.getContext(), 36) : Utils
                    .sp2px(priceView.getContext(), 26));
            spannableString.setSpan(sizeFee, 1, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(spannableString);
        } else {
            SpannableString spannableString = new SpannableString(value);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size != 0 ? Utils
                    .sp2px(priceView.getContext(), 24) : Utils
                    .sp2px(priceView.getContext(), 18));
            spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeFee = new AbsoluteSizeSpan(size != 0 ? Utils
                    .sp2px(priceView.getContext(), 36) : Utils
                    .sp2px(priceView.getContext(), 26));
            spannableString.setSpan(sizeFee, 1, value.indexOf(""), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeDot = new AbsoluteSizeSpan(size != 0 ? Utils
                    .sp2px(priceView.getContext(), 24) : Utils
                    .sp2px(priceView.getContext(), 18));
            spannableString.setSpan(sizeDot, value.indexOf(""), value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(spannableString);
        }
    }

    /**
     * Even non-price text such as the no-book string goes through formatPrice before one absolute
     * size span is applied over the whole result.
     */
    private void setSizedText(TextView textView, String content, int priceSize) {
        String showPrice = content;
        showPrice = Utils.formatPrice(showPrice, false, true);
        SpannableString sp = new SpannableString(showPrice);
        sp.setSpan(new AbsoluteSizeSpan(Utils.sp2px(textView.getContext(),
                priceSize)), 0, showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }

    /**
     * 显示参考价
     */
    private void showReferencePrice(MerchandiseDetail merchandiseDetail) {
        // Shows a reference price only when It_mprice is higher than Sm_price, with an empty
        // Sm_price treated as "0". For example, It_mprice "299" with an empty Sm_price is shown.
        // Both values must parse as doubles.
        if (!TextUtils.isEmpty(merchandiseDetail.getIt_mprice())) {
            // 显示市场参考价时，检查市场参考价高于卖场价。如果市场参考价低于卖场价，则不显示市场参考价。
            boolean isGtrThanSpri = Double.parseDouble(
                    merchandiseDetail.getIt_mprice()) > Double.parseDouble(
                    Utils.isEmpty(merchandiseDetail.getSm_price()) ? "0" : merchandiseDetail.getSm_price());
            if (isGtrThanSpri) {
                // Cross-border layout mirrors the range branch of showPrice. The non-cross text
                // here uses the reference string with its symbol, not the no-symbol one.
                if (merchandiseDetail.getIs_cross()) {
                    crossReferencePriceView.setText(resources.getString(R.string.mer_refrence_price_label) + " " + Utils.formatPrice(merchandiseDetail.getIt_mprice(), true, true));
                    crossReferencePriceView.setVisibility(View.VISIBLE);
                    crossReferencePriceView.setPadding(0, Utils.dip2px(context, 7), 0, 0);
                    referencePriceView.setVisibility(View.GONE);
                } else {
                    StringFormatUtils.strikeThroughView(referencePriceView, resources.getString(R.string.mer_reference_price) + Utils.formatPrice(merchandiseDetail.getIt_mprice(), true, true));
                    referencePriceView.setVisibility(View.VISIBLE);
                    crossReferencePriceView.setVisibility(View.GONE);
                    crossReferencePriceView.setPadding(0, 0, 0, 0);
                }
            } else {
                referencePriceView.setVisibility(View.GONE);
                crossReferencePriceView.setVisibility(View.GONE);
                crossReferencePriceView.setPadding(0, 0, 0, 0);
            }
        } else {
            referencePriceView.setVisibility(View.GONE);
            crossReferencePriceView.setVisibility(View.GONE);
            crossReferencePriceView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 设置分段价格显示
     */
    private void setSplitPrice(TextView priceView, String minPrice, String maxPrice) {
        // Both halves use 20sp before the split index and 16sp after it, or 20sp throughout when
        // no split applies. The two spannables are appended after clearing the view so each keeps
        // its own spans.
        String showPrice = minPrice;
        SpannableString sp1 = new SpannableString(showPrice);
        if (showPrice.contains("")) {
            sp1.setSpan(new AbsoluteSizeSpan(Utils.sp2px(priceView
                            .getContext(), 20)), 0,
                    showPrice.indexOf(""),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp1.setSpan(new AbsoluteSizeSpan(Utils.sp2px(priceView
                    .getContext(), 16)), showPrice.indexOf(""), showPrice
                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sp1.setSpan(new AbsoluteSizeSpan(Utils.sp2px(priceView
                            .getContext(), 20)), 0,
                    showPrice.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The max string loses its first character and gets EMPTY_PRICE_TEXT in front. maxPrice
        // must have at least one character or substring throws.
        showPrice = EMPTY_PRICE_TEXT + maxPrice.substring(1);
        SpannableString sp2 = new SpannableString(showPrice);
        if (showPrice.contains("")) {
            sp2.setSpan(new AbsoluteSizeSpan(Utils.sp2px(priceView
                            .getContext(), 20)), 0,
                    showPrice.indexOf(""),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp2.setSpan(new AbsoluteSizeSpan(Utils.sp2px(priceView
                    .getContext(), 16)), showPrice.indexOf(""),
                    showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sp2.setSpan(new AbsoluteSizeSpan(Utils.sp2px(priceView
                            .getContext(), 20)), 0,
                    showPrice.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        priceView.setText(EMPTY_SUFFIX_TEXT);
        priceView.append(sp1);
        priceView.append(sp2);
    }

    /**
     * Rebinds for new data in a different order from setMerchandise. The notice is reset first,
     * labels are rebuilt before showPrice calls fillTitle, and pictures go through
     * setPicturesWithDots, which also attaches a page-change listener.
     */
    public void refreshMerchandise(BitmapUtils imageLoader, Merchandise merchandise) {
        priceNoticeView.setVisibility(View.GONE);
        if (merchandise.getProductDetail().getDeclineNoticeInfo() != null) {
            priceNoticeView.setVisibility(View.VISIBLE);
            priceNoticeView.setText(merchandise.getProductDetail().getDeclineNoticeInfo().getTitle());
        }
        productDetail = merchandise.getProductDetail();
        this.merchandise = merchandise;

        // 标签
        showLabels(merchandise);

        WorldBuyInfo worldBuyInfo = merchandise.getWorldBuyInfo();
        // Same WorldBuyInfo rules as the first bind; a null info leaves the previous distribution
        // and flag state.
        if (worldBuyInfo != null) {
            if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(worldBuyInfo.getDesc())) {
                distributionView.setVisibility(View.VISIBLE);
                distributionView.setText(worldBuyInfo.getDesc());
                if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(worldBuyInfo.getImg())) {
                    nationalFlagView.setVisibility(View.VISIBLE);
                    imageLoader.display(nationalFlagView, worldBuyInfo.getImg());
                }
            } else {
                nationalFlagView.setVisibility(View.GONE);
                distributionView.setVisibility(View.GONE);
            }
        }
        productDetail = merchandise.getProductDetail();
        // 分享的图片
        loadShareIcon(merchandise);
        // Uses the picture list of the productDetail assigned just above.
        setPicturesWithDots(getSmPicUrls());
        showPrice(productDetail, merchandise);
    }

    /**
     * 分享的图片
     */
    private void loadShareIcon(Merchandise merchandise) {
        // Defaults are set on the shared field loader, which is used here instead of any loader
        // passed to the caller.
        imageLoader.configDefaultLoadingImage(R.drawable.default_bg_small_white);
        imageLoader.configDefaultLoadFailedImage(R.drawable.default_bg_small_white);
        imageLoader.display(shareIconView, merchandise.getShare_icon(), new ImageLoadCallback());
        // A new listener is installed on every call, capturing the merchandise given to this call.
        shareIconView.setOnClickListener(new ShareClickListener(this, merchandise));
    }

    /**
     * Unlike setPictures, this does not remove the old dots before building new ones, and it
     * installs a PageChangeListener. One picture only hides the control.
     */
    private void setPicturesWithDots(ArrayList<String> listItem) {
        if (context != null) {
            viewPager.setImageUrls(context, listItem);
            int size = listItem.size();
            if (size == 1) {
                pageControl.setVisibility(View.GONE);
            } else {
                pageControl.setupIndicators(R.drawable.dot_focused, R.drawable.detail_dot_normal, size);
                pageControl.setOnScreenChangeListener(new PageChangeListener(this));
            }
        }
    }

    /**
     * 显示套餐信息
     */
    public void showCombs(ArrayList<MerchandiseSpecVO> merchandiseSpecVOList) {
        // Builds a vertical list: a tip row, then one inflated row per spec VO with a divider
        // before each row after the first. So row i sits at child 1 + 2i, which
        // showColorWrapSelection relies on. The loop stops at the first null VO. An empty or null
        // list changes nothing.
        if (!Utils.isEmpty(merchandiseSpecVOList)) {
            combFrame.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tip = new TextView(context);
            tip.setTextColor(resources.getColor(R.color.color_medium_grey));
            tip.setText(resources.getString(R.string.mer_comb_tip));
            params.bottomMargin = Utils.dip2px(context, 10);
            linearLayout.addView(tip, params);
            int length = merchandiseSpecVOList.size();
            for (int i = 0; i < length; i++) {
                MerchandiseSpecVO vo = merchandiseSpecVOList.get(i);
                if (vo == null) {
                    break;
                }
                if (i > 0) {
                    // Divider height is 1 px and its margins are 10 raw pixels, not dp.
                    LinearLayout.LayoutParams itemSpacing = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    itemSpacing.bottomMargin = itemSpacing.topMargin = 10;
                    TextView divider = new TextView(context);
                    divider.setBackgroundDrawable(resources.getDrawable(R.color.color_d5d5d5));
                    linearLayout.addView(divider, itemSpacing);
                }
                View view = LayoutInflater.from(context).inflate(R.layout.mer_prize_comb_item, null);
                ImageView iconView = (ImageView) view.findViewById(R.id.icon);
                TextView titleView = (TextView) view.findViewById(R.id.title);
                TextView referencePrice = (TextView) view.findViewById(R.id.referencePrice);
                TextView specSelect = (TextView) view.findViewById(R.id.specSelect);
                imageLoader.configDefaultLoadingImage(R.drawable.default_bg_small_white);
                imageLoader.configDefaultLoadFailedImage(R.drawable.default_bg_small_white);
                imageLoader.display(iconView, vo.getPicURL(), new ImageLoadCallback());
                titleView.setText(vo.getName());
                StringFormatUtils.strikeThroughView(referencePrice, Utils.formatPrice(vo.getReferencePrice(), true, true));
                // The spec selector appears only for VOs with specs; tapping it goes to a
                // SelectTrackClickListener. The whole row has a SpecClickListener bound to its VO.
                if (Utils.isEmpty(vo.getMerchandiseSpecList())) {
                    specSelect.setVisibility(View.GONE);
                } else {
                    specSelect.setVisibility(View.VISIBLE);
                    specSelect.setOnClickListener(new SelectTrackClickListener(this));
                }
                view.setOnClickListener(new SpecClickListener(this, vo));
                linearLayout.addView(view);
            }
            // The collapsed view is a single-line, ellipsized copy of the tip, 250dp wide.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(Utils.dip2px(context, 250), ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(context);
            textView.setTextColor(resources.getColor(R.color.color_medium_grey));
            textView.setSingleLine();
            textView.setPadding(0, Utils.dip2px(context, 3), 0, 0);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(resources.getString(R.string.mer_comb_tip));
            // reset is called before the new collapsed and content views are added, then a
            // SlideDownNoOpListener is attached.
            combSlideDownView.reset();
            combSlideDownView.setCollapsedView(textView, layoutParams);
            combSlideDownView.addContentView(linearLayout);
            combSlideDownView.setVisibility(View.VISIBLE);
            combSlideDownView.setOnSlideListener(new SlideDownNoOpListener(this));
        }
    }

    /**
     * 根据规格更新布局
     */
    public void updateSpecState(boolean hasSpecs,
                                boolean shouldSetSpecData,
                                boolean hasWarranty, boolean shouldSetWarrantyData) {
        // Both flags are stored before anything else, because showWarranty and showSelectedSpec
        // read the fields.
        this.hasSpecs = hasSpecs;
        this.hasWarranty = hasWarranty;
        // Specs or warranty make the spec frame visible and clickable; with neither, the frame's
        // visibility is left as it was.
        if (hasSpecs || hasWarranty) {
            specificationFrame.setVisibility(View.VISIBLE);
            specificationFrame.setOnClickListener(new SelectTrackClickListener(this));

            // When spec data should be applied, the selection text, single Sm_price and reference
            // price are refreshed. Then the model's copy of this merchandise gets its Sm_seqSpec
            // set to its own Sm_seq. getMerchandise must return non-null for that Sm_seq.
            if (hasSpecs && shouldSetSpecData) {
                showSelectedSpec(productDetail.getColor(), productDetail.getIt_size(), productDetail.getBuyType());
                Utils.setPriceText(priceView, productDetail.getSm_price(), 0);
                showReferencePrice(productDetail);
                // 参考的sm 切换成当前的
                MerchandiseDetail merchandiseDetai_0 = merDetailModel.getMerchandise(productDetail.getSm_seq()).getProductDetail();
                merchandiseDetai_0.setSm_seqSpec(merchandiseDetai_0.getSm_seq());
            }

            if (hasWarranty && shouldSetWarrantyData) {
                showWarranty(merchandise);
            }
        }

        // Tip placement: specs with data show the vertical tip; specs without data show the
        // horizontal tip; warranty alone shows the horizontal tip with 15dp and 5dp side margins
        // and hides the selection text. Tips are only turned on here, never off.
        if (hasWarranty) {
            if (hasSpecs) {
                if (shouldSetSpecData) {
                    warrantyTipVView.setVisibility(View.VISIBLE);
                } else {
                    warrantyTipHView.setVisibility(View.VISIBLE);
                }
                specificationSelectView.setVisibility(View.VISIBLE);
            } else {
                warrantyTipHView.setVisibility(View.VISIBLE);
                specificationSelectView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) warrantyTipHView.getLayoutParams();
                params.setMargins(Utils.dip2px(context, 15), 0, Utils.dip2px(context, 5), 0);
                warrantyTipHView.setLayoutParams(params);
            }
        }
        // Re-applied because the price view may have been made visible again above.
        alignBuyPoint(productDetail);
    }

    /**
     * 刷新颜色尺寸选择
     */
    public void refreshSpec(boolean hasSpecs, boolean shouldSetSpecData) {

        // Same spec refresh as updateSpecState but without touching warranty views or the stored
        // hasSpecs and hasWarranty flags. With hasSpecs false only the points alignment runs.
        if (hasSpecs) {
            specificationFrame.setVisibility(View.VISIBLE);
            if (shouldSetSpecData) {
                showSelectedSpec(productDetail.getColor(), productDetail.getIt_size(), productDetail.getBuyType());
                Utils.setPriceText(priceView, productDetail.getSm_price(), 0);
                showReferencePrice(productDetail);
                MerchandiseDetail merchandiseDetai_0 = merDetailModel.getMerchandise(productDetail.getSm_seq()).getProductDetail();
                merchandiseDetai_0.setSm_seqSpec(merchandiseDetai_0.getSm_seq());
            }
        }
        alignBuyPoint(productDetail);
    }

    public void showSpecTip() {
        // Replaces any shown selection with the prompt; the flag makes showWarranty prefer the
        // horizontal tip.
        specificationSelectView.setText(resources.getString(R.string.mer_specification_select_tip));
        specTipShown = true;
    }

    /**
     * True once showSelectedSpec has displayed a color or buy type. showPrice then stops showing
     * the unselected range and hides the only-phone text less often.
     */
    boolean selected;

    /**
     * 显示已选类别或默认显示隐藏规格选择，选择规格时才会显示
     */
    public void showSelectedSpec(String color, String size, String buyType) {
        // Size alone counts as no selection: with empty color and buy type the frame is hidden
        // unless a warranty exists. Otherwise the text is the result title followed by each
        // non-empty part with a leading space, so color "Red", size "", buy type "Gift" appends "
        // Red Gift".
        if (Utils.isEmpty(color) && Utils.isEmpty(buyType)) {
            if (!hasWarranty) {
                specificationFrame.setVisibility(View.GONE);
            }
        } else {
            specificationFrame.setVisibility(View.VISIBLE);
            specificationSelectView.setText(R.string.mer_specification_select_result_title);
            if (!Utils.isEmpty(color)) {
                specificationSelectView.append(" " + color);
            }
            if (!Utils.isEmpty(size)) {
                specificationSelectView.append(" " + size);
            }
            if (!Utils.isEmpty(buyType)) {
                specificationSelectView.append(" " + buyType);
            }
            // Marks that a spec was chosen and clears the prompt flag, so later warranty tips use
            // the vertical form when specs exist.
            this.selected = true;
            specTipShown = false;
            specificationLabelView.setText(resources.getString(R.string.mer_specification_label_selected));
        }
    }

    /**
     * 显示已选服务或服务选择提示
     */
    public void showWarranty(Merchandise merchandise) {
        // No warranty items, or no warranty allowed, clears all warranty views and hides the frame
        // only when there are no specs.
        if (Utils.isEmpty(merchandise.getWarrantyItemList()) || !hasWarranty) {
            if (!hasSpecs) {
                specificationFrame.setVisibility(View.GONE);
            }
            warrantyTipVView.setVisibility(View.GONE);
            warrantyTipHView.setVisibility(View.GONE);
            warrantyLayout.removeAllViews();
            warrantyLayout.setVisibility(View.GONE);
            warrantyShown = false;
        } else {
            specificationFrame.setVisibility(View.VISIBLE);
            // Selected services are listed one row each as description plus formatted price. The
            // first row loses its margins when there are no specs. Each WarrantyItem must have
            // non-null content.
            ArrayList<WarrantyItem> warrantyItemList = merchandise.getSelectedWarrantyItem();
            boolean hasSelectedService = !Utils.isEmpty(warrantyItemList);
            if (!hasSpecs) {
                specificationSelectView.setVisibility(View.GONE);
            }
            if (hasSelectedService) {
                specificationLabelView.setText(resources.getString(R.string.mer_specification_label_selected));
                warrantyTipVView.setVisibility(View.GONE);
                warrantyTipHView.setVisibility(View.GONE);
                //  更新控件
                warrantyLayout.setVisibility(View.VISIBLE);
                warrantyLayout.removeAllViews();
                for (int i = 0; i < warrantyItemList.size(); i++) {
                    WarrantyContent warrantyContent = warrantyItemList.get(i).getContent();
                    View view = View.inflate(context, R.layout.item_mer_warranty_selected, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_mer_detail_warranty_item);
                    textView.setText(warrantyContent.getDesc() + " " + Utils.formatPrice(warrantyContent.getPrice(), true, true));
                    if (i == 0 && !hasSpecs) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        textView.setLayoutParams(params);
                    }
                    warrantyLayout.addView(view);
                }
                warrantyShown = true;
                // Without specs the row list is vertically centered; addRule adds to the existing
                // params each time this runs.
                if (!hasSpecs) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) warrantyLayout.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    warrantyLayout.setLayoutParams(params);
                }
            } else {
                // No service selected: without specs the plain label and horizontal tip show. With
                // specs, the tip follows specTipShown, horizontal if the prompt is showing and
                // vertical otherwise.
                if (!hasSpecs) {
                    specificationLabelView.setText(resources.getString(R.string.mer_specification_label));
                    warrantyTipHView.setVisibility(View.VISIBLE);
                    warrantyTipVView.setVisibility(View.GONE);
                } else {
                    if (specTipShown) {
                        warrantyTipHView.setVisibility(View.VISIBLE);
                        warrantyTipVView.setVisibility(View.GONE);
                    } else {
                        warrantyTipHView.setVisibility(View.GONE);
                        warrantyTipVView.setVisibility(View.VISIBLE);
                    }
                }
                warrantyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 清空warranty
     */
    public void clearWarranty() {
        // Hides only the warranty rows and tips; the spec frame, labels and warrantyShown keep
        // their values.
        warrantyLayout.removeAllViews();
        warrantyLayout.setVisibility(View.GONE);
        warrantyTipVView.setVisibility(View.GONE);
        warrantyTipHView.setVisibility(View.GONE);
    }

    /**
     * 显示套餐中各商品已选的颜色尺寸
     */
    public void showColorWrapSelection(Merchandise merchandise) {
        // Finds the list showCombs built, as child 1 of the slide-down's contextView frame, and
        // updates row 1 + 2i for wrapper i. For example, wrapper 2 maps to child 5. Only wrappers
        // with a selected color change, and a null VO skips that wrapper. The wrapper list must
        // follow the order of the VOs showCombs received.
        ArrayList<MerWrapper> merWrapperList = merchandise.getMerWrapperList();
        FrameLayout frameLayout = (FrameLayout) combSlideDownView.findViewById(R.id.contextView);
        LinearLayout linearLayout = (LinearLayout) frameLayout.getChildAt(1);
        int length =  merWrapperList.size();
        for (int i = 0; i < length; i++) {
            MerWrapper merWrapper = merWrapperList.get(i);
            String color = MerWrapperHelper.getSelectedColor(merWrapper);
            if (!Utils.isEmpty(color)) {
                String size = MerWrapperHelper.getSelectedSize(merWrapper);
                MerchandiseSpecVO vo = MerSpecHelper.getSelectedVO(merchandise, merWrapperList,
                                merchandise.getSpecVOList(), merWrapperList.get(i));
                if(vo == null){
                    continue;
                }
                View view = linearLayout.getChildAt(1 + 2 * i);
                ImageView iconView = (ImageView) view.findViewById(R.id.icon);
                TextView titleView = (TextView) view.findViewById(R.id.title);
                TextView referencePrice = (TextView) view.findViewById(R.id.referencePrice);
                TextView specSelect = (TextView) view.findViewById(R.id.specSelect);
                imageLoader.configDefaultLoadingImage(R.drawable.default_bg_small_white);
                imageLoader.configDefaultLoadFailedImage(R.drawable.default_bg_small_white);
                imageLoader.display(iconView, vo.getPicURL(), new ImageLoadCallback());
                titleView.setText(vo.getName());
                StringFormatUtils.strikeThroughView(referencePrice, Utils.formatPrice(vo.getReferencePrice(), true, true));
                specSelect.setTextColor(resources.getColor(R.color.color_black));
                // With no size the no-size format takes only the color; otherwise the
                // wrap-specific format takes color and size.
                if (Utils.isEmpty(size)) {
                    specSelect.setText(String.format(resources.getString(R.string.mer_specification_select_result_nosize), color));
                } else {
                    specSelect.setText(String.format(resources.getString(R.string.mer_specification_select_wrap_result), color, size));
                }
            }
        }
    }

    /**
     * 显示单个奖品选中的颜色尺寸
     */
    public void showPrizeSelection(MerchandiseItem merchandiseItem, int position) {
        // position is the direct child index in the prize list. That list has no tip row or
        // dividers, so it equals the item's index. Only the first wrapper's color and size are
        // used, and a null VO or missing color leaves the row as it was.
        FrameLayout frameLayout = (FrameLayout) prizeSlideDownView.findViewById(R.id.contextView);
        LinearLayout linearLayout = (LinearLayout) frameLayout.getChildAt(1);
        ArrayList<MerWrapper> merWrapperList = merchandiseItem.getMerWrapperList();
        if (Utils.isEmpty(merWrapperList)) {
            return;
        }
        MerWrapper merWrapper = merWrapperList.get(0);
        String color = MerWrapperHelper.getSelectedColor(merWrapper);
        if (!Utils.isEmpty(color)) {
            String size = MerWrapperHelper.getSelectedSize(merWrapper);
            MerchandiseSpecVO vo = MerSpecHelper.getSelectedVO(merchandiseItem, merWrapperList,merchandiseItem.getSpecVOList(),merWrapper);
            if(vo == null){
                return;
            }
            View view = linearLayout.getChildAt(position);
            ImageView iconView = (ImageView) view.findViewById(R.id.icon);
            TextView titleView = (TextView) view.findViewById(R.id.title);
            TextView referencePrice = (TextView) view.findViewById(R.id.referencePrice);
            TextView specSelect = (TextView) view.findViewById(R.id.specSelect);
            imageLoader.configDefaultLoadingImage(R.drawable.default_bg_small_white);
            imageLoader.configDefaultLoadFailedImage(R.drawable.default_bg_small_white);
            imageLoader.display(iconView, vo.getPicURL(), new ImageLoadCallback());
            titleView.setText(vo.getName());
            StringFormatUtils.strikeThroughView(referencePrice, Utils.formatPrice(vo.getReferencePrice(), true, true));
            specSelect.setTextColor(resources.getColor(R.color.color_black));
            if (Utils.isEmpty(size)) {
                specSelect.setText(String.format(resources.getString(R.string.mer_specification_select_result_nosize), color));
            } else {
                specSelect.setText(String.format(resources.getString(R.string.mer_specification_select_result), color, size));
            }
        }
    }

    /**
     * 显示优惠套餐和促销
     */
    public void showPrizesAndPromotions(ArrayList<MerchandiseItem> merchandiseItemList, ArrayList<Promotion> promotionList) {
        // Returns when context is null, before any view changes. When both lists are empty the
        // whole promotion frame is hidden and nothing else runs.
        if (context == null) {
            return;
        }
        if (Utils.isEmpty(merchandiseItemList) && Utils.isEmpty(promotionList)) {
            promotionFrame.setVisibility(View.GONE);
        } else {
            // 优惠套餐和促销之间的分隔线
            if (!Utils.isEmpty(merchandiseItemList) && !Utils.isEmpty(promotionList)) {
                prizeLineView.setVisibility(View.VISIBLE);
            } else {
                prizeLineView.setVisibility(View.GONE);
            }
            // 优惠套餐
            if (!Utils.isEmpty(merchandiseItemList)) {// 奖品构建
                // Prize rows stop at the first item without a detail. The collapsed tip is the
                // first item's gift tips, or its name when the tips are empty.
                prizeSlideDownView.reset();
                promotionFrame.setVisibility(View.VISIBLE);
                String tip = EMPTY_SUFFIX_TEXT;
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                int length =  merchandiseItemList.size();
                for (int i = 0; i < length; i++) {
                    MerchandiseItem merchandiseItem = merchandiseItemList.get(i);
                    MerchandiseDetail prizeDetail = merchandiseItem.getProductDetail();
                    if (prizeDetail == null) {
                        break;
                    }
                    View view = LayoutInflater.from(context).inflate(
                            R.layout.mer_prize_comb_item, null);
                    ImageView prizeIconView =
                            (ImageView) view.findViewById(R.id.icon);
                    TextView prizeTitle = (TextView) view
                            .findViewById(R.id.title);
                    TextView prizeReference = (TextView) view
                            .findViewById(R.id.referencePrice);
                    TextView specSelect = (TextView) view
                            .findViewById(R.id.specSelect);
                    //赠品标签
                    TextView giftTitle = (TextView) view
                            .findViewById(R.id.gift_title);

                    imageLoader.configDefaultLoadingImage(R.drawable.default_bg_small_white);
                    imageLoader.configDefaultLoadFailedImage(R.drawable.default_bg_small_white);
                    imageLoader.display(prizeIconView,
                            prizeDetail.getIt_pic(), new ImageLoadCallback());
                    prizeTitle.setText(prizeDetail.getItname());
                    if (i == 0) {
                        if (Utils.isEmpty(merchandiseItem.getGiftTips())) {
                            tip = prizeDetail.getItname();
                        } else {
                            tip = merchandiseItem.getGiftTips();
                        }
                    }
                    //赠品显示
                    if (!Utils.isEmpty(merchandiseItem.getGiftTips())) {
                        giftTitle.setVisibility(View.VISIBLE);
                        giftTitle.setText(merchandiseItem.getGiftTips());
                    }

                    StringFormatUtils.strikeThroughView(prizeReference, Utils.formatPrice(prizeDetail.getIt_mprice(), true, true));
                    // 无规格
                    if (Utils.isEmpty(merchandiseItem.getMerchandiseSpecList())) {
                        // Items without specs hide the selector. Items with specs always show it
                        // with a PrizeSpecClickListener, filling in color and size only when the
                        // item is selected and a color exists.
                        specSelect.setVisibility(View.GONE);// 默认不显示
                    } else {
                        // 有选中值则显示
                        if (merchandiseItem.isSelected()) {
                            ArrayList<MerWrapper> merWrapperList = merchandiseItem.getMerWrapperList();
                            if (Utils.isEmpty(merWrapperList)) {
                                // Leaves the loop before this row is added, so this item and every
                                // later one are missing from the list.
                                break;
                            }
                            MerWrapper merWrapper = merWrapperList.get(0);
                            String color = MerWrapperHelper.getSelectedColor(merWrapper);
                            String size = MerWrapperHelper.getSelectedSize(merWrapper);
                            if (!Utils.isEmpty(color)) {
                                specSelect.setTextColor(resources.getColor(R.color.color_black));
                                if (Utils.isEmpty(size)) {
                                    specSelect.setText(String.format(resources.getString(R.string.mer_specification_select_result_nosize), color));
                                } else {
                                    specSelect.setText(String.format(resources.getString(R.string.mer_specification_select_result), color, size));
                                }
                            }
                        }
                        specSelect.setVisibility(View.VISIBLE);
                        specSelect.setOnClickListener(new PrizeSpecClickListener(this, merchandiseItem));
                    }

                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Every row keeps 48dp on the
                    // right; rows after the first also get a 20dp top margin.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            -1, -2);
                    // 第一个条目无上边距
                    if (i == 0) {
                        layoutParams
                                .setMargins(
                                        0,
                                        0,
                                        Utils.dip2px(context, 48),
                                        0);
                    } else {
                        layoutParams
                                .setMargins(
                                        0,
                                        Utils.dip2px(
                                                context,
                                                20),
                                        Utils.dip2px(
                                                context,
                                                48),
                                        0);
                    }
                    linearLayout.addView(view, layoutParams);
                }

                {// 设置标签
                    List<MTag> tagList = buildTags(3, resources.getString(R.string.mer_prize_label), "", "", "");
                    // The prize label is one form-3 tag from the prize label string with empty
                    // colors.
                    TagSpanHelper.setLeadingTagsWithFlag(context, prizeSlideDownView.getLabel(), tagList, "", false);
                }

                {// 设置头部和箭头
                    TextView tipView = new TextView(context);
                    tipView.setTextColor(resources.getColor(R.color.color_black));
                    tipView.setText(tip);
                    // Tapping the collapsed tip goes to a DetailActionClickListener.
                    tipView.setOnClickListener(new DetailActionClickListener(this));
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                    params.setMargins(0, 0, Utils.dip2px(context, 48), 0);
                    prizeSlideDownView.setCollapsedView(tipView, params);
                }

                {// 设置内容
                    prizeSlideDownView.addContentView(linearLayout);
                    prizeSlideDownView.setVisibility(View.VISIBLE);
                    prizeSlideDownView.setOnSlideListener(new PrizeSlideDownNoOpListener(this));
                }
            } else {
                prizeSlideDownView.setVisibility(View.GONE);
            }

            // 促销活动显示
            if (!Utils.isEmpty(promotionList)) {// 促销构建
                {// 标题和箭头设置
                    promotionFrame.setVisibility(View.VISIBLE);
                    // 清空之前标签
                    promotionLabels.removeAllViews();
                    promotionSlideDownView.reset();
                    promotionSlideDownView.setVisibility(View.VISIBLE);
                    promotionSlideDownView.setLabelWithCallback(resources.getString(R.string.mer_promotion_label), new SlideDownPaddingListener(this));
                }

                Promotion promotion = promotionList.get(0);
                // A null first promotion returns here, after the label and visibility were already
                // set but before any collapsed view or content is added.
                if (promotion == null) {
                    return;
                }

                // 添加头部
                int[] promTags = new int[2];
                // promTags receives the list indexes of the first two distinct tag titles; for
                // titles [A,A,B,C] the count is 3 and the indexes are {0,2}.
                int count = countDistinctTags(promotionList, promTags);

                // 分别处理一个促销、两个促销、多个促销的情况。
                int size = promotionList.size();
                int width = Utils.dip2px(context, 280);
                boolean singleItem = false;
                // Exactly two distinct titles across several promotions collapse to a bar with the
                // first promotion of each title. When there are exactly two promotions, the bar is
                // full width with the campaign tips on top, no arrow, and both rows interactive.
                // With more promotions the bar is 280dp and its rows are not interactive.
                if (size > 1 && count == 2) {
                    LinearLayout bar = new LinearLayout(context);
                    bar.setOrientation(LinearLayout.VERTICAL);
                    if (size == 2) {
                        width = -1;
                        singleItem = true;
                        promotionSlideDownView.setArrowVisibility(View.GONE);

                        TextView textView = new TextView(context);
                        textView.setText(productDetail.getCampTips());
                        textView.setSingleLine();
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setPadding(0, 0, 0, 10);
                        textView.setTextColor(context.getResources().getColor(R.color.color_black));

                        bar.addView(textView);
                    }
                    View child1 = createPromotionView(promotionList.get(promTags[0]), singleItem, false);
                    View child2 = createPromotionView(promotionList.get(promTags[1]), singleItem, true);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    bar.addView(child1, params);
                    bar.addView(child2, params);
                    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(width, -2);
                    promotionSlideDownView.setCollapsedView(bar, params1);
                } else {
                    // One promotion is shown interactive, with arrow or thumbnails and a click
                    // listener. Several promotions show the first one non-interactive. A single
                    // distinct title passes true as the last flag, which zeroes the row's padding.
                    boolean onlyOne = size == 1;
                    boolean hideArrow = count == 1;
                    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(-1, -2);

                    View view = createPromotionView(promotion, onlyOne, hideArrow);
                    promotionSlideDownView.setCollapsedView(view, params1);
                }

                // 添加内容
                if (size > 1) {
                    // The expandable list is built for every multi-promotion case except exactly
                    // two promotions with two titles. It holds the campaign tips and every
                    // promotion as an interactive row, with the last row's padding zeroed, and
                    // stops at the first null.
                    if (size != 2 || count != 2) {
                        // 设置条目
                        ArrayList<MTag> tags = new ArrayList<>();
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);

                        TextView textView = new TextView(context);
                        textView.setText(productDetail.getCampTips());
                        textView.setSingleLine();
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setPadding(0, 0, 0, 10);
                        textView.setTextColor(context.getResources().getColor(R.color.color_black));
                        linearLayout.addView(textView);

                        for (int i = 0; i < size; i++) {
                            Promotion item = promotionList.get(i);
                            if (item == null) {
                                break;
                            }
                            View view;
                            if (i == size - 1) {// 最后一个
                                view = createPromotionView(item, true, true);
                            } else {
                                view = createPromotionView(item, true, false);
                            }
                            linearLayout.addView(view);

                            // 设置标签
                            if (i != 0 && count > 2 && !promotion.getTagTitle().equals(item.getTagTitle())) {
                                boolean contains = false;
                                for (int j = 0; j < tags.size(); j++) {
                                    MTag merchandiseTag = tags.get(j);
                                    if (merchandiseTag.getName().equals(item.getTagTitle())) {
                                        contains = true;
                                        break;
                                    }
                                }

                                if (!contains) {
                                    MTag mTag = new MTag();
                                    mTag.setForm(3);
                                    mTag.setName(item.getTagTitle());
                                    mTag.setBgColor(item.getTagBackgroundColor());
                                    mTag.setBordercolor(item.getTagBorderColor());
                                    mTag.setColor(item.getTagFontColor());
                                    tags.add(mTag);
                                }
                            }
                        }

                        // Extra labels appear only with more than two distinct titles; otherwise
                        // they keep their previous visibility.
                        if (count > 2) {
                            promotionLabels.removeAllViews();
                            promotionLabels.setTextViews(tags);
                            promotionLabels.setVisibility(View.VISIBLE);
                        }

                        promotionSlideDownView.addContentView(linearLayout);
                        promotionSlideDownView.setOnSlideListener(new SlideDownVisibilityListener(this));
                    }
                } else {
                    // A single promotion gets null content and no extra labels.
                    promotionSlideDownView.addContentView(null);
                    promotionLabels.setVisibility(View.GONE);
                }

            } else {
                promotionSlideDownView.setVisibility(View.GONE);
                promotionLabels.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 指定的条目
     *
     * @param promotion 促销
     */
    private View createPromotionView(Promotion promotion, boolean margin, boolean last) {
        // margin marks the row as interactive: only then can the arrow or thumbnails appear and a
        // PromotionClickListener be attached. last zeroes the row padding. The tag comes from the
        // promotion's own title and colors, and the message is broken by wrapText.
        final View view = LayoutInflater.from(context).inflate(
                R.layout.promotion_show_item, null);
        if (last) {
            view.setPadding(0, 0, 0, 0);
        }
        // 标题和箭头设置
        TextView textView = (TextView) view.findViewById(R.id.promotionLabel);
        TextView textView2 = (TextView) view.findViewById(R.id.promotionMsg);
        ImageView arrow = (ImageView) view.findViewById(R.id.iconArrow);
        // 图标设置
        LinearLayout thumbs = (LinearLayout) view.findViewById(R.id.thumbnail);
        List<MTag> tagList = buildTags(3, promotion.getTagTitle(), promotion.getTagFontColor(), promotion.getTagBorderColor(), promotion.getTagBackgroundColor());
        TagSpanHelper.setLeadingTagsWithFlag(context, textView, tagList, "", false);
        wrapText(textView2, promotion.getPromote());

        // Types 1 to 5, 8 and 9 only show the arrow when an activity URL exists. Types 6 and 7 use
        // the first campaign combination's merchandise list. Any other type adds nothing.
        switch (promotion.getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
            case 9:
                // 跳转活动页
                if (!Utils.isEmpty(promotion.getActUrl()) && margin) {
                    arrow.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
            case 7:
                // 显示缩略图
                ArrayList<PromotionDetail> details = promotion.getCampCombList();
                ArrayList<MerchandiseItem> items = null;
                if (!Utils.isEmpty(details)) {
                    items = details.get(0).getMerchandiseList();
                }
                if (!Utils.isEmpty(items) && margin) {
                    arrow.setVisibility(View.VISIBLE);
                    thumbs.setVisibility(View.VISIBLE);
                    // 获取商品
                    int size = items.size();
                    // Type 7 shows up to the first three items. Type 6 caps at four but skips
                    // index 0, so it shows items 1 to 3; with five items it shows indexes 1, 2 and
                    // 3.
                    if (promotion.getType() == 7) {// 最多取前三个商品
                        if (size > 3) {
                            size = 3;
                        }
                    } else {// 最多取前四个商品
                        if (size > 4) {
                            size = 4;
                        }
                    }
                    for (int i = 0; i < size; i++) {
                        if (i == 0 && promotion.getType() == 6) {// 跳过第一个商品
                            continue;
                        }
                        MerchandiseItem item = items.get(i);
                        MerchandiseDetail merList = item.getProductDetail();
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = Utils.dip2px(
                                context, 8);
                        View thumb = LayoutInflater.from(context).inflate(
                                R.layout.detail_thumb, null);
                        // 设置图标和数值部分
                        ImageView imageView = (ImageView) thumb
                                .findViewById(R.id.icon);
                        TextView price = (TextView) thumb
                                .findViewById(R.id.title);
                        imageLoader.configDefaultLoadingImage(R.drawable.default_bg_small_white);
                        imageLoader.configDefaultLoadFailedImage(R.drawable.default_bg_small_white);
                        imageLoader.display(imageView,
                                merList.getIt_pic(), new ImageLoadCallback());
                        // For channel type 1, type 7 thumbnails show It_mprice; every other case
                        // shows Sm_price. This reads the bound merchandise field, so it must be
                        // set.
                        if (merchandise.getChannelType() == 1) {
                            if (promotion.getType() == 7) {
                                price.setText(Utils.formatPrice(merList.getIt_mprice(), true, true));
                            } else {
                                price.setText(Utils
                                        .formatPrice(merList.getSm_price(),
                                                true, true));
                            }
                        } else {
                            price.setText(Utils
                                    .formatPrice(merList.getSm_price(),
                                            true, true));
                        }
                        thumbs.addView(thumb, params);
                    }
                }
                break;
        }

        if (margin) {
            view.setOnClickListener(new PromotionClickListener(this, promotion));
        }

        return view;
    }

    /**
     * 构建标签
     *
     * @param type        类型
     * @param name        名称
     * @param colorText   字体颜色
     * @param colorBorder 边框颜色
     * @param colorBack   背景颜色
     * @return list
     */
    private List<MTag> buildTags(int type, String name, String colorText, String colorBorder, String colorBack) {
        // Always returns a one-element list, since TagSpanHelper takes a list of tags.
        List<MTag> items = new ArrayList<>();
        MTag mTag = new MTag();
        mTag.setForm(type);
        mTag.setName(name);
        mTag.setColor(colorText);
        mTag.setBordercolor(colorBorder);
        mTag.setBgColor(colorBack);
        items.add(mTag);
        return items;
    }

    /**
     * 促销品牌类型数量
     */
    private int countDistinctTags(ArrayList<Promotion> pItems, int[] tags) {
        // Counts distinct tag titles among non-null promotions. total advances for nulls too, so
        // the stored indexes match positions in the original list. Only the first two distinct
        // titles are recorded, so tags needs at least two slots. An empty or null list returns 0.
        int count = 0;
        if (!Utils.isEmpty(pItems)) {
            List<String> labels = new ArrayList<>();
            int size = 0;
            int total = 0;
            for (Promotion promotion : pItems) {
                if (promotion != null && !labels.contains(promotion.getTagTitle())) {
                    labels.add(promotion.getTagTitle());
                    ++count;
                    if (size < 2) {
                        tags[size++] = total;
                    }
                }
                ++total;
            }
        }
        return count;
    }


    /**
     * One paint reused for all measuring; its text size is copied from each target view before
     * use.
     */
    private Paint textPaint = new Paint();

    /**
     * Breaks text by hand. The available width is screen width minus 140dp, and per-character
     * widths are summed until the next character would not fit. With a 200 px width and 10 px
     * characters, 25 plain characters break before index 20 and give two lines. Existing newlines
     * reset the sum and count as lines. text must be non-null.
     */
    private void wrapText(TextView textView, String text) {
        // 计算
        textPaint.setTextSize(textView.getTextSize());
        int width = Utils.getScreenWidth()
                - Utils.dip2px(
                context, 140);
        // 标签宽度计算
        char[] textChar = text.toCharArray();
        StringBuilder builder = new StringBuilder();
        int pos = 0;
        float measuredWidth = 0;
        int lines = 1;

        for (int i = 0; i < textChar.length; i++) {
            float sp = textPaint.measureText(textChar, i, 1);
            // 换行标签
            if (textChar[i] == '\n') {
                ++lines;
                measuredWidth = 0;
            } else {
                // 自动换行标签
                if (width - measuredWidth < sp) {
                    ++lines;
                    // 如果当前还是折数，则不允许折开
                    if ((textChar[i] >= '0' && textChar[i] <= '9') || textChar[i] == '.') {
                        // Walks back to the first digit or dot of the number containing the
                        // overflow character, so the whole number can move to the next line when
                        // it started after pos.
                        int nxt = 0;
                        // 向前查找数字的起始位置
                        for (int j = i; j >= 0; j--) {
                            if ((textChar[j] >= '0' && textChar[j] <= '9')
                                    || textChar[j] == '.') {
                                nxt = j;
                            } else {
                                break;
                            }
                        }

                        // A number that began at the line's start can't go whole to the next line: it breaks here.
                        if (nxt > pos) {
                            builder.append(text.substring(pos, nxt)).append("\n");
                            pos = nxt;
                        } else {
                            builder.append(text.substring(pos, i)).append("\n");
                            pos = i;
                        }
                        measuredWidth = 0;
                        // 逗号处承继控制
                    } else if (textChar[i] == ',') {
                        // When the overflow character is a comma, the break goes one character
                        // earlier, so the character before the comma moves down together with it.
                        builder.append(text.substring(pos, i - 1)).append("\n");
                        pos = i - 1;
                        measuredWidth = 0;
                    } else {
                        builder.append(text.substring(pos, i)).append("\n");
                        pos = i;
                        measuredWidth = 0;
                    }
                }
                // Runs for the overflowing character too, after the reset, so the new line starts
                // with that character's width.
                measuredWidth += sp;
            }
        }

        builder.append(text.substring(pos, textChar.length));
        // The line count becomes the max-line limit, and a single line also switches the view to
        // single-line mode.
        textView.setMaxLines(lines);
        if (lines == 1) {
            textView.setSingleLine();
        }
        textView.setText(builder.toString());
    }


    /**
     * ====================================================滑动监听处理==================================================================
     */
    int scrollY = 0;// 竖向滚动的距离

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public int getScrollY() {
        return scrollY;
    }

    /**
     * The fully transparent start layer shared by every crossfade started in fadeInBitmap.
     */
    private ColorDrawable placeholderDrawable = new ColorDrawable(0);

    /**
     * Crossfades from the shared transparent placeholder to the loaded bitmap over 500 ms,
     * replacing whatever drawable the view showed.
     */
    private void fadeInBitmap(ImageView imageView, Bitmap bitmap) {
        final TransitionDrawable td =
                new TransitionDrawable(new Drawable[]{
                        placeholderDrawable,
                        new BitmapDrawable(imageView.getResources(), bitmap)
                });
        // crossfade
        imageView.setImageDrawable(td);
        td.startTransition(500);
    }

    /**
     * Used for banner, share, combo, prize and thumbnail images. A completed load fades in through
     * fadeInBitmap; a failed load leaves the image view untouched.
     */
    public class ImageLoadCallback extends BitmapLoadCallBack<ImageView> {
        @Override
        public void onLoadFailed(ImageView container, String uri, android.graphics.drawable.Drawable drawable) {

        }

        @Override
        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig from, BitmapLoadFrom loadedFrom) {
            fadeInBitmap(container, bitmap);
        }
    }

    /**
     * 扩展图片高度
     */
    public void expandPicHeight(int expandHeight) {
        // Grows the picture frame by expandHeight only while expandHeight is below the screen
        // height minus the top picture dimension. With a 1920 px screen and 1000 px dimension,
        // values under 920 apply. New LinearLayout params replace the old ones, so the frame must
        // sit inside a LinearLayout.
        if (expandHeight < Utils.getScreenHeight() - getContext().getResources().getDimension(R.dimen.detail_top_show_pic_height)) {
            pagerFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (topPicHeight + expandHeight)));
        }
    }

    /**
     * 重置图片高度
     */
    public void resetPicHeight() {
        // Restores the height captured in init, again with fresh LinearLayout params.
        pagerFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topPicHeight));
    }

    /**
     * 领取优惠券
     */
    public void setCouponVisibility(int visibility) {
        couponFrame.setVisibility(visibility);
    }

    public String getSsmPriceMin() {
        // Looks up the current Sm_seq in the model instead of using the bound merchandise, so the
        // result follows the model's copy. The lookup must not return null.
        Merchandise merchandise = merDetailModel.getMerchandise(productDetail.getSm_seq());
        return merchandise.getSsm_price_min();
    }

    /*预售*/
    public void showPreSale() {
        // Pre-sale and booking frames are mutually exclusive: each show method hides the other.
        preSaleFrame.setVisibility(View.VISIBLE);
        bookingFrame.setVisibility(View.GONE);
    }

    /*预约*/
    public void showBooking() {
        bookingFrame.setVisibility(View.VISIBLE);
        preSaleFrame.setVisibility(View.GONE);
    }

    public void hideBookingAndPreSale() {
        bookingFrame.setVisibility(View.GONE);
        preSaleFrame.setVisibility(View.GONE);
    }

    final Context getContext() {
        // Falls back to the application context when none was given.
        return context == null ? FNApplication.getContext() : context;
    }

    private void alignBuyPoint(MerchandiseDetail merchandiseDetail) {
        //改变积分布局
        if (merchandiseDetail != null
                && TextUtils.equals(EMPTY_PRICE_TEXT, merchandiseDetail.getSm_price())
                && merchandiseDetail.getBuyPoint() != 0) {
            priceView.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buyPointView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.price);
            buyPointView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Initialized with the other field initializers, before the constructor body runs, and handed
     * to both TagAdapters.
     */
    Handler uiHandler = new DetailRefreshHandler(this);
}
