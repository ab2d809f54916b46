package com.zenmerix.utils;

// The video a push notification names, filled before NewPlayActivity is opened from it.
public class ServerUtils {

    public static String video_id, video_url, title, cat_name, total_views, cat_id, video_type, time,
            thumb_img, video_like, mime_type, date, main_cat_id, main_cat_name;
}
