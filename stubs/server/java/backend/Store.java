/*
 * Holds all backend data in static maps and lists, where each new user, produce, message and order
 * takes its id from one shared counter, and order numbers are 20000000 plus such an id. seed()
 * must run first: it makes a fresh RSA private key and four users, then builds produces, praises,
 * follows, favourites, reviews, orders, templates, materials and banners on those users. Each
 * picture is drawn from a fixed seed and kept as PNG bytes under the MD5 of those bytes. A praise
 * or a review also adds a message for the produce's designer. Moving an order to state 1 credits
 * each designer's account with 10% of each unit's price.
 */
package backend;

import static backend.Api.row;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/** The backend replacement's in-memory store: its entities, seed data and the pictures it draws. */
class Store {
	static final Map<String, Map<String, Object>> users = new LinkedHashMap<>(), produces = new LinkedHashMap<>(),
			orders = new LinkedHashMap<>(), accounts = new HashMap<>();
	/** "userId/produceId" to the time it was set. */
	static final Map<String, Long> praises = new LinkedHashMap<>(), favourites = new LinkedHashMap<>();
	/** "follower/followee". */
	static final Set<String> follows = new LinkedHashSet<>();
	static final List<Map<String, Object>> reviews = new ArrayList<>(), messages = new ArrayList<>(),
			withdrawals = new ArrayList<>(), feedback = new ArrayList<>(), models = new ArrayList<>(),
			cmodels = new ArrayList<>(), matters = new ArrayList<>(), materials = new ArrayList<>(), banners = new ArrayList<>();
	static final Map<String, String> codes = new HashMap<>();
	static final Map<String, byte[]> images = new HashMap<>();
	static final int VERSION_CODE = 1;
	static final String VERSION_NAME = "1.0", PARTNER = "2088000000000001", SELLER = "shop@server.example";
	static String privateKey;
	static int ids;

	static final String[][] USERS = {
			// name (phone), password, nick, sex, desc, mail, addr
			{"13800000001", "123456", "林小设", "1", "爱画画的设计师", "lin@mail.example", "上海"},
			{"13800000002", "123456", "阿雅", "0", "手绘与插画", "aya@mail.example", "杭州"},
			{"13800000003", "123456", "木子", "1", "极简图形", "muzi@mail.example", "北京"},
			{"13800000004", "123456", "小王", "1", "", "wang@mail.example", "广州"}};
	static final String[] TITLES = {"夏日海浪", "城市剪影", "星空漫步", "猫咪日记", "几何森林", "复古胶片", "樱花季", "山川", "咖啡时光",
			"橙色气球", "雨后彩虹", "像素游戏", "鲸鱼之歌", "纸飞机", "月亮船", "仙人掌", "风筝", "热带鱼", "红色跑车", "蒲公英", "夜市灯火",
			"雪山", "小熊", "向日葵", "草稿一", "草稿二"};
	static final String[] COLORS = {"white", "black", "red", "yellow", "gray", "blue", "pink", "green", "cyan"};
	static final String[] COLOR_NAMES = {"白色", "黑色", "红色", "黄色", "灰色", "蓝色", "粉色", "绿色", "青色"};
	/** By moldId 3..8: txu, weiyi, beixin, maoshan, kaishan, children. */
	static final String[] MOLDS = {"T恤", "卫衣", "背心", "毛衫", "开衫", "童装"};
	static final int[] PRICES = {59, 139, 89, 199, 199, 99};
	/** Seed users by index: follower, followee. */
	static final int[][] FOLLOWS = {{0, 1}, {1, 0}, {2, 0}, {3, 0}, {3, 1}};
	/** Seed user index, produce index, text. */
	static final Object[][] REVIEWS = {{3, 0, "很好看，想买一件"}, {1, 0, "配色不错"}, {2, 3, "猫咪太可爱了"}, {3, 5, "质感很棒"}};
	/** Buyer index, produce indexes (one unit each), state reached (0 unpaid, 1 paid, 4 shipped, 5 done). */
	static final int[][] ORDERS = {{3, 0, 0, 5}, {3, 1, 4}, {3, 3, 1}, {1, 5, 0}};

	static String nextId() {
		return String.valueOf(++ids);
	}

	static long now() {
		return System.currentTimeMillis();
	}

