/*
 * Describes a generic, custom-typed MSP430 device with no part-specific data: output defaults to
 * ELF, the linker command file comes from the code generation tool's include directory, and the
 * include folder name depends on the tool chain.
 */
package com.ti.ccstudio.deviceModel.MSP430;

import com.ti.ccstudio.buildmodel.CodegenToolDescriptor;
import com.ti.ccstudio.devicemodel.Device;
import com.ti.common.core.ICommonTypes;
import com.ti.common.project.core.initializer.ProjectAttributes;

import org.eclipse.core.runtime.IPath;

/**
 * Basic yet fully 'configurable' MSP430 device model.
 *
 */
@SuppressWarnings("exports")
public class CustomMSP430Device extends Device
{
    /**
     * Passed to the superclass constructor as this device's identifier.
     */
    public static final String ID = "com.ti.ccstudio.deviceModel.MSP430.CustomMSP430Device";

    public CustomMSP430Device()
    {
        super(ID,
            Messages.customDevice_name,
            Device.Type.CUSTOM,
            ICommonTypes.DeviceVariant.MSP430, "MSP430", null);
    }

    //----------------------------------------------------------------------
    // Internal Services

    protected ICommonTypes.OutputFormat doGetDefaultOutputFormat()
    {
        return ICommonTypes.OutputFormat.ELF;
    }

    protected IPath doGetLinkerCommandFileLocation(ProjectAttributes context, CodegenToolDescriptor tool)
    {
        // Ignores the project context, so every tool chain and version gets the tool's own include
        // directory.
        return tool.getIncludeDirectory(); // TODO: are we sure that is correct???
    }

    protected String getIncludeFolderName(ProjectAttributes context)
    {
        // Only the GNU tool chain gets "include_gcc"; TI or any other value falls through to
        // "include".
        if (context.toolChain == ICommonTypes.ToolChain.GNU)
            return "include_gcc";
        else
            return "include";
    }
}
