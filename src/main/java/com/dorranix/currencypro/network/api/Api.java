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

import e.a.b0;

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

public interface Api {
    @POST("/notice/redpoint")
    b0<BadgeResp> badge();

    @POST("/im/add_blacklist")
    b0<BlockResp> block(@Body BlockReq blockReq);

    @POST("/tool/check_app_version")
    b0<CheckAppVersionResp> checkAppVersion();

    @POST("/dig/docheckin")
    b0<ScoreResp> checkIn();

    @POST("/news/discuss_add")
    b0<CommentResp> comment(@Body CommentReq commentReq);

    /**
     * Takes the same CommentReq as comment but posts to the v3 path and returns PublishResp
     * instead of CommentResp.
     */
    @POST("/news/discuss_add_v3")
    b0<PublishResp> comment3(@Body CommentReq commentReq);

    @POST("/biba/currency_discuss_add")
    b0<ScoreResp> currencyCategoryComment(@Body CommentReq2 commentReq2);

    @POST("/biba/currency_detail")
    b0<CurrencyDetailResp> currencyCategoryDetail(@Body Id id);

    @POST("/biba/currency_discuss_zan")
    b0<FavourResp> currencyCategoryFavour(@Body IdString idString);

    @POST("/biba/currency_follow")
    b0<FollowResultResp> currencyCategoryFollow(@Body Id id);

    /**
     * Overloaded with the LastId variant below. The argument's static type picks the endpoint:
     * IdLastIdString fetches discussions, LastId fetches the listing. Changing a parameter type
     * can silently switch which path is called. currencyExchangeList and currencyTopicList follow
     * the same pattern.
     */
    @POST("/biba/currency_discuss")
    b0<NewsCommentResp> currencyCategoryList(@Body IdLastIdString idLastIdString);

    @POST("/biba/currency")
    b0<ObteTiaListResp> currencyCategoryList(@Body LastId lastId);

    @POST("/biba/discuss_list")
    b0<NewsCommentResp> currencyComments(@Body CurrencyCommentsReq currencyCommentsReq);

    @POST("/biba/market_discuss_add")
    b0<ScoreResp> currencyExchangeComment(@Body CommentReq2 commentReq2);

    @POST("/biba/market_detail")
    b0<CurrencyDetailResp> currencyExchangeDetail(@Body Id id);

    @POST("/biba/market_discuss_zan")
    b0<FavourResp> currencyExchangeFavour(@Body IdString idString);

    @POST("/biba/market_follow")
    b0<FollowResultResp> currencyExchangeFollow(@Body Id id);

    @POST("/biba/market_discuss")
    b0<NewsCommentResp> currencyExchangeList(@Body IdLastIdString idLastIdString);

    @POST("/biba/market")
    b0<ObteTiaListResp> currencyExchangeList(@Body LastId lastId);

    @POST("/biba/self_select")
    b0<ObteTiaListResp> currencyOptionalList(@Body LastId lastId);

    @POST("/biba/topic_discuss_add")
    b0<ScoreResp> currencyTopicComment(@Body CommentReq2 commentReq2);

    @POST("/biba/topic_detail")
    b0<CurrencyDetailResp> currencyTopicDetail(@Body Id id);

    @POST("/biba/topic_discuss_zan")
    b0<FavourResp> currencyTopicFavour(@Body IdString idString);

    @POST("/biba/topic_follow")
    b0<FollowResultResp> currencyTopicFollow(@Body Id id);

    @POST("/biba/topic_discuss")
    b0<NewsCommentResp> currencyTopicList(@Body IdLastIdString idLastIdString);

    @POST("/biba/topic")
    b0<ObteTiaListResp> currencyTopicList(@Body LastId lastId);

    @POST("/user/edit")
    b0<ScoreResp> editUserInfo(@Body EditUserInfoReq editUserInfoReq);

    @POST("/news/fav")
    b0<FavoriteResp> favoriteNews(@Body FavoriteReq favoriteReq);

    @POST("/homepage/fav")
    b0<FavoriteResp> favouriteV3(@Body FavoriteReqV3 favoriteReqV3);

    @POST("/user/findpwd")
    b0<Response<MobileRegisterResp>> findpwd(@Body MobileRegisterReq mobileRegisterReq);

    @POST("/homepage/follow")
    b0<FollowListResp> followList(@Body FollowListReq followListReq);

    @POST("/user/follow")
    b0<FollowResp> followOrNot(@Body FollowReq followReq);

    /**
     * Sends the phone number as a form field. newGetCode posts to the same /user/getcode path as a
     * JSON body, so changing one method's encoding leaves the other unchanged.
     */
    @FormUrlEncoded
    @POST("/user/getcode")
    b0<Response<BaseResp>> getCode(@Field("tel") String tel);

    @POST("/news/config")
    b0<HomeTabsResp> homeTabs();

    /**
     * Wrapped in Response so the caller can read the HTTP status and headers, not just the parsed
     * body. On a non-2xx status the body may be null. register, findpwd, getCode, newGetCode,
     * messagesMark and the two favour calls follow the same rule.
     */
    @POST("/user/login")
    b0<Response<MobileRegisterResp>> login(@Body MobileRegisterReq mobileRegisterReq);

    @POST("/market/list")
    b0<QuotationResp> marketList(@Body QuotationReq quotationReq);

