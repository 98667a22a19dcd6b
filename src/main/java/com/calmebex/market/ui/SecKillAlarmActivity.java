/*
 * Shows a small untitled dialog-style screen whose content depends on the EXTRA_ALARM_TYPE extra.
 * Type 1 shows the alarm layout with a message and an activity sequence taken from the intent.
 * Types 2 and 3 show the refresh layout under a shared title, each with its own fixed message.
 * Each of the three buttons gets a listener object that receives this activity, and page tracking
 * reports create, pause and resume under one page id.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.utils.TrackingUtils;
import com.rt.market.R;

public class SecKillAlarmActivity extends BaseActivity
{
	private TextView titleView;
	private TextView alarmMsgView;
	String actSeq;
	private LinearLayout alarmLayout;
	private LinearLayout refreshLayout;
	private Button cancelButton;
	private Button goSecKillButton;
	private Button refreshButton;

	int alarmType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; Android throws if a window
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sec_kill_alarm_dialog);

		titleView = (TextView) findViewById(R.id.title);
		alarmMsgView = (TextView) findViewById(R.id.alarm_msg);
		alarmLayout = (LinearLayout) findViewById(R.id.alarm_layout);
		refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
		cancelButton = (Button) findViewById(R.id.cancel);
		goSecKillButton = (Button) findViewById(R.id.go_sec_kill);
		refreshButton = (Button) findViewById(R.id.refresh);

		Intent intentDate = getIntent();
		// A missing extra falls back to 1, the alarm layout. A value other than 1, 2 or 3 matches
		// no branch below, so neither layout's visibility nor the title is set in code.
		alarmType = intentDate.getIntExtra("EXTRA_ALARM_TYPE", 1);

		// 根据不同的提醒类型，设置界面内容
		if (alarmType == 1)//需跳转
		{
			alarmLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			titleView.setText(R.string.sec_kill_alarm_title);
			alarmMsgView.setText(getIntent().getStringExtra("EXTRA_ALARM_MSG"));
			// actSeq is filled only for type 1 and stays null for the other types.
			actSeq = getIntent().getStringExtra("EXTRA_ALARM_ACT_SEQ");
		}
		else if (alarmType == 2)//更新
		{
			alarmLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			titleView.setText(R.string.sec_kill_alarm_refresh_title);
			alarmMsgView.setText(R.string.sec_kill_alarm_refresh_msg);

		}
		else if (alarmType == 3)//存在闭幕
		{
			alarmLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			titleView.setText(R.string.sec_kill_alarm_refresh_title);
			alarmMsgView.setText(R.string.sec_kill_alarm_close_msg);

		}

		cancelButton.setOnClickListener(new SecKillAlarmCancelClickListener(this));
		goSecKillButton.setOnClickListener(new SecKillAlarmGoClickListener(this));
		refreshButton.setOnClickListener(new SecKillAlarmRefreshClickListener(this));

		TrackingUtils.trackPageCreate(this, null,null, null, null, null,null,null,"59",new Object[0]);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TrackingUtils.trackPagePause("59");
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrackingUtils.trackPageResume(this,"59");
	}
}
