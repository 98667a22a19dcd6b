/*
 * Builds the home page broadcast module: a header row with name, advert text and arrow, and a body
 * row with two icons and a ViewFlipper of news lines. bindData walks an element list; each
 * element's accept calls back bindHeader or bindBody, which copy it into a new element bound to
 * this module, inflate its row into the holder and register a ContainerItem.
 * BroadcastContainer.refresh then pushes stored values into every item, and the body item fills
 * the flipper through addNewsItems, NewsFlipperItem and NewsClickHandler. initViews, createView
 * and bindData must run in that order, each using state the earlier one sets.
 */
package com.calmebex.market.home.view.module;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.track.bean.HomeModuleBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 广播模块。
 */
public class BroadcastModule extends BaseModule implements BroadcastModuleListener {
    /**
     * Shared by every element this module inflates: createView sets its holder, inflateInto
     * registers items and bindData refreshes them; createView dereferences it, so initViews must
     * have created it first.
     */
    private BroadcastContainer container;

    /**
     * Holds only the news lines of the latest addNewsItems call; the list is shared by all body
     * items, so a second body item's refresh replaces the first one's entries.
     */
    private List<NewsFlipperItem> flipperItems;

    public BroadcastModule(Context context, LayoutInflater inflater,
                           Typeface[] typefaces, ViewGroup parent,
                           int pageId, View.OnClickListener listener) {
        super(context, inflater, typefaces, parent, pageId, listener);
    }

    @Override
    protected void initViews() {
        container = new BroadcastContainer();
        flipperItems = new ArrayList<>();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, since the view is returned; the holder found here is where
        // every header and body row is later added.
        View view = inflater.inflate(R.layout.home_broadcast_module, parent, false);
        // 设置Holder。
        container.setHolder((ViewGroup) view.findViewById(R.id.holder));
        return view;
    }

    @Override
    public void bindHeader(ModuleElements.BroadcastHeaderElement header) {
        // A fresh element is built rather than reusing the argument, so the registered copy
        // carries this module, its inflater and its container; configure and bindArgs must come
        // before inflateInto, because inflateInto reads the fixed height at once and registers the
        // copy whose fields refresh later reads.
        ModuleElements.BroadcastHeaderElement headerItem =
                new ModuleElements.BroadcastHeaderElement(this, getLayoutInflater(), container);
        headerItem.configure(header.isFixedHeight(), header.getHeight());
        // Argument order must match the indexes BroadcastHeaderElement.bindArgs reads: color,
        // name, advert color, advert text, badge count, uri, title, parent title; the int values
        // are boxed to Integer here and unboxed there.
        headerItem.bindArgs(header.getColor2(), header.getName(), header.getAdvertColor(),
                header.getAdvertText(), header.getBadgeCount(), header.getUri(), header.title, header.parentTitle);
        headerItem.inflateInto(container.getHolder());
    }

    @Override
    public void bindBody(ModuleElements.BroadcastBodyElement body) {
        ModuleElements.BroadcastBodyElement bodyItem =
                new ModuleElements.BroadcastBodyElement(this, getLayoutInflater(), container);
        bodyItem.configure(body.isFixedHeight(), body.getHeight());
        // Order matches BroadcastBodyElement.bindArgs: left icon uri, right icon uri, then the
        // news list, passed on as the same list object.
        bodyItem.bindArgs(body.getLeftUri(), body.getRightUri(), body.getNews());
        bodyItem.inflateInto(container.getHolder());
    }

    @Override
    protected void bindData(Map<String, Object> data) {
        // Unchecked cast: a value that is not a List throws ClassCastException here, and a list
        // holding other types fails in the loop; a missing data key yields null, and the module
        // binds and refreshes nothing.
        List<ModuleElements.ModuleElement> elements = (List<ModuleElements.ModuleElement>) data.get("data");
        if (elements != null) {
            // 逐项绑定数据。
            for (ModuleElements.ModuleElement element : elements) {
                // Each element calls back bindHeader or bindBody, so list order is row order in
                // the holder; for example [header, body] adds the header row, then the body row.
                element.accept(this);
            }
            // Runs once after every row is inflated, so all item views exist before data is pushed
            // into them; items are never removed, so this also refreshes items registered by
            // earlier bindData calls.
            container.refresh();
        }
    }

