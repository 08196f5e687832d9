// Stand-in for the SMS gateway's REST API, used by tests and the start command: the home/* paths
// (login, register, activation, countries, terms, forgotten password), logout/index and
// dashboard/index.
package stub.api;

import static stub.api.ApiServer.fail;
import static stub.api.ApiServer.obj;
import static stub.api.ApiServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.api.ApiServer.Handler;
import stub.api.ApiServer.Req;
import stub.api.Store.Account;
import stub.api.Store.City;
import stub.api.Store.Country;
import stub.api.Store.Group;
import stub.api.Store.Sender;
import stub.api.Store.Sms;
import stub.api.Store.SmsPart;
import stub.api.Store.Transfer;

class HomeApi {

    static void register(Map<String, Handler> routes) {
        routes.put("home/login", HomeApi::login);
        routes.put("home/register", HomeApi::register);
        routes.put("home/service_countries", HomeApi::countries);
        routes.put("home/terms", r -> obj("terms", r.store.terms));
        routes.put("home/forgot_password", HomeApi::forgotPassword);
        routes.put("home/activate", HomeApi::activate);
        routes.put("home/resend_code", HomeApi::resendCode);
        routes.put("logout/index", HomeApi::logout);
        routes.put("dashboard/index", HomeApi::dashboard);
    }

    /** An inactive account gets in with user_info.active "0" and no token; the app then opens activation. */
    static JsonElement login(Req r) {
        Store s = r.store;
        String user = r.need("gc_username", "Please enter your mobile number.");
        String password = r.need("gc_password", "Please enter your password.");
        Account a = s.findUser(user, null);
        if (a == null || !a.password.equals(password)) throw fail("Wrong mobile number or password.");
        a.devToken = r.p("dev_token");
        String token = "";
        if (a.active) {
            token = UUID.randomUUID().toString().replace("-", "");
            s.sessions.put(token, a.id);
            a.lastLogin = Store.now();
        }
        Country c = s.countryById(a.countryId);
        return obj("access_token", token, "user_info", userInfo(s, a), "phone_code", c.phoneCode,
                "num_length", c.numLength, "net_prefixes", s.netPrefixes(c.id), "banned_areas", new ArrayList<>(a.bannedAreas));
    }

    static JsonObject userInfo(Store s, Account a) {
        Country c = s.countryById(a.countryId);
        City city = s.cityById(a.cityId);
        return obj("userid", a.id, "full_name", a.fullName, "username", a.username, "email", a.email, "profile_pic", "",
                "phone", a.mobile, "usertype", a.usertype, "gender", a.gender, "balance", a.balance,
                "country_name", c == null ? "" : c.name, "city_name", city == null ? "" : city.name,
                "can_transfer", flag(a.canTransfer), "language", a.language, "status", "1",
                "default_sender", a.defaultSender, "active", flag(a.active));
    }

