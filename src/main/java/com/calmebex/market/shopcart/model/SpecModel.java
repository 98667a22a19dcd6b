package com.calmebex.market.shopcart.model;

import java.util.ArrayList;

public class SpecModel {
    private String instance;
    private String name;
    private String pic;
    private ArrayList specs;
    public String getInstance() {
        return instance;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public ArrayList getSpecs() {
        return specs;
    }

}
