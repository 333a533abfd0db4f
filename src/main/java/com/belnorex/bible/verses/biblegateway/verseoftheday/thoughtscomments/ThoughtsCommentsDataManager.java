package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

import android.net.Uri;
import android.widget.Toast;

import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.services.BibleDataService;
import com.belnorex.bible.verses.biblegateway.userData.User;

import app.login.social.AuthService;
import app.reader.network.BibleApi;
import app.session.SessionManager;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads and pages the comments of one verse of the day and reports each finished load to the
 * listener.
 */
public final class ThoughtsCommentsDataManager {
    public static final Companion Companion = new Companion(null);
    public final BibleApi apiClient = new BibleApi();
    /**
     * Holds the offset query value for the next page. Null means the server sent no further page,
     * and scroll loading then stops.
     */
    public String commentOffset = "0";
    /**
     * Pages are appended here in arrival order. Only refreshComments and parseCommentsArray
     * replace the list.
     */
    public ArrayList<VotdUserComment> commentsDatasource = new ArrayList<>();
    /**
     * Describes only the first-page request. loadCommentOnScroll refuses to run while it is
     * FETCHING.
     */
    public STATUS firstCommentsFetchingStatus = STATUS.UNKNOWN;
    public final ThoughtsCommentsDataManagerListener mListener;
    public User signedInUserDetails;
    /**
     * Becomes null when a successful reply has no body.
     */
    public Integer totalCommentFromServer = 0;
    public final long votdId;

    public static final class Companion {
        public Companion() {
        }

        /**
         * Static entry point, so it builds its own BibleApi. Without a stored access token it
         * reports false and sends nothing.
         */
        public final void postCommentUnderThoughtForUser(String commentText, long thoughtId, long votdId, Function1<? super Boolean, Unit> callback) {
            BibleApi bibleApi = new BibleApi();
            String token = SessionManager.companion.getAccessToken();
            if (token == null) {
                callback.invoke(Boolean.FALSE);
                return;
            }
            BibleDataService.BibleDataDefaults.callPostSubcommentForVotd$default(bibleApi.getService(), null, null, votdId, commentText, thoughtId, MapsKt.mapOf(TuplesKt.to("Authorization", "Bearer " + token)), 3, null).enqueue(new ThoughtsCommentsDataManager$Companion$postCommentUnderThoughtForUser$1(callback));
        }

        /**
         * Without a stored access token it reports false and sends nothing.
         */
        public final void postThoughtForUser(String thoughtText, long votdId, Function1<? super Boolean, Unit> callback) {
            BibleApi bibleApi = new BibleApi();
            String token = SessionManager.companion.getAccessToken();
            if (token == null) {
                callback.invoke(Boolean.FALSE);
                return;
            }
            BibleDataService.BibleDataDefaults.callPostThoughtForVotd$default(bibleApi.getService(), null, null, votdId, thoughtText, MapsKt.mapOf(TuplesKt.to("Authorization", "Bearer " + token)), 3, null).enqueue(new ThoughtsCommentsDataManager$Companion$postThoughtForUser$1(callback));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Construction starts the user lookup, and every path of that lookup then loads the first page
     * of comments.
     */
    public ThoughtsCommentsDataManager(long votdId, ThoughtsCommentsDataManagerListener mListener) {
        this.votdId = votdId;
        this.mListener = mListener;
        getUserDetails();
    }

    /**
     * Comments are loaded whether or not a user was found. The user only fills
     * signedInUserDetails.
     */
    private final void didFindUserDetails() {
        getAllComments();
    }

    private final void didFinishGettingComments() {
        this.mListener.didFinishLoadingComments();
    }

    private final void failedToGetUserDetails() {
        getAllComments();
    }

    /**
     * Appends the first page to commentsDatasource. Calling it twice without clearing the list
     * duplicates entries, which is why refreshComments clears first.
     */
    private final void getAllComments() {
        this.firstCommentsFetchingStatus = STATUS.FETCHING;
        BibleDataService.BibleDataDefaults.callGetAllCommentsVotdWithLimit$default(this.apiClient.getService(), this.votdId, 0, null, 6, null).enqueue(new Callback<VotdLimitComment>() {
            @Override
            public void onFailure(Call<VotdLimitComment> call, Throwable t) {
                ThoughtsCommentsDataManager.this.firstCommentsFetchingStatus = STATUS.FAILED;
                ThoughtsCommentsDataManager.this.didFinishGettingComments();
            }

            @Override
            public void onResponse(Call<VotdLimitComment> call, Response<VotdLimitComment> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.isSuccessful()) {
                        ThoughtsCommentsDataManager.this.firstCommentsFetchingStatus = STATUS.SUCCESS;
                        VotdLimitComment body = response.body();
                        ThoughtsCommentsDataManager.this.setTotalCommentFromServer(body != null ? Integer.valueOf(body.commentCount) : null);
                        if (body != null && body.commentNextOffset != null) {
                            // The next page is addressed by the "offset" query parameter of the returned link
                            Uri uri = Uri.parse(body.commentNextOffset);
                            // For example, a link whose query ends in "?offset=20" stores "20". A
                            // link without an offset parameter yields null and ends paging.
                            ThoughtsCommentsDataManager.this.setCommentOffset(uri.getQueryParameter("offset"));
                        } else {
                            ThoughtsCommentsDataManager.this.setCommentOffset(null);
                        }
                        ArrayList<VotdUserComment> list = body != null ? body.list : null;
                        if (list == null || list.isEmpty()) {
                            ThoughtsCommentsDataManager.this.didFinishGettingComments();
                        } else {
                            ThoughtsCommentsDataManager.this.parseComment(list);
                        }
                    } else {
                        ThoughtsCommentsDataManager.this.firstCommentsFetchingStatus = STATUS.FAILED;
                    }
                } else {
                    ThoughtsCommentsDataManager.this.firstCommentsFetchingStatus = STATUS.FAILED;
                    ThoughtsCommentsDataManager.this.didFinishGettingComments();
                }
            }
        });
    }

