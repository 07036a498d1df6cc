/*
 * Holds shared constants for camera side, screen orientation, screen density, audio capture,
 * warm-up content types, live draw modes and stream types. Interface fields are implicitly public
 * static final, so callers read them directly without an instance.
 */
package com.pelvador.business.common;

import android.media.AudioFormat;

public interface Constants {
    /**
     * 摄像头
     */
    public static final int CAMERA_FRONT = 0;
    public static final int CAMERA_BACK = 1;
    /**
     * 横竖屏
     */
    public static final int Screen_orientation_landscape = 0;
    public static final int Screen_orientation_portrait = 1;
    /**
     * 屏幕精度（直播用）
     */
    public static final int TYPE_HDPI = 1;
    /**
     * Density types start at 1, not 0, so a value of 0 matches none of them.
     */
    public static final int TYPE_XHDPI = 2;
    public static final int TYPE_XXHDPI = 3;

    /**
     * 音频相关
     */
    public static final int SAMPLE_RATE = 16000;
    public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    public static final int CHANNEL_NUM = 1;
    /**
     * At the settings above, raw PCM runs at 16000 samples/s × 16 bits × 1 channel = 256000 bit/s,
     * sixteen times this value.
     */
    public static final int AUDIO_BITRATE = 16000;

    /**
     * 暖场
     */
    final String TYPE_H5 = "h5";
    final String TYPE_FLASH = "flash";
    /**
     * Unlike the other two warm-up types, this value is a digit string, so comparisons must use
     * "6" and not the int 6.
     */
    final String TYPE_H5_NEW = "6";

    /**
     * 直播绘制模式
     */
    static enum DrawMode {
        kPelvaDorDrawModeNone(0), kPelvaDorDrawModeAspectFit(1), kPelvaDorDrawModeAspectFill(2);
        private int _value;

        private DrawMode(int value) {
            this._value = value;
        }

        public int getValue() {
            return _value;
        }

    }

    ;
    /**
     * 音视频相关枚举 音视频/纯音频/分屏/文件 2/0/3/4
     */
    /*纯音频**/
    final int PelvadorStreamTypeOnlyAudio = 0;
    /*纯视频**/
    final int PelvadorStreamTypeOnlyVideo = 1;
    /*音频和视频**/
    final int PelvadorStreamTypeAudioAndVideo = 2;
    /*屏幕分享**/
    final int PelvadorStreamTypeScreen = 3;
    /*文件类型**/
    final int PelvadorStreamTypeFile = 4;
    /*视频巡课**/
    final int PelvadorStreamTypeVideoPatrol = 5;
}
