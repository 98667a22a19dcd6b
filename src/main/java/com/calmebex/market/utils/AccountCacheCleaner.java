/*
 * Empties the shared account cache by clearing the single AccountData instance.
 */
package com.calmebex.market.utils;

import com.calmebex.market.account.model.AccountData;

public class AccountCacheCleaner
{
    /**
     * 清空账号缓存
     */
    public static void clearAccountData()
    {

        AccountData.oneInstance().clear();
    }
}
