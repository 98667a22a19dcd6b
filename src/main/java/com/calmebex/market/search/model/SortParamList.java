/*
 * Observable model of the sort bar: top-level sort params, each with its own list of child
 * options. setData copies the params and their children. select applies a Filter strategy to every
 * top-level and child param, then optionally calls refresh. output rebuilds a horizontal list and
 * a vertical map, promoting a selected child to its group's head. from finds a param by sort type.
 */
package com.calmebex.market.search.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.search.bean.SortParam;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Observable;

public class SortParamList extends Observable {

    /**
     * output() clears and refills this one instance, so callers holding it see the next result.
     */
    public static final class DataWrapper {
        public List<SortParam> horizontal = new ArrayList<SortParam>();
        public Map<SortParam, List<SortParam>> vertical = new ArrayMap<SortParam, List<SortParam>>();
    }

    /**
     * Strategy for select(): selectEnable gates each param, select returns its new selected state,
     * and refresh runs once after the pass if refreshEnable allows.
     */
    public interface Filter {
        boolean refreshEnable();

        void refresh(SortParamList source);

        boolean selectEnable(SortParam p);

        boolean select(SortParam p);
    }

    private DataWrapper output = new DataWrapper();

    private List<SortParam> list = new ArrayList<SortParam>();
    /**
     * Keyed by the param currently shown at the top level; output() re-keys an entry when it
     * promotes a child, so every entry in list keeps a group here.
     */
    private Map<SortParam, List<SortParam>> children = new ArrayMap<SortParam, List<SortParam>>();

    /**
     * 传入待复选列表
     */
    public void setData(List<SortParam> newlist) {
        // A null list is ignored and the old data kept. Params without children get an empty list
        // so later lookups never return null.
        if (newlist != null) {
            list.clear();
            children.clear();
            list.addAll(newlist);
            for (SortParam param : list) {
                List<SortParam> temp = new ArrayList<SortParam>();
                if (param.getChildren() != null) {
                    temp.addAll(param.getChildren());
                }
                children.put(param, temp);
            }
        }
    }

    /**
     * 输出结果
     */
    public DataWrapper output() {
        output.horizontal.clear();
        output.vertical.clear();
        final ListIterator<SortParam> iterator = list.listIterator();
        while (iterator.hasNext()) {
            SortParam param = iterator.next();
            List<SortParam> sp = new ArrayList<SortParam>();
            // A selected child replaces its group's head in list and in the map key, and this
            // persists into later calls; sp is a copy of the whole group.
            List<SortParam> g = children.get(param);
            sp.addAll(g);
            for (SortParam sortParam : g) {
                if (sortParam.isSelected()) {
                    iterator.set(sortParam);
                    // 替换首项的原分组列表到新项，update原先map的key
                    children.remove(param);
                    children.put(sortParam, g);
                    param = sortParam;
                    break;
                }
            }
            output.vertical.put(param, sp);
        }
        output.horizontal.addAll(list);
        return output;
    }

    public void select(Filter filter) {
        // Top-level params are visited before their children, and refresh runs once after all
        // groups.
        final ListIterator<SortParam> iterator = list.listIterator();
        while (iterator.hasNext()) {
            final SortParam upper = iterator.next();
            if (filter.selectEnable(upper)) {
                upper.setSelected(filter.select(upper));
            }
            final List<SortParam> lower = children.get(upper);
            for (SortParam param : lower) {
                if (filter.selectEnable(param)) {
                    param.setSelected(filter.select(param));
                }
            }
        }
        if (filter.refreshEnable()) {
            filter.refresh(this);
        }
    }

    /**
     * Checks each top-level param before its children, in order. An unknown type yields a new
     * SortParam with Integer.MIN_VALUE rather than null.
     */
    public SortParam from(int sortType) {
        final ListIterator<SortParam> iterator = list.listIterator();
        while (iterator.hasNext()) {
            final SortParam upper = iterator.next();
            if (sortType == upper.getSortType()) {
                return upper;
            }

            final ListIterator<SortParam> lower = children.get(upper).listIterator();
            while (lower.hasNext()) {
                final SortParam param = lower.next();
                if (sortType == param.getSortType()) {
                    return param;
                }
            }
        }

        return new SortParam(Integer.MIN_VALUE, "未知类型", this);
    }

    @Override
    public void setChanged() {
        super.setChanged();
    }
}
