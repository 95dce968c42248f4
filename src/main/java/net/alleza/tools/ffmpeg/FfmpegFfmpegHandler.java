package net.alleza.tools.ffmpeg;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.alleza.tools.ex.ExecutionException;
import net.alleza.tools.ex.ToolNotAvailableException;
import net.alleza.tools.os.OS;
import net.alleza.tools.os.OSDetector;

/**
 * Implementation of the ffmpeg handler using the ffmpeg executable itself.
 */
public class FfmpegFfmpegHandler extends FfmpegHandler {

    /**
     * Maps the codec names accepted by the public methods to ffmpeg encoder names. A name missing
     * from these maps puts null into the command.
     */
    private Map<String, String> audioCodecLibs = new HashMap<String, String>();
    private Map<String, String> videoCodecLibs = new HashMap<String, String>();

    public FfmpegFfmpegHandler() {
        audioCodecLibs.put("mp3","libmp3lame");
        audioCodecLibs.put("vorbis","libvorbis");
        audioCodecLibs.put("aac","aac");

        videoCodecLibs.put("h264","libx264");
        videoCodecLibs.put("vp8","libvpx");
    }

    @Override
    protected String getName() {
        return "FFmpeg";
    }

    @Override
    protected String getExecutableName() {
        // Only Windows needs the ".exe" suffix in the file name.
        if (OS.WINDOWS == OSDetector.getOS()) {
            return "ffmpeg.exe";
        }
        return "ffmpeg";
    }

    /**
     * Asynchronous transcoding of the given input stream or input path to match a given codec configuration
     * @param in input stream either null if inPath is set or containing the inputstream data
     * @param inPath Path of the input file either null if in is set.
     * @param inputContainer Format of the encoded input file. If null, ffmpeg will try to detect the file format.
     * @param startAtSecond Second of the input at which transcoding starts. 0 = beginning of the input
     * @param streams indizes of the input streams to keep in the transcoding output. Each number references a stream by its position
     *                within the input. If null or empty, no stream mapping is passed to ffmpeg.
     * @param layoutVideo Layout of the output video encoded as [width]x[height].
     * @param outputContainer container format of the output. E.g. "mp4"
     * @param outputCodecVideo video codec in which the input file should be encoded into. Known values: "h264" or "vp8".
     * @param outputCodecAudio audio codec in which the input file should be encoded into. Known values: "aac", "mp3" or "vorbis".
     * @param bitrateVideo Video bitrate passed to ffmpeg, e.g. 500K.
     * @param realtime For vp8, selects the "realtime" encoding quality instead of "good".
     * @return An inputstream to pull the transcoded output
     */
    public InputStream executeVideoAsync(InputStream in, Path inPath, String inputContainer, int startAtSecond, List<Integer> streams, String layoutVideo, String outputContainer, String outputCodecVideo, String outputCodecAudio, String bitrateVideo, boolean realtime) throws ToolNotAvailableException, ExecutionException {
        List<String> cmd = executeVideoCommon(in,inPath,inputContainer,startAtSecond, streams,layoutVideo,outputContainer,outputCodecVideo,outputCodecAudio,bitrateVideo,realtime);
        // "pipe:1" sends the output to the process's stdout, which is read through the returned
        // stream.
        cmd.add("pipe:1");
        return execForStreamAsync(cmd, in, true);
    }

    public void executeVideoSync(InputStream in, Path inPath, String inputContainer, List<Integer> streams, String layoutVideo, String outputContainer, String outputCodecVideo, String outputCodecAudio, String bitrateVideo, boolean realtime, Path outPath) throws ToolNotAvailableException, ExecutionException {
        // The sync variant always starts at second 0. "-y" overwrites an existing outPath without
        // prompting.
        List<String> cmd = executeVideoCommon(in, inPath, inputContainer, 0, streams,layoutVideo,outputContainer,outputCodecVideo,outputCodecAudio,bitrateVideo,realtime);
        cmd.add("-y");
        cmd.add(outPath.toString());
        execForStreamSync(cmd,in,null);
    }

