/*
 * Typed API response holding the ids tied to one comment: comment, goods, order, shop and parent
 * comment.
 */
package com.calmebex.market.account.comment.bean;

import com.calmebex.market.base.ApiResponse;

public class NetCommentAdd extends ApiResponse<NetCommentAdd> {

	public int comment_id;// 评论id
	public String sm_seq = "";// 商品id
	public int order_id;// 订单id
	public int shop_id;// 智慧店id
	public int parent_comment_id;// 父评论id

}
