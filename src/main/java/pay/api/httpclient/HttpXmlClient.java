/*
 * Posts a map as a UTF-8 URL-encoded form and returns the response body decoded as UTF-8, opening
 * a new default HttpClient for each call.
 */
package pay.api.httpclient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * HTTP请求类
 *
 */
public class HttpXmlClient {

	/**
	 * 以UTF-8表单提交params，返回应答内容
	 */
	public static String post(String url, Map<String, String> params) throws IOException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The form fields follow the iteration order of the map passed in.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		CloseableHttpClient client = HttpClients.createDefault();
		// The nested finally blocks close the response and then the client, even when reading the
		// body throws.
		try {
			CloseableHttpResponse response = client.execute(post);
			try {
				// The body is returned whatever the HTTP status, so a caller gets an error page as
				// plain text.
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			} finally {
				response.close();
			}
		} finally {
			client.close();
		}
	}
}
