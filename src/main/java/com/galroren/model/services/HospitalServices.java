/*
 * Fetches JSON from a URL through CloudAdapter and reports completion, with the response code,
 * through DataCompleteCallback. getHospLocationsData only records next_page_token, while
 * getHospLocations also turns each "items" entry into a Hospital, appends it to the shared list
 * and re-sorts that list by distance. Both share the token field, so getToken returns whatever the
 * last handled response set.
 */
package com.galroren.model.services;

import android.content.Context;

import com.galroren.model.CloudAdapter;
import com.galroren.model.pojo.Hospital;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalServices {
	public ArrayList<Hospital> mHosp;
	private CloudAdapter mAdapter;
	/**
	 * Paging token from the latest response; null when the key is absent or holds JSON null.
	 */
	private String token;
	public HospitalServices(Context mcontext){
		mAdapter = new CloudAdapter(mcontext);
		mHosp = new ArrayList<Hospital>();				
	}

	public ArrayList<Hospital> getHospitalList(){
		return mHosp;
	}


	public void getHospLocationsData(String url,final DataCompleteCallback callback){	
		mAdapter.getData(url,new CloudAdapter.JSONCallback() {

			@Override
			public void getJSONData(Object data, byte resp) {
				JSONObject results;				
				try {
					results = (JSONObject)data;
					if(results != null && results.length() != 0){	
						// A null or empty result skips this, leaving the previous token in place.
						if(results.has("next_page_token") && !results.isNull("next_page_token"))
							token = results.getString("next_page_token");
						else
							token = null;
						if(callback != null) callback.jobDone(resp);
					}else{
						if(callback != null) callback.jobDone(resp);
					}
				} catch (JSONException e) {	
					// Unlike getHospLocations, a parse failure here returns without calling back.
					e.printStackTrace();
				}
			}
		});
	}
	public void getHospLocations(String url,final DataCompleteCallback callback){	
		mAdapter.getData(url,new CloudAdapter.JSONCallback() {

			@Override
			public void getJSONData(Object data, byte resp) {
				JSONObject results;				
				try {
					results = (JSONObject)data;
					if(results != null && results.length() != 0){	
						if(results.has("next_page_token") && !results.isNull("next_page_token"))
							token = results.getString("next_page_token");
						else
							token = null;
						JSONArray resultsArr = results.getJSONArray("items");
						for(int index=0;index < resultsArr.length();index++){
							JSONObject HospLocation = resultsArr.getJSONObject(index);
							Hospital hosp = new Hospital(HospLocation);
							// This class does not clear the list, so successive pages append to
							// it.
							mHosp.add(hosp);
						}
						Collections.sort(mHosp, new Comparator<Hospital>() {

							@Override
							public int compare(Hospital obj1, Hospital obj2) {
								// Ascending distance: distances 3.2 and 1.5 sort as 1.5 then 3.2,
								// and equal distances compare as 0.
								return (obj1.getDistance() > obj2.getDistance() ? 1 : (obj1.getDistance() < obj2.getDistance() ? -1 : 0));
							}
						});
						if(callback != null) callback.jobDone(resp);
					}else{
						if(callback != null) callback.jobDone(resp);
					}
				} catch (JSONException e) {	
					e.printStackTrace();
					// A parse failure is reported as HTTP_NO_DATA instead of the adapter's
					// response code.
					if(callback != null) callback.jobDone(CloudAdapter.ResponceConstants.HTTP_NO_DATA);
				}
			}
		});

	}

	public String getToken(){
		return token;
	}
	public interface DataCompleteCallback {
		public void jobDone(byte resp);
	}

}
