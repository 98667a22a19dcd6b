/*
 * Shows a merchandise's comment summary on the detail screen: a score label, a total count and one
 * row per comment with avatar, name, star rating, text and up to five thumbnails. loadComments
 * starts two separate requests, one on MerCommentScoreModel and one on MerCommentModel. update
 * redraws from the bodies both models hold at that moment, so the view fills only once both have
 * answered. The fragment also fills a UserMerdise with the merchandise's ids, name and price and
 * gives it, with the score model, to the hosting MerDetailActivity. Tapping the comment block asks
 * that activity to switch pages.
 */
package com.calmebex.market.detail.fragment;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.bean.comment.MerComment;
import com.calmebex.market.detail.bean.comment.MerCommentList;
import com.calmebex.market.detail.bean.commentScore.MerCommentScore;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.comments.bean.UserMerdise;
import com.calmebex.market.detail.model.MerCommentModel;
import com.calmebex.market.detail.model.MerCommentScoreModel;
import com.calmebex.market.detail.view.RatingBarView;

import java.util.Observable;
import java.util.Observer;

public class CommentFragment extends BaseFragment implements Observer {
	private View noDataView;
	private View commentView;
    private View moreCommentView;
	private TextView markLabel;
	private LinearLayout commentContainer;
	private TextView commentCountLabel;
    /**
     * Starts true; refreshView sets it to false once a non-empty comment list is drawn, and
     * loadComments does not set it back.
     */
    private boolean noComment = true;
    private MerCommentModel commentModel = new MerCommentModel();
    private MerCommentScoreModel scoreModel = new MerCommentScoreModel();
    /**
     * One instance for the fragment's life: exInitAfter gives it to the activity, and fillUserData
     * refills its fields on each load instead of replacing it.
     */
    private UserMerdise userMerdise = new UserMerdise();

    @Override
	protected int exInitLayout() {
		return R.layout.fragment_detail_comment;
	}

	@Override
	protected void exInitBundle() {

	}

	@Override
	protected void exInitView(View view) {
		view.setBackgroundColor(getResources().getColor(android.R.color.white));
		commentView = view.findViewById(R.id.view_comment);
		noDataView = view.findViewById(R.id.view_nodata);
        moreCommentView = view.findViewById(R.id.more_comment_view);
		markLabel = (TextView) view.findViewById(R.id.mark_label);
		commentCountLabel = (TextView) view.findViewById(R.id.comment_counts);
		commentContainer = (LinearLayout) view.findViewById(R.id.view_body);
		commentView.setOnClickListener(new CommentMoreClickListener(this));
	}

	@Override
	protected void exInitAfter() {
        // update only runs for notifications that arrive after these registrations. The casts
        // below need the host to be MerDetailActivity.
        scoreModel.addObserver(this);
        commentModel.addObserver(this);
        ((MerDetailActivity)getActivity()).setUserMerdise(userMerdise);
        ((MerDetailActivity)getActivity()).setCommentScoreModel(scoreModel);
	}

	/**
	 * Shows the no-data view first, so until both responses arrive and pass refreshView's checks
	 * the user sees the empty state, not the previous merchandise's comments.
	 */
	public void loadComments(String merchandiseID, Merchandise merchandise, String price) {
		commentView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
        // Both bodies are cleared before the requests go out, because refreshView draws only when
        // it finds both non-null.
        commentModel.setBody(null);
        scoreModel.setBody(null);
        fillUserData(merchandiseID, merchandise, price);
        scoreModel.asyncCommentScore(merchandiseID);
        commentModel.asyncComment(merchandiseID);
	}

    /**
     * merchandise and its getProductDetail() are dereferenced and must not be null; a null seller
     * yields an empty shops_id.
     */
    private void fillUserData(String merchandiseID, Merchandise merchandise, String price) {
        userMerdise.setSm_seq(merchandiseID);
        userMerdise.setIt_name(merchandise.getProductDetail().getItname());
        userMerdise.setSm_price(price);
        userMerdise.setType_tags(merchandise.getType_tags());
        userMerdise.setGoods_id(merchandise.getProductDetail().getItno());
        userMerdise.setShops_id(merchandise.getSeller()==null?"":merchandise.getSeller().getShopId());  // 商家Id
    }

	@Override
	public void update(Observable observable, Object data) {
        // The two branches do the same redraw, each passing both models' current bodies, so the
        // order in which the responses come back does not matter. The data argument is not used.
        if(observable instanceof MerCommentScoreModel){
            scoreModel = (MerCommentScoreModel) observable;
            refreshView(scoreModel.getBody(), commentModel.getBody());
        }
        if(observable == commentModel){
            commentModel = (MerCommentModel) observable;
            refreshView(scoreModel.getBody(), commentModel.getBody());
        }
	}