    /**
     * 向广播消息栏添加所有的广播消息。
     *
     * @param news 广播消息。
     * @param flipper 广播消息标签。
     */
    private void addNewsItems(List<ModuleElements.BroadcastBodyElement.NewsEntry> news, ViewFlipper flipper) {
        // 每次只保留本次绑定的广播消息。
        flipperItems.clear();
        // 逐项数据绑定。
        for (ModuleElements.BroadcastBodyElement.NewsEntry entry : news) {
            // Each line's layout is inflated with the flipper as parent for layout params but not
            // attached; its handler gets the entry and the whole list so the click can carry the
            // entry's position.
            flipperItems.add(new NewsFlipperItem(
                    getLayoutInflater().inflate(R.layout.home_broadcast_module_item, flipper, false),
                    new NewsClickHandler(this, entry, news),
                    entry.color,
                    entry.content,
                    entry.badgeCount,
                    entry.url));
        }
        // An empty list adds nothing and leaves the flipper as it was; the clear above empties
        // only flipperItems, not views already in the flipper.
        if (!flipperItems.isEmpty()) {
            // Each view is attached before update, which sets its text and click action through
            // the handler.
            for (NewsFlipperItem item : flipperItems) {
                // 添加到标签中。
                flipper.addView(item.getView());
                // 绑定数据。
                item.update();
            }
            // With one line the flipper shows it statically; with two or more, for example three
            // entries, the in and out animations are set and automatic flipping starts.
            if (flipperItems.size() > 1) {
                // 更新动画。
                flipper.setInAnimation(getContext(), R.anim.flipper_view_in);
                flipper.setOutAnimation(getContext(), R.anim.flipper_view_out);
                // 打开广播动画。
                flipper.startFlipping();
            }
        }
    }

    /**
     * 广播模块容器。
     */
    public static final class BroadcastContainer {
        /**
         * Root ViewGroup into which header rows, body rows and any separators are added.
         */
        private ViewGroup holder;

        /**
         * Insertion order is inflate order and also refresh order; addItem only appends.
         */
        private List<ContainerItem> items;

        /**
         * Private, so only BroadcastModule creates a container, in initViews.
         */
        private BroadcastContainer() {
            items = new LinkedList<>();
        }

        /**
         * 获取存放模块所有元素的容器。
         *
         * @return ViewGroup
         */
        public ViewGroup getHolder() {
            return holder;
        }

        /**
         * 设置存放模块所有元素的容器。
         *
         * @param holder 主容器。
         */
        public void setHolder(final ViewGroup holder) {
            this.holder = holder;
        }

        /**
         * 获取容器元素。
         *
         * @return List&lt;ContainerItem&gt;
         */
        public List<ContainerItem> getItems() {
            return items;
        }

        /**
         * 添加新元素。
         *
         * @param item 新元素。
         */
        public void addItem(ContainerItem item) {
            // Null items are dropped rather than stored, so refresh never meets a null.
            if (item != null) {
                items.add(item);
            }
        }

        /**
         * 绑定所有元素。
         */
        public void refresh() {
            for (ContainerItem item : items) {
                item.refresh();
            }
        }

        /**
         * 具体元素。
         */
        public static abstract class ContainerItem {
            /**
             * The element copy that inflated this item; each subclass casts it back to its own
             * element type in refresh.
             */
            private ModuleElements.ModuleElement data;

            /**
             * Module whose helpers the subclasses call to style text, load images and set click
             * actions.
             */
            private BroadcastModule module;

            public ContainerItem(ModuleElements.ModuleElement data, BroadcastModule module) {
                this.data = data;
                this.module = module;
            }

            public ModuleElements.ModuleElement getData() {
                return data;
            }

            public BroadcastModule getModule() {
                return module;
            }

            /**
             * Pushes data into the views set during inflateInto; called from
             * BroadcastContainer.refresh after inflation.
             */
            public abstract void refresh();
        }

        /**
         * 表示广播栏之上的表头栏的项。
         */
        private static final class HeaderItemView extends ContainerItem {
            /**
             * All four views are set by BroadcastHeaderElement.inflateInto before this item is
             * registered, and refresh uses each of them.
             */
            private View holderView;

