/*
 * Ten package-private static methods each pass a fixed int array and a fixed int to
 * StringDecoder.decode and return the String it gives back. Nothing is cached, so every call
 * builds a new array and decodes again.
 */
package app.keys;

/**
 * Has only static members, so callers inside app.keys use it by class name and never need an
 * instance.
 */
class StringTableFive {

    static String first(){
		// Each method pairs its array with its own int, so the two must be changed together.
		return StringDecoder.decode(new int[] {13519873, 41293339, 28466570, 83655580, 66464456, 62452194, 56122220, 97491105, 16028800}, 339);
    }
	
    static String second(){
		return StringDecoder.decode(new int[] {46177560, 55007798, 14613333, 60802218, 3921111, 68114464, 41125525, 8351111, 78055550}, 108);
    }
	
    static String third(){
		return StringDecoder.decode(new int[] {54831099}, 393);
	}
	
	static String fourth(){
		return StringDecoder.decode(new int[] {94648896, 84271097, 58555570, 83995250}, 320);
	}
	
	static String fifth(){
		return StringDecoder.decode(new int[] {8511117}, 322);
	}

	static String sixth(){
		return StringDecoder.decode(new int[] {59278896, 13731097, 2924456, 59091049}, 581);
	}
	
    static String seventh(){
		return StringDecoder.decode(new int[] {94963345, 72614404, 7376684, 98321118, 83799909, 5611114}, 504);
	}
    
	static String eighth(){
		// The longest array in this class has fourteen elements and is paired with 59.
		return StringDecoder.decode(new int[] {45191112, 30429873, 10654484, 34948608, 87571105, 5103345, 90768928, 8878256, 33497805, 77294420, 65468976, 28486606, 66255160, 16604232}, 59);
	}
    
    static String ninth(){
		return StringDecoder.decode(new int[] {14125525, 87623345, 66263333}, 577);
	}
	
	static String tenth(){
		return StringDecoder.decode(new int[] {53563336, 63902200, 50368928, 21039945, 20067700}, 116);
	}
}
