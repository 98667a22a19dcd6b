/*
 * Binds the top block of the order list: a notice text built from the order list's notices and,
 * when the item enables it, an order search field with a clear button. Notices are joined as HTML,
 * and every link in them is swapped for a span that opens the in-app web page. Search input is
 * wired to SearchEditorActionListener, NoticeTouchListener, SearchTextWatcher and
 * ClearSearchClickListener, which report back through this holder.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.Notice;
import com.calmebex.market.common.bean.newbean.OrderList;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.order.adapter.orderlist.item.MainHeaderItem;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

/**
 * 防骗提示
 */
public class OrderNoticeHolder extends BaseOrderListAdapter {


    /**
     * One editor listener serves every bind of this holder, while the touch, text and clear
     * listeners are created per bind.
     */
    private EditText.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

    public OrderNoticeHolder(Context context, BitmapUtils bitmapUtils, MainHeaderItem item) {
        super(context, bitmapUtils, item);
    }

    @Override
    public View createView(View convertView, int position, Context context) {
        SearchViewHolder viewHolder;
        // Rows are inflated once; recycled rows return their cached SearchViewHolder from the tag.
        if (convertView == null) {
            viewHolder = new SearchViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ly_cheat_proof_tips, null);
            viewHolder.noticesView = (TextView) convertView.findViewById(R.id.tv_notices);

            viewHolder.searchLayout =(LinearLayout)convertView.findViewById(R.id.v_search);
            viewHolder.searchEdit = (EditText) convertView.findViewById(R.id.et_search);
            viewHolder.clearButton = (ImageView) convertView.findViewById(R.id.img_clear);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchViewHolder) convertView.getTag();
        }
        // With no item nothing is rebound and the recycled row keeps its previous state.
        MainHeaderItem headerItem = (MainHeaderItem) getHolder();
        if (headerItem != null) {
            OrderList orderList = headerItem.getOrderList();
            if(orderList != null){
                bindNotices(orderList, viewHolder);
            }else{
                viewHolder.noticesView.setVisibility(View.GONE);
            }

            // isEnableAction decides whether the search area is shown; when hidden, the editor
            // listener is also removed so no search can fire.
            if (headerItem.isEnableAction()) {
                viewHolder.searchLayout.setVisibility(View.VISIBLE);
                viewHolder.searchEdit.setVisibility(View.VISIBLE);
                viewHolder.searchEdit.setOnEditorActionListener(editorActionListener);
                viewHolder.searchEdit.setOnTouchListener(new NoticeTouchListener(this));
                viewHolder.searchEdit.addTextChangedListener(new SearchTextWatcher(this, viewHolder));
                viewHolder.clearButton.setOnClickListener(new ClearSearchClickListener(this, viewHolder));
            }else{
                viewHolder.searchLayout.setVisibility(View.GONE);
                viewHolder.searchEdit.setVisibility(View.GONE);
                viewHolder.searchEdit.setOnEditorActionListener(null);
            }
        }
        return convertView;
    }


    /**
     * Joins the non-empty notice contents with <br>, renders them as HTML and makes their links
     * open in AppWebActivity; with no notices or only empty contents the view is hidden.
     */
    private void bindNotices(OrderList orderList, SearchViewHolder viewHolder) {
        if(orderList!=null && !Utils.isEmpty(orderList.getOrderNotice())){
            viewHolder.noticesView.setVisibility(View.VISIBLE);
            viewHolder.noticesView.setText("");
            String content ="";
            for (Notice bean : orderList.getOrderNotice()) {
                if (!Utils.isEmpty(bean.getContent())) {
                    // Each kept notice gets a trailing <br>; for notices "A", "" and "B" this
                    // builds "A<br>B<br>".
                    content += bean.getContent()+"<br>";
                }
            }

            if (!Utils.isEmpty(content)) {
                // Drops the last <br>, so the example becomes "A<br>B" with no trailing break.
                content = content.substring(0, content.length() - "<br>".length());
                viewHolder.noticesView.setText(Html.fromHtml(content));
                // LinkMovementMethod is what delivers taps to the clickable spans set below.
                viewHolder.noticesView.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence text = viewHolder.noticesView.getText();
                // Spans are rebuilt only when the TextView holds a Spannable; otherwise the plain
                // HTML rendering stays.
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) viewHolder.noticesView.getText();
                    // Links are read from the original text before the copy is cleared, so their
                    // start and end offsets stay valid for the copy.
                    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    style.clearSpans();// should clear oldUrls if not this span will add line
                    for (URLSpan url : urls) {
                        UrlClickableSpan myURLSpan = new UrlClickableSpan(getContext(),
                                url.getURL());
                        // Each link range gets a UrlClickableSpan for the tap and a
                        // ForegroundColorSpan for its colour; after clearSpans these are the only
                        // spans on the text.
                        style.setSpan(myURLSpan, sp.getSpanStart(url),
                                sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_007aff));
                        style.setSpan(foregroundColorSpan, sp.getSpanStart(url),
                                sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    viewHolder.noticesView.setText(style);
                }
                viewHolder.noticesView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.noticesView.setVisibility(View.GONE);
            }
        }else{
            viewHolder.noticesView.setVisibility(View.GONE);
        }
    }

    /**
     * Cached child views of the notice row; searchEdit is package-visible because
     * ClearSearchClickListener clears it directly.
     */
    protected class SearchViewHolder {
        private TextView noticesView;

        private LinearLayout searchLayout;
        EditText searchEdit;
        ImageView clearButton;
    }

    /**
     * Link span that opens AppWebActivity with the URL in the "content" extra; its colour comes
     * from linkColor and the underline is turned off.
     */
    private static class UrlClickableSpan extends ClickableSpan {
        private Context context;
        private String url;

        public UrlClickableSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Strings that Utils.isUrl rejects make the tap do nothing.
            if (Utils.isUrl(url)) {
                Intent intent = new Intent(context, AppWebActivity.class);
                intent.putExtra("content", url);
                context.startActivity(intent);
            }
        }
    }
}
