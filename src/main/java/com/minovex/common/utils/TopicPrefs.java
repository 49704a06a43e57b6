package com.minovex.common.utils;

public class TopicPrefs {
    private static String subscribeSuccessKey = "isEnableSubscribeNotificationSuccess";
    private static String fcmTopicKey = "FCMTopicKey";
    private static String topicEnabledKey = "isEnableTopicNotification";

    /**
     * 获取订阅的topic
     * @return topic
     */
    public static String getFcmTopic() {
        // Returns null when no topic has been stored.
        return PreferenceUtil.getString(fcmTopicKey, null);
    }

    /**
     * Whether the notification topic is wanted (the settings switch).
     */
    public static void setEnabled(boolean enabled) {
        PreferenceUtil.putBoolean(topicEnabledKey, enabled);
    }

    /**
     * Replaces the stored topic oldTopic by newTopic; a null newTopic leaves none.
     */
    public static void updateTopic(String newTopic, String oldTopic) {
        PreferenceUtil.putString(fcmTopicKey, newTopic);
        logTopicEvent(newTopic == null ? oldTopic : newTopic, newTopic == null ? "unsubscribe" : "subscribe");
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
