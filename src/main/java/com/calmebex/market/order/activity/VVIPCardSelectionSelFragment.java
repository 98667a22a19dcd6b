/*
 * Shows the host activity's cards in an animated RecyclerView: the first card as a header row, the
 * rest as normal rows, and one footer row at the end. bindData sets the title and calls
 * updateAdapter, which builds or refreshes a SelCardAdapter from the SelectionHost's card list,
 * getCards() list and selected card. On each bind the adapter gives the holder a listener holding
 * the adapter and either its card or, for the footer, its position. The holders attach that
 * listener to click handlers. The adapter can also show an add-card MaterialDialog whose show and
 * dismiss events go to a DialogListener.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.anim.itemanimator.DurationItemAnimator;
import com.calmebex.market.order.bean.VVIPCardDetailBean;

import java.util.List;

/**
 * Work : 卡帷選擇 的 Fragment
 */

public class VVIPCardSelectionSelFragment extends VVIPCardSelectionFragment {

    private RecyclerView recyclerView;

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_vvip_card_selection_sel;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView(View view) {
        super.exInitView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new VVIPCardSelectionDividerDecoration(this));
        // Added rows animate over 150 milliseconds; the animator has to be set before its duration
        // can be changed through getItemAnimator.
        recyclerView.setItemAnimator(new DurationItemAnimator());
        recyclerView.getItemAnimator().setAddDuration(150);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    protected void bindData(View view) {
        ((VVIPCardSelectionActivity) getActivity()).setTitle("\u9009\u62e9\u5361\u53f7");
        // Passing false lets an existing adapter be updated instead of replaced.
        updateAdapter((SelectionHost) getActivity(), false);
    }

    @Override
    public void refresh(boolean refreshList) {

    }

