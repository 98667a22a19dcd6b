/*
 * Builds one home-screen module from a list of row items. Each row is either a group of images or
 * a text header, and all rows go into one shared container. bindData sends every list element
 * through ModuleItem.accept back into the matching accept overload here. That overload copies the
 * element's data into a fresh item tied to this module and calls inflateInto. inflateInto may add
 * a separator, inflates the row layout, may apply a fixed height, and registers a holder for the
 * row's views in ModuleItems. After all rows exist, ModuleItems.refresh makes each holder, in
 * insertion order, load images, bind texts and attach click handlers carrying tracking beans.
 */
package com.calmebex.market.home.view.module;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.track.bean.HomeModuleBean;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the visitor for its own item types. Each item's accept calls visitor.accept(this),
 * which compiles only if ItemVisitor declares an overload for that exact class. A new row type
 * therefore needs a ModuleItem implementation, a holder, and an overload implemented here.
 */
public class BannerModuleElements extends BaseModule implements ItemVisitor {
    /**
     * Registry shared by this module and every row item it creates. initHolder creates it,
     * createView gives it its container, each inflateInto appends a holder, and bindData finally
     * refreshes it. It is null until initHolder has run.
     */
    private BannerModuleElements.ModuleItems moduleItems;

    /**
     * Forwards every argument to BaseModule unchanged. moduleItems is not assigned here; it stays
     * null until initHolder is called.
     */
    public BannerModuleElements(Context context, LayoutInflater layoutInflater, Typeface[] typefaces, ViewGroup container, int viewType, View.OnClickListener onItemClickListener) {
        super(context, layoutInflater, typefaces, container, viewType, onItemClickListener);
    }

    /**
     * createView and every inflateInto dereference moduleItems, so this must run before them.
     * Calling it a second time swaps in an empty registry whose container stays null until
     * createView sets it again. Any holders registered earlier are then no longer refreshed.
     */
    @Override
    protected void initHolder() {
        this.moduleItems = new BannerModuleElements.ModuleItems();
    }

    /**
     * The shell is inflated with container as parent but attachToRoot false. The returned view
     * gets layout params from container but is not added to it; placing it is left to the caller.
     * The shell's R.id.holder child becomes the ViewGroup that every separator and row is added
     * to.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.home_miscellaneous_module, container, false);
        ViewGroup holder = (ViewGroup) view.findViewById(R.id.holder);
        // Must happen before bindData, because each inflateInto reads the container from the
        // registry to attach its row.
        this.moduleItems.setContainer(holder);
        return view;
    }

    /**
     * The rows come from the value stored under the "data" key. If the key is missing or its value
     * is null, nothing is inflated and refresh is skipped. Each element is dispatched by
     * accept(this) to one overload below, which inflates exactly one row. refresh runs only after
     * the whole list is inflated, so holders are bound top to bottom in list order. Nothing here
     * removes earlier child views or holders. A second call therefore appends new rows after those
     * from the first call and refreshes old and new holders alike.
     */
    @Override
    protected void bindData(Map<String, Object> data) {
        // The raw List cast compiles with only an unchecked warning. A value that is not a List
        // fails right here. An element that is not a ModuleItem fails with ClassCastException only
        // when the loop reaches it, after earlier rows have already been inflated.
        List<BannerModuleElements.ModuleItemTypes.ModuleItem> moduleItems = (List) data.get("data");
        if(moduleItems != null) {
            for (BannerModuleElements.ModuleItemTypes.ModuleItem item : moduleItems) {
                // Double dispatch: the element's accept passes itself with its static class, which
                // selects the overload for that class. No instanceof chain is needed to tell row
                // types apart.
                item.accept(this);
            }

            // Deferred until every row exists. Each holder reads from the fresh item it was built
            // with, never from the list element, so the list may be discarded after this loop.
            this.moduleItems.refresh();
        }

    }

    // Each visit copies the received item into a new one bound to this module and inflates it into the container.
    @Override
    public void accept(BannerModuleElements.ModuleItemTypes.TextHeaderItem item) {
        // The fresh item takes this module, its inflater and the shared registry. Of the incoming
        // element, only the getters and public title fields are read; its own module, inflater and
        // registry references play no part here.
        BannerModuleElements.ModuleItemTypes.TextHeaderItem textHeaderItem = new BannerModuleElements.ModuleItemTypes.TextHeaderItem(this, this.getLayoutInflater(), this.moduleItems);
        // Only the flag and the height value are copied. inflateInto reads height only when the
        // flag is true, so a height given with the flag false has no effect.
        textHeaderItem.configure(item.isFixedHeight(), item.getHeight());
        // The argument order must mirror TextHeaderItem.bindArgs: nameIndex 0, name 1, advertIndex
        // 2, advertText 3, index 4, text 5, title 6, parentTitle 7. Integer.valueOf boxes each int
        // for the Object varargs, and bindArgs casts them back to Integer. A String passed at an
        // index position would throw ClassCastException there.
        textHeaderItem.bindArgs(Integer.valueOf(item.getNameIndex()), item.getName(), Integer.valueOf(item.getAdvertIndex()), item.getAdvertText(), Integer.valueOf(item.getIndex()), item.getText(),item.title,item.parentTitle);
        // This adds the row view and its holder to the registry, but fills nothing in. Texts and
        // the click are bound later, when bindData calls refresh.
        textHeaderItem.inflateInto(this.moduleItems.getContainer());
    }

    @Override
    public void accept(BannerModuleElements.ModuleItemTypes.FourSlotItem item) {
        // Built fresh so that the row's views are tied to this module's inflater and registry
        // rather than to whatever the list element carried.
        BannerModuleElements.ModuleItemTypes.FourSlotItem fourSlotItem = new BannerModuleElements.ModuleItemTypes.FourSlotItem(this, this.getLayoutInflater(), this.moduleItems);
        fourSlotItem.configure(item.isFixedHeight(), item.getHeight());
        // Twenty values in FourSlotItem.bindArgs order. The four URLs come first at 0..3, then
        // index/text pairs for slots 1 to 4 at 4..11, then titles at 12..15 and parent titles at
        // 16..19. Many of these are Strings, so swapping two String arguments compiles and throws
        // nothing but shows a URL or text on the wrong slot.
        fourSlotItem.bindArgs(item.getImage1Url(), item.getImage2Url(), item.getImage3Url(), item.getImage4Url(), Integer.valueOf(item.getImage1Index()), item.getImage1Text(), Integer.valueOf(item.getImage2Index()), item.getImage2Text(), Integer.valueOf(item.getImage3Index()), item.getImage3Text(), Integer.valueOf(item.getImage4Index()), item.getImage4Text(), item.image1Title, item.image2Title, item.image3Title, item.image4Title, item.image1ParentTitle, item.image2ParentTitle, item.image3ParentTitle, item.image4ParentTitle);
        // Adds the four-image row under any separator the item decides on. Images are loaded later
        // by FourSlotHolder.refresh.
        fourSlotItem.inflateInto(this.moduleItems.getContainer());
    }

    @Override
    public void accept(BannerModuleElements.ModuleItemTypes.SideBySideItem item) {
        // Same copy-then-inflate pattern as the other overloads, for a two-image row.
        BannerModuleElements.ModuleItemTypes.SideBySideItem sideBySideItem = new BannerModuleElements.ModuleItemTypes.SideBySideItem(this, this.getLayoutInflater(), this.moduleItems);
        sideBySideItem.configure(item.isFixedHeight(), item.getHeight());
        // Ten values in SideBySideItem.bindArgs order: left URL, right URL, left index and text,
        // right index and text, left and right titles, then left and right parent titles.
        sideBySideItem.bindArgs(item.getLeftUrl(), item.getRightUrl(), Integer.valueOf(item.getLeftIndex()), item.getLeftText(), Integer.valueOf(item.getRightIndex()), item.getRightText(),item.leftTitle, item.rightTitle,item.leftParentTitle, item.rightParentTitle);
        sideBySideItem.inflateInto(this.moduleItems.getContainer());
    }

    @Override
    public void accept(BannerModuleElements.ModuleItemTypes.ThreeImageItem item) {
        // The incoming element is only a data source; the row is built from this new instance.
        BannerModuleElements.ModuleItemTypes.ThreeImageItem threeImageItem = new BannerModuleElements.ModuleItemTypes.ThreeImageItem(this, this.getLayoutInflater(), this.moduleItems);
        threeImageItem.configure(item.isFixedHeight(), item.getHeight());
        // Fifteen values matching ThreeImageItem.bindArgs. URLs go left, middle, right at 0..2.
        // Index/text pairs follow in the same order at 3..8, then titles at 9..11 and parent
        // titles at 12..14.
        threeImageItem.bindArgs(item.getLeftUrl(), item.getMiddleUrl(), item.getRightUrl(), Integer.valueOf(item.getLeftIndex()), item.getLeftText(), Integer.valueOf(item.getMiddleIndex()), item.getMiddleText(), Integer.valueOf(item.getRightIndex()), item.getRightText(), item.leftTitle, item.middleTitle, item.rightTitle, item.leftParentTitle, item.middleParentTitle, item.rightParentTitle);
        threeImageItem.inflateInto(this.moduleItems.getContainer());
    }

    @Override
    public void accept(BannerModuleElements.ModuleItemTypes.BannerItem item) {
        // Creates the three-image banner row through its own item, wired to this module's
        // registry.
        BannerModuleElements.ModuleItemTypes.BannerItem bannerItem = new BannerModuleElements.ModuleItemTypes.BannerItem(this, this.getLayoutInflater(), this.moduleItems);
        bannerItem.configure(item.isFixedHeight(), item.getHeight());
        // Fifteen values for BannerItem.bindArgs. URLs, index/text pairs, titles and parent titles
        // each run in left, right-top, right-bottom order. For example, the right-bottom index
        // lands at data[7] and its text at data[8].
        bannerItem.bindArgs(item.getLeftUrl(), item.getRightTopUrl(), item.getRightBottomUrl(), Integer.valueOf(item.getLeftIndex()), item.getLeftText(), Integer.valueOf(item.getRightTopIndex()), item.getRightTopText(), Integer.valueOf(item.getRightBottomIndex()), item.getRightBottomText(), item.leftTitle, item.rightTopTitle, item.rightBottomTitle, item.leftParentTitle, item.rightTopParentTitle, item.rightBottomParentTitle);
        bannerItem.inflateInto(this.moduleItems.getContainer());
    }

    @Override
    public void accept(BannerModuleElements.ModuleItemTypes.QuadImageGridItem item) {
        // QuadImageGridItem shares its argument layout with QuadImageItem; the two differ only in
        // the row layout and holder class they use.
        BannerModuleElements.ModuleItemTypes.QuadImageGridItem quadImageGridItem = new BannerModuleElements.ModuleItemTypes.QuadImageGridItem(this, this.getLayoutInflater(), this.moduleItems);
        quadImageGridItem.configure(item.isFixedHeight(), item.getHeight());
        // Twenty values in the same order QuadImageItem uses. URLs come first at 0..3, then
        // index/text pairs at 4..11, titles at 12..15 and parent titles at 16..19. Slots are
        // ordered left, right-top, right-bottom-left, right-bottom-right.
        quadImageGridItem.bindArgs(item.getLeftUrl(), item.getRightTopUrl(), item.getRightBottomLeftUrl(), item.getRightBottomRightUrl(), Integer.valueOf(item.getLeftIndex()), item.getLeftText(), Integer.valueOf(item.getRightTopIndex()), item.getRightTopText(), Integer.valueOf(item.getRightBottomLeftIndex()), item.getRightBottomLeftText(), Integer.valueOf(item.getRightBottomRightIndex()), item.getRightBottomRightText(), item.leftTitle, item.rightTopTitle, item.rightBottomLeftTitle, item.rightBottomRightTitle, item.leftParentTitle, item.rightTopParentTitle, item.rightBottomLeftParentTitle, item.rightBottomRightParentTitle);
        quadImageGridItem.inflateInto(this.moduleItems.getContainer());
    }

    @Override
    public void accept(BannerModuleElements.ModuleItemTypes.QuadImageItem item) {
        // Row built through a new QuadImageItem so that its holder is registered in this module's
        // ModuleItems.
        BannerModuleElements.ModuleItemTypes.QuadImageItem quadImageItem = new BannerModuleElements.ModuleItemTypes.QuadImageItem(this, this.getLayoutInflater(), this.moduleItems);
        quadImageItem.configure(item.isFixedHeight(), item.getHeight());
        // Order must match QuadImageItem.bindArgs exactly. The right-bottom-left index goes to
        // data[8] and its text to data[9]. Moving a pair would put one slot's click index and text
        // on another slot's image.
        quadImageItem.bindArgs(item.getLeftUrl(), item.getRightTopUrl(), item.getRightBottomLeftUrl(), item.getRightBottomRightUrl(), Integer.valueOf(item.getLeftIndex()), item.getLeftText(), Integer.valueOf(item.getRightTopIndex()), item.getRightTopText(), Integer.valueOf(item.getRightBottomLeftIndex()), item.getRightBottomLeftText(), Integer.valueOf(item.getRightBottomRightIndex()), item.getRightBottomRightText(), item.leftTitle, item.rightTopTitle, item.rightBottomLeftTitle, item.rightBottomRightTitle, item.leftParentTitle, item.rightTopParentTitle, item.rightBottomLeftParentTitle, item.rightBottomRightParentTitle);
        quadImageItem.inflateInto(this.moduleItems.getContainer());
    }

