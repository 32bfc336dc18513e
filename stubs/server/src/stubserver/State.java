// Local stand-in for the app's backend (com.ralvaro.http.AppService): the in-memory state, the seed data it starts from, and accessors for tests.
package stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the server knows. Seed data (geography, communities with buildings, units, floors and
 * rooms, gates, banners, set meals, pay codes, messages, version, texts) is read from seed.json;
 * everything the app creates lives in the maps below. All access goes through the server's single
 * lock (the State object itself), so tests that read it should synchronize on it or read after the
 * request finished.
 */
public class State {

  // ---------------------------------------------------------------- seed (parsed by Gson)

  public static class Seed {
    public Map<String, ImageSpec> images = new LinkedHashMap<>();
    public VersionSpec version;
    public String aboutUs;
    public String registrationProtocol;
    public String defaultHeadUrl;
    public String defaultLifeCircleBg;
    public String defaultGroupPortrait;
    public List<BannerS> serviceBanners = new ArrayList<>();
    public List<MsgS> systemMessages = new ArrayList<>();
    public List<ProvinceS> provinces = new ArrayList<>();
    public List<CommunityS> communities = new ArrayList<>();
  }

  public static class ImageSpec {
    public int w = 200;
    public int h = 200;
    public String color = "#888888";
    public String stripe;
  }

  public static class VersionSpec {
    public String version;
    public String title;
    public String context;
    public int flag;
    public String apkFile;
    public int apkSize = 262144;
  }

  public static class BannerS {
    public String id;
    public String title;
    public String picUrl;
    public String linkUrl;
  }

  public static class MsgS {
    public long messageId;
    public String messageTitle;
    public String messageContent;
    public String createTime;
  }

  public static class ProvinceS {
    public String provinceId;
    public String provinceName;
    public List<CityS> cities = new ArrayList<>();
  }

  public static class CityS {
    public String cityId;
    public String cityName;
    public List<AreaS> areas = new ArrayList<>();
  }

  public static class AreaS {
    public String areaId;
    public String areaName;
  }

  public static class CommunityS {
    public String communityId;
    public String communityName;
    public String provinceId;
    public String cityId;
    public String areaId;
    public String addr;
    public Map<String, String> tel = new LinkedHashMap<>();
    public List<BuildingS> buildings = new ArrayList<>();
    public List<GateS> gates = new ArrayList<>();
    public List<BannerS> banners = new ArrayList<>();
    public List<BannerS> advertisements = new ArrayList<>();
    public List<SetMealS> setMeals = new ArrayList<>();
    public List<PayCodeS> payCodes = new ArrayList<>();
    public List<MsgS> propertyMessages = new ArrayList<>();
    public List<OwnerRegS> ownerRegister = new ArrayList<>();
  }

  public static class BuildingS {
    public int building;
    public String buildingName;
    public List<UnitS> units = new ArrayList<>();
  }

  public static class UnitS {
    public int unit;
    public String unitName;
    public String deviceCode;
    public List<FloorS> floors = new ArrayList<>();
  }

  public static class FloorS {
    public int floor;
    public String floorName;
    public String housingArea;
    public List<String> rooms = new ArrayList<>();
  }

  public static class GateS {
    public String id;
    public String deviceCode;
    public String gateName;
    public String gateDescribe;
    public String iconUrl;
  }

  public static class SetMealS {
    public String id;
    public String name;
    public String money;
    public int months;
  }

  public static class PayCodeS {
    public int payType;
    public String payCodeUrl;
  }

  public static class OwnerRegS {
    public String houseId;
    public String phone;
    public String name;
  }

  // ---------------------------------------------------------------- derived seed objects

  /** One room ("door") of a community: building → unit → floor → room. */
  public static class Room {
    public String houseId;
    public CommunityS community;
    public BuildingS building;
    public UnitS unit;
    public FloorS floor;
    public String houseNumber;
    public String housingArea;

    /** "1栋1单元101". */
    public String shortName() {
      return building.buildingName + unit.unitName + houseNumber;
    }

    /** "阳光花园1栋1单元101". */
    public String fullName() {
      return community.communityName + shortName();
    }

