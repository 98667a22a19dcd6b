/*
 * Shows score totals and three score lists in a ViewPager, kept in step with three radio buttons.
 * The pages are ScoreListFragment.newInstance(0), (1) and (2), in that order. Checking a radio
 * button moves the pager to the matching page, and a(int) checks the radio button for a page
 * position. showScores fills the three totals, and createResponseHandler supplies a
 * ScoreResponseHandler built with this activity.
 */
package com.calmebex.market.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calmebex.market.adapter.ScorePagerAdapter;
import com.calmebex.market.utils.MaskUtil;
import com.wellavia.core.handler.ResponseHandler;
import com.wellavia.datamodel.valuebean.bean.RespScoreList;
import com.rt.market.R;

import java.util.ArrayList;

/**
 * 积分查询界面
 */
public class ScoreQueryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {
	
	private ViewPager viewPager;
	private ScorePagerAdapter pagerAdapter;
	private RadioButton allRadio, inRadio, outRadio;
	
	/**
	 * Each empty value is shown as "0", e.g. an empty wait score shows "0" while the other two
	 * keep their values.
	 */
	private void showScores(RespScoreList result) {
		TextView allScoreTv = (TextView) findViewById(R.id.score_all);
		TextView expireScoreTv = (TextView) findViewById(R.id.score_expire);
		TextView waitScoreTv = (TextView) findViewById(R.id.score_wait);
		expireScoreTv.setText(MaskUtil.isEmpty(result.getExpireScore()) ? "0" : result.getExpireScore());
		allScoreTv.setText(MaskUtil.isEmpty(result.getAllScore()) ? "0" : result.getAllScore());
		waitScoreTv.setText(MaskUtil.isEmpty(result.getWaitScore()) ? "0" : result.getWaitScore());
	}

	@Override
	public void b(int value) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// 页面切换时同步选中对应的单选按钮
	@Override
	public void a(int position) {
		// Positions 0, 1 and 2 check all, in and out; any other position leaves the buttons
		// unchanged.
		switch (position) {
		case 0:
			allRadio.setChecked(true);
			break;
		case 1:
			inRadio.setChecked(true);
			break;
		case 2:
			outRadio.setChecked(true);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		// Unchecked events are ignored, so only the newly checked button moves the pager.
		if (isChecked) {
			switch (id) {
			case R.id.rb_score_all:
				viewPager.setCurrentItem(0);
				break;
			case R.id.rb_score_in:
				viewPager.setCurrentItem(1);
				break;
			case R.id.rb_score_out:
				viewPager.setCurrentItem(2);
				break;
			}	
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_query);
		FragmentTransaction titlebarFt = j().a();
		titlebarFt.b(R.id.title_bar, new TitleBarFragment(R.string.score_title, R.string.back, false, null, 0, null, R.color.sep_line_color));
		titlebarFt.h();
		
		allRadio = (RadioButton)findViewById(R.id.rb_score_all);
		inRadio = (RadioButton)findViewById(R.id.rb_score_in);
		outRadio = (RadioButton)findViewById(R.id.rb_score_out);
		
		allRadio.setOnCheckedChangeListener(this);
		inRadio.setOnCheckedChangeListener(this);
		outRadio.setOnCheckedChangeListener(this);
		
		viewPager = (ViewPager)findViewById(R.id.vp_score);
		viewPager.setOnPageChangeListener(this);
		pagerAdapter = new ScorePagerAdapter(j());
		// With three pages and a limit of 3, every score fragment stays alive while swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);
		ArrayList<Fragment> pagers = new ArrayList<>();
		pagers.add(ScoreListFragment.newInstance(0));
		pagers.add(ScoreListFragment.newInstance(1));
		pagers.add(ScoreListFragment.newInstance(2));
		pagerAdapter.setFragments(pagers);
		// Checking "all" at the end fires onCheckedChanged, so the screen opens on page 0.
		allRadio.setChecked(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected ResponseHandler createResponseHandler() {
		return new ScoreResponseHandler(this);
	}
}
