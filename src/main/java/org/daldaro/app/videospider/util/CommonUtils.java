/*
 * Static helpers: null-or-empty string tests, date formatting and parsing with a given pattern, a
 * network check, the external storage path, downsampled bitmap decoding, and a readable size for a
 * file or directory tree. getFormattedFileSize chains getDirSize and formatSize. decodeBitmap
 * calls decodeSampledBitmap with a 480 by 800 target.
 */
package org.daldaro.app.videospider.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;

public final class CommonUtils {
	/**
	 * Always one decimal with at least one integer digit, so 1.5 gives "1.5" and 0.04 gives "0.0".
	 */
	public static DecimalFormat oneDecimalFormat = new DecimalFormat("###0.0");
	/**
	 * Two decimals with no forced integer digit, so 0.5 gives ".50".
	 */
	public static DecimalFormat twoDecimalFormat = new DecimalFormat("####.00");
	/**
	 * Index 0 is Sunday, so a Calendar.DAY_OF_WEEK value (Sunday = 1) needs 1 subtracted.
	 */
	public static final String[] WEEKDAY_NAMES = new String[] {
		"周日",
		"周一",
		"周二",
		"周三",
		"周四",
		"周五",
		"周六"
	};

	/** 计算文件夹 大小 */
	private static long getDirSize(File dir) {
    	// Walks the tree with an explicit stack instead of recursion. Only regular file lengths
    	// are summed; directories add nothing themselves. A regular file given as dir counts its
    	// own length, and a directory that cannot be listed counts nothing.
    	long size = 0;
    	Stack<File> stack = new Stack<File>();  
    	stack.clear();  
    	stack.push(dir);  
    	
    	while(!stack.isEmpty()) {  
    		File temp_file = stack.pop();  
    		File[] fileList = temp_file.listFiles();  
    		if (fileList == null) {
    			size = size + (temp_file.isFile() ? temp_file.length() : 0);
    			continue;
    		}
    		for(int i = 0, n = fileList.length; i < n; i++){  
    			if(fileList[i].isDirectory()){  
    				stack.push(fileList[i]);  
    			} else {  
    				size = size + fileList[i].length();  
    			}  
    		}  
    	}   
    	return size;
	}
	
	/**
	 * 缩放图片
	 */
	public static Bitmap decodeSampledBitmap(String filename, float aimWidth, float aimHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions into outWidth and outHeight; no pixels are
		// decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		
		int heightRatio = (int)Math.ceil(options.outHeight/(float)aimHeight);
		int widthRatio = (int)Math.ceil(options.outWidth/(float)aimWidth);
		// Both branches pick the larger rounded-up ratio. For a 960 wide, 2400 tall image and a
		// 480 by 800 target, heightRatio is 3 and widthRatio is 2, so inSampleSize is 3. An image
		// already within the target gives ratios of 1, so it is not downsampled.
		if (heightRatio > 1 || widthRatio > 1) {
			if (heightRatio > widthRatio) {
				options.inSampleSize = heightRatio;
			} else {
				options.inSampleSize = widthRatio;
			}
		} else {
			if (heightRatio < widthRatio) {
				options.inSampleSize = widthRatio;
			} else {
				options.inSampleSize = heightRatio;
			}
		}
		
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(filename, options);
		return bitmap;
	}
	
	/** 获取sdcard 地址  */
	public static String getSdcardPath() {
		// Returns null when no external storage is mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * Divides by 1024 while the value is above 1024. For example, 1536 gives 1.5 with index 1, so
	 * the result is "1.5KB"; exactly 1024 stays "1024.0B".
	 */
	private static String formatSize(long size) {
		String[] units = new String[] {"B", "KB", "M", "G"};
		float resultSize = size;
		int i = 0;
		while(resultSize > 1024) {
			resultSize = resultSize /1024;
			i++;
		}
		return oneDecimalFormat.format(resultSize) + units[i];
	}
	
	public static String formatDate(Date date, String pattern) {
		// A null date gives an empty string, not null.
		String result = "";
		if (date != null) {
			SimpleDateFormat formatter = new SimpleDateFormat(pattern);
			result = formatter.format(date);
		}
		return result;
	}

	public static Date parseDate(String dateStr, String pattern) {
		// Null, empty or unparseable input gives null. Each call builds a new formatter with the
		// default locale.
		Date date = null;
		if (isNotEmpty(dateStr)) {
			try {
				date = new SimpleDateFormat(pattern).parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	/** 判断网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mgr.getActiveNetworkInfo();
		// No active network gives false.
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}

	public static boolean isNotEmpty(String str) {
		// Only null and "" count as empty; text made only of spaces counts as content.
		return str != null && !"".equals(str);
	}

	public static boolean isEmpty(String str) {
		return !isNotEmpty(str);
	}

	public static Bitmap decodeBitmap(String filePath) {
		return CommonUtils.decodeSampledBitmap(filePath, 480, 800);
	}

	public static String getFormattedFileSize(String filePath) {
		String fileSize = "";
		// A missing path gives an empty string. A regular file is measured by its own length.
		File file = new File(filePath);
		if (file.exists()) {
			long size = CommonUtils.getDirSize(file);
			fileSize = CommonUtils.formatSize(size);
		}
		return fileSize;
	}
}
