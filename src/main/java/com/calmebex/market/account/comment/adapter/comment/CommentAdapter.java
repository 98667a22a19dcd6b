/*
 * Builds a grouped list of orders awaiting comments, with each order id keying a group that holds
 * one head row and one content row per goods item. setData appends every order. addComment removes
 * one order's group and inserts it again at the position that removeGroup returns. remove and
 * removeGoods drop a whole order or a single goods row. Each public change that alters rows ends
 * with notifyDataSetChanged.
 */
package com.calmebex.market.account.comment.adapter.comment;

import android.content.Context;

import com.torsano.lib.core.adapter.AdapterRow;
import com.torsano.lib.core.adapter.GroupAdapter;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.account.comment.adapter.comment.row.BaseCommentRow;
import com.calmebex.market.account.comment.adapter.comment.row.CommentContentRow;
import com.calmebex.market.account.comment.adapter.comment.row.CommentHeadRow;
import com.calmebex.market.account.comment.bean.NetMeCommentList;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class CommentAdapter extends GroupAdapter {

    /**
     * Shared by every row this adapter creates, so rows set its default images again before each
     * display call.
     */
    private BitmapUtils bitmapUtils;

    public CommentAdapter(Context mContext, BitmapUtils bitmapUtils) {
        super(mContext);
        this.bitmapUtils = bitmapUtils;
    }

    @Override
    protected int getRowTypeCount() {
        // Counts all three Type constants, UNKNOWN included, so the row type count is 3.
        return BaseCommentRow.Type.values().length;
    }

    /**
     * Appends rows for each order without clearing existing groups; a null or empty list returns
     * before notifyDataSetChanged.
     */
    public void setData(List<NetMeCommentList.NetMeComment> comments) {
        if (StringHelper.getInstance().isEmpty(comments)) {
            return;
        }
        for (NetMeCommentList.NetMeComment comment : comments) {
            addCommentToOrder(comment.order_id, comment);
        }
        notifyDataSetChanged();
    }

    public void addComment(NetMeCommentList.NetMeComment comment) {
        if (StringHelper.getInstance().isNull(comment)) {
            return;
        }
        // removeGroup runs first, and the int it returns becomes the insert position for the
        // rebuilt head and goods rows.
        addCommentAt(removeGroup(comment.order_id), comment.order_id, comment);
        notifyDataSetChanged();
    }

    public void remove(String order_id) {
        removeGroup(order_id);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first content row whose goods id equals goods_id. The row's id is the
     * receiver of equals, so a null argument matches nothing. An order with no rows returns
     * without notifying.
     */
    public void removeGoods(String order_id, String goods_id) {
        List<AdapterRow> rows = rowGroups.getRows(order_id);
        if (StringHelper.getInstance().isEmpty(rows)) {
            return;
        }
        for (AdapterRow row : rows) {
            if (row instanceof CommentContentRow) {
                if (((CommentContentRow) row).getGoods().goods_id.equals(goods_id)) {
                    rowGroups.remove(row);
                    break;
                }
            }
        }
        // drop the whole order group once no goods row is left in it
        boolean isExistContent = false;
        for (AdapterRow row : rows) {
            if (row instanceof CommentContentRow) {
                isExistContent = true;
                break;
            }
        }
        if (!isExistContent) {
            removeGroup(order_id);
        }
        notifyDataSetChanged();
    }

    private void addCommentToOrder(String order_id, NetMeCommentList.NetMeComment comment) {
        // The -1 is passed through to insertRow as the position for every row of the order.
        addCommentAt(-1, order_id, comment);
    }

    /**
     * Inserts the head row, then one content row per goods entry, each with the same position
     * value. An order with null or empty goods gets only its head row.
     */
    public void addCommentAt(int position, String order_id, NetMeCommentList.NetMeComment comment) {
        insertRow(order_id, position, CommentHeadRow.create(mContext, bitmapUtils, comment));
        if (!StringHelper.getInstance().isEmpty(comment.goods)) {
            for (NetMeCommentList.NetMeCommentGoods goods : comment.goods) {
                insertRow(order_id, position, CommentContentRow.create(mContext, bitmapUtils, comment, goods));
            }
        }
    }
}
