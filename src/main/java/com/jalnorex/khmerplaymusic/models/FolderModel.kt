package com.jalnorex.khmerplaymusic.models

/**
 * A tile of the folders hub: its icon and the page it opens.
 */
data class FolderModel(val icon: Int, val type: ViewTypeFolderEnum)
