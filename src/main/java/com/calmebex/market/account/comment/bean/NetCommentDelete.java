package com.calmebex.market.account.comment.bean;

import com.calmebex.market.base.ApiResponse;

/**删除评论*/
public class NetCommentDelete extends ApiResponse<NetCommentDelete> {
	//空body
}
