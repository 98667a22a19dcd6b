/*
 * Drives the category screen: a ListView of first-level categories on one side and one
 * ChildCategoryFragment in ll_sub_category showing the tree of the selected entry. Loads run as a
 * chain of callback objects that write back into this fragment's package-visible fields.
 * loadFirstCategory leads to FirstCategoryCallback, which selects entry 0 and calls
 * loadChildCategory. ChildCategoryCallback then shows the tree or, for type 0 with a logged-in
 * account, calls loadSubCategory, whose SubCategoryCallback merges and shows. The chain restarts
 * on resume and on hidden-state changes while isForeground() holds, pending requests are cancelled
 * on pause, and an area code change from CityManager drops the cached category version key.
 */
package com.calmebex.market.common.category;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torsano.lib.core.cache.DiskCache;
import com.torsano.lib.core.cache.KeyEncoder;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.bean.BaseCategory;
import com.calmebex.market.common.bean.ChildCategory;
import com.calmebex.market.common.bean.FirstCategory;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.common.request2.CategoryManager;
import com.calmebex.market.common.voice.activity.VoiceRecognitionActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.search.activity.SearchActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.Observable;
import java.util.Observer;

/**
 * 二级分类入口fragment
 */
public class CategoryFragment extends BaseFragment implements View.OnClickListener, ChildCategoryFragment.CategoryCallback, Observer {
    /**
     * Tag used by the callback classes in their error log lines.
     */
    public static final String TAG = CategoryFragment.class.getName();

    private LinearLayout categoryContainer;
    private FragmentManager childFragmentManager;
    private RelativeLayout searchEditBg;
    private AutoCompleteTextView searchEdit;
    private ImageView micButton;

    /**
     * Area code last seen; set from the account in exInitView and compared in update to spot a
     * city change.
     */
    private String areaCode;

    /**
     * Package-visible so the callback classes can set its adapter and scroll it.
     */
    ListView firstCategoryList;

    /**
     * Latest first-level result; null until a response arrives and again after onDestroy, which
     * makes FirstCategoryCallback accept the next response whatever its version.
     */
    FirstCategory firstCategory;
    /**
     * Child tree of the selected first-level entry, replaced by ChildCategoryCallback and extended
     * in place by SubCategoryCallback.
     */
    ChildCategory childCategory;
    /**
     * Last big-data response, kept so SubCategoryCallback can skip a repeat of the same version.
     */
    ChildCategory newChildCategory;
    CategoryAdapter categoryAdapter;

    /**
     * Single child pane reused for every selection; see showSubCategories.
     */
    private ChildCategoryFragment subCategoryFragment;

    /**
     * Position in firstCategory's list whose tree is shown; FirstCategoryCallback sets it to 0
     * each time it accepts a non-empty list, and the callbacks use it to pick the tab passed to
     * showSubCategories.
     */
    int selectedIndex = -1;
    /**
     * Handed to the no-network layout; its onRetry drops the version key and reloads the first
     * level.
     */
    OperationNotNetworkFragment.NetworkRetryCallback networkCallback = new NetworkRetryListener(this);


    /**
     * Most recent request of each kind, kept so onPause can cancel it; each new load overwrites
     * the previous one.
     */
    public Request firstCategoryRequest;
    public Request childCategoryRequest;
    public Request subCategoryRequest;

