/*
 * Single blocking helper that sends form parameters to a URL and returns the response body as
 * text; call it off the main thread.
 */
package com.prilatec.teddy.engine;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.List;

public class NetworkRequests {

	/**
	 * POST sends params as a UTF-8 form, GET as a query string; returns the response body.
	 */
	public static String makeHttpRequest(String url, String method, List<NameValuePair> params) throws IOException {
		HttpUriRequest request;
		// Any method other than exactly "POST", including "post" or null, is sent as GET.
		if ("POST".equals(method)) {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			request = post;
		} else {
			// The "?" is appended even when params is empty, which gives the URL followed by "?".
			request = new HttpGet(url + "?" + URLEncodedUtils.format(params, "UTF-8"));
		}
		HttpResponse response = new DefaultHttpClient().execute(request);
		// Returns the body for any status code, decoded as UTF-8; only connection or read failures
		// throw IOException.
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
