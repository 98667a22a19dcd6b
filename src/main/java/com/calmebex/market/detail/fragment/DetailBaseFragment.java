/*
 * Empty subclass of BaseFragment that detail fragments such as DescriptionFragment extend.
 */
package com.calmebex.market.detail.fragment;

import com.calmebex.market.base.BaseFragment;

public class DetailBaseFragment extends BaseFragment {
}
