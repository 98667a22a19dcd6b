/*
 * Drives a RecyclerView of product comments: header slot 0 is a blank spacer, slot 1 holds the
 * impression tag list, slot 2 exists only when an external headerView is set, followed by one row
 * per comment and an optional loading footer. Comment rows are bound from the shared comments
 * list, and thumbnail, praise and tag-arrow taps are handed to small listener classes that read
 * this adapter's package-visible fields (context, comments, praiseCallback, tag state). Data
 * arrives through addComments, clearComments and updateLikeState, each of which triggers a redraw.
 */
package com.calmebex.market.detail.comments.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.adapter.BaseHeaderFooterAdapter;
import com.calmebex.market.detail.comments.bean.NetDetailCommentList;
import com.calmebex.market.detail.view.RatingBarView;
import com.calmebex.market.home.view.HomeFooterView;
import com.calmebex.market.utils.Utils;

import custom.wrapcomponents.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides split rows into header, content and footer hooks, each with its own type, count,
 * create and bind method.
 */
public class ListAdapter extends BaseHeaderFooterAdapter<RecyclerView.ViewHolder> {


    /**
     * Header
     */
    public static class TagHeaderHolder extends RecyclerView.ViewHolder {
        /**
         * head 布局
         */
        public LinearLayout headerLayout;
        /**
         * 标题
         */
        public TextView tagsTitle;
        /**
         * 标签布局
         */
        public CustomListView tagList;

        /**
         * 箭头
         */
        public TextView arrow;

        public TagHeaderHolder(View itemView) {
            super(itemView);
            // Views are looked up once here so each bind of the tag header reuses them.
            headerLayout = (LinearLayout) itemView.findViewById(R.id.item_header);
            tagsTitle = (TextView) itemView.findViewById(R.id.item_tags_title);
            tagList = (CustomListView) itemView.findViewById(R.id.item_tags);
            arrow = (TextView) itemView.findViewById(R.id.tv_arrow);
        }


    }

    public static class EmptyHeaderHolder extends RecyclerView.ViewHolder {
        /**
         * Carries no views of its own; it serves for the blank spacer header and to wrap the
         * external headerView.
         */
        public EmptyHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Queried on each footer bind; when null the footer shows the no-more state.
     */
    private HasMoreChecker hasMoreChecker;

    /**
     * 点赞的回调
     */
    public interface PraiseCallback {
        /**
         * 点击点赞区域
         *
         * @param isLiked       当前点赞状态
         * @param commentHolder 当前评论的 holder
         * @param commentId     评论ID
         */
        boolean onPraiseClick(boolean isLiked, CommentHolder commentHolder, String commentId);
    }


    public interface HasMoreChecker {
        //检测是否还有更多数据
        boolean hasMore();
    }

    /**
     * Codes returned as RecyclerView view types; the create and bind methods compare against
     * value, so each code must stay distinct.
     */
    public static enum ViewType {

        Header(0),

        Footer(1),

        Grid(2),
        /**
         * 补全的头
         */
        NullHeader(3),

        /**
         * 印象标签的头部
         */
        ImpressHeader(4);

        public final int value;

        private ViewType(int value) {
            this.value = value;
        }

        /**
         * Scans all constants in order and returns null for a code none of them carries, e.g. 7.
         */
        public static ViewType fromValue(int value) {
            for (ViewType viewType : ViewType.values()) {
                if (viewType.value == value) {
                    return viewType;
                }
            }

            return null;
        }
    }


    /**
     * Optional third header supplied by the caller; being non-null adds one to the header count.
     */
    private View headerView;
    private HomeFooterView footerView;

    private LayoutInflater inflater;
    PraiseCallback praiseCallback;

    /**
     * Also read by the thumbnail listeners, which cast it to Activity, so those taps need an
     * Activity context.
     */
    Context context;

    public ListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setHasMoreChecker(HasMoreChecker hasMoreChecker) {
        this.hasMoreChecker = hasMoreChecker;
    }


    /**
     * Neither this setter nor setFooterView notifies the view, so a changed header or footer shows
     * only after the next refresh.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(HomeFooterView footerView) {
        this.footerView = footerView;
    }

    public HomeFooterView getFooterView() {
        return footerView;
    }


    /**
     * 标签列表
     */
    private ArrayList<String> impressions = new ArrayList<>();

    /**
     * Kept by reference without a redraw; the tag header picks it up the next time it is bound.
     */
    public void setImpressions(ArrayList<String> items) {
        this.impressions = items;
    }


