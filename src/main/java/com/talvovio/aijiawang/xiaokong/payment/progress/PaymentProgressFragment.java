/*
 * Shows a payment's history list once the lazy-loading base asks for data. onCreateView inflates
 * the layout and finds the list; loadData then issues an authorized GET whose response
 * PaymentProgressHandler puts into historyList.
 */
package com.talvovio.aijiawang.xiaokong.payment.progress;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.fragment.LazyLoadFragment;
import com.loopj.android.http.AsyncHttpClient;

public class PaymentProgressFragment extends LazyLoadFragment {
	private Bundle args;
	ListView historyList;
	View rootView;

	/**
	 * Must be called before loadData runs, since loadHistory reads the "id" entry from this
	 * bundle.
	 */
	public void setBundle(Bundle b) {
		args = b;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = View.inflate(app, R.layout.fragment_fukuanjindu, null);
		initViews();
		return rootView;
	}

	private void initViews() {
		historyList = (ListView) rootView.findViewById(R.id.followHistory);
	}
	private void loadHistory(){
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization",
				"Bearer " + app.getAccessToken().getAccess_token());
		// The URL is the GetLog string resource with the id appended directly; the token comes
		// from the app's current access token.
		client.get(getResources().getString(R.string.GetLog)+args.getString("id"), new PaymentProgressHandler(this));
	}
	@Override
	protected void loadData() {
		loadHistory();
	}

}
