/*
 * Defines the HTTP contract the app uses to reach its backend, which Retrofit turns into a working
 * client at runtime from the annotations alone. Each method returns a Call that sends nothing
 * until it is executed or enqueued. The response body is decoded into BaseDataBean wrapping the
 * payload type named in the generic argument. Arguments reach the server in three ways: @Query and
 * @QueryMap append to the query string, @Path fills a {placeholder} in the URL, and @Body is
 * serialized by the converter on the Retrofit instance. Every path is relative, so host and prefix
 * come from the builder's base URL, and the interface keeps no state beyond two string constants.
 */
package com.cyrivan.commonlib;

import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvpElement.databean_new.request.ApplyAppOrder;
import com.cyrivan.commonlib.mvpElement.databean_new.request.CommunityPublish;
import com.cyrivan.commonlib.mvpElement.databean_new.request.LoginOrRegister;
import com.cyrivan.commonlib.mvpElement.databean_new.request.MoneyModel;
import com.cyrivan.commonlib.mvpElement.databean_new.request.PublishWorksModel;
import com.cyrivan.commonlib.mvpElement.databean_new.request.SupportRoomBuy;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ActivityDeatilsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddAddressBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddressBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddressTypeBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertResultBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertisingDeatilsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AfterDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AfterProductBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AfterSalesModel;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AlipayCodeBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AnswerQuestBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AppOrderBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.BindingInfoBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CampaignsDetailsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CartBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CartCountBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CastDetailsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CollectListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentCallBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommitAnswerBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityContent;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityPost;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ContentListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ContentSearchModelBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponPicBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsDetailListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CreateOrderBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CreateOrderModel;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailFloorBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailVoteBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DrawRecordBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ExclusiveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FansWeekRankingBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FeedbackListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FirstClassBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FollowStarListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodVoteBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GoldLedgerModel;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GoldRecordDataBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.HomeProductBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.InvitationBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.JoinPersonContent;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LastCommitBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LikeListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveStarListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LoginBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LogisticsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LoveLedgerDataBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberInfoBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MoreListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MoreRankingPartnerBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MyContributeBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MyCouponsListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MySupportGoldBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.NewVersionBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.NotifyBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.OrderBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.OrderDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PlayActiveListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PraiseBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PreViewOrderBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PreViewOrderModel;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PrizeListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProductBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProductDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProjectDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QuestionBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.RecommendBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ReviewBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.RewardListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SearchCommunity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SecondClassBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ShopSpecialBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SignRecordBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SocialBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SocialMineBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SocialTagBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBannerListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDetailListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDynamicListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarRankingBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarWeekRankingBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarsActivityBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StartExclusiveDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SubCommentListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SummaryListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldPayParamBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportPartnerBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportRoomBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportRoomRowsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.TalentContent;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ThrLoginBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.TurnClubListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.VoteListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WelfareListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WhoBeanYuEBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WhoPayModel;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WinnersBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WxCodeBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Fields declared in an interface are implicitly public static final, so the two option strings
 * are compile-time constants shared by every caller, while each method is abstract and described
 * only by its annotations.
 */
public interface CommonApi {
    /*首页主列表的砖石榜选项*/
    String STAR_RANKING_LIST_OPTION = "queryStarRankingList";
    /*我的砖石排行选项*/
    String STAR_RANKING_LIST_OPTION_HIS = "queryHisStroyRankingListForStar";

    /** 校验手机 */
    @PUT("user/updateMobile")
    Call<BaseDataBean<ThrLoginBean>> bindPhone(@Query("mobile") String mobile, @Query("smsCode") String smsCode);

    /**
     * 绑定手机
     * @param map
     * @param mobile
     * @param smsCode
     * @param inviteCode
     */
    @PUT("user/bindMobile")
    Call<BaseDataBean<ThrLoginBean>> bindPhoneNew(@Body HashMap<String, Object> map,
                                                  @Query("mobile") String mobile,
                                                  @Query("smsCode") String smsCode,
                                                  @Query("InviteCode") String inviteCode);

    /** 忘记密码 */
    @PUT("user/forgetPassword")
    Call<BaseDataBean<Object>> changePassword(@QueryMap HashMap<String, Object> map);

    /** 注册 */
    @POST("user/register")
    Call<BaseDataBean<LoginBean>> register(@Body LoginOrRegister loginorRegister, @Query("smsCode") String smsCode);

    /** 登录(密码登录) */
    @POST("tokens/login")
    Call<BaseDataBean<LoginBean>> login(@Body LoginOrRegister loginorRegister);

    /** 登录(验证码) */
    @POST("tokens/loginSms")
    Call<BaseDataBean<LoginBean>> loginSms(@Body LoginOrRegister loginorRegister, @Query("code") String smsCode, @Query("inviteCode") String inviteCode);

    /**
     * 第三方登陆
     * @param loginorRegister
     * @return
     */
    @POST("tokens/v2/thirdPartyLogin")
    Call<BaseDataBean<ThrLoginBean>> loginThird(@Body LoginOrRegister loginorRegister);

    /**
     * qq绑定
     * @param openid
     * @return
     */
    @PUT("user/updateQq")
    Call<BaseDataBean<Object>> updateQq(@Query("qqId") String openid);

    /**
     * wx绑定
     * @param wxId
     * @return
     */
    @PUT("user/updateWxId")
    Call<BaseDataBean<Object>> updateWxId(@Query("wxId") String wxId, @Query("wxUnionId") String unionId);

    /**
     * wb绑定
     * @return
     */
    @PUT("user/updateWb")
    Call<BaseDataBean<Object>> updateWb(@Query("wbId") String wbId);

    /** 发送验证码 */
    @GET("smsCodes")
    Call<BaseDataBean<Object>> sendVerifyCode(@Query("countryMode") int countryMode, @Query("mobile") String mobile, @Query("type") int type);

    /** 登出 */
    @DELETE("tokens")
    Call<BaseDataBean<Object>> logout();

    /** 刷新token */
    @PUT("tokens")
    Call<BaseDataBean<String>> getNewToken(@Query("refreshToken") String refreshToken, @Query("userId") String userId);

