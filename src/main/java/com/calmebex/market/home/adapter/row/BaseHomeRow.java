/*
 * Base class for rows in the main home list, built like the fast-match row base but tied to
 * HomeRowAdapter and to a larger Type set of 25 constants, UNKNOWN plus codes 1 to 24. Each row
 * holds its HomeBlock, its adapter, an inflater built from the context, and three colors resolved
 * at construction. A subclass sets rootView and then uses the helpers: bindText for optional,
 * possibly HTML-colored text; bindBackgroundAndVisibility for a shared background and a visibility
 * driven by the block; and createTopSplit or createBottomSplit for spacer views that exist only
 * when the block's isBlank flag is 1. The split view here keeps its thin line at one pixel instead
 * of scaling a dp value.
 */
package com.calmebex.market.home.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.base.BaseRow;
import com.torsano.lib.core.util.DisplayUtil;
import com.torsano.lib.core.util.ResourceUtil;
import com.torsano.lib.core.util.ValidateUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.home.adapter.list.HomeRowAdapter;
import com.calmebex.market.home.bean.HomeBlock;

/**
 * 首页行基类
 */
public abstract class BaseHomeRow extends BaseRow {

    public static final int ICON_ROW_COUNT = 5;

    /**
     * 分割区高度
     */
    public static final int SPLIT_HEIGHT = 10;

    /**
     * 分割线高度
     */
    public static final float SPLIT_LINE_HEIGHT = 0.5f;

    // 空白类型
    /**
     * 首页上面空白
     */
    public static final int MODE_FIRST = 1;

    /**
     * MODE_ONE shares the value 1 with MODE_FIRST, and MODE_TWO shares 2 with MODE_SECOND, so
     * either name takes the same branch in createSplitView.
     */
    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    /**
     * 首页下面分割线
     */
    public static final int MODE_SECOND = 2;

    /**
     * 样式2
     */
    public static final int STYLE_TWO = 2;


    public enum State {
        ACTIVE,
        FREEZE
    }

    public static final long DELAY_MILLIS = 4500L;

    public static final int DELAY_MS = 4500;

    /**
     * 首页内容列表Adapter
     */
    public HomeRowAdapter adapter;

    /**
     * 对应的Block
     */
    public HomeBlock block;

    /**
     * 首页板块区分类型
     */
    public enum Type {
        /**
         * 未知类型
         */
        UNKNOWN(0),
        /**
         * 首页头部主题
         */
        HOME_HEAD_TITLE(1),
        /**
         * 首页头部楼层
         */
        HOME_HEAD_FLOOR(2),
        /**
         * 首页顶部BANNER
         */
        HOME_BANNER_TOP(3),


        /**
         * 首页中部BANNER
         */
        HOME_BANNER_MIDDLE(4),
        /**
         * 首页店铺推荐板块
         */
        HOME_BLOCK_SHOP_REC(5),

        /**
         * 首页图标板块
         */
        HOME_BLOCK_ICON(6),

        /**
         * 首页旧的自定义板块
         */
        HOME_DEFINE_OLD(7),

        /**
         * 首页自定义混合板块
         */
        HOME_DEFINE_MISCELLANEOUS(8),

        /**
         * 首页广播区
         */
        HOME_BROADCAST(9),

        /**
         * 首页新的广播区
         */
        HOME_BROADCAST_NEW(10),

        /**
         * 首页秒杀区域
         */
        HOME_SEC_KILL(11),

        /**
         * 首页分类区域
         */
        HOME_CATEGORY(12),

        /**
         * 首页新分类区域
         */
        HOME_CATEGORY_NEW(13),

        /**
         * 首页分割区
         */
        HOME_SPLIT(14),
        /**
         * 首页分割线
         */
        HOME_SPLIT_LINE(15),

        /**
         * 首页底部推荐
         */
        HOME_BOTTOM_REC(16),

        /**
         * 首页4合一
         */
        HOME_4_IN_1(17),

        /**
         * 首页广告区域
         */
        HOME_AD(18),
        /**
         * 首页商品推荐
         */
        HOME_HOME_RECOMMEND_ITEM(19),
        /**
         * 首页商品推荐尾部
         */
        HOME_HOME_RECOMMEND_FOOTER(20),
        /**
         * 首页平价
         */
        HOME_HOME_PARITY_PRICE(21),
        /**
         * 首页倒计时控件
         */
        HOME_COUNT_DOWN(22),
        /**
         *首页贵就赔
         */
        HOME_HOME_EXPENSIVE_COMPENSTATE(23),
        //首页新人有礼
        HOME_HOME_NEW_PEOPLE_GIFT(24);

