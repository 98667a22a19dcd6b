/*
 * Dims the window behind the activity before the layout is set. The "adress" extra fills cityArray
 * with one name per level, and those names preselect the matching entry as each level's page is
 * built. Taps rewrite cityArray and, when the entry has sub-levels, request the next level from
 * CityModelData. Every reply arrives in update, which either adds a page or, when the reply has no
 * addresses, saves the code of the entry at index arg and closes.
 */
package com.calmebex.market.detail.common.cityselect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.detail.bean.detail.Delivery;
import com.calmebex.market.detail.common.cityselect.bean.CityInfo;
import com.calmebex.market.detail.common.cityselect.bean.UserCityInfo;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressDialogUtils;
import com.calmebex.switchpage.CustomPageContainer;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Multi-level region picker. Each level is one page, starting at province. The final choice is
 * saved to CityManager and the activity finishes with result 161.
 */
public class CitySelectActivity extends FNBaseActivity implements Observer {

    // 动画是否打开
    private boolean isAnimationEnable = false;

    // 下部城市地址
    TextView cityText;
    CustomPageContainer cpContainer;

    // 用户选择的城市数组
    private ArrayList<String> cityArray = new ArrayList<String>();

    // 记录当前省
    String province = "";
    // 省code
    String provinceCode = "";
    // 当前地址编码
    String areaCode = "";
    // 传入的参数
    private Bundle bundle;
    View title;

