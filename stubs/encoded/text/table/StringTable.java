// Stand-in for the app's hidden string table, which is not part of this source: it decodes
// nothing and answers a visible placeholder naming this class and the entry.
package encoded.text.table;

public class StringTable {

    public static String get(int index) {
        return "[StringTable " + index + "]";
    }
}
