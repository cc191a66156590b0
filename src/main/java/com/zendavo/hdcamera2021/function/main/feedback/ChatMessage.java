/*
 * Holds one chat message's text, sender code, time and read flag.
 */
package com.zendavo.hdcamera2021.function.main.feedback;

public final class ChatMessage {

	public int source;
	public String content;
    public long timeMillis;
	public String time;
	public boolean read;
	
}
