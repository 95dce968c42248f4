package net.alleza.tools.locate;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Searches the executable recursively in a directory.
 * The root of the search is given via {@link #directory}
 * and the file name via the call parameter {@link ExecutableLocator#locate}.
 * 
 * The given file name is expected to be a file name and once the the directory
 * is searched and found, the file is expected to be a existing, regular and executable.
 * 
 */
public class ExecutableLocatorDirectory extends ExecutableLocatorAbstract {

	private String directory;

	public ExecutableLocatorDirectory(String directory) {
		this.directory = directory;
	}

	@Override
	public Path locate(String filenameOrFQAP) {

		// An absolute executable path is accepted directly without walking the directory.
		l.debug("Locating executable {} recursive in directory {}.", filenameOrFQAP, directory);
		
		// Is this input already usable / absolute path with executable?
		Path absoluteResult = checkAbsolute(filenameOrFQAP);
		if(absoluteResult != null) {
			return absoluteResult;
		}
		
		if(directory == null || directory.isEmpty()
						|| filenameOrFQAP == null || filenameOrFQAP.isEmpty()) {
			// Nothing to search.
			return null;
		}
		
		Path dir = Paths.get(directory);
		
		if(!Files.exists(dir) || !Files.isDirectory(dir)) {
			l.debug("Directory not existing or not a directory: {}.", directory);
		}
		
		// A failure to read any entry ends the whole search, because SimpleFileVisitor rethrows it
		// from visitFileFailed. It is then reported as null.
		try {
			SearchFileTreeWalker searchFileTreeWalker = new SearchFileTreeWalker(filenameOrFQAP);
			Files.walkFileTree(dir, searchFileTreeWalker);
			return searchFileTreeWalker.getResult();
		} catch(IOException e) {
			l.debug("Recursive executable search failed. {}: {}", e.getClass().getName(), e.getMessage());
			return null;
		}
	}

	/**
	 * Non-static so it can use validateExecutable and the locator's logger.
	 */
	private class SearchFileTreeWalker extends SimpleFileVisitor<Path> {

		private String filename;
		private Path result;

		public SearchFileTreeWalker(String filename) {
			this.filename = filename;
		}

		public Path getResult() {
			return result;
		}

		@Override
		public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
			// The file name must match exactly and case-sensitively, so "ffmpeg" never matches
			// "ffmpeg.exe". A match that is not executable does not stop the walk. The first
			// executable match ends it.
			if(filename.equals(file.getFileName().toString())) {
				result = validateExecutable(file);
				if(result != null) {
					return FileVisitResult.TERMINATE;
				}
			}
			return FileVisitResult.CONTINUE;
		}
	}
}
