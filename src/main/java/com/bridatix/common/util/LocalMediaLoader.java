/*
 * Reads videos, images and audio from the Android MediaStore into lists of MediaEntityBean, and
 * tracks which items are selected or marked added. One loader is shared through getInstance. The
 * video and picture lists are static, while the music, selection and added-path lists belong to
 * the instance. Each load runs its query on AsyncTask.SERIAL_EXECUTOR, so loads run one after
 * another in the order requested, and the listener hears the outcome from that background thread.
 * The find and cancel methods only change flags on beans already in these lists, so they act on
 * whatever the latest completed load put in place. release empties and drops the shared state, so
 * the next getInstance starts over.
 */
package com.bridatix.common.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.bridatix.common.bean.MediaEntityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 加载本机图片 和 视频类
 */
public class LocalMediaLoader {
    /**
     * IMAGE_TYPE, VIDEO_TYPE and AUDIO_TYPE are compared with startsWith against the MIME type, so
     * "video/mp4" counts as video; GIF_EXTENSION is matched against the display name.
     */
    private static final String IMAGE_TYPE = "image";
    private static final String VIDEO_TYPE = "video";
    private static final String AUDIO_TYPE = "audio";
    private static final String GIF_TYPE = "gif";
    private static final String GIF_EXTENSION = ".gif";
    /**
     * The single loader returned by getInstance; release sets it back to null.
     */
    private static LocalMediaLoader instance;
    /**
     * Taken only while the instance is being created.
     */
    private static Object mLock = new Object();
    /**
     * The loaders read columns by index into this array, so the order is fixed: 0 id, 1 file path,
     * 2 MIME type, 3 duration, 4 display name. Only the video query passes it as the projection;
     * the picture and audio queries ask for all columns and use these names to look up indexes.
     */
    private static final String[] PROJECTION = new String[]{ MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.Media.DURATION, MediaStore.Images.Media.DISPLAY_NAME };
    /**
     * Kept until release; the first context given to getInstance is the one stored, and later
     * arguments are ignored while this instance lives.
     */
    private Context mContext;
    /**
     * One-shot flag: loadPicture copies it and resets it to false.
     */
    private boolean isSupportGif;
    /**
     * Color.parseColor turns each hex string into an ARGB int once, when the class loads; the
     * 24-entry array is public and can be changed by any caller.
     */
    public static int[] colors = new int[]{
            Color.parseColor("#494949"),   Color.parseColor("#ffffff"),  Color.parseColor("#eacd72"), Color.parseColor("#c51e39"),
            Color.parseColor("#4ffdff"),   Color.parseColor("#5baacd"),  Color.parseColor("#3094b3"), Color.parseColor("#398fde"),
            Color.parseColor("#3964b4"),  Color.parseColor("#e7cb2a"),   Color.parseColor("#222222"), Color.parseColor("#a5b261"),
            Color.parseColor("#8aa420"), Color.parseColor("#31b070"),    Color.parseColor("#1b7d53"), Color.parseColor("#fbb7cc"),
            Color.parseColor("#f15d8a"), Color.parseColor("#c55399"),    Color.parseColor("#6f389f"), Color.parseColor("#195170"),
            Color.parseColor("#1d2088"), Color.parseColor("#7e9a0b"),    Color.parseColor("#68019e"), Color.parseColor("#31004a")};