    /** 8-digit short number dialled at the door: building(2) unit(2) room(4), e.g. 01010101. */
    public String dialNumber() {
      return pad(building.building, 2) + pad(unit.unit, 2) + padStr(houseNumber, 4);
    }
  }

  /** A door-access device: a community gate (unit == null) or a unit entrance. */
  public static class Device {
    public String deviceCode;
    public String name;
    public CommunityS community;
    public BuildingS building;
    public UnitS unit;
  }

  // ---------------------------------------------------------------- runtime objects

  public static class User {
    public long userId;
    public String idNumber;
    public String phone;
    public String password;
    public String wxCode;
    public String nickName;
    public String realName;
    public String idCard;
    public String headUrl;
    public String rongToken;
    public String lifeCircleBg;
    public int unlockSetting;
    public long lifeReadTime;
    public String lastDeviceNumber;
    public final Set<Long> friends = new LinkedHashSet<>();
    /** Read markers "readType:messageId". */
    public final Set<String> reads = new HashSet<>();
    public long created = System.currentTimeMillis();

    public String rongId() {
      return String.valueOf(userId);
    }
  }

  public static class Session {
    public String token;
    public long userId;
    public long created;
    /** Set when the session was replaced (code 3) or ended; its token then answers 4006. */
    public boolean retired;
    public String replacedBy;
  }

  public static class SmsCode {
    public String phone;
    public String code;
    public long time;
    public boolean used;
  }

  /** Someone living in a house: the owner (role 1) or a household member (role 2). */
  public static class Membership {
    public long id;
    public String houseId;
    public long userId;
    public int role;
    /** Door-call answering order ("answer order" screen). */
    public int order;
    public boolean set;
    public long created = System.currentTimeMillis();
  }

  public static class Post {
    public long id;
    public String communityId;
    public long userId;
    public String content;
    public List<String> pics = new ArrayList<>();
    public long time;
    public final Set<Long> praisedBy = new LinkedHashSet<>();
    public final List<Comment> comments = new ArrayList<>();
  }

  public static class Comment {
    public long id;
    public long postId;
    public long userId;
    public String content;
    public long time;
    public final Set<Long> praisedBy = new LinkedHashSet<>();
  }

  public static class FriendRequest {
    public long messageId;
    public long fromUserId;
    public long toUserId;
    /** 0 pending, 1 accepted, 2 refused. */
    public int state;
    public long time;
  }

  public static class Group {
    public long groupId;
    public String groupName;
    public String groupPortrait;
    public long adminId;
    public final LinkedHashSet<Long> members = new LinkedHashSet<>();
    public final Set<Long> disturb = new HashSet<>();
    public long created;
  }

  public static class IcCard {
    public long id;
    public long userId;
    public String communityId;
    public String cardNumber;
    public String alias;
    public long created;
  }

  public static class Application {
    public long id;
    public long userId;
    public String communityId;
    public String addr;
    public String building;
    public String unit;
    public String floor;
    public String houseNumber;
    public String housingArea;
    public String userName;
    public String phone;
    public String idCard;
    public String cardFrontPic;
    public String cardBackPic;
    public List<String> housePicList = new ArrayList<>();
    /** 1 pending, 2 passed, 3 rejected. */
    public int state = 1;
    public String houseId;
    public long time;
  }

  public static class Visit {
    public long id;
    public long callerUserId;
    public String answerId;
    public long callTime;
    public String communityId;
    public String deviceCode;
    public String dialNumber;
    public String leaveMessage;
    public List<String> screenshotPic = new ArrayList<>();
    public int state;
    public long time;
  }

  public static class Unlock {
    public long id;
    public long userId;
    public String communityId;
    public String deviceCode;
    public String gateName;
    public long time;
  }

  public static class Order {
    public long orderId;
    public long userId;
    public String communityId;
    public String setmealId;
    public List<Long> memberIds = new ArrayList<>();
    /** 1 Alipay, 2 WeChat. */
    public int payType;
    public String money;
    /** 0 unpaid, 1 paid. */
    public int state;
    public long time;
    public long paidTime;
  }

