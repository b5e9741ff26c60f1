/*
 * Holds a process-wide flag, false at start, which Lm sets once its full-screen ad has shown.
 */
package com.elmeren.lm;

import android.app.Application;

public class global extends Application {
	private boolean isFirstTime = false;
	
	@Override
	public void onCreate(){
		super.onCreate();
	}
	
	public void setFirstTime(boolean isFirst){
		isFirstTime = isFirst;
	}
	
	public boolean getFirstTime(){
		return isFirstTime;
	}
	
}
