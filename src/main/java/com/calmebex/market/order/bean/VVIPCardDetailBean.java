/*
 * Holds the member's cards as a list of VVIPCardDetail entries, each with an id, a number, a phone
 * and a selected flag. CardListRequestModel reads cardId from these entries when it is given a
 * CardListRequest and builds the cardIds list.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The member's VVIP cards.
 */
public class VVIPCardDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the getter returns the list itself, not a copy.
     */
    private ArrayList<VVIPCardDetail> myCards;

    public ArrayList<VVIPCardDetail> getMyCards() {
        return myCards;
    }

    public void setMyCards(ArrayList<VVIPCardDetail> myCards) {
        this.myCards = myCards;
    }

    public static class VVIPCardDetail implements Serializable {
        private static final long serialVersionUID = 1L;

        private String cardId;
        private String cardNum;
        private String cellphone;
        /**
         * A plain boolean, false until set; nothing here keeps only one card selected at a time.
         */
        private boolean selected;

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }
}
