/*
 * Holds four public static, non-final ad identifier strings, one per ad format, readable and
 * reassignable from anywhere.
 */
package com.mivabex.candyslots;

public class AdverdInfo {
	public static String	LeadBold_FloadtingBubble = "YOUR_LEADBOLT_FLOATING_BUBBLE_ID";
	public static String 	LeadBold_Audio 			 = "YOUR_LEADBOLT_AUDIO_ID";
	public static String 	LeadBold_Interstitial 	 = "YOUR_LEADBOLT_INTERSTITIAL_ID";
	public static String 	LeadBold_Engagement 	 = "YOUR_LEADBOLT_ENGAGEMENT_ID";
	
}
