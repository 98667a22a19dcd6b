/*
 * Drives a RecyclerView for reviewing a whole order, turning each item's type into one of three
 * rows: a shop title, a per-product comment with text, stars, impression tags and local images, or
 * a shop rating row. Star ratings, tag selections and comment text live in the views until
 * saveItem copies them into items, which happens when a row is recycled, when add-image is tapped,
 * when a row's last image is deleted, and for every attached row in getAllItems. Small listener
 * classes created on each bind capture the row position and reach back into the package-private
 * items, listener, mActivity and allHaveContent. Header and footer counts are zero.
 */
package com.calmebex.market.account.comment.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.comment.bean.WholeOrderCommentVO;
import com.calmebex.market.account.comment.view.CommentBigStarView;
import com.calmebex.market.account.comment.view.CommentTagView;
import com.calmebex.market.common.adapter.BaseHeaderFooterAdapter;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

// 整单评价适配器
public class WholeOrderCommentAdapter extends BaseHeaderFooterAdapter<RecyclerView.ViewHolder> {
    /**
     * 子项事件监听器
     */
    public interface OnItemEventListener {
        /**
         * 点击事件回调
         *
         * @param view     View实例
         * @param position 子项ID
         */
        void onItemClick(View view, int position, RecyclerView.ViewHolder holder);

        /**
         * 评价内容状态变化回调
         *
         * @param position 子项ID
         */
        void onHaveContentChanged(int position, Boolean allHaveContent);
    }

    /**
     * Values of the items' type field, not ViewType values; getContentItemViewType maps one to the
     * other, e.g. TYPE_COMMENT 2 becomes ViewType.Comment 3.
     */
    public static final int TYPE_SHOP = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_SHOP_TITLE = 3;


    /**
     * Used for string resources here, and by CommentTextWatcher for the counter text.
     */
    Activity mActivity;
    private BitmapUtils imageLoader;
    /**
     * Shared with the per-row listener classes, which index it by their bound position, and read
     * by position in saveItem, so its order must match the rows shown.
     */
    ArrayList<WholeOrderCommentVO> items;
    /**
     * Called without a null check from AddImageClickListener and CommentTextWatcher, so it must be
     * set before rows take input.
     */
    OnItemEventListener listener;
    /**
     * True when every comment row has content; recomputed by checkAllHaveContent and starts out
     * true.
     */
    Boolean allHaveContent = true;

