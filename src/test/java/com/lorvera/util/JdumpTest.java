/*
 * Tests a hex dumper two ways: end to end by starting JdumpMain in a child JVM with a file path or
 * "-" for standard input, and directly through jdump.dump on a byte array or an input stream
 * captured into a PrintStream. Each expected row shows a 12-digit decimal offset, a 10-digit hex
 * offset, up to 16 bytes in 4-byte hex groups padded with spaces, and the same bytes as text.
 */
package com.lorvera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;

public class JdumpTest
{
    /**
     * The 24 bytes fill one 16-byte row and leave 8 for a second row at offset 16, 0x10.
     */
    static final byte[] INPUT = "Hello, jdump! 0123456789".getBytes();
    static final String EXPECTED =
        "000000000000 0x0000000000 [48656c6c 6f2c206a 64756d70 21203031] [Hello, jdump! 01]\n" +
        "000000000016 0x0000000010 [32333435 36373839                  ] [23456789        ]\n";

    // main calls System.exit, so it runs in a child JVM; returns the exit status, a newline and stdout.
    static String runMain(byte[] stdin, String... args) throws Exception
    {
        List<String> cmd = new ArrayList<String>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), "com.lorvera.util.JdumpMain"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        OutputStream in = p.getOutputStream();
        in.write(stdin);
        // Closing stdin gives the child end of input, so a "-" run can finish.
        in.close();
        // The "\\A" delimiter makes next() return all of stdout as one token, and reading before
        // waitFor keeps the child from blocking on a full pipe.
        String out = new Scanner(p.getInputStream()).useDelimiter("\\A").next();
        return p.waitFor() + "\n" + out;
    }

    @Test
    public void dumpsNamedFile() throws Exception
    {
        File f = File.createTempFile("jdump", ".bin");
        f.deleteOnExit();
        Files.write(f.toPath(), INPUT);
        assertEquals("0\n" + EXPECTED, runMain(new byte[0], f.getPath()));
    }

    @Test
    public void dumpsStandardInput() throws Exception
    {
        assertEquals("0\n" + EXPECTED, runMain(INPUT, "-"));
    }

    @Test
    public void wrongArgumentCountPrintsUsageAndExits1() throws Exception
    {
        assertTrue(runMain(new byte[0]).startsWith("1\ncom.lorvera.util.JdumpMain - dump a file in hex\n"));
    }

    @Test
    public void dumpsByteArrayWithDotsForControlAndHighBytes() throws Exception
    {
        // copyOf pads to 19 bytes; the tab and 0xff then print as dots beside 'A'.
        byte[] in = Arrays.copyOf("0123456789abcdef".getBytes(), 19);
        in[16] = 9;
        in[17] = (byte) 0xff;
        in[18] = 'A';
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        jdump.dump(in, new PrintStream(out));
        assertEquals(
            "000000000000 0x0000000000 [30313233 34353637 38396162 63646566] [0123456789abcdef]\n" +
            "000000000016 0x0000000010 [09ff41                             ] [..A             ]\n",
            out.toString());
    }

    @Test
    public void dumpsStreamWithOffsetsPast255() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        jdump.dump(new ByteArrayInputStream(new byte[300]), new PrintStream(out));
        String[] lines = out.toString().split("\n");
        // 300 bytes make 18 full rows of 16 plus one row of 12.
        assertEquals(19, lines.length);
        // Row 16 begins at 16 * 16 = 256, which is 0x100.
        assertTrue(lines[16].startsWith("000000000256 0x0000000100 ["));
    }
}
