/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: Retrofit turns each method
 * into a POST to the annotated path, encodes @Body objects with its converter and decodes the
 * reply into the named response class. Every method returns an RxJava Observable, which is cold,
 * so nothing is sent until subscription and each new subscription sends the request again. Methods
 * typed Observable<Response<T>> emit the full HTTP response for any status code. The rest emit
 * only the decoded body and signal an error for a non-2xx status. The interface holds no state
 * between calls.
 */
package com.dorranix.currencypro.network.api;

import com.dorranix.currencypro.network.req.BlockReq;
import com.dorranix.currencypro.network.req.CommentReq;
import com.dorranix.currencypro.network.req.CommentReq2;
import com.dorranix.currencypro.network.req.CurrencyCommentsReq;
import com.dorranix.currencypro.network.req.EditUserInfoReq;
import com.dorranix.currencypro.network.req.FavoriteReq;
import com.dorranix.currencypro.network.req.FavoriteReqV3;
import com.dorranix.currencypro.network.req.FollowListReq;
import com.dorranix.currencypro.network.req.FollowReq;
import com.dorranix.currencypro.network.req.GetCodeReq;
import com.dorranix.currencypro.network.req.Id;
import com.dorranix.currencypro.network.req.IdLastIdInt;
import com.dorranix.currencypro.network.req.IdLastIdString;
import com.dorranix.currencypro.network.req.IdString;
import com.dorranix.currencypro.network.req.LastId;
import com.dorranix.currencypro.network.req.LastIdString;
import com.dorranix.currencypro.network.req.MessageListReq;
import com.dorranix.currencypro.network.req.MessageMarkReq;
import com.dorranix.currencypro.network.req.MobileRegisterReq;
import com.dorranix.currencypro.network.req.NewsCommentReq;
import com.dorranix.currencypro.network.req.NewsCommentReq3;
import com.dorranix.currencypro.network.req.NewsDetailReq;
import com.dorranix.currencypro.network.req.NewsListReq;
import com.dorranix.currencypro.network.req.PostOrCommentDetailReq;
import com.dorranix.currencypro.network.req.PublishReq;
import com.dorranix.currencypro.network.req.QuotationReq;
import com.dorranix.currencypro.network.req.RecommendationListReq;
import com.dorranix.currencypro.network.req.RecommendationReq;
import com.dorranix.currencypro.network.req.SearchReq;
import com.dorranix.currencypro.network.req.ShareNewsReq;
import com.dorranix.currencypro.network.req.UidReq;
import com.dorranix.currencypro.network.req.UserArticleReq;
import com.dorranix.currencypro.network.req.UserMomentReq;
import com.dorranix.currencypro.network.resp.BadgeResp;
import com.dorranix.currencypro.network.resp.BaseResp;
import com.dorranix.currencypro.network.resp.BlockResp;
import com.dorranix.currencypro.network.resp.BqListResp;
import com.dorranix.currencypro.network.resp.CheckAppVersionResp;
import com.dorranix.currencypro.network.resp.CommentResp;
import com.dorranix.currencypro.network.resp.ObteTiaListResp;
import com.dorranix.currencypro.network.resp.CurrencyDetailResp;
import com.dorranix.currencypro.network.resp.FavoriteResp;
import com.dorranix.currencypro.network.resp.FavourResp;
import com.dorranix.currencypro.network.resp.FavouritesResp;
import com.dorranix.currencypro.network.resp.FollowListResp;
import com.dorranix.currencypro.network.resp.FollowResp;
import com.dorranix.currencypro.network.resp.FollowResultResp;
import com.dorranix.currencypro.network.resp.HomeTabsResp;
import com.dorranix.currencypro.network.resp.MessageListResp;
import com.dorranix.currencypro.network.resp.MessageMarkResp;
import com.dorranix.currencypro.network.resp.MineHomeResp;
import com.dorranix.currencypro.network.resp.MiningDetailResp;
import com.dorranix.currencypro.network.resp.MiningHomeResp;
import com.dorranix.currencypro.network.resp.MobileRegisterResp;
import com.dorranix.currencypro.network.resp.MyInvitationResp;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.currencypro.network.resp.NewsDetailResp;
import com.dorranix.currencypro.network.resp.PostFavoriteReq;
import com.dorranix.currencypro.network.resp.PostOrCommentDetailResp;
import com.dorranix.currencypro.network.resp.PublishResp;
import com.dorranix.currencypro.network.resp.QuotationResp;
import com.dorranix.currencypro.network.resp.RecommendationListResp;
import com.dorranix.currencypro.network.resp.RecommendationResp;
import com.dorranix.currencypro.network.resp.ScoreResp;
import com.dorranix.currencypro.network.resp.SearchResp;
import com.dorranix.currencypro.network.resp.SearchTagResp;
import com.dorranix.currencypro.network.resp.UploadResp;
import com.dorranix.currencypro.network.resp.UserArticleResp;
import com.dorranix.currencypro.network.resp.UserHomeResp;
import com.dorranix.currencypro.network.resp.UserInfoResp;
import com.dorranix.currencypro.network.resp.UserMomentResp;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Paths start with "/", so Retrofit resolves them against the base URL's host and drops any path
 * segments the base URL carries; for example, a base ending in /api/ plus "/user/login" ends at
 * host/user/login, not host/api/user/login.
 */
