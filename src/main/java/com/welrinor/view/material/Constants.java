package com.welrinor.view.material;

/**
 * Fields are public static but not final, so any caller can reassign them.
 */
public class Constants 
{
	//Invalid value; 
	public static int INVALID_VALUE = -1;  
	
	//Minimum device id value; 
	public static int MIN_DEVICE_ID = 0x8000;  
}
