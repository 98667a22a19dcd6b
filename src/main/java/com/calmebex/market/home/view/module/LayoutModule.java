/*
 * Turns a list of ModuleElement records into a vertical stack of picture rows. bindData reads the
 * list under the key data, clears the holder that createView built and adds one row per element.
 * createRow asks the element for its slots() and gives each slot an equal-width SimpleDraweeView
 * wired through the inherited loadImage and bindClick helpers. ModuleElement gathers slot values
 * through its setters into a map keyed by position names, and copies its separate title fields
 * into those slots only when slots() runs. createView must run before bindData, which otherwise
 * does nothing.
 */
package com.calmebex.market.home.view.module;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calmebex.market.track.bean.HomeModuleBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The picture layouts of the home page (block type 5): rows of one to four pictures in the
 * arrangements that HomeView fills (single, pair, triple, quad; tall, mixed and compact forms).
 * Each picture slot holds its image, its target (banner type and content) and its titles; a row
 * shows its slots side by side, each opening its target when tapped.
 */
public class LayoutModule extends BaseModule {

    /**
     * Null until createView runs; bindData checks it and returns early, and otherwise empties and
     * refills it on every bind.
     */
    LinearLayout holder;

    public LayoutModule(Context context, LayoutInflater inflater, Typeface[] typefaces, ViewGroup parent,
                        int pageId, View.OnClickListener listener) {
        super(context, inflater, typefaces, parent, pageId, listener);
    }

    /**
     * Builds the empty vertical container that bindData fills; its height wraps its content, so it
     * equals the sum of the row heights.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        holder = new LinearLayout(getContext());
        holder.setOrientation(LinearLayout.VERTICAL);
        holder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindData(Map<String, Object> data) {
        // Unchecked cast: a value that is not a List throws ClassCastException here, while a List
        // of other element types fails only in the loop below, when an element is read as a
        // ModuleElement.
        List<LayoutElements.ModuleElement> elements = (List<LayoutElements.ModuleElement>) data.get("data");
        // A missing list or a holder not yet built leaves the rows of any earlier bind in place.
        if (elements == null || holder == null) {
            return;
        }
        // Without this, rebinding would append a second copy of the rows; an empty list leaves the
        // holder with no rows.
        holder.removeAllViews();
        for (LayoutElements.ModuleElement element : elements) {
            holder.addView(createRow(element));
        }
    }

    /** One row: the element's pictures side by side, equal widths, at the element's height. */
    private View createRow(LayoutElements.ModuleElement element) {
        // A new row and new image views are built on each call; nothing is reused between binds.
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A positive element height goes through dpToPx; zero, including the unset default, or a
        // negative value falls back to dpToPx(120), so setHeight(0) gives the same row as never
        // calling it.
        int height = element.height > 0 ? dpToPx(element.height) : dpToPx(120);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // slots() copies the element's titles into its slots first, so a title set after
        // construction still reaches the HomeModuleBean; an element with no slots gives an empty
        // row at the chosen height.
        for (LayoutElements.Slot slot : element.slots()) {
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            // Zero width with weight 1 shares the row equally: three slots on a 360 px wide row
            // take 120 px each, all at the full row height.
            image.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            loadImage(image, slot.image);
            // Each tap gets the slot's type and content plus a new HomeModuleBean from its title,
            // parent title and content; null values are passed on unchanged.
            bindClick(image, slot.type, slot.content, new HomeModuleBean(slot.title, slot.parentTitle, slot.content));
            row.addView(image);
        }
        return row;
    }

    /**
     * Groups Slot, ModuleElement and the ModuleElement subclasses, which differ only in name.
     */
    public static final class LayoutElements {

        /** One picture of a row. */
        public static final class Slot {
            /**
             * Set by the Background setters; stays 0 when never set.
             */
            public int type;
            /**
             * Set by setPicUrl or an ImageUrl setter and handed to loadImage.
             */
            public String image;
            /**
             * Set by a Uri setter; used both as the click content and in the HomeModuleBean.
             */
            public String content;
            /**
             * title and parentTitle are overwritten from the element's fields every time slots()
             * runs, so writing them here directly does not last.
             */
            public String title;
            public String parentTitle;
        }

