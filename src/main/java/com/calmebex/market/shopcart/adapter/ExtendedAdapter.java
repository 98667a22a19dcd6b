/*
 * Shows extended-warranty groups as a list in which each group yields a title row and, when it has
 * options, a content row holding a nested two-column grid of checkable options. buildItems
 * flattens the groups into parallel items and viewTypes lists plus a size count, which the content
 * callbacks read by position. It runs on construction and on every setWarrantyList. Each content
 * row gets a new ExtendedContentAdapter that receives the listener passed here. Header and footer
 * counts are zero, so content positions start at zero.
 */
package com.calmebex.market.shopcart.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.adapter.BaseHeaderFooterAdapter;
import com.calmebex.market.shopcart.bean.ExtendedWarrantyList;
import com.calmebex.market.shopcart.view.GridSpacingItemDecoration;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

public class ExtendedAdapter extends BaseHeaderFooterAdapter<RecyclerView.ViewHolder> {

    private ArrayList<ExtendedWarrantyList> warrantyList;
    /**
     * Holds one view type for each entry of items, at the same index.
     */
    private ArrayList<Integer> viewTypes;
    /**
     * Mixed row data: an ExtendedWarrantyList for a title row, or that group's option list for a
     * content row.
     */
    private ArrayList<Object> items;
    private WarrantyClickListener listener;
    /**
     * Row count, kept equal to items.size() by buildItems.
     */
    private int size;
    private Context context;
    /**
     * Built once from 20dp in pixels and 2, then reused by every nested grid, so rebinding can
     * remove and re-add the same instance.
     */
    private GridSpacingItemDecoration itemDecoration;

    public ExtendedAdapter( ArrayList<ExtendedWarrantyList> warrantyList, WarrantyClickListener listener, Context context) {

        this.warrantyList = warrantyList;
        this.listener = listener;
        this.context = context;


        itemDecoration = new GridSpacingItemDecoration(Utils.dip2px(context,20), 2);

        buildItems();
    }

    public void setWarrantyList(ArrayList<ExtendedWarrantyList> warrantyList) {
        this.warrantyList = warrantyList;
        buildItems();
        // Rebuilds the flattened rows before notifying, so counts and types match the new list.
        notifyDataSetChanged();
    }

    // Flattens each warranty group into a title row followed by an optional content row
    private void buildItems() {
        // New lists and a zero count on each call, so nothing from an earlier list remains; a null
        // or empty list yields no rows.
        items = new ArrayList<>();
        viewTypes = new ArrayList<>();
        size = 0;
        if(!StringHelper.getInstance().isEmpty(warrantyList)){
            for (ExtendedWarrantyList myExtendedWarantyList : warrantyList) {
                // Null groups are skipped and add no row. For example, group A with two options
                // and group B with none give the rows A title, A content, B title, so size is 3.
                if (myExtendedWarantyList != null) {
                    size++;
                    items.add(myExtendedWarantyList);
                    viewTypes.add(ViewType.TITLE.value);

                    if (!StringHelper.getInstance().isEmpty(myExtendedWarantyList.getExtended_warranty_type())) {
                        size++;
                        items.add(myExtendedWarantyList.getExtended_warranty_type());
                        viewTypes.add(ViewType.CONTENT.value);
                    }
                }
            }
        }
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        return ViewType.Header.value;
    }

    @Override
    protected int getFooterItemViewType(int position) {
        return ViewType.Footer.value;
    }


    @Override
    protected int getContentItemViewType(int position) {
        return viewTypes.get(position);
    }

    @Override
    protected int getHeaderItemCount() {
        return 0;
    }

    @Override
    protected int getFooterItemCount() {
        return 0;
    }

