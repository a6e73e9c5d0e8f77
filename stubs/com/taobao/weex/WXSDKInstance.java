// Stand-in for the uni-app (weex) runtime's page instance, which is not served: it holds the page's Context and logs the global events fired to the page.
package com.taobao.weex;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class WXSDKInstance {
    private final Context mContext;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        // Only logs; weex delivers the event to page listeners.
        Log.i("WXSDKInstance", "globalEvent " + eventName + " " + params);
    }
}
