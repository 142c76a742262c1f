/*
 * Computes MD5 digests as lowercase hex strings for files and byte arrays, and checks a file
 * against an expected digest. getFileMd5 streams a file through the digest in 1 KB chunks, and
 * getMd5 hashes a whole array in one call. Both turn the digest into text through digestToHex,
 * bytesToHex and appendHexByte, at two hex characters per byte. Failures are logged through
 * LogUtils and come back as null.
 */
package com.velbevik.vogue.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class MD5Utils {
    private static final String TAG = MD5Utils.class.getSimpleName();

    /**
     * A missing file returns false and is left alone; a file that cannot be hashed or does not
     * match is deleted. md5 must be non-null, because it is lowercased before the compare, which
     * also lets uppercase hex match.
     */
    public static boolean verifyFileMd5(File file, String md5) {
        if (!file.exists()) return false;
        String myMd5 = null;
        try {
            myMd5 = getFileMd5(file);
        } catch (Exception e) {
            LogUtils.error(TAG, e.getMessage());
            file.delete();
            return false;
        }
        // getFileMd5 returns null when the file cannot be opened or read, so this branch handles
        // read failures.
        if (myMd5 == null) {
            file.delete();
            return false;
        }
        if (myMd5.equals(md5.toLowerCase())) {
            return true;
        }
        file.delete();
        return false;
    }

    /**
     * Failures come back from getFileMd5 as a null result, not as an exception.
     */
    public static String getFileMd5ByPath(String path) throws IOException {
        return getFileMd5(new File(path));
    }

    public static String getFileMd5(File file) {
        final byte[] buffer = new byte[1024];
        MessageDigest digest = null;
        String result = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            digest = MessageDigest.getInstance("MD5");

            if (in == null || digest == null) return result;
            int numRead = 0;
            // read returns -1 at end of file, which ends the loop; each chunk is hashed only up to
            // numRead bytes, so a short last chunk adds no stale buffer data.
            while ((numRead = in.read(buffer)) > 0) {
                digest.update(buffer, 0, numRead);
            }
            // An MD5 digest is 16 bytes, so the result is 32 hex characters.
            result = digestToHex(digest.digest()).toLowerCase();
        } catch (Exception e) {
            LogUtils.error(TAG, e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                LogUtils.error(TAG, e.getMessage());
            }
        }

        return result;
    }

    public static String getMd5(byte[] stream) {
        MessageDigest digest = null;
        String result = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            if (digest == null) return result;
            digest.update(stream);
            result = digestToHex(digest.digest()).toLowerCase();
        } catch (Exception e) {
            LogUtils.error(TAG, e.getMessage());
        }
        return result;
    }

    private static String digestToHex(byte[] digest) {
        return bytesToHex(digest, 0, digest.length);
    }

    /**
     * Covers len bytes starting at index start; the buffer is sized at two characters per byte.
     */
    private static String bytesToHex(byte[] digest, int start, int len) {
        int bytes = start;
        StringBuffer buffer = new StringBuffer(len * 2);
        while (bytes < start + len) {
            appendHexByte(digest[bytes], buffer);
            bytes++;
        }
        return buffer.toString();
    }
    /**
     * Lookup table indexed by a 4-bit value from 0 to 15.
     */
    protected static final char[] HEX_DIGITS =
            new char[] {
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'a',
            'b',
            'c',
            'd',
            'e',
            'f',
            };
    private static void appendHexByte(byte b, StringBuffer buf) {
        // The mask undoes sign extension: for (byte) 0xA5 = -91, b >> 4 is -6, and -6 & 0x0f = 10
        // gives 'a', while b & 0x0f = 5 gives '5', so the result is "a5".
        buf.append(HEX_DIGITS[(b >> 4) & 0x0f]);
        buf.append(HEX_DIGITS[b & 0x0f]);
    }
}
