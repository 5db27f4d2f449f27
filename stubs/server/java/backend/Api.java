/*
 * Serves the app's named backend calls from the in-memory tables in Store: each public static
 * method reads the request parameters from a Q and returns a map. Replies are built with row,
 * which keeps key order. ok puts data under success 0, err puts a message under success 1, and
 * page cuts a list by page and pageSize (clamped to at least 0 and 1) and adds pageNum and
 * totalPage. Follows, favourites and praises are keyed as "userId/otherId" strings, so lookups
 * split on the slash or match its prefix or suffix. An order starts at state 0 and can be
 * cancelled only there; devOrderState moves it from 0 to 1 and from 1 to 4, and updateOrder moves
 * it from 4 to 5.
 */
package backend;

import backend.Backend.Q;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * The backend replacement's functions: one public method per name the app sends as function=,
 * answering in the envelopes the app parses (success 0 with data, success 1 with errMsg, paged
 * lists with pageNum and totalPage); then the payment pages and parcel tracking.
 */
class Api {
	static final String[] ITEM_KEYS = {"produceid", "moldId", "price", "size", "color", "corftype", "gender", "pictrueurl", "pictrueurlback"};
	static final Random RANDOM = new Random();
	static final long DAY = 24 * 3600 * 1000L;

	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> ok(Object data) {
		return row("success", 0, "data", data);
	}

	static Map<String, Object> err(String msg) {
		return row("success", 1, "errMsg", msg);
	}

	static Map<String, Object> page(List<?> all, Q q) {
		int page = Math.max(0, q.i("page", 0)), size = Math.max(1, q.i("pageSize", 10));
		int from = Math.min(all.size(), page * size), to = Math.min(all.size(), from + size);
		return row("success", 0, "pageNum", page, "totalPage", (all.size() + size - 1) / size, "data", new ArrayList<>(all.subList(from, to)));
	}

	// accounts

	static Map<String, Object> userJson(Map<String, Object> u) {
		Map<String, Object> v = new LinkedHashMap<>(u);
		v.put("concerner", false);
		return v;
	}

	/** Login; the password given back is what the app saves and replays on its next start. */
	public static Object getUserByName(Q q) {
		Map<String, Object> u = Store.userBy("name", q.s("name"));
		return u != null && u.get("password").equals(q.s("password")) ? ok(userJson(u)) : err("用户名或密码错误");
	}

	public static Object getUserByQQ(Q q) {
		return byAccount("qq", q);
	}

	public static Object getUserByWeiBo(Q q) {
		return byAccount("weibo", q);
	}

	public static Object getUserByWeixin(Q q) {
		return byAccount("weixin", q);
	}

	public static Object getUserByRR(Q q) {
		return byAccount("rr", q);
	}

	static Object byAccount(String field, Q q) {
		Map<String, Object> u = Store.userBy(field, q.s("paramater"));
		return u == null ? err("该账号尚未注册") : ok(userJson(u));
	}

	/** Sign-up by one of qq=, weixin=, weibo=, rr=; the user has no nick until the profile is completed. */
	public static Object registUser3(Q q) {
		for (String field : new String[]{"qq", "weixin", "weibo", "rr"})
			if (!q.s(field).isEmpty()) {
				Map<String, Object> u = Store.userBy(field, q.s(field));
				if (u == null) (u = Store.newUser("", "", "")).put(field, q.s(field));
				return ok(u.get("id"));
			}
		return err("缺少第三方账号");
	}

	public static Object registUser3_new(Q q) {
		if (Store.userBy("name", q.s("name")) != null) return err("该手机号已注册");
		if (!code(q.s("name"), q.s("content"))) return err("验证码错误");
		Map<String, Object> u = Store.newUser(q.s("name"), q.s("password"), q.s("nick"));
		u.putAll(row("headurl", q.s("headurl"), "sex", q.s("gender")));
		for (String field : new String[]{"qq", "weixin", "weibo"}) if (q.has(field)) u.put(field, q.s(field));
		return ok(u.get("id"));
	}

	public static Object registUser(Q q) {
		if (Store.userBy("name", q.s("name")) != null) return err("该手机号已注册");
		if (!code(q.s("name"), q.s("content"))) return err("验证码错误");
		if (q.s("password").isEmpty()) return err("请输入密码");
		return ok(Store.newUser(q.s("name"), q.s("password"), q.s("name")).get("id"));
	}

