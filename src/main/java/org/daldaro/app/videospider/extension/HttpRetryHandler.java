/*
 * Decides whether HttpClient resends a failed request. Only a missing response or a client
 * protocol error is retried, and no retry follows once executionCount reaches 3.
 */
package org.daldaro.app.videospider.extension;

import java.io.IOException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class HttpRetryHandler implements HttpRequestRetryHandler {

	public boolean retryRequest(final IOException exception, final int executionCount, final HttpContext context) {

		final boolean shouldRetry;

		// The count check comes first, so at 3 not even a NoHttpResponseException is retried;
		// other IOExceptions, such as timeouts, are never retried.
		if (executionCount >= 3) {
			shouldRetry = false;
		} else if (exception instanceof NoHttpResponseException) {
			shouldRetry = true;
		} else if (exception instanceof ClientProtocolException) {
			shouldRetry = true;
		} else {
			shouldRetry = false;
		}

		return shouldRetry;
	}
}
