/*
 * Pins the expected answers of the real and custom MSP430 device models for each tool chain, tool
 * version and property set. Helpers turn 'key=value' strings into setup item properties and build
 * COFF contexts. Across tests, TI tools are expected to put the hardware multiplier option in the
 * linker options up to 4.3.9 and in the compiler options from 4.4.0.
 */
package com.ti.ccstudio.deviceModel.MSP430;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ti.ccstudio.buildmodel.CodegenToolDescriptor;
import com.ti.ccstudio.devicemodel.ISA;
import com.ti.ccstudio.system.setup.SystemSetupWriter.SetupItem;
import com.ti.common.core.ICommonTypes.OutputFormat;
import com.ti.common.core.ICommonTypes.ToolChain;
import com.ti.common.project.core.Version;
import com.ti.common.project.core.initializer.ProjectAttributes;

import java.util.LinkedHashSet;

import org.eclipse.core.runtime.Path;
import org.junit.Test;

/**
 * One test per job of the MSP430 device models, then the branches that the jobs rest on.
 *
 */
public class MSP430DeviceTest
{
    /**
     * Its install path makes the expected include directory '/ti/include'.
     */
    private static final CodegenToolDescriptor TOOL = new CodegenToolDescriptor(Path.fromOSString("/ti"));

    private static SetupItem item(String name, String... properties)
    {
        SetupItem item = new SetupItem(name, "devices/" + name + ".xml");
        for (String property : properties)
            item.properties.setProperty(property.split("=")[0], property.split("=")[1]);
        return item;
    }

    /**
     * One item is both setup item and delegate, without disambiguation, so the id equals the name.
     */
    private static RealMSP430Device device(String name, String... properties)
    {
        SetupItem item = item(name, properties);
        return new RealMSP430Device(item, item, new ISA("MSP430"), false);
    }

    /**
     * Output format is always COFF; a test that needs ELF sets the field afterwards.
     */
    private static ProjectAttributes context(ToolChain toolChain, String toolVersion)
    {
        ProjectAttributes context = new ProjectAttributes();
        context.toolChain = toolChain;
        context.toolVersion = Version.parse(toolVersion);
        context.outputFormat = OutputFormat.COFF;
        return context;
    }

    /**
     * The custom model needs no device file; its linker command file location is expected from the
     * tool alone, even with a null context.
     */
    @Test
    public void customDevice()
    {
        CustomMSP430Device custom = new CustomMSP430Device();
        assertEquals("Generic MSP430 Device", custom.getName());
        assertEquals(OutputFormat.ELF, custom.doGetDefaultOutputFormat());
        assertEquals("include_gcc", custom.getIncludeFolderName(context(ToolChain.GNU, "4.9.1")));
        assertEquals("include", custom.getIncludeFolderName(context(ToolChain.TI, "4.4.5")));
        assertEquals("/ti/include", custom.doGetLinkerCommandFileLocation(null, TOOL).toString());
    }

    @Test
    public void identity()
    {
        assertEquals("MSP430F5529", device("MSP430F5529").getId());
        // With disambiguation the id is the delegate's name, a dot and the setup item's name; the
        // name stays the delegate's.
        RealMSP430Device device = new RealMSP430Device(item("CPU0"), item("MSP430F5529"), new ISA("MSP430"), true);
        assertEquals("MSP430F5529.CPU0", device.getId());
        assertEquals("MSP430F5529", device.getName());
    }

    @Test
    public void defaultConnection()
    {
        RealMSP430Device device = device("MSP430F5529");
        // A lone connection is expected to be chosen, USB over LPT, and none between LPT and
        // XDS110.
        SetupItem lpt = item("MSP430 LPT"), usb = item("TI MSP430 USB1"), xds = item("XDS110");
        assertEquals(lpt, device.pickDefaultConnection(new LinkedHashSet<SetupItem>(asList(lpt))));
        assertEquals(usb, device.pickDefaultConnection(new LinkedHashSet<SetupItem>(asList(lpt, usb))));
        assertNull(device.pickDefaultConnection(new LinkedHashSet<SetupItem>(asList(lpt, xds))));
    }

    @Test
    public void includeFolderAndLinkerCommandFileLocation()
    {
        RealMSP430Device device = device("MSP430F5529");
        assertEquals("include_gcc", device.getIncludeFolderName(context(ToolChain.GNU, "4.9.1")));
        assertEquals("include", device.getIncludeFolderName(context(ToolChain.TI, "4.4.5")));
        assertEquals("/ti/include", device.doGetLinkerCommandFileLocation(null, TOOL).toString());
    }

    @Test
    public void linkerCommandFile()
    {
        RealMSP430Device device = device("MSP430F5529");
        // TI tools give 'lnk_', the lower-cased device name and '.cmd'; GNU tools give none.
        assertEquals("lnk_msp430f5529.cmd", device.doGetDefaultLinkerCommandFile(context(ToolChain.TI, "4.4.5")).toString());
        assertNull(device.doGetDefaultLinkerCommandFile(context(ToolChain.GNU, "4.9.1")));
    }