    @Override
    public void accept(BannerModuleElements.ModuleItemTypes.TripleSlotItem item) {
        // Three-slot row, built the same way as the other variants.
        BannerModuleElements.ModuleItemTypes.TripleSlotItem tripleSlotItem = new BannerModuleElements.ModuleItemTypes.TripleSlotItem(this, this.getLayoutInflater(), this.moduleItems);
        tripleSlotItem.configure(item.isFixedHeight(), item.getHeight());
        // Fifteen values: three URLs at 0..2, then index/text pairs at 3..8 (slot n's index at 3 +
        // 2(n-1)), then titles at 9..11 and parent titles at 12..14.
        tripleSlotItem.bindArgs(item.getImage1Url(), item.getImage2Url(), item.getImage3Url(), Integer.valueOf(item.getImage1Index()), item.getImage1Text(), Integer.valueOf(item.getImage2Index()), item.getImage2Text(), Integer.valueOf(item.getImage3Index()), item.getImage3Text(), item.image1Title, item.image2Title, item.image3Title, item.image1ParentTitle, item.image2ParentTitle, item.image3ParentTitle);
        tripleSlotItem.inflateInto(this.moduleItems.getContainer());
    }

    @Override
    public void accept(BannerModuleElements.ModuleItemTypes.DoubleImageItem item) {
        // Two-image row, created through a new DoubleImageItem bound to this module.
        BannerModuleElements.ModuleItemTypes.DoubleImageItem doubleImageItem = new BannerModuleElements.ModuleItemTypes.DoubleImageItem(this, this.getLayoutInflater(), this.moduleItems);
        doubleImageItem.configure(item.isFixedHeight(), item.getHeight());
        // Ten values mirroring DoubleImageItem.bindArgs: two URLs, then image 1's index and text,
        // image 2's index and text, the two titles, and the two parent titles.
        doubleImageItem.bindArgs(item.getImage1Url(), item.getImage2Url(), Integer.valueOf(item.getImage1Index()), item.getImage1Text(), Integer.valueOf(item.getImage2Index()), item.getImage2Text(), item.image1Title, item.image2Title, item.image1ParentTitle, item.image2ParentTitle);
        doubleImageItem.inflateInto(this.moduleItems.getContainer());
    }

    @Override
    public void accept(BannerModuleElements.ModuleItemTypes.TripleImageItem item) {
        // Mirrors the ThreeImageItem overload; only the item class, and therefore the layout and
        // holder, differ.
        BannerModuleElements.ModuleItemTypes.TripleImageItem tripleImageItem = new BannerModuleElements.ModuleItemTypes.TripleImageItem(this, this.getLayoutInflater(), this.moduleItems);
        tripleImageItem.configure(item.isFixedHeight(), item.getHeight());
        // Same fifteen-value left-middle-right order as ThreeImageItem, checked against
        // TripleImageItem.bindArgs, which reads data[1] as the middle URL.
        tripleImageItem.bindArgs(item.getLeftUrl(), item.getMiddleUrl(), item.getRightUrl(), Integer.valueOf(item.getLeftIndex()), item.getLeftText(), Integer.valueOf(item.getMiddleIndex()), item.getMiddleText(), Integer.valueOf(item.getRightIndex()), item.getRightText(), item.leftTitle, item.middleTitle, item.rightTitle, item.leftParentTitle, item.middleParentTitle, item.rightParentTitle);
        tripleImageItem.inflateInto(this.moduleItems.getContainer());
    }

    @Override
    public void accept(BannerModuleElements.ModuleItemTypes.SingleImageItem item) {
        // Single-image row; it needs the fewest values of any row type.
        BannerModuleElements.ModuleItemTypes.SingleImageItem singleImageItem = new BannerModuleElements.ModuleItemTypes.SingleImageItem(this, this.getLayoutInflater(), this.moduleItems);
        singleImageItem.configure(item.isFixedHeight(), item.getHeight());
        // Five values: uri, boxed index, text, title and parentTitle. SingleImageItem.bindArgs
        // reads them at 0..4.
        singleImageItem.bindArgs(item.getUri(), Integer.valueOf(item.getIndex()), item.getText(),item.title,item.parentTitle);
        singleImageItem.inflateInto(this.moduleItems.getContainer());
    }

    /**
     * Holds the one container every row goes into, plus the holders for those rows in the order
     * they were registered. Its constructor is private, so only code nested in
     * BannerModuleElements can create one; here that is initHolder. The nested holder classes each
     * pair a set of views with the item type that built them.
     */
    public static final class ModuleItems {
        /**
         * Set by createView. Every inflateInto attaches its separator and row view here, and
         * TextHeaderItem also checks its child count to decide whether to add a separator.
         */
        private ViewGroup container;
        /**
         * A LinkedList keeps insertion order and appends cheaply. refresh walks it from front to
         * back, so holders bind in the same top-to-bottom order their rows were added.
         */
        private List<BannerModuleElements.ModuleItems.ModuleHolder> items = new LinkedList<>();

        private ModuleItems() {
        }

        public ViewGroup getContainer() {
            return this.container;
        }

        public void setContainer(ViewGroup container) {
            this.container = container;
        }

        /**
         * Returns the live list rather than a copy, so a caller that edits it changes which
         * holders later refresh calls reach.
         */
        public List<BannerModuleElements.ModuleItems.ModuleHolder> getItems() {
            return this.items;
        }

        /**
         * Null holders are dropped without error. The same holder is not checked for duplicates:
         * registering it twice makes refresh bind its views twice.
         */
        public void add(BannerModuleElements.ModuleItems.ModuleHolder holder) {
            if (holder != null) {
                this.items.add(holder);
            }

        }

        /**
         * Calls refresh on each holder in list order. An exception from one holder ends the loop,
         * so holders after it stay unbound. Holders from earlier bindData calls are refreshed
         * again along with new ones.
         */
        public void refresh() {
            for (BannerModuleElements.ModuleItems.ModuleHolder item : this.items) {
                item.refresh();
            }

        }

        /**
         * Views of one single-image row. SingleImageItem.inflateInto fills view with the row's
         * R.id.holder element and image with its R.id.item image before any refresh happens.
         */
        public static final class SingleImageHolder extends BannerModuleElements.ModuleItems.ModuleHolder {
            private View view;
            private SimpleDraweeView image;

            public SingleImageHolder(BannerModuleElements.ModuleItemTypes.ModuleItem item, BannerModuleElements module) {
                super(item, module);
            }

            public View getView() {
                return this.view;
            }

            public void setView(View view) {
                this.view = view;
            }

            public SimpleDraweeView getImage() {
                return this.image;
            }

            public void setImage(SimpleDraweeView image) {
                this.image = image;
            }

            /**
             * The cast holds for holders built by SingleImageItem.inflateInto, which passes itself
             * as the item. The image is loaded from the item's uri. The click is bound on that
             * same image view, with the item's index and text and a bean built from title,
             * parentTitle and text.
             */
            @Override
            public void refresh() {
                BannerModuleElements.ModuleItemTypes.SingleImageItem item = (BannerModuleElements.ModuleItemTypes.SingleImageItem) this.getItem();
                this.getModule().loadImage(this.image, item.getUri());
                HomeModuleBean bean = new HomeModuleBean(item.title,item.parentTitle,item.getText());
                this.getModule().bindClick(this.image,item.getIndex(),item.getText(),bean);
            }
        }

        /**
         * Views of a TripleImageItem row: the left, middle and right images found by id in the
         * body_9 layout.
         */
        public static final class TripleImageHolder extends BannerModuleElements.ModuleItems.ModuleHolder {
            private View view;
            private SimpleDraweeView imageLeft;
            private SimpleDraweeView imageRight;
            private SimpleDraweeView imageMiddle;

            public TripleImageHolder(BannerModuleElements.ModuleItemTypes.ModuleItem item, BannerModuleElements module) {
                super(item, module);
            }

            public View getView() {
                return this.view;
            }

            public void setView(View view) {
                this.view = view;
            }

            public SimpleDraweeView getImageLeft() {
                return this.imageLeft;
            }

            public void setImageLeft(SimpleDraweeView imageLeft) {
                this.imageLeft = imageLeft;
            }

            public SimpleDraweeView getImageMiddle() {
                return this.imageMiddle;
            }

            public void setImageMiddle(SimpleDraweeView imageMiddle) {
                this.imageMiddle = imageMiddle;
            }

            public SimpleDraweeView getImageRight() {
                return this.imageRight;
            }

            public void setImageRight(SimpleDraweeView imageRight) {
                this.imageRight = imageRight;
            }

            /**
             * The item is cast back to TripleImageItem, which built this holder. All three images
             * are loaded first, then one bean is made per slot, then the clicks are bound. Each
             * slot gets only its own data; for example, the middle image receives middleIndex,
             * middleText and a bean of middleTitle, middleParentTitle and middleText.
             */
            @Override
            public void refresh() {
                BannerModuleElements.ModuleItemTypes.TripleImageItem item = (BannerModuleElements.ModuleItemTypes.TripleImageItem) this.getItem();
                this.getModule().loadImage(this.imageLeft, item.getLeftUrl());
                this.getModule().loadImage(this.imageMiddle, item.getMiddleUrl());
                this.getModule().loadImage(this.imageRight, item.getRightUrl());
                HomeModuleBean leftBean = new HomeModuleBean(item.leftTitle,item.leftParentTitle,item.getLeftText());
                HomeModuleBean middleBean = new HomeModuleBean(item.middleTitle,item.middleParentTitle,item.getMiddleText());
                HomeModuleBean rightBean = new HomeModuleBean(item.rightTitle,item.rightParentTitle,item.getRightText());
                this.getModule().bindClick(this.imageLeft, item.getLeftIndex(), item.getLeftText(),leftBean);
                this.getModule().bindClick(this.imageMiddle, item.getMiddleIndex(), item.getMiddleText(),middleBean);
                this.getModule().bindClick(this.imageRight, item.getRightIndex(), item.getRightText(),rightBean);
            }
        }

        /**
         * Views of a DoubleImageItem row: images item_1 and item_2 from the body_8 layout.
         */
        public static final class DoubleImageHolder extends BannerModuleElements.ModuleItems.ModuleHolder {
            private View view;
            private SimpleDraweeView image1;
            private SimpleDraweeView image2;

            public DoubleImageHolder(BannerModuleElements.ModuleItemTypes.ModuleItem item, BannerModuleElements module) {
                super(item, module);
            }

            public View getView() {
                return this.view;
            }

            public void setView(View view) {
                this.view = view;
            }

            public SimpleDraweeView getImage1() {
                return this.image1;
            }

            public void setImage1(SimpleDraweeView image1) {
                this.image1 = image1;
            }

            public SimpleDraweeView getImage2() {
                return this.image2;
            }

            public void setImage2(SimpleDraweeView image2) {
                this.image2 = image2;
            }

            /**
             * Casts to DoubleImageItem and loads both URLs. It then binds each image's click with
             * that image's index, text and a bean of its title, parent title and text. Image 1's
             * data never reaches image 2.
             */
            @Override
            public void refresh() {
                BannerModuleElements.ModuleItemTypes.DoubleImageItem item = (BannerModuleElements.ModuleItemTypes.DoubleImageItem) this.getItem();
                this.getModule().loadImage(this.image1, item.getImage1Url());
                this.getModule().loadImage(this.image2, item.getImage2Url());
                HomeModuleBean ib1 = new HomeModuleBean(item.image1Title,item.image1ParentTitle,item.getImage1Text());
                HomeModuleBean ib2 = new HomeModuleBean(item.image2Title,item.image2ParentTitle,item.getImage2Text());
                this.getModule().bindClick(this.image1, item.getImage1Index(), item.getImage1Text(),ib1);
                this.getModule().bindClick(this.image2, item.getImage2Index(), item.getImage2Text(),ib2);
            }
        }

        /**
         * Views of a TripleSlotItem row: three numbered images item_1 to item_3 from the body_7
         * layout.
         */
        public static final class TripleSlotHolder extends BannerModuleElements.ModuleItems.ModuleHolder {
            private View view;
            private SimpleDraweeView image1;
            private SimpleDraweeView image2;
            private SimpleDraweeView image3;

            public TripleSlotHolder(BannerModuleElements.ModuleItemTypes.ModuleItem item, BannerModuleElements module) {
                super(item, module);
            }

            public View getView() {
                return this.view;
            }

            public void setView(View view) {
                this.view = view;
            }

            public SimpleDraweeView getImage1() {
                return this.image1;
            }

            public void setImage1(SimpleDraweeView image1) {
                this.image1 = image1;
            }

            public SimpleDraweeView getImage2() {
                return this.image2;
            }

            public void setImage2(SimpleDraweeView image2) {
                this.image2 = image2;
            }

            public SimpleDraweeView getImage3() {
                return this.image3;
            }

            public void setImage3(SimpleDraweeView image3) {
                this.image3 = image3;
            }

            /**
             * Same sequence as the other holders, for three numbered slots: load all URLs, build
             * three beans, then bind three clicks. Slot n's view always receives imageN's URL,
             * index, text, title and parent title.
             */
            @Override
            public void refresh() {
                BannerModuleElements.ModuleItemTypes.TripleSlotItem item = (BannerModuleElements.ModuleItemTypes.TripleSlotItem) this.getItem();
                this.getModule().loadImage(this.image1, item.getImage1Url());
                this.getModule().loadImage(this.image2, item.getImage2Url());
                this.getModule().loadImage(this.image3, item.getImage3Url());
                HomeModuleBean ib1 = new HomeModuleBean(item.image1Title,item.image1ParentTitle,item.getImage1Text());
                HomeModuleBean ib2 = new HomeModuleBean(item.image2Title,item.image2ParentTitle,item.getImage2Text());
                HomeModuleBean ib3 = new HomeModuleBean(item.image3Title,item.image3ParentTitle,item.getImage3Text());
                this.getModule().bindClick(this.image1, item.getImage1Index(), item.getImage1Text(),ib1);
                this.getModule().bindClick(this.image2, item.getImage2Index(), item.getImage2Text(),ib2);
                this.getModule().bindClick(this.image3, item.getImage3Index(), item.getImage3Text(),ib3);
            }
        }

