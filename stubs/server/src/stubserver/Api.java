// Local stand-in for the app's backend (com.ralvaro.http.AppService): one handler per AppService endpoint, answering the JSON the app's beans read (see FIELDS.md).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.State.Application;
import stubserver.State.BannerS;
import stubserver.State.BuildingS;
import stubserver.State.Comment;
import stubserver.State.CommunityS;
import stubserver.State.Device;
import stubserver.State.FloorS;
import stubserver.State.FriendRequest;
import stubserver.State.GateS;
import stubserver.State.Group;
import stubserver.State.IcCard;
import stubserver.State.Membership;
import stubserver.State.MsgS;
import stubserver.State.Order;
import stubserver.State.Post;
import stubserver.State.Room;
import stubserver.State.SetMealS;
import stubserver.State.UnitS;
import stubserver.State.User;
import stubserver.StubServer.ApiException;
import stubserver.StubServer.Part;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import static stubserver.StubServer.obj;

/**
 * The 83 endpoints of com.ralvaro.http.AppService, in its order. Handlers run under the state
 * lock; r.user is the caller (set for every endpoint that needs a login).
 */
final class Api {

  private static final long SMS_LIFETIME_MS = 10 * 60 * 1000L;
  private static final int DEFAULT_PAGE_SIZE = 10;

  private final StubServer server;
  private final State st;

  private Api(StubServer server) {
    this.server = server;
    this.st = server.state();
  }

  static void register(StubServer server) {
    new Api(server).routes();
  }

