/*
 * Timer task that fires once typing in SearchBuilderActivity has paused. It passes the text to the
 * activity's Handler so that the search runs on the Handler's thread rather than the timer thread.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.TextUtils;

import java.util.TimerTask;

 class SearchBuilderActivityDelayTask extends TimerTask {
     final SearchBuilderActivityTextWatcher watcher;


     private final CharSequence text;

     SearchBuilderActivityDelayTask(SearchBuilderActivityTextWatcher watch, CharSequence s){
         watcher=watch;

             this.text=s;
     }



    @Override
    public void run() {
        // Empty text sends nothing, so clearing the box does not start a search.
        if(!TextUtils.isEmpty(text.toString())){
            watcher.activity.message = watcher.activity.handler.obtainMessage();
            watcher.activity.message.obj = text.toString();
            watcher.activity.handler.sendMessage( watcher.activity.message);
        }
    }
}
