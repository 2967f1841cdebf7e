// Stand-in for the app's backend, which can't be had: a small in-memory HTTP server that answers the
// app's HttpManager calls (POST /<methodName> with a JSON body) from the data in seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /**
     * The message types the app knows, read from fragment/DynamcinFragment:
     * {item type (MsgListInfo.type), list tab (MsgListRequest.type), unread counter (MsgNumInfo key)}.
     * Counter: the state setMsgLookInfo passes per item type (5->1 systemNum, 7->2 resumeNum, 8->3 talentNum,
     * 9/10->4 positionNum, 11->5 resumeByJobNum, 12->6 jobByResumeNum).
     * Tab: getMessageList sends 3 for 跟单, 4 for 人才, 5 for 职位, 2 for 系统 and -1 for 全部.
     */
    private static final Object[][] MESSAGE_TYPES = {
            {5, 2, "systemNum"},
            {7, 3, "resumeNum"},
            {8, 4, "talentNum"},
            {12, 4, "jobByResumeNum"},
            {9, 5, "positionNum"},
            {10, 5, "positionNum"},
            {11, 5, "resumeByJobNum"},
    };

    private final HttpServer server;
    private final List<JSONObject> users;
    private final List<JSONObject> messages;
    private final List<JSONObject> companies;
    private final List<JSONObject> jobs;
    /** {userId, jobId}: the jobs each user collected ("抢单"). */
    private final List<JSONObject> follows;
    private final Map<String, String> lastMessages = new HashMap<String, String>();

    private StubServer(HttpServer server, JSONObject seed) {
        this.server = server;
        this.users = seed.getJSONArray("users").toJavaList(JSONObject.class);
        this.messages = seed.getJSONArray("messages").toJavaList(JSONObject.class);
        this.companies = seed.getJSONArray("companies").toJavaList(JSONObject.class);
        this.jobs = seed.getJSONArray("jobs").toJavaList(JSONObject.class);
        this.follows = seed.getJSONArray("follows").toJavaList(JSONObject.class);
    }

    /**
     * Binds 127.0.0.1:port, loads a fresh copy of the seed and starts answering.
     */
    public static StubServer start(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json is not on the class path");
        }
        JSONObject seed = JSON.parseObject(read(in), Feature.OrderedField);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final StubServer stub = new StubServer(http, seed);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                stub.handle(exchange);
            }
        });
        http.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The text of the last SMS "sent" to the phone, or null.
     */
    public synchronized String lastMessage(String phone) {
        return lastMessages.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("StubServer listening on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String text = read(exchange.getRequestBody());
            JSONObject body = text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text);
            JSONObject answer = answer(path, body);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = answer.toJSONString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /**
     * path -> handler; null for an unknown path.
     */
    private synchronized JSONObject answer(String path, JSONObject body) {
        switch (path) {
            case "customLoginReq":
                return customLoginReq(body);
            case "validateMobilePhone":
                return validateMobilePhone(body);
            case "sendMessage":
                return sendMessage(body);
            case "phRegister":
                return phRegister(body);
            case "changPass":
                return changPass(body);
            case "getUserInfo":
                return getUserInfo(body);
            case "editUserInfo":
                return editUserInfo(body);
            case "getMsgNumInfo":
                return getMsgNumInfo(body);
            case "getRecommendJobList":
                return getRecommendJobList(body);
            case "getComOrderList":
                return getComOrderList(body);
            case "getOrderDetail":
                return getOrderDetail(body);
            case "getGrabSingle":
                return follow(body, true);
            case "getGrabSingleCancel":
                return follow(body, false);
            default:
                return null;
        }
    }

    private JSONObject customLoginReq(JSONObject body) {
        String name = body.getString("name");
        String password = body.getString("password");
        for (JSONObject user : users) {
            if (name != null && (name.equals(user.getString("userName")) || name.equals(user.getString("mobilephone")))
                    && password != null && password.equals(user.getString("password"))) {
                return ok("登录成功", profile(user));
            }
        }
        return fail("用户名或密码错误");
    }

    /**
     * Success means the phone (and the e-mail, when one is given) is not registered yet.
     */
    private JSONObject validateMobilePhone(JSONObject body) {
        if (userByPhone(body.getString("mobilePhone")) != null) {
            return fail("该手机号已注册");
        }
        String email = body.getString("email");
        if (email != null && !email.isEmpty()) {
            for (JSONObject user : users) {
                if (email.equals(user.getString("email"))) {
                    return fail("该邮箱已注册");
                }
            }
        }
        return ok("该手机号尚未注册", null);
    }

    /**
     * The app makes the code; "sending" it means logging the SMS and keeping it for lastMessage.
     */
    private JSONObject sendMessage(JSONObject body) {
        String phone = body.getString("mobilePhone");
        if (phone == null || phone.isEmpty()) {
            return fail("手机号不能为空");
        }
        String text = "您的验证码是" + body.getString("code") + "，请勿告诉他人。";
        lastMessages.put(phone, text);
        System.out.println("SMS to " + phone + " (type " + body.getIntValue("type") + "): " + text);
        return ok("验证码已发送", null);
    }

    private JSONObject phRegister(JSONObject body) {
        String phone = body.getString("mobilePhone");
        if (userByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        long userId = 0;
        for (JSONObject user : users) {
            userId = Math.max(userId, user.getLongValue("userId"));
        }
        String name = body.getString("name") == null ? "" : body.getString("name");
        JSONObject user = new JSONObject(new LinkedHashMap<String, Object>());
        user.put("userId", userId + 1);
        user.put("male", 18);
        user.put("userName", name);
        user.put("nickname", name.isEmpty() ? phone : name);
        user.put("email", body.getString("email"));
        user.put("qq", "");
        user.put("mobilephone", phone);
        user.put("icon", "");
        user.put("functionTag", "");
        user.put("goldShovelCount", 0);
        user.put("password", body.getString("password"));
        users.add(user);
        return ok("注册成功", profile(user));
    }

    private JSONObject changPass(JSONObject body) {
        JSONObject user = userByPhone(body.getString("mobilePhone"));
        if (user == null) {
            return fail("该手机号尚未注册");
        }
        user.put("password", body.getString("password"));
        return ok("密码修改成功", null);
    }

    private JSONObject getUserInfo(JSONObject body) {
        JSONObject user = userById(body.getLongValue("userId"));
        return user == null ? fail("用户不存在") : ok("", profile(user));
    }

    /**
     * The body has no user id: the user is the one named by token1. Only the fields sent are changed
     * (sex is a number that is always sent; 0 means not given).
     */
    private JSONObject editUserInfo(JSONObject body) {
        JSONObject user = userById(body.getLongValue("token1"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (body.getString("name") != null) {
            user.put("userName", body.getString("name"));
        }
        if (body.getString("email") != null) {
            user.put("email", body.getString("email"));
        }
        if (body.getString("qq") != null) {
            user.put("qq", body.getString("qq"));
        }
        if (body.getString("mobilephone") != null) {
            user.put("mobilephone", body.getString("mobilephone"));
        }
        if (body.getIntValue("sex") != 0) {
            user.put("male", body.getIntValue("sex"));
        }
        if (body.getString("functionTag") != null) {
            user.put("functionTag", body.getString("functionTag"));
        }
        return ok("修改成功", profile(user));
    }

    /**
     * Unread counts per counter (see MESSAGE_TYPES); count is their total.
     */
    private JSONObject getMsgNumInfo(JSONObject body) {
        long userId = body.getLongValue("userId");
        if (userById(userId) == null) {
            return fail("用户不存在");
        }
        JSONObject num = new JSONObject(new LinkedHashMap<String, Object>());
        for (String key : new String[]{"count", "shovelNum", "inviteNum", "systemNum", "resumeNum", "talentNum",
                "positionNum", "resumeByJobNum", "jobByResumeNum"}) {
            num.put(key, 0L);
        }
        for (JSONObject msg : messages) {
            String counter = counterOf(msg.getIntValue("type"));
            if (msg.getLongValue("userId") == userId && msg.getIntValue("isLook") == 0 && counter != null) {
                num.put(counter, num.getLongValue(counter) + 1);
                num.put("count", num.getLongValue("count") + 1);
            }
        }
        return ok("", num);
    }

    /**
     * The jobs whose direction is one of the user's tags (functionTag, comma-separated), newest first
     * (sort "0") or by the highest bounty (sort "1"), one page.
     */
    private JSONObject getRecommendJobList(JSONObject body) {
        final long userId = body.getLongValue("userId");
        JSONObject user = userById(userId);
        if (user == null) {
            return fail("用户不存在");
        }
        List<String> tags = new ArrayList<String>();
        for (String tag : user.getString("functionTag").split(",")) {
            tags.add(tag.trim());
        }
        List<JSONObject> matches = new ArrayList<JSONObject>();
        for (JSONObject job : jobs) {
            if (tags.contains(job.getString("direction"))) {
                matches.add(job);
            }
        }
        final String key = "1".equals(body.getString("sort")) ? "bountyMax" : "disptime";
        Collections.sort(matches, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue(key), a.getLongValue(key));
            }
        });
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject job : page(matches, body)) {
            rows.add(orderRow(job, userId));
        }
        return ok("", rows);
    }

    /**
     * Companies with at least one job, each with its jobs (jobMap), one page.
     */
    private JSONObject getComOrderList(JSONObject body) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject company : companies) {
            JSONArray jobMap = new JSONArray();
            for (JSONObject job : jobs) {
                if (job.getLongValue("comId") == company.getLongValue("comId")) {
                    JSONObject entry = new JSONObject(new LinkedHashMap<String, Object>());
                    entry.put("jobId", job.get("jobId"));
                    entry.put("jobName", job.get("jobName"));
                    jobMap.add(entry);
                }
            }
            if (!jobMap.isEmpty()) {
                JSONObject row = new JSONObject(new LinkedHashMap<String, Object>(company));
                row.put("jobMap", jobMap);
                rows.add(row);
            }
        }
        return ok("", page(rows, body));
    }

    /**
     * One job with its company and whether the user collected it (hasFollow).
     */
    private JSONObject getOrderDetail(JSONObject body) {
        long userId = body.getLongValue("userId");
        JSONObject job = jobById(body.getLongValue("jobId"));
        if (job == null) {
            return fail("职位不存在");
        }
        JSONObject order = new JSONObject(new LinkedHashMap<String, Object>(companyOf(job)));
        order.putAll(job);
        order.put("activeHtCount", followers(job));
        order.put("hasFollow", followOf(userId, job.getLongValue("jobId")) == null ? 0 : 1);
        return ok("", order);
    }

    /**
     * Collects (grabs) a job for the user, or gives it back.
     */
    private JSONObject follow(JSONObject body, boolean collect) {
        long userId = body.getLongValue("userId");
        long jobId = body.getLongValue("jobId");
        if (userById(userId) == null || jobById(jobId) == null) {
            return fail("职位不存在");
        }
        JSONObject follow = followOf(userId, jobId);
        if (collect) {
            if (follow != null) {
                return fail("已收藏过该职位");
            }
            follow = new JSONObject(new LinkedHashMap<String, Object>());
            follow.put("userId", userId);
            follow.put("jobId", jobId);
            follows.add(follow);
            return ok("收藏成功", null);
        }
        if (follow == null) {
            return fail("尚未收藏该职位");
        }
        follows.remove(follow);
        return ok("取消成功", null);
    }

    /**
     * A job as a list row (OrderInfo): its company's name, logo and address, the collect count and
     * whether this user collected it (rob).
     */
    private JSONObject orderRow(JSONObject job, long userId) {
        JSONObject company = companyOf(job);
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        for (String key : new String[]{"jobId", "jobName", "jobCity", "degreeName", "bountyMin", "bountyMax",
                "bountyRatio", "disptime", "feedBackContent", "jobRequirement", "isNew", "isUrgent"}) {
            row.put(key, job.get(key));
        }
        row.put("id", job.get("jobId"));
        row.put("comName", company.get("comName"));
        row.put("comLogo", company.get("comLogo"));
        row.put("comUrl", company.get("comUrl"));
        row.put("comAddress", company.get("comAddress"));
        row.put("payMin", job.getString("payMin"));
        row.put("payMax", job.getString("payMax"));
        row.put("workMin", job.get("yearsMin"));
        row.put("workMax", job.get("yearsMax"));
        row.put("jobResponsibility", job.get("jobContent"));
        row.put("jobAddress", job.get("jobSpot"));
        row.put("currentOrderCount", followers(job));
        row.put("rob", followOf(userId, job.getLongValue("jobId")) == null ? 0 : 1);
        return row;
    }

    private int followers(JSONObject job) {
        int count = 0;
        for (JSONObject follow : follows) {
            if (follow.getLongValue("jobId") == job.getLongValue("jobId")) {
                count++;
            }
        }
        return count;
    }

    private JSONObject followOf(long userId, long jobId) {
        for (JSONObject follow : follows) {
            if (follow.getLongValue("userId") == userId && follow.getLongValue("jobId") == jobId) {
                return follow;
            }
        }
        return null;
    }

    private JSONObject jobById(long jobId) {
        for (JSONObject job : jobs) {
            if (job.getLongValue("jobId") == jobId) {
                return job;
            }
        }
        return null;
    }

    private JSONObject companyOf(JSONObject job) {
        for (JSONObject company : companies) {
            if (company.getLongValue("comId") == job.getLongValue("comId")) {
                return company;
            }
        }
        throw new IllegalStateException("no company " + job.get("comId"));
    }

    /**
     * The rows of the requested page (currentPageNum from 1, countPerPage rows each).
     */
    private static <T> List<T> page(List<T> rows, JSONObject body) {
        int count = body.getIntValue("countPerPage");
        int from = Math.max(0, (body.getIntValue("currentPageNum") - 1) * count);
        return new ArrayList<T>(rows.subList(Math.min(from, rows.size()), Math.min(from + count, rows.size())));
    }

    private static String counterOf(int type) {
        for (Object[] row : MESSAGE_TYPES) {
            if ((Integer) row[0] == type) {
                return (String) row[2];
            }
        }
        return null;
    }

    private JSONObject userById(long userId) {
        for (JSONObject user : users) {
            if (user.getLongValue("userId") == userId) {
                return user;
            }
        }
        return null;
    }

    private JSONObject userByPhone(String phone) {
        for (JSONObject user : users) {
            if (phone != null && phone.equals(user.getString("mobilephone"))) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user as UserInfo sees it: every key but the password.
     */
    private static JSONObject profile(JSONObject user) {
        JSONObject profile = new JSONObject(new LinkedHashMap<String, Object>(user));
        profile.remove("password");
        return profile;
    }

    private static JSONObject ok(String msg, Object obj) {
        JSONObject answer = new JSONObject(new LinkedHashMap<String, Object>());
        answer.put("success", true);
        answer.put("msg", msg);
        answer.put("obj", obj);
        return answer;
    }

    private static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject(new LinkedHashMap<String, Object>());
        answer.put("success", false);
        answer.put("msg", msg);
        return answer;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
