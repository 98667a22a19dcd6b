/*
 * Lists the vouchers that cannot be used for an order, grouped under header rows, and keeps a
 * per-group selection that toggleSelection changes. When the view is built it asks a voucher
 * presenter to load data, and the result comes back through onPresenterResult. That result is
 * flattened into one VoucherGroups list of headers and items, and an adapter and an item
 * decoration are installed that both read that same list. Both reach each entry through
 * Wrapper.dispatch, which either sets the adapter's current header and voucher or calls into the
 * decoration's callback. Selection state lives in the Header objects and in
 * VoucherGroups.selectedHeaders, and it is seeded from the selected vouchers passed in the
 * arguments.
 */
package com.calmebex.market.account.fragment;

import com.calmebex.market.order.view.callback.PresenterCallback;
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
import com.calmebex.market.account.bean.CouponRequestMutexData;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.order.bean.Amount;
import com.calmebex.market.order.bean.NoUseVoucherBean;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.order.bean.VoucherList;
import com.calmebex.market.order.bean.VoucherListResponse;
import com.calmebex.market.order.model.VoucherDataModel;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.VoucherPresenter;
import com.calmebex.market.base.BaseView;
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

public class CouponCarNoUesListFragment extends BaseFragment implements View.OnClickListener, PresenterCallback {
    /**
     * Must match the key newInstance writes with putInt; otherwise getInt falls back to 0.
     */
    private String separateTypeKey = "IsSeperate";

    public static final String TAG = CouponItemListFragment.class.getName();

    private TextView toUseButton;
    private RecyclerView recyclerView;

    private String unusedTextA;
    private String unusedTextB;
    private LinearLayout emptyLayout;
    private TextView emptyHintText;
    /**
     * One instance is shared by the adapter (through this field) and by the CouponItemDecoration
     * built in setupRecyclerView, so adapter positions and decoration positions index the same
     * items list.
     */
    Wrapper.VoucherGroups voucherGroups = new Wrapper.VoucherGroups();

    /**
     * Vouchers already chosen before this screen opened, taken from the request data;
     * groupVouchers uses them to preselect entries.
     */
    private ArrayList<Amount.VoucherDiscount> selectedVouchers;
    /**
     * Ids compared against each bound voucher in onBindViewHolder; may be null, in which case the
     * comparison loop is skipped.
     */
    private List<String> hideVouchers;

    private SubmitOrderBean orderBean;
    /**
     * Built with this fragment as its callback, so load results arrive in onPresenterResult.
     */
    private BasePresenter presenter = new VoucherPresenter(this);
    /**
     * Only holds a value during one onBindViewHolder call; it is set in the hide loop and reset to
     * false at the end of the same bind.
     */
    private boolean hasHiddenVoucher = false;
    CouponRequestMutexData mutexData = new CouponRequestMutexData();

