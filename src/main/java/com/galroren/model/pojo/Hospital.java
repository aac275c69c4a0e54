/*
 * Holds one clinic record built from a JSON object, and is Serializable. The constructor reads
 * each known key, using 0 or an empty string when a key is absent, and derives distanceInMiles by
 * treating distance as meters and rounding miles to two places with round. The other methods are
 * plain getters and setters; distance and distanceInMiles are stored separately, so setting one
 * does not update the other.
 */
package com.galroren.model.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

public class Hospital implements Serializable {
	
    private double  latitude;
	private double  longitude;
	private double  distance;
	private double  distanceInMiles;
	private String  officeIdentifier;
	private String  clinicName;
	private String  address1;
	/**
	 * Read from address_line_2, but the list row builds its second line from city, state and zip
	 * instead.
	 */
	private String  address2;
	private String  city;
	private String  state;
	private String  zip;
	private String  phoneNo;
	private String  officeHrs;
	private String  notes;
	
        /**
         * All values are read into locals before any field is set, so a JSONException partway
         * through, e.g. a "lat" value that is not a number, leaves every field at its default: 0
         * for doubles and null for Strings, not the empty string used for absent keys.
         */
        public Hospital(JSONObject item) {
		
		try {
			
                        double lat = item.has("lat") ? item.getDouble("lat") : 0;
                        double longi = item.has("long") ? item.getDouble("long") : 0;

                        double dist = item.has("distance") ? item.getDouble("distance") : 0;

                        String ofcIden = item.has("office_identifier") ? item.getString("office_identifier") : "";
                        String clinic  = item.has("clinic_name") ? item.getString("clinic_name") : "";
                        String add1 = item.has("address_line_1") ? item.getString("address_line_1") : "";
                        String add2 = item.has("address_line_2") ? item.getString("address_line_2") : "";
                        String city = item.has("city") ? item.getString("city") : "";
                        String state = item.has("state") ? item.getString("state") : "";
                        String zip = item.has("zip") ? item.getString("zip") : "";
                        String phone = item.has("phone_number") ? item.getString("phone_number") : "";
                        String ofcHrs = item.has("office_hours") ? item.getString("office_hours") : "";
                        String note = item.has("notes") ? item.getString("notes") : "";

                        this.latitude = lat;
                        this.longitude = longi;
                        this.distance = dist;
                        // Example: a distance of 2500 gives 2500 × 0.000621371 = 1.5534275, which
                        // rounds to 1.55; a missing distance gives 0.
                        this.distanceInMiles = round(dist*0.000621371, 2);

                        this.officeIdentifier = ofcIden;
                        this.clinicName = clinic;
                        this.address1 = add1;
                        this.address2 = add2;
                        this.city = city;
                        this.state = state;
                        this.zip = zip;
                        this.phoneNo = phone;
                        this.officeHrs = ofcHrs;
                        this.notes = note;
				
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
	}
	

	public double getLatitude() {
		
		return latitude;
	}
	
	
	public void setLatitude(double lat) {
		
		this.latitude = lat;
	}
	
	
	public double getLongitude() {
		return this.longitude;
	}
	
	
	public void setLongitude(double lng) {
		this.longitude = lng;
	}
	

	public double getDistance() {
		return distance;
	}

	public void setDistance(double dst) {
		this.distance = dst;
	}

	public double getDistanceInMiles() {
		
		return distanceInMiles;
	}
	
	
	public void setDistanceInMiles(double dstInMiles) {
		
		this.distanceInMiles = dstInMiles;
	}
	
	
	public String getOfficeIdentifier() {
		
		return officeIdentifier;
	}
	
	
	public void setOfficeIdentifier(String ofcId) {
		
		this.officeIdentifier = ofcId;
	}
	
	public String getClinicName() {
		
		return clinicName;
	}
	
	
	public void setClinicName(String name) {
		this.clinicName = name;
	}
	
	
	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String addr1) {
		this.address1 = addr1;
	}
	

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String addr2) {
		this.address2 = addr2;
	}
	

	public String getCity() {
		return city;
	}

	public void setCity(String cty) {
		this.city = cty;
	}
	

	public String getState() {
		return state;
	}

	
	public void setState(String st) {
		this.state = st;
	}
	

	public String getZip() {
		return zip;
	}


	public void setZip(String zp) {
		this.zip = zp;
	}
	

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String pNo) {
		this.phoneNo = pNo;
	}
	

	public String getOfficeHrs() {
		return officeHrs;
	}

	public void setOfficeHrs(String ofcHrs) {
		this.officeHrs = ofcHrs;
	}
	
	public String getNotes() {
		return notes;
	}


	public void setNotes(String note) {
		this.notes = note;
	}

	
	
	/**
	 * new BigDecimal(double) keeps the double's exact binary value before rounding HALF_UP, so
	 * 0.125, exact in binary, gives 0.13, while 1.005, stored just below, gives 1.0.
	 */
	public static double round(double value, int places) {
		
	    if (places < 0)
	    	throw new IllegalArgumentException();

	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, RoundingMode.HALF_UP);
	    return bd.doubleValue();
	}
}
