// Stand-in for the push SDK's SubTagsStatus answer record.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus extends BasicPushStatus {
}