    @SuppressWarnings("WrongViewCast") @Override protected void onCreate(Bundle savedInstanceState) {
        WindowManager.LayoutParams layoutParams =getWindow().getAttributes();
        //背景变暗程度 0~1
        layoutParams.dimAmount=0.7f;
        getWindow().setAttributes(layoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背景变暗
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_cityselect_layout);
        bundle=getIntent().getExtras();
        // 标题栏
        findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.btn_middle)).setText("配送至");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from removePage means a level page was closed, so the activity
                // stays open. back() runs only when there is no page to remove.
                if(cpContainer.removePage(true)){
                    return;
                }
                back();
            }
        });

        title = findViewById(R.id.title_view);
        title.setVisibility(View.GONE);
        // 下部城市地址
        cityText = (TextView) findViewById(R.id.tv_city_title);
        // The "adress" extra must be present. Its four parts supply both the text below and the
        // initial cityArray.
        Delivery.Adress city=bundle.getParcelable("adress");
        cityText.setText(city.getProvince()+city.getCity()+city.getArea()+city.getTown());
        // Index i of cityArray holds the chosen name for page i: 0 province, 1 city, 2 area, 3
        // town.
        cityArray.clear();
        cityArray.add(city.getProvince());
        cityArray.add(city.getCity());
        cityArray.add(city.getArea());
        cityArray.add(city.getTown());
        cpContainer = (CustomPageContainer) findViewById(R.id.cpcontainer);
        //传入初始化适配器
        CitySelectAdapter cityAdapter=new CitySelectAdapter(CitySelectActivity.this);
        cpContainer.setAdapter(cityAdapter, CitySelectActivity.this);
        //设置item点击监听
        cpContainer.setItemClickListener(new CustomPageContainer.ItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                                              Object userInfoData, Object cityData) {
                // 第0页要记录省名称
                UserCityInfo userCityInfo = (UserCityInfo) userInfoData;
                CityInfo cityInfo = (CityInfo) cityData;
                // Province name and code are taken only on the first page. They are what
                // CityManager receives at the end.
                if (cpContainer.getCurrentPageIndex() == 0) {
                    province = cityInfo.getName();
                    provinceCode = cityInfo.getCode();

                }
                areaCode = cityInfo.getParentCode();


                // Called for its effect on cityArray: the tapped name replaces the current level
                // and drops any deeper levels.
                getShowCityText(cityInfo);
                // 只有有下级才会创建新的子页
                if (userCityInfo.isHasNext()) {
                    // 刷新第n级
                    cpContainer.getCurrentPageAdapter().bindData(cpContainer.getCurrentPageAdapter().getArrayData(),CityMethods.getSelectArray(position,cpContainer.getCurrentPageAdapter().getPageData()));
                    // 刷新当前页选中位置（定位）
                    cpContainer.refreshCurrentPage(true);
                    //网络获取第n级数据
                    ProgressDialogUtils.show(CitySelectActivity.this);
                    // Requests the next level using the tapped entry's parent code and its
                    // position. The progress dialog shown just before stays up until update
                    // dismisses it.
                    CityModelData.oneInstance().asyncCityList(((CityInfo) cityData).getParentCode(), position);
                } else {
                    // An entry without sub-levels only has its selection mark refreshed; no
                    // request is sent from here.
                    cpContainer.getCurrentPageAdapter().bindData(cpContainer.getCurrentPageAdapter().getArrayData(),CityMethods.getSelectArray(position,cpContainer.getCurrentPageAdapter().getPageData()));
                    // 刷新当前页选中位置（定位）
                    cpContainer.refreshCurrentPage(true);
                }
            }
        });

        //注册第一级地址数据回传监听
        CityModelData.oneInstance().addObserver(this);
        //网络获取第一级地址数据
        CityModelData.oneInstance().setItno(bundle.getString("itno"));
        // The first-level request at position 0. update adds the first page when the reply
        // arrives.
        CityModelData.oneInstance().asyncCityList("",0);
        ProgressDialogUtils.show(this);
    }

    @Override protected boolean exInterceptInitLayout() {
        // The layout is set by onCreate itself.
        return true;
    }

    @Override public void onBackPressed() {
        if(cpContainer.removePage(true)){
            return;
        }
        super.onBackPressed();
    }

    @Override protected void onDestroy() {
        // Stops the model from notifying this activity after it is destroyed.
        CityModelData.oneInstance().deleteObserver(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked") @Override public void update(Observable observable, Object arg) {
        // Dismissed on every notification before the reply is examined, so both branches below
        // close the progress dialog.
        ProgressDialogUtils.dismiss();
        if (observable instanceof CityModelData) {
            // 绑定最新数据创建下级界面使用
            CityModelData cityModelData = (CityModelData) observable;
            if(!Utils.isEmpty(cityModelData.getBody().getAddress())){
                // Builds one UserCityInfo per address, each flagged with whether the reply reports
                // a further level (getHasNext() == 1).
                ArrayList<UserCityInfo> userCityInfoPageData =
                        CityMethods.getInitialArray(cityModelData.getBody().getHasNext() == 1, cityModelData
                                .getBody().getAddress().size());
                // Picks the name to preselect on the new page. Too few names in cityArray gives an
                // empty name. An empty container uses the name at the current index; otherwise the
                // name at the next index is used. With four names while on page 1, the area name
                // at index 2 is matched. After a tap has shrunk cityArray to two names, the empty
                // name is passed instead.
                ArrayList<UserCityInfo> selectArray = CityMethods.getSelectArray(
                        cityArray.size() <cpContainer.getCurrentPageIndex() + 2?"": cpContainer.isEmpty() ? cityArray.get(cpContainer.getCurrentPageIndex())
                                : cityArray.get(cpContainer.getCurrentPageIndex() + 1),
                        userCityInfoPageData, cityModelData.getBody().getAddress());
                // 创建并填充新的页面
                cpContainer.addPage(cityModelData.getBody().getAddress(), selectArray,
                        CityMethods.getSelectPosition(selectArray), isAnimationEnable);
            }else {//最后一级，修改地址并结束
                // arg is cast to Integer and used as an index into the current page's entries.
                // That entry's parent code goes to CityManager together with the province taken on
                // page 0.
                CityInfo cityInfo = (CityInfo) cpContainer.getCurrentPageAdapter().getArrayData().get((Integer) arg);
                //保存地址
                CityManager.getInstance().updateCity(province, provinceCode, cityInfo.getParentCode(), true);
                // Result code 161 is set before super.back(), so the caller receives it.
                setResult(161);
                super.back();
            }
        }
    }

    /**
     * 获取展示的地址字符串
     *
     * @param count 第n页
     * @return 获取字符串
     */
    private String getShowCityText(int count) {
        String text = "";
        for (int i = 0; i < count; i++) {
            text += cityArray.get(i);
        }
        return text;
    }


    /**
     * 获取当前要展示的地址字符串
     *
     * @param data 页面最后点击的数据
     * @return 获取到的地址字符串
     */
    private String getShowCityText(CityInfo data) {
        String text = "";
        // When there is no name yet for this level, the tapped one is appended, for example
        // growing from two names to three on page 2.
        if (cityArray == null || cityArray.size() < (cpContainer.getCurrentPageIndex() + 1)
                || null == cityArray.get(cpContainer.getCurrentPageIndex())) {
            cityArray.add(data.getName());
        } else {
            // A different name replaces the stored one and cuts off deeper levels: [A, B, C, D]
            // with E tapped on page 1 becomes [A, E]. The same name leaves the array unchanged.
            if (!cityArray.get(cpContainer.getCurrentPageIndex()).equals(data.getName())) {
                cityArray.set(cpContainer.getCurrentPageIndex(), data.getName());
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i <= cpContainer.getCurrentPageIndex(); i++) {
                    list.add(cityArray.get(i));
                }
                cityArray.clear();
                cityArray.addAll(list);
            }
        }
        // Joins the remaining names with no separator, so [A, E] gives "AE".
        for (String str : cityArray) {
            text += str;
        }
        return text;
    }
}
