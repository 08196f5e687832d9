// Stand-in for the SMS gateway's REST API, used by tests and the start command: the cpanel/* paths
// (balance, profile, password, sender IDs, transfers, tracker, recharge and its prices, payments
// that stay unpaid until a test marks them paid, notifications and the contact form).
package stub.api;

import static stub.api.ApiServer.fail;
import static stub.api.ApiServer.obj;
import static stub.api.ApiServer.ok;
import static stub.api.ApiServer.paged;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.api.ApiServer.Handler;
import stub.api.ApiServer.Req;
import stub.api.Store.Account;
import stub.api.Store.City;
import stub.api.Store.Notice;
import stub.api.Store.Pack;
import stub.api.Store.Payment;
import stub.api.Store.Sender;
import stub.api.Store.Track;
import stub.api.Store.Transfer;

class CpanelApi {

    static final String SENDER_PRICE_KWD = "25.000", SENDER_PRICE_USD = "82.50";
    /** US cents per Kuwaiti fils */
    static final double CENTS_PER_FILS = 0.33;

    static void register(Map<String, Handler> routes) {
        routes.put("cpanel/balance", r -> obj("balance", r.me.balance));
        routes.put("cpanel/profile", CpanelApi::profile);
        routes.put("cpanel/update_profile", CpanelApi::updateProfile);
        routes.put("cpanel/change_password", CpanelApi::changePassword);
        routes.put("cpanel/sender_ids", CpanelApi::senderIds);
        routes.put("cpanel/add_sender", CpanelApi::addSender);
        routes.put("cpanel/proceed_sender", CpanelApi::proceedSender);
        routes.put("cpanel/edit_sender", CpanelApi::editSender);
        routes.put("cpanel/delete_sender", CpanelApi::deleteSender);
        routes.put("cpanel/trans_balance", CpanelApi::transBalance);
        routes.put("cpanel/tracker", CpanelApi::tracker);
        routes.put("cpanel/recharge", CpanelApi::recharge);
        routes.put("cpanel/calculate_price", CpanelApi::calculatePrice);
        routes.put("cpanel/confirm_recharge", CpanelApi::confirmRecharge);
        routes.put("cpanel/proceed_recharge", CpanelApi::proceedRecharge);
        routes.put("cpanel/get_pushnotifications", CpanelApi::notifications);
        routes.put("cpanel/enquiry", CpanelApi::enquiry);
    }

    static JsonElement profile(Req r) {
        Store s = r.store;
        Account me = r.me;
        City city = s.cityById(me.cityId);
        List<JsonObject> senders = new ArrayList<>();
        for (Sender x : s.usableSenders(me)) senders.add(obj("id", x.id, "senderid", x.name));
        List<JsonObject> cities = new ArrayList<>();
        for (City c : s.cities) if (c.countryId.equals(me.countryId)) cities.add(obj("id", c.id, "name", c.name));
        JsonObject uinfo = obj("language", me.language, "default_sender", me.defaultSender, "full_name", me.fullName,
                "username", me.username, "email", me.email, "phone", me.mobile, "gender", me.gender,
                "city_id", me.cityId, "balance", me.balance);
        return obj("uinfo", uinfo, "city", obj("name", city == null ? "" : city.name),
                "country", obj("name", s.countryById(me.countryId).name), "sender_ids", senders, "cities", cities);
    }

    /** The email is read-only; empty gender, city, sender or language leave the old value. */
    static JsonElement updateProfile(Req r) {
        Store s = r.store;
        Account me = r.me;
        String name = r.need("name", "Please enter your name.");
        String username = r.need("username", "Please enter a username.");
        Account other = s.account(username);
        if (other != null && other != me) throw fail("This username is taken.");
        String gender = r.p("gender"), city = r.p("city"), sender = r.p("sender_id"), language = r.p("language");
        if (!gender.matches("[MF]?")) throw fail("Please choose a gender.");
        if (!language.matches("[12]?")) throw fail("Please choose a language.");
        City c = s.cityById(city);
        if (!city.isEmpty() && (c == null || !c.countryId.equals(me.countryId))) throw fail("Please choose a city.");
        if (!sender.isEmpty() && Store.find(s.usableSenders(me), x -> x.id.equals(sender)) == null)
            throw fail("Please choose an approved sender ID.");
        me.fullName = name;
        me.username = username;
        if (!gender.isEmpty()) me.gender = gender;
        if (!city.isEmpty()) me.cityId = city;
        if (!sender.isEmpty()) me.defaultSender = sender;
        if (!language.isEmpty()) me.language = language;
        return ok("Your profile was updated.");
    }

    static JsonElement changePassword(Req r) {
        if (!r.p("old_pw").equals(r.me.password)) throw fail("The current password is wrong.");
        String password = r.p("new_pw");
        if (password.length() < 6) throw fail("The new password must have at least 6 characters.");
        if (!password.equals(r.p("con_pw"))) throw fail("The passwords do not match.");
        r.me.password = password;
        return ok("Your password was changed.");
    }

