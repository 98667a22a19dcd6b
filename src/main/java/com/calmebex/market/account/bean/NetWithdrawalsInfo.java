/*
 * Holds withdrawal records in data, which starts empty. Each WithdrawalsInfo keeps all of its
 * fields as strings, and each field defaults to an empty string.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;
import java.util.ArrayList;

/** A withdrawal's details. */
public class NetWithdrawalsInfo extends ApiResponse<NetWithdrawalsInfo> {
    public ArrayList<WithdrawalsInfo> data = new ArrayList<>();

    public static class WithdrawalsInfo {
        public String insDt = "";
        public String btaPoint = "";
        public String btaAccountBank = "";
        public String btaStatus = "";
        public String btaFinishDt = "";
    }
}
