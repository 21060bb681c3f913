package app.keys;

/**
 * STAND-IN. The StringTable classes hold strings hidden as int arrays that this decoder would turn
 * back into text. The decoding is deliberately not written: this stand-in decodes nothing and
 * returns null for every pair. Nothing in the library calls the tables.
 */
class StringDecoder {

    static String decode(int[] data, int key) {
        return null;
    }
}
