/*
 * Lets the user pick one negative-review reason from a list supplied by the caller. start puts the
 * reason list and an id into an intent and launches this screen for a result through the given
 * launcher. The base activity's hooks then read those extras, bind the recycler view and the OK
 * button, and build a NegativeReasonAdapter over the reasons. Clicks on the OK button go to an
 * OkClickListener holding this activity.
 */
package com.calmebex.market.account.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.comment.adapter.NegativeReasonAdapter;
import com.calmebex.market.account.comment.bean.NegativeReason;
import com.calmebex.market.base.ActivityLauncher;
import com.calmebex.market.base.FNBaseActivity;

import java.util.ArrayList;

/**
 * 差评理由选择
 */
public class NegativeReasonActivity extends FNBaseActivity {
    private static final String TAG = NegativeReasonActivity.class.getName();

    /**
     * Each extra key ends with the fully qualified class name taken from TAG, so the list key is
     * "REASON_LIST" followed by that name, which keeps these keys apart from other screens'
     * extras.
     */
    public static final String EXTRA_REASON_LIST = "REASON_LIST" + TAG;
    public static final String EXTRA_REASON_SELECT = "REASON_SELECT" + TAG;
    public static final String EXTRA_RESULT_ID = "RESULT_ID" + TAG;

    /**
     * Default id when the intent has no id extra; it is passed to the adapter unchanged.
     */
    public static final int NO_ID = -100;

    private RecyclerView mRecyclerView;

    NegativeReasonAdapter adapter;
    Intent intent;

    private TextView okButton;
    private ArrayList<NegativeReason> reasons;
    private int id;

    /**
     * requestCode is handed to the launcher's startActivityForResult, so the result comes back to
     * whoever owns that launcher.
     */
    public static void start(ActivityLauncher launcher, Context context, ArrayList<NegativeReason> reasons, int requestCode,int id){
        Intent intent = new Intent(context,NegativeReasonActivity.class);
        intent.putExtra(EXTRA_REASON_LIST,reasons);
        intent.putExtra(EXTRA_RESULT_ID,id);
        launcher.startActivityForResult(intent,requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_negative_reason;
    }

    @Override
    protected void readIntentData() {
        intent = getIntent();
        // Null when the extra is absent; initRecyclerView then attaches no adapter and the list
        // stays empty.
        reasons = intent.getParcelableArrayListExtra(EXTRA_REASON_LIST);
        id = intent.getIntExtra(EXTRA_RESULT_ID,NO_ID);
    }

    @Override
    protected void initViews() {
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        okButton = (TextView)findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new OkClickListener(this));
    }

    @Override
    protected void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        ((android.support.v7.widget.SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Fixed size means the RecyclerView's own size does not change with adapter contents.
        mRecyclerView.setHasFixedSize(true);
        // Guards the null case from readIntentData.
        if(reasons != null) {
            adapter = new NegativeReasonAdapter(this, reasons,id);
            mRecyclerView.setAdapter(adapter);
        }
    }

}
