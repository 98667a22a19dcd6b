/*
 * A RecyclerView adapter that draws one mixed list of CityInfoItem entries: section titles, the
 * current location, saved consignee addresses, nearby and searched map POIs, cities and index
 * marks. Each entry's itemType drives everything: getItemViewType reads it, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder sends the row to a bind method. That bind
 * method casts the entry to its subclass and forwards clicks to the OnAddressActionListener.
 * setData only stores the list reference, so the caller must notify the RecyclerView after
 * changing it. A separate name-to-index map, given through setCityIndexMap, serves getCityIndex.
 */
package com.calmebex.market.fastdelivery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.CityInfoItem;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.fastdelivery.bean.FastSelectAddressInfo;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.utils.StringUtils;
import com.calmebex.market.utils.Utils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FastSelectAndSearchAddressAdapter extends RecyclerView.Adapter {
    /**
     * These view-type codes are stored in each entry's itemType and returned by getItemViewType.
     * The -1 returned for a missing list or out-of-range position matches none of them, so
     * onCreateViewHolder yields a null holder for it.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_LOCATION = 2;
    public static final int TYPE_ADDRESS = 3;
    public static final int TYPE_NEAR_ADDRESS = 4;
    public static final int TYPE_SEARCH_ADDRESS = 5;
    public static final int TYPE_CITY = 6;
    public static final int TYPE_QUICK_MARK = 7;

    /**
     * These are compared with the consignee's delivery type in applyDeliveryStyle. Only 0 selects
     * the dimmed style with a hint; 1, 2 and any other value fall through to the same regular
     * style.
     */
    private static final int DELIVERY_TYPE_NORMAL = 0;
    private static final int DELIVERY_TYPE_FAST = 1;
    private static final int DELIVERY_TYPE_SCHEDULED = 2;

    /**
     * An address whose isNeedUpdate equals this value shows the need-update layout, and its
     * selection mark is never shown.
     */
    private static final String NEED_UPDATE_FLAG = "1";

    /**
     * The adapter stores the caller's list reference as-is, so later changes to that list appear
     * after the caller notifies the RecyclerView. A null list yields zero items.
     */
    private List<CityInfoItem> list;
    OnAddressActionListener listener;
    private Context context;
    /**
     * This map is read only by getCityIndex; nothing in this class fills it except
     * setCityIndexMap.
     */
    private Map<String, Integer> cityIndexMap;

    /**
     * Within this class it is assigned only in bindAddress and never reset. It therefore holds the
     * most recently bound checked address that needs no update, and depends on which rows have
     * been bound.
     */
    FastSelectAddressInfo checkedAddressInfo;

    public FastSelectAndSearchAddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * This does not call any notify method, so the displayed rows change only when the caller
     * triggers a refresh.
     */
    public void setData(List<CityInfoItem> list) {
        this.list = list;
    }

    public void setOnAddressActionListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any view type not listed below.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_TITLE:
                holder = new
                        TitleViewHolder(inflater.inflate(
                        R.layout.fast_select_address_title_item, parent, false));
                break;

            case TYPE_LOCATION:
                holder = new LocationViewHolder(inflater.inflate(
                        R.layout.fast_select_address_location_item, parent, false));
                break;

            case TYPE_ADDRESS:
                holder = new AddressViewHolder(inflater.inflate(
                        R.layout.fast_select_address_item, parent, false));
                break;

            case TYPE_NEAR_ADDRESS:
                holder = new NearAddressViewHolder(inflater.inflate(
                        R.layout.fast_select_address_near_address_item, parent, false));
                break;
            case TYPE_SEARCH_ADDRESS:
                holder = new SearchAddressViewHolder(inflater.inflate(
                        R.layout.fast_search_address_item, parent, false));
                break;
            case TYPE_CITY:
                holder = new CityViewHolder(inflater.inflate(
                        R.layout.fast_select_city_item, parent, false));
                break;
            case TYPE_QUICK_MARK:
                holder = new QuickMarkViewHolder(inflater.inflate(
                        R.layout.fast_select_city_quick_mark_item, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The dispatch uses the entry's itemType, not the holder class. Each bind method re-checks
        // the holder with instanceof, so a mismatched pair binds nothing instead of failing on a
        // cast.
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                bindTitle(holder, position);
                break;

            case TYPE_LOCATION:
                bindLocation(holder, position);
                break;

            case TYPE_ADDRESS:
                bindAddress(holder, position);
                break;
            case TYPE_NEAR_ADDRESS:
                bindNearAddress(holder, position);
                break;
            case TYPE_SEARCH_ADDRESS:
                bindSearchAddress(holder, position);
                break;
            case TYPE_CITY:
                bindCity(holder, position);
                break;
            case TYPE_QUICK_MARK:
                bindQuickMark(holder, position);
                break;
            default:
                break;
        }
    }

    private void bindTitle(RecyclerView.ViewHolder holder, int position) {
        if (list != null && position < list.size()) {
            if (holder instanceof TitleViewHolder) {
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                // Any TYPE_TITLE entry must be a TitileInfo; another subclass with that itemType
                // would throw ClassCastException here.
                TitileInfo info = (TitileInfo) list.get(position);
                viewHolder.titleText.setText(info.title);
            }
        }
    }

    private void bindLocation(RecyclerView.ViewHolder holder, int position) {
        if (list != null && position < list.size()) {
            if (holder instanceof LocationViewHolder) {
                final LocationViewHolder viewHolder = (LocationViewHolder) holder;
                final LocationInfo info = (LocationInfo) list.get(position);
                // The real location text is shown only when a location exists, its error code is 0
                // and it has a POI name; every other case falls to the "open location" prompt. In
                // select-city mode the city name replaces the POI name.
                if (info.getAMapLocation() != null && info.getAMapLocation().getErrorCode() == 0 &&
                        !Utils.isEmpty(info.getAMapLocation().getPoiName())) {
                    viewHolder.locationText.setText(info.isSelectCity ? info.getAMapLocation().getCity() :
                            info.getAMapLocation().getPoiName());
                    // INVISIBLE, unlike GONE, keeps the refresh icon's space, so the text does not
                    // shift between modes.
                    viewHolder.refreshImage.setVisibility(info.isSelectCity ? View.INVISIBLE : View.VISIBLE);
                    viewHolder.locationText.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                            .getDrawable(R.drawable.fast_positioning), null, null, null);
                } else {
                    viewHolder.locationText.setText(context.getString(R.string.str_fast_select_addres_open_location));
                    // The refresh icon follows the same isSelectCity rule in both branches. Each
                    // branch sets text, icon and visibility, so a recycled holder keeps nothing
                    // from its previous row.
                    viewHolder.refreshImage.setVisibility(info.isSelectCity ? View.INVISIBLE : View.VISIBLE);
                    viewHolder.locationText.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                            .getDrawable(R.drawable.fast_close_positioning), null, null, null);
                }
                // Listeners are rebuilt on every bind so a recycled holder reports the entry it
                // currently shows, not an earlier one.
                viewHolder.refreshImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onLocationRefreshClick(viewHolder.refreshImage, info);
                        }
                    }
                });
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onLocationClick(info);
                        }
                    }
                });
            }
        }
    }

    private void bindAddress(RecyclerView.ViewHolder holder, int position) {
        if (list != null && position < list.size()) {
            // The cast happens before any check; a null entry or one without a consignee leaves
            // the recycled row's old content untouched.
            final FastSelectAddressInfo info = (FastSelectAddressInfo) list.get(position);
            if (holder instanceof AddressViewHolder && info != null && info.getConsignee() != null) {
                Consignee consignee = info.getConsignee();
                AddressViewHolder viewHolder = (AddressViewHolder) holder;
                viewHolder.nameText.setText(consignee.getName());
                // When the consignee has none of the four phone values, getContactPhone returns
                // null.
                viewHolder.phoneText.setText(getContactPhone(consignee));
                viewHolder.addressText.setText(Utils.getFullAddress(consignee));

                // The parsed delivery type picks the text colours. The consignee's delivery
                // description is shown as a hint only in the normal-delivery case.
                applyDeliveryStyle(Integer.valueOf(consignee.getDeliveryType()).intValue(), viewHolder, consignee.deliveryDescribeNo);

                //处理选择框
                viewHolder.selectedImage.setVisibility(View.INVISIBLE);
                // The selection mark is hidden first, so a row needing an update never shows it,
                // even if its entry is checked.
                if (NEED_UPDATE_FLAG.equals(consignee.getIsNeedUpdate())) {
                    viewHolder.needUpdateLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.needUpdateLayout.setVisibility(View.GONE);
                    if (info.isChecked()) {
                        checkedAddressInfo = info;
                        viewHolder.selectedImage.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.selectedImage.setVisibility(View.INVISIBLE);
                    }
                }
                // The address area and the need-update area both report the same onAddressClick,
                // so the listener must tell the two cases apart by the entry's own state.
                viewHolder.addressLayout.setTag(info);
                viewHolder.addressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddressClick(info);
                        }
                    }
                });
                viewHolder.needUpdateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddressClick(info);
                        }
                    }
                });
            }
        }
    }

    // First non-empty of masked mobile, mobile, masked phone, phone
    private String getContactPhone(Consignee consignee) {
        // The order is masked mobile, mobile, masked phone, then phone. For example, an empty
        // masked mobile with a mobile number set returns the mobile number.
        String contactPhone = null;
        if (!StringUtils.isEmpty(consignee.getMask_telphone())) {
            contactPhone = consignee.getMask_telphone();
        } else if (!StringUtils.isEmpty(consignee.getCellPhone())) {
            contactPhone = consignee.getCellPhone();
        } else if (!StringUtils.isEmpty(consignee.getMask_tel())) {
            contactPhone = consignee.getMask_tel();
        } else if (!StringUtils.isEmpty(consignee.getTel())) {
            contactPhone = consignee.getTel();
        }
        return contactPhone;
    }

    /**
     * Every branch sets the hint visibility and all three text colours, so recycled rows never
     * keep the wrong style. For example, type 0 shows the hint with the description and all text
     * in the a40 colour. Type 1 hides the hint, uses black for name and phone, and medium grey for
     * the address.
     */
    private void applyDeliveryStyle(int deliveryType, AddressViewHolder viewHolder, String deliveryDescribeNo) {
        switch (deliveryType) {
            case DELIVERY_TYPE_NORMAL:
                viewHolder.deliveryHintText.setVisibility(View.VISIBLE);
                viewHolder.deliveryHintText.setText(deliveryDescribeNo);
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_black_fast_a40));
                viewHolder.phoneText.setTextColor(context.getResources().getColor(R.color.color_black_fast_a40));
                viewHolder.addressText.setTextColor(context.getResources().getColor(R.color.color_black_fast_a40));
                break;
            case DELIVERY_TYPE_FAST:
            case DELIVERY_TYPE_SCHEDULED:
            default:
                viewHolder.deliveryHintText.setVisibility(View.GONE);
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_black_fast));
                viewHolder.phoneText.setTextColor(context.getResources().getColor(R.color.color_black_fast));
                viewHolder.addressText.setTextColor(context.getResources().getColor(R.color.color_medium_grey_fast));
                break;
        }
    }

    private void bindNearAddress(RecyclerView.ViewHolder holder, int position) {
        if (list != null && position < list.size()) {
            // The POI itself is not null-checked, so an AMapAddressInfo built with a null PoiItem
            // fails when its title is read.
            final AMapAddressInfo info = (AMapAddressInfo) list.get(position);
            if (holder instanceof NearAddressViewHolder && info != null) {
                NearAddressViewHolder viewHolder = (NearAddressViewHolder) holder;
                viewHolder.addressText.setText(info.getPoiItem().getTitle());

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAMapAddressClick(info);
                        }
                    }
                });
            }
        }
    }

    /**
     * Search rows show the POI title and snippet. Unlike nearby rows, their click goes to
     * onAMapAddressEdit, not onAMapAddressClick.
     */
    private void bindSearchAddress(RecyclerView.ViewHolder holder, int position) {
        if (list != null && position < list.size()) {
            if (holder instanceof SearchAddressViewHolder) {
                SearchAddressViewHolder viewHolder = (SearchAddressViewHolder) holder;
                final AMapAddressInfo info = (AMapAddressInfo) list.get(position);
                if (info != null) {
                    viewHolder.nameText.setText(info.getPoiItem().getTitle());
                    viewHolder.addressText.setText(info.getPoiItem().getSnippet());

                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAMapAddressEdit(info);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Index-mark rows only display their text and attach no click handler.
     */
    private void bindQuickMark(RecyclerView.ViewHolder holder, int position) {
        if (list != null && position < list.size()) {
            if (holder instanceof QuickMarkViewHolder) {
                QuickMarkViewHolder viewHolder = (QuickMarkViewHolder) holder;
                FastQuickMarkInfo info = (FastQuickMarkInfo) list.get(position);

                viewHolder.quickMarkText.setText(info.titleMark);
            }
        }
    }

    private void bindCity(RecyclerView.ViewHolder holder, int position) {
        if (list != null && position < list.size()) {
            if (holder instanceof CityViewHolder) {
                CityViewHolder viewHolder = (CityViewHolder) holder;
                final FastCityInfo info = (FastCityInfo) list.get(position);

                // The checked flag is recomputed on each bind from CityManager's current city code
                // and written back into the entry, so any stored value is overwritten. The code
                // compares cityCode, not the city name.
                info.isChecked = info.cityCode.equals(CityManager.getInstance().getCityCode());

                if (info.isChecked) {
                    // The pressed state serves as the highlight for the current city, paired with
                    // the visible check image.
                    viewHolder.cityNameText.setPressed(true);
                    viewHolder.checkImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.cityNameText.setPressed(false);
                    viewHolder.checkImage.setVisibility(View.INVISIBLE);
                }
                viewHolder.cityNameText.setText(info.cityName);
                // isNeedDivider defaults to true, so only entries where the caller cleared it lose
                // their divider.
                if (info.isNeedDivider) {
                    viewHolder.dividerLine.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.dividerLine.setVisibility(View.GONE);

                }
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCityClick(info);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 when there is no list or the position is past its end; no view type matches
        // -1.
        return list != null && position < list.size() ? list.get(position).itemType : -1;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;

        private TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    class LocationViewHolder extends RecyclerView.ViewHolder {
        private final TextView locationText;
        final ImageView refreshImage;

        private LocationViewHolder(View itemView) {
            super(itemView);
            locationText = (TextView) itemView.findViewById(R.id.tv_location);
            refreshImage = (ImageView) itemView.findViewById(R.id.img_refresh);
        }
    }

    private class AddressViewHolder extends RecyclerView.ViewHolder {
        /**
         * The constructor looks up all seven views once. bindAddress and applyDeliveryStyle then
         * reuse them on every rebind of this holder.
         */
        private final TextView nameText;
        private final TextView phoneText;
        private final TextView addressText;
        private final TextView deliveryHintText;
        private final View addressLayout;
        private final ImageView selectedImage;
        private final View needUpdateLayout;

        private AddressViewHolder(View itemView) {
            super(itemView);
            addressLayout = itemView.findViewById(R.id.address_layout);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            phoneText = (TextView) itemView.findViewById(R.id.tv_cellphone);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            deliveryHintText = (TextView) itemView.findViewById(R.id.tv_fast_delivery_hint);
            selectedImage = (ImageView) itemView.findViewById(R.id.img_selected);
            needUpdateLayout = itemView.findViewById(R.id.need_update_layout);
        }
    }

    private class NearAddressViewHolder extends RecyclerView.ViewHolder {
        private final TextView addressText;

        private NearAddressViewHolder(View itemView) {
            super(itemView);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }

    private class SearchAddressViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView addressText;

        private SearchAddressViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }

    private class CityViewHolder extends RecyclerView.ViewHolder {
        private final TextView cityNameText;
        /**
         * The divider is looked up as a TextView, so the layout's divider_line view must be one.
         */
        private final TextView dividerLine;
        private final ImageView checkImage;

        public CityViewHolder(View inflate) {
            super(inflate);
            cityNameText = (TextView) inflate.findViewById(R.id.tv_city_name);
            checkImage = (ImageView) inflate.findViewById(R.id.iv_check_img);
            dividerLine = (TextView) inflate.findViewById(R.id.divider_line);
        }
    }

    private class QuickMarkViewHolder extends RecyclerView.ViewHolder {
        private final TextView quickMarkText;

        public QuickMarkViewHolder(View view) {
            super(view);
            quickMarkText = (TextView) view.findViewById(R.id.tv_quick_mark);
        }
    }

    /**
     * Returns -1 when the map is null or empty, or the name is absent. For example, with a map of
     * {"A": 3}, "A" gives 3 and "B" gives -1.
     */
    public int getCityIndex(String cityName) {
        if (cityIndexMap != null && cityIndexMap.size() > 0) {
            Integer index = cityIndexMap.get(cityName);
            return index != null ? index.intValue() : -1;
        }
        return -1;
    }

    public void setCityIndexMap(Map<String, Integer> cityIndexMap) {
        this.cityIndexMap = cityIndexMap;
    }


    //------------------------------接口相关-------------------------

    public static class TitileInfo extends CityInfoItem {
        /**
         * The title is read only by bindTitle, through direct field access from the enclosing
         * adapter.
         */
        private String title;

        public TitileInfo(String title) {
            itemType = TYPE_TITLE;
            this.title = title;
        }
    }

    public static class LocationInfo extends CityInfoItem {
        /**
         * The location may be null. bindLocation then shows the "open location" prompt.
         */
        AMapLocation aMapLocation;
        /**
         * This stays false unless a caller sets it. When true, bindLocation shows the city instead
         * of the POI name and hides the refresh icon.
         */
        public boolean isSelectCity = false;

        public LocationInfo(AMapLocation aMapLocation, boolean isFromChangeCity) {
            // Only the location is stored here; isSelectCity must be set separately after
            // construction.
            itemType = TYPE_LOCATION;
            this.aMapLocation = aMapLocation;
        }

        public AMapLocation getAMapLocation() {
            return aMapLocation;
        }
    }


    public static class AMapAddressInfo extends CityInfoItem {
        private PoiItem poiItem;

        /**
         * The caller-supplied type decides whether this POI is drawn as a nearby row or a search
         * row, and so which click callback it triggers.
         */
        public AMapAddressInfo(PoiItem poiItem, int type) {
            this.itemType = type;
            this.poiItem = poiItem;
        }

        public PoiItem getPoiItem() {
            return poiItem;
        }
    }

    public static class FastCityInfo extends CityInfoItem implements Serializable {
        /**
         * bindCity overwrites this on every bind, so values set by callers do not survive a
         * rebind.
         */
        public boolean isChecked;
        public String cityName;
        public String cityCode;
        public String mark;
        /**
         * The mark field is not read by this adapter; cityName, cityCode and isNeedDivider drive
         * the city row.
         */
        public boolean isNeedDivider = true;

        public FastCityInfo() {
            itemType = TYPE_CITY;
        }
    }

    public static class FastQuickMarkInfo extends CityInfoItem implements Serializable {
        public String titleMark;

        /**
         * The mark text is shown verbatim in a quick-mark row.
         */
        public FastQuickMarkInfo(String titleMark) {
            this.titleMark = titleMark;
            itemType = TYPE_QUICK_MARK;
        }
    }

    /**
     * Every callback is invoked only when a listener has been set; otherwise clicks are ignored.
     */
    public interface OnAddressActionListener {
        /**
         * The refresh icon view is passed along so the listener can act on the view that was
         * tapped.
         */
        public void onLocationRefreshClick(ImageView refreshImage, LocationInfo info);

        public void onLocationClick(LocationInfo info);

        public void onAMapAddressClick(AMapAddressInfo info);

        /**
         * Fired only from search-result rows, while nearby rows fire onAMapAddressClick for the
         * same entry type.
         */
        public void onAMapAddressEdit(AMapAddressInfo info);

        /**
         * Fired both from the address area and from the need-update area of a saved-address row.
         */
        public void onAddressClick(FastSelectAddressInfo info);


        /**
         * No code in this adapter calls this callback.
         */
        public void onAddressChanged(FastSelectAddressInfo fromInfo, FastSelectAddressInfo toInfo);

        public void onCityClick(FastCityInfo info);
    }
}
