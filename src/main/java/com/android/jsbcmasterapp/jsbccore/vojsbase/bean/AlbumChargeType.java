/*
 * Maps an album's numeric charge code to a named type with display text, and maps codes back to
 * types through getTypeByValue.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

public enum AlbumChargeType {

	FREE("免费", 0),
	PAID("付费", 10),
	VIP("会员", 20),
	ALL("全部", -1),
	UNKNOWN("", -10);

	private final String text;
	private final int value;

	AlbumChargeType(String text, int value){
		this.text = text;
		this.value = value;
	}


	public int value(){
		return value;
	}

	public String text(){
		return text;
	}

	private static final int VALUE_FREE = 869;


	/**
	 * Only 0, 10, 20 and -1 match a constant. Any other code, such as 5 or UNKNOWN's own -10,
	 * falls through to UNKNOWN.
	 */
	public static AlbumChargeType getTypeByValue(int value) {
		if (value == 0) {
			return FREE;
		}
		if (value == 10) {
			return PAID;
		}
		if (value == 20) {
			return VIP;
		}
		if (value == -1) {
			return ALL;
		}

		return UNKNOWN;
	}
}
