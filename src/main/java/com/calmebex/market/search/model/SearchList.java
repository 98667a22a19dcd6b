/*
 * Holds one shared search state (keywords, category codes, filter tree, sort choice, on-sale flag)
 * and turns it into the URL and body of merchandise search requests. The two search methods call
 * clear() and then post a search. asyncSortAndFilter stores the new sort and filter before
 * posting, and asyncNextPage posts a page number derived from the current list size. Responses
 * come back through feedBody: sort/filter results replace the list, and next-page results are
 * appended, with placeholder rows counted in extraEntries so paging ignores them. buildFilter and
 * buildSortParamList convert the response's filter and sort data into the UI models that later
 * requests read back.
 */
package com.calmebex.market.search.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.search.bean.Distribution;
import com.calmebex.market.search.bean.Filter;
import com.calmebex.market.search.bean.FilterArray;
import com.calmebex.market.search.bean.FilterNode;
import com.calmebex.market.search.bean.RespGetSMbyKeyOrCategory;
import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SearchList extends BaseData<RespGetSMbyKeyOrCategory> {

    /**
     * Action codes are passed to postRequest and come back into prepareRequestUrl,
     * prepareRequestBody, feedBody and notifyDataChanged, where they choose the page index, the
     * source of the category parameters and whether results replace or extend the list.
     */
    private static final int ACTION_SEARCH = 1;
    private static final int ACTION_SORT_FILTER = 2;
    private static final int ACTION_NEXT_PAGE = 3;

    /**
     * Observer payloads read back by getUpdateAction; their values (2 and 3) equal
     * ACTION_SORT_FILTER and ACTION_NEXT_PAGE.
     */
    public static final int UPDATE_CONTENT = 2;
    public static final int UPDATE_PAGE = 3;
    /**
     * Used both as the requested page size and as the divisor in the page-index arithmetic.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Created eagerly, so every caller of oneInstance shares the same request state and body.
     */
    private static SearchList mInstance = new SearchList();
    /**
     * Sent as onlycamp; only asyncSortAndFilter sets it, and clear() resets it to 0.
     */
    private int onSale;
    private BaseFilter filter = null;
    private SortParam sortParam = null;
    private String keywords = "";
    /**
     * A non-empty value switches the request to the category endpoint and is sent as si_seq.
     */
    private String si_seq = "";
    private String cate = "";
    /**
     * Number of placeholder Merchandise(1) rows appended after next-page responses; it is
     * subtracted from the list size in page math and hasNextPage, and reset on sort/filter and
     * clear().
     */
    private int extraEntries = 0;

    public static SearchList oneInstance() {
        return mInstance;
    }

    @Override
    public String prepareRequestUrl(int action) {
        // si_seq takes priority. Otherwise the keyword endpoint is used whenever keywords is
        // non-null, and the shown code only ever assigns non-null strings to it.
        String urlAPI = "";
        if (!Utils.isEmpty(si_seq)) {
            urlAPI = AppConfig.EnvConfig.getNetConfig().wirelessAPI.merchandiseGetsmbycategory;
        } else if (keywords != null) {
            urlAPI = AppConfig.EnvConfig.getNetConfig().wirelessAPI.merchandiseGetSMbyKey;
        }
        return urlAPI;
    }

    /**
     * Static copy of the last computed page index, kept for tracking code to read.
     */
    public static int trackPageIndex;

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();

        ArrayList<Merchandise> list = getMerchandiseList();
        // Only a next-page request counts existing rows, so search and sort/filter always ask for
        // page 1.
        int size = 0;
        if (action == ACTION_NEXT_PAGE && list != null) {
            size = list.size() - extraEntries;
        }
        // Example: 20 real rows give 20/10+1 = 3 with no remainder, so page 3. 25 rows give 3 plus
        // 1 for the remainder, so page 4.
        int pageIndex = size / PAGE_SIZE + 1;
        pageIndex += (size % PAGE_SIZE) > 0 ? 1 : 0;
        trackPageIndex = pageIndex;
        params.put("pageIndex", pageIndex);
        params.put("onePageSize", PAGE_SIZE);
        params.put("areaCode", FNApplication.getInstance().getAccount().areaCode);
        if (!Utils.isEmpty(keywords)) {
            params.put("keywords", keywords);
        }
        // Sort/filter requests take their category from the CateFilter selected in the filter tree
        // and ignore the stored cate; all other actions send the stored cate.
        if (action == ACTION_SORT_FILTER) {
            CateFilter cf = getSelectCateFilter();
            if (cf != null) {
                final String cateSISeq = cf.getSi_seq();
                final String cateCPSeq = cf.getCp_seq();

                if (cateSISeq != null && cateSISeq.length() > 0) {
                    params.put("category_si_seq", cateSISeq);
                }

                if (cateCPSeq != null && cateCPSeq.length() > 0) {
                    params.put("cate", cateCPSeq);
                }
            }
        } else {
            if (!Utils.isEmpty(cate)) {
                params.put("cate", cate);
            }
        }

        if (!Utils.isEmpty(si_seq)) {
            params.put("si_seq", si_seq);
        }
        params.put("terms", prepareRequestButtonsFilter());
        params.put("filters", prepareRequestFilters());
        // Asks the server for filter options (1) only while the current body has none.
        params.put("is_attribute", getFilter() == null ? 1 : 0);//是否需要筛选项
        params.put("is_category", prepareRequestIsCategory());//是否需要品类筛选项
        // Sort fields are sent only after asyncSortAndFilter has supplied a non-null SortParam.
        if (sortParam != null) {
            params.put("sortType", sortParam.getSortType());
            params.put("sortOrder", sortParam.getSortOrder().getValue());
        }
        params.put("onlycamp", onSale);
        params.put("search_price",
                prepareRequestPrice());
        return params;
    }

    //需要刷新内容数据刷新页码
    @Override
    protected void notifyDataChanged(int action) {
        // Sort/filter and next-page get their own payloads so observers can tell a content refresh
        // from an appended page; a search uses the base behaviour.
        if (action == ACTION_SORT_FILTER) {
            notifyObservers(UPDATE_CONTENT);
        } else if (action == ACTION_NEXT_PAGE) {
            notifyObservers(UPDATE_PAGE);
        } else {
            super.notifyDataChanged(action);
        }
    }

    public String getFilterCateForTrack() {
        CateFilter cf = getSelectCateFilter();
        // Prefers the selected category's cp_seq and falls back to its si_seq when cp_seq is
        // empty; returns "" when nothing is selected.
        return cf == null ? "" : Utils.isEmpty(cf.getCp_seq()) ? cf.getSi_seq() : cf.getCp_seq();
    }

    /**
     * Walks two levels: top-level CateFilter groups, then their children. It returns the
     * getSelected() of the first child whose selection reports selected, cast to CateFilter.
     */
    private CateFilter getSelectCateFilter() {
        if (null == filter) {
            return null;
        }
        for (BaseFilter cate : filter.getChildren()) {
            if (cate instanceof CateFilter) {
                for (BaseFilter sub : cate.getChildren()) {
                    if (sub.getSelected() != null && sub.getSelected().isSelected()) {
                        return (CateFilter) (sub.getSelected());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads only the first group with form 4. Each selected PropFilter child adds its key mapped
     * to 1. With no filter or no such group the map is empty, never null.
     */
    private Map<String, Object> prepareRequestButtonsFilter() {
        Map<String, Object> map = new ArrayMap<String, Object>();
        if (null == filter) {
            return map;
        }
        for (BaseFilter prop : filter.getChildren()) {
            if (prop.getForm() == 4) {
                for (BaseFilter prop2 : prop.getChildren()) {
                    if (prop2.isSelected() && prop2 instanceof PropFilter) {
                        map.put(((PropFilter) prop2).getKey(), 1);
                    }
                }
                break;
            }
        }
        return map;
    }

    /**
     * Returns null, not an empty list, when there is no filter or nothing is selected. The list is
     * created on the first selected child even if that child adds no seq. Delivery (form 3),
     * button (form 4) and price (subform 2) groups are skipped.
     */
    public List<String> prepareRequestFilters() {
        List<String> list = null;
        if (null == filter) {
            return list;
        }
        for (BaseFilter prop : filter.getChildren()) {
            if (prop.getForm() != 3 && prop.getForm() != 4 && prop.getSubform() != 2) {
                for (BaseFilter prop2 : prop.getChildren()) {
                    if (prop2.isSelected()) {
                        if (list == null) {
                            list = new ArrayList<String>();
                        }
                        if (prop2 instanceof PropChildFilter) {
                            String seq = prop2.getSeq();
                            if (!Utils.isEmpty(seq)) {
                                list.add(seq);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    public ArrayMap<String, String> prepareRequestPrice() {
        // The result always has both min and max keys. They are empty strings without a filter
        // tree or a PriceFilter, and only the first PriceFilter is read.
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        if (null == filter) {
            params.put("min", "");
            params.put("max", "");
            return params;
        }

        for (BaseFilter prop : filter.getChildren()) {
            if (prop instanceof PriceFilter) {
                params.put("min", prop.getMin());
                params.put("max", prop.getMax());
                return params;
            }
        }

        params.put("min", "");
        params.put("max", "");
        return params;
    }

    /**
     * Returns 0 as soon as some filter's first subform-3 entry already has child nodes, so the
     * server is asked for category options (1) only when none are held.
     */
    private int prepareRequestIsCategory() {
        ArrayList<Filter> filters = getFilter();
        if (filters != null) {
            for (Filter filter : filters) {
                ArrayList<FilterArray> children = filter.getChildren();
                if (children != null && children.size() > 0) {
                    for (FilterArray f : filter.getChildren()) {
                        if (f.getSubform() == 3) {
                            if (f.getChild() != null && f.getChild().size() > 0) {
                                return 0;
                            }
                            // only the first category entry of each filter is checked
                            break;
                        }
                    }
                }
            }
        }
        return 1;
    }

    @Override
    public int getUpdateAction(Object updateData) {
        if (updateData != null) {
            try {
                return Integer.parseInt(String.valueOf(updateData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.getUpdateAction(updateData);
    }

    //过滤器解析
    public ArrayList<BaseFilter> buildPropFilter(ArrayList<Filter> filter) {
        // Form 3 becomes one PropFilter whose seq joins the region codes with dashes and whose key
        // concatenates the names. Form 4 becomes one group holding a keyed PropFilter per child.
        // Any other filter with child nodes yields one top filter per FilterArray.
        ArrayList<BaseFilter> filters = new ArrayList<BaseFilter>();

        if (!Utils.isEmpty(filter)) {
            for (Filter f : filter) {
                if (f.getForm() == 3) {
                    Distribution distribution = f.getDistribution();
                    if (distribution != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        StringBuilder keyBuffer = new StringBuilder();
                        // Example: province 11, city 01 and area 05 give seq "11-01-05". A missing
                        // province makes the seq start with "-", and the town adds a code but no
                        // name.
                        if (distribution.getProvince() != null) {
                            stringBuilder.append(distribution.getProvince().getCode());
                            keyBuffer.append(distribution.getProvince().getName());
                        }
                        if (distribution.getCity() != null) {
                            stringBuilder.append("-").append(distribution.getCity().getCode());
                            keyBuffer.append(distribution.getCity().getName());
                        }
                        if (distribution.getArea() != null) {
                            stringBuilder.append("-").append(distribution.getArea().getCode());
                            keyBuffer.append(distribution.getArea().getName());
                        }
                        if (distribution.getTown() != null) {
                            stringBuilder.append("-").append(distribution.getTown().getCode());
                        }
                        final BaseFilter top = new PropFilter(stringBuilder.toString(), "配送至");
                        top.setForm(3);
                        ((PropFilter) top).setKey(keyBuffer.toString());
                        filters.add(top);
                    }

                } else if (f.getForm() == 4) {
                    final BaseFilter top = new PropFilter("", "");
                    top.setForm(4);
                    for (FilterArray fa : f.getChildren()) {
                        final BaseFilter prop = new PropFilter("", fa.getName());
                        ((PropFilter) prop).setKey(fa.getKey());
                        prop.setSubform(fa.getSubform());
                        top.addChild(prop);
                    }
                    filters.add(top);

                } else if (f.getHasChildNodes() != 0) {
                    for (FilterArray fa : f.getChildren()) {
                        final BaseFilter top;
                        if (fa.getSubform() == 2) {
                            top = new PriceFilter(fa.getName(), true);
                        } else if (fa.getSubform() == 3) {
                            top = new CateFilter("", fa.getName());
                        } else {
                            top = new PropFilter(fa.getAt_seq(), fa.getAt_name());
                        }
                        top.setForm(f.getForm());
                        top.setSubform(fa.getSubform());
                        top.setIs_quick(fa.getIs_quick());
                        filters.add(top);

                        final ArrayList<FilterNode> node = fa.getChild();
                        // A quick filter with no nodes still gets a lone unselected "全部" child, so
                        // it is not rendered empty.
                        if (node == null || node.size() == 0) {
                            if (fa.getIs_quick() == 1) {
                                final BaseFilter a = new PropChildFilter("", "全部");
                                top.addChild(a);
                            }
                            continue;
                        }
                        for (FilterNode n : node) {
                            if (fa.getSubform() == 3) {
                                List<FilterNode.FilterSubNode> childNodes = n.getChildren();
                                ArrayList<BaseFilter> list = new ArrayList<BaseFilter>();

                                if (childNodes != null) {
                                    for (FilterNode.FilterSubNode child : childNodes) {
                                        list.add(new CateFilter(child.getCp_seq(), child.getCp_name(), child.getSi_seq()));
                                    }
                                }

                                // Each category node carries its sub-categories as CateFilter
                                // children holding si_seq, which getSelectCateFilter later
                                // returns.
                                top.addChild(new CateFilter(n.getCp_seq(), n.getCp_name(), list));

                                // This re-marks the first category as selected after every
                                // addition, so the first node stays the default selection however
                                // many follow.
                                if (top.getChildren().size() > 0) {
                                    top.getChildren().get(0).setSelected(true);
                                    top.getChildren().get(0).setSelectedOP(true);
                                    top.getChildren().get(0).setHintShow(false);
                                }
                            } else {
                                top.addChild(new PropChildFilter(n.getAv_seq(), n.getAv_name()));
                            }
                        }

                        // Quick filters get a "全部" entry appended last and preselected, so nothing
                        // narrows the search until the user picks a value.
                        if (fa.getIs_quick() == 1) {
                            BaseFilter e = new PropChildFilter("", "全部");
                            e.setSelected(true);
                            e.setSelectedOP(true);
                            e.setHintShow(false);
                            top.addChild(e);
                        }
                    }
                }
            }
        }
        return filters;
    }

    public BaseFilter buildFilter() {
        // The root's children are the groups that getSelectCateFilter and the prepareRequest*
        // methods iterate once this tree is passed to asyncSortAndFilter.
        final BaseFilter top = new PropFilter("", "筛选");
        top.addChildren(buildPropFilter(getFilter()));
        return top;
    }

    /**
     * 搜索
     */
    public boolean asyncSearchByKey(String key) {
        // clear() runs first so sort, filter, category and the old body do not carry into the new
        // search; a null key becomes "".
        clear();
        keywords = key == null ? "" : key;
        return postRequest(ACTION_SEARCH, false, false);
    }

    /**
     * 品类搜索
     *
     * @param isCate  是否是分类关键词
     * @param keyword 搜索的关键词
     */
    public boolean asyncSearchByCate(String cate, boolean isCate, String keyword) {
        // When isCate is true, the value is sent as cate together with the keyword. Otherwise it
        // becomes si_seq, which also switches prepareRequestUrl to the category endpoint.
        clear();
        if (isCate) {
            this.cate = cate == null ? "" : cate;
            keywords = keyword == null ? "" : keyword;
            return postRequest(ACTION_SEARCH, false, false);
        } else {
            si_seq = cate == null ? "" : cate;
            return postRequest(ACTION_SEARCH, false, false);
        }
    }

    /**
     * 排序或过滤
     */
    public boolean asyncSortAndFilter(SortParam sortParam, int onSale, BaseFilter filter) {
        // Keywords and category are kept, and the request asks for page 1 because only next-page
        // counts existing rows.
        this.sortParam = sortParam;
        this.onSale = onSale;
        this.filter = filter;
        return postRequest(ACTION_SORT_FILTER, false, false);
    }

    /**
     * 获取下一页结果
     */
    public boolean asyncNextPage() {
        return postRequest(ACTION_NEXT_PAGE, false, false);
    }

    @Override
    public void clear() {
        super.clear();
        onSale = 0;
        extraEntries = 0;
        keywords = "";
        si_seq = "";
        cate = "";
        filter = null;
        sortParam = null;
        setBody(null);
    }

    @Override
    public void feedBody(int action, RespGetSMbyKeyOrCategory obj) {
        // Both search methods clear the body first, so a search response normally takes this
        // branch. With an existing body, only the totals and recKeyword change for other actions.
        if (body == null) {
            super.feedBody(action, obj);
        } else {
            body.setTotal(obj.getTotal());
            body.setTotalPageCount(obj.getTotalPageCount());

            // Replacing the list removes any placeholders, hence the reset of extraEntries.
            if (action == ACTION_SORT_FILTER) {
                body.setMerchandiseList(obj.getMerchandiseList());
                extraEntries = 0;
            } else if (action == ACTION_NEXT_PAGE) {
                body.getMerchandiseList().addAll(obj.getMerchandiseList());
                if (obj.getSimilarKeywords() != null && obj.getSimilarKeywords().size() > 0) {
                    // Marks where the similar keywords belong. For example, 20 real rows plus 1
                    // placeholder still count as 20 for paging.
                    body.getMerchandiseList().add(new Merchandise(1));
                    extraEntries++;
                    body.setSimilarKeywords(obj.getSimilarKeywords());
                }
            }
            body.setRecKeyword(obj.getRecKeyword());

            // Marks the model as changed so a later notification reaches observers.
            setChanged();
        }
    }

    public ArrayList<Merchandise> getMerchandiseList() {
        return body != null ? body.getMerchandiseList() : null;
    }

    /**
     * Linear scan returning the first row whose sm_seq matches; it returns null on a null id, no
     * body or no list.
     */
    public Merchandise getMerchandise(String sm_seq) {
        if (sm_seq == null || body == null || body.getMerchandiseList() == null) {
            return null;
        }
        for (Merchandise mches : body.getMerchandiseList()) {
            if (sm_seq.equals(mches.getSm_seq())) {
                return mches;
            }
        }
        return null;
    }

    public int getTotal() {
        return body != null ? body.getTotal() : 0;
    }

    public String getPicUrlBase() {
        return body != null ? body.getPicUrlBase() : "";
    }

    public ArrayList<Filter> getFilter() {
        return body != null ? body.getFilter() : null;
    }

    public String getRecKeyword() {
        return body == null ? "" : body.getRecKeyword();
    }

    public ArrayList<String> getSimilarKeywords() {
        return body != null ? body.getSimilarKeywords() : null;
    }

    public boolean hasNextPage() {
        // Example: 21 rows with 1 placeholder and a total of 30 gives 20 < 30, so there is another
        // page.
        return getMerchandiseList() != null && getMerchandiseList().size() - extraEntries < getTotal();
    }

    //排序参数解析
    public List<SortParam> buildSortParamList(SortParamList sortParamList, int listStyle) {
        // The server's list is used when present. Every param and child is linked to
        // sortParamList, at most four are kept with orders reset to their defaults, and a switch
        // entry (type 11) is appended, selected unless listStyle is 1.
        List<SortParam> list;
        if (body != null && body.getSortParamList() != null) {
            list = body.getSortParamList();
        } else {
            list = new LinkedList<SortParam>();
        }
        for (SortParam top : list) {
            top.setSortParamList(sortParamList);
            List<SortParam> children = top.getChildren();
            if (children != null) {
                for (SortParam child : children) {
                    child.setSortParamList(sortParamList);
                }
            }
        }
        int count = list.size() >= 4 ? 4 : list.size();
        // subList is a view of the body's list, so setSortOrder and the add below act on that
        // backing list.
        List<SortParam> subList = list.subList(0, count);
        setSortOrder(subList);

        // 加上列表切换
        SortParam switchBar = new SortParam(11, "大小图切换", 0, sortParamList);
        switchBar.setSelected((1 != listStyle));
        subList.add(switchBar);

        return subList;
    }

    /**
     * Recursively restores each default order; null children end the recursion.
     */
    private List<SortParam> setSortOrder(List<SortParam> list) {
        if (list != null) {
            for (SortParam param : list) {
                param.setSortOrder(param.getDefaultOrder());
                setSortOrder(param.getChildren());
            }
        }

        return list;
    }

    public void clearFilter() {
        // Clears the stored tree in place rather than dropping it, so the next request still walks
        // its groups.
        if (filter != null) {
            filter.clear();
        }
    }

    public String getAbtest() {
        return body == null ? "" : body.getAbtest();
    }
}
