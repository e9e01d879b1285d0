/*
 * Opens app screens by sending action-string Intents with Bundle extras, and sends follow, favour,
 * message-mark and upload requests through ApiClient. Every static method on Router forwards to
 * one stateless Companion instance, which builds each Intent or request. Each request gets a
 * BaseObserver subclass whose onReqSuccess first defers to the base class, then changes local
 * objects, posts events or calls a refresh callback. Uploads run in sequence: uploadFiles creates
 * an UploadCallBack, loadNext sends one file, onReqSuccess records its url, and onComplete moves
 * to the next file. The static uploadedUrls cache is shared by all upload batches in the process,
 * so a path uploaded once is not sent again.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;

import app.base.BaseObserver;
import app.model.IntRange;
import app.net.ApiClient;
import app.push.PushManager;
import app.util.PreferenceStore;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.login.LoginActivity2;
import com.dorranix.currencypro.network.req.FavoriteReqV3;
import com.dorranix.currencypro.network.req.FollowReq;
import com.dorranix.currencypro.network.req.IdString;
import com.dorranix.currencypro.network.req.MessageMarkReq;
import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.FavoriteResp;
import com.dorranix.currencypro.network.resp.MessageMarkResp;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.currencypro.network.resp.UploadResp;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Router {
    /**
     * The single Companion instance that every static method on Router forwards to; Companion has
     * no fields, so sharing it carries no state from one call to the next.
     */
    public static final Companion Companion = new Companion();
    
    public Router() {
        super();
    }

    // Static forms of the Companion members, for Kotlin callers and for the base classes.
    public static void openLogin(@Nullable Context context) {
        Companion.openLogin(context);
    }

    /**
     * goLogin, onAccountInvalid and openLogin all reach the same Companion.openLogin, so an
     * invalid account opens the login screen exactly as a plain login request does.
     */
    public static void goLogin(@Nullable Context context) {
        Companion.openLogin(context);
    }

    public static void onAccountInvalid(@Nullable Context context) {
        Companion.openLogin(context);
    }

    @Nullable
    public static Intent openUserHome(@NotNull Context context, @Nullable String id) {
        // Passes messageId 0, the same default that openUserHome$default fills in; the result is
        // null when id belongs to the logged-in user, because then nothing is opened.
        return Companion.openUserHome(context, id, 0);
    }

    @Nullable
    public static Intent openUserHome(@NotNull Context context, @Nullable String id, int messageId) {
        return Companion.openUserHome(context, id, messageId);
    }

    public static void openNewsDetail(@NotNull Context context, @NotNull String newsId, int messageId) {
        Companion.openNewsDetail(context, newsId, messageId);
    }

    public static void openPostDetail(@NotNull Context context, @Nullable String postId, @Nullable Integer type, int messageId) {
        Companion.openPostDetail(context, postId, type, messageId);
    }

    @NotNull
    public static Intent openChat(@NotNull Context context, @Nullable BasicUser me, @Nullable BasicUser otherUser, int messageId) {
        return Companion.openChat(context, me, otherUser, messageId);
    }

    /**
     * follow and followUser are the same call; with a null callback no request is sent at all.
     */
    public static void follow(@Nullable String optUserId, @Nullable Integer isFollowed, @Nullable Observer<Object> callback) {
        Companion.follow(optUserId, isFollowed, callback);
    }

    public static void followUser(@Nullable String optUserId, @Nullable Integer isFollowed, @Nullable Observer<Object> callback) {
        Companion.follow(optUserId, isFollowed, callback);
    }

    public static void markMessage(@NotNull Context context, @Nullable Integer messageId) {
        Companion.markMessage(context, messageId);
    }

    public static void favourNewsComment(@NotNull Context context, @Nullable String commentId, @Nullable Integer type,
            @Nullable List<NewsCommentResp.VO> commentList, @Nullable FavourRefresh callback) {
        Companion.favourNewsComment(context, commentId, type, commentList, callback);
    }
    
    /**
     * Observer for a comment favour that was sent by id; on success it marks the matching entries
     * of the given list as favoured and then asks the screen to refresh, so the shown list changes
     * without a reload.
     */
    public static final class FavourObserver2 extends BaseObserver {
        @NotNull
        public final String commentId;
        @Nullable
        public final List<NewsCommentResp.VO> comments;
        public final FavourRefresh refresh;
        
        public FavourObserver2(@NotNull Context context, @NotNull String id,
                @Nullable List<? extends NewsCommentResp.VO> comments, @Nullable FavourRefresh refresh) {
            super(context);
            this.commentId = id;
            // The unchecked cast lets the wildcard list be kept as NewsCommentResp.VO;
            // onReqSuccess changes the fields of that list's elements in place.
            this.comments = (List<NewsCommentResp.VO>) comments;
            this.refresh = refresh;
        }
        
        @Override
        public <T> boolean onReqSuccess(T o, int code, @Nullable String msg, @Nullable String url) {
            // When the base observer does not accept the response, no local state changes and no
            // refresh runs; false is passed back to the caller.
            if (!super.onReqSuccess(o, code, msg, url)) {
                return false;
            }
            List<NewsCommentResp.VO> comments = this.comments;
            if (comments != null) {
                // mark the matching comment as favoured locally
                for (NewsCommentResp.VO vo : comments) {
                    if (Objects.equals(vo.commentId, commentId) && vo.isFavoured == 0) {
                        vo.isFavoured = 1;
                        vo.favourNumber += 1L;
                    }
                }
            }
            // The refresh runs even when comments is null or no id matched.
            FavourRefresh refresh = this.refresh;
            if (refresh != null) {
                refresh.refresh();
            }
            return true;
        }
        
        @Nullable
        public final List<NewsCommentResp.VO> getComments() {
            return comments;
        }
        
        @NotNull
        public final String getCommentId() {
            return commentId;
        }
    }
    
    /**
     * Same local update as FavourObserver2, but applied to the single VO handed in by
     * favourComment instead of a search through a list.
     */
    public static final class FavourObserver extends BaseObserver {
        @NotNull
        public final NewsCommentResp.VO vo;
        public final FavourRefresh callback;
        
        public FavourObserver(@NotNull Context context, @NotNull NewsCommentResp.VO vo,
                @Nullable FavourRefresh callback) {
            super(context);
            this.vo = vo;
            this.callback = callback;
        }
        
        @Override
        public <T> boolean onReqSuccess(T o, int code, @Nullable String msg, @Nullable String url) {
            if (!super.onReqSuccess(o, code, msg, url)) {
                return false;
            }
            NewsCommentResp.VO vo = this.vo;
            // Only a comment not yet favoured is changed, so a second success does not raise
            // favourNumber again.
            if (vo.isFavoured == 0) {
                vo.isFavoured = 1;
                vo.favourNumber += 1L;
            }
            FavourRefresh callback = this.callback;
            if (callback != null) {
                callback.refresh();
            }
            return true;
        }
        
        @NotNull
        public final NewsCommentResp.VO getVo() {
            return vo;
        }
    }
    
    /**
     * Observer for favouriteV3 requests; on success it passes the server's isFavorite flag to the
     * FavouriteRefresh callback.
     */
    public static final class FavoriteObserver extends BaseObserver {
        @Nullable
        public final FavouriteRefresh callback;
        
        public FavoriteObserver(@NotNull Context context, @Nullable FavouriteRefresh callback) {
            super(context);
            this.callback = callback;
        }
        
        @Override
        public <T> boolean onReqSuccess(T o, int code, @Nullable String msg, @Nullable String url) {
            if (!super.onReqSuccess(o, code, msg, url)) {
                return false;
            }
            // Any other response type still counts as success and returns true, but the callback
            // is not called.
            if (o instanceof FavoriteResp) {
                FavouriteRefresh callback = this.callback;
                if (callback != null) {
                    callback.refresh(((FavoriteResp) o).data.isFavorite);
                }
            }
            return true;
        }
        
        @Nullable
        public final FavouriteRefresh getCallback() {
            return callback;
        }
    }
    
    /**
     * Observer for messageMark; on success it spreads the read state to the rest of the app.
     */
    public static final class MarkMessageObserver extends BaseObserver {
        
        public MarkMessageObserver(@NotNull Context context) {
            super(context);
        }
        
        @Override
        public <T> boolean onReqSuccess(T o, int code, @Nullable String msg, @Nullable String url) {
            if (!super.onReqSuccess(o, code, msg, url)) {
                return false;
            }
            if (o instanceof MessageMarkResp) {
                MessageMarkResp resp = (MessageMarkResp) o;
                MessageMarkResp.Data data = resp.data;
                // Posts an IntRange that carries messageId and type on the default EventBus for
                // any subscriber, then marks the same messageId as read in PushManager.
                EventBus.getDefault().post(new IntRange(data.messageId, data.type));
                PushManager.getInstance().markRead(resp.data.messageId);
            }
            return true;
        }
    }
    
    /**
     * Uploads a list of files one at a time with a single observer instance; current is the index
     * of the wrapper whose request is in flight, so each response is matched to its file by
     * position, and only one request is pending at a time.
     */
    public static final class UploadCallBack extends BaseObserver {
        @NotNull
        public static final String TAG = "UploadCallBack";
        public static final Companion Companion = new Companion();
        // local path -> uploaded url, so a file is uploaded only once
        public static final Map<String, String> uploadedUrls = new ArrayMap<>();
        /**
         * Starts at 0; it is advanced in loadNext for cached paths and in onComplete after a
         * request.
         */
        public int current;
        @NotNull
        public final List<UploadWrapper> wrappers;
        @NotNull
        public final IUpload uploadImpl;
        
        public UploadCallBack(@NotNull Context context, @NotNull List<UploadWrapper> wrappers,
                @NotNull IUpload uploadImpl) {
            super(context);
            this.wrappers = wrappers;
            this.uploadImpl = uploadImpl;
        }
        
        public final void setCurrent(int current) {
            this.current = current;
        }
        
        public final int getCurrent() {
            return current;
        }
        
        @NotNull
        public final IUpload getUploadImpl() {
            return uploadImpl;
        }
        
        @NotNull
        public final List<UploadWrapper> getWrappers() {
            return wrappers;
        }
        
        /**
         * Handles the wrapper at current, or calls onFinish once current reaches the end. Example
         * with three wrappers where only the second path is cached: index 0 is requested,
         * onComplete moves to 1, whose cached url is set and reported, index 2 is requested, and
         * onComplete moves to 3, which calls onFinish.
         */
        public final void loadNext() {
            if (current >= wrappers.size()) {
                this.uploadImpl.onFinish();
                return;
            }
            if (!uploadedUrls.containsKey(wrappers.get(current).getPath())) {
                // The response comes back to this same object through onReqSuccess and onComplete,
                // and onComplete calls loadNext again, so no further request starts here.
                ApiClient.getInstance().request("upload", this, "upfile", "arc",
                        Companion.createFilePart(wrappers.get(current).getPath()));
            } else {
                String url = uploadedUrls.get(wrappers.get(current).getPath());
                // A path cached with a null url gets no onItemUploaded call but is still skipped
                // over.
                if (url != null) {
                    wrappers.get(current).setUrl(url);
                    this.uploadImpl.onItemUploaded(wrappers.get(current));
                }
                current++;
                // Each run of cached paths adds one stack frame per path, until an uncached path
                // or the end of the list is reached.
                loadNext();
            }
        }
        
        @Override
        public <T> boolean onReqSuccess(T o, int code, @Nullable String msg, @Nullable String url) {
            if (!super.onReqSuccess(o, code, msg, url)) {
                return false;
            }
            if (o instanceof UploadResp) {
                // current still points at the file whose request is in flight, because the index
                // only moves on in onComplete.
                UploadWrapper wrapper = wrappers.get(current);
                UploadResp resp = (UploadResp) o;
                wrapper.setUrl(resp.data.url);
                this.uploadImpl.onItemUploaded(wrappers.get(current));
                // Caching the url under the local path lets later batches that contain the same
                // path skip the upload.
                uploadedUrls.put(wrappers.get(current).getPath(), resp.data.url);
            }
            return true;
        }
        
        @Override
        public void onError(@NotNull Throwable e) {
            super.onError(e);
            // Reports the wrapper at current as failed; in this class, moving on to the next file
            // happens only in onComplete.
            uploadImpl.onItemFailed(wrappers.get(current));
        }
        
        @Override
        public void onComplete() {
            super.onComplete();
            // Moves past the file just handled, then either starts the next request or calls
            // onFinish.
            current++;
            loadNext();
        }
        
        /**
         * Builds the multipart body for a single upload request.
         */
        public static final class Companion {
            
            public Companion() {
            }
            
            @NotNull
            public final MultipartBody.Part createFilePart(@NotNull String path) {
                Log.d("UploadCallBack", "upload: " + path);
                // The part is sent with form field name and file name "upfile" and content type
                // image/jpeg, whatever the file's real type; the File is built from the path
                // without checking that it exists.
                File file = new File(path);
                return MultipartBody.Part.createFormData("upfile", "upfile",
                        RequestBody.create(MediaType.parse("image/jpeg"), file));
            }
        }
    }
    
    /**
     * Value type for one file in an upload batch: path is fixed, url is filled in once the file is
     * uploaded or found in the cache, and id, tag and index are only stored and handed back
     * through IUpload.
     */
    public static final class UploadWrapper {
        @NotNull
        public final String path;
        @Nullable
        public Integer id;
        @Nullable
        public String tag;
        @Nullable
        public Integer index;
        @Nullable
        public String url;
        
        public UploadWrapper(@NotNull String path, @Nullable Integer id, @Nullable String tag,
                @Nullable Integer index, @Nullable String url) {
            this.path = path;
            this.id = id;
            this.tag = tag;
            this.index = index;
            this.url = url;
        }
        
        public final void setId(@Nullable Integer id) {
            this.id = id;
        }
        
        public final void setIndex(@Nullable Integer index) {
            this.index = index;
        }
        
        @Nullable
        public final Integer getId() {
            return id;
        }
        
        @Nullable
        public final Integer getIndex() {
            return index;
        }
        
        @NotNull
        public final String getPath() {
            return path;
        }
        
        @Nullable
        public final String getTag() {
            return tag;
        }
        
        @Nullable
        public final String getUrl() {
            return url;
        }
        
        public final void setTag(@Nullable String tag) {
            this.tag = tag;
        }
        
        public final void setUrl(@Nullable String url) {
            this.url = url;
        }
        
        // bits of mask select which fields keep the wrapper's current value
        @NotNull
        public static UploadWrapper copy$default(UploadWrapper wrapper, String path, Integer id, String tag,
                Integer index, String url, int mask, Object marker) {
            // Example: mask 0x1E keeps id, tag, index and url from the wrapper and takes only the
            // new path; mask 0 takes all five arguments. The marker argument is not read.
            return wrapper.copy((mask & 1) != 0 ? wrapper.path : path, (mask & 2) != 0 ? wrapper.id : id,
                    (mask & 4) != 0 ? wrapper.tag : tag, (mask & 8) != 0 ? wrapper.index : index,
                    (mask & 0x10) != 0 ? wrapper.url : url);
        }
        
        @NotNull
        public final UploadWrapper copy(@NotNull String path, @Nullable Integer id, @Nullable String tag,
                @Nullable Integer index, @Nullable String url) {
            return new UploadWrapper(path, id, tag, index, url);
        }
        
        @NotNull
        public final String component1() {
            return path;
        }
        
        @Nullable
        public final Integer component2() {
            return id;
        }
        
        @Nullable
        public final String component3() {
            return tag;
        }
        
        @Nullable
        public final Integer component4() {
            return index;
        }
        
        @Nullable
        public final String component5() {
            return url;
        }
        
        @Override
        public boolean equals(@Nullable Object other) {
            // Same instance returns true at once; otherwise all five fields are compared with
            // Objects.equals, so two null fields count as equal.
            if (this != other) {
                if (other instanceof UploadWrapper) {
                    UploadWrapper wrapper = (UploadWrapper) other;
                    if (Objects.equals(path, wrapper.path) && Objects.equals(id, wrapper.id)
                            && Objects.equals(tag, wrapper.tag) && Objects.equals(index, wrapper.index)
                            && Objects.equals(url, wrapper.url)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            String path = this.path;
            // Each field's hash is added and the sum multiplied by 31, with null fields adding 0;
            // the setters change id, tag, index and url, so a wrapper used as a hash key must not
            // change after insertion.
            int result = (path != null ? path.hashCode() : 0) * 31;
            Integer id = this.id;
            result = (result + (id != null ? id.hashCode() : 0)) * 31;
            String tag = this.tag;
            result = (result + (tag != null ? tag.hashCode() : 0)) * 31;
            Integer index = this.index;
            result = (result + (index != null ? index.hashCode() : 0)) * 31;
            String url = this.url;
            return result + (url != null ? url.hashCode() : 0);
        }
        
        @NotNull
        @Override
        public String toString() {
            return "UploadWrapper(path=" + path + ", id=" + id + ", tag=" + tag + ", index=" + index + ", url=" + url + ")";
        }
    }
    
    /**
     * Holds the routing and request logic; it has no fields, so each call depends only on its
     * arguments and the app's global state.
     */
    public static final class Companion {
        
        public Companion() {
        }
        
        // fills in the default messageId (0) when bit 4 of mask is set
        @Nullable
        public static Intent openUserHome$default(Companion companion, Context context, String id, int messageId,
                int mask, Object marker) {
            // Example: mask 4 with messageId 99 opens the user home with messageId 0; mask 0 keeps
            // 99.
            return companion.openUserHome(context, id, (mask & 4) != 0 ? 0 : messageId);
        }
        
        /** The 瘾 start: open the home screen and finish the splash. */
        public final void startMain(@NotNull Activity activity) {
            goHome(activity);
        }

        /** The 币全 start: the guide on first run, else the home screen; the splash finishes. */
        public final void navigate(@NotNull Activity activity) {
            // The flag is read as false when it was never stored, so a first run opens
            // IndicatorActivity and later runs, once the flag is true, open HomeActivity.
            boolean skip = new PreferenceStore(activity).get(PreferenceStore.KEY_SKIP_INDICATOR, false, Boolean.class);
            Intent intent = new Intent().setClassName(activity, skip
                    ? "com.dorranix.currencypro.home.HomeActivity" : "com.dorranix.currencypro.splash.IndicatorActivity");
            activity.startActivity(intent);
            // The calling activity is finished after the start, so Back does not return to it.
            activity.finish();
        }

        public final void toLogin(@Nullable Context context) {
            openLogin(context);
        }

        public final void followUser(@Nullable String optUserId, @Nullable Integer isFollowed,
                @Nullable Observer<Object> callback) {
            follow(optUserId, isFollowed, callback);
        }

        public final void openDetail(@NotNull Context context, int id, int type) {
            openPostList(context, id, type);
        }

        public static void openNews$default(Companion companion, Context context, String newsId, int messageId,
                int mask, Object marker) {
            openNewsDetail$default(companion, context, newsId, messageId, mask, marker);
        }

        @Nullable
        public static Intent openUserPage$default(Companion companion, Context context, String id, int messageId,
                int mask, Object marker) {
            return openUserHome$default(companion, context, id, messageId, mask, marker);
        }

        public final void goHome(@NotNull Context context) {
            // Uses an implicit action Intent; only an Activity context is finished, and any other
            // context just starts the home screen.
            context.startActivity(new Intent("com.block.currencypro.home"));
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        
        // returns null without opening anything when id is the logged-in user
        @Nullable
        public final Intent openUserHome(@NotNull Context context, @Nullable String id, int messageId) {
            // Compared with Objects.equals, so a null id also returns null when the logged-in user
            // id is null; in every other case the screen is started and its Intent returned.
            if (Objects.equals(id, BiQuanApp.Companion.getUserId())) {
                return null;
            }
            Intent intent = new Intent("com.block.currencypro.userHome");
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putInt("messageId", messageId);
            intent.putExtras(bundle);
            context.startActivity(intent);
            return intent;
        }
        
        // fills in the default messageId (-1) when bit 4 of mask is set
        public static void openNewsDetail$default(Companion companion, Context context, String newsId, int messageId,
                int mask, Object marker) {
            // The default here is -1, not the 0 that openUserHome and openChat use;
            // Router.openNewsDetail always passes the caller's value.
            companion.openNewsDetail(context, newsId, (mask & 4) != 0 ? -1 : messageId);
        }
        
        public final void openNewsDetail(@NotNull Context context, @NotNull String newsId, int messageId) {
            Intent intent = new Intent("com.dorranix.currencypro.news.detail");
            Bundle bundle = new Bundle();
            bundle.putString("id", newsId);
            bundle.putInt("messageId", messageId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        
        public final void openLogin(@Nullable Context context) {
            Intent intent = new Intent("com.block.currencypro.login");
            // From an Activity the login screen is started for a result, so the result comes back
            // under LoginActivity2.REQUEST_CODE; a null context opens nothing.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, LoginActivity2.REQUEST_CODE);
            } else if (context != null) {
                context.startActivity(intent);
            }
        }
        
        public final void follow(@Nullable String optUserId, @Nullable Integer isFollowed,
                @Nullable Observer<Object> callback) {
            if (callback != null) {
                FollowReq req = new FollowReq();
                req.uid = optUserId;
                // Maps the current state to the requested one: isFollowed 0 follows, 1 or null
                // unfollows. Nothing is sent when callback is null.
                req.isFollow = isFollowed == null || isFollowed.intValue() != 0 ? 0 : 1;
                // status is the wanted action: 1 follow, 2 unfollow (FollowReq).
                req.status = req.isFollow == 1 ? 1 : 2;
                ApiClient.getInstance().request("followOrNot", callback, req);
            }
        }
        
        // fills in the default messageId (-1) when bit 8 of mask is set
        public static void openPostDetail$default(Companion companion, Context context, String postId, Integer type,
                int messageId, int mask, Object marker) {
            // Example: mask 8 with messageId 5 opens the post with messageId -1.
            companion.openPostDetail(context, postId, type, (mask & 8) != 0 ? -1 : messageId);
        }
        
        public final void openPostDetail(@NotNull Context context, @Nullable String postId, @Nullable Integer type,
                int messageId) {
            Intent intent = new Intent("com.dorranix.currencypro.post.detail");
            Bundle bundle = new Bundle();
            bundle.putString("id", postId);
            // A null type is stored as 0 in the extras.
            bundle.putInt("type", type != null ? type.intValue() : 0);
            bundle.putInt("messageId", messageId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        
        // type 1: category, 2: exchange, 3: topic; other types open nothing
        public final void openPostList(@NotNull Context context, int id, int type) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            bundle.putInt("type", type);
            intent.putExtras(bundle);
            // The extras are set before the action is chosen; for any type other than 1, 2 or 3
            // the Intent never gets an action and is dropped without starting anything.
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        intent.setAction("com.dorranix.currencypro.topic.posts");
                        context.startActivity(intent);
                    }
                } else {
                    intent.setAction("com.dorranix.currencypro.exchange.posts");
                    context.startActivity(intent);
                }
            } else {
                intent.setAction("com.dorranix.currencypro.category.posts");
                context.startActivity(intent);
            }
        }
        
        // fills in the default messageId (0) when bit 8 of mask is set
        @NotNull
        public static Intent openChat$default(Companion companion, Context context, BasicUser me, BasicUser otherUser,
                int messageId, int mask, Object marker) {
            return companion.openChat(context, me, otherUser, (mask & 8) != 0 ? 0 : messageId);
        }
        
        @NotNull
        public final Intent openChat(@NotNull Context context, @Nullable BasicUser me, @Nullable BasicUser otherUser,
                int messageId) {
            Intent intent = new Intent("com.dorranix.currencypro.chat");
            Bundle bundle = new Bundle();
            // Null users give null strings in the extras; me supplies only its avatar, and the
            // other fields come from otherUser.
            bundle.putString("otherUserId", otherUser != null ? otherUser.uid : null);
            bundle.putString("nickname", otherUser != null ? otherUser.nickname : null);
            bundle.putString("meAvatar", me != null ? me.avatar : null);
            bundle.putString("otherAvatar", otherUser != null ? otherUser.avatar : null);
            bundle.putInt("messageId", messageId);
            intent.putExtras(bundle);
            context.startActivity(intent);
            return intent;
        }
        
        /**
         * Sends a favour for a category (1), exchange (2) or topic (3) id; any other type sends
         * nothing, so the observer is never called.
         */
        public final void favourItem(@NotNull String id, int type, @NotNull Observer<Object> observer) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        ApiClient.getInstance().request("currencyTopicFavour", observer, new IdString(id));
                    }
                } else {
                    ApiClient.getInstance().request("currencyExchangeFavour", observer, new IdString(id));
                }
            } else {
                ApiClient.getInstance().request("currencyCategoryFavour", observer, new IdString(id));
            }
        }
        
        public final void favourNewsComment(@NotNull Context context, @Nullable String commentId,
                @Nullable Integer type, @Nullable List<NewsCommentResp.VO> commentList,
                @Nullable FavourRefresh callback) {
            if (commentId != null) {
                FavourObserver2 observer = new FavourObserver2(context, commentId, commentList, callback);
                // A null or unmatched type falls through to newsCommentFavour, unlike favourItem,
                // which sends nothing in that case; a null commentId sends nothing.
                if (type == null || type.intValue() != 1) {
                    if (type == null || type.intValue() != 2) {
                        if (type == null || type.intValue() != 3) {
                            ApiClient.getInstance().request("newsCommentFavour", observer, new IdString(commentId));
                        } else {
                            ApiClient.getInstance().request("currencyTopicFavour", observer, new IdString(commentId));
                        }
                    } else {
                        ApiClient.getInstance().request("currencyExchangeFavour", observer, new IdString(commentId));
                    }
                } else {
                    ApiClient.getInstance().request("currencyCategoryFavour", observer, new IdString(commentId));
                }
            }
        }
        
        public final void favourComment(@NotNull Context context, @Nullable NewsCommentResp.VO comment,
                @Nullable FavourRefresh callback) {
            if (comment != null) {
                FavourObserver observer = new FavourObserver(context, comment, callback);
                // The endpoint is chosen from the comment's own type field, using the same mapping
                // as favourNewsComment.
                int type = comment.type;
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            ApiClient.getInstance().request("newsCommentFavour", observer, new IdString(comment.commentId));
                        } else {
                            ApiClient.getInstance().request("currencyTopicFavour", observer, new IdString(comment.commentId));
                        }
                    } else {
                        ApiClient.getInstance().request("currencyExchangeFavour", observer, new IdString(comment.commentId));
                    }
                } else {
                    ApiClient.getInstance().request("currencyCategoryFavour", observer, new IdString(comment.commentId));
                }
            }
        }
        
        public final void requestFavorite(@NotNull Context context, @Nullable String id, int type, int level,
                @NotNull FavouriteRefresh favouriteRefresh) {
            // A null id sends no request, so favouriteRefresh is never called.
            if (id != null) {
                FavoriteObserver observer = new FavoriteObserver(context, favouriteRefresh);
                ApiClient.getInstance().request("favouriteV3", observer, new FavoriteReqV3(id, type, level));
            }
        }
        
        public final void uploadFiles(@NotNull Context context, @Nullable List<UploadWrapper> wrappers,
                @NotNull IUpload uploadImpl) {
            // A null or empty list returns at once, without onStart or onFinish; otherwise onStart
            // runs before the first request.
            if (wrappers != null && !wrappers.isEmpty()) {
                uploadImpl.onStart();
                new UploadCallBack(context, wrappers, uploadImpl).loadNext();
            }
        }
        
        public final void markMessage(@NotNull Context context, @Nullable Integer messageId) {
            // A null messageId counts as 0 and is skipped, so the unboxing below only runs on a
            // non-null, positive id, and only while a user is logged in.
            if ((messageId != null ? messageId.intValue() : 0) > 0 && BiQuanApp.Companion.isLoggedIn()) {
                Log.d(">>>>", "mark message: " + messageId);
                ApiClient.getInstance().request("messageMark", new MarkMessageObserver(context),
                        new MessageMarkReq(messageId.intValue()));
            }
        }
    }
    
    /**
     * Called with no arguments after a comment favour succeeds and the local comment data has been
     * updated.
     */
    public static abstract interface FavourRefresh {
        
        public abstract void refresh();
    }
    
    public static abstract interface FollowRefresh {
        
        public abstract void refresh(int isFollowed);
    }
    
    /**
     * Receives the isFavorite value taken from a FavoriteResp.
     */
    public static abstract interface FavouriteRefresh {
        
        public abstract void refresh(int isFavorite);
    }
    
    /**
     * For a non-empty batch, onStart is called once, then onItemUploaded for each file that gets a
     * url from the cache or a response, onItemFailed when a request reports an error, and onFinish
     * once the index passes the last wrapper.
     */
    public static abstract interface IUpload {
        
        public abstract void onFinish();
        
        public abstract void onItemUploaded(@NotNull UploadWrapper uploadWrapper);
        
        public abstract void onStart();
        
        public abstract void onItemFailed(@NotNull UploadWrapper uploadWrapper);
    }
}
