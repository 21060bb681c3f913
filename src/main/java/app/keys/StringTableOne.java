/*
 * Ten package-private static methods each return StringDecoder.decode applied to a constant int
 * array and a constant int. Every call decodes again. Callers look methods up by name, so the
 * order they are declared in, with first placed last, does not matter.
 */
package app.keys;

/**
 * Has only static members and is reachable only from inside app.keys.
 */
class StringTableOne {
	static String second(){
		return StringDecoder.decode(new int[] {74641116, 75512238, 87318840, 57546696, 76188928, 80958808, 77638912, 17176438, 17894400}, 584);
	}
	
	static String third(){
		return StringDecoder.decode(new int[] {67236612, 26102194, 12306630, 48982216}, 507);
	}
	
	static String fourth(){
		return StringDecoder.decode(new int[] {96255485, 68717770, 33237700, 60863342, 98702222, 24420, 11986600}, 32);
	}
	
	static String fifth(){
		return StringDecoder.decode(new int[] {1346618, 8958776, 89184436, 94376606, 8009774, 7951101, 6578912, 12118920, 75113315, 64659999, 23591110}, 505);
	}
	
	static String sixth(){
		// The longest array in this class has seventeen elements and is paired with 362.
		return StringDecoder.decode(new int[] {60578776, 34075495, 86623297, 32744444, 64694468, 98707770, 44367812, 48802150, 46454420, 5685580, 80067602, 59493303, 55316684, 83795575, 87943315, 85001111, 91233330}, 362);
	}
	
    static String seventh(){
		return StringDecoder.decode(new int[] {1376672, 74811108, 80564388, 47897812, 14379918, 73639999, 18204456, 6569981}, 578);
	}
    
    static String eighth(){
		return StringDecoder.decode(new int[] {21242230, 2171116, 74004388, 2024336, 11111, 42264428, 71409909, 67388880}, 412);
	}
	
	static String ninth(){
		return StringDecoder.decode(new int[] {10467735, 74653327, 57051101, 20972210}, 318);
	}

	static String tenth(){
		return StringDecoder.decode(new int[] {26393291, 63911110, 38443300, 13748912, 49765555, 6524420, 92205500, 26342146, 36387700}, 211);
	}
	
	/**
	 * Declared after tenth. Because methods are found by name, moving it has no effect on callers.
	 */
	static String first(){
		return StringDecoder.decode(new int[] {6249405}, 403);
	}
}