  private void routes() {
    StubServer s = server;
    // ------------------------------------------------------------ account
    s.route("POST", "/user/v1/app/register", false, this::register);
    s.route("PUT", "/user/v1/app/user/forget/password", false, this::changePwd);
    s.route("PUT", "/user/v1/app/user/update/head/img", true, r -> {
      String url = need(r, "headUrl", "头像地址");
      r.user.headUrl = url;
      return new Reply("修改成功", url);
    });
    s.route("PUT", "/user/v1/app/user/update/nickname/{nickName}", true, r -> {
      String nick = r.v("nickName").trim();
      if (nick.isEmpty() || nick.length() > 20) {
        throw fail("昵称长度应为1到20个字");
      }
      r.user.nickName = nick;
      return new Reply("修改成功", nick);
    });
    s.route("PUT", "/user/v1/app/user/update/phone/{phone}/{code}", true, r -> {
      String phone = r.v("phone").trim();
      checkPhone(phone);
      User other = st.userByPhone(phone);
      if (other != null && other != r.user) {
        throw fail("该手机号已被其他账号使用");
      }
      checkSms(phone, r.v("code"));
      useSms(phone);
      r.user.phone = phone;
      st.claimRegisteredHouses(r.user);
      return new Reply("手机号修改成功", phone);
    });
    s.route("POST", "/user/v1/app/login", false, this::login);
    s.route("GET", "/user/v1/app/verify/code/{phone}", false, r -> {
      String phone = r.v("phone").trim();
      checkPhone(phone);
      State.SmsCode c = new State.SmsCode();
      c.phone = phone;
      c.code = st.randomDigits(6);
      c.time = System.currentTimeMillis();
      st.smsCodes.put(phone, c);
      // No text message is sent in this stub: the code is only written to standard output, so
      // whoever tests the app reads it from the server console, while a real verification service
      // delivers it to the phone.
      System.out.println("SMS code for " + phone + ": " + c.code);
      System.out.flush();
      return new Reply("验证码已发送", null);
    });
    s.route("GET", "/user/v1/app/system/param/about/us", false, r -> st.seed.aboutUs);
    s.route("GET", "/user/v1/app/system/param/registration/protocol", false,
        r -> st.seed.registrationProtocol);
    s.route("GET", "/user/v1/app/owner/query/isowner", true, r -> {
      for (Membership m : st.memberships) {
        if (m.userId == r.user.userId && m.role == 1) {
          return 1;
        }
      }
      return 0;
    });
    s.route("POST", "/user/v1/app/opinion/add", true, r -> {
      State.Feedback f = new State.Feedback();
      f.id = st.newId();
      f.userId = r.user.userId;
      f.communityId = r.s("communityId");
      f.content = need(r, "content", "反馈内容");
      f.phone = r.s("phone");
      f.picList = strings(r.json("picList"));
      f.type = intOr(r.s("type"), 1);
      f.time = System.currentTimeMillis();
      st.feedbacks.add(f);
      return new Reply("提交成功", null);
    });
    // ------------------------------------------------------------ uploads
    s.route("POST", "/user/v1/upload/file/{code}", true, r -> upload(r, false));
    s.route("POST", "/user/v1/upload/batch/files/{code}", true, r -> upload(r, true));
    // ------------------------------------------------------------ banners, geography, communities
    s.route("GET", "/user/v1/app/community/advertisement/list/{communityId}", true,
        r -> banners(community(r.v("communityId")).advertisements));
    s.route("GET", "/user/v1/app/community/banner/list/{communityId}", true,
        r -> banners(community(r.v("communityId")).banners));
    s.route("GET", "/user/v1/app/banner/service/list", true, r -> banners(st.seed.serviceBanners));
    s.route("GET", "/user/v1/app/province", true, r -> {
      List<Object> list = new ArrayList<>();
      for (State.ProvinceS p : st.seed.provinces) {
        list.add(obj("provinceId", p.provinceId, "provinceName", p.provinceName));
      }
      return list;
    });
    s.route("GET", "/user/v1/app/city/{provinceId}", true, r -> {
      List<Object> list = new ArrayList<>();
      for (State.ProvinceS p : st.seed.provinces) {
        if (p.provinceId.equals(r.v("provinceId"))) {
          for (State.CityS c : p.cities) {
            list.add(obj("cityId", c.cityId, "cityName", c.cityName, "provinceId", p.provinceId));
          }
        }
      }
      return list;
    });
    s.route("GET", "/user/v1/app/area/{cityId}", true, r -> {
      List<Object> list = new ArrayList<>();
      for (State.ProvinceS p : st.seed.provinces) {
        for (State.CityS c : p.cities) {
          if (c.cityId.equals(r.v("cityId"))) {
            for (State.AreaS a : c.areas) {
              list.add(obj("areaId", a.areaId, "areaName", a.areaName, "cityId", c.cityId));
            }
          }
        }
      }
      return list;
    });
    s.route("POST", "/user/v1/app/community/list", true, r -> {
      String addr = r.s("addr");
      List<Object> list = new ArrayList<>();
      for (CommunityS c : st.communities.values()) {
        if (matches(r.s("provinceId"), c.provinceId) && matches(r.s("cityId"), c.cityId)
            && matches(r.s("areaId"), c.areaId)
            && (addr == null || addr.trim().isEmpty() || c.communityName.contains(addr.trim())
                || (c.addr != null && c.addr.contains(addr.trim())))) {
          list.add(communityBean(c));
        }
      }
      return list;
    });
    s.route("GET", "/user/v1/app/community/list", true, r -> {
      List<Object> list = new ArrayList<>();
      Set<String> seen = new LinkedHashSet<>();
      for (Room room : st.housesOf(r.user.userId)) {
        if (seen.add(room.community.communityId)) {
          list.add(communityBean(room.community));
        }
      }
      return list;
    });
    // ------------------------------------------------------------ life circle (part 1)
    s.route("GET", "/user/v1/app/lifecircle/bg/data", true, r -> new Reply(
        st.abs(r.user.lifeCircleBg != null ? r.user.lifeCircleBg : st.seed.defaultLifeCircleBg),
        null));
    s.route("POST", "/user/v1/app/lifecircle/bg/save", true, r -> {
      r.user.lifeCircleBg = need(r, "backGroundUrl", "背景图片");
      return new Reply("保存成功", null);
    });
    s.route("GET", "/user/v1/app/lifecircle/user/and/count/{communityId}", true, r -> {
      CommunityS c = community(r.v("communityId"));
      List<User> residents = residents(c.communityId);
      List<String> heads = new ArrayList<>();
      for (int i = residents.size() - 1; i >= 0 && heads.size() < 6; i--) {
        heads.add(headUrl(residents.get(i)));
      }
      return obj("count", residents.size(), "headUrl", heads);
    });
    s.route("GET", "/user/v1/app/lifecircle/list/{communityId}/{pageNum}", true, r -> {
      CommunityS c = community(r.v("communityId"));
      List<Object> list = new ArrayList<>();
      for (Post p : page(postsNewestFirst(c.communityId, null), pageNum(r), pageSize(r))) {
        list.add(postBean(p, r.user));
      }
      return list;
    });
    // ------------------------------------------------------------ IC cards, pay codes
    s.route("GET", "/user/v1/app/user/iccard/list/{pageNum}", true, r -> {
      List<IcCard> mine = new ArrayList<>();
      for (IcCard c : st.icCards) {
        if (c.userId == r.user.userId) {
          mine.add(c);
        }
      }
      List<Object> list = new ArrayList<>();
      for (IcCard c : page(mine, pageNum(r), pageSize(r))) {
        list.add(icCardBean(c));
      }
      return list;
    });
    s.route("GET", "/user/v1/app/community/pay/code/list/{communityId}", true, r -> {
      List<Object> list = new ArrayList<>();
      for (State.PayCodeS p : community(r.v("communityId")).payCodes) {
        list.add(obj("payCodeUrl", st.abs(p.payCodeUrl), "payType", p.payType));
      }
      return list;
    });
    s.route("POST", "/user/v1/app/user/iccard/add/bind", true, r -> {
      String number = need(r, "cardNumber", "IC卡号").trim();
      CommunityS c = community(need(r, "communityId", "小区"));
      User owner = r.user;
      String uid = r.s("userId");
      if (uid != null && !uid.trim().isEmpty() && !uid.trim().equals(String.valueOf(owner.userId))) {
        User other = st.findUser(uid);
        if (other == null || !sharesHouse(r.user, other, c.communityId)) {
          throw fail("只能为自己或家庭成员绑定IC卡");
        }
        owner = other;
      }
      for (IcCard card : st.icCards) {
        if (card.communityId.equals(c.communityId) && card.cardNumber.equals(number)) {
          throw fail("该IC卡已被绑定");
        }
      }
      IcCard card = new IcCard();
      card.id = st.newId();
      card.userId = owner.userId;
      card.communityId = c.communityId;
      card.cardNumber = number;
      String alias = r.s("alias");
      card.alias = alias == null || alias.trim().isEmpty()
          ? "IC卡" + number.substring(Math.max(0, number.length() - 4)) : alias.trim();
      card.created = System.currentTimeMillis();
      st.icCards.add(card);
      return new Reply("绑定成功", null);
    });
    // ------------------------------------------------------------ door calls, version, doors
    s.route("POST", "/user/v1/dial/rong/id/list", true, r -> {
      CommunityS c = community(need(r, "communityId", "小区"));
      String dial = need(r, "dialNumber", "拨号号码").trim();
      List<Object> list = new ArrayList<>();
      for (Room room : st.rooms.values()) {
        if (room.community == c && room.dialNumber().equals(dial)) {
          for (Membership m : answerOrder(room.houseId)) {
            User u = st.users.get(m.userId);
            list.add(obj("rongId", u.rongId(), "userId", u.userId, "nickName", u.nickName,
                "headUrl", headUrl(u)));
          }
        }
      }
      return list;
    });
    s.route("GET", "/user/v1/version/query/info/{version}", false, r -> {
      State.VersionSpec v = st.seed.version;
      if (v == null || compareVersions(r.v("version"), v.version) >= 0) {
        return new Reply("已是最新版本", null);
      }
      return obj("title", v.title, "context", v.context, "version", v.version, "flag", v.flag,
          "fileUrl", st.baseUrl + "apk/" + v.apkFile);
    });
    s.route("POST", "/user/v1/open/unlock/{deviceCode}", true, r -> {
      Device d = device(r.v("deviceCode"));
      if (!mayOpen(r.user, d)) {
        throw fail("您不是该门禁所在楼栋或小区的住户，无法开门");
      }
      State.Unlock u = new State.Unlock();
      u.id = st.newId();
      u.userId = r.user.userId;
      u.communityId = d.community.communityId;
      u.deviceCode = d.deviceCode;
      u.gateName = d.name;
      u.time = System.currentTimeMillis();
      st.unlocks.add(u);
      return new Reply("开门成功", null);
    });
    s.route("GET", "/user/v1/app/community/tel/{communityId}", true, r -> {
      CommunityS c = community(r.v("communityId"));
      Map<String, Object> m = obj("communityId", c.communityId, "communityName", c.communityName);
      m.putAll(c.tel);
      return m;
    });
    // ------------------------------------------------------------ life circle (part 2)
    s.route("POST", "/user/v1/app/lifecircle/release", true, r -> {
      CommunityS c = community(need(r, "communityId", "小区"));
      String content = r.s("content");
      List<String> pics = strings(r.json("picList"));
      if ((content == null || content.trim().isEmpty()) && pics.isEmpty()) {
        throw fail("请输入想发表的内容或选择发表的图片");
      }
      Post p = new Post();
      p.id = st.newId();
      p.communityId = c.communityId;
      p.userId = r.user.userId;
      p.content = content == null ? "" : content;
      p.pics = pics;
      p.time = System.currentTimeMillis();
      st.posts.add(p);
      return new Reply("发布成功", null);
    });
    s.route("GET", "/user/v1/app/lifecircle/my/list/{pageNum}", true, r -> {
      List<Post> mine = page(postsNewestFirst(null, r.user.userId), pageNum(r), pageSize(r));
      Map<String, List<Object>> byYear = new LinkedHashMap<>();
      for (Post p : mine) {
        String date = State.fmt(p.time);
        String year = date.substring(0, 4);
        int month = Integer.parseInt(date.substring(5, 7));
        if (!byYear.containsKey(year)) {
          byYear.put(year, new ArrayList<>());
        }
        byYear.get(year).add(obj("id", String.valueOf(p.id), "day", date.substring(8, 10),
            "month", month + "月", "content", p.content,
            "imgUrl", p.pics.isEmpty() ? null : p.pics.get(0)));
      }
      List<Object> list = new ArrayList<>();
      for (Map.Entry<String, List<Object>> e : byYear.entrySet()) {
        list.add(obj("year", e.getKey(), "list", e.getValue()));
      }
      return list;
    });
    s.route("GET", "/user/v1/community/control/get/unit/{deviceCode}", true, r -> {
      Device d = device(r.v("deviceCode"));
      return obj("communityId", d.community.communityId,
          "communityName", d.community.communityName,
          "building", d.building == null ? 0 : d.building.building,
          "unit", d.unit == null ? 0 : d.unit.unit, "deviceCode", d.deviceCode);
    });
    // ------------------------------------------------------------ messages
    s.route("GET", "/user/v1/app/message/read/get/message/{readType}/{communityId}", true,
        r -> unread(r.user, toInt(r.v("readType"), "readType"), r.v("communityId")));
    s.route("POST", "/user/v1/app/message/system/list", true, r -> {
      List<Object> list = new ArrayList<>();
      for (MsgS m : page(st.seed.systemMessages, intOr(r.s("pageNum"), 1),
          intOr(r.s("pageSize"), DEFAULT_PAGE_SIZE))) {
        list.add(msgBean(m, 1, r.user));
      }
      return list;
    });
    s.route("POST", "/user/v1/app/message/property/list", true, r -> {
      CommunityS c = community(need(r, "communityId", "小区"));
      List<Object> list = new ArrayList<>();
      for (MsgS m : page(c.propertyMessages, intOr(r.s("pageNum"), 1),
          intOr(r.s("pageSize"), DEFAULT_PAGE_SIZE))) {
        list.add(msgBean(m, 2, r.user));
      }
      return list;
    });
    s.route("GET", "/user/v1/app/message/read/save/{messageId}/{readType}", true, r -> {
      long id = toLong(r.v("messageId"), "messageId");
      int type = toInt(r.v("readType"), "readType");
      if (type == 1 && findMsg(st.seed.systemMessages, id) == null) {
        throw fail("消息不存在");
      }
      if (type == 2 && findPropertyMsg(id) == null) {
        throw fail("消息不存在");
      }
      if (type == 4 && friendRequest(id, r.user, false) == null) {
        throw fail("消息不存在");
      }
      if (type == 3) {
        r.user.lifeReadTime = System.currentTimeMillis();
      }
      r.user.reads.add(type + ":" + id);
      return null;
    });
    // ------------------------------------------------------------ visitors, door records
    s.route("POST", "/user/v1/app/visit/add", true, r -> {
      CommunityS c = community(need(r, "communityId", "小区"));
      State.Visit v = new State.Visit();
      v.id = st.newId();
      v.callerUserId = r.user.userId;
      v.answerId = r.s("answerId");
      v.callTime = longOr(r.s("callTime"), 0);
      v.communityId = c.communityId;
      v.deviceCode = r.s("deviceCode");
      v.dialNumber = r.s("dialNumber");
      v.leaveMessage = r.s("leaveMessage");
      v.screenshotPic = strings(r.json("screenshotPic"));
      v.state = intOr(r.s("state"), 0);
      v.time = System.currentTimeMillis();
      st.visits.add(v);
      return new Reply("提交成功", null);
    });
    s.route("GET", "/user/v1/app/visit/query/list/{pageNum}", true, r -> {
      List<State.Visit> mine = new ArrayList<>();
      for (State.Visit v : st.visits) {
        Room room = roomByDial(v.communityId, v.dialNumber);
        if (v.callerUserId == r.user.userId || r.user.rongId().equals(v.answerId)
            || (room != null && st.membership(room.houseId, r.user.userId) != null)) {
          mine.add(v);
        }
      }
      Collections.reverse(mine);
      List<Object> list = new ArrayList<>();
      for (State.Visit v : page(mine, pageNum(r), pageSize(r))) {
        list.add(visitBean(v));
      }
      return list;
    });
    s.route("GET", "/user/v1/app/friend/comedoor/list/{pageNum}", true, r -> {
      List<Object> all = new ArrayList<>();
      Set<String> seen = new LinkedHashSet<>();
      for (Room room : st.housesOf(r.user.userId)) {
        for (Membership m : st.membersOf(room.houseId)) {
          if (seen.add(m.userId + "@" + room.community.communityId)) {
            User u = st.users.get(m.userId);
            all.add(obj("friendId", String.valueOf(u.userId), "userId", u.userId,
                "communityId", room.community.communityId,
                "communityName", room.community.communityName, "houseId", room.houseId,
                "houseName", room.shortName(), "headUrl", headUrl(u), "nickName", u.nickName,
                "phone", u.phone, "role", m.role));
          }
        }
      }
      return page(all, pageNum(r), pageSize(r));
    });
    s.route("GET",
        "/user/v1/app/friend/comedoor/detail/list/{communityId}/{friendId}/{pageNum}", true, r -> {
          CommunityS c = community(r.v("communityId"));
          User friend = st.findUser(r.v("friendId"));
          if (friend == null || !sharesHouse(r.user, friend, c.communityId)) {
            throw fail("无权查看该成员的出入记录");
          }
          List<State.Unlock> records = new ArrayList<>();
          for (State.Unlock u : st.unlocks) {
            if (u.userId == friend.userId && u.communityId.equals(c.communityId)) {
              records.add(u);
            }
          }
          Collections.reverse(records);
          List<Object> list = new ArrayList<>();
          for (State.Unlock u : page(records, pageNum(r), pageSize(r))) {
            list.add(obj("doorGateName", u.gateName, "entryTime", State.fmt(u.time),
                "deviceCode", u.deviceCode));
          }
          return list;
        });
    // ------------------------------------------------------------ owner applications
    s.route("GET", "/user/v1/app/owner/apply/for/record/{pageNum}", true, r -> {
      List<Application> mine = new ArrayList<>();
      for (Application a : st.applications) {
        if (a.userId == r.user.userId) {
          mine.add(a);
        }
      }
      Collections.reverse(mine);
      List<Object> list = new ArrayList<>();
      for (Application a : page(mine, pageNum(r), pageSize(r))) {
        list.add(authBean(a));
      }
      return list;
    });
    s.route("GET", "/user/v1/app/owner/apply/for/details/{id}", true, r -> {
      long id = toLong(r.v("id"), "id");
      for (Application a : st.applications) {
        if (a.id == id && a.userId == r.user.userId) {
          return authBean(a);
        }
      }
      throw fail("申请记录不存在");
    });
    s.route("POST", "/user/v1/app/owner/apply/for/save", true, this::ownerApply);
    // ------------------------------------------------------------ comments
    s.route("GET", "/user/v1/app/lifecircle/comment/list/{lifeCircleId}/{pageNum}", true, r -> {
      Post p = post(r.v("lifeCircleId"));
      List<Object> list = new ArrayList<>();
      for (Comment c : page(p.comments, pageNum(r), pageSize(r))) {
        list.add(commentBean(c, r.user));
      }
      return list;
    });
    s.route("POST", "/user/v1/app/lifecircle/comment/release", true, r -> {
      String text = need(r, "context", "评论内容");
      Post p = post(need(r, "lifeCircleId", "动态"));
      Comment c = new Comment();
      c.id = st.newId();
      c.postId = p.id;
      c.userId = r.user.userId;
      c.content = text;
      c.time = System.currentTimeMillis();
      p.comments.add(c);
      return new Reply("评论成功", null);
    });
    // ------------------------------------------------------------ answer order, houses
    s.route("GET", "/user/v1/app/owner/order/list/{houseId}", true, r -> {
      Room room = myHouse(r.user, r.v("houseId"), false);
      List<Object> list = new ArrayList<>();
      for (Membership m : st.membersOf(room.houseId)) {
        User u = st.users.get(m.userId);
        list.add(obj("friendId", String.valueOf(u.userId), "headUrl", headUrl(u),
            "nickName", u.nickName, "phone", u.phone, "order", m.order, "set", m.set,
            "role", m.role));
      }
      return list;
    });
    s.route("POST", "/user/v1/app/owner/order/save", true, r -> {
      Room room = myHouse(r.user, need(r, "houseId", "房屋"), true);
      JsonElement setList = r.json("setList");
      if (setList == null || !setList.isJsonArray()) {
        throw fail("缺少参数 setList");
      }
      List<Membership> members = st.membersOf(room.houseId);
      Map<Membership, Integer> chosen = new LinkedHashMap<>();
      for (JsonElement e : setList.getAsJsonArray()) {
        if (!e.isJsonObject() || !e.getAsJsonObject().has("friendId")) {
          throw fail("setList 每项应为 {friendId, order}");
        }
        String fid = e.getAsJsonObject().get("friendId").getAsString();
        int order = e.getAsJsonObject().has("order")
            ? e.getAsJsonObject().get("order").getAsInt() : chosen.size();
        Membership found = null;
        for (Membership m : members) {
          if (String.valueOf(m.userId).equals(fid)) {
            found = m;
          }
        }
        if (found == null) {
          throw fail("成员不属于该房屋: " + fid);
        }
        chosen.put(found, order);
      }
      int next = chosen.size();
      for (Membership m : members) {
        Integer order = chosen.get(m);
        m.set = order != null;
        m.order = order != null ? order : next++;
      }
      return new Reply("保存成功", "保存成功");
    });
    s.route("GET", "/user/v1/app/owner/house/list/{ownerId}/{pageNum}", true, r -> {
      List<Object> list = new ArrayList<>();
      for (Room room : page(st.housesOf(r.user.userId), pageNum(r), pageSize(r))) {
        list.add(houseBean(room, r.user));
      }
      return list;
    });
    // ------------------------------------------------------------ pay
    s.route("GET", "/user/v1/app/pay/setmeal/list/{communityId}/{pageNum}", true, r -> {
      List<Object> list = new ArrayList<>();
      for (SetMealS m : page(community(r.v("communityId")).setMeals, pageNum(r), 20)) {
        list.add(obj("id", m.id, "name", m.name, "money", m.money, "months", m.months));
      }
      return list;
    });
    s.route("GET", "/user/v1/app/pay/member/list/{houseId}/{communityId}", true, r -> {
      Room room = myHouse(r.user, r.v("houseId"), false);
      if (!room.community.communityId.equals(r.v("communityId"))) {
        throw fail("房屋不在该小区");
      }
      List<Object> list = new ArrayList<>();
      for (Membership m : st.membersOf(room.houseId)) {
        User u = st.users.get(m.userId);
        list.add(obj("friendId", u.userId, "headUrl", headUrl(u), "isPay",
            hasPaid(u.userId, room.community.communityId), "nickName", u.nickName,
            "phone", u.phone));
      }
      return list;
    });
    s.route("POST", "/user/v1/app/pay/order/create", true, this::createOrder);
    s.route("GET", "/user/v1/app/pay/record/list/{pageNum}", true, r -> {
      List<Order> paid = new ArrayList<>();
      for (Order o : st.orders) {
        if (o.userId == r.user.userId && o.state == 1) {
          paid.add(o);
        }
      }
      Collections.reverse(paid);
      List<Object> list = new ArrayList<>();
      for (Order o : page(paid, pageNum(r), pageSize(r))) {
        SetMealS meal = setMeal(st.communities.get(o.communityId), o.setmealId);
        list.add(obj("id", String.valueOf(o.orderId),
            "remark", (meal == null ? "充值" : meal.name) + " × " + o.memberIds.size() + "人",
            "money", o.money, "createTime", State.fmt(o.paidTime), "payType", o.payType,
            "communityName", st.communities.get(o.communityId).communityName));
      }
      return list;
    });
    // ------------------------------------------------------------ gate setting, gates
    s.route("GET", "/user/v1/app/set/unlock/{flag}", true, r -> {
      int flag = toInt(r.v("flag"), "flag");
      if (flag != 0 && flag != 1) {
        throw fail("flag 只能是 0 或 1");
      }
      r.user.unlockSetting = flag;
      return new Reply("设置成功", null);
    });
    s.route("GET", "/user/v1/app/set/get/unlock", true, r -> r.user.unlockSetting);
    s.route("GET", "/user/v1/app/community/gate/list/{communityId}", true, r -> {
      CommunityS c = community(r.v("communityId"));
      List<Object> list = new ArrayList<>();
      for (GateS g : c.gates) {
        list.add(obj("deviceCode", g.deviceCode, "gateDescribe", g.gateDescribe,
            "gateName", g.gateName, "iconUrl", st.abs(g.iconUrl), "id", g.id));
      }
      Set<String> units = new LinkedHashSet<>();
      for (Room room : st.housesOf(r.user.userId)) {
        if (room.community == c && room.unit.deviceCode != null
            && units.add(room.unit.deviceCode)) {
          list.add(obj("deviceCode", room.unit.deviceCode,
              "gateDescribe", "单元门禁", "gateName", room.building.buildingName
                  + room.unit.unitName, "iconUrl", st.abs(unitIcon()),
              "id", room.unit.deviceCode));
        }
      }
      return list;
    });
    // ------------------------------------------------------------ praise, details
    s.route("GET", "/user/v1/app/lifecircle/praise/{lifeCircleId}", true, r -> {
      Post p = post(r.v("lifeCircleId"));
      boolean now = toggle(p.praisedBy, r.user.userId);
      return new Reply(now ? "点赞成功" : "已取消点赞", null);
    });
    s.route("GET", "/user/v1/app/lifecircle/comment/praise/{commentId}", true, r -> {
      long id = toLong(r.v("commentId"), "commentId");
      for (Post p : st.posts) {
        for (Comment c : p.comments) {
          if (c.id == id) {
            boolean now = toggle(c.praisedBy, r.user.userId);
            return new Reply(now ? "点赞成功" : "已取消点赞", null);
          }
        }
      }
      throw fail("评论不存在");
    });
    s.route("GET", "/user/v1/app/lifecircle/details/{id}", true,
        r -> postBean(post(r.v("id")), r.user));
    // ------------------------------------------------------------ friends and household members
    s.route("DELETE", "/user/v1/app/good/friend/delete/{fId}", true, r -> {
      User f = st.findUser(r.v("fId"));
      if (f == null || !r.user.friends.contains(f.userId)) {
        throw fail("对方不是您的好友");
      }
      r.user.friends.remove(f.userId);
      f.friends.remove(r.user.userId);
      return new Reply("删除成功", null);
    });
    s.route("DELETE", "/user/v1/app/friend/delete/{fId}", true, r -> {
      long id = toLong(r.v("fId"), "fId");
      for (Membership m : st.memberships) {
        if (m.id == id) {
          Long owner = st.houseOwners.get(m.houseId);
          if (m.role == 1) {
            throw fail("不能删除业主");
          }
          if (m.userId != r.user.userId && (owner == null || owner != r.user.userId)) {
            throw fail("只有业主可以删除家庭成员");
          }
          st.memberships.remove(m);
          return new Reply("删除成功", null);
        }
      }
      throw fail("成员不存在");
    });
    s.route("GET", "/user/v1/app/good/friend/add/{goodFriendId}", true, r -> {
      User target = st.users.get(toLong(r.v("goodFriendId"), "goodFriendId"));
      return requestFriend(r.user, target);
    });
    s.route("POST", "/user/v1/app/message/user/list", true, r -> {
      boolean sent = "1".equals(r.s("sendType"));
      List<FriendRequest> mine = new ArrayList<>();
      for (FriendRequest f : st.friendRequests) {
        if ((sent ? f.fromUserId : f.toUserId) == r.user.userId) {
          mine.add(f);
        }
      }
      Collections.reverse(mine);
      List<Object> list = new ArrayList<>();
      for (FriendRequest f : page(mine, intOr(r.s("pageNum"), 1),
          intOr(r.s("pageSize"), DEFAULT_PAGE_SIZE))) {
        User other = st.users.get(sent ? f.toUserId : f.fromUserId);
        list.add(obj("messageId", f.messageId, "userId", other.userId,
            "headUrl", headUrl(other), "nickName", other.nickName, "phone", other.phone,
            "state", f.state, "messageState", r.user.reads.contains("4:" + f.messageId) ? 1 : 0,
            "createTime", State.fmt(f.time)));
      }
      return list;
    });
    s.route("GET", "/user/v1/app/friend/add/{queryValue}", true, r -> {
      Room house = null;
      for (Room room : st.housesOf(r.user.userId)) {
        Long owner = st.houseOwners.get(room.houseId);
        if (house == null && owner != null && owner == r.user.userId) {
          house = room;
        }
      }
      if (house == null) {
        throw fail("您还不是业主，无法添加家庭成员");
      }
      return addMember(r.user, house, r.v("queryValue"));
    });
    s.route("GET", "/user/v1/app/community/member/list/{communityId}", true,
        r -> memberTree(community(r.v("communityId")), r.user));
    s.route("GET", "/user/v1/app/friend/add/{communityId}/{houseId}/{queryValue}", true, r -> {
      Room room = myHouse(r.user, r.v("houseId"), true);
      if (!room.community.communityId.equals(r.v("communityId"))) {
        throw fail("房屋不在该小区");
      }
      return addMember(r.user, room, r.v("queryValue"));
    });
    s.route("GET", "/user/v1/app/friend/query/list/{communityId}/{pageNum}", true, r -> {
      CommunityS c = community(r.v("communityId"));
      List<Object> all = new ArrayList<>();
      for (Room room : st.housesOf(r.user.userId)) {
        if (room.community != c) {
          continue;
        }
        for (Membership m : st.membersOf(room.houseId)) {
          User u = st.users.get(m.userId);
          all.add(obj("id", String.valueOf(m.id), "userId", u.userId, "headUrl", headUrl(u),
              "nickName", u.nickName, "phone", u.phone, "houseId", room.houseId,
              "houseName", room.shortName(), "role", m.role));
        }
      }
      return page(all, pageNum(r), pageSize(r));
    });
    // ------------------------------------------------------------ groups and friends
    s.route("POST", "/user/v1/app/group/create", true, r -> {
      List<User> members = usersOf(r.json("groupMember"), "groupMember");
      members.remove(r.user);
      if (members.isEmpty()) {
        throw fail("请选择好友");
      }
      Group g = new Group();
      g.groupId = st.newId();
      g.adminId = r.user.userId;
      g.members.add(r.user.userId);
      StringBuilder name = new StringBuilder(r.user.nickName);
      for (User u : members) {
        g.members.add(u.userId);
        if (g.members.size() <= 3) {
          name.append("、").append(u.nickName);
        }
      }
      g.groupName = name.toString() + (g.members.size() > 3 ? "等" : "");
      g.groupPortrait = st.seed.defaultGroupPortrait;
      g.created = System.currentTimeMillis();
      st.groups.put(g.groupId, g);
      return new Reply("创建成功", String.valueOf(g.groupId));
    });
    s.route("GET", "/user/v1/app/good/friend/query/list/{pageNum}", true, r -> {
      List<Object> list = new ArrayList<>();
      for (Long id : page(new ArrayList<>(r.user.friends), pageNum(r), pageSize(r))) {
        User u = st.users.get(id);
        List<Room> houses = st.housesOf(u.userId);
        list.add(obj("goodFriendId", u.userId, "goodFriendRongId", u.rongId(),
            "headUrl", headUrl(u), "nickName", u.nickName, "phone", u.phone,
            "house", houses.isEmpty() ? "" : houses.get(0).fullName()));
      }
      return list;
    });
    s.route("GET", "/user/v1/app/good/friend/query/info/{fId}", true, r -> {
      User u = st.findUser(r.v("fId"));
      if (u == null) {
        throw fail("用户不存在");
      }
      List<Room> houses = st.housesOf(u.userId);
      return obj("userId", u.userId, "headUrl", headUrl(u), "nickName", u.nickName,
          "idNumber", u.idNumber, "phone", u.phone,
          "addr", houses.isEmpty() ? "" : houses.get(0).fullName(),
          "isFriend", r.user.friends.contains(u.userId));
    });
    s.route("GET", "/user/v1/app/good/friend/accept/{messageId}/{flag}", true, r -> {
      FriendRequest f = friendRequest(toLong(r.v("messageId"), "messageId"), r.user, true);
      if (f == null) {
        throw fail("好友申请不存在");
      }
      if (f.state != 0) {
        throw fail("该申请已处理");
      }
      boolean accept = Boolean.parseBoolean(r.v("flag"));
      f.state = accept ? 1 : 2;
      r.user.reads.add("4:" + f.messageId);
      if (accept) {
        User from = st.users.get(f.fromUserId);
        r.user.friends.add(from.userId);
        from.friends.add(r.user.userId);
      }
      return new Reply(accept ? "已添加好友" : "已拒绝", null);
    });
    s.route("PUT", "/user/v1/app/user/iccard/update/alias/{id}/{aliasName}", true, r -> {
      long id = toLong(r.v("id"), "id");
      String alias = r.v("aliasName").trim();
      if (alias.isEmpty()) {
        throw fail("请输入IC卡名称");
      }
      for (IcCard c : st.icCards) {
        if (c.id == id && c.userId == r.user.userId) {
          c.alias = alias;
          return new Reply("修改成功", alias);
        }
      }
      throw fail("IC卡不存在");
    });
    s.route("GET", "/user/v1/app/group/user/quit/{groupId}", true, r -> {
      Group g = myGroup(r);
      g.members.remove(r.user.userId);
      g.disturb.remove(r.user.userId);
      if (g.members.isEmpty()) {
        st.groups.remove(g.groupId);
      } else if (g.adminId == r.user.userId) {
        g.adminId = g.members.iterator().next();
      }
      return new Reply("已退出群组", null);
    });
    s.route("PUT", "/user/v1/app/group/user/disturb/{groupId}/{isDisturb}", true, r -> {
      Group g = myGroup(r);
      if (Boolean.parseBoolean(r.v("isDisturb"))) {
        g.disturb.add(r.user.userId);
      } else {
        g.disturb.remove(r.user.userId);
      }
      return new Reply("设置成功", r.v("isDisturb"));
    });
    s.route("PUT", "/user/v1/app/group/update", true, r -> {
      Group g = group(need(r, "groupId", "群组"), r.user);
      String name = need(r, "groupName", "群名称").trim();
      g.groupName = name;
      return new Reply("修改成功", name);
    });
    s.route("POST", "/user/v1/app/group/user/remove", true, r -> {
      Group g = group(need(r, "groupId", "群组"), r.user);
      if (g.adminId != r.user.userId) {
        throw fail("只有群主可以移除成员");
      }
      for (User u : usersOf(r.json("userIdList"), "userIdList")) {
        if (u.userId != g.adminId) {
          g.members.remove(u.userId);
          g.disturb.remove(u.userId);
        }
      }
      return new Reply("移除成功", "移除成功");
    });
    s.route("POST", "/user/v1/app/group/user/join", true, r -> {
      Group g = group(need(r, "groupId", "群组"), r.user);
      for (User u : usersOf(r.json("userIdList"), "userIdList")) {
        g.members.add(u.userId);
      }
      return new Reply("添加成功", "添加成功");
    });
    s.route("GET", "/user/v1/app/group/dimiss/{groupId}", true, r -> {
      Group g = myGroup(r);
      if (g.adminId != r.user.userId) {
        throw fail("只有群主可以解散群组");
      }
      st.groups.remove(g.groupId);
      return new Reply("群组已解散", null);
    });
    s.route("GET", "/user/v1/app/group/member/{groupId}", true, r -> {
      Group g = myGroup(r);
      List<Object> list = new ArrayList<>();
      for (Long id : g.members) {
        User u = st.users.get(id);
        list.add(obj("userId", u.userId, "headUrl", headUrl(u), "nickName", u.nickName,
            "isAdmin", id == g.adminId));
      }
      return list;
    });
    s.route("GET", "/user/v1/app/group/info/{groupId}", true, r -> {
      Group g = myGroup(r);
      boolean disturb = g.disturb.contains(r.user.userId);
      boolean admin = g.adminId == r.user.userId;
      return obj("groupId", String.valueOf(g.groupId), "groupName", g.groupName,
          "groupPortrait", st.abs(g.groupPortrait), "memberCount", g.members.size(),
          "disturb", disturb, "isDisturb", disturb, "admin", admin, "isAdmin", admin);
    });
    s.route("GET", "/user/v1/app/group/list/{pageNum}", true, r -> {
      List<Group> mine = new ArrayList<>();
      for (Group g : st.groups.values()) {
        if (g.members.contains(r.user.userId)) {
          mine.add(g);
        }
      }
      List<Object> list = new ArrayList<>();
      for (Group g : page(mine, pageNum(r), pageSize(r))) {
        list.add(obj("groupId", String.valueOf(g.groupId), "groupName", g.groupName,
            "groupPortrait", st.abs(g.groupPortrait), "memberCount", g.members.size()));
      }
      return list;
    });
  }

