// Stand-in for the Shanyan one-tap login SDK's listener (not served).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
