/*
 * Calls loadData each time setUserVisibleHint reports the fragment visible, and onHidden each time
 * it is reported hidden.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

/**
 * Description : 懒加载的Fragment
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /**
     * Tracks current visibility; it resets to false on every hide.
     */
    protected boolean loaded;



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super, so the value stored by the base class decides.
        if (this.getUserVisibleHint()) {
            loaded = true;
            onVisible();
        } else {
            loaded = false;
            onHidden();
        }
    }

    protected void onVisible() {
        loadData();
    }

    protected abstract void loadData();

    protected void onHidden() {
    }
}
