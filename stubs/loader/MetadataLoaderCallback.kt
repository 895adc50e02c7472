/*
 * Stand-in for emoji2's EmojiCompat.MetadataRepoLoaderCallback as the merged code uses it: it is
 * handed the merged repo class (emoji.MetadataRepo), which the library callback does not accept.
 */
package loader

import emoji.MetadataRepo

/** Told once whether loading the emoji metadata worked. */
interface MetadataLoaderCallback {
    fun onLoaded(repo: MetadataRepo)

    fun onFailed(throwable: Throwable?)
}
