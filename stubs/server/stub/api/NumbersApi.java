// Stand-in for the SMS gateway's REST API, used by tests and the start command: the numbers/* paths
// (groups, numbers, group shares, ported numbers, number enquiry and moving a group to another account).
package stub.api;

import static stub.api.ApiServer.fail;
import static stub.api.ApiServer.obj;
import static stub.api.ApiServer.ok;
import static stub.api.ApiServer.paged;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.api.ApiServer.Handler;
import stub.api.ApiServer.Req;
import stub.api.Store.Account;
import stub.api.Store.Group;
import stub.api.Store.Network;
import stub.api.Store.Num;
import stub.api.Store.Share;

class NumbersApi {

    static void register(Map<String, Handler> routes) {
        routes.put("numbers/groups", NumbersApi::groups);
        routes.put("numbers/add_group", NumbersApi::addGroup);
        routes.put("numbers/edit_group", NumbersApi::editGroup);
        routes.put("numbers/get_group", NumbersApi::getGroup);
        routes.put("numbers/delete_group", NumbersApi::deleteGroup);
        routes.put("numbers/group_shares", NumbersApi::groupShares);
        routes.put("numbers/new_share", NumbersApi::newShare);
        routes.put("numbers/edit_share", NumbersApi::editShare);
        routes.put("numbers/delete_sharing", NumbersApi::deleteSharing);
        routes.put("numbers/index", NumbersApi::index);
        routes.put("numbers/edit_number", NumbersApi::editNumber);
        routes.put("numbers/delete_number_from_group", NumbersApi::deleteNumber);
        routes.put("numbers/groups_in_number", NumbersApi::groupsInNumber);
        routes.put("numbers/add_numbers", NumbersApi::addNumbers);
        routes.put("numbers/add_ported", NumbersApi::addPorted);
        routes.put("numbers/number_enquiry", NumbersApi::enquiry);
        routes.put("numbers/get_mygroups", NumbersApi::myGroups);
        routes.put("numbers/move_groups", NumbersApi::moveGroup);
    }

    static JsonElement groups(Req r) {
        String date = r.p("cdate"), name = lower(r.p("sname"));
        List<JsonObject> rows = new ArrayList<>();
        for (Group g : newestFirst(r.store.visibleGroups(r.me)))
            if (g.datetime.startsWith(date) && lower(g.name).contains(name))
                rows.add(obj("id", g.id, "name", g.name, "datetime", g.datetime, "total_number", r.store.numbersIn(g).size(),
                        "shared_group", HomeApi.flag(!g.ownerId.equals(r.me.id))));
        return paged(rows, r.page());
    }

    static JsonElement addGroup(Req r) {
        String name = r.need("gname", "Please enter the group name.");
        checkName(r, name, "");
        Group g = new Group();
        g.id = r.store.nextId();
        g.ownerId = r.me.id;
        g.addedBy = r.me.id;
        g.name = name;
        g.datetime = Store.now();
        r.store.groups.add(g);
        return obj("success", "The group was added.", "group_id", g.id);
    }

    static JsonElement editGroup(Req r) {
        Group g = editable(r, r.p("group_id"));
        String name = r.need("gname", "Please enter the group name.");
        checkName(r, name, g.id);
        g.name = name;
        return ok("The group was saved.");
    }

    static JsonElement getGroup(Req r) {
        Group g = visible(r, r.p("id"));
        Account owner = r.store.byId(g.ownerId);
        return obj("name", g.name, "datetime", g.datetime, "phone", owner.mobile, "email", owner.email,
                "username", owner.username, "total_number", r.store.numbersIn(g).size());
    }

    static JsonElement deleteGroup(Req r) {
        Group g = own(r, r.p("record_id"));
        r.store.groups.remove(g);
        r.store.shares.removeIf(x -> x.groupId.equals(g.id));
        for (Num n : r.store.numbers) n.groups.remove(g.id);
        return ok("The group was deleted.");
    }

