/*
 * Ten package-private static methods each give StringDecoder.decode a constant int array and a
 * constant int and return its result, with no caching between calls. Array sizes range from one
 * element to twenty-seven. Third and fourth are declared after tenth, which has no effect on
 * callers.
 */
package app.keys;

/**
 * Only static members; callers inside app.keys use it by class name.
 */
class StringTableThree {

	
	static String first(){
		return StringDecoder.decode(new int[] {50976594, 70461111, 45751100, 86111101}, 50);
	}
	
	static String second(){
		// The longest array in this package, with twenty-seven elements paired with 424. Each call
		// allocates and decodes it again.
		return StringDecoder.decode(new int[] {82681099, 17703291, 50706648, 27721108, 4703294, 22964388, 9167693, 34613321, 67633231, 26973303, 62752230, 74048920, 22837679, 40583309, 62978808, 13071075, 73436606, 4651121, 43326480, 44772194, 447798, 64477679, 18866654, 94647707, 21441116, 50218808, 89528912}, 424);
	}
	
	static String fifth(){
		return StringDecoder.decode(new int[] {65144432, 44387777, 88848824, 70942092, 88164464, 39631120, 27213348}, 186);
	}
	
	static String sixth(){
		return StringDecoder.decode(new int[] {40024284, 25749657, 94097462}, 132);
	}
	
    static String seventh(){
		return StringDecoder.decode(new int[] {10316696, 56305595, 29157735, 7826696, 12522232, 51956606, 49365570, 78205425, 75565575, 24101101, 89494456, 4701078, 50417679, 88389981, 39169909}, 89);
	}
    
    static String eighth(){
		return StringDecoder.decode(new int[] {44248928, 13368952, 9577735, 12752232, 60595580, 51695505, 98854456, 42336390, 91611117, 46685580, 96778832, 41863252, 57456666, 17309963, 58817707, 63981110}, 82);
	}
	
	static String ninth(){
		return StringDecoder.decode(new int[] {78385575, 46643348, 86904388, 43758928, 89468936, 83351115, 61261067, 90652222, 79659900, 99058808}, 282);
	}

	static String tenth(){
		return StringDecoder.decode(new int[] {29861109, 1592230, 77112206, 6967525, 60108808, 16513363}, 133);
	}
	
	/**
	 * Single-element arrays such as this one take the same decode path as the long ones.
	 */
	static String third(){
		return StringDecoder.decode(new int[] {84154332}, 369);
	}
	
	static String fourth(){
		return StringDecoder.decode(new int[] {13893231}, 460);
	}
}
