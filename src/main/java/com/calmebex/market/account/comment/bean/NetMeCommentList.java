package com.calmebex.market.account.comment.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.List;

// 评论列表body
public class NetMeCommentList  extends ApiResponse<NetMeCommentList>{

	/**
	 * Both counts stay 0 when not set. comment, and each item's goods list, have no default and
	 * can be null.
	 */
	public int totalPage;  //总页数
	public int totalRows; //总数
	public List<NetMeComment> comment;  //对象列表
	
	/*对象*/
	public static class NetMeComment{

		public String order_id = "";		//订单id
		/**
		 * order_real_id is a separate field from order_id.
		 */
		public String order_real_id = "";		//实际订单id
		public String order_detail_id = "";		//订单详情ID
		public String package_id = "";      //子单纯id
		public String shop_id = "";		//智慧店id
		public String shop_name = "";	//智慧店名称
		public String icon = "";		//智慧店icon
		public String time = "";		//对象时间
		public List<NetMeCommentGoods> goods;		//对象商品集合
		public String orderComment = "";        //对象综合评论
		
	}
	
	
	/*对象商品*/
	public static class NetMeCommentGoods{
		public String sm_seq = "";		//商品id
		public String goods_id = "";       //商品goods_id
		public String add_id = "";		//对象商品添加id
		public String title = "";		//对象商品名称
		public String img = "";		//对象商品图
		
	}
	
}
