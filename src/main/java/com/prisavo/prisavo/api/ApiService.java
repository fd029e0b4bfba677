/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose implementation Retrofit
 * generates at runtime from these annotations. Every method returns an RxJava 1 Observable of
 * ApiResponse, and list endpoints nest a ListResponse inside it, so callers subscribe and unwrap
 * results the same way. Most calls are POSTs with url-encoded form bodies built from @Field pairs,
 * many of which carry a token string; the rest are GETs without parameters. Relative paths resolve
 * against the base URL of the Retrofit instance that creates this interface. Several methods share
 * one path and differ only in the type the body is decoded into, so the field values a caller
 * sends decide which shape comes back.
 */
package com.prisavo.prisavo.api;

import rx.Observable;

import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.AddressData;
import com.prisavo.prisavo.bean.AppInfoData;
import com.prisavo.prisavo.bean.BBSAfficheData;
import com.prisavo.prisavo.bean.BBSBroadData;
import com.prisavo.prisavo.bean.BalancePayData;
import com.prisavo.prisavo.bean.BalanceQueryBean;
import com.prisavo.prisavo.bean.BranchData;
import com.prisavo.prisavo.bean.CarData;
import com.prisavo.prisavo.bean.CardInfoData;
import com.prisavo.prisavo.bean.CardListData;
import com.prisavo.prisavo.bean.CardOrderEditData;
import com.prisavo.prisavo.bean.CityCountData;
import com.prisavo.prisavo.bean.CommonProblemData;
import com.prisavo.prisavo.bean.DepartCityData;
import com.prisavo.prisavo.bean.ErWeiMaSMSData;
import com.prisavo.prisavo.bean.ExpressInfoData;
import com.prisavo.prisavo.bean.GKXCheckInsuranceData;
import com.prisavo.prisavo.bean.GKXOderDetailsData;
import com.prisavo.prisavo.bean.GkxBBSBroadData;
import com.prisavo.prisavo.bean.GkxQuestionData;
import com.prisavo.prisavo.bean.GoodsCommentData;
import com.prisavo.prisavo.bean.GoodsInfoBean;
import com.prisavo.prisavo.bean.GoodsListItemData;
import com.prisavo.prisavo.bean.GoodsOnSaleData;
import com.prisavo.prisavo.bean.GoodsTypeItemData;
import com.prisavo.prisavo.bean.HighWayDetailData;
import com.prisavo.prisavo.bean.HighWayRangeData;
import com.prisavo.prisavo.bean.HuoDongData;
import com.prisavo.prisavo.bean.InformationItemData;
import com.prisavo.prisavo.bean.InformationTypeList;
import com.prisavo.prisavo.bean.MetroData;
import com.prisavo.prisavo.bean.NewsData;
import com.prisavo.prisavo.bean.OrderListData;
import com.prisavo.prisavo.bean.OrderListItemData;
import com.prisavo.prisavo.bean.PayPasswordData;
import com.prisavo.prisavo.bean.PrefectureGoodsData;
import com.prisavo.prisavo.bean.PukeyData;
import com.prisavo.prisavo.bean.PurseTradeData;
import com.prisavo.prisavo.bean.QrCordOnLineDivisor;
import com.prisavo.prisavo.bean.QrCoreOnLineDivisorKeyData;
import com.prisavo.prisavo.bean.ReachStationsData;
import com.prisavo.prisavo.bean.SchedulesData;
import com.prisavo.prisavo.bean.ServSupData;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.bean.UserPersonData;
import com.prisavo.prisavo.bean.UserPhotoData;
import com.prisavo.prisavo.bean.YKTCardConsumeListData;
import com.prisavo.prisavo.bean.YKTCardData;
import com.prisavo.prisavo.bean.YKTCardRechargeListData;
import com.prisavo.prisavo.bean.YKTWriteStateData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 项目请求固定地址
 */
public interface ApiService {
    /**
     * Sends three form fields; the body is decoded as UserData, the same type that login, smsLogin
     * and forgetPwd produce, so one result handler can serve all four.
     */
    @POST("app/user/reg")
    @FormUrlEncoded
    Observable<ApiResponse<UserData>> register(@Field("phone") String phone, @Field("msgCode") String msgCode, @Field("password") String password);

    @POST("app/user_base/login")
    @FormUrlEncoded
    Observable<ApiResponse<UserData>> login(@Field("phone") String phone, @Field("password") String password,
                                      @Field("loginMachine") String loginMachine, @Field("loginMachineVersion") String loginMachineVersion,
                                      @Field("loginAppVersion") String loginAppVersion);

    /**
     * Sits under malls_web rather than app, and sends its values under login_phone and login_sms,
     * so the Java names phone and msgCode do not match the keys on the wire.
     */
    @POST("malls_web/user/smslogin")
    @FormUrlEncoded
    Observable<ApiResponse<UserData>> smsLogin(@Field("login_phone") String phone, @Field("login_sms") String msgCode);

