package com.lorvera.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A driver class to invoke jdump on a command line.
 */

public class JdumpMain
{
    private static String usageMsg = "com.lorvera.util.JdumpMain - dump a file in hex\n" +
                                     "  Format is:  com.lorvera.util.jdumpMain filename, or - to read from stdin\n\n" +
                                     "Copyright Pat Sample, 20004 (pat@sample.example)";

    /**
     *  Main is simply to validate command line, convert to either
     *  a buffered stream or stdin, and invoke the dump.
     */
     
    public static void main(String[] args)
			throws FileNotFoundException,IOException
    {
	// Exactly one argument is accepted; anything else prints usage and exits with status 1.
	if (args.length != 1)
	{
	    usage();
	    System.exit(1);
	}

	InputStream in_stream;
	// A lone "-" reads standard input instead of a file.
	if (args[0].equals("-"))
	{
		in_stream = System.in;
	}
	else
	{
		in_stream = new BufferedInputStream(new FileInputStream(args[0]));
	}

	// Writes lines of at most 16 bytes each to standard output.
	jdump.dump(in_stream,System.out);  // dump to stdout

	System.exit(0);

    }

    private static void usage()
    {
	System.out.println(usageMsg);
    }

}
