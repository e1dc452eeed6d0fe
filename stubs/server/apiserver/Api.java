// Part of the stand-in for the app's HTTP API (which can't be had here): one handler per request path.
package apiserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import apiserver.Store.Msg;
import apiserver.Store.Order;
import apiserver.Store.User;
import apiserver.Store.Withdrawal;

class Api {
    /** An answer with a non-zero errcode. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String msg = "成功";

        String s(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    interface Handler {
        Object run(Req r);
    }

    private final Store st;
    private final Map<String, Handler> routes = new HashMap<>();

    Api(Store st) {
        this.st = st;
        routes.put("1/user/sendcode", this::sendcode);
        routes.put("1/user/login", this::login);
        routes.put("1/user/register", this::register);
        routes.put("1/user/checkFindMobile", this::checkFindMobile);
        routes.put("1/user/findPaswosword", this::findPassword);
        routes.put("1/user/editPassword", this::editPassword);
        routes.put("1/user/getUserInfo", this::getUserInfo);
        routes.put("1/user/getpersonal", this::getPersonal);
        routes.put("1/user/editDetails", this::editDetails);
        routes.put("1/user/editZfb", this::editZfb);
        routes.put("1/user/otherLoginBind", this::otherLoginBind);
        routes.put("3/users/otherLogin", this::otherLogin);
        routes.put("1/upload/image", this::uploadImage);
        routes.put("1/allcity/getuseapp", r -> st.seed.cities);
        routes.put("1/allcity/getlocalapp", this::localCity);
        routes.put("3/appversion/upGradeall", this::upgrade);
        routes.put("3/main/userindex", this::userIndex);
        routes.put("3/main/register", this::runnerRegister);
        routes.put("3/main/checkFindMobile", this::checkCurrentMobile);
        routes.put("3/main/changemobile", this::changeMobile);
        routes.put("3/main/changeaddress", this::changeAddress);
        routes.put("3/main/GetWxNickname", r -> map("nickname", user(r).wx_nickname));
        routes.put("3/msg/bangorunbang", this::unbind);
        routes.put("3/msg/Msgcount", this::msgCount);
        routes.put("3/msg/OrderMsgList", this::msgList);
        routes.put("3/msg/OrderMsgInfo", this::msgInfo);
        routes.put("3/user/work", this::work);
        routes.put("3/order/OrderList", this::orderList);
        routes.put("3/order/GrabOrder", this::orderInfo);
        routes.put("3/runordermsg/Editstatus", this::editStatus);
        routes.put("3/withdraw/binduseropenid", this::bindOpenId);
        routes.put("3/withdraw/balance", this::balance);
        routes.put("2/withdraw/applycash", this::applyCash);
        routes.put("3/withdraw/UserIndex", this::withdrawals);
    }

    Object call(String path, Req r) {
        Handler h = routes.get(path);
        if (h == null) throw new Fail(404, "接口不存在");
        Object data = h.run(r);
        return data == null ? new LinkedHashMap<>() : data;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    // ---- helpers

    private User user(Req r) {
        String uid = st.tokens.get(r.s("token_key"));
        if (uid == null) throw new Fail(1001, "请先登录");
        return st.userById(uid);
    }

    private User runner(Req r) {
        User u = user(r);
        if (u.is_runner != 1) throw new Fail(3, "您还不是跑腿员，请先申请成为跑腿员");
        return u;
    }

    private static String mobile(Req r) {
        String m = r.s("mobile");
        if (!m.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
        return m;
    }

    private void checkCode(Req r, String mobile) {
        if (!st.codeOk(mobile, r.s("code"), r.s("code_name"))) throw new Fail(1, "验证码错误");
    }

    private User newUser(String mobile, String password, String name) {
        User u = new User();
        int max = 0;
        for (User x : st.users) max = Math.max(max, Integer.parseInt(x.uid));
        u.uid = String.valueOf(max + 1);
        u.mobile = mobile;
        u.password = password;
        u.user_name = name;
        st.users.add(u);
        return u;
    }

    private Map<String, Object> signIn(User u, String msg, Req r) {
        r.msg = msg;
        return map("uid", u.uid, "token_key", st.newToken(st.tokens, u.uid), "nickname", u.user_name);
    }

    // ---- accounts

    private Object sendcode(Req r) {
        String mobile = mobile(r);
        r.msg = "验证码已发送";
        return map("code_name", st.sendCode(mobile));
    }

    private Object login(Req r) {
        User u = st.userByMobile(r.s("mobile"));
        if (u == null || u.password == null || !u.password.equals(r.s("password"))) throw new Fail(1, "手机号或密码错误");
        return signIn(u, "登录成功", r);
    }

    private Object register(Req r) {
        String mobile = mobile(r);
        if (st.userByMobile(mobile) != null) throw new Fail(1, "该手机号已注册");
        if (r.s("password").isEmpty()) throw new Fail(1, "请输入密码");
        checkCode(r, mobile);
        Map<String, Object> data = signIn(newUser(mobile, r.s("password"), "用户" + mobile.substring(7)), "注册成功", r);
        data.remove("nickname");
        return data;
    }

    private Object checkFindMobile(Req r) {
        User u = st.userByMobile(r.s("mobile"));
        if (u == null) throw new Fail(1, "该手机号未注册");
        checkCode(r, u.mobile);
        r.msg = "验证成功";
        return map("token_key", st.newToken(st.resetTokens, u.uid));
    }

    private Object findPassword(Req r) {
        String uid = st.resetTokens.get(r.s("token_key"));
        if (uid == null) throw new Fail(1, "验证已失效，请重新获取验证码");
        if (r.s("password").isEmpty()) throw new Fail(1, "请输入新密码");
        st.resetTokens.remove(r.s("token_key"));
        st.userById(uid).password = r.s("password");
        r.msg = "密码修改成功";
        return null;
    }

    private Object editPassword(Req r) {
        User u = user(r);
        if (u.password == null || !u.password.equals(r.s("old_password"))) throw new Fail(1, "原密码错误");
        if (r.s("new_password").isEmpty()) throw new Fail(1, "请输入新密码");
        u.password = r.s("new_password");
        r.msg = "密码修改成功，请重新登录";
        return null;
    }

    private Object otherLogin(Req r) {
        String openid = r.s("openid");
        if (openid.isEmpty()) throw new Fail(1, "授权失败");
        int type = r.i("type", 2);
        for (User u : st.users) {
            if (openid.equals(type == 1 ? u.qq_openid : u.open_id)) {
                Map<String, Object> data = signIn(u, "登录成功", r);
                data.put("status", 1);
                return data;
            }
        }
        Store.PendingBind b = new Store.PendingBind();
        b.openid = openid;
        b.type = type;
        b.nickname = r.s("nickname");
        b.tx_pic = r.s("tx_pic");
        b.sex = "2".equals(r.s("sex")) ? "女" : "男";
        String bindId = st.newId();
        st.binds.put(bindId, b);
        r.msg = "请绑定手机号";
        return map("status", 2, "bind_id", bindId);
    }

    private Object otherLoginBind(Req r) {
        Store.PendingBind b = st.binds.get(r.s("bind_id"));
        if (b == null) throw new Fail(1, "授权已失效，请重新登录");
        String mobile = mobile(r);
        checkCode(r, mobile);
        User u = st.userByMobile(mobile);
        if (u == null) {
            u = newUser(mobile, null, b.nickname.isEmpty() ? "用户" + mobile.substring(7) : b.nickname);
            u.sex = b.sex;
        }
        if (b.type == 1) {
            u.qq_openid = b.openid;
        } else {
            u.open_id = b.openid;
            u.wx_nickname = b.nickname;
        }
        if (u.tx_pic.isEmpty()) u.tx_pic = b.tx_pic;
        st.binds.remove(r.s("bind_id"));
        Map<String, Object> data = signIn(u, "绑定成功", r);
        data.remove("nickname");
        return data;
    }

    private Object getUserInfo(Req r) {
        User u = user(r);
        return map("user_account", u.mobile, "user_name", u.user_name, "invite_code", "PT" + u.uid, "mobile", u.mobile,
                "zfb_account", u.zfb_account, "open_id", u.open_id, "empiric_value", 0, "status", "1",
                "total_income", Store.money(u.total_income), "remainder", Store.money(u.remainder),
                "total_withdraw", Store.money(u.total_withdraw), "grade", "1", "mobile_verify", "1", "parent_id", "0",
                "sex", u.sex, "tx_pic", u.tx_pic, "is_runner", String.valueOf(u.is_runner), "is_work", String.valueOf(u.is_work),
                "level", map("level", "1", "name", u.level), "newhand_task", "0");
    }

    private Object getPersonal(Req r) {
        User u = user(r);
        return map("mobile", u.mobile, "user_name", u.user_name, "tx_pic", u.tx_pic, "sex", u.sex, "area", u.area,
                "latitude", u.latitude, "longitude", u.longitude, "run_address", u.run_address, "run_mobile", u.run_mobile,
                "zfb_account", u.zfb_account, "open_id", u.open_id);
    }

    private Object editDetails(Req r) {
        User u = user(r);
        if (r.params.containsKey("areas")) {
            u.area = r.s("areas");
            u.latitude = r.d("latitude");
            u.longitude = r.d("longitude");
        }
        if (r.params.containsKey("tx_pic")) u.tx_pic = r.s("tx_pic");
        r.msg = "修改成功";
        return null;
    }

    private Object editZfb(Req r) {
        User u = user(r);
        if (r.s("zfb_account").isEmpty()) throw new Fail(1, "请输入支付宝账号");
        checkCode(r, u.mobile);
        u.zfb_account = r.s("zfb_account");
        u.zfb_name = r.s("user_name");
        r.msg = "绑定成功";
        return null;
    }

    private Object uploadImage(Req r) {
        byte[] bytes = r.files.get("image");
        if (bytes == null || bytes.length == 0) throw new Fail(1, "请选择图片");
        String original = r.fileNames.get("image"), ext = ".jpg";
        if (original != null && original.lastIndexOf('.') >= 0) ext = original.substring(original.lastIndexOf('.')).toLowerCase();
        String name = "img" + st.newId() + ext;
        st.files.put(name, bytes);
        r.msg = "上传成功";
        return map("src", Store.HOST + "/uploads/" + name);
    }

    /** The name of an uploaded picture when src is one of this server's /uploads/ URLs, else null. */
    private String uploaded(String src) {
        int i = src.indexOf("/uploads/");
        String name = i < 0 ? null : src.substring(i + 9);
        return name != null && st.files.containsKey(name) ? name : null;
    }

