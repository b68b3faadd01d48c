// Part of the stand-in of the app's backend (see JokeServer): one handler per call the app makes.
package jokeserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import jokeserver.JokeServer.Req;
import jokeserver.Store.AppInfo;
import jokeserver.Store.Code;
import jokeserver.Store.Comment;
import jokeserver.Store.Joke;
import jokeserver.Store.Message;
import jokeserver.Store.Session;
import jokeserver.Store.User;

/** The endpoints the app calls, one method each, answering from the store. */
final class Api {
    /**
     * Reply codes: OK marks success, FAIL a failed check, DONE an action the user had already
     * taken (a second like, collect or report), and LOGIN a missing or mismatched session.
     */
    static final int OK = 200, FAIL = 0, DONE = 1, LOGIN = 800;
    /**
     * Verification codes stay valid for five minutes: 5 × 60,000 = 300,000 ms, added to the send
     * time in sendCode and compared in useCode.
     */
    private static final long CODE_TTL = 5 * 60_000L;
    private static final Comparator<Joke> NEWEST = Comparator.comparingLong((Joke j) -> j.at).reversed();
    /**
     * Labelled jokes (label > 0) come before unlabelled ones, then more likes first, then newest.
     * For example, a labelled joke with 2 likes ranks above an unlabelled one with 50.
     */
    private static final Comparator<Joke> RECOMMENDED = Comparator.comparingInt((Joke j) -> j.label > 0 ? 0 : 1)
            .thenComparing(Comparator.comparingInt((Joke j) -> j.goodNum).reversed()).thenComparing(NEWEST);

    /**
     * The answer to every route. data may be null, a string, a map or a list, depending on the
     * handler.
     */
    record Reply(int code, String message, Object data) {}

    /**
     * Thrown by any handler to end the call early; it carries the reply code (FAIL, LOGIN or 404)
     * along with the message.
     */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Store store;
    /**
     * Draws the six-digit SMS codes in sendCode.
     */
    private final SecureRandom random = new SecureRandom();

    Api(Store store) {
        this.store = store;
    }

