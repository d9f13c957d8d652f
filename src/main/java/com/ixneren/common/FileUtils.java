/*
 * Static helpers that share no state. They copy a stream into a file, join and split paths on the
 * platform separator, read a whole file or a UTF-8 stream into a string, turn a URL into an
 * encoded file name, and create directories. copyToFile hands the byte loop to the private copy
 * helper.
 */
package com.ixneren.common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileUtils {
	private static final String TAG = FileUtils.class.getSimpleName();
	
	/**
	 * The output stream is closed whether or not the copy succeeds.
	 */
	public static void copyToFile(InputStream inputStream, File outputFile) throws IOException {
		OutputStream outputStream = new FileOutputStream(outputFile);
		try {
			copy(inputStream, outputStream);
		} finally {
			outputStream.close();
		}
	}
	
	/**
	 * Moves bytes in 4096-byte chunks until read returns zero or less. Neither stream is closed
	 * here: copyToFile closes the output, and the input stays open for its owner.
	 */
	private static void copy (InputStream is, OutputStream os) throws IOException
	{
	    byte[] tmp = new byte[4096];
	    int n;
	    while ( (n=is.read(tmp)) > 0 )
	        os.write (tmp,0,n);
	}
	
	/**
	 * Leaves exactly one separator at the join when each side has at most one. With separator "/",
	 * "a" and "/b" give "a/b", and so do "a/" and "b". Only a single leading separator is removed
	 * from appendDir.
	 */
	public static String joinPath(String parentPath, String appendDir) {
		StringBuilder parent = new StringBuilder(parentPath);
		if(!parentPath.endsWith(File.separator)) {			
			parent.append(File.separator);
		}
		if(appendDir.startsWith(File.separator)) {
			appendDir = appendDir.substring(1);
		}
		parent.append(appendDir);
		
		return parent.toString();
	}
	
	public static String getFileName(String path) {
		// lastIndexOf returns -1 when there is no separator, so the +1 returns the whole path.
		// "/x/y.txt" gives "y.txt", and a path ending in a separator gives "".
		int lastIdx = path.lastIndexOf(File.separator)+1;
		return path.substring(lastIdx);
	}
	
	public static String readFile(String filename) throws IOException {
		File file = new File(filename);
		// The buffer is sized from the file length cast to int. The bytes are decoded with the
		// platform default charset. Close failures below are swallowed so they cannot replace the
		// read result.
		byte[] bytes = new byte[(int) file.length()];
		
		BufferedInputStream bis = null;
		try {
	        bis = new BufferedInputStream(new FileInputStream(filename));
	        bis.read(bytes);
	    } finally {
	    	if(bis != null) {
		    	try {
					bis.close();
				} catch (IOException e) {
				}
	    	}
	    }
		
		return new String(bytes);
	}
	
	public static String readStream(InputStream inputStream) throws IOException {
		char[] buffer = new char[2048];
		StringBuilder sb = new StringBuilder();
		
		Reader reader = new InputStreamReader(inputStream, "UTF-8");
		int n;
		
	    // Reads up to 2048 chars at a time until read returns -1. A zero-length read appends
	    // nothing but does not end the loop. The reader is not closed, so the stream stays open.
	    do {
	    	n = reader.read(buffer, 0, buffer.length);
	    	if (n > 0) {
	    		sb.append(buffer, 0, n);
	    	}
	    	
	    } while (n >= 0);
	    
	    return sb.toString();
	}
	
	/**
	 * A file name for caching the content of a URL: the URL percent-encoded, so different URLs
	 * never share a name.
	 */
	public static String toFileName(String url) throws UnsupportedEncodingException {
		return URLEncoder.encode(url, "UTF-8");
	}
	
	/**
	 * Per File.mkdirs, this returns false both when creation fails and when the directory already
	 * exists.
	 */
	public static boolean makeDirectories(String path) {
		File file = new File(path);
		return file.mkdirs();
	}
}
