/*
 * Hosts the seckill screen, which has two tabs: a seckill list fragment and a my-reminders
 * fragment in one shared container. initToolbar wires the toolbar, tabs and menu, then simulates a
 * click on the starting tab; that click runs through onClick into switchTab. switchTab creates
 * each fragment on its first use and afterwards only hides and shows it, so each fragment keeps
 * its state. currentIndex and listFragment are package-visible so that SeckillMenuClickListener
 * can act on the list tab.
 */
package com.calmebex.market.common.secKill.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.secKill.list.MyReminderFragment;
import com.calmebex.market.common.secKill.list.SeckillFragment;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.view.TabView;

public class SeckillActivity extends FNBaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView titleView;
    private TabView listTab, myTab;
    private FragmentManager fragmentManager;
    SeckillFragment listFragment;
    private MyReminderFragment reminderFragment;
    /**
     * Index of the visible tab, 1 for the list and 2 for reminders. It starts at 0, so the first
     * switchTab call always counts as a change.
     */
    int currentIndex;

    private String smSeq;

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // When the helper reports sm_seq as empty it is replaced by the empty string before being
        // handed to the list fragment.
        smSeq = getIntent().getStringExtra("sm_seq");
        if (StringFormatUtils.isEmpty(smSeq)) {
            smSeq = "";
        }
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_skill;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        fragmentManager = getSupportFragmentManager();
        initToolbar();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.detail_back_icon);
        toolbar.setNavigationOnClickListener(new SeckillBackClickListener(this));
        toolbar.inflateMenu(R.menu.menu_skill_more);
        toolbar.setOnMenuItemClickListener(new SeckillMenuClickListener(this));

        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText("秒杀");

        listTab = (TabView) findViewById(R.id.tab_list);
        myTab = (TabView) findViewById(R.id.tab_my);

        listTab.setDrawables(getResources().getDrawable(R.drawable.icon_seckill_off),
                getResources().getDrawable(R.drawable.icon_seckill_on));
        myTab.setDrawables(getResources().getDrawable(R.drawable.icon_remind_off),
                getResources().getDrawable(R.drawable.icon_remind_on));

        listTab.setText("星购秒杀");
        myTab.setText("我的提醒");

        listTab.setOnClickListener(this);
        myTab.setOnClickListener(this);

        // defaultPage 1 opens on the reminders tab, and any other value, including a missing
        // extra, opens the list. Because performClick goes through onClick, this first call also
        // creates the starting fragment.
        if (getIntent().getIntExtra("defaultPage", 0) == 1) {
            myTab.performClick();
        } else {
            listTab.performClick();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_list:
                switchTab(1);
                break;
            case R.id.tab_my:
                switchTab(2);
                break;
        }
    }

    private void switchTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The slide direction follows tab order: a move to a higher index slides in from the
        // right. Example: on the first call currentIndex is 0, so tab 1 or tab 2 slides in from
        // the right. Tapping the current tab again sets no animation.
        if (currentIndex != index) {
            if (index > currentIndex)
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            if (index < currentIndex)
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            currentIndex = index;
        }

        // Both fragments are hidden first, then one is shown or added, so only the selected one is
        // visible after the commit.
        hideAllFragments(transaction);
        switch (index) {
            case 1:
                if (listFragment == null) {
                    listFragment = new SeckillFragment();
                    listFragment.setSmSeq(smSeq);
                    transaction.add(R.id.container, listFragment);
                } else {
                    transaction.show(listFragment);
                }
                listTab.setChecked(true);
                titleView.setText("秒杀");
                // The more button appears only on the list tab, matching SeckillMenuClickListener,
                // which acts only when currentIndex is 1.
                toolbar.findViewById(R.id.moreBtn).setVisibility(View.VISIBLE);
                break;
            case 2:
                if (reminderFragment == null) {
                    reminderFragment = new MyReminderFragment();
                    transaction.add(R.id.container, reminderFragment);
                } else {
                    transaction.show(reminderFragment);
                }
                myTab.setChecked(true);
                titleView.setText("我的提醒");
                toolbar.findViewById(R.id.moreBtn).setVisibility(View.GONE);
                break;
        }

        // commit schedules the fragment change to run later on the main thread, while the tab
        // check and title above take effect at once.
        transaction.commit();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (listFragment != null)
            transaction.hide(listFragment);

        if (reminderFragment != null)
            transaction.hide(reminderFragment);
    }

}
