/*
 * Ten package-private static methods return StringDecoder.decode applied to a fixed int array and
 * a fixed int, and decode again on each call. Arrays hold one to five elements. Declaration order
 * does not follow the method names.
 */
package app.keys;

/**
 * Only static members; used by class name inside app.keys.
 */
class StringTableSix {

    static String first(){
        return StringDecoder.decode(new int[] {88294292, 91909612}, 502);
    }
    
    static String second(){
        return StringDecoder.decode(new int[] {5182214, 24695505, 79674484}, 217);
    }

    static String fourth(){
        return StringDecoder.decode(new int[] {50112194, 85869999, 28263330}, 80);
    }

    static String fifth(){
        return StringDecoder.decode(new int[] {22367679, 79215560, 96414448, 42216630, 89152200}, 67);
    }

    static String sixth(){
        return StringDecoder.decode(new int[] {24453291, 38498888, 50798920}, 341);
    }

    static String seventh(){
        return StringDecoder.decode(new int[] {78712224, 5875535, 61012206}, 436);
    }
    
    static String eighth(){
        return StringDecoder.decode(new int[] {41056648, 2982194, 82825550, 42658824}, 493);
    }
    
    static String ninth(){
        return StringDecoder.decode(new int[] {42331112, 92463354, 23381110}, 241);
    }

    static String tenth(){
        return StringDecoder.decode(new int[] {61322224, 28638944, 36706594}, 138);
    }
    
    /**
     * Declared last; the order of declaration does not affect lookup by name.
     */
    static String third(){
        return StringDecoder.decode(new int[] {1777770}, 480);
    }
	
}
