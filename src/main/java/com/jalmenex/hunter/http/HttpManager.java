/*
 * Sends every server call as a JSON POST through one shared AsyncHttpClient and delivers the
 * answer to the caller's handler on the main thread. Each public method only picks the endpoint
 * name for its request type and calls post. post stamps the user id into token1, serialises the
 * request, logs it and sends it. Relay sits between the client and the caller's handler, taking
 * callbacks on the request's thread and posting each one to the main looper, so callers such as
 * PublicPositionFragment can touch views from their callbacks.
 */
package com.jalmenex.hunter.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.request.BaseRequest;
import com.jalmenex.hunter.request.AddGroupRequest;
import com.jalmenex.hunter.request.AddPhoneRequest;
import com.jalmenex.hunter.request.CollectResumeRequest;
import com.jalmenex.hunter.request.DeleteGroupRequest;
import com.jalmenex.hunter.request.DeleteMyResumeRequest;
import com.jalmenex.hunter.request.EditGroupRequest;
import com.jalmenex.hunter.request.EditNoteRequest;
import com.jalmenex.hunter.request.EditUserInfoRequest;
import com.jalmenex.hunter.request.GDZWRequest;
import com.jalmenex.hunter.request.GetUserInfoRequest;
import com.jalmenex.hunter.request.GrabSingleRequest;
import com.jalmenex.hunter.request.JobAgreementRequest;
import com.jalmenex.hunter.request.JobByResumeRequest;
import com.jalmenex.hunter.request.JobDetailRequest;
import com.jalmenex.hunter.request.JobDetailRequest2;
import com.jalmenex.hunter.request.JobListRequest3;
import com.jalmenex.hunter.request.JobResumesRequest;
import com.jalmenex.hunter.request.JobResumesRequest2;
import com.jalmenex.hunter.request.LoginRequest;
import com.jalmenex.hunter.request.ModifyGroupRequest;
import com.jalmenex.hunter.request.MsgListRequest;
import com.jalmenex.hunter.request.MsgLookAllRequest;
import com.jalmenex.hunter.request.MsgLookRequest;
import com.jalmenex.hunter.request.MsgNumRequest;
import com.jalmenex.hunter.request.MyPositionListRequest;
import com.jalmenex.hunter.request.MyResumeDetailRequest;
import com.jalmenex.hunter.request.MyResumeListRequest;
import com.jalmenex.hunter.request.MyTalentRecommendRequest;
import com.jalmenex.hunter.request.OrdeDetailRequest;
import com.jalmenex.hunter.request.PasswordRequest;
import com.jalmenex.hunter.request.RecommendPositionRequest;
import com.jalmenex.hunter.request.RecommendRequest;
import com.jalmenex.hunter.request.RecommendTalentsRequest;
import com.jalmenex.hunter.request.RegisterRequest;
import com.jalmenex.hunter.request.ResumeByJobRequest;
import com.jalmenex.hunter.request.ResumeDetailRequest;
import com.jalmenex.hunter.request.ResumeStoreRequest;
import com.jalmenex.hunter.request.SendMessageRequest;
import com.jalmenex.hunter.request.ShovelResumeRequest;
import com.jalmenex.hunter.request.SignReferRequest;
import com.jalmenex.hunter.request.SingleRequest;
import com.jalmenex.hunter.request.SystemPositionRequest;
import com.jalmenex.hunter.request.SystemRecommendTalentRequest;
import com.jalmenex.hunter.request.ValidateMobilePhoneRequest;
import com.jalmenex.hunter.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * 所有接口：请求以JSON发送到 服务器地址+接口名，应答交给handler。服务器地址见 R.string.server_url。
 */
public class HttpManager {

