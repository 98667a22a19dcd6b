/*
 * Typed API response carrying the total comment count and a list of posted comments. Each entry
 * holds the goods id, title and image, the comment and reply texts, image and impression lists,
 * the star rating, and integer flags for deletion and the append button.
 */
package com.calmebex.market.account.comment.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.List;

public class NetMeCommentedList extends ApiResponse<NetMeCommentedList>{

	public int totalRows;//评论总个数
	public List<NetMeCommented> comment;
	public static class NetMeCommented{

		public String id = "";		//评论id
		public String sm_seq = "";		//商品id
		public String title = "";      //子单标题
		public String img = "";		//子单商品图
		public String time = "";		//评论时间
		public String my_comment = "";		//评论内容
		public String service_comment = "";		//客服回复
		public String append_comment = "";		//追加评论
		public String service_append_comment = "";		//追加客服回复
		public List<String> my_comment_img;		//评论图片集合
		public List<String> append_comment_img;		//追加评论图片
		public List<String> impression;		//印象标签集合
		public int star;//评论星级
		public int can_del_comment; //是否可删除
		public int is_show_append_button;//是否显示追加评论按钮
	}
}
