/*
 * A feedback screen with a text box, a live character count and a submit action. Each edit makes
 * FeedBackTextWatcher send the length to the handler, and FeedBackHandler writes it into sizeText.
 * tijiao posts the trimmed text to the feedback URL with a bearer token, and
 * FeedBackResponseHandler deals with the reply.
 */
package com.talvovio.aijiawang.xiaokong.activity.shezhi;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;

//用户反馈
public class FeedBack extends BaseActivity {
    private EditText feedInput;
    TextView sizeText;
    /**
     * This Handler is built with the no-argument constructor, so it uses the looper of the thread
     * that creates the activity; it is package-visible so the watcher can reach it.
     */
    Handler handler = new FeedBackHandler(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shezhi_feedback);
        // findViews must run first, because setupListeners uses feedInput, which is still null
        // until then.
        findViews();
        setupListeners();
    }

    private void setupListeners() {
        feedInput.addTextChangedListener(new FeedBackTextWatcher(this));
    }

    private void findViews() {
        feedInput = (EditText) findViewById(R.id.feed);
        sizeText = (TextView) findViewById(R.id.size);
    }

    public void tijiao(View view) {
        // Input made only of whitespace counts as empty after trim, and a toast is shown instead
        // of a request.
        if (!TextUtils.isEmpty(feedInput.getText().toString().trim())) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
            String feedback = getResources().getString(R.string.feedback);
            // The feedback text is encoded, so spaces, & or # in the input stay part of it.
            client.post(feedback + "&feedback=" + android.net.Uri.encode(feedInput.getText().toString().trim()), new FeedBackResponseHandler(this));
        } else {
            Toast.makeText(app, "请填写内容", Toast.LENGTH_SHORT).show();
        }
    }
}
