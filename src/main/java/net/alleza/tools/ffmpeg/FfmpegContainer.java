/*
 * Collects the key/value pairs ffmpeg reports for a container and reads the format name, long name
 * and duration from them.
 */
package net.alleza.tools.ffmpeg;

import java.util.HashMap;
import java.util.Map;

import net.alleza.tools.LoggyTools;

/**
 * @see FfmpegAnalysis
 */
public class FfmpegContainer {

    private Map<String,String> params = new HashMap<String, String>();

    public void addParam(String name, String value) {
        params.put(name,value);
    }

    public String getFormatName() {
        return params.get("format_name");
    }

    public String getFormatLongName() {
        return params.get("format_long_name");
    }

    public int getDuration() {
        int result = 0;
        String val = params.get("duration");
        if (val != null && !val.isEmpty()) {
            // The duration is cut at the decimal point, so "123.45" becomes 123. A missing, empty
            // or non-numeric value yields 0.
            int indexOf = val.indexOf('.');
            if (indexOf != -1) {
                val = val.substring(0,indexOf);
            }
            try {
                result = Integer.parseInt(val);
            } catch (NumberFormatException nfe) {
                LoggyTools.TOOLS_FFMPEG.debug("Ignoring illegal duration found while scanning file: "+val);
            }
        }
        return result;
    }

}