    /**
     * Read from the arguments and passed unchanged to the request as IsSeperate; it stays 0 when
     * no arguments exist.
     */
    private int separateType;

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new CouponNoUseCallback(this);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_coupon_list;
    }

    /**
     * Packs the three inputs under the keys exInitBundle reads back. The mutex bean must be
     * non-null, because exInitBundle calls getters on it without a null check.
     */
    public static CouponCarNoUesListFragment newInstance(int type, CouponRequestMutexData bean, SubmitOrderBean orderBean) {
        CouponCarNoUesListFragment fragment = new CouponCarNoUesListFragment();
        Bundle args = new Bundle();
        args.putInt("IsSeperate", type);
        args.putSerializable("SubmitOrderBean", orderBean);
        args.putSerializable("CouponRequestMutexData", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // With no arguments every field keeps its default: separateType 0, and null order bean and
        // voucher lists.
        Bundle args = getArguments();
        if (args != null) {
            separateType = args.getInt(separateTypeKey);
            CouponRequestMutexData requestData = (CouponRequestMutexData) args.get("CouponRequestMutexData");
            // Throws if the "CouponRequestMutexData" entry is absent, since requestData is used
            // without a check.
            selectedVouchers = requestData.getmSelected();
            hideVouchers = requestData.getHideVouchers();
            orderBean = (SubmitOrderBean) args.get("SubmitOrderBean");
        }
    }

    /**
     * Each constant carries a fixed integer, 1 through 8, returned by getValue; the order here
     * sets ordinal() but getValue does not depend on it.
     */
    enum Type {
        VOUCHER(1),
        BONUS(2),
        POINT(3),
        SHOP_VOUCHER(4),
        PLATFORM_VOUCHER(5),
        FREE_SELF_VOUCHER(6),
        BRAND_VOUCHER(7),
        FREE_SHOP_VOUCHER(8),
        ;

        private int _id;

        Type(int id) {
            this._id = id;
        }

        public int getValue() {
            return this._id;
        }
    }

    /**
     * The views must be looked up before refresh(), because the result handler later writes to
     * emptyLayout, emptyHintText and recyclerView. The button and the empty layout start hidden,
     * and only the empty case reveals the layout.
     */
    @Override
    protected void exInitView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        toUseButton = (TextView) rootView.findViewById(R.id.tv_to_ues);
        toUseButton.setVisibility(View.GONE);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        emptyLayout.setVisibility(View.GONE);
        emptyHintText = (TextView) rootView.findViewById(R.id.tv_no_empty_lineone);
        refresh();
    }

    /**
     * The bean's getters map onto groupVouchers' parameters in order: self, free mall, brand, self
     * freight-free, mall main (platform), mall (third-party shop), ex-new, then the preselected
     * vouchers.
     */
    private void bindVouchers(NoUseVoucherBean voucherBean, List<Amount.VoucherDiscount> selectedVouchers) {
        voucherGroups.groupVouchers(voucherBean.getNoUseSelfVoucher(),
                voucherBean.getNoUseJaMallFreeVoucher(),
                voucherBean.getNoUseBrandVoucher(),
                voucherBean.getNoUseSelfFreightFreeVoucher(),
                voucherBean.getNoUseJaMallMainVoucher(),
                voucherBean.getNoUseJaMallVoucher(),
                voucherBean.getNoUseExnewVoucher(),
                selectedVouchers);
        setupRecyclerView();
    }

    /**
     * A new adapter and a new decoration are created on each call, and addItemDecoration adds to
     * any decorations already on the view.
     */
    private void setupRecyclerView() {
        NoUseVoucherAdapter adapter = new NoUseVoucherAdapter();
        // Arguments are a 60dp row height, 10dp left padding, 14sp text and a color resource id,
        // then four arrays of five values each in dp. Each array has one entry per
        // Header.HeaderType ordinal: icon widths, icon heights, left offsets and text gaps after
        // the icon.
        recyclerView.addItemDecoration(new CouponItemDecoration(mContext, 60, 10, 14, R.color.color_black,
                new float[]{35, 35, 35, 35, 35}, new float[]{35, 35, 35, 35, 35}, new float[]{-5, -6, -6, -6, -6}, new float[]{3, 3, 3, 3, 3},
                new NoUseMerchantNameResolver(this), voucherGroups));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Voucher list results go to handleVoucherResult. Any other result only shows a toast, and
     * only for error code 1000 with a non-null description. The loading dialog is dismissed on
     * every path, including when handleVoucherResult returns early.
     */
    @Override
    public void onPresenterResult(BasePresenter.PresenterResult presenterData) {
        if (presenterData instanceof VoucherPresenter.VoucherListResult) {
            handleVoucherResult((VoucherPresenter.VoucherListResult) presenterData);
        } else if (presenterData.getErrorCode() == 1000) {
            if (presenterData.getErrorDesc() != null) {
                ToastUtils.showShortToast(presenterData.getErrorDesc());
            }
        }

        LoadingDialog.dismiss();
    }

    /**
     * Shows the loading dialog that onPresenterResult later dismisses, then issues the request
     * with point type 2, the separate flag and the order bean.
     */
    private void refresh() {
        LoadingDialog.show(mActivity);

        VoucherDataModel.VoucherParams params = new VoucherDataModel.VoucherParams();
        params.setPointType(2);
        params.setIsSeperate(separateType);
        params.setOrderBean(orderBean);
        // SET_REQUEST_DATA has to come before LOAD_DATA so the load uses these params; the false
        // is passed as LOAD_DATA's argument.
        presenter.execute(BasePresenter.Command.SET_REQUEST_DATA, params);
        presenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Binds only when the call succeeded and the response, its point list and that list's no-use
     * vouchers are all non-null; otherwise the list stays as it was. Binding happens before the
     * count check, so the adapter is installed even when the empty state is then shown.
     */
    private void handleVoucherResult(VoucherPresenter.VoucherListResult presenterData) {
        final VoucherListResponse retData = presenterData.getVoucherListResponse();
        if (presenterData.isSuccess()) {
            if (retData != null) {
                VoucherList resultData = retData.getPointList();
                if (resultData != null) resultData.getNoUseVouchers();
                VoucherList result = resultData;
                if (result != null && result.getNoUseVouchers() != null) {
                    bindVouchers(result.getNoUseVouchers(), selectedVouchers);
                    // The count handling applies only when hosted by CouponListActivity. A count
                    // of zero or less swaps the list for the empty hint, and a positive count is
                    // reported to the activity.
                    if (mActivity instanceof CouponListActivity) {
                        if (result.getNoUseCount() <= 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyHintText.setText(R.string.no_used_coupon_card);
                            recyclerView.setVisibility(View.GONE);
                            return;
                        } else {
                            ((CouponListActivity) mActivity).setUnuseCountText(result.getNoUseCount());
                        }
                    }

                }
            }
        }
        LoadingDialog.dismiss();
    }

    /**
     * Has a single view type. Header rows and item rows use the same card layout; the group title
     * above a header is painted by CouponItemDecoration, not by this adapter.
     */
    class NoUseVoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Scratch state: dispatching an entry fills these two fields, and the method that
         * dispatched reads them right after, so they are valid only within that one call.
         */
        private Wrapper.Header currentHeader;
        private Amount.VoucherDiscount currentVoucher;

        public NoUseVoucherAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.coupon_list_no_ues_item, parent, false);
            VoucherViewHolder viewHolder = new VoucherViewHolder(view);
            viewHolder.itemView.setOnClickListener(new NoUseItemClickListener(this, viewHolder));
            return viewHolder;
        }

        /**
         * A header row shows its group's lead voucher, which is the first voucher of the group
         * passed to groupVouchers.
         */
        public void setHeader(Wrapper.Header header) {
            currentHeader = header;
            currentVoucher = header.getLeadVoucher();
        }

        /**
         * An item row shows its own voucher, paired with the header of the group it belongs to.
         */
        public void accept(Wrapper.ItemWrapper itemWrapper) {
            currentHeader = itemWrapper.getHeader();
            currentVoucher = itemWrapper.getVoucher();
        }

        /**
         * Toggles the voucher in the tapped row. The row's position picks the entry, and dispatch
         * loads its header and voucher into the current fields.
         */
        void toggleSelection(VoucherViewHolder viewHolder) {
            voucherGroups.items.get(viewHolder.getAdapterPosition()).dispatch(this);

            // Deselect only when the voucher is really selected in a header that is tracked as
            // selected. A header whose last voucher is removed leaves selectedHeaders, so it is
            // not tested in onBindViewHolder any more.
            if (voucherGroups.selectedHeaders.contains(currentHeader) && currentHeader.isSelected(currentVoucher)) {
                currentHeader.deselect(currentVoucher);
                if (currentHeader.isSelectionEmpty()) {
                    voucherGroups.selectedHeaders.remove(currentHeader);
                }
            } else {
                // In a single-select group, select() first clears the group's earlier choice. With
                // vouchers A and B and A selected, tapping B leaves only B selected.
                currentHeader.select(currentVoucher);
                voucherGroups.selectedHeaders.add(currentHeader);
            }
            // The whole list is refreshed because a single-select swap also changes another row's
            // tick.
            notifyDataSetChanged();
        }

        /**
         * Re-dispatches the entry for this position, so currentHeader and currentVoucher describe
         * this row for the rest of the method.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VoucherViewHolder voucherViewHolder = (VoucherViewHolder) holder;
            voucherGroups.items.get(position).dispatch(this);

            // Compares the voucher object against each id string and stops at the first match,
            // setting hasHiddenVoucher for this bind.
            if (hideVouchers != null)
                for (String hide : hideVouchers) {
                    if (currentVoucher.equals(hide)) {
                        hasHiddenVoucher = true;
                        break;
                    }
                }

            // Titles are laid out one character per line, for example "AB" becomes "A\nB".
            voucherViewHolder.titleText.setText(splitVertically(currentVoucher.getTypeName()));
            // Voucher type 1 gets the blue card and 0 the pink card; any other type leaves the
            // background unchanged.
            if (currentVoucher.getVoucherType() == 1) {
                voucherViewHolder.couponView.setBackgroundResource(R.drawable.coupon_card_bg_bule);
            } else if (currentVoucher.getVoucherType() == 0) {
                voucherViewHolder.couponView.setBackgroundResource(R.drawable.coupon_card_bg_pink);
            }

            // The usable amount is turned into text through string concatenation and shown in deep
            // red.
            Utils.setPriceTextClearing(voucherViewHolder.amountText, currentVoucher.getCanUse() + "", 1, getResources().getColor(R.color.color_deep_red));
            voucherViewHolder.thresholdText.setText(StringUtils.fullWidthToHalfWidth(currentVoucher.getDesc()));

            double used = Double.valueOf(currentVoucher.getCanUse());
            double total = Double.valueOf(currentVoucher.getValue());
            voucherViewHolder.faceValueText.setVisibility(View.GONE);
            String reason;
            // The reason line is shown only when the voucher supplies a non-empty reason, and
            // hidden otherwise, so a recycled holder does not keep an old reason.
            if (!StringUtils.isEmpty(currentVoucher.getNoUseReason())) {
                reason = currentVoucher.getNoUseReason();
                voucherViewHolder.applyRangeText.setText(reason);
                voucherViewHolder.applyRangeText.setVisibility(View.VISIBLE);
            } else voucherViewHolder.applyRangeText.setVisibility(View.GONE);

            // The date part of the start and end dates is joined with "～" into the deadline string
            // resource, then converted from full-width to half-width characters.
            voucherViewHolder.deadlineText.setText(StringUtils.fullWidthToHalfWidth(mContext.getString(R.string.coupon_item_deadline,
                    DateUtil.datePart(currentVoucher.getEffectdt()) + "～" + DateUtil.datePart(currentVoucher.getDeadline()))));

            // The tick is set only if the row's header is tracked in selectedHeaders and that
            // header holds this voucher; otherwise it is cleared.
            if (voucherGroups.selectedHeaders.contains(currentHeader)) {
                voucherViewHolder.selectionTip.setSelected(currentHeader.isSelected(currentVoucher));
            } else {
                voucherViewHolder.selectionTip.setSelected(false);
            }
            hasHiddenVoucher = false;
        }

        // Puts each character on its own line so the title reads vertically
        public String splitVertically(String str) {
            // Adds a newline after every character but the last: "abc" gives "a\nb\nc", and an
            // empty string gives "". A null string throws at toCharArray.
            char[] charArray = str.toCharArray();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < charArray.length; i++) {
                if (i == charArray.length - 1) {
                    sb.append(charArray[i]);
                } else {

                    sb.append(charArray[i]).append("\n");
                }
            }
            return sb.toString();
        }

        @Override
        public int getItemCount() {
            // One row per entry in the shared list, counting headers and items alike.
            return voucherGroups.items.size();
        }

        /**
         * Holds the card's views, found once per inflated row so binding does not search the view
         * tree again.
         */
        class VoucherViewHolder extends RecyclerView.ViewHolder {
            TextView amountText;
            TextView titleText;
            TextView thresholdText;
            TextView faceValueText;
            TextView applyRangeText;
            TextView deadlineText;
            ImageView selectionTip;
            LinearLayout grayLayout;
            LinearLayout couponView;

            public VoucherViewHolder(View itemView) {
                super(itemView);
                amountText = (TextView) itemView.findViewById(R.id.left_coupon_amount);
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

    // List entry: either a group header or a voucher item; dispatch hands it to the matching callback
    abstract static class Wrapper {
        /**
         * The private constructor means only the classes nested here can extend Wrapper.
         */
        private Wrapper() {
        }

        /**
         * The two dispatch overloads pass the visitor on to the subclass's accept, so a Header
         * calls setHeader or onHeaderBound and an ItemWrapper calls accept or onItemBound, with no
         * instanceof checks.
         */
        public void dispatch(CouponItemDecoration.DecorationCallback callback) {
            accept(callback);
        }

        public void dispatch(NoUseVoucherAdapter adapter) {
            accept(adapter);
        }

        protected abstract void accept(CouponItemDecoration.DecorationCallback callback);

        protected abstract void accept(NoUseVoucherAdapter adapter);

        /**
         * A non-lead voucher in a group, holding a reference to its group's Header so selection
         * can be changed on that group.
         */
        public static final class ItemWrapper extends Wrapper {
            private Header header;
            private Amount.VoucherDiscount voucher;

            public ItemWrapper(Header header, Amount.VoucherDiscount voucher) {
                this.header = header;
                this.voucher = voucher;
            }

            public Header getHeader() {
                return header;
            }

            public void setHeader(Header header) {
                this.header = header;
            }

            public Amount.VoucherDiscount getVoucher() {
                return voucher;
            }

            public void setVoucher(Amount.VoucherDiscount voucher) {
                this.voucher = voucher;
            }

            @Override
            protected void accept(CouponItemDecoration.DecorationCallback callback) {
                callback.onItemBound(this);
            }

            @Override
            protected void accept(NoUseVoucherAdapter adapter) {
                adapter.accept(this);
            }
        }

        /**
         * A group of vouchers that also stands for the group's first row. It owns both the full
         * voucher set and the selected subset.
         */
        static final class Header extends Wrapper implements Comparable {
            /**
             * Both sets depend on VoucherDiscount's equals and hashCode. A voucher counts as a
             * member or as selected only if it compares equal to one that was stored.
             */
            private Set<Amount.VoucherDiscount> allVouchers = new HashSet<>();
            private Set<Amount.VoucherDiscount> selectedVouchers = new HashSet<>();

            /**
             * A random id is the group's identity: equals, hashCode and compareWith all use it, so
             * two headers built from identical vouchers are still different keys in
             * selectedHeaders.
             */
            private UUID id = UUID.randomUUID();
            private HeaderType type;
            private Amount.VoucherDiscount leadVoucher;
            private boolean multiSelect;

            @Override
            public int compareTo(Object another) {
                return compareWith((Header) another);
            }

            public Header(HeaderType type, Amount.VoucherDiscount leadVoucher, boolean multiSelect) {
                this.type = type;
                this.leadVoucher = leadVoucher;
                this.multiSelect = multiSelect;
            }

            public UUID getId() {
                return id;
            }

            public Amount.VoucherDiscount getLeadVoucher() {
                return leadVoucher;
            }

            public boolean isSelected(Amount.VoucherDiscount voucher) {
                return selectedVouchers.contains(voucher);
            }

            /**
             * Copies the selection into a new array and wraps it in a list. The list has a fixed
             * size, and changing it does not change the header.
             */
            public List<Amount.VoucherDiscount> getSelectedVouchers() {
                return Arrays.asList(selectedVouchers.toArray(new Amount.VoucherDiscount[0]));
            }

            // Without multi-select a new choice replaces the previous one
            public void select(Amount.VoucherDiscount voucher) {
                // A null voucher is ignored, so selection never holds null.
                if (voucher == null) return;
                if (!multiSelect && !selectedVouchers.isEmpty()) selectedVouchers.clear();
                selectedVouchers.add(voucher);
            }

            public boolean isSelectionEmpty() {
                return selectedVouchers.isEmpty();
            }

            public void deselect(Amount.VoucherDiscount voucher) {
                selectedVouchers.remove(voucher);
            }

            /**
             * Looks in every voucher of the group, the lead one included, because addVouchers
             * receives the whole group list.
             */
            public boolean containsVoucher(Amount.VoucherDiscount voucher) {
                return allVouchers.contains(voucher);
            }

            public void addVouchers(List<Amount.VoucherDiscount> vouchers) {
                allVouchers.addAll(vouchers);
            }

            public HeaderType getType() {
                return type;
            }

            /**
             * Built only from the id, which keeps it consistent with equals: 17 * 31 plus the hash
             * of the id string.
             */
            @Override
            public int hashCode() {
                int result = 17;
                result = 31 * result + id.toString().hashCode();
                return result;
            }

            /**
             * Returns 0 for the same object and -1 for null or another class; otherwise the order
             * comes from the two UUIDs.
             */
            public int compareWith(Header other) {
                return other == this ? 0 : (other == null || other.getClass() != getClass() ?
                        -1 : id.compareTo(other.getId()));
            }

            /**
             * Equal only to another Header with the same id.
             */
            @Override
            public boolean equals(Object other) {
                return other == this ? true : (other == null || other.getClass() != getClass() ?
                        false : id.equals(((Header) other).getId()));
            }

            @Override
            protected void accept(CouponItemDecoration.DecorationCallback callback) {
                callback.onHeaderBound(this);
            }

            @Override
            protected void accept(NoUseVoucherAdapter adapter) {
                adapter.setHeader(this);
            }

            public enum HeaderType {
                BRAND,
                SELF_SUPPORT,
                PLATFORM,
                THIRD_PARTY_SHOP,
                EX_NEW
            }
        }

        /**
         * Holds the flat row list shared by the adapter and the decoration, plus the set of all
         * headers and the subset that have a selection.
         */
        public static final class VoucherGroups {
            public List<Wrapper> items;
            public Set<Header> selectedHeaders;
            public Set<Header> allHeaders;

            {
                selectedHeaders = new HashSet<>();
                allHeaders = new HashSet<>();
                items = new ArrayList<>();
            }

            // Builds the flat list: one header per group (led by its first voucher) followed by the remaining vouchers
            public void groupVouchers(List<Amount.VoucherDiscount> selfVouchers, List<ArrayList<Amount.VoucherDiscount>> freeJaMallVouchers,
                                      List<ArrayList<Amount.VoucherDiscount>> brandVouchers, List<Amount.VoucherDiscount> freeSelfVouchers,
                                      List<Amount.VoucherDiscount> platformVouchers, List<ArrayList<Amount.VoucherDiscount>> thirdPartyShopVouchers,
                                      List<Amount.VoucherDiscount> exNewVouchers, List<Amount.VoucherDiscount> selectedVouchers) {
                // Rows are appended group by group in this order: brand groups, self, self
                // freight-free, third-party shops, platform, ex-new, then free mall groups.
                // Existing entries are kept, because the list is never cleared here.
                if (brandVouchers != null)
                    for (List<Amount.VoucherDiscount> vs : brandVouchers) {
                        if (vs == null || vs.size() <= 0) continue;
                        Amount.VoucherDiscount voucher = vs.get(0);
                        // The first voucher's flag decides selection mode for the whole group: any
                        // non-zero value allows several choices.
                        boolean multiSelect = voucher.getMulti_select() != 0;
                        Header header = new Header(Header.HeaderType.BRAND, voucher, multiSelect);
                        header.addVouchers(vs);
                        allHeaders.add(header);
                        items.add(header);
                        // For a group [a, b, c] the rows become Header(a), Item(b), Item(c). A
                        // one-voucher group gives an empty sublist and so just its header row.
                        List<Amount.VoucherDiscount> normalVouchers = vs.subList(1, vs.size());
                        if (normalVouchers.size() > 0) {
                            for (Amount.VoucherDiscount v : normalVouchers) {
                                items.add(new ItemWrapper(header, v));
                            }
                        }
                    }
                // Self vouchers form a single group rather than a list of groups, so at most one
                // header comes from this list.
                if (selfVouchers != null && selfVouchers.size() > 0) {
                    Amount.VoucherDiscount voucher = selfVouchers.get(0);
                    boolean multiSelect = voucher.getMulti_select() != 0;
                    Header header = new Header(Header.HeaderType.SELF_SUPPORT, voucher, multiSelect);
                    header.addVouchers(selfVouchers);
                    allHeaders.add(header);
                    items.add(header);

                    for (Amount.VoucherDiscount v : selfVouchers.subList(1, selfVouchers.size())) {
                        items.add(new ItemWrapper(header, v));
                    }
                }
                // Free-shipping self vouchers get their own header but reuse the SELF_SUPPORT
                // type, so they take the same icon and layout values.
                if (freeSelfVouchers != null && freeSelfVouchers.size() > 0) {
                    Amount.VoucherDiscount voucher = freeSelfVouchers.get(0);
                    boolean multiSelect = voucher.getMulti_select() != 0;
                    Header header = new Header(Header.HeaderType.SELF_SUPPORT, voucher, multiSelect);
                    header.addVouchers(freeSelfVouchers);
                    allHeaders.add(header);
                    items.add(header);
                    for (Amount.VoucherDiscount v : freeSelfVouchers.subList(1, freeSelfVouchers.size())) {
                        items.add(new ItemWrapper(header, v));
                    }
                }

                // Each non-empty inner list becomes its own group; null or empty lists are skipped
                // without adding a header.
                if (thirdPartyShopVouchers != null) {
                    for (List<Amount.VoucherDiscount> vs : thirdPartyShopVouchers) {
                        if (vs == null || vs.size() <= 0) continue;
                        Amount.VoucherDiscount voucher = vs.get(0);
                        boolean multiSelect = voucher.getMulti_select() != 0;
                        Header header = new Header(Header.HeaderType.THIRD_PARTY_SHOP, voucher, multiSelect);
                        header.addVouchers(vs);
                        allHeaders.add(header);
                        items.add(header);
                        List<Amount.VoucherDiscount> normalVouchers = vs.subList(1, vs.size());
                        if (normalVouchers.size() > 0) {
                            for (Amount.VoucherDiscount v : normalVouchers) {
                                items.add(new ItemWrapper(header, v));
                            }
                        }
                    }
                }

                // Platform vouchers form one group typed PLATFORM.
                if (platformVouchers != null && platformVouchers.size() > 0) {
                    Amount.VoucherDiscount voucher = platformVouchers.get(0);
                    boolean multiSelect = voucher.getMulti_select() != 0;
                    Header header = new Header(Header.HeaderType.PLATFORM, voucher, multiSelect);
                    header.addVouchers(platformVouchers);
                    allHeaders.add(header);
                    items.add(header);
                    for (Amount.VoucherDiscount v : platformVouchers.subList(1, platformVouchers.size())) {
                        items.add(new ItemWrapper(header, v));
                    }
                }

                // Ex-new vouchers form one group typed EX_NEW.
                if (exNewVouchers != null && exNewVouchers.size() > 0) {
                    Amount.VoucherDiscount voucher = exNewVouchers.get(0);
                    boolean multiSelect = voucher.getMulti_select() != 0;
                    Header header = new Header(Header.HeaderType.EX_NEW, voucher, multiSelect);
                    header.addVouchers(exNewVouchers);
                    allHeaders.add(header);
                    items.add(header);

                    for (Amount.VoucherDiscount v : exNewVouchers.subList(1, exNewVouchers.size())) {
                        items.add(new ItemWrapper(header, v));
                    }
                }

                // Free mall groups are typed THIRD_PARTY_SHOP, so they are drawn like the shop
                // groups above.
                if (freeJaMallVouchers != null) {
                    for (List<Amount.VoucherDiscount> vs : freeJaMallVouchers) {
                        if (vs == null || vs.size() <= 0) continue;
                        Amount.VoucherDiscount voucher = vs.get(0);
                        boolean multiSelect = voucher.getMulti_select() != 0;
                        Header header = new Header(Header.HeaderType.THIRD_PARTY_SHOP, voucher, multiSelect);
                        header.addVouchers(vs);
                        allHeaders.add(header);
                        items.add(header);
                        List<Amount.VoucherDiscount> normalVouchers = vs.subList(1, vs.size());
                        if (normalVouchers.size() > 0) {
                            for (Amount.VoucherDiscount v : normalVouchers) {
                                items.add(new ItemWrapper(header, v));
                            }
                        }
                    }
                }

                // Each preselected voucher is given to the first header that holds it, found by
                // iterating a HashSet. If a single-select group holds two preselected vouchers,
                // only the one handled last stays selected.
                if (selectedVouchers != null)
                    for (Amount.VoucherDiscount sv : selectedVouchers) {
                        for (Header h : allHeaders) {
                            if (h.containsVoucher(sv)) {
                                h.select(sv);
                                this.selectedHeaders.add(h);
                                break;
                            }
                        }
                    }
            }
        }
    }

    // Draws the group icon, title and divider line above each header row
    static class CouponItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Resources, paints and sizes in pixels are all resolved once in the constructor;
         * onDrawOver still converts its own dp constants on every pass.
         */
        private final Resources resources;
        private DecorationCallback callback;
        private Paint linePaint;
        private TextPaint textPaint;
        private Wrapper.VoucherGroups wrapperList;
        private float textTopOffset;
        private float heights[];
        private float widths[];
        private float leftOffsets[];
        private float leftPadding;
        private float topSpacing;
        private float rightPadding[];
        private float baselineOffsets[];
        private Rect bounds = new Rect();
        private Context mContext;

        public CouponItemDecoration(Context context, int rowHeight, int leftPadding, int fontSizeSp, int textColor,
                                    float[] widths, float[] heights, float[] leftOffsets, float[] rightPadding,
                                    DecorationCallback callback, Wrapper.VoucherGroups listWrapper) {
            // Integer arithmetic in dp: with row height 60 and font size 14 this gives (60 - 14 +
            // 6) / 2 = 26, the amount the title baseline is raised above the child's top.
            int textTopOffset = (rowHeight - fontSizeSp + 6) / 2;

            resources = context.getResources();

            mContext = context;

            this.callback = callback;
            wrapperList = listWrapper;
            this.textTopOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textTopOffset, resources.getDisplayMetrics());
            this.leftPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftPadding, resources.getDisplayMetrics());
            // Headers are pushed down by a full row height (60dp) to make room for the painted
            // title.
            topSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rowHeight, resources.getDisplayMetrics());

            // The widths array sets the count, so the other three arrays must be at least that
            // long. Header types index these arrays by ordinal, so the count must cover all five
            // HeaderType values.
            int count = widths.length;
            this.heights = new float[count];
            this.widths = new float[count];
            this.leftOffsets = new float[count];
            this.rightPadding = new float[count];
            this.baselineOffsets = new float[count];

            for (int i = 0; i < count; i++) {
                this.widths[i] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widths[i], resources.getDisplayMetrics());
                this.heights[i] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heights[i], resources.getDisplayMetrics());
                // Icon distance above the child's top, in dp: (60 + 35 + 3) / 2 = 49. Float
                // division is used because heights[i] is a float.
                baselineOffsets[i] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (rowHeight + heights[i] + 3) / 2, resources.getDisplayMetrics());
                this.leftOffsets[i] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftOffsets[i], resources.getDisplayMetrics());
                this.rightPadding[i] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightPadding[i], resources.getDisplayMetrics());
            }

            // The two paints are reused for every header drawn.
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

            // textColor is a color resource id, resolved here to a color value.
            textPaint.setColor(resources.getColor(textColor));
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSizeSp, resources.getDisplayMetrics()));
            linePaint.setColor(context.getResources().getColor(R.color.color_line));
            // The divider is 1 pixel thick whatever the screen density.
            linePaint.setStrokeWidth(1);
        }

        /**
         * Header rows get the row-height gap above them, reduced by 20 raw pixels for the first
         * row. Other rows get 35 raw pixels, which is not scaled by density.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (callback.isHeaderView(view, position)) {
                if (position == 0) {
                    outRect.top += topSpacing - 20;
                } else {
                    outRect.top += topSpacing;
                }
            } else {
                outRect.top += 35;
            }
        }

        /**
         * Paints over the visible children only. The icon, the title and the divider are drawn
         * into the space that getItemOffsets left above each header row.
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int index = 0; index < parent.getChildCount(); index++) {
                View child = parent.getChildAt(index);
                int position = parent.getChildAdapterPosition(child);

                if (callback.isHeaderView(child, position)) {
                    float iconPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
                    float lineTopOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35 + 12, resources.getDisplayMetrics());
                    float iconTopOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
                    float textTopOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
                    float lineLeftOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, resources.getDisplayMetrics());
                    // Expects a Header at every position the callback reports as a header; any
                    // other entry there fails the cast.
                    Wrapper.Header header = (Wrapper.Header) wrapperList.items.get(position);
                    // The type's ordinal chooses which column of the size arrays applies. BRAND is
                    // 0, with a -5dp offset, and the other types use -6dp.
                    int headerIndex = header.getType().ordinal();
                    // The icon box is the array size shrunk by 10dp on each side. At density 1 for
                    // a SELF_SUPPORT header: left = L + 10 - 6 + 10 = L + 14, right = L + 10 - 6 +
                    // 35 - 10 = L + 29, top = T - 49 + 15 = T - 34, bottom = 5 + T - 49 + 35 - 10
                    // = T - 19. The 0.5 rounds before the int cast.
                    bounds.set(
                            (int) (child.getLeft() + leftPadding + leftOffsets[headerIndex] + 0.5 + iconPadding), (int) (child.getTop() - baselineOffsets[headerIndex] + 0.5 + iconPadding + iconTopOffset),
                            (int) (child.getLeft() + leftPadding + leftOffsets[headerIndex] + widths[headerIndex] + 0.5 - iconPadding), (int) (iconTopOffset + (child.getTop() - baselineOffsets[headerIndex] + heights[headerIndex] + 0.5 - iconPadding)));
                    // The title starts after the full icon width plus the gap; at density 1 that
                    // is 35 + 3 = 38 past the icon's left edge.
                    float textIconPadding = widths[headerIndex] + rightPadding[headerIndex];
                    Drawable drawable;

                    // Self-support and brand groups, and the default case, use the proprietary
                    // icon; platform, shop and ex-new groups use the shop icon.
                    switch (header.getType()) {
                        case SELF_SUPPORT:
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_shoppingcart_proprietary);
                            break;
                        case PLATFORM:
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_shoppingcart_shop);
                            break;
                        case THIRD_PARTY_SHOP:
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_shoppingcart_shop);
                            break;
                        case EX_NEW:
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_shoppingcart_shop);
                            break;
                        case BRAND:
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_shoppingcart_proprietary);
                            break;
                        default:
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_shoppingcart_proprietary);
                            break;
                    }

                    drawable.setBounds(bounds);
                    drawable.draw(c);
                    // Baseline is the child's top minus 26dp plus 5dp, so 21dp above the row at
                    // density 1.
                    c.drawText(callback.getHeaderTitle(child, position), child.getLeft() + leftOffsets[headerIndex] + leftPadding + textIconPadding, child.getTop() - this.textTopOffset + textTopOffset, textPaint);
                    int gColor = textPaint.getColor();
                    float gSize = textPaint.getTextSize();
                    textPaint.setColor(mContext.getResources().getColor(R.color.color_medium_grey));
                    textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics()));
                    textPaint.setColor(gColor);
                    textPaint.setTextSize(gSize);
                    // The topmost visible child skips the divider, whether it is the first group
                    // or not.
                    if (index == 0) continue;
                    // The divider runs from 15dp past the child's left edge to its right edge,
                    // 47dp above its top.
                    c.drawLine(child.getLeft() + lineLeftOffset, child.getTop() - lineTopOffset, child.getRight(), child.getTop() - lineTopOffset, linePaint);
                }
            }
        }

        /**
         * Implemented by whatever gives the decoration its header tests and titles. The two bound
         * methods are the targets of Wrapper.dispatch for a decoration visitor.
         */
        interface DecorationCallback {
            boolean isHeaderView(View view, int position);

            String getHeaderTitle(View view, int position);

            void onHeaderBound(Wrapper.Header header);

            void onItemBound(Wrapper.ItemWrapper wrapper);
        }
    }
}
