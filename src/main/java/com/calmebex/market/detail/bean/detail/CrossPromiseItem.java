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

}