public interface Api {
    /**
     * Methods with no parameters still POST, and Retrofit sends an empty request body for them.
     */
    @POST("/notice/redpoint")
    Observable<BadgeResp> badge();

    @POST("/im/add_blacklist")
    Observable<BlockResp> block(@Body BlockReq blockReq);

    @POST("/tool/check_app_version")
    Observable<CheckAppVersionResp> checkAppVersion();

    @POST("/dig/docheckin")
    Observable<ScoreResp> checkIn();

    @POST("/news/discuss_add")
    Observable<CommentResp> comment(@Body CommentReq commentReq);

    /**
     * comment and comment3 send the same CommentReq to different paths and decode different
     * response classes, so callers choose by the response they expect.
     */
    @POST("/news/discuss_add_v3")
    Observable<PublishResp> comment3(@Body CommentReq commentReq);

    /**
     * The currency_, market_ and topic_ groups below share one shape: the comment add call takes
     * CommentReq2, detail and follow take Id, discuss_zan takes IdString, and the discuss list
     * takes IdLastIdString.
     */
    @POST("/biba/currency_discuss_add")
    Observable<ScoreResp> currencyCategoryComment(@Body CommentReq2 commentReq2);

    @POST("/biba/currency_detail")
    Observable<CurrencyDetailResp> currencyCategoryDetail(@Body Id id);

    @POST("/biba/currency_discuss_zan")
    Observable<FavourResp> currencyCategoryFavour(@Body IdString idString);

    @POST("/biba/currency_follow")
    Observable<FollowResultResp> currencyCategoryFollow(@Body Id id);

    /**
     * currencyCategoryList is overloaded: this IdLastIdString version posts to currency_discuss
     * and returns NewsCommentResp, while the LastId version below posts to /biba/currency. Java
     * picks the overload by the argument's static type, so a bare null argument will not compile.
     * The exchange and topic lists are overloaded the same way.
     */
    @POST("/biba/currency_discuss")
    Observable<NewsCommentResp> currencyCategoryList(@Body IdLastIdString idLastIdString);

    @POST("/biba/currency")
    Observable<ObteTiaListResp> currencyCategoryList(@Body LastId lastId);

    @POST("/biba/discuss_list")
    Observable<NewsCommentResp> currencyComments(@Body CurrencyCommentsReq currencyCommentsReq);

    @POST("/biba/market_discuss_add")
    Observable<ScoreResp> currencyExchangeComment(@Body CommentReq2 commentReq2);

    @POST("/biba/market_detail")
    Observable<CurrencyDetailResp> currencyExchangeDetail(@Body Id id);

    @POST("/biba/market_discuss_zan")
    Observable<FavourResp> currencyExchangeFavour(@Body IdString idString);

    @POST("/biba/market_follow")
    Observable<FollowResultResp> currencyExchangeFollow(@Body Id id);

