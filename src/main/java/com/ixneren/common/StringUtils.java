/*
 * Helpers for testing a string for null or empty, and for showing a byte count in whole binary
 * units.
 */
package com.ixneren.common;

public final class StringUtils {
    
	 public static boolean isNullOrEmpty(String str) {
	    	return str == null ? true : str.equals("");
	    }
	 
	 /**
	  * Picks the largest unit whose whole quotient is nonzero and truncates the rest. 1536 gives
	  * 1536/1024 = 1, so "1 KB"; 5,000,000 gives "4 MB".
	  */
	 public static String formatSize(long size) {
		 long kb = size/1024;
		 if (kb > 0) {
			 long mb = size/(1024*1024);
			 if (mb > 0) {
				 long gb = size/(1024*1024*1024);
				 if (gb>0) {
					 return String.valueOf(gb)+ " GB";
				 }
				 
				 return String.valueOf(mb)+ " MB";
			 }
			 
			 return String.valueOf(kb)+ " KB";
		 }
		 
		 return String.valueOf(size)+ " bytes";
	 }
}
