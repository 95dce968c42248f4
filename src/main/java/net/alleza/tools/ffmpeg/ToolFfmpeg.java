/*
 * Encode operations of the ffmpeg tool, each shaped by a Standard. The overloads differ only in
 * where input comes from (a file, a stream fed to stdin, or a URL) and in whether output goes to a
 * file, to a consumer, or back as a stream.
 */
package net.alleza.tools.ffmpeg;

import java.io.InputStream;
import java.nio.file.Path;

import net.alleza.tools.ffmpeg.def.Standard;

import net.alleza.tools.ProcessOutputConsumer;
import net.alleza.tools.ex.ExecutionException;

/**
 * Encode operations. Path output writes a file, a ProcessOutputConsumer consumes stdout, and the async
 * variants return stdout as a stream.
 */
public interface ToolFfmpeg {
	
	void encodeSync(Path inPath, Path outPath, Standard standard) throws ExecutionException;
	
	void encodeSync(InputStream inStream, Path outPath, Standard standard) throws ExecutionException;
	
	<T> T encodeSync(Path inPath, ProcessOutputConsumer<T> outStdFunction, Standard standard) throws ExecutionException;
	
	<T> T encodeSync(String inUrl, ProcessOutputConsumer<T> outStdFunction, Standard standard) throws ExecutionException;
	
	InputStream encodeAsync(Path inPath, Standard standard) throws ExecutionException;
	
	InputStream encodeAsync(InputStream inStream, Standard standard) throws ExecutionException;
	
	InputStream encodeAsync(String inUrl, Standard standard) throws ExecutionException;

}
