// Stand-in for the SMS gateway's REST API, used by tests and the start command: the in-memory
// state (accounts, countries, networks, groups, numbers, shares, sender IDs, SMS, payments, history)
// with the seed data and the few public hooks tests call as the stand-in's own calls.
package stub.api;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds all state in public in-memory lists, so nothing persists or reaches an outside service.
 * The constructor seeds two countries with their cities and networks, three price packs, one promo
 * code, one approved public sender and one active demo account. Countries and networks take fixed
 * ids; every other record draws its id from the single lastId counter. A number belongs to a
 * country by calling code and length, and to a network by prefix unless it is listed in ported.
 * Only the hook methods are synchronized; the shared helpers are not. A payment takes effect only
 * when markPaid is called, with no payment provider behind it.
 */
public class Store {

    public static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    public static final String SCHEDULED = "scheduled", PENDING = "pending", FAILED = "failed", ARCHIVED = "archived";
    public static final int MIN_RECHARGE = 100;

    public static class Country {
        public String id, name, code, phoneCode;
        public int numLength;
    }

    public static class City {
        public String id, countryId, name;
    }

    public static class Network {
        public String id, countryId, name;
        public List<String> prefixes;
        public int unitPoint;
    }

    public static class Account {
        public String id, mobile, username, password, email = "", fullName = "", usertype = "1", parentId = "0";
        public String gender = "", language = "1", countryId = "1", cityId = "", defaultSender = "";
        public String activationCode = "", devToken = "", created = "", lastLogin = "", lastLogout = "";
        public int balance, priceFils = 10;
        public boolean active, canTransfer = true;
        public List<String> bannedAreas = new ArrayList<>();
    }

    public static class Group {
        public String id, ownerId, name, datetime, addedBy;
        public int useCount;
    }

    public static class Num {
        public String id, ownerId, number, name;
        /** group id to the id of the account that added the number to it */
        public Map<String, String> groups = new LinkedHashMap<>();
    }

    public static class Share {
        public String id, groupId, sharedUid, access, dtime;
    }

    public static class Sender {
        public String id, userId, name, status, added;
    }

    public static class Sms {
        public String id, userId, senderName, content, dateAdded;
        public int msgCount;
        public List<SmsPart> parts = new ArrayList<>();
    }

    /** The share of one SMS that goes to one network: the unit the lists, details and schedules use. */
    public static class SmsPart {
        public Sms sms;
        public String networkId, sendTime, status;
        public List<String> numbers = new ArrayList<>();
        public int points, unitPoint;
        public boolean ported;
    }

    public static class Payment {
        public String id, userId, kind, senderId, method;
        public int points;
        public boolean makeDefault, paid;
    }

    public static class Transfer {
        public String id, fromId, toId, date;
        public int points;
    }

    public static class Track {
        public String id, userId, type, recordId, datetime, points;
    }

    public static class Notice {
        public String userId, content, time;
    }

    public static class Pack {
        public String name;
        public int points, priceFils;
    }

    public final List<Country> countries = new ArrayList<>();
    public final List<City> cities = new ArrayList<>();
    public final List<Network> networks = new ArrayList<>();
    public final List<Account> accounts = new ArrayList<>();
    public final List<Group> groups = new ArrayList<>();
    public final List<Num> numbers = new ArrayList<>();
    public final List<Share> shares = new ArrayList<>();
    public final List<Sender> senders = new ArrayList<>();
    public final List<Sms> sms = new ArrayList<>();
    public final List<Payment> payments = new ArrayList<>();
    public final List<Transfer> transfers = new ArrayList<>();
    public final List<Track> tracks = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Map<String, String>> enquiries = new ArrayList<>();
    public final List<Pack> packs = new ArrayList<>();
    public final Map<String, Integer> promoCodes = new LinkedHashMap<>();
    /** ported number to the id of the network it was registered to */
    public final Map<String, String> ported = new LinkedHashMap<>();
    /** access token to account id */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    public final String[][] accessPerms = {{"1", "Send SMS only"}, {"2", "View numbers"}, {"3", "Manage numbers"}};
    public String terms = "Terms of use: messages must be lawful, sender IDs are approved before use, "
            + "and points are not refundable once a message has been sent.";
    public String baseUrl = "http://127.0.0.1/";

    private final Random random = new Random();
    private int lastId;

    public Store() {
        Country kw = country("1", "Kuwait", "kw", "965", 11);
        Country sa = country("2", "Saudi Arabia", "sa", "966", 12);
        city(kw, "Kuwait City");
        city(kw, "Hawalli");
        city(kw, "Salmiya");
        city(sa, "Riyadh");
        city(sa, "Jeddah");
        network(kw, "Zain", 1, "9");
        network(kw, "Ooredoo", 1, "6");
        network(kw, "STC Kuwait", 1, "5");
        network(sa, "STC", 2, "5");
        pack("Starter", 1000, 10);
        pack("Business", 5000, 9);
        pack("Corporate", 10000, 8);
        promoCodes.put("SAVE10", 10);
        Sender pub = new Sender();
        pub.id = nextId();
        pub.userId = "0";
        pub.name = "SMS-INFO";
        pub.status = "1";
        pub.added = now();
        senders.add(pub);
        Account demo = createAccount("96550000001", "secret1", true, 100);
        demo.fullName = "Demo User";
        demo.email = "demo@example.com";
        demo.cityId = cities.get(0).id;
    }