    /** Registers an inactive account and issues its activation code. */
    static JsonElement register(Req r) {
        Store s = r.store;
        String mobile = s.normalize(r.need("reg_mobile", "Please enter your mobile number."), null);
        if (mobile == null) throw fail("Please enter a valid mobile number.");
        String email = r.need("reg_email", "Please enter your email.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("Please enter a valid email.");
        String password = r.need("reg_pwd", "Please enter a password.");
        if (password.length() < 6) throw fail("The password must have at least 6 characters.");
        if (s.account(mobile) != null) throw fail("This mobile number is already registered.");
        if (byEmail(s, email) != null) throw fail("This email is already registered.");
        Account a = s.createAccount(mobile, password, false, 0);
        a.email = email;
        a.language = r.lang.startsWith("ar") ? "2" : "1";
        return obj("success", "Your account was created. Enter the activation code sent to " + mobile + ".", "userid", a.id);
    }

    static JsonElement countries(Req r) {
        JsonArray out = new JsonArray();
        for (Country c : r.store.countries)
            out.add(obj("id", c.id, "name", c.name, "flag", r.store.baseUrl + "flags/" + c.code + ".png", "phone_code", c.phoneCode));
        return out;
    }

    static JsonElement forgotPassword(Req r) {
        String email = r.need("email", "Please enter your email.");
        if (byEmail(r.store, email) == null) throw fail("No account uses this email.");
        return ok("Instructions to reset your password were sent to " + email + ".");
    }

    static JsonElement activate(Req r) {
        Account a = r.store.byId(r.p("userid"));
        if (a == null) throw fail("Unknown account.");
        if (!a.active) {
            if (!r.has("code") || !r.p("code").equals(a.activationCode)) throw fail("Wrong activation code.");
            a.active = true;
            a.activationCode = "";
        }
        if (r.has("dev_token")) a.devToken = r.p("dev_token");
        return ok("Your account is active.");
    }

    static JsonElement resendCode(Req r) {
        Store s = r.store;
        String mobile = r.need("mobile", "Please enter your mobile number.");
        Account a = s.findUser(mobile, null);
        if (a == null) throw fail("No account uses this mobile number.");
        if (a.active) throw fail("This account is already active.");
        a.activationCode = s.newCode();
        return ok("A new activation code was sent to " + a.mobile + ".");
    }

    static JsonElement logout(Req r) {
        r.store.sessions.remove(r.token);
        r.me.lastLogout = Store.now();
        return ok("You have been logged out.");
    }

    static JsonElement dashboard(Req r) {
        Store s = r.store;
        Account me = r.me;
        Country c = s.countryById(me.countryId);
        City city = s.cityById(me.cityId);
        List<JsonObject> senders = new ArrayList<>();
        for (Sender x : Store.filter(s.senders, x -> x.userId.equals(me.id))) senders.add(senderRow(me, x));
        List<JsonObject> groups = new ArrayList<>();
        for (Group g : Store.filter(s.groups, g -> g.ownerId.equals(me.id)))
            groups.add(obj("id", g.id, "name", g.name, "ownerid", g.ownerId, "addedby", g.addedBy, "addedtype", "1",
                    "use_count", g.useCount, "datetime", g.datetime, "total_number", s.numbersIn(g).size()));
        List<Transfer> mine = Store.filter(s.transfers, t -> t.fromId.equals(me.id) || t.toId.equals(me.id));
        Collections.reverse(mine);
        List<JsonObject> records = new ArrayList<>();
        for (Transfer t : mine.subList(0, Math.min(5, mine.size()))) records.add(transferRow(s, me, t));
        List<Sms> sent = Store.filter(s.sms, m -> m.userId.equals(me.id));
        Collections.reverse(sent);
        List<JsonObject> smsList = new ArrayList<>();
        for (Sms m : sent.subList(0, Math.min(5, sent.size()))) {
            int numbers = 0, points = 0;
            for (SmsPart p : m.parts) {
                numbers += p.numbers.size();
                points += p.points;
            }
            smsList.add(obj("content", m.content, "datetime", m.dateAdded, "sender_name", m.senderName,
                    "total_numbers", numbers, "total_points", points));
        }
        JsonObject uinfo = obj("userid", me.id, "username", me.username, "email", me.email, "phone", me.mobile,
                "gender", me.gender, "language", me.language, "full_name", me.fullName, "profile_pic", "", "balance", me.balance);
        return obj("uinfo", uinfo, "country", obj("name", c == null ? "" : c.name), "city", obj("name", city == null ? "" : city.name),
                "sender_ids", senders, "groups", groups, "trans_list", obj("offset", "0"), "records", records, "sms_list", smsList);
    }

    static JsonObject senderRow(Account me, Sender x) {
        return obj("id", x.id, "senderid", x.name, "userid", x.userId, "status", x.status,
                "mydefault", flag(x.id.equals(me.defaultSender)), "added_date", x.added, "priority", "0");
    }

    /** A transfer as the lists show it, with the other party's names. */
    static JsonObject transferRow(Store s, Account me, Transfer t) {
        Account other = s.byId(t.fromId.equals(me.id) ? t.toId : t.fromId);
        return obj("id", t.id, "from_userid", t.fromId, "to_userid", t.toId, "points", t.points, "date_added", t.date,
                "iptraced", "127.0.0.1", "full_name", other == null ? "" : other.fullName,
                "username", other == null ? "" : other.username, "phone", other == null ? "" : other.mobile);
    }

    static Account byEmail(Store s, String email) {
        return Store.find(s.accounts, a -> !a.email.isEmpty() && a.email.equalsIgnoreCase(email));
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }
}