    // ---- cities, version

    private Object localCity(Req r) {
        for (List<Map<String, String>> group : st.seed.cities.values()) {
            for (Map<String, String> city : group) {
                for (String part : r.s("citys").split(",")) {
                    if (!part.trim().isEmpty() && part.trim().startsWith(city.get("cityname"))) return city;
                }
            }
        }
        throw new Fail(1, "当前城市暂未开通服务");
    }

    private Object upgrade(Req r) {
        Store.Version v = st.seed.version;
        if (compareVersions(r.s("name"), v.name) >= 0) throw new Fail(4, "已是最新版本");
        r.msg = "发现新版本";
        return map("name", v.name, "info", v.info, "update_url", Store.HOST + "/download/" + v.file);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(num(x, i), num(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- runner profile

    private Object userIndex(Req r) {
        User u = user(r);
        return map("is_runner", String.valueOf(u.is_runner), "mobile", u.mobile, "is_work", String.valueOf(u.is_work));
    }

    private Object runnerRegister(Req r) {
        User u = user(r);
        if (u.is_runner == 1) throw new Fail(1, "您已是跑腿员");
        String mobile = mobile(r);
        checkCode(r, mobile);
        if (!"true".equals(r.s("check"))) throw new Fail(1, "请阅读并同意跑腿员服务协议");
        if (r.s("address").isEmpty()) throw new Fail(1, "请选择地址");
        String[] pics = r.s("pictures").split("\\|", -1);
        if (pics.length != 2 || uploaded(pics[0]) == null || uploaded(pics[1]) == null) throw new Fail(1, "请上传身份证正反面照片");
        if (r.s("name").isEmpty()) throw new Fail(1, "请输入真实姓名");
        u.is_runner = 1;
        u.is_work = 0;
        u.run_mobile = mobile;
        u.run_address = r.s("address");
        u.real_name = r.s("name");
        u.pictures = r.s("pictures");
        r.msg = "申请成功，您已成为跑腿员";
        return null;
    }

    private Object checkCurrentMobile(Req r) {
        User u = user(r);
        String mobile = r.s("mobile");
        if (!mobile.equals(u.mobile) && !mobile.equals(u.run_mobile)) throw new Fail(1, "手机号与当前账号不符");
        checkCode(r, mobile);
        r.msg = "验证成功";
        return null;
    }

    private Object changeMobile(Req r) {
        User u = user(r);
        String mobile = mobile(r);
        checkCode(r, mobile);
        User other = st.userByMobile(mobile);
        if (other != null && other != u) throw new Fail(1, "该手机号已被其他账号使用");
        u.mobile = mobile;
        u.run_mobile = mobile;
        r.msg = "手机号修改成功";
        return null;
    }

    private Object changeAddress(Req r) {
        User u = user(r);
        if (r.s("address").isEmpty()) throw new Fail(1, "请选择地址");
        u.run_address = r.s("address");
        r.msg = "修改成功";
        return null;
    }

    private Object unbind(Req r) {
        User u = user(r);
        int origin = r.i("origin", 0);
        if (r.i("type", 0) != 2 || (origin != 1 && origin != 2)) throw new Fail(1, "参数错误");
        if ((origin == 1 ? u.zfb_account : u.open_id).isEmpty()) throw new Fail(1, "尚未绑定该账号");
        if (origin == 1) {
            u.zfb_account = "";
            u.zfb_name = "";
        } else {
            u.open_id = "";
            u.wx_nickname = "";
        }
        r.msg = "解绑成功";
        return null;
    }

    private Object work(Req r) {
        User u = runner(r);
        u.is_work = r.i("is_work", 0) == 1 ? 1 : 0;
        r.msg = u.is_work == 1 ? "已开工" : "已收工";
        return map("is_work", String.valueOf(u.is_work));
    }

    // ---- messages

    private boolean visible(Msg m, User u, int type) {
        return type == 2 ? m.uid == null : u.uid.equals(m.uid);
    }

    private boolean isRead(Msg m, User u) {
        return m.uid == null ? m.readBy.contains(u.uid) : m.read;
    }

    private Object msgCount(Req r) {
        User u = user(r);
        int orders = 0, system = 0;
        for (Msg m : st.messages) {
            if (isRead(m, u)) continue;
            if (visible(m, u, 1)) orders++;
            if (visible(m, u, 2)) system++;
        }
        return map("order_count", orders, "msg_count", system);
    }

    private Object msgList(Req r) {
        User u = user(r);
        int type = r.i("type", 1);
        List<Object> all = new ArrayList<>();
        for (int i = st.messages.size() - 1; i >= 0; i--) {
            Msg m = st.messages.get(i);
            if (visible(m, u, type)) {
                all.add(map("id", m.id, "type", type, "title", m.title, "content", m.content, "dateline", m.dateline,
                        "is_read", isRead(m, u) ? 1 : 0));
            }
        }
        return Store.page(all, r.i("page", 1));
    }

    private Object msgInfo(Req r) {
        User u = user(r);
        for (Msg m : st.messages) {
            if (m.id.equals(r.s("id")) && (m.uid == null || m.uid.equals(u.uid))) {
                if (m.uid == null) m.readBy.add(u.uid);
                else m.read = true;
                return map("id", m.id, "title", m.title, "content", m.content, "dateline", m.dateline);
            }
        }
        throw new Fail(1, "消息不存在");
    }

    // ---- orders

    private Map<String, Object> listItem(Order o, int distance) {
        return map("id", o.id, "order_id", o.order_id, "user_name", o.user_name, "tx_pic", Store.HOST + "/uploads/" + o.avatar,
                "mobile", o.mobile, "total_money", Store.money(o.price), "income", Store.money(o.income),
                "distance", String.valueOf(distance), "order_dateline", o.order_dateline,
                "start_address", o.start_address, "start_addr", o.start_addr, "end_address", o.end_address, "end_addr", o.end_addr,
                "order_status", String.valueOf(o.status), "get_name", o.get_name, "get_mobile", o.get_mobile);
    }

    private Object orderList(Req r) {
        String status = r.s("status");
        // The main screen's lists (0, 1, 2) report a closed order taking while off duty, before the runner check.
        if (status.matches("[0-2]") && user(r).is_work != 1) throw new Fail(2, "接单已关闭");
        User u = runner(r);
        List<Object> out = new ArrayList<>();
        if ("0".equals(status)) {
            double lat = r.d("latitude"), lng = r.d("longitude");
            if (lat == 0 && lng == 0) {
                lat = u.latitude;
                lng = u.longitude;
            }
            List<Order> near = new ArrayList<>();
            final Map<Order, Integer> dist = new HashMap<>();
            for (Order o : st.orders) {
                int d = Store.distance(lat, lng, o.start_lat, o.start_lng);
                if (o.status == 0 && d <= 5000) {
                    near.add(o);
                    dist.put(o, d);
                }
            }
            near.sort((a, b) -> dist.get(a) - dist.get(b));
            for (Order o : near) out.add(listItem(o, dist.get(o)));
        } else if (status.matches("[1-4]")) {
            List<Order> mine = new ArrayList<>();
            for (Order o : st.orders) if (u.uid.equals(o.runner) && String.valueOf(o.status).equals(status)) mine.add(o);
            mine.sort((a, b) -> Long.compare(b.changed, a.changed));
            for (Order o : mine) out.add(listItem(o, Store.distance(o.start_lat, o.start_lng, o.end_lat, o.end_lng)));
        } else {
            throw new Fail(1, "参数错误");
        }
        return Store.page(out, r.i("page", 1));
    }

    private Object orderInfo(Req r) {
        user(r);
        Order o = st.order(r.s("id"));
        if (o == null) throw new Fail(1, "订单不存在");
        int d = Store.distance(o.start_lat, o.start_lng, o.end_lat, o.end_lng);
        Map<String, Object> m = listItem(o, d);
        m.put("distance", d);
        m.put("arrive_time", (d / 4 + 900 + 59) / 60 * 60);
        m.put("combination", o.remark);
        m.put("delivery_dateline", o.delivery_dateline);
        m.put("start_lat", o.start_lat);
        m.put("start_lng", o.start_lng);
        m.put("end_lat", o.end_lat);
        m.put("end_lng", o.end_lng);
        return m;
    }

    private Object editStatus(Req r) {
        User u = user(r);
        Order o = st.order(r.s("id"));
        if (o == null) throw new Fail(1, "订单不存在");
        int status = r.i("status", -1);
        if (status == 1) {
            runner(r);
            if (o.status != 0) throw new Fail(1, "订单已被抢");
            o.runner = u.uid;
            st.orderMsg(o, "抢单成功", "您已抢到订单" + o.order_id + "，请尽快到" + o.start_address + "取件。");
            r.msg = "抢单成功";
        } else if (status == 2 || status == 3 || status == 5) {
            if (!u.uid.equals(o.runner)) throw new Fail(1, "无权操作该订单");
            if (status == 2 && o.status != 1) throw new Fail(1, "订单状态已改变");
            if (status == 3 && o.status != 2) throw new Fail(1, "订单尚未取件");
            if (status == 5 && o.status != 3 && o.status != 4) throw new Fail(1, "订单未完成，不能删除");
            if (status == 3 && !o.code.equals(r.s("code"))) throw new Fail(1, "收货码错误");
            if (status == 2) {
                st.orderMsg(o, "已取件", "订单" + o.order_id + "已取件，请尽快送往" + o.end_address + "。");
                r.msg = "取件成功";
            } else if (status == 3) {
                u.remainder = u.remainder.add(o.income);
                u.total_income = u.total_income.add(o.income);
                st.orderMsg(o, "订单已送达", "订单" + o.order_id + "已送达，收入" + Store.money(o.income) + "元已存入余额。");
                r.msg = "配送成功";
            } else {
                r.msg = "删除成功";
            }
        } else {
            throw new Fail(1, "参数错误");
        }
        o.status = status;
        o.changed = ++st.clock;
        return null;
    }

    // ---- wallet

    private Object bindOpenId(Req r) {
        User u = user(r);
        String openId = r.s("open_id");
        if (openId.isEmpty()) throw new Fail(1, "授权失败");
        for (User x : st.users) if (x != u && openId.equals(x.open_id)) throw new Fail(1, "该微信已绑定其他账号");
        u.open_id = openId;
        u.wx_nickname = r.s("nickname");
        r.msg = "绑定成功";
        return null;
    }

    private Object balance(Req r) {
        User u = user(r);
        return map("remainder", Store.money(u.remainder), "total_income", Store.money(u.total_income),
                "total_withdraw", Store.money(u.total_withdraw), "open_id", u.open_id, "zfb_account", u.zfb_account);
    }

    private Object applyCash(Req r) {
        User u = user(r);
        String payType = r.s("pay_type");
        if ("3".equals(payType)) {
            if (u.open_id.isEmpty()) throw new Fail(1, "请先绑定微信");
        } else if ("1".equals(payType)) {
            if (u.zfb_account.isEmpty()) throw new Fail(1, "请先绑定支付宝");
        } else {
            throw new Fail(1, "请选择提现方式");
        }
        BigDecimal cash;
        try {
            cash = new BigDecimal(r.s("cash"));
        } catch (NumberFormatException e) {
            throw new Fail(1, "请输入正确的提现金额");
        }
        if (cash.signum() <= 0) throw new Fail(1, "请输入正确的提现金额");
        if (cash.compareTo(u.remainder) > 0) throw new Fail(1, "余额不足");
        u.remainder = u.remainder.subtract(cash);
        u.total_withdraw = u.total_withdraw.add(cash);
        Withdrawal w = new Withdrawal();
        w.id = st.newId();
        w.uid = u.uid;
        w.cash = cash;
        w.pay_type = payType;
        w.dateline = Store.time(System.currentTimeMillis());
        st.withdrawals.add(w);
        r.msg = "提现申请已提交";
        return null;
    }

    private Object withdrawals(Req r) {
        User u = user(r);
        List<Object> all = new ArrayList<>();
        for (int i = st.withdrawals.size() - 1; i >= 0; i--) {
            Withdrawal w = st.withdrawals.get(i);
            if (w.uid.equals(u.uid)) {
                all.add(map("id", w.id, "cash", Store.money(w.cash), "pay_type", w.pay_type, "status", w.status, "dateline", w.dateline));
            }
        }
        return Store.page(all, r.i("page", 1));
    }
}
