/*
 * Shows a flash-sale alarm dialog configured by intent extras. EXTRA_ALARM_TYPE selects one of
 * three setups. Type 1 shows the alarm layout with a message and act_seq taken from the intent.
 * Types 2 and 3 show the refresh layout with a fixed title and either a refresh message or a close
 * message. The three buttons get listener objects that are given this activity, and each creation
 * sends a tracking event.
 */
package com.calmebex.market.common.secKill;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.ui.BaseActivity;

public class SecKillAlarmActivity extends BaseActivity {


    private Button goSecKillButton;
    private Button cancelButton;
    private Button refreshButton;
    private TextView alarmMsgText;

    /**
     * This value is read once in onCreate and defaults to 1.
     */
    int alarmType;
    /**
     * This field is filled only for alarm type 1 and stays null for the other types.
     */
    String act_seq;
    private LinearLayout alarmLayout;
    private LinearLayout refreshLayout;
    private TextView titleText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android throws if a
        // window feature is requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sec_kill_alarm_dialog);

        titleText = (TextView) findViewById(R.id.title);
        alarmMsgText = (TextView) findViewById(R.id.alarm_msg);
        alarmLayout = (LinearLayout) findViewById(R.id.alarm_layout);
        refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
        cancelButton = (Button) findViewById(R.id.cancel);
        goSecKillButton = (Button) findViewById(R.id.go_sec_kill);
        refreshButton = (Button) findViewById(R.id.refresh);

        // A missing extra gives 1, which means the alarm layout.
        alarmType = getIntent().getIntExtra("EXTRA_ALARM_TYPE", 1);
        // Any other type, for example 4, matches no branch and leaves the layouts and texts as the
        // layout file defines them.
        if (alarmType==1){
            alarmLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            titleText.setText(R.string.sec_kill_alarm_title);
            alarmMsgText.setText(getIntent().getStringExtra("EXTRA_ALARM_MSG"));
            act_seq=getIntent().getStringExtra("EXTRA_ALARM_ACT_SEQ");
        }else if (alarmType==2){
            alarmLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            titleText.setText(R.string.sec_kill_alarm_refresh_title);
            alarmMsgText.setText(R.string.sec_kill_alarm_refresh_msg);
        } else if (alarmType==3){
            alarmLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            titleText.setText(R.string.sec_kill_alarm_refresh_title);
            alarmMsgText.setText(R.string.sec_kill_alarm_close_msg);
        }


        // All three listeners are attached whatever the alarm type.
        cancelButton.setOnClickListener(new CancelClickListener(this));
        goSecKillButton.setOnClickListener(new GoSecKillClickListener(this));
        refreshButton.setOnClickListener(new RefreshClickListener(this));

        // Tracking event 59 is sent on every run of onCreate, including recreation of the
        // activity.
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
