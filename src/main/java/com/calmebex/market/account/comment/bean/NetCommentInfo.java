/*
 * Typed API response describing one sub-order's comment: goods fields as strings, the star rating,
 * impression texts and tags, and a nested shop record with three integer ratings. String fields
 * default to empty strings, while the lists and shop stay null unless set.
 */
package com.calmebex.market.account.comment.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.detail.bean.detail.Tag;

import java.util.ArrayList;

/*子单评论明细*/
public class NetCommentInfo extends ApiResponse<NetCommentInfo> {
	
	public String order_id = "";		//订单id
	public String order_detail_id = "";		//订单详情ID(子单id)
	public String package_id = "";      //子单纯id
	public String img = "";		//子单商品链接
	public String title = "";		//子单标题
	public String price = "";		//子单价格
	public String show_price = "";
	public String comment_id = "";		//评论id
	public int star;		//子单评论星级
	public ArrayList<String> impression;		//子单印象标签
	public ArrayList<Tag> tag;   //子单标签
	public CommentShopInfo shop;
	
	public static class CommentShopInfo {
		
		public String id = "";		//智慧店id
		public String img = "";		//智慧店logo
		public String name = "";		//智慧店名称
		public int service_star;		//智慧店服务评分
		public int speed_star;		//智慧店物流评分
		public int goods_star;		//智慧店商品评分
		
	}
}
