/*
 * Plain holder for login inputs: server address and port, user name, password, node id, and the
 * message and stream callbacks handed to LibES. Nothing is checked or defaulted, so unset fields
 * stay null or 0.
 */
package com.tg.essdk.showcase.lib;

import com.tg.libes.LibES;

/**
 * What LibUtil.doLogin needs to log in to an ES server.
 */
public class LoginReq {
	private String serverIP;
	/**
	 * A signed short: ports above 32767 are held as negative numbers, e.g. 40000 as -25536.
	 */
	private short serverPort;
	private String szUsername;
	private String szPwd;
	private long llNodeId;
	private LibES.MsgCallBack callback;
	private LibES.YuvCallBack streamCallback;

	public String getServerIP() {
		return serverIP;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public short getServerPort() {
		return serverPort;
	}

	public void setServerPort(short serverPort) {
		this.serverPort = serverPort;
	}

	public String getSzUsername() {
		return szUsername;
	}

	public void setSzUsername(String szUsername) {
		this.szUsername = szUsername;
	}

	public String getSzPwd() {
		return szPwd;
	}

	public void setSzPwd(String szPwd) {
		this.szPwd = szPwd;
	}

	public long getLlNodeId() {
		return llNodeId;
	}

	public void setLlNodeId(long llNodeId) {
		this.llNodeId = llNodeId;
	}

	public LibES.MsgCallBack getCallback() {
		return callback;
	}

	public void setCallback(LibES.MsgCallBack callback) {
		this.callback = callback;
	}

	public LibES.YuvCallBack getStreamCallback() {
		return streamCallback;
	}

	public void setStreamCallback(LibES.YuvCallBack streamCallback) {
		this.streamCallback = streamCallback;
	}
}