    private List<String> executeVideoCommon(InputStream in, Path inAbsolutePath, String inputContainer, int startAtSecond, List<Integer> streams, String layoutVideo, String outputContainer, String outputCodecVideo, String outputCodecAudio, String bitrateVideo, boolean realtime) throws ToolNotAvailableException {
        List<String> cmd = createCommand();
        // createCommand runs first, so a missing tool is reported before any argument problem.
        executeVideoSanityCheck(in,inAbsolutePath,outputContainer,outputCodecVideo,outputCodecAudio,layoutVideo,bitrateVideo);
        // ffmpeg options apply to the file that follows them. -f and -ss therefore have to come
        // before -i to affect the input.
        if (inputContainer != null) {
            cmd.add("-f");
            cmd.add(inputContainer); // Format
        }
        if (startAtSecond != 0) {
            cmd.add("-ss");
            cmd.add(""+startAtSecond);
        }
        cmd.add("-i");
        // If both are given, the stream wins and is read from stdin ("pipe:0"). inAbsolutePath is
        // then ignored.
        if (in != null) {
            cmd.add("pipe:0");
        } else if (inAbsolutePath != null) {
            cmd.add(inAbsolutePath.toString());
        }
        cmd.add("-strict"); // Allows experimental encoders
        cmd.add("experimental");
        // Maps input streams to output streams. Number of streams depends on input file.
        if (streams != null && !streams.isEmpty()) {
            for (Integer stream : streams) {
                cmd.add("-map");
                cmd.add("0:" + stream);
            }
        }
        cmd.add("-s");
        cmd.add(layoutVideo);
        cmd.add("-f");
        cmd.add(outputContainer);
        cmd.add("-c:a");
        cmd.add(audioCodecLibs.get(outputCodecAudio));
        cmd.add("-c:v");
        cmd.add(videoCodecLibs.get(outputCodecVideo));
        // The bitrate is passed only for vp8 and h264, the two codecs in videoCodecLibs.
        if ("vp8".equals(outputCodecVideo)) {
            cmd.add("-quality");
            cmd.add( realtime ? "realtime" : "good" );
            cmd.add("-b:v");
            cmd.add(bitrateVideo);
        }
        if ("h264".equals(outputCodecVideo)) {
            cmd.add("-b:v");
            cmd.add(bitrateVideo);
            cmd.add("-movflags");
            cmd.add("faststart");
        }
        cmd.add("-threads");
        // Leaves one core free on larger machines. 1 or 2 CPUs give 1 thread, and 8 CPUs give 7.
        int cpus = Runtime.getRuntime().availableProcessors();
        cmd.add( cpus <= 2 ? "1" : "" + (cpus-1) );
        // Placed after the codec options and before the output name, so it applies to the output.
        if ("vp8".equals(outputCodecVideo)) { // No subtitle output for vp8
            cmd.add("-sn");
        }
        return cmd;
    }

    /**
     * Only checks for null. The values themselves are passed to ffmpeg unchecked.
     */
    private void executeVideoSanityCheck(InputStream in, Path inAbsolutePath, String outputContainer, String outputCodecVideo, String outputCodecAudio, String layoutVideo, String bitrateVideo) {
        if (outputContainer == null) {
            throw new IllegalArgumentException("Output container must be specified.");
        }
        if (outputCodecVideo == null) {
            throw new IllegalArgumentException("Output video-codec must be specified.");
        }
        if (outputCodecAudio == null) {
            throw new IllegalArgumentException("Output audio-codec must be specified.");
        }
        if (layoutVideo == null) {
            throw new IllegalArgumentException("Output layout must be specified.");
        }
        if (bitrateVideo == null) {
            throw new IllegalArgumentException("Output video-bitrate must be specified.");
        }
        if (in == null && inAbsolutePath == null) {
            throw new IllegalArgumentException("Either InputStream or InputPath must be specified.");
        }
    }

    /**
     * Asynchronous filtering of a specific stream. The stream is returned in the given output format
     * @param in input stream either null if inPath is set or containing the inputstream data
     * @param inPath Path of the input file either null if in is set.
     * @param inputContainer Container format of the input file. If null, ffmpeg will guess the input file.
     * @param streamIdx streamIdx index of the input stream to be used for subtitle extraction. Position of stream within that file.
     * @param outputContainer Container format of the output file.
     * @param outputCodec Codec to be applied for encoding the output.
     * @param startAtSecond To handle resuming of paused videos, the process may be pre-start at a given second. 0 = beginning of the video
     * @return An inputstream to pull the subtitle in th output format and codec specified.
     * @throws ToolNotAvailableException
     * @throws ExecutionException
     */
    public InputStream executeSubtitleAsync(InputStream in, Path inPath, String inputContainer, int streamIdx, String outputContainer, String outputCodec, int startAtSecond) throws ExecutionException, ToolNotAvailableException {
        List<String> cmd = executeSubtitleCommon(in,inPath,inputContainer,streamIdx,outputContainer,outputCodec,startAtSecond);
        cmd.add("pipe:1");
        return execForStreamAsync(cmd,in,true);
    }

