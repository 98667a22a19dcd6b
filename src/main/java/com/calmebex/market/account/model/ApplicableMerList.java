/*
 * Keeps the state of one product search and turns it into paged list requests. asyncSearchByKey
 * resets the search state and stores the keywords and coupon terms. asyncSortAndFilter stores a
 * sort order, an on-sale flag and a filter tree, and asyncNextPage asks for the page after the
 * items already held. prepareRequestBody reads that state, walking the filter tree through the
 * prepareRequest helpers. feedBody keeps the first response and merges later ones into it,
 * replacing the list for a sort or filter and appending for a next page. buildFilter and
 * buildSortParamList turn the held response's filter and sort data into the trees the request side
 * later reads.
 */
package com.calmebex.market.account.model;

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
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.model.CateFilter;
import com.calmebex.market.search.model.PriceFilter;
import com.calmebex.market.search.model.PropChildFilter;
import com.calmebex.market.search.model.PropFilter;
import com.calmebex.market.search.model.SortParamList;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Shared through oneInstance, but the constructor is public, so other instances with their own
 * state can exist.
 */
public class ApplicableMerList extends BaseData<RespGetSMbyKeyOrCategory> {

    public static final int PAGE_SIZE = 10;
    /**
     * Page index of the most recent request built by prepareRequestBody, which is its only writer;
     * being static, it is shared by all instances.
     */
    public static int trackPageIndex = 0;

    /**
     * Passed as notification arguments by notifyDataChanged; getUpdateAction parses them back out
     * of the message.
     */
    public static final int UPDATE_CONTENT = 2;
    public static final int UPDATE_PAGE    = 3;

    /**
     * Request actions passed to postRequest: prepareRequestBody counts held items only for
     * ACTION_NEXT_PAGE, and feedBody replaces the list for ACTION_SORT_FILTER and appends to it
     * for ACTION_NEXT_PAGE.
     */
    private static final int ACTION_SEARCH          = 1;
    private static final int ACTION_SORT_FILTER     = 2;
    private static final int ACTION_NEXT_PAGE       = 3;

    private static ApplicableMerList mInstance = new ApplicableMerList();
    private SortParam sortParam = null;
    private int       onSale;
    private String    keywords  = "";
    /**
     * Set by asyncSearchByKey; clear leaves couponID, doorsill, cates and brandIds alone, since
     * that method overwrites them right after clearing.
     */
    private String    couponID;
    private String    doorsill;
    private String    cates;
    private List<Object> brandIds;

    /**
     * Root of the filter tree passed to asyncSortAndFilter; the prepareRequest helpers read the
     * selected nodes from it, and null means no selections are sent.
     */
    private BaseFilter filter = null;
    /**
     * Number of placeholder Merchandise(1) entries that feedBody has appended to the list; it is
     * subtracted from the list size both for paging and in hasNextPage.
     */
    private int extraEntries = 0;

    public static ApplicableMerList oneInstance() {
        return mInstance;
    }