        /**
         * Views of a QuadImageItem row: one left image and three on the right, looked up by the
         * item_left and item_right_* ids in the body_6 layout.
         */
        public static final class QuadImageHolder extends BannerModuleElements.ModuleItems.ModuleHolder {
            private View view;
            private SimpleDraweeView imageLeft;
            private SimpleDraweeView imageRightTop;
            private SimpleDraweeView imageRightBottomLeft;
            private SimpleDraweeView imageRightBottomRight;

            public QuadImageHolder(BannerModuleElements.ModuleItemTypes.ModuleItem item, BannerModuleElements module) {
                super(item, module);
            }

            public View getView() {
                return this.view;
            }

            public void setView(View view) {
                this.view = view;
            }

            public SimpleDraweeView getImageLeft() {
                return this.imageLeft;
            }

            public void setImageLeft(SimpleDraweeView imageLeft) {
                this.imageLeft = imageLeft;
            }

            public SimpleDraweeView getImageRightTop() {
                return this.imageRightTop;
            }

            public void setImageRightTop(SimpleDraweeView imageRightTop) {
                this.imageRightTop = imageRightTop;
            }

            public SimpleDraweeView getImageRightBottomLeft() {
                return this.imageRightBottomLeft;
            }

            public void setImageRightBottomLeft(SimpleDraweeView imageRightBottomLeft) {
                this.imageRightBottomLeft = imageRightBottomLeft;
            }

            public SimpleDraweeView getImageRightBottomRight() {
                return this.imageRightBottomRight;
            }

            public void setImageRightBottomRight(SimpleDraweeView imageRightBottomRight) {
                this.imageRightBottomRight = imageRightBottomRight;
            }

            /**
             * The cast relies on QuadImageItem.inflateInto having created this holder. All four
             * images are loaded before any bean is built. Each bean is then attached to the same
             * image its URL went to; for example, imageRightBottomLeft gets the rightBottomLeft
             * URL, index, text, title and parent title.
             */
            @Override
            public void refresh() {
                BannerModuleElements.ModuleItemTypes.QuadImageItem item = (BannerModuleElements.ModuleItemTypes.QuadImageItem) this.getItem();
                this.getModule().loadImage(this.imageLeft, item.getLeftUrl());
                this.getModule().loadImage(this.imageRightTop, item.getRightTopUrl());
                this.getModule().loadImage(this.imageRightBottomLeft, item.getRightBottomLeftUrl());
                this.getModule().loadImage(this.imageRightBottomRight, item.getRightBottomRightUrl());

                HomeModuleBean leftBean = new HomeModuleBean(item.leftTitle,item.leftParentTitle,item.getLeftText());
                HomeModuleBean rightTopBean = new HomeModuleBean(item.rightTopTitle,item.rightTopParentTitle,item.getRightTopText());
                HomeModuleBean rightBottomLeftBean = new HomeModuleBean(item.rightBottomLeftTitle,item.rightBottomLeftParentTitle,item.getRightBottomLeftText());
                HomeModuleBean rightBottomRightBean = new HomeModuleBean(item.rightBottomRightTitle,item.rightBottomRightParentTitle,item.getRightBottomRightText());
                this.getModule().bindClick(this.imageLeft, item.getLeftIndex(), item.getLeftText(),leftBean);
                this.getModule().bindClick(this.imageRightTop, item.getRightTopIndex(), item.getRightTopText(),rightTopBean);
                this.getModule().bindClick(this.imageRightBottomLeft, item.getRightBottomLeftIndex(), item.getRightBottomLeftText(),rightBottomLeftBean);
                this.getModule().bindClick(this.imageRightBottomRight, item.getRightBottomRightIndex(), item.getRightBottomRightText(),rightBottomRightBean);
            }
        }

        /**
         * Same four view slots as QuadImageHolder, but filled from the body_5 layout by
         * QuadImageGridItem.inflateInto.
         */
        public static final class QuadImageGridHolder extends BannerModuleElements.ModuleItems.ModuleHolder {
            private View view;
            private SimpleDraweeView imageLeft;
            private SimpleDraweeView imageRightTop;
            private SimpleDraweeView imageRightBottomLeft;
            private SimpleDraweeView imageRightBottomRight;

            public QuadImageGridHolder(BannerModuleElements.ModuleItemTypes.ModuleItem item, BannerModuleElements module) {
                super(item, module);
            }

            public View getView() {
                return this.view;
            }

            public void setView(View view) {
                this.view = view;
            }

            public SimpleDraweeView getImageLeft() {
                return this.imageLeft;
            }

            public void setImageLeft(SimpleDraweeView imageLeft) {
                this.imageLeft = imageLeft;
            }

            public SimpleDraweeView getImageRightTop() {
                return this.imageRightTop;
            }

            public void setImageRightTop(SimpleDraweeView imageRightTop) {
                this.imageRightTop = imageRightTop;
            }

            public SimpleDraweeView getImageRightBottomLeft() {
                return this.imageRightBottomLeft;
            }

            public void setImageRightBottomLeft(SimpleDraweeView imageRightBottomLeft) {
                this.imageRightBottomLeft = imageRightBottomLeft;
            }

            public SimpleDraweeView getImageRightBottomRight() {
                return this.imageRightBottomRight;
            }

            public void setImageRightBottomRight(SimpleDraweeView imageRightBottomRight) {
                this.imageRightBottomRight = imageRightBottomRight;
            }

            /**
             * Identical binding steps to QuadImageHolder.refresh. The cast target is
             * QuadImageGridItem, so giving this holder a QuadImageItem would throw
             * ClassCastException even though the fields match.
             */
            @Override
            public void refresh() {
                BannerModuleElements.ModuleItemTypes.QuadImageGridItem item = (BannerModuleElements.ModuleItemTypes.QuadImageGridItem) this.getItem();
                this.getModule().loadImage(this.imageLeft, item.getLeftUrl());
                this.getModule().loadImage(this.imageRightTop, item.getRightTopUrl());
                this.getModule().loadImage(this.imageRightBottomLeft, item.getRightBottomLeftUrl());
                this.getModule().loadImage(this.imageRightBottomRight, item.getRightBottomRightUrl());
                HomeModuleBean leftBean = new HomeModuleBean(item.leftTitle,item.leftParentTitle,item.getLeftText());
                HomeModuleBean rightTopBean = new HomeModuleBean(item.rightTopTitle,item.rightTopParentTitle,item.getRightTopText());
                HomeModuleBean rightBottomLeftBean = new HomeModuleBean(item.rightBottomLeftTitle,item.rightBottomLeftParentTitle,item.getRightBottomLeftText());
                HomeModuleBean rightBottomRightBean = new HomeModuleBean(item.rightBottomRightTitle,item.rightBottomRightParentTitle,item.getRightBottomRightText());
                this.getModule().bindClick(this.imageLeft, item.getLeftIndex(), item.getLeftText(),leftBean);
                this.getModule().bindClick(this.imageRightTop, item.getRightTopIndex(), item.getRightTopText(),rightTopBean);
                this.getModule().bindClick(this.imageRightBottomLeft, item.getRightBottomLeftIndex(), item.getRightBottomLeftText(),rightBottomLeftBean);
                this.getModule().bindClick(this.imageRightBottomRight, item.getRightBottomRightIndex(), item.getRightBottomRightText(),rightBottomRightBean);
            }
        }

        /**
         * Views of a BannerItem row. Their ids are banner_left, banner_right_top and
         * banner_right_bottom, not the item_* ids used by the other rows.
         */
        public static final class BannerHolder extends BannerModuleElements.ModuleItems.ModuleHolder {
            private View view;
            private SimpleDraweeView imageLeft;
            private SimpleDraweeView imageRightTop;
            private SimpleDraweeView imageRightBottom;

            public BannerHolder(BannerModuleElements.ModuleItemTypes.ModuleItem item, BannerModuleElements module) {
                super(item, module);
            }

            public View getView() {
                return this.view;
            }

            public void setView(View view) {
                this.view = view;
            }

            public SimpleDraweeView getImageLeft() {
                return this.imageLeft;
            }

            public void setImageLeft(SimpleDraweeView imageLeft) {
                this.imageLeft = imageLeft;
            }

            public SimpleDraweeView getImageRightTop() {
                return this.imageRightTop;
            }

            public void setImageRightTop(SimpleDraweeView imageRightTop) {
                this.imageRightTop = imageRightTop;
            }

            public SimpleDraweeView getImageRightBottom() {
                return this.imageRightBottom;
            }

            public void setImageRightBottom(SimpleDraweeView imageRightBottom) {
                this.imageRightBottom = imageRightBottom;
            }

            /**
             * Loads the left, right-top and right-bottom images from BannerItem's URLs. It then
             * binds each one's click with its own index, text and a bean of its title, parent
             * title and text.
             */
            @Override
            public void refresh() {
                BannerModuleElements.ModuleItemTypes.BannerItem item = (BannerModuleElements.ModuleItemTypes.BannerItem) this.getItem();
                this.getModule().loadImage(this.imageLeft, item.getLeftUrl());
                this.getModule().loadImage(this.imageRightTop, item.getRightTopUrl());
                this.getModule().loadImage(this.imageRightBottom, item.getRightBottomUrl());
                HomeModuleBean leftBean = new HomeModuleBean(item.leftTitle,item.leftParentTitle,item.getLeftText());
                HomeModuleBean rightTopBean = new HomeModuleBean(item.rightTopTitle,item.rightTopParentTitle,item.getRightTopText());
                HomeModuleBean rightBottomBean = new HomeModuleBean(item.rightBottomTitle,item.rightBottomParentTitle,item.getRightBottomText());

                this.getModule().bindClick(this.imageLeft, item.getLeftIndex(), item.getLeftText(),leftBean);
                this.getModule().bindClick(this.imageRightTop, item.getRightTopIndex(), item.getRightTopText(),rightTopBean);
                this.getModule().bindClick(this.imageRightBottom, item.getRightBottomIndex(), item.getRightBottomText(),rightBottomBean);
            }
        }

        /**
         * Views of a ThreeImageItem row: left, middle and right images from the body_3 layout. It
         * has the same shape as TripleImageHolder but a different cast target.
         */
        public static final class ThreeImageHolder extends BannerModuleElements.ModuleItems.ModuleHolder {
            private View view;
            private SimpleDraweeView imageLeft;
            private SimpleDraweeView imageMiddle;
            private SimpleDraweeView imageRight;

            public ThreeImageHolder(BannerModuleElements.ModuleItemTypes.ModuleItem item, BannerModuleElements module) {
                super(item, module);
            }

            public View getView() {
                return this.view;
            }

            public void setView(View view) {
                this.view = view;
            }

            public SimpleDraweeView getImageLeft() {
                return this.imageLeft;
            }

            public void setImageLeft(SimpleDraweeView imageLeft) {
                this.imageLeft = imageLeft;
            }

            public SimpleDraweeView getImageMiddle() {
                return this.imageMiddle;
            }

            public void setImageMiddle(SimpleDraweeView imageMiddle) {
                this.imageMiddle = imageMiddle;
            }

            public SimpleDraweeView getImageRight() {
                return this.imageRight;
            }

            public void setImageRight(SimpleDraweeView imageRight) {
                this.imageRight = imageRight;
            }

            /**
             * Casts to ThreeImageItem. The bean for the middle image is held in middleTopBean but
             * is built from the middle slot's title, parent title and text, and only that image
             * receives it.
             */
            @Override
            public void refresh() {
                BannerModuleElements.ModuleItemTypes.ThreeImageItem item = (BannerModuleElements.ModuleItemTypes.ThreeImageItem) this.getItem();
                this.getModule().loadImage(this.imageLeft, item.getLeftUrl());
                this.getModule().loadImage(this.imageMiddle, item.getMiddleUrl());
                this.getModule().loadImage(this.imageRight, item.getRightUrl());

                HomeModuleBean leftBean = new HomeModuleBean(item.leftTitle,item.leftParentTitle,item.getLeftText());
                HomeModuleBean middleTopBean = new HomeModuleBean(item.middleTitle,item.middleParentTitle,item.getMiddleText());
                HomeModuleBean rightBean = new HomeModuleBean(item.rightTitle,item.rightParentTitle,item.getRightText());

                this.getModule().bindClick(this.imageLeft, item.getLeftIndex(), item.getLeftText(),leftBean);
                this.getModule().bindClick(this.imageMiddle, item.getMiddleIndex(), item.getMiddleText(),middleTopBean);
                this.getModule().bindClick(this.imageRight, item.getRightIndex(), item.getRightText(),rightBean);
            }
        }

        /**
         * Views of a SideBySideItem row: the item_left and item_right images from the body_2
         * layout.
         */
        public static final class SideBySideHolder extends BannerModuleElements.ModuleItems.ModuleHolder {
            private View view;
            private SimpleDraweeView imageLeft;
            private SimpleDraweeView imageRight;

            public SideBySideHolder(BannerModuleElements.ModuleItemTypes.ModuleItem item, BannerModuleElements module) {
                super(item, module);
            }

            public View getView() {
                return this.view;
            }

            public void setView(View view) {
                this.view = view;
            }

            public SimpleDraweeView getImageLeft() {
                return this.imageLeft;
            }

            public void setImageLeft(SimpleDraweeView imageLeft) {
                this.imageLeft = imageLeft;
            }

            public SimpleDraweeView getImageRight() {
                return this.imageRight;
            }

            public void setImageRight(SimpleDraweeView imageRight) {
                this.imageRight = imageRight;
            }

