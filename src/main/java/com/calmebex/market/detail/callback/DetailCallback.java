/*
 * Both methods hand the listener a MerWrapper, so an implementer can react to a spec change and a
 * contract change separately.
 */
package com.calmebex.market.detail.callback;

import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;

/** What the spec rows tell their screen: a spec (colour/size) or a contract was chosen. */
public interface DetailCallback {
    void onSpecChanged(MerWrapper wrapper);

    void onContractChanged(MerWrapper wrapper);
}