            private TextView nameView;
            private TextView advertView;
            private ImageView arrowView;

            public HeaderItemView(ModuleElements.ModuleElement data, BroadcastModule module) {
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
                // The cast holds because HeaderItemView is created only in
                // BroadcastHeaderElement.inflateInto, which passes itself as data.
                ModuleElements.BroadcastHeaderElement data = (ModuleElements.BroadcastHeaderElement) getData();
                // setStyledText receives the result of applyTypeface on the name view with the
                // ROBOTO_LIGHT index, and the name in the header's second color.
                getModule().setStyledText(getModule().applyTypeface(nameView, BaseModule.TypefaceIndex.ROBOTO_LIGHT),
                        data.getName(), data.getColor2(), new int[] { 4 });

                getModule().setStyledText(advertView, data.getAdvertText(),
                        data.getAdvertColor(), new int[] { 4 });

                // The arrow shows only for a positive badge count: 3 gives VISIBLE, 0 or a
                // negative count gives GONE.
                arrowView.setVisibility(data.getBadgeCount() > 0 ? View.VISIBLE : View.GONE);

                // The click is bound to the whole header row; the tracking bean and the click
                // action are both given the header uri.
                HomeModuleBean homeModuleBean = new HomeModuleBean(data.title, data.parentTitle, data.getUri());
                getModule().setClickActionWithFlag(holderView, data.getBadgeCount(), data.getUri(), homeModuleBean,
                        (Boolean) true);
            }
        }

        /**
         * 表示广播主体部分的项。
         */
        public static final class BodyItemView extends ContainerItem {
            /**
             * Set by BroadcastBodyElement.inflateInto from the body layout's holder, icon_news,
             * icon_horn and news views.
             */
            private View holderView;

            private SimpleDraweeView leftIcon;
            private SimpleDraweeView hornIcon;
            private ViewFlipper newsFlipper;

            public BodyItemView(ModuleElements.ModuleElement data, BroadcastModule module) {
                super(data, module);
            }

            public View getHolderView() {
                return holderView;
            }

            public void setHolderView(View holderView) {
                this.holderView = holderView;
            }

            public SimpleDraweeView getLeftIcon() {
                return leftIcon;
            }

            public void setLeftIcon(SimpleDraweeView leftIcon) {
                this.leftIcon = leftIcon;
            }

            public SimpleDraweeView getHornIcon() {
                return hornIcon;
            }

            public void setHornIcon(SimpleDraweeView hornIcon) {
                this.hornIcon = hornIcon;
            }

            public ViewFlipper getNewsFlipper() {
                return newsFlipper;
            }

            public void setNewsFlipper(ViewFlipper newsFlipper) {
                this.newsFlipper = newsFlipper;
            }

            @Override
            public void refresh() {
                // Same cast pattern as the header item; only BroadcastBodyElement.inflateInto
                // creates this item.
                ModuleElements.BroadcastBodyElement data = (ModuleElements.BroadcastBodyElement) getData();

                // leftUri feeds the left icon and rightUri the horn icon.
                getModule().loadImage(leftIcon, data.getLeftUri());
                getModule().loadImage(hornIcon, data.getRightUri());

                // 添加所有的广播消息。
                List<ModuleElements.BroadcastBodyElement.NewsEntry> news = data.getNews();
                // A null list leaves the flipper untouched; an empty one still reaches
                // addNewsItems, which clears flipperItems and adds nothing.
                if (news != null) {
                    getModule().addNewsItems(news, newsFlipper);
                }
            }
        }
    }

    /**
     * 表示广播消息栏。
     */
    public static final class NewsFlipperItem {
        private View view;
        /**
         * Pairs the line's root view with its news TextView, looked up once in the constructor.
         */
        private FlipperViews holder;

        /**
         * Holds the per-entry NewsClickHandler that update calls.
         */
        private NewsClickListener listener;

        private int color;
        private int badgeCount;
        private String content;
        private String url;

