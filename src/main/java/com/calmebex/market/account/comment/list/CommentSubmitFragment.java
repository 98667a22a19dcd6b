/*
 * Drives the screen for writing a goods comment, a goods-plus-shop comment, or an appended
 * comment. exInitBundle reads the arguments given to newInstance, and exInitAfter sends the page
 * request. onSuccess passes the reply to bindCommentInfo, which may switch the mode to
 * goods-plus-shop. Star, tag and text changes reach updateSubmitState, which sets isSubmit and the
 * host's submit color. An ACTION_SUBMIT_COMMENT broadcast, sent through sendSubmitBroadcast, posts
 * to SubmitHandler; prepareUpload then either compresses and uploads picked photos through
 * ImagePathTask or calls submitComment at once.
 */
package com.calmebex.market.account.comment.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.FileUploader;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.TaskExecutor;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.storage.ImageCompressor;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiveIble;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.UserImgSelectActivity;
import com.calmebex.market.account.comment.activity.CommentActivity;
import com.calmebex.market.account.comment.adapter.CommentImageAdapter;
import com.calmebex.market.account.comment.bean.NetCommentAdd;
import com.calmebex.market.account.comment.bean.NetCommentInfo;
import com.calmebex.market.account.comment.request.CommentReferRequest;
import com.calmebex.market.account.comment.request.CommentRequest;
import com.calmebex.market.account.comment.view.CommentBigStarView;
import com.calmebex.market.account.comment.view.CommentTagView;
import com.calmebex.market.application.AppConfig.AppPaths;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.detail.adapter.TagAdapter;
import com.calmebex.market.detail.bean.detail.Tag;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.market.view.LabelView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 添加评价和追加评价的fragment
 * 
 */