    /**
     * Uses the same three keys as register and differs only in path, so the two can share one
     * form-building call site.
     */
    @POST("app/user/forgetPwd")
    @FormUrlEncoded
    Observable<ApiResponse<UserData>> forgetPwd(@Field("phone") String phone, @Field("msgCode") String msgCode, @Field("password") String password);

    /**
     * The old and new passwords go under primary_pasw and new_pasw; Retrofit only URL-encodes
     * them, so whatever the caller passes is what the server receives.
     */
    @POST("malls_web/user/setpasw")
    @FormUrlEncoded
    Observable<ApiResponse<UserData>> setpsw(@Field("token") String token, @Field("primary_pasw") String primary_pasw, @Field("new_pasw") String new_pasw);

    /**
     * The response carries only a String payload, so callers can read just the ApiResponse status
     * and message.
     */
    @POST("app/user/logout")
    @FormUrlEncoded
    Observable<ApiResponse<String>> logout(@Field("token") String token);

    /**
     * The wire key is spelled sms_tpye, exactly as in the annotation; changing that spelling
     * changes the key the server receives.
     */
    @POST("app/user/getSMS")
    @FormUrlEncoded
    Observable<ApiResponse<String>> getSMS(@Field("phone") String phone, @Field("sms_tpye") String sms_tpye);

    /**
     * Needs only the token and decodes the same UserData type as the login calls.
     */
    @POST("app/user/getUserInfo")
    @FormUrlEncoded
    Observable<ApiResponse<UserData>> getUserInfo(@Field("token") String token);

    /**
     * The explicit Content-Type header names utf-8 as the charset of the form body, which matters
     * for non-ASCII values such as a nick name.
     */
    @POST("app/user/modify")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<String>> modify(@Field("token") String token, @Field("nick_name") String name);

    /**
     * The image travels as a String field inside the url-encoded form, not as a multipart part, so
     * the caller must turn the bytes into text first and the whole string is percent-encoded into
     * the body.
     */
    @POST("app/user/uploadPhoto_app")
    @FormUrlEncoded
    Observable<ApiResponse<UserPhotoData>> uploadPhoto(@Field("token") String token, @Field("img") String photo, @Field("name") String name);

    /**
     * start and count are ints that Retrofit writes as decimal strings; word is free text, which
     * is why the utf-8 header is declared.
     */
    @POST("app/guikexing/getDepartCity")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<ListResponse<DepartCityData>>> getDepartCity(@Field("word") String word, @Field("start") int start, @Field("count") int count);

    /**
     * Adds an int departcityid filter to the same word/start/count paging that getDepartCity uses.
     */
    @POST("app/guikexing/getReachStations")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<ListResponse<ReachStationsData>>> getReachStations(@Field("word") String word, @Field("departcityid") int departcityid,
                                                                        @Field("start") int start, @Field("count") int count);

    /**
     * personsIds is a single String, so several person ids must be joined by the caller into one
     * value before the call.
     */
    @POST("app/guikexing/underwrite")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<ListResponse<GKXCheckInsuranceData>>> checkInsurance(@Field("token") String token,
                                                                          @Field("personsIds") String personsIds,
                                                                          @Field("money") String money, @Field("date") String date);

    /**
     * Creates a record from name, idcard and mobile; the response holds only a String, with no
     * generated identifier typed here.
     */
    @POST("app/persons/add")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<String>> addPerson(@Field("token") String token, @Field("name") String name, @Field("idcard") String idcard,
                                        @Field("mobile") String mobile);

    /**
     * Returns the list of UserPersonData; deletePerson and editPerson address entries through the
     * service_no key.
     */
    @POST("app/persons/list")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<UserPersonData>>> getPersonList(@Field("token") String token);

    /**
     * Identifies the record by service_no, the same key that editPerson sends.
     */
    @POST("app/persons/delete")
    @FormUrlEncoded
    Observable<ApiResponse<String>> deletePerson(@Field("token") String token, @Field("service_no") String service_no);

    /**
     * Sends the full set of name, idcard and mobile together with service_no, the same three
     * values addPerson takes.
     */
    @POST("app/persons/edit")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<String>> editPerson(@Field("token") String token, @Field("service_no") String service_no,
                                         @Field("name") String name, @Field("idcard") String idcard, @Field("mobile") String mobile);

    /**
     * Seventeen form fields, all Strings except ticketcount, which Retrofit writes as a decimal
     * number; any null argument is dropped from the body rather than sent empty.
     */
    @POST("app/guikexing/createOrder")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<GKXOderDetailsData>> createOrder(@Field("token") String token, @Field("user_person_id") String user_person_id,
                                                      @Field("departorgcode") String departorgcode, @Field("schedulecode") String schedulecode,
                                                      @Field("reachstationcode") String reachstationcode, @Field("departdate") String departdate,
                                                      @Field("seattype") String seattype, @Field("phonenum") String phonenum, @Field("ticketcount") int ticketcount,
                                                      @Field("tickettype") String tickettype, @Field("price") String price, @Field("contact") String contact,
                                                      @Field("departtime") String departtime, @Field("vehicletype") String vehicletype, @Field("safeType") String safeType,
                                                      @Field("bpIdckyw") String bpIdckyw, @Field("bpIdxlyw") String bpIdxlyw);

