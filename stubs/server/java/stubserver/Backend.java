// Backend replacement: the state and the answers of every endpoint the app calls, seeded from seed.txt.
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Users, sessions, catalogue, carts, orders (never paid), collections and histories, in memory. */
class Backend {
    static final String HOST = "http://www.app-server.example/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class User {
        String id, mobile, password, name, avatar = "", birthday = "", device, inviter, created = now();
        final List<String> searches = new ArrayList<>();
        final List<Course> collected = new ArrayList<>();
        final List<String[]> visits = new ArrayList<>(); // {day, lesson id}, newest first
        final List<String[]> cart = new ArrayList<>(); // {cart id, course id}, newest first
        final Set<String> read = new HashSet<>(); // notice ids
    }

    static class Course {
        String id, classid, type, title, intro, price, teacher, typeLabel, ageLabel;
        List<String> tags, labels;
        int views;
        final List<Chapter> chapters = new ArrayList<>();
    }

    static class Chapter {
        String id, title;
        final List<Lesson> lessons = new ArrayList<>();
    }

    static class Lesson {
        String id, title, state;
        Chapter chapter;
        Course course;
        int learners;
    }

    static class Order {
        String number, user, created = now(), total;
        boolean vip, paid; // nothing here ever sets paid
        List<Course> books = new ArrayList<>();
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private final Map<String, String[]> conf = new HashMap<>();
    private final Map<String, String[]> tags = new LinkedHashMap<>(); // id -> {classid, title}
    private final Map<String, Course> courses = new LinkedHashMap<>();
    private final Map<String, Chapter> chapters = new HashMap<>();
    private final Map<String, Lesson> lessons = new HashMap<>();
    private final Map<String, Map<String, String[]>> items = new HashMap<>(); // kind -> id -> {title, text, target, course}
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // "purpose:mobile" -> {code, expiry}
    private final Map<String, String> inbox = new HashMap<>(); // mobile -> last code sent (the phone's SMS)
    private final List<Order> orders = new ArrayList<>(); // newest first
    private final Random random = new Random();
    private final Path uploads;
    private final String started = now();
    private int seq;

    Backend() throws IOException {
        uploads = Files.createTempDirectory("stubserver-uploads");
        uploads.toFile().deleteOnExit();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(Backend.class.getResourceAsStream("seed.txt"), UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] p = line.split("\\|", -1);
                if (line.isBlank() || line.startsWith("#")) continue;
                switch (p[0]) {
                    case "tag":
                        tags.put(p[1], new String[]{p[2], p[3]});
                        break;
                    case "course": {
                        Course c = new Course();
                        c.id = p[1]; c.classid = p[2]; c.type = p[3]; c.title = p[4]; c.intro = p[5]; c.price = p[6];
                        c.teacher = p[7]; c.typeLabel = p[8]; c.ageLabel = p[9];
                        c.tags = Arrays.asList(p[10].split(","));
                        c.labels = Arrays.asList(p[11].split(","));
                        courses.put(c.id, c);
                        break;
                    }
                    case "chapter": {
                        Chapter ch = new Chapter();
                        ch.id = p[1]; ch.title = p[3];
                        chapters.put(ch.id, ch);
                        courses.get(p[2]).chapters.add(ch);
                        break;
                    }
                    case "lesson": {
                        Lesson l = new Lesson();
                        l.id = p[1]; l.chapter = chapters.get(p[2]); l.title = p[3]; l.state = p[4];
                        l.course = courses.values().stream().filter(c -> c.chapters.contains(l.chapter)).findFirst().get();
                        l.chapter.lessons.add(l);
                        lessons.put(l.id, l);
                        break;
                    }
                    case "banner": case "news": case "wdwx": case "notice": case "page":
                        items.computeIfAbsent(p[0], k -> new LinkedHashMap<>()).put(p[1], Arrays.copyOfRange(p, 2, 6));
                        break;
                    default:
                        conf.put(p[0], p);
                }
            }
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String message, Object... kv) {
        Map<String, Object> map = m("code", 200, "message", message);
        map.putAll(m(kv));
        return map;
    }

    /** One page (10 a page, 1-based) with the full count in total. */
    static Map<String, Object> page(List<?> all, Map<String, String> f, int total) {
        int p = Math.max(1, num(f.get("page"))), from = Math.min(all.size(), (p - 1) * 10);
        return m("total", total, "per_page", 10, "current_page", p, "last_page", Math.max(1, (all.size() + 9) / 10),
                "data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10))));
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String img(String kind, String id) {
        return HOST + "img/" + kind + id + ".png";
    }

    synchronized Map<String, Object> call(String path, Map<String, String> f, Map<String, byte[]> files) {
        try {
            return api(path, f, files);
        } catch (Fail e) {
            return m("code", e.code, "message", e.getMessage());
        }
    }

    /** The user a login-required request names, else 501: unknown, logged out, or logged in since on another device. */
    private User need(Map<String, String> f) {
        User u = users.get(f.getOrDefault("user_id", ""));
        if (u == null || u.device == null) throw new Fail(501, "请先登录");
        if (!Objects.equals(u.device, f.get("check_login"))) throw new Fail(501, "您的账号已在其他设备登录，请重新登录");
        return u;
    }

    /** The same user for guest-reachable requests, which never answer 501: null when there is none. */
    private User opt(Map<String, String> f) {
        try {
            return need(f);
        } catch (Fail e) {
            return null;
        }
    }

    /** One user a device: a login there ends the session of whoever was logged in on it before. */
    private void signIn(User u, String device) {
        for (User o : users.values()) if (o.device != null && o.device.equals(device)) o.device = null;
        u.device = device;
    }

    private User byDevice(String device) {
        return users.values().stream().filter(u -> u.device != null && u.device.equals(device)).findFirst().orElse(null);
    }

    private User byMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private Course course(String id) {
        Course c = courses.get(String.valueOf(id));
        if (c == null) throw new Fail(400, "课程不存在");
        return c;
    }

    private boolean bought(User u, Course c) {
        return u != null && orders.stream().anyMatch(o -> o.paid && o.user.equals(u.id) && o.books.contains(c));
    }

    /** 1 = open (free or bought), 2 = locked. Nothing here makes a user VIP. */
    private int isPay(User u, Course c) {
        return new BigDecimal(c.price).signum() == 0 || bought(u, c) ? 1 : 2;
    }

    private Map<String, Object> tile(Course c, User u) {
        return m("id", c.id, "picurl", img("course", c.id), "title", c.title, "type", c.type, "intro", c.intro,
                "price", c.price, "is_pay", isPay(u, c));
    }

    /** Consumes the code sent for this purpose and mobile. */
    private void checkCode(String purpose, Map<String, String> f) {
        String[] c = codes.get(purpose + ":" + f.get("mobile"));
        if (c == null || !c[0].equals(f.get("code")) || LocalDateTime.now().isAfter(LocalDateTime.parse(c[1]))) throw new Fail(400, "验证码错误");
        codes.remove(purpose + ":" + f.get("mobile"));
    }

    private static String password(Map<String, String> f) {
        String p = f.getOrDefault("password", "");
        if (p.length() < 6 || p.length() > 12) throw new Fail(400, "密码长度为6-12位");
        return p;
    }

    private static String required(Map<String, String> f, String key, String message) {
        String v = f.getOrDefault(key, "").trim();
        if (v.isEmpty()) throw new Fail(400, message);
        return v;
    }

    /** The cart lines given as "id,id", or the one course of book_id. */
    private List<String[]> chosen(User u, Map<String, String> f) {
        List<String[]> lines = new ArrayList<>();
        String ids = f.getOrDefault("cart_id", "");
        if (!ids.isEmpty()) {
            for (String id : ids.split(",")) {
                lines.add(u.cart.stream().filter(l -> l[0].equals(id.trim())).findFirst().orElseThrow(() -> new Fail(400, "购物车中没有该课程")));
            }
        } else if (!f.getOrDefault("book_id", "").isEmpty()) {
            lines.add(new String[]{"", course(f.get("book_id")).id});
        } else {
            throw new Fail(400, "请选择要购买的课程");
        }
        return lines;
    }

    private Map<String, Object> book(Course c) {
        return m("book_id", c.id, "title", c.title, "picurl", img("course", c.id), "intro", c.intro, "price", c.price);
    }

    private List<Object> books(Order o) {
        List<Object> list = new ArrayList<>();
        for (Course c : o.books) list.add(book(c));
        return list;
    }

    private Map<String, Object> api(String path, Map<String, String> f, Map<String, byte[]> files) {
        switch (path) {
            // ---- users
            case "Auth/send_message": {
                String mobile = f.getOrDefault("mobile", ""), type = f.getOrDefault("type", "");
                if (!mobile.matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号");
                if (type.equals("reg") && byMobile(mobile) != null) throw new Fail(400, "该手机号已注册");
                if (!type.equals("reg") && !type.equals("find")) throw new Fail(400, "验证码类型错误");
                if (type.equals("find") && byMobile(mobile) == null) throw new Fail(400, "该手机号未注册");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(type + ":" + mobile, new String[]{code, LocalDateTime.now().plusMinutes(10).toString()});
                inbox.put(mobile, code);
                return ok("验证码已发送", "mobile", mobile);
            }
            case "Auth/reg": {
                if (byMobile(f.get("mobile")) != null) throw new Fail(400, "该手机号已注册");
                String password = password(f);
                checkCode("reg", f);
                User u = new User();
                u.id = String.valueOf(users.size() + 1);
                u.mobile = f.get("mobile");
                u.password = password;
                u.name = f.getOrDefault("username", "").isEmpty() ? "用户" + u.mobile.substring(7) : f.get("username");
                u.birthday = f.getOrDefault("birthday", "");
                u.inviter = users.containsKey(f.get("inviter")) ? f.get("inviter") : null;
                users.put(u.id, u);
                signIn(u, f.get("check_login"));
                return ok("注册成功", "user_id", u.id);
            }
            case "Auth/login": {
                User u = byMobile(f.get("mobile"));
                if (u == null) throw new Fail(400, "该手机号未注册");
                if (!u.password.equals(f.get("password"))) throw new Fail(400, "密码错误");
                signIn(u, f.get("check_login"));
                return ok("登录成功", "id", u.id, "grade", "1");
            }
            case "Auth/forget": {
                User u = byMobile(f.get("mobile"));
                if (u == null) throw new Fail(400, "该手机号未注册");
                String password = password(f);
                checkCode("find", f);
                u.password = password;
                return ok("密码重置成功");
            }
            case "Auth/edit": {
                User u = need(f);
                if (!u.password.equals(f.get("old"))) throw new Fail(400, "原密码错误");
                u.password = password(f);
                return ok("密码修改成功");
            }
            case "Auth/logout":
                need(f).device = null;
                return ok("退出成功");
            case "Setting/index": {
                User u = need(f);
                return ok("", "data", m("id", u.id, "username", u.name, "avatar", u.avatar, "grade", "1", "grade_time", "", "mobile", u.mobile));
            }
            case "Setting/mine": {
                User u = need(f);
                return ok("", "data", m("id", u.id, "username", u.name, "avatar", u.avatar, "birthday", u.birthday));
            }
            case "Setting/edit":
                need(f).name = required(f, "username", "请输入昵称");
                return ok("修改成功");
            case "Setting/editBirthday":
                need(f).birthday = required(f, "birthday", "请选择生日");
                return ok("修改成功");
            case "Setting/editAvatar":
                need(f).avatar = required(f, "avatar", "请上传头像");
                return ok("修改成功");
            case "Setting/uploadImages": {
                List<Object> urls = new ArrayList<>();
                try {
                    for (byte[] data : files.values()) {
                        String name = "img" + (++seq);
                        Files.write(uploads.resolve(name), data);
                        uploads.resolve(name).toFile().deleteOnExit();
                        urls.add(HOST + "upload/" + name);
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                if (urls.isEmpty()) throw new Fail(400, "请选择图片");
                return ok("上传成功", "data", urls);
            }
            // ---- catalogue
            case "Index/index": {
                User u = opt(f);
                List<Object> banners = new ArrayList<>(), news = new ArrayList<>(), shows = new ArrayList<>();
                items.get("banner").forEach((id, b) -> banners.add(m("id", id, "picurl", img("banner", id),
                        "linkurl", b[2].equals("2") ? "http://www.edu-portal.example" + StubServer.API + "page/banner?id=" + id : "",
                        "course", b[3], "course_type", b[3].isEmpty() ? "" : courses.get(b[3]).type, "target", b[2],
                        "banner_link", "page/banner?id=" + id)));
                items.get("news").forEach((id, n) -> news.add(m("id", id, "title", n[0], "link", "page/news?id=" + id)));
                items.get("wdwx").forEach((id, w) -> shows.add(m("id", id, "picurl", img("wdwx", id), "title", w[0], "intro", w[1])));
                Map<String, Object> data = m("list2", news, "list5", shows);
                String[] lists = {"list1", "2", "list3", "3", "list4", "4"};
                for (int i = 0; i < lists.length; i += 2) {
                    List<Object> tiles = new ArrayList<>();
                    for (Course c : courses.values()) if (c.classid.equals(lists[i + 1])) tiles.add(tile(c, u));
                    data.put(lists[i], tiles);
                }
                return ok("", "banner", banners, "data", data);
            }
            case "Infolist/readingList": {
                User u = opt(f);
                String classid = f.getOrDefault("classid", ""), tag = f.getOrDefault("tag_id", ""), search = f.getOrDefault("search", "");
                List<Object> tagList = new ArrayList<>(), rows = new ArrayList<>();
                tags.forEach((id, t) -> { if (t[0].equals(classid)) tagList.add(m("id", id, "title", t[1])); });
                for (Course c : courses.values()) {
                    if (!classid.isEmpty() && !c.classid.equals(classid) || !tag.isEmpty() && !tag.equals("0") && !c.tags.contains(tag) || !c.title.contains(search)) continue;
                    List<Object> labels = new ArrayList<>();
                    for (String l : c.labels) if (!l.isEmpty()) labels.add(m("title", l));
                    Map<String, Object> row = tile(c, u);
                    row.put("state", isPay(u, c) == 1 ? "2" : "1");
                    row.put("labelList", labels);
                    rows.add(row);
                }
                return ok("", "tag", tagList, "data", page(rows, f, rows.size()));
            }
            case "Infolist/readingInfo": {
                User u = opt(f);
                Course c = course(f.get("read_id"));
                c.views++;
                List<Object> chs = new ArrayList<>();
                for (Chapter ch : c.chapters) {
                    List<Object> list = new ArrayList<>();
                    for (Lesson l : ch.lessons) {
                        list.add(m("id", l.id, "pid", ch.id, "title", l.title, "number", String.valueOf(l.learners),
                                "video", HOST + "media/lesson" + l.id + (c.type.equals("1") ? ".wav" : ".mp4"), "state", l.state));
                    }
                    chs.add(m("id", ch.id, "title", ch.title, "list", list));
                }
                return ok("", "data", m("id", c.id, "title", c.title, "picurl", img("course", c.id),
                        "class_link", "page/course?id=" + c.id, "state", isPay(u, c) == 1 ? "2" : "1", "teacher", c.teacher,
                        "teacher_img", img("teacher", c.id), "teacher_link", "page/teacher?id=" + c.id, "type_label", c.typeLabel,
                        "age_label", c.ageLabel, "number", String.valueOf(c.views), "is_sc", u != null && u.collected.contains(c) ? "2" : "1",
                        "price", c.price, "is_pay", isPay(u, c), "classid", c.classid, "courseChapters", chs));
            }
            case "Infolist/index": {
                List<Object> rows = new ArrayList<>();
                items.get("news").forEach((id, n) -> rows.add(m("id", id, "title", n[0], "link", "page/news?id=" + id)));
                return ok("", "data", page(rows, f, rows.size()));
            }
            case "Infolist/wdwx": {
                List<Object> rows = new ArrayList<>();
                items.get("wdwx").forEach((id, w) -> {
                    if (w[0].contains(f.getOrDefault("search", ""))) rows.add(m("id", id, "title", w[0], "picurl", img("wdwx", id), "intro", w[1]));
                });
                return ok("", "data", page(rows, f, rows.size()));
            }
            case "Infolist/wdwx_info": {
                String id = f.getOrDefault("id", "");
                String[] w = items.get("wdwx").get(id);
                if (w == null) throw new Fail(400, "作品不存在");
                return ok("", "data", m("content", w[1], "video", HOST + "media/wdwx" + id + ".mp4", "title", w[0],
                        "wdwx_link", "page/wdwx?id=" + id, "picurl", img("wdwx", id)));
            }
            case "Notice/index": {
                User u = need(f);
                List<Object> rows = new ArrayList<>();
                items.get("notice").forEach((id, n) -> rows.add(m("notice_id", id, "title", n[0], "picurl", img("notice", id),
                        "intro", n[1], "create_time", started, "link", "page/notice?id=" + id, "status", u.read.contains(id) ? "2" : "1")));
                return ok("", "data", page(rows, f, rows.size()));
            }
            case "Setting/agreement": {
                String type = f.getOrDefault("type", "");
                if (!items.get("page").containsKey(type)) throw new Fail(400, "页面不存在");
                return ok("", "data", m("id", type, "link", "page/agreement?type=" + type));
            }
            case "Setting/force_update": {
                String[] v = conf.get("version");
                if (v == null) throw new Fail(400, "没有新版本");
                return ok("", "data", m("version", v[1], "download", "http://www.app-server.example" + StubServer.API + v[2]));
            }
            case "Setting/recharge": {
                String[] v = conf.get("vip");
                return ok("", "data", m("id", v[1], "month", v[2], "quarter", v[3], "year", v[4]));
            }
            // ---- per user
            case "Index/history_add": {
                User u = opt(f);
                String title = required(f, "title", "请输入搜索内容");
                if (u != null) {
                    u.searches.remove(title);
                    u.searches.add(0, title);
                    if (u.searches.size() > 10) u.searches.remove(10);
                }
                return ok("添加成功");
            }
            case "Index/search": {
                User u = opt(f);
                List<Object> rows = new ArrayList<>();
                if (u != null) for (String s : u.searches) rows.add(m("title", s));
                return ok("", "data", rows);
            }
            case "Index/history_del":
                need(f).searches.clear();
                return ok("清除成功");
            case "Index/share": {
                User u = need(f);
                List<Object> rows = new ArrayList<>();
                for (User i : users.values()) {
                    if (u.id.equals(i.inviter)) rows.add(m("mobile", i.mobile.substring(0, 3) + "****" + i.mobile.substring(7),
                            "create_time", i.created, "username", i.name, "grade", "1", "avatar", i.avatar));
                }
                String[] v = conf.get("invite");
                return ok("", "data", m("invite_number", v[1], "invite_num", String.valueOf(rows.size()), "huiyuan", v[2], "list", rows));
            }
            case "Collection/add": {
                User u = need(f);
                Course c = course(f.get("class_id"));
                u.collected.remove(c);
                if ("2".equals(f.get("type"))) {
                    u.collected.add(0, c);
                    return ok("收藏成功", "status", "2");
                }
                return ok("已取消收藏", "status", "1");
            }
            case "Collection/index": {
                List<Object> rows = new ArrayList<>();
                for (Course c : need(f).collected) rows.add(m("class_id", c.id, "title", c.title, "picurl", img("course", c.id), "type", c.type));
                return ok("", "data", page(rows, f, rows.size()));
            }
            case "Browse/add": {
                Lesson l = lessons.get(f.getOrDefault("chapters_id", ""));
                if (l == null) throw new Fail(400, "课程不存在");
                l.learners++;
                User u = opt(f);
                if (u == null) throw new Fail(400, "未登录，不记录播放历史");
                String day = LocalDate.now().toString();
                u.visits.removeIf(v -> v[0].equals(day) && lessons.get(v[1]).course == l.course);
                u.visits.add(0, new String[]{day, l.id});
                return ok("添加成功");
            }
            case "Browse/index": {
                User u = need(f);
                Map<String, List<Object>> days = new LinkedHashMap<>();
                for (String[] v : u.visits) {
                    Lesson l = lessons.get(v[1]);
                    days.computeIfAbsent(v[0], k -> new ArrayList<>()).add(m("info_id", l.course.id, "title", l.course.title,
                            "picurl", img("course", l.course.id), "chapters", l.title, "chapters_id", l.id, "type", l.course.type));
                }
                List<Object> groups = new ArrayList<>();
                days.forEach((day, list) -> groups.add(m("create_time", day, "list", list)));
                return ok("", "data", page(groups, f, groups.size() + u.visits.size()));
            }
            case "Browse/del":
                need(f).visits.clear();
                return ok("清除成功");
            // ---- cart and orders
            case "Indent/car_add": {
                User u = need(f);
                Course c = course(f.get("book_id"));
                if (isPay(u, c) == 1) throw new Fail(400, bought(u, c) ? "您已购买该课程" : "免费课程无需购买");
                if (u.cart.stream().anyMatch(l -> l[1].equals(c.id))) throw new Fail(400, "该课程已在购物车中");
                u.cart.add(0, new String[]{String.valueOf(++seq), c.id});
                return ok("已加入购物车");
            }
            case "Indent/car_list": {
                List<Object> rows = new ArrayList<>();
                for (String[] l : need(f).cart) {
                    Course c = courses.get(l[1]);
                    rows.add(m("cart_id", l[0], "title", c.title, "picurl", img("course", c.id), "intro", c.intro, "price", new BigDecimal(c.price)));
                }
                return ok("", "data", page(rows, f, rows.size()));
            }
            case "Indent/car_del": {
                User u = need(f);
                if (f.getOrDefault("cart_id", "").isEmpty()) {
                    u.cart.clear();
                    return ok("购物车已清空");
                }
                u.cart.removeAll(chosen(u, f));
                return ok("删除成功");
            }
            case "Indent/confirm": {
                List<Object> rows = new ArrayList<>();
                BigDecimal total = BigDecimal.ZERO;
                for (String[] l : chosen(need(f), f)) {
                    Course c = courses.get(l[1]);
                    rows.add(m("cart_id", l[0], "title", c.title, "picurl", img("course", c.id), "intro", c.intro, "price", c.price));
                    total = total.add(new BigDecimal(c.price));
                }
                return ok("", "total", total.toPlainString(), "data", rows);
            }
            case "Indent/set": {
                User u = need(f);
                List<String[]> lines = chosen(u, f);
                Order o = new Order();
                o.user = u.id;
                o.number = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq);
                BigDecimal total = BigDecimal.ZERO;
                for (String[] l : lines) {
                    o.books.add(courses.get(l[1]));
                    total = total.add(new BigDecimal(courses.get(l[1]).price));
                }
                o.total = total.toPlainString();
                orders.add(0, o);
                u.cart.removeAll(lines);
                return ok("订单已生成", "order_number", o.number);
            }
            case "Indent/indent_list": {
                User u = need(f);
                List<Object> rows = new ArrayList<>();
                for (Order o : orders) {
                    if (o.user.equals(u.id) && !o.vip) rows.add(m("id", o.number, "order_number", o.number, "pay_time", "", "book", books(o)));
                }
                return ok("", "data", page(rows, f, rows.size()));
            }
            case "Indent/indent_info": {
                User u = need(f);
                Order o = orders.stream().filter(x -> x.user.equals(u.id) && !x.vip && x.number.equals(f.get("order_number")))
                        .findFirst().orElseThrow(() -> new Fail(400, "订单不存在"));
                return ok("", "data", m("order_number", o.number, "create_time", o.created, "way", "", "price", o.total, "book", books(o)));
            }
            case "Indent/purchased": {
                User u = need(f);
                List<Object> rows = new ArrayList<>();
                for (Order o : orders) {
                    if (o.user.equals(u.id) && o.paid && !o.vip) {
                        for (Course c : o.books) rows.add(m("book_id", c.id, "title", c.title, "picurl", img("course", c.id), "intro", c.intro, "type", c.type));
                    }
                }
                return ok("", "data", page(rows, f, rows.size()));
            }
            // ---- payment and VIP: nothing becomes paid or VIP. Alipay gets an unsigned order
            // string for an existing order; the app's billing stand-in then answers unpaid.
            case "We_chat_pay/wxpaypost":
                throw new Fail(400, "微信支付暂不可用");
            case "ali_pay/getOrderString": {
                for (Order o : orders) {
                    if (o.number.equals(f.get("order_number"))) {
                        // Alipay's app payment takes an order string with app_id, method, charset,
                        // sign_type, timestamp, version, biz_content (a JSON object holding
                        // out_trade_no and total_amount) and an RSA sign, whereas this string
                        // carries only those two fields as bare parameters; the app's
                        // MyALipayUtils.toALiPay never reads its orderString argument, so this
                        // shape goes unchecked.
                        return ok("", "data", m("orderString", "out_trade_no=" + o.number + "&total_amount=" + o.total));
                    }
                }
                throw new Fail(400, "订单不存在");
            }
            case "Exchange/exchange":
                need(f);
                required(f, "exchange_code", "请输入兑换码");
                throw new Fail(400, "兑换码无效");
            case "Setting/orderNumber": {
                User u = byDevice(f.get("check_login"));
                if (u == null) throw new Fail(501, "请先登录");
                Order o = new Order();
                o.user = u.id;
                o.vip = true;
                o.number = "VIP" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq);
                o.total = conf.get("vip")[4];
                orders.add(0, o);
                return ok("订单已生成", "data", o.number);
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    /** Bytes of an uploaded file, or null. */
    /** The last code texted to this mobile: its SMS inbox, which the server shows at /sms/<mobile>. */
    synchronized String sms(String mobile) {
        return inbox.get(mobile);
    }

    synchronized byte[] upload(String name) throws IOException {
        Path p = uploads.resolve(name).normalize();
        return p.getParent().equals(uploads) && Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    /** The HTML of a page under /index.php/ (interfaces/page/... or mobile/...), or null. */
    synchronized String page(String path, Map<String, String> q) {
        String id = q.getOrDefault("id", ""), title, text;
        Course c = courses.get(id);
        String[] item = items.getOrDefault(path.replace("interfaces/page/", ""), Map.of()).get(id);
        switch (path) {
            case "interfaces/page/agreement":
                item = items.get("page").get(q.getOrDefault("type", ""));
                break;
            case "interfaces/page/notice":
                User u = byDevice(q.get("check_login"));
                if (u != null && item != null) u.read.add(id);
                break;
            case "interfaces/page/course":
            case "mobile/infolist/readinginfo.html":
                if (c != null) item = new String[]{c.title, c.intro};
                break;
            case "interfaces/page/teacher":
                if (c != null) item = new String[]{c.teacher, "主讲《" + c.title + "》"};
                break;
            case "mobile/Share/invite_reg.html": // registration with the inviter: a code, then the form
                String inviter = users.containsKey(q.get("user_id")) ? q.get("user_id") : "";
                item = new String[]{"邀请注册", "</p><form method=\"post\" action=\"" + StubServer.API + "Auth/send_message\">"
                        + "<input type=\"hidden\" name=\"type\" value=\"reg\">手机号 <input name=\"mobile\"> <button>获取验证码</button></form>"
                        + "<form method=\"post\" action=\"" + StubServer.API + "Auth/reg\"><input type=\"hidden\" name=\"inviter\" value=\""
                        + inviter + "\">手机号 <input name=\"mobile\"> 验证码 <input name=\"code\"> 密码 <input name=\"password\" type=\"password\">"
                        + " <button>注册</button></form><p>"};
                return html(item[0], item[1]);
            default:
        }
        return item == null ? null : html(esc(item[0]), esc(item[1]));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
