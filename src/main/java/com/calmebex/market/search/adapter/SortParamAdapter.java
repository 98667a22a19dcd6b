/*
 * Lists the sort options for one selected type in a RecyclerView. setSortParams records the type
 * and copies in the list that sortParamList.output().vertical holds under
 * sortParamList.from(type). bindHolder shows each option's name, marks the selected one with the
 * indicator and the primary colour, and wires a SortClickListener that reports taps along with the
 * current type. setSortParams does not notify the RecyclerView, so the caller has to refresh it
 * afterwards.
 */
package com.calmebex.market.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.model.SortParamList;

import java.util.ArrayList;
import java.util.List;

public class SortParamAdapter extends RecyclerView.Adapter{
    private LayoutInflater inflater;
    private List<SortParam> sortParams=new ArrayList<>();
    OnSortClickListener listener;
    /**
     * Stays Integer.MIN_VALUE until setSortParams runs, and is passed to the listener as the tab
     * on every tap.
     */
    int selectedType=Integer.MIN_VALUE;
    public SortParamAdapter(LayoutInflater inflater,OnSortClickListener clickListener){
        this.inflater=inflater;
        this.listener=clickListener;
    }
    public void setSortParams(int targetSelectedType,SortParamList sortParamList){
        this.selectedType=targetSelectedType;
        if(sortParamList!=null){
             List<SortParam> tmpList= sortParamList.output().vertical.get(sortParamList.from(targetSelectedType));
            // A missing list leaves the previous options in place. A list that is found replaces
            // them and is copied into the adapter's own list, so later changes to the source list
            // do not show up here.
            if(tmpList!=null){
                this.sortParams.clear();
                this.sortParams.addAll(tmpList);
            }
        }
    }

    public void bindHolder(SortHolder holder, int position) {
        if(sortParams!=null&&!sortParams.isEmpty()){
            SortParam param=sortParams.get(position);
            holder.label.setText(param.getSortName());
            holder.indicator.setSelected(param.isSelected());
            // Both branches set the colour, so a recycled row never keeps the previous option's
            // selected colour.
            holder.label.setTextColor(param.isSelected()?holder.label.getContext().getResources().getColor(R.color.app_color_primary)
                    :holder.label.getContext().getResources().getColor(R.color.color_grey_696969));
            // A new listener is created on each bind and carries this row's param and position.
            holder.container.setOnClickListener(new SortClickListener(this,param,position));
        }
    }

    public SortHolder createHolder( ViewGroup parent, int viewType) {
        SortHolder holder=null;
        if(sortParams!=null&&!sortParams.isEmpty()){
            View view=inflater.inflate(R.layout.search_list_comprehensive_selection_item,parent,false);
            holder=new SortHolder(view);
            holder.container=view.findViewById(R.id.container);
            holder.label= (TextView) view.findViewById(R.id.content);
            holder.indicator=(ImageView) view.findViewById(R.id.indicator);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return sortParams==null?0:sortParams.size();
    }

    public static final class SortHolder extends RecyclerView.ViewHolder{
        public View container;
        private TextView label;
        private ImageView indicator;

        public View getContainer() {
            return container;
        }

        public void setContainer(View container) {
            this.container = container;
        }

        public TextView getLabel() {
            return label;
        }

        public void setLabel(TextView label) {
            this.label = label;
        }

        public ImageView getIndicator() {
            return indicator;
        }

        public void setIndicator(ImageView indicator) {
            this.indicator = indicator;
        }

        public SortHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnSortClickListener{
        void onSortClick(View view, SortParam param, int position,int tab);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SortHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return   createHolder(parent,viewType);
    }
}