        /**
         * 初始化代表一条广播消息的组件。
         *
         * @param view 消息栏添加的View。
         * @param listener 消息栏点击监听器。
         * @param color 广播消息颜色。
         * @param content 广播消息内容。
         * @param badgeCount 广播消息数目。
         * @param url 广播消息跳转的url。
         */
        public NewsFlipperItem(final View view,
                               final NewsClickListener listener,
                               int color,
                               String content,
                               int badgeCount,
                               String url) {
            this.view = view;
            this.listener = listener;
            this.color = color;
            this.badgeCount = badgeCount;
            this.content = content;
            this.url = url;

            // The item layout must contain a TextView with id news; it is found once here and
            // reused on every update.
            this.holder = new FlipperViews(view, (TextView) view.findViewById(R.id.news));
        }

        /**
         * 获取消息栏的View。
         *
         * @return View
         */
        public View getView() {
            return view;
        }

        /**
         * 更新元素。
         */
        public void update() {
            // All binding is delegated: the listener receives the stored color, content, badge
            // count and url and applies them to the held views.
            listener.onItemClick(holder, color, content,
                    badgeCount, url);
        }

        /**
         * 表示消息栏中的事件。
         */
        public static final class FlipperViews {
            private View view;
            private TextView textView;

            /**
             * 初始化消息栏中的事件。
             *
             * @param view 消息栏的View。
             * @param textView 显示消息栏内容的控件。
             */
            public FlipperViews(final View view, final TextView textView) {
                this.view = view;
                this.textView = textView;
            }

            public View getView() {
                return view;
            }

            public TextView getTextView() {
                return textView;
            }
        }
    }

    /**
     * 表示用于显示广播的滚动项的点击监听器。
     */
    public interface NewsClickListener {
        /**
         * 绑定广播消息栏的内容与点击事件。
         *
         * @param flipperViews 广播消息栏。
         * @param color 广播消息颜色。
         * @param content 广播消息内容。
         * @param badgeCount 广播消息数目。
         * @param url 广播消息跳转的url。
         */
        void onItemClick(final NewsFlipperItem.FlipperViews flipperViews, int color, String content,
                         int badgeCount, String url);
    }

    /**
     * 广播模块元素。
     * <p/>
     * <p>
     * 设计为Visitor 模式，通过在不同的类上绑定相同的方法，
     * 实现不同类以相同的调用逻辑执行不同的操作的功能。
     * </p>
     */
    public static final class ModuleElements {

        /**
         * 表示广播模块的元素。
         */
        public interface ModuleElement {
            /**
             * Double dispatch: each implementation calls the listener method for its own type, so
             * BroadcastModule picks bindHeader or bindBody without type checks.
             */
            public void accept(BroadcastModuleListener listener);

            /**
             * Height is in dp and is applied only when isFixedHeight is true.
             */
            public void configure(boolean isFixedHeight, float height);

            /**
             * Positional arguments: each implementation casts by index, so a wrong order gives
             * ClassCastException and too few gives ArrayIndexOutOfBoundsException.
             */
            public void bindArgs(Object... args);

            /**
             * Inflates the element's row into the given ViewGroup and registers an item with the
             * module's container for the later refresh.
             */
            public void inflateInto(ViewGroup container);
        }

        /**
         * 表示广播模块的主体部分。
         */
        public static final class BroadcastBodyElement implements ModuleElement {
            /**
             * Read only by inflateInto, so changes after inflation do not alter the row height.
             */
            private boolean fixedHeight;
            private float height;

            private String leftUri;
            private String rightUri;
            private List<NewsEntry> news;

            /**
             * Set only through the constructor; bindBody builds a copy with these set, and
             * inflateInto and its item rely on them.
             */
            private BroadcastModule module;
            private LayoutInflater inflater;
            private BroadcastContainer container;

            public BroadcastBodyElement(final BroadcastModule module,
                                        final LayoutInflater inflater,
                                        final BroadcastContainer container) {
                this.module = module;
                this.inflater = inflater;
                this.container = container;
            }

            public boolean isFixedHeight() {
                return fixedHeight;
            }

            public void setFixedHeight(boolean fixedHeight) {
                this.fixedHeight = fixedHeight;
            }

