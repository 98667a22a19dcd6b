/*
 * Shows three tabs (detail, packaging and service), each backed by a DescriptionWebFragment that
 * is created on first selection and added to R.id.content through the child fragment manager.
 * Checking a tab hides every existing child, then creates the chosen one or scrolls it to the top,
 * and shows it in a single transaction. setTexts must run before a tab is first selected, because
 * each fragment is built from the text held at that moment. A pending index from setTabIndex is
 * applied once, by selectPendingTab.
 */
package com.calmebex.market.detail.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.calmebex.market.R;

public class DescriptionFragment extends DetailBaseFragment implements CompoundButton.OnCheckedChangeListener {
	
	public static final int TAB_DETAIL = 0;
	public static final int TAB_PACKAGING = 1;
	public static final int TAB_SERVICE = 2;
	
	/**
	 * Indexed by the TAB_ constants. The order must match the ids assigned in exInitView.
	 */
	private RadioButton[] tabs = new RadioButton[3];
	private LinearLayout descriptionLayout;
	private FragmentManager childManager;
	/**
	 * Pending tab to check; selectPendingTab consumes it and resets it to TAB_DETAIL.
	 */
	private int tabIndex = TAB_DETAIL;
	private int currentTab;
	
	private String detailText;
	private String packagingText;
	private String serviceText;
	
	private DescriptionWebFragment detailFragment;
	private DescriptionWebFragment packagingFragment;
	private DescriptionWebFragment serviceFragment;
	private DescriptionWebFragment currentFragment;
	/**
	 * Set after the first pending or default selection, so the detail tab is checked by default
	 * only once.
	 */
	private boolean tabInitialized;
	
	@Override
	protected int exInitLayout() {
		return R.layout.fragment_merchandise_description;
	}
	
	@Override
	protected void exInitView( View v ) {
		v.setBackgroundColor( getResources().getColor( android.R.color.white ) );
		tabs[ 0 ] = (RadioButton)v.findViewById( R.id.detailTab );
		tabs[ 1 ] = (RadioButton)v.findViewById( R.id.packagingTab );
		tabs[ 2 ] = (RadioButton)v.findViewById( R.id.serviceTab );
		descriptionLayout = (LinearLayout)v.findViewById( R.id.description_linear );
		
		tabs[ 0 ].setOnCheckedChangeListener( this );
		tabs[ 1 ].setOnCheckedChangeListener( this );
		tabs[ 2 ].setOnCheckedChangeListener( this );
		
		// The 52dp top padding applies only when this fragment is not nested in a parent fragment.
		if ( getParentFragment() == null ) {
			descriptionLayout.setPadding( 0,
					(int)TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 52, getActivity().getResources().getDisplayMetrics() ), 0,
					0 );
		}
		
		// Without an activity, childManager stays null and onCheckedChanged does nothing.
		if ( getActivity() != null )
			childManager = getChildFragmentManager();
	}
	
	@Override
	protected void exInitBundle() {
		
	}
	
	@Override
	protected void exInitAfter() {
		
	}
	
	public void setTexts( final String sdetail, final String spackaging, final String sservice ) {
		detailText = sdetail;
		packagingText = spackaging;
		serviceText = sservice;
	}
	
	public void selectPendingTab() {
		if ( tabIndex != TAB_DETAIL ) {
			// Indexes of 3 or more fall back to the service tab; for example, setTabIndex(5)
			// checks tabs[2].
			tabIndex = tabIndex >= 3 ? 2 : tabIndex;
			tabs[ tabIndex ].setChecked( true );
			tabIndex = TAB_DETAIL;
			tabInitialized = true;
		} else if ( !tabInitialized ) {
			if ( tabs[ 0 ] != null )
				tabs[ 0 ].setChecked( true );
			tabInitialized = true;
		}
	}
	
	@Override
	public void onCheckedChanged( final CompoundButton buttonView, final boolean isChecked ) {
		if ( childManager != null ) {
			final FragmentTransaction ft = childManager.beginTransaction();
			hideFragments( ft );
			if ( isChecked ) {
				switch ( buttonView.getId() ) {
					case R.id.detailTab:
						if ( detailFragment == null ) {
							// The index given to DescriptionWebFragment matches the tab constant
							// for that tab.
							detailFragment = new DescriptionWebFragment( detailText, 0 );
							ft.add( R.id.content, detailFragment );
						} else {
							// An existing fragment is reused and scrolled to the top, so text set
							// after it was created never reaches it.
							detailFragment.scrollToTop();
						}
						currentTab = TAB_DETAIL;
						currentFragment = detailFragment;
						// Every tab switch calls setPageTwoScrollTop(true) on a MerDetailFragment
						// parent; any other kind of parent is left alone.
						if ( ( this.getParentFragment() instanceof MerDetailFragment ) ) {
							( (MerDetailFragment)this.getParentFragment() ).setPageTwoScrollTop( true );
						}
						ft.show( detailFragment );
						break;
					case R.id.packagingTab:
						if ( packagingFragment == null ) {
							packagingFragment = new DescriptionWebFragment( packagingText, 1 );
							ft.add( R.id.content, packagingFragment );
						} else {
							packagingFragment.scrollToTop();
						}
						currentTab = TAB_PACKAGING;
						currentFragment = packagingFragment;
						if ( ( this.getParentFragment() instanceof MerDetailFragment ) ) {
							( (MerDetailFragment)this.getParentFragment() ).setPageTwoScrollTop( true );
						}
						ft.show( packagingFragment );
						break;
					case R.id.serviceTab:
						if ( serviceFragment == null ) {
							serviceFragment = new DescriptionWebFragment( serviceText, 2 );
							ft.add( R.id.content, serviceFragment );
						} else {
							serviceFragment.scrollToTop();
						}
						currentTab = TAB_SERVICE;
						currentFragment = serviceFragment;
						if ( ( this.getParentFragment() instanceof MerDetailFragment ) ) {
							( (MerDetailFragment)this.getParentFragment() ).setPageTwoScrollTop( true );
						}
						ft.show( serviceFragment );
						break;
				}
				ft.commit();
			}
		}
	}
	
	private void hideFragments( final FragmentTransaction ft ) {
		if ( detailFragment != null )
			ft.hide( detailFragment );
		if ( packagingFragment != null )
			ft.hide( packagingFragment );
		if ( serviceFragment != null )
			ft.hide( serviceFragment );
	}
	
	public int getCurrentTab() {
		return currentTab;
	}
	
	/**
	 * Values other than 0, 1 or 2 are ignored; checking a button fires onCheckedChanged, which
	 * performs the actual switch.
	 */
	public void selectTab( final int selectedTab ) {
		switch ( selectedTab ) {
			case 0:
				tabs[ 0 ].setChecked( true );
				break;
			case 1:
				tabs[ 1 ].setChecked( true );
				break;
			case 2:
				tabs[ 2 ].setChecked( true );
				break;
		}
	}
	
	public void setTabIndex( final int index ) {
		tabIndex = index;
	}
	
	/**
	 * Does nothing until some tab has been shown.
	 */
	public void refresh() {
		if ( currentFragment != null )
			currentFragment.scrollToTop();
	}
}
