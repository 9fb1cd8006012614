package com.ti.ccstudio.devicemodel;

/**
 * Stand-in for Code Composer Studio's instruction set architecture.
 *
 */
public class ISA
{
    public final String family;

    public ISA(String family)
    {
        this.family = family;
    }
}
