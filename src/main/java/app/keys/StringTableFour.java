/*
 * Holds ten package-private static methods. Each one returns the result of StringDecoder.decode
 * for a constant int array and a constant int, and decodes again on every call without caching.
 * Array lengths run from one element up to eleven.
 */
package app.keys;

/**
 * Has only static members; code inside app.keys calls it by class name.
 */
class StringTableFour {

	
	static String first(){
		// A single-element array still goes through the same decode call as the longer ones.
		return StringDecoder.decode(new int[] {91162122}, 567);
	}
	
	static String second(){
		return StringDecoder.decode(new int[] {33707777, 11494456, 57343309, 53334388, 73941110, 3607735, 54132198}, 55);
	}
	
	static String third(){
		return StringDecoder.decode(new int[] {60447266}, 584);
	}
	
	static String fourth(){
		return StringDecoder.decode(new int[] {79766594, 79506648, 97894420, 72391099, 34688856, 8284420, 27419900}, 339);
	}
	
	static String fifth(){
		return StringDecoder.decode(new int[] {53631117, 47838928, 60952218, 83829855, 66585575, 89217777, 35396702, 38305570, 20089891, 29001101}, 144);
	}
	
	static String sixth(){
		return StringDecoder.decode(new int[] {9627819, 7708928, 85442218, 90175475, 4057763, 39652202, 27587700, 76607735, 60212234, 95031109}, 511);
	}

    static String seventh(){
		return StringDecoder.decode(new int[] {26941079, 46954456, 39206618, 96867679, 24138880, 51404420, 1431099, 87847665, 42456702, 95851112}, 296);
	}
    
	static String eighth(){
		return StringDecoder.decode(new int[] {54834388, 82716612, 77146570, 56438920, 69797812, 81778776, 61266696, 22442234, 5842230}, 197);
    }
	
	static String ninth(){
		return StringDecoder.decode(new int[] {46373237, 91135570, 96589927, 32885485, 89608880, 3571105, 29209891}, 403);
    }

	static String tenth(){
		// The longest array here has eleven elements and is paired with 110.
		return StringDecoder.decode(new int[] {94833234, 7484444, 75091110, 11516270, 19841111, 94395570, 66819927, 12377679, 68462220, 22842210, 82135495}, 110);
	}
}