    static JsonElement groupShares(Req r) {
        Store s = r.store;
        Group g = own(r, r.p("group_id"));
        String user = lower(r.p("user")), access = r.p("access");
        List<JsonObject> rows = new ArrayList<>();
        for (Share x : newestFirst(Store.filter(s.shares, x -> x.groupId.equals(g.id)))) {
            Account a = s.byId(x.sharedUid);
            if ((access.isEmpty() || x.access.equals(access)) && (lower(a.mobile + " " + a.username + " " + a.email + " " + a.fullName).contains(user)))
                rows.add(shareRow(s, x));
        }
        JsonObject out = paged(rows, r.page());
        out.add("access_perm", accessPerms(s));
        return out;
    }

    static JsonElement newShare(Req r) {
        Store s = r.store;
        Group g = own(r, r.p("group_id"));
        Account to = s.findUser(r.need("mobile", "Please enter the mobile number."), r.me);
        if (to == null) throw fail("No user is registered with this mobile number.");
        share(r, g, to, r.p("group_access"));
        return ok("The group was shared with " + to.mobile + ".");
    }

    static JsonElement editShare(Req r) {
        Share x = ownShare(r, r.p("share_id"));
        x.access = access(r, r.p("group_access"));
        return ok("The permission was changed.");
    }

    /** Removes a share of one of the caller's groups (a shared user may also leave a share). */
    static JsonElement deleteSharing(Req r) {
        Share x = Store.find(r.store.shares, y -> y.id.equals(r.p("record_id")));
        Group g = x == null ? null : Store.find(r.store.groups, y -> y.id.equals(x.groupId));
        if (g == null || !(x.sharedUid.equals(r.me.id) || g.ownerId.equals(r.me.id))) throw fail("The share was not found.");
        r.store.shares.remove(x);
        return ok("The share was removed.");
    }

    static JsonElement index(Req r) {
        Store s = r.store;
        List<Num> list;
        if (r.has("group_id")) list = s.numbersIn(visible(r, r.p("group_id")));
        else list = Store.filter(s.numbers, n -> n.ownerId.equals(r.me.id));
        String name = lower(r.p("name")), number = r.p("number"), net = r.p("network_id");
        List<JsonObject> rows = new ArrayList<>();
        for (Num n : newestFirst(list)) {
            Network w = s.networkOf(n.number);
            if (lower(n.name).contains(name) && n.number.contains(number) && (net.isEmpty() || w.id.equals(net)))
                rows.add(obj("id", n.id, "number", n.number, "name", n.name, "network_name", w.name, "total_groups", n.groups.size()));
        }
        JsonObject out = paged(rows, r.page());
        out.add("groups", groupList(r));
        out.add("networks", networks(r));
        return out;
    }

    static JsonElement editNumber(Req r) {
        Num n = number(r, r.p("number_id"));
        String number = r.store.normalize(r.need("number", "Please enter the number."), r.me);
        if (number == null) throw fail("Please enter a valid number.");
        if (Store.find(r.store.numbers, x -> x != n && x.ownerId.equals(n.ownerId) && x.number.equals(number)) != null)
            throw fail("This number already exists.");
        n.number = number;
        n.name = r.p("name");
        return ok("The number was saved.");
    }

    /** With group_id the number leaves that group; without it the number is deleted. */
    static JsonElement deleteNumber(Req r) {
        Num n = number(r, r.p("number_id"));
        if (r.has("group_id")) {
            Group g = editable(r, r.p("group_id"));
            if (n.groups.remove(g.id) == null) throw fail("The number is not in this group.");
            return ok("The number was removed from the group.");
        }
        if (!n.ownerId.equals(r.me.id)) throw fail("You cannot delete this number.");
        r.store.numbers.remove(n);
        return ok("The number was deleted.");
    }

    /** The caller's groups holding a number; added_by_user names who put it there when that was another account. */
    static JsonElement groupsInNumber(Req r) {
        Num n = number(r, r.p("rec_id"));
        List<JsonObject> rows = new ArrayList<>();
        for (Group g : r.store.visibleGroups(r.me))
            if (n.groups.containsKey(g.id))
                rows.add(obj("group_name", g.name, "group_id", g.id, "added_by_user",
                        n.groups.get(g.id).equals(r.me.id) ? "" : r.store.byId(n.groups.get(g.id)).username));
        return obj("records", rows);
    }

