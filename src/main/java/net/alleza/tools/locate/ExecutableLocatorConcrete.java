package net.alleza.tools.locate;

import java.nio.file.Path;

/**
 * Accepts the given value only if it is an absolute path to an existing,
 * regular and executable file.
 * 
 */
public class ExecutableLocatorConcrete extends ExecutableLocatorAbstract {

	@Override
	public Path locate(String filenameOrFQAP) {
		
		l.debug("Locating executable by concrete path: {}.", filenameOrFQAP);
		// A bare file name such as "ffmpeg" always yields null here.
		return checkAbsolute(filenameOrFQAP);
	}
}
