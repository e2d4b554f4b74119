/*
 * Checks whether the microphone can record by starting a 44.1 kHz mono 16-bit AudioRecord,
 * confirming that it entered the recording state and reading one minimum-size buffer. Every exit
 * path releases the recorder. The method returns 1 on success, -1 when the recorder never reached
 * the recording state, and -2 when starting or reading fails.
 */
package com.luck.picture.lib.camera;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 检查能否录音：1 可以录音，-1 未处于录音状态，-2 启动或读取失败
 */
public class AudioRecordChecker {

    public static int probeAudioRecord() {
        int sampleRate = 44100;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int buffer_size = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // The recorder's internal buffer is 100 times the minimum size, but the probe reads only
        // one minimum-size chunk into audioData.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate, channelConfig, audioFormat, buffer_size * 100);
        short[] audioData = new short[buffer_size];

        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            audioRecord.release();
            return -2;
        }

        //get the audioSource state
        int currentstate = audioRecord.getRecordingState();
        if (currentstate != AudioRecord.RECORDSTATE_RECORDING) {
            //RECORDSTATE_STOPPED
            audioRecord.stop();
            audioRecord.release();
            return -1;
        }

        // A read that returns zero counts as failure, and so does a negative error code.
        if (audioRecord.read(audioData, 0, buffer_size) <= 0) {
            // 读取不到数据
            audioRecord.stop();
            audioRecord.release();
            return -2;
        }

        audioRecord.stop();
        audioRecord.release();

        return 1;
    }
}
