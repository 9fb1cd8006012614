package com.ti.ccstudio.system.setup;

import java.util.Properties;

/**
 * Stand-in for Code Composer Studio's system setup writer: only its setup items.
 *
 */
public class SystemSetupWriter
{
    /**
     * A device or connection of the target database, with the properties of its item.
     */
    public static class SetupItem
    {
        public final String     name;
        public final String     fileName;
        public final Properties properties = new Properties();

        public SetupItem(String name, String fileName)
        {
            this.name = name;
            this.fileName = fileName;
        }
    }
}
