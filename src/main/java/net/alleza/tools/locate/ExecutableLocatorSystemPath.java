package net.alleza.tools.locate;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Expect a environment variable <code>PATH</code>
 * being set/present and then it tries to <i>exec</i> the tool
 * as the system would do without search directory. 
 * 
 */
public class ExecutableLocatorSystemPath extends ExecutableLocatorAbstract {

	private static final String ENV_PATH = "PATH";

	@Override
	public Path locate(String filenameOrFQAP) {

		l.debug("Locating executable {} in system/os PATH.", filenameOrFQAP);
		
		// Is this input already usable / absolute path with executable?
		Path absoluteResult = checkAbsolute(filenameOrFQAP);
		if(absoluteResult != null) {
			return absoluteResult;
		}
		
		String pathenv = System.getenv(ENV_PATH);
		if(pathenv == null || pathenv.isEmpty()) {
			l.debug("Environment Variable PATH not specified or empty.");
			l.debug("Searching for file in path failed.");
			return null;
		}
		
		l.debug("Environment Variable PATH found: " + pathenv);
		
		// File.pathSeparator is ":" on Unix and ";" on Windows. Entries are checked in PATH order,
		// and the first executable wins.
		String[] paths = pathenv.split(File.pathSeparator);
		for(String path : paths) {
			
			// PATH entries containing "system32" are skipped.
			if(path.contains("system32")) {
				continue;
			}
			
			// For example "/usr/bin" and "ffmpeg" give "/usr/bin/ffmpeg".
			Path p = Paths.get(path, filenameOrFQAP);
			p = validateExecutable(p);
			if(p != null) {
				return p;
			}
		}
		return null;
	}
}