        /**
         * 类型对应的数值
         */
        private final int value;

        /**
         * 首页布局服务器数值转换
         *
         * @param type 布局类型
         * @return 类型
         */
        public static Type fromValue(int type) {
            // Returns the first constant whose value equals the code. Here fromValue(5) gives
            // HOME_BLOCK_SHOP_REC, whereas the fast-match Type maps 5 to HOME_BANNER_TOP, so a
            // code has to be read against the matching class.
            for (Type typeEnum : Type.values()) {
                if (typeEnum.getValue() == type) {
                    return typeEnum;
                }
            }
            // Codes outside 1 to 24, such as 25 or -1, give UNKNOWN rather than null.
            return UNKNOWN;
        }

        Type(int type) {

            this.value = type;
        }

        /**
         * 获取类型值
         *
         * @return 类型值
         */
        public int getValue() {

            return value;
        }
    }

    /**
     * 滚动监听接口
     */
    public interface ScrollListener {
        /**
         * 可见区域滚动回调接口
         *
         * @param dx 左右偏移
         * @param dy 上下偏移
         */
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        /**
         * 停止滚动
         */
        void onScrollIdle();
    }

    /**
     * 上下文对象
     */
    public Context mContext;

    /**
     * 行的根视图
     */
    public View rootView;

    /**
     * view的inflater装载器
     */
    public LayoutInflater inflater;

    public boolean enabled = true;

    /**
     * 文字的各种颜色
     */
    public final int titleColor;
    public final int blackColor;
    public final int lightGreyColor;

    public BaseHomeRow(Context context, HomeBlock block, HomeRowAdapter adapter) {
        this.mContext = context;
        this.block = block;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(mContext);

        // Each color is resolved once here and stored in a final field, so later resource changes
        // do not reach an existing row.
        titleColor = ResourceUtil.getInstance().getResources(mContext).getColor(R.color.color_black_000000);
        blackColor = ResourceUtil.getInstance().getResources(mContext).getColor(R.color.color_black);
        lightGreyColor = ResourceUtil.getInstance().getResources(mContext).getColor(R.color.color_light_grey);
    }

    protected void setRootView(View rootView) {
        this.rootView = rootView;
    }

    protected void inflateRootView(int viewId, ViewGroup rootViewParent) {
        // With attachToRoot false, the parent only supplies layout params; the caller must add
        // rootView to a container itself.
        rootView = inflater.inflate(viewId, rootViewParent, false);
    }

    protected void loadImage(SimpleDraweeView simpleDraweeView, String imageUrl) {
        // If ValidateUtil reports the URL empty, nothing happens, so whatever image the view
        // already shows remains.
        if (!ValidateUtil.getInstance().isEmpty(imageUrl)) {
            simpleDraweeView.setController(((com.facebook.drawee.a.a.d) com.facebook.drawee.a.a.b.CL()
                    .eb(imageUrl).co(false)).Du());
        }
    }

    protected void clearImage(SimpleDraweeView simpleDraweeView) {
        simpleDraweeView.setImageURI("");
    }

    /**
     * 判断首页文字是否带有支持的字体颜色标签
     *
     * @param content block文字内容
     * @return true 为 带有支持的字体颜色标签
     */
    protected boolean isFontColorHtml(final String content) {

        // Removing whitespace lets "<font color=...>" match as "<fontcolor=". The check is
        // case-sensitive, and null or empty content returns false before the regex runs.
        return !StringUtils.isEmpty(content) &&
                content.replaceAll("\\s", "").matches("^.*<fontcolor=.*$");
    }