  public static class Feedback {
    public long id;
    public long userId;
    public String communityId;
    public String content;
    public String phone;
    public List<String> picList = new ArrayList<>();
    public int type;
    public long time;
  }

  public static class Upload {
    public String name;
    public String category;
    public String contentType;
    public byte[] bytes;
    public long userId;
  }

  // ---------------------------------------------------------------- the state

  public final Seed seed;
  /** "http://127.0.0.1:PORT/" once bound. */
  public volatile String baseUrl = "http://127.0.0.1/";
  /** Token lifetime; from system property stub.tokenSeconds (default 7 days). */
  public volatile long tokenSeconds;

  public final Map<String, CommunityS> communities = new LinkedHashMap<>();
  public final Map<String, Room> rooms = new LinkedHashMap<>();
  public final Map<String, Device> devices = new LinkedHashMap<>();

  public final Map<Long, User> users = new LinkedHashMap<>();
  public final Map<String, Session> sessions = new LinkedHashMap<>();
  public final Map<String, SmsCode> smsCodes = new HashMap<>();
  /** houseId → owner user id, for houses that have an owner in this server. */
  public final Map<String, Long> houseOwners = new LinkedHashMap<>();
  public final List<Membership> memberships = new ArrayList<>();
  public final List<Post> posts = new ArrayList<>();
  public final List<FriendRequest> friendRequests = new ArrayList<>();
  public final Map<Long, Group> groups = new LinkedHashMap<>();
  public final List<IcCard> icCards = new ArrayList<>();
  public final List<Application> applications = new ArrayList<>();
  public final List<Visit> visits = new ArrayList<>();
  public final List<Unlock> unlocks = new ArrayList<>();
  public final List<Order> orders = new ArrayList<>();
  public final List<Feedback> feedbacks = new ArrayList<>();
  public final Map<String, Upload> uploads = new LinkedHashMap<>();

  private long nextId = 100;
  private long nextUserId = 10001;
  private final Random random = new Random();

  State(Seed seed) {
    this.seed = seed;
    for (CommunityS c : seed.communities) {
      communities.put(c.communityId, c);
      for (GateS g : c.gates) {
        Device d = new Device();
        d.deviceCode = g.deviceCode;
        d.name = g.gateName;
        d.community = c;
        devices.put(d.deviceCode, d);
      }
      for (BuildingS b : c.buildings) {
        for (UnitS u : b.units) {
          if (u.deviceCode != null) {
            Device d = new Device();
            d.deviceCode = u.deviceCode;
            d.name = b.buildingName + u.unitName + "门禁";
            d.community = c;
            d.building = b;
            d.unit = u;
            devices.put(d.deviceCode, d);
          }
          for (FloorS f : u.floors) {
            for (String number : f.rooms) {
              Room r = new Room();
              r.community = c;
              r.building = b;
              r.unit = u;
              r.floor = f;
              r.houseNumber = number;
              r.housingArea = f.housingArea;
              r.houseId = c.communityId + "-" + b.building + "-" + u.unit + "-" + number;
              rooms.put(r.houseId, r);
            }
          }
        }
      }
    }
  }

  // ---------------------------------------------------------------- loading

  /**
   * Loads seed.json: the file named by system property stub.seed, else the classpath resource
   * /seed.json, else the file stubs/server/seed.json (relative to the working directory).
   */
  public static State load() throws IOException {
    String json = readResource("stub.seed", "/seed.json", "stubs/server/seed.json");
    Seed seed = new Gson().fromJson(json, Seed.class);
    State s = new State(seed);
    s.tokenSeconds = Long.getLong("stub.tokenSeconds", 7L * 24 * 3600);
    return s;
  }

