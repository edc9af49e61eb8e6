/*
 * Holds one video category: its own code, its parent's code, a child count, an ordering value and
 * display data such as name, url, style and ad. SysVideoCatDao writes and reads it column by
 * column, but remark, icon and checked are not among those columns. All fields except checked and
 * icon are written when it is parceled between Android components.
 */
package org.daldaro.app.videospider.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 文件名称:          SysVideoCatEntity.java
 * 
 * 类描述:          视屏分类参数表实体类
 */
public class SysVideoCatEntity implements Parcelable {

    // 表名
    public static String TABLE_NAME = "t_sys_video_cat";
    
    // id
    long id;

    // 分类名
    String name;

    // 链接地址
    String url;

    // 分类号
    String style;

    // 广告URL
    String ad;

    // 当前分类号
    String code;

    // 父分类号
    String fatherCode;
    
    // 标签
    String remark;
    
    // 子类别数
    int childrenCount;
    
    // 是否能添加
    int isAdd;
    
    // 排列顺序
    int order;
    
    // 是否选中
    private boolean checked;

    // 图标地址
    String icon;
    
    /**
     * Android rebuilds instances through this public static field; it must read values in the
     * order writeToParcel writes them.
     */
    public static final Creator CREATOR = new SysVideoCatEntityCreator();
    
    public void setOrder(int order) {
        this.order = order;
    }

    public void setId(long id) {
        this.id = id;
    }
  
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * checked lives only in memory: SysVideoCatDao does not store it and writeToParcel does not
     * write it, so it starts false after either round trip.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    
    public boolean getChecked() {
        return checked;
    }

    public int getOrder() {
        return order;
    }

    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }

    public void setName(String name) {
        this.name = name;
    }
   
    public String getName() {
        return name;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
    
    public void setStyle(String style) {
        this.style = style;
    }
    
    public String getStyle() {
        return style;
    }
    
    public void setAd(String ad) {
        this.ad = ad;
    }
    
    public String getAd() {
        return ad;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setFatherCode(String fatherCode) {
        this.fatherCode = fatherCode;
    }

    public String getFatherCode() {
        return fatherCode;
    }
   
    public int getChildrenCount() {
        return childrenCount;
    }

    public int getIsAdd() {
        return isAdd;
    }
    
    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This sequence is the parcel format. checked is not written, and remark comes last,
        // after the three ints.
        out.writeLong(id);
        out.writeString(name);
        out.writeString(url);
        out.writeString(style);
        out.writeString(ad);
        out.writeString(code);
        out.writeString(fatherCode);
        out.writeInt(childrenCount);
        out.writeInt(isAdd);
        out.writeInt(order);
        // icon is not written either, so it is lost across a parcel like checked.
        out.writeString(remark);
    }
}
