package com.ti.ccstudio.buildmodel;

import org.eclipse.core.runtime.IPath;

/**
 * Stand-in for Code Composer Studio's descriptor of an installed code generation tool.
 *
 */
public class CodegenToolDescriptor
{
    private final IPath installLocation;

    public CodegenToolDescriptor(IPath installLocation)
    {
        this.installLocation = installLocation;
    }

    public IPath getIncludeDirectory()
    {
        return installLocation.append("include"); //$NON-NLS-1$
    }
}
