package com.talvovio.aijiawang.xiaokong.adapter;

/**
 * Callback receiving a row position and that row's changed text; OpportAdapter keeps one.
 */
interface OnChangedTextListener {

    public void onChangedTextListener(int position, String changedText);
}
