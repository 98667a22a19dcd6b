/*
 * Binds the children of one root filter to a RecyclerView as filter rows, one row per child. Each
 * child's form and subform pick one of four row layouts: a row that opens another page, a grid of
 * check buttons, a min/max price input, or a collapsible section of check buttons. In a
 * collapsible section the first three options sit in a fixed row and the rest go into extra rows
 * of three, which are reused, added or hidden on each bind. Each option box gets a
 * FilterCheckListener tagged with its adapter position and option index. Price edits are written
 * back to the bound filter through text watchers that call applyInput.
 */
package com.calmebex.market.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.model.PropFilter;
import com.calmebex.market.search.view.FilterView;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

/**
 * Prop筛选列表适配器
 *
 */
public class PropFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Source of every row. While it is null the list is empty, and setting it redraws the whole
     * list rather than individual rows.
     */
    private BaseFilter rootFilter = null;
    /**
     * Kept for other classes in this package to read; nothing in this class reads this field or
     * filterListener below.
     */
    FilterView.FilterClickListener itemClickListener = null;
    FilterView.FilterItemListener filterListener = null;

    public PropFilterAdapter(Context context) {
        mContext = context;
    }

    public void setRootFilter(BaseFilter root){
        rootFilter = root;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(FilterView.FilterClickListener listener){
        this.itemClickListener = listener;
    }

    public void setFilterListener(FilterView.FilterItemListener listener){
        this.filterListener = listener;
    }

    @Override
    public int getItemCount() {
        // Only the children of rootFilter become rows; the root itself is never shown.
        return rootFilter == null ? 0 :  rootFilter.getChildren().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Children whose form and subform match none of the tests below fall back to the
        // collapsible common row.
        int viewType = ViewType.COMMON.value;
        if(position < rootFilter.getChildren().size()){
            // Form is tested before subform, so a child with form 3 or 4 ignores its subform. Both
            // form 3 and subform 3 map to the same next-page layout. onBindViewHolder repeats
            // these tests in the same order, so the cast it makes always matches the holder built
            // here.
            if(rootFilter.getChildren().get(position).getForm() == 3){
                viewType = ViewType.ITEM_NEXT_PAGE.value;
            }else if(rootFilter.getChildren().get(position).getForm() == 4){
                viewType = ViewType.BUTTON_FILTER.value;
            }else if(rootFilter.getChildren().get(position).getSubform() == 2){
                viewType = ViewType.PRICE.value;
            }else if(rootFilter.getChildren().get(position).getSubform() == 3) {
                viewType = ViewType.ITEM_NEXT_PAGE.value;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Compares raw ViewType values because RecyclerView passes back the int returned by
        // getItemViewType.
        if(viewType == ViewType.ITEM_NEXT_PAGE.value){
            //点击进入下一页的列表项
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_filter_prop_click_to_next_page, parent, false);
            holder = new NextPageViewHolder(view);
        }else if(viewType == ViewType.BUTTON_FILTER.value){
            //按钮形式的筛选项
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_buttons_filter_item, parent, false);
            holder = new ButtonViewHolder(view);
        }else if(viewType == ViewType.PRICE.value){
            //输入价格区间
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_filter_prop_price_layout, parent, false);
            holder = new PriceViewHolder(view);
        }else{
            //普通列表项
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_filter_prop_common_layout, parent, false);
            holder = new CommonViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Out-of-range positions and a missing root are ignored rather than thrown.
        if(holder == null || rootFilter == null || position < 0 || position >= rootFilter.getChildren().size()){
            return;
        }
        final BaseFilter filter = rootFilter.getChildren().get(position);
        ArrayList<BaseFilter> itemArr = filter.getChildren();
        //是否快捷方式单独显示
        boolean isQuick = filter.getIs_quick()== 1;
        //可见的数目
        int itemCount = isQuick ? itemArr.size() -1 : itemArr.size();
        // Form 3 rows show the PropFilter key as their right-hand text, so a form 3 child must be
        // a PropFilter or this cast fails.
        if(filter.getForm() == 3){
            //列表项点击进入下一页
            final NextPageViewHolder clickHolder = (NextPageViewHolder) holder;
            clickHolder.filter = filter;
            clickHolder.dividerView.setVisibility(View.GONE);
            clickHolder.nameView.setText(filter.getName());
            clickHolder.totalView.setText(((PropFilter)filter).getKey());
            // A new listener wrapping this adapter is set on every bind, replacing the one from
            // the row's previous data.
            clickHolder.itemView.setOnClickListener(new PropFilterItemClickListener(this));
        }else if(filter.getForm() == 4){
            if(itemArr !=null && itemCount > 0){
                //按钮形式的列表，一行显示3个
                ButtonViewHolder buttonHolder = (ButtonViewHolder) holder;
                LinearLayout filterContainer = buttonHolder.filterContainer;
                // A recycled grid still holds the rows of its previous filter, so they are dropped
                // and rebuilt from scratch.
                if (filterContainer.getChildCount() > 0){
                    filterContainer.removeAllViews();
                }
                // Rounds up to whole rows of three. For example, itemCount 7 gives 7/3 = 2 plus 1
                // for the remainder, so 3 rows.
                int rows = itemCount/3 +(itemCount%3 > 0 ? 1:0);
                for (int j = 0; j < rows; j++) {
                    fillButtonRow(true, null, filterContainer, itemArr, itemCount, position, j);
                }
            }
        }else if( filter.getSubform() == 2){
            //价格输入框
            final PriceViewHolder inputHolder = (PriceViewHolder) holder;
            inputHolder.filter = filter;
            inputHolder.nameView.setText(filter.getName());
            String min = filter.getMin();
            String max = filter.getMax();
            // Despite the names, these are true when the stored value is exactly "0". When both
            // bounds are "0", which applyInput stores for two empty fields, the inputs are shown
            // blank.
            boolean hasMin = min != null && "0".equals(min);
            boolean hasMax = max != null && "0".equals(max);
            if(hasMin && hasMax){
                min = "";
                max = "";
            }
            // setText also reaches the text watchers added in the PriceViewHolder constructor, so
            // binding runs them too.
            inputHolder.minEdit.setText(min);
            inputHolder.maxEdit.setText(max);
        }else if( filter.getSubform() == 3){
            //点击进入下一页筛选项
            final NextPageViewHolder clickHolder = (NextPageViewHolder) holder;
            clickHolder.filter = filter;
            clickHolder.dividerView.setVisibility(View.VISIBLE);
            clickHolder.nameView.setText(filter.getName());
            // Unlike form 3 rows, these show a divider and use the filter's hint as the right-hand
            // text.
            clickHolder.totalView.setText(filter.getHint());
            clickHolder.itemView.setOnClickListener(new FilterSelectClickListener(this));
        }else{
            final CommonViewHolder filterHolder = (CommonViewHolder) holder;
            filterHolder.filter = filter;
            filterHolder.nameView.setText(filter.getName());
            String hint = filter.getHint();
            // A non-empty hint is shown in the primary color. Otherwise "全部" is shown in the color
            // the view had when the holder was built, undoing any earlier recoloring of a recycled
            // view.
            if(hint.length() >0){
                filterHolder.setTotalText(hint);
                filterHolder.getTotalView().setTextColor(mContext.getResources().getColor(R.color.app_color_primary));

            }else{
                filterHolder.getTotalView().setText("全部");
                filterHolder.getTotalView().setTextColor(filterHolder.defaultTextColor);
            }
            // The arrow points up while the section is open and down while it is closed.
            filterHolder.iconView.setImageResource(filter.isItemOpen() ? R.drawable.search_list_all_angle_up_black :
                    R.drawable.search_list_all_angle_down_black);
            // The fixed row always shows option 0. Slots 2 and 3 are made INVISIBLE rather than
            // GONE when unused, so the filled slots keep their column positions.
            if (itemCount > 0) {
                filterHolder.filterLayout.setVisibility(View.VISIBLE);
                //第一个筛选项(最前)
                bindCheckBox(filterHolder.getCheckBox1(),
                        itemArr.get(0), position, 0);
                if(itemCount > 1){
                    filterHolder.getCheckBox2().setVisibility(View.VISIBLE);
                    //第二个筛选项(左边)
                    bindCheckBox(filterHolder.getCheckBox2(),
                            itemArr.get(1), position, 1);
                    if(itemCount > 2) {
                        filterHolder.getCheckBox3().setVisibility(View.VISIBLE);
                        //第三个筛选项(右边)
                        bindCheckBox(filterHolder.getCheckBox3(),
                                itemArr.get(2), position, 2);
                    }else{
                        filterHolder.getCheckBox3().setVisibility(View.INVISIBLE);
                    }
                }else{
                    filterHolder.getCheckBox2().setVisibility(View.INVISIBLE);
                    filterHolder.getCheckBox3().setVisibility(View.INVISIBLE);
                }
                //更多筛选项
                int rows = itemCount/3 + (itemCount%3 > 0 ? 1:0);
                // The extra rows show only while the section is open and there is more than one
                // row.
                if(rows > 1 && filter.isItemOpen()){
                    filterHolder.moreLayout.setVisibility(View.VISIBLE);
                }else{
                    filterHolder.moreLayout.setVisibility(View.GONE);
                }
                if (rows > 1){
                    // Row views already in moreLayout from an earlier bind are reused. The three
                    // branches below cover fewer, exactly enough, and more row views than the
                    // rows-1 extra rows needed.
                    int moreItemCount = filterHolder.moreLayout.getChildCount();
                    if (moreItemCount > 0){
                        // Too few views, for example 2 existing and rows 5: rows 1 and 2 reuse
                        // children 0 and 1, row 3 asks for child 2, and rows 4 onward inflate new
                        // views.
                        if (moreItemCount < rows -1){
                            for (int j = 1; j < rows; j++) {
                                // When j-1 equals moreItemCount, getChildAt returns null, so
                                // fillButtonRow inflates and appends a view. Each appended view
                                // takes the next index, which keeps row j at child j-1.
                                if(j-1 <= moreItemCount) {
                                    View rowView = filterHolder.moreLayout.getChildAt(j - 1);
                                    fillButtonRow(false, rowView, filterHolder.moreLayout, itemArr, itemCount, position, j);
                                }else{
                                    fillButtonRow(true, null, filterHolder.moreLayout, itemArr, itemCount, position, j);
                                }
                            }
                        }else if( moreItemCount == rows -1){
                            for (int j = 1; j < rows; j++) {
                                View rowView = filterHolder.moreLayout.getChildAt(j - 1);
                                fillButtonRow(false, rowView, filterHolder.moreLayout, itemArr, itemCount, position, j);
                            }
                        }else{
                            for (int j = 1; j < rows; j++) {
                                View rowView = filterHolder.moreLayout.getChildAt(j - 1);
                                fillButtonRow(false, rowView, filterHolder.moreLayout, itemArr, itemCount, position, j);
                            }
                            // Surplus rows are hidden, not removed, so a later bind with more
                            // options can show them again.
                            for (int j = rows-1; j < moreItemCount; j++) {
                                filterHolder.moreLayout.getChildAt(j).setVisibility(View.GONE);
                            }
                        }
                    }else{
                        for (int j = 1; j < rows; j++) {
                            fillButtonRow(true, null, filterHolder.moreLayout, itemArr, itemCount, position, j);
                        }
                    }
                }
                // The row count is fixed into the listener at bind time, so it must be recreated
                // whenever the options change.
                filterHolder.getTitleLayout().setOnClickListener(new FilterExpandListener(this, rows));
            }else{
                // With no visible options, both option areas are hidden and the title stops
                // responding to taps.
                filterHolder.filterLayout.setVisibility(View.GONE);
                filterHolder.getMoreLayout().setVisibility(View.GONE);
                filterHolder.titleLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * Fills extra row `index` with options 3*index to 3*index+2, where size bounds the options
     * shown and baseIndex is the adapter position passed on to each listener. Passing addToParent
     * true, or a null rowView, inflates a new row and appends it to the given container. Otherwise
     * the given row is made visible again and refilled.
     */
    private void fillButtonRow(boolean addToParent, View rowView, ViewGroup moreLayout, ArrayList<BaseFilter> itemArr, int size,int baseIndex,int index){
        if(addToParent || rowView == null){
            rowView = LayoutInflater.from(mContext).inflate(R.layout.view_buttons_filter_layout, null);
            moreLayout.addView(rowView);
        }else{
            rowView.setVisibility(View.VISIBLE);
        }
        //本行第一个筛选项(最前)
        CheckBox checkBox00 = (CheckBox) rowView.findViewById(R.id.filter_btn_01);
        // Example: with index 2 and size 7, option 6 fills the first slot, and since 7 is not
        // greater than 7, slots 2 and 3 are hidden.
        bindCheckBox(checkBox00,itemArr.get(3 * index), baseIndex, 3 * index);
        if (size > 3 * index + 1) {
            //本行第二个筛选项(左边)
            CheckBox checkBox01 = (CheckBox) rowView.findViewById(R.id.filter_btn_02);
            bindCheckBox(checkBox01,itemArr.get(3 * index + 1), baseIndex, 3 * index + 1);
            if (size > 3 * index + 2) {
                //本行第三个筛选项(右边)
                CheckBox checkBox02 = (CheckBox) rowView.findViewById(R.id.filter_btn_03);
                bindCheckBox(checkBox02,itemArr.get(3 * index + 2), baseIndex, 3 * index + 2);
            }else{
                // Unused slots are hidden as INVISIBLE, so a partial last row keeps its options in
                // their own columns.
                View view = rowView.findViewById(R.id.filter_btn_03);
                view.setVisibility(View.INVISIBLE);
            }
        }else{
            View view = rowView.findViewById(R.id.filter_btn_02);
            view.setVisibility(View.INVISIBLE);
            view = rowView.findViewById(R.id.filter_btn_03);
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 用BaseFilter对象的名称和选中状态设置CheckBox, 并设置监听
     */
    private void bindCheckBox(CheckBox box, final BaseFilter bean,
                               final int rowIndex, final int columnIndex){
        //先清除状态变化引起的监听
        box.setOnCheckedChangeListener(null);
        String name = bean.getName();
        box.setText(name);
        // The listener was cleared just before this, so setting the checked state of a recycled
        // box does not notify the listener of the item it showed earlier.
        box.setChecked(bean.isSelectedOP());
        box.setVisibility(View.VISIBLE);
        // Every bind makes a fresh listener carrying the adapter position, the option's index
        // among the children and its name.
        box.setOnCheckedChangeListener(new FilterCheckListener(this,rowIndex, columnIndex, name));
    }

    /**
     * 筛选列表项交互类
     */
    public class CommonViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView totalView;
        ImageView iconView;
        private LinearLayout titleLayout;
        /**
         * Read once at construction, before any bind recolors the view, so the "全部" state can
         * restore it.
         */
        private int defaultTextColor;
        BaseFilter filter;
        private LinearLayout filterLayout;
        private CheckBox checkBox1;
        private CheckBox checkBox2;
        private CheckBox checkBox3;
        /**
         * Holds the extra option rows beyond the first three; its children are reused across binds
         * by onBindViewHolder.
         */
        LinearLayout moreLayout;

        public CommonViewHolder(View view) {
            super(view);

            titleLayout = (LinearLayout) view.findViewById(R.id.layout_name_title);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            totalView = (TextView) view.findViewById(R.id.tv_total);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            defaultTextColor = totalView.getCurrentTextColor();

            filterLayout = (LinearLayout) view.findViewById(R.id.layout_filter_show);
            checkBox1 = (CheckBox) view.findViewById(R.id.filter_btn_01);
            checkBox2 = (CheckBox) view.findViewById(R.id.filter_btn_02);
            checkBox3 = (CheckBox) view.findViewById(R.id.filter_btn_03);

            moreLayout = (LinearLayout) view.findViewById(R.id.layout_filter_more);
            // The holder is stored as the tag of both the row and the title, so code that only
            // receives the clicked view can reach this holder.
            view.setTag(this);
            titleLayout.setTag(this);
        }

        public LinearLayout getTitleLayout() {
            return titleLayout;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getTotalView() {
            return totalView;
        }

        public ImageView getIcon(){return  iconView;}

        public BaseFilter getFilter() {
            return filter;
        }

        public void setFilter(BaseFilter filter) {
            this.filter = filter;
        }

        public CheckBox getCheckBox1() {
            return checkBox1;
        }

        public CheckBox getCheckBox2() {
            return checkBox2;
        }

        public CheckBox getCheckBox3() {
            return checkBox3;
        }

        public LinearLayout getMoreLayout() {
            return moreLayout;
        }

        public void setTotalText(String text) {
            this.totalView.setText(text);
        }

    }

    /**
     * 价格区间输入项
     */
    public static class PriceViewHolder extends RecyclerView.ViewHolder{

        //价格名称
        private TextView nameView;
        EditText minEdit;
        EditText maxEdit;
        BaseFilter filter;

        public PriceViewHolder(View itemView){
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            minEdit = (EditText) itemView.findViewById(R.id.et_min);
            // The watchers are attached once, when the holder is built, and hold this holder
            // rather than a filter, so they act on whichever filter is bound at the time.
            minEdit.addTextChangedListener(new MinPriceWatcher(this));
            maxEdit = (EditText) itemView.findViewById(R.id.et_max);
            maxEdit.addTextChangedListener(new MaxPriceWatcher(this));
        }

        /**
         * Copies both inputs into the bound filter and then calls confirmTmp on it. Does nothing
         * until a filter has been bound.
         */
        final void applyInput(){
            if(filter != null) {
                String minStr = minEdit.getText().toString().trim();
                String maxStr = maxEdit.getText().toString().trim();
                // When both fields are filled and both parse as floats, a reversed range is
                // swapped, for example min "50" and max "20" are stored as min "20" and max "50".
                if(!Utils.isEmpty(minStr) && !Utils.isEmpty(maxStr)){
                    boolean reversed;
                    // A value that does not parse as a float leaves the pair in the order entered,
                    // for example min "abc" and max "20".
                    try {
                        reversed = Float.parseFloat(minStr) > Float.parseFloat(maxStr);
                    } catch (NumberFormatException e) {
                        reversed = false;
                    }
                    if(reversed){
                        filter.setMin(maxStr);
                        filter.setMax(minStr);
                    }else{
                        filter.setMin(minStr);
                        filter.setMax(maxStr);
                    }
                }else if(Utils.isEmpty(minStr) && Utils.isEmpty(maxStr)){
                    filter.setMin("0");
                    filter.setMax("0");
                }else if(Utils.isEmpty(minStr)){
                    filter.setMin("");
                    filter.setMax(maxStr);
                }else if(Utils.isEmpty(maxStr)){
                    filter.setMax("");
                    filter.setMin(minStr);
                }
                filter.confirmTmp();
            }
        }
    }

    /**
     * 按钮样式的筛选项
     */
    public static  class ButtonViewHolder extends RecyclerView.ViewHolder{

        /**
         * Each bind empties this container and refills it with rows of three option buttons.
         */
        private LinearLayout filterContainer;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            filterContainer = (LinearLayout) itemView.findViewById(R.id.layout_filter_buttons);
        }

    }

    /**
     * 点击进入下一页的筛选列表项
     */
    public static  class NextPageViewHolder extends RecyclerView.ViewHolder{
        //分割线
        private View dividerView;
        //筛选条件名称
        private TextView nameView;
        //筛选项描述文本
        private TextView totalView;

        BaseFilter filter;

        public NextPageViewHolder(View itemView) {
            super(itemView);
            dividerView = itemView.findViewById(R.id.v_filter_divider);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            totalView = (TextView)itemView.findViewById(R.id.tv_total);
            // Tagged so code holding only the clicked row view can get back to this holder and its
            // filter.
            itemView.setTag(this);
        }

    }

    /**
     * Each constant's value is the int returned from getItemViewType and received back in
     * onCreateViewHolder.
     */
    public enum ViewType {
        ITEM_NEXT_PAGE(1),
        BUTTON_FILTER(2),
        PRICE(3),
        COMMON(4);

        public final int value;

        private ViewType(int value) {
            this.value = value;
        }

        /**
         * Searches all constants in order. Returns null when no constant has the given value, for
         * example 0 or 5.
         */
        public static ViewType fromValue(int value){
            for (ViewType t : values()){
                if(t.value== value){
                    return t;
                }
            }
            return null;
        }
    }
}
