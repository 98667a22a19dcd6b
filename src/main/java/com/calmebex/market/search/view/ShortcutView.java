/*
 * Shows a shortcut filter grid in place of the full panel, reusing FilterView's listeners, binding
 * and fragment manager. setFilter sizes the container from the filter's child count. It then hides
 * the current fragment and adds or shows one of four cached GridPropFilterFragment instances,
 * chosen by the filter's index. clearData removes all four and forgets the filter, so the next
 * setFilter builds fresh fragments.
 */
package com.calmebex.market.search.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calmebex.market.R;
import com.calmebex.market.common.ItemHolder;
import com.calmebex.market.search.fragment.list.filter.FilterBaseFragment;
import com.calmebex.market.search.model.BaseFilter;

/**
 * 筛选快捷菜单
 */
public class ShortcutView extends FilterView {

    /**
     * Fragment container from the shortcut layout; setFilter sets its height.
     */
    private FrameLayout shortcutContainer;

    /**
     * One fragment per shortcut index 0 to 3, created on first use and dropped by clearData.
     */
    private FilterBaseFragment firstFragment;
    private FilterBaseFragment secondFragment;
    private FilterBaseFragment thirdFragment;
    private FilterBaseFragment fourthFragment;


    public ShortcutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortcutView(Context context) {
        this(context, null);
    }

    public ShortcutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates the shortcut layout instead of the panel layout and wires its reset and confirm
     * buttons once. This runs from FilterView's constructor, before ShortcutView's field
     * initializers, so fields set here must not have initializers.
     */
    @Override
    protected void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_shortcut_filter, this);
        shortcutContainer = (FrameLayout) findViewById(R.id.fl_short_filter);
        findViewById(R.id.btn_shortcut_reset).setOnClickListener(new ShortcutResetClickListener(ShortcutView.this));
        findViewById(R.id.btn_shortcut_confirm).setOnClickListener(new ShortcutConfirmClickListener(ShortcutView.this));
    }

    /**
     * A new filter object resizes the container and switches fragments; any exception is printed
     * and swallowed.
     */
    @Override
    public void setFilter(BaseFilter f) {
        try {
            if (f != filter) {
                filter = f;
                // Two items per row, so lineNum is count / 2 rounded up. The height is 41 per row
                // plus 30, capped at 235 + 26 = 261, all passed through dpToPx. For example, 5
                // children give 3 rows and 153, and 12 children give 6 rows and 276, capped at
                // 261. With no children the height is left as it was.
                int count = filter.getChildren().size();
                if (count > 0) {
                    int lineNum = count % 2 == 0 ? count / 2 : count / 2 + 1;
                    int minHeight = ItemHolder.dpToPx(235);
                    int maxHeight = ItemHolder.dpToPx(41) * lineNum + ItemHolder.dpToPx(30);
                    int realHeight = Math.min(minHeight + ItemHolder.dpToPx(26), maxHeight);
                    shortcutContainer.getLayoutParams().height = realHeight;
                }

                shortcutContainer.setBackgroundColor(getResources().getColor(R.color.gray_f8f8f8));

                if (fragmentManager == null && mContext instanceof FragmentActivity) {
                    fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                }
                if (fragmentManager == null) {
                    return;
                }
                FragmentTransaction ft = fragmentManager.beginTransaction();

                // Only queues the hide; the commit below applies it together with the show or add.
                detachCurrentFragment(ft);

                // Unlike FilterView, an existing fragment is only shown again, not re-bound or
                // reloaded. An index outside 0 to 3 adds nothing, and currentFragment keeps
                // pointing at the fragment just hidden.
                switch (f.getIndex()) {
                    case 0:
                        if (firstFragment == null) {
                            firstFragment = new com.calmebex.market.search.fragment.list.filter.GridPropFilterFragment();
                            firstFragment.initFilterData(this);
                            ft.add(R.id.fl_short_filter, firstFragment);
                        } else {
                            ft.show(firstFragment);
                        }
                        currentFragment = firstFragment;
                        break;
                    case 1:
                        if (secondFragment == null) {
                            secondFragment = new com.calmebex.market.search.fragment.list.filter.GridPropFilterFragment();
                            secondFragment.initFilterData(this);
                            ft.add(R.id.fl_short_filter, secondFragment);
                        } else {
                            ft.show(secondFragment);
                        }
                        currentFragment = secondFragment;
                        break;
                    case 2:
                        if (thirdFragment == null) {
                            thirdFragment = new com.calmebex.market.search.fragment.list.filter.GridPropFilterFragment();
                            thirdFragment.initFilterData(this);
                            ft.add(R.id.fl_short_filter, thirdFragment);
                        } else {
                            ft.show(thirdFragment);
                        }
                        currentFragment = thirdFragment;
                        break;
                    case 3:
                        if (fourthFragment == null) {
                            fourthFragment = new com.calmebex.market.search.fragment.list.filter.GridPropFilterFragment();
                            fourthFragment.initFilterData(this);
                            ft.add(R.id.fl_short_filter, fourthFragment);
                        } else {
                            ft.show(fourthFragment);
                        }
                        currentFragment = fourthFragment;
                        break;
                    default:
                        break;
                }


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ft.commitAllowingStateLoss();
                } else {
                    ft.commit();
                }
            } else {
                this.update(null, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void detachCurrentFragment(FragmentTransaction ft) {
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
    }

    /**
     * Removes the four fragments in one transaction committed with commit. It also clears the
     * cached references and the filter, so the next setFilter treats any filter as new and creates
     * fresh fragments. Without a manager, only the references are cleared.
     */
    public void clearData() {
        if (filter != null) {
            filter = null;
        }
        if (fragmentManager != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (firstFragment != null) {
                ft.remove(firstFragment);
            }
            if (secondFragment != null) {
                ft.remove(secondFragment);
            }
            if (thirdFragment != null) {
                ft.remove(thirdFragment);
            }
            if (fourthFragment != null) {
                ft.remove(fourthFragment);
            }
            ft.commit();
        }
        firstFragment = null;
        secondFragment = null;
        thirdFragment = null;
        fourthFragment = null;
    }
}
