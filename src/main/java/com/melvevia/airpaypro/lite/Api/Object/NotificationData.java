package com.melvevia.airpaypro.lite.Api.Object;

/**
 * One notification's title, text and seen flag; NotificationListActivity counts the unseen ones.
 */
public class NotificationData {
    String title, text;
    boolean isSeen;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public boolean getIsSeen() {
        return isSeen;
    }
}
