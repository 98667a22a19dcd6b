/*
 * Builds the invoice row of the order form and keeps the chosen invoice settings in its own
 * fields. update stores a new response on the item and, when it carries an invoice, copies its
 * kind, type, shop, name and title and builds a comma-joined list of main product cp_seq values.
 * createView inflates or reuses the layout and calls refresh, which shows the request area only if
 * the response enables invoices, then shows either the overseas tip or a summary text.
 * updateInvoice applies the user's choice to both the response's invoice and the fields, and
 * redraws the summary if a view exists. InvoiceClickListener reads the getters to pass the current
 * state back out.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;
import com.calmebex.market.order.adapter.submitorder.data.InvoiceData;
import com.calmebex.market.order.bean.InvoiceBean;
import com.calmebex.market.order.bean.ShopCartInfo;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import com.calmebex.market.order.callback.InvoiceListener;
import com.calmebex.market.utils.Utils;

public class InvoiceRow extends SubmitOrderRowBase {

    /**
     * Package-visible so InvoiceClickListener can reach it; when null, clicks on the request area
     * do nothing.
     */
    InvoiceListener listener;

    private InvoiceBean.InvoiceType invoiceType = InvoiceBean.InvoiceType.UNDEFINED; // 发票类型
    private InvoiceBean.InvoiceKind invoiceKind = InvoiceBean.InvoiceKind.UNDEFINED; // 发票分类
    private InvoiceBean.InvoiceShop invoiceShop = InvoiceBean.InvoiceShop.UNDEFINED; // 商品发票
    /**
     * Only applyInvoice sets this; update leaves it untouched.
     */
    private String invoiceContent; // 发票参数
    private String invoiceName; // 发票信息摘要
    private String invoiceTitle; // 发票抬头
    /**
     * Comma-separated cp_seq values of every package's main items, e.g. "101,102", or an empty
     * string when there are none.
     */
    private String cpSeqs; // 发票对应商品


    /**
     * Holder of the most recently created or reused view; null until createView runs, which
     * refresh and updateInvoice check for.
     */
    private InvoiceHolder holder3;

    public InvoiceRow(Context context, InvoiceData item, InvoiceListener listener) {
        super(context, item);
        this.listener = listener;
    }

    private SubmitOrderResponseInfo getResponseInfo() {
        return getHolder().getResponseInfo();
    }

    public void update(SubmitOrderResponseInfo responseInfo) {
        // The response is stored before getInvoiceBean, which reads it back from the item.
        getHolder().setResponseInfo(responseInfo);
        InvoiceBean invoice = getInvoiceBean();
        // Without an invoice in the response, every field keeps its previous value.
        if (invoice != null) {
            setInvoiceKind(InvoiceBean.InvoiceKind.convert(invoice.getInvoice_kind()));
            setInvoiceType(InvoiceBean.InvoiceType.convert(invoice.getInvoice_type()));
            setInvoiceShop(InvoiceBean.InvoiceShop.convert(invoice.getInvoice_shop()));
            setInvoiceName(invoice.getInvoice_name());
            setInvoiceTitle(invoice.getInvoice_title());
            StringBuffer cpSeqBuffer = new StringBuffer();
            // getPackage_list is iterated without a null check, so a response with an invoice must
            // also carry a package list, which may be empty.
            for (SubmitOrderResponseInfo.PackageInfoWrapper wrapper : responseInfo.getPackage_list()) {
                if (wrapper.getShopcart_list() != null) {
                    for (ShopCartInfo info : wrapper.getShopcart_list()) {
                        // Cart entries without a main item add nothing to the list.
                        if (info.getMain() != null) {
                            cpSeqBuffer.append(info.getMain().getCp_seq());
                            cpSeqBuffer.append(",");
                        }
                    }
                }
            }
            if (cpSeqBuffer.length() > 0) {
                // Drops the trailing comma, e.g. "101,102," becomes "101,102"; the length check
                // keeps an empty buffer from calling deleteCharAt(-1).
                cpSeqBuffer.deleteCharAt(cpSeqBuffer.length() - 1);
            }
            setCpSeqs(cpSeqBuffer.toString());
        }
    }

    @Override
    public View createView(View convertView, int postion, Context context) {
        if (convertView == null) {
            holder3 = new InvoiceHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_submit_order_invoice, null);
            holder3.invoiceRequest = (LinearLayout) convertView.findViewById(R.id.ll_request_invoice);
            holder3.overseasTips = (TextView) convertView.findViewById(R.id.overseas_tips);
            holder3.nonOverseasTips = (LinearLayout) convertView.findViewById(R.id.non_overseas_tips);
            holder3.invoiceNameView = (TextView) convertView.findViewById(R.id.invoice_name);

            // The click listener is bound to this row when the view is inflated; the reuse branch
            // takes the holder from the tag without rebinding it.
            holder3.invoiceRequest.setOnClickListener(
                    new InvoiceClickListener(this)
            );

            convertView.setTag(holder3);
        } else {
            holder3 = (InvoiceHolder) convertView.getTag();
        }

        // refresh runs for both new and reused views, so the shown state follows the current
        // response and fields.
        refresh();

        return convertView;
    }

    private void refresh() {
        if (holder3 != null) {
            // The request area shows only when open_modules.open_invoice parses as true; a missing
            // response or modules object hides it.
            if (getResponseInfo() != null
                    && getResponseInfo().getOpen_modules() != null
                    && BooleanParser.getInstance().parseBoolean(getResponseInfo().getOpen_modules().getOpen_invoice())) {
                holder3.invoiceRequest.setVisibility(View.VISIBLE);
                // Any nonzero overseas value shows the fixed overseas tip instead of the invoice
                // summary.
                InvoiceData invoiceData = (InvoiceData) getHolder();
                if (invoiceData.getOverseas() != 0) {
                    holder3.overseasTips.setVisibility(View.VISIBLE);
                    holder3.nonOverseasTips.setVisibility(View.GONE);
                    holder3.overseasTips.setText(R.string.detail_good_get_invoice_title_overseas);
                } else {
                    holder3.overseasTips.setVisibility(View.GONE);
                    holder3.nonOverseasTips.setVisibility(View.VISIBLE);
                    // NONE and NONE_MIX kinds show the name alone; other kinds fill the
                    // order_invoice_name_title format with name and title, each "" when empty.
                    if (getInvoiceKind() == InvoiceBean.InvoiceKind.NONE || getInvoiceKind() == InvoiceBean.InvoiceKind.NONE_MIX) {
                        holder3.invoiceNameView.setText(getInvoiceName());
                    } else {
                        holder3.invoiceNameView.setText(String.format(context.getString(R.string.order_invoice_name_title), getInvoiceName(), getInvoiceTitle()));
                    }
                }

            } else {
                holder3.invoiceRequest.setVisibility(View.GONE);
            }
        }
    }

    private class InvoiceHolder {
        LinearLayout invoiceRequest;
        TextView overseasTips;
        LinearLayout nonOverseasTips;
        TextView invoiceNameView;
    }

    /**
     * Returns null while no response is set, so applyInvoice then updates only the fields.
     */
    private InvoiceBean getInvoiceBean() {
        SubmitOrderResponseInfo info = getHolder().getResponseInfo();
        return info != null ? info.getInvoice() : null;
    }

    /**
     * Writes the choice into the response's invoice when present, storing kind and type as their
     * getVal values, and always into the row's own fields.
     */
    private void applyInvoice(InvoiceBean.InvoiceKind kind, InvoiceBean.InvoiceType type, String name, String title, String content) {
        InvoiceBean bean = getInvoiceBean();
        if (bean != null) {
            bean.setInvoice_kind(kind.getVal());
            bean.setInvoice_type(type.getVal());
            bean.setInvoice_name(name);
            bean.setInvoice_title(title);
        }
        setInvoiceKind(kind);
        setInvoiceType(type);
        setInvoiceName(name);
        setInvoiceTitle(title);
        // An empty content is stored as "", so getInvoiceContent and the click listener get a
        // string.
        setInvoiceContent(Utils.isEmpty(content) ? "" : content);
    }

    public String getCpSeqs() {
        return cpSeqs;
    }

    public void setCpSeqs(String cpSeqs) {
        this.cpSeqs = cpSeqs;
    }

    public InvoiceBean.InvoiceShop getInvoiceShop() {
        return invoiceShop;
    }

    public void setInvoiceShop(InvoiceBean.InvoiceShop shop) {
        this.invoiceShop = shop;
    }

    public InvoiceBean.InvoiceKind getInvoiceKind() {
        return invoiceKind;
    }

    public void setInvoiceKind(InvoiceBean.InvoiceKind kind) {
        this.invoiceKind = kind;
    }

    public InvoiceBean.InvoiceType getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(InvoiceBean.InvoiceType type) {
        this.invoiceType = type;
    }

    /**
     * Returns "" whenever Utils.isEmpty reports the name empty, so the summary format gets a
     * string in its place.
     */
    public String getInvoiceName() {
        return Utils.isEmpty(invoiceName) ? "" : invoiceName;
    }

    public void setInvoiceName(String name) {
        this.invoiceName = name;
    }

    public String getInvoiceContent() {
        return Utils.isEmpty(invoiceContent) ? "" : invoiceContent;
    }

    public void setInvoiceContent(String content) {
        this.invoiceContent = content;
    }

    public String getInvoiceTitle() {
        return Utils.isEmpty(invoiceTitle) ? "" : invoiceTitle;
    }

    public void setInvoiceTitle(String title) {
        this.invoiceTitle = title;
    }

    private boolean isVatKind(InvoiceBean.InvoiceKind kind) {
        return (InvoiceBean.InvoiceKind.VAT_0 == kind || InvoiceBean.InvoiceKind.VAT_1 == kind);
    }

    /**
     * Redraws only the summary text, not visibility or the overseas tip; with a non-NONE kind and
     * a null title, the shown text stays as it was while the fields still change.
     */
    public void updateInvoice(InvoiceBean.InvoiceKind newKind, InvoiceBean.InvoiceType type, String name, String title, String content) {
        applyInvoice(newKind, type, name, title, content);
        // Before any view exists only the state is kept, and refresh applies it on the next
        // createView.
        if (holder3 != null) {
            if (newKind == InvoiceBean.InvoiceKind.NONE || newKind == InvoiceBean.InvoiceKind.NONE_MIX) {
                holder3.invoiceNameView.setText(name);
            } else if (title != null) {
                holder3.invoiceNameView.setText(String.format(
                        context.getString(R.string.order_invoice_name_title),
                        name,
                        title));
            }
        }
    }
}
