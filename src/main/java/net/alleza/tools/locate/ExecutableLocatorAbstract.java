package net.alleza.tools.locate;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gives default behavior to locator implementations.
 * 
 */
public abstract class ExecutableLocatorAbstract implements ExecutableLocator {
	
	/**
	 * Uses getClass(), so log output is filed under the concrete locator subclass.
	 */
	protected Logger l = LoggerFactory.getLogger(getClass());

	/**
	 * Do some validity checks on the given path. After that is guaranteed if
	 * return value is non <code>null</code> then it's an existing, regular and
	 * executable file. Otherwise <code>null</code> is returned.
	 * 
	 * @param path The path to check for existing, regular and executable.
	 * @return returns the absolute path if the file exists and is regular and executable, otherwise <code>null</code>
	 */
	protected Path validateExecutable(Path path) {
		// Checks run in order: exists, then not a directory, then executable. The directory check
		// is needed because a directory with search permission counts as executable.
		if(!Files.exists(path)) {
			l.debug("File doesn't exist: {}.", path);
			return null;
		}
		if(Files.isDirectory(path)) {
			l.debug("File is a directory not a regular file: {}.", path);
			return null;
		}
		if(!Files.isExecutable(path)) {
			l.debug("File is not executable: {}.", path);
			return null;
		}
		
		l.debug("Valid executable found: {}.", path);
		// A relative input is resolved against the working directory, so callers always get an
		// absolute path.
		return path.toAbsolutePath();
	}
	
	/**
	 * If given string is a absolute/full path, than just check if access
	 * to the absoluter-full path is enough /allowed to kickstart the executable.
	 * This method performs a regular existence, executable check to confirm or
	 * decline the path. 
	 * 
	 * @param fullyQualifiedPath The absolute and full path to check for existing, regular and executable.
	 * @return returns the absolute path if the file exists and is regular and executable, otherwise <code>null</code>
	 */
	protected Path checkAbsolute(String fullyQualifiedPath) {
		
		// Returns null for null, empty or relative input, leaving the decision to the next
		// locator.
		if(fullyQualifiedPath == null || fullyQualifiedPath.isEmpty()) {
			// Nothing to check.
			return null;
		}
		
		Path result = Paths.get(fullyQualifiedPath);
		if(!result.isAbsolute()) { 
			// Not an absolute path.
			// This locator cannot decide.
			return null;
		}
		
		// is a full absolute path. Is it existing and executable?
		return validateExecutable(result);
	}
}
