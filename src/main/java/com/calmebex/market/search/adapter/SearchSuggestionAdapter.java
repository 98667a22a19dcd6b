/*
 * Feeds the search box's suggestion dropdown from a list of CateKeyword entries, mixing custom
 * keyword rows, category rows and plain keyword rows. Custom keywords come from entry 0, and the
 * category list comes from entry 2. getCount and getView both reload these two lists before use,
 * and getRowCount sizes the dropdown from them. getView picks the row kind by position and hands
 * off to bindCategoryItem or bindCustomItem, which map the row position back to a list index for
 * bindRow. bindPropertyView tags each property chip so that PropertyClickListener can report which
 * content and which entry was tapped.
 */
package com.calmebex.market.search.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.search.bean.CateKeyword;
import com.calmebex.market.search.bean.CategoryEntity;
import com.calmebex.market.search.bean.ContentEntity;
import com.calmebex.market.search.bean.CustomKeywordEntity;
import com.calmebex.market.utils.FontUtils;

import java.util.ArrayList;

//自动补全控件下拉提示adapter
public class SearchSuggestionAdapter extends BaseAdapter {
    /**
     * Entries 0 and 2 have fixed roles: custom keywords are read from entry 0, and the category
     * header's categories, content, keyword and title are read from entry 2.
     */
    private ArrayList<CateKeyword> list;
    private Context context;
    private LayoutInflater inflater;
    private final static int VIEW_TYPE_KEYWORD = 0;
    private final static int VIEW_TYPE_PROPERTY = 2;
    private final static int VIEW_TYPE_CATEGORY = 1;
    private final static int VIEW_TYPE_EXTRA = 3;
    private PropertyClickListener clickListener;
    private ArrayList<CustomKeywordEntity> customKeyword;
    private ArrayList<CategoryEntity> categories;
    private int index = 0;
    private int mIndex = 0;

