package com.ti.common.core;

/**
 * Stand-in for Code Composer Studio's common types: only the values that the MSP430 device models use.
 *
 */
public interface ICommonTypes
{
    public enum DeviceVariant
    {
        MSP430
    }

    public enum OutputFormat
    {
        COFF, ELF
    }

    public enum ToolChain
    {
        TI, GNU
    }
}
