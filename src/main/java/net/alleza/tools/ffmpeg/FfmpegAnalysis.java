package net.alleza.tools.ffmpeg;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the analysis of a media stream or file done by ffmpeg.
 * The gathered information is as wide as the information provided by ffmpeg.
 */
public class FfmpegAnalysis {

    private FfmpegContainer ffmpegContainer;
    private List<FfmpegStream> ffmpegStreams = new ArrayList<FfmpegStream>();
    private int width;
    /**
     * Width and height come from the last added video stream with a non-zero width. Both stay 0 if
     * there is no such stream.
     */
    private int heigth;

    /**
     * Sets the container part
     * @param ffmpegContainer The ffmpeg container instance to set
     */
    public void setFfmpegContainer(FfmpegContainer ffmpegContainer) {
        this.ffmpegContainer = ffmpegContainer;
    }

    /**
     * @return The ffmpeg container instance or null, if not set.
     */
    public FfmpegContainer getFfmpegContainer() {
        return ffmpegContainer;
    }

    /**
     * Returns the live list. Changes made through it show up in the codec lists but do not update
     * width or height.
     */
    public List<FfmpegStream> getFfmpegStreams() {
        return ffmpegStreams;
    }

    /**
     * Adds a ffmpeg stream
     * @param ffmpegStream the ffmpeg stream instance to be added
     */
    public void addFfmpegStream(FfmpegStream ffmpegStream) {
        ffmpegStreams.add(ffmpegStream);
        // A video stream reporting width 0 leaves earlier dimensions untouched. Any later video
        // stream with a real size replaces them.
        if ("video".equals(ffmpegStream.getCodecType()) && ffmpegStream.getWidth() != 0) {
            width = ffmpegStream.getWidth();
            heigth = ffmpegStream.getHeight();
        }
    }

    /**
     * Gets a list of all video codecs contained in this media ordered by stream order in the file.
     * @return the codec list
     */
    public List<String> getVideoCodecList() {
        // One entry per video stream in insertion order, so duplicates are kept.
        List<String> result = new ArrayList<String>();
        for (FfmpegStream stream : ffmpegStreams) {
            if ("video".equals(stream.getCodecType())) {
                result.add(stream.getCodecName());
            }
        }
        return result;
    }

    /**
     * Gets a list of all audio codecs contained in this media ordered by stream order in the file.
     * @return the codec list
     */
    public List<String> getAudioCodecList() {
        List<String> result = new ArrayList<String>();
        for (FfmpegStream stream : ffmpegStreams) {
            if ("audio".equals(stream.getCodecType())) {
                result.add(stream.getCodecName());
            }
        }
        return result;
    }

    /**
     * @return The height of the input media stream as reported by ffmpeg.
     */
    public int getHeigth() {
        return heigth;
    }

    /**
     * @return The width of the input media stream as reported by ffmpeg.
     */
    public int getWidth() {
        return width;
    }

}
