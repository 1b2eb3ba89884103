// Stand-in for the push SDK's AndroidPopupActivity (the SDK isn't served): an activity opened from a system
// notice, which hands the notice's title, summary and extras (MessageReceiver's extras) to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(MessageReceiver.EXTRA_TITLE)) {
            onSysNoticeOpened(intent.getStringExtra(MessageReceiver.EXTRA_TITLE),
                    intent.getStringExtra(MessageReceiver.EXTRA_SUMMARY),
                    (Map<String, String>) intent.getSerializableExtra(MessageReceiver.EXTRA_MAP));
        }
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