    /**
     * Picks the handler by route. Phone login looks the user up with userByName, because
     * registerByPhone stores the phone as the user name. An unknown route throws Fail with code
     * 404.
     */
    Reply call(String route, Req r) {
        return switch (route) {
            case "user/login" -> login(store.userByName(r.get("userName")), r);
            case "user/loginByMobilePhone" -> login(store.userByName(r.get("mobilePhone")), r);
            case "user/register" -> register(r);
            case "user/registerByMobilePhone" -> registerByPhone(r);
            case "user/forgotPassword" -> forgotPassword(r);
            case "user/changePassword" -> changePassword(r);
            case "user/bindingPhone" -> bindPhone(r);
            case "user/writeOffUser" -> writeOff(r);
            // substring(5) drops the "user/" prefix, so updateUser receives names such as
            // "updateNickName". updateUserSignature reaches its default branch.
            case "user/updateNickName", "user/updateUserHeadImage", "user/updateUserSex",
                    "user/updateUserHobby", "user/updateUserSignature" -> updateUser(route.substring(5), r);
            case "user/getUserInfoByUserId" -> userInfo(r);
            // Point records for the caller, in reverse of the store's list order, then paged.
            case "user/getIntegralDetail" -> {
                String id = me(r).id;
                yield ok("", page(reversed(store.points, p -> p.userId.equals(id)), r));
            }
            // Each code is stored under phone|purpose, so a code sent for one purpose never passes
            // useCode for another. Register needs a phone no one holds, and binding one that no
            // other user holds. Forgot-password needs a registered owner. Write-off ignores any
            // phone parameter and uses the caller's bound phone.
            case "verifyCode/sendRegisterCode" -> sendCode(freePhone(null, phone(r)), "register");
            case "verifyCode/sendBindingPhoneCode" -> sendCode(freePhone(me(r), phone(r)), "binding");
            case "verifyCode/sendForgotPasswordCode" -> sendCode(phoneOwner(phone(r)).mobilePhone, "forgot");
            case "verifyCode/sendWriteOffPhoneCode" -> sendCode(boundPhone(me(r)), "writeoff");
            case "joke/getJokeCategoryList" -> ok("", new ArrayList<>(store.categories.values()));
            case "joke/getJokeListByTypeV2" -> jokeList(r);
            // Only jokes with state 1 are listed.
            case "joke/getJokeListByCategoryIdV2" ->
                    jokes(r, j -> j.state == 1 && j.categoryId.equals(r.get("categoryId")), NEWEST);
            case "joke/searchJokeListV2" -> search(r);
            case "joke/getUserJokeV2" -> userJokes(r);
            case "joke/getMyJokeV2" -> {
                String id = me(r).id;
                yield jokes(r, j -> j.userId.equals(id), NEWEST);
            }
            case "joke/getMyCollectV2" -> myCollects(r);
            case "joke/getMyCommentV2" -> myComments(r);
            // The detail view has no state filter, so any stored joke is returned. The viewer may
            // be null for an anonymous caller.
            case "joke/getJokeDetailById" -> ok("", joke(joke(r.get("jokeId")), viewer(r)));
            case "joke/addJokeGood" -> likeJoke(r);
            case "joke/addJokeCollect" -> collect(r);
            // "Not collected" is answered with code FAIL and null data, not with OK and a false
            // flag.
            case "joke/getJokeCollectState" -> store.collects.containsKey(me(r).id + "|" + joke(r.get("jokeId")).id)
                    ? ok("已收藏", "1") : new Reply(FAIL, "未收藏", null);
            case "joke/removeJokeCollect" -> uncollect(r);
            case "joke/removeJoke" -> removeJoke(r);
            case "joke/addJokeReport" -> report(r);
            case "joke/addJokeV2" -> addJoke(r);
            case "comment/getCommentListByJokeId" -> commentList(r);
            case "comment/addJokeComment" -> addComment(r);
            case "comment/removeJokeComment" -> removeComment(r);
            case "comment/addCommentGood" -> likeComment(r);
            case "message/getMyMessageList" -> {
                String id = me(r).id;
                yield ok("", page(reversed(store.messages, m -> m.userId.equals(id)), r));
            }
            case "message/updateMyMessageState" -> {
                // myMessage has already checked that the message belongs to the caller, so no one
                // can mark another user's message as read.
                myMessage(r).isRead = 1;
                yield ok("已读", "1");
            }
            case "message/deleteMyMessage" -> {
                store.messages.remove(myMessage(r));
                yield ok("删除成功", "1");
            }
            case "message/getMyMessageCount" -> {
                String id = me(r).id;
                // Counts only the caller's messages whose isRead is not 1.
                yield ok("", Map.of("MessageCount", store.messages.stream().filter(m -> m.userId.equals(id) && m.isRead != 1).count()));
            }
            case "other/insertFeedback" -> feedback(r);
            // The appType parameter defaults to "1". Apps are sorted by versionCode read as an
            // integer, highest first; a versionCode that is not a number throws
            // NumberFormatException out of call.
            case "app/getAppListByType" -> ok("", store.apps.stream()
                    .filter(a -> String.valueOf(a.appType).equals(r.get("appType", "1")))
                    .sorted(Comparator.comparingInt((AppInfo a) -> Integer.parseInt(a.versionCode)).reversed())
                    .collect(Collectors.toList()));
            // Avatars keep no GIF URL. Pictures get a PNG still frame plus the GIF URL.
            case "uploadFile/uploadHead" -> upload(r, false);
            case "uploadFile/uploadPictureNew" -> upload(r, true);
            default -> throw new Fail(404, "接口不存在：" + route);
        };
    }

    // ---- helpers

    static Reply ok(String message, Object data) {
        // An empty message is replaced by the generic success text.
        return new Reply(OK, message.isEmpty() ? "操作成功" : message, data);
    }

    /**
     * Throws with code FAIL, so every validation failure reaches the client as code 0 with this
     * message.
     */
    static void check(boolean condition, String message) {
        if (!condition) throw new Fail(FAIL, message);
    }

