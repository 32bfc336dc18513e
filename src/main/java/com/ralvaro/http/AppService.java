/*
 * Maps the app's REST endpoints onto a Retrofit interface. Each method stands for one HTTP call,
 * and its annotations set the method, the path, the form fields, the path segments and the query
 * parameters. Each method returns an RxJava Observable that carries the server's TResponse
 * envelope around a typed payload, and nothing is sent until that Observable is subscribed. Every
 * path starts with a slash, so Retrofit resolves it against the host root and drops any path in
 * the base URL. Most paged endpoints put the page number in the path and the page size in the
 * query string. AppSerFactory in the same package returns instances of this interface.
 */
package com.ralvaro.http;

import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.call.CallInfo;
import com.solritec.ui.bean.CommunityBean;
import com.solritec.ui.bean.HouseBean;
import com.solritec.ui.bean.LoginUser;
import com.ralvaro.auth.AuthBean;
import com.ralvaro.bean.Area;
import com.ralvaro.bean.City;
import com.ralvaro.bean.Province;
import com.ralvaro.callvideo.bean.CommunityAccessCtlBuVO;
import com.ralvaro.help.CommunityTelVO;
import com.ralvaro.im.bean.MessageInfoVO;
import com.ralvaro.lifecircle.bean.Comment;
import com.ralvaro.lifecircle.bean.DynamicBean;
import com.ralvaro.lifecircle.bean.LifeCircleDetail;
import com.ralvaro.lifecircle.bean.MyLifeCircleData;
import com.ralvaro.main.bean.Banner;
import com.ralvaro.main.bean.BigBanner;
import com.ralvaro.main.bean.LifeCircleNews;
import com.ralvaro.main.bean.NewVersionInfo;
import com.ralvaro.member.bean.MemberBean;
import com.ralvaro.msg.bean.SystemMsg;
import com.ralvaro.pay.bean.CommunityPayCode;
import com.ralvaro.pay.bean.PayMember;
import com.ralvaro.pay.bean.PayRecord;
import com.ralvaro.pay.bean.PaySetMeal;
import com.ralvaro.setting.bean.OwnerMember;
import com.ralvaro.setting.bean.UserIcCard;
import com.ralvaro.team.bean.AddFriend;
import com.ralvaro.team.bean.CommunityBuilding;
import com.ralvaro.team.bean.FrientInfo;
import com.ralvaro.team.bean.GroupBean;
import com.ralvaro.team.bean.GroupInfo;
import com.ralvaro.team.bean.GroupMember;
import com.ralvaro.team.bean.UserGoodFriend;
import com.ralvaro.ui.bean.DoorClock;
import com.ralvaro.ui.bean.ImageResult;
import com.ralvaro.ui.bean.MemberRecord;
import com.ralvaro.ui.bean.SubMemberRecord;
import com.ralvaro.ui.bean.Visitor;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AppService {
    /**
     * This is a form-encoded POST. Retrofit leaves out any field whose value is null, so a null
     * code or password sends the request without that key instead of an empty value.
     */
    @FormUrlEncoded
    @POST("/user/v1/app/register")
    Observable<TResponse<Object>> register(@Field("phone") String phone, @Field("code") String vCode, @Field("prefix_enctry_password") String pwd);


    /**
     * The form keys go out exactly as written, including the capital W in prefix_enctry_passWord
     * and the name verifyCode. They differ from the keys in register.
     */
    @FormUrlEncoded
    @PUT("/user/v1/app/user/forget/password")
    Observable<TResponse<String>> changePwd(@Field("prefix_enctry_passWord") String pwd, @Field("verifyCode") String vCode, @Field("phone") String phone);

    /**
     * Only a URL string goes into the form. This call sends no file content.
     */
    @FormUrlEncoded
    @PUT("/user/v1/app/user/update/head/img")
    Observable<TResponse<String>> changeFaceLogo(@Field("headUrl") String imgPath);

    /**
     * 修改昵称
     */
    @PUT("/user/v1/app/user/update/nickname/{nickName}")
    Observable<TResponse<String>> changeNickName(@Path("nickName") String nickName);

    /**
     * 绑定新手机
     */
    @PUT("/user/v1/app/user/update/phone/{phone}/{code}")
    Observable<TResponse<String>> changePhone(@Path("phone") String phone, @Path("code") String vCode);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/user/v1/app/login")
    Observable<TResponse<LoginUser>> login(@Field("code") String code, @Field("prefix_enctry_credential") String pwd, @Field("type") int type, @Field("userKey") String userKey);

    /**
     * 获取验证码
     */
    @GET("/user/v1/app/verify/code/{phone}")
    Observable<TResponse<Object>> getVerifyCode(@Path("phone") String phone);

    /**
     * 关于我们
     */
    @GET("/user/v1/app/system/param/about/us")
    Observable<TResponse<String>> aboutus();

    /**
     * A GET with no parameters under the same system/param prefix as aboutus. Its payload is a
     * single String.
     */
    @GET("/user/v1/app/system/param/registration/protocol")
    Observable<TResponse<String>> registrationProtocol();

    /**
     * 检测是否是业主
     */
    @GET("/user/v1/app/owner/query/isowner")
    Observable<TResponse<Integer>> isowner();

    /**
     * 新增意见反馈
     */
    @FormUrlEncoded
    @POST("/user/v1/app/opinion/add")
    Observable<TResponse<Object>> addOpinion(@Field("communityId") String communityId, @Field("content") String content,
                                             @Field("phone") String phone, @Field("json_params_picList") String picStr,
                                             @Field("type") int type);

    /**
     * 文件上传
     */
    @POST("/user/v1/upload/file/{code}")
    Observable<TResponse<ImageResult>> uploadFile(@Path("code") String type, @Body MultipartBody multipartBody);

    /**
     * 多种文件上传
     */
    @POST("/user/v1/upload/batch/files/{code}")
    Observable<TResponse<ImageResult>> uploadImages(@Path("code") String type, @Body MultipartBody multipartBody);


    /**
     * The community id fills a URL path segment. Retrofit percent-encodes it and throws while
     * building the request if it is null, so a community id must be known before this call.
     */
    @GET("/user/v1/app/community/advertisement/list/{communityId}")
    Observable<TResponse<ArrayList<BigBanner>>> advertisement(@Path("communityId") String communityId);

    /**
     * The banner list for one community. bannerListService below needs no id, and both deserialize
     * into the same Banner type.
     */
    @GET("/user/v1/app/community/banner/list/{communityId}")
    Observable<TResponse<ArrayList<Banner>>> bannerListCommunity(@Path("communityId") String communityId);

    /**
     * Takes no community id, so the same request is sent whatever community the user has chosen.
     */
    @GET("/user/v1/app/banner/service/list")
    Observable<TResponse<ArrayList<Banner>>> bannerListService();

    /**
     * 获取省
     */
    @GET("/user/v1/app/province")
    Observable<TResponse<ArrayList<Province>>> provinceList();

    /**
     * 获取市
     */
    @GET("/user/v1/app/city/{provinceId}")
    Observable<TResponse<ArrayList<City>>> cityList(@Path("provinceId") String pid);

    /**
     * The third step of the province, city and area lookup. The id passed here is a city id, the
     * level that cityList returns.
     */
    @GET("/user/v1/app/area/{cityId}")
    Observable<TResponse<ArrayList<Area>>> areaList(@Path("cityId") String cid);

    /**
     * Overloads the GET below on the same path. This version POSTs the address and the three
     * region ids as form fields, and null arguments are left out of the form, so any subset of
     * them can be sent.
     */
    @FormUrlEncoded
    @POST("/user/v1/app/community/list")
    Observable<TResponse<ArrayList<CommunityBean>>> communityList(@Field("addr") String addr,
                                                                  @Field("areaId") String areaId,
                                                                  @Field("cityId") String cityId,
                                                                  @Field("provinceId") String provinceId);

    /**
     * 获取小区列表
     */
    @GET("/user/v1/app/community/list")
    Observable<TResponse<ArrayList<CommunityBean>>> communityList();

    /**
     * The payload reuses the DynamicBean list type that lifecircleList returns.
     */
    @GET("/user/v1/app/lifecircle/bg/data")
    Observable<TResponse<ArrayList<DynamicBean>>> lifecircleBg();

    /**
     * Saves the background by URL only, under the form key backGroundUrl.
     */
    @FormUrlEncoded
    @POST("/user/v1/app/lifecircle/bg/save")
    Observable<TResponse<Object>> saveLifecircleBg(@Field("backGroundUrl") String bgUrl);

    /**
     * Returns one LifeCircleNews object for the community, not a list. The id must not be null
     * because it fills a path segment.
     */
    @GET("/user/v1/app/lifecircle/user/and/count/{communityId}")
    Observable<TResponse<LifeCircleNews>> lieftCircleNews(@Path("communityId") String communityId);

    /**
     * The page number fills the path and the page size goes in the query string. For example, page
     * 2 with size 10 requests /user/v1/app/lifecircle/list/{communityId}/2?pageSize=10.
     */
    @GET("/user/v1/app/lifecircle/list/{communityId}/{pageNum}")
    Observable<TResponse<ArrayList<DynamicBean>>> lifecircleList(@Path("communityId") String communityId,
                                                                 @Path("pageNum") int page,
                                                                 @Query("pageSize") int pageSize);

    /**
     * Paged list of the user's IC cards.
     */
    @GET("/user/v1/app/user/iccard/list/{pageNum}")
    Observable<TResponse<ArrayList<UserIcCard>>> iccardList(@Path("pageNum") int page,
                                                            @Query("pageSize") int pageSize);

    /**
     * Fetches the community's pay code list.
     */
    @GET("/user/v1/app/community/pay/code/list/{communityId}")
    Observable<TResponse<ArrayList<CommunityPayCode>>> payCodeList(@Path("communityId") String communityId);


    /**
     * Binds a card number to a community and a user under an alias. updateIccardAlias changes the
     * alias afterwards by card id and carries it in the path instead.
     */
    @FormUrlEncoded
    @POST("/user/v1/app/user/iccard/add/bind")
    Observable<TResponse<Object>> addICcardBind(@Field("alias") String aliasName,
                                                @Field("cardNumber") String cardNumber,
                                                @Field("communityId") String communityId,
                                                @Field("userId") String userId);

    /**
     * Posts the community id and the dialed number in the form body, not the URL, and receives a
     * list of CallInfo entries.
     */
    @FormUrlEncoded
    @POST("/user/v1/dial/rong/id/list")
    Observable<TResponse<ArrayList<CallInfo>>> getCallInfos(@Field("communityId") String communityId,
                                                            @Field("dialNumber") String dialNumber);


    /**
     * 更新app
     */
    @GET("/user/v1/version/query/info/{version}")
    Observable<TResponse<NewVersionInfo>> updateApk(@Path("version") String version);


    /**
     * A POST whose only input is the device code in the path. Retrofit sends an empty request body
     * for it.
     */
    @POST("/user/v1/open/unlock/{deviceCode}")
    Observable<TResponse<Object>> homeUnlock(@Path("deviceCode") String deviceCode);

    /**
     * Returns one CommunityTelVO per community id, not a list.
     */
    @GET("/user/v1/app/community/tel/{communityId}")
    Observable<TResponse<CommunityTelVO>> getTel(@Path("communityId") String communityId);

    /**
     * The picture list goes as one string the caller builds, under json_params_picList, the same
     * key addOpinion uses. A null value drops the key from the form.
     */
    @FormUrlEncoded
    @POST("/user/v1/app/lifecircle/release")
    Observable<TResponse<Object>> publishDynamic(@Field("communityId") String communityId,
                                                 @Field("content") String content,
                                                 @Field("json_params_picList") String picList);

    /**
     * Takes no community id, unlike lifecircleList. It sends only the page in the path and the
     * size in the query.
     */
    @GET("/user/v1/app/lifecircle/my/list/{pageNum}")
    Observable<TResponse<ArrayList<MyLifeCircleData>>> myPublishList(@Path("pageNum") int page,
                                                                     @Query("pageSize") int pageSize);


    /**
     * Looks up one device code and returns a single CommunityAccessCtlBuVO.
     */
    @GET("/user/v1/community/control/get/unit/{deviceCode}")
    Observable<TResponse<CommunityAccessCtlBuVO>> unitDeviceCode(@Path("deviceCode") String deviceCode);


    /**
     * Both values are path segments, and the int is sent as decimal text. For example, readType 1
     * with community abc requests /user/v1/app/message/read/get/message/1/abc.
     */
    @GET("/user/v1/app/message/read/get/message/{readType}/{communityId}")
    Observable<TResponse<MessageInfoVO>> getUnreadNum(@Path("readType") int readType, @Path("communityId") String communityId);

    /**
     * 获取租户的系统消息
     */
    @FormUrlEncoded
    @POST("/user/v1/app/message/system/list")
    Observable<TResponse<ArrayList<SystemMsg>>> systemList(@Field("pageNum") int page,
                                                           @Field("pageSize") int pageSize);

    /**
     * 获取系统公告
     */
    @FormUrlEncoded
    @POST("/user/v1/app/message/property/list")
    Observable<TResponse<ArrayList<SystemMsg>>> propertyList(@Field("communityId") String communityId,
                                                             @Field("pageNum") int page,
                                                             @Field("pageSize") int pageSize);

    /**
     * 把消息设置为已读
     */
    @GET("/user/v1/app/message/read/save/{messageId}/{readType}")
    Observable<TResponse<Object>> readMsg(@Path("messageId") long msgId, @Path("readType") int readType);


    /**
     * 新增访客
     */
    @FormUrlEncoded
    @POST("/user/v1/app/visit/add")
    Observable<TResponse<Object>> addVisit(@Field("answerId") String answerId,
                                           @Field("callTime") long callTime,
                                           @Field("communityId") String communityId,
                                           @Field("deviceCode") String deviceCode,
                                           @Field("dialNumber") String dialNumber,
                                           @Field("leaveMessage") String leaveMessage,
                                           @Field("json_params_screenshotPic") String json_screenshot,
                                           @Field("state") int state);

    /**
     * 获取访客记录
     */
    @GET("/user/v1/app/visit/query/list/{pageNum}")
    Observable<TResponse<ArrayList<Visitor>>> visitList(@Path("pageNum") int page,
                                                        @Query("pageSize") int pageSize);

    /**
     * Paged with the page in the path and the size in the query. comedoorDetailList below narrows
     * the list by community and friend id.
     */
    @GET("/user/v1/app/friend/comedoor/list/{pageNum}")
    Observable<TResponse<ArrayList<MemberRecord>>> comedoorList(@Path("pageNum") int page,
                                                                @Query("pageSize") int pageSize);

    /**
     * Three path segments come in a fixed order: community, friend, then page. A null community or
     * friend id makes request building fail, and pageSize stays a query parameter.
     */
    @GET("/user/v1/app/friend/comedoor/detail/list/{communityId}/{friendId}/{pageNum}")
    Observable<TResponse<ArrayList<SubMemberRecord>>> comedoorDetailList(@Path("communityId") String communityId,
                                                                         @Path("friendId") String friendId,
                                                                         @Path("pageNum") int page,
                                                                         @Query("pageSize") int pageSize);

    /**
     * 获取授权记录
     */
    @GET("/user/v1/app/owner/apply/for/record/{pageNum}")
    Observable<TResponse<ArrayList<AuthBean>>> recordList(@Path("pageNum") int page,
                                                          @Query("pageSize") int pageSize);

    /**
     * 获取授权详情
     */
    @GET("/user/v1/app/owner/apply/for/details/{id}")
    Observable<TResponse<AuthBean>> applyDetails(@Path("id") String id);

    /**
     * 申请数字门牌授权
     */
    @FormUrlEncoded
    @POST("/user/v1/app/owner/apply/for/save")
    Observable<TResponse<Object>> ownerApply(@Field("addr") String addr,
                                             @Field("building") String building,
                                             @Field("cardBackPic") String cardBackPic,
                                             @Field("cardFrontPic") String cardFrontPic,
                                             @Field("communityId") String communityId,
                                             @Field("floor") String floor,
                                             @Field("houseNumber") String houseNumber,
                                             @Field("json_params_housePicList") String picList,
                                             @Field("housingArea") String housingArea,
                                             @Field("idCard") String idCard,
                                             @Field("phone") String phone,
                                             @Field("unit") String unit,
                                             @Field("userName") String userName);

    /**
     * Comments are paged per lifeCircleId. commentDynamic posts comments under this same id, and
     * lieftCircleDetails fetches the detail by it.
     */
    @GET("/user/v1/app/lifecircle/comment/list/{lifeCircleId}/{pageNum}")
    Observable<TResponse<ArrayList<Comment>>> commentList(@Path("lifeCircleId") String id,
                                                          @Path("pageNum") int page,
                                                          @Query("pageSize") int pageSize);

    /**
     * 动态评论
     */
    @FormUrlEncoded
    @POST("/user/v1/app/lifecircle/comment/release")
    Observable<TResponse<Object>> commentDynamic(@Field("context") String comment,
                                                 @Field("lifeCircleId") String lifeCircleId);


    /**
     * 获取编辑过的授权信息
     */
    @GET("/user/v1/app/owner/order/list/{houseId}")
    Observable<TResponse<ArrayList<OwnerMember>>> ownerOrderList(@Path("houseId") String houseId);

    /**
     * 编辑数字门牌授权
     */
    @FormUrlEncoded
    @POST("/user/v1/app/owner/order/save")
    Observable<TResponse<String>> saveOwnerOrder(@Field("houseId") String houseId, @Field("json_params_setList") String json_params);

    /**
     * Pages the houses for an owner id given in the path. For example, owner 7, page 1 and size 20
     * give /user/v1/app/owner/house/list/7/1?pageSize=20.
     */
    @GET("/user/v1/app/owner/house/list/{ownerId}/{pageNum}")
    Observable<TResponse<ArrayList<HouseBean>>> houseList(@Path("ownerId") String ownerId,
                                                          @Path("pageNum") int page,
                                                          @Query("pageSize") int pageSize);

    /**
     * 获取套餐列表
     */
    @GET("/user/v1/app/pay/setmeal/list/{communityId}/{pageNum}")
    Observable<TResponse<ArrayList<PaySetMeal>>> setmealList(@Path("communityId") String communityId, @Path("pageNum") int page);

    /**
     * 获取户表信息下的家庭成员
     */
    @GET("/user/v1/app/pay/member/list/{houseId}/{communityId}")
    Observable<TResponse<ArrayList<PayMember>>> payMemberList(@Path("houseId") String houseId, @Path("communityId") String communityId);

    /**
     * 生成支付订单
     */
    @FormUrlEncoded
    @POST("/user/v1/app/pay/order/create")
    Observable<TResponse<Object>> createPayOrder(@Field("communityId") String communityId,
                                                 @Field("setmealId") String setmealId,
                                                 @Field("json_params_ownerMemberIds") String memberIds,
                                                 @Field("payType") int payType);

    /**
     * 获取支付记录
     */
    @GET("/user/v1/app/pay/record/list/{pageNum}")
    Observable<TResponse<ArrayList<PayRecord>>> payRecordList(@Path("pageNum") int page, @Query("pageSize") int pageSize);

    /**
     * 设置闸机开关
     */
    @GET("/user/v1/app/set/unlock/{flag}")
    Observable<TResponse<Object>> setUnlock(@Path("flag") int flag);

    /**
     * 获取闸机开关状态
     */
    @GET("/user/v1/app/set/get/unlock")
    Observable<TResponse<Integer>> getUnlockSetting();

    /**
     * Sends no paging parameters and returns the DoorClock entries for one community id.
     */
    @GET("/user/v1/app/community/gate/list/{communityId}")
    Observable<TResponse<ArrayList<DoorClock>>> listDoorCloks(@Path("communityId") String communityId);

    /**
     * 点赞生活圈
     */
    @GET("/user/v1/app/lifecircle/praise/{lifeCircleId}")
    Observable<TResponse<Object>> lieftCirclePraise(@Path("lifeCircleId") String id);

    /**
     * The praise is done with a GET, so no body is sent, and the comment id is the only input.
     */
    @GET("/user/v1/app/lifecircle/comment/praise/{commentId}")
    Observable<TResponse<Object>> praiseComment(@Path("commentId") String commentId);


    /**
     * 获取生活圈详情
     */
    @GET("/user/v1/app/lifecircle/details/{id}")
    Observable<TResponse<LifeCircleDetail>> lieftCircleDetails(@Path("id") String id);


    /**
     * 删除亲密好友
     */
    @DELETE("/user/v1/app/good/friend/delete/{fId}")
    Observable<TResponse<Object>> deleteFrient(@Path("fId") String fid);

    /**
     * 删除用户现在的家属或者租户
     */
    @DELETE("/user/v1/app/friend/delete/{fId}")
    Observable<TResponse<Object>> deleteMember(@Path("fId") String fid);


    /**
     * The friend id is a long here, while deleteFrient and frientInfo take it as a String. In both
     * cases it ends up as text in the URL path.
     */
    @GET("/user/v1/app/good/friend/add/{goodFriendId}")
    Observable<TResponse<String>> addGoodFriend(@Path("goodFriendId") long goodFriendId);

    /**
     * sendType is a boxed Integer, so null leaves it out of the form. The int page fields are
     * always sent, even when they are zero.
     */
    @FormUrlEncoded
    @POST("/user/v1/app/message/user/list")
    Observable<TResponse<ArrayList<AddFriend>>> addUserList(@Field("msgType") String msgType,
                                                            @Field("pageNum") int pageNum,
                                                            @Field("pageSize") int pageSize,
                                                            @Field("sendType") Integer sendType);


    /**
     * Uses the same /friend/add prefix as addMember, but with one path segment where addMember has
     * three.
     */
    @GET("/user/v1/app/friend/add/{queryValue}")
    Observable<TResponse<Object>> addFriend(@Path("queryValue") String uuid);

    /**
     * 获取小区楼房列表
     */
    @GET("/user/v1/app/community/member/list/{communityId}")
    Observable<TResponse<ArrayList<CommunityBuilding>>> communityMembers(@Path("communityId") String communityId);

    /**
     * 添加家庭成员
     */
    @GET("/user/v1/app/friend/add/{communityId}/{houseId}/{queryValue}")
    Observable<TResponse<String>> addMember(@Path("communityId") String communityId,
                                            @Path("houseId") String houseId,
                                            @Path("queryValue") String queryValue);


    /**
     * Lists the members of one community, with the page in the path and the size in the query.
     * deleteMember removes one member by id.
     */
    @GET("/user/v1/app/friend/query/list/{communityId}/{pageNum}")
    Observable<TResponse<ArrayList<MemberBean>>> memberListg(@Path("communityId") String communityId,
                                                             @Path("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize);


    /**
     * The whole member list goes as a single string field, so the caller must serialize it first.
     */
    @FormUrlEncoded
    @POST("/user/v1/app/group/create")
    Observable<TResponse<String>> createGroup(@Field("json_params_groupMember") String json_params_groupMember);


    /**
     * 获取用户亲密好友
     */
    @GET("/user/v1/app/good/friend/query/list/{pageNum}")
    Observable<TResponse<ArrayList<UserGoodFriend>>> friendList(@Path("pageNum") int pageNum,
                                                                @Query("pageSize") int pageSize);


    /**
     * 获取亲密好友信息
     */
    @GET("/user/v1/app/good/friend/query/info/{fId}")
    Observable<TResponse<FrientInfo>> frientInfo(@Path("fId") String fid);

    /**
     * 接收好友请求
     */
    @GET("/user/v1/app/good/friend/accept/{messageId}/{flag}")
    Observable<TResponse<Object>> acceptFrient(@Path("messageId") long messageId, @Path("flag") boolean flag);

    /**
     * The alias is a path segment, so Retrofit percent-encodes characters such as spaces instead
     * of sending them raw.
     */
    @PUT("/user/v1/app/user/iccard/update/alias/{id}/{aliasName}")
    Observable<TResponse<String>> updateIccardAlias(@Path("id") String id, @Path("aliasName") String aliasName);


    /**
     * The quit is done with a GET, and the group id in the path is the only input.
     */
    @GET("/user/v1/app/group/user/quit/{groupId}")
    Observable<TResponse<Object>> quitGroup(@Path("groupId") String groupId);


    /**
     * The boolean is sent as the text true or false in the path. For example, disturbGroup("g",
     * true) requests /user/v1/app/group/user/disturb/g/true.
     */
    @PUT("/user/v1/app/group/user/disturb/{groupId}/{isDisturb}")
    Observable<TResponse<String>> disturbGroup(@Path("groupId") String groupId, @Path("isDisturb") boolean isDisturb);

    /**
     * A form-encoded PUT, unlike disturbGroup, which carries its values in the path. A null
     * groupName is dropped from the form.
     */
    @FormUrlEncoded
    @PUT("/user/v1/app/group/update")
    Observable<TResponse<String>> updateGroup(@Field("groupId") String groupId, @Field("groupName") String groupName);

    /**
     * The user ids go as one string the caller builds. joinGroup below uses the same key and the
     * same shape for adding users.
     */
    @FormUrlEncoded
    @POST("/user/v1/app/group/user/remove")
    Observable<TResponse<String>> removeGroupMemver(@Field("groupId") String groupId, @Field("json_params_userIdList") String json_params_userIdList);

    /**
     * Mirrors removeGroupMemver on the join path and sends the same two form fields.
     */
    @FormUrlEncoded
    @POST("/user/v1/app/group/user/join")
    Observable<TResponse<String>> joinGroup(@Field("groupId") String groupId, @Field("json_params_userIdList") String json_params_userIdList);

    /**
     * The payload is left as Object, so only the response envelope is useful without a cast.
     */
    @GET("/user/v1/app/group/dimiss/{groupId}")
    Observable<TResponse<Object>> dimissGroup(@Path("groupId") String groupId);


    /**
     * Returns all the group's members in one list, with no paging parameters.
     */
    @GET("/user/v1/app/group/member/{groupId}")
    Observable<TResponse<ArrayList<GroupMember>>> groupMember(@Path("groupId") String groupId);

    /**
     * Returns a single GroupInfo object for the group id given in the path.
     */
    @GET("/user/v1/app/group/info/{groupId}")
    Observable<TResponse<GroupInfo>> groupInfo(@Path("groupId") String groupId);

    /**
     * Paged like the other lists. For example, pageNum 3 with size 15 requests
     * /user/v1/app/group/list/3?pageSize=15.
     */
    @GET("/user/v1/app/group/list/{pageNum}")
    Observable<TResponse<ArrayList<GroupBean>>> groupList(@Path("pageNum") int pageNum, @Query("pageSize") int pageSize);


}
