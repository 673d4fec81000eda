/*
 * Turns each request from the app into a form-parameter map and sends it to a named server path
 * through APIClient, together with an APICallback built from the caller's Context, its response
 * listener and an integer tag. The single shared instance keeps no per-request state. Each method
 * builds a fresh HashMap, so calls from different screens share nothing except the page-size
 * constant. Paged lists pair a caller-supplied page number with a page size, usually the constant
 * "10". Uploads turn file paths or File objects into TypedFile parts whose MIME type comes from
 * getMimeType and getSuffix, and list arguments are serialized to JSON strings with Gson before
 * they go into the form. No method returns a value; the caller's listener is passed on only inside
 * the APICallback.
 */
package com.cyvirex.ruanfan.http;

import android.content.Context;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.cyvirex.ruanfan.bean.AddressBean;
import com.cyvirex.ruanfan.bean.AppraisalBean;
import com.cyvirex.ruanfan.bean.BannerBean;
import com.cyvirex.ruanfan.bean.CollectBean;
import com.cyvirex.ruanfan.bean.CommentBean;
import com.cyvirex.ruanfan.bean.CouponBean;
import com.cyvirex.ruanfan.bean.DesignerInfoBean;
import com.cyvirex.ruanfan.bean.DesignersList;
import com.cyvirex.ruanfan.bean.DiaryBean;
import com.cyvirex.ruanfan.bean.HotWordBean;
import com.cyvirex.ruanfan.bean.HouseType;
import com.cyvirex.ruanfan.bean.HouseTypeBean;
import com.cyvirex.ruanfan.bean.InspirationBean;
import com.cyvirex.ruanfan.bean.LetterBean;
import com.cyvirex.ruanfan.bean.Magazine;
import com.cyvirex.ruanfan.bean.MallBean;
import com.cyvirex.ruanfan.bean.MallClassifyBean;
import com.cyvirex.ruanfan.bean.MallInfoBean;
import com.cyvirex.ruanfan.bean.MerchantBean;
import com.cyvirex.ruanfan.bean.MerchantInfoBean;
import com.cyvirex.ruanfan.bean.MessageBean;
import com.cyvirex.ruanfan.bean.OrderCommentBean;
import com.cyvirex.ruanfan.bean.OrderInfo;
import com.cyvirex.ruanfan.bean.OrdersList;
import com.cyvirex.ruanfan.bean.PackageBean;
import com.cyvirex.ruanfan.bean.PackageInfoBean;
import com.cyvirex.ruanfan.bean.PropertyBean;
import com.cyvirex.ruanfan.bean.ShopCarList;
import com.cyvirex.ruanfan.bean.SpikeBean;
import com.cyvirex.ruanfan.bean.Spinner;
import com.cyvirex.ruanfan.bean.UserBean;
import com.cyvirex.ruanfan.bean.VRCollectBean;
import com.cyvirex.ruanfan.bean.VrBean;
import com.cyvirex.ruanfan.bean.WorkInfoBean;
import com.cyvirex.ruanfan.bean.WorkListBean;
import com.cyvirex.ruanfan.bean.WxPayBean;
import com.cyvirex.ruanfan.bean.attentionBean;
import com.cyvirex.ruanfan.http.APICallback.OnResposeListener;
import com.cyvirex.ruanfan.util.Md5Util;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit.mime.TypedFile;

/**
 * All state lives in local maps and one static constant, so the shared instance needs no reset and
 * no set order of calls between requests.
 */
public class WebServiceApi {
    /**
     * Default page size, sent as a string form value by most paged requests. In workList,
     * ordersList and propertyList a pageSize parameter shadows this field, so the caller chooses
     * the size there. VRCustomList, shopCarList and inspirationList write literal sizes instead of
     * reading this field.
     */
    private static final String pageSize = "10";

    /**
     * Private, so the only instance comes from getInstance.
     */
    private WebServiceApi() {
    }

    /**
     * Returns the one instance held by the nested holder class. The JVM initializes the holder on
     * the first call, so the object is created lazily and exactly once, even when several threads
     * make the first call at the same time.
     */
    public static WebServiceApi getInstance() {
        return Datacontroller.instance;
    }

    /**
     * Holder class whose static field is not initialized until Datacontroller is first touched,
     * which happens only inside getInstance.
     */
    private static class Datacontroller {
        private static WebServiceApi instance = new WebServiceApi();
    }

    /**
     * 注册接口
     *
     * @param mobile
     * @param password
     * @param code
     * @param nickname
     * @param picture
     * @param onResposeListener
     */
    public void register(String mobile, String password, String code, String nickname, String type, String picture, OnResposeListener onResposeListener, Context context) {
        // Builds the registration form plus one file part. Here the verification-code type comes
        // from the caller, while forgetPwd fixes it to a constant.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The password passes through Md5Util.md5 before it enters the map, so the form carries
        // the digest and not the typed text. login, forgetPwd and modifyPwd apply the same step.
        map.put("password", Md5Util.md5(password));
        map.put("nickname", nickname);
        map.put("code", code);
        map.put("codeType", type);

        File file1 = new File(picture);
        TypedFile file = new TypedFile(getMimeType(file1), file1);

        // This PostAPI overload takes the file part before the form map; the callback carries tag
        // 1.
        APIClient.getInstance().getAPIService(UserBean.class).PostAPI("users/register", file, map,
                new APICallback(context, onResposeListener, 1));
    }

    /**
     * 登录接口
     *
     * @param mobile
     * @param password
     * @param onResposeListener
     */
    public void login(String mobile, String password, OnResposeListener onResposeListener, Context context) {
        // Login sends only the mobile number and the hashed password, with no file part. It is
        // paired with UserBean.class, as register and tLogin are.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", Md5Util.md5(password));
        APIClient.getInstance().getAPIService(UserBean.class).PostAPI("users/login", map,
                new APICallback(context, onResposeListener, 1));
    }

