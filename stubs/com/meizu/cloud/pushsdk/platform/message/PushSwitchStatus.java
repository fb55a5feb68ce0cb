// Stand-in for the push SDK's PushSwitchStatus answer record.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {
}
