/*
 * Flow of text tags built one at a time by addTag, optionally selectable. The selectable flag is
 * read as each tag is created, so setSelectable must be called before tags are added. In
 * selectable mode the first tag starts selected and clicks go to a TagClickListener bound to this
 * view. The getters read selection from the children's selected state and report nothing when the
 * view is not selectable.
 */
package com.calmebex.market.account.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;

import java.util.ArrayList;

public class CommentTagView extends FlowLayout {

    private Context mContext;
    private boolean isSelectable;

    public CommentTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setSelectable(boolean selectable) {
        this.isSelectable = selectable;
    }

    public void addTag(int pos, String tagText) {
        TextView tagView = new TextView(mContext);
        LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = BooleanParser.getInstance().dipToPx(mContext, 7);
        tagView.setPadding(padding, 0, padding, 0);
        tagView.setLayoutParams(tagLp);
        tagView.setGravity(Gravity.CENTER);
        tagView.setText(tagText);
        tagView.setTextSize(12);
        tagView.setTextColor(mContext.getResources().getColorStateList(R.color.comment_tags_text_selector));
        tagView.setBackgroundResource(R.drawable.comment_tags_bg_selector);
        // The height is fixed at 24dp, so every tag is equally tall and FlowLayout's shared row
        // height becomes that height plus the vertical spacing.
        tagView.setHeight(BooleanParser.getInstance().dipToPx(mContext, 24));

        // 设置Position
        tagView.setTag(pos);

        // 是否点击
        if (isSelectable) {
            // Only position 0 starts selected, so a freshly filled selectable view reports one
            // selected tag.
            if (pos == 0) // 第一个默认选中
                tagView.setSelected(true);
            else
                tagView.setSelected(false);
        } else {
            // 不可点击
            tagView.setSelected(false);
        }

        // 点击事件
        if (isSelectable) {
            // Click handling is attached only in selectable mode; with selectable false the tags
            // only display text.
            tagView.setOnClickListener(new TagClickListener(this));
        }

        addView(tagView);
    }

    public int getSelectedNum() {
        int selectNum = 0;
        if (isSelectable) {
            for (int i = 0; i < getChildCount(); i++) {
                // Every child is cast to TextView, so children should only come from addTag.
                TextView tag = (TextView) getChildAt(i);
                if (tag.isSelected()) {
                    selectNum++;
                }
            }
        }
        return selectNum;
    }


    public ArrayList<String> getSelectedList() {
        ArrayList<String> selectList = new ArrayList<>();

        if (isSelectable) {
            for (int i = 0; i < getChildCount(); i++) {
                TextView tag = (TextView) getChildAt(i);
                if (tag.isSelected()) {
                    selectList.add(tag.getText().toString());
                }
            }
        }

        return selectList;
    }

    public ArrayList<Integer> getSelectedPositionList() {
        ArrayList<Integer> selectList = new ArrayList<>();

        if (isSelectable) {
            for (int i = 0; i < getChildCount(); i++) {
                TextView tag = (TextView) getChildAt(i);
                if (tag.isSelected()) {
                    // Records the child index, which matches the pos passed to addTag only when
                    // tags were added with pos 0, 1, 2 and so on in order.
                    selectList.add(i);
                }
            }
        }

        return selectList;
    }
    
    public void setSelectedByPosition(int pos) {
        // This only selects: earlier selections, including the default first tag, stay as they
        // are. pos must be an existing child index.
        TextView selectTag = (TextView) getChildAt(pos);
        selectTag.setSelected(true);
    }

    public void setSelectedByPositionList(ArrayList<Integer> selectPositions) {
        // Restores a saved selection, such as one from getSelectedPositionList, one index at a
        // time.
        for (int i = 0; i < selectPositions.size(); i++) {
            setSelectedByPosition(selectPositions.get(i));
        }
    }

    OnTagItemListener tagListener;

    public void setOnTagItemListener(OnTagItemListener listener) {
        this.tagListener = listener;
    }

    public interface OnTagItemListener {
        void onTagItemClick();
    }
}