        /**
         * One row's data: every setter writes into one named slot, creating it on first use, and
         * slots() returns the slots in a fixed order.
         */
        public static class ModuleElement {
            /**
             * TreeMap keeps its keys in alphabetical order (column, grid, main, single), which
             * slots() ignores by walking its own key list.
             */
            private final Map<String, Slot> slots = new TreeMap<>();
            /**
             * Passed through dpToPx by createRow; 0 by default, which createRow treats as unset.
             */
            float height;
            boolean fixedHeight;
            /**
             * Titles live outside the slots and reach them only through name() in slots(): title
             * goes to single, titleN to mainN, gridTitleN to gridN and columnTitleN to columnN.
             */
            public String title;
            public String parentTitle;
            public String title1;
            public String parentTitle1;
            public String title2;
            public String parentTitle2;
            public String title3;
            public String parentTitle3;
            public String gridTitle1;
            public String gridParentTitle1;
            public String gridTitle2;
            public String gridParentTitle2;
            public String gridTitle3;
            public String gridParentTitle3;
            public String gridTitle4;
            public String gridParentTitle4;
            public String columnTitle1;
            public String columnParentTitle1;
            public String columnTitle2;
            public String columnParentTitle2;
            public String columnTitle3;
            public String columnParentTitle3;
            public String columnTitle4;
            public String columnParentTitle4;

            /**
             * Stores none of its arguments; the element starts with no slots and height 0.
             */
            public ModuleElement(LayoutModule module, LayoutInflater inflater, ViewGroup container) {
            }

            /**
             * Get-or-create: any setter call makes its slot appear in the row even if the slot's
             * other fields stay empty, e.g. calling only setUri2 yields a main2 slot with a null
             * image and type 0.
             */
            Slot slot(String key) {
                Slot slot = slots.get(key);
                if (slot == null) {
                    slot = new Slot();
                    slots.put(key, slot);
                }
                return slot;
            }

            /**
             * Only updates a slot that already exists, so a title for an unused position never
             * adds a picture; a null title overwrites an earlier one.
             */
            private void name(String key, String title, String parentTitle) {
                if (slots.containsKey(key)) {
                    slots.get(key).title = title;
                    slots.get(key).parentTitle = parentTitle;
                }
            }

            /** The filled slots in order: single, main, grid, then column pictures. */
            List<Slot> slots() {
                // Titles are copied on every call, before the list is built, so the returned slots
                // carry the current field values.
                name("main1", title1, parentTitle1);
                name("main2", title2, parentTitle2);
                name("main3", title3, parentTitle3);
                name("grid1", gridTitle1, gridParentTitle1);
                name("grid2", gridTitle2, gridParentTitle2);
                name("grid3", gridTitle3, gridParentTitle3);
                name("grid4", gridTitle4, gridParentTitle4);
                name("column1", columnTitle1, columnParentTitle1);
                name("column2", columnTitle2, columnParentTitle2);
                name("column3", columnTitle3, columnParentTitle3);
                name("column4", columnTitle4, columnParentTitle4);
                name("single", title, parentTitle);
                List<Slot> ordered = new ArrayList<>();
                // This list, not the map's order, fixes left-to-right placement: slots under
                // grid1, single and column2 come out as single, grid1, column2. Every key that
                // slot() is called with appears here.
                for (String key : new String[] {"single", "main1", "main2", "main3", "grid1", "grid2", "grid3",
                        "grid4", "column1", "column2", "column3", "column4"}) {
                    if (slots.containsKey(key)) {
                        ordered.add(slots.get(key));
                    }
                }
                // A new list each call, but it holds the same Slot objects as the map, so changes
                // made to them persist.
                return ordered;
            }

