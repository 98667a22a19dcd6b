/*
 * Parses HTML with the platform Html parser and routes tags it does not handle to SpanTagHandlers,
 * keyed by tag name. At an opening tag, the handler object itself is placed as a zero-length mark
 * span at the current end of the output. At the closing tag, the latest such mark is found and
 * removed. Its start, plus attributes read by reflection if the handler asks for them, are then
 * passed to applySpan. Handlers must be registered before fromHtml is called.
 */
package com.calmebex.text;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

/**
 * 类似Html.fromHtml，可通过SpanTagHandler注册自定义标签。
 * 使用示例：
 *        FNHtml htmler = new FNHtml();
 *        htmler.registerTag(tagHandler);
 *        textView.setText(htmler.fromHtml(source));
 */

public class FNHtml {

    /**
     * Provide an easy interface for the user to implement for their custom tag support
     */
    public interface SpanTagHandler {

        /**
         * A string used by the user, that must be inside of open and closing brackets to
         * call the applySpan method
         * @return the tag name ex: use 'tag' for <tag></tag>
         */
        public String getTagName();

        /**
         * Used the take the custom text and apply a Span to it which could change color, size
         * font, style, etc.  The Span can be modified by using the supplied attributes
         */
        public void applySpan(Editable text, HashMap<String, Attribute> attributes, int start);

        /**
         * true if your handler uses attributes, false if it doesn't. If true, then the XMLReader reflection will happen.
         */
        public boolean needsAttributes();
    }

    /**
     * Holds the five strings the parser stores for one attribute. It is an inner class, so each
     * instance is tied to an FNHtml.
     */
    public class Attribute implements Serializable {

        public String prefix;
        public String name;
        public String qname;
        public String type;
        public String value;

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQname() {
            return qname;
        }

        public void setQname(String qname) {
            this.qname = qname;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Receives open and close events from Html.fromHtml and hands them to the mark and close logic
     * below.
     */
    private class TagHandlerBridge implements Html.TagHandler {

        @Override
        public void handleTag(boolean opening, String tag, Editable output,
                              XMLReader xmlReader) {
            if (opening) {
                insertTagMarker(tag, output);
            } else {
                // Custom tag handling
                closeTag(tag, xmlReader, output);
            }
        }
    }

    /**
     * Maps each tag name, as returned by getTagName at registration, to its single handler.
     */
    private HashMap<String, SpanTagHandler> spanTagHandlers = new HashMap<String, SpanTagHandler>();
    private TagHandlerBridge tagHandlerBridge = new TagHandlerBridge();

    public Spanned fromHtml(String source) {
        return Html.fromHtml(source, null, tagHandlerBridge);
    }

    public Spanned fromHtmlWithImages(String source, Html.ImageGetter imageGetter) {
        return Html.fromHtml(source, imageGetter, tagHandlerBridge);
    }

    /**
     * A later registration under the same tag name replaces the earlier handler.
     */
    public void registerTag(SpanTagHandler tagHandler) {
        String tag = tagHandler.getTagName();
        if (spanTagHandlers.containsKey(tag)) {
            spanTagHandlers.remove(tag);
        }
        spanTagHandlers.put(tag, tagHandler);
    }

    public void unregisterTag(String tag) {
        spanTagHandlers.remove(tag);
    }

    public void clearTags() {
        spanTagHandlers.clear();
    }

    /**
     * A tag with no handler leaves no mark. SPAN_MARK_MARK keeps the mark at its position as text
     * is appended after it.
     */
    private void insertTagMarker(String tag, Editable output) {
        int length = output.length();
        if (spanTagHandlers.containsKey(tag)) {
            output.setSpan(spanTagHandlers.get(tag), length, length, Spannable.SPAN_MARK_MARK);
        }
    }

    /**
     * Tags with no handler are ignored. For example, output "ab" when the tag opens puts the mark
     * at 2; after "cd" is appended, the close sees length 4 and calls applySpan with start 2.
     */
    private void closeTag(String tag, XMLReader xmlReader, Editable output) {
        int len = output.length();
        SpanTagHandler spanTagHandler;
        if (spanTagHandlers.containsKey(tag)) {
            spanTagHandler = spanTagHandlers.get(tag);
            // The mark is looked up by the handler's class, so the latest mark of that class is
            // used.
            Object obj = findSpan(output, spanTagHandler.getClass());
            int where = output.getSpanStart(obj);

            output.removeSpan(obj);

            // Stays null when the handler does not need attributes, so applySpan receives null in
            // that case.
            HashMap<String, Attribute> attributes = null;
            if (spanTagHandler.needsAttributes()) {
                attributes = readAttributes(xmlReader);
            }

            // An element that enclosed no text has its mark at the current length, so applySpan is
            // skipped.
            if (where != len) {
                spanTagHandler.applySpan(output, attributes, where);
            }

        }
    }

    /**
     * Reads attributes from the reader's private fields by reflection, following theNewElement,
     * then theAtts, then its data array and length. Any exception, such as a missing field or a
     * wrong type, is swallowed. The result is then an empty map, never null. Entries are keyed by
     * name, so a repeated name keeps the last value.
     */
    private HashMap<String, Attribute> readAttributes(XMLReader xmlReader) {
        HashMap<String, Attribute> result = null;
        try {
            Field filed_theNewElement = xmlReader.getClass().getDeclaredField("theNewElement");
            filed_theNewElement.setAccessible(true);
            Object element = filed_theNewElement.get(xmlReader);

            Field field_theAtts = element.getClass().getDeclaredField("theAtts");
            field_theAtts.setAccessible(true);
            Object Atts = field_theAtts.get(element);

            Field filed_data = Atts.getClass().getDeclaredField("data");
            filed_data.setAccessible(true);
            String[] datas = (String[]) filed_data.get(Atts);

            Field field_length = Atts.getClass().getDeclaredField("length");
            field_length.setAccessible(true);
            int len = (Integer) field_length.get(Atts);

            // data holds five strings per attribute in the order prefix, name, qname, type, value.
            // With length 2, the second attribute is read from indices 5 to 9, and the array must
            // hold more than 10 entries.
            if (len > 0 && datas != null && datas.length > len * 5) {
                result = new HashMap<String, Attribute>();
                for (int i = 0; i < len; i++) {
                    Attribute att = new Attribute();
                    att.setPrefix(datas[i * 5]);
                    att.setName(datas[i * 5 + 1]);
                    att.setQname(datas[i * 5 + 2]);
                    att.setType(datas[i * 5 + 3]);
                    att.setValue(datas[i * 5 + 4]);
                    result.put(att.getName(), att);
                }
            }
        } catch (Exception e) {
        }

        if (result == null) {
            result = new HashMap<String, Attribute>();
        }
        return result;
    }

    /**
     * Scans from the end of the getSpans array and returns the last span whose flags are exactly
     * SPAN_MARK_MARK, or null if there is none.
     */
    private Object findSpan(Editable text, Class kind) {
        Object[] spans = text.getSpans(0, text.length(), kind);
        Object ret = null;

        if (spans.length == 0) {
        } else {
            for (int i = spans.length; i > 0; i--) {
                if (text.getSpanFlags(spans[i - 1]) == Spannable.SPAN_MARK_MARK) {
                    ret = spans[i - 1];
                    break;
                }
            }
        }

        return ret;
    }


}
