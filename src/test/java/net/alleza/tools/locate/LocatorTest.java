/*
 * JUnit tests that write tiny shell scripts into a temporary folder and check how the executable
 * locators resolve a program name: by absolute path, by searching a folder tree, and by falling
 * back to the system path. Scripts get POSIX permissions, so these tests need a file system that
 * supports them.
 */
package net.alleza.tools.locate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.alleza.tools.DefaultExecutableLocator;

class LocatorTest {

	@TempDir
	Path dir;

	/**
	 * Parent folders are created first because tests put scripts in nested subfolders; the
	 * permission string alone decides whether the script counts as executable.
	 */
	private Path writeScript(Path file, boolean executable) throws Exception {
		Files.createDirectories(file.getParent());
		Files.writeString(file, "#!/bin/sh\n");
		Files.setPosixFilePermissions(file, PosixFilePermissions.fromString(executable ? "rwxr-xr-x" : "rw-r--r--"));
		return file;
	}

	@Test
	void allLocatesByAbsolutePathSearchFolderAndPath() throws Exception {
		Path tool = writeScript(dir.resolve("a/b/mytool"), true);
		ExecutableLocatorAll locator = new ExecutableLocatorAll(dir.toString());

		assertEquals(tool, locator.locate(tool.toString()));
		assertEquals(tool, locator.locate("mytool"));
		// No "sh" exists under the temporary folder, so finding one shows the lookup falls back to
		// the system path.
		Path sh = locator.locate("sh");
		assertNotNull(sh);
		assertEquals("sh", sh.getFileName().toString());
		assertNull(locator.locate("no-such-tool-here"));
		// With a null search folder, the script under the temporary folder is not found.
		assertNull(new ExecutableLocatorAll(null).locate("mytool"));
	}

	@Test
	void directoryPassesOverFileThatIsNotExecutable() throws Exception {
		writeScript(dir.resolve("mytool"), false);
		ExecutableLocatorDirectory locator = new ExecutableLocatorDirectory(dir.toString());
		// A matching name that lacks execute permission is not returned.
		assertNull(locator.locate("mytool"));

		Path tool = writeScript(dir.resolve("sub/mytool"), true);
		// Once an executable copy exists in a subfolder, the same locator finds it, so the search
		// goes into subfolders and skips the non-executable match.
		assertEquals(tool, locator.locate("mytool"));
	}

	@Test
	void defaultLocatorByFullPathAndByPath() throws Exception {
		DefaultExecutableLocator locator = new DefaultExecutableLocator();
		Path tool = writeScript(dir.resolve("sub/mytool"), true);

		// A full path in the second argument is found even with no search folder.
		assertEquals(tool.toFile(), locator.locateExecutable("mytool", tool.toString(), null));
		// With an empty path, the folder in the third argument is searched instead.
		assertEquals(tool.toFile(), locator.locateExecutable("mytool", "", dir.toString()));
		// A path to a missing file plus an empty folder still ends in a system-path lookup.
		File sh = locator.locateExecutable("sh", dir.resolve("missing").toString(), "");
		assertNotNull(sh);
		assertEquals("sh", sh.getName());
		assertNull(locator.locateExecutable("no-such-tool-here", null, dir.toString()));
	}
}
