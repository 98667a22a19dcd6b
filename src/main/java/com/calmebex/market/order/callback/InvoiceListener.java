/*
 * Declares the callbacks for an order form's controls: row, coupon, card and pay-type taps, point
 * and protocol toggles, presale details, invoice choice and identity entry. It holds no state and
 * sets no call order; each implementer decides what every event does.
 */
package com.calmebex.market.order.callback;

import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.order.bean.InvoiceBean;

public interface InvoiceListener {
    public void onRowClick();
    public void onCouponCardClick();
    public void reloadOrder();
    public void checkPayPassword(SubmitOrderActivity.PasswordCallback passwordCallback);
    public void onPreSaleResult(boolean isPreSale, String preSaleMessage, String preSaleDetailUrl);
    public void onPackageClick(int mNo, String packageImgUrl);
    public void onPreSalePayTypeChanged(int preSalePayType);
    public void updatePresalePhone(String preSaleTelephone);
    public void onPayTypeClick();
    public void onPointUsedChanged(boolean used);
    public void onProtocolChecked(boolean checked);
    public void onProtocolSee();
    public void onCardClick();
    /**
     * Carries the whole invoice choice in one call: shop, kind, type, plus the title, org code and
     * phone strings.
     */
    public void onInvoiceClick(InvoiceBean.InvoiceShop shop,InvoiceBean.InvoiceKind kind,InvoiceBean.InvoiceType type,String title,String orgcode,String phone);
    public void onIdentityConfirmed(boolean checked, String name, String no);
    public void onIdentityChanged(boolean checked, String name, String no);
    public void onIgnored();
}
