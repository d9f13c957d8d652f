/*
 * Joins strings with commas. A null or empty collection gives null rather than an empty string.
 */
package com.ixneren.common;

import java.util.Collection;

public abstract class JoinUtils {

    public static String join(Collection<String> list) {
    	if (list == null || list.isEmpty()) {
    		return null;
    	}
    	
        StringBuilder sb = new StringBuilder();
        for (String id : list) {
        	if (sb.length()>0)
        		sb.append(',');
        	sb.append(id);
        }
        return sb.toString();
    }
    
}