    static JsonElement senderIds(Req r) {
        String name = NumbersApi.lower(r.p("sender")), status = r.p("status"), date = r.p("cdate");
        List<JsonObject> rows = new ArrayList<>();
        for (Sender x : NumbersApi.newestFirst(r.store.senders))
            if (x.userId.equals(r.me.id) && NumbersApi.lower(x.name).contains(name)
                    && (status.isEmpty() || x.status.equals(status)) && x.added.startsWith(date))
                rows.add(obj("id", x.id, "senderid", x.name, "added_date", x.added, "userid", x.userId, "status", x.status,
                        "default", HomeApi.flag(x.id.equals(r.me.defaultSender))));
        return paged(rows, r.page());
    }

    /** Step one of a new sender ID: the name is checked and the price quoted. */
    static JsonElement addSender(Req r) {
        String name = senderName(r, r.p("sender"), null);
        return obj("sender", name, "url", "Sender ID " + name, "amount", SENDER_PRICE_KWD,
                "price_kwd", SENDER_PRICE_KWD, "price_usd", SENDER_PRICE_USD);
    }

    /** Step two: the sender ID is recorded as pending and a payment page (unpaid) is opened for it. */
    static JsonElement proceedSender(Req r) {
        Store s = r.store;
        String name = senderName(r, r.p("sender"), null);
        Sender x = Store.find(s.senders, y -> y.userId.equals(r.me.id) && y.name.equalsIgnoreCase(name));
        if (x == null) {
            x = new Sender();
            x.id = s.nextId();
            x.userId = r.me.id;
            x.name = name;
            x.status = "0";
            x.added = Store.now();
            s.senders.add(x);
        }
        Payment p = payment(r, "sender");
        p.senderId = x.id;
        p.makeDefault = r.p("default").equals("1");
        return obj("url", s.baseUrl + "pay/" + p.id);
    }

    static JsonElement editSender(Req r) {
        Sender x = ownSender(r);
        x.name = senderName(r, r.p("sender"), x);
        return ok("The sender ID was saved.");
    }

    static JsonElement deleteSender(Req r) {
        Sender x = ownSender(r);
        r.store.senders.remove(x);
        if (x.id.equals(r.me.defaultSender)) r.me.defaultSender = "";
        return ok("The sender ID was deleted.");
    }

    /** With points or user a transfer (quoted, then done with confirmed=1); otherwise the history. */
    static JsonElement transBalance(Req r) {
        Store s = r.store;
        Account me = r.me;
        if (!r.has("points") && !r.has("user")) {
            List<JsonObject> rows = new ArrayList<>();
            for (Transfer t : NumbersApi.newestFirst(s.transfers))
                if (t.fromId.equals(me.id) || t.toId.equals(me.id)) rows.add(HomeApi.transferRow(s, me, t));
            return obj("can_transfer", HomeApi.flag(me.canTransfer), "history_list", paged(rows, r.page()));
        }
        if (!me.canTransfer) throw fail("Balance transfer is not allowed for this account.");
        int points = points(r);
        Account to = s.findUser(r.need("user", "Please enter the mobile number or username."), me);
        if (to == null || !to.active) throw fail("No user is registered with this mobile number or username.");
        if (to == me) throw fail("You cannot transfer points to yourself.");
        if (points > me.balance) throw fail("Not enough points: your balance is " + me.balance + ".");
        String name = to.fullName.isEmpty() ? to.username : to.fullName;
        if (!r.p("confirmed").equals("1"))
            return obj("points", points, "username", name, "success", "Transfer " + points + " points to " + name + "?");
        me.balance -= points;
        to.balance += points;
        Transfer t = new Transfer();
        t.id = s.nextId();
        t.fromId = me.id;
        t.toId = to.id;
        t.points = points;
        t.date = Store.now();
        s.transfers.add(t);
        s.track(me, "transfer_out", t.id, "-" + points);
        s.track(to, "transfer_in", t.id, "+" + points);
        return obj("points", points, "username", name, "success", points + " points were transferred to " + name + ".");
    }

    static JsonElement tracker(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (Track t : NumbersApi.newestFirst(r.store.tracks))
            if (t.userId.equals(r.me.id))
                rows.add(obj("id", t.id, "type", t.type, "record_id", t.recordId, "datetime", t.datetime, "points", t.points));
        return paged(rows, r.page());
    }

    static JsonElement recharge(Req r) {
        List<JsonObject> packs = new ArrayList<>();
        for (Pack p : r.store.packs)
            packs.add(obj("name", p.name, "points", p.points, "price", p.priceFils, "total", kwd(p.points * (long) p.priceFils)));
        return obj("user_price", obj("price_kwd", r.me.priceFils), "av_packages", packs);
    }

