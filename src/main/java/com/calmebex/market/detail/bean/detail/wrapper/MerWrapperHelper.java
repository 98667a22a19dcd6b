/*
 * Turns a wrapper's current choices into display text, returning "" whenever the wrapper, the
 * group or a visible selection is missing.
 */
package com.calmebex.market.detail.bean.detail.wrapper;

import com.calmebex.market.detail.bean.detail.MerSpec;

import com.calmebex.market.utils.NumberFormatUtil;

public class MerWrapperHelper {
    private MerWrapperHelper() {
    }

    public static String getSelectedColor(MerWrapper wrapper) {
        return getSelectedSpec(wrapper, 0);
    }

    public static String getSelectedSize(MerWrapper wrapper) {
        return getSelectedSpec(wrapper, 1);
    }

    /**
     * specType is the group index; a hidden selection gives "". Name "Red" gives "Red", and with
     * desc "X" it gives "RedX"; for type-4 combinations the builder put the size into desc.
     */
    private static String getSelectedSpec(MerWrapper wrapper, int specType) {
        if (wrapper != null && wrapper.getList().size() > specType) {
            MerSpecWrapper merSpecWrapper = wrapper.getList().get(specType);
            MerSpec selected = merSpecWrapper.getSelected();
            if (selected != null && selected.isVisible()) {
                String desc = selected.getDesc();
                String szDesc = NumberFormatUtil.isEmpty((Object) desc) ? "" : desc;
                return selected.getName() + szDesc;
            }
        }
        return "";
    }

    /** The name of the chosen contract of a phone-contract goods, or "". */
    public static String getSelectedContract(MerWrapper p0) {
        // Any missing link in the chain yields "" instead of a null.
        if (p0 == null || p0.getContract() == null || p0.getContract().getSelected() == null) {
            return "";
        }
        return p0.getContract().getSelected().getName();
    }

}