    /**
     * Header slots: 0 gives the spacer, 1 the tag header, anything else the external header, which
     * exists only when headerView is set.
     */
    @Override
    protected int getHeaderItemViewType(int position) {
        if (position == 0) {
            return ViewType.NullHeader.value;
        } else if (position == 1) {
            return ViewType.ImpressHeader.value;
        } else {
            return ViewType.Header.value;
        }
    }

    @Override
    protected int getFooterItemViewType(int position) {
        return ViewType.Footer.value;
    }

    @Override
    protected int getContentItemViewType(int position) {
        return ViewType.Grid.value;
    }

    /**
     * E.g. two headers without headerView and three with it.
     */
    @Override
    protected int getHeaderItemCount() {
        // 补全的头和标签头始终存在，另加可选的 headerView
        return (headerView == null ? 0 : 1) + 2;
    }

    /**
     * A footer row exists only when footerView is set, which keeps the footer bind from reaching a
     * null footerView.
     */
    @Override
    protected int getFooterItemCount() {
        return footerView == null ? 0 : 1;
    }

    /**
     * Counts straight from the shared comments list, so every change to that list needs a notify
     * call.
     */
    @Override
    public int getContentItemCount() {
        return comments.size();
    }


    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.NullHeader.value) {
            View view = inflater.inflate(R.layout.comments_detail_item_header_null, parent, false);
            return new EmptyHeaderHolder(view);
        } else if (viewType == ViewType.ImpressHeader.value) {
            View view = inflater.inflate(R.layout.comments_detail_item_header_tags, parent, false);
            return new TagHeaderHolder(view);
        } else if (viewType == ViewType.Header.value) {
            // The caller's view is used as is, with no inflation.
            return new EmptyHeaderHolder(headerView);
        }
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return new FooterViewHolder(this, footerView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(final ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.comments_detail_contentlist_item, null);
        return new CommentHolder(view);
    }

