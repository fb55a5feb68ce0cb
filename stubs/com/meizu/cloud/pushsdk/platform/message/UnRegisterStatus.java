// Stand-in for the push SDK's UnRegisterStatus answer record.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasicPushStatus {
}
