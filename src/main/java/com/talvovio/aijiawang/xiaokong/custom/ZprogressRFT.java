/*
 * A borderless progress dialog with no title, inflated from dialog_progress and shared through one
 * static instance that is created lazily.
 */
package com.talvovio.aijiawang.xiaokong.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.talvovio.aijiawang.xiaokong.R;

public class ZprogressRFT extends Dialog {
   static  ZprogressRFT instance;
    /**
     * The first context passed is kept. Later calls return the same dialog even if they pass a
     * different context.
     */
    public static ZprogressRFT getInstance(Context context) {
    	if (instance == null) {
		  instance=new ZprogressRFT(context);
		}
    	return instance;
	}

	
	Context context;
	View view;

	public ZprogressRFT(Context context) {
		super(context, R.style.DialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		 setCanceledOnTouchOutside(false);//设置点击屏幕Dialog不消失
		this.context = context;
		view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
		setContentView(view);
	}
	
	@Override
	public void show() {
		  // The context is cast to Activity, so it must be one. If that Activity is finishing, the
		  // shared instance is dropped so the next getInstance call builds a new dialog.
		  if (!((Activity) context).isFinishing()) {
			super.show();
			}
		 else
        {
			
         instance=null;
		}
	}
    
	
   
    
	
	
}
