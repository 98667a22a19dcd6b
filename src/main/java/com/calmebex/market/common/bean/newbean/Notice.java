/*
 * Wraps one notice's text in a serializable bean; OrderDetail keeps a list of these.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

public class Notice implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