            public float getHeight() {
                return height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            /**
             * 获取位于左边的图标的URL。
             *
             * @return String
             */
            public String getLeftUri() {
                return leftUri;
            }

            /**
             * 设置位于左边的图标的URL。
             *
             * @param leftUri 图片的URL。
             */
            public void setLeftUri(String leftUri) {
                this.leftUri = leftUri;
            }

            /**
             * 获取位于右边的图标的URL。
             *
             * @return String
             */
            public String getRightUri() {
                return rightUri;
            }

            /**
             * 设置位于右边的图标的URL。
             *
             * @param rightUri 图片的URL。
             */
            public void setRightUri(String rightUri) {
                this.rightUri = rightUri;
            }

            /**
             * 获取所有广播消息。
             *
             * @return List&lt;NewsEntry&gt;
             */
            public List<NewsEntry> getNews() {
                return news;
            }

            /**
             * 设置所有广播消息。
             *
             * @param news 广播消息。
             */
            public void setNews(List<NewsEntry> news) {
                this.news = news;
            }

            @Override
            public void accept(BroadcastModuleListener listener) {
                listener.bindBody(this);
            }

            @Override
            public void configure(boolean isFixedHeight, float height) {
                setFixedHeight(isFixedHeight);
                setHeight(height);
            }

            @Override
            public void bindArgs(Object... args) {
                setLeftUri((String) args[0]);
                setRightUri((String) args[1]);
                // Unchecked cast; the list reference is stored, not copied.
                setNews((List<NewsEntry>) args[2]);
            }

            @Override
            public void inflateInto(ViewGroup container) {
                // A separator goes above the body only when the module has no title, separators
                // are enabled and this is not the first module; unlike the header, the holder's
                // child count is not checked.
                if (!module.hasTitle() && module.isSeparatorEnabled() && !module.isFirstModule()) {
                    // Attached at once, so it is added to the holder before the body row and sits
                    // above it.
                    inflater.inflate(R.layout.home_module_separator, container, true);
                }

                // Not attached yet, so its layout params can be changed before addView.
                View view = inflater.inflate(R.layout.home_broadcast_module_body, container, false);
                // 重设高度。
                if (fixedHeight) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params != null) {
                        // The dp value is converted to px and rounded to nearest by adding 0.5
                        // before truncation: a result of 109.6 becomes 110, and 109.4 becomes 109.
                        params.height = (int) (module.dpToPx(
                                height) + 0.5f);
                        view.setLayoutParams(params);
                    }
                }

                // The item keeps this element as data, so refresh reads the uris and news set by
                // bindArgs.
                BroadcastContainer.BodyItemView entry = new BroadcastContainer.BodyItemView(this, module);
                entry.setHolderView(view.findViewById(R.id.holder));
                entry.setLeftIcon((SimpleDraweeView) view.findViewById(R.id.icon_news));
                entry.setHornIcon((SimpleDraweeView) view.findViewById(R.id.icon_horn));
                entry.setNewsFlipper((ViewFlipper) view.findViewById(R.id.news));

                // this.container is the BroadcastContainer that keeps items, while the parameter
                // container is the ViewGroup the row goes into.
                this.container.addItem(entry);
                // 附加到容器中。
                container.addView(view);
            }

            /**
             * One news line's display and tracking data; title and parentTitle have no accessors
             * and are read directly by NewsClickHandler, and equals is not overridden, so list
             * lookups compare entries by identity.
             */
            public static final class NewsEntry {
                public int color;
                public String url;
                public String content;
                public int badgeCount;

                public String parentTitle;
                public String title;

                public int getColor() {
                    return color;
                }

                public void setColor(int color) {
                    this.color = color;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getBadgeCount() {
                    return badgeCount;
                }

                public void setBadgeCount(int badgeCount) {
                    this.badgeCount = badgeCount;
                }
            }
        }

        /**
         * 表示广播模块的表头部分。
         */
        public static final class BroadcastHeaderElement implements ModuleElement {
            private boolean fixedHeight;
            private float height;

            private String name;
            private String uri;
            private String advertText;
            private int badgeCount;
            private int advertColor;
            /**
             * Exposed through getColor2 and setColor2; it colors the header name.
             */
            private int color;

            /**
             * Filled from bindArgs indexes 6 and 7 and read by HeaderItemView for the tracking
             * bean.
             */
            public String parentTitle;
            public String title;

            private BroadcastModule module;
            private LayoutInflater inflater;
            private BroadcastContainer container;

