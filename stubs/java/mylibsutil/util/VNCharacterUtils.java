/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.util;

import java.text.Normalizer;

/** Vietnamese text to plain ASCII letters. */
public class VNCharacterUtils {
    public static String removeAccent(String text) {
        String stripped = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return stripped.replace('đ', 'd').replace('Đ', 'D');
    }
}