    // ---- hooks tests call as the stand-in's own calls ----

    /** Creates an account (usertype "1") in Kuwait; the mobile is also its username. */
    public synchronized Account createAccount(String mobile, String password, boolean active, int balance, String... bannedAreas) {
        Account a = new Account();
        a.id = nextId();
        a.mobile = mobile;
        a.username = mobile;
        a.password = password;
        a.active = active;
        a.balance = balance;
        a.created = now();
        a.bannedAreas.addAll(Arrays.asList(bannedAreas));
        Country c = countryOfNumber(mobile);
        if (c != null) a.countryId = c.id;
        if (!active) a.activationCode = newCode();
        accounts.add(a);
        return a;
    }

    /** The account with this mobile (or username), or null. */
    public synchronized Account account(String mobile) {
        for (Account a : accounts) if (a.mobile.equals(mobile) || a.username.equals(mobile)) return a;
        return null;
    }

    /** The activation code last issued to this mobile ("" once active or unknown). */
    public synchronized String activationCode(String mobile) {
        Account a = account(mobile);
        return a == null ? "" : a.activationCode;
    }

    /** Marks a payment paid, by id or by its payment page URL; only then do points or the sender ID arrive. */
    public synchronized boolean markPaid(String paymentIdOrUrl) {
        String id = paymentIdOrUrl.substring(paymentIdOrUrl.lastIndexOf('/') + 1);
        Payment p = find(payments, x -> x.id.equals(id));
        if (p == null || p.paid) return false;
        p.paid = true;
        Account a = byId(p.userId);
        if (p.kind.equals("recharge")) {
            a.balance += p.points;
            track(a, "recharge", p.id, "+" + p.points);
            addNotification(a.mobile, p.points + " points were added to your balance.");
        } else {
            Sender s = find(senders, x -> x.id.equals(p.senderId));
            if (s != null) {
                s.status = "1";
                if (p.makeDefault) a.defaultSender = s.id;
                addNotification(a.mobile, "Your sender ID " + s.name + " is now active.");
            }
        }
        return true;
    }

    /** Records an SMS for an account with a status no screen produces (pending or failed), or any other. */
    public synchronized Sms addSms(String mobile, String status, String senderName, String content, String... recipients) {
        Account a = account(mobile);
        Map<String, List<String>> byNet = new LinkedHashMap<>();
        for (String n : recipients) {
            String x = normalize(n, a);
            byNet.computeIfAbsent(networkOf(x).id, k -> new ArrayList<>()).add(x);
        }
        return saveSms(a, senderName, content, byNet, status, now());
    }

    public synchronized void addNotification(String mobile, String content) {
        Notice n = new Notice();
        n.userId = account(mobile).id;
        n.content = content;
        n.time = now();
        notices.add(n);
    }

    // ---- helpers the handlers share ----

    public String nextId() {
        return String.valueOf(++lastId);
    }

    public static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    public String newCode() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    public interface Test<T> {
        boolean ok(T t);
    }

    public static <T> T find(List<T> list, Test<T> test) {
        for (T t : list) if (test.ok(t)) return t;
        return null;
    }

