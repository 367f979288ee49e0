/*
 * Process-wide singleton holding the parsed config and a cache of video lists keyed by type.
 * readConfigure fills the config once from the assets; loadListData rebuilds the downloaded list
 * from the download folder, and getListData hands out the cached list, which is null until its
 * type has been loaded.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.drarorix.fbvideos.model.ConfigureModel;
import com.drarorix.fbvideos.model.VideoModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's data: the config asset, and the lists of videos by type, cached once loaded.
 */
public class DataManager implements AppConstants {
    private static DataManager instance;

    private ConfigureModel configureModel;
    // Loads run on background threads, so the cache is read and written from several threads.
    private final Map<Integer, ArrayList<?>> listData = new ConcurrentHashMap<>();

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public ConfigureModel getConfigureModel() {
        return configureModel;
    }

    /**
     * Reads the config asset once; a missing or broken one leaves the config null.
     */
    public void readConfigure(Context context) {
        // Once the config is read, later calls do nothing; after a failure it stays null, so the
        // next call tries again.
        if (configureModel != null) return;
        try (InputStream in = context.getAssets().open(FILE_CONFIGURE)) {
            // The \\A delimiter makes the whole stream a single token, so next returns the full
            // text.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            ConfigureModel model = new ConfigureModel();
            model.setUiTab1(json.optInt("ui_tab1", 1));
            model.setUiTab2(json.optInt("ui_tab2", 1));
            configureModel = model;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getListData(int type) {
        // Unchecked cast: the caller's T must match what was stored, or a ClassCastException comes
        // when an element is used; an unloaded type gives null.
        return (ArrayList<T>) listData.get(type);
    }

    /**
     * Reads the list of a type into the cache. For the downloaded type these are the video files in
     * the download folder, by name.
     */
    public void loadListData(Context context, int type) {
        // Other types return without touching the cache.
        if (type != TYPE_DOWNLOADED) return;
        ArrayList<VideoModel> videos = new ArrayList<>();
        File[] files = getDownloadFolder(context).listFiles();
        if (files != null) {
            // Files are ordered by path, so the list is ordered by file name.
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                // A partial file such as abc.mp4.part fails this check; abc.mp4 passes and becomes
                // id abc.
                if (file.isFile() && name.endsWith(VIDEO_EXTENSION)) {
                    String id = name.substring(0, name.length() - VIDEO_EXTENSION.length());
                    videos.add(new VideoModel(id, id, file.getAbsolutePath(), null, readDuration(file)));
                }
            }
        }
        // Replaces the whole entry, so a reload drops deleted files; an unreadable folder stores
        // an empty list.
        listData.put(type, videos);
    }

    public static File getDownloadFolder(Context context) {
        File folder = new File(context.getFilesDir(), DIR_DOWNLOADS);
        // Created on each call if it is missing; the folder sits in the app's internal files
        // directory.
        folder.mkdirs();
        return folder;
    }

    // The duration in ms from the file's metadata, 0 when it can't be read.
    private static long readDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? Long.parseLong(duration) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
