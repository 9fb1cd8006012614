/*
 * Keeps id, name and ISA family; type, variant and description are ignored.
 */
package com.ti.ccstudio.devicemodel;

import com.ti.common.core.ICommonTypes;

/**
 * Stand-in for Code Composer Studio's device model: identity, name and ISA family.
 *
 */
public abstract class Device
{
    public enum Type
    {
        REAL, CUSTOM
    }

    private final String id;
    private final String name;
    private final String isaFamily;

    protected Device(String id, String name, Type type, ICommonTypes.DeviceVariant variant, String isaFamily, String description)
    {
        this.id = id;
        this.name = name;
        this.isaFamily = isaFamily;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getISAFamily()
    {
        return isaFamily;
    }
}
