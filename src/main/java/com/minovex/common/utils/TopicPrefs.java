package com.minovex.common.utils;

public class TopicPrefs {
    private static String subscribeSuccessKey = "isEnableSubscribeNotificationSuccess";
    private static String fcmTopicKey = "FCMTopicKey";

    /**
     * 获取订阅的topic
     * @return topic
     */
    public static String getFcmTopic() {
        // Returns null when no topic has been stored.
        return PreferenceUtil.getString(fcmTopicKey, null);
    }

    /**
     * 标记订阅是否成功
     */
    public static void setSubscribeSuccess(boolean isSuccess) {
        PreferenceUtil.putBoolean(subscribeSuccessKey, isSuccess);
    }

    /**
     * Does nothing; calls are accepted and ignored.
     */
    public static void logTopicEvent(String event, String action) {
    }
}