  // ================================================================ bigger handlers

  private Object register(Req r) {
    String phone = need(r, "phone", "手机号").trim();
    checkPhone(phone);
    if (st.userByPhone(phone) != null) {
      throw fail("该手机号已注册");
    }
    checkSms(phone, need(r, "code", "验证码"));
    String pwd = need(r, "password", "密码");
    checkPassword(pwd);
    useSms(phone);
    st.createUser(phone, pwd);
    return new Reply("注册成功", null);
  }

  private Object changePwd(Req r) {
    String phone = need(r, "phone", "手机号").trim();
    User u = st.userByPhone(phone);
    if (u == null) {
      throw fail("该手机号未注册");
    }
    checkSms(phone, need(r, "verifyCode", "验证码"));
    String pwd = need(r, "passWord", "新密码");
    checkPassword(pwd);
    useSms(phone);
    u.password = pwd;
    return new Reply("修改密码成功", "修改密码成功");
  }

  private Object login(Req r) {
    String type = need(r, "type", "登录方式");
    User u;
    if ("1".equals(type)) {
      String phone = need(r, "userKey", "手机号").trim();
      String pwd = need(r, "credential", "密码");
      u = st.userByPhone(phone);
      if (u == null || u.password == null || !u.password.equals(pwd)) {
        throw fail("账号或密码错误");
      }
    } else if ("2".equals(type)) {
      String code = need(r, "code", "微信授权码").trim();
      u = null;
      for (User x : st.users.values()) {
        // The WeChat authorization code is used here as a lasting account key, so sending the same
        // code again logs into the same user. Real WeChat codes are single-use and are exchanged
        // through WeChat's OAuth service for the user's identity.
        if (code.equals(x.wxCode)) {
          u = x;
        }
      }
      if (u == null) {
        u = st.createUser(null, null);
        u.wxCode = code;
        u.nickName = "微信用户" + u.userId;
      }
    } else {
      throw fail("不支持的登录方式: " + type);
    }
    State.Session session = st.newSession(u.userId);
    return new Reply("登录成功", loginUser(u, session.token));
  }

