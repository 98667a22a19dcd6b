/*
 * Holds the favorites list in one shared instance and requests it page by page with an optional
 * category filter. asyncGetFavoriteList posts a request for an action. prepareRequestBody moves
 * pageIndex forward for action 3 and resets it to 1 otherwise, then adds the selected filter
 * categories. feedBody merges each response into the cached body, appending for action 3 and
 * replacing for other actions. hasNextPage and the getters read that cached body, and clear drops
 * the body, totalCount and the filter.
 */
package com.calmebex.market.account.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.account.bean.FavoriteMerCate;
import com.calmebex.market.account.bean.RespFavoriteMerList;
import com.calmebex.market.application.FNConstants;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Model 收藏列表数据
 */
public class FavoriteMerList extends BaseData<RespFavoriteMerList> {
    /**
     * Created eagerly when the class loads; oneInstance always returns this same object.
     */
    private static FavoriteMerList mInstance = new FavoriteMerList();

    /**
     * One-based and changed only in prepareRequestBody.
     */
    private int pageIndex = 1;
    private final int PAGE_SIZE = 10;
    private List<FavoriteMerCate> filterData;
    private int totalCount = 0;

    /**
     * 单例
     */
    public static FavoriteMerList oneInstance()
    {
        return mInstance;
    }

    /**
     * 设置筛选类目
     */
    public void setFilterData(List<FavoriteMerCate> filterData) {
        this.filterData = filterData;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * 无参数请求model
     * @param action    请求类型
     */
    public boolean asyncGetFavoriteList(final int action) {
        return postRequest(action,false, false);
    }

    /**
     * 1. 准备请求链接
     */
    @Override
    protected String prepareRequestUrl(final int action) {
        return FNConstants.EnvConfig.getConfig().wirelessAPI.favoriteList;
    }

    /**
     * 2.准备请求数据
     */
    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        switch (action) {
            // 3：加载下一页，其余从第一页开始
            case 3: {
                if (body != null && body.getGoodsList()!=null) {
                    pageIndex++;
                }
            }
            break;
            default: {
                pageIndex = 1;
            }
            break;
        }
        // A selected top category with no children is sent itself; one with children sends only
        // its first selected child. Example: A selected with children B unselected and C, D
        // selected sends only C; if none of the children is selected, nothing is sent for A.
        if (!Utils.isEmpty(filterData))
        {
            List list = new ArrayList<>();
            for (FavoriteMerCate cate:filterData)
            {
                if (cate.isSelected)
                {
                    if (Utils.isEmpty(cate.cates))
                    {
                        list.add(cate);
                    }else if (!Utils.isEmpty(cate.cates))
                    {
                        for (FavoriteMerCate second_cate:cate.cates)
                        {
                            if (second_cate.isSelected)
                            {
                                list.add(second_cate);
                                break;
                            }
                        }
                    }
                }
            }
            // The "cates" key is left out entirely when nothing was selected.
            if(list.size()>0)params.put("cates", list);

        }
        // type is always 0 here.
        params.put("type", 0);
        params.put("pageIndex", pageIndex);
        params.put("onePageSize", PAGE_SIZE);

        return params;
    }

    /**
     * 灌输本地body数据
     * @param action 刷新类型
     * @param newData 灌输数据
     */
    @Override
    public void feedBody(int action, RespFavoriteMerList newData) {
        // The first response becomes the body through the base class; later responses are merged
        // into the existing body.
        if (this.body == null) super.feedBody(action,newData);
        else
        {
            if (action != 3)
            {
                // Any action other than 3 restarts the list, matching pageIndex being reset to 1.
                body.getGoodsList().clear();
            }

            body.getGoodsList().addAll(newData.getGoodsList());
            body.setTotalPageCount(newData.getTotalPageCount());
            body.setCount(newData.getCount());
            body.setPicUrlBase(newData.getPicUrlBase());

            // Marks the model changed, since this branch skips the base feedBody.
            setChanged();
        }
    }

    /**
     * 清除缓存中的数据
     */
    @Override
    public void clear()
    {
        this.body = null;
        this.totalCount = 0;
        this.filterData = null;
        super.clear();
    }

    /**
     * 通知业务数据改变
     */
    @Override
    protected void notifyDataChanged(int action) {
        if (action > 0) {
            notifyObservers(action);
        } else {
            super.notifyDataChanged(action);
        }
    }

    /**
     * 返回界面刷新使用
     */
    @Override
    public int getUpdateAction(Object postData)
    {
        if (postData!=null)
        {
            try {
                return Integer.parseInt(String.valueOf(postData));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return super.getUpdateAction(postData);
    }

    //下面是实体类获取参数------------------------------------------------------------------------------------->
    /**
     * 判断是否有下一页
     */
    public boolean hasNextPage() {
        // Example: totalPageCount 3, pageIndex 2, 20 goods, count 25 gives true; 25 goods gives
        // false; pageIndex 3 gives false.
        if (body != null && pageIndex < body.getTotalPageCount()) {
            ArrayList<Merchandise> tmp = body.getGoodsList();
            if (Utils.isEmpty(tmp) || tmp.size() >= body.getCount()) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * 返回当前页
     */
    public int getPageIndex() {
        return pageIndex;
    }


    /**
     * 总共页数
     */
    public int getTotalPageCount() {
        // These getters return 0, "" or null when nothing is cached.
        return body!=null?body.getTotalPageCount():0;
    }

    /**
     * 获取图片域名
     */
    public String getPicUrlBase() {
        return body!=null?body.getPicUrlBase():"";
    }

    /**
     * 获取商品列表
     */
    public ArrayList<Merchandise> getGoodsList() {
        return body!=null?body.getGoodsList():null;
    }

    /**
     * 返回商品总数
     */
    public int getCount() {
        return body!=null?body.getCount():0;
    }

    /**
     * 获取商品
     */
    public Merchandise getMerchandise(String sm_seq) {
        // Linear search that returns the first item whose sm_seq matches, or null.
        if (sm_seq != null && body!=null && body.getGoodsList() != null) {
            for (Merchandise merchandise:body.getGoodsList())
            {
                if (sm_seq.equals(merchandise.getSm_seq()))
                return merchandise;
            }
        }

        return null;
    }
}
