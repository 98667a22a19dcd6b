/*
 * Builds signed request parameter maps for comment paging, detail, rules and star updates, all
 * from one shared instance. Each method nests a fresh body map under the key body of the default
 * params, serializes the whole map to JSON and returns what buildSignedParams makes of that
 * string. Both paged calls always ask for PAGE_SIZE rows.
 */
package com.calmebex.market.account.comment.request;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.base.RequestParamBuilder;

import java.util.Map;

/**
 * 获取我的评论列表(分页加载)
 */
public final class CommentListRequest extends RequestParamBuilder {

    /**
     * Private, so the holder's instance is the only one.
     */
    private CommentListRequest() {
    }

    public static CommentListRequest getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the JVM's
     * class-initialization rules create the instance lazily and exactly once.
     */
    private static class SingletonHolder {
        private static final CommentListRequest INSTANCE = new CommentListRequest();
    }

    /**
     * note: 每页显示10条
     */
    private static final int PAGE_SIZE = 10;

    /**
     * 获取评论列表
     *
     * @param from   评论来源
     * @param packNo from == 1时才有此参数
     * @param ogSeq  from == 1时才有此参数
     */
    public Map<String, String> getCommentList(int pageNo, int from, String packNo, String ogSeq) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        bodyParams.put("page_no", pageNo);
        bodyParams.put("page_size", PAGE_SIZE);
        bodyParams.put("from", from);
        // packNo and ogSeq are added only when from is 1; for any other from value the keys are
        // left out of the body entirely. For example, from = 1 on page 2 sends page_no 2,
        // page_size 10, from 1, packNo and ogSeq.
        if (from == 1) {
            bodyParams.put("packNo", packNo);
            bodyParams.put("ogSeq", ogSeq);
        }
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }

    /**
     * 获取评论列表
     */
    public Map<String, String> getCommentPage(int pageNo) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        // Same paging as getCommentList, without the from key or its extra fields.
        bodyParams.put("page_no", pageNo);
        bodyParams.put("page_size", PAGE_SIZE);
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }

    /**
     * 获取评论详情
     *
     * @param commentId 评论id
     */
    public Map<String, String> getCommentDetail(String commentId) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        bodyParams.put("comment_id", commentId);
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }

    /**
     * 空body的请求参数
     *
     * @return 返回Map参数
     */
    public Map<String, String> getCommentRules() {
        Map<String, Object> params = buildDefaultParams();
        // The body stays empty, so only the default params go out.
        Map<String, Object> bodyParams = emptyBodyObject();
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }

    /**
     * 修改评论的star评分
     */
    public Map<String, String> updateCommentStar(String commentID, int star) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        // star goes out exactly as passed, with no range check here.
        bodyParams.put("comment_id", commentID);
        bodyParams.put("star", star);
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }
}
