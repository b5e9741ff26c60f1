package com.elmeren.lm;

import android.app.Application;

/**
 * Holds a flag for the life of the process. It starts as false.
 */
public class global extends Application {
	private boolean isFistTime = false;
	
	@Override
	public void onCreate(){
		super.onCreate();
	}
	
	public void setFirtTime(boolean isFirt){
		isFistTime = isFirt;
	}
	
	public boolean getFirstTime(){
		return isFistTime;
	}
	
}
