/*
 * Handles the response to the request that loads a payment plan into FollowUpPayActivity. On
 * success it swaps the loading layout for the content and parses the body into activity.planData.
 * It then uses the capitialType extra to choose a panel: the single-payment panel for 一次性, 定购金 and
 * 预约金, the mortgage panel for 贷款, or the instalment panel for 分期. Each outstanding amount is
 * worked out as the total minus the amount already received, shown, and copied into the editable
 * amount input as its default. On failure it shows a network-error toast and reveals the content
 * with the cancel layout hidden.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

	class FollowUpPayInfoHandler extends AsyncHttpResponseHandler {
		
		/**
		 * This is the activity whose views, extras and planData field every callback here reads or
		 * writes.
		 */
		final FollowUpPayActivity activity;
		
		/**
		 *  构造函数。
		 *  @param activity 发起回调的FollowUpPayActivity对象。
		 */
		FollowUpPayInfoHandler(FollowUpPayActivity activity) {
			super();
			this.activity = activity;
		}

		/**
		 *  请求成功的回调函数。
		 *  @param statusCode HTTP状态码。
		 *  @param headers 网络请求的Headers。
		 *  @param responseBody 服务器返回的数据。
		 *  @see AsyncHttpResponseHandler.onSuccess
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// The views are switched before parsing, so the screen is already revealed if a later
			// step throws and ends the callback.
			activity.loadingLayout.setVisibility(View.GONE);
			activity.contentScroll.setVisibility(View.VISIBLE);
			activity.cancelLayout.setVisibility(View.VISIBLE);
			System.out.println(new String(responseBody));
			
			// 解析资料信息。
			activity.planData = JSON.parseObject(
					new String(responseBody));
			
			// 填写需要显示的信息。           
            activity.payedText.setText(
            		activity.planData.getString("toAccountAmount"));
            // These two totals are set for every capital type, straight from the top-level JSON
            // strings with no formatting.
            activity.toPayText.setText(
            		activity.planData.getString("unToAccountAmount"));
            
            // This is only a placeholder: the 贷款 and 分期 branches replace it with the plan's dttail
            // object.
            JSONObject jsonObject = new JSONObject();
            
            // A switch on a String calls hashCode on it, so a missing capitialType extra throws
            // NullPointerException. Any value that matches no case leaves every panel's visibility
            // unchanged.
            switch (activity.extras.getString("capitialType")) {
            case "一次性":
            	activity.foundTypeText.setText("一次性");
            	activity.yicixingLayout.setVisibility(View.VISIBLE);
            	activity.anjieLayout.setVisibility(View.GONE);
            	activity.fenqiLayout.setVisibility(View.GONE);
            	
            	// 设置填写的内容。
            	try {
					// Any exception from converting or formatting paymentAmount is swallowed, so
					// the field keeps its previous text.
					activity.yicixingToPayText.setText(NumberUtils.normal(
							activity.doubleValue(activity.planData.getString(
									"paymentAmount"))));
				} catch (Exception e) {}
            	activity.yicixingNoPayText.setText(
            			activity.planData.getString("unToAccountAmount"));
            	// The input is read back from the view just filled rather than from the JSON, so
            	// it matches the displayed unreceived amount.
            	activity.dzMoneyInput.setText(
						activity.yicixingNoPayText.getText().toString());
				
            	break;
            // 定购金 runs exactly the same steps as 一次性.
            case "定购金":
            	activity.foundTypeText.setText("定购金");
            	activity.yicixingLayout.setVisibility(View.VISIBLE);
            	activity.anjieLayout.setVisibility(View.GONE);
            	activity.fenqiLayout.setVisibility(View.GONE);
            	
            	// 设置填写的内容。
            	try {
					activity.yicixingToPayText.setText(NumberUtils.normal(
							activity.doubleValue(activity.planData.getString(
									"paymentAmount"))));
				} catch (Exception e) {}
            	activity.yicixingNoPayText.setText(
            			activity.planData.getString("unToAccountAmount"));
            	activity.dzMoneyInput.setText(
						activity.yicixingNoPayText.getText().toString());
				
            	break;
            // 预约金 repeats the single-payment steps and sets payedText and toPayText again with the
            // same values already set above.
            case "预约金":
                activity.foundTypeText.setText("预约金");
                activity.yicixingLayout.setVisibility(View.VISIBLE);
                activity.anjieLayout.setVisibility(View.GONE);
                activity.fenqiLayout.setVisibility(View.GONE);
                
                // 设置显示的内容。
                activity.payedText.setText(
                		activity.planData.getString("toAccountAmount"));
                activity.toPayText.setText(
                		activity.planData.getString("unToAccountAmount"));
                
                // 设置填写的内容。
                try {
					activity.yicixingToPayText.setText(NumberUtils.normal(
							activity.doubleValue(activity.planData.getString(
									"paymentAmount"))));
				} catch (Exception e) {}
                activity.yicixingNoPayText.setText(
                		activity.planData.getString("unToAccountAmount"));
        		activity.dzMoneyInput.setText(
						activity.yicixingNoPayText.getText().toString());
				
        		break;
            // Loan figures come from the nested dttail object, not from the top level of planData.
            case "贷款":
                activity.foundTypeText.setText("贷款");
                activity.yicixingLayout.setVisibility(View.GONE);
                activity.anjieLayout.setVisibility(View.VISIBLE);
                activity.fenqiLayout.setVisibility(View.GONE);
                
                // 获取贷款的详细信息。
                jsonObject = activity.planData.getJSONObject("dttail");
                activity.downYdzMoneyText.setText(
                		jsonObject.getString("downPaymentAmount"));
                
                // 设置按揭对应的金额内容。
                try {
					// The unreceived down payment is downPaymentAmount minus
					// downPaymentToAccountAmount when the latter is present, for example 300000
					// minus 100000 gives 200000. If it is absent, the whole down payment counts as
					// unreceived.
					if (jsonObject.getString("downPaymentToAccountAmount")
							!= null) {						
						activity.downWdzMoneyText.setText(
								NumberUtils.normal(NumberUtils.sub(
										activity.doubleValue(jsonObject
												.getString("downPaymentAmount")),
										activity.doubleValue(jsonObject
												.getString("downPaymentToAccountAmount")))));
					} else {						
						activity.downWdzMoneyText.setText(
								NumberUtils.normal(activity.doubleValue(
										jsonObject.getString("downPaymentAmount"))));
					}
				} catch (Exception e) {}
                
                // loanWay decides which loan rows show: Commercial shows the commercial row with
                // loanType 1, Fund shows the fund row with 2, and Group shows both with 0. Any
                // other value leaves visibility and loanType as they were.
                switch (jsonObject.getString("loanWay")) {
                case "Commercial":
                    activity.shangdaiLayout.setVisibility(
                    		View.VISIBLE);
                    activity.gongjijinLayout.setVisibility(
                    		View.GONE);
                    
                    activity.loanType = 1;
                    break;
                case "Fund":
                    activity.shangdaiLayout.setVisibility(
                    		View.GONE);
                    activity.gongjijinLayout.setVisibility(
                    		View.VISIBLE);
                    
                    activity.loanType = 2;
                    break;
                case "Group":
                    activity.shangdaiLayout.setVisibility(
                    		View.VISIBLE);
                    activity.gongjijinLayout.setVisibility(
                    		View.VISIBLE);
                    
                    activity.loanType = 0;
                    break;
                }
                
                // 获取预约到账信息。
                activity.payStatus = activity.extras.getString("value");
                // payStatus, just taken from the value extra, is tested for the letters G, C and F
                // below to lock the matching rows.
                activity.comYdzAmountText.setText(
                		jsonObject.getString("loanCommercialAmount"));
                activity.fundYdzAmountText.setText(
                		jsonObject.getString("fundAmount"));
                
                // 设置待到账相关的信息。
                try {
					// The commercial loan uses the same rule, for example 500000 with 200000
					// received leaves 300000.
					if (jsonObject.getString("loanCommercialToAccountAmount")
							!= null) {						
						activity.comWdzMoneyText.setText(
								NumberUtils.normal(NumberUtils.sub(
										activity.doubleValue(jsonObject
												.getString("loanCommercialAmount")),
										activity.doubleValue(jsonObject
												.getString("loanCommercialToAccountAmount")))));
					} else {						
						activity.comWdzMoneyText.setText(
								NumberUtils.normal(activity.doubleValue(
										jsonObject.getString(
												"loanCommercialAmount"))));
					}
				} catch (Exception e) {}
                
                try {
					// The fund uses the same rule. Each try block only skips its own text when it
					// fails.
					if (jsonObject.getString("fundToAccountAmount") != null) {						
						activity.fundWdzMoneyText.setText(
								NumberUtils.normal(NumberUtils.sub(
										activity.doubleValue(jsonObject
												.getString("fundAmount")),
										activity.doubleValue(jsonObject
												.getString("fundToAccountAmount")))));
					} else {						
						activity.fundWdzMoneyText.setText(
								NumberUtils.normal(activity.doubleValue(
										jsonObject.getString("fundAmount"))));
					}
				} catch (Exception e) {}
                
                // 按照情况设置标签按钮。
                if (activity.payStatus.contains("G")) {
					// If payStatus contains G, the down-payment row is locked: its switch, input
					// and status images are hidden, its date rows stop taking clicks, and a
					// read-only label shows the expected amount instead.
					activity.paymentSwitch1.setVisibility(View.GONE);
					activity.downDzMoneyInput.setVisibility(View.GONE);
					activity.downPayDateLayout.setClickable(false);
					activity.downToPayDateLayout.setClickable(false);
					activity.statusImage1.setVisibility(View.GONE);
					activity.statusImage2.setVisibility(View.GONE);
					
					activity.downDzMoneyLabel.setVisibility(View.VISIBLE);
					activity.downDzMoneyLabel.setText(
							activity.downYdzMoneyText.getText().toString());
					// substring(0, 10) keeps the first ten characters, the yyyy-MM-dd part of a
					// longer timestamp. A null or shorter string throws here.
					activity.downPayDateText.setText(
							jsonObject.getString("downPaymentDate").substring(0, 10));
					activity.downToPayDateText.setText(
							jsonObject.getString("appointedDownPaymentDate").substring(0, 10));
				} else {					
					// When the row is not locked, the editable input starts with the computed
					// unreceived down payment.
					activity.downDzMoneyInput.setText(activity.downWdzMoneyText.getText().toString());
				}
                
                // C locks the commercial loan row the same way, using the actual and appointed
                // loan arrival dates.
                if (activity.payStatus.contains("C")) {
					activity.paymentSwitch2.setVisibility(View.GONE);
					activity.comDzMoneyInput.setVisibility(View.GONE);
					activity.comPayDateLayout.setClickable(false);
					activity.comToPayDateLayout.setClickable(false);
					activity.statusImage3.setVisibility(View.GONE);
					activity.statusImage4.setVisibility(View.GONE);
					
					activity.comDzMoneyLabel.setVisibility(View.VISIBLE);
					activity.comDzMoneyLabel.setText(
							activity.comYdzAmountText.getText().toString());
					activity.comPayDateText.setText(
							jsonObject.getString("actualLoanToAccountDate").substring(0, 10));
					activity.comToPayDateText.setText(
							jsonObject.getString("appointedLoanToAccountDate").substring(0, 10));
				} else {					
					activity.comDzMoneyInput.setText(activity.comWdzMoneyText.getText().toString());
				}
                
                // F locks the fund row in the same way. The three letters are checked on their
                // own, so any mix of rows can be locked at once.
                if (activity.payStatus.contains("F")) {
					activity.paymentSwitch3.setVisibility(View.GONE);
					activity.fundDzMoneyInput.setVisibility(View.GONE);
					activity.fundPayDateLayout.setClickable(false);
					activity.fundToPayDateLayout.setClickable(false);
					activity.statusImage5.setVisibility(View.GONE);
					activity.statusImage6.setVisibility(View.GONE);
					
					activity.fundDzMoneyLabel.setVisibility(View.VISIBLE);
					activity.fundDzMoneyLabel.setText(
							activity.fundYdzAmountText.getText().toString());
					activity.fundPayDateText.setText(
							jsonObject.getString("actualFundToAccountDate").substring(0, 10));
					activity.fundToPayDateText.setText(
							jsonObject.getString("appointedFundToAccountDate").substring(0, 10));
				} else {					
					activity.fundDzMoneyInput.setText(activity.fundWdzMoneyText.getText().toString());
				}
                
                break;
            // dttail is read before the instalment panel is shown. The instalment number and
            // payment amount are copied as given.
            case "分期":
                jsonObject = activity.planData.getJSONObject("dttail");
                activity.foundTypeText.setText("分期");
            	activity.yicixingLayout.setVisibility(View.GONE);
            	activity.anjieLayout.setVisibility(View.GONE);
            	activity.fenqiLayout.setVisibility(View.VISIBLE);
                
            	// 设置填写的内容。
            	activity.fenqiNumberText.setText(
						jsonObject.getString("number"));
            	activity.fenqiToPayText.setText(
						jsonObject.getString("paymentAmount"));
            	try {
					// The unpaid amount is paymentAmount minus toAccountAmount, for example 10000
					// minus 4000 gives 6000. If this fails, noPayText keeps its old text, which is
					// still copied into the input below.
					activity.noPayText.setText(NumberUtils.normal(NumberUtils.sub(
							activity.doubleValue(jsonObject.getString("paymentAmount")),
							activity.doubleValue(jsonObject.getString("toAccountAmount")))));
				} catch (Exception e) {}
            	activity.fenqiDzMoneyInput.setText(activity.noPayText.getText().toString());
            	
            	break;
            }
		}

		/**
		 *  请求失败的回调函数。
		 *  @param statusCode HTTP状态码。
		 *  @param headers 网络请求的Headers。
		 *  @param responseBody 服务器返回的数据。
		 *  @param error 请求返回的错误。
		 *  @see AsyncHttpResponseHandler.onFailure
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// The content is shown but no field is filled here, so every view keeps the text it
			// already had.
			Toast.makeText(activity, "网络错误", 100).show();
			activity.cancelLayout.setVisibility(View.GONE);
			activity.contentScroll.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
		}
		
	}
