/*
 * Parses 'major.minor.micro (vendor)', missing numbers as zero, and compares by major, then minor,
 * then micro.
 */
package com.ti.common.project.core;

/**
 * Stand-in for Code Composer Studio's tool version, such as '4.4.5' or '4.9.1 (Red Hat)'.
 *
 */
public class Version
{
    public final int    major;
    public final int    minor;
    public final int    micro;
    public final String vendor;

    private Version(int major, int minor, int micro, String vendor)
    {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
        this.vendor = vendor;
    }

    /**
     * Reads 'major.minor.micro', optionally followed by the vendor in parentheses.
     */
    public static Version parse(String text)
    {
        int open = text.indexOf('(');
        String vendor = open < 0 ? null : text.substring(open + 1, text.indexOf(')', open)).trim();
        String[] parts = (open < 0 ? text : text.substring(0, open)).trim().split("\\."); //$NON-NLS-1$
        int[] numbers = new int[3];
        for (int i = 0; i < parts.length && i < numbers.length; ++i)
            numbers[i] = Integer.parseInt(parts[i]);
        return new Version(numbers[0], numbers[1], numbers[2], vendor);
    }

    public boolean isOlderThan(Version other)
    {
        if (major != other.major)
            return major < other.major;
        if (minor != other.minor)
            return minor < other.minor;
        return micro < other.micro;
    }
}
