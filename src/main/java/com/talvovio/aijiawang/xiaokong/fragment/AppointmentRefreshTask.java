package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.AsyncTask;

/**
 * Ends the appointment list's refresh animation two seconds later.
 */
class AppointmentRefreshTask extends AsyncTask<Void, Void, Void> {
	final AppointmentListFragment fragment;

	AppointmentRefreshTask(AppointmentListFragment appointmentListFragment) {
		this.fragment = appointmentListFragment;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		fragment.listView.onRefreshComplete();
	}
}
