// Stand-in for the uni-app (weex) runtime's callback into the page script; the runtime hands it in.
package com.taobao.weex.bridge;

public interface JSCallback {
    /**
     * Weex also has invokeAndKeepAlive.
     */
    void invoke(Object data);
}
