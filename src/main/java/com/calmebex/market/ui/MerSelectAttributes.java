/*
 * Shows one merchandise's variants so the user can pick a color, a size and a quantity, choose
 * combo parts or suggested add-ons, and put the result in the shopping cart. onCreate binds the
 * views, installs the activity as the default uncaught-exception handler and requests the detail
 * bean through NetClient. showMainInfo, bindMerchandise, showCombo and showSuggest turn that bean
 * into screen state: per-color groups, a default color, and combo and suggestion lists.
 * selectColor and selectSize keep the shared fields colorIndex, sizeIndex, itemNo, stockQty and
 * sizeList in step with the grids, prices and button states. addToCart checks those fields and,
 * depending on buyMode, builds a ShopcartItem in addSuggestToCart or addComboToCart. showMainInfo
 * must run before bindMerchandise and showSuggest, because it sets smSeq and picUrlBase, which
 * both of them read.
 */
package com.calmebex.market.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.adapter.ColorAdapter;
import com.calmebex.market.adapter.ComboAdapter;
import com.calmebex.market.adapter.LayoutUtil;
import com.calmebex.market.adapter.SizeAdapter;
import com.calmebex.market.adapter.SuggestAdapter;
import com.calmebex.market.bean.ComboMerInfo;
import com.calmebex.market.bean.MerColorInfo;
import com.calmebex.market.bean.MerDetailInfo;
import com.calmebex.market.bean.MerchandiseDetail;
import com.calmebex.market.bean.MerchandiseMain;
import com.calmebex.market.bean.ShopcartItem;
import com.calmebex.market.bean.SuggestMerInfo;
import com.calmebex.market.net.NetClient;
import com.calmebex.market.net.ParamsUtil;
import com.calmebex.market.net.RequestConfig;
import com.calmebex.market.parser.BeanParser;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.CartCallback;
import com.calmebex.market.utils.StringUtils;
import com.calmebex.market.utils.TrackUtils;
import com.calmebex.market.utils.UserUtils;
import com.calmebex.market.view.LoadingDialog;
import com.calmebex.market.view.MessageDialog;
import com.calmebex.market.view.image.SmartImageView;
import com.rt.market.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listens for clicks on the back area and the add-to-cart button, and also acts as the
 * process-wide uncaught-exception handler while the screen exists.
 */
