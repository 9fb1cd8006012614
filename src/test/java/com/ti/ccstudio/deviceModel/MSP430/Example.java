/*
 * Builds a real MSP430 device model from a device file path and command-line properties, plus the
 * generic custom model, and prints each job's answer on a tagged line; one ProjectAttributes
 * object and one tool descriptor feed every job that takes them.
 */
package com.ti.ccstudio.deviceModel.MSP430;

import com.ti.ccstudio.buildmodel.CodegenToolDescriptor;
import com.ti.ccstudio.devicemodel.ISA;
import com.ti.ccstudio.system.setup.SystemSetupWriter;
import com.ti.common.core.ICommonTypes;
import com.ti.common.project.core.Version;
import com.ti.common.project.core.initializer.ProjectAttributes;

import java.io.StringReader;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.runtime.Path;

/**
 * Plays Code Composer Studio's part: builds both MSP430 device models and prints one line per job.
 * Arguments: device file, connections (comma-separated), TI|GNU, tool version, ELF|COFF, [property=value ...].
 *
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        // The name drops folder and extension, so 'devices/MSP430F5529.xml' gives 'MSP430F5529',
        // while the full path stays as the item's file name.
        SystemSetupWriter.SetupItem item = new SystemSetupWriter.SetupItem(
            Path.fromOSString(args[0]).removeFileExtension().lastSegment(), args[0]);
        // Arguments from the sixth on become one key=value per line for Properties.load; with
        // exactly five nothing loads, and with fewer subList throws before any output.
        item.properties.load(new StringReader(String.join("\n", Arrays.asList(args).subList(5, args.length))));
        // One item acts as both setup item and property delegate, without disambiguation.
        RealMSP430Device device = new RealMSP430Device(item, item, new ISA("MSP430"), false);
        CustomMSP430Device custom = new CustomMSP430Device();

        ProjectAttributes context = new ProjectAttributes();
        // valueOf accepts only the exact constant names, TI or GNU here and ELF or COFF below, and
        // throws IllegalArgumentException otherwise.
        context.toolChain = ICommonTypes.ToolChain.valueOf(args[2]);
        context.toolVersion = Version.parse(args[3]);
        context.outputFormat = ICommonTypes.OutputFormat.valueOf(args[4]);
        CodegenToolDescriptor tool = new CodegenToolDescriptor(Path.fromOSString("<install>"));

        // Connections are bare names kept in command-line order; the pick may be null, which J3
        // prints as null.
        Set<SystemSetupWriter.SetupItem> connections = new LinkedHashSet<SystemSetupWriter.SetupItem>();
        for (String name : args[1].split(","))
            connections.add(new SystemSetupWriter.SetupItem(name, null));
        SystemSetupWriter.SetupItem connection = device.pickDefaultConnection(connections);

        System.out.println("J1 custom device: " + custom.getName() + ", " + custom.doGetDefaultOutputFormat() + ", "
            + custom.getIncludeFolderName(context) + ", " + custom.doGetLinkerCommandFileLocation(context, tool));
        System.out.println("J2 id: " + device.getId() + ", name: " + device.getName());
        System.out.println("J3 default connection: " + (connection == null ? null : connection.name));
        System.out.println("J4 include folder: " + device.getIncludeFolderName(context)
            + ", linker command file location: " + device.doGetLinkerCommandFileLocation(context, tool));
        System.out.println("J5 linker command file: " + device.doGetDefaultLinkerCommandFile(context));
        System.out.println("J6 runtime support library: " + device.doGetDefaultRuntimeSupportLibrary(context));
        System.out.println("J7 compiler options: " + device.doGetDefaultCompilerBuildOptions(context));
        System.out.println("J8 linker options: " + device.doGetDefaultLinkerBuildOptions(context));
        System.out.println("J9 index filter key: " + device.doGetDeviceIndexFilterKey());
    }
}
