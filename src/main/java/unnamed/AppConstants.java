/*
 * Interface of constants that FBVideoFragmentActivity and DataManager pick up by implementing it.
 */
package unnamed;

/**
 * Constants shared by the screens, the lists and the downloads.
 */
public interface AppConstants {
    int TYPE_DOWNLOADED = 1;
    String DIR_DOWNLOADS = "downloads";
    String VIDEO_EXTENSION = ".mp4";
    String FILE_CONFIGURE = "config.json";
    /**
     * Sent and received only through LocalBroadcastManager, within the app's process.
     */
    String ACTION_DOWNLOAD_DONE = "com.drarorix.fbvideos.action.DOWNLOAD_DONE";
    String URL_STORE_APP = "https://play.google.com/store/apps/details?id=%1$s";
}