    /**
     * The unlocked test skips the lock once the loader exists. The second test inside the lock
     * stops two threads that both saw null from building two loaders.
     */
    public static LocalMediaLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (mLock) {
                if (instance == null) {
                    instance = new LocalMediaLoader(context);
                }
            }
        }
        return instance;
    }

    private LocalMediaLoader(Context context) {
        this.mContext = context;
        // release() drops the shared lists; a loader made after it starts with empty ones.
        if (videos == null) {
            videos = new ArrayList<>();
        }
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
    }

    public void setSupportGif(boolean supportGif) {
        isSupportGif = supportGif;
    }

    /**
     * videos and pictures are static, so they are shared by every instance; musics and selects
     * belong to one instance. A load fills a list of its own and puts it in place when it is
     * complete, so a reader never sees a list being filled.
     */
    private static volatile List<MediaEntityBean> videos = new ArrayList<>();
    private static volatile List<MediaEntityBean> pictures = new ArrayList<>();
    volatile List<MediaEntityBean> musics = new ArrayList<>();
    List<MediaEntityBean> selects = new ArrayList<>();

    /**
     * Returns the live list reference. After a load swaps in a new list, a reference taken earlier
     * no longer follows the store, and after release this returns null until a new loader is
     * built.
     */
    public List<MediaEntityBean> getVideos() {
        return videos;
    }

    public List<MediaEntityBean> getPictures() {
        return pictures;
    }

    public List<MediaEntityBean> getMusics() {
        return musics;
    }

    public List<MediaEntityBean> getSelects() {
        return selects;
    }

    /**
     * Both methods are called on the executor's background thread. The one exception is the cached
     * case in loadMusic, which calls onComplete on the caller's thread.
     */
    public interface OnLoadMediaListener {
        void onComplete();

        void onError();
    }

    public void loadVideo(final OnLoadMediaListener onLoadMediaListener) {
        // Taken when the load is requested, so the logged time includes any wait behind earlier
        // tasks on the serial executor.
        long startTime = System.currentTimeMillis();
        if (videos != null) {
            videos.clear();
        }
        // The list is cleared on the caller's thread and stays empty until the background task
        // puts the list it read in its place.
        synchronized (this) {
            if (videos != null) {
                videos.clear();
            }
            // The lock covers only the clearing and the hand-off; the query runs later on the
            // executor thread, after the lock is released.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Newest first by date added; only the five PROJECTION columns are fetched.
                    Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
                    // A null cursor ends the task without calling either listener method.
                    if (cursor != null) {
                        List<MediaEntityBean> loaded = new ArrayList<>();
                        try {
                            // A store with no video rows reports onError, not an empty success.
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                do {
                                    MediaEntityBean mediaEntityBean = new MediaEntityBean();
                                    mediaEntityBean.id = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[0]));
                                    mediaEntityBean.path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]));
                                    mediaEntityBean.type = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[2]));
                                    mediaEntityBean.duration = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[3]));
                                    mediaEntityBean.name = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[4]));
                                    // Keeps rows whose MIME type starts with "video" and whose
                                    // duration is nonzero, so a video/mp4 row with duration 0 is
                                    // skipped. A null MIME type throws here and ends in onError.
                                    if (mediaEntityBean.type.startsWith(VIDEO_TYPE) && mediaEntityBean.duration != 0) {
                                        loaded.add(mediaEntityBean);
                                    }
                                } while (cursor.moveToNext());
                                videos = loaded;
                                LogUtil.loge(" load  video  consume time ---->  ", (System.currentTimeMillis() - startTime), "   video size  ", videos.size());
                                onLoadMediaListener.onComplete();
                            } else {
                                onLoadMediaListener.onError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Entries read before the exception are dropped.
                            onLoadMediaListener.onError();
                        } finally {
                            // Runs on every path, after the listener has already been called.
                            cursor.close();
                        }
                    }
                }
            });
        }
    }

    public void loadPicture(final OnLoadMediaListener onLoadMediaListener) {
        long startTime = System.currentTimeMillis();
        // The gif flag is read, and reset, when the load is asked for, so setSupportGif must be
        // called before each loadPicture that should include gifs.
        final boolean supportGif = isSupportGif;
        isSupportGif = false;
        if (pictures != null) {
            pictures.clear();
        }
        synchronized (this) {
            if (pictures != null) {
                pictures.clear();
            }
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // A null projection asks for every column; rows come newest first.
                    Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                    List<MediaEntityBean> loaded = new ArrayList<>();
                    try {
                        // As with videos, a null cursor ends without a listener call; finally
                        // still runs but has nothing to close.
                        if (cursor != null) {
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                do {
                                    MediaEntityBean mediaEntityBean = new MediaEntityBean();
                                    mediaEntityBean.id = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[0]));
                                    mediaEntityBean.path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]));
                                    mediaEntityBean.type = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[2]));
                                    mediaEntityBean.name = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[4]));
                                    //支持 gif 时收入所有图片及 .gif 文件，否则通过 name 过滤掉 .gif 文件
                                    if (supportGif && (mediaEntityBean.type.startsWith(IMAGE_TYPE) || mediaEntityBean.name.endsWith(GIF_EXTENSION))) {
                                        // With gif support, every image MIME type is kept, plus
                                        // any name ending in ".gif" even if its MIME type is not
                                        // image.
                                        loaded.add(mediaEntityBean);
                                    } else if (mediaEntityBean.type.startsWith(IMAGE_TYPE) && !mediaEntityBean.name.endsWith(GIF_EXTENSION)) {
                                        // Without gif support, an image named "x.gif" is dropped.
                                        // The suffix test is case-sensitive, so "x.GIF" with type
                                        // image/gif is kept. A null name throws and ends in
                                        // onError.
                                        loaded.add(mediaEntityBean);
                                    }
                                } while (cursor.moveToNext());
                                pictures = loaded;
                                LogUtil.loge(" load  picture  consume time   ----> ", (System.currentTimeMillis() - startTime), "   picture  size ", pictures.size());
                                onLoadMediaListener.onComplete();
                            } else {
                                onLoadMediaListener.onError();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, such as a null MIME type, reports onError and leaves
                        // pictures as the list emptied at the start.
                        onLoadMediaListener.onError();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            });
        }
    }

    public void loadMusic(final OnLoadMediaListener onLoadMediaListener) {
        long startTime = System.currentTimeMillis();
        // A non-empty musics counts as already loaded: onComplete is called at once on the
        // caller's thread and the store is not queried. While the list stays non-empty, audio
        // added later is not picked up.
        if (musics.size() != 0) {
            onLoadMediaListener.onComplete();
            return;
        }
        if (musics != null) {
            musics.clear();
        }
        synchronized (this) {
            if (musics != null) {
                musics.clear();
            }
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Every column is requested; rows come newest first.
                    Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
                    if (cursor != null) {
                        List<MediaEntityBean> loaded = new ArrayList<>();
                        try {
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                do {
                                    MediaEntityBean mediaEntityBean = new MediaEntityBean();
                                    mediaEntityBean.id = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[0]));
                                    mediaEntityBean.path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]));
                                    mediaEntityBean.type = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[2]));
                                    mediaEntityBean.duration = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[3]));
                                    mediaEntityBean.name = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[4]));
                                    // Keeps rows whose MIME type starts with "audio", with no
                                    // duration filter, unlike videos.
                                    if (mediaEntityBean.type.startsWith(AUDIO_TYPE)) {
                                        loaded.add(mediaEntityBean);
                                    }
                                } while (cursor.moveToNext());
                                musics = loaded;
                                LogUtil.loge(" load  music  consume time   ----->   ", (System.currentTimeMillis() - startTime), "  music size  ", musics.size());
                                onLoadMediaListener.onComplete();
                            } else {
                                // An empty audio store reports onError and leaves musics empty, so
                                // the next loadMusic queries again.
                                onLoadMediaListener.onError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoadMediaListener.onError();
                        } finally {
                            cursor.close();
                        }
                    }
                }
            });
        }
    }

    /**
     * The old list is emptied before being replaced, which also empties it for anyone still
     * holding it. The new list is stored by reference, so later changes through getSelects or
     * cancelSelected reach the caller's own list.
     */
    public void setSelects(List<MediaEntityBean> selects) {
        if(this.selects.size()>0){
            this.selects.clear();
        }
        this.selects = selects;
    }

    /**
     * Paths waiting to be matched to loaded media and flagged added. Callers fill it through
     * getAddedPathList, and the find methods remove each path once it is matched.
     */
    List<String> addedPathList = new ArrayList<>();

    public List<String> getAddedPathList() {
        return addedPathList;
    }

    public void findAddedVideo() {
      //从所有视频中查找

        if(addedPathList.size() == 0){
            return;
        }
        // Walks from the end so that removing index i does not shift entries not yet visited.
        // Example: with ["a.mp4", "b.jpg"] and a.mp4 loaded, i=1 finds no video and keeps b.jpg;
        // i=0 matches, flags and removes a.mp4, leaving ["b.jpg"] for findAddedPicture.
        for(int i=addedPathList.size()-1;i>=0;i--){
            String path = addedPathList.get(i);
            // Empty paths are skipped and stay in the list.
            if(!"".equalsIgnoreCase(path)){
                for(int k=0;k<videos.size();k++){
                    // Paths are compared without case, and only the first matching video is
                    // flagged.
                    if(videos.get(k).path.equalsIgnoreCase(path)){
                        videos.get(k).added = true;
                        addedPathList.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same matching as findAddedVideo, against pictures. A path matched by neither method stays in
     * the list for a later call, such as one made after a load completes.
     */
    public void findAddedPicture() {
        if(addedPathList.size() == 0){
            return;
        }
        for(int i=addedPathList.size()-1;i>=0;i--){
            String path = addedPathList.get(i);
            if(!"".equalsIgnoreCase(path)){
                for(int k=0;k<pictures.size();k++){
                    if(pictures.get(k).path.equalsIgnoreCase(path)){
                        pictures.get(k).added = true;
                        addedPathList.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 获取下标
     */
    public int findResIndex(MediaEntityBean mediaBean) {
     // Chooses the list by MIME prefix. indexOf relies on the bean's equals, and -1 comes back for
     // any other type or when the bean is absent.
     if(mediaBean.type.startsWith(VIDEO_TYPE)){
         return videos.indexOf(mediaBean);
     }
     if(mediaBean.type.startsWith(IMAGE_TYPE)){
         return pictures.indexOf(mediaBean);
     }
     if(mediaBean.type.startsWith(AUDIO_TYPE)){
         return musics.indexOf(mediaBean);
     }
        return -1;
    }


    /**
     * 取消选中
     */
    public void cancelSelected(){
        // Clears the flag on each bean in selects, then empties the list; selectedPosition is left
        // as it is.
        for(int i=0;i<selects.size();i++){
            selects.get(i).selected = false;
        }
        selects.clear();
    }

    /**
     * 取消选中
     */
    public int cancelSelected(MediaEntityBean media){
        // -1 is returned when both videos and pictures are empty, for audio, and when the item is
        // not found.
        if(videos.size() != 0 || pictures.size() != 0){
            // Only the selected flag changes; selectedPosition and the selects list are left as
            // they are.
            if(media.type.startsWith(VIDEO_TYPE)){
                int index = videos.indexOf(media);
                if(index != -1 && index < videos.size()){
                    videos.get(index).selected = false;
                    return  index;
                }
            }else if(media.type.startsWith(IMAGE_TYPE)){
                int index = pictures.indexOf(media);
                if(index != -1 && index < pictures.size()){
                    pictures.get(index).selected = false;
                    return  index;
                }
            }
        }

        return -1;
    }

    /**
     * 取消图片或视频选中
     * @param path  资源路径
     */
    public boolean cancelSelected(String path) {
        // One list must be non-empty. A path of exactly one space returns false.
        // FileUtil.isImage chooses the list, and any path it rejects is searched among videos.
        if(pictures.size() != 0 || videos.size() != 0){
            // Only a string of exactly one space is rejected here; an empty path goes on to the
            // search.
            if(" ".equalsIgnoreCase(path))return false;
            boolean isImage = FileUtil.isImage(path);
            if(isImage){
                for(int i=0;i<pictures.size();i++){
                    // The first case-insensitive match is cleared; later beans with the same path
                    // keep their flag.
                    if(pictures.get(i).path.equalsIgnoreCase(path)){
                        pictures.get(i).selected = false;
                        return true;
                    }
                }
            }else{
                for(int i=0;i<videos.size();i++){
                    if(videos.get(i).path.equalsIgnoreCase(path)){
                        videos.get(i).selected = false;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Resets both static lists and empties selects; musics is not touched. selectedPosition goes
     * back to -1 only for beans that were selected.
     */
    public void cancelAllSelectedOrAdded(){
        for(int i=0;i<pictures.size();i++){
            if(pictures.get(i).selected){
                pictures.get(i).selected = false;
                pictures.get(i).selectedPosition = -1;
            }
            if(pictures.get(i).added){
                pictures.get(i).added = false;
            }
        }
        for(int i=0;i<videos.size();i++){
            if(videos.get(i).selected){
                videos.get(i).selected = false;
                videos.get(i).selectedPosition = -1;
            }
            if(videos.get(i).added){
                videos.get(i).added = false;
            }
        }
        selects.clear();
    }


    /**
     * Unlike cancelAllSelectedOrAdded, this leaves selectedPosition and selects as they are.
     */
    public void cancelVideoAddedAndSelected(){
        for(int i=0;i<videos.size();i++){
            if(videos.get(i).added){
                videos.get(i).added = false;
            }
            if(videos.get(i).selected){
                videos.get(i).selected = false;
            }
        }
    }
    /**
     * Same as the video version, for pictures; selectedPosition and selects are not touched.
     */
    public void cancelPictureAddedAndSelected(){
        for(int i=0;i<pictures.size();i++){
            if(pictures.get(i).added){
                pictures.get(i).added = false;
            }
            if(pictures.get(i).selected){
                pictures.get(i).selected = false;
            }
        }
    }
    /**
     * This sets the static video and picture lists to null and drops the singleton, so the next
     * getInstance builds a new loader, which makes new empty lists.
     */
    public void release(){
        if (pictures != null) {
            pictures.clear();
            pictures = null;
        }
        if (videos != null) {
            videos.clear();
            videos = null;
        }
        // selects is emptied but kept, and musics and addedPathList stay as they are on this
        // instance.
        if(selects != null){
            selects.clear();
        }
        // Because the lists are static, getVideos and getPictures return null on any instance
        // until getInstance builds a new loader.
        if (instance != null) {
            instance = null;
        }
        // With the context gone, this instance can no longer run a query.
        if (mContext != null) {
            mContext = null;
        }
    }
}