    /**
     * 忘记密码接口
     *
     * @param mobile
     * @param code
     * @param password
     * @param onResposeListener
     * @param context
     */
    public void forgetPwd(String mobile, String code, String password, OnResposeListener onResposeListener, Context context) {
        // Password-reset form. Unlike register, the code type is not passed in but set below.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("password", Md5Util.md5(password));
        // The fixed codeType means a caller of forgetPwd cannot send a different verification flow
        // to this endpoint.
        map.put("codeType", "forgetPwd");
        APIClient.getInstance().getAPIService(UserBean.class).PostAPI("users/forgetPwd", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * 修改密码
     *
     * @param userId
     * @param password
     * @param nickname
     * @param cityId
     * @param comName
     * @param comArea
     * @param onResposeListener
     */
    public void modifyPwd(String userId, String password, String nickname, String cityId, String comName, String comArea, OnResposeListener onResposeListener, Context context) {
        // Sends the hashed password together with nickname, cityId, comName and comArea in one
        // request to users/updateInfo, so each call must supply all six values. Null arguments are
        // stored in the map as null values, which HashMap allows.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("password", Md5Util.md5(password));
        map.put("nickname", nickname);
        map.put("cityId", cityId);
        map.put("comName", comName);
        map.put("comArea", comArea);
        APIClient.getInstance().getAPIService(String.class).PostAPI("users/updateInfo", map, new APICallback(context, onResposeListener, 1));
    }

    public void updateHead(String userId, String picture, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);

        File file2 = new File(picture);
        TypedFile file = new TypedFile(getMimeType(file2), file2);

        APIClient.getInstance().getAPIService(String.class).PostAPI("users/updateHead", file, map,
                new APICallback(context, onResposeListener, 1));
    }

    /**
     * 验证码
     *
     * @param mobile
     * @param type
     * @param onResposeListener
     */
    public void sendCode(String mobile, String type, OnResposeListener onResposeListener, Context context) {
        // Requests a verification code. The code kind goes under the key "type", whereas register
        // and forgetPwd send it as "codeType".
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        APIClient.getInstance().getAPIService(String.class).PostAPI("users/sendCode", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * 优惠券列表
     *
     * @param userId
     * @param pageNum
     * @param onResposeListener
     */
    public void couponList(String userId, int pageNum, OnResposeListener onResposeListener, Context context) {
        // The int page number is converted with String.valueOf, so page 3 becomes "3", and the
        // page size is the constant "10".
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(CouponBean.class).PostAPI("users/couponList", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * 用户信息
     *
     * @param userId
     * @param onResposeListener
     * @param context
     */
    public void queryUserInfo(String userId, String loginUserId, OnResposeListener onResposeListener, Context context) {
        // userId and loginUserId are both sent unchanged; either may be a null value in the map.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("loginUserId", loginUserId);
        APIClient.getInstance().getAPIService(UserBean.class).PostAPI("users/info", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * 意见反馈
     *
     * @param userId
     * @param type
     * @param content
     * @param picture
     * @param onResposeListener
     * @param context
     */
    public void addFeedBack(String userId, String type, String content, File picture, OnResposeListener onResposeListener, Context context) {
        // Feedback takes a File object directly rather than a path, and it goes through AddPicAPI
        // instead of the PostAPI overload that register and updateHead use.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("type", type);
        map.put("content", content);

        TypedFile file = new TypedFile(getMimeType(picture), picture);

        APIClient.getInstance().getAPIService(String.class).AddPicAPI("users/addFeedBack", file, map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * 积分总额
     *
     * @param userId
     * @param onResposeListener
     * @param context
     */
    public void score(String userId, OnResposeListener onResposeListener, Context context) {
        // The score total request carries only the user id.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        APIClient.getInstance().getAPIService(String.class).PostAPI("users/score", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * 第三方登录
     *
     * @param type
     * @param openId
     * @param head
     * @param nickname
     * @param onResposeListener
     * @param context
     */
    public void tLogin(String type, String openId, String head, String nickname, OnResposeListener onResposeListener, Context context) {
        // Third-party login sends head as a plain string value, not as a file part as in register.
        // It uses tag 2, where login uses 1.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("openId", openId);
        map.put("head", head);
        map.put("nickname", nickname);
        APIClient.getInstance().getAPIService(UserBean.class).PostAPI("users/tLogin", map, new APICallback(context, onResposeListener, 2));
    }

    /**
     * 消息通知
     *
     * @param pageNum
     * @param onResposeListener
     * @param context
     */
    public void messageList(int pageNum, OnResposeListener onResposeListener, Context context) {
        // The message list is paged but sends no user id, only pageNum and the constant page size.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(MessageBean.class).PostAPI("users/messageList", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * 评论订单
     *
     * @param userId
     * @param isHide
     * @param commentList
     * @param onResposeListener
     * @param context
     */
    public void commentOrders(String userId, String isHide, List<OrderCommentBean> commentList, OnResposeListener onResposeListener, Context context) {
        // The comment list is serialized to one JSON string under the key commentList, so the
        // server receives a single form field rather than one field per comment. Gson writes a
        // null list as the text "null" and an empty list as "[]".
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("isHide", isHide);

        Gson gson = new Gson();
        String json = gson.toJson(commentList);
        map.put("commentList", json);
        APIClient.getInstance().getAPIService(String.class).PostAPI("users/commentOrders", map, new APICallback(context, onResposeListener, 1));
    }

    // region Inspiration

    /**
     * 虚拟拍摄
     *
     * @param name
     * @param styleId
     * @param typeId
     * @param userId
     * @param pageNum
     * @param onResposeListener
     * @param context
     */
    public void vrList(String name, String styleId, String typeId, String userId, int pageNum, OnResposeListener onResposeListener, Context context) {
        // Every filter value goes into the map as given, nulls included, and the int page number
        // is turned into a string.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("styleId", styleId);
        map.put("typeId", typeId);
        map.put("userId", userId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(VrBean.class).PostAPI("virtual/list", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * 灵感列表
     *
     * @param key
     * @param labels
     * @param userId
     * @param type
     * @param styleId
     * @param areaId
     * @param pageNum
     * @param onResposeListener
     * @param context
     */
    public void inspirationList(String key, String labels, String userId, String type, String styleId, String areaId, String pageNum, OnResposeListener onResposeListener, Context context) {
        // Here pageNum arrives as a string and is sent unchanged.
        HashMap<String, String> map = new HashMap<>();
        map.put("key", key);
        map.put("labels", labels);
        map.put("userId", userId);
        map.put("type", type);
        map.put("styleId", styleId);
        map.put("areaId", areaId);
        map.put("pageNum", pageNum);
        // The page size depends on type. Type "1" asks for 10 items per page, and every other
        // value, null included, asks for 5. "1".equals is called on the literal, so a null type
        // does not throw at this step.
        if ("1".equals(type)) {
            map.put("pageSize", "10");
        } else {
            map.put("pageSize", "5");
        }
        // The type string doubles as the callback tag through Integer.parseInt, so type must be a
        // decimal integer string. A null or non-numeric value such as "a" throws
        // NumberFormatException here, after the map is built but before anything is sent. For
        // example, type "2" asks for 5 items and carries tag 2.
        APIClient.getInstance().getAPIService(InspirationBean.class).PostAPI("afflatus/list", map, new APICallback(context, onResposeListener, Integer.parseInt(type)));
    }

    /**
     * Fetches one afflatus item by afflatusId, sending the caller's userId with it, with tag 1.
     */
    public void inspirationInfo(String afflatusId, String userId, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("afflatusId", afflatusId);
        map.put("userId", userId);
        APIClient.getInstance().getAPIService(InspirationBean.class).PostAPI("afflatus/info", map, new APICallback(context, onResposeListener, 1));
    }

    // endregion

    // region Diary

    /**
     * 发表-日志
     *
     * @param userId
     * @param content
     * @param imgs
     * @param onResponseListener
     * @param context
     */
    public void releaseDiary(String userId, String content, List<File> imgs, OnResposeListener onResponseListener, Context context) {
        // Text fields for the diary post; the images are added below as separate file parts.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("content", content);

        // File parts are kept in a map keyed by part name, so the map-taking PostAPI overload can
        // send any number of images in one request.
        HashMap<String, TypedFile> typedFiles = new HashMap<>();
        // Each image gets the key "imgList" followed by its index, so three files give imgList0,
        // imgList1 and imgList2. An empty list sends no file parts, and a null list throws
        // NullPointerException at size().
        for (int j = 0; j < imgs.size(); j++) {
            File file2 = imgs.get(j);
            TypedFile file = new TypedFile(getMimeType(file2), file2);
            // The index makes each key distinct, so no image replaces another in the HashMap.
            typedFiles.put("imgList" + j, file);
        }

        // Uses the overload that takes the map of file parts, with tag 1.
        APIClient.getInstance().getAPIService(String.class).PostAPI("journal/addJournal", typedFiles, map, new APICallback(context, onResponseListener, 1));
    }

    /**
     * list-日志
     *
     * @param userId
     * @param pageNum
     * @param tag
     * @param onResponseListener
     * @param context
     */
    public void diaryList(String userId, String pageNum, int tag, OnResposeListener onResponseListener, Context context) {
        // The tag comes from the caller rather than being fixed, unlike diaryInfo and
        // diaryForward.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(DiaryBean.class).PostAPI("journal/list", map, new APICallback(context, onResponseListener, tag));
    }

    /**
     * info-日志
     *
     * @param userId
     * @param journalId
     * @param onResponseListener
     * @param context
     */
    public void diaryInfo(String userId, String journalId, OnResposeListener onResponseListener, Context context) {
        // Fetches one journal entry by journalId and sends the requesting userId with it.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("journalId", journalId);
        APIClient.getInstance().getAPIService(DiaryBean.class).PostAPI("journal/info", map, new APICallback(context, onResponseListener, 1));
    }

    /**
     * forward-日志
     *
     * @param userId
     * @param journalId
     * @param content
     * @param onResponseListener
     * @param context
     */
    public void diaryForward(String userId, String journalId, String content, OnResposeListener onResponseListener, Context context) {
        // The forward request carries the caller's added content text, with fixed tag 3.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("journalId", journalId);
        map.put("content", content);
        APIClient.getInstance().getAPIService(String.class).PostAPI("journal/forward", map, new APICallback(context, onResponseListener, 3));
    }

    // endregion

    // region mall

    /**
     * mall-产品 list
     *
     * @param type
     * @param name
     * @param merchantId
     * @param sortId
     * @param styleId
     * @param areaId
     * @param isHot
     * @param pageNum
     * @param onResponseListener
     * @param context
     */
    public void mallList(String type, String name, String merchantId, String sortId, String styleId, String areaId, String isHot, String pageNum, OnResposeListener onResponseListener, Context context) {
        // Every filter is put into the map even when null. type, isHot and the ids are forwarded
        // as strings with no local checks.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("name", name);
        map.put("merchantId", merchantId);
        map.put("sortId", sortId);
        map.put("styleId", styleId);
        map.put("areaId", areaId);
        map.put("isHot", isHot);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Logs the whole parameter map at info level under "LOGTAG" before sending, so each call
        // writes all its filter values to logcat.
        Log.i("LOGTAG", "mallList接口参数==》" + map.toString());
        // The product list uses fixed tag 4.
        APIClient.getInstance().getAPIService(MallBean.class).PostAPI("mall/list", map, new APICallback(context, onResponseListener, 4));
    }

    /**
     * Lists VR custom items with a literal page size "10". It equals the constant's value but does
     * not follow it if the constant changes.
     */
    public void VRCustomList(String pageNum, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", "10");
        APIClient.getInstance().getAPIService(VrBean.class).PostAPI("vrcustom/list", map, new APICallback(context, onResposeListener, 1));
    }
    //虚拟
    public void VR(){


    }

    /**
     * mall-产品 info
     *
     * @param productId
     * @param onResposeListener
     * @param context
     */
    public void mallInfo(String productId, OnResposeListener onResposeListener, Context context) {
        // Single product lookup by productId, with tag 1.
        HashMap<String, String> map = new HashMap<>();
        map.put("productId", productId);
        APIClient.getInstance().getAPIService(MallInfoBean.class).PostAPI("mall/info", map, new APICallback(context, onResposeListener, 1));
    }


    /**
     * 套餐列表
     *
     * @param brandId
     * @param sortId
     * @param styleId
     * @param name
     * @param pageNum
     * @param onResposeListener
     * @param context
     */
    public void packageList(String brandId, String sortId, String styleId, String name, String pageNum, OnResposeListener onResposeListener, Context context) {
        // The package list filters by brandId, sortId, styleId and name and uses tag 11.
        HashMap<String, String> map = new HashMap<>();
        map.put("brandId", brandId);
        map.put("sortId", sortId);
        map.put("styleId", styleId);
        map.put("name", name);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(PackageBean.class).PostAPI("mall/packageList", map, new APICallback(context, onResposeListener, 11));
    }

    /**
     * 套餐信息
     *
     * @param packageId
     * @param onResposeListener
     * @param context
     */
    public void packageInfo(String packageId, OnResposeListener onResposeListener, Context context) {
        // Package detail by packageId, with tag 2.
        HashMap<String, String> map = new HashMap<>();
        map.put("packageId", packageId);
        APIClient.getInstance().getAPIService(PackageInfoBean.class).PostAPI("mall/packageInfo", map, new APICallback(context, onResposeListener, 2));
    }

    /**
     * 秒杀列表
     *
     * @param pageNum
     * @param onResposeListener
     * @param context
     */
    public void seckillList(String pageNum, OnResposeListener onResposeListener, Context context) {
        // The spike list sends only paging fields. It is paired with MallBean.class, not the
        // SpikeBean.class that seckillInfo uses.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(MallBean.class).PostAPI("mall/spikeList", map, new APICallback(context, onResposeListener, 2));
    }

    /**
     * 秒杀信息
     *
     * @param spikesId
     * @param onResposeListener
     * @param context
     */
    public void seckillInfo(String spikesId, OnResposeListener onResposeListener, Context context) {
        // Spike detail by spikesId, with tag 4.
        HashMap<String, String> map = new HashMap<>();
        map.put("spikesId", spikesId);
        APIClient.getInstance().getAPIService(SpikeBean.class).PostAPI("mall/spikeInfo", map, new APICallback(context, onResposeListener, 4));
    }

    /**
     * 获取轮播
     *
     * @param onResposeListener
     * @param context
     */
    public void mallBanner(OnResposeListener onResposeListener, Context context) {
        // Sends no form fields: this PostAPI overload takes only the path and the callback. The
        // banner list uses tag 3.
        APIClient.getInstance().getAPIService(BannerBean.class).PostAPI("mall/bannerList", new APICallback(context, onResposeListener, 3));
    }

    /**
     * 获取新品推荐
     *
     * @param onResposeListener
     * @param context
     */
    public void newProductList(OnResposeListener onResposeListener, Context context) {
        // Uses BannerBean.class and the no-map overload like mallBanner, but with tag 5.
        APIClient.getInstance().getAPIService(BannerBean.class).PostAPI("mall/newProductList", new APICallback(context, onResposeListener, 5));
    }

    /**
     * 品牌分类商家
     *
     * @param pageNum
     * @param onResposeListener
     * @param context
     */
    public void brandClassify(int pageNum, OnResposeListener onResposeListener, Context context) {
        // Paged merchants for brand classification, with MerchantInfoBean.class and tag 6.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(MerchantInfoBean.class).PostAPI("sort/brandList", map, new APICallback(context, onResposeListener, 6));
    }

    /**
     * 获取分类列表
     *
     * @param type
     * @param onResposeListener
     * @param context
     */
    public void mallClassify(String type, OnResposeListener onResposeListener, Context context) {
        // Product type classes filtered by the type string, with tag 1.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        APIClient.getInstance().getAPIService(MallClassifyBean.class).PostAPI("sort/productTypeList", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * 获取classList
     *
     * @param url
     * @param tag
     * @param type
     * @param onResposeListener
     * @param context
     */
    public void classifyList(String url, int tag, String type, OnResposeListener onResposeListener, Context context) {
        // General class-list fetch. Both the endpoint path and the tag come from the caller, and
        // the single type field is sent with Spinner.class.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        APIClient.getInstance().getAPIService(Spinner.class).PostAPI(url, map, new APICallback(context, onResposeListener, tag));
    }

    /**
     * Same as the overload above but sends no form map, for endpoints that take no type.
     */
    public void classifyList(String url, int tag, OnResposeListener onResposeListener, Context context) {
        APIClient.getInstance().getAPIService(Spinner.class).PostAPI(url, new APICallback(context, onResposeListener, tag));
    }
    // endregion

    // region Designer

    /**
     * 设计师分享
     *
     * @param pageNum
     * @param nickname
     * @param cityId
     * @param onResposeListener
     * @param context
     */
    public void designersList(String pageNum, String nickname, String cityId, OnResposeListener onResposeListener, Context context) {
        // designersList, companyList and SearchList all post to designers/list and differ only in
        // the type field, the paging and the tag.
        HashMap<String, String> map = new HashMap<>();
        // Fixed type "1" for the designer listing.
        map.put("type", "1");
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("nickname", nickname);
        map.put("cityId", cityId);

        APIClient.getInstance().getAPIService(DesignersList.class).PostAPI("designers/list", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * 品牌列表
     *
     * @param nickname
     * @param cityId
     * @param onResposeListener
     * @param context
     */
    public void companyList(String nickname, String cityId, OnResposeListener onResposeListener, Context context) {
        // Company variant of the same endpoint: type "2", first page only, tag 2.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("pageNum", "1");
        // A page size of "10000" asks for the whole list in one response, so the caller never
        // pages through companies.
        map.put("pageSize", "10000");
        map.put("nickname", nickname);
        map.put("cityId", cityId);

        APIClient.getInstance().getAPIService(DesignersList.class).PostAPI("designers/list", map, new APICallback(context, onResposeListener, 2));
    }

    /**
     * Same as companyList but with no type key in the map, so the request carries no type filter.
     * It keeps the same single large page and tag 2.
     */
    public void SearchList(String nickname, String cityId, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "10000");
        map.put("nickname", nickname);
        map.put("cityId", cityId);

        APIClient.getInstance().getAPIService(DesignersList.class).PostAPI("designers/list", map, new APICallback(context, onResposeListener, 2));
    }

    /**
     * 设计师详情
     *
     * @param id
     * @param userId
     * @param onResposeListener
     * @param context
     */
    public void designerInfo(String id, String userId, OnResposeListener onResposeListener, Context context) {
        // The id argument is sent under the key designerId, together with userId.
        HashMap<String, String> map = new HashMap<>();
        map.put("designerId", id);
        map.put("userId", userId);
        APIClient.getInstance().getAPIService(DesignerInfoBean.class).PostAPI("designers/info", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * 作品列表
     *
     * @param designerId
     * @param pageNum
     * @param pageSize
     * @param onResposeListener
     * @param context
     */
    public void workList(String designerId, String pageNum, String pageSize, OnResposeListener onResposeListener, Context context) {
        // Paged works for one designer.
        HashMap<String, String> map = new HashMap<>();
        map.put("designerId", designerId);
        map.put("pageNum", pageNum);
        // This pageSize is the method parameter, which shadows the class constant, so the caller
        // sets the size.
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(WorkListBean.class).PostAPI("designers/workList", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * 作品详情
     *
     * @param workId
     * @param userId
     * @param onResposeListener
     * @param context
     */
    public void workInfo(String workId, String userId, OnResposeListener onResposeListener, Context context) {
        // Work detail by workId, sending the caller's userId with it.
        HashMap<String, String> map = new HashMap<>();
        map.put("workId", workId);
        map.put("userId", userId);
        APIClient.getInstance().getAPIService(WorkInfoBean.class).PostAPI("designers/workInfo", map, new APICallback(context, onResposeListener, 1));
    }

    // endregion

    // region Common

    /**
     * 关注接口
     *
     * @param userId
     * @param objectId
     * @param objectType
     * @param action
     * @param onResposeListener
     * @param context
     */
    public void attention(String userId, String objectId, String objectType, String action, OnResposeListener onResposeListener, Context context) {
        // Follow request: all four values, action included, are passed on unchanged with no local
        // checks.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("objectId", objectId);
        map.put("objectType", objectType);
        map.put("action", action);
        // Passes null instead of a bean class to getAPIService, as share, updateOrders,
        // deleteShopCar, addShopCar and ChangeOrderStatus also do. Uses tag 2.
        APIClient.getInstance().getAPIService(null).PostAPI("common/attention", map, new APICallback(context, onResposeListener, 2));
    }

    /**
     * 预约接口
     *
     * @param userId
     * @param type
     * @param objectId
     * @param objectName
     * @param name
     * @param mobile
     * @param email
     * @param styleId
     * @param address
     * @param resTime
     * @param remark
     * @param onResposeListener
     * @param context
     */
    public void reserve(String userId, String type, String objectId, String objectName, String name, String mobile,
                        String email, String styleId, String address, String resTime, String
                                remark, OnResposeListener onResposeListener, Context context) {
        // The eleven reservation fields are each put as given, nulls included, so the map always
        // has exactly these keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("type", type);
        map.put("objectId", objectId);
        map.put("objectName", objectName);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("email", email);
        map.put("styleId", styleId);
        map.put("address", address);
        map.put("resTime", resTime);
        map.put("remark", remark);
        APIClient.getInstance().getAPIService(String.class).PostAPI("common/reserve", map, new APICallback(context, onResposeListener, 3));
    }

    /**
     * 分享接口
     *
     * @param userId
     * @param objectId
     * @param objectType
     * @param onResposeListener
     * @param context
     */
    public void share(String userId, String objectId, String objectType, OnResposeListener onResposeListener, Context context) {
        // Share record with no bean class and tag 6.
        HashMap<String, String> map = new HashMap<>();
        map.put("objectId", objectId);
        map.put("userId", userId);
        map.put("objectType", objectType);
        APIClient.getInstance().getAPIService(null).PostAPI("common/share", map, new APICallback(context, onResposeListener, 6));
    }

    /**
     * 收藏接口
     *
     * @param userId
     * @param objectId
     * @param objectType
     * @param action
     * @param onResposeListener
     * @param context
     */
    public void collect(String userId, String objectId, String objectType, String action, int tag, OnResposeListener onResposeListener, Context context) {
        // Collect request whose tag comes from the caller.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("objectId", objectId);
        map.put("objectType", objectType);
        map.put("action", action);
        APIClient.getInstance().getAPIService(String.class).PostAPI("common/collect", map, new APICallback(context, onResposeListener, tag));
    }

    /**
     * 收藏列表
     *
     * @param userId
     * @param type
     * @param pageNum
     * @param onResposeListener
     * @param context
     */
    public void collectList(String userId, String type, String pageNum, OnResposeListener onResposeListener, Context context) {
        // Paged favourites list by type, with CollectBean.class and tag 6.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("type", type);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(CollectBean.class).PostAPI("common/collectList", map, new APICallback(context, onResposeListener, 6));
    }

    /**
     * Same path and fields as collectList, but paired with VRCollectBean.class and tag 1.
     */
    public void VRcollectList(String userId, String type, String pageNum, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("type", type);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(VRCollectBean.class).PostAPI("common/collectList", map, new APICallback(context, onResposeListener, 1));
    }

    // endregion

    // region Old API

    public void merchanList(OnResposeListener onResposeListener, Context context) {
        // Merchant list with no form fields, paired with MerchantBean.class.
        APIClient.getInstance().getAPIService(MerchantBean.class).PostAPI("merchant/listPlus", new APICallback(context, onResposeListener, 1));
    }

    /**
     * Property search by name and address. The pageSize parameter shadows the class constant.
     */
    public void propertyList(String name, String address, String pageNum, String pageSize, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("address", address);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(PropertyBean.class).PostAPI("property/list", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * Images for one propertyId from property/imageList, paired with HouseType.class and tag 5.
     */
    public void houseTypeList(String propertyId, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("propertyId", propertyId);
        APIClient.getInstance().getAPIService(HouseType.class).PostAPI("property/imageList", map, new APICallback(context, onResposeListener, 5));
    }

    /**
     * Magazine list for the given month, paged by caller-supplied pageNum and pageSize.
     */
    public void magazineList(String month, String pageNum, String pageSize, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("month", month);
        // The sort order is fixed to descending createTime, so callers cannot change it.
        map.put("orderBy", "desc");
        map.put("orderParam", "createTime");
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(Magazine.class).PostAPI("magazine/list", map, new APICallback(context, onResposeListener, 1));

    }

    // endregion

    // region 下单

    /**
     * 修改订单状态
     *
     * @param orderNum
     * @param status
     * @param onResposeListener
     * @param context
     */
    public void updateOrders(String orderNum, String status, OnResposeListener onResposeListener, Context context) {
        // Sends the order number and new status as given, with no bean class and tag 3.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        map.put("status", status);
        APIClient.getInstance().getAPIService(null).PostAPI("orders/updateOrders", map, new APICallback(context, onResposeListener, 3));
    }

    /**
     * 确认订单
     *
     * @param userId
     * @param couponIds
     * @param type
     * @param payType
     * @param consignee
     * @param mobile
     * @param address
     * @param price
     * @param realPrice
     * @param demo
     * @param orderInfoList
     * @param onResposeListener
     * @param context
     */
    public void confirmOrder(String userId, String couponIds, String type, String packageId, String payType, String score, String consignee, String mobile,
                             String address, String price, String realPrice, String demo, List<OrderInfo> orderInfoList, OnResposeListener onResposeListener, Context context) {
        // Optional fields below go in only when non-null, while the required ones are put in every
        // time.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // A null couponIds leaves the key out entirely instead of sending a null value. When
        // present, the value is also logged at error level.
        if (couponIds != null) {
            map.put("couponIds", couponIds);
            Log.e("======", "couponIds:" + couponIds);
        }
        // Same rule for score: left out when null, logged when sent.
        if (score != null) {
            map.put("score", score);
            Log.e("======", "score:" + score);
        }
        // packageId is left out when null and is not logged.
        if (packageId != null) {
            map.put("packageId", packageId);
        }
        // These eight values are put in every time, even when null.
        map.put("type", type);
        map.put("payType", payType);
        map.put("consignee", consignee);
        map.put("mobile", mobile);
        map.put("address", address);
        map.put("price", price);
        map.put("realPrice", realPrice);
        map.put("demo", demo);

        // The order lines are serialized to one JSON string under orderInfoList. An empty list
        // becomes "[]" and a null list becomes "null".
        Gson gson = new Gson();
        String json = gson.toJson(orderInfoList);
        map.put("orderInfoList", json);
        APIClient.getInstance().getAPIService(String.class).PostAPI("orders/confirmOrder", map, new APICallback(context, onResposeListener, 2));
    }

    /**
     * 订单列表
     *
     * @param userId
     * @param pageNum
     * @param pageSize
     * @param onResposeListener
     * @param context
     */
    public void ordersList(String userId, String pageNum, String pageSize, OnResposeListener onResposeListener, Context context) {
        // The caller's pageSize parameter shadows the constant; the order list uses tag 3.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(OrdersList.class).PostAPI("orders/list", map, new APICallback(context, onResposeListener, 3));
    }

    // endregion

    // region 购物车

    /**
     * 删除购物车
     *
     * @param shopCarId
     * @param onResposeListener
     * @param context
     */
    public void deleteShopCar(String shopCarId, OnResposeListener onResposeListener, Context context) {
        // Deletes one cart entry by shopCarId, with no bean class and tag 1.
        HashMap<String, String> map = new HashMap<>();
        map.put("shopCarId", shopCarId);
        APIClient.getInstance().getAPIService(null).PostAPI("shopCar/deleteShopCar", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * 添加购物车
     *
     * @param userId
     * @param merchantId
     * @param productId
     * @param cover
     * @param name
     * @param colors
     * @param sizes
     * @param materials
     * @param price
     * @param count
     * @param onResposeListener
     * @param context
     */
    public void addShopCar(String userId, String merchantId, String productId, String cover, String name, String colors,
                           String sizes, String materials, String price, String count,
                           OnResposeListener onResposeListener, Context context) {
        // Cart line fields go in as given. price and count are strings, so any number formatting
        // is up to the caller.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("merchantId", merchantId);
        map.put("productId", productId);
        map.put("cover", cover);
        map.put("name", name);
        map.put("colors", colors);
        map.put("sizes", sizes);
        map.put("materials", materials);
        map.put("price", price);
        map.put("count", count);
        APIClient.getInstance().getAPIService(null).PostAPI("shopCar/addShopCar", map, new APICallback(context, onResposeListener, 2));
    }

    /**
     * 购物车列表
     *
     * @param userId
     * @param onResposeListener
     * @param context
     */
    public void shopCarList(String userId, String pageNum, OnResposeListener onResposeListener, Context context) {
        // The cart list uses a literal page size "10" instead of the constant.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum", pageNum);
        map.put("pageSize", "10");
        APIClient.getInstance().getAPIService(ShopCarList.class).PostAPI("shopCar/list", map, new APICallback(context, onResposeListener, 1));
    }

    // endregion

    // region 关注

    /**
     * 关注列表
     *
     * @param userId
     * @param pageNum
     * @param onResposeListener
     * @param context
     */
    public void attentionList(String userId, int pageNum, OnResposeListener onResposeListener, Context context) {
        // Paged followed-list with tag 1. fansList has the same shape on a different path with tag
        // 2.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(attentionBean.class).PostAPI("attention/attentionList", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * Same paging as attentionList, with tag 2.
     */
    public void fansList(String userId, int pageNum, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(attentionBean.class).PostAPI("attention/fansList", map, new APICallback(context, onResposeListener, 2));
    }

    // endregion

    // region address

    /**
     * list
     *
     * @param userId
     */
    public void addressList(String userId, OnResposeListener onResposeListener, Context context) {
        // Address list for one user, with tag 1.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // Logs the raw user id at error level under the tag "=========" before sending.
        Log.e("=========", userId);
        APIClient.getInstance().getAPIService(AddressBean.class).PostAPI("address/list", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * add
     *
     * @param userId
     * @param name
     * @param mobile
     * @param address
     * @param isDefault
     * @param onResposeListener
     * @param context
     */
    public void addressAdd(String userId, String name, String mobile, String address, String isDefault, OnResposeListener onResposeListener, Context context) {
        // isDefault is forwarded as a string; adding uses tag 2.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("address", address);
        map.put("isDefault", isDefault);
        APIClient.getInstance().getAPIService(AddressBean.class).PostAPI("address/addInfo", map, new APICallback(context, onResposeListener, 2));
    }

    /**
     * del
     *
     * @param userId
     * @param addressId
     * @param onResposeListener
     * @param context
     */
    public void addressDel(String userId, String addressId, OnResposeListener onResposeListener, Context context) {
        // Deletes by addressId and sends userId with it, with tag 3.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("addressId", addressId);
        APIClient.getInstance().getAPIService(AddressBean.class).PostAPI("address/delInfo", map, new APICallback(context, onResposeListener, 3));
    }

    /**
     * update
     *
     * @param addressId
     * @param name
     * @param mobile
     * @param address
     * @param isDefault
     * @param onResposeListener
     * @param context
     */
    public void addressUpdate(String addressId, String name, String mobile, String address, String isDefault, OnResposeListener onResposeListener, Context context) {
        // Updates by addressId without sending userId, with tag 4. The four address methods use
        // tags 1 to 4 in order: list, add, delete, update.
        HashMap<String, String> map = new HashMap<>();
        map.put("addressId", addressId);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("address", address);
        map.put("isDefault", isDefault);
        APIClient.getInstance().getAPIService(AddressBean.class).PostAPI("address/updateInfo", map, new APICallback(context, onResposeListener, 4));
    }

    // endregion

    // region GAM

    public void gam(String userId, String objectId, String objectType, String type, int tag, OnResposeListener onResposeListener, Context context) {
        // Posts userId, objectId, objectType and type to common/gam with the caller's tag and
        // String.class.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("objectId", objectId);
        map.put("objectType", objectType);
        map.put("type", type);
        APIClient.getInstance().getAPIService(String.class).PostAPI("common/gam", map, new APICallback(context, onResposeListener, tag));
    }

    // endregion

    public void shopCarNum(String userId, OnResposeListener onResposeListener, Context context) {
        // Cart item count, paired with MallBean.class and tag 3.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        APIClient.getInstance().getAPIService(MallBean.class).PostAPI("shopCar/getShopCarNum", map, new APICallback(context, onResposeListener, 3));
    }

    /**
     * Adds a coupon to the user by its couponNum, with tag 1.
     */
    public void addCoupon(String userId, String couponNum, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("couponNum", couponNum);
        APIClient.getInstance().getAPIService(String.class).PostAPI("coupon/add", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * Searches custom/findList by name, paired with HouseTypeBean.class.
     */
    public void findList(String name, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        APIClient.getInstance().getAPIService(HouseTypeBean.class).PostAPI("custom/findList", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * Posts comment text on an object identified by objectId and objectType, with
     * CommentBean.class and tag 2.
     */
    public void common(String userId, String objectId, String objectType, String content, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("objectId", objectId);
        map.put("objectType", objectType);
        map.put("content", content);
        APIClient.getInstance().getAPIService(CommentBean.class).PostAPI("common/comment", map, new APICallback(context, onResposeListener, 2));
    }

    /**
     * Fetches custom/info for a customInfoId and areaId, paired with HouseTypeBean.class like
     * findList.
     */
    public void custom(String customInfoId, String areaId, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customInfoId", customInfoId);
        map.put("areaId", areaId);
        APIClient.getInstance().getAPIService(HouseTypeBean.class).PostAPI("custom/info", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * letterList, commentList, letterReplyList and letterDialogue share the same paging fields,
     * LetterBean.class and tag 1, and differ only in path and the extra otherUserId.
     */
    public void letterList(String userId, int pageNum, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(LetterBean.class).PostAPI("users/letterList", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * Paged comment list from users/commentList.
     */
    public void commentList(String userId, int pageNum, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(LetterBean.class).PostAPI("users/commentList", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * Paged reply list, sent to users/replyList.
     */
    public void letterReplyList(String userId, int pageNum, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(LetterBean.class).PostAPI("users/replyList", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * Paged conversation between userId and otherUserId.
     */
    public void letterDialogue(String userId, String otherUserId, int pageNum, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("otherUserId", otherUserId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(LetterBean.class).PostAPI("users/letterDialogue", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * Sends letter content to otherUserId, with the caller's tag.
     */
    public void sendLetter(String userId, String otherUserId, String content, int tag, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("otherUserId", otherUserId);
        map.put("content", content);
        APIClient.getInstance().getAPIService(LetterBean.class).PostAPI("users/sendLetter", map, new APICallback(context, onResposeListener, tag));
    }

    /**
     * The count is sent under the key "size", not pageSize, and there is no page number.
     */
    public void hotWord(String size, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("size", size);
        APIClient.getInstance().getAPIService(HotWordBean.class).PostAPI("afflatus/hotWordList", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * Reply to a comment by commentId, with the caller's tag.
     */
    public void replyComment(String userId, String commentId, String content, int tag, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("commentId", commentId);
        map.put("content", content);
        APIClient.getInstance().getAPIService(String.class).PostAPI("common/replyComment", map, new APICallback(context, onResposeListener, tag));
    }

    /**
     * Report on a comment with a type and free text, with tag 1.
     */
    public void report(String userId, String commentId, String type, String content, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("commentId", commentId);
        map.put("type", type);
        map.put("content", content);
        APIClient.getInstance().getAPIService(String.class).PostAPI("common/report", map, new APICallback(context, onResposeListener, 1));
    }

    /**
     * 根据File获取mime类型
     *
     * @param f
     * @return
     */
    private String getMimeType(File f) {

        String fName = getSuffix(f);
        // When there is no usable extension (a null, missing, directory or extensionless file),
        // the lookup is skipped.
        if (fName == null) {
            return "file/*";
        }
        /* 在MimeTypeMap中找到相应的MimeType */
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // For example, "jpg" maps to "image/jpeg", while an extension the map does not know
        // returns null.
        String type = mime.getMimeTypeFromExtension(fName);
        // Null and empty results both fall back to the same generic type.
        if (type == null || type.isEmpty()) {
            type = "file/*";
        }
        return type;
    }

    /**
     * Returns the lowercase text after the last dot of an existing regular file's name, or null
     * when no extension can be taken.
     */
    private String getSuffix(File f) {
        // Checks the file on disk first, so a path that does not exist or is a directory gives
        // null even when its name has a dot. A missing "a.png", for example, gives null.
        if (f == null || !f.exists() || f.isDirectory()) {
            return null;
        }
        String fileName = f.getName();
        // A name ending in a dot, such as "photo.", has nothing after the dot, so the method
        // returns null rather than an empty extension.
        if (fileName.equals("") || fileName.endsWith(".")) {
            return null;
        }
        // lastIndexOf keeps only the final part, so "backup.tar.gz" gives "gz".
        int index = fileName.lastIndexOf(".");
        if (index != -1) {
            // Lowercasing with Locale.US keeps the result the same on every device locale, so
            // "IMG.JPG" gives "jpg". A leading-dot name such as ".nomedia" gives "nomedia",
            // because index 0 is not -1.
            return fileName.substring(index + 1).toLowerCase(Locale.US);
        } else {
            return null;
        }
    }

    //调用服务端微信下单接口
    public void WXpay(String OutTradeNo, OnResposeListener onResposeListener, Context context) {
        // Requests payment information for one order. The argument is sent under orderNum, paired
        // with WxPayBean.class and tag 3.
        HashMap<String, String> map = new HashMap<>();

        map.put("orderNum", OutTradeNo);
        APIClient.getInstance().getAPIService(WxPayBean.class).PostAPI("pay/getPayInfo", map, new APICallback(context, onResposeListener, 3));

    }

    /**
     *
     * @param id
     * @param type
     * @param pageNum
     * @param onResposeListener
     * @param context
     */
    public void appraisalList(String id,String type,int pageNum,OnResposeListener onResposeListener, Context context) {
        // Paged appraisal list by id and type, with tag 5.
        HashMap<String, String> map = new HashMap<>();
        map.put("id",id);
        map.put("type",type);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(AppraisalBean.class).PostAPI("mall/appraisalList", map, new APICallback(context, onResposeListener, 5));

    }

    /**
     * Sends the order number under orderNum to pay/changeOrderStatus, with no bean class and tag
     * 4.
     */
    public void ChangeOrderStatus(String OutTradeNo, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNum", OutTradeNo);
        APIClient.getInstance().getAPIService(null).PostAPI("pay/changeOrderStatus", map, new APICallback(context, onResposeListener, 4));

    }
    /**
     * Checks a code for a mobile number. The codeType argument is sent under the key "type", as in
     * sendCode.
     */
    public void checkCodeStatus(String mobile,String code,String codeType,OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("type", codeType);
        APIClient.getInstance().getAPIService(String.class).PostAPI("users/checkCodeStatus", map, new APICallback(context, onResposeListener, 2));

    }

    /**
     * Paged merchant list with MerchantInfoBean.class and tag 2, built like brandClassify but sent
     * to merchant/list.
     */
    public void merchanList2(int pageNum, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // The styleId key is always present, and its value is set to an empty string.
        map.put("styleId", "");
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        APIClient.getInstance().getAPIService(MerchantInfoBean.class).PostAPI("merchant/list", map, new APICallback(context, onResposeListener, 2));
    }

    /**
     * The int type is turned into a string; the style list uses tag 3.
     */
    public void styleList(int type, OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        APIClient.getInstance().getAPIService(MallClassifyBean.class).PostAPI("sort/styleList", map, new APICallback(context, onResposeListener, 3));
    }

    /**
     * Same shape as styleList, on sort/afflatusAreaList with tag 5.
     */
    public void afflatusAreaList(int type,OnResposeListener onResposeListener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        APIClient.getInstance().getAPIService(MallClassifyBean.class).PostAPI("sort/afflatusAreaList", map, new APICallback(context, onResposeListener, 5));
    }

    /**
     * 获取classList
     *
     * @param url
     * @param tag
     * @param type
     * @param onResposeListener
     * @param context
     */
    public void inspirationAreaClassType(String url, int tag, String type, OnResposeListener onResposeListener, Context context) {
        // Chooses the overload by the type value. Null or "" sends no form map at all, while any
        // other value, even a single space, is sent as the type field.
        if (type != null && type.length() > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", type);
            APIClient.getInstance().getAPIService(Spinner.class).PostAPI(url, map, new APICallback(context, onResposeListener, tag));
        } else {
            // Uses the no-map overload, as the two-argument classifyList does.
            APIClient.getInstance().getAPIService(Spinner.class).PostAPI(url, new APICallback(context, onResposeListener, tag));
        }
    }

    /**
     * Path and tag both come from the caller; no form fields are sent, and the method is paired
     * with String.class.
     */
    public void getInitResoursByYears(String url,int tag,OnResposeListener onResposeListener, Context context) {
        APIClient.getInstance().getAPIService(String.class).PostAPI(url, new APICallback(context, onResposeListener, tag));

    }

    /**
     * 获取杂志内容列表
     * @param objectId 杂志ID
     * @param tab 页面请求标识
     * @param onResposeListener 异步回调
     * @param context   当前执行网络请求的上下文
     */
    public void magazineInfoList(String objectId, Integer tab, OnResposeListener onResposeListener, Context context) {
        // The magazine id is sent under magazineId, and the Integer tab is passed to APICallback
        // as its tag.
        HashMap<String, String> map = new HashMap<>();
        map.put("magazineId",objectId);
        APIClient.getInstance().getAPIService(Magazine.class).PostAPI("magazine/info", map, new APICallback(context, onResposeListener,tab));
    }
}