    /**
     * Coupon, threshold and category start as empty strings and brands as null, so an unconfigured
     * request sends an empty doorsill and cates and leaves brandIds out.
     */
    public ApplicableMerList() {
        super();
        couponID = "";
        doorsill = "";
        cates = "";
        brandIds = null;
    }

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.merchandiseList;
    }

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ArrayList<Merchandise> merList = getMerchandiseList();
        int size = 0;
        // Only a next-page request counts held items; search and sort/filter requests keep size at
        // 0 and so always ask for page 1.
        if (action == ACTION_NEXT_PAGE && merList != null) {
            size = merList.size() - extraEntries;
        }
        // Examples: 0 items gives page 1, 20 gives page 3, 25 gives page 4. Extra entries
        // appended in feedBody are not counted in this size.
        int pageIndex = size / PAGE_SIZE + 1 + (size % PAGE_SIZE > 0 ? 1 : 0);
        //import for tracking
        trackPageIndex = pageIndex;

        params.put("areaCode", FNApplication.getInstance().getAccount().areaCode);
        params.put("pageIndex", pageIndex);
        params.put("onePageSize", PAGE_SIZE);
        if (!Utils.isEmpty(keywords)) {
            params.put("keywords", keywords);
        }
        if (!Utils.isEmpty(couponID)) {
            params.put("coupon", couponID);
        }
        // doorsill is sent even when empty, while keywords and coupon are left out when empty.
        params.put("doorsill", doorsill);
        if (cates != null) {
            params.put("cates", cates);
        }
        if (brandIds != null) {
            params.put("brandIds", brandIds);
        }
        // Null when no category is selected or no filter tree is set.
        params.put("cate", prepareRequestCate());
        /****************** 以下参数设置分别需要抽离出来 */
        params.put("terms", prepareRequestButtonsFilter());
        params.put("filters", prepareRequestFilters());
        // 1 while the held response has no filter list, for example before the first response
        // arrives; 0 once one is held.
        params.put("is_attribute", getFilter() == null ? 1 : 0);
        params.put("is_category", prepareRequestIsCategory());
        // Sort type and order are sent only after asyncSortAndFilter has set a sort; clear removes
        // it again.
        if (sortParam != null) {
            params.put("sortType", sortParam.getSortType());
            params.put("sortOrder", sortParam.getSortOrder().getValue());
        }
        // 0 after clear until asyncSortAndFilter sets it.
        params.put("onlycamp", onSale);
        params.put("search_price", prepareRequestPrice());

        return params;
    }

    @Override
    protected void notifyDataChanged(int action) {
        // UPDATE_CONTENT and UPDATE_PAGE are passed straight to observers; any other action keeps
        // the base handling.
        if (action == UPDATE_CONTENT) {
            notifyObservers(UPDATE_CONTENT);
        } else if (action == UPDATE_PAGE) {
            notifyObservers(UPDATE_PAGE);
        } else {
            super.notifyDataChanged(action);
        }
    }

    /**
     * 获取选中的分类项的seq
     */
    public String prepareRequestCate() {
        // Scans each CateFilter directly under the root and returns the seq of the first child
        // whose selected node is itself marked selected; returns null when no filter is set or
        // nothing qualifies.
        if (filter != null) {
            for (BaseFilter pchild : filter.getChildren()) {
                if (pchild instanceof CateFilter) {
                    for (BaseFilter child : pchild.getChildren()) {
                        BaseFilter cate = child.getSelected();
                        if (cate != null && cate.isSelected()) {
                            return cate.getSeq();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取按钮类筛选项(form 4)中选中的[子成员]
     */
    private Map<String, Object> prepareRequestButtonsFilter() {
        // Only the first group with form 4 is read, because the loop breaks after it. Each
        // selected PropFilter child adds its key mapped to 1, and an empty map is returned when
        // nothing is selected.
        Map<String, Object> buttons = new ArrayMap<>();

        if (filter != null) {
            for (BaseFilter pchild : filter.getChildren()) {
                if (pchild.getForm() != 4) continue;
                for (BaseFilter child : pchild.getChildren()) {
                    if (child.isSelected() && child instanceof PropFilter) {
                        buttons.put(((PropFilter) child).getKey(), 1);
                    }
                }
                break;
            }
        }

        return buttons;
    }

    /**
     * 获取子筛选[分类]项的[子成员]的筛选
     */
    public List<String> prepareRequestFilters() {
        // Stays null until a selected child is seen, so null is sent when nothing is selected. The
        // list can still be empty when the selected children are not PropChildFilter or have an
        // empty seq.
        List<String> filters = null;

        if (filter != null) {
            for (BaseFilter pchild : filter.getChildren()) {
                // Skips delivery (form 3), button (form 4) and price (subform 2) groups; buttons
                // and price go out as terms and search_price instead.
                if (pchild.getForm() == 3 || pchild.getForm() == 4 || pchild.getSubform() == 2) continue;
                for (BaseFilter child : pchild.getChildren()) {
                    if (child.isSelected()) {
                        if (filters == null) filters = new ArrayList<>();
                        if (child instanceof PropChildFilter) {
                            String strAv = child.getSeq();
                            if (!Utils.isEmpty(strAv)) {
                                filters.add(strAv);
                            }
                        }
                    }
                }
            }
        }

        return filters;
    }

    /**
     * 获取子筛选[价格]项的[子成员]的筛选
     */
    public ArrayMap<String, String> prepareRequestPrice() {
        // Takes min and max from the first PriceFilter under the root and stops there; with no
        // filter or no price group, both are sent as empty strings.
        ArrayMap<String, String> priceFilter = new ArrayMap<>();
        if (filter != null) {
            for (BaseFilter pchild : filter.getChildren()) {
                if (pchild instanceof PriceFilter) {
                    priceFilter.put("min", pchild.getMin());
                    priceFilter.put("max", pchild.getMax());
                    return priceFilter;
                }
            }
        }
        priceFilter.put("min", "");
        priceFilter.put("max", "");
        return priceFilter;
    }

    /**
     * 计算请求参数is_category
     */
    private int prepareRequestIsCategory() {
        // Works on the raw response filters, not the built tree. It returns 0 as soon as a
        // filter's first subform-3 array has child nodes, and 1 otherwise. Only the first
        // subform-3 array of each filter is checked, because the inner loop breaks there even when
        // that array is empty.
        List<Filter> filters = getFilter();
        if (filters != null) {
            for (Filter filter : filters) {
                ArrayList<FilterArray> filterArrays = filter.getChildren();
                if (filterArrays != null && filterArrays.size() > 0) {
                    for (FilterArray filterArray : filter.getChildren()) {
                        if (filterArray.getSubform() == 3) {
                            if (filterArray.getChild() != null && filterArray.getChild().size() > 0) return 0;
                            break;
                        }
                    }
                }
            }
        }
        return 1;
    }

    @Override
    public int getUpdateAction(Object msg) {
        // Notifications carry UPDATE_CONTENT or UPDATE_PAGE as plain ints, so a message whose
        // string form is "3" gives 3. A non-numeric message is logged and, like null, falls back
        // to the base result.
        if (msg != null) {
            try {
                return Integer.parseInt(String.valueOf(msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.getUpdateAction(msg);
    }

    /**
     * 对后台返回的Filter进行内部封装
     */
    private ArrayList<BaseFilter> buildPropFilter(ArrayList<Filter> filters, ArrayList<BaseFilter> quickFilters) {
        // Turns each response Filter into nodes by form: form 3 becomes one delivery node, form 4
        // a button group, and any other form with child nodes gives one node per FilterArray,
        // chosen by subform. Other-form filters whose hasChildNodes is 0 add nothing. Nothing is
        // added when Utils.isEmpty reports filters empty.
        ArrayList<BaseFilter> pFilters = new ArrayList<>();

        if (!Utils.isEmpty(filters)) {
            for (Filter filter : filters) {
                // 配送至
                if (filter.getForm() == 3) {
                    Distribution distribution = filter.getDistribution();
                    if (distribution != null) {
                        // Codes are joined with "-" while names run together, so a province with
                        // code 11 and a city with code 1101 give the value "11-1101". A town adds
                        // only its code, not its name.
                        StringBuilder strValue = new StringBuilder(); // 各级地区编码
                        StringBuilder strName = new StringBuilder(); // 各级地区名称
                        if (distribution.getProvince() != null) {
                            strValue.append(distribution.getProvince().getCode());
                            strName.append(distribution.getProvince().getName());
                        }
                        if (distribution.getCity() != null) {
                            strValue.append("-").append(distribution.getCity().getCode());
                            strName.append(distribution.getCity().getName());
                        }
                        if (distribution.getArea() != null) {
                            strValue.append("-").append(distribution.getArea().getCode());
                            strName.append(distribution.getArea().getName());
                        }
                        if (distribution.getTown() != null) {
                            strValue.append("-").append(distribution.getTown().getCode());
                        }
                        // The joined codes and the 配送至 label go to the constructor, and the joined
                        // names are stored as the key.
                        PropFilter propFilter = new PropFilter(strValue.toString(), "配送至");
                        propFilter.setForm(3);
                        propFilter.setKey(strName.toString());
                        pFilters.add(propFilter);
                    }
                } else if (filter.getForm() == 4) { // 后台返回的按钮
                    // The group node has an empty seq and name; each FilterArray becomes a child
                    // carrying its key and subform, which prepareRequestButtonsFilter reads once
                    // the child is selected.
                    PropFilter propFilter = new PropFilter("", "");
                    propFilter.setForm(4);
                    // 第二层遍历
                    for (FilterArray filterArray : filter.getChildren()) {
                        PropFilter child = new PropFilter("", filterArray.getName());
                        child.setKey(filterArray.getKey());
                        child.setSubform(filterArray.getSubform());
                        propFilter.addChild(child);
                    }
                    pFilters.add(propFilter);
                } else {
                    if (filter.getHasChildNodes() != 0) { // 有子节点
                        // 第二层遍历
                        for (FilterArray filterArray : filter.getChildren()) {
                            BaseFilter propFilter;
                            if (filterArray.getSubform() == 2) { // 价格区间
                                propFilter = new PriceFilter(filterArray.getName());
                            } else if (filterArray.getSubform() == 3) { // 分类信息
                                propFilter = new CateFilter("", filterArray.getName());
                            } else if (filterArray.getSubform() == 5) { // 名称为空时取at_name，并挂上快捷筛选项
                                String strName = filterArray.getName();
                                propFilter = new PropFilter(filterArray.getAt_seq(),
                                        (strName = Utils.isEmpty(strName) ? filterArray.getAt_name() : strName));
                                if (!Utils.isEmpty(quickFilters)) {
                                    propFilter.addChildren(quickFilters);
                                }

                            } else { // 其他
                                propFilter = new PropFilter(filterArray.getAt_seq(), filterArray.getAt_name());
                            }
                            // Each node takes its form from the parent Filter and its subform and
                            // is_quick from the FilterArray; the request helpers use these to skip
                            // or pick groups.
                            propFilter.setForm(filter.getForm());
                            propFilter.setSubform(filterArray.getSubform());
                            propFilter.setIs_quick(filterArray.getIs_quick());
                            pFilters.add(propFilter);
                            // 需要检测下节点的有效性
                            ArrayList<FilterNode> filterNodes = filterArray.getChild();
                            if (filterNodes != null && filterNodes.size() != 0) {
                                // 第三层遍历
                                for (FilterNode filterNode : filterNodes) {
                                    // Category arrays (subform 3) turn each node into a CateFilter
                                    // holding its sub-categories; every other subform gets one
                                    // PropChildFilter per node.
                                    if (filterArray.getSubform() == 3) {
                                        List<FilterNode.FilterSubNode> filterSubNodes = filterNode.getChildren();
                                        ArrayList<BaseFilter> subPropFilters = new ArrayList<>();
                                        if (filterSubNodes != null) {
                                            for (FilterNode.FilterSubNode filterSubNode : filterSubNodes) {
                                                subPropFilters.add(new CateFilter(filterSubNode.getCp_seq(), filterSubNode.getCp_name()));
                                            }
                                        }
                                        propFilter.addChild(new CateFilter(filterNode.getCp_seq(), filterNode.getCp_name(), subPropFilters));
                                        // Runs after each category is added but always marks child
                                        // 0, so the first category ends up selected however many
                                        // follow.
                                        if (propFilter.getChildren().size() > 0) {
                                            propFilter.getChildren().get(0).setSelected(true);
                                            propFilter.getChildren().get(0).setSelectedOP(true);
                                            propFilter.getChildren().get(0).setHintShow(false);
                                        }
                                    } else {
                                        propFilter.addChild(new PropChildFilter(filterNode.getAv_seq(), filterNode.getAv_name()));
                                    }
                                }
                                // A quick group gets an extra 全部 entry after its nodes, and that
                                // entry starts selected; a quick group with no nodes gets an
                                // unselected 全部 entry instead.
                                if (filterArray.getIs_quick() == 1) {
                                    // 支持展开
                                    PropChildFilter child0 = new PropChildFilter("", "全部");
                                    child0.setSelected(true);
                                    child0.setSelectedOP(true);
                                    child0.setHintShow(false);
                                    propFilter.addChild(child0);
                                }
                            } else if (filterArray.getIs_quick() == 1) {
                                propFilter.addChild(new PropChildFilter("", "全部"));
                            }
                        }
                    }
                }
            }
        }

        return pFilters;
    }

    /**
     * 构造一级筛选
     */
    public BaseFilter buildFilter(ArrayList<BaseFilter> quickFilters) {
        // The request helpers expect a root of this shape, reading the groups from its direct
        // children.
        BaseFilter rootFilter = new PropFilter("", "筛选");
        rootFilter.addChildren(buildPropFilter(getFilter(), quickFilters));
        return rootFilter;
    }

    /**
     * [搜索]搜索商品（包括默认排序）
     */
    public boolean asyncSearchByKey(String keywords, String coupon, String doorsill, String cates, List<Object> brands) {
        // clear runs first and drops the held body, sort, filter and on-sale flag; the request
        // asks for page 1 because this is not a next-page action.
        clear();
        // Null keywords, coupon and threshold become empty strings, while cates and brands are
        // kept as given, so null leaves them out of the request.
        this.keywords = keywords == null ? "" : keywords;
        this.couponID = coupon == null ? "" : coupon;
        this.doorsill = doorsill == null ? "" : doorsill;
        this.cates = cates;
        this.brandIds = brands;
        return postRequest(ACTION_SEARCH, false, false);
    }

    /**
     * [搜索]搜索商品的排序
     */
    public boolean asyncSortAndFilter(SortParam param, int onSale, BaseFilter filter) {
        // Sort, on-sale flag and filter tree are replaced together. A null filter sends no
        // selected category, terms, filters or price bounds, and feedBody swaps in the returned
        // list instead of appending to it.
        this.sortParam = param;
        this.onSale = onSale;
        this.filter = filter;
        return postRequest(ACTION_SORT_FILTER, false, false);
    }

    /**
     * [搜索]搜索商品下一页
     */
    public boolean asyncNextPage() {
        // The page number comes from the count of held items minus extraEntries, not from a stored
        // counter.
        return postRequest(ACTION_NEXT_PAGE, false, false);
    }

    @Override
    public void clear() {
        // Resets the search state and calls setBody(null); couponID, doorsill, cates and brandIds
        // keep their values until the next asyncSearchByKey.
        super.clear();
        onSale = 0;
        extraEntries = 0;
        keywords = "";
        filter = null;
        sortParam = null;
        setBody(null);
    }

    @Override
    public void feedBody(int action, RespGetSMbyKeyOrCategory body) {
        // The first response, arriving while no body is held, goes to the base class; later ones
        // merge into the held body.
        if (this.body == null) {
            super.feedBody(action, body);
        } else {
            // Totals always come from the newest response. ACTION_SORT_FILTER replaces the list
            // and resets extraEntries, because the old placeholders go with the old list; any
            // other action leaves the list as it is.
            this.body.setTotal(body.getTotal());
            this.body.setTotalPageCount(body.getTotalPageCount());

            if (action == ACTION_SORT_FILTER) {
                this.body.setMerchandiseList(body.getMerchandiseList());
                extraEntries = 0;
            } else if (action == ACTION_NEXT_PAGE) {
                // The page is appended. When similar keywords come back, one extra Merchandise(1)
                // entry follows the page, and it is left out of the size used for paging and
                // hasNextPage.
                this.body.getMerchandiseList().addAll(body.getMerchandiseList());
                if (body.getSimilarKeywords() != null && body.getSimilarKeywords().size() > 0) {
                    this.body.getMerchandiseList().add(new Merchandise(1));
                    extraEntries++;
                    this.body.setSimilarKeywords(body.getSimilarKeywords());
                }
            }
            // The recommended keyword is replaced on every merge, even by null.
            this.body.setRecKeyword(body.getRecKeyword());
            setChanged();
        }
    }

    public ArrayList<Merchandise> getMerchandiseList() {
        return body != null ? body.getMerchandiseList() : null;
    }

    /**
     * A linear scan by sm_seq that returns the first match; returns null when the id, the body or
     * its list is missing.
     */
    public Merchandise getMerchandise(String merID) {
        if (merID == null || body == null || body.getMerchandiseList() == null) {
            return null;
        }

        for (Merchandise mer : body.getMerchandiseList()) {
            if (merID.equals(mer.getSm_seq())) {
                return mer;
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

    /**
     * Raw response filters, read by buildFilter, prepareRequestIsCategory and the is_attribute
     * flag; null until a response with filters is held.
     */
    public ArrayList<Filter> getFilter() {
        return body != null ? body.getFilter() : null;
    }

    public String getRecKeyword() {
        return body != null ? body.getRecKeyword() : "";
    }

    public String getPromotionDesc() {
        return body != null ? body.getPromotion_desc() : null;
    }

    public ArrayList<String> getSimilarKeywords() {
        return body != null ? body.getSimilarKeywords() : null;
    }

    public boolean hasNextPage() {
        // Placeholders are left out: 21 entries with 1 extra against a total of 25 gives 20 < 25,
        // so another page exists. Returns false while no list is held.
        return getMerchandiseList() != null && getMerchandiseList().size() - extraEntries < getTotal();
    }

    public List<SortParam> buildSortParamList(SortParamList componentGroup, int viewFlag) {
        // Uses the held response's sort list when there is one, otherwise a new empty list, in
        // which case the result holds only the view toggle.
        List<SortParam> sortParams = body != null && body.getSortParamList() != null ?
				body.getSortParamList() : new LinkedList<SortParam>();

        // Every option and each of its children is tied to componentGroup; the children are cast
        // to SortParam.
        for (SortParam param : sortParams) {
			param.setSortParamList(componentGroup);
			List children = param.getChildren();
			if (children != null) {
				for (Object o : children) {
					((SortParam) o).setSortParamList(componentGroup);
				}
			}
		}

		// Only the first four options are kept, so with the toggle added below there are at most
		// five.
		if (sortParams.size() > 4) {
			sortParams = sortParams.subList(0, 4);
		}

		// 手动更新sortOrder
		sortParams = setSortOrder(sortParams);

		// 构造大小图切换项
		SortParam viewParam = new SortParam(11, "大小图切换", 0, componentGroup);
		// Type 11 is the list/grid toggle; it is selected for any viewFlag other than 1.
		viewParam.setSelected(1 != viewFlag);
		// 动态添加列表切换视图
		sortParams.add(viewParam);

		return sortParams;
	}

	private List<SortParam> setSortOrder(List<SortParam> sortParams) {
		// Recurses through the children, setting each option back to its default order; a null
		// list ends the recursion.
		if (sortParams != null) {
			for (SortParam param : sortParams) {
				param.setSortOrder(param.getDefaultOrder());
				setSortOrder(param.getChildren());
			}
		}
		return sortParams;
	}

	public void clearFilter(){
		// Leaves the tree in place and delegates to its clear; does nothing when no filter has
		// been set.
		if(filter!=null)
			filter.clear();
	}

	public String getAbtest() {
		// Returns an empty string while no response is held.
		if (body == null) {
			return "";
		} else {
			return body.getAbtest();
		}
	}
}
