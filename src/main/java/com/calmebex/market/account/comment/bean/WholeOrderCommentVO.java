/*
 * Client-side model for rating several sub-orders in one pass. Each instance holds a shop record
 * with three integer scores, a shop title row and one goods comment. The outer constructor creates
 * all three parts, and GoodsComment's constructor creates its five lists, so callers can add to
 * them without null checks.
 */
package com.calmebex.market.account.comment.bean;

import java.util.ArrayList;

/**
 * 一次性评价多个子单的bean
 */
public class WholeOrderCommentVO{
    public Shop shop;
    public ShopTitle shopTitle;
    public GoodsComment goodsComment;
    public int type;
    public WholeOrderCommentVO(){
        shop = new Shop();
        shopTitle = new ShopTitle();
        goodsComment = new GoodsComment();
    }

    /**
     * Shop, ShopTitle and GoodsComment are inner, not static, classes, so outside this class they
     * can only be created through an existing WholeOrderCommentVO instance, as the constructor
     * does.
     */
    public class Shop{
        public String shop_id;
        public String package_id;
        public String name;
        public String img;
        public int shop_service;
        public int shop_speed;
        public int shop_goods;

    }
    public class ShopTitle{
        public String shop_name;
        public String shop_def_img;
        public String package_id;
        public int shop_type;//智慧店类型
    }

    public class GoodsComment{
        public String order_detail_id;
        public String package_id;
        public String comment;
        public String bad_reason;
        public int star;
        //选中的印象标签list
        public ArrayList<String> impression;
        //全部标签list
        public ArrayList<String> impression_all;
        public ArrayList<Integer> impression_position;//选中印象在全部标签中的位置
        public ArrayList<String> img;
        public ArrayList<String> img_local;
        public String img_goods;
        public int have_content=1;
        public GoodsComment(){
            this.impression = new ArrayList<>();
            this.img = new ArrayList<>();
            this.impression_all = new ArrayList<>();
            this.impression_position = new ArrayList<>();
            this.img_local = new ArrayList<>();
        }
    }
}