    /** Without params the groups numbers can go to; with them one number or a list is added to the groups. */
    static JsonElement addNumbers(Req r) {
        Store s = r.store;
        if (!r.params.containsKey("one_number") && !r.params.containsKey("numbers")) return obj("groups", groupList(r));
        List<Group> groups = new ArrayList<>();
        for (String id : r.indexed("groups")) groups.add(editable(r, id));
        if (groups.isEmpty()) throw fail("Please choose at least one group.");
        List<String> raw = new ArrayList<>(), names = new ArrayList<>();
        if (r.params.containsKey("one_number")) {
            raw.add(r.need("one_number", "Please enter the number."));
            names.add(r.p("num_name"));
        } else {
            Collections.addAll(raw, r.p("numbers").split(","));
            Collections.addAll(names, r.p("names").split(",", -1));
        }
        List<String> valid = new ArrayList<>();
        for (String x : raw) {
            if (x.trim().isEmpty()) continue;
            String n = s.normalize(x, r.me);
            if (n == null) throw fail("Invalid number: " + x.trim());
            valid.add(n);
        }
        if (valid.isEmpty()) throw fail("Please enter at least one number.");
        int added = 0;
        for (Group g : groups)
            for (int i = 0; i < valid.size(); i++) {
                Num n = numberOf(s, g.ownerId, valid.get(i), i < names.size() ? names.get(i).trim() : "");
                if (n.groups.containsKey(g.id)) continue;
                n.groups.put(g.id, r.me.id);
                added++;
            }
        if (added == 0) throw fail("These numbers are already in the chosen groups.");
        return ok(added == 1 ? "The number was added." : added + " numbers were added.");
    }

    /** Without a number the networks to choose; with one it is registered to the chosen network. */
    static JsonElement addPorted(Req r) {
        Store s = r.store;
        if (!r.has("number")) return obj("networks", networks(r), "success", "");
        String number = s.normalize(r.p("number"), r.me);
        if (number == null) throw fail("Please enter a valid number.");
        Network to = s.networkById(r.p("to_network"));
        if (to == null || !to.countryId.equals(s.countryOfNumber(number).id)) throw fail("Please choose the network the number moved to.");
        s.ported.put(number, to.id);
        return obj("networks", networks(r), "success", "The number " + number + " is now registered to " + to.name + ".");
    }

    static JsonElement enquiry(Req r) {
        Store s = r.store;
        String number = s.normalize(r.p("id"), r.me);
        if (number == null) return obj("info", obj("number", "", "network_name", "", "is_ported", "0", "groups", new ArrayList<>()));
        List<String> names = new ArrayList<>();
        for (Group g : s.visibleGroups(r.me))
            for (Num n : s.numbersIn(g)) if (n.number.equals(number)) names.add(g.name);
        return obj("info", obj("number", number, "network_name", s.networkOf(number).name,
                "is_ported", HomeApi.flag(s.ported.containsKey(number)), "groups", names));
    }

    /** The caller's own groups as a bare array, or the literal false when there are none. */
    static JsonElement myGroups(Req r) {
        JsonArray out = new JsonArray();
        for (Group g : r.store.groups) if (g.ownerId.equals(r.me.id)) out.add(obj("id", g.id, "name", g.name));
        return out.size() == 0 ? new JsonPrimitive(false) : out;
    }

    /** Asks first; with confirmed=1 the group, with its numbers, moves to the other account. */
    static JsonElement moveGroup(Req r) {
        Store s = r.store;
        Group g = Store.find(s.groups, x -> x.id.equals(r.p("group_id")) && x.ownerId.equals(r.me.id));
        if (g == null) throw fail("Please choose one of your groups.");
        Account to = s.findUser(r.need("user", "Please enter the mobile number or username."), r.me);
        if (to == null) throw fail("No user is registered with this mobile number or username.");
        if (to == r.me) throw fail("You cannot move a group to yourself.");
        if (!r.p("confirmed").equals("1"))
            return obj("group_name", g.name, "username", to.username, "success", "Move the group " + g.name + " to " + to.username + "?");
        for (Num n : s.numbersIn(g)) {
            n.groups.remove(g.id);
            numberOf(s, to.id, n.number, n.name).groups.put(g.id, r.me.id);
        }
        g.ownerId = to.id;
        s.shares.removeIf(x -> x.groupId.equals(g.id));
        return obj("group_name", g.name, "username", to.username, "success", "The group " + g.name + " was moved to " + to.username + ".");
    }