    /**
     * Decodes into GKXOderDetailsData, the same type createOrder, returnOrder and returnTickets
     * return, so one details screen can render any of them.
     */
    @POST("app/guikexing/orderDetail")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<GKXOderDetailsData>> getOrderDetails(@Field("token") String token, @Field("order_no") String order_no);

    /**
     * Same two fields and response type as getOrderDetails; only the path differs.
     */
    @POST("app/guikexing/returnOrder")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<GKXOderDetailsData>> returnOrder(@Field("token") String token, @Field("order_no") String order_no);

    /**
     * Unlike its siblings it uses the camelCase keys orderNo and payKey instead of order_no, and
     * tickets is a single String the caller must build.
     */
    @POST("app/guikexing/returnTickets")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<GKXOderDetailsData>> returnTickets(@Field("token") String token, @Field("payKey") String payKey,
                                                        @Field("orderNo") String orderNo, @Field("tickets") String tickets);

    /**
     * A parameterless GET whose list is decoded as MetroData.
     */
    @GET("malls_web/serv_office/getdt")
    Observable<ApiResponse<ListResponse<MetroData>>> getdt();

    /**
     * Parameterless GET; no token is sent, so the result does not depend on who is signed in.
     */
    @GET("web_index/index_bbs_affiche_app")
    Observable<ApiResponse<ListResponse<BBSAfficheData>>> getBBSAffiche();

    /**
     * Parameterless GET decoded as a BBSBroadData list.
     */
    @GET("web_index/index_bbs_broad_app")
    Observable<ApiResponse<ListResponse<BBSBroadData>>> getBBSBroad();

    /**
     * Returns a list, while getPrefectureGoods just below decodes a single PrefectureGoodsData
     * object.
     */
    @GET("web_index/getgoods_area")
    Observable<ApiResponse<ListResponse<GoodsOnSaleData>>> getGoodsOnSales();

    /**
     * A parameterless GET whose body is one object, not a ListResponse.
     */
    @GET("web_index/index_goods_area_app")
    Observable<ApiResponse<PrefectureGoodsData>> getPrefectureGoods();

    /**
     * Sends the Java parameter cardNo under the snake_case key card_no.
     */
    @POST("app/userinfo/getServSup")
    @FormUrlEncoded
    Observable<ApiResponse<ServSupData>> getServSup(@Field("token") String token, @Field("card_no") String cardNo);

    /**
     * sqly is free text, hence the utf-8 header on this request.
     */
    @POST("app/order/order_tksq")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<String>> orderTksq(@Field("token") String token, @Field("order_no") String order_no, @Field("sqly") String sqly);

    /**
     * Parameterless GET whose payload is a bare String.
     */
    @GET("app/code/getDate")
    Observable<ApiResponse<String>> getDate();

    /**
     * Uses the camelCase key cardNo and passes charge as a String alongside it.
     */
    @POST("app/card_bind/simpleBinding")
    @FormUrlEncoded
    Observable<ApiResponse<String>> simpleBinding(@Field("token") String token,
                                            @Field("cardNo") String cardNo, @Field("charge") String charge);

    /**
     * Returns a list of CardInfoData rather than a single card, and sends idcard, userId and
     * phoneNo together with the token.
     */
    @POST("app/card_bind/firstBinding")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<CardInfoData>>> firstBinding(@Field("token") String token,
                                                               @Field("idcard") String idCard, @Field("userId") String userId,
                                                               @Field("phoneNo") String phoneNo);

    /**
     * Only the token is sent; dczkList uses the same field and decodes the same CardListData list
     * type.
     */
    @POST("app/user_card/myCardList")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<CardListData>>> myCardList(@Field("token") String token);

    /**
     * Despite the method name, the body decodes into a single YKTCardData, not a list.
     */
    @POST("app/user_card/yktCard")
    @FormUrlEncoded
    Observable<ApiResponse<YKTCardData>> yktCardList(@Field("token") String token,
                                               @Field("cardNo") String cardNo, @Field("charge") String charge);

    /**
     * Shares its card_no/order_no/str field set with applyWrite and affirmWrite, but only this one
     * returns a bare String.
     */
    @POST("app/userinfo/repairCard")
    @FormUrlEncoded
    Observable<ApiResponse<String>> repairCard(@Field("token") String token,
                                         @Field("card_no") String card_no, @Field("order_no") String order_no,
                                         @Field("str") String str);

