/*
 * Mutable holder for a notification's title, message and type. The type starts as
 * NotificationType.DEFAULT, while title and message stay null until they are set.
 */
package com.minovex.data.bean;

import com.minovex.common.notification.NotificationType;

public class NotificationInfo {
    private String message;
    private NotificationType type = NotificationType.DEFAULT;
    private String title;

    public String getMessage() {
        return message;
    }

    public NotificationType getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Passing null replaces the DEFAULT type with null.
     */
    public void setType(NotificationType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