            /**
             * Loads the left and right URLs, then binds each side's click with its own index, text
             * and bean. The two sides never share data.
             */
            @Override
            public void refresh() {
                BannerModuleElements.ModuleItemTypes.SideBySideItem item = (BannerModuleElements.ModuleItemTypes.SideBySideItem) this.getItem();
                this.getModule().loadImage(this.imageLeft, item.getLeftUrl());
                this.getModule().loadImage(this.imageRight, item.getRightUrl());
                HomeModuleBean leftBean = new HomeModuleBean(item.leftTitle,item.leftParentTitle,item.getLeftText());
                HomeModuleBean rightBean = new HomeModuleBean(item.rightTitle,item.rightParentTitle,item.getRightText());

                this.getModule().bindClick(this.imageLeft, item.getLeftIndex(), item.getLeftText(),leftBean);
                this.getModule().bindClick(this.imageRight, item.getRightIndex(), item.getRightText(),rightBean);
            }
        }

        /**
         * Views of a FourSlotItem row: item_1 to item_4 from the body_1 layout.
         */
        public static final class FourSlotHolder extends BannerModuleElements.ModuleItems.ModuleHolder {
            private View view;
            private SimpleDraweeView image1;
            private SimpleDraweeView image2;
            private SimpleDraweeView image3;
            private SimpleDraweeView image4;

            public FourSlotHolder(BannerModuleElements.ModuleItemTypes.ModuleItem item, BannerModuleElements module) {
                super(item, module);
            }

            public View getView() {
                return this.view;
            }

            public void setView(View view) {
                this.view = view;
            }

            public SimpleDraweeView getImage1() {
                return this.image1;
            }

            public void setImage1(SimpleDraweeView image1) {
                this.image1 = image1;
            }

            public SimpleDraweeView getImage2() {
                return this.image2;
            }

            public void setImage2(SimpleDraweeView image2) {
                this.image2 = image2;
            }

            public SimpleDraweeView getImage3() {
                return this.image3;
            }

            public void setImage3(SimpleDraweeView image3) {
                this.image3 = image3;
            }

            public SimpleDraweeView getImage4() {
                return this.image4;
            }

            public void setImage4(SimpleDraweeView image4) {
                this.image4 = image4;
            }

            /**
             * Four loads, then four beans, then four click bindings. Slot n uses imageN's fields
             * throughout, so a value that bindArgs stored on the wrong slot shows up here on the
             * wrong image.
             */
            @Override
            public void refresh() {
                BannerModuleElements.ModuleItemTypes.FourSlotItem item = (BannerModuleElements.ModuleItemTypes.FourSlotItem) this.getItem();
                this.getModule().loadImage(this.image1, item.getImage1Url());
                this.getModule().loadImage(this.image2, item.getImage2Url());
                this.getModule().loadImage(this.image3, item.getImage3Url());
                this.getModule().loadImage(this.image4, item.getImage4Url());
                HomeModuleBean ib1 = new HomeModuleBean(item.image1Title,item.image1ParentTitle,item.getImage1Text());
                HomeModuleBean ib2 = new HomeModuleBean(item.image2Title,item.image2ParentTitle,item.getImage2Text());
                HomeModuleBean ib3 = new HomeModuleBean(item.image3Title,item.image3ParentTitle,item.getImage3Text());
                HomeModuleBean ib4 = new HomeModuleBean(item.image4Title,item.image4ParentTitle,item.getImage4Text());
                this.getModule().bindClick(this.image1, item.getImage1Index(), item.getImage1Text(),ib1);
                this.getModule().bindClick(this.image2, item.getImage2Index(), item.getImage2Text(),ib2);
                this.getModule().bindClick(this.image3, item.getImage3Index(), item.getImage3Text(),ib3);
                this.getModule().bindClick(this.image4, item.getImage4Index(), item.getImage4Text(),ib4);
            }
        }

        /**
         * Views of a header row: two TextViews and an arrow image. This holder is private, so only
         * code in BannerModuleElements can create it; TextHeaderItem.inflateInto does so.
         */
        private static final class TextHeaderHolder extends BannerModuleElements.ModuleItems.ModuleHolder {
            private View view;
            private TextView name;
            private TextView advert;
            private ImageView arrow;

            public TextHeaderHolder(BannerModuleElements.ModuleItemTypes.ModuleItem item, BannerModuleElements module) {
                super(item, module);
            }

            public View getView() {
                return this.view;
            }

            public void setView(View view) {
                this.view = view;
            }

            public TextView getName() {
                return this.name;
            }

            public void setName(TextView name) {
                this.name = name;
            }

            public TextView getAdvert() {
                return this.advert;
            }

            public void setAdvert(TextView advert) {
                this.advert = advert;
            }

            public ImageView getArrow() {
                return this.arrow;
            }

            public void setArrow(ImageView arrow) {
                this.arrow = arrow;
            }

            /**
             * Binds the header texts and arrow state and attaches a click to the whole row. The
             * item's text and index drive the click, while name and advert each carry their own
             * index, used only for their text binding.
             */
            @Override
            public void refresh() {
                BannerModuleElements.ModuleItemTypes.TextHeaderItem item = (BannerModuleElements.ModuleItemTypes.TextHeaderItem) this.getItem();
                // applyTypeface's return value is passed as bindText's view argument, so the
                // typeface is applied to name before its text is set. Both bindText calls pass
                // their own index and the same one-element int array.
                this.getModule().bindText(this.getModule().applyTypeface(this.name, BaseModule.TypefaceIndex.ROBOTO_LIGHT), item.getName(), item.getNameIndex(), new int[]{4});
                this.getModule().bindText(this.advert, item.getAdvertText(), item.getAdvertIndex(), new int[]{4});
                // The arrow appears only for a positive index. Index 3 gives VISIBLE; 0 or -1
                // gives GONE, which also frees the arrow's space in the layout.
                this.arrow.setVisibility(item.getIndex() > 0 ? View.VISIBLE : View.GONE);
                HomeModuleBean titleBean = new HomeModuleBean(item.title,item.parentTitle,item.getText());
                // The click goes on view, the header's R.id.holder element, so the whole row
                // responds rather than one TextView.
                this.getModule().bindClick(this.view, item.getIndex(), item.getText(),titleBean);
            }
        }

        /**
         * Base for every row holder. It keeps the item that created the holder and the module
         * whose loadImage, bindClick and bindText helpers refresh calls. Both are set in the
         * constructor and have no setters.
         */
        public abstract static class ModuleHolder {
            private BannerModuleElements.ModuleItemTypes.ModuleItem item;
            private BannerModuleElements module;

            public ModuleHolder(BannerModuleElements.ModuleItemTypes.ModuleItem item, BannerModuleElements module) {
                this.item = item;
                this.module = module;
            }

            public BannerModuleElements.ModuleItemTypes.ModuleItem getItem() {
                return this.item;
            }

            public BannerModuleElements getModule() {
                return this.module;
            }

            /**
             * Called by ModuleItems.refresh after all rows are inflated. Implementations downcast
             * getItem to their item type and push its data into the views inflateInto gave them.
             */
            public abstract void refresh();
        }
    }

    /**
     * Groups the row item types. Each keeps the module, inflater and registry from its
     * constructor, the height settings from configure and the row data from bindArgs. It builds
     * its row and holder in inflateInto, and they are meant to be called in that order.
     */
    public static final class ModuleItemTypes {
        /**
         * Three-image row using the home_miscellaneous_module_body_3 layout. Its fields and
         * bindArgs layout match TripleImageItem, which differs only in layout and holder class.
         */
        public static final class ThreeImageItem implements BannerModuleElements.ModuleItemTypes.ModuleItem {
            /**
             * These three references are read only by inflateInto. Items the visitor creates get
             * the module's own values, while list elements are only read for data.
             */
            private BannerModuleElements module;
            private LayoutInflater inflater;
            private BannerModuleElements.ModuleItems moduleItems;
            /**
             * fixedHeight decides whether inflateInto overrides the row's layout height. height is
             * the value passed to module.toPixels and then rounded.
             */
            private boolean fixedHeight;
            private float height;
            private String leftUrl;
            private String rightUrl;
            private String middleUrl;
            private int leftIndex;
            private int rightIndex;
            private int middleIndex;
            private String leftText;
            private String rightText;
            private String middleText;
            /**
             * Title fields are public. bindArgs assigns them directly, and the visitor and holder
             * read them directly instead of through getters.
             */
            public String leftTitle;
            public String leftParentTitle;
            public String rightTitle;
            public String rightParentTitle;
            public String middleTitle;
            public String middleParentTitle;

            public ThreeImageItem(BannerModuleElements module, LayoutInflater inflater, BannerModuleElements.ModuleItems moduleItems) {
                this.module = module;
                this.inflater = inflater;
                this.moduleItems = moduleItems;
            }

            public float getHeight() {
                return this.height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public boolean isFixedHeight() {
                return this.fixedHeight;
            }

            public void setFixedHeight(boolean fixedHeight) {
                this.fixedHeight = fixedHeight;
            }

            public String getLeftUrl() {
                return this.leftUrl;
            }

            public void setLeftUrl(String leftUrl) {
                this.leftUrl = leftUrl;
            }

            public String getMiddleUrl() {
                return this.middleUrl;
            }

            public void setMiddleUrl(String middleUrl) {
                this.middleUrl = middleUrl;
            }

            public String getRightUrl() {
                return this.rightUrl;
            }

            public void setRightUrl(String rightUrl) {
                this.rightUrl = rightUrl;
            }

            public String getLeftText() {
                return this.leftText;
            }

            public void setLeftText(String leftText) {
                this.leftText = leftText;
            }

            public String getMiddleText() {
                return this.middleText;
            }

            public void setMiddleText(String middleText) {
                this.middleText = middleText;
            }

            public String getRightText() {
                return this.rightText;
            }

            public void setRightText(String rightText) {
                this.rightText = rightText;
            }

            public int getLeftIndex() {
                return this.leftIndex;
            }

            public void setLeftIndex(int leftIndex) {
                this.leftIndex = leftIndex;
            }

            public int getMiddleIndex() {
                return this.middleIndex;
            }

            public void setMiddleIndex(int middleIndex) {
                this.middleIndex = middleIndex;
            }

            public int getRightIndex() {
                return this.rightIndex;
            }

            public void setRightIndex(int rightIndex) {
                this.rightIndex = rightIndex;
            }

            /**
             * Calls the visitor's ThreeImageItem overload with this item's static type; this is
             * the step bindData relies on for dispatch.
             */
            @Override
            public void accept(ItemVisitor visitor) {
                visitor.accept(this);
            }

            /**
             * Stores the height settings only; no view is touched until inflateInto.
             */
            @Override
            public void configure(boolean fixedHeight, float height) {
                this.setFixedHeight(fixedHeight);
                this.setHeight(height);
            }

            /**
             * Reads fifteen positional values. URLs are at 0..2 in left, middle, right order,
             * index/text pairs at 3..8, titles at 9..11 and parent titles at 12..14. Fewer than
             * fifteen values throws ArrayIndexOutOfBoundsException partway, leaving earlier fields
             * already set. A null at an index position throws NullPointerException on unboxing,
             * while a null at a String position is simply stored.
             */
            @Override
            public void bindArgs(Object... data) {
                this.setLeftUrl((String) data[0]);
                this.setMiddleUrl((String) data[1]);
                this.setRightUrl((String) data[2]);
                this.setLeftIndex(((Integer) data[3]).intValue());
                this.setLeftText((String) data[4]);
                this.setMiddleIndex(((Integer) data[5]).intValue());
                this.setMiddleText((String) data[6]);
                this.setRightIndex(((Integer) data[7]).intValue());
                this.setRightText((String) data[8]);
                this.leftTitle = (String) data[9];
                this.middleTitle = (String) data[10];
                this.rightTitle = (String) data[11];

                this.leftParentTitle = (String) data[12];
                this.middleParentTitle = (String) data[13];
                this.rightParentTitle = (String) data[14];
            }

            /**
             * Builds the row in four steps: an optional separator, the body layout, an optional
             * fixed height, and then a holder registered before the row is attached to container.
             */
            @Override
            public void inflateInto(ViewGroup container) {
                // A separator is added only when the module does not suppress separators, has them
                // enabled, and is not the first module. All three answers come from the module, so
                // every image row inflated in one bindData gets the same decision: with all three
                // favorable, three image rows get three separators. attachToRoot true adds the
                // separator to container immediately, which places it above this row.
                if(!this.module.isSeparatorSuppressed() && this.module.isSeparatorEnabled() && !this.module.isFirstModule()) {
                    this.inflater.inflate(R.layout.home_module_separator, container, true);
                }

                // Passing container as the parent with attachToRoot false gives the root view
                // layout params from container without attaching it, so the height can be edited
                // before addView.
                View moduleView = this.inflater.inflate(R.layout.home_miscellaneous_module_body_3, container, false);
                if(this.fixedHeight) {
                    ViewGroup.LayoutParams layoutParams = moduleView.getLayoutParams();
                    if(layoutParams != null) {
                        // Rounds to the nearest pixel by adding 0.5 and truncating: a toPixels
                        // result of 120.6 gives 121, and 120.4 gives 120. Truncation goes toward
                        // zero, so this rounds half up only for non-negative values.
                        layoutParams.height = (int)(this.module.toPixels(this.height) + 0.5F);
                        moduleView.setLayoutParams(layoutParams);
                    }
                }

                // The holder gets this item, not the list element, so refresh reads the values
                // bindArgs copied in.
                BannerModuleElements.ModuleItems.ThreeImageHolder holder = new BannerModuleElements.ModuleItems.ThreeImageHolder(this, this.module);
                holder.setView(moduleView.findViewById(R.id.holder));
                holder.setImageLeft((SimpleDraweeView)moduleView.findViewById(R.id.item_left));
                holder.setImageMiddle((SimpleDraweeView)moduleView.findViewById(R.id.item_middle));
                holder.setImageRight((SimpleDraweeView)moduleView.findViewById(R.id.item_right));
                // The holder is registered and the row attached, but nothing is loaded yet; that
                // waits for ModuleItems.refresh.
                this.moduleItems.add(holder);
                container.addView(moduleView);
            }
        }

