// Stand-in for the uni-app runtime's WeChat login callback page; sign-in is not rebuilt: it hands straight back to the app.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

public abstract class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ignores the intent; no WeChat response is handled here.
        finish();
    }
}
