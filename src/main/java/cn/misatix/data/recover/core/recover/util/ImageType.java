/*
 * The two kinds of found picture, fixed when an ImageInfo is constructed.
 */
package cn.misatix.data.recover.core.recover.util;

/**
 * Where a found picture lives: a plain image file, or a picture found inside a cache file.
 */
public enum ImageType {
    IMAGE,
    IMAGECACHE
}
