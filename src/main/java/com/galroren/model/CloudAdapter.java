/*
 * Fetches a URL with an HTTP GET on a background AsyncTask and hands the parsed JSON back through
 * a JSONCallback on the UI thread. getData starts a GetJSON task with the URL and callback as its
 * two parameters. doInBackground reads the body for status 200 or 201 and returns a byte code,
 * then onPostExecute parses the body as a JSONObject or JSONArray and reports it with a
 * ResponceConstants code. The task's fields carry the body, status code and callback from the
 * background step to the UI step.
 */
package com.galroren.model;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressWarnings("deprecation")
public class CloudAdapter {
	Context mcontext;
	AlertDialog.Builder dialog;
	
	public CloudAdapter(Context c) {
		mcontext=c;
	}
	
	/**
	 * HTTP_STATUSCODE_401 is matched against the raw HTTP status, not passed to the callback.
	 */
	public interface ResponceConstants{
		public byte HTTP_SUCCESS 		 = 0;
		public byte HTTP_NO_NETWORK 	 = 1;
		public byte HTTP_CONNECTION_ERROR= 2;
		public byte HTTP_RESP_JSON_ERROR = 3;
		public byte HTTP_ACCESS_FAILURE  = 4;
		public byte HTTP_NO_DATA  		 = 5;
		public int IO_EXCEPTION  		 = 6;
		public int HTTP_STATUSCODE_401	 =401;
	}
	
	
	public interface JSONCallback {
		
		/**
		 * Receives a JSONObject or JSONArray with HTTP_SUCCESS or HTTP_NO_DATA, or null with an
		 * error code; a body that parses to some other value, such as a bare number, gets no call.
		 */
		public void getJSONData(Object objResponce, byte responceCode);
	}

	@SuppressLint("NewApi")
	public void getData(String url,JSONCallback callback){
		// From Honeycomb on, execute runs tasks one after another, so the thread pool executor is
		// used to let several requests run at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new GetJSON().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url,callback);
		} else {
			new GetJSON().execute(url, callback);
		}
	}
	private class GetJSON extends AsyncTask<Object, Integer, Byte>{

		private HttpClient client;
		private JSONCallback jsonCallback;
		private HttpGet mHttpGet;
		/**
		 * Positions of the URL and the callback in the params array built by getData.
		 */
		public final byte CM_URL=0, CM_CALLBACK=1;
		private String respStr;
		private int mStatusCode=0;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}
		
		@Override
		protected Byte doInBackground(Object... params) {
			String url=(String) params[CM_URL];
			jsonCallback=(JSONCallback) params[CM_CALLBACK];
			Byte resp;
			try {
				client = new DefaultHttpClient();
				mHttpGet  = new HttpGet(url);
				HttpResponse response = client.execute(mHttpGet);
				mStatusCode=response.getStatusLine().getStatusCode();
				
				// Any other status returns HTTP_CONNECTION_ERROR, with the status kept in
				// mStatusCode so onPostExecute can spot 401; a null body from getResponceAsString
				// also counts as a connection error.
				if (mStatusCode == 201 || mStatusCode == 200) {
					respStr=getResponceAsString(response);
					resp = respStr!=null ? ResponceConstants.HTTP_SUCCESS : ResponceConstants.HTTP_CONNECTION_ERROR;
				}
				else
					resp = ResponceConstants.HTTP_CONNECTION_ERROR;
			} catch (Exception e) {
				e.printStackTrace();
				// If the request itself throws, mStatusCode stays 0, so the callback gets
				// HTTP_CONNECTION_ERROR rather than HTTP_ACCESS_FAILURE.
				resp = ResponceConstants.HTTP_CONNECTION_ERROR;
			} finally {
				// Closes the connection, whether or not its answer was read to the end.
				if (client != null)
					client.getConnectionManager().shutdown();
			}
			return resp;
		}
		
		@Override
		protected void onPostExecute(Byte resp) {
			if (resp == ResponceConstants.HTTP_SUCCESS) {
				if (jsonCallback != null) {
					try {
						// nextValue looks at the first token to choose between object and array;
						// the string is then parsed again into the matching type.
						Object json=new JSONTokener(respStr).nextValue();
						if (json instanceof JSONObject){
							//Create JSONObject here
							JSONObject jObj = new JSONObject(respStr);
							// An empty object {} or array [] is delivered with HTTP_NO_DATA
							// instead of HTTP_SUCCESS.
							if(jObj.length() > 0)
								jsonCallback.getJSONData(jObj, ResponceConstants.HTTP_SUCCESS);
							else
								jsonCallback.getJSONData(jObj, ResponceConstants.HTTP_NO_DATA);
						}
						else if(json instanceof JSONArray){
							JSONArray jArr = new JSONArray(respStr);
							if(jArr.length() > 0)
								jsonCallback.getJSONData(jArr, ResponceConstants.HTTP_SUCCESS);
							else
								jsonCallback.getJSONData(jArr, ResponceConstants.HTTP_NO_DATA);
						}
					} catch (Exception e) {
						e.printStackTrace();
						jsonCallback.getJSONData(null, ResponceConstants.HTTP_RESP_JSON_ERROR);
					}
				}
			} else {
				if (jsonCallback != null) {
					if(mStatusCode==ResponceConstants.HTTP_STATUSCODE_401)
						jsonCallback.getJSONData(null, ResponceConstants.HTTP_ACCESS_FAILURE);
					else
						jsonCallback.getJSONData(null, resp);
				}
			}
		}
		
	}
	/**
	 * readLine drops line breaks, so the lines are joined without them; JSON does not need
	 * whitespace between tokens, so parsing still works. Returns null if the response is null or
	 * reading throws.
	 */
	private String getResponceAsString(HttpResponse response) {
		String resultStrng = null;
		try {
			if (response != null) {
				InputStream is = response.getEntity().getContent();
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String inputStr;
				StringBuilder responseStrBuilder = new StringBuilder();
				while ((inputStr = br.readLine()) != null) {
					responseStrBuilder.append(inputStr);
				}
				br.close();
				isr.close();
				is.close();
				//--Getting Data from Responce
				resultStrng = responseStrBuilder.toString();
				return resultStrng;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultStrng;
	}
public interface Error{
		
		public int NETWORK_SUCCESS  = 0;
		public int ERROR_NETWORK_NOT_AVAILABLE = 1;
		public int ERROR_NETWORK_FEED_ERROR = 2;
		public int ERROR_IO = 3;

	}
}
