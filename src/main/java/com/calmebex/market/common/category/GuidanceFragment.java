/*
 * Guidance overlay fragment whose type, given to newInstance, decides whether the first guidance
 * panel is visible. The button finishes the activity through GuidanceButtonClickListener, while a
 * tap on the touch area reports completion to the listener set with setGuidanceListener, so that
 * setter must run before the user can tap.
 */
package com.calmebex.market.common.category;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;

/**
 * Description 引导页 <br>
 */
public class GuidanceFragment extends BaseFragment {
    private int guidanceType;
    private View guidanceOneView;
    private ImageView guidanceButton;
    private View touchView;
    /**
     * Package-private so GuidanceTouchClickListener can call it, which it does without a null
     * check.
     */
    GuidanceListener guidanceListener;

    public interface GuidanceListener {
        /**
         * 引导页完成
         */
        public void onGuidanceDone();
    }

    /**
     * 创建一个引导页
     *
     * @param guidanceType 引导页样式[1/2]
     */
    public static GuidanceFragment newInstance(int guidanceType) {
        GuidanceFragment fragment = new GuidanceFragment();
        // The type is kept only in this field, not in the arguments bundle.
        fragment.guidanceType = guidanceType;
        return fragment;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_guidance;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView(View view) {
        guidanceOneView = view.findViewById(R.id.rl_guidance_one);
        guidanceButton = (ImageView) view.findViewById(R.id.guidance_button);
        guidanceButton.setOnClickListener(new GuidanceButtonClickListener(this));
        // Any type other than 1 or 2 leaves the panel at the visibility the layout gives it.
        switch (guidanceType) {
            case 1:
                guidanceOneView.setVisibility(View.VISIBLE);
                break;
            case 2:
                guidanceOneView.setVisibility(View.GONE);
                break;
        }
        touchView = view.findViewById(R.id.view_touch);
        touchView.setOnClickListener(new GuidanceTouchClickListener(this));

    }

    @Override
    protected void exInitAfter() {
    }

    @Override
    protected void exMessage(int what, Message msg) {
    }

    /**
     * 设置引导页完成监听
     */
    public void setGuidanceListener(GuidanceListener guidanceListener) {
        this.guidanceListener = guidanceListener;
    }
}
