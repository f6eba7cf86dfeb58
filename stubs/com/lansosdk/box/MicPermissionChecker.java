// Stand-in for the LanSo SDK's microphone probe. LanSoEditorBox.checkMicPermission runs it on a
// thread and reads the result from LanSoEditorBox.permissionFlags: when the microphone cannot be
// recorded from, the checker sets NO_AUDIO_PERMISSION there.
package com.lansosdk.box;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class MicPermissionChecker implements Runnable {
    private static final int SAMPLE_RATE = 44100;

    @Override
    public void run() {
        AudioRecord record = null;
        boolean recorded = false;
        try {
            int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            recorded = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING
                    && record.read(new byte[size], 0, size) > 0;
            record.stop();
        } catch (RuntimeException e) {
            LSOLog.e("microphone check failed", e);
        } finally {
            if (record != null) {
                record.release();
            }
        }
        if (!recorded) {
            LanSoEditorBox.permissionFlags |= LanSoEditorBox.NO_AUDIO_PERMISSION;
        }
    }
}
