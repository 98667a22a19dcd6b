/*
 * Builds one horizontal row per Section.Item on every bind, after clearing the holder. Each Item
 * collects up to four numbered slots into a TreeMap through its setters. cells() copies the public
 * title fields into the slots that exist and returns them in slot order, and createRow gives each
 * slot an equal-width box with text, picture title, image and a click target.
 */
package com.calmebex.market.home.view.module;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.track.bean.HomeModuleBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The free concatenation banner of the home page (block type 11): rows of two pictures (the first
 * four banners) and rows of four (the rest), each with its text, picture title and tags; a tap
 * opens the picture's target.
 */
public class FreeConcatinationModule extends LayoutModule {

    public FreeConcatinationModule(Context context, LayoutInflater inflater, Typeface[] typefaces, ViewGroup parent,
                                   int pageId, View.OnClickListener listener) {
        super(context, inflater, typefaces, parent, pageId, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindData(Map<String, Object> data) {
        // The "data" value must be a List; anything else fails this cast.
        List<Object> elements = (List<Object>) data.get("data");
        // With no list or no holder, the rows already shown stay as they are.
        if (elements == null || holder == null) {
            return;
        }
        // Clearing first keeps a rebind from stacking new rows under the old ones.
        holder.removeAllViews();
        for (Object element : elements) {
            // Elements that are not Items are skipped.
            if (element instanceof Section.Item) {
                holder.addView(createRow((Section.Item) element));
            }
        }
    }

    /**
     * The row is built fresh on each bind; nothing is recycled between binds.
     */
    private View createRow(Section.Item item) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only slots that a setter touched appear, so a row with slots 1 and 3 set gets two
        // half-width boxes.
        for (Section.Cell cell : item.cells()) {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER_HORIZONTAL);
            // Zero width with weight 1 splits the row evenly, so four cells get a quarter each.
            box.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView text = new TextView(getContext());
            // The order of the addView calls sets the vertical order: text, picture title, then
            // image.
            bindText(text, cell.text, cell.textColor);
            box.addView(text);
            TextView picTitle = new TextView(getContext());
            bindText(picTitle, cell.picTitle, cell.picTitleColor);
            box.addView(picTitle);
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(item.cells().size() > 2 ? 70 : 90)));
            // An empty image URL clears the picture, as loadImage does.
            loadImage(image, cell.image);
            box.addView(image);
            // The bean takes the slot's title and parent title, which cells() filled in just
            // before.
            bindClick(box, cell.type, cell.content, new HomeModuleBean(cell.title, cell.parentTitle, cell.content));
            row.addView(box);
        }
        return row;
    }

    public static final class Section {

        /** One picture of a row. */
        static final class Cell {
            /**
             * Fields keep their defaults until a setter runs: type 0, colours 0 (which keeps the
             * view's colour) and strings null.
             */
            int type;
            String image;
            String content;
            String text;
            int textColor;
            String picTitle;
            int picTitleColor;
            String title;
            String parentTitle;
            List<String> tags;
        }

        public static class Item {
            /**
             * Keyed by slot number, so values come out as 1 to 4 whatever order the setters ran
             * in.
             */
            private final Map<Integer, Cell> cells = new TreeMap<>();

            /**
             * The public title, parent title and tag fields are read only when cells() runs, and
             * only for slots that already exist.
             */
            public String title1;
            public String parentTitle1;
            public java.util.ArrayList<String> tags1;

            /**
             * Every setter creates its slot on first use through cell().
             */
            public void setBackground1(int type) {
                cell(1).type = type;
            }

            public void setImageUrl1(String url) {
                cell(1).image = url;
            }

            public void setUri1(String content) {
                cell(1).content = content;
            }

            public void setText1(String text) {
                cell(1).text = text;
            }

            public void setTextColor1(int color) {
                cell(1).textColor = color;
            }

            public void setPicTitle1(String picTitle) {
                cell(1).picTitle = picTitle;
            }

            public void setPicTitleColor1(int color) {
                cell(1).picTitleColor = color;
            }

            public String title2;
            public String parentTitle2;
            public java.util.ArrayList<String> tags2;

            public void setBackground2(int type) {
                cell(2).type = type;
            }

            public void setImageUrl2(String url) {
                cell(2).image = url;
            }

            public void setUri2(String content) {
                cell(2).content = content;
            }

            public void setText2(String text) {
                cell(2).text = text;
            }

            public void setTextColor2(int color) {
                cell(2).textColor = color;
            }

            public void setPicTitle2(String picTitle) {
                cell(2).picTitle = picTitle;
            }

            public void setPicTitleColor2(int color) {
                cell(2).picTitleColor = color;
            }

            public String title3;
            public String parentTitle3;
            public java.util.ArrayList<String> tags3;

            public void setBackground3(int type) {
                cell(3).type = type;
            }

            public void setImageUrl3(String url) {
                cell(3).image = url;
            }

            public void setUri3(String content) {
                cell(3).content = content;
            }

            public void setText3(String text) {
                cell(3).text = text;
            }

            public void setTextColor3(int color) {
                cell(3).textColor = color;
            }

            public void setPicTitle3(String picTitle) {
                cell(3).picTitle = picTitle;
            }

            public void setPicTitleColor3(int color) {
                cell(3).picTitleColor = color;
            }

            public String title4;
            public String parentTitle4;
            public java.util.ArrayList<String> tags4;

            public void setBackground4(int type) {
                cell(4).type = type;
            }

            public void setImageUrl4(String url) {
                cell(4).image = url;
            }

            public void setUri4(String content) {
                cell(4).content = content;
            }

            public void setText4(String text) {
                cell(4).text = text;
            }

            public void setTextColor4(int color) {
                cell(4).textColor = color;
            }

            public void setPicTitle4(String picTitle) {
                cell(4).picTitle = picTitle;
            }

            public void setPicTitleColor4(int color) {
                cell(4).picTitleColor = color;
            }

            Item(FreeConcatinationModule module, LayoutInflater inflater, ViewGroup container) {
            }

            /**
             * Creates the slot on first use, so a setter called twice edits the same Cell.
             */
            Cell cell(int index) {
                Cell cell = cells.get(index);
                if (cell == null) {
                    cell = new Cell();
                    cells.put(index, cell);
                }
                return cell;
            }

            private void name(int index, String title, String parentTitle, List<String> tags) {
                // A title alone does not create a slot: with only title2 set, slot 2 stays absent.
                if (cells.containsKey(index)) {
                    cells.get(index).title = title;
                    cells.get(index).parentTitle = parentTitle;
                    cells.get(index).tags = tags;
                }
            }

            /**
             * Names are copied on each call, so title changes made after the setters still apply;
             * the returned list is a new copy of the cells.
             */
            List<Cell> cells() {
            name(1, title1, parentTitle1, tags1);
            name(2, title2, parentTitle2, tags2);
            name(3, title3, parentTitle3, tags3);
            name(4, title4, parentTitle4, tags4);
                return new ArrayList<>(cells.values());
            }
        }

        /** A row of two pictures (slots 1 and 3). */
        public static final class BannerItem extends Item {
            /**
             * Laid out exactly like any other Item; createRow does not tell the kinds apart.
             */
            public BannerItem(FreeConcatinationModule module, LayoutInflater inflater, ViewGroup container) {
                super(module, inflater, container);
            }
        }

        /** A row of four pictures. */
        public static final class ConcatItem extends Item {
            /**
             * Same as BannerItem: only its class differs.
             */
            public ConcatItem(FreeConcatinationModule module, LayoutInflater inflater, ViewGroup container) {
                super(module, inflater, container);
            }
        }
    }
}
