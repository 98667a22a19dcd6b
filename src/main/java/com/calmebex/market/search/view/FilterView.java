/*
 * Hosts a filter panel that shows one fragment at a time for the filter it is given, and wires the
 * panel's header buttons and listeners. setFilter and showListFragment hide the current fragment.
 * In one transaction on the activity's support FragmentManager, they then add or show a fragment
 * picked from the filter's class; one instance per kind is created lazily and reused. Each
 * fragment is given this view through initFilterData, and bind, from FilterBinder, fills a
 * FilterData with the root filter and the three listeners. setResetMode or setTopLevel has to run
 * before setFilter, because the title and OK views are only looked up there.
 */
package com.calmebex.market.search.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.search.fragment.BrandFilterFragment;
import com.calmebex.market.search.fragment.list.filter.CategoryFragment;
import com.calmebex.market.search.fragment.list.filter.DefaultFilterFragment;
import com.calmebex.market.search.fragment.list.filter.FilterBaseFragment;
import com.calmebex.market.search.fragment.list.filter.ListFilterFragment;
import com.calmebex.market.search.fragment.list.filter.PropFilterFragment;
import com.calmebex.market.search.fragment.list.filter.RecyclerFilterFragment;
import com.calmebex.market.search.model.BaseFilter;

import java.util.List;
import java.util.Observable;

/**
 * 筛选面板View
 */
