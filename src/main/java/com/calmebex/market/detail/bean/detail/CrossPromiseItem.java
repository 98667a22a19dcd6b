/*
 * Plain holder of one entry's name and pic strings, both null until their setters run.
 */
package com.calmebex.market.detail.bean.detail;

public class CrossPromiseItem {
    private String name;
    private String pic;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
