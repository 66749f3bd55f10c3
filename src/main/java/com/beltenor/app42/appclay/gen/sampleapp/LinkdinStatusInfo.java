/*
 * Holder for one status entry: a person's name, a picture URL and the status text. Setters fill it
 * and getters read it back; every field starts null.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

public class LinkdinStatusInfo {

	private String name;
	private String picUrl;
	private String status;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPicUrl()
	{
		return picUrl;
	}

	public void setPicUrl(String picUrl)
	{
		this.picUrl = picUrl;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
}
