/*
 * Read-only row of small star backgrounds that shows a rating. setMaxCount creates the stars once.
 * setSelectCount only switches the first count stars on and never switches any off, so showing a
 * lower rating on a reused view needs resetStars first.
 */
package com.calmebex.market.account.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;

import java.util.ArrayList;
import java.util.List;

public class CommentStarView extends LinearLayout{
    public CommentStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    private Context mContext;
    private int selectCount;
    private int maxCount;
    private List<View> starViews;
    public void setMaxCount(int max){
        // Stars are created only on the first call; later calls update maxCount but keep the
        // existing stars, so the row keeps its first size.
        this.maxCount = max;
        if(starViews ==null){
            starViews = new ArrayList<>();
            for (int i = 0; i < this.maxCount; i++) {
                View star = getStarView();
                starViews.add(star);
                this.addView(star);
            }
        }
    }

    public void resetStars(){
        if(starViews !=null){
            for (int i = 0; i < starViews.size(); i++) {
                View star = starViews.get(i);
                star.setBackgroundResource(R.drawable.icon_starlet_off);
            }
        }
    }
    public void setSelectCount(int count){
        this.selectCount = count;
        // A count larger than the number of stars changes nothing, and a count of 0 switches none
        // on.
        if(starViews != null && starViews.size() >= this.selectCount){
            for (int i = 0; i < selectCount; i++) {
                View star = starViews.get(i);
                star.setBackgroundResource(R.drawable.icon_starlet_on);
            }
        }
    }

    private View getStarView(){
        ImageView starView = new ImageView(mContext);
        // Each star is a 12dp square with a 4dp left margin, the first star included.
        LayoutParams lp = new LayoutParams(BooleanParser.getInstance().dipToPx(mContext,12), BooleanParser.getInstance().dipToPx(mContext,12));
        lp.setMargins(BooleanParser.getInstance().dipToPx(mContext, 4), 0, 0, 0);
        starView.setLayoutParams(lp);
        starView.setBackgroundResource(R.drawable.icon_starlet_off);
        return starView;
    }
}
