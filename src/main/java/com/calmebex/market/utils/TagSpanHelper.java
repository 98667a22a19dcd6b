/*
 * Draws MTag labels into a TextView, leading or trailing its text, as styled spans over padded
 * ranges. Every entry point funnels into setTagsAt, which first builds the padded tag string while
 * recording each tag's range, then applies the spans. Form 1 tags become filled rounded
 * rectangles, form 3 tags become outlined tags, and form 2 tags become icons loaded asynchronously
 * and attached later by TagIconCallback. showTags first converts cart TagInfo items into MTags
 * carrying their description and colour.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.storage.UrlImageLoader;
import com.calmebex.market.common.bean.newbean.MTag;
import com.calmebex.market.shopcart.view.RoundRectTextSpan;
import com.calmebex.market.shopcart.view.TagBorderSpan;

import java.util.ArrayList;
import java.util.List;

public class TagSpanHelper {
    private static final String SPACE = " ";

    public static void setTags(Context context, TextView textView, List<MTag> tags, String string) {

        setTagsWithFlag(context, textView, tags, string, true);
    }

    public static void setTagsWithFlag(Context context, TextView textView, List<MTag> tags,
                                       String string, boolean flag) {

        // For trailing tags the text gets one extra space, and tag offsets start right after it at
        // string.length() + 1.
        setTagsAt(context, textView, tags, string + SPACE, string.length() + 1, flag);
    }

    /**
     * Cart tags (TagInfo: text and colour, drawn as outlined tags) or MTags, first in the text,
     * then suffix.
     */
    public static void showTags(Context context, TextView textView, List<?> tags, String suffix) {
        List<MTag> mTags = new java.util.ArrayList<MTag>();
        if (tags != null) {
            for (Object o : tags) {
                if (o instanceof MTag) {
                    mTags.add((MTag) o);
                } else if (o instanceof com.calmebex.market.shopcart.bean.TagInfo) {
                    com.calmebex.market.shopcart.bean.TagInfo info = (com.calmebex.market.shopcart.bean.TagInfo) o;
                    MTag tag = new MTag();
                    tag.setName(info.getDesc());
                    tag.setColor(info.getColor());
                    tag.setBordercolor(info.getColor());
                    mTags.add(tag);
                }
            }
        }
        setLeadingTags(context, textView, mTags, suffix);
    }

    public static void setLeadingTags(Context context, TextView textView, List<MTag> tags,
                                      String string) {

        setLeadingTagsWithFlag(context, textView, tags, string, true);
    }

    public static void setLeadingTagsWithFlag(Context context, TextView textView, List<MTag> tags,
                                              String string, boolean flag) {

        setTagsAt(context, textView, tags, string, 0, flag);
    }

    public static void setTagsAt(Context context, TextView textView, List<MTag> tags,
                                 String string, int start, boolean flag) {

        // With no tags, the method returns and leaves the view's text unchanged.
        if (StringHelper.getInstance().isEmpty(tags))
            return;

        textView.setIncludeFontPadding(false);

        // Empty text gets a single space.
        if (StringHelper.getInstance().isEmpty(string))
            string += SPACE;

        int count = tags.size();
        String string_t = "";
        List<TagSpan> tagSpans = new ArrayList<>();
        // i marks where the current tag starts and j where it ends. For example, leading tags at
        // start 0 with form-1 tags "A" and "BC" and flag true give " A " as range 0 to 3, then two
        // spaces, then " BC " as range 5 to 9.
        int i = start;
        for (MTag t : tags) {
            if (t.getForm() == 1)
                string_t += SPACE + t.getName() + SPACE;
            if (t.getForm() == 2)
                string_t += SPACE;
            if (t.getForm() == 3)
                string_t += SPACE + t.getName() + SPACE;
            int j = start + string_t.length();
            tagSpans.add(new TagSpan(t, i, j));
            // The two-space gap after a tag is left out only when there is a single tag and flag
            // is false.
            if (count != 1 || flag)
                string_t += SPACE + SPACE;
            i = start + string_t.length();
        }

        // start 0 means tags lead the text; otherwise they follow it, matching offsets that begin
        // at start.
        String string_n = start == 0 ? string_t + string : string + string_t;
        SpannableString spannableString = new SpannableString(string_n);
        for (TagSpan s : tagSpans) {
            MTag t = s.tag;
            if (t.getForm() == 1) {
                try {
                    // A colour string that fails to parse is caught and printed, and the tag stays
                    // as plain padded text.
                    spannableString.setSpan(new RoundRectTextSpan(
                                    context, Color.parseColor(t.getBgColor()), Color.parseColor(t.getColor()),
                                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources()
                                            .getDisplayMetrics())),
                            s.start, s.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (t.getForm() == 2) {
                // A form-2 tag reserves one space. The callback holds this same SpannableString
                // and range, and sets the span once the image arrives.
                UrlImageLoader.getInstance().load(t.getRlink(), null, new TagIconCallback(context, spannableString, s, textView));
            }
            if (t.getForm() == 3) {
                try {
                    spannableString.setSpan(new TagBorderSpan(context,
                                    Color.parseColor(t.getBordercolor()),
                                    Color.parseColor(t.getColor()), (int) TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources()
                                                    .getDisplayMetrics())), s.start, s.end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The text is shown now, before any icons finish loading.
        textView.setText(spannableString);
    }

    /**
     * Records a tag with its start (inclusive) and end (exclusive) offsets in the final string.
     */
    public static class TagSpan {
        public MTag tag;
        public int start;
        public int end;

        public TagSpan(MTag tag, int start, int end) {
            this.tag = tag;
            this.start = start;
            this.end = end;
        }
    }


}
