/*
 * Shows a row of sort options from a list of SortParam in a RecyclerView. It picks one of three
 * item layouts by position and restyles each item from its selected flag, its sort type, its sort
 * order and the shared sortState. Callers replace the list and state through updateSortParams or
 * updateSortParamsAndMode; these only assign fields and do not notify the adapter, so the caller
 * must request a refresh. Every created item view uses the adapter as its click listener, and the
 * SortParam bound as that view's tag is what onClick passes to SortClickListener. getItemViewType,
 * createSortViewHolder and bindSortViewHolder all branch on the same ViewType ordinals, so they
 * must stay in step.
 */
package com.calmebex.market.search.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.view.VerticalSlidingLayout;

import java.util.List;

public class SearchSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final LayoutInflater inflater;
    /**
     * May be null. The count, create and bind methods all treat null or empty as zero items.
     */
    private List<SortParam> list;
    private SortClickListener sortClickListener;
    /**
     * Read only by LEFT items with sort type 1, 3 or 5. HIDE selects a down arrow; any other
     * value, including null, selects an up arrow.
     */
    private VerticalSlidingLayout.State sortState;
    /**
     * When true, position 3 is always LEFT. When false, position 3 is RIGHT if there are exactly
     * four items and MIDDLE otherwise.
     */
    private boolean showSwitchLayout = false;

    public SearchSortAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setSortClickListener(SortClickListener sortClickListener) {
        this.sortClickListener = sortClickListener;
    }

    @Override
    public void onClick(View view) {
        // The tag is set in bindSortViewHolder, so a click delivers the SortParam most recently
        // bound to that view. Clicks are dropped while no listener is set.
        if (null != sortClickListener)
            sortClickListener.onSortSelected((SortParam) view.getTag());
    }

    public interface SortClickListener {
        void onSortSelected(SortParam sortParam);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSortViewHolder(parent, viewType);

    }

    /**
     * Only stores the state. Items already on screen keep their arrows until they are rebound.
     */
    public void setSortState(VerticalSlidingLayout.State sortState) {
        this.sortState = sortState;
    }

    /**
     * Keeps the caller's list reference and leaves showSwitchLayout unchanged.
     */
    public void updateSortParams(List<SortParam> list, VerticalSlidingLayout.State sortState) {
        this.list = list;
        this.sortState = sortState;
    }

    public void updateSortParamsAndMode(List<SortParam> list, VerticalSlidingLayout.State sortState, boolean showSwitchLayout) {
        this.list = list;
        this.sortState = sortState;
        this.showSwitchLayout = showSwitchLayout;
    }

    /**
     * Holder for LEFT positions. Its views are looked up through bindViews, which the
     * BaseSortViewHolder constructor calls.
     */
    private static final class LeftSortViewHolder extends BaseSortViewHolder {

        private TextView nameView;
        private ImageView iconView;

        public LeftSortViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_name);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
        }

        public TextView getNameView() {
            return nameView;
        }

        public ImageView getIconView() {
            return iconView;
        }
    }

    /**
     * Holder for MIDDLE positions, inflated from the sales item layout. It uses the same view ids
     * as the LEFT holder.
     */
    private static final class SeparateSortViewHolder extends BaseSortViewHolder {

        private TextView nameView;
        private ImageView iconView;

        public SeparateSortViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_name);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
        }

        public TextView getNameView() {
            return nameView;
        }

        public ImageView getIconView() {
            return iconView;
        }
    }

    /**
     * Icon-only holder. It is used for RIGHT and for any view type that is not LEFT or MIDDLE.
     */
    private static final class SwitchSortViewHolder extends BaseSortViewHolder {
        private ImageView iconView;


        public SwitchSortViewHolder(View view) {
            super(view);
        }

        @Override
        protected void bindViews(View view) {
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
        }

        public ImageView getIconView() {
            return iconView;
        }

    }

    public BaseSortViewHolder createSortViewHolder(ViewGroup parent, int viewType) {

        BaseSortViewHolder viewHolder = null;

        // Returns null when the list is null or empty. Any viewType other than the LEFT or MIDDLE
        // ordinal, including RIGHT and UNKNOWN, gets the switch layout.
        if (null != list && list.size() != 0) {
            if (viewType == ViewType.LEFT.ordinal()) {
                viewHolder = new LeftSortViewHolder(inflater.inflate(R.layout.view_search_sort_item, parent, false));
                viewHolder.itemView.setOnClickListener(this);
            } else if (viewType == ViewType.MIDDLE.ordinal()) {
                viewHolder = new SeparateSortViewHolder(inflater.inflate(R.layout.view_search_sales_item, parent, false));
                viewHolder.itemView.setOnClickListener(this);
            } else {
                viewHolder = new SwitchSortViewHolder(inflater.inflate(R.layout.view_search_switch_item, parent, false));
                viewHolder.itemView.setOnClickListener(this);
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        bindSortViewHolder((BaseSortViewHolder) v, i);
    }

    public void bindSortViewHolder(BaseSortViewHolder holder, int position) {

        if (null == list || list.size() == 0)
            return;

        // The type is recomputed from the position so that each cast below matches the holder
        // created for it. This relies on showSwitchLayout and the item count being the same as
        // when the holder was created.
        int itemViewType = getItemViewType(position);

        SortParam sortParam = list.get(position);

        boolean sortSelected = sortParam.isSelected();
        int sortType = sortParam.getSortType();
        SortParam.SortOrder selectedSortOrder = sortParam.getSortOrder();
        String sortParamName = sortParam.getSortName();

        holder.itemView.setTag(sortParam);
        Resources res = holder.itemView.getResources();
        if (itemViewType == ViewType.LEFT.ordinal()) {

            LeftSortViewHolder viewHolder = (LeftSortViewHolder) holder;
            viewHolder.getNameView().setTextColor(sortSelected ? res.getColor(R.color.app_color_primary) : res.getColor(R.color.color_grey_696969));
            viewHolder.getNameView().setText(sortParamName);

            // This block can only make the icon visible; type 4 is excluded even when isSortOrder
            // is true. The icon is hidden only in the unselected branch below.
            if (sortParam.isSortOrder() || 1 == sortType || 3 == sortType || 5 == sortType) {
                if (4 != sortType)
                    viewHolder.getIconView().setVisibility(View.VISIBLE);
            }

            if (sortSelected) {

                // A selected type 2 item shows the up drawable for ASC and the down drawable for
                // any other order, including null.
                if (2 == sortType) {
                    viewHolder.getIconView().setImageResource(SortParam.SortOrder.ASC == selectedSortOrder ? R.drawable.btn_search_result_sort_by_price_up : R.drawable.btn_search_result_sort_by_price_down);
                }

                // Selected types 1, 3 and 5 get a red arrow that points down when sortState is
                // HIDE and up otherwise.
                if (1 == sortType || 3 == sortType || 5 == sortType) {
                    if (VerticalSlidingLayout.State.HIDE == sortState) {
                        viewHolder.getIconView().setImageResource(R.drawable.search_list_all_angle_down_red);
                    } else {
                        viewHolder.getIconView().setImageResource(R.drawable.search_list_all_angle_up_red);
                    }
                }
            } else {
                // When unselected, type 2 shows the neutral price icon and every other type is
                // hidden first. For example, an unselected type 3 item with state HIDE goes GONE
                // and then, below, VISIBLE with the black down arrow.
                if (2 == sortType) {
                    viewHolder.getIconView().setImageResource(R.drawable.btn_search_result_sort_by_price_default);
                } else {
                    viewHolder.getIconView().setVisibility(View.GONE);
                }

                if (1 == sortType || 3 == sortType || 5 == sortType) {
                    viewHolder.getIconView().setVisibility(View.VISIBLE);

                    if (VerticalSlidingLayout.State.HIDE == sortState) {
                        viewHolder.getIconView().setImageResource(R.drawable.search_list_all_angle_down_black);
                    } else {
                        viewHolder.getIconView().setImageResource(R.drawable.search_list_all_angle_up_black);
                    }

                }
            }
        } else if (itemViewType == ViewType.MIDDLE.ordinal()) {

            SeparateSortViewHolder viewHolder = (SeparateSortViewHolder) holder;

            viewHolder.getNameView().setTextColor(sortSelected ? res.getColor(R.color.app_color_primary) : res.getColor(R.color.color_grey_696969));
            viewHolder.getNameView().setText(sortParamName);

            // The checked and unchecked drawables follow only the selected flag; sort type and
            // order are ignored here.
            viewHolder.getIconView().setImageResource(sortSelected ? R.drawable.btn_search_result_sort_by_price_checked : R.drawable.btn_search_result_sort_by_price_unchecked);

        } else {
            SwitchSortViewHolder viewHolder = (SwitchSortViewHolder) holder;
            // Selected shows the list drawable, otherwise the grid drawable. No name text is set
            // for this layout.
            viewHolder.getIconView().setImageResource(sortSelected ? R.drawable.btn_search_result_change_view_list : R.drawable.btn_search_result_change_view_grid);
        }
    }

    /**
     * The constructor calls bindViews before subclass field initializers run. Fields that
     * subclasses assign in bindViews must therefore have no initializers, or these would overwrite
     * the lookups after super() returns.
     */
    public static abstract class BaseSortViewHolder extends RecyclerView.ViewHolder {

        public BaseSortViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        protected abstract void bindViews(View itemView);

    }


    /**
     * Ordinals are the int view types handed to RecyclerView, so reordering these constants
     * changes which layout each position gets. fromOrdinal returns UNKNOWN for any out-of-range
     * int.
     */
    public enum ViewType {
        LEFT,
        MIDDLE,
        RIGHT,
        UNKNOWN;

        public static ViewType fromOrdinal(int ordinal) {
            for (ViewType t : values()) {
                if (ordinal == t.ordinal()) {
                    return t;
                }
            }
            return UNKNOWN;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Trace with showSwitchLayout false: with 5 items, positions 0-2 are LEFT, 3 is MIDDLE and
        // 4 is RIGHT; with 4 items, position 3 becomes RIGHT. With showSwitchLayout true,
        // positions 0-3 are LEFT and 4 and beyond are RIGHT.
        ViewType viewType;

        int itemCount = getItemCount();

        if (showSwitchLayout) {
            if (position < 3) {
                //第一个~第三个
                viewType = ViewType.LEFT;
            } else if (position < 4) {
                viewType = ViewType.LEFT;
            } else {
                viewType = ViewType.RIGHT;
            }

        } else {

            if (position < 3) {
                //第一个~第三个
                viewType = ViewType.LEFT;
            } else if (position < 4) {
                if (itemCount == 4) {
                    viewType = ViewType.RIGHT;
                } else {
                    viewType = ViewType.MIDDLE;
                }
            } else {
                viewType = ViewType.RIGHT;
            }
        }

        return viewType.ordinal();

    }

    @Override
    public int getItemCount() {
        try {
            // Yields 0 for a null list. Any exception thrown by size() also yields 0.
            return null != list ? list.size() : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
