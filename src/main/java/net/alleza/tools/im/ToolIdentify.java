package net.alleza.tools.im;

import java.io.InputStream;
import java.nio.file.Path;

import net.alleza.tools.im.model.ImageAnalysis;

import net.alleza.tools.ex.ExecutionException;

/**
 * analyse prefers inPath over inStream when both are given and throws IllegalArgumentException
 * when both are null.
 */
public interface ToolIdentify {
	
	/**
	 * Analyses an image with ImageMagick's identify binary. The provided stream must be sent to the identify tool's stdIn (if stream provided instead 
	 * File to be processed)
	 * 
	 * @param inStream Stream to be analysed
	 * @param inPath File to be analysed
	 * @param withExif Fetch basic exif information (if available) 
	 * @param suspectCodec Codec to be used (may be null)
	 * @throws ExecutionException
	 */
	public ImageAnalysis analyse(Path inPath, InputStream inStream, boolean withExif, String suspectCodec) throws ExecutionException;

}
