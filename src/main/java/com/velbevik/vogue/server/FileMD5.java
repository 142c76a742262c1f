/*
 * Computes MD5 digests as lowercase hex strings, for a file path, a File or a byte array. Every
 * method uses the one static MessageDigest created in the static block. Each method resets it
 * before feeding data, so a result depends on no other call running between that reset and
 * digest(). md5ForFile reads the file through a read-only memory map and throws on I/O errors.
 * md5Streamed reads 8 KB chunks and returns null on failure. Each 16-byte digest becomes a
 * 32-character string through the hex helpers.
 */
package com.velbevik.vogue.server;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMD5
{
    private final static String TAG = "FileMD5";

    /**
     * Indexed by a 4-bit value from 0 to 15 to give its lowercase hex character.
     */
    protected static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4','5', '6', '7','8','9','a' ,'b','c','d','e','f'};
    
    /**
     * Stays null if the platform has no MD5 provider.
     */
    protected static MessageDigest digest = null;
    
    static
    {
        try
        {
            digest = java.security.MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e)
        {
            Log.e(TAG, "MessageDigest init failed");
            e.printStackTrace();
        }
    }
    
	public static String md5ForPath(String file) throws IOException
	{
		digest.reset();
		return md5ForFile(new File(file));
	}
    public static String md5ForFile(File file) throws IOException
    {
    	digest.reset();
    	FileInputStream in = new FileInputStream(file);
        try
        {
        // Maps the whole file length in one read-only view, and update(ByteBuffer) consumes it
        // from position 0 to the limit.
        MappedByteBuffer buf = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
        digest.update(buf);
        }
        finally
        {
        try
        {
        	// Errors from close are ignored, so they cannot replace a digest already computed or
        	// an exception already thrown.
        	in.close();
        }
        catch (Throwable e)
        { 
        }
        }

        // digest() finishes the hash and also resets the digest for the next call.
        return toHexString(digest.digest());
    }
    
    public static String md5Streamed(File f) 
    {
    	String ret = null;
    	
    	digest.reset();
    	FileInputStream in = null;
        try
        {
            in = new FileInputStream(f);
            byte[] bytes = new byte[8192];
            int byteCount;
            // read returns -1 at end of file, and only byteCount bytes are used from each read. A
            // 10,000-byte file is fed as 8,192 bytes and then 1,808 bytes.
            while ((byteCount = in.read(bytes)) != -1) 
            {
                digest.update(bytes, 0, byteCount);
            }
            // ret stays null when opening or reading fails, so callers get null rather than an
            // exception.
            ret = toHexString(digest.digest());
            
        } 
        catch (FileNotFoundException e) 
        {
        	e.printStackTrace();
        } 
        catch (IOException e) 
        {
        	e.printStackTrace();
        }
        finally
        {
        	try
            {
        		in.close();
            }
            catch (Throwable e)
            { 
            }
        }

        return ret;
    }
    
    public static String md5OfBytes(byte[] bytes)
    {
    	digest.reset();
        digest.update(bytes);
        return toHexString(digest.digest());
    }

    private static String toHexString(byte[] bytes)
    {
        return toHexRange(bytes, 0, bytes.length);
    }

    private static String toHexRange(byte[] bytes, int off, int len)
    {
        // Two hex characters per byte, so 16 MD5 bytes give a 32-character string.
        StringBuffer hexString = new StringBuffer(len * 2);
        for (int end = off + len; off < end; off++)
        {
            appendHexByte(bytes[off], hexString);
        }
        return hexString.toString();
    }
    
    private static void appendHexByte(byte value, StringBuffer hexString)
    {
        // Masking before the shift stops the sign of a negative byte from leaking in. For 0xA7
        // (-89), (-89 & 0xf0) is 0xA0, and shifting gives 10, which is 'a'. The low part is 7, so
        // the pair is "a7".
        int high = (value & 0xf0) >> 4;
        char highDigit = HEX_DIGITS[high];
        
        int low = value & 0x0f;
        char lowDigit = HEX_DIGITS[low];
        
        hexString.append(highDigit);
        hexString.append(lowDigit);
    }
}
