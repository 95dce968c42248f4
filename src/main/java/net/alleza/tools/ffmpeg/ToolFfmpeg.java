package net.alleza.tools.ffmpeg;

import java.io.InputStream;
import java.nio.file.Path;

import net.alleza.tools.ffmpeg.def.Standard;

import org.kuhlins.utils.io.IoFunction;
import org.kuhlins.utils.process.ProcessException;

/**
 * Encode operations. Path output writes a file, an IoFunction consumes stdout, and the async
 * variants return stdout as a stream.
 */
public interface ToolFfmpeg {
	
	void encodeSync(Path inPath, Path outPath, Standard standard) throws ProcessException;
	
	void encodeSync(InputStream inStream, Path outPath, Standard standard) throws ProcessException;
	
	<T> T encodeSync(Path inPath, IoFunction<InputStream, T> outStdFunction, Standard standard) throws ProcessException;
	
	<T> T encodeSync(String inUrl, IoFunction<InputStream, T> outStdFunction, Standard standard) throws ProcessException;
	
	InputStream encodeAsync(Path inPath, Standard standard) throws ProcessException;
	
	InputStream encodeAsync(InputStream inStream, Standard standard) throws ProcessException;
	
	InputStream encodeAsync(String inUrl, Standard standard) throws ProcessException;

}
