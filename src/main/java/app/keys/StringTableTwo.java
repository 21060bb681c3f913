/*
 * Ten package-private static methods return StringDecoder.decode applied to a fixed int array and
 * a fixed int, and decode again on every call. Arrays hold one to seven elements, and fifth is
 * declared out of sequence.
 */
package app.keys;

/**
 * Only static members; callers inside app.keys use it by class name.
 */
class StringTableTwo {

	static String first(){
		// The same int, 200, also appears with sixth but with a different array.
		return StringDecoder.decode(new int[] {20159891, 70339936}, 200);
	}
	
	static String second(){
		return StringDecoder.decode(new int[] {98628864, 78777665, 74923306, 65703336}, 479);
	}
	
	static String third(){
		return StringDecoder.decode(new int[] {6596690, 59366600, 80566642, 58175475, 36267826, 21332202, 69236684}, 263);
	}
	
	static String fourth(){
		return StringDecoder.decode(new int[] {46492202, 60574480, 15937812}, 355);
	}

	static String sixth(){
		return StringDecoder.decode(new int[] {85979873, 49077777, 48682236}, 200);
	}
	
    static String seventh(){
		return StringDecoder.decode(new int[] {1355525, 83231109, 10487805, 19749945}, 508);
	}
    
	static String fifth(){
		return StringDecoder.decode(new int[] {52545520}, 331);
	}
	
    static String eighth(){
        return StringDecoder.decode(new int[] {90368784}, 349);
    }
	
	static String ninth(){
        return StringDecoder.decode(new int[] {32062218}, 577);
	}

	static String tenth(){
		return StringDecoder.decode(new int[] {31106714}, 393);
	}
}
