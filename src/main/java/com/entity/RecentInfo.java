/*
 * A simple holder for a phone number, name and location, which starts as empty strings so a fresh
 * object never returns null.
 */
package com.entity;

public class RecentInfo
{
	private String mPhoneNum;
	private String mName;
	private String mLocation;
	public RecentInfo(){
		mPhoneNum="";
		mName="";
		mLocation="";
	}
	public void setPhoneNum(String phones)
	{
		mPhoneNum=phones;
	}
	public String getPhoneNum()
	{
		return mPhoneNum;
	}
	public void setName(String name)
	{
		mName=name;
	}
	public String getName()
	{
		return mName;
	}
	public void setLocation(String location)
	{
		mLocation=location;
	}
	public String getLocation()
	{
		return mLocation;
	}
}
