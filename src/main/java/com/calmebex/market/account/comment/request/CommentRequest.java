/*
 * Builds signed request parameter maps for comment queries, submissions and appends, including a
 * batch submission covering several packages. Every method follows the same steps: take the
 * default params, fill a fresh body map, nest it under the key body, serialize the whole map to a
 * JSON string with BooleanParser, and return the map that buildSignedParams builds from that
 * string. The body keys are the names sent in the request, so renaming one changes what the
 * request carries.
 */
package com.calmebex.market.account.comment.request;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.account.comment.bean.PackageBean;
import com.calmebex.market.base.RequestParamBuilder;

import java.util.ArrayList;
import java.util.Map;

public class CommentRequest extends RequestParamBuilder {

    public static final String TAG = CommentRequest.class.getSimpleName();

    /**
     * Created on the first getInstance call and then returned to every later caller.
     */
    private static CommentRequest instance;

    public static CommentRequest getInstance() {
        if (instance == null) {
            instance = new CommentRequest();
        }
        return instance;
    }

    /**
     * 查询子单发表文字评论页面
     */
    public Map<String, String> queryPackageComment(String smSeq, String goodsId, String shopId, String orderId, String orderDetailId, String packageId) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        // The six identifiers go into the body unchanged under their snake_case keys.
        bodyParams.put("sm_seq", smSeq);
        bodyParams.put("goods_id", goodsId);
        bodyParams.put("shop_id", shopId);
        bodyParams.put("order_id", orderId);
        bodyParams.put("order_detail_id", orderDetailId);
        bodyParams.put("package_id", packageId);
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }

    /**
     * 提交子单评论
     */
    public Map<String, String> submitComment(String shopId, String orderId, String orderDetailId, String packageId, int anonymity, int star, ArrayList<String> impression, String comment, ArrayList<String> img, String badReason) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        bodyParams.put("shop_id", shopId);
        bodyParams.put("order_id", orderId);
        bodyParams.put("order_detail_id", orderDetailId);
        bodyParams.put("package_id", packageId);
        // anonymity and star are sent as integers, while impression and img are placed as lists
        // rather than joined strings.
        bodyParams.put("anonymity", anonymity);
        bodyParams.put("star", star);
        bodyParams.put("impression", impression);
        bodyParams.put("bad_reason", badReason);
        bodyParams.put("comment", comment);
        bodyParams.put("img", img);
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }

    /**
     * 提交子单评论(含店铺评分)
     */
    public Map<String, String> submitCommentWithScores(String shopId, String orderId, String orderDetailId, String packageId, int anonymity, int star, ArrayList<String> impression, String comment, ArrayList<String> img, int shopService, int shopSpeed, int shopGoods, String badReason) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        // Same keys as submitComment, plus the three shop scores shop_service, shop_speed and
        // shop_goods.
        bodyParams.put("shop_id", shopId);
        bodyParams.put("order_id", orderId);
        bodyParams.put("order_detail_id", orderDetailId);
        bodyParams.put("package_id", packageId);
        bodyParams.put("anonymity", anonymity);
        bodyParams.put("star", star);
        bodyParams.put("impression", impression);
        bodyParams.put("comment", comment);
        bodyParams.put("img", img);
        bodyParams.put("shop_service", shopService);
        bodyParams.put("shop_speed", shopSpeed);
        bodyParams.put("shop_goods", shopGoods);
        bodyParams.put("bad_reason", badReason);
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }

    /**
     * 查询评论详情
     */
    public Map<String, String> queryComment(String smSeq, String commentId) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        // A comment is looked up by both sm_seq and comment_id.
        bodyParams.put("sm_seq", smSeq);
        bodyParams.put("comment_id", commentId);
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }

    /**
     * 追加评论
     */
    public Map<String, String> appendComment(String smSeq, String commentId, String comment, ArrayList<String> img) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        // An append names the comment by sm_seq and comment_id and carries only text and images,
        // with no star or impression.
        bodyParams.put("sm_seq", smSeq);
        bodyParams.put("comment_id", commentId);
        bodyParams.put("comment", comment);
        bodyParams.put("img", img);
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }

    /**
     * 主单下所有子单的评论内容
     */
    public Map<String, String> queryOrderComments(String orderId) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        // Only the order id is sent; all its sub-order comments come back from this one request.
        bodyParams.put("order_id", orderId);
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }

    public Map<String, String> submitPackageComments(String orderId, int anonymity, Map<String, PackageBean> packages) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        // Only the map's values are sent, copied into a list in the map's iteration order; the
        // keys are dropped. An empty map sends an empty packages list. The PackageBean objects
        // themselves are placed in the list, so they are serialized as they stand when toJson
        // runs.
        ArrayList<PackageBean> arrayM = new ArrayList<>();
        for (PackageBean packageBean : packages.values()) {
            arrayM.add(packageBean);
        }
        bodyParams.put("order_id", orderId);
        // One anonymity value applies to every package in the batch.
        bodyParams.put("anonymity", anonymity);
        bodyParams.put("packages", arrayM);
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }
}
