package com.melvevia.airpaypro.lite.Api.Response;

import com.melvevia.airpaypro.lite.Api.Object.Banners;
import com.melvevia.airpaypro.lite.Api.Object.NotificationData;

import java.util.ArrayList;

/**
 * Answer of the banner, news, notification count and notification list calls; each fills only its
 * own field.
 */
public class AppUserListResponse {
    int statuscode;
    String msg;
    ArrayList<Banners> banners;
    String news;
    int unreadCount;
    ArrayList<NotificationData> notifications;

    public int getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<Banners> getBanners() {
        return banners;
    }

    public String getNews() {
        return news;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public ArrayList<NotificationData> getNotifications() {
        return notifications;
    }
}
