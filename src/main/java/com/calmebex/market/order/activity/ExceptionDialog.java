/*
 * Shows a modal material dialog with an HTML message, an optional list of items (image, name,
 * description) and close and query buttons whose text, visibility and clicks come from a
 * caller-supplied listener. A single shared instance holds that listener. show builds the dialog
 * and leaves the view work to ExceptionDialogShowListener, which fills the content, attaches
 * ExceptionListAdapter for the items and wires CloseClickListener and QueryClickListener. The
 * dialog cannot be cancelled or auto-dismissed, so it stays up until code holding it, such as the
 * listener handed the dialog in its click callbacks, dismisses it.
 */
package com.calmebex.market.order.activity;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;

import java.util.List;

public final class ExceptionDialog {


    private static ExceptionDialog instance = new ExceptionDialog();
    /**
     * Package-visible so the show and click listeners can read it; when null, the buttons get
     * default text and their clicks do nothing.
     */
    ExceptionDialogListener callback;

    private ExceptionDialog() {

    }

    /**
     * Replaces the shared callback on every call, null included, then returns the one instance; a
     * dialog already open sees the new callback on its next click, because the click handlers look
     * it up through the owner.
     */
    public static ExceptionDialog getInstance(ExceptionDialogListener listener) {
        ExceptionDialog.instance.setCallback(listener);
        return instance;
    }


    public void show(Context context, final ExceptionInfo ele) {

        // A null context or info makes show a no-op, and no dialog is built.
        if (context == null || ele == null) {
            return;
        }
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        // The false argument keeps the builder from wrapping the custom layout in a scroll view.
        builder.customView(R.layout.dialog_order_exception_frame, false);

        // The layout's views are bound in the show callback, once the dialog has inflated them.
        builder.showListener(new ExceptionDialogShowListener(this, ele, context));

        // Back press and outside touches cannot close it, and autoDismiss(false) keeps button
        // presses from closing it.
        builder.cancelable(false);
        builder.autoDismiss(false);
        builder.show();
    }

    private void loadImage(SimpleDraweeView view, Uri uri) {
        view.setController(Fresco
                .newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true).build());
    }

    private void setCallback(ExceptionDialogListener callback) {
        this.callback = callback;
    }

    public interface ExceptionDialogListener {
        void onCloseClick(MaterialDialog dialog, View view);

        String getCloseText();

        String getQueryText();

        boolean isCloseVisible();

        void onQueryClick(MaterialDialog dialog, View view);
    }

    /**
     * Inner, non-static class so it can use the owner's loadImage; it is created through an owner
     * instance, as in owner.new ExceptionListAdapter.
     */
    final class ExceptionListAdapter extends BaseAdapter {

        private final LayoutInflater inflater;
        private final ExceptionInfo ele;

        public ExceptionListAdapter(Context context, ExceptionInfo ele) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.ele = ele;
        }

        @Override
        public int getCount() {
            // Relies on items being non-null; the show listener attaches this adapter only when
            // the list has at least one item.
            return ele.getItems().size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExceptionItemHolder holder;
            // View-holder pattern: a new row is inflated and its three views looked up once and
            // cached in the tag, while a recycled row reuses its holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dialog_order_exception_list_item, null);
                holder = new ExceptionItemHolder();

                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.description = (TextView) convertView.findViewById(R.id.description);
                convertView.setTag(holder);
            } else {
                holder = (ExceptionItemHolder) convertView.getTag();
            }

            bindItem(position, holder);

            return convertView;
        }

        private void bindItem(int position, ExceptionItemHolder holder) {

            // Binds by position on every call, so a recycled row shows whichever item is now at
            // its position.
            loadImage(holder.image, Uri.parse(ele.getItems().get(position).getUrl()));
            holder.name.setText(ele.getItems().get(position).getName());
            holder.description.setText(ele.getItems().get(position).getDescription());
        }

        private final class ExceptionItemHolder {
            public SimpleDraweeView image;
            public TextView name;
            public TextView description;
        }

    }

    /**
     * Message content as HTML plus an item list; a null or empty list hides the list view in the
     * dialog.
     */
    public static final class ExceptionInfo {
        private String content;
        private List<ExceptionItem> items;

        public ExceptionInfo(String content, List<ExceptionItem> items) {
            this.content = content;
            this.items = items;

        }

        public String getContent() {
            return content;
        }

        public List<ExceptionItem> getItems() {
            return items;
        }

        /**
         * One list row: image URL, name and description are shown, and rowid is kept for callers.
         */
        public static final class ExceptionItem {
            private String url;
            private String name;
            private String description;
            private String rowid;

            public ExceptionItem(String url, String name, String description, String rowid) {
                this.url = url;
                this.name = name;
                this.description = description;
                this.rowid = rowid;
            }

            public String getUrl() {
                return url;
            }

            public String getDescription() {
                return description;
            }

            public String getName() {
                return name;
            }

            public String getRowid() {
                return rowid;
            }
        }
    }
}
