// Stand-in for the Juhe SDK's JuheData (the Juhe data API is not served here). It does the real
// work: an HTTP GET of the URL with the parameters as its query, on a background thread, whose
// answer goes to the callback on that thread (2xx: onSuccess, else onFailure; then onFinish).
// cancelRequests drops the answers of a Context's requests still running.
package com.thinkland.sdk.android;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import android.content.Context;

public class JuheData {
	private static final Set<Request> RUNNING = new HashSet<Request>();

	public static void executeWithAPI(Context context, int did, String url, String method, Parameters params,
			DataCallBack callBack) {
		new Request(context, url + "?" + params.toQuery(), callBack).start();
	}

	public static void cancelRequests(Context context) {
		synchronized (RUNNING) {
			for (Request request : RUNNING) {
				if (request.context == context) {
					request.cancelled = true;
				}
			}
		}
	}

	private static class Request extends Thread {
		final Context context;
		final String address;
		final DataCallBack callBack;
		volatile boolean cancelled;

		Request(Context context, String address, DataCallBack callBack) {
			this.context = context;
			this.address = address;
			this.callBack = callBack;
			synchronized (RUNNING) {
				RUNNING.add(this);
			}
		}

		public void run() {
			int code = 0;
			String body = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
				code = conn.getResponseCode();
				InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
				body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
				if (!cancelled && code / 100 == 2) {
					callBack.onSuccess(code, body);
				} else if (!cancelled) {
					callBack.onFailure(code, body, null);
				}
			} catch (IOException e) {
				if (!cancelled) {
					callBack.onFailure(code, body, e);
				}
			} finally {
				synchronized (RUNNING) {
					RUNNING.remove(this);
				}
				if (!cancelled) {
					callBack.onFinish();
				}
			}
		}
	}
}
