// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer (not served on Maven Central):
// only the members the app calls. The app's widget.VideoView implements it over android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    /**
     * @return the duration in milliseconds
     */
    long getDuration();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
