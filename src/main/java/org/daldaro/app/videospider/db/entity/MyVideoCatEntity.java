package org.daldaro.app.videospider.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.daldaro.app.videospider.util.CommonUtils;

/**
 * <p>
 * 文件名称:          MyVideoCatEntity.java
 * 
 * 类描述:          我的视屏 分类表
 */
public class MyVideoCatEntity implements Parcelable {
    // 表名
    public static String TABLE_NAME = "t_my_video_cat";

    // id
    long id;

    // 名称
    String title;

    // 图片地址
    String imgUrl;

    // 编号
    String code;

    // 链接地址
    String url;

    /**
     * Cache for getEncodedUrl. It holds the URL-encoded url with the dots removed.
     */
    String encodedUrl;

    // 对应分类id 下的视频个数
    int videoCount;

    // 分类号
    String style;

    private Date createTime;

    /**
     * The creator must read the fields in the order writeToParcel writes them.
     */
    public static final Creator CREATOR = new MyVideoCatEntityCreator();

    public Date getCreateTime() {
        return createTime;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCode() {
        return code;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** 获取链接地址 Url编码信息 */
    public String getEncodedUrl() {
        // Recomputed on each call while url passes isNotEmpty. Otherwise the held value is
        // returned, which stays null until set.
        if (CommonUtils.isNotEmpty(url)) {
            // 去除 / . :等
            try {
                // For example, "a/b.html" is encoded to "a%2Fb.html", and dropping the dots gives
                // "a%2Fbhtml".
                encodedUrl = URLEncoder.encode(url, "utf-8").replaceAll("/", "").replaceAll(":", "")
                        .replaceAll("\\.", "");
            } catch (UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this is not reached in practice.
                e.printStackTrace();
            }
        }
        return encodedUrl;
    }

    public long getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This sequence is the parcel format. createTime is not written, so it does not cross a
        // parcel.
        out.writeLong(id);
        out.writeString(title);
        out.writeString(imgUrl);
        out.writeString(code);
        out.writeString(url);
        out.writeString(encodedUrl);
        out.writeInt(videoCount);
        out.writeString(style);
    }
}
