/*
 * Click handler for the fragment's recommend view. It copies name, tel and sex from the fragment's
 * argument bundle, adds the customer id under sourceCustomerId, marks the bundle add=true and
 * starts AddBuilderActivity for a result. When that activity returns, the fragment's
 * onActivityResult reloads the history and hides the view if the result code is 159.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.activity.AddBuilderActivity;

    class AddBuilderClickListener implements View.OnClickListener {
        final FollowUpHistoryFragment fragment;

        AddBuilderClickListener(FollowUpHistoryFragment followUpHistoryFragment) {
            this.fragment = followUpHistoryFragment;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("name", fragment.arguments.
                    getString("name"));
            bundle.putString("tel", fragment.arguments.
                    getString("tel"));
            bundle.putString("sex", fragment.arguments.
                    getString("sex"));
            bundle.putString("sourceCustomerId", fragment.arguments.
                    getString("id"));
            bundle.putBoolean("add", true);
            Intent go = new Intent(fragment.app, AddBuilderActivity.class);
            go.putExtras(bundle);
            fragment.startActivityForResult(go, 1011);
        }
    }
