package com.tg.yj.facetime.utils;

/**
 * Finds an R constant by its name through reflection; 0 when R has no such field.
 */
public class ResourceUtils {

	public static int parseLayoutByResName(String name) {
		return parseByResName("layout", name);
	}

	public static int parseIdByResName(String name) {
		return parseByResName("id", name);
	}

	public static int parseStringByResName(String name) {
		return parseByResName("string", name);
	}

	private static int parseByResName(String type, String name) {
		try {
			return Class.forName("com.tg.yj.facetime.R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