    /**
     * One client for the whole app, so all requests share its settings and thread pool.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * token1 带上当前用户的id，服务器据此识别用户
     */
    private static void post(String path, BaseRequest request, AsyncHttpResponseHandler handler) {
        // Set before serialising, so every request body carries the id. The request object itself
        // is changed, so a reused request always carries the current id.
        request.setToken1(String.valueOf(PreferencesManager.getInstance().getUserId()));
        String json = JSON.toJSONString(request);
        // The log line shows the request's UMname, the endpoint name and the full JSON body sent.
        LogUtils.d(request.getUMname() + " " + path + " " + json);
        // path is appended directly, so any separator must already be at the end of the server_url
        // string. For example, a login is posted to server_url followed by customLoginReq.
        String url = App.getApplication().getString(R.string.server_url) + path;
        // The body is encoded as UTF-8 so Chinese text survives, and the application context ties
        // no request to a screen. Each call wraps the caller's handler in a new Relay.
        client.post(App.getApplication(), url, new StringEntity(json, "UTF-8"), "application/json", new Relay(handler));
    }

    /**
     * The library keeps a response handler only weakly while its answer waits for the main thread,
     * so the handler could be collected and the answer dropped. This one holds the caller's handler,
     * takes the answer on the request's thread and hands each callback to it on the main thread.
     */
    private static class Relay extends AsyncHttpResponseHandler {

        /**
         * One handler on the main looper serves every Relay. Posts to it run in the order they
         * were made, so the target sees the callbacks in the order Relay received them.
         */
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        /**
         * Strong reference to the caller's handler, which gets every forwarded callback.
         */
        private final AsyncHttpResponseHandler target;

        /**
         * Takes the caller's handler. The library only ever sees this Relay.
         */
        Relay(AsyncHttpResponseHandler target) {
            this.target = target;
            // Synchronous mode makes the library call this Relay's methods directly on the
            // request's thread instead of posting them, so the main-thread hop below is the only
            // one.
            setUseSynchronousMode(true);
        }

