/*
 * Requests contract packages for one merchandise and phone number. The five request values come
 * from the full constructor or the setters. asyncPackages checks three of them before posting, and
 * prepareRequestBody packs all five into the request body.
 */
package com.calmebex.market.detail.model;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.bean.contract.Packages;
import com.calmebex.market.utils.Utils;

public class PackagesModel extends BaseData<Packages> {
    private String smseq = "";
    private String phoneNum = "";
    private String itnos = "";
    private int kind;
    private int type;

    public PackagesModel() {
    }

    public PackagesModel(String smseq, String phoneNum, String itnos, int kind, int type) {
        this.smseq = smseq;
        this.phoneNum = phoneNum;
        this.itnos = itnos;
        this.kind = kind;
        this.type = type;
    }

    /**
     * Returns false without posting when smseq, phoneNum or itnos is empty by Utils.isEmpty. kind
     * and type are not checked and stay 0 with the no-argument constructor.
     */
    public boolean asyncPackages() {
        if (Utils.isEmpty(smseq) || Utils.isEmpty(phoneNum) || Utils.isEmpty(itnos)) {
            return false;
        }

        return postRequest(0, false, false);
    }


    @Override
    protected String prepareRequestUrl(int requestCode) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.packages;
    }

    @Override
    protected android.support.v4.util.ArrayMap<String, Object> prepareRequestBody(int requestCode) {
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<String, Object>();
        params.put("smseq", smseq);
        params.put("phoneNum", phoneNum);
        params.put("itnos", itnos);
        // kind and type go into the body as boxed ints, unlike the three strings.
        params.put("kind", kind);
        params.put("type", type);
        return params;
    }

    @Override
    protected void notifyDataChanged(int i) {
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

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
