package net.alleza.tools;

import static net.alleza.tools.LoggyTools.TOOLS;

import java.io.File;

/**
 * Default implementation of the ExecutableLocator responsible for locating the executable required within directories in the system's
 * PATH or from an application's working folder.
 */
public class DefaultExecutableLocator implements ExecutableLocator {

    private final static String ENV_PATH = "PATH";

    /**
     * Tries three sources in a fixed order and returns the first hit: the full path, then a
     * recursive search of the search folder, then the directories on PATH. A later source is
     * consulted only while nothing has been found. An empty string counts the same as null for
     * fullPath and executableSearchFolder. Returns null when all three fail.
     */
    @Override
    public File locateExecutable(String plainName, String fullPath, String executableSearchFolder) {
        File executable = null;
        TOOLS.debug("Executable Search with parameters: PlainName="+plainName+", FullPath="+fullPath+", Searchfolder="+executableSearchFolder);
        // Searching executable as fully qualified path, if specified
        if (fullPath != null && !fullPath.isEmpty()) {
            // Only checks that the file exists. Unlike the recursive search, it does not test
            // whether the file can be executed.
            executable = searchExecutableAsFullPath(fullPath);
        }

        // If not found, try recursive search in application's working folder.
        if (executable == null && executableSearchFolder != null && !executableSearchFolder.isEmpty()) {
            executable = searchExecutableInPathRecursive(plainName,executableSearchFolder);
        }
        
        // Not found? Ask the environment for system's directories in the Path
        if (executable == null) {
            executable = searchExecutableInPath(plainName);
        }

        // Log the results
        if (executable == null) {
            TOOLS.debug("Executable search failed for "+plainName+".");
        } else {
            TOOLS.debug("Executable search successfull for \""+plainName+"\". Located in: "+executable.getAbsolutePath());
        }
        return executable;
    }

    /**
     * Searches for a file in the system's PATH environment variable
     * @param fileName filename to search for
     * @return a file instance of the located file or null
     */
    final File searchExecutableInPath(String fileName) {
        TOOLS.debug("Searching for file in path environment: "+fileName);
        String pathenv = System.getenv(ENV_PATH);
        if (pathenv == null || pathenv.isEmpty()) {
            TOOLS.debug("Environment Variable PATH not specified or empty.");            
            TOOLS.debug("Searching for file in path failed.");
        } else {
            TOOLS.debug("Environment Variable PATH found: "+pathenv);
            // Entries are split on the platform separator (";" on Windows, ":" elsewhere) and
            // checked in PATH order, so the earliest matching directory wins.
            String[] paths = pathenv.split(File.pathSeparator);
            for (String path : paths) {
            	String fullFilename = path + File.separator + fileName;
                File file = new File(fullFilename);
                // We will ignore the file if it resides in a system32 folder.
                if (file.exists() && !fullFilename.contains("system32")) {
                	TOOLS.debug("File found: "+fullFilename);
                    return file;
                }
                TOOLS.debug("File not found: "+fullFilename);
            }
        }
        return null;
    }

    /**
     * Searches for a file in a testing environment within an IDE, relative to the
     * execution directory given by the system property lm.dir.exec.
     * @param fileName filename to search for
     * @return a file instance of the located file or null
     */
    final File searchExecutableInIDE(String fileName) {
        TOOLS.debug("Searching for file in IDE environment: "+fileName);
        String execDir = System.getProperty("lm.dir.exec");
        if (execDir == null || execDir.isEmpty()) {
            TOOLS.debug("No execution dir found in system property: lm.dir.exec");
        } else {            
            File execDirFile = new File(execDir);
            if (execDirFile == null || !execDirFile.exists()) {
                TOOLS.debug("Execution directory invalid or nonexisting.");
            } else {
                // Resolves to a sibling "tools/win" folder of the execution directory. For
                // example, lm.dir.exec=/a/b gives /a/tools/win/<fileName>.
                File fileParent = execDirFile.getParentFile();
                File fileTools = new File(fileParent, "tools");
                File fileWin = new File(fileTools, "win");
                File result = new File(fileWin,fileName);
                if (result.exists()) {
                    return result;
                }
            }            
        }
        return null;
    }

    /**
     * Searches for an executable at a fully qualified path
     * @param fileName the full path to the executable
     * @return a file instance of the located file or null
     */
    final File searchExecutableAsFullPath(String fileName) {
        TOOLS.debug("Searching for file as full qualified name: "+fileName);
        File file = new File(fileName);
        if (file.exists()) {
            TOOLS.debug("File found: "+fileName);
            return file;
        }
        TOOLS.debug("File not found: "+fileName);
        return null;
    }

    /**
     * Recursively searches for an executable file within a given folder and its subfolders.
     * @param executableName Name of the executable.
     * @param searchFolder Searching starts at this folder.
     * @return The executable found or null
     */
    final File searchExecutableInPathRecursive(String executableName, String searchFolder) {
        // The search is depth-first. The current folder is checked before any subfolder, and the
        // first match ends the whole search.
        TOOLS.trace("Searching recursive for file: "+executableName+" in folder: "+searchFolder+".");
        File file = new File(searchFolder);
        if (!file.exists()) {
            return null;
        }

        File executable = new File(file,executableName);
        // Here the file must also be executable, not just present. A non-executable file with the
        // right name is passed over, and the search continues in subfolders.
        if (executable.exists() && executable.canExecute()) {
            // Found executable in current folder
            return executable;
        }

        // listFiles returns null for a non-directory or on an I/O error. Either case ends the
        // search at this level. Subfolders are visited in listFiles order, which the file system
        // decides.
        File[] subfiles = file.listFiles();
        if (subfiles != null) {
            for (File subfile : subfiles) {
                if (subfile.exists() && subfile.isDirectory()) {
                	// Searching for executable in a subfolder
                    File foundInSubfolder = searchExecutableInPathRecursive(executableName, subfile.getAbsolutePath());
                    if (foundInSubfolder != null) {
                        // Found executable within a subfolder
                        return foundInSubfolder;
                    }
                }
            }
        }
        // Not found at all
        return null;
    }

}
