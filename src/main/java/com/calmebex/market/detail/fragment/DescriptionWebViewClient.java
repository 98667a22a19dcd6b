/*
 * Controls page loading in the description web view: a LoadingDialog is shown when a page starts
 * and dismissed when it finishes. Chosen links are handled outside the web view. Phone links open
 * the dialer, links carrying the sequence parameter open another merchandise detail screen, and
 * sale links open AppWebActivity; the phone and sale cases also record a track event. Any other
 * URL falls back to the default handling of WebViewClient.
 */
package com.calmebex.market.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class DescriptionWebViewClient extends WebViewClient {

    final private DescriptionWebFragment fragment;
    final private Activity activity;

    DescriptionWebViewClient(DescriptionWebFragment fragment, Activity activty) {
        this.fragment = fragment;
        this.activity = activty;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        try {
            // Skipped when the fragment has no context; a failure to show the dialog is printed
            // rather than thrown, so page loading goes on.
            if (fragment.getContext() != null) {
                LoadingDialog.show(fragment.getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs whether or not onPageStarted showed the dialog.
        LoadingDialog.dismiss();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL starting with the phone scheme goes to the dialer and is not loaded here.
        if (url.startsWith(DescriptionWebFragment.TEL_SCHEME)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            fragment.startActivity(intent);
            Track track = new Track(1);
            track.setPage_id("9").setPage_col("6086")
                    .setTrack_type("2");
            TrackUtils.onTrack(track);
            return true;
        }
        if (url.contains(DescriptionWebFragment.SM_SEQ)) {

            // The id is everything after the first '=' following the sequence parameter; for example
            // "a?sm_seq=123" gives "123". With no such '=', the whole url is taken.
            String smSeq = url.substring(url.indexOf("=", url.indexOf(DescriptionWebFragment.SM_SEQ)) + 1);
            // An empty id, as from a url that ends just after the '=', skips the launch and goes
            // to default loading; because the sale test is an else branch, such a url never
            // reaches it.
            if (!TextUtils.isEmpty(smSeq)) {
                MerDetailActivity.launch(activity, smSeq);
                return true;
            }
        } else if (url.startsWith(DescriptionWebFragment.SALE_URL)) {
            Track track = new Track(1);
            track.setPage_id("9").setPage_col("3057")
                    .setTrack_type("2")
                    .setCol_pos_content(fragment.getActivity().getIntent().getStringExtra("merchandiseId"));
            TrackUtils.onTrack(track);
            // 进入web界面
            Intent intent = new Intent(fragment.mContext, AppWebActivity.class);
            // The web screen receives the full URL under the "content" extra.
            intent.putExtra("content", url);
            fragment.startActivity(intent);
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }
}