    /**
     * Always maps exactly one input stream, "0:<streamIdx>".
     */
    private List<String> executeSubtitleCommon(InputStream in, Path inPath, String inputContainer, int streamIdx, String outputContainer, String outputCodec, int startAtSecond) throws ToolNotAvailableException {
        List<String> cmd = createCommand();
        if (outputCodec == null) {
            throw new IllegalArgumentException("Output subtitle-codec must be specified.");
        }
        if (in == null && inPath == null) {
            throw new IllegalArgumentException("Either InputStream or InputPath must be specified.");
        }
        if (inputContainer != null) {
            cmd.add("-f");
            cmd.add(inputContainer);
        }
        if (startAtSecond != 0) {
            cmd.add("-ss");
            cmd.add(""+startAtSecond);
        }
        cmd.add("-i");
        if (in != null) {
            cmd.add("pipe:0");
        } else if (inPath != null) {
            cmd.add(inPath.toString());
        }
        // The -f and -ss input options above must stay before -i; everything from here applies to
        // the output.
        cmd.add("-map");
        cmd.add("0:"+streamIdx);
        cmd.add("-f");
        cmd.add(outputContainer);
        cmd.add("-c");
        cmd.add(outputCodec);
        return cmd;
    }

    /**
     * Aynchronous pull-pipe oriented getting an audio stream in a desired encoding
     * @param in input stream containing the input data
     * @param inputContainer Format of the input file, if null, ffmpeg will speculate upon the input format.
     * @param outputContainer Format of the resulting stream
     * @param outputCodec Codec in which the extracted audio should be encoded
     * @param quality Encoding quality
     * @return An inputstream to pull the encoded audio stream
     * @throws ExecutionException
     */
    public InputStream executeAudioAsync(InputStream in, String inputContainer, String outputContainer, String outputCodec, Quality quality) throws ExecutionException, ToolNotAvailableException {
        List<String> cmd = executeAudioCommon(in,inputContainer,outputContainer,outputCodec,quality);
        cmd.add("pipe:1");
        return execForStreamAsync(cmd, in, true);
    }

    /**
     * Synchronous push-oriented transcoding to a filesystem Path
     * @param in input stream containing the input data
     * @param inputContainer Format of the input file, if null, ffmpeg will speculate upon the input format.
     * @param outputContainer Format of the resulting stream
     * @param outputCodec Codec in which the extracted audio should be encoded
     * @param quality Encoding quality
     * @param outPath Output path for the encoded audio file
     * @throws ExecutionException
     * @throws ToolNotAvailableException
     */
    public void executeAudioSync(InputStream in, String inputContainer, String outputContainer, String outputCodec, Quality quality, Path outPath) throws ExecutionException, ToolNotAvailableException {
        List<String> cmd = executeAudioCommon(in,inputContainer,outputContainer,outputCodec,quality);
        cmd.add("-y");
        cmd.add(outPath.toString());
        execForStreamSync(cmd,in,null);
    }

    /**
     * Audio input always comes from stdin ("pipe:0"), so a stream must be supplied.
     */
    private List<String> executeAudioCommon(InputStream in, String inputContainer, String outputContainer, String outputCodec, Quality quality) throws ToolNotAvailableException {
        List<String> cmd = createCommand();
        if (outputContainer == null) {
            throw new IllegalArgumentException("Output container must be specified.");
        }
        if (outputCodec == null) {
            throw new IllegalArgumentException("Output codec must be specified.");
        }
        if (quality == null) {
            throw new IllegalArgumentException("Output quality must be specified.");
        }
        if (inputContainer != null) {
            cmd.add("-f");
            cmd.add(inputContainer); // Format
        }
        cmd.add("-i");
        cmd.add("pipe:0");
        cmd.add("-f");
        cmd.add(outputContainer);
        // "-vn" drops video, so only audio reaches the output.
        cmd.add("-vn");
        cmd.add("-c:a");
        cmd.add(audioCodecLibs.get(outputCodec));
        // Quality is expressed as "-ab" for mp3 (64k, 128k or 192k) and as "-aq" for vorbis (3, 5 or
        // 7). Other codecs get neither option.
        if ("mp3".equals(outputCodec)) {
            cmd.add("-ab");
            if (Quality.LOW.equals(quality)) {
                cmd.add("64k");
            }
            if (Quality.NORMAL.equals(quality)) {
                cmd.add("128k");
            }
            if (Quality.HIGH.equals(quality)) {
                cmd.add("192k");
            }
        }
        if ("vorbis".equals(outputCodec)) {
            cmd.add("-aq");
            if (Quality.LOW.equals(quality)) {
                cmd.add("3");
            }
            if (Quality.NORMAL.equals(quality)) {
                cmd.add("5");
            }
            if (Quality.HIGH.equals(quality)) {
                cmd.add("7");
            }
        }
        // Placed after the output options, so it applies to the output encoders.
        cmd.add("-strict");
        cmd.add("experimental");
        return cmd;
    }
}
