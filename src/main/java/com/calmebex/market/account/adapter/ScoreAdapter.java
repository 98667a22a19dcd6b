/*
 * Lists point records. Each row shows a description, a signed score colored by score type, an
 * order line that appears only when an order string exists, and the time trimmed down to its date
 * part. getCount and getItem treat a null list as empty. setData only swaps the list, so the
 * caller must trigger a redraw to show new records.
 */
package com.calmebex.market.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.bean.ScoreInfo;
import com.calmebex.market.utils.FontUtils;

import java.util.ArrayList;

public class ScoreAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ScoreInfo> list;

    public ScoreAdapter(Context context, ArrayList<ScoreInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(ArrayList<ScoreInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (context != null && list != null) {

            ScoreInfo data = list.get(position);
            // A null record skips all binding, so a recycled view keeps the previous row's
            // contents.
            if (data != null) {

                ViewHolder holder;

                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.score_list_item, null);

                    // The default font is applied once at inflation, and recycled rows keep it.
                    FontUtils.applyDefaultFont((ViewGroup) convertView.findViewById(R.id.root), context);

                    holder = new ViewHolder();
                    holder.descView = (TextView) convertView.findViewById(R.id.score_desc);
                    holder.pointView = (TextView) convertView.findViewById(R.id.score_point);
                    holder.orderLayout = (LinearLayout) convertView.findViewById(R.id.score_order_layout);
                    holder.orderView = (TextView) convertView.findViewById(R.id.score_order);
                    holder.dateView = (TextView) convertView.findViewById(R.id.score_date);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.descView.setText(data.getDescr());
                String score = formatScore(data.getScore_type(), data.getScore());
                holder.pointView.setText(score);

                // Score types other than 1 and 2 leave the color unchanged from the view's last
                // bind.
                if (data.getScore_type() == 1) {
                    holder.pointView.setTextColor(context.getResources().getColor(R.color.color_1fad5b));
                } else if (data.getScore_type() == 2) {
                    holder.pointView.setTextColor(context.getResources().getColor(R.color.app_color_primary));
                }


                // A null or empty order string clears the text and hides the whole order line.
                // Both are reset explicitly because the view may be recycled from a row that had
                // an order.
                if (data.getOrderStr() == null || data.getOrderStr().length() <= 0) {
                    holder.orderView.setText("");
                    holder.orderLayout.setVisibility(View.GONE);
                } else {
                    holder.orderLayout.setVisibility(View.VISIBLE);
                    holder.orderView.setText(data.getOrderStr());
                }

                String date = formatDate(data.getTime());
                holder.dateView.setText(date);
            }
        }

        return convertView;
    }

    /**
     * Type 1 gets a leading "+" and type 2 a leading "-" unless the string already contains that
     * sign. For example, (2, "30") becomes "-30" and (1, "+5") stays "+5". Other types return the
     * score unchanged.
     */
    private String formatScore(int scoreType, String score) {

        if (scoreType == 1 && !score.contains("+")) {
            score = "+" + score;
        } else if (scoreType == 2 && !score.contains("-")) {
            score = "-" + score;
        }

        return score;
    }

    /**
     * When the time contains a space, the text before the first space is returned. Otherwise the
     * first 10 characters are returned, or the whole string if it is shorter than 10.
     */
    private String formatDate(String time) {

        String date = time;

        if (time.contains(" ")) {
            String[] dates = time.split(" ");
            if (dates != null && dates.length > 0) {
                date = dates[0];
                return date;
            }
        }
        if (time.length() >= 10) {
            date = time.substring(0, 10);
        }

        return date;
    }

    /**
     * Caches the row's views looked up once at inflation.
     */
    public class ViewHolder {
        TextView pointView;			// 积分值
        TextView descView;			// 积分说明(描述)
        TextView orderView;            //积分说明(订单编号)
        TextView dateView;				            // 积分生成时间

        LinearLayout orderLayout;
    }
}
