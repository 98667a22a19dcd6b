/*
 * Screen for rating every package of one order at once. It loads the order's packages, flattens
 * them into a typed item list for a RecyclerView, lets the user attach up to five images per goods
 * item, and sends all ratings in one request. Submission starts from a broadcast. CommentHandler
 * then walks voList by index, LoadImagesTask compresses an item's images off the UI thread, and
 * UploadCallback with UploadResultTask collect server URLs and post the next index. Finally
 * submitComments copies the adapter's state into packageMap and posts it. localImages and
 * uploadedImages are shared by these classes and hold only the item currently uploading.
 */
package com.calmebex.market.account.comment.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.calmebex.market.account.comment.adapter.WholeOrderCommentAdapter;
import com.calmebex.market.account.comment.bean.CommentsBean;
import com.calmebex.market.account.comment.bean.NetCommentAdd;
import com.calmebex.market.account.comment.bean.NetWholeOrderComment;
import com.calmebex.market.account.comment.bean.PackageBean;
import com.calmebex.market.account.comment.bean.WholeOrderCommentVO;
import com.calmebex.market.account.comment.request.CommentReferRequest;
import com.calmebex.market.account.comment.request.CommentRequest;
import com.calmebex.market.application.AppConfig.AppPaths;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 整单评价的界面
 */
public class WholeOrderCommentFragment extends BaseFragment implements View.OnClickListener, ExNetIble, ExReceiveIble, WholeOrderCommentAdapter.OnItemEventListener {

    /***
     * 评论页面请求
     */
    private final static int REQUEST_COMMENT_PAGE = 0x05;
    /***
     * 评价提交请求
     */
    private final static int REQUEST_SUBMIT_COMMENT = 0x06;
    /**
     * Request code for the image picker; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_IMAGE_SELECT = 0x04;
    /**
     * 点击提交按钮之后的广播
     */
    private static final String ACTION_SUBMIT_WHOLE_ORDER = "submit_comment_whole_order";
    /**
     * Bundle key for the anonymity flag that sendSubmitBroadcast writes and onReceive reads.
     */
    private static final String EXTRA_IS_ANONYMITY = "is_anonymity";
    /***
     * 上传图片开始消息标志
     */
    private static final int MESSAGE_UPLOAD_IMAGES = 0x01;
    /***
     * 点击提交按钮消息标志
     */
    private static final int MESSAGE_SUBMIT = 0x002;
    /**
     * Set only when the host is a CommentActivity, and null otherwise; isActivityAttached reports
     * which.
     */
    CommentActivity commentActivity;
    /**
     * 是否匿名
     */
    private int isAnonymity;
    /***
     * 图片资源的缓存机制
     */
    private BitmapUtils bitmapCache;
    private WholeOrderCommentAdapter adapter;
    /**
     * 子项列表
     */
    ArrayList<WholeOrderCommentVO> voList = new ArrayList<>();
    /**
     * 记录了评论的详情，用于在点击提交按钮后发送给服务器
     */
    private Map<String, PackageBean> packageMap = new HashMap<>();
    /**
     * 用来标记是否真的上传了图片。在提交成功的时候，如果上传了图片，则清除缓存，否则不用清除。
     */
    private boolean isUploading = false;
    /**
     * Index of the item whose add-image area was last clicked; onActivityResult writes the chosen
     * images into that item.
     */
    private int currentPosition;
    /**
     * Written by every onHaveContentChanged call, so only the latest report counts; onReceive
     * refuses to submit while it is false.
     */
    private boolean isCommentValid;
    /**
     * Names the bitmap cache and appears in error logs; being static, it is shared by all
     * instances.
     */
    private static String activityTag = "";

    /***
     * 上传过程中待上传的图片列表
     */
    ArrayList<String> localImages;
    /***
     * 上传成功后的图片地址列表.
     */
    ArrayList<String> uploadedImages;
    /**
     * The order whose comment page is loaded and whose comments are submitted.
     */
    private String orderId;
    /***
     * 一级消息处理器
     */
    Handler messageHandler = new CommentHandler(this);