    @POST("/notice/group")
    b0<MessageListResp> messageList(@Body MessageListReq messageListReq);

    @POST("/notice/setread")
    b0<MessageMarkResp> messageMark(@Body MessageMarkReq messageMarkReq);

    @POST("/notice/setreadall")
    b0<Response<BaseResp>> messagesMark();

    @POST("/user/myhome")
    b0<MineHomeResp> mineHome();

    @POST("/dig/detail")
    b0<MiningDetailResp> miningDetail();

    @POST("/dig/index")
    b0<MiningHomeResp> miningHome();

    @POST("/user/myscore")
    b0<BqListResp> myBq(@Body IdLastIdInt idLastIdInt);

    @POST("/biba/ref_fav_list")
    b0<NewsCommentResp> myFavouritePosts(@Body LastIdString lastIdString);

    @POST("/user/myfav")
    b0<RecommendationListResp> myFavourites(@Body LastIdString lastIdString);

    @POST("/user/myinvite")
    b0<MyInvitationResp> myInvitation();

    @POST("/user/mynews")
    b0<RecommendationListResp> myNews(@Body LastIdString lastIdString);

    /**
     * Same path as getCode but with a JSON body. Both methods reach /user/getcode, so callers can
     * pick either encoding.
     */
    @POST("/user/getcode")
    b0<Response<BaseResp>> newGetCode(@Body GetCodeReq getCodeReq);

    @POST("/news/discuss_list")
    b0<NewsCommentResp> newsComment(@Body NewsCommentReq newsCommentReq);

    /**
     * The only favour call wrapped in Response, alongside newsFavour. The currency, exchange and
     * topic favour calls return the body directly.
     */
    @POST("/news/discuss_zan")
    b0<Response<FavourResp>> newsCommentFavour(@Body IdString idString);

    /**
     * The v3 discussion list takes NewsCommentReq3, while newsComment above takes NewsCommentReq.
     * The two request types are not interchangeable.
     */
    @POST("/news/discuss_list_v3")
    b0<NewsCommentResp> newsComments(@Body NewsCommentReq3 newsCommentReq3);

    @POST("/news/detail")
    b0<NewsDetailResp> newsDetail(@Body NewsDetailReq newsDetailReq);

    /**
     * Overloads newsDetail. A PostOrCommentDetailReq argument calls the v3 discussion detail path,
     * while a NewsDetailReq calls /news/detail, and the two return different types.
     */
    @POST("/news/discuss_detail_v3")
    b0<PostOrCommentDetailResp> newsDetail(@Body PostOrCommentDetailReq postOrCommentDetailReq);

    @POST("/news/zan")
    b0<Response<FavourResp>> newsFavour(@Body IdString idString);

    @POST("/news/list")
    b0<RecommendationListResp> newsList(@Body NewsListReq newsListReq);

    @POST("/biba/ref_fav")
    b0<FavoriteResp> postFavorite(@Body PostFavoriteReq postFavoriteReq);

    @POST("/biba/discuss_detail")
    b0<PostOrCommentDetailResp> postOrCommentDetail(@Body PostOrCommentDetailReq postOrCommentDetailReq);

    @POST("/biba/discuss_add")
    b0<PublishResp> publishPostOrComment(@Body PublishReq publishReq);

    @POST("/news/recommend")
    b0<RecommendationResp> recommend(@Body RecommendationReq recommendationReq);

    @POST("/news/recommend_list")
    b0<RecommendationListResp> recommendationList(@Body RecommendationListReq recommendationListReq);

    /**
     * Same request and response types as recommendationList, but posts to the v2 path.
     */
    @POST("/news/v2/recommend")
    b0<RecommendationListResp> recommendationListV2(@Body RecommendationListReq recommendationListReq);

    @POST("/user/register")
    b0<Response<MobileRegisterResp>> register(@Body MobileRegisterReq mobileRegisterReq);

    @POST("/search/list")
    b0<SearchResp> search(@Body SearchReq searchReq);

    @POST("/search/tags")
    b0<SearchTagResp> searchTag();

    @POST("/news/share")
    b0<ScoreResp> shareNews(@Body ShareNewsReq shareNewsReq);

    /**
     * Reuses the detail request type to identify the shared post.
     */
    @POST("/biba/thread_share")
    b0<ScoreResp> sharePost(@Body PostOrCommentDetailReq postOrCommentDetailReq);

    @POST
    b0<QuotationResp> test(@Url String url);

    /**
     * Multipart upload. name and type travel in the query string, not as parts, so part is the
     * only body part.
     */
    @Multipart
    @POST("/tool/upload")
    b0<UploadResp> upload(@Query("name") String name, @Query("type") String type, @Part MultipartBody.Part part);

    @POST("/homepage/works")
    b0<UserArticleResp> userArticles(@Body UserArticleReq userArticleReq);

    @POST("/homepage/fav_list")
    b0<FavouritesResp> userFavourites(@Body LastId lastId);

    @POST("/homepage/info")
    b0<UserHomeResp> userHome(@Body UidReq uidReq);

    @POST("/user/info")
    b0<UserInfoResp> userInfo();

    @POST("/homepage/flow")
    b0<UserMomentResp> userMoment(@Body UserMomentReq userMomentReq);
}
