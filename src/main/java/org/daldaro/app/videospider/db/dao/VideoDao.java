/*
 * Stores and loads video rows through a SQLiteDatabase supplied by the caller. insert writes the
 * entity's fields, turning the publish time into text. The two read paths turn rows back into
 * VideoEntity objects by looking up each column by name. query works on a fixed column list with
 * optional filter, order and limit. rawQuery accepts any SQL and fills only the fields whose
 * columns appear in the result. deleteByCode removes rows by video code, and the transaction
 * methods pass through to the same database.
 */
package org.daldaro.app.videospider.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.db.entity.VideoEntity;

/**
 * <p>
 * 文件名称:          VideoDao.java
 * 
 * 类描述:          视屏列表操作
 */
public final class VideoDao {

    // sqlite 数据库 数据操作类
    private SQLiteDatabase db;

    /**
     * The caller owns the database; this class neither opens nor closes it.
     */
    public VideoDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 
     * <p>
     * 方法说明：         增加一条简单记录
     * 
     * <p>
     * 返回:             插入一条数据
     */
    public long insert(VideoEntity entity) {

        // 新建一个记录空间
        ContentValues values = new ContentValues();
        // 设置db 格式  key-value 形式
        values.put("t_code", entity.getCode());
        values.put("t_title", entity.getTitle());
        // Publish time is stored as text in yyyy-MM-dd HH:mm:ss form, and both read paths parse it
        // back with the same pattern, so all three places must change together.
        values.put("t_publishtime", CommonUtils.formatDate(entity.getPublishTime(), "yyyy-MM-dd HH:mm:ss"));
        values.put("t_imgurl", entity.getImgUrl());
        values.put("t_videosize", entity.getVideoSize());
        values.put("t_videotime", entity.getVideoTime());
        values.put("t_videourl", entity.getVideoUrl());
        values.put("t_info", entity.getInfo());
        values.put("t_source", entity.getSource());
        values.put("t_download", entity.getDownload());
        values.put("t_del", entity.getDel());
        // No playback position is written; t_last_playback_position is only ever read, and only in
        // rawQuery.
        values.put("t_favorites", entity.getFavorites());

        if (db == null || !db.isOpen()) {
            // Returns 0 without writing when the database is missing or closed; a failed
            // SQLiteDatabase.insert returns -1 instead.
            return 0;
        }
        // 插入数据
        return db.insert(VideoEntity.TABLE_NAME, null, values);
    }

