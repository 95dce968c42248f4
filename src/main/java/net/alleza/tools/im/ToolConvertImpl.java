/*
 * Wraps the standalone convert executable, named convert.exe on Windows; conversion uses the
 * inherited convertSync, while analyse throws UnsupportedOperationException, so analysis needs
 * another wrapper.
 */
package net.alleza.tools.im;

import java.io.InputStream;
import java.nio.file.Path;

import net.alleza.tools.im.model.ImageAnalysis;
import net.alleza.tools.os.OS;
import net.alleza.tools.os.OSDetector;

import net.alleza.tools.ex.ExecutionException;

/**
 * Tool for converting (resizing and re-encoding) images using binary convert from ImageMagick (http://www.imagemagick.org)
 *
 */
public class ToolConvertImpl extends ToolImAbstractImpl implements ToolConvert {
	
	@Override
	public String getName() {
		return "Convert (ImageMagick)";
	}
	
	/**
	 * The name is chosen on each call from the detected OS.
	 */
	@Override
	protected String getExecutableName() {
		if (OS.WINDOWS == OSDetector.getOS())
			return "convert.exe";
		return "convert";
	}

	@Override
	public ImageAnalysis analyse(Path inPath, InputStream inStream, boolean withExif, String suspectCodec) throws ExecutionException {
		throw new UnsupportedOperationException("Analyse is not supported for tool convert.");
	}
}
