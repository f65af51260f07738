/*
 * Publishes fixed int arrays as shared static constants, and nothing in this class reads them.
 * Each field is final only as a reference, so any code holding an array can overwrite its
 * elements, and every other reader sees that change. Every array lists its values in ascending
 * order.
 */
package com.belritro.baibian.android;

public final class StyleableIds {
	public static final int[] attrsB = new int[] {
		16842931
	};
	public static final int[] attrsC = new int[] {
		2130771968, 2130771969, 2130771970
	};
	public static final int[] attrsD = new int[] {
		16843071
	};
	/**
	 * A zero-length array: a loop over it runs no times, and any index into it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] attrsEmpty = new int[0];
	
	public static final int[] attrsF = new int[] {
		2130772002, 2130772006, 2130772007,
		2130772011, 2130772013
	};
	
	public static final int[] attrsG = new int[] {
		2130772070, 2130772071
	};
	
	public static final int[] attrsH = new int[] {
		2130772073
	};
	public static final int[] attrsI = new int[] {
		2130772074, 2130772075, 2130772076, 2130772077,
		2130772078, 2130772079, 2130772080
	};
	public static final int[] attrsJ = new int[] {
		16842996, 16842997,
		16842998, 16842999,
		16843000, 16843001, 16843002,
		2130772081, 2130772082,
		2130772083, 2130772084,
		2130772085
	};
	public static final int[] attrsK = new int[] {
		2130772010, 2130772049, 2130772050
	};
	public static final int[] attrsL = new int[] {
		16842766, 16842960, 16843156,
		16843230, 16843231,
		16843232
	};
	/**
	 * Holds five of the six values in attrsL, but not its last one, along with further values.
	 */
	public static final int[] attrsM = new int[] {
		16842754, 16842766,
		16842960, 16843014,
		16843156, 16843230,
		16843231, 16843233,
		16843234, 16843235,
		16843236, 16843237,
		16843375, 2130772041,
		2130772042, 2130772043,
		2130772044
	};
	public static final int[] attrsN = new int[] {
		16842926, 16843052,
		16843053, 16843054,
		16843055, 16843056,
		16843057, 16843829
	};
	public static final int[] attrsO = new int[] {
		16843039, 16843296,
		16843364, 2130772054,
		2130772055
	};
	public static final int[] attrsP = new int[] {
		2130772095, 2130772096, 2130772097,
		2130772098, 2130772099, 2130772100,
		2130772101, 2130772102,
		2130772103, 2130772104,
		2130772105, 2130772106,
		2130772107, 2130772108
	};
	public static final int[] attrsQ = new int[] {
		16842927, 16843125,
		16843126, 16843362,
		16843436, 16843437, 2130772045,
		2130772046, 2130772047, 2130772048
	};
	public static final int[] attrsSwitch = new int[] {
		2130772087, 2130772088, 2130772089,
		2130772090, 2130772091, 2130772092,
		2130772093, 2130772094
	};
	public static final int[] attrsTextAppearance = new int[] {
		16842901, 16842902, 16842903,
		16842904, 16842905, 16842906,
		16842907
	};
	public static final int[] attrsT = new int[] {
		2130772035, 2130772036, 2130772037,
		2130772038, 2130772039, 2130772040,
		2130772086
	};
	public static final int[] attrsU = new int[] {
		16842970, 2130772020, 2130772021
	};
	/**
	 * Holds the consecutive run of values from its first element to its last, so every value of
	 * attrsF, and the first value of attrsK, also appears here.
	 */
	public static final int[] attrsMain = new int[] {
		2130772001, 2130772002,
		2130772003, 2130772004,
		2130772005, 2130772006,
		2130772007, 2130772008,
		2130772009, 2130772010,
		2130772011, 2130772012,
		2130772013, 2130772014,
		2130772015, 2130772016,
		2130772017, 2130772018,
		2130772019
	};
}
