/*
 * Builds and sends the paged comment-list request for one item: loadComments resets to page one
 * and records the item id and filter type, and asyncNextPage posts again with the next-page action
 * using the stored values. The body carries page number, a fixed page size of 20, id and type, and
 * the URL comes from the environment config. notifyDataChanged passes the action code straight on
 * to observers.
 */
package com.calmebex.market.detail.comments.request;

import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.comments.bean.NetDetailCommentList;
import com.calmebex.market.utils.Utils;

public class CommentListRequest extends BaseData<NetDetailCommentList> {
    //请求下一页
    public final static int ACTION_NEXT_PAGE = 1;

    public static final int PAGE_SIZE = 20;

    /**
     * Filter codes sent as "type"; 0 is the default.
     */
    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

    public static final int TYPE_4 = 4;

    public static final int TYPE_5 = 5;

    public static final int TYPE_6 = 6;



    /**
     * One-based; only loadComments resets it and only setPageIndex changes it otherwise.
     */
    private int pageIndex = 1;

    private String sm_seq = "";
    private int type = TYPE_DEFAULT;

    @Override
    protected String prepareRequestUrl(int Action) {
        return EnvConfig.getNetConfig().wirelessAPI.commentGlist;
    }

    @Override
    protected android.support.v4.util.ArrayMap<String, Object> prepareRequestBody(int action) {
        android.support.v4.util.ArrayMap<String, Object> body = new android.support.v4.util.ArrayMap<>();
        body.put("page_no", pageIndex);
        body.put("page_size", PAGE_SIZE);
        body.put("id", sm_seq);
        body.put("type", type);
        return body;
    }


    @Override
    protected void notifyDataChanged(int dataAction) {
        notifyObservers(dataAction);
    }

    /**
     * 请求评论
     *
     * @return
     */
    public boolean loadComments(String sm_seq, int type) {
        boolean dataOK = false;
        // An empty id sends nothing, returns false and leaves the stored page, id and type
        // unchanged.
        if (!Utils.isEmpty(sm_seq)) {
            pageIndex = 1;
            this.sm_seq = sm_seq;
            this.type = type;
            // Action 0 marks a fresh first-page load, as opposed to ACTION_NEXT_PAGE.
            dataOK = postRequest(0, false, false);
        }
        return dataOK;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 异步请求下一页
     *
     * @return
     */
    public boolean asyncNextPage() {

        // The page number is not advanced here, so callers set it with setPageIndex before asking
        // for the next page.
        return postRequest(ACTION_NEXT_PAGE, false, false);
    }

    @Override
    public int getUpdateAction(Object obj) {
        if (obj != null) {
            try {
                // Parses the update object through its string form, so Integer 1 or "1" both give
                // 1; null or non-numeric values fall back to the base result.
                return Integer.parseInt(String.valueOf(obj));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.getUpdateAction(obj);
    }
}
