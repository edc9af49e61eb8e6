package org.daldaro.app.videospider.loader;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

import org.daldaro.app.videospider.util.CommonUtils;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 抽象数据加载类
 **/
public abstract class HttpLoader {
	private String url;
	private Date lastModified;
	private DefaultHttpClient httpClient;
	
	public HttpLoader(String url) {
		this.url = url;
	}
	
	/**
	 * Returns null when url is empty, when the server's Last-Modified is not newer than the
	 * stored one, or on an I/O error while reading. Otherwise it returns the body with every line
	 * ending in "\n". A response without Last-Modified counts as modified at the time it arrives.
	 */
	private String fetchContent() {
		String result = null;
		if (!CommonUtils.isEmpty(url)) {
			StringBuilder contentBuffer = new StringBuilder();
			httpClient = new DefaultHttpClient();
			HttpGet getMethod = new HttpGet(url);
			try {
				//访问制定URL
				HttpResponse response = httpClient.execute(getMethod);
				//设置更新时间，如果内容没有更新过，则直接返回
				Header lastModifiedHeader = response.getFirstHeader("Last-Modified");
				Date modified = lastModifiedHeader != null ? new Date(lastModifiedHeader.getValue()) : new Date();
				if (lastModified != null) {
					// Only a strictly newer time counts as changed. An equal time skips the
					// download.
					if (modified.compareTo(lastModified) > 0) {
						lastModified = modified;
					} else {
						return result;
					}
				} else {
					lastModified = modified;
				}
				//读取内容
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				String contentLine = null;
				while ((contentLine = reader.readLine()) != null) {
					contentBuffer.append(contentLine).append("\n");
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				return result;
			} finally {
				Log.i("LoadDataBase", "release all...");
				// Runs on the early return as well, so the client is always shut down.
				httpClient.getConnectionManager().shutdown();
			}
			//返回结果
			result = contentBuffer.toString();
		}
		return result;
	}
	
	public final void load() {
		// Seeds the comparison time from storage before fetching, so the check is against the last
		// saved time.
		lastModified = getStoredLastModified();
		String content = fetchContent();
		onDataLoaded(content);
	}
	
	protected abstract Date getStoredLastModified();
	
	protected abstract void onDataLoaded(String content);

	public final Date getLastModified() {
		return lastModified;
	}
}
