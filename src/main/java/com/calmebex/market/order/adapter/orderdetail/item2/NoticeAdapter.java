/*
 * Renders an order's notices as one HTML text block with in-app web links. createView inflates or
 * reuses a row and hands the item's notice list to bindNotices. bindNotices joins the non-empty
 * notice contents with <br> and parses the result as HTML. It then replaces every URL span with a
 * UrlClickableSpan and a colour span, so that tapping a link opens AppWebActivity rather than an
 * external browser.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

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
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.Notice;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.order.adapter.orderdetail.item.NoticeItem;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class NoticeAdapter extends OrderDetailBaseAdapter {

    public NoticeAdapter(Context context, NoticeItem noticeItem) {
        super(context, noticeItem);
    }

    @Override
    public View createView(View convertView, int position, Context context) {
        NoticeHolder holder = null;
        View view = convertView;

        if (view == null) {
            // The holder is stored in the view's tag, so a recycled convertView skips inflation
            // and findViewById.
            view = LayoutInflater.from(context).inflate(R.layout.view_order_notice, null);
            holder = new NoticeHolder();
            holder.noticeView = (TextView) view.findViewById(R.id.tv_notice);
            view.setTag(holder);
        } else {
            holder = (NoticeHolder) view.getTag();
        }

        // The bound item is read on every call, so a recycled row always shows this adapter's
        // notices, not the previous ones.
        NoticeItem item2 = (NoticeItem) getHolder();
        if (item2 != null) {
            ArrayList<Notice> notices = item2.getNotices();
            bindNotices(notices, holder);
        }
        return view;
    }

    private class NoticeHolder {
        TextView noticeView;
    }

    private void bindNotices(ArrayList<Notice> notices, NoticeHolder holder) {
        String str = "";
        // An empty notice list hides the text view outright, and nothing is parsed.
        if (StringHelper.getInstance().isEmpty(notices)) {
            holder.noticeView.setVisibility(View.GONE);
            return;
        }

        holder.noticeView.setVisibility(View.VISIBLE);
        // Clearing the text first stops a recycled row from briefly showing stale notices.
        holder.noticeView.setText("");

        // Each pass copies the accumulated string into state, appends the next non-empty content
        // plus <br>, and saves it back. When the iterator ends, the finished string is rendered.
        // Example: the contents "A", "" and "B" build "A<br>B<br>".
        Iterator it = notices.iterator();
        while (true) {
            String state = str;
            if (!it.hasNext()) {
                if (!Utils.isEmpty(state)) {
                    // The trailing <br> is cut off, so "A<br>B<br>" becomes "A<br>B". The isEmpty
                    // check above keeps the substring off an empty string.
                    state = state.substring(0, state.length() - "<br>".length());
                    holder.noticeView.setText(Html.fromHtml(state));
                    // LinkMovementMethod is needed for the ClickableSpans to receive taps.
                    holder.noticeView.setMovementMethod(LinkMovementMethod.getInstance());

                    CharSequence text = holder.noticeView.getText();
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable spannable = (Spannable) holder.noticeView.getText();
                        URLSpan[] spans = spannable.getSpans(0, end, URLSpan.class);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                        // clearSpans removes every span, including any other HTML styling, so only
                        // the link spans rebuilt in the loop remain.
                        ssb.clearSpans();
                        for (URLSpan span : spans) {
                            //实例化自定义的ClickableSpan并赋值给SpannableStringBuilder
                            UrlClickableSpan span1 = new UrlClickableSpan(getContext(), span.getURL());
                            // Each custom span is placed at the same start and end as the URLSpan
                            // it replaces.
                            ssb.setSpan(span1, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //同一区间再设置前景色
                            ForegroundColorSpan span2 = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_007aff));
                            ssb.setSpan(span2, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        //最后将SpannableStringBuilder赋给TextView
                        holder.noticeView.setText(ssb);
                    }


                    holder.noticeView.setVisibility(View.VISIBLE);
                } else {
                    // The view is also hidden when every notice had empty content, which leaves
                    // nothing to render.
                    holder.noticeView.setVisibility(View.GONE);
                }
                return;
            }

            Notice notice = (Notice) it.next();
            if (!Utils.isEmpty(notice.getContent())) {
                state = state + notice.getContent() + "<br>";
            }
            str = state;
        }
    }

    /**
     * A link span that opens its URL in AppWebActivity instead of the default URLSpan handling.
     */
    private static class UrlClickableSpan extends ClickableSpan {

        private Context context;//跳转所需的context
        private String url;//web链接

        public UrlClickableSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //这里去除了超链接默认具有的下划线
            ds.setColor(ds.linkColor);
            // The link keeps the paint's link colour and loses only the underline. The
            // ForegroundColorSpan set on the same range then supplies the visible colour.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Only strings that Utils.isUrl accepts are opened. Any other href makes the tap do
            // nothing.
            if (Utils.isUrl(url)) {
                Intent intent = new Intent(context, AppWebActivity.class);
                intent.putExtra("content", url);
                context.startActivity(intent);
            }
        }
    }
}
