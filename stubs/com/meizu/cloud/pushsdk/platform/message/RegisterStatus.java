// Stand-in for the push SDK's RegisterStatus answer record.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus extends BasicPushStatus {
}
