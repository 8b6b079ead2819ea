package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;

/**
 * Order stats page sharing the deal stats layout; only the count label differs.
 */
public class OrderStatsFragment extends BaseFragment {
    View rootView;
    private TextView priceText, countText;
    private String amount, count;


    /** Used by the framework when it rebuilds the page; the values come back from the arguments. */
    public OrderStatsFragment() {
    }

    /** The values go into the arguments, so a rebuilt page shows them too. */
    public OrderStatsFragment(String amount, String count) {
        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putString("count", count);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(app, R.layout.item_main_viewpager, null);
        bindViews();
        return rootView;
    }

    private void bindViews() {
        priceText = (TextView) rootView.findViewById(R.id.price1);
        countText = (TextView) rootView.findViewById(R.id.number1);
        amount = getArguments().getString("amount");
        count = getArguments().getString("count");
        // Values are inserted as given; a null shows as the text "null".
        priceText.setText("总金额（" + amount + "万元）");
        countText.setText("总定购量（" + count + "套）");
    }
}
