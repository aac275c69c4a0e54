/*
 * Turns a list of Hospital records into the rows of a list view, one center_list_item layout per
 * record. The constructor and setData keep the list that is passed in, getCount reports its size,
 * and getView fills a row for a position. getView reuses recycled rows through a ViewHolder stored
 * as the row's tag, then sets each TextView from the record, hiding it when its field is empty.
 */
package com.galroren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galroren.R;
import com.galroren.model.pojo.Hospital;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ClinicListAdapter  extends BaseAdapter 
{
	private LayoutInflater inflater;

	/**
	 * Kept as passed, not copied, so getCount and getView read whatever the list holds when they
	 * run.
	 */
	private ArrayList<Hospital> mClinics;
	
	public ClinicListAdapter(Context context,ArrayList<Hospital> data) {
        mClinics=data;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	public void setData(ArrayList<Hospital> data) {
		mClinics=data;
	}

	@Override
	public int getCount() {
		//Returns no of rows in ListView
		return mClinics.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no recycled row is available, so a row is inflated and its six
		// TextViews are looked up once and stored as its tag; a recycled row reads them back from
		// the tag instead.
		if(convertView == null) {
			//Inflate the layout for each row
			convertView = inflater.inflate(R.layout.center_list_item, null);
			
			viewHolder = new ViewHolder();
			viewHolder.clinicName = (TextView)convertView.findViewById(R.id.clinic_name_TV);
			viewHolder.address1 = (TextView)convertView.findViewById(R.id.address_line1);
			viewHolder.address2 = (TextView)convertView.findViewById(R.id.address_line2);
			viewHolder.distance=(TextView)convertView.findViewById(R.id.distance);
			viewHolder.officeHrs=(TextView)convertView.findViewById(R.id.time_details);
			viewHolder.phoneNo=(TextView)convertView.findViewById(R.id.contact_details_TV);
			convertView.setTag(viewHolder);
		} 
		else
			viewHolder=(ViewHolder)convertView.getTag();
		
		// The VISIBLE branch is needed because a recycled row may still be hidden from an earlier
		// item whose name was empty.
		if(mClinics.get(position).getClinicName().equals(""))
			viewHolder.clinicName.setVisibility(View.GONE);
		else
		{
			viewHolder.clinicName.setVisibility(View.VISIBLE);
			viewHolder.clinicName.setText(mClinics.get(position).getClinicName());
		}
		
		if(mClinics.get(position).getAddress1().equals(""))
			viewHolder.address1.setVisibility(View.GONE);
		else
		{
			viewHolder.address1.setVisibility(View.VISIBLE);
			viewHolder.address1.setText(mClinics.get(position).getAddress1());
		}
		
		// The line is built whenever any of city, state or zip is non-empty, e.g. "Springfield",
		// "IL", "" gives "Springfield, IL "; when all three are empty it is blanked rather than
		// hidden.
		if( !(mClinics.get(position).getCity().equals("")) || !(mClinics.get(position).getState().equals("")) || !(mClinics.get(position).getZip().equals("")))
			viewHolder.address2.setText(mClinics.get(position).getCity()+", "
	                  + mClinics.get(position).getState()  + " " + mClinics.get(position).getZip());
		else
			viewHolder.address2.setText("");
		
		// Only positive miles are shown, e.g. 1.55 becomes "1.55 miles"; zero, which Hospital
		// stores when the JSON has no distance, gives empty text.
		if(mClinics.get(position).getDistanceInMiles() > 0)
			viewHolder.distance.setText(mClinics.get(position).getDistanceInMiles()+" miles");
		else
			viewHolder.distance.setText("");
		
		if(mClinics.get(position).getOfficeHrs().equals(""))
			viewHolder.officeHrs.setVisibility(View.GONE);
		else
		{
			viewHolder.officeHrs.setVisibility(View.VISIBLE);
			// Show only the part of the hours before the first '('
			String office_hours=mClinics.get(position).getOfficeHrs();
	        // StringTokenizer skips leading delimiters, so "Mon-Fri 9-5 (closed holidays)" shows
	        // "Mon-Fri 9-5 ", while a value starting with "(" shows the text after it.
	        StringTokenizer st = new StringTokenizer(office_hours, "(");
			viewHolder.officeHrs.setText(st.nextToken());
		}
		
		if(mClinics.get(position).getPhoneNo().equals(""))
			viewHolder.phoneNo.setVisibility(View.GONE);
		else
		{
			viewHolder.phoneNo.setVisibility(View.VISIBLE);
			viewHolder.phoneNo.setText(mClinics.get(position).getPhoneNo());
		}
		
		return convertView;
	}
	
	/**
	 * One holder is created per inflated row and travels with that row as its tag.
	 */
	static class ViewHolder
	{
		TextView clinicName;
		TextView address1;
		TextView address2;
		TextView distance;
		TextView officeHrs;
		TextView phoneNo;
	}

}
