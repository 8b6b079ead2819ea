/*
 * Opens the SearchCaptail screen with a type extra holding the fragment's recordType, read at
 * click time so the search uses whichever type was chosen last (All before any choice).
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.activity.SearchCaptail;

class CapitalSearchClickListener implements View.OnClickListener {
    final CapitalFragment fragment;

    CapitalSearchClickListener(CapitalFragment capitalFragment) {
        this.fragment = capitalFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", this.fragment.recordType);
        Intent intent = new Intent(this.fragment.app,
                SearchCaptail.class);
        intent.putExtras(bundle);
        this.fragment.startActivity(intent);
    }
}
