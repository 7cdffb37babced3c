/*
 * Holds one contacts row: DatabaseStore.readContacts fills databaseid from _id, and deleteContacts
 * takes it, while addContacts writes only name and phone.
 */
package com.tg.yj.facetime.db;

/**
 * 本地联系人
 */
public class ContactsInfo {
	private int databaseid;
	private String name;
	private String phone;

	public int getDatabaseid() {
		return databaseid;
	}

	public void setDatabaseid(int databaseid) {
		this.databaseid = databaseid;
	}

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
}