    /**
     * Reads the content index and list position that bindPropertyView stored as view tags and
     * passes them to onPropertyClick; both tags must be present for the Integer casts to unbox.
     */
    public abstract static class PropertyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onPropertyClick((Integer) v.getTag(R.id.search_property), v, (Integer) v.getTag(R.id.search_item));
        }

        public abstract void onPropertyClick(int tag, View view, int position);
    }

    public SearchSuggestionAdapter(Context context, ArrayList<CateKeyword> list, PropertyClickListener clickListener) {
        this.context = context;
        this.list = list;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The count depends on customKeyword and categories, which are refreshed here from the
        // list before counting.
        if (list.size() > 0 && list.get(0) != null) {
            customKeyword = list.get(0).getCustomKeyword();
        }
        if (list.size() > 2) {
            categories = list.get(VIEW_TYPE_PROPERTY).getCategoryList();
        }
        return getRowCount();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_suggestion_item, null);
            FontUtils.applyDefaultFont((ViewGroup) convertView.findViewById(R.id.root), context);
            holder = new SuggestionViewHolder();
            FontUtils.applyDefaultFont((ViewGroup) convertView.findViewById(R.id.root), context);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.propertyContainer = (LinearLayout) convertView.findViewById(R.id.ll_search_property);
            holder.property1View = (TextView) convertView.findViewById(R.id.tv_property1);
            holder.property2View = (TextView) convertView.findViewById(R.id.tv_property2);
            holder.property3View = (TextView) convertView.findViewById(R.id.tv_property3);
            holder.servicePhoneLayout = (LinearLayout) convertView.findViewById(R.id.ll_search_service_phone);
            holder.servicePhoneView = (TextView) convertView.findViewById(R.id.tv_search_phone);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_search_item);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }
        // Repeats getCount's refresh so that each bind uses the lists from the current data.
        if (list.size() > 0 && list.get(0) != null) {
            customKeyword = list.get(0).getCustomKeyword();
        }
        if ((list.size() > 2)) {
            categories = list.get(VIEW_TYPE_PROPERTY).getCategoryList();
            // The first customKeyword.size() positions show a custom keyword's query in the phone
            // layout and hide the normal item layout.
            if (customKeyword != null && customKeyword.size() > 0 && position < customKeyword.size()) {
                holder.servicePhoneLayout.setVisibility(View.VISIBLE);
                holder.itemLayout.setVisibility(View.GONE);
                holder.servicePhoneView.setText(customKeyword.get(position).getQuery_s());
            } else {
                holder.servicePhoneLayout.setVisibility(View.GONE);
                holder.itemLayout.setVisibility(View.VISIBLE);
            }
            // Category rows are used only when categories exist and there are no custom keywords;
            // every other case goes through bindCustomItem's index mapping.
            if (categories != null && categories.size() > 0 && (customKeyword == null || customKeyword.size() == 0)) {
                bindCategoryItem(holder, position);
            } else {
                bindCustomItem(holder, position);
            }
        } else {
            // With two or fewer entries, every row is a custom keyword row, which matches
            // getRowCount counting only custom keywords in that case.
            holder.servicePhoneLayout.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.GONE);
            holder.servicePhoneView.setText(customKeyword.get(position).getQuery_s());
        }
        return convertView;

    }

    /**
     * Returns an HTML fragment that shows the category name in a colored font tag between fixed
     * text, preceded by two non-breaking spaces. A null or empty name gives an empty string, so
     * only the keyword is shown.
     */
    private String buildCategoryHint(String categoryName) {
        return (categoryName != null && categoryName.length() > 0) ? "&nbsp;&nbsp;" + "在" + "<font color=\"#d60065\"> "
                + categoryName + " </font>" + "分类中搜索" : "";
    }

    /**
     * 显示分类条目
     */
    public void bindCategoryItem(SuggestionViewHolder holder, int position) {
        // Row 0 is the header for entry 2: it shows that entry's title, and shows the property
        // container only if the entry has content.
        if (position == 0) {
            ArrayList<ContentEntity> contents = list.get(VIEW_TYPE_PROPERTY).getContent();

            holder.text.setText(list.get(VIEW_TYPE_PROPERTY).getDisplayTitle());

            if (contents != null && contents.size() > 0) {
                holder.propertyContainer.setVisibility(View.VISIBLE);
            } else {
                holder.propertyContainer.setVisibility(View.GONE);
            }

        } else if (position <= categories.size()) {

            // Rows 1 to categories.size() each pair entry 2's keyword with category position-1, so
            // row 1 shows the first category.
            holder.text.setText(Html.fromHtml(list.get(VIEW_TYPE_PROPERTY).getKeyword() + buildCategoryHint(list.get(VIEW_TYPE_PROPERTY).getCategoryList().get((position - 1)).getCp_name())));
            holder.propertyContainer.setVisibility(View.GONE);
        } else {
            if (categories != null && categories.size() > 0) {
                // Rows after the categories continue from entry 3: row c+1 maps to c+1-(c-2)=3, so
                // with 3 categories, row 4 shows entry 3 and row 5 shows entry 4.
                mIndex = position - (categories.size() - 2);
            } else {
                mIndex = position + 2;
            }
            bindRow(holder, mIndex);
        }
    }

    /**
     * 根据customKeyword的数量换算出list中的位置,显示对应条目
     */
    public void bindCustomItem(SuggestionViewHolder holder, int position) {
        if (customKeyword != null && customKeyword.size() > 0) {
            // Shifts past the custom keyword rows so that later rows start at entry 2. With 3
            // custom keywords, row 3 maps to 3-(3-2)=2; without custom keywords, row 0 maps to
            // entry 2.
            index = position - (customKeyword.size() - 2);
        } else {
            index = position + 2;
        }
        // Negative indexes arise for leading custom keyword rows when there are more than two
        // custom keywords, for example row 0 with 3 of them gives -1; such rows are not bound.
        if (index >= 0) {
            bindRow(holder, index);
        }
    }

    /**
     * 显示list对应item的信息
     */
    public void bindRow(SuggestionViewHolder holder, int position) {
        // A position beyond the list leaves the text untouched and hides the property container.
        ArrayList<ContentEntity> contents = position < list.size() ? list.get(position).getContent() : null;
        if (contents != null && contents.size() != 0) {
            holder.propertyContainer.setVisibility(View.VISIBLE);
        } else {
            holder.propertyContainer.setVisibility(View.GONE);
        }
        if (position < list.size()) {
            holder.text.setText(list.get(position).getDisplayTitle());
            // Property chips are filled only for one to three contents. Chip 1 always shows
            // content 0, and the switch, whose case constants equal 2 and 3, adds content 1, or
            // contents 1 and 2.
            if (contents != null && contents.size() != 0 && contents.size() <= 3) {
                holder.property2View.setVisibility(View.GONE);
                holder.property3View.setVisibility(View.GONE);
                bindPropertyView(holder.property1View, contents, VIEW_TYPE_KEYWORD, position);
                switch (contents.size()) {
                    case VIEW_TYPE_PROPERTY:
                        bindPropertyView(holder.property2View, contents, VIEW_TYPE_CATEGORY, position);
                        break;
                    case VIEW_TYPE_EXTRA:
                        bindPropertyView(holder.property2View, contents, VIEW_TYPE_CATEGORY, position);
                        bindPropertyView(holder.property3View, contents, VIEW_TYPE_PROPERTY, position);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void bindPropertyView(TextView propertyView, ArrayList<ContentEntity> contents, int key, int position) {
        // key indexes into contents. Text longer than VIEW_TYPE_EXTRA+1, which is 4, is cut to 4
        // characters plus "...", so "abcdefg" shows "abcd..."; null or empty text is set as null.
        String content = contents.get(key).getQuery_s_sub();
        if (content != null && content.length() > 0) {
            if (content.length() > VIEW_TYPE_EXTRA + 1) {
                content = content.substring(0, VIEW_TYPE_EXTRA + 1) + "...";
            }
        } else {
            content = null;
        }

        propertyView.setText(content);
        propertyView.setVisibility(View.VISIBLE);
        propertyView.setBackgroundResource(R.drawable.shap_search_property);
        propertyView.setOnClickListener(clickListener);
        // PropertyClickListener reads these tags back, with key as the content index and position
        // as the list entry.
        propertyView.setTag(R.id.search_property, key);
        propertyView.setTag(R.id.search_item, position);
    }

    /**
     * @return 根据customKeyword数据和list数据显示item的数量
     */
    public int getRowCount() {
        // With more than two entries, the count is list.size()-2 plus the custom keyword count, or
        // else plus the category count; for example, 5 entries and 2 categories give 5. With one
        // or two entries, it is the custom keyword count if there are any, otherwise
        // list.size()-2. An empty list gives 0.
        return list.size() > 2 ? customKeyword != null && customKeyword.size() > 0 ? list.size() - 2 + customKeyword.size() : categories != null && categories.size() > 0 ? list.size() - 2 + categories.size() : list.size() - 2 : list.size() > 0 ? customKeyword != null && customKeyword.size() > 0 ? customKeyword.size() : list.size() - 2 : list.size();
    }

    class SuggestionViewHolder {
        TextView text;
        LinearLayout servicePhoneLayout;
        TextView servicePhoneView;
        public LinearLayout propertyContainer;
        TextView property1View;
        TextView property2View;
        TextView property3View;
        RelativeLayout itemLayout;
    }
}
