/*
 * Builds the order comment row for a list adapter and keeps typed text in a static map keyed by
 * the item's seq and freight number, so text is restored when a row view is rebound. createView
 * inflates or reuses a view and hides the row when the item lacks either key part. Otherwise it
 * binds the holder, which reloads the cached text. The holder is both the text watcher and the
 * clear-button handler: each edit is capped at 80 characters, written back to the map and toggles
 * the clear button. getCachedComment reads the same map, and clearCache empties it for every row
 * at once.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.order.adapter.submitorder.data.CommentItem;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;

import java.util.HashMap;

public class CommentRow extends SubmitOrderRowBase {

    /**
     * Shared by all CommentRow instances; keys are fdlSeq + "+" + freightNumber and values hold
     * the last text typed, e.g. seq "12" and freight "A3" give key "12+A3".
     */
    private static HashMap<String, String> commentCache = new HashMap<>();

    /** 清空缓存 */
    public static void clearCache() {
        commentCache.clear();
    }

    /**
     * Returns "" rather than null for a key that was never bound, so callers always get a string.
     */
    public static String getCachedComment(String key) {
        return commentCache.containsKey(key) ? commentCache.get(key) : "";
    }

    /**
     * Points at the holder of the latest createView call, either newly built or taken from the
     * recycled view's tag.
     */
    private CommentHolder holder;

    public CommentRow(Context context, CommentItem item) {
        super(context, item);
    }

    @Override
    public View createView(View convertView, int postion, Context context) {
        if (convertView == null) {
            holder = new CommentHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_submit_order_comment, null);
            holder.root = convertView.findViewById(R.id.root);
            holder.clearButton = (ImageView) convertView.findViewById(R.id.btn_clear);
            holder.commentEdit = (EditText) convertView.findViewById(R.id.edit_comment);

            // The same holder object is the watcher and the click listener, so both act on
            // whichever key bind last set; on reuse they stay attached from inflation.
            holder.commentEdit.addTextChangedListener(holder);
            holder.clearButton.setOnClickListener(holder);

            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }

        CommentItem commentItem = (CommentItem) getHolder();
        // Both fdl_seq and freight_number are needed to form the cache key, so if either is empty
        // the row is hidden instead of bound.
        if (commentItem == null || Utils.isEmpty(commentItem.getFdl_seq()) || Utils.isEmpty(commentItem.getFreight_number())) {
            holder.root.setVisibility(View.GONE);
        } else {
            holder.root.setVisibility(View.VISIBLE);
            holder.bind(commentItem.getFdl_seq(), commentItem.getFreight_number());
            // The hint is only replaced when a default message is present; otherwise whatever hint
            // the view already carries is left as is.
            if (!StringHelper.getInstance().isEmpty(commentItem.getDefault_open_message())) {
                holder.commentEdit.setHint(commentItem.getDefault_open_message());
            }
        }

        return convertView;
    }

    private class CommentHolder implements TextWatcher, View.OnClickListener {

        private String fdlSeq;
        private String freightNumber;
        private String key;

        private EditText commentEdit;
        private ImageView clearButton;

        private View root;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Also runs for the setText calls in bind and onClick, so those writes reach the cache
         * too.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            // 限制留言长度
            if (editable.length() > 80) {
                // Trims everything past 80 characters, e.g. pasting 95 keeps the first 80; the
                // delete re-enters this method, which then sees 80 and only caches and updates the
                // button.
                editable.delete(80, editable.length());
                ToastUtils.showShortToastRes(R.string.submit_order_comment_toast);
            }
            // 更新缓存
            commentCache.put(key, editable.toString());
            // 更新清空按钮可见性
            if (editable.length() == 0 && clearButton.getVisibility() == View.VISIBLE) {
                // The visibility checks mean the button only switches when the text crosses
                // between empty and non-empty.
                clearButton.setVisibility(View.GONE);
            } else if (editable.length() > 0 && clearButton.getVisibility() == View.GONE) {
                clearButton.setVisibility(View.VISIBLE);
            }
        }

        public void bind(String fdlSeq, String freightNumber) {
            this.fdlSeq = fdlSeq;
            this.freightNumber = freightNumber;
            // The key must be set before setText below, because the afterTextChanged it triggers
            // stores the text under the current key.
            key = this.fdlSeq + "+" + this.freightNumber;
            // Seeding a new key with "" makes the get below return an empty string instead of
            // null.
            if (!commentCache.containsKey(key)) {
                commentCache.put(key, "");
            }
            commentEdit.setText(commentCache.get(key));
        }

        @Override
        public void onClick(View view) {
            // Clearing goes through the text watcher, which caches "" for this key and hides the
            // clear button.
            commentEdit.setText("");
        }
    }

}
