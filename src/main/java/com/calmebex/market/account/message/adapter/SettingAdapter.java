/*
 * Shows one row per subscription setting, each with a name and an on/off switch that is checked
 * when isSubscribe is 1. getView reuses the holder stored as the row's tag, binds the setting to
 * it and attaches a SettingCheckedChangeListener. That listener reads the holder back from the
 * switch's tag and reports the setting and its new state to the OnSettingChangeListener set
 * through setOnSettingChangeListener.
 */
package com.calmebex.market.account.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.message.bean.NetMessageSetting;
import com.calmebex.switcher.FNSwitcher;

import java.util.List;

public class SettingAdapter extends BaseAdapter {
    /**
     * Null until setData; getCount and getItem treat null as empty.
     */
    private List <NetMessageSetting.MsgSetting> settings = null;
    private Context mContext;
    /**
     * Package-private so SettingCheckedChangeListener can read it at toggle time; while it is
     * null, toggles are not reported.
     */
    OnSettingChangeListener listener = null;

    public SettingAdapter(Context context){
        this.mContext = context;
    }

    public void setData(List <NetMessageSetting.MsgSetting> data){
        this.settings = data;
        notifyDataSetChanged();
    }

    public void setOnSettingChangeListener(OnSettingChangeListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return settings == null ? 0 : settings.size();
    }

    @Override
    public Object getItem(int position) {
        return settings == null ? null : settings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_account_msg_center_msg_setting, null);
            holder = new SettingViewHolder(convertView);
        }else{
            holder = (SettingViewHolder)convertView.getTag();
        }
        NetMessageSetting.MsgSetting setting = settings.get(position);
        // Binding comes first, so the holder the switch carries as its tag refers to this row's
        // setting before the switch is touched.
        holder.setSetting(setting);
        holder.getTitleView().setText(setting.name);
        holder.getSwitcher().setChecked(setting.isSubscribe == 1);
        holder.getSwitcher().setOnCheckedChangeListener(new SettingCheckedChangeListener(this));
        // Both branches set the divider because row views are reused; only the last row hides it.
        if (position == getCount()-1){
            holder.getBottomLine().setVisibility(View.GONE);
        }else{
            holder.getBottomLine().setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @SuppressWarnings("ucd")
    public static class SettingViewHolder {
        private TextView titleView;
        private FNSwitcher switcher;
        private View bottomLine;
        private NetMessageSetting.MsgSetting setting;

        public SettingViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_subscribe_msg_title);
            switcher = (FNSwitcher) view.findViewById(R.id.switcher_msg_subscribe);
            bottomLine = view.findViewById(R.id.v_bottom_line);
            view.setTag(this);
            // The switch carries the holder too, so the change listener can find the setting from
            // the switch alone.
            switcher.setTag(this);
        }

        public TextView getTitleView() {
            return titleView;
        }

        public FNSwitcher getSwitcher() {
            return switcher;
        }

        public View getBottomLine() {
            return bottomLine;
        }

        public NetMessageSetting.MsgSetting getSetting() {
            return setting;
        }

        public void setSetting(NetMessageSetting.MsgSetting setting) {
            this.setting = setting;
        }
    }

    public interface OnSettingChangeListener {
        /**
         * isOn is the switch's new state, not the setting's stored isSubscribe.
         */
        void onSettingChanged(NetMessageSetting.MsgSetting setting, boolean isOn);
    }
}
