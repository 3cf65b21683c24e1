/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** MD5 of a file. */
public class MD5 {
    /** True when the file's MD5 equals the given hex code (case ignored). */
    public static boolean checkMD5(String md5, File file) {
        String calculated = calculateMD5(file);
        return md5 != null && calculated != null && calculated.equalsIgnoreCase(md5);
    }

    private static String calculateMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) digest.update(buffer, 0, read);
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            L.e("MD5", "Cannot read " + file + ": " + e);
            return null;
        }
    }
}