	/** A code is good once, for the phone it was made for. */
	static boolean code(String phone, String code) {
		return !code.isEmpty() && Store.codes.remove(phone, code);
	}

	/** Makes a 6-digit code for the phone. There is no SMS here: it is logged, and devCode gives it. */
	public static Object verifyCode(Q q) {
		if (q.s("phone").isEmpty()) return err("请输入手机号");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		Store.codes.put(q.s("phone"), code);
		System.out.println("backend: SMS code for " + q.s("phone") + " is " + code);
		return ok("");
	}

	/** The code for a password reset, only to a registered phone. */
	public static Object sendShortMessage(Q q) {
		return Store.userBy("name", q.s("phone")) == null ? err("该手机号尚未注册") : verifyCode(q);
	}

	public static Object devCode(Q q) {
		return ok(Store.codes.getOrDefault(q.s("phone"), ""));
	}

	public static Object forgetPassword(Q q) {
		Map<String, Object> u = Store.userBy("name", q.s("name"));
		if (u == null) return err("该手机号尚未注册");
		if (!code(q.s("name"), q.s("content"))) return err("验证码错误");
		u.put("password", q.s("newPassword"));
		return ok("");
	}

	public static Object updatePassword(Q q) {
		Map<String, Object> u = Store.users.get(q.s("id"));
		if (u == null || !u.get("password").equals(q.s("oldPassword"))) return err("原密码错误");
		u.put("password", q.s("newPassword"));
		return ok("");
	}

	/** Sets only the keys sent; an empty value empties the field. */
	public static Object updateUser(Q q) {
		Map<String, Object> u = Store.users.get(q.s("id"));
		if (u == null) return err("用户不存在");
		for (String k : new String[]{"nick", "sex", "desc", "coverurl", "tel", "mail", "headurl"}) if (q.has(k)) u.put(k, q.s(k));
		return ok(userJson(u));
	}

	/** Binds a phone (name, password, content = its code) or a qq / weixin / weibo id to user id; "kong" unbinds. */
	public static Object bindUser_new(Q q) {
		Map<String, Object> u = Store.users.get(q.s("id"));
		if (u == null) return err("用户不存在");
		for (String field : new String[]{"name", "qq", "weixin", "weibo"})
			if (q.has(field)) {
				String value = q.s(field).equals("kong") ? "" : q.s(field);
				Map<String, Object> other = Store.userBy(field, value);
				if (other != null && other != u) return err("该账号已绑定其他用户");
				if (field.equals("name")) {
					if (!code(value, q.s("content"))) return err("验证码错误");
					u.putAll(row("tel", value, "password", q.s("password")));
				}
				u.put(field, value);
				return ok("");
			}
		return err("缺少绑定账号");
	}

	// people

	public static Object personCenter(Q q) {
		int follows = 0, followers = 0;
		for (String f : Store.follows) {
			if (f.startsWith(q.s("userId") + "/")) follows++;
			if (f.endsWith("/" + q.s("userId"))) followers++;
		}
		return ok(row("wgzcount", follows, "gzwcount", followers));
	}

	public static Object personCenter2(Q q) {
		Map<String, Object> u = Store.users.get(q.s("userId"));
		if (u == null) return err("用户不存在");
		return ok(List.of(row("id", u.get("id"), "nick", u.get("nick"), "headurl", u.get("headurl"), "coverurl", u.get("coverurl"),
				"desc", u.get("desc"), "sex", u.get("sex"), "isConcerner", Store.follows.contains(q.s("watcherId") + "/" + u.get("id")),
				"userRoleId", u.get("userRoleId"), "departmentId", u.get("departmentId"))));
	}

	/** A user in a list: no password, whether the viewer follows them, and the table keys the beans read. */
	static Map<String, Object> listed(Map<String, Object> u, String viewer, Q q) {
		Map<String, Object> v = new LinkedHashMap<>(u);
		int size = Math.max(1, q.i("pageSize", 10));
		v.putAll(row("password", "", "concerner", Store.follows.contains(viewer + "/" + u.get("id")), "searcherId", viewer,
				"sSearch", q.s("nick"), "iSortCol_0", 0, "iSortCol", 0, "sSortDir_0", "asc", "sColumns", "", "iColumns", 0, "iEcho", 0,
				"iDisplayStart", Math.max(0, q.i("page", 0)) * size, "iDisplayLength", size));
		return v;
	}

