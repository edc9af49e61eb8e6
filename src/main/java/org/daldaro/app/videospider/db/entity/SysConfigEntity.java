/*
 * Holds one configuration entry, a key and its value with a remark, and parcels it in the order
 * id, key, value, remark.
 */
package org.daldaro.app.videospider.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 文件名称:          SysConfigEntity.java
 * 
 * 类描述:           系统配置参数表
 */
public class SysConfigEntity implements Parcelable {

    // 表名
    public static String TABLE_NAME = "t_sys_config";
    
    // id
    long id;

    // 系统配置参数key
    String key;

    // 系统配置参数value
    String value;

    // 配置参数说明
    String remark;
    
    /**
     * Android rebuilds instances through this field, which must read the four values in
     * writeToParcel's order.
     */
    public static final Creator CREATOR = new SysConfigEntityCreator();
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(key);
        out.writeString(value);
        out.writeString(remark);
    }
}
