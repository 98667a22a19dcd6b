/*
 * Shows the vouchers that can be applied to a shopping-cart order, grouped under headers, and lets
 * the user toggle which ones to use. The fragment reads its arguments, asks a VoucherPresenter to
 * load the voucher list, and receives the result through onPresenterResult. CouponGroups then
 * flattens the response into one list of Header and VoucherItemWrapper entries. That list is
 * shared by VoucherAdapter, which draws each voucher card and handles clicks, and
 * CouponItemDecoration, which reserves space and paints each group's title bar above the group's
 * first card. Each click changes the local per-header selection and sends the full selection to
 * VoucherApi; getSelectedRequest reports the same selection back out.
 */
package com.calmebex.market.account.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.account.activity.CouponListActivity;
import com.calmebex.market.account.api.VoucherApi;
import com.calmebex.market.account.bean.CouponRequestMutexData;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.order.bean.Amount;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.order.bean.UseVouchersBean;
import com.calmebex.market.order.bean.VoucherList;
import com.calmebex.market.order.bean.VoucherListResponse;
import com.calmebex.market.order.model.VoucherDataModel;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.VoucherPresenter;
import com.calmebex.market.order.view.callback.PresenterCallback;
import com.calmebex.market.utils.DateUtil;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class CouponCarListFragment extends BaseFragment implements View.OnClickListener, PresenterCallback {

    public static final String TAG = CouponItemListFragment.class.getName();

    private RecyclerView recyclerView;

    private String extraTextOne;
    private String extraTextTwo;
    private int separateType;
    private SubmitOrderBean submitOrder;
    /**
     * Used as the bundle key both when writing in newInstance (through the new fragment's field)
     * and when reading in exInitBundle; every instance initializes it to the same value, so the
     * two sides match.
     */
    private String separateKey = "IsSeperate";
    private boolean hasAgent;

    /**
     * Shared with the adapter and the item decoration, which both index into its items list by
     * adapter position, so all three must see the same list.
     */
    Wrapper.CouponGroups couponGroups = new Wrapper.CouponGroups();
    /**
     * Vouchers that arrive already selected in the request data; populate marks them as selected
     * once the list loads.
     */
    private ArrayList<Amount.VoucherDiscount> selectedVouchers;
    private LinearLayout emptyLayout;
    private BasePresenter presenter = new VoucherPresenter(this);
    private TextView toUseButton;
    private TextView emptyText;
    /**
     * Set during onBindViewHolder when the bound voucher is in hideVouchers, and reset at the end
     * of each bind so it does not carry over to the next card.
     */
    private boolean hideApplied = false;
    /**
     * One instance is reused and refilled by each getSelectedRequest call, so callers receive the
     * same object every time.
     */
    CouponRequestMutexData requestData = new CouponRequestMutexData();
    /**
     * Voucher ids whose cards are shown greyed out and unclickable, and which are dropped from the
     * selection when bound.
     */
    List<String> hideVouchers;

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new CouponCarListCallback(this);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_coupon_list;
    }

    /**
     * Packs the separate type, order bean, mutex request data and agent flag into the arguments
     * bundle; exInitBundle reads them back under the same keys.
     */
    public static CouponCarListFragment newInstance(int separate, CouponRequestMutexData d, SubmitOrderBean submitOrderBean, boolean hasAgent) {
        CouponCarListFragment fragment = new CouponCarListFragment();
        Bundle args = new Bundle();
        args.putInt(fragment.separateKey, separate);
        args.putSerializable("SubmitOrderBean", submitOrderBean);
        args.putSerializable("CouponRequestMutexData", d);
        args.putSerializable("has_agent_bundle", hasAgent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        Bundle b = getArguments();
        if (b != null) {
            // The request data read two lines below must be non-null, because its selected and
            // hidden voucher lists are read from it without a check.
            separateType = b.getInt(separateKey);
            hasAgent = b.getBoolean("has_agent_bundle");
            CouponRequestMutexData d = (CouponRequestMutexData) b.get("CouponRequestMutexData");
            selectedVouchers = d.getmSelected();
            hideVouchers = d.getHideVouchers();
            submitOrder = (SubmitOrderBean) b.get("SubmitOrderBean");
        }
    }

    /**
     * Voucher kinds, each paired with a numeric id returned by getValue; the id is not the
     * ordinal, for example VOUCHER has ordinal 0 and id 1.
     */
    enum Type {
        VOUCHER(1),
        BONUS(2),
        /**
         * 积分抵用券
         */
        POINT(3),
        /**
         * 商家组
         */
        SHOP_VOUCHER(4),
        PLATFORM_VOUCHER(5),
        /**
         * 自营免运费券
         */
        FREE_SELF_VOUCHER(6),
        /**
         * 品牌券
         */
        BRAND_VOUCHER(7),
        /**
         * 商家免运费券
         */
        FREE_SHOP_VOUCHER(8);

        private int _id;

        Type(int _id) {
            this._id = _id;
        }

        public int getValue() {
            return _id;
        }
    }

    @Override
    protected void exInitView(View v) {
        // Binds the list, empty-state views and button, and hides the empty layout first; refresh
        // comes last because the load result writes to these views.
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        emptyLayout = (LinearLayout) v.findViewById(R.id.ll_empty);
        emptyText = (TextView) v.findViewById(R.id.tv_no_empty_lineone);
        toUseButton = (TextView) v.findViewById(R.id.tv_to_ues);
        toUseButton.setOnClickListener(new CouponCarListClickListener(this));
        emptyLayout.setVisibility(View.GONE);
        refresh();
    }

    /**
     * Rebuilds the grouped item list from every voucher category in the response, applies the
     * preselected vouchers, and then attaches the decoration and adapter that read that list.
     */
    private void applyVouchers(UseVouchersBean vouchers, List<Amount.VoucherDiscount> selectedVouchers) {
        couponGroups.populate(vouchers.getSelfVoucher(),
                vouchers.getJaMallFreeVoucher(),
                vouchers.getBrandVoucher(),
                vouchers.getSelfFreightFreeVoucher(),
                vouchers.getJaMallMainVoucher(),
                vouchers.getJaMallVoucher(),
                vouchers.getExnewVoucher(),
                selectedVouchers
        );
        setupRecyclerView();
    }

    /**
     * The header height is 60 dp, left padding 10 dp and title size 14 sp. Each array has five
     * entries, one per Header.HeaderType ordinal, giving icon width, icon height, icon x offset
     * and title x offset in dp. The resolver answers isGroupStart and getGroupTitle for the
     * decoration.
     */
    private void setupRecyclerView() {
        (recyclerView).addItemDecoration(new CouponItemDecoration(mContext,
                60,
                10,
                14,
                R.color.color_black,
                new float[]{35, 35, 35, 35, 35},
                new float[]{35, 35, 35, 35, 35},
                new float[]{-5, -6, -6, -6, -6},
                new float[]{3, 3, 3, 3, 3},
                new MerchantNameResolver(this),
                couponGroups));
        recyclerView.setAdapter(new VoucherAdapter());
    }

    /**
     * Adds vertical space above each card and paints a header bar over the gap above the first
     * card of each group. All sizes are given in dp or sp and converted to pixels once, in the
     * constructor.
     */
    static class CouponItemDecoration extends RecyclerView.ItemDecoration {
        private float textTopOffset;
        private float leftPadding;
        private TextPaint textPaint;
        private Paint linePaint;
        private Rect iconBounds = new Rect();
        private DecorationCallback callback;
        private float headerHeight;
        private float[] iconWidths;
        private float[] iconHeights;
        private float[] iconOffsetX;
        private float[] textOffsetX;
        private float[] iconOffsetY;
        private Context mContext;
        private final Resources resources;
        private Wrapper.CouponGroups couponGroups;

        public CouponItemDecoration(Context context,
                                    int headerHeight,
                                    int leftPadding,
                                    int textSize,
                                    int textColor,
                                    float[] iconWidths,
                                    float[] iconHeights,
                                    float[] iconOffsetX,
                                    float[] textOffsetX,
                                    DecorationCallback decorationCallback,
                                    Wrapper.CouponGroups groups) {
            // Vertical distance from the item top up to the title baseline, in dp before
            // conversion; with the values passed here it is ((60 - 14) + 6) / 2 = 26 dp.
            int textOffset = ((headerHeight - textSize) + 6) / 2;
            resources = context.getResources();

            mContext = context;

            callback = decorationCallback;
            couponGroups = groups;

            this.textTopOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    textOffset, resources.getDisplayMetrics());
            this.leftPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftPadding,
                    resources.getDisplayMetrics());
            this.headerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, headerHeight,
                    resources.getDisplayMetrics());

            // All per-type arrays are sized from iconWidths, so every other array passed in must
            // have at least that many entries.
            int size = iconWidths.length;
            this.iconWidths = new float[size];
            this.iconHeights = new float[size];
            this.iconOffsetX = new float[size];
            this.textOffsetX = new float[size];
            this.iconOffsetY = new float[size];
            for (int i = 0; i < size; i++) {
                this.iconWidths[i] = TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconWidths[i],
                                resources.getDisplayMetrics());
                this.iconHeights[i] = TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconHeights[i],
                                resources.getDisplayMetrics());
                // This uses the int dp parameter headerHeight, not the converted field. For the
                // values used here it is (60 + 35 + 3) / 2 = 49 dp above the item top.
                this.iconOffsetY[i] = TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, (headerHeight + iconHeights[i] + 3) / 2f,
                                resources.getDisplayMetrics());
                this.iconOffsetX[i] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        iconOffsetX[i], resources.getDisplayMetrics());
                this.textOffsetX[i] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        textOffsetX[i], resources.getDisplayMetrics());
            }
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            // The text colour argument is a colour resource id, not a colour value.
            textPaint.setColor(resources.getColor(textColor));
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    textSize, resources.getDisplayMetrics()));
            linePaint.setColor(mContext.getResources().getColor(R.color.color_line));
            // Stroke width is 1 pixel, not converted from dp.
            linePaint.setStrokeWidth(1);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A group's first card gets the full header height of space above it, minus 20 pixels
            // when it is the first item in the list. Every other card gets 35 pixels of space.
            if (callback.isGroupStart(view, position)) {
                if (position == 0) {
                    outRect.top += headerHeight - 20;
                } else {
                    outRect.top += headerHeight;
                }
            } else {
                outRect.top += 35;
            }
        }

        // Draws the group icon, title, limit tip and divider above each group's first item
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(view);
                if (callback.isGroupStart(view, position)) {

                    // These dp spacings are converted again for each group header each time the
                    // list is drawn.
                    float iconPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
                    float lineStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 47, resources.getDisplayMetrics());
                    float iconTopBias = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
                    float textTopBias = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
                    float lineStartOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, resources.getDisplayMetrics());

                    // The cast requires isGroupStart to return true only at positions where items
                    // holds a Header.
                    Wrapper.Header header = (Wrapper.Header) couponGroups.items.get(position);

                    // The ordinal picks this group's entry in the five-element size arrays, which
                    // line up with the five HeaderType values.
                    int ordinal = header.getType().ordinal();
                    // The icon rectangle is shrunk by 10 dp on each side and shifted 5 dp down,
                    // and 0.5 is added so the int casts round. For a 35 dp icon this leaves a 15
                    // dp square running from 34 dp to 19 dp above the card's top edge.
                    iconBounds.set((int) (view.getLeft() + leftPadding + iconOffsetX[ordinal] + 0.5 + iconPadding),
                            (int) (view.getTop() - iconOffsetY[ordinal] + 0.5 + iconPadding + iconTopBias),
                            (int) (view.getLeft() + leftPadding + iconOffsetX[ordinal] + iconWidths[ordinal] + 0.5 - iconPadding),
                            (int) (view.getTop() - iconOffsetY[ordinal] + iconHeights[ordinal] + 0.5 - iconPadding + iconTopBias));
                    float right = iconWidths[ordinal];
                    // The title starts after the full icon width plus the per-type gap. For BRAND
                    // it lands at 10 + (-5) + 35 + 3 = 43 dp from the card's left edge, and 42 dp
                    // for the other types.
                    float textOffsetX = this.textOffsetX[ordinal] + right;

                    Drawable drawable;
                    // Brand and self-support groups, and any other type, get the proprietary icon;
                    // platform, third-party shop and EX_NEW groups get the shop icon.
                    switch (header.getType()) {

                        case BRAND: {
                            drawable = (mContext.getResources()).getDrawable(R.drawable.icon_shoppingcart_proprietary);
                            break;
                        }
                        case SELF_SUPPORT: {
                            drawable = (mContext.getResources()).getDrawable(R.drawable.icon_shoppingcart_proprietary);
                            break;
                        }
                        case PLATFORM: {
                            drawable = (mContext.getResources()).getDrawable(R.drawable.icon_shoppingcart_shop);
                            break;
                        }
                        case THIRD_PARTY_SHOP: {
                            drawable = (mContext.getResources()).getDrawable(R.drawable.icon_shoppingcart_shop);
                            break;
                        }
                        case EX_NEW: {
                            drawable = (mContext.getResources()).getDrawable(R.drawable.icon_shoppingcart_shop);
                            break;
                        }
                        default:
                            drawable = (mContext.getResources()).getDrawable(R.drawable.icon_shoppingcart_proprietary);
                    }

                    drawable.setBounds(iconBounds);
                    drawable.draw(c);
                    c.drawText(callback.getGroupTitle(view, position),
                            view.getLeft() + iconOffsetX[ordinal] + leftPadding + textOffsetX,
                            view.getTop() - textTopOffset + textTopBias,
                            textPaint);

                    // The shared text paint is switched to grey at 14 dp for the limit tip and
                    // restored afterwards, so the next group's title is drawn in the original
                    // colour and size.
                    int originColor = textPaint.getColor();
                    float originSize = textPaint.getTextSize();
                    textPaint.setColor(mContext.getResources().getColor(R.color.color_medium_grey));
                    textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics()));
                    float width = textPaint.measureText(mContext.getString(R.string.select_coupon_limit_tips));
                    // The tip is right-aligned 10 dp from the card's right edge on the same
                    // baseline as the title, and it is not drawn for EX_NEW groups.
                    if (!header.getType().equals(Wrapper.Header.HeaderType.EX_NEW))
                        c.drawText(mContext.getString(R.string.select_coupon_limit_tips),
                                view.getRight() - (width + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics())),
                                view.getTop() - textTopOffset + textTopBias,
                                textPaint);

                    textPaint.setColor(originColor);
                    textPaint.setTextSize(originSize);

                    // The divider sits 47 dp above the card, from 15 dp in to the right edge. It
                    // is not drawn for the first visible child (i is a child index, not an adapter
                    // position), so the top header on screen has no line above it.
                    if (i != 0)
                        c.drawLine(view.getLeft() + lineStartOffset,
                                view.getTop() - lineStart,
                                view.getRight(),
                                view.getTop() - lineStart,
                                linePaint);
                }
            }
        }

        /**
         * The decoration calls getGroupTitle and isGroupStart; visitItem and visitHeader are the
         * targets of Wrapper.accept when a callback visits the items.
         */
        interface DecorationCallback {
            String getGroupTitle(View view, int position);

            boolean isGroupStart(View view, int position);

            void visitItem(Wrapper.VoucherItemWrapper itemWrapper);

            void visitHeader(Wrapper.Header header);
        }
    }


    /**
     * Non-static, so it reads the fragment's couponGroups, hideVouchers and hasAgent directly.
     * Header entries are bound as cards too, showing the group's lead voucher.
     */
    class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final CouponCarListFragment fragment = CouponCarListFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One click listener is attached per holder when it is created; the clicked position
            // is looked up from the holder at click time, so recycled holders resolve to their
            // current item.
            VoucherViewHolder viewHolder = new VoucherViewHolder(LayoutInflater.from(CouponCarListFragment.this.mContext).inflate(R.layout.coupon_list_item, parent, false));
            viewHolder.itemView.setOnClickListener(new CouponItemClickListener(this, viewHolder));
            return viewHolder;
        }

        /**
         * Scratch state filled by accept(this) just before each bind or click. A Header entry sets
         * currentDiscount to its lead voucher, and an item entry sets it to its own voucher.
         */
        private Wrapper.Header currentHeader;
        private Amount.VoucherDiscount currentDiscount;

        public void setHeader(Wrapper.Header header) {
            currentHeader = header;
            currentDiscount = header.getLeadDiscount();
        }

        public void visit(Wrapper.VoucherItemWrapper voucherItemWrapper) {
            currentHeader = voucherItemWrapper.getHeader();
            currentDiscount = voucherItemWrapper.getDiscount();
        }

        /**
         * Toggles the clicked voucher within its group, then sends the full selection across all
         * groups. For example, in a single-select group with A selected, clicking B makes select
         * clear A and keep B. Clicking B again deselects it, and the group leaves selectedHeaders
         * once it has no selected vouchers.
         */
        void onItemClicked(VoucherViewHolder holder) {
            couponGroups.items.get(holder.getAdapterPosition()).accept(this);

            if (couponGroups.selectedHeaders.contains(currentHeader)) {
                if (currentHeader.isSelected(currentDiscount)) {
                    currentHeader.deselect(currentDiscount);
                    if (currentHeader.isSelectionEmpty()) {
                        couponGroups.selectedHeaders.remove(currentHeader);
                    }

                    // The request always carries every selected voucher from every group, not just
                    // the one clicked.
                    ArrayList<Amount.VoucherDiscount> list = new ArrayList<>();
                    for (Wrapper.Header header : couponGroups.selectedHeaders) {
                        list.addAll(header.getSelectedVouchers());
                    }
                    submitSelection(currentDiscount, list, hasAgent);
                } else {
                    currentHeader.select(currentDiscount);
                    couponGroups.selectedHeaders.add(currentHeader);

                    ArrayList<Amount.VoucherDiscount> list = new ArrayList<>();
                    for (Wrapper.Header header : couponGroups.selectedHeaders) {
                        list.addAll(header.getSelectedVouchers());
                    }
                    submitSelection(currentDiscount, list, hasAgent);
                }
            } else {
                // A group not yet in selectedHeaders has no current selection from this screen, so
                // the click can only select.
                currentHeader.select(currentDiscount);
                couponGroups.selectedHeaders.add(currentHeader);
                ArrayList<Amount.VoucherDiscount> list = new ArrayList<>();
                for (Wrapper.Header header : couponGroups.selectedHeaders) {
                    list.addAll(header.getSelectedVouchers());
                }
                submitSelection(currentDiscount, list, hasAgent);
            }
        }

        /**
         * Shows a loading dialog and sends the whole selection list; MutexRequestCallback is given
         * this adapter so it can act on the response.
         */
        public void submitSelection(Amount.VoucherDiscount v, ArrayList<Amount.VoucherDiscount> vouchers, boolean hasAgent) {
            LoadingDialog.show(CouponCarListFragment.this.mActivity);
            VoucherApi.getInstance().requestVouchers(vouchers, hasAgent, new MutexRequestCallback(this));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VoucherViewHolder viewHolder = (VoucherViewHolder) holder;
            // Sets currentHeader and currentDiscount for this position before anything below reads
            // them.
            couponGroups.items.get(position).accept(this);

            // Binding also changes selection state. A voucher whose id is in hideVouchers is
            // deselected, and its group is dropped from selectedHeaders when that leaves the group
            // empty.
            if (hideVouchers != null) {
                for (String id : hideVouchers) {
                    if (currentDiscount.getVoucher_id().equals(id)) {
                        currentHeader.deselect(currentDiscount);
                        if (currentHeader.isSelectionEmpty()) {
                            couponGroups.selectedHeaders.remove(currentHeader);
                        }
                        hideApplied = true;
                        break;
                    }
                }
            }

            // A hidden card gets a grey overlay, stops taking clicks and shows the not-selectable
            // tip icon; every other card is made clickable again, because holders are recycled.
            if (hideApplied) {
                viewHolder.grayLayout.setVisibility(View.VISIBLE);
                viewHolder.itemView.setClickable(false);
                viewHolder.selectionTip.setImageResource(R.drawable.icon_shoppingcart_selected_not);
            } else {
                viewHolder.grayLayout.setVisibility(View.GONE);
                viewHolder.itemView.setClickable(true);
                viewHolder.selectionTip.setImageResource(R.drawable.submit_order_coupon_checked);
            }

            viewHolder.titleText.setText(toVerticalText(currentDiscount.getTypeName()));
            // Type 1 gets the blue card and type 0 the pink card; any other value sets no
            // background here.
            if (currentDiscount.getVoucherType() == 1)
                // 蓝色券
                viewHolder.couponView.setBackgroundResource(R.drawable.coupon_card_bg_bule);
            else if (currentDiscount.getVoucherType() == 0) {
                viewHolder.couponView.setBackgroundResource(R.drawable.coupon_card_bg_pink);
            }
            Utils.setPriceTextClearing(viewHolder.leftAmountText, "" + currentDiscount.getCanUse(), 1, getResources().getColor(R.color.color_deep_red));

            viewHolder.thresholdText.setText(StringUtils.fullWidthToHalfWidth(currentDiscount.getDesc()));
            Double canUse, amount;
            canUse = Double.valueOf(currentDiscount.getCanUse());
            amount = Double.valueOf(currentDiscount.getValue());
            // The face value line appears only when the usable amount differs from the face value,
            // for example 5 usable against a face value of 10.
            if (Double.compare(canUse, amount) != 0) {
                viewHolder.faceValueText.setVisibility(View.VISIBLE);
                viewHolder.faceValueText.setText(StringUtils.fullWidthToHalfWidth(mContext.getString(R.string.coupon_face_value, currentDiscount.getValue())));
            } else {
                viewHolder.faceValueText.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(currentDiscount.getVoucher_range())) {
                viewHolder.applyRangeText.setVisibility(View.VISIBLE);
                viewHolder.applyRangeText.setText(StringUtils.fullWidthToHalfWidth(mContext.getString(R.string.coupon_apply_range, currentDiscount.getVoucher_range())));
            } else {
                viewHolder.applyRangeText.setVisibility(View.GONE);
            }

            // The validity text is the date part of the start and end times joined by a full-width
            // tilde, and the whole formatted string is then passed through fullWidthToHalfWidth.
            viewHolder.deadlineText.setText(StringUtils.fullWidthToHalfWidth(mContext.getString(R.string.coupon_item_deadline, (DateUtil.datePart(currentDiscount.getEffectdt()) + "\uff5e" + DateUtil.datePart(currentDiscount.getDeadline())))));

            // The tip shows as selected only when the card's group is in selectedHeaders and that
            // group holds this exact voucher.
            if (couponGroups.selectedHeaders.contains(currentHeader)) {
                viewHolder.selectionTip.setSelected(currentHeader.isSelected(currentDiscount));
            } else {
                viewHolder.selectionTip.setSelected(false);
            }
            hideApplied = false;
        }

        /**
         * Puts a newline between characters so the title stacks vertically, for example "ABC"
         * becomes "A\nB\nC"; an empty string gives an empty result.
         */
        public String toVerticalText(String source) {
            char[] chars = source.toCharArray();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < chars.length; i++) {
                if (i == chars.length - 1)
                    buffer.append(chars[i]);
                else
                    buffer.append(chars[i]).append("\n");
            }
            return buffer.toString();
        }

        @Override
        public int getItemCount() {
            return couponGroups.items.size();
        }

        class VoucherViewHolder extends RecyclerView.ViewHolder {
            ImageView selectionTip;
            TextView leftAmountText;
            TextView thresholdText;
            TextView faceValueText;
            TextView applyRangeText;
            TextView deadlineText;
            LinearLayout grayLayout;
            TextView titleText;
            LinearLayout couponView;

            public VoucherViewHolder(View itemView) {
                super(itemView);
                leftAmountText = (TextView) itemView.findViewById(R.id.left_coupon_amount);
                thresholdText = (TextView) itemView.findViewById(R.id.tv_threshold);
                faceValueText = (TextView) itemView.findViewById(R.id.tv_face_value);
                applyRangeText = (TextView) itemView.findViewById(R.id.tv_apply_range);
                deadlineText = (TextView) itemView.findViewById(R.id.coupon_deadline);
                selectionTip = (ImageView) itemView.findViewById(R.id.selection_tip);
                grayLayout = (LinearLayout) itemView.findViewById(R.id.layout_gray);
                titleText = (TextView) itemView.findViewById(R.id.coupon_title);
                couponView = (LinearLayout) itemView.findViewById(R.id.coupon_view);
            }
        }
    }

    /**
     * Does nothing; the use button and the cards get their own listener objects.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Base type for the flat list entries, using double dispatch. accept picks the visitor type by
     * overload, and each subclass's visit calls back the matching method, so the caller learns
     * whether the entry is a group header or a following item. The private constructor limits
     * subclasses to the nested classes.
     */
    abstract static class Wrapper {

        private Wrapper() {
        }

        public void accept(CouponItemDecoration.DecorationCallback callback) {
            visit(callback);
        }

        public void accept(VoucherAdapter adapter) {
            visit(adapter);
        }

        protected abstract void visit(CouponItemDecoration.DecorationCallback callback);

        protected abstract void visit(VoucherAdapter adapter);

        /**
         * 券组头
         */
        final static class Header extends Wrapper implements Comparable {
            /**
             * The declaration order fixes the ordinals that index the decoration's five-element
             * size arrays.
             */
            public enum HeaderType {
                BRAND,
                SELF_SUPPORT,
                PLATFORM,
                THIRD_PARTY_SHOP,
                EX_NEW
            }

            /**
             * A random id gives each header its identity; equals, hashCode and compareTo all use
             * only this id, so two headers built from the same vouchers are still different.
             */
            private UUID id = UUID.randomUUID();

            private HeaderType type;

            private Amount.VoucherDiscount leadDiscount;

            private boolean multiSelect;

            /**
             * Every voucher in the group, including the lead one; containsVoucher uses this set to
             * place preselected vouchers. Membership depends on VoucherDiscount's own equals and
             * hashCode.
             */
            private Set<Amount.VoucherDiscount> allVouchers = new HashSet<>();

            /**
             * The vouchers chosen in this group. In a single-select group it holds at most one,
             * because select clears it first.
             */
            private Set<Amount.VoucherDiscount> selectedVouchers = new HashSet<>();

            public Header(HeaderType headerType, Amount.VoucherDiscount adapterDiscount, boolean multiSelect) {
                this.type = headerType;
                this.leadDiscount = adapterDiscount;
                this.multiSelect = multiSelect;
            }

            public UUID getId() {
                return id;
            }

            public Amount.VoucherDiscount getLeadDiscount() {
                return leadDiscount;
            }

            public boolean isSelected(Amount.VoucherDiscount voucher) {
                return selectedVouchers.contains(voucher);
            }

            /**
             * Copies the selection into a fixed-size list in HashSet iteration order, not in the
             * order vouchers were selected.
             */
            public List<Amount.VoucherDiscount> getSelectedVouchers() {
                return Arrays.asList(selectedVouchers.toArray(new Amount.VoucherDiscount[0]));
            }

            /**
             * A null voucher is ignored. In a single-select group any earlier choice is replaced;
             * a multi-select group keeps adding.
             */
            public void select(Amount.VoucherDiscount voucher) {
                if (voucher != null) {
                    if (!multiSelect) {
                        if (selectedVouchers.size() != 0) {
                            selectedVouchers.clear();
                        }
                    }
                    selectedVouchers.add(voucher);
                }
            }

            public boolean isSelectionEmpty() {
                return selectedVouchers.isEmpty();
            }

            public void deselect(Amount.VoucherDiscount voucher) {
                selectedVouchers.remove(voucher);
            }

            public boolean containsVoucher(Amount.VoucherDiscount voucher) {
                return allVouchers.contains(voucher);
            }

            public void addVouchers(List<Amount.VoucherDiscount> v) {
                allVouchers.addAll(v);
            }

            @Override
            protected void visit(CouponItemDecoration.DecorationCallback callback) {
                callback.visitHeader(this);
            }

            @Override
            protected void visit(VoucherAdapter adapter) {
                adapter.setHeader(this);
            }

            public HeaderType getType() {
                return type;
            }

            @Override
            public int hashCode() {
                // Computed as 31 * 17 + the hash of the id string, so it agrees with equals, which
                // also compares only ids.
                int code = 17;
                code = 31 * code + id.toString().hashCode();
                return code;
            }

            /**
             * Returns 0 for the same instance and -1 for null or another class, otherwise compares
             * the ids; the ordering has no meaning beyond being consistent.
             */
            public int compareWith(Header o) {
                if (o == this)
                    return 0;
                if (o == null || o.getClass() != getClass())
                    return -1;

                return this.id.compareTo(o.getId());
            }

            @Override
            public boolean equals(Object o) {
                if (o == this)
                    return true;
                if (o == null || o.getClass() != getClass())
                    return false;

                return this.id.equals(((Header) o).getId());
            }

            @Override
            public int compareTo(Object another) {
                // Any argument that is not a Header makes the cast throw ClassCastException.
                return compareWith((Header) another);
            }
        }

        /**
         * A non-lead voucher in a group, linked to its group's Header so that clicks and binds can
         * update that header's selection.
         */
        public final static class VoucherItemWrapper extends Wrapper {
            private Header header;
            private Amount.VoucherDiscount discount;

            public VoucherItemWrapper(Header header, Amount.VoucherDiscount discount) {
                this.header = header;
                this.discount = discount;
            }

            public Header getHeader() {
                return header;
            }

            public void setHeader(Header header) {
                this.header = header;
            }

            public Amount.VoucherDiscount getDiscount() {
                return discount;
            }

            public void setDiscount(Amount.VoucherDiscount discount) {
                this.discount = discount;
            }

            @Override
            protected void visit(CouponItemDecoration.DecorationCallback callback) {
                callback.visitItem(this);
            }

            @Override
            protected void visit(VoucherAdapter adapter) {
                adapter.visit(this);
            }
        }

        public static final class CouponGroups {
            /**
             * Groups holding at least one selected voucher; the selection is read from these
             * headers when a request is built.
             */
            public Set<Header> selectedHeaders = new HashSet<>();
            public Set<Header> allHeaders = new HashSet<>();
            /**
             * The flat adapter list: each group's Header is followed by wrappers for its remaining
             * vouchers.
             */
            public List<Wrapper> items = new ArrayList<>();

            /**
             * Appends groups in a fixed order: brand groups, self-support, self-support
             * freight-free, shop groups, platform, EX_NEW, then the free-shipping shop groups.
             * Null or empty lists add nothing. Each group's first voucher becomes its Header, and
             * the group allows multiple selections when that voucher's multi_select is non-zero.
             * Items and headers are appended without clearing what is already there.
             */
            public void populate(List<Amount.VoucherDiscount> selfVouchers,
                                 List<ArrayList<Amount.VoucherDiscount>> jaMallFreeVoucher,
                                 List<ArrayList<Amount.VoucherDiscount>> brandVoucher,
                                 List<Amount.VoucherDiscount> selfFreightFreeVoucher,
                                 List<Amount.VoucherDiscount> jaMallMainVoucher,
                                 List<ArrayList<Amount.VoucherDiscount>> jaMallVoucher,
                                 List<Amount.VoucherDiscount> exVoucher,
                                 List<Amount.VoucherDiscount> selectedVouchers) {

                if (brandVoucher != null) {
                    for (List<Amount.VoucherDiscount> discounts : brandVoucher) {
                        if (discounts != null && discounts.size() > 0) {
                            Amount.VoucherDiscount leadDiscount = discounts.get(0);
                            int muti = leadDiscount.getMulti_select();
                            boolean selectMuti = false;
                            if (muti != 0)
                                selectMuti = true;
                            Header header = new Header(Header.HeaderType.BRAND, leadDiscount, selectMuti);
                            header.addVouchers(discounts);
                            allHeaders.add(header);
                            items.add(header);
                            // The lead voucher is already shown by the header entry, so only
                            // vouchers from index 1 onward get their own wrapper entry.
                            if (discounts.subList(1, discounts.size()).size() > 0)
                                for (Amount.VoucherDiscount discount : discounts.subList(1, discounts.size()))
                                    items.add(new VoucherItemWrapper(header, discount));
                        }
                    }
                }

                if (selfVouchers != null && selfVouchers.size() > 0) {
                    Amount.VoucherDiscount leadDiscount = selfVouchers.get(0);
                    int muti = leadDiscount.getMulti_select();
                    boolean selectMuti = false;
                    if (muti != 0)
                        selectMuti = true;
                    Header header = new Header(Header.HeaderType.SELF_SUPPORT, leadDiscount, selectMuti);
                    header.addVouchers(selfVouchers);
                    allHeaders.add(header);

                    items.add(header);
                    if (selfVouchers.size() > 1)
                        for (Amount.VoucherDiscount discount : selfVouchers.subList(1, selfVouchers.size()))
                            items.add(new VoucherItemWrapper(header, discount));
                }

                if (selfFreightFreeVoucher != null && selfFreightFreeVoucher.size() > 0) {
                    Amount.VoucherDiscount leadDiscount = selfFreightFreeVoucher.get(0);
                    int muti = leadDiscount.getMulti_select();
                    boolean selectMuti = false;
                    if (muti != 0)
                        selectMuti = true;
                    // Freight-free self vouchers form a separate group but reuse the SELF_SUPPORT
                    // type, so they get the same icon and size entries as self vouchers.
                    Header header = new Header(Header.HeaderType.SELF_SUPPORT, leadDiscount, selectMuti);
                    header.addVouchers(selfFreightFreeVoucher);
                    allHeaders.add(header);
                    items.add(header);
                    if (selfFreightFreeVoucher.size() > 1)
                        for (Amount.VoucherDiscount discount : selfFreightFreeVoucher.subList(1, selfFreightFreeVoucher.size()))
                            items.add(new VoucherItemWrapper(header, discount));
                }

                if (jaMallVoucher != null) {
                    for (List<Amount.VoucherDiscount> discounts : jaMallVoucher) {
                        if (discounts != null && discounts.size() > 0) {
                            Amount.VoucherDiscount leadDiscount = discounts.get(0);
                            int muti = leadDiscount.getMulti_select();
                            boolean selectMuti = false;
                            if (muti != 0)
                                selectMuti = true;
                            Header header = new Header(Header.HeaderType.THIRD_PARTY_SHOP, leadDiscount, selectMuti);
                            header.addVouchers(discounts);
                            allHeaders.add(header);
                            items.add(header);
                            if (discounts.subList(1, discounts.size()).size() > 0)
                                for (Amount.VoucherDiscount discount : discounts.subList(1, discounts.size()))
                                    items.add(new VoucherItemWrapper(header, discount));
                        }
                    }
                }

                if (jaMallMainVoucher != null && jaMallMainVoucher.size() > 0) {
                    Amount.VoucherDiscount leadDiscount = jaMallMainVoucher.get(0);
                    int muti = leadDiscount.getMulti_select();
                    boolean selectMuti = false;
                    if (muti != 0)
                        selectMuti = true;
                    Header header = new Header(Header.HeaderType.PLATFORM, leadDiscount, selectMuti);
                    header.addVouchers(jaMallMainVoucher);
                    allHeaders.add(header);
                    items.add(header);
                    if (jaMallMainVoucher.size() > 1)
                        for (Amount.VoucherDiscount discount : jaMallMainVoucher.subList(1, jaMallMainVoucher.size()))
                            items.add(new VoucherItemWrapper(header, discount));
                }

                if (exVoucher != null && exVoucher.size() > 0) {
                    Amount.VoucherDiscount leadDiscount = exVoucher.get(0);
                    int muti = leadDiscount.getMulti_select();
                    boolean selectMuti = false;
                    if (muti != 0)
                        selectMuti = true;
                    Header header = new Header(Header.HeaderType.EX_NEW, leadDiscount, selectMuti);
                    header.addVouchers(exVoucher);
                    allHeaders.add(header);
                    items.add(header);
                    if (exVoucher.size() > 1)
                        for (Amount.VoucherDiscount discount : exVoucher.subList(1, exVoucher.size()))
                            items.add(new VoucherItemWrapper(header, discount));
                }

                if (jaMallFreeVoucher != null) {
                    for (List<Amount.VoucherDiscount> discounts : jaMallFreeVoucher) {
                        if (discounts != null && discounts.size() > 0) {
                            Amount.VoucherDiscount leadDiscount = discounts.get(0);
                            int muti = leadDiscount.getMulti_select();
                            boolean selectMuti = false;
                            if (muti != 0)
                                selectMuti = true;
                            // Free-shipping shop groups reuse THIRD_PARTY_SHOP, so they share the
                            // shop icon and layout with ordinary shop groups.
                            Header header = new Header(Header.HeaderType.THIRD_PARTY_SHOP, leadDiscount, selectMuti);
                            header.addVouchers(discounts);
                            allHeaders.add(header);
                            items.add(header);
                            if (discounts.subList(1, discounts.size()).size() > 0)
                                for (Amount.VoucherDiscount discount : discounts.subList(1, discounts.size()))
                                    items.add(new VoucherItemWrapper(header, discount));
                        }
                    }
                }

                // Each preselected voucher is marked in the first header, in HashSet iteration
                // order, whose full set contains it, and that header is added to selectedHeaders.
                // A voucher that no group contains is skipped. In a single-select group a later
                // preselected voucher replaces an earlier one.
                if (selectedVouchers != null)
                    for (Amount.VoucherDiscount discount : selectedVouchers) {
                        for (Header header : allHeaders) {
                            if (header.containsVoucher(discount)) {
                                header.select(discount);
                                this.selectedHeaders.add(header);
                                break;
                            }
                        }
                    }
            }
        }
    }

    /**
     * Collects the current selection from every selected group into the reused requestData,
     * together with the hidden voucher ids that came in with the arguments.
     */
    public CouponRequestMutexData getSelectedRequest() {
        ArrayList<Amount.VoucherDiscount> list = new ArrayList<>();
        for (Wrapper.Header header : couponGroups.selectedHeaders)
            list.addAll(header.getSelectedVouchers());
        requestData.setHideVouchers(hideVouchers);
        requestData.setmSelected(list);
        return requestData;
    }

    @Override
    public void onPresenterResult(BasePresenter.PresenterResult result) {
        // Voucher list results are applied; other results show a toast only for error code 1000
        // when a description is present. The dialog is dismissed afterwards in every case, which
        // also covers the early return in handleVoucherResult.
        if (result instanceof VoucherPresenter.VoucherListResult) {
            handleVoucherResult((VoucherPresenter.VoucherListResult) result);
        } else if (result.getErrorCode() == 1000)
            if (result.getErrorDesc() != null)
                ToastUtils.showShortToast(result.getErrorDesc());
        LoadingDialog.dismiss();
    }

    private void refresh() {
        // The request data must be set before LOAD_DATA runs, because the presenter loads using
        // the parameters from that earlier command.
        LoadingDialog.show(mActivity);
        VoucherDataModel.VoucherParams params = new VoucherDataModel.VoucherParams();
        params.setPointType(2);
        params.setIsSeperate(separateType);
        params.setOrderBean(submitOrder);
        presenter.execute(BasePresenter.Command.SET_REQUEST_DATA, params);
        presenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }


    /**
     * Applies the usable vouchers and, when hosted in CouponListActivity, updates its counters. A
     * zero or negative usable count swaps the list for the empty layout and returns early;
     * onPresenterResult still dismisses the dialog.
     */
    private void handleVoucherResult(VoucherPresenter.VoucherListResult result) {
        VoucherListResponse response = result.getVoucherListResponse();
        boolean success = result.isSuccess();
        if (success && response != null) {
            VoucherList vouchers = response.getPointList();
            if (vouchers != null && vouchers.getUseVouchers() != null) {
                // The counters and empty state are updated only when the host is a
                // CouponListActivity; under any other host the list is filled and nothing else
                // changes.
                applyVouchers(vouchers.getUseVouchers(), selectedVouchers);
                if (mActivity instanceof CouponListActivity) {
                    ((CouponListActivity) mActivity).setUnuseCountText(vouchers.getNoUseCount());

                    if (vouchers.getUseCount() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(R.string.used_coupon_card);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    ((CouponListActivity) mActivity).setUseCountText(vouchers.getUseCount());
                }
            }
        }
        LoadingDialog.dismiss();
    }
}
