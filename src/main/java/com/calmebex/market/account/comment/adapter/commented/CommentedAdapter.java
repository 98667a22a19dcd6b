/*
 * Builds a grouped list of comments the user has already written, with one group per comment id.
 * Each group holds a head row, an optional tag row, a content row, an operation row and up to
 * three reply rows, one for each non-empty reply field. setData appends groups with addRow.
 * addCommented rebuilds an existing group by removing it and then inserting fresh rows in order
 * with insertRow. The isFirst flag decides whether each new head row is created as the first one.
 */
package com.calmebex.market.account.comment.adapter.commented;

import android.content.Context;

import com.torsano.lib.core.adapter.AdapterRow;
import com.torsano.lib.core.adapter.GroupAdapter;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.account.comment.adapter.commented.row.BaseCommentedRow;
import com.calmebex.market.account.comment.adapter.commented.row.CommentedContentRow;
import com.calmebex.market.account.comment.adapter.commented.row.CommentedHeadRow;
import com.calmebex.market.account.comment.adapter.commented.row.CommentedOperationRow;
import com.calmebex.market.account.comment.adapter.commented.row.CommentedReplyRow;
import com.calmebex.market.account.comment.adapter.commented.row.CommentedTagRow;
import com.calmebex.market.account.comment.bean.NetMeCommentedList;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class CommentedAdapter extends GroupAdapter {

    private BitmapUtils bitmapUtils;
    /**
     * Passed to each new head row; it starts true and is cleared under the rules in
     * addCommentedItems and addCommentedAt.
     */
    private boolean isFirst = true;

    public CommentedAdapter(Context mContext, BitmapUtils bitmapUtils) {
        super(mContext);
        this.bitmapUtils = bitmapUtils;
    }

    @Override
    protected int getRowTypeCount() {
        return BaseCommentedRow.Type.values().length;
    }

    /**
     * Appends one group per entry without clearing old ones; a null or empty list returns before
     * notifying.
     */
    public void setData(List<NetMeCommentedList.NetMeCommented> commenteds) {
        if (StringHelper.getInstance().isEmpty(commenteds)) {
            return;
        }
        for (NetMeCommentedList.NetMeCommented commented : commenteds) {
            addCommentedItems(commented.id, commented);
        }
        notifyDataSetChanged();
    }

    public void addCommented(NetMeCommentedList.NetMeCommented commented) {
        if (StringHelper.getInstance().isNull(commented)) {
            return;
        }
        // Only an id that already has rows is rebuilt; an unknown id returns with no change.
        List<AdapterRow> rows = rowGroups.getRows(commented.id);
        if (StringHelper.getInstance().isEmpty(rows)) return;
        // keep the goods info shown by the old head row
        for (AdapterRow it : rows) {
            if (it instanceof CommentedHeadRow) {
                CommentedHeadRow row = (CommentedHeadRow) it;
                // These fields are written into the passed object, so the caller's instance
                // changes too.
                commented.sm_seq = row.getCommented().sm_seq;
                commented.img = row.getCommented().img;
                commented.title = row.getCommented().title;
                break;
            }
        }

        // The int that removeGroup returns becomes virtual_position; when it is 0, addCommentedAt
        // marks the new head as first.
        addCommentedAt(removeGroup(commented.id), commented.id, commented);
        notifyDataSetChanged();
    }

    public void remove(String parent_id) {
        removeGroup(parent_id);
        notifyDataSetChanged();
    }

    public void addCommentedItems(String parent_id, NetMeCommentedList.NetMeCommented commented) {

        // isFirst stays true until an addRow call for a head returns 0, so every head added before
        // that is created with isFirst true.
        if (addRow(parent_id, CommentedHeadRow.create(mContext, bitmapUtils, commented, isFirst)) == 0 && isFirst)
            isFirst = false;

        if (!StringHelper.getInstance().isEmpty(commented.impression)) {
            addRow(parent_id, CommentedTagRow.create(mContext, bitmapUtils, commented));
        }

        addRow(parent_id, CommentedContentRow.create(mContext, bitmapUtils, commented));

        addRow(parent_id, CommentedOperationRow.create(mContext, bitmapUtils, commented));

        if (!StringHelper.getInstance().isEmpty(commented.service_comment)) {
            // The service reply and the service follow-up both pass type 1, and the follow-up
            // comment passes 2. These rows follow the operation row in this order.
            addRow(parent_id, CommentedReplyRow.create(mContext, bitmapUtils, commented, commented.service_comment, 1));
        }

        if (!StringHelper.getInstance().isEmpty(commented.append_comment)) {
            addRow(parent_id, CommentedReplyRow.create(mContext, bitmapUtils, commented, commented.append_comment, 2));
        }

        if (!StringHelper.getInstance().isEmpty(commented.service_append_comment)) {
            addRow(parent_id, CommentedReplyRow.create(mContext, bitmapUtils, commented, commented.service_append_comment, 1));
        }
    }

    public void addCommentedAt(int virtual_position, String parent_id, NetMeCommentedList.NetMeCommented commented) {

        // Inserting at 0 forces the new head to be marked first, and the flag is cleared again at
        // the end whatever its earlier value.
        if (virtual_position == 0) isFirst = true;
        // each row goes right after the one inserted before it
        int position = insertRow(parent_id, virtual_position, CommentedHeadRow.create(mContext, bitmapUtils, commented, isFirst));

        if (!StringHelper.getInstance().isEmpty(commented.impression)) {
            position = insertRow(parent_id, ++position, CommentedTagRow.create(mContext, bitmapUtils, commented));
        }
        // Inserts the content row at the next position, then the operation row at the content
        // row's returned position plus one. For example, with no impression and a head returned as
        // 3, content is requested at 4, and if that call returns 4, the operation row is requested
        // at 5.
        position = insertRow(parent_id, insertRow(parent_id, ++position, CommentedContentRow.create(mContext, bitmapUtils, commented)) + 1, CommentedOperationRow.create(mContext, bitmapUtils, commented));
        if (!StringHelper.getInstance().isEmpty(commented.service_comment)) {
            position = insertRow(parent_id, ++position, CommentedReplyRow.create(mContext, bitmapUtils, commented, commented.service_comment, 1));
        }
        if (!StringHelper.getInstance().isEmpty(commented.append_comment)) {
            position = insertRow(parent_id, ++position, CommentedReplyRow.create(mContext, bitmapUtils, commented, commented.append_comment, 2));
        }
        if (!StringHelper.getInstance().isEmpty(commented.service_append_comment)) {
            position = insertRow(parent_id, ++position, CommentedReplyRow.create(mContext, bitmapUtils, commented, commented.service_append_comment, 1));
        }
        if (isFirst) isFirst = false;
    }
}