	public static Object getUserPage(Q q) {
		List<Object> found = new ArrayList<>();
		for (Map<String, Object> u : Store.users.values()) {
			String nick = (String) u.get("nick");
			if (!nick.isEmpty() && nick.contains(q.s("nick"))) found.add(listed(u, q.s("searcherId"), q));
		}
		return page(found, q);
	}

	public static Object addConcerner(Q q) {
		String z = q.s("zuserId"), d = q.s("duserId");
		if (!Store.users.containsKey(z) || !Store.users.containsKey(d) || z.equals(d)) return err("无法关注该用户");
		Store.follows.add(z + "/" + d);
		return ok("");
	}

	public static Object deleteConcerner(Q q) {
		Store.follows.remove(q.s("zuserId") + "/" + q.s("duserId"));
		return ok("");
	}

	public static Object getConcernersDesinerByUserId(Q q) {
		return people(q, true);
	}

	public static Object getMyConcernersByUserId(Q q) {
		return people(q, false);
	}

	/** The users userId follows, or its followers. */
	static Object people(Q q, boolean followed) {
		List<Object> found = new ArrayList<>();
		for (String f : Store.follows) {
			String[] zd = f.split("/");
			if (zd[followed ? 0 : 1].equals(q.s("userId"))) found.add(listed(Store.users.get(zd[followed ? 1 : 0]), q.s("watcherId"), q));
		}
		return page(found, q);
	}

	// designs

	public static Object saveProduce(Q q) {
		if (!Store.users.containsKey(q.s("desinerId"))) return err("用户不存在");
		if (q.s("url").isEmpty() && q.s("backurl").isEmpty()) return err("请先上传图案");
		Map<String, Object> d = Store.newProduce(q.s("desinerId"), q.i("moldId", 3), q.s("gender"), q.s("color"), q.s("desc"),
				q.s("title"), q.s("content"), q.s("url"), q.s("backurl"), q.s("price"), q.i("isSale", 1), q.s("matsId"),
				q.i("matsPrice", 0), String.valueOf(q.i("percent", 0)));
		return row("success", 0, "produceId", d.get("id"), "data", d.get("id"));
	}

	public static Object updateProducePrice(Q q) {
		Map<String, Object> d = Store.produces.get(q.s("produceId"));
		if (d == null || !d.get("desinerId").equals(q.s("desinerId"))) return err("只能修改自己的作品");
		d.put("isSale", q.i("issale", (Integer) d.get("isSale")));
		if (!q.s("price").isEmpty()) d.put("price", q.s("price"));
		return ok("");
	}

	public static Object deleteSelfMakeProduce(Q q) {
		String id = q.s("produceId");
		if (Store.produces.remove(id) == null) return err("作品不存在");
		Store.praises.keySet().removeIf(k -> k.endsWith("/" + id));
		Store.favourites.keySet().removeIf(k -> k.endsWith("/" + id));
		return ok("");
	}

