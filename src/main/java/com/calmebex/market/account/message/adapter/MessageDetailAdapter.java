/*
 * Backs a ListView with the messages of one category, page by page. addPage appends a server page
 * and records the totals, getNextPageIndex derives the next page to request from the loaded count,
 * and removeItem drops a row. getView reuses row holders through the view tag and lays each row
 * out as a merchandise card or a plain message according to jumpType. For the DELIVERY category it
 * then shows the picture and title and turns phone numbers into tel: links that LinkTouchListener
 * makes tappable.
 */
package com.calmebex.market.account.message.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.account.message.activity.MessageListActivity;
import com.calmebex.market.account.message.bean.NetMessageCategory;
import com.calmebex.market.account.message.bean.NetMessageList;
import com.calmebex.market.utils.Utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageDetailAdapter extends BaseAdapter {
    private List <NetMessageList.MsgDetail> details;
    private Context mContext;
    /**
     * Fixed at construction; decides for every row whether the delivery layout and phone links
     * apply.
     */
    private NetMessageCategory.CategoryType categoryType;
    /**
     * Both totals come from the latest page passed to addPage, not from the rows held.
     */
    private int totalCount = 0;
    private int totalPage;

    public MessageDetailAdapter(Context mContext, NetMessageCategory.CategoryType categoryType) {
        this.mContext = mContext;
        this.categoryType = categoryType;
        totalCount = 0;
    }

    /**
     * The first page's list becomes the backing list, and later pages are appended to it, so that
     * list must support addAll and remove.
     */
    public void addPage(NetMessageList data){
        totalCount = data.getTotalCount();
        totalPage = data.getTotalPage();
        if (details == null){
            details = data.getData();
        }else{
            details.addAll(data.getData());
        }
        notifyDataSetChanged();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage(){
        return totalPage;
    }

    public int getNextPageIndex(){
        // Assumes pages of 10 rows. With 0 rows loaded it gives 0/10+1+0 = 1, and with 20 rows it
        // gives 20/10+1+0 = 3.
        return (getCount() / 10 + 1) + ( (getCount() % 10) >0 ?(1):(0));
    }

    public boolean removeItem(int pos){
        if (details == null || pos >= details.size()){
            return false;
        }
        // Every later row shifts down one index, so callers must re-read positions after a true
        // result.
        details.remove(pos);
        notifyDataSetChanged();
        return true;
    }

    @Override
    public int getCount() {
        return details != null ? details.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with its message after removeItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageDetailViewHolder holder ;
        // A new row view creates a holder that tags itself onto the view; a recycled view returns
        // that same holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_account_msg_center_msg_detail, null);
            holder = new MessageDetailViewHolder(convertView);
        }else{
            holder = (MessageDetailViewHolder)convertView.getTag();
        }
        NetMessageList.MsgDetail detail = details.get(position);
        holder.setDetail(detail);
        holder.getTimeView().setText(detail.messageTime);

        // Merchandise-detail rows show the goods picture and a shopping prompt instead of the
        // title, with black detail text at 10 dp left and 25 dp top margins. Other rows show the
        // title, with grey text at 30 dp and 15 dp. Both branches set each of these properties, so
        // a recycled row does not keep the other layout.
        if (detail.jumpType == MessageListActivity.JumpType.MER_DETAIL .getType()){
            holder.getMerImageView().setVisibility(View.VISIBLE);
            holder.getTitleView().setVisibility(View.GONE);
            holder.getGoShoppingView().setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams marginLp = (RelativeLayout.LayoutParams) holder.getDetailView().getLayoutParams();
            marginLp.leftMargin = Utils.dip2px(mContext, 10);
            marginLp.topMargin = Utils.dip2px(mContext, 25);
            holder.getMerImageView().setImageURI(Uri.parse(detail.goodsPic));
            holder.getDetailView().setTextColor(mContext.getResources().getColor(R.color.color_black));
        }else {
            holder.getMerImageView().setVisibility(View.GONE);
            holder.getTitleView().setVisibility(View.VISIBLE);
            holder.getGoShoppingView().setVisibility(View.GONE);
            RelativeLayout.LayoutParams marginLp = (RelativeLayout.LayoutParams) holder.getDetailView().getLayoutParams();
            marginLp.leftMargin = Utils.dip2px(mContext, 30);
            marginLp.topMargin = Utils.dip2px(mContext, 15);
            holder.getTitleView().setText(detail.title);
            holder.getDetailView().setTextColor(mContext.getResources().getColor(R.color.color_medium_grey));
        }

        // Runs after the jumpType choice and overrides it: delivery rows show both picture and
        // title and hide the shopping prompt, whatever their jumpType.
        if (categoryType == NetMessageCategory.CategoryType.DELIVERY){
            holder.getMerImageView().setVisibility(View.VISIBLE);
            holder.getTitleView().setVisibility(View.VISIBLE);
            holder.getTitleView().setText(detail.title);
            holder.getGoShoppingView().setVisibility(View.GONE);
            holder.getMerImageView().setImageURI(Uri.parse(detail.goodsPic));
            holder.getDetailView().setText(linkifyPhones(detail.content));
            holder.getDetailView().setOnTouchListener(new LinkTouchListener(this));
        }else {
            holder.getDetailView().setText(detail.content);
        }

        return convertView;
    }


    // Marks phone numbers in the text as tel: links
    private SpannableString linkifyPhones(String text) {
        // Returns null for null text, which setText shows as empty.
        if (text == null){
            return null;
        } else{
            SpannableString result = SpannableString.valueOf(text);
            // Matches either a landline of 7 or 8 digits with an optional 3- or 4-digit prefix and
            // hyphen, which only matches when it is the whole text, or 13 followed by 9 digits
            // anywhere.
            Pattern pattern = Pattern.compile("(^(\\d{3,4}-)?\\d{7,8})$|(13[0-9]{9})");
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String tel = matcher.group(0);
                // A match is skipped if a digit sits right after it, or right before it when it
                // starts past the second character. For "call 13000000000 now" the match spans 5
                // to 16 with spaces on both sides, so "tel:13000000000" is set over it.
                if (tel != null && tel.length() > 0
                        && (start <= 1 || !Character.isDigit(text.charAt(start - 1)))
                        && (end >= text.length() || !Character.isDigit(text.charAt(end)))) {
                    result.setSpan(new URLSpan("tel:" + tel), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return result;
        }
    }

    /**
     * Caches a row's subviews and keeps the message last bound to it.
     */
    @SuppressWarnings("ucd")
    public class MessageDetailViewHolder {
        private TextView timeView ;
        private TextView titleView;
        private SimpleDraweeView merImageView;
        private TextView detailView;
        private TextView goShoppingView;
        private NetMessageList.MsgDetail detail;

        public MessageDetailViewHolder(View view){
            timeView = (TextView) view.findViewById(R.id.tv_msg_time);
            titleView = (TextView) view.findViewById(R.id.tv_msg_title);
            merImageView = (SimpleDraweeView) view.findViewById(R.id.iv_msg_mer_image);
            detailView = (TextView) view.findViewById(R.id.tv_msg_detail);
            goShoppingView = (TextView) view.findViewById(R.id.tv_mer_msg_go_shopping);
            view.setTag(this);
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public SimpleDraweeView getMerImageView() {
            return merImageView;
        }

        public TextView getDetailView() {
            return detailView;
        }

        public TextView getGoShoppingView() {
            return goShoppingView;
        }

        public NetMessageList.MsgDetail getDetail() {
            return detail;
        }

        public void setDetail(NetMessageList.MsgDetail detail) {
            this.detail = detail;
        }
    }

}
