/*
 * Shows the invoices of an order that arrive in the launching intent as a serialized InvoiceList.
 * onCreate builds the layout and places the title bar fragment. It then unwraps the list through
 * three nested getters and, only when every level is non-null, stores it and calls showInvoices.
 * showInvoices sets the page title from the first invoice and inflates one row per invoice into
 * the container. onResume and onPause track page time under the same page id.
 */
package com.calmebex.market.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.MaskUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.wellavia.datamodel.valuebean.bean.Invoice;
import com.wellavia.datamodel.valuebean.bean.InvoiceList;
import com.rt.market.R;

import java.util.List;

public class InvoiceActivity extends BaseTitleActivity {

    /**
     * Stays null when the intent carries no usable list; showInvoices is only reached after it has
     * been set.
     */
    private List<Invoice> invoices;

    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.trackPageEnd("44");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingUtils.trackPageStart(this,"44");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        LayoutUtil.applyLayout((ViewGroup) findViewById(R.id.root), this);
        TitleBarFragment fragment = new TitleBarFragment(R.string.invoice_title);
        FragmentTransaction transaction = j().a();
        transaction.b(R.id.title_bar, fragment);
        transaction.h();

        // Without this extra the cast yields null, and the screen keeps its empty layout.
        InvoiceList invoiceList = (InvoiceList) this.getIntent().getSerializableExtra("InvoiceList");

        if (invoiceList != null && invoiceList.getInvoiceList() != null && invoiceList.getInvoiceList().getInvoice() != null) {
            invoices = invoiceList.getInvoiceList().getInvoice();
            showInvoices();
        }

        TrackingUtils.trackEvent(this, null, null, null, null, null, null, null, "44");
    }

    private void showInvoices() {
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        // Clearing first keeps a repeated call from stacking a second set of rows.
        container.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Only the first invoice decides the title: type 1 appends the personal label, type 2 the
        // company label, and any other type leaves the title view as the layout set it.
        if (invoices.size() > 0) {
            Invoice invoice = invoices.get(0);
            TextView textView = (TextView) findViewById(R.id.title);
            if (invoice.getType() == 1) {
                textView.setText(invoice.getTitle() + " " +
                        getResources().getString(R.string.invoice_type_personal));
            } else if (invoice.getType() == 2) {
                textView.setText(invoice.getTitle() + " " +
                        getResources().getString(R.string.invoice_type_company));
            }
        }

        for (int i = 0; i < invoices.size(); i++) {
            Invoice invoice = invoices.get(i);
            // Inflating with attachToRoot false gives the row layout params from the container
            // without adding it; addView below attaches it exactly once.
            View view = inflater.inflate(R.layout.invoice_item, container, false);
            ((TextView) view.findViewById(R.id.date)).setText(invoice.getMakeTime());

            View layoutIMEI = view.findViewById(R.id.layout_imei);
            // An empty IMEI hides its whole row rather than showing a blank value.
            if (MaskUtil.isEmpty(invoice.getIMEI())) {
                layoutIMEI.setVisibility(View.GONE);
            } else {
                layoutIMEI.setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.imei)).setText(invoice.getIMEI());
            }

            ((TextView) view.findViewById(R.id.code1)).setText(invoice.getCode());
            ((TextView) view.findViewById(R.id.code2)).setText(invoice.getNo());
            ((TextView) view.findViewById(R.id.price)).setText(invoice.getPrice());
            container.addView(view);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Exceptions routed here go to AppUtils.handleException with this activity as context.
        AppUtils.handleException(this, ex);
    }
}
