/*
 * Singleton that turns marketing list and price inputs into signed parameters and wraps them in
 * the matching request object. Each create method nests a body map under "body" in
 * buildDefaultParams, serializes the whole map to one string with BooleanParser and passes it to
 * buildSignedParams. For the list, the helpers read a filter tree whose root children are type
 * groups, taking property terms, other selected values, a price range and the selected category.
 */
package com.calmebex.market.common.marketing.request;

import android.support.v4.util.ArrayMap;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.common.marketing.request.net.MarketingListRequest;
import com.calmebex.market.common.marketing.request.net.MarketingPriceRequest;
import com.calmebex.market.common.marketing.bean.RequestMarketingListInfo;
import com.calmebex.market.common.marketing.bean.RequestMarketingPirceInfo;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.search.bean.Filter;
import com.calmebex.market.search.bean.FilterArray;
import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.model.CateFilter;
import com.calmebex.market.search.model.PriceFilter;
import com.calmebex.market.search.model.PropChildFilter;
import com.calmebex.market.search.model.PropFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarketingRequestFactory extends RequestParamBuilder {

    private MarketingRequestFactory() {
    }

    /**
     * Holder class idiom: INSTANCE is created when getInstance first touches the holder, and JVM
     * class initialization makes that happen once.
     */
    private static final class InstanceHolder {
        private static final MarketingRequestFactory INSTANCE = new MarketingRequestFactory();
    }

    public static MarketingRequestFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Request createListRequest(RequestMarketingListInfo requestInfo, BaseFilter filterDatas, SortParam sortParams, ApiCallback mDataCallback) {
        return new MarketingListRequest(buildListParams(requestInfo, filterDatas, sortParams), mDataCallback).newRequest();
    }

    public Request createPriceRequest(RequestMarketingPirceInfo requestInfo, ApiCallback mDataCallback) {
        return new MarketingPriceRequest(buildPriceParams(requestInfo), mDataCallback).newRequest();
    }
    /** 创建价格params **/
    private Map<String,String> buildPriceParams(RequestMarketingPirceInfo requestInfo){
       // A null requestInfo leaves the body exactly as emptyBodyObject returned it.
       Map<String,Object> parmas = buildDefaultParams();
        Map<String,Object> body = emptyBodyObject();
        if(requestInfo!=null){
            body.put("cart_type",requestInfo.cart_type);
            body.put("camp_seq",requestInfo.camp_seq);
            body.put("is_login",requestInfo.is_login);
            }
        parmas.put("body",body);
        String bodyStr = BooleanParser.getInstance().serialize(parmas);
        return buildSignedParams(bodyStr);
    }
    /**
     * 创建列表参数
     **/
    private Map<String, String> buildListParams(RequestMarketingListInfo requestInfo, BaseFilter filterDatas, SortParam sortParams) {
        Map<String, Object> parmas = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        // A null requestInfo skips every list field, including filter and sort data, even when
        // filterDatas or sortParams are given.
        if (null != requestInfo) {
            body.put("pageIndex", requestInfo.pageIndex);
            body.put("onePageSize", requestInfo.onePageSize);
            // areaCode comes from the current account, not from requestInfo.
            body.put("areaCode", FNApplication.getInstance().getAccount().areaCode);
            body.put("terms", getTerms(filterDatas));
            body.put("filters", getFilters(filterDatas));
            // is_attribute is 1 while the caller has no filterList yet and 0 once it has one, even
            // an empty one.
            body.put("is_attribute", requestInfo.filterList == null ? 1 : 0);
            body.put("is_category",getCategoryFlag(requestInfo));
            if (null != sortParams) {
                body.put("sortType", sortParams.getSortType());
                body.put("sortOrder", sortParams.getSortOrder().getValue());
            }
            // cate is always sent: the selected category's cp_seq, or an empty string when no
            // category is selected or filterDatas is null.
            CateFilter cateFilter = getSelectedCate(filterDatas);
            if (null != cateFilter) {
                body.put("cate", cateFilter.getCp_seq());
            } else {
                body.put("cate", "");
            }
            body.put("search_price", getSearchPrice(filterDatas));
            body.put("campSeq",  requestInfo.campSeq);
        }
        parmas.put("body", body);
        String bodyStr = BooleanParser.getInstance().serialize(parmas);
        return buildSignedParams(bodyStr);
    }

    /**
     * Reads only the first type group whose form is 4; the break ends the scan there even if none
     * of its children is selected. Each selected PropFilter child adds its key mapped to 1, so
     * selected keys a and b give {a=1, b=1}. A null filter gives an empty map.
     */
    private Map<String, Object> getTerms(BaseFilter filter) {
        Map<String, Object> termMap = new ArrayMap<String, Object>();
        if (null != filter) {
            List<BaseFilter> filters = filter.getChildren();
            for (BaseFilter typeFilter : filters) {
                if (typeFilter.getForm() == 4) {
                    List<BaseFilter> childs = typeFilter.getChildren();
                    for (BaseFilter child : childs) {
                        if (child.isSelected() && child instanceof PropFilter) {
                            termMap.put(((PropFilter) child).getKey(), 1);
                        }
                    }
                    break;
                }
            }
        }
        return termMap;
    }


    /**
     * Gathers getSeq of selected PropChildFilter children from every type group whose form is
     * neither 3 nor 4. Returns null, not an empty list, when filter is null or nothing is
     * selected; a selected child of another type still creates the list, so the result can also be
     * empty.
     */
    public List<String> getFilters(BaseFilter filter) {
        List<String> filterList = null;
        if (null != filter) {
            List<BaseFilter> typeFilters = filter.getChildren();
            for (BaseFilter typeFilter : typeFilters) {
                if (typeFilter.getForm() != 3 &&
                        typeFilter.getForm() != 4) {
                    List<BaseFilter> selectedFilters = typeFilter.getChildren();
                    for (BaseFilter child : selectedFilters) {
                        if (child.isSelected()) {
                            if (filterList == null) {
                                filterList = new ArrayList<>();
                            }
                            if (child instanceof PropChildFilter) {
                                filterList.add(child.getSeq());
                            }
                        }
                    }
                }

            }
        }
        return filterList;
    }

    /**
     * Returns 0 when some filter has a subform-3 entry whose child list is non-empty, and 1
     * otherwise, including when filterList is null. Only the first subform-3 entry in each filter
     * is checked: the break moves on to the next filter. requestInfo must be non-null; the only
     * caller checks this first.
     */
    private int getCategoryFlag(RequestMarketingListInfo requestInfo){
        List<Filter> filters = requestInfo.filterList;
        if(filters!=null){
            for (Filter filter : filters) {
                ArrayList<FilterArray> arrayList = filter.getChildren();
                if(arrayList !=null && arrayList.size()>0){
                    // 只看每个筛选项中第一个分类
                    for (FilterArray child : filter.getChildren()) {
                        if(child.getSubform() == 3){
                            if(child.getChild()!=null && child.getChild().size()>0){
                                return 0;//有子类可选
                            }
                            break;
                        }
                    }
                }
            }
        }
        return 1;
    }

    /**
     * The result always has min and max keys: the bounds of the first PriceFilter type group, or
     * two empty strings when there is none or filter is null.
     */
    public ArrayMap<String, String> getSearchPrice(BaseFilter filter) {
        ArrayMap<String, String> result = new ArrayMap<>();
        if (null != filter) {
            List<BaseFilter> typeFilters = filter.getChildren();

            for (BaseFilter typeFilter : typeFilters) {
                if (typeFilter instanceof PriceFilter) {
                    result.put("min", typeFilter.getMin());
                    result.put("max", typeFilter.getMax());
                    return result;
                }
            }
            result.put("min", "");
            result.put("max", "");
        } else {
            result.put("min", "");
            result.put("max", "");
        }
        return result;
    }


    /**
     * Scans each CateFilter type group and asks every child for its selected node; the first node
     * that is non-null and reports itself selected is returned. Returns null when nothing matches
     * or filter is null.
     */
    private CateFilter getSelectedCate(BaseFilter filter) {
        if (null != filter) {
            List<BaseFilter> typeFilters = filter.getChildren();
            for (BaseFilter typeFilter : typeFilters) {
                if (typeFilter instanceof CateFilter) {
                    List<BaseFilter> filters = typeFilter.getChildren();
                    for (BaseFilter child : filters) {

                        BaseFilter node = child.getSelected();
                        if (null != node && node.isSelected()) {
                            // The cast requires a category child's selected node to be a
                            // CateFilter; any other type throws ClassCastException.
                            return (CateFilter) node;
                        }

                    }

                }
            }

        }
        return null;
    }

}