    @Override
    protected int getContentItemCount() {
        return size;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (!StringHelper.getInstance().isEmpty(viewTypes)) {
            if (viewType == ViewType.TITLE.value) {
                View view = View.inflate(parent.getContext(), R.layout.extended_item_title, null);
                viewHolder = new TitleHolder(view);
            } else if (viewType == ViewType.CONTENT.value) {
                View view = View.inflate(parent.getContext(), R.layout.extended_item_content, null);
                viewHolder = new ContentHolder(view);
            }
        }
        return viewHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The bound check keeps positions beyond the flattened rows from reaching items.
        if (!StringHelper.getInstance().isEmpty(viewTypes)&&position<viewTypes.size()) {
            if (viewTypes.get(position) == ViewType.TITLE.value) {
                TitleHolder holder = (TitleHolder) viewHolder;
                ExtendedWarrantyList item = (ExtendedWarrantyList) items.get(position);
                holder.titleView.setText(item.getTitle());
                holder.iconView.setImageURI(Uri.parse(item.getIcon()));
                // The divider line shows above every title except the first row.
                if (position > 0) {
                    holder.lineView.setVisibility(View.VISIBLE);
                } else {
                    holder.lineView.setVisibility(View.GONE);
                }
            }

            if (viewTypes.get(position) == ViewType.CONTENT.value) {
                ContentHolder holder = (ContentHolder) viewHolder;
                // Content rows always hold the group's option list, because buildItems adds
                // exactly that for CONTENT.
                ArrayList<ExtendedWarrantyList.ExtendedWarrantyTypeBean> item = (ArrayList<ExtendedWarrantyList.ExtendedWarrantyTypeBean>) items.get(position);
                if (!StringHelper.getInstance().isEmpty(item)) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                    holder.recyclerView.setLayoutManager(gridLayoutManager);
                    ViewGroup.LayoutParams layoutParams = holder.recyclerView.getLayoutParams();
                    // Two columns: one row of 45dp per pair of options plus 10dp padding
                    if(item.size()%2==0){
                        // Even count, for example 4 options: 4/2 = 2 rows, so 2 × 45dp + 10dp =
                        // 100dp.
                        layoutParams.height = (item.size()/2* Utils.dip2px(context,45))+Utils.dip2px(context,10);
                    }else{
                        // An odd count rounds up. For example, 3 options give 3/2 + 1 = 2 rows,
                        // also 100dp, and 5 options give 3 rows, 145dp.
                        layoutParams.height = ((item.size()/2+1)*Utils.dip2px(context,45))+Utils.dip2px(context,10);
                    }


                    // The width is fixed to the screen width minus 24dp, whatever width the parent
                    // measured.
                    layoutParams.width = Utils.getScreenWidth()- Utils.dip2px(context,24);
                    holder.recyclerView.setLayoutParams(layoutParams);
                    // Removing first keeps exactly one copy of the shared decoration when a
                    // recycled holder is bound again; adding alone would stack the spacing on each
                    // rebind.
                    holder.recyclerView.removeItemDecoration(itemDecoration);
                    holder.recyclerView.addItemDecoration(itemDecoration);
                    // A new inner adapter on each bind, passing this row's options and the outer
                    // listener.
                    holder.recyclerView.setAdapter(new ExtendedContentAdapter(item, listener));
                }
            }
        }
    }

    /**
     * Views of a title row: divider line, remote icon and group title.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        TextView lineView;
        SimpleDraweeView iconView;
        TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            lineView = (TextView) itemView.findViewById(R.id.tv_line);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);

        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ContentHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler);
        }
    }


    /**
     * Takes an option bean and a checked flag; the nested adapter receives this listener for its
     * checkbox clicks.
     */
    public interface WarrantyClickListener {
        void onWarrantyChecked(ExtendedWarrantyList.ExtendedWarrantyTypeBean myExtendedWarrantyDescriptionBean, boolean isChecked);
    }

    /**
     * View-type codes; content rows use TITLE and CONTENT, and Header and Footer back callbacks
     * that have zero rows here.
     */
    public enum ViewType {
        Header(0), Footer(1), TITLE(2), CONTENT(3);
        public final int value;

        ViewType(int value) {
            this.value = value;
        }

        /**
         * Linear search over the codes; returns null when no type has the given value, for example
         * 7.
         */
        public static ViewType fromValue(int value) {
            ViewType retType = null;
            for (ViewType cur : ViewType.values()) {
                if (cur.value == value) {
                    retType = cur;
                    break;
                }
            }
            return retType;
        }
    }
}