    /**
     * 
     * <p>
     * 方法说明：        可执行sql 来获取结果集
     * 
     * <p>
     * 返回:             ArrayList<VideoEntity>
     */
    public ArrayList<VideoEntity> rawQuery(String sql, String[] selection) {
        // Runs caller-supplied SQL with ? placeholders filled from selection, so the result may
        // contain any subset of columns.
        ArrayList<VideoEntity> list = new ArrayList<VideoEntity>();
        Cursor mCursor = db.rawQuery(sql, selection);
        // 游标从首行开始
        if (mCursor.moveToFirst()) {
            do {
                VideoEntity entity = new VideoEntity();
                // 查询字段名存在本表中则返回该列名所对应的索引
                int columnIndex = mCursor.getColumnIndex("t_id");
                // Unlike query, the -1 checks matter here: a statement selecting only t_id and
                // t_title yields entities with just those two fields set and the rest left at null
                // or 0.
                if (columnIndex != -1) {
                    entity.setId(mCursor.getLong(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_code");
                if (columnIndex != -1) {
                    entity.setCode(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_title");
                if (columnIndex != -1) {
                    entity.setTitle(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_publishtime");
                if (columnIndex != -1) {
                    // Parsed with the same pattern insert writes with; whatever
                    // CommonUtils.parseDate returns for the stored text becomes the publish time.
                    entity.setPublishTime(CommonUtils.parseDate(mCursor.getString(columnIndex), "yyyy-MM-dd HH:mm:ss"));
                }
                columnIndex = mCursor.getColumnIndex("t_imgurl");
                if (columnIndex != -1) {
                    entity.setImgUrl(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_videosize");
                if (columnIndex != -1) {
                    entity.setVideoSize(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_videotime");
                if (columnIndex != -1) {
                    entity.setVideoTime(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_videourl");
                if (columnIndex != -1) {
                    entity.setVideoUrl(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_info");
                if (columnIndex != -1) {
                    entity.setInfo(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_source");
                if (columnIndex != -1) {
                    entity.setSource(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_download");
                if (columnIndex != -1) {
                    entity.setDownload(mCursor.getInt(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_del");
                if (columnIndex != -1) {
                    entity.setDel(mCursor.getInt(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_favorites");
                if (columnIndex != -1) {
                    entity.setFavorites(mCursor.getInt(columnIndex));
                }

                /***************以下用于 历史播放记录******************************/
                columnIndex = mCursor.getColumnIndex("t_last_playback_position");
                // This column is never written by insert; it is present only when the SQL supplies
                // it, otherwise lastPlaybackPosition stays 0.
                if (columnIndex != -1) {
                    // Read with getInt and then widened to long.
                    entity.setLastPlaybackPosition((long) mCursor.getInt(columnIndex));//  最后一次播放到视频的位置
                }

                list.add(entity);
                // 游标移动至下一行
            } while (mCursor.moveToNext());
        }
        // Closed only after all rows are copied, so the returned entities do not depend on the
        // cursor.
        if (mCursor != null) {
            mCursor.close();
        }
        return list;
    }

    /**
     * 
     * <p>
     * 方法说明：        通过表名 进行条件查询
     * 
     * <p>
     * 返回:             List<VideoEntity>
     */
    public List query(String selection, String[] selectionArgs, String orderBy, String limit) {
        // Fixed list of 13 columns; t_last_playback_position is not among them, so entities from
        // this method keep lastPlaybackPosition at 0.
        List list = new ArrayList();// 定义来获取不同类型对象的对象集
        String[] columns = { "t_id", "t_code", "t_title", "t_publishtime", "t_imgurl", "t_videosize",
                "t_videotime", "t_videourl", "t_info", "t_source", "t_download", "t_favorites", "t_del" };
        // limit is SQLite LIMIT text, e.g. "20" for the first twenty rows or "40,20" to skip forty
        // and take twenty; null means no limit.
        Cursor mCursor = db.query(VideoEntity.TABLE_NAME, columns, selection, selectionArgs, null, null, orderBy, limit);
        // 游标从首行开始[首要必须查询的不为空]
        if (mCursor.moveToFirst()) {
            do {
                VideoEntity videoEntity = new VideoEntity();
                // 查询字段名存在本表中则返回该列名所对应的索引
                int columnIndex = mCursor.getColumnIndex("t_id");
                // Columns are matched by name, not position, so the order of t_del and t_favorites
                // in the columns array does not matter.
                if (columnIndex != -1) {
                    videoEntity.setId(mCursor.getLong(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_code");
                if (columnIndex != -1) {
                    videoEntity.setCode(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_title");
                if (columnIndex != -1) {
                    videoEntity.setTitle(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_publishtime");
                if (columnIndex != -1) {
                    videoEntity.setPublishTime(CommonUtils.parseDate(mCursor.getString(columnIndex), "yyyy-MM-dd HH:mm:ss"));
                }
                columnIndex = mCursor.getColumnIndex("t_imgurl");
                if (columnIndex != -1) {
                    videoEntity.setImgUrl(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_videosize");
                if (columnIndex != -1) {
                    videoEntity.setVideoSize(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_videotime");
                if (columnIndex != -1) {
                    videoEntity.setVideoTime(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_videourl");
                if (columnIndex != -1) {
                    videoEntity.setVideoUrl(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_info");
                if (columnIndex != -1) {
                    videoEntity.setInfo(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_source");
                if (columnIndex != -1) {
                    videoEntity.setSource(mCursor.getString(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_download");
                if (columnIndex != -1) {
                    videoEntity.setDownload(mCursor.getInt(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_del");
                if (columnIndex != -1) {
                    videoEntity.setDel(mCursor.getInt(columnIndex));
                }
                columnIndex = mCursor.getColumnIndex("t_favorites");
                if (columnIndex != -1) {
                    videoEntity.setFavorites(mCursor.getInt(columnIndex));
                }
                list.add(videoEntity);
                // 游标移动至下一行
            } while (mCursor.moveToNext());
        }
        // An empty result never enters the loop and returns an empty list after the cursor is
        // closed.
        if (mCursor != null) {
            mCursor.close();
        }
        return list;
    }

    /**
     * 
     * <p>
     * 方法说明：         删除记录
     * 
     * <p>
     * 返回:             boolean
     */
    public boolean deleteByCode(String code) {
        // Deletes every row whose t_code equals code, which is bound as a parameter rather than
        // spliced into SQL; returns true if at least one row went, and rows sharing a code are all
        // removed.
        return db.delete(VideoEntity.TABLE_NAME, "t_code=?", new String[] { code }) > 0;
    }

    /**
     * 
     * <p>
     * 方法说明：       事务操作开始
     * 
     * <p>
     * 返回:           void
     */
    public void beginTransaction() {
        // Must be paired with endTransaction on the same thread.
        db.beginTransaction();
    }

    /**
     * 
     * <p>
     * 方法说明：     事务 操作提交
     * 
     * <p>
     * 返回:         void
     */
    public void setTransactionSuccessful() {
        // Marks the transaction for commit; it takes effect only when endTransaction follows.
        db.setTransactionSuccessful();
    }

    /**
     * 
     * <p>
     * 方法说明：       事务 操作结束
     * 
     * <p>
     * 返回:           void
     */
    public void endTransaction() {
        // Commits if setTransactionSuccessful was called since beginTransaction, otherwise rolls
        // back all writes made in between.
        db.endTransaction();
    }
}
