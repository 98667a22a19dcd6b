/*
 * Holds one titled group of specs keyed by name, plus a pointer to the chosen one. select keeps
 * the pointer and the MerSpec selected flags in step, while resetSelectSpec and setSelected move
 * only the pointer, so callers using them must set flags themselves, as rebuildMerWrapperList
 * does.
 */
package com.calmebex.market.detail.bean.detail.wrapper;

import com.calmebex.market.detail.bean.detail.MerSpec;

import android.support.v4.util.ArrayMap;

import java.util.Map;

/**
 * SPEC节点扩展将字符串换成SPEC组显示用
 */
public class MerSpecWrapper {
    private String name = "";
    /**
     * Keys are spec names; the helper looks entries up by name, so a key must match its spec's
     * name.
     */
    private ArrayMap<String, MerSpec> list = new ArrayMap<>();
    private MerSpec selected = null;

    /**
     * list
     *
     * @return sku节点列组
     */
    public ArrayMap<String, MerSpec> getList() {
        return list;
    }

    /**
     * @return 标题
     */
    public String getName() {
        // Appends the selected name only while it is selectable: title "Size: " with a selectable
        // "M" gives "Size: M".
        return name + (selected != null && selected.isSelectable() ? selected.getName() : "");
    }

    /**
     * 返回选中节点
     *
     * @return sku节点
     */
    public MerSpec getSelected() {
        return selected;
    }

    /**
     * 重新设置选中节点
     *
     * @param name sku节点名称
     */
    public void resetSelectSpec(String name) {
        MerSpec tmpspec = list.get(name);
        if (tmpspec != null) {
            selected = tmpspec;
        }
    }

    /**
     * 将指定名字的节点标识为选中
     *
     * @param name 需要选中的节点名称
     * @return 是否成功
     */
    public boolean select(String name) {
        MerSpec tmpSpec = list.get(name);
        // An unknown name, or one already flagged as selected, returns false and leaves the
        // pointer unchanged.
        if (tmpSpec == null || tmpSpec.isSelected()) {
            return false;
        }

        if (selected != null) {
            if (selected.isSelected()) {
                // 将已选中的取消
                selected.select(false);
            }
        }

        // 将希望选中的设置
        selected = tmpSpec;
        selected.select(true);

        return true;
    }

    /**
     * 设置list节点
     *
     * @param nodes 需要设置的节点列组
     */
    public void setList(ArrayMap<String, MerSpec> nodes) {
        // Copies entries into this group's own map, so later changes to the passed map do not
        // reach it, though the MerSpec objects are shared.
        list.clear();
        for (Map.Entry<String, MerSpec> node : nodes.entrySet()) {
            list.put(node.getKey(), node.getValue());
        }
    }

    /**
     * 设置标题
     */
    public void setName(String name) {
        this.name = name != null ? name : "";
    }
    /** True when at least one spec of the group is shown. */
    public boolean hasVisible() {
        for (MerSpec spec : list.values()) {
            if (spec.isVisible()) {
                return true;
            }
        }
        return false;
    }

    public void setSelected(MerSpec selected) {
        this.selected = selected;
    }

}
