/*
 * Eclipse NLS fills each public static String field, here customDevice_name, from the same-named
 * key of the messages bundle when the class first loads.
 */
package com.ti.ccstudio.deviceModel.MSP430;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized strings of the MSP430 device models.
 *
 */
public class Messages extends NLS
{
    private static final String BUNDLE_NAME = "com.ti.ccstudio.deviceModel.MSP430.messages"; //$NON-NLS-1$

    public static String customDevice_name;

    static
    {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {
    }
}
