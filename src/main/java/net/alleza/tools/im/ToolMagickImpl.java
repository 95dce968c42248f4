/*
 * Wraps the single magick executable for both analysis and conversion; its hooks add "identify" or
 * "convert" after the executable so the inherited commands work unchanged.
 */
package net.alleza.tools.im;

import java.util.List;

import net.alleza.tools.os.OS;
import net.alleza.tools.os.OSDetector;

public class ToolMagickImpl extends ToolImAbstractImpl implements ToolIdentify, ToolConvert {
	
	@Override
	public String getName() {
		return "Magick";
	}

	@Override
	protected String getExecutableName() {
		if (OS.WINDOWS == OSDetector.getOS())
			return "magick.exe";
		return "magick";
	}
	
	@Override
	protected void addToolNameIdentify(List<String> cmd) {
		cmd.add("identify");
	}

	@Override
	protected void addToolNameConvert(List<String> cmd) {
		cmd.add("convert");
	}
}
