/*
 * Typed API response for one posted comment, holding its service reply, the appended comment and
 * its reply, image and impression lists, the star rating and a flag for the append button.
 */
package com.calmebex.market.account.comment.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.List;

public class NetMeCommentedItem extends ApiResponse<NetMeCommentedItem>{

	public String id;
	public String time = "";		//评论时间
	public String my_comment = "";		//评论内容
	public String service_comment = "";		//客服回复
	public String append_comment = "";		//追加评论
	public String service_append_comment = "";		//追加客服回复
	public List<String> my_comment_img;		//评论图片集合
	public List<String> append_comment_img;		//追加评论图片
	public List<String> impression;		//印象标签集合
	public int star;//评论星级
	public int is_show_append_button;//是否显示追加评论按钮
}
