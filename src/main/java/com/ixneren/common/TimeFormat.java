/*
 * Five constants naming time formats, with no fields or methods.
 */
package com.ixneren.common;

public enum TimeFormat {
	
	LONG, 
	SHORT, 
	PRETTY_PRINT,
    HHMMSSXXX,
    MMmSS_Ss,
}
