/*
 * Builds the SQLite schema for the video lists, video categories and system settings, and seeds
 * t_my_video_cat with five category rows. SQLiteOpenHelper calls onCreate when the database file
 * does not exist yet, and onUpgrade when the stored version is below the one passed to the
 * constructor. onUpgrade only logs and then reruns onCreate. Each table statement uses IF NOT
 * EXISTS and each seed uses INSERT OR IGNORE, so a rerun adds missing tables and seed rows while
 * existing tables, their columns and their rows stay as they are.
 */
package org.daldaro.app.videospider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 数据库帮助类
 * 一个用于创建数据库的SQLiteOpenHelper类的子类
 */
final class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * 默认构造函数
	 * @param context
	 */
	DatabaseHelper(Context context) {
		// Opens the file db_video_fox with the default cursor factory at schema version 1. Raising
		// this number is what makes SQLiteOpenHelper call onUpgrade on devices that already hold
		// the file.
		super(context, "db_video_fox", null, 1);
	}

	/**
	 * 回调函数，在数据库第一次被创建的时候才会调用该函数
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// One builder is reused for all five seed statements and is emptied after each execSQL
		// call.
		StringBuilder sb = new StringBuilder();

		// t_my_video and t_history_video below share one column set, including playback position
		// and date; only t_video has t_favorites.
		db.execSQL("CREATE TABLE IF NOT EXISTS  t_video ( t_id integer NOT NULL PRIMARY KEY AUTOINCREMENT, t_code varchar(10) NOT NULL  , t_title varchar(50),  t_publishtime timestamp, t_imgurl varchar(50), t_videosize varchar(50), t_videotime varchar(50), t_videourl varchar(50), t_info varchar(50), t_source varchar(50), t_download integer, t_favorites integer NOT NULL DEFAULT 0,t_del integer NOT NULL DEFAULT 0) ;");
		db.execSQL("CREATE TABLE IF NOT EXISTS  t_my_video ( t_id integer NOT NULL PRIMARY KEY AUTOINCREMENT, t_code varchar(10) NOT NULL, t_title varchar(50),  t_publishtime timestamp, t_imgurl varchar(50), t_videosize varchar(50), t_videotime varchar(50), t_videourl varchar(50), t_info varchar(50), t_source varchar(50), t_download integer, t_del integer NOT NULL DEFAULT 0, t_last_playback_position integer DEFAULT 0, t_last_playback_date timestamp) ;");
		db.execSQL("CREATE TABLE IF NOT EXISTS  t_history_video ( t_id integer NOT NULL PRIMARY KEY AUTOINCREMENT, t_code varchar(10) NOT NULL, t_title varchar(50),  t_publishtime timestamp, t_imgurl varchar(50), t_videosize varchar(50), t_videotime varchar(50), t_videourl varchar(50), t_info varchar(50), t_source varchar(50), t_download integer, t_del integer NOT NULL DEFAULT 0, t_last_playback_position integer DEFAULT 0, t_last_playback_date timestamp) ;");
		
		// t_father_code defaults to '0' when an insert gives no value for it.
		db.execSQL("CREATE TABLE IF NOT EXISTS  t_sys_video_cat ( t_id integer NOT NULL PRIMARY KEY AUTOINCREMENT, t_name varchar(50) NOT NULL , t_url varchar(50) , t_style varchar(255), t_ad varchar(20), t_code varchar(50), t_father_code varchar(50) NOT NULL DEFAULT '0', t_childern_count integer, t_is_add integer NOT NULL DEFAULT 0, t_order integer DEFAULT 0 , t_icon varchar(50) ) ;");
		db.execSQL("CREATE TABLE IF NOT EXISTS  t_my_video_cat ( t_id integer NOT NULL PRIMARY KEY AUTOINCREMENT, t_sys_code varchar(50) NOT NULL, t_imgurl varchar(50), t_name varchar(50), t_url varchar(50),  t_icon varchar(50),  t_order integer DEFAULT 0 ,  t_lastUpdata timestamp ) ;");
		db.execSQL("CREATE TABLE IF NOT EXISTS  t_sys_config ( t_id integer NOT NULL PRIMARY KEY AUTOINCREMENT, t_type integer, t_name varchar(50), t_code varchar(50)) ;");
		
		// The seed rows use fixed t_id values 1 to 5. A row whose id is taken is skipped, so
		// onUpgrade can run this again on a database that holds them.
		sb.append("INSERT OR IGNORE INTO t_my_video_cat (t_id,t_sys_code,t_name,t_url,t_imgurl,t_order) VALUES (1,'1001','微博热门视频','http://scripts.example/videoSpider_recomment_weibo.js','',1);");
		db.execSQL(sb.toString());
		// Clearing is needed because execSQL runs one statement; without it the next call would
		// get two INSERTs in one string.
		sb.delete(0, sb.length());
		
		sb.append("INSERT OR IGNORE INTO t_my_video_cat (t_id,t_sys_code,t_name,t_url,t_imgurl,t_order) VALUES (2,'1011','热点新闻','http://scripts.example/videoSpider_news_hot_news.js','',2);");
		db.execSQL(sb.toString());
		sb.delete(0, sb.length());
		
		sb.append("INSERT OR IGNORE INTO t_my_video_cat (t_id,t_sys_code,t_name,t_url,t_imgurl,t_order) VALUES (3,'1021','影视资讯','http://scripts.example/videoSpider_movie_news.js','',3);");
		db.execSQL(sb.toString());
		sb.delete(0, sb.length());
		
		sb.append("INSERT OR IGNORE INTO t_my_video_cat (t_id,t_sys_code,t_name,t_url,t_imgurl,t_order) VALUES (4,'1041','体坛快讯','http://scripts.example/videoSpider_sport_news.js','',4);");
		db.execSQL(sb.toString());
		sb.delete(0, sb.length());
		
		sb.append("INSERT OR IGNORE INTO t_my_video_cat (t_id,t_sys_code,t_name,t_url,t_imgurl,t_order) VALUES (5,'1081','科技前沿','http://scripts.example/videoSpider_it_news.js','',5);");
		db.execSQL(sb.toString());
		sb.delete(0, sb.length());
	}

	/**
	 * 数据库版本发生变化的回调函数
	 * 一般用来处理表，字段变化时需要对数据库进行升级的操作
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
		Log.w("DbAdapter",
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// onCreate changes no existing table, so a column added to a CREATE statement does not
		// reach a table that already exists.
		onCreate(db);
	}
}
