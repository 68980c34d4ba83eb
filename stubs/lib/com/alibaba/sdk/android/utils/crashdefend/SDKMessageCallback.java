// Stand-in for the Alicloud utils SDKMessageCallback: told when an SDK crashed too often.
package com.alibaba.sdk.android.utils.crashdefend;

public interface SDKMessageCallback {
    void crashDefendMessage(int limitCount, int crashCount);
}
