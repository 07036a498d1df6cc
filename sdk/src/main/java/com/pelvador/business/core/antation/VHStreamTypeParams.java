/*
 * Runtime-kept annotation that declares no elements and only holds int constants naming media
 * stream kinds, from 0 for audio only up to 5 for video patrol; with no target given it can mark
 * any usual declaration.
 */
package com.pelvador.business.core.antation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface VHStreamTypeParams{
    /**
     * 媒体类型--音频
     */
    int PelvadorStreamTypeOnlyAudio = 0;
    /**
     * 媒体类型--视频
     */
    int PelvadorStreamTypeOnlyVideo = 1;
    /**
     * 媒体类型--音频+视频
     */
    int PelvadorStreamTypeAudioAndVideo = 2;
    /**
     * 媒体类型--屏幕共享
     */
    int PelvadorStreamTypeScreen = 3;
    /**
     * 媒体类型--电子文档
     */
    int PelvadorStreamTypeFile = 4;
    /**
     * 媒体类型--视频巡检
     */
    int PelvadorStreamTypeVideoPatrol = 5;
}
