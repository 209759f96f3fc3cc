/*
 * Stand-in for the story module's IStoryFrameVideoAdsCallBack (outside code, not served here): the
 * template list asks the app to show a rewarded video for a locked category, and the app runs the
 * given function once the video is watched.
 */
package g3.modulestory.callback

interface IStoryFrameVideoAdsCallBack {
    fun onWatchVideoCateClick(funCallAfterFinishWatchVideoAds: () -> Unit)
}
