/*
 * Renders one goods item of an order awaiting comment, showing its title and image. A tap on the
 * whole row opens the goods detail, and a send-comment control opens the comment screen. The row
 * keeps both the order and the goods so the listeners in this package can read them directly.
 */
package com.calmebex.market.account.comment.adapter.comment.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.cache.ResourceUtils;
import com.calmebex.market.R;
import com.calmebex.market.account.comment.bean.NetMeCommentList;
import com.lidroid.xutils.BitmapUtils;

public class CommentContentRow extends BaseCommentRow {

    NetMeCommentList.NetMeComment comment;
    NetMeCommentList.NetMeCommentGoods goods;

    public static CommentContentRow create(Context mContext, BitmapUtils bitmapUtils, NetMeCommentList.NetMeComment comment, NetMeCommentList.NetMeCommentGoods goods) {
        return new CommentContentRow(mContext, bitmapUtils, comment, goods);
    }

    private CommentContentRow(Context mContext, BitmapUtils bitmapUtils, NetMeCommentList.NetMeComment comment, NetMeCommentList.NetMeCommentGoods goods) {
        super(mContext, bitmapUtils);
        this.comment = comment;
        this.goods = goods;
    }

    /**
     * Used by the adapter to match a row against a goods id when removing goods.
     */
    public NetMeCommentList.NetMeCommentGoods getGoods() {
        return goods;
    }

    @Override
    public int getType() {
        return Type.COMMENT_CONTENT.getValue();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // A recycled view is reused as is, so the image and both listeners below are set again on
        // every call.
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.row_comment_now_content, null);
        }

        View vLine = ResourceUtils.getInstance().findView(contentView, R.id.v_line);
        ImageView ivContentImg = ResourceUtils.getInstance().findView(contentView, R.id.iv_content_img);
        TextView tvContent = ResourceUtils.getInstance().findView(contentView, R.id.tv_content);
        TextView tvSendComment = ResourceUtils.getInstance().findView(contentView, R.id.tv_send_comment);

        // Clears any image left over from a recycled view before the new one loads.
        ivContentImg.setImageResource(R.drawable.default_image_small);
        tvSendComment.setOnClickListener(new CommentContentClickListener(this));

        tvContent.setText(goods.title);
        // This BitmapUtils instance is shared with head rows that set different defaults, so the
        // defaults are set again right before display.
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_image_small);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_image_small);
        bitmapUtils.display(ivContentImg, goods.img);

        contentView.setOnClickListener(new CommentContentImageClickListener(this));

        return contentView;
    }
}