    @POST("/biba/market_discuss")
    Observable<NewsCommentResp> currencyExchangeList(@Body IdLastIdString idLastIdString);

    @POST("/biba/market")
    Observable<ObteTiaListResp> currencyExchangeList(@Body LastId lastId);

    @POST("/biba/self_select")
    Observable<ObteTiaListResp> currencyOptionalList(@Body LastId lastId);

    @POST("/biba/topic_discuss_add")
    Observable<ScoreResp> currencyTopicComment(@Body CommentReq2 commentReq2);

    @POST("/biba/topic_detail")
    Observable<CurrencyDetailResp> currencyTopicDetail(@Body Id id);

    @POST("/biba/topic_discuss_zan")
    Observable<FavourResp> currencyTopicFavour(@Body IdString idString);

    @POST("/biba/topic_follow")
    Observable<FollowResultResp> currencyTopicFollow(@Body Id id);

    @POST("/biba/topic_discuss")
    Observable<NewsCommentResp> currencyTopicList(@Body IdLastIdString idLastIdString);

    @POST("/biba/topic")
    Observable<ObteTiaListResp> currencyTopicList(@Body LastId lastId);

    @POST("/user/edit")
    Observable<ScoreResp> editUserInfo(@Body EditUserInfoReq editUserInfoReq);

    /**
     * favoriteNews, favouriteV3 and postFavorite all decode FavoriteResp but post to /news,
     * /homepage and /biba paths with different request classes.
     */
    @POST("/news/fav")
    Observable<FavoriteResp> favoriteNews(@Body FavoriteReq favoriteReq);

    @POST("/homepage/fav")
    Observable<FavoriteResp> favouriteV3(@Body FavoriteReqV3 favoriteReqV3);

    /**
     * Wrapped in Response, so a non-2xx status still arrives in onNext, where the caller must
     * check isSuccessful() and read errorBody() itself; only a failure to complete the call goes
     * to onError.
     */
    @POST("/user/findpwd")
    Observable<Response<MobileRegisterResp>> findpwd(@Body MobileRegisterReq mobileRegisterReq);

    @POST("/homepage/follow")
    Observable<FollowListResp> followList(@Body FollowListReq followListReq);

    @POST("/user/follow")
    Observable<FollowResp> followOrNot(@Body FollowReq followReq);

    @FormUrlEncoded
    @POST("/user/getcode")
    Observable<Response<BaseResp>> getCode(@Field("tel") String tel);

    @POST("/news/config")
    Observable<HomeTabsResp> homeTabs();

    /**
     * Same MobileRegisterReq body as register and findpwd; the three calls differ only in path.
     */
    @POST("/user/login")
    Observable<Response<MobileRegisterResp>> login(@Body MobileRegisterReq mobileRegisterReq);

    @POST("/market/list")
    Observable<QuotationResp> marketList(@Body QuotationReq quotationReq);

    @POST("/notice/group")
    Observable<MessageListResp> messageList(@Body MessageListReq messageListReq);

    @POST("/notice/setread")
    Observable<MessageMarkResp> messageMark(@Body MessageMarkReq messageMarkReq);

    @POST("/notice/setreadall")
    Observable<Response<BaseResp>> messagesMark();

    @POST("/user/myhome")
    Observable<MineHomeResp> mineHome();

    @POST("/dig/detail")
    Observable<MiningDetailResp> miningDetail();

    @POST("/dig/index")
    Observable<MiningHomeResp> miningHome();

    @POST("/user/myscore")
    Observable<BqListResp> myBq(@Body IdLastIdInt idLastIdInt);

    @POST("/biba/ref_fav_list")
    Observable<NewsCommentResp> myFavouritePosts(@Body LastIdString lastIdString);

    @POST("/user/myfav")
    Observable<RecommendationListResp> myFavourites(@Body LastIdString lastIdString);

    @POST("/user/myinvite")
    Observable<MyInvitationResp> myInvitation();

    @POST("/user/mynews")
    Observable<RecommendationListResp> myNews(@Body LastIdString lastIdString);

