// Stand-in for the LanSo SDK's ffmpeg-style command runner. It does what the project's commands
// ask, stream copying: it takes the inputs (-i), the streams to keep (-map N:v / N:a), a length
// (-t seconds) and the output (last argument), and copies the samples with MediaExtractor and
// MediaMuxer. Codec options must say "copy"; it encodes nothing.
package com.lansosdk.box;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class BoxVideoEditor {
    private static final int DEFAULT_SAMPLE_SIZE = 1024 * 1024;

    /** Copies the video track of a file into a new temporary file, or gives null. */
    public static String getVideoTrack(String path) {
        String out = TempFileManager.newTempFilePath();
        int ret = new BoxVideoEditor().executeVideoEditor(new String[]{"-i", path, "-map", "0:v", "-vcodec", "copy", "-y", out});
        if (ret != 0) {
            TempFileManager.deleteFile(out);
            return null;
        }
        return out;
    }

    /** Runs one command; 0 on success. */
    public int executeVideoEditor(String[] args) {
        List<String> inputs = new ArrayList<>();
        List<String> maps = new ArrayList<>();
        long limitUs = Long.MAX_VALUE;
        for (int i = 0; i < args.length - 1; i++) {
            String option = args[i];
            if (option.equals("-y")) {
                continue;
            }
            String value = args[++i];
            if (option.equals("-i")) {
                inputs.add(value);
            } else if (option.equals("-map")) {
                maps.add(value);
            } else if (option.equals("-t")) {
                limitUs = (long) (Float.parseFloat(value) * 1e6);
            } else if ((option.equals("-acodec") || option.equals("-vcodec")) && !value.equals("copy")) {
                LSOLog.e("BoxVideoEditor copies streams only: " + option + " " + value);
                return 1;
            }
        }
        List<MediaExtractor> extractors = new ArrayList<>();
        MediaMuxer muxer = null;
        try {
            muxer = new MediaMuxer(args[args.length - 1], MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            List<int[]> tracks = new ArrayList<>();
            for (String map : maps) {
                MediaExtractor extractor = new MediaExtractor();
                extractors.add(extractor);
                extractor.setDataSource(inputs.get(Integer.parseInt(map.substring(0, map.indexOf(':')))));
                int track = findTrack(extractor, map.endsWith(":v") ? "video/" : "audio/");
                if (track < 0) {
                    LSOLog.e("BoxVideoEditor: no stream " + map);
                    return 1;
                }
                tracks.add(new int[]{track, muxer.addTrack(extractor.getTrackFormat(track))});
            }
            muxer.start();
            for (int i = 0; i < tracks.size(); i++) {
                copySamples(extractors.get(i), tracks.get(i)[0], muxer, tracks.get(i)[1], limitUs);
            }
            muxer.stop();
            return 0;
        } catch (IOException | RuntimeException e) {
            LSOLog.e("BoxVideoEditor command failed", e);
            return 1;
        } finally {
            for (MediaExtractor extractor : extractors) {
                extractor.release();
            }
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    private static void copySamples(MediaExtractor extractor, int track, MediaMuxer muxer, int muxerTrack, long limitUs) {
        MediaFormat format = extractor.getTrackFormat(track);
        ByteBuffer buffer = ByteBuffer.allocate(format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : DEFAULT_SAMPLE_SIZE);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        extractor.selectTrack(track);
        while (true) {
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            long timeUs = extractor.getSampleTime();
            if (size < 0 || timeUs > limitUs) {
                return;
            }
            boolean sync = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
            info.set(0, size, timeUs, sync ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            muxer.writeSampleData(muxerTrack, buffer, info);
            extractor.advance();
        }
    }
}