    /**
     * exInitBundle reads activity_tag and order_id from these arguments.
     */
    public static WholeOrderCommentFragment newInstance(Bundle bundle) {
        WholeOrderCommentFragment fragment = new WholeOrderCommentFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Any screen can start submission with this broadcast; onReceive gets it because onInitReceive
     * lists the action.
     */
    public static void sendSubmitBroadcast(Context context, int isAnonymity) {
        Bundle b = new Bundle();
        b.putInt(EXTRA_IS_ANONYMITY, isAnonymity);
        ResourceUtils.getInstance().sendBroadcast(context, ACTION_SUBMIT_WHOLE_ORDER, b);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_whole_order_comment;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        initIble(this, this, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Of the argument values read below, only activity_tag and order_id are stored.
            activityTag = bundle.getString("activity_tag");
            orderId = bundle.getString("order_id");
            String orderDetailId = bundle.getString("order_detail_id");
            String packageId = bundle.getString("package_id");
            String comment_Id = bundle.getString("comment_Id");
        }
        //用来取出宿主activiy的成员变量
        if (mActivity instanceof CommentActivity) {
            commentActivity = (CommentActivity) mActivity;
        }
    }

    @Override
    protected void exInitView(View view) {
        // onDestroyView nulls the cache, so a rebuilt view gets a new one.
        if (bitmapCache == null) {
            bitmapCache = Utils.createBitmapUtils(mActivity, activityTag);
        }
        RecyclerView rvComment = (RecyclerView) view.findViewById(R.id.rv_wo_comment);
        rvComment.setLayoutManager(new LinearLayoutManager(mActivity));

        // The adapter and SpaceItemDecoration both read voList; bindPackages fills it later and
        // calls setItems.
        adapter = new WholeOrderCommentAdapter(commentActivity, voList, bitmapCache);
        adapter.setOnItemEventListener(this);
        // 9dp spacing with zero header rows, so decoration positions equal voList indices.
        rvComment.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(mContext, 9.0F), 0));
        rvComment.setAdapter(adapter);

    }


    @Override
    protected void exInitAfter() {
        // Closed again in onSuccess or onError, whichever the request ends in.
        LoadingDialog.showDialog(mActivity, false);
        Map<String, String> params = CommentRequest.getInstance().queryOrderComments(orderId);
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.commentOrderPage,
                params, REQUEST_COMMENT_PAGE, true, NetWholeOrderComment.class);


    }

    @Override
    public void initFNNavigationBar(FNNavigationBar bar) {
        showFNNavigationBar();
        bar.setTitle(R.string.comment_to_do);
        bar.getLeftView().setOnClickListener(this);
    }

    /**
     * 点击重试的时候调用，处理自己的业务即可。
     */
    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new LoadingStateListener(this);
    }

    /**
     * 将服务器返回的数据转化为ui层可以使用的vo数据
     */
    private void bindPackages(NetWholeOrderComment netComment) {
        // Each package becomes a type 3 shop title, then one type 2 item per goods, then a type 1
        // shop rating if there is one. For example, two packages with 2 and 1 goods, where only
        // the first has a rating, give types 3,2,2,1,3,2.
        List<NetWholeOrderComment.PackagesBean> packages = netComment.getPackages();
        // With no packages the list stays empty and the adapter is not refreshed.
        if (packages == null)
            return;
        for (int i = 0; i < packages.size(); i++) {
            NetWholeOrderComment.PackagesBean packagesBean = packages.get(i);
            //初始化包裹的评价数据
            registerPackage(packagesBean);

            WholeOrderCommentVO vo = new WholeOrderCommentVO();
            vo.type = 3;
            vo.shopTitle.package_id = packagesBean.getPackage_id();
            vo.shopTitle.shop_def_img = packagesBean.getShop_def_img();
            vo.shopTitle.shop_name = packagesBean.getShop_name();
            vo.shopTitle.shop_type = packagesBean.getShop_type();
            voList.add(vo);

            List<NetWholeOrderComment.PackagesBean.GoodsBean> goodses = packagesBean.getGoods();
            for (int j = 0; j < goodses.size(); j++) {
                NetWholeOrderComment.PackagesBean.GoodsBean goods = goodses.get(j);
                vo = new WholeOrderCommentVO();
                vo.type = 2;
                vo.goodsComment.package_id = packagesBean.getPackage_id();
                vo.goodsComment.order_detail_id = goods.getOrder_detail_id();
                vo.goodsComment.img_goods = goods.getImg();
                vo.goodsComment.star = goods.getStar();
                vo.goodsComment.impression_all = (ArrayList) goods.getImpression();
                vo.goodsComment.comment = goods.getComment();
                voList.add(vo);
            }

            NetWholeOrderComment.PackagesBean.ShopBean shop = packagesBean.getShop();
            //判断是否有商家评价信息
            if (shop.getId() != null && packagesBean.getShop_type() == 2) {
                vo = new WholeOrderCommentVO();
                vo.type = 1;
                vo.shop.package_id = packagesBean.getPackage_id();
                vo.shop.shop_id = shop.getId();
                vo.shop.name = shop.getName();
                vo.shop.img = shop.getImg();
                vo.shop.shop_service = shop.getService_star();
                vo.shop.shop_speed = shop.getSpeed_star();
                vo.shop.shop_goods = shop.getGoods_star();

                voList.add(vo);
            }

        }

        // Rebinds the list the adapter was built with, then refreshes every row.
        adapter.setItems(voList);
        adapter.notifyDataSetChanged();
    }

    /***
     * 初始化包裹的评价数据
     *
     * @param packagesBean 服务器请求后返回的包裹。
     */
    private void registerPackage(NetWholeOrderComment.PackagesBean packagesBean) {
        PackageBean packageBean = new PackageBean();
        String packageId = packagesBean.getPackage_id();
        packageBean.setPackage_id(packageId);
        // An id already registered keeps its first bean, so repeated package ids share one entry.
        if (getPackage(packageId) == null) {
            packageMap.put(packageId, packageBean);
        }
    }


    @Override
    public void onClick(View v) {
        // tv_left leaves through the host's back.
        switch (v.getId()) {
            case R.id.tv_left:
                commentActivity.back();
                break;
        }
    }


    /**
     * 开始上传图片
     */
    final void startUploadImages() {
        // Compressor setup has to come before any LoadImagesTask runs; the size argument is passed
        // as-is, and compressed files go to the temp cache path.
        ImageCompressor.getInstance().init(mActivity, 204800);
        ImageCompressor.getInstance().setPath(AppPaths.tempCachePath);
        // Index 0 starts CommentHandler's walk from the first item.
        Message tMessage = messageHandler.obtainMessage(MESSAGE_UPLOAD_IMAGES);
        tMessage.arg1 = 0;
        messageHandler.sendMessage(tMessage);

    }

    /***
     * 递归调用上传图片
     * @param position 当前激活的评论列表索引
     */
    final void uploadItemImages(int position) {
        WholeOrderCommentVO item = voList.get(position);
        // Only goods items carry images; for any other item, or an empty list, no task starts.
        if (item.type == 2) {
            // The field points at the item's own list, not a copy, and UploadResultTask later
            // nulls only the field.
            localImages = item.goodsComment.img_local;
            if (localImages.size() > 0) {
                // Records that a compression pass ran, so a successful submit clears the
                // compressor cache.
                isUploading = true;
                TaskExecutor.getInstance().execute(new LoadImagesTask(this,position));
            }
        }

    }

    /***
     * 上传图片
     *  @param images  待上传的图片,在客户端完成压缩.
     * @param position 正在上传图片的评论项索引.
     */
    final void uploadImages(ArrayList<String> images, final int position) {
        // Starts one upload per file, each with its own callback holding the whole list and
        // position, so whichever result arrives last can tell the item is complete.
        for (int i = 0; i < images.size(); i++) {
            FileUploader.getInstance().upload("userfile", images.get(i), EnvConfig.getNetConfig().wirelessAPI.toolUpimg,
                    CommentReferRequest.getInstance().getCommentRefererParams(), new UploadCallback(this,images,position));
        }
    }

    private void syncCommentsFromAdapter() {
        // Takes the adapter's items as the source of the user's edits, replacing voList.
        voList = adapter.getAllItems();
        // Comments are reset first so a repeated submit does not append the same goods twice.
        for (PackageBean packageBean : packageMap.values()) {
            packageBean.setComments(null);
        }
        for (int i = 0; i < voList.size(); i++) {
            WholeOrderCommentVO vo = voList.get(i);
            //将评论同步到数据中
            if (vo.type == 2) {
                WholeOrderCommentVO.GoodsComment com = vo.goodsComment;
                PackageBean packageBean = getPackage(com.package_id);
                if (packageBean == null)
                    continue;

                CommentsBean commentsBean = new CommentsBean();
                // Every comment is sent with the same fixed bad_reason text.
                commentsBean.setBad_reason("不空");
                commentsBean.setComment(com.comment);
                commentsBean.setOrder_detail_id(com.order_detail_id);
                commentsBean.setStar(com.star);
                commentsBean.setImpression(com.impression);
                // img holds the server URLs set by UploadResultTask, or whatever the item already
                // held if it had no local images.
                commentsBean.setImg(com.img);

                List<CommentsBean> beans = packageBean.getComments();
                if (beans == null) {
                    beans = new ArrayList<>();
                }
                beans.add(commentsBean);
                packageBean.setComments(beans);
            }
            //同步商家评论
            if(vo.type==1){
                // A shop rating overwrites its package's shop fields; bindPackages creates at most
                // one per package.
                WholeOrderCommentVO.Shop shopComment=vo.shop;
                PackageBean packageBean=getPackage(shopComment.package_id);
                if(packageBean==null)
                    continue;
                packageBean.setShop_id(shopComment.shop_id);
                packageBean.setShop_goods(shopComment.shop_goods);
                packageBean.setShop_service(shopComment.shop_service);
                packageBean.setShop_speed(shopComment.shop_speed);

            }

        }
    }

    private PackageBean getPackage(String packageId) {
        // Returns null both when the map is empty and when the id is absent; otherwise returns the
        // registered bean.
        return packageMap.size() == 0 || !packageMap.containsKey(packageId) ? null : packageMap.get(packageId);
    }

    /**
     * UploadCallback checks this before posting work to the host's UI thread.
     */
    final boolean isActivityAttached() {
        return commentActivity != null;
    }

    /**
     * Reached from CommentHandler once the index passes the list end, so every uploaded URL is
     * already on its item.
     */
    final void submitComments() {
        syncCommentsFromAdapter();

        Map<String, String> params = CommentRequest.getInstance().submitPackageComments(orderId, isAnonymity, packageMap);

        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.commentAddOrder,
                params,
                REQUEST_SUBMIT_COMMENT,
                true,
                NetCommentAdd.class);
    }


    /***
     * 获取<color>异步访问可见</color>的请求参数
     */
    @Override
    public Map<String, String> onInitNet(final int what) {
        // Both requests get the same empty extra parameters; any other code gets null.
        Map<String, String> param = null;
        switch (what) {

            case REQUEST_COMMENT_PAGE:
            case REQUEST_SUBMIT_COMMENT:
                param = MiscRequestManager.getInstance().getEmptyParams();
                break;
        }
        return param;
    }

    @Override
    public void onSuccess(final int what, Object obj, boolean isCache, String cacheKey) {
        // Dismissed first, so the dialog from exInitAfter or onReceive closes even when the
        // response is empty.
        LoadingDialog.dismiss();
        if (StringHelper.getInstance().isEmpty(obj)) {
            return;
        }
        switch (what) {
            case REQUEST_COMMENT_PAGE:
                if (obj instanceof NetWholeOrderComment) {
                    NetWholeOrderComment netComment = (NetWholeOrderComment) obj;
                    // body carries the package data. On error only 9000 is handled, by asking the
                    // user to log in again.
                    if (!isError(what, netComment) && netComment.body != null) {
                        bindPackages(netComment.body);
                    } else {
                        switch (netComment.errorCode) {
                            case 9000:
                                ((CommentActivity) getActivity()).alertReLoginDialog(netComment.errorDesc);
                                break;
                        }
                    }
                }
                break;
            case REQUEST_SUBMIT_COMMENT:
                if (obj instanceof NetCommentAdd) {
                    String msg;
                    NetCommentAdd netCommentAdd = (NetCommentAdd) obj;
                    if (!isError(what, netCommentAdd) && netCommentAdd.body != null) {
                        if (netCommentAdd.errorCode == 0) {
                            // Temp files are cleared only if a compression pass ran.
                            if (isUploading) {
                                ImageCompressor.getInstance().clearCache();
                            }
                            msg = netCommentAdd.errorDesc;
                            // Tells the list screen to refresh, then shows the server message and
                            // closes.
                            ToCommentListFragment.sendRefreshBroadcast(mActivity);
                            ToastManager.getInstance().showToast(mActivity, msg);
                            ((CommentActivity) getActivity()).back();

                        }
                    } else {
                        switch (netCommentAdd.errorCode) {
                            // 5001 ends like a success: refresh, show the server text and leave.
                            case 5001:
                                ToCommentListFragment.sendRefreshBroadcast(mActivity);
                                ToastManager.getInstance().showToast(mActivity, netCommentAdd.errorDesc);
                                ((CommentActivity) getActivity()).back();
                                break;
                            case 9000:
                                ((CommentActivity) getActivity()).alertReLoginDialog(netCommentAdd.errorDesc);
                                break;
                        }

                    }
                }
                break;
        }
    }

    @Override
    public void onError(final int what, int e, String message, String cacheKey) {
        LoadingDialog.dismiss();
        // Only code -2 shows a toast, but every error is logged with its request code.
        if (e == -2) {
            ToastManager.getInstance().show(mContext, R.string.net_error);
        }
        Logger.getInstance().e("Exception " + activityTag + "=e{" + e + "}/" + "message{" + message + "}/" + "what{" + what + "}");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_SELECT && resultCode == Activity.RESULT_OK && data != null) {
            switch (data.getFlags()) {
                // Flag 1 replaces the item's images with the returned list; flag 2 appends a
                // single path.
                case 1:
                    ArrayList<String> overrides = data.getStringArrayListExtra("image");
                    localImages = voList.get(currentPosition).goodsComment.img_local;
                    // Clearing in place keeps the item and localImages on the same list object.
                    localImages.clear();
                    for (int i = 0; i < overrides.size(); i++) {
                        localImages.add(overrides.get(i));
                    }
                    break;
                case 2:
                    String path = data.getStringExtra("path");
                    localImages = voList.get(currentPosition).goodsComment.img_local;
                    localImages.add(path);
                    break;
            }
            // Converts the voList index to the adapter row before refreshing that row.
            adapter.notifyItemChanged(adapter.getContentItemPosition(currentPosition));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the cache while the view is gone, and nulls it so exInitView builds a new one.
        Utils.releaseBitmapUtils(bitmapCache);
        bitmapCache = null;
    }

    @Override
    public String[] onInitReceive() {
        return new String[]{
                ACTION_SUBMIT_WHOLE_ORDER
        };
    }

    /***
     * 点击提交按钮之后进行相应处理.
     */
    @Override
    public void onReceive(Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // Stored before the action check; submitComments later sends it with the request.
        isAnonymity = bundle.getInt(EXTRA_IS_ANONYMITY);
        if (action.equals(ACTION_SUBMIT_WHOLE_ORDER)) {
            if (isCommentValid) {
                LoadingDialog.showDialog(mActivity, false);

                // Submission runs through CommentHandler, which starts the image pass; the bundle
                // rides along but the handler does not read it.
                Message message = messageHandler.obtainMessage(MESSAGE_SUBMIT, bundle);
                message.sendToTarget();
            } else {
                ToastManager.getInstance().showToast(mContext, "填写星级评分和体会文字后才是有效评价哦");
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
        // Remembered so onActivityResult knows which item the selected images belong to.
        currentPosition = position;
        WholeOrderCommentVO item = voList.get(position);
        ArrayList<String> currentImages = item.goodsComment.img_local;
        //设置每个商品评论添加图片的最大数量为5张
        if (currentImages.size() < 5) {
            // At five images the click does nothing.
            Intent intent = new Intent(commentActivity, UserImgSelectActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("image", currentImages);
            startActivityForResult(intent, REQUEST_IMAGE_SELECT);
        }
    }

    @Override
    public void onHaveContentChanged(int position, Boolean isHaveContent) {
        this.isCommentValid = isHaveContent;
        // The host's submit button colour follows the same flag.
        commentActivity.updateSubmitColor(isHaveContent);
    }

    /***
     * 评论item之间的间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int headerCount;

        public SpaceItemDecoration(int spacing, int headerCount) {
            this.spacing = spacing;
            this.headerCount = headerCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int px = spacing;
            // Subtracting the header rows gives the voList index; rows outside the list get no
            // offset.
            int p = parent.getChildAdapterPosition(view) - headerCount;

            if (p >= 0 && p < voList.size()) {

                // Spacing goes after a goods item unless a shop rating follows, and after a shop
                // rating unless it is last; a shop title never gets it. For example, with types
                // 3,2,2,1,3,2, the second and fourth items get spacing and the others none.
                if (voList.get(p).type == 2 && (p + 1) < voList.size()) {
                    if (voList.get(p + 1).type != 1) {
                        outRect.bottom = px;
                    }
                }

                if (voList.get(p).type == 1 && (p + 1) < voList.size()) {
                    outRect.bottom = px;
                }

            }


        }
    }
}