    /**
     * 绑定文字视图
     *
     * @param textView     文字控件
     * @param content      文字内容
     * @param color        文字颜色
     * @param defVisiblity 默认Vsibilty
     */
    protected void bindText(TextView textView, String content, int color, int... defVisiblity) {

        // For empty content only the visibility changes. It defaults to GONE, a first extra
        // argument such as View.INVISIBLE overrides it, and any further extra values are ignored.
        if (!StringUtils.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);

            // HTML content is parsed from the original string and the color argument is not
            // applied, so the font tag decides the color.
            if (isFontColorHtml(content)) {
                textView.setText(Html.fromHtml(content));
            } else {
                // A color of 0 means the view keeps its current text color; any other value is
                // applied as ARGB.
                if (0 != color) {
                    try {
                        textView.setTextColor(color);
                    } catch (Exception e) {
                        // If applying the color throws, the platform black is used so the text is
                        // still shown.
                        textView.setTextColor(mContext.getResources().getColor(
                                android.R.color.black));
                    }
                }
                textView.setText(content);
            }
        } else {
            textView.setVisibility(defVisiblity.length == 0 ?
                    View.GONE : defVisiblity[0]);
        }
    }

    /**
     * 设置控件所需的样式属性
     *
     * @param colorStr 背景色, colorStr为""仅仅设置visibilty
     * @param views    渲染视图
     */
    protected void bindBackgroundAndVisibility(String colorStr, View... views) {

        int visibity = View.VISIBLE;
        // GONE is chosen only when a block is present and its isUseLine is 0; a missing or empty
        // block, or any non-zero flag, gives VISIBLE.
        if (ValidateUtil.getInstance().isNullOrEmpty(block) || block.getIsUseLine() != 0) {
            visibity = View.VISIBLE;
        } else {
            visibity = View.GONE;
        }

        Integer color = null;
        // A string Color.parseColor rejects, such as "red1", leaves color null, so each view keeps
        // its background but still gets the visibility.
        if (!ValidateUtil.getInstance().isEmpty(colorStr)) {
            try {
                color = Color.parseColor(colorStr);
            } catch (Exception e) {

            }
        }

        // Every view passed in gets the same background and visibility; a null or empty array
        // changes nothing.
        if (!ValidateUtil.getInstance().isNullOrEmpty(views)) {
            for (View view : views) {
                if (null != color) {
                    view.setBackgroundColor(color);
                }
                view.setVisibility(visibity);
            }
        }
    }

    /**
     * 产生首页顶部的空间
     *
     * @param block 首页数据
     * @return 空间视图(如果没有则返回null)
     */
    protected View createTopSplit(HomeBlock block) {
        return createBlankView(block, MODE_FIRST);
    }

    /**
     * 产生首页底部空间
     * @param block 首页数据
     * @return 空间视图(如果没有则返回null)
     */
    protected View createBottomSplit(HomeBlock block) {
        return createBlankView(block, MODE_SECOND);
    }

    /**
     * 产生首页的空间
     * @param block 首页数据
     * @param type 空间类型
     * @return 空间视图(如果没有则返回null)
     */
    protected View createBlankView(HomeBlock block, int type) {
        View view = null;
        // Any isBlank value other than 1 returns null, so callers must null-check. The block
        // argument must be non-null, and it is used instead of the row's block field.
        if (block.getIsBlank() == 1) {
            view = createSplitView(type);
        }
        return view;
    }

    /**
     * 创建分割线View
     *
     * @param modeBlank 空白类型
     */
    protected View createSplitView(int modeBlank) {
        // These defaults (10 dp in the split line color) remain only for a mode other than
        // MODE_FIRST or MODE_SECOND.
        float splitHeight = SPLIT_HEIGHT;// dp
        int splitColor = ResourceUtil.getInstance().getResources(mContext).getColor(R.color
                .color_moudle_split_line);

        switch (modeBlank) {
            // MODE_FIRST gives a 10 dp gap in the background color; MODE_SECOND picks the 0.5
            // value and the split line color.
            case MODE_FIRST:
                splitHeight = SPLIT_HEIGHT;
                splitColor = ResourceUtil.getInstance().getResources(mContext).getColor(R.color
                        .color_background);
                break;
            case MODE_SECOND:
                splitHeight = SPLIT_LINE_HEIGHT;
                splitColor = ResourceUtil.getInstance().getResources(mContext).getColor(R.color
                        .color_moudle_split_line);
                break;
            default:
                splitHeight = SPLIT_HEIGHT;
                break;
        }

        // The height test compares the chosen float with SPLIT_HEIGHT after widening the int, so
        // 10.0 equals 10. MODE_FIRST and the default case get a dp height scaled by density, while
        // MODE_SECOND's 0.5 fails the test and does not scale.
        View view = new View(mContext);
        // 分割线固定为1像素高
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                splitHeight == SPLIT_HEIGHT ? DisplayUtil.getInstance().dp2px(mContext, splitHeight) : 1));
        view.setBackgroundColor(splitColor);
        return view;
    }


}
