/*
 * Runs a countdown per instance. A Timer fires every second, and each tick moves to the Activity's
 * UI thread, decrements time and reports it; at zero the countdown ends and the timer is torn
 * down. For example, init(3, l) reports 2, 1 and 0, then calls endTime. The context must be an
 * Activity.
 */
package com.android.cssh.paotui.util;

import android.app.Activity;
import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器
 */

public class TimeTaskUtils {

    private MyTimeTask myTimeTask;
    private Timer timer;
    private int time;
    private TimerListener timerListener;

    private Context context;

    public TimeTaskUtils(Context context){
        this.context=context;
    }

    public void init(int time, TimerListener timerListener){
        this.time=time;
        this.timerListener=timerListener;
        // A countdown still running on this instance is replaced, not run alongside.
        if(myTimeTask!=null){
            myTimeTask.cancel();
        }
        myTimeTask= new MyTimeTask();
        if(timer==null){
            timer=new Timer();
        }
        // The first tick comes after one second, then one per second. An existing Timer is reused.
        timer.schedule(myTimeTask,1000,1000);
    }

    public void cancelTime(){
        if(myTimeTask!=null) {
            myTimeTask.cancel();
            // A cancelled Timer cannot schedule again, hence the null, so init makes a new one.
            timer.cancel();
            timer=null;
            myTimeTask=null;
            // The listener gets endTime on a manual cancel too. Calling this when nothing is
            // running does nothing.
            timerListener.endTime();
        }
    }

    class MyTimeTask extends TimerTask {
        @Override
        public void run() {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A tick posted before this task was cancelled or replaced does nothing.
                    if(myTimeTask!=MyTimeTask.this){
                        return;
                    }
                    time--;
                    timerListener.nowTime(time);
                    if(time<=0){
                        timerListener.endTime();
                        myTimeTask.cancel();
                        timer.cancel();
                        timer=null;
                        myTimeTask=null;
                    }
                }
            });
        }
    };

    public interface TimerListener{
        void nowTime(int time);
        void endTime();
    }
}