    /**
     * Returns without touching the views while the score is missing or reports isEmpty, or while
     * the comment body is missing. Example: if the score arrives first and the comment body is
     * still null, nothing changes; when the comments arrive, the second update draws both. An
     * empty comment list shows the no-data view instead.
     */
    private void refreshView(MerCommentScore commentScore, MerComment merComment) {
        if(null == commentScore || commentScore.isEmpty()){
            return;
        }
        if(null == merComment){
            return;
        }
        if(merComment.getList().isEmpty()){
            commentView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            return;
        }
        noComment = false;
        commentView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        showScore(commentScore);
        showComments(merComment);
    }

    private void showScore(MerCommentScore commentScore){
        markLabel.setText(commentScore.getProbability());
        // Counts above 99999 are shown as the literal 99999+, so 120000 becomes 99999+ while 42
        // stays 42; the text is formatted into the comments_total_num resource.
        commentCountLabel.setText(String.format(getResources().getString(R.string.comments_total_num),commentScore.getNum() > 99999 ? "99999+" :commentScore.getNum()+""));
    }

    private void showComments(MerComment merComment){
        // Only reached from refreshView with a non-empty list, so the "more" view ends up visible
        // here.
        moreCommentView.setVisibility(merComment.getList().size() > 0 ? View.VISIBLE : View.GONE);
        // Old rows are removed so a reload replaces the list instead of appending to it.
        if (commentContainer.getChildCount() > 0) {
            commentContainer.removeAllViews();
        }
        for (MerCommentList merCommentList : merComment.getList()) {
            commentContainer.addView(createCommentView(merCommentList));
        }
    }

    private View createCommentView(MerCommentList merCommentList) {
        // Inflated without a parent; showComments attaches it to the container.
        View view = View.inflate(getActivity(), R.layout.fragment_detail_comment_item, null);
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView)view.findViewById(R.id.user_icon);
        simpleDraweeView.setImageURI(Uri.parse(merCommentList.getUser().getAvatars()));
        TextView userName = (TextView)view.findViewById(R.id.user_name);
        userName.setText(merCommentList.getUser().getName());
        RatingBarView ratingBarView = (RatingBarView)view.findViewById(R.id.user_rating);
        ratingBarView.setRating(merCommentList.getStar());
        TextView userContent = (TextView)view.findViewById(R.id.user_content);
        userContent.setText(merCommentList.getComment());
        // The thumbnail row collapses entirely when the comment has no small images;
        // getComment_small_img() must not be null.
        boolean isDisplay = !merCommentList.getComment_small_img().isEmpty();
        view.findViewById(R.id.user_com_view).setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        SimpleDraweeView simpleDraweeView1 = (SimpleDraweeView)view.findViewById(R.id.user_com_view1);
        SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView)view.findViewById(R.id.user_com_view2);
        SimpleDraweeView simpleDraweeView3 = (SimpleDraweeView)view.findViewById(R.id.user_com_view3);
        SimpleDraweeView simpleDraweeView4 = (SimpleDraweeView)view.findViewById(R.id.user_com_view4);
        SimpleDraweeView simpleDraweeView5 = (SimpleDraweeView)view.findViewById(R.id.user_com_view5);
        SimpleDraweeView[] simpleDraweeViews = new SimpleDraweeView[]{simpleDraweeView1,simpleDraweeView2,simpleDraweeView3,
                simpleDraweeView4,simpleDraweeView5
        };
        // All five slots start INVISIBLE rather than GONE, so unused slots still take up their
        // space.
        for(int i=0;i<simpleDraweeViews.length;i++){
            simpleDraweeViews[i].setVisibility(View.INVISIBLE);
        }
        // Fills slots in order and drops images past the fifth. Seven images show the first five;
        // two images leave slots three to five invisible.
        for(int i=0;i<merCommentList.getComment_small_img().size();i++){
            if(i > simpleDraweeViews.length - 1){
                break;
            }
            simpleDraweeViews[i].setVisibility(View.VISIBLE);
            simpleDraweeViews[i].setImageURI(Uri.parse(merCommentList.getComment_small_img().get(i)));

        }
        return view;
    }


    @Override
    public void onDestroy() {
        // Both observers are removed before super.onDestroy, so a late response no longer calls
        // update on this fragment.
        scoreModel.deleteObserver(this);
        commentModel.deleteObserver(this);
        super.onDestroy();
    }

    /**
     * True until some load has displayed at least one comment.
     */
    public boolean isNoComment() {
        return noComment;
    }

}
