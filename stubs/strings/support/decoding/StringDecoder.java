// Stand-in for the app's hidden string decoder, which is not part of this source: it decodes
// nothing and answers a visible placeholder naming this class and the entry.
package strings.support.decoding;

public class StringDecoder {

    public static String decode(int index) {
        return "[StringDecoder " + index + "]";
    }
}
