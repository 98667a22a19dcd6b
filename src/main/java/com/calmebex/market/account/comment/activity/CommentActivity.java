/*
 * Opens a comment form and hosts it: a goods comment (new or appended) in CommentSubmitFragment,
 * or a whole order's comment in WholeOrderCommentFragment. The static start methods pack the
 * form's arguments into the Intent. exInitView copies those arguments, picks the title and the
 * form, and starts with submit disabled. The form turns submit on through updateSubmitColor, and a
 * tap on submit sends that form's submit broadcast with the anonymity choice.
 */
package com.calmebex.market.account.comment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.comment.list.CommentSubmitFragment;
import com.calmebex.market.account.comment.list.WholeOrderCommentFragment;
import com.calmebex.market.base.FNBaseActivity;

/**
 * Hosts the comment forms: a goods comment (CommentSubmitFragment, new, for the shop or appended)
 * or the whole order's comment (WholeOrderCommentFragment). The title bar's submit button sends
 * the form's submit broadcast with the anonymity choice; the forms tell it when they can be sent.
 */
public class CommentActivity extends FNBaseActivity implements View.OnClickListener {

    /**
     * Public so that callers and forms share the key. Its value, TYPE_ADD or TYPE_APPEND, picks
     * between the goods title and the append title.
     */
    public static final String LAYOUT_TYPE_KEY = "layout_type";
    /**
     * When true, the whole-order form is shown; when the extra is missing it reads as false.
     */
    private static final String EXTRA_WHOLE_ORDER = "whole_order";
    /**
     * Passed to the form under the key activity_tag.
     */
    private static final String TAG = CommentActivity.class.getSimpleName();

    private TextView submitView;
    private CheckBox anonymityBox;
    /**
     * Decides which fragment's submit broadcast onClick sends; it is set once, in exInitView.
     */
    private boolean wholeOrder;

    /** Comments one goods of an order. */
    public static void startGoodsComment(Activity activity, String smSeq, String goodsId, String shopId,
                                         String orderId, String orderDetailId, String packageId) {
        // The form reads these keys from the copied extras, so they must stay spelled exactly as
        // they are.
        Bundle b = new Bundle();
        b.putInt(LAYOUT_TYPE_KEY, CommentSubmitFragment.TYPE_ADD);
        b.putString("sm_seq", smSeq);
        b.putString("goods_id", goodsId);
        b.putString("shop_id", shopId);
        b.putString("order_id", orderId);
        b.putString("order_detail_id", orderDetailId);
        b.putString("package_id", packageId);
        launch(activity, b);
    }

    public static void start(Activity activity, String smSeq, String goodsId, String shopId,
                             String orderId, String orderDetailId, String packageId) {
        // Does exactly what startGoodsComment does.
        startGoodsComment(activity, smSeq, goodsId, shopId, orderId, orderDetailId, packageId);
    }

    /** Comments a whole order (its shop, delivery and goods at once). */
    public static void startOrderComment(Activity activity, String orderId, String orderDetailId, String packageId) {
        // No LAYOUT_TYPE_KEY is put here, so the type reads as 0; the whole-order flag alone
        // decides the title and the form.
        Bundle b = new Bundle();
        b.putBoolean(EXTRA_WHOLE_ORDER, true);
        b.putString("order_id", orderId);
        b.putString("order_detail_id", orderDetailId);
        b.putString("package_id", packageId);
        launch(activity, b);
    }

    /** Appends to a comment already made. */
    public static void startEditComment(Activity activity, String smSeq, String commentId) {
        // Only sm_seq and the comment id go in; an append carries no order or goods ids.
        Bundle b = new Bundle();
        b.putInt(LAYOUT_TYPE_KEY, CommentSubmitFragment.TYPE_APPEND);
        b.putString("sm_seq", smSeq);
        b.putString("comment_Id", commentId);
        launch(activity, b);
    }

    private static void launch(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        findViewById(R.id.back).setOnClickListener(this);
        submitView = (TextView) findViewById(R.id.comment_submit);
        submitView.setOnClickListener(this);
        anonymityBox = (CheckBox) findViewById(R.id.comment_anonymity);
        // Disabled before the form exists, so nothing can be sent until the form says it is ready.
        updateSubmitColor(false);
        // Copies the extras so that adding activity_tag leaves the Intent untouched. With no
        // extras, the empty bundle gives wholeOrder false and type 0, which opens the goods form
        // under the goods title.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        args.putString("activity_tag", TAG);
        // The title checks the whole-order flag first, then TYPE_APPEND, and otherwise uses the
        // goods title. For example, startEditComment gives false and TYPE_APPEND, so the append
        // title is shown.
        wholeOrder = args.getBoolean(EXTRA_WHOLE_ORDER, false);
        ((TextView) findViewById(R.id.title)).setText(wholeOrder ? R.string.comment_order_title
                : args.getInt(LAYOUT_TYPE_KEY) == CommentSubmitFragment.TYPE_APPEND ? R.string.comment_append_title
                : R.string.comment_goods_title);
        Fragment form = wholeOrder ? WholeOrderCommentFragment.newInstance(args) : CommentSubmitFragment.newInstance(args);
        // replace keeps only one form in the container. commitAllowingStateLoss lets the commit
        // run even after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.comment_content, form).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            back();
        } else if (v.getId() == R.id.comment_submit && submitView.isEnabled()) {
            // Anonymous only when the box is both visible and checked; a hidden box that is still
            // checked sends 0.
            int anonymity = anonymityBox.getVisibility() == View.VISIBLE && anonymityBox.isChecked() ? 1 : 0;
            if (wholeOrder) {
                WholeOrderCommentFragment.sendSubmitBroadcast(this, anonymity);
            } else {
                CommentSubmitFragment.sendSubmitBroadcast(this, anonymity);
            }
        }
    }

    /** Enables the submit button, in the highlight colour, while the form can be sent. */
    public void updateSubmitColor(boolean canSubmit) {
        // A disabled button also makes onClick ignore submit taps.
        submitView.setEnabled(canSubmit);
        submitView.setTextColor(getResources().getColor(canSubmit ? R.color.color_blue_009688 : R.color.color_light_grey));
    }

    /**
     * Hiding the box also forces the anonymity value to 0 on submit.
     */
    public void setAnonymityVisibility(int visibility) {
        anonymityBox.setVisibility(visibility);
    }
}
