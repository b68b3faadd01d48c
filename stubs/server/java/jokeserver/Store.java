// Part of the stand-in of the app's backend (see JokeServer): its in-memory store and the made-up seed data.
package jokeserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * The server's in-memory data: the tables, the few helpers that keep them consistent, and the
 * seed. Classes whose fields match a client entity (Category, Message, Points, AppInfo) are sent
 * as they are; the others are projected by Api. Every access runs under the server's lock.
 */
final class Store {
    static final String[] MESSAGE_TYPES = {"", "系统消息", "评论消息", "回复消息", "审核消息", "反馈回复"};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User {
        String id, userName, nickName, password, mobilePhone = "", signature = "", hobby = "", headUrl = "";
        int sex, integral;
    }

    static final class Session {
        String sId, userId;
        long serverTime;
    }

    static final class Code {
        String code;
        long expires;
        boolean used;
    }

    static final class Category {
        String id, categoryName, content, imgUrl = "", createDate;
    }

    static final class Joke {
        String id, userId, categoryId, content, imageUrl = "", imageGifUrl = "";
        int jokeType = 1, state = 1, label, anonymity, goodNum, wrongNum, reportNum, commentNum;
        long at;
    }

    static final class Comment {
        String id, jokeId, userId, content, toUserId = "", toContent = "";
        int goodNum;
        long at;
    }

    static final class Message {
        String id, userId, title, content, messageTypeName, jokeId = "", toUseId = "", userName = "", createDate;
        int messageType, isRead;
    }

    static final class Points {
        String id, userId, typeId, typeName, integral, createDate;
    }

    static final class AppInfo {
        String id, appName = "Jokes", versionName, versionCode, updateInfo, downloadUrl, createDate;
        int appType = 1;
    }

    record File(String mime, byte[] bytes) {}

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>(); // phone + "|" + purpose
    final Map<String, Category> categories = new LinkedHashMap<>();
    final Map<String, Joke> jokes = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Set<String> jokeLikes = new HashSet<>(), commentLikes = new HashSet<>(), reports = new HashSet<>(); // userId|id
    final Map<String, Long> collects = new HashMap<>(); // userId|jokeId -> when collected
    final List<Message> messages = new ArrayList<>();
    final List<Points> points = new ArrayList<>();
    final List<AppInfo> apps = new ArrayList<>();
    final List<JokeServer.Feedback> feedback = new ArrayList<>();
    final Map<String, File> files = new HashMap<>(); // served at base + "/files/" + key
    final String base;
    private int nextId = 1000;

