/*
 * Analyses an input media file with ffprobe, encodes it to MP4 with ffmpeg, then analyses the
 * written output. Both tools share one locator and one cached thread pool. Each tool needs its
 * locator and executor set before init, and init must come before any analyse or encode call.
 */
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.alleza.tools.ffmpeg.ToolFfmpegImpl;
import net.alleza.tools.ffmpeg.ToolFfprobeImpl;
import net.alleza.tools.ffmpeg.def.EncodingParams;
import net.alleza.tools.ffmpeg.def.StandardVideoMp4H264Aac;
import net.alleza.tools.locate.ExecutableLocatorAll;

/**
 * The caller's part: analyses a media file, encodes it to MP4 (H.264/AAC) and analyses the result.
 */
public class ToolsExample {

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("Usage: java -cp \"target/classes:target/dependency/*\" example/ToolsExample.java <in-media> <out.mp4>");
			System.exit(1);
		}
		ExecutorService executor = Executors.newCachedThreadPool();
		try {
			ExecutableLocatorAll locator = new ExecutableLocatorAll(null);
			ToolFfprobeImpl ffprobe = new ToolFfprobeImpl();
			ffprobe.setExecutableLocator(locator);
			ffprobe.setExecutorService(executor);
			ffprobe.init();
			ToolFfmpegImpl ffmpeg = new ToolFfmpegImpl();
			ffmpeg.setExecutableLocator(locator);
			ffmpeg.setExecutorService(executor);
			ffmpeg.init();

			System.out.println("Input:  " + ffprobe.analyse(Path.of(args[0]), null, null));
			// encodeSync returns only after the output file is written, so the analysis on the
			// next line sees the finished MP4.
			ffmpeg.encodeSync(Path.of(args[0]), Path.of(args[1]), new StandardVideoMp4H264Aac(new EncodingParams()));
			System.out.println("Output: " + ffprobe.analyse(Path.of(args[1]), null, null));
		} finally {
			executor.shutdown();
		}
	}
}
