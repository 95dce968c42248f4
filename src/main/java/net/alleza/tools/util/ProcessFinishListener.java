/*
 * Callback that receives the exit code of a finished process.
 */
package net.alleza.tools.util;

public interface ProcessFinishListener {

    void onProcessFinished(int exitCode);
}
