/*
 * Pins a copy of a header row above a scrolling list. A ListView and a full-width container are
 * stacked in this frame, and the container holds a fresh view of the pinned row that the first
 * visible item has most recently passed. Scroll events reach refreshStickyView through
 * StickScrollForwarder. Adapter data changes reach it through StickDataObserver, which forces a
 * rebuild. Both children are created only in onFinishInflate, so setAdapter and the delegating
 * setters do nothing until inflation has finished.
 */
package com.calmebex.stickHeader;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 悬浮header控件
 * 内部使用ListView，并在其上方叠加一个容器显示当前悬浮的header
 */
public class FNStickListView extends FrameLayout{
    public interface StickScrollListener extends AbsListView.OnScrollListener{}

    /**
     * Supplies the adapter positions whose rows act as headers; the search in refreshStickyView
     * picks the right one only when the list is in ascending order.
     */
    public interface PinnedPositionSource{
        public ArrayList<Integer> getPinnedPositions();
    }

    protected Context context;
    // 承载型控件，使用ListView
    protected ListView listView;
    // 悬浮内容容器
    protected FrameLayout stickyContainer;
    // listadapter
    protected PinnedPositionSource adapter;

    // 外部设置的滚动监听
    protected StickScrollListener scrollListener;
    /**
     * Both helpers keep a reference back to this view and read its protected fields directly.
     */
    protected AbsListView.OnScrollListener internalScrollListener = new StickScrollForwarder(this);

    protected DataSetObserver dataObserver = new StickDataObserver(this);

    public FNStickListView(Context context) {
        super(context);
        this.context = context;
    }

    public FNStickListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Chooses the header for firstVisibleItem and reuses the pinned view, rebuilds it, or shifts
     * it up, depending on whether the choice changed and whether the next header row is about to
     * reach the top.
     */
    protected void refreshStickyView(int firstVisibleItem, boolean forceRefresh){
        if(null == stickyContainer || null == adapter || null == adapter.getPinnedPositions()){
            return;
        }
        ArrayList<Integer> pinnedPositions = adapter.getPinnedPositions();
        // With no child laid out yet there is no top offset to measure, so nothing is done.
        if(null == listView.getChildAt(0)){
            return;
        }
        // 上一个悬浮view的位置
        int shownPosition = -1;
        // The pinned view's tag holds its adapter position as an Integer, and -1 means the
        // container is empty.
        if(stickyContainer.getChildCount() > 0 && stickyContainer.getChildAt(0) != null &&
                (stickyContainer.getChildAt(0).getTag()) != null){
            shownPosition = (Integer) stickyContainer.getChildAt(0).getTag();
        }
        boolean canFind = false;
        // Scanning from the end picks the largest pinned position not after firstVisibleItem; with
        // pinned [0, 5, 12] and first visible 7, 12 is skipped and 5 is chosen.
        for(int i = pinnedPositions.size() - 1; i >= 0; i--){
            int hopeShowPosition = pinnedPositions.get(i);
            if(firstVisibleItem < hopeShowPosition){
                continue;
            }
            // 如果上次的view和这次的view不匹配 或者强制更新，执行下面的重绘。
            if(shownPosition == -1 || shownPosition != hopeShowPosition || forceRefresh){
                stickyContainer.removeAllViews();
                // 根据位置获取到对应的view，重新加入布局
                View v = listView.getAdapter().getView(hopeShowPosition, null, null);
                v.setTag(pinnedPositions.get(i));
                LayoutParams lp = new LayoutParams( LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                v.setLayoutParams(lp);
                stickyContainer.addView(v);
            }else if(i + 1 < pinnedPositions.size() && firstVisibleItem == pinnedPositions.get(i +1) - 1){
                // 这里使用悬浮view的margin top的负值移动悬浮view
                int firstVisibleItemOffset = listView.getChildAt(0).getTop();
                final View view = stickyContainer.getChildAt(0);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(0, firstVisibleItemOffset, 0, -firstVisibleItemOffset);
                view.setLayoutParams(params);
            }else{
                // 这里恢复悬浮view的margin top
                final View view = stickyContainer.getChildAt(0);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                // The layout is reset only when a margin is still set, to avoid needless layout
                // passes while scrolling.
                if(params.topMargin != 0){
                    params.setMargins(0, 0, 0, 0);
                    view.setLayoutParams(params);
                }
            }
            canFind = true;
            break;
        }

        // 没有匹配的悬浮位置时清空容器
        if(!canFind && stickyContainer != null){
            stickyContainer.removeAllViews();
        }
    }

    /**
     * These overrides apply to the inner list rather than the frame, and they are ignored before
     * inflation.
     */
    @Override
    public void setHorizontalScrollBarEnabled(boolean enable){
        if(listView == null)    return;
        listView.setHorizontalScrollBarEnabled(enable);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enable){
        if(listView == null)    return;
        listView.setVerticalScrollBarEnabled(enable);
    }

    @Override
    public void setBackgroundColor(int color){
        if(listView == null)    return;
        listView.setBackgroundColor(color);
    }

    public void addFooterView(View v){
        if(listView == null)    return;
        listView.addFooterView(v);
    }

    public boolean removeFooterView(View v){
        if(listView == null)    return false;
        return listView.removeFooterView(v);
    }

    public int getFooterViewsCount(){
        if(listView == null)    return 0;
        return listView.getFooterViewsCount();
    }

    public void setDividerHeight(int height){
        if(listView == null)    return;
        listView.setDividerHeight(height);
    }

    public void setCacheColorHint(int color){
        if(listView == null)    return;
        listView.setCacheColorHint(color);
    }

    public void setSelector(int resId){
        if(listView == null)    return;
        listView.setSelector(resId);
    }

    public void setAdapter(PinnedPositionSource adapter){
        // The adapter must also be a ListAdapter, and the call is ignored before onFinishInflate
        // has created the list.
        if(!(adapter instanceof ListAdapter) || listView == null)  return;
        // 取消观察
        this.adapter = adapter;
        if(adapter != null && dataObserver != null){
            try{
                ((ListAdapter)adapter).unregisterDataSetObserver(dataObserver);
            }catch(Exception e){}
        }
        // After the list gets the adapter, this observer is registered so data changes force a
        // header rebuild.
        listView.setAdapter((ListAdapter) this.adapter);
        ((ListAdapter)adapter).registerDataSetObserver(dataObserver);
    }


    public void setOnScrollListener(StickScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        // The container is added after the list so it draws on top of it.
        listView = new ListView(context);
        listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(listView);

        stickyContainer = new FrameLayout(context);
        stickyContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(stickyContainer);

        // All list scrolling passes through the forwarder, which feeds the outer listener and
        // refreshes the header.
        listView.setOnScrollListener(internalScrollListener);
    }
}
