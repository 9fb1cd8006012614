/*
 * Reads properties from the delegate item, decoding numbers with Integer.decode, and picks a
 * default connection only when exactly one exists.
 */
package com.ti.ccstudio.devicemodel;

import com.ti.ccstudio.system.setup.SystemSetupWriter;
import com.ti.common.core.ICommonTypes;

import java.util.Set;

/**
 * Stand-in for Code Composer Studio's device model of a device in the target database.
 *
 */
public abstract class RealDevice extends Device
{
    protected final SystemSetupWriter.SetupItem siDelegate;

    protected RealDevice(String id, String partNumber, SystemSetupWriter.SetupItem si, SystemSetupWriter.SetupItem siDelegate,
        ICommonTypes.DeviceVariant variant, ISA isa, String description, boolean isDisambiguationNeeded)
    {
        super(id, partNumber, Type.REAL, variant, isa.family, description);
        this.siDelegate = siDelegate;
    }

    /**
     * The only available connection, if there is exactly one; else null.
     */
    public SystemSetupWriter.SetupItem pickDefaultConnection(Set<SystemSetupWriter.SetupItem> availableConnections)
    {
        return availableConnections.size() == 1 ? availableConnections.iterator().next() : null;
    }

    protected String getStringProperty(String name)
    {
        return siDelegate.properties.getProperty(name);
    }

    protected Integer getNumericProperty(String name)
    {
        String value = getStringProperty(name);
        return value == null ? null : Integer.decode(value);
    }

    protected static String extractRawId(SystemSetupWriter.SetupItem si)
    {
        return si.name;
    }
}