public class CommentSubmitFragment extends BaseFragment implements
        View.OnClickListener, ExNetIble, ExReceiveIble,
        CommentImageAdapter.OnImageDeleteListener,
        CommentBigStarView.OnStarStatusChangedListener,
        CommentTagView.OnTagItemListener {
    /** 商品评价 */
    public static final int TYPE_ADD = 1;
    /** 店铺评价 */
    public static final int TYPE_ADD_SHOP = 2;
    /** 追加评价 */
    public static final int TYPE_APPEND = 3;
    /**
     * Request codes passed to requestPostByBody and handed back as what in onInitNet, onSuccess
     * and onError.
     */
    private static final int REQUEST_COMMENT_PAGE = 5;
    private static final int REQUEST_COMMENT_SUBMIT = 6;
    /** 仅商品 */
    private static final int TYPE_GOODS_ONLY = 1;
    /** 商品及店铺 */
    private static final int TYPE_SHOP_GOODS = 2;
    // 发送广播
    private static final String ACTION_SUBMIT_COMMENT = "submit_comment_now";
    /**
     * Bundle key for the anonymity flag carried by the submit broadcast; onReceive stores it in
     * isAnonymity.
     */
    private static final String EXTRA_IS_ANONYMITY = "is_anonymity";
    /** 选择照片请求码 */
    private static final int REQUEST_PICK_IMAGE = 4;

    /**
     * Static, so the latest fragment's activity_tag argument is shared by every instance; it is
     * the bitmap loader tag and appears in error logs.
     */
    private static String activityTag = "";

    // 父页面
    CommentActivity commentActivity;
    // 导航
    private FNNavigationBar navigationBar;
    // 商品图片
    private ImageView goodsImage;
    // 标题价格栏
    private LinearLayout titlePriceLayout;
    // 标签控件
    private LabelView preNameLabel;
    // 商品标题
    private TextView goodsNameView;
    // 商品最新价格
    private TextView priceView;
    // 商品被替代的价格
    private TextView oldPriceView;
    // 商品评价布局
    private View evaluationView;
    // 印象布局
    private View impressionView;
    // 店铺布局
    private View shopLayout;

    // 店铺图片
    private ImageView shopLogo;
    // 店铺名称
    private TextView shopNameView;
    // 印象的tag布局
    private CommentTagView impressionTagView;
    // 输入框
    EditText editEvaluation;
    // 还可以输入的字数
    TextView textNum;
    // 添加照片按钮
    private TextView addImgView;
    // 照片控件
    private GridView photosGrid;

    // 商品评论及店铺
    private CommentBigStarView goodsStar, shopServiceStar, shopSpeedStar,
            shopProductStar;

    // 类型 1添加 2添加店铺商品 3追加
    private int mType;
    // 主单号
    private String smSeq;
    // 商品编码
    private String goodsId;
    // 店铺编码
    private String shopId;
    // 订单编号
    private String orderId;
    // 订单项编码
    private String orderDetailId;
    // 包裹明细编码
    private String packageId;
    // 评论id
    private String commentId;
    /**
     * Anonymity value from the most recent submit broadcast; sent with both new-comment requests
     * but not with appends.
     */
    private int isAnonymity;
    /**
     * Page reply body, set in onSuccess just before bindCommentInfo; fillGoodsTitle reads its
     * title, so that method needs a successful page reply first.
     */
    private NetCommentInfo commentInfo;
    // 新添加图片路径
    ArrayList<String> mList = new ArrayList<String>();
    // 上传成功的图片
    ArrayList<String> uploadedPaths = new ArrayList<String>();
    /**
     * Gate checked by onReceive; only updateSubmitState changes it, so it stays false until the
     * current input has passed that check.
     */
    private Boolean isSubmit = false;

    /**
     * Created on the first photo result in onActivityResult and null until then.
     */
    private CommentImageAdapter photoAdapter;
    /**
     * Created lazily in bindCommentInfo, then released and cleared in onDestroyView.
     */
    private BitmapUtils imageLoader;
    private TextWatcher textWatcher = new EvaluationTextWatcher(this);

    /** 创建fragment，同时传递参数 */
    public static CommentSubmitFragment newInstance(Bundle bundle) {
        // Keys in the bundle must match the ones exInitBundle reads.
        CommentSubmitFragment fragment = new CommentSubmitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** 发送提交评价广播 */
    public static void sendSubmitBroadcast(Context context, int isAnonymity) {
        // Only the anonymity flag travels in the broadcast; the fragment's own fields supply
        // everything else the request needs.
        Bundle b = new Bundle();
        b.putInt(EXTRA_IS_ANONYMITY, isAnonymity);
        ResourceUtils.getInstance().sendBroadcast(context, ACTION_SUBMIT_COMMENT, b);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_comment_submit;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Passes this fragment as both callback arguments, matching its ExNetIble and
        // ExReceiveIble roles.
        super.initIble(this, this, null);
        Bundle args = getArguments();
        // Without arguments every field keeps its default and mType is 0, so exInitAfter sends no
        // request.
        if (args != null) {
            activityTag = args.getString("activity_tag");
            // A missing type defaults to 0, which matches none of the switch cases.
            mType = args.getInt(CommentActivity.LAYOUT_TYPE_KEY, 0);
            smSeq = args.getString("sm_seq");
            goodsId = args.getString("goods_id");
            shopId = args.getString("shop_id");
            orderId = args.getString("order_id");
            orderDetailId = args.getString("order_detail_id");
            packageId = args.getString("package_id");
            // The key is read exactly as comment_Id, so callers must use that spelling.
            commentId = args.getString("comment_Id");

        }

    }

    @Override
    protected void exInitView(View view) {
        goodsImage = (ImageView) view.findViewById(R.id.img_goods_pic);
        titlePriceLayout = (LinearLayout) view.findViewById(R.id.ll_title_price);
        preNameLabel = (LabelView) view.findViewById(R.id.label_pre_name);
        goodsNameView = (TextView) view.findViewById(R.id.tv_goods_name);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        oldPriceView = (TextView) view.findViewById(R.id.tv_old_price);

        evaluationView = view.findViewById(R.id.evaluation);
        impressionView = view.findViewById(R.id.impression);
        shopLayout = view.findViewById(R.id.shop_layout);

        shopLogo = (ImageView) view.findViewById(R.id.img_shop_logo);
        shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);

        impressionTagView = (CommentTagView) view.findViewById(R.id.ll_impression);

        editEvaluation = (EditText) view.findViewById(R.id.edit_evaluation);
        editEvaluation.addTextChangedListener(textWatcher);
        textNum = (TextView) view.findViewById(R.id.tv_text_num);
        // Starts the remaining-count label at 500, the same limit updateSubmitState enforces.
        textNum.setText(Html.fromHtml(String.format(getString(R.string.comment_edit_num), "500")));
        addImgView = (TextView) view.findViewById(R.id.tv_add_img);
        addImgView.setOnClickListener(this);

        photosGrid = (GridView) view.findViewById(R.id.gv_photos);
        // Hidden until at least one photo is picked; refreshPhotoGrid toggles it afterwards.
        photosGrid.setVisibility(View.GONE);

        goodsStar = (CommentBigStarView) view.findViewById(R.id.ll_goods_star);
        // Each rating view gets five positions; a selected position of 0 counts as no rating in
        // updateSubmitState.
        goodsStar.setSize(5);
        shopServiceStar = (CommentBigStarView) view.findViewById(R.id.ll_shop_service_star);
        shopServiceStar.setSize(5);
        shopSpeedStar = (CommentBigStarView) view.findViewById(R.id.ll_shop_speed_star);
        shopSpeedStar.setSize(5);
        shopProductStar = (CommentBigStarView) view.findViewById(R.id.ll_shop_product_star);
        shopProductStar.setSize(5);

        // Every star change calls onSelectionChanged, which re-runs the submit check.
        goodsStar.setOnStarStatusChangedListener(this);
        shopServiceStar.setOnStarStatusChangedListener(this);
        shopSpeedStar.setOnStarStatusChangedListener(this);
        shopProductStar.setOnStarStatusChangedListener(this);
    }

    @Override
    protected void exInitAfter() {
        // commentActivity stays null under any other host, and hasActivity guards the calls that
        // depend on it.
        if (mActivity instanceof CommentActivity) {
            commentActivity = (CommentActivity) mActivity;
        }

        // Only TYPE_ADD and TYPE_APPEND load a page; any other value, TYPE_ADD_SHOP included,
        // leaves the layout as inflated and sends nothing.
        switch (mType) {
        case TYPE_ADD:
            // The bar exists here only if initFNNavigationBar already ran; that method sets the
            // same title, so either order ends with it shown.
            if (navigationBar != null) {
                navigationBar.setTitle(R.string.comment_to_do);
            }
            evaluationView.setVisibility(View.VISIBLE);
            impressionView.setVisibility(View.VISIBLE);
            if (hasActivity()) {
                commentActivity.setAnonymityVisibility(View.VISIBLE);
            }
            shopLayout.setVisibility(View.GONE);

            // The loading dialog is dismissed in onSuccess or onError.
            LoadingDialog.showDialog(mActivity, false);
            // The page query is keyed by the order identifiers from the arguments; bindCommentInfo
            // later overwrites several of them with the server's values.
            Map<String, String> packageParam = CommentRequest.getInstance()
                    .queryPackageComment(
                            smSeq, goodsId,
                            shopId, orderId,
                            orderDetailId, packageId);
            // The reply arrives in onSuccess under REQUEST_COMMENT_PAGE and is parsed as
            // NetCommentInfo.
            requestPostByBody(
                    EnvConfig
                            .getNetConfig()
                            .wirelessAPI.commentAddPage,
                    packageParam, REQUEST_COMMENT_PAGE, true,
                    NetCommentInfo.class);
            break;
        case TYPE_APPEND:
            if (navigationBar != null) {
                navigationBar.setTitle(R.string.comment_to_append);
            }

            // Only append mode touches the title and price row; the add modes leave its visibility
            // as inflated.
            titlePriceLayout.setVisibility(View.VISIBLE);

            evaluationView.setVisibility(View.GONE);
            impressionView.setVisibility(View.GONE);
            if (hasActivity()) {
                commentActivity.setAnonymityVisibility(View.GONE);
            }
            shopLayout.setVisibility(View.GONE);

            LoadingDialog.showDialog(mActivity, false);
            // Appending needs only the main order number and the existing comment id.
            Map<String, String> params = CommentRequest.getInstance()
                    .queryComment(smSeq, commentId);
            requestPostByBody(
                    EnvConfig
                            .getNetConfig()
                            .wirelessAPI.commentAppendPage,
                    params, REQUEST_COMMENT_PAGE, true,
                    NetCommentInfo.class);
            break;
        default:
            break;
        }
    }

    /** 初始化Navigation */
    @Override
    public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
        showFNNavigationBar();
        // Kept so exInitAfter can retitle the bar if that runs later.
        this.navigationBar = fnNavigationBar;
        switch (mType) {
        case TYPE_ADD:
            fnNavigationBar.setTitle(R.string.comment_to_do);
            break;
        case TYPE_APPEND:
            fnNavigationBar.setTitle(R.string.comment_to_append);
            break;
        default:
            break;
        }
        // Clicks land in onClick, which acts on them only under the id tv_left.
        fnNavigationBar.getLeftView().setOnClickListener(this);
    }

    // 无网络界面显示
    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Retry in the no-network view only calls operaHide; see NoNetworkListener.
        return new NoNetworkListener(this);
    }

    /**
     * Binds the page reply to the views and copies server identifiers into the fields
     * submitComment later sends. TYPE_ADD equals TYPE_GOODS_ONLY, so a goods page whose reply
     * carries a shop with a non-empty id is promoted to TYPE_SHOP_GOODS. That promotion also
     * changes which request submitComment builds and which stars updateSubmitState requires.
     */
    private void bindCommentInfo(NetCommentInfo c) {
        // Recreated here if onDestroyView released it.
        if (imageLoader == null) {
            imageLoader = Utils.createBitmapUtils(mActivity, activityTag);
        }
        imageLoader.display(goodsImage, c.img);
        // Example: mType 1 with a shop id "abc" becomes 2; a null shop or an empty id keeps 1.
        if (mType == TYPE_GOODS_ONLY
                && !(StringHelper.getInstance().isNull(c.shop) || StringHelper
                        .getInstance().isEmpty(c.shop.id))) {
            mType = TYPE_SHOP_GOODS;
        }

        switch (mType) {
        case TYPE_GOODS_ONLY:
            // Server values replace the argument values, so the submit request uses what the page
            // returned.
            orderId = c.order_id;
            orderDetailId = c.order_detail_id;
            packageId = c.package_id;
            goodsStar.setSelectedPosition(c.star);
            if (!StringHelper.getInstance().isEmpty(c.impression)) {
                showImpressionTags(c.impression);
            }
            break;
        case TYPE_SHOP_GOODS:
            orderId = c.order_id;
            orderDetailId = c.order_detail_id;
            packageId = c.package_id;

            shopLayout.setVisibility(View.VISIBLE);

            goodsStar.setSelectedPosition(c.star);
            if (!StringHelper.getInstance().isEmpty(c.impression)) {
                showImpressionTags(c.impression);
            }

            // shopId is overwritten only in this case; TYPE_GOODS_ONLY keeps the argument value.
            shopId = c.shop.id;
            imageLoader.display(shopLogo, c.shop.img);
            shopNameView.setText(c.shop.name);
            shopServiceStar.setSelectedPosition(c.shop.service_star);
            shopSpeedStar.setSelectedPosition(c.shop.speed_star);
            shopProductStar.setSelectedPosition(c.shop.goods_star);
            break;
        case TYPE_APPEND:
            // The append request uses this server id rather than the argument.
            commentId = c.comment_id;
            // 标签数据
            ArrayList<Tag> tags = c.tag;
            if (tags != null) {
                preNameLabel.setDividerWidth(BooleanParser.getInstance().dipToPx(mActivity, 4.0F));
                // The adapter receives the handler, whose WHAT_FILL_GOODS_TITLE message re-runs
                // fillGoodsTitle.
                TagAdapter adapter = new TagAdapter(mActivity, tags, handler);
                preNameLabel.setAdapter(adapter);
            }

            // Pads the title for the label width as measured at this moment; a later handler
            // message can pad it again.
            fillGoodsTitle();

            String pricePrefix = String.format(getResources().getString(
                    R.string.comment_price), c.price);
            SpannableString ss = new SpannableString(pricePrefix);
            // Splits at the first dot. For the text "12.50", "12" gets the 16 size and ".50" the
            // 12 size; text without a dot stays unstyled.
            if (pricePrefix.contains(".")) {
                ss.setSpan(
                        new AbsoluteSizeSpan(BooleanParser.getInstance().spToPx(
                                mActivity, 16.0F)), 0,
                        pricePrefix.indexOf("."),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(
                        new AbsoluteSizeSpan(BooleanParser.getInstance().spToPx(
                                mActivity, 12.0F)),
                        pricePrefix.indexOf("."), pricePrefix.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            priceView.setText(ss);

            Utils.setPriceTextClearingDefault(priceView, c.price, 3);
            oldPriceView.setText(String.format(
                    getResources().getString(R.string.comment_price),
                    c.show_price));
            // setPaintFlags replaces all paint flags with strike-through alone.
            oldPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            break;
        default:
            break;
        }
    }

    /**
     * Prefixes the title with half-width spaces so the text starts roughly past the label's width.
     * Space width is (density + 0.1) * 3.4, truncated to int: with density 2.0 that is 7 px, so a
     * 70 px label gives 10 spaces. Needs commentInfo to be set.
     */
    final void fillGoodsTitle() {
        int labelWidth = preNameLabel.getLabelWidth();
        int spaceWidth = (int) ((mActivity.getResources()
                .getDisplayMetrics().density + 0.1F) * 3.4);
        // 显示几个半角空格
        int spaceCount = labelWidth / spaceWidth;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < spaceCount; i++) {
            builder.append(" ");
        }

        String title = builder.append(commentInfo.title).toString();
        goodsNameView.setText(title);
    }

    /**
     * Clears the view first, so calling again does not duplicate tags; each tag's index is its
     * list position, and clicks reach onTagItemClick.
     */
    private void showImpressionTags(ArrayList<String> tags) {
        if (impressionTagView != null) {
            impressionTagView.setVisibility(View.VISIBLE);
            impressionTagView.removeAllViews();
            impressionTagView.setSelectable(true);
            impressionTagView.setOnTagItemListener(this);
            for (int i = 0; i < tags.size(); i++) {
                impressionTagView.addTag(i, tags.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view and the add-photo button are handled; other ids are ignored.
        switch (v.getId()) {
        case R.id.tv_left: // 返回
            commentActivity.back();
            break;
        case R.id.tv_add_img:// 添加照片
            // Allows at most five photos; refreshPhotoGrid also disables the button at five.
            if (mList.size() < 5) {
                Intent i = new Intent(mActivity, UserImgSelectActivity.class);
                // The picker receives the current list, and onActivityResult reads the returned
                // flags to tell a full list from a single path.
                i.putExtra("type", 2);
                i.putExtra("image", mList);
                startActivityForResult(i, REQUEST_PICK_IMAGE);
            }
            break;
        }
    }

    /**
     * Sets the compression limit to 200 * 1024 and the temp cache path, then either hands the
     * photos to ImagePathTask or submits at once.
     */
    final void prepareUpload() {
        ImageCompressor.getInstance().setMaxSize(mActivity,
                200 * 1024);
        ImageCompressor.getInstance()
                .setPath(AppPaths.tempCachePath);

        // Cleared before each attempt so paths gathered earlier are not sent again.
        uploadedPaths.clear();
        // 判断是否要上传照片
        if (mList.size() > 0) {
            // Runs ImagePathTask through TaskExecutor; in this branch submission depends on the
            // uploads instead of happening here.
            TaskExecutor.getInstance().execute(new ImagePathTask(this));
        } else {
            submitComment();
        }
    }

    /**
     * Starts one upload per compressed file, and each upload gets its own ImageUploadCallback
     * holding the whole path list.
     */
    final void uploadImageFiles(final ArrayList<String> paths) {
        for (int i = 0; i < paths.size(); i++) {
            FileUploader.getInstance().upload(
                    "userfile",
                    paths.get(i),
                    EnvConfig
                            .getNetConfig()
                            .wirelessAPI.toolUpimg,
                    CommentReferRequest.getInstance()
                            .getCommentRefererParams(),
                    new ImageUploadCallback(this, paths));
        }
    }

    // 是否在评价页面中
    final boolean hasActivity() {
        return commentActivity != null;
    }

    /** 提交评论 */
    final void submitComment() {
        // Text is sent untrimmed; the 1 to 500 check already ran in updateSubmitState before the
        // broadcast was accepted.
        String evaluationText = editEvaluation.getText().toString();
        ArrayList<String> tags = new ArrayList<String>();
        // The list stays empty only if the tag view is missing.
        if (impressionTagView != null) {
            tags = impressionTagView.getSelectedList();
        }
        switch (mType) {
        // TYPE_GOODS_ONLY has the same value as TYPE_ADD.
        case TYPE_GOODS_ONLY:
            int star = goodsStar.getSelectedPosition();
            // The last argument is a fixed reason string passed unchanged.
            Map<String, String> packageParams = CommentRequest.getInstance()
                    .submitComment(shopId, orderId,
                            orderDetailId, packageId,
                            isAnonymity, star, tags,
                            evaluationText, uploadedPaths,
                            "差评原因");
            requestPostByBody(
                    EnvConfig
                            .getNetConfig()
                            .wirelessAPI.commentAdd,
                    packageParams, REQUEST_COMMENT_SUBMIT, true,
                    NetCommentAdd.class);
            break;
        case TYPE_SHOP_GOODS:
            int goodsStarValue = goodsStar.getSelectedPosition();
            int serviceScore = shopServiceStar.getSelectedPosition();
            int speedScore = shopSpeedStar.getSelectedPosition();
            int productScore = shopProductStar.getSelectedPosition();
            // Same request as the goods case, plus the three shop ratings.
            Map<String, String> shopGoodsParams = CommentRequest.getInstance()
                    .submitCommentWithScores(shopId, orderId,
                            orderDetailId, packageId,
                            isAnonymity, goodsStarValue,
                            tags, evaluationText,
                            uploadedPaths, serviceScore,
                            speedScore, productScore,
                            "差评原因");
            requestPostByBody(
                    EnvConfig
                            .getNetConfig()
                            .wirelessAPI.commentAdd,
                    shopGoodsParams, REQUEST_COMMENT_SUBMIT, true,
                    NetCommentAdd.class);
            break;
        // Appends send no stars, tags or anonymity.
        case TYPE_APPEND:
            Map<String, String> append = CommentRequest.getInstance()
                    .appendComment(smSeq, commentId, evaluationText,
                            uploadedPaths);
            requestPostByBody(
                    EnvConfig
                            .getNetConfig()
                            .wirelessAPI.commentAddAppend,
                    append, REQUEST_COMMENT_SUBMIT, true,
                    NetCommentAdd.class);
            break;
        default:
            break;
        }
    }

    // 刷新图片数据
    private void refreshPhotoGrid() {
        // The grid is hidden when empty and shown otherwise; the add button is enabled below five
        // photos, so 4 enables it and 5 disables it.
        if (mList.size() == 0) {
            photosGrid.setVisibility(View.GONE);
        } else if (photosGrid.getVisibility() != View.VISIBLE) {
            photosGrid.setVisibility(View.VISIBLE);
        }
        // 判断数量
        if (mList.size() < 5) {
            addImgView.setEnabled(true);
        } else {
            addImgView.setEnabled(false);
        }
    }

    // 设定提交状态
    final void updateSubmitState() {
        // Raw length bounds the text to 1 to 500 characters; the trimmed length rejects text that
        // is all spaces, so "   " has length 3 but trimmed length 0.
        int textLength = editEvaluation.getText().toString().length();
        int textContainsSpaceLength = editEvaluation.getText().toString().trim().length();
        // Without a CommentActivity host, isSubmit is never updated and keeps its last value.
        if (hasActivity()) {
            switch (mType) {
            case TYPE_GOODS_ONLY:
                // A missing star view counts as score 0 and blocks submission.
                int goodsScore = (goodsStar != null) ? goodsStar.getSelectedPosition() : 0;
                if ((textLength >= 1) && (textLength <= 500)
                        && (textContainsSpaceLength > 0)
                        && (goodsScore != 0)) {
                    isSubmit = true;
                } else {
                    isSubmit = false;
                }
                commentActivity.updateSubmitColor(isSubmit);
                break;
            case TYPE_SHOP_GOODS:
                int goodsScore2 = 0;
                int serviceScore = 0;
                int speedScore = 0;
                int productScore = 0;
                // If any of the four views is missing, all four scores stay 0.
                if ((goodsStar != null)
                        && (shopServiceStar != null)
                        && (shopSpeedStar != null)
                        && (shopProductStar != null)) {
                    goodsScore2 = goodsStar.getSelectedPosition();
                    serviceScore = shopServiceStar.getSelectedPosition();
                    speedScore = shopSpeedStar.getSelectedPosition();
                    productScore = shopProductStar.getSelectedPosition();
                }
                if ((textLength >= 1) && (textLength <= 500)
                        && (textContainsSpaceLength > 0)
                        && (goodsScore2 != 0) && (serviceScore != 0)
                        && (speedScore != 0) && (productScore != 0)) {
                    isSubmit = true;
                } else {
                    isSubmit = false;
                }
                commentActivity.updateSubmitColor(isSubmit);
                break;
            case TYPE_APPEND:
                if ((textLength >= 1) && (textLength <= 500)
                        && (textContainsSpaceLength > 0)) {
                    isSubmit = true;
                } else {
                    isSubmit = false;
                }
                commentActivity.updateSubmitColor(isSubmit);
                break;
            default:
                break;
            }
        }
    }

    // 重写net协议
    @Override
    public Map<String, String> onInitNet(int what) {
        // Both request codes get the shared empty parameter map; any other code returns null.
        Map<String, String> param = null;
        switch (what) {
        case REQUEST_COMMENT_PAGE:
            param = MiscRequestManager.getInstance()
                    .getEmptyParams();
            break;
        case REQUEST_COMMENT_SUBMIT:
            param = MiscRequestManager.getInstance()
                    .getEmptyParams();
            break;
        }
        return param;
    }

    /**
     * Created with the fragment; shared with TagAdapter and used by onReceive to start submission.
     */
    Handler handler = new SubmitHandler(this);

    @Override
    public void onSuccess(int what, Object object, boolean isFromCache,
            String error) {
        // Dismissed first, so every reply closes the dialog, including null or error replies.
        LoadingDialog.dismiss();
        // A null reply is dropped without any message.
        boolean isError = StringHelper.getInstance().isNull(object);
        if (!isError) {
            switch (what) {
            case REQUEST_COMMENT_PAGE:
                if (object instanceof NetCommentInfo) {
                    NetCommentInfo info = (NetCommentInfo) object;
                    boolean isHasError = isError(what, info);
                    // A reply flagged by isError or without a body is not bound; the only reaction
                    // is the re-login dialog, and only for error code 9000.
                    if (!isHasError && info.body != null) {
                        commentInfo = info.body;
                        bindCommentInfo(commentInfo);
                    } else {
                        if (info.errorCode == 9000) {
                            CommentActivity activity = (CommentActivity) getActivity();
                            activity.alertReLoginDialog(info.errorDesc);
                        }
                    }
                }
                break;
            case REQUEST_COMMENT_SUBMIT:
                if (object instanceof NetCommentAdd) {
                    NetCommentAdd add = (NetCommentAdd) object;
                    boolean isHasError = isError(what, add);
                    if (!isHasError && add.body != null) {
                        // Even a reply with a body needs errorCode 0 to count as success; any
                        // other code leaves the page open with no message.
                        if (add.errorCode == 0) {
                            // 删除缓存中的文件
                            if (uploadedPaths.size() > 0) {
                                // Compressed temp files are cleared only when photos were
                                // uploaded.
                                ImageCompressor.getInstance().clearCache();
                            }
                            String tipMessage = "";
                            // New comments notify the to-comment list with the order and goods ids
                            // and show the server text; appends notify the commented list with the
                            // comment id and show a local string.
                            if (mType != TYPE_APPEND) {
                                tipMessage = add.errorDesc;
                                ToCommentListFragment.sendCommentSuccessBroadcast(
                                        mActivity, orderId, goodsId);
                            } else {
                                tipMessage = getResources().getString(
                                        R.string.comment_append_success);
                                CommentedListFragment.sendAppendSuccessBroadcast(
                                        mActivity, commentId);
                            }
                            ToastManager.getInstance().showText(mActivity, tipMessage);
                            ((CommentActivity) getActivity()).back();
                        }
                    } else {
                        if (add.errorCode == 9000) {
                            CommentActivity activity = (CommentActivity) getActivity();
                            activity.alertReLoginDialog(add.errorDesc);
                        }
                        // Error code 5001 runs the same steps as success: the same broadcasts, the
                        // server text as a toast, and the page closes.
                        if (add.errorCode == 5001) {
                            if (mType != TYPE_APPEND) {
                                ToCommentListFragment.sendCommentSuccessBroadcast(
                                        mActivity, orderId, goodsId);
                            } else {
                                CommentedListFragment.sendAppendSuccessBroadcast(
                                        mActivity, commentId);
                            }
                            ToastManager.getInstance().showText(mActivity, add.errorDesc);
                            ((CommentActivity) getActivity()).back();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onError(int what, int e, String message, String url) {
        LoadingDialog.dismiss();
        // Only code -2 shows a toast; every error is logged with the tag, code, message and
        // request code.
        if (e == -2)
            ToastManager.getInstance().show(mContext, R.string.net_error);
        Logger.getInstance().e("Exception " + activityTag + "=e{" + e + "}/message{"
                + message + "}/what{" + what + "}");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results are ignored.
        if (requestCode == REQUEST_PICK_IMAGE
                && resultCode == Activity.RESULT_OK && data != null) {
            // The picker's result kind travels in the intent flags: 1 replaces the whole list and
            // 2 appends one path. Any other value changes nothing, but the grid is still
            // refreshed.
            int resultType = data.getFlags();
            switch (resultType) {
            case 1:
                ArrayList<String> lists = data
                        .getStringArrayListExtra("image");
                mList.clear();
                for (int i = 0; i < lists.size(); i++) {
                    mList.add(lists.get(i));
                }
                break;
            case 2:
                String path = data
                        .getStringExtra("path");
                mList.add(path);
                break;
            }
            refreshPhotoGrid();
            // Built once over mList with the current loader, and only notified afterwards.
            if (photoAdapter == null) {
                photoAdapter = new CommentImageAdapter(mActivity, mList,
                        imageLoader);
                photoAdapter.setOnImageDeleteListener(this);
                photosGrid.setAdapter(photoAdapter);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so bindCommentInfo creates a new loader if the view is rebuilt.
        Utils.releaseBitmapUtils(imageLoader);
        imageLoader = null;
    }

    @Override
    public void onImageDelete(int position) {
        // Position must be a valid index in mList; the refresh re-enables the add button once
        // fewer than five photos remain.
        mList.remove(position);
        photoAdapter.notifyDataSetChanged();
        refreshPhotoGrid();
    }

    @Override
    public void onTagItemClick() {
        updateSubmitState();
    }

    @Override
    public String[] onInitReceive() {
        return new String[] { ACTION_SUBMIT_COMMENT };
    }

    @Override
    public void onReceive(Intent intent) {
        String action = intent.getAction();
        Bundle b = intent.getExtras();
        // Anonymity is stored before the action is checked.
        isAnonymity = b.getInt(EXTRA_IS_ANONYMITY);
        if (action.equals(ACTION_SUBMIT_COMMENT)) {
            // Only a form that passed the check goes on; the bundle rides along as the message
            // object, which SubmitHandler does not read.
            if (isSubmit) {
                LoadingDialog.showDialog(mActivity, false);
                handler.obtainMessage(SubmitHandler.WHAT_SUBMIT_COMMENT, b)
                        .sendToTarget();
            } else {
                // Append mode asks only for text, and the other modes also ask for star ratings,
                // matching the checks in updateSubmitState.
                if (mType != TYPE_APPEND) {
                    ToastManager
                            .getInstance()
                            .showText(mContext,
                                    "填写星级评分和体会文字后才是有效评价哦");
                } else {
                    ToastManager.getInstance().showText(mContext, "填写体会文字后才是有效评价哦");
                }
            }
        }
    }

    @Override
    public void onSelectionChanged(int score) {
        // 更新提交按钮的状态
        updateSubmitState();
    }
}
