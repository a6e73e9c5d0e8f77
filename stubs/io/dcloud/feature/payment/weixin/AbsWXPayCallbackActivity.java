// Stand-in for the uni-app runtime's WeChat pay callback page; billing is not rebuilt: it answers unpaid (RESULT_CANCELED) and hands back to the app.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public abstract class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fixed cancel result; the real page reads the WeChat response.
        setResult(RESULT_CANCELED);
        finish();
    }
}