    @Override
    protected int exInitLayout() {
        return R.layout.category_fragment;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView(View view) {
        hideFNNavigationBar();
        areaCode = FNApplication.getInstance().getAccount().areaCode;
        childFragmentManager = getChildFragmentManager();
        searchEditBg = (RelativeLayout) view.findViewById(R.id.search_edit_bg);
        searchEdit = (AutoCompleteTextView) view.findViewById(R.id.search_edit);
        // 语音搜索
        micButton = (ImageView) view.findViewById(R.id.img_mic);
        firstCategoryList = (ListView) view.findViewById(R.id.rv_first_category);
        categoryContainer = (LinearLayout) view.findViewById(R.id.ll_category);
        // Not focusable, so a tap reaches onClick and opens SearchActivity instead of editing text
        // here.
        searchEdit.setFocusable(false);
        searchEdit.clearFocus();
        searchEdit.setOnClickListener(this);
        searchEditBg.setOnClickListener(this);
        micButton.setOnClickListener(this);
        firstCategory = null;
    }

    @Override
    protected void exInitAfter() {
        // Registered here and removed in onDestroy; update reacts to area code changes.
        CityManager.getInstance().addObserver(this);
        CityManager.getInstance().setCityCode(FNApplication.getInstance().getAccount().cityCode);
        CityManager.getInstance().setCityName(FNApplication.getInstance().getAccount().cityName);

        // Page-view event; onHiddenChanged sends the same one each time the fragment comes back
        // into the foreground.
        Track track = new Track(1);
        track.setPage_id("7").setPage_col("3034")
                .setTrack_type("1");
        TrackUtils.onTrack(track);
    }

    /**
     * Called by FirstCategoryCallback when there is no usable first-level data; a retry goes
     * through networkCallback.
     */
    public void showNoNetwork() {
        operaShowNotNetwork(networkCallback);
    }

    /* *****************************************************
     * 一级，二级类目 更新
     */

    final void loadFirstCategory(){
        // Shows the loading dialog; each callback dismisses it on success and on error.
        LoadingDialog.show(getActivity());
        firstCategoryRequest = CategoryManager.getInstance().getFirstCategoryRequest(new FirstCategoryCallback(this));
    }

    /**
     * bean is the entry's type, not an object. It becomes ChildCategoryCallback's requestIndex,
     * and type 0 with a logged-in account routes the result through loadSubCategory.
     */
    final void loadChildCategory(String siSeq, int bean){
        LoadingDialog.show(getActivity());
       childCategoryRequest= CategoryManager.getInstance().getChildCategoryRequest(siSeq,bean,new ChildCategoryCallback(this,bean));
    }

    final void loadSubCategory(){
       // No loading dialog is shown here, though SubCategoryCallback still dismisses one; its
       // result is merged into childCategory before anything is shown.
       subCategoryRequest = CategoryManager.getInstance().getBigDataCategoryRequest(new SubCategoryCallback(this));
    }

    /**
     * 设置三级分类
     * @param selectFirstTab
     * @param childCategory
     */
    final void showSubCategories(BaseCategory selectFirstTab, ChildCategory childCategory) {
        // Only one ChildCategoryFragment is kept. An existing one gets new data through setCategory;
        // otherwise one is created into ll_sub_category.
        FragmentTransaction fts = childFragmentManager.beginTransaction();
        // Marks the tab so the adapter draws it checked and non-clickable the next time it binds
        // that row.
        selectFirstTab.setSelected(true);
        if (this.subCategoryFragment != null) {
            fts.hide(this.subCategoryFragment);
            this.subCategoryFragment.setCategory(childCategory);
            fts.show(this.subCategoryFragment);
        } else {
            this.subCategoryFragment = ChildCategoryFragment.newInstance(childCategory,this);
            fts.add(R.id.ll_sub_category, this.subCategoryFragment);
        }
        // Allowing state loss lets a network callback that arrives after the activity saved its
        // state commit without an IllegalStateException; the change may then be lost on restore.
        fts.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // The text field and its background both open the search screen; the mic opens voice
        // search.
        switch (v.getId()) {
            case R.id.search_edit_bg:
            case R.id.search_edit:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.img_mic:
                startActivity(new Intent(getActivity(), VoiceRecognitionActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back switches the host to its home tab and reports the key as handled; the cast assumes
        // the host is MainActivity. With no activity attached, the key is passed on.
        boolean interceptActivityKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).clickViewById(R.id.main_tab_home);
                interceptActivityKeyDown = true;
            }
        }
        return interceptActivityKeyDown;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only CityManager notifications count. A null stored code is ignored and an equal code
        // does nothing. A different one is stored and the disk entry under the encoded key
        // category_version is removed, as onReload and the retry listener also do.
        if (observable instanceof CityManager) {
            if (areaCode == null) {
                return;
            }
            if (areaCode.equals(CityManager.getInstance().getAreaCode())) {
                return;
            } else {
                areaCode = CityManager.getInstance().getAreaCode();
                DiskCache.getInstance(getActivity()).remove(KeyEncoder.getInstance().encode("category_version"));
            }
        }
    }



    @Override
    public void onReload() {
        // Clearing both child objects makes the version checks in ChildCategoryCallback and
        // SubCategoryCallback accept the next responses; then the selected entry's tree is
        // requested again.
        childCategory = null;
        newChildCategory = null;
        DiskCache.getInstance(getActivity()).remove(KeyEncoder.getInstance().encode("category_version"));
        BaseCategory category = firstCategory.getCategoryList().get(selectedIndex);
        loadChildCategory(category.getSiSeq(), category.getType());
    }


    @Override
    public void onResume() {
        super.onResume();
        TrackUtils.onPageStart("com.calmebex.market.ui.CategoryFragment");
        // A first-level load always starts. If a list is already held, the selected entry's tree
        // is also requested at once, because FirstCategoryCallback reloads children only when the
        // first-level version changes.
        if(isForeground()) {
            operaHide(false);
            loadFirstCategory();
            if (firstCategory == null || firstCategory.getCategoryList() == null ||
                    firstCategory.getCategoryList().isEmpty()) return;
            BaseCategory category = firstCategory.getCategoryList().get(selectedIndex);
            loadChildCategory(category.getSiSeq(), category.getType());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from CityManager to match exInitAfter, and drops the child pane and list so
        // a later showSubCategories creates a new pane.
        super.onDestroy();
        CityManager.getInstance().deleteObserver(this);
        subCategoryFragment = null;
        firstCategory = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackUtils.onPageEnd("com.calmebex.market.ui.CategoryFragment");

        if(firstCategoryRequest!=null){
            firstCategoryRequest.cancel();
        }
        if(childCategoryRequest!=null){
            childCategoryRequest.cancel();
        }
        if(subCategoryRequest!=null){
            subCategoryRequest.cancel();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Same reload as onResume plus the page-view event, for tab switches that hide and show
        // this fragment without a resume.
        if (isForeground()) {
            Track track = new Track(1);
            track.setPage_id("7").setPage_col("3034")
                    .setTrack_type("1");
            TrackUtils.onTrack(track);

            operaHide(false);
            loadFirstCategory();
            if (firstCategory == null || firstCategory.getCategoryList() == null ||
                    firstCategory.getCategoryList().isEmpty()) return;
            BaseCategory category = firstCategory.getCategoryList().get(selectedIndex);
            loadChildCategory(category.getSiSeq(), category.getType());
        }
    }

    /* **************************************************
     *  一级分类适配器
     */

    class CategoryAdapter extends BaseAdapter {

        /**
         * The enclosing fragment, reachable by listeners that are handed this adapter.
         */
        final CategoryFragment owner = CategoryFragment.this;

        @Override
        public int getCount() {
            // Zero rows while no list is loaded or the list is empty, so the ListView draws
            // nothing before the first response.
            return firstCategory == null || StringHelper.getInstance().isEmpty(firstCategory.getCategoryList()) ? 0 : firstCategory
                    .getCategoryList().size();
        }

        @Override
        public Object getItem(int position) {
            return firstCategory.getCategoryList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows are identified by position only.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // The row view is inflated once and its CheckBox cached in a ViewHolder tag, then
            // reused for recycled rows.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.first_category_item, null);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.btn_first);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            BaseCategory category = firstCategory.getCategoryList().get(position);
            // Listeners are set again on each bind because a recycled row may have shown another
            // position; the click listener gets this row's position and category.
            viewHolder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
            viewHolder.checkBox.setOnClickListener(new CategoryClickListener(this,position,category));
            // Checking after the change listener is set lets it update clickability too; the
            // explicit branch below sets it either way, so the selected tab cannot be clicked
            // again.
            viewHolder.checkBox.setChecked(category.isSelected());

            if (category.isSelected()) {
                viewHolder.checkBox.setClickable(false);
            } else {
                viewHolder.checkBox.setClickable(true);
            }
            viewHolder.checkBox.setText(category.getAppName());
            // The category rides on the CheckBox tag, while the row view's tag holds the
            // ViewHolder.
            viewHolder.checkBox.setTag(category);
            return convertView;
        }

        class ViewHolder {
            CheckBox checkBox;
        }

    }

}