        /**
         * Two-image row using the body_2 layout. Its image ids are item_left and item_right.
         */
        public static final class SideBySideItem implements BannerModuleElements.ModuleItemTypes.ModuleItem {
            /**
             * Set by the constructor and used only in inflateInto. They decide which registry and
             * container this row's holder and views end up in.
             */
            private BannerModuleElements module;
            private LayoutInflater inflater;
            private BannerModuleElements.ModuleItems moduleItems;
            private boolean fixedHeight;
            private float height;
            private String leftUrl;
            private String rightUrl;
            private int leftIndex;
            private int rightIndex;
            private String leftText;
            private String rightText;
            /**
             * Public title fields, assigned by bindArgs at positions 6..9 and read directly by
             * SideBySideHolder and the visitor.
             */
            public String leftTitle;
            public String rightTitle;
            public String leftParentTitle;
            public String rightParentTitle;

            public SideBySideItem(BannerModuleElements module, LayoutInflater inflater, BannerModuleElements.ModuleItems moduleItems) {
                this.module = module;
                this.inflater = inflater;
                this.moduleItems = moduleItems;
            }

            public boolean isFixedHeight() {
                return this.fixedHeight;
            }

            public void setFixedHeight(boolean fixedHeight) {
                this.fixedHeight = fixedHeight;
            }

            public float getHeight() {
                return this.height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public String getLeftUrl() {
                return this.leftUrl;
            }

            public void setLeftUrl(String leftUrl) {
                this.leftUrl = leftUrl;
            }

            public String getRightUrl() {
                return this.rightUrl;
            }

            public void setRightUrl(String rightUrl) {
                this.rightUrl = rightUrl;
            }

            public String getRightText() {
                return this.rightText;
            }

            public void setRightText(String rightText) {
                this.rightText = rightText;
            }

            public String getLeftText() {
                return this.leftText;
            }

            public void setLeftText(String leftText) {
                this.leftText = leftText;
            }

            public int getRightIndex() {
                return this.rightIndex;
            }

            public void setRightIndex(int rightIndex) {
                this.rightIndex = rightIndex;
            }

            public int getLeftIndex() {
                return this.leftIndex;
            }

            public void setLeftIndex(int leftIndex) {
                this.leftIndex = leftIndex;
            }

            /**
             * Dispatches to the visitor's SideBySideItem overload.
             */
            @Override
            public void accept(ItemVisitor visitor) {
                visitor.accept(this);
            }

            @Override
            public void configure(boolean fixedHeight, float height) {
                this.setFixedHeight(fixedHeight);
                this.setHeight(height);
            }

            /**
             * Ten positional values. URLs are at 0 and 1, left index and text at 2 and 3, right
             * index and text at 4 and 5, titles at 6 and 7, and parent titles at 8 and 9. A short
             * array or a non-Integer at 2 or 4 throws partway through, after earlier fields are
             * set.
             */
            @Override
            public void bindArgs(Object... data) {
                this.setLeftUrl((String) data[0]);
                this.setRightUrl((String) data[1]);
                this.setLeftIndex(((Integer) data[2]).intValue());
                this.setLeftText((String) data[3]);
                this.setRightIndex(((Integer) data[4]).intValue());
                this.setRightText((String) data[5]);
                this.leftTitle = (String) data[6];
                this.rightTitle = (String) data[7];

                this.leftParentTitle = (String) data[8];
                this.rightParentTitle = (String) data[9];
            }

            /**
             * Same construction steps as every image row, with the body_2 layout and a
             * SideBySideHolder.
             */
            @Override
            public void inflateInto(ViewGroup container) {
                // Same module-level separator rule as the other image rows; the container's
                // existing children are not consulted.
                if(!this.module.isSeparatorSuppressed() && this.module.isSeparatorEnabled() && !this.module.isFirstModule()) {
                    this.inflater.inflate(R.layout.home_module_separator, container, true);
                }

                View moduleView = this.inflater.inflate(R.layout.home_miscellaneous_module_body_2, container, false);
                if(this.fixedHeight) {
                    ViewGroup.LayoutParams layoutParams = moduleView.getLayoutParams();
                    if(layoutParams != null) {
                        // Height override, rounded half up: a toPixels result of 200.5 gives 201.
                        layoutParams.height = (int)(this.module.toPixels(this.height) + 0.5F);
                        moduleView.setLayoutParams(layoutParams);
                    }
                }

                // The holder is tied to this item and module, so its refresh later casts getItem
                // back to SideBySideItem.
                BannerModuleElements.ModuleItems.SideBySideHolder holder = new BannerModuleElements.ModuleItems.SideBySideHolder(this, this.module);
                holder.setView(moduleView.findViewById(R.id.holder));
                holder.setImageLeft((SimpleDraweeView)moduleView.findViewById(R.id.item_left));
                holder.setImageRight((SimpleDraweeView)moduleView.findViewById(R.id.item_right));
                this.moduleItems.add(holder);
                container.addView(moduleView);
            }
        }

        /**
         * Four numbered images using the body_1 layout, found by ids item_1 to item_4.
         */
        public static final class FourSlotItem implements BannerModuleElements.ModuleItemTypes.ModuleItem {
            private BannerModuleElements module;
            private LayoutInflater inflater;
            private BannerModuleElements.ModuleItems moduleItems;
            private boolean fixedHeight;
            private float height;
            private String image1Url;
            private String image2Url;
            private String image3Url;
            private String image4Url;
            /**
             * Public titles and parent titles for slots 1 to 4. bindArgs fills them from positions
             * 12..19.
             */
            public String image1Title;
            public String image2Title;
            public String image3Title;
            public String image4Title;
            public String image1ParentTitle;
            public String image2ParentTitle;
            public String image3ParentTitle;
            public String image4ParentTitle;
            private int image1Index;
            private int image2Index;
            private int image3Index;
            private int image4Index;
            private String image1Text;
            private String image2Text;
            private String image3Text;
            private String image4Text;

            public FourSlotItem(BannerModuleElements module, LayoutInflater inflater, BannerModuleElements.ModuleItems moduleItems) {
                this.module = module;
                this.inflater = inflater;
                this.moduleItems = moduleItems;
            }

            public boolean isFixedHeight() {
                return this.fixedHeight;
            }

            public void setFixedHeight(boolean fixedHeight) {
                this.fixedHeight = fixedHeight;
            }

            public float getHeight() {
                return this.height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public String getImage1Url() {
                return this.image1Url;
            }

            public void setImage1Url(String image1Url) {
                this.image1Url = image1Url;
            }

            public String getImage2Url() {
                return this.image2Url;
            }

            public void setImage2Url(String image2Url) {
                this.image2Url = image2Url;
            }

            public String getImage3Url() {
                return this.image3Url;
            }

            public void setImage3Url(String image3Url) {
                this.image3Url = image3Url;
            }

            public String getImage4Url() {
                return this.image4Url;
            }

            public void setImage4Url(String image4Url) {
                this.image4Url = image4Url;
            }

            public String getImage1Text() {
                return this.image1Text;
            }

            public void setImage1Text(String image1Text) {
                this.image1Text = image1Text;
            }

            public String getImage2Text() {
                return this.image2Text;
            }

            public void setImage2Text(String image2Text) {
                this.image2Text = image2Text;
            }

            public String getImage3Text() {
                return this.image3Text;
            }

            public void setImage3Text(String image3Text) {
                this.image3Text = image3Text;
            }

            public String getImage4Text() {
                return this.image4Text;
            }

            public void setImage4Text(String image4Text) {
                this.image4Text = image4Text;
            }

            public int getImage1Index() {
                return this.image1Index;
            }

            public void setImage1Index(int image1Index) {
                this.image1Index = image1Index;
            }

            public int getImage2Index() {
                return this.image2Index;
            }

            public void setImage2Index(int image2Index) {
                this.image2Index = image2Index;
            }

            public int getImage3Index() {
                return this.image3Index;
            }

            public void setImage3Index(int image3Index) {
                this.image3Index = image3Index;
            }

            public int getImage4Index() {
                return this.image4Index;
            }

            public void setImage4Index(int image4Index) {
                this.image4Index = image4Index;
            }

            /**
             * Dispatches to the visitor's FourSlotItem overload.
             */
            @Override
            public void accept(ItemVisitor visitor) {
                visitor.accept(this);
            }

            @Override
            public void configure(boolean fixedHeight, float height) {
                this.setFixedHeight(fixedHeight);
                this.setHeight(height);
            }

            /**
             * Twenty positional values. Slot n's index is at 4 + 2(n-1) and its text at 5 +
             * 2(n-1); for example, slot 3 reads data[8] and data[9], and slot 4 reads data[10] and
             * data[11]. Titles follow at 12..15 and parent titles at 16..19. A null at any index
             * position throws NullPointerException when unboxed.
             */
            @Override
            public void bindArgs(Object... data) {
                this.setImage1Url((String) data[0]);
                this.setImage2Url((String) data[1]);
                this.setImage3Url((String) data[2]);
                this.setImage4Url((String) data[3]);
                this.setImage1Index(((Integer) data[4]).intValue());
                this.setImage1Text((String) data[5]);
                this.setImage2Index(((Integer) data[6]).intValue());
                this.setImage2Text((String) data[7]);
                this.setImage3Index(((Integer) data[8]).intValue());
                this.setImage3Text((String) data[9]);
                this.setImage4Index(((Integer) data[10]).intValue());
                this.setImage4Text((String) data[11]);

                this.image1Title = (String) data[12];
                this.image2Title = (String) data[13];
                this.image3Title = (String) data[14];
                this.image4Title = (String) data[15];

                this.image1ParentTitle = (String) data[16];
                this.image2ParentTitle = (String) data[17];
                this.image3ParentTitle = (String) data[18];
                this.image4ParentTitle = (String) data[19];
            }

            /**
             * Builds the four-slot row: separator decision, body_1 inflation, optional fixed
             * height, then holder registration and attachment.
             */
            @Override
            public void inflateInto(ViewGroup container) {
                if(!this.module.isSeparatorSuppressed() && this.module.isSeparatorEnabled() && !this.module.isFirstModule()) {
                    this.inflater.inflate(R.layout.home_module_separator, container, true);
                }

                View moduleView = this.inflater.inflate(R.layout.home_miscellaneous_module_body_1, container, false);
                if(this.fixedHeight) {
                    ViewGroup.LayoutParams layoutParams = moduleView.getLayoutParams();
                    if(layoutParams != null) {
                        // With the flag set, the row's root height becomes toPixels(height)
                        // rounded to the nearest whole pixel.
                        layoutParams.height = (int)(this.module.toPixels(this.height) + 0.5F);
                        moduleView.setLayoutParams(layoutParams);
                    }
                }

                // The four numbered image views are looked up within this row's own view, so ids
                // repeated across rows never clash.
                BannerModuleElements.ModuleItems.FourSlotHolder holder = new BannerModuleElements.ModuleItems.FourSlotHolder(this, this.module);
                holder.setView(moduleView.findViewById(R.id.holder));
                holder.setImage1((SimpleDraweeView)moduleView.findViewById(R.id.item_1));
                holder.setImage2((SimpleDraweeView)moduleView.findViewById(R.id.item_2));
                holder.setImage3((SimpleDraweeView)moduleView.findViewById(R.id.item_3));
                holder.setImage4((SimpleDraweeView)moduleView.findViewById(R.id.item_4));
                this.moduleItems.add(holder);
                container.addView(moduleView);
            }
        }

        /**
         * Single-image row using the body_10 layout and the R.id.item image.
         */
        public static final class SingleImageItem implements BannerModuleElements.ModuleItemTypes.ModuleItem {
            private BannerModuleElements module;
            private LayoutInflater inflater;
            private BannerModuleElements.ModuleItems moduleItems;
            private boolean fixedHeight;
            private float height;
            private String uri;
            private int index;
            private String text;
            public String title;
            public String parentTitle;

            public SingleImageItem(BannerModuleElements module, LayoutInflater inflater, BannerModuleElements.ModuleItems moduleItems) {
                this.module = module;
                this.inflater = inflater;
                this.moduleItems = moduleItems;
            }

