/*
 * Fills the exception dialog's custom view once the dialog is shown. It renders the info content
 * as HTML, shows the items through ExceptionListAdapter or hides the list, and sets the close and
 * query buttons' text, visibility and click handlers from the owner's callback, using fixed
 * default labels when no callback is set.
 */
package com.calmebex.market.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.sufficientlysecure.htmltextview.HtmlTextView;

class ExceptionDialogShowListener implements DialogInterface.OnShowListener {

    final ExceptionDialog owner;
    final ExceptionDialog.ExceptionInfo info;
    final Context context;

    ExceptionDialogShowListener(ExceptionDialog owner, ExceptionDialog.ExceptionInfo info, Context context) {

        this.owner = owner;
        this.info = info;
        this.context = context;
    }


    @Override
    public void onShow(DialogInterface dialog) {
        // Only MaterialDialog exposes getCustomView, so any other dialog type is left untouched.
        if (dialog instanceof MaterialDialog) {
            MaterialDialog mDialog = (MaterialDialog) dialog;

            final View view = mDialog.getCustomView();

            HtmlTextView htmlTextView = ((HtmlTextView) view.findViewById(R.id.content));
            // Images referenced in the HTML are fetched by RemoteImageGetter.
            htmlTextView.setHtml(info.getContent(), new HtmlTextView.RemoteImageGetter());

            ListView listView = (ListView) view.findViewById(R.id.error_list);

            // A null or empty list leaves the list INVISIBLE, so it still takes its layout space.
            if (info.getItems()!=null&&info.getItems().size() > 0) {
                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(owner.new ExceptionListAdapter(context, info));
            } else {
                listView.setVisibility(View.INVISIBLE);
            }

            TextView closeView = (TextView) view.findViewById(R.id.close);
            // Close is hidden unless a callback exists and asks for it; the query button's
            // visibility is left as the layout sets it.
            closeView.setVisibility(owner.callback!=null&&owner.callback.isCloseVisible()?View.VISIBLE:View.INVISIBLE);

            closeView.setText(owner.callback!=null?owner.callback.getCloseText():"关闭");

            closeView.setOnClickListener(new CloseClickListener(this, mDialog));


            TextView queryView = (TextView) view.findViewById(R.id.query);
            queryView.setText(owner.callback!=null?owner.callback.getQueryText():"查看购物车");
            queryView.setOnClickListener(new QueryClickListener(this, mDialog));

        }
    }
}
