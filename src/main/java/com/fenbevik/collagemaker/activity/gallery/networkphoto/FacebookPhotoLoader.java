/*
 * Fetches a Facebook user's albums and their photos and reports progress to a LoadListener. login
 * either runs the LoginManager flow or, when a token is already present, requests the album list
 * directly. The callbacks parse the albums into cachedPhotos and the albums queue, then call
 * loadPhotos for the first album. Each page then arrives in onEvent, which fills the album up to a
 * quota, buffers the rest, follows paging links and moves through the queue until it reports
 * success. The loading flag keeps runs from overlapping, and loadMore later extends the current
 * album page by page.
 */
package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.loopj.android.http.AsyncHttpClient;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.PhotoInfo;
import com.fenbevik.collagemaker.analytics.OnlineAlbumAnalytics;
import com.fenbevik.collagemaker.utils.EventBusManager;
import com.fenbevik.collagemaker.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPhotoLoader extends NetworkPhotoBase {
    private CallbackManager callbackManager;
    /**
     * Replaced only when login receives a non-null listener, so a relogin called with null keeps
     * the current one.
     */
    LoadListener listener;
    Context activity;
    /**
     * Guards against overlapping runs. login and loadMore return at once while it is true, and
     * each path that finishes or fails a run clears it, some of them from the callback classes.
     */
    boolean loading;
    /**
     * Queue of albums whose first photo page has not yet arrived. AlbumPhotosCallback removes each
     * album as its page comes back, and onEvent then starts the head of the queue.
     */
    ArrayList<Album> albums = new ArrayList<Album>();
    final String tag = FacebookPhotoLoader.class.getSimpleName();

    public FacebookPhotoLoader(Activity activity) {
        this.activity = activity;
        // Registration lets onEvent receive MediaEvents. release undoes it.
        EventBusManager.getInstance().register(this);
    }

    public final void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public final void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    public final void login(LoadListener listener) {
        if (!this.loading) {
            // Set before anything else, so a second call during login or during the album request
            // is ignored.
            this.loading = true;
            if (listener != null) {
                this.listener = listener;
            }

            if (cachedPhotos != null) {
                cachedPhotos.clear();
            }

            // Both lists are emptied, so albums from an earlier run are neither queued nor
            // reported again.
            this.albums.clear();
            if (AccessToken.getCurrentAccessToken() == null) {
                FacebookLoginListener loginListener = new FacebookLoginListener(this);
                LoginManager loginManager = LoginManager.getInstance();
                // Without a CallbackManager no login is started; loading is cleared and the
                // listener is not told.
                if (this.callbackManager == null) {
                    this.loading = false;
                } else {
                    loginManager.registerCallback(this.callbackManager, loginListener);
                    if (this.listener != null) {
                        // Message 4 is sent just before the login flow opens.
                        // FacebookLoginListener sends message 3 once the login succeeds.
                        this.listener.onHandleMessage(4);
                    }

                    loginManager.logInWithReadPermissions((Activity) this.activity, Collections.singletonList("user_photos"));
                }
            } else {
                // With a token already present no login runs. The album list is requested directly
                // and AlbumsRequestCallback continues from there.
                Toast.makeText(this.activity, this.activity.getString(R.string.already_login_facebook), 0).show();
                Logger.info(this.tag, "AccessToken = " + AccessToken.getCurrentAccessToken());
                GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me?fields=name,albums{count,name}", null, HttpMethod.GET, new AlbumsRequestCallback(this));
                request.executeAsync();
            }

        }
    }

    /**
     * Extends currentAlbum, the album shared through NetworkPhotoBase. Example: after an initial
     * load of 48 shown and 12 pending photos, this records loadedCount 48 and moves the 12 across
     * to give 60. It then fetches the next page with a quota of 48 + 20 = 68, so 8 of that page's
     * 20 photos are shown and 12 are pending again.
     */
    public final void loadMore() {
        if (!this.loading) {
            this.loading = true;
            Logger.info(this.tag, "mListener = " + this.listener);
            if (this.listener == null) {
                this.loading = false;
            } else {
                Album album = currentAlbum;
                if (hasMore()) {
                    album.loadedCount = album.photos.size();
                    Logger.info(this.tag, "requestMore mCount = " + album.loadedCount);
                    album.photos.addAll(album.pendingPhotos);
                    album.pendingPhotos.clear();
                    if (album.nextUrl != null) {
                        this.loadNextPage(album, true);
                    } else {
                        this.loading = false;
                        this.listener.onHandleMessage(1);
                    }
                } else {
                    this.loading = false;
                    this.listener.onFailure(this.activity.getString(R.string.no_more_pictures));
                }
            }
        }
    }

    /**
     * True while the current album has a paging link to follow or photos buffered beyond its
     * quota; false when no album is current.
     */
    public static boolean hasMore() {
        Album album = currentAlbum;
        return album != null && (album.nextUrl != null || album.pendingPhotos.size() > 0);
    }

    public final boolean isLoading() {
        return this.loading;
    }

    /**
     * Clears the stored account name and all album state. connected is reset only when Facebook is
     * the current source. loading is left as it is, so callers that log in again clear it
     * themselves.
     */
    public final void logout() {
        OnlineAlbumAnalytics.logLogoutFacebook();
        LoginManager.getInstance().logOut();
        AppPreferences.putPref(this.activity, Source.Facebook.toString(), null);
        this.albums.clear();
        if (connected && currentSource == Source.Facebook) {
            connected = false;
        }

        cachedPhotos = null;
        if (this.listener != null) {
            this.listener.onLogout(Source.Facebook);
        }

    }

    /**
     * Reads id, name and count from albums.data and moves an album named Profile Pictures, in any
     * case, to the front: [A, Profile Pictures, B] becomes [Profile Pictures, A, B]. Any
     * exception, including one from a null json, is logged and the albums read so far are
     * returned, possibly none.
     */
    ArrayList<Album> parseAlbums(JSONObject json) {
        ArrayList<Album> albums = new ArrayList<Album>();

        try {
            // Stores the account name under the Facebook source key; logout writes null there.
            AppPreferences.putPref(this.activity, Source.Facebook.toString(), json.getString("name"));
            JSONObject alb = json.getJSONObject("albums");
            JSONArray data = alb.getJSONArray("data");

            Album album;
            for (int i = 0; i < data.length(); ++i) {
                album = new Album();
                album.albumId = data.getJSONObject(i).getString("id");
                album.name = data.getJSONObject(i).getString("name");
                album.photoCount = data.getJSONObject(i).getInt("count");
                if (album.name.equalsIgnoreCase("Profile Pictures")) {
                    albums.add(0, album);
                } else {
                    albums.add(album);
                }
            }

            Logger.info(this.tag, "albums = " + albums);
        } catch (Exception e) {
            Logger.info(this.tag, "getAlbumsFromJson e = " + e);
            e.printStackTrace();
        }

        return albums;
    }

    final void loadPhotos(Album album, boolean more) {
        this.loading = true;
        // Asks for the album's photos with their images, 20 to a page. The response reaches
        // AlbumPhotosCallback with the more flag unchanged.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), album.albumId + "?fields=photos.limit(20){images}", null, HttpMethod.GET, new AlbumPhotosCallback(this, album, more));
        request.executeAsync();
    }

    private void loadNextPage(Album album, boolean more) {
        this.loading = true;
        Logger.info(this.tag, "getUrlsFromNextUrl url = " + album.nextUrl);
        AsyncHttpClient client = new AsyncHttpClient();
        // Paging links are full URLs, so they are fetched with a plain HTTP client instead of a
        // GraphRequest. NextPageHandler receives the result.
        client.get(album.nextUrl, new NextPageHandler(this, album, more));
    }

    /**
     * Handles every photo page of every album, whether it comes from the first request or from a
     * paging link. It then decides whether to page further, start the next album or finish.
     */
    @Subscribe
    public void onEvent(MediaEvent event) {
        Logger.info(this.tag, "onEvent");
        Album album = event.album;
        JSONObject response = event.response;
        boolean more = event.more;
        this.loading = true;
        // Cleared first so that only a link found in this page survives. A page without one ends
        // paging for the album.
        album.nextUrl = null;
        // Quota of shown photos: 48 on the initial load, or the count from before the last
        // loadMore plus 20.
        int count = 48;
        if (more) {
            count = album.loadedCount + 20;
        }

        try {
            JSONObject photosObject;
            // A first-page response nests the page under photos, while a paging-link response is
            // the page itself, with data at the top level.
            if (response.has("photos")) {
                photosObject = response.getJSONObject("photos");
            } else {
                photosObject = null;
                if (response.has("data")) {
                    photosObject = response;
                }
            }

            if (photosObject == null) {
                Logger.error(this.tag, "getUrlFromJson photos == null");
            } else {
                if (!photosObject.isNull("paging") && !photosObject.getJSONObject("paging").isNull("next")) {
                    album.nextUrl = photosObject.getJSONObject("paging").getString("next");
                    Logger.info(this.tag, "mNextUrl = " + album.nextUrl);
                }

                JSONArray photos = photosObject.getJSONArray("data");
                if (photos != null) {
                    for (int i = 0; i < photos.length(); ++i) {
                        JSONArray images = photos.getJSONObject(i).getJSONArray("images");
                        int min = 0;
                        int max = 0;
                        String minUrl = null;
                        String maxUrl = null;

                        // Smallest image is used as thumbnail, largest as original
                        JSONObject image;
                        int height;
                        for (int j = 0; j < images.length(); ++j) {
                            image = images.getJSONObject(j);
                            height = image.getInt("height");
                            // Zero marks a bound not yet set, so the first image sets both the
                            // smallest and the largest.
                            if (min == 0 || height < min) {
                                minUrl = images.getJSONObject(j).getString("source");
                                min = height;
                            }

                            if (max == 0 || height > max) {
                                maxUrl = images.getJSONObject(j).getString("source");
                                max = height;
                            }
                        }

                        PhotoInfo photo = new PhotoInfo();
                        photo.setFromNetwork();
                        photo.setThumbnailUrl(minUrl);
                        photo.setOriginalUrl(maxUrl);
                        // The cached file name is the last path segment before the query:
                        // .../abc.jpg?x=1 gives abc.jpg. It becomes the photo's name only when
                        // that file, under rootDir plus the Facebook folder, passes
                        // ImageUtils.isImageFile.
                        if (minUrl.contains("/") && minUrl.contains("?")) {
                            String dir = rootDir + Source.Facebook.toString();
                            String name = minUrl.substring(minUrl.lastIndexOf("/") + 1, minUrl.lastIndexOf("?"));
                            if (ImageUtils.isImageFile(dir + File.separator + name)) {
                                photo.setName(dir + File.separator + name);
                            }
                        }

                        // Photos past the quota are held in pendingPhotos, so loadMore can show
                        // them without a request.
                        if (album.photos.size() < count) {
                            album.photos.add(photo);
                        } else {
                            album.pendingPhotos.add(photo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.error(this.tag, "getUrlFromJson JSONException = " + e);
            e.printStackTrace();
        }

        // The quota is recomputed with the same rule, because the parsing above does not change
        // loadedCount.
        count = 48;
        if (more) {
            count = album.loadedCount + 20;
        }

        Logger.info(this.tag, "onEvent size = " + album.photos.size() + ", count = " + count);
        // Example on the initial load: pages of 20 give 20 and then 40 shown photos, both under
        // 48, so paging goes on. The third page fills photos to 48 with 12 pending, and paging
        // stops even if a link remains.
        if (album.photos.size() < count) {
            if (album.nextUrl != null) {
                this.loadNextPage(album, more);
                return;
            }
        }

        // Moves on to the next queued album, carrying the same more flag. Once AlbumPhotosCallback
        // has drained the queue, the run ends in the branch below.
        if (this.albums.size() > 0) {
            this.loadPhotos(this.albums.get(0), more);
        } else {
            this.loading = false;
            OnlineAlbumAnalytics.logFacebookRequest(true, "");
            if (more) {
                this.listener.onHandleMessage(1);
            } else {
                // cachedPhotos holds the same Album objects that were just filled, so the listener
                // receives every album with its photos.
                this.listener.onSuccess(Source.Facebook, cachedPhotos);
            }
        }

    }

    /**
     * Drops the CallbackManager, so a later login without a token starts no login flow. It also
     * stops MediaEvent delivery to onEvent.
     */
    public final void release() {
        this.callbackManager = null;
        EventBusManager.getInstance().unregister(this);
    }
}
