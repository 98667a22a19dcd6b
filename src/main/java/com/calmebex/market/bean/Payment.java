/*
 * Describes one payment method by name, logo and int pay code.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class Payment implements Serializable {

    private String logo ;
    private String name ;
    private int pay_code ;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getPay_code() {
        return pay_code;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPay_code(int pay_code) {
        this.pay_code = pay_code;
    }

    /**
     * Reports only name and logo, labelling the logo as url, and leaves pay_code out. A null field
     * prints as "null" through String.format.
     */
    @Override
    public String toString() {
        return String.format("name = %s , url = %s",name,logo) ;
    }
}
