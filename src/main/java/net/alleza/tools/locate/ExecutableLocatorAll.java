package net.alleza.tools.locate;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Combine locator from other implementations. In first step this 
 * implementation tries direct the concrete implementation. If it fails
 * then it tries the directory search and then the system/os <code>PATH</code>.
 * 
 */
public class ExecutableLocatorAll implements ExecutableLocator {
	
	/**
	 * Order matters: the first locator returning non-null wins, so an absolute path is tried
	 * before the directory search and PATH.
	 */
	private List<ExecutableLocator> locators = new ArrayList<>(); 

	/**
	 * A null or empty searchDirectory makes the directory locator return null for bare file names.
	 */
	public ExecutableLocatorAll(String searchDirectory) {
		locators.add(new ExecutableLocatorConcrete());
		locators.add(new ExecutableLocatorDirectory(searchDirectory));
		locators.add(new ExecutableLocatorSystemPath());
	}
	
	@Override
	public Path locate(String filenameOrFQAP) {

		for(ExecutableLocator loc : locators) {
			
			Path result = loc.locate(filenameOrFQAP);
			if(result != null) {
				return result;
			}
		}
		return null;
	}
}
