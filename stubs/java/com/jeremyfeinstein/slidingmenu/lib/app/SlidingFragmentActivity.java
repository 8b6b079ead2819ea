// Stand-in for the SlidingMenu library's FragmentActivity base (com.jeremyfeinstein.slidingmenu.lib.app).
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** A FragmentActivity whose window shows a SlidingMenu: setContentView fills the content, setBehindContentView the menu. */
public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;
	private boolean attached;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
		attach();
	}

	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
		attach();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
		setContentView(view);
	}

	/** Puts the sliding menu into the window once. */
	private void attach() {
		if (!attached) {
			attached = true;
			// Here the menu enters the window on the first setContentView or setBehindContentView
			// call, while the library attaches it in onPostCreate and throws IllegalStateException
			// unless both were called in onCreate.
			super.setContentView(slidingMenu);
		}
	}
}