  /** Text of: the file in system property {@code prop}, else the classpath resource, else the file. */
  static String readResource(String prop, String resource, String fallbackFile) throws IOException {
    String path = System.getProperty(prop);
    if (path != null && !path.isEmpty()) {
      return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
    InputStream in = State.class.getResourceAsStream(resource);
    if (in != null) {
      try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
          out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
      } finally {
        in.close();
      }
    }
    File f = new File(fallbackFile);
    if (f.isFile()) {
      return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
    throw new IOException("not found: " + resource + " (classpath), " + f.getAbsolutePath()
        + " or system property " + prop);
  }

  // ---------------------------------------------------------------- ids, time, urls

  synchronized long newId() {
    return nextId++;
  }

  synchronized long newUserId() {
    return nextUserId++;
  }

  String randomDigits(int n) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < n; i++) {
      sb.append(random.nextInt(10));
    }
    return sb.toString();
  }

  static String fmt(long time) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
  }

  static String fmtShort(long time) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
  }

  static String pad(int n, int width) {
    return padStr(String.valueOf(n), width);
  }

  static String padStr(String s, int width) {
    StringBuilder sb = new StringBuilder(s == null ? "" : s);
    while (sb.length() < width) {
      sb.insert(0, '0');
    }
    return sb.toString();
  }

  /** Makes a seed-relative URL ("static/x.png") absolute under this server. */
  public String abs(String url) {
    if (url == null || url.isEmpty()) {
      return url;
    }
    if (url.startsWith("http://") || url.startsWith("https://")) {
      return url;
    }
    return baseUrl + (url.startsWith("/") ? url.substring(1) : url);
  }

  // ---------------------------------------------------------------- users and sessions

  public synchronized User userByPhone(String phone) {
    if (phone == null) {
      return null;
    }
    for (User u : users.values()) {
      if (phone.equals(u.phone)) {
        return u;
      }
    }
    return null;
  }

  /** Finds a user by user id, id number or phone. */
  public synchronized User findUser(String query) {
    if (query == null || query.trim().isEmpty()) {
      return null;
    }
    String q = query.trim();
    for (User u : users.values()) {
      if (q.equals(String.valueOf(u.userId)) || q.equals(u.idNumber) || q.equals(u.phone)) {
        return u;
      }
    }
    return null;
  }

  synchronized User createUser(String phone, String password) {
    User u = new User();
    u.userId = newUserId();
    u.idNumber = String.valueOf(u.userId);
    u.phone = phone;
    u.password = password;
    u.nickName = phone != null && phone.length() >= 4
        ? "用户" + phone.substring(phone.length() - 4) : "用户" + u.userId;
    u.rongToken = "rong-" + u.userId + "-" + UUID.randomUUID().toString().replace("-", "");
    users.put(u.userId, u);
    claimRegisteredHouses(u);
    return u;
  }

  /**
   * Gives a user the houses the property's owner register (seed ownerRegister) lists under the
   * user's phone, unless they already have an owner here.
   */
  synchronized void claimRegisteredHouses(User u) {
    if (u.phone == null) {
      return;
    }
    for (CommunityS c : seed.communities) {
      for (OwnerRegS reg : c.ownerRegister) {
        if (u.phone.equals(reg.phone) && rooms.containsKey(reg.houseId)
            && !houseOwners.containsKey(reg.houseId)) {
          makeOwner(u, reg.houseId);
          if (u.realName == null) {
            u.realName = reg.name;
          }
        }
      }
    }
  }

  synchronized Membership makeOwner(User u, String houseId) {
    houseOwners.put(houseId, u.userId);
    Membership existing = membership(houseId, u.userId);
    if (existing != null) {
      existing.role = 1;
      return existing;
    }
    return addMembership(houseId, u.userId, 1);
  }

  synchronized Membership addMembership(String houseId, long userId, int role) {
    Membership m = new Membership();
    m.id = newId();
    m.houseId = houseId;
    m.userId = userId;
    m.role = role;
    m.order = membersOf(houseId).size();
    memberships.add(m);
    return m;
  }

  synchronized Session newSession(long userId) {
    Session s = new Session();
    s.token = UUID.randomUUID().toString().replace("-", "");
    s.userId = userId;
    s.created = System.currentTimeMillis();
    sessions.put(s.token, s);
    return s;
  }

  // ---------------------------------------------------------------- houses

  public synchronized Membership membership(String houseId, long userId) {
    for (Membership m : memberships) {
      if (m.houseId.equals(houseId) && m.userId == userId) {
        return m;
      }
    }
    return null;
  }

  /** Members of a house, owner first, then in the order they were added. */
  public synchronized List<Membership> membersOf(String houseId) {
    List<Membership> owners = new ArrayList<>();
    List<Membership> others = new ArrayList<>();
    for (Membership m : memberships) {
      if (m.houseId.equals(houseId)) {
        (m.role == 1 ? owners : others).add(m);
      }
    }
    owners.addAll(others);
    return owners;
  }

  /** The user's houses (owned or as a member), in the order they were joined. */
  public synchronized List<Room> housesOf(long userId) {
    List<Room> list = new ArrayList<>();
    for (Membership m : memberships) {
      if (m.userId == userId && rooms.containsKey(m.houseId)) {
        Room r = rooms.get(m.houseId);
        if (!list.contains(r)) {
          list.add(r);
        }
      }
    }
    return list;
  }

  public synchronized boolean livesIn(long userId, String communityId) {
    for (Room r : housesOf(userId)) {
      if (r.community.communityId.equals(communityId)) {
        return true;
      }
    }
    return false;
  }

  // ---------------------------------------------------------------- accessors for tests

  /** The last SMS code sent to {@code phone}, or null. */
  public synchronized String lastSmsCode(String phone) {
    SmsCode c = smsCodes.get(phone);
    return c == null ? null : c.code;
  }

  /** Makes a token past its lifetime, so its next use answers code 3 with a fresh token. */
  public synchronized void expireToken(String token) {
    Session s = sessions.get(token);
    if (s != null) {
      s.created = 0;
    }
  }

  /** Ends every session of a user: their tokens then answer code 4006. */
  public synchronized void logoutSessions(long userId) {
    for (Session s : sessions.values()) {
      if (s.userId == userId) {
        s.retired = true;
      }
    }
  }

  /** Marks an order paid (what a payment provider's notification would do). */
  public synchronized boolean markOrderPaid(long orderId) {
    for (Order o : orders) {
      if (o.orderId == orderId) {
        o.state = 1;
        o.paidTime = System.currentTimeMillis();
        return true;
      }
    }
    return false;
  }

  /**
   * Decides a pending owner application (what the property office does). Passing it makes the
   * applicant the owner of the room it names, if that room exists and has no owner yet.
   */
  public synchronized boolean decideApplication(long applicationId, boolean pass) {
    for (Application a : applications) {
      if (a.id == applicationId) {
        a.state = pass ? 2 : 3;
        if (pass) {
          approve(a);
        }
        return true;
      }
    }
    return false;
  }

  synchronized void approve(Application a) {
    User u = users.get(a.userId);
    a.state = 2;
    if (a.houseId != null && u != null && !houseOwners.containsKey(a.houseId)) {
      makeOwner(u, a.houseId);
    }
    if (u != null) {
      if (a.userName != null && !a.userName.isEmpty()) {
        u.realName = a.userName;
      }
      if (a.idCard != null && !a.idCard.isEmpty()) {
        u.idCard = a.idCard;
      }
    }
  }

  /** The room an application names, or null: building/unit given as numbers or names. */
  synchronized Room findRoom(String communityId, String building, String unit, String houseNumber) {
    for (Room r : rooms.values()) {
      if (!r.community.communityId.equals(communityId)) {
        continue;
      }
      if (sameNumber(building, r.building.building, r.building.buildingName)
          && sameNumber(unit, r.unit.unit, r.unit.unitName)
          && houseNumber != null && houseNumber.trim().equals(r.houseNumber)) {
        return r;
      }
    }
    return null;
  }

  private static boolean sameNumber(String given, int number, String name) {
    if (given == null) {
      return false;
    }
    String g = given.trim();
    if (g.equals(name)) {
      return true;
    }
    String digits = g.replaceAll("[^0-9]", "");
    return !digits.isEmpty() && digits.length() < 9 && Integer.parseInt(digits) == number;
  }

  /** All registered users, in registration order (a copy). */
  public synchronized List<User> userList() {
    return Collections.unmodifiableList(new ArrayList<>(users.values()));
  }
}
