/*
 * A list footer that switches between a loading indicator and a no-more-data message. The state
 * starts at -1, which matches neither constant, so the first call to either show method always
 * updates the views. Later calls that repeat the current state change nothing. Each show method
 * makes one child visible and hides the other.
 */
package com.calmebex.moumou.main.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calmebex.moumou.AppResources;

public class MMFooterView extends FrameLayout {

    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;

    private int state = -1;
    private View noMoreDataView;
    private View loadingView;

    public MMFooterView(Context context) {
        super(context);
        // Inflates the layout as children of this frame and caches the two child views that the
        // show methods toggle.
        View view = View.inflate(context, AppResources.layout.mm_item_load_more,this);
        noMoreDataView = view.findViewById(AppResources.id.no_more_data_layout);
        loadingView = view.findViewById(AppResources.id.item_loading_layout);
    }

    public MMFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MMFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showLoading(){
        // The guard skips setting visibility again when the footer is already loading.
        if(state != STATE_LOADING){
            state = MMFooterView.STATE_LOADING;
            loadingView.setVisibility(VISIBLE);
            noMoreDataView.setVisibility(GONE);
        }
    }

    public void showNoMore(){
        if(state != STATE_NO_MORE){
            state = MMFooterView.STATE_NO_MORE;
            noMoreDataView.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
        }
    }
}
