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

    // 分类系统代码
    String sysCode;

    // 名称
    String name;

    // 链接地址
    String url;

    // 图片地址
    String imgUrl;

    /**
     * Cache for getEncodedImgUrl. It holds the URL-encoded imgUrl with the dots removed.
     */
    String encodedImgUrl;

    // 排列顺序
    int order;

    // 分类号
    String style;

    private Date lastUpdate;

    /**
     * The creator must read the fields in the order writeToParcel writes them.
     */
    public static final Creator CREATOR = new MyVideoCatEntityCreator();

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getOrder() {
        return order;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** 获取图片地址 Url编码信息 */
    public String getEncodedImgUrl() {
        // Recomputed on each call while imgUrl passes isNotEmpty. Otherwise the held value is
        // returned, which stays null until set.
        if (CommonUtils.isNotEmpty(imgUrl)) {
            // 去除 / . :等
            try {
                // For example, "a/b.html" is encoded to "a%2Fb.html", and dropping the dots gives
                // "a%2Fbhtml".
                encodedImgUrl = URLEncoder.encode(imgUrl, "utf-8").replaceAll("/", "").replaceAll(":", "")
                        .replaceAll("\\.", "");
            } catch (UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this is not reached in practice.
                e.printStackTrace();
            }
        }
        return encodedImgUrl;
    }

    public long getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This sequence is the parcel format. lastUpdate is not written, so it does not cross a
        // parcel.
        out.writeLong(id);
        out.writeString(sysCode);
        out.writeString(name);
        out.writeString(url);
        out.writeString(imgUrl);
        out.writeString(encodedImgUrl);
        out.writeInt(order);
        out.writeString(style);
    }
}
