/*
 * Click handler for the go-to-follow view, which HistoryResponseHandler attaches after the history
 * loads. It puts the customer fields that the response copied onto the fragment into a bundle and
 * starts FollowUpDetailsActivity with request code 1. The host activity must be a BuilderDetail,
 * because its nextFollowDate is checked first.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BuilderDetail;
import com.talvovio.aijiawang.xiaokong.activity.FollowUpDetailsActivity;

    class HistoryDetailClickListener implements View.OnClickListener {
        final HistoryResponseHandler handler;

        HistoryDetailClickListener(HistoryResponseHandler historyResponseHandler) {
            this.handler = historyResponseHandler;
        }

        @Override
        public void onClick(View v) {
            Intent goDetail = new Intent(handler.fragment.app, FollowUpDetailsActivity.class);
            handler.fragment.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
            Bundle bundle = new Bundle();
            bundle.putString("id", handler.fragment.customerId);
            bundle.putString("name", handler.fragment.customerName);
            bundle.putString("sex", handler.fragment.customerSex);
            bundle.putString("tel", handler.fragment.customerTel);
            bundle.putString("position", handler.fragment.customerPosition);

            // Prints the fields being sent to standard output.
            System.out.println(
                    "[FolUpHisFrag]Bundle:{\n" +
                            "id:" + handler.fragment.customerId + "\n" +
                            "name:" + handler.fragment.customerName + "\n" +
                            "sex:" + handler.fragment.customerSex + "\n" +
                            "tel:" + handler.fragment.customerTel + "\n" +
                            "position:" + handler.fragment.customerPosition + "\n" +
                            "}");

            // Uses the activity's nextFollowDate when it is non-null, otherwise the value copied
            // from the fragment's arguments.
            if (((BuilderDetail) handler.fragment.getActivity()).nextFollowDate != null) {
                bundle.putString("nextFollowDate", ((BuilderDetail) handler.fragment.getActivity()).nextFollowDate);
            } else {
                bundle.putString("nextFollowDate", handler.fragment.nextFollowDate);
            }
            bundle.putString("customerLevel", handler.fragment.customerLevel);

            goDetail.putExtras(bundle);
            // Whatever code comes back, the fragment's onActivityResult reloads the history.
            handler.fragment.startActivityForResult(goDetail,1);
        }
    }
