/*
 * Shows the review details for the userMerdise extra: a HeaderView hosts an ObservableViewPager
 * with five comment tabs, and a footer leads to writing or viewing reviews. onCreate reads the
 * extras, builds the views, subscribes to CommentListModel and only then starts loading, because
 * loading needs both the pager and userMerdise. The model's reply comes back through update, which
 * writes five counts into the tab titles. The subscription is dropped in onDestroy.
 */
package com.calmebex.market.detail.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.comment.activity.CommentActivity;
import com.calmebex.market.account.comment.activity.MeCommentListActivity;
import com.calmebex.market.detail.bean.MerCommentScore;
import com.calmebex.market.detail.comments.bean.NetDetailCommentList;
import com.calmebex.market.detail.comments.bean.UserMerdise;
import com.calmebex.market.detail.comments.fragment.CommentPagerAdapter;
import com.calmebex.market.detail.comments.model.CommentListModel;
import com.calmebex.market.detail.comments.view.HeaderView;
import com.calmebex.market.detail.comments.view.ObservableViewPager;
import com.calmebex.market.ui.BaseActivity;
import com.calmebex.market.unused.util.ToastUtils;
import com.calmebex.market.utils.Utils;

import java.util.Observable;
import java.util.Observer;

public class CommentDetailsActivity extends BaseActivity implements Observer {
    ObservableViewPager viewPager;
    HeaderView headerView;
    CommentPagerAdapter commentAdapter;
    UserMerdise userMerdise;
    MerCommentScore commentScore;
    private CommentListModel commentListModel = new CommentListModel();
    TextView footerDescribe;           //页脚文字描述
    TextView footerButton;             //页脚的跳转按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments_detail);
        // Both extras are read before initViews and loadComments. loadComments calls
        // userMerdise.getSm_seq(), so a missing "userMerdise" extra fails there.
        commentScore = getIntent().getParcelableExtra("commentsscore");
        userMerdise = getIntent().getParcelableExtra("userMerdise");
        initViews(this);
        // The observer is registered before loadComments sends the request, so update is already
        // in place when the reply is delivered.
        commentListModel.addObserver(this);   //注册
        loadComments();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews(Context context) {
        initTitleBar();  //标题
        headerView = (HeaderView) findViewById(R.id.viewpager_headerview);
        // 回调中创建内容区的 viewPager
        headerView.setup(context, new HeaderAdapterCallback(this));
        initHeaderTabs();    //头部tab
        initFooter();  //底部
        // Keeps the TabLayout indicator in step with taps on the header's tabs. Offset 0 snaps to
        // the tab, and true also updates the selected tab text.
        headerView.setEventListenr(new HeaderView.onEventListenr() {
            @Override
            public void onClickTab(int position) {
                viewPager.getTabLayout().setScrollPosition(position, 0, true);
            }
        });
    }

    //标题栏
    private void initTitleBar() {
        findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
        TextView title = (TextView) findViewById(R.id.btn_middle);
        title.setText(getResources().getString(R.string.comments_detail_title));
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //头部tab
    private void initHeaderTabs() {
    }

    //底部
    private void initFooter() {
        footerDescribe = (TextView) findViewById(R.id.footer_descripe);
        footerButton = (TextView) findViewById(R.id.footer_button);
        footerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToComment();
            }
        });
    }

    /**
     * 跳转去评价或查看更多
     */
    final void goToComment() {
        // Nothing happens until a NetDetailCommentList has been stored as footerButton's tag. With
        // getIs_add() == 1 the review editor opens, using the ids from userMerdise and the order,
        // detail and package ids from the button data. Any other value opens the user's own review
        // list.
        if (footerButton.getTag() != null && footerButton.getTag() instanceof NetDetailCommentList) {
            NetDetailCommentList commentList = (NetDetailCommentList) footerButton.getTag();
            if (commentList.getButton().getIs_add() == 1) {
                CommentActivity.start(this, userMerdise.getSm_seq(), userMerdise.getGoods_id(), userMerdise.getShops_id(), commentList.getButton().getOrder_id(), commentList.getButton().getOrder_detail_id(), commentList.getButton().getPackage_id());
            } else {
                MeCommentListActivity.start(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the observer before teardown stops later model notifications from reaching this
        // destroyed activity.
        commentListModel.deleteObserver(this);
        super.onDestroy();
    }

    private void loadComments() {
        // Starts loading comments into tab 0 with the sm_seq value. It then asks the model for the
        // counts that update puts into the tab titles.
        viewPager.setTabCount(0, userMerdise.getSm_seq());
        commentListModel.requestComments(userMerdise.getSm_seq());//加载全部评论列表list
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When request code 2561 returns and Utils.isLogin reports a logged-in user, the footer
        // action runs again. The result code is not checked.
        if (requestCode == 2561) {
            if (Utils.isLogin(this)) {
                goToComment();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only notifications from this activity's own model are handled; any other Observable is
        // ignored.
        if (commentListModel == observable) {
            commentListModel = (CommentListModel) observable;
            // A non-zero error code shows the model's error text as a toast and leaves the tab
            // titles unchanged.
            if (commentListModel.getErrorCode() != 0) {
                ToastUtils.show(commentListModel.getErrorDesc());
            } else {
                // Each count is capped for display: 1000 becomes "999+", while 999 stays "999".
                // Titles 0 to 4 take count, good_count, normal_count, bad_count and pic_count in
                // that order.
                viewPager.setTabTitle(0, commentListModel.getBody().getCount() > 999 ? "999+" : "" + commentListModel.getBody().getCount());
                viewPager.setTabTitle(1, commentListModel.getBody().getGood_count() > 999 ? "999+" : "" + commentListModel.getBody().getGood_count());
                viewPager.setTabTitle(2, commentListModel.getBody().getNormal_count() > 999 ? "999+" : "" + commentListModel.getBody().getNormal_count());
                viewPager.setTabTitle(3, commentListModel.getBody().getBad_count() > 999 ? "999+" : "" + commentListModel.getBody().getBad_count());
                viewPager.setTabTitle(4, commentListModel.getBody().getPic_count() > 999 ? "999+" : "" + commentListModel.getBody().getPic_count());
            }
        }
    }
}
