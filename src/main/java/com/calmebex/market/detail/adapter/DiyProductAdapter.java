/*
 * RecyclerView adapter for a DIY bundle: row 0 is the main product and later rows are optional
 * add-ons. setPromotion copies the promotion's merchandise list and sets summary mode. Binding
 * then fills each row's image, name, price, quantity control and chosen-spec text, and for a
 * type-3 main product also builds one sub-row per combo entry. Taps go to small listener classes
 * that read this adapter's package-visible listener, handler and promotion fields, so those fields
 * must be set before the user interacts. Holders must be created before binding, because creation
 * captures the context that binding uses.
 */
package com.calmebex.market.detail.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.detail.bean.detail.MerchandiseItem;
import com.calmebex.market.detail.bean.detail.MerchandiseSpecVO;
import com.calmebex.market.detail.bean.detail.PromotionDetail;
import com.calmebex.market.detail.bean.detail.wrapper.MerSpecHelper;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapperHelper;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.NumControl;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class DiyProductAdapter extends RecyclerView.Adapter<DiyProductAdapter.DiyViewHolder>{
    /**
     * The adapter's own copy of the promotion's merchandise; index 0 is always treated as the main
     * product.
     */
    private ArrayList<MerchandiseItem> list = new ArrayList<>();
    private BitmapUtils imageLoader;
    /**
     * Receives message 17 from the main row's quantity control; it comes from the constructor and
     * is never replaced.
     */
    Handler mHandler;
    /**
     * Package-visible so the listener classes can reach it; while it is null, the checkbox, spec
     * and add-on quantity relays drop their events.
     */
    DiyItemListener listener;
    /**
     * Read during binding for the quantity limits and sent as the payload of message 17.
     */
    PromotionDetail promotionDetail;
    /**
     * Hides the price and quantity controls and shows the sale price in the reference field
     * instead; it is read both when a holder is created and when it is bound.
     */
    private boolean summaryMode=false;
    /**
     * Taken from the parent in createDiyViewHolder and used by binding for resources and
     * inflation, so it stays null until the first holder is created.
     */
    private Context context;




    @Override
    public void onBindViewHolder(DiyViewHolder diyViewHolder, int i) {
        bindDiyViewHolder(diyViewHolder,i);
    }

    @Override
    public DiyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createDiyViewHolder(viewGroup,i);
    }

    /**
     * Events the host screen handles; the adapter and its listener classes only pass them on.
     */
    public interface DiyItemListener {
        //checkbox事件，diy总价变动
        void onCheckChanged(boolean isChecked,MerchandiseItem item);
        //qty改变
        void onQtyChanged(int qty,MerchandiseItem item);
        /**
         * Sent from a combo sub-row's option text and carries the whole main item.
         */
        void onSpecSelectClick(MerchandiseItem item);
        /**
         * Sent from an add-on row's spec layout, with the item read from that layout's tag.
         */
        void onSpecLayoutClick(MerchandiseItem item);
        /**
         * Sent for a tap anywhere on a row, with the adapter position at tap time.
         */
        void onItemViewClick(View v,int position);
    }

    public void setListener(DiyItemListener listener) {
        this.listener = listener;
    }


    public DiyProductAdapter( BitmapUtils imageLoader,Handler handler) {
        this.imageLoader = imageLoader;
        this.mHandler=handler;
    }

    public class DiyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView picView;
        public ImageView bigPicView;
        public TextView nameView;
        public TextView priceView;
        public TextView refPriceView;
        public LinearLayout specSelectLayout;
        public TextView specSelectText;
        public NumControl numControl;
        public LinearLayout combFrame;
        public LinearLayout combContainer;

        private CharSequence defaultSelectText;

        private ColorStateList defaultSelectColor;

        public DiyViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_diy);
            picView = (ImageView) itemView.findViewById(R.id.iv_pic);
            bigPicView = (ImageView) itemView.findViewById(R.id.iv_pic_big);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            refPriceView = (TextView) itemView.findViewById(R.id.tv_price_ref);
            specSelectLayout = (LinearLayout) itemView.findViewById(R.id.layout_spec_select);
            specSelectText = (TextView) itemView.findViewById(R.id.tv_spec_select);
            // Captured before any binding changes them, so a recycled row with no chosen spec can
            // be put back to the layout's own text and color.
            defaultSelectText = specSelectText.getText();
            defaultSelectColor = specSelectText.getTextColors();
            numControl = (NumControl) itemView.findViewById(R.id.nc_qty);
            combFrame = (LinearLayout) itemView.findViewById(R.id.combFrame);
            combContainer=(LinearLayout)itemView.findViewById(R.id.combList);
            itemView.setOnClickListener(new DiyItemClickListener(this,DiyProductAdapter.this));
        }
    }

    //设置促销信息
    public void setPromotion(PromotionDetail promotionDetail,boolean summaryMode) {
        // The promotion's list is copied, so later edits to it show only after another
        // setPromotion call; getMerchandiseList must not return null. summaryMode affects price
        // visibility only for holders created after this call, but every bound row reads it again.
        this.promotionDetail = promotionDetail;
        list.clear();
        list.addAll(promotionDetail.getMerchandiseList());
        this.summaryMode=summaryMode;
        notifyDataSetChanged();
    }

    public DiyViewHolder createDiyViewHolder(ViewGroup viewGroup, int i) {
        // Saved here because bindDiyViewHolder and bindCombList use it for colors, drawables and
        // inflation.
        context = viewGroup.getContext();
        View view = android.view.LayoutInflater.from(context).inflate(R.layout.detail_diy_item, viewGroup, false);
        DiyViewHolder diyViewHolder = new DiyViewHolder(view);
        // Runs once per holder, not on each bind, so a holder keeps the price layout of the mode
        // in force when it was made.
        if (summaryMode) {//摘要模式
            diyViewHolder.priceView.setVisibility(View.GONE);
        } else {//标准模式
            diyViewHolder.refPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }
        // One listener per holder; the item it acts on is read from the view tag at tap time,
        // which is why binding resets the tags every time.
        diyViewHolder.checkBox.setOnClickListener(new DiyCheckClickListener(this));
        diyViewHolder.specSelectLayout.setOnClickListener(new DiySpecLayoutClickListener(this));
        return diyViewHolder;
    }
    public void bindDiyViewHolder(DiyViewHolder diyViewHolder, int i) {
        MerchandiseItem item = list.get(i);
        diyViewHolder.numControl.setVisibility(summaryMode ? View.GONE : View.VISIBLE);
        // The spec layout appears only on add-on rows (index above 0) whose item type is 2; the
        // main row never shows it.
        diyViewHolder.specSelectLayout.setVisibility(i > 0 && item.getItType() == 2 ? View.VISIBLE : View.GONE);

        // Sets the shared loader's placeholder and failure images on every bind; these settings
        // are not tied to a single row.
        imageLoader.configDefaultLoadingImage(R.drawable.default_bg_small_white);
        imageLoader.configDefaultLoadFailedImage(R.drawable.default_bg_small_white);

        MerchandiseDetail detail = item.getProductDetail();
        if (i == 0) {//主品总是选中
            diyViewHolder.checkBox.setVisibility(View.GONE);
            diyViewHolder.bigPicView.setVisibility(View.VISIBLE);
            diyViewHolder.picView.setVisibility(View.GONE);
            imageLoader.display(diyViewHolder.bigPicView, detail.getIt_pic());
            // Only the main row gets combo sub-rows; bindCombList does nothing unless the item
            // type is 3.
            bindCombList(diyViewHolder,item);


        } else {//子品可以选中或取消
            diyViewHolder.checkBox.setVisibility(View.VISIBLE);
            diyViewHolder.bigPicView.setVisibility(View.GONE);
            diyViewHolder.picView.setVisibility(View.VISIBLE);
            imageLoader.display(diyViewHolder.picView, detail.getIt_pic());
            // Hidden explicitly because a recycled holder may have shown combo rows while it was
            // bound to row 0.
            diyViewHolder.combFrame.setVisibility(View.GONE);
        }
        diyViewHolder.nameView.setText(detail.getItname());
        diyViewHolder.priceView.setText(Utils.formatPrice(detail.getSm_price(), true, true));
        bindPrice(detail, diyViewHolder.refPriceView);
        //中划线针对摘要
        if (diyViewHolder.priceView.getVisibility() == View.GONE) {
            // In summary mode the reference field holds the real price, so it is drawn in black
            // instead of its layout color.
            diyViewHolder.refPriceView.setTextColor(context.getResources().getColor(R.color.color_black));
        }
        //绑定数据，事件使用
        diyViewHolder.specSelectLayout.setTag(item);
        diyViewHolder.checkBox.setTag(item);
        diyViewHolder.numControl.setTag(item);

        // Every row's minimum is 1; limits are set before setNum so the new number is checked
        // against this row's bounds, not the previous item's.
        diyViewHolder.numControl.setMinlimit(1);
        if (i == 0) {
            diyViewHolder.numControl.setMaxlimit(detail.getIt_saleqty());
            // The main row starts at the promotion's qtyMax unless Utils.isEmpty reports it empty,
            // in which case it starts at the current buy quantity.
            int qty = Utils.isEmpty(promotionDetail.getQtyMax()) ? promotionDetail.getCurrBuyQty() : promotionDetail.getQtyMax();
            diyViewHolder.numControl.setNum(qty);
            // The item passed here comes back as the model argument of onNumChanged.
            diyViewHolder.numControl.setOnNumChangeListener(new DiyFirstQtyListener(this,item), item);
        }
        else {
            // The add-on cap is the smaller of the promotion max and stock, e.g. max 5 and stock 3
            // give 3; the row starts at the item's stored buy quantity.
            diyViewHolder.numControl.setMaxlimit(Math.min(promotionDetail.getQtyMax(), detail.getIt_saleqty()));
            diyViewHolder.numControl.setNum(detail.getBuyQty());
            diyViewHolder.numControl.setOnNumChangeListener(new DiyOtherQtyListener(this,item), item);
        }

        if (i > 0) {//diy子品可以选中或取消
            // Only add-on rows have a visible checkbox, so row 0 never sets its checked state.
            diyViewHolder.checkBox.setChecked(item.isSelected());
        }
        // Builds the spec text from the first wrapper only, e.g. color red and size L give the
        // color line, a line break, then the size line; size L alone gives the size on the same
        // line as the prefix; with neither, only the bare prefix is left.
        int selectCount=0;
        //只取第一个规格的已选颜色和尺码
        Iterator<MerWrapper> iterator=item.getMerWrapperList().iterator();
        String colorStr;
        String sizeStr;
        // With no wrapper, both strings are empty, so the text stays the bare prefix and the row
        // falls back to its default text.
        if(iterator.hasNext()){
            MerWrapper wrapper=iterator.next();
            colorStr=MerWrapperHelper.getSelectedColor(wrapper);
            sizeStr=MerWrapperHelper.getSelectedSize(wrapper);
        }else{
            sizeStr="";
            colorStr="";
        }
        String specText;
        if(!Utils.isEmpty(colorStr)){
            specText="已选 颜色："+colorStr;
            selectCount=1;
        }else{
            specText="已选 ";
        }
        if(!Utils.isEmpty(sizeStr)){
            if(selectCount!=0){
                specText=specText+"\n尺码："+sizeStr;
            }else{
                specText=specText+"尺码："+sizeStr;
            }
        }
        // Applied only when something is selected and the product has a spec sequence; otherwise
        // the view shows its layout text and color.
        if(!"已选 ".equals(specText)&&!Utils.isEmpty(detail.getSm_seqSpec())){
            diyViewHolder.specSelectText.setText(specText);
            diyViewHolder.specSelectText.setTextColor(context.getResources().getColor(R.color.color_black));
        }else{
            diyViewHolder.specSelectText.setText(diyViewHolder.defaultSelectText);
            diyViewHolder.specSelectText.setTextColor(diyViewHolder.defaultSelectColor);
        }
    }
    /**
     * In summary mode, shows the formatted sale price and makes the field visible; otherwise sets
     * the field to GONE. Both prices are parsed only when it_mprice is non-empty, and text that is
     * not a number throws NumberFormatException.
     */
    private void bindPrice(MerchandiseDetail detail, TextView refPriceView) {
        if (!summaryMode) {//非摘要模式
            if (!TextUtils.isEmpty(detail.getIt_mprice())) {
                double dbItPrice = Double.parseDouble(detail.getIt_mprice());
                double dbSmPrice = Double.parseDouble(detail.getSm_price());
                if (dbItPrice > dbSmPrice) {
                    refPriceView.setVisibility(View.GONE);
                } else {
                    refPriceView.setVisibility(View.GONE);
                }
            } else {
                refPriceView.setVisibility(View.GONE);
            }
        } else {
            refPriceView.setText(Utils.formatPrice(detail.getSm_price(), true, true));
            refPriceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Used only for type-3 items. Each call clears the container first, so a recycled row does not
     * stack up old sub-rows. The combo list and the wrapper list are read in step by index, so the
     * wrapper list must be at least as long as the combo list.
     */
    private void bindCombList(DiyViewHolder holder,MerchandiseItem item) {
        if (item.getItType() == 3) {
            ArrayList<MerchandiseSpecVO> combList = item.getCombList();
            ArrayList<MerWrapper> selectMerList = item.getMerWrapperList();
            if (!Utils.isEmpty(combList)) {
                holder.combFrame.setVisibility(View.VISIBLE);
                holder.combContainer.removeAllViews();
                int size=combList.size();

                for(int p=0;p<size;p++){
                    MerchandiseSpecVO vo=combList.get(p);
                    // A null entry adds no view, but p still advances, so entry p stays paired
                    // with wrapper p.
                    if(vo==null)continue;
                    MerWrapper wrapper=selectMerList.get(p);
                    String colorStr=MerWrapperHelper.getSelectedColor(wrapper);
                    String sizeStr=MerWrapperHelper.getSelectedSize(wrapper);
                    // When a chosen variant is found, its name and reference price replace the
                    // combo entry's own values below.
                    MerchandiseSpecVO selectVO= MerSpecHelper.getSelectedVO(item,selectMerList,
                            item.getSpecVOList(),selectMerList.get(p));

                    // Adds a 1-pixel divider with 10-pixel top and bottom margins, in raw pixels,
                    // before every entry with an index above 0.
                    if(p>0) {
                        LinearLayout.LayoutParams paramsVer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        paramsVer.bottomMargin = 10;
                        paramsVer.topMargin = 10;
                        TextView diverView = new TextView(context);
                        diverView.setBackgroundDrawable(context.getResources().getDrawable(R.color.color_d5d5d5));
                        holder.combContainer.addView(diverView, paramsVer);
                    }

                    View view=LayoutInflater.from(context).inflate(R.layout.item_comb,null);
                    TextView nameView=(TextView)view.findViewById(R.id.title);
                    TextView priceView=(TextView)view.findViewById(R.id.referencePrice);
                    TextView optionView=(TextView)view.findViewById(R.id.specSelect);
                    if(selectVO!=null){
                        nameView.setText(selectVO.getName());
                        StringFormatUtils.strikeThroughView(priceView, Utils.formatPrice(selectVO.getReferencePrice(), true, true));
                    }else{
                        nameView.setText(vo.getName());
                        StringFormatUtils.strikeThroughView(priceView, Utils.formatPrice(vo.getReferencePrice(), true, true));
                    }

                    // An entry with no spec list shows no option text. Otherwise the option opens
                    // spec selection for the whole main item, not just this entry.
                    if(Utils.isEmpty(vo.getMerchandiseSpecList())){
                        optionView.setVisibility(View.GONE);
                    }else{//绑定点击事件
                        optionView.setVisibility(View.VISIBLE);
                        optionView.setOnClickListener(new DiySpecSelectClickListener(this,item));
                        //选中不为空
                        if(!Utils.isEmpty(colorStr)&&!Utils.isEmpty(item.getProductDetail().getSm_seqSpec())){
                            optionView.setTextColor(context.getResources().getColor(R.color.color_black));
                            //尺码为空
                            if(Utils.isEmpty(sizeStr)){
                                optionView.setText(String.format(context.getResources().getString(R.string.mer_specification_select_result_nosize),colorStr));
                            }else{
                                optionView.setText(String.format(context.getResources().getString(R.string.mer_specification_select_wrap_result),colorStr,sizeStr));
                            }
                        }
                    }
                    holder.combContainer.addView(view);

                }

            }
        }
    }
}
