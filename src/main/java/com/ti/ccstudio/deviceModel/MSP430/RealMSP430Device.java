package com.ti.ccstudio.deviceModel.MSP430;

import com.ti.ccstudio.buildmodel.CodegenToolDescriptor;
import com.ti.ccstudio.devicemodel.ISA;
import com.ti.ccstudio.devicemodel.RealDevice;
import com.ti.ccstudio.project.core.internal.tools.CodegenToolDiscoveryManager;
import com.ti.ccstudio.system.setup.SystemSetupWriter;
import com.ti.common.core.ICommonTypes;
import com.ti.common.project.core.Version;
import com.ti.common.project.core.initializer.ProjectAttributes;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * MSP430 device.
 *
 */
@SuppressWarnings("exports")
public class RealMSP430Device extends RealDevice
{
    private Boolean                           is430X;

    //----------------------------------------------------------------------
    // Initialization

    protected RealMSP430Device(SystemSetupWriter.SetupItem si, SystemSetupWriter.SetupItem siDelegate, ISA isa, boolean isDisambiguationNeeded)
    {
        // The part number is always the delegate's name, even when the id is composed.
        super(composeId(si, siDelegate),
            extractPartNumber(siDelegate),
            si, siDelegate, ICommonTypes.DeviceVariant.MSP430, isa, null, isDisambiguationNeeded);
    }

    //----------------------------------------------------------------------
    // IDeviceVariantSpecific

    @Override
    public SystemSetupWriter.SetupItem pickDefaultConnection(Set<SystemSetupWriter.SetupItem> availableConnections)
    {
        SystemSetupWriter.SetupItem super_connection = super.pickDefaultConnection(availableConnections);
        // The base class's choice wins. Otherwise the first connection whose name contains "USB"
        // is taken, in set iteration order, and null is returned if there is none.
        if (super_connection != null)
            return super_connection;
        else
            // Pick a connection that is USB based.
            for (SystemSetupWriter.SetupItem connection : availableConnections)
                if (connection.name.contains("USB"))
                    return connection;

        return null;
    }

    //----------------------------------------------------------------------
    // RealDevice Overrides

    protected IPath doGetLinkerCommandFileLocation(ProjectAttributes context, CodegenToolDescriptor tool)
    {
        return tool.getIncludeDirectory(); // TODO: are we sure that is correct???
    }

    protected String getIncludeFolderName(ProjectAttributes context)
    {
        if (context.toolChain == ICommonTypes.ToolChain.GNU)
            return "include_gcc";
        else
            return "include";
    }

    protected IPath doGetDefaultLinkerCommandFile(ProjectAttributes context)
    {
        if (context.toolChain != ICommonTypes.ToolChain.TI)
            return null;

        // Lowercasing with Locale.ENGLISH keeps the file name independent of the default locale. A
        // setup file "MSP430F2274.xml" yields "lnk_msp430f2274.cmd".
        return Path.fromOSString(MessageFormat.format("lnk_{0}.cmd",  //$NON-NLS-1$
                extractDeviceFileNameStub(siDelegate).toLowerCase(Locale.ENGLISH))); // TODO: should 'lnk_' be hard coded?
    }

    protected IPath doGetDefaultRuntimeSupportLibrary(ProjectAttributes context)
    {
        if (context.toolChain != ICommonTypes.ToolChain.TI)
            return null;

        // A default runtime library is chosen only for TI tools producing COFF; any other
        // combination returns null.
        if (context.outputFormat != ICommonTypes.OutputFormat.COFF)
            return null;

        if (is430X())
            return Path.fromOSString("rts430x.lib"); // TODO: should this be hard coded?
        else
            return Path.fromOSString("rts430.lib"); // TODO: should this be hard coded?
    }

    protected List<String> doGetDefaultCompilerBuildOptions(ProjectAttributes context)
    {
        List<String> options = new LinkedList<String>();

        Version buildDefinitionVersion = CodegenToolDiscoveryManager.INSTANCE.getBuildDefinitionVersion(getISAFamily(), context.toolVersion);
        if (context.toolChain == ICommonTypes.ToolChain.TI) {
            // Take '-v' option from the device's CPU family
            options.add("-v" + (is430X() ? "mspx" : "msp"));

            String prop_printfSupport = getStringProperty("PrintfDefault_support"); //$NON-NLS-1$
            if (prop_printfSupport != null)
                options.add("--printf_support=" + prop_printfSupport); // TODO: is that one for TI only?

            // From build definition 4.4.0 on, '--use_hw_mpy' is passed as a compiler option
            if (!buildDefinitionVersion.isOlderThan(Version.parse("4.4.0"))) {
                appendDefaultBuildOption__USE_HW_MPY(options, buildDefinitionVersion);
            }
        }
        else if (context.toolChain == ICommonTypes.ToolChain.GNU) {
            // The two GNU vendors differ: only MSPGCC gets -mcpu=430x on 430X parts, and only Red
            // Hat gets -mcpu=msp430 on the others.
            if (is430X()) {
                if ("MSPGCC".equals(context.toolVersion.vendor)) //$NON-NLS-1$
                    options.add("-mcpu=430x"); //$NON-NLS-1$
            }
            else {
                if ("Red Hat".equals(context.toolVersion.vendor)) //$NON-NLS-1$
                    options.add("-mcpu=msp430");
            }
        }

        return options;
    }