    /** Prices for a points count; a wrong promo code is reported in code_error and gives no discount. */
    static JsonElement calculatePrice(Req r) {
        int points = points(r);
        String codeError = "";
        int discount = 0;
        if (r.has("promo_code")) {
            Integer d = r.store.promoCodes.get(r.p("promo_code").toUpperCase(Locale.ROOT));
            if (d == null) codeError = "This promo code is not valid.";
            else discount = d;
        }
        JsonObject out = prices(r, points, discount);
        out.addProperty("code_error", codeError);
        return out;
    }

    static JsonElement confirmRecharge(Req r) {
        int points = points(r);
        JsonObject out = prices(r, points, 0);
        out.addProperty("price", out.get("price_kwd").getAsString());
        out.addProperty("total", out.get("total_kwd").getAsString());
        out.addProperty("points", String.valueOf(points));
        out.addProperty("url", "");
        return out;
    }

    /** Opens a payment page (unpaid) for the points; they are added only once the payment is marked paid. */
    static JsonElement proceedRecharge(Req r) {
        int points = points(r);
        if (r.has("promo_code") && !r.store.promoCodes.containsKey(r.p("promo_code").toUpperCase(Locale.ROOT)))
            throw fail("This promo code is not valid.");
        Payment p = payment(r, "recharge");
        p.points = points;
        return obj("url", r.store.baseUrl + "pay/" + p.id);
    }

    static JsonElement notifications(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (Notice n : NumbersApi.newestFirst(r.store.notices))
            if (n.userId.equals(r.me.id)) rows.add(obj("content", n.content, "pq_sendtime", n.time));
        return obj("records", rows);
    }

    static JsonElement enquiry(Req r) {
        Map<String, String> e = new LinkedHashMap<>();
        e.put("name", r.need("name", "Please enter your name."));
        e.put("phone", r.p("phone"));
        String email = r.need("email", "Please enter your email.");
        if (!email.contains("@")) throw fail("Please enter a valid email.");
        e.put("email", email);
        e.put("message", r.need("message", "Please write your message."));
        e.put("purpose", r.p("purpose"));
        e.put("userid", r.me.id);
        r.store.enquiries.add(e);
        return ok("Thank you, we will contact you soon.");
    }

    // ---- helpers ----

    static int points(Req r) {
        int points;
        try {
            points = Integer.parseInt(r.p("points"));
        } catch (NumberFormatException e) {
            throw fail("Please enter a valid number of points.");
        }
        if (points <= 0) throw fail("Please enter a valid number of points.");
        if (points < Store.MIN_RECHARGE && !r.path.equals("cpanel/trans_balance"))
            throw fail("The minimum order is " + Store.MIN_RECHARGE + " points.");
        return points;
    }

    /** price_kwd in fils and price_usd in cents per point, totals in KWD and USD, after a percent discount. */
    static JsonObject prices(Req r, int points, int discount) {
        double fils = r.store.priceFor(r.me, points) * (100 - discount) / 100.0;
        double totalFils = fils * points;
        return obj("price_kwd", plain(fils), "total_kwd", kwd(totalFils),
                "price_usd", String.format(Locale.ROOT, "%.2f", fils * CENTS_PER_FILS),
                "total_usd", String.format(Locale.ROOT, "%.2f", totalFils * CENTS_PER_FILS / 100));
    }

    static String kwd(double fils) {
        return String.format(Locale.ROOT, "%.3f", fils / 1000);
    }

    static String plain(double v) {
        return new BigDecimal(String.format(Locale.ROOT, "%.2f", v)).stripTrailingZeros().toPlainString();
    }

    static Payment payment(Req r, String kind) {
        String method = r.p("pay_method");
        if (!method.equals("1") && !method.equals("2")) throw fail("Please choose a payment method.");
        Payment p = new Payment();
        p.id = r.store.nextId();
        p.userId = r.me.id;
        p.kind = kind;
        p.method = method;
        r.store.payments.add(p);
        return p;
    }

    /** A valid sender name that no other account (or public sender) holds, nor the caller as an approved one. */
    static String senderName(Req r, String name, Sender self) {
        if (!name.matches("[A-Za-z0-9 .&-]{3,11}")) throw fail("A sender ID has 3 to 11 letters, digits, spaces, dots or dashes.");
        for (Sender x : r.store.senders)
            if (x != self && x.name.equalsIgnoreCase(name) && (!x.userId.equals(r.me.id) || !x.status.equals("0")))
                throw fail("This sender ID is already taken.");
        return name;
    }

    static Sender ownSender(Req r) {
        Sender x = Store.find(r.store.senders, y -> y.id.equals(r.p("sender_id")) && y.userId.equals(r.me.id));
        if (x == null) throw fail("The sender ID was not found.");
        return x;
    }
}