            public BroadcastHeaderElement(final BroadcastModule module,
                                          final LayoutInflater inflater,
                                          final BroadcastContainer container) {
                this.module = module;
                this.inflater = inflater;
                this.container = container;
            }

            public boolean isFixedHeight() {
                return fixedHeight;
            }

            public void setFixedHeight(boolean fixedHeight) {
                this.fixedHeight = fixedHeight;
            }

            public float getHeight() {
                return height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            /**
             * 获取表头显示的名称。
             *
             * @return String
             */
            public String getName() {
                return name;
            }

            /**
             * 设置表头显示的名称。
             *
             * @param name 名称。
             */
            public void setName(String name) {
                this.name = name;
            }

            /**
             * 获取表头广告的地址。
             *
             * @return String
             */
            public String getUri() {
                return uri;
            }

            /**
             * 设置表头广告的地址。
             *
             * @param uri 地址。
             */
            public void setUri(String uri) {
                this.uri = uri;
            }

            /**
             * 获取表头广告的显示文字。
             *
             * @return String
             */
            public String getAdvertText() {
                return advertText;
            }

            /**
             * 设置表头广告显示的文字。
             *
             * @param advertText 表头广告文字。
             */
            public void setAdvertText(String advertText) {
                this.advertText = advertText;
            }

            /**
             * 获取广告的数量。
             *
             * @return int
             */
            public int getBadgeCount() {
                return badgeCount;
            }

            /**
             * 设置广告的数量。
             *
             * @param badgeCount 数量。
             */
            public void setBadgeCount(int badgeCount) {
                this.badgeCount = badgeCount;
            }

            /**
             * 获取广告显示文字的颜色。
             *
             * @return int
             */
            public int getAdvertColor() {
                return advertColor;
            }

            /**
             * 设置广告显示文字的颜色。
             *
             * @param advertColor 广告显示文字的颜色。
             */
            public void setAdvertColor(int advertColor) {
                this.advertColor = advertColor;
            }

            public int getColor2() {
                return color;
            }

            public void setColor2(int color) {
                this.color = color;
            }

            @Override
            public void accept(BroadcastModuleListener listener) {
                listener.bindHeader(this);
            }

            @Override
            public void configure(boolean isFixedHeight, float height) {
                setFixedHeight(isFixedHeight);
                setHeight(height);
            }

            @Override
            public void bindArgs(Object... args) {
                // The Integer casts unbox into int setters, so a null at index 0, 2 or 4 throws
                // NullPointerException.
                setColor2((Integer) args[0]);
                setName((String) args[1]);
                setAdvertColor((Integer) args[2]);
                setAdvertText((String) args[3]);
                setBadgeCount((Integer) args[4]);
                setUri((String) args[5]);

                title = (String) args[6];
                parentTitle = (String) args[7];
            }

            @Override
            public void inflateInto(ViewGroup container) {
                // A separator precedes the header when the holder already has children, or when
                // separators are enabled and this is not the first module; for example, a first
                // module with an empty holder gets none.
                if (container.getChildCount() != 0 ||
                        (module.isSeparatorEnabled() && !module.isFirstModule())) {
                    // 设置一个行分割线。
                    inflater.inflate(R.layout.home_module_separator, container, true);
                }

                // Inflated unattached so the fixed height can be applied first, as with the body
                // row.
                View view = inflater.inflate(R.layout.home_broadcast_module_header, container, false);
                // 重设高度。
                if (fixedHeight) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params != null) {
                        params.height = (int) (module.dpToPx(
                                height) + 0.5f);
                        view.setLayoutParams(params);
                    }
                }

                BroadcastContainer.HeaderItemView entry = new BroadcastContainer.HeaderItemView(this, module);
                entry.setHolderView(view.findViewById(R.id.holder));
                entry.setNameView((TextView) view.findViewById(R.id.name));
                entry.setAdvertView((TextView) view.findViewById(R.id.advert));
                entry.setArrowView((ImageView) view.findViewById(R.id.arrow));

                // As in the body element, this.container keeps the item and the parameter is the
                // target ViewGroup.
                this.container.addItem(entry);
                // 附加到容器中。
                container.addView(view);
            }
        }
    }
}