            /**
             * Both overloads store the same value; setHeight(150) and setHeight(150f) give the
             * same row.
             */
            public void setHeight(float height) {
                this.height = height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setFixedHeight(boolean fixedHeight) {
                this.fixedHeight = fixedHeight;
            }

            /**
             * setPicUrl, setSingleUri and setSingleBackground fill the image, content and type of
             * the single slot, which slots() always places first.
             */
            public void setPicUrl(String value) {
                slot("single").image = value;
            }

            public void setSingleUri(String value) {
                slot("single").content = value;
            }

            public void setSingleBackground(int value) {
                slot("single").type = value;
            }

            /**
             * setBackgroundN, setImageUrlN and setUriN, for N from 1 to 3, fill the main slots;
             * there is no fourth main slot.
             */
            public void setBackground1(int value) {
                slot("main1").type = value;
            }
            public void setBackground2(int value) {
                slot("main2").type = value;
            }
            public void setBackground3(int value) {
                slot("main3").type = value;
            }
            /**
             * The column setters, for N from 1 to 4, fill the column slots, which come last in a
             * row.
             */
            public void setColumnBackground1(int value) {
                slot("column1").type = value;
            }
            public void setColumnBackground2(int value) {
                slot("column2").type = value;
            }
            public void setColumnBackground3(int value) {
                slot("column3").type = value;
            }
            public void setColumnBackground4(int value) {
                slot("column4").type = value;
            }
            public void setColumnImageUrl1(String value) {
                slot("column1").image = value;
            }
            public void setColumnImageUrl2(String value) {
                slot("column2").image = value;
            }
            public void setColumnImageUrl3(String value) {
                slot("column3").image = value;
            }
            public void setColumnImageUrl4(String value) {
                slot("column4").image = value;
            }
            public void setColumnUri1(String value) {
                slot("column1").content = value;
            }
            public void setColumnUri2(String value) {
                slot("column2").content = value;
            }
            public void setColumnUri3(String value) {
                slot("column3").content = value;
            }
            public void setColumnUri4(String value) {
                slot("column4").content = value;
            }
            /**
             * The grid setters, for N from 1 to 4, fill the grid slots, placed after the main
             * slots and before the column slots.
             */
            public void setGridBackground1(int value) {
                slot("grid1").type = value;
            }
            public void setGridBackground2(int value) {
                slot("grid2").type = value;
            }
            public void setGridBackground3(int value) {
                slot("grid3").type = value;
            }
            public void setGridBackground4(int value) {
                slot("grid4").type = value;
            }
            public void setGridImageUrl1(String value) {
                slot("grid1").image = value;
            }
            public void setGridImageUrl2(String value) {
                slot("grid2").image = value;
            }
            public void setGridImageUrl3(String value) {
                slot("grid3").image = value;
            }
            public void setGridImageUrl4(String value) {
                slot("grid4").image = value;
            }
            public void setGridUri1(String value) {
                slot("grid1").content = value;
            }
            public void setGridUri2(String value) {
                slot("grid2").content = value;
            }
            public void setGridUri3(String value) {
                slot("grid3").content = value;
            }
            public void setGridUri4(String value) {
                slot("grid4").content = value;
            }
            public void setImageUrl1(String value) {
                slot("main1").image = value;
            }
            public void setImageUrl2(String value) {
                slot("main2").image = value;
            }
            public void setImageUrl3(String value) {
                slot("main3").image = value;
            }
            public void setUri1(String value) {
                slot("main1").content = value;
            }
            public void setUri2(String value) {
                slot("main2").content = value;
            }
            public void setUri3(String value) {
                slot("main3").content = value;
            }
        }

        /**
         * Adds nothing to ModuleElement: createRow builds the same equal-width row for every
         * subclass, so the arrangement comes only from which setters were called.
         */
        public static class SingleElement extends ModuleElement {
            public SingleElement(LayoutModule module, LayoutInflater inflater, ViewGroup container) {
                super(module, inflater, container);
            }
        }

        public static class PairElement extends ModuleElement {
            public PairElement(LayoutModule module, LayoutInflater inflater, ViewGroup container) {
                super(module, inflater, container);
            }
        }

        /**
         * Nothing here raises the height; this row still needs setHeight, or it gets the
         * dpToPx(120) default.
         */
        public static class PairTallElement extends ModuleElement {
            public PairTallElement(LayoutModule module, LayoutInflater inflater, ViewGroup container) {
                super(module, inflater, container);
            }
        }

        public static class TripleElement extends ModuleElement {
            public TripleElement(LayoutModule module, LayoutInflater inflater, ViewGroup container) {
                super(module, inflater, container);
            }
        }

        public static class TripleTallElement extends ModuleElement {
            public TripleTallElement(LayoutModule module, LayoutInflater inflater, ViewGroup container) {
                super(module, inflater, container);
            }
        }

        public static class TripleMixedElement extends ModuleElement {
            public TripleMixedElement(LayoutModule module, LayoutInflater inflater, ViewGroup container) {
                super(module, inflater, container);
            }
        }

        public static class TripleCompactElement extends ModuleElement {
            public TripleCompactElement(LayoutModule module, LayoutInflater inflater, ViewGroup container) {
                super(module, inflater, container);
            }
        }

        public static class QuadElement extends ModuleElement {
            public QuadElement(LayoutModule module, LayoutInflater inflater, ViewGroup container) {
                super(module, inflater, container);
            }
        }

        /**
         * Not drawn differently either; all of its slots get equal widths.
         */
        public static class QuadMixedElement extends ModuleElement {
            public QuadMixedElement(LayoutModule module, LayoutInflater inflater, ViewGroup container) {
                super(module, inflater, container);
            }
        }

        public static class QuadCompactElement extends ModuleElement {
            public QuadCompactElement(LayoutModule module, LayoutInflater inflater, ViewGroup container) {
                super(module, inflater, container);
            }
        }
    }
}
