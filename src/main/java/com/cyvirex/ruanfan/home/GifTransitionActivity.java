/*
 * Plays two animated images one after the other as a transition, then opens the main screen. Timer
 * threads fire after fixed delays and post messages to a Handler, so the work runs on the main
 * thread. Message 1 swaps in the second animation and starts its timer, and message 2 opens
 * MainActivity and finishes.
 */
package com.cyvirex.ruanfan.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class GifTransitionActivity extends BaseActivity {
    private SimpleDraweeView mSimpleDraweeView;
    private DraweeController mDraweeController;
    private DraweeController mDraweeController1;
    /**
     * Each Timer is used for one task only; timer is cancelled when its task fires, so the second
     * delay needs its own Timer.
     */
    private final Timer timer = new Timer();
    private final Timer timer1 = new Timer();
    /**
     * Delays in milliseconds: 2500 before the second animation, then 3200 before leaving.
     */
    private final int time1=2500;
    private final int time2=3200;
    /**
     * 第一段动画结束后播放第二段，第二段结束后进入主页
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                timer.cancel();
               playGif2();
            }else if(msg.what==2){
                startActivity(new Intent(GifTransitionActivity.this, MainActivity.class));
                finish();
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_transition_layout);
        Uri uri = Uri.parse("res://" + getPackageName() + "/2130903105");
        mSimpleDraweeView = (SimpleDraweeView) findViewById(R.id.xml_gif_iv_show);
        mDraweeController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(uri)
                .build();
        mSimpleDraweeView.setController(mDraweeController);
        timer.schedule(task,time1);
    }

    /**
     * The field is set when the activity is constructed, so it already exists when onCreate
     * schedules it.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer thread, so it only posts a message for the handler to act on.
            handler.sendEmptyMessage(1);

        }
    };

    TimerTask task1 = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(2);
        }
    };

    private void playGif2() {
        final Uri uri = Uri.parse("res://" + getPackageName() + "/2130903104");

        mDraweeController1 = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(uri)
                .build();
        mSimpleDraweeView.setController(mDraweeController1);
        timer1.schedule(task1,time2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer1.cancel();
        // Drops any queued message, so a pending message 2 cannot start MainActivity after this
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        System.gc();            //提醒系统及时回收
    }
}