  private Object upload(Req r, boolean batch) {
    List<String> urls = new ArrayList<>();
    for (Part p : r.files) {
      if ("file".equals(p.name) || p.filename != null) {
        urls.add(server.storeUpload(p, r.v("code"), r.user.userId));
        if (!batch) {
          break;
        }
      }
    }
    if (urls.isEmpty()) {
      throw fail("没有上传文件（multipart 的 file 部分）");
    }
    return new Reply("上传成功", obj("fileUrl", urls.get(0), "bucketUrl", "", "dataList", urls));
  }

  private Object ownerApply(Req r) {
    Application a = new Application();
    a.id = st.newId();
    a.userId = r.user.userId;
    a.userName = need(r, "userName", "姓名").trim();
    a.phone = need(r, "phone", "手机号").trim();
    a.idCard = need(r, "idCard", "身份证号").trim();
    CommunityS c = community(need(r, "communityId", "小区"));
    a.communityId = c.communityId;
    a.building = need(r, "building", "座栋").trim();
    a.unit = need(r, "unit", "单元").trim();
    a.floor = r.s("floor");
    a.houseNumber = need(r, "houseNumber", "房间号").trim();
    a.housingArea = r.s("housingArea");
    a.addr = r.s("addr");
    a.cardFrontPic = r.s("cardFrontPic");
    a.cardBackPic = r.s("cardBackPic");
    a.housePicList = strings(r.json("housePicList"));
    a.time = System.currentTimeMillis();
    Room room = st.findRoom(c.communityId, a.building, a.unit, a.houseNumber);
    if (room != null) {
      a.houseId = room.houseId;
      Long owner = st.houseOwners.get(room.houseId);
      if (owner != null && owner == r.user.userId) {
        throw fail("您已是该房屋的业主");
      }
      for (Application old : st.applications) {
        if (old.userId == r.user.userId && room.houseId.equals(old.houseId) && old.state == 1) {
          throw fail("已提交过该房屋的申请，请等待审核");
        }
      }
    }
    st.applications.add(a);
    if (room != null && !st.houseOwners.containsKey(room.houseId)) {
      for (State.OwnerRegS reg : c.ownerRegister) {
        if (reg.houseId.equals(room.houseId) && reg.phone.equals(a.phone)
            && reg.name != null && reg.name.equals(a.userName)) {
          st.approve(a);
          return new Reply("申请已通过，您已成为该房屋业主", null);
        }
      }
    }
    return new Reply("申请已提交，请等待物业审核", null);
  }

