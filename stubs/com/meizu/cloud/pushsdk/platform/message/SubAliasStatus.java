// Stand-in for the push SDK's SubAliasStatus answer record.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus extends BasicPushStatus {
}
