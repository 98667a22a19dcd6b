/*
 * Wraps a RecyclerView adapter so an optional header view sits at position 0 and moves with the
 * scroll. Counting, view types, holder creation and binding are all forwarded to an ItemDelegate
 * set through setInnerAdapter, and positions after the header are shifted down by one. Each of
 * these delegate-backed calls throws NullPointerException until that delegate is set. attachHeader
 * wraps the caller's view in a HeaderLayout, which onCreateViewHolder hands out for the header
 * type. translateHeader moves that layout by half the scroll offset, widens its clip and reports
 * progress to the ScrollCallback.
 */
package com.calmebex.market.view.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.R;

import java.util.List;

/**
 * 带Header的RecyclerAdapter
 */
public class HeaderRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * RecyclerView对象
     */
    private RecyclerView recyclerView;

    /**
     * header拖动比率
     */
    private final float dragRatio = 0.5f;

    /**
     * header View容器
     */
    HeaderLayout header;

    /**
     * 是否裁剪child
     */
    private boolean clipEnabled = true;


    private int pendingOffset;

    /**
     * 数据列表
     */
    private List<T> data;

    /**
     * item点击回调
     */
    ItemClickListener itemClickListener;

    /**
     * 列表滚动回调
     */
    private ScrollCallback scrollCallback;

    /**
     * 内部Adapter
     */
    private ItemDelegate innerAdapter;

    /**
     * 构造函数
     *
     * @param data
     */
    public HeaderRecyclerAdapter(List<T> data) {
        this.data = data;
    }

    /**
     * Item类型
     */
    public static class ViewType {
        public static final int NORMAL = 1;
        public static final int HEADER = 2;
        public static final int FOOTER = 3;
        public static final int LOADING = 4;
    }

    /**
     * Container for the header view that can clip drawing to its bounds plus extraBottom pixels
     * below them, so content shifted down by translateHeader stays visible; the clip choice is
     * fixed when the layout is built.
     */
    static class HeaderLayout extends RelativeLayout {

        /**
         * header额外reveal高度，用于dragRatio < 1的情形
         */
        private int extraBottom;

        private boolean clipChildren;

        public HeaderLayout(Context context, boolean clipChildren) {
            super(context);
            this.clipChildren = clipChildren;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // The rectangle comes from getLeft, getTop, getRight and getBottom, stretched down by
            // extraBottom; with clipping off, children draw without this limit.
            if (clipChildren)
                canvas.clipRect(new Rect(getLeft(), getTop(), getRight(), getBottom() + extraBottom));
            super.dispatchDraw(canvas);
        }

        public void setExtraBottom(int extraBottom) {
            this.extraBottom = extraBottom;
            // Redraws so the new clip height takes effect.
            this.invalidate();
        }
    }

    /**
     * header ViewHolder
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Expects a TextView with id header inside the item view; findViewById returns null if
            // there is none.
            titleText = (TextView) itemView.findViewById(R.id.header);
        }
    }

    /**
     * Supplies the real list: bindItem receives positions already shifted past the header, while
     * getItemViewType receives the raw adapter position.
     */
    public interface ItemDelegate {

        void bindHeader(RecyclerView.ViewHolder viewHolder, int position);

        void bindItem(RecyclerView.ViewHolder viewHolder, int position);

        RecyclerView.ViewHolder createItem(ViewGroup viewGroup, int viewType);

        int getItemCount();

        int getItemViewType(int position);
    }

    /**
     * Item点击回调接口
     */
    public interface ItemClickListener {

        void onItemClick(View itemView, int position);
    }

    /**
     * 滚动回调
     */
    public interface ScrollCallback {

        /**
         * 列表滚动时回调
         *
         * @param scale   header固定后滚动比率
         * @param offsetY header偏离原始位置距离
         */
        void onScroll(float scale, float offsetY, View header);
    }

    /**
     * 重设置header的translation位置
     *
     * @param offsetY
     */
    public void translateHeader(float offsetY) {

        // Half of the scroll offset is applied, so offsetY 120 moves the header 60 pixels; a
        // header from attachHeader must already exist.
        float transY = offsetY * dragRatio;
        // API 11 and later use view translation; older versions fake it with a zero-length
        // TranslateAnimation that setFillAfter keeps in place.
        if (Build.VERSION.SDK_INT >= 11) {
            header.setTranslationY(transY);
        } else {
            TranslateAnimation anim = new TranslateAnimation(0, 0, transY, transY);
            anim.setFillAfter(true);
            anim.setDuration(0);
            header.startAnimation(anim);
        }
        header.setExtraBottom(Math.round(transY));

        if (this.scrollCallback != null) {
            // The shift is compared with half the header height and capped at 1: with height 200,
            // offsetY 100 gives 50/100 = 0.5, and offsetY 300 gives 1.
            float fixedScale = Math.min(1, transY / ((float) header.getHeight() * dragRatio));
            this.scrollCallback.onScroll(fixedScale, offsetY, header);
        }
    }

    /**
     * 设置header View
     *
     * @param headerView header View
     */
    public void attachHeader(View headerView, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (null != headerView) {
            // clipEnabled is copied in here, so setClipEnabled only affects headers attached
            // afterwards; a null headerView leaves any earlier header in place.
            header = new HeaderLayout(headerView.getContext(), this.clipEnabled);
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            header.addView(headerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (this.innerAdapter == null) {
            throw new NullPointerException("You must call implementRecyclerAdapterMethods");
        }

        // With a header, position 0 binds the header and position 3 binds data item 2; without
        // one, positions pass straight through.
        if (this.header != null) {
            if (position == 0) {
                this.innerAdapter.bindHeader(holder, 0);
            } else {
                this.innerAdapter.bindItem(holder, position - 1);
            }
        } else {
            this.innerAdapter.bindItem(holder, position);
        }
        if (null != itemClickListener) {
            // The listener reads the holder's current adapter position at click time; the header
            // offset is subtracted at click time.
            holder.itemView.setOnClickListener(new HeaderClickListener(this, holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.innerAdapter == null) {
            throw new NullPointerException("You must call implementRecyclerAdapterMethods");
        }
        // The header type yields a holder around the single shared HeaderLayout. The type comes
        // from the delegate's getItemViewType, so the header appears only if the delegate returns
        // HEADER at position 0.
        return ((viewType == ViewType.HEADER) && (this.header != null)) ? new HeaderViewHolder(this.header)
                : this.innerAdapter.createItem(parent, viewType);
    }

    /**
     * 判断是否有header以确定view type
     *
     * @return
     */
    public boolean hasHeader() {
        return this.header != null;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isClipEnabled() {
        return clipEnabled;
    }

    public void setClipEnabled(boolean clipEnabled) {
        this.clipEnabled = clipEnabled;
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
        // Fires once right away with zero scale and offset; the header argument is null if no
        // header was attached.
        this.scrollCallback.onScroll(0, 0, this.header);
    }

    public List<T> getData() {
        return this.data;
    }

    public void setData(List<T> data) {
        this.data = data;
        // Counts still come from the delegate, so it must reflect the new list.
        this.notifyDataSetChanged();
    }

    public void addItem(T item, int position) {
        this.data.add(position, item);
        // The data index is shifted past the header, so inserting at 0 with a header notifies
        // position 1.
        notifyItemInserted((this.header == null ? 0 : 1) + position);
    }

    public void removeItem(T item) {
        // indexOf and remove both match the first equal element; an item that is not found changes
        // nothing.
        int position = this.data.indexOf(item);
        if (position >= 0) {
            this.data.remove(item);
            notifyItemRemoved((this.header == null ? 0 : 1) + position);
        }
    }

    @Override
    public int getItemCount() {
        if (this.innerAdapter == null) {
            throw new NullPointerException("You must call implementRecyclerAdapterMethods");
        }
        // Delegate count plus one for the header, so 10 items give 11.
        return this.innerAdapter.getItemCount() + (this.header == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (this.innerAdapter == null) {
            throw new NullPointerException("You must call implementRecyclerAdapterMethods");
        }
        int type = (this.header != null) && position == 0 ? ViewType.HEADER : ViewType.NORMAL;
        // The delegate's answer for the unshifted position is what gets returned.
        return this.innerAdapter != null ? this.innerAdapter.getItemViewType(position)
                : type;
    }

    public void setInnerAdapter(ItemDelegate delegate) {
        this.innerAdapter = delegate;
    }// end setInnerAdapter
}