    public static <T> List<T> filter(List<T> list, Test<T> test) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (test.ok(t)) out.add(t);
        return out;
    }

    public Account byId(String id) {
        return find(accounts, a -> a.id.equals(id));
    }

    public Country countryById(String id) {
        return find(countries, c -> c.id.equals(id));
    }

    public City cityById(String id) {
        return find(cities, c -> c.id.equals(id));
    }

    public Network networkById(String id) {
        return find(networks, n -> n.id.equals(id));
    }

    public Country countryOfNumber(String n) {
        return find(countries, c -> n.startsWith(c.phoneCode) && n.length() == c.numLength);
    }

    /** The prefixes of a country's networks joined by "|", as login and send_sms give them. */
    public String netPrefixes(String countryId) {
        List<String> all = new ArrayList<>();
        for (Network w : networks) if (w.countryId.equals(countryId)) all.addAll(w.prefixes);
        return String.join("|", all);
    }

    /** A ported number keeps the network it was registered to; any other follows from its prefix. */
    public Network networkOf(String number) {
        if (ported.containsKey(number)) return networkById(ported.get(number));
        Country c = countryOfNumber(number);
        if (c == null) return null;
        for (Network w : networks)
            if (w.countryId.equals(c.id))
                for (String p : w.prefixes) if (number.startsWith(c.phoneCode + p)) return w;
        return null;
    }

    /** Full international digits of a typed number, or null when it is no valid mobile number. */
    public String normalize(String raw, Account me) {
        StringBuilder b = new StringBuilder();
        for (char ch : raw.toCharArray()) if (Character.isDigit(ch)) b.append(Character.digit(ch, 10));
        String s = b.toString();
        if (s.startsWith("00")) s = s.substring(2);
        Country home = countryById(me == null ? "1" : me.countryId);
        if (home != null && s.length() == home.numLength - home.phoneCode.length()) s = home.phoneCode + s;
        return networkOf(s) == null ? null : s;
    }

    /** The account a typed mobile (full or local) or username names, or null. */
    public Account findUser(String typed, Account me) {
        Account a = account(typed);
        String n = normalize(typed, me);
        return a != null || n == null ? a : account(n);
    }

    /**
     * Message parts: one part holds 160 characters of plain text (70 when any character is not
     * ASCII); a longer message goes in parts of 153 (67), the rest of each carrying the joining header.
     */
    public static int parts(String text) {
        boolean plain = true;
        for (char ch : text.toCharArray()) if (ch > 127) plain = false;
        int per = plain ? (text.length() > 160 ? 153 : 160) : (text.length() > 70 ? 67 : 70);
        return Math.max(1, (text.length() + per - 1) / per);
    }

    public Sms saveSms(Account a, String senderName, String content, Map<String, List<String>> byNet, String status, String sendTime) {
        Sms m = new Sms();
        m.id = nextId();
        m.userId = a.id;
        m.senderName = senderName;
        m.content = content;
        m.dateAdded = now();
        m.msgCount = parts(content);
        for (Map.Entry<String, List<String>> e : byNet.entrySet()) {
            SmsPart p = new SmsPart();
            p.sms = m;
            p.networkId = e.getKey();
            p.numbers.addAll(e.getValue());
            p.unitPoint = networkById(e.getKey()).unitPoint;
            p.points = p.numbers.size() * m.msgCount * p.unitPoint;
            p.status = status;
            p.sendTime = sendTime;
            for (String n : p.numbers) p.ported |= ported.containsKey(n);
            m.parts.add(p);
        }
        sms.add(m);
        return m;
    }

    /** Scheduled parts whose time has come count as sent. */
    public void releaseDue() {
        String stamp = now();
        for (Sms m : sms)
            for (SmsPart p : m.parts)
                if (p.status.equals(SCHEDULED) && p.sendTime.compareTo(stamp) <= 0) p.status = ARCHIVED;
    }

    public void track(Account a, String type, String recordId, String points) {
        Track t = new Track();
        t.id = nextId();
        t.userId = a.id;
        t.type = type;
        t.recordId = recordId;
        t.datetime = now();
        t.points = points;
        tracks.add(t);
    }

    /** Groups an account may use: its own and those shared with it. */
    public List<Group> visibleGroups(Account me) {
        return filter(groups, g -> g.ownerId.equals(me.id) || shareOf(g, me) != null);
    }

    public Share shareOf(Group g, Account a) {
        return find(shares, s -> s.groupId.equals(g.id) && s.sharedUid.equals(a.id));
    }

    public List<Num> numbersIn(Group g) {
        return filter(numbers, n -> n.groups.containsKey(g.id));
    }

    public String accessName(String id) {
        for (String[] p : accessPerms) if (p[0].equals(id)) return p[1];
        return "";
    }

    /** Sender IDs an account may send with: its own, its parent's and the public ones, once approved. */
    public List<Sender> usableSenders(Account me) {
        return filter(senders, s -> s.status.equals("1")
                && (s.userId.equals(me.id) || s.userId.equals("0") || s.userId.equals(me.parentId)));
    }

    /** Kuwaiti fils per point for an order of this size: the account's price, lower for big orders. */
    public int priceFor(Account me, int points) {
        int price = me.priceFils;
        for (Pack p : packs) if (points >= p.points) price = Math.min(price, p.priceFils);
        return price;
    }

    private Country country(String id, String name, String code, String phoneCode, int numLength) {
        Country c = new Country();
        c.id = id;
        c.name = name;
        c.code = code;
        c.phoneCode = phoneCode;
        c.numLength = numLength;
        countries.add(c);
        return c;
    }

    private void city(Country c, String name) {
        City x = new City();
        x.id = nextId();
        x.countryId = c.id;
        x.name = name;
        cities.add(x);
    }

    private void network(Country c, String name, int unitPoint, String... prefixes) {
        Network w = new Network();
        w.id = String.valueOf(networks.size() + 1);
        w.countryId = c.id;
        w.name = name;
        w.unitPoint = unitPoint;
        w.prefixes = Arrays.asList(prefixes);
        networks.add(w);
    }

    private void pack(String name, int points, int priceFils) {
        Pack p = new Pack();
        p.name = name;
        p.points = points;
        p.priceFils = priceFils;
        packs.add(p);
    }
}
