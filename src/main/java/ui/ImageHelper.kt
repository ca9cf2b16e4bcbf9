package ui

/** The type of ShowImage.helper; nothing calls a member of it. */
class ImageHelper
