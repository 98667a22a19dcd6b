/*
 * Formats, parses and compares date strings with SimpleDateFormat, and turns them into display
 * text such as relative ages, remaining time and day labels. The instance methods build a fresh
 * formatter on each call or use the one passed in. The static helpers cut the date or the time out
 * of strings laid out as date, space, time; daysBetween and dayRelativeLabel build on datePart. A
 * ParseException is swallowed, and the method returns an empty string or 0 instead.
 */
package com.calmebex.market.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间操作
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

    /**
     * A date layout with slashes, for example 2015/04/03.
     */
    public static final String DATE_FORMAT_SLASH = "yyyy/MM/dd";

    public String formatDate(long milliseconds,
                             SimpleDateFormat mSimpleDateFormat) {
        // milliseconds is epoch time; the text follows the pattern and time zone of the formatter
        // passed in.
        Date date = new Date(milliseconds);

        return mSimpleDateFormat.format(date);

    }

    public String now() {
        // Building a new formatter on each call means no formatter instance is shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(System.currentTimeMillis());
    }

    public long parseDate(String dateStr, SimpleDateFormat mSimpleDateFormat) {
        // Stays 0 when parsing fails, so 0 is both the error value and the epoch itself.
        long newTime = 0;
        Date newDate;
        try {
            newDate = mSimpleDateFormat.parse(dateStr);
            newTime = newDate.getTime();
        } catch (ParseException e) {

        }
        return newTime;
    }

    /**
     * 把例如 20150403142800 来表示的时间格式化为 2015-04-03 14:28:00 的形式</br>
     */
    public String formatCompactTime(String time) {
        String result = "";
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            long timeMillis = mSimpleDateFormat.parse(time).getTime();
            // The output pattern ends in a space, so 20150403142800 becomes "2015-04-03 14:28:00 "
            // with a trailing space.
            mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
            result = mSimpleDateFormat.format(timeMillis);
        } catch (ParseException e) {

        }
        return result;
    }

    /*****
     * 根据 时间格式 2014/10/09 19:10:10 +0800
     * <p/>
     * 来计算如 3秒前,1小时前等时间跨度描述
     */
    public String friendlyTimeAgo(String time) {
        // Z reads numeric offsets such as +0800, so the parsed instant does not depend on the
        // device's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        long timestamp = date.getTime();
        long nowMillis = new Date().getTime();

        // Positive when time lies in the past. A future time gives a negative count, which falls
        // into the first branch.
        long seconds = (nowMillis - timestamp) / 1000;

        // Minutes, hours and days all truncate; for example, 7300 s gives 121 minutes and 2 hours.
        long minutes = Math.abs(seconds / 60);
        long hours = Math.abs(minutes / 60);
        long days = Math.abs(hours / 24);
        String result;
        // The thresholds, in order, are: up to 15 s, under a minute, under two minutes, under an
        // hour, under two hours, under a day, under two days, and under 30 days. For example, 5400
        // s is 90 minutes and gets the one-hour label, and 30 days or more falls through to a full
        // date.
        if (seconds <= 15)
            result = "刚刚";
        else if (seconds < 60)
            result = seconds + "秒前";
        else if (seconds < 120)
            result = "1分钟前";
        else if (minutes < 60)
            result = minutes + "分钟前";
        else if (minutes < 120)
            result = "一小时前";
        else if (hours < 24)
            result = hours + "小时前";
        else if (hours < 48)
            result = "一天前";
        else if (days < 30)
            result = days + "天前";
        else {
            // Older times show the calendar date in the device's default time zone.
            sdf = new SimpleDateFormat("yyyy年MM月dd日");
            result = sdf.format(date);
        }
        return result;

    }

    /*****
     * 倒计时文字
     */
    public String countdownText(String expiryDate) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            date = mSimpleDateFormat.parse(expiryDate);
        } catch (ParseException e2) {
            e2.printStackTrace();
            return "";
        }
        long timestamp = date.getTime();
        long nowMillis = new Date().getTime();

        // Seconds until expiry. Zero or less returns the expired text at once, so the breakdown
        // below always works on a positive span.
        long seconds = (timestamp - nowMillis) / 1000;
        if(seconds<=0){
            return "已过期";
        }
        // The span is split into days, hours, minutes and seconds by subtracting the larger units;
        // for example, 90061 s is 1 day, 1 hour, 1 minute and 1 second.
        long days = Math.abs(seconds / (60 * 60 * 24));
        long hours = Math.abs((seconds - days * 24 * 60 * 60) / (60 * 60));
        long minutes = Math.abs((seconds - days * 24 * 60 * 60 - hours * 60 * 60) / 60);
        long secs = Math.abs(seconds - days* 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
        // Leading zero units are dropped but zero units in the middle are kept; for example, 86401
        // s shows 1 day, 0 hours, 0 minutes, 1 second.
        if(days>0){
            return days+"天"+hours+"小时"+minutes+"分"+secs+"秒";
        }else if(hours>0){
            return hours+"小时"+minutes+"分"+secs+"秒";
        }else if(minutes>0){
            return minutes+"分"+secs+"秒";
        }else if(secs>0){
            return secs+"秒";
        }else{
            return "0秒";
        }

    }

    /**
     * 获取输入字符串中的日期部分</br>
     * 如 2014-08-04 14:28:00  -->  2014-08-04
     */
    public static String datePart(String yyyyMMdd_HHmmss) {
        // Input without a space is returned unchanged; for example, 2014-08-04 stays as it is.
        String date = yyyyMMdd_HHmmss;
        if (StringFormatUtils.isEmpty(yyyyMMdd_HHmmss)) {
            date = "";
        }
        else if (yyyyMMdd_HHmmss.indexOf(" ") != -1) {
            date = yyyyMMdd_HHmmss.substring(0, yyyyMMdd_HHmmss.indexOf(" "));
        }
        return date;
    }

    /**
     * 获取输入字符串中的小时和分钟部分</br>
     * 如 2014-08-04 14:28:00  -->  14:28
     */
    public static String hourMinutePart(String yyyyMMdd_HHmmss) {
        String date = yyyyMMdd_HHmmss;
        if (StringFormatUtils.isEmpty(yyyyMMdd_HHmmss)) {
            date = "";
        }
        else {
            int indexOfSpace = yyyyMMdd_HHmmss.indexOf(" ");
            if (indexOfSpace != -1) {
                // Takes the five characters after the first space, the HH:mm part. The input must
                // have at least five characters after that space.
                date = yyyyMMdd_HHmmss.substring(indexOfSpace + 1, indexOfSpace + 6);
            }
        }
        return date;
    }

    /**
     * 相差的天数=(to 减去 from),正数表示to比from更晚
     */
    public static long daysBetween(String from, String to) {
        long days = 0;
        if (!(StringFormatUtils.isEmpty(from) || StringFormatUtils.isEmpty(to))) {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Only the date parts are compared, so the time of day never affects the count. Equal
            // dates return 0 without parsing.
            from = datePart(from);
            to = datePart(to);
            if (!from.equals(to)) {
                try {
                    Date fromDate = mSimpleDateFormat.parse(from);
                    Date toDate = mSimpleDateFormat.parse(to);
                    // Needs the yyyy-MM-dd layout, because a date with slashes fails to parse, is
                    // logged and leaves 0. Example: from 2015-04-01 to 2015-04-03 is 172800000 ms,
                    // and 172800000 / 86400000 = 2.
                    days = (toDate.getTime() - fromDate.getTime()) / (24 * 60 * 60 * 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return days;
    }

    /**
     * 相差的天数=(to 减去 from),输出相对描述文字
     */
    public static String dayRelativeLabel(String from, String to) {
        String result = "";
        long days = DateUtil.daysBetween(from, to);
        // Only -2 to 2 get a label; 0 and any larger distance give an empty string.
        if (days == -2) {
            result = "前天";
        }
        else if (days == -1) {
            result = "昨天";
        }
        else if (days == 0) {
            result = "";
        }
        else if (days == 1) {
            result = "明天";
        }
        else if (days == 2) {
            result = "后天";
        }
        return result;
    }

    /**
     * 获取输入字符串中的月日部分</br>
     * 如 2015-05-02  --> 05/02
     */
    public static String monthDay(String date) {
        String _date = "";
        date = datePart(date);
        if (StringFormatUtils.isEmpty(date)) {
            _date = "";
        }
        else {
            // Slashes are turned into dashes, so 2015/05/02 and 2015-05-02 both give 05/02.
            // Anything that does not split into exactly three parts gives an empty string.
            date = date.replace("/", "-");
            String[] vals = date.split("-");
            if (vals.length == 3) {
                _date = vals[1] + "/" + vals[2];
            }
        }
        return _date;
    }

}
