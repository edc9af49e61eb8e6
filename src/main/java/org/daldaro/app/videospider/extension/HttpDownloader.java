/*
 * Streams the body of one HTTP GET into a caller's OutputStream using Apache HttpClient, with a 5
 * s connect timeout, a 10 s read timeout and HttpRetryHandler. Errors are printed and swallowed,
 * so a caller can judge the result only by what reached the stream. The stream is closed on every
 * path through finally, so the caller gives up ownership of it.
 */
package org.daldaro.app.videospider.extension;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.daldaro.app.videospider.util.CommonUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 利用HttpClient 进行http部分的访问
 * 
 */
public final class HttpDownloader extends IOUtils {

	public static void download(final String url, final String referer, final OutputStream out) {
		HttpEntity entity = null;
		DefaultHttpClient client = null;
		InputStream is = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
		    // Set the timeout in milliseconds until a connection is established.
		    int timeoutConnection = 5000;
		    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		    // Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
		    int timeoutSocket = 10000;
		    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		    
			client = new DefaultHttpClient(httpParameters);
			HttpParams params = client.getParams();
			// Disables the Expect: 100-continue handshake, so the request goes out without waiting
			// for an interim response.
			HttpProtocolParams.setUseExpectContinue(params, false);

			// 无响应或协议错误时重试
			client.setHttpRequestRetryHandler(new HttpRetryHandler());

			final HttpGet request = new HttpGet(url);
			// 如果有referer的话，需要在头部设置
			if (CommonUtils.isNotEmpty(referer)) {
				request.addHeader("Referer", referer);
			}
			final HttpResponse response = client.execute(request);

			entity = response.getEntity();
			is = entity.getContent();
			// copy is inherited from IOUtils and moves bytes until end of stream; an IOException
			// partway through leaves truncated data in out.
			copy(is, out);
		} catch (IOException e) {
			e.printStackTrace();					
		} catch (IllegalArgumentException | IllegalStateException e) {
			// 地址不合法或不是绝对地址
			e.printStackTrace();
		} finally {
			// consumeContent drains whatever is left of the entity before the connection manager
			// shuts down; its own IOException is ignored.
			if (entity != null) {
				try {
					entity.consumeContent();
				} catch (IOException e) {}
			}
			IOUtils.closeQuietly(is);
			// out is closed here as well, so the caller cannot write to it after download returns.
			IOUtils.closeQuietly(out);
			client.getConnectionManager().shutdown();
		}
	}
	
}
