// Stand-in for the Juhe SDK's Parameters: the request parameters, sent as a URL query.
package com.thinkland.sdk.android;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Parameters {
	private final StringBuilder query = new StringBuilder();

	public void add(String key, String value) {
		query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(key, StandardCharsets.UTF_8))
				.append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
	}

	String toQuery() {
		return query.toString();
	}
}
