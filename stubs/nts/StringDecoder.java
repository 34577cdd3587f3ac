// Stand-in for the hidden-string table: it decodes nothing and holds no text.
// It gives its first argument followed by the offset, so that each constant stays distinct.
package nts;

public class StringDecoder {

	public static String decode(String text, int offset, int length, int key) {
		return text + offset;
	}
}