    /**
     * Same fields as repairCard, with the body decoded as YKTWriteStateData.
     */
    @POST("app/userinfo/applyWrite")
    @FormUrlEncoded
    Observable<ApiResponse<YKTWriteStateData>> applyWrite(@Field("token") String token,
                                                    @Field("card_no") String card_no, @Field("order_no") String order_no,
                                                    @Field("str") String str);

    /**
     * Same fields as applyWrite and decodes the same YKTWriteStateData type; the two differ only
     * in path.
     */
    @POST("app/userinfo/affirmWrite")
    @FormUrlEncoded
    Observable<ApiResponse<YKTWriteStateData>> affirmWrite(@Field("token") String token,
                                                     @Field("card_no") String card_no, @Field("order_no") String order_no,
                                                     @Field("str") String str);

    /**
     * Shaped exactly like myCardList, with a different path.
     */
    @POST("app/user_card/dczkList")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<CardListData>>> dczkList(@Field("token") String token);

    /**
     * Parameterless GET decoded as CommonProblemData, the same type getCommomProblem and
     * getgkx_question use.
     */
    @GET("web_index/getbbs_question")
    Observable<ApiResponse<ListResponse<CommonProblemData>>> getbbsQuestion();

    /**
     * Shares its path and all seven fields with queryRecharge; only the decode type differs, so
     * the opt value the caller sends is the only thing in the request that tells the two apart.
     * Paging values are Strings here, not ints.
     */
    @POST("app/user_card/queryExpense")
    @FormUrlEncoded
    Observable<ApiResponse<YKTCardConsumeListData>> queryExpense(@Field("token") String token, @Field("cardNo") String cardNo,
                                                           @Field("beginTime") String beginTime, @Field("endTime") String endTime,
                                                           @Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                           @Field("opt") String opt);

    /**
     * Same endpoint as queryExpense, decoded as YKTCardRechargeListData.
     */
    @POST("app/user_card/queryExpense")
    @FormUrlEncoded
    Observable<ApiResponse<YKTCardRechargeListData>> queryRecharge(@Field("token") String token, @Field("cardNo") String cardNo,
                                                             @Field("beginTime") String beginTime, @Field("endTime") String endTime,
                                                             @Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                             @Field("opt") String opt);

