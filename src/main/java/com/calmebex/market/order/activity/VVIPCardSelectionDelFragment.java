/*
 * Lists the host activity's cards in a RecyclerView and ends the list with a footer row whose
 * button is enabled only while the host's getCards() list is non-empty. bindData sets the title
 * and calls updateAdapter. That method either builds a DelCardAdapter from the SelectionHost's
 * card list, getCards() list and selected card, or passes those to the existing adapter. The
 * adapter maps positions to header, normal and footer holders through ViewType. On each bind it
 * hands the holder a new callback built around the adapter, which the normal and footer holders
 * pass to their click listeners.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.order.bean.VVIPCardDetailBean;

import java.util.List;

/**
 * Work : 卡帷刪除
 */

public class VVIPCardSelectionDelFragment extends VVIPCardSelectionFragment {

    private RecyclerView recyclerView;

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_vvip_card_selection_del;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView(View view) {
        super.exInitView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_card_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new VVIPDividerDecoration(this));
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    protected void bindData(View view) {
        ((VVIPCardSelectionActivity) getActivity()).setTitle("\u9009\u62e9\u5361\u53f7");
        // getActivity() must be a SelectionHost; passing false lets an existing adapter be updated
        // instead of replaced.
        updateAdapter((SelectionHost) getActivity(), false);
    }

    @Override
    public void refresh(boolean refreshList) {

    }

