/*
 * Shows the children of a root filter as RecyclerView rows, with setFilter supplying the root and
 * refreshing the list. getItemCount, getItemViewType and bindHolder share one mapping from
 * position to child, which the reversed flag sets. Children with form 4 become grids of checkboxes
 * whose changes go to checkListener. The rest become rows with a name, hint and icon, or, when
 * editable, a pair of min and max inputs. Row taps, and touches on the inputs of unselected rows,
 * go to filterClickListener, while text edits are written back into the bound filter through
 * commitEditRange.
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
import com.calmebex.market.utils.StringFormatUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;

public class FilterAdapter  extends RecyclerView.Adapter {
    private Context mContext;
    private BaseFilter rootFilter = null;
    /**
     * Package-private so that FilterItemClickListener and the min and max touch listeners read it
     * when the event fires. A listener set after binding therefore still receives events.
     */
    OnFilterClickListener filterClickListener = null;
    /**
     * Receives check changes from the checkbox grids of form-4 rows; the First, Second and Third
     * check listeners read it at event time.
     */
    FilterView.FilterItemListener checkListener = null;
    private int editSplitColor;
    private int selectedTextColor;
    /**
     * When true, the last child is shown first and every other child moves down one row; when
     * false, the last child is left out. setReversed does not refresh the list, so it has to be
     * called before setFilter.
     */
    private boolean reversed = false;
    private int itemLayoutRes=R.layout.view_filter_item;

    public void setReversed(boolean isReversed) {
        this.reversed = isReversed;
    }

    public FilterAdapter(Context context, final int editSplitColor, final int selectedTextColor) {
        this(context,editSplitColor,selectedTextColor,-1);
    }
    public FilterAdapter(Context context, final int editSplitColor, final int selectedTextColor, int itemLayoutRes) {
        mContext = context;
        this.editSplitColor = editSplitColor;
        this.selectedTextColor = selectedTextColor;
        // -1 means no layout was given, so the default item layout stays.
        if(itemLayoutRes!=-1){
            this.itemLayoutRes=itemLayoutRes;
        }
    }

    public void setFilter(BaseFilter rootFilter) {
        this.rootFilter = rootFilter;
        notifyDataSetChanged();
    }

    public void setFilterClickListener(OnFilterClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    public void setCheckListener(FilterView.FilterItemListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public int getItemCount() {
        // The row count follows the mapping in bindHolder. With four children, normal mode shows 3
        // rows (children 0, 1, 2) and reversed mode shows 4 rows (children 3, 0, 1, 2).
        return rootFilter==null ? 0 :(!reversed?rootFilter.getChildren().size()-1:rootFilter.getChildren().size());
    }

    @Override
    public int getItemViewType(int position) {
        int type=super.getItemViewType(position);
        // Type 1 (form 4) makes createHolder build a ButtonsHolder. Everything else keeps the
        // default type 0. The child checked is the one bindHolder shows at this position.
        int size=rootFilter.getChildren().size();
        int index=reversed?(position==0?size-1:position-1):position;
        if(index>=0&&size>index&&rootFilter.getChildren().get(index).getForm()==4){
             type=1;
        }
        return type;
    }

    public static class BaseFilterHolder extends RecyclerView.ViewHolder{

        public BaseFilterHolder(View view){
            super(view);
        }
    }
    public class FilterItemHolder extends BaseFilterHolder {
        private final TextView nameView;
        private View nameLayout;
        private final TextView hintView;
        private final ImageView iconView;
        private View editLayout;
        private TextView editHintView;
        final EditText minEdit;
        final EditText maxEdit;
        private final int defaultTextColor;
        BaseFilter filter;

        public FilterItemHolder(View view) {
            super(view);
            nameLayout = view.findViewById(R.id.name_layout);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            // The layout's own text colour is captured before any binding, so unselected rows can
            // return to it after a selected row has recoloured the name.
            defaultTextColor = nameView.getCurrentTextColor();
            hintView = (TextView) view.findViewById(R.id.tv_hint);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            editLayout = view.findViewById(R.id.edit_layout);
            editHintView = (TextView) view.findViewById(R.id.tv_edit_hint);
            minEdit = (EditText) view.findViewById(R.id.et_min);
            // The watchers and touch listeners are attached once per holder and read its current
            // filter field, so they follow whichever child the holder is rebound to.
            minEdit.addTextChangedListener(new MinTextWatcher(this,FilterAdapter.this));
            maxEdit = (EditText) view.findViewById(R.id.et_max);
            maxEdit.addTextChangedListener(new MaxTextWatcher(this,FilterAdapter.this));
            // The tag lets FilterItemClickListener get from the clicked row view back to this
            // holder.
            view.setTag(this);
            minEdit.setOnTouchListener(new MinTouchListener(this,FilterAdapter.this));
            maxEdit.setOnTouchListener(new MaxTouchListener(this,FilterAdapter.this));
        }

        /**
         * Writes the two fields into the bound filter as strings, ordered so the smaller value is
         * min: typing 50 and 10 stores min 10 and max 50 without changing the fields. Two empty
         * fields store 0 and 0, which bindHolder shows again as empty inputs. A lone max of 8
         * gives 0 to 8, and a lone min of 5 is likewise stored as 0 to 5.
         */
        final void commitEditRange() {
            if (filter != null) {
                String min = minEdit.getText().toString().trim();
                String max = maxEdit.getText().toString().trim();
                if (!StringFormatUtils.isEmpty(min) && !StringFormatUtils.isEmpty(max)) {
                    try {
                        float minFloat = Float.parseFloat(min);
                        float maxFloat = Float.parseFloat(max);
                        if (minFloat > maxFloat) {
                            filter.setMin(max);
                            filter.setMax(min);
                        } else {
                            filter.setMin(min);
                            filter.setMax(max);
                        }
                    } catch (NumberFormatException e) {
                        // Partial input such as "." is not committed until it parses.
                    }
                } else {
                    if (StringFormatUtils.isEmpty(min) && StringFormatUtils.isEmpty(max)) {
                        filter.setMin("0");
                        filter.setMax("0");
                    } else if (StringFormatUtils.isEmpty(min)) {
                        filter.setMin("0");
                        filter.setMax(max);
                    } else if (StringFormatUtils.isEmpty(max)) {
                        filter.setMin("0");
                        filter.setMax(min);
                    }
                }
            }
        }

        public View getNameLayout() {
            return nameLayout;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getHintView() {
            return hintView;
        }

        public ImageView getIcon() {
            return iconView;
        }

        public EditText getMinEdit() {
            return minEdit;
        }

        public EditText getMaxEdit() {
            return maxEdit;
        }

        public View getEditLayout() {
            return editLayout;
        }

        public TextView getEditHintView() {
            return editHintView;
        }

        public BaseFilter getFilter() {
            return filter;
        }

        public void setFilter(BaseFilter filter) {
            this.filter = filter;
        }

        /**
         * A null hint goes straight to the view; only non-null text is shortened.
         */
        public void setHint(String hint) {
            if (null != hint) {
                getHintView().setText(fitHint(hint));
            } else {
                getHintView().setText(hint);
            }
        }

        /**
         * Width is measured in GBK bytes, where a common Chinese character takes two bytes and an
         * ASCII letter one. Text of up to 20 bytes, about ten Chinese characters or twenty
         * letters, is kept as it is.
         */
        private String fitHint(String hint) {
            if (hint.getBytes(Charset.forName("GBK")).length > 20)
                return trimToWidth(hint);
            else
                return hint;
        }

        /**
         * Drops one trailing character per call until the text fits in 20 GBK bytes, then appends
         * "...". For example, twelve Chinese characters (24 bytes) lose two and become ten
         * characters plus "...". The ellipsis is not counted against the limit.
         */
        private String trimToWidth(String hint) {
            hint = hint.substring(0, hint.length() - 1);
            if (hint.getBytes(Charset.forName("GBK")).length > 20) {
                return trimToWidth(hint);
            } else {
                return hint += "...";
            }
        }
    }

    public static class ButtonsHolder extends BaseFilterHolder{
        private LinearLayout buttonsLayout;
        public ButtonsHolder(View view){
            super(view);
            buttonsLayout= (LinearLayout) view.findViewById(R.id.layout_filter_buttons);
        }

        public LinearLayout getButtonsLayout() {
            return buttonsLayout;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseFilterHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return  createHolder(parent,viewType);
    }

    /**
     * View type 0 gets the configurable item layout, a click listener and a FilterItemHolder.
     * Every other type gets the buttons layout and a ButtonsHolder.
     */
    public BaseFilterHolder createHolder( ViewGroup parent, int viewType) {
        BaseFilterHolder holder=null;
        if(viewType==0){
            View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
            view.setOnClickListener(new FilterItemClickListener(this));
            holder= new FilterItemHolder(view);
        }else{
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.view_buttons_filter_item , parent, false);
             holder=new ButtonsHolder(view);
        }
        return holder;
    }


    public void bindHolder(BaseFilterHolder holder, int position) {
        if (null == holder || rootFilter == null || position < 0) return;
        BaseFilter filter=null;
        int size=rootFilter.getChildren().size();
        // In reversed mode, position 0 shows the last child and position p shows child p-1.
        // Positions past the child count bind nothing.
        if(reversed){
            if (position<size) {
                int targetIndex=position==0? (size-1) :(position-1);
                filter = rootFilter.getChildren().get(targetIndex);
            }else{
                return;
            }
        }else{
            // In normal mode the last child is never bound, which matches getItemCount.
            if (position>=(size-1)) {
                return;
            }else{
                filter=rootFilter.getChildren().get(position);
            }
        }
        int filterForm = filter.getForm();
        if (filterForm == 4) {
            ArrayList<BaseFilter> elems=filter.getChildren();
            if(elems!=null&&elems.size()>0){
                LinearLayout buttonsLayout=((ButtonsHolder)holder).getButtonsLayout();
                // A recycled holder still holds the rows of the child it showed before, so they
                // are removed before the grid is rebuilt.
                if(buttonsLayout.getChildCount()>0){
                    buttonsLayout.removeAllViews();
                }
                // Children are laid out in rows of three, rounded up: 7 children give 2 + 1 = 3
                // rows, and the last row holds only child 6.
                int rows=(elems.size()/3)+(elems.size()%3>0?1:0);
                for(int i=0;i<rows;i++) {
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_buttons_filter_layout, null);
                    ((ButtonsHolder)holder).getButtonsLayout().addView(itemView);
                    CheckBox firstBox= (CheckBox) itemView.findViewById(R.id.filter_btn_01);
                    firstBox.setText(elems.get(i*3).getName());
                    firstBox.setChecked(elems.get(i*3).isSelectedOP());
                    // Each box is freshly inflated, so setting its checked state before adding the
                    // listener reports nothing. The listener carries this row's position, the
                    // child's index i*3 and the child list.
                    firstBox.setOnCheckedChangeListener(new FirstCheckListener(this,position,i*3,elems));
                    if(elems.size()>(i*3+1)){
                        CheckBox second= (CheckBox) itemView.findViewById(R.id.filter_btn_02);
                        second.setText(elems.get(i*3+1).getName());
                        second.setChecked(elems.get(i*3+1).isSelectedOP());
                        second.setOnCheckedChangeListener(new SecondCheckListener(this,position,i*3+1,elems));
                        if(elems.size()>(i*3+2)){
                            CheckBox third=(CheckBox) itemView.findViewById(R.id.filter_btn_03);
                            third.setText(elems.get(i*3+2).getName());
                            third.setChecked(elems.get(i*3+2).isSelectedOP());
                            third.setOnCheckedChangeListener(new ThirdCheckListener(this,position,i*3+2,elems));
                        }else{
                            View third=itemView.findViewById(R.id.filter_btn_03);
                            // INVISIBLE, rather than GONE, keeps the empty slot's space in the
                            // row.
                            third.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        View  second=itemView.findViewById(R.id.filter_btn_02);
                        second.setVisibility(View.INVISIBLE);
                        View  third=itemView.findViewById(R.id.filter_btn_03);
                        third.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            // getItemViewType gives every non-form-4 child view type 0, which createHolder turns
            // into a FilterItemHolder.
            FilterItemHolder viewHolder=(FilterItemHolder)holder;
            viewHolder.getNameView().setText(filter.getName());
            if (filter.isEditable()) {
                // 绑定可编辑的区间输入
                if(viewHolder.getNameLayout()!=null){
                    viewHolder.getNameLayout().setVisibility(View.GONE);
                }
                if(viewHolder.getEditLayout()!=null){
                    viewHolder.getEditLayout().setVisibility(View.VISIBLE);
                }
                String min = filter.getMin();
                String max = filter.getMax();
                // Both bounds equal to 0 is what commitEditRange stores for two empty fields, so
                // such a range is shown as empty inputs.
                if (min != null && "0".equals(min) && max != null && "0".equals(max)) {
                    min = "";
                    max = "";
                }
                viewHolder.getMinEdit().setText(min);
                viewHolder.getMaxEdit().setText(max);
                if (viewHolder.getEditHintView()!= null) {
                    viewHolder.getEditHintView().setText(filter.getEditSplit());
                    viewHolder.getEditHintView().setTextColor(editSplitColor);
                }
                if (filter.isSelectedOP()) {
                    viewHolder.getIcon().setImageResource(R.drawable.icon_search_filter_item_checkon);
                } else {
                    viewHolder.getIcon().setImageDrawable(null);
                }
            } else {// 绑定不可编辑的filter
                int form = filter.getForm();
                // Form 1 rows show neither hint nor icon and, in the check further down, never the
                // selected colour.
                if (form == 1) {
                    viewHolder.getIcon().setImageDrawable(null);
                    viewHolder.setHint("");
                    viewHolder.getHintView().setVisibility(View.GONE);// form为1时不显示提示
                } else {
                    viewHolder.getHintView().setVisibility(View.VISIBLE);// 其他filter显示提示
                    if (filter.getForm() == 3) {
                        viewHolder.setHint(((PropFilter)filter).getKey());// 属性类型提示文本显示key
                    } else {
                        viewHolder.setHint(filter.getHint());
                    }
                    viewHolder.getHintView().setTextColor(selectedTextColor);
                }
                if (viewHolder.getNameLayout()!= null) {
                    viewHolder.getNameLayout().setVisibility(View.VISIBLE);
                }
                if (viewHolder.getEditLayout()!= null) {
                    viewHolder.getEditLayout().setVisibility(View.GONE);
                }
                // Rows that lead somewhere else (those with children, form 3 or subform 5) show an
                // arrow instead of the selected state, and their name colour is not changed here.
                if (filter.getChildren().size() > 0|| filter.getForm() == 3 || filter.getSubform() == 5) {
                    viewHolder.getIcon().setImageResource(R.drawable.arrow_right);
                } else {
                    // 标签内容显示与否与标签选择状态一致
                    if (filter.isSelectedOP() && form != 1) {
                        viewHolder.getIcon().setImageResource(R.drawable.icon_search_filter_item_checkon);
                        viewHolder.getNameView().setTextColor(selectedTextColor);
                    } else {
                        viewHolder.getIcon().setImageDrawable(null);
                        viewHolder.getNameView().setTextColor(viewHolder.defaultTextColor);
                    }
                }
            }
            // The filter is set last, so the click, touch and text listeners act on the filter
            // this row now shows.
            viewHolder.setFilter(filter);
        }
    }

    /**
     * Called with the filter of a tapped row, or with the filter of an unselected editable row
     * whose min or max field is touched.
     */
    public interface OnFilterClickListener {
        void onFilterClick(BaseFilter filter);
    }

}
