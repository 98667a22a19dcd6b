/*
 * A data holder for the header call's answer: the tab list and the share data, each returned as
 * the held object. SeckillTab is a static nested class, so tabs exist without a header.
 * SeckillApi.requestSeckillList takes a tab's act_no.
 */
package com.calmebex.market.common.secKill.bean;

import java.util.ArrayList;

/**
 * The seckill home's header: its time tabs and what the page shares.
 */
public class SeckillHeader {
    /**
     * Null until set; a caller reading getTab must allow for an empty or missing list.
     */
    private ArrayList<SeckillTab> tab;
    private SeckillShare share;

    public ArrayList<SeckillTab> getTab() {
        return tab;
    }

    public void setTab(ArrayList<SeckillTab> tab) {
        this.tab = tab;
    }

    public SeckillShare getShare() {
        return share;
    }

    public void setShare(SeckillShare share) {
        this.share = share;
    }

    /**
     * One time tab: its activity number, name, start time and state; is_first_show 1 marks the
     * tab shown first.
     */
    public static class SeckillTab {
        /**
         * The value sent as act_no when asking for this tab's page.
         */
        private String act_no;
        private String act_name;
        private String start_time;
        /**
         * act_status is text, so it must be compared as a string.
         */
        private String act_status;
        /**
         * Reads 0 until set, which does not mark the tab as shown first.
         */
        private int is_first_show;

        public String getAct_no() {
            return act_no;
        }

        public void setAct_no(String act_no) {
            this.act_no = act_no;
        }

        public String getAct_name() {
            return act_name;
        }

        public void setAct_name(String act_name) {
            this.act_name = act_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getAct_status() {
            return act_status;
        }

        public void setAct_status(String act_status) {
            this.act_status = act_status;
        }

        public int getIs_first_show() {
            return is_first_show;
        }

        public void setIs_first_show(int is_first_show) {
            this.is_first_show = is_first_show;
        }
    }
}