    public WholeOrderCommentAdapter(Activity mActivity, ArrayList<WholeOrderCommentVO> items, BitmapUtils imageLoader) {
        this.items = items;
        this.imageLoader = imageLoader;
        this.mActivity = mActivity;
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    protected int getFooterItemViewType(int position) {
        return 0;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Maps the item's type to a ViewType value, e.g. type 3 (TYPE_SHOP_TITLE) gives 2; any
        // other type gives 0.
        return TYPE_SHOP_TITLE == items.get(position).type ?
                ViewType.ShopTitle.value :
                TYPE_SHOP == items.get(position).type ?
                        ViewType.Shop.value : TYPE_COMMENT == items.get(position).type ?
                        ViewType.Comment.value : 0;
    }

    @Override
    protected int getHeaderItemCount() {
        return 0;
    }

    @Override
    protected int getFooterItemCount() {
        return 0;
    }

    @Override
    protected int getContentItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ViewType.ShopTitle.value) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_shop_head_title, parent, false);
            holder = new ShopTitleViewHolder(rootView);
        } else if (viewType == ViewType.Comment.value) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item_goods, parent, false);
            holder = new CommentViewHolder(rootView);
        } else if (viewType == ViewType.Shop.value) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_shop, parent, false);
            rootView.setVisibility(View.VISIBLE);
            holder = new ShopViewHolder(rootView);
        }
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        WholeOrderCommentVO itemData = items.get(position);
        int itemType = getContentItemViewType(position);
        //商家标体
        if (itemType == ViewType.ShopTitle.value) {
            WholeOrderCommentVO.ShopTitle shopTitle = itemData.shopTitle;
            ShopTitleViewHolder shopTitleViewHolder = (ShopTitleViewHolder) holder;
            //显示数据
            imageLoader.display(shopTitleViewHolder.shopIcon, shopTitle.shop_def_img);
            shopTitleViewHolder.nameText.setText(shopTitle.shop_name);

        }
        //订单已评价单件商品评价
        if (itemType == ViewType.Comment.value) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            WholeOrderCommentVO.GoodsComment goodsComment = itemData.goodsComment;
            if (Utils.isUrl(goodsComment.img_goods)) {
                imageLoader.display(viewHolder.goodsImage, goodsComment.img_goods);
            }
            // The holder may have been bound to another row. Removing the old watcher first stops
            // it from writing into that row's item, and attaching the new one before setText makes
            // the counter and have_content refresh for this row's text.
            if (viewHolder.commentWatcher != null) {
                viewHolder.commentEdit.removeTextChangedListener(viewHolder.commentWatcher);
            }
            viewHolder.commentWatcher = new CommentTextWatcher(this, position, viewHolder);
            viewHolder.commentEdit.addTextChangedListener(viewHolder.commentWatcher);
            viewHolder.commentEdit.setText(goodsComment.comment);
            // The counter shows characters left out of 500, e.g. a 120-character comment shows
            // 380; comment must not be null here.
            viewHolder.textNumView.setText(Html.fromHtml(String.format(mActivity.getString(R.string.comment_edit_num), 500 - goodsComment.comment.length())));
            viewHolder.addImgView.setOnClickListener(new AddImageClickListener(this, position, holder));
            // With images, the grid is shown and fed this row's list; with none it is hidden,
            // which is why ImageRemoveListener rebinds the row when the last image goes.
            if (goodsComment.img_local.size() != 0) {
                if (viewHolder.photoGrid.getVisibility() != View.VISIBLE) {
                    viewHolder.photoGrid.setVisibility(View.VISIBLE);
                }
                CommentImageAdapter imageAdapter;
                // The grid's tag caches its CommentImageAdapter so a reused holder keeps the same
                // adapter; setList points it at this row's list.
                Object imageAdapterTag = viewHolder.photoGrid.getTag();
                if (imageAdapterTag == null) {
                    imageAdapter = new CommentImageAdapter(mActivity, goodsComment.img_local, imageLoader);
                    viewHolder.photoGrid.setTag(imageAdapter);
                } else {
                    imageAdapter = (CommentImageAdapter) imageAdapterTag;
                    imageAdapter.setList(goodsComment.img_local);
                }
                // A new delete listener on each bind captures this row's position, holder and
                // image list.
                imageAdapter.setOnImageDeleteListener(new ImageRemoveListener(this, position, holder, imageAdapter, goodsComment, viewHolder));
                viewHolder.photoGrid.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
            } else {
                viewHolder.photoGrid.setVisibility(View.GONE);
            }
            updateAddImgState(goodsComment.img_local, viewHolder.addImgView);
            // Five stars, with the saved selection restored from the model.
            viewHolder.goodsStar.setSize(5);
            viewHolder.goodsStar.setSelectedPosition(goodsComment.star);

            // Tags are rebuilt when impression_all has entries and cleared otherwise. The saved selection is
            // restored only when both the position list and the impression list are non-empty.
            if (!StringHelper.getInstance().isEmpty(goodsComment.impression_all)) {
                bindImpressions(goodsComment.impression_all, viewHolder.impressionTags);
                if (goodsComment.impression_position.size() != 0 && goodsComment.impression.size() != 0)
                    viewHolder.impressionTags.setSelectedByPositionList(goodsComment.impression_position);
            } else if (viewHolder.impressionTags != null) {
                // The null check covers a layout without the tag view, matching the check in
                // bindImpressions.
                viewHolder.impressionTags.removeAllViews();
            }


        }
        //商店整体评价
        if (itemType == ViewType.Shop.value) {
            ShopViewHolder viewHolder = (ShopViewHolder) holder;
            WholeOrderCommentVO.Shop shop = itemData.shop;
            // All three rating bars get five stars and restore the saved shop ratings; the logo
            // loads only when img is not empty by StringHelper.
            viewHolder.serviceStar.setSize(5);
            viewHolder.speedStar.setSize(5);
            viewHolder.goodsStar.setSize(5);
            viewHolder.shopLayout.setVisibility(View.VISIBLE);
            if (!StringHelper.getInstance().isEmpty(shop.img)) {
                imageLoader.display(viewHolder.logoImage, shop.img);
            }
            viewHolder.nameText.setText(shop.name);
            viewHolder.serviceStar.setSelectedPosition(shop.shop_service);
            viewHolder.speedStar.setSelectedPosition(shop.shop_speed);
            viewHolder.goodsStar.setSelectedPosition(shop.shop_goods);
        }

    }

    /**
     * 类型
     */
    public enum ViewType {
        Header(0), // 头部
        Footer(1), // 尾部
        ShopTitle(2), // 店铺标题
        Comment(3), // 商品
        Shop(4);  // 商店

        public final int value;

        private ViewType(int value) {
            this.value = value;
        }

        /**
         * Returns null when no constant has the given value.
         */
        public static ViewType fromValue(int value) {
            for (ViewType type : ViewType.values())
                if (type.value == value)
                    return type;
            return null;
        }
    }

    private class ShopTitleViewHolder extends RecyclerView.ViewHolder {
        public ImageView shopIcon;
        public TextView nameText;

        public ShopTitleViewHolder(View view) {
            super(view);
            shopIcon = (ImageView) view.findViewById(R.id.iv_shop_icon);
            nameText = (TextView) view.findViewById(R.id.tv_shop_name);
        }
    }


    /**
     * Package-private because CommentTextWatcher and ImageRemoveListener read its views.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView goodsImage;
        public View impressionView;
        public CommentTagView impressionTags;
        public EditText commentEdit;
        public TextView textNumView;
        public GridView photoGrid;
        public TextView addImgView;
        public View evaluationView;
        public CommentBigStarView goodsStar;
        /**
         * Remembers the watcher attached to commentEdit so the next bind can remove it before
         * adding a new one.
         */
        public TextWatcher commentWatcher;


        public CommentViewHolder(View view) {
            super(view);
            goodsImage = (ImageView) view.findViewById(R.id.img_goods_pic);
            impressionView = view.findViewById(R.id.impression);
            impressionTags = (CommentTagView) view.findViewById(R.id.ll_impression);
            commentEdit = (EditText) view.findViewById(R.id.edit_evaluation);
            textNumView = (TextView) view.findViewById(R.id.tv_text_num);
            photoGrid = (GridView) view.findViewById(R.id.gv_photos);
            addImgView = (TextView) view.findViewById(R.id.tv_add_img);
            evaluationView = view.findViewById(R.id.evaluation);
            goodsStar = (CommentBigStarView) view.findViewById(R.id.ll_goods_star);
        }
    }

    private class ShopViewHolder extends RecyclerView.ViewHolder {
        public View shopLayout;
        public ImageView logoImage;
        public TextView nameText;
        public CommentBigStarView serviceStar, speedStar, goodsStar;

        public ShopViewHolder(View view) {
            super(view);
            shopLayout = view.findViewById(R.id.shop_layout);
            logoImage = (ImageView) view.findViewById(R.id.img_shop_logo);
            nameText = (TextView) view.findViewById(R.id.tv_shop_name);
            serviceStar = (CommentBigStarView) view.findViewById(R.id.ll_shop_service_star);
            speedStar = (CommentBigStarView) view.findViewById(R.id.ll_shop_speed_star);
            goodsStar = (CommentBigStarView) view.findViewById(R.id.ll_shop_product_star);

        }
    }


    /**
     * Bitwise AND of have_content over the comment rows, e.g. flags 1, 1, 0 give 0 and
     * allHaveContent becomes false. With no comment rows the result stays 1, so the flag is true.
     */
    final void checkAllHaveContent() {
        int result = 1;
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).type == TYPE_COMMENT) {
                result = result & items.get(index).goodsComment.have_content;
            }
        }
        allHaveContent = result == 1;
    }

    /**
     * Five images is the cap: add-image stays enabled for 0 to 4 images and is disabled at 5 or
     * more.
     */
    void updateAddImgState(ArrayList<String> imgLocal, TextView addImgView) {
        if (imgLocal.size() < 5) {
            addImgView.setEnabled(true);
        } else {
            addImgView.setEnabled(false);
        }
    }

    public void setOnItemEventListener(OnItemEventListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定印象标签
     *
     * @param tagList 标签列表
     */
    private void bindImpressions(ArrayList<String> tagList, CommentTagView tagView) {
        // A layout without the tag view skips binding entirely.
        if (tagView == null)
            return;
        tagView.setVisibility(View.VISIBLE);
        tagView.removeAllViews();
        // Old tags are cleared before adding, so rebinding a reused holder does not duplicate
        // them; each tag is added with its list index.
        tagView.setSelectable(true);
        for (int i = 0; i < tagList.size(); i++)
            tagView.addTag(i, tagList.get(i));
    }

    /**
     * Set in onAttachedToRecyclerView. getAllItems needs it, so it must not be called before that has run.
     */
    private RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // getAdapterPosition returns NO_POSITION when the holder's item was removed or the data
        // changed since the last layout; items.get(-1) would throw, so the save is skipped.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // Saves the row's edits before the holder is reused for another row, otherwise they would
        // be lost; the adapter position is the items index because there are no header rows.
        saveItem(holder.getAdapterPosition(), holder);
    }

    /**
     * Replaces the list without notifying, so callers must trigger a refresh themselves.
     */
    public void setItems(ArrayList<WholeOrderCommentVO> items) {
        this.items = items;
    }

    /**
     * Flushes the edits of every row currently attached to the RecyclerView into items before
     * returning it.
     */
    public ArrayList<WholeOrderCommentVO> getAllItems() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childView = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
            saveItem(holder.getAdapterPosition(), holder);
        }
        return items;
    }


    /**
     * Copies a row's current view state into its model item. Comment rows save stars, selected
     * tags and text; shop rows save the three ratings; title rows store nothing. The holder must
     * be the kind created for the item's type, because it is cast without a check.
     */
    void saveItem(int position, RecyclerView.ViewHolder holder) {
        WholeOrderCommentVO itemData = items.get(position);
        if (itemData.type == TYPE_COMMENT) {//评价
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            WholeOrderCommentVO.GoodsComment goodsComment = itemData.goodsComment;
            goodsComment.star = viewHolder.goodsStar.getSelectedPosition();
            if (viewHolder.impressionTags != null) {
                goodsComment.impression = viewHolder.impressionTags.getSelectedList();
                goodsComment.impression_position = viewHolder.impressionTags.getSelectedPositionList();
            }
            goodsComment.comment = viewHolder.commentEdit.getText().toString();
        } else if (itemData.type == TYPE_SHOP) {//店铺评分
            ShopViewHolder viewHolder = (ShopViewHolder) holder;
            WholeOrderCommentVO.Shop shop = itemData.shop;
            shop.shop_service = viewHolder.serviceStar.getSelectedPosition();
            shop.shop_speed = viewHolder.speedStar.getSelectedPosition();
            shop.shop_goods = viewHolder.goodsStar.getSelectedPosition();
        }
    }
}
