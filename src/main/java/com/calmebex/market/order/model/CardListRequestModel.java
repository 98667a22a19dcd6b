/*
 * Sends clubCard requests whose action comes from State: setState picks the state by ordinal and
 * getActionCode maps it to 11, 12 or 13. prepareRequestBody then fills the body from what
 * setParams stored, a String as cardNo or a CardListRequest as card ids, so state and param are
 * set separately and must match.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.bean.VVIPCardDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's VVIP cards: list them, add (select) one by its number, or delete some.
 */
public class CardListRequestModel extends BaseRequestModel<VVIPCardDetailBean> {
    private Object params;
    /**
     * Starts as LIST, so a request built before any setState uses action 11.
     */
    private State state = State.LIST;

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.clubCard;
    }

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        // Clearing first leaves only action plus at most one of cardNo or cardIds, whatever
        // getRequestBody held before.
        body.clear();
        body.put("action", action);
        if (params instanceof String) {
            body.put("cardNo", params);
        } else if (params instanceof CardListRequest) {
            // Two cards with ids a and b give cardIds [a, b]; an empty CardListRequest gives an
            // empty list.
            List<String> cardIds = new ArrayList<String>();
            for (VVIPCardDetailBean.VVIPCardDetail card : ((CardListRequest) params).getCards()) {
                cardIds.add(card.getCardId());
            }
            body.put("cardIds", cardIds);
        }
        return body;
    }

    @Override
    public void setParams(Object obj) {
        params = obj;
    }

    @Override
    protected int getActionCode() {
        return state.getAction();
    }

    @Override
    public int getState() {
        return state.ordinal();
    }

    @Override
    public void setState(int state) {
        // Indexes values() by ordinal: 0 is LIST, 1 SELECT, 2 DELETE; any other int throws
        // ArrayIndexOutOfBoundsException.
        this.state = State.values()[state];
    }

    public enum State {
        LIST(11),
        SELECT(12),
        DELETE(13);

        private final int action;

        State(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }

    /** The cards to delete. */
    public static class CardListRequest {
        private final ArrayList<VVIPCardDetailBean.VVIPCardDetail> cards;

        public CardListRequest(ArrayList<VVIPCardDetailBean.VVIPCardDetail> cards) {
            // A null list becomes an empty one, so prepareRequestBody can loop without a null
            // check.
            this.cards = cards == null ? new ArrayList<VVIPCardDetailBean.VVIPCardDetail>() : cards;
        }

        public ArrayList<VVIPCardDetailBean.VVIPCardDetail> getCards() {
            return cards;
        }
    }
}