    /** The session named by the Authorization header (user id at field 8, sId third from the end), or null. */
    private Session session(Req r) {
        // The split limit of -1 keeps trailing empty fields, so counting from the end stays
        // correct. With 13 fields, the sId is p[10] and the user id p[8]. A session counts only if
        // both match and the user still exists.
        String[] p = r.auth == null ? new String[0] : r.auth.split(",", -1);
        if (p.length < 13) return null;
        Session se = store.sessions.get(p[p.length - 3].trim());
        return se != null && se.userId.equals(p[8].trim()) && store.users.containsKey(se.userId) ? se : null;
    }

    private User viewer(Req r) {
        // Unlike me, this never throws: an anonymous or stale caller simply gets null.
        Session se = session(r);
        return se == null ? null : store.users.get(se.userId);
    }

    /** The logged-in user; a userId param naming someone else counts as not logged in. */
    private User me(Req r) {
        // Throws LOGIN when there is no session. A non-empty userId parameter that differs from
        // the session's user also throws LOGIN, so a request cannot act for someone else.
        User u = viewer(r);
        if (u == null) throw new Fail(LOGIN, "请先登录");
        if (!r.get("userId").isEmpty() && !r.get("userId").equals(u.id)) throw new Fail(LOGIN, "登录已失效，请重新登录");
        return u;
    }

    private Joke joke(String id) {
        Joke j = store.jokes.get(id);
        if (j == null) throw new Fail(FAIL, "笑话不存在或已删除");
        return j;
    }

    private static int num(Req r, String name, int fallback) {
        try {
            // An empty parameter gives the fallback. Anything not an integer after trimming
            // becomes a FAIL reply naming the parameter, not a server error.
            return r.get(name).isEmpty() ? fallback : Integer.parseInt(r.get(name).trim());
        } catch (NumberFormatException e) {
            throw new Fail(FAIL, "参数错误：" + name);
        }
    }

