/*
 * Analyses a media source, given as a path, stream or URL, into a MediaAnalysis.
 */
package net.alleza.tools.ffmpeg;

import java.io.InputStream;
import java.nio.file.Path;

import net.alleza.tools.ffmpeg.model.MediaAnalysis;

import net.alleza.tools.ex.ExecutionException;

public interface ToolFfprobe {
	
	MediaAnalysis analyse(Path inPath, InputStream inStream, String inUrl) throws ExecutionException;

}
