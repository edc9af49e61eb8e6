/*
 * Holds one video row as VideoDao writes and reads it: code, title, publish time, cover and
 * playback URLs, and download, favorite and delete flags. It also carries lastPlaybackPosition,
 * which VideoDao fills only from rawQuery results that include that column. getEncodedImgUrl turns
 * imgUrl into a cache name kept in encodedImgUrl. writeToParcel then writes that field, so the
 * name crosses a parcel only if computed first.
 */
package org.daldaro.app.videospider.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.daldaro.app.videospider.util.CommonUtils;

/**
 * <p>
 * 文件名称:          VideoEntity.java
 * 
 * 类描述:           视频列表数据表实体类
 */
public class VideoEntity implements Parcelable {

    // 表名
    public static String TABLE_NAME = "t_video";
    
    // id
    long id;

    // 视频编号
    String code;

    // 视频标题
    String title;

    // 视频发布时间
    private Date publishTime;

    // 视频封面图
    String imgUrl;
    
    // 视频封面图 在缓存中对应的图片名
    String encodedImgUrl;

    // 视频的大小
    String videoSize;

    // 视频时长
    String videoTime;

    // 视频播放路径
    String videoUrl;

    // 视频信息或简介
    String info;

    // 视频来源网址
    String source;

    // 是否下载
    int download;

    // 是否收藏
    int favorites;

    // 是否删除
    int del;
    
    // 最后一次播放到视频的位置
    long lastPlaybackPosition;
    
    /**
     * Android rebuilds instances through this public static field; its reads must match
     * writeToParcel's order exactly.
     */
    public static final Creator CREATOR = new VideoEntityCreator();
    
    // 获取删除状态
    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setLastPlaybackPosition(long lastPlaybackPosition) {
        this.lastPlaybackPosition = lastPlaybackPosition;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public long getLastPlaybackPosition() {
        return lastPlaybackPosition;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCode() {
        return code;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** 获取网络图片 Url编码信息 */
    public String getEncodedImgUrl() {
        if (CommonUtils.isNotEmpty(imgUrl)) {
            // 去除 / . :等
            try {
                encodedImgUrl = URLEncoder.encode(imgUrl, "utf-8").replaceAll("/", "").replaceAll(":", "").replaceAll("\\.", "");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, so this is not expected to
                // run; encodedImgUrl keeps its old value.
                e.printStackTrace();
            }
        }
        return encodedImgUrl;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getInfo() {
        return info;
    }

    public String getSource() {
        return source;
    }

    public int getDownload() {
        return download;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getFavorites() {
        return favorites;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the parcel format and differs from the other video entities: title
        // precedes code, and favorites sits between del and lastPlaybackPosition. publishTime is
        // not written, so it does not cross a parcel.
        out.writeLong(id);
        out.writeString(title);
        out.writeString(code);
        out.writeString(imgUrl);
        // Whatever getEncodedImgUrl last stored, or null if it has not run.
        out.writeString(encodedImgUrl);
        out.writeString(videoSize);
        out.writeString(videoTime);
        out.writeString(videoUrl);
        out.writeString(info);
        out.writeString(source);
        out.writeInt(download);
        out.writeInt(del);
        out.writeInt(favorites);
        // Last value, a long; the reading side must take it with readLong after the three ints.
        out.writeLong(lastPlaybackPosition);
    }
}
