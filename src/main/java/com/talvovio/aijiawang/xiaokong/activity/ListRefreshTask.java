/*
 * Background task that waits two seconds and then, on the UI thread, tells SearchBuilderActivity's
 * pull-to-refresh list that refreshing is done.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.AsyncTask;

 class ListRefreshTask extends AsyncTask<Void,Void,Void> {
     final SearchBuilderActivity activity;

     ListRefreshTask(SearchBuilderActivity  activity){
         this.activity =activity;
     }


        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interrupt is ignored, so an interrupted wait just ends early and the list is
                // still marked complete.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            finishRefresh(aVoid);
        }

        protected void finishRefresh(Void aVoid) {
            activity.listView.onRefreshComplete();
        }
}
