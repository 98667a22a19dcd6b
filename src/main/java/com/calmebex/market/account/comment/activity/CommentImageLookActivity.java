/*
 * Shows the pictures of one comment full screen in a ViewPager. The caller passes the whole
 * comment list, the chosen comment id, the tapped index and whether to use the appended pictures.
 * exInitView finds that comment, takes its picture list, clamps the index into range and opens the
 * pager there. onPageSelected keeps the position label current, and a tap on any page or on the
 * pager closes the screen.
 */
package com.calmebex.market.account.comment.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.detail.comments.bean.NetDetailCommentList;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pictures of one goods comment (or of its appended comment) full screen, one page each,
 * opened at the picture tapped, with "n/total" above.
 */
public class CommentImageLookActivity extends FNBaseActivity implements ViewPager.OnPageChangeListener {

    private static final String EXTRA_COMMENT_ID = "comment_id";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_COMMENTS = "comments";
    private static final String EXTRA_APPEND = "append";

    /**
     * Starts empty, so a missing comment or a missing picture list shows no pages and a blank
     * label.
     */
    private List<String> images = new ArrayList<>();
    private TextView indexView;
    private BitmapUtils bitmapUtils;

    /**
     * comments must hold NetDetailCommentList.NetDetailComment items, because exInitView reads
     * them back as that type.
     */
    public static void startImageLook(Activity activity, String commentId, int index, ArrayList comments) {
        start(activity, commentId, index, comments, false);
    }

    public static void startAppendImageLook(Activity activity, String commentId, int index, ArrayList comments) {
        start(activity, commentId, index, comments, true);
    }

    @SuppressWarnings("unchecked")
    private static void start(Activity activity, String commentId, int index, ArrayList comments, boolean append) {
        Intent intent = new Intent(activity, CommentImageLookActivity.class);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        intent.putExtra(EXTRA_INDEX, index);
        // The raw list is stored unchecked, so its items must be Parcelable.
        intent.putParcelableArrayListExtra(EXTRA_COMMENTS, comments);
        intent.putExtra(EXTRA_APPEND, append);
        activity.startActivity(intent);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_comment_image_look;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        bitmapUtils = Utils.createBitmapUtils(this, "CommentImageLook");
        Intent intent = getIntent();
        String commentId = intent.getStringExtra(EXTRA_COMMENT_ID);
        boolean append = intent.getBooleanExtra(EXTRA_APPEND, false);
        ArrayList<NetDetailCommentList.NetDetailComment> comments = intent.getParcelableArrayListExtra(EXTRA_COMMENTS);
        if (comments != null) {
            for (NetDetailCommentList.NetDetailComment c : comments) {
                // Only the first comment with a matching id is used; a null id matches no comment.
                if (commentId != null && commentId.equals(c.getComment_id())) {
                    List<String> found = append ? c.getAppend_comment_img() : c.getComment_img();
                    // A comment with no picture list keeps the empty default, so the adapter never
                    // sees null.
                    if (found != null) images = found;
                    break;
                }
            }
        }
        indexView = (TextView) findViewById(R.id.image_index);
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(this);
        // Clamps the start page into range. With index 5 and 3 pictures, min(5, 2) gives 2, the
        // last page. With no pictures, min gives -1 and max raises it to 0.
        int index = Math.max(0, Math.min(intent.getIntExtra(EXTRA_INDEX, 0), images.size() - 1));
        pager.setCurrentItem(index);
        // Called directly because the pager reports no selection when it stays on page 0, and the
        // label would otherwise stay blank.
        onPageSelected(index);
        // Taps on the pager itself, as well as taps on each picture, close the screen.
        findViewById(R.id.image_pager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the second of 3 pages shows 2/3.
        indexView.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page per picture found; a count of 0 leaves the pager empty.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is built for each page and removed again in destroyItem.
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The placeholder images are set on the shared loader again before each display call.
            bitmapUtils.configDefaultLoadingImage(R.drawable.default_image_small);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_image_small);
            // Loads the picture address into the view; the small default image shows while it
            // loads and if it fails.
            bitmapUtils.display(image, images.get(position));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
