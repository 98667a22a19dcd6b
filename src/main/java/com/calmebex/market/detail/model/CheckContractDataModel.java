/*
 * Submits a phone number, a package selection and an amount in one request to the
 * checkContractData endpoint, then notifies observers when the result arrives. Callers set the
 * four values through the constructor or the setters and then call asyncPackages. The request body
 * is built from whatever the fields hold at that moment.
 */
package com.calmebex.market.detail.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.bean.contract.CheckContractData;
import com.calmebex.market.utils.Utils;

/**
 * 检测号码和套餐数据提交
 */
public class CheckContractDataModel extends BaseData<CheckContractData> {

    private String smseq = "";
    private String phoneNum = "";
    private String itnos = "";
    private double amount = 0;

    public CheckContractDataModel() {
        super();
    }

    public CheckContractDataModel(String smseq, String phoneNum, String itnos, double amount) {
        super();
        this.smseq = smseq;
        this.phoneNum = phoneNum;
        this.itnos = itnos;
        this.amount = amount;

    }


    @Override
    protected String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.checkContractData;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("smseq", smseq);
        map.put("phoneNum", phoneNum);
        map.put("itnos", itnos);
        // The amount is sent as a double, including when it is zero.
        map.put("amount", amount);
        return map;
    }

    /**
     * Sends only when Utils.isEmpty reports smseq, phoneNum and itnos all non-empty; otherwise it
     * returns false and makes no request. The amount is never checked. When all three are present,
     * it returns whatever postRequest returns for action 0.
     */
    public boolean asyncPackages() {
        if (!Utils.isEmpty(smseq)
                && !Utils.isEmpty(phoneNum)
                && !Utils.isEmpty(itnos)) {

                return postRequest(0, false,
                        false);

        }
        else {
            return false;
        }
    }
    @Override
    protected void notifyDataChanged(int action) {
        // Observers are notified without an action id, since this model has a single kind of
        // request.
        notifyObservers();
    }

    public String getSmseq() {
        return smseq;
    }

    public void setSmseq(String smseq) {
        this.smseq = smseq;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getItnos() {
        return itnos;
    }

    public void setItnos(String itnos) {
        this.itnos = itnos;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