    /**
     * Replaced on each tag-header bind and read by RotateAnimatorListener when the arrow animation
     * ends; null until the first bind.
     */
    ImpressionTagAdapter impressionAdapter;

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the tag header has data to bind; the spacer and the external header are left alone.
        if (getHeaderItemViewType(position) == ViewType.ImpressHeader.value) {
            TagHeaderHolder tagHeaderHolder = (TagHeaderHolder) holder;
            // A new tag adapter wraps the current impressions list on every bind.
            impressionAdapter = new ImpressionTagAdapter(context, impressions);
            // 10 dp, converted to pixels, between tags in both directions.
            tagHeaderHolder.tagList.setDividerHeight(Utils.dip2px(context,10.0F));
            tagHeaderHolder.tagList.setDividerWidth(Utils.dip2px(context,10.0F));
            tagHeaderHolder.tagList.setAdapter(impressionAdapter);
            // Reapplying the shared limit keeps the collapsed or expanded state chosen through the
            // arrow when the row is rebound.
            tagHeaderHolder.tagList.setMaxLines(tagMaxLines);
            tagHeaderHolder.arrow.setBackgroundResource(R.drawable.icon_safariforward_down);
            // Each bind attaches a fresh toggle listener tied to this holder.
            tagHeaderHolder.arrow.setOnClickListener(new TagToggleListener(this, tagHeaderHolder));
        }
    }

    /**
     * Shared with TagToggleListener: 1 line while expanded, 0 once collapsed; the starting values
     * describe the expanded state.
     */
    int tagMaxLines = 1;
    boolean tagsExpanded = true;

    /**
     * Rotates the view from one angle to the other over 500 ms; the end listener then asks the
     * current tag adapter to redraw.
     */
    void animateArrow(final TextView img, int from, int to) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(img, "rotation", new float[]{from, to});
        animator.addListener(new RotateAnimatorListener(ListAdapter.this));
        animator.setDuration(500);
        animator.start();
    }


    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading shows only when a checker is set and reports more; otherwise, including with no
        // checker, it shows no-more.
        if (hasMoreChecker != null && hasMoreChecker.hasMore()) {
            footerView.showLoading(context);
        } else {
            footerView.showNoMore(context);
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions beyond the list end are left unbound.
        if (position < comments.size()) {
            CommentHolder commentHolder = (CommentHolder) holder;
            NetDetailCommentList.NetDetailComment comment = comments.get(position);
            // The row view carries its comment as its tag.
            commentHolder.itemView.setTag(comment);
            // 用户头像
            commentHolder.userIcon.setImageURI(Uri.parse(comment.getUser().getAvatars()));
            // 用户名字
            commentHolder.userName.setText(comment.getUser().getName());
            // 评分等级
            commentHolder.ratingBar.setRating(comment.getStar());
            // 用户评论时间
            commentHolder.userData.setText(comment.getTime());
            // 内容
            commentHolder.contentText.setText(comment.getComment());

            // Thumbnails come from the small-image URL list; below, the reply count text is left
            // empty at zero, and the praise count is turned into a String so setText does not read
            // it as a resource id.
            bindImages(commentHolder.userImagesView, commentHolder.userImages, comment.getComment_small_img());

            // 回复数量
            commentHolder.replyCountText.setText(comment.getReply_count() == 0 ? "" : String.format(context.getResources().getString(R.string.comments_body_reply_number), comment.getReply_count()));
            // 点赞数量
            commentHolder.praiseCountText.setText(comment.getNice_count() + "");
            // 点赞
            commentHolder.setLiked(comment.getIs_liked() == 1);

            // ======有回复时显示下面的 item，没有则隐藏
            // 客服回复
            bindLabeledText(commentHolder.serviceReplyFirst, context.getString(R.string.comments_body_sertvice), comment.getService_comment());
            // 用户自己回复
            bindLabeledText(commentHolder.customReplyText, context.getString(R.string.comments_body_custom), comment.getAppend_comment());
            // Each of the three reply texts is hidden when empty; the reply images follow the same
            // rule as the comment images.
            bindImages(commentHolder.replyView, commentHolder.replyImages, comment.getAppend_comment_small_img());
            // 客服回复
            bindLabeledText(commentHolder.serviceReplySecond, context.getString(R.string.comments_body_sertvice), comment.getService_append_comment());

            // A new listener per bind captures this holder and comment, so a tap acts on the
            // comment currently shown in the row.
            commentHolder.praiseContainer.setOnClickListener(new PraiseClickListener(this, commentHolder, comment));

            // All five slots get listeners with their index, and the list position captured here
            // is looked up again in comments at tap time.
            for (int i = 0; i < 5; i++) {
                commentHolder.userImages[i].setOnClickListener(new CommentImageClickListener(this, position, i));
                commentHolder.replyImages[i].setOnClickListener(new ReplyImageClickListener(this, position, i));
            }

        }
    }

    /**
     * Resets all five slots to INVISIBLE before showing up to five URLs, so a recycled holder
     * never keeps old images visible; e.g. two URLs show slots 0 and 1 while slots 2 to 4 stay
     * invisible but still take space, and a sixth URL is ignored. An empty list hides the whole
     * container.
     */
    private void bindImages(View holder, SimpleDraweeView[] commentHolder, List<String> comment_smalls) {
        holder.setVisibility(comment_smalls.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < 5; i++) {
            commentHolder[i].setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < comment_smalls.size() && i <= 4; i++) {
            commentHolder[i].setVisibility(View.VISIBLE);
            commentHolder[i].setImageURI(Uri.parse(comment_smalls.get(i)));
        }
    }


    /**
     * An empty text hides the row; otherwise the label is drawn bold in a fixed color before the
     * text through Html.fromHtml, so any markup in the text is interpreted as well.
     */
    private void bindLabeledText(TextView holder, String label, String text) {
        if (Utils.isEmpty(text)) {
            holder.setVisibility(View.GONE);
        } else {
            holder.setVisibility(View.VISIBLE);
            holder.setText(Html.fromHtml("<font color='#c20053'><strong> " + label + "</strong></font>" + text));
        }
    }

    /**
     * 评论 item
     */
    public class CommentHolder extends RecyclerView.ViewHolder {
        //用户图标
        public SimpleDraweeView userIcon;
        //用户名字
        public TextView userName;
        //用户评论星级
        public RatingBarView ratingBar;
        //用户评论时间
        public TextView userData;
        //用户评论内容
        public TextView contentText;
        /**
         * 评论的图片
         */
        public View userImagesView;
        /**
         * Five slots, matching the five view ids mapped in the constructor.
         */
        public SimpleDraweeView[] userImages = new SimpleDraweeView[5];
        /**
         * 回复的图片
         */
        public SimpleDraweeView[] replyImages = new SimpleDraweeView[5];
        //用户回复数
        public TextView replyCountText;
        //评论点赞数
        public TextView praiseCountText;
        /**
         * Tappable praise area wired to PraiseClickListener on each bind.
         */
        public View praiseContainer;
        //评论点赞状态
        public CheckBox praiseCheck;
        //评论点赞图标
        public ImageView praiseImage;
        //客服回复
        public TextView serviceReplyFirst;
        //追加回复服务
        public TextView serviceReplySecond;
        //用户回复内容
        public TextView customReplyText;
        //用户回复图片
        public View replyView;


        /**
         * @param itemView
         */
        public CommentHolder(View itemView) {
            // All child views are looked up once here so binding only sets data.
            super(itemView);
            //用户图标
            userIcon = (SimpleDraweeView) itemView.findViewById(R.id.user_icon);
            //用户名字
            userName = (TextView) itemView.findViewById(R.id.user_name);
            //用户评论星级
            ratingBar = (RatingBarView) itemView.findViewById(R.id.user_rating);
            //用户评论时间
            userData = (TextView) itemView.findViewById(R.id.user_data);
            //用户评论内容
            contentText = (TextView) itemView.findViewById(R.id.user_content);

            userImagesView = itemView.findViewById(R.id.user_com_view);
            // Ids map in order onto slots 0 to 4; the loop is bounded by the id array, which must
            // not exceed the five slots.
            int[] othersMapping = {R.id.user_com_view1, R.id.user_com_view2, R.id.user_com_view3, R.id.user_com_view4, R.id.user_com_view5};
            for (int i = 0; i < othersMapping.length; i++) {
                userImages[i] = (SimpleDraweeView) itemView.findViewById(othersMapping[i]);
            }
            //用户回复数
            replyCountText = (TextView) itemView.findViewById(R.id.praise_reply);
            //用户点赞数
            praiseCountText = ((TextView) itemView.findViewById(R.id.praise_number));
            praiseContainer = itemView.findViewById(R.id.check_praise_container);
            //评论点赞图标
            praiseImage = (ImageView) itemView.findViewById(R.id.praise_img);
            //评论点赞状态
            praiseCheck = (CheckBox) itemView.findViewById(R.id.praise_text);
            // 服务商回复内容
            serviceReplyFirst = (TextView) itemView.findViewById(R.id.service_reply1);
            // 追加回复服务商内容
            serviceReplySecond = (TextView) itemView.findViewById(R.id.service_reply2);
            // 自己回复
            customReplyText = (TextView) itemView.findViewById(R.id.custom_reply);

            replyView = itemView.findViewById(R.id.user_reply_view);
            int[] replyMapping = {R.id.user_reply_view1, R.id.user_reply_view2, R.id.user_reply_view3, R.id.user_reply_view4, R.id.user_reply_view5};
            for (int i = 0; i < replyMapping.length; i++) {
                replyImages[i] = (SimpleDraweeView) itemView.findViewById(replyMapping[i]);
            }
        }

        /**
         * Sets the check state, label and icon together so the three agree; the icon comes through
         * the adapter's context.
         */
        public void setLiked(boolean is) {
            if (is) {
                praiseCheck.setChecked(true);
                praiseCheck.setText("已赞");
                praiseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_zambia_on));
            } else {
                praiseCheck.setChecked(false);
                praiseCheck.setText("赞");
                praiseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_zambia_off));
            }
        }
    }


    //评论list 的数据集
    List<NetDetailCommentList.NetDetailComment> comments = new ArrayList<>();

    /**
     * Empties the list in place, hides the footer while keeping its space, then redraws
     * everything.
     */
    public void clearComments() {
        comments.clear();
        if (footerView != null) {
            footerView.setVisibility(View.INVISIBLE);
        }
        notifyDataSetChanged();
    }


    /**
     * @param commentId
     * @param likesNum
     */
    public void updateLikeState(String commentId, int likesNum) {
        // Finds the first comment whose id equals commentId, sets its like count and marks it
        // liked, then redraws that row only, its list index converted to an adapter position; no
        // match changes nothing.
        if (comments != null) {
            for (int j = 0; j < comments.size(); j++) {
                NetDetailCommentList.NetDetailComment netDetailComment = comments.get(j);
                if (netDetailComment.getComment_id().equals(commentId)) {
                    netDetailComment.setNice_count(likesNum);
                    netDetailComment.setIs_liked(1);
                    notifyItemChanged(getContentItemPosition(j));
                    break;
                }
            }
        }
    }


    /**
     * Appending adds to the current list; otherwise the given list becomes the backing list
     * itself, so later appends write into the caller's list. Either way the whole view redraws.
     */
    public void addComments(List<NetDetailCommentList.NetDetailComment> list, boolean append) {
        if (append) {
            comments.addAll(list);
        } else {
            comments = list;
        }
        notifyDataSetChanged();
    }


    /**
     * The callback is read by PraiseClickListener at tap time, so it can be set after rows are
     * bound.
     */
    public void setPraiseCallback(PraiseCallback praiseCallback) {
        this.praiseCallback = praiseCallback;
    }


}