        @Override
        public void onStart() {
            // Only onStart, onFinish, onSuccess and onFailure are forwarded. Any other callback
            // stays with Relay and never reaches the target.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread, so a caller can show its loading indicator here.
                    target.onStart();
                }
            });
        }

        @Override
        public void onFinish() {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    target.onFinish();
                }
            });
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final byte[] body) {
            // The parameters are final so the posted Runnable can read them later on the main
            // thread.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    target.onSuccess(statusCode, headers, body);
                }
            });
        }

        @Override
        public void onFailure(final int statusCode, final Header[] headers, final byte[] body, final Throwable error) {
            // Failures arrive the same way, with the error passed through so the target can report
            // it.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    target.onFailure(statusCode, headers, body, error);
                }
            });
        }
    }

    /**
     * 登录
     */
    public static void customLoginReq(LoginRequest request, AsyncHttpResponseHandler handler) {
        // Even login goes through post, so token1 carries whatever user id is stored when it is
        // sent.
        post("customLoginReq", request, handler);
    }

    /**
     * 检查手机号是否未注册
     */
    public static void validateMobilePhone(ValidateMobilePhoneRequest request, AsyncHttpResponseHandler handler) {
        post("validateMobilePhone", request, handler);
    }

    /**
     * 发送短信验证码
     */
    public static void sendMessage(SendMessageRequest request, AsyncHttpResponseHandler handler) {
        post("sendMessage", request, handler);
    }

    /**
     * 注册
     */
    public static void phRegister(RegisterRequest request, AsyncHttpResponseHandler handler) {
        post("phRegister", request, handler);
    }

    /**
     * 重设密码
     */
    public static void changPass(PasswordRequest request, AsyncHttpResponseHandler handler) {
        post("changPass", request, handler);
    }

    /**
     * 用户信息
     */
    public static void getUserInfo(GetUserInfoRequest request, AsyncHttpResponseHandler handler) {
        // Called by PublicPositionFragment.getUserInfo, whose answer fills its info field.
        post("getUserInfo", request, handler);
    }

    /**
     * 修改用户信息
     */
    public static void editUserInfo(EditUserInfoRequest request, AsyncHttpResponseHandler handler) {
        post("editUserInfo", request, handler);
    }

    /**
     * 未读消息数
     */
    public static void getMsgNumInfo(MsgNumRequest request, AsyncHttpResponseHandler handler) {
        post("getMsgNumInfo", request, handler);
    }

    /**
     * 消息列表
     */
    public static void getMsgListInfo(MsgListRequest request, AsyncHttpResponseHandler handler) {
        post("getMsgListInfo", request, handler);
    }

    /**
     * 消息已读
     */
    public static void getMsgLookInfo(MsgLookRequest request, AsyncHttpResponseHandler handler) {
        post("getMsgLookInfo", request, handler);
    }

    /**
     * 全部消息已读
     */
    public static void getMsgLookAll(MsgLookAllRequest request, AsyncHttpResponseHandler handler) {
        post("getMsgLookAll", request, handler);
    }

    /**
     * 签到数据
     */
    public static void getSingList(SingleRequest request, AsyncHttpResponseHandler handler) {
        post("getSingList", request, handler);
    }

    /**
     * 签到提交
     */
    public static void getSingRefer(SignReferRequest request, AsyncHttpResponseHandler handler) {
        post("getSingRefer", request, handler);
    }

    /**
     * 抢单列表
     */
    public static void getRecommendJobList(RecommendPositionRequest request, AsyncHttpResponseHandler handler) {
        // Called by PublicPositionFragment for each job-list page.
        post("getRecommendJobList", request, handler);
    }

    /**
     * 抢单公司列表
     */
    public static void getComOrderList(JobListRequest3 request, AsyncHttpResponseHandler handler) {
        // Called by PublicPositionFragment for each company-list page.
        post("getComOrderList", request, handler);
    }

    /**
     * 抢单协议
     */
    public static void getAgreement(JobAgreementRequest request, AsyncHttpResponseHandler handler) {
        // Called by PublicPositionFragment.getJobAgreement before a job is collected.
        post("getAgreement", request, handler);
    }

    /**
     * 收藏职位
     */
    public static void getGrabSingle(GrabSingleRequest request, AsyncHttpResponseHandler handler) {
        // Collecting and cancelling send the same GrabSingleRequest type. Only the endpoint name
        // differs.
        post("getGrabSingle", request, handler);
    }

    /**
     * 取消收藏职位
     */
    public static void getGrabSingleCancel(GrabSingleRequest request, AsyncHttpResponseHandler handler) {
        post("getGrabSingleCancel", request, handler);
    }

    /**
     * 订单详情
     */
    public static void getOrderDetail(JobDetailRequest2 request, AsyncHttpResponseHandler handler) {
        post("getOrderDetail", request, handler);
    }

    /**
     * 职位详情
     */
    public static void getJobDetail(JobDetailRequest request, AsyncHttpResponseHandler handler) {
        post("getJobDetail", request, handler);
    }

    /**
     * 我的职位
     */
    public static void getPositionListResumeList(MyPositionListRequest request, AsyncHttpResponseHandler handler) {
        // This overload and the next post different request types to the same endpoint name, so
        // the JSON body is the only difference.
        post("getPositionListResumeList", request, handler);
    }

    /**
     * 我的职位
     */
    public static void getPositionListResumeList(GDZWRequest request, AsyncHttpResponseHandler handler) {
        post("getPositionListResumeList", request, handler);
    }

    /**
     * 系统推荐职位
     */
    public static void getSystemPositionListResumeList(SystemPositionRequest request, AsyncHttpResponseHandler handler) {
        post("getSystemPositionListResumeList", request, handler);
    }

    /**
     * 人才的推荐职位
     */
    public static void getJobByResume(JobByResumeRequest request, AsyncHttpResponseHandler handler) {
        post("getJobByResume", request, handler);
    }

    /**
     * 职位的推荐人才
     */
    public static void getResumeByJob(ResumeByJobRequest request, AsyncHttpResponseHandler handler) {
        post("getResumeByJob", request, handler);
    }

    /**
     * 我的简历库
     */
    public static void getMyResumeList(MyResumeListRequest request, AsyncHttpResponseHandler handler) {
        post("getMyResumeList", request, handler);
    }

    /**
     * 系统推荐人才
     */
    public static void getSystemResumeList(SystemRecommendTalentRequest request, AsyncHttpResponseHandler handler) {
        post("getSystemResumeList", request, handler);
    }

    /**
     * 推荐人才
     */
    public static void getTalentsList(RecommendTalentsRequest request, AsyncHttpResponseHandler handler) {
        post("getTalentsList", request, handler);
    }

    /**
     * 删除简历
     */
    public static void getDeleteResume(DeleteMyResumeRequest request, AsyncHttpResponseHandler handler) {
        // A delete is posted like any other call. Nothing here confirms or retries it.
        post("getDeleteResume", request, handler);
    }

    /**
     * 简历详情
     */
    public static void getResumeDetail(ResumeDetailRequest request, AsyncHttpResponseHandler handler) {
        post("getResumeDetail", request, handler);
    }

    /**
     * 我的简历详情
     */
    public static void getMyResumeDetail(MyResumeDetailRequest request, AsyncHttpResponseHandler handler) {
        post("getMyResumeDetail", request, handler);
    }

    /**
     * 铲简历
     */
    public static void getShovelResume(ShovelResumeRequest request, AsyncHttpResponseHandler handler) {
        post("getShovelResume", request, handler);
    }

    /**
     * 简历入库
     */
    public static void getStoreResume(ResumeStoreRequest request, AsyncHttpResponseHandler handler) {
        post("getStoreResume", request, handler);
    }

    /**
     * 收藏简历
     */
    public static void getCollectResume(CollectResumeRequest request, AsyncHttpResponseHandler handler) {
        post("getCollectResume", request, handler);
    }

    /**
     * 发邀约
     */
    public static void inviteResume(RecommendRequest request, AsyncHttpResponseHandler handler) {
        post("inviteResume", request, handler);
    }

    /**
     * 添加电话
     */
    public static void getAddPhone(AddPhoneRequest request, AsyncHttpResponseHandler handler) {
        post("getAddPhone", request, handler);
    }

    /**
     * 修改备注
     */
    public static void getModifyRemarks(EditNoteRequest request, AsyncHttpResponseHandler handler) {
        post("getModifyRemarks", request, handler);
    }

    /**
     * 添加分组
     */
    public static void getAddGroup(AddGroupRequest request, AsyncHttpResponseHandler handler) {
        post("getAddGroup", request, handler);
    }

    /**
     * 修改分组
     */
    public static void getEditGroup(EditGroupRequest request, AsyncHttpResponseHandler handler) {
        post("getEditGroup", request, handler);
    }

    /**
     * 删除分组
     */
    public static void getDelGroup(DeleteGroupRequest request, AsyncHttpResponseHandler handler) {
        post("getDelGroup", request, handler);
    }

    /**
     * 简历分组
     */
    public static void getModifyGroup(ModifyGroupRequest request, AsyncHttpResponseHandler handler) {
        post("getModifyGroup", request, handler);
    }

    /**
     * 推荐
     */
    public static void getMyRecommendList(MyTalentRecommendRequest request, AsyncHttpResponseHandler handler) {
        post("getMyRecommendList", request, handler);
    }

    /**
     * 订单列表
     */
    public static void getJobResume(JobResumesRequest request, AsyncHttpResponseHandler handler) {
        // getJobResume, getJobResume1 and getJobResume2 post to three distinct endpoint names,
        // each with its own request type.
        post("getJobResume", request, handler);
    }

    /**
     * 订单
     */
    public static void getJobResume1(OrdeDetailRequest request, AsyncHttpResponseHandler handler) {
        post("getJobResume1", request, handler);
    }

    /**
     * 订单数量
     */
    public static void getJobResume2(JobResumesRequest2 request, AsyncHttpResponseHandler handler) {
        // Like every wrapper here, it returns at once, and the answer reaches the handler later on
        // the main thread.
        post("getJobResume2", request, handler);
    }
}
