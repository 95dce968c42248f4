/*
 * Runs ffmpeg encodes. It locates the executable by name, adding .exe on Windows, and each encode
 * method builds its argument list through encodeCommon before handing it to an inherited sync or
 * async runner. The stream-input variants pass the same stream twice: once so the command reads
 * pipe:0, and once to the runner that writes it to the process's stdin.
 */
package net.alleza.tools.ffmpeg;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;

import net.alleza.tools.ffmpeg.def.Standard;
import net.alleza.tools.os.OS;
import net.alleza.tools.os.OSDetector;

import net.alleza.tools.ProcessOutputConsumer;
import net.alleza.tools.ex.ExecutionException;

public class ToolFfmpegImpl extends FfmpegHandler implements ToolFfmpeg {

	@Override
	public String getName() {
		return "FFmpeg";
	}

	@Override
	protected String getExecutableName() {
		if (OS.WINDOWS == OSDetector.getOS()) {
			return Ffmpeg.GENERIC_EXECUTABLE_NAME + ".exe";
		} else {
			return Ffmpeg.GENERIC_EXECUTABLE_NAME;
		}
	}

	@Override
	public void encodeSync(Path inPath, Path outPath, Standard standard) throws ExecutionException {
		List<String> cmd = encodeCommon(inPath, null, null, outPath, standard);
		// The string result is dropped; a non-zero return code still comes back as an
		// ExecutionException from the result handler.
		execSyncForString(cmd, null);
	}

	@Override
	public void encodeSync(InputStream inStream, Path outPath, Standard standard) throws ExecutionException {
		List<String> cmd = encodeCommon(null, inStream, null, outPath, standard);
		execSyncForString(cmd, inStream);
	}

	@Override
	public <T> T encodeSync(Path inPath, ProcessOutputConsumer<T> outStdFunction, Standard standard) throws ExecutionException {
		List<String> cmd = encodeCommon(inPath, null, null, null, standard);
		return execSyncForCustom(cmd, null, outStdFunction);
	}

	@Override
	public <T> T encodeSync(String inUrl, ProcessOutputConsumer<T> outStdFunction, Standard standard) throws ExecutionException {
		List<String> cmd = encodeCommon(null, null, inUrl, null, standard);
		return execSyncForCustom(cmd, null, outStdFunction);
	}

	@Override
	public InputStream encodeAsync(Path inPath, Standard standard) throws ExecutionException {
		List<String> cmd = encodeCommon(inPath, null, null, null, standard);
		// Returns stdout while ffmpeg keeps running; a later failure is handled by the executor in
		// the background and is not thrown to this caller.
		return execAsync(cmd, null);
	}

	@Override
	public InputStream encodeAsync(InputStream inStream, Standard standard) throws ExecutionException {
		List<String> cmd = encodeCommon(null, inStream, null, null, standard);
		return execAsync(cmd, inStream);
	}
	
	@Override
	public InputStream encodeAsync(String inUrl, Standard standard) throws ExecutionException {
		List<String> cmd = encodeCommon(null, null, inUrl, null, standard);
		return execAsync(cmd, null);
	}
	
	/**
	 * The order matters. Options from beforeInput come before -i and so apply to the input,
	 * everything after it applies to the output, and the output target comes last, e.g. ffmpeg
	 * -loglevel 16 ... -i in.mkv ... -y out.mp4. doFormat is told whether the output goes to
	 * stdout.
	 */
	private List<String> encodeCommon(Path inPath, InputStream inStream, String inUrl, Path outPath, Standard standard) throws ExecutionException {
		List<String> cmd = createCommand();
		standard.sanityCheck();
		standard.beforeInput(cmd);
		addInput(cmd, inPath, inStream, inUrl);
		standard.afterInput(cmd);
		standard.doFormat(cmd, outPath == null);
		standard.doAudio(cmd);
		standard.afterAudio(cmd);
		standard.doVideo(cmd);
		standard.doSub(cmd);
		addOutput(cmd, outPath);
		return cmd;
	}
	
}
