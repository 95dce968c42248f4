package net.alleza.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.alleza.tools.locate.ExecutableLocatorAll;

/**
 * What a calling program sets up, shared by the tests, and ffmpeg run directly to make test media.
 */
public final class TestTools {

	public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private TestTools() { }

	/**
	 * Locates the tool on PATH, or in the search folder first when one is given, and inits it.
	 */
	public static <T extends ExternalToolHandler> T init(T tool, String searchFolder) throws ToolException {
		tool.setExecutableLocator(new ExecutableLocatorAll(searchFolder));
		tool.setExecutorService(EXECUTOR);
		tool.init();
		return tool;
	}

	/**
	 * Runs "ffmpeg -y args... out" and returns out.
	 */
	public static Path ffmpeg(Path out, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
		cmd.addAll(List.of(args));
		cmd.add(out.toString());
		assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor(), "ffmpeg failed: " + cmd);
		return out;
	}
}
