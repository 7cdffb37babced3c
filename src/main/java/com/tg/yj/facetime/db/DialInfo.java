/*
 * Holds one dial row as DatabaseStore reads and writes it; it has no _id field, so deleteDial
 * finds a record by phone and time instead.
 */
package com.tg.yj.facetime.db;

/**
 * 通话记录。status：1 视频拨出，2 视频接听，3 视频未接，4 语音拨出，5 语音接听，6 语音未接
 */
public class DialInfo {
	private String name;
	private String phone;
	private int status;
	private String time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
