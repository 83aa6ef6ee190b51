package com.fenbevik.collagemaker.video.meta;

/**
 * Describes the list entry whose video is playing.
 */
public interface MetaData {
}