    @POST("/user/getcode")
    Observable<Response<BaseResp>> newGetCode(@Body GetCodeReq getCodeReq);

    @POST("/news/discuss_list")
    Observable<NewsCommentResp> newsComment(@Body NewsCommentReq newsCommentReq);

    /**
     * Unlike the /biba favour calls, both news like calls wrap their result in Response, so HTTP
     * error statuses reach onNext rather than onError.
     */
    @POST("/news/discuss_zan")
    Observable<Response<FavourResp>> newsCommentFavour(@Body IdString idString);

    @POST("/news/discuss_list_v3")
    Observable<NewsCommentResp> newsComments(@Body NewsCommentReq3 newsCommentReq3);

    @POST("/news/detail")
    Observable<NewsDetailResp> newsDetail(@Body NewsDetailReq newsDetailReq);

    /**
     * Overload of newsDetail: a PostOrCommentDetailReq selects /news/discuss_detail_v3 and
     * PostOrCommentDetailResp, the same request type that postOrCommentDetail and sharePost send
     * to their /biba paths.
     */
    @POST("/news/discuss_detail_v3")
    Observable<PostOrCommentDetailResp> newsDetail(@Body PostOrCommentDetailReq postOrCommentDetailReq);

    @POST("/news/zan")
    Observable<Response<FavourResp>> newsFavour(@Body IdString idString);

    @POST("/news/list")
    Observable<RecommendationListResp> newsList(@Body NewsListReq newsListReq);

    @POST("/biba/ref_fav")
    Observable<FavoriteResp> postFavorite(@Body PostFavoriteReq postFavoriteReq);

    @POST("/biba/discuss_detail")
    Observable<PostOrCommentDetailResp> postOrCommentDetail(@Body PostOrCommentDetailReq postOrCommentDetailReq);

    /**
     * publishPostOrComment and comment3 both decode PublishResp, from a /biba and a /news path
     * respectively.
     */
    @POST("/biba/discuss_add")
    Observable<PublishResp> publishPostOrComment(@Body PublishReq publishReq);

    @POST("/news/recommend")
    Observable<RecommendationResp> recommend(@Body RecommendationReq recommendationReq);

    @POST("/news/recommend_list")
    Observable<RecommendationListResp> recommendationList(@Body RecommendationListReq recommendationListReq);

    /**
     * Same RecommendationListReq and response class as recommendationList; only the path differs.
     */
    @POST("/news/v2/recommend")
    Observable<RecommendationListResp> recommendationListV2(@Body RecommendationListReq recommendationListReq);

    @POST("/user/register")
    Observable<Response<MobileRegisterResp>> register(@Body MobileRegisterReq mobileRegisterReq);

    @POST("/search/list")
    Observable<SearchResp> search(@Body SearchReq searchReq);

    @POST("/search/tags")
    Observable<SearchTagResp> searchTag();

    @POST("/news/share")
    Observable<ScoreResp> shareNews(@Body ShareNewsReq shareNewsReq);

    @POST("/biba/thread_share")
    Observable<ScoreResp> sharePost(@Body PostOrCommentDetailReq postOrCommentDetailReq);

    @POST
    Observable<QuotationResp> test(@Url String url);

    @Multipart
    @POST("/tool/upload")
    Observable<UploadResp> upload(@Query("name") String name, @Query("type") String type, @Part MultipartBody.Part part);

    @POST("/homepage/works")
    Observable<UserArticleResp> userArticles(@Body UserArticleReq userArticleReq);

    /**
     * userFavourites takes a plain LastId, while myFavourites and myNews take LastIdString.
     */
    @POST("/homepage/fav_list")
    Observable<FavouritesResp> userFavourites(@Body LastId lastId);

    @POST("/homepage/info")
    Observable<UserHomeResp> userHome(@Body UidReq uidReq);

    @POST("/user/info")
    Observable<UserInfoResp> userInfo();

    /**
     * userMoment (homepage/flow) and userArticles (homepage/works) each take their own request
     * class and decode a matching response class.
     */
    @POST("/homepage/flow")
    Observable<UserMomentResp> userMoment(@Body UserMomentReq userMomentReq);
}
