/*
 * Renders a home-page module made of header and body sections, each filling its own layout inside
 * one shared holder view. bindData reads a list of parsed SectionPart objects from the "data" key
 * and calls accept on each with the module as visitor. visitHeader and visitBody each build a
 * fresh section from the parsed one, inflate its layout into the holder (with a separator where
 * the flags allow) and register a view item in the shared ModuleContainer. After every section is
 * inflated, container.refresh() pushes text, images and click handlers into the registered views.
 * The container's holder is set in createView, so visiting sections needs createView to have run
 * first.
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
 * 首页“四合一”模块，由头部小节和图片主体小节组成。
 */
public class FourInOneModule extends BaseModule implements ModuleVisitor {

    /**
     * Shared by every section and item this module creates; built in initModule and given its
     * holder in createView.
     */
    private ModuleContainer container;

    // -----------------------------------------------------------------------
    // 继承
    // -----------------------------------------------------------------------

    public FourInOneModule(Context context, LayoutInflater layoutInflater,
                           Typeface[] typefaces, ViewGroup parent, int layoutType,
                           View.OnClickListener onItemClickListener) {
        super(context, layoutInflater, typefaces,
                parent, layoutType, onItemClickListener);
    }

    @Override
    protected void initModule() {
        // Must exist before createView runs, because createView stores the holder on it.
        container = new ModuleContainer();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to parent here; the inflated root is returned and only its inner holder
        // receives the sections.
        View view = inflater.inflate(R.layout.home_4_in_1_module, parent, false);
        // Every section inflates into this ViewGroup, and the header checks its child count to
        // decide on a separator.
        container.setHolder((ViewGroup) view.findViewById(R.id.holder));
        return view;
    }

    @Override
    public void visitHeader(Section.HeaderSection data) {
        // The parsed section only supplies values; the new section is tied to this module,
        // inflater and container because inflate needs them.
        Section.HeaderSection section = new Section.HeaderSection(this,
                getLayoutInflater(), container);
        section.configure(data.isHasHeight(), data.getHeight());

        // Argument order must match the positional casts in HeaderSection.bind: name color, name,
        // advert color, advert text, count, uri, title, parent title.
        section.bind(data.getNameColor(),
                data.getName(),
                data.getAdvertColor(),
                data.getAdvertText(),
                data.getCount(),
                data.getUri(),
                data.title,
                data.parentTitle
                );
        // Adds the separator and header views and registers a HeaderItem; the texts appear only
        // once refresh runs.
        section.inflate(container.getHolder());
    }

