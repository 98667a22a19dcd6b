/*
 * Serializable pair of public Strings, keyword and placeholder, read and written directly with no
 * accessors.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

public class SearchBarH5 implements Serializable {
    public String keyword;
    public String placeholder;
}
