package com.ti.ccstudio.project.core.internal.tools;

import com.ti.common.project.core.Version;

/**
 * Stand-in for Code Composer Studio's code generation tool discovery: each tool's build definition is its own version.
 *
 */
public enum CodegenToolDiscoveryManager
{
    INSTANCE;

    public Version getBuildDefinitionVersion(String isaFamily, Version toolVersion)
    {
        return toolVersion;
    }
}
