/*
 * Builds an ImageMagick convert command that thumbnails an image from a file or stream to a given
 * box. It writes the encoded result in outCodec to standard output and returns that output as a
 * stream from an asynchronous run.
 */
package net.alleza.tools.im;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;

import net.alleza.tools.ex.ExecutionException;
import net.alleza.tools.ex.ToolNotAvailableException;
import net.alleza.tools.os.OS;
import net.alleza.tools.os.OSDetector;

public class ImageMagickConvertHandler extends ImageMagickHandler {

	@Override
	protected String getName() {
		return "Convert (ImageMagick)";
	}

	@Override
	protected String getExecutableName() {
		if(OS.WINDOWS == OSDetector.getOS()) {
			return "convert.exe";			
		}
		return "convert";
	}

	public InputStream execute(Path path, InputStream in, String inCodec, String outCodec, int width, int height, boolean crop, boolean inBackground) throws ExecutionException, ToolNotAvailableException {
		List<String> cmd = createCommand();
		// Without crop, the ">" geometry only shrinks images larger than the box and keeps the
		// aspect ratio. With crop, "^" fills the box and a centred -extent cuts it to the exact
		// size: a 400x200 image with 100x100 scales to 200x100, then is cut to 100x100.
		if(!crop) {
			cmd.add("-thumbnail");
			cmd.add(width+ "x" + height + ">");
		} else {
			cmd.add("-thumbnail");
			cmd.add(width+ "x" + height + "^");
			cmd.add("-gravity");
			cmd.add("center");
			cmd.add("-extent");
			cmd.add(width + "x" + height);
		}
		if(path != null) {
			cmd.add(path.toString());
		} else if(in != null) {
			// A codec prefix such as "png:-" tells convert what format the standard input holds. A
			// bare "-" leaves convert to detect the format.
			if(inCodec==null) {
				cmd.add("-");
			} else {
				cmd.add(inCodec+":"+"-");
			}
		} else {
			throw new IllegalArgumentException("Either InputStream or InputFile must be specified.");
		}

		// The output is always written to standard output, in the format named by outCodec.
		cmd.add(outCodec+":"+"-");
		return execForStreamAsync(cmd, in, true);
	}
}