	static String time(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	static void seed() throws IOException {
		try {
			KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
			rsa.initialize(1024);
			privateKey = Base64.getEncoder().encodeToString(rsa.generateKeyPair().getPrivate().getEncoded());
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		List<String> u = new ArrayList<>(), p = new ArrayList<>();
		for (String[] s : USERS) {
			Map<String, Object> user = newUser(s[0], s[1], s[2]);
			user.putAll(row("headurl", draw(120, 120, u.size(), true), "coverurl", draw(640, 320, 50 + u.size(), true),
					"sex", s[3], "desc", s[4], "mail", s[5], "addr", s[6]));
			u.add((String) user.get("id"));
		}
		long day = 24 * 3600 * 1000L;
		for (int i = 0; i < TITLES.length; i++) {
			int mold = i % 6, color = i % COLORS.length;
			String gender = i % 2 == 0 ? "1" : "0";
			Map<String, Object> d = newProduce(u.get(i % 3), mold + 3, gender, COLORS[color],
					(gender.equals("1") ? "男士" : "女士") + COLOR_NAMES[color] + MOLDS[mold], TITLES[i], "原创设计：" + TITLES[i],
					draw(400, 400, 100 + i, false), i % 3 == 0 ? draw(400, 400, 200 + i, false) : "", PRICES[mold] + ".0",
					i < 24 ? 0 : 1, "", 0, "0");
			d.put("recommend", i < 24 && i % 4 != 3);
			d.put("time", now() - (TITLES.length - i) * day);
			d.put("creatTime", time((Long) d.get("time")));
			p.add((String) d.get("id"));
			for (int k = 0; k < u.size(); k++) if ((i + k) % 3 != 0) praise(u.get(k), p.get(i), now() - (i * 5 + k * 3) % 60 * day);
		}
		for (int[] f : FOLLOWS) follows.add(u.get(f[0]) + "/" + u.get(f[1]));
		for (int i = 0; i < 5; i++) favourites.put(u.get(3 - i % 2) + "/" + p.get(i), now() - i * day);
		for (Object[] r : REVIEWS) review(u.get((Integer) r[0]), p.get((Integer) r[1]), (String) r[2]);
		for (int[] o : ORDERS) {
			List<Map<String, Object>> items = new ArrayList<>();
			for (int i = 1; i < o.length - 1; i++) {
				Map<String, Object> d = produces.get(p.get(o[i]));
				items.add(row("produceid", d.get("id"), "moldId", String.valueOf(d.get("moldId")), "price", d.get("price").toString().split("\\.")[0],
						"size", "L", "color", d.get("color"), "corftype", "", "gender", d.get("gender"), "pictrueurl", d.get("pictureUrl"),
						"pictrueurlback", d.get("pictureUrlBack")));
			}
			Map<String, Object> buyer = users.get(u.get(o[0]));
			Map<String, Object> order = newOrder(u.get(o[0]), (String) buyer.get("nick"), (String) buyer.get("name"), "广州市天河区一号", items);
			for (int s : new int[]{1, 4, 5}) if (s <= o[o.length - 1]) orderState(order, s, "SF" + (1000000000L + orders.size()), "sf");
		}
		accounts.get(u.get(0)).putAll(row("realname", "林小设", "accounting", "lin@pay.example"));
		String[] texts = {"自做自售", "原创", "SUMMER"};
		for (int i = 0; i < 3; i++) {
			List<Object> w = List.of(row("id", String.valueOf(i + 1), "beginpoSition", "120", "beginpoSitionY", "300", "color", "#333333",
					"text", texts[i], "textSize", "28", "family", "sans"));
			models.add(row("id", String.valueOf(i + 1), "name", "主题" + (i + 1), "pictureUrl", draw(400, 400, 300 + i, false),
					"pictureUrl2", frame(160, 160, 300 + i), "orderNo", String.valueOf(i + 1), "w", w));
			for (int position = 0; position < 2; position++)
				cmodels.add(row("name", "分类" + (i + 1), "position", String.valueOf(position), "pictureUrlType", draw(160, 160, 310 + i, true),
						"pictureUrlType2", draw(160, 160, 320 + i, true), "childs", List.of(row("pictureUrl", draw(400, 400, 330 + i * 2 + position, false),
								"pictureUrl2", draw(160, 160, 330 + i * 2 + position, true), "w", w))));
		}
		for (int i = 0; i < 6; i++) matters.add(row("id", String.valueOf(i + 1), "group", "2", "tpictureUrl", draw(400, 400, 400 + i, true)));
		for (int type = 1; type <= 2; type++)
			for (int c = 0; c < 2; c++) {
				int id = type * 10 + c;
				List<Object> childs = new ArrayList<>();
				for (int k = 0; k < 4; k++) {
					Map<String, Object> designer = users.get(u.get(k % 3));
					childs.add(row("id", id * 10 + k, "title", "素材" + (id * 10 + k), "content", "", "pictureUrl", draw(300, 300, 500 + id * 10 + k, false),
							"pId", id, "designerName", designer.get("nick"), "designerHeadUrl", designer.get("headurl"), "userId", designer.get("id"),
							"price", type == 1 ? 5 : 0));
				}
				materials.add(row("type", type, "id", id, "name", (type == 1 ? "精选" : "免费") + (c + 1), "pId", 0,
						"pictureUrl", draw(160, 160, 600 + id, true), "pictureUrl2", draw(160, 160, 700 + id, true), "childs", childs));
			}
		for (int i = 0; i < 3; i++) {
			String key = draw(720, 300, 800 + i, true);
			banners.add(row("picUrl", "http://www.image-host.example:4869/" + key,
					"targetUrl", "http://www.server.example:8080/SSH/FileDownload.action?filename=" + key));
		}
	}

	static Map<String, Object> newUser(String name, String password, String nick) {
		Map<String, Object> user = row("id", nextId(), "name", name, "password", password, "nick", nick, "headurl", "", "coverurl", "",
				"sex", "1", "desc", "", "tel", name, "mail", "", "addr", "", "qq", "", "weixin", "", "weibo", "", "rr", "", "bank", "",
				"state", 0, "userRoleId", 1, "departmentId", 0, "pushtoken", "", "registTime", time(now()));
		users.put((String) user.get("id"), user);
		accounts.put((String) user.get("id"), row("userId", user.get("id"), "realname", "", "accounting", "", "balance", 0.0));
		return user;
	}

	static Map<String, Object> newProduce(String desinerId, int moldId, String gender, String color, String desc, String title,
			String content, String front, String back, String price, int isSale, String matsId, int matsPrice, String percent) {
		long t = now();
		Map<String, Object> d = row("id", nextId(), "desinerId", desinerId, "title", title, "desc", desc, "content", content,
				"moldId", moldId, "gender", gender, "color", color, "pictureUrl", front, "pictureUrlBack", back, "price", price,
				"isSale", isSale, "isModel", "0", "matsId", matsId, "matsPrice", String.valueOf(matsPrice), "percent", percent,
				"creatTime", time(t), "size", "", "recommend", false, "time", t);
		produces.put((String) d.get("id"), d);
		return d;
	}

	static Map<String, Object> userBy(String field, String value) {
		if (value.isEmpty()) return null;
		for (Map<String, Object> u : users.values()) if (value.equals(u.get(field))) return u;
		return null;
	}

	/** A produce as the app reads it, with its designer and counts, praise and favourite for the viewer. */
	static Map<String, Object> view(Map<String, Object> d, String viewer) {
		Map<String, Object> v = new LinkedHashMap<>(d);
		Map<String, Object> designer = users.getOrDefault(d.get("desinerId"), Map.of());
		String id = (String) d.get("id");
		v.remove("recommend");
		v.remove("time");
		v.putAll(row("nick", designer.getOrDefault("nick", ""), "headurl", designer.getOrDefault("headurl", ""),
				"praisecount", praiseCount(id, 0), "salecount", String.valueOf(sold(id).size()),
				"ispraise", praises.containsKey(viewer + "/" + id) ? "1" : "0",
				"isFavourite", favourites.containsKey(viewer + "/" + id) ? "1" : "0"));
		return v;
	}

	static int praiseCount(String produceId, long since) {
		int n = 0;
		for (Map.Entry<String, Long> e : praises.entrySet()) if (e.getKey().endsWith("/" + produceId) && e.getValue() >= since) n++;
		return n;
	}

	/** Units of a produce in orders that were paid. */
	static List<Map<String, Object>> sold(String produceId) {
		List<Map<String, Object>> units = new ArrayList<>();
		for (Map<String, Object> o : orders.values())
			if ((Integer) o.get("state") >= 1) for (Object i : (List<?>) o.get("c")) if (produceId.equals(((Map<?, ?>) i).get("produceid"))) units.add((Map<String, Object>) i);
		return units;
	}

	/** Adds or removes a praise; an added one tells the designer (message type 1). */
	static void praise(String userId, String produceId, long time) {
		if (praises.remove(userId + "/" + produceId) != null) return;
		praises.put(userId + "/" + produceId, time);
		message(1, userId, produceId, "", time);
	}

	static void review(String userId, String produceId, String content) {
		reviews.add(0, row("userId", userId, "produceId", produceId, "content", content, "time", now()));
		message(0, userId, produceId, content, now());
	}

	static void message(int type, String userId, String produceId, String content, long time) {
		Map<String, Object> d = produces.get(produceId), actor = users.get(userId);
		messages.add(0, row("id", nextId(), "type", String.valueOf(type), "toUserId", d.get("desinerId"), "isread", "0",
				"userId", userId, "nick", actor.get("nick"), "headurl", actor.get("headurl"), "content", content,
				"createTime", time(time), "produceId", produceId, "desinerId", d.get("desinerId"), "title", d.get("title"),
				"moldid", String.valueOf(d.get("moldId")), "gender", d.get("gender"), "color", d.get("color"),
				"produceurl", d.get("pictureUrl"), "produceurlback", d.get("pictureUrlBack")));
	}

	static Map<String, Object> newOrder(String buyerId, String name, String phone, String address, List<Map<String, Object>> items) {
		String orderNo = String.valueOf(20000000 + Integer.parseInt(nextId()));
		List<Object> log = new ArrayList<>(List.of(row("datetime", time(now()), "remark", "订单已提交", "zone", "")));
		Map<String, Object> order = row("orderNo", orderNo, "buyerId", buyerId, "name", name, "phone", phone, "address", address,
				"logistics", "", "sendno", "", "state", 0, "c", items, "log", log);
		orders.put(orderNo, order);
		return order;
	}

	/** Moves an order on: 1 paid (each designer is credited 10% of the unit price), 4 shipped, 5 received. */
	static void orderState(Map<String, Object> order, int state, String sendno, String logistics) {
		order.put("state", state);
		String remark = "已签收";
		if (state == 1) {
			remark = "已付款，等待发货";
			for (Object i : (List<?>) order.get("c")) {
				Map<String, Object> d = produces.get(((Map<?, ?>) i).get("produceid"));
				if (d != null) accounts.get(d.get("desinerId")).merge("balance", Double.parseDouble(((Map<?, ?>) i).get("price").toString()) * 0.1, (a, b) -> (Double) a + (Double) b);
			}
		} else if (state == 4) {
			order.putAll(row("sendno", sendno, "logistics", logistics));
			remark = "已发货，运单号 " + sendno;
		}
		((List<Object>) order.get("log")).add(row("datetime", time(now()), "remark", remark, "zone", state == 4 ? "上海" : order.get("address")));
	}

	static String md5(byte[] bytes) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Keeps a picture under the MD5 of its bytes, as the image server does. */
	static String putImage(byte[] bytes) {
		images.put(md5(bytes), bytes);
		return md5(bytes);
	}

	/** Draws a template's frame from a seed: one solid frame with a clear middle, where the user's picture shows. Returns its key. */
	static String frame(int w, int h, int seed) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor(new Random(seed).nextFloat(), 0.6f, 0.9f));
		g.fillRect(0, 0, w, h);
		g.setBackground(new Color(0, true));
		g.clearRect(w / 8, h / 8, w - w / 4, h - h / 4);
		g.dispose();
		return putImage(img);
	}

	/** Draws a picture from a seed: soft shapes, on a gradient backdrop or on transparency. Returns its key. */
	static String draw(int w, int h, int seed, boolean backdrop) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Random r = new Random(seed);
		Color base = Color.getHSBColor(r.nextFloat(), 0.45f, 0.95f);
		if (backdrop) {
			g.setPaint(new GradientPaint(0, 0, base, w, h, base.darker()));
			g.fillRect(0, 0, w, h);
		}
		for (int i = 0, n = 3 + r.nextInt(4); i < n; i++) {
			g.setColor(Color.getHSBColor(r.nextFloat(), 0.6f, 0.9f));
			int s = Math.min(w, h) / (2 + r.nextInt(3)), x = r.nextInt(w - s + 1), y = r.nextInt(h - s + 1);
			if (i % 2 == 0) g.fillOval(x, y, s, s);
			else g.fillRoundRect(x, y, s, s, s / 3, s / 3);
		}
		g.dispose();
		return putImage(img);
	}

	/** Keeps a drawn picture as a PNG. Returns its key. */
	private static String putImage(BufferedImage img) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return putImage(out.toByteArray());
	}
}
