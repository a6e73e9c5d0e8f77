// Stand-in for the uni-app (weex) runtime's module base class, which is not served: the runtime binds mWXSDKInstance; what a module does not handle ends here.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityCreate() {
    }

    public void onActivityDestroy() {
    }
}