    Store(String base) {
        this.base = base;
        seed();
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static String date(long ms) {
        return DATE.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The client sends MD5(password) as hex; a plain password (user/register) is hashed here. */
    static String passwordHash(String sent) {
        return sent.matches("[0-9a-fA-F]{32}") ? sent.toLowerCase() : md5(sent);
    }

    User userByName(String name) {
        for (User u : users.values()) {
            if (name.equals(u.userName) || name.equals(u.mobilePhone)) return u;
        }
        return null;
    }

    User addUser(String userName, String nickName, String passwordHash, String phone) {
        User u = new User();
        u.id = newId();
        u.userName = userName;
        u.nickName = nickName;
        u.password = passwordHash;
        u.mobilePhone = phone;
        users.put(u.id, u);
        addPoints(u, "1", "注册奖励", 10);
        message(u.id, 1, "欢迎加入！每天都有新笑话等你来看。", "", null);
        return u;
    }

    void addPoints(User u, String typeId, String typeName, int n) {
        Points p = new Points();
        p.id = newId();
        p.userId = u.id;
        p.typeId = typeId;
        p.typeName = typeName;
        p.integral = String.valueOf(n);
        p.createDate = date(System.currentTimeMillis());
        points.add(p);
        u.integral += n;
    }

    /** Adds a message for {@code userId} (skipped if that user is gone); {@code from} may be null. */
    void message(String userId, int type, String title, String jokeId, User from) {
        if (userId == null || !users.containsKey(userId)) return;
        Message m = new Message();
        m.id = newId();
        m.userId = userId;
        m.title = m.content = title;
        m.messageType = type;
        m.messageTypeName = MESSAGE_TYPES[type];
        m.jokeId = jokeId;
        if (from != null) {
            m.toUseId = from.id;
            m.userName = from.nickName;
        }
        m.createDate = date(System.currentTimeMillis());
        messages.add(m);
    }

    Joke addJoke(String userId, String categoryId, String content, String imageUrl, String gifUrl, long at) {
        Joke j = new Joke();
        j.id = newId();
        j.userId = userId;
        j.categoryId = categoryId;
        j.content = content;
        j.imageUrl = imageUrl;
        j.imageGifUrl = gifUrl;
        j.jokeType = !gifUrl.isEmpty() ? 3 : !imageUrl.isEmpty() ? 2 : 1;
        j.at = at;
        jokes.put(j.id, j);
        return j;
    }

    /** Adds a comment (a reply when {@code to} is set), counts it and tells the joke's author and the replied-to user. */
    Comment addComment(User u, Joke j, String content, User to, String toContent, long at) {
        Comment c = new Comment();
        c.id = newId();
        c.jokeId = j.id;
        c.userId = u.id;
        c.content = content;
        c.at = at;
        if (to != null) {
            c.toUserId = to.id;
            c.toContent = toContent;
        }
        comments.put(c.id, c);
        j.commentNum++;
        if (!j.userId.equals(u.id)) message(j.userId, 2, u.nickName + " 评论了你的笑话：" + content, j.id, u);
        if (to != null && !to.id.equals(u.id) && !to.id.equals(j.userId)) {
            message(to.id, 3, u.nickName + " 回复了你：" + content, j.id, u);
        }
        return c;
    }

    void removeComment(Comment c) {
        comments.remove(c.id);
        Joke j = jokes.get(c.jokeId);
        if (j != null) j.commentNum = Math.max(0, j.commentNum - 1);
        commentLikes.removeIf(k -> k.endsWith("|" + c.id));
    }

    void removeJoke(Joke j) {
        jokes.remove(j.id);
        comments.values().removeIf(c -> c.jokeId.equals(j.id));
        String tail = "|" + j.id;
        jokeLikes.removeIf(k -> k.endsWith(tail));
        reports.removeIf(k -> k.endsWith(tail));
        collects.keySet().removeIf(k -> k.endsWith(tail));
    }

    /** Deletes a user with everything that is only theirs; their jokes and comments stay, shown as a gone author. */
    void removeUser(User u) {
        users.remove(u.id);
        sessions.values().removeIf(se -> se.userId.equals(u.id));
        codes.keySet().removeIf(k -> k.startsWith(u.mobilePhone + "|"));
        String head = u.id + "|";
        collects.keySet().removeIf(k -> k.startsWith(head));
        messages.removeIf(m -> m.userId.equals(u.id));
        points.removeIf(p -> p.userId.equals(u.id));
    }

    /** Stores bytes and returns the absolute URL they are served at. */
    String saveFile(String name, String mime, byte[] bytes) {
        files.put(name, new File(mime, bytes));
        return base + "/files/" + name;
    }

    static byte[] image(Color color, int w, int h, String format) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) img.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private String png(String name, Color color, int size) {
        return saveFile(name + ".png", "image/png", image(color, size, size * 3 / 4, "png"));
    }

    private void seed() {
        long now = System.currentTimeMillis(), hour = 3_600_000L;
        String[][] cats = {{"冷笑话", "冷到发抖的那种"}, {"校园", "上学那些事"}, {"职场", "打工人的日常"},
                {"家庭", "家里的欢乐"}, {"动物", "猫狗鸟鱼都有戏"}};
        List<String> catIds = new ArrayList<>();
        for (String[] c : cats) {
            Category cat = new Category();
            cat.id = newId();
            cat.categoryName = c[0];
            cat.content = c[1];
            cat.createDate = date(now - 40 * 24 * hour);
            categories.put(cat.id, cat);
            catIds.add(cat.id);
        }

        String pw = md5("123456");
        User test = addUser("test", "测试用户", pw, "13800000000");
        User alice = addUser("alice", "爱笑的小美", pw, "13800000001");
        User bob = addUser("bob", "老王", pw, "");
        test.headUrl = png("head/" + test.id, new Color(0x4A90D9), 64);
        alice.headUrl = png("head/" + alice.id, new Color(0xE96A8D), 64);
        alice.sex = 2;
        alice.signature = "今天也要笑一笑";
        bob.sex = 1;
        User[] authors = {test, alice, bob};

        // {category index, label, likes, text}; an image joke names its colour after the text.
        String[][] seed = {
                {"0", "1", "58", "我问温度计最近怎么样，它说别提了，一会儿高一会儿低，心情全写在脸上。"},
                {"0", "0", "12", "橡皮擦对铅笔说：你写错了别怕，有我呢。铅笔说：那你为什么越来越瘦？"},
                {"0", "0", "7", "闹钟每天都很准时，却从没被感谢过，只有人想把它扔出窗外。"},
                {"0", "2", "33", "香蕉去看医生，医生说：你没病，就是有点“蕉”虑。[笑]"},
                {"0", "0", "5", "一只袜子问另一只：我们为什么总是分开？洗衣机笑而不语。"},
                {"1", "0", "9", "老师让用“一边……一边……”造句。我写：我一边写作业，一边盼着下课铃。"},
                {"1", "1", "41", "考试前把书压在枕头底下，第二天书没进脑子，脖子倒是落枕了。"},
                {"1", "0", "3", "班长说明天考试要带两支笔，我带了，结果两支都不会写。"},
                {"1", "0", "16", "食堂阿姨的手轻轻一抖，我的鸡腿就变成了鸡腿的回忆。"},
                {"1", "0", "4", "期末复习时，我终于见到了课本的最后一页，原来它长这样。"},
                {"2", "2", "66", "老板说公司就是你的家。我下班后不走了，老板又说：请按时下班，电费很贵。"},
                {"2", "0", "21", "周一早上，我的身体来上班了，灵魂还在周日的被窝里请假。"},
                {"2", "0", "8", "同事问我工作几年了，我说三年，准确地说是一年的经验用了三年。"},
                {"2", "1", "27", "开了两个小时的会，结论是：下次再开个会讨论一下。"},
                {"2", "0", "11", "工资到账的短信刚响，房租、话费和信用卡就排好队来领了。"},
                {"3", "0", "6", "我妈找东西的本事一流，除了她正拿在手里的手机。"},
                {"3", "1", "35", "爸爸说要教我做饭，十分钟后，我们一起学会了点外卖。"},
                {"3", "0", "2", "小时候的压岁钱，总在过年后被妈妈神秘地“替我保管”了。"},
                {"3", "0", "14", "奶奶把手机字体调到最大，一屏只显示两个字：“吃了？”"},
                {"4", "0", "19", "我家猫每天睡十六个小时，醒着的八个小时都在计划下一次睡觉。"},
                {"4", "0", "10", "邻居家的公鸡每天五点打鸣，比我的闹钟敬业，还不要工资。"},
                {"0", "1", "24", "这是一张纯蓝色的图。别看了，它真的什么都没有，就像我周一的脑子。", "3D7DCA"},
                {"1", "0", "13", "这是我的期末试卷，红色部分全是老师的批注。[汗]", "D9453D"},
                {"2", "0", "8", "老板要一份“有颜色”的方案，我交了这张绿色的图。", "3DA35D"},
                {"4", "2", "47", "我家猫追激光点的实况录像，已打码。", "F2B233"},
        };
        for (int i = 0; i < seed.length; i++) {
            String[] s = seed[i];
            String img = "", gif = "";
            if (s.length > 4) {
                Color color = new Color(Integer.parseInt(s[4], 16));
                img = png("img/joke" + i, color, 120);
                if (i == seed.length - 1) {
                    gif = saveFile("img/joke" + i + ".gif", "image/gif", image(color, 120, 90, "gif"));
                }
            }
            Joke j = addJoke(authors[i % 3].id, catIds.get(Integer.parseInt(s[0])), s[3], img, gif,
                    now - (seed.length - i) * 5 * hour);
            j.label = Integer.parseInt(s[1]);
            j.goodNum = Integer.parseInt(s[2]);
        }
        List<Joke> all = new ArrayList<>(jokes.values());
        Joke catJoke = all.get(all.size() - 1), officeJoke = all.get(10);
        Comment c = addComment(alice, catJoke, "哈哈哈，我家猫也这样！", null, null, now - 3 * hour);
        addComment(bob, catJoke, "激光笔借我用用[坏笑]", alice, c.content, now - 2 * hour);
        addComment(test, officeJoke, "说的就是我们公司。", null, null, now - hour);

        AppInfo app = new AppInfo();
        app.id = newId();
        app.versionName = "2.5.0";
        app.versionCode = "250";
        app.updateInfo = "更新内容：修复已知问题。优化使用体验。";
        app.downloadUrl = saveFile("app/jokes.apk", "application/vnd.android.package-archive",
                "placeholder package served by the local joke server\n".getBytes(StandardCharsets.UTF_8));
        app.createDate = date(now - 30 * 24 * hour);
        apps.add(app);
    }
}
