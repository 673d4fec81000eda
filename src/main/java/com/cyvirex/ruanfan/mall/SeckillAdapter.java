/*
 * Shows flash-sale MallBean items as list rows with cover, name, price, a status label and a live
 * countdown. A row's TimeCount counts down to the sale start, then hands over to a new timer that
 * counts down to the end. When that one finishes, the row is marked as ended and stops taking
 * taps. Running timers are collected in listTime and tagged on their row under R.id.tv_time, so
 * rebinding a row cancels its old timer and cancelTimers can stop them all. Start and end times
 * are strings in "yyyy-MM-dd HH:mm:ss" form.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.MallBean;
import com.cyvirex.ruanfan.util.DateUtils;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SeckillAdapter extends BaseAdapter {

    private List<MallBean> list;
    private Context mContext;
    /**
     * setView adds every timer it links to a row. Entries leave only when that row is rebound or
     * cancelTimers runs, so a finished start timer stays here until cancelTimers.
     */
    private List<TimeCount> listTime = new ArrayList<>();

    public SeckillAdapter(Context context, List<MallBean> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Stops every countdown, for the host to call when it is destroyed.
     */
    public void cancelTimers() {
        // Each timer is cancelled before the list is cleared, so no queued tick writes to a row
        // afterwards.
        for (TimeCount timeCount : listTime) {
            timeCount.cancel();
        }
        listTime.clear();
    }

    @Override
    public int getCount() {
        // There is no null check here: the list passed in must be non-null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        MallBean seckills = list.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.lv_item_seckill, null);
        }
        SimpleDraweeView sdv_pic = ViewHolder.get(convertView, R.id.sdv);
        // Ratio 1 keeps the cover square at whatever width the row gives it.
        sdv_pic.setAspectRatio(1);
        sdv_pic.setImageURI(Uri.parse(seckills.cover));

        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        tv_name.setText(seckills.name);

        TextView tv_num = ViewHolder.get(convertView, R.id.tv_num);
        // The price is prefixed with the yen/yuan sign and followed by the sale label.
        tv_num.setText("\u00A5" + seckills.price+ "秒杀");
        TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);
        TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
        // The listener is set again on every bind, which makes the row clickable again if it was
        // disabled while showing an ended sale. A tap opens ProductDetailsActivity with the item
        // id under "data" and "type" set to "3".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = list.get(position).id;
                Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                intent.putExtra("data", id);
                intent.putExtra("type", "3");
                mContext.startActivity(intent);
            }
        });
        // A recycled row first stops the countdown of the sale it showed before.
        if (convertView.getTag(R.id.tv_time) != null) {
            ((TimeCount) convertView.getTag(R.id.tv_time)).cancel();
            listTime.remove(convertView.getTag(R.id.tv_time));
        }
        // DateUtils.getFullDate must return the same pattern, because it is parsed with this
        // format too.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // There are three cases. Before startTime, the row counts down to the start with
            // status 0. Between start and end, it counts down to endTime with status 1. Otherwise
            // it shows the ended texts at once. Example: start 12:00:00 and now 11:59:00 gives a
            // 60000 ms countdown ticking every 1000 ms.
            if (df.parse(DateUtils.getFullDate()).before(df.parse(list.get(position).startTime))) { //未到活动开始时间
                // The remaining time is measured from System.currentTimeMillis, so it keeps the
                // millisecond part that the parsed current date drops.
                long time = df.parse(list.get(position).startTime).getTime() - System.currentTimeMillis();
                TimeCount timeCount = new TimeCount(time, 1000);
                // setView tags the row and records the timer before start(), so the next bind of
                // this row can find and cancel it.
                timeCount.setView(convertView, tv_time, tv_status, 0, list.get(position).endTime);
                timeCount.start();
            } else {
                if (df.parse(DateUtils.getFullDate()).before(df.parse(list.get(position).endTime))) {//秒杀时间未结束
                    long time = df.parse(list.get(position).endTime).getTime() - System.currentTimeMillis();
                    TimeCount timeCount = new TimeCount(time, 1000);
                    timeCount.setView(convertView, tv_time, tv_status, 1, list.get(position).endTime);
                    timeCount.start();
                } else {//秒杀时间已结束
                    tv_time.setText("活动已结束");
                    tv_status.setText("活动结束");
                    // Clearing the listener and clickability stops taps on an ended sale until the
                    // row is rebound.
                    convertView.setOnClickListener(null);
                    convertView.setClickable(false);
                }
            }
        } catch (ParseException e) {
        }
        // A parse failure leaves the row's texts unchanged.

        return convertView;
    }

    /**
     * Each instance updates one row's time and status views once per interval. Status 0 means
     * counting to the start and 1 means counting to the end; endTime is kept so the start timer
     * can launch the end timer.
     */
    private class TimeCount extends CountDownTimer {
        private TextView tv_time;   //秒杀时间
        private TextView tv_status; //秒杀状态
        private int status;
        private View convertView;
        private String time = "";
        private String endTime;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Must run before start(), because onTick and onFinish use the views stored here. It also
         * replaces the row's tag, so only the newest timer is linked to that row.
         */
        private void setView(View view, TextView tv_time, TextView tv_status, int status, String endTime) {
            convertView = view;
            view.setTag(R.id.tv_time, this);
            listTime.add(this);
            this.tv_time = tv_time;
            this.tv_status = tv_status;
            this.status = status;
            this.endTime = endTime;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Worked case: 3725000 ms is 3725 s, so hours = 1, minutes = 62 - 60 = 2 and seconds =
            // 3725 - 3600 - 120 = 5, shown as "01: 02：05". Hours are not capped, so 100 hours
            // shows as "100".
            Long l1 = millisUntilFinished / 1000 / 60 / 60;
            String hour = String.valueOf(millisUntilFinished / 1000 / 60 / 60);
            String min = String.valueOf(millisUntilFinished / 1000 / 60 - 60 * (millisUntilFinished / 1000 / 60 / 60));
            String second = String.valueOf(millisUntilFinished / 1000
                    - 60 * l1 * 60
                    - 60 * (millisUntilFinished / 1000 / 60 - 60 * l1));
            if (l1 < 10) {
                hour = "0" + String.valueOf(millisUntilFinished / 1000 / 60 / 60);
            }
            Long l2 = millisUntilFinished / 1000 / 60 - 60 * (millisUntilFinished / 1000 / 60 / 60);
            if (l2 < 10) {
                min = "0" + String.valueOf(millisUntilFinished / 1000 / 60 - 60 * (millisUntilFinished / 1000 / 60 / 60));
            }
            // Seconds are padded by string length rather than by value, which gives the same two
            // digits.
            if (second.length() <= 1) {
                second = "0" + second;
            }
            time = hour + ": " + min + "：" + second;
            tv_time.setText(null);
            tv_time.setText(time);
            if (status == 0) {
                tv_status.setText("即将开始");
            } else {
                tv_status.setText("正在进行");
            }
        }

        /**
         * The same instance reaches here only once, after its whole span has elapsed.
         */
        @Override
        public void onFinish() {
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // A finished start countdown switches the label at once and starts a status-1
                // timer on the same row and views.
                if (status == 0) {
                    tv_status.setText("正在进行");
                    // the start countdown has run out, so count from the current time
                    long time = df.parse(endTime).getTime() - System.currentTimeMillis();
                    TimeCount timeCount = new TimeCount(time, 1000);
                    timeCount.setView(convertView, tv_time, tv_status, 1, endTime);
                    timeCount.start();
                } else {
                    // A finished end countdown shows the ended texts and disables taps, as getView
                    // does for a sale already over.
                    tv_time.setText(null);
                    tv_time.setText("活动已结束");
                    tv_status.setText("活动结束");
                    convertView.setOnClickListener(null);
                    convertView.setClickable(false);
                }
            } catch (ParseException e) {
            }
        }
    }

}
