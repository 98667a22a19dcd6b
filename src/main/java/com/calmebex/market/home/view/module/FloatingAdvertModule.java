package com.calmebex.market.home.view.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;

import java.util.Map;

/**
 * Floating advert pop-up window module.
 */
public class FloatingAdvertModule extends BaseModule {
    /** Key under which the uri of the last shown advert is stored. */
    private static final String ADVERT_URI_KEY = "home_floating_advert_module_uri";

    /** Pop-up window */
    private MaterialDialog dialog;

    /**
     * Initialize the advert pop-up window module.
     *
     * @param context context
     * @param inflater inflater
     * @param parent parent of module
     * @param pageId page id.
     * @param listener clickListener.
     */
    public FloatingAdvertModule(final Context context, final LayoutInflater inflater,
                                final ViewGroup parent, final int pageId,
                                final View.OnClickListener listener) {
        // This module uses no typefaces, so null is passed.
        super(context, inflater, null, parent, pageId, listener);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // No inline view: the advert appears only as a dialog.
        return null;
    }

    @Override
    protected void dismissDialog() {
        // Does nothing when no dialog has been built yet or it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void bindData(Map<String, Object> data) {
        // Get datas
        AdvertData advertData = (AdvertData) data.get("data");
        if (advertData != null) {
            String uri = advertData.uri;
            // Shows a dialog only when the uri is non-empty and differs from the stored one. A
            // repeated uri does nothing.
            if (!StringUtils.isEmpty(uri) && !uri.equals(getStoredValue(ADVERT_URI_KEY))) {
                // Remember the shown advert.
                putStoredValue(ADVERT_URI_KEY, uri);

                // Exceptions while building or showing are swallowed. The uri stays recorded.
                try {
                    // Close the last pop-up window.
                    dismissDialog();

                    dialog = new MaterialDialog
                            .Builder(getContext())
                            .cancelable(true)
                            .canceledOnTouchOutside(true)
                            .autoDismiss(true)
                            .customView(R.layout.home_floating_advert_module, false)
                            .backgroundColorRes(android.R.color.transparent)
                            .dividerColorRes(android.R.color.transparent)
                            .showListener(new AdvertShowListener(FloatingAdvertModule.this, advertData))
                            .show();
                    // Dim 0.8, a 324 x 379 dp window and the dialog's own window animation.
                    android.view.Window window = dialog.getWindow();
                    float density = getContext().getResources().getDisplayMetrics().density;
                    window.setDimAmount(0.8f);
                    window.setLayout((int) (324 * density), (int) (379 * density));
                    window.setWindowAnimations(R.style.dialogWindowAnim);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Represent data entry of the floating advert module.
     */
    public static final class AdvertData {
        /** Url of the advert image. */
        public String uri;

        /** Url for jump. */
        public String url;

        public int badgeCount;

        public String parentTitle;
        public String title;
    }
}
