package net.alleza.tools.im;

import java.io.InputStream;
import java.nio.file.Path;

import net.alleza.tools.ProcessOutputConsumer;
import net.alleza.tools.ex.ExecutionException;

/**
 * Implemented in ToolImAbstractImpl. ToolIdentifyImpl throws UnsupportedOperationException for
 * convertSync, so use ToolConvertImpl or ToolMagickImpl. When both inPath and inStream are given,
 * inPath is put on the command line. Without crop, a width or height of 0 drops that bound.
 */
public interface ToolConvert {

	/**
	 * Converts an image with ImageMagick binary synchronously. The provided stdOutFunction provides (the InputStream of) the process itself. This may
	 * be used to connect to an OutputStream or some other external entity (e.g. to store the stream content directly). The determined result (of type
	 * T) is then returned.
	 * <b>
	 * Either InputStream or InputPath must be specified!
	 * 
	 * @param inStream
	 *            Stream to be converted
	 * @param inPath
	 *            File to be converted
	 * @param outStdFunction
	 *            Callback function which provides either the fully populated stream's content of the converter process' stdout (T extends InputStream)
	 *            or simply the InputStream for further processing
	 * @param inCodec
	 *            Codec of image piped into process, may be null
	 * @param outCodec
	 *            To which codec to convert
	 * @param width
	 *            Desired width *max* of image
	 * @param height
	 *            Desired height *max* of image
	 * @param crop
	 *            Crop to exactly match desired width x height
	 * @param enlarge
	 *            Enlarge image if original is smaller
	 * @param autoRotate
	 *            Auto-rotate image if rotation exists in EXIF data
	 * @throws ExecutionException
	 */
	public <T> T convertSync(Path inPath, InputStream inStream, ProcessOutputConsumer<T> outStdFunction, String inCodec, String outCodec, int width, int height, boolean crop, boolean enlarge, boolean autoRotate) throws ExecutionException;

}
