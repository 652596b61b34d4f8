/*
 * Prints a hex dump of a byte stream, one line per read of up to 16 bytes. The stream and
 * byte-array overloads wrap their input in a BufferedInputStream for the main loop, which tracks
 * the offset and formats each chunk with makeDumpLine.
 */
package com.lorvera.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * A trivial program to do a hex dump of a file.
 */

public class jdump 
{

    public static void dump(InputStream in, PrintStream out)
        throws IOException
    {
        // The BufferedInputStream argument resolves to the overload below rather than recursing
        // here.
        dump(new BufferedInputStream(in), out);
    }

    public static void dump(byte[] in_bytes, PrintStream out)
        throws IOException
    {
        BufferedInputStream in =
            new BufferedInputStream(new ByteArrayInputStream(in_bytes));
        dump(in, out);
    }

    public static void dump(BufferedInputStream in, PrintStream out)
        throws IOException
    {

        int            offset = 0;
        byte[]      ibuf = new byte[16];
        int         numread;
        int         i;
        int         len;

        StringBuffer lead10 = new StringBuffer(12);
        StringBuffer leadhex = new StringBuffer(12);
        
        leadhex.append("0x");

        // A read can return fewer than 16 bytes before the end; offset advances by numread, so it
        // stays exact.
        while ( (numread=in.read(ibuf)) != -1 )
        {
            String dumpline = makeDumpLine(ibuf,numread);
            String ofs10 = Integer.toString(offset,10);
            String ofshex = Integer.toString(offset,16);

            lead10.setLength(0);
            leadhex.setLength(2);
            
            len = ofs10.length();
            // Offset 32 pads to 000000000032 0x0000000020.
            if ( len < 12 )
                for ( i = 0 ; i < 12 - len ; i++ ) lead10.append("0");

            len = ofshex.length();
            if ( len < 10 )
                for ( i = 0; i < 10 - len ; i++ ) leadhex.append("0");

            out.println(lead10+ofs10+" "+leadhex+ofshex+" "+dumpline);
            offset += numread;
            
        }
    }
    
    
    static final char[] hexChars =
    { '0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f' };

    private static String makeDumpLine(byte[]ibuf, int count)
    {
        if ( count > 16 ) count = 16;

        char[] hexarea = new char[35];
        int hexidx = 0;
        for (int i = 0; i < 35 ; i++ ) hexarea[i] = ' ';

        char[] textarea = new char[16];
        for (int i = 0; i < 16; i++ ) textarea[i] = ' ';

        int i;
        for (i = 0; i < count; i++ )
        {
            // Masking before the shift stops sign extension, so byte 0xab gives nibbles 10 and 11.
            byte hinib = (byte)((ibuf[i] & 0xff) >>> 4);
            byte lonib = (byte)(ibuf[i] & 0xf);

            hexarea[hexidx] = hexChars[hinib]; hexidx++;
            hexarea[hexidx] = hexChars[lonib]; hexidx++;
            // Leaves a gap after every fourth byte: 32 digits plus three gaps fill 35 chars.
            if (((i+1) & 3) == 0) hexidx++;
            // Bytes 0x80 to 0xff are negative as signed bytes, so they print as '.' like control
            // codes.
            if ( ibuf[i] >= 32 ) textarea[i] = (char)ibuf[i];
            else textarea[i] = '.';
        }

        return "[" + new String(hexarea) + "] [" + new String(textarea) + "]";
    }
    
}
