/*
 * Holds one entry of the user's video list with descriptive fields, a last playback position and
 * watch and publish dates. It can be passed between Android components as a Parcelable.
 * getEncodedImgUrl turns imgUrl into a cache name and keeps it in encodedImgUrl. writeToParcel
 * writes that field along with the others, so the name travels only if it was computed before
 * parceling. The two dates live only in memory.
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
 * 文件名称:          MyVideoEntity.java
 * 
 * 类描述:           我的视屏列表表实体类
 */
public class MyVideoEntity implements Parcelable {

    // 表名
    public static String TABLE_NAME = "t_my_video";
    
    // id
    long id;

    // 视频编号
    String code;

    // 视频标题
    String title;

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

    // 是否删除
    int del;
    
    // 最后一次播放到视频的位置
    long lastPlaybackPosition = 0;
    
    /** 记录播放的日期 */
    private Date watchDate;
    
    /** 发布时间 */
    private Date publishTime;
    
    /**
     * Android rebuilds instances through this public static CREATOR field; its reads must follow
     * writeToParcel's order field for field.
     */
    public static final Creator CREATOR = new MyVideoEntityCreator();
    
    // 获取删除状态
    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public String getTitle() {
        return title;
    }

    public void setWatchDate(Date watchDate) {
        this.watchDate = watchDate;
    }
    
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    
    public void setDownload(int download) {
        this.download = download;
    }
    
    public void setLastPlaybackPosition(long lastPlaybackPosition) {
        this.lastPlaybackPosition = lastPlaybackPosition;
    }

    public Date getPublishTime() {
        return publishTime;
    }
   
    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getImgUrl() {
        return imgUrl;
    }
    
    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }
   
    /** 获取网络图片 Url编码信息 */
    public String getEncodedImgUrl() {
        if (CommonUtils.isNotEmpty(imgUrl)) {
            // 去除 / . :等
            try {
                encodedImgUrl = URLEncoder.encode(imgUrl, "utf-8").replaceAll("/", "").replaceAll(":", "").replaceAll("\\.", "");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this is not expected to run; the old
                // encodedImgUrl would remain.
                e.printStackTrace();
            }
        }
        return encodedImgUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoSize() {
        return videoSize;
    }
   
    public void setInfo(String info) {
        this.info = info;
    }

    public String getVideoTime() {
        return videoTime;
    }
    
    public void setSource(String source) {
        this.source = source;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
    
    public void setCode(String code) {
        this.code = code;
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

    public String getCode() {
        return code;
    }
    
    public long getLastPlaybackPosition() {
        return lastPlaybackPosition;
    }
    
    public Date getWatchDate() {
        return watchDate;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This sequence is the parcel format. watchDate and publishTime are not written, so they
        // are not carried across.
        out.writeLong(id);
        out.writeString(code);
        out.writeString(title);
        out.writeString(imgUrl);
        // Holds only what getEncodedImgUrl last stored, or null if it never ran.
        out.writeString(encodedImgUrl);
        out.writeString(videoSize);
        out.writeString(videoTime);
        out.writeString(videoUrl);
        out.writeString(info);
        out.writeString(source);
        out.writeInt(download);
        out.writeInt(del);
        // The final long; changing anything above shifts every later position for the reader.
        out.writeLong(lastPlaybackPosition);
    }
}
