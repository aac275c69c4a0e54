/*
 * Keeps one lazily created HospitalServices per application object; the Context passed on later
 * calls is ignored.
 */
package com.galroren.model.services;

import android.app.Application;
import android.content.Context;

public class GalroRenApplication extends Application {
	
	private HospitalServices mHospServices;
	
	public HospitalServices getHospServices(Context context){
		if(mHospServices == null)
			mHospServices = new HospitalServices(context);
		return mHospServices;
		
	}
}
