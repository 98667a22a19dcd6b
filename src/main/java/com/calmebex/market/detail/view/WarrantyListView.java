/*
 * A LinearLayout that keeps the warranty list passed to setData and then calls initView.
 * createTextView builds a plain TextView showing the given text, using the context saved at
 * construction.
 */
package com.calmebex.market.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.detail.bean.detail.Warranty;

import java.util.List;

public class WarrantyListView extends LinearLayout {
    private List<Warranty> warranties;
    /**
     * Set by the two-argument constructor, which the one-argument constructor also reaches, so
     * createTextView always has a context.
     */
    private Context mContext;

    public WarrantyListView(Context context) {
        this(context, null);
    }

    public WarrantyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setData(List<Warranty> warranties) {
        this.warranties = warranties;
        initView();
    }

    private void initView() {

    }

    private TextView createTextView(String contant) {
        TextView textView = new TextView(mContext);
        textView.setText(contant);
        return textView;
    }
}
