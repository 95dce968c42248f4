/*
 * Wraps the standalone identify executable, named identify.exe on Windows; analysis uses the
 * inherited analyse, while convertSync throws UnsupportedOperationException.
 */
package net.alleza.tools.im;

import java.io.InputStream;
import java.nio.file.Path;

import net.alleza.tools.os.OS;
import net.alleza.tools.os.OSDetector;

import net.alleza.tools.ProcessOutputConsumer;
import net.alleza.tools.ex.ExecutionException;

/**
 * Tool for extracting (meta) information from an image
 * using binary identify from ImageMagick
 *
 */
public class ToolIdentifyImpl extends ToolImAbstractImpl implements ToolIdentify {

	@Override
	public String getName() {
		return "Identify (ImageMagick)";
	}
	
	@Override
	protected String getExecutableName() {
		if (OS.WINDOWS == OSDetector.getOS())
			return "identify.exe";
		return "identify";
	}

	/**
	 * Blocks the inherited conversion so this wrapper offers only analysis; ToolMagickImpl
	 * supports both.
	 */
	@Override
	public <T> T convertSync(Path inPath, InputStream inStream, ProcessOutputConsumer<T> outStdFunction, String inCodec, String outCodec, int width, int height, boolean crop, boolean enlarge, boolean autoRotate) throws ExecutionException {
		throw new UnsupportedOperationException("Convert is not supported for tool idenfity.");
	}
}
