/*
 * Blocking HTTP helpers built on Apache HttpClient. The GET returns the body stream only for
 * status 200. The POST sends a map as a UTF-8 form body and returns the raw response. Each call
 * creates its own DefaultHttpClient, so no client state is shared between calls.
 */
package com.ixneren.common.android;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public final class HttpUtils {

	public static InputStream httpGetStream(String url) throws IOException {
        HttpClient httpclient = new DefaultHttpClient();

        // Prepare a request object
        HttpGet httpget = new HttpGet(url);

        // Execute the request
        HttpResponse response = httpclient.execute(httpget, (HttpContext) null);
        
        // Examine the response status
        int statusCode = response.getStatusLine().getStatusCode();
    	
        // Only exactly 200 counts as success. Any other code, including other 2xx codes such as
        // 204, raises an IOException naming the URL and the code.
        if (statusCode != 200) {
        	throw new IOException("request for: "+url+" returned: "+statusCode);
        }
        
        HttpEntity entity = response.getEntity();
        // The stream comes straight from the response entity; the caller reads it and closes it.
        return entity.getContent();
	}
	
    public static HttpResponse httpPost(String url, Map<String,String> nvps) throws ClientProtocolException, IOException {
        HttpClient httpclient = new DefaultHttpClient();

        HttpPost httppost = new HttpPost(url);

        // The map's iteration order decides the field order in the body. Names cannot repeat,
        // because map keys are unique.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(nvps.size());
        for (Map.Entry<String,String> entry : nvps.entrySet()) {
            nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

        // Unlike httpGetStream, this does not check the status; the caller inspects the response
        // and consumes its entity.
        return httpclient.execute(httppost);
    }
}
