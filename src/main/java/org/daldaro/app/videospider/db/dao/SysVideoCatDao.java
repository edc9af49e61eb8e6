/*
 * Maps rows of the video category table to and from SysVideoCatEntity objects through a
 * SQLiteDatabase supplied by the caller. insert copies nine entity fields into ContentValues.
 * query reads those nine columns back plus t_id into a new list. deleteAll empties the table. The
 * three transaction methods pass straight through to the same database, so a caller can rebuild
 * the table in one transaction: call beginTransaction, then deleteAll and the inserts, then
 * setTransactionSuccessful, with endTransaction last.
 */
package org.daldaro.app.videospider.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.daldaro.app.videospider.db.entity.SysVideoCatEntity;

/**
 * <p>
 * 文件名称:          SysVideoCatDao.java
 * 
 * 类描述:          视屏分类表操作
 */
public final class SysVideoCatDao {

    // sqlite 数据库 数据操作类
    private SQLiteDatabase db;

    /**
     * The database is neither opened nor closed here; its lifetime belongs to the caller, and only
     * insert checks whether it is still open.
     */
    public SysVideoCatDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 
     * <p>
     * 方法说明：         添加一条记录
     * 
     * <p>
     * 返回:             数据id
     */
    public long insert(SysVideoCatEntity sysVideoCatEntity) {

        // 新建一个记录空间
        ContentValues values = new ContentValues();
        // 设置db 格式  key-value 形式
        values.put("t_name", sysVideoCatEntity.getName());
        values.put("t_url", sysVideoCatEntity.getUrl());
        values.put("t_style", sysVideoCatEntity.getStyle());
        values.put("t_ad", sysVideoCatEntity.getAd());
        values.put("t_code", sysVideoCatEntity.getCode());
        values.put("t_father_code", sysVideoCatEntity.getFatherCode());
        // The same column spelling appears in query's column list; both must match the table
        // schema exactly or the value is lost.
        values.put("t_childern_count", sysVideoCatEntity.getChildrenCount());
        values.put("t_is_add", sysVideoCatEntity.getIsAdd());
        values.put("t_order", sysVideoCatEntity.getOrder());

        // 如果数据库关闭直接 return
        if (db == null || !db.isOpen()) {
            // Returns 0 without writing when the database is missing or closed; otherwise
            // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
            return 0;
        }
        // 插入数据
        return db.insert(SysVideoCatEntity.TABLE_NAME, null, values);
    }

    /**
     * 
     * <p>
     * 方法说明：         删除全部数据
     * 
     * <p>
     * 返回:             boolean
     */
    public boolean deleteAll() {
        // A null where clause deletes every row and delete returns how many went, so an already
        // empty table gives false even though the call succeeded.
        return db.delete(SysVideoCatEntity.TABLE_NAME, null, null) > 0;
    }

    /**
     * 
     * <p>
     * 方法说明：         查询 list 列表
     * 
     * <p>
     * 返回:             List<SysVideoCatEntity>
     */
    public List query(String selection, String[] selectionArgs, String orderBy) {
        List list = new ArrayList();// 定义来获取不同类型对象的对象集
        // t_id is read here though insert never sets it, so its value comes from the table itself.
        String[] columns = { "t_id", "t_name", "t_url", "t_style", "t_ad", "t_code", "t_father_code",
                "t_childern_count", "t_is_add", "t_order" };
        // selection uses ? placeholders filled from selectionArgs, e.g. "t_father_code=?" with
        // {"A"} returns the rows whose father code is A, and orderBy such as "t_order" sets list
        // order; no grouping or limit is applied.
        Cursor mCursor = db.query(SysVideoCatEntity.TABLE_NAME, columns, selection, selectionArgs, null,
                null, orderBy, null);
        // 游标从首行开始[首要必须查询的不为空]
        if (mCursor.moveToFirst()) {
            do {
                SysVideoCatEntity sysVideoCatEntity = new SysVideoCatEntity();
                // 查询字段名存在本表中则返回该列名所对应的索引
                int columnIndex = mCursor.getColumnIndex("t_id");
                // Every name looked up here is in the requested column list, so the -1 branch only
                // matters if that list changes.
                if (columnIndex != -1) {
                    sysVideoCatEntity.setId(mCursor.getLong(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_name");
                if (columnIndex != -1) {
                    sysVideoCatEntity.setName(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_url");
                if (columnIndex != -1) {
                    sysVideoCatEntity.setUrl(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_style");
                if (columnIndex != -1) {
                    sysVideoCatEntity.setStyle(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_ad");
                if (columnIndex != -1) {
                    sysVideoCatEntity.setAd(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_code");
                if (columnIndex != -1) {
                    sysVideoCatEntity.setCode(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_father_code");
                if (columnIndex != -1) {
                    sysVideoCatEntity.setFatherCode(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_childern_count");
                if (columnIndex != -1) {
                    sysVideoCatEntity.setChildrenCount(mCursor.getInt(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_is_add");
                if (columnIndex != -1) {
                    sysVideoCatEntity.setIsAdd(mCursor.getInt(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_order");
                if (columnIndex != -1) {
                    sysVideoCatEntity.setOrder(mCursor.getInt(columnIndex));
                }
                list.add(sysVideoCatEntity);
                // 游标移动至下一行
            } while (mCursor.moveToNext());
        }
        // Closed only after every row has been copied into plain entity fields, so the returned
        // list does not depend on the cursor.
        if (mCursor != null) {
            mCursor.close();
        }
        return list;
    }

    /**
     * 
     * <p>
     * 方法说明：       事务操作提交
     * 
     * <p>
     * 返回:           void
     */
    public void setTransactionSuccessful() {
        // Marks the current transaction for commit; nothing is applied until endTransaction runs
        // afterwards.
        db.setTransactionSuccessful();
    }

    /**
     * 
     * <p>
     * 方法说明：        事务操作开始
     * 
     * <p>
     * 返回:             void
     */
    public void beginTransaction() {
        // Must be paired with endTransaction on the same thread, normally with endTransaction in a
        // finally block.
        db.beginTransaction();
    }

    /**
     * 
     * <p>
     * 方法说明：      事务 操作结束
     * 
     * <p>
     * 返回:             void
     */
    public void endTransaction() {
        // Commits if setTransactionSuccessful was called since beginTransaction, otherwise rolls
        // back every write made inside the transaction.
        db.endTransaction();
    }

}
