/*
 * Serializable pair of cp_seq and cp_name strings with plain accessors; CateKeyword keeps a list
 * of these. Both fields are null until set.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;

public class CategoryEntity implements Serializable
{

    private static final long serialVersionUID = 1L;

    private String cp_seq;

    private String cp_name;

    public String getCp_name()
    {
        return cp_name;
    }

    public String getCp_seq()
    {
        return cp_seq;
    }

    public void setCp_name(String cp_name)
    {
        this.cp_name = cp_name;
    }

    public void setCp_seq(String cp_seq)
    {
        this.cp_seq = cp_seq;
    }
}
