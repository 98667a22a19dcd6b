/*
 * Base for the card selection fragments, together with the types they share: a factory, the host
 * interface, a serializable card holder and a fragment-type enum. create picks a subclass from
 * Type and records the type on it. onViewCreated then calls the subclass's bindData. The
 * subclasses read their data through SelectionHost, which the hosting activity must implement.
 */
package com.calmebex.market.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.order.bean.VVIPCardDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Work : 卡帷選擇的 Fragment 基礎類
 */

public abstract class VVIPCardSelectionFragment extends BaseFragment {

    private Type cardType;

    /**
     * SEL and DEL map to their own subclasses, and FAIL or any other value gives a FailFragment. A
     * null type throws NullPointerException at the switch.
     */
    public static VVIPCardSelectionFragment create(Type type) {
        VVIPCardSelectionFragment fragment = null;
        switch (type) {
            case SEL:
                fragment = new VVIPCardSelectionSelFragment();
                break;
            case DEL:
                fragment = new VVIPCardSelectionDelFragment();
                break;
            case FAIL:
            default:
                fragment = new FailFragment();
                break;
        }
        // A fragment built without create keeps a null type.
        fragment.cardType = type;
        return fragment;
    }

    /**
     * 獲取當前 fragment 對應的種類
     */
    public Type getType() {
        return cardType;
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // Runs bindData with the new view each time the view is created.
        bindData(view);
    }

    protected abstract void bindData(View view);

    public abstract void refresh(boolean refreshList);

    /**
     * 數據中介
     */
    public static final class CardListInfo implements Serializable {

        private static final long serialVersionUID = -4205698614295457462L;

        /**
         * Starts as an empty LinkedList. getCards returns this same list, so later addCards calls
         * are visible to anyone already holding it.
         */
        private List<VVIPCardDetailBean.VVIPCardDetail> cards;
        private int selected;

        public CardListInfo() {
            cards = new LinkedList<>();
        }

        public List<VVIPCardDetailBean.VVIPCardDetail> getCards() {
            return cards;
        }

        public void addCards(List<VVIPCardDetailBean.VVIPCardDetail> cards) {
            // Appends in order and keeps duplicates; a null argument throws NullPointerException
            // from addAll.
            this.cards.addAll(cards);
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }

    /**
     * The list fragments cast getActivity() to this interface, so any other activity fails with
     * ClassCastException.
     */
    public interface SelectionHost {

        CardListInfo getCardListInfo();

        VVIPCardDetailBean.VVIPCardDetail getSelectedCard();

        List<VVIPCardDetailBean.VVIPCardDetail> getCards();

        void deleteCards(ArrayList<VVIPCardDetailBean.VVIPCardDetail> newCards, VVIPCardSelectionDelFragment.DelActionListener
                listener);

        void showDialog(CharSequence input, VVIPCardSelectionSelFragment.SelectListener
                listener);

        void setTitle(String title);
    }

    public static final class FailFragment extends VVIPCardSelectionFragment {

        private TextView noDataTips;

        @Override
        protected int exInitLayout() {
            return R.layout.nodata_vvip;
        }

        @Override
        protected void exInitBundle() {
            super.exInitBundle();
        }

        @Override
        protected void exInitView(View view) {
            super.exInitView(view);
            noDataTips = (TextView) view.findViewById(R.id.tv_vvip_no_data_tips);
        }

        @Override
        protected void exInitAfter() {
            super.exInitAfter();
        }

        /**
         * Only sets the title; the tip keeps its layout state until refresh runs.
         */
        @Override
        protected void bindData(View view) {
            ((VVIPCardSelectionActivity) getActivity()).setTitle("\u9009\u62e9\u5361\u53f7");
        }

        @Override
        public void refresh(boolean refreshList) {
            // Shows the tip whatever refreshList is; noDataTips is set in exInitView, which must
            // have run first.
            noDataTips.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 用來描述當前 fragment 的類型
     */
    public enum Type {
        SEL, DEL, FAIL
    }

}
