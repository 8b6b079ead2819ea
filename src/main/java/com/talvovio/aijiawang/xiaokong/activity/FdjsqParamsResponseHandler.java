/*
 * Applies loan rate parameters from the server to FdjsqActivity. Each list entry is matched by id:
 * id 1 sets the static commercialRate and writes it into rate fields on the commercial and mixed
 * fragments, id 2 does the same for fundRate on the fund and mixed fragments, and any other id
 * only sets mixedRate. The fragments' views must already exist when the reply arrives, since their
 * fields are looked up through getView. Failures are ignored, so the fields keep what they held.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class FdjsqParamsResponseHandler extends AsyncHttpResponseHandler{

	final FdjsqActivity activity;
	
	FdjsqParamsResponseHandler(FdjsqActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JSONObject jsonObject = JSON.parseObject(new String(responseBody));
		JSONArray jsonArray = jsonObject.getJSONArray("list");
		// Entries are applied in list order; if several ids fall in the last branch, the last
		// one's value is kept in mixedRate.
		for (int i=0;i<jsonArray.size();i++){
			
			JSONObject paramObject = jsonArray.getJSONObject(i);
			if (paramObject.getInteger("id")==1) {
				
				// The rate is stored in a static field shared across instances, then shown as text
				// via concatenation, e.g. 4.9 shows as "4.9".
				FdjsqActivity.commercialRate = paramObject.getDoubleValue("value");
				((EditText)activity.commercialFragment.getView().findViewById(R.id.lvvv1)).setText(FdjsqActivity.commercialRate+"");
				((EditText)activity.mixedFragment.getView().findViewById(R.id.lvvvx2)).setText(FdjsqActivity.commercialRate+"");
			}else if (paramObject.getInteger("id")==2) {
				
				FdjsqActivity.fundRate = paramObject.getDoubleValue("value");
				((EditText)activity.fundFragment.getView().findViewById(R.id.lvvvj1)).setText(FdjsqActivity.fundRate+"");
				((EditText)activity.mixedFragment.getView().findViewById(R.id.lvvvx1)).setText(FdjsqActivity.fundRate+"");
			}else {
				
				FdjsqActivity.mixedRate = paramObject.getDoubleValue("value");
			}
		}
	}

}
