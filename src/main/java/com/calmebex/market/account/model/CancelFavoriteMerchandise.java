/*
 * Sends requests that remove favorited goods, either chosen items by id or the whole list.
 * asyncCancelByIds stores the ids in a field and posts a request for the given action, while
 * asyncClearAll posts CLEAR_ALL. prepareRequestUrl and prepareRequestBody turn the action into an
 * endpoint and params. The action number also flows back through getUpdateAction and
 * notifyDataChanged, so observers learn which kind of refresh applies.
 */
package com.calmebex.market.account.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.account.bean.RespCancelFavoriteMerchandise;
import com.calmebex.market.application.FNConstants;
import com.calmebex.market.common.model.BaseData;

/**
 * Model 用户取消商品收藏
 */
public class CancelFavoriteMerchandise extends BaseData<RespCancelFavoriteMerchandise>
{
    /** 取消action type 类型 , 单个(item)取消*/
    public static final int CANCEL_ONE = 1;
    /** 取消action type 类型 , 从列表中刷新*/
    public static final int REFRESH_LIST = 2;
    /** 取消action type 类型 , 通过page刷新*/
    public static final int REFRESH_PAGE = 3;
    /** 清空收藏所有商品 */
    public static final int CLEAR_ALL = 4;

    /** 保存取消的ids */
    private String ids;

    /**
     *  1. 准备请求链接
     */
    @Override
    protected String prepareRequestUrl(int action) {
        // An action outside the four constants yields an empty URL.
        String url = "";
        switch (action){
            case CANCEL_ONE:
            case REFRESH_LIST:
            case REFRESH_PAGE:
                url = FNConstants.EnvConfig.getConfig().wirelessAPI.favoriteRemove;
                break;
            case CLEAR_ALL:
                url = FNConstants.EnvConfig.getConfig().wirelessAPI.favoriteEmptylist;
                break;
        }
        return url;
    }

    /**
     *  2 .准备请求数据
     */
    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int action) {

        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        switch (action){
            case CANCEL_ONE:
            case REFRESH_LIST:
            case REFRESH_PAGE:
                // The three id-based actions send the same id string last stored by
                // asyncCancelByIds; CLEAR_ALL sends an empty map.
                params.put("favorite_ids",ids);
                break;
            case CLEAR_ALL:
                break;
        }
        return params;
    }

    /**
     * 通知业务数据改变
     */
    @Override
    protected void notifyDataChanged(int action)
    {
        // Any positive action, which covers all four constants, goes straight to observers; zero
        // or negative falls back to the base behaviour.
        if (action > 0)
        {
            notifyObservers(action);
        }else
        {
            super.notifyDataChanged(action);
        }
    }

    /**
     *  保存本地收藏数据清空
     */
    @Override
    public void clear() {
        this.body = null;
        super.clear();
    }

    /**
     *  返回界面刷新使用
     */
    @Override
    public int getUpdateAction(Object postData) {
        // The brace-less if guards the whole try. Example: postData Integer 3 becomes "3" and
        // returns 3; a non-numeric value throws, is printed, and the base result is used.
        if (postData!=null)
        try {
            return Integer.parseInt(String.valueOf(postData));
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.getUpdateAction(postData);
    }

    //api-------------------------------------------------------------------------------------------
    /**
     *  根据ids 在网络上取消本地收藏数据
     */
    public boolean asyncCancelByIds(int action,String ids) {
        // The ids stay in the field until the next call, and prepareRequestBody reads them from
        // there.
        this.ids = ids;
        return postRequest(action,false, false);
    }

    /**
     * 取消所有收藏
     */
    public boolean asyncClearAll(){
        // CLEAR_ALL sends no ids, so the stored field is ignored.
        return postRequest(CLEAR_ALL,false,false);
    }
}
