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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance owns every table loaded from the seed. All JSON calls pass through the synchronized
 * answer method, so the handlers below read and change these lists and maps with no locking of
 * their own. Every change is held in memory only, and it is lost when the process ends.
 */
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

    /** Degree names and the codes of the older job detail (JalmeNexUtils.getDegree). */
    private static final Map<String, String> DEGREES = new HashMap<String, String>();

    static {
        // Codes run upward from 12 in this order, so 不限 maps to "12", 本科 to "14" and 博士 to "16".
        // getJobDetail looks up the job's degreeName here and sends null for any other name.
        String[] names = {"不限", "专科", "本科", "硕士", "博士"};
        for (int i = 0; i < names.length; i++) {
            DEGREES.put(names[i], String.valueOf(12 + i));
        }
    }

    /** Points a check-in earns. */
    private static final int SIGN_POINTS = 5;

    /**
     * Day keys of check-ins. SimpleDateFormat keeps state, but only getSingList and getSingRefer
     * use it, and both run under the lock of answer. It formats in the default time zone, so
     * "today" follows the server's clock.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /** Points that seeing a public resume's contact costs. */
    private static final int SHOVEL_POINTS = 15;

    /** The states of an order, by type. */
    private static final String[] ORDER_TYPES = {"全部", "已推荐", "简历通过", "面试中", "已录用", "已入职", "未通过"};

    /**
     * Kept for stop, and for the port that uploadFile writes into icon links.
     */
    private final HttpServer server;
    /**
     * Each table is a mutable list made from its seed array. Rows are found by linear scans such
     * as find and userById, and handlers change the rows in place.
     */
    private final List<JSONObject> users;
    private final List<JSONObject> messages;
    private final List<JSONObject> companies;
    private final List<JSONObject> jobs;
    /** {userId, jobId}: the jobs each user collected ("抢单"). */
    private final List<JSONObject> follows;
    /** Talents: ownerId 0 is the public pool, otherwise the owner's own copy (pubResumeId names its public one). */
    private final List<JSONObject> resumes;
    /**
     * Rows are {id, userId, name}. A talent lists the groups it belongs to in groupIdList, as text
     * such as [1,2].
     */
    private final List<JSONObject> groups;
    /** {userId, resumeId}: the public resumes whose contact each user paid to see. */
    private final List<JSONObject> shovels;
    /** Orders: a user's recommendation of a resume to a job, with its state (type, see ORDER_TYPES). */
    private final List<JSONObject> recommendations;
    /**
     * Maps a phone to the full text of its last SMS. This map is read only through lastMessage.
     */
    private final Map<String, String> lastMessages = new HashMap<String, String>();
    /** The code in the last SMS sent to each phone; a password reset must bring it. */
    private final Map<String, String> codes = new HashMap<String, String>();
    /** Files served under files/NAME: the seed's texts and the uploaded pictures. */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** {userId, date (yyyy-MM-dd)}: the days each user checked in. */
    private final List<JSONObject> signs;

    /**
     * Every array and the files object named here must be in the seed. For a missing key
     * getJSONArray gives null, the call on it throws, and start then fails before http.start runs.
     */
    private StubServer(HttpServer server, JSONObject seed) {
        this.server = server;
        // toJavaList gives a list the handlers can append to and remove from. The JSONObject rows
        // in it are the objects the handlers edit.
        this.users = seed.getJSONArray("users").toJavaList(JSONObject.class);
        this.messages = seed.getJSONArray("messages").toJavaList(JSONObject.class);
        this.companies = seed.getJSONArray("companies").toJavaList(JSONObject.class);
        this.jobs = seed.getJSONArray("jobs").toJavaList(JSONObject.class);
        this.follows = seed.getJSONArray("follows").toJavaList(JSONObject.class);
        this.resumes = seed.getJSONArray("resumes").toJavaList(JSONObject.class);
        this.groups = seed.getJSONArray("groups").toJavaList(JSONObject.class);
        this.shovels = seed.getJSONArray("shovels").toJavaList(JSONObject.class);
        this.recommendations = seed.getJSONArray("recommendations").toJavaList(JSONObject.class);
        this.signs = seed.getJSONArray("signs").toJavaList(JSONObject.class);
        // Each text is stored as UTF-8 bytes, so file can serve seeded texts and uploaded pictures
        // in the same way.
        JSONObject texts = seed.getJSONObject("files");
        for (String name : texts.keySet()) {
            files.put(name, texts.getString(name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    /**
     * Binds 127.0.0.1:port, loads a fresh copy of the seed and starts answering.
     */
    public static StubServer start(int port) throws IOException {
        // The seed is read from the root of the class path, so seed.json has to be packaged there.
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json is not on the class path");
        }
        // OrderedField keeps the keys of each object in the order they are written, so answers
        // built from seed rows list their fields in seed order. Every start parses the file again,
        // so two servers never share rows.
        JSONObject seed = JSON.parseObject(new String(read(in), "UTF-8"), Feature.OrderedField);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final StubServer stub = new StubServer(http, seed);
        // A single context on / sends every path to handle. No executor is set, so the default one
        // runs the exchanges on the thread that start creates.
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                stub.handle(exchange);
            }
        });
        http.start();
        // The returned handle gives callers stop and lastMessage.
        return stub;
    }

    public void stop() {
        // A delay of 0 closes at once, without waiting for exchanges that are still running.
        server.stop(0);
    }

    /**
     * The text of the last SMS "sent" to the phone, or null.
     */
    public synchronized String lastMessage(String phone) {
        // Synchronized like answer, so this read never overlaps sendMessage writing into the same
        // HashMap.
        return lastMessages.get(phone);
    }

    public static void main(String[] args) throws IOException {
        // The optional first argument is the port. Text that is not a number throws
        // NumberFormatException before anything binds.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        // main returns here, but the server thread keeps running and answering until the process
        // is stopped.
        System.out.println("StubServer listening on http://127.0.0.1:" + port + "/");
    }

    /**
     * GET files/NAME answers a stored file; POST uploadFile?token1=USER stores the body as the
     * user's picture; any other POST is a JSON call (see answer).
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            // getPath begins with a slash, so substring(1) leaves the method name: /getUserInfo
            // becomes getUserInfo. The query is not part of the path, which is why uploadFile
            // reads it separately.
            String path = exchange.getRequestURI().getPath().substring(1);
            // The whole body is read before the branch, for every method, GET included.
            byte[] request = read(exchange.getRequestBody());
            byte[] bytes;
            // JSON is the default content type. Only the file branch changes it.
            String type = "application/json; charset=UTF-8";
            if (path.startsWith("files/")) {
                // A name with no stored file gives null, which becomes a 404 below.
                bytes = file(path.substring("files/".length()));
                type = "application/octet-stream";
            } else if (path.equals("uploadFile")) {
                // uploadFile takes the raw bytes rather than JSON, and it locks on its own instead
                // of going through answer.
                bytes = uploadFile(exchange.getRequestURI().getQuery(), request).toJSONString().getBytes("UTF-8");
            } else {
                String text = new String(request, "UTF-8");
                // An empty or blank body counts as {}, so calls with no arguments still reach
                // their handler. Any other text that is not a JSON object makes parseObject throw,
                // and the catch turns that into a 500.
                JSONObject answer = answer(path, text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text));
                // A null answer means answer knows no such path, and that ends in a 404.
                bytes = answer == null ? null : answer.toJSONString().getBytes("UTF-8");
            }
            if (bytes == null) {
                // A length of -1 means no body, so the client gets a bare 404.
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", type);
                // The exact byte count becomes Content-Length. That is why the whole body is built
                // before the headers are sent.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        } catch (RuntimeException e) {
            // A handler that throws answers 500. Examples are companyOf on a job whose company is
            // not seeded, and Long.parseLong on a bad id list. An IOException is not caught here
            // and goes to the caller after the finally block.
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            // close ends the exchange whatever happened, including after a 404 or 500 with no
            // body.
            exchange.close();
        }
    }

    /**
     * path -> handler; null for an unknown path.
     */
    private synchronized JSONObject answer(String path, JSONObject body) {
        // Synchronized on this instance. Every handler reaches the shared lists and maps only from
        // here, and file and uploadFile take the same lock. The cases are the app's method names
        // exactly as they appear in the URL path.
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
                // Grab and cancel share one handler, and the flag chooses between adding and
                // removing the {userId, jobId} row.
                return follow(body, true);
            case "getGrabSingleCancel":
                return follow(body, false);
            case "getPositionListResumeList":
                return getPositionListResumeList(body);
            case "getMyResumeList":
                return getMyResumeList(body);
            case "getSystemResumeList":
                return getSystemResumeList(body);
            case "getMyRecommendList":
                // This path is answered by recommend, which creates an order.
                return recommend(body);
            case "getDeleteResume":
                return getDeleteResume(body);
            case "getResumeDetail":
                return getResumeDetail(body);
            case "getStoreResume":
                return getStoreResume(body);
            case "getShovelResume":
                return getShovelResume(body);
            case "getSystemPositionListResumeList":
                return getSystemPositionListResumeList(body);
            case "getJobResume2":
                return getJobResume2(body);
            case "getJobResume":
                return getJobResume(body);
            case "getJobResume1":
                return getJobResume1(body);
            case "getModifyRemarks":
                return getModifyRemarks(body);
            case "getMsgListInfo":
                return getMsgListInfo(body);
            case "getMsgLookInfo":
                return getMsgLookInfo(body);
            case "getMsgLookAll":
                return getMsgLookAll(body);
            case "getJobByResume":
                return getJobByResume(body);
            case "getResumeByJob":
                return getResumeByJob(body);
            case "getAddGroup":
                return getAddGroup(body);
            case "getEditGroup":
                return getEditGroup(body);
            case "getDelGroup":
                return getDelGroup(body);
            case "getModifyGroup":
                return getModifyGroup(body);
            case "getMyResumeDetail":
                return getMyResumeDetail(body);
            case "getCollectResume":
                return getCollectResume(body);
            case "getAddPhone":
                return getAddPhone(body);
            case "inviteResume":
                return inviteResume(body);
            case "getTalentsList":
                return getTalentsList(body);
            case "getJobDetail":
                return getJobDetail(body);
            case "getSingList":
                return getSingList(body);
            case "getSingRefer":
                return getSingRefer(body);
            default:
                // An unknown path gives null, and handle answers it with a 404.
                return null;
        }
    }

    private JSONObject customLoginReq(JSONObject body) {
        String name = body.getString("name");
        String password = body.getString("password");
        for (JSONObject user : users) {
            // The name may be either the user name or the mobile phone. The first user who matches
            // either one and has the same password wins. A null name or password never matches.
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
        // userByPhone never matches a null phone, so a request without a phone passes this check.
        if (userByPhone(body.getString("mobilePhone")) != null) {
            return fail("该手机号已注册");
        }
        String email = body.getString("email");
        // A missing or empty e-mail skips the e-mail check altogether.
        if (email != null && !email.isEmpty()) {
            for (JSONObject user : users) {
                if (email.equals(user.getString("email"))) {
                    return fail("该邮箱已注册");
                }
            }
        }
        // obj is null on success, so the caller reads only success and msg.
        return ok("该手机号尚未注册", null);
    }

    /**
     * The app makes the code; "sending" it means logging the SMS and keeping it for lastMessage and changPass.
     */
    private JSONObject sendMessage(JSONObject body) {
        String phone = body.getString("mobilePhone");
        if (phone == null || phone.isEmpty()) {
            return fail("手机号不能为空");
        }
        // The code comes from the request; the server makes no code of its own. A missing code
        // puts the text "null" into the SMS and stores null, and changPass never accepts null.
        String text = "您的验证码是" + body.getString("code") + "，请勿告诉他人。";
        lastMessages.put(phone, text);
        // A new code replaces the earlier one for the same phone, so only the last code sent
        // works.
        codes.put(phone, body.getString("code"));
        // type only appears in this log line. Every type stores its code in the same way.
        System.out.println("SMS to " + phone + " (type " + body.getIntValue("type") + "): " + text);
        return ok("验证码已发送", null);
    }

    private JSONObject phRegister(JSONObject body) {
        String phone = body.getString("mobilePhone");
        if (userByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        // A missing name becomes empty text, and nickname then falls back to the phone.
        String name = body.getString("name") == null ? "" : body.getString("name");
        JSONObject user = new JSONObject(new LinkedHashMap<String, Object>());
        // The new id is one above the highest userId. With seeded users 1 to 3, the new user gets
        // 4.
        user.put("userId", nextId(users, "userId"));
        // This fixed value stays until editUserInfo sends a non-zero sex.
        user.put("male", 18);
        user.put("userName", name);
        user.put("nickname", name.isEmpty() ? phone : name);
        user.put("email", body.getString("email"));
        user.put("qq", "");
        user.put("mobilephone", phone);
        user.put("icon", "");
        user.put("functionTag", "");
        // New users start with no points. Shovel and invite each need SHOVEL_POINTS, so three
        // check-ins (3 × 5 = 15) must come before either works.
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
        // The code must equal the last one that sendMessage stored for this phone. A null code
        // never matches.
        String code = codes.get(body.getString("mobilePhone"));
        if (code == null || !code.equals(body.getString("code"))) {
            return fail("验证码错误");
        }
        // Removing the code makes it single-use. A second reset with the same code fails with
        // 验证码错误.
        codes.remove(body.getString("mobilePhone"));
        user.put("password", body.getString("password"));
        return ok("密码修改成功", null);
    }

    private JSONObject getUserInfo(JSONObject body) {
        // A missing userId reads as 0 and finds only a user whose userId is 0.
        JSONObject user = userById(body.getLongValue("userId"));
        return user == null ? fail("用户不存在") : ok("", profile(user));
    }

    /**
     * The body has no user id: the user is the one named by token1. Only the fields sent are changed
     * (sex is a number that is always sent; 0 means not given).
     */
    private JSONObject editUserInfo(JSONObject body) {
        // This call names the user by token1, not by userId.
        JSONObject user = userById(body.getLongValue("token1"));
        if (user == null) {
            return fail("用户不存在");
        }
        // getString is null only when the key is missing. A field sent as empty text therefore
        // clears the stored value, and a field left out keeps it.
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
        // A sex of 0, or a missing sex, which reads as 0, leaves male unchanged.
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
        // Every counter key is present even when it is zero, in this order, with count first.
        JSONObject num = new JSONObject(new LinkedHashMap<String, Object>());
        for (String key : new String[]{"count", "shovelNum", "inviteNum", "systemNum", "resumeNum", "talentNum",
                "positionNum", "resumeByJobNum", "jobByResumeNum"}) {
            // The zeros are stored as longs so the getLongValue additions below keep one type.
            num.put(key, 0L);
        }
        for (JSONObject msg : messages) {
            // An unknown type gives an all-null row, so its counter is null. Such a message is
            // counted neither under a counter nor in count.
            String counter = (String) messageType(msg.getIntValue("type"))[2];
            // Only this user's unread messages (isLook 0) are counted. For example, two unread
            // type-9 messages and one unread type-10 message give positionNum 3 and count 3.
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
        // The tags are split on commas and trimmed, so "Java, Android" gives Java and Android. An
        // empty functionTag gives one empty tag, which matches only jobs whose direction is empty.
        // A null functionTag throws and the call answers 500.
        for (String tag : user.getString("functionTag").split(",")) {
            tags.add(tag.trim());
        }
        List<JSONObject> matches = new ArrayList<JSONObject>();
        for (JSONObject job : jobs) {
            if (tags.contains(job.getString("direction"))) {
                matches.add(job);
            }
        }
        // Any sort value other than "1", including a missing one, sorts by disptime.
        final String key = "1".equals(body.getString("sort")) ? "bountyMax" : "disptime";
        Collections.sort(matches, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                // Comparing b to a gives descending order. getLongValue reads a missing key as 0,
                // so such jobs sort last.
                return Long.compare(b.getLongValue(key), a.getLongValue(key));
            }
        });
        List<JSONObject> rows = new ArrayList<JSONObject>();
        // Paging comes after sorting, so page 2 continues the same order as page 1.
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
                // Jobs are grouped under their company by comId. Companies keep their seed order.
                if (job.getLongValue("comId") == company.getLongValue("comId")) {
                    JSONObject entry = new JSONObject(new LinkedHashMap<String, Object>());
                    entry.put("jobId", job.get("jobId"));
                    entry.put("jobName", job.get("jobName"));
                    jobMap.add(entry);
                }
            }
            // Companies with no jobs are dropped before paging, so a page counts only the
            // companies that are listed.
            if (!jobMap.isEmpty()) {
                // The row is a copy of the company, so adding jobMap leaves the stored company
                // unchanged.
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
        // Company fields go in first and the job's fields are laid over them, so a key that both
        // have takes the job's value.
        JSONObject order = new JSONObject(new LinkedHashMap<String, Object>(companyOf(job)));
        order.putAll(job);
        order.put("activeHtCount", followers(job));
        order.put("hasFollow", followOf(userId, job.getLongValue("jobId")) == null ? 0 : 1);
        // canRecommend only says whether the user has any undeleted talent; it does not check
        // whether one fits the job.
        order.put("canRecommend", talentsOf(userId).isEmpty() ? 0 : 1);
        // hasRecommend checks the single resumeId in the request. A missing resumeId reads as 0.
        order.put("hasRecommend", recommendationOf(userId, job.getLongValue("jobId"), body.getLongValue("resumeId")) == null ? 0 : 1);
        return ok("", order);
    }

    /**
     * Collects (grabs) a job for the user, or gives it back.
     */
    private JSONObject follow(JSONObject body, boolean collect) {
        long userId = body.getLongValue("userId");
        long jobId = body.getLongValue("jobId");
        // An unknown user and an unknown job both get the same 职位不存在 answer.
        if (userById(userId) == null || jobById(jobId) == null) {
            return fail("职位不存在");
        }
        JSONObject follow = followOf(userId, jobId);
        if (collect) {
            // Collecting twice fails instead of adding a second row, so followers counts each user
            // at most once per job.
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
        // List.remove uses equals, which for JSONObject compares contents. With no duplicate rows,
        // this removes exactly the found follow.
        follows.remove(follow);
        return ok("取消成功", null);
    }

    /**
     * The jobs the user collected, last collected first, one page; hasRecommend tells whether the given
     * resume was recommended to each.
     */
    private JSONObject getPositionListResumeList(JSONObject body) {
        long userId = body.getLongValue("userId");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        // New follows are appended, so walking the list backwards shows the latest collect first.
        for (int i = follows.size() - 1; i >= 0; i--) {
            if (follows.get(i).getLongValue("userId") == userId) {
                rows.add(positionRow(jobById(follows.get(i).getLongValue("jobId")), userId, body.getLongValue("resumeId")));
            }
        }
        JSONObject obj = new JSONObject(new LinkedHashMap<String, Object>());
        obj.put("job", page(rows, body));
        // totalCount is the count before paging, so the app can work out how many pages exist.
        obj.put("pg", pageInfo(rows.size()));
        return ok("", obj);
    }

    /**
     * The user's own talents, last added first, one page, with the user's groups; hasRecommend is
     * for the given job (0 for none).
     */
    private JSONObject getMyResumeList(JSONObject body) {
        long userId = body.getLongValue("userId");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> talents = talentsOf(userId);
        // groupId may name several groups, such as "3,7". A talent must be in all of them to be
        // listed.
        List<Long> group = ids(body.getString("groupId"));
        String function = body.getString("functionTag");
        for (int i = talents.size() - 1; i >= 0; i--) {
            // The row is built before filtering because the filter reads its groups and function.
            // talentRow merges in the public resume's fields, so a copy is matched on the function
            // of its public resume.
            JSONObject row = talentRow(talents.get(i), userId, body.getLongValue("jobId"));
            // An empty group filter or an empty function matches everything. For example, groupId
            // "3" keeps a talent whose groupIdList is [3,7].
            if ((group.isEmpty() || groupIds(row).containsAll(group))
                    && (function == null || function.isEmpty() || function.equals(row.getString("function")))) {
                rows.add(row);
            }
        }
        JSONObject obj = new JSONObject(new LinkedHashMap<String, Object>());
        obj.put("resume", page(rows, body));
        // group lists all of the user's groups, whatever the filter.
        obj.put("group", groupsOf(userId));
        obj.put("pg", pageInfo(rows.size()));
        return ok("", obj);
    }

    /** A new group of the user's; names are unique per user. */
    private JSONObject getAddGroup(JSONObject body) {
        long userId = body.getLongValue("userId");
        String name = body.getString("name");
        // An unknown user and a blank name share one failure message.
        if (userById(userId) == null || name == null || name.trim().isEmpty()) {
            return fail("分组名称不能为空");
        }
        // Names are compared exactly, so names that differ only in case or in spaces can both
        // exist.
        for (JSONObject group : groupsOf(userId)) {
            if (name.equals(group.getString("name"))) {
                return fail("分组已存在");
            }
        }
        JSONObject group = new JSONObject(new LinkedHashMap<String, Object>());
        // The id is one above the highest across every user's groups. Group ids are therefore
        // unique overall, and groupOf can check the owner from the id alone.
        group.put("id", nextId(groups, "id"));
        group.put("userId", userId);
        group.put("name", name);
        groups.add(group);
        // obj is the new group row itself: id, userId and name.
        return ok("添加成功", group);
    }

    /** Renames one of the user's groups. */
    private JSONObject getEditGroup(JSONObject body) {
        // groupOf gives null for another user's group, so that group is reported as missing.
        JSONObject group = groupOf(body.getLongValue("userId"), body.getLongValue("groupId"));
        String name = body.getString("name");
        if (group == null || name == null || name.trim().isEmpty()) {
            return fail("分组不存在或名称为空");
        }
        group.put("name", name);
        return ok("修改成功", null);
    }

    /** Deletes one of the user's groups; its talents leave it. */
    private JSONObject getDelGroup(JSONObject body) {
        long userId = body.getLongValue("userId");
        JSONObject group = groupOf(userId, body.getLongValue("groupId"));
        if (group == null) {
            return fail("分组不存在");
        }
        groups.remove(group);
        // Every undeleted talent of the user is rewritten, including those that were never in the
        // group.
        for (JSONObject talent : talentsOf(userId)) {
            List<Long> in = groupIds(talent);
            // getLong returns a Long, so this is remove(Object). It drops the id value rather than
            // removing by index, which remove(int) would do.
            in.remove(group.getLong("id"));
            // List.toString gives "[3, 7]"; with the spaces removed this becomes "[3,7]", the same
            // form that getModifyGroup and getStoreResume write.
            talent.put("groupIdList", in.toString().replace(" ", ""));
        }
        return ok("删除成功", null);
    }

    /** Puts one of the user's talents in exactly the given groups ("3,7" or ""). */
    private JSONObject getModifyGroup(JSONObject body) {
        long userId = body.getLongValue("userId");
        JSONObject talent = resumeById(body.getLongValue("resumeId"));
        // The talent must be one of the user's own undeleted rows. contains compares it with the
        // rows talentsOf collects from the same resumes list.
        if (talent == null || !talentsOf(userId).contains(talent)) {
            return fail("人才不存在");
        }
        // Every id is checked before anything changes, so one bad id leaves the talent exactly as
        // it was.
        for (long id : ids(body.getString("groupIds"))) {
            if (groupOf(userId, id) == null) {
                return fail("分组不存在");
            }
        }
        // The ids are stored as sent, inside brackets: "3,7" becomes "[3,7]" and a missing
        // groupIds becomes "[]". The result replaces all earlier groups.
        talent.put("groupIdList", "[" + (body.getString("groupIds") == null ? "" : body.getString("groupIds")) + "]");
        return ok("修改成功", null);
    }

    /**
     * One of the user's (token1) talents in the older shape: its histories as JSON texts with the
     * keys of that shape, and whether it is collected (store 1, else 2).
     */
    private JSONObject getMyResumeDetail(JSONObject body) {
        // This call names the user by token1, not by userId.
        long userId = body.getLongValue("token1");
        JSONObject talent = resumeById(body.getLongValue("resumeId"));
        if (talent == null || !talentsOf(userId).contains(talent)) {
            return fail("简历不存在");
        }
        // talentRow is built with job 0, and olderShape then adds the older keys to that same
        // object.
        JSONObject detail = olderShape(talentRow(talent, userId, 0));
        // Any store value other than 1, including a missing one, reads as 2.
        detail.put("store", talent.getIntValue("store") == 1 ? 1 : 2);
        // olderShape sets annualSalary to expectSalaryMonthHigh × 12. A monthly high of 20000
        // gives 240000, and integer division by 10000 gives a yearSalary of 24.
        detail.put("yearSalary", detail.getLongValue("annualSalary") / 10000);
        JSONArray education = new JSONArray();
        for (JSONObject school : list(detail, "eduList")) {
            JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
            row.put("start_date", school.get("startDate"));
            row.put("end_date", school.get("endDate"));
            row.put("school", school.get("school"));
            row.put("major", school.get("major"));
            education.add(row);
        }
        JSONArray work = new JSONArray();
        JSONArray projects = new JSONArray();
        for (JSONObject job : list(detail, "workExpList")) {
            // period writes start_date, end_date and the year and month keys; the company,
            // position and content keys are added after.
            JSONObject row = period(job, new JSONObject(new LinkedHashMap<String, Object>()));
            row.put("hl_com_name", job.get("company"));
            row.put("hl_position", job.get("position"));
            row.put("content", job.get("jobContent"));
            work.add(row);
            // The projects of all jobs are flattened into one list, in job order.
            for (JSONObject project : list(job, "projectList")) {
                JSONObject item = period(project, new JSONObject(new LinkedHashMap<String, Object>()));
                item.put("proj_name", project.get("projectName"));
                item.put("proj_content", project.get("projectContent"));
                projects.add(item);
            }
        }
        // The three histories are sent as JSON text inside the answer, not as arrays.
        detail.put("educationHistory", education.toJSONString());
        detail.put("workHistory", work.toJSONString());
        detail.put("projectHistory", projects.toJSONString());
        return ok("", detail);
    }

    /** Marks one of the user's talents collected (store 1) or not (store 2). */
    private JSONObject getCollectResume(JSONObject body) {
        // This call uses resume_id and hr_id instead of resumeId and userId.
        JSONObject talent = resumeById(body.getLongValue("resume_id"));
        if (talent == null || !talentsOf(body.getLongValue("hr_id")).contains(talent)) {
            return fail("简历不存在");
        }
        // store is saved as 1 or 2, as getMyResumeDetail reads it. Any value other than 1
        // uncollects.
        talent.put("store", body.getIntValue("store") == 1 ? 1 : 2);
        return ok(body.getIntValue("store") == 1 ? "收藏成功" : "取消成功", null);
    }

    /** Sets the phone of one of the user's (token1) talents. */
    private JSONObject getAddPhone(JSONObject body) {
        JSONObject talent = resumeById(body.getLongValue("resumeId"));
        String phone = body.getString("telephone");
        // The talent is checked before the phone, so an unknown talent fails with 简历不存在 even when
        // the phone is also bad.
        if (talent == null || !talentsOf(body.getLongValue("token1")).contains(talent)) {
            return fail("简历不存在");
        }
        // The phone must be 11 digits beginning with 1. A 10-digit number, or one with spaces or a
        // leading +, fails.
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("手机号格式不对");
        }
        talent.put("telephone", phone);
        return ok("添加成功", null);
    }

    /**
     * Invites a talent to interview for a job: an order in state 面试中, for SHOVEL_POINTS points.
     */
    private JSONObject inviteResume(JSONObject body) {
        long userId = body.getLongValue("hr_id");
        JSONObject user = userById(userId);
        JSONObject resume = resumeById(body.getLongValue("resume_id"));
        // The keys here are hr_id, resume_id and jd_id. The resume may belong to anyone, because
        // only its existence is checked.
        if (user == null || resume == null || jobById(body.getLongValue("jd_id")) == null) {
            return fail("职位或人才不存在");
        }
        // An earlier order in any state for the same user, job and resume blocks the invite, a
        // plain recommendation included.
        if (recommendationOf(userId, body.getLongValue("jd_id"), resume.getLongValue("id")) != null) {
            return fail("已经邀约过此人才");
        }
        // With 20 points the invite leaves 5. With 10 it fails and nothing changes.
        if (user.getIntValue("goldShovelCount") < SHOVEL_POINTS) {
            return fail("积分不足，无法发出邀约");
        }
        user.put("goldShovelCount", user.getIntValue("goldShovelCount") - SHOVEL_POINTS);
        // State 3 is 面试中 in ORDER_TYPES.
        newOrder(userId, body.getLongValue("jd_id"), resume.getLongValue("id"), 3);
        JSONObject left = new JSONObject(new LinkedHashMap<String, Object>());
        left.put("goldShovelLeftCount", user.getIntValue("goldShovelCount"));
        // The other counters are always 0. Only goldShovelLeftCount ever changes.
        left.put("shovelLeftCount", 0);
        left.put("glzLeftCount", 0);
        return ok("邀约已发出", left);
    }

    /** The listed talents ("1,2"), one page. */
    private JSONObject getTalentsList(JSONObject body) {
        long userId = body.getLongValue("token1");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        // Unknown ids are skipped, and the listed rows keep the order that was sent.
        for (long id : ids(body.getString("resumeIds"))) {
            JSONObject resume = resumeById(id);
            if (resume != null) {
                // Any existing resume can be listed, including another user's, with its contact
                // hidden unless the token1 user has seen it.
                rows.add(talentRow(resume, userId, 0));
            }
        }
        return ok("", page(rows, body));
    }

    /** A job in the older detail shape (JobDetailResponse.JobDetail). */
    private JSONObject getJobDetail(JSONObject body) {
        JSONObject job = jobById(body.getLongValue("jobId"));
        if (job == null) {
            return fail("职位不存在");
        }
        // companyOf throws when the job's company is not seeded, and handle turns that into a 500.
        JSONObject company = companyOf(job);
        JSONObject detail = new JSONObject(new LinkedHashMap<String, Object>());
        detail.put("companyLogo", company.get("comLogo"));
        detail.put("jobName", job.get("jobName"));
        detail.put("pushTime", job.get("disptime"));
        detail.put("companyName", company.get("comName"));
        detail.put("salary_min", job.get("payMin"));
        detail.put("salary_max", job.get("payMax"));
        // The year limits are stored as text and sent as numbers. Empty or missing text gives 0,
        // and text that is not a whole number makes parseInt throw, which answers 500.
        detail.put("years", number(job.getString("yearsMin")));
        detail.put("yearsMax", number(job.getString("yearsMax")));
        detail.put("workAddress", job.get("jobCity"));
        // A degreeName that is not in DEGREES gives null.
        detail.put("degree", DEGREES.get(job.getString("degreeName")));
        // Each <br> in the stored text becomes &&&. A missing text stays null.
        detail.put("jobDuty", job.getString("jobContent") == null ? null : job.getString("jobContent").replace("<br>", "&&&"));
        detail.put("jobDemand", job.getString("jobRequirement") == null ? null : job.getString("jobRequirement").replace("<br>", "&&&"));
        detail.put("companyScale", company.get("comScale"));
        detail.put("companyUrl", company.get("comUrl"));
        detail.put("companyAddress", company.get("comAddress"));
        detail.put("companyStage", company.get("comFinancing"));
        detail.put("companyIntroduce", company.get("comIntroduce"));
        return ok("", detail);
    }

    /** The groups a talent is in (groupIdList "[1,2]"). */
    private static List<Long> groupIds(JSONObject talent) {
        String list = talent.getString("groupIdList");
        // The brackets are stripped and the rest is parsed by ids, so "[1,2]" gives [1, 2] and
        // both null and "[]" give an empty list.
        return ids(list == null ? "" : list.replace("[", "").replace("]", ""));
    }

    /**
     * A resume detail with the keys of the older detail shape too (ResumeDetailFragment,
     * MyResumeDetailActivity): name, salary and place, the last job and school, the work list.
     */
    private static JSONObject olderShape(JSONObject detail) {
        // The method changes and returns the object it is given. Its callers pass a fresh row from
        // talentRow.
        detail.put("resumeName", detail.get("name"));
        // A missing expectSalaryMonthHigh reads as 0, so annualSalary is 0 too.
        detail.put("annualSalary", detail.getLongValue("expectSalaryMonthHigh") * 12);
        detail.put("residence", detail.get("address"));
        detail.put("degreeString", detail.get("degree"));
        detail.put("introduce", detail.get("selfEvaluation"));
        // isHaveContact is 1 only for a non-empty telephone. talentRow has already blanked the
        // telephone when the contact is not seen, so this flag follows what the user may see.
        detail.put("isHaveContact", detail.getString("telephone") == null || detail.getString("telephone").isEmpty() ? 0 : 1);
        JSONArray work = new JSONArray();
        for (JSONObject job : list(detail, "workExpList")) {
            JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
            row.put("comName", job.get("company"));
            row.put("position", job.get("position"));
            row.put("startTime", job.get("startDate"));
            row.put("endTime", job.get("endDate"));
            row.put("content", job.get("jobContent"));
            JSONArray projects = new JSONArray();
            for (JSONObject project : list(job, "projectList")) {
                JSONObject item = new JSONObject(new LinkedHashMap<String, Object>());
                item.put("projectName", project.get("projectName"));
                item.put("projectContent", project.get("projectContent"));
                item.put("projectStartTime", project.get("startDate"));
                item.put("projectEndTime", project.get("endDate"));
                projects.add(item);
            }
            row.put("projects", projects);
            work.add(row);
        }
        detail.put("workExperience", work);
        // The first entry of workExpList is taken as the last job, so that list is read as newest
        // first.
        if (!work.isEmpty()) {
            detail.put("lastCompany", work.getJSONObject(0).get("comName"));
            detail.put("lastWorkPosition", work.getJSONObject(0).get("position"));
            detail.put("lastJobStartDate", work.getJSONObject(0).get("startTime"));
            detail.put("lastJobEndDate", work.getJSONObject(0).get("endTime"));
        }
        List<JSONObject> schools = list(detail, "eduList");
        if (!schools.isEmpty()) {
            // schoolTime joins the first school's two dates with a comma. A missing date appears
            // as the text null.
            detail.put("schoolTime", schools.get(0).getString("startDate") + "," + schools.get(0).getString("endDate"));
            detail.put("professional", schools.get(0).get("major"));
        }
        return detail;
    }

    /**
     * Groups come out in the order they were added.
     */
    private List<JSONObject> groupsOf(long userId) {
        List<JSONObject> own = new ArrayList<JSONObject>();
        for (JSONObject group : groups) {
            if (group.getLongValue("userId") == userId) {
                own.add(group);
            }
        }
        return own;
    }

    private JSONObject groupOf(long userId, long groupId) {
        JSONObject group = find(groups, "id", groupId);
        // Another user's group reads as absent, so every group call reaches only the groups its
        // user owns.
        return group != null && group.getLongValue("userId") == userId ? group : null;
    }

    private static List<JSONObject> list(JSONObject row, String key) {
        JSONArray array = row.getJSONArray(key);
        // A missing array gives an empty list, so callers can loop over the result without
        // checking for null.
        return array == null ? new ArrayList<JSONObject>() : array.toJavaList(JSONObject.class);
    }

    /**
     * A period ("2019-07" to "2021-06" or "至今") in the older keys: start_date/end_date and
     * start/end_work_year/month (至今 is this year and month).
     */
    private static JSONObject period(JSONObject from, JSONObject row) {
        // The clock is read once, for both the start and the end.
        Calendar now = Calendar.getInstance();
        String[] keys = {"start", "end"};
        for (String key : keys) {
            String date = from.getString(key + "Date");
            row.put(key + "_date", date);
            // Only the form yyyy-MM is parsed. Anything else, such as 至今, empty text or a missing
            // key, takes the current year and month. For example, "2021-06" gives 2021 and 6.
            boolean known = date != null && date.matches("\\d{4}-\\d{2}");
            row.put(key + "_work_year", known ? Long.parseLong(date.substring(0, 4)) : now.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0, hence the +1.
            row.put(key + "_work_month", known ? Long.parseLong(date.substring(5)) : now.get(Calendar.MONTH) + 1);
        }
        return row;
    }

    /**
     * Talents of the public pool in the job's direction, one page.
     */
    private JSONObject getSystemResumeList(JSONObject body) {
        long userId = body.getLongValue("userId");
        JSONObject job = jobById(body.getLongValue("jobId"));
        if (job == null) {
            return fail("职位不存在");
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject resume : resumes) {
            // Only public resumes (ownerId 0) whose direction equals the job's are listed. A job
            // with no direction throws here, and the call answers 500.
            if (resume.getLongValue("ownerId") == 0 && job.getString("direction").equals(resume.getString("direction"))) {
                // talentRow hides the contact until the user has paid to see it.
                rows.add(talentRow(resume, userId, job.getLongValue("jobId")));
            }
        }
        JSONObject obj = new JSONObject(new LinkedHashMap<String, Object>());
        obj.put("list", page(rows, body));
        return ok("", obj);
    }

    /**
     * Recommends a talent (the user's own or a public one) to a job: a new order in state 1.
     */
    private JSONObject recommend(JSONObject body) {
        long userId = body.getLongValue("userId");
        long jobId = body.getLongValue("jobId");
        JSONObject resume = resumeById(body.getLongValue("resumeId"));
        // The resume must be public or the user's own. Another user's copy is refused with the
        // same message as a missing job.
        if (userById(userId) == null || jobById(jobId) == null || resume == null
                || (resume.getLongValue("ownerId") != 0 && resume.getLongValue("ownerId") != userId)) {
            return fail("职位或人才不存在");
        }
        // Only one order is allowed per user, job and resume. A second recommendation of the same
        // pair fails whatever state the first order is in.
        if (recommendationOf(userId, jobId, resume.getLongValue("id")) != null) {
            return fail("人才已经推荐过此职位");
        }
        // State 1 is 已推荐.
        JSONObject order = newOrder(userId, jobId, resume.getLongValue("id"), 1);
        // The four free-text fields are copied onto the order as sent. Missing ones are stored as
        // null.
        for (String key : new String[]{"reason", "leavingReason", "salaryStructure", "expectedSalary"}) {
            order.put(key, body.getString(key));
        }
        JSONObject message = new JSONObject(new LinkedHashMap<String, Object>());
        // A type-7 message counts under resumeNum and appears in list tab 3 (see MESSAGE_TYPES).
        // It stays unread until getMsgLookInfo or getMsgLookAll.
        message.put("msgId", nextId(messages, "msgId"));
        message.put("userId", userId);
        message.put("type", 7);
        message.put("isLook", 0);
        // The time is text of the form yyyy-MM-dd HH:mm. getMsgListInfo sorts it as text, which
        // matches time order because every field has a fixed width and the largest unit comes
        // first.
        message.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        message.put("orderId", order.get("orderId"));
        // resumeView supplies the public resume's name for a copy made by getStoreResume, since
        // such a copy has no name of its own.
        message.put("msgText", "您推荐的" + resumeView(resume).getString("name") + "（" + jobById(jobId).getString("jobName")
                + "）已提交，等待企业反馈。");
        messages.add(message);
        return ok("推荐成功", null);
    }

    /**
     * Takes a talent out of the user's library (its orders keep it).
     */
    private JSONObject getDeleteResume(JSONObject body) {
        JSONObject resume = resumeById(body.getLongValue("resumeId"));
        if (resume == null || !talentsOf(body.getLongValue("userId")).contains(resume)) {
            return fail("人才不存在");
        }
        // The row stays in resumes with deleted set to true. talentsOf and getResumeDetail skip
        // it, but orders and other lookups by id still find it.
        resume.put("deleted", true);
        return ok("删除成功", null);
    }

    /**
     * One resume: the user's own (sourceType 1) or one of the public pool, with the user's flags:
     * stored (hasFollow, store), contact seen (hasShovel; else no contact), recommended to jobId.
     */
    private JSONObject getResumeDetail(JSONObject body) {
        long userId = body.getLongValue("userId");
        JSONObject resume = resumeById(body.getLongValue("resumeId"));
        // Another user's copy and a deleted talent both read as absent.
        if (resume == null || (resume.getLongValue("ownerId") != userId && resume.getLongValue("ownerId") != 0)
                || resume.getBooleanValue("deleted")) {
            return fail("简历不存在");
        }
        boolean own = resume.getLongValue("ownerId") == userId;
        JSONObject detail = talentRow(resume, userId, body.getLongValue("jobId"));
        // For a public resume, stored becomes 1 once the user holds an undeleted copy of it, which
        // copyOf finds by pubResumeId.
        int stored = own || copyOf(userId, resume.getLongValue("id")) != null ? 1 : 0;
        detail.put("hasFollow", stored);
        detail.put("store", stored);
        detail.put("hasShovel", contactSeen(userId, resume) ? 1 : 0);
        JSONObject pub = resumeById(resume.getLongValue("pubResumeId"));
        // The resume named by pubResumeId must have a telephone key: a null telephone throws here,
        // and the call answers 500.
        detail.put("hasTelephoneInPub", pub != null && !pub.getString("telephone").isEmpty() ? 1 : 0);
        // olderShape runs after talentRow has blanked any unseen contact, so its isHaveContact
        // follows what the user may see.
        return ok("", olderShape(detail));
    }

    /**
     * Copies a public resume into the user's library; answers the copy's id.
     */
    private JSONObject getStoreResume(JSONObject body) {
        long userId = body.getLongValue("userId");
        JSONObject pub = resumeById(body.getLongValue("resumeId"));
        // Only public resumes (ownerId 0) can be stored.
        if (userById(userId) == null || pub == null || pub.getLongValue("ownerId") != 0) {
            return fail("简历不存在");
        }
        // Only one undeleted copy is allowed per user and public resume.
        if (copyOf(userId, pub.getLongValue("id")) != null) {
            return fail("该简历已经收藏了！");
        }
        // The id is taken from all resumes, public ones and copies alike, so both share one id
        // space.
        long id = nextId(resumes, "id");
        // The copy holds only its own keys. Everything else, such as name, direction and contact,
        // is read through resumeView from the public resume, so later changes to that resume show
        // in the copy.
        JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>());
        copy.put("id", id);
        copy.put("ownerId", userId);
        copy.put("pubResumeId", pub.getLongValue("id"));
        copy.put("sourceType", 1);
        copy.put("note", "");
        // This is the same bracket form that getModifyGroup writes. The group ids are not checked
        // here.
        copy.put("groupIdList", "[" + (body.getString("groupIds") == null ? "" : body.getString("groupIds")) + "]");
        copy.put("communicateNoteList", new JSONArray());
        resumes.add(copy);
        // obj is the new id as a bare number.
        return ok("收藏成功", id);
    }

    /**
     * Shows a public resume's contact to the user for SHOVEL_POINTS of the user's points.
     */
    private JSONObject getShovelResume(JSONObject body) {
        long userId = body.getLongValue("userId");
        JSONObject user = userById(userId);
        // The resume is named by pubResumeId, the id of the public resume itself.
        JSONObject pub = resumeById(body.getLongValue("pubResumeId"));
        if (user == null || pub == null || pub.getLongValue("ownerId") != 0) {
            return fail("简历不存在");
        }
        // The user pays once per resume. A repeat call returns the contact again without charging.
        if (!contactSeen(userId, pub)) {
            // For example, 15 points pays and leaves 0, while 14 points fails and nothing is
            // charged.
            if (user.getIntValue("goldShovelCount") < SHOVEL_POINTS) {
                return fail("积分不足，无法查看联系方式");
            }
            user.put("goldShovelCount", user.getIntValue("goldShovelCount") - SHOVEL_POINTS);
            JSONObject shovel = new JSONObject(new LinkedHashMap<String, Object>());
            shovel.put("userId", userId);
            shovel.put("resumeId", pub.getLongValue("id"));
            // contactSeen checks shovel rows like this one against the pubResumeId of a resume.
            shovels.add(shovel);
        }
        JSONObject contact = new JSONObject(new LinkedHashMap<String, Object>());
        contact.put("email", pub.get("email"));
        contact.put("telephone", pub.get("telephone"));
        contact.put("goldShovelLeftCount", user.getIntValue("goldShovelCount"));
        contact.put("shovelLeftCount", 0);
        contact.put("radishLeftCount", 0);
        return ok("查看成功，剩余" + user.getIntValue("goldShovelCount") + "积分", contact);
    }

    /**
     * Jobs in the resume's direction that the user has not collected, one page.
     */
    private JSONObject getSystemPositionListResumeList(JSONObject body) {
        long userId = body.getLongValue("userId");
        long resumeId = body.getLongValue("resumeId");
        JSONObject resume = resumeById(resumeId);
        if (resume == null) {
            return fail("简历不存在");
        }
        // resumeView is used so a copy is matched on the direction of its public resume.
        String direction = resumeView(resume).getString("direction");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject job : jobs) {
            // Jobs the user has collected are left out. The rows stay in seed order and are not
            // sorted.
            if (job.getString("direction").equals(direction) && followOf(userId, job.getLongValue("jobId")) == null) {
                rows.add(positionRow(job, userId, resumeId));
            }
        }
        return ok("", page(rows, body));
    }

    /**
     * The number of the user's orders in each state: a row per state (OrderNum) under "obj", and
     * the same with "全部" first as the older "jobText.stat" text ({"0":"{\"全部\":n}", ...}).
     */
    private JSONObject getJobResume2(JSONObject body) {
        long userId = body.getLongValue("userId");
        JSONArray rows = new JSONArray();
        JSONObject stat = new JSONObject(new LinkedHashMap<String, Object>());
        // Type 0 is 全部: ordersOf with 0 counts every order, so stat's "0" entry holds the total,
        // while rows begins at type 1.
        for (int type = 0; type < ORDER_TYPES.length; type++) {
            int count = ordersOf(userId, type).size();
            if (type > 0) {
                JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
                row.put("name", ORDER_TYPES[type]);
                row.put("count", count);
                row.put("type", type);
                rows.add(row);
            }
            // Each stat value is itself JSON text. For example, type 2 with 4 orders gives the
            // text {"简历通过":4} under key "2".
            stat.put(String.valueOf(type), "{\"" + ORDER_TYPES[type] + "\":" + count + "}");
        }
        JSONObject answer = ok("", rows);
        // The whole map is serialized to text again. The null resume is left out, because
        // toJSONString skips null values by default.
        answer.put("jobText", jobText(stat.toJSONString(), null));
        return answer;
    }

    /**
     * The user's orders in a state (0 for all), newest first, one page; also as "jobText.resume".
     */
    private JSONObject getJobResume(JSONObject body) {
        long userId = body.getLongValue("userId");
        // A type of 0, or a missing type, gives orders in every state.
        List<JSONObject> orders = ordersOf(userId, body.getIntValue("type"));
        Collections.sort(orders, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                // time is the millisecond count written by newOrder. A seeded order without a time
                // reads as 0 and comes last.
                return Long.compare(b.getLongValue("time"), a.getLongValue("time"));
            }
        });
        List<JSONObject> page = new ArrayList<JSONObject>();
        for (JSONObject order : page(orders, body)) {
            page.add(strcRow(order));
        }
        JSONObject answer = ok("", page);
        // The same page is also sent under jobText.resume, with stat null and therefore left out.
        answer.put("jobText", jobText(null, page));
        return answer;
    }

    /** One of the user's orders. */
    private JSONObject getJobResume1(JSONObject body) {
        JSONObject order = find(recommendations, "orderId", body.getLongValue("orderId"));
        // Another user's order reads as absent.
        if (order == null || order.getLongValue("userId") != body.getLongValue("userId")) {
            return fail("订单不存在");
        }
        return ok("", strcRow(order));
    }

    /**
     * Sets the note of one of the user's orders, or else of one of the user's talents (order ids
     * start above the talents').
     */
    private JSONObject getModifyRemarks(JSONObject body) {
        long userId = body.getLongValue("userId");
        long id = body.getLongValue("resumeId");
        // The id is tried first as one of the user's orders and only then as a talent. An id that
        // is both changes the order's note.
        JSONObject target = find(recommendations, "orderId", id);
        if (target == null || target.getLongValue("userId") != userId) {
            target = resumeById(id);
            if (target == null || !talentsOf(userId).contains(target)) {
                return fail("备注对象不存在");
            }
        }
        // A missing note is stored as null.
        target.put("note", body.getString("note"));
        return ok("修改成功", null);
    }

    /** A new order of the user's: the resume put forward for the job, in a state (see ORDER_TYPES). */
    private JSONObject newOrder(long userId, long jobId, long resumeId, int type) {
        JSONObject order = new JSONObject(new LinkedHashMap<String, Object>());
        // Ids continue from the highest orderId, seeded orders included.
        order.put("orderId", nextId(recommendations, "orderId"));
        order.put("userId", userId);
        order.put("jobId", jobId);
        order.put("resumeId", resumeId);
        order.put("type", type);
        // The time is in milliseconds, and getJobResume sorts on it.
        order.put("time", System.currentTimeMillis());
        order.put("note", "");
        // Orders are appended, so talentRow's scan meets the newest order of a resume last.
        recommendations.add(order);
        return order;
    }

    private List<JSONObject> ordersOf(long userId, int type) {
        List<JSONObject> orders = new ArrayList<JSONObject>();
        for (JSONObject order : recommendations) {
            // Type 0 matches every state. The rows keep their insertion order.
            if (order.getLongValue("userId") == userId && (type == 0 || order.getIntValue("type") == type)) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** "job：state" of an order. */
    private String orderStatus(JSONObject order) {
        // For example, a type-4 order for job X gives X：已录用, with a full-width colon. A type
        // outside 0–6 throws ArrayIndexOutOfBoundsException, which answers 500.
        return jobById(order.getLongValue("jobId")).getString("jobName") + "：" + ORDER_TYPES[order.getIntValue("type")];
    }

    /**
     * Each caller fills only one of the two keys. The other stays null, and JSON output leaves it
     * out.
     */
    private static JSONObject jobText(String stat, List<JSONObject> resume) {
        JSONObject jobText = new JSONObject(new LinkedHashMap<String, Object>());
        jobText.put("stat", stat);
        jobText.put("resume", resume);
        return jobText;
    }

    /**
     * An order as a row (MyStrcInfo): its job, its talent (contact as the user may see it), its
     * state, note and last feedback, and all the states of the talent's orders (jobResults).
     */
    private JSONObject strcRow(JSONObject order) {
        long userId = order.getLongValue("userId");
        JSONObject job = jobById(order.getLongValue("jobId"));
        // The talent row is built for the order's own user, so the contact stays hidden unless
        // that user paid for it. A deleted talent is still found, because getDeleteResume only
        // flags it.
        JSONObject talent = talentRow(resumeById(order.getLongValue("resumeId")), userId, job.getLongValue("jobId"));
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        row.put("id", order.get("orderId"));
        // Job keys are copied as they are. Missing ones come out null.
        for (String key : new String[]{"jobId", "jobName", "jobCity", "feedBackContent", "bountyMin", "bountyMax", "bountyRatio"}) {
            row.put(key, job.get(key));
        }
        row.put("jobDispTime", job.get("disptime"));
        JSONObject company = companyOf(job);
        row.put("comName", company.get("comName"));
        row.put("comLogo", company.get("comLogo"));
        row.put("resumeId", talent.get("id"));
        for (String key : new String[]{"pubResumeId", "name", "telephone", "email", "company", "position", "school", "degree"}) {
            row.put(key, talent.get(key));
        }
        row.put("resume_name", talent.get("name"));
        row.put("resume_url", talent.get("icon"));
        row.put("note", order.get("note"));
        // lastestNote reads the order's feedback key. No handler here writes that key, so it holds
        // only what the seed gave.
        row.put("lastestNote", order.get("feedback"));
        row.put("type", order.get("type"));
        row.put("typeStr", ORDER_TYPES[order.getIntValue("type")]);
        row.put("orderStatus", orderStatus(order));
        JSONArray results = new JSONArray();
        // All of the user's orders for the same resume, this one included, each become a one-key
        // object {jobName: state}.
        for (JSONObject other : ordersOf(userId, 0)) {
            if (other.getLongValue("resumeId") == order.getLongValue("resumeId")) {
                JSONObject result = new JSONObject();
                result.put(jobById(other.getLongValue("jobId")).getString("jobName"), ORDER_TYPES[other.getIntValue("type")]);
                results.add(result);
            }
        }
        // This is sent as JSON text, such as [{"X":"已推荐"}].
        row.put("jobResults", results.toJSONString());
        return row;
    }

    /**
     * A job as a row of the user's positions (PositionRecommendInfo); orderStatus is the state of the
     * given resume's order for it.
     */
    private JSONObject positionRow(JSONObject job, long userId, long resumeId) {
        // The layering matches getOrderDetail: job keys override company keys.
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>(companyOf(job)));
        row.putAll(job);
        // id and functions repeat jobId and direction under the names this row shape uses.
        row.put("id", job.get("jobId"));
        row.put("functions", job.get("direction"));
        row.put("yearsMin", number(job.getString("yearsMin")));
        row.put("yearsMax", number(job.getString("yearsMax")));
        // A missing flag reads as false and is sent as 0.
        row.put("isNew", job.getBooleanValue("isNew") ? 1 : 0);
        row.put("isUrgent", job.getBooleanValue("isUrgent") ? 1 : 0);
        row.put("activeHtCount", followers(job));
        row.put("hasFollow", followOf(userId, job.getLongValue("jobId")) == null ? 0 : 1);
        row.put("canRecommend", talentsOf(userId).isEmpty() ? 0 : 1);
        JSONObject order = recommendationOf(userId, job.getLongValue("jobId"), resumeId);
        row.put("hasRecommend", order == null ? 0 : 1);
        // orderStatus is empty when the given resume has no order for this job.
        row.put("orderStatus", order == null ? "" : orderStatus(order));
        return row;
    }

    /**
     * A talent as a list row (MyTalentResumeInfo): the contact of a public resume (or of a copy of
     * one) only once the user has paid to see it; orderStatus is the state of its last order.
     */
    private JSONObject talentRow(JSONObject resume, long userId, long jobId) {
        JSONObject row = resumeView(resume);
        // work_year copies workYears under the other key name.
        row.put("work_year", row.get("workYears"));
        row.put("hasRecommend", recommendationOf(userId, jobId, resume.getLongValue("id")) == null ? 0 : 1);
        JSONObject last = null;
        // The loop keeps the last match, and orders are appended, so orderStatus shows the user's
        // newest order of this resume, whatever its job.
        for (JSONObject order : recommendations) {
            if (order.getLongValue("userId") == userId && order.getLongValue("resumeId") == resume.getLongValue("id")) {
                last = order;
            }
        }
        row.put("orderStatus", last == null ? "" : orderStatus(last));
        // The contact is blanked on the merged view only. The stored resume keeps it.
        if (!contactSeen(userId, resume)) {
            row.put("telephone", "");
            row.put("email", "");
        }
        return row;
    }

    /**
     * A resume with the fields of its public resume under its own (a user's copy keeps only its own
     * note, groups and contact).
     */
    private JSONObject resumeView(JSONObject resume) {
        JSONObject view = new JSONObject(new LinkedHashMap<String, Object>());
        long pubResumeId = resume.getLongValue("pubResumeId");
        // A pubResumeId equal to the resume's own id marks a public resume, so nothing is merged.
        // For a copy, the public fields go in first and the copy's own keys then override them;
        // its note and groupIdList win, for example.
        if (pubResumeId > 0 && pubResumeId != resume.getLongValue("id")) {
            view.putAll(resumeById(pubResumeId));
        }
        view.putAll(resume);
        return view;
    }

    /**
     * A user's own resume (not a public one) is seen whole; a public one once the user paid for it.
     */
    private boolean contactSeen(long userId, JSONObject resume) {
        long pubResumeId = resume.getLongValue("pubResumeId");
        for (JSONObject shovel : shovels) {
            // Shovel rows hold the public resume's id and are compared with the resume's
            // pubResumeId. Paying for a public resume therefore opens every copy of it as well.
            if (shovel.getLongValue("userId") == userId && shovel.getLongValue("resumeId") == pubResumeId) {
                return true;
            }
        }
        // When no shovel matches, a resume counts as seen only if its pubResumeId is 0 or missing.
        return pubResumeId == 0;
    }

    /** The user's copy of a public resume, or null. */
    private JSONObject copyOf(long userId, long pubResumeId) {
        // Only undeleted copies count, so after getDeleteResume the same public resume can be
        // stored again.
        for (JSONObject talent : talentsOf(userId)) {
            if (talent.getLongValue("pubResumeId") == pubResumeId) {
                return talent;
            }
        }
        return null;
    }

    /** The user's library, deleted talents left out. */
    private List<JSONObject> talentsOf(long userId) {
        List<JSONObject> talents = new ArrayList<JSONObject>();
        for (JSONObject resume : resumes) {
            // These are the stored rows themselves, so callers that change them change the table.
            if (resume.getLongValue("ownerId") == userId && !resume.getBooleanValue("deleted")) {
                talents.add(resume);
            }
        }
        return talents;
    }

    /**
     * recommend and inviteResume look here before creating an order, so each user, job and resume
     * gets at most one order unless the seed holds more.
     */
    private JSONObject recommendationOf(long userId, long jobId, long resumeId) {
        for (JSONObject order : recommendations) {
            if (order.getLongValue("userId") == userId && order.getLongValue("jobId") == jobId
                    && order.getLongValue("resumeId") == resumeId) {
                return order;
            }
        }
        return null;
    }

    private JSONObject resumeById(long id) {
        return find(resumes, "id", id);
    }

    /**
     * The first row whose key holds the value, or null.
     */
    private static JSONObject find(List<JSONObject> rows, String key, long value) {
        // A linear scan. A missing key reads as 0, so looking up 0 finds the first row that lacks
        // the key.
        for (JSONObject row : rows) {
            if (row.getLongValue(key) == value) {
                return row;
            }
        }
        return null;
    }

    /** One above the highest id under the key. */
    private static long nextId(List<JSONObject> rows, String key) {
        // Starting at 0 means an empty list gives 1. Ids 1, 4 and 2 give 5. When the row with the
        // highest id is removed, that id is handed out again.
        long id = 0;
        for (JSONObject row : rows) {
            id = Math.max(id, row.getLongValue(key));
        }
        return id + 1;
    }

    private static JSONObject pageInfo(int totalCount) {
        JSONObject pg = new JSONObject();
        pg.put("totalCount", totalCount);
        return pg;
    }

    private static int number(String text) {
        // Empty or missing text gives 0 and "3" gives 3. Text that is not an integer throws
        // NumberFormatException, which answers 500.
        return text == null || text.isEmpty() ? 0 : Integer.parseInt(text);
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
        // payMin and payMax are always sent as text, whatever type the seed stores.
        row.put("payMin", job.getString("payMin"));
        row.put("payMax", job.getString("payMax"));
        // The year limits keep their stored form here. positionRow and getJobDetail turn them into
        // numbers instead.
        row.put("workMin", job.get("yearsMin"));
        row.put("workMax", job.get("yearsMax"));
        row.put("jobResponsibility", job.get("jobContent"));
        row.put("jobAddress", job.get("jobSpot"));
        // currentOrderCount is the number of collects, and rob is whether this user has collected
        // the job.
        row.put("currentOrderCount", followers(job));
        row.put("rob", followOf(userId, job.getLongValue("jobId")) == null ? 0 : 1);
        return row;
    }

    private int followers(JSONObject job) {
        // Every user's collect of this job counts, the asking user's included.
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
        return find(jobs, "jobId", jobId);
    }

    private JSONObject companyOf(JSONObject job) {
        JSONObject company = find(companies, "comId", job.getLongValue("comId"));
        if (company == null) {
            // The method throws rather than returning null, so a job with an unknown comId makes
            // its whole call fail with a 500.
            throw new IllegalStateException("no company " + job.get("comId"));
        }
        return company;
    }

    /**
     * The rows of the requested page (currentPageNum from 1, countPerPage rows each).
     */
    private static <T> List<T> page(List<T> rows, JSONObject body) {
        // A missing countPerPage is 0, which gives empty pages.
        int count = body.getIntValue("countPerPage");
        // currentPageNum counts from 1; a value of 0 or a missing one is clamped to the first
        // page. For example, page 3 with 10 per page over 25 rows runs from 20 to min(30, 25),
        // which is rows 20 to 24.
        int from = Math.max(0, (body.getIntValue("currentPageNum") - 1) * count);
        // A page past the end gives an empty list. The subList is copied, so the answer does not
        // depend on the source list.
        return new ArrayList<T>(rows.subList(Math.min(from, rows.size()), Math.min(from + count, rows.size())));
    }

    /**
     * The user's messages of a list tab (-1 for all; see MESSAGE_TYPES), newest first, one page.
     */
    private JSONObject getMsgListInfo(JSONObject body) {
        long userId = body.getLongValue("userId");
        int tab = body.getIntValue("type");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject message : messages) {
            // The tab is compared as an Integer with the type's list tab. An unknown type has a
            // null tab and appears only under -1. Tab 5, for example, lists types 9, 10 and 11.
            if (message.getLongValue("userId") == userId && (tab == -1 || Integer.valueOf(tab).equals(messageType(message.getIntValue("type"))[1]))) {
                rows.add(message);
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                // time is compared as text, and reversing the order puts the newest first.
                return b.getString("time").compareTo(a.getString("time"));
            }
        });
        return ok("", page(rows, body));
    }

    /** Marks one of the user's messages read. */
    private JSONObject getMsgLookInfo(JSONObject body) {
        JSONObject message = find(messages, "msgId", body.getLongValue("msgId"));
        // Another user's message reads as absent.
        if (message == null || message.getLongValue("userId") != body.getLongValue("userId")) {
            return fail("消息不存在");
        }
        message.put("isLook", 1);
        return ok("", null);
    }

    /** Marks all the user's messages read; answers the counts, now zero. */
    private JSONObject getMsgLookAll(JSONObject body) {
        for (JSONObject message : messages) {
            if (message.getLongValue("userId") == body.getLongValue("userId")) {
                message.put("isLook", 1);
            }
        }
        // The same body is passed to getMsgNumInfo, so an unknown user marks nothing and then gets
        // its failure.
        return getMsgNumInfo(body);
    }

    /**
     * A talent (resume) with the jobs a message named for it (jobIds "1,2").
     */
    private JSONObject getJobByResume(JSONObject body) {
        long userId = body.getLongValue("userId");
        JSONObject resume = resumeById(body.getLongValue("resumeId"));
        if (resume == null) {
            return fail("人才不存在");
        }
        JSONArray jobList = new JSONArray();
        // Unknown job ids are skipped, and the rest keep the order that was sent.
        for (long jobId : ids(body.getString("jobIds"))) {
            JSONObject job = jobById(jobId);
            if (job != null) {
                jobList.add(positionRow(job, userId, resume.getLongValue("id")));
            }
        }
        JSONObject obj = new JSONObject(new LinkedHashMap<String, Object>());
        // The resume row uses job 0, so its hasRecommend does not refer to any of the listed jobs.
        obj.put("resume", talentRow(resume, userId, 0));
        obj.put("jobs", jobList);
        return ok("", obj);
    }

    /**
     * A job with the talents a message named for it (resumeIds "1,2").
     */
    private JSONObject getResumeByJob(JSONObject body) {
        long userId = body.getLongValue("userId");
        JSONObject job = jobById(body.getLongValue("jobId"));
        if (job == null) {
            return fail("职位不存在");
        }
        JSONArray resumeList = new JSONArray();
        for (long resumeId : ids(body.getString("resumeIds"))) {
            JSONObject resume = resumeById(resumeId);
            if (resume != null) {
                // Each talent's hasRecommend refers to this job.
                resumeList.add(talentRow(resume, userId, job.getLongValue("jobId")));
            }
        }
        JSONObject obj = new JSONObject(new LinkedHashMap<String, Object>());
        obj.put("job", orderRow(job, userId));
        obj.put("resumes", resumeList);
        return ok("", obj);
    }

    private synchronized byte[] file(String name) {
        // Synchronized because files is a plain HashMap that uploadFile also writes to.
        return files.get(name);
    }

    /**
     * Stores an uploaded picture and makes it the user's icon (token1 in the query names the user).
     */
    private synchronized JSONObject uploadFile(String query, byte[] picture) {
        // The query must be token1= followed by the id alone, such as token1=4. Anything else
        // reads as user 0. Text after token1= that is not a number throws NumberFormatException,
        // which answers 500.
        JSONObject user = userById(query == null || !query.startsWith("token1=") ? 0
                : Long.parseLong(query.substring("token1=".length())));
        if (user == null || picture.length == 0) {
            return fail("上传失败");
        }
        // The number counts all files, seeded texts included. With 2 seeded files, the first
        // upload by user 4 becomes icon-4-3.png, and earlier uploads are still served.
        String name = "icon-" + user.getLongValue("userId") + "-" + (files.size() + 1) + ".png";
        files.put(name, picture);
        // The link points back to files/ on this server's own port.
        user.put("icon", "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name);
        // obj is the new link, as text.
        return ok("上传成功", user.getString("icon"));
    }

    /**
     * This week's check-ins, Monday to Friday ("[2024-05-06:1,...]", the last character of each
     * entry is the flag), and the rule.
     */
    private JSONObject getSingList(JSONObject body) {
        long userId = body.getLongValue("hr_id");
        if (userById(userId) == null) {
            return fail("用户不存在");
        }
        Calendar day = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so (d + 5) % 7 is the number of
        // days since Monday. Monday (2) gives 0, Friday (6) gives 4, and Sunday (1) gives 6, going
        // back to the Monday before.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        List<String> week = new ArrayList<String>();
        // Only Monday to Friday are listed, since getSingRefer refuses check-ins on weekends.
        for (int i = 0; i < 5; i++) {
            String date = DAY.format(day.getTime());
            // Each entry is the date, a colon and a flag that is 1 when the user checked in on
            // that date.
            week.add(date + ":" + (signOf(userId, date) == null ? 0 : 1));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        JSONObject list = new JSONObject(new LinkedHashMap<String, Object>());
        list.put("activity", "周一至周五每天可签到一次，每次获得" + SIGN_POINTS + "积分。");
        // List.toString with the spaces removed gives text of the form [date:0,date:1,...], not a
        // JSON array.
        list.put("data", week.toString().replace(" ", ""));
        return ok("", list);
    }

    /** Checks the user in for today (a weekday, once) and adds SIGN_POINTS points. */
    private JSONObject getSingRefer(JSONObject body) {
        long userId = body.getLongValue("hr_id");
        JSONObject user = userById(userId);
        if (user == null) {
            return fail("用户不存在");
        }
        // The weekday follows the server's clock and default time zone.
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) {
            return fail("周六日签到功能不开放哦！");
        }
        String today = DAY.format(new Date());
        // Only one check-in is allowed per day. A second call on the same day fails and adds
        // nothing.
        if (signOf(userId, today) != null) {
            return fail("您今天已经签到了，无需再次签到！");
        }
        JSONObject sign = new JSONObject(new LinkedHashMap<String, Object>());
        sign.put("userId", userId);
        sign.put("date", today);
        signs.add(sign);
        // For example, 10 points become 15, which is enough for one shovel or invite.
        user.put("goldShovelCount", user.getIntValue("goldShovelCount") + SIGN_POINTS);
        return ok("签到成功，获得" + SIGN_POINTS + "积分", null);
    }

    private JSONObject signOf(long userId, String date) {
        for (JSONObject sign : signs) {
            if (sign.getLongValue("userId") == userId && date.equals(sign.getString("date"))) {
                return sign;
            }
        }
        return null;
    }

    private static List<Long> ids(String csv) {
        List<Long> ids = new ArrayList<Long>();
        // Each part is trimmed and empty parts are skipped, so "3, 7," gives [3, 7] and null or ""
        // gives []. A part that is not a number throws, which answers 500.
        for (String id : (csv == null ? "" : csv).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(Long.parseLong(id.trim()));
            }
        }
        return ids;
    }

    /** The MESSAGE_TYPES row of an item type: {type, list tab, counter}; all null for an unknown type. */
    private static Object[] messageType(int type) {
        for (Object[] row : MESSAGE_TYPES) {
            // row[0] is unboxed for the == comparison. The first matching row wins, so type 12
            // gives tab 4 and jobByResumeNum.
            if ((Integer) row[0] == type) {
                return row;
            }
        }
        // A fresh all-null row, so callers can read [1] and [2] without checking for null.
        return new Object[3];
    }

    private JSONObject userById(long userId) {
        return find(users, "userId", userId);
    }

    private JSONObject userByPhone(String phone) {
        for (JSONObject user : users) {
            // A null phone matches nobody. The first user with that phone wins.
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
        // A shallow copy, so removing the password leaves the stored user unchanged.
        JSONObject profile = new JSONObject(new LinkedHashMap<String, Object>(user));
        profile.remove("password");
        return profile;
    }

    private static JSONObject ok(String msg, Object obj) {
        JSONObject answer = new JSONObject(new LinkedHashMap<String, Object>());
        // The keys come out in the order success, msg, obj. A null obj is left out of the JSON
        // text, because toJSONString skips null values by default.
        answer.put("success", true);
        answer.put("msg", msg);
        answer.put("obj", obj);
        return answer;
    }

    private static JSONObject fail(String msg) {
        // A failure carries only success false and msg. It still goes out with HTTP status 200
        // from handle.
        JSONObject answer = new JSONObject(new LinkedHashMap<String, Object>());
        answer.put("success", false);
        answer.put("msg", msg);
        return answer;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The stream is read to its end in 4096-byte chunks and then closed, so the caller must
        // not use it again.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
