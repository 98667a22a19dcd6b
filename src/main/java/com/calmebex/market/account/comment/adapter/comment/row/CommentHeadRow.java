/*
 * Renders the head of one order awaiting comment, showing the shop name and an optional icon. It
 * also shows an order-detail link and a whole-order comment button that appears only when the
 * order allows it. The listeners it attaches read the comment field directly from this row.
 */
package com.calmebex.market.account.comment.adapter.comment.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.comment.bean.NetMeCommentList;
import com.lidroid.xutils.BitmapUtils;

public class CommentHeadRow extends BaseCommentRow {

    NetMeCommentList.NetMeComment comment;

    public static CommentHeadRow create(Context mContext, BitmapUtils bitmapUtils, NetMeCommentList.NetMeComment comment) {
        return new CommentHeadRow(mContext, bitmapUtils, comment);
    }

    private CommentHeadRow(Context mContext, BitmapUtils bitmapUtils, NetMeCommentList.NetMeComment comment) {
        super(mContext, bitmapUtils);
        this.comment = comment;
    }

    @Override
    public int getType() {
        return Type.COMMENT_HEAD.getValue();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // Reused views keep their old visibility and listeners, so each branch below sets them
        // explicitly.
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.row_comment_now_head, null);
        }

        ImageView ivShopIcon = ResourceUtils.getInstance().findView(contentView, R.id.iv_shop_icon);
        TextView tvShopName = ResourceUtils.getInstance().findView(contentView, R.id.tv_shop_name);
        TextView tv_order_detail = ResourceUtils.getInstance().findView(contentView, R.id.tv_order_detail);
        TextView tvCommentAll = ResourceUtils.getInstance().findView(contentView, R.id.tv_comment_all);

        tv_order_detail.setText(R.string.my_comment_comment_now_detail);
        tv_order_detail.setOnClickListener(new CommentHeadDetailClickListener(this));

        // Only the exact string "1" shows the button and any other value hides it; a null
        // orderComment throws NullPointerException here.
        if (comment.orderComment.equals("1")) {
            tvCommentAll.setVisibility(View.VISIBLE);
            tvCommentAll.setText(R.string.my_comment_comment_now_whole_order);
            tvCommentAll.setOnClickListener(new CommentHeadWholeOrderClickListener(this));
        } else {
            // Hiding the button here also stops a recycled view from keeping the previous order's
            // button.
            tvCommentAll.setVisibility(View.GONE);
        }

        // The icon starts hidden with a placeholder and becomes visible only when comment.icon is
        // non-empty.
        ivShopIcon.setVisibility(View.GONE);
        ivShopIcon.setImageResource(R.drawable.default_icon_bg);
        tvShopName.setText(comment.shop_name);
        if (!StringHelper.getInstance().isEmpty(comment.icon)) {
            ivShopIcon.setVisibility(View.VISIBLE);
            // The defaults are reset because content rows share this loader and set their own
            // defaults.
            bitmapUtils.configDefaultLoadingImage(R.drawable.default_icon_bg);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_icon_bg);
            bitmapUtils.display(ivShopIcon,comment.icon);
        }

        return contentView;
    }
}