    /*明星列表*/
    @GET("star/list")
    Call<BaseDataBean<StarListBean>> getStarList(@Query("region") String region, @Query("name") String name, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /*星愿排行信息api*/
    @GET("starHitRank/list")
    Call<BaseDataBean<StarRankingBean>> getStarHit(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("periods") String periods, @Query("type") int type,@Query("region") int region);

    /*获取商品列表*/
    @GET("CommodityInfo/list")
    Call<BaseDataBean<ProductBean>> getProductList(@QueryMap HashMap<String, Object> queryMap);

    /*获取商品详情*/
    @GET("CommodityInfo/findByUuid")
    Call<BaseDataBean<ProductDetailBean>> getProductDetail(@Query("uuid") String uuid, @Query("userId") String userId);

    /*获取搜索商品列表*/
    @GET("commodity-index/searchCommodityByTitle")
    Call<BaseDataBean<ProductBean>> getSearchProductList(@QueryMap HashMap<String, Object> queryMap);


    /*获取搜索明星简介列表*/
    @GET("star/details")
    Call<BaseDataBean<StarDetailListBean>> getStarDetailList(@QueryMap HashMap<String, Object> queryMap);

    /*获取搜索明星动态列表*/
    @GET("Content/listStarDyDynamic")
    Call<BaseDataBean<StarDynamicListBean>> getStarDynamicList(@QueryMap HashMap<String, Object> queryMap);

    /*获取明星动态列表*/
    @GET("Content/listStarsByUserId")
    Call<BaseDataBean<StarDynamicListBean>> getStarDynamicOnlyList(@QueryMap HashMap<String, Object> queryMap);

    /*获取明星视频、直播列表*/
    @GET("Content/listStarDyDynamic")
    Call<BaseDataBean<StarDynamicListBean>> getStarDynamicAllList(@QueryMap HashMap<String, Object> queryMap);

    /*获取明星直播列表*/
    @GET("starlive/list")
    Call<BaseDataBean<LiveStarListBean>> getStarLiveList(@QueryMap HashMap<String, Object> queryMap);

    /** 不关注好友api */
    @DELETE("friendship/deleteAttention")
    Call<BaseDataBean<Object>> cancelFriend(@Query("toUserId") String toUserId);

    /** 关注好友api */
    @POST("friendship/create")
    Call<BaseDataBean<Object>> addFriend(@Query("toUserId") String toUserId);

    /**
     * GET friendship/findFriendList; every key and value in the map becomes a query parameter, so
     * paging and filters are chosen entirely by the caller, and Retrofit throws when building the
     * request if the map holds a null key or null value.
     */
    @GET("friendship/findFriendList")
    Call<BaseDataBean<MemberListBean>> queryMyFriend(@QueryMap HashMap<String, Object> queryMap);

    /**
     * Decodes into the same MemberListBean type as queryMyFriend and getUserByName, so the three
     * lists share one payload shape; only the path fans/fansListNew differs.
     */
    @GET("fans/fansListNew")
    Call<BaseDataBean<MemberListBean>> queryFansList(@QueryMap HashMap<String, Object> queryMap);

    /**
     * POST Content/create with the CommunityPublish object as the body; the payload is Object, so
     * callers can only inspect the BaseDataBean wrapper, not a typed result.
     */
    @POST("Content/create")
    Call<BaseDataBean<Object>> publishArticle(@Body CommunityPublish communityPublish);

    /**
     * GET Content/myContentList, decoded as CommunityContent, the same type that
     * getCommunityRecommend and getStarCommunity return.
     */
    @GET("Content/myContentList")
    Call<BaseDataBean<CommunityContent>> getArticleList(@QueryMap HashMap<String, Object> queryMap);

    /**
     * pageNo and pageSize are primitives and are always sent, while a null title or userId is left
     * out of the query string by Retrofit.
     */
    @GET("Content/searchListByTitle")
    Call<BaseDataBean<SearchCommunity>> getSearchCommunity(@Query("title") String title,
                                                           @Query("userId") String userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Unlike getSearchCommunity this takes a numeric type instead of a userId; for example ("cat",
     * 2, 1, 20) sends Content/listByTitle?title=cat&type=2&pageNo=1&pageSize=20.
     */
    @GET("Content/listByTitle")
    Call<BaseDataBean<ContentSearchModelBean>> getSearchCommunityMore(@Query("title") String title,
                                                                      @Query("type") int type, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Parameterless GET qiNiu/getToken; QiNiuTokenBean is returned by no other method here.
     */
    @GET("qiNiu/getToken")
    Call<BaseDataBean<QiNiuTokenBean>> getQiNiuToken();

    /**
     * The uuid replaces {uuid} in the path and is URL-encoded by Retrofit; for example ("a1",
     * "u9") requests Content/findByUuid/a1?userId=u9.
     */
    @GET("Content/findByUuid/{uuid}")
    Call<BaseDataBean<CommunityRowsBean>> getCommunityDetail(@Path("uuid") String uuid, @Query("userId") String userId);

    /**
     * DELETE with the uuid as the last path segment and no query or body; the payload is untyped
     * Object.
     */
    @DELETE("Content/del/{uuid}")
    Call<BaseDataBean<Object>> deleteContent(@Path("uuid") String uuid);

    /**
     * getClubList also calls Content/findAllByHeat, but passes title instead of starId and date
     * and decodes into TurnClubListBean.
     */
    @GET("Content/findAllByHeat")
    Call<BaseDataBean<CommunityContent>> getCommunityRecommend(@Query("starId") String starId, @Query("date") String date, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * POST with contentId and an int type in the query string and no body; the response reuses
     * CommunityLoveBean, as getIsTask, hit and playCast do.
     */
    @POST("UserLikeContent/save358")
    Call<BaseDataBean<CommunityLoveBean>> likeCommunityArticle(@Query("contentId") String contentId, @Query("type") int type);

    /**
     * Shares the share/share path with shareCommunity; the two differ only in the extra userId
     * query parameter sent here.
     */
    @GET("share/share")
    Call<BaseDataBean<Object>> shareGod(@Query("type") int type, @Query("activityId") String activityId, @Query("userId") String userId);

    /**
     * Same request as shareGod without userId; for example (3, "c7") yields
     * share/share?type=3&activityId=c7.
     */
    @GET("share/share")
    Call<BaseDataBean<Object>> shareCommunity(@Query("type") int type, @Query("activityId") String activityId);

    /**
     * Although this is a POST, the comment fields travel in the query string from the map rather
     * than in a body; the created row comes back as a CommentRowBean.
     */
    @POST("comment/create")
    Call<BaseDataBean<CommentRowBean>> saveComments(@QueryMap HashMap<String, Object> queryMap);

    /**
     * One of two getHotComment overloads; this one returns a bare List of CommentRowBean from
     * comment/findPopularComments, while the map-based overload uses another path and a paged
     * CommentListBean.
     */
    @GET("comment/findPopularComments/{activityId}")
    Call<BaseDataBean<List<CommentRowBean>>> getHotComment(@Path("activityId") String activityId,
                                                           @Query("currentUserId") String userId, @Query("activityType") int type);

    /**
     * activityId fills the path and the map supplies the rest of the query; getSubComment calls
     * the same comment/findComments path but decodes into SubCommentListBean.
     */
    @GET("comment/findComments/{activityId}")
    Call<BaseDataBean<CommentListBean>> findCommentList(@Path("activityId") String activityId, @QueryMap HashMap<String, Object> queryMap);

    /**
     * The parent comment id is placed in the path of comment/findSubComments; paging comes from
     * the map.
     */
    @GET("comment/findSubComments/{parentId}")
    Call<BaseDataBean<CommentListBean>> getChildComment(@Path("parentId") String parentId, @QueryMap HashMap<String, Object> queryMap);

    /**
     * Hits comment/findComments like findCommentList, filling the placeholder with a parent id,
     * and reads the response as SubCommentListBean, so the body must fit whichever type the caller
     * picks.
     */
    @GET("comment/findComments/{parentId}")
    Call<BaseDataBean<SubCommentListBean>> getSubComment(@Path("parentId") String parentId, @QueryMap HashMap<String, Object> queryMap);

    /**
     * Removal is requested with POST on comment/delete/{commentsId}, not with DELETE; the id rides
     * in the path and no body is sent.
     */
    @POST("comment/delete/{commentsId}")
    Call<BaseDataBean<Object>> deleteComment(@Path("commentsId") String commentsId);

    /**
     * PUT with a primitive boolean, so likeStatus is always present as true or false; commentsId
     * and currentUser are sent as given.
     */
    @PUT("like/updateLikeStatus")
    Call<BaseDataBean<PraiseBean>> savePraise(@Query("commentsId") String commentsId, @Query("likeStatus") boolean likeStatus, @Query("currentUser") String currentUser);

    /**
     * Banner list from GET publicity/list, with every filter supplied through the map.
     */
    @GET("publicity/list")
    Call<BaseDataBean<StarBannerListBean>> getStarBannerList(@QueryMap HashMap<String, Object> map);

    /**
     * Returns a bare Integer payload read from sign/count.
     */
    @GET("sign/count")
    Call<BaseDataBean<Integer>> getSignService();

    /**
     * doSign, doNewSign and doSignRepair are all bodiless PUTs with no parameters, differing only
     * in path.
     */
    @PUT("sign/sign")
    Call<BaseDataBean<Object>> doSign();

    /**
     * Same shape as doSign, on sign/signAdd.
     */
    @PUT("sign/signAdd")
    Call<BaseDataBean<Object>> doNewSign();

    /**
     * Same shape as doSign, on sign/signRepair; nothing in the request names a day.
     */
    @PUT("sign/signRepair")
    Call<BaseDataBean<Object>> doSignRepair();


    /*签到记录*/
    @GET("sign/countSign")
    Call<BaseDataBean<SignRecordBean>> doSignRecord();


    /** 获取乐力币记录 */
    @GET("goldLedger/list")
    Call<BaseDataBean<GoldRecordDataBean>> getGoldRecord(@QueryMap HashMap<String, Object> map);

    /** 获取乐力币数量 */
    @GET("starHitRank/maxHitGoldCount")
    Call<BaseDataBean<WhoBeanYuEBean>> getGoldRecordCount();

    /** 获取乐力币数量旧版本用的接口*/
    @GET("member/getGoldCount")
    Call<BaseDataBean<WhoBeanYuEBean>> getGoldRecordCountOld();

    /**
     * Reads Notice/commentsList into CommentListBean, the type also used by findCommentList,
     * getMyComment and getSocialCommentsList.
     */
    @GET("Notice/commentsList")
    Call<BaseDataBean<CommentListBean>> getCommentsList(@QueryMap HashMap<String, Object> map);

    /**
     * GET comment/findMyComment with map-supplied paging.
     */
    @GET("comment/findMyComment")
    Call<BaseDataBean<CommentListBean>> getMyComment(@QueryMap HashMap<String, Object> map);

    /**
     * Overload of getHotComment; Java picks it by the HashMap second argument, whereas two Strings
     * and an int select the list-returning version.
     */
    @GET("comment/findContentPopularComments/{activityId}")
    Call<BaseDataBean<CommentListBean>> getHotComment(@Path("activityId") String activityId, @QueryMap HashMap<String, Object> map);

    /**
     * GET UserLikeContent/list decoded into LikeListBean.
     */
    @GET("UserLikeContent/list")
    Call<BaseDataBean<LikeListBean>> getLikeList(@QueryMap HashMap<String, Object> map);


    /**
     * The rule text comes back as a String payload; type is passed as a String, unlike the int
     * type parameters elsewhere.
     */
    @GET("CommonContent/findByType")
    Call<BaseDataBean<String>> getRule(@Query("type") String type);

    /** 规则接口*/
    @GET("rule/query")
    Call<BaseDataBean<QuestionBean>> queryQuestion(@QueryMap HashMap<String, Object> map);


    /**
     * PUT Notice/Read with the notice id and the int noticeType as query parameters.
     */
    @PUT("Notice/Read")
    Call<BaseDataBean<Object>> readMessage(@Query("noticeId") String noticeId, @Query("noticeType") int noticeType);

    /**
     * For example (1, 10, "u1") sends CommodityCollect/myCollect?pageNo=1&pageSize=10&userId=u1.
     */
    @GET("CommodityCollect/myCollect")
    Call<BaseDataBean<CollectListBean>> getCollectList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("userId") String userId);

    /**
     * Notice list paged by two primitives; querypostNotice reads the same NotifyBean type from
     * postNotice/list.
     */
    @GET("Notice/list")
    Call<BaseDataBean<NotifyBean>> queryNotify(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Integer payload from Notice/newMessage for one noticeType; getSocilaNoticeCount does the
     * same against postNotice/newMessage.
     */
    @GET("Notice/newMessage")
    Call<BaseDataBean<Integer>> getUnReadCount(@Query("noticeType") int noticeType);

    /**
     * Parameterless GET FirstPage/firstPageList decoded into RecommendBean.
     */
    @GET("FirstPage/firstPageList")
    Call<BaseDataBean<RecommendBean>> getRecommend();

    /**
     * The star ids go as a serialized List in the POST body to fans/create; an empty list is
     * serialized like any other.
     */
    @POST("fans/create")
    Call<BaseDataBean<Object>> overlapMyFollowStars(@Body List<String> stars);

    /**
     * Love ledger entries from loveLedger/list, filtered and paged through the map.
     */
    @GET("loveLedger/list")
    Call<BaseDataBean<LoveLedgerDataBean>> queryLoveLedger(@QueryMap HashMap<String, Object> map);

    /**
     * Integer payload for the given userId from member/getLoveCount.
     */
    @GET("member/getLoveCount")
    Call<BaseDataBean<Integer>> getLoveCount(@Query("userId") String userId);

    /**
     * POST with no parameters or body; the CommunityLoveBean payload is the type returned by the
     * like and hit calls.
     */
    @POST("ruleNew/getLoginRule")
    Call<BaseDataBean<CommunityLoveBean>> getIsTask();

    /**
     * countNum is a primitive int and always sent; hitTime is a String passed through unchanged,
     * so any formatting is the caller's job.
     */
    @POST("starHitRank/hit")
    Call<BaseDataBean<CommunityLoveBean>> hit(@Query("starId")String starId,@Query("countNum") int countNum,@Query("hitTime") String hitTime);

    /**
     * PUT member/updateMember with the whole MemberInfoBean as the body, the same type
     * getMemberInfoTwo returns.
     */
    @PUT("member/updateMember")
    Call<BaseDataBean<Object>> modifyMemberInfo(@Body MemberInfoBean memberInfo);

    /**
     * Sends both userId and myUserId as query parameters to member/getUserId and decodes a
     * MemberInfoBean.
     */
    @GET("member/getUserId")
    Call<BaseDataBean<MemberInfoBean>> getMemberInfoTwo(@Query("userId") String userId, @Query("myUserId") String myUserId);

    /**
     * All six values are Strings placed in the query string of a POST with no body; totalAmount
     * and price are separate parameters.
     */
    @POST("alipay/generateQRcode")
    Call<BaseDataBean<AlipayCodeBean>> getAlipayCode(@Query("userId") String userIds, @Query("outTradeNo") String outTradeNo, @Query("subject") String subject, @Query("totalAmount") String totalAmounts, @Query("body") String bodys, @Query("price") String price);

    /**
     * POST wxpay/generateQRcode with five String query parameters, money among them as text; the
     * result is a WxCodeBean.
     */
    @POST("wxpay/generateQRcode")
    Call<BaseDataBean<WxCodeBean>> getWXCode(@Query("outTradeNo") String outTradeNo, @Query("userId") String userId, @Query("content") String content, @Query("money") String money, @Query("tradeType") String tradeType);

    /**
     * MoneyModel goes in the POST body to moneyLedger/exchange; the payload is untyped.
     */
    @POST("moneyLedger/exchange")
    Call<BaseDataBean<Object>> getWhoBeanExchange(@Body MoneyModel moneyModel);

    /**
     * Reads member/getMoney as a Double payload.
     */
    @GET("member/getMoney")
    Call<BaseDataBean<Double>> getWhoStick();

    /**
     * Reuses GoldRecordDataBean, the type of getGoldRecord, for moneyLedger/list.
     */
    @GET("moneyLedger/list")
    Call<BaseDataBean<GoldRecordDataBean>> getWhoStickBill(@QueryMap HashMap<String, Object> map);

    /**
     * getActivityDeatils and getLiveDeatils issue the identical GET starlive/takeone?uuid=... and
     * differ only in decoding into ActivityDeatilsBean or LiveBean.
     */
    @GET("starlive/takeone")
    Call<BaseDataBean<ActivityDeatilsBean>> getActivityDeatils(@Query("uuid") String uuid);

    /**
     * Same request as getActivityDeatils, read as LiveBean.
     */
    @GET("starlive/takeone")
    Call<BaseDataBean<LiveBean>> getLiveDeatils(@Query("uuid") String uuid);


    /*订单预览*/
    @POST("ShopOrder/preview")
    Call<BaseDataBean<PreViewOrderBean>> preViewOrder(@Body PreViewOrderModel orderModel);


    /*创建一个订单(购物)*/
    @POST("ShopOrder/add")
    Call<BaseDataBean<CreateOrderBean>> createOrder(@Body CreateOrderModel orderModel);

    /**
     * Parameterless GET user/getBindingAccount into BindingInfoBean.
     */
    @GET("user/getBindingAccount")
    Call<BaseDataBean<BindingInfoBean>> getBindInfo();

    /**
     * Paged FirstPage/commodityList; both paging arguments are primitives and always sent.
     */
    @GET("FirstPage/commodityList")
    Call<BaseDataBean<HomeProductBean>> getHomeProductList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Parameterless GET ShopCart/count into CartCountBean.
     */
    @GET("ShopCart/count")
    Call<BaseDataBean<CartCountBean>> getCartCount();


    /**
     * For example ("p1", "s2", 3) posts ShopCart/add?commodityId=p1&skuId=s2&num=3 with no body.
     */
    @POST("ShopCart/add")
    Call<BaseDataBean<Object>> addCart(@Query("commodityId") String productId, @Query("skuId") String skuId, @Query("num") int num);

    /**
     * changeCart and updateCart send the same two parameters, shopCarId and num, to different
     * paths.
     */
    @POST("ShopCart/change")
    Call<BaseDataBean<Object>> changeCart(@Query("shopCarId") String id, @Query("num") int curr);

    /**
     * Same parameters as changeCart, against ShopCart/update.
     */
    @POST("ShopCart/update")
    Call<BaseDataBean<Object>> updateCart(@Query("shopCarId") String id, @Query("num") int num);

    /**
     * Paged cart contents from ShopCart/list.
     */
    @GET("ShopCart/list")
    Call<BaseDataBean<CartBean>> getCartList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Removal uses POST with the cart ids as a serialized list body rather than DELETE.
     */
    @POST("ShopCart/remove")
    Call<BaseDataBean<Object>> deleteCart(@Body List<String> carts);

    /**
     * POST userCoupon/obtain with one couponId query parameter and no body.
     */
    @POST("userCoupon/obtain")
    Call<BaseDataBean<Object>> obtainCoupon(@Query("couponId") String couponId);

    /**
     * Paged coupon/list; getMyCouponsList and getCouponDetailList page the same way but decode
     * different types.
     */
    @GET("coupon/list")
    Call<BaseDataBean<CouponsListBean>> getCouponsList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * Paged coupons from userCoupon/list into MyCouponsListBean.
     */
    @GET("userCoupon/list")
    Call<BaseDataBean<MyCouponsListBean>> getMyCouponsList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Appends commodityId after the paging parameters to coupon/listByCommodityId.
     */
    @GET("coupon/listByCommodityId")
    Call<BaseDataBean<CouponsDetailListBean>> getCouponDetailList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,@Query("commodityId") String commodityId);

    /**
     * Calls starHitRank/v2/getRegionType and decodes AddressTypeBean, with no parameters.
     */
    @GET("starHitRank/v2/getRegionType")
    Call<BaseDataBean<AddressTypeBean>> getAddressType();

    /**
     * Parameterless GET ShopSpecial/list.
     */
    @GET("ShopSpecial/list")
    Call<BaseDataBean<ShopSpecialBean>> shopSpecialList();

    /**
     * GET ShopSpecial/fistClassList with module as the only query parameter.
     */
    @GET("ShopSpecial/fistClassList")
    Call<BaseDataBean<FirstClassBean>> getFirstClass(@Query("module") String module);

    /**
     * Second-level class list requested by firstClassId.
     */
    @GET("ShopSpecial/secondList")
    Call<BaseDataBean<SecondClassBean>> getSecondClass(@Query("firstClassId") String firstClassId);

    /**
     * AddAddressBean is serialized as the POST body to DeliveryAddress/save.
     */
    @POST("DeliveryAddress/save")
    Call<BaseDataBean<Object>> addAddress(@Body AddAddressBean addressBean);


    /**
     * Paged address list from DeliveryAddress/list into AddressBean.
     */
    @GET("DeliveryAddress/list")
    Call<BaseDataBean<AddressBean>> getAddressList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * GET Vote/list for one contentId and userId.
     */
    @GET("Vote/list")
    Call<BaseDataBean<DetailVoteBean>> getDetailVote(@Query("contentId") String contentId, @Query("userId") String userId);

    /**
     * Vote/vote takes a raw map as the body; keys and values are serialized as given, with no
     * compile-time shape.
     */
    @POST("Vote/vote")
    Call<BaseDataBean<Object>> voteSubmit(@Body HashMap<String, Object> map);

    /**
     * applyAppOrder and setOrderCreate post the same ApplyAppOrder body to order/create and both
     * decode AppOrderBean, so they build identical requests.
     */
    @POST("order/create")
    Call<BaseDataBean<AppOrderBean>> applyAppOrder(@Body ApplyAppOrder applyOrder);

    /**
     * Identical request to applyAppOrder.
     */
    @POST("order/create")
    Call<BaseDataBean<AppOrderBean>> setOrderCreate(@Body ApplyAppOrder applyOrder);

    /**
     * The star ids are passed as a single String in starIds, so joining several ids happens in the
     * caller.
     */
    @GET("comment/getCommentsTemplate")
    Call<BaseDataBean<CommentCallBean>> getCommentCall(@Query("starIds") String star);

    /**
     * The ReviewBean list goes in the POST body while shopOrderId rides in the query string of the
     * same request.
     */
    @POST("comment/createCommentsBatch")
    Call<BaseDataBean<Object>> saveCommentsBatch(@Body List<ReviewBean> reviewList,@Query("shopOrderId") String shopOrderId);

    /**
     * All three arguments are primitives and always sent; for example (0, 1, 10) sends
     * UserShopOrder/list?orderState=0&pageNo=1&pageSize=10.
     */
    @GET("UserShopOrder/list")
    Call<BaseDataBean<OrderBean>> getOrderList(@Query("orderState") int orderState,@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * One order's details by shopOrderId from UserShopOrder/getOrderMsg.
     */
    @GET("UserShopOrder/getOrderMsg")
    Call<BaseDataBean<OrderDetailBean>> getOrderDetail(@Query("shopOrderId") String orderId);

    /**
     * Parameterless GET Exclusive/list.
     */
    @GET("Exclusive/list")
    Call<BaseDataBean<ExclusiveBean>> getExclusive();

    /**
     * The int type is sent last; for example (2, 20, 1) yields
     * Exclusive/getListByType?pageNo=2&pageSize=20&type=1.
     */
    @GET("Exclusive/getListByType")
    Call<BaseDataBean<MoreListBean>> getMoreList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,@Query("type") int exclusiveType);

    /**
     * PUT with only activityId in the query and no body.
     */
    @PUT("SupportActivity/updateSupportNum")
    Call<BaseDataBean<Object>> doSupport(@Query("activityId") String activityId);

    /**
     * WhoPayModel goes in the body and outTradeNo in the query string of the same POST.
     */
    @POST("moneyLedger/payment")
    Call<BaseDataBean<Object>> ledgerPayment(@Body WhoPayModel payMoney,@Query("outTradeNo") String outTradeNo);

    /**
     * POST with shopOrderId and an int orderState as query parameters; the payload is untyped.
     */
    @POST("UserShopOrder/updateOrderState")
    Call<BaseDataBean<Object>> updateOrderState(@Query("shopOrderId") String shopOrderId, @Query("orderState") int orderState);

    /**
     * GoldLedgerModel is the body of POST goldLedger/payment.
     */
    @POST("goldLedger/payment")
    Call<BaseDataBean<Object>> goldPayment(@Body GoldLedgerModel payMoney);

    /**
     * The payload type is the boxed Boolean, so the value can be null as well as true or false.
     */
    @PUT("CommodityCollect/collect")
    Call<BaseDataBean<Boolean>> collectProduct(@Query("userId") String userId,@Query("commodityId") String commodityId);

    /**
     * The feedback text travels as the content query parameter of a POST, not in a body, so it is
     * URL-encoded into the URL.
     */
    @POST("feedback/create")
    Call<BaseDataBean<Object>> doFeedback(@Query("content") String content);

    /**
     * Feedback history through map-supplied query parameters.
     */
    @GET("feedback/listByUserId")
    Call<BaseDataBean<FeedbackListBean>> getFeedbackList(@QueryMap HashMap<String,Object> map);

    /**
     * Logistics for one order from UserShopOrder/getLogisticsMsg.
     */
    @GET("UserShopOrder/getLogisticsMsg")
    Call<BaseDataBean<LogisticsBean>> getLogistics(@Query("shopOrderId") String shopOrderId);

    /**
     * PUT with uuid and addressId as query parameters and no body.
     */
    @PUT("StarVoteReward/confirmAddress")
    Call<BaseDataBean<Object>> confirmAddress(@Query("uuid") String uuid, @Query("addressId") String addressId);

    /**
     * Five String query parameters on one PUT; any argument that is null is left out of the query
     * string.
     */
    @PUT("StarVoteReward/draw")
    Call<BaseDataBean<DrawRecordBean>> drawRecord(@Query("uuid") String uuid,
                                                  @Query("activityId") String activityId,
                                                  @Query("topicId") String topicId,
                                                  @Query("prizeId") String prizeId,
                                                  @Query("userId") String userId);

    /**
     * Parameterless GET coupon/getCover into CouponPicBean.
     */
    @GET("coupon/getCover")
    Call<BaseDataBean<CouponPicBean>> getCouponPic();

    /**
     * Reward list from StarVoteReward/list, filtered through the map.
     */
    @GET("StarVoteReward/list")
    Call<BaseDataBean<RewardListBean>> getRewardList(@QueryMap HashMap<String, Object> map);

    /**
     * DELETE with shopOrderId in the query string.
     */
    @DELETE("UserShopOrder/deleteOrder")
    Call<BaseDataBean<Object>> deleteOrder(@Query("shopOrderId") String orderId);

    /**
     * Decodes into StarDeedsListBean, the same type as getSearchStarDeedsList and
     * getStarDeedsList.
     */
    @GET("welfare-index/searchByTitle")
    Call<BaseDataBean<StarDeedsListBean>> getSearchWelfareList(@QueryMap HashMap<String, Object> map);

    /**
     * type is a boxed Integer, so null omits it while the primitive paging values are always sent;
     * for example ("a", null, 1, 10) sends title=a&pageNo=1&pageSize=10.
     */
    @GET("start-index/searchStardeedsByTitle")
    Call<BaseDataBean<StarDeedsListBean>> getSearchStarDeedsList(@Query("title")  String title,
                                                                 @Query("type")  Integer type,
                                                                 @Query("pageNo")  int pageNo,
                                                                 @Query("pageSize")  int pageSize);

    /**
     * Paged StarDeeds/list with no filter.
     */
    @GET("StarDeeds/list")
    Call<BaseDataBean<StarDeedsListBean>> getStarDeedsList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * POST to the v2 create path with activityId and a primitive num; joinWelfareActivity reaches
     * the non-v2 path with a GET and no num.
     */
    @POST("ActivityWelfareParticipate/v2/create")
    Call<BaseDataBean<Object>> welfare(@Query("activityId")String activityId, @Query("num")int num);

    /**
     * Welfare activities from ActivityWelfare/list, filtered via the map.
     */
    @GET("ActivityWelfare/list")
    Call<BaseDataBean<WelfareListBean>> getWelfareList(@QueryMap HashMap<String, Object>map);

    /**
     * showName is sent after the paging values, and a null showName is dropped.
     */
    @GET("GodShow/list")
    Call<BaseDataBean<GodListBean>> getGodList(@Query("pageNo")int pageNo,@Query("pageSize")int pageSize,@Query("showName")String showName);

    /**
     * Decodes into the nested GodListBean.GodBean rather than a separate detail type.
     */
    @GET("GodShow/info")
    Call<BaseDataBean<GodListBean.GodBean>> getGodDetail(@Query("uuid")String uuid,@Query("userId")String userId);

    /**
     * Same uuid and userId parameters as getGodDetail but on JoinShow/info, decoded into
     * GodDetailBean.
     */
    @GET("JoinShow/info")
    Call<BaseDataBean<GodDetailBean>> getGodShowDetail(@Query("uuid")String uuid,@Query("userId")String userId);

    /**
     * The id argument is sent under the query name godShowId.
     */
    @GET("GodShow/prizeList")
    Call<BaseDataBean<WinnersBean>> getWinnersList(@Query("godShowId")String id);

    /**
     * getStarDeedDetails and getProjectDetails send the same StarDeeds/get/{uuid} request and
     * differ only in response type.
     */
    @GET("StarDeeds/get/{uuid}")
    Call<BaseDataBean<CampaignsDetailsBean>> getStarDeedDetails(@Path("uuid")String uuid, @Query("userId")String userId);

    /**
     * Same CampaignsDetailsBean type as getStarDeedDetails but from the v2 ActivityWelfare path.
     */
    @GET("ActivityWelfare/v2/get/{uuid}")
    Call<BaseDataBean<CampaignsDetailsBean>> getWelfareDetails(@Path("uuid") String uuid, @Query("userId") String userId);

    /**
     * Same request as getStarDeedDetails, read as ProjectDetailBean.
     */
    @GET("StarDeeds/get/{uuid}")
    Call<BaseDataBean<ProjectDetailBean>> getProjectDetails(@Path("uuid")String uuid, @Query("userId")String userId);


    /**
     * POST whose fields all travel as query parameters from the map, with no body.
     */
    @POST("ActivityFundApplication/create")
    Call<BaseDataBean<Object>> applySupportMoney(@QueryMap HashMap<String,Object> map);

    /**
     * Same pattern as applySupportMoney: POST idApplication/create with the map as query
     * parameters.
     */
    @POST("idApplication/create")
    Call<BaseDataBean<Object>> identityVerify(@QueryMap HashMap<String, Object> map);

    /**
     * Returns an Integer payload from idApplication/isAuthentication.
     */
    @GET("idApplication/isAuthentication")
    Call<BaseDataBean<Integer>> getAuthenticate();

    /**
     * The id argument is sent as joinShowId; the result is a GodVoteBean.
     */
    @POST("Vote/joinShowVote")
    Call<BaseDataBean<GodVoteBean>> joinShowVote(@Query("joinShowId")String id);

    /**
     * PublishWorksModel is the body of POST JoinShow/save.
     */
    @POST("JoinShow/save")
    Call<BaseDataBean<Object>> publishWorks(@Body PublishWorksModel worksModel);

    /**
     * Query names differ from the Java names: hot is sent as orderFlag, uuid as godShowId and name
     * as search.
     */
    @GET("JoinShow/list")
    Call<BaseDataBean<VoteListBean>> getVoteList(@Query("pageNo")int pageNo, @Query("pageSize")int pageSize, @Query("orderFlag")String hot, @Query("godShowId")String uuid, @Query("search")String name);

    /**
     * A GET whose path ends in create; it takes only activityId.
     */
    @GET("ActivityWelfareParticipate/create")
    Call<BaseDataBean<Object>> joinWelfareActivity(@Query("activityId")String activityId);

    /**
     * activityId fills the path, and userId is sent under the name currentUser.
     */
    @GET("SupportGold/getSupportGoldMyModel/{activityId}")
    Call<BaseDataBean<MySupportGoldBean>> getSupportGoldMyModel(@Path("activityId") String activityId, @Query("currentUser") String userId);

    /**
     * Paged participants for one activityId.
     */
    @GET("ActivityWelfareParticipate/list")
    Call<BaseDataBean<JoinPersonContent>> getJoinPerson(@Query("activityId") String activityId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Integer payload with activityId in the path.
     */
    @GET("ActivityWelfareParticipate/count/{activityId}")
    Call<BaseDataBean<Integer>> getJoinPersonCount(@Path("activityId") String activityId);

    /**
     * Paged after-sales list from ShopAfterSalesComtroller/list.
     */
    @GET("ShopAfterSalesComtroller/list")
    Call<BaseDataBean<AfterProductBean>> getAfterSalesList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * AfterSalesModel is the POST body to UserShopOrder/setAfterSales.
     */
    @POST("UserShopOrder/setAfterSales")
    Call<BaseDataBean<Object>> afterSubmit(@Body AfterSalesModel afterSubmit);

    /**
     * One after-sales record by uuid.
     */
    @GET("ShopAfterSalesComtroller/getAfterSalesMsg")
    Call<BaseDataBean<AfterDetailBean>> afterDetail(@Query("uuid") String uuid);

    /**
     * GET member/findCommunityListByUserId for one user into SocialMineBean.
     */
    @GET("member/findCommunityListByUserId")
    Call<BaseDataBean<SocialMineBean>> getUser(@Query("userId") String userId);

    /**
     * Searches by nickName with paging and sends userId last; the result shares MemberListBean
     * with the friend and fan lists.
     */
    @GET("member-index/searchListByNikName")
    Call<BaseDataBean<MemberListBean>> getUserByName(@Query("nickName") String nickName, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("userId") String userId);

    /**
     * Query names differ from the Java names: starId is sent as starUuid, sort as type and period
     * as periods.
     */
    @GET("fans/myFansContribute")
    Call<BaseDataBean<MyContributeBean>> getMyContribute(@Query("starUuid")String starId,@Query("type")int sort,@Query("periods")String period);

    /**
     * POST with no body or parameters, decoded into EveryDayBean.
     */
    @POST("ruleNew/listEveryWelfare")
    Call<BaseDataBean<EveryDayBean>> getEveryDay();

    /**
     * getEveryDayReward and getNewRules both PUT a String type and decode EveryDayRewardBean,
     * differing only in path.
     */
    @PUT("ruleNew/drawGoldCount")
    Call<BaseDataBean<EveryDayRewardBean>> getEveryDayReward(@Query("type") String type);

    /**
     * Same shape as getEveryDayReward, on ruleNew/saveRuleNew.
     */
    @PUT("ruleNew/saveRuleNew")
    Call<BaseDataBean<EveryDayRewardBean>> getNewRules(@Query("type") String type);

    /**
     * Subjects for one contentId into AnswerQuestBean.
     */
    @GET("subject/list")
    Call<BaseDataBean<AnswerQuestBean>> getSubjectList(@Query("contentId") String contentId);

    /**
     * All three ids are query parameters of the POST; no body is sent.
     */
    @POST("userAnswer/commit")
    Call<BaseDataBean<CommitAnswerBean>> submitAnswer(@Query("contentId") String contentId, @Query("subjectId") String subjectId, @Query("subjectOptionId") String subjectOptionId);

    /**
     * Score for one contentId, read into LastCommitBean.
     */
    @GET("subject/getScore")
    Call<BaseDataBean<LastCommitBean>> getAnswerGrade(@Query("contentId") String contentId);

    /**
     * GET advert with every filter taken from the map.
     */
    @GET("advert")
    Call<BaseDataBean<AdvertResultBean>> getAdvert(@QueryMap HashMap<String, Object> map);

    /**
     * findContentNum and findLoveNum each return an Integer payload for one userId from sibling
     * Content paths.
     */
    @GET("Content/findByContentNum")
    Call<BaseDataBean<Integer>> findContentNum(@Query("userId") String userId);

    /**
     * Same shape as findContentNum, on Content/findByLoveNum.
     */
    @GET("Content/findByLoveNum")
    Call<BaseDataBean<Integer>> findLoveNum(@Query("userId") String userId);

    /**
     * Content lookup through map-supplied filters into ContentListBean.
     */
    @GET("Content/findByContent")
    Call<BaseDataBean<ContentListBean>> findByContent(@QueryMap HashMap<String, Object> map);

    /**
     * Returns a bare List of StarBean as the payload, with no paging wrapper.
     */
    @GET("Content/findStar")
    Call<BaseDataBean<List<StarBean>>> getLinkStar();

    /**
     * Paged KolHitRank/findByKol with userId appended.
     */
    @GET("KolHitRank/findByKol")
    Call<BaseDataBean<TalentContent>> getTalentList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,@Query("userId") String userId);

    /**
     * Content for one starId, paged, in the same CommunityContent shape as getArticleList.
     */
    @GET("Content/listContentByStarId")
    Call<BaseDataBean<CommunityContent>> getStarCommunity(@Query("starId") String starId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * activityId fills the path and floors is a single String query parameter.
     */
    @GET("comment/getPrizeFloorsUser/{activityId}")
    Call<BaseDataBean<DetailFloorBean>> getDetailFloor(@Path("activityId") String activityId, @Query("floors") String floors);

    /**
     * The topic id is sent as topicId although the Java parameter is named uuid.
     */
    @GET("StarVoteTopic/listPrize")
    Call<BaseDataBean<PrizeListBean>> getPrizeList(@Query("topicId") String uuid, @Query("userId") String userId);

    /**
     * For example ("2.1", 1) posts VersionNo/findNewVersion?version=2.1&platform=1 with no body.
     */
    @POST("VersionNo/findNewVersion")
    Call<BaseDataBean<NewVersionBean>> checkUpdate(@Query("version") String packageVersion, @Query("platform") int platform);

    /**
     * Integer payload from friendship/getFriendNum.
     */
    @GET("friendship/getFriendNum")
    Call<BaseDataBean<Integer>> getFollowCount(@Query("userId") String userId);

    /**
     * Parameterless GET user/myInviteCode into InvitationBean.
     */
    @GET("user/myInviteCode")
    Call<BaseDataBean<InvitationBean>> myInvitationInfo();

    /**
     * Raw BaseDataBean return type, so the payload is untyped; likeStatus is a String here, unlike
     * the boolean in savePraise.
     */
    @PUT("PostLike/like")
    Call<BaseDataBean> setLikeStatu(@Query("likeStatus")String likeStatus,@Query("postId") String postId);

    /**
     * Uses the same Content/findAllByHeat path as getCommunityRecommend, but with a title filter
     * and TurnClubListBean decoding.
     */
    @GET("Content/findAllByHeat")
    Call<BaseDataBean<TurnClubListBean>> getClubList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,@Query("title") String title);

    /**
     * action is an int and timestamp a String; the same pair is sent by getRecommendList.
     */
    @GET("post/postFriendshipList")
    Call<BaseDataBean<SocialBean>> getFollowList(@Query("action")int action,@Query("timestamp") String timestamp);

    /**
     * Followed stars from fans/starList via map query parameters.
     */
    @GET("fans/starList")
    Call<BaseDataBean<FollowStarListBean>> getMyFollowStarStarList(@QueryMap HashMap<String, Object> map);

    /**
     * Same action and timestamp parameters and SocialBean type as getFollowList, on
     * post/postRecommendList.
     */
    @GET("post/postRecommendList")
    Call<BaseDataBean<SocialBean>> getRecommendList(@Query("action") int action, @Query("timestamp") String timestamp);

    /**
     * This and getMyParticipateSupportGold, querySupportGoldList, querySupport and
     * queryMySupportActivity all decode SupportGoldBean from map-driven GETs on different paths.
     */
    @GET("SupportGold/getUserId")
    Call<BaseDataBean<SupportGoldBean>> getMyInitiateSupportGold(@QueryMap HashMap<String, Object> map);

    /**
     * SupportGoldParticipate/getUserId with map filters.
     */
    @GET("SupportGoldParticipate/getUserId")
    Call<BaseDataBean<SupportGoldBean>> getMyParticipateSupportGold(@QueryMap HashMap<String, Object> map);

    /**
     * SupportGold/list with map filters.
     */
    @GET("SupportGold/list")
    Call<BaseDataBean<SupportGoldBean>> querySupportGoldList(@QueryMap HashMap<String, Object> map);

    /**
     * Room list through map filters into SupportRoomBean.
     */
    @GET("SupportPavilion/list")
    Call<BaseDataBean<SupportRoomBean>> getSupportRoomData(@QueryMap HashMap<String, Object> map);

    /**
     * One room by uuid in the path, into SupportRoomRowsBean.
     */
    @GET("SupportPavilion/get/{uuid}")
    Call<BaseDataBean<SupportRoomRowsBean>> getSupportRoomDetail(@Path("uuid") String uuid);

    /**
     * SupportRoomBuy is serialized as the POST body.
     */
    @POST("SupportPavilionUserInformation/create")
    Call<BaseDataBean<Object>> commitSupportRoomBuy(@Body SupportRoomBuy supportRoomBuy);

    /**
     * Ranking via map filters into MoreRankingPartnerBean.
     */
    @GET("SupportGoldParticipate/supportGoldRanking")
    Call<BaseDataBean<MoreRankingPartnerBean>> getOrderUserSupportGold(@QueryMap HashMap<String, Object> map);

    /**
     * The second argument sizeNo is sent as pageSize.
     */
    @GET("starHitRank/getPeriods")
    Call<BaseDataBean<StarWeekRankingBean>> getPeriods(@Query("pageNo")int pageNo, @Query("pageSize")int sizeNo, @Query("type")int type);

    /**
     * queryPeriodsByYear, queryPeriodsByQuarter and queryPeriodsByMonth take the same paging and
     * decode FansWeekRankingBean, differing only in path.
     */
    @GET("StarWeekHitRank/findPeriodsByYearList")
    Call<BaseDataBean<FansWeekRankingBean>> queryPeriodsByYear(@Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

    /**
     * Quarter variant, on StarWeekHitRank/findPeriodsBySeason.
     */
    @GET("StarWeekHitRank/findPeriodsBySeason")
    Call<BaseDataBean<FansWeekRankingBean>> queryPeriodsByQuarter(@Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

    /**
     * Month variant, on StarWeekHitRank/findPeriodsByMonth.
     */
    @GET("StarWeekHitRank/findPeriodsByMonth")
    Call<BaseDataBean<FansWeekRankingBean>> queryPeriodsByMonth(@Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

    /**
     * SupportActivity/list with map filters.
     */
    @GET("SupportActivity/list")
    Call<BaseDataBean<SupportGoldBean>> querySupport(@QueryMap HashMap<String, Object> map);

    /**
     * activityId in the path, SupportGoldPayParamBean result.
     */
    @GET("SupportGold/getPay/{activityId}")
    Call<BaseDataBean<SupportGoldPayParamBean>> getSupportGoldPayParam(@Path("activityId") String activityId);

    /**
     * getSupportOffLineDetail and getSupportOnLineDetail both decode SupportDetailBean but from
     * SupportGold and SupportActivity paths.
     */
    @GET("SupportGold/get/{uuid}")
    Call<BaseDataBean<SupportDetailBean>> getSupportOffLineDetail(@Path("uuid") String uuid);

    /**
     * Unlike getSupportOffLineDetail, this adds userId as a query parameter.
     */
    @GET("SupportActivity/get/{uuid}")
    Call<BaseDataBean<SupportDetailBean>> getSupportOnLineDetail(@Path("uuid") String uuid, @Query("userId") String userId);

    /**
     * activityId fills the path and the map adds the remaining query parameters.
     */
    @GET("SupportActivityParticipate/findByActivityId/{activityId}")
    Call<BaseDataBean<SupportPartnerBean>> querySupportDetail(@Path("activityId") String activityId, @QueryMap HashMap<String, Object> map);

    /**
     * Parameterless GET starHitRank/summary.
     */
    @GET("starHitRank/summary")
    Call<BaseDataBean<SummaryListBean>> getSummary();

    /**
     * SupportActivityParticipate/getUserId via the map.
     */
    @GET("SupportActivityParticipate/getUserId")
    Call<BaseDataBean<SupportGoldBean>> queryMySupportActivity(@QueryMap HashMap<String, Object> map);

    /**
     * createFollow and cancleFollow use post_friendship paths with raw BaseDataBean, while
     * addFriend and cancelFriend use friendship paths with Object payloads.
     */
    @POST("post_friendship/create")
    Call<BaseDataBean> createFollow(@Query("toUserId") String toUserId);

    /**
     * DELETE with toUserId in the query; raw payload.
     */
    @DELETE("post_friendship/deleteAttention")
    Call<BaseDataBean> cancleFollow(@Query("toUserId") String toUserId);

    /**
     * CommunityPost is the POST body; the result is a raw BaseDataBean.
     */
    @POST("post/save")
    Call<BaseDataBean> saveSocial(@Body CommunityPost communityPost);

    /**
     * Paged postNotice/list into NotifyBean.
     */
    @GET("postNotice/list")
    Call<BaseDataBean<NotifyBean>> querypostNotice(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Tag name as a query parameter of a POST; raw result.
     */
    @POST("tag/save")
    Call<BaseDataBean> saveTag(@Query("tagName") String tagName);

    /**
     * For example (1, "x", 1, 20) sends searchType=1&title=x&pageNo=1&pageSize=20 to
     * community-post-index/searchPostByTitle.
     */
    @GET("community-post-index/searchPostByTitle")
    Call<BaseDataBean<SocialBean>> searchSocial(@Query("searchType") int searchType, @Query("title") String title, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Decodes into the nested SocialBean.SocialListBean type.
     */
    @GET("post/details")
    Call<BaseDataBean<SocialBean.SocialListBean>> getSoicalDetails(@Query("uuid")String uuid);

    /**
     * The Java parameter mPage is sent as pageNo.
     */
    @GET("tag/query")
    Call<BaseDataBean<SocialTagBean>> queryTag(@Query("tagName") String tagName, @Query("pageNo") int mPage, @Query("pageSize") int pageSize);


    /**
     * Social comment notices via the map into CommentListBean.
     */
    @GET("postNotice/commentsList")
    Call<BaseDataBean<CommentListBean>> getSocialCommentsList(@QueryMap HashMap<String, Object> map);

    /**
     * Paged posts for one userId from post/postByUserId.
     */
    @GET("post/postByUserId")
    Call<BaseDataBean<SocialBean>> getUserSoical(@Query("userId") String userId,@Query("pageNo") int mPage, @Query("pageSize") int pageSize);

    /**
     * Paged post/didNotConcern into SocialBean.
     */
    @GET("post/didNotConcern")
    Call<BaseDataBean<SocialBean>> getUnFollowList(@Query("pageNo") int mPage, @Query("pageSize") int pageSize);

    /** 明星的活动列表 */
    @GET("ActivityAssociation/list")
    Call<BaseDataBean<List<StarsActivityBean>>> getActivityList(@Query("starId") String starId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Tag names are sent together in one String as tagNames.
     */
    @GET("comment/getCommentsTemplateByTags")
    Call<BaseDataBean<CommentCallBean>> getCommentsTemplateByTags(@Query("tagNames") String commentCall);

    /**
     * Integer payload for noticeType from postNotice/newMessage.
     */
    @GET("postNotice/newMessage")
    Call<BaseDataBean<Integer>> getSocilaNoticeCount(@Query("noticeType") int type);

    /**
     * Paged StarVote/list into PlayActiveListBean.
     */
    @GET("StarVote/list")
    Call<BaseDataBean<PlayActiveListBean>> getPlayList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * uuid in the path, userId in the query.
     */
    @GET("Exclusive/get/{uuid}")
    Call<BaseDataBean<StartExclusiveDetailBean>> getStartExclusiveDetail(@Path("uuid") String uuid,@Query("userId") String userId);

    /**
     * PUT whose fields come from the map as query parameters.
     */
    @PUT("member/replaceMobile")
    Call<BaseDataBean<Object>> modifyPhone(@QueryMap HashMap<String, Object> map);

    /**
     * Returns a String payload from member/getMobile.
     */
    @GET("member/getMobile")
    Call<BaseDataBean<String>> getPhone();

    /**
     * uuid in the path, decoded into CastDetailsBean.
     */
    @GET("StarVote/get/{uuid}")
    Call<BaseDataBean<CastDetailsBean>> getVoteDetail(@Path("uuid") String uuid);

    /**
     * Query names differ from the Java names: activityUuid is sent as uuid, topicUuid as topicId
     * and voteNum as hitNum.
     */
    @POST("StarVotePerson/hit")
    Call<BaseDataBean<CommunityLoveBean>> playCast(@Query("uuid") String activityUuid, @Query("activityId") String activityId, @Query("topicId") String topicUuid, @Query("starId") String starId, @Query("hitNum") int voteNum);

    /**
     * exclusiveUuid is sent as uuid to publicity/takeone, with userId under its own name.
     */
    @GET("publicity/takeone")
    Call<BaseDataBean<AdvertisingDeatilsBean>> getAdvertisingDeatils(@Query("uuid")String exclusiveUuid, @Query("userId")String userId);

    /**
     * Same paging, title and TurnClubListBean type as getClubList, but on
     * content-index/searchContentByTitle.
     */
    @GET("content-index/searchContentByTitle")
    Call<BaseDataBean<TurnClubListBean>> getSearchClubList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,@Query("title") String title);
}
