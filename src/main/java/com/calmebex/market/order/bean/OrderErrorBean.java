/*
 * Holds the single prompt_info string the cart shows, null until set, with a plain getter and
 * setter.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;

/**
 * The prompt the cart shows for goods the order could not take.
 */
public class OrderErrorBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String prompt_info;

    public String getPrompt_info() {
        return prompt_info;
    }

    public void setPrompt_info(String prompt_info) {
        this.prompt_info = prompt_info;
    }
}
