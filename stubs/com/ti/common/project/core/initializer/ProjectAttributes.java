package com.ti.common.project.core.initializer;

import com.ti.common.core.ICommonTypes;
import com.ti.common.project.core.Version;

/**
 * Stand-in for Code Composer Studio's attributes of a new project: tool chain, output format and tool version.
 *
 */
public class ProjectAttributes
{
    public ICommonTypes.ToolChain    toolChain;
    public ICommonTypes.OutputFormat outputFormat;
    public Version                   toolVersion;
}