public class MerSelectAttributes extends BaseActivity2 implements
                                                       View.OnClickListener, Thread.UncaughtExceptionHandler
{

    /**
     * Request code that onActivityResult matches to apply a variant picked for a suggested item.
     */
    private static int    REQUEST_SUGGEST_SKU    = 4;

    /**
     * Request code that onActivityResult matches to apply a variant picked for a combo part.
     */
    private static int    REQUEST_COMBO_SKU      = 5;

    /**
     * Taken from the "merchandiseId" intent extra and sent to loadDetail as the sm_seq request
     * parameter.
     */
    private String        merchandiseId;

    /**
     * Set by showMainInfo from the loaded main bean; used as the main sm_seq of every cart item
     * and as itemNo when the product has neither a color nor a size dimension.
     */
    private String        smSeq;
    /**
     * Item number of the currently chosen SKU, sent as the main product's itno in
     * addSuggestToCart. selectSize, selectColor and bindColorView set it; showSizes clears it to
     * null until a size is picked again.
     */
    String                itemNo;

    /**
     * The default "1" is replaced in onCreate by AppUtils.getCityCode before the detail request is
     * sent.
     */
    private String        cityCode               = "1";

    private TextView      titleText;

    /** 商品主图 **/
    SmartImageView      productImage;

    /** 商品标题 **/
    private TextView      productTitle;

    /** 商品价格 **/
    private TextView      priceLabel;
    /**
     * Shows the main price first; selectSize later overwrites it with the chosen size's price.
     */
    private TextView      realPrice;

    /** 建议零售价 **/
    private TextView      suggestPrice;

    /** 颜色列表布局 **/
    private LinearLayout  colorLayout;

    /** 尺码列表布局 **/
    LinearLayout        sizeLayout;

    /** 颜色选择 **/
    TextView             colorSelectText;
    private TextView      sizeSelectText;

    /** 颜色列表 **/
    private GridView      colorGrid;

    /** 尺码列表 **/
    GridView             sizeGrid;

    /** 输入购买数量 **/
    EditText             numEdit;

    /** 加入购物车按钮 **/
    Button             addToCartButton;

    private LinearLayout backLayout;
    private ListView     comboListView;
    private ListView     suggestListView;
    private TextView     comboTitle;
    private TextView     suggestTitle;

    /** 减少商品数量 **/
    private Button       minButton;

    /** 增加商品数量 **/
    Button               sumButton;

    /**
     * Index into colorInfos of the chosen color, or -1 for none; selectSize and addToCart refuse
     * to go on while it is -1.
     */
    int                  colorIndex             = -1;

    /**
     * Index into the current color's size list, or -1 for none. getDefaultColorIndex also sets it
     * as a side effect, and selectSize resets it to -1 when the chosen size has no stock.
     */
    int                  sizeIndex              = -1;

    /**
     * Written back into numEdit whenever a color or size is applied; the cart paths read the
     * quantity from numEdit's text, not from this field.
     */
    int                  quantity               = 1;

    /**
     * Parsed detail response; addToCart does nothing while it is null.
     */
    MerDetailInfo        detailInfo;

    /**
     * Raw groups from getProductMain, each inner list holding the rows of one color; addToCart
     * reads the sensitivity flag of the chosen SKU from here.
     */
    ArrayList<ArrayList<MerchandiseDetail>> productGroups;

    /**
     * One entry per non-empty group of productGroups, rebuilt in place by bindMerchandise.
     */
    ArrayList<MerColorInfo> colorInfos;

    /**
     * Shared reference to the size list of whichever color was last handled; selectColor,
     * selectSize, bindColorView and addToCart each reassign it.
     */
    ArrayList<MerchandiseDetail>             sizeList;

    ArrayList<ComboMerInfo>                  comboList;
    
    ArrayList<SuggestMerInfo>                suggestList;

    Handler              handler                = new ResultHandler(this);

    /**
     * Endpoint that loadDetail posts the token, city code and sm_seq to.
     */
    private String       detailUrl              = "https://mapp.shop.example/merchandise/GetMerchandise";

    /**
     * A value of 1 sends addToCart down the color/size and suggestion path; any other value uses
     * the combo path. A value of 0 also makes showMainInfo take stockQty from the main bean.
     */
    int                  buyMode;

    /**
     * Read from the "saleType" intent extra, defaulting to 0. updateButtonsByStock acts only for
     * values up to 3, and addSuggestToCart passes 1 to the cart call only when this equals 1.
     */
    int                  saleType;

    /**
     * Passed unchanged to StringUtils.addToCart in both cart paths.
     */
    int                  sourceType;

    private SizeAdapter  sizeAdapter;

    /**
     * Set to this in onCreate; used for toasts and StringUtils calls.
     */
    public Context       context;

    LoadingDialog        loadingDialog;

    private ComboAdapter comboAdapter;
    
    SuggestAdapter       suggestAdapter;

    ColorAdapter         colorAdapter;

    /**
     * Image URL prefix taken from the main bean in showMainInfo; it is prepended to every product,
     * color and suggestion image path.
     */
    String               picUrlBase;

    /**
     * Stock of the latest thing applied: the main product, the chosen color or the chosen size.
     */
    int                  stockQty;

    /**
     * Receives the outcome of the StringUtils.addToCart calls.
     */
    private CartCallback cartCallback           = new CartResultCallback(this);

    /**
     * The default handler that was in place before onCreate replaced it; used for chaining and
     * restored in onDestroy.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        // Reports the throwable first, then hands it on, so the behavior of the handler installed
        // earlier still runs after the report.
        AppUtils.report(this, ex);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全局的异常处理器
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        setContentView(R.layout.mer_select_attributes_activity);
        LayoutUtil.setupViews((ViewGroup) findViewById(R.id.root), this);

        context = this;
        Intent intent = getIntent();
        merchandiseId = intent.getStringExtra("merchandiseId");
        saleType = intent.getIntExtra("saleType", 0);
        titleText = (TextView) findViewById(R.id.title_text);
        productImage = (SmartImageView) findViewById(R.id.attributes_product_img);
        productTitle = (TextView) findViewById(R.id.attributes_title);
        priceLabel = (TextView) findViewById(R.id.realName);
        realPrice = (TextView) findViewById(R.id.attributes_real_price);
        suggestPrice = (TextView) findViewById(R.id.attributes_suggest_price);
        titleText.setText(getResources().getString(
                R.string.merchandisse_select_attributes));
        numEdit = (EditText) this.findViewById(R.id.attributes_editNum);
        numEdit.setOnEditorActionListener(new EditorActionListener(this));
        numEdit.addTextChangedListener(new NumTextWatcher(this));
        colorGrid = (GridView) findViewById(R.id.attributes_detaile_color);
        sizeGrid = (GridView) findViewById(R.id.attributes_detaile_size);
        colorLayout = (LinearLayout) findViewById(R.id.merchandise_color_layout);
        sizeLayout = (LinearLayout) findViewById(R.id.merchandise_size_layout);
        colorSelectText = (TextView) findViewById(R.id.merchandise_color_select);
        sizeSelectText = (TextView) findViewById(R.id.merchandise_size_select);
        addToCartButton = (Button) findViewById(R.id.attributes_add_to_cart);
        backLayout = (LinearLayout) findViewById(R.id.back);
        comboListView = (ListView) findViewById(R.id.attributes_combo_list);
        comboTitle = (TextView) findViewById(R.id.attributes_combo_title);
        suggestListView = (ListView) findViewById(R.id.attributes_suggest_list);
        suggestTitle = (TextView) findViewById(R.id.attributes_suggest_title);
        minButton = (Button) this.findViewById(R.id.attributes_min);
        sumButton = (Button) this.findViewById(R.id.attributes_sum);
        numEdit = (EditText) this.findViewById(R.id.attributes_editNum);
        // Only back and add-to-cart go through onClick; the minus and plus buttons get their own
        // listeners in bindControls.
        backLayout.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        // The city code must be resolved before loadDetail, because it is sent as a request
        // parameter.
        cityCode = AppUtils.getCityCode(this);
        loadDetail(cityCode, merchandiseId);

        // 统计数据
        TrackUtils.trackEvent(this, null, null, null, null, null, null, null, "46");
    }

    @Override
    protected void onDestroy() {
        // Restores the old handler only if this activity is still the default, so that a handler
        // installed later by other code is not overwritten.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking that onResume starts, with the same page id.
        TrackUtils.trackPageEnd("46");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackUtils.trackPageStart(this, "46");
    }

    /**
     * 获取规格信息
     * 
     * @param cityCode
     *            的所在地
     * @param smSeq
     *             商品Id
     * */
    private void loadDetail(final String cityCode, final String smSeq) {
        // Builds a request with the login token, city code and product sequence. ParamsUtil turns
        // the map into the request body, BeanParser maps the response onto MerDetailInfo, and
        // DetailResponseListener receives the result.
        NetClient request = new NetClient();
        HashMap<String, Object> outsideParams = new HashMap<String, Object>();
        outsideParams.put("token", UserUtils.getToken((Context) this));
        outsideParams.put("cityCode", cityCode);
        outsideParams.put("sm_seq", smSeq);
        String params = ParamsUtil.buildParams(this, outsideParams);
        RequestConfig r = new RequestConfig();
        r.url = detailUrl;
        r.parser = new BeanParser<MerDetailInfo>(
                MerDetailInfo.class);
        r.params = params;
        request.request(this, false, r,
                new DetailResponseListener(this));
    }

    private void selectColor(final int colorIndex) {
        // Runs only when the color actually changes; tapping the selected color again just
        // re-applies the current size index.
        if (this.colorIndex != colorIndex) {
            MerColorInfo color = colorInfos.get(colorIndex);
            if (color == null) {
                return;
            }
            // A color with zero sale quantity and no sizes cannot be chosen. A color with zero
            // quantity but, for example, two sizes is still accepted, because stock is then judged
            // per size in selectSize.
            if (color.getSaleqty() == 0 && color.getSize_list().size() == 0) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Applies the new color: its stock, its image, its name label and grid highlight,
                // a reset button label and the quantity text. Button enabling is then recomputed
                // from the color's stock.
                stockQty = color.getSaleqty();
                String itPic = color.getIt_pic();
                productImage.setImageUrl(picUrlBase + itPic, R.drawable.default_image);
                this.colorIndex = colorIndex;
                colorSelectText.setText(color.getColor());
                colorAdapter.setSelectedPosition(this.colorIndex);
                addToCartButton.setText(getResources().getString(
                        R.string.add_to_cart));
                numEdit.setText("" + quantity);
                sumButton.setEnabled(true);
                updateButtonsByStock(color);
            }
            // A color with sizes shows the size grid and waits for a size pick; a color without
            // sizes is a complete SKU, so its own itno becomes itemNo at once.
            sizeList = color.getSize_list();
            if (sizeList != null && sizeList.size() > 0) {
                sizeLayout.setVisibility(View.VISIBLE);
                sizeGrid.setVisibility(View.VISIBLE);
                showSizes(sizeList);
            } else {
                sizeGrid.setVisibility(View.GONE);
                itemNo = color.getItno();
            }
        }
        // sizeIndex is not reset on a color change, so the same size position is tried in the new
        // color. For example, position 2 chosen under color A is ignored under color B if B has
        // only two sizes, because 2 < 2 fails in selectSize.
        selectSize(sizeIndex);
    }

    private void showPrice(final int ssmType, final int priceType,
            final String ssmPrice, final String smPrice) {
        if (priceType == 2) {
            priceLabel.setText(getResources().getString(
                    R.string.mer_youhui_price));
        } else if (priceType == 3) {
            priceLabel.setText(getResources().getString(
                    R.string.mer_groupbuy_price));
        } else {
            priceLabel.setText(getResources().getString(
                    R.string.mer_calmebex_price));
        }

        if (ssmType == 1) {
            realPrice.setText(ssmPrice);
        } else {
            realPrice.setText(smPrice);
        }
    }

    private void showSizes(final ArrayList<MerchandiseDetail> sizeList) {
        // Clears the size label and itemNo so that an SKU from the previously shown color cannot
        // be submitted before a size of this color is picked.
        sizeSelectText.setText("");
        itemNo = null;
        sizeAdapter = new SizeAdapter(this, sizeList);
        sizeGrid.setAdapter(sizeAdapter);
        // Re-applies the current sizeIndex to the new adapter so a default or kept size is
        // highlighted and priced at once.
        selectSize(sizeIndex);
        sizeGrid.setOnItemClickListener(new SizeItemClickListener(this));
    }

    private boolean selectSizeBySeq(final String seq,
            final ArrayList<MerchandiseDetail> sizeList) {
        boolean result = false;
        for (int i = 0, length = sizeList.size(); i < length; i++) {
            if (seq.equals(sizeList.get(i).getSm_seq())) {
                sizeIndex = i;
                result = true;
                break;

            }
        }
        return result;
    }

    private static int getColorStock(final MerColorInfo colorInfo) {
        int colorStock = 0;
        if (colorInfo != null) {
            ArrayList<MerchandiseDetail> sizeList = colorInfo.getSize_list();
            if (sizeList != null && sizeList.size() > 0) {
                for (int i = 0; i < sizeList.size(); i++) {
                    MerchandiseDetail goodSize = sizeList.get(i);
                    if (goodSize.getIt_saleqty() > 0) {
                        colorStock = 1;
                        break;
                    }
                }
            } else {
                colorStock = colorInfo.getSaleqty();
            }
        }
        return colorStock;
    }

    private void selectSize(final int sizeIndex) {
        // No size can be applied before a color is chosen.
        if (colorIndex == -1) {
            Toast.makeText(
                    this,
                    "",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // An index of -1 means no size; returns without touching the labels or buttons.
        if (sizeIndex == -1) {
            return;
        }

        // Reloads the size list from the chosen color, because the shared sizeList may still point
        // at another color's list.
        sizeList = colorInfos.get(colorIndex).getSize_list();

        // An index beyond this color's list is ignored with no change of state.
        if (sizeIndex < sizeList.size()) {
            MerchandiseDetail size = sizeList.get(sizeIndex);
            // A size in stock becomes the selection: its stock, item number, size label and price
            // replace the current ones.
            if (size.getIt_saleqty() > 0) {
                this.sizeIndex = sizeIndex;
                stockQty = size.getIt_saleqty();
                addToCartButton.setText(getResources().getString(
                        R.string.add_to_cart));
                itemNo = size.getItno();
                sizeSelectText.setText(size.getIt_size());
                numEdit.setText("" + quantity);
                int ssmType = size.getSsm_type();
                int priceType = size.getPriceType();
                String sssPrice = size.getSsm_price();
                String ssPrice = size.getSm_price();

                // priceType 2 and 3 choose their own price labels, and any other value uses the
                // default one. ssm_type 1 shows the ssm price instead of sm_price. For example,
                // priceType 3 with ssm_type 1 shows the group-buy label with the ssm price.
                if (priceType == 2) {
                    priceLabel.setText(getResources().getString(
                            R.string.mer_youhui_price));
                } else if (priceType == 3) {
                    priceLabel.setText(getResources().getString(
                            R.string.mer_groupbuy_price));
                } else {
                    priceLabel.setText(getResources().getString(
                            R.string.mer_calmebex_price));
                }

                if (ssmType == 1) {
                    realPrice.setText(sssPrice);
                } else {
                    realPrice.setText(ssPrice);
                }
            } else {
                // A size without stock clears the selection and changes the button text to the
                // replenishing label.
                this.sizeIndex = -1;
                addToCartButton.setText(getResources().getString(
                        R.string.replenishing));
                Toast.makeText(
                        this,
                        "",
                        Toast.LENGTH_SHORT).show();
            }
            // The add, minus, quantity and plus controls are enabled exactly when a size is
            // selected, and the grid highlight follows the same index, so -1 clears it.
            addToCartButton.setEnabled(this.sizeIndex >= 0);
            minButton.setEnabled(this.sizeIndex >= 0);
            numEdit.setEnabled(this.sizeIndex >= 0);
            sumButton.setEnabled(this.sizeIndex >= 0);
            sizeAdapter.setSelectedPosition(this.sizeIndex);
        }
    }

    private void addToCart() {
        if (detailInfo != null) {
            // In this mode a color must be chosen, and a size as well whenever that color has
            // sizes, before anything is added.
            if (buyMode == 1) {
                if (colorIndex == -1) {
                    Toast.makeText(this,
                            "",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (colorInfos != null && colorInfos.size() > 0) {
                    sizeList = colorInfos.get(colorIndex).getSize_list();
                    if (sizeList != null && sizeList.size() > 0
                            && sizeIndex == -1) {
                        Toast.makeText(
                                this,
                                "",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (detailInfo.getMain() != null) {
                	int is_sensitive = detailInfo.getMain().getIs_sensitive();
                    // Starts from the main product's sensitivity flag and replaces it with the
                    // flag of the chosen row when that color's group has rows; an index of -1
                    // falls back to row 0.
                    int groupIndex = colorIndex == -1 ? 0 : colorIndex;
                    int childIndex = sizeIndex == -1 ? 0 : sizeIndex;
                    if(productGroups != null && productGroups.size() > 0){
                    	if(productGroups.get(groupIndex) != null && productGroups.get(groupIndex).size() > 0){
                    		is_sensitive = productGroups.get(groupIndex).get(childIndex).getIs_sensitive();
                    	}
                    }
                    
                    // Sensitive goods need a logged-in user. Otherwise the login screen opens and
                    // nothing is added, so the user has to tap add again after logging in.
                    if(is_sensitive == 1 && !UserUtils.isLogin(this)){
                    	startActivity(new Intent(this, LoginActivity.class));
                    }else{
                    	addSuggestToCart();
                    }
                    
                }

            } else {
                // The combo path checks only the main product's sensitivity flag.
                if(detailInfo.getMain().getIs_sensitive() == 1 && !UserUtils.isLogin(this)){
                	startActivity(new Intent(this, LoginActivity.class));
                }else{
                	addComboToCart();
                }
            }
        }
    }

    private void bindColorView() {
        if (colorInfos != null && colorInfos.size() > 0) {
            // Needs colorIndex to be a valid index; bindMerchandise sets it through
            // getDefaultColorIndex before calling this.
            MerColorInfo color = colorInfos.get(colorIndex);
            if (color != null) {
                stockQty = color.getSaleqty();
                // A single group with a blank color name is treated as having no color dimension:
                // the color section is hidden and only sizes, if any, are shown.
                if (colorInfos.size() == 1 && color.getColor() != null
                        && color.getColor().equals("")) {
                    colorGrid.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.GONE);
                    sizeList = color.getSize_list();
                    if (sizeList != null && sizeList.size() > 0) {
                        sizeLayout.setVisibility(View.VISIBLE);
                        sizeGrid.setVisibility(View.VISIBLE);
                        showSizes(sizeList);
                        updateButtonsByStock(color);
                    } else {
                        sizeLayout.setVisibility(View.GONE);
                        sizeGrid.setVisibility(View.GONE);
                        // With neither color nor size the product itself is the SKU, so smSeq, set
                        // earlier by showMainInfo, becomes the item number.
                        itemNo = smSeq;
                    }
                } else {
                    colorLayout.setVisibility(View.VISIBLE);
                    colorGrid.setVisibility(View.VISIBLE);

                    colorAdapter = new ColorAdapter(this, colorInfos, picUrlBase);
                    colorGrid.setAdapter(colorAdapter);

                    // With no stock and no chosen color, adding and increasing the quantity are
                    // disabled; a chosen color gets its image, its name and its grid highlight
                    // instead.
                    if (stockQty == 0 && colorIndex == -1) {
                        addToCartButton.setEnabled(false);
                        sumButton.setEnabled(false);
                    } else if (colorIndex >= 0) {
                        productImage.setImageUrl(picUrlBase + color.getIt_pic(),R.drawable.default_image_big);
                        colorSelectText.setText(color.getColor());
                        colorAdapter.setSelectedPosition(colorIndex);
                    }
                    colorGrid.setOnItemClickListener(new ColorItemClickListener(this));

                    // With no chosen color, the first color's sizes are shown and its stock
                    // decides the button states.
                    int colorIndex = 0;
                    if (this.colorIndex >= 0) {
                        colorIndex = this.colorIndex;
                    }

                    sizeList = colorInfos.get(colorIndex).getSize_list();
                    if (sizeList != null && sizeList.size() > 0) {
                        sizeLayout.setVisibility(View.VISIBLE);
                        sizeGrid.setVisibility(View.VISIBLE);
                        showSizes(sizeList);
                    } else {
                        sizeLayout.setVisibility(View.GONE);
                        sizeGrid.setVisibility(View.GONE);
                        // Only a chosen color without sizes yields an item number here.
                        if (this.colorIndex >= 0) {
                            // 带颜色而无尺码的商品,显示itno
                            itemNo = colorInfos.get(this.colorIndex).getItno();
                        }
                    }

                    updateButtonsByStock(colorInfos.get(colorIndex));

                }
            }
        }
    }

    private int getDefaultColorIndex() {

        // Looks for main.defaultChoice first among the colors' sm_seq values and then among each
        // color's sizes. A size match also sets sizeIndex. For example, a choice equal to the
        // second size of the third color sets sizeIndex to 1 and returns 2. An empty choice or no
        // match returns 0.
        MerchandiseMain main = detailInfo.getMain();

        if (main != null) {
            String defaultChoice = main.getDefaultChoice();

            if (TextUtils.isEmpty(defaultChoice)) {
                return 0;
            }

            int colorSize = colorInfos.size();
            for (int i = 0; i < colorSize; i++) {
                MerColorInfo color = colorInfos.get(i);

                if (defaultChoice.equals(color.getSm_seq())) {
                    return i;
                }

                ArrayList<MerchandiseDetail> sizeList = color.getSize_list();
                int sizeSize = sizeList.size();
                boolean isSetColor = false;
                for (int j = 0; j < sizeSize; j++) {
                    MerchandiseDetail size = sizeList.get(j);
                    if (defaultChoice.equals(size.getSm_seq())) {
                        sizeIndex = j;
                        isSetColor = true;
                        break;
                    }
                }
                if (isSetColor) {
                    return i;
                }
            }

        }

        return 0;

    }

    private void buildColorInfos() {

        productGroups = detailInfo
                .getProductMain();
        if (colorInfos == null) {
            colorInfos = new ArrayList<MerColorInfo>();
        } else {
            colorInfos.clear();
        }
        if (productGroups != null && productGroups.size() > 0) {
            for (int i = 0; i < productGroups.size(); i++) {
                ArrayList<MerchandiseDetail> productGroup = productGroups
                        .get(i);
                if (productGroup != null && productGroup.size() > 0) {
                    MerColorInfo colorInfo = new MerColorInfo();
                    colorInfo.setColor(productGroup.get(0).getColor());
                    colorInfo.setColor_pic(productGroup.get(0)
                            .getIt_color_pic());
                    colorInfo.setIt_pic(productGroup.get(0).getIt_pic());
                    colorInfo.setItno(productGroup.get(0).getItno());
                    colorInfo.setSaleqty(productGroup.get(0).getIt_saleqty());
                    
                    ArrayList<MerchandiseDetail> sizeInfos = new ArrayList<MerchandiseDetail>();
                    for (int j = 0; j < productGroup.size(); j++) {
                        MerchandiseDetail sizeInfo = productGroup.get(j);
                        String sizeName = sizeInfo.getIt_size();
                        if (sizeName == null || sizeName.equals("")) {

                        } else {
                            sizeInfos.add(productGroup.get(j));
                        }

                    }
                    colorInfo.setSize_list(sizeInfos);
                    colorInfos.add(colorInfo);
                }
            }
        }

    }

    private void buildComboList() {
        if (comboList == null) {
            comboList = new ArrayList<ComboMerInfo>();
        } else {
            comboList.clear();
        }
        ArrayList<ArrayList<MerchandiseDetail>> productCombo = detailInfo
                .getProductCombo();
        if (productCombo != null && productCombo.size() > 0) {
            for (int i = 0; i < productCombo.size(); i++) {
                ArrayList<MerchandiseDetail> productSon = productCombo.get(i);
                if (productSon != null && productSon.size() > 0) {
                    ComboMerInfo combo = new ComboMerInfo();
                    combo.setSm_name(productSon.get(0).getItname());
                    combo.setItno(productSon.get(0).getItno());
                    combo.setIs_itno_main(productSon.get(0).getIs_itno_main());
                    combo.setSelect(-1);
                    ArrayList<MerchandiseDetail> childList = new ArrayList<MerchandiseDetail>();
                    for (int j = 0; j < productSon.size(); j++) {
                        MerchandiseDetail productChild = productSon.get(0);
                        String childKey = productChild.getColor().toString()
                                + productChild.getIt_size().toString();
                        if (childKey.equals("")) {

                        } else {
                            childList.add(productSon.get(j));
                        }
                    }
                    combo.setChildList(childList);
                    comboList.add(combo);
                }
            }
        }

    }
    
    private void buildSuggestList() {
        if (suggestList == null) {
        	suggestList = new ArrayList<SuggestMerInfo>();
        } else {
        	suggestList.clear();
        }
        ArrayList<ArrayList<MerchandiseDetail>> suggested = detailInfo
                .getSuggested();
        if (suggested != null && suggested.size() > 0) {
            for (int i = 0; i < suggested.size(); i++) {
                ArrayList<MerchandiseDetail> productSuggest = suggested.get(i);
                if (productSuggest != null && productSuggest.size() > 0) {
                	SuggestMerInfo suggest = new SuggestMerInfo();
                	suggest.setSm_name(productSuggest.get(0).getItname());
                	suggest.setSm_price(productSuggest.get(0).getIt_show_price());
                	suggest.setLogoUrl(picUrlBase + productSuggest.get(0).getIt_pic());
                	suggest.setItno(productSuggest.get(0).getItno());
                	suggest.setSm_seq(productSuggest.get(0).getSm_seq());
                	suggest.setIt_saleqty(productSuggest.get(0).getIt_saleqty());
                	suggest.setSelectPostiton(-1);
                    ArrayList<MerchandiseDetail> childList = new ArrayList<MerchandiseDetail>();
                    for (int j = 0; j < productSuggest.size(); j++) {
                        MerchandiseDetail productChild = productSuggest.get(0);
                        String childKey = productChild.getColor().toString()
                                + productChild.getIt_size().toString();
                        if (childKey.equals("")) {

                        } else {
                            childList.add(productSuggest.get(j));
                        }
                    }
                    suggest.setChildList(childList);
                    suggestList.add(suggest);
                }
            }
        }

    }
    

    private void addSuggestToCart() {
        StringUtils po = StringUtils.getInstance(context);

        ShopcartItem shopcartItem = new ShopcartItem();

        MerchandiseMain main = new MerchandiseMain();

        // The quantity comes from numEdit's text, with empty text counting as 0. Zero stops with a
        // toast, and text that is not a valid int makes Integer.valueOf throw.
        String mainNumTemp = numEdit.getText().toString();
        int mainNum = Integer.valueOf(mainNumTemp.length() == 0 ? "0"
                : mainNumTemp);

        if (mainNum == 0) {
            Toast.makeText(this,
                    "",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Marks the main entry as the original item, with the entered quantity.
        main.setSm_seq(smSeq);
        main.setIs_orgi_item(1);
        main.setQty(mainNum);

        shopcartItem.setMain(main);

        ArrayList<MerchandiseDetail> productMain = new ArrayList<MerchandiseDetail>();

        // The main product is sent as one row carrying the chosen itemNo, flagged as the main item
        // and holding the same quantity.
        MerchandiseDetail merDetail = new MerchandiseDetail();
        merDetail.setItno(itemNo);
        merDetail.setQty(mainNum);
        merDetail.setIs_itno_main(1);
        productMain.add(merDetail);

        shopcartItem.setProductMain(productMain);
        
        // Adds every suggestion with select 1. If one of them has variants but no chosen variant
        // position, a toast is shown and the whole add is abandoned, including the main item.
        if(suggestList != null && suggestList.size() > 0){
        	ArrayList<MerchandiseDetail> productSon = new ArrayList<MerchandiseDetail>();
        	for(int m = 0; m < suggestList.size(); m++){
        		if(suggestList.get(m).getSelect() == 1){
        			if(suggestList.get(m).getChildList().size() > 0){
        				if(suggestList.get(m).getSelectPostiton() == -1){
        					Toast.makeText(context, R.string.select_specification,
        							Toast.LENGTH_SHORT).show();
        					return;
        				}
        			}
        			MerchandiseDetail son = new MerchandiseDetail();
        			son.setItno(suggestList.get(m).getItno());
        			// A suggestion's quantity is its own buy count, which onActivityResult sets to
        			// 1 when a variant is picked, not the main quantity.
        			son.setQty(suggestList.get(m).getBuyNum());
        			son.setSm_seq(suggestList.get(m).getSm_seq());
        			son.setItname(suggestList.get(m).getSm_name());
        			productSon.add(son);
        		}
        	}
        	shopcartItem.setSuggested(productSon);
        }

        // The page id is set before the cart call, giving the same value used by the page tracking
        // calls.
        PageTrack.pageId = "46";
        // The sale flag is 1 only for saleType 1; every other sale type sends 0.
        po.addToCart(context, shopcartItem, cartCallback,
                (saleType == 1 ? 1 : 0), sourceType);
    }
    
    private void addComboToCart() {
        // With no combo parts this method does nothing, and no toast is shown.
        if (comboList != null && comboList.size() > 0) {
        	
        	String mainNumTemp = numEdit.getText().toString();
            int mainNum = Integer.valueOf(mainNumTemp.length() == 0 ? "0"
                    : mainNumTemp);
            if(mainNum == 0){
            	Toast.makeText(this,
                      "",
                      Toast.LENGTH_SHORT).show();
                return;
            }
            
        	
            StringUtils po = StringUtils.getInstance(context);

            ShopcartItem shopcartItem = new ShopcartItem();

            MerchandiseMain main = new MerchandiseMain();

            main.setSm_seq(smSeq);
            // Unlike the suggestion path, the main entry is not marked as the original item, and
            // the product is sent only as combo rows.
            main.setIs_orgi_item(0);
            main.setQty(mainNum);

            ArrayList<MerchandiseDetail> productSon = new ArrayList<MerchandiseDetail>();
            // Every combo part is sent with the main quantity and the main smSeq. A part that has
            // variants but none chosen (select -1) stops the whole add with a toast.
            for (int i = 0; i < comboList.size(); i++) {
            	if(comboList.get(i).getChildList().size() > 0){
            		if(comboList.get(i).getSelect() == -1){
            			Toast.makeText(context, R.string.select_specification,
            					Toast.LENGTH_SHORT).show();
            			return;
            		}
            	}
                MerchandiseDetail merDetail = new MerchandiseDetail();
                merDetail.setItno(comboList.get(i).getItno());
                merDetail.setQty(mainNum);
                merDetail.setSm_seq(smSeq);
                merDetail.setIs_itno_main(comboList.get(i).getIs_itno_main());
                productSon.add(merDetail);
            }
            shopcartItem.setMain(main);
            shopcartItem.setProductCombo(productSon);

            PageTrack.pageId = "46";
            // The combo path always sends sale flag 0, whatever saleType is.
            po.addToCart(context, shopcartItem, cartCallback, 0, sourceType);
        }
    }

    @Override
    public void onClick(final View v) {
        int vid = v.getId();
        switch (vid) {
        case R.id.back: {
            // goBack is inherited from BaseActivity2.
            goBack();
            break;
        }
        case R.id.attributes_add_to_cart: {
            addToCart();
            break;
        }

        }
    }

    @Override
    public void onActivityResult(final int requestCode,
            final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result data is needed in both branches; the position defaults to 0 and the variant index
        // to -1 when the extras are absent.
        if (requestCode == REQUEST_SUGGEST_SKU && null != data) {
        	String skuId = data.getStringExtra("merchandise_skuId");
            String skuLogoUrl = data.getStringExtra("merchandise_skuLogoUrl");
            int listPosition = data.getIntExtra("merchandise_listPosition", 0);
            int listSkuSelect = data.getIntExtra("merchandise_listSkuSelect", -1);
            if(suggestList != null && suggestAdapter != null){
            	// The picked variant is kept only if it has stock. Then the item number and the
            	// logo, prefixed with picUrlBase, are replaced, the buy count becomes 1 and the
            	// variant position is stored; otherwise an understock toast keeps the earlier
            	// choice.
            	if(suggestList.get(listPosition).getChildList().get(listSkuSelect).getIt_saleqty() > 0){
            		suggestList.get(listPosition).setItno(skuId);
            		suggestList.get(listPosition).setLogoUrl(picUrlBase + skuLogoUrl);
            		suggestList.get(listPosition).setBuyNum(1);
            		suggestList.get(listPosition).setSelectPostiton(listSkuSelect);
            		suggestAdapter.notifyDataSetChanged();
            	}else{
            		Toast.makeText(context, R.string.merchandise_understock,
            				Toast.LENGTH_SHORT).show(); 
            	}
            }
            

        } else if (requestCode == REQUEST_COMBO_SKU && null != data) {
        	String skuId = data.getStringExtra("merchandise_skuId");
            int listPosition = data.getIntExtra("merchandise_listPosition", 0);
            int listSkuSelect = data.getIntExtra("merchandise_listSkuSelect", -1);
            if(comboList != null && comboAdapter != null){
            	// Works as in the suggestion branch: an in-stock variant replaces the part's item
            	// number and stores its index as the selection, which addComboToCart then accepts.
            	if(comboList.get(listPosition).getChildList().get(listSkuSelect).getIt_saleqty() > 0){
            		comboList.get(listPosition).setItno(skuId);
            		comboList.get(listPosition).setSelect(listSkuSelect);
            		comboAdapter.notifyDataSetChanged();
            	}else{
            		Toast.makeText(context, R.string.merchandise_understock,
            				Toast.LENGTH_SHORT).show(); 
            	}
            }

        }
    }

    private static void showMessage(final Context context, final String msg) {

        MessageDialog dialog = new MessageDialog(context);
        dialog.show();
        dialog.setMessage(msg);
        dialog.setButton("", null);

    }

    private void updateButtonsByStock(final MerColorInfo colorInfo) {
        {
            // Only sale types up to 3 are changed here; for larger values the button states are
            // left as they are.
            if (saleType <= 3) {
                boolean haveStock = false;
                // Stock exists if any size has a positive sale quantity, or, for a color without
                // sizes, if the color's own quantity is positive. For example, size quantities 0,
                // 0 and 3 enable the buttons, and a null color counts as no stock.
                if (colorInfo != null) {
                    ArrayList<MerchandiseDetail> sizeList = colorInfo
                            .getSize_list();
                    if (sizeList != null && sizeList.size() > 0) {
                        for (int i = 0; i < sizeList.size(); i++) {
                            MerchandiseDetail goodSize = sizeList.get(i);
                            if (goodSize.getIt_saleqty() > 0) {
                                haveStock = true;
                                break;
                            }
                        }
                    } else {
                        haveStock = colorInfo.getSaleqty() > 0;
                    }
                }
                // Only the add and plus buttons follow the stock; the minus button and the
                // quantity field are not changed here.
                if (!haveStock) {
                    addToCartButton.setEnabled(false);
                    sumButton.setEnabled(false);                   
                } else {
                    addToCartButton.setEnabled(true);
                    sumButton.setEnabled(true);
                }
            }
        }
    }

    public final void bindControls() {
        // Puts the starting quantity into the field and wires the minus and plus buttons, which
        // onCreate leaves unset.
        numEdit.setText("" + quantity);
        minButton.setOnClickListener(new MinusClickListener(this));
        sumButton.setOnClickListener(new SumClickListener(this));

    }

    public final void showMainInfo() {
        if (detailInfo != null && detailInfo.getMain() != null) {
            MerchandiseMain productMain = detailInfo.getMain();
            // smSeq and picUrlBase are set here, and bindColorView and showSuggest read them
            // later, so this must run first.
            smSeq = productMain.getSm_seq();
            String sm_Name = productMain.getSm_name();
            String sm_Price = productMain.getSm_price();
            // Appending "" turns the market price into text, which is then shown struck through
            // next to the real price.
            String mp_Price = productMain.getIt_mprice() + "";
            picUrlBase = productMain.getPicUrlBase();
            String sm_Pic = productMain.getSm_pic();
            // Only buyMode 0 takes the starting stock from the main product; in other modes
            // stockQty waits for a color or size.
            if (buyMode == 0) {
                stockQty = productMain.getSaleqty();
            }
            productImage.setImageUrl(picUrlBase + sm_Pic,R.drawable.default_image);
            productTitle.setText(sm_Name);
            realPrice.setText(sm_Price);
            StringUtils.setStrikeThrough(suggestPrice, mp_Price);

        }
    }

    public final void bindMerchandise() {
        // Each non-empty group becomes one color entry whose name, images, item number and
        // quantity come from its first row. Only rows with a non-blank size name enter its size
        // list, so for rows (red,S), (red,M) and (red, no size) the list is S, M. Empty groups are
        // skipped.
        productGroups = detailInfo.getProductMain();
        if (colorInfos == null) {
            colorInfos = new ArrayList<MerColorInfo>();
        } else {
            colorInfos.clear();
        }
        if (productGroups != null && productGroups.size() > 0) {
            for (int i = 0; i < productGroups.size(); i++) {
                ArrayList<MerchandiseDetail> productGroup = productGroups
                        .get(i);
                if (productGroup != null && productGroup.size() > 0) {
                    MerColorInfo colorInfo = new MerColorInfo();
                    colorInfo.setColor(productGroup.get(0).getColor());
                    colorInfo.setColor_pic(productGroup.get(0)
                            .getIt_color_pic());
                    colorInfo.setIt_pic(productGroup.get(0).getIt_pic());
                    colorInfo.setItno(productGroup.get(0).getItno());
                    colorInfo.setSaleqty(productGroup.get(0).getIt_saleqty());
                    
                    ArrayList<MerchandiseDetail> sizeInfos = new ArrayList<MerchandiseDetail>();
                    for (int j = 0; j < productGroup.size(); j++) {
                        MerchandiseDetail sizeInfo = productGroup.get(j);
                        String sizeName = sizeInfo.getIt_size();
                        if (sizeName == null || sizeName.equals("")) {

                        } else {
                            sizeInfos.add(productGroup.get(j));
                        }

                    }
                    colorInfo.setSize_list(sizeInfos);
                    colorInfos.add(colorInfo);
                }
            }
        }
        // The default color, and possibly a default size, must be chosen before bindColorView,
        // which reads colorIndex directly.
        colorIndex = getDefaultColorIndex();
        bindColorView();
    }

    public final void showCombo() {
        // Rebuilds comboList in place from the combo groups, one part per non-empty group, named
        // and numbered from its first row. select -1 marks a part with no variant chosen yet.
        if (detailInfo != null && detailInfo.getProductCombo() != null) {
            if (comboList == null) {
                comboList = new ArrayList<ComboMerInfo>();
            } else {
                comboList.clear();
            }
            ArrayList<ArrayList<MerchandiseDetail>> productCombo = detailInfo
                    .getProductCombo();
            if (productCombo != null && productCombo.size() > 0) {
                for (int i = 0; i < productCombo.size(); i++) {
                    ArrayList<MerchandiseDetail> productSon = productCombo
                            .get(i);
                    if (productSon != null && productSon.size() > 0) {
                        ComboMerInfo combo = new ComboMerInfo();
                        combo.setSm_name(productSon.get(0).getItname());
                        combo.setItno(productSon.get(0).getItno());
                        combo.setIs_itno_main(productSon.get(0)
                                .getIs_itno_main());
                        combo.setSelect(-1);
                        ArrayList<MerchandiseDetail> childList = new ArrayList<MerchandiseDetail>();
                        for (int j = 0; j < productSon.size(); j++) {
                            MerchandiseDetail productChild = productSon.get(0);
                            String childKey = productChild.getColor()
                                    .toString()
                                    + productChild.getIt_size().toString();
                            if (childKey.equals("")) {

                            } else {
                                childList.add(productSon.get(j));
                            }
                        }
                        // A non-empty child list means the part needs a variant pick before
                        // addComboToCart will accept it.
                        combo.setChildList(childList);
                        comboList.add(combo);
                    }
                }
            }
            // The combo list and its title are shown only when there is at least one part;
            // selection changes come back through ComboSelectListener.
            if (comboList != null && comboList.size() > 0) {
                comboListView.setVisibility(View.VISIBLE);
                comboTitle.setVisibility(View.VISIBLE);

                comboAdapter = new ComboAdapter(this, comboList);
                comboListView.setAdapter(comboAdapter);
                comboAdapter.setOnSelectListener(new ComboSelectListener(this));
            } else {
                comboListView.setVisibility(View.GONE);
                comboTitle.setVisibility(View.GONE);
            }

        }

    }
    
    public final void showSuggest() {
        // Builds one suggestion per non-empty group from its first row. Its logo is prefixed with
        // picUrlBase, so showMainInfo must have run first, and a variant position of -1 means none
        // is chosen.
        if (detailInfo != null && detailInfo.getSuggested() != null) {
            if (suggestList == null) {
            	suggestList = new ArrayList<SuggestMerInfo>();
            } else {
            	suggestList.clear();
            }
            ArrayList<ArrayList<MerchandiseDetail>> suggested = detailInfo
                    .getSuggested();
            if (suggested != null && suggested.size() > 0) {
                for (int i = 0; i < suggested.size(); i++) {
                    ArrayList<MerchandiseDetail> productSuggest = suggested
                            .get(i);
                    if (productSuggest != null && productSuggest.size() > 0) {
                        SuggestMerInfo suggest = new SuggestMerInfo();
                        suggest.setSm_name(productSuggest.get(0).getItname());
                        suggest.setSm_price(productSuggest.get(0).getIt_show_price());
                        suggest.setLogoUrl(picUrlBase + productSuggest.get(0).getIt_pic());
                        suggest.setItno(productSuggest.get(0).getItno());
                        suggest.setSm_seq(productSuggest.get(0).getSm_seq());
                        suggest.setIt_saleqty(productSuggest.get(0).getIt_saleqty());
                        suggest.setSelectPostiton(-1);
                        ArrayList<MerchandiseDetail> childList = new ArrayList<MerchandiseDetail>();
                        for (int j = 0; j < productSuggest.size(); j++) {
                            MerchandiseDetail productChild = productSuggest.get(0);
                            String childKey = productChild.getColor().toString()
                                    + productChild.getIt_size().toString();
                            if (childKey.equals("")) {

                            } else {
                                childList.add(productSuggest.get(j));
                            }
                        }
                        suggest.setChildList(childList);
                        suggestList.add(suggest);
                    }
                }
            }
            // The suggestion list and its title are shown only when there is at least one entry;
            // the adapter gets the image prefix straight from the main bean.
            if (suggestList != null && suggestList.size() > 0) {
            	suggestListView.setVisibility(View.VISIBLE);
            	suggestTitle.setVisibility(View.VISIBLE);
            	suggestAdapter = new SuggestAdapter(this, suggestList, detailInfo.getMain().getPicUrlBase());
            	suggestListView.setAdapter(suggestAdapter);
                suggestAdapter.setOnSelectListener(new SuggestSelectListener(this));
            } else {
            	suggestListView.setVisibility(View.GONE);
            	suggestTitle.setVisibility(View.GONE);
            }

        }

    }

}
