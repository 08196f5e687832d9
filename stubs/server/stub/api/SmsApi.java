// Stand-in for the SMS gateway's REST API, used by tests and the start command: the sms/* paths
// (send form, points preview and sending, the status lists, schedule edits and message details).
package stub.api;

import static stub.api.ApiServer.fail;
import static stub.api.ApiServer.obj;
import static stub.api.ApiServer.ok;
import static stub.api.ApiServer.paged;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.Handler;
import stub.api.ApiServer.Req;
import stub.api.Store.Account;
import stub.api.Store.Country;
import stub.api.Store.Group;
import stub.api.Store.Network;
import stub.api.Store.Num;
import stub.api.Store.Sender;
import stub.api.Store.Sms;
import stub.api.Store.SmsPart;

class SmsApi {

    static void register(Map<String, Handler> routes) {
        routes.put("sms/send_sms", SmsApi::sendForm);
        routes.put("sms/process_sms", SmsApi::process);
        routes.put("sms/scheduled", r -> list(r, Store.SCHEDULED));
        routes.put("sms/pending", r -> list(r, Store.PENDING));
        routes.put("sms/failed", r -> list(r, Store.FAILED));
        routes.put("sms/archives", r -> list(r, Store.ARCHIVED));
        routes.put("sms/delete_schedule", SmsApi::deleteSchedule);
        routes.put("sms/edit_schedule", SmsApi::editSchedule);
        routes.put("sms/sms_details", SmsApi::details);
    }

    static JsonElement sendForm(Req r) {
        Store s = r.store;
        Account me = r.me;
        List<JsonObject> senders = new ArrayList<>();
        for (Sender x : s.senders)
            if (s.usableSenders(me).contains(x) || x.userId.equals(me.id)) senders.add(HomeApi.senderRow(me, x));
        List<JsonObject> groups = new ArrayList<>();
        for (Group g : s.visibleGroups(me)) groups.add(obj("id", g.id, "name", g.name, "total_number", s.numbersIn(g).size()));
        Country c = s.countryById(me.countryId);
        return obj("sender_ids", senders, "groups", groups, "phone_code", c.phoneCode, "num_length", c.numLength,
                "net_prefixes", s.netPrefixes(c.id), "counterjs", "");
    }