    @Override
    public void visitBody(Section.BodySection data) {
        Section.BodySection section = new Section.BodySection(this,
                getLayoutInflater(), container);
        section.configure(data.isHasHeight(), data.getHeight());
        // The parsed item list is passed as the same reference, so both sections share one list.
        section.bind(data.getItems2());
        section.inflate(container.getHolder());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindData(Map<String, Object> jsonMap) {
        // Unchecked cast: an element of another type fails with a ClassCastException in the loop,
        // and a missing key skips both inflating and refresh.
        List<Section.SectionPart> sects = (List<Section.SectionPart>) jsonMap.get("data");
        if (sects != null) {
            for (Section.SectionPart sect : sects) {
                // Each part calls back visitHeader or visitBody, so views are added to the holder
                // in list order.
                sect.accept(this);
            }
            // Runs once after all sections are inflated, so every registered item fills its views
            // in one pass.
            container.refresh();
        }
    }

    // -----------------------------------------------------------------------
    // 辅助
    // -----------------------------------------------------------------------

    /**
     * 保存模块的根容器以及各小节的视图项，用于统一刷新。
     */
    public static final class ModuleContainer {

        private ViewGroup holder;
        /**
         * Kept in registration order; refresh walks the items in that order.
         */
        private List<BaseItem> items = new LinkedList<>();

        /**
         * Private, so only the enclosing module can create a container.
         */
        private ModuleContainer() {
        }

        public ViewGroup getHolder() {
            return holder;
        }

        public void setHolder(ViewGroup holder) {
            this.holder = holder;
        }

        public List<BaseItem> getItems() {
            return items;
        }

        /**
         * A null item is ignored, so refresh never meets a null entry.
         */
        public void addItem(BaseItem item) {
            if (item != null) {
                items.add(item);
            }
        }

        public void refresh() {
            for (BaseItem item : items) {
                item.refresh();
            }
        }

        /**
         * Pairs a section's data with the module; subclasses hold that section's views and fill
         * them in refresh.
         */
        public static abstract class BaseItem {

            private Section.SectionPart data;
            private FourInOneModule module;

            public BaseItem(Section.SectionPart data, FourInOneModule module) {
                this.data = data;
                this.module = module;
            }

            public Section.SectionPart getData() {
                return data;
            }

            public FourInOneModule getModule() {
                return module;
            }

            public abstract void refresh();
        }

        /**
         * Holds the five picture views of one body row, set by BodySection.inflate.
         */
        public static final class ImageRowItem extends BaseItem {
            private View holderView;
            private SimpleDraweeView pic0;
            private SimpleDraweeView pic1;
            private SimpleDraweeView pic2;
            private SimpleDraweeView pic3;
            private SimpleDraweeView pic4;

            public ImageRowItem(Section.SectionPart data, FourInOneModule module) {
                super(data, module);
            }

            public View getHolderView() {
                return holderView;
            }

            public void setHolderView(View holderView) {
                this.holderView = holderView;
            }

            public SimpleDraweeView getPic0() {
                return pic0;
            }

            public void setPic0(SimpleDraweeView pic0) {
                this.pic0 = pic0;
            }

            public SimpleDraweeView getPic1() {
                return pic1;
            }

            public void setPic1(SimpleDraweeView pic1) {
                this.pic1 = pic1;
            }

            public SimpleDraweeView getPic2() {
                return pic2;
            }

            public void setPic2(SimpleDraweeView pic2) {
                this.pic2 = pic2;
            }

            public SimpleDraweeView getPic3() {
                return pic3;
            }

            public void setPic3(SimpleDraweeView pic3) {
                this.pic3 = pic3;
            }

            public SimpleDraweeView getPic4() {
                return pic4;
            }

            public void setPic4(SimpleDraweeView pic4) {
                this.pic4 = pic4;
            }

            @Override
            public void refresh() {
                // The data is a BodySection because BodySection.inflate passes itself when it
                // creates this item.
                Section.BodySection data = (Section.BodySection) getData();
                List<Section.BodySection.ItemData> datas = data.getItems2();
                // A null list leaves all five pictures untouched.
                if (datas != null) {
                    SimpleDraweeView[] pics = new SimpleDraweeView[]{
                            pic0, pic1, pic2, pic3, pic4
                    };

                    // With 3 items only pic0 to pic2 are loaded and bound, and pic3 and pic4 keep
                    // their previous state; with 7 items only the first five are used.
                    int count = Math.min(datas.size(), pics.length);
                    for (int idx = 0; idx < count; ++idx) {
                        Section.BodySection.ItemData itemData = datas.get(idx);
                        SimpleDraweeView pic = pics[idx];
                        // The image comes from uri, while the click below targets altUri.
                        getModule().loadImage(pic, itemData.getUri());

                        HomeModuleBean moduleBean = new HomeModuleBean(itemData.title,
                                itemData.parentTitle, itemData.getUri());

                        // The click target is altUri, but the bean passed alongside carries uri.
                        getModule().bindClick(pic, itemData.getCount(), itemData.getAltUri(),moduleBean);
                    }
                }
            }
        }

        /**
         * Holds the header's views: the clickable holder, the two texts and the arrow.
         */
        private static final class HeaderItem extends BaseItem {
            private View holderView;
            private TextView nameView;
            private TextView advertView;
            private ImageView arrowView;

            public HeaderItem(Section.SectionPart data, FourInOneModule module) {
                super(data, module);
            }

            public View getHolderView() {
                return holderView;
            }

            public void setHolderView(View holderView) {
                this.holderView = holderView;
            }

            public TextView getNameView() {
                return nameView;
            }

            public void setNameView(TextView nameView) {
                this.nameView = nameView;
            }

            public TextView getAdvertView() {
                return advertView;
            }

            public void setAdvertView(TextView advertView) {
                this.advertView = advertView;
            }

            public ImageView getArrowView() {
                return arrowView;
            }

            public void setArrowView(ImageView arrowView) {
                this.arrowView = arrowView;
            }

            @Override
            public void refresh() {
                Section.HeaderSection data = (Section.HeaderSection) getData();
                // The name view gets the ROBOTO_LIGHT typeface first, and whatever applyTypeface
                // returns is what bindText receives.
                getModule().bindText(getModule().applyTypeface(nameView, TypefaceIndex.ROBOTO_LIGHT),
                        data.getName(), data.getNameColor(), new int[]{4});
                getModule().bindText(advertView, data.getAdvertText(), data.getAdvertColor(), new int[]{4});
                // The arrow shows only for a positive count; 0 or below uses GONE, so it also
                // gives up its space.
                arrowView.setVisibility(data.getCount() > 0 ? View.VISIBLE : View.GONE);

                HomeModuleBean moduleBean = new HomeModuleBean(data.title, data.parentTitle, data.getUri());
                // The whole holder view is the click target, and the header uses the same uri for
                // the click and the bean.
                getModule().bindClick(holderView, data.getCount(), data.getUri(), moduleBean);
            }
        }
    }

    /**
     * 模块当中段落的基本单位。
     * <p>
     * 每个小节都需要明确自己需要的一些基本条件，包括解析数据的方式；同时也需要知道如何布置自己
     * 的界面和初始化等。
     */
    public static final class Section {

        /**
         * The visitor methods call configure, then bind, then inflate on a new section, and accept
         * picks the visitor method for the concrete type.
         */
        public interface SectionPart {
            /**
             * 设置高度信息。
             *
             * @param hasHeight 用于标记该模块是否拥有高度信息。
             * @param height    模块的高度。
             */
            void configure(boolean hasHeight, float height);

            /**
             * 绑定数据。
             *
             * @param datas 需要绑定的数据。
             */
            void bind(Object... datas);

            /**
             * 将自身显示到指定的容器内。
             *
             * @param container 承载小节的容器。
             */
            void inflate(ViewGroup container);

            /**
             * 接受解析器。
             *
             * @param visitor 结构解析时使用的解析器。
             */
            void accept(ModuleVisitor visitor);
        }

        /**
         * 头部小节实体，包含一些需要初始化和转换的数据。
         */
        public static final class HeaderSection implements SectionPart {
            /**
             * Kept so inflate can read the module's flags and scaling and can register its item in
             * the shared container.
             */
            private FourInOneModule module;
            private LayoutInflater inflater;
            private ModuleContainer container;

            // 是否拥有高度信息，若为{@code false}，就会使用默认的高度。
            private boolean hasHeight;
            // 模块所指定的高度，只有{@link #hasHeight}为{@code true}才有参考意义。
            private float height;

            // 主标题。
            private String name;
            // 主体对应的资源链接。
            private String uri;
            // 主标题的颜色。
            private int nameColor;

            // 广告词。
            private String advertText;
            // 广告词的颜色。
            private int advertColor;
            // 大于0时显示右侧箭头，同时用于点击处理。
            private int count;

            /**
             * Passed to HomeModuleBean together with the uri when the click is bound.
             */
            public String title, parentTitle;

            public HeaderSection(FourInOneModule module,
                                 LayoutInflater inflater, ModuleContainer container) {
                this.module = module;
                this.inflater = inflater;
                this.container = container;
            }

            public boolean isHasHeight() {
                return hasHeight;
            }

            public void setHasHeight(boolean hasHeight) {
                this.hasHeight = hasHeight;
            }

            public float getHeight() {
                return height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUri() {
                return uri;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }

            public String getAdvertText() {
                return advertText;
            }

            public void setAdvertText(String advertText) {
                this.advertText = advertText;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getAdvertColor() {
                return advertColor;
            }

            public void setAdvertColor(int advertColor) {
                this.advertColor = advertColor;
            }

            public int getNameColor() {
                return nameColor;
            }

            public void setNameColor(int nameColor) {
                this.nameColor = nameColor;
            }

            @Override
            public void accept(ModuleVisitor visitor) {
                visitor.visitHeader(this);
            }

            @Override
            public void configure(boolean hasHeight, float height) {
                setHasHeight(hasHeight);
                setHeight(height);
            }

            @Override
            public void bind(Object... datas) {
                // Expects eight positional values in this order; fewer throws
                // ArrayIndexOutOfBoundsException, and a null at an int slot throws
                // NullPointerException when unboxed.
                setNameColor((int) datas[0]);
                setName((String) datas[1]);
                setAdvertColor((int) datas[2]);
                setAdvertText((String) datas[3]);
                setCount((int) datas[4]);
                setUri((String) datas[5]);
                title = (String) datas[6];
                parentTitle = (String) datas[7];
            }

            @Override
            public void inflate(ViewGroup container) {
                // && binds tighter than ||, so a holder that already has children always gets a
                // separator; an empty holder gets one only when separators are enabled and not
                // hidden.
                if (container.getChildCount() != 0 ||
                        module.isSeparatorEnabled() && !module.isSeparatorHidden()) {
                    inflater.inflate(R.layout.home_module_separator, container, true);
                }

                // Inflated with the container as parent but not attached, so it gets layout params
                // whose height can be changed before addView.
                View body = inflater.inflate(R.layout.home_4_in_1_module_header, container, false);

                if (hasHeight) {
                    ViewGroup.LayoutParams layoutParams = body.getLayoutParams();
                    if (layoutParams != null) {
                        // Rounds the scaled height to the nearest pixel: a scaled 44.6 becomes
                        // 45.1 and truncates to 45; this is skipped when the layout has no params.
                        layoutParams.height = (int) (module.scaleSize(height) + 0.5f);
                        body.setLayoutParams(layoutParams);
                    }
                }

                // The item only records views here; their content is set later by
                // ModuleContainer.refresh.
                ModuleContainer.HeaderItem headerItem = new ModuleContainer.HeaderItem(this, module);
                headerItem.setHolderView(body.findViewById(R.id.holder));
                headerItem.setNameView((TextView) body.findViewById(R.id.name));
                headerItem.setAdvertView((TextView) body.findViewById(R.id.advert));
                headerItem.setArrowView((ImageView) body.findViewById(R.id.arrow));
                // this.container is the shared ModuleContainer, while the parameter container is
                // the ViewGroup the views are added to.
                this.container.addItem(headerItem);
                container.addView(body);
            }
        }

        /**
         * 主体小节实体，包括一些需要初始化和转换的数据。
         */
        public static final class BodySection implements SectionPart {
            private FourInOneModule module;
            private LayoutInflater inflater;
            private ModuleContainer container;

            // 是否拥有高度信息，若为{@code false}，就会使用默认的高度。
            private boolean hasHeight;
            // 模块所指定的高度，只有{@link #hasHeight}为{@code true}才有参考意义。
            private float height;

            /**
             * Data for the row's pictures, read in order by ImageRowItem.refresh.
             */
            private List<ItemData> items;

            public BodySection(FourInOneModule module, LayoutInflater inflater, ModuleContainer container) {
                this.module = module;
                this.inflater = inflater;
                this.container = container;
            }

            public boolean isHasHeight() {
                return hasHeight;
            }

            public void setHasHeight(boolean hasHeight) {
                this.hasHeight = hasHeight;
            }

            public float getHeight() {
                return height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public List<ItemData> getItems2() {
                return items;
            }

            public void setItems(List<ItemData> items) {
                this.items = items;
            }

            @Override
            public void accept(ModuleVisitor visitor) {
                visitor.visitBody(this);
            }

            @Override
            public void configure(boolean hasHeight, float height) {
                setHasHeight(hasHeight);
                setHeight(height);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void bind(Object... datas) {
                // Unchecked: anything other than a list of ItemData at index 0 only fails later,
                // when refresh reads the elements.
                setItems((List<ItemData>) datas[0]);
            }

            @Override
            public void inflate(ViewGroup container) {
                // The body separator needs all three flags, and unlike the header it ignores how
                // many children the holder already has.
                if (!module.isBodySeparatorHidden() &&
                        module.isSeparatorEnabled() && !module.isSeparatorHidden()) {
                    inflater.inflate(R.layout.home_module_separator, container, true);
                }

                // Same pattern as the header: inflated unattached so its height can be overridden
                // before it is added.
                View body = inflater.inflate(R.layout.home_4_in_1_module_body, container, false);

                if (hasHeight) {
                    ViewGroup.LayoutParams layoutParams = body.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = (int) (module.scaleSize(height) + 0.5f);
                        body.setLayoutParams(layoutParams);
                    }
                }

                // Registers one row item holding the five pictures of this body layout.
                ModuleContainer.ImageRowItem rowItem = new ModuleContainer.ImageRowItem(this, module);
                rowItem.setHolderView(body.findViewById(R.id.holder));
                rowItem.setPic0((SimpleDraweeView) body.findViewById(R.id.pic_0));
                rowItem.setPic1((SimpleDraweeView) body.findViewById(R.id.pic_1));
                rowItem.setPic2((SimpleDraweeView) body.findViewById(R.id.pic_2));
                rowItem.setPic3((SimpleDraweeView) body.findViewById(R.id.pic_3));
                rowItem.setPic4((SimpleDraweeView) body.findViewById(R.id.pic_4));
                this.container.addItem(rowItem);
                container.addView(body);
            }

            /**
             * Values for one picture: the image uri, a count and alternate uri passed to
             * bindClick, and the titles for the bean.
             */
            public static final class ItemData {
                private String uri;
                private int count;
                /**
                 * Used by ImageRowItem as the click target, separate from the image uri.
                 */
                private String altUri;
                public String title, parentTitle;

                public String getAltUri() {
                    return altUri;
                }

                public void setAltUri(String altUri) {
                    this.altUri = altUri;
                }

                public String getUri() {
                    return uri;
                }

                public void setUri(String uri) {
                    this.uri = uri;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }
            }
        }
    }
}
