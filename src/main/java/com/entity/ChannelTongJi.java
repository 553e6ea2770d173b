/*
 * A serializable pairing of the app's channel id with a list of DataBeanBig entries.
 */
package com.entity;

import com.quavenor.AdsApplocationContext;
import com.quavenor.Helper;

import java.io.Serializable;
import java.util.List;

public class ChannelTongJi implements Serializable{

	/**
	 * Read when each instance is constructed, so AdsApplocationContext.context must already be set
	 * by then.
	 */
	private String channelnum = Helper.getChannelId(AdsApplocationContext.context);
	
	private List<DataBeanBig> data;

	public List<DataBeanBig> getData() {
		return data;
	}

	public void setData(List<DataBeanBig> data) {
		this.data = data;
	}
}