            public float getHeight() {
                return this.height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public boolean isFixedHeight() {
                return this.fixedHeight;
            }

            public void setFixedHeight(boolean fixedHeight) {
                this.fixedHeight = fixedHeight;
            }

            public String getUri() {
                return this.uri;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }

            public int getIndex() {
                return this.index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public String getText() {
                return this.text;
            }

            public void setText(String text) {
                this.text = text;
            }

            @Override
            public void accept(ItemVisitor visitor) {
                visitor.accept(this);
            }

            @Override
            public void configure(boolean fixedHeight, float height) {
                this.setFixedHeight(fixedHeight);
                this.setHeight(height);
            }

            /**
             * Five positional values: uri at 0, index at 1 (must be an Integer), text at 2, title
             * at 3 and parentTitle at 4.
             */
            @Override
            public void bindArgs(Object... data) {
                this.setUri((String) data[0]);
                this.setIndex(((Integer) data[1]).intValue());
                this.setText((String) data[2]);
                this.title = (String) data[3];
                this.parentTitle = (String) data[4];
            }

            /**
             * Same steps as the other image rows, with the smallest holder.
             */
            @Override
            public void inflateInto(ViewGroup container) {
                if(!this.module.isSeparatorSuppressed() && this.module.isSeparatorEnabled() && !this.module.isFirstModule()) {
                    this.inflater.inflate(R.layout.home_module_separator, container, true);
                }

                View moduleView = this.inflater.inflate(R.layout.home_miscellaneous_module_body_10, container, false);
                if(this.fixedHeight) {
                    ViewGroup.LayoutParams layoutParams = moduleView.getLayoutParams();
                    // Layout params are normally present here, since container was given as the
                    // parent when inflating; the null check only skips the override if they are
                    // absent.
                    if(layoutParams != null) {
                        layoutParams.height = (int)(this.module.toPixels(this.height) + 0.5F);
                        moduleView.setLayoutParams(layoutParams);
                    }
                }

                // SingleImageHolder will cast this item back to SingleImageItem in refresh.
                BannerModuleElements.ModuleItems.SingleImageHolder holder = new BannerModuleElements.ModuleItems.SingleImageHolder(this, this.module);
                holder.setView(moduleView.findViewById(R.id.holder));
                holder.setImage((SimpleDraweeView)moduleView.findViewById(R.id.item));
                this.moduleItems.add(holder);
                container.addView(moduleView);
            }
        }

        /**
         * Three-image row using the body_9 layout. It has the same fields and argument order as
         * ThreeImageItem.
         */
        public static final class TripleImageItem implements BannerModuleElements.ModuleItemTypes.ModuleItem {
            private BannerModuleElements module;
            private LayoutInflater inflater;
            private BannerModuleElements.ModuleItems moduleItems;
            private boolean fixedHeight;
            private float height;
            private String leftUrl;
            private String rightUrl;
            private String middleUrl;
            private int leftIndex;
            private int rightIndex;
            private int middleIndex;
            private String leftText;
            private String rightText;
            private String middleText;
            public String leftTitle;
            public String leftParentTitle;
            public String rightTitle;
            public String rightParentTitle;
            public String middleTitle;
            public String middleParentTitle;

            public TripleImageItem(BannerModuleElements module, LayoutInflater inflater, BannerModuleElements.ModuleItems moduleItems) {
                this.module = module;
                this.inflater = inflater;
                this.moduleItems = moduleItems;
            }

            public float getHeight() {
                return this.height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public boolean isFixedHeight() {
                return this.fixedHeight;
            }

            public void setFixedHeight(boolean fixedHeight) {
                this.fixedHeight = fixedHeight;
            }

            public String getLeftUrl() {
                return this.leftUrl;
            }

            public void setLeftUrl(String leftUrl) {
                this.leftUrl = leftUrl;
            }

            public String getRightUrl() {
                return this.rightUrl;
            }

            public void setRightUrl(String rightUrl) {
                this.rightUrl = rightUrl;
            }

            public String getMiddleUrl() {
                return this.middleUrl;
            }

            public void setMiddleUrl(String middleUrl) {
                this.middleUrl = middleUrl;
            }

            public String getLeftText() {
                return this.leftText;
            }

            public void setLeftText(String leftText) {
                this.leftText = leftText;
            }

            public String getRightText() {
                return this.rightText;
            }

            public void setRightText(String rightText) {
                this.rightText = rightText;
            }

            public String getMiddleText() {
                return this.middleText;
            }

            public void setMiddleText(String middleText) {
                this.middleText = middleText;
            }

            public int getLeftIndex() {
                return this.leftIndex;
            }

            public void setLeftIndex(int leftIndex) {
                this.leftIndex = leftIndex;
            }

            public int getRightIndex() {
                return this.rightIndex;
            }

            public void setRightIndex(int rightIndex) {
                this.rightIndex = rightIndex;
            }

            public int getMiddleIndex() {
                return this.middleIndex;
            }

            public void setMiddleIndex(int middleIndex) {
                this.middleIndex = middleIndex;
            }

            /**
             * Dispatches to the visitor's TripleImageItem overload, which is separate from the
             * ThreeImageItem one even though the data matches.
             */
            @Override
            public void accept(ItemVisitor visitor) {
                visitor.accept(this);
            }

            @Override
            public void configure(boolean fixedHeight, float height) {
                this.setFixedHeight(fixedHeight);
                this.setHeight(height);
            }

            /**
             * Same fifteen-position layout as ThreeImageItem.bindArgs. Middle values sit between
             * left and right at every level: URL at 1, index/text at 5 and 6, title at 10 and
             * parent title at 13.
             */
            @Override
            public void bindArgs(Object... data) {
                this.setLeftUrl((String) data[0]);
                this.setMiddleUrl((String) data[1]);
                this.setRightUrl((String) data[2]);
                this.setLeftIndex(((Integer) data[3]).intValue());
                this.setLeftText((String) data[4]);
                this.setMiddleIndex(((Integer) data[5]).intValue());
                this.setMiddleText((String) data[6]);
                this.setRightIndex(((Integer) data[7]).intValue());
                this.setRightText((String) data[8]);
                this.leftTitle = (String) data[9];
                this.middleTitle = (String) data[10];
                this.rightTitle = (String) data[11];

                this.leftParentTitle = (String) data[12];
                this.middleParentTitle = (String) data[13];
                this.rightParentTitle = (String) data[14];
            }

            /**
             * Builds the body_9 row and registers a TripleImageHolder for it.
             */
            @Override
            public void inflateInto(ViewGroup container) {
                if(!this.module.isSeparatorSuppressed() && this.module.isSeparatorEnabled() && !this.module.isFirstModule()) {
                    this.inflater.inflate(R.layout.home_module_separator, container, true);
                }

                View moduleView = this.inflater.inflate(R.layout.home_miscellaneous_module_body_9, container, false);
                if(this.fixedHeight) {
                    ViewGroup.LayoutParams layoutParams = moduleView.getLayoutParams();
                    if(layoutParams != null) {
                        layoutParams.height = (int)(this.module.toPixels(this.height) + 0.5F);
                        moduleView.setLayoutParams(layoutParams);
                    }
                }

                // The middle view's id is item_middle in this layout, matching what
                // TripleImageHolder loads into.
                BannerModuleElements.ModuleItems.TripleImageHolder holder = new BannerModuleElements.ModuleItems.TripleImageHolder(this, this.module);
                holder.setView(moduleView.findViewById(R.id.holder));
                holder.setImageLeft((SimpleDraweeView)moduleView.findViewById(R.id.item_left));
                holder.setImageMiddle((SimpleDraweeView)moduleView.findViewById(R.id.item_middle));
                holder.setImageRight((SimpleDraweeView)moduleView.findViewById(R.id.item_right));
                this.moduleItems.add(holder);
                container.addView(moduleView);
            }
        }

        /**
         * Two-image row using the body_8 layout and the numbered ids item_1 and item_2.
         */
        public static final class DoubleImageItem implements BannerModuleElements.ModuleItemTypes.ModuleItem {
            private BannerModuleElements module;
            private LayoutInflater inflater;
            private BannerModuleElements.ModuleItems moduleItems;
            private boolean fixedHeight;
            private float height;
            private String image1Url;
            private String image2Url;
            public String image1Title;
            public String image2Title;
            public String image1ParentTitle;
            public String image2ParentTitle;

            private int image1Index;
            private int image2Index;
            private String image1Text;
            private String image2Text;

            public DoubleImageItem(BannerModuleElements module, LayoutInflater inflater, BannerModuleElements.ModuleItems moduleItems) {
                this.module = module;
                this.inflater = inflater;
                this.moduleItems = moduleItems;
            }

            public boolean isFixedHeight() {
                return this.fixedHeight;
            }

            public void setFixedHeight(boolean fixedHeight) {
                this.fixedHeight = fixedHeight;
            }

            public float getHeight() {
                return this.height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public String getImage1Url() {
                return this.image1Url;
            }

            public void setImage1Url(String image1Url) {
                this.image1Url = image1Url;
            }

            public String getImage2Url() {
                return this.image2Url;
            }

            public void setImage2Url(String image2Url) {
                this.image2Url = image2Url;
            }

            public int getImage1Index() {
                return this.image1Index;
            }

            public void setImage1Index(int image1Index) {
                this.image1Index = image1Index;
            }

            public String getImage1Text() {
                return this.image1Text;
            }

            public void setImage1Text(String image1Text) {
                this.image1Text = image1Text;
            }

            public int getImage2Index() {
                return this.image2Index;
            }

            public void setImage2Index(int image2Index) {
                this.image2Index = image2Index;
            }

            public String getImage2Text() {
                return this.image2Text;
            }

            public void setImage2Text(String image2Text) {
                this.image2Text = image2Text;
            }

            /**
             * Dispatches to the visitor's DoubleImageItem overload.
             */
            @Override
            public void accept(ItemVisitor visitor) {
                visitor.accept(this);
            }

            @Override
            public void configure(boolean fixedHeight, float height) {
                this.setFixedHeight(fixedHeight);
                this.setHeight(height);
            }

            /**
             * Ten positional values. URLs are at 0 and 1, image 1's index and text at 2 and 3,
             * image 2's at 4 and 5, titles at 6 and 7, and parent titles at 8 and 9.
             */
            @Override
            public void bindArgs(Object... data) {
                this.setImage1Url((String) data[0]);
                this.setImage2Url((String) data[1]);
                this.setImage1Index(((Integer) data[2]).intValue());
                this.setImage1Text((String) data[3]);
                this.setImage2Index(((Integer) data[4]).intValue());
                this.setImage2Text((String) data[5]);

                this.image1Title = (String) data[6];
                this.image2Title = (String) data[7];

                this.image1ParentTitle = (String) data[8];
                this.image2ParentTitle = (String) data[9];
            }

            /**
             * Standard image-row construction with the body_8 layout.
             */
            @Override
            public void inflateInto(ViewGroup container) {
                if(!this.module.isSeparatorSuppressed() && this.module.isSeparatorEnabled() && !this.module.isFirstModule()) {
                    this.inflater.inflate(R.layout.home_module_separator, container, true);
                }

                View moduleView = this.inflater.inflate(R.layout.home_miscellaneous_module_body_8, container, false);
                if(this.fixedHeight) {
                    ViewGroup.LayoutParams layoutParams = moduleView.getLayoutParams();
                    if(layoutParams != null) {
                        layoutParams.height = (int)(this.module.toPixels(this.height) + 0.5F);
                        moduleView.setLayoutParams(layoutParams);
                    }
                }

                // DoubleImageHolder reads this item's two slots on refresh.
                BannerModuleElements.ModuleItems.DoubleImageHolder holder = new BannerModuleElements.ModuleItems.DoubleImageHolder(this, this.module);
                holder.setView(moduleView.findViewById(R.id.holder));
                holder.setImage1((SimpleDraweeView)moduleView.findViewById(R.id.item_1));
                holder.setImage2((SimpleDraweeView)moduleView.findViewById(R.id.item_2));
                this.moduleItems.add(holder);
                container.addView(moduleView);
            }
        }

        /**
         * Three numbered images using the body_7 layout.
         */
        public static final class TripleSlotItem implements BannerModuleElements.ModuleItemTypes.ModuleItem {
            private BannerModuleElements module;
            private LayoutInflater inflater;
            private BannerModuleElements.ModuleItems moduleItems;
            private boolean fixedHeight;
            private float height;
            private String image1Url;
            private String image2Url;
            private String image3Url;
            public String image1Title;
            public String image2Title;
            public String image3Title;
            public String image1ParentTitle ;
            public String image2ParentTitle ;
            public String image3ParentTitle;
            private int image1Index;
            private int image2Index;
            private int image3Index;
            private String image1Text;
            private String image2Text;
            private String image3Text;

            public TripleSlotItem(BannerModuleElements module, LayoutInflater inflater, BannerModuleElements.ModuleItems moduleItems) {
                this.module = module;
                this.inflater = inflater;
                this.moduleItems = moduleItems;
            }

            public boolean isFixedHeight() {
                return this.fixedHeight;
            }

            public void setFixedHeight(boolean fixedHeight) {
                this.fixedHeight = fixedHeight;
            }

            public float getHeight() {
                return this.height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public String getImage1Url() {
                return this.image1Url;
            }

            public void setImage1Url(String image1Url) {
                this.image1Url = image1Url;
            }

            public String getImage2Url() {
                return this.image2Url;
            }

            public void setImage2Url(String image2Url) {
                this.image2Url = image2Url;
            }

            public String getImage3Url() {
                return this.image3Url;
            }

            public void setImage3Url(String image3Url) {
                this.image3Url = image3Url;
            }

            public int getImage1Index() {
                return this.image1Index;
            }

            public void setImage1Index(int image1Index) {
                this.image1Index = image1Index;
            }

            public String getImage1Text() {
                return this.image1Text;
            }

            public void setImage1Text(String image1Text) {
                this.image1Text = image1Text;
            }

            public int getImage2Index() {
                return this.image2Index;
            }

            public void setImage2Index(int image2Index) {
                this.image2Index = image2Index;
            }

            public String getImage2Text() {
                return this.image2Text;
            }

            public void setImage2Text(String image2Text) {
                this.image2Text = image2Text;
            }

            public int getImage3Index() {
                return this.image3Index;
            }

            public void setImage3Index(int image3Index) {
                this.image3Index = image3Index;
            }

            public String getImage3Text() {
                return this.image3Text;
            }

            public void setImage3Text(String image3Text) {
                this.image3Text = image3Text;
            }

            /**
             * Dispatches to the visitor's TripleSlotItem overload.
             */
            @Override
            public void accept(ItemVisitor visitor) {
                visitor.accept(this);
            }

            @Override
            public void configure(boolean fixedHeight, float height) {
                this.setFixedHeight(fixedHeight);
                this.setHeight(height);
            }

            /**
             * Fifteen positional values. URLs are at 0..2, index/text pairs at 3..8 (image 2 reads
             * data[5] and data[6]), titles at 9..11 and parent titles at 12..14.
             */
            @Override
            public void bindArgs(Object... data) {
                this.setImage1Url((String) data[0]);
                this.setImage2Url((String) data[1]);
                this.setImage3Url((String) data[2]);
                this.setImage1Index(((Integer) data[3]).intValue());
                this.setImage1Text((String) data[4]);
                this.setImage2Index(((Integer) data[5]).intValue());
                this.setImage2Text((String) data[6]);
                this.setImage3Index(((Integer) data[7]).intValue());
                this.setImage3Text((String) data[8]);

                this.image1Title = (String) data[9];
                this.image2Title = (String) data[10];
                this.image3Title = (String) data[11];

                this.image1ParentTitle = (String) data[12];
                this.image2ParentTitle = (String) data[13];
                this.image3ParentTitle = (String) data[14];
            }

            /**
             * Standard image-row construction with the body_7 layout.
             */
            @Override
            public void inflateInto(ViewGroup container) {
                if(!this.module.isSeparatorSuppressed() && this.module.isSeparatorEnabled() && !this.module.isFirstModule()) {
                    this.inflater.inflate(R.layout.home_module_separator, container, true);
                }

                View moduleView = this.inflater.inflate(R.layout.home_miscellaneous_module_body_7, container, false);
                if(this.fixedHeight) {
                    ViewGroup.LayoutParams layoutParams = moduleView.getLayoutParams();
                    if(layoutParams != null) {
                        layoutParams.height = (int)(this.module.toPixels(this.height) + 0.5F);
                        moduleView.setLayoutParams(layoutParams);
                    }
                }

                // Holder built for three numbered slots; TripleSlotHolder.refresh casts this item
                // back to TripleSlotItem.
                BannerModuleElements.ModuleItems.TripleSlotHolder holder = new BannerModuleElements.ModuleItems.TripleSlotHolder(this, this.module);
                holder.setView(moduleView.findViewById(R.id.holder));
                holder.setImage1((SimpleDraweeView)moduleView.findViewById(R.id.item_1));
                holder.setImage2((SimpleDraweeView)moduleView.findViewById(R.id.item_2));
                holder.setImage3((SimpleDraweeView)moduleView.findViewById(R.id.item_3));
                this.moduleItems.add(holder);
                container.addView(moduleView);
            }
        }

        /**
         * Four-image row using the body_6 layout: one left image and three right-hand images found
         * by the item_left and item_right_* ids.
         */
        public static final class QuadImageItem implements BannerModuleElements.ModuleItemTypes.ModuleItem {
            private BannerModuleElements module;
            private LayoutInflater inflater;
            private BannerModuleElements.ModuleItems moduleItems;
            private boolean fixedHeight;
            private float height;
            private String leftUrl;
            private String rightTopUrl;
            private String rightBottomLeftUrl;
            private String rightBottomRightUrl;
            private int leftIndex;
            private int rightTopIndex;
            private int rightBottomLeftIndex;
            private int rightBottomRightIndex;
            private String leftText;
            private String rightTopText;
            private String rightBottomLeftText;
            private String rightBottomRightText;
            /**
             * Public titles and parent titles, assigned from positions 12..19 in left, right-top,
             * right-bottom-left, right-bottom-right order.
             */
            public String leftTitle;
            public String rightTopTitle;
            public String rightBottomLeftTitle;
            public String rightBottomRightTitle;

            public String leftParentTitle;
            public String rightTopParentTitle;
            public String rightBottomLeftParentTitle;
            public String rightBottomRightParentTitle;

            public QuadImageItem(BannerModuleElements module, LayoutInflater inflater, BannerModuleElements.ModuleItems moduleItems) {
                this.module = module;
                this.inflater = inflater;
                this.moduleItems = moduleItems;
            }

            public float getHeight() {
                return this.height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public boolean isFixedHeight() {
                return this.fixedHeight;
            }

            public void setFixedHeight(boolean fixedHeight) {
                this.fixedHeight = fixedHeight;
            }

            public String getLeftUrl() {
                return this.leftUrl;
            }

            public void setLeftUrl(String leftUrl) {
                this.leftUrl = leftUrl;
            }

            public String getRightTopUrl() {
                return this.rightTopUrl;
            }

            public void setRightTopUrl(String rightTopUrl) {
                this.rightTopUrl = rightTopUrl;
            }

            public String getRightBottomLeftUrl() {
                return this.rightBottomLeftUrl;
            }

            public void setRightBottomLeftUrl(String rightBottomLeftUrl) {
                this.rightBottomLeftUrl = rightBottomLeftUrl;
            }

            public String getRightBottomRightUrl() {
                return this.rightBottomRightUrl;
            }

            public void setRightBottomRightUrl(String rightBottomRightUrl) {
                this.rightBottomRightUrl = rightBottomRightUrl;
            }

            public String getLeftText() {
                return this.leftText;
            }

            public void setLeftText(String leftText) {
                this.leftText = leftText;
            }

            public String getRightTopText() {
                return this.rightTopText;
            }

            public void setRightTopText(String rightTopText) {
                this.rightTopText = rightTopText;
            }

            public String getRightBottomLeftText() {
                return this.rightBottomLeftText;
            }

            public void setRightBottomLeftText(String rightBottomLeftText) {
                this.rightBottomLeftText = rightBottomLeftText;
            }

            public String getRightBottomRightText() {
                return this.rightBottomRightText;
            }

            public void setRightBottomRightText(String rightBottomRightText) {
                this.rightBottomRightText = rightBottomRightText;
            }

            public int getLeftIndex() {
                return this.leftIndex;
            }

            public void setLeftIndex(int leftIndex) {
                this.leftIndex = leftIndex;
            }

            public int getRightTopIndex() {
                return this.rightTopIndex;
            }

            public void setRightTopIndex(int rightTopIndex) {
                this.rightTopIndex = rightTopIndex;
            }

            public int getRightBottomLeftIndex() {
                return this.rightBottomLeftIndex;
            }

            public void setRightBottomLeftIndex(int rightBottomLeftIndex) {
                this.rightBottomLeftIndex = rightBottomLeftIndex;
            }

            public int getRightBottomRightIndex() {
                return this.rightBottomRightIndex;
            }

            public void setRightBottomRightIndex(int rightBottomRightIndex) {
                this.rightBottomRightIndex = rightBottomRightIndex;
            }

            /**
             * Dispatches to the visitor's QuadImageItem overload.
             */
            @Override
            public void accept(ItemVisitor visitor) {
                visitor.accept(this);
            }

            @Override
            public void configure(boolean fixedHeight, float height) {
                this.setFixedHeight(fixedHeight);
                this.setHeight(height);
            }

            /**
             * Twenty positional values. URLs are at 0..3, then index/text pairs at 4..11
             * (right-top at 6 and 7), titles at 12..15 and parent titles at 16..19. Any short
             * array or mistyped index position throws, leaving the fields before it set.
             */
            @Override
            public void bindArgs(Object... data) {
                this.setLeftUrl((String) data[0]);
                this.setRightTopUrl((String) data[1]);
                this.setRightBottomLeftUrl((String) data[2]);
                this.setRightBottomRightUrl((String) data[3]);
                this.setLeftIndex(((Integer) data[4]).intValue());
                this.setLeftText((String) data[5]);
                this.setRightTopIndex(((Integer) data[6]).intValue());
                this.setRightTopText((String) data[7]);
                this.setRightBottomLeftIndex(((Integer) data[8]).intValue());
                this.setRightBottomLeftText((String) data[9]);
                this.setRightBottomRightIndex(((Integer) data[10]).intValue());
                this.setRightBottomRightText((String) data[11]);

                this.leftTitle = (String) data[12];
                this.rightTopTitle = (String) data[13];
                this.rightBottomLeftTitle = (String) data[14];
                this.rightBottomRightTitle = (String) data[15];

                this.leftParentTitle = (String) data[16];
                this.rightTopParentTitle = (String) data[17];
                this.rightBottomLeftParentTitle = (String) data[18];
                this.rightBottomRightParentTitle = (String) data[19];
            }

            /**
             * Standard image-row construction with the body_6 layout.
             */
            @Override
            public void inflateInto(ViewGroup container) {
                if(!this.module.isSeparatorSuppressed() && this.module.isSeparatorEnabled() && !this.module.isFirstModule()) {
                    this.inflater.inflate(R.layout.home_module_separator, container, true);
                }

                View moduleView = this.inflater.inflate(R.layout.home_miscellaneous_module_body_6, container, false);
                if(this.fixedHeight) {
                    ViewGroup.LayoutParams layoutParams = moduleView.getLayoutParams();
                    if(layoutParams != null) {
                        layoutParams.height = (int)(this.module.toPixels(this.height) + 0.5F);
                        moduleView.setLayoutParams(layoutParams);
                    }
                }

                // Holder for the four image views of this row; QuadImageHolder casts the item back
                // to QuadImageItem.
                BannerModuleElements.ModuleItems.QuadImageHolder holder = new BannerModuleElements.ModuleItems.QuadImageHolder(this, this.module);
                holder.setView(moduleView.findViewById(R.id.holder));
                holder.setImageLeft((SimpleDraweeView)moduleView.findViewById(R.id.item_left));
                holder.setImageRightTop((SimpleDraweeView)moduleView.findViewById(R.id.item_right_top));
                holder.setImageRightBottomLeft((SimpleDraweeView)moduleView.findViewById(R.id.item_right_bottom_left));
                holder.setImageRightBottomRight((SimpleDraweeView)moduleView.findViewById(R.id.item_right_bottom_right));
                this.moduleItems.add(holder);
                container.addView(moduleView);
            }
        }

        /**
         * Same data as QuadImageItem, but inflated from the body_5 layout with a
         * QuadImageGridHolder.
         */
        public static final class QuadImageGridItem implements BannerModuleElements.ModuleItemTypes.ModuleItem {
            private BannerModuleElements module;
            private LayoutInflater inflater;
            private BannerModuleElements.ModuleItems moduleItems;
            private boolean fixedHeight;
            private float height;
            private String leftUrl;
            private String rightTopUrl;
            private String rightBottomLeftUrl;
            private String rightBottomRightUrl;
            private int leftIndex;
            private int rightTopIndex;
            private int rightBottomLeftIndex;
            private int rightBottomRightIndex;
            private String leftText;
            private String rightTopText;
            private String rightBottomLeftText;
            private String rightBottomRightText;
            public String leftTitle;
            public String rightTopTitle;
            public String rightBottomLeftTitle;
            public String rightBottomRightTitle;

            public String leftParentTitle;
            public String rightTopParentTitle;
            public String rightBottomLeftParentTitle;
            public String rightBottomRightParentTitle;

            public QuadImageGridItem(BannerModuleElements module, LayoutInflater inflater, BannerModuleElements.ModuleItems moduleItems) {
                this.module = module;
                this.inflater = inflater;
                this.moduleItems = moduleItems;
            }

            public float getHeight() {
                return this.height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public boolean isFixedHeight() {
                return this.fixedHeight;
            }

            public void setFixedHeight(boolean fixedHeight) {
                this.fixedHeight = fixedHeight;
            }

            public String getLeftUrl() {
                return this.leftUrl;
            }

            public void setLeftUrl(String leftUrl) {
                this.leftUrl = leftUrl;
            }

            public String getRightTopUrl() {
                return this.rightTopUrl;
            }

            public void setRightTopUrl(String rightTopUrl) {
                this.rightTopUrl = rightTopUrl;
            }

            public String getRightBottomLeftUrl() {
                return this.rightBottomLeftUrl;
            }

            public void setRightBottomLeftUrl(String rightBottomLeftUrl) {
                this.rightBottomLeftUrl = rightBottomLeftUrl;
            }

            public String getRightBottomRightUrl() {
                return this.rightBottomRightUrl;
            }

            public void setRightBottomRightUrl(String rightBottomRightUrl) {
                this.rightBottomRightUrl = rightBottomRightUrl;
            }

            public String getLeftText() {
                return this.leftText;
            }

            public void setLeftText(String leftText) {
                this.leftText = leftText;
            }

            public String getRightTopText() {
                return this.rightTopText;
            }

            public void setRightTopText(String rightTopText) {
                this.rightTopText = rightTopText;
            }

            public String getRightBottomLeftText() {
                return this.rightBottomLeftText;
            }

            public void setRightBottomLeftText(String rightBottomLeftText) {
                this.rightBottomLeftText = rightBottomLeftText;
            }

            public String getRightBottomRightText() {
                return this.rightBottomRightText;
            }

            public void setRightBottomRightText(String rightBottomRightText) {
                this.rightBottomRightText = rightBottomRightText;
            }

            public int getLeftIndex() {
                return this.leftIndex;
            }

            public void setLeftIndex(int leftIndex) {
                this.leftIndex = leftIndex;
            }

            public int getRightTopIndex() {
                return this.rightTopIndex;
            }

            public void setRightTopIndex(int rightTopIndex) {
                this.rightTopIndex = rightTopIndex;
            }

            public int getRightBottomLeftIndex() {
                return this.rightBottomLeftIndex;
            }

            public void setRightBottomLeftIndex(int rightBottomLeftIndex) {
                this.rightBottomLeftIndex = rightBottomLeftIndex;
            }

            public int getRightBottomRightIndex() {
                return this.rightBottomRightIndex;
            }

            public void setRightBottomRightIndex(int rightBottomRightIndex) {
                this.rightBottomRightIndex = rightBottomRightIndex;
            }

            /**
             * Dispatches to the visitor's QuadImageGridItem overload.
             */
            @Override
            public void accept(ItemVisitor visitor) {
                visitor.accept(this);
            }

            @Override
            public void configure(boolean fixedHeight, float height) {
                this.setFixedHeight(fixedHeight);
                this.setHeight(height);
            }

            /**
             * Uses the same twenty-position layout as QuadImageItem.bindArgs; the
             * right-bottom-right index, for example, is read from data[10] and its text from
             * data[11].
             */
            @Override
            public void bindArgs(Object... data) {
                this.setLeftUrl((String) data[0]);
                this.setRightTopUrl((String) data[1]);
                this.setRightBottomLeftUrl((String) data[2]);
                this.setRightBottomRightUrl((String) data[3]);
                this.setLeftIndex(((Integer) data[4]).intValue());
                this.setLeftText((String) data[5]);
                this.setRightTopIndex(((Integer) data[6]).intValue());
                this.setRightTopText((String) data[7]);
                this.setRightBottomLeftIndex(((Integer) data[8]).intValue());
                this.setRightBottomLeftText((String) data[9]);
                this.setRightBottomRightIndex(((Integer) data[10]).intValue());
                this.setRightBottomRightText((String) data[11]);

                this.leftTitle = (String) data[12];
                this.rightTopTitle = (String) data[13];
                this.rightBottomLeftTitle = (String) data[14];
                this.rightBottomRightTitle = (String) data[15];

                this.leftParentTitle = (String) data[16];
                this.rightTopParentTitle = (String) data[17];
                this.rightBottomLeftParentTitle = (String) data[18];
                this.rightBottomRightParentTitle = (String) data[19];
            }

            /**
             * Standard image-row construction with the body_5 layout.
             */
            @Override
            public void inflateInto(ViewGroup container) {
                if(!this.module.isSeparatorSuppressed() && this.module.isSeparatorEnabled() && !this.module.isFirstModule()) {
                    this.inflater.inflate(R.layout.home_module_separator, container, true);
                }

                View moduleView = this.inflater.inflate(R.layout.home_miscellaneous_module_body_5, container, false);
                if(this.fixedHeight) {
                    ViewGroup.LayoutParams layoutParams = moduleView.getLayoutParams();
                    if(layoutParams != null) {
                        layoutParams.height = (int)(this.module.toPixels(this.height) + 0.5F);
                        moduleView.setLayoutParams(layoutParams);
                    }
                }

                // QuadImageGridHolder casts this item back to QuadImageGridItem; a QuadImageItem
                // would not pass that cast.
                BannerModuleElements.ModuleItems.QuadImageGridHolder holder = new BannerModuleElements.ModuleItems.QuadImageGridHolder(this, this.module);
                holder.setView(moduleView.findViewById(R.id.holder));
                holder.setImageLeft((SimpleDraweeView)moduleView.findViewById(R.id.item_left));
                holder.setImageRightTop((SimpleDraweeView)moduleView.findViewById(R.id.item_right_top));
                holder.setImageRightBottomLeft((SimpleDraweeView)moduleView.findViewById(R.id.item_right_bottom_left));
                holder.setImageRightBottomRight((SimpleDraweeView)moduleView.findViewById(R.id.item_right_bottom_right));
                this.moduleItems.add(holder);
                container.addView(moduleView);
            }
        }

        /**
         * Three-image banner row using the body_4 layout. Its images use the banner_* ids.
         */
        public static final class BannerItem implements BannerModuleElements.ModuleItemTypes.ModuleItem {
            private BannerModuleElements module;
            private LayoutInflater inflater;
            private BannerModuleElements.ModuleItems moduleItems;
            private boolean fixedHeight;
            private float height;
            private String leftUrl;
            private String rightTopUrl;
            private String rightBottomUrl;
            private int leftIndex;
            private int rightTopIndex;
            private int rightBottomIndex;
            private String leftText;
            private String rightTopText;
            private String rightBottomText;
            public String leftTitle;
            public String rightTopTitle;
            public String rightBottomTitle;
            public String leftParentTitle;
            public String rightTopParentTitle;
            public String rightBottomParentTitle;

            public BannerItem(BannerModuleElements module, LayoutInflater inflater, BannerModuleElements.ModuleItems moduleItems) {
                this.module = module;
                this.inflater = inflater;
                this.moduleItems = moduleItems;
            }

            public float getHeight() {
                return this.height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public boolean isFixedHeight() {
                return this.fixedHeight;
            }

            public void setFixedHeight(boolean fixedHeight) {
                this.fixedHeight = fixedHeight;
            }

            public String getRightBottomUrl() {
                return this.rightBottomUrl;
            }

            public void setRightBottomUrl(String rightBottomUrl) {
                this.rightBottomUrl = rightBottomUrl;
            }

            public String getLeftUrl() {
                return this.leftUrl;
            }

            public void setLeftUrl(String leftUrl) {
                this.leftUrl = leftUrl;
            }

            public String getRightTopUrl() {
                return this.rightTopUrl;
            }

            public void setRightTopUrl(String rightTopUrl) {
                this.rightTopUrl = rightTopUrl;
            }

            public String getRightBottomText() {
                return this.rightBottomText;
            }

            public void setRightBottomText(String rightBottomText) {
                this.rightBottomText = rightBottomText;
            }

            public String getLeftText() {
                return this.leftText;
            }

            public void setLeftText(String leftText) {
                this.leftText = leftText;
            }

            public String getRightTopText() {
                return this.rightTopText;
            }

            public void setRightTopText(String rightTopText) {
                this.rightTopText = rightTopText;
            }

            public int getRightBottomIndex() {
                return this.rightBottomIndex;
            }

            public void setRightBottomIndex(int rightBottomIndex) {
                this.rightBottomIndex = rightBottomIndex;
            }

            public int getLeftIndex() {
                return this.leftIndex;
            }

            public void setLeftIndex(int leftIndex) {
                this.leftIndex = leftIndex;
            }

            public int getRightTopIndex() {
                return this.rightTopIndex;
            }

            public void setRightTopIndex(int rightTopIndex) {
                this.rightTopIndex = rightTopIndex;
            }

            /**
             * Dispatches to the visitor's BannerItem overload.
             */
            @Override
            public void accept(ItemVisitor visitor) {
                visitor.accept(this);
            }

            @Override
            public void configure(boolean fixedHeight, float height) {
                this.setFixedHeight(fixedHeight);
                this.setHeight(height);
            }

            /**
             * Fifteen positional values. URLs are at 0..2, index/text pairs at 3..8 (right-top at
             * 5 and 6, right-bottom at 7 and 8), titles at 9..11 and parent titles at 12..14.
             */
            @Override
            public void bindArgs(Object... data) {
                this.setLeftUrl((String) data[0]);
                this.setRightTopUrl((String) data[1]);
                this.setRightBottomUrl((String) data[2]);
                this.setLeftIndex(((Integer) data[3]).intValue());
                this.setLeftText((String) data[4]);
                this.setRightTopIndex(((Integer) data[5]).intValue());
                this.setRightTopText((String) data[6]);
                this.setRightBottomIndex(((Integer) data[7]).intValue());
                this.setRightBottomText((String) data[8]);

                this.leftTitle = (String) data[9];
                this.rightTopTitle = (String) data[10];
                this.rightBottomTitle = (String) data[11];

                this.leftParentTitle = (String) data[12];
                this.rightTopParentTitle = (String) data[13];
                this.rightBottomParentTitle = (String) data[14];
            }

            /**
             * Standard image-row construction with the body_4 layout.
             */
            @Override
            public void inflateInto(ViewGroup container) {
                if(!this.module.isSeparatorSuppressed() && this.module.isSeparatorEnabled() && !this.module.isFirstModule()) {
                    this.inflater.inflate(R.layout.home_module_separator, container, true);
                }

                View moduleView = this.inflater.inflate(R.layout.home_miscellaneous_module_body_4, container, false);
                if(this.fixedHeight) {
                    ViewGroup.LayoutParams layoutParams = moduleView.getLayoutParams();
                    if(layoutParams != null) {
                        layoutParams.height = (int)(this.module.toPixels(this.height) + 0.5F);
                        moduleView.setLayoutParams(layoutParams);
                    }
                }

                // The banner ids are looked up here; BannerHolder then loads left, right-top and
                // right-bottom URLs into them.
                BannerModuleElements.ModuleItems.BannerHolder holder = new BannerModuleElements.ModuleItems.BannerHolder(this, this.module);
                holder.setView(moduleView.findViewById(R.id.holder));
                holder.setImageLeft((SimpleDraweeView)moduleView.findViewById(R.id.banner_left));
                holder.setImageRightTop((SimpleDraweeView)moduleView.findViewById(R.id.banner_right_top));
                holder.setImageRightBottom((SimpleDraweeView)moduleView.findViewById(R.id.banner_right_bottom));
                this.moduleItems.add(holder);
                container.addView(moduleView);
            }
        }

        /**
         * Header row with a name, an advert text and an arrow, using the
         * home_miscellaneous_module_header layout. Each text carries its own index, and index and
         * text drive the arrow and the row click.
         */
        public static final class TextHeaderItem implements BannerModuleElements.ModuleItemTypes.ModuleItem {
            private BannerModuleElements module;
            private LayoutInflater inflater;
            private BannerModuleElements.ModuleItems moduleItems;
            private boolean fixedHeight;
            private float height;
            private String name;
            private int nameIndex;
            private String advertText;
            private int advertIndex;
            private String text;
            private int index;
            public String parentTitle;
            public String title;

            public TextHeaderItem(BannerModuleElements module, LayoutInflater inflater, BannerModuleElements.ModuleItems moduleItems) {
                this.module = module;
                this.inflater = inflater;
                this.moduleItems = moduleItems;
            }

            public boolean isFixedHeight() {
                return this.fixedHeight;
            }

            public void setFixedHeight(boolean fixedHeight) {
                this.fixedHeight = fixedHeight;
            }

            public float getHeight() {
                return this.height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public String getName() {
                return this.name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getText() {
                return this.text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getAdvertText() {
                return this.advertText;
            }

            public void setAdvertText(String advertText) {
                this.advertText = advertText;
            }

            public int getIndex() {
                return this.index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public int getNameIndex() {
                return this.nameIndex;
            }

            public void setNameIndex(int nameIndex) {
                this.nameIndex = nameIndex;
            }

            public int getAdvertIndex() {
                return this.advertIndex;
            }

            public void setAdvertIndex(int advertIndex) {
                this.advertIndex = advertIndex;
            }

            /**
             * Dispatches to the visitor's TextHeaderItem overload.
             */
            @Override
            public void accept(ItemVisitor visitor) {
                visitor.accept(this);
            }

            @Override
            public void configure(boolean fixedHeight, float height) {
                this.setFixedHeight(fixedHeight);
                this.setHeight(height);
            }

            /**
             * Eight positional values, with indices before their texts. nameIndex is at 0, name at
             * 1, advertIndex at 2, advertText at 3, index at 4, text at 5, title at 6 and
             * parentTitle at 7. Positions 0, 2 and 4 must be non-null Integers.
             */
            @Override
            public void bindArgs(Object... data) {
                this.setNameIndex(((Integer) data[0]).intValue());
                this.setName((String) data[1]);
                this.setAdvertIndex(((Integer) data[2]).intValue());
                this.setAdvertText((String) data[3]);
                this.setIndex(((Integer) data[4]).intValue());
                this.setText((String) data[5]);

                this.title = (String) data[6];
                this.parentTitle = (String) data[7];
            }

            /**
             * Builds the header row. Its separator rule differs from the image rows, and its
             * holder captures two TextViews and an arrow instead of images.
             */
            @Override
            public void inflateInto(ViewGroup container) {
                // && binds tighter than ||, so a separator is added whenever container already has
                // children, or when separators are enabled and this is not the first module.
                // Suppression is not consulted. A header after two rows always gets a separator,
                // even with separators disabled. A header at the top of an empty container in the
                // first module gets none.
                if(container.getChildCount() != 0 || this.module.isSeparatorEnabled() && !this.module.isFirstModule()) {
                    this.inflater.inflate(R.layout.home_module_separator, container, true);
                }

                // Inflated unattached, with container as parent, so the fixed-height step can
                // change the root's layout params before addView.
                View moduleView = this.inflater.inflate(R.layout.home_miscellaneous_module_header, container, false);
                if(this.fixedHeight) {
                    ViewGroup.LayoutParams layoutParams = moduleView.getLayoutParams();
                    if(layoutParams != null) {
                        // Same rounding as the image rows: a toPixels result of 48.5 gives 49.
                        layoutParams.height = (int)(this.module.toPixels(this.height) + 0.5F);
                        moduleView.setLayoutParams(layoutParams);
                    }
                }

                // TextHeaderHolder.refresh later binds the name and advert texts, shows the arrow
                // for a positive index, and makes the whole holder view clickable.
                BannerModuleElements.ModuleItems.TextHeaderHolder holder = new BannerModuleElements.ModuleItems.TextHeaderHolder(this, this.module);
                holder.setView(moduleView.findViewById(R.id.holder));
                holder.setName((TextView)moduleView.findViewById(R.id.name));
                holder.setAdvert((TextView)moduleView.findViewById(R.id.advert));
                holder.setArrow((ImageView)moduleView.findViewById(R.id.arrow));
                this.moduleItems.add(holder);
                container.addView(moduleView);
            }
        }

        /**
         * Contract every row type follows. accept drives dispatch in bindData. configure and
         * bindArgs must both run before inflateInto, because inflateInto reads the height settings
         * and refresh reads the bound data.
         */
        public interface ModuleItem {
            /**
             * Each implementation calls visitor.accept(this), so the overload chosen matches the
             * implementing class.
             */
            void accept(ItemVisitor visitor);

            /**
             * Stores whether the row height is forced and the value to pass to toPixels; the value
             * is ignored when the flag is false.
             */
            void configure(boolean fixedHeight, float height);

            /**
             * Positional Object values whose count, order and types are specific to each
             * implementation. Integers must sit at index positions and Strings at the rest, or
             * casts throw.
             */
            void bindArgs(Object... data);

            /**
             * Adds this row, and possibly a separator, to container, and registers a holder in the
             * shared ModuleItems for the later refresh.
             */
            void inflateInto(ViewGroup container);
        }
    }
}