    private final void getSignedinUserFromServer() {
        new AuthService().fetchUserDetails(new Function1<User, Unit>() {
            @Override
            public Unit invoke(User user) {
                if (user != null) {
                    ThoughtsCommentsDataManager.this.setSignedInUserDetails(user);
                    ThoughtsCommentsDataManager.this.didFindUserDetails();
                } else {
                    ThoughtsCommentsDataManager.this.failedToGetUserDetails();
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Turns a flat, ordered list into threads. A level-0 entry starts a new parent, and any other
     * level attaches to the latest parent. Levels 0,1,1,0 give two parents, the first with two
     * replies. Replies seen before any parent are dropped. The result replaces the datasource
     * instead of being appended.
     */
    private final void parseCommentsArray(List<VotdUserComment> list) {
        ArrayList<VotdUserComment> result = new ArrayList<>();
        VotdUserComment parent = null;
        for (VotdUserComment comment : list) {
            if (comment.getLevel() == 0) {
                // Each parent gets a fresh reply list, so any replies it already held are
                // discarded.
                comment.setSubComments(new ArrayList<>());
                if (parent != null) {
                    result.add(parent);
                }
                comment.setComment(EmojiDecEnco.decodeMessage(comment.getComment()));
                parent = comment;
            } else {
                if (parent != null) {
                    ArrayList<VotdUserComment> subComments = parent.getSubComments();
                    if (subComments != null) {
                        subComments.add(comment);
                    }
                }
            }
        }
        // The last parent is only added here, because the loop adds a parent when the next one
        // begins.
        if (parent != null) {
            result.add(parent);
        }
        this.commentsDatasource = result;
        didFinishGettingComments();
    }

    public final String getCommentOffset() {
        return this.commentOffset;
    }

    public final ArrayList<VotdUserComment> getCommentsDatasource() {
        return this.commentsDatasource;
    }

    public final ThoughtsCommentsDataManagerListener getMListener() {
        return this.mListener;
    }

    public final User getSignedInUserDetails() {
        return this.signedInUserDetails;
    }

    /**
     * A null id sends no request and never calls back. On success the list passed on is the body,
     * its texts decoded, and may be null; a failure or any other status gives (false, null).
     */
    public final void getSubCommentBasedOnId(Long commentId, final Function2<? super Boolean, ? super ArrayList<VotdUserComment>, Unit> callback) {
        if (commentId != null) {
            this.apiClient.getService().getAllSubComment(commentId).enqueue(new Callback<ArrayList<VotdUserComment>>() {
                @Override
                public void onFailure(Call<ArrayList<VotdUserComment>> call, Throwable t) {
                    callback.invoke(Boolean.FALSE, null);
                }

                @Override
                public void onResponse(Call<ArrayList<VotdUserComment>> call, Response<ArrayList<VotdUserComment>> response) {
                    if (response != null && response.isSuccessful()) {
                        ArrayList<VotdUserComment> list = response.body();
                        if (list != null) {
                            for (VotdUserComment comment : list) {
                                comment.setComment(EmojiDecEnco.decodeMessage(comment.getComment()));
                            }
                        }
                        callback.invoke(Boolean.TRUE, list);
                    } else {
                        callback.invoke(Boolean.FALSE, null);
                    }
                }
            });
        }
    }

    public final Integer getTotalCommentFromServer() {
        return this.totalCommentFromServer;
    }

    /**
     * Checks the login state first, then the saved user, and only then the server. This avoids a
     * network call when a local user exists.
     */
    public final void getUserDetails() {
        if (!SessionManager.companion.isLoggedIn()) {
            getAllComments();
            return;
        }
        User user = User.Companion.getSavedUser();
        if (user != null) {
            this.signedInUserDetails = user;
            didFindUserDetails();
            return;
        }
        getSignedinUserFromServer();
    }

    public final long getVotdId() {
        return this.votdId;
    }

    /**
     * The callback gets (true, 0) when a request starts and (false, n) with the number of new
     * items when it ends. It gets (false, 0) straight away when there is no next page or the first
     * page is still loading.
     */
    public final void loadCommentOnScroll(final Function2<? super Boolean, ? super Integer, Unit> loadingCallback) {
        // Prevents a scroll fetch from racing the first-page fetch and from requesting past the
        // last page.
        if (this.commentOffset == null || this.firstCommentsFetchingStatus == STATUS.FETCHING) {
            loadingCallback.invoke(false, 0);
            return;
        }
        loadingCallback.invoke(true, 0);
        BibleDataService.BibleDataDefaults.callGetAllCommentsVotdWithLimit$default(this.apiClient.getService(), this.votdId, 0, this.commentOffset, 2, null).enqueue(new Callback<VotdLimitComment>() {
            @Override
            public void onFailure(Call<VotdLimitComment> call, Throwable t) {
                loadingCallback.invoke(false, 0);
                ThoughtsCommentsDataManager.this.didFinishGettingComments();
            }

            @Override
            public void onResponse(Call<VotdLimitComment> call, Response<VotdLimitComment> response) {
                if (response.isSuccessful()) {
                    VotdLimitComment body = response.body();
                    ThoughtsCommentsDataManager.this.setTotalCommentFromServer(body != null ? Integer.valueOf(body.commentCount) : null);
                    // Paging state is updated before the items are added, so a scroll triggered by
                    // the listener already sees the next offset.
                    if (body != null && body.commentNextOffset != null) {
                        Uri uri = Uri.parse(body.commentNextOffset);
                        ThoughtsCommentsDataManager.this.setCommentOffset(uri.getQueryParameter("offset"));
                    } else {
                        ThoughtsCommentsDataManager.this.setCommentOffset(null);
                    }
                    if (body != null) {
                        ArrayList<VotdUserComment> list = body.list;
                        if (list != null) {
                            loadingCallback.invoke(false, list.size());
                            if (list.isEmpty()) {
                                ThoughtsCommentsDataManager.this.didFinishGettingComments();
                            } else {
                                ThoughtsCommentsDataManager.this.parseComment(list);
                            }
                        }
                    }
                }
                if (!response.isSuccessful() || response.body() == null || response.body().list == null) {
                    loadingCallback.invoke(false, 0);
                    ThoughtsCommentsDataManager.this.didFinishGettingComments();
                }
            }
        });
    }

    /**
     * Appends as-is, with no threading by level, then notifies the listener once for the whole
     * batch.
     */
    public final void parseComment(List<VotdUserComment> comments) {
        for (VotdUserComment comment : comments) {
            // The backend keeps the text in the wire encoding of EmojiDecEnco.
            comment.setComment(EmojiDecEnco.decodeMessage(comment.getComment()));
            this.commentsDatasource.add(comment);
            System.out.println("ee-->" + comment.getComment());
        }
        didFinishGettingComments();
    }

    /**
     * Clears first so the fresh first page does not stack on top of old entries. The offset is
     * overwritten only when the new reply arrives.
     */
    public final void refreshComments() {
        this.commentsDatasource = new ArrayList<>();
        getAllComments();
    }

    public final void setCommentOffset(String commentOffset) {
        this.commentOffset = commentOffset;
    }

    public final void setCommentsDatasource(ArrayList<VotdUserComment> commentsDatasource) {
        this.commentsDatasource = commentsDatasource;
    }

    public final void setSignedInUserDetails(User user) {
        this.signedInUserDetails = user;
    }

    public final void setTotalCommentFromServer(Integer totalCommentFromServer) {
        this.totalCommentFromServer = totalCommentFromServer;
    }

    /**
     * Without a token the user is asked to sign in through a long toast and gets (false, false).
     * No request is sent.
     */
    public final void toggleLikeForComment(VotdUserComment userComment, Function2<? super Boolean, ? super Boolean, Unit> callback) {
        String token = SessionManager.companion.getAccessToken();
        if (token == null) {
            Toast.makeText(HolyBible.Companion.getAppContext(), "You need to Signin for this action", 1).show();
            Boolean result = Boolean.FALSE;
            callback.invoke(result, result);
            return;
        }
        BibleDataService.BibleDataDefaults.callToggleLikeForComment$default(this.apiClient.getService(), userComment.getId(), null, MapsKt.mapOf(TuplesKt.to("Authorization", "Bearer " + token)), 2, null).enqueue(new ThoughtsCommentsDataManager$toggleLikeForComment$1(callback));
    }
}