  private Object createOrder(Req r) {
    CommunityS c = community(need(r, "communityId", "小区"));
    SetMealS meal = setMeal(c, need(r, "setmealId", "套餐"));
    if (meal == null) {
      throw fail("套餐不存在");
    }
    int payType = intOr(r.s("payType"), 0);
    if (payType != 1 && payType != 2) {
      throw fail("请选择支付类型");
    }
    List<User> members = usersOf(r.json("ownerMemberIds"), "ownerMemberIds");
    if (members.isEmpty()) {
      throw fail("请选择充值成员");
    }
    for (User u : members) {
      if (!sharesHouse(r.user, u, c.communityId)) {
        throw fail("成员不属于您在该小区的房屋: " + u.userId);
      }
    }
    Order o = new Order();
    o.orderId = st.newId();
    o.userId = r.user.userId;
    o.communityId = c.communityId;
    o.setmealId = meal.id;
    for (User u : members) {
      o.memberIds.add(u.userId);
    }
    o.payType = payType;
    o.money = new BigDecimal(meal.money).multiply(BigDecimal.valueOf(members.size()))
        .setScale(2, RoundingMode.HALF_UP).toPlainString();
    o.time = System.currentTimeMillis();
    st.orders.add(o);
    if (payType == 2) {
      // These payment parameters do not come from WeChat Pay. The app id and partner id are fixed,
      // the prepay id is built from the order id, and the sign is a Java string hash rather than a
      // signature made with a merchant key, so WeChat cannot start a real payment with them.
      return new Reply("下单成功", obj("appid", "wx_stub_appid", "partnerid", "1900000109",
          "prepayid", "wx" + o.orderId, "noncestr", UUID.randomUUID().toString().replace("-", ""),
          "timestamp", String.valueOf(o.time / 1000), "package", "Sign=WXPay",
          "sign", Integer.toHexString(("stub" + o.orderId).hashCode()).toUpperCase(),
          "orderId", String.valueOf(o.orderId)));
    }
    // The Alipay order string ends in a literal sign=stub instead of the RSA signature that
    // Alipay's app payment requires, so the Alipay SDK cannot complete a real payment from it.
    return new Reply("下单成功", "app_id=stub_alipay_app&method=alipay.trade.app.pay"
        + "&out_trade_no=" + o.orderId + "&total_amount=" + o.money
        + "&subject=" + meal.name + "&sign=stub");
  }

