package model

import java.io.File

/** The image that ShowImage opens. */
class ImageInfo(val name: String, val path: String)

/** One file found by a restore list. */
open class MediaItem(file: File) {
    val path: String = file.path
    val name: String = file.name
    val size: Long = file.length()
}

class ImageItem(file: File) : MediaItem(file)

class VideoItem(file: File) : MediaItem(file)

class AudioItem(file: File) : MediaItem(file)

/** A lock theme: its background and preview drawables. */
class LockThemeItem(val background: Int, val preview: Int)
