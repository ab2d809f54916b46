package com.zenmerix.whatsappvideostatus;

// A related video as the video server sends it; the field names are the server's JSON keys.
public class MovieModel {

    String type;
    private String video_type = ""; // none for a row that is not a video
    private String video_id, time, total_views, video_url, thumb_img, video_like, title,
            mime_type, date, cat_id, cat_name, main_cat_id, main_cat_name;

    // a row that is not a video, such as the "load" row at the end of the list
    public MovieModel(String type) {
        this.type = type;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideoType() {
        return video_type;
    }

    public String getTime() {
        return time;
    }

    public String getTotal_views() {
        return total_views;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public String getThumbImg() {
        return thumb_img;
    }

    public String getVideoLike() {
        return video_like;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mime_type;
    }

    public String getDate() {
        return date;
    }

    public String getCatId() {
        return cat_id;
    }

    public String getCatName() {
        return cat_name;
    }

    public String getMainCatId() {
        return main_cat_id;
    }

    public String getMainCatName() {
        return main_cat_name;
    }
}