  private Object addMember(User owner, Room room, String query) {
    User target = st.findUser(query);
    if (target == null) {
      throw fail("未找到该用户，请确认ID或手机号");
    }
    if (st.membership(room.houseId, target.userId) != null) {
      throw fail("该用户已是家庭成员");
    }
    st.addMembership(room.houseId, target.userId, 2);
    return new Reply("添加成功", "添加成功");
  }

  private Object requestFriend(User me, User target) {
    if (target == null) {
      throw fail("用户不存在");
    }
    if (target.userId == me.userId) {
      throw fail("不能添加自己为好友");
    }
    if (me.friends.contains(target.userId)) {
      throw fail("对方已是您的好友");
    }
    for (FriendRequest f : st.friendRequests) {
      if (f.fromUserId == me.userId && f.toUserId == target.userId && f.state == 0) {
        return new Reply("好友申请已发送", "好友申请已发送");
      }
    }
    FriendRequest f = new FriendRequest();
    f.messageId = st.newId();
    f.fromUserId = me.userId;
    f.toUserId = target.userId;
    f.time = System.currentTimeMillis();
    st.friendRequests.add(f);
    return new Reply("好友申请已发送", "好友申请已发送");
  }

  private List<Object> memberTree(CommunityS c, User me) {
    List<Object> buildings = new ArrayList<>();
    for (BuildingS b : c.buildings) {
      List<Object> units = new ArrayList<>();
      for (UnitS u : b.units) {
        List<Object> floors = new ArrayList<>();
        for (FloorS f : u.floors) {
          List<Object> people = new ArrayList<>();
          for (String number : f.rooms) {
            Room room = st.rooms.get(c.communityId + "-" + b.building + "-" + u.unit + "-" + number);
            for (Membership m : st.membersOf(room.houseId)) {
              User x = st.users.get(m.userId);
              people.add(obj("userId", x.userId, "headUrl", headUrl(x), "nickName", x.nickName,
                  "addr", room.shortName(),
                  "flag", x.userId != me.userId && !me.friends.contains(x.userId)));
            }
          }
          floors.add(obj("floorName", f.floorName, "floor", f.floor, "floorList", people));
        }
        units.add(obj("unitName", u.unitName, "unit", u.unit, "floorList", floors));
      }
      buildings.add(obj("buildingName", b.buildingName, "building", b.building,
          "unitList", units));
    }
    return buildings;
  }

