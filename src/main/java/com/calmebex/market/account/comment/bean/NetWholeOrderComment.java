/*
 * Answer that lists an order's packages for a whole-order comment. Each PackagesBean carries its
 * shop both as flat fields and as a ShopBean with three star ratings. It also carries its goods as
 * GoodsBean items, each holding that goods' stars, impressions and text so far. GoodsBean and
 * CommentsBean share order_detail_id as their key field.
 */
package com.calmebex.market.account.comment.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.List;

/** The packages of an order to comment as a whole: shop, goods and their current comments. */
public class NetWholeOrderComment extends ApiResponse<NetWholeOrderComment> {
    /**
     * Null until set; an answer without packages leaves it null, not empty.
     */
    private List<PackagesBean> packages;

    public List<PackagesBean> getPackages() { return packages; }
    public void setPackages(List<PackagesBean> packages) { this.packages = packages; }

    public static class PackagesBean {
        private String package_id = "";
        /**
         * The flat shop fields sit beside shop, and nothing here keeps them in step with
         * ShopBean's name and img.
         */
        private String shop_def_img = "";
        private String shop_name = "";
        private int shop_type;
        /**
         * Null until set, as is goods.
         */
        private ShopBean shop;
        private List<GoodsBean> goods;

        public String getPackage_id() { return package_id; }
        public void setPackage_id(String package_id) { this.package_id = package_id; }
        public String getShop_def_img() { return shop_def_img; }
        public void setShop_def_img(String shop_def_img) { this.shop_def_img = shop_def_img; }
        public String getShop_name() { return shop_name; }
        public void setShop_name(String shop_name) { this.shop_name = shop_name; }
        public int getShop_type() { return shop_type; }
        public void setShop_type(int shop_type) { this.shop_type = shop_type; }
        public ShopBean getShop() { return shop; }
        public void setShop(ShopBean shop) { this.shop = shop; }
        public List<GoodsBean> getGoods() { return goods; }
        public void setGoods(List<GoodsBean> goods) { this.goods = goods; }

        public static class ShopBean {
            /**
             * Has no default, unlike the other strings, so it is null until set.
             */
            private String id;
            private String name = "";
            private String img = "";
            /**
             * All three star fields start at 0 until set.
             */
            private int service_star;
            private int speed_star;
            private int goods_star;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getImg() { return img; }
            public void setImg(String img) { this.img = img; }
            public int getService_star() { return service_star; }
            public void setService_star(int service_star) { this.service_star = service_star; }
            public int getSpeed_star() { return speed_star; }
            public void setSpeed_star(int speed_star) { this.speed_star = speed_star; }
            public int getGoods_star() { return goods_star; }
            public void setGoods_star(int goods_star) { this.goods_star = goods_star; }
        }

        public static class GoodsBean {
            private String order_detail_id = "";
            private String img = "";
            /**
             * 0 until set; no range is checked here.
             */
            private int star;
            /**
             * Declared as a List here, while CommentsBean uses an ArrayList for impressions.
             */
            private List<String> impression;
            /**
             * The text so far; it stays empty when none is set.
             */
            private String comment = "";

            public String getOrder_detail_id() { return order_detail_id; }
            public void setOrder_detail_id(String order_detail_id) { this.order_detail_id = order_detail_id; }
            public String getImg() { return img; }
            public void setImg(String img) { this.img = img; }
            public int getStar() { return star; }
            public void setStar(int star) { this.star = star; }
            public List<String> getImpression() { return impression; }
            public void setImpression(List<String> impression) { this.impression = impression; }
            public String getComment() { return comment; }
            public void setComment(String comment) { this.comment = comment; }
        }
    }
}