    /**
     * Reuses the attached adapter unless forceRefresh is set or no adapter exists yet. Reuse swaps
     * in the host's current lists and selected card and calls notifyDataSetChanged. For example,
     * the first bindData finds no adapter and creates one, and a later call with false only
     * updates it.
     */
    private void updateAdapter(SelectionHost activity, boolean forceRefresh) {
        if (!forceRefresh && recyclerView.getAdapter() != null) {
            DelCardAdapter adapter = (DelCardAdapter) recyclerView.getAdapter();
            adapter.update(activity.getCardListInfo().getCards(), activity.getCards(), activity.getSelectedCard());
        } else {
            final DelCardAdapter adapter = new DelCardAdapter(getActivity(), getActivity().getLayoutInflater(),
                    activity.getCardListInfo().getCards(), activity.getCards(), activity.getSelectedCard());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Adapter over cards plus one footer row; selectedCards and selectedCard do not decide which
     * card a row shows but are handed to every holder when it is created.
     */
    static final class DelCardAdapter extends RecyclerView.Adapter {

        final Activity activity;
        private final LayoutInflater inflater;
        List<VVIPCardDetailBean.VVIPCardDetail> cards;
        List<VVIPCardDetailBean.VVIPCardDetail> selectedCards;
        VVIPCardDetailBean.VVIPCardDetail selectedCard;
        boolean editable;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((DelCardViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        private DelCardAdapter(Activity activity, LayoutInflater inflater,
                               List<VVIPCardDetailBean.VVIPCardDetail> cards,
                               List<VVIPCardDetailBean.VVIPCardDetail> selectedCards,
                               VVIPCardDetailBean.VVIPCardDetail selectedCard) {
            this.activity = activity;
            this.inflater = inflater;
            this.cards = cards;
            this.selectedCards = selectedCards;
            this.selectedCard = selectedCard;
        }

        public void update(List<VVIPCardDetailBean.VVIPCardDetail> cards, List<VVIPCardDetailBean.VVIPCardDetail>
                selectedCards, VVIPCardDetailBean.VVIPCardDetail selectedCard) {
            // Only the references change. Holders that already exist keep the selectedCard and
            // selectedCards objects they were created with, while notifyDataSetChanged rebinds
            // every row from the new cards list.
            this.cards = cards;
            this.selectedCards = selectedCards;
            this.selectedCard = selectedCard;
            notifyDataSetChanged();
        }

        public DelCardViewHolder createHolder(ViewGroup parent, int viewType) {
            // UNKNOWN and any unmatched value fall to the default branch and get a footer holder;
            // header and normal rows share one item layout.
            switch (ViewType.fromValue(viewType)) {
                case NORMAL:
                    // The adapter's selectedCard and selectedCards become the holder's detail and
                    // cards.
                    return new DelCardViewHolder.DelNormalHolder(inflater.inflate(R.layout.vvip_del_fragment_card_item,
                            parent, false), activity,
                            selectedCard, selectedCards);
                case HEADER:
                    return new DelCardViewHolder.DelHeaderHolder(inflater.inflate(R.layout.vvip_del_fragment_card_item,
                            parent, false), activity,
                            selectedCard, selectedCards);
                case FOOTER:
                default:
                    return new DelCardViewHolder.DelFooterHolder(inflater.inflate(R.layout.vvip_del_fragment_card_item_footer,
                            parent, false), activity,
                            selectedCard, selectedCards);
            }
        }

        public void bindHolder(DelCardViewHolder holder, int position) {
            // Dispatches on the type fixed when the holder was created, which matches
            // getItemViewType for this position. The footer is bound with no card.
            switch (holder.getViewType()) {
                case NORMAL:
                    bindNormal(holder, cards.get(position));
                    break;
                case HEADER:
                    // The header row shows cards.get(0), so the first card appears as the header.
                    bindHeader(holder, cards.get(position));
                    break;
                case FOOTER:
                default:
                    bindFooter(holder);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Null or empty cards give a single footer at position 0. Otherwise, with 3 cards,
            // position 0 is HEADER, 1 and 2 are NORMAL, and 3 equals cards.size() and is FOOTER.
            if (cards == null || cards.isEmpty()) {
                return ViewType.FOOTER.getVal();
            }
            if (cards.size() == position) {
                return ViewType.FOOTER.getVal();
            }
            if (position == 0) {
                return ViewType.HEADER.getVal();
            }
            return ViewType.NORMAL.getVal();
        }

        @Override
        public int getItemCount() {
            // One more than the card count, for the footer, or 1 when cards is null, matching
            // getItemViewType.
            return cards == null ? 1 : cards.size() + 1;
        }

        private void bindHeader(DelCardViewHolder holder, VVIPCardDetailBean.VVIPCardDetail detail) {
            // A new callback object is made on every bind; the header's bind does not use it.
            holder.bind(detail, new VVIPCardSilentCallback(this));
        }

        private void bindNormal(DelCardViewHolder holder, VVIPCardDetailBean.VVIPCardDetail detail) {
            // Unlike the header and footer callbacks, the normal callback also receives the
            // holder.
            holder.bind(detail, new VVIPCardRefreshCallback(this, holder));
        }

        private void bindFooter(DelCardViewHolder holder) {
            // No card is passed for the footer; its callback is built from the adapter alone.
            holder.bind(null, new VVIPCardDeleteTrigger(this));
        }
    }

    /**
     * Listener handed to SelectionHost.deleteCards together with the new card list, to be told of
     * success or failure.
     */
    public interface DelActionListener {
        void onDeleteSuccess();

        void onDeleteFailure();
    }

    /**
     * Base holder that stores its context, fixed view type, item view, and the detail and card
     * list given at creation. Subclasses look up their views in the constructor and override bind.
     */
    abstract static class DelCardViewHolder extends RecyclerView.ViewHolder {

        private final Context mContext;
        private final ViewType viewType;
        private final View itemView;
        private final VVIPCardDetailBean.VVIPCardDetail detail;
        private final List<VVIPCardDetailBean.VVIPCardDetail> cards;

        protected DelCardViewHolder(View itemView, Context mContext, ViewType viewType,
                                    VVIPCardDetailBean.VVIPCardDetail detail,
                                    List<VVIPCardDetailBean.VVIPCardDetail> cards) {
            super(itemView);
            this.mContext = mContext;
            this.viewType = viewType;
            this.itemView = itemView;
            this.detail = detail;
            this.cards = cards;
        }

        protected void bind(VVIPCardDetailBean.VVIPCardDetail detail, DelCallback callback) {

        }

        public Context getContext() {
            return mContext;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public View getItemView() {
            return itemView;
        }

        public VVIPCardDetailBean.VVIPCardDetail getDetail() {
            return detail;
        }

        public List<VVIPCardDetailBean.VVIPCardDetail> getCards() {
            return cards;
        }

        /**
         * Header row: shows the formatted card number and hides the check icon. It installs no
         * click listener, so the callback is ignored.
         */
        private static final class DelHeaderHolder extends DelCardViewHolder {

            private TextView cardText;
            private ImageView checkedIcon;

            private DelHeaderHolder(View itemView, Context mContext,
                                    VVIPCardDetailBean.VVIPCardDetail detail, List<VVIPCardDetailBean.VVIPCardDetail> cards) {
                super(itemView, mContext, ViewType.HEADER, detail, cards);
                initViews(itemView);
            }

            private void initViews(View itemView) {
                cardText = (TextView) itemView.findViewById(R.id.tv_card_detail);
                checkedIcon = (ImageView) itemView.findViewById(R.id.iv_checked_tag);
            }

            @Override
            protected void bind(VVIPCardDetailBean.VVIPCardDetail detail, DelCallback callback) {
                String headerString = getContext().getString(R.string.vvip_card_header_item_title, detail.getCardNum
                        ());
                SpannableString spannableString = new SpannableString(Html.fromHtml(headerString));
                // Html.fromHtml has already parsed the markup, so len counts displayed characters.
                // With 20 of them, the span covers indices 14 to 20 at 0.8 times the normal size.
                int len = spannableString.length();
                // shrink the last six characters of the header text
                spannableString.setSpan(new RelativeSizeSpan(0.8F), len - 6, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                cardText.setText(spannableString);
                checkedIcon.setVisibility(View.GONE);
            }

        }

        /**
         * Normal row: the plain formatted card number, a check icon whose selected state comes
         * from the card, and a click listener built from this holder, the card and the callback.
         */
        static final class DelNormalHolder extends DelCardViewHolder {

            private TextView cardText;
            private ImageView checkedIcon;

            private DelNormalHolder(View itemView, Context mContext,
                                    VVIPCardDetailBean.VVIPCardDetail detail, List<VVIPCardDetailBean.VVIPCardDetail> cards) {
                super(itemView, mContext, ViewType.NORMAL, detail, cards);
                initViews(itemView);
            }

            private void initViews(View itemView) {
                cardText = (TextView) itemView.findViewById(R.id.tv_card_detail);
                checkedIcon = (ImageView) itemView.findViewById(R.id.iv_checked_tag);
            }

            @Override
            protected void bind(VVIPCardDetailBean.VVIPCardDetail detail, DelCallback callback) {
                String headerString = getContext().getString(R.string.vvip_card_normal_item_title, detail.getCardNum());
                cardText.setText(headerString);
                checkedIcon.setSelected(detail.isSelected());
                // A new listener is set on every bind, so a recycled view always acts on the card
                // it currently shows.
                getItemView().setOnClickListener(new VVIPCardSelectClickListener(this, detail, callback));
            }

        }

        /**
         * Footer row with a single button, wired to a listener built from this holder and the
         * adapter's callback.
         */
        static final class DelFooterHolder extends DelCardViewHolder {

            private TextView deleteButton;

            private DelFooterHolder(View itemView, Context mContext,
                                    VVIPCardDetailBean.VVIPCardDetail detail, List<VVIPCardDetailBean.VVIPCardDetail> cards) {
                super(itemView, mContext, ViewType.FOOTER, detail, cards);
                initViews(itemView);
            }

            private void initViews(View itemView) {
                this.deleteButton = (TextView) itemView.findViewById(R.id.tv_del);
            }

            @Override
            protected void bind(VVIPCardDetailBean.VVIPCardDetail detail, DelCallback callback) {
                // getCards() is the selectedCards list given when this holder was created; the
                // button stays disabled while that list is empty.
                deleteButton.setEnabled(!getCards().isEmpty());
                deleteButton.setOnClickListener(new VVIPCardCancelClickListener(this, callback));
            }

        }

    }

    /**
     * Callback the holders pass to their click listeners: one method takes a card and the other
     * takes none.
     */
    interface DelCallback {

        void onDelete(VVIPCardDetailBean.VVIPCardDetail detail);

        void onClear();

    }

    private enum ViewType {

        /**
         * These are the RecyclerView view-type ints; getItemViewType returns them and createHolder
         * maps them back.
         */
        UNKNOWN(-1), HEADER(0), NORMAL(1), FOOTER(2);

        private int val;

        ViewType(int val) {
            this.val = val;
        }

        public int getVal() {
            return val;
        }

        public static ViewType fromValue(int value) {
            // Linear scan over the four constants; any int without a match, such as 5, returns
            // UNKNOWN.
            final ViewType[] vtArray = values();
            for (ViewType vt : vtArray) {
                if (value == vt.getVal()) {
                    return vt;
                }
            }
            return UNKNOWN;
        }

    }

}