    /**
     * page and pageSize are ints here, unlike the String paging of queryExpense; for example page
     * 2 and pageSize 20 are sent as "2" and "20".
     */
    @POST("app/account/details")
    @FormUrlEncoded
    Observable<ApiResponse<PurseTradeData>> getTradeList(@Field("token") String token,
                                                   @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Decodes BalanceQueryBean, the same type cardModify returns.
     */
    @POST("app/account/balance")
    @FormUrlEncoded
    Observable<ApiResponse<BalanceQueryBean>> balance(@Field("token") String token);

    /**
     * Takes no token; listtype alone selects the GoodsTypeItemData list.
     */
    @POST("web_goods/card_goods_type_app")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<GoodsTypeItemData>>> cardGoodsTypeApp(@Field("listtype") String listtype);

    /**
     * Returns the same GoodsTypeItemData type as cardGoodsTypeApp, keyed by pid.
     */
    @POST("web_goods/treeData_app")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<GoodsTypeItemData>>> treeDataApp(@Field("pid") String pid);

    /**
     * Combines the id and pid filters with int pageIndex/pageSize paging.
     */
    @POST("web_goods/card_goods_list_app")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<GoodsListItemData>>> cardGoodsListApp(@Field("id") String id,
                                                                        @Field("pid") String pid, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * Looks up one GoodsInfoBean by goods_no without a token.
     */
    @POST("web_goods/goods_details_app")
    @FormUrlEncoded
    Observable<ApiResponse<GoodsInfoBean>> goodsDetailsApp(@Field("goods_no") String goods_no);

    /**
     * The path and the method name both carry the spelling getCommomProblem, so the two match.
     */
    @GET("app/thruway/getCommomProblem")
    Observable<ApiResponse<ListResponse<CommonProblemData>>> getCommomProblem();

    /**
     * Sends two String fields and decodes a single AppInfoData object.
     */
    @POST("malls_web/app_down/getapp_version")
    @FormUrlEncoded
    Observable<ApiResponse<AppInfoData>> getAPPVersion(@Field("app") String app, @Field("app_type") String app_type);

    /**
     * card_nick is user text, hence the utf-8 header; the response decodes as BalanceQueryBean,
     * not a String.
     */
    @POST("app/user_card/modify")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<BalanceQueryBean>> cardModify(@Field("token") String token, @Field("card_no") String cardNo,
                                                   @Field("card_nick") String cardNick);

    @POST("app/city/getCityCount")
    Observable<ApiResponse<CityCountData>> getCityCount();

    /**
     * rechargeAmount travels as a String, so its number format is whatever the caller passes.
     */
    @POST("web/pay/getUrlToken_app")
    @FormUrlEncoded
    Observable<ApiResponse<String>> getUrlToken(@Field("token") String token,
                                          @Field("rechargeAmount") String rechargeAmount, @Field("payType") String payType);

    /**
     * The Java parameter pageName is sent under the key type_id, while paging goes as int
     * pageIndex/pageSize.
     */
    @POST("app/order/list")
    @FormUrlEncoded
    Observable<ApiResponse<OrderListData>> orderList(@Field("token") String token, @Field("type") String type,
                                               @Field("type_id") String pageName, @Field("pageIndex") int pageIndex,
                                               @Field("pageSize") int pageSize);

    /**
     * Decodes the same OrderListItemData type as rechargeDetails.
     */
    @POST("malls_web/order/details")
    @FormUrlEncoded
    Observable<ApiResponse<OrderListItemData>> mallsOrderDetails(@Field("token") String token,
                                                           @Field("order_no") String order_no);

    /**
     * The Java orderNo is sent as order_no.
     */
    @POST("app/order/delete")
    @FormUrlEncoded
    Observable<ApiResponse<String>> deleteOrder(@Field("token") String token,
                                          @Field("order_no") String orderNo);

    /**
     * Declares order_no before token, the reverse of most methods here; positional callers must
     * pass the order number first.
     */
    @POST("app/order/update")
    @FormUrlEncoded
    Observable<ApiResponse<String>> updateOrder(@Field("order_no") String orderNo, @Field("token") String token);

    /**
     * With four optional photo fields, any photo argument passed as null is omitted from the body,
     * so a review with one image sends only photo1.
     */
    @POST("app/order/order_Evaluate")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<String>> orderEvaluate(@Field("token") String token,
                                            @Field("order_no") String orderNo,
                                            @Field("message") String message,
                                            @Field("photo1") String photo1,
                                            @Field(value = "photo2") String photo2,
                                            @Field(value = "photo3") String photo3,
                                            @Field(value = "photo4") String photo4);

    /**
     * Returns the CarData list for the token.
     */
    @POST("app/user_car/list")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<CarData>>> getcarlist(@Field("token") String token);

    /**
     * Twelve String fields; isNewEnergy and isForce are Strings, so their flag encoding is
     * whatever the caller passes.
     */
    @POST("app/user_car/bind")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<String>> userCarBind(@Field("token") String token, @Field("plateNumber") String plateNumber,
                                          @Field("plateColor") String plateColor, @Field("carImg") String carImg,
                                          @Field("carColor") String carColor, @Field("carType") String carType,
                                          @Field("driLisName") String driLisName, @Field("driLisNo") String driLisNo,
                                          @Field("driLisImg") String driLisImg, @Field("driLisSubImg") String driLisSubImg,
                                          @Field("isNewEnergy") String isNewEnergy, @Field("isForce") String isForce);

    /**
     * Shares its first eleven fields with userCarBind and sends businessLicense in place of
     * isForce.
     */
    @POST("app/user_car/bindEnterprise")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<String>> userCarBindEnterprise(@Field("token") String token, @Field("plateNumber") String plateNumber,
                                                    @Field("plateColor") String plateColor, @Field("carImg") String carImg,
                                                    @Field("carColor") String carColor, @Field("carType") String carType,
                                                    @Field("driLisName") String driLisName, @Field("driLisNo") String driLisNo,
                                                    @Field("driLisImg") String driLisImg, @Field("driLisSubImg") String driLisSubImg,
                                                    @Field("isNewEnergy") String isNewEnergy, @Field("businessLicense") String businessLicense);

    /**
     * Identifies the car by serviceNo, while setAutoPay uses carNo.
     */
    @POST("app/user_car/unbind")
    @FormUrlEncoded
    Observable<ApiResponse<String>> carUnBind(@Field("token") String token, @Field("serviceNo") String serviceNo);

    /**
     * isAutoPay is a String flag sent alongside carNo.
     */
    @POST("app/user_car/setAutoPay")
    @FormUrlEncoded
    Observable<ApiResponse<String>> setAutoPay(@Field("token") String token, @Field("carNo") String carNo,
                                         @Field("isAutoPay") String isAutoPay);

    /**
     * Parameterless GET returning the InformationTypeList list.
     */
    @GET("news_web/gettype_of_article")
    Observable<ApiResponse<ListResponse<InformationTypeList>>> getTypeOfArticle();

    /**
     * All three fields are Strings, including the paging values.
     */
    @POST("news_web/getcontent_of_the_article")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<InformationItemData>>> getContentOfTheArticle(@Field("pageIndex") String pageIndex,
                                                                                @Field("pageSize") String pageSize,
                                                                                @Field("type_no") String typeNo);

    /**
     * Sends no token, only order_no and type.
     */
    @POST("pay/cnpPay/rec_pay_app")
    @FormUrlEncoded
    Observable<ApiResponse<String>> recPayApp(@Field("order_no") String orderNo,
                                        @Field("type") String type);

    /**
     * Same two fields as recPayApp with a different path.
     */
    @POST("pay/cnpPay/toPay_app")
    @FormUrlEncoded
    Observable<ApiResponse<String>> toPayApp(@Field("order_no") String orderNo,
                                       @Field("type") String type);

    /**
     * Unlike recPayApp and toPayApp, it also sends the token.
     */
    @POST("pay/cnpPay/carticket_pay_app")
    @FormUrlEncoded
    Observable<ApiResponse<String>> carticketPayApp(@Field("token") String token, @Field("order_no") String orderNo,
                                              @Field("type") String type);

    /**
     * One flag field selects the HuoDongData list.
     */
    @POST("app/share/queryActivity")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<HuoDongData>>> queryActivity(@Field("flag") String flag);

    /**
     * Its path is app/code/getSMS, not app/user/getSMS as used by getSMS, and it decodes an
     * ErWeiMaSMSData object instead of a String.
     */
    @POST("app/code/getSMS")
    @FormUrlEncoded
    Observable<ApiResponse<ErWeiMaSMSData>> getErWeiMaSMS(@Field("token") String token, @Field("phone") String phone);

    /**
     * localTime and userIndex are longs written as decimal text; sign is taken exactly as given,
     * since this interface computes nothing.
     */
    @POST("app/code/getQrCoreoOnLineDivisor_new")
    @FormUrlEncoded
    Observable<ApiResponse<QrCordOnLineDivisor>> getQrCoreoOnLineDivisor(@Field("token") String token,
                                                                   @Field("msgType") String msgType, @Field("localTime") long localTime,
                                                                   @Field("randnum") String randnum, @Field("userIndex") long userIndex,
                                                                   @Field("sign") String sign);

    /**
     * Takes the same six fields as getQrCoreoOnLineDivisor and decodes a different type from a
     * sibling path.
     */
    @POST("app/code/getQrCoreoOnLineDivisorKey_new")
    @FormUrlEncoded
    Observable<ApiResponse<QrCoreOnLineDivisorKeyData>> getQrCoreoOnLineDivisorKey(@Field("token") String token,
                                                                             @Field("msgType") String msgType, @Field("localTime") long localTime,
                                                                             @Field("randnum") String randnum, @Field("userIndex") long userIndex,
                                                                             @Field("sign") String sign);

    /**
     * Decodes an ExpressInfoData object for the given order_no.
     */
    @POST("app/order/expressInfo")
    @FormUrlEncoded
    Observable<ApiResponse<ExpressInfoData>> expressinfo(@Field("token") String token,
                                                   @Field("order_no") String order_no);

    /**
     * Declares order_no before token and posts to guikexing/update, although the method is named
     * checkReachStius.
     */
    @POST("app/guikexing/update")
    @FormUrlEncoded
    Observable<ApiResponse<String>> checkReachStius(@Field("order_no") String orderNo,
                                              @Field("token") String token);

    /**
     * The type value picks the content; getgkx_detail_question posts to the same path but decodes
     * GkxQuestionData.
     */
    @POST("pro/others/gkx_question")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<CommonProblemData>>> getgkx_question(@Field("type") String type);

    /**
     * A GET with type=2 fixed in the path, so it reads the same endpoint as getgkx_question with a
     * preset type and no body.
     */
    @GET("pro/others/gkx_question?type=2")
    Observable<ApiResponse<ListResponse<CommonProblemData>>> getGkxCommonQuestion();

    /**
     * Same path and field as getgkx_question; only the decode type differs.
     */
    @POST("pro/others/gkx_question")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<GkxQuestionData>>> getgkx_detail_question(@Field("type") String type);

    /**
     * One type field selects a GkxBBSBroadData list.
     */
    @POST("pro/others/index_gkx_broad")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<GkxBBSBroadData>>> getgkx_bbs_broad(@Field("type") String type);

    /**
     * Sends the image text and the text fields in one form, hence the utf-8 header; the body
     * decodes as UserData.
     */
    @POST("app/userinfo/idCardOcr_app")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<UserData>> getIDCardOcrApp(@Field("token") String token, @Field("img") String img,
                                                @Field("img_name") String img_name, @Field("name") String name,
                                                @Field("nation") String nation, @Field("idcard") String idcard,
                                                @Field("user_sex") String user_sex, @Field("birth_day") String birth_day,
                                                @Field("address") String address);

    /**
     * departcityid, start and count are ints written as decimal text; reachstationname is free
     * text.
     */
    @POST("app/guikexing/searchSchedules")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<ListResponse<SchedulesData>>> searchSchedules(@Field("departdate") String departdate,
                                                                   @Field("departcityid") int departcityid, @Field("reachstationname") String reachstationname,
                                                                   @Field("start") int start, @Field("count") int count);

    /**
     * Parameterless GET that decodes the same DepartCityData type as getDepartCity, so both can
     * fill one list.
     */
    @GET("pro/others/getgkx_rmcs")
    Observable<ApiResponse<ListResponse<DepartCityData>>> getGkx_rmcs();

    /**
     * The Java orderNo is sent as order_no alongside the token.
     */
    @POST("app/order/remind_time")
    @FormUrlEncoded
    Observable<ApiResponse<String>> remind_time(@Field("token") String token, @Field("order_no") String orderNo);

    /**
     * pageNum and pageSize are Strings here, and the list decodes as NewsData.
     */
    @POST("app/thruway/listMsg")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<NewsData>>> getAppThruwayMsgAll(@Field("token") String token, @Field("pageNum") String pageNum,
                                                                  @Field("pageSize") String pageSize);

    /**
     * Identifies the message by serviceNo.
     */
    @POST("app/thruway/updateMsgStatus")
    @FormUrlEncoded
    Observable<ApiResponse<String>> updateMsgStatus(@Field("token") String token, @Field("serviceNo") String serviceNo);

    /**
     * All keys carry the ecard_ prefix; ecard_localTime is a long while ecard_userIndex is a
     * String, unlike the long userIndex of the QR calls.
     */
    @POST("app/wallet/applyManage")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<PayPasswordData>> walletApplyManage(@Field("token") String token, @Field("ecard_msgType") String ecard_msgType,
                                                         @Field("ecard_sign") String ecard_sign, @Field("ecard_localTime") long ecard_localTime,
                                                         @Field("ecard_randnum") String ecard_randnum, @Field("ecard_userIndex") String ecard_userIndex,
                                                         @Field("ecard_retType") String ecard_retType, @Field("ecard_manageType") String ecard_manageType);

    /**
     * Same fields as walletApplyManage minus ecard_manageType, and the same PayPasswordData
     * response.
     */
    @POST("app/wallet/check")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<PayPasswordData>> walletCheck(@Field("token") String token, @Field("ecard_msgType") String ecard_msgType,
                                                   @Field("ecard_sign") String ecard_sign, @Field("ecard_localTime") long ecard_localTime,
                                                   @Field("ecard_randnum") String ecard_randnum, @Field("ecard_userIndex") String ecard_userIndex,
                                                   @Field("ecard_retType") String ecard_retType);

    /**
     * Twelve fields; ecard_crc16 and ecard_sign are sent exactly as the caller computed them.
     */
    @POST("app/wallet/manage")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<PayPasswordData>> walletManage(@Field("token") String token, @Field("ecard_msgType") String ecard_msgType,
                                                    @Field("ecard_sign") String ecard_sign, @Field("ecard_localTime") long ecard_localTime,
                                                    @Field("ecard_randnum") String ecard_randnum, @Field("ecard_userIndex") String ecard_userIndex,
                                                    @Field("ecard_retType") String ecard_retType, @Field("ecard_manageType") String ecard_manageType,
                                                    @Field("ecard_attr0") String ecard_attr0, @Field("ecard_pwold") String ecard_pwold,
                                                    @Field("ecard_pwnew") String ecard_pwnew, @Field("ecard_crc16") String ecard_crc16);

    //APP内使用钱包
    @POST("app/wallet/walletInitPay")
    @FormUrlEncoded
    Observable<ApiResponse<BalancePayData>> walletInitPay(@Field("token") String token, @Field("paykey") String paykey,
                                                    @Field("paySecret") String paySecret, @Field("orderPrice") String orderPrice,
                                                    @Field("orderNo") String orderNo, @Field("productName") String productName,
                                                    @Field("remark") String remark);

    /**
     * Uses the key payKey with a capital K, while walletInitPay sends paykey in lower case.
     */
    @POST("app/wallet/walletPay")
    @FormUrlEncoded
    Observable<ApiResponse<BalancePayData>> walletPay(@Field("token") String token, @Field("payKey") String payKey,
                                                @Field("paySecret") String paySecret, @Field("orderPrice") String orderPrice,
                                                @Field("outTradeNo") String outTradeNo, @Field("payTime") String payTime,
                                                @Field("nonceStr") String nonceStr, @Field("sign") String sign);

    //上传公钥
    @POST("app/wallet/uploadPublicKey")
    @FormUrlEncoded
    Observable<ApiResponse<PukeyData>> walletUploadPublicKey(@Field("token") String token, @Field("publicKey") String publicKey,
                                                       @Field("msgNo") String msgNo, @Field("expireTime") String expireTime,
                                                       @Field("sign") String sign);

    //设置免密支付
    @POST("app/wallet/setNoPasswdPay")
    @FormUrlEncoded
    Observable<ApiResponse<String>> setNoPasswdPay(@Field("token") String token, @Field("type") String type,
                                             @Field("isAgree") String isAgree);

    /**
     * Sends only token and addr_no; the response carries just a String.
     */
    @POST("app/user_addr/changeflag")
    @FormUrlEncoded
    Observable<ApiResponse<String>> changeflag(@Field("token") String token, @Field("addr_no") String addr_no);

    //增加地址
    @POST("app/user_addr/modify")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<String>> UserAddrAdd(@Field("token") String token, @Field("opt") String opt,
                                          @Field("dak_name") String dak_name, @Field("dak_phone") String dak_phone,
                                          @Field("dak_no") String dak_no, @Field("dak_addr") String dak_addr);

    //修改地址
    @POST("app/user_addr/modify")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<String>> UserAddrModify(@Field("token") String token, @Field("addr_no") String addr_no,
                                             @Field("opt") String opt, @Field("dak_name") String dak_name,
                                             @Field("dak_phone") String dak_phone, @Field("dak_no") String dak_no,
                                             @Field("dak_addr") String dak_addr);

    /**
     * Deletes by addr_no, the same key changeflag uses.
     */
    @POST("app/user_addr/delete")
    @FormUrlEncoded
    Observable<ApiResponse<String>> deletedak(@Field("token") String token, @Field("addr_no") String addr_no);

    /**
     * Returns the full AddressData list, while getDefAddr returns a single AddressData.
     */
    @POST("app/user_addr/getData")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<AddressData>>> getdak(@Field("token") String token);

    /**
     * Decodes one AddressData object, not a list.
     */
    @POST("app/user_addr/getDefAddr")
    @FormUrlEncoded
    Observable<ApiResponse<AddressData>> getDefAddr(@Field("token") String token);

    /**
     * amount is an int written as decimal text; the other ten fields are Strings, and any null
     * among them is left out of the body.
     */
    @POST("malls_web/order/place/index")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<String>> placeOrder(@Field("token") String token, @Field("sendee") String sendee,
                                         @Field("mobile") String mobile, @Field("sendee_addr") String sendee_addr,
                                         @Field("remark") String remark, @Field("goods_no") String goods_no,
                                         @Field("amount") int amount, @Field("group_id") String group_id,
                                         @Field("color") String color, @Field("image_path") String image_path, @Field("dak_id") String dak_id);

    /**
     * Sends int pageIndex/pageSize without a token and decodes a BranchData list.
     */
    @POST("malls_web/serv_office/getData_app")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<BranchData>>> getData(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * orderPrice is a String, so the amount format is left to the caller; the response is a
     * CardOrderEditData object.
     */
    @POST("malls_web/recharge/create")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<CardOrderEditData>> rechargeCreate(@Field("token") String token, @Field("card_no") String card_no,
                                                        @Field("orderPrice") String orderPrice);

    /**
     * Decodes OrderListItemData, the same type mallsOrderDetails uses.
     */
    @POST("malls_web/recharge/details")
    @FormUrlEncoded
    Observable<ApiResponse<OrderListItemData>> rechargeDetails(@Field("token") String token, @Field("order_no") String order_no);

    /**
     * Sends only token and order_no, yet declares the utf-8 header too.
     */
    @POST("malls_web/recharge/applyRefund")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<String>> rechargeApplyRefund(@Field("token") String token, @Field("order_no") String order_no);

    /**
     * Same two fields as rechargeApplyRefund, without the header.
     */
    @POST("malls_web/recharge/delete")
    @FormUrlEncoded
    Observable<ApiResponse<String>> rechargeDelete(@Field("token") String token, @Field("order_no") String order_no);

    /**
     * Declares order_no before token, like updateOrder; positional callers must keep that order.
     */
    @POST("malls_web/recharge/update")
    @FormUrlEncoded
    Observable<ApiResponse<String>> rechargeUpdate(@Field("order_no") String orderNo, @Field("token") String token);

    /**
     * Sends only the free-text txt field, with no token.
     */
    @POST("malls_web/user/propose")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<String>> propose(@Field("txt") String txt);

    @POST("app/order/getEvaluate")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<GoodsCommentData>>> getEvaluate(@Field("goods_no") String goods_no,
                                                                  @Field ("pageSize") String pageSize, @Field ("pageIndex") String pageIndex);

    /**
     * Sends token and order_no and returns a String payload.
     */
    @POST("app/order/order_qrsh")
    @FormUrlEncoded
    Observable<ApiResponse<String>> orderQrsh(@Field("token") String token, @Field("order_no") String order_no);


    /*__________________________________高速_________________________________*/
    @GET("pro/others/support_city")
    Observable<ApiResponse<ListResponse<HighWayRangeData>>> highwayRange();

    /**
     * Uses the camelCase key orderNo, unlike the order_no used by most order calls.
     */
    @POST("app/thruway/orderDetail")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<ApiResponse<HighWayDetailData>> highwayDetail(@Field("token") String token, @Field("orderNo") String orderNo);

}