public class FilterView extends RelativeLayout implements
        FilterBaseFragment.FilterBinder {
    /**
     * Only onConfirm must be implemented; onRestore falls back to onCancel and onReset to onClear,
     * so a listener that handles cancel and clear also covers restore and reset.
     */
    public interface FilterPanelActionListener {
        void onConfirm(BaseFilter f);

        default void onRestore(BaseFilter f) {
            onCancel(f);
        }

        default void onCancel(BaseFilter f) {
        }

        default void onClear(BaseFilter f) {
        }

        default void onSelect(BaseFilter f) {
        }

        default void onReset(BaseFilter f) {
            onClear(f);
        }
    }

    // 点击条目时回调
    public interface FilterClickListener {
        /**
         * Sort and shortcut clicks default to this method, so one implementation can handle all
         * three kinds of click.
         */
        void onFilterClick(BaseFilter f);

        default void onSortClick(BaseFilter f) {
            onFilterClick(f);
        }

        default void onShortcutClick(BaseFilter f) {
            onFilterClick(f);
        }
    }

    // 选中变更时回调
    public interface FilterItemListener {
        void onCheckChanged(int group, int child, boolean checked, String value);
    }

    /**
     * The listeners are only stored here; bind copies them into a fragment's FilterData, so a
     * listener set after a fragment was bound reaches it on that fragment's next bind.
     */
    protected FilterPanelActionListener actionListener = null;
    protected FilterClickListener filterListener = null;
    protected FilterItemListener checkChangeListener;

    /**
     * Found in setResetMode, not in the constructor, so it is null until that call.
     */
    private TextView titleView;
    /**
     * The filter being shown; setFilter compares against it by identity to choose between
     * switching fragments and refreshing the shown one.
     */
    protected BaseFilter filter;
    /** The filter that the panel's own buttons report to the listeners. */
    protected BaseFilter filterData;
    /**
     * The visible fragment, hidden at the start of the next switch; null before the first one.
     */
    protected FilterBaseFragment currentFragment;
    protected Context mContext;

    /**
     * Taken from the context on first use when it is a FragmentActivity; while it is null no
     * fragment is shown.
     */
    protected FragmentManager fragmentManager;

    private View okButton;
    /**
     * While true, setFilter never makes the OK button visible again after setResetMode hid it.
     */
    private boolean showReset = false;

    /**
     * One lazily created fragment per filter kind, reused by switchFragment on later switches.
     */
    private RecyclerFilterFragment priceFragment;
    private CategoryFragment categoryFragment;
    private PropFilterFragment propFragment;
    private ListFilterFragment propChildFragment;
    private DefaultFilterFragment defaultFragment;
    private BrandFilterFragment listFragment;

    /**
     * The other two constructors chain here; because initView is called from this constructor, a
     * subclass override of initView runs before that subclass's own field initializers.
     */
    public FilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(context);
    }

    public void setOnActionListener(FilterPanelActionListener listener) {
        this.actionListener = listener;
    }

    public void setOnItemClickListener(FilterClickListener listener) {
        this.filterListener = listener;
    }

    public void setOnCheckChangeListener(
            FilterItemListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 加载筛选面板布局view_filter.xml
     */
    protected void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the layout to this view; setFilter and showListFragment later use its last
        // child as the fragment container.
        inflater.inflate(R.layout.view_filter, this);
    }

    /**
     * Switches to the fragment for f, or only refreshes the shown fragment when f is the same
     * object as the current filter; any exception is printed and swallowed, keeping whatever state
     * was set before it.
     */
    public void setFilter(BaseFilter f) {
        try {
            if (f != filter) {
                filter = f;
                // The title comes from the new filter's name, and is empty for null.
                titleView
                        .setText(filter != null ? filter.getName() : "");

                if (fragmentManager == null && mContext instanceof FragmentActivity) {
                    fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                }
                // Without a manager, the new filter and title are kept but no fragment changes.
                if (fragmentManager == null) {
                    return;
                }
                FragmentTransaction ft = fragmentManager.beginTransaction();
                if (currentFragment != null) {
                    ft.hide(currentFragment);
                }
                // The last child of the inflated layout hosts the fragments; it gets an id from
                // its hash code so the transaction can address it.
                View content = getChildAt(getChildCount() - 1);
                content.setId(content.hashCode());
                // The fragment kind follows the runtime class of f, not the filter's contents.
                FilterBaseFragment.Type type = FilterBaseFragment.Type.fromClass(f
                        .getClass());
                FilterBaseFragment fragment = switchFragment(type, ft, content.getId());
                // Category filters hide the OK button; the others show it unless reset mode keeps
                // it hidden.
                if (fragment instanceof CategoryFragment) {
                    okButton.setVisibility(View.INVISIBLE);
                } else if (!showReset) {
                    okButton.setVisibility(View.VISIBLE);
                }
                // From Honeycomb on, commitAllowingStateLoss avoids the IllegalStateException that
                // commit throws once the activity has saved its state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ft.commitAllowingStateLoss();
                } else {
                    ft.commit();
                }
            } else {
                // Same filter again: the category list reopens its selected group, then the shown
                // fragment is told the filter changed.
                if (currentFragment == categoryFragment) {
                    categoryFragment.expandSelectedGroup();
                }
                this.update((Observable) filter, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new fragment for type is added into the container id with only initFilterData called; a
     * cached one is re-bound, reloaded and shown. Either way it becomes currentFragment. Types
     * other than PRICE, CATEGORY, PROP and PROP_CHILD use DefaultFilterFragment. Only operations
     * on ft are queued; the caller commits.
     */
    private FilterBaseFragment switchFragment(FilterBaseFragment.Type type, FragmentTransaction ft,
                                              int id) {
        FilterBaseFragment fragment = null;
        switch (type) {
            case PRICE:
                if (priceFragment == null) {
                    priceFragment = new com.calmebex.market.search.fragment.list.filter.RecyclerFilterFragment();
                    priceFragment.initFilterData(this);
                    ft.add(id, priceFragment);
                } else {
                    priceFragment.initFilterData(this);
                    priceFragment.reloadData();
                    ft.show(priceFragment);
                }
                fragment = priceFragment;
                currentFragment = priceFragment;
                break;
            case CATEGORY:
                if (categoryFragment == null) {
                    categoryFragment = new com.calmebex.market.search.fragment.list.filter.CategoryFragment();
                    categoryFragment.initFilterData(this);
                    ft.add(id, categoryFragment);
                } else {
                    categoryFragment.initFilterData(this);
                    categoryFragment.reloadData();
                    ft.show(categoryFragment);
                }
                fragment = categoryFragment;
                currentFragment = categoryFragment;
                break;
            case PROP:
                if (propFragment == null) {
                    propFragment = new com.calmebex.market.search.fragment.list.filter.PropFilterFragment();
                    propFragment.initFilterData(this);
                    ft.add(id, propFragment);
                } else {
                    propFragment.initFilterData(this);
                    propFragment.reloadData();
                    ft.show(propFragment);
                }
                fragment = propFragment;
                currentFragment = propFragment;
                break;
            case PROP_CHILD:
                if (propChildFragment == null) {
                    propChildFragment = new com.calmebex.market.search.fragment.list.filter.ListFilterFragment();
                    propChildFragment.initFilterData(this);
                    ft.add(id, propChildFragment);
                } else {
                    propChildFragment.initFilterData(this);
                    propChildFragment.reloadData();
                    ft.show(propChildFragment);
                }
                fragment = propChildFragment;
                currentFragment = propChildFragment;
                break;
            default:
                if (defaultFragment == null) {
                    defaultFragment = new com.calmebex.market.search.fragment.list.filter.DefaultFilterFragment();
                    defaultFragment.initFilterData(this);
                    ft.add(id, defaultFragment);
                } else {
                    defaultFragment.initFilterData(this);
                    defaultFragment.reloadData();
                    ft.show(defaultFragment);
                }
                fragment = defaultFragment;
                currentFragment = defaultFragment;
                break;
        }
        return fragment;
    }

    /**
     * Fills data with the filter and listeners as they are at call time, which is why setFilter
     * assigns filter before switchFragment passes this view to initFilterData.
     */
    @Override
    public void bind(FilterBaseFragment.FilterData data) {
        data.rootFilter = filter;
        data.selectionListener = actionListener;
        data.clickListener = filterListener;
        data.headerListener = checkChangeListener;
    }

    /**
     * Reset mode shows the reset and confirm row, removes the cancel button's drawables and hides
     * OK; otherwise the cancel text is blanked and the reset row removed. The four click listeners
     * are attached on every call, replacing earlier ones.
     */
    public void setResetMode(boolean isResetMode) {
        showReset = isResetMode;
        TextView cancelButton = (TextView) findViewById(R.id.search_filter_cancel_btn);
        titleView = (TextView) findViewById(R.id.tv_title);
        okButton = findViewById(R.id.search_filter_ok_btn);
        View resetLayout = findViewById(R.id.layout_reset);
        View resetBtn = findViewById(R.id.filter_btn_reset);
        View confirmBtn = findViewById(R.id.filter_btn_confirm);

        if (isResetMode) {
            resetLayout.setVisibility(VISIBLE);
            cancelButton.setCompoundDrawables(null, null, null, null);
            okButton.setVisibility(INVISIBLE);
        } else {
            cancelButton.setText("");
            resetLayout.setVisibility(GONE);
        }
        cancelButton.setOnClickListener(new FilterCancelClickListener(this));
        okButton.setOnClickListener(new FilterOkClickListener(this));
        resetBtn.setOnClickListener(new FilterResetClickListener(FilterView.this));
        confirmBtn.setOnClickListener(new FilterConfirmClickListener(FilterView.this));
    }

    /**
     * The top level panel shows the whole filter tree with reset and confirm; a sub panel shows
     * one group with cancel and OK.
     */
    public void setTopLevel(boolean topLevel) {
        setResetMode(topLevel);
    }

    /** Shows the filter tree (top level panel). */
    public void setData(BaseFilter f) {
        // Same body as bindFilter; the two names only mark top level versus sub panel use.
        filterData = f;
        setFilter(f);
    }

    /** Shows one group of the tree (sub panel). */
    public void bindFilter(BaseFilter f) {
        filterData = f;
        setFilter(f);
    }

    /** Redraws the row of the group at index of the shown tree root. */
    public void update(BaseFilter root, int index) {
        // Does nothing before the first fragment is shown.
        if (currentFragment != null) {
            currentFragment.update(root, index);
        }
    }

    public void update(Observable observable, Object data) {
        // Only changes to the filter being shown reach the fragment; any other observable is
        // dropped.
        if (observable == filter && currentFragment != null) {
            currentFragment.update(observable, data);
        }
    }

    /**
     * Shows the brand list for f and always switches, even when f is already shown. letters and
     * positions reach the fragment only when it is first created; later calls just re-bind, reload
     * and show it. The OK button is made visible here even in reset mode.
     */
    public void showListFragment(BaseFilter f, List<String> letters, List<Integer> positions) {
        filter = f;
        titleView
                .setText(filter != null ? filter.getName() : "");

        if (fragmentManager == null && mContext instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        }
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        View content = getChildAt(getChildCount() - 1);
        content.setId(content.hashCode());
        okButton.setVisibility(View.VISIBLE);
        if (listFragment == null) {
            listFragment = new BrandFilterFragment();
            listFragment.initFilterData(this);
            listFragment.setLettersAndPositions(letters, positions);
            ft.add(content.getId(), listFragment);
        } else {
            listFragment.initFilterData(this);
            listFragment.reloadData();
            ft.show(listFragment);

        }
        currentFragment = listFragment;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }
}