	/** Listed designs (isSale 0), newest first. */
	static List<Map<String, Object>> listed(boolean recommendedOnly) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> d : Store.produces.values())
			if ((Integer) d.get("isSale") == 0 && (!recommendedOnly || (Boolean) d.get("recommend"))) list.add(0, d);
		return list;
	}

	static List<Object> views(List<Map<String, Object>> designs, String viewer) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> d : designs) list.add(Store.view(d, viewer));
		return list;
	}

	public static Object getAllProduce(Q q) {
		return page(views(listed(false), q.s("userId")), q);
	}

	public static Object getRecommend(Q q) {
		return page(views(listed(true), q.s("userId")), q);
	}

	public static Object getHomeRecommend(Q q) {
		return ok(views(listed(true), q.s("userId")));
	}

	public static Object getProduceByPraiseCount(Q q) {
		return ranked(q, 0);
	}

	/** Ranked by the praises given in the last week (w), month (m) or ever (s). */
	public static Object getProduceByPraiseCount_new(Q q) {
		return ranked(q, q.s("type").equals("w") ? Store.now() - 7 * DAY : q.s("type").equals("m") ? Store.now() - 30 * DAY : 0);
	}

	static Object ranked(Q q, long since) {
		List<Map<String, Object>> list = listed(false);
		list.sort(Comparator.comparingInt(d -> -Store.praiseCount((String) d.get("id"), since)));
		return page(views(list, q.s("userId")), q);
	}

	/** A designer's designs; with issale, only those in that state. */
	public static Object getDesinerProduceByState(Q q) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> d : Store.produces.values())
			if (d.get("desinerId").equals(q.s("userId")) && (!q.has("issale") || d.get("isSale").equals(q.i("issale", 0)))) list.add(0, d);
		return page(views(list, q.s("userId")), q);
	}

	public static Object getProduceById(Q q) {
		Map<String, Object> d = Store.produces.get(q.s("produceId"));
		return d == null ? err("作品不存在") : ok(Store.view(d, q.s("userId")));
	}

	/** The user's favourites, latest first; each carries produceId as well as id. */
	public static Object getFavorite(Q q) {
		List<Object> list = new ArrayList<>();
		for (String k : Store.favourites.keySet()) {
			Map<String, Object> d = Store.produces.get(k.split("/")[1]);
			if (k.startsWith(q.s("userId") + "/") && d != null) {
				Map<String, Object> v = Store.view(d, q.s("userId"));
				v.put("produceId", d.get("id"));
				list.add(0, v);
			}
		}
		return page(list, q);
	}

	/** The same call adds and removes a favourite. */
	public static Object addFavorite(Q q) {
		String key = q.s("userId") + "/" + q.s("produceId");
		if (!Store.users.containsKey(q.s("userId")) || !Store.produces.containsKey(q.s("produceId"))) return err("作品不存在");
		if (Store.favourites.remove(key) == null) Store.favourites.put(key, Store.now());
		return ok("");
	}

	/** The same call adds and removes a praise. */
	public static Object addPraisenew(Q q) {
		if (!Store.users.containsKey(q.s("userId")) || !Store.produces.containsKey(q.s("produceId"))) return err("作品不存在");
		Store.praise(q.s("userId"), q.s("produceId"), Store.now());
		return ok("");
	}

	public static Object addReviewnew(Q q) {
		if (!Store.users.containsKey(q.s("userId")) || !Store.produces.containsKey(q.s("produceId"))) return err("作品不存在");
		if (q.s("content").isBlank()) return err("请输入评论内容");
		Store.review(q.s("userId"), q.s("produceId"), q.s("content"));
		return ok("");
	}

	public static Object getReview(Q q) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : Store.reviews)
			if (r.get("produceId").equals(q.s("produceId"))) {
				Map<String, Object> u = Store.users.get(r.get("userId"));
				list.add(row("userId", r.get("userId"), "produceId", r.get("produceId"), "content", r.get("content"),
						"headurl", u.get("headurl"), "nick", u.get("nick")));
			}
		return ok(list);
	}

	/** A designer's designs that sold: units by gender and the takings. */
	public static Object getAlreadySaleProduct(Q q) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> d : Store.produces.values()) {
			List<Map<String, Object>> units = Store.sold((String) d.get("id"));
			if (!d.get("desinerId").equals(q.s("userId")) || units.isEmpty()) continue;
			int male = 0;
			double sum = 0;
			for (Map<String, Object> unit : units) {
				if ("1".equals(unit.get("gender"))) male++;
				sum += Double.parseDouble((String) unit.get("price"));
			}
			list.add(0, row("id", d.get("id"), "pictureUrl", d.get("pictureUrl"), "moldId", String.valueOf(d.get("moldId")),
					"sex", d.get("gender"), "malecount", String.valueOf(male), "femalecount", String.valueOf(units.size() - male),
					"price", d.get("price"), "color", d.get("color"), "salecount", String.valueOf(units.size()),
					"sumprice", String.format("%.2f", sum), "dsec", d.get("desc")));
		}
		return page(list, q);
	}

	// design resources and the rest

	public static Object getModle(Q q) {
		return ok(Store.models);
	}

	public static Object getCModle(Q q) {
		return ok(having(Store.cmodels, "position", q.s("position")));
	}

	public static Object getMatter(Q q) {
		return ok(having(Store.matters, "group", q.s("id")));
	}

	public static Object getMaterial(Q q) {
		return ok(having(Store.materials, "type", q.i("type", 2)));
	}

	static List<Object> having(List<Map<String, Object>> rows, String key, Object value) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : rows) if (r.get(key).equals(value)) list.add(r);
		return list;
	}

	public static Object getSquareBanner(Q q) {
		return ok(Store.banners);
	}

	public static Object getVersion(Q q) {
		return row("success", 0, "data", Store.VERSION_NAME, "versionInfo", row("versionCode", String.valueOf(Store.VERSION_CODE)));
	}

	public static Object getDownloadUrl(Q q) {
		return ok("www.server.example:8080/SSH/download/zizuozishou.apk");
	}

	public static Object addLeaveMessage(Q q) {
		if (q.s("message").isBlank()) return err("请输入反馈内容");
		Store.feedback.add(row("mail", q.s("mail"), "message", q.s("message"), "version", q.s("version"), "time", Store.time(Store.now())));
		return ok("");
	}

	/** Messages to userId of a type: 0 reviews of their designs, 1 praises. */
	static List<Map<String, Object>> inbox(Q q) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> m : Store.messages) if (m.get("toUserId").equals(q.s("userId")) && m.get("type").equals(q.s("type"))) list.add(m);
		return list;
	}

	public static Object getPushmessage(Q q) {
		return ok(page(inbox(q), q).get("data"));
	}

	public static Object updatePushmessage(Q q) {
		for (Map<String, Object> m : inbox(q)) m.put("isread", "1");
		return ok("");
	}

	public static Object deletePushmessage(Q q) {
		Store.messages.removeAll(inbox(q));
		return ok("");
	}

	// orders and money

	public static Object getOrderByBuyerIdState(Q q) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> o : Store.orders.values()) {
			if (!o.get("buyerId").equals(q.s("userId")) || !o.get("state").equals(q.i("state", -1))) continue;
			List<Object> c = new ArrayList<>();
			for (Object i : (List<?>) o.get("c")) {
				Map<String, Object> unit = new LinkedHashMap<>((Map<String, Object>) i);
				Map<String, Object> d = Store.produces.getOrDefault(unit.get("produceid"), Map.of());
				unit.putAll(row("desc", d.getOrDefault("desc", ""), "desinerId", d.getOrDefault("desinerId", "")));
				c.add(unit);
			}
			list.add(0, row("orderNo", o.get("orderNo"), "state", String.valueOf(o.get("state")), "sendno", o.get("sendno"),
					"logistics", o.get("logistics"), "c", c));
		}
		return ok(list);
	}

	public static Object cancelOrder(Q q) {
		Map<String, Object> o = Store.orders.get(q.s("orderId"));
		if (o == null || !o.get("state").equals(0)) return err("只能取消未付款的订单");
		Store.orders.remove(q.s("orderId"));
		return ok("");
	}

	/** Confirms receipt of a shipped order. */
	public static Object updateOrder(Q q) {
		Map<String, Object> o = Store.orders.get(q.s("orderId"));
		if (o == null || !o.get("state").equals(4)) return err("订单尚未发货");
		Store.orderState(o, 5, "", "");
		return ok("");
	}

	/** For tests and the start, in place of the payment notice and the shop: 0 to 1 (paid), 1 to 4 (shipped). */
	public static Object devOrderState(Q q) {
		Map<String, Object> o = Store.orders.get(q.s("orderId"));
		int state = q.i("state", -1);
		if (o == null || !(state == 1 && o.get("state").equals(0) || state == 4 && o.get("state").equals(1))) return err("订单状态不对");
		Store.orderState(o, state, q.has("sendno") ? q.s("sendno") : "SF" + o.get("orderNo"), q.has("logistics") ? q.s("logistics") : "sf");
		return ok(o.get("orderNo"));
	}

	static String money(Map<String, Object> account) {
		return String.format("%.2f", (Double) account.get("balance"));
	}

	public static Object getAccountingInfo(Q q) {
		Map<String, Object> a = Store.accounts.get(q.s("userId"));
		return a == null ? err("用户不存在") : ok(row("accounting", a.get("accounting"), "balance", money(a), "realname", a.get("realname")));
	}

	public static Object addAccounting(Q q) {
		Map<String, Object> a = Store.accounts.get(q.s("userId"));
		if (a == null || q.s("accounting").isBlank()) return err("请输入支付宝账号");
		a.putAll(row("realname", q.s("realname"), "accounting", q.s("accounting")));
		return ok("");
	}

	/** Takes money from the balance to the bound account; the account alone names the user when userId is absent. */
	public static Object withdraw(Q q) {
		Map<String, Object> a = Store.accounts.get(q.s("userId"));
		if (!q.has("userId")) for (Map<String, Object> b : Store.accounts.values()) if (b.get("accounting").equals(q.s("accounting"))) a = b;
		if (a == null || q.s("accounting").isEmpty() || !a.get("accounting").equals(q.s("accounting"))) return err("请先绑定提现账号");
		double money;
		try {
			money = Double.parseDouble(q.s("money"));
		} catch (NumberFormatException e) {
			return err("金额不正确");
		}
		if (money <= 0 || money > (Double) a.get("balance")) return err("余额不足");
		a.put("balance", (Double) a.get("balance") - money);
		Store.withdrawals.add(row("userId", a.get("userId"), "accounting", q.s("accounting"), "money", money, "time", Store.time(Store.now())));
		return ok(money(a));
	}

	// payment pages and parcel tracking (not functions: package-private)

	/** /SSH/alipay/index.jsp: params= (the app's OrderJson) makes an unpaid order, orderCde= names one. */
	static Object alipay(Q q) {
		Map<String, Object> o = q.has("params") ? order(q.s("params")) : Store.orders.get(q.s("orderCde"));
		if (o == null) return err("订单不存在");
		return row("partner", Store.PARTNER, "seller", Store.SELLER, "privatKey", Store.privateKey, "tradeNo", o.get("orderNo"),
				"notifyURL", "http://pay.example:8080/SSH/alipay/notify_url.jsp");
	}

	/** /SSH/wx/index.jsp: the same, answered with signed WeChat pay parameters. */
	static Object wx(Q q) {
		Map<String, Object> o = q.has("params") ? order(q.s("params")) : Store.orders.get(q.s("orderCde"));
		if (o == null) return row("retcode", "-1", "retmsg", "订单不存在");
		Map<String, Object> pay = new TreeMap<>(row("appid", "wx0000000000000001", "partnerid", "1200000001", "prepayid", "wx" + o.get("orderNo"),
				"package", "Sign=WXPay", "noncestr", md5(o.get("orderNo") + "/" + RANDOM.nextLong()).substring(0, 16),
				"timestamp", String.valueOf(Store.now() / 1000)));
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, Object> e : pay.entrySet()) signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
		pay.putAll(row("sign", md5(signed + "key=" + Store.SELLER).toUpperCase(), "retcode", "0", "retmsg", "ok"));
		return pay;
	}

	/** An order from the app's OrderJson, whose name and address come URL-encoded inside it. */
	static Map<String, Object> order(String json) {
		Map<?, ?> j;
		try {
			j = Backend.GSON.fromJson(json, Map.class);
		} catch (RuntimeException e) {
			return null;
		}
		String buyer = String.valueOf(j.get("userCde"));
		if (!Store.users.containsKey(buyer) || !(j.get("c") instanceof List) || ((List<?>) j.get("c")).isEmpty()) return null;
		List<Map<String, Object>> items = new ArrayList<>();
		for (Object i : (List<?>) j.get("c")) {
			Map<String, Object> unit = new LinkedHashMap<>();
			for (String k : ITEM_KEYS) unit.put(k, String.valueOf(((Map<?, ?>) i).get(k) == null ? "" : ((Map<?, ?>) i).get(k)));
			items.add(unit);
		}
		return Store.newOrder(buyer, decoded(j.get("name")), String.valueOf(j.get("phone")), decoded(j.get("address")), items);
	}

	static String decoded(Object s) {
		String v = s == null ? "" : s.toString();
		return v.matches(".*%[0-9A-Fa-f]{2}.*") ? Backend.decode(v) : v;
	}

	/** /exp/index (Juhe express): the tracking of the order shipped under that number. */
	static Object express(Q q) {
		for (Map<String, Object> o : Store.orders.values())
			if (!q.s("no").isEmpty() && q.s("no").equals(o.get("sendno")))
				return row("resultcode", "200", "reason", "查询成功", "result", row("company", "顺丰", "com", o.get("logistics"),
						"no", o.get("sendno"), "list", o.get("log")), "error_code", 0);
		return row("resultcode", "201", "reason", "单号不存在", "result", row("list", List.of()), "error_code", 204301);
	}

	static String md5(String s) {
		return Store.md5(s.getBytes(StandardCharsets.UTF_8));
	}
}
