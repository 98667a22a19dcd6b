/*
 * Line-height span that shifts all four font metrics of each line by one dp, reusing the metrics
 * of the first line it sees for every later line.
 */
package com.calmebex.market.shopcart.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.style.LineHeightSpan;
import android.util.TypedValue;

public class DensityLineHeightSpan implements LineHeightSpan{
    private final float densityPx;

    private float top,bottom,ascent,descent;

    private boolean needsInit =true;


    public DensityLineHeightSpan(Context ctx){
        densityPx= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, ctx.getResources().getDisplayMetrics());
    }


    @Override
    public void chooseHeight(CharSequence text, int start,
                             int end, int spanStartV, int lineHeight, Paint.FontMetricsInt fm) {
        // Values are cached on the first call only, so later lines get the first line's shifted
        // metrics whatever their own are.
        if(needsInit){
            top = fm.top + densityPx;
            bottom = fm.bottom + densityPx;

            ascent = fm.ascent + densityPx;
            descent = fm.descent + densityPx;

            needsInit=false;
        }
        fm.top=(int)(top + 0.5f);
        fm.bottom=(int)(bottom + 0.5f);

        fm.ascent=(int)(ascent + 0.5f);
        fm.descent=(int)(descent + 0.5f);
    }

}
