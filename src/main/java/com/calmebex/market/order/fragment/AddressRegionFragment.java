/*
 * Shows one level of an address region list and drives the step down to its sub-regions.
 * onViewCreated casts the data source to a LevelZeroStruct and gives that same struct to
 * RegionAdapter for the rows and to HeaderCallbackImpl for the headers that HeaderDecoration
 * reserves space for and paints. A tap, via RegionItemClickListener, either reports the item to
 * the host activity at once or calls onItemSelected, which stores the click context in the
 * TownPresenter and loads sub-regions by the item's parentCode. onPresenterResult then reads that
 * context back and hands it, with the loaded areas, to the host activity, which must implement
 * RegionSelectionListener.
 */
package com.calmebex.market.order.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.order.activity.AddressSelectionActivity;
import com.calmebex.market.order.bean.AreaBean;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.TownPresenter;
import com.calmebex.market.order.view.callback.PresenterCallback;
import com.calmebex.market.utils.progress.LoadingDialog;

/**
 *  展示Region 及其 下级
 */
public class AddressRegionFragment extends AddressSelectionFragment implements PresenterCallback {

    private RecyclerView recyclerView;
    /**
     * Built with this fragment as its callback, so its results arrive in onPresenterResult.
     */
    private final TownPresenter presenter = new TownPresenter(this);

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_address_selection;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Every RegionLevel value takes the same path, so dataSource must be a LevelZeroStruct at
        // any level or the cast throws.
        switch (getRegionLevel()) {
            case REGION_LEVEL_0:
            case REGION_LEVEL_1:
            case REGION_LEVEL_2:
            case REGION_LEVEL_3:
            case REGION_LEVEL_4:
                setupList((AddressSelectionActivity.LevelZeroStruct) dataSource);
                break;
        }
    }

    @Override
    public void onPresenterResult(BasePresenter.PresenterResult result) {
        if (result instanceof TownPresenter.TownResult) {
            handlePresenterResult((TownPresenter.TownResult) result);
        }

        // The dialog shown in onItemSelected is dismissed for every result, whether or not it was
        // a TownResult and whether or not it succeeded.
        LoadingDialog.dismiss();
    }

    /**
     * The deposited values are read back by key from the TownResult in handlePresenterResult, so
     * the four keys here must match the keys used there. They are all stored before LOAD_DATA is
     * issued.
     */
    final void onItemSelected(Fragment fragment, AddressSelectionActivity.LevelZeroStruct.Item clicked,
                                      RegionLevel level,int pos){
        //先get下一个层级
        LoadingDialog.showDialog(getActivity(), false);
        presenter.execute(BasePresenter.Command.DEPOSIT, "fragment", fragment);
        presenter.execute(BasePresenter.Command.DEPOSIT, "item", clicked);
        presenter.execute(BasePresenter.Command.DEPOSIT, "level", level);
        presenter.execute(BasePresenter.Command.DEPOSIT, "position", pos);
        //以parentCode作为请求参数
        presenter.execute(BasePresenter.Command.SET_REQUEST_DATA, clicked.parentCode);
        presenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    /**
     * Nothing is forwarded on failure or when the AreaBean is null, so the user stays on this
     * level and only the dialog is dismissed. On success, each deposited value is cast back to its
     * type, and position is unboxed from Integer.
     */
    private void handlePresenterResult(TownPresenter.TownResult r){
        if (r.isSuccess()) {
            AreaBean subRegions = r.getAreaBean();
            if (subRegions != null) {
                ((RegionSelectionListener) getActivity()).onRegionSelected(
                        (Fragment) r.get("fragment"), (AddressSelectionActivity.LevelZeroStruct
                                        .Item) r.get("item"), subRegions.getAddress(), (RegionLevel) r.get("level"),
                        (Integer) r.get("position"));
            }
        }
    }

    /**
     * The decoration and the adapter share one struct, so a header position indexes the same item
     * that the row shows. The arguments give a 50 dp header gap, text 10 dp from the left edge and
     * 16 sp text.
     */
    private void setupList(AddressSelectionActivity.LevelZeroStruct struct) {
        // 添加header装饰
        recyclerView.addItemDecoration(new HeaderDecoration(getActivity(), 50, 10, 16,
                R.color.text_click_red_db384_grey69,
                new HeaderCallbackImpl(this, struct)));
        recyclerView.setAdapter(new RegionAdapter(this, struct));
    }

    /**
     * Reserves a gap above each row that the callback marks as a header and writes the header text
     * into that gap. It also draws a line along the top and bottom edge of every visible row. All
     * dp and sp sizes are converted to pixels once, in the constructor.
     */
    static class HeaderDecoration extends RecyclerView.ItemDecoration {

        interface HeaderCallback {

            boolean isHeaderPosition(View target, int pos);

            String getHeaderText(View target, int pos);
        }

        private HeaderCallback headerCallback;

        private float headerOffset;
        private float textOffset;
        private float dividerHeight;

        private TextPaint textPaint;
        private Paint linePaint;

        /**
         * 初始化处理
         */
        public HeaderDecoration(Context context, int dividerHeightDp, int textOffsetDp, int textSizeSp,
                                int textColor, HeaderCallback callback) {
            //假设分割线高度为dividerHeightDp dp,textSizeSp dp为字体大小,field headerOffset为扣除掉字体后的半高距离
            int headerOffsetDp = (dividerHeightDp - textSizeSp + 6) / 2;
            Resources r = context.getResources();

            headerCallback = callback;
            headerOffset = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, headerOffsetDp, r.getDisplayMetrics());
            textOffset = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, textOffsetDp, r.getDisplayMetrics());
            dividerHeight  = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dividerHeightDp, r.getDisplayMetrics());
            textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

            // textColor is a color resource id, not a color value; it is resolved here.
            textPaint.setColor(r.getColor(textColor));
            textPaint.setTextSize(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, textSizeSp, r.getDisplayMetrics()));
            linePaint.setColor(context.getResources().getColor(R.color.color_line));
            // The stroke width is in pixels, so the line is 1 px at any screen density.
            linePaint.setStrokeWidth(1);
        }

        /**
         *  为header预留顶部空间
         */
        @Override
        public void getItemOffsets(Rect outRect, View t, RecyclerView p, RecyclerView.State state) {
            int pos = p.getChildAdapterPosition(t);
            if (headerCallback.isHeaderPosition(t, pos)) {
                // The gap is added to any offset already in outRect, so top space set by other
                // decorations is kept.
                outRect.top += dividerHeight;
            }
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView p, RecyclerView.State state) {
            // onDrawOver runs after the children are drawn, so the text and lines appear over row
            // content; only attached children are visited.
            for (int i = 0; i < p.getChildCount(); i++) {
                View view = p.getChildAt(i);
                int position = p.getChildAdapterPosition(view);

                if (headerCallback.isHeaderPosition(view, position)) {
                    // Text x is the row's left edge plus textOffset, and its baseline is
                    // headerOffset above the row top, inside the gap that getItemOffsets reserved.
                    canvas.drawText(headerCallback.getHeaderText(view, position), view.getLeft() + textOffset,
                            view.getTop() - headerOffset, textPaint);
                }
                canvas.drawLine(view.getLeft(), view.getTop(), view.getRight(), view.getTop(), linePaint);
                canvas.drawLine(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom(), linePaint);
            }
        }
    }

    /**
     * An inner class, so it can reach getActivity() and the enclosing fragment. fragment is the
     * one reported as current to the listener; setupList passes the enclosing fragment itself.
     */
    class RegionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final AddressRegionFragment outerFragment = AddressRegionFragment.this;
        Fragment fragment;
        AddressSelectionActivity.LevelZeroStruct struct;

        public RegionAdapter(Fragment fragment, AddressSelectionActivity.LevelZeroStruct struct) {
            this.fragment = fragment;
            this.struct = struct;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            RegionViewHolder holder = new RegionViewHolder(
                    getActivity().getLayoutInflater().inflate(R.layout.address_selection_row_dummy, parent, false));
            // Each holder gets its own listener when it is created. The listener reads the
            // holder's adapter position at click time, so the position stays right after the
            // holder is rebound to another row.
            holder.itemView.setOnClickListener(new RegionItemClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ((RegionViewHolder) holder).textView.setText(struct.items.get(i).name);
        }

        @Override
        public int getItemCount() {
            return struct.items.size();
        }

        class RegionViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public RegionViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.content);
            }
        }
    }
}
