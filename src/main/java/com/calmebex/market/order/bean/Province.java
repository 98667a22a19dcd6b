/*
 * Holds one province as four strings, name, code, type and parentCode, all null until set.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;

/**
 * A province of the address selection.
 */
public class Province implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String code;
    private String type;
    /**
     * Only a string; nothing here checks that it matches the code of another Province, so links
     * between levels rest on the data supplied.
     */
    private String parentCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }
}
