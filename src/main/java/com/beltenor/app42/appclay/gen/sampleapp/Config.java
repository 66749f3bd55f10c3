/*
 * Gives the base server URL from the appclay.url system property, read on every call, with a local
 * default.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

public class Config {

	public String getBaseURL()
	{
		return System.getProperty("appclay.url", "http://localhost:8080/");
	}
}
