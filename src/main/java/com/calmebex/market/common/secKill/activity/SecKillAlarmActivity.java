/*
 * Shows a titleless, dialog-style alarm screen for a seckill. exInitBundle reads the alarm type
 * and merchandise seq from the intent. exInitView then picks the button row and texts for that
 * type and attaches the three button listeners. Those listeners read alarmType, smSeq and act_seq
 * back from this activity, so the fields are package-private. A tracking event is sent once setup
 * is done.
 */
package com.calmebex.market.common.secKill.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

public class SecKillAlarmActivity extends FNBaseActivity {
    //1提醒 2刷新 3关闭
    int alarmType;
    String smSeq;
    String act_seq;

    private TextView titleView;
    private TextView alarmMessageView;
    private LinearLayout alarmLayout;
    private LinearLayout refreshLayout;
    private Button cancelButton;
    private Button goSecKillButton;
    private Button refreshButton;

    @Override
    protected boolean exInterceptOnCreateBefore(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is set, which is why it sits in
        // the pre-onCreate hook rather than in exInitView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return false;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // A missing type falls back to 1, the reminder layout with its own message text.
        alarmType = getIntent().getIntExtra("EXTRA_ALARM_TYPE", 1);
        smSeq = getIntent().getStringExtra("EXTRA_ALARM_SM_SEQ");
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_sec_kill_alarm_dialog;
    }

    @Override
    protected void exInitView() {
        super.exInitView();

        titleView = (TextView) findViewById(R.id.title);
        alarmMessageView = (TextView) findViewById(R.id.alarm_msg);

        alarmLayout = (LinearLayout) findViewById(R.id.alarm_layout);
        refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);

        cancelButton = (Button) findViewById(R.id.cancel);
        goSecKillButton = (Button) findViewById(R.id.go_sec_kill);
        refreshButton = (Button) findViewById(R.id.refresh);


        // Only type 1 shows the alarm button row and the message carried in the intent, and it is
        // the only branch that sets act_seq. Types 2 and 3 share the refresh row and title and
        // differ only in the message. Any other value sets no text and leaves both rows as the
        // layout defines them.
        if (alarmType == 1) {
            alarmLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            titleView.setText(R.string.sec_kill_alarm_title);
            alarmMessageView.setText(getIntent().getStringExtra("EXTRA_ALARM_MSG"));
            act_seq = getIntent().getStringExtra("EXTRA_ALARM_ACT_SEQ");
        } else if (alarmType == 2) {
            alarmLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            titleView.setText(R.string.sec_kill_alarm_refresh_title);
            alarmMessageView.setText(R.string.sec_kill_alarm_refresh_msg);
        } else if (alarmType == 3) {
            alarmLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            titleView.setText(R.string.sec_kill_alarm_refresh_title);
            alarmMessageView.setText(R.string.sec_kill_alarm_close_msg);
        }

        // All three listeners are attached for every type, including to buttons in the row that is
        // hidden.
        cancelButton.setOnClickListener(new AlarmBackClickListener(this));
        goSecKillButton.setOnClickListener(new AlarmSecKillClickListener(this));
        refreshButton.setOnClickListener(new AlarmRefreshClickListener(this));
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Sends tracking event 59 once, after the view has been initialised.
        Track track = new Track(2);
        track.setEventID("59");
        TrackUtils.onTrack(track);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