    // ---- shared with subusers/* ----

    static JsonObject shareRow(Store s, Share x) {
        Account a = s.byId(x.sharedUid);
        Group g = Store.find(s.groups, y -> y.id.equals(x.groupId));
        return obj("id", x.id, "group_id", x.groupId, "shared_uid", x.sharedUid, "is_subuser", HomeApi.flag(a.parentId.equals(g.ownerId)),
                "group_access", x.access, "dtime", x.dtime, "phone", a.mobile, "email", a.email,
                "access_name", s.accessName(x.access), "gname", g.name);
    }

    static JsonArray accessPerms(Store s) {
        JsonArray out = new JsonArray();
        for (String[] p : s.accessPerms) out.add(obj("id", p[0], "name", p[1]));
        return out;
    }

    static void share(Req r, Group g, Account to, String access) {
        if (to == r.me) throw fail("You cannot share a group with yourself.");
        String a = access(r, access);
        if (r.store.shareOf(g, to) != null) throw fail("This group is already shared with this user.");
        Share x = new Share();
        x.id = r.store.nextId();
        x.groupId = g.id;
        x.sharedUid = to.id;
        x.access = a;
        x.dtime = Store.now();
        r.store.shares.add(x);
    }

    static String access(Req r, String id) {
        if (r.store.accessName(id).isEmpty()) throw fail("Please choose a permission.");
        return id;
    }

    /** A share of one of the caller's groups. */
    static Share ownShare(Req r, String id) {
        Share x = Store.find(r.store.shares, y -> y.id.equals(id));
        if (x == null) throw fail("The share was not found.");
        own(r, x.groupId);
        return x;
    }

    static Group own(Req r, String id) {
        Group g = Store.find(r.store.groups, x -> x.id.equals(id));
        if (g == null || !g.ownerId.equals(r.me.id)) throw fail("The group was not found.");
        return g;
    }

    static Group visible(Req r, String id) {
        Group g = Store.find(r.store.visibleGroups(r.me), x -> x.id.equals(id));
        if (g == null) throw fail("The group was not found.");
        return g;
    }

    /** The owner's group, or one shared with the caller with the "Manage numbers" permission. */
    static Group editable(Req r, String id) {
        Group g = visible(r, id);
        Share x = r.store.shareOf(g, r.me);
        if (!g.ownerId.equals(r.me.id) && !x.access.equals("3")) throw fail("You are not allowed to change this group.");
        return g;
    }

    // ---- helpers ----

    private static void checkName(Req r, String name, String exceptId) {
        for (Group g : r.store.groups)
            if (g.ownerId.equals(r.me.id) && !g.id.equals(exceptId) && g.name.equalsIgnoreCase(name))
                throw fail("You already have a group with this name.");
    }

    /** A number the caller owns or sees in one of its groups. */
    private static Num number(Req r, String id) {
        Num n = Store.find(r.store.numbers, x -> x.id.equals(id));
        if (n != null && n.ownerId.equals(r.me.id)) return n;
        if (n != null) for (Group g : r.store.visibleGroups(r.me)) if (n.groups.containsKey(g.id)) return n;
        throw fail("The number was not found.");
    }

    /** The owner's entry for a number, made when missing; a given name replaces the old one. */
    private static Num numberOf(Store s, String ownerId, String number, String name) {
        Num n = Store.find(s.numbers, x -> x.ownerId.equals(ownerId) && x.number.equals(number));
        if (n == null) {
            n = new Num();
            n.id = s.nextId();
            n.ownerId = ownerId;
            n.number = number;
            n.name = "";
            s.numbers.add(n);
        }
        if (!name.isEmpty()) n.name = name;
        return n;
    }

    private static JsonArray groupList(Req r) {
        JsonArray out = new JsonArray();
        for (Group g : r.store.visibleGroups(r.me)) out.add(obj("id", g.id, "name", g.name, "total_number", r.store.numbersIn(g).size()));
        return out;
    }

    private static JsonArray networks(Req r) {
        JsonArray out = new JsonArray();
        for (Network w : r.store.networks) if (w.countryId.equals(r.me.countryId)) out.add(obj("id", w.id, "name", w.name));
        return out;
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }
}
