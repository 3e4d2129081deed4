/*
 * Turns chat text with [e]name[/e] codes into HTML img tags, and pairs the native setup and
 * release calls. SetImageSize must run before decoding, because the size fields start at -1 and go
 * straight into each tag. purge posts the native release to the GL thread.
 */
package com.minelor.engine.utils.chat;

import com.minelor.engine.utils.common.CommonUtils;

import java.util.regex.Pattern;

public class ChatUtils {
	
	private final static boolean DEBUG = false;
	private final static String TAG = "ChatUtils";
	
	private static int m_imageWidth = -1;
	private static int m_imageHeight = -1;
	/**
	 * String.format fills the two %d slots first. replaceAll then fills $2 with the name captured
	 * between the tags.
	 */
	private static String IMG = "<img src='$2.png' width='%d' height='%d'/>";
	
	public static void init()
	{
		initJNI();
	}
	
	public static void SetImageSize(int width,int height)
	{
		m_imageWidth = width;
		m_imageHeight = height;
	}
	
	public static String Symbol2Html(String Symbol)
	{
		String html = UbbDecode(Symbol);
		if (html.indexOf("<img") == 0) {
			html = " " + html;
		}
		return html;
	}
	
	/**
	 * Takes the text between the first ']' and the last '[', so "[e]smile[/e]" gives "smile.png".
	 */
	public static String GetImageNameWithCode(String imageCode)
	{
		String imageBase = imageCode.substring(imageCode.indexOf("]") +1 , imageCode.lastIndexOf("["));
		return String.format("%s.png", imageBase);
	}
	
	private static native void releaseJNI();
	 
	 private static native void initJNI();
	 
	public static void purge()
	{
		CommonUtils.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				releaseJNI();
			}
		});
		
	}
	
	/** Bbcode解码 */
	 public static String UbbDecode(String ubb) {
		   // With size 32x32, "[e]smile[/e]" becomes "<img src='smile.png' width='32'
		   // height='32'/>".
		   return replace(ubb, "e", String.format(IMG, m_imageWidth, m_imageHeight));
	}
	 
	 public static String replace(String msg, String s, String t) {
		   // The middle group needs at least one character followed by no '['. An input such as
		   // "[e][/e]" is therefore left unchanged.
		   Pattern p = Pattern.compile("(\\[" + s + "\\])(.[^\\[]*)(\\[/" + s + "\\])", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
		   return p.matcher(msg).replaceAll(t);
	}
	 
	 public static String replace(String msg, String start, String end, String t) {
		   Pattern p = Pattern.compile("(\\[" + start + "\\])(.[^\\[]*)(\\[/" + end + "\\])", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
		   return p.matcher(msg).replaceAll(t);
	}
	 
	 
 }
