/*
 * Extra keys under which FriendDetailActivity reads a contact's database id, number and name.
 */
package com.tg.yj.facetime.activity;

public class Constant {
	public static final String DATABASEID = "databaseid";
	public static final String PHONE_NUMBER = "phone_number";
	public static final String NAME = "name";
}
