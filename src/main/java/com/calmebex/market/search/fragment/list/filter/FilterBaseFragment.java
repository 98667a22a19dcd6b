/*
 * Base for the search filter panels. It inflates the subclass layout and lets the subclass find
 * its views. Once the view exists, it loads data from a FilterData bundle. Callers fill that
 * bundle with initFilterData before the view is created. reloadData then registers the fragment as
 * an observer of the root filter and calls onDataSetChanged, and later filter changes arrive
 * through update.
 */
package com.calmebex.market.search.fragment.list.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.model.CateFilter;
import com.calmebex.market.search.model.PriceFilter;
import com.calmebex.market.search.model.PropChildFilter;
import com.calmebex.market.search.model.PropFilter;
import com.calmebex.market.search.view.FilterView;

import java.util.Observable;
import java.util.Observer;

public abstract class FilterBaseFragment extends BaseFragment implements Observer {
    /**
     * Maps a filter model class to a panel kind. fromClass compares classes by identity, so a
     * subclass or an unlisted class falls back to DEFAULT; for example,
     * fromClass(PropFilter.class) gives PROP.
     */
    public enum Type {
        PRICE(PriceFilter.class),
        CATEGORY(CateFilter.class),
        PROP(PropFilter.class),
        PROP_CHILD(PropChildFilter.class),
        DEFAULT(null),
        ;

        private Type(Class<? extends BaseFilter> cls) {
            this.cls = cls;
        }

        public static Type fromClass(Class<? extends BaseFilter> cls) {
            for (Type type : Type.values()) {
                if (type.cls == cls)
                    return type;
            }
            return DEFAULT;
        }

        private Class<? extends BaseFilter> cls;
    }

    /**
     * Bundle shared by the panel and its helper classes: the root filter to show and three
     * listeners. The helpers check the click and selection listeners for null before calling them.
     */
    public static class FilterData {
        public BaseFilter rootFilter;

        public FilterView.FilterItemListener headerListener;

        public FilterView.FilterPanelActionListener selectionListener;

        public FilterView.FilterClickListener clickListener;
    }

    public interface FilterBinder {
        void bind(FilterData data);
    }

    public FilterData filterData;

    public FilterBaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(exInitLayout(), null);
        exInitView(rootView);
        return rootView;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_search_list_filter_prop;
    }

    /**
     * Data is loaded only after the subclass has found its views in exInitView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reloadData();
    }

    protected abstract void onDataSetChanged();

    @Override
    public abstract void update(Observable observable, Object data);

    /**
     * Does nothing until data and a root filter are bound. Removing the fragment before adding it
     * keeps repeated calls from stacking it on the root filter's observers.
     */
    public void reloadData() {
        if (filterData != null && filterData.rootFilter != null) {
            filterData.rootFilter.deleteObserver(this);
            filterData.rootFilter.addObserver(this);

            onDataSetChanged();
        }
    }

    /**
     * Replaces any earlier FilterData with a new one filled by the binder. It must run before the
     * view is created, so that the reload in onViewCreated finds the data.
     */
    public void initFilterData(FilterBinder binder) {
        filterData = new FilterData();
        binder.bind(filterData);
    }

    /**
     * Prefers the attached activity and otherwise uses mContext, so the result is null when both
     * are missing.
     */
    public Context getSafeContext() {
        Context context = getActivity();
        return context == null ? mContext : context;
    }
}
