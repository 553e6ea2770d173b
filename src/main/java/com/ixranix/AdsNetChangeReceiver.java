/*
 * Receives connectivity-change broadcasts and, when a network is connected afterwards, records the
 * current network type in the shared AdsTrafficStatistics singleton. AdsNetworkInfo.init runs with
 * the received context before its connection and type queries.
 */
package com.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.entity.AdsTrafficStatistics;
import com.utils.AdsNetworkInfo;

public class AdsNetChangeReceiver extends BroadcastReceiver {
	
	/**
	 * Holds the context of the most recent broadcast.
	 */
	private Context mcontext; 
	private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action == null || context == null){ 
			return; 
		}
		mcontext = context;
		if(action.equals(CONNECTIVITY_CHANGE_ACTION)){ 
			AdsNetworkInfo.init(mcontext);
			if(AdsNetworkInfo.isNetworkConnected()){
				AdsTrafficStatistics.singleTrafficStatistics().setNetworkType(AdsNetworkInfo.getNetworkType());
			}
		}
	}
}
