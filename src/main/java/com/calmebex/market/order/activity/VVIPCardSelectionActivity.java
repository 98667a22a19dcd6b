/*
 * Lets the user pick one of their VVIP cards, with an edit toggle for deleting cards. The screen
 * starts on a FAIL-type fragment, loads the list through CardListPresenter, and on success adds
 * the cards to cardListInfo, swaps in a SEL-type fragment and enables the edit button. The
 * fragments call back through SelectionHost. showDialog and deleteCards each deposit the
 * fragment's listener under "callback", set the request and load; onPresenterResult then routes
 * each result by type to a handler that reads that listener back. The "card_no" extra seeds
 * cardDetail, which back() publishes through the process-wide VVIPCardHolder.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.common.oldBase.CalmebexActivityWithCreate;
import com.calmebex.market.order.activity.VVIPCardSelectionFragment.CardListInfo;
import com.calmebex.market.order.activity.VVIPCardSelectionSelFragment.SelectListener;
import com.calmebex.market.order.bean.VVIPCardDetailBean.VVIPCardDetail;
import com.calmebex.market.order.model.CardListRequestModel;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.CardDeletePresenter;
import com.calmebex.market.order.presenter.CardListPresenter;
import com.calmebex.market.order.presenter.CardSelectPresenter;
import com.calmebex.market.order.view.callback.PresenterCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class VVIPCardSelectionActivity extends CalmebexActivityWithCreate implements VVIPCardSelectionFragment.SelectionHost, PresenterCallback {
    private VVIPCardSelectionFragment cardSelectionFragment;
    /**
     * Handed to the fragments through getCardListInfo; each successful list load adds its cards
     * here.
     */
    private CardListInfo cardListInfo = new VVIPCardSelectionFragment.CardListInfo();
    private VVIPCardDetail cardDetail = new VVIPCardDetail();
    private List<VVIPCardDetail> cardList = new ArrayList<>();
    /**
     * Each presenter reports back to this activity, and all three kinds of result arrive in
     * onPresenterResult.
     */
    private final CardListPresenter loadPresenter = new CardListPresenter(this);
    private final CardSelectPresenter selectPresenter = new CardSelectPresenter(this);
    private final CardDeletePresenter deletePresenter = new CardDeletePresenter(this);

    /**
     * Eagerly created singleton that carries the chosen card between screens; back() writes it and
     * other screens can read it after this one closes.
     */
    public static final class VVIPCardHolder {
        public final static VVIPCardHolder INSTANCE = new VVIPCardHolder();
        private VVIPCardDetail cardDetail = new VVIPCardDetail();

        private VVIPCardHolder() {
        }

        public static VVIPCardHolder getInstance() {
            return INSTANCE;
        }

        public VVIPCardDetail getCardDetail() {
            return cardDetail;
        }

        /**
         * Stores the given reference as is, so later changes to that object show through
         * getCardDetail.
         */
        public void setCardDetail(VVIPCardDetail cardDetail) {
            this.cardDetail = cardDetail;
        }
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_vvip_card_selection;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();

        // Only the card number is known at start; if the extra is missing it is set to null.
        cardDetail.setCardNum(getIntent().getStringExtra("card_no"));
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar defaultNavigationBar) {
        super.initFNNavigationBar(defaultNavigationBar);

        showFNNavigationBar();
        getRightTextButton().setVisibility(View.VISIBLE);
        getRightTextButton().setTextColor(getResources().getColorStateList(R.color.text_click_red_db384_grey69));
        getRightTextButton().setText(R.string.vvip_card_selection_edit);
        // Editing stays disabled until handleCardListResult receives a successful card list.
        getRightTextButton().setEnabled(false);
        getRightTextButton().setOnClickListener(new VVIPEditToggleListener(this));
    }

    @Override
    protected void exInitView() {
        super.exInitView();

        // The FAIL-type fragment is shown first and stays on screen if loading the list fails.
        cardSelectionFragment = VVIPCardSelectionFragment.create(VVIPCardSelectionFragment.Type.FAIL);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_holder, cardSelectionFragment)
                .commit();
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        this.loadData();
    }

    @Override
    public void back() {
        // Publishes the current selection before the screen closes, so the previous screen can
        // read it from VVIPCardHolder.
        VVIPCardHolder.getInstance().setCardDetail(cardDetail);
        super.back();
    }

    private void loadData() {
        // The loading dialog is dismissed in onPresenterResult once the presenter answers.
        LoadingDialog.show(this);
        loadPresenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void showDialog(CharSequence message, SelectListener callback) {
        LoadingDialog.show(this);
        // The listener is deposited before loading so the result can hand it back via
        // get("callback"); message+"" turns the CharSequence into a String, and a null becomes
        // "null".
        selectPresenter.execute(BasePresenter.Command.DEPOSIT, "callback", callback);
        selectPresenter.execute(BasePresenter.Command.SET_REQUEST_DATA, message+"");
        selectPresenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    @Override
    public void deleteCards(ArrayList<VVIPCardDetail> selectedCardList,
                            VVIPCardSelectionDelFragment.DelActionListener callback) {
        LoadingDialog.show(this);
        deletePresenter.execute(BasePresenter.Command.DEPOSIT, "callback", callback);
        // The selected cards are wrapped into a single request object for the delete presenter.
        deletePresenter.execute(BasePresenter.Command.SET_REQUEST_DATA, new CardListRequestModel.CardListRequest(selectedCardList));
        deletePresenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    @Override
    public VVIPCardDetail getSelectedCard() {
        return cardDetail;
    }

    @Override
    public List<VVIPCardDetail> getCards() {
        return cardList;
    }

    @Override
    public CardListInfo getCardListInfo() {
        return cardListInfo;
    }

    @Override
    public void onPresenterResult(BasePresenter.PresenterResult result) {
        if (result instanceof CardListPresenter.CardListResult) {
            handleCardListResult((CardListPresenter.CardListResult) result);
        } else if (result instanceof CardSelectPresenter.CardSelectResult) {
            handleCardSelectResult((CardSelectPresenter.CardSelectResult) result);
        } else if (result instanceof CardDeletePresenter.CardDeleteResult) {
            handleCardDeleteResult((CardDeletePresenter.CardDeleteResult) result);
        }
        // Dismissed after every result, including types none of the branches match.
        LoadingDialog.dismiss();
    }

    private void handleCardListResult(CardListPresenter.CardListResult result) {
        // A failed call or missing data leaves the FAIL fragment in place, asks it to refresh with
        // false and shows the error text.
        if (!result.isSuccess() || result.getData() == null) {
            cardSelectionFragment.refresh(false);
            ToastUtils.showShortToast(result.getErrorDesc());
            return;
        }

        // A null card list is replaced with an empty one, so addCards always receives a list.
        cardListInfo.addCards(result.getData().getMyCards() == null ? new ArrayList<VVIPCardDetail>() : result.getData().getMyCards());
        // Swaps the placeholder for the SEL-type fragment, sliding in from the right.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.fragment_holder, VVIPCardSelectionFragment.create(VVIPCardSelectionFragment.Type.SEL))
                .commit();

        getRightTextButton().setEnabled(true);
    }

    private void handleCardSelectResult(CardSelectPresenter.CardSelectResult result) {
        // The listener deposited by showDialog; the cast relies on that same key being used there.
        SelectListener callback = (SelectListener) result.get("callback");
        // A failure or missing card asks the fragment to refresh and shows the error; otherwise
        // the returned card goes to onSelect.
        if (!result.isSuccess() || result.getResultCard() == null) {
            callback.onRefresh();
            ToastUtils.showShortToast(result.getErrorDesc());
            return;
        }
        callback.onSelect(result.getResultCard());
    }

    private void handleCardDeleteResult(CardDeletePresenter.CardDeleteResult result) {
        VVIPCardSelectionDelFragment.DelActionListener callback = (VVIPCardSelectionDelFragment.DelActionListener) result.get("callback");
        // Success requires both a success flag and non-null data; anything else reports failure
        // and shows the error text.
        if (result.isSuccess() && result.getData() != null) {
            callback.onDeleteSuccess();
        } else {
            callback.onDeleteFailure();
            ToastUtils.showShortToast(result.getErrorDesc());
        }
    }
}