    /** One page as the client asks for it: pageIndex from 1, pageSize; past the end an empty list. */
    private static <T> List<T> page(List<T> all, Req r) {
        // The size is clamped to 1..100 (default 20) and the index to at least 1. The long product
        // keeps a huge index from overflowing. With 45 items and size 20, index 3 gives items
        // 40..44 and index 4 starts at 45, an empty page. The result is a new list, separate from
        // the source.
        int size = Math.max(1, Math.min(100, num(r, "pageSize", 20)));
        int index = Math.max(1, num(r, "pageIndex", 1));
        int from = (int) Math.min(all.size(), (long) (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static <T> List<T> reversed(List<T> list, Predicate<T> filter) {
        // Filters first, then reverses, so the last matching entry of the store's list comes
        // first.
        List<T> out = list.stream().filter(filter).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    private static String phone(Req r) {
        String phone = r.get("mobilePhone").trim();
        // Accepts exactly 11 digits with a leading 1; surrounding spaces are trimmed first.
        check(phone.matches("1\\d{10}"), "请输入正确的手机号");
        return phone;
    }

    /** The phone, if no user but {@code me} (null when registering) has it as user name or bound phone. */
    private String freePhone(User me, String phone) {
        User other = store.userByName(phone);
        // When me is null (registering), any existing holder fails. When binding, the holder may
        // be the caller, so rebinding one's own number passes.
        check(other == null || other == me, me == null ? "该手机号已注册" : "该手机号已被其他账号绑定");
        return phone;
    }

    private User phoneOwner(String phone) {
        User u = store.userByName(phone);
        // The phone must also be the user's bound mobilePhone. A user whose name merely equals the
        // phone but has no such bound phone is refused.
        check(u != null && phone.equals(u.mobilePhone), "该手机号未注册");
        return u;
    }

    private static String boundPhone(User u) {
        check(!u.mobilePhone.isEmpty(), "账号未绑定手机号");
        return u.mobilePhone;
    }

    private void useCode(String phone, String purpose, Req r) {
        Code c = store.codes.get(phone + "|" + purpose);
        // This first check also guards against a null code before expires is read below, so the
        // order matters. A wrong entry does not use up the code; only a correct, unexpired one is
        // marked used, so each code works once.
        check(c != null && !c.used && c.code.equals(r.get("verificationCode").trim()), "验证码错误");
        check(c.expires > System.currentTimeMillis(), "验证码已过期，请重新获取");
        c.used = true;
    }

    private Reply sendCode(String phone, String purpose) {
        Code c = new Code();
        // %06d zero-pads, so 4821 becomes "004821". A new send for the same phone and purpose
        // replaces the earlier code.
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.expires = System.currentTimeMillis() + CODE_TTL;
        store.codes.put(phone + "|" + purpose, c);
        // The code is printed to standard error; this method sends no message itself.
        System.err.println("SMS code for " + phone + " (" + purpose + "): " + c.code);
        return ok("验证码已发送", null);
    }

    // ---- projections

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key, value; callers pass an even count. LinkedHashMap keeps the
        // field order, and the map stays mutable (myComments adds keys).
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    /** A UserEntity; the session, phone and server time only for the user's own session. */
    private Map<String, Object> user(User u, Session own) {
        // password is always blank. grade is integral / 100 + 1, so 250 points gives grade 3.
        // Without the user's own session, sId and mobilePhone are empty and serverTime is 0.
        return map("sId", own == null ? "" : own.sId, "id", u.id, "userName", u.userName, "nickName", u.nickName,
                "password", "", "signature", u.signature, "mobilePhone", own == null ? "" : u.mobilePhone,
                "integral", u.integral, "grade", u.integral / 100 + 1, "sex", u.sex, "headUrl", u.headUrl,
                "serverTime", own == null ? 0L : own.serverTime);
    }

    /** A JokeEntity as {@code viewer} (null: anonymous) sees it. */
    private Map<String, Object> joke(Joke j, User viewer) {
        // The author may be gone, giving the deleted-user name. Anonymous jokes hide the nickname
        // and avatar, though userId is still included.
        User a = store.users.get(j.userId);
        boolean anonymous = j.anonymity == 1;
        Store.Category c = store.categories.get(j.categoryId);
        return map("id", j.id, "userId", j.userId, "nickName", anonymous ? "匿名" : a == null ? "已注销用户" : a.nickName,
                "headUrl", anonymous || a == null ? "" : a.headUrl, "categoryId", j.categoryId,
                "categoryName", c == null ? "" : c.categoryName, "jokeType", j.jokeType, "content", j.content,
                "imageUrl", j.imageUrl, "imageGifUrl", j.imageGifUrl, "createDate", Store.date(j.at),
                "state", j.state, "label", j.label, "anonymity", j.anonymity, "goodNum", j.goodNum,
                "wrongNum", j.wrongNum, "reportNum", j.reportNum, "commentNum", j.commentNum,
                "alreadyGood", viewer != null && store.jokeLikes.contains(viewer.id + "|" + j.id),
                "alreadyWrong", false, "itemType", 0);
    }

    /** A CommentEntity; {@code userName} and {@code toUserName} are nicknames. */
    private Map<String, Object> comment(Comment c, User viewer) {
        // toUserName is empty when the comment replies to no one, and shows the deleted-user name
        // when the target has been removed.
        User u = store.users.get(c.userId), to = store.users.get(c.toUserId);
        return map("id", c.id, "userId", c.userId, "userName", u == null ? "已注销用户" : u.nickName,
                "headUrl", u == null ? "" : u.headUrl, "jokeId", c.jokeId, "content", c.content,
                "toUserId", c.toUserId, "toUserName", c.toUserId.isEmpty() ? "" : to == null ? "已注销用户" : to.nickName,
                "toContent", c.toContent, "createDate", Store.date(c.at), "goodNum", c.goodNum, "wrongNum", 0,
                "alreadyGood", viewer != null && store.commentLikes.contains(viewer.id + "|" + c.id), "alreadyWrong", false);
    }

    private Reply jokes(Req r, Predicate<Joke> filter, Comparator<Joke> order) {
        User viewer = viewer(r);
        // Filters and sorts the whole store, then pages, then projects only the page. The viewer
        // decides alreadyGood.
        List<Joke> all = store.jokes.values().stream().filter(filter).sorted(order).collect(Collectors.toList());
        return ok("", page(all, r).stream().map(j -> joke(j, viewer)).collect(Collectors.toList()));
    }

    // ---- user

    private Reply login(User u, Req r) {
        // Each login creates a new session; earlier sessions of the user are left in place.
        check(u != null && u.password.equals(Store.passwordHash(r.get("password"))), "用户名或密码错误");
        Session se = new Session();
        se.sId = UUID.randomUUID().toString().replace("-", "");
        se.userId = u.id;
        se.serverTime = System.currentTimeMillis();
        store.sessions.put(se.sId, se);
        // The first ten characters of the formatted date serve as the day key. Login points (type
        // "2") are given at most once per such day.
        String today = Store.date(se.serverTime).substring(0, 10);
        if (store.points.stream().noneMatch(p -> p.userId.equals(u.id) && p.typeId.equals("2") && p.createDate.startsWith(today))) {
            store.addPoints(u, "2", "每日登录", 2);
        }
        return ok("登录成功", user(u, se));
    }

    private Reply register(Req r) {
        String name = r.get("userName").trim();
        check(name.length() >= 4 && name.length() <= 20 && !name.contains(","), "用户名须为4-20个字符");
        check(!r.get("password").isEmpty(), "请输入密码");
        check(store.userByName(name) == null, "用户名已存在");
        String nick = r.get("nickName").trim();
        // The nickname defaults to the user name, and no phone is bound. The data is the new
        // user's id.
        return ok("注册成功", store.addUser(name, nick.isEmpty() ? name : nick, Store.passwordHash(r.get("password")), "").id);
    }

    private Reply registerByPhone(Req r) {
        // The code is checked after the phone and password checks, so it is spent only when those
        // pass. The default nickname adds the phone's last four digits (substring from index 7 of
        // the 11).
        String phone = freePhone(null, phone(r)), nick = r.get("nickName").trim();
        check(!r.get("password").isEmpty(), "请输入密码");
        useCode(phone, "register", r);
        return ok("注册成功", store.addUser(phone, nick.isEmpty() ? "用户" + phone.substring(7) : nick,
                Store.passwordHash(r.get("password")), phone).id);
    }

    private Reply forgotPassword(Req r) {
        String phone = phone(r);
        User u = phoneOwner(phone);
        check(!r.get("password").isEmpty(), "请输入新密码");
        useCode(phone, "forgot", r);
        u.password = Store.passwordHash(r.get("password"));
        // All of the user's sessions are dropped, so every signed-in client must log in again.
        store.sessions.values().removeIf(se -> se.userId.equals(u.id));
        return ok("密码已重置，请重新登录", "1");
    }

    /**
     * Unlike forgotPassword, this keeps existing sessions.
     */
    private Reply changePassword(Req r) {
        User u = me(r);
        check(u.password.equals(Store.passwordHash(r.get("oldPwd"))), "原密码错误");
        check(!r.get("newPwd").isEmpty(), "请输入新密码");
        u.password = Store.passwordHash(r.get("newPwd"));
        return ok("密码修改成功", "1");
    }

    private Reply bindPhone(Req r) {
        User u = me(r);
        String phone = freePhone(u, phone(r));
        useCode(phone, "binding", r);
        u.mobilePhone = phone;
        // Returns the user with the caller's own session, so the client can refresh its copy
        // including the new phone.
        return ok("绑定成功", user(u, session(r)));
    }

    private Reply writeOff(Req r) {
        User u = me(r);
        // Write-off requires a bound phone, and the code must be the one sent to it.
        useCode(boundPhone(u), "writeoff", r);
        store.removeUser(u);
        return ok("账号已注销", "1");
    }

    private Reply updateUser(String action, Req r) {
        User u = me(r);
        // action is the route without "user/". Signature is handled by the default branch, capped
        // at 40 characters after trimming.
        switch (action) {
            case "updateNickName" -> {
                String nick = r.get("nickName").trim();
                check(!nick.isEmpty() && nick.length() <= 20, "昵称须为1-20个字符");
                u.nickName = nick;
            }
            case "updateUserHeadImage" -> {
                check(!r.get("headUrl").isEmpty(), "请先上传头像");
                u.headUrl = r.get("headUrl");
            }
            case "updateUserSex" -> {
                // Only "0", "1" or "2" pass, so the parseInt below cannot fail.
                check(r.get("sex").matches("[012]"), "性别参数错误");
                u.sex = Integer.parseInt(r.get("sex"));
            }
            case "updateUserHobby" -> u.hobby = r.get("hobby").trim();
            default -> {
                check(r.get("signature").trim().length() <= 40, "签名不能超过40个字");
                u.signature = r.get("signature").trim();
            }
        }
        return ok("修改成功", "1");
    }

    private Reply userInfo(Req r) {
        User u = store.users.get(r.get("userId"));
        check(u != null, "用户不存在");
        Session se = session(r);
        // The full profile, with phone and sId, is given only when the caller's session belongs to
        // the requested user.
        return ok("", user(u, se != null && se.userId.equals(u.id) ? se : null));
    }

    // ---- joke

    /** jokeType: "1" text, "2" pictures and GIFs, "3" latest, "4" recommended (labelled first, then by likes). */
    private Reply jokeList(Req r) {
        // A missing jokeType means "3". Any value other than "1" or "2" lists every kind, and only
        // "4" changes the order. Type "2" takes every jokeType except 1.
        String type = r.get("jokeType", "3");
        Predicate<Joke> kind = switch (type) {
            case "1" -> j -> j.jokeType == 1;
            case "2" -> j -> j.jokeType != 1;
            default -> j -> true;
        };
        return jokes(r, kind.and(j -> j.state == 1), type.equals("4") ? RECOMMENDED : NEWEST);
    }

    private Reply search(Req r) {
        String word = r.get("keyWord").trim();
        check(!word.isEmpty(), "请输入关键字");
        // Plain substring match on the content, case-sensitive, among approved jokes.
        return jokes(r, j -> j.state == 1 && j.content.contains(word), NEWEST);
    }

    private Reply userJokes(Req r) {
        String id = r.get("userId");
        User viewer = viewer(r);
        boolean self = viewer != null && viewer.id.equals(id);
        // On one's own profile every joke shows, including unapproved and anonymous ones. Other
        // viewers see only approved, non-anonymous jokes.
        return jokes(r, j -> j.userId.equals(id) && (self || j.state == 1 && j.anonymity == 0), NEWEST);
    }

    private Reply myCollects(Req r) {
        User u = me(r);
        String head = u.id + "|";
        // Collect keys are userId|jokeId, mapped to the collect time. The "|" in the prefix stops
        // one user id from matching a longer one. Newest collects come first, and the joke id is
        // the key after the prefix.
        List<Joke> all = store.collects.entrySet().stream().filter(e -> e.getKey().startsWith(head))
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .map(e -> store.jokes.get(e.getKey().substring(head.length()))).collect(Collectors.toList());
        return ok("", page(all, r).stream().map(j -> joke(j, u)).collect(Collectors.toList()));
    }

    private Reply myComments(Req r) {
        User u = me(r);
        // Newest comments first. Each entry is the commented joke's projection, with commentId and
        // commentContent added.
        List<Comment> all = store.comments.values().stream().filter(c -> c.userId.equals(u.id))
                .sorted(Comparator.comparingLong((Comment c) -> c.at).reversed()).collect(Collectors.toList());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comment c : page(all, r)) {
            Map<String, Object> m = joke(store.jokes.get(c.jokeId), u);
            m.put("commentId", c.id);
            m.put("commentContent", c.content);
            out.add(m);
        }
        return ok("", out);
    }

    private Reply likeJoke(Req r) {
        User u = me(r);
        Joke j = joke(r.get("jokeId"));
        // A set add that returns false means a repeat like: DONE is answered and the count is
        // unchanged. On success the new count is returned as a string.
        if (!store.jokeLikes.add(u.id + "|" + j.id)) return new Reply(DONE, "已经赞过了", "1");
        j.goodNum++;
        return ok("点赞成功", String.valueOf(j.goodNum));
    }

    private Reply collect(Req r) {
        User u = me(r);
        Joke j = joke(r.get("jokeId"));
        // putIfAbsent keeps the first collect time, which myCollects sorts by.
        if (store.collects.putIfAbsent(u.id + "|" + j.id, System.currentTimeMillis()) != null) {
            return new Reply(DONE, "已经收藏过了", "1");
        }
        return ok("收藏成功", "1");
    }

    private Reply uncollect(Req r) {
        User u = me(r);
        store.collects.remove(u.id + "|" + r.get("jokeId")); // removing twice is fine: OkGo may resend
        return ok("已取消收藏", "1");
    }

    private Reply removeJoke(Req r) {
        User u = me(r);
        Joke j = joke(r.get("jokeId"));
        // Only the author can delete a joke; a missing joke has already failed inside joke(id).
        check(j.userId.equals(u.id), "只能删除自己的笑话");
        store.removeJoke(j);
        return ok("删除成功", "1");
    }

    private Reply report(Req r) {
        User u = me(r);
        Joke j = joke(r.get("jokeId"));
        // The report reason must be 1 to 5, though it is not stored. Each user can report a joke
        // once, so reportNum counts distinct reporters.
        check(r.get("reportTypeId").matches("[1-5]"), "请选择举报原因");
        if (!store.reports.add(u.id + "|" + j.id)) return new Reply(DONE, "已经举报过了", "1");
        j.reportNum++;
        return ok("举报成功，我们会尽快处理", "1");
    }

    /** Posting (for JokeAddActivity): approved at once here, with a review message and points. */
    private Reply addJoke(Req r) {
        User u = me(r);
        String content = r.get("content").trim(), image = r.get("imageUrl"), gif = r.get("imageGifUrl");
        check(!content.isEmpty() || !image.isEmpty() || !gif.isEmpty(), "请输入笑话内容");
        check(content.length() <= 1000, "笑话内容不能超过1000字");
        check(store.categories.containsKey(r.get("categoryId")), "请选择分类");
        // At least one of text, image or GIF is required. The stored imageUrl falls back to the
        // GIF URL when no still image was sent.
        Joke j = store.addJoke(u.id, r.get("categoryId"), content, image.isEmpty() ? gif : image, gif, System.currentTimeMillis());
        // Anonymity is set after the joke is stored; only "1" makes it anonymous.
        j.anonymity = r.get("anonymity").equals("1") ? 1 : 0;
        store.message(u.id, 4, "你发布的笑话已通过审核。", j.id, null);
        store.addPoints(u, "3", "发布笑话", 5);
        return ok("发布成功", j.id);
    }

    // ---- comment

    private Reply commentList(Req r) {
        // The joke must exist; its comments are listed newest first.
        Joke j = joke(r.get("jokeId"));
        User viewer = viewer(r);
        List<Comment> all = store.comments.values().stream().filter(c -> c.jokeId.equals(j.id))
                .sorted(Comparator.comparingLong((Comment c) -> c.at).reversed()).collect(Collectors.toList());
        return ok("", page(all, r).stream().map(c -> comment(c, viewer)).collect(Collectors.toList()));
    }

    private Reply addComment(Req r) {
        User u = me(r);
        Joke j = joke(r.get("jokeId"));
        String content = r.get("content").trim();
        check(!content.isEmpty(), "请输入评论内容");
        check(content.length() <= 200, "评论不能超过200字");
        User to = null;
        // A reply target is optional, but when given it must exist and must not be the commenter.
        // toContent is stored as sent.
        if (!r.get("toUserId").isEmpty()) {
            to = store.users.get(r.get("toUserId"));
            check(to != null, "回复的用户不存在");
            check(to != u, "不能回复自己");
        }
        Comment c = store.addComment(u, j, content, to, r.get("toContent"), System.currentTimeMillis());
        // One point is given per comment, with no daily limit.
        store.addPoints(u, "4", "发表评论", 1);
        return ok("评论成功", c.id);
    }

    private Reply removeComment(Req r) {
        User u = me(r);
        Comment c = store.comments.get(r.get("commentId"));
        check(c != null, "评论不存在或已删除");
        Joke j = store.jokes.get(c.jokeId);
        // The comment's author or the joke's owner may delete it. If the joke is gone, only the
        // author can.
        check(c.userId.equals(u.id) || j != null && j.userId.equals(u.id), "只能删除自己的评论");
        store.removeComment(c);
        return ok("删除成功", "1");
    }

    private Reply likeComment(Req r) {
        User u = me(r);
        Comment c = store.comments.get(r.get("commentId"));
        check(c != null, "评论不存在或已删除");
        // Same repeat rule as likeJoke: a second like gets DONE and changes nothing.
        if (!store.commentLikes.add(u.id + "|" + c.id)) return new Reply(DONE, "已经赞过了", "1");
        c.goodNum++;
        return ok("点赞成功", String.valueOf(c.goodNum));
    }

    // ---- message, feedback

    private Message myMessage(Req r) {
        User u = me(r);
        // A linear scan that matches only the caller's own messages, so another user's message id
        // reads as not found.
        for (Message m : store.messages) {
            if (m.id.equals(r.get("messageId")) && m.userId.equals(u.id)) return m;
        }
        throw new Fail(FAIL, "消息不存在");
    }

    private Reply feedback(Req r) {
        User u = me(r);
        String content = r.get("content").trim();
        check(!content.isEmpty(), "请输入反馈内容");
        check(content.length() <= 500, "反馈内容不能超过500字");
        JokeServer.Feedback f = new JokeServer.Feedback(store.newId(), u.id, content, r.get("linkMe").trim(),
                Store.date(System.currentTimeMillis()));
        store.feedback.add(f);
        // Besides being stored, the feedback is echoed back to the user as a type-5 message.
        store.message(u.id, 5, "感谢你的反馈，我们已经收到：" + content, "", null);
        return ok("感谢你的反馈", f.id());
    }

    // ---- upload

    /** A picture as Base64 text in {@code picture}; answers an ImageEntity. */
    private Reply upload(Req r, boolean keepGif) {
        // Called only to require a login. The data-URL prefix and all whitespace are stripped
        // before decoding.
        me(r);
        String text = r.get("picture").replaceFirst("^data:[^,]*,", "").replaceAll("\\s", "");
        check(!text.isEmpty(), "请选择图片");
        byte[] bytes;
        try {
            // The URL-safe alphabet is mapped to the standard one and padding is dropped; the
            // basic decoder accepts input without padding.
            bytes = Base64.getDecoder().decode(text.replace('-', '+').replace('_', '/').replace("=", ""));
        } catch (IllegalArgumentException e) {
            throw new Fail(FAIL, "图片数据无效");
        }
        String type = imageType(bytes);
        check(type != null, "图片格式不支持");
        // The limit is 10 << 20 = 10,485,760 bytes, checked on the decoded bytes.
        check(bytes.length <= 10 << 20, "图片不能超过10MB");
        String id = store.newId(), url = store.saveFile("upload/" + id + "." + type, "image/" + type, bytes), still = url;
        if (keepGif && type.equals("gif")) {
            try {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // ImageIO writes the first frame as a PNG. When no reader fits, read returns null
                // and write throws IllegalArgumentException, which the RuntimeException branch
                // catches.
                ImageIO.write(ImageIO.read(new ByteArrayInputStream(bytes)), "png", png);
                still = store.saveFile("upload/" + id + ".png", "image/png", png.toByteArray());
            } catch (IOException | RuntimeException e) {
                still = url; // no still frame: the GIF itself stands in
            }
        }
        // imageUrl is the still PNG (or the original for non-GIFs); imageGifUrl is set only for
        // GIF pictures.
        return ok("上传成功", map("id", id, "imageUrl", still, "imageGifUrl", keepGif && type.equals("gif") ? url : ""));
    }

    private static String imageType(byte[] b) {
        // ISO-8859-1 maps each byte to one char, so the prefixes compare raw leading bytes. WEBP
        // needs all 12 bytes: RIFF at the start and WEBP at offset 8. Unknown formats give null.
        String head = new String(b, 0, Math.min(b.length, 12), StandardCharsets.ISO_8859_1);
        if (head.startsWith("\u0089PNG")) return "png";
        if (head.startsWith("\u00ff\u00d8")) return "jpeg";
        if (head.startsWith("GIF8")) return "gif";
        if (head.startsWith("RIFF") && head.length() == 12 && head.endsWith("WEBP")) return "webp";
        if (head.startsWith("BM")) return "bmp";
        return null;
    }
}
