/*
 * A serializable icon entry made of a name, a link and a nested Pic. Serializing it also needs Pic
 * to be serializable when pic is set, or writing it throws NotSerializableException.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class HomeIconStruct implements Serializable {
    private String name;
    private Pic pic;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Pic getPic() {
        return pic;
    }

    public void setPic(Pic pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
