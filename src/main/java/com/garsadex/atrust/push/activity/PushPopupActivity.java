/*
 * Popup activity built on the push SDK's AndroidPopupActivity. It only logs its creation and, when
 * a system notice is opened, that notice's title and summary.
 */
package com.garsadex.atrust.push.activity;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;

public class PushPopupActivity extends AndroidPopupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PushPopupActivity", "PushPopupActivity created.");
    }

    /**
     * extMap is never read, so notice extras go unused here.
     */
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        Log.i("PushPopupActivity","Sys notice opened: " + String.format("Title:%s, content:%s", title, summary));
    }
}