    protected List<String> doGetDefaultLinkerBuildOptions(ProjectAttributes context)
    {
        List<String> options = new LinkedList<String>();

        Version buildDefinitionVersion = CodegenToolDiscoveryManager.INSTANCE.getBuildDefinitionVersion(getISAFamily(), context.toolVersion);
        if (context.toolChain == ICommonTypes.ToolChain.TI) {
            // Heap and stack sizes are added only when the device defines the property.
            Integer prop_defaultHeapSize = getNumericProperty("HeapDefaultSize"); //$NON-NLS-1$
            if (prop_defaultHeapSize != null)
                options.add("--heap_size=" + prop_defaultHeapSize); // TODO: is that one for TI only?

            Integer prop_defaultStackSize = getNumericProperty("StackDefaultSize"); //$NON-NLS-1$
            if (prop_defaultStackSize != null)
                options.add("--stack_size=" + prop_defaultStackSize); // TODO: is that one for TI only?


            // Before build definition 4.4.0, '--use_hw_mpy' is passed as a linker option
            if (buildDefinitionVersion.isOlderThan(Version.parse("4.4.0"))) {
                appendDefaultBuildOption__USE_HW_MPY(options, buildDefinitionVersion);
            }
        }

        return options;
    }

    /**
     * Only the values 1, 2, 4 and 8 are mapped; any other value, or no hw_mpy property, adds
     * nothing. For example, hw_mpy 8 gives "--use_hw_mpy=F5" with major version 3 or later, but
     * nothing on older tools. hw_mpy 4 on an older major version gives "--use_hw_mpy:32".
     */
    private void appendDefaultBuildOption__USE_HW_MPY(List<String> options, Version buildDefinitionVersion)
    {
        // This build option is of course only valid for TI native compiler tool-chain.
        Integer hwMultiplier = getNumericProperty("hw_mpy"); //$NON-NLS-1$
        if (hwMultiplier != null) {
            String hwMultiplierValue;
            if (buildDefinitionVersion.major >= 3) {
                // For the newer tools: built-in hardware multiplier is 16, 32, F5 (depending on the device)
                switch (hwMultiplier) {
                    case 1 :
                    case 2 :
                        hwMultiplierValue = "16";
                        break;
                    case 4 :
                        hwMultiplierValue = "32";
                        break;
                    case 8 :
                        hwMultiplierValue = "F5";
                        break;
                    default :
                        hwMultiplierValue = null;
                }
            }
            else {
                // For the older tools: built-in hardware multiplier is 16 or 32
                switch (hwMultiplier) {
                    case 1 :
                    case 2 :
                        hwMultiplierValue = "16";
                        break;
                    case 4 :
                        hwMultiplierValue = "32";
                        break;
                    default :
                        hwMultiplierValue = null;
                }
            }

            if (hwMultiplierValue != null)
                options.add("--use_hw_mpy" + (buildDefinitionVersion.major >= 3 ? '=' : ':') + hwMultiplierValue);
        }
    }

    protected String doGetDeviceIndexFilterKey()
    {
        String name = getName();
        int nameLength;
        // The name must have a non-letter, and a non-digit before its last digit run, or charAt
        // reaches -1 and throws. 'MSP430F2274' becomes 'MSP430F2XXX', and 'CC1110FXXX' becomes
        // 'CC1XXX'.
        for (nameLength = name.length(); Character.isLetter(name.charAt(nameLength - 1)); --nameLength) {
            // Ignore letters after last number, i.e. for 'CC1110FXXX', KEEP 'CC1110' only
        }
        // Keep the first digit of the trailing number and replace the remaining digits with 'X'
        int prefixEnd;
        for (prefixEnd = nameLength - 1; Character.isDigit(name.charAt(prefixEnd)); --prefixEnd) {
            // Extract device prefix
        }
        // prefixEnd now points at the first digit of the trailing number.
        ++prefixEnd;

        StringBuilder filterKey = new StringBuilder(name.substring(0, prefixEnd + 1)); // Include first digit
        for (int i = 1; i < (nameLength - prefixEnd); ++i)
            filterKey.append('X');

        return filterKey.toString();
    }

    private boolean is430X()
    {
        if (is430X == null) {
            // The cache is set to false before reading the property, so a missing cpu_family is
            // cached as non-430X and never looked up again.
            is430X = false;

            String prop_cpuFamily = getStringProperty("cpu_family");
            if (prop_cpuFamily != null) {
                // The match ignores case, so any family starting with msp430x counts as 430X.
                is430X = prop_cpuFamily.toUpperCase(Locale.ENGLISH).startsWith("MSP430X");
            }
        }
        return is430X;
    }

    //----------------------------------------------------------------------
    // Internal Services

    private static String composeId(SystemSetupWriter.SetupItem si, SystemSetupWriter.SetupItem siDelegate)
    {
        // This is a reference comparison. With a separate delegate, the id is "<delegate
        // name>.<raw id of si>".
        if (si != siDelegate) {
            return siDelegate.name + '.' + extractRawId(si);
        }
        else {
            return si.name;
        }
    }

    private static String extractPartNumber(SystemSetupWriter.SetupItem siDelegate)
    {
        return siDelegate.name;
    }

    private static String extractDeviceFileNameStub(SystemSetupWriter.SetupItem si)
    {
        // TODO: this one is not the best way to do that
        return Path.fromOSString(si.fileName).removeFileExtension().lastSegment();
    }
}
