package com.galdanex.ClashOfHeroes;

/**
 * Nothing in these files reads these constants.
 */
public class GameConst{
	
	public final static String GoogleAnalytics_ID  = "";
	public final static String CHARTBOOST_ID = "";
	public final static String CHARTBOOST_SIGN = "";
	public final static String FACEBOOK_ID = "";
}
