/*
 * Hosts two tabs in one container: a recharge tab showing CouponAddFragment and a query tab
 * showing one of five fragments chosen by pageKind. The tab, page kind and query page come from
 * intent extras. exInitAfter checks the matching radio button, and the check-change callback then
 * builds one fragment transaction. Each fragment is created on first use, kept in its field, and
 * afterwards only hidden or shown, with hideAllFragments run first. The query tab needs login:
 * when Utils.checkLoginForResult returns false nothing switches, and an OK result for request code
 * 1 replays the query selection in onActivityResult.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.fragment.BuyCouponFragment;
import com.calmebex.market.account.fragment.CouponAddFragment;
import com.calmebex.market.account.fragment.DiyongCouponFragment;
import com.calmebex.market.account.fragment.PointsFragment;
import com.calmebex.market.account.fragment.ShopRedCouponFragment;
import com.calmebex.market.account.fragment.YouhuiCouponFragment;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.utils.Utils;

/**
 * 飞券列表.
 */
public class CouponActivity extends FNBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Values of the "tab" extra and of selectTab's argument.
     */
    public static final int TAB_RECHARGE = 0;
    public static final int TAB_QUERY = 1;
    /**
     * The PAGE_KIND values match the pageKind switch cases: 0 BuyCouponFragment, 1
     * DiyongCouponFragment, 2 YouhuiCouponFragment, 3 PointsFragment, 4 ShopRedCouponFragment.
     */
    public static final int PAGE_KIND_0 = 0;
    public static final int PAGE_KIND_1 = 1;
    public static final int PAGE_KIND_2 = 2;
    public static final int PAGE_KIND_3 = 3;
    public static final int PAGE_KIND_4 = 4;
    /**
     * Passed to CouponAddFragment when it is created.
     */
    public static final String TAG = CouponActivity.class.getName ( );

    /**
     * Starts from the intent and is updated only by selectTab; a user tap on a radio button leaves
     * it unchanged.
     */
    private int tab;
    /**
     * Chooses the query fragment and is read at every query-tab selection, so setPageKind takes
     * effect on the next one. The recharge fragment receives it only when it is first created.
     */
    private int pageKind;
    /**
     * Passed to every query fragment constructor except PointsFragment, and only at creation;
     * defaults to 0 when the extra is absent.
     */
    private int queryPage;           //标识飞券的页码
    private RadioButton rechargeRadio;  //充值飞券
    private RadioButton queryRadio;     //查询飞券
    private View container;

    /**
     * Set only when the recharge tab is shown; query selections leave it unchanged.
     */
    private BaseFragment currentFragment;   //当前显示的Fragment
    private CouponAddFragment rechargeFragment;    //充值飞券Fragment
    private BuyCouponFragment queryFragmentA;
    private DiyongCouponFragment queryFragmentB;
    private YouhuiCouponFragment queryFragmentC;
    private PointsFragment queryFragmentD;
    private ShopRedCouponFragment queryFragmentE;

    private FragmentManager fragmentManager;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle ( );

        final Intent intent = getIntent ( );
        // Missing extras default to the recharge tab, page kind 0 and query page 0.
        tab = intent.getIntExtra ( "tab", TAB_RECHARGE );
        pageKind = intent.getIntExtra ( "page", PAGE_KIND_0 );
        queryPage = intent.getIntExtra ( "query_page", PAGE_KIND_0 );
    }

    @Override
    protected void exInitView() {
        super.exInitView ( );

        ((TextView) findViewById ( R.id.tv_back )).setOnClickListener ( this );

        fragmentManager = getSupportFragmentManager ( );

        rechargeRadio = (RadioButton) findViewById ( R.id.rb_recharge );
        rechargeRadio.setOnCheckedChangeListener ( this );

        queryRadio = (RadioButton) findViewById ( R.id.rb_query );
        queryRadio.setOnCheckedChangeListener ( this );

        container = findViewById ( R.id.container );
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter ( );
        // Checking a radio button fires onCheckedChanged, which builds the first fragment; no
        // fragment exists before this call.
        selectTab ( tab );
    }

    /**
     * Only stores the kind: nothing switches until the query tab is next checked or a login result
     * arrives. Because fragments are cached, a kind whose fragment already exists is shown as it
     * was, not rebuilt.
     */
    public void setPageKind(int pageKind) {
        this.pageKind = pageKind;
    }

    /**
     * 切换Tab.
     */
    public void selectTab(int type) {
        // Checking the radio button switches fragments through onCheckedChanged before the tab is
        // recorded; any value other than 0 or 1 does nothing.
        switch (type) {
            case TAB_RECHARGE:
                rechargeRadio.setChecked ( true );
                tab = TAB_RECHARGE;
                break;

            case TAB_QUERY:
                queryRadio.setChecked ( true );
                tab = TAB_QUERY;
                break;
        }
    }

    /**
     * radio切换监听.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecked events are ignored, so only the newly checked button builds and commits a
        // transaction.
        if (isChecked) {
            final FragmentTransaction transaction = fragmentManager.beginTransaction ( );
            switch (compoundButton.getId ( )) {
                case R.id.rb_recharge:
                    hideAllFragments ( transaction );
                    // Created once on first selection with the pageKind of that moment; later
                    // selections only show it again.
                    if (rechargeFragment == null) {
                        rechargeFragment = new CouponAddFragment ( this, pageKind, TAG );
                        transaction.add( R.id.container, rechargeFragment );
                    } else {
                        transaction.show( rechargeFragment );
                    }
                    currentFragment = rechargeFragment;
                    transaction.commit ( );
                    break;
                case R.id.rb_query:
                    // Login check with request code 1. When it returns false, nothing is hidden or
                    // added and the transaction is left uncommitted.
                    if (Utils.checkLoginForResult ( this, 1 )) {
                        hideAllFragments ( transaction );

                        // A pageKind outside 0 to 4 adds and shows nothing, so every fragment
                        // stays hidden after the commit.
                        switch (pageKind) {
                            case 0:
                                if (queryFragmentA == null) {
                                    queryFragmentA = new BuyCouponFragment ( this, queryPage );
                                    transaction.add( R.id.container, queryFragmentA );
                                } else {
                                    transaction.show( queryFragmentA );
                                }
                                break;
                            case 1:
                                if (queryFragmentB == null) {
                                    queryFragmentB = new DiyongCouponFragment ( this, queryPage );
                                    transaction.add( R.id.container, queryFragmentB );
                                } else {
                                    transaction.show( queryFragmentB );
                                }
                                break;
                            case 2:
                                if (queryFragmentC == null) {
                                    queryFragmentC = new YouhuiCouponFragment ( this, queryPage );
                                    transaction.add( R.id.container, queryFragmentC );
                                } else {
                                    transaction.show( queryFragmentC );
                                }
                                break;
                            case 3:
                                if (queryFragmentD == null) {
                                    // PointsFragment is built without this activity or queryPage.
                                    queryFragmentD = new PointsFragment ( );
                                    transaction.add( R.id.container, queryFragmentD );
                                } else {
                                    transaction.show( queryFragmentD );
                                }
                                break;
                            case 4:
                                if (queryFragmentE == null) {
                                    queryFragmentE = new ShopRedCouponFragment ( this, queryPage );
                                    transaction.add( R.id.container, queryFragmentE );
                                } else {
                                    transaction.show( queryFragmentE );
                                }
                                break;
                        }

                        transaction.commit ( );
                    }

                    break;
                default:
                    // Any other button commits the empty transaction.
                    transaction.commit ( );
                    break;
            }
        }
    }

    /**
     * Request code 1 is the login started from the query tab. On RESULT_OK the query fragment for
     * pageKind is shown exactly as in onCheckedChanged; other codes, or a result other than OK,
     * change nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult ( requestCode, resultCode, intent );

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    final FragmentTransaction transaction = fragmentManager.beginTransaction ( );
                    hideAllFragments ( transaction );

                    switch (pageKind) {
                        case 0:
                            if (queryFragmentA == null) {
                                queryFragmentA = new BuyCouponFragment ( this, queryPage );
                                transaction.add( R.id.container, queryFragmentA );
                            } else {
                                transaction.show( queryFragmentA );
                            }
                            break;
                        case 1:
                            if (queryFragmentB == null) {
                                queryFragmentB = new DiyongCouponFragment ( this, queryPage );
                                transaction.add( R.id.container, queryFragmentB );
                            } else {
                                transaction.show( queryFragmentB );
                            }
                            break;
                        case 2:
                            if (queryFragmentC == null) {
                                queryFragmentC = new YouhuiCouponFragment ( this, queryPage );
                                transaction.add( R.id.container, queryFragmentC );
                            } else {
                                transaction.show( queryFragmentC );
                            }
                            break;
                        case 3:
                            if (queryFragmentD == null) {
                                queryFragmentD = new PointsFragment ( );
                                transaction.add( R.id.container, queryFragmentD );
                            } else {
                                transaction.show( queryFragmentD );
                            }
                            break;
                        case 4:
                            if (queryFragmentE == null) {
                                queryFragmentE = new ShopRedCouponFragment ( this, queryPage );
                                transaction.add( R.id.container, queryFragmentE );
                            } else {
                                transaction.show( queryFragmentE );
                            }
                            break;
                    }

                    transaction.commit ( );
                    break;
            }
        }
    }

    /**
     * Queues a hide for each fragment created so far. The caller then adds or shows one, so after
     * the commit only that one is visible.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (rechargeFragment != null) {
            transaction.hide( rechargeFragment );
        }
        if (queryFragmentA != null) {
            transaction.hide( queryFragmentA );
        }
        if (queryFragmentB != null) {
            transaction.hide( queryFragmentB );
        }

        if (queryFragmentC != null) {
            transaction.hide( queryFragmentC );
        }
        if (queryFragmentD != null) {
            transaction.hide( queryFragmentD );
        }
        if (queryFragmentE != null) {
            transaction.hide( queryFragmentE );
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId ( )) {
            case R.id.tv_back:
                back ( );
                break;
        }
    }
}
