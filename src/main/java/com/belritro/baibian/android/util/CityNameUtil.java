/*
 * A static block loads a flat table of name and code pairs into a HashMap once. convert then trims
 * the name, drops one trailing 市 and looks the result up.
 */
package com.belritro.baibian.android.util;

import java.util.HashMap;

/**
 * Turns a city name from the location service into its weather.com.cn city code. The table
 * holds the municipalities, the provincial capitals, Hong Kong, Macao and Taipei.
 */
public final class CityNameUtil {
	private static final HashMap<String, String> codes = new HashMap<String, String>();

	static {
		String[] table = { "北京", "101010100", "上海", "101020100", "天津", "101030100",
				"重庆", "101040100", "哈尔滨", "101050101", "长春", "101060101", "沈阳", "101070101",
				"呼和浩特", "101080101", "石家庄", "101090101", "太原", "101100101", "西安", "101110101",
				"济南", "101120101", "乌鲁木齐", "101130101", "拉萨", "101140101", "西宁", "101150101",
				"兰州", "101160101", "银川", "101170101", "郑州", "101180101", "南京", "101190101",
				"武汉", "101200101", "杭州", "101210101", "合肥", "101220101", "福州", "101230101",
				"南昌", "101240101", "长沙", "101250101", "贵阳", "101260101", "成都", "101270101",
				"广州", "101280101", "昆明", "101290101", "南宁", "101300101", "海口", "101310101",
				"香港", "101320101", "澳门", "101330101", "台北", "101340101" };
		// The table alternates name and code, so it is read two entries at a time, and its length
		// must stay even for table[i + 1] to exist.
		for (int i = 0; i < table.length; i += 2) {
			codes.put(table[i], table[i + 1]);
		}
	}

	/**
	 * "杭州市" and "杭州" both give 101210101; an unknown or null name gives null.
	 */
	public static String convert(String cityName) {
		if (cityName == null) {
			return null;
		}
		String name = cityName.trim();
		// Only one trailing 市 is removed and other suffixes stay, so a name ending in another
		// suffix finds no code.
		if (name.endsWith("市")) {
			name = name.substring(0, name.length() - 1);
		}
		return codes.get(name);
	}
}