  private Map<String, Object> unread(User u, int readType, String communityId) {
    CommunityS c = st.communities.get(communityId);
    int system = 0;
    for (MsgS m : st.seed.systemMessages) {
      system += u.reads.contains("1:" + m.messageId) ? 0 : 1;
    }
    int property = 0;
    if (c != null) {
      for (MsgS m : c.propertyMessages) {
        property += u.reads.contains("2:" + m.messageId) ? 0 : 1;
      }
    }
    int asks = 0;
    FriendRequest latestAsk = null;
    for (FriendRequest f : st.friendRequests) {
      if (f.toUserId == u.userId && !u.reads.contains("4:" + f.messageId) && f.state == 0) {
        asks++;
        latestAsk = f;
      }
    }
    int life = 0;
    Post latestPost = null;
    if (c != null) {
      for (Post p : st.posts) {
        if (p.communityId.equals(c.communityId) && p.userId != u.userId) {
          latestPost = p;
          life += p.time > u.lifeReadTime ? 1 : 0;
        }
      }
    }
    List<MsgS> props = c == null ? Collections.<MsgS>emptyList() : c.propertyMessages;
    return obj(
        "life", obj("messageBody", latestPost == null ? null : latestPost.content,
            "total", life),
        "property", obj("messageBody", props.isEmpty() ? null : props.get(0).messageTitle,
            "total", property),
        "system", obj("messageBody", st.seed.systemMessages.isEmpty() ? null
            : st.seed.systemMessages.get(0).messageTitle, "total", system),
        "userAsk", obj("messageBody", latestAsk == null ? null
            : st.users.get(latestAsk.fromUserId).nickName + "请求添加您为好友", "total", asks));
  }

  // ================================================================ beans

  private Map<String, Object> loginUser(User u, String token) {
    return obj("userId", String.valueOf(u.userId), "token", token, "rongToken", u.rongToken,
        "phone", u.phone, "nickName", u.nickName, "realName", u.realName,
        "headUrl", headUrl(u), "idNumber", u.idNumber, "idCard", u.idCard);
  }

  private Map<String, Object> houseBean(Room r, User u) {
    Membership m = st.membership(r.houseId, u.userId);
    return obj("id", r.houseId, "userId", String.valueOf(u.userId),
        "communityId", r.community.communityId, "communityName", r.community.communityName,
        "buildingName", r.building.buildingName, "unitName", r.unit.unitName,
        "floorName", r.floor.floorName, "houseNumber", r.houseNumber,
        "houseName", r.shortName(), "addr", r.fullName(), "housingArea", r.housingArea,
        "role", m == null ? 0 : m.role);
  }

  private static Map<String, Object> communityBean(CommunityS c) {
    return obj("communityId", c.communityId, "communityName", c.communityName, "addr", c.addr,
        "provinceId", c.provinceId, "cityId", c.cityId, "areaId", c.areaId);
  }

  private List<Object> banners(List<BannerS> list) {
    List<Object> out = new ArrayList<>();
    for (BannerS b : list) {
      out.add(obj("id", b.id, "title", b.title, "picUrl", st.abs(b.picUrl),
          "linkUrl", b.linkUrl));
    }
    return out;
  }

  private Map<String, Object> postBean(Post p, User viewer) {
    User u = st.users.get(p.userId);
    return obj("id", String.valueOf(p.id), "userId", u.userId, "communityId", p.communityId,
        "headUrl", headUrl(u), "nickName", u.nickName, "content", p.content,
        "picList", p.pics, "createTime", State.fmt(p.time), "praiseCount", p.praisedBy.size(),
        "commentCount", p.comments.size(), "isPraise", p.praisedBy.contains(viewer.userId));
  }

  private Map<String, Object> commentBean(Comment c, User viewer) {
    User u = st.users.get(c.userId);
    return obj("id", String.valueOf(c.id), "lifeCircleId", String.valueOf(c.postId),
        "userId", u.userId, "headUrl", headUrl(u), "nickName", u.nickName,
        "content", c.content, "timeStr", State.fmtShort(c.time),
        "praiseCount", c.praisedBy.size(), "isPraise", c.praisedBy.contains(viewer.userId));
  }

  private Map<String, Object> icCardBean(IcCard c) {
    return obj("id", String.valueOf(c.id), "alias", c.alias, "cardNumber", c.cardNumber,
        "communityId", c.communityId,
        "communityName", st.communities.get(c.communityId).communityName,
        "userId", String.valueOf(c.userId));
  }

  private Map<String, Object> msgBean(MsgS m, int type, User u) {
    return obj("messageId", m.messageId, "messageTitle", m.messageTitle,
        "messageContent", m.messageContent,
        "messageState", u.reads.contains(type + ":" + m.messageId) ? 1 : 0,
        "createTime", m.createTime);
  }

  private Map<String, Object> authBean(Application a) {
    CommunityS c = st.communities.get(a.communityId);
    return obj("id", String.valueOf(a.id), "state", a.state, "userName", a.userName,
        "phone", a.phone, "idCard", a.idCard, "addr", a.addr, "communityId", a.communityId,
        "communityName", c.communityName, "building", a.building, "unit", a.unit,
        "floor", a.floor, "houseNumber", a.houseNumber, "housingArea", a.housingArea,
        "cardFront", st.abs(a.cardFrontPic), "cardBack", st.abs(a.cardBackPic),
        "housePicList", a.housePicList, "createTime", State.fmt(a.time));
  }

  private Map<String, Object> visitBean(State.Visit v) {
    User caller = st.users.get(v.callerUserId);
    User answer = st.findUser(v.answerId);
    Room room = roomByDial(v.communityId, v.dialNumber);
    CommunityS c = st.communities.get(v.communityId);
    return obj("id", String.valueOf(v.id), "communityId", v.communityId,
        "communityName", c.communityName, "deviceCode", v.deviceCode,
        "dialNumber", v.dialNumber, "houseName", room == null ? null : room.shortName(),
        "answerId", v.answerId, "answerName", answer == null ? null : answer.nickName,
        "callTime", v.callTime, "leaveMessage", v.leaveMessage,
        "screenshotPic", v.screenshotPic, "state", v.state, "createTime", State.fmt(v.time),
        "visitorName", caller.nickName, "visitorHeadUrl", headUrl(caller),
        "visitorPhone", caller.phone);
  }

  // ================================================================ lookups and rules

  private CommunityS community(String id) {
    CommunityS c = id == null ? null : st.communities.get(id.trim());
    if (c == null) {
      throw fail("小区不存在: " + id);
    }
    return c;
  }

  private Device device(String code) {
    Device d = st.devices.get(code);
    if (d == null) {
      throw fail("门禁设备不存在: " + code);
    }
    return d;
  }

  private Post post(String id) {
    long n = toLong(id, "lifeCircleId");
    for (Post p : st.posts) {
      if (p.id == n) {
        return p;
      }
    }
    throw fail("动态不存在");
  }

  private Group group(String id, User me) {
    Group g = st.groups.get(toLong(id, "groupId"));
    if (g == null) {
      throw fail("群组不存在");
    }
    if (!g.members.contains(me.userId)) {
      throw fail("您不在该群组中");
    }
    return g;
  }

  private Group myGroup(Req r) {
    return group(r.v("groupId"), r.user);
  }

  /** A house of the caller; with ownerOnly, one the caller owns. */
  private Room myHouse(User u, String houseId, boolean ownerOnly) {
    Room room = houseId == null ? null : st.rooms.get(houseId);
    if (room == null) {
      throw fail("房屋不存在: " + houseId);
    }
    Membership m = st.membership(room.houseId, u.userId);
    if (m == null || (ownerOnly && m.role != 1)) {
      throw fail(ownerOnly ? "只有业主可以进行此操作" : "您不是该房屋的住户");
    }
    return room;
  }

