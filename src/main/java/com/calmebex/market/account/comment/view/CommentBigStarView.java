/*
 * Star-rating control that lays out a row of selectable star images and maps a touch's x position
 * to a star count. setSize must run first: it sets the count and rebuilds the children, and every
 * later selection update indexes those children. Touches repaint the stars on down and move, but
 * the listener hears the result only on release, through updateSelection's isFromClick value of 1;
 * setSelectedPosition also notifies.
 */
package com.calmebex.market.account.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;

/**
 * 大号星星评分控件
 */

public class CommentBigStarView extends LinearLayout {

    /**
     * 星星总个数
     */
    private int starCount;

    /**
     * 当前选中的个数
     */
    private int selectedPosition;

    /**
     * 星星间距
     */
    private int starMargin;

    /**
     * Coordinates of the last ACTION_DOWN, compared with each MOVE to tell a horizontal drag from
     * a vertical one.
     */
    private float downX = 0;
    private float downY = 0;

    /**
     * 监听
     */
    private OnStarStatusChangedListener starListener;

    private Context mContext;

    public CommentBigStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 设置星星总个数
     */
    public void setSize(int count) {
        // Rebuilds the row from scratch so repeated calls do not stack stars. The margin is set
        // before the loop because createStarView reads it, and every star starts selected.
        this.starCount = count;

        // 设置星星间距
        this.starMargin = BooleanParser.getInstance().dipToPx(mContext, 15);

        // 使用前remove所有星星
        removeAllViews();

        // 添加星星
        for (int i = 1; i <= starCount; i++) {
            View star = createStarView(i);
            addView(star);
        }

        // 默认选中所有
        this.selectedPosition = starCount;
    }

    /**
     * 创建星星View
     *
     * @param pos 第几颗星星, 从1开始
     */
    private View createStarView(int pos) {
        ImageView starView = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only stars after the first get a left margin, so n stars span n star widths plus (n - 1)
        // margins, which the width split in onTouchEvent relies on.
        if (pos == 1) // 第一颗不设置左边距
            lp.setMargins(0, 0, 0, 0);
        else
            lp.setMargins(starMargin, 0, 0, 0);
        starView.setLayoutParams(lp);
        starView.setImageResource(R.drawable.comment_stars_selector);
        starView.setSelected(true);
        return starView;
    }

    /**
     * 设置当前选中的个数
     *
     * @param position 选中个数
     */
    public void setSelectedPosition(int position) {
        // Programmatic selection passes 1, so it notifies the listener just like a release.
        updateSelection(position, 1);
    }

    /**
     * 更新星星选中状态显示
     *
     * @param selection   选中个数
     * @param isFromClick 为1时通知监听
     */
    public void updateSelection(int selection, int isFromClick) {

        // 从1到点击位置全部选中
        for (int i = 1; i <= selection; i++) {
            // Stars count from 1 while children count from 0, hence i - 1. A selection of 0 clears
            // every star, and a selection of starCount selects all of them.
            getChildAt(i - 1).setSelected(true);
        }
        // 点击之后位置全部反选
        for (int i = selection + 1; i <= starCount; i++) {
            getChildAt(i - 1).setSelected(false);
        }

        // Stored even when the listener is not told, so getSelectedPosition and an UP outside the
        // bounds see the latest value.
        selectedPosition = selection;

        if (starListener != null) {
            // Only 1 notifies: DOWN passes 0 and MOVE passes 2, so dragging repaints without
            // reporting until release.
            if (isFromClick == 1) {
                starListener.onSelectionChanged(selectedPosition);
            }
        }
    }

    /**
     * 获取当前选中的个数
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 由触摸点x坐标和单个星星宽度(含间距)得到选中星星个数

        int starWidth = getWidth();

        // 计算小星星的宽度
        int eachStarWidth = (starWidth - ((starCount - 1) * starMargin)) / starCount;

        // One star's width is the view width minus the (starCount - 1) gaps, divided by starCount;
        // touch x divided by one star plus one gap, plus 1, gives a 1-based count. For example,
        // width 300, 5 stars and a 45 px margin give (300 - 180) / 5 = 24 px stars, and x = 100
        // gives 100 / 69 + 1 = 2 stars.
        int selectPosition = 0;
        // Events at or beyond either edge go to super. An UP there notifies the listener of the
        // last selection.
        if (event.getX() > 0 && event.getX() < starWidth) { // 需在x轴滑动区域内才有效

            // 计算选中的位置
            selectPosition = ((int) event.getX()) / (eachStarWidth + starMargin) + 1;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    updateSelection(selectPosition, 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A mostly horizontal drag asks the parents not to intercept, so a scrolling
                    // container does not take over the gesture while the rating changes.
                    if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY))
                        requestDisallowInterceptTouchEvent(true);
                    updateSelection(selectPosition, 2);
                    break;
                case MotionEvent.ACTION_UP:
                    // Release hands interception back to the parents and reports the final count.
                    requestDisallowInterceptTouchEvent(false);
                    updateSelection(selectPosition, 1);
                    break;
            }
            // Consuming in-bounds events, DOWN included, keeps the following MOVE and UP events
            // coming to this view.
            return true;
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                requestDisallowInterceptTouchEvent(false);
                updateSelection(selectedPosition, 1);
            }
            return super.onTouchEvent(event);
        }
    }

    public void setOnStarStatusChangedListener(OnStarStatusChangedListener listener) {
        this.starListener = listener;
    }

    /**
     * Receives the chosen star count after a release or a setSelectedPosition call.
     */
    public interface OnStarStatusChangedListener {
        void onSelectionChanged(int selection);
    }

}
