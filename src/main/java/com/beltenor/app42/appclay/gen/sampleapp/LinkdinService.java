/*
 * Fetches LinkedIn shared-item network updates for an OAuth token and secret and turns them into
 * LinkdinStatusInfo records. loadLinkdinStatus runs the fetch on a new thread. getStatusList
 * builds the client and requests the updates. getAllStatus maps each update to a name, picture URL
 * and status text. The list or the error text is posted through a Handler back to the thread that
 * called loadLinkdinStatus, so the listener methods run there.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

import android.os.Handler;

import com.google.code.linkedinapi.client.LinkedInApiClient;
import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.enumeration.NetworkUpdateType;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.schema.Network;
import com.google.code.linkedinapi.schema.Person;
import com.google.code.linkedinapi.schema.Update;

import java.util.ArrayList;
import java.util.EnumSet;

public class LinkdinService 
{
	
	/**
	 * Any exception, such as an update whose person has no current share, ends the loop and
	 * returns only the records built before it.
	 */
	private ArrayList<LinkdinStatusInfo> getAllStatus(Network network)
	{
		ArrayList<LinkdinStatusInfo> statusList=new ArrayList<LinkdinStatusInfo>();
		try{
			for(Update st:network.getUpdates().getUpdateList()){
				 LinkdinStatusInfo statusInfo=new LinkdinStatusInfo();
				 Person person = st.getUpdateContent().getPerson();
					statusInfo.setPicUrl(person.getPictureUrl());
					statusInfo.setName(person.getFirstName()+" "+person.getLastName());
					String status=person.getCurrentShare().getComment();
					// fall back to the shared content's description when there is no comment
					if(status==null || status.equals(""))
						status=person.getCurrentShare().getContent().getDescription();
					statusInfo.setStatus(status);
					statusList.add(statusInfo);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return statusList;
	}

  /**
   * Network and client errors thrown here are not caught, so they reach the catch in
   * loadLinkdinStatus and become an onError message.
   */
  private ArrayList<LinkdinStatusInfo> getStatusList(String linkToken,String secret)
  {
	  
	  final LinkedInApiClientFactory factory = LinkedInApiClientFactory
				.newInstance("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
		LinkedInApiClient client = factory.createLinkedInApiClient(new LinkedInAccessToken(linkToken,
				secret));

		final Network network = client
				.getNetworkUpdates(EnumSet.of(NetworkUpdateType.SHARED_ITEM));

		return getAllStatus(network);
  }
  
  public void loadLinkdinStatus(final String linkToken,final String secret,final LinkdinServiceListener callBack)
  {
  	// Created on the calling thread, so that thread needs a Looper; both posts below run the
  	// listener on it.
  	final Handler callerThreadHandler = new Handler();
    Thread thread=new Thread()
    {
    	public void run()
    	{
    		try
    		{
    	     final ArrayList<LinkdinStatusInfo> statusList=getStatusList(linkToken,secret);
    	     callerThreadHandler.post(new Runnable() {
  				
  				@Override
  				public void run() {
  					callBack.onStatusList(statusList);
  				}
  			});
    		}catch (final Exception ex) {
    			callerThreadHandler.post(new Runnable() {
  				
  				@Override
  				public void run() {
  					if(callBack!=null)
  						callBack.onError(ex.toString());
  				}
  			});
			}
    	}
    };
    thread.start();
  }

	public interface LinkdinServiceListener
	{
	   public void onStatusList(ArrayList<LinkdinStatusInfo> statusList);
	   public void onError(String message);
	}

}
