/*
 * Builds a new full-size ImageView for each page the pager asks for and hands the path or URL to a
 * bitmap loader made for this adapter. The view itself is the page key. destroyItem takes it out
 * of the container again, so views are never reused between pages.
 */
package com.calmebex.moumou.main.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calmebex.moumou.utils.AppUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/** The pictures shown one a page, from a file path or a URL. */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> images;
    private final BitmapUtils bitmapUtils;

    public ImagePagerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
        // The loader is created once, in the constructor, under this adapter's own name and reused
        // for every page.
        this.bitmapUtils = AppUtils.createImageLoader(context, "ImagePagerAdapter");
    }

    @Override
    public int getCount() {
        // A null list counts as no pages instead of failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bitmapUtils.display(image, images.get(position));
        // MATCH_PARENT in both directions with FIT_CENTER shows the whole picture scaled into the
        // page.
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
