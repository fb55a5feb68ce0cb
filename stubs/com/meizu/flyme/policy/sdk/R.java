// Stand-in for the resource ids of the phone maker's privacy-policy SDK (com.meizu.flyme.policy.sdk.R, not served
// anywhere): its strings are resources of this app (src/main/res/values/strings.xml).
package com.meizu.flyme.policy.sdk;

public final class R {
    public static final class string {
        public static final int policy_sdk_account_center = com.alnovia.sceneengine.R.string.policy_sdk_account_center;
        public static final int policy_sdk_account_pp_message = com.alnovia.sceneengine.R.string.policy_sdk_account_pp_message;
        public static final int policy_sdk_account_pp_title = com.alnovia.sceneengine.R.string.policy_sdk_account_pp_title;
        public static final int policy_sdk_permission_access_media_location = com.alnovia.sceneengine.R.string.policy_sdk_permission_access_media_location;
        public static final int policy_sdk_permission_activity_recognition = com.alnovia.sceneengine.R.string.policy_sdk_permission_activity_recognition;
        public static final int policy_sdk_permission_fine_location = com.alnovia.sceneengine.R.string.policy_sdk_permission_fine_location;
        public static final int policy_sdk_permission_location = com.alnovia.sceneengine.R.string.policy_sdk_permission_location;
        public static final int policy_sdk_permission_read_media = com.alnovia.sceneengine.R.string.policy_sdk_permission_read_media;
        public static final int policy_sdk_permission_read_media_audio = com.alnovia.sceneengine.R.string.policy_sdk_permission_read_media_audio;
        public static final int policy_sdk_permission_read_phone_state = com.alnovia.sceneengine.R.string.policy_sdk_permission_read_phone_state;
        public static final int policy_sdk_permission_record_audio = com.alnovia.sceneengine.R.string.policy_sdk_permission_record_audio;
        public static final int policy_sdk_permission_write_calendar = com.alnovia.sceneengine.R.string.policy_sdk_permission_write_calendar;
        public static final int policy_sdk_permission_write_call_log = com.alnovia.sceneengine.R.string.policy_sdk_permission_write_call_log;
        public static final int policy_sdk_permission_write_contacts = com.alnovia.sceneengine.R.string.policy_sdk_permission_write_contacts;
        public static final int policy_sdk_withdraw_check_message = com.alnovia.sceneengine.R.string.policy_sdk_withdraw_check_message;
        public static final int policy_sdk_withdraw_check_message_account = com.alnovia.sceneengine.R.string.policy_sdk_withdraw_check_message_account;
        public static final int policy_sdk_withdraw_text_basic_account = com.alnovia.sceneengine.R.string.policy_sdk_withdraw_text_basic_account;
        public static final int policy_sdk_withdraw_text_basic_not_account = com.alnovia.sceneengine.R.string.policy_sdk_withdraw_text_basic_not_account;
        public static final int policy_sdk_withdraw_text_not_basic_has_account = com.alnovia.sceneengine.R.string.policy_sdk_withdraw_text_not_basic_has_account;
        public static final int policy_sdk_withdraw_text_not_basic_not_account = com.alnovia.sceneengine.R.string.policy_sdk_withdraw_text_not_basic_not_account;
        public static final int policy_sdk_withdraw_text_notify = com.alnovia.sceneengine.R.string.policy_sdk_withdraw_text_notify;
    }
}