    /** Without confirmed=1 a points preview; with it the message is sent (or scheduled) and paid for. */
    static JsonElement process(Req r) {
        Store s = r.store;
        Account me = r.me;
        String content = r.need("sms_content", "Please write the message.");
        Sender sender = Store.find(s.usableSenders(me), x -> x.id.equals(r.p("sender_id")));
        if (sender == null) throw fail("Please choose an approved sender ID.");
        List<String> recipients = new ArrayList<>();
        for (String raw : r.p("numbers").split(",")) {
            if (raw.trim().isEmpty()) continue;
            String n = s.normalize(raw, me);
            if (n == null) throw fail("Invalid number: " + raw.trim());
            recipients.add(n);
        }
        for (String gid : r.indexed("groups")) {
            Group g = Store.find(s.visibleGroups(me), x -> x.id.equals(gid));
            if (g == null) throw fail("Group not found.");
            for (Num n : s.numbersIn(g)) recipients.add(n.number);
        }
        if (r.p("unique").equals("1")) recipients = new ArrayList<>(new LinkedHashSet<>(recipients));
        if (recipients.isEmpty()) throw fail("Please add at least one number.");
        boolean scheduled = r.p("send_type").equals("2");
        String sendTime = scheduled ? futureTime(r.p("send_time")) : Store.now();
        Map<String, List<String>> byNet = new LinkedHashMap<>();
        for (String n : recipients) byNet.computeIfAbsent(s.networkOf(n).id, k -> new ArrayList<>()).add(n);
        int msgCount = Store.parts(content), total = 0;
        List<JsonObject> details = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : byNet.entrySet()) {
            Network w = s.networkById(e.getKey());
            int points = e.getValue().size() * msgCount * w.unitPoint;
            total += points;
            details.add(obj("network", w.name, "total_numbers", e.getValue().size(), "points_needed", points, "unit_point", w.unitPoint));
        }
        if (total > me.balance) throw fail("Not enough points: this message needs " + total + " points and your balance is " + me.balance + ".");
        if (!r.p("confirmed").equals("1"))
            return obj("total_numbers", recipients.size(), "total_points_needed", total, "send_type", scheduled ? "2" : "1",
                    "send_time", sendTime, "sms_content", content, "sender_id", sender.name, "msg_count", msgCount,
                    "char_count", content.length(), "point_details", details);
        Sms m = s.saveSms(me, sender.name, content, byNet, scheduled ? Store.SCHEDULED : Store.ARCHIVED, sendTime);
        me.balance -= total;
        s.track(me, "send_sms", m.id, "-" + total);
        for (String gid : r.indexed("groups")) {
            Group g = Store.find(s.groups, x -> x.id.equals(gid));
            if (g != null) g.useCount++;
        }
        return ok(scheduled ? "Your message was scheduled for " + sendTime + "." : "Your message was sent to " + recipients.size() + " numbers.");
    }

    static JsonElement list(Req r, String status) {
        r.store.releaseDue();
        List<JsonObject> rows = new ArrayList<>();
        for (int i = r.store.sms.size() - 1; i >= 0; i--) {
            Sms m = r.store.sms.get(i);
            if (!m.userId.equals(r.me.id)) continue;
            for (SmsPart p : m.parts)
                if (p.status.equals(status))
                    rows.add(obj("smsid", m.id, "networkid", p.networkId, "content", m.content, "date_added", m.dateAdded,
                            "send_time", p.sendTime, "total_numbers", p.numbers.size(), "sender_name", m.senderName,
                            "network_name", r.store.networkById(p.networkId).name, "status", statusCode(p.status),
                            "is_ported_send", HomeApi.flag(p.ported)));
        }
        return paged(rows, r.page());
    }

    /** Deleting a scheduled message gives its points back. */
    static JsonElement deleteSchedule(Req r) {
        SmsPart p = scheduledPart(r);
        p.sms.parts.remove(p);
        if (p.sms.parts.isEmpty()) r.store.sms.remove(p.sms);
        r.me.balance += p.points;
        r.store.track(r.me, "refund", p.sms.id, "+" + p.points);
        return ok("The scheduled message was deleted.");
    }

    static JsonElement editSchedule(Req r) {
        SmsPart p = scheduledPart(r);
        p.sendTime = futureTime(r.p("send_time"));
        return ok("The message is now scheduled for " + p.sendTime + ".");
    }

    static JsonElement details(Req r) {
        SmsPart p = part(r);
        Sms m = p.sms;
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= p.numbers.size(); i++) ids.add(m.id + "-" + p.networkId + "-" + i);
        String numbers = String.join(",", p.numbers);
        return obj("content", m.content, "date_added", m.dateAdded, "send_time", p.sendTime, "numbers", numbers,
                "his_ids", String.join(",", ids), "total_numbers", p.numbers.size(), "sender_name", m.senderName,
                "network_name", r.store.networkById(p.networkId).name, "multiplier", m.msgCount * p.unitPoint,
                "points", p.points, "succnumbers", p.status.equals(Store.ARCHIVED) ? numbers : "",
                "failednumbers", p.status.equals(Store.FAILED) ? numbers : "", "sms_count", m.msgCount,
                "is_ported_send", HomeApi.flag(p.ported));
    }

    /** The status as the app's own codes give it: "1" scheduled or pending, "2" failed, "0" archived. */
    static String statusCode(String status) {
        return status.equals(Store.FAILED) ? "2" : status.equals(Store.ARCHIVED) ? "0" : "1";
    }

    static SmsPart part(Req r) {
        r.store.releaseDue();
        for (Sms m : r.store.sms)
            if (m.userId.equals(r.me.id) && m.id.equals(r.p("sms_id")))
                for (SmsPart p : m.parts) if (p.networkId.equals(r.p("network_id"))) return p;
        throw fail("The message was not found.");
    }

    static SmsPart scheduledPart(Req r) {
        SmsPart p = part(r);
        if (!p.status.equals(Store.SCHEDULED)) throw fail("This message is no longer scheduled.");
        return p;
    }

    /** A send time "yyyy-MM-dd HH:mm" that lies ahead. */
    static String futureTime(String value) {
        try {
            LocalDateTime t = LocalDateTime.parse(value, Store.MINUTE);
            if (!t.isAfter(LocalDateTime.now())) throw fail("The send time must be in the future.");
            return value;
        } catch (DateTimeParseException e) {
            throw fail("Please choose a valid send time.");
        }
    }
}
