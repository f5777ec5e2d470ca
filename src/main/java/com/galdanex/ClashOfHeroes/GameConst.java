package com.galdanex.ClashOfHeroes;

/**
 * Nothing in the app's Java code reads these constants.
 */
public class GameConst{
	
	public final static String GoogleAnalytics_ID  = "";
	public final static String CHARTBOOST_ID = "";
	public final static String CHARTBOOST_SIGN = "";
	public final static String FACEBOOK_ID = "";
}