    @Test
    public void runtimeSupportLibrary()
    {
        ProjectAttributes context = context(ToolChain.TI, "4.4.5");
        // Under TI tools and COFF, a cpu_family such as 'msp430Xv2' is expected to give the 430x
        // library and 'MSP430' the plain one.
        assertEquals("rts430x.lib", device("A", "cpu_family=msp430Xv2").doGetDefaultRuntimeSupportLibrary(context).toString());
        assertEquals("rts430.lib", device("A", "cpu_family=MSP430").doGetDefaultRuntimeSupportLibrary(context).toString());
        assertNull(device("A").doGetDefaultRuntimeSupportLibrary(context(ToolChain.GNU, "4.9.1")));
        // The context turns ELF only after the COFF checks; ELF then gives no library.
        context.outputFormat = OutputFormat.ELF;
        assertNull(device("A").doGetDefaultRuntimeSupportLibrary(context));
    }

    @Test
    public void compilerOptions()
    {
        RealMSP430Device device = device("A", "cpu_family=MSP430X", "PrintfDefault_support=minimal", "hw_mpy=8");
        // hw_mpy 8 is expected as '--use_hw_mpy=F5' from 4.4.0 on and dropped at 4.3.9.
        assertEquals(asList("-vmspx", "--printf_support=minimal", "--use_hw_mpy=F5"),
            device.doGetDefaultCompilerBuildOptions(context(ToolChain.TI, "4.4.0")));
        assertEquals(asList("-vmspx", "--printf_support=minimal"), device.doGetDefaultCompilerBuildOptions(context(ToolChain.TI, "4.3.9")));
        // For GNU tools the vendor text in parentheses decides: one vendor gets -mcpu only for
        // MSP430X, the other only for plain MSP430.
        assertEquals(asList("-mcpu=430x"), device.doGetDefaultCompilerBuildOptions(context(ToolChain.GNU, "4.6.3 (MSPGCC)")));
        assertEquals(asList(), device.doGetDefaultCompilerBuildOptions(context(ToolChain.GNU, "4.9.1 (Red Hat)")));
        device = device("A", "cpu_family=MSP430");
        assertEquals(asList("-mcpu=msp430"), device.doGetDefaultCompilerBuildOptions(context(ToolChain.GNU, "4.9.1 (Red Hat)")));
        assertEquals(asList(), device.doGetDefaultCompilerBuildOptions(context(ToolChain.GNU, "4.6.3 (MSPGCC)")));
    }

    @Test
    public void linkerOptions()
    {
        RealMSP430Device device = device("A", "HeapDefaultSize=160", "StackDefaultSize=0x50", "hw_mpy=4");
        // 0x50 is read as hexadecimal, so the stack size is expected as 80 (5 times 16).
        assertEquals(asList("--heap_size=160", "--stack_size=80"), device.doGetDefaultLinkerBuildOptions(context(ToolChain.TI, "4.4.0")));
        assertEquals(asList("--heap_size=160", "--stack_size=80", "--use_hw_mpy=32"),
            device.doGetDefaultLinkerBuildOptions(context(ToolChain.TI, "4.3.9")));
        assertEquals(asList(), device.doGetDefaultLinkerBuildOptions(context(ToolChain.GNU, "4.3.9")));
    }

    @Test
    public void hardwareMultiplierOption()
    {
        // Majors 3 and 2 keep the option in the linker options, major 2 with ':' instead of '=',
        // and some hw_mpy values give none.
        ProjectAttributes major3 = context(ToolChain.TI, "3.0.0"), major2 = context(ToolChain.TI, "2.1.0");
        assertEquals(asList("--use_hw_mpy=16"), device("A", "hw_mpy=2").doGetDefaultLinkerBuildOptions(major3));
        assertEquals(asList(), device("A", "hw_mpy=3").doGetDefaultLinkerBuildOptions(major3));
        assertEquals(asList("--use_hw_mpy:16"), device("A", "hw_mpy=1").doGetDefaultLinkerBuildOptions(major2));
        assertEquals(asList("--use_hw_mpy:32"), device("A", "hw_mpy=4").doGetDefaultLinkerBuildOptions(major2));
        assertEquals(asList(), device("A", "hw_mpy=8").doGetDefaultLinkerBuildOptions(major2));
    }

    @Test
    public void missingPropertiesLeaveTheirOptionsOut()
    {
        // Without cpu_family TI 4.4.5 still gives -vmsp; without heap, stack or hw_mpy the linker
        // options are empty.
        assertEquals(asList("-vmsp"), device("A").doGetDefaultCompilerBuildOptions(context(ToolChain.TI, "4.4.5")));
        assertEquals(asList(), device("A").doGetDefaultLinkerBuildOptions(context(ToolChain.TI, "4.3.9")));
    }

    @Test
    public void deviceIndexFilterKey()
    {
        // Both expected keys keep all but the name's last three characters and end in 'XXX'.
        assertEquals("MSP430F2XXX", device("MSP430F2274").doGetDeviceIndexFilterKey());
        assertEquals("MSP430FR5XXX", device("MSP430FR5969").doGetDeviceIndexFilterKey());
    }
}