    /**
     * Reuses the attached adapter unless forceRefresh is set or none exists yet. Reuse swaps in
     * the host's lists and selected card and calls notifyDataSetChanged. Otherwise a new adapter
     * is built and also given the RecyclerView.
     */
    private void updateAdapter(SelectionHost activity, boolean forceRefresh) {
        if (!forceRefresh && recyclerView.getAdapter() != null) {
            SelCardAdapter adapter = (SelCardAdapter) recyclerView.getAdapter();
            adapter.update(activity.getCardListInfo().getCards(), activity.getCards(), activity.getSelectedCard());
        } else {
            final SelCardAdapter adapter = new SelCardAdapter(getActivity(), getActivity().getLayoutInflater(),
                    recyclerView, activity.getCardListInfo().getCards(),
                    activity.getCards(), activity.getSelectedCard());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Adapter over cards plus one footer row. It keeps the RecyclerView and the activity, and
     * showAddCardDialog uses the activity as the dialog context.
     */
    static final class SelCardAdapter extends RecyclerView.Adapter {

        final Activity activity;
        private final LayoutInflater inflater;
        RecyclerView recyclerView;
        List<VVIPCardDetailBean.VVIPCardDetail> cards;
        private List<VVIPCardDetailBean.VVIPCardDetail> selectedCards;
        VVIPCardDetailBean.VVIPCardDetail selectedCard;
        boolean editable;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((SelCardViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        private SelCardAdapter(Activity activity, LayoutInflater inflater, RecyclerView recyclerView,
                               List<VVIPCardDetailBean.VVIPCardDetail> cards,
                               List<VVIPCardDetailBean.VVIPCardDetail> selectedCards,
                               VVIPCardDetailBean.VVIPCardDetail selectedCard) {
            this.activity = activity;
            this.inflater = inflater;
            this.recyclerView = recyclerView;
            this.cards = cards;
            this.selectedCards = selectedCards;
            this.selectedCard = selectedCard;
        }

        public void update(List<VVIPCardDetailBean.VVIPCardDetail> cards, List<VVIPCardDetailBean.VVIPCardDetail>
                selectedCards, VVIPCardDetailBean.VVIPCardDetail selectedCard) {
            // Replaces the references and rebinds every row; the RecyclerView field is left as it
            // is.
            this.cards = cards;
            this.selectedCards = selectedCards;
            this.selectedCard = selectedCard;
            notifyDataSetChanged();
        }

        public SelCardViewHolder createHolder(ViewGroup parent, int viewType) {
            // Unlike the delete adapter, UNKNOWN and unmatched values fall to NORMAL here. Header
            // and normal rows share one layout, and the footer has its own.
            switch (ViewType.fromValue(viewType)) {
                case HEADER:
                    return new SelCardViewHolder.SelHeaderHolder(inflater.inflate(R.layout.vvip_sel_fragment_card_item,
                            parent, false), activity);
                case FOOTER:
                    return new SelCardViewHolder.SelFooterHolder(inflater.inflate(R.layout.vvip_sel_fragment_card_item_footer,
                            parent, false), activity);
                case NORMAL:
                default:
                    return new SelCardViewHolder.SelNormalHolder(inflater.inflate(R.layout.vvip_sel_fragment_card_item,
                            parent, false), activity);
            }
        }

        public void bindHolder(SelCardViewHolder holder, int position) {
            // Dispatch follows the holder's fixed type. A footer is bound with a null card and its
            // position, which is cards.size() when there are cards and 0 when there are none.
            switch (holder.getViewType()) {
                case HEADER:
                    bindHeader(holder, cards.get(position));
                    break;
                case FOOTER:
                    bindFooter(holder, position);
                    break;
                case NORMAL:
                default:
                    bindNormal(holder, cards.get(position));
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 cards, position 0 is HEADER, 1 is NORMAL and 2 is FOOTER; null or empty cards
            // give only a FOOTER at position 0.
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
            // The card count plus the footer row, or 1 when cards is null.
            return cards == null ? 1 : cards.size() + 1;
        }

        private void bindHeader(SelCardViewHolder holder, VVIPCardDetailBean.VVIPCardDetail detail) {
            // Header and normal listeners each capture this adapter and the card shown, and a new
            // one is made on every bind.
            holder.bind(detail, new CardSelectionResultListener(this, detail));
        }

        private void bindNormal(SelCardViewHolder holder, VVIPCardDetailBean.VVIPCardDetail detail) {
            holder.bind(detail, new CardSelectionSaveListener(this, detail));
        }

        private void bindFooter(SelCardViewHolder holder, int position) {
            // The footer's listener receives its adapter position instead of a card.
            holder.bind(null, new AddCardClickListener(this, position));
        }

        /**
         * Builds and shows a dialog with the add-card layout, not wrapped in a scroll view. Its
         * show and dismiss events go to listeners built from this adapter and the given
         * DialogListener.
         */
        void showAddCardDialog(DialogListener listener) {
            new MaterialDialog.Builder(activity)
                    .customView(R.layout.vvip_add_card, false)
                    .showListener(new CardDialogShowListener(this, listener))
                    .dismissListener(new CardDialogDismissListener(this, listener))
                    .show();
        }

    }

    /**
     * Passed with the input text to SelectionHost.showDialog.
     */
    public interface SelectListener {

        void onRefresh();

        void onSelect(VVIPCardDetailBean.VVIPCardDetail detail);

    }

    /**
     * Callback type that the holders hand to their click listeners.
     */
    interface SelCallback {

        void onCardSelected();

        void onCardAdded();

    }

    /**
     * Base holder keeping its context, fixed view type and item view. Unlike the delete holders,
     * it stores no card data and gets the card only through bind.
     */
    static class SelCardViewHolder extends RecyclerView.ViewHolder {

        private final Context context;
        private final ViewType viewType;
        private final View itemView;

        protected SelCardViewHolder(View itemView, Context context, ViewType viewType) {
            super(itemView);
            this.context = context;
            this.viewType = viewType;
            this.itemView = itemView;
        }

        /**
         * Does nothing here; the header, normal and footer holders override it.
         */
        protected void bind(VVIPCardDetailBean.VVIPCardDetail detail, SelCallback callback) {

        }

        public Context getContext() {
            return context;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public View getItemView() {
            return itemView;
        }

        /**
         * Header row: the formatted, HTML-parsed card number, with a click anywhere on the row
         * going to a listener that holds this holder and the callback.
         */
        static final class SelHeaderHolder extends SelCardViewHolder {

            private TextView cardText;

            private SelHeaderHolder(View itemView, Context context) {
                super(itemView, context, ViewType.HEADER);
                initViews(itemView);
            }

            private void initViews(View itemView) {
                cardText = (TextView) itemView.findViewById(R.id.tv_card_detail);
            }

            @Override
            protected void bind(VVIPCardDetailBean.VVIPCardDetail detail, SelCallback callback) {
                String headerString = getContext().getString(R.string.vvip_card_header_item_title, detail.getCardNum());
                SpannableString spannableString = new SpannableString(Html.fromHtml(headerString));
                // len counts displayed characters after fromHtml; with 18 of them, the span covers
                // indices 12 to 18.
                int len = spannableString.length();
                // shrink the last six characters of the header text
                spannableString.setSpan(new RelativeSizeSpan(0.8F), len - 6, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                cardText.setText(spannableString);
                getItemView().setOnClickListener(new ConfirmButtonClickListener(this, callback));
            }

        }

        /**
         * Normal row: the plain formatted card number, and the whole row is clickable.
         */
        static final class SelNormalHolder extends SelCardViewHolder {

            private TextView cardText;

            private SelNormalHolder(View itemView, Context context) {
                super(itemView, context, ViewType.NORMAL);
                initViews(itemView);
            }

            private void initViews(View itemView) {
                cardText = (TextView) itemView.findViewById(R.id.tv_card_detail);
            }

            @Override
            protected void bind(VVIPCardDetailBean.VVIPCardDetail detail, SelCallback callback) {
                cardText.setText(getContext().getString(R.string.vvip_card_normal_item_title, detail.getCardNum()));
                // The listener is set on every bind, so a recycled view uses the callback for the
                // card it currently shows.
                getItemView().setOnClickListener(new ConfirmTextClickListener(this, callback));
            }

        }

        /**
         * Footer row: no views are looked up, the whole item view is clickable, and the card
         * argument (null from the adapter) is ignored.
         */
        static final class SelFooterHolder extends SelCardViewHolder {

            private SelFooterHolder(View itemView, Context context) {
                super(itemView, context, ViewType.FOOTER);
            }

            @Override
            protected void bind(VVIPCardDetailBean.VVIPCardDetail detail, SelCallback callback) {
                getItemView().setOnClickListener(new CancelButtonClickListener(this, callback));
            }

        }

    }

    /**
     * Listener given to showAddCardDialog; the adapter passes it to the dialog's show and dismiss
     * listeners.
     */
    interface DialogListener {

        void onShow(DialogInterface dialog);

        void onInput(CharSequence input);

        void onDismiss();

        void onCancel();

    }

    private enum ViewType {

        /**
         * The ints returned by getItemViewType and mapped back by createHolder, with the same
         * values as the delete fragment's own enum.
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
            // Returns the first constant with a matching value, or UNKNOWN, which createHolder
            // treats as NORMAL.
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