  private boolean sharesHouse(User me, User other, String communityId) {
    if (me.userId == other.userId) {
      return true;
    }
    for (Room room : st.housesOf(me.userId)) {
      if (room.community.communityId.equals(communityId)
          && st.membership(room.houseId, other.userId) != null) {
        return true;
      }
    }
    return false;
  }

  private boolean mayOpen(User u, Device d) {
    for (Room room : st.housesOf(u.userId)) {
      if (room.community == d.community && (d.unit == null || room.unit == d.unit)) {
        return true;
      }
    }
    return false;
  }

  private Room roomByDial(String communityId, String dial) {
    for (Room room : st.rooms.values()) {
      if (room.community.communityId.equals(communityId) && room.dialNumber().equals(dial)) {
        return room;
      }
    }
    return null;
  }

  /** Who answers a door call: the members marked "set" by order, else every member. */
  private List<Membership> answerOrder(String houseId) {
    List<Membership> set = new ArrayList<>();
    for (Membership m : st.membersOf(houseId)) {
      if (m.set) {
        set.add(m);
      }
    }
    if (set.isEmpty()) {
      return st.membersOf(houseId);
    }
    Collections.sort(set, new Comparator<Membership>() {
      @Override
      public int compare(Membership a, Membership b) {
        return Integer.compare(a.order, b.order);
      }
    });
    return set;
  }

  private List<User> residents(String communityId) {
    List<User> list = new ArrayList<>();
    for (Membership m : st.memberships) {
      Room room = st.rooms.get(m.houseId);
      User u = st.users.get(m.userId);
      if (room != null && u != null && room.community.communityId.equals(communityId)
          && !list.contains(u)) {
        list.add(u);
      }
    }
    return list;
  }

  private List<Post> postsNewestFirst(String communityId, Long userId) {
    List<Post> list = new ArrayList<>();
    for (Post p : st.posts) {
      if ((communityId == null || p.communityId.equals(communityId))
          && (userId == null || p.userId == userId)) {
        list.add(p);
      }
    }
    Collections.reverse(list);
    return list;
  }

  private FriendRequest friendRequest(long id, User me, boolean toMeOnly) {
    for (FriendRequest f : st.friendRequests) {
      if (f.messageId == id && (f.toUserId == me.userId || (!toMeOnly && f.fromUserId == me.userId))) {
        return f;
      }
    }
    return null;
  }

  private MsgS findMsg(List<MsgS> list, long id) {
    for (MsgS m : list) {
      if (m.messageId == id) {
        return m;
      }
    }
    return null;
  }

  private MsgS findPropertyMsg(long id) {
    for (CommunityS c : st.communities.values()) {
      MsgS m = findMsg(c.propertyMessages, id);
      if (m != null) {
        return m;
      }
    }
    return null;
  }

  private static SetMealS setMeal(CommunityS c, String id) {
    if (c != null) {
      for (SetMealS m : c.setMeals) {
        if (m.id.equals(id)) {
          return m;
        }
      }
    }
    return null;
  }

  private boolean hasPaid(long userId, String communityId) {
    for (Order o : st.orders) {
      if (o.state == 1 && o.communityId.equals(communityId) && o.memberIds.contains(userId)) {
        return true;
      }
    }
    return false;
  }

  private String headUrl(User u) {
    return st.abs(u.headUrl != null ? u.headUrl : st.seed.defaultHeadUrl);
  }

  private String unitIcon() {
    for (CommunityS c : st.communities.values()) {
      for (GateS g : c.gates) {
        return g.iconUrl;
      }
    }
    return null;
  }

  /** Users named by a JSON array of ids (numbers or strings). */
  private List<User> usersOf(JsonElement e, String field) {
    if (e == null || !e.isJsonArray()) {
      throw fail("缺少参数 " + field + "（用户 id 的 JSON 数组）");
    }
    List<User> list = new ArrayList<>();
    for (JsonElement x : e.getAsJsonArray()) {
      User u = x.isJsonPrimitive() ? st.users.get(toLong(x.getAsString(), field)) : null;
      if (u == null) {
        throw fail("用户不存在: " + x);
      }
      if (!list.contains(u)) {
        list.add(u);
      }
    }
    return list;
  }

  private static boolean toggle(Set<Long> set, long id) {
    if (set.remove(id)) {
      return false;
    }
    set.add(id);
    return true;
  }

  private void checkSms(String phone, String code) {
    State.SmsCode c = st.smsCodes.get(phone);
    if (c == null || c.used || code == null || !c.code.equals(code.trim())) {
      throw fail("验证码错误");
    }
    if (System.currentTimeMillis() - c.time > SMS_LIFETIME_MS) {
      throw fail("验证码已过期，请重新获取");
    }
  }

  private void useSms(String phone) {
    st.smsCodes.get(phone).used = true;
  }

  private static void checkPhone(String phone) {
    if (phone == null || !phone.matches("1\\d{10}")) {
      throw fail("手机号格式不正确");
    }
  }

  private static void checkPassword(String pwd) {
    if (pwd.length() < 6) {
      throw fail("密码至少6位");
    }
  }

  private static boolean matches(String filter, String value) {
    return filter == null || filter.trim().isEmpty() || filter.trim().equals(value);
  }

  static int compareVersions(String a, String b) {
    String[] x = (a == null ? "" : a).replaceAll("[^0-9.]", "").split("\\.");
    String[] y = (b == null ? "" : b).replaceAll("[^0-9.]", "").split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
      int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
      if (p != q) {
        return p < q ? -1 : 1;
      }
    }
    return 0;
  }

  // ================================================================ arguments and paging

  static ApiException fail(String msg) {
    return new ApiException(500, msg);
  }

  private static String need(Req r, String field, String label) {
    String v = r.s(field);
    if (v == null || v.trim().isEmpty()) {
      throw fail("请填写" + label + "（缺少参数 " + field + "）");
    }
    return v;
  }

  private static int toInt(String s, String name) {
    try {
      return Integer.parseInt(s.trim());
    } catch (RuntimeException e) {
      throw new ApiException(400, "参数错误: " + name + "=" + s);
    }
  }

  private static long toLong(String s, String name) {
    try {
      return Long.parseLong(s.trim());
    } catch (RuntimeException e) {
      throw new ApiException(400, "参数错误: " + name + "=" + s);
    }
  }

  private static int intOr(String s, int def) {
    if (s == null || s.trim().isEmpty()) {
      return def;
    }
    return toInt(s, "int");
  }

  private static long longOr(String s, long def) {
    if (s == null || s.trim().isEmpty()) {
      return def;
    }
    return toLong(s, "long");
  }

  private static int pageNum(Req r) {
    return toInt(r.v("pageNum"), "pageNum");
  }

  private static int pageSize(Req r) {
    return intOr(r.query.get("pageSize"), DEFAULT_PAGE_SIZE);
  }

  /** Page pageNum (1-based) of pageSize items; out of range gives an empty list. */
  static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
    if (pageNum < 1) {
      pageNum = 1;
    }
    if (pageSize < 1) {
      pageSize = DEFAULT_PAGE_SIZE;
    }
    long from = (long) (pageNum - 1) * pageSize;
    if (from >= all.size()) {
      return new ArrayList<>();
    }
    return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + pageSize)));
  }

  /** A JSON array of strings (or a JSON null / "null") as a list. */
  private static List<String> strings(JsonElement e) {
    List<String> list = new ArrayList<>();
    if (e == null || e.isJsonNull()) {
      return list;
    }
    if (e.isJsonArray()) {
      JsonArray a = e.getAsJsonArray();
      for (JsonElement x : a) {
        if (!x.isJsonNull()) {
          list.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
        }
      }
      return list;
    }
    String s = e.getAsString();
    if (!s.isEmpty() && !s.equals("null")) {
      list.add(s);
    }
    return list;
  }
}
